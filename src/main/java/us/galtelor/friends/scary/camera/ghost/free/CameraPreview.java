package us.galtelor.friends.scary.camera.ghost.free;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	public enum LayoutMode {
		FitToParent
	}

	private Camera mCamera;
	private Camera.Size mPreviewSize;
	// true when the preview is turned by 90 or 270 degrees, so its width and height swap on screen
	private boolean mTurned;

	// Opens the camera here, so a phone without that camera throws to the caller.
	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);

		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		// getRotation returns 0 to 3, so degrees is 0, 90, 180 or 270.
		int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
		int orientation;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera is mirrored: sensor 270 with display 90 gives (360 − 0) % 360 = 0,
			// so no turn.
			orientation = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			// Back camera: sensor 90 with display 0 gives 90, so the preview is turned.
			orientation = (info.orientation - degrees + 360) % 360;
		}
		mTurned = orientation == 90 || orientation == 270;

		// open throws if the camera is absent or in use, which reaches the caller.
		mCamera = Camera.open(cameraId);
		mCamera.setDisplayOrientation(orientation);

		// the largest preview size the camera offers
		List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
		for (Camera.Size size : sizes) {
			// Compares areas; on a tie the size listed first is kept.
			if (mPreviewSize == null || size.width * size.height > mPreviewSize.width * mPreviewSize.height) {
				mPreviewSize = size;
			}
		}

		getHolder().addCallback(this);
		// Older platforms need push buffers for a camera preview; newer ones ignore this.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	// FitToParent: the largest size with the preview's aspect ratio that fits in the parent.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		int previewWidth = mTurned ? mPreviewSize.height : mPreviewSize.width;
		int previewHeight = mTurned ? mPreviewSize.width : mPreviewSize.height;

		// Compares aspect ratios by cross-multiplying. With a 1000x1000 parent and a 480x640
		// preview, the height limits: the width is 1000*480/640 = 750.
		if (parentWidth * previewHeight > parentHeight * previewWidth) {
			setMeasuredDimension(parentHeight * previewWidth / previewHeight, parentHeight);
		} else {
			setMeasuredDimension(parentWidth, parentWidth * previewHeight / previewWidth);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// stop releases the camera, so later surfaceChanged calls return early and the preview
			// never restarts.
			stop();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera == null) {
			return;
		}
		// The preview size may only change while the preview is stopped.
		mCamera.stopPreview();
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		mCamera.setParameters(parameters);
		mCamera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	public void stop() {
		// Safe to call twice; after this the view has no camera and nothing reopens one.
		if (mCamera == null) {
			return;
		}
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}
}
