/*
 * Starts MainActivity once and checks that analytics work reaches disk. Setup alone must create
 * the .um directory under the app's files directory, but must not yet write the thtstart key.
 * Pausing must then put thtstart into the umeng_general_config preferences. The test polls for
 * that key because the write is not required to land before pause returns.
 */
package com.drarafen.flashlight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * MobclickAgent keeps the first context it is given for the whole JVM, so this test has a JVM of
 * its own (surefire does not reuse forks).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void resumeAndPauseReachAnalytics() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Context context = controller.get().getApplicationContext();
		// The directory has to exist right after setup, before any pause.
		assertTrue(new File(context.getFilesDir(), ".um").isDirectory());
		SharedPreferences umeng = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
		assertFalse(umeng.contains("thtstart"));
		controller.pause();
		// 100 tries of 30 ms give the write about three seconds, and the loop ends early once the
		// key is there.
		for (int i = 0; i < 100 && !umeng.contains("thtstart"); i++)
			Thread.sleep(30);
		assertTrue(umeng.contains("thtstart"));
	}
}
