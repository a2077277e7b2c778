/*
 * Finishes a lottery spin when the wheel stops. A true flag only reports that calibration
 * finished. Otherwise it clears the spinning flag, restores the button text and awards the prize
 * stored in prizeIndex. Both paths then refresh the points label and notify the listener.
 */
package com.altania.jieti.view;

import android.widget.TextView;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.view.FlingListener;
import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

/**
 * 旋转的监听者。
 */
class RotaryListener implements FlingListener{
	
	final LuckyWheelView wheel;
	
	RotaryListener(LuckyWheelView wheel){
		this.wheel = wheel;
	}
	
	@Override
	public void onFlingFinished(boolean flag){
		if (flag)
			ToastUtil.showShort(wheel.context, "【校准奖品完成】");
		else {
			// Clearing the flag lets LotteryClickListener accept the next tap.
			wheel.spinning = false;
			TextView txtLucky = (TextView) wheel.findViewById(R.id.id_run);
			txtLucky.setText("抽奖");
			// 如果循环结束应该获得一个奖品
			switch (wheel.prizeIndex) {
				// These names parse as integers and are credited as points; 2, 4, 6 and 8 are only
				// announced.
				case 0:
				case 1:
				case 3:
				case 5:
				case 7:{
					// For example, index 3 maps to "50", so 50 is added to the user's points.
					UserInfo.currentUser.setPoints(UserInfo.currentUser.getPoints()
							+ Integer.valueOf(wheel.prizeName(wheel.prizeIndex)));
					ToastUtil.showShort(wheel.context,
							"恭喜获得【" + wheel.prizeName(wheel.prizeIndex) + "酷币】");
				}
				break;
				case 2:
				case 4:
				case 6:
				case 8:
					// A prizeIndex of -1 from a failed draw matches no case, so nothing is awarded
					// or announced.
					ToastUtil.showShort(wheel.context,
							"恭喜获得【" + wheel.prizeName(wheel.prizeIndex) + "】");
				break;
			}
		}
		((TextView) wheel.findViewById(R.id.bean_value)).setText("" + UserInfo.currentUser.getPoints());
		if (wheel.listener != null)
			wheel.listener.onSpinEnd();
	}
}
