/*
 * Builds a reply editor with a text field, a formula button, a camera button that gives way to a
 * preview of the chosen picture, and a send button. The formula and camera clicks start
 * ActivityPanel and ActivityCamera for a result, with request codes 1001 and 1000, through the
 * context cast to BaseActivity. Sending does nothing until setmForum has supplied the parent
 * refresh view. setForum only stores the question.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.ui.LogUtil;
import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.ActivityCamera;
import com.altania.jieti.ActivityPanel;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.data.Question;

public class ViewForumEdit extends AsyncFrameLayout implements View.OnClickListener {

    View formulaButton;//公式按钮
    EditText editText; // 编辑框
    View cameraButton;//拍照按钮
    ImageView imageView;//显示图片
    View sendButton;//发送按钮

    /**
     * Null or empty means no picture is attached, and the camera button shows instead of the
     * preview.
     */
    String imagePath = null;

    ViewRefreshForum refreshForum;//刷新父贴

    public ViewForumEdit(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        Utils.inflateView(context, R.layout.view_forum_edit, this);
        formulaButton = findViewById(R.id.to_formula);
        editText = (EditText) findViewById(R.id.id_edit);
        cameraButton = findViewById(R.id.to_camare);
        imageView = (ImageView) findViewById(R.id.show_img);
        sendButton = findViewById(R.id.id_send);

        // Syncs the buttons with whatever path is already held; with null, the camera button is
        // visible and the image stays invisible.
        setImagePath(imagePath);

        formulaButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    Question forum;

    public void setForum(Question forum) {
        this.forum = forum;
    }

    /**
     * Must run after initView, because it touches both views. Null and empty both count as no
     * image; otherwise the file is decoded right away with BitmapUtil and the preview replaces the
     * camera button.
     */
    public void setImagePath(String path) {
        imagePath = path;
        LogUtil.log(imagePath);
        if (TextUtils.isEmpty(imagePath)) {
            cameraButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setImageBitmap(BitmapUtil.decodeFile(imagePath));
            cameraButton.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns silently when refreshForum is null. The joined text, formula and image path serve
     * only the emptiness check: empty text, an empty formula and a null path give "", so a toast
     * shows and no task starts.
     */
    public void sendComment(String formula) {
        if (refreshForum != null) {

            String replyContent = editText.getText().toString() + formula;
            if (imagePath != null) {
                replyContent += imagePath;
            }

            if (TextUtils.isEmpty(replyContent)) {
                ToastUtil.showShort(context, context.getResources().getString(R.string.data_is_null));
            } else {
                // ReplyTask gets this view and the formula, so any further reply data comes from
                // this view.
                new ReplyTask(this, context, true, new String[0], formula).execute();
            }
        }

    }

    public ViewRefreshForum getmForum() {
        return refreshForum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_formula: {
                Intent intent = new Intent(context, ActivityPanel.class);
                // Passes the current text as "param" so the formula panel starts from what was
                // typed.
                intent.putExtra("param", editText.getText().toString());
                ((BaseActivity) context).startActivityForResult(intent, 1001);
                break;
            }
            // The preview also opens the camera, so an attached picture can be replaced by tapping
            // it.
            case R.id.to_camare:
            case R.id.show_img: {
                Intent intent1 = new Intent(context, ActivityCamera.class);
                ((BaseActivity) context).startActivityForResult(intent1, 1000);
                break;
            }
            case R.id.id_send:
                // The send button sends with no formula.
                sendComment("");
                break;
            default:
                break;
        }

    }

    public void setmForum(ViewRefreshForum mForum) {
        this.refreshForum = mForum;
    }

}
