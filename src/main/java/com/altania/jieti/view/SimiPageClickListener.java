/*
 * Every click, whichever view it comes from, opens the HistoryItem reward dialog for the owning
 * ViewSimiPage's param.
 */
package com.altania.jieti.view;

import android.view.View;

import com.altania.jieti.data.HistoryItem;

class SimiPageClickListener implements View.OnClickListener {

    final ViewSimiPage owner;

    SimiPageClickListener(ViewSimiPage page) {
        owner = page;
    }

    @Override
    public void onClick(View v) {
        HistoryItem.showRewardDialog(owner.context, owner.param);
    }

}
