/*
 * Walks the app as a first run would: splash, then the three tour pages, then the reader, its menu
 * and each page. At every stop, save lets the main looper settle, draws the window's decor view
 * into a bitmap and writes it as a numbered PNG. show also prints the visible texts that the
 * recursive texts collects. It checks nothing; the run only fails if a step throws.
 */
package com.selralix.estelarapp.lecture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import booksapp.BooksServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, against the books stand-in, and taps through it as a first-time user:
 * mvn -B test -Dtest=StartApp. Prints each screen it reaches and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Prefixes file names with 01, 02 and so on, so the folder lists screens in the order they
	 * were reached.
	 */
	private int screens;

	@Test
	public void start() throws Exception {
		BooksServer.startAsBooksApp(new File("stubs/books/data"));
		// Held before any activity exists, so the reader's downloads wait until finishDownloads
		// below.
		Host.holdDownloads();
		Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		show(splash, "splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity tour = Host.next(splash);
		ViewFlipper pages = tour.findViewById(R.id.demovieflipper);
		// The label is read before each click. The third click, on the last page, opens the reader
		// instead of flipping.
		for (int page = 0; page < 3; page++) {
			show(tour, "tour page " + (pages.getDisplayedChild() + 1) + " of 3");
			tour.findViewById(R.id.next_bt_demo).performClick();
		}
		Activity reader = Host.next(tour);
		// Downloads are released before the first capture, so the reader shows the story and not
		// its loading state.
		Host.finishDownloads();
		show(reader, "reader");
		ListAdapter catalogue = Pager.myList.getAdapter();
		for (int i = 0; i < catalogue.getCount(); i++) {
			View row = catalogue.getView(i, null, Pager.myList);
			System.out.println("  catalogue row: " + texts(row, new StringBuilder()));
		}
		View home = Host.home(reader);
		// Opens the menu for one capture, then closes it so the page captures show the content
		// unshifted.
		home.performClick();
		save(reader, "reader-menu");
		home.performClick();
		System.out.println("  pages: " + Pager.NUM_PAGES);
		for (int i = 0; i < Pager.NUM_PAGES; i++) {
			// Without animation, so the page is already in place when it is drawn and Host.page
			// finds its fragment.
			Pager.mPager.setCurrentItem(i, false);
			System.out.println("  page " + (i + 1) + ":" + texts(Host.page(i), new StringBuilder()));
			save(reader, "reader-page" + (i + 1));
		}
	}

	private void show(Activity activity, String what) throws IOException {
		save(activity, what.replace(' ', '-'));
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + what + "): " + texts(decor, new StringBuilder()));
	}

	private void save(Activity activity, String name) throws IOException {
		// The pending layout must run first, because the bitmap takes the decor's laid-out size,
		// and createBitmap throws on a width or height of 0.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static StringBuilder texts(View view, StringBuilder out) {
		// An INVISIBLE or GONE view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString();
			// Long texts are cut to 60 characters plus "...", so a 900-character page prints as 63
			// characters; empty TextViews add nothing.
			out.append(" [").append(text.length() > 60 ? text.substring(0, 60) + "..." : text).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
