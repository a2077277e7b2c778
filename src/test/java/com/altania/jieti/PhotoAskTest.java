/*
 * Robolectric tests that ask a question by photo: a signed-in user goes from the main screen's ask
 * page into the camera screen, gets a picture by shooting or picking from the album, turns or
 * crops it, confirms, and sends the ask to the stub server. Both tests share one Host and a few
 * helpers. click performs a click and then runs the host. view looks ids up in whatever activity
 * is on top. openCamera fires the surface callbacks a device would fire. camera reads the view's
 * camera by reflection. The first test follows the cut file byte for byte into the server's media
 * store. The second covers cancelling, clamping of the crop frame, and leaving the camera without
 * a result.
 */
package com.altania.jieti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import com.altania.jieti.view.ViewCamera;

import stubserver.MediaPaths;
import stubserver.QuestionPaths;

/** Ask by photo (camera or album, rotate, crop, upload, ask). */
@RunWith(RobolectricTestRunner.class)
public class PhotoAskTest {

	/**
	 * Builds a w by h bitmap filled with one colour and returns it encoded as JPEG at quality 90,
	 * so tests get real image bytes of a known size; jpeg(800, 600) is a landscape picture.
	 */
	static byte[] jpeg(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(Color.rgb(200, 120, 40));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** A photo the device's gallery (its MediaStore) holds: its content Uri, whose row has the file's path in column 1. */
	static Uri galleryPhoto(int w, int h) throws Exception {
		ContentResolver media = Host.app().getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery" + w + "x" + h + ".jpg");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// insert only creates the row and its content Uri; the image bytes are written through
		// that Uri afterwards.
		Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		// try-with-resources closes the stream, so the whole JPEG is written before the Uri is
		// returned.
		try (OutputStream out = media.openOutputStream(uri)) {
			out.write(jpeg(w, h));
		}
		return uri;
	}

	/**
	 * JUnit creates a new instance for each test method, so every test starts with its own Host.
	 */
	Host host = new Host();

	/**
	 * Looks in the activity on top at call time, so the same id can resolve to different views as
	 * screens open and close.
	 */
	View view(int id) {
		return host.top().findViewById(id);
	}

	void click(int id) throws Exception {
		view(id).performClick();
		// Runs the host for 200 after the click so the screen the click leads to is in place
		// before the caller looks again.
		host.run(200);
	}

	/** From the main screen's ask page into the camera; the window's surface appears as on a device. */
	ActivityCamera openCamera() throws Exception {
		click(R.id.ask_camera_button);
		ViewCamera cam = (ViewCamera) view(R.id.view_camera);
		// Robolectric's surface view creates no surface of its own; handing the fake holder to
		// each registered callback's surfaceCreated does what a device's window would, and without
		// it the view has no surface to preview on.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(cam)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		// The cast throws ClassCastException if the click did not leave ActivityCamera on top.
		return (ActivityCamera) host.top();
	}

	Camera camera() {
		// Reads the view's private "camera" field on each call, because cancelling a photo opens a
		// new camera and an older reference would point at the released one.
		return ReflectionHelpers.getField(view(R.id.view_camera), "camera");
	}

	@Test
	public void shootTurnCropAndAskByPhoto() throws Exception {
		host.signedIn("photo", "pw").findViewById(R.id.to_ask).performClick();
		host.run(300);
		ActivityCamera activity = openCamera();
		Camera camera = camera();
		// The live preview must be running before the shot is taken.
		assertTrue(shadowOf(camera).isPreviewing());
		click(R.id.photo_take);
		// The take button only asks for autofocus; Robolectric's camera never shoots, so the
		// picture is handed to the callback by hand below.
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		// the device focuses and shoots: its JPEG reaches the program's picture callback
		Camera.PictureCallback shot = ReflectionHelpers.getField(view(R.id.view_camera), "takeListener");
		// Feeds an 800 by 600 landscape JPEG straight into the view's picture callback.
		shot.onPictureTaken(jpeg(800, 600), camera);
		host.run(100);
		// Once the picture arrives the camera must already be released and the crop view shown.
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(View.VISIBLE, view(R.id.view_cut_img).getVisibility());
		// One clockwise turn makes the 800 by 600 shot 600 wide and 800 high, which the bounds
		// check below depends on.
		click(R.id.go_clockwise);
		click(R.id.photo_sure);

		assertTrue(host.top() instanceof ActivityAsk);
		// The camera activity must finish with result code 10010 and an intent whose "result"
		// extra is the path of the cut file.
		assertEquals(10010, shadowOf(activity).getResultCode());
		String cut = shadowOf(activity).getResultIntent().getStringExtra("result");
		BitmapFactory.Options size = new BitmapFactory.Options();
		// inJustDecodeBounds fills outWidth and outHeight without decoding any pixels.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(cut, size);
		assertTrue(size.outHeight > size.outWidth); // turned upright
		assertEquals(View.VISIBLE, view(R.id.ask_camera_value).getVisibility());

		click(R.id.ask_send);
		// Sending ends on either of the two screens, and the wait allows up to 5000 for it.
		assertTrue(host.until(() -> host.top() instanceof ActivityQuesNoDeal || host.top() instanceof ActivitySimi, 5000));
		String asked = Host.server().paths(QuestionPaths.class).historyOf("photo").get(0).question.content;
		// The first question in the user's server history must have the form \photo{name}; the
		// message argument shows the actual content if it does not.
		assertTrue(asked, asked.startsWith("\\photo{"));
		// substring(7, length - 1) drops the seven characters of "\photo{" and the closing brace,
		// so "\photo{a.jpg}" yields "a.jpg", the name the media paths store the upload under.
		File kept = Host.server().paths(MediaPaths.class).file(asked.substring(7, asked.length() - 1));
		// Byte-for-byte equality shows the cut file was uploaded without being encoded again.
		assertArrayEquals(Files.readAllBytes(new File(cut).toPath()), Files.readAllBytes(kept.toPath()));
	}

	/**
	 * Sends a down at (x, y), one move and an up at (toX, toY), 50 and 100 after the down,
	 * straight to the view; a single move step is enough to carry a corner.
	 */
	static void drag(View v, float x, float y, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void albumPhotoCropFrameAndLeavingWithoutPhoto() throws Exception {
		host.signedIn("album", "pw").findViewById(R.id.to_ask).performClick();
		host.run(300);
		ActivityCamera activity = openCamera();
		// A 480 by 640 portrait photo, so no turn is needed and the crop result can be checked
		// against these exact sizes.
		Uri photo = galleryPhoto(480, 640);
		// The first pick is cancelled to check the return to the live preview; the second goes on
		// to cropping.
		for (int pick = 0; pick < 2; pick++) {
			view(R.id.photo_album).performClick();
			ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
			// Answers the album request with the gallery photo's Uri, as a picker would.
			shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(photo));
			host.run(200);
			assertEquals(View.VISIBLE, view(R.id.view_cut_img).getVisibility());
			assertEquals(View.GONE, view(R.id.views_camera).getVisibility());
			if (pick == 0) {
				// cancel: back to the live preview with a newly opened camera
				click(R.id.photo_dismiss);
				assertEquals(View.VISIBLE, view(R.id.views_camera).getVisibility());
				assertEquals(View.GONE, view(R.id.view_cut_img).getVisibility());
				// camera() is read again here because the cancel opened a new camera.
				assertTrue(shadowOf(camera()).isPreviewing());
			}
		}
		// the frame's corners dragged past the photo stop at its edges: the whole photo is kept
		View cutView = view(R.id.view_cut_img);
		// frame is the crop rectangle in the view's coordinates, read by reflection.
		RectF frame = ReflectionHelpers.getField(cutView, "frame");
		assertTrue(frame.left > 0 && frame.width() < cutView.getWidth()); // a tenth in from the photo's edges
		// Drags the top-left corner to (-50, -50) and the bottom-right corner 50 past the view's
		// size; both lie outside the photo, so the frame ends at the photo's edges.
		drag(cutView, frame.left, frame.top, -50, -50);
		drag(cutView, frame.right, frame.bottom, cutView.getWidth() + 50, cutView.getHeight() + 50);
		click(R.id.photo_sure);
		Bitmap cut = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("result"));
		// The whole 480 by 640 photo is kept, unturned.
		assertEquals(480, cut.getWidth());
		assertEquals(640, cut.getHeight());

		// the camera left without a photo gives no result: the ask page keeps the album photo
		assertTrue(host.top() instanceof ActivityAsk);
		// Opens the camera again from the ask page, this time to leave it without a photo.
		ActivityCamera again = openCamera();
		Camera camera = camera();
		click(R.id.photo_dismiss);
		// Dismissing with no photo must finish the activity and release the camera it opened.
		assertTrue(again.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(host.top() instanceof ActivityAsk);
		assertEquals(View.VISIBLE, view(R.id.ask_camera_value).getVisibility());
	}
}
