/*
 * Builds the question-and-answer page: initView inflates its layout into this frame, sets the
 * title text, and gives the horn widget a RemindListLoader bound to this view.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.widget.TextView;

import com.altania.jieti.R;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

/**
 * 问答试图
 *
 */
public class AskAnswerView extends AsyncFrameLayout {

    public AskAnswerView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        Utils.inflateView(context, R.layout.view_ask_answer_page, this);
        ((TextView) this.findViewById(R.id.title_name)).setText(R.string.ask_answer);
        ((ViewHorn) this.findViewById(R.id.id_horn)).setOnListener(
                new RemindListLoader(this));
    }
}
