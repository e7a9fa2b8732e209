package us.galtelor.friends.scary.camera.ghost.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	// what the engine does with the surface's canvas
	static class RecordingCanvas extends Canvas {
		final CountDownLatch drawn = new CountDownLatch(1);
		boolean background;
		float scaleX, scaleY, left, top;
		Bitmap bitmap;

		/**
		 * Only records that a background was drawn, not its color.
		 */
		@Override public void drawColor(int color) { background = true; }
		@Override public void scale(float sx, float sy) { scaleX = sx; scaleY = sy; }
		@Override public void drawBitmap(Bitmap b, float x, float y, Paint paint) {
			bitmap = b; left = x; top = y;
			// Counts down on the first bitmap drawn, so the test can wait for one whole frame.
			drawn.countDown();
		}
	}

	@Test
	public void engineDrawsTheIconFittedAndCentredEveryThreeSecondsUntilDestroyed() throws Exception {
		Wallpaper service = Robolectric.setupService(Wallpaper.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		Thread drawer = ReflectionHelpers.getField(engine, "mDrawWallpaper");
		try {
			// no surface yet: the first frame is skipped and the loop goes on
			Thread.sleep(300);
			assertTrue(drawer.isAlive());

			// now the surface exists (its canvas is ours) and the engine may draw on it
			RecordingCanvas canvas = new RecordingCanvas();
			// Swaps the shadow surface's canvas, so every lock of it hands out this recording
			// canvas.
			ReflectionHelpers.setField(Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas", canvas);
			ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
			// Four seconds covers one three-second redraw interval with some slack.
			assertTrue(canvas.drawn.await(4, TimeUnit.SECONDS));

			assertTrue(canvas.background);
			assertEquals(48, canvas.bitmap.getWidth());
			// the default screen is 320 x 470: the 48 px icon is scaled to the width and centred
			float scale = 320f / 48;
			assertEquals(scale, canvas.scaleX, 0.001);
			assertEquals(scale, canvas.scaleY, 0.001);
			assertEquals(0, canvas.left, 0.001);
			assertEquals((int) ((470 / scale - 48) / 2), canvas.top, 0.001);

			// the system destroys the engine: its drawing thread ends
			engine.onDestroy();
			drawer.join(1000);
			assertFalse(drawer.isAlive());
		} finally {
			// Interrupted in finally, so a failed assertion does not leave the thread drawing.
			drawer.interrupt();
		}
	}
}
