/*
 * Shows the current user's profile for editing and sends changes through background tasks that
 * show a progress dialog. initView labels the back button from the "title_back_name" extra and
 * wires the back and update buttons to onClick. onActivityResult acts only on result code 111: a
 * returned photo path is uploaded at once, and other returned values are pushed into the
 * ViewUserInfoEdit according to the request code. Any field result other than photo, nickname or
 * birth date also reveals the update button, which starts UserInfoUpdateTask.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.view.ViewUserInfoEdit;

public class ActivityUserInfoEdit extends BaseActivity implements View.OnClickListener{
	
	RelativeLayout back_button;
	ViewUserInfoEdit info_edit;
	Button all_update;
	
	/**
	 * Only the first of the two slots is filled, so the upload task receives a null second value.
	 */
	private void submitPhoto(String filePath)
	{
		String[] values = new String[2];
		values[0] = filePath;
		new UserPhotoUploadTask(this, values).withProgress(this, getResources().getString(R.string.remind_wait)).execute(new Integer[0]);
	}
	
	private void submitUpdate()
	{
		new UserInfoUpdateTask(this).withProgress(this, getResources().getString(R.string.remind_wait)).execute(new Integer[0]);
	}
	
	
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_user_info_edit);
		back_button = (RelativeLayout)findViewById(R.id.view_title_back_back);
		// getExtras() is used without a null check, so the launching Intent must carry extras.
		String backname = this.getIntent().getExtras().getString("title_back_name");
		((TextView)findViewById(R.id.view_title_back_back_text)).setText(backname);
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("编辑资料");
		back_button.setOnClickListener(this);
		info_edit = (ViewUserInfoEdit)findViewById(R.id.info_edit);
		all_update = (Button)findViewById(R.id.all_update);
		all_update.setOnClickListener(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Child screens must finish with 111 for their data to be applied; any other result code
		// goes straight to super.
		if (resultCode == 111)
		{
			
			if(requestCode == 1003)
			{
				String filepath = intent.getStringExtra("photofile");
				this.submitPhoto(filepath);
			}
			else if (requestCode == 1005)
			{
				String nikename = intent.getStringExtra("data");
				info_edit.setNikeName(nikename);
			}
			else if (requestCode == 1009)
			{
				String birthdate = intent.getStringExtra("data");
				info_edit.setBirthDate(birthdate);
			}
			else
			{
				// Every request code not matched above ends here, including unknown ones, so the
				// update button appears for them too.
				if (requestCode == 1008)
				{
					String sex = intent.getStringExtra("data");
					info_edit.setSex(sex);
				}
				else if (requestCode == 1004)
				{
					String sign = intent.getStringExtra("data");
					info_edit.setSignature(sign);
				}
				else if (requestCode == 1006)
				{
					String bindphone = intent.getStringExtra("data");
					info_edit.setBindPhone(bindphone);
				}
				else if (requestCode == 1007)
				{
					String password = intent.getStringExtra("data");
					info_edit.setPassword(password);
				}
				all_update.setVisibility(View.VISIBLE);
			}
			
		}
		
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v)
	{
		if (back_button == v)
		{
			// Returns the same 111 code that this screen itself expects from its child screens.
			this.setResult(111);
			finish();
		}
		else if (v == all_update)
		{
			submitUpdate();
		}
	}
}
