/*
 * Shows the answers for the question id passed in the "which_item_question" extra; initView fills
 * the list through AnswerAdapter and starts LoadAnswerTask. Collecting, sharing, asking and
 * editing each run a task whose prepare shows remind_wait before execute. shareAnswer writes an
 * image to a fixed file under AppConfig.cacheDir and hands that path, plus a share URL built from
 * questionId, to ActivityShare. An edit result for request 1002 is escaped and sent through
 * EditAnswerTask.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.common.LoadingTask;
import com.altania.jieti.util.AppConfig;
import com.altania.jieti.util.BitmapLoader;
import com.altania.jieti.util.DataItem;
import com.altania.jieti.util.ViewInflater;
import com.altania.jieti.view.AnswerActionListener;

public class ActivityItemOffAnswer extends BaseActivity
		implements
			View.OnClickListener,
			AnswerActionListener {

	DataItem answerItem;
	RelativeLayout backLayout;
	TextView currentTitle;
	TextView askButton;
	String questionId;
	BaseAdapter answerAdapter;

	/**
	 * Interface callback; the clicked view is passed on to CollectTask.
	 */
	@Override
	public void Collect(View target) {
		collectAnswer(target);
	}

	private void collectAnswer(View target) {
		LoadingTask mTask = new CollectTask(this, target);
		mTask.prepare(this, getResources().getString(R.string.remind_wait)).execute();
	}

	@Override
	public void initView() {

		setContentView(R.layout.acticity_office_answer);
		backLayout = (RelativeLayout) findViewById(R.id.view_title_back_back);
		Intent data = getIntent();
		String name = data.getExtras().getString("title_back_name");

		((TextView) findViewById(R.id.view_title_back_back_text)).setText(name);
		currentTitle = ((TextView) findViewById(R.id.view_title_back_current_title));
		askButton = ((TextView) findViewById(R.id.ask_good_student));
		askButton.setOnClickListener(this);
		questionId = data.getExtras().getString("which_item_question");
		// The title is blanked instead of being taken from the intent.
		currentTitle.setText("");
		backLayout.setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setDividerHeight(0);
    	answerAdapter=new AnswerAdapter(this);
		list.setAdapter(answerAdapter);
		LoadAnswerTask answerTask = new LoadAnswerTask(this);
		answerTask.prepare(this, getResources().getString(R.string.remind_wait)).execute();
	}

	@Override
	public void shareAnswer() {

		// The same file name is written here and passed to ActivityShare, so both sides read one
		// fixed path that each share overwrites.
		BitmapLoader.cacheImage(this, AppConfig.cacheDir + "share_phote.jpg");
		Intent data = new Intent(this, ActivityShare.class);
		data.putExtra("data_img", AppConfig.cacheDir + "share_phote.jpg");
		data.putExtra("data_url", "http://www.sample.example/mobile/share/history.html?id="
						+ questionId);
		startActivity(data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1002) {
			// Only request 1002 with result 111 submits; the text is escaped before EditAnswerTask
			// sends it with questionId.
			if (resultCode == 111) // 发送正常成功，准备进行其他选项的处理
			{
				String[] ps = new String[2];

				ps[0] = questionId;
				ps[1] = data.getStringExtra("editdata");
				ps[1] = ViewInflater.escapeText(ps[1]);
				EditAnswerTask editTask = new EditAnswerTask(this, ps);
				editTask.prepare(this, getResources().getString(R.string.remind_wait)).execute();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		if (v == this.backLayout)
			finish();
		else if (askButton == v) {
			// The ask button runs ShareTask with only this activity; no extra data is passed.
			ShareTask sTask = new ShareTask(this);
			sTask.prepare(this, getResources().getString(R.string.remind_wait)).execute();
		}

	}

}
