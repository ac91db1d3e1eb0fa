/*
 * Drives GalleryActivity through its launch extras: a title, a start position passed as a string,
 * and the images as a JSON array of URLs on the test server. The first test checks the starting
 * page, that the "n of m" counter follows the pager, and that tapping img_x finishes the screen.
 * The second checks that a position that is not a number falls back to page 0, and that missing
 * data gives an empty pager.
 */
package com.galvitia.lbaluminium.Gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.R;

import org.json.JSONArray;
import org.junit.Test;

public class GalleryActivityTest extends AppTest {
    @Test
    public void countsImagesFromTheGivenPositionAndCloses() {
        JSONArray urls = new JSONArray().put(server.url() + "img/a.png").put(server.url() + "img/b.png")
                .put(server.url() + "img/c.png");
        // POSITION is the string "1", so the activity must parse it. Page index 1 reads "2 of 3"
        // because the counter is one-based while the pager index is zero-based.
        GalleryActivity gallery = start(GalleryActivity.class, new Intent(app, GalleryActivity.class)
                .putExtra("TITLE", "CW50 Casement").putExtra("POSITION", "1").putExtra("DATA", urls.toString()));
        ViewPager pager = gallery.findViewById(R.id.viewPager_Gallery);
        assertEquals("CW50 Casement", text(gallery, R.id.tv_title));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 of 3", text(gallery, R.id.tv_total));
        // Only the pager is moved here, yet the counter changes, so the activity has to follow
        // page changes itself.
        pager.setCurrentItem(2);
        assertEquals("3 of 3", text(gallery, R.id.tv_total));
        gallery.findViewById(R.id.img_x).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void opensWithoutAUsablePositionOrData() {
        JSONArray urls = new JSONArray().put(server.url() + "img/a.png").put(server.url() + "img/b.png");
        // "first" cannot be parsed as a number, so the pager must start at item 0 and the counter
        // at "1 of 2".
        GalleryActivity gallery = start(GalleryActivity.class, new Intent(app, GalleryActivity.class)
                .putExtra("TITLE", "CW50 Casement").putExtra("POSITION", "first").putExtra("DATA", urls.toString()));
        assertEquals(0, ((ViewPager) gallery.findViewById(R.id.viewPager_Gallery)).getCurrentItem());
        assertEquals("1 of 2", text(gallery, R.id.tv_total));

        // Only POSITION is given, with no DATA or TITLE, so the screen must still open and show an
        // adapter with zero pages.
        GalleryActivity empty = start(GalleryActivity.class, new Intent(app, GalleryActivity.class).putExtra("POSITION", "0"));
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.viewPager_Gallery)).getAdapter().getCount());
    }

    private static String text(GalleryActivity gallery, int id) {
        return ((TextView) gallery.findViewById(id)).getText().toString();
    }
}
