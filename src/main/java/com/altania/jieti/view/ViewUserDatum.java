/*
 * Shows and edits the signed-in user's profile, read from UserInfo.currentUser, which must be set
 * before initView runs. initView inflates the layout, labels each row, wires clicks and then calls
 * refreshUserInfo to fill the values. Every row reuses one item layout with the children
 * msg_field_img, msg_field, msg_value and msg_go. Clicks open dialogs whose listener classes
 * receive this view, or they start the phone-binding, invite-code and password screens. uploadIcon
 * and reloadData start tasks that also receive this view.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import chen.xiaowu.pub.ui.EditDialog;
import chen.xiaowu.pub.ui.SelectDialog;
import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.util.DateUtils;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewImageCircle;

import com.altania.jieti.ActivityBindPhone;
import com.altania.jieti.ActivityChangePass;
import com.altania.jieti.ActivityInvite;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

import java.util.Date;

public class ViewUserDatum extends AsyncFrameLayout implements View.OnClickListener{

	public ViewUserDatum(Context context) {
		super(context);
	}
	
	public ViewUserDatum(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewUserDatum(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Copies every displayed field from currentUser; getMobile must not return null, since its
	 * length picks between the number and a prompt. An empty mobile shows the "bind phone for
	 * award" text, and the row stays clickable.
	 */
	final void refreshUserInfo(){
		((ViewUserInfoMy)findViewById(R.id.view_user_indo_my)).bindUser(UserInfo.currentUser);
		
		((ViewImageCircle)findViewById(R.id.user_icon)).loadUrl(UserInfo.currentUser.getIconUrl());
		
		((TextView)findViewById(R.id.user_datum_user_name).findViewById(R.id.msg_value)).setText(UserInfo.currentUser.getName());
		((TextView)findViewById(R.id.user_datum_bron).findViewById(R.id.msg_value)).setText(UserInfo.currentUser.getBirthday());
		((TextView)findViewById(R.id.user_datum_grade).findViewById(R.id.msg_value)).setText(UserInfo.currentUser.getGrade());
		((TextView)findViewById(R.id.user_datum_nick_name).findViewById(R.id.msg_value)).setText(UserInfo.currentUser.getNickname());
		((TextView)findViewById(R.id.user_datum_password).findViewById(R.id.msg_value)).setText(Utils.mask(UserInfo.currentUser.getPassword()));
		((TextView)findViewById(R.id.user_datum_phone).findViewById(R.id.msg_value)).setText(UserInfo.currentUser.getMobile().length() == 0 ?
				getResources().getString(R.string.user_datum_bind_phone_for_award) : UserInfo.currentUser.getMobile() );
		// Once a number is bound, the row stops taking clicks and its arrow is hidden; nothing in
		// this method makes it clickable again.
		if(UserInfo.currentUser.getMobile().length() != 0){
			findViewById(R.id.user_datum_phone).setClickable(false);
			findViewById(R.id.user_datum_phone).findViewById(R.id.msg_go).setVisibility(View.INVISIBLE);
		}
		
		((TextView)findViewById(R.id.user_datum_regist_code).findViewById(R.id.msg_value)).setText(UserInfo.currentUser.getInviteCode());
		((TextView)findViewById(R.id.user_datum_sex).findViewById(R.id.msg_value)).setText(UserInfo.currentUser.getGender());
		

	}
	
	/**
	 * The context is cast to BaseActivity (PhotoSourceListener), so this view must live in one.
	 */
	private void showIconDialog(){
		// Title plus two choices, camera and album; PhotoSourceListener gets both this view and
		// the dialog.
		final TwoItemDialog dialog = new TwoItemDialog(context).setTexts(R.string.user_datum_change_icon_edit, R.string.img_from_camera, R.string.img_from_album);
		dialog.setListener(new PhotoSourceListener(this, dialog)).show();
	}
	
	private void showSexDialog(){
		// Same two-item dialog with men and women as the choices; SexSelectListener gets this view
		// and the dialog.
		final TwoItemDialog dialog = new TwoItemDialog(context).setTexts(R.string.user_datum_sex_edit, R.string.sex_men, R.string.sex_women);
		dialog.setListener(new SexSelectListener(this, dialog)).show();
	}
	
	private void showNickNameDialog(){
		EditDialog dialog = new EditDialog(context).setTexts(R.string.user_datum_nick_name_edit, R.string.sure, R.string.dismiss, R.string.user_datum_nick_name, 20);
		// The current nickname appears as the hint, not as editable text.
		dialog.setEditHint( UserInfo.currentUser.getNickname());
		dialog.setListener(new NickNameListener(this, dialog)).show();
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_user_datum, this);
		
		// Each row hides its field icon, sets its label and shows its value. The user-name and
		// invite-code rows also hide the go arrow.
		findViewById(R.id.user_datum_user_name).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_user_name).findViewById(R.id.msg_field)).setText(R.string.user_datum_user_name);
		findViewById(R.id.user_datum_user_name).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		// The name row still gets a click listener, but onClick ignores its id.
		findViewById(R.id.user_datum_user_name).findViewById(R.id.msg_go).setVisibility(View.INVISIBLE);
		findViewById(R.id.user_datum_user_name).setOnClickListener(this);
		
		
		findViewById(R.id.user_datum_regist_code).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_regist_code).findViewById(R.id.msg_field)).setText(R.string.user_datum_regist_code);
		findViewById(R.id.user_datum_regist_code).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		findViewById(R.id.user_datum_regist_code).findViewById(R.id.msg_go).setVisibility(View.INVISIBLE);
		// With its arrow hidden, this row still opens ActivityInvite when tapped.
		findViewById(R.id.user_datum_regist_code).setOnClickListener(this);
		
		findViewById(R.id.user_datum_bron).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_bron).findViewById(R.id.msg_field)).setText(R.string.user_datum_bron);
		findViewById(R.id.user_datum_bron).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		// The birthday, grade, nickname, password, phone and sex rows keep their arrows.
		findViewById(R.id.user_datum_bron).setOnClickListener(this);
		
		findViewById(R.id.user_datum_grade).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_grade).findViewById(R.id.msg_field)).setText(R.string.user_datum_grade);
		findViewById(R.id.user_datum_grade).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		findViewById(R.id.user_datum_grade).setOnClickListener(this);
		
		findViewById(R.id.user_datum_nick_name).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_nick_name).findViewById(R.id.msg_field)).setText(R.string.user_datum_nick_name);
		findViewById(R.id.user_datum_nick_name).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		findViewById(R.id.user_datum_nick_name).setOnClickListener(this);
		
		findViewById(R.id.user_datum_password).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_password).findViewById(R.id.msg_field)).setText(R.string.user_datum_password);
		findViewById(R.id.user_datum_password).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		findViewById(R.id.user_datum_password).setOnClickListener(this);
		
		findViewById(R.id.user_datum_phone).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_phone).findViewById(R.id.msg_field)).setText(R.string.user_datum_phone);
		findViewById(R.id.user_datum_phone).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		findViewById(R.id.user_datum_phone).setOnClickListener(this);
		
		findViewById(R.id.user_datum_sex).findViewById(R.id.msg_field_img).setVisibility(GONE);
		((TextView)findViewById(R.id.user_datum_sex).findViewById(R.id.msg_field)).setText(R.string.user_datum_sex);
		findViewById(R.id.user_datum_sex).findViewById(R.id.msg_value).setVisibility(View.VISIBLE);
		findViewById(R.id.user_datum_sex).setOnClickListener(this);
		
		
		
		// The icon row only takes a click; its picture comes from refreshUserInfo.
		findViewById(R.id.user_datum_icon).setOnClickListener(this);
		
		// Runs last, so the labelled rows exist when the values are filled in.
		refreshUserInfo();
	}

	public void uploadIcon(String path) {
		// HeadIconUploadTask gets this view and the picture path.
		new HeadIconUploadTask(this, context, true, new String[0], path).execute();
	}

	
	public void showGradeDialog(){
		// The grade choices come from the R.array.grades resource; ConfirmDialogListener gets this
		// view and the dialog.
		SelectDialog dialog = new SelectDialog(context).setTexts(R.string.user_datum_grade_edit, R.string.sure
				, R.string.dismiss, getResources().getStringArray(R.array.grades));
		dialog.setListener(new ConfirmDialogListener(this, dialog));
		dialog.show();
	}
	
	
	
	@SuppressLint("SimpleDateFormat")
	public void showBirthdayDialog(){
		// getBirthday returns dots, such as "2008.3.5". The dots are turned into dashes so
		// DateUtils.defaultPattern can parse the value, so the birthday must already hold a date.
		Date date = DateUtils.parseDate(UserInfo.currentUser.getBirthday().replace(".", "-"), DateUtils.defaultPattern);
		// Date.getYear counts from 1900 and Date.getMonth is zero-based, as DatePickerDialog
		// expects. So "2008.3.5" parses to year 108, month 2, day 5, and the dialog opens on 2008,
		// 2, 5.
		DatePickerDialog dialog = new DatePickerDialog(context, new DateSetListener(this), date.getYear() + 1900, date.getMonth(), date.getDate());
		dialog.show();
	}
	
	public void reloadData(){
		// UserInfoSubmitTask gets only this view and the context, so what it sends comes from
		// state outside this method.
		new UserInfoSubmitTask(this, context, true).execute();
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to a dialog or a screen; the name row and unknown ids do nothing.
		switch (v.getId()) {
		case R.id.user_datum_icon:
			showIconDialog();
			break;
		case R.id.user_datum_nick_name:
			showNickNameDialog();
			break;
		case R.id.user_datum_sex:
			showSexDialog();
			break;
		case R.id.user_datum_bron:
			showBirthdayDialog();
			break;
		case R.id.user_datum_grade:
			showGradeDialog();
			break;
		case R.id.user_datum_phone://绑定手机
			{
				Intent intent = new Intent(context, ActivityBindPhone.class);
				context.startActivity(intent);
			}
			break;
		case R.id.user_datum_regist_code://输入邀请码
			{
				Intent intent = new Intent(context, ActivityInvite.class);
				context.startActivity(intent);
			}
			break;
		case R.id.user_datum_password://密码
			{
				Intent intent = new Intent(context, ActivityChangePass.class);
				context.startActivity(intent);
			}
			break;
		case R.id.user_datum_user_name:
			break;
		default:
			break;
		}
		
	}

}
