/*
 * Header for pull-to-refresh that shows an arrow, a status text, a progress indicator and the time
 * since the last refresh. initView inflates the layout, looks up its children and builds two 150
 * ms rotations that flip the arrow to -180 degrees and back again. state decides whether the arrow
 * rests as drawn (PULL_DOWN) or turned 180 degrees by an image matrix (PULL_UP), and which prompt
 * text goes with it. The show methods are called as the pull moves through its phases, and
 * showLoaded records a new refresh time that updateTime displays.
 */
package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import chen.xiaowu.pub.DrawableRes;
import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.LayoutRes;
import chen.xiaowu.pub.StringRes;
import chen.xiaowu.pub.util.DateUtils;
import chen.xiaowu.pub.util.Utils;

public class PullHeaderView extends AsyncFrameLayout
{
	private final static int PULL_DOWN = 0;
	private final static int PULL_UP = 1;
	ImageView arrowImage;
	private ImageView.ScaleType arrowScaleType;
	View progressBar;
	TextView statusText;
	View timeView;
	TextView timeText;
	Animation flipUpAnim;
	Animation flipDownAnim;
	/**
	 * Time in milliseconds of the last completed refresh; it is set when initView runs and again
	 * by showLoaded.
	 */
	long lastUpdateTime;
	int state = PULL_DOWN;

	public PullHeaderView(Context c)
	{
		super(c);
	}

	@Override
	public void initView()
	{
		Utils.inflateView(context, LayoutRes.view_pub_head_root_pull, this);
		arrowImage = (ImageView) findViewById(IdRes.id_pub_refresh_img);
		// The layout's own scale type is saved so PULL_DOWN can restore it after PULL_UP has
		// switched to MATRIX.
		arrowScaleType = arrowImage.getScaleType();
		progressBar = findViewById(IdRes.id_pub_refresh_progress);
		statusText = (TextView) findViewById(IdRes.id_pub_refresh_status);
		timeView = findViewById(IdRes.id_pub_refresh_show_time);
		timeText = (TextView) findViewById(IdRes.id_pub_refresh_time);
		flipUpAnim = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnim.setDuration(150);
		// setFillAfter keeps the arrow at its final angle after the rotation ends instead of
		// snapping back.
		flipUpAnim.setFillAfter(true);
		flipDownAnim = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnim.setDuration(150);
		flipDownAnim.setFillAfter(true);

		lastUpdateTime = System.currentTimeMillis();
		updateTime();
	}

	public void setState(int state)
	{
		// Any value other than PULL_UP is treated as PULL_DOWN.
		if (state == PULL_UP)
			this.state = PULL_UP;
		else
			this.state = PULL_DOWN;
		switch (this.state)
		{
		case PULL_UP:
			// setImageMatrix only takes effect under the MATRIX scale type; rotating about the
			// drawable's intrinsic centre turns the arrow in place.
			arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
			Drawable d = getResources().getDrawable(
					DrawableRes.pub_refresh_arrow);
			Matrix matrix = new Matrix();
			matrix.setRotate(180, d.getIntrinsicWidth() / 2f,
					d.getIntrinsicHeight() / 2f);
			arrowImage.setImageMatrix(matrix);
			break;
		case PULL_DOWN:
			arrowImage.setScaleType(arrowScaleType);
			arrowImage.setImageResource(DrawableRes.pub_refresh_arrow);
			break;
		}
	}

	public void showPullDownHint(boolean recover)
	{
		if (recover)
		{
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipDownAnim);
		}
		statusText.setText(getResources().getString(
				StringRes.string_pub_head_down_for_loading));
	}

	public void showLoading()
	{
		// While loading, the time line and the arrow are hidden and only the progress indicator
		// shows; showLoaded reverses each of these.
		timeView.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		statusText.setText(getResources().getString(
				StringRes.string_pub_loading));
		progressBar.setVisibility(View.VISIBLE);
	}

	public void showReleaseHint(boolean recover)
	{
		if (recover)
		{
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipDownAnim);
		}
		statusText.setText(getResources().getString(
				StringRes.string_pub_root_up_for_loading));
	}

	public void showPullUpHint()
	{
		// The arrow is shown again here because showLoading hides it.
		arrowImage.setVisibility(View.VISIBLE);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnim);
		statusText.setText(getResources().getString(
				StringRes.string_pub_up_for_loading));
	}

	public void showLoaded()
	{
		timeView.setVisibility(View.VISIBLE);
		// This only records the time; the displayed text changes the next time updateTime runs.
		lastUpdateTime = System.currentTimeMillis();
		arrowImage.setVisibility(View.VISIBLE);
		statusText.setText(getResources().getString(
				StringRes.string_pub_loaded));
		progressBar.setVisibility(View.GONE);
	}

	public void updateTime()
	{
		timeView.setVisibility(View.VISIBLE);
		timeText.setText(DateUtils.timeAgo(lastUpdateTime));
		progressBar.setVisibility(View.GONE);
		// Applying state again restores the arrow's resting orientation and the prompt that
		// matches it.
		setState(state);
		statusText.setText(getResources()
				.getString(
						state == PULL_DOWN ? StringRes.string_pub_head_down_for_loading
								: StringRes.string_pub_root_up_for_loading));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
