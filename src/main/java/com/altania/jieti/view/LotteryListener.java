/*
 * Callbacks that LuckyWheelView sends when a spin starts and when it ends.
 */
package com.altania.jieti.view;

public interface LotteryListener{
	
	void onSpinStart();
	
	void onSpinEnd();
}
