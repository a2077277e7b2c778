package com.altania.jieti.view;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览。The back camera is opened by startCamera(); its preview runs while the surface exists
 * (the surface callbacks start and release it with the screen). autoFocusCamera() focuses, then
 * takes a JPEG that goes to the DataCallback set with setListener.
 */
public class ViewCamera extends SurfaceView implements SurfaceHolder.Callback {

	Camera camera;
	DataCallback listener;
	final PhotoTakenListener takeListener = new PhotoTakenListener(this);
	/**
	 * Preview width / height, known once the camera has been opened; 4:3 until then.
	 */
	float aspectRatio = 4f / 3f;
	boolean ratioKnown = false;
	boolean surfaceReady = false;
	boolean previewing = false;

	public ViewCamera(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public ViewCamera(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setListener(DataCallback listener) {
		this.listener = listener;
	}

	/**
	 * Opens the camera if it is not open, and starts the preview when the surface is ready.
	 */
	public void startCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				// 相机被占用或没有权限
				e.printStackTrace();
				camera = null;
			}
			if (camera == null) {
				return;
			}
			Camera.Parameters params = camera.getParameters();
			Camera.Size preview = largest(params.getSupportedPreviewSizes(), 0);
			if (preview != null) {
				params.setPreviewSize(preview.width, preview.height);
				aspectRatio = (float) preview.width / preview.height;
				ratioKnown = true;
				Camera.Size picture = largest(params.getSupportedPictureSizes(), aspectRatio);
				if (picture != null) {
					params.setPictureSize(picture.width, picture.height);
				}
			}
			params.setPictureFormat(ImageFormat.JPEG);
			camera.setParameters(params);
		}
		if (surfaceReady && !previewing) {
			try {
				camera.setPreviewDisplay(getHolder());
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			camera.startPreview();
			previewing = true;
			// 预览开始时先对焦一次
			camera.autoFocus(new NoopFocusListener(this));
		}
	}

	/**
	 * Stops the preview and frees the camera; safe to call when it is not open.
	 */
	public void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		previewing = false;
	}

	/**
	 * Focuses and then takes the picture (AutoFocusTakeListener -> PhotoTakenListener -> listener).
	 * Only while the preview runs; further calls wait until the preview is started again.
	 */
	public void autoFocusCamera() {
		if (camera != null && previewing) {
			previewing = false;
			camera.autoFocus(new AutoFocusTakeListener(this));
		}
	}

	/**
	 * Preview width / height. Opens the camera the first time, so the ratio is known before the
	 * surface exists.
	 */
	public float getAspectRatio() {
		if (!ratioKnown) {
			startCamera();
		}
		return aspectRatio;
	}

	/**
	 * The largest size; with ratio > 0, the largest of that width / height ratio (null if none).
	 */
	static Camera.Size largest(List<Camera.Size> sizes, float ratio) {
		Camera.Size best = null;
		if (sizes == null) {
			return null;
		}
		for (Camera.Size s : sizes) {
			if (ratio > 0 && Math.abs((float) s.width / s.height - ratio) > 0.01f) {
				continue;
			}
			if (best == null || s.width * s.height > best.width * best.height) {
				best = s;
			}
		}
		return best;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		releaseCamera();
	}
}
