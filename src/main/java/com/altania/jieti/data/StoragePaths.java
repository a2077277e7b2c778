/*
 * Sets up the app's storage folders and registers ImageDragLauncher as the formula listener.
 * initDirectories prefers the app's external files directory when storage is mounted and falls
 * back to the internal one. It then creates the file/ and sign/ subfolders; both static paths stay
 * null until it runs.
 */
package com.altania.jieti.data;

import android.content.Context;
import android.os.Environment;

import com.altania.formula.math_edit.MathListenerHolder;

import java.io.File;

public class StoragePaths {
	public static String signPath;
	public static String filePath ;
	
	public static void registerImageOpener(){
		MathListenerHolder.setListener(new ImageDragLauncher());
	}
	
	public static void initDirectories(Context ctx) {
		File fext;
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) {
	
			fext = ctx.getExternalFilesDir(null);
			if(fext == null) {
				fext = ctx.getFilesDir();			
			}
	
		} else {
			fext = ctx.getFilesDir();
	
		}
		filePath = fext.getPath() + "/file/" ; 		
		signPath = fext.getPath() + "/sign/" ;
			
	
		File f = new File(filePath);
		if(!f.exists())
			f.mkdirs();
		f = new File(signPath);
		if(!f.exists())
			f.mkdirs();
	}
}
