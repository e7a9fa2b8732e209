/*
 * Serves a live wallpaper. Its engine starts its own thread on construction, which draws a frame,
 * advances to the next image and sleeps 3 s, repeating until an exception. Each frame decodes the
 * current drawable and has CustomWallpaperHelper paint the background, scale the canvas and choose
 * the position before the bitmap is drawn.
 */
package us.galtelor.friends.scary.camera.ghost.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class Wallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	class WallpaperEngine extends Engine {
		private int[] mImagesArray;
		private final int SLIDE_DURATION = 3000;
		private int mImagesArrayIndex = 0;

		private String mImageScale = "Fit to screen";
		private CustomWallpaperHelper customWallpaperHelper;
		private Thread mDrawWallpaper;

		public WallpaperEngine() {
			customWallpaperHelper = new CustomWallpaperHelper(getApplicationContext(), getResources());


			mImagesArray = new int[] {
					R.drawable.ic_launcher
			};

			// Any exception, including the InterruptedException from sleep, breaks the loop and
			// ends the thread for good.
			mDrawWallpaper = new Thread(new Runnable() {
				public void run() {
					while (true) {
						try {
							drawFrame();
							incrementCounter();
							Thread.sleep(SLIDE_DURATION);
						} catch (Exception e) {
							break;
						}
					}
				}
			});
			mDrawWallpaper.start();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The interrupt ends the drawing thread along with the engine.
			mDrawWallpaper.interrupt();
		}

		private void incrementCounter() {
			// next image 
			mImagesArrayIndex++;
			// With the single entry, the index goes from 0 to 1 and wraps straight back to 0, so
			// each frame draws the same image.
			if (mImagesArrayIndex >= mImagesArray.length) {
				mImagesArrayIndex = 0;
			}
		}

		private void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null; 

			try {
				// lockCanvas returns null when the surface is not ready; that frame is skipped,
				// and only a locked canvas is unlocked.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					drawImage(canvas);
				}
			} finally {
				if(canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
		}

		private void drawImage(Canvas canvas) {
			// The bitmap is decoded again on every frame.
			Bitmap image = BitmapFactory.decodeResource(getResources(), mImagesArray[mImagesArrayIndex]);

			customWallpaperHelper.setBackground(canvas);

			// set scale
			PointF mScale = customWallpaperHelper.getCanvasScale(mImageScale, image.getWidth(), image.getHeight());
			// The scale applies to later draws, so the position from getImagePos is given in
			// scaled canvas units.
			canvas.scale(mScale.x, mScale.y);

			// set pos
			Point mPos = customWallpaperHelper.getImagePos(mScale, image.getWidth(), image.getHeight());
			canvas.drawBitmap(image, mPos.x, mPos.y, null);
		}

	}

}
