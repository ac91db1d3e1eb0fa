/*
 * Checks the home screen's navigation. Each home tile and each entry of the side menu shared
 * through app.menu must start its screen. The menu button toggles that menu, and Back first closes
 * an open menu before asking to quit. The MENU table is run both from home and from
 * CatalogActivity, where a screen that opens another must also finish itself. The Search entry is
 * gated: with no stored ACCESS_PASSWORD it opens PasswordActivity with MODULE "SEARCH", and once a
 * password is stored it opens SearchActivity.
 */
package com.galvitia.lbaluminium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
import com.galvitia.lbaluminium.Catalog.BazaarActivity;
import com.galvitia.lbaluminium.Catalog.CatalogActivity;
import com.galvitia.lbaluminium.Catalog.MsSeriesActivity;
import com.galvitia.lbaluminium.Catalog.PerformanceActivity;
import com.galvitia.lbaluminium.Catalog.StandardActivity;
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.Search.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {
    /** Side-menu entries that open a screen, with that screen; the Search gate is tried apart. */
    private static final Object[][] MENU = {
            {R.id.tv_Bazaar, BazaarActivity.class}, {R.id.tv_Standard, StandardActivity.class},
            {R.id.tv_Performance, PerformanceActivity.class}, {R.id.tv_Ms, MsSeriesActivity.class},
            {R.id.ll_AboutUs, AboutActivity.class}, {R.id.ll_Catalog, CatalogActivity.class},
            {R.id.ll_Alloy, AlloyActivty.class}, {R.id.ll_Project, ReferencesActivity.class},
            {R.id.ll_Favorites, FavouriteActivity.class}};

    @Test
    public void startsAtHomeAndEachTileOpensItsScreen() {
        MainActivity main = home();
        click(main, R.id.img_search);
        // With no password stored, the search tile goes to the password screen, and the MODULE
        // extra tells that screen which module it guards.
        assertEquals("SEARCH", next(main, PasswordActivity.class).getIntent().getStringExtra("MODULE"));
        click(main, R.id.img_project);
        next(main, ReferencesActivity.class);
        click(main, R.id.img_alloy);
        next(main, AlloyActivty.class);
        click(main, R.id.img_catalog);
        next(main, CatalogActivity.class);
        click(main, R.id.img_about_us);
        next(main, AboutActivity.class);
    }

    @Test
    public void menuButtonTogglesTheSideMenuAndHomeClosesIt() {
        MainActivity main = home();
        // The closed-menu check comes after leaveAndReturn, so the menu must also be closed after
        // the screen goes away and comes back, not only at first start.
        leaveAndReturn(main);
        assertFalse(app.menu.isMenuShowing());
        click(main, R.id.img_Menu);
        assertTrue(app.menu.isMenuShowing());
        click(main, R.id.img_Menu);
        assertFalse(app.menu.isMenuShowing());
        click(main, R.id.img_Menu);
        click(main, R.id.ll_Home);
        assertFalse(app.menu.isMenuShowing());
        // On the home screen, Home only closes the menu; null means no other screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachSideMenuEntryOpensItsScreen() {
        MainActivity main = home();
        for (Object[] entry : MENU) {
            click(main, R.id.img_Menu);
            // Table cells are cast back because ids and classes share one Object table.
            click(main, (Integer) entry[0]);
            next(main, (Class<? extends Activity>) entry[1]);
        }
        click(main, R.id.img_Menu);
        click(main, R.id.ll_Search);
        assertEquals("SEARCH", next(main, PasswordActivity.class).getIntent().getStringExtra("MODULE"));
        // Storing a password ("x" here) flips the Search gate, so the same entry now skips the
        // password screen.
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
        click(main, R.id.img_Menu);
        click(main, R.id.ll_Search);
        next(main, SearchActivity.class);
    }

    @Test
    public void eachSideMenuEntryOfAnotherScreenOpensItsScreenInItsPlace() {
        for (Object[] entry : MENU) {
            // A fresh CatalogActivity with its menu open is made for each row, because each entry
            // finishes the screen it is tapped on.
            CatalogActivity catalog = catalog();
            click(catalog, (Integer) entry[0]);
            next(catalog, (Class<? extends Activity>) entry[1]);
            assertTrue(catalog.isFinishing());
        }
        CatalogActivity catalog = catalog();
        click(catalog, R.id.ll_Search);
        assertEquals("SEARCH", next(catalog, PasswordActivity.class).getIntent().getStringExtra("MODULE"));
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
        catalog = catalog();
        click(catalog, R.id.ll_Search);
        next(catalog, SearchActivity.class);
        catalog = catalog();
        // Home from another screen finishes that screen and starts nothing, unlike on home, where
        // it only closes the menu.
        click(catalog, R.id.ll_Home);
        assertTrue(catalog.isFinishing());
        assertNull(shadowOf(catalog).getNextStartedActivity());
    }

    @Test
    public void backClosesAnOpenMenuThenAsksToQuitAndYesFinishes() {
        MainActivity main = home();
        click(main, R.id.img_Menu);
        // The first Back only closes the open menu, so no dialog may exist yet.
        back(main);
        assertFalse(app.menu.isMenuShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        back(main);
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to quit?", shadowOf(quit).getMessage().toString());
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The looper is idled so the button's handler and the dismissal run before the checks; No
        // must leave the screen running.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quit.isShowing());
        assertFalse(main.isFinishing());
        back(main);
        // A third Back raises the dialog again, and its positive button must finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    private MainActivity home() {
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** CatalogActivity, a menu screen whose entries are coded apart from home's, with its menu opened. */
    private CatalogActivity catalog() {
        CatalogActivity catalog = start(CatalogActivity.class, new Intent(app, CatalogActivity.class));
        click(catalog, R.id.img_Menu);
        assertTrue(app.menu.isMenuShowing());
        return catalog;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void back(Activity activity) {
        // Only a key-down Back event is sent, with no key-up, so the screens must react to the
        // down event alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
