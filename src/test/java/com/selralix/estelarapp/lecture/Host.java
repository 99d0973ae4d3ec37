package com.selralix.estelarapp.lecture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part under Robolectric: starting the activities the app asks for and running its main looper. */
final class Host {
	private Host() {
	}

	/** Starts, as the system does, the activity that from asked to start. */
	static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, while background downloads go on, until done or 10 s have passed. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until the reader has shown its story and listed its catalogue. */
	static void waitForReader() throws InterruptedException {
		runUntil(() -> Pager.myList != null && Pager.orbitaltalloading.getVisibility() != android.view.View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
