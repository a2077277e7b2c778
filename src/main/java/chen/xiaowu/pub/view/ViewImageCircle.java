/*
 * Draws its drawable clipped to a circle or a rounded rectangle, chosen by the ViewImageCircle
 * type attribute. onMeasure makes the circle variant square and fixes its center, and
 * onSizeChanged builds the clip rectangle for the rounded variant. onDraw rebuilds a scaled
 * BitmapShader from the current drawable on every draw and paints the shape with it. Images can
 * also be fetched by URL; loaded bitmaps go to CircleImageHandler as a message.
 */
package chen.xiaowu.pub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import chen.xiaowu.pub.Styleable;
import chen.xiaowu.pub.image.BitmapCallback;
import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.image.ImageLoader;

public class ViewImageCircle extends ImageView implements BitmapCallback{
	private final static int TYPE_CIRCLE = 0;
	private final static int TYPE_ROUND = 1;
	
	private RectF clipRect;
	private Paint paint;
	private Context context;
	private Matrix matrix;
	private BitmapShader shader;
	/**
	 * Corner radius in pixels, used only by the rounded variant.
	 */
	private int radius;
	private int size;
	private int shape;
	
	/**
	 * size and center are set only by onMeasure in circle mode; center is both the circle's center
	 * coordinate and its radius.
	 */
	private int center;
	
	Handler handler = new CircleImageHandler(this);
	
	public ViewImageCircle(Context context) {
		super(context);
		this.context = context;
		// With null attrs, obtainStyledAttributes gives the defaults: the circle shape and a 10dp
		// radius.
		initAttributes(null);
	}
	
	public ViewImageCircle(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initAttributes(attrs);
	}
	
	public ViewImageCircle(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle);
		this.context = context;
		initAttributes(attrs);
	}

	private void updateShader() {
		Drawable drawable = getDrawable();
		if(drawable == null) return;
		Bitmap b = BitmapUtil.fromDrawable(drawable);
		// CLAMP repeats the edge pixels wherever the scaled bitmap ends short of the shape.
		shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = 1.0f;
		if(shape==TYPE_CIRCLE){
			int srcWidth = b.getWidth();
			int srcHeight = b.getHeight();
			int minSrc = Math.min(srcWidth, srcHeight);
			// Circle mode scales the shortest bitmap side to the diameter. For example, size 200
			// and a 400x300 bitmap give 200/300 ≈ 0.667, making the image 267x200. The matrix has
			// no translation, so the width beyond the circle is cut on the right.
			scale = 1.0f*size/minSrc;
		}else if(shape==TYPE_ROUND){
			float scaleWidth = 1.0f*getWidth()/b.getWidth();
			float scaleHeight = 1.0f*getHeight()/b.getHeight();
			// Rounded mode takes the larger ratio so the bitmap covers the whole view. For
			// example, a 300x150 view and a 100x100 bitmap give max(3, 1.5) = 3.
			scale = Math.max(scaleWidth, scaleHeight);
		}
		matrix.setScale(scale, scale);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}

	private void initAttributes(AttributeSet attrs) {
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.ViewImageCircle);
		// The default radius is 10dp in pixels, e.g. 20px at density 2.
		radius = array.getDimensionPixelSize(Styleable.ViewImageCircle_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		shape = array.getInt(Styleable.ViewImageCircle_type, TYPE_CIRCLE);
		array.recycle();
		
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		Message message = new Message();
		message.obj = bitmap;
		message.what = 1024;
		handler.sendMessage(message);
	}

	@SuppressLint("NewApi")
	public void loadUrl(String url) {
		if(url!=null&&!url.isEmpty()){
			ImageLoader.load(url, this);
		}
		
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// onDraw replaces ImageView's own drawing, so nothing is drawn without a drawable.
		if(getDrawable()==null) return;
		// The shader is rebuilt on each draw, so a newly set drawable or a new size takes effect.
		updateShader();
		if(shape==TYPE_ROUND)
		{
			
			canvas.drawRoundRect(clipRect, radius, radius, paint);
		}else{

			// center serves as x, y and radius, giving the largest circle that fits the size x
			// size square.
			canvas.drawCircle(center, center, center, paint);
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(shape==TYPE_CIRCLE){
			int widthSize = getMeasuredWidth();
			int heightSize = getMeasuredHeight();
			size = Math.min(widthSize, heightSize);
			center = size/2;
			// Forces a square: for example, a measured 300x200 becomes 200x200 with center 100.
			setMeasuredDimension(size, size);
		}
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only rounded mode uses clipRect; circle mode draws from center instead.
		if(shape==TYPE_ROUND)
			clipRect = new RectF(0, 0, getWidth(), getHeight());
	}

	
}
