/*
 * Backs a bar that shows a reply count for a bound Forum or Answer and opens an action popup from
 * its more button. bind stores the question and callback. A click runs showMoreMenu, which hides
 * two sibling views, rotates the button and shows a new PopupHelper whose actions go to
 * replyListener. The package-private action methods and the popup field are reachable from classes
 * in this package, such as those built with this view.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.data.Answer;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.Question;
import com.altania.jieti.dialog.PopupHelper;

/**
 * A bar whose "more" button opens a PopupHelper for the bound question. The button stays
 * rotated while the popup is open.
 */
public class ViewOpareIn extends AsyncFrameLayout implements View.OnClickListener{

	View moreButton;
	
	Question question;
	PagingCallback listener;
	
	/**
	 * Built once with this view and handed to each popup's content view in showMoreMenu, so every
	 * popup reports its actions to the same listener.
	 */
	public ReplyListenerHolder replyListener = new OperaActionListener(this);
	
	
	public ViewOpareIn(Context context) {
		super(context);
	}

	public ViewOpareIn(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	public ViewOpareIn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	final void submitReply()
	{
		Forum.vote(context,question);
	}
	
	final void loadReplies()
	{
		new CollectTask(this,context,true).execute();
	}
	
	final void loadQuestions()
	{
		new ReportTask(this,context,true).execute();
	}
	
	/**
	 * popup is null until showMoreMenu has run once; after that it holds the most recent popup.
	 */
	final void dismissPopup()
	{
		if(popup != null)
		{
			popup.popup.getPopup().dismiss();
		}
	}
	
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_opera_in, this);
		moreButton = findViewById(R.id.id_more_in);
		moreButton.setOnClickListener(this);
		// the more button turns in when the menu opens and back when it closes
		rotateInAnimation = new RotateAnimation(0, -270,RotateAnimation.RELATIVE_TO_SELF,0.5F,RotateAnimation.RELATIVE_TO_SELF,0.5F);
		rotateInAnimation.setDuration(150);
		// Fill-after leaves the button at -270 degrees once the 150 ms turn ends, which is why
		// showMoreMenu clears the animation before starting it again.
		rotateInAnimation.setFillAfter(true);
		rotateOutAnimation = new RotateAnimation(-270,0, RotateAnimation.RELATIVE_TO_SELF,0.5F,RotateAnimation.RELATIVE_TO_SELF,0.5F);
		rotateOutAnimation.setDuration(150);
		rotateOutAnimation.setFillAfter(false);
		return;
	}

	public void bind(Question question, PagingCallback listener)
	{
		this.question = question;
		// Only Forum and Answer set a count here; for any other Question the text keeps whatever
		// an earlier bind put there.
		if(question instanceof Forum)
		{
			((TextView) findViewById(R.id.id_in_reply_num)).setText(((Forum) this.question).getRepeat()+"");
		}else if(question instanceof Answer)
		{
			((TextView) findViewById(R.id.id_in_reply_num)).setText(((Answer) this.question).getRepeat()+"");
		}
		
		setmListener(listener);
	}
	
	Animation rotateInAnimation;
	Animation rotateOutAnimation;
	
	PopupHelper popup;
	public void showMoreMenu()
	{
		moreButton.clearAnimation();
		// INVISIBLE rather than GONE keeps their space, so this bar's height, used as the popup
		// offset below, stays the same.
		findViewById(R.id.id_in_anser_show).setVisibility(View.INVISIBLE);
		findViewById(R.id.id_in_accept).setVisibility(View.INVISIBLE);
		
		moreButton.startAnimation(rotateInAnimation);
		
		popup = new PopupHelper(context);
		popup.setItem(question);
		popup.popup.getPopup().setOnDismissListener(new AnswerPopupDismissListener(this));
		
		popup.contentView.setmListener(replyListener);
		// Dropping down from this view and shifting up by its own height puts the popup's top at
		// the bar's top; a 48 px bar gives a y offset of -48.
		popup.popup.getPopup().showAsDropDown(this,0, -getHeight());
	}
	
	public PagingCallback getmListener() {
		return listener;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_more_in:
			showMoreMenu();
			break;
		}
	}

	public void setmListener(PagingCallback listener) {
		this.listener = listener;
	}

}
