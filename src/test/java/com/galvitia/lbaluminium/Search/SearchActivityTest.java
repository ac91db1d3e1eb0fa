package com.galvitia.lbaluminium.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.Catalog.Bazaar_Level1_Activity;
import com.galvitia.lbaluminium.Catalog.Bazaar_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.Bazaar_Level3_Activity;
import com.galvitia.lbaluminium.Catalog.Performance_Level2_Activity;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.MainActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends AppTest {
    @Test
    public void gateOpensThePasswordScreenUntilPassed() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.ll_Search).performClick();
        assertEquals("SEARCH", next(main, PasswordActivity.class).getIntent().getStringExtra("MODULE"));
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
        main.findViewById(R.id.img_search).performClick();
        next(main, SearchActivity.class);
    }

    @Test
    public void sectionNumberOpensItsBazaarItemOrItsSeriesDrawing() {
        SearchActivity search = openSearch();
        find(search, "90001");
        List<Intent> stack = started();
        assertEquals(Arrays.asList("CatalogActivity", "BazaarActivity", "Bazaar_Level1_Activity"), names(stack));
        assertTrue(search.isFinishing());
        Bazaar_Level1_Activity level1 = start(Bazaar_Level1_Activity.class, stack.get(2));
        Bazaar_Level3_Activity level3 = next(next(level1, Bazaar_Level2_Activity.class), Bazaar_Level3_Activity.class);
        assertEquals("Section No. 90001", ((TextView) level3.findViewById(R.id.tv_Serial)).getText().toString());

        search = start(SearchActivity.class, new Intent(app, SearchActivity.class));
        find(search, "1004");
        stack = started();
        assertEquals(Arrays.asList("CatalogActivity", "StandardActivity", "Standard_Level1_Activity", "Standard_Level2_Activity",
                "Standard_Sd_Activity", "GalleryActivity"), names(stack));
        GalleryActivity gallery = start(GalleryActivity.class, stack.get(5));
        assertEquals("2 of 2", ((TextView) gallery.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void productTypeAndThicknessNarrowEachOtherAndTheResultOpensItsSheet() {
        SearchActivity search = openSearch();
        search.findViewById(R.id.btn_Product).performClick();
        assertEquals(Arrays.asList("Casement Window", "Sliding Door", "Sliding Window"), rows(search, R.id.recycle_Product));
        tap(search.findViewById(R.id.recycle_Product), 0);
        search.findViewById(R.id.btn_Type).performClick();
        assertEquals(Arrays.asList("Casement", "Projected", "Top Hung"), rows(search, R.id.recycle_type));
        tap(search.findViewById(R.id.recycle_type), 1);
        search.findViewById(R.id.btn_Glass_Thickness).performClick();
        assertEquals(Arrays.asList("8 mm"), rows(search, R.id.recycle_thickness));
        tap(search.findViewById(R.id.recycle_thickness), 0);
        search.findViewById(R.id.btn_Type).performClick();
        assertEquals(Arrays.asList("Casement", "Projected"), rows(search, R.id.recycle_type));
        tap(search.findViewById(R.id.recycle_type), 1);

        search.findViewById(R.id.btn_Search).performClick();
        search.findViewById(R.id.btn_Search).performClick(); // a second search, then one tap opens the sheet once
        assertEquals(Arrays.asList("CW65 Projected Window"), rows(search, R.id.recycle_result));
        tap(search.findViewById(R.id.recycle_result), 0);
        List<Intent> stack = started();
        assertEquals(Arrays.asList("CatalogActivity", "PerformanceActivity", "Performance_Level1_Activity",
                "Performance_Level2_Activity"), names(stack));
        Performance_Level2_Activity sheet = start(Performance_Level2_Activity.class, stack.get(3));
        assertEquals("CW65 Projected Window", ((TextView) sheet.findViewById(R.id.tv_Title)).getText().toString());
    }

    @Test
    public void resetClearsTheChoicesAndAnEmptyOrUnknownSectionIsRefused() {
        SearchActivity search = openSearch();
        Button product = search.findViewById(R.id.btn_Product);
        product.performClick();
        tap(search.findViewById(R.id.recycle_Product), 0);
        assertEquals("Casement Window", product.getText().toString());
        search.findViewById(R.id.img_reset).performClick();
        assertEquals("Product", product.getText().toString());

        search.findViewById(R.id.btn_Search).performClick();
        EditText section = search.findViewById(R.id.et_section_no);
        assertEquals("Section cannot be empty", section.getError().toString());
        find(search, "99999");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No result", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    private SearchActivity openSearch() {
        fetchCatalogues();
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
        return start(SearchActivity.class, new Intent(app, SearchActivity.class));
    }

    /** Types a section number and searches, waiting for the search task to open screens or show its dialog. */
    private void find(SearchActivity search, String sectionNo) {
        ((EditText) search.findViewById(R.id.et_section_no)).setText(sectionNo);
        search.findViewById(R.id.btn_Search).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** The activities started so far, in the order they were started. */
    private List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            intents.add(0, intent);
        }
        return intents;
    }

    private static List<String> names(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent intent : intents) {
            names.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    private static List<String> rows(SearchActivity search, int list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = search.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_Name)).getText().toString());
        }
        return rows;
    }
}
