/*
 * Shows a user's profile in read-only text fields under a back-title bar. initView reads "userid"
 * from the Intent extras. If it equals the signed-in user's id, it shows App.currentUser at once
 * and enables an edit button that opens ActivityUserInfoEdit. For any other id it only starts
 * UserInfoLoadTask behind a progress dialog. showUserInfo reads the user field, so that field must
 * be set before it runs.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.util.BitmapLoader;
import com.altania.jieti.util.User;

public class ActivityUserShow extends BaseActivity implements View.OnClickListener
{

	String userId;
	User user;
	RelativeLayout back_button;
	Button edit_button;
	
	/**
	 * The image view is replaced only when BitmapLoader returns a bitmap. Otherwise it keeps the
	 * layout's image, while the text fields are always overwritten.
	 */
	final void showUserInfo()
	{
		Bitmap bitmap = BitmapLoader.load(user.getPhotoPath());
		if (bitmap != null)
		{
			((ImageView)findViewById(R.id.view_user_icon)).setImageBitmap(bitmap);
		}
		((TextView)findViewById(R.id.nike_name)).setText(user.getNickName());
		((TextView)findViewById(R.id.signature)).setText(user.getSignature());
		((TextView)findViewById(R.id.sex)).setText(user.getSex());
		((TextView)findViewById(R.id.born_date)).setText(user.getBornDate());
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("查看" + user.getNickName() + "的资料");
	}
	
	private void loadUserInfo()
	{
		new UserInfoLoadTask(this).withProgress(this, getResources().getString(R.string.remind_wait)).execute(new Integer[0]);
	}
		
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_user_show);
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("个人资料查看");
		back_button = (RelativeLayout)findViewById(R.id.view_title_back_back);
		Intent it = this.getIntent();
		String backname = it.getExtras().getString("title_back_name");
		((TextView)findViewById(R.id.view_title_back_back_text)).setText(backname);
		back_button.setOnClickListener(this);
		userId = it.getExtras().getString("userid");
		edit_button = (Button)findViewById(R.id.edit_datum);
		// A result of 0 from compareTo means the two strings are equal. Both userId and
		// App.currentUser must be non-null here, or this line throws.
		if (userId.compareTo(App.currentUser.getId()) == 0)
		{
			user = App.currentUser;
			showUserInfo();
			edit_button.setVisibility(View.VISIBLE);
			edit_button.setOnClickListener(this);
		}
		else
		{
			// For another user the edit button gets no listener, so onClick's edit branch can only
			// fire on the user's own profile.
			loadUserInfo();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		if (v == back_button)
		{
			finish();
		}
		else if (v == edit_button)
		{
			Intent it = new Intent(this, ActivityUserInfoEdit.class);
			// The current title becomes the edit screen's back label. For the user's own profile,
			// showUserInfo has set it to "查看" plus the nickname plus "的资料".
			it.putExtra("title_back_name", ((TextView)findViewById(R.id.view_title_back_current_title)).getText().toString());
			// The screen is started without a request code, so its 111 result never comes back
			// here.
			startActivity(it);
		}
	}
}
