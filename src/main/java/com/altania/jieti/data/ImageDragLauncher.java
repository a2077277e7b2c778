/*
 * Handles formula events by starting ActivityImgDrag with the event content in the "param" extra;
 * StoragePaths registers it as the formula listener.
 */
package com.altania.jieti.data;

import android.content.Context;
import android.content.Intent;

import com.altania.formula.math_edit.MathListener;
import com.altania.jieti.ActivityImgDrag;

class ImageDragLauncher implements MathListener{
	@Override
	public void onFormulaEvent(Context cxt, String content) {
		Intent intent = new Intent(cxt, ActivityImgDrag.class);
		intent.putExtra( "param", content);
		cxt.startActivity(intent);
	}
}
