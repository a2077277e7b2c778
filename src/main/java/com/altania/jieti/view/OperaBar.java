/*
 * Action bar for a forum question or an answer. initView inflates view_opera and registers this
 * bar as the click listener of six buttons; it must run before bindItem, which uses those button
 * fields. bindItem sets visibility, selection and counts from the item's type and flags. onClick
 * forwards each button to the ReplyListenerHolder, and clicks are ignored while none is set.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.data.Answer;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

public class OperaBar extends AsyncFrameLayout implements View.OnClickListener {

	/**
	 * Set through setmListener. While it is null, onClick returns at once without changing any
	 * selection.
	 */
	ReplyListenerHolder listener;
    View moreView, praiseView, bestView, collectView, reportView, replyView;
    Question item;
    private static String sampleFormula = "\\frac{1}{2}";

    public OperaBar(Context context) {
        super(context);
    }

    /**
     * Rows are recycled, so each branch sets the selected and clickable states both ways instead
     * of relying on defaults. The method returns this so calls can be chained.
     */
    public OperaBar bindItem(Question forum) {
        this.item = forum;
        if (this.item instanceof Forum) {
            Forum question = (Forum) this.item;

            // Report is hidden on the user's own posts (authors are compared by identity).
            // INVISIBLE keeps the button's slot in the layout.
            this.reportView
                    .setVisibility(question.getContent().getAuthor() == UserInfo.currentUser ? View.INVISIBLE
                            : View.VISIBLE);
            // A praised item shows the button selected and makes it unclickable, so this bar
            // cannot praise it a second time.
            if (question.isPraised()) {
                this.praiseView.setSelected(true);
                this.praiseView.setClickable(false);
            } else {
                this.praiseView.setSelected(false);
                this.praiseView.setClickable(true);
            }
            // Only questions can be collected. The answer branch hides this button with GONE.
            this.collectView.setVisibility(View.VISIBLE);
            if (question.isFavorite()) {
                this.collectView.setSelected(true);
            } else {
                this.collectView.setSelected(false);
            }
            // Questions never show set-best, because that applies only to answers.
            this.bestView.setVisibility(View.GONE);

            ((TextView) findViewById(R.id.id_praise_num)).setText(question
                    .getAgrees() + "");
            ((TextView) findViewById(R.id.id_reply_num)).setText(question
                    .getRepeat() + "");

        } else if (this.item instanceof Answer) {
            this.collectView.setVisibility(View.GONE);
            Answer reply = (Answer) this.item;

            this.reportView
                    .setVisibility(reply.getContent().getAuthor() == UserInfo.currentUser ? View.INVISIBLE
                            : View.VISIBLE);
            if (reply.isPraised()) {
                this.praiseView.setSelected(true);
                this.praiseView.setClickable(false);
            } else {
                this.praiseView.setSelected(false);
                this.praiseView.setClickable(true);
            }
            ((TextView) findViewById(R.id.id_reply_index)).setText(getResources().getString(R.string.reply));
            // Set-best is shown only when the viewer wrote the question, it is unresolved and the
            // answer is by someone else. For example, user A asks and B answers: A sees the button
            // until the question is resolved, while B never sees it on that answer.
            this.bestView
                    .setVisibility((reply.getForum().getContent().getAuthor() != UserInfo.currentUser
                            || reply.getForum().isResolved() || reply.getContent().getAuthor() == UserInfo.currentUser) ? View.INVISIBLE
                            : View.VISIBLE);
            ((TextView) findViewById(R.id.id_praise_num)).setText(reply.getAgrees() + "");
            ((TextView) findViewById(R.id.id_reply_num)).setText(reply.getRepeat() + "");

        }

        return this;
    }

    @Override
    public void initView() {
        // Inflating with this bar as parent puts the layout's children inside it, so the
        // findViewById calls below find them.
        Utils.inflateView(this.context, R.layout.view_opera, this);
        this.praiseView = findViewById(R.id.id_praise);
        this.bestView = findViewById(R.id.id_set_best);
        this.collectView = findViewById(R.id.id_collect);
        this.replyView = findViewById(R.id.id_reply);
        this.moreView = findViewById(R.id.id_more);
        this.reportView = findViewById(R.id.id_report);

        this.praiseView.setOnClickListener(this);
        this.bestView.setOnClickListener(this);
        this.collectView.setOnClickListener(this);
        this.replyView.setOnClickListener(this);
        this.moreView.setOnClickListener(this);
        this.reportView.setOnClickListener(this);
    }

    public ReplyListenerHolder getmListener() {
		return listener;
	}

	public void setmListener(
			ReplyListenerHolder mListener) {
		this.listener = mListener;
	}

	@SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
		if (listener == null) {
			return;
		}
        // Ids outside these six cases fall through and do nothing.
        switch (view.getId()) {
        case R.id.id_collect: {
            // Collect and praise show as selected at once, before the listener acts; a later
            // bindItem sets them again from the item's flags.
            this.collectView.setSelected(true);
            listener.onCollect();
        }
            break;
        case R.id.id_more: {
            listener.onMore();
        }
            break;
        case R.id.id_praise: {
            this.praiseView.setSelected(true);
            listener.onPraise();
        }
            break;
        case R.id.id_reply: {
            listener.onReply();
        }
            break;
        case R.id.id_report: {
            listener.onReport();
        }
            break;
        case R.id.id_set_best: {
            listener.onSetBest();
        }
            break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
