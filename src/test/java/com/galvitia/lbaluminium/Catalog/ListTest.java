package com.galvitia.lbaluminium.Catalog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppTest;

import java.time.Duration;

/** Helpers for the catalogue screens: waiting for their lists and reading what they show. */
public abstract class ListTest extends AppTest {
    /** Waits for the list to show n rows. */
    protected RecyclerView list(Activity activity, int id, int n) {
        RecyclerView list = activity.findViewById(id);
        // The adapter is set only after a fetch; exactly n rows are awaited, so a list with more
        // or fewer rows times out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // Runs the layout pass after the adapter change, so that rows exist before tap().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether some TextView under view shows text. */
    protected static boolean shows(View view, String text) {
        // A depth-first search matching the whole text only, not a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
