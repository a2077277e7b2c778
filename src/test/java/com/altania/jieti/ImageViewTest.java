/*
 * Checks that a formula's picture in the history list opens full size in ActivityImgDrag, and that
 * this screen downloads a file it does not have and reports one the server lacks. Each test seeds
 * the stub server with a generated JPEG before the app is driven through Host. image finds the
 * picture node in the editor's layout tree, and shown reads the bitmap once loading has finished.
 */
package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.formula.math_edit.layout.Image;
import com.altania.formula.math_edit.layout.MathNode;
import com.altania.jieti.data.StoragePaths;

import chen.xiaowu.pub.view.ViewImageDrag;
import stubserver.MediaPaths;
import stubserver.QuestionPaths;

/** A formula's picture tapped opens it full size (ActivityImgDrag), fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {

	/**
	 * Depth-first search in pre-order: a node that is itself an Image is returned at once,
	 * otherwise the first Image found among its children; null when the subtree holds none.
	 */
	static Image image(MathNode n) {
		if (n instanceof Image) {
			return (Image) n;
		}
		// children may be null for leaf nodes, so the guard comes before size().
		for (int i = 0; n.children != null && i < n.children.size(); i++) {
			Image found = image(n.children.get(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * The progress view turning GONE marks the end of loading, so the drawable is read only after
	 * it; the cast needs the shown drawable to be a BitmapDrawable.
	 */
	static Bitmap shown(Host host) throws Exception {
		assertTrue(host.until(() -> host.top().findViewById(R.id.id_progress).getVisibility() == View.GONE, 5000));
		return ((BitmapDrawable) ((ViewImageDrag) host.top().findViewById(R.id.id_img)).getDrawable()).getBitmap();
	}

	@Test
	public void photoInHistoryTappedShowsFullImage() throws Exception {
		String url = Host.server().paths(MediaPaths.class).keep("q.jpg", PhotoAskTest.jpeg(640, 480));
		// The question's text carries the stored picture's URL inside \photo{...}, which is what
		// puts an Image node in the history row's formula.
		Host.server().paths(QuestionPaths.class).ask("viewer", "\\photo{" + url + "}", "7", "1");
		Host host = new Host();
		host.signedIn("viewer", "pw").findViewById(R.id.id_item_history).performClick();
		host.run(300);
		ViewMathEdit edit = (ViewMathEdit) host.top().findViewById(com.altania.formula.R.id.com_altania_formula_math_edit_view_math_edit);
		// the picture shows in the row once loaded; the user taps it
		assertTrue(host.until(() -> image(ReflectionHelpers.getField(edit, "document")).getWidth() > 0, 5000));
		Image photo = image(ReflectionHelpers.getField(edit, "document"));
		// The touch aims at the node's centre so that the editor's hit test falls inside the
		// picture.
		float x = (float) (photo.getX() + photo.getWidth() / 2), y = (float) (photo.getY() + photo.getHeight() / 2);
		long t = SystemClock.uptimeMillis();
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at the same point 50 ms apart make a tap rather than a drag.
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertTrue(host.until(() -> host.top() instanceof ActivityImgDrag, 2000));
		Bitmap b = shown(host);
		// The full-size screen must show the stored 640×480 picture at its own size.
		assertEquals(640, b.getWidth());
		assertEquals(480, b.getHeight());
	}

	@Test
	public void imageNotCachedIsDownloadedAndMissingOneToldOf() throws Exception {
		Host host = new Host();
		host.signedIn("viewer2", "pw");
		String url = Host.server().paths(MediaPaths.class).keep("b.jpg", PhotoAskTest.jpeg(300, 200));
		host.start(new Intent(Host.app(), ActivityImgDrag.class).putExtra("param", url));
		assertEquals(300, shown(host).getWidth());
		// The cached copy is named by the URL's last path segment under StoragePaths.filePath, so
		// a URL ending in /a/b.jpg maps to b.jpg.
		assertTrue(new File(StoragePaths.filePath + url.substring(url.lastIndexOf('/') + 1)).exists());

		// none.jpg was never stored on the server, so this load fails.
		host.start(new Intent(Host.app(), ActivityImgDrag.class).putExtra("param", Host.server().baseUrl() + "/files/none.jpg"));
		Bitmap stays = shown(host);
		assertEquals(Host.app().getString(R.string.remind_img_get_field), ShadowToast.getTextOfLatestToast());
		// The bitmap left after the failure must not be the 300-wide picture from the first load.
		assertTrue(stays.getWidth() != 300);
	}
}
