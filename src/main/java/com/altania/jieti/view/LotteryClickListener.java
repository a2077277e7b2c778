/*
 * Starts a lottery draw when the spin button is tapped.
 */
package com.altania.jieti.view;

import android.view.View;

/**
 * 抽奖按钮被点击。
 */
class LotteryClickListener implements View.OnClickListener{
	
	final LuckyWheelView lottery;
	
	LotteryClickListener(LuckyWheelView lottery){
		this.lottery = lottery;
	}
	
	@Override
	public void onClick(View view){
		// Ignores taps while the wheel is still turning or a draw is in progress, so one spin
		// never starts a second request.
		if (lottery.rotary.isRotating() || lottery.spinning)
			return;
		new LotteryTask(this).execute();
	}
}
