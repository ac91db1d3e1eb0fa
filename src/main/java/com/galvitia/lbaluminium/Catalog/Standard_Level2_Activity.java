/*
 * Shows one Standard Series product, passed in as JSON text under the "DATA" extra, by filling a
 * title and an HTML description, and lets the user add or remove it from favourites. Favourites
 * are kept as a JSON array string under the "FAVOURITE" key through AppDelegate. init builds the
 * right-side sliding menu, wires the listeners, parses the extra and scans the stored favourites
 * to set the favourite icon and Favourite_exist. onClick later reads that flag to decide whether a
 * tap removes or adds the entry. Menu and header taps open another screen and then run the home
 * item, which finishes this screen and the catalog screens before it through their static self
 * references.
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
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles every clickable view itself, so all taps, including the synthetic ones from callOnClick,
 * pass through the single switch in onClick.
 */
public class Standard_Level2_Activity extends AppCompatActivity implements View.OnClickListener {


    private AppDelegate mainDelegate;

    private RelativeLayout rl_Info;
    private TextView tv_Bazaar, tv_Standard, tv_Performance, tv_Ms;

    private LinearLayout ll_Search, ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;
    private ImageView img_Back, img_Menu, img_Favourite, img_search;

    /**
     * Static handle that lets other screens finish this one; onDestroy clears it only while it
     * still points at this instance.
     */
    public static Activity self;
    /**
     * Parsed product JSON; it stays null unless a non-empty DATA extra was parsed, which is why
     * the drawing and details handlers check for null first.
     */
    private JSONObject jsonObject_Content;

    private TextView tv_Title, tv_Info;
    private Button btn_Info,btn_Drawing,btn_Details;

    /**
     * True while the stored FAVOURITE array holds an entry with this product's id and the Standard
     * Series catalog label; set in init and flipped by each favourite tap, never re-read from
     * storage in between.
     */
    private boolean Favourite_exist=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views with findViewById.
        setContentView(R.layout.activity_standard2);

        mainDelegate = (AppDelegate)getApplication();
        self=this;

