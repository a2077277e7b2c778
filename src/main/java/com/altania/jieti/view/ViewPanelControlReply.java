/*
 * A second control panel built the same way as ViewPanelControl. It inflates
 * view_panel_control_reply and hands deletes, input changes, history choices and macButton holds
 * to the Reply listener, action and handler classes. initView must run before any event, because
 * the button, editor and panel fields stay null until then. modelButton switches between normal
 * mode (1) and template mode (2). The camera button starts ActivityCamera for a result through the
 * hosting ActivityPenal. The history button shows App.editHistory in a ChoiceDialog or, when it is
 * empty, a message. Symbols from the symbol box are forwarded to the editor through insertText.
 */
package com.altania.jieti.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.altania.formula.math_edit.ViewMath;
import com.altania.jieti.R;
import com.altania.jieti.activity.ActivityCamera;
import com.altania.jieti.activity.ActivityPenal;
import com.altania.jieti.app.App;
import com.altania.jieti.dialog.ChoiceDialog;
import com.altania.jieti.dialog.DialogUtil;
import com.altania.jieti.dialog.HoldPopup;
import com.altania.jieti.action.TouchAction;
import com.altania.jieti.common.ViewInflater;

public class ViewPanelControlReply extends BasePanel implements
		View.OnClickListener, View.OnTouchListener, FormulaListener {
	private ImageView macButton;// 语音
	private ImageView cameraButton;
	private ImageView modelButton;// 显示模版
	private ImageView historyButton;

	ImageView deleteButton;
	ViewMath formulaInput;

	private ScrollView inputScroll;

	private RelativeLayout symbolPanel;
	static boolean flag = false;
	private int mode = 1;

	Animation showAnimation;
	Animation hideAnimation;

	public ViewPanelControlReply(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	
	}

	public ViewPanelControlReply(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ViewPanelControlReply(Context context) {
		super(context);
	
	}

	/**
	 * Scale animations about the view centre, 0 to 1 and 1 to 0, each lasting 400 ms.
	 */
	private void initAnimations() {
		showAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		showAnimation.setDuration(400);

		hideAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		hideAnimation.setDuration(400);
	}

	@Override
	public void initView() {
		ViewInflater.inflate(context, R.layout.view_panel_control_reply, this);

		macButton = (ImageView) findViewById(R.id.panel_mac);
		cameraButton = (ImageView) findViewById(R.id.panel_camera);
		modelButton = (ImageView) findViewById(R.id.panel_model);
		deleteButton = (ImageView) findViewById(R.id.panel_del);
		historyButton = (ImageView) findViewById(R.id.panel_history);

		cameraButton.setOnClickListener(this);
		modelButton.setOnClickListener(this);
		// Delete is handled by ReplyDeleteTouchListener through touch events, not through this
		// class's click handler.
		deleteButton.setOnTouchListener(new ReplyDeleteTouchListener(this));
		historyButton.setOnClickListener(this);
		macButton.setOnTouchListener(this);

		formulaInput = (ViewMath) findViewById(R.id.input);
		formulaInput.setInputListener(new ReplyInputListener(this));
		inputScroll = (ScrollView) findViewById(R.id.input_scroll);

		// 初始化符号盒子
		ViewFormulaBox symbolBox = (ViewFormulaBox) findViewById(R.id.panel_symbol_box);
		symbolBox.setFormulaListener(this);
		symbolPanel = (RelativeLayout) findViewById(R.id.panel_symbol);
		initAnimations();
	}

	@Override
	public void insertText(String formula) {
		formulaInput.insert(formula);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == modelButton) {
			// Template mode hides the symbol panel at once. Returning to normal mode clears any
			// pending animation and scales the panel back in from zero.
			if (mode == 1) {
				mode = 2;
				modelButton.setImageResource(R.drawable.panel_model_2);
				symbolPanel.setVisibility(View.GONE);
				formulaInput.enterTemplateMode();
			} else {
				mode = 1;
				modelButton.setImageResource(R.drawable.panel_model_1);
				formulaInput.exitTemplateMode();
				symbolPanel.clearAnimation();
				symbolPanel.startAnimation(showAnimation);
				symbolPanel.setVisibility(View.VISIBLE);
			}
		} else if (v == cameraButton) {
			Intent gophotoIntent = new Intent(context, ActivityCamera.class);
			((ActivityPenal) context).startActivityForResult(gophotoIntent, 1011);
		} else if (deleteButton == v) {
			formulaInput.delete();
		} else if (historyButton == v) {
			if (App.editHistory.size() != 0) {// 判断数据是否为空
				// Copies each history entry, cast to String, into the array the dialog shows. With
				// five entries the dialog lists five choices.
				String[] data = new String[App.editHistory.size()];
				for (int i = 0; i < App.editHistory.size(); i++) {
					data[i] = (String) App.editHistory.get(i);
				}

				// The chosen record is handled by ReplyHistoryListener, which holds this panel.
				listDialog = new ChoiceDialog(context).setHeader("历史编辑记录", "选择记录", -1)
						.setItems(data).setOnChoiceListener(new ReplyHistoryListener(this));
				listDialog.show();

			} else {
				DialogUtil.showMessage(context, "没有历史编辑记录");
			}
		}
	}

	ChoiceDialog listDialog;

	@Override
	protected void onDraw(Canvas canvas) {
	}

	private TouchAction touchAction;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean touchResult = false;

		// Consumes every event for macButton so the release is also delivered here. Any other view
		// returns false.
		if (v == macButton) {
			touchResult = true;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				macButton.setPressed(true);
				// A fresh action is created per press. The release stops the action from the most
				// recent down.
				touchAction = new ReplyMacTouchAction(this, context);
				touchAction.start(new HoldPopup(context));

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				macButton.setPressed(false);
				touchAction.stop();
				break;
			}
		}
		return touchResult;
	}

	Handler handler = new ReplyHandler(this);
}
