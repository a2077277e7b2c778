/*
 * Runs one lottery draw. onPreExecute starts the wheel and marks it as spinning. The background
 * step requests a prize with a cost argument of "50". On the UI thread, handleResult charges the
 * points and turns the wheel to the prize index. RotaryListener then finishes the spin when the
 * wheel stops.
 */
package com.altania.jieti.view;

import android.os.AsyncTask;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

/**
 * 抽奖开始的任务，包括请求抽奖奖品，准备抽奖动画等。
 */
class LotteryTask extends AsyncTask<Integer, Integer, String[]>{
	
	final LotteryClickListener lotteryClick;
	
	LotteryTask(LotteryClickListener lotteryClick){
		this.lotteryClick = lotteryClick;
	}
	
	/**
	 * 启动后台抽奖。
	 */
	protected String[] requestPrize(Integer... params){
		// Returns the usual status-and-payload array, where index 1 holds the prize name.
		return ServerApi.userRoll(UserInfo.currentUser
				.getName(), UserInfo.currentUser.getPassword(), "50");
	}
	
	protected void handleResult(String[] params){
		// On failure, prizeIndex becomes -1, so the wheel is still stopped and told to rotate to
		// that value.
		if (!ServerApi.checkResult(lotteryClick.lottery.context,
				params[0])) {
			lotteryClick.lottery.prizeIndex = -1;
		} else {
			// The 50 points are deducted locally; for example, 120 points drop to 70 before the
			// wheel lands.
			UserInfo.currentUser.setPoints(UserInfo.currentUser.getPoints() - 50);
			((TextView) lotteryClick.lottery.findViewById(R.id.bean_value))
					.setText("" + UserInfo.currentUser.getPoints());
			if (lotteryClick.lottery.listener != null)
				lotteryClick.lottery.listener.onSpinEnd();
			// The index is found by name; a name not in the prize list gives -1.
			lotteryClick.lottery.prizeIndex = lotteryClick.lottery.indexOfPrize(params[1]);
		}
		lotteryClick.lottery.rotary.stopRotate();
		lotteryClick.lottery.rotary.rotateTo(lotteryClick.lottery.prizeIndex);
		super.onPostExecute(params);
	}

	@Override
	protected String[] doInBackground(Integer... params){
		return requestPrize(params);
	}
	
	@Override
	protected void onPostExecute(String[] params){
		handleResult(params);
	}
	
	@Override
	protected void onPreExecute(){
		lotteryClick.lottery.rotary.startRotate();
		TextView txtLucky = (TextView) lotteryClick.lottery.findViewById(R.id.id_run);
		txtLucky.setText("抽奖中 ");
		// Set before the request runs, so LotteryClickListener rejects taps made during the
		// network call.
		lotteryClick.lottery.spinning = true;
		super.onPreExecute();
	}
}
