/*
 * Acts as the app-wide Application object. On start it loads key/value settings from two asset
 * files and records screen size, OS version, app version and a persisted UUID string. While an
 * activity is resumed, it runs a background refresh that downloads a fixed series of content
 * sections from a server and caches each one in SharedPreferences. Two Runnables share one
 * main-thread Handler: UPDATE sends the request for section intCount, each request thread
 * registers a token in vctNetworkToken, NetworkUpdate polls NetworkPost for those tokens every
 * second, and processResponse stores the reply, increments intCount and reposts UPDATE. Activity
 * pause and resume switch the loop off and on through two flags. The remaining methods are shared
 * helpers for activities: list tap detection, dialogs, date and JSON utilities, keyboard hiding,
 * colours and Picasso image loading.
 */
package com.galvitia.lbaluminium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitia.function.Function;
import com.galvitia.lbaluminium.utils.NetworkPost;
import com.galvitia.lbaluminium.utils.PicassoCache;
import com.galvitia.lbaluminium.utils.TouchImageView;
import com.crashlytics.android.Crashlytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as its own ActivityLifecycleCallbacks in onCreate, so the resume and pause of
 * every activity start and stop the refresh loop below.
 */
public class AppDelegate extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Created in init, which runs on the main thread, so UPDATE, NetworkUpdate and processResponse
     * all run on the main looper; the request threads never touch it.
     */
    private Handler handler = null;
    public NetworkPost networkPost = null;
    /**
     * Tokens of requests whose replies have not yet been handled. Worker threads append to it and
     * NetworkUpdate reads and removes entries on the main thread; Vector synchronizes each single
     * call.
     */
    private Vector vctNetworkToken = null;
    /**
     * Index of the next section UPDATE requests, from 0 to 7; 8 or more means the round is
     * finished. Only processResponse increases it and only the five-minute check in UPDATE resets
     * it to 0, so pausing and resuming carries on from the same section.
     */
    private int intCount = 0;
    /**
     * When true, NetworkUpdate returns without rescheduling itself, which ends polling until
     * something posts it again with the flag cleared.
     */
    boolean bln_KillHandler = false;
    /**
     * When true, UPDATE returns at once; pause sets it and resume clears it, and the end-of-round
     * branch sets it while it decides whether to reschedule.
     */
    boolean bln_KillUpdate = false;
    public SlidingMenu menu;

    public Function function;
    public SharedPreferences spsp;
    /**
     * Holds the key/value pairs read from feature.afc and setting.afc. The refresh code calls
     * toString on "url" and on one entry per section key, so those keys have to be present in the
     * files.
     */
    public Hashtable htAppInfo;

    /**
     * Filled once by getMobileDetails during init and shared statically with the rest of the app.
     */
    public static int intHeight = 0;
    public static int intWidth = 0;
    public static String strDeviceV = "";
    public static String strAppVersion = "";
    public static String strIMEI = "";

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Attaches the default locale to Crashlytics reports under the key LANGUAGE.
        Crashlytics.setString( "LANGUAGE", Locale.getDefault().toString());
        init();
    }

    /**
     * The order of steps matters: spsp has to exist before getMobileDetails, which reads and
     * writes preferences, and htAppInfo has to exist before readToHash fills it.
     */
    private void init() {
        function = new Function(this,getString(R.string.app_name));
        spsp = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        getMobileDetails();
        htAppInfo = new Hashtable();
        // setting.afc is read after feature.afc, so a key in both files keeps the value from
        // setting.afc because Hashtable.put replaces it.
        readToHash("feature.afc", getApplicationContext());
        readToHash("setting.afc", getApplicationContext());
        // The Handler binds to the looper of the creating thread, here the main thread.
        handler = new Handler();
        networkPost = new NetworkPost();
        vctNetworkToken = new Vector();
    }

    /**
     * Posts api_token together with the stored push token to the PT endpoint on a new thread. The
     * reply is not returned here; NetworkUpdate picks it up later through the token.
     */
    public void requestPt(final String api_token) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    // Registers the token before posting so that NetworkUpdate can find the reply
                    // whenever it arrives.
                    vctNetworkToken.add(strToken);
                    data.put("api_token", api_token);
                    // Sends an empty string when no push token has been saved under MY_PT_TOKEN.
                    data.put("push_token", getPushToken());
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("PT").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * The request_ methods share one pattern: a new thread creates a token, records it in
     * vctNetworkToken, and posts {"app":"LBA"} to htAppInfo "url" plus the path stored under that
     * section's key. If a key is missing, the toString call throws and the exception is only
     * printed.
     */
    public void request_BAZAAR() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("BAZAAR").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void request_STANDARD() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("STANDARD").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void request_PERFORMANCE() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("PERFORMANCE").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void request_MS() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("MS").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void request_ABOUT_US() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("ABOUT_US").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Sent at intCount 6. Its reply also stamps REFRESH_DATE, which the end-of-round check in
     * UPDATE measures against.
     */
    public void request_PROJECT_REFERENCES() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("PROJECT_REFERENCES").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Sent at intCount 0, so it is the first request of every round.
     */
    public void request_SCREEN_POPUP() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("SCREEN_POPUP").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void request_ALLOY_SPECIFICATION() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strToken = networkPost.createNetworkToken();
                    JSONObject data = new JSONObject();
                    vctNetworkToken.add(strToken);
                    data.put("app", "LBA");
                    networkPost.postMethod(htAppInfo.get("url").toString(), htAppInfo.get("ALLOY_SPECIFICATION").toString(), data, null, strToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Returns the token saved under MY_PT_TOKEN, or an empty string if none has been saved.
     */
    public String getPushToken() {
        return spsp.getString("MY_PT_TOKEN", "");
    }

    /**
     * Runs for every activity that resumes. It clears both kill flags and starts polling and the
     * section loop after 2 s. intCount is not reset here, so the round resumes at the section it
     * had reached.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        bln_KillHandler = false;
        bln_KillUpdate = false;
        if (handler != null) {
            handler.postDelayed(NetworkUpdate, 2000);
            handler.postDelayed(UPDATE, 2000);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Both flags are set as well as the callbacks being removed. A run already taken off the
        // queue then stops at its first check instead of rescheduling itself.
        bln_KillHandler =true;
        bln_KillUpdate = true;
        if (handler != null) {
            handler.removeCallbacks(NetworkUpdate);
            handler.removeCallbacks(UPDATE);
        }
    }

    /**
     * These remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Turns taps on RecyclerView rows into onItemClick(view, position) calls by watching touches
     * before the RecyclerView handles them.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener mListener;
        private GestureDetector mGestureDetector;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            // Returning true from onSingleTapUp makes the detector's onTouchEvent return true on
            // the finger-up of a tap. That is the only case in which onInterceptTouchEvent reports
            // a click, so scrolls and drags report none.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Finds the row under the touch point; touches on empty space give null and are
            // ignored.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildPosition(childView));
            }
            // Returns false, so the touch is never taken from the RecyclerView and scrolling and
            // the row's own views keep working.
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
    /**
     * Same tap handling as RecyclerItemClickListener, plus long presses reported through
     * onLongItemClick.
     */
    public static class RecyclerItemClickListener_Long implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener mListener;
        private GestureDetector mGestureDetector;

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
            void onLongItemClick(View view, int position);
        }

        public RecyclerItemClickListener_Long(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the pressed point and reports its adapter position.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && mListener != null) {
                        mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // Taps follow the same route as in RecyclerItemClickListener: the detector returns
            // true only on the finger-up of a single tap.
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildPosition(childView));
            }
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {}
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }
    // Requests each data section in turn; after the last one, schedules a new round five minutes after REFRESH_DATE.
    private Runnable UPDATE = new Runnable() {
        @Override
        public void run() {
            // Set by pause or by the end-of-round branch; returning here leaves nothing queued.
            if (bln_KillUpdate ) {
                return;
            }
            if (isConnect(AppDelegate.this)) {
                Log.d("DOWNLOAD_ZR","At : "+intCount);
                // Each numbered case restarts polling and sends one request, then returns without
                // reposting itself. The next step comes only when processResponse increments
                // intCount and posts UPDATE again, so the round moves at the pace of the replies.
                switch (intCount) {
                    case 0:
                        // Connectivity is checked a second time; if it dropped since the outer
                        // check, this step is retried after 5 s.
                        if (isConnect(AppDelegate.this)) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            // Clears the flag that processResponse set on the previous reply so
                            // that the NetworkUpdate posted next keeps polling.
                            bln_KillHandler = false;
                            handler.post(NetworkUpdate);
                            request_SCREEN_POPUP();
                        } else {
                            handler.postDelayed(this, 5000);
                        }
                        break;
                    case 1:
                        if (handler == null) {
                            handler = new Handler();
                        }
                        bln_KillHandler = false;
                        handler.post(NetworkUpdate);
                        request_ABOUT_US();
                        break;
                    case 2:
                        if (handler == null) {
                            handler = new Handler();
                        }
                        bln_KillHandler = false;
                        handler.post(NetworkUpdate);
                        request_BAZAAR();
                        break;
                    case 3:
                        if (handler == null) {
                            handler = new Handler();
                        }
                        bln_KillHandler = false;
                        handler.post(NetworkUpdate);
                        request_STANDARD();
                        break;
                    case 4:
                        if (handler == null) {
                            handler = new Handler();
                        }
                        bln_KillHandler = false;
                        handler.post(NetworkUpdate);
                        request_PERFORMANCE();
                        break;

                    case 5:
                        if (handler == null) {
                            handler = new Handler();
                        }
                        bln_KillHandler = false;
                        handler.post(NetworkUpdate);
                        request_ALLOY_SPECIFICATION();
                        break;

                    case 6:
                        if (handler == null) {
                            handler = new Handler();
                        }
                        bln_KillHandler = false;
                        handler.post(NetworkUpdate);
                        request_PROJECT_REFERENCES();
                        break;
                    case 7:
                        if (handler == null) {
                            handler = new Handler();
                        }
                        bln_KillHandler = false;
                        handler.post(NetworkUpdate);
                        request_MS();
                        break;
                    // Reached once intCount is 8 or more. It measures whole minutes since
                    // REFRESH_DATE and restarts the round at 5 minutes, otherwise it waits out the
                    // remainder. With no REFRESH_DATE stored nothing is posted, and later resumes
                    // land here again, so no new round starts.
                    default:
                        String strDateCheck = getData("REFRESH_DATE");
                        Log.d("CCP_APP","END "+strDateCheck);
                        bln_KillHandler = true;
                        bln_KillUpdate = true;
                        if(!strDateCheck.equals("")){
                            try {
                                Date dateEventStart = convert_String_to_Date(getData("REFRESH_DATE"));
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String strEndDate = df.format(Calendar.getInstance().getTime());
                                Date dateEventEnd = convert_String_to_Date(strEndDate);
                                // Milliseconds become whole minutes through integer division,
                                // which truncates. For a REFRESH_DATE of 10:00:00 and a current
                                // time of 10:02:30, the difference is 150000 ms, then 150 s, then
                                // 2 min.
                                long lngDifferent = ((dateEventEnd.getTime() - dateEventStart.getTime())/1000)/60;
                                Log.d("CCP_APP","END "+lngDifferent);
                                // At 5 minutes or more, resets intCount to 0 and starts a fresh
                                // round at once.
                                if(lngDifferent >=5){
                                    intCount = 0;
                                    bln_KillUpdate = false;
                                    handler.post(UPDATE);
                                }else{
                                    // Continuing the example, 5 − 2 = 3, so UPDATE runs again in
                                    // 180000 ms. It arrives back in this branch, now at 5 minutes
                                    // or more, and restarts the round. If REFRESH_DATE cannot be
                                    // parsed, convert_String_to_Date returns null, getTime throws,
                                    // the catch prints the error, and nothing is rescheduled.
                                    lngDifferent = 5 - lngDifferent;
                                    Log.d("CCP_APP","END "+lngDifferent);
                                    bln_KillUpdate = false;
                                    handler.postDelayed(this, (lngDifferent*60000));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            } else {
                // With no mobile or Wi-Fi connection, the same step is retried every 30 s.
                handler.postDelayed(this, 30000);
            }
        }
    };
    // Polls pending network tokens every second and hands finished responses to processResponse.
    private Runnable NetworkUpdate = new Runnable() {
        @Override
        public void run() {
            if (bln_KillHandler) {
                return;
            }
            // Decrementing i after removeElementAt keeps the loop on the element that slid into
            // the removed slot, so no token is skipped.
            for (int i = 0; i < vctNetworkToken.size(); i++) {
                Vector vcData = networkPost.getResponse(vctNetworkToken.elementAt(i).toString());
                // "NODATA" leaves the token pending for the next poll. "ERROR" is passed to
                // processResponse, where it fails to parse as a JSON object, so the round moves
                // past that section after 5 s.
                if (vcData.elementAt(0).toString().equals("NODATA") || vcData.elementAt(0).toString().equals("ERROR")) {
                    if(vcData.elementAt(0).toString().equals("ERROR")){
                        processResponse(vcData);
                        vctNetworkToken.removeElementAt(i--);
                    }
                    continue;
                }
                processResponse(vcData);
                vctNetworkToken.removeElementAt(i--);
            }
            // Reschedules itself every second. Once processResponse has set bln_KillHandler, this
            // pass still finishes its loop, but the next run returns at its first check.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Interprets one reply whose body is element 0 and whose endpoint is element 1; element 1 is
     * matched against the htAppInfo path values used when posting. Every branch tied to the
     * section round increments intCount and posts UPDATE, which is what advances the round.
     */
    private void processResponse(Vector vcData) {
        // Stops NetworkUpdate after its current pass; the next numbered case in UPDATE clears the
        // flag and posts it again.
        bln_KillHandler = true;
        try {
            JSONObject json = new JSONObject(vcData.elementAt(0).toString());
            // "noprocess" and "error" replies skip their section and move on after only 1 s; the
            // other outcomes wait 5 s.
            if (json.has("noprocess")) {
                intCount++;
                handler.postDelayed(UPDATE, 1000);
                return;
            }
            // Advances the round before building the alert, so the loop continues whether or not
            // the dialog shows.
            if (json.has("error")) {
                intCount++;
                handler.postDelayed(UPDATE, 1000);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setMessage(json.get("error").toString());
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        }).show();
                return;
            } else if (json.has("Data")) {
                if (vcData.elementAt(1).toString().equals(htAppInfo.get("ALLOY_SPECIFICATION").toString())) {
                    try {
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("ALLOY_SPECIFICATION", jsons.get("Data").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("PROJECT_REFERENCES").toString())) {
                    try {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strEndDate = df.format(Calendar.getInstance().getTime());
                        // REFRESH_DATE is written before the body is parsed, so the timestamp
                        // moves forward even when the status is not success or the parse fails.
                        updateSharedPreferences("REFRESH_DATE", strEndDate);
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("PROJECT_REFERENCES", jsons.get("Data").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("BAZAAR").toString())) {
                    try {
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("BAZAAR", jsons.get("Data").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("ABOUT_US").toString())) {
                    try {
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("ABOUT_US", jsons.get("Data").toString());
                                    // Also stores three fields of the Data object under their own
                                    // keys. If one is missing, getJSONObject or get throws, and
                                    // the keys already written stay written.
                                    updateSharedPreferences("Privacy_Policy", jsons.getJSONObject("Data").get("Privacy_Policy").toString());
                                    updateSharedPreferences("PDPA", jsons.getJSONObject("Data").get("PDPA").toString());
                                    updateSharedPreferences("TnC", jsons.getJSONObject("Data").get("TnC").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("STANDARD").toString())) {
                    try {
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("STANDARD", jsons.get("Data").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("SCREEN_POPUP").toString())) {
                    try {
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("SCREEN_POPUP", jsons.get("Data").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("PERFORMANCE").toString())) {
                    try {
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("PERFORMANCE", jsons.get("Data").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("MS").toString())) {
                    try {
                        JSONObject jsons = new JSONObject(vcData.elementAt(0).toString());
                        if (jsons.has("AppData")) {
                            JSONObject jsonAppData = new JSONObject(jsons.get("AppData").toString());
                            if (jsonAppData.has("status") && jsonAppData.get("status").toString().toLowerCase().equals("success")) {
                                if (jsons.has("Data")) {
                                    updateSharedPreferences("MS", jsons.get("Data").toString());
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    intCount++;
                    handler.postDelayed(UPDATE, 5000);
                } else if (vcData.elementAt(1).toString().equals(htAppInfo.get("PT").toString())) {
                    Log.d("DEBUG_PT",vcData.elementAt(0).toString());
                }
            } else {
                intCount++;
                handler.postDelayed(UPDATE, 5000);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            intCount++;
            handler.postDelayed(UPDATE, 5000);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an asset file line by line and puts each "key:-:value" pair into htAppInfo. A line
     * without the delimiter yields one element, so reading element 1 throws. The catch then ends
     * reading of that file, and earlier lines stay stored.
     */
    private void readToHash(String fileName, Context ctx) {
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader buffReader = null;
        try {
            inputStream = ctx.getResources().getAssets().open(fileName,AssetManager.ACCESS_RANDOM);
            inputReader = new InputStreamReader(inputStream);
            buffReader = new BufferedReader(inputReader);
            do {
                String strReadLine = buffReader.readLine();
                if (strReadLine == null)
                    break;
                // "url:-:abc" splits into ["url", "abc"]. Any text after a second delimiter
                // becomes element 2 and is not stored.
                String strVector[] = Split(strReadLine, ":-:");
                htAppInfo.put(strVector[0], strVector[1]);
            } while (true);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (buffReader != null) {
                    buffReader.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
    /**
     * Splits on a literal delimiter without regex, keeping empty pieces between delimiters.
     * "a:-::-:b" gives ["a", "", "b"]; a string without the delimiter gives itself as the only
     * element.
     */
    public String[] Split(String s, String delimiter) {
        Vector v = new Vector();
        while (s.indexOf(delimiter) > -1) {
            v.addElement(s.substring(0, s.indexOf(delimiter)));
            s = s.substring(s.indexOf(delimiter) + delimiter.length(), s.length());
        }
        // A trailing piece that is exactly one space is dropped, so "a:-: " gives ["a"]. An empty
        // trailing piece is kept, so "a:-:" gives ["a", ""].
        if (!s.equals(" ")) {
            v.addElement(s);
        }
        String values[] = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
            values[i] = v.elementAt(i).toString();
        }
        return values;
    }
    /**
     * Records display width and height in pixels, the Android release string and versionName. It
     * loads the UUID string kept under the preference key "IMEI", creating one on first run.
     */
    private void getMobileDetails() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        intWidth = metrics.widthPixels;
        intHeight = metrics.heightPixels;

        strDeviceV = android.os.Build.VERSION.RELEASE;
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        strAppVersion = pInfo.versionName;
        // On first run a random UUID is generated and saved; afterwards the saved value is reused,
        // so it stays the same across launches until app data is cleared.
        if (spsp.getString("IMEI", "").toString().equals("")) {
            strIMEI = generateImei();
            updateSharedPreferences("IMEI", strIMEI);
        } else {
            strIMEI = spsp.getString("IMEI", "").toString();
        }
    }

    /**
     * Returns the stored value under "IMEI" if there is one, otherwise creates a random UUID
     * string and saves it before returning it.
     */
    private String generateImei() {
        String imei = spsp.getString("IMEI", "");
        if (imei.equals("")) {
            UUID uuid = UUID.randomUUID();
            imei = uuid.toString();
            updateSharedPreferences("IMEI", imei);
        }
        return imei;
    }

    /**
     * commit() writes synchronously and returns only after the write, so the value is on disk
     * before the caller continues.
     */
    public void updateSharedPreferences(String strName, String strValue) {
        SharedPreferences.Editor editor = spsp.edit();
        editor.putString(strName, strValue);
        editor.commit();
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED, checking mobile
     * first. Other transports, or an exception, give false.
     */
    public boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null) {
                if (mobile.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null) {
                if (wifi.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    // Points menu back at the sliding menu that already wraps the activity's content; false when it has none yet
    public boolean reuseMenu(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content instanceof SlidingMenu) {
            menu = (SlidingMenu) content;
            return true;
        }
        return false;
    }

    /**
     * Hides the soft keyboard for the activity's focused view.
     */
    public void hide_keyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View is created so the call still has a view to take a
            // window token from.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * On API 21 and above, the overload that takes a theme is used so that theme attributes in the
     * drawable resolve.
     */
    public void setImage(ImageView imageView, int drawId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageDrawable(getResources().getDrawable(drawId, getApplicationContext().getTheme()));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(drawId));
        }
    }

    /**
     * color is a colour resource id, not an ARGB value; both branches resolve it to the actual
     * colour.
     */
    public void setTextColour(Context context, TextView textView, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setTextColor( ContextCompat.getColor(context, color));
        } else {
            textView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Reformats a date string from one SimpleDateFormat pattern to another. Empty inputs return an
     * explanatory message instead, and an unparseable date returns an empty string. For example,
     * "14:30" with "HH:mm" and "HH.mm" gives "14.30".
     */
    public String parseDate(String strDate, String inputFormat, String outputFormat) {
        String strNewDate = "";
        if (strDate.equals("")) {
            return "Time cannot be empty";
        } else if (inputFormat.equals("")) {
            return "Current format cannot be empty";
        } else if (outputFormat.equals("")) {
            return "Output format cannot be empty";
        } else {
            try {
                SimpleDateFormat df = new SimpleDateFormat(inputFormat);
                SimpleDateFormat newDateFormat = new SimpleDateFormat(outputFormat);
                Date newDate = df.parse(strDate);
                strNewDate = newDateFormat.format(newDate);
                return strNewDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return strNewDate;
        }
    }

    /**
     * Returns a new JSONArray of the objects ordered by the string value under strValue, or null
     * if any element is not an object. The comparison is lexicographic, so ascending order puts
     * "10" before "9".
     */
    public JSONArray sortJsonArray(JSONArray arrayToSort, final String strValue,
                                   final boolean descending) {
        try {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 0; i < arrayToSort.length(); i++) {
                list.add(arrayToSort.getJSONObject(i));
            }
            Collections.sort(list, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    String valA = "";
                    String valB = "";
                    try {
                        valA = a.getString(strValue);
                        valB = b.getString(strValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(descending){
                        return valB.compareTo(valA);
                    }else{
                        return valA.compareTo(valB);
                    }
                }
            });
            return new JSONArray(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Same as sortJsonArray but parses the values as integers, so ascending order puts 9 before
     * 10. A missing or non-integer value makes the comparator throw out of Collections.sort, and
     * the method then returns null.
     */
    public JSONArray sortJsonArray_Integer(JSONArray arrayToSort, final String strValue,
                                   final boolean descending) {
        try {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 0; i < arrayToSort.length(); i++) {
                list.add(arrayToSort.getJSONObject(i));
            }
            Collections.sort(list, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    Integer valA = 0;
                    Integer valB = 0;
                    try {
                        valA = Integer.valueOf(a.getString(strValue));
                        valB = Integer.valueOf(b.getString(strValue));
                        if(descending){
                            return valB.compareTo(valA);
                        }else{
                            return valA.compareTo(valB);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Integer.parseInt(null);
                    }
                }
            });
            return new JSONArray(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Dismisses a showing progress dialog before raising an OK-only alert. An empty message is
     * replaced with "ERROR !". Exceptions, such as the activity no longer having a window, are
     * only printed.
     */
    public void showDialog(Activity activity,ProgressDialog dialog, String strMessages) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("Alert");
            if (strMessages.length() > 0 && !strMessages.equals("")) {
                alertDialogBuilder.setMessage(strMessages);
            } else {
                alertDialogBuilder.setMessage("ERROR !");
            }
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Logs s at error level in 1000-character pieces. A 2500-character string logs pieces
     * [0,1000), [1000,2000) and [2000,2500). A length that is an exact multiple, such as 2000,
     * also logs a final empty piece.
     */
    public void displayLongtext(String Tag, String s)
    {
        int maxLogSize = 1000;
        for(int i = 0; i <= s.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > s.length() ? s.length() : end;
            Log.e(Tag, s.substring(start, end));
        }
    }

    /**
     * Replaces every occurrence of curWord, compared without regard to case, with
     * wordToBeReplaced. "Foo fOO" with "foo" and "bar" gives "bar bar". The early return compares
     * case-sensitively, so "foo" to "FOO" still runs the loop.
     */
    public String replaceAllIgnoreCase(String message, String curWord, String wordToBeReplaced){
        if(curWord.equals(wordToBeReplaced)){
            return message;
        }
        StringBuffer stringBuffer = new StringBuffer(message);
        int startIndex = 0;
        String tempWord = curWord.toLowerCase(Locale.getDefault());
        while(true){
            // The buffer is lowercased again on each pass because earlier replacements shift the
            // positions of later matches.
            String tempMessage = stringBuffer.toString().toLowerCase(Locale.getDefault());
            int findIndex = tempMessage.indexOf(tempWord, startIndex);
            if(findIndex > -1){
                stringBuffer.replace(findIndex, findIndex + curWord.length(), wordToBeReplaced);
                // Searching resumes after the inserted text, so a replacement that contains
                // curWord is not matched again and the loop ends.
                startIndex = findIndex +  wordToBeReplaced.length();
            }else{
                break;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Shows an OK alert whose message is one of four connection error strings chosen by intValue 1
     * to 4; any other value shows only the title.
     */
    public void noConnection_Dialog(Activity activity,int intValue) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("Alert");
            switch (intValue){
                case 1:
                    alertDialogBuilder.setMessage(R.string.CONNECTION_ERROR1);
                    break;
                case 2:
                    alertDialogBuilder.setMessage(R.string.CONNECTION_ERROR2);
                    break;
                case 3:
                    alertDialogBuilder.setMessage(R.string.CONNECTION_ERROR3);
                    break;
                case 4:
                    alertDialogBuilder.setMessage(R.string.CONNECTION_ERROR4);
                    break;
                default:
                    break;
            }
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
    /**
     * Parses both strings as "dd-MM-yyyy HH:mm:ss". Returns "VALUE2" when the first is earlier and
     * "VALUE1" when it is equal or later. If either string fails to parse, the result is "".
     */
    public String compareTwoDate(String strDate1 ,String strDate2) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date date1 = sdf.parse(strDate1);
            Date date2 = sdf.parse(strDate2);
            if(date1.compareTo(date2)<0){
                return "VALUE2";
            }else{
                return "VALUE1";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads a string preference, returning "" for a null key or an absent value.
     */
    public String getData(String strKey) {
        String strData ="";
        if(strKey != null){
            strData = spsp.getString(strKey,"");
        }
        return strData;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", the format REFRESH_DATE is stored in. Null, empty or
     * unparseable input gives null.
     */
    public Date convert_String_to_Date(String strDate){
        Date dateOutput = null;
        try {
            if(strDate != null){
                if(strDate.length() > 0){
                    SimpleDateFormat formatter;
                    formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                    dateOutput = formatter.parse(strDate );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateOutput;
    }
    /**
     * Same result rule as the other compareTwoDate, but with the caller's formatter, so any
     * pattern can be used.
     */
    public String compareTwoDate(SimpleDateFormat sdf ,String strDate1 ,String strDate2) {
        try {

            Date date1 = sdf.parse(strDate1);
            Date date2 = sdf.parse(strDate2);
            if(date1.compareTo(date2)<0){
                return "VALUE2";
            }else{
                return "VALUE1";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public void download_Image(String strLink, ImageView imageView) {
        if (imageView != null) {
            if (!strLink.equals("") && (strLink.contains("http://") || strLink.contains("https://"))) {
                Picasso mPicasso = PicassoCache.getPicassoInstance(this);
                mPicasso.load(strLink)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        }
    }

    /**
     * Loads the image and hides the progress bar once loading ends, whether it succeeded or
     * failed.
     */
    public void download_Image_withLoading(String strLink, final ImageView imageView, final ProgressBar progressBar) {
        if (!strLink.equals("")) {
            if (imageView != null) {
                Picasso mPicasso = PicassoCache.getPicassoInstance(this);
                mPicasso.load(strLink)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onError() {
                                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }
    /**
     * Shows a placeholder while loading and a fallback drawable on failure, both set through
     * Picasso's placeholder and error calls.
     */
    public void download_TouchImage_withLoading(final String strLink, final TouchImageView imageView, final ProgressBar progressBar) {
        if (!strLink.equals("")) {
            if (imageView != null) {
                Picasso mPicasso = PicassoCache.getPicassoInstance(this);
                mPicasso.load(strLink)
                        .placeholder(R.drawable.reset)
                        .error(R.drawable.close_black_btn)
                        .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                            // Only when the progress bar was still visible does the same link load
                            // a second time through download_Image. download_Image sets no
                            // callback of its own, so this does not repeat.
                            download_Image(strLink, imageView);
                            Log.d("onError", "onSuccess");
                        }
                    }
                    @Override
                    public void onError() {
                        // Resets the zoom so the error drawable is shown unscaled.
                        imageView.resetZoom();
                        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {

                            progressBar.setVisibility(View.GONE);
                            Log.d("onError", "onError");
                        }
                    }
                });
            }
        }
    }
    /**
     * resize with onlyScaleDown shrinks images larger than the target and leaves smaller ones at
     * their own size.
     */
    public void downloadImage_Resize(String strLink, ImageView imageView,int intWidth,int intHeight) {
        if (!strLink.equals("")) {
            Picasso mPicasso = PicassoCache.getPicassoInstance(this);
            mPicasso.load(strLink).
                    resize(intWidth,intHeight).
                    onlyScaleDown().
                    into(imageView);
        }
    }

    /**
     * centerInside scales the image to fit within the given box, keeping its aspect ratio.
     */
    public void downloadImage_Resize_centerInside(String strLink, ImageView imageView,int intWidth,int intHeight) {
        if (!strLink.equals("")) {
            Picasso mPicasso = PicassoCache.getPicassoInstance(this);
            mPicasso.load(strLink).resize(intWidth,intHeight).centerInside().into(imageView);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself. A
     * number made only of spaces does nothing.
     */
    public void callPhone(Activity activity,String strPhoneNumber) {
        if (strPhoneNumber.replaceAll(" ", "").equals("")) {
            return;
        }else{
            try
            {
                Uri call = Uri.parse("tel:"+strPhoneNumber);
                Intent intent = new Intent(Intent.ACTION_DIAL, call);
                activity.startActivity(intent);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Deletes children depth-first, then the entry itself. Only the final delete decides the
     * return value; failures on children are ignored, in which case a non-empty directory makes
     * that final delete return false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory())
                for (String child : fileOrDirectory.list()) {
                    File myFile = new File(fileOrDirectory, child);
                    deleteRecursive(myFile);
                }
        }catch (Exception e){
            e.printStackTrace();
        }
        return fileOrDirectory.delete();
    }

    /**
     * intColour is a colour resource id and is resolved against the activity.
     */
    public void setRelativeBackgroud(Activity activity,RelativeLayout relativeLayout,int intColour){
        relativeLayout.setBackgroundColor(ContextCompat.getColor(activity, intColour));
    }

    public void setLinearBackgroud(Activity activity,LinearLayout linearLayout,int intColour){
        linearLayout.setBackgroundColor(ContextCompat.getColor(activity, intColour));
    }
    /**
     * Colours the menu labels: the label for the current screen turns black and the others take
     * the disable colour. strActivity is uppercased first, so matching ignores case.
     */
    public void whichModule(Activity activity,String strActivity, TextView txtSearch, TextView txtHome, TextView txtAbout, TextView txtMenu_BAZAAR, TextView txtMenu_STANDARD, TextView txtMenu_PERFORMANCE,
                            TextView txtMenu_MS, TextView txtMenu_ALLOY_SPECIFICATION, TextView txtMenu_CATALOG, TextView txtPROJECT_REFERENCES, TextView txtFavorites) {

        strActivity = strActivity.replaceAll("", "").toUpperCase().toString();
        if(strActivity.equals("SEARCH")){
            setTextColour(activity, txtSearch, R.color.black);
        }else{
            setTextColour(activity, txtSearch, R.color.disable);
        }
        if(strActivity.equals("HOME")){
            setTextColour(activity, txtHome, R.color.black);
        }else{
            setTextColour(activity, txtHome, R.color.disable);
        }
        if(strActivity.equals("ABOUTUS")){
            setTextColour(activity, txtAbout, R.color.black);
        }else{
            setTextColour(activity, txtAbout, R.color.disable);
        }
        if(strActivity.equals("CATALOG")){
            setTextColour(activity, txtMenu_CATALOG, R.color.black);
        }else{
            setTextColour(activity, txtMenu_CATALOG, R.color.disable);
        }
        // Any of the four section keys turns txtMenu_BAZAAR black.
        if(strActivity.equals("BAZAAR")||strActivity.equals("STANDARD")||strActivity.equals("PERFORMANCE")||strActivity.equals("MS")){
            setTextColour(activity, txtMenu_BAZAAR, R.color.black);
            if(strActivity.equals("BAZAAR")){
                setTextColour(activity, txtMenu_STANDARD, R.color.black);
            }else{
                setTextColour(activity, txtMenu_STANDARD, R.color.disable);
            }
            if(strActivity.equals("STANDARD")){
                setTextColour(activity, txtMenu_PERFORMANCE, R.color.black);
            }else{
                setTextColour(activity, txtMenu_PERFORMANCE, R.color.disable);
            }
            if(strActivity.equals("PERFORMANCE")){
                setTextColour(activity, txtMenu_MS, R.color.black);
            }else{
                setTextColour(activity, txtMenu_MS, R.color.disable);
            }
            if(strActivity.equals("MS")){
                setTextColour(activity, txtMenu_ALLOY_SPECIFICATION, R.color.black);
            }else{
                setTextColour(activity, txtMenu_ALLOY_SPECIFICATION, R.color.disable);
            }
        }else{
            setTextColour(activity, txtMenu_BAZAAR, R.color.disable);
            setTextColour(activity, txtMenu_STANDARD, R.color.disable);
            setTextColour(activity, txtMenu_PERFORMANCE, R.color.disable);
            setTextColour(activity, txtMenu_MS, R.color.disable);
            setTextColour(activity, txtMenu_ALLOY_SPECIFICATION, R.color.disable);
        }

        // This runs after the block above, so txtMenu_ALLOY_SPECIFICATION ends up black only for
        // "ALLOY", whatever the block set for it.
        if(strActivity.equals("ALLOY")){
            setTextColour(activity, txtMenu_ALLOY_SPECIFICATION, R.color.black);
        }else{
            setTextColour(activity, txtMenu_ALLOY_SPECIFICATION, R.color.disable);
        }

        if(strActivity.equals("REFERENCES")){
            setTextColour(activity, txtPROJECT_REFERENCES, R.color.black);
        }else{
            setTextColour(activity, txtPROJECT_REFERENCES, R.color.disable);
        }


        if(strActivity.equals("FAVORITES")){
            setTextColour(activity, txtFavorites, R.color.black);
        }else{
            setTextColour(activity, txtFavorites, R.color.disable);
        }
    }
    /**
     * Uses the application's input method service; the view has to be attached to a window for its
     * token to dismiss the keyboard.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
