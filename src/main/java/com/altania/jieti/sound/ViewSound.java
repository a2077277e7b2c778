/*
 * Speech-input widget: a volume ring and a message view that also acts as the record button.
 * initView inflates and wires the views, then startRecognition creates and configures the
 * recognizer; both must run before the first tap. Taps go through RecordClickListener to
 * startListening and stopListening, and RecognizeListener updates the shared speaking, converting
 * and resultText fields and calls resultListener.
 */
package com.altania.jieti.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewRoundPro;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.altania.jieti.R;

public class ViewSound extends AsyncFrameLayout{
	public ViewSound(Context context) {
		super(context);
	}

	public ViewSound(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSound(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public SpeechRecognizer recognizer;
	public String resultText;
	boolean speaking = false;
	boolean converting = false;
	TextView msgView;
	ViewRoundPro volumeView;
	ResultCallback resultListener;
	
	public void setResultListener(ResultCallback listener){ resultListener = listener; }
	
	public void resetVolume(){ volumeView.clear(); }
	
	@SuppressLint("SdCardPath")
	public void startRecognition(){
		InitListener initListener = new InitCallback(this);
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
		recognizer.setParameter( "language", "zh_cn" );
		recognizer.setParameter("accent", "zh_cn");
        recognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
        recognizer.setParameter("vad_bos", "4000");
        recognizer.setParameter("vad_eos", "10000");
        converting = false;
        speaking = false;
        resultText = new String();
        volumeView.reset();
        msgView.setText("点击说话");
	}
	
	/**
	 * Each session gets a new listener and an empty resultText for it to append to.
	 */
	final void startListening(){
        resultText = "";
        recognizer.startListening(new RecognizeListener(this));
	}
	
	/**
	 * Setting converting makes taps ignored until the listener clears it on the final result or an
	 * error.
	 */
	final void stopListening(){
        msgView.setText("转换中");
        recognizer.stopListening();
        speaking = false;
        converting = true;
	}
	
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_sound, this);
		volumeView = (ViewRoundPro) findViewById(R.id.sound_display_size);
		volumeView.setMax(100);
		msgView = (TextView) findViewById(R.id.sound_msg_show);
		// The message view is the record button; RecordClickListener reads speaking and converting
		// to decide what a tap does.
		msgView.setOnClickListener(new RecordClickListener(this));
	}
}
