/*
 * Shows the bazaar section of the catalog as a two-column grid of cards, built from a JSON list
 * cached in shared preferences under "BAZAAR", and refreshes that cache from the server. On
 * create, processData renders the cache; if the cache is empty it shows a progress dialog and
 * calls request_BAZAAR instead. Pull-to-refresh also calls request_BAZAAR, which posts on a
 * background thread and records a network token in vctNetworkToken. NetworkUpdate, scheduled
 * between onResume and onPause, polls each token every second and passes finished responses to
 * processResponse, which saves the data and calls processData again. The sliding menu held by the
 * AppDelegate navigates to other sections and closes this screen.
 */
package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.Vector;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class BazaarActivity extends AppCompatActivity implements View.OnClickListener
{
    private TextView tv_Bazaar;
    private TextView tv_Standard;
    private TextView tv_Performance;
    private TextView tv_Ms;
    private TextView tv_Search;
    private TextView tv_Home;
    private TextView tv_AboutUs;
    private TextView tv_Catalog;
    private TextView tv_Alloy;
    private TextView tv_References;
    private TextView tv_Favorites;
    private ImageView img_Menu;
    private ImageView img_search;
    private ImageView img_Back;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LinearLayout ll_Search;
    private LinearLayout ll_Home;
    private LinearLayout ll_AboutUs;
    private LinearLayout ll_Catalog;
    private LinearLayout ll_Alloy;
    private LinearLayout ll_Project;
    private LinearLayout ll_Favorites;

    private AppDelegate mainDelegate;
    private ProgressDialog pDialog;
    private Handler handler;
    /**
     * Tokens of requests still waiting for a reply. request_BAZAAR adds to it on a background
     * thread and NetworkUpdate removes from it on the handler's thread, so both threads share it;
     * Vector's methods are synchronized.
     */
    private Vector vctNetworkToken;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other
     * screens can reach and finish this one the same way this class finishes CatalogActivity.self.
     */
    public static Activity self = null;
    /**
     * The filtered list of bazaar entries the adapter shows; a card's adapter position is used
     * directly as an index into it when the card is tapped.
     */
    private JSONArray jsonArray_Data;
    private SwipeRefreshLayout swipeView;

    /**
     * Polling loop for server replies. The handler is created in init, on the thread that ran
     * onCreate, so each run, and processResponse with it, executes on that thread. The runnable
     * reposts itself after one second, so it runs until onPause removes it.
     */
    private Runnable NetworkUpdate = new Runnable()
    {
        @Override
        public void run() {
            for (int i = 0; i < vctNetworkToken.size(); i++)
            {
                // The reply's first element is "NODATA" while the request is pending, "ERROR" on
                // failure, or the response body otherwise; NODATA tokens are kept and checked
                // again on the next run.
                Vector vctData = ((AppDelegate) getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(i).toString());
                if (!vctData.elementAt(0).toString().equals("NODATA") && !vctData.elementAt(0).toString().equals("ERROR"))
                {
                    //PROCESS RESPONSE FROM SERVER...
                    processResponse(vctData);
                    //DELETE TOKEN CODE...
                    vctNetworkToken.removeElementAt(i--);
                }
                else if (vctData.elementAt(0).toString().equals("ERROR"))
                {
                    //CUSTOM ERROR HANDLING...
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pDialog != null && pDialog.isShowing())
                            {
                                pDialog.dismiss();
                            }
                            if (swipeView != null && swipeView.isRefreshing())
                            {
                                swipeView.setRefreshing(false);
                            }
                        }
                    });
                    //DELETE TOKEN CODE...
                    vctNetworkToken.removeElementAt(i--);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazaar);

        mainDelegate = (AppDelegate) getApplication();
        self = this;

        init();
    }

    private void init()
    {
        // Must run before processData, because processData can call request_BAZAAR, which adds to
        // vctNetworkToken on another thread.
        handler = new Handler();
        vctNetworkToken = new Vector();

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        swipeView = findViewById(R.id.swipeView);
        swipeView.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2);

        mRecyclerView = findViewById(R.id.recycleBazaar);
        mRecyclerView.setHasFixedSize(true);

        // Two cards per row; the item animator durations below slow add, remove, move and change
        // animations to one second each.
        GridLayoutManager mLayoutManager = new GridLayoutManager(BazaarActivity.this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());

        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);

        // Enables pull-to-refresh only when the grid is not scrolling sideways and the first
        // attached child's top edge is at or below the list's top. An empty grid gives a top of 0,
        // so refresh stays enabled.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int topRowVerticalPosition = 0;
                if (mRecyclerView != null && mRecyclerView.getChildCount() != 0)
                    topRowVerticalPosition = mRecyclerView.getChildAt(0).getTop();

                swipeView.setEnabled(dx == 0 && topRowVerticalPosition >= 0);
            }
        });

        // Opens the detail screen for the tapped card. The entry is copied, wrapped as the single
        // element of a new JSON array and passed as the "DATA" extra to Bazaar_Level1_Activity.
        // Any parsing failure is printed and nothing opens.
        mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(BazaarActivity.this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (pDialog != null && pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                try
                {
                    if (jsonArray_Data != null && jsonArray_Data.length() > 0)
                    {
                        JSONObject setData = new JSONObject(jsonArray_Data.get(position).toString());
                        JSONArray jsonData = new JSONArray();
                        JSONObject setSendData = new JSONObject();

                        if (setData.has("title")) {
                            setSendData.put("title", setData.get("title").toString());
                        }
                        if (setData.has("id")) {
                            setSendData.put("id", setData.get("id").toString());
                        }

                        jsonData.put(setData);

                        Intent intent = new Intent(BazaarActivity.this, Bazaar_Level1_Activity.class);
                        intent.putExtra("DATA", jsonData.toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }));

        // With a connection, a refresh sends a new request and the spinner is stopped later by
        // NetworkUpdate or processResponse. Without one, a snackbar is shown and the spinner is
        // stopped after one second.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mainDelegate.isConnect(BazaarActivity.this))
                {
                    request_BAZAAR();
                }
                else
                {
                    Snackbar.make(findViewById(android.R.id.content), R.string.CONNECTION_ERROR2, Snackbar.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run()
                        {
                            if (swipeView != null && swipeView.isRefreshing())
                            {
                                swipeView.setRefreshing(false);
                            }
                        }
                    }, 1000);
                }
            }
        });

        processData();
    }

    /**
     * Rebuilds jsonArray_Data from the cached "BAZAAR" string. An entry is kept only when it has
     * at least one product whose "bazaar_item" array is non-empty. For example, an entry with
     * products holding 0 and 3 items is kept; one whose products all hold 0 items, or with no
     * products, is dropped. Parsing stops at the first entry missing "bazaar_product" or
     * "bazaar_item", and the error is printed, leaving the list and grid as they were when the
     * exception hit.
     */
    private void processData()
    {
        // Reset first so a re-run after a refresh does not append to the entries of the last run.
        jsonArray_Data = new JSONArray();
        String strGet = mainDelegate.spsp.getString("BAZAAR", "");

        Log.d("asda", strGet);

        if (!strGet.equals(""))
        {
            try
            {
                JSONArray jsonArr = new JSONArray(strGet);
                for (int i = 0; i < jsonArr.length(); i++)
                {
                    JSONArray jsonArrProduct = jsonArr.getJSONObject(i).getJSONArray("bazaar_product");
                    if (jsonArrProduct.length() > 0)
                    {
                        boolean checkAvailability = false;
                        for (int j = 0; j < jsonArrProduct.length(); j++)
                        {
                            JSONArray jsonArrItems = jsonArrProduct.getJSONObject(j).getJSONArray("bazaar_item");

                            if (jsonArrItems.length() > 0)
                            {
                                checkAvailability = true;
                            }
                        }

                        if (checkAvailability)
                        {
                            jsonArray_Data.put(jsonArr.getJSONObject(i));
                        }
                    }
                }

                // The new adapter is set 250 ms later, wrapped in a fade-in adapter with a
                // two-second overshoot animation, so each call replaces the grid's adapter rather
                // than updating it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BazaarActivity.this != null) {
                            mAdapter = new CardAdapter(jsonArray_Data);
                            AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
                            alphaInAnimationAdapter.setDuration(2000);
                            alphaInAnimationAdapter.setInterpolator(new OvershootInterpolator());
                            mRecyclerView.setAdapter(alphaInAnimationAdapter);
                        }
                    }
                }, 250);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // An empty cache means nothing to show, so the user waits on a non-cancelable dialog
            // while the first request runs; processResponse dismisses it.
            if (mainDelegate.isConnect(BazaarActivity.this))
            {
                pDialog = new ProgressDialog(BazaarActivity.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

                //REQUEST SERVER...
                request_BAZAAR();
            }
            else
            {
                //CUSTOM DIALOG...
                mainDelegate.noConnection_Dialog(BazaarActivity.this, 2);
            }
        }
    }

    private void startStandard()
    {
        Intent intent = new Intent(BazaarActivity.this, StandardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance()
    {
        Intent intent = new Intent(BazaarActivity.this, PerformanceActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries()
    {
        Intent intent = new Intent(BazaarActivity.this, MsSeriesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Starts a fresh copy of this same screen; onClick then finishes the current one, so the menu
     * entry reloads the bazaar list.
     */
    private void startBazaar()
    {
        Intent intent = new Intent(BazaarActivity.this, BazaarActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences()
    {
        Intent intent = new Intent(BazaarActivity.this, ReferencesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy()
    {
        Intent intent = new Intent(BazaarActivity.this, AlloyActivty.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog()
    {
        Intent intent = new Intent(BazaarActivity.this, CatalogActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs()
    {
        Intent intent = new Intent(BazaarActivity.this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite()
    {
        Intent intent = new Intent(BazaarActivity.this, FavouriteActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Search is gated on a stored access password: while "ACCESS_PASSWORD" is empty the password
     * screen opens with "MODULE" set to "SEARCH", otherwise search opens directly.
     */
    private void startSearch()
    {
        if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals(""))
        {
            Intent intent = new Intent(BazaarActivity.this, PasswordActivity.class);
            intent.putExtra("MODULE", "SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
            Intent intent = new Intent(BazaarActivity.this, SearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Menu entries share one pattern: close the shared sliding menu, open the target screen, then
     * finish both this screen and CatalogActivity.self, if set, so the user lands on the target
     * with neither screen left behind it. ll_Home only finishes the two screens.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                startSearch();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.tv_Bazaar:
                mainDelegate.menu.toggle();
                startBazaar();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.tv_Ms:
                mainDelegate.menu.toggle();
                startMsSeries();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.tv_Standard:
                mainDelegate.menu.toggle();
                startStandard();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.tv_Performance:
                mainDelegate.menu.toggle();
                startPerformance();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.ll_Home:
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                startAboutUs();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.ll_Catalog:
                mainDelegate.menu.toggle();
                startCatalog();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.ll_Alloy:
                mainDelegate.menu.toggle();
                startAlloy();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.ll_Project:
                mainDelegate.menu.toggle();
                startReferences();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.ll_Favorites:
                mainDelegate.menu.toggle();
                startFavourite();
                finish();
                if (CatalogActivity.self != null)
                {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            // Opens search and then runs the ll_Home case through callOnClick, which finishes this
            // screen and CatalogActivity.self; the menu is not toggled here.
            case R.id.img_search:
                startSearch();
                ll_Home.callOnClick();
                break;
            case R.id.img_Back:
                Exit_Activity();
                break;
            default:
                break;
        }
    }

    /**
     * Back is consumed on key down and routed through Exit_Activity for the slide-right
     * transition; every other key returns false without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            Exit_Activity();
            return true;
        }
        return false;
    }

    /**
     * The transition is set after finish so it applies to the return to the previous screen.
     */
    private void Exit_Activity()
    {
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Sends the bazaar request on a new thread. The token is added to vctNetworkToken before the
     * post so NetworkUpdate can match the reply to it; the body is {"app":"LBA"}, and the base URL
     * and endpoint come from htAppInfo keys "url" and "BAZAAR". Failures are printed only.
     */
    public void request_BAZAAR()
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    String strToken = mainDelegate.networkPost.createNetworkToken();
                    JSONObject jsonObject = new JSONObject();

                    vctNetworkToken.add(strToken);

                    jsonObject.put("app", "LBA");

                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(), mainDelegate.htAppInfo.get("BAZAAR").toString(), jsonObject, null, strToken);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Runs on every return to this screen. Clears any progress dialog and reuses the shared
     * sliding menu when the AppDelegate allows it, or builds a new right-side one attached to this
     * activity.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        if(pDialog != null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }

        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(BazaarActivity.this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        // Listeners are looked up and set on every resume, since the menu may have just been
        // rebuilt with new views. tv_Search through tv_Favorites are only looked up; taps on those
        // rows reach onClick through the ll_ rows.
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

        // Polling starts one second after resume and is removed in onPause; tokens stay in
        // vctNetworkToken while paused, so their replies are checked once polling resumes.
        if (handler != null)
        {
            handler.postDelayed(NetworkUpdate, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (handler != null)
        {
            handler.removeCallbacks(NetworkUpdate);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cleared only if still pointing here, because a newer instance, such as one from
        // startBazaar, sets self in its onCreate before this one is destroyed.
        if (self == this) self = null;
    }

    /**
     * Handles one finished reply: the first vector element is the JSON body and the second is
     * compared with the "BAZAAR" endpoint to confirm which request it answers. Progress indicators
     * are cleared first in every case. A body with "noprocess" is ignored, one with "error" shows
     * that text in a dialog, and a bazaar reply is processed only when its "AppData" "status" is
     * "success".
     */
    private void processResponse(Vector vctData)
    {
        try
        {
            if(pDialog != null && pDialog.isShowing())
            {
                pDialog.dismiss();
            }

            if (swipeView != null && swipeView.isRefreshing())
            {
                swipeView.setRefreshing(false);
            }

            JSONObject jsonObject = new JSONObject(vctData.elementAt(0).toString());

            if (!jsonObject.has("noprocess"))
            {
                if (jsonObject.has("error"))
                {
                    //CUSTOM DIALOG...
                    mainDelegate.showDialog(BazaarActivity.this, null, jsonObject.get("error").toString());
                }
                else if (jsonObject.has("Data") && vctData.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("BAZAAR").toString()))
                {
                    JSONObject jsonObjectOrg = new JSONObject(vctData.elementAt(0).toString());
                    if (jsonObjectOrg.has("AppData"))
                    {
                        JSONObject jsonObjectGet = new JSONObject(jsonObjectOrg.get("AppData").toString());
                        if (jsonObjectGet.has("status"))
                        {
                            if (jsonObjectGet.get("status").toString().equals("success"))
                            {
                                if (jsonObjectOrg.has("Data"))
                                {
                                    // Saving the new "Data" to the cache before calling
                                    // processData makes the grid render the fresh list from the
                                    // same path used on startup.
                                    mainDelegate.updateSharedPreferences("BAZAAR", jsonObjectOrg.get("Data").toString());
                                }
                                processData();
                            }
                            else
                            {
                                //KEY IS NOT ERROR..
                                if (jsonObjectGet.has("message"))
                                {
                                    // On a non-success status the "message" field is read as a
                                    // JSON array and its first entry is shown; an empty array
                                    // shows a dialog with empty text.
                                    JSONArray jsonArr = new JSONArray(jsonObjectGet.get("message").toString());
                                    if (jsonArr.length() > 0)
                                    {
                                        //CUSTOM DIALOG...
                                        mainDelegate.showDialog(BazaarActivity.this, null, jsonArr.get(0).toString());
                                    }
                                    else
                                    {
                                        //CUSTOM DIALOG...
                                        mainDelegate.showDialog(BazaarActivity.this, null, "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds each entry of the given array to a card with an image and a title. The array is held
     * by reference, not copied.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        public JSONArray jsonArray;

        public CardAdapter(JSONArray jsonA) {
            jsonArray = jsonA;
        }

        @Override
        public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bazaar, parent, false);
            return new CardAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try
            {
                // Image and title are cleared before filling in, because holders are recycled and
                // a card would otherwise show the last entry's content while the new image
                // downloads or when a key is missing.
                JSONObject jsonObjInner = new JSONObject(jsonArray.getJSONObject(position).toString());
                holder.img_Content.setImageDrawable(null);
                holder.tv_Name.setText("");

                if (jsonObjInner.has("image"))
                    mainDelegate.download_Image(jsonObjInner.get("image").toString(), holder.img_Content);

                if (jsonObjInner.has("title"))
                    holder.tv_Name.setText(jsonObjInner.get("title").toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * A null array counts as zero cards.
         */
        @Override
        public int getItemCount() {
            if (jsonArray != null) {
                return jsonArray.length();
            } else return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public CardView cardview;
            public ImageView img_Content;
            public TextView tv_Name;

            public ViewHolder(View v) {
                super(v);
                cardview = v.findViewById(R.id.cardview);
                // Turns off the CardView's corner-overlap padding for each card.
                cardview.setPreventCornerOverlap(false);
                img_Content = v.findViewById(R.id.img_Content);
                tv_Name = v.findViewById(R.id.tv_Name);
            }
        }
    }
}
