/*
 * Lets the user find a catalog entry in one of two ways: by typing a section number, or by
 * narrowing a product group by type and thickness. It then opens the chain of catalog screens that
 * leads to the match and closes itself. Four catalogs, stored as JSON text under the keys BAZAAR,
 * STANDARD, PERFORMANCE and MS, are read once in onCreate. They are kept both as raw strings, used
 * for substring checks and fresh parses, and as parsed arrays for the section search. A section
 * search runs search_section_no2 inside SearchTask, which leaves the matched path in shared fields
 * that onPostExecute turns into intents. The filter path refills jsonArray_Product for whichever
 * picker panel opened last, and search() builds the result list from the bln_ flags and button
 * labels.
 */
package com.galvitia.lbaluminium.Search;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Catalog.BazaarActivity;
import com.galvitia.lbaluminium.Catalog.Bazaar_Level1_Activity;
import com.galvitia.lbaluminium.Catalog.CatalogActivity;
import com.galvitia.lbaluminium.Catalog.MsSeriesActivity;
import com.galvitia.lbaluminium.Catalog.MsSeries_Level1_Activity;
import com.galvitia.lbaluminium.Catalog.MsSeries_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.PerformanceActivity;
import com.galvitia.lbaluminium.Catalog.Performance_Level1_Activity;
import com.galvitia.lbaluminium.Catalog.Performance_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.StandardActivity;
import com.galvitia.lbaluminium.Catalog.Standard_Level1_Activity;
import com.galvitia.lbaluminium.Catalog.Standard_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.Standard_Sd_Activity;
import com.galvitia.lbaluminium.Gallery.GalleryActivity;
import com.galvitia.lbaluminium.Password.PasswordActivity;
import com.galvitia.lbaluminium.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the buttons, images and section field bound in init,
 * and routes every tap through the single onClick switch below.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Application object cast in onCreate; it supplies the stored catalog strings through spsp,
     * the keyboard helpers, sortJsonArray, the RecyclerItemClickListener class and the side menu
     * used below.
     */
    private AppDelegate mainDelegate;

    private MaterialEditText et_Section_no ;
    private Button btn_Search,btn_Product,btn_Type,btn_Glass_Thickness;
    private ImageView img_reset,img_Back,
        img_product_Back,img_type_Back,img_thickness_Back,img_result_Back;

    /**
     * Picker and result panels. Each picker is shown by its button and hidden by its back image or
     * by picking an entry; the result panel is shown by search() and hidden only by
     * img_result_Back.
     */
    private RelativeLayout rl_product,rl_type,rl_thickness,rl_result;

    private SearchTask searchTask;
    private Handler handler;

    /**
     * One list per panel: product, type, thickness and result. mAdapter is reused for whichever
     * panel was built last and is only held so the animation wrapper can take it.
     */
    private RecyclerView mRecyclerView,mRecyclerView1,mRecyclerView2,mRecyclerView3;
    private RecyclerView.Adapter mAdapter;
    /**
     * Tap listener attached to the result list by the latest search(), kept so the next search()
     * can detach it first.
     */
    private RecyclerView.OnItemTouchListener mResultListener;
    /**
     * Shared list backing whichever picker or result panel was built most recently. The panels'
     * tap listeners read this field at tap time, so a tapped position only maps to the right entry
     * while the field still holds that panel's list.
     */
    private JSONArray jsonArray_Product;

    /**
     * Catalog JSON text exactly as stored. Besides being parsed, it is searched as plain text so
     * that a catalog that cannot contain a section number is never walked.
     */
    private String BAZAAR;
    private String PERFORMANCE;
    private String STANDARD;
    private String MS;

    /**
     * Parsed catalogs from onCreate. When one fails to parse, it and every catalog parsed after it
     * stay null; the section searches check for null before walking.
     */
    JSONArray jsonObject_BAZAAR   =null,
        jsonObject_STANDARD   =null,
        jsonObject_PERFORMACE=null,
        jsonObject_MS         =null;
    /**
     * Copies of the group, product and item or gallery-category list on the path to the last
     * match, passed to the catalog screens as JSON strings. Each lv1 value wraps a single group in
     * a one-element array.
     */
    JSONArray jsonObject_BAZAAR_lv1   =null;    JSONObject jsonObject_BAZAAR_lv2   =null;    JSONObject jsonObject_BAZAAR_lv3   =null;
    JSONArray  jsonObject_STANDARD_lv1=null;    JSONObject jsonObject_STANDARD_lv2=null;     JSONArray  jsonObject_STANDARD_lv3  =null;    JSONObject jsonObject_STANDARD_lv4 =null;
    JSONArray  jsonObject_PERFORMACE_lv1 =null; JSONObject jsonObject_PERFORMACE_lv2=null;   JSONArray  jsonObject_PERFORMACE_lv3=null;   JSONObject jsonObject_PERFORMACE_lv4 =null;
    JSONArray  jsonObject_MS_lv1         =null; JSONObject jsonObject_MS_lv2        =null;  JSONArray  jsonObject_MS_lv3        =null;  JSONObject jsonObject_MS_lv4 =null;
    /**
     * The fields object of the matched Bazaar product, sent as FIELD.
     */
    JSONObject jsonObject_Fields         =null;

    /**
     * Set when a Product, Type or Thickness entry has been picked. The Type and Thickness panels
     * and search() filter on a button label only while its flag is true, because the labels
     * themselves still read "Type" or "Thickness" when nothing is chosen.
     */
    private boolean bln_product=false;
    private boolean bln_type=false;
    private boolean bln_thickness=false;

    /**
     * Tag of the last section search: "empty", "BAZAAR", "STANDARD", "PERFORMACE" or "MS".
     * onPostExecute branches on these exact strings, so a new tag must be handled on both sides
     * with the same spelling.
     */
    String catalog="empty";

    /**
     * Matched Performance product, its matched gallery category, and the matched image's index in
     * that category's gallery. search_section_no2 fills them, and onPostExecute reads them for the
     * screen title and the gallery intent.
     */
    private JSONObject jsonObject_PERFORMACE_item_New=null;
    private JSONObject jsonObject_PERFORMACE_item_data_New=null;
    private int intPERFORMACE=0;

    /**
     * Same trio for an MS match.
     */
    private JSONObject jsonObject_MS_item_New=null;
    private JSONObject jsonObject_MS_item_data_New=null;
    private int intMS=0;

    /**
     * Same trio for a Standard match.
     */
    private JSONObject jsonObject_STANDARD_item_New=null;
    private JSONObject jsonObject_STANDARD_item_data_New=null;
    private int intSTANDARD=0;

    /**
     * Runnable that calls the synchronous lookup, search_section_no, when it runs.
     */
    private Runnable search_section_no=new Runnable() {
        @Override
        public void run() {
            search_section_no();
        }
    };

    /**
     * Shown by SearchTask.onPreExecute, then dismissed by onPostExecute or by noResult.
     */
    private ProgressDialog progressDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must be assigned before the preferences are read below, as spsp is reached through it.
        mainDelegate  = (AppDelegate)SearchActivity.this.getApplication();
        try {
            // A missing key falls back to "[]", so a catalog that was never saved behaves as an
            // empty array rather than failing to parse.
            BAZAAR=mainDelegate.spsp.getString("BAZAAR", "[]");
            PERFORMANCE=mainDelegate.spsp.getString("PERFORMANCE", "[]");
            STANDARD=mainDelegate.spsp.getString("STANDARD", "[]");
            MS=mainDelegate.spsp.getString("MS", "[]");

            // Parsed in this order inside one try block. A JSONException skips the remaining
            // parses and leaves those arrays, and jsonArray_Product, null.
            jsonObject_BAZAAR = new JSONArray(BAZAAR);
            jsonObject_STANDARD = new JSONArray(STANDARD);
            jsonObject_PERFORMACE = new JSONArray(PERFORMANCE);
            jsonObject_MS = new JSONArray(MS);

            // A separate parse of the Standard text, so the starting product list never shares
            // objects with jsonObject_STANDARD.
            jsonArray_Product=new JSONArray(new JSONArray(STANDARD).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the catalogs are loaded; it touches only views, dialogs and the selection
        // flags.
        init();
    }

    /**
     * Binds the views and returns the screen to its starting state. img_reset calls it again,
     * which replaces the Handler and ProgressDialog, empties the section field, restores the
     * button labels and flags, and disables Type and Thickness. Panels already open and lists
     * already built are left as they are.
     */
    private void init(){
        handler=new Handler();
        progressDialog=new ProgressDialog(SearchActivity.this);

        et_Section_no=findViewById(R.id.et_section_no);
        et_Section_no.setText("");
        et_Section_no.setOnClickListener(this);
        // Enter or any of the listed IME actions only hides the keyboard and consumes the event. A
        // search starts only from btn_Search.
        et_Section_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mainDelegate.hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });

        btn_Search=findViewById(R.id.btn_Search);
        btn_Search.setOnClickListener(this);

        btn_Product=findViewById(R.id.btn_Product);
        btn_Product.setText("Product");
        btn_Product.setOnClickListener(this);

        btn_Type=findViewById(R.id.btn_Type);
        btn_Type.setText("Type");
        btn_Type.setOnClickListener(this);

        btn_Glass_Thickness=findViewById(R.id.btn_Glass_Thickness);
        btn_Glass_Thickness.setText("Thickness");
        btn_Glass_Thickness.setOnClickListener(this);

        // Type and Thickness stay disabled until the Product panel has been opened, because both
        // lists are built from the chosen product group.
        btn_Glass_Thickness.setEnabled(false);
        btn_Type.setEnabled(false);

        img_reset=findViewById(R.id.img_reset);
        img_reset.setOnClickListener(this);

        img_Back=findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        img_product_Back=findViewById(R.id.img_product_Back);
        img_product_Back.setOnClickListener(this);

        img_type_Back=findViewById(R.id.img_type_Back);
        img_type_Back.setOnClickListener(this);

        img_thickness_Back=findViewById(R.id.img_thickness_Back);
        img_thickness_Back.setOnClickListener(this);

        img_result_Back=findViewById(R.id.img_result_Back);
        img_result_Back.setOnClickListener(this);

        rl_product=findViewById(R.id.rl_product);
        rl_type=findViewById(R.id.rl_type);
        rl_thickness=findViewById(R.id.rl_thickness);
        rl_result=findViewById(R.id.rl_result);

        // With the flags cleared, the Type and Thickness panels and search() ignore the button
        // labels until new choices are made.
        bln_product=false;
        bln_type=false;
        bln_thickness=false;
    }

    /**
     * Section search run off the main thread by SearchTask. It checks Bazaar, Standard,
     * Performance and MS in that order and returns at the first item whose section_no equals the
     * padded input. On the way it stores the path to that item in the lv and *_New fields and sets
     * catalog. Any JSONException, such as a missing key in a visited entry, ends the search with
     * "empty", because catalog is set only just before a successful return.
     */
    private String search_section_no2(){
        catalog="empty";
        // Fresh empty objects and zero indices, so no value from an earlier search leaks into a
        // catalog that does not match this time.
        jsonObject_PERFORMACE_item_New=new JSONObject();
        jsonObject_PERFORMACE_item_data_New= new JSONObject();
        intPERFORMACE=0;

        jsonObject_MS_item_New=new JSONObject();
        jsonObject_MS_item_data_New= new JSONObject();
        intMS=0;

        jsonObject_STANDARD_item_New=new JSONObject();
        jsonObject_STANDARD_item_data_New= new JSONObject();
        intSTANDARD=0;
        try {
            // Section numbers are stored left-padded with zeros to five digits
            String strSearch="";
            // Example: input "123" has length 3, so the loop adds two zeros and the key becomes
            // "00123". Input of five or more characters is used unchanged, and a space counts as a
            // character.
            if(et_Section_no.getText().toString().length()<5){
                for(int i=0;i<5-et_Section_no.getText().toString().length();i++){
                    strSearch+="0";
                }
            }
            // The walk starts only if the quoted key occurs in the raw Bazaar text. A number that
            // appears only inside a longer value is skipped without parsing; the exact decision is
            // still the section_no comparison below.
            if(BAZAAR.contains("\""+strSearch+et_Section_no.getText().toString()+"\"")){
                if(jsonObject_BAZAAR!=null && jsonObject_BAZAAR.length()>0){
                    for(int i=0;i<jsonObject_BAZAAR.length();i++){
                        JSONArray jsonArray_bazaar_product=jsonObject_BAZAAR.getJSONObject(i).getJSONArray("bazaar_product");
                        for(int j=0;j<jsonArray_bazaar_product.length();j++){
                            JSONObject jsonObject1 = jsonArray_bazaar_product.getJSONObject(j);
                            for (int k1=0;k1<jsonObject1.getJSONArray("bazaar_item").length();k1++){
                               // Each bazaar_item visited, reached through jsonObject_BAZAAR, gets
                               // an Image_new key holding its product's image. Copies taken later
                               // from that array therefore carry the key for the items scanned so
                               // far.
                               jsonObject1.getJSONArray("bazaar_item").getJSONObject(k1).put("Image_new",jsonObject1.getString("image"));
                                JSONObject jsonObject_SubLevel1=jsonObject1.getJSONArray("bazaar_item").getJSONObject(k1);
                                if(jsonObject_SubLevel1.getString("section_no").equals(strSearch+et_Section_no.getText().toString())){
                                    // The group is copied by re-parsing its text inside brackets,
                                    // giving a one-element array. lv2 is a re-parsed copy of the
                                    // product, and FIELD comes from its fields object; if that
                                    // object is absent, a JSONException ends the search as
                                    // "empty".
                                    jsonObject_BAZAAR_lv1 = new JSONArray("["+jsonObject_BAZAAR.getJSONObject(i).toString()+"]");
                                    jsonObject_BAZAAR_lv2=new JSONObject(jsonArray_bazaar_product.getJSONObject(j).toString());
                                    jsonObject_Fields = jsonObject_BAZAAR_lv2.getJSONObject("fields");

                                    // image_new is set before lv3 is copied, so the stored item
                                    // carries the product image under both key spellings.
                                    jsonObject_SubLevel1.put("image_new",jsonObject1.getString("image"));
                                    jsonObject_BAZAAR_lv3=new JSONObject(jsonObject_SubLevel1.toString());

                                    catalog = "BAZAAR";
                                    return catalog;
                                }///// End section_no
                            } ///// End bazaar_item
                        }///// End bazaar_product
                    }///// End bazaar
                }
            }
            // Reached only when Bazaar produced no match, since a Bazaar match has already
            // returned.
            if(catalog.equals("empty")){
                boolean bln_Standard=false;
                boolean bln_Performance=false;
                boolean bln_MS=false;

                // Standard is walked when the quoted key occurs in its text or when the whole text
                // equals the bare key.
                if(STANDARD.contains("\""+strSearch+et_Section_no.getText().toString()+"\"") || STANDARD.equals(strSearch+et_Section_no.getText().toString())){
                    bln_Standard=true;
                }

                if(bln_Standard==true){
                    if(jsonObject_STANDARD!=null && jsonObject_STANDARD.length()>0){
                        for(int i=0;i<jsonObject_STANDARD.length();i++){
                            // Works on a re-parsed copy of each group. lv1 is built only once a
                            // match is found, whereas the Performance and MS walks set it for
                            // every group they visit.
                            JSONObject jsonObject_array_STANDARD_lv1=new JSONObject(jsonObject_STANDARD.getJSONObject(i).toString());
                            JSONArray jsonObject_STANDARD_item = jsonObject_array_STANDARD_lv1.getJSONArray("standard_product");
                            for(int k1=0;k1<jsonObject_STANDARD_item.length();k1++){
                                JSONObject jsonObject_STANDARD_item_data = jsonObject_STANDARD_item.getJSONObject(k1);
                                for(int k2=0;k2<jsonObject_STANDARD_item_data.getJSONArray("standard_sd_gallery_category").length();k2++){
                                    JSONObject jsonObject_STANDARD_item_SubData=jsonObject_STANDARD_item_data.getJSONArray("standard_sd_gallery_category").getJSONObject(k2);
                                    for(int k3=0;k3<jsonObject_STANDARD_item_SubData.getJSONArray("standard_sd_gallery").length();k3++){
                                        // A match at gallery index k3, inside category k2 of
                                        // product k1. lv3 copies the product's whole category
                                        // list; the *_New fields keep the product and the matched
                                        // category, which onPostExecute uses for the title and the
                                        // gallery images.
                                        if(jsonObject_STANDARD_item_SubData.getJSONArray("standard_sd_gallery").getJSONObject(k3).getString("section_no").equals(strSearch+et_Section_no.getText().toString())){
                                            jsonObject_STANDARD_lv1=new JSONArray("["+jsonObject_STANDARD.getJSONObject(i).toString()+"]");
                                            jsonObject_STANDARD_lv2=new JSONObject(jsonObject_STANDARD_item_data.toString());
                                            jsonObject_STANDARD_lv3=new JSONArray(jsonObject_STANDARD_item_data.getJSONArray("standard_sd_gallery_category").toString());

                                            jsonObject_STANDARD_item_New=jsonObject_STANDARD_item_data;
                                            jsonObject_STANDARD_item_data_New=jsonObject_STANDARD_item_SubData;
                                            intSTANDARD=k3;

                                            catalog = "STANDARD";

                                            return  catalog;
                                        }///// End section_no
                                    }
                                }///// End standard_sd_gallery_category
                            }///// End standard_product
                        }///// End Standard
                    }
                }
                // The Performance and MS flags are computed only after the Standard walk found
                // nothing. Performance is walked first, so a number present in both catalogs
                // resolves to Performance.
                if(PERFORMANCE.contains("\""+strSearch+et_Section_no.getText().toString()+"\"") || PERFORMANCE.equals(strSearch+et_Section_no.getText().toString())){
                    bln_Performance=true;
                }
                if(MS.contains("\""+strSearch+et_Section_no.getText().toString()+"\"") || MS.equals(strSearch+et_Section_no.getText().toString())){
                    bln_MS=true;
                }

                if(bln_Performance==true){
                    if(jsonObject_PERFORMACE!=null && jsonObject_PERFORMACE.length()>0){
                        for(int i=0;i<jsonObject_PERFORMACE.length();i++){
                            JSONObject jsonObject_array_performance_lv1=new JSONObject(jsonObject_PERFORMACE.getJSONObject(i).toString());
                            JSONArray jsonObject_PERFORMANCE_item = jsonObject_array_performance_lv1.getJSONArray("performance_product");
                            // Assigned for every group before its products are scanned, so on a
                            // match it holds the group being scanned.
                            jsonObject_PERFORMACE_lv1=new JSONArray("["+jsonObject_PERFORMACE.getJSONObject(i).toString()+"]");
                            for(int k1=0;k1<jsonObject_PERFORMANCE_item.length();k1++) {
                                JSONObject jsonObject_PERFORMANCE_item_data = jsonObject_PERFORMANCE_item.getJSONObject(k1);
                                for (int k2 = 0; k2 < jsonObject_PERFORMANCE_item_data.getJSONArray("performance_sd_gallery_category").length(); k2++) {
                                    JSONObject jsonObject_PERFORMANCE_item_SubData = jsonObject_PERFORMANCE_item_data.getJSONArray("performance_sd_gallery_category").getJSONObject(k2);
                                    for (int k3 = 0; k3 < jsonObject_PERFORMANCE_item_SubData.getJSONArray("performance_sd_gallery").length(); k3++) {
                                        if (jsonObject_PERFORMANCE_item_SubData.getJSONArray("performance_sd_gallery").getJSONObject(k3).getString("section_no").equals(strSearch + et_Section_no.getText().toString())) {
                                            jsonObject_PERFORMACE_lv2 = new JSONObject(jsonObject_PERFORMANCE_item_data.toString());
                                            jsonObject_PERFORMACE_lv3 = new JSONArray(jsonObject_PERFORMANCE_item_data.getJSONArray("performance_sd_gallery_category").toString());

                                            jsonObject_PERFORMACE_item_New=jsonObject_PERFORMANCE_item_data;
                                            jsonObject_PERFORMACE_item_data_New=jsonObject_PERFORMANCE_item_SubData;
                                            // Example: if the matching category's gallery has four
                                            // images and the match is the third, k3 is 2, which
                                            // onPostExecute later sends as POSITION "2".
                                            intPERFORMACE=k3;
                                            // onPostExecute tests for this same spelling.
                                            catalog = "PERFORMACE";

                                            return  catalog;
                                        }///// End section_no
                                    }
                                }///// End performance_sd_gallery_category
                            }///// End performance_product
                        }
                    }
                }
                // Same walk over the ms_product, ms_sd_gallery_category and ms_sd_gallery keys,
                // reached only when no earlier catalog returned a match.
                if(bln_MS==true){
                    if(jsonObject_MS!=null && jsonObject_MS.length()>0){
                        for(int i=0;i<jsonObject_MS.length();i++){
                            JSONObject jsonObject_array_ms=new JSONObject(jsonObject_MS.getJSONObject(i).toString());
                            JSONArray jsonObject_MS_item = jsonObject_array_ms.getJSONArray("ms_product");
                            jsonObject_MS_lv1=new JSONArray("["+jsonObject_MS.getJSONObject(i).toString()+"]");
                            for(int k1=0;k1<jsonObject_MS_item.length();k1++) {
                                JSONObject jsonObject_MS_item_data = jsonObject_MS_item.getJSONObject(k1);
                                for (int k2 = 0; k2 < jsonObject_MS_item_data.getJSONArray("ms_sd_gallery_category").length(); k2++) {
                                    JSONObject jsonObject_MS_item_SubData = jsonObject_MS_item_data.getJSONArray("ms_sd_gallery_category").getJSONObject(k2);
                                    for (int k3 = 0; k3 < jsonObject_MS_item_SubData.getJSONArray("ms_sd_gallery").length(); k3++) {
                                        if (jsonObject_MS_item_SubData.getJSONArray("ms_sd_gallery").getJSONObject(k3).getString("section_no").equals(strSearch + et_Section_no.getText().toString())) {
                                            jsonObject_MS_lv2 = new JSONObject(jsonObject_MS_item_data.toString());
                                            jsonObject_MS_lv3 = new JSONArray(jsonObject_MS_item_data.getJSONArray("ms_sd_gallery_category").toString());

                                            jsonObject_MS_item_New=jsonObject_MS_item_data;
                                            jsonObject_MS_item_data_New=jsonObject_MS_item_SubData;

                                            intMS=k3;

                                            catalog = "MS";

                                            return  catalog;
                                        }///// End section_no
                                    }
                                }///// End ms_sd_gallery_category
                            }///// End ms_product
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No match in any catalog, or a JSONException, leaves catalog at "empty".
        return  catalog;
    }

    // Looks up the section number on the calling thread and opens the matching catalog screens directly
    private void search_section_no(){
        // Walks the catalogs in the same order as search_section_no2. On the first match it
        // launches the screens itself and finishes this activity. With no match it falls through
        // to noResult; a JSONException is only printed, and no dialog appears.
        try {
            String strSearch="";
            if(et_Section_no.getText().toString().length()<5){
                for(int i=0;i<5-et_Section_no.getText().toString().length();i++){
                    strSearch+="0";
                }
            }
            // Unlike search_section_no2, this test accepts the unquoted key anywhere in the text,
            // so a longer value that contains the padded number still starts a walk. Only the
            // section_no comparison decides the match. The quoted equals alternative holds only if
            // the whole text is that one quoted string.
            if(BAZAAR.contains(strSearch+et_Section_no.getText().toString()) || BAZAAR.equals("\""+strSearch+et_Section_no.getText().toString()+"\"")){
                Log.d("asda","--BAZAAR");
                if(jsonObject_BAZAAR!=null && jsonObject_BAZAAR.length()>0){
                    for(int i=0;i<jsonObject_BAZAAR.length();i++){
                        JSONArray jsonArray_bazaar_product=jsonObject_BAZAAR.getJSONObject(i).getJSONArray("bazaar_product");
                        for(int j=0;j<jsonArray_bazaar_product.length();j++){
                            JSONObject jsonObject1 = jsonArray_bazaar_product.getJSONObject(j);
                            for (int k1=0;k1<jsonObject1.getJSONArray("bazaar_item").length();k1++){
                                jsonObject1.getJSONArray("bazaar_item").getJSONObject(k1).put("Image_new",jsonObject1.getString("image"));
                                JSONObject jsonObject_SubLevel1=jsonObject1.getJSONArray("bazaar_item").getJSONObject(k1);
                                if(jsonObject_SubLevel1.getString("section_no").equals(strSearch+et_Section_no.getText().toString())){
                                    jsonObject_BAZAAR_lv1 = new JSONArray("["+jsonObject_BAZAAR.getJSONObject(i).toString()+"]");
                                    jsonObject_BAZAAR_lv2=new JSONObject(jsonArray_bazaar_product.getJSONObject(j).toString());
                                    jsonObject_Fields = jsonObject_BAZAAR_lv2.getJSONObject("fields");

                                    jsonObject_SubLevel1.put("image_new",jsonObject1.getString("image"));
                                    jsonObject_BAZAAR_lv3=new JSONObject(jsonObject_SubLevel1.toString());

                                    catalog = "BAZAAR";
                                    // The catalog screen and the Bazaar list are launched before
                                    // the detail, which is started last. Level1 here receives the
                                    // whole one-element group as DATA, whereas the SearchTask path
                                    // sends only the group id as DATA_id.
                                    startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                                    startActivity(new Intent(SearchActivity.this,BazaarActivity.class));

                                    Intent intentDetail = new Intent(SearchActivity.this,Bazaar_Level1_Activity.class);
                                    intentDetail.putExtra("DATA",jsonObject_BAZAAR_lv1.toString());
                                    intentDetail.putExtra("Level2_DATA",jsonObject_BAZAAR_lv2.toString());
                                    intentDetail.putExtra("Level3_DATA",jsonObject_BAZAAR_lv3.toString());
                                    intentDetail.putExtra("FIELD",jsonObject_Fields.toString());
                                    intentDetail.putExtra("Direct","1");
                                    startActivity(intentDetail);
                                    Exit_Activity();
                                    return;
                                }///// End section_no
                            } ///// End bazaar_item
                        }///// End bazaar_product
                    }///// End bazaar
                }
            }
            // Uses the same text test as the Bazaar block and is reached only when Bazaar did not
            // return.
            if(STANDARD.contains(strSearch+et_Section_no.getText().toString()) || STANDARD.equals("\""+strSearch+et_Section_no.getText().toString()+"\"")){
                Log.d("asda","--STANDARD");
                if(jsonObject_STANDARD!=null && jsonObject_STANDARD.length()>0){
                    for(int i=0;i<jsonObject_STANDARD.length();i++){
                        JSONObject jsonObject_array_STANDARD_lv1=new JSONObject(jsonObject_STANDARD.getJSONObject(i).toString());
                        JSONArray jsonObject_STANDARD_item = jsonObject_array_STANDARD_lv1.getJSONArray("standard_product");
                        for(int k1=0;k1<jsonObject_STANDARD_item.length();k1++){
                            JSONObject jsonObject_STANDARD_item_data = jsonObject_STANDARD_item.getJSONObject(k1);
                            for(int k2=0;k2<jsonObject_STANDARD_item_data.getJSONArray("standard_sd_gallery_category").length();k2++){
                                JSONObject jsonObject_STANDARD_item_SubData=jsonObject_STANDARD_item_data.getJSONArray("standard_sd_gallery_category").getJSONObject(k2);
                                for(int k3=0;k3<jsonObject_STANDARD_item_SubData.getJSONArray("standard_sd_gallery").length();k3++){
                                    if(jsonObject_STANDARD_item_SubData.getJSONArray("standard_sd_gallery").getJSONObject(k3).getString("section_no").equals(strSearch+et_Section_no.getText().toString())){
                                        jsonObject_STANDARD_lv1=new JSONArray("["+jsonObject_STANDARD.getJSONObject(i).toString()+"]");
                                        jsonObject_STANDARD_lv2=new JSONObject(jsonObject_STANDARD_item_data.toString());
                                        jsonObject_STANDARD_lv3=new JSONArray(jsonObject_STANDARD_item_data.getJSONArray("standard_sd_gallery_category").toString());

                                        catalog = "STANDARD";
                                        // Launches six screens in order: catalog, Standard list,
                                        // the group (lv1), the product (lv2), the product's
                                        // category list (lv3) titled with the product title, and
                                        // finally the gallery.
                                        startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                                        startActivity(new Intent(SearchActivity.this,StandardActivity.class));

                                        Intent intentDetail = new Intent(SearchActivity.this,Standard_Level1_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_STANDARD_lv1.toString());
                                        startActivity(intentDetail);

                                        intentDetail = new Intent(SearchActivity.this,Standard_Level2_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_STANDARD_lv2.toString());
                                        startActivity(intentDetail);

                                        intentDetail = new Intent(SearchActivity.this,Standard_Sd_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_STANDARD_lv3.toString());
                                        intentDetail.putExtra("TITLE",jsonObject_STANDARD_item_data.getString("title"));
                                        startActivity(intentDetail);

                                        intentDetail=new Intent(SearchActivity.this, GalleryActivity.class);
                                        // Gallery DATA is a JSON array of the image strings of
                                        // every entry in the matched category's gallery, in
                                        // gallery order. POSITION carries the matched index k3 as
                                        // text.
                                        String[] strImage=new String[jsonObject_STANDARD_item_SubData.getJSONArray("standard_sd_gallery").length()];
                                        for (int k4=0;k4<jsonObject_STANDARD_item_SubData.getJSONArray("standard_sd_gallery").length();k4++) {
                                            strImage[k4]=jsonObject_STANDARD_item_SubData.getJSONArray("standard_sd_gallery").getJSONObject(k4).getString("image");
                                        }
                                        intentDetail.putExtra("DATA",new JSONArray(strImage).toString());
                                        intentDetail.putExtra("TITLE",jsonObject_STANDARD_item_data.getString("title"));
                                        intentDetail.putExtra("POSITION",""+k3);
                                        startActivity(intentDetail);
                                        Exit_Activity();
                                        return;
                                    }///// End section_no
                                }
                            }///// End standard_sd_gallery_category
                        }///// End standard_product
                    }///// End Standard
                }
            }
            // The Performance and MS blocks below follow the Standard block step for step with
            // their own keys, and each is reached only when every block above it found no match.
            if(PERFORMANCE.contains(strSearch+et_Section_no.getText().toString()) || PERFORMANCE.equals("\""+strSearch+et_Section_no.getText().toString()+"\"")){
                if(jsonObject_PERFORMACE!=null && jsonObject_PERFORMACE.length()>0){
                    for(int i=0;i<jsonObject_PERFORMACE.length();i++){
                        JSONObject jsonObject_array_performance_lv1=new JSONObject(jsonObject_PERFORMACE.getJSONObject(i).toString());
                        JSONArray jsonObject_PERFORMANCE_item = jsonObject_array_performance_lv1.getJSONArray("performance_product");
                        jsonObject_PERFORMACE_lv1=new JSONArray("["+jsonObject_PERFORMACE.getJSONObject(i).toString()+"]");
                        for(int k1=0;k1<jsonObject_PERFORMANCE_item.length();k1++) {
                            JSONObject jsonObject_PERFORMANCE_item_data = jsonObject_PERFORMANCE_item.getJSONObject(k1);
                            for (int k2 = 0; k2 < jsonObject_PERFORMANCE_item_data.getJSONArray("performance_sd_gallery_category").length(); k2++) {
                                JSONObject jsonObject_PERFORMANCE_item_SubData = jsonObject_PERFORMANCE_item_data.getJSONArray("performance_sd_gallery_category").getJSONObject(k2);
                                for (int k3 = 0; k3 < jsonObject_PERFORMANCE_item_SubData.getJSONArray("performance_sd_gallery").length(); k3++) {
                                    if (jsonObject_PERFORMANCE_item_SubData.getJSONArray("performance_sd_gallery").getJSONObject(k3).getString("section_no").equals(strSearch + et_Section_no.getText().toString())) {
                                        jsonObject_PERFORMACE_lv2 = new JSONObject(jsonObject_PERFORMANCE_item_data.toString());
                                        jsonObject_PERFORMACE_lv3 = new JSONArray(jsonObject_PERFORMANCE_item_data.getJSONArray("performance_sd_gallery_category").toString());
                                        Log.d("asda","--PERFORMACE");
                                        catalog = "PERFORMACE";
                                        startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                                        startActivity(new Intent(SearchActivity.this,PerformanceActivity.class));

                                        Intent intentDetail = new Intent(SearchActivity.this,Performance_Level1_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv1.toString());
                                        startActivity(intentDetail);

                                        intentDetail = new Intent(SearchActivity.this,Performance_Level2_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv2.toString());
                                        startActivity(intentDetail);

                                        // Performance reuses Standard_Sd_Activity for the category
                                        // list.
                                        intentDetail = new Intent(SearchActivity.this,Standard_Sd_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv3.toString());
                                        intentDetail.putExtra("TITLE",jsonObject_PERFORMANCE_item_data.getString("title"));
                                        startActivity(intentDetail);

                                        intentDetail=new Intent(SearchActivity.this, GalleryActivity.class);
                                        String[] strImage=new String[jsonObject_PERFORMANCE_item_SubData.getJSONArray("performance_sd_gallery").length()];
                                        for (int k4=0;k4<jsonObject_PERFORMANCE_item_SubData.getJSONArray("performance_sd_gallery").length();k4++) {
                                            strImage[k4]=jsonObject_PERFORMANCE_item_SubData.getJSONArray("performance_sd_gallery").getJSONObject(k4).getString("image");
                                        }
                                        intentDetail.putExtra("DATA",new JSONArray(strImage).toString());
                                        intentDetail.putExtra("TITLE",jsonObject_PERFORMANCE_item_data.getString("title"));
                                        intentDetail.putExtra("POSITION",""+k3);
                                        startActivity(intentDetail);
                                        Exit_Activity();
                                        return;
                                    }///// End section_no
                                }
                            }///// End performance_sd_gallery_category
                        }///// End performance_product
                    }
                }
            }
            if(MS.contains(strSearch+et_Section_no.getText().toString()) || MS.equals("\""+strSearch+et_Section_no.getText().toString()+"\"")){
                if(jsonObject_MS!=null && jsonObject_MS.length()>0){
                    for(int i=0;i<jsonObject_MS.length();i++){
                        JSONObject jsonObject_array_ms=new JSONObject(jsonObject_MS.getJSONObject(i).toString());
                        JSONArray jsonObject_MS_item = jsonObject_array_ms.getJSONArray("ms_product");
                        jsonObject_MS_lv1=new JSONArray("["+jsonObject_MS.getJSONObject(i).toString()+"]");
                        for(int k1=0;k1<jsonObject_MS_item.length();k1++) {
                            JSONObject jsonObject_MS_item_data = jsonObject_MS_item.getJSONObject(k1);
                            for (int k2 = 0; k2 < jsonObject_MS_item_data.getJSONArray("ms_sd_gallery_category").length(); k2++) {
                                JSONObject jsonObject_MS_item_SubData = jsonObject_MS_item_data.getJSONArray("ms_sd_gallery_category").getJSONObject(k2);
                                for (int k3 = 0; k3 < jsonObject_MS_item_SubData.getJSONArray("ms_sd_gallery").length(); k3++) {
                                    if (jsonObject_MS_item_SubData.getJSONArray("ms_sd_gallery").getJSONObject(k3).getString("section_no").equals(strSearch + et_Section_no.getText().toString())) {
                                        jsonObject_MS_lv2 = new JSONObject(jsonObject_MS_item_data.toString());
                                        jsonObject_MS_lv3 = new JSONArray(jsonObject_MS_item_data.getJSONArray("ms_sd_gallery_category").toString());
                                        Log.d("asda","--MS");
                                        catalog = "MS";
                                        startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                                        startActivity(new Intent(SearchActivity.this,MsSeriesActivity.class));

                                        Intent intentDetail = new Intent(SearchActivity.this,MsSeries_Level1_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_MS_lv1.toString());
                                        startActivity(intentDetail);

                                        intentDetail = new Intent(SearchActivity.this,MsSeries_Level2_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_MS_lv2.toString());
                                        startActivity(intentDetail);

                                        // MS also reuses Standard_Sd_Activity for the category
                                        // list.
                                        intentDetail = new Intent(SearchActivity.this,Standard_Sd_Activity.class);
                                        intentDetail.putExtra("DATA",jsonObject_MS_lv3.toString());
                                        intentDetail.putExtra("TITLE",jsonObject_MS_item_data.getString("title"));
                                        startActivity(intentDetail);

                                        intentDetail=new Intent(SearchActivity.this, GalleryActivity.class);
                                        String[] strImage=new String[jsonObject_MS_item_SubData.getJSONArray("ms_sd_gallery").length()];
                                        for (int k4=0;k4<jsonObject_MS_item_SubData.getJSONArray("ms_sd_gallery").length();k4++) {
                                            strImage[k4]=jsonObject_MS_item_SubData.getJSONArray("ms_sd_gallery").getJSONObject(k4).getString("image");
                                        }
                                        intentDetail.putExtra("DATA",new JSONArray(strImage).toString());
                                        intentDetail.putExtra("TITLE",jsonObject_MS_item_data.getString("title"));
                                        intentDetail.putExtra("POSITION",""+k3);
                                        startActivity(intentDetail);
                                        Exit_Activity();
                                        return;
                                    }///// End section_no
                                }
                            }///// End ms_sd_gallery_category
                        }///// End ms_product
                    }
                }
            }
            // Reached only when no catalog block returned with a match.
            noResult();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog, runs search_section_no2 off the main thread, then opens the
     * screens for the match on the main thread using the fields the search left behind.
     */
    private class SearchTask extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... params) {
            // The returned tag is the same value left in catalog; onPostExecute branches on that
            // field, not on its parameter.
            return search_section_no2();
        }
        @Override
        protected void onPostExecute(String param) {
            // Any exception while launching below is printed and swallowed. Screens started before
            // it stay started, and this activity is not finished.
            try{
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // "empty" covers both no match and a search that ended on a JSONException.
            if(catalog.equals("empty")){
                noResult();
            }else if(catalog.equals("BAZAAR")){
                startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                startActivity(new Intent(SearchActivity.this,BazaarActivity.class));

                Log.d("asda","\""+et_Section_no.getText().toString()+"\"");
                Intent intentDetail = new Intent(SearchActivity.this,Bazaar_Level1_Activity.class);

                    // DATA_id is added only when the matched group has a non-empty id. Otherwise
                    // Bazaar_Level1_Activity receives no group data from this path, only the
                    // product, item, fields and Direct extras.
                    if (jsonObject_BAZAAR_lv1.length() > 0) {
                        JSONObject jsonObject_Level1 = new JSONObject(jsonObject_BAZAAR_lv1.getJSONObject(0).toString());
                        if (jsonObject_Level1.has("id")) {
                            if (jsonObject_Level1.get("id").toString().length() > 0) {
                                intentDetail.putExtra("DATA_id", jsonObject_Level1.get("id").toString());
                            }
                        }
                    }

                intentDetail.putExtra("Level2_DATA",jsonObject_BAZAAR_lv2.toString());
                Log.d("asda",jsonObject_BAZAAR_lv2.toString());

                intentDetail.putExtra("Level3_DATA",jsonObject_BAZAAR_lv3.toString());
                Log.d("asda","Level3_DATA");

                intentDetail.putExtra("FIELD",jsonObject_Fields.toString());
                Log.d("asda",jsonObject_Fields.toString());

                intentDetail.putExtra("Direct","1");
                Log.d("asda","Direct");

                startActivity(intentDetail);
                Exit_Activity();
            }else if(catalog.equals("PERFORMACE")){
                // Launch order mirrors search_section_no's Performance block: catalog, Performance
                // list, group, product, category list, gallery.
                startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                startActivity(new Intent(SearchActivity.this,PerformanceActivity.class));

                Intent intentDetail = new Intent(SearchActivity.this,Performance_Level1_Activity.class);
                intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv1.toString());
                startActivity(intentDetail);

                intentDetail  = new Intent(SearchActivity.this,Performance_Level2_Activity.class);
                intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv2.toString());
                startActivity(intentDetail);

                intentDetail = new Intent(SearchActivity.this,Standard_Sd_Activity.class);
                intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv3.toString());
                // The title comes from the product that search_section_no2 saved, and the gallery
                // list comes from its saved category.
                intentDetail.putExtra("TITLE",jsonObject_PERFORMACE_item_New.getString("title"));
                startActivity(intentDetail);

                intentDetail=new Intent(SearchActivity.this, GalleryActivity.class);
                // Example: a category gallery of three entries yields a three-element JSON array
                // of their image strings, and intPERFORMACE selects which one POSITION points at.
                String[] strImage=new String[jsonObject_PERFORMACE_item_data_New.getJSONArray("performance_sd_gallery").length()];
                for (int i=0;i<jsonObject_PERFORMACE_item_data_New.getJSONArray("performance_sd_gallery").length();i++) {
                    strImage[i]=jsonObject_PERFORMACE_item_data_New.getJSONArray("performance_sd_gallery").getJSONObject(i).getString("image");
                }
                intentDetail.putExtra("DATA",new JSONArray(strImage).toString());
                intentDetail.putExtra("TITLE",jsonObject_PERFORMACE_item_New.getString("title"));
                intentDetail.putExtra("POSITION",""+intPERFORMACE);

                startActivity(intentDetail);
                Exit_Activity();
            }else if(catalog.equals("MS")){
                // MS follows the same six-screen order with the MS screens and the fields saved
                // for an MS match.
                startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                startActivity(new Intent(SearchActivity.this,MsSeriesActivity.class));

                Intent intentDetail = new Intent(SearchActivity.this,MsSeries_Level1_Activity.class);
                intentDetail.putExtra("DATA",jsonObject_MS_lv1.toString());
                startActivity(intentDetail);

                intentDetail = new Intent(SearchActivity.this,MsSeries_Level2_Activity.class);
                intentDetail.putExtra("DATA",jsonObject_MS_lv2.toString());
                startActivity(intentDetail);

                intentDetail = new Intent(SearchActivity.this,Standard_Sd_Activity.class);
                intentDetail.putExtra("DATA",jsonObject_MS_lv3.toString());
                intentDetail.putExtra("TITLE",jsonObject_MS_item_New.getString("title"));
                startActivity(intentDetail);

                intentDetail=new Intent(SearchActivity.this, GalleryActivity.class);
                String[] strImage=new String[jsonObject_MS_item_data_New.getJSONArray("ms_sd_gallery").length()];
                for (int i=0;i<jsonObject_MS_item_data_New.getJSONArray("ms_sd_gallery").length();i++) {
                    strImage[i]=jsonObject_MS_item_data_New.getJSONArray("ms_sd_gallery").getJSONObject(i).getString("image");
                }
                intentDetail.putExtra("DATA",new JSONArray(strImage).toString());
                intentDetail.putExtra("TITLE",jsonObject_MS_item_New.getString("title"));
                intentDetail.putExtra("POSITION",""+intMS);

                startActivity(intentDetail);
                Exit_Activity();
            }else if(catalog.equals("STANDARD")){
                // Standard follows the same six-screen order, with the title and gallery taken
                // from jsonObject_STANDARD_item_New and jsonObject_STANDARD_item_data_New.
                startActivity(new Intent(SearchActivity.this,CatalogActivity.class));
                startActivity(new Intent(SearchActivity.this,StandardActivity.class));

                Intent intentDetail = new Intent(SearchActivity.this,Standard_Level1_Activity.class);
                    intentDetail.putExtra("DATA",jsonObject_STANDARD_lv1.toString());
                    startActivity(intentDetail);

                    intentDetail  = new Intent(SearchActivity.this,Standard_Level2_Activity.class);
                    intentDetail.putExtra("DATA",jsonObject_STANDARD_lv2.toString());
                    startActivity(intentDetail);

                    intentDetail = new Intent(SearchActivity.this,Standard_Sd_Activity.class);
                    intentDetail.putExtra("DATA",jsonObject_STANDARD_lv3.toString());
                    intentDetail.putExtra("TITLE",jsonObject_STANDARD_item_New.getString("title"));
                    startActivity(intentDetail);

                    intentDetail=new Intent(SearchActivity.this, GalleryActivity.class);
                    String[] strImage=new String[jsonObject_STANDARD_item_data_New.getJSONArray("standard_sd_gallery").length()];
                    for (int i=0;i<jsonObject_STANDARD_item_data_New.getJSONArray("standard_sd_gallery").length();i++) {
                        strImage[i]=jsonObject_STANDARD_item_data_New.getJSONArray("standard_sd_gallery").getJSONObject(i).getString("image");
                    }
                    intentDetail.putExtra("DATA",new JSONArray(strImage).toString());
                    intentDetail.putExtra("TITLE",jsonObject_STANDARD_item_New.getString("title"));
                    intentDetail.putExtra("POSITION",""+intSTANDARD);

                    startActivity(intentDetail);
                    Exit_Activity();
                }
            }catch (Exception ex){ex.printStackTrace();}
        }
        @Override
        protected void onPreExecute() {
            // init creates the dialog, so this only runs if the field was never set.
            if(progressDialog==null){
                progressDialog=new ProgressDialog(SearchActivity.this);
            }
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays until onPostExecute or noResult dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected void onProgressUpdate(String... text) {}
    }

    /**
     * Called from onPostExecute and from search_section_no. It first dismisses a progress dialog
     * that is still showing, then shows a non-cancelable "No result" alert that only its positive
     * button closes.
     */
    private void noResult(){
        if(progressDialog!=null){
            if(progressDialog.isShowing()==true){
                progressDialog.dismiss();
            }
        }
        new AlertDialog.Builder(SearchActivity.this)
                .setTitle("No result")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Finishes this screen and replaces its closing animation with the slide-right pair; the
     * override follows finish so that it applies to that transition.
     */
    private void  Exit_Activity(){
        this.finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Chosen by the img_search case. With no stored ACCESS_PASSWORD, whether missing or empty, it
     * opens PasswordActivity with MODULE "SEARCH"; otherwise it opens a new SearchActivity on top
     * of this one.
     */
    private void startSearch(){
        if(mainDelegate.spsp.getString("ACCESS_PASSWORD","").equals("")){
            Intent intent = new Intent(SearchActivity.this, PasswordActivity.class).putExtra("MODULE","SEARCH");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else{
            startActivity(new Intent(SearchActivity.this, SearchActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
    /**
     * Returns a copy of array2 followed by each titled item of array1 whose title appears in
     * neither array2 nor array3. Example: titles A, B, C in array1, A in array2 and C in array3
     * give A followed by B. Titles are compared as strings through toString, so a number and its
     * text form count as equal.
     */
    public JSONArray compareArrays(JSONArray array1, JSONArray array2,JSONArray array3) throws JSONException {
        JSONArray differences = new JSONArray(array2.toString());
        boolean itemExists = false;

        // Each array1 item is checked only against array2 and array3, never against items already
        // added, so two array1 items that share a new title are both added.
        for (int i = 0; i < array1.length(); i++) {
            itemExists = false;
            JSONObject item1 = new JSONObject(array1.getJSONObject(i).toString());
            if (item1.has("title")) {
                for (int j = 0; j < array2.length(); j++) {
                    JSONObject item2 = new JSONObject(array2.getJSONObject(j).toString());
                    if (item2.has("title")) {
                        if (item1.get("title").toString().equals(item2.get("title").toString())) {
                            itemExists = true;
                            break;
                        }
                    }
                }
                // array3 is searched only when array2 had no match.
                if(array3.length()>0 && itemExists==false) {
                    for (int k = 0; k < array3.length(); k++) {
                        JSONObject item3 = new JSONObject(array3.getJSONObject(k).toString());
                        if (item3.has("title")) {
                            if (item1.get("title").toString().equals(item3.get("title").toString())) {
                                itemExists = true;
                                break;
                            }
                        }
                    }
                }

                if (!itemExists) {
                    // The item added is the re-parsed copy of array1's entry, not the entry
                    // itself.
                    differences.put(item1);
                }
            }
        }

        return differences;
    }

    @Override
    public void onClick(View v) {
        // Cases for img_Menu and img_search act only if views with those ids send clicks to this
        // listener.
        switch (v.getId()){
            case R.id.img_Back:
                Exit_Activity();
                break;
            case R.id.img_reset:
                // Reset: see init for what is and is not restored.
                init();
                break;
            case R.id.img_product_Back:
                rl_product.setVisibility(View.GONE);
                break;
            case R.id.img_type_Back:
                rl_type.setVisibility(View.GONE);
                break;
            case R.id.img_thickness_Back:
                rl_thickness.setVisibility(View.GONE);
                break;
            case R.id.btn_Product:
                // Each picker hides the keyboard first so the panel is not covered.
                mainDelegate.hide_keyboard(SearchActivity.this);
                try {
                    JSONArray jsonObject_STANDARD_STANDARD          =   new JSONArray(STANDARD);
                    JSONArray jsonObject_PERFORMACE_PERFORMANCE     =   new JSONArray(PERFORMANCE);
                    JSONArray jsonObject_MS_MS                      =   new JSONArray(MS);

                    // Performance products plus the Standard products that appear in neither Performance nor MS
                    JSONArray jsonArrayData=new JSONArray(jsonObject_PERFORMACE_PERFORMANCE.toString());
                    // Example: Standard titles A, B and C, Performance A, and MS C give A from
                    // Performance plus B from Standard. MS groups are used only to exclude titles
                    // and are never listed themselves.
                    for (int i = 0; i < jsonObject_STANDARD_STANDARD.length(); i++) {
                        JSONObject item1 = jsonObject_STANDARD_STANDARD.getJSONObject(i);
                        if (item1.has("title")) {
                            String title=item1.getString("title");
                            boolean blnFound=false;
                            for (int j = 0; j < jsonObject_PERFORMACE_PERFORMANCE.length() && blnFound==false; j++) {
                                JSONObject item2 = jsonObject_PERFORMACE_PERFORMANCE.getJSONObject(j);
                                if(item2.has("title")) {
                                    if (title.equals(item2.getString("title"))) {
                                        blnFound=true;
                                        break;
                                    }
                                }
                            }
                            if(blnFound==false){
                                blnFound=false;
                                for (int j = 0; j < jsonObject_MS_MS.length() && blnFound==false; j++) {
                                    JSONObject item2 = jsonObject_MS_MS.getJSONObject(j);
                                    if(item2.has("title")) {
                                        if(title.equals(item2.getString("title"))) {
                                            blnFound=true;
                                            break;
                                        }else {
                                            Log.d("MSSSMS ", item2.getString("title"));
                                        }
                                    }
                                }
                                if(blnFound==false){
                                    jsonArrayData.put(jsonObject_STANDARD_STANDARD.getJSONObject(i));
                                    Log.d("MSSSMS ", jsonArrayData.toString());
                                }
                            }
                        }
                    }
                    // Replaced only when every parse above succeeded; after a JSONException the
                    // previous list is sorted and shown again.
                    jsonArray_Product=jsonArrayData;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_Product=mainDelegate.sortJsonArray(jsonArray_Product,"title",false);

                // The same RecyclerView is reused each time the panel opens, and a new adapter
                // replaces the old one.
                mRecyclerView = this.findViewById(R.id.recycle_Product);
                mRecyclerView.setHasFixedSize(true);

                mRecyclerView.setLayoutManager(new GridLayoutManager(this,1));
                mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
                mRecyclerView.getItemAnimator().setAddDuration(1000);
                mRecyclerView.getItemAnimator().setRemoveDuration(1000);
                mRecyclerView.getItemAnimator().setMoveDuration(1000);
                mRecyclerView.getItemAnimator().setChangeDuration(1000);

                mAdapter = new CardAdapter(jsonArray_Product,"title");
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
                alphaInAnimationAdapter.setDuration(2000);
                alphaInAnimationAdapter.setInterpolator(new OvershootInterpolator());
                mRecyclerView.setAdapter(alphaInAnimationAdapter);
                mRecyclerView.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(SearchActivity.this,mRecyclerView, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        try {
                            // Reads jsonArray_Product at tap time; the entry at this position is
                            // the tapped one only while this panel's list is still the one held in
                            // that field.
                            JSONObject jsonObject = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                            btn_Product.setText(jsonObject.get("title").toString());

                            // A product choice clears the section field and any type or thickness
                            // choice, because both of those lists depend on the product group.
                            bln_product=true;
                            et_Section_no.setText("");

                            btn_Type.setText("Type");
                            bln_type = false;
                            bln_thickness = false;
                            btn_Glass_Thickness.setText("Thickness");

                            rl_product.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));

                // Enabled as soon as the panel opens, before any product is picked.
                btn_Glass_Thickness.setEnabled(true);
                btn_Type.setEnabled(true);

                rl_product.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_Type:
                mainDelegate.hide_keyboard(SearchActivity.this);
                try {
                    // Builds the Type list from the chosen group's products in Standard, then
                    // Performance, then MS, filtered by thickness when one is chosen. A
                    // JSONException, for example a group without a title, leaves whatever was
                    // added so far.
                    jsonArray_Product=new JSONArray();
                    JSONObject item1;
                    JSONObject item2;
                    JSONArray jsonObject_STANDARD_PERFORMACE=new JSONArray();

                    JSONArray jsonObject_STANDARD = new JSONArray(STANDARD);
                    for (int i = 0; i < jsonObject_STANDARD.length(); i++) {
                        item1 = jsonObject_STANDARD.getJSONObject(i);
                        // Only the first group in each catalog whose title equals the Product
                        // label contributes, and the break stops the scan there.
                        if (item1.getString("title").equals(btn_Product.getText())) {
                            if(item1.has("standard_product")) {
                                JSONArray jsonObject = new JSONArray(item1.getJSONArray("standard_product").toString());
                                for(int j=0;j<jsonObject.length();j++) {
                                    if(bln_thickness==true){
                                        if(jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                            jsonObject_STANDARD_PERFORMACE.put(jsonObject.getJSONObject(j));
                                        }
                                    }else {
                                        jsonObject_STANDARD_PERFORMACE.put(jsonObject.getJSONObject(j));
                                    }
                                }
                            }
                            break;
                        }
                    }

                    JSONArray jsonObject_PERFORMANCE = new JSONArray(PERFORMANCE);

                    item1 = null;
                    for (int i = 0; i < jsonObject_PERFORMANCE.length(); i++) {
                        item1 = jsonObject_PERFORMANCE.getJSONObject(i);
                        if (item1.getString("title").equals(btn_Product.getText())) {
                            if(item1.has("performance_product")) {
                                JSONArray jsonObject = new JSONArray(item1.getJSONArray("performance_product").toString());
                                for(int j=0;j<jsonObject.length();j++) {
                                    if(bln_thickness==true){
                                        if(jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                            jsonObject_STANDARD_PERFORMACE.put(jsonObject.getJSONObject(j));
                                        }
                                    }else {
                                        jsonObject_STANDARD_PERFORMACE.put(jsonObject.getJSONObject(j));
                                    }
                                }
                            }
                            break;
                        }
                    }

                    JSONArray jsonObject_MS = new JSONArray(MS);

                    item1 = null;
                    for (int i = 0; i < jsonObject_MS.length(); i++) {
                        item1 = jsonObject_MS.getJSONObject(i);
                        if (item1.getString("title").equals(btn_Product.getText())) {
                            if(item1.has("ms_product")) {
                                JSONArray jsonObject = new JSONArray(item1.getJSONArray("ms_product").toString());
                                for(int j=0;j<jsonObject.length();j++) {
                                    if(bln_thickness==true){
                                        if(jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                            jsonObject_STANDARD_PERFORMACE.put(jsonObject.getJSONObject(j));
                                        }
                                    }else {
                                        jsonObject_STANDARD_PERFORMACE.put(jsonObject.getJSONObject(j));
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // Keep one entry per distinct type, skipping blank and "-" types
                        for (int i=0;i<jsonObject_STANDARD_PERFORMACE.length();i++){
                        // Example: types "Sliding", "", "Sliding", "Casement", "-" give "Sliding"
                        // then "Casement". The first entry is added here and then matches itself
                        // below, so it is not added twice. Blank and "-" are tested after removing
                        // spaces, while equality between types keeps the spaces.
                        if(jsonArray_Product.length()==0 && !jsonObject_STANDARD_PERFORMACE.getJSONObject(i).getString("type").replace(" ","").equals("") &&
                                !jsonObject_STANDARD_PERFORMACE.getJSONObject(i).getString("type").replace(" ","").equals("-")){
                            jsonArray_Product.put(jsonObject_STANDARD_PERFORMACE.getJSONObject(i));
                        }
                        // Still empty here only when this type is blank or "-"
                        boolean itemIsNew=jsonArray_Product.length()>0;
                            for (int j=0;j<jsonArray_Product.length();j++){
                                if(jsonArray_Product.getJSONObject(j).getString("type").equals(jsonObject_STANDARD_PERFORMACE.getJSONObject(i).getString("type")) ||
                                        jsonObject_STANDARD_PERFORMACE.getJSONObject(i).getString("type").replace(" ","").equals("") ||
                                        jsonObject_STANDARD_PERFORMACE.getJSONObject(i).getString("type").replace(" ","").equals("-")
                                        ){
                                    itemIsNew=false;
                                    break;
                                }
                            }
                            if(itemIsNew==true){
                                jsonArray_Product.put(jsonObject_STANDARD_PERFORMACE.getJSONObject(i));
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sorted by the type value, which is also the label shown.
                jsonArray_Product=mainDelegate.sortJsonArray(jsonArray_Product,"type",false);

                mRecyclerView1 = this.findViewById(R.id.recycle_type);
                mRecyclerView1.setHasFixedSize(true);

                mRecyclerView1.setLayoutManager(new GridLayoutManager(this,1));
                mRecyclerView1.setItemAnimator(new SlideInLeftAnimator());
                mRecyclerView1.getItemAnimator().setAddDuration(1000);
                mRecyclerView1.getItemAnimator().setRemoveDuration(1000);
                mRecyclerView1.getItemAnimator().setMoveDuration(1000);
                mRecyclerView1.getItemAnimator().setChangeDuration(1000);

                mAdapter = new CardAdapter(jsonArray_Product,"type");
                AlphaInAnimationAdapter alphaInAnimationAdapter1 = new AlphaInAnimationAdapter(mAdapter);
                alphaInAnimationAdapter1.setDuration(2000);
                alphaInAnimationAdapter1.setInterpolator(new OvershootInterpolator());
                mRecyclerView1.setAdapter(alphaInAnimationAdapter1);
                mRecyclerView1.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(SearchActivity.this, mRecyclerView1, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        try {
                            // Reads the shared list at tap time, as the product panel does.
                            JSONObject jsonObject = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                            btn_Type.setText(jsonObject.get("type").toString());

                            // Choosing a type keeps any thickness choice, so the next Thickness
                            // list is filtered by type and search() filters by both.
                            bln_type=true;
                            rl_type.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));

                rl_type.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_Glass_Thickness:
                mainDelegate.hide_keyboard(SearchActivity.this);
                // Builds the Thickness list in the same way as the Type list, but filters by type
                // when a type is chosen and de-duplicates by thickness with no blank check.
                try {
                    JSONArray jsonObject_Standard = new JSONArray();
                    jsonArray_Product = new JSONArray();
                    JSONArray jsonObject_STANDARD = new JSONArray(STANDARD);

                    JSONObject item1 = null;
                    for (int i = 0; i < jsonObject_STANDARD.length(); i++) {
                        item1 = jsonObject_STANDARD.getJSONObject(i);
                        if (item1.getString("title").equals(btn_Product.getText())) {
                            if(item1.has("standard_product")) {
                                JSONArray jsonObject = new JSONArray(item1.getJSONArray("standard_product").toString());
                                for(int j=0;j<jsonObject.length();j++) {
                                    if(bln_type==true){
                                        if(jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                            jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                        }
                                    }else {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }
                            }
                            break;
                        }
                    }

                    JSONArray jsonObject_performance = new JSONArray(PERFORMANCE);

                    item1 = null;
                    for (int i = 0; i < jsonObject_performance.length(); i++) {
                        item1 = jsonObject_performance.getJSONObject(i);
                        if (item1.getString("title").equals(btn_Product.getText())) {
                            if(item1.has("performance_product")) {
                                JSONArray jsonObject = new JSONArray(item1.getJSONArray("performance_product").toString());
                                for(int j=0;j<jsonObject.length();j++) {
                                    if(bln_type==true){
                                        if(jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                            jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                        }
                                    }else {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }
                            }
                            break;
                        }
                    }

                    JSONArray jsonObject_MS = new JSONArray(MS);

                    item1 = null;
                    for (int i = 0; i < jsonObject_MS.length(); i++) {
                        item1 = jsonObject_MS.getJSONObject(i);
                        if (item1.getString("title").equals(btn_Product.getText())) {
                            if(item1.has("ms_product")) {
                                JSONArray jsonObject = new JSONArray(item1.getJSONArray("ms_product").toString());
                                for(int j=0;j<jsonObject.length();j++) {
                                    if(bln_type==true){
                                        if(jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                            jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                        }
                                    }else {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // Keep one entry per distinct thickness
                    for (int i=0;i<jsonObject_Standard.length();i++){
                        // Example: thicknesses 6, 8, 6, 10 give 6, 8, 10. The first entry is added
                        // here and then found equal to itself below, so it is not added twice.
                        if(jsonArray_Product.length()==0 ){
                            jsonArray_Product.put(jsonObject_Standard.getJSONObject(i));
                        }
                        boolean itemIsNew=true;
                        for (int j=0;j<jsonArray_Product.length();j++){
                            if(jsonArray_Product.getJSONObject(j).getString("thickness").equals(jsonObject_Standard.getJSONObject(i).getString("thickness")) ){
                                itemIsNew=false;
                                break;
                            }
                        }
                        if(itemIsNew==true){
                            jsonArray_Product.put(jsonObject_Standard.getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray_Product=mainDelegate.sortJsonArray(jsonArray_Product,"thickness",false);
                Log.d("asda", jsonArray_Product.toString());

                try {
                    // Removes an entry whose thickness is exactly "-" when the scan reaches it,
                    // after sorting.
                    for (int i=0;i<jsonArray_Product.length();i++){
                        if(jsonArray_Product.getJSONObject(i).getString("thickness").equals("-")){
                            jsonArray_Product.remove(i);
                        }
                    }
                }catch (JSONException ex){ex.printStackTrace();}

                mRecyclerView2 = this.findViewById(R.id.recycle_thickness);
                mRecyclerView2.setHasFixedSize(true);

                mRecyclerView2.setLayoutManager(new GridLayoutManager(this,1));
                mRecyclerView2.setItemAnimator(new SlideInLeftAnimator());
                mRecyclerView2.getItemAnimator().setAddDuration(1000);
                mRecyclerView2.getItemAnimator().setRemoveDuration(1000);
                mRecyclerView2.getItemAnimator().setMoveDuration(1000);
                mRecyclerView2.getItemAnimator().setChangeDuration(1000);

                mAdapter = new CardAdapter(jsonArray_Product,"thickness");
                AlphaInAnimationAdapter alphaInAnimationAdapter2 = new AlphaInAnimationAdapter(mAdapter);
                alphaInAnimationAdapter2.setDuration(2000);
                alphaInAnimationAdapter2.setInterpolator(new OvershootInterpolator());
                mRecyclerView2.setAdapter(alphaInAnimationAdapter2);
                mRecyclerView2.addOnItemTouchListener(new AppDelegate.RecyclerItemClickListener(SearchActivity.this, mRecyclerView2, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                            // Choosing a thickness keeps any type choice.
                            btn_Glass_Thickness.setText(jsonObject.get("thickness").toString());

                            bln_thickness=true;
                            rl_thickness.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));

                rl_thickness.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_Search:
                // A non-empty section field wins over a product choice; with neither, the field
                // shows an error. Whitespace alone counts as non-empty.
                if(et_Section_no.getText().toString().equals("")==false){
                    // A new task is made each time, because an AsyncTask instance can run only
                    // once.
                    searchTask=new SearchTask();
                    searchTask.execute();
                }else if(bln_product==true) {
                    search();
                }else {
                    et_Section_no.setError("Section cannot be empty");
                }
                break;
            case R.id.et_section_no:
                // Tapping the section field drops any product, type and thickness choice and
                // restores the labels; the Type and Thickness buttons keep their enabled state.
                bln_product=false;
                bln_type=false;
                bln_thickness=false;

                btn_Type.setText("Type");
                btn_Product.setText("Product");
                btn_Glass_Thickness.setText("Thickness");
                break;
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            case R.id.img_search:
                startSearch();
                break;
            case R.id.img_result_Back:
                rl_result.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the result list: products of the chosen group from Standard, then Performance, then
     * MS, filtered by the chosen type and thickness. The list is shown sorted by title, and a tap
     * opens that product's screens. A JSONException before the panel is shown leaves the panel as
     * it was.
     */
    public void search(){
        try {
            JSONArray jsonObject_Standard = new JSONArray();
            JSONObject item1 = null;
            JSONArray  jsonObject_STANDARD = new JSONArray(STANDARD);

            for (int i = 0; i < jsonObject_STANDARD.length(); i++) {
                item1 = jsonObject_STANDARD.getJSONObject(i);
                // Standard requires a title and then reads standard_product, so a matching group
                // without that key ends the whole search; Performance and MS require their product
                // key before comparing the title.
                if (item1.has("title") && item1.getString("title").equals(btn_Product.getText())) {
                    JSONArray jsonObject = new JSONArray(item1.getJSONArray("standard_product").toString());
                    for(int j=0;j<jsonObject.length();j++) {
                        // A product is kept when it matches every chosen filter: type and
                        // thickness when both are chosen, either one alone, or every product of
                        // the group when neither is. Example: with products of types T1 and T2 and
                        // only T1 chosen, just the T1 product is kept.
                        if(bln_type==true) {
                            if (jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                if(bln_thickness==true){
                                    if(jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }else{
                                    jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                }
                            }
                        }else if(bln_thickness==true) {
                            if (jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                if(bln_type==true){
                                    if(jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }else {
                                    jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                }
                            }
                        }else {
                            jsonObject_Standard.put(jsonObject.getJSONObject(j));
                        }
                    }
                    // Only the first matching group per catalog is used.
                    break;
                }
            }

            JSONArray jsonObject_performance = new JSONArray(PERFORMANCE);

            item1 = null;
            for (int i = 0; i < jsonObject_performance.length(); i++) {
                item1 = jsonObject_performance.getJSONObject(i);
                if (item1.has("performance_product") && item1.getString("title").equals(btn_Product.getText())) {
                    JSONArray jsonObject = new JSONArray(item1.getJSONArray("performance_product").toString());
                    for(int j=0;j<jsonObject.length();j++) {
                        if(bln_type==true) {
                            if (jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                if(bln_thickness==true){
                                    if(jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }else{
                                    jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                }
                            }
                        }else if(bln_thickness==true) {
                            if (jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                if(bln_type==true){
                                    if(jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }else {
                                    jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                }
                            }
                        }else {
                            jsonObject_Standard.put(jsonObject.getJSONObject(j));
                        }
                    }
                    break;
                }
            }
            JSONArray jsonObject_MS = new JSONArray(MS);

            item1 = null;
            for (int i = 0; i < jsonObject_MS.length(); i++) {
                item1 = jsonObject_MS.getJSONObject(i);
                if (item1.has("ms_product") && item1.getString("title").equals(btn_Product.getText())) {
                    JSONArray jsonObject = new JSONArray(item1.getJSONArray("ms_product").toString());
                    for(int j=0;j<jsonObject.length();j++) {
                        if(bln_type==true) {
                            if (jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                if(bln_thickness==true){
                                    if(jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }else{
                                    jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                }
                            }
                        }else if(bln_thickness==true) {
                            if (jsonObject.getJSONObject(j).getString("thickness").equals(btn_Glass_Thickness.getText())) {
                                if(bln_type==true){
                                    if(jsonObject.getJSONObject(j).getString("type").equals(btn_Type.getText())) {
                                        jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                    }
                                }else {
                                    jsonObject_Standard.put(jsonObject.getJSONObject(j));
                                }
                            }
                        }else {
                            jsonObject_Standard.put(jsonObject.getJSONObject(j));
                        }
                    }
                    break;
                }
            }

            jsonArray_Product=new JSONArray();
            jsonArray_Product=jsonObject_Standard;

            // Results are sorted and labelled by product title.
            jsonArray_Product=mainDelegate.sortJsonArray(jsonObject_Standard,"title",false);

            mRecyclerView3 = this.findViewById(R.id.recycle_result);
            mRecyclerView3.setHasFixedSize(true);

            mRecyclerView3.setLayoutManager(new GridLayoutManager(this,1));
            mRecyclerView3.setItemAnimator(new SlideInLeftAnimator());
            mRecyclerView3.getItemAnimator().setAddDuration(1000);
            mRecyclerView3.getItemAnimator().setRemoveDuration(1000);
            mRecyclerView3.getItemAnimator().setMoveDuration(1000);
            mRecyclerView3.getItemAnimator().setChangeDuration(1000);

            mAdapter = new CardAdapter(jsonArray_Product,"title");
            AlphaInAnimationAdapter alphaInAnimationAdapter3 = new AlphaInAnimationAdapter(mAdapter);
            alphaInAnimationAdapter3.setDuration(2000);
            alphaInAnimationAdapter3.setInterpolator(new OvershootInterpolator());
            mRecyclerView3.setAdapter(alphaInAnimationAdapter3);
            // Each search replaces the result list's tap listener, so that one tap opens one result
            mRecyclerView3.removeOnItemTouchListener(mResultListener);
            mRecyclerView3.addOnItemTouchListener(mResultListener = new AppDelegate.RecyclerItemClickListener(SearchActivity.this, mRecyclerView3, new AppDelegate.RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    try {
                        // Looks up the tapped title in Standard, then Performance, then MS, and
                        // takes the first product with an equal title, even when the tapped result
                        // came from another catalog that uses the same title. No match opens
                        // nothing.
                        JSONObject jsonObject = new JSONObject(jsonArray_Product.getJSONObject(position).toString());
                        JSONArray jsonObject_STANDARD = new JSONArray(STANDARD);

                        for(int i=0;i<jsonObject_STANDARD.length();i++){
                            JSONObject jsonObject_array_standard_lv1=new JSONObject(jsonObject_STANDARD.getJSONObject(i).toString());
                            JSONArray jsonObject_standard_items = jsonObject_array_standard_lv1.getJSONArray("standard_product");
                            // lv1 and lv2 are overwritten for every group and product visited, so
                            // at a match they hold the matching group, as a one-element array, and
                            // the matching product.
                            jsonObject_STANDARD_lv1=new JSONArray("["+jsonObject_STANDARD.getJSONObject(i).toString()+"]");

                            for(int j=0;j<jsonObject_standard_items.length();j++){
                                JSONObject jsonObject_standard_item_data = jsonObject_standard_items.getJSONObject(j);
                                jsonObject_STANDARD_lv2=new JSONObject(jsonObject_standard_item_data.toString());

                                if(jsonObject_standard_item_data.getString("title").equals(jsonObject.get("title").toString())){
                                    // Launches four screens in order: catalog, catalog list, group
                                    // and product; no category list or gallery is opened from this
                                    // path.
                                    Intent intentDetail=new Intent(SearchActivity.this, CatalogActivity.class);
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, StandardActivity.class);
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, Standard_Level1_Activity.class);
                                    intentDetail.putExtra("DATA",jsonObject_STANDARD_lv1.toString());
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, Standard_Level2_Activity.class);
                                    intentDetail.putExtra("DATA",jsonObject_STANDARD_lv2.toString());
                                    startActivity(intentDetail);

                                    Exit_Activity();
                                return;
                                }
                            }
                        }

                        // Reached only when no Standard product title matched; a Standard group
                        // without standard_product throws first and ends the lookup.
                        JSONArray jsonObject_PERFORMACE = new JSONArray(PERFORMANCE);

                        for(int i=0;i<jsonObject_PERFORMACE.length();i++){
                            JSONObject jsonObject_array_performance_lv1=new JSONObject(jsonObject_PERFORMACE.getJSONObject(i).toString());
                            JSONArray jsonObject_PERFORMACE_items = jsonObject_array_performance_lv1.getJSONArray("performance_product");
                            jsonObject_PERFORMACE_lv1=new JSONArray("["+jsonObject_PERFORMACE.getJSONObject(i).toString()+"]");

                            for(int j=0;j<jsonObject_PERFORMACE_items.length();j++){
                                JSONObject jsonObject_performace_item_data = jsonObject_PERFORMACE_items.getJSONObject(j);
                                jsonObject_PERFORMACE_lv2=new JSONObject(jsonObject_performace_item_data.toString());

                                if(jsonObject_performace_item_data.getString("title").equals(jsonObject.get("title").toString())){
                                    Intent intentDetail=new Intent(SearchActivity.this, CatalogActivity.class);
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, PerformanceActivity.class);
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, Performance_Level1_Activity.class);
                                    intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv1.toString());
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, Performance_Level2_Activity.class);
                                    intentDetail.putExtra("DATA",jsonObject_PERFORMACE_lv2.toString());
                                    startActivity(intentDetail);

                                    Exit_Activity();
                                    return;
                                }
                            }
                        }

                        JSONArray jsonObject_MS = new JSONArray(MS);

                        for(int i=0;i<jsonObject_MS.length();i++){
                            JSONObject jsonObject_array_ms_lv1=new JSONObject(jsonObject_MS.getJSONObject(i).toString());
                            JSONArray jsonObject_MS_items = jsonObject_array_ms_lv1.getJSONArray("ms_product");
                            jsonObject_MS_lv1=new JSONArray("["+jsonObject_MS.getJSONObject(i).toString()+"]");

                            for(int j=0;j<jsonObject_MS_items.length();j++){
                                JSONObject jsonObject_ms_item_data = jsonObject_MS_items.getJSONObject(j);
                                jsonObject_MS_lv2=new JSONObject(jsonObject_ms_item_data.toString());

                                if(jsonObject_ms_item_data.getString("title").equals(jsonObject.get("title").toString())){
                                    Intent intentDetail=new Intent(SearchActivity.this, CatalogActivity.class);
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, MsSeriesActivity.class);
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, MsSeries_Level1_Activity.class);
                                    intentDetail.putExtra("DATA",jsonObject_MS_lv1.toString());
                                    startActivity(intentDetail);

                                    intentDetail=new Intent(SearchActivity.this, MsSeries_Level2_Activity.class);
                                    intentDetail.putExtra("DATA",jsonObject_MS_lv2.toString());
                                    startActivity(intentDetail);

                                    Exit_Activity();

                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }));
            // The panel is made visible only if it was hidden; an open panel simply shows the new
            // list.
            if(rl_result.getVisibility()==View.GONE){
                rl_result.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one card per element of the given array, labelled with the value under the key name
     * (title, type or thickness). It keeps the array it was given, so a later reassignment of
     * jsonArray_Product does not change a list already shown.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
        JSONArray jsonArray;
        String name;

        public CardAdapter(JSONArray objects,String name) {
            this.jsonArray=objects;
            this.name=name;
        }

        public class ViewHolder extends RecyclerView.ViewHolder  {
            public CardView cardview;
            public TextView tv_Name;
            public ViewHolder(View v) {
                super(v);
                cardview=v.findViewById(R.id.cardview);
                // Turns off CardView's extra inner padding for rounded corners.
                cardview.setPreventCornerOverlap(false);

                tv_Name=v.findViewById(R.id.tv_Name);
            }
        }

        @Override public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The product, type, thickness and result lists all use the recycle_standard_level1
            // row layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_standard_level1, parent, false);
            return new ViewHolder(itemView);
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {

                        JSONObject jsonObject = null;
                        try {
                            // An element without the label key throws here; the exception is
                            // printed and the reused row keeps its previous text.
                            jsonObject = new JSONObject(jsonArray.getJSONObject(position).toString());
                            holder.tv_Name.setText(jsonObject.get(name).toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }catch (Exception ex){ex.printStackTrace();}
        }

        @Override public int getItemCount() {
            // A null array shows an empty list.
            if(jsonArray!=null) {
                return jsonArray.length();
            }
            return 0;
        }
    }
}
