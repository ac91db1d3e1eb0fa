/*
 * Shows one Performance Series catalogue item that arrives as JSON text in the "DATA" intent
 * extra: its title, its HTML description and an image slider built from its "images" array.
 * Drill-down buttons pass one of the item's gallery arrays on to another screen. The heart icon
 * adds or removes the item in a favourites list that AppDelegate stores as a JSON string under
 * "FAVOURITE". A right-side sliding menu, kept on the shared AppDelegate, starts other sections of
 * the app and then closes this screen and the catalogue screens beneath it through their static
 * self references.
 */
package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick switch handles every view on the page and in the sliding menu, keyed on view
 * id, while slide taps come in through onSliderClick.
 */
public class Performance_Level2_Activity extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener{

    /**
     * The Application object cast to AppDelegate, which supplies the shared menu, stored data
     * (getData, updateSharedPreferences, spsp) and the sortJsonArray helper.
     */
    private AppDelegate mainDelegate;
    /**
     * Static handle to the live instance so the home action in this or another screen can finish
     * it. onDestroy clears it only if it still points to this instance.
     */
    public static Activity self;

    private Button btn_Accessories;
    private Button btn_Details;
    private Button btn_Drawing;
    private Button btn_Info;
    private Button btn_Winload;
    private ImageView img_Back;
    private ImageView img_Favourite;
    private ImageView img_Menu;
    private ImageView img_search;
    private TextView tv_Bazaar;
    private TextView tv_Info;
    private TextView tv_Ms;
    private TextView tv_Performance;
    private TextView tv_Standard;
    private TextView tv_Title;
    private SliderLayout slideLayout;
    private RelativeLayout rl_Info;
    /**
     * One map per slider image, each holding the image string under the key "IMAGE". It is filled
     * by processImage.
     */
    private ArrayList<HashMap> arrayImage;
    /**
     * Tracks whether the shown item is in the stored favourites. It is set in init and flipped by
     * favourite clicks, and it decides whether a click removes the item or appends it.
     */
    private boolean Favourite_exist = false;
    private LinearLayout ll_Search, ll_Catalog, ll_AboutUs, ll_Alloy, ll_Project, ll_Home, ll_Favorites;

