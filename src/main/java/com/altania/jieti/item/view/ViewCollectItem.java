/*
 * List row for one collected entry, a ForumMessage whose payload is either a HistoryItem, shown as
 * a note, or a Forum question, shown as a discussion. bind fills in the time, type, subtitle,
 * title formula and collect toggle from the payload. A tap on the toggle starts a
 * CollectToggleTask, which reads this view's collect and forum fields back. A tap anywhere else
 * opens the underlying item. initView must inflate the layout before bind looks up its children.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.R;
import com.altania.jieti.data.ExamQuestion;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.ForumMessage;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.OfficeItem;
import com.altania.jieti.view.ViewMathShow;
import com.altania.jieti.view.ViewRefreshMyCollect;

public class ViewCollectItem extends AsyncFrameLayout implements View.OnClickListener{

	/**
	 * Set by bind and read by onClick and CollectToggleTask, so the row must be bound before it is
	 * tapped.
	 */
	ForumMessage collect;
	/**
	 * The list that CollectToggleTask tells to refresh after a toggle finishes.
	 */
	ViewRefreshMyCollect forum;
	
	public ViewCollectItem(Context context) {
		super(context);
	}
	
	private void toggleCollect(){
		// Starts the task with showHud true; the task updates this row's toggle and the list when
		// it finishes.
		new CollectToggleTask(this,context, true).execute();
	}
	
	@Override
	public void initView() {
		Utils.inflateView(this.context, R.layout.view_ques_collect_item_index, this);
		findViewById(R.id.opare_collect).setOnClickListener(this);
		// The row itself is also a click target, and its clicks fall through to the default branch
		// of onClick.
		setOnClickListener(this);
	}
	
	public void bind(ForumMessage collect,ViewRefreshMyCollect forum) {
		this.forum = forum;
		this.collect = collect;
		
		((TextView)findViewById(R.id.show_time)).setText(this.collect.getMakeTimeText());
		
		String showTitle;
		
		// A HistoryItem payload is labelled as a note, and its title comes from the item it wraps.
		if(this.collect.getPayload() instanceof HistoryItem){
			((TextView)findViewById(R.id.show_type)).setText(context.getString(R.string.note));
			((TextView)findViewById(R.id.show_sub_type)).setText(((HistoryItem)this.collect.getPayload()).getHistoryType(context));
			
			// Items that are neither Forum nor OfficeItem are cast to ExamQuestion.
			if(((HistoryItem)this.collect.getPayload()).getItem() instanceof Forum){
				showTitle = ((Forum)((HistoryItem)this.collect.getPayload()).getItem()).getContent().getContent();
			}
			else if(((HistoryItem)this.collect.getPayload()).getItem() instanceof OfficeItem){
				showTitle = ((OfficeItem)((HistoryItem)this.collect.getPayload()).getItem()).getExam().getContent();
			}
			else{
				showTitle = ((ExamQuestion)((HistoryItem)this.collect.getPayload()).getItem()).getExam().getContent();
			}
		}
		
		else{
			((TextView)findViewById(R.id.show_type)).setText(context.getString(R.string.discuess));
			((TextView)findViewById(R.id.show_sub_type)).setText(new StringBuilder().append(((Forum)this.collect.getPayload()).getRepeat()).append(context.getResources().getString(R.string.answer)).append(" ").append(((Forum)this.collect.getPayload()).isResolved() ? context.getResources().getString(R.string.resolved) : context.getResources().getString(R.string.no_resolved)).toString());
			
			// Any payload that is not a HistoryItem is treated as a Forum. Its subtitle, set just
			// above, is the repeat count, the answer label, a space and then the resolved or
			// unresolved label: for example, a count of 3 on an open question gives "3", the
			// answer label, a space and the unresolved label.
			showTitle = ((Forum)this.collect.getPayload()).getContent().getContent();
		}
		
		// The toggle's selected state follows the payload's favourite flag, the same check
		// CollectToggleTask makes after a request.
		if(this.collect.getPayload() instanceof HistoryItem){
			findViewById(R.id.opare_collect).setSelected(((HistoryItem)this.collect.getPayload()).isFavorite());
		}
		else{
			findViewById(R.id.opare_collect).setSelected(((Forum)this.collect.getPayload()).isFavorite());
		}
		
		((ViewMathShow)findViewById(R.id.id_title)).setFormula(showTitle);
		
	}

	@Override
	public void onClick(View paramView) {
		// Only the toggle has its own case; the row and any other view go to default.
		switch(paramView.getId()){
		case R.id.opare_collect:
			toggleCollect();
			break;
		default:
			// History payloads open through openItem with false, and forum payloads open through
			// openForum; both use the payload id.
			if(this.collect.getPayload() instanceof HistoryItem){
				HistoryItem.openItem(this.context, this.collect.getPayload().getId(), false);
			}
			else{
				HistoryItem.openForum(this.context, this.collect.getPayload().getId());
			}
			
			break;
		}
	}

}
