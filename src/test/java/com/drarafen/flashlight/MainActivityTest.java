package com.drarafen.flashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static int drawableOf(MainActivity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static String textOf(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String flash(MainActivity activity) {
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		return camera.getParameters().getFlashMode();
	}

	@Test
	public void startShowsMainScreenWithStoredLock() {
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putBoolean("pageindex", true).commit();
		MainActivity activity = start();
		assertEquals("2", textOf(activity, R.id.hznumber));
		assertEquals("|.", textOf(activity, R.id.lock_setting_text));
		assertEquals(R.drawable.locked_icon, drawableOf(activity, R.id.lock_setting));
		assertEquals(R.drawable.mainbutton_off1, drawableOf(activity, R.id.btn_light));
	}
}
