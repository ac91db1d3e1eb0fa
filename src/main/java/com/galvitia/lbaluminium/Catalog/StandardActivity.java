/*
 * Shows the "Standard Series" catalogue as a two-column grid of cards and keeps a right-hand
 * sliding menu for moving to the app's other screens. Card data comes from a stored "STANDARD"
 * string when one exists; otherwise a background thread posts a request tagged with a token, and
 * the NetworkUpdate poller picks up the response once a second. A successful response is stored
 * and processData runs again, so the grid is always built from the stored copy. Polling runs only
 * between onResume and onPause, and init must run first because it creates the handler and token
 * list that polling uses.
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

public class StandardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only when it
     * still points at this instance.
     */
    public static Activity self;
    private ImageView img_Menu, img_Back;
    private LinearLayout ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites, ll_Search;
    private TextView tv_Ms, tv_Performance, tv_Standard, tv_Bazaar, tv_AboutUs, tv_Catalog, tv_Alloy, tv_References, tv_Favorites, tv_Search, tv_Home;
    private ImageView img_search;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeView;

    /**
     * Created in init on the thread running onCreate, so NetworkUpdate is posted to and runs on
     * that thread's looper.
     */
    private Handler handler;
    /**
     * Tokens of requests still waiting for a reply; request_STANDARD adds them from a worker
     * thread and NetworkUpdate removes them once they are answered or fail.
     */
    private Vector vctNetworkToken;

    private AppDelegate mainDelegate;
    /**
     * Created only for the first load with no stored data; the poller or processResponse dismisses
     * it when a reply or error arrives.
     */
    private ProgressDialog pDialog;

    /**
     * Card items parsed from the stored "STANDARD" string; both the adapter and the item click
     * handler index into it by grid position.
     */
    private JSONArray jsonArray_Data;

    /**
     * Polls every pending token once per run, then reposts itself for one second later, so it
     * keeps running until onPause removes it.
     */
    private Runnable NetworkUpdate = new Runnable() {
        public void run() {
            for (int k = 0; k < vctNetworkToken.size(); k++) {
                // Element 0 of the reply vector is either a status word or the response body;
                // processResponse also reads element 1 to match the endpoint.
                Vector vctResponse = ((AppDelegate) getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(k).toString());

                // Anything other than "NODATA" or "ERROR" is treated as a finished reply and
                // handed on for processing.
                if (!vctResponse.elementAt(0).toString().equals("NODATA")
                        && !vctResponse.elementAt(0).toString().equals("ERROR")) {
                    processResponse(vctResponse);

                    // The post-decrement keeps the index on the element that slides into the freed
                    // slot: with tokens [A, B] and A done, k becomes -1, then 0 after the loop
                    // step, which is now B.
                    vctNetworkToken.removeElementAt(k--);
                } else {
                    // "NODATA" leaves the token in place so it is polled again next second; only
                    // "ERROR" ends the wait.
                    if (vctResponse.elementAt(0).toString().equals("ERROR")) {
                        // For stop refreshing
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }

                                if (swipeView != null && swipeView.isRefreshing()) {
                                    swipeView.setRefreshing(false);
                                }
                            }
                        });
                        // Removed after the UI reset is scheduled, using the same index adjustment
                        // as the success branch.
                        vctNetworkToken.removeElementAt(k--);
                    }
                }
            }

            // Rescheduling after the loop means an empty token list still costs one cheap run per
            // second while the screen is resumed.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Header title, set once in init to the series name.
     */
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the bazaar layout; only the title text and the data key make this screen the
        // Standard list.
        setContentView(R.layout.activity_bazaar);
        mainDelegate = (AppDelegate) getApplication();
        // Published before init so other screens can find this instance as soon as it exists.
        self = this;

        init();

    }

    private void init() {

    /*Show ID Title STANDARD SERIES*/
        tv_title = findViewById(R.id.tv_title_name);
        tv_title.setText("Standard Series");

    /*Sliding Menu View*/
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);
        mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // The slider views looked up below exist only after this layout is set as the menu.
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

    /*All TEXT VIEW in slider*/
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

    /*Menu item rows in slider*/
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

    /*Menu and search*/
        img_Menu = findViewById(R.id.img_Menu);
        img_Menu.setOnClickListener(this);

        img_search = findViewById(R.id.img_search);
        img_search.setOnClickListener(this);

        // Must exist before processData runs at the end of init, because a first load can call
        // request_STANDARD, which adds to this list.
        vctNetworkToken = new Vector();
        handler = new Handler();

    /*Back Button*/
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        swipeView = findViewById(R.id.swipeView);
        swipeView.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2);

        this.mRecyclerView = findViewById(R.id.recycleBazaar);
        this.mRecyclerView.setHasFixedSize(true);
        // Two cards per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Slide-in animations for item changes, each set to one second below.
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);

        mRecyclerView.addOnItemTouchListener(
                new AppDelegate.RecyclerItemClickListener(StandardActivity.this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // Taps are ignored until data has loaded; the position is used
                            // directly as an index into the loaded array.
                            if (jsonArray_Data != null && jsonArray_Data.length() > 0) {

                                JSONObject json = new JSONObject(jsonArray_Data.get(position).toString());
                                JSONArray jsonData = new JSONArray();
                                JSONObject json_Data = new JSONObject();
                                if (json.has("title")) {
                                    json_Data.put("title", json.get("title").toString());
                                }

                                if (json.has("id")) {
                                    json_Data.put("id", json.get("id").toString());
                                }
                                // The whole tapped item object is wrapped in a one-element array
                                // and sent as the "DATA" extra to the next level screen.
                                jsonData.put(json);
                                Intent intent = new Intent(StandardActivity.this, Standard_Level1_Activity.class);
                                intent.putExtra("DATA", jsonData.toString());
                                Log.d("STANDARD_sd_gallery", jsonData.toString());
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );

        // Pull-to-refresh is allowed only when the grid is at its top, so a downward pull inside
        // the list scrolls instead of refreshing.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Top of the first visible child: 0 or more means the first row is fully in view,
                // for example -20 means it is scrolled 20 pixels up and refresh is disabled.
                int topRowVerticalPosition = (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
                swipeView.setEnabled(dx == 0 && topRowVerticalPosition >= 0);

            }
        });

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A connected device starts a new request; the poller stops the spinner when the
                // reply or an error comes in.
                if (mainDelegate.isConnect(StandardActivity.this)) {
                    request_STANDARD();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.CONNECTION_ERROR2, Snackbar.LENGTH_LONG).show();

                    // With no connection there is no reply to stop the spinner, so it is turned
                    // off here after one second.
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


        // Runs after every view and listener is ready, because it may attach the adapter or start
        // a request at once.
        processData();
    }

    /**
     * Builds the grid from the stored "STANDARD" string, or fetches that string when none is
     * stored yet.
     */
    private void processData() {

        // An empty string here means nothing has been stored yet, which decides between the two
        // branches.
        String strSavedResponse = mainDelegate.spsp.getString("STANDARD", "");
        if (!strSavedResponse.equals("")) {

            try {
                jsonArray_Data = new JSONArray(strSavedResponse);

                // The adapter is attached half a second later, with a two-second alpha fade and an
                // overshoot, so the cards animate in after the screen appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StandardActivity.this != null) {
                            mAdapter = new CardAdapter(jsonArray_Data);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(mAdapter);
                            alphaAdapter.setDuration(2000);
                            alphaAdapter.setInterpolator(new OvershootInterpolator());
                            mRecyclerView.setAdapter(alphaAdapter);
                        }
                    }
                }, 500);

            } catch (Exception e) {
                // A stored string that is not a JSON array ends here, leaving the grid empty and
                // sending no request.
                e.printStackTrace();
            }
        } else {
            // First load only: a non-cancellable progress dialog blocks the screen until a reply
            // or an error dismisses it.
            if (mainDelegate.isConnect(StandardActivity.this)) {
                pDialog = new ProgressDialog(StandardActivity.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

                request_STANDARD();
            } else {
                // Offline with nothing stored, the delegate shows its no-connection dialog; 2 is
                // passed as it stands.
                mainDelegate.noConnection_Dialog(StandardActivity.this, 2);
            }
        }
    }

    private void startStandard() {
        // Opens a new copy of this same screen; the caller then closes the current one.
        Intent i = new Intent(StandardActivity.this, StandardActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance() {
        Intent i = new Intent(StandardActivity.this, PerformanceActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    private void startMsSeries() {
        Intent i = new Intent(StandardActivity.this, MsSeriesActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    private void startBazaar() {
        Intent i = new Intent(StandardActivity.this, BazaarActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    private void startReferences() {
        Intent i = new Intent(StandardActivity.this, ReferencesActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    private void startAlloy() {
        Intent i = new Intent(StandardActivity.this, AlloyActivty.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    private void startCatalog() {
        Intent i = new Intent(StandardActivity.this, CatalogActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    private void startAboutUs() {
        Intent i = new Intent(StandardActivity.this, AboutActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite() {
        Intent i = new Intent(StandardActivity.this, FavouriteActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Search needs a stored access password: without one the password screen opens with "SEARCH"
     * as the module to continue to, otherwise search opens directly.
     */
    private void startSearch() {
        if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {

            Intent i = new Intent(StandardActivity.this, PasswordActivity.class);
            i.putExtra("MODULE", "SEARCH");
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            Intent i = new Intent(StandardActivity.this, SearchActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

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
            case R.id.ll_Home:
                // Also closes the catalogue screen through its static handle, if that screen still
                // exists.
                finish();
                if (CatalogActivity.self != null) {
                    CatalogActivity.self.finish();
                }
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
            case R.id.img_Menu:
                // Only opens or closes the slider; no navigation.
                mainDelegate.menu.toggle();
                break;
            case R.id.img_Back:
                Exit_Activity();
                break;

            // The header search icon navigates without toggling the menu, then closes this screen
            // the same way.
            case R.id.img_search:
                startSearch();
                ll_Home.callOnClick();

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled only on key-down; it leaves through Exit_Activity so the slide-right
        // exit animation plays.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Exit_Activity();
            return true;
        }

        // Other keys report not handled without calling the superclass handler.
        return false;
    }

    private void Exit_Activity() {
        finish();
        // Must follow finish so that the exit transition replaces the default animation.
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Network work runs on a new thread; the only link back to the UI is the token that
     * NetworkUpdate polls for.
     */
    public void request_STANDARD() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String strToken = mainDelegate.networkPost.createNetworkToken();

                    JSONObject jsonParas = new JSONObject();
                    // The token is listed before the post starts, so the poller can ask for its
                    // reply by that token.
                    vctNetworkToken.add(strToken);

                    jsonParas.put("app", "LBA");
                    // The base "url" and the "STANDARD" endpoint both come from the delegate's app
                    // info table; the body is {"app":"LBA"}.
                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(), mainDelegate.htAppInfo.get("STANDARD").toString(), jsonParas, null, strToken);

                } catch (Exception e) {
                    // A failure here leaves the progress dialog and refresh spinner as they are,
                    // since no token reply will come.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Handles a finished reply: stops both loading indicators first, then stores the data only for
     * a successful reply to the STANDARD endpoint.
     */
    private void processResponse(Vector vctResponse) {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (swipeView != null && swipeView.isRefreshing()) {
                swipeView.setRefreshing(false);
            }

            JSONObject json;

            json = new JSONObject(vctResponse.elementAt(0).toString());
            // A "noprocess" key makes the whole reply be ignored after the loading indicators are
            // stopped.
            if (!json.has("noprocess")) {
                if (json.has("error")) {
                    // A top-level "error" value is shown to the user as it is.
                    mainDelegate.showDialog(StandardActivity.this, null, json.get("error").toString());
                } else {

                    if (json.has("Data")) {
                        // Element 1 of the reply vector is compared with the STANDARD endpoint, so
                        // replies from other requests are not stored under this key.
                        if (vctResponse.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("STANDARD").toString())) {

                            JSONObject jobj = new JSONObject(vctResponse.elementAt(0).toString());

                            if (jobj.has("AppData")) {
                                JSONObject json_Data = new JSONObject(jobj.get("AppData").toString());

                                // A missing "status" in AppData, like a missing AppData, leaves
                                // the screen as it is with no message.
                                if (json_Data.has("status")) {
                                    if (json_Data.get("status").toString().equals("success")) {
                                        if (jobj.has("Data")) {
                                            // Stored under the same key processData reads, so the
                                            // call below now takes the stored-data branch and
                                            // builds the grid.
                                            mainDelegate.updateSharedPreferences("STANDARD", jobj.get("Data").toString());
                                        }
                                        processData();
                                    } else {
                                        if (json_Data.has("message")) {
                                            // On failure the message is expected to be a JSON
                                            // array of strings; only its first entry is shown, or
                                            // an empty message if the array is empty.
                                            JSONArray jsondata = new JSONArray(json_Data.get("message").toString());
                                            if (jsondata.length() > 0) {
                                                mainDelegate.showDialog(StandardActivity.this, null, jsondata.get(0).toString());
                                            } else {
                                                mainDelegate.showDialog(StandardActivity.this, null, "");
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            // Any parse failure is only logged; the loading indicators were already stopped above.
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter that shows one card per JSON object, with its title and downloaded image.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        public JSONArray jsonArray;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_Name;
            public ImageView img_Content;
            public CardView cardview;

            public ViewHolder(View view) {
                super(view);
                cardview = view.findViewById(R.id.cardview);
                // Keeps the card from adding padding to stop content from overlapping its rounded
                // corners.
                cardview.setPreventCornerOverlap(false);
                img_Content = view.findViewById(R.id.img_Content);
                tv_Name = view.findViewById(R.id.tv_Name);
            }
        }

        public CardAdapter(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bazaar, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // Each entry must be a JSON object; an entry that is not one is logged and leaves
                // the card blank.
                JSONObject json = new JSONObject(jsonArray.getJSONObject(position).toString());
                // Clearing first stops a recycled card from keeping the previous item's picture or
                // title when this item lacks "image" or "title".
                holder.img_Content.setImageDrawable(null);
                holder.tv_Name.setText("");

                if (json.has("image")) {
                    // The image is fetched and set into the view by the application delegate,
                    // using the item's "image" value.
                    mainDelegate.download_Image(json.get("image").toString(), holder.img_Content);
                }

                if (json.has("title")) {
                    holder.tv_Name.setText(json.get("title").toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null array gives an empty grid instead of failing.
            if (jsonArray != null) {
                return jsonArray.length();
            } else {
                return 0;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*Sliding Menu View*/
        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

    /*All TEXT VIEW in slider*/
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

    /*Menu item rows in slider*/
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

        // The first poll runs one second after resuming; onPause removes it, so replies are picked
        // up only while this screen is in the foreground.
        if (handler != null) {
            handler.postDelayed(NetworkUpdate, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Removes pending runs of the poller; tokens stay listed and are polled again on the
            // next resume.
            handler.removeCallbacks(NetworkUpdate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance from clearing the handle of a newer one, for example
        // after the menu's Standard entry opens a fresh copy and the old copy is destroyed later.
        if (self == this) self = null;
    }
}
