package chen.xiaowu.pub.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/*****
 * a vertical layout holding a header, a content view and a footer;
 * the header and footer can be pulled out to trigger a refresh;
 *****/
public abstract class BidirectionalPullLayout extends LinearLayout
{
	/**
	 * Pulled flags last for one drag; loading flags stay set from the refresh callback until
	 * resetTop or resetBottom.
	 */
	private boolean bottomLoading = false;
	private boolean topLoading = false;
	private boolean topPulled = false;
	private boolean bottomPulled = false;
	private boolean topEnabled = false;
	private boolean bottomEnabled = false;
	/**
	 * The armed flags alternate so each hint callback fires once per threshold crossing; which
	 * flag enables which hint differs between top and bottom.
	 */
	private boolean topReleaseArmed = false;
	private boolean bottomCancelArmed = false;
	private boolean topCancelArmed = false;
	private boolean bottomReleaseArmed = false;
	public View header;
	public View footer;
	public View content;
	Context context;
	/**
	 * 0 means no touch recorded, so a move from a touch exactly at y == 0 is skipped.
	 */
	float lastTouchY = 0;
	boolean firstLayout = true;

	private FrameLayout contentFrame;
	private FrameLayout headerFrame;
	private FrameLayout footerFrame;

	public BidirectionalPullLayout(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	/****************
	 * release whichever end is pulled or loading
	 * 
	 * @param d
	 *            distance
	 ****************/
	private void release(float d)
	{
		// Both ends can be released by one gesture; each release ignores the distance passed.
		if (topPulled || topLoading)
			releaseTop(d);
		if (bottomPulled || bottomLoading)
			releaseBottom(d);
	}

	/*****
	 * move the top or bottom view
	 *****/
	private void move(float distance)
	{
		// Both are called, but each does nothing while the other end is pulled.
		pullTop(distance);
		pullBottom(distance);
	}

	private void initViews()
	{
		this.setOrientation(VERTICAL);

		contentFrame = new FrameLayout(context);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		contentFrame.setLayoutParams(p);

		headerFrame = new FrameLayout(context);
		footerFrame = new FrameLayout(context);
		// Header and footer wrap their content; the content frame is resized to the full height in
		// onSizeChanged, so at rest only the content is visible.
		headerFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		footerFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		addView(headerFrame);
		addView(contentFrame);
		addView(footerFrame);

		initLayout();
	}

	/********
	 * user defined the layout
	 ********/
	public abstract void initLayout();

	/********************
	 * set pull-down && pull-up views;
	 ********************/
	public void setViews(View content, View head, View foot)
	{
		// Each non-null view is added to its frame; calling again adds another child rather than
		// replacing it.
		if (head != null)
		{
			headerFrame.addView(head);
			this.header = head;
		}
		if (foot != null)
		{
			footerFrame.addView(foot);
			this.footer = foot;
		}
		if (content != null)
		{
			content.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentFrame.addView(content);
			this.content = content;
		}
	}

	public void setTopEnabled(boolean b)
	{
		topEnabled = b;
	}

	/********************
	 * release the bottom, execute the onBottomRefresh() function if it was
	 * pulled far enough;
	 * 
	 * @return true if a refresh was started
	 *******************/
	public boolean releaseBottom(float amount)
	{
		boolean triggered = false;
		if (this.bottomPulled)
		{
			this.bottomPulled = false;
			// The footer must be fully shown plus 10px: with header 100 and footer 80, scrollY
			// must reach 190, then it settles at 180.
			if (footer != null
					&& getScrollY() >= headerFrame.getHeight()
							+ footerFrame.getHeight() + 10)
			{
				scrollTo(0, headerFrame.getHeight() + footerFrame.getHeight());
				bottomCancelArmed = false;
				bottomReleaseArmed = false;
				// While already loading, the view only settles and no second refresh starts.
				if (!bottomLoading)
				{
					onBottomRefresh();
					bottomLoading = true;
					triggered = true;
				}
			} else
			{
				// Not far enough: back to the rest position, header hidden above.
				scrollTo(0, headerFrame.getHeight());
			}
		}
		return triggered;
	}

	public void setBottomEnabled(boolean pullFootEnabled)
	{
		this.bottomEnabled = pullFootEnabled;
	}

	/***********
	 * true if top or bottom is pulled
	 *********/
	public boolean isBusy()
	{
		// Loading alone does not count as busy, so touches reach the content during a refresh.
		return topPulled || bottomPulled;
	}

	/************
	 * release the top, execute the onTopRefresh() function if it was pulled
	 * far enough;
	 * 
	 * @return true if a refresh was started
	 ************/
	public boolean releaseTop(float amount)
	{
		boolean trigger = false;
		if (this.topPulled)
		{
			this.topPulled = false;
			// scrollY 0 shows the whole header, so -10 means 10px past it; the view settles at 0,
			// keeping the header visible while loading.
			if (header != null && getScrollY() <= -10)
			{
				scrollTo(0, 0);
				topReleaseArmed = false;
				topCancelArmed = false;
				if (!topLoading)
				{
					onTopRefresh();
					topLoading = true;
					trigger = true;
				}
			} else
			{
				topReleaseArmed = false;
				topCancelArmed = false;
				scrollTo(0, headerFrame.getHeight());
			}
		}
		return trigger;
	}

	/***************
	 * set what should happen when top loading;
	 ***************/
	public abstract void onTopRefresh();

	/*******************
	 * pull the top
	 * 
	 * @param amount
	 *            when bottom pulled, this will not act
	 *******************/
	public void pullTop(float amount)
	{
		// The view moves half the finger distance: a 40px drag scrolls 20px.
		amount *= .5;
		if (!bottomPulled)
		{
			// A downward finger move (positive amount) lowers scrollY and reveals the header.
			int scrollAmount = (int) (-amount + getScrollY());
			if (scrollAmount < headerFrame.getHeight())
			{
				if (scrollAmount < -10 && topCancelArmed)
				{
					topReleaseArmed = true;
					topCancelArmed = false;
					onTopReleaseHint();
				} else if (scrollAmount > 0 && topReleaseArmed)
				{
					topReleaseArmed = false;
					topCancelArmed = true;
					onTopCancelHint();
				}
			}
			if (topPulled)
			{
				// Pushed back past the rest point: the pull ends and the view is pinned at rest.
				if (scrollAmount >= headerFrame.getHeight())
				{
					scrollTo(0, headerFrame.getHeight());
					topPulled = false;
					topCancelArmed = false;
				} else
					scrollTo(0, scrollAmount);
			} else
			{
				// A pull starts only when enabled and the halved move exceeds 1px downward,
				// beginning 1px above rest.
				if (isTopEnabled() && amount > 1)
				{
					topPulled = true;
					topCancelArmed = true;
					scrollTo(0, headerFrame.getHeight() - 1);
					onTopPulled();
				}
			}
		}
	}

	/**************
	 * set what should happen when top pulled;
	 **************/
	public abstract void onTopPulled();

	/***********************
	 * pull the bottom
	 * 
	 * @param amount
	 *            when top pulled, this will not act
	 ***********************/
	public void pullBottom(float amount)
	{
		amount *= .5;
		if (!topPulled)
		{
			int scrollAmount = (int) (-amount + getScrollY());
			if (bottomPulled)
			{
				// Same threshold as releaseBottom: the footer fully shown plus 10px.
				if (scrollAmount >= headerFrame.getHeight()
						+ footerFrame.getHeight() + 10 && bottomReleaseArmed)
				{
					bottomCancelArmed = true;
					bottomReleaseArmed = false;
					onBottomReleaseHint();
				} else if (scrollAmount < headerFrame.getHeight()
						+ footerFrame.getHeight() && bottomCancelArmed)
				{
					bottomCancelArmed = false;
					bottomReleaseArmed = true;
					onBottomCancelHint();
				}
				// Pushed back to rest: the pull ends and the footer is hidden again.
				if (scrollAmount <= headerFrame.getHeight())
				{
					bottomPulled = false;
					bottomReleaseArmed = false;
					scrollTo(0, headerFrame.getHeight());
					footerFrame.setVisibility(View.GONE);
				} else
					scrollTo(0, scrollAmount);
			} else
			{
				// amount < -1 means the finger moved up by more than 2px before halving.
				if (isBottomEnabled() && amount < -1)
				{
					footerFrame.setVisibility(View.VISIBLE);
					bottomPulled = true;
					bottomReleaseArmed = true;
					scrollTo(0, headerFrame.getHeight() + 1);
					onBottomPulled();
				}
			}
		}
	}

	/******************
	 * called when the top is pulled far enough to refresh on release;
	 ******************/
	public abstract void onTopReleaseHint();

	/*****
	 * set what should happen when top cancel hint;
	 ****/
	public abstract void onTopCancelHint();

	/***************
	 * set what should happen when bottom loading;
	 ***************/
	public abstract void onBottomRefresh();

	/******************
	 * set what should happen when bottom pulled;
	 ******************/
	public abstract void onBottomPulled();

	/******
	 * called when bottom release hint
	 *****/
	public abstract void onBottomReleaseHint();

	/******
	 * called when bottom cancel hint
	 *****/
	public abstract void onBottomCancelHint();

	/***************
	 * reset the top view status and layout;
	 ****************/
	public void resetTop()
	{
		// Clears loading so the next release can start another refresh; call it once the top
		// refresh completes.
		topPulled = false;
		topLoading = false;
		scrollTo(0, headerFrame.getHeight());
	}

	/****************
	 * reset the bottom view status and layout;
	 ***************/
	public void resetBottom()
	{
		bottomPulled = false;
		bottomLoading = false;
		scrollTo(0, headerFrame.getHeight());
	}

	public boolean isTopEnabled()
	{
		return topEnabled;
	}

	public boolean isBottomEnabled()
	{
		return bottomEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// getAction() carries the pointer index for secondary pointers, so ACTION_POINTER_DOWN and
		// ACTION_POINTER_UP fall through unhandled.
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float f = ev.getY() - lastTouchY;
			lastTouchY = 0;
			release(f);
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY != 0)
				move(ev.getY() - lastTouchY);
			lastTouchY = ev.getY();
			break;
		}
		// While either end is pulled, the gesture is taken from the content.
		return isBusy() ? true : super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// Runs once, after the header has a height: scrolls to rest and sizes the footer frame to
		// the footer, if one was set by setViews.
		if (headerFrame.getHeight() != 0 && firstLayout)
		{
			firstLayout = false;
			scrollTo(0, headerFrame.getHeight());
			if (footer != null)
			{
				LayoutParams p = (LayoutParams) (footerFrame.getLayoutParams());
				p.height = footer.getHeight();
				footerFrame.requestLayout();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The content frame takes this layout's full size, so the header and footer lie outside
		// the viewport and appear only by scrolling.
		LayoutParams p = (LayoutParams) contentFrame.getLayoutParams();
		if (p.height != h)
			p.height = h;
		if (p.width != w)
			p.width = w;
		contentFrame.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float f = event.getY() - lastTouchY;
			lastTouchY = 0;
			release(f);
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY != 0)
				move(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		}
		// Every touch is consumed so a pull can continue after the intercept.
		return true;
	}
}
