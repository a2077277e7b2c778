/*
 * Ask page: the user captures a photo or types a formula, picks grade and subject, and sends the
 * question. Inputs are kept in the static items list, newest first, and refreshView shows item 0
 * as either a formula or an image, animating the title, selector and send button into view. The
 * camera and formula panel are launched for a result with codes 1000 and 1001, and their results
 * come back through addImage and addFormula. Sending picks AskAnswerTask or AskImageTask by the
 * type of item 0.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewImage;

import com.altania.jieti.ActivityCamera;
import com.altania.jieti.ActivityPanel;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.dialog.GradeSubjectDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewAskPage extends AsyncFrameLayout implements View.OnClickListener{

	public ViewAskPage(Context context) {
		super(context);
	}
	public ViewAskPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewAskPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Holds grade then subject; static, so the choice survives recreation of the page and is
	 * shared by every instance.
	 */
	static String[] gradeSubject;
	/**
	 * Created by refreshView when null or empty; being static, entries survive recreation of the
	 * page.
	 */
	static List items;	//集合的每项是一个pair，第一项表示这项对应内容的类型（≠0为字符串路径，＝0为公式），第二项表示这项的内容
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_ask, this);
		findViewById(R.id.ask_camera_button).setOnClickListener(this);
		findViewById(R.id.ask_formula_button).setOnClickListener(this);
		findViewById(R.id.ask_show_grade_subject).setOnClickListener(this);
		findViewById(R.id.ask_send).setOnClickListener(this);
		// Default: the user's grade, or "七年级" when it is empty, with "数学" as the subject.
		if(gradeSubject == null)
			gradeSubject = new String[]{(UserInfo.currentUser.getGrade().length() == 0 ? "七年级" : UserInfo.currentUser.getGrade()),"数学"};
		if(gradeSubject != null) {
			((TextView)findViewById(R.id.ask_grade_value)).setText(gradeSubject[0]);
			((TextView)findViewById(R.id.ask_subject_value)).setText(gradeSubject[1]);
		}
		// Also creates items if it is null, so addImage and addFormula can run after initView.
		refreshView();
	}
	//输入拍到的图片
	public void addImage(String imagePath){
		// Newest first; past 100 entries the oldest are dropped, e.g. a 101st add removes the last
		// item.
		items.add(0, new Pair(1,imagePath));
		while(items.size() > 100) items.remove(items.size() - 1);
		refreshView();
	}
	//直接输入的公式
	public void addFormula(String formula){
		items.add(0, new Pair(0,formula));
		while(items.size() > 100) items.remove(items.size() - 1);
		refreshView();
	}
	//刷新视图--显示最新输入的图片或表达式
	public void refreshView(){
		// An empty list is replaced with a new ArrayList and the title, selector and send button
		// are hidden, so nothing can be sent.
		if(items == null || items.isEmpty()){
			items = new ArrayList<Pair>();
			findViewById(R.id.ask_show_title).setVisibility(View.INVISIBLE);
			findViewById(R.id.ask_show_grade_subject).setVisibility(View.INVISIBLE);
			findViewById(R.id.ask_send).setVisibility(View.INVISIBLE);
		}else{
			// Type 0 shows the formula view and hides the image; any other type loads the path
			// into the image view.
			if(((Integer)((Pair)items.get(0)).first) == 0){
				((ViewListMathShow)findViewById(R.id.ask_formula_value)).showFormula((String)((Pair)items.get(0)).second);
				findViewById(R.id.ask_camera_value).setVisibility(View.GONE);
				findViewById(R.id.ask_formula_value).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.ask_camera_value).setVisibility(View.VISIBLE);
				((ViewImage)findViewById(R.id.ask_camera_value)).loadUrl((String)((Pair)items.get(0)).second);
				findViewById(R.id.ask_formula_value).setVisibility(View.GONE);
			}
			findViewById(R.id.ask_show_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ask_show_grade_subject).setVisibility(View.VISIBLE);
			findViewById(R.id.ask_send).setVisibility(View.VISIBLE);
			// The title rotates in from -90 degrees about its top-left corner, the selector slides
			// in from one own width to the right, and the send button rises from one parent height
			// below, each over 700 ms.
			Animation titleAnim = new RotateAnimation(-90, 0, 0, 0);
			titleAnim.setDuration(700);
			Animation gradeAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			gradeAnim.setDuration(700);
			Animation sendAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);
			sendAnim.setDuration(700);
			// Clearing first restarts each animation even if one is still running.
			findViewById(R.id.ask_show_title).clearAnimation();
			findViewById(R.id.ask_show_title).startAnimation(titleAnim);
			findViewById(R.id.ask_show_grade_subject).clearAnimation();
			findViewById(R.id.ask_show_grade_subject).startAnimation(gradeAnim);
			findViewById(R.id.ask_send).clearAnimation();
			findViewById(R.id.ask_send).startAnimation(sendAnim);
		}
	}
	//将输入的公式提交
	public void submitFormula(String formula){
		// The formula is passed both as a one-element array and as plain text.
		new AskAnswerTask(this,context,true,new String[]{formula},formula).execute();
	}
	//将拍到的图片提交
	public void submitImage(String url){
		new AskImageTask(this,context,true,url).execute();
	}
	public void showGradeSubjectDialog(){
		// Same default as initView, so the dialog always has a selection to start from.
		if(gradeSubject == null)
			gradeSubject = new String[]{(UserInfo.currentUser.getGrade().length() == 0 ? "七年级" : UserInfo.currentUser.getGrade()),"数学"};
		GradeSubjectDialog dialog = new GradeSubjectDialog(context).setTitles(R.string.select_grade_and_subject, R.string.sure, R.string.dismiss, 
				context.getResources().getStringArray(R.array.grades), context.getResources().getStringArray(R.array.subjects));
		// Preselects the current pair; GradeSubjectListener gets both the page and the dialog to
		// apply the choice.
		dialog.setSelection(gradeSubject);
		dialog.setListener(new GradeSubjectListener(this,dialog)).show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ask_camera_button://进入相机
			Intent in1 = new Intent(context,ActivityCamera.class);
			((BaseActivity)context).startActivityForResult(in1, 1000);
			break;
		case R.id.ask_formula_button://进入公式输入界面
			Intent in2 = new Intent(context,ActivityPanel.class);
			// Sends the current formula as "param" so the panel can edit it; the panel's result
			// comes back under code 1001.
			in2.putExtra("param", ((ViewListMathShow)findViewById(R.id.ask_formula_value)).getFormula());
			((BaseActivity)context).startActivityForResult(in2, 1001);
			break;
		case R.id.ask_show_grade_subject://设置年级和科目
			showGradeSubjectDialog();
			break;
		case R.id.ask_send:	//提交图片或表达式
			// Only the newest item is sent, and its type picks the formula or image path.
			if(items != null && !items.isEmpty()){
				if(((Integer)((Pair)items.get(0)).first) == 0)
					submitFormula((String)((Pair)items.get(0)).second);
				else
					submitImage((String)((Pair)items.get(0)).second);
			}
			break;
		}
	}
}
