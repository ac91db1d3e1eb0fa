/*
 * Shows a full-screen, swipeable gallery of photos passed in as a JSON array string. init reads
 * the title, the photo array (extra DATA) and the starting index (extra POSITION) from the
 * launching intent, then gives the inner pager adapter access to that array. The adapter builds
 * one zoomable page per element and asks the application delegate to download that element's image
 * into it. A page-change listener keeps the "n of total" counter and the selected index in step
 * with swiping. The close button and the back key both finish the activity, each with its own exit
 * animation.
 */
package com.galvitia.lbaluminium.Gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.utils.TouchImageView;

import org.json.JSONArray;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener{

    private AppDelegate mainDelegate = null;

    private TextView tv_title;
    private TextView tv_total;
    private ImageView img_x;
    private ViewPager viewPager_Gallery;
    CustomPagerAdapter_Content mCustomPagerAdapter;
    private String title;
    private JSONArray jsonArray_Photos = new JSONArray();
    /**
     * Index of the page being shown; set from the POSITION extra before the adapter exists, and
     * afterwards by every page change.
     */
    private int intSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mainDelegate = (AppDelegate) getApplication();

        init();
    }

    private void init() {
        Intent intent = getIntent();

        title = intent.getStringExtra("TITLE");
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        tv_total = findViewById(R.id.tv_total);

        viewPager_Gallery = findViewById(R.id.viewPager_Gallery);
        viewPager_Gallery.setBackgroundColor(Color.WHITE);
        viewPager_Gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                intSelected = position;
                // Positions are zero-based, so the first page reads "1 of N" for N photos.
                tv_total.setText(position + 1 + " of " + jsonArray_Photos.length());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        img_x = findViewById(R.id.img_x);
        img_x.setOnClickListener(this);

        if (intent != null) {
            try {
                // If DATA or POSITION is missing, getStringExtra returns null and toString throws;
                // the catch keeps the empty array and index 0, so the pager shows no pages instead
                // of crashing. A failure on POSITION keeps any array already parsed.
                jsonArray_Photos = new JSONArray(intent.getStringExtra("DATA").toString());
                intSelected = Integer.parseInt(intent.getStringExtra("POSITION").toString());
                Log.d("bzlv1", jsonArray_Photos.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is built after the array is parsed, and getCount reads jsonArray_Photos
        // directly rather than a copy.
        mCustomPagerAdapter = new CustomPagerAdapter_Content(this);
        viewPager_Gallery.setAdapter(mCustomPagerAdapter);

        tv_total.setText("1 of " + jsonArray_Photos.length());
        // Must follow setAdapter, since the pager can only move to a page its adapter reports.
        viewPager_Gallery.setCurrentItem(intSelected);
        mCustomPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_x:
                finish();
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Exit_Activity();
            return true;
        } else {
            return false;
        }
    }

    private void Exit_Activity() {
        finish();
        // The back key leaves with a slide-right animation, unlike the close button's
        // slide-to-bottom.
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Reads the enclosing activity's jsonArray_Photos and mainDelegate directly, so it only works
     * as an inner instance of this activity.
     */
    public class CustomPagerAdapter_Content extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        /**
         * Holds only the view of the most recently instantiated page; each call to instantiateItem
         * replaces it.
         */
        TouchImageView imageView;

        public CustomPagerAdapter_Content(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (jsonArray_Photos != null)
                return jsonArray_Photos.length();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the inflated page itself, so an identity
            // check is enough; the cast requires item_photos_zoom's root to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.item_photos_zoom, container, false);

            imageView = itemView.findViewById(R.id.tiv_Photos);
            ProgressBar pg = itemView.findViewById(R.id.pager_loading);

            try {
                // Each array element is taken as the image address, and the delegate gets the
                // page's progress bar along with the image view.
                mainDelegate.download_TouchImage_withLoading(jsonArray_Photos.get(position).toString(), imageView, pg);
                Log.d("imageView",imageView.getDrawable().toString() +"="+ (imageView.getDrawable() == null));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page must be added to the container before it is returned; destroyItem later
            // removes this same view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((RelativeLayout) object));
        }
    }
}
