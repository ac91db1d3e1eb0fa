package com.galvitia.lbaluminium.Catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bazaar_Level2_Activity extends AppCompatActivity implements View.OnClickListener{
    public static Activity self;

    private AppDelegate mainDelegate;

    private LinearLayout ll_Search, ll_Home, ll_AboutUs, ll_Catalog, ll_Alloy, ll_Project, ll_Favorites;

    private TextView tv_Bazaar, tv_Standard, tv_Performance, tv_Ms, tv_Title;

    private ImageView img_Menu, img_search, img_Back;

    private RecyclerView mRecyclerView;

    private JSONArray jsonArray_Item;

    private String str_Field = "";

    private String image_link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazaar1);

        mainDelegate = (AppDelegate) getApplication();
        self=this;
        init();
    }


    private void init() {
        img_Menu = findViewById(R.id.img_Menu);       // toggles the sliding menu
        img_Menu.setOnClickListener(this);

        img_search=findViewById(R.id.img_search);  // opens search
        img_search.setOnClickListener(this);

        Intent localIntent = getIntent();

        img_Back=findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        tv_Title=findViewById(R.id.tv_Title);

        mRecyclerView = findViewById(R.id.recycleBazaar1);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(1000);
        mRecyclerView.getItemAnimator().setRemoveDuration(1000);
        mRecyclerView.getItemAnimator().setMoveDuration(1000);
        mRecyclerView.getItemAnimator().setChangeDuration(1000);
        mRecyclerView.addOnItemTouchListener(
                new AppDelegate.RecyclerItemClickListener(this, mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            if (jsonArray_Item != null && jsonArray_Item.length() > 0) {
                                startItem(jsonArray_Item.getJSONObject(position).toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );

        if (localIntent != null && localIntent.getStringExtra("IMAGE") != null) {
            image_link = localIntent.getStringExtra("IMAGE");
        }

        try {
            String data = mainDelegate.getData("Bazaar_Level2_Activity");
            if (!data.equals("")) {
                JSONObject jsonObject = new JSONObject(data);

                if (jsonObject.has("title"))
                    tv_Title.setText(jsonObject.get("title").toString());

                if (jsonObject.has("fields"))
                    str_Field = jsonObject.get("fields").toString();

                if (jsonObject.has("bazaar_item")) {
                    jsonArray_Item = new JSONArray(jsonObject.get("bazaar_item").toString());
                    mAdapter = new CardAdapter();
                    AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(mAdapter);
                    animationAdapter.setDuration(2000);
                    animationAdapter.setInterpolator(new OvershootInterpolator());
                    mRecyclerView.setAdapter(animationAdapter);
                }
            }

            if (localIntent != null && localIntent.hasExtra("Direct")) {
                startItem(localIntent.getStringExtra("Level3_DATA"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startItem(String str_Item) {
        if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {
            Intent intent = new Intent(Bazaar_Level2_Activity.this, PasswordActivity.class);
            intent.putExtra("MODULE", "BAZAAR");
            intent.putExtra("DATA", str_Item);
            intent.putExtra("FIELD", str_Field);
            intent.putExtra("IMAGE", image_link);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            Intent intent = new Intent(Bazaar_Level2_Activity.this, Bazaar_Level3_Activity.class);
            intent.putExtra("DATA", str_Item);
            intent.putExtra("FIELD", str_Field);
            intent.putExtra("IMAGE", image_link);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }



    private RecyclerView.Adapter mAdapter;

    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        @Override
        public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_standard_level1, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CardAdapter.ViewHolder holder, int position) {


            try {
                if (jsonArray_Item != null && jsonArray_Item.length() > 0) {
                    JSONObject jsonObject = new JSONObject(jsonArray_Item.getJSONObject(position).toString());
                    holder.tv_Name.setText("");
                    if (jsonObject.has("section_no")){
                        holder.tv_Name.setText(jsonObject.get("section_no").toString());
                    }



                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {

            if (jsonArray_Item != null) {
                return jsonArray_Item.length();
            } else {
                return 0;
            }

        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_Name;
            public CardView cardview;


            public ViewHolder(View itemView) {
                super(itemView);

                cardview = itemView.findViewById(R.id.cardview);
                cardview.setPreventCornerOverlap(false);


                tv_Name = itemView.findViewById(R.id.tv_Name);

            }
        }
    }

    private void startScreen(Class<?> screen){
        Intent intent = new Intent(Bazaar_Level2_Activity.this, screen);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }
    private void startSearch(){
       if (mainDelegate.spsp.getString("ACCESS_PASSWORD", "").equals("")) {
            Intent intent = new Intent(Bazaar_Level2_Activity.this, PasswordActivity.class);
            intent.putExtra("MODULE", "SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
           Intent intent = new Intent(Bazaar_Level2_Activity.this, SearchActivity.class);
           startActivity(intent);
           overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
       }



    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            case R.id.tv_Standard:
                mainDelegate.menu.toggle();
                startScreen(StandardActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.tv_Performance:
                mainDelegate.menu.toggle();
                startScreen(PerformanceActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.tv_Ms:
                mainDelegate.menu.toggle();
                startScreen(MsSeriesActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.tv_Bazaar:
                mainDelegate.menu.toggle();
                startScreen(BazaarActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.ll_Catalog:
                mainDelegate.menu.toggle();
                startScreen(CatalogActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.ll_Alloy:
                mainDelegate.menu.toggle();
                startScreen(AlloyActivty.class);
                ll_Home.callOnClick();
                break;
            case R.id.ll_Project:
                mainDelegate.menu.toggle();
                startScreen(ReferencesActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.ll_AboutUs:
                mainDelegate.menu.toggle();
                startScreen(AboutActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.ll_Favorites:
                mainDelegate.menu.toggle();
                startScreen(FavouriteActivity.class);
                ll_Home.callOnClick();
                break;
            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();
                break;
            case R.id.ll_Home:
               finish();

                if (CatalogActivity.self != null) {
                    CatalogActivity.self.finish();
                }
                if (BazaarActivity.self != null) {
                    BazaarActivity.self.finish();
                }
                if (Bazaar_Level1_Activity.self != null) {
                    Bazaar_Level1_Activity.self.finish();
                }
                break;
            case R.id.img_search:   // opens search
                startSearch();
                ll_Home.callOnClick();
                break;
            case R.id.img_Back:
                Exit_Activity();
                break;

        }
    }


    @Override
    protected void onResume() {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (self == this) self = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();

            return true;
        }else {
            return false;
        }
    }

    private void Exit_Activity() {
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);

    }
}
