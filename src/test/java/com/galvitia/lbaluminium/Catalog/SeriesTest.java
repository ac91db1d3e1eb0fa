/*
 * Walks the Standard, Performance and MS series from the group list to a product sheet and checks
 * the sheet's parts: the info panel toggle, the image slider, the three gallery buttons and the
 * Details grid. ACCESS_PASSWORD is stored before each test, so no password screen comes between
 * the steps. The helpers chain calls to next, which consumes the intent a screen started and
 * starts the requested activity, so clicks and next calls must stay paired and in order. Standard
 * uses its first group; Performance and MS use the second product of their second group.
 */
package com.galvitia.lbaluminium.Catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SeriesTest extends ListTest {
    @Before
    public void passedGate() {
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
    }

    @Test
    public void standardGroupsProductsAndTheSheet() {
        // Standard's product list has the id recycleBazaar1, while Performance and MS use
        // recyclePerformance1.
        Activity products = products(StandardActivity.class, 0, Standard_Level1_Activity.class);
        RecyclerView list = list(products, R.id.recycleBazaar1, 2);
        tap(list, 0);
        Standard_Level2_Activity sheet = next(products, Standard_Level2_Activity.class);
        assertEquals("CW50 Casement Window", text(sheet, R.id.tv_Title));
        info(sheet, "50 mm casement window system");

        // btn_Drawing starts Standard_Tsd_Activity, which in turn starts the gallery. The gallery
        // echoes the product title, and 1 of 2 shows it opened at the first of two drawings.
        sheet.findViewById(R.id.btn_Drawing).performClick();
        GalleryActivity gallery = next(next(sheet, Standard_Tsd_Activity.class), GalleryActivity.class);
        assertEquals("CW50 Casement Window", text(gallery, R.id.tv_title));
        assertEquals("1 of 2", text(gallery, R.id.tv_total));
        // These are the first and last Details images of this Standard product.
        details(sheet, "st-sd10003", "st-sd01004");

        // The second product has no drawings, so its drawing screen shows the no-content dialog
        // and finishes when OK is pressed.
        tap(list, 1);
        Standard_Level2_Activity empty = next(products, Standard_Level2_Activity.class);
        empty.findViewById(R.id.btn_Drawing).performClick();
        Standard_Tsd_Activity tsd = next(empty, Standard_Tsd_Activity.class);
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(none.getWindow().getDecorView(), "There is no content available."));
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reaches its handler through a main-looper message, so the looper is
        // idled before checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tsd.isFinishing());
    }

    @Test
    public void performanceGroupsProductsAndTheSheet() {
        Performance_Level2_Activity sheet = sheet(PerformanceActivity.class, Performance_Level1_Activity.class,
                Performance_Level2_Activity.class);
        assertEquals("CW65 Projected Window", text(sheet, R.id.tv_Title));
        info(sheet, "Projected window for high-rise facades.");
        slider(sheet, "pf-p4-a.png");
        sets(sheet, "pf-p4");
        details(sheet, "pf-sd20015", "pf-sd20016");
        // The sheet's MS link starts the MS series screen.
        sheet.findViewById(R.id.tv_Ms).performClick();
        opened(sheet, MsSeriesActivity.class);
    }

    @Test
    public void msGroupsProductsAndTheSheet() {
        MsSeries_Level2_Activity sheet = sheet(MsSeriesActivity.class, MsSeries_Level1_Activity.class,
                MsSeries_Level2_Activity.class);
        assertEquals("SF45 Swing Door", text(sheet, R.id.tv_Title));
        info(sheet, "Swing door with floor spring.");
        slider(sheet, "ms-p4-a.png");
        sets(sheet, "ms-p4");
        details(sheet, "ms-sd30015", "ms-sd30016");
    }

    /** The series' group at position, fetched into the series screen and tapped. */
    private Activity products(Class<? extends Activity> series, int position, Class<? extends Activity> level1) {
        Activity groups = start(series, new Intent(app, series));
        // Both the series screen and the products screen are paused and resumed, to check each
        // keeps a single side menu.
        leaveAndReturn(groups);
        tap(list(groups, R.id.recycleBazaar, 2), position);
        Activity products = next(groups, level1);
        leaveAndReturn(products);
        return products;
    }

    /** The second product of the second group. */
    private <T extends Activity> T sheet(Class<? extends Activity> series, Class<? extends Activity> level1, Class<T> level2) {
        Activity products = products(series, 1, level1);
        // Position 1 is the second product, and next starts its sheet.
        tap(list(products, R.id.recyclePerformance1, 2), 1);
        return next(products, level2);
    }

    private void info(Activity sheet, String description) {
        View panel = sheet.findViewById(R.id.rl_Info);
        // The panel starts hidden and each btn_Info click flips it, so after two clicks it is GONE
        // again.
        assertEquals(View.GONE, panel.getVisibility());
        sheet.findViewById(R.id.btn_Info).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(text(sheet, R.id.tv_Info).contains(description));
        sheet.findViewById(R.id.btn_Info).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The slider shows the product's images; a tap on one opens it in the gallery. */
    private void slider(Activity sheet, String image) {
        // The current slide right after opening must be the named image. Clicking it starts the
        // gallery with that image in DATA, and 1 of 1 shows a single image was passed.
        BaseSliderView slide = ((SliderLayout) sheet.findViewById(R.id.slideLayout)).getCurrentSlider();
        assertTrue(slide.getUrl().endsWith(image));
        slide.getView().performClick();
        GalleryActivity gallery = next(sheet, GalleryActivity.class);
        assertTrue(gallery.getIntent().getStringExtra("DATA").contains(image));
        assertEquals("1 of 1", text(gallery, R.id.tv_total));
    }

    /** Typical Shop Drawing, Winload Chart and Accessories each open the gallery of their own set. */
    private void sets(Activity sheet, String product) {
        int[] buttons = {R.id.btn_Drawing, R.id.btn_Winload, R.id.btn_Accessories};
        String[] sets = {"tsd", "wc", "acc"};
        // For every series, each button starts Standard_Tsd_Activity, and that screen starts the
        // gallery. DATA must name both images of the set, for example pf-p4-tsd1.png and
        // pf-p4-tsd2.png for the Performance drawings.
        for (int i = 0; i < 3; i++) {
            sheet.findViewById(buttons[i]).performClick();
            // opened reads the gallery's intent without starting the gallery.
            String images = opened(next(sheet, Standard_Tsd_Activity.class), GalleryActivity.class).getStringExtra("DATA");
            assertTrue(images, images.contains(product + "-" + sets[i] + "1.png") && images.contains(product + "-" + sets[i] + "2.png"));
        }
    }

    /** Details: the last image of the sectioned grid opens its section's gallery at that image; the gallery closes. */
    private void details(Activity sheet, String first, String last) {
        sheet.findViewById(R.id.btn_Details).performClick();
        Standard_Sd_Activity sd = next(sheet, Standard_Sd_Activity.class);
        // The grid has six cells. Position 5 is the last, and it is scrolled into view so that a
        // row view exists to click.
        RecyclerView grid = list(sd, R.id.RecyclerView_grid_SD, 6);
        grid.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getLayoutManager().findViewByPosition(5).performClick();
        GalleryActivity gallery = next(sd, GalleryActivity.class);
        String images = gallery.getIntent().getStringExtra("DATA");
        // first must appear before last in DATA, so the gallery got its section's images in order,
        // and 2 of 2 shows it opened at the last of the two.
        assertTrue(images, images.indexOf(first) >= 0 && images.indexOf(first) < images.indexOf(last));
        assertEquals("2 of 2", text(gallery, R.id.tv_total));
        // img_x closes the gallery.
        gallery.findViewById(R.id.img_x).performClick();
        assertTrue(gallery.isFinishing());
    }
}
