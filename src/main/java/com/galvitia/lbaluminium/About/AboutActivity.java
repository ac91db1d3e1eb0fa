/*
 * Shows an about screen with two tabs, "Background" and "Contact", filled from a JSON string
 * cached in shared preferences under "ABOUT_US". When that cache is empty and a connection exists,
 * a background thread posts a request tagged with a network token. A Handler-driven poll, started
 * in onResume and stopped in onPause, checks each pending token about once a second. A successful
 * response is cached, and processData runs again to build the pager. A right-side sliding menu,
 * attached in init, sends most of its clicks to other screens, finishing this one first.
 */
package com.galvitia.lbaluminium.About;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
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
import com.galvitia.lbaluminium.utils.PagerAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Cast of the application object; its menu, spsp preferences, networkPost client and htAppInfo
     * table are shared with the rest of the app, and init replaces its menu with one attached to
     * this activity.
     */
    public AppDelegate mainDelegate;
    private ImageView img_Menu;
    private ViewPager vp_Content;
    private TabLayout tabLayout;
    private TextView tab_text;
    /**
     * Labels for the two tab views, in tab order: index 0 is the first tab and index 1 the second.
     */
    private String strTitle[] = {"Background", "Contact"};
    /**
     * Public and set only by processData from the "About_Us" and "Contact_Us" keys of the cached
     * JSON; both stay null when those keys are absent or no cache exists yet.
     */
    public JSONObject jsonObject_About;
    public JSONArray jsonArray_Contact;
    private TextView tv_Bazaar, tv_Ms, tv_Standard, tv_Performance, tv_AboutUs, tv_Favorites;
    private TextView tv_Alloy, tv_Catalog, tv_Search, tv_Home, tv_References;
    private LinearLayout ll_Home, ll_Search, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;
    private ImageView img_search, img_Back;
    /**
     * Created on the main thread in init, so NetworkUpdate runs on the main thread.
     */
    private Handler handler;
    /**
     * Tokens of requests still waiting for an answer. requestAboutUs adds to it from a worker
     * thread, and NetworkUpdate reads and removes from it on the main thread.
     */
    private Vector vctNetworkToken;
    /**
     * Created and shown only when a request is sent; dismissed on the first response, error or
     * parse path that reaches it.
     */
    private ProgressDialog pDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        mainDelegate = (AppDelegate) getApplication();
        init();
    }

    private void init() {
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

        handler = new Handler();
        vctNetworkToken = new Vector();

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout);
        // Two-way sync: selecting a tab moves the pager in onTabSelected, and the page-change
        // listener added below moves the tab selection when the user swipes.
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        vp_Content = findViewById(R.id.vp_Content);
        vp_Content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The tab views already exist in the layout and are reused as custom tab views, each
        // labelled from strTitle.
        TextView tab_text1 = findViewById(R.id.tab_text1);
        TextView tab_text2 = findViewById(R.id.tab_text2);

        tab_text1.setText(strTitle[0]);
        tab_text2.setText(strTitle[1]);

        // The tabs must be added before processData runs, because it sizes the pager adapter with
        // getTabCount, which is 2 here.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_text1));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_text2));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        processData();
    }

    /**
     * Reads the cached JSON. An empty string means nothing is cached yet: if connected, a
     * non-cancelable dialog is shown and a request is sent; otherwise the delegate's no-connection
     * dialog is shown with argument 2. A non-empty string is parsed and the pager gets its
     * adapter, so processData runs twice on a first visit: once here, and once from
     * processResponse after caching.
     */
    private void processData() {
        String strJsonAbout = mainDelegate.spsp.getString("ABOUT_US", "");
        if (strJsonAbout.equals("")) {
            if (mainDelegate.isConnect(this)) {
                pDialog = new ProgressDialog(AboutActivity.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
                requestAboutUs();
            } else {
                mainDelegate.noConnection_Dialog(AboutActivity.this, 2);
            }
        } else {
            try {
                JSONObject jsonObjectAboutUS = new JSONObject(strJsonAbout);
                if (jsonObjectAboutUS.has("About_Us")) {
                    // The nested value is rebuilt from its string form into a separate JSONObject;
                    // the Contact_Us array is handled the same way below.
                    jsonObject_About = new JSONObject(jsonObjectAboutUS.get("About_Us").toString());
                }
                if (jsonObjectAboutUS.has("Contact_Us")) {
                    jsonArray_Contact = new JSONArray(jsonObjectAboutUS.get("Contact_Us").toString());
                }
                // The adapter is created only after both fields are set. If parsing throws, the
                // stack trace is printed and the pager keeps no adapter.
                PagerAdapter tabAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                vp_Content.setAdapter(tabAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each start method below launches one screen with the push-left animation pair.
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
        Intent alloyIntent = new Intent(this, AlloyActivty.class);
        startActivity(alloyIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog() {
        Intent catalogIntent = new Intent(this, CatalogActivity.class);
        startActivity(catalogIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Starts a fresh instance of this same activity; onClick calls finish first, so the current
     * instance closes while the new one opens.
     */
    private void startAboutUs() {
        Intent aboutUsIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutUsIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite() {
        Intent intent = new Intent(this, FavouriteActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * An empty ACCESS_PASSWORD preference sends the user to PasswordActivity with MODULE set to
     * SEARCH. Any stored value opens SearchActivity directly.
     */
    private void startSearch() {
        String strPassword = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");

        if (strPassword.equals("")) {
            Intent setPasswordIntent = new Intent(this, PasswordActivity.class);
            setPasswordIntent.putExtra("MODULE", "SEARCH");
            startActivity(setPasswordIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            Intent searchIntent = new Intent(this, SearchActivity.class);
            startActivity(searchIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onClick(View view) {
        // Most menu entries call finish, toggle the menu closed and then start their target.
        // finish only marks the activity to close, so the rest of the case still runs and the new
        // screen starts as usual.
        switch (view.getId()) {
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
            // Only opens or closes the sliding menu; the activity stays.
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            // Starts search, then simulates a tap on the Home entry, which finishes this activity
            // without toggling the menu.
            case R.id.img_search:
                startSearch();
                ll_Home.callOnClick();
                break;
            // Only finishes, returning to whatever activity lies below this one on the back stack.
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
                startAlloy();
                break;
            case R.id.ll_Project:
                finish();
                mainDelegate.menu.toggle();
                startReferences();
                break;
            case R.id.ll_Favorites:
                finish();
                mainDelegate.menu.toggle();
                startFavourite();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of the back key is handled here: it closes the screen with the
        // slide-right animation and returns true to consume the event. Any other key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();
            return true;
        }
        return false;
    }

    /**
     * Shared by the back arrow and the back key; the animation is set after finish so it applies
     * to this closing transition.
     */
    private void Exit_Activity() {
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Guards against a tab event arriving before vp_Content has been assigned in init.
            if (vp_Content != null)
                vp_Content.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Element 0 of the response holds the body text and element 1 the request path. A body with
     * "noprocess" is ignored, and one with "error" is shown in a dialog. One with "Data" is used
     * only when the path equals the ABOUT_US path from htAppInfo. A status of "success" caches
     * Data and reruns processData. Otherwise the first message entry is shown, or an empty dialog
     * if the array is empty. Any parse failure ends in an empty dialog.
     */
    private void processResponse(Vector response) {
        try {
            // The dialog is dismissed before any parsing, so it closes whichever branch follows,
            // including the exception path.
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            JSONObject jsonObject = new JSONObject(response.elementAt(0).toString());
            if (jsonObject.has("noprocess")) {

            } else if (jsonObject.has("error")) {
                mainDelegate.showDialog(AboutActivity.this, null, jsonObject.get("error").toString());
            } else if (jsonObject.has("Data"))//process info
            {
                String strpath = response.elementAt(1).toString();
                String strAboutUsPath = mainDelegate.htAppInfo.get("ABOUT_US").toString();
                if (strpath.equals(strAboutUsPath)) {
                    // Parses the same text as jsonObject a second time.
                    JSONObject jsonObjectReceived = new JSONObject(response.elementAt(0).toString());
                    if (jsonObjectReceived.has("AppData")) {
                        JSONObject jsonObjectStatus = new JSONObject(jsonObjectReceived.get("AppData").toString());
                        if (jsonObjectStatus.has("status")) {
                            if (jsonObjectStatus.get("status").toString().equals("success")) {

                                if (jsonObjectReceived.has("Data")) {
                                    // After this write the cache is non-empty, so the processData
                                    // call below takes the parse-and-build branch instead of
                                    // sending another request.
                                    mainDelegate.updateSharedPreferences("ABOUT_US", jsonObjectReceived.get("Data").toString());
                                }
                                processData();
                            } else {
                                if (jsonObjectStatus.has("message")) {
                                    JSONArray jsonArrayMessage = new JSONArray(jsonObjectStatus.get("message").toString());
                                    if (jsonArrayMessage.length() > 0)
                                        mainDelegate.showDialog(this, null, jsonArrayMessage.get(0).toString());
                                    else mainDelegate.showDialog(this, null, "");
                                }
                            }
                        }
                    }
                    if (handler != null)
                        handler.removeCallbacks(NetworkUpdate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mainDelegate.showDialog(AboutActivity.this, null, "");
        }
    }

    /**
     * One poll pass over all pending tokens. "NODATA" leaves a token in place for the next pass.
     * "ERROR" dismisses the dialog and drops the token. Any other reply goes to processResponse
     * and the token is dropped.
     */
    private Runnable NetworkUpdate = new Runnable() {
        public void run() {
            for (int iIndex = 0; iIndex < vctNetworkToken.size(); iIndex++) {
                Vector vctResponse = ((AppDelegate) getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(iIndex).toString());
                if (vctResponse.elementAt(0).toString().equals("NODATA")) {
                } else if (vctResponse.elementAt(0).toString().equals("ERROR")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pDialog != null && pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    });
                    // The decrement keeps the loop from skipping the element that shifts into the
                    // freed slot. With tokens [a, b], removing a at index 0 sets iIndex to -1, the
                    // loop increments it to 0, and b is checked next.
                    vctNetworkToken.removeElementAt(iIndex--);
                } else {
                    processResponse(vctResponse);
                    vctNetworkToken.removeElementAt(iIndex--);
                }
            }
            // Reschedules itself, so polling repeats every 1000 ms until onPause removes the
            // callback.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // The first poll pass runs 500 ms after the screen comes to the foreground.
        if (handler != null)
            handler.postDelayed(NetworkUpdate, 500);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not in the foreground. Tokens stay in vctNetworkToken
        // and are checked again after onResume.
        if (handler != null)
            handler.removeCallbacks(NetworkUpdate);
    }

    /**
     * Runs the request on a new thread. The token is added to vctNetworkToken before postMethod is
     * called, so a poll pass can already see it. The body is {"app":"LBA"}, sent to the url and
     * ABOUT_US path from htAppInfo. The answer is not returned here; NetworkUpdate collects it
     * later by token. Exceptions are only printed.
     */
    private void requestAboutUs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String strToken = mainDelegate.networkPost.createNetworkToken();
                    vctNetworkToken.add(strToken);

                    JSONObject jsonObjectData = new JSONObject();
                    jsonObjectData.put("app", "LBA");

                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(), mainDelegate.htAppInfo.get("ABOUT_US").toString(), jsonObjectData, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
