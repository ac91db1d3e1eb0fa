package com.galvitia.lbaluminium.About;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.Fragment.Fragment_Contact;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.MainActivity;
import com.galvitia.lbaluminium.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AboutActivityTest extends AppTest {
    private static final String HEAD_OFFICE = "Lot 1, Jalan Industri 1, 40000 Shah Alam, Selangor";

    @Test
    public void backgroundTabShowsFetchedDescriptionAndImageOpensGallery() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.img_about_us).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        waitFor(() -> about.findViewById(R.id.tv_Content) != null);
        assertEquals("LB Aluminium designs, extrudes and finishes aluminium profiles for windows, doors and facades.",
                ((TextView) about.findViewById(R.id.tv_Content)).getText().toString());
        ImageView image = about.findViewById(R.id.img_About);
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        GalleryActivity gallery = next(about, GalleryActivity.class);
        assertEquals(server.url() + "img/about.png", new JSONArray(gallery.getIntent().getStringExtra("DATA")).getString(0));
    }

    @Test
    public void contactTabListsOfficesWithMarkersAndRouteOpensGoogleMaps() {
        AboutActivity about = contactTab();
        ListView offices = about.findViewById(R.id.lv_Location);
        assertOffice(offices.getChildAt(0), "Head Office", HEAD_OFFICE, "tel:+60312345678", "mailto:info@example.com", "Fax +60312345679");
        assertOffice(offices.getChildAt(1), "Southern Branch", "No. 2, Jalan Perusahaan 2, 81700 Pasir Gudang, Johor",
                "tel:+6072345678", "mailto:johor@example.com", "(Sales)");
        List<String> markers = new ArrayList<>();
        for (Fragment fragment : about.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment_Contact) {
                ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map -> {
                    for (MarkerOptions marker : map.getMarkers()) {
                        markers.add(marker.getTitle() + " " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
                    }
                });
            }
        }
        assertEquals(List.of("Head Office 3.0733,101.5185", "Southern Branch 1.4705,103.903"), markers);
        installed("com.google.android.apps.maps");
        Intent intent = route(about, 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://maps.google.com/maps?daddr=" + Uri.encode(HEAD_OFFICE), intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
    }

    @Test
    public void routeOpensWazeWhenInstalledElseThePlayStore() {
        AboutActivity about = contactTab();
        assertEquals("market://details?id=com.waze", route(about, 0).getDataString());
        assertEquals("market://details?id=com.google.android.apps.maps", route(about, 1).getDataString());
        installed("com.waze");
        assertEquals("waze://?q=" + Uri.encode(HEAD_OFFICE) + "&navigate=yes", route(about, 0).getDataString());
    }

    private AboutActivity contactTab() {
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        waitFor(() -> about.findViewById(R.id.lv_Location) != null);
        ((TabLayout) about.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ListView offices = about.findViewById(R.id.lv_Location);
        waitFor(() -> offices.getChildCount() == 2);
        return about;
    }

    private void assertOffice(View row, String title, String address, String... contacts) {
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals(address, ((TextView) row.findViewById(R.id.tv_Address)).getText().toString());
        String html = shadowOf((WebView) row.findViewById(R.id.wv_Tel)).getLastLoadDataWithBaseURL().data;
        for (String contact : contacts) {
            assertTrue(html, html.contains(contact));
        }
    }

    private void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Taps the first office's route link, then the action sheet entry; returns the activity it asked for. */
    private Intent route(AboutActivity about, int entry) {
        ((ListView) about.findViewById(R.id.lv_Location)).getChildAt(0).findViewById(R.id.tv_route).performClick();
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        ListView entries = (ListView) ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        entries.performItemClick(null, entry, entry);
        assertFalse(sheet.isShowing());
        return shadowOf(about).getNextStartedActivity();
    }
}
