package com.galvitia.lbaluminium.Catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.R;

import org.junit.Test;

public class BazaarTest extends ListTest {
    @Test
    public void categoriesProductsItemsAndTheSheetBehindTheGate() {
        BazaarActivity bazaar = start(BazaarActivity.class, new Intent(app, BazaarActivity.class));
        // list waits until the adapter reports exactly two categories, so index 1 is the second
        // one, whose products screen is titled Tubes & Channels.
        tap(list(bazaar, R.id.recycleBazaar, 2), 1);
        Bazaar_Level1_Activity products = next(bazaar, Bazaar_Level1_Activity.class);
        assertEquals("Tubes & Channels", text(products, R.id.tv_Title));
        tap(list(products, R.id.recycleBazaar1, 2), 1);
        Bazaar_Level2_Activity items = next(products, Bazaar_Level2_Activity.class);
        assertEquals("U Channel", text(items, R.id.tv_Title));
        RecyclerView rows = list(items, R.id.recycleBazaar1, 2);
        tap(rows, 1);
        // The row still shows its section number, but the gate sends the tap to the password
        // screen instead of the sheet.
        assertTrue(shows(rows, "90008"));
        assertEquals("BAZAAR", opened(items, PasswordActivity.class).getStringExtra("MODULE"));

        // Once ACCESS_PASSWORD is stored, the same tap on row 1 opens the sheet instead of the
        // password screen.
        app.updateSharedPreferences("ACCESS_PASSWORD", "x");
        tap(rows, 1);
        Bazaar_Level3_Activity sheet = next(items, Bazaar_Level3_Activity.class);
        assertEquals("U Channel 50 x 25 x 3.0", text(sheet, R.id.tv_Title));
        assertEquals("Section No. 90008", text(sheet, R.id.tv_Serial));
        assertEquals("6061-T6", text(sheet, R.id.tv_Alloys));
        assertEquals("2.60 cm2", text(sheet, R.id.tv_AP));
        assertEquals("0.702 kg/m", text(sheet, R.id.tv_Weight));
        // ll_Field5 is visible, so this item carries a fifth field, Length (m), with the value
        // 6.0.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_Field5).getVisibility());
        assertEquals("Length (m)", text(sheet, R.id.tv_Field5));
        assertEquals("6.0", text(sheet, R.id.tv_Field5_Value));
        // Each screen in the chain is paused and resumed, which checks that it keeps a single side
        // menu and that this menu is the app's.
        leaveAndReturn(bazaar);
        leaveAndReturn(products);
        leaveAndReturn(items);
    }

    @Test
    public void aCategoryWithOneProductGoesStraightToItsItems() {
        app.updateSharedPreferences("BAZAAR", "[{\"id\":\"bz-c9\",\"title\":\"Solo\",\"image\":\"" + server.url()
                + "img/bz-c9.png\",\"bazaar_product\":[{\"id\":\"bz-p9\",\"title\":\"Solo Bar\",\"fields\":{},"
                + "\"bazaar_item\":[{\"id\":\"bz-i9\",\"section_no\":\"90099\"}]}]}]");
        BazaarActivity bazaar = start(BazaarActivity.class, new Intent(app, BazaarActivity.class));
        tap(list(bazaar, R.id.recycleBazaar, 1), 0);
        Bazaar_Level1_Activity products = next(bazaar, Bazaar_Level1_Activity.class);
        // The products screen has started the items screen and finished itself, so with only one
        // product it is skipped.
        assertTrue(products.isFinishing());
        Bazaar_Level2_Activity items = next(products, Bazaar_Level2_Activity.class);
        assertEquals("Solo Bar", text(items, R.id.tv_Title));
        RecyclerView rows = list(items, R.id.recycleBazaar1, 1);
        tap(rows, 0);
        assertTrue(shows(rows, "90099"));
        // No ACCESS_PASSWORD is stored in this test, so the item tap goes to the password screen.
        opened(items, PasswordActivity.class);

        // Opening the side menu and tapping its MS entry starts the MS series screen and finishes
        // the items screen.
        items.findViewById(R.id.img_Menu).performClick();
        items.findViewById(R.id.tv_Ms).performClick();
        opened(items, MsSeriesActivity.class);
        assertTrue(items.isFinishing());
    }
}
