/*
 * Shows the user's saved favourites as one list grouped under catalogue headings, with a sliding
 * menu for moving to other sections. Each time the screen resumes, it sets up or reuses the menu
 * and binds its views. About 50 ms later processData rebuilds the rows: it flattens the Standard,
 * Performance, MS and Bazaar catalogues read from the app delegate into one array tagged with
 * catalogue names, and sorts it by that name. It then keeps the entries whose id and catalogue
 * pair appear in the FAVOURITE data, and inserts a header row whenever the catalogue changes.
 * BAdapter renders those rows, and tapping an item opens the detail screen of its catalogue, while
 * menu choices start a screen and then finish this one along with open catalogue screens.
 */
package com.galvitia.lbaluminium.Favourites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Catalog.BazaarActivity;
import com.galvitia.lbaluminium.Catalog.Bazaar_Level3_Activity;
import com.galvitia.lbaluminium.Catalog.CatalogActivity;
import com.galvitia.lbaluminium.Catalog.MsSeriesActivity;
import com.galvitia.lbaluminium.Catalog.MsSeries_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.PerformanceActivity;
import com.galvitia.lbaluminium.Catalog.Performance_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.StandardActivity;
import com.galvitia.lbaluminium.Catalog.Standard_Level1_Activity;
import com.galvitia.lbaluminium.Catalog.Standard_Level2_Activity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so onClick dispatches on the clicked view's id for the
 * back arrow, the menu button, the search icon and every sliding-menu entry.
 */
