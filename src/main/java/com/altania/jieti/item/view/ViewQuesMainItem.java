/*
 * Header view of a question's detail screen, with praise, collect, reply, report and
 * similar-question buttons. bind fills the header from a Forum and keeps the ViewRefreshForum.
 * onClick dispatches each button. Praise, collect and report start tasks that read this view's
 * question field and update its widgets when they finish. Reply opens a ViewForumEdit popup at the
 * bottom of the forum view, and similar starts ActivitySimi. initView must inflate the layout
 * before bind looks up its children.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import chen.xiaowu.pub.ui.PopupHelper;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.ActivitySimi;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.view.ViewForumEdit;
import com.altania.jieti.view.ViewMathShow;
import com.altania.jieti.view.ViewRefreshForum;
import com.altania.jieti.view.ViewUserInfoForQues;

public class ViewQuesMainItem extends AsyncFrameLayout implements View.OnClickListener{

	public ViewQuesMainItem(Context context) {
		super(context);
	}
	
	/**
	 * Shared with PraiseTask, CollectTask and ReportTask, which read it; the first two also change
	 * its agree and favourite fields.
	 */
	Forum question;
	/**
	 * May be null, in which case reply does nothing.
	 */
	ViewRefreshForum forum;
	
	private void praise(){
		new PraiseTask(this,context, true).execute();
	}
	
	private void collect(){
		new CollectTask(this,context, true).execute();
	}
	
	private void report(){
		new ReportTask(this,context, true).execute();
	}

	@Override
	public void initView() {
		Utils.inflateView(this.context, R.layout.view_ques_ask_formula_main, this);
		findViewById(R.id.id_praise).setOnClickListener(this);
		findViewById(R.id.id_collect).setOnClickListener(this);
		findViewById(R.id.id_reply).setOnClickListener(this);
		findViewById(R.id.id_report).setOnClickListener(this);
		findViewById(R.id.id_simil_ques).setOnClickListener(this);
	}
	
	public void bind(Forum question,ViewRefreshForum forum){
		this.question = question;
		setForum(forum);
		((ViewUserInfoForQues)findViewById(R.id.user_info)).bindQuestion(this.question);
		((ViewMathShow)findViewById(R.id.view_math)).setFormula(this.question.getContent().getContent());
		
		// This is a reference comparison: the report button is hidden only when the author object
		// is the same instance as UserInfo.currentUser.
		findViewById(R.id.id_report).setVisibility(question.getContent().getAuthor() == UserInfo.currentUser ? View.GONE : View.VISIBLE);
		
		// The similar button shows only for a non-null, non-empty list. For example, 2 similar
		// questions shows it, while null or 0 hides it.
		if(this.question.getSimilar() != null && this.question.getSimilar().size() != 0){
			findViewById(R.id.id_simil_ques).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.id_simil_ques).setVisibility(View.GONE);
		}
		
		((TextView)findViewById(R.id.id_praise_num)).setText(this.question.getAgrees()+"");
		((TextView)findViewById(R.id.id_reply_num)).setText(this.question.getRepeat()+"");
		
		if(question.isResolved()){
			findViewById(R.id.show_resolved).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.show_resolved).setVisibility(View.GONE);
		}
		
		// The office_answer section shows only when getAnswer is non-null, and then displays its
		// content as a formula.
		if(question.getAnswer() != null){
			findViewById(R.id.office_answer).setVisibility(View.VISIBLE);
			((ViewMathShow)findViewById(R.id.office_answer_view_math)).setFormula(question.getAnswer().getContent());
		}
		else{
			findViewById(R.id.office_answer).setVisibility(View.GONE);
		}
		
		// The collect button's selected state follows the favourite flag; CollectTask sets it the
		// same way after a toggle.
		findViewById(R.id.id_collect).setSelected(question.isFavorite());
	}
	
	public void setForum(ViewRefreshForum forum){
		this.forum = forum;
	}
	
	public void reply(){
		if(forum != null){
			// A fresh editor is created for every reply and stored on the forum view, which the
			// popup then anchors to at its bottom edge, full width.
			forum.setForunEdit(new ViewForumEdit(context));
			forum.getForunEdit().setForum(this.question);
			PopupHelper ew = new PopupHelper(context, forum.getForunEdit(), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			ew.getPopup().showAtLocation(forum, Gravity.BOTTOM, 0, 0);
		}
	}
	
	public void showSimilar(){
		// The cast below requires the view's context to be a BaseActivity.
		Intent intent = new Intent(context,ActivitySimi.class);
		
		intent.putExtra("param", question.getId());
		// "param" carries the question id and "param_ex" carries the fixed value 3, both for
		// ActivitySimi.
		intent.putExtra("param_ex", 3);
		
		((BaseActivity)this.context).startActivity(intent);
	}

	@Override
	public void onClick(View paramView) {
		// Only the five buttons registered in initView reach this switch, and any other id is
		// ignored.
		switch(paramView.getId()){
		case R.id.id_praise:
			praise();
			break;
		case R.id.id_collect:
			collect();
			break;
		case R.id.id_reply:
			reply();
			break;
		case R.id.id_report:
			report();
			break;
		case R.id.id_simil_ques:
			showSimilar();
			break;
		}
		
	}
}
