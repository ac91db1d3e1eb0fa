/*
 * Tests favourites end to end. A tap on img_Favourite on a sheet adds an entry to the FAVOURITE
 * JSON array in preferences, and a second tap removes it. The favourites screen groups entries
 * under a header row per catalogue, so header and product rows alternate, and each product row
 * reopens its sheet. Further tests check that the list still shows when other catalogues were
 * never fetched, and that toggling a sheet leaves alone other catalogues' entries with the same
 * id. Sheets get their product JSON in the DATA extra, and Bazaar items also get the category's
 * fields in FIELD.
 */
package com.galvitia.lbaluminium.Favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.Catalog.BazaarActivity;
import com.galvitia.lbaluminium.Catalog.Bazaar_Level3_Activity;
import com.galvitia.lbaluminium.Catalog.MsSeries_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.Performance_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.Standard_Level2_Activity;
import com.galvitia.lbaluminium.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavouriteActivityTest extends AppTest {
    @Test
    public void heartsAddSheetsThatTheListShowsByCatalogueAndOpensToRemove() throws Exception {
        fetchCatalogues();
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
        // The first Bazaar product; its first item is section 90001, as the list later shows.
        JSONObject bazaar = first("BAZAAR", "bazaar_product");
        heart(start(Bazaar_Level3_Activity.class, new Intent(app, Bazaar_Level3_Activity.class)
                .putExtra("DATA", bazaar.getJSONArray("bazaar_item").getJSONObject(0).toString())
                .putExtra("FIELD", bazaar.getJSONObject("fields").toString())));
        heart(sheet(Standard_Level2_Activity.class, first("STANDARD", "standard_product")));
        heart(sheet(Performance_Level2_Activity.class, first("PERFORMANCE", "performance_product")));
        heart(sheet(MsSeries_Level2_Activity.class, first("MS", "ms_product")));
        // Four hearts on four different sheets give four entries.
        assertEquals(4, new JSONArray(app.getData("FAVOURITE")).length());

        FavouriteActivity favourites = start(FavouriteActivity.class, new Intent(app, FavouriteActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list is built 50 ms after onResume
        ListView list = favourites.findViewById(R.id.recycleFavourite);
        // taller than the screen, so that all eight rows exist
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 5000);
        List<String> rows = new ArrayList<>();
        // Rows alternate between header and product, so even children are read through R.id.text
        // and odd ones through tv_Name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(i % 2 == 0 ? R.id.text : R.id.tv_Name);
            rows.add(text.getText().toString());
        }
        // Headers are sorted by catalogue name, which puts MS before Performance even though
        // Performance was hearted first.
        assertEquals(Arrays.asList("Bazaar", "Section No.90001", "Product Catalogue - Standard Series", "CW50 Casement Window",
                "Technical Catalogue - MS Series", "FD60 Bi-Fold Door", "Technical Catalogue - Performance Series",
                "SD100 Heavy Duty Sliding Door"), rows);

        // The same order as the product rows in the list.
        List<Class<? extends Activity>> sheets = Arrays.asList(Bazaar_Level3_Activity.class, Standard_Level2_Activity.class,
                MsSeries_Level2_Activity.class, Performance_Level2_Activity.class);
        for (int i = 0; i < sheets.size(); i++) {
            // Child 2*i+1 is the product row under the i-th header. Its ll_Name opens the sheet,
            // whose heart then removes the favourite, so after four rows the array is [].
            list.getChildAt(2 * i + 1).findViewById(R.id.ll_Name).performClick();
            heart(next(favourites, sheets.get(i)));
        }
        assertEquals("[]", app.getData("FAVOURITE"));
        leaveAndReturn(favourites);
    }

    @Test
    public void favouritesShowWhileAnotherCatalogueIsNotFetchedYet() throws Exception {
        // Only Bazaar is fetched; the other keys are removed outright, so those catalogues have no
        // stored data at all.
        start(BazaarActivity.class, new Intent(app, BazaarActivity.class));
        waitFor(() -> !app.getData("BAZAAR").isEmpty());
        app.spsp.edit().remove("STANDARD").remove("PERFORMANCE").remove("MS").commit();
        JSONObject bazaar = first("BAZAAR", "bazaar_product");
        heart(start(Bazaar_Level3_Activity.class, new Intent(app, Bazaar_Level3_Activity.class)
                .putExtra("DATA", bazaar.getJSONArray("bazaar_item").getJSONObject(0).toString())
                .putExtra("FIELD", bazaar.getJSONObject("fields").toString())));

        FavouriteActivity favourites = start(FavouriteActivity.class, new Intent(app, FavouriteActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = favourites.findViewById(R.id.recycleFavourite);
        assertNotNull("no favourites listed", list.getAdapter());
        // Two rows: the Bazaar header and its one favourite.
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 1 directly, without needing a layout pass.
        TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_Name);
        assertEquals("Section No.90001", row.getText().toString());
    }

    private JSONObject first(String catalogue, String products) throws Exception {
        // Takes the stored catalogue's first group, then the first entry of its products array.
        // new JSONArray throws if the stored value is empty or not an array.
        return new JSONArray(app.getData(catalogue)).getJSONObject(0).getJSONArray(products).getJSONObject(0);
    }

    private Activity sheet(Class<? extends Activity> type, JSONObject product) {
        return start(type, new Intent(app, type).putExtra("DATA", product.toString()));
    }

    private static void heart(Activity sheet) {
        // img_Favourite toggles the sheet's favourite: one click adds it and a second click
        // removes it.
        sheet.findViewById(R.id.img_Favourite).performClick();
    }

    @Test
    public void aFavouriteOfAnotherCatalogueWithTheSameIdOutlivesHeartingAndUnheartingASheet() throws Exception {
        fetchCatalogues();
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
        JSONObject bazaar = first("BAZAAR", "bazaar_product");
        JSONObject item = bazaar.getJSONArray("bazaar_item").getJSONObject(0);
        List<JSONObject> products = Arrays.asList(item, first("STANDARD", "standard_product"), first("MS", "ms_product"),
                first("PERFORMANCE", "performance_product"));
        List<Class<? extends Activity>> sheets = Arrays.asList(Bazaar_Level3_Activity.class, Standard_Level2_Activity.class,
                MsSeries_Level2_Activity.class, Performance_Level2_Activity.class);
        // in the order the sheets keep the list: sorted by catalogue
        List<String> catalogues = Arrays.asList("Bazaar", "Product Catalogue - Standard Series",
                "Technical Catalogue - MS Series", "Technical Catalogue - Performance Series");
        for (int i = 0; i < sheets.size(); i++) {
            // the sheet's id stored as a favourite of each other catalogue
            JSONArray others = new JSONArray();
            for (String catalogue : catalogues) {
                if (!catalogue.equals(catalogues.get(i))) {
                    // For the Standard sheet, for example, this stores its id under Bazaar, MS and
                    // Performance, which gives three entries.
                    others.put(new JSONObject().put("id", products.get(i).getString("id")).put("catalog", catalogue));
                }
            }
            String stored = others.toString();
            app.updateSharedPreferences("FAVOURITE", stored);
            // The Bazaar item sheet also needs FIELD; the other sheets take only their product.
            Activity sheet = i == 0 ? start(Bazaar_Level3_Activity.class, new Intent(app, Bazaar_Level3_Activity.class)
                    .putExtra("DATA", item.toString()).putExtra("FIELD", bazaar.getJSONObject("fields").toString()))
                    : sheet(sheets.get(i), products.get(i));
            heart(sheet);
            // Three stored entries plus the sheet's own make 4, so no same-id entry of another
            // catalogue was taken for this sheet's.
            assertEquals(4, new JSONArray(app.getData("FAVOURITE")).length());
            heart(sheet);
            // Unhearting restores the exact stored string, so the other entries keep their content
            // and order.
            assertEquals(stored, app.getData("FAVOURITE"));
        }
    }
}
