/*
 * Shares an app page to WeChat timeline and friends, QQ, Qzone and Weibo. Every method fills a
 * null title, text, URL or image with the static defaults, and the default text is the invite text
 * with the current user's invite code put in. The WeChat and Weibo methods send directly and retry
 * once with the default image as thumbnail when the send reports failure. The QQ and Qzone methods
 * build a Bundle and hand it to a task on a new thread, which calls the SDK object that was
 * created on first use.
 */
package com.altania.jieti.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.util.FileUtil;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import chen.xiaowu.pub.ui.ToastUtil;
import com.altania.jieti.R;
import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.data.UserInfo;

import java.util.ArrayList;

public class ShareHelper implements IWeiboHandler.Response {
	/**
	 * Default link for QQ, Qzone and Weibo when no URL is passed; the WeChat methods fall back to
	 * appDownloadUrl instead.
	 */
	public static String shareSiteUrl = "www.solver.example/mobile.html";
	public static String shareTitle = "【作业有难题 就用解题吧】";
	public static String appName = "解题吧";
	/**
	 * The run of asterisks is replaced by the current user's invite code whenever a share method
	 * gets null text.
	 */
	public static String inviteText = "注册填写我的邀请码【******】拿奖励";
	/**
	 * Used when imagePath is null and as the thumbnail for a retry; the constructor writes it from
	 * a drawable if the file is missing.
	 */
	public static String defaultImagePath = StoragePaths.filePath + "ic.jpg";
	public static String appDownloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.altania.jieti";

	IWeiboShareAPI weiboApi;
	/**
	 * The QQ and Qzone tasks cast this to Activity, so those two methods need an Activity here.
	 */
	Context context = null;
	private IWXAPI wxApi;
	public Tencent tencent = null;

	final private String qqAppId = "YOUR_QQ_APP_ID";

	/**
	 * Built from the Tencent token on first use, then reused; the share tasks read these fields
	 * directly when they run.
	 */
	QzoneShare qzoneShare = null;
	QQShare qqShare = null;

	/**
	 * Set to 1 by the QQ and Qzone methods just before it is copied into the bundle as req_type.
	 */
	private int requestType = -1;
	/**
	 * Nothing in the shown code changes it, so cflag is always sent as 0.
	 */
	private int shareFlag = 0;

	/**
	 * Registers with WeChat through the static helper and again through the instance API, and
	 * creates Tencent on the application context. share_img is saved to defaultImagePath only when
	 * no file exists there yet.
	 */
	public ShareHelper(Context ctx) {
		context = ctx;
		registerWeChat(this.context);

		wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		tencent = Tencent.createInstance(qqAppId, this.context.getApplicationContext());

		if (!FileUtil.exists2(defaultImagePath))
			FileUtil.saveDrawable(this.context, R.drawable.share_img, defaultImagePath);
	}

	/**
	 * Appends the current time in milliseconds to flag, e.g. "webpage" followed by the millis; a
	 * null flag gives just the millis.
	 */
	private String generateTransaction(String flag) {
		if (flag == null)
			return String.valueOf(System.currentTimeMillis());
		return flag + System.currentTimeMillis();
	}

