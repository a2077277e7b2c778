/*
 * Click handler that finishes the chemistry challenge home screen, reaching the activity through
 * the context stored by BaseActivity.
 */
package com.altania.jieti;

import android.view.View;

/**
 * 结束化学挑战首页监听器
 *
 */
class ChemFinishListener implements View.OnClickListener  {

    final ActivityChem chem;

    ChemFinishListener(ActivityChem chem) {
        this.chem = chem;
    }


    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) chem.context;

        activity.finish();
    }
}
