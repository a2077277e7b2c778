/*
 * Supplies the rows of the similar-questions list in ViewSimiPage. Row 0 is the source question's
 * title, and each later row is one entry of similarList. Rows are built or reused by view type.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altania.jieti.data.ExamItem;
import com.altania.jieti.data.ExamQuestion;
import com.altania.jieti.data.ExerciseItem;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.OfficeItem;
import com.altania.jieti.item.view.QuesTitleView;
import com.altania.jieti.item.view.SimiQuesView;

public class SimiPageAdapter extends BaseAdapter {
	
	final ViewSimiPage page;
	
	public SimiPageAdapter(ViewSimiPage page){
		this.page = page;
	}
	
	@Override
	public int getCount(){
		// No rows at all until the page has an item; with an item but no list there is just the
		// title row.
		if (page.item == null)
			return 0;
		int result = 1;
		// For example, 3 similar questions give 4 rows.
		if (page.similarList != null)
			result = page.similarList.size() + 1;
		return result;
	}
	
	@Override
	public Object getItem(int position){
		// Rows are bound directly from the page's data, so no item object is returned.
		return null;
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View result;
		if (position == 0) {
			// A recycled view is reused only if it is already a title view; otherwise a new one is
			// built.
			if (!(convertView instanceof QuesTitleView))
				result = new QuesTitleView(page.context);
			else 
				result = convertView;
			ExamItem titleItem = null;
			// The title comes from whichever of the three item types the page holds; any other
			// type leaves it null.
			if (page.item instanceof Forum)
				titleItem = ((Forum)page.item).getContent();
			else if (page.item instanceof ExamQuestion)
				titleItem = ((ExamQuestion) page.item).getExam();
			else if (page.item instanceof OfficeItem)
				titleItem = ((OfficeItem) page.item).getExam();
			((QuesTitleView) result).bindTitle(titleItem);
		} else {
			// Position 2 shows similarList entry 1, because row 0 is the title; the position is
			// also passed through as the row's number.
			if (!(convertView instanceof SimiQuesView))
				result = new SimiQuesView(page.context);
			else 
				result = convertView;
			((SimiQuesView) result).bindQuestion(
					(ExerciseItem) page.similarList.get(position - 1), position);
		}
		return result;
	}
}
