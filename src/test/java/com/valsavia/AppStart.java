package com.valsavia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.testing.TestServer;
import com.valsavia.www.main.GuideActivity;
import com.valsavia.www.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric (its host here): the server stand-in, the Application from the
 * manifest, SplashActivity, and on through the screens it opens to the home screen. Prints each screen
 * reached with its texts and saves a PNG of it under target/. Run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the window has the size of the saved picture, so that lists are laid out for it
@Config(qualifiers = "w480dp-h800dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(screen, 0);
		Application app = RuntimeEnvironment.getApplication();
		for (int step = 1; step < 4; step++) {
			Intent next = nextStarted(app);
			if (next == null)
				break;
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			show(screen, step);
			if (screen instanceof GuideActivity) {
				ViewGroup pager = screen.findViewById(com.valsavia.www.R.id.vp_guide);
				((android.support.v4.view.ViewPager) pager).setCurrentItem(3, false);
				Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
				for (int i = 0; i < pager.getChildCount(); i++)
					if (pager.getChildAt(i).hasOnClickListeners())
						pager.getChildAt(i).performClick(); // the last page starts the app
			}
		}
	}

	private static Intent nextStarted(Application app) throws Exception {
		final Intent[] found = new Intent[1];
		try {
			TestServer.waitFor(() -> (found[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
		} catch (AssertionError timeout) {
			return null;
		}
		return found[0];
	}

	private static void show(Activity screen, int step) throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start-" + step + "-" + screen.getClass().getSimpleName() + ".png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Saved " + out.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  text: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
