/*
 * Shows the catalog home screen: a two-column animated grid of five cards, five fixed tiles and a
 * right-hand sliding menu kept on the shared application object. Each card and tile opens a series
 * or favourites screen. onCreate builds the menu and wires every view. onResume rebuilds the menu
 * when the delegate cannot reuse it, then looks up and rewires the menu rows again. All menu,
 * search and back clicks go through one onClick switch keyed on view id, and most menu entries
 * finish this screen before starting their target. Search is gated on a stored access password.
 */
package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

/**
 * Acts as its own click listener for the menu rows, the header images and the menu text entries;
 * the tiles and grid cards use separate listeners.
 */
public class CatalogActivity extends AppCompatActivity implements View.OnClickListener {

    //Side Menu
    private TextView tv_Bazaar,tv_Standard,tv_Performance,tv_Ms,tv_Search,tv_Home,tv_AboutUs,tv_Catalog,tv_Alloy,tv_References, tv_Favorites;
    /**
     * Rows of the sliding menu; ll_Home only finishes this screen, while the other rows finish it
     * and open a new one.
     */
    private LinearLayout ll_Search,ll_Home,ll_AboutUs,ll_Catalog,ll_Alloy,ll_Project, ll_Favorites;

    private ImageView img_Menu, img_search, img_Back;

    //Others
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the delayed runnable in init creates the adapter 500 ms after the views are
     * wired.
     */
    private RecyclerView.Adapter mAdapter;

    private AppDelegate mainDelegate;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points to this instance, so a newer instance that already replaced it is not cleared.
     */
    public static Activity self;

    /**
     * Parallel to intImage: index i gives one card's title and image. getItemCount uses this
     * length while onBindViewHolder indexes both arrays with the same position, so adding a title
     * without an image throws ArrayIndexOutOfBoundsException. The order must also match the
     * item-click switch, where 0 is Bazaar and 4 is MS Series.
     */
    private String[] strTitle = {"Bazaar List","Standard Series","Performance Series","Favourites","MS Series"};
    private int[] intImage = {R.drawable.bazaar,R.drawable.technical,R.drawable.catalog,R.drawable.favs,R.drawable.ms};

