package us.galtelor.friends.scary.camera.ghost.free;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public class CustomWallpaperHelper {

	private Resources mResources;

	public CustomWallpaperHelper(Context context, Resources resources) {
		mResources = resources;
	}

	public void setBackground(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
	}

	// "Fit to screen": one scale for both sides, so the whole image fits the screen.
	public PointF getCanvasScale(String mode, int width, int height) {
		if ("Fit to screen".equals(mode)) {
			DisplayMetrics metrics = mResources.getDisplayMetrics();
			// The smaller ratio makes the whole image fit: a 1080x1920 screen and a 540x1280 image
			// give min(2, 1.5) = 1.5.
			float scale = Math.min((float) metrics.widthPixels / width, (float) metrics.heightPixels / height);
			return new PointF(scale, scale);
		}
		// Any other mode draws the image unscaled.
		return new PointF(1, 1);
	}

	// The canvas is already scaled, so the screen is screen size / scale units wide and high.
	public Point getImagePos(PointF scale, int width, int height) {
		DisplayMetrics metrics = mResources.getDisplayMetrics();
		// Centres the image: 1080/1.5 = 720, so x = (720 − 540)/2 = 90. The position is negative
		// when the image is larger than the screen.
		return new Point((int) ((metrics.widthPixels / scale.x - width) / 2),
				(int) ((metrics.heightPixels / scale.y - height) / 2));
	}
}
