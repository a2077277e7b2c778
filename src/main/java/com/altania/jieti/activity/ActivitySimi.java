/*
 * Shows a question from the history together with similar questions. initViews looks up the
 * question by the "which_item_question" id in App.historyData, attaches a SimiAdapter to the list
 * and starts a RequestSimilarTask with the "datadata" extra. parseResponse turns the returned text
 * into an ItemFinder stored in simiResult and refreshes the adapter. An edit coming back for
 * request 1015 is formatted and sent through SaveEditTask together with the question id, and each
 * of these requests runs as a task with a wait dialog.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.dialog.DialogUtil;
import com.altania.jieti.app.App;
import com.altania.jieti.util.AppConfig;
import com.altania.jieti.util.BitmapLoader;
import com.altania.jieti.util.DataItem;
import com.altania.jieti.util.ItemFinder;
import com.altania.jieti.util.ViewInflater;
import com.altania.jieti.error.ErrorMessageUtil;
import com.altania.jieti.view.ViewStandardItemWithOpareScroll;

import org.json.JSONException;

public class ActivitySimi extends BaseActivity{
	
	RelativeLayout backView;
	
	TextView askButton;
	ViewStandardItemWithOpareScroll mainQuestionView;
	ListView listView;
	
	DataItem questionData;
	ItemFinder simiResult;
	String questionId;
	
	BaseAdapter adapter;
	
	Handler handler = new SimiHandler(this);
	
	private void saveEdit(String data[]) {
		new SaveEditTask(this, data).withProgress(this, getResources().getString(R.string.remind_wait)).execute();
	}
	
	/**
	 * If JSON parsing fails, simiResult keeps its previous value, the adapter is not refreshed,
	 * and the user sees the ErrorMessageUtil message for code -103.
	 */
	final void parseResponse(String content) {
		try {
			simiResult = new ItemFinder(content);
			refreshAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
			DialogUtil.showMessage(this, ErrorMessageUtil.getMessage(this, -103));
		}
	}
	
	final void loadData() {
		new LoadDataTask(this).withProgress(this, getResources().getString(R.string.remind_wait)).execute();
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_simi);
		backView = (RelativeLayout) findViewById(R.id.view_title_back_back);
		
		Intent intent = getIntent();
		String backName = intent.getExtras().getString("title_back_name");
		((TextView)findViewById(R.id.view_title_back_back_text)).setText(backName);
		backView.setOnClickListener(new SimiBackListener(this));
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("相似题查看");
		
		listView = (ListView) findViewById(R.id.simi);
		listView.setDividerHeight(0);
		
		mainQuestionView = (ViewStandardItemWithOpareScroll) findViewById(R.id.main_question);
		// Hides the collect action on the main question view; its share action gets a
		// ShareClickListener instead.
		mainQuestionView.findViewById(R.id.collect).setVisibility(View.GONE);
		askButton = (TextView) findViewById(R.id.ask_good_student);
		askButton.setOnClickListener(new AskClickListener(this));
		mainQuestionView.findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
		
		questionId = intent.getExtras().getString("which_item_question");
		String data = intent.getExtras().getString("datadata");
		// The question is looked up among the items already held in App.historyData.
		questionData = ItemFinder.findItem(App.historyData.items, questionId);
		
		adapter = new SimiAdapter(this);
		listView.setAdapter(adapter);
		
		requestSimilar(data);
	}
	
	/**
	 * notifyDataSetChanged runs while holding the adapter's monitor, so it cannot interleave with
	 * other code synchronized on the same adapter.
	 */
	void refreshAdapter(BaseAdapter a) {
		synchronized (a) {
			a.notifyDataSetChanged();
		}
	}
	
	public void requestSimilar(String data) {
		new RequestSimilarTask(this, data).withProgress(this, getResources().getString(R.string.remind_wait)).execute();
	}
	
	/**
	 * Writes a screenshot to a fixed file in AppConfig.imageDir, so each call overwrites it, then
	 * opens ActivityShare with that path and a share URL ending in questionId.
	 */
	public void shareQuestion() {
		BitmapLoader.saveScreenshot(this, AppConfig.imageDir + "share_phote.jpg");
		Intent intent = new Intent(this, ActivityShare.class);
		intent.putExtra("data_img", AppConfig.imageDir + "share_phote.jpg");
		intent.putExtra("data_url", "http://www.question-share.example/mobile/share/history.html?id=" + questionId);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result 111 is handled: res[0] holds the question id and res[1] the edited text
		// after ViewInflater.formatEditData. Any other request code leaves res unused.
		if (resultCode == 111) {
			String res[] = new String[2];
			switch (requestCode) {
			case 1015:
				res[0] = questionId;
				res[1] = data.getStringExtra("editdata");
				res[1] = ViewInflater.formatEditData(res[1]);
				saveEdit(res);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
