/*
 * Shows a scrolling list of alloy specification entries and opens the chosen entry's file in
 * ZipActivity. processData reads a JSON array cached in shared preferences under
 * "ALLOY_SPECIFICATION" and fills the list. When that cache is empty, or on pull-to-refresh,
 * request_ALLOY_SPECIFICATION posts a request from a worker thread and stores its token in
 * vctNetworkToken. The NetworkUpdate runnable polls those tokens every second while the activity
 * is resumed, and a finished response goes to processResponse, which refreshes the cache and calls
 * processData again. Tapping an entry needs both storage permissions; otherwise they are requested
 * and onRequestPermissionsResult replays the tap from intPosition.
 */
package com.galvitia.lbaluminium.AlloySpecifications;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Catalog.BazaarActivity;
import com.galvitia.lbaluminium.Catalog.CatalogActivity;
import com.galvitia.lbaluminium.Catalog.MsSeriesActivity;
import com.galvitia.lbaluminium.Catalog.PerformanceActivity;
import com.galvitia.lbaluminium.Catalog.StandardActivity;
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.galvitia.lbaluminium.Zip.ZipActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Vector;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlloyActivty extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog pDialog;
    private SwipeRefreshLayout swipeView;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private ImageView img_search, img_Menu, img_Back;
    private TextView tv_Home, tv_Catalog, tv_Search, tv_AboutUs, tv_Bazaar, tv_Standard, tv_Performance, tv_Ms;
    private TextView tv_Alloy, tv_References, tv_Favorites;
    private LinearLayout ll_Home, ll_Search, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;
    /**
     * Static handle to the current instance, set in onCreate; onDestroy clears it only if it still
     * points to this instance, so a newer instance's value is not wiped.
     */
    public static Activity self;
    private AppDelegate mainDelegate;
    private JSONArray jsonArray_Data;
    /**
     * Index of the last tapped row, kept so the tap can be replayed after the permission prompt;
     * -1 means no row has been tapped.
     */
    private int intPosition = -1;

    //--- Network variables
    private Handler handler;
    /**
     * Tokens of requests still waiting for a reply. The worker thread adds to it and NetworkUpdate
     * reads and removes from it.
     */
    private Vector vctNetworkToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alloy);

        mainDelegate = (AppDelegate) getApplication();
        this.self = this;


        // init must run after setContentView, because it looks up views in the inflated layout and
        // ends by loading data into the list.
        init();
    }

    private void init() {
        vctNetworkToken = new Vector();
        handler = new Handler();

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        swipeView = findViewById(R.id.swipeView);
        // The two colours alternate in the pull-to-refresh spinner.
        swipeView.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2);

        mRecyclerView = findViewById(R.id.recycleAlloy);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Item Animator Code
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        // Each item animation (add, remove, move, change) lasts 1000 ms, so a list reload visibly
        // slides rows in from the left.
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);

        //---- Item Click Listener
        mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(AlloyActivty.this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                try {
                    // The progress dialog is shown before any checks. On the granted path it is
                    // dismissed once the intent is handled; on the permission-request path it
                    // stays up until onPause dismisses it.
                    pDialog = new ProgressDialog(AlloyActivty.this);
                    pDialog.setMessage("Please wait...");
                    pDialog.setCancelable(false);
                    pDialog.show();

                    // Taps are ignored until the data array has been parsed and holds at least one
                    // entry.
                    if (jsonArray_Data != null && jsonArray_Data.length() > 0) {
                        intPosition = position;

                        // Both READ and WRITE external storage must already be granted before the
                        // file is opened; if either is missing, both are requested.
                        if (ActivityCompat.checkSelfPermission(AlloyActivty.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(AlloyActivty.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // The entry is copied into a new JSONObject by round-tripping it
                            // through its string form before fields are read.
                            JSONObject jsonData = new JSONObject(jsonArray_Data.getJSONObject(position).toString());

                            if (jsonData.has("name") && jsonData.has("source")) {
                                // An entry whose "source" is an empty string opens nothing, and
                                // the dialog is simply dismissed.
                                if (jsonData.get("source").toString().length() > 0) {
                                    Intent intent = new Intent(AlloyActivty.this, ZipActivity.class);
                                    intent.putExtra("TITLE", jsonData.get("name").toString());
                                    intent.putExtra("FILE", jsonData.get("source").toString());
                                    AlloyActivty.this.startActivity(intent);
                                    // finish removes this list from the back stack, so leaving
                                    // ZipActivity does not return here.
                                    AlloyActivty.this.finish();
                                    AlloyActivty.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            }
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } else {
                            // Request code 982 must match the check in onRequestPermissionsResult,
                            // or the pending tap is never replayed.
                            ActivityCompat.requestPermissions(AlloyActivty.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    982);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }));


        //------ OnScrollListener
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Takes the top edge of the first visible child; a value of 0 or more means that
                // row is not scrolled above the list's top. For example, a top of -40 px disables
                // pull-to-refresh, and an empty list counts as 0, which enables it.
                int topRowVerticalPosition = (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
                // Refresh is enabled only when the scroll has no horizontal component and the
                // first row is at or below the top edge.
                swipeView.setEnabled(dx == 0 && topRowVerticalPosition >= 0);
            }
        });


        //--- OnRefreshListener
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // When online, the refresh spinner keeps turning until processResponse or the
                // ERROR branch of NetworkUpdate stops it.
                if (mainDelegate.isConnect(AlloyActivty.this)) {
                    request_ALLOY_SPECIFICATION();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.CONNECTION_ERROR2, Snackbar.LENGTH_LONG).show();
                    // When offline, the spinner is stopped after 1000 ms so it does not spin
                    // forever next to the Snackbar.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (swipeView != null && swipeView.isRefreshing()) {
                                swipeView.setRefreshing(false);
                            }
                        }
                    }, 1000);
                }
            }
        });


        processData();
    }

    private void processData() {
        // An empty default means nothing has been cached yet, which sends control to the network
        // branch.
        String jsonStringData = mainDelegate.spsp.getString("ALLOY_SPECIFICATION", "");

        if (!jsonStringData.equals("")) {
            try {
                // A parse failure here is only logged, so the list stays empty and no request is
                // made.
                jsonArray_Data = new JSONArray(jsonStringData);

                // The adapter is attached 500 ms later, and each call builds a new CardAdapter, so
                // a refresh replaces the whole list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (AlloyActivty.this != null) {
                            mAdapter = new CardAdapter(jsonArray_Data);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(mAdapter);
                            // Rows fade in over 2000 ms, and the overshoot interpolator makes the
                            // fade run slightly past its end value before it settles.
                            alphaAdapter.setDuration(2000);
                            alphaAdapter.setInterpolator(new OvershootInterpolator());
                            mRecyclerView.setAdapter(alphaAdapter);
                        }
                    }
                }, 500);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (mainDelegate.isConnect(AlloyActivty.this)) {
                // With no cached data, a blocking dialog covers the first load; processResponse or
                // the ERROR branch of NetworkUpdate dismisses it.
                pDialog = new ProgressDialog(AlloyActivty.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

                request_ALLOY_SPECIFICATION();
            } else {
                // With no cache and no connection, nothing is listed and AppDelegate shows its
                // no-connection dialog with argument 2.
                mainDelegate.noConnection_Dialog(AlloyActivty.this, 2);
            }
        }
    }

    private void startStandard() {
        Intent intent = new Intent(AlloyActivty.this, StandardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance() {
        Intent intent = new Intent(AlloyActivty.this, PerformanceActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries() {
        Intent intent = new Intent(AlloyActivty.this, MsSeriesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar() {
        Intent intent = new Intent(AlloyActivty.this, BazaarActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences() {
        Intent intent = new Intent(AlloyActivty.this, ReferencesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy() {
        Intent intent = new Intent(AlloyActivty.this, AlloyActivty.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog() {
        Intent intent = new Intent(AlloyActivty.this, CatalogActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs() {
        Intent intent = new Intent(AlloyActivty.this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite() {
        Intent intent = new Intent(AlloyActivty.this, FavouriteActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startSearch() {
        // An empty stored ACCESS_PASSWORD sends the user to PasswordActivity tagged with MODULE
        // "SEARCH" instead of opening search directly.
        if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {
            Intent intent = new Intent(AlloyActivty.this, PasswordActivity.class);
            intent.putExtra("MODULE", "SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            Intent intent = new Intent(AlloyActivty.this, SearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onClick(View v) {
        // Most menu entries finish this screen first, toggle the shared sliding menu closed, and
        // then start their target. ll_Project starts its target before finishing, and ll_Home only
        // finishes.
        switch (v.getId()) {
            case R.id.img_Back:
                Exit_Activity();
                break;
            case R.id.tv_Bazaar:
                finish();
                mainDelegate.menu.toggle();
                startBazaar();
                break;
            case R.id.tv_Standard:
                finish();
                mainDelegate.menu.toggle();
                startStandard();
                break;
            case R.id.tv_Performance:
                finish();
                mainDelegate.menu.toggle();
                startPerformance();
                break;
            case R.id.tv_Ms:
                finish();
                mainDelegate.menu.toggle();
                startMsSeries();
                break;
            case R.id.ll_Search:
                finish();
                mainDelegate.menu.toggle();
                startSearch();
                break;
            case R.id.ll_Home:
                finish();
                break;
            case R.id.ll_AboutUs:
                finish();
                mainDelegate.menu.toggle();
                startAboutUs();
                break;
            case R.id.ll_Catalog:
                finish();
                mainDelegate.menu.toggle();
                startCatalog();
                break;
            case R.id.ll_Alloy:
                finish();
                mainDelegate.menu.toggle();
                // Starts a fresh instance of this same class after finishing the current one,
                // which reloads the list from the cache.
                startAlloy();
                break;
            case R.id.ll_Project:
                mainDelegate.menu.toggle();
                startReferences();
                finish();
                break;
            case R.id.ll_Favorites:
                finish();
                mainDelegate.menu.toggle();
                startFavourite();
                break;
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            case R.id.img_search:
                // Opens search, then performs a Home click, which finishes this screen underneath
                // the new one.
                startSearch();
                ll_Home.callOnClick();
                break;
        }
    }

    // Events of Device Back Key Click Event.....
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of the Back key is handled. It is consumed so the slide-right
        // exit animation is used instead of the default.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();
            return true;
        }
        return false;
    }

    private void Exit_Activity() {
        // The slide-right transition mirrors the push-left transition used when other screens are
        // opened from here.
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 982) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked against PERMISSION_GRANTED
            // before the tap is replayed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                if (intPosition != -1) {
                    try {
                        // Replays the tap stored in intPosition using the same checks as the tap
                        // handler. Unlike that path, this activity is not finished afterwards.
                        JSONObject jsonData = new JSONObject(jsonArray_Data.getJSONObject(intPosition).toString());

                        if (jsonData.has("name") && jsonData.has("source")) {
                            if (jsonData.get("source").toString().length() > 0) {
                                Intent intent = new Intent(AlloyActivty.this, ZipActivity.class);
                                intent.putExtra("TITLE", jsonData.get("name").toString());
                                intent.putExtra("FILE", jsonData.get("source").toString());
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // permission denied
                Toast.makeText(AlloyActivty.this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on a new thread each time it is called, so repeated refreshes can leave several tokens
     * outstanding at once.
     */
    public void request_ALLOY_SPECIFICATION() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String strNetworkToken = mainDelegate.networkPost.createNetworkToken();
                    JSONObject jsonObjSend = new JSONObject();

                    // The token is stored before the post is made, so NetworkUpdate can start
                    // polling for it as soon as a reply is available.
                    vctNetworkToken.add(strNetworkToken);

                    jsonObjSend.put("app", "LBA");

                    // The base URL and the endpoint both come from htAppInfo. The
                    // "ALLOY_SPECIFICATION" value is also what processResponse compares against to
                    // recognise the reply.
                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(), mainDelegate.htAppInfo.get("ALLOY_SPECIFICATION").toString(), jsonObjSend, null, strNetworkToken);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Expects element 0 to be the JSON reply text and element 1 to be the endpoint it answers. Any
     * parse or index failure is caught and only logged.
     */
    private void processResponse(Vector response) {
        try {
            // Loading indicators are cleared first, so they stop even when the reply is later
            // ignored or fails to parse.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (swipeView != null && swipeView.isRefreshing()) {
                swipeView.setRefreshing(false);
            }

            JSONObject jsonObjResp = new JSONObject(response.elementAt(0).toString());

            // A reply carrying "noprocess" is dropped after the indicators are cleared.
            if (!jsonObjResp.has("noprocess")) {
                // Check Error status
                if (jsonObjResp.has("error")) {
                    // A top-level "error" takes priority over any "Data" in the same reply.
                    mainDelegate.showDialog(AlloyActivty.this, null, jsonObjResp.get("error").toString());
                } else if (jsonObjResp.has("Data")) {
                    // for ALLOY_SPECIFICATION
                    if (response.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("ALLOY_SPECIFICATION").toString())) {
                        JSONObject respObj = new JSONObject(response.elementAt(0).toString());
                        if (respObj.has("AppData")) {
                            JSONObject objAppdata = new JSONObject(respObj.get("AppData").toString());
                            if (objAppdata.has("status")) {
                                // Check status is success or not
                                if (objAppdata.get("status").toString().equals("success")) {
                                    //--- Update SharedPreferences data & Process new data
                                    if (respObj.has("Data")) {
                                        mainDelegate.updateSharedPreferences("ALLOY_SPECIFICATION", respObj.get("Data").toString());
                                    }

                                    // process data
                                    processData();
                                } else {
                                    if (objAppdata.has("message")) {
                                        JSONArray jsonArray = new JSONArray(objAppdata.get("message").toString());
                                        if (jsonArray.length() > 0) {
                                            // A "message" value that is not a JSON array text
                                            // throws here, and the exception is only logged.
                                            mainDelegate.showDialog(AlloyActivty.this, null, jsonArray.get(0).toString());
                                        } else {
                                            mainDelegate.showDialog(AlloyActivty.this, null, "");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //--- Side Menu
        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            // Margin touch mode means the menu opens only when the swipe starts near the screen
            // edge.
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        //--- action for slide menu
        tv_Bazaar = findViewById(R.id.tv_Bazaar);
        tv_Bazaar.setOnClickListener(this);
        tv_Standard = findViewById(R.id.tv_Standard);
        tv_Standard.setOnClickListener(this);
        tv_Performance = findViewById(R.id.tv_Performance);
        tv_Performance.setOnClickListener(this);
        tv_Ms = findViewById(R.id.tv_Ms);
        tv_Ms.setOnClickListener(this);

        // These labels are looked up but get no listener; their clicks are handled by the
        // enclosing ll_ rows.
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


        if (handler != null) {
            // Polling starts 1000 ms after every resume and reschedules itself from then on.
            handler.postDelayed(NetworkUpdate, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (handler != null) {
            // Polling stops while paused. Outstanding tokens stay in vctNetworkToken and are
            // checked again after the next onResume.
            handler.removeCallbacks(NetworkUpdate);
        }

        // Also closes a loading dialog that the permission prompt or a navigation away left on
        // screen.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (self == this) self = null;
    }

    /**
     * Runs on the main looper, because the handler was created in init on the main thread. For
     * each token, "NODATA" means still pending and the token is kept. "ERROR" clears the
     * indicators and drops the token. Anything else is handed to processResponse and the token is
     * dropped.
     */
    private Runnable NetworkUpdate = new Runnable() {
        public void run() {
            Vector response;
            for (int i = 0; i < vctNetworkToken.size(); i++) {
                // getResponse is called with each token, and its result must have element 0 set,
                // or the loop throws.
                response = ((AppDelegate) getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(i).toString());

                if (((response.elementAt(0).toString().equals("NODATA") || response.elementAt(0).toString().equals("ERROR")) == false)) {
                    processResponse(response);
                    // The post-decrement keeps the index on the next token after a removal. For
                    // example, with tokens [A, B] and A finished, A is removed at index 0, i
                    // becomes -1, and the loop increment brings it back to 0, which is now B.
                    vctNetworkToken.removeElementAt(i--);
                } else if (response.elementAt(0).toString().equals("ERROR")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            if (swipeView != null && swipeView.isRefreshing()) {
                                swipeView.setRefreshing(false);
                            }
                        }
                    });
                    vctNetworkToken.removeElementAt(i--);
                }
            }
            // Reschedules itself every 1000 ms whether or not any tokens remain, until onPause
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };


    //----- Adapter class -------//
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        /**
         * The parsed array this adapter reads from directly. Its length sets the row count, and
         * each row shows the entry's "name".
         */
        public JSONArray jsonArray;

        public CardAdapter(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new View
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_alloy, parent, false);

            return new CardAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final CardAdapter.ViewHolder holder, int position) {
            try {
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Each entry is copied through its string form before "name" is read. An entry
                    // without "name" leaves the holder's text unchanged.
                    JSONObject jsonData = new JSONObject(jsonArray.getJSONObject(position).toString());
                    if (jsonData.has("name")) {
                        holder.tv_Name.setText(jsonData.get("name").toString());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null array yields zero rows rather than failing.
            return jsonArray != null ? jsonArray.length() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public CardView cardview;
            public TextView tv_Name;

            public ViewHolder(View v) {
                super(v);
                cardview = v.findViewById(R.id.cardview);
                // Turns off the extra inner padding that CardView adds to keep content clear of
                // rounded corners on older platform versions.
                cardview.setPreventCornerOverlap(false);
                tv_Name = v.findViewById(R.id.tv_Name);
            }
        }
    }
}
