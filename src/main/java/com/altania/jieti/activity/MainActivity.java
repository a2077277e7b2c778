/*
 * Runs the main screen: a pager of four pages, a tab bar with an empty spacer in the middle, and
 * buttons and reminders for asking questions. initView builds the pages, tabs, animations and
 * handler, and stores the instance in App.mainActivity until onDestroy clears it. Questions come
 * in from onActivityResult, from pendingContent when the screen resumes, and from outside callers
 * through submitQuestion. submitQuestion sends text made up entirely of a \photo{...} wrapper to
 * the photo upload task and all other text to QuestionSubmitTask. A tab click keeps tab icons,
 * title colours and the pager in step and hides mainLayout with a scale animation.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.dialog.DialogUtil;
import com.altania.jieti.util.ViewInflater;
import com.altania.jieti.view.ViewMainTab;
import com.altania.jieti.view.ViewMessage;
import com.altania.jieti.view.ViewPagerBase;
import com.altania.jieti.view.ViewPagerPage1;
import com.altania.jieti.view.ViewPagerPage3;
import com.altania.jieti.view.ViewPagerPage4;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * These are Message.what codes; sendUpdateMessage posts messageUpdate to handler.
	 */
	public static int messageUpdate = 1234;
	public static int messageOther = 1235;
	public ViewPagerBase viewPager;
	LinearLayout tabLayout;
	/**
	 * This field is static, so every instance shares it. It holds the event time of the last back
	 * press that did not exit.
	 */
	private static long lastBackTime = 0;
	/**
	 * Indexed by tab position, so it needs at least as many entries as str_arr_main_tab.
	 */
	int[] tabIcons = 
		{R.drawable.ask_index_1, 
			R.drawable.xiaoxi_index_1, 
			R.drawable.quanzi_index_1, 
			R.drawable.wo_index_1};
	int[] tabIconsSelected = 
		{R.drawable.ask_index_2, 
			R.drawable.xiaoxi_index_2,
			R.drawable.quanzi_index_2, 
			R.drawable.wo_index_2};
	ViewPagerPage1 pageOne;
	ViewMessage pageTwo;
	/**
	 * Holds the ViewMainTab buttons in tab order, so index i matches tabIcons[i] and pager page i.
	 */
	ArrayList tabButtons;
	ViewPagerPage4 pageFour;
	Animation showAnim, hideAnim;
	Handler handler;
	LinearLayout askButton;
	
	LinearLayout askImageLayout;
	
	LinearLayout askMiddle;
	
	/**
	 * 主界面
	 */
	RelativeLayout mainLayout;
	
	/**
	 * 文字提醒
	 */
	RelativeLayout remindAsk;
	
	/**
	 * 图片提醒
	 */
	RelativeLayout remindAskPic;
	
	/**
	 * onResume submits pendingContent as a question and then clears it; pendingExtra is not
	 * cleared.
	 */
	public String pendingContent;
	public String pendingExtra;
	
	/**
	 * 初始化动画
	 */
	private void initAnimations()
	{
		//放大
		showAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Both animations scale about the view's centre over 400 ms.
		showAnim.setDuration(400);
		//缩小
		hideAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		hideAnim.setDuration(400);
	}
		
	@Override
	@SuppressLint("HandlerLeak")
	public void initView()
	{
		setContentView(R.layout.activity_main);
		/**
		 * 初始化view
		 */
		viewPager = (ViewPagerBase) findViewById(R.id.activity_main_viewpager);
		tabLayout = (LinearLayout) findViewById(R.id.activity_main_tab);
		
		
		View viewTest = findViewById(R.id.main);
		viewTest.setOnTouchListener(new MainTouchListener(this));
		/**
		 * 加载生成默认动画
		 */
		initAnimations();
		
		/**
		 * 获取tab名字
		 */
		String[] str = this.getResources().getStringArray(R.array.str_arr_main_tab);
		
		ArrayList pages = new ArrayList();
		/**
		 * 先初始化页面 在初始化布局
		 */
		pageFour = new ViewPagerPage4(this);
		pageOne = new ViewPagerPage1(this);
		pageTwo = new ViewMessage(this);
		ViewPagerPage3 pageThree = new ViewPagerPage3(this);
		// The order of this list sets the pager index that each tab index selects.
		pages.add(pageOne);
		pages.add(pageTwo);
		pages.add(pageThree);
		pages.add(pageFour);
		
		viewPager.setPages(pages);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		
		tabButtons = new ArrayList();
		/**
		 * 初始化tab
		 */
		for (int i = 0; i < str.length; i++)
		{
			ViewMainTab tab = new ViewMainTab(this).setIcon(tabIcons[i]);
			tab.setTitle(str[i]);
			tab.setOnClickListener(this);
			tabLayout.addView(tab);
			tabButtons.add(tab);
		}
		
		/**
		 * 空布局
		 */
		FrameLayout frame = new FrameLayout(this);
		frame.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		// The spacer goes in at str.length / 2. With four tabs that is index 2, which shifts the
		// later tabs in tabLayout, so onClick uses tabButtons indices instead of child indices.
		tabLayout.addView(frame, str.length / 2);
		
		if (App.defaultPageFlag)
		{
			viewPager.setCurrentItem(0);
		}
		else
		{
			viewPager.setCurrentItem(0);
		}
		
		/**
		 * 默认tabicon颜色设定
		 */
		((ViewMainTab) tabLayout.getChildAt(0)).setIcon(tabIconsSelected[0]);
		((ViewMainTab) tabLayout.getChildAt(0)).setTitleColor(R.color.main_sel);
		
		if (App.autoRefresh)
		{
			this.startBackgroundTask(false);
		}
		
		/*
		 * 消息
		 */
		handler = new MainHandler(this);
		
		
		/*
		 * 记录主界面实例
		 */
		App.mainActivity = this;

		askButton = (LinearLayout) findViewById(R.id.ask);
		askImageLayout = (LinearLayout)findViewById(R.id.img_ask);
		askMiddle = (LinearLayout)findViewById(R.id.ask_middle);
		mainLayout = (RelativeLayout)findViewById(R.id.main);
		
		findViewById(R.id.to_help).setOnClickListener(new HelpClickListener(this));
		askMiddle.setOnClickListener(new AskMiddleClickListener(this));
		askButton.setOnClickListener(new AskClickListener(this));
		askImageLayout.setOnClickListener(new AskImageClickListener(this));
		
		remindAsk = (RelativeLayout)findViewById(R.id.remind_ask);
		remindAskPic = (RelativeLayout)findViewById(R.id.remind_ask_pic);
		
		if (App.showAskRemind)
		{
			remindAsk.setVisibility(View.VISIBLE);
		}
		
		mainLayout.setVisibility(View.VISIBLE);
	}

	public void startBackgroundTask(Boolean value)
	{
		new MainBackgroundTask(this, value).execute(new Integer[0]);
	}
	
	/**
	 * 发送文本到页面一
	 * @param data
	 */
	public void sendText(String data)
	{
		pageOne.receiveText(data);
	}

	/**
	 * 文本到提交问题
	 * @param datas
	 */
	public void submitQuestion(String[] datas)
	{
		// For example, with "\\photo{a.jpg}" (13 characters) the prefix is found at 0. If findEnd
		// returns 12, the last index, substring(7, 12) gives "a.jpg", which replaces datas[0] in
		// place and is uploaded. Otherwise the whole text is submitted as a question.
		String dataStr = datas[0];
		int b = 0;
		int e = 0;
		if(dataStr.indexOf("\\photo{") == b)
		{
			e = ViewInflater.findEnd(dataStr, "\\photo{", "}", b, e);
			if(e == dataStr.length() - 1)
			{
				dataStr = dataStr.substring("\\photo{".length(), e);
				datas[0] = dataStr;
				uploadPhoto(datas);
				return;
			}
		}
		new QuestionSubmitTask(this, datas).withProgress(this, getResources().getString(R.string.ask)).execute(new Integer[0]);
	}
	
	public void sendUpdateMessage()
	{
		Message msg = new Message();
		msg.what = MainActivity.messageUpdate;
		this.handler.sendMessage(msg);
	}
	
	public void uploadPhoto(String[] datas)
	{
		new QuestionPhotoUploadTask(this, datas).withProgress(this, getResources().getString(R.string.ask)).execute(new Integer[0]);
	}
	
	public void refreshPageFour()
	{
		pageFour.refresh();
	}
	
	//更新页面一
	public void reloadPageOne()
	{
		pageOne.reload();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == 111)
		{
			if (requestCode == 1001)
			{
				String str = data.getStringExtra("editdata");
				String[] values = new String[1];
				values[0] = str;
				// Null or empty edited text is dropped. This array has one slot, while onResume
				// passes two.
				if (values[0] != null && !values[0].isEmpty())
				{
					submitQuestion(values);
				}
			}
			else if(requestCode == 1010)
			{
				pageFour.update();
			}
			else if (requestCode == 1012)
			{
				// The photo path is uploaded directly, skipping the \photo{ parsing in
				// submitQuestion.
				String photopath = data.getStringExtra("photofile");
				String[] values = new String[1];
				values[0] = photopath;
				uploadPhoto(values);				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v)
	{
		// One pass selects the clicked tab, moves the pager to its index and resets every other
		// tab.
		for (int i = 0; i < tabButtons.size(); i++)
		{
			if (v == tabButtons.get(i))
			{
				((ViewMainTab) tabButtons.get(i)).setIcon(tabIconsSelected[i]);
				((ViewMainTab) tabButtons.get(i)).setTitleColor(R.color.main_sel);
				viewPager.setCurrentItem(i);
			}
			else
			{
				((ViewMainTab) tabButtons.get(i)).setIcon(tabIcons[i]);
				((ViewMainTab) tabButtons.get(i)).setTitleColor(R.color.white);
			}
			
			// The check sits inside the loop, but after the first hide mainLayout is INVISIBLE, so
			// the animation runs at most once per click.
			if (mainLayout.getVisibility() == View.VISIBLE)
			{
				mainLayout.clearAnimation();
				mainLayout.startAnimation(hideAnim);
				mainLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		App.mainActivity = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// A second back press within 3000 ms of the recorded one exits. Otherwise the time is
			// recorded and a hint is shown.
			if (event.getEventTime() - lastBackTime < 3000)
			{
				finish();
			}
			else
			{
				lastBackTime = event.getEventTime();
				DialogUtil.showMessage(this, "再按一次返回键退出程序");
			}
			
			// Consuming the key stops the default back handling from closing the screen on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart()
	{
		pageFour.refresh();
		super.onRestart();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume()
	{
		pageFour.resume();

		if (this.getIntent() != null)
		{
			if (this.pendingContent != null && !this.pendingContent.isEmpty())
			{
				viewPager.setCurrentItem(0);
				String[] values = new String[2];
				values[0] = this.pendingContent;
				values[1] = this.pendingExtra;
				this.pendingContent = null;
				this.submitQuestion(values);
			}
		}

		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
			
		super.onStart();
	}
}
