/*
 * Robolectric tests that drive the splash, the three-page tour and the reader Pager against a
 * BooksServer that serves stubs/books/data through the JVM's HTTP proxy settings. setUp starts a
 * new server and holds the app's AsyncTasks, so a test can check the loading state before
 * Host.finishDownloads releases them. The reader's state is read through Pager's static fields
 * (mPagerAdapter, mPager, myList, orbitaltalloading), so assertions see whatever the most recently
 * built Pager left there. Tests that need other data stop the shared server and serve a temporary
 * folder instead.
 */
package com.selralix.estelarapp.lecture;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import booksapp.BooksServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Gives each test that rewrites the book data its own folder, which JUnit deletes after the
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer books;

	@Before
	public void setUp() throws Exception {
		// startAsBooksApp picks a free port and sets http.proxyHost and http.proxyPort to it, so
		// the app's book URLs reach this server unchanged.
		books = BooksServer.startAsBooksApp(new File("stubs/books/data"));
		// Must come before any activity is built, because the reader starts its downloads while it
		// is set up.
		Host.holdDownloads();
	}

	@After
	public void tearDown() {
		// Closes the port at once; the proxy properties stay set until the next setUp points them
		// at a new port.
		books.stop(0);
	}

	@Test
	public void splashOpensTourAfterOneSecond() throws Exception {
		Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		assertFalse(splash.getActionBar().isShowing());
		// The splash has started nothing yet; idleFor then moves the main looper's clock one
		// second and runs the delayed launch.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		idle(Duration.ofSeconds(1));
		// Host.next builds whichever activity the splash's intent named, so instanceof checks the
		// intent's target.
		assertTrue(Host.next(splash) instanceof Demoviewflipper);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tourGoesBothWaysThenOpensReaderAndIsRemembered() throws Exception {
		Activity tour = Robolectric.buildActivity(Demoviewflipper.class).setup().get();
		ViewFlipper pages = tour.findViewById(R.id.demovieflipper);
		View back = tour.findViewById(R.id.back_bt_demo);
		View next = tour.findViewById(R.id.next_bt_demo);
		// Back on the first page stays on page 0 rather than wrapping round.
		back.performClick();
		assertEquals(0, pages.getDisplayedChild());
		// Trace: next goes to 1, next goes to 2, back returns to 1.
		next.performClick();
		next.performClick();
		back.performClick();
		assertEquals(1, pages.getDisplayedChild());
		next.performClick();
		assertEquals(2, pages.getDisplayedChild());
		assertNull(shadowOf(tour).peekNextStartedActivity());
		// Next on the last page opens the reader and stores silentMode=true, which
		// tourIsSkippedOnceSilentModeIsSet relies on.
		next.performClick();
		assertTrue(Host.next(tour) instanceof Pager);
		assertTrue(tour.isFinishing());
		assertTrue(tour.getSharedPreferences("MyPrefsFile", 0).getBoolean("silentMode", false));
	}

	@Test
	public void tourIsSkippedOnceSilentModeIsSet() throws Exception {
		// commit writes synchronously, so the flag is stored before the tour's creation reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putBoolean("silentMode", true).commit();
		Activity tour = Robolectric.buildActivity(Demoviewflipper.class).setup().get();
		assertTrue(Host.next(tour) instanceof Pager);
		assertTrue(tour.isFinishing());
	}

	@Test
	public void readerShowsDefaultStoryCutAt800Characters() throws Exception {
		Pager pager = Robolectric.buildActivity(Pager.class).setup().get();
		// Downloads are still held here, so the loading indicator shows and the action bar stays
		// hidden until finishDownloads.
		assertEquals(View.VISIBLE, Pager.orbitaltalloading.getVisibility());
		assertFalse(pager.getSupportActionBar().isShowing());
		Host.finishDownloads();
		// fragments of 500 + 300 make the first page, one of 900 stands alone, the last 303 are the last page
		String[] texts = {fragment("androidhistoriaelegida", 0) + fragment("androidhistoriaelegida", 1),
				fragment("androidhistoriaelegida", 2), fragment("androidhistoriaelegida", 3)};
		assertEquals(3, Pager.mPagerAdapter.getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(texts[i], text(Host.page(i), R.id.textView1));
			assertEquals("La estrella del pescador", text(Host.page(i), R.id.titulo));
			assertEquals(i == 0 ? R.layout.pagefrag_portada : R.layout.pagefrag, Host.page(i).getSourceLayoutResId());
		}
		assertEquals(View.GONE, Pager.orbitaltalloading.getVisibility());
		assertEquals(View.GONE, Pager.splash.getVisibility());
		assertEquals(View.VISIBLE, Pager.mPager.getVisibility());
		assertEquals(View.VISIBLE, Pager.containerbuttons.getVisibility());
		assertTrue(pager.getSupportActionBar().isShowing());
	}

	@Test
	public void readerOpenedAgainShowsTheStoryOnce() {
		// A second Pager is built while the first one's static state remains, and the story must
		// not be appended again: the count stays 3, not 6.
		reader();
		reader();
		assertEquals(3, Pager.mPagerAdapter.getCount());
	}

	@Test
	public void storyThatDoesNotDownloadLeavesReaderLoadingWithItsMenu() throws Exception {
		// The default server is stopped first; startAsBooksApp then points the proxy at the new
		// server on its own port.
		books.stop(0);
		Path data = folder.getRoot().toPath();
		Files.copy(Paths.get("stubs/books/data/androidcatalogo.json"), data.resolve("androidcatalogo.json"));
		// Invalid JSON makes JSONParser return null for the default story.
		Files.write(data.resolve("androidhistoriaelegida.json"), "no es JSON".getBytes(UTF_8));
		// A title with no texto array.
		Files.write(data.resolve("elfarodormido.json"), "{\"titulo\": \"El faro dormido\"}".getBytes(UTF_8));
		books = BooksServer.startAsBooksApp(data.toFile());
		reader();
		assertEquals(2, Pager.myList.getAdapter().getCount());
		// Row 1 is El faro dormido, whose file here has no texto.
		Pager.myList.performItemClick(Pager.myList.getChildAt(1), 1, 1);
		Host.finishDownloads();
		// Neither the unparseable default story nor the chosen one gives a page, so the reader
		// keeps its loading indicator.
		assertEquals(0, Pager.mPagerAdapter.getCount());
		assertEquals(View.VISIBLE, Pager.orbitaltalloading.getVisibility());
	}

	@Test
	public void catalogueRowsFillTheStoryMenu() {
		reader();
		ListAdapter rows = Pager.myList.getAdapter();
		assertEquals(2, rows.getCount());
		View row = rows.getView(1, null, Pager.myList);
		assertEquals("El faro dormido", text(row, R.id.textView1));
		assertEquals("Tomás Ibarra", text(row, R.id.textView2));
	}

	@Test
	public void catalogueWithoutTitulosLinksOrMissingLeavesMenuEmptyAndReaderWorking() throws Exception {
		books.stop(0);
		Path data = folder.getRoot().toPath();
		// A catalogue with no titulos key.
		Files.write(data.resolve("androidcatalogo.json"), "{\"otros\": []}".getBytes(UTF_8));
		Files.copy(Paths.get("stubs/books/data/androidhistoriaelegida.json"), data.resolve("androidhistoriaelegida.json"));
		books = BooksServer.startAsBooksApp(data.toFile());
		reader();
		assertEquals(0, Pager.myList.getAdapter().getCount());
		assertEquals(3, Pager.mPagerAdapter.getCount());
		// With the file gone the server answers 404, which JSONParser turns into null. The menu
		// stays empty, and the story still gives 3 pages rather than being appended twice.
		Files.delete(data.resolve("androidcatalogo.json"));
		reader();
		assertEquals(0, Pager.myList.getAdapter().getCount());
		assertEquals(3, Pager.mPagerAdapter.getCount());
	}

	@Test
	public void choosingAStoryReplacesThePages() throws Exception {
		Pager pager = reader();
		Host.home(pager).performClick();
		// Runs the main looper's due work so the opened menu's list has laid-out rows for
		// getChildAt(1).
		idle(Duration.ZERO);
		Pager.myList.performItemClick(Pager.myList.getChildAt(1), 1, 1);
		// Choosing a story closes the menu and shows the loading indicator until its download is
		// released.
		assertFalse(Pager.myList.isShown());
		assertEquals(View.VISIBLE, Pager.orbitaltalloading.getVisibility());
		Host.finishDownloads();
		// a story under 800 characters is one page
		assertEquals(1, Pager.mPagerAdapter.getCount());
		assertEquals(fragment("elfarodormido", 0) + fragment("elfarodormido", 1), text(Host.page(0), R.id.textView1));
		assertEquals("El faro dormido", text(Host.page(0), R.id.titulo));
	}

	@Test
	public void pageButtonsMoveBetweenPages() {
		Pager pager = reader();
		pager.findViewById(R.id.goto_last).performClick();
		assertEquals(1, Pager.mPager.getCurrentItem());
		pager.findViewById(R.id.goto_first).performClick();
		assertEquals(0, Pager.mPager.getCurrentItem());
	}

	@Test
	public void tapOnPageHidesThenShowsBars() {
		Pager pager = reader();
		// Each tap toggles both the action bar and the page buttons.
		tap(pager);
		assertFalse(pager.getSupportActionBar().isShowing());
		assertEquals(View.GONE, Pager.containerbuttons.getVisibility());
		tap(pager);
		assertTrue(pager.getSupportActionBar().isShowing());
		assertEquals(View.VISIBLE, Pager.containerbuttons.getVisibility());
	}

	@Test
	public void homeTogglesMenuAndShareOffersChooser() {
		Pager pager = reader();
		// Home toggles the sliding menu, so a second press closes it.
		Host.home(pager).performClick();
		assertTrue(Pager.myList.isShown());
		Host.home(pager).performClick();
		assertFalse(Pager.myList.isShown());
		pager.findViewById(R.id.share).performClick();
		// getNextStartedActivity also removes the intent, so each started activity is checked
		// once.
		Intent chooser = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Compartir Historia", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("la app Estelar"));
	}

	/**
	 * Builds a reader and releases its held downloads, so the caller sees finished content. It
	 * relies on setUp having called holdDownloads.
	 */
	private static Pager reader() {
		Pager pager = Robolectric.buildActivity(Pager.class).setup().get();
		Host.finishDownloads();
		return pager;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the expected text from the same data file the server sends: field textino of element
	 * index in the texto array. It throws if that element is absent.
	 */
	private static String fragment(String story, int index) throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("stubs/books/data", story + ".json")), UTF_8);
		return new JSONObject(json).getJSONArray("texto").getJSONObject(index).getString("textino");
	}

	/** A finger's tap, sent through the window, at the middle of the pager. */
	private static void tap(Activity activity) {
		// Takes the pager's centre in window coordinates, because dispatchTouchEvent on the
		// activity starts at the window root. The sliding menu's interception and the pager's
		// listeners therefore see the tap as a real one.
		int[] at = new int[2];
		Pager.mPager.getLocationInWindow(at);
		float x = at[0] + Pager.mPager.getWidth() / 2f;
		float y = at[1] + Pager.mPager.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down event at the same point, so the gesture reads as
		// a tap and not a drag.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets any work the tap posted with a delay run before the caller's assertions.
		idle(Duration.ofMillis(100));
	}

	private static void idle(Duration time) {
		// Advances the paused main looper's clock by time and runs every task due within it.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
