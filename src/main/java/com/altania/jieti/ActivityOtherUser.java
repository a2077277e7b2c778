/*
 * Shows another user's information, with a title built from the look_info string.
 */
package com.altania.jieti;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * 其他用户信息界面
 * 
 */
public class ActivityOtherUser extends BaseActivity {
	/**
	 * 标题显示变量
	 */
	TextView titleView;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_other_user);
		
		findViewById(R.id.title_back).setOnClickListener(new OtherUserBackListener(this));
		titleView = (TextView)findViewById(R.id.title_name);
		setLookInfo("");
	}
	
	/**
	 * Sets a smaller title font and replaces every "[]" in look_info with the nickname; initViews
	 * calls this with "", so the placeholder is simply removed. Before initViews has run,
	 * titleView is null and the call does nothing.
	 */
	public void setLookInfo(String nickname) {
		if(null != titleView) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dimen_pub_font_size_sss));
			titleView.setText(this.getResources().getString(R.string.look_info).replace("[]", nickname));
		}
	}
}
