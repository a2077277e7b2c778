/*
 * Hosts the lottery wheel, the spin button and the points display. It owns the state that
 * LotteryTask and RotaryListener share: the spinning flag and the index of the prize won. initView
 * inflates the layout and connects the button to LotteryClickListener and the wheel to
 * RotaryListener.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewRotary;
import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

public class LuckyWheelView extends AsyncFrameLayout{
	
	/**
	 * 显示转盘的View。
	 */
	ViewRotary rotary;
	
	/**
	 * 抽奖结果的监听者。
	 */
	LotteryListener listener;
	
	/**
	 * 各个奖品的名称。
	 */
	private String[] prizes = { "1000", "20", "20话费", "50", "50Q币", "100", "20话费", "500", "20Q币" };
	
	/**
	 * 是否正在转动。
	 */
	boolean spinning = false;
	
	/**
	 * 当前奖品索引。
	 */
	int prizeIndex = -1;
	
	public LuckyWheelView(Context context){
		super(context);
	}
	
	/**
	 * 查找指定奖品对应的奖品索引。
	 * @param prize 要查找的奖品名字。
	 * @return 对应的奖品索引。
	 */
	public int indexOfPrize(String prize){
		// Finds the first match from the start, so the name repeated at indexes 2 and 6 always
		// gives 2.
		for (int i = 0; i < prizes.length; i++){
			if (prizes[i].compareTo(prize) == 0)
				return i;
		}
		return -1;
	}
	
	/**
	 * 获取指定奖品索引的名称。
	 * @param index 奖品索引。
	 * @return 奖品名字。
	 */
	public String prizeName(int index){
		// An index outside 0 to 8, such as the -1 left by a failed draw, gives the placeholder
		// text instead of throwing.
		if (index < 0 || index >= prizes.length)
			return "数据异常";
		return prizes[index];
	}

	@Override
	public void initView(){
		Utils.inflateView(context, R.layout.view_zhuanpan, this);
		rotary = (ViewRotary) findViewById(R.id.rotary);
		TextView txtLucky = (TextView) findViewById(R.id.id_run);
		txtLucky.setText("抽奖");
		((TextView) findViewById(R.id.bean_value)).setText("" + UserInfo.currentUser.getPoints());
		
		findViewById(R.id.id_run).setOnClickListener(new LotteryClickListener(this));
		rotary.setmOnListener(new RotaryListener(this));
	}

	public LotteryListener getListener(){
		return listener;
	}

	public void setListener(LotteryListener listener){
		this.listener = listener;
	}
}
