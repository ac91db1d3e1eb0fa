/*
 * Checks how the four catalogue lists fetch their data. With nothing stored, opening a screen
 * shows a Please wait dialog bound to that screen, fills a two-row list and stores the JSON under
 * the screen's key, and a pull to refresh then swaps in a new adapter and stops the spinner. The
 * offline test marks the mobile network disconnected. It checks that a pull then shows the
 * CONNECTION_ERROR2 text in the window, and that a fresh screen with the Bazaar data cleared shows
 * the same text in an alert dialog.
 */
package com.galvitia.lbaluminium.Catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.galvitia.lbaluminium.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class RefreshTest extends ListTest {
    @Test
    public void eachListFetchesWhenEmptyAndAgainOnPull() {
        fetchesAndRefreshes(BazaarActivity.class, "BAZAAR");
        fetchesAndRefreshes(StandardActivity.class, "STANDARD");
        fetchesAndRefreshes(PerformanceActivity.class, "PERFORMANCE");
        fetchesAndRefreshes(MsSeriesActivity.class, "MS");
    }

    @Test
    public void offlineAPullShowsTheSnackbarAndAnEmptyListSaysSo() {
        BazaarActivity bazaar = start(BazaarActivity.class, new Intent(app, BazaarActivity.class));
        list(bazaar, R.id.recycleBazaar, 2);
        // Robolectric's connectivity shadow now reports the mobile network as disconnected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.DISCONNECTED));
        String error = app.getString(R.string.CONNECTION_ERROR2);
        pullToRefresh(bazaar.findViewById(R.id.swipeView));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(bazaar.getWindow().getDecorView(), error));

        // With BAZAAR emptied, the new screen has no stored list, and the assertion checks that it
        // shows the connection error in an alert dialog.
        app.updateSharedPreferences("BAZAAR", "");
        start(BazaarActivity.class, new Intent(app, BazaarActivity.class));
        assertEquals(error, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private void fetchesAndRefreshes(Class<? extends Activity> type, String key) {
        Activity screen = start(type, new Intent(app, type));
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog's context wraps the activity, so its base context tells which screen showed
        // the dialog.
        assertSame(screen, ((ContextWrapper) wait.getContext()).getBaseContext());
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
        RecyclerView list = list(screen, R.id.recycleBazaar, 2);
        // A length above 2 means more than an empty JSON array "[]" was stored.
        assertTrue(app.spsp.getString(key, "").length() > 2);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeView);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        pullToRefresh(swipe);
        // A different adapter object shows the list was rebuilt from the refreshed data, and
        // isRefreshing being false shows the spinner was stopped.
        waitFor(() -> list.getAdapter() != shown && !swipe.isRefreshing());
    }
}
