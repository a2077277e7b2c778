/*
 * Full-size overlay inflated from a layout that consumes every touch, so the views beneath it
 * receive none. attachTo adds it centred and matching the parent's size, and detachFrom removes
 * and hides it.
 */
package chen.xiaowu.pub.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import chen.xiaowu.pub.LayoutRes;
import chen.xiaowu.pub.util.Utils;

public class LoadingView extends RelativeLayout
{
	Context context;

	public LoadingView(Context context)
	{
		super(context); 
		this.context = context;
		initView();
	}
	
	public void initView()
	{
		Utils.inflateView(context, LayoutRes.view_pub_loding, this);
	}

	public void attachTo(ViewGroup parent)
	{
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.addRule(CENTER_IN_PARENT);
		setVisibility(View.VISIBLE);
		// Adding a view that already has a parent throws IllegalStateException, so each attachTo
		// must be paired with detachFrom.
		parent.addView(this, p);
	}

	public void detachFrom(ViewGroup parent)
	{
		parent.removeView(this);
		setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}
}
