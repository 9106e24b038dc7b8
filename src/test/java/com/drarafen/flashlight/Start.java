/*
 * Finds the launcher activity through the package manager instead of naming a class, and builds it
 * with setup. It then walks the decor view tree depth first and prints one line per view that has
 * an app resource id, giving its text, background resource, visibility and scroll. Finally it
 * draws the whole decor view into an ARGB bitmap saved as PNG, after reading the flash mode from
 * the activity's camera field by reflection.
 */
package com.drarafen.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher intent, prints what the
 * screen shows and writes it to target/screen.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// If the camera could not be opened, this field is null and the flash-mode call below
		// throws.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		System.out.println("flash mode: " + camera.getParameters().getFlashMode());
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored, and the target directory must
			// already exist for the stream to open.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/screen.png");
	}

	private static void print(View view) {
		// Only ids whose top byte is 0x7f, Android's package id for the app's own resources, get a
		// line. Views without an id and framework views are skipped, but their children are still
		// visited below.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			String line = view.getResources().getResourceEntryName(view.getId());
			if (view instanceof TextView)
				line += " \"" + ((TextView) view).getText() + "\"";
			// The name comes from the resource the drawable was created from; a background that
			// came from no resource gives 0 and prints nothing.
			int background = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
			if (background > 0)
				line += " shows " + view.getResources().getResourceEntryName(background);
			System.out.println(line + (view.getVisibility() == View.VISIBLE ? "" : " (invisible)") + " scroll " + view.getScrollX() + "," + view.getScrollY());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
