/*
 * Robolectric tests that attach WhaleLWP engines the way the system does, feed them touches and
 * offsets, and check the lines UnityPlayer logs under the Unity tag. Each test gets a fresh
 * service. The log grows throughout a test, so the checks use contains and endsWith on unity().
 * Start is also a test of its own, which prints one session's log.
 */
package com.syterio.whalelwp;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.*;
import android.graphics.Rect;
import android.opengl.GLSurfaceView.Renderer;
import android.os.*;
import android.preference.CheckBoxPreference;
import android.service.wallpaper.*;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.*;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WhaleLWPTest {

	/**
	 * JUnit creates a new instance for each test method, so every test starts with a newly created
	 * service.
	 */
	private final WhaleLWP lwp = Robolectric.buildService(WhaleLWP.class).create().get();

	// What Unity was told, a line each.
	private static String unity() {
		// Every message gets a leading newline, so a non-empty result starts with one and an empty
		// log gives "".
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).reduce("", (all, msg) -> all + "\n" + msg);
	}

	// A touch through xs, 10 ms a step.
	private static void touch(Engine engine, long time, float... xs) {
		// For example, xs 9, 9 at time 0 gives DOWN at 0 ms and UP at 10 ms, with no MOVE. With
		// 600, 500, 400, 300, x drops 100 px every 10 ms, which makes a leftward fling.
		for (int i = 0; i < xs.length; i++)
			engine.onTouchEvent(obtain(time, time + 10 * i, i == 0 ? ACTION_DOWN : i < xs.length - 1 ? ACTION_MOVE : ACTION_UP, xs[i], 9, 0));
	}

	@Test
	public void engineTellsUnityUntilServiceIsDestroyed() throws Exception {
		// This 0.25 offset goes to a preview engine; the check further down asserts that it never
		// reaches Unity.
		Start.attach(lwp, true).onOffsetsChanged(0.25f, 0, 0, 0, 0, 0);
		Engine engine = Start.attach(lwp, false);
		assertEquals("Double tap on home screen to go to the settings", ShadowToast.getTextOfLatestToast());
		assertTrue(unity().contains("SetRadioButtonDN(day)"));
		engine.onVisibilityChanged(true);
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		// A single tap at x 9.
		touch(engine, 0, 9, 9);
		assertFalse(unity().contains("(0.25)"));
		// Resuming comes before the offset and the touch, in this order.
		assertTrue(unity().endsWith("resume\nMain Camera.SetCamOffset(0.5)\ntouch ACTION_DOWN\ntouch ACTION_UP"));
		engine.onVisibilityChanged(false);
		// After the service is destroyed, opening settings, offsets and touches add nothing. The
		// log must end with the pause from hiding and the quit from destroying.
		lwp.onDestroy();
		Robolectric.buildActivity(WhaleLWPSettings.class).setup();
		engine.onOffsetsChanged(0.75f, 0, 0, 0, 0, 0);
		touch(engine, 100, 9, 9);
		assertTrue(unity().endsWith("pause\nquit"));
	}

	@Test
	public void rendererHandsSurfaceAndFramesToPlayer() {
		// Reads the service's private renderer field. The null GL arguments are passed because
		// nothing in the checked output depends on them.
		Renderer renderer = ReflectionHelpers.getField(lwp, "renderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 320, 480);
		renderer.onDrawFrame(null);
		// "GLES 2" is the tail of "surface, GLES 2", so the renderer passed mode 2.
		assertTrue(unity().endsWith("GLES 2\nsize 320x480\nframe"));
	}

	@Test
	public void doubleTapOpensSettingsWhoseChangesReachUnity() throws Exception {
		ShadowApplication app = shadowOf(lwp.getApplication());
		// The permission lets setWallpaperComponent succeed, which makes WhaleLWP the set
		// wallpaper before the double tap.
		app.grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(lwp).setWallpaperComponent(new ComponentName(lwp, WhaleLWP.class));
		Engine engine = Start.attach(lwp, false);
		// Two taps 100 ms apart fall within the double-tap timeout.
		touch(engine, 0, 9, 9);
		touch(engine, 100, 9, 9);
		Intent intent = app.getNextStartedActivity();
		assertEquals(WhaleLWPSettings.class.getName(), intent.getComponent().getClassName());
		// The flags must be exactly NEW_TASK. A non-activity context needs this flag to start an
		// activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
		WhaleLWPSettings settings = Robolectric.buildActivity(WhaleLWPSettings.class, intent).setup().get();
		((CheckBoxPreference) settings.findPreference("checkBoxLight")).setChecked(false);
		// Unchecking the light box sends Light(false), and the day setting is sent again last.
		assertTrue(unity().contains("Light(false)") && unity().endsWith("SetRadioButtonDN(day)"));
		((CheckBoxPreference) settings.findPreference("doubleTap")).setChecked(false);
		// With doubleTap off, the same double tap starts no activity.
		touch(engine, 1000, 9, 9);
		touch(engine, 1100, 9, 9);
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void swipeEmulationFlingsMoveOnePageWithinBounds() throws Exception {
		Engine engine = Start.attach(lwp, false);
		// This fling comes before swipeEmul is on, so the camera must not move.
		touch(engine, 0, 600, 500, 400, 300);
		assertFalse(unity().contains("SetCamOffset"));
		// commit writes synchronously, so the next fling already sees swipeEmul on.
		lwp.getSharedPreferences(WhaleLWP.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("swipeEmul", true).commit();
		touch(engine, 1000, 600, 500, 400, 300);
		// From the starting 0.5, one leftward fling adds 0.25, giving 0.75.
		assertTrue(unity().endsWith("SetCamOffset(0.75)"));
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		// The system's 0.5 offset neither resets the 0.75 nor reaches Unity. Two more flings give
		// 1.0 and then stay at 1.0.
		touch(engine, 2000, 600, 500, 400, 300);
		touch(engine, 3000, 600, 500, 400, 300);
		assertFalse(unity().contains("(0.5)"));
		assertTrue(unity().endsWith("SetCamOffset(1.0)"));
	}

	// The start: prints what Unity received.
	@RunWith(RobolectricTestRunner.class)
	public static class Start {

		// Attaches an engine as the system does.
		static Engine attach(WhaleLWP service, boolean preview) throws RemoteException {
			// The Binder token keys the new engine in mActiveEngines, and it is used to find the
			// engine below.
			Binder token = new Binder();
			IWallpaperService.Stub.asInterface(service.onBind(new Intent())).attach(new IWallpaperConnection.Default(), token,
					WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920, new Rect(),
					Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
			// Engine attachment is posted to the main looper, so the looper must run before the
			// engine can be read.
			shadowOf(Looper.getMainLooper()).idle();
			// Both fields are private framework fields, read by reflection.
			Map<?, ?> engines = ReflectionHelpers.getField(service, "mActiveEngines");
			return ReflectionHelpers.getField(engines.get(token), "mEngine");
		}

		@Test
		public void start() throws RemoteException {
			var service = Robolectric.buildService(WhaleLWP.class).create();
			Engine engine = attach(service.get(), false);
			engine.onVisibilityChanged(true);
			engine.onVisibilityChanged(false);
			service.destroy();
			ShadowLog.getLogsForTag("Unity").forEach(log -> System.out.println(log.msg));
		}
	}
}
