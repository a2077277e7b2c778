/*
 * Click handler that opens the phone app on the contact number stored in string resources, and
 * shows a short toast instead when the device has no app for tel: links.
 */
package com.altania.jieti;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import chen.xiaowu.pub.ui.ToastUtil;

// 调用客服监听器
class AboutCallListener implements View.OnClickListener {

    final ActivityAbout about;

    AboutCallListener(ActivityAbout about) {
        this.about = about;
    }


    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("tel:" + about.getResources().getString(R.string.contactway_tel_num)));
            about.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(about, about.getResources().getString(R.string.remind_nouse_phone));
        }
    }
}