        init();

    }


    private void init(){

        // A new SlidingMenu is built for this screen and stored on the shared AppDelegate, so
        // mainDelegate.menu refers to the menu of whichever screen created one last, and every
        // toggle below acts on that object.
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);

        mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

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

        // Read once here and parsed inside the try below, after all the views it fills have been
        // looked up.
        Intent intent = getIntent();



        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        img_Favourite = findViewById(R.id.img_Favourite);
        img_Favourite.setOnClickListener(this);


        rl_Info = findViewById(R.id.rl_Info);
        // The info panel starts hidden; btn_Info shows and hides it.
        rl_Info.setVisibility(View.GONE);


        tv_Title = findViewById(R.id.tv_Title);
        tv_Info = findViewById(R.id.tv_Info);

        btn_Info = findViewById(R.id.btn_Info);
        btn_Info.setOnClickListener(this);


        btn_Drawing = findViewById(R.id.btn_Drawing);
        btn_Drawing.setOnClickListener(this);

        btn_Details = findViewById(R.id.btn_Details);
        btn_Details.setOnClickListener(this);


        try {


            if (intent != null) {
                // The whole product arrives as one JSON string; an empty string leaves the title
                // and description untouched and jsonObject_Content null.
                String data = intent.getStringExtra("DATA");


                if (!data.equals("")) {
                    jsonObject_Content = new JSONObject(data);


                    if (jsonObject_Content.has("title"))
                        tv_Title.setText(jsonObject_Content.get("title").toString());



                    // The description is HTML, so Html.fromHtml turns its tags into styled text
                    // instead of showing them raw.
                    if (jsonObject_Content.has("description"))
                        tv_Info.setText(Html.fromHtml( jsonObject_Content.get("description").toString() ));

                }

            }


            // An empty stored string means no favourites have been saved yet, so the scan is
            // skipped and the icon keeps its default image.
            if(!mainDelegate.getData("FAVOURITE").equals(""))  {


                JSONArray jsonArray_Favourite=new JSONArray(mainDelegate.getData("FAVOURITE"));

                for (int i=0;i<jsonArray_Favourite.length();i++){

                    // A match needs both the id and the exact catalog label; for example a stored
                    // {"id":"12","catalog":"Product Catalogue - Standard Series"} matches a
                    // product with id "12", but the same id under another catalog label does not.
                    if(jsonArray_Favourite.getJSONObject(i).getString("id").equals( jsonObject_Content.getString("id")) && jsonArray_Favourite.getJSONObject(i).getString("catalog").equals("Product Catalogue - Standard Series")){
                        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),
                                R.drawable.favourited);

                        img_Favourite.setImageBitmap(bitmap);
                        Favourite_exist=true;
                    }

                }

            }





        }catch (Exception ex){
            // Any JSON parse error or missing key ends up here; it is printed, and the screen
            // keeps whatever was set before the failure.
            ex.printStackTrace();
        }

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;

            case R.id.img_search:

                startSearch();
                // callOnClick runs the ll_Home case of this same onClick at once, finishing the
                // current catalog screens while the screen just started stays open.
                ll_Home.callOnClick();

                break;


            case R.id.ll_Search:

                // Menu items close the sliding menu first, then open their screen, then collapse
                // the catalog screens through ll_Home.
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();

                break;


            case R.id.img_Back:

                Exit_Activity();

                break;


            case R.id.ll_Home:

                // Finishes this screen and each catalog screen whose static self is set; a null
                // reference means that screen is not open and is skipped.
                finish();
                if (CatalogActivity.self != null) CatalogActivity.self.finish();
                if (StandardActivity.self != null) StandardActivity.self.finish();
                if (Standard_Level1_Activity.self != null) Standard_Level1_Activity.self.finish();
                if (Standard_Level2_Activity.self != null) Standard_Level2_Activity.self.finish();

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

            // Toggles the favourite state in one of three ways: remove when Favourite_exist is
            // true, append to the stored array, or create a new array when nothing is stored.
            case R.id.img_Favourite:







            try {
                // if favourite have data in local storage
                if(!mainDelegate.getData("FAVOURITE").equals(""))  {



                    // Decided by the cached flag rather than a fresh scan of storage.
                    if(Favourite_exist){

                        // originally is exist,then we need to remove it from our favourite arrayList

                        JSONArray jsonArray_Favourite=new JSONArray(mainDelegate.getData("FAVOURITE"));

                        JSONArray temp = new JSONArray();
                        for (int i=0;i<jsonArray_Favourite.length();i++){

                            if(jsonArray_Favourite.getJSONObject(i).getString("id").equals( jsonObject_Content.getString("id")) && jsonArray_Favourite.getJSONObject(i).getString("catalog").equals("Product Catalogue - Standard Series")){

                                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.favourite_btn);
                                img_Favourite.setImageBitmap(bitmap);
                                Favourite_exist=false;

                                 // Decrementing i makes the loop look at index i again, which now
                                 // holds the next element; for matches at 2 and 3, removing 2 sets
                                 // i to 1, the loop moves it back to 2, and the old element 3 is
                                 // checked instead of skipped.
                                 jsonArray_Favourite.remove(i--);
                            }
                        }
                        // Every write in this handler passes the array through sortJsonArray keyed
                        // on "catalog" before it is saved.
                        jsonArray_Favourite=mainDelegate.sortJsonArray(jsonArray_Favourite,"catalog",false);

                        // Writes the shortened array back as text, replacing the stored value.
                        mainDelegate.updateSharedPreferences("FAVOURITE",jsonArray_Favourite.toString());






                    }else {






                        JSONArray jsonArray_Favourite=new JSONArray(mainDelegate.getData("FAVOURITE"));

                        Log.d("img_Favourite", jsonObject_Content.toString());
                        // An entry is added only when the product has both id and cat_id;
                        // otherwise the array is saved unchanged and the icon keeps its image.
                        if (jsonObject_Content.has("id") && jsonObject_Content.has("cat_id"))  {

                            // Only the id, the cat_id and the catalog label are stored, not the
                            // whole product JSON.
                            JSONObject object = new JSONObject();
                            object.put("id", jsonObject_Content.getString("id"));
                            object.put("cat_id", jsonObject_Content.getString("cat_id"));
                            object.put("catalog", "Product Catalogue - Standard Series");


                            jsonArray_Favourite.put(object);
                            Bitmap bitmap= BitmapFactory.decodeResource(getResources(),
                                    R.drawable.favourited);

                            img_Favourite.setImageBitmap(bitmap);
                            Favourite_exist=true;
                        }

                        jsonArray_Favourite=mainDelegate.sortJsonArray(jsonArray_Favourite,"catalog",false);
                        mainDelegate.updateSharedPreferences("FAVOURITE",jsonArray_Favourite.toString());


                        Log.d("img_Favourite", mainDelegate.getData("FAVOURITE"));
                    }





                }else {
                    // if favourite do not have data in local storage


                    JSONArray jsonArray_Favourite=new JSONArray();

                    Log.d("img_Favourite", jsonObject_Content.toString());
                    // In this branch the save sits inside the check, so nothing is written when id
                    // or cat_id is missing.
                    if (jsonObject_Content.has("id") && jsonObject_Content.has("cat_id"))  {

                        JSONObject object = new JSONObject();
                        object.put("id", jsonObject_Content.getString("id"));
                        object.put("cat_id", jsonObject_Content.getString("cat_id"));
                        object.put("catalog", "Product Catalogue - Standard Series");

                        jsonArray_Favourite.put(object);
                        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),
                                R.drawable.favourited);

                        img_Favourite.setImageBitmap(bitmap);
                        Favourite_exist=true;


                        jsonArray_Favourite=mainDelegate.sortJsonArray(jsonArray_Favourite,"catalog",false);
                        mainDelegate.updateSharedPreferences("FAVOURITE",jsonArray_Favourite.toString());
                    }



                }
            }catch (Exception ex){
                ex.printStackTrace();
            }


                break;

            case R.id.btn_Info:



                // Toggles between VISIBLE and GONE; GONE also frees the panel's layout space,
                // unlike INVISIBLE.
                if (rl_Info.getVisibility() == View.VISIBLE) {
                    rl_Info.setVisibility(View.GONE);
                } else {
                    rl_Info.setVisibility(View.VISIBLE);
                }

                break;


            case R.id.btn_Drawing:


                try {

                    // get().toString() followed by new JSONArray parses the gallery whether it is
                    // stored as a JSON array or as its string form.
                    if(jsonObject_Content!=null && jsonObject_Content.has("standard_tsd_gallery")){
                        JSONArray jsonArray=  new JSONArray(jsonObject_Content.get("standard_tsd_gallery").toString());


                        Intent intent = new Intent(Standard_Level2_Activity.this,Standard_Tsd_Activity.class);

                        intent.putExtra("DATA",jsonArray.toString());
                        intent.putExtra("TITLE", "Typical Shop Drawing");
                        // PTITLE carries the product title; if "title" is missing, get throws, the
                        // catch prints it, and no screen is opened.
                        intent.putExtra("PTITLE", jsonObject_Content.get("title").toString());

                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }


                break;


            case R.id.btn_Details:




                try {

                        // Opens the details screen only when the product has a
                        // standard_sd_gallery_category value; otherwise the tap does nothing.
                        if(jsonObject_Content!=null && jsonObject_Content.has("standard_sd_gallery_category")){



                            // Re-parsed the same way as the drawing gallery, so a value that is
                            // not a valid array lands in the catch and nothing opens.
                            JSONArray jsonArray=  new JSONArray(jsonObject_Content.get("standard_sd_gallery_category").toString());


                            Intent intent = new Intent(Standard_Level2_Activity.this,Standard_Sd_Activity.class);

                             intent.putExtra("DATA",jsonArray.toString());
                            Log.d("jsonObject_STANDARD_lv2", jsonArray.toString());
                            // Unlike the drawing screen, this passes the product title as TITLE
                            // and sends no PTITLE.
                            intent.putExtra("TITLE", jsonObject_Content.get("title").toString());

                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                        }
                }catch (Exception ex){
                    ex.printStackTrace();
                }



                break;



            default:
                break;
        }
    }


    /**
     * The back key is taken over so Exit_Activity can play the slide-right animation; other keys
     * return false without calling super, so they are reported as not handled here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();
            return true;
        } else {
            return false;
        }
    }


    /**
     * overridePendingTransition has to run right after finish so the slide-right animation
     * replaces the default exit transition.
     */
    private void Exit_Activity() {
        this.finish();
        this.overridePendingTransition(R.anim.slideright_in,
                R.anim.slideright_out);
    }



    /**
     * Each start helper opens its screen with the same push-left animation and leaves closing this
     * screen to the caller's ll_Home click.
     */
    private void startStandard(){

        Intent i = new Intent(this, StandardActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance(){

        Intent i = new Intent(this, PerformanceActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries(){

        Intent i = new Intent(this, MsSeriesActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar(){

        Intent i = new Intent(this, BazaarActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences(){

        Intent i = new Intent(this, ReferencesActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy(){

        Intent i = new Intent(this, AlloyActivty.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog(){

        Intent i = new Intent(this, CatalogActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs(){

        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite(){

        Intent i = new Intent(this, FavouriteActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Search sits behind a password check: with no ACCESS_PASSWORD saved (absent values default to
     * ""), PasswordActivity opens with MODULE set to "SEARCH"; otherwise SearchActivity opens
     * directly.
     */
    private void startSearch(){


        if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {

            Intent i = new Intent(this, PasswordActivity.class);
            i.putExtra("MODULE", "SEARCH");
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        } else {
            Intent i = new Intent(this, SearchActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears self only when it still points here, so destroying an older instance does not
        // wipe the reference of a newer one.
        if (self == this) self = null;
    }
}
