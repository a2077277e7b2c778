/*
 * Reacts to lottery spins on ViewMall: it shows id_hide_roll when a spin starts and writes the
 * current user's points into id_my_bean when the spin ends.
 */
package com.altania.jieti.view;

import android.view.View;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

class MallListener implements LotteryListener {
	final ViewMall mall;

	MallListener(ViewMall mall) {
		this.mall = mall;
	}

	@Override
	public void onSpinStart() {
		mall.findViewById(R.id.id_hide_roll).setVisibility(View.VISIBLE);
	}

	@Override
	public void onSpinEnd() {
		((TextView )mall.findViewById(R.id.id_my_bean)).setText(UserInfo.currentUser.getPoints() + "");
	}

}
