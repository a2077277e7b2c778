/*
 * Row for one answer on a question's detail screen. bind shows the parent answer's author when
 * this answer replies to another answer, then the author header, the operations strip, the answer
 * formula, the best marker and the accept button. Taps go through small listener classes. The row
 * opens the operations more-menu. The answer-show control and the strip's load-older callback open
 * the reply editor. The accept control and the strip's initView callback open the best-answer
 * dialog, whose confirmation runs SetBestTask and reloads the forum.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import chen.xiaowu.pub.ui.PopupHelper;
import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewImageCircle;
import com.altania.jieti.R;
import com.altania.jieti.data.Answer;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.view.PagingCallback;
import com.altania.jieti.view.ViewForumEdit;
import com.altania.jieti.view.ViewMathShow;
import com.altania.jieti.view.ViewOpareIn;
import com.altania.jieti.view.ViewRefreshForum;
import com.altania.jieti.view.ViewUserInfoForQues;

public class ViewQuesReplyItem extends AsyncFrameLayout{

	/**
	 * Created with the view and handed to the operations strip on each bind.
	 */
	PagingCallback listener = new ReplyOpareListener(this);
	
	public ViewQuesReplyItem(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		Utils.inflateView(this.context, R.layout.view_ques_ask_formula_reply, this);
		
		setOnClickListener(new OpareClickListener(this));
		
		// id_in_anser_show is looked up inside root_opare, so the operations layout must contain
		// it.
		findViewById(R.id.root_opare).findViewById(R.id.id_in_anser_show).setOnClickListener(new ForumClickListener(this));
		
		((TextView)findViewById(R.id.id_in_reply_index)).setText(getResources().getString(R.string.reply));
		
		// This listener is attached once here, while the control's visibility is decided per
		// answer in bind.
		findViewById(R.id.id_in_accept).setOnClickListener(new AcceptClickListener(this));
	}
	
	/**
	 * Set by bind and read by showEditor and, through BestDialogListener, by SetBestTask.
	 */
	Answer answer;
	/**
	 * May be null, in which case showEditor does nothing; SetBestTask calls load on it after a
	 * successful request.
	 */
	ViewRefreshForum forum;
	
	public void bind(Answer answer,ViewRefreshForum forum) {
		this.answer = answer;

		// A non-null parent means this answer replies to another answer, so the reply strip shows
		// that answer's author icon and nickname.
		if(this.answer.getParent() != null){
			findViewById(R.id.item_reply_show).setVisibility(View.VISIBLE);
			((ViewImageCircle) findViewById(R.id.item_reply_icon)).loadUrl(this.answer.getParent().getContent().getAuthor().getIconUrl());
			((TextView) findViewById(R.id.item_reply_name)).setText(this.answer.getParent().getContent().getAuthor().getNickname());
		}
		else{
			findViewById(R.id.item_reply_show).setVisibility(View.GONE);
		}
		
		setForum(forum);
		((ViewUserInfoForQues)findViewById(R.id.user_info)).bindAnswer(this.answer);

		((ViewOpareIn)findViewById(R.id.root_opare)).bind(this.answer,this.listener);
		
		((ViewMathShow)findViewById(R.id.view_math)).setFormula(this.answer.getContent().getContent());
		
		// The best marker follows the answer's isHidden flag.
		if(answer.isHidden()){
			findViewById(R.id.show_best).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.show_best).setVisibility(View.GONE);
		}
		
		// Only the asker of an unresolved question may accept someone else's answer
		findViewById(R.id.id_in_accept).setVisibility((this.answer.getForum().getContent().getAuthor() == UserInfo.currentUser && !this.answer.getForum().isResolved() && this.answer.getContent().getAuthor() != UserInfo.currentUser) ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void setForum(ViewRefreshForum forum){
		this.forum = forum;
	}
	
	public void showBestDialog(){
		// A new dialog and listener are built on each call, and the listener keeps the dialog so
		// that either button can dismiss it.
		TwoItemDialog dialog = new TwoItemDialog(this.context);
		dialog.setTexts(R.string.remind_set_best, R.string.sure, R.string.dismiss);
		dialog.setListener(new BestDialogListener(this,dialog)).show();
	}
	
	public void showEditor(){
		if(forum != null){
			// Follows the same popup flow as the main question's reply, but the editor is bound to
			// this answer instead of the question.
			forum.setForunEdit(new ViewForumEdit(context));
			forum.getForunEdit().setForum(this.answer);
			PopupHelper ew = new PopupHelper(context, forum.getForunEdit(), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			ew.getPopup().showAtLocation(forum, Gravity.BOTTOM, 0, 0);
		}
	}
}
