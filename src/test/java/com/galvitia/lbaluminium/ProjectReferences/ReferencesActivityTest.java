/*
 * Tests the project references list, whose rows show a title and a description taken from the
 * PROJECT_REFERENCES preference or from the server. Opening it from the home tile must list the
 * server's two rows. A stored one-row list is shown first and is replaced by the server's two rows
 * on pull to refresh. With mobile and Wi-Fi both reported disconnected, an empty list raises the
 * CONNECTION_ERROR2 dialog. A pull over a stored list shows the same text in a snackbar and stops
 * the spinner.
 */
package com.galvitia.lbaluminium.ProjectReferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.MainActivity;
import com.galvitia.lbaluminium.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class ReferencesActivityTest extends AppTest {
    /**
     * One stored row, so a count of 1 tells this list apart from the server's list of 2.
     */
    private static final String STALE = "[{\"title\":\"Old Tower\",\"description\":\"Ipoh - windows, 2010\"}]";

    @Test
    public void listsTitlesAndDescriptionsFetchedFromServer() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.img_project).performClick();
        ReferencesActivity refs = next(main, ReferencesActivity.class);
        RecyclerView list = refs.findViewById(R.id.recycleReferences);
        // Child views are counted; this equals the row count only while every row fits on screen,
        // which two rows do.
        waitFor(() -> list.getChildCount() == 2);
        assertRow(list, 0, "Example Tower", "Kuala Lumpur - curtain wall, 2018");
        assertRow(list, 1, "Harbour Residences", "Johor Bahru - sliding doors and windows, 2019");
    }

    @Test
    public void pullToRefreshReloadsTheListFromServer() {
        app.updateSharedPreferences("PROJECT_REFERENCES", STALE);
        ReferencesActivity refs = start(ReferencesActivity.class, new Intent(app, ReferencesActivity.class));
        RecyclerView list = refs.findViewById(R.id.recycleReferences);
        waitFor(() -> list.getChildCount() == 1);
        SwipeRefreshLayout swipe = refs.findViewById(R.id.swipeView);
        pullToRefresh(swipe);
        waitFor(() -> list.getChildCount() == 2);
        assertRow(list, 1, "Harbour Residences", "Johor Bahru - sliding doors and windows, 2019");
        // The refresh spinner must be turned off once the reload ends.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void offlineEmptyListShowsDialogAndPullShowsSnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set to DISCONNECTED so the app sees no connection whichever of them it
        // checks.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        String error = app.getString(R.string.CONNECTION_ERROR2);
        // With no stored references and no network, the error is shown as a dialog.
        start(ReferencesActivity.class, new Intent(app, ReferencesActivity.class));
        assertEquals(error, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With a stored list the screen has rows to show offline, so a failed refresh is reported
        // in a snackbar instead.
        app.updateSharedPreferences("PROJECT_REFERENCES", STALE);
        ReferencesActivity refs = start(ReferencesActivity.class, new Intent(app, ReferencesActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SwipeRefreshLayout swipe = refs.findViewById(R.id.swipeView);
        pullToRefresh(swipe);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // snackbar_text is the message TextView inside the support library's Snackbar layout.
        assertEquals(error, ((TextView) refs.findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(swipe.isRefreshing());
    }

    /**
     * Rows are read by child index, which matches the list position here only because the list is
     * not scrolled.
     */
    private static void assertRow(RecyclerView list, int position, String title, String description) {
        assertEquals(title, ((TextView) list.getChildAt(position).findViewById(R.id.tv_Name)).getText().toString());
        assertEquals(description, ((TextView) list.getChildAt(position).findViewById(R.id.tv_Location)).getText().toString());
    }
}