public class FavouriteActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_Back, img_Menu, img_search;
    private LinearLayout ll_Home, ll_Catalog, ll_AboutUs, ll_Favorites, ll_Alloy, ll_Project, ll_Search;
    private TextView tv_Bazaar, tv_Standard, tv_Performance, tv_Ms;

    private ListView lv_Favourite;
    /**
     * Filtered rows, headers plus favourite items, kept as a JSONArray in the same order as
     * arrayList_Data, both filled together in processData.
     */
    private JSONArray jsonArray_Data;
    /**
     * One {id, fields} entry per Bazaar product, appended in processData and searched by a tapped
     * row's prod_id to attach the FIELD extra.
     */
    private JSONArray jsonObject_Fields = new JSONArray();
    /**
     * Application object that holds the shared sliding menu, the spsp store and the getData and
     * sortJsonArray helpers used below.
     */
    private AppDelegate mainDelegate;
    private Handler handler;
    /**
     * Rows for BAdapter: a header object carrying "header" and "catalog", followed by the
     * favourite items of that catalogue; it stays null until processData first gets this far, and
     * BAdapter is only created after it is filled.
     */
    private ArrayList<JSONObject> arrayList_Data;
    private BAdapter bAdapter;

    /**
     * Only the back arrow and the list are bound here; the remaining views are looked up in
     * onResume, after the sliding menu has been set up or reused.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        mainDelegate = (AppDelegate) getApplication();
        init();
    }

    protected void onResume() {
        super.onResume();

        // reuseMenu(this) decides whether the delegate's existing menu serves this activity; when
        // it returns false a new SlidingMenu is built, attached over this activity's content and
        // stored in mainDelegate.menu, which onClick later toggles.
        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this,
                    SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }
        // Looked up again on every resume after the menu block, so each menu and toolbar target
        // routes its clicks to this activity's onClick.
        tv_Bazaar = findViewById(R.id.tv_Bazaar);
        tv_Bazaar.setOnClickListener(this);
        tv_Standard = findViewById(R.id.tv_Standard);
        tv_Standard.setOnClickListener(this);
        tv_Performance = findViewById(R.id.tv_Performance);
        tv_Performance.setOnClickListener(this);
        tv_Ms = findViewById(R.id.tv_Ms);
        tv_Ms.setOnClickListener(this);
        ll_Search = findViewById(R.id.ll_Search);
        ll_Search.setOnClickListener(this);
        ll_Home = findViewById(R.id.ll_Home);
        ll_Home.setOnClickListener(this);
        ll_AboutUs = findViewById(R.id.ll_AboutUs);
        ll_AboutUs.setOnClickListener(this);
        ll_Catalog = findViewById(R.id.ll_Catalog);
        ll_Catalog.setOnClickListener(this);
        ll_Alloy = findViewById(R.id.ll_Alloy);
        ll_Alloy.setOnClickListener(this);
        ll_Project = findViewById(R.id.ll_Project);
        ll_Project.setOnClickListener(this);
        ll_Favorites = findViewById(R.id.ll_Favorites);
        ll_Favorites.setOnClickListener(this);
        img_Menu = findViewById(R.id.img_Menu);
        img_Menu.setOnClickListener(this);
        img_search = findViewById(R.id.img_search);
        img_search.setOnClickListener(this);

        // The Handler is created on the main thread, so processData runs there and may touch the
        // ListView; posting it 50 ms later on every resume means the list is rebuilt and a fresh
        // BAdapter set each time the screen returns to the front.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processData();
            }
        }, 50);
    }

    private void init() {
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        lv_Favourite = findViewById(R.id.recycleFavourite);
    }

    /**
     * Builds the rows from the stored catalogues and the FAVOURITE list, then installs a new
     * BAdapter. Nothing happens when FAVOURITE is empty, and any JSON error anywhere, such as a
     * product without an id or title, aborts the whole rebuild before the adapter is set, leaving
     * the earlier list in place.
     */
    private void processData() {

        String l_strFav = mainDelegate.getData("FAVOURITE");

        if (!l_strFav.equals("")) {

            // A missing catalogue key reads as "[]", so that catalogue simply contributes no
            // products.
            String l_strStandard = mainDelegate.spsp.getString("STANDARD", "[]");
            String l_strPerformance = mainDelegate.spsp.getString("PERFORMANCE", "[]");
            String l_strMs = mainDelegate.spsp.getString("MS", "[]");
            String l_strBazaar = mainDelegate.spsp.getString("BAZAAR", "[]");

            try {

                // Favourites are read as objects each holding an "id" and a "catalog" string; a
                // favourite matches a product only when both values equal the product's.
                JSONArray jsonArray_Fav = new JSONArray(l_strFav);
                JSONArray jsonArray_Main = new JSONArray();

                //========================= Standard data add in json ==================================
                JSONArray jsonArray_Standard = new JSONArray(l_strStandard);
                for (int i = 0; i < jsonArray_Standard.length(); i++) {
                    // Each Standard group keeps its products under "standard_product"; every
                    // product is copied and tagged with the catalogue label that favourite
                    // matching and tap routing compare against, and the Performance and MS loops
                    // repeat this with their own keys and labels.
                    JSONArray jsonArray_Product = new JSONArray(jsonArray_Standard.getJSONObject(i).getJSONArray("standard_product").toString());
                    for (int k = 0; k < jsonArray_Product.length(); k++) {
                        JSONObject jsonObject_Product = new JSONObject(jsonArray_Product.getJSONObject(k).toString());
                        jsonObject_Product.put("catalog", "Product Catalogue - Standard Series");
                        jsonArray_Main.put(jsonObject_Product);
                    }
                }

                JSONArray jsonArray_Performance = new JSONArray(l_strPerformance);
                for (int i = 0; i < jsonArray_Performance.length(); i++) {
                    JSONArray jsonArray_Product = new JSONArray(jsonArray_Performance.getJSONObject(i).getJSONArray("performance_product").toString());
                    for (int k = 0; k < jsonArray_Product.length(); k++) {
                        JSONObject jsonObject_Product = new JSONObject(jsonArray_Product.getJSONObject(k).toString());
                        jsonObject_Product.put("catalog", "Technical Catalogue - Performance Series");
                        jsonArray_Main.put(jsonObject_Product);
                    }
                }
                JSONArray jsonArray_Ms = new JSONArray(l_strMs);


                for (int i = 0; i < jsonArray_Ms.length(); i++) {
                    JSONArray jsonArray_Product = new JSONArray(jsonArray_Ms.getJSONObject(i).getJSONArray("ms_product").toString());
                    for (int k = 0; k < jsonArray_Product.length(); k++) {
                        JSONObject jsonObject_Product = new JSONObject(jsonArray_Product.getJSONObject(k).toString());
                        jsonObject_Product.put("catalog", "Technical Catalogue - MS Series");
                        jsonArray_Main.put(jsonObject_Product);
                    }
                }

                // Bazaar goes one level deeper (group, then "bazaar_product", then "bazaar_item"),
                // and the rows listed are the items, not the products.
                JSONArray jsonArray_Bazaar = new JSONArray(l_strBazaar);
                for (int i = 0; i < jsonArray_Bazaar.length(); i++) {
                    JSONArray jsonArray_Product = jsonArray_Bazaar.getJSONObject(i).getJSONArray("bazaar_product");

                    for (int k = 0; k < jsonArray_Product.length(); k++) {

                        // The product's id and fields are recorded so a tapped item can later be
                        // matched by its prod_id against this id and opened with these fields.
                        JSONObject jsonObject_BazaarProduct = new JSONObject(jsonArray_Product.getJSONObject(k).toString());
                        JSONObject jsonObject_Prod = new JSONObject();
                        jsonObject_Prod.put("id", jsonObject_BazaarProduct.getString("id"));
                        jsonObject_Prod.put("fields", jsonObject_BazaarProduct.getJSONObject("fields"));
                        jsonObject_Fields.put(jsonObject_Prod);

                        JSONObject jsonObject_Product = jsonArray_Product.getJSONObject(k);
                        for (int j = 0; j < jsonObject_Product.getJSONArray("bazaar_item").length(); j++) {
                            // Each item receives its parent product's "image" as "image_new"; the
                            // write goes into the parsed product array before the item is copied,
                            // so the copy carries it.
                            jsonObject_Product.getJSONArray("bazaar_item").getJSONObject(j).put("image_new", jsonObject_Product.getString("image"));
                            JSONObject jsonObject_Prod1 = jsonObject_Product.getJSONArray("bazaar_item").getJSONObject(j);

                            JSONObject jsonObject_Product1 = new JSONObject(jsonObject_Prod1.toString());
                            // Items are tagged with the plain label "Bazaar"; tap routing never
                            // compares this label, because items with section_no go to the Bazaar
                            // detail screen instead.
                            jsonObject_Product1.put("catalog", "Bazaar");
                            jsonArray_Main.put(jsonObject_Product1);
                        }
                    }
                }

                // Both outputs are rebuilt from scratch on each run, so a favourite removed
                // elsewhere loses its row on the next resume.
                jsonArray_Data = new JSONArray();
                arrayList_Data = new ArrayList<>();

                // Sorting by "catalog" brings each catalogue's products together, which the header
                // step below relies on: a header is emitted whenever a kept row's catalogue
                // differs from the previous kept row's, so unsorted input would repeat headers.
                jsonArray_Main = mainDelegate.sortJsonArray(jsonArray_Main, "catalog", false);

                // Catalogue of the last kept row; starting empty guarantees the first match gets a
                // header, since every label set above is non-empty.
                String l_strCatalog = "";

                JSONArray jsonArray_Cats = new JSONArray();
                for (int i = 0; i < jsonArray_Main.length(); i++) {
                    if (jsonArray_Main.getJSONObject(i).has("section_no")) {
                        jsonArray_Cats.put(jsonArray_Main.getJSONObject(i).getString("section_no") + " " + jsonArray_Main.getJSONObject(i).getString("catalog"));
                    } else {
                        jsonArray_Cats.put(jsonArray_Main.getJSONObject(i).getString("title") + " " + jsonArray_Main.getJSONObject(i).getString("catalog"));
                    }


                    // Each product scans the whole favourites array, so the cost grows as products
                    // times favourites.
                    for (int j = 0; j < jsonArray_Fav.length(); j++) {
                        if ((jsonArray_Fav.getJSONObject(j).getString("id").equals(jsonArray_Main.getJSONObject(i).getString("id"))) && (jsonArray_Fav.getJSONObject(j).getString("catalog").equals(jsonArray_Main.getJSONObject(i).getString("catalog")))) {

                            // Example: if the sorted array is B1 and B2 in Bazaar then S1 in
                            // Standard, and B2 and S1 are favourites, the rows become header
                            // Bazaar, B2, header Standard, S1; a catalogue with no favourites gets
                            // no header.
                            if (l_strCatalog.equals(jsonArray_Main.getJSONObject(i).getString("catalog"))) {
                                jsonArray_Data.put(jsonArray_Main.getJSONObject(i));
                                arrayList_Data.add(jsonArray_Main.getJSONObject(i));

                            } else {
                                l_strCatalog = jsonArray_Main.getJSONObject(i).getString("catalog");
                                JSONObject jsonObject_Header = new JSONObject();
                                jsonObject_Header.put("catalog", l_strCatalog);
                                jsonObject_Header.put("header", "header");
                                jsonArray_Data.put(jsonObject_Header);
                                jsonArray_Data.put(jsonArray_Main.getJSONObject(i));
                                arrayList_Data.add(jsonObject_Header);
                                arrayList_Data.add(jsonArray_Main.getJSONObject(i));
                            }
                            // Stops at the first matching favourite, so a pair saved twice still
                            // yields a single row.
                            break;
                        }
                    }
                }


                JSONArray jsonArray_Final = new JSONArray();
                for (int i = 0; i < jsonArray_Data.length(); i++) {
                    if (jsonArray_Data.getJSONObject(i).has("section_no")) {
                        jsonArray_Final.put(jsonArray_Data.getJSONObject(i).getString("section_no") + " " + jsonArray_Data.getJSONObject(i).getString("catalog"));
                    } else if (jsonArray_Data.getJSONObject(i).has("header")) {
                        jsonArray_Final.put(jsonArray_Data.getJSONObject(i).getString("catalog") + " " + jsonArray_Data.getJSONObject(i).getString("catalog"));
                    } else {
                        jsonArray_Final.put(jsonArray_Data.getJSONObject(i).getString("title") + " " + jsonArray_Data.getJSONObject(i).getString("catalog"));
                    }
                }

                // The adapter reads arrayList_Data directly, so it is created only after the rows
                // above are complete.
                bAdapter = new BAdapter(this);
                lv_Favourite.setAdapter(bAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Menu entries share one pattern: close the menu, start the target screen, then run the
        // Home action to finish this screen and the catalogue screens below it, leaving the new
        // screen on top of what remains.
        switch (view.getId()) {
            case R.id.img_Back:
                Exit_Activity();
                break;

            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;

            // Home finishes this activity and, through their static self references,
            // CatalogActivity, StandardActivity and Standard_Level1_Activity when not null; other
            // screens in the back stack stay open.
            case R.id.ll_Home:
                finish();
                if (CatalogActivity.self != null) {
                    CatalogActivity.self.finish();
                }
                if (StandardActivity.self != null) {
                    StandardActivity.self.finish();
                }
                if (Standard_Level1_Activity.self != null) {
                    Standard_Level1_Activity.self.finish();
                }
                break;

            case R.id.ll_Catalog:
                mainDelegate.menu.toggle();
                startCatalog();
                // callOnClick runs the Home case synchronously, so this screen finishes only after
                // the new one has been requested.
                ll_Home.callOnClick();
                break;

            case R.id.ll_Alloy:
                mainDelegate.menu.toggle();
                startAlloy();
                ll_Home.callOnClick();
                break;

            case R.id.ll_Favorites:
                mainDelegate.menu.toggle();
                // Starting a new FavouriteActivity and then finishing this one amounts to
                // reopening the list with freshly read data.
                startFavourite();
                ll_Home.callOnClick();
                break;

            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                startAboutUs();
                ll_Home.callOnClick();
                break;

            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();
                break;

            case R.id.ll_Project:
                mainDelegate.menu.toggle();
                startReferences();
                ll_Home.callOnClick();
                break;

            case R.id.tv_Bazaar:
                mainDelegate.menu.toggle();
                startBazaar();
                ll_Home.callOnClick();
                break;

            case R.id.tv_Standard:
                mainDelegate.menu.toggle();
                startStandard();
                ll_Home.callOnClick();
                break;

            case R.id.tv_Performance:
                mainDelegate.menu.toggle();
                startPerformance();
                ll_Home.callOnClick();
                break;

            case R.id.tv_Ms:
                mainDelegate.menu.toggle();
                startMsSeries();
                ll_Home.callOnClick();
                break;

            // Unlike the menu entries, the toolbar search icon starts search without toggling the
            // sliding menu.
            case R.id.img_search:
                startSearch();
                ll_Home.callOnClick();
                break;
        }
    }

    /**
     * The back key on ACTION_DOWN closes the screen with the slide-right animation and consumes
     * the event; every other key returns false without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();
            return true;
        }
        return false;
    }

    /**
     * Both the back arrow and the back key come through here, so they finish with the same
     * slide-right transition.
     */
    private void Exit_Activity() {
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Each start helper launches one screen and overrides its entry transition with the push-left
     * animation.
     */
    private void startStandard() {
        startActivity(new Intent(this, StandardActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance() {
        startActivity(new Intent(this, PerformanceActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries() {
        startActivity(new Intent(this, MsSeriesActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar() {
        startActivity(new Intent(this, BazaarActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences() {
        startActivity(new Intent(this, ReferencesActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy() {
        startActivity(new Intent(this, AlloyActivty.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog() {
        startActivity(new Intent(this, CatalogActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs() {
        startActivity(new Intent(this, AboutActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite() {
        startActivity(new Intent(this, FavouriteActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Search is gated on a stored ACCESS_PASSWORD: when none is stored (a missing key reads as
     * empty) the user goes to PasswordActivity with MODULE set to SEARCH, otherwise SearchActivity
     * opens directly.
     */
    private void startSearch() {
        String l_strPassword = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");
        if (l_strPassword.equals("")) {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("MODULE", "SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            startActivity(new Intent(this, SearchActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * RecyclerView adapter over a JSONArray of the same header and item rows, showing headers as
     * plain labels and items as tappable cards.
     */
    public class CardAdapter extends RecyclerView.Adapter<ViewHolder> {


        public JSONArray jsonArray;
        /**
         * Set in onBindViewHolder to the position after the one just bound and read by
         * onCreateViewHolder to pick the header or item layout, so the layout follows the order in
         * which rows are bound rather than a view type.
         */
        public int pos = 0;

        public CardAdapter(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                if (jsonArray.getJSONObject(pos).has("header")) {
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.header_new, parent, false);
                    return new ViewHolder(itemView, "header");
                } else {
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_fav, parent, false);
                    return new ViewHolder(itemView, "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when the row at pos cannot be read as a JSON object, in which case no
            // holder is produced.
            return null;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                if (null != jsonArray && jsonArray.length() > 0) {
                    // The row is copied so the listeners below capture a snapshot; rows with
                    // section_no open the Bazaar detail screen, rows with title open a series
                    // screen, and header rows only set their label.
                    final JSONObject jsonObject_Content = new JSONObject(jsonArray.getJSONObject(position).toString());
                    if (jsonObject_Content.has("section_no")) {
                        holder.tv_Name.setText("Section No." + jsonObject_Content.get("section_no").toString());
                        holder.cardview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(FavouriteActivity.this, Bazaar_Level3_Activity.class);
                                intent.putExtra("DATA", jsonObject_Content.toString());

                                try {
                                    // Finds the Bazaar product whose id equals the row's prod_id
                                    // and passes its fields as FIELD; with no match, or on a JSON
                                    // error, the screen still starts with DATA only.
                                    for (int i = 0; i < jsonObject_Fields.length(); i++) {
                                        if (jsonObject_Fields.getJSONObject(i).getString("id").equals(jsonObject_Content.getString("prod_id"))) {
                                            intent.putExtra("FIELD", jsonObject_Fields.getJSONObject(i).getJSONObject("fields").toString());
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }
                        });
                    } else if (jsonObject_Content.has("title")) {
                        holder.tv_Name.setText(jsonObject_Content.get("title").toString());
                        holder.cardview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (jsonObject_Content.get("catalog").equals("Technical Catalogue - Performance Series")) {
                                        Intent intent = new Intent(FavouriteActivity.this, Performance_Level2_Activity.class);
                                        intent.putExtra("DATA", jsonObject_Content.toString());
                                        startActivity(intent);
                                    } else if (jsonObject_Content.get("catalog").equals("Technical Catalogue - MS Series")) {
                                        Intent intent = new Intent(FavouriteActivity.this, MsSeries_Level2_Activity.class);
                                        intent.putExtra("DATA", jsonObject_Content.toString());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(FavouriteActivity.this, Standard_Level2_Activity.class);
                                        intent.putExtra("DATA", jsonObject_Content.toString());
                                        startActivity(intent);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (jsonObject_Content.has("header") && jsonObject_Content.has("catalog")) {
                        holder.tv_text.setText(jsonObject_Content.get("catalog").toString());
                    }
                    pos = position + 1;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return jsonArray != null ? jsonArray.length() : 0;
        }


    }

    /**
     * The str argument decides which views are looked up: a header holder gets only tv_text, an
     * item holder only cardview and tv_Name, and the others stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public CardView cardview;
        public TextView tv_Name, tv_text;

        public ViewHolder(View view, String str) {
            super(view);
            if (str.equals("header")) {
                tv_text = view.findViewById(R.id.text);
            } else {
                cardview = view.findViewById(R.id.cardview);
                // Turns off CardView's extra inner padding that keeps content clear of the rounded
                // corners, so the content fills the card.
                cardview.setPreventCornerOverlap(false);
                tv_Name = view.findViewById(R.id.tv_Name);
            }
        }


    }

    /**
     * ListView adapter installed by processData; it renders arrayList_Data directly, so getCount
     * and getView always reflect the field's current contents.
     */
    public class BAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public BAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayList_Data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row object; the row itself is read from
            // arrayList_Data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Header rows and item rows use different layouts, so they must not be recycled into each other
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return arrayList_Data.get(position).has("header") ? 0 : 1;
        }

        /**
         * Because getItemViewType separates headers from items, a reused convertView comes from a
         * row of the same kind, so its ViewHolder1 tag holds the views of the matching layout.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (arrayList_Data.get(position).has("header")) {
                ViewHolder1 holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.header_new, null);
                    holder = new ViewHolder1();
                    holder.tv_text = convertView.findViewById(R.id.text);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder1) convertView.getTag();
                }
                try {
                    holder.tv_text.setText(arrayList_Data.get(position).getString("catalog"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ViewHolder1 holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_fav, null);
                    holder = new ViewHolder1();
                    holder.ll_Name = convertView.findViewById(R.id.ll_Name);
                    holder.tv_Name = convertView.findViewById(R.id.tv_Name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder1) convertView.getTag();
                }
                try {
                    // Copied so each click listener keeps its own snapshot of the row; the
                    // listener is replaced on every call, so a recycled view never keeps the
                    // previous row's target.
                    final JSONObject jsonObject_Content = new JSONObject(arrayList_Data.get(position).toString());
                    if (jsonObject_Content.has("section_no")) {
                        holder.tv_Name.setText("Section No." + jsonObject_Content.getString("section_no"));
                        holder.ll_Name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(FavouriteActivity.this, Bazaar_Level3_Activity.class);
                                intent.putExtra("DATA", jsonObject_Content.toString());

                                try {
                                    // Finds the Bazaar product whose id equals the row's prod_id
                                    // and passes its fields as FIELD; without a match, or on a
                                    // JSON error, the detail screen opens with DATA alone.
                                    for (int i = 0; i < jsonObject_Fields.length(); i++) {
                                        if (jsonObject_Fields.getJSONObject(i).getString("id").equals(jsonObject_Content.getString("prod_id"))) {
                                            intent.putExtra("FIELD", jsonObject_Fields.getJSONObject(i).getJSONObject("fields").toString());
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);

                            }
                        });
                    } else {
                        // Item rows without section_no are read by "title"; a row lacking it
                        // throws here, and the catch below leaves the view without new text or
                        // listener.
                        holder.tv_Name.setText(jsonObject_Content.getString("title"));
                        holder.ll_Name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Routing compares the catalogue label: the Performance and MS
                                    // labels open their level-2 screens, and any other label,
                                    // Standard included, opens Standard_Level2_Activity, always
                                    // with the row passed as DATA.
                                    if (jsonObject_Content.get("catalog").equals("Technical Catalogue - Performance Series")) {
                                        Intent intent = new Intent(FavouriteActivity.this, Performance_Level2_Activity.class);
                                        intent.putExtra("DATA", jsonObject_Content.toString());
                                        startActivity(intent);
                                    } else if (jsonObject_Content.get("catalog").equals("Technical Catalogue - MS Series")) {
                                        Intent intent = new Intent(FavouriteActivity.this, MsSeries_Level2_Activity.class);
                                        intent.putExtra("DATA", jsonObject_Content.toString());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(FavouriteActivity.this, Standard_Level2_Activity.class);
                                        intent.putExtra("DATA", jsonObject_Content.toString());
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }
    }

    /**
     * Holder kept in each convertView's tag by BAdapter; header rows fill only tv_text, item rows
     * only tv_Name and ll_Name.
     */
    public class ViewHolder1 {
        public TextView tv_text, tv_Name;
        public LinearLayout ll_Name;
    }
}
