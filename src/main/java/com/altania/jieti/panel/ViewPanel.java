/*
 * Keyboard for a formula editor. initView inflates the editing and tab buttons, adds hidden
 * numeric, letter and formula sub-panels to a shared container, and selects the formula tab. Each
 * tab button swaps which sub-panel is visible, creating the others on first use. Sub-panels, the
 * history list and voice input all send text through inputText to the ViewMath given by setMath.
 * Edit calls do nothing until that ViewMath has an editor.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.R;
import com.altania.jieti.view.ViewMath;

public class ViewPanel extends AsyncFrameLayout implements View.OnClickListener {

	/**
	 * Target editor; stays null until setMath is called.
	 */
	ViewMath math;
	/**
	 * Holds all sub-panels stacked at full size; those not selected are set INVISIBLE.
	 */
	FrameLayout subPanelContainer;
	View selectedButton;
	/**
	 * Panel shown for the selected tab; it is hidden when another tab is chosen.
	 */
	View currentPanel;

	// specially created subpanels
	CameraPanel cameraPanel;
	EditHistoryView editHistoryView;

	public ViewPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPanel(Context context) {
		super(context);
	}

	private void addSubPanels() {

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		NumericPanel numpad = new NumericPanel(context);
		numpad.setLayoutParams(params);
		// Created INVISIBLE so that only the panel picked by selectPanel shows; later lookups find
		// these by type instead of creating new ones.
		numpad.setVisibility(View.INVISIBLE);
		numpad.setPanel(this);
		subPanelContainer.addView(numpad);

		LetterPanel letterpad = new LetterPanel(context);
		letterpad.setLayoutParams(params);
		letterpad.setVisibility(View.INVISIBLE);
		letterpad.setPanel(this);
		subPanelContainer.addView(letterpad);

		SubPanel formulaPad = new FormulaPanel(context);
		formulaPad.setLayoutParams(params);
		formulaPad.setVisibility(View.INVISIBLE);
		formulaPad.setPanel(this);
		subPanelContainer.addView(formulaPad);

	}

	private void toggleChange() {
		TextView change_button = (TextView) findViewById(R.id.change_button);

		// The tag must already hold "0" or "1" as a String, since it is cast and compared without
		// a null check. "0" shows the editor's keyboard and hides the change view, and "1" does
		// the reverse.
		if (((String) change_button.getTag()).compareTo("0") == 0) {
			change_button.setTag("1");

			// Toggle the visibility
			math.getMathEdit().showKeyboard();

			findViewById(R.id.change).setVisibility(View.GONE);

		} else {
			change_button.setTag("0");

			// Toggle the visibility
			math.getMathEdit().hideKeyboard();

			findViewById(R.id.change).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initView() {
		// Order matters: the container is found after inflation and before addSubPanels, and
		// selectPanel needs both.
		Utils.inflateView(context, R.layout.view_panel, this);
		findViewById(R.id.panel_space).setOnClickListener(this);
		findViewById(R.id.panel_enter).setOnClickListener(this);
		findViewById(R.id.panel_delete).setOnClickListener(this);
		findViewById(R.id.panel_clear).setOnClickListener(this);
		findViewById(R.id.panel_equal).setOnClickListener(this);

		// Set all the button listeners
		findViewById(R.id.panel_camera).setOnClickListener(this);
		findViewById(R.id.panel_mic).setOnClickListener(this);
		findViewById(R.id.panel_editrecord).setOnClickListener(this);

		findViewById(R.id.panel_symbol).setOnClickListener(this);
		findViewById(R.id.panel_formula).setOnClickListener(this);
		findViewById(R.id.panel_greece).setOnClickListener(this);
		findViewById(R.id.panel_abc).setOnClickListener(this);
		findViewById(R.id.panel_123).setOnClickListener(this);

		subPanelContainer = (FrameLayout) findViewById(R.id.add_sub_panel);

		addSubPanels();

		// Select formula panel as the default
		selectPanel(findViewById(R.id.panel_formula));

	}

	/**
	 * Marks view as the selected tab and hides the previous panel. For the tab's id it then finds
	 * a child of the matching type or creates, wires and adds one, and makes it current. An id
	 * that matches no case leaves the old panel hidden but still recorded as current.
	 */
	public void selectPanel(View view) {
		if (selectedButton != null) {
			selectedButton.setSelected(false);
		}

		selectedButton = view;
		selectedButton.setSelected(true);

		// Ensure the current panel is invisible.
		if (currentPanel != null) {
			// INVISIBLE rather than GONE; a MicPanel stops recognition through its visibility
			// hook.
			currentPanel.setVisibility(View.INVISIBLE);
		}

		// createLayoutParams
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		View selectedPanel = null;

		switch (selectedButton.getId()) {
		case R.id.panel_camera:
			// The lookup is by type, and a panel is created only when none is found, so the
			// container holds at most one panel of each kind.
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof CameraPanel) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			if (selectedPanel == null) {
				// A new panel is added with the default VISIBLE state, while a found panel was
				// hidden earlier and is shown again.
				selectedPanel = new CameraPanel(context);
				selectedPanel.setLayoutParams(params);
				((SubPanel) selectedPanel).setPanel(this);

				subPanelContainer.addView(selectedPanel);
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			cameraPanel = (CameraPanel) currentPanel;
			break;

		case R.id.panel_mic:
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof MicPanel) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			if (selectedPanel == null) {
				// MicPanel is not a SubPanel, so it is cast to its own type for setPanel.
				selectedPanel = new MicPanel(context);
				selectedPanel.setLayoutParams(params);
				((MicPanel) selectedPanel).setPanel(this);

				subPanelContainer.addView(selectedPanel);
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			break;

		case R.id.panel_editrecord:
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof EditHistoryView) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			// editHistoryView is assigned only when the view is first created.
			if (selectedPanel == null) {
				// Not a SubPanel either; its panel field is set directly.
				selectedPanel = new EditHistoryView(context);
				selectedPanel.setLayoutParams(params);
				subPanelContainer.addView(selectedPanel);
				editHistoryView = (EditHistoryView) selectedPanel;
				editHistoryView.panel = this;
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			break;

		case R.id.panel_symbol:
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof SymbolPanel) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			if (selectedPanel == null) {
				selectedPanel = new SymbolPanel(context);
				selectedPanel.setLayoutParams(params);
				((SubPanel) selectedPanel).setPanel(this);
				subPanelContainer.addView(selectedPanel);
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			break;

		// Also reached from initView, where addSubPanels has already added a FormulaPanel, so the
		// first selection reuses it.
		case R.id.panel_formula:
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof FormulaPanel) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			if (selectedPanel == null) {
				selectedPanel = new FormulaPanel(context);
				selectedPanel.setLayoutParams(params);
				((SubPanel) selectedPanel).setPanel(this);
				subPanelContainer.addView(selectedPanel);
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			break;

		case R.id.panel_greece:
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof GreekPanel) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			if (selectedPanel == null) {
				selectedPanel = new GreekPanel(context);
				selectedPanel.setLayoutParams(params);
				((SubPanel) selectedPanel).setPanel(this);
				subPanelContainer.addView(selectedPanel);
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			break;

		// The letter and numeric panels are also built by addSubPanels and found here; the symbol,
		// Greek, camera, mic and history panels are made only on first selection.
		case R.id.panel_abc:
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof LetterPanel) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			if (selectedPanel == null) {
				selectedPanel = new LetterPanel(context);
				selectedPanel.setLayoutParams(params);
				((SubPanel) selectedPanel).setPanel(this);
				subPanelContainer.addView(selectedPanel);
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			break;

		case R.id.panel_123:
			for (int i = 0; i < subPanelContainer.getChildCount(); i++) {
				if (subPanelContainer.getChildAt(i) instanceof NumericPanel) {
					selectedPanel = subPanelContainer.getChildAt(i);
					break;
				}
			}

			if (selectedPanel == null) {
				selectedPanel = new NumericPanel(context);
				selectedPanel.setLayoutParams(params);
				((SubPanel) selectedPanel).setPanel(this);
				subPanelContainer.addView(selectedPanel);
			} else {
				selectedPanel.setVisibility(View.VISIBLE);
			}
			currentPanel = selectedPanel;
			break;

		}
	}

	public void setMath(ViewMath math) {
		this.math = math;
	}

	/**
	 * Skipped while math or its editor is null.
	 */
	public void inputText(String text) {
		if (math != null && math.getMathEdit() != null) {
			math.getMathEdit().insertFormula(text);
		}
	}

	public void clearAll() {
		if (math != null && math.getMathEdit() != null) {
			math.getMathEdit().clearFormula();
		}
	}

	/**
	 * The delete key forwards to the editor's deselect, with the same null guard.
	 */
	public void backspace() {
		if (math != null && math.getMathEdit() != null) {
			math.getMathEdit().deselect();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.panel_space:
			inputText(" ");
			break;
		case R.id.panel_enter:
			inputText("\n");
			break;
		case R.id.panel_delete:
			backspace();
			break;
		case R.id.panel_clear:
			clearAll();
			break;
		case R.id.panel_equal:
			// The equal key switches the keyboard and change view through toggleChange.
			toggleChange();
			break;

		case R.id.panel_camera:
		case R.id.panel_mic:
		case R.id.panel_editrecord:
		case R.id.panel_symbol:
		case R.id.panel_formula:
		case R.id.panel_greece:
		case R.id.panel_abc:
		case R.id.panel_123:
			selectPanel(v);
			break;

		}
	}
}
