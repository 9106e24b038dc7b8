/*
 * Drives MainActivity under Robolectric through real touch and click dispatch. It reads the flash
 * mode from the activity's camera field, fetched by reflection, and also checks button
 * backgrounds, texts, the drawer's scroll offset and the setting preferences. Helpers build the
 * activity, send single MotionEvents and sample the flash against wall-clock time to measure
 * strobe and SOS spans. Strobe and SOS run on FlashThread and SosThread, so the tests wait for
 * those threads to end before timing. An @After step stops and joins every such thread so that
 * none outlives its test.
 */
package com.drarafen.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String TORCH = Camera.Parameters.FLASH_MODE_TORCH;
	static final String OFF = Camera.Parameters.FLASH_MODE_OFF;

	static MainActivity start() {
		// setup() runs create, start, postCreate, resume and visible, so views are laid out and
		// have the sizes the touch helpers rely on.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static int drawableOf(MainActivity activity, int id) {
		// Compares the resource id that the background drawable was created from, so state checks
		// go by drawable id rather than by pixels.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static String textOf(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Camera camera(MainActivity activity) {
		// Reads the private field by its name, "camera", so renaming that field breaks every flash
		// check here.
		return ReflectionHelpers.getField(activity, "camera");
	}

	static String flash(MainActivity activity) {
		// This throws when the camera field is null, so the busy-camera test checks camera()
		// instead of calling this.
		return camera(activity).getParameters().getFlashMode();
	}

	static boolean touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0, and the event is recycled after
		// dispatch. The return value says whether the view consumed the event, which the drawer
		// tests use to tell handle touches from other touches.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		boolean taken = view.dispatchTouchEvent(event);
		event.recycle();
		return taken;
	}

	static void press(MainActivity activity) {
		// (10, 10) is in the button's own coordinates, so the press always lands inside the
		// button.
		touch(activity.findViewById(R.id.btn_light), MotionEvent.ACTION_DOWN, 10, 10);
	}

	static void release(MainActivity activity) {
		touch(activity.findViewById(R.id.btn_light), MotionEvent.ACTION_UP, 10, 10);
	}

	static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Waits, a bounded time, for every thread of the type to end. */
	static void awaitStopped(Class<? extends Thread> type) throws InterruptedException {
		// Scans every live thread in the JVM, not only the activity's threads, and a matching
		// thread still alive after 3 s fails the test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (type.isInstance(thread)) {
				thread.join(3000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@After
	public void stopThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Stop() is called on every matching thread before any join, so the joins below only
			// wait for threads that have already been asked to end.
			if (thread instanceof MainActivity.FlashThread)
				((MainActivity.FlashThread) thread).Stop();
			if (thread instanceof MainActivity.SosThread)
				((MainActivity.SosThread) thread).Stop();
		}
		awaitStopped(MainActivity.FlashThread.class);
		awaitStopped(MainActivity.SosThread.class);
	}

	/** Samples the flash for at most the given time and returns up to count torch spans, each {start, end} in ms. */
	static List<long[]> torchSpans(MainActivity activity, int count, long millis) throws InterruptedException {
		List<long[]> spans = new ArrayList<>();
		long begin = System.currentTimeMillis();
		long start = 0;
		boolean wasOn = false;
		// A span is added only on an on-to-off edge, so a torch still on when time runs out is
		// dropped. With 1 ms sleeps, each edge is off by only a few ms plus the time of the
		// flash() call. For example, on at 100 and off at 350 gives {100, 350}.
		while (spans.size() < count && System.currentTimeMillis() - begin < millis) {
			long now = System.currentTimeMillis();
			boolean on = TORCH.equals(flash(activity));
			if (on && !wasOn)
				start = now;
			if (!on && wasOn)
				spans.add(new long[] {start, now});
			wasOn = on;
			Thread.sleep(1);
		}
		return spans;
	}

	static void assertAbout(long expected, long actual) {
		// Allows 150 ms either way, so an expected 250 accepts anything from 101 to 399.
		assertTrue("expected about " + expected + " ms, was " + actual, Math.abs(expected - actual) < 150);
	}

	/** A drag from the drawer's handle, in the middle of its strip, by dy, then its release. */
	static void dragHandle(View drawer, float dy) {
		// y is chosen so that y plus the scroll offset is 10, which is 10 px below the top of the
		// drawer's content wherever the drawer stands.
		float x = drawer.getWidth() / 2f;
		float y = -drawer.getScrollY() + 10;
		// The down has to be taken, otherwise the drag never starts.
		assertTrue(touch(drawer, MotionEvent.ACTION_DOWN, x, y));
		touch(drawer, MotionEvent.ACTION_MOVE, x, y + dy);
		touch(drawer, MotionEvent.ACTION_UP, x, y + dy);
	}

	@Test
	public void startShowsMainScreenWithStoredLock() {
		// The lock is stored as on before start, so the activity has to read pageindex while it
		// starts up.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putBoolean("pageindex", true).commit();
		MainActivity activity = start();
		assertNotNull(flash(activity));
		// The rate shown starts at 2.
		assertEquals("2", textOf(activity, R.id.hznumber));
		assertEquals("|.", textOf(activity, R.id.lock_setting_text));
		assertEquals(R.drawable.locked_icon, drawableOf(activity, R.id.lock_setting));
		assertEquals(R.drawable.mainbutton_off1, drawableOf(activity, R.id.btn_light));
		// With the lock stored, the drawer starts fully open at scroll 0, unlike the negative
		// closed offset of a default start.
		assertEquals(0, activity.findViewById(R.id.draglayout).getScrollY());
	}

	/** A camera that another app holds. */
	@Implements(Camera.class)
	public static class BusyCamera {
		@Implementation
		protected static Camera open() {
			// Makes Camera.open throw, as it does when the camera is taken; the activity must
			// catch this and leave its camera field null.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void startsWithoutFlashWhenTheCameraIsBusy() {
		MainActivity activity = start();
		assertNull(camera(activity));
		// Even without a camera, a press still switches the button image.
		press(activity);
		assertEquals(R.drawable.mainbutton_on1, drawableOf(activity, R.id.btn_light));
	}

	@Test
	public void lightLatchesOnFirstReleaseAndGoesOffOnTheNext() {
		MainActivity activity = start();
		// A press alone lights the torch. The first release keeps it on, and the next press and
		// release turn it off.
		press(activity);
		assertEquals(TORCH, flash(activity));
		assertEquals(R.drawable.mainbutton_on1, drawableOf(activity, R.id.btn_light));
		release(activity);
		assertEquals(TORCH, flash(activity));
		press(activity);
		release(activity);
		assertEquals(OFF, flash(activity));
		assertEquals(R.drawable.mainbutton_off1, drawableOf(activity, R.id.btn_light));
	}

	@Test
	public void momentarySwitchLightsOnlyWhileHeldAndStopsStrobe() throws Exception {
		MainActivity activity = start();
		// leftbutton starts the strobe and rightbutton switches to momentary mode. That switch
		// must end the strobe thread, which is awaited before the press is checked.
		click(activity, R.id.leftbutton);
		click(activity, R.id.rightbutton);
		assertEquals(R.drawable.switch_on, drawableOf(activity, R.id.rightbutton));
		assertEquals(R.drawable.switch_off, drawableOf(activity, R.id.leftbutton));
		awaitStopped(MainActivity.FlashThread.class);
		press(activity);
		assertEquals(TORCH, flash(activity));
		release(activity);
		assertEquals(OFF, flash(activity));
		click(activity, R.id.rightbutton);
		assertEquals(R.drawable.switch_off, drawableOf(activity, R.id.rightbutton));
	}

	@Test
	public void strobeFlashesAtTheHzShownAndClosesSos() throws Exception {
		MainActivity activity = start();
		// SOS is turned on first and then the strobe, and starting the strobe must switch SOS off.
		click(activity, R.id.sosbutton);
		click(activity, R.id.leftbutton);
		assertEquals(R.drawable.sosbutton_off, drawableOf(activity, R.id.sosbutton));
		assertEquals(R.drawable.switch_on, drawableOf(activity, R.id.leftbutton));
		awaitStopped(MainActivity.SosThread.class);
		// At the default 2 Hz the period is 500 ms, so each on phase and each off phase lasts
		// about 250 ms.
		List<long[]> spans = torchSpans(activity, 2, 2000);
		assertEquals(2, spans.size());
		assertAbout(250, spans.get(0)[1] - spans.get(0)[0]);
		assertAbout(250, spans.get(1)[0] - spans.get(0)[1]);
		click(activity, R.id.leftbutton);
		assertEquals(R.drawable.switch_off, drawableOf(activity, R.id.leftbutton));
		awaitStopped(MainActivity.FlashThread.class);
		assertEquals(OFF, flash(activity));
		// a press while the strobe's torch is on keeps the light on
		click(activity, R.id.leftbutton);
		// Waits up to 500 ms for an on phase, so that the press comes while the strobe has the
		// torch on. 400 ms later, past the 250 ms phase end, the torch must still be on.
		for (int i = 0; i < 500 && !TORCH.equals(flash(activity)); i++)
			Thread.sleep(1);
		press(activity);
		Thread.sleep(400);
		assertEquals(TORCH, flash(activity));
	}

	@Test
	public void dragOnHzBarRaisesTheRateOfARunningStrobe() throws Exception {
		MainActivity activity = start();
		click(activity, R.id.leftbutton);
		View bar = activity.findViewById(R.id.hzlabel);
		// Drags half the bar's width from x 0, which must land the rate strictly between 2 and 20.
		touch(bar, MotionEvent.ACTION_DOWN, 0, 0);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 0);
		int hz = Integer.parseInt(textOf(activity, R.id.hznumber));
		assertTrue(hz > 2 && hz < 20);
		// at 2 Hz one second holds at most two torch spans
		assertEquals(5, torchSpans(activity, 5, 1000).size());
	}

	@Test
	public void sosFlashesShortLongShortAndClosesStrobe() throws Exception {
		MainActivity activity = start();
		click(activity, R.id.leftbutton);
		click(activity, R.id.sosbutton);
		assertEquals(R.drawable.switch_off, drawableOf(activity, R.id.leftbutton));
		assertEquals(R.drawable.sosbutton_on, drawableOf(activity, R.id.sosbutton));
		// Nine spans in up to 11 s: three short at about 300 ms, three long at about 800 ms, then
		// three short. The test i / 3 == 1 marks spans 3 to 5 as the long ones.
		List<long[]> spans = torchSpans(activity, 9, 11000);
		assertEquals(9, spans.size());
		for (int i = 0; i < 9; i++)
			assertAbout(i / 3 == 1 ? 800 : 300, spans.get(i)[1] - spans.get(i)[0]);
		// The strobe that SOS closed must have ended its thread by now.
		awaitStopped(MainActivity.FlashThread.class);
		click(activity, R.id.sosbutton);
		assertEquals(R.drawable.sosbutton_off, drawableOf(activity, R.id.sosbutton));
		awaitStopped(MainActivity.SosThread.class);
		assertEquals(OFF, flash(activity));
	}

	@Test
	public void lockStoresItselfAndTurnsDrawerDragOff() {
		MainActivity activity = start();
		View drawer = activity.findViewById(R.id.draglayout);
		SharedPreferences setting = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// From the default unlocked start, one click locks: the text becomes |., the locked icon
		// shows and pageindex is stored as true.
		click(activity, R.id.lock_setting);
		assertEquals("|.", textOf(activity, R.id.lock_setting_text));
		assertEquals(R.drawable.locked_icon, drawableOf(activity, R.id.lock_setting));
		assertTrue(setting.getBoolean("pageindex", false));
		// While locked, a down on the handle is not taken.
		assertFalse(touch(drawer, MotionEvent.ACTION_DOWN, drawer.getWidth() / 2f, -drawer.getScrollY() + 10));
		click(activity, R.id.lock_setting);
		assertEquals("...", textOf(activity, R.id.lock_setting_text));
		assertEquals(R.drawable.unlocked_icon, drawableOf(activity, R.id.lock_setting));
		assertFalse(setting.getBoolean("pageindex", true));
		// After unlocking, an upward drag and release must leave the drawer fully open at scroll
		// 0.
		dragHandle(drawer, -50);
		assertEquals(0, drawer.getScrollY());
	}

	@Test
	public void drawerDragsFromItsHandleAndSnapsToTheOtherEnd() {
		MainActivity activity = start();
		// Touches here go through the decor view, so the activity's own dispatch decides which
		// view takes them.
		View screen = activity.getWindow().getDecorView();
		View drawer = activity.findViewById(R.id.draglayout);
		int closed = drawer.getScrollY();
		assertTrue(closed < 0);
		float x = drawer.getWidth() / 2f;
		float y = -closed + 10;
		assertTrue(touch(screen, MotionEvent.ACTION_DOWN, x, y));
		touch(screen, MotionEvent.ACTION_MOVE, x, y - 100);
		// The drawer follows the finger pixel for pixel, so moving 100 px up raises the scroll
		// offset by 100.
		assertEquals(closed + 100, drawer.getScrollY());
		touch(screen, MotionEvent.ACTION_UP, x, y - 100);
		// On release it snaps to the open end at 0, even though it moved only 100 px.
		assertEquals(0, drawer.getScrollY());
		// From open, a 50 px downward drag and release snaps it back to the closed offset.
		dragHandle(drawer, 50);
		assertEquals(closed, drawer.getScrollY());
		// a touch outside the handle falls through to the light button beneath
		View light = activity.findViewById(R.id.btn_light);
		touch(screen, MotionEvent.ACTION_DOWN, light.getLeft() + 10, light.getTop() + 10);
		assertEquals(TORCH, flash(activity));
		assertEquals(closed, drawer.getScrollY());
	}

	@Test
	public void backTwiceReleasesCameraAndFinishes() {
		MainActivity activity = start();
		Camera camera = camera(activity);
		// The first back press only shows the again_exit toast; the second releases the camera and
		// finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreatingReleasesTheCameraAndStopsStrobe() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Camera camera = camera(controller.get());
		click(controller.get(), R.id.leftbutton);
		// recreate destroys the old instance, which must release its camera and stop its strobe
		// thread at once, since no join follows. The new instance must then open a camera of its
		// own.
		controller.recreate();
		assertTrue(shadowOf(camera).isReleased());
		for (Thread thread : Thread.getAllStackTraces().keySet())
			assertFalse(thread instanceof MainActivity.FlashThread);
		assertNotNull(flash(controller.get()));
	}

	@Test
	public void adShowsItsContainerAndRaisesTheClosedDrawer() {
		// The activity is built without visible(), so the ad container can be checked before the
		// window is shown.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		MainActivity activity = controller.get();
		ViewGroup ads = activity.findViewById(R.id.ads);
		assertEquals(View.INVISIBLE, ads.getVisibility());
		controller.visible();
		assertEquals(View.VISIBLE, ads.getVisibility());
		View drawer = activity.findViewById(R.id.draglayout);
		int adHeight = ads.getChildAt(0).getHeight();
		assertTrue(adHeight > 0);
		float screenH = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Without an ad, the closed drawer leaves 5.5/96 of the screen height showing, and with
		// the ad shown it must sit higher by the ad's height, within 1 px for rounding. For
		// example, a screen of 800 and a drawer of 800 give (int)(-800 + 45.8) = -754, and a 50 px
		// ad makes about -704.
		int closedWithoutAd = (int) (-drawer.getHeight() + screenH * (5.5F / 96.0F));
		assertEquals(closedWithoutAd + adHeight, drawer.getScrollY(), 1);
	}

	@Test
	public void drawerDragStaysWithinItsBoundsAndTakesOnlyItsHandle() {
		MainActivity activity = start();
		View drawer = activity.findViewById(R.id.draglayout);
		int closed = drawer.getScrollY();
		float w = drawer.getWidth();
		float top = -closed;
		// The handle strip is one twelfth of the screen height, measured down from the drawer's
		// top.
		float strip = activity.getWindowManager().getDefaultDisplay().getHeight() / 12f;
		// Downs at a sixth and at five sixths of the width, 5 px below the strip, or 5 px above
		// the top are refused.
		assertFalse(touch(drawer, MotionEvent.ACTION_DOWN, w / 6, top + 10));
		assertFalse(touch(drawer, MotionEvent.ACTION_DOWN, w * 5 / 6, top + 10));
		assertFalse(touch(drawer, MotionEvent.ACTION_DOWN, w / 2, top + strip + 5));
		assertFalse(touch(drawer, MotionEvent.ACTION_DOWN, w / 2, top - 5));
		assertTrue(touch(drawer, MotionEvent.ACTION_DOWN, w / 2, top + 10));
		// Moves far past either end clamp the scroll offset to 0 (open) and to the closed offset.
		touch(drawer, MotionEvent.ACTION_MOVE, w / 2, top - 2000);
		assertEquals(0, drawer.getScrollY());
		touch(drawer, MotionEvent.ACTION_MOVE, w / 2, top + 2000);
		assertEquals(closed, drawer.getScrollY());
	}

	@Test
	public void hzStaysBetweenTwoAndTwenty() {
		MainActivity activity = start();
		View bar = activity.findViewById(R.id.hzlabel);
		// Dragging far right caps the rate at 20, dragging far left floors it at 2, and the bar
		// itself never scrolls.
		touch(bar, MotionEvent.ACTION_DOWN, 0, 0);
		touch(bar, MotionEvent.ACTION_MOVE, 10000, 0);
		assertEquals("20", textOf(activity, R.id.hznumber));
		touch(bar, MotionEvent.ACTION_MOVE, -10000, 0);
		assertEquals("2", textOf(activity, R.id.hznumber));
		assertEquals(0, bar.getScrollX());
	}

	@Test
	public void drawerOpenedByStoredLockClosesOnFirstReleaseOnceUnlocked() {
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putBoolean("pageindex", true).commit();
		MainActivity activity = start();
		View drawer = activity.findViewById(R.id.draglayout);
		// The stored lock opened the drawer, so after unlocking, a downward drag must close it and
		// leave a negative scroll offset.
		click(activity, R.id.lock_setting);
		dragHandle(drawer, 50);
		assertTrue(drawer.getScrollY() < 0);
	}
}
