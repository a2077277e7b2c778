/*
 * Submits an invitation code for the current user as server task "2", "2" and handles the reply. A
 * result of -90 shows an invalid-code toast. Any other result that ServerApi.checkResult accepts
 * marks level progress entry 22 finished, shows a reward message and refreshes the owner's
 * buttons.
 */
package com.altania.jieti.view;

import android.content.Context;

import chen.xiaowu.pub.ui.AsyncLoadTask;
import chen.xiaowu.pub.ui.ToastUtil;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.LevelProgress;
import com.altania.jieti.data.UserInfo;

class RegistCodeTask extends AsyncLoadTask {
	final ViewFillRegistCode owner;
	private final String code;

	RegistCodeTask(ViewFillRegistCode owner, Context context,
			boolean needShowDialog, String[] otherParams, String code) {
		super(context, needShowDialog, otherParams);
		this.owner = owner;
		this.code = code;
	}

	@Override
	public String[] processParams(String[] otherParams) {
		// The name and password come from UserInfo.currentUser rather than from any field of the
		// owner.
		return ServerApi.doTask(UserInfo.currentUser.getName(),
				UserInfo.currentUser.getPassword(), "2", "2", code);
	}

	@Override
	public void onResult(String[] s) {
		// s[0] must parse as an integer. -90 is handled before checkResult, so checkResult never
		// sees that code.
		int r = Integer.valueOf(s[0]).intValue();
		if (r == -90) {
			ToastUtil.showShort(owner.context, "无效邀请码");
			return;
		}
		if (ServerApi.checkResult(owner.context, s[0])) {
			LevelProgress.getOrCreate(22)
					.finish();
			// "%1p" in the message is replaced with s[1], so a successful reply needs at least two
			// elements.
			ToastUtil.showShort(
					owner.context,
					owner.context.getResources()
							.getString(R.string.task_fill_code)
							.replace("%1p", s[1]));
			owner.refreshButtons();
		}
	}
}
