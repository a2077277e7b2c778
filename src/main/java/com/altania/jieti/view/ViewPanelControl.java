/*
 * A formula-entry control panel. initView inflates the layout, finds the buttons, the formula
 * editor and the symbol box, wires their listeners and builds the scale animations, so it must run
 * before any click or touch reaches this view. Clicks switch between normal and template mode,
 * open the camera activity for a result, or list App.editHistory in a choice dialog. The delete
 * button is driven by DeleteTouchListener. Pressing macButton starts a MacTouchAction with a
 * HoldPopup, and releasing or cancelling stops it. Symbols picked in the symbol box arrive through
 * insertText and go into the editor.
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

public class ViewPanelControl extends BasePanel implements View.OnClickListener, View.OnTouchListener, FormulaListener {
	private ImageView macButton;
	private ImageView cameraButton;
	ImageView modelButton;
	ImageView deleteButton;
	private ImageView historyButton;
	private ScrollView inputScroll;
	RelativeLayout symbolPanel;
	ViewMath formulaInput;// 输入框

	static boolean flag = false;
	int mode = 1;// 1为普通，2为模板模式

	Animation showAnimation;
	Animation hideAnimation;

	public ViewPanelControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPanelControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPanelControl(Context context) {
		super(context);
	}

	/**
	 * Both animations scale about the view's centre (0.5 of its own width and height), one from 0
	 * to full size and one from full size to 0, each over 400 ms.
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
		ViewInflater.inflate(context, R.layout.view_panel_control, this);

		macButton = (ImageView) findViewById(R.id.panel_mac);
		cameraButton = (ImageView) findViewById(R.id.panel_camera);
		modelButton = (ImageView) findViewById(R.id.panel_model);
		deleteButton = (ImageView) findViewById(R.id.panel_del);
		historyButton = (ImageView) findViewById(R.id.panel_history);

		cameraButton.setOnClickListener(this);
		modelButton.setOnClickListener(this);
		deleteButton.setOnTouchListener(new DeleteTouchListener(this));
		historyButton.setOnClickListener(this);
		macButton.setOnTouchListener(this);

		formulaInput = (ViewMath) findViewById(R.id.input);
		formulaInput.setInputListener(new InputChangeListener(this));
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
			// Entering template mode hides the symbol panel at once, with no animation. Leaving it
			// clears any running animation before the scale-in, so the panel always grows from
			// zero.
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
			// The context is cast to ActivityPenal, so the panel must be hosted by that activity
			// or this throws ClassCastException. The result comes back to that activity with
			// request code 1011.
			Intent gophotoIntent = new Intent(context, ActivityCamera.class);
			((ActivityPenal) context).startActivityForResult(gophotoIntent,1011);
		} else if (deleteButton == v) {
			formulaInput.delete();
		} else if (historyButton == v) {
			// Copies the history into an array for the dialog, casting each entry to String. For
			// example, three saved formulas give a three-item list.
			if (App.editHistory.size() != 0) {// 判断数据是否为空
				String[] data = new String[App.editHistory.size()];
				for (int i = 0; i < App.editHistory.size(); i++) {
					data[i] = (String) App.editHistory.get(i);
				}

				listDialog = new ChoiceDialog(context).setHeader("历史编辑记录", "选择记录", -1)
						.setItems(data).setOnChoiceListener(new HistoryChoiceListener(this));
				listDialog.show();

			} else {
				DialogUtil.showMessage(context, "没有历史编辑记录");
			}
		}
	}

	/**
	 * Replaced by a new dialog each time the history list is opened.
	 */
	ChoiceDialog listDialog;

	@Override
	protected void onDraw(final Canvas canvas) {

	}

	private TouchAction touchAction;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean touchResult = false;

		// Returns true only for macButton, so all of its events are consumed and the matching up
		// or cancel arrives here. Other views get false.
		if (v == macButton) {
			touchResult = true;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new action is made on each down. Up or cancel stops the one from the latest
				// down, which is null if no down was seen first.
				touchAction = new MacTouchAction(this, context);
				macButton.setPressed(true);

				touchAction.start(new HoldPopup(context));
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchAction.stop();
				macButton.setPressed(false);
				break;
			}

		}

		return touchResult;
	}

	Handler handler = new PanelHandler(this);

}
