/*
 * A labelled single-line input row. initAttributes inflates view_pub_edit_line into this layout,
 * then sets up the edit box, the title and a trailing "show" area from the EditLine XML
 * attributes. The show slot is either a clickable image that forwards taps to the listener given
 * to setOnLister, or a text whose value is also stored as its tag. A CountTextWatcher and a
 * LineFocusListener are attached to the edit box. getInputText, setEditText and setTitleAndTag
 * read or change the row after inflation.
 */
package chen.xiaowu.pub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import chen.xiaowu.pub.IdRes;
import chen.xiaowu.pub.LayoutRes;
import chen.xiaowu.pub.Styleable;
import chen.xiaowu.pub.util.Utils;

public class ViewEditLine extends AsyncFrameLayout implements View.OnClickListener{

	/**
	 * Receives onAction when the show image is tapped; it may be null.
	 */
	OnActionListener onLister;
	public ViewEditLine(Context context) {
		super(context);
		
	}

	public ViewEditLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public ViewEditLine(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}
	

	@Override
	public void initView() {	
	}

	@Override
	public void initAttributes(AttributeSet attrs) {
		// Inflation must come first, because every findViewById below needs the inflated children.
		Utils.inflateView(context, LayoutRes.view_pub_edit_line, this);
		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.EditLine);
		// -1 means the attribute is absent. 0 selects a masked password field and 1 a number
		// field; any other value keeps the layout's own input type.
		int inputType = array.getInt(Styleable.EditLine_inputType, -1);
		switch(inputType){
		case 0:
			((EditText)findViewById(IdRes.id_pub_edit)).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case 1:
			((EditText)findViewById(IdRes.id_pub_edit)).setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		int title;
		title = array.getResourceId(Styleable.EditLine_titleImg, -1);
		// A title image takes precedence: when one is given, the title text is never set or shown.
		if(title!=-1){
			((ImageView)findViewById(IdRes.id_pub_title_img)).setImageResource(title);
			findViewById(IdRes.id_pub_title_img).setVisibility(VISIBLE);
		}else{
			String titleText;
			titleText = array.getString(Styleable.EditLine_title);
			if(titleText!=null)
				((TextView)findViewById(IdRes.id_pub_title)).setText(titleText);
			// The title text view is made visible even when no title text was given.
			findViewById(IdRes.id_pub_title).setVisibility(VISIBLE);
		}
		String hint = array.getString(Styleable.EditLine_hint);
		if(hint!=null)
			((EditText)findViewById(IdRes.id_pub_edit)).setHint(hint);
		String show;
		int showImg;
		showImg = array.getResourceId(Styleable.EditLine_showImg, -1);
		// Only the image variant gets a click listener; the text variant of show is not clickable.
		if(showImg!=-1)
		{
			((ImageView)findViewById(IdRes.id_pub_show_img)).setImageResource(showImg);
			findViewById(IdRes.id_pub_show_img).setVisibility(VISIBLE);
			findViewById(IdRes.id_pub_show_img).setOnClickListener(this);
		}else{
			show = array.getString(Styleable.EditLine_show);
			if(show!=null)
			{
				findViewById(IdRes.id_pub_show).setVisibility(VISIBLE);
				((TextView)findViewById(IdRes.id_pub_show)).setTag(show);
				((TextView)findViewById(IdRes.id_pub_show)).setText(show);
			}
		}
		// The watcher gets the show text view whether or not it was made visible above.
		TextView showTextView = (TextView)findViewById(IdRes.id_pub_show);
		CountTextWatcher textWatcher = new CountTextWatcher(this,showTextView);
		((EditText)findViewById(IdRes.id_pub_edit)).addTextChangedListener(textWatcher);
		// The array is recycled only after its last read; nothing below uses it.
		array.recycle();
		
		((EditText)findViewById(IdRes.id_pub_edit)).setOnFocusChangeListener(new LineFocusListener(this));
		((ViewLineEditText)findViewById(IdRes.id_pub_line_edit)).setLineFocused(false);
		
	}
	
	
	public String getInputText(){
		return ((EditText)findViewById(IdRes.id_pub_edit)).getText().toString();
	}

	public void setEditText(String text){
		((EditText)findViewById(IdRes.id_pub_edit)).getText().clear();
		((EditText)findViewById(IdRes.id_pub_edit)).getText().append(text);
	}
	public void setTitleAndTag(String title,int Tag){
		if(title!=null){
			((TextView)findViewById(IdRes.id_pub_title)).setText(title);
			findViewById(IdRes.id_pub_title).setVisibility(VISIBLE);
		}
		// Only a positive Tag is shown, with a value of 5 shown as "5" and also stored as the tag.
		// A Tag of 0 or less leaves the show text as it was.
		if(Tag>0){

			findViewById(IdRes.id_pub_show).setVisibility(VISIBLE);
			((TextView)findViewById(IdRes.id_pub_show)).setTag(String.valueOf(Tag));
			((TextView)findViewById(IdRes.id_pub_show)).setText(String.valueOf(Tag));
		}
	}
	

	public OnActionListener getOnLister() {
		return onLister;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		if(v.getId()==IdRes.id_pub_show_img){
			if(onLister!=null)
				onLister.onAction();
		}
		
	}

	public void setOnLister(OnActionListener onLister) {
		this.onLister = onLister;
	}

}
