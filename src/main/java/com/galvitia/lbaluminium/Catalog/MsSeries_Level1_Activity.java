/*
 * Shows one level of the MS series catalog. The activity reads a JSON array from the "DATA" extra
 * and puts the first object's title in the header. It uses that object's id to find the matching
 * entry in the "MS" JSON string stored in mainDelegate.spsp, then fills a two-column RecyclerView
 * with that entry's "ms_product" array. Tapping a card sends the product JSON to PasswordActivity
 * when no ACCESS_PASSWORD is stored, and to MsSeries_Level2_Activity otherwise. A right-side
 * SlidingMenu, held on the shared AppDelegate, opens other screens; most menu actions then run the
 * Home click, which finishes this screen and the ones held in CatalogActivity.self and
 * MsSeriesActivity.self.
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

public class MsSeries_Level1_Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Points to the latest created instance so it can be reached statically; onDestroy clears it
     * only when it still points to this instance, so a newer instance's reference is not wiped.
     */
    public static Activity self;
    private AppDelegate mainDelegate;
    private LinearLayout ll_Catalog,ll_Alloy,ll_Project,ll_AboutUs,ll_Home,ll_Search,ll_Favorites;
    private TextView tv_Bazaar,tv_Standard,tv_Performance,tv_Ms,tv_Catalog,tv_Alloy,tv_References,tv_AboutUs,tv_Search,tv_Home,tv_Favorites;
    private ImageView img_Menu,img_search,img_Back;
    private TextView tv_Title;

    //Recycle
    private JSONArray jsonArray_Product;
    private RecyclerView mRecyclerView;
    /**
     * Never given to the RecyclerView directly; processData wraps it in an AlphaInAnimationAdapter
     * and sets the wrapper.
     */
    private RecyclerView.Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance1);
        mainDelegate = (AppDelegate) getApplication();
        self = this;
        init();
    }

    /**
     * Attaches and fills the sliding menu before the findViewById calls below, so views that come
     * from R.layout.sliding_menu are in the hierarchy when the lookups run.
     */
    private void init(){
        //Sliding Menu
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);
        mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

        tv_Bazaar = findViewById(R.id.tv_Bazaar);tv_Bazaar.setOnClickListener(this);
        tv_Standard = findViewById(R.id.tv_Standard);tv_Standard.setOnClickListener(this);
        tv_Performance = findViewById(R.id.tv_Performance);tv_Performance.setOnClickListener(this);
        tv_Ms = findViewById(R.id.tv_Ms);tv_Ms.setOnClickListener(this);
        tv_Search = findViewById(R.id.tv_Search);
        tv_Home = findViewById(R.id.tv_Home);
        tv_AboutUs = findViewById(R.id.tv_AboutUs);
        tv_Catalog = findViewById(R.id.tv_Catalog);
        tv_Alloy = findViewById(R.id.tv_Alloy);
        tv_References = findViewById(R.id.tv_References);
        tv_Favorites = findViewById(R.id.tv_Favorites);

        ll_Search = findViewById(R.id.ll_Search);ll_Search.setOnClickListener(this);
        ll_Home = findViewById(R.id.ll_Home);ll_Home.setOnClickListener(this);
        ll_AboutUs = findViewById(R.id.ll_AboutUs);ll_AboutUs.setOnClickListener(this);
        ll_Catalog = findViewById(R.id.ll_Catalog);ll_Catalog.setOnClickListener(this);
        ll_Alloy = findViewById(R.id.ll_Alloy);ll_Alloy.setOnClickListener(this);
        ll_Project = findViewById(R.id.ll_Project);ll_Project.setOnClickListener(this);
        ll_Favorites = findViewById(R.id.ll_Favorites);ll_Favorites.setOnClickListener(this);

        img_Menu = findViewById(R.id.img_Menu);img_Menu.setOnClickListener(this);
        img_search = findViewById(R.id.img_search);img_search.setOnClickListener(this);

        // The intent is read here but used only at the end of init, because processData needs
        // mRecyclerView configured first.
        Intent i = getIntent();

        img_Back = findViewById(R.id.img_Back);img_Back.setOnClickListener(this);
        tv_Title = findViewById(R.id.tv_Title);

        mRecyclerView = findViewById(R.id.recyclePerformance1);
        mRecyclerView.setHasFixedSize(true);
        // Two cards per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MsSeries_Level1_Activity.this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());

        // Add, remove, move and change animations each last 1000 ms.
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);

        //Events
        mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                try{
                    // Guards against taps before products are loaded; an out-of-range position
                    // makes getJSONObject throw, and the catch below absorbs it.
                    if ( (jsonArray_Product != null)&&(jsonArray_Product.length()>0) ){
                        // A missing key gives the default "", so both an absent and an empty
                        // password send the user to PasswordActivity with MODULE "MS" and the
                        // product JSON, instead of opening level 2 directly.
                        if ( mainDelegate.spsp.getString("ACCESS_PASSWORD","").equals("") ){
                            // Re-parsing the element's text gives a separate JSONObject; the
                            // string sent as DATA is the same in both branches.
                            final JSONObject jsonObject = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                            final Intent i = new Intent(MsSeries_Level1_Activity.this, PasswordActivity.class);
                            i.putExtra("MODULE", "MS");
                            i.putExtra("DATA", jsonObject.toString());
                            startActivity(i);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                        else{
                            final JSONObject jsonObject = new JSONObject(jsonArray_Product.get(position).toString());
                            final Intent i = new Intent(MsSeries_Level1_Activity.this, MsSeries_Level2_Activity.class);
                            i.putExtra("DATA", jsonObject.toString());
                            startActivity(i);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }catch(Exception e){e.printStackTrace();}
            }
        }));

        if (i != null){
            try{
                // getStringExtra returns null when "DATA" is absent; data.equals then throws a
                // NullPointerException, which the catch absorbs, leaving the title and list empty.
                String data = i.getStringExtra("DATA");

                if ( !data.equals("")){
                    JSONArray jsonArray_Menu = new JSONArray(data);
                    if ( jsonArray_Menu.length() > 0 ) {
                        // Only the first element is used; for example, DATA
                        // [{"id":"7","title":"X"}] sets the title to X and loads products for id
                        // "7".
                        JSONObject jsonObject = new JSONObject(jsonArray_Menu.getJSONObject(0).toString());
                        if (jsonObject.has("title")){
                            tv_Title.setText(jsonObject.get("title").toString());
                        }
                        // An empty id skips loading, so the grid stays empty.
                        if ((jsonObject.has("id"))&&(jsonObject.get("id").toString().length()>0)){
                            processData(jsonObject.get("id").toString());
                        }
                    }
                }
            }catch(Exception e){e.printStackTrace();}
        }
    }

    /**
     * Scans the stored "MS" array in order and compares ids by their string form, so a stored
     * number 7 matches s_id "7". It stops at the first match; if that entry has no "ms_product",
     * no adapter is set. Any parse failure is printed and ignored, leaving the list as it was.
     */
    private void processData(String s_id) {
        final String s_MS = mainDelegate.spsp.getString("MS", "");
        if (!s_MS.equals("")) {
            try {
                final JSONArray jsonArray_MS1 = new JSONArray(s_MS);
                if (jsonArray_MS1.length() > 0) {
                    for (int i=0;i<jsonArray_MS1.length();i++){
                        final JSONObject jsonObject_MS1 = new JSONObject(jsonArray_MS1.getJSONObject(i).toString());
                        if ( (jsonObject_MS1.has("id"))&&(jsonObject_MS1.get("id").toString().equals(s_id)) ){
                            if ( jsonObject_MS1.has("ms_product") ){
                                // Replaces the shared product list that the adapter and click
                                // listener read.
                                jsonArray_Product = new JSONArray(jsonObject_MS1.get("ms_product").toString());
                                mAdapter = new CardAdapter();
                                //Animator
                                AlphaInAnimationAdapter adapter = new AlphaInAnimationAdapter(mAdapter);
                                // Each card fades in over 2000 ms, and the overshoot interpolator
                                // carries the animation slightly past its end value before it
                                // settles.
                                adapter.setDuration(2000);
                                adapter.setInterpolator(new OvershootInterpolator());
                                mRecyclerView.setAdapter(adapter);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    //Recycler Adapter for products
    public class CardAdapter extends RecyclerView.Adapter<MsSeries_Level1_Activity.CardAdapter.ViewHolder> {
        /**
         * Every card uses the recycle_bazaar layout; attachToRoot is false because the
         * RecyclerView adds the view itself.
         */
        @Override
        public MsSeries_Level1_Activity.CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bazaar, parent, false);
            return new MsSeries_Level1_Activity.CardAdapter.ViewHolder(v);
        }

        /**
         * Fills a recycled card from the product at position: the first URL in "images" goes to
         * mainDelegate.download_Image, and "title" goes to the name.
         */
        @Override
        public void onBindViewHolder(MsSeries_Level1_Activity.CardAdapter.ViewHolder holder, int position) {
            try{
                if ( (jsonArray_Product != null)&&(jsonArray_Product.length()>0) ){
                    final JSONObject jsonObject = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                    // Clears both fields first because holders are reused; without this, a card
                    // whose product has no images or title would keep the previous product's
                    // picture or name.
                    holder.img_Content.setImageDrawable(null);
                    holder.tv_Name.setText("");
                    if ( jsonObject.has("images") ){
                        final JSONArray jsonArray_Image = new JSONArray(jsonObject.get("images").toString());
                        if ( jsonArray_Image.length() > 0 ) {
                            mainDelegate.download_Image(jsonArray_Image.get(0).toString(), holder.img_Content);
                        }
                    }
                    if ( jsonObject.has("title") ){
                        holder.tv_Name.setText(jsonObject.get("title").toString());
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }

        /**
         * Returns 0 until processData has loaded products.
         */
        @Override
        public int getItemCount() {
            if ( jsonArray_Product != null ){
                return jsonArray_Product.length();
            }
            else{
                return 0;
            }
        }

        /**
         * Caches the card's views once per inflated item so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView img_Content;
            public TextView tv_Name;
            public CardView cardview;

            public ViewHolder(View itemView) {
                super(itemView);
                cardview = itemView.findViewById(R.id.cardview);
                // Stops CardView from adding inner padding to keep content off the rounded corners
                // on older platform versions, so the image reaches the card edges.
                cardview.setPreventCornerOverlap(false);
                img_Content = itemView.findViewById(R.id.img_Content);
                tv_Name = itemView.findViewById(R.id.tv_Name);
            }
        }
    }

    /**
     * Each start helper opens its screen with no extras and the push-left transition that is also
     * used when opening level 2.
     */
    private void startStandard(){
        final Intent i = new Intent(this, StandardActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance(){
        final Intent i = new Intent(this, PerformanceActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries(){
        final Intent i = new Intent(this, MsSeriesActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar(){
        final Intent i = new Intent(this, BazaarActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences(){
        final Intent i = new Intent(this, ReferencesActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy(){
        final Intent i = new Intent(this, AlloyActivty.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog(){
        final Intent i = new Intent(this, CatalogActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs(){
        final Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite(){
        final Intent i = new Intent(this, FavouriteActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Applies the same password gate as a card tap, with MODULE "SEARCH"; SearchActivity opens
     * directly only when ACCESS_PASSWORD is non-empty.
     */
    private void startSearch(){
        if ( mainDelegate.spsp.getString("ACCESS_PASSWORD","").equals("") ){
            final Intent i = new Intent(this, PasswordActivity.class);
            i.putExtra("MODULE","SEARCH");
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else{
            final Intent i = new Intent(this, SearchActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Menu actions toggle the menu, start the target screen and then fire the Home click, so the
     * new screen starts before this screen and the stored catalog screens are finished.
     */
    @Override
    public void onClick(View view) {
        switch ( view.getId() ) {
            case R.id.ll_Home:
                // Finishes this screen, then each stored screen that is still set; the null checks
                // cover screens whose onDestroy has already cleared self.
                finish();
                if ( CatalogActivity.self != null ){
                    CatalogActivity.self.finish();
                }
                if ( MsSeriesActivity.self != null ){
                    MsSeriesActivity.self.finish();
                }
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
            case R.id.tv_Bazaar:
                mainDelegate.menu.toggle();
                startBazaar();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();
                break;
            // The back arrow leaves with the slide-right transition and, unlike the menu actions,
            // does not finish the other catalog screens.
            case R.id.img_Back:
                Exit_Activity();
                break;
            // Only opens or closes the menu; it starts no screen.
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            case R.id.ll_Project:
                mainDelegate.menu.toggle();
                startReferences();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Alloy:
                mainDelegate.menu.toggle();
                startAlloy();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Favorites:
                mainDelegate.menu.toggle();
                startFavourite();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Catalog:
                mainDelegate.menu.toggle();
                startCatalog();
                ll_Home.callOnClick();
                break;
            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                startAboutUs();
                ll_Home.callOnClick();
                break;
            // The toolbar search icon starts search and unwinds like the menu items, but does not
            // toggle the menu.
            case R.id.img_search:
                startSearch();
                ll_Home.callOnClick();
                break;
        }
    }

    /**
     * Runs after onCreate as well as on each return to this screen. When
     * mainDelegate.reuseMenu(this) returns false, a new menu is built with the same settings as
     * init. The menu views are then looked up again and their listeners re-set, so the fields
     * refer to whatever views the current hierarchy holds.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //Sliding Menu
        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        tv_Bazaar = findViewById(R.id.tv_Bazaar);tv_Bazaar.setOnClickListener(this);
        tv_Standard = findViewById(R.id.tv_Standard);tv_Standard.setOnClickListener(this);
        tv_Performance = findViewById(R.id.tv_Performance);tv_Performance.setOnClickListener(this);
        tv_Ms = findViewById(R.id.tv_Ms);tv_Ms.setOnClickListener(this);
        tv_Search = findViewById(R.id.tv_Search);
        tv_Home = findViewById(R.id.tv_Home);
        tv_AboutUs = findViewById(R.id.tv_AboutUs);
        tv_Catalog = findViewById(R.id.tv_Catalog);
        tv_Alloy = findViewById(R.id.tv_Alloy);
        tv_References = findViewById(R.id.tv_References);
        tv_Favorites = findViewById(R.id.tv_Favorites);

        ll_Search = findViewById(R.id.ll_Search);ll_Search.setOnClickListener(this);
        ll_Home = findViewById(R.id.ll_Home);ll_Home.setOnClickListener(this);
        ll_AboutUs = findViewById(R.id.ll_AboutUs);ll_AboutUs.setOnClickListener(this);
        ll_Catalog = findViewById(R.id.ll_Catalog);ll_Catalog.setOnClickListener(this);
        ll_Alloy = findViewById(R.id.ll_Alloy);ll_Alloy.setOnClickListener(this);
        ll_Project = findViewById(R.id.ll_Project);ll_Project.setOnClickListener(this);
        ll_Favorites = findViewById(R.id.ll_Favorites);ll_Favorites.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Avoids clearing self when a newer instance has already replaced it.
        if (self == this) self = null;
    }

    /**
     * Consumes the back key on its down event and exits with the slide transition; every other key
     * returns false without calling super.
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
     * Uses slide-right animations, the reverse direction of the push-left transition used when
     * screens are opened.
     */
    private void Exit_Activity(){
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }
}
