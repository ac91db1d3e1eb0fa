package com.galvitia.lbaluminium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galvitia.lbaluminium.server.ContentServer;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the content server stand-in on a free port, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ContentServer server;
    protected AppDelegate app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so test classes never clash over a fixed one;
        // server.url() then gives the address.
        server = ContentServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        app = (AppDelegate) RuntimeEnvironment.getApplication();
        // Robolectric builds a fresh application for every test, so the url is put back before
        // each one.
        app.htAppInfo.put("url", server.url());
    }

    /** Runs the main looper in steps of simulated time, while real threads do their network work, until done. */
    protected void waitFor(BooleanSupplier done) {
        // Fifteen seconds of wall time bound the wait, while the main looper's clock is simulated
        // and moves only when idled.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Posted and delayed main-thread work runs only when the paused looper is idled; 250
            // ms steps cover short delays such as the 50 ms list build.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                // A short real sleep gives the background threads time to finish their network
                // calls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more, so a condition first met on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one asked to start, started in turn. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, opened(from, type));
    }

    /** The screen the given one asked to start, without starting it. */
    protected static Intent opened(Activity from, Class<?> type) {
        // This takes the intent off the queue, so each call sees the next start in turn, and a
        // second call for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Leaves the screen and comes back to it: it keeps the one side menu that wraps it, and the app's menu is that one. */
    protected void leaveAndReturn(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Exactly one child, the sliding menu around the layout; a second wrap on resume would
        // nest one menu in another.
        assertEquals(1, content.getChildCount());
        SlidingMenu menu = (SlidingMenu) content.getChildAt(0);
        assertSame(menu, app.menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertFalse("menu in a menu", menu.getChildAt(i) instanceof SlidingMenu);
        }
    }

    /** Lets the Bazaar and series screens fetch their catalogues from the stand-in into the preferences. */
    protected void fetchCatalogues() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(com.galvitia.lbaluminium.Catalog.BazaarActivity.class,
                com.galvitia.lbaluminium.Catalog.StandardActivity.class, com.galvitia.lbaluminium.Catalog.PerformanceActivity.class,
                com.galvitia.lbaluminium.Catalog.MsSeriesActivity.class)) {
            start(screen, new Intent(app, screen));
        }
        // Done once every catalogue key holds a non-empty value, that is, once all four fetches
        // are stored.
        waitFor(() -> java.util.stream.Stream.of("BAZAAR", "STANDARD", "PERFORMANCE", "MS").noneMatch(k -> app.getData(k).isEmpty()));
    }

    /** Pulls the list down by touch; the layout would call its OnRefreshListener at the end of its spinner animation,
     *  which Robolectric never draws, so that registered listener is then called as the layout calls it. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The press starts at y = 10, near the top, where a pull begins.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 20 px steps down to the layout's height, far enough for the layout to take the
        // pull, which is checked below.
        for (int y = 30; y < swipe.getHeight(); y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + swipe.getHeight(), MotionEvent.ACTION_UP, x, swipe.getHeight(), 0));
        assertTrue("pull not taken", swipe.isRefreshing());
        try {
            // "mListener" is a private field of the support library's layout; if it is renamed,
            // this fails with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger tap on the list's row at position, as RecyclerItemClickListener sees it. */
    protected static void tap(RecyclerView list, int position) {
        // Rows out of view have no view, so the list is scrolled and the layout pass is run first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        org.junit.Assert.assertNotNull("row " + position + " not laid out", row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at one point, 50 ms apart, read as a single tap rather than a scroll or a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