    /**
     * The parsed item. It stays null when DATA is empty or parsing fails, and the drill-down
     * buttons check for that before reading it.
     */
    private JSONObject jsonObject_Content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance2);
        mainDelegate = (AppDelegate) getApplication();
        // Published before init so that later screens can finish this instance from their home
        // action.
        self=this;
        init();
    }

    private void init(){
        // Each screen builds its own SlidingMenu and overwrites the delegate's field, so toggle
        // calls in onClick act on this screen's menu.
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);
        // SLIDING_CONTENT wraps the content view, so this call has to come after setContentView in
        // onCreate.
        mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

        // Menu entries and page controls all register this activity as listener, so every tap goes
        // through the one onClick switch.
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

        Intent intent = getIntent();
        slideLayout = findViewById(R.id.slideLayout);
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        img_Favourite = findViewById(R.id.img_Favourite);
        img_Favourite.setOnClickListener(this);
        rl_Info = findViewById(R.id.rl_Info);
        // The info panel starts hidden, and btn_Info shows or hides it.
        rl_Info.setVisibility(View.GONE);
        tv_Title = findViewById(R.id.tv_Title);
        tv_Info = findViewById(R.id.tv_Info);
        btn_Info = findViewById(R.id.btn_Info);
        btn_Info.setOnClickListener(this);
        btn_Drawing = findViewById(R.id.btn_Drawing);
        btn_Drawing.setOnClickListener(this);
        btn_Winload = findViewById(R.id.btn_Winload);
        btn_Winload.setOnClickListener(this);
        btn_Details = findViewById(R.id.btn_Details);
        btn_Details.setOnClickListener(this);
        btn_Accessories = findViewById(R.id.btn_Accessories);
        btn_Accessories.setOnClickListener(this);

        // Created before the JSON is parsed, because processImage clears and fills this list.
        arrayImage = new ArrayList<>();

        try{
            if(intent!=null){
                // DATA holds the JSON text of one catalogue item. An empty string skips title,
                // description, images and the id lookup below.
                String jsonStr = intent.getStringExtra("DATA");
                if(!jsonStr.equals("")){
                    jsonObject_Content = new JSONObject(jsonStr);
                    if(jsonObject_Content.has("title"))
                        tv_Title.setText(jsonObject_Content.get("title").toString());
                    if(jsonObject_Content.has("description"))
                        tv_Info.setText(Html.fromHtml(jsonObject_Content.get("description").toString()));
                    if(jsonObject_Content.has("images")){
                        // The value is turned back into text and parsed again, so it works whether
                        // the stored value is a JSON array or a string holding one. Any other
                        // value throws and lands in the catch.
                        JSONArray jsonArray = new JSONArray(jsonObject_Content.get("images").toString());
                        processImage(jsonArray);
                    }
                }
            }

            // An entry matches only when both its id and its catalog tag equal this item's, so the
            // same id filed under another catalogue does not count. Example: the stored list
            // [{"id":"12","catalog":"Technical Catalogue - Performance Series"}] and item id "12"
            // show the filled icon and set Favourite_exist to true.
            if(!mainDelegate.getData("FAVOURITE").equals("")){
                JSONArray jsonArray = new JSONArray(mainDelegate.getData("FAVOURITE"));
                for(int i = 0; i < jsonArray.length(); i++) {
                    if((jsonArray.getJSONObject(i).getString("id").equals(jsonObject_Content.getString("id")))&&(jsonArray.getJSONObject(i).getString("catalog").equals("Technical Catalogue - Performance Series"))){
                        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.favourited);
                        img_Favourite.setImageBitmap(iconBitmap);
                        Favourite_exist = true;
                    }
                }
            }
        }catch (Exception e){
            // Any parse or missing-key error here is only printed. The screen keeps whatever had
            // been filled in, and Favourite_exist stays false.
            e.printStackTrace();
        }

    }

    /**
     * Turns a JSON array of image strings into slides. A null or empty array adds no slides and
     * changes no slider settings.
     */
    private void processImage(JSONArray _jsonArray){
        try{
            if(_jsonArray!=null&&_jsonArray.length()>0) {
                Log.d("DEBUG_ZR", _jsonArray.toString());

                // Emptied first so that a repeat call does not leave old entries in the list.
                arrayImage.clear();
                for(int i=0;i<_jsonArray.length();i++){
                    HashMap temp = new HashMap();
                    // Both branches store the element's string form, so each array element,
                    // including an empty one, gives exactly one entry and one slide.
                    if(_jsonArray.get(i).toString().length()>0){
                        temp.put("IMAGE",_jsonArray.get(i).toString());
                    }else{
                        temp.put("IMAGE","");
                    }
                    arrayImage.add(temp);
                }

                if(arrayImage.size()>0){
                    for(int i=0;i<arrayImage.size();i++){
                        DefaultSliderView sliderView = new DefaultSliderView(this);
                        sliderView.image(arrayImage.get(i).get("IMAGE").toString()).setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(this);

                        // Each slide carries its own image string under SLIDE_IMAGE, which
                        // onSliderClick reads back to open the gallery on that one image.
                        sliderView.bundle(new Bundle());
                        sliderView.getBundle().putString("SLIDE_IMAGE", arrayImage.get(i).get("IMAGE").toString());

                        slideLayout.addSlider(sliderView);
                    }

                    // With a single slide, an empty transformer is installed so paging plays no
                    // transition. With two or more, the library's default transformer is used.
                    if(arrayImage.size()==1){
                        slideLayout.setPagerTransformer(false, new BaseTransformer() {
                            @Override
                            protected void onTransform(View view, float v) {

                            }
                        });
                    }else{
                        slideLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                    }

                    slideLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                    slideLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    slideLayout.setCustomAnimation(new DescriptionAnimation());
                    slideLayout.setCustomIndicator(findViewById(R.id.custom_indicator));
                    Log.d("SCREEN_POPUP",arrayImage.size()+"dsd");
                    // Auto-cycling is turned off, so slides change only when the user swipes.
                    slideLayout.stopAutoCycle();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Menu entries first toggle the menu, then start their target, then call ll_Home to close
        // this screen and the ones below it.
        switch (v.getId()){
            case R.id.btn_Info:{
                // Flips the info panel between VISIBLE and GONE on each tap.
                if(rl_Info.getVisibility()==View.VISIBLE){
                    rl_Info.setVisibility(View.GONE);
                }else{
                    rl_Info.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Sends the performance_tsd_gallery array to Standard_Tsd_Activity with a fixed TITLE
            // and the item's title as PTITLE. If the content is null or the key is absent, the tap
            // does nothing.
            case R.id.btn_Drawing:{
                try{
                    if(jsonObject_Content!=null){
                        if(jsonObject_Content.has("performance_tsd_gallery")){
                            // Re-parsing as a JSONArray checks that the value is an array before
                            // it is passed on. A non-array value throws and is caught below, so
                            // nothing starts.
                            JSONArray jsonArray_Content = new JSONArray(jsonObject_Content.get("performance_tsd_gallery").toString());
                            Intent intent = new Intent(Performance_Level2_Activity.this, Standard_Tsd_Activity.class);
                            intent.putExtra("DATA", jsonArray_Content.toString());
                            intent.putExtra("TITLE","Typical Shop Drawing");
                            intent.putExtra("PTITLE",jsonObject_Content.get("title").toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            // Same pattern as the drawing button, using the performance_wc_gallery array and its
            // own fixed TITLE.
            case R.id.btn_Winload:{
                try{
                    if(jsonObject_Content!=null){
                        if(jsonObject_Content.has("performance_wc_gallery")){
                            JSONArray jsonArray_Content = new JSONArray(jsonObject_Content.get("performance_wc_gallery").toString());
                            Intent intent = new Intent(Performance_Level2_Activity.this, Standard_Tsd_Activity.class);
                            intent.putExtra("DATA", jsonArray_Content.toString());
                            intent.putExtra("TITLE","Winload Chart");
                            intent.putExtra("PTITLE",jsonObject_Content.get("title").toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            // Unlike the other drill-downs, this one opens Standard_Sd_Activity and passes the
            // item's title as TITLE, with no PTITLE.
            case R.id.btn_Details:{
                try{
                    if(jsonObject_Content!=null){
                        if(jsonObject_Content.has("performance_sd_gallery_category")){
                            JSONArray jsonArray_Content = new JSONArray(jsonObject_Content.get("performance_sd_gallery_category").toString());
                            Intent intent = new Intent(Performance_Level2_Activity.this, Standard_Sd_Activity.class);
                            intent.putExtra("DATA", jsonArray_Content.toString());
                            intent.putExtra("TITLE",jsonObject_Content.get("title").toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            // Same pattern as the drawing button, using the performance_acc_gallery array and the
            // TITLE "Accessories".
            case R.id.btn_Accessories:{
                try{
                    if(jsonObject_Content!=null){
                        if(jsonObject_Content.has("performance_acc_gallery")){
                            JSONArray jsonArray_Content = new JSONArray(jsonObject_Content.get("performance_acc_gallery").toString());
                            Intent intent = new Intent(Performance_Level2_Activity.this, Standard_Tsd_Activity.class);
                            intent.putExtra("DATA", jsonArray_Content.toString());
                            intent.putExtra("TITLE","Accessories");
                            intent.putExtra("PTITLE",jsonObject_Content.get("title").toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            case R.id.img_Back:{
                Exit_Activity();
            }
            break;
            // There are three paths. With no stored list, a new one is started. If the item is
            // already a favourite, its matches are removed; otherwise it is appended. Each path
            // then sorts the list by "catalog" and writes it back under "FAVOURITE".
            case R.id.img_Favourite:{
                try{
                    if(!mainDelegate.getData("FAVOURITE").equals("")){
                        if(Favourite_exist){
                            JSONArray jsonArray_Favourite = new JSONArray(mainDelegate.getData("FAVOURITE"));
                            JSONArray jsonArray_NewFavourite = new JSONArray();

                            for(int i = 0; i < jsonArray_Favourite.length(); i++) {
                                if(jsonArray_Favourite.getJSONObject(i).getString("id").equals(jsonObject_Content.getString("id")) && jsonArray_Favourite.getJSONObject(i).getString("catalog").equals("Technical Catalogue - Performance Series")){
                                    Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.favourite_btn);
                                    img_Favourite.setImageBitmap(iconBitmap);
                                    Favourite_exist = false;
                                    // Stepping i back after the removal re-checks the element that
                                    // shifted into slot i, so duplicates are removed as well.
                                    // Example: in [A, A, B] where A matches, i=0 removes the first
                                    // A, i returns to 0 and removes the second, leaving [B].
                                    jsonArray_Favourite.remove(i--);
                                }
                            }
                            // Sorted on the "catalog" field through the delegate before saving, so
                            // the stored order is decided by sortJsonArray and not by insertion
                            // order.
                            jsonArray_Favourite = mainDelegate.sortJsonArray(jsonArray_Favourite,"catalog",false);
                            mainDelegate.updateSharedPreferences("FAVOURITE",jsonArray_Favourite.toString());
                        }else{
                            JSONArray jsonArray_Favourite = new JSONArray(mainDelegate.getData("FAVOURITE"));
                            Log.d("img_Favourite",jsonObject_Content.toString());
                            // An entry is added only when the item has both id and cat_id.
                            // Otherwise the icon and flag stay unchanged, but the list is still
                            // sorted and saved.
                            if(jsonObject_Content.has("id")&&jsonObject_Content.has("cat_id")){
                                JSONObject temp = new JSONObject();
                                temp.put("id",jsonObject_Content.getString("id"));
                                temp.put("cat_id",jsonObject_Content.getString("cat_id"));
                                // This tag must match the literal compared in init and in the
                                // removal loop, or the saved entry will not be recognised as this
                                // item.
                                temp.put("catalog","Technical Catalogue - Performance Series");
                                jsonArray_Favourite.put(temp);
                                Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.favourited);
                                img_Favourite.setImageBitmap(iconBitmap);
                                Favourite_exist = true;
                            }
                            jsonArray_Favourite = mainDelegate.sortJsonArray(jsonArray_Favourite,"catalog",false);
                            mainDelegate.updateSharedPreferences("FAVOURITE",jsonArray_Favourite.toString());
                            Log.d("img_Favourite",mainDelegate.getData("FAVOURITE"));
                        }
                    }else{
                        // With nothing stored yet, the list starts empty, so after saving it holds
                        // at most this one entry.
                        JSONArray jsonArray_Favourite = new JSONArray();
                        Log.d("img_Favourite",jsonObject_Content.toString());
                        if(jsonObject_Content.has("id")&&jsonObject_Content.has("cat_id")){
                            JSONObject temp = new JSONObject();
                            temp.put("id",jsonObject_Content.getString("id"));
                            temp.put("cat_id",jsonObject_Content.getString("cat_id"));
                            temp.put("catalog","Technical Catalogue - Performance Series");
                            jsonArray_Favourite.put(temp);
                            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.favourited);
                            img_Favourite.setImageBitmap(iconBitmap);
                            Favourite_exist = true;
                        }
                        jsonArray_Favourite = mainDelegate.sortJsonArray(jsonArray_Favourite,"catalog",false);
                        mainDelegate.updateSharedPreferences("FAVOURITE",jsonArray_Favourite.toString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;

            //Slide Menu
            case R.id.img_Menu: {
                // The menu button only opens or closes the sliding menu and navigates nowhere.
                mainDelegate.menu.toggle();
            }
            break;
            case R.id.tv_Bazaar: {
                // The new screen is started before ll_Home finishes the old ones, so the target
                // ends up on top once they close.
                mainDelegate.menu.toggle();
                startBazaar();
                ll_Home.callOnClick();
            }
            break;
            case R.id.tv_Standard: {
                mainDelegate.menu.toggle();
                startStandard();
                ll_Home.callOnClick();
            }
            break;
            case R.id.tv_Performance: {
                mainDelegate.menu.toggle();
                startPerformance();
                ll_Home.callOnClick();
            }
            break;
            case R.id.tv_Ms: {
                mainDelegate.menu.toggle();
                startMsSeries();
                ll_Home.callOnClick();
            }
            break;
            case R.id.ll_Search: {
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();
            }
            break;
            case R.id.ll_Catalog: {
                mainDelegate.menu.toggle();
                startCatalog();
                ll_Home.callOnClick();
            }
            break;
            case R.id.ll_AboutUs: {
                mainDelegate.menu.toggle();
                startAboutUs();
                ll_Home.callOnClick();
            }
            break;
            case R.id.ll_Alloy: {
                mainDelegate.menu.toggle();
                startAlloy();
                ll_Home.callOnClick();
            }
            break;
            case R.id.ll_Project: {
                mainDelegate.menu.toggle();
                startReferences();
                ll_Home.callOnClick();
            }
            break;
            // Finishes this activity and each catalogue or Performance screen whose static self is
            // set, which returns the user to whatever lies below CatalogActivity. Screens that are
            // already destroyed have null handles and are skipped.
            case R.id.ll_Home: {
                finish();
                if(CatalogActivity.self!=null)CatalogActivity.self.finish();
                if(PerformanceActivity.self!=null)PerformanceActivity.self.finish();
                if(Performance_Level1_Activity.self!=null)Performance_Level1_Activity.self.finish();
                if(Performance_Level2_Activity.self!=null)Performance_Level2_Activity.self.finish();
            }
            break;
            // Unlike the menu entries, this does not toggle the menu before starting search and
            // closing the stack.
            case R.id.img_search: {
                startSearch();
                ll_Home.callOnClick();
            }
            break;
            case R.id.ll_Favorites: {
                mainDelegate.menu.toggle();
                startFavourite();
                ll_Home.callOnClick();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The back key on key-down goes through Exit_Activity so leaving plays the slide-right
     * animation. Any other key returns false without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();
            return true;
        }
        return false;
    }

    private void Exit_Activity(){
        finish();
        // Called right after finish, so the slide-right pair is used as this screen's exit
        // animation.
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        try{
            JSONArray jsonArray = new JSONArray();
            // get returns the raw bundle value, and toString throws if SLIDE_IMAGE is missing.
            // That error is caught, so the tap does nothing.
            jsonArray.put(slider.getBundle().get("SLIDE_IMAGE").toString());

            Intent galleryIntent = new Intent(Performance_Level2_Activity.this, GalleryActivity.class);
            galleryIntent.putExtra("DATA",jsonArray.toString());
            galleryIntent.putExtra("POSITION","1");
            startActivity(galleryIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each start helper opens its target with no extras and the push-left animation. Callers then
     * close this stack through ll_Home.
     */
    private void startStandard(){
        Intent intent = new Intent(Performance_Level2_Activity.this, StandardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startPerformance(){
        Intent intent = new Intent(Performance_Level2_Activity.this, PerformanceActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startMsSeries(){
        Intent intent = new Intent(Performance_Level2_Activity.this, MsSeriesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startBazaar(){
        Intent intent = new Intent(Performance_Level2_Activity.this, BazaarActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startReferences(){
        Intent intent = new Intent(Performance_Level2_Activity.this, ReferencesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startAlloy(){
        Intent intent = new Intent(Performance_Level2_Activity.this, AlloyActivty.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startCatalog(){
        Intent intent = new Intent(Performance_Level2_Activity.this, CatalogActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startAboutUs(){
        Intent intent = new Intent(Performance_Level2_Activity.this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite(){
        Intent intent = new Intent(Performance_Level2_Activity.this, FavouriteActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startSearch(){
        // Search is gated on a stored access password. If ACCESS_PASSWORD in spsp is empty,
        // PasswordActivity opens with MODULE "SEARCH"; otherwise SearchActivity opens directly.
        if(mainDelegate.spsp.getString("ACCESS_PASSWORD","").equals("")) {
            Intent password = new Intent(Performance_Level2_Activity.this,PasswordActivity.class);
            password.putExtra("MODULE","SEARCH");
            startActivity(password);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else{
            Intent search = new Intent(Performance_Level2_Activity.this,SearchActivity.class);
            startActivity(search);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The handle is cleared only if it still points here, so an older instance being destroyed
        // does not unset a newer one's reference.
        if(self==this)self=null;
    }
}
