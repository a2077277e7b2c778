/*
 * Shows the signed-in user's profile as a column of rows (avatar, username, bound phone, nickname,
 * signature, sex, birth date, password) and lets the user open an editor for each editable row.
 * initView inflates the layout, finds the rows, registers this view as their click listener and
 * then fills labels and values from App.userInfo through the public setters. Several setters keep
 * a value in a field in a different form from the text they display, and the hosting activity can
 * read it back through the getters. A row click starts an editing activity for result on the
 * hosting context, which must be an ActivityUserInfoEdit.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.activity.ActivityBindPhone;
import com.altania.jieti.activity.ActivityCamera;
import com.altania.jieti.activity.ActivityChangePassword;
import com.altania.jieti.activity.ActivityEditOneItem;
import com.altania.jieti.activity.ActivitySelectData;
import com.altania.jieti.activity.ActivitySelectSex;
import com.altania.jieti.activity.ActivityUserInfoEdit;
import com.altania.jieti.app.App;
import com.altania.jieti.util.BitmapLoader;
import com.altania.jieti.util.ViewInflater;

public class ViewUserInfoEdit extends BaseView implements  View.OnClickListener{
	/**
	 * Row containers assigned in initView; every row but iconRow is read through the shared child
	 * ids main_text, main_text_img, value_text and go_img.
	 */
	ImageView userIconView;
	View 	iconRow;
	View 	usernameRow;
	View 	bindPhoneRow;
	View 	nikeNameRow;
	View 	signatureRow;
	View 	sexRow;
	View 	bornDateRow;
	View 	passwordRow;

	/**昵称*/
	private String nikeName;
	/**签名*/
	private String signature;
	/**性别*/
	private String sex;
	/**生日*/
	private String birthDate;
	
	public ViewUserInfoEdit(Context context) {
		super(context);
	}
	public ViewUserInfoEdit(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	/**
	 * Must run after initView has assigned the row fields, or every findViewById call here fails
	 * on a null row.
	 */
	private void initLabels(){
		((TextView)usernameRow.findViewById(R.id.main_text)).setText(getResources().getString(R.string.username));
		((TextView)bindPhoneRow.findViewById(R.id.main_text)).setText(getResources().getString(R.string.bind_phone));
		((TextView)nikeNameRow.findViewById(R.id.main_text)).setText(getResources().getString(R.string.nike_name));
		((TextView)signatureRow.findViewById(R.id.main_text)).setText(getResources().getString(R.string.signature));
		((TextView)sexRow.findViewById(R.id.main_text)).setText(getResources().getString(R.string.sex));
		((TextView)bornDateRow.findViewById(R.id.main_text)).setText(getResources().getString(R.string.born_date));
		((TextView)passwordRow.findViewById(R.id.main_text)).setText(getResources().getString(R.string.password));
		
		((ImageView)usernameRow.findViewById(R.id.main_text_img)).setImageResource(R.drawable.user_edit_name);
		((ImageView)bindPhoneRow.findViewById(R.id.main_text_img)).setImageResource(R.drawable.user_edit_phone);
		((ImageView)nikeNameRow.findViewById(R.id.main_text_img)).setImageResource(R.drawable.user_edit_nike);
		((ImageView)signatureRow.findViewById(R.id.main_text_img)).setImageResource(R.drawable.user_edit_bron);
		((ImageView)sexRow.findViewById(R.id.main_text_img)).setImageResource(R.drawable.user_edit_sex);
		((ImageView)bornDateRow.findViewById(R.id.main_text_img)).setImageResource(R.drawable.user_edit_bron);
		((ImageView)passwordRow.findViewById(R.id.main_text_img)).setImageResource(R.drawable.user_edit_pass);
		
		((ImageView)usernameRow.findViewById(R.id.go_img)).setVisibility(View.INVISIBLE);
		
		// Values come from App.userInfo, and setters such as setPassword, setSex and setBirthDate
		// call methods on their argument, so these getters must not return null.
		setAvatar(App.userInfo.getAvatar());
		setUsername(App.userInfo.getUsername());
		setBindPhone(App.userInfo.getBindPhone());
		setNikeName(App.userInfo.getNikeName());
		setSignature(App.userInfo.getSignature());
		setSex(App.userInfo.getSex());
		setBirthDate(App.userInfo.getBirthDate());
		setPassword(App.userInfo.getPassword());
	}
	
	@Override
	public void initView() {
		ViewInflater.inflate(context, R.layout.view_user_info_edit, this);
		userIconView		=	(ImageView)	findViewById(R.id.user_icon);
		iconRow				=			findViewById(R.id.icon);
		usernameRow			=			findViewById(R.id.username);
		bindPhoneRow		=			findViewById(R.id.bind_phone);
		nikeNameRow			=			findViewById(R.id.nike_name);
		signatureRow		=			findViewById(R.id.signature);
		sexRow				=   		findViewById(R.id.sex);
		bornDateRow			=			findViewById(R.id.born_date);
		passwordRow			=			findViewById(R.id.password);
		
		// usernameRow gets no listener, and initLabels hides its arrow, so the username is
		// display-only.
		iconRow.setOnClickListener(this);
		bindPhoneRow.setOnClickListener(this);
		nikeNameRow.setOnClickListener(this);
		signatureRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		bornDateRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);
		// Called last because it needs both the inflated layout and the row fields found above.
		initLabels();
	}
	
	public void setUsername(String value){
		TextView usernameView = (TextView)(usernameRow.findViewById(R.id.value_text));
		usernameView.setText(value);
	}
	
	public String getSex(){
		return sex;
	}
	/**
	 * Shows only the length, one asterisk per character, so "abc123" becomes "******"; the
	 * password itself is not kept in a field.
	 */
	public void setPassword(String value){
		String passStr = new String();
		
		for (int i = 0; i < value.length(); i++) {
			passStr += "*";
		}
		
		TextView usernameView = (TextView)(passwordRow.findViewById(R.id.value_text));
		usernameView.setText(passStr);
	}
	
	public String getSignature(){
		return signature;
	}
	
	/**
	 * The field keeps dots and the screen shows dashes, so input "1990-05-01" is stored as
	 * "1990.05.01" and shown as "1990-05-01", and input "1990.05.01" gives the same result.
	 */
	public void setBirthDate(String value){
		birthDate = value;
		birthDate = birthDate.replace("-", ".");
		((TextView)bornDateRow.findViewById(R.id.value_text)).setText(value.replace(".","-"));
	}
	
	public String getBirthDate (){
		return birthDate;
	}
	
	/**
	 * Accepts either the Chinese characters or the letter codes, stores the codes M and W in sex
	 * and displays the characters, so input "男" is stored as "M" and input "W" is shown as "女".
	 */
	public void setSex(String value){
		sex = value.replace("男","M");
		sex = sex.replace("女", "W");
		TextView sexView = (TextView)(sexRow.findViewById(R.id.value_text));
		value = value.replace("M", "男");
		value = value.replace("W", "女");
		
		
		sexView.setText(value);

	}
	public String getNikeName(){
		return 	nikeName;
	}
	
	/**
	 * The field keeps the full text while the row shows at most 20 characters plus "...", so a
	 * 25-character signature shows its first 20 characters with "..." added, and one of exactly 20
	 * characters is shown unchanged.
	 */
	public void setSignature(String value){
			signature = value;
		if(value.length() > 20){
			value = value.substring(0,20);
			value += "...";
		}
		TextView mainViewSignature = (TextView)(signatureRow.findViewById(R.id.value_text));
		mainViewSignature.setText(value);
	}
	
	/**
	 * The avatar id is passed straight to BitmapLoader, and the returned bitmap replaces the icon.
	 */
	public void setAvatar(String Id){
		userIconView.setImageBitmap(BitmapLoader.loadBitmap(Id));
	}
	@SuppressLint("NewApi")
	public void setBindPhone(String value){		
		// Once a phone is bound, the row is disabled and its arrow hidden, so it no longer opens
		// ActivityBindPhone; an empty value instead shows fixed placeholder text and leaves the
		// row clickable.
		if(!value.isEmpty()){
			bindPhoneRow.setEnabled(false);
			((TextView)(bindPhoneRow.findViewById(R.id.value_text))).setText(value);
			((ImageView)(bindPhoneRow.findViewById(R.id.go_img))).setVisibility(View.INVISIBLE);
		}else{
			((TextView)(bindPhoneRow.findViewById(R.id.value_text))).setText("未绑定手机");
		}	
	}
	
	@SuppressLint("NewApi")
	public void setNikeName(String value){
		// The field is always updated, but an empty value leaves the displayed text as it was.
		nikeName = value;
		
		if (!value.isEmpty()){
			((TextView)(nikeNameRow.findViewById(R.id.value_text))).setText(value);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each row uses its own request code, from 1003 to 1009, which lets ActivityUserInfoEdit
		// tell the results apart; the cast throws ClassCastException if this view is hosted in any
		// other context.
		if(v == iconRow){
			Intent intent = new Intent(context,ActivityCamera.class);
			((ActivityUserInfoEdit)context).startActivityForResult(intent,1003);
		}else if(v == nikeNameRow){
			// The editor gets a title and the current nickname from App.userInfo rather than from
			// the nikeName field.
			Intent intent = new Intent(context,ActivityEditOneItem.class);
	        intent.putExtra("title_main_name", "编辑昵称");
	        intent.putExtra("data", App.userInfo.getNikeName());
	        ((ActivityUserInfoEdit)context).startActivityForResult(intent,1004);
		}else if( v == signatureRow){
			Intent intent = new Intent(context,ActivityEditOneItem.class);
	        intent.putExtra("title_main_name", "签名");
	        intent.putExtra("data", App.userInfo.getSignature());
	        ((ActivityUserInfoEdit)context).startActivityForResult(intent,1006);
		}else if( v == sexRow){
			// The sex and date pickers get no extras, so they start without the current value.
			Intent intent = new Intent(context,ActivitySelectSex.class);
	        ((ActivityUserInfoEdit)context).startActivityForResult(intent,1007);
		}else if( v == bornDateRow){
			Intent intent = new Intent(context,ActivitySelectData.class);
	        ((ActivityUserInfoEdit)context).startActivityForResult(intent,1008);
		}else if( v == bindPhoneRow){
			// The phone and password screens get a back-button title instead of current data.
			Intent intent = new Intent(context,ActivityBindPhone.class);
			intent.putExtra("title_back_name","编辑资料");
	        ((ActivityUserInfoEdit)context).startActivityForResult(intent,1005);
		}else if(v == passwordRow){
			Intent intent = new Intent(context,ActivityChangePassword.class);
			intent.putExtra("title_back_name","编辑资料");
	        ((ActivityUserInfoEdit)context).startActivityForResult(intent,1009);
		}
	}

}
