/*
 * Scans codes with the camera. onResume opens the camera, makes this activity its preview callback
 * and starts the preview; onPause stops and releases it, so the camera is held only between the
 * two. Each preview frame is wrapped whole as a luminance source and handed to zxing's
 * MultiFormatReader. Frames with no code are dropped, and the first one that decodes ends the
 * activity with RESULT_OK and the text. surfaceCreated binds the camera to the preview surface,
 * and onResume also calls it when the surface already exists.
 */
package com.valsavia.www.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valsavia.www.R;

import java.io.IOException;

/**
 * QR scanner: the camera's preview frames are decoded with zxing until one holds a code; the text
 * goes back to the caller as extra "result" with RESULT_OK.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

	private Camera camera;
	/**
	 * Stays NONE unless the launching intent had the SCAN action; only then is the text also
	 * returned under "SCAN_RESULT".
	 */
	private IntentSource source = IntentSource.NONE;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
		if ("com.google.zxing.client.android.SCAN".equals(getIntent().getAction()))
			source = IntentSource.NATIVE_APP_INTENT;
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		// Camera.open can throw or return null (no back camera); either way the caller gets
		// RESULT_CANCELED.
		if (camera == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// After a pause the surface may still be valid, and surfaceCreated is not called for it
		// again, so the new camera is bound here.
		if (holder.getSurface() != null && holder.getSurface().isValid())
			surfaceCreated(holder);
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared first so that no frame is delivered to a camera that is
			// being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The crop is the whole frame (offset 0,0 and the full preview size); false leaves it
		// unmirrored.
		PlanarYUVLuminanceSource luminance = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(luminance)));
		} catch (ReaderException e) {
			// A frame without a readable code is skipped and the next frame is tried.
			return;
		} finally {
			// decodeWithState keeps state between calls; it is reset after every frame, found or
			// not.
			reader.reset();
		}
		Intent intent = new Intent();
		intent.putExtra("result", result.getText());
		if (source == IntentSource.NATIVE_APP_INTENT)
			intent.putExtra("SCAN_RESULT", result.getText());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null)
			return;
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
