/*
 * Tracks an animation on a ViewListElastic: animationFinished stays false while it runs. At the
 * end the animation is cleared, the view is laid out again at restoreRect, and restoreRect is
 * emptied.
 */
package chen.xiaowu.pub.view;

import android.view.animation.Animation;

class ElasticAnimationListener implements Animation.AnimationListener
{
	final ViewListElastic elastic;

	ElasticAnimationListener(ViewListElastic elastic)
	{
		this.elastic = elastic;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		elastic.clearAnimation();
		elastic.layout(elastic.restoreRect.left, elastic.restoreRect.top,
				elastic.restoreRect.right, elastic.restoreRect.bottom);
		elastic.restoreRect.setEmpty();
		elastic.animationFinished = true;
		
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		elastic.animationFinished = false;

	}
}
