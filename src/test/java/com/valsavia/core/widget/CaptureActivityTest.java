/*
 * Feeds the scan screen's camera preview frames through Robolectric's camera shadow. A frame
 * holding a QR code must end the activity with the code's text as its result, while a blank frame
 * leaves it running.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valsavia.www.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** A preview frame (NV21, luminance plane first) showing the code, the size the camera reports. */
	private static byte[] frameOf(String text, Camera.Size size) throws Exception {
		// The code is a square as tall as the frame, centred across its width. For a 640 x 480
		// preview, left is 80 and the frame holds 640 * 480 * 3 / 2 = 460800 bytes.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		int left = (size.width - size.height) / 2;
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++) {
				// Only the luminance plane is drawn: pixels in the code's dark modules are 0, all
				// others 255, and the chroma bytes stay 0.
				boolean dark = x >= left && x - left < code.getWidth() && code.get(x - left, y);
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		return frame;
	}

	@Test
	public void aFrameWithACodeReturnsItsText() throws Exception {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity activity = controller.get();
		// feed the activity's camera a blank frame, then a frame with a code
		Camera camera = activityCamera(activity);
		Camera.Size size = camera.getParameters().getPreviewSize();
		ShadowCamera shadow = shadowOf(camera);
		// An all-zero frame holds no code, so the activity keeps running.
		shadow.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertFalse(activity.isFinishing());
		String link = "http://club.example/join?iclubid=7&sclubno=123&sclubname=A";
		shadow.invokePreviewCallback(frameOf(link, size));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(link, shadowOf(activity).getResultIntent().getStringExtra("result"));
	}

	private static Camera activityCamera(CaptureActivity activity) throws Exception {
		// The camera the activity opened is read from its private field, so the frames reach the
		// callback that activity registered.
		java.lang.reflect.Field f = CaptureActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(activity);
	}
}
