/*
 * Login screen that fills saved credentials from App.userInfo and logs in automatically when a
 * username is stored. initView wires the buttons, reads the saved account list from the "all_user"
 * preference and splits it for the account chooser. Unless the intent flags equal exactly 1024, it
 * calls autoLoginIfSaved, which runs LoginTask through doLogin. Registration results with request
 * 1000 and result 111 store the new credentials and log in. Pressing back twice within 3000 ms
 * finishes this activity and App.mainActivity.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.common.ChoiceDialog;
import com.altania.jieti.common.DialogUtil;
import com.altania.jieti.common.LoadingTask;
import com.altania.jieti.app.App;
import com.altania.jieti.util.DeviceIdUtil;
import com.altania.jieti.util.ViewInflater;

public class ActivityLogin extends BaseActivity implements View.OnClickListener {

	/**
	 * testPassword是测试密码
	 */
	static String testPassword = "123456";
	static int maxRetries = 1;
	EditText userNameEdit;
	EditText passwordEdit;
	TextView registerText;
	TextView forgotText;
	Button loginButton;
	Button testButton;
	/**
	 * Static, so the last press time survives when this activity is recreated; onKeyDown compares
	 * it with the event time.
	 */
	private static long lastBackPressTime = 0;
	ImageView changeUserIcon;
	String[] savedAccounts;
	/**
	 * While true, doLogin prepares LoginTask with an empty message. doLogin then clears the flag,
	 * so later logins show waiting_login.
	 */
	boolean silentLogin=true;

	final void openRegister() {
		Intent data = new Intent(this, ActivityRegist.class);
		data.putExtra("title_back_name", getResources().getString(R.string.login_in));
		startActivityForResult(data, 1000);
		
	}

	/**
	 * 进行登录
	 */
	private void doLogin() {
		LoadingTask task = new LoginTask(this);
		if(silentLogin)
			task.prepare(this, "");
		else
			task.prepare(this, getResources().getString(R.string.waiting_login));
			
		task.execute();
		silentLogin = false;
	}
	
	@SuppressLint("NewApi")
	private void autoLoginIfSaved() {
		
		// A stored username fills both fields and logs in. Without one, the login_wait view is
		// hidden and later logins are not silent.
		if (!App.userInfo.getUsername().isEmpty()) {
			// 这句话显然，将正确的账号密码依次赋予当前的账号，用于自动登录
				userNameEdit.setText(App.userInfo.getUsername());
				passwordEdit.setText(App.userInfo.getPassword());
				doLogin();
		} else {
			silentLogin = false;
			findViewById(R.id.login_wait).setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {

		setContentView(R.layout.activity_login);
		loginButton = (Button) findViewById(R.id.login_login_button);
		forgotText = (TextView) findViewById(R.id.forgot_password);
		registerText = (TextView) findViewById(R.id.login_regist);
		userNameEdit = (EditText) findViewById(R.id.login_user_name_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		testButton = (Button) findViewById(R.id.use_test);
		changeUserIcon=(ImageView)findViewById(R.id.change_user);
		loginButton.setOnClickListener(this);
		forgotText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		testButton.setOnClickListener(this);
		changeUserIcon.setOnClickListener(this);
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences editor = getSharedPreferences("sharedataname", 0);
		String accounts= "";
		if(editor!=null){
			accounts = editor.getString("all_user", "");
		}
		if(accounts.isEmpty()){
			changeUserIcon.setVisibility(View.GONE);
		}
		else{
			// The separator "用户" is two chars long: "用户a用户b" becomes "a用户b" and then ["a","b"].
			// Without the strip, split would return a leading empty entry.
			if(accounts.indexOf("用户")==0){
				accounts=accounts.substring(2, accounts.length());
			}
			savedAccounts=accounts.split("用户");
		}
		if (!App.userInfo.getUsername().isEmpty()) {
			testButton.setVisibility(View.GONE);
			userNameEdit.setText(App.userInfo.getUsername());
			passwordEdit.setText(App.userInfo.getPassword());
		}
		Intent intent= getIntent();
        // The check is exact equality, so an intent that sets any other flag along with 1024 takes
        // the auto-login path.
        if(intent.getFlags()==1024)
        	findViewById(R.id.login_wait).setVisibility(View.GONE);
		else
			autoLoginIfSaved();	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1000) {
			if (resultCode == 111) {
				// The registration result must carry "username" and "password" extras, or
				// toString() fails.
				App.userInfo.setUsername(data.getCharSequenceExtra("username").toString());
				App.userInfo.setPassword(data.getCharSequenceExtra("password").toString());
				autoLoginIfSaved();
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点击空间的监听需要交给具体实现的类
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		if (v == registerText) {
			openRegister();
		} else if (v == loginButton) {

			String user_name = userNameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// The name may be in either phone or username format; each failing check shows a tip
			// on its field.
			if (!ViewInflater.isPhone(user_name) && !ViewInflater.isUsername(user_name))
				DialogUtil.showTip(this, getResources().getString(R.string.remind_user_name_error), userNameEdit);
			else if (!ViewInflater.isPassword(password))
				DialogUtil.showTip(this, getResources().getString(R.string.remind_pass_word_error), passwordEdit);
			else {
				silentLogin = false;
				doLogin();
			}
		} else if (forgotText == v) {

			Intent data = new Intent(this, ActivityForGotPassword.class);
			data.putExtra("title_back_name", getResources().getString(R.string.login_in));
			data.putExtra("username", userNameEdit.getText().toString());
			startActivity(data);
		}
		else if (testButton == v) {
			// TestLoginTask starts and, without waiting for it, the device id and testPassword
			// become the credentials. autoLoginIfSaved then also starts LoginTask whenever that id
			// is non-empty.
			TestLoginTask task = new TestLoginTask(this);
			task.prepare(this, "稍后...").execute();
			App.userInfo.setUsername(DeviceIdUtil.getDeviceId(this));
			App.userInfo.setPassword(testPassword);
			autoLoginIfSaved();
		}
		else if(changeUserIcon==v){
			// 保存的用户名中进行选择
			if(savedAccounts==null)
				return ;
			else if(savedAccounts.length==1){
				final String[] stringItems = {"注册新账号"};
				final ChoiceDialog choiceDailog = new ChoiceDialog(this);
				AccountAddListener listener = new AccountAddListener(this);
				choiceDailog.setItems(stringItems).setTitleAndMessage("当前记录只有一个账号", "确认操作", -1).setListener(
						listener).show();
			}
			else{
			final String[] stringItems = savedAccounts;
			final ChoiceDialog choiceDailog = new ChoiceDialog(this);
			AccountSelectListener listener = new AccountSelectListener(this);
			choiceDailog.setItems(stringItems).setTitleAndMessage("请选择登录账号", "确认选择", -1).setListener(
					listener).show();
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Presses at 10000 and 12500 ms exit; presses at 10000 and 13500 ms only restart the
			// window and show the toast again.
			if (event.getEventTime() - lastBackPressTime < 3000) {
				if(App.mainActivity!=null)
					App.mainActivity.finish();
				finish();
			} else {
				lastBackPressTime = event.getEventTime();
				DialogUtil.showToast(this, "再按一次返回键退出程序");
			}
			// Back is always consumed here, so the default back behaviour never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