	public static void registerWeChat(Context ctx) {
		IWXAPI api = WXAPIFactory.createWXAPI(ctx, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	// --- WeChat Timeline ---

	@SuppressLint({ "NewApi" })
	public void shareToWeChatTimeline(String title, String text, String url, String imagePath) {
		// Shows a short toast and stops when WeChat is not installed.
		if (!wxApi.isWXAppInstalled()) {
			ToastUtil.showShort(context, "您没有安装微信!");
			return;
		}

		WXWebpageObject pageObj = new WXWebpageObject();
		pageObj.webpageUrl = url == null ? appDownloadUrl : url;

		WXMediaMessage msg = new WXMediaMessage(pageObj);
		msg.title = title == null ? shareTitle : title;
		msg.description = text == null ? inviteText.replace("******", UserInfo.currentUser.getInviteCode()) : text;
		msg.setThumbImage(BitmapUtil.decodeFile(imagePath == null ? defaultImagePath : imagePath, 40000));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = generateTransaction("webpage");
		req.message = msg;
		// This scene value is the only difference from shareToWeChatFriends, which uses 0.
		req.scene = 1;

		// On a false return the same message is sent once more, with the default image as
		// thumbnail and a fresh transaction; the result of the second send is not checked.
		if (!wxApi.sendReq(req)) {
			msg.setThumbImage(BitmapUtil.decodeFile(defaultImagePath, 40000));
			SendMessageToWX.Req req2 = new SendMessageToWX.Req();
			req2.transaction = generateTransaction("webpage");
			req2.message = msg;
			req2.scene = 1;
			wxApi.sendReq(req2);
		}
	}

	// --- WeChat Friends ---

	public void shareToWeChatFriends(String title, String text, String url, String imagePath) {
		if (!wxApi.isWXAppInstalled()) {
			ToastUtil.showShort(context, "您没有安装微信!");
			return;
		}

		WXWebpageObject pageObj = new WXWebpageObject();
		pageObj.webpageUrl = url == null ? appDownloadUrl : url;

		WXMediaMessage msg = new WXMediaMessage(pageObj);
		msg.title = title == null ? shareTitle : title;
		msg.description = text == null ? inviteText.replace("******", UserInfo.currentUser.getInviteCode()) : text;
		msg.setThumbImage(BitmapUtil.decodeFile(imagePath == null ? defaultImagePath : imagePath, 40000));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = generateTransaction("webpage");
		req.message = msg;
		// Scene 0 here, against 1 in shareToWeChatTimeline; the rest of the request is built the
		// same way.
		req.scene = 0;

		if (!wxApi.sendReq(req)) {
			msg.setThumbImage(BitmapUtil.decodeFile(defaultImagePath, 40000));
			SendMessageToWX.Req req2 = new SendMessageToWX.Req();
			req2.transaction = generateTransaction("webpage");
			req2.message = msg;
			req2.scene = 0;
			wxApi.sendReq(req2);
		}
	}

	// --- QQ Zone ---

	public void shareToQzone(String title, String text, String url, String imagePath) {
		if (qzoneShare == null)
			qzoneShare = new QzoneShare(context, tencent.getQQToken());

		requestType = 1;
		Bundle params = new Bundle();
		params.putString("title", title == null ? shareTitle : title);
		params.putString("summary", text == null ? inviteText.replace("******", UserInfo.currentUser.getInviteCode()) : text);
		params.putString("imageLocalUrl", imagePath == null ? defaultImagePath : imagePath);
		params.putString("appName", appName);
		params.putInt("req_type", requestType);
		params.putString("targetUrl", url == null ? shareSiteUrl : url);

		// The same image path goes into imageUrl as a one-element list as well as into
		// imageLocalUrl.
		ArrayList<String> images = new ArrayList<String>();
		images.add(imagePath == null ? defaultImagePath : imagePath);
		params.putStringArrayList("imageUrl", images);

		// Returns at once; the SDK call runs later on the new thread.
		shareToQzoneAsync(params);
	}

	// --- QQ Friends ---

	public void shareToQQ(String title, String text, String url, String imagePath) {
		if (qqShare == null)
			qqShare = new QQShare(context, tencent.getQQToken());

		requestType = 1;
		Bundle params = new Bundle();
		params.putString("title", title == null ? shareTitle : title);
		params.putString("summary", text == null ? inviteText.replace("******", UserInfo.currentUser.getInviteCode()) : text);
		params.putString("targetUrl", url == null ? shareSiteUrl : url);
		params.putString("imageLocalUrl", imagePath == null ? defaultImagePath : imagePath);
		params.putString("appName", appName);
		params.putInt("req_type", requestType);
		params.putInt("cflag", shareFlag);

		shareToQQAsync(params);
	}

	/**
	 * Each call starts its own thread and does not wait for it; QQShareTask reads qqShare and
	 * context from this helper when it runs.
	 */
	private void shareToQQAsync(Bundle params) {
		Thread t = new Thread(new QQShareTask(this, params));
		t.start();
	}

	private void shareToQzoneAsync(Bundle params) {
		Thread t = new Thread(new QzoneShareTask(this, params));
		t.start();
	}

	// --- Weibo ---

	public void shareToWeibo(String title, String text, String url, String imagePath) {
		// The Weibo API is created and registered only on the first call.
		if (weiboApi == null) {
			weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
			weiboApi.registerApp();
		}

		WeiboMultiMessage message = new WeiboMultiMessage();

		TextObject textObj = new TextObject();
		textObj.text = text != null ? text : inviteText.replace("******", UserInfo.currentUser.getInviteCode());
		textObj.title = title != null ? title : shareTitle;
		message.textObject = textObj;

		ImageObject imageObj = new ImageObject();
		// The image part and the webpage thumbnail below decode the same path with the same size
		// argument.
		imageObj.setImageObject(BitmapUtil.decodeFile(imagePath != null ? imagePath : defaultImagePath, 40000));
		message.imageObject = imageObj;

		WebpageObject webpage = new WebpageObject();
		// A fresh GUID identifies the webpage object on each call.
		webpage.identify = Utility.generateGUID();
		webpage.title = title == null ? shareTitle : title;
		webpage.description = text != null ? text : inviteText.replace("******", UserInfo.currentUser.getInviteCode());
		webpage.setThumbImage(BitmapUtil.decodeFile(imagePath == null ? defaultImagePath : imagePath, 40000));
		webpage.actionUrl = url == null ? shareSiteUrl : url;
		webpage.defaultText = text == null ? inviteText.replace("******", UserInfo.currentUser.getInviteCode()) : text;
		message.mediaObject = webpage;

		SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.multiMessage = message;

		// On failure only the webpage thumbnail is swapped for the default image, while imageObj
		// keeps the first decoded image; the result of the second send is not checked.
		if (!weiboApi.sendRequest(req)) {
			webpage.setThumbImage(BitmapUtil.decodeFile(defaultImagePath, 40000));
			message.mediaObject = webpage;

			SendMultiMessageToWeiboRequest req2 = new SendMultiMessageToWeiboRequest();
			req2.transaction = String.valueOf(System.currentTimeMillis());
			req2.multiMessage = message;
			weiboApi.sendRequest(req2);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
	}
}
