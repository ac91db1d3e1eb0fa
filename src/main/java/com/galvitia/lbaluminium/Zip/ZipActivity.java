/*
 * Shows an unpacked HTML package from a zip archive in a WebView, with a right-side sliding menu
 * for moving to other sections. The screen reads a title and a file link from its Intent. If
 * index.html is already unpacked under external storage it loads at once. Otherwise a worker
 * thread downloads the archive while a progress dialog shows the byte counts, and a second thread
 * unpacks it before the page is loaded. The dialog, the bln_Download flag and the
 * downloadedSize/maxSize counters are shared between the UI thread and these threads; the dialog's
 * Cancel button clears the flag and deletes the archive's folder.
 */
package com.galvitia.lbaluminium.Zip;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galvitia.lbaluminium.ProjectReferences.ReferencesActivity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.galvitia.lbaluminium.utils.Downloader;
import com.galvitia.lbaluminium.utils.UnzipAssets;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Every clickable view in the layout and the sliding menu routes to the single onClick below,
 * which dispatches on the view id.
 */
public class ZipActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout ll_Alloy,ll_AboutUs, ll_Project, ll_Catalog,
            ll_Search, ll_Home, ll_Favorites;
    private TextView tv_Alloy,tv_AboutUs, tv_References, tv_Catalog, tv_Bazaar,
            tv_Standard, tv_Performance, tv_Ms, tv_Search, tv_Home,tv_Favorites, tv_Title;
    private WebView wv_Zip;
    private ImageView img_Menu,img_search,img_Back;
    private AppDelegate mainDelegate;
    /**
     * Holds the last segment of the link, for example tour.zip. It names both the per-archive
     * folder and the downloaded file, and the Cancel handler and DownloadFileAsync read it after
     * init sets it.
     */
    private String strFileName="";
    /**
     * Guard for the download loops. Cancel, a finished download and any exception set it to false,
     * which ends both the chunk loop and the outer retry loop in downloadVirtual_tourZipfile.
     */
    private boolean bln_Download = true;
    /**
     * Written by the download thread and read inside runOnUiThread runnables, so volatile makes
     * the UI thread see the latest byte counts.
     */
    private volatile int downloadedSize = 0, maxSize = 0;

    /**
     * Replaced more than once: first by the loading dialog, then by the unzip dialog, or by
     * DownloadFileAsync's horizontal dialog. Whichever code runs later works with the current
     * instance.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zip);
        mainDelegate = (AppDelegate) getApplication();
        // init needs the layout set above, because it looks up views and attaches the sliding menu
        // to this activity.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init(){
        // The menu is stored on the application delegate rather than on this activity. The toggle
        // calls in onClick go through mainDelegate.menu, so each new ZipActivity replaces the menu
        // the delegate holds.
        mainDelegate.menu = new SlidingMenu(this);
        mainDelegate.menu.setMode(SlidingMenu.RIGHT);
        mainDelegate.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mainDelegate.menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mainDelegate.menu.setFadeDegree(0.35f);
        mainDelegate.menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mainDelegate.menu.setMenu(R.layout.sliding_menu);

        // ----------- Menu Widgets --------------
        tv_Bazaar = findViewById(R.id.tv_Bazaar);
        tv_Bazaar.setOnClickListener(this);
        tv_Standard = findViewById(R.id.tv_Standard);
        tv_Standard.setOnClickListener(this);
        tv_Performance = findViewById(R.id.tv_Performance);
        tv_Performance.setOnClickListener(this);
        tv_Ms = findViewById(R.id.tv_Ms);
        tv_Ms.setOnClickListener(this);

        // These TextViews are only looked up and get no listener. Clicks on those menu rows are
        // handled through the ll_ layouts registered below.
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
        Intent intent = getIntent();
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        wv_Zip = findViewById(R.id.wv_Zip);
        tv_Title  = findViewById(R.id.tv_Title);

        // A missing TITLE or FILE extra makes toString throw. The catch at the end then skips the
        // rest of init, leaving an empty WebView.
        if(intent != null){
            try {
                tv_Title.setText(intent.getStringExtra("TITLE").toString());
                String strFileLink = intent.getStringExtra("FILE").toString();

                // An empty link does nothing at all, not even the "Not available." toast.
                if(!strFileLink.equals("")){

                    String arr[] = mainDelegate.Split(strFileLink, "/");
                    if (arr.length > 0) {
                        // The file name is the last piece that the delegate's Split returns for
                        // "/". For .../files/tour.zip that is tour.zip.
                        strFileName = arr[arr.length - 1];

                        // Only http or https links are handled; any other non-empty link only
                        // shows a toast.
                        if(strFileLink.contains("https://") || strFileLink.contains("http://")){
                            // Covers links ending in "/" and the literal text "null" that can
                            // arrive as the last segment.
                            if(strFileName.equals("") || strFileName.equals("null")){
                                Toast.makeText(ZipActivity.this, "Not available.", Toast.LENGTH_LONG).show();
                            }else{
                                // Cache check. For tour.zip the path is <external storage>/LB
                                // Aluminium/tour/Unzip/index.html, and an existing file skips the
                                // download entirely.
                                String strDir = Environment.getExternalStorageDirectory().toString() + "/LB Aluminium/"+strFileName.replaceAll(".zip","")+"/Unzip/index.html";
                                File file = new File(strDir);
                                if(file.exists()){
                                    displayView(strDir);
                                }else{
                                    // Not cancelable, so back presses and outside taps cannot
                                    // close it; only the Cancel button below stops the download.
                                    pDialog = new ProgressDialog(ZipActivity.this);
                                    pDialog.setMessage("Loading...");
                                    pDialog.setCancelable(false);
                                    pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletes the whole per-archive folder, including any
                                            // partly written zip, so the next visit does not find
                                            // a broken cache. The cleared flag stops the worker at
                                            // its next chunk.
                                            String strDownloadFolderPath = Environment.getExternalStorageDirectory().toString() + "/LB Aluminium";
                                            File dir = new File(strDownloadFolderPath, strFileName.replaceAll(".zip", ""));
                                            if(dir.exists()){
                                                mainDelegate.deleteRecursive(dir);
                                            }
                                            bln_Download = false;
                                            dialog.dismiss();
                                        }
                                    });
                                    pDialog.show();
                                    // The dialog is shown before the thread starts because the
                                    // worker posts its progress text to pDialog.
                                    downloadVirtual_tourZipfile(strFileLink, strFileName);
                                }

                            }
                        }else{
                            Toast.makeText(ZipActivity.this, "Not available.", Toast.LENGTH_LONG).show();
                        }



                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void displayView(final String strFilePath){
        wv_Zip.getSettings().setAllowFileAccess(true);
        wv_Zip.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_Zip.getSettings().setJavaScriptEnabled(true);

        // loadUrl runs before the client is set. The client therefore applies to links followed
        // from the page, and the first load goes ahead without it.
        wv_Zip.loadUrl("file://"+strFilePath);

        wv_Zip.setWebViewClient(new WebViewClient(){
            // Returning true after loading the URL here keeps every link inside this WebView
            // instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(ZipActivity.this, "Zip Error", Toast.LENGTH_LONG).show();
            }
        });

    }

    // ----------- START MENU SELECTION METHODS --------------
    private void startStandard(){
        Intent intent = new Intent(ZipActivity.this, StandardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startPerformance(){
        Intent intent = new Intent(ZipActivity.this, PerformanceActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startMsSeries(){
        Intent intent = new Intent(ZipActivity.this, MsSeriesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startBazaar(){
        Intent intent = new Intent(ZipActivity.this, BazaarActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startReferences(){

        Intent in = new Intent(ZipActivity.this, ReferencesActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAlloy(){

        Intent in = new Intent(ZipActivity.this, AlloyActivty.class);
        startActivity(in);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startCatalog(){

        Intent in = new Intent(ZipActivity.this, CatalogActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startAboutUs(){
        Intent in = new Intent(ZipActivity.this, AboutActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void startFavourite(){
        Intent in = new Intent(ZipActivity.this, FavouriteActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The search screen is reached directly only when a non-empty ACCESS_PASSWORD is stored.
     * Otherwise the password screen opens with MODULE=SEARCH.
     */
    private void startSearch(){
        String strPassword = mainDelegate.spsp.getString("ACCESS_PASSWORD", "");

        if(strPassword.equals("")){
            Intent ps = new Intent(ZipActivity.this, PasswordActivity.class);
            ps.putExtra("MODULE", "SEARCH");
            startActivity(ps);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else{
            Intent in = new Intent(ZipActivity.this, SearchActivity.class);
            startActivity(in);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
    // ----------- END MENU SELECTION METHODS ----------------

    @Override
    public void onClick(View v) {
        // Every menu entry first closes the sliding menu, then starts its target, then simulates a
        // Home click. The Home click finishes this screen and the alloy screen, so the new
        // activity is left on top.
        switch (v.getId()) {
            case R.id.img_Back:
                Exit_Activity();
                break;
            case R.id.img_Menu:
                mainDelegate.menu.toggle();
                break;
            case R.id.img_search:
                startSearch();
                // Unlike ll_Search, the toolbar search icon does not toggle the menu, since the
                // menu is normally closed when the icon is tapped.
                ll_Home.callOnClick();
                break;
            case R.id.ll_Home:
                finish();
                // AlloyActivty.self is checked for null because the alloy screen may not exist
                // when this screen was opened some other way.
                if (AlloyActivty.self != null) AlloyActivty.self.finish();
                break;
            case R.id.ll_Search:
                mainDelegate.menu.toggle();
                startSearch();
                ll_Home.callOnClick();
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
            // --------- Menu Selection ----------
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
        }
    }

    // ----------- Back Button Handled -----------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed. All other keys return false without calling
        // the superclass, so this activity adds no default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();

            return true;
        }
        return false;
    }

    /**
     * Back always starts a new AlloyActivty instead of returning through the task stack, then
     * finishes this screen with a slide-right animation.
     */
    private void Exit_Activity() {
        Intent in = new Intent(ZipActivity.this, AlloyActivty.class);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Runs the whole download on a plain thread. It creates LB Aluminium/<name>/<name>.zip,
     * streams the link into it, and then hands over to the UI thread to start unpacking. Every
     * exit path sets bln_Download to false or returns, so the outer loop normally makes only one
     * pass.
     */
    private void downloadVirtual_tourZipfile(final String downloadLink , final String nameZip) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends on cancel, on success at the end of step 3, or on an exception.
                // The permission check and a cancel mid-stream leave through return instead.
                while (bln_Download) {
                    Log.v("ZIP_ZR", "Url Link = " + downloadLink + " , File Name : " + nameZip);

                    {   // ******************** Step 1 (START) *****************************
                        {
                            Log.v("ZIP_ZR", "Step 1 (Create LB Aluminium Folder)");
                            String strDownloadFolderPath = Environment.getExternalStorageDirectory().toString();
                            File myDir = new File(strDownloadFolderPath, "LB Aluminium");
                            if(!myDir.exists()){
                                // mkdir creates only this one level, which works because external
                                // storage itself already exists.
                                myDir.mkdir();
                            }
                            Log.v("ZIP_ZR", "******************** Step 1 (END) ********************");
                        }
                    }

                    File myFile;
                    {   // ******************** Step 2 (START) ******************************
                        {
                            Log.v("ZIP_ZR", "Step 2 (Create Zip File Name)");
                            String strDownloadFolderPath = Environment.getExternalStorageDirectory().toString() + "/LB Aluminium";
                            // For tour.zip this creates LB Aluminium/tour and the empty file LB
                            // Aluminium/tour/tour.zip. The folder name matches the cache path
                            // checked in init.
                            File dir = new File(strDownloadFolderPath, nameZip.replaceAll(".zip",""));
                            if(!dir.exists()){
                                dir.mkdir();
                            }
                            myFile = new File(dir, nameZip);

                            try {
                                // createNewFile only returns false for an existing file. The
                                // FileOutputStream in step 3 truncates it anyway, so a leftover
                                // file is overwritten.
                                myFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Log.v("ZIP_ZR", "******************** Step 2 (END) ********************");
                        }
                    }

                    FileOutputStream fos = null;
                    HttpURLConnection c = null;
                    try {   // ******************** Step 3 (START) ******************************
                        {
                            // Without write permission the whole run method returns here. The
                            // finally block still runs, with both c and fos still null.
                            if (ContextCompat.checkSelfPermission(ZipActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            Log.v("ZIP_ZR", "Step 3 (Download Zip to "+myFile+")");
                            fos = new FileOutputStream(myFile.getAbsolutePath());
                            URL u = new URL(downloadLink);
                            c = (HttpURLConnection) u.openConnection();
                            c.connect();
                            // The counter is reset before each pass, so a repeated pass reports
                            // progress from zero again.
                            downloadedSize = 0;
                            maxSize = c.getContentLength();
                            int len1;
                            byte[] buffer = new byte[1024];
                            InputStream in = c.getInputStream();
                            // The flag is checked before every 1 KB read, so Cancel stops the
                            // transfer within one chunk. A read of 0 bytes also ends the loop.
                            while (bln_Download && (len1 = in.read(buffer)) > 0) {
                                fos.write(buffer, 0, len1);
                                downloadedSize = downloadedSize + len1;

                                // One runnable is posted per chunk, and each reads the volatile
                                // counters when it runs, so it may show a later total than the
                                // chunk that posted it.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        pDialog.setMessage("Downloading...\n\n"+Downloader.FormetFileSize(downloadedSize)+"/"+Downloader.FormetFileSize(maxSize));
                                        // Integer percent. With maxSize 2048, a count of 1024
                                        // gives 50 and a count of 2048 gives 100, which switches
                                        // the text to "Download Complete".
                                        if (downloadedSize * 100 / maxSize == 100) {
                                            pDialog.setMessage("Download Complete\n\n"+Downloader.FormetFileSize(downloadedSize)+"/"+Downloader.FormetFileSize(maxSize));
                                        }
                                    }
                                });
                            }
                            Log.v("ZIP_ZR", "******************** Step 3 (END) ********************");
                            // After a cancel the partial zip is not unpacked, and the Cancel
                            // handler has already removed its folder.
                            if (!bln_Download) {
                                return;
                            }
                            pDialog.dismiss();
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    // The unzip dialog replaces the download dialog in the shared
                                    // field. It is created on the UI thread, as ProgressDialog
                                    // requires.
                                    pDialog = new ProgressDialog(ZipActivity.this);
                                    pDialog.setTitle("Alert");
                                    pDialog.setMessage("Unziping file, please wait...");
                                    pDialog.show();
                                    // Unpacking runs on its own thread so the UI thread, which
                                    // started it, stays free to draw the dialog.
                                    new Thread(){
                                        public void run(){

                                            try{

                                                Log.v("ID", "start unzip!");
                                                // This is the per-archive folder, LB Aluminium/tour
                                                // for tour.zip. The Unzip subfolder is created in it
                                                // first, and the page is later looked up there.
                                                String strDownloadFolderPath = Environment.getExternalStorageDirectory().toString() + "/LB Aluminium/"+nameZip.replaceAll(".zip","");
                                                File dir = new File(strDownloadFolderPath, "Unzip");
                                                if(!dir.exists()){
                                                    dir.mkdir();
                                                    Log.v("ZIP_ZR","exits! folder html");
                                                }


                                                // The archive name and its folder are handed to
                                                // UnzipAssets, which does the unpacking. An
                                                // IOException is only logged, and the code then goes
                                                // on to the index.html check.
                                                UnzipAssets.unZip(nameZip, strDownloadFolderPath,true);

                                            }catch (IOException e){
                                                e.printStackTrace();
                                                Log.v("ZIP_ZR","error io!");
                                            }

                                            // The dialog closes whether or not unpacking
                                            // succeeded.
                                            pDialog.cancel();
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // The page is shown only if unpacking produced
                                                    // index.html; otherwise the WebView stays empty with
                                                    // no message.
                                                    String strDir = Environment.getExternalStorageDirectory().toString() + "/LB Aluminium/"+nameZip.replaceAll(".zip","")+"/Unzip/index.html";
                                                    File file = new File(strDir);
                                                    if(file.exists()){
                                                        displayView(strDir);
                                                    }
                                                }
                                            });
                                        }
                                    }.start();

                                }
                            });
                            // This runs right after the unzip work is posted, not after it
                            // finishes, and it stops the outer while loop.
                            bln_Download = false;
                        }
                    } catch (Exception e) {
                        // Any failure in step 3 ends the loop and closes the dialog, with no
                        // message to the user.
                        e.printStackTrace();
                        bln_Download = false;
                        pDialog.dismiss();
                    } finally {
                        // Runs on every exit from step 3, including the early returns, so the
                        // connection and file handle are released each time.
                        if (c != null) {
                            c.disconnect();
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        th.start();
    }


    /**
     * An AsyncTask version of the download with a percentage dialog. It saves the file directly
     * under LB Aluminium using strFileName, not in the per-archive folder, and does not unpack it.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is set up in onPreExecute, which runs on the UI thread before
            // doInBackground, so progress updates always find it.
            pDialog = new ProgressDialog(ZipActivity.this);
            pDialog.setMessage("Downloading file..");
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                // The parent folder is created again here, so this task works even if the
                // thread-based download never ran.
                String strDownloadFolderPath = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(strDownloadFolderPath, "LB Aluminium");
                myDir.mkdir();
                File myFile = new File(myDir, strFileName);
                try {
                    myFile.createNewFile();
                } catch (IOException e) {
                    Log.d("ZIP_ZR", e.toString());
                }


                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                // This connection is used only for the content length. The bytes themselves are
                // read through a second request opened by url.openStream.
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                Log.d("ZIP_ZR", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(myFile);

                byte data[] = new byte[1024];

                long total = 0;

                while (bln_Download && (count = input.read(data)) != -1) {
                    // Reports an integer percent as a string. With lenghtOfFile 4096 and total
                    // 1024 it publishes "25". The same bln_Download flag lets Cancel stop this
                    // loop too.
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.d("ZIP_ZR", e.toString());
            }
            return null;
        }
        protected void onProgressUpdate(String... progress) {
            Log.d("ZIP_ZR", progress[0]);
            // onProgressUpdate runs on the UI thread, and the string published above is parsed
            // back to an int for the horizontal bar.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // Both checks are needed because the shared pDialog field may have been replaced or
            // already dismissed by the time the task finishes.
            if(pDialog!=null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }
    }


}
