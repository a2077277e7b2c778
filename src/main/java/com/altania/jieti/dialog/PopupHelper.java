/*
 * Wraps a popup around an OperaBar that spans the full width, wraps its height and uses a scale
 * animation. setItem stores a Question and binds it to the bar, and the public popup field is used
 * to show it.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.altania.jieti.R;
import com.altania.jieti.data.Question;
import com.altania.jieti.view.OperaBar;

public class PopupHelper {
    public OperaBar contentView;
    public chen.xiaowu.pub.ui.PopupHelper popup;
    Question item;

    public PopupHelper(Context context) {
        contentView = new OperaBar(context);
        popup = new chen.xiaowu.pub.ui.PopupHelper(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.getPopup().setAnimationStyle(R.style.anim_pub_pop_scale);
    }

    public PopupHelper setItem(Question item) {
        this.item = item;
        contentView.bindItem(item);
        return this;
    }
}
