/*
 * Stands in for the device in tests. It holds the app's AsyncTasks on a paused executor until a
 * test releases them, starts the activities the app asked for, and reaches into Pager's static
 * fields for its pages and the home button. holdDownloads must run before finishDownloads, which
 * otherwise meets a null executor.
 */
package com.selralix.estelarapp.lecture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part under Robolectric: starting the activities the app asks for and running its downloads. */
final class Host {
	/**
	 * Static and shared by all tests; each holdDownloads replaces it with an empty one.
	 */
	private static PausedExecutorService downloads;

	private Host() {
	}

	/** Holds the app's AsyncTasks until finishDownloads(), as on a phone the network answers after the first frame. */
	static void holdDownloads() {
		downloads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(downloads);
	}

	/** Runs the held downloads and then their results on the main looper. */
	static void finishDownloads() {
		downloads.runAll();
		// runAll only does the background work. The tasks post their results to the main looper,
		// and this idle delivers them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts, as the system does, the activity that from asked to start. */
	static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with a NullPointerException if from started nothing, because
		// getNextStartedActivity then gives null.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The reader's page at position. */
	static View page(int position) {
		return ((Pagefrag) ((Pager.ScreenSlidePagerAdapter) Pager.mPagerAdapter).getActiveFragment(Pager.mPager, position)).rootView;
	}

	/** The action bar's home (up) button, as a finger presses it. */
	static View home(Activity activity) {
		return (View) activity.findViewById(android.R.id.home).getParent().getParent();
	}
}