    /**
     * Fixed tiles that open the same five destinations as grid positions 0 to 4, in the same
     * order.
     */
    private RelativeLayout rl_1, rl_2,rl_3,rl_4,rl_5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // The cast needs AppDelegate to be the declared application class, or it throws
        // ClassCastException.
        mainDelegate = (AppDelegate) getApplication();
        // Set before init so the static handle is already in place while the views are built.
        self = this;
        init();
    }

    //Method :- To Initialize UI Components
    private void init()
    {
        // The menu is stored on the shared delegate, so it replaces whatever menu another screen
        // left there, and onClick toggles it through the delegate.
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);
        mainDelegate.menu.attachToActivity(CatalogActivity.this, SlidingMenu.SLIDING_CONTENT);
        // setMenu inflates the sliding_menu layout, and the tv_ and ll_ lookups below run after it
        // because those rows come from that layout.
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

        //TextView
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

        rl_1 = findViewById(R.id.rl_1);
        rl_2 = findViewById(R.id.rl_2);
        rl_3 = findViewById(R.id.rl_3);
        rl_4 = findViewById(R.id.rl_4);
        rl_5 = findViewById(R.id.rl_5);

        // Tiles open their screen with a push-left animation and keep this activity on the back
        // stack, unlike the menu entries, which finish it first.
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(CatalogActivity.this, BazaarActivity.class);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(CatalogActivity.this, StandardActivity.class);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        rl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(CatalogActivity.this, PerformanceActivity.class);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        rl_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(CatalogActivity.this, FavouriteActivity.class);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        rl_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(CatalogActivity.this, MsSeriesActivity.class);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        //Linear Layout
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

        //ImageView
        img_Menu = findViewById(R.id.img_Menu);
        img_Menu.setOnClickListener(this);
        img_search = findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);


        //RecyclerView
        mRecyclerView = findViewById(R.id.recycleCatalog);
        // The grid always holds strTitle.length items, so the RecyclerView's size does not change
        // with its content.
        mRecyclerView.setHasFixedSize(true);

        //LayoutManager
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Every item animation runs for 1000 ms: add, remove, move and change.
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);

        // The adapter is posted 500 ms later on a main-thread Handler, so the grid is empty until
        // then. The cards then fade in over 2000 ms with an overshoot curve.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CatalogActivity.this!=null)
                {
                    mAdapter = new CardAdapter();
                    AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(mAdapter);
                    alphaAdapter.setDuration(2000);
                    alphaAdapter.setInterpolator(new OvershootInterpolator());
                    mRecyclerView.setAdapter(alphaAdapter);
                }

            }
        }, 500);

        // The AppDelegate listener reports the touched adapter position. The switch maps it to the
        // same destinations as the tiles, in strTitle order, and any other position does nothing.
        mRecyclerView.addOnItemTouchListener(
                new AppDelegate.RecyclerItemClickListener(this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        switch (position)
                        {
                            case 0:
                                Intent mainIntent0 = new Intent(CatalogActivity.this, BazaarActivity.class);
                                startActivity(mainIntent0);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                break;

                            case 1:
                               Intent mainIntent1 = new Intent(CatalogActivity.this, StandardActivity.class);
                                startActivity(mainIntent1);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                break;

                            case 2:
                                Intent mainIntent2 = new Intent(CatalogActivity.this, PerformanceActivity.class);
                                startActivity(mainIntent2);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                break;

                            // Position 3 is the Favourites card, matching index 3 of strTitle and
                            // intImage.
                            case 3:
                                Intent mainIntent4= new Intent(CatalogActivity.this, FavouriteActivity.class);
                                startActivity(mainIntent4);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                break;
                            case 4:
                                Intent mainIntent5 = new Intent(CatalogActivity.this, MsSeriesActivity.class);
                                startActivity(mainIntent5);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                break;

                            default:
                                break;
                        }
                    }
                })
        );



    }
    /**
     * Runs after onCreate and on every return to this screen. The menu is rebuilt with init's
     * settings only when reuseMenu reports false. The menu rows are then looked up and given
     * listeners again, while the tiles and the grid are left as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //Side Menu
        if (!mainDelegate.reuseMenu(this)) {
            // Same configuration as in init, so a rebuilt menu looks and behaves like the first
            // one.
            mainDelegate.menu = new SlidingMenu(this);
            mainDelegate.menu.setMode(SlidingMenu.RIGHT);
            mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            mainDelegate.menu.setFadeDegree(0.35f);
            mainDelegate.menu.attachToActivity(CatalogActivity.this, SlidingMenu.SLIDING_CONTENT);
            mainDelegate.menu.setMenu(R.layout.sliding_menu);
        }

        //TextView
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

        //Linear Layout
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer CatalogActivity that already took over self from being
        // cleared by this older one's destruction.
        if (self == this) self = null;
    }

    //Start Activity

    private void startStandard()
    {
        // Each start helper follows the same pattern. overridePendingTransition comes right after
        // startActivity so the push-left animation applies to that transition.
        Intent mainIntent = new Intent(CatalogActivity.this, StandardActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startPerformance()
    {
        Intent mainIntent = new Intent(CatalogActivity.this, PerformanceActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startMsSeries()
    {
        Intent mainIntent = new Intent(CatalogActivity.this, MsSeriesActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startBazaar()
    {
        Intent mainIntent = new Intent(CatalogActivity.this, BazaarActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startReferences()
    {
        Intent mainIntent = new Intent(CatalogActivity.this, ReferencesActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startAlloy()
    {
        Intent mainIntent = new Intent(CatalogActivity.this, AlloyActivty.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startCatalog()
    {
        // Starts a new instance of this same class; the ll_Catalog case finishes the current one
        // first, so the screen is replaced rather than stacked.
        Intent mainIntent = new Intent(CatalogActivity.this, CatalogActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startAboutUs()
    {
        Intent mainIntent = new Intent(CatalogActivity.this, AboutActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startFavourite()
    {
        Intent mainIntent = new Intent(CatalogActivity.this, FavouriteActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    private void startSearch()
    {
        // Reads ACCESS_PASSWORD from the delegate's spsp with an empty default. Any non-empty
        // value opens search directly; an absent or empty value opens PasswordActivity with MODULE
        // set to SEARCH instead.
        String str = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");
        if (!str.equals(""))
        {
            Intent mainIntent = new Intent(CatalogActivity.this, SearchActivity.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
            Intent mainIntent = new Intent(CatalogActivity.this, PasswordActivity.class);
            mainIntent.putExtra("MODULE", "SEARCH");
            startActivity(mainIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    //Click Listener
    @Override
    public void onClick(View view) {
        // Most menu entries run finish, then toggle, then start. finish only marks this activity
        // as finishing, so the code after it still runs and the new screen opens while this one
        // closes.
        switch (view.getId())
        {
            case R.id.img_Menu:
                // Opens the menu when it is closed and closes it when it is open.
                mainDelegate.menu.toggle();
                break;

            case R.id.ll_Search:
                finish();
                mainDelegate.menu.toggle();
                startSearch();
                break;

            case R.id.ll_Home:
                // Finishes without starting anything, returning to whatever screen lies below on
                // the back stack.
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

            case R.id.ll_Favorites:
                finish();
                mainDelegate.menu.toggle();
                startFavourite();

                break;

            case R.id.img_search:
                // After search starts, the simulated ll_Home click finishes this screen, so search
                // replaces the catalog without toggling the menu.
                startSearch();
                ll_Home.callOnClick();
                break;

            case R.id.img_Back:
                // Leaves the same way as the hardware back key, through Exit_Activity.
                Exit_Activity();
                break;

            default:
                break;
        }
    }


    //On Key Down of Phone
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled and consumed by returning true; every
        // other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Exit_Activity();
            return true;
        }
        return false;
    }

    /**
     * Closes with a slide-right animation, the reverse direction of the push-left used when
     * opening screens.
     */
    private void Exit_Activity(){
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    //Card Adapter
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_Content;
            public TextView tv_Name;
            public CardView cardview;

            /**
             * Caches the card, image and title views so onBindViewHolder does not look them up
             * again. Turning off corner-overlap prevention stops CardView from adding extra inner
             * padding for its rounded corners.
             */
            public ViewHolder(View v) {
                super(v);
                cardview = v.findViewById(R.id.cardview);
                cardview.setPreventCornerOverlap(false);

                img_Content = v.findViewById(R.id.img_Content);
                tv_Name = v.findViewById(R.id.tv_Name);

            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_catalog, parent, false);

            // The view is inflated with attachToRoot false because the RecyclerView attaches each
            // item itself.
            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // The same position indexes both arrays. For example, position 2 binds
            // R.drawable.catalog with the title Performance Series, and the image is set through
            // the delegate's setImage.
            mainDelegate.setImage(holder.img_Content, intImage[position]);
            holder.tv_Name.setText(strTitle[position] );

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The card count comes from strTitle alone, so intImage must be at least as long.
            return strTitle.length;
        }
    }
}
