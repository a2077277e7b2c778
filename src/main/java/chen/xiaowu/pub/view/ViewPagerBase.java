/*
 * A ViewPager base that keeps a raw list of page views, attaches a PageLoopListener in both
 * constructors, and builds a new adapter whenever the list is replaced.
 */
package chen.xiaowu.pub.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

public class ViewPagerBase extends ViewPager{
	List views;
	int mode;
	Context context;
	public ViewPagerBase(Context context) {
		super(context);
		this.context = context;
		addOnPageChangeListener(new PageLoopListener(this));
	}

	public ViewPagerBase(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		addOnPageChangeListener(new PageLoopListener(this));
	}
	
	public int getPageCount(){
		// This is valid only after setViews, because views is null until then.
		return views.size();
	}
	
	public void setViews(List views){
		this.views = views;
		updateAdapter();
	}
	
	
	public void updateAdapter(){
		// Each call passes this pager to a new ViewPagerAdapter and installs it, rather than
		// reusing the current adapter.
		ViewPagerAdapter adapater = new ViewPagerAdapter(this);
		setAdapter(adapater);
	}
}
