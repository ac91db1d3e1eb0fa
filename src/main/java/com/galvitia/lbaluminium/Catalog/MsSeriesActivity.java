/*
 * Shows the MS series catalog as a two-column card grid and hosts the app's right-side sliding
 * navigation menu. The grid is filled from a JSON array cached in shared preferences under "MS".
 * When nothing is cached, a background thread posts a request and a non-cancellable progress
 * dialog waits for it. Each request is tracked by a token in a shared vector, and a runnable on
 * the main-thread handler polls those tokens every second while the screen is resumed. A
 * successful reply is written back to the cache and the grid is rebuilt from it, and tapping a
 * card opens the level-one screen with that item.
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

/**
 * The activity is its own click listener for every menu entry and toolbar icon; onClick dispatches
 * on the view id.
 */
public class MsSeriesActivity extends AppCompatActivity implements View.OnClickListener {

    private AppDelegate mainDelegate;
    private TextView tv_Bazaar, tv_Standard, tv_Performance, tv_Ms, tv_Search, tv_Home,
            tv_AboutUs, tv_Catalog, tv_Alloy, tv_References, tv_Favorites, tv_title;
    private LinearLayout ll_Search, ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;
    private ImageView img_Back, img_Menu, img_search;

    private Handler handler;
    /**
     * Tokens of requests still awaiting a reply. Vector's methods are synchronized, and that
     * matters here because the request thread adds to it while NetworkUpdate, on the main thread,
     * reads and removes entries.
     */
    private Vector vctNetworkToken;
    private ProgressDialog pDialog;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Parsed copy of the cached list. Both the card adapter and the item click handler index into
     * it, so a tap position maps straight to an element.
     */
    private JSONArray jsonArray_Data;
    private SwipeRefreshLayout swipeView;

