/*
 * Shows the products of one group in a two-column grid. The group id and title come from the first
 * element of the JSON array passed in the "DATA" extra, and the group's products are read from the
 * "PERFORMANCE" string kept in mainDelegate.spsp. init builds the sliding menu, wires the
 * listeners and fills the grid through processData; onResume reuses or rebuilds that menu and
 * binds its views again. Tapping a product opens the next-level screen with that product's JSON,
 * or the password screen first when no access password is stored. Menu entries open another
 * section and then finish this screen and the two parent catalog screens through their static self
 * references.
 */
package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Displays the products of one performance group in a grid.
 */
public class Performance_Level1_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Application object shared by every screen; it holds the sliding menu, the stored strings
     * read through spsp, and the image download helper used by the adapter.
     */
    private AppDelegate mainDelegate;

    private ImageView img_Menu;

    private TextView tv_Bazaar, tv_Standard, tv_Performance, tv_Ms, tv_Home;

    private TextView tv_Title;

    private LinearLayout ll_Search, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites, ll_Home;

    private TextView tv_Search, tv_AboutUs, tv_Catalog, tv_Alloy, tv_References, tv_Favorites;

    private ImageView img_Back;

    private RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;

    /**
     * Products of the selected group. It stays null until processData finds a matching group with
     * a "performance_product" key. The adapter and the item click handler both read it, so the
     * grid stays empty and taps do nothing while it is null.
     */
    private JSONArray jsonArray_Product;

    private ImageView img_search;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so code
     * holding only the class can reach the current screen.
     */
    public static Activity self = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance1);
        // The cast requires the manifest's application class to be AppDelegate; any other class
        // throws ClassCastException here.
        mainDelegate = (AppDelegate) getApplication();
        self = this;
        init();


    }

    /*
     Init event used to initializing all variables and view components.
    * */
    private void init() {
        {
            // Creates a new menu and stores it on the application object, replacing whatever menu
            // the previous screen left there. onResume repeats this same setup whenever reuseMenu
            // returns false.
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        tv_Bazaar = findViewById(R.id.tv_Bazaar);
        tv_Bazaar.setOnClickListener(this);
        tv_Standard = findViewById(R.id.tv_Standard);
        tv_Standard.setOnClickListener(this);
        tv_Performance = findViewById(R.id.tv_Performance);
        tv_Performance.setOnClickListener(this);
        tv_Ms = findViewById(R.id.tv_Ms);
        tv_Ms.setOnClickListener(this);
        tv_Search = findViewById(R.id.tv_Search);
        tv_Home = findViewById(R.id.tv_Home);
        tv_AboutUs = findViewById(R.id.tv_AboutUs);
        tv_Catalog = findViewById(R.id.tv_Catalog);
        tv_Alloy = findViewById(R.id.tv_Alloy);
        tv_References = findViewById(R.id.tv_References);
        tv_Favorites = findViewById(R.id.tv_Favorites);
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
        // Kept for the "DATA" parsing near the end of init, which runs after the grid and its
        // click listener exist, so processData can attach an adapter straight away.
        Intent intent = getIntent();
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        tv_Title = findViewById(R.id.tv_Title);

        //creating the recyclerview to show the images
        mRecyclerView = findViewById(R.id.recyclePerformance1);
        mRecyclerView.setHasFixedSize(true);

        //creating the gridview for the data display
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        // Sets each item animation (add, remove, move and change) to 1000 ms; the per-item fade
        // set in processData runs on top of these.
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);

        //catching the selection of items from the recycle
        mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    if (jsonArray_Product != null && jsonArray_Product.length() > 0) {
                        // A missing key reads as "", the same as an empty stored password. In that
                        // case the tap goes to PasswordActivity with MODULE "PERFORMANCE" and the
                        // product JSON; otherwise it opens Performance_Level2_Activity directly
                        // with the same JSON.
                        String accessPassword = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");
                        if (accessPassword.equals("")) {
                            // If the element at this position is not a JSON object, a
                            // JSONException is thrown. The catch below only logs it, so no screen
                            // opens.
                            JSONObject object = jsonArray_Product.getJSONObject(position);
                            JSONObject jobj = new JSONObject(object.toString());
                            Intent intent = new Intent(Performance_Level1_Activity.this, PasswordActivity.class);
                            intent.putExtra("MODULE", "PERFORMANCE");
                            intent.putExtra("DATA", jobj.toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        } else {
                            JSONObject jobj = new JSONObject(jsonArray_Product.get(position).toString());
                            Intent intent = new Intent(Performance_Level1_Activity.this, Performance_Level2_Activity.class);
                            intent.putExtra("DATA", jobj.toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // If "DATA" is absent, getStringExtra returns null and the equals call throws. The catch
        // logs the error, and the title and grid stay empty.
        if (intent != null) {
            String jsonString = "";
            try {
                jsonString = intent.getStringExtra("DATA");
                if (!jsonString.equals("")) {
                    JSONArray jsonarray = new JSONArray(jsonString);
                    if (jsonarray.length() > 0) {
                        // Only the first element is used. For example, DATA =
                        // [{"id":"7","title":"Doors"}] sets the title to "Doors" and calls
                        // processData("7"). A missing or empty id leaves the grid without an
                        // adapter.
                        JSONObject object = new JSONObject(jsonarray.getJSONObject(0).toString());
                        if (object.has("title")) {
                            tv_Title.setText(object.get("title").toString());
                        }
                        if (object.has("id") && object.get("id").toString().length() > 0) {
                            processData(object.get("id").toString());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Method for collecting the data from each item based on Selection of the base object
     *
     * @param groupId id of the selected performance group
     */
    private void processData(String groupId) {
        // Holds a JSON array of groups, each with an "id" and optionally a "performance_product"
        // array; an empty string means nothing has been stored and the method does nothing.
        String strData = mainDelegate.spsp.getString("PERFORMANCE", "");

        if (!strData.equals("")) {
            try {
                JSONArray jsonarray = new JSONArray(strData);
                if (jsonarray.length() > 0) {
                    // A linear scan that compares ids as strings. A stored numeric 7 prints as "7"
                    // and matches groupId "7", but "07" does not.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject object = new JSONObject(jsonarray.getJSONObject(i).toString());
                        if (object.has("id") && object.get("id").toString().equals(groupId)) {
                            // A matching group without "performance_product" still hits the break
                            // below, so the grid gets no adapter at all.
                            if (object.has("performance_product")) {
                                jsonArray_Product = new JSONArray(object.get("performance_product").toString());
                                // Wraps the adapter in AlphaInAnimationAdapter, so each card fades
                                // in over 2000 ms with an overshoot curve. Setting the wrapper
                                // replaces any adapter set earlier.
                                mAdapter = new CardAdapter();
                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(mAdapter);
                                alphaAdapter.setDuration(2000);
                                alphaAdapter.setInterpolator(new OvershootInterpolator());
                                mRecyclerView.setAdapter(alphaAdapter);
                            }
                            // Stops at the first group whose id matches; later groups with the
                            // same id are ignored.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each start helper opens one section with no extras and the same push-left transition; the
     * menu cases in onClick call them.
     */
    private void startStandard() {
        Intent intent = new Intent(this, StandardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance() {
        Intent intent = new Intent(this, PerformanceActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries() {
        Intent intent = new Intent(this, MsSeriesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar() {
        Intent intent = new Intent(this, BazaarActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences() {
        Intent intent = new Intent(this, ReferencesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy() {
        Intent intent = new Intent(this, AlloyActivty.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog() {
        Intent intent = new Intent(this, CatalogActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite() {
        Intent intent = new Intent(this, FavouriteActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Uses the same gate as a product tap: an empty stored password sends the user to
     * PasswordActivity with MODULE "SEARCH" instead of the search screen.
     */
    private void startSearch() {
        String accessPassword = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");
        if (accessPassword.equals("")) {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("MODULE", "SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

 /*  Click event used to catch the click selection of UI components
* */

    @Override
    public void onClick(View v) {

        // Each menu case closes the menu, starts the target screen and then calls
        // ll_Home.callOnClick(). That call runs the ll_Home case below, which finishes this screen
        // and its parents after the new screen has been started.
        switch (v.getId()) {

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

            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();
                break;

            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                startAboutUs();
                ll_Home.callOnClick();
                break;

            case R.id.ll_Catalog:
                mainDelegate.menu.toggle();
                startCatalog();
                ll_Home.callOnClick();
                break;

            case R.id.ll_Alloy:
                mainDelegate.menu.toggle();
                startAlloy();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Project:
                mainDelegate.menu.toggle();
                startReferences();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Favorites:
                mainDelegate.menu.toggle();
                startFavourite();
                ll_Home.callOnClick();
                break;
            // Finishes this activity, then the catalog and performance screens when their static
            // handles are set. The null checks skip screens that were already destroyed and
            // cleared their handle.
            case R.id.ll_Home:
                finish();
                if (CatalogActivity.self != null)
                    CatalogActivity.self.finish();
                if (PerformanceActivity.self != null)
                    PerformanceActivity.self.finish();
                break;

            // The header search icon runs the same search gate and close-down as the menu entry,
            // but leaves the menu as it is.
            case R.id.img_search:
                startSearch();
                ll_Home.callOnClick();
                break;
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            // The on-screen back arrow takes the same path as the hardware back key in onKeyDown.
            case R.id.img_Back:
                Exit_Activity();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the menu cannot be reused for this activity, it is rebuilt with the same settings
        // as in init. The views are then looked up again and their listeners set again, so clicks
        // reach this activity's onClick.
        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        tv_Bazaar = findViewById(R.id.tv_Bazaar);
        tv_Bazaar.setOnClickListener(this);
        tv_Standard = findViewById(R.id.tv_Standard);
        tv_Standard.setOnClickListener(this);
        tv_Performance = findViewById(R.id.tv_Performance);
        tv_Performance.setOnClickListener(this);
        tv_Ms = findViewById(R.id.tv_Ms);
        tv_Ms.setOnClickListener(this);
        tv_Search = findViewById(R.id.tv_Search);
        tv_Home = findViewById(R.id.tv_Home);
        tv_AboutUs = findViewById(R.id.tv_AboutUs);
        tv_Catalog = findViewById(R.id.tv_Catalog);
        tv_Alloy = findViewById(R.id.tv_Alloy);
        tv_References = findViewById(R.id.tv_References);
        tv_Favorites = findViewById(R.id.tv_Favorites);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points to this instance, so destroying an older
        // instance cannot clear the handle of a newer one.
        if (self == this) self = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed here and routed to Exit_Activity. Every other
        // key returns false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();
            return true;
        }
        return false;
    }

    /**
     * Finishes with a slide-right transition, the reverse of the push-left transition used when
     * screens open.
     */
    private void Exit_Activity() {
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /* Adapter inflating the product items into card views */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {


        //for inflating the items to the recyclerview card view
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
             // Every card uses the recycle_bazaar layout; ViewHolder expects it to contain
             // cardview, img_Content and tv_Name.
             View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_bazaar, parent, false);
            return new ViewHolder(v);
        }

        //to populate the view with data
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                if (jsonArray_Product != null && jsonArray_Product.length() > 0) {
                    JSONObject object = jsonArray_Product.getJSONObject(position);
                    JSONObject jobj = new JSONObject(object.toString());
                    // Holders are recycled, so the previous item's image and title are cleared
                    // first. Otherwise an item with no images, or one still downloading, would
                    // show an earlier product's picture.
                    holder.img_Content.setImageDrawable(null);
                    holder.tv_Name.setText("");
                    if (jobj.has("images")) {
                        // Only the first entry of "images" is passed to download_Image; an empty
                        // array leaves the image blank.
                        JSONArray jsonImageArray = new JSONArray(jobj.get("images").toString());
                        if (jsonImageArray.length() > 0)
                            mainDelegate.download_Image(jsonImageArray.get(0).toString(), holder.img_Content);
                    }
                    if (jobj.has("title")) {
                        holder.tv_Name.setText(jobj.get("title").toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //to get the number of items in the list
        @Override
        public int getItemCount() {
            // The item count tracks jsonArray_Product, so it is 0 until processData has assigned
            // the group's products.
            if (jsonArray_Product != null)
                return jsonArray_Product.length();
            else
                return 0;
        }

        //to inflate the xml properties to the view objects
        public class ViewHolder extends RecyclerView.ViewHolder {
            public CardView cardview;
            public ImageView img_Content;
            public TextView tv_Name;

            public ViewHolder(View v) {
                super(v);
                cardview = v.findViewById(R.id.cardview);
                // Turns off the extra inner padding that CardView would otherwise add to keep
                // content clear of its rounded corners.
                cardview.setPreventCornerOverlap(false);
                img_Content = v.findViewById(R.id.img_Content);
                tv_Name = v.findViewById(R.id.tv_Name);
            }
        }
    }

}
