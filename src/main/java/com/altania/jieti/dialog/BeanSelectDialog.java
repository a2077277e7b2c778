/*
 * Dialog that shows a ViewSelectBean picker and the user's points, and forwards clicks on its two
 * items to a BeanSelectListener. initView builds the layout and wires both items. It then starts a
 * BeanLoadTask, which reads this dialog's views, so the layout must exist first.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.view.ThemedDialog;

import com.altania.jieti.R;
import com.altania.jieti.view.ViewSelectBean;

public class BeanSelectDialog extends ThemedDialog implements View.OnClickListener {
    BeanSelectListener listener;
    ViewSelectBean beanView;

    public BeanSelectDialog(Context context) {
        super(context);
    }

    public BeanSelectDialog setListener(BeanSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * beanView is null until initView has run.
     */
    public BeanSelectDialog setBeans(int[] beans) {
        beanView.setItems(beans);
        return this;
    }

    @Override
    public void initView() {
        setLayout(R.layout.view_bean_select);
        beanView = (ViewSelectBean) findViewById(R.id.id_sel_bean);
        findViewById(R.id.item1).setOnClickListener(this);
        findViewById(R.id.item2).setOnClickListener(this);
        loadBeans();
    }

    public void loadBeans() {
        new BeanLoadTask(this).execute(new Integer[0]);
    }

    public void selectBean(int subject) {
        beanView.selectValue(subject);
    }

    public int getSelectedBean() {
        return beanView.getSelectedItem();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on both items do nothing.
        if (listener != null) {
            if (v==findViewById(R.id.item1)) {
                listener.onItemOneClick();
            } else if (v ==findViewById(R.id.item2))
                listener.onItemTwoClick();
        }
    }

}
