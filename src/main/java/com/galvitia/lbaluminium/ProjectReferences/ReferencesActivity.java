/*
 * Shows a list of project references kept as JSON text in the shared preferences, and fetches that
 * list from the server when nothing is cached yet or when the user pulls to refresh. onCreate
 * calls init, which builds the sliding menu, wires the views and ends by calling processData.
 * processData either renders the cached array through CardAdapter or starts
 * request_PROJECT_REFERENCES. That request posts on a background thread and records a token in
 * vctNetworkToken. While the screen is resumed, NetworkUpdate polls those tokens every second and
 * passes finished responses to processResponse, which caches the returned Data and calls
 * processData again to redraw the list.
 */
package com.galvitia.lbaluminium.ProjectReferences;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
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

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Catalog.BazaarActivity;
import com.galvitia.lbaluminium.Catalog.CatalogActivity;
import com.galvitia.lbaluminium.Catalog.MsSeriesActivity;
import com.galvitia.lbaluminium.Catalog.PerformanceActivity;
import com.galvitia.lbaluminium.Catalog.StandardActivity;
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Vector;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One screen acts both as the references list and as the click handler for every menu row and
 * toolbar icon that init registers.
 */
public class ReferencesActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Shared application object; it holds the sliding menu, the preferences store spsp, the
     * networkPost helper and the htAppInfo table used below.
     */
    private AppDelegate mainDelegate;

    /**
     * Catalog category entries; each one closes this screen and opens its own catalog screen.
     */
    private TextView tv_Bazaar;
    private TextView tv_Standard;
    private TextView tv_Performance;
    private TextView tv_Ms;

    /**
     * The tv_ labels of menu rows are only looked up; clicks are taken by the enclosing ll_ rows.
     */
    private TextView tv_Search;
    private LinearLayout ll_Search;

    private TextView tv_Home;
    private LinearLayout ll_Home;

    private TextView tv_AboutUs;
    private LinearLayout ll_AboutUs;

    private TextView tv_Catalog;
    private LinearLayout ll_Catalog;

    private TextView tv_Alloy;
    private LinearLayout ll_Alloy;

    private TextView tv_References;
    private LinearLayout ll_Project;

    private TextView tv_Favorites;
    private LinearLayout ll_Favorites;

    private ImageView img_search;
    private ImageView img_Menu;
    private ImageView img_Back;

    /**
     * Tokens of requests still waiting for a response. The request thread appends to it, and
     * NetworkUpdate reads and removes entries on the main thread.
     */
    private Vector vctNetworkToken;

    /**
     * Created on the main thread in init, so NetworkUpdate runs on that thread; onResume relies on
     * it being set before it posts the poller.
     */
    private Handler handler;

    /**
     * Blocking dialog shown only while the first fetch runs with an empty cache.
     */
    private ProgressDialog pDialog;

    /**
     * Pull-to-refresh container; the scroll listener below switches it on and off.
     */
    private SwipeRefreshLayout swipeView;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    /**
     * The parsed list currently shown; the item click listener also reads it.
     */
    private JSONArray jsonArray_Data;

    /**
     * The layout must be set and mainDelegate assigned before init, because init looks up views
     * and configures the delegate's menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_references);

        mainDelegate = (AppDelegate) getApplication();

        init();
    }

    /**
     * Wiring order matters: the recycler view and the refresh listener are set up before
     * processData runs last, so the view exists when an adapter is installed.
     */
    private void init()
    {
        // A new SlidingMenu replaces the one stored in the delegate each time this screen is
        // created, so menu.toggle() in onClick acts on this screen's menu.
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

        vctNetworkToken = new Vector();

        handler = new Handler();

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        swipeView = findViewById(R.id.swipeView);
        swipeView.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2);

        mRecyclerView = findViewById(R.id.recycleReferences);

        // The recycler view's own size does not depend on its contents, so it can skip
        // re-measuring when items change.
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);

        // The slide-in animator and the 1000 ms durations apply to every add, remove, move and
        // change animation of the list items.
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());

        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);

        // A tap parses the entry at that position into a JSONObject. The null-or-empty guard
        // covers taps before data has loaded, and any JSON or index exception is caught and
        // printed.
        mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                try
                {
                    if(jsonArray_Data != null && jsonArray_Data.length() > 0)
                    {
                        JSONObject jsonObject = new JSONObject(jsonArray_Data.getJSONObject(position).toString());
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }));

        // Allows pull-to-refresh only when there is no horizontal movement and the first visible
        // child's top is at or below the list's top edge. For example, after scrolling down so the
        // first child sits at top = -120 px, refresh is disabled. Back at rest with top = 0, it is
        // enabled again.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // With an empty list there are no children, so the top defaults to 0 and refresh
                // stays enabled.
                int topRowVerticalPosition = mRecyclerView == null || mRecyclerView.getChildCount() == 0  ? 0 : mRecyclerView.getChildAt(0).getTop();
                swipeView.setEnabled(dx == 0 && topRowVerticalPosition >= 0);
            }
        });

        // When online, a refresh sends the request again, and processResponse later stops the
        // spinner. When offline, a snackbar is shown and the spinner is stopped after 1000 ms,
        // because no request exists that could end it.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if(mainDelegate.isConnect(ReferencesActivity.this))
                {
                    request_PROJECT_REFERENCES();
                }
                else
                {
                    Snackbar.make(findViewById(android.R.id.content), R.string.CONNECTION_ERROR2, Snackbar.LENGTH_LONG).show();

                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The spinner may already be stopped by the time this runs, hence the
                            // check.
                            if(swipeView != null && swipeView.isRefreshing())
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
     * Chooses the data source. A non-empty cached string is parsed and rendered. An empty cache
     * while online shows the dialog and fetches. An empty cache while offline opens the delegate's
     * no-connection dialog with code 2. After a successful fetch, processResponse stores the data
     * and calls this method again, and that second pass takes the cached branch.
     */
    private void processData()
    {
        // Closes a progress dialog left open by a fetch, because processResponse re-enters this
        // method.
        if(pDialog != null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }

        // An empty default means nothing has been cached yet; any other text is treated as a JSON
        // array.
        String str_Response = mainDelegate.spsp.getString("PROJECT_REFERENCES", "");

        if(!str_Response.equals(""))
        {
            try
            {
                // If the cached text is not a JSON array, the exception is printed and no fetch is
                // started.
                jsonArray_Data = new JSONArray(str_Response);

                // After 500 ms a new CardAdapter replaces any previous one, wrapped so rows fade
                // in over 2000 ms with an overshoot curve. Each call therefore redraws the whole
                // list.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(ReferencesActivity.this != null)
                        {
                            mAdapter = new ReferencesActivity.CardAdapter(jsonArray_Data);
                            AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(mAdapter);
                            animAdapter.setDuration(2000);
                            animAdapter.setInterpolator(new OvershootInterpolator());
                            mRecyclerView.setAdapter(animAdapter);
                        }
                    }
                }, 500);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(mainDelegate.isConnect(this))
        {
            // The dialog cannot be cancelled; it closes in processData, in processResponse or in
            // the ERROR branch of NetworkUpdate.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            request_PROJECT_REFERENCES();
        }
        else
        {
            mainDelegate.noConnection_Dialog(ReferencesActivity.this, 2);
        }
    }

    /**
     * Each start helper opens one screen, then sets the push-left transition.
     * overridePendingTransition must come right after startActivity to apply to that transition.
     */
    private void startStandard()
    {
        Intent intent = new Intent(this, StandardActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance()
    {
        Intent intent = new Intent(this, PerformanceActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries()
    {
        Intent intent = new Intent(this, MsSeriesActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar()
    {
        Intent intent = new Intent(this, BazaarActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Opens a fresh instance of this same screen. The ll_Project entry finishes the current one
     * first, so that entry reloads the references screen.
     */
    private void startReferences()
    {
        Intent intent = new Intent(this, ReferencesActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy()
    {
        Intent intentAlloy = new Intent(this, AlloyActivty.class);
        startActivity(intentAlloy);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog()
    {
        Intent intentCatalog = new Intent(this, CatalogActivity.class);
        startActivity(intentCatalog);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs()
    {
        Intent intentAboutUs = new Intent(this, AboutActivity.class);
        startActivity(intentAboutUs);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite()
    {
        Intent intentFavourite = new Intent(this, FavouriteActivity.class);
        startActivity(intentFavourite);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * An empty stored ACCESS_PASSWORD sends the user to PasswordActivity with MODULE set to
     * SEARCH. Any non-empty value opens the search screen directly.
     */
    private void startSearch()
    {
        String checkPassword = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");

        if(checkPassword.equals(""))
        {
            Intent intentPassword = new Intent(this, PasswordActivity.class);
            intentPassword.putExtra("MODULE", "SEARCH");
            startActivity(intentPassword);

            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
            Intent intentSearch = new Intent(this, SearchActivity.class);
            startActivity(intentSearch);

            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Most menu entries follow the same order: finish this screen, toggle the sliding menu, then
     * start the target screen. finish only schedules the close, so the new screen still starts
     * from this one. ll_Home finishes and toggles without starting anything.
     */
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.img_Back:
                Exit_Activity();
                break;

            case R.id.ll_Home:
                finish();

                mainDelegate.menu.toggle();
                break;

            case R.id.img_Menu:
                mainDelegate.menu.toggle();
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

            case R.id.ll_Project:
                finish();

                mainDelegate.menu.toggle();
                startReferences();
                break;

            case R.id.ll_Alloy:
                finish();

                mainDelegate.menu.toggle();
                startAlloy();
                break;

            case R.id.ll_Catalog:
                finish();

                mainDelegate.menu.toggle();
                startCatalog();
                break;

            case R.id.ll_AboutUs:
                finish();

                mainDelegate.menu.toggle();
                startAboutUs();
                break;

            case R.id.ll_Favorites:
                finish();

                mainDelegate.menu.toggle();
                startFavourite();
                break;

            case R.id.ll_Search:
                finish();

                mainDelegate.menu.toggle();
                startSearch();
                break;

            // Opens search, then runs the ll_Home handler through callOnClick, which finishes this
            // screen and toggles the menu.
            case R.id.img_search:
                startSearch();

                ll_Home.callOnClick();
                break;

            default:
                break;
        }
    }

    /**
     * A Back key press goes through Exit_Activity so the slide-right animation plays. Other keys
     * return false without calling the superclass, which reports them as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            Exit_Activity();
            return true;
        }
        return false;
    }

    /**
     * The exit animation is set right after finish so that it applies to this screen's close.
     */
    private void Exit_Activity()
    {
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Sends the request on a new thread and returns nothing. The response arrives later through
     * the stored token, which NetworkUpdate polls. The body is {"app":"LBA"}, and the base address
     * and endpoint come from htAppInfo under "url" and "PROJECT_REFERENCES".
     */
    public void request_PROJECT_REFERENCES()
    {
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject jsonObject = new JSONObject();

                    String networkToken = mainDelegate.networkPost.createNetworkToken();

                    // The token is recorded before the post, so the poller can find it as soon as
                    // a response is ready.
                    vctNetworkToken.add(networkToken);

                    jsonObject.put("app", "LBA");

                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(), mainDelegate.htAppInfo.get("PROJECT_REFERENCES").toString(), jsonObject, null, networkToken);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Expects element 0 to be the response JSON text and element 1 the endpoint it answers. Both
     * loading indicators are stopped first, whatever the outcome. A "noprocess" key ignores the
     * response, and "error" shows its text in a dialog. With "Data", a matching endpoint and
     * AppData.status "success", the data is cached and processData re-renders. Otherwise the first
     * entry of the AppData.message array is shown, or an empty dialog if that array is empty.
     */
    private void processResponse(Vector vcReceived)
    {
        try
        {
            if(pDialog != null && pDialog.isShowing())
            {
                pDialog.dismiss();
            }

            if(swipeView != null && swipeView.isRefreshing())
            {
                swipeView.setRefreshing(false);
            }

            JSONObject jsonResponse = new JSONObject(vcReceived.elementAt(0).toString());

            if(!jsonResponse.has("noprocess"))
            {
                if(jsonResponse.has("error"))
                {
                    mainDelegate.showDialog(ReferencesActivity.this, null, jsonResponse.get("error").toString());
                }
                else if(jsonResponse.has("Data"))
                {
                    // Other requests' responses that also carry a Data key are ignored here
                    // because their endpoint differs.
                    if(vcReceived.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("PROJECT_REFERENCES").toString()))
                    {
                        JSONObject jsonReceived = new JSONObject(vcReceived.elementAt(0).toString());

                        if(jsonReceived.has("AppData"))
                        {
                            JSONObject jsonAppData = new JSONObject(jsonReceived.get("AppData").toString());

                            if(jsonAppData.has("status"))
                            {
                                if(jsonAppData.get("status").toString().equals("success"))
                                {
                                    if(jsonReceived.has("Data"))
                                    {
                                        // The data is stored as text; processData parses it back
                                        // into a JSONArray.
                                        mainDelegate.updateSharedPreferences("PROJECT_REFERENCES", jsonReceived.get("Data").toString());
                                    }

                                    processData();
                                }
                                else if(jsonAppData.has("message"))
                                {
                                    // message must be JSON array text; any other value makes the
                                    // constructor throw, and the outer catch prints it.
                                    JSONArray jsonArr_MSG = new JSONArray(jsonAppData.get("message").toString());

                                    if(jsonArr_MSG.length() > 0)
                                    {
                                        mainDelegate.showDialog(ReferencesActivity.this, null, jsonArr_MSG.get(0).toString());
                                    }
                                    else
                                    {
                                        mainDelegate.showDialog(ReferencesActivity.this, null, "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Polling starts one second after the screen resumes, and onPause removes it. Tokens added
     * while paused stay queued and are handled after the next resume.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        if(handler != null)
        {
            handler.postDelayed(NetworkUpdate, 1000);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if(handler != null)
        {
            handler.removeCallbacks(NetworkUpdate);
        }
    }

    // Polls pending network tokens every second and handles finished responses
    private Runnable NetworkUpdate = new Runnable()
    {
        // getResponse returns a vector whose first element is "NODATA" while a request is pending,
        // "ERROR" when it failed, and otherwise the response. Finished and failed tokens are
        // removed, and i-- offsets the shift. For example, with tokens [A, B] and A finished, A is
        // removed at index 0 and i becomes -1, then 0, so B (now at 0) is still checked in the
        // same pass.
        @Override
        public void run()
        {
            for(int i = 0; i < vctNetworkToken.size(); i++)
            {
                Vector vcReceivedData = ((AppDelegate)getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(i).toString());

                if(!vcReceivedData.elementAt(0).toString().equals("NODATA") && !vcReceivedData.elementAt(0).toString().equals("ERROR"))
                {
                    processResponse(vcReceivedData);

                    vctNetworkToken.removeElementAt(i--);
                }
                else if(vcReceivedData.elementAt(0).toString().equals("ERROR"))
                {
                    // The handler was created on the main thread, so this code already runs there,
                    // and runOnUiThread runs the block at once.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(pDialog != null && pDialog.isShowing())
                            {
                                pDialog.dismiss();
                            }

                            if(swipeView != null && swipeView.isRefreshing())
                            {
                                swipeView.setRefreshing(false);
                            }
                        }
                    });

                    vctNetworkToken.removeElementAt(i--);
                }
            }
            // Re-posting at the end keeps the loop going until onPause removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Binds each element of the JSON array to one card. The item count equals the array length, or
     * 0 when the array is null.
     */
    public class CardAdapter extends RecyclerView.Adapter<ReferencesActivity.CardAdapter.ViewHolder>
    {
        public JSONArray jsonArray;

        public CardAdapter(JSONArray jsonArray)
        {
            this.jsonArray = jsonArray;
        }

        /**
         * Holds the row's card and its two text views, looked up once when the row is inflated.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public CardView cardview;
            public TextView tv_Name;
            public TextView tv_Location;

            public ViewHolder(View v)
            {
                super(v);

                cardview = v.findViewById(R.id.cardview);
                // Stops the card from adding inner padding to keep its content clear of the
                // rounded corners.
                cardview.setPreventCornerOverlap(false);

                tv_Name = v.findViewById(R.id.tv_Name);

                tv_Location = v.findViewById(R.id.tv_Location);
            }
        }

        @Override
        public ReferencesActivity.CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // attachToRoot is false because RecyclerView attaches each row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_references, parent, false);
            return new ReferencesActivity.CardAdapter.ViewHolder(view);
        }

        /**
         * setText runs only when the key is present, so an entry without "title" or "description"
         * keeps the text that the reused row showed before. An element that is not an object
         * throws, and the exception is printed.
         */
        @Override
        public void onBindViewHolder(ReferencesActivity.CardAdapter.ViewHolder holder, int position)
        {
            try
            {
                if(jsonArray != null && jsonArray.length() > 0)
                {
                    JSONObject jsonObject = new JSONObject(jsonArray.getJSONObject(position).toString());

                    if(jsonObject.has("title"))
                    {
                        holder.tv_Name.setText(jsonObject.get("title").toString());
                    }

                    if(jsonObject.has("description"))
                    {
                        holder.tv_Location.setText(jsonObject.get("description").toString());
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount()
        {
            if(jsonArray != null)
            {
                return jsonArray.length();
            }
            return 0;
        }
    }
}
