/*
 * Home screen of the app: it builds a right-side sliding menu held on the application object,
 * wires the tiles, menu rows and popup buttons to one click handler, and opens a detail screen for
 * each with a push-left animation. One second after creation it may show an image popup read as
 * JSON from the application's stored settings, gated by its publish and expiry times. In onResume
 * the menu is rebuilt or reused and its rows are wired again. The back key closes an open menu or
 * asks before quitting.
 */
package com.galvitia.lbaluminium;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitia.lbaluminium.About.AboutActivity;
import com.galvitia.lbaluminium.AlloySpecifications.AlloyActivty;
import com.galvitia.lbaluminium.Catalog.BazaarActivity;
import com.galvitia.lbaluminium.Catalog.CatalogActivity;
import com.galvitia.lbaluminium.Catalog.MsSeriesActivity;
import com.galvitia.lbaluminium.Catalog.PerformanceActivity;
import com.galvitia.lbaluminium.Catalog.StandardActivity;
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The application object cast to AppDelegate; it holds the SlidingMenu this screen creates and
     * reuses, the spsp key-value store read for the popup and the password, and the image helpers.
     */
    private AppDelegate mainDelegate;

    private ImageView img_Menu, img_search, img_project, img_alloy, img_catalog, img_about_us;
    private ImageView iv_popup;
    private TextView tv_Bazaar, tv_Standard, tv_Performance, tv_Ms;
    private TextView tv_Search, tv_Home, tv_AboutUs, tv_Catalog, tv_Alloy, tv_References, tv_Favorites;

    private LinearLayout ll_Search, ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;
    private RecyclerView.Adapter mAdapter;

    /**
     * Posts the delayed popup on the main thread; kept as a field so onPause and ScreenPopUp can
     * remove the pending callback.
     */
    Handler handler;
    private Button btn_close, btn_more_info;
    private RelativeLayout rl_screen_popup;
    /**
     * URL from the popup JSON, set each time ScreenPopUp parses it and opened by the more-info
     * button.
     */
    private String more_info_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Set Application Object
        mainDelegate = (AppDelegate) getApplication();

        // Initialize View
        init();

        // Call After 1 Second
        handler = new Handler();
        // The popup check runs once after 1000 ms; if the activity pauses first, onPause removes
        // it and nothing posts it again, so this instance skips the popup.
        handler.postDelayed(popup, 1000);

        // Initialize Crashlytics.
        Fabric.with(this, new Crashlytics());

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

    }

    /**
     * Builds the sliding menu and caches and wires views; it runs after setContentView so the
     * lookups find the views of activity_main.
     */
    private void init() {

        // These menu settings are repeated in onResume for the case where the menu is rebuilt;
        // change both places together.
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);
        mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

        // POPUP First
        rl_screen_popup = findViewById(R.id.rl_screen_popup);
        btn_close = findViewById(R.id.btn_close);
        btn_more_info = findViewById(R.id.btn_more_info);
        iv_popup = findViewById(R.id.iv_popup);

        // The popup buttons share the activity's onClick, which tells them apart by view id.
        btn_close.setOnClickListener(this);
        btn_more_info.setOnClickListener(this);

        img_Menu = findViewById(R.id.img_Menu);
        img_Menu.setOnClickListener(this);

        img_search = findViewById(R.id.img_search);
        img_project = findViewById(R.id.img_project);
        img_alloy = findViewById(R.id.img_alloy);
        img_catalog = findViewById(R.id.img_catalog);
        img_about_us = findViewById(R.id.img_about_us);

        img_search.setOnClickListener(this);
        img_project.setOnClickListener(this);
        img_alloy.setOnClickListener(this);
        img_catalog.setOnClickListener(this);
        img_about_us.setOnClickListener(this);

        // SLIDING MENU->

        tv_Bazaar = findViewById(R.id.tv_Bazaar);
        tv_Standard = findViewById(R.id.tv_Standard);
        tv_Performance = findViewById(R.id.tv_Performance);
        tv_Ms = findViewById(R.id.tv_Ms);
        // tv_Search through tv_Favorites are looked up but get no listener; clicks for those
        // entries come through the ll_ views wired below.
        tv_Search = findViewById(R.id.tv_Search);
        tv_Home = findViewById(R.id.tv_Home);
        tv_AboutUs = findViewById(R.id.tv_AboutUs);
        tv_Catalog = findViewById(R.id.tv_Catalog);
        tv_Alloy = findViewById(R.id.tv_Alloy);
        tv_References = findViewById(R.id.tv_References);
        tv_Favorites = findViewById(R.id.tv_Favorites);

        tv_Bazaar.setOnClickListener(this);
        tv_Standard.setOnClickListener(this);
        tv_Performance.setOnClickListener(this);
        tv_Ms.setOnClickListener(this);

        ll_Search = findViewById(R.id.ll_Search);
        ll_Home = findViewById(R.id.ll_Home);
        ll_AboutUs = findViewById(R.id.ll_AboutUs);
        ll_Catalog = findViewById(R.id.ll_Catalog);
        ll_Alloy = findViewById(R.id.ll_Alloy);
        ll_Project = findViewById(R.id.ll_Project);
        ll_Favorites = findViewById(R.id.ll_Favorites);

        ll_Search.setOnClickListener(this);
        ll_Home.setOnClickListener(this);
        ll_AboutUs.setOnClickListener(this);
        ll_Catalog.setOnClickListener(this);
        ll_Alloy.setOnClickListener(this);
        ll_Project.setOnClickListener(this);
        ll_Favorites.setOnClickListener(this);

    }

    /**
     * Kept as one Runnable instance so the same object can be posted in onCreate and removed in
     * onPause and ScreenPopUp.
     */
    Runnable popup = new Runnable() {
        @Override
        public void run() {
            ScreenPopUp();
        }

    };

    /**
     * Reads SCREEN_POPUP as a JSON array and uses only its first object (image, url, published_at,
     * expired_at). It shows the popup only when both times are non-empty and compareTwoDate
     * returns "VALUE1" for the current time against published_at and "VALUE2" against expired_at.
     * A parse error, a missing key or an empty array ends in the catch and leaves the popup as it
     * was.
     */
    private void ScreenPopUp() {

        // An absent or empty stored value skips all parsing.
        if (!mainDelegate.spsp.getString("SCREEN_POPUP", "").equals("")) {
            try {
                JSONArray array = new JSONArray(mainDelegate.spsp.getString("SCREEN_POPUP", ""));
                // getJSONObject(0) throws on an empty array; the exception is caught below.
                JSONObject jsonObject = new JSONObject(array.getJSONObject(0).toString());
                String wallpaper = jsonObject.getString("image");
                // more_info_url is assigned before the time checks, so it changes even when the
                // popup stays hidden.
                more_info_url = jsonObject.getString("url");
                String published_at = jsonObject.getString("published_at");
                String expired_at = jsonObject.getString("expired_at");
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                // The current time is formatted with this pattern and the same formatter is passed
                // to compareTwoDate, so the stored times are expected in the same pattern.
                String strCurrentDate = dateFormat.format(date).toString();
                if (!published_at.equals("") && !expired_at.equals("")) {
                    String strPublishedCheck = mainDelegate.compareTwoDate(dateFormat,strCurrentDate, published_at);
                    String strExpiredCheck = mainDelegate.compareTwoDate(dateFormat,strCurrentDate, expired_at);
                    Log.d("SCREEN_POPUP", strPublishedCheck + "==-==" + strExpiredCheck);
                    if (strPublishedCheck.equals("VALUE1") && strExpiredCheck.equals("VALUE2")) {
                        // The image is downloaded into iv_popup before the container is made
                        // visible.
                        mainDelegate.download_Image(wallpaper, iv_popup);
                        rl_screen_popup.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(popup);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending popup if the screen leaves the foreground within its first second.
        handler.removeCallbacks(popup);
    }

    /**
     * Each start helper opens one screen and applies the push-left animation;
     * overridePendingTransition comes right after startActivity so it applies to that transition.
     */
    private void startStandard() {
        startActivity(new Intent(MainActivity.this, StandardActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance() {
        startActivity(new Intent(MainActivity.this, PerformanceActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries() {
        startActivity(new Intent(MainActivity.this, MsSeriesActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar() {
        startActivity(new Intent(MainActivity.this, BazaarActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences() {
        startActivity(new Intent(MainActivity.this, ReferencesActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy() {
        startActivity(new Intent(MainActivity.this, AlloyActivty.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog() {
        startActivity(new Intent(MainActivity.this, CatalogActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs() {
        startActivity(new Intent(MainActivity.this, AboutActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite() {
        startActivity(new Intent(MainActivity.this, FavouriteActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * With no stored ACCESS_PASSWORD, PasswordActivity opens with MODULE set to "SEARCH";
     * otherwise SearchActivity opens directly.
     */
    private void startSearch() {
        if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {
            Intent intent = new Intent(MainActivity.this, PasswordActivity.class);
            intent.putExtra("MODULE", "SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            startActivity(new Intent(MainActivity.this, SearchActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_Menu:
                // changeMenu_Icon sets the same drawable whether this toggle opened or closed the
                // menu.
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                break;

            case R.id.btn_close:
                rl_screen_popup.setVisibility(View.GONE);
                break;

            case R.id.btn_more_info:
                Uri uri = Uri.parse(more_info_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no installed app handles the URI, the exception is printed and the tap does
                // nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.img_search:
                startSearch();
                break;

            case R.id.img_project:
                // The project tile and the ll_Project row both open ReferencesActivity.
                startReferences();
                break;

            case R.id.img_alloy:
                startAlloy();
                break;

            case R.id.img_catalog:
                startCatalog();
                break;

            case R.id.img_about_us:
                startAboutUs();
                break;

            // MENU BAR EVENT --->
            case R.id.tv_Bazaar:
                // The four catalog rows close the menu before opening their screen, so returning
                // here finds the menu shut.
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startBazaar();
                break;

            case R.id.tv_Standard:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startStandard();
                break;

            case R.id.tv_Performance:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startPerformance();
                break;

            case R.id.tv_Ms:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startMsSeries();
                break;

            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startSearch();
                break;

            case R.id.ll_Home:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                break;

            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startAboutUs();
                break;

            case R.id.ll_Catalog:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startCatalog();
                break;

            case R.id.ll_Alloy:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startAlloy();
                break;

            case R.id.ll_Favorites:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startFavourite();
                break;

            case R.id.ll_Project:
                mainDelegate.menu.toggle();
                changeMenu_Icon();
                startReferences();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen. When reuseMenu returns false a
        // new SlidingMenu is built with the same settings as init. In both cases the menu views
        // are looked up again and rewired, so the listeners point at this activity and at the
        // views currently in the window.
        super.onResume();

        if (!mainDelegate.reuseMenu(this)) {
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        // SLIDING MENU->
        tv_Bazaar = findViewById(R.id.tv_Bazaar);
        tv_Standard = findViewById(R.id.tv_Standard);
        tv_Performance = findViewById(R.id.tv_Performance);
        tv_Ms = findViewById(R.id.tv_Ms);

        tv_Bazaar.setOnClickListener(this);
        tv_Standard.setOnClickListener(this);
        tv_Performance.setOnClickListener(this);
        tv_Ms.setOnClickListener(this);

        // As in init, these text views get no listener; the ll_ views below take the clicks.
        tv_Search = findViewById(R.id.tv_Search);
        tv_Home = findViewById(R.id.tv_Home);
        tv_AboutUs = findViewById(R.id.tv_AboutUs);
        tv_Catalog = findViewById(R.id.tv_Catalog);
        tv_Alloy = findViewById(R.id.tv_Alloy);
        tv_References = findViewById(R.id.tv_References);
        tv_Favorites = findViewById(R.id.tv_Favorites);

        ll_Search = findViewById(R.id.ll_Search);
        ll_Home = findViewById(R.id.ll_Home);
        ll_AboutUs = findViewById(R.id.ll_AboutUs);
        ll_Catalog = findViewById(R.id.ll_Catalog);
        ll_Alloy = findViewById(R.id.ll_Alloy);
        ll_Project = findViewById(R.id.ll_Project);
        ll_Favorites = findViewById(R.id.ll_Favorites);

        ll_Search.setOnClickListener(this);
        ll_Home.setOnClickListener(this);
        ll_AboutUs.setOnClickListener(this);
        ll_Catalog.setOnClickListener(this);
        ll_Alloy.setOnClickListener(this);
        ll_Project.setOnClickListener(this);
        ll_Favorites.setOnClickListener(this);

    }

    /**
     * Always sets side_menu_btn through setImage, whatever the menu state.
     */
    private void changeMenu_Icon() {
        mainDelegate.setImage(img_Menu, R.drawable.side_menu_btn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mainDelegate.menu.isMenuShowing()) {
                mainDelegate.menu.toggle();
                changeMenu_Icon();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.app_name);
                // Not cancelable, so the back key or a tap outside cannot dismiss it; one of the
                // two buttons must be chosen.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to quit?");
                builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                            }
                        });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
                builder.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter of exactly four cards inflated from recycle_main, each showing a fixed image chosen
     * by position. It reads images through mainDelegate, so as an inner class it needs an instance
     * of this activity to exist.
     */
    public class CardAdapter extends
            RecyclerView.Adapter<CardAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout cardview;
            public ImageView img_Content;

            public ViewHolder(View view) {
                super(view);
                cardview = view.findViewById(R.id.cardview);
                img_Content = view.findViewById(R.id.img_Content);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.recycle_main, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions 0 to 3 map to the about, catalog, alloy and project images; the default
            // branch is never reached while getItemCount returns 4.
            switch (position) {
                case 0:
                    mainDelegate.setImage(holder.img_Content, R.mipmap.main_about_btn3x);
                    break;
                case 1:
                    mainDelegate.setImage(holder.img_Content, R.mipmap.main_catalog_btn3x);
                    break;
                case 2:
                    mainDelegate.setImage(holder.img_Content, R.mipmap.main_alloy_btn3x);
                    break;
                case 3:
                    mainDelegate.setImage(holder.img_Content, R.mipmap.main_projec_btn3x);
                    break;

                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // A fixed count; changing it needs matching cases in onBindViewHolder.
            return 4;
        }

    }

}
