/*
 * Dialog that shows the current user's invite code and five share buttons. Each share button calls
 * the matching ShareHelper method with all arguments null. Any click the dialog handles closes it
 * afterwards.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.view.ThemedDialog;

import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.share.ShareHelper;

public class ShareDialog extends ThemedDialog implements View.OnClickListener {
    ShareHelper shareHelper;

    public ShareDialog(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        setLayout(R.layout.view_share);
        findViewById(R.id.share_qqzone).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_weixin_group).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        ((TextView) findViewById(R.id.code)).setText(UserInfo.currentUser.getInviteCode());
        shareHelper = new ShareHelper(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.share_qq:
            shareHelper.shareToQQ(null, null, null, null);
            break;
        case R.id.share_qqzone:
            shareHelper.shareToQzone(null, null, null, null);
            break;
        case R.id.share_weixin:
            shareHelper.shareToWeChatFriends(null, null, null, null);
            break;
        case R.id.share_weixin_group:
            shareHelper.shareToWeChatTimeline(null, null, null, null);
            break;
        case R.id.share_sina:
            shareHelper.shareToWeibo(null, null, null, null);
            break;
        }
        // This call sits outside the switch, so the sure button, which has no case, just closes
        // the dialog.
        dismiss();
    }

}
