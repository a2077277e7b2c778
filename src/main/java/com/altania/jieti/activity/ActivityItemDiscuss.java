/*
 * Discussion screen for the question id passed in the "which_item_question" extra, with two tabs
 * that each hold a list. initView wires the views, sets DiscussAdapter and ReplyAdapter, then
 * starts LoadDiscussTask. Every network action builds a task object whose prepare returns a
 * LoadingTask showing remind_wait, which is then executed. Choosing a reply target stores
 * currentItem, which openPenalReply reads later. Editor and camera results come back through
 * onActivityResult and are submitted as replies, and insertNewestItem, insertByTime and
 * syncItemStatus keep the shared lists in App.discussCache in step.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.common.ChoiceDialog;
import com.altania.jieti.common.DialogUtil;
import com.altania.jieti.common.LoadingTask;
import com.altania.jieti.app.App;
import com.altania.jieti.util.DataItem;
import com.altania.jieti.util.ItemFinder;
import com.altania.jieti.util.TimeParser;
import com.altania.jieti.util.ViewInflater;
import com.altania.jieti.view.DiscussActionListener;
import com.altania.jieti.view.ItemChooseListener;
import com.altania.jieti.view.ViewReplyIndex;
import com.altania.jieti.view.ViewStandardItemWithOpareScroll;

import java.util.ArrayList;

public class ActivityItemDiscuss extends BaseActivity
		implements
			View.OnClickListener,
			ItemChooseListener,
			DiscussActionListener {

	RelativeLayout titleBack;
	TextView currentTitle;
	RelativeLayout dataPanel1;
	RelativeLayout dataPanel2;
	ListView primaryList;
	ListView secondaryList;
	TextView firstIndex;
	TextView secondIndex;
	ViewStandardItemWithOpareScroll mainQuestion;
	ViewReplyIndex replyIndex;

	String questionId;
	DataItem currentItem;
	String draft = null;
	ArrayList answers = new ArrayList();
	ArrayList replies = new ArrayList();
	BaseAdapter primaryAdapter;
	BaseAdapter secondaryAdapter;
	/**
	 * -1 until a tab is clicked; switchTab treats every value except 0 as the second tab.
	 */
	int selectedTab = -1;
	DataItem selectedItem;
	DataItem cachedItem;

	/**
	 * The task receives the target view and this activity; prepare attaches the wait message
	 * before execute starts it.
	 */
	private void loadWithView(View target) {
		ViewActionTask vTask = new ViewActionTask(this, target);
		LoadingTask task = vTask.prepare(this, getResources().getString(R.string.remind_wait));
		task.execute();
	}

	private void submitReply(String[] parameters) {
		ReplySubmitTask submitTask = new ReplySubmitTask(this, parameters);
		LoadingTask task = submitTask.prepare(this, getResources().getString(R.string.remind_wait));
		task.execute();
	}

	final void insertNewestItem(DataItem item) {

		// Only items written by the logged-in user can go into newestItems; other authors only get
		// the status sync.
		if (item.author.getUsername().compareTo(App.userInfo.getUsername()) == 0) {
			// The ids are compared as numbers: a head id "118" lets "120" in but not "118" again,
			// so the same item is not inserted twice. Integer.valueOf throws NumberFormatException
			// on a non-numeric id.
			if (App.discussCache.newestItems.isEmpty()
					|| Integer.valueOf(item.id) > Integer
							.valueOf(((DataItem) App.discussCache.newestItems.get(0)).id)) {
				App.discussCache.newestItems.add(0, item);
			}

		}
		syncItemStatus(item);
	}
	
	final void insertByTime(DataItem item) {

		// Same author rule as insertNewestItem, but the item is ordered by parsed time. An empty
		// list gets nothing, and no status sync follows.
		if (item.author.getUsername().compareTo(App.userInfo.getUsername()) == 0) {
			
			if (!App.discussCache.newestItems
					.isEmpty()){
				long ct=TimeParser.parseTime(item.time, TimeParser.format);
				long lt=TimeParser.parseTime(((DataItem) App.discussCache.newestItems.get(0)).time, TimeParser.format);
				if(ct>lt)
					App.discussCache.newestItems.add(0, item);
			}

		}
		
	}
	/**
	 * 同步讨论项中项目的状态
	 */
	private void syncItemStatus(DataItem item) {

		// 这个地方就是说，如果查询到某个数据的话，那么久改变它的状态
		DataItem c = ItemFinder.findById(App.discussCache.allItems, item.id);
		if (c != null)
			c.status = item.status;

		c = ItemFinder.findById(App.discussCache.newestItems, item.id);
		if (c != null)
			c.status = item.status;
		c = ItemFinder.findById(App.discussCache.replyItems, item.id);
		if (c != null)
			c.status = item.status;
		c = ItemFinder.findById(App.discussCache.questionItems, item.id);
		if (c != null)
			c.status = item.status;
		c = ItemFinder.findById(App.discussCache.answerItems, item.id);
		if (c != null)
			c.status = item.status;
	}

	private void initAdapters() {
		primaryAdapter = new DiscussAdapter(this);
		secondaryAdapter = new ReplyAdapter(this);
		primaryList.setAdapter(primaryAdapter);
		secondaryList.setAdapter(secondaryAdapter);
	}

	/**
	 * Tab 0 shows the first panel and makes the reply input INVISIBLE, keeping its layout space.
	 * Any other tab shows the second panel and the reply input.
	 */
	final void switchTab() {

		if (selectedTab == 0) {
			dataPanel1.setVisibility(View.VISIBLE);
			dataPanel2.setVisibility(View.GONE);
			firstIndex.setSelected(true);
			secondIndex.setSelected(false);
			firstIndex.setBackgroundResource(R.color.white);
			secondIndex.setBackgroundResource(R.color.trans_parent);
			findViewById(R.id.reply_index).setVisibility(View.INVISIBLE);

		} else {
			dataPanel1.setVisibility(View.GONE);
			dataPanel2.setVisibility(View.VISIBLE);
			firstIndex.setSelected(false);
			secondIndex.setSelected(true);
			secondIndex.setBackgroundResource(R.color.white);
			firstIndex.setBackgroundResource(R.color.trans_parent);
			findViewById(R.id.reply_index).setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initView() {

		/**
		 * 初始化基本控件
		 */
		setContentView(R.layout.view_item_discuss);
		titleBack = (RelativeLayout) findViewById(R.id.view_title_back_back);
		
		Intent data = getIntent();
		// getExtras() must be non-null; the caller has to supply both "title_back_name" and
		// "which_item_question".
		String name = data.getExtras().getString("title_back_name");

		((TextView) findViewById(R.id.view_title_back_back_text)).setText(name);
		currentTitle = ((TextView) findViewById(R.id.view_title_back_current_title));
		titleBack.setOnClickListener(this);
		questionId = data.getExtras().getString("which_item_question");
		dataPanel1 = (RelativeLayout) findViewById(R.id.data_1);
		dataPanel2 = (RelativeLayout) findViewById(R.id.data_2);
		primaryList = (ListView) findViewById(R.id.list_1);
		secondaryList = (ListView) findViewById(R.id.list_2);
		primaryList.setDividerHeight(0);
		secondaryList.setDividerHeight(0);
		primaryList.setSelector(R.color.trans_parent);
		secondaryList.setSelector(R.color.trans_parent);
		firstIndex = (TextView) findViewById(R.id.index_1);
		secondIndex = (TextView) findViewById(R.id.index_2);
		firstIndex.setOnClickListener(this);
		secondIndex.setOnClickListener(this);
		mainQuestion = (ViewStandardItemWithOpareScroll) findViewById(R.id.main_question);
		mainQuestion.setListener(new MainQuestionListener(this));
		replyIndex = (ViewReplyIndex) findViewById(R.id.reply_index);
		replyIndex.setListener(this);
        // Adapters are attached before loadDiscussion so the load task has lists to fill and
        // refresh.
        initAdapters();
		loadDiscussion();
	}

	void refreshAdapter(BaseAdapter adapter) {
		// The lock only orders this call against other code that also synchronizes on the same
		// adapter object.
		synchronized (adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	// 回复功能
	@Override
	public void onReplyTargetChosen(DataItem item) {
		// openPenalReply dereferences currentItem, so a target has to be chosen before the penal
		// reply editor is opened.
		currentItem = item;
		// Example: a 15-character nickname is cut by ViewInflater.shorten to a limit of 10 before
		// forming the "@name:" hint.
		replyIndex.setHint("@"
				+ ViewInflater.shorten(currentItem.author.getNickname(), 10)
				+ ":");
	}

	public void submitTextReply(String replyText) {
		TextSubmitTask task = new TextSubmitTask(this, replyText);
		LoadingTask mTask = task.prepare(this, getResources().getString(R.string.remind_wait));
		mTask.execute();
	}

	public void submitReplyData(String[] data) {

		EditSubmitTask task = new EditSubmitTask(this, data);
		LoadingTask mtask = task.prepare(this, getResources().getString(R.string.remind_wait));
		mtask.execute();
	}

	public void loadDiscussion() {

		LoadDiscussTask task = new LoadDiscussTask(this);
		LoadingTask mTask = task.prepare(this, getResources().getString(R.string.remind_wait));
		mTask.execute();

	}

	@Override
	public void onPanelHidden() {

	}

	@Override
	public void onAdoptAnswer(DataItem item) {

		final String[] stringItems = {"确定", "取消"};
		final ChoiceDialog choiceDailog = new ChoiceDialog(this);
		// The listener gets both the item and the dialog so it can act on the chosen entry.
		AdoptDialogListener listener = new AdoptDialogListener(this, item,
				choiceDailog);
		choiceDailog.setTitleAndMessage("你选择操作", "采纳最佳答案后不可修改", -1).setItems(stringItems)
				.setListener(listener).show();

	}
	
	@SuppressLint("NewApi")
	@Override
	public void onReplySubmit(String content) {

		// Null or empty content only shows a message; String.isEmpty is the reason for the NewApi
		// suppression.
		if (content == null || content.isEmpty())
			DialogUtil.showMessage(this, "内容不能为空!");
		else
			submitReplyData(new String[]{questionId, content});
	}

	@Override
	public void openCamera() {

		Intent data = new Intent(this, ActivityCamera.class);
		// Request code 1013 is the camera case in onActivityResult.
		startActivityForResult(data, 1013);
	}

	@Override
	public void openPenalReply() {

		Intent data = new Intent(this, ActivityPenalReply.class);
		data.putExtra("@", ViewInflater.shorten(
				currentItem.author.getNickname(), 10));
		// Request code 1002 is the editor case in onActivityResult; it reads currentItem's author.
		startActivityForResult(data, 1002);
	}

	/**
	 * 涵盖至少三个功能的活动返回方法的重写
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 111 is handled; any other result goes straight to super.
		if (resultCode == 111)
		{
			String ps[] = new String[2];
			switch (requestCode) {
				case 1002 :
					ps[0] = questionId;
					ps[1] = data.getStringExtra("editdata");
					submitReplyData(ps);
					break;
				case 1013 :
					ps[0] = questionId;
					// A returned "photofile" of a.jpg is sent as the text \photo{a.jpg}.
					ps[1] = "\\photo{"
							+ data.getStringExtra("photofile") + "}";
					submitReplyData(ps);
					break;
				// Unlike 1002, this case escapes the edited text and sends it through
				// ReplySubmitTask instead of EditSubmitTask.
				case 1015 :	
					ps[0] = questionId;
					ps[1] = data.getStringExtra("editdata");
					ps[1] = ViewInflater.escapeText(ps[1]);
					submitReply(ps);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// Views are matched by identity with the stored fields, not by id.
		if (v == titleBack)
			finish();
		else if (firstIndex == v) {
			selectedTab = 0;
			switchTab();
		} else if (secondIndex == v) {
			selectedTab = 1;
			switchTab();
		}

	}

}
