/*
 * Shows a two-column image grid split into titled sections, built from a JSON array passed in the
 * launching Intent, and opens a gallery of one section's images when a tile is tapped. init
 * flattens the input into one array where each titled entry is followed by the images from its
 * gallery lists. That flat array is the single source HeaderNumberedAdapter reads for view types,
 * binding, span sizes and section lookups. An entry counts as an image tile when it has
 * "gallery_cat_id" and as a section header otherwise. The back button and the back key both leave
 * through Exit_Activity with a slide-out transition.
 */
package com.galvitia.lbaluminium.Catalog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.TextViewHolder;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Standard_Sd_Activity extends AppCompatActivity implements View.OnClickListener{

    private TextView tv_Title;
    private ImageView img_Back;
    /**
     * Flat list of header and image entries, filled by init and handed to the adapter; it stays
     * null when DATA is empty or cannot be parsed.
     */
    private JSONArray jsonArray;

    private RecyclerView recyclerView;
    int count = 0;
    /**
     * Read from the TITLE extra and forwarded unchanged as the gallery's TITLE when a tile is
     * tapped.
     */
    String title;
    private ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<SimpleSectionedGridAdapter.Section>();

    private AppDelegate mainDelegate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_sd);
        // The cast requires the app's Application class to be AppDelegate or a subclass, otherwise
        // it throws ClassCastException here.
        mainDelegate = (AppDelegate) getApplication();
        // init must run after setContentView because it looks up views in that layout.
        init();
    }

    private void init(){

        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        recyclerView = findViewById(R.id.RecyclerView_grid_SD);

        try {
            if (intent != null) {
                // Any JSON parse error from here on jumps to the catch at the bottom, which leaves
                // the grid without an adapter.
                String strData = intent.getStringExtra("DATA");

                if (!strData.equals("")) {
                    JSONArray mJsonArray = new JSONArray(strData);

                    if(mJsonArray.length() > 0)
                    {

                        // Flatten: each titled section is followed by its gallery images
                        jsonArray = new JSONArray();
                        for (int i = 0; i < mJsonArray.length(); i++) {

                            JSONObject mJSONObject = new JSONObject(mJsonArray.getJSONObject(i).toString());

                            // An element with "title" becomes a header row; an element without one
                            // adds only its images, which then join the previous section.
                            if (mJSONObject.has("title")) {
                                // A titled element must also carry "id": get throws when the key
                                // is absent, and the catch below would abandon the whole build.
                                Log.d("DEBUG_APP", i+" : "+mJSONObject.get("title").toString()+" : " + mJSONObject.get("id").toString());
                                jsonArray.put(mJSONObject);
                            }

                            // The three gallery lists are appended in this fixed order (standard,
                            // then performance, then ms), so that order is the tile order within a
                            // section.
                            if(mJSONObject.has("standard_sd_gallery")){
                               JSONArray mArrayImage = new JSONArray(mJSONObject.get("standard_sd_gallery").toString());
                                if (mArrayImage.length() > 0) {
                                    for (int i2 = 0; i2 < mArrayImage.length(); i2++) {
                                        // Gallery entries must be JSON objects; one lacking
                                        // "gallery_cat_id" will later be treated as a header and
                                        // bound by its "title".
                                        JSONObject mJSONObjectImage = new JSONObject(mArrayImage.getJSONObject(i2).toString());
                                        jsonArray.put(mJSONObjectImage);
                                        }
                                    }
                                }

                            if(mJSONObject.has("performance_sd_gallery")){
                                JSONArray mArrayImage = new JSONArray(mJSONObject.get("performance_sd_gallery").toString());
                                if (mArrayImage.length() > 0) {
                                    for (int i2 = 0; i2 < mArrayImage.length(); i2++) {
                                        JSONObject mJSONObjectImage = new JSONObject(mArrayImage.getJSONObject(i2).toString());
                                        jsonArray.put(mJSONObjectImage);
                                    }

                                }
                            }

                            if(mJSONObject.has("ms_sd_gallery")){
                                JSONArray mArrayImage = new JSONArray(mJSONObject.get("ms_sd_gallery").toString());
                                if (mArrayImage.length() > 0) {
                                    for (int i2 = 0; i2 < mArrayImage.length(); i2++) {
                                        JSONObject mJSONObjectImage = new JSONObject(mArrayImage.getJSONObject(i2).toString());
                                        jsonArray.put(mJSONObjectImage);
                                    }

                                }
                            }
                        }

                        Log.d("SCREEN_POPUP",jsonArray.toString());


                        // Two columns: the span lookup below makes header rows take both, while
                        // image tiles take one each.
                        final GridLayoutManager manager = new GridLayoutManager(Standard_Sd_Activity.this, 2);
                        // Each cell gets 10 px on every side, so two neighbouring cells end up 20
                        // px apart.
                        recyclerView.addItemDecoration(new SpacesItemDecoration(10));

                        recyclerView.setLayoutManager(manager);

                        // The adapter only checks this view for null and does not place it among
                        // the rows.
                        View header = LayoutInflater.from(Standard_Sd_Activity.this).inflate(R.layout.header, recyclerView, false);

                        header.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        final HeaderNumberedAdapter adapter = new HeaderNumberedAdapter(header, jsonArray);
                        recyclerView.setAdapter(adapter);
                        // Example: a flat list of [header, img, img, img] lays out as a full-width
                        // header row, then two tiles side by side, then one tile alone.
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(final int position) {
                                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
                            }
                        });
                    }else{
                        // A parsed but empty array gets a non-cancelable dialog, so its button,
                        // which finishes the activity, is the only way out.
                        AlertDialog.Builder alert = new AlertDialog.Builder(Standard_Sd_Activity.this)
                                .setTitle("There is no content available");

                        alert.setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();
                            }
                        });
                        alert.show();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // img_Back is the only view registered with this listener.
        switch (v.getId()) {

            case R.id.img_Back:
                Exit_Activity();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed; every other key returns false without
        // reaching the superclass handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Exit_Activity();
            return true;
        }
        return false;
    }

    private void Exit_Activity() {
        finish();
        // Called right after finish so the slide-right animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.slideright_in,R.anim.slideright_out);
    }

    /**
     * Insets every item by the same amount on all four sides, so the gap between items is twice
     * the given space.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

        }
    }

    /**
     * Binds the flat array positionally: each position is either a header showing a title or a
     * tile showing an image. Tapping a tile opens the gallery with only that tile's section.
     */
    private class HeaderNumberedAdapter extends RecyclerView.Adapter<TextViewHolder> {

        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;

        private final View header;
        private JSONArray jsonArray = new JSONArray();
        private AppDelegate mainDelegate;
        /**
         * Shared by every tile's click listener; each click resets it and counts the same-section
         * tiles before the tapped one.
         */
        int c_position = 1;

        /**
         * Throws IllegalArgumentException for a null header; the array is kept as given, not
         * copied.
         */
        public HeaderNumberedAdapter(final View header,JSONArray mJsonArray) {
            jsonArray = mJsonArray;
            if (header == null) {
                throw new IllegalArgumentException("header may not be null");
            }
            this.header = header;
            mainDelegate = (AppDelegate) getApplication();
        }

        /**
         * A position is a header when its entry lacks "gallery_cat_id"; an out-of-range position
         * or other JSON error falls to the catch and reports false.
         */
        public boolean isHeader(int position) {

            try{

                if(jsonArray.getJSONObject(position).has("gallery_cat_id")){
                    return false;
                }else{
                    return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return false;
        }
        /**
         * Index among image entries only, found by subtracting the headers at or before the
         * position. Example for [H, I, I, H, I]: position 4 has headers at 0 and 3, so it returns
         * 2.
         */
        public int getPosition(int position){

            int count = 0;

            try{

                for(int i = 0; i < jsonArray.length(); i++){

                    if(!jsonArray.getJSONObject(i).has("gallery_cat_id")){
                        if(position >= i )
                            count += 1;
                    }
                }


            }catch (Exception e){
                e.printStackTrace();
            }

            return position - count;
        }

        // Number of section headers at or before the given position, i.e. the section index
        public int getSectionIndex(int position){

            // Example for [H, I, I, H, I]: position 2 gives 1 and position 4 gives 2, while an
            // image placed before any header gives 0. Each call scans the whole array.
            int count = 0;

            try{

                for(int i = 0; i < jsonArray.length(); i++){

                    if(!jsonArray.getJSONObject(i).has("gallery_cat_id")){
                        if(position >= i )
                            count += 1;
                    }
                }


            }catch (Exception e){
                e.printStackTrace();
            }

            return count;
        }
        @Override
        public int getItemViewType(int position) {
            return !isHeader(position) ? ITEM_VIEW_TYPE_ITEM : ITEM_VIEW_TYPE_HEADER;
        }

        @Override
        public TextViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

            View view = null;
            String type = "";

            try{
                // Tiles inflate item_new and headers inflate header_new; the string tag passed to
                // TextViewHolder differs with the type.
                if(viewType == ITEM_VIEW_TYPE_ITEM){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new, parent, false);
                    type = "lv";
                }else{
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_new, parent, false);
                    type = "et";
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return new TextViewHolder(view,type);
        }

        @Override
        public void onBindViewHolder(final TextViewHolder holder, final int position) {
            // Reset on every bind, so the value the gallery gets depends only on the counting done
            // in the click handler.
            c_position = 0;
            try{
                final JSONArray jsonArray_all = jsonArray;
                if(jsonArray_all.getJSONObject(position).has("gallery_cat_id")){

                        // Passes the entry's "image" value and the tile's view to the app
                        // delegate's download_Image.
                        mainDelegate.download_Image(jsonArray.getJSONObject(position).getString("image"), holder.imageView);

                        // Captured at bind time; because the listener is replaced on every bind, a
                        // recycled holder always reacts for its current position.
                        final int pos = position;
                        holder.imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                c_position = 0;
                                try {

                                    if (jsonArray != null) {
                                        if (jsonArray.length() > 0) {

                                            // Collect the images of the tapped item's section
                                            JSONArray jsonArray_new = new JSONArray();
                                            // Example for [H, A, B, H, C, D]: tapping B at 2 gives
                                            // section 1, so A and B are collected and c_position
                                            // ends at 1, B's index in the sent list.
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                if(jsonArray.getJSONObject(i).has("gallery_cat_id")){

                                                    if(getSectionIndex(pos) == getSectionIndex(i)){

                                                        Log.d("bzlv1","position="+pos+"Choose="+i);
                                                        if(pos > i){
                                                            c_position++;
                                                        }
                                                        JSONObject mJSONObject = new JSONObject(jsonArray_all.getJSONObject(i).toString());
                                                        Log.d("bzlv1",mJSONObject.toString());
                                                        if (mJSONObject.has("image")) {
                                                            jsonArray_new.put(mJSONObject.get("image").toString());
                                                        }

                                                    }
                                                }
                                            }

                                            Intent mIntent = new Intent(v.getContext(),GalleryActivity.class);
                                            mIntent.putExtra("DATA", jsonArray_new.toString());
                                            mIntent.putExtra("TITLE", title);
                                            // The start index is sent as a decimal string, not as
                                            // an int extra.
                                            mIntent.putExtra("POSITION", String.valueOf(c_position));
                                            v.getContext().startActivity(mIntent);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                }else{
                    // Headers show their "title"; if it is missing, getString throws and the catch
                    // leaves the text unchanged.
                    holder.textView.setText( jsonArray.getJSONObject(position).getString("title"));
                }


            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts headers and tiles alike, since both are rows of the flat array.
            return jsonArray.length();
        }
    }
}
