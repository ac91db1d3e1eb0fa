/*
 * Shows one catalog category's products as an animated card list and routes taps either to a
 * product detail screen or to a password screen. The launching intent's "DATA" JSON array supplies
 * a title and an id, processData looks that id up in a cached "STANDARD" JSON array from
 * mainDelegate.spsp, and the matching entry's "standard_product" array becomes jsonArray_Product,
 * which CardAdapter and the item-click listener both read. A right-side SlidingMenu held in the
 * shared AppDelegate is built in init and again in onResume when reuseMenu returns false. Menu
 * choices open another screen and then close this one through the ll_Home branch of onClick.
 */
package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class Standard_Level1_Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set in onCreate and cleared in onDestroy, so other screens can finish this instance the way
     * the ll_Home branch finishes CatalogActivity.self and StandardActivity.self.
     */
    public static Activity self;

    private AppDelegate mainDelegate;

    /**
     * Rows of the sliding menu; every one of these gets this activity as its click listener, so
     * taps land in onClick.
     */
    private LinearLayout ll_Search, ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;

    /**
     * Of these, only the four product-line labels (tv_Bazaar, tv_Standard, tv_Performance, tv_Ms)
     * get click listeners; the rest are only looked up.
     */
    private TextView tv_Bazaar, tv_Standard, tv_Performance, tv_Ms, tv_Search, tv_Home, tv_AboutUs, tv_Catalog,
            tv_Alloy, tv_References, tv_Favorites,tv_Title;

    private ImageView img_Menu, img_search, img_Back;

    private RecyclerView mRecyclerView;

    /**
     * Products of the selected category, filled only by processData; it stays null when the id is
     * not found, and then the adapter reports zero items and taps do nothing.
     */
    private JSONArray jsonArray_Product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazaar1);

        mainDelegate = (AppDelegate) getApplication();
        // Set before init so the static reference exists before any view or menu is wired up.
        self=this;
       init();
    }


    private void init() {
//================================================================== Slide Menu Open Here ================================================
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);
        mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

        // Menu views are looked up only after setMenu, because the sliding menu's layout must
        // already be attached for these ids to resolve.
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


        img_Menu = findViewById(R.id.img_Menu);       // toggles the sliding menu
        img_Menu.setOnClickListener(this);

        img_search=findViewById(R.id.img_search);  // opens search
        img_search.setOnClickListener(this);

        // Read here but used only after the RecyclerView and its click listener are set up, so
        // processData can attach an adapter to a configured list.
        Intent localIntent = getIntent();

        img_Back=findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        tv_Title=findViewById(R.id.tv_Title);

        mRecyclerView = findViewById(R.id.recycleBazaar1);
        // Allowed because list size changes only by replacing the whole adapter in processData,
        // never by edits inside an adapter.
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        // All four item animation phases last 1000 ms; the separate 2000 ms fade comes from the
        // adapter wrapper in processData.
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);
        mRecyclerView.addOnItemTouchListener(
                new AppDelegate.RecyclerItemClickListener(this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // Taps are ignored until processData has loaded a non-empty product
                            // array; a position past the array's end throws and is caught below.
                            if (jsonArray_Product != null && jsonArray_Product.length() > 0) {
                                // An empty stored ACCESS_PASSWORD sends the user to
                                // PasswordActivity with MODULE "STANDARD" and the tapped product
                                // as DATA; any stored value goes straight to
                                // Standard_Level2_Activity.
                                if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {
                                    // The tapped product is re-parsed from its string form so the
                                    // extra is a standalone JSON text rather than a shared
                                    // reference.
                                    JSONObject jsonObject_data = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                                    Intent intent = new Intent(Standard_Level1_Activity.this, PasswordActivity.class);
                                    intent.putExtra("MODULE", "STANDARD");
                                    intent.putExtra("DATA", jsonObject_data.toString());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                } else {
                                    JSONObject jsonObject_data = new JSONObject(jsonArray_Product.get(position).toString());
                                    Intent intent = new Intent(Standard_Level1_Activity.this, Standard_Level2_Activity.class);
                                    intent.putExtra("DATA", jsonObject_data.toString());
                                    Log.d("jsonObject_STANDARD_lv2",jsonObject_data.toString());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );

        // A missing "DATA" extra makes data null, so data.equals throws and the catch below
        // swallows it, leaving an empty list with the layout's default title.
        if (localIntent != null) {
            try {
                String data = localIntent.getStringExtra("DATA");
                if (!data.equals("")) {
                    JSONArray jsonArray_landing = new JSONArray(data);
                    if (jsonArray_landing.length() > 0) {
                        // Only the first element of the passed array matters; for example DATA of
                        // [{"title":"Doors","id":"7"}] sets the title to Doors and loads category
                        // "7".
                        JSONObject jsonObject = new JSONObject(jsonArray_landing.getJSONObject(0).toString());

                        if (jsonObject.has("title"))
                            tv_Title.setText(jsonObject.get("title").toString());

                        // An id whose text is empty skips processData, so the list stays empty.
                        if (jsonObject.has("id") && jsonObject.get("id").toString().length() > 0)
                            processData(jsonObject.get("id").toString());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void processData(String id) {

        // Category data is not fetched here; it comes only from the string saved under "STANDARD",
        // and an empty or absent entry leaves the list empty.
        String strSavedResponse = mainDelegate.spsp.getString("STANDARD", "");

        if (!strSavedResponse.equals("")) {
            try {
                JSONArray jsonArray_landing = new JSONArray(strSavedResponse);

                if (jsonArray_landing.length() > 0) {
                    for (int i = 0; i < jsonArray_landing.length(); i++) {

                        JSONObject jsonObject = new JSONObject(jsonArray_landing.getJSONObject(i).toString());

                        // Ids are compared as text, so a numeric 7 in the cache matches the string
                        // "7" passed in.
                        if (jsonObject.has("id") && jsonObject.get("id").toString().equals(id)) {

                            if (jsonObject.has("standard_product")){
                                // The product list is re-parsed from its string form into a new
                                // array that the adapter and click listener then share.
                                jsonArray_Product = new JSONArray(jsonObject.get("standard_product").toString());
                                Log.d("SCREEN_POPUP", jsonArray_Product.toString());
                                // A new adapter is built for each successful lookup, and the fade
                                // wrapper (2000 ms, overshoot) is what the RecyclerView actually
                                // holds.
                                mAdapter = new CardAdapter();
                                AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(mAdapter);
                                animationAdapter.setDuration(2000);
                                animationAdapter.setInterpolator(new OvershootInterpolator());
                                mRecyclerView.setAdapter(animationAdapter);
                            }

                            // The search stops at the first entry with the matching id even if
                            // that entry has no "standard_product", so later entries with the same
                            // id are never checked.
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
     * Holds the unwrapped CardAdapter; the RecyclerView itself is given the
     * AlphaInAnimationAdapter built around it.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Binds one card per element of the outer jsonArray_Product, reading the field directly, so it
     * reflects whatever array the activity holds at bind time.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        @Override
        public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_standard_level1, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CardAdapter.ViewHolder holder, int position) {


            try {
                if (jsonArray_Product != null && jsonArray_Product.length() > 0) {
                    JSONObject jsonObject = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                    // Cleared first because view holders are recycled: a product without "title"
                    // would otherwise show the previous card's name.
                    holder.tv_Name.setText("");
                    if (jsonObject.has("title")){
                        holder.tv_Name.setText(jsonObject.get("title").toString());
                    }



                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {

            // Null before processData finds the category, giving an empty list instead of an
            // exception.
            if (jsonArray_Product != null) {
                return jsonArray_Product.length();
            } else {
                return 0;
            }

        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_Name;
            public CardView cardview;


            public ViewHolder(View itemView) {
                super(itemView);

                cardview = itemView.findViewById(R.id.cardview);
                // Turned off so the card's content is not inset to keep clear of the rounded
                // corners.
                cardview.setPreventCornerOverlap(false);


                tv_Name = itemView.findViewById(R.id.tv_Name);

            }
        }
    }

    /**
     * Each start helper opens one destination with the same push-left animation; only startSearch
     * checks the stored password first.
     */
    private void  startStandard(){
        Intent intent = new Intent(Standard_Level1_Activity.this, StandardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startPerformance(){
        Intent intent = new Intent(Standard_Level1_Activity.this, PerformanceActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startMsSeries(){
        Intent intent = new Intent(Standard_Level1_Activity.this, MsSeriesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void  startBazaar(){

        Intent intent = new Intent(Standard_Level1_Activity.this, BazaarActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startReferences(){
        Intent intent = new Intent(Standard_Level1_Activity.this, ReferencesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startAlloy(){
        Intent intent = new Intent(Standard_Level1_Activity.this, AlloyActivty.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startCatalog(){
        Intent intent = new Intent(Standard_Level1_Activity.this, CatalogActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startAboutUs(){
        Intent intent = new Intent(Standard_Level1_Activity.this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startFavourite(){
        Intent intent = new Intent(Standard_Level1_Activity.this, FavouriteActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startSearch(){
       // Same gate as product taps: an empty stored password routes to PasswordActivity with
       // MODULE "SEARCH", otherwise SearchActivity opens directly.
       if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {
            Intent intent = new Intent(Standard_Level1_Activity.this, PasswordActivity.class);
            intent.putExtra("MODULE", "SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
           Intent intent = new Intent(Standard_Level1_Activity.this, SearchActivity.class);
           startActivity(intent);
           overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
       }



    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_Menu:
                // The menu button only opens or closes the shared menu and does not leave the
                // screen.
                mainDelegate.menu.toggle();
                break;
            case R.id.tv_Standard:
                // Menu entries close the menu, start the target screen, then run the ll_Home
                // branch through callOnClick, which re-enters this method and finishes this screen
                // and its parent screens.
                mainDelegate.menu.toggle();
                startStandard();
                // Runs after the new screen has been started, so the stack is unwound beneath the
                // new screen.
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
            case R.id.tv_Bazaar:
                mainDelegate.menu.toggle();
                startBazaar();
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
            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                startAboutUs();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Favorites:
                mainDelegate.menu.toggle();
                startFavourite();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Home:
               // Finishes this screen, then the CatalogActivity and StandardActivity instances
               // still recorded in their static self fields, returning to whatever screen lies
               // below them.
               finish();

                if (CatalogActivity.self != null) {
                    CatalogActivity.self.finish();
                }
                if (StandardActivity.self != null) {
                    StandardActivity.self.finish();
                }
                break;
            case R.id.img_search:   // opens search
                // Unlike the menu search row, the header search icon does not toggle the menu
                // first.
                startSearch();
                ll_Home.callOnClick();
                break;
            case R.id.img_Back:
                Exit_Activity();
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // When reuseMenu returns false, the menu is rebuilt with the same settings init uses, so
        // this screen has a working menu after returning from another one.
        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }


        // The lookups and listeners are redone on every resume, binding whichever sliding menu
        // views are attached now, including ones from a menu just rebuilt above.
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
        // Cleared only if it still points to this instance, so a newer instance that has already
        // replaced self keeps its reference.
        if (self == this) self = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of Back is handled, exiting with the slide-right animation; the press is
        // consumed, and every other key returns false, reporting it unhandled.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();

            return true;
        }else {
            return false;
        }
    }

    private void Exit_Activity() {
        finish();
        // Called after finish so the slide-right pair applies to this closing transition instead
        // of the default one.
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);

    }
}