    /**
     * Holds the live instance so it can be reached from outside; onDestroy clears it only while it
     * still points at this instance.
     */
    public static Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazaar);
        mainDelegate = (AppDelegate) getApplication();
        self = this;
        init();
    }

    private void init() {
        // The menu is stored on the application object, so building it here replaces whatever menu
        // that object held before; onResume repeats these same settings when the shared menu
        // cannot be reused.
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

        // These text views are looked up but get no listener; only the ll_ rows, the four series
        // entries and the toolbar icons respond to taps.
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

        tv_title = findViewById(R.id.tv_title_name);
        // The grid reuses the bazaar layouts, and only this title marks it as the MS list.
        tv_title.setText("MS Series");

        // Both are created before processData runs. A request started at once then already has a
        // vector for its token, and onResume has a handler to schedule polling on.
        vctNetworkToken = new Vector();
        handler = new Handler();

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        swipeView = findViewById(R.id.swipeView);
        swipeView.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2);
        mRecyclerView = findViewById(R.id.recycleBazaar);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());

        // Each item add, remove, move and change animation runs for a full second.
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);
        // A tap on position p reads element p of jsonArray_Data, wraps that whole object in a
        // one-element array and passes the array's string form to MsSeries_Level1_Activity under
        // "DATA". A tap made before the data has loaded does nothing, and a JSON failure only logs
        // a stack trace.
        mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    if (jsonArray_Data != null && jsonArray_Data.length() > 0) {
                        JSONObject jsonObject_Data = new JSONObject(jsonArray_Data.get(position).toString());
                        JSONArray jsonArray_Passing = new JSONArray();
                        JSONObject jsonObject_Passing = new JSONObject();
                        if (jsonObject_Data.has("title")) {
                            jsonObject_Passing.put("title", jsonObject_Data.get("title").toString());
                        }
                        if (jsonObject_Data.has("id")) {
                            jsonObject_Passing.put("id", jsonObject_Data.get("id").toString());
                        }
                        jsonArray_Passing.put(jsonObject_Data);

                        Intent intent = new Intent(MsSeriesActivity.this, MsSeries_Level1_Activity.class);
                        intent.putExtra("DATA", jsonArray_Passing.toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Top edge of the first visible child, or 0 when the grid has no children; a
                // negative value means the grid is scrolled down.
                int topRowVerticalPosition =
                        (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ?
                                0 : mRecyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only when the scroll had no horizontal part and the
                // first child's top is at or below the grid's top. For example, a top of -40 after
                // scrolling down disables it, so a downward drag scrolls the list instead of
                // refreshing.
                swipeView.setEnabled(dx == 0 && topRowVerticalPosition >= 0);

            }
        });
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Online, a refresh reuses request_MS and the spinner stops once the poller sees
                // the reply. Offline, a snackbar is shown and the spinner is stopped one second
                // later.
                if (mainDelegate.isConnect(MsSeriesActivity.this)) {
                    request_MS();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.CONNECTION_ERROR2, Snackbar.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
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

    /**
     * Loads the list from the "MS" cache entry. When the entry holds nothing, it starts a network
     * load if online and shows the app's no-connection dialog otherwise.
     */
    private void processData() {
        String data = mainDelegate.spsp.getString("MS", "");
        if (!data.equals("")) {
            try {
                jsonArray_Data = new JSONArray(data);

                // The adapter is attached after a 500 ms delay, wrapped so cards fade in over 2000
                // ms with an overshoot curve. Each call builds a new adapter from the freshly
                // parsed array rather than updating the old one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MsSeriesActivity.this != null) {
                            mAdapter = new CardAdapter(jsonArray_Data);
                            AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(
                                    mAdapter);
                            alphaInAnimationAdapter.setDuration(2000);
                            alphaInAnimationAdapter
                                    .setInterpolator(new OvershootInterpolator());
                            mRecyclerView.setAdapter(alphaInAnimationAdapter);
                        }

                    }
                }, 500);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mainDelegate.isConnect(this)) {
                // The user cannot cancel this dialog. NetworkUpdate dismisses it on an error
                // status, and processResponse dismisses it for any other reply.
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
                request_MS();
            } else {
                mainDelegate.noConnection_Dialog(this, 2);
            }

        }
    }

    /**
     * The start helpers differ only in the target class, and each pushes the new screen with the
     * left-push animation.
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

    /**
     * Opens a fresh instance of this same screen; the menu case that calls it then finishes the
     * current one.
     */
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
     * Search is gated by a stored access password. When none is saved, the password screen opens
     * with MODULE set to SEARCH; otherwise search opens directly.
     */
    private void startSearch() {
        String password = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");
        if (password.equals("")) {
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

    @Override
    public void onClick(View v) {
        // Menu entries close the menu, open their target and then fire ll_Home's handler, which
        // finishes this screen and the catalog screen, so the target is left in their place. The
        // toolbar search icon skips the menu toggle.
        switch (v.getId()) {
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

            // CatalogActivity.self is null-checked because that screen may already be gone; the
            // finish calls here are what every navigation case above relies on.
            case R.id.ll_Home:
                this.finish();
                if (CatalogActivity.self != null) {
                    CatalogActivity.self.finish();
                }
                break;
            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                startAboutUs();
                ll_Home.callOnClick();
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
            case R.id.ll_Catalog:
                mainDelegate.menu.toggle();
                startCatalog();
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
            case R.id.img_search:
                startSearch();
                ll_Home.callOnClick();
                break;
            // The back icon and the hardware back key both leave through Exit_Activity.
            case R.id.img_Back:
                Exit_Activity();
                break;
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            default:
                break;
        }
    }

    /**
     * Sends {"app":"LBA"} to the URL and MS path held in htAppInfo on a background thread, keeping
     * the network call off the main thread. No result comes back from this method; NetworkUpdate
     * fetches the reply later by its token.
     */
    public void request_MS() {

        new Thread(new Runnable() {

            public void run() {

                try {
                    String token = mainDelegate.networkPost.createNetworkToken();
                    JSONObject jsonObject = new JSONObject();
                    // The token is recorded before the post, so the poller is already tracking it
                    // when the reply arrives. Any exception in this thread is only logged.
                    vctNetworkToken.add(token);
                    jsonObject.put("app", "LBA");


                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(),
                            mainDelegate.htAppInfo.get("MS").toString(), jsonObject, null, token);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }).start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press closes the screen with the slide-right animation and is consumed. Every
        // other key returns false, so this override handles nothing else.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Exit_Activity();
            return true;

        }
        return false;
    }

    /**
     * overridePendingTransition is called right after finish so the slide-right animation applies
     * to this screen's exit.
     */
    private void Exit_Activity() {
        this.finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared menu cannot be reused for this activity, it is rebuilt with the same
        // settings as in init.
        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        // The listeners are rebound on every resume so that they point at this activity, whichever
        // menu instance is now attached.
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
        // Polling starts one second after resume and is cancelled in onPause, so replies are
        // consumed only while the screen is in the foreground. Pending tokens stay in the vector
        // while the screen is paused and are checked again after the next resume.
        if (handler != null) {
            handler.postDelayed(NetworkUpdate, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(NetworkUpdate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when self is still this instance matters after tv_Ms: that case starts a
        // new MsSeriesActivity and then finishes this one. The new instance may already have set
        // self, and its reference must not be wiped.
        if (self == this) self = null;
    }

    // Polls the pending network tokens every second and handles any finished responses.
    private Runnable NetworkUpdate = new Runnable() {
        @Override
        public void run() {

            // The handler was created on the main thread, so this loop runs there. A first element
            // of "NODATA" means the request is still pending and its token is kept. "ERROR" stops
            // the dialog and spinner and drops the token. Anything else is a reply and goes to
            // processResponse.
            for (int x = 0; x < vctNetworkToken.size(); x++) {
                Vector tempVector = ((AppDelegate) getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(x).toString());
                if (tempVector.elementAt(0).toString().equals("NODATA")) {

                } else if (tempVector.elementAt(0).toString().equals("ERROR")) {
                    // The code is already on the UI thread, so runOnUiThread runs this block
                    // immediately.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            if (null != pDialog && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                            if (swipeView != null && swipeView.isRefreshing()) {
                                swipeView.setRefreshing(false);
                            }

                        }
                    });

                    // The x-- makes the loop revisit the same index, which now holds the next
                    // token. With tokens [A, B] and A finished at x = 0, A is removed, x goes to
                    // -1 and then back to 0, and B is checked in the same pass.
                    vctNetworkToken.removeElementAt(x--);
                } else {
                    processResponse(tempVector);
                    vctNetworkToken.removeElementAt(x--);
                }
            }
            // The runnable reschedules itself, so polling repeats every second until onPause
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Element 0 of the vector is the reply body and element 1 identifies the request. Element 1 is
     * compared with the same htAppInfo "MS" value that request_MS passed to postMethod, so only
     * replies to that request update the cache.
     */
    private void processResponse(Vector tempVector) {

        try {

            // The dialog and spinner are cleared first, so they stop even when the body fails to
            // parse.
            if (null != pDialog && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (swipeView != null && swipeView.isRefreshing()) {
                swipeView.setRefreshing(false);
            }

            JSONObject jsonObject = new JSONObject(tempVector.elementAt(0).toString());
            // A body containing "noprocess" is ignored, and a top-level "error" is shown in a
            // dialog. Otherwise an AppData status of "success" stores Data under "MS" and calls
            // processData, which rebuilds the grid from the cache. Any other status shows the
            // first entry of AppData.message, shows empty text when that array is empty, and shows
            // nothing when message is absent.
            if (!jsonObject.has("noprocess")) {

                if (jsonObject.has("error")) {
                    mainDelegate.showDialog(MsSeriesActivity.this, null, jsonObject.get("error").toString());
                } else if (jsonObject.has("Data") && tempVector.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("MS").toString())) {


                    // The same body is parsed a second time; jsonObject_Data holds the same
                    // content as jsonObject.
                    JSONObject jsonObject_Data = new JSONObject(tempVector.elementAt(0).toString());
                    if (jsonObject_Data.has("AppData")) {
                        JSONObject jsonObject_App = new JSONObject(jsonObject_Data.get("AppData").toString());
                        if (jsonObject_App.has("status")) {
                            if (jsonObject_App.get("status").toString().equals("success")) {
                                if (jsonObject_Data.has("Data")) {

                                    mainDelegate.updateSharedPreferences("MS", jsonObject_Data.get("Data").toString());
                                }

                                processData();
                            } else {
                                if (jsonObject_App.has("message")) {
                                    JSONArray jsonArray = new JSONArray(jsonObject_App.get("message").toString());
                                    if (jsonArray.length() > 0) {
                                        mainDelegate.showDialog(MsSeriesActivity.this, null, jsonArray.get(0).toString());
                                    } else {
                                        mainDelegate.showDialog(MsSeriesActivity.this, null, "");
                                    }

                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds each element of the given array to a card that shows its "image" and "title".
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        public JSONArray jsonArray;

        public CardAdapter(JSONArray jarray) {
            this.jsonArray = jarray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bazaar, parent, false);
            // create ViewHolder
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            try {

                JSONObject jsonObject = new JSONObject(jsonArray.getJSONObject(i).toString());
                // Both views are cleared first because holders are recycled. Without this, an item
                // lacking "image" or "title", or one whose image is still downloading, would show
                // the previous item's content.
                viewHolder.img_Content.setImageDrawable(null);
                viewHolder.tv_Name.setText("");
                if (jsonObject.has("image")) {
                    mainDelegate.download_Image(jsonObject.get("image").toString(), viewHolder.img_Content);
                }
                if (jsonObject.has("title")) {
                    viewHolder.tv_Name.setText(jsonObject.get("title").toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // A null array counts as zero items, so the grid simply stays empty.
            return (null != jsonArray ? jsonArray.length() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_Content;
            public CardView cardview;
            public TextView tv_Name;

            public ViewHolder(View view) {
                super(view);
                cardview = view.findViewById(R.id.cardview);
                // Turning off corner-overlap prevention stops CardView from insetting its content
                // away from the rounded corners on platforms where it would otherwise add that
                // padding.
                cardview.setPreventCornerOverlap(false);
                img_Content = view.findViewById(R.id.img_Content);
                tv_Name = view.findViewById(R.id.tv_Name);

            }
        }
    }


}
