/*
 * Covers the timed popup on the home screen, which is read from the SCREEN_POPUP preference as a
 * JSON array of entries with image, url, published_at and expired_at. The first test lets one
 * launch fill that preference from the server and expects the popup on the next launch. There the
 * image must load, More info must send a VIEW intent for the link, and Close must hide the popup.
 * The other tests store an entry directly. They check that it stays hidden outside its publish
 * window, and that an empty link leaves the home screen and the popup in place.
 */
package com.galvitia.lbaluminium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class PopupTest extends AppTest {
    @Test
    public void syncedPopupShowsOnNextLaunchAndOpensMoreInfoAndCloses() {
        start(MainActivity.class, new Intent(app, MainActivity.class));
        // The popup is checked on a second launch, after the first launch has stored SCREEN_POPUP.
        waitFor(() -> !app.spsp.getString("SCREEN_POPUP", "").isEmpty());
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        View popup = main.findViewById(R.id.rl_screen_popup);
        // A second of looper time lets any delayed showing of the popup run before its visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, popup.getVisibility());
        ImageView image = main.findViewById(R.id.iv_popup);
        waitFor(() -> image.getDrawable() != null);
        main.findViewById(R.id.btn_more_info).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.url() + "promo.html", intent.getDataString());
        main.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void popupStaysHiddenBeforePublishedAndAfterExpired() {
        long hour = 3600000, now = System.currentTimeMillis();
        // One window lies wholly ahead (from 1 to 2 hours from now), the other wholly behind (from
        // 2 hours to 1 hour ago), so the current time falls outside both.
        assertHidden(now + hour, now + 2 * hour);
        assertHidden(now - 2 * hour, now - hour);
    }

    @Test
    public void moreInfoWithALinkNoAppOpensKeepsTheHomeScreen() {
        long hour = 3600000, now = System.currentTimeMillis();
        // Dates use the pattern yyyy-MM-dd HH:mm:ss in the default time zone; the window runs from
        // an hour ago to an hour ahead, so this entry is live.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        app.updateSharedPreferences("SCREEN_POPUP", "[{\"image\":\"" + server.url() + "img/popup1.png\",\"url\":\"\",\"published_at\":\""
                + format.format(new Date(now - hour)) + "\",\"expired_at\":\"" + format.format(new Date(now + hour)) + "\"}]");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With checkActivities(true), starting an intent that no activity can handle throws. The
        // test then shows that a tap with an empty link is handled without finishing the screen or
        // hiding the popup.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.btn_more_info).performClick();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_screen_popup).getVisibility());
    }

    private void assertHidden(long publishedAt, long expiredAt) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        app.updateSharedPreferences("SCREEN_POPUP", "[{\"image\":\"" + server.url() + "img/popup1.png\",\"url\":\"" + server.url()
                + "promo.html\",\"published_at\":\"" + format.format(new Date(publishedAt)) + "\",\"expired_at\":\""
                + format.format(new Date(expiredAt)) + "\"}]");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.findViewById(R.id.rl_screen_popup).getVisibility());
    }
}
