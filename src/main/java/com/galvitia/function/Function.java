/*
 * Bundles device, storage, dialog, image, date, JSON, network and number-conversion helpers behind
 * one object built from a Context and a folder name. The constructor opens the SharedPreferences
 * file of that name and records screen size, OS release, app version and a persisted random device
 * id in static fields. It then loads key/value pairs from two asset files into htAppInfo. Most
 * methods first check the disabled flag, which loadConfig sets when its arguments are unusable,
 * and return an empty default instead of acting. Images load through PicassoCache, encryption goes
 * through AESCrypt, and downloadZipFile passes its progress dialog to displayPDF through a shared
 * field.
 */
package com.galvitia.function;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.galvitia.lbaluminium.utils.NetworkPost;
import com.galvitia.lbaluminium.utils.PicassoCache;
import com.squareup.picasso.Callback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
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
import java.util.Random;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Function {

    /**
     * Static, so every Function instance shares these four values and each construction overwrites
     * them with fresh readings. They keep their initial values until a constructor runs with a
     * non-null context and folder name.
     */
    public static String str_AndroidOS = "";
    public static String str_AppVersion = "";
    public static String str_IMEI = "";
    /**
     * Screen size in pixels from the default display's metrics; 0 when the lookup threw.
     */
    public static int intWidth, intHeight;

    /**
     * Filled by loadConfig from the two asset files, one entry per line, with the key before the
     * :-: delimiter and the value after it.
     */
    public Hashtable htAppInfo = null;
    public NetworkPost networkPost = null;
    public AESCrypt aesCrypt = null;
    /**
     * Stays null when the constructor returned early on a null argument; getData, updateData and
     * getIMEI then return empty results or do nothing.
     */
    private SharedPreferences preferences = null;
    private Context context;
    /**
     * Set only by loadConfig. Once true, most methods return an empty string, false, 0 or null
     * without acting. It is still false while the constructor reads screen size, versions and the
     * device id, because loadConfig runs after those calls.
     */
    private boolean disabled = false;
    /**
     * Names both the SharedPreferences file and the directory under external storage that
     * downloadZipFile looks in.
     */
    String folderName = "";

    /**
     * Stored by downloadZipFile so that the WebViewClient created in displayPDF can dismiss it
     * when a page finishes loading.
     */
    ProgressDialog progressDialog;

    int spareInt = 0;
    int spareCount = 0;
    boolean spareFlag = true;

    /**
     * A null context or folder name returns before any field is set, leaving preferences,
     * networkPost and htAppInfo null and the statics untouched. The order matters: preferences
     * must be opened before getIMEI, which reads and writes the stored id through it. A failure
     * while constructing AESCrypt is logged and leaves aesCrypt null, which makes encryptData and
     * decryptData return empty strings.
     */
    public Function(Context context, String folderName) {
        if (context == null || folderName == null)
            return;

        this.context = context;
        this.folderName = folderName;
        preferences = context.getSharedPreferences(folderName, Context.MODE_PRIVATE);
        networkPost = new NetworkPost();

        intWidth = getPhoneWidth(context);
        intHeight = getPhoneHeight(context);
        str_AndroidOS = getOSVersion();
        str_AppVersion = getAppVersion(context);
        str_IMEI = getIMEI();
        htAppInfo = new Hashtable();


        // These are the only two names loadConfig accepts; any other name would set disabled for
        // the whole object.
        loadConfig(htAppInfo, "feature.afc",context.getApplicationContext());
        loadConfig(htAppInfo, "setting.afc",context.getApplicationContext());

        try {
            aesCrypt = new AESCrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads a string saved by updateData. A key never written yields the empty string, as do a
     * null name, a disabled helper and missing preferences.
     */
    public String getData(String name) {
        if (name == null || disabled)
            return "";

        if (preferences == null)
            return "";


        return preferences.getString(name, "");
    }

    /**
     * Returns versionName of this app's own package. A lookup failure is logged and gives the
     * empty string. The constructor calls it to fill str_AppVersion.
     */
    public String getAppVersion(Context context) {
        if (context == null || disabled)
            return "";

        String version = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    public String getOSVersion() {
        if (disabled)
            return "";

        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the default display's metrics through WindowManager; any exception is logged and 0 is
     * returned. getPhoneWidth below works the same way for widthPixels.
     */
    public int getPhoneHeight(Context context) {
        if (context == null || disabled)
            return 0;

        int phoneHeight = 0;

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            phoneHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneHeight;
    }

    public int getPhoneWidth(Context context) {
        if (context == null || disabled)
            return 0;

        int phoneWidth = 0;

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            phoneWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return phoneWidth;
    }

    /**
     * Returns a random id that is created once and then kept in preferences under the key IMEI, so
     * later launches get the same value until the app's data is cleared. Unlike most methods it
     * does not check disabled itself. generateImei does check it, and in that case returns an
     * empty string, which is then stored.
     */
    public String getIMEI() {
        if (preferences == null)
            return "";

        String IMEI = preferences.getString("IMEI", "");
        if (IMEI.equals("")) {
            IMEI = generateImei();
            updateData("IMEI", IMEI);
        }

        return IMEI;
    }

    /**
     * Writes one string with commit, which is synchronous, so the value is on disk when the method
     * returns and a call on the main thread waits for the write. A null name, value or preferences
     * object makes it a no-op.
     */
    public void updateData(String name, String value) {
        if (name == null || value == null || preferences == null)
            return;


        SharedPreferences.Editor e = preferences.edit();
        e.putString(name, value);
        e.commit();
    }

    /**
     * Decodes a picked image, shows a reduced copy in returnImageView through Picasso, and returns
     * a reduced bitmap rotated according to EXIF. The file path from the media DATA column is
     * needed only for the rotation lookup; the full-size bitmap is decoded from the Uri itself.
     * Any failure, including a null cursor or a missing column, is logged and yields null.
     */
    public Bitmap getChooseImageBitmap(Context context, Uri uri, ImageView returnImageView, int placeHolder) {
        if (context == null || uri == null || returnImageView == null || disabled)
            return null;

        Bitmap bitmap = null;

        try {
            String[] cursorColumn = {MediaStore.Images.Media.DATA};

            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, cursorColumn, null, null,
                    null);

            String filePath;
            // The cursor is closed in finally, so it is released even when moveToFirst or
            // getString throws.
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(cursorColumn[0]);
                filePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }

            // The whole image is decoded at full size before any reduction, so very large photos
            // need memory for the full bitmap first.
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

            int rotate = getImageRotation(context, uri, filePath);

            Bitmap returnBitmap = null;

            // The divisor grows with the width: above 6000 pixels it is 8, then 7, 6, 5, 4 and 3
            // for each lower thousand, and 2 for widths up to 1000. Example: a 4032 by 3024 photo
            // takes the above-4000 branch and is divided by 6 to 672 by 504; with a 90 degree tag
            // the returned bitmap is 504 by 672. A width of 1 gives a target of 0, and scaleBitmap
            // then returns null.
            if (bitmap.getWidth() > 6000) {
                loadResizedImage(context, uri, placeHolder, bitmap.getWidth() / 8, bitmap.getHeight() / 8, returnImageView);
                returnBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, rotate);
            } else if (bitmap.getWidth() > 5000) {
                loadResizedImage(context, uri, placeHolder, bitmap.getWidth() / 7, bitmap.getHeight() / 7, returnImageView);
                returnBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 7, bitmap.getHeight() / 7, rotate);
            } else if (bitmap.getWidth() > 4000) {
                loadResizedImage(context, uri, placeHolder, bitmap.getWidth() / 6, bitmap.getHeight() / 6, returnImageView);
                returnBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6, rotate);
            } else if (bitmap.getWidth() > 3000) {
                loadResizedImage(context, uri, placeHolder, bitmap.getWidth() / 5, bitmap.getHeight() / 5, returnImageView);
                returnBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, rotate);
            } else if (bitmap.getWidth() > 2000) {
                loadResizedImage(context, uri, placeHolder, bitmap.getWidth() / 4, bitmap.getHeight() / 4, returnImageView);
                returnBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, rotate);
            } else if (bitmap.getWidth() > 1000) {
                loadResizedImage(context, uri, placeHolder, bitmap.getWidth() / 3, bitmap.getHeight() / 3, returnImageView);
                returnBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, rotate);
            } else {
                loadResizedImage(context, uri, placeHolder, bitmap.getWidth() / 2, bitmap.getHeight() / 2, returnImageView);
                returnBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, rotate);
            }

            return returnBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one matrix that both scales to the target size and rotates. preRotate places the
     * rotation before the scale, so the source pixels are rotated first. The only caller passes
     * the same divisor for both axes, so the two scale factors are nearly equal and the order
     * barely changes the final size. A zero target dimension returns null.
     */
    private Bitmap scaleBitmap(Bitmap oldBitmap, int newWidth, int newHeight, int angle) {
        if (oldBitmap == null || newWidth == 0 || newHeight == 0 || disabled)
            return null;

        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        matrix.preRotate(angle);
        // recreate the new Bitmap
        return Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, false);

    }

    /**
     * Maps the EXIF orientation tag of the file at imageUrl to 0, 90, 180 or 270 degrees. Mirrored
     * or transposed orientations give 0, and so do unreadable files. The notifyChange call on the
     * Uri happens before the read and does not affect the result.
     */
    private int getImageRotation(Context context, Uri uri, String imageUrl) {
        if (context == null || uri == null || imageUrl == null || disabled)
            return 0;

        int rotate = 0;
        try {

            context.getContentResolver().notifyChange(uri, null);
            File imageFile = new File(imageUrl);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotate;
    }

    /**
     * Re-formats a date string from one pattern to another. Both patterns use English month and
     * day names, so parsing does not follow the device locale. Empty inputs return a readable
     * message instead of throwing; null inputs return the empty string. Text that does not match
     * inputPattern is logged and also gives the empty string. Example: 2018-04-01 with yyyy-MM-dd
     * to dd MMM yyyy gives 01 Apr 2018.
     */
    public String parseDate(String dateString, String inputPattern, String outputPattern) {
        if (dateString == null || inputPattern == null || outputPattern == null || disabled)
            return "";


        if (dateString.equals(""))
            return "Time cannot be empty";

        if (inputPattern.equals(""))
            return "Current format cannot be empty";

        if (outputPattern.equals(""))
            return "Output format cannot be empty";

        String str = "";


        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        try {
            Date date = inputFormat.parse(dateString);

            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Returns a new array of the same objects, ordered by the string form of one field compared
     * case-insensitively, and descending when isascending is false. Because values compare as
     * text, 10 sorts before 9; sortJsonArray_Integer is for numbers. An element that is not an
     * object makes the copy loop throw, and the method returns null. Collections.sort is stable,
     * so objects with equal keys keep their input order.
     */
    public JSONArray sortJsonArray(final JSONArray jobj, final String str_sortby, final boolean isascending) {
        if (disabled || jobj == null || str_sortby == null)
            return null;

        try {
            List<JSONObject> jsons = new ArrayList<JSONObject>();
            if (jobj.length() > 0) {
                for (int i = 0; i < jobj.length(); i++) {
                    jsons.add(jobj.getJSONObject(i));
                }
            }

            Collections.sort(jsons, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    String valA = "";
                    String valB = "";

                    // A missing field leaves its value empty. If a lacks the field, the exception
                    // comes before b is read, so both stay empty and compare equal. If only b
                    // lacks it, b sorts as an empty string.
                    try {
                        valA = a.get(str_sortby).toString();
                        valB = b.get(str_sortby).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (isascending) {
                        return valA.compareToIgnoreCase(valB);
                    } else {
                        return valB.compareToIgnoreCase(valA);
                    }
                }
            });
            return new JSONArray(jsons);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same shape as sortJsonArray, but the field is compared as an int read by getInt, so 9 sorts
     * before 10 in ascending order. Comparing with branches instead of subtracting keeps the sign
     * correct even for values far apart, such as Integer.MIN_VALUE and 1.
     */
    public JSONArray sortJsonArray_Integer(final JSONArray jobj, final String str_sortby, final boolean isascending) {
        if (disabled || jobj == null || str_sortby == null)
            return null;

        try {
            List<JSONObject> jsons = new ArrayList<JSONObject>();
            if (jobj.length() > 0) {
                for (int i = 0; i < jobj.length(); i++) {
                    jsons.add(jobj.getJSONObject(i));
                }
            }

            Collections.sort(jsons, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    int valA = 0;
                    int valB = 0;

                    // A missing or non-numeric field leaves that side at 0, under the same rule as
                    // in sortJsonArray: a failure on a also skips reading b.
                    try {
                        valA = a.getInt(str_sortby);
                        valB = b.getInt(str_sortby);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (isascending) {
                        if (valA < valB) {
                            return -1;
                        } else if (valA > valB) {
                            return 1;
                        } else {
                            return 0;
                        }


                    } else {
                        if (valA < valB) {
                            return 1;
                        } else if (valA > valB) {
                            return -1;
                        } else {
                            return 0;
                        }

                    }
                }
            });
            return new JSONArray(jsons);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Shows a one-button dialog titled Alert; a null or empty message becomes ERROR !. The OK
     * listener has no body, because a positive button closes the dialog on its own. Exceptions
     * while building or showing the dialog are logged and swallowed.
     */
    public void alertDialog(Activity activity, String message) {
        if (disabled || activity == null)
            return;

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Alert");

            if (message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (message.length() > 0 && !message.equals("")) {
                alertDialog.setMessage(message);
            } else {
                alertDialog.setMessage("ERROR !");
            }

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument version, plus setCancelable, which decides whether the back key can
     * close the dialog.
     */
    public void alertDialog(Activity activity, String message, boolean cancelable) {
        if (disabled || activity == null)
            return;

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(cancelable);

            if (message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (message.length() > 0 && !message.equals("")) {
                alertDialog.setMessage(message);
            } else {
                alertDialog.setMessage("ERROR !");
            }

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A showing progress dialog is dismissed first, even when activity is null, so the progress
     * dialog is closed even when no alert can be shown. Only after that does a null activity skip
     * the alert. The message falls back to ERROR ! as in the other overloads.
     */
    public void alertDialog(Activity activity, ProgressDialog progressDialog, String message) {
        if (disabled)
            return;

        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (activity == null)
                return;

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

            alertDialog.setTitle("Alert");

            if (message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (message.length() > 0 && !message.equals("")) {
                alertDialog.setMessage(message);
            } else {
                alertDialog.setMessage("ERROR !");
            }

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelable variant of the previous method, with the same dismiss-then-check order.
     */
    public void alertDialog(Activity activity, ProgressDialog progressDialog, String message, boolean cancelable) {
        if (disabled)
            return;

        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (activity == null)
                return;

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(cancelable);

            if (message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (message.length() > 0 && !message.equals("")) {
                alertDialog.setMessage(message);
            } else {
                alertDialog.setMessage("ERROR !");
            }

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a custom title and button label. A null or empty title falls back to Alert, a null or
     * empty button name falls back to OK, and a null or empty message falls back to ERROR !. A
     * showing progress dialog is dismissed before anything else happens.
     */
    public void alertDialog(Activity activity, ProgressDialog progressDialog, String str_title, String str_message, String str_buttonName) {
        if (disabled)
            return;

        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (activity == null)
                return;

            // Both branches leave an empty string, so the later equals check always runs on a
            // non-null value.
            if (str_buttonName == null) {
                str_buttonName = "";
            } else if (str_buttonName.equals("")) {
                str_buttonName = "";
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

            if (str_title == null) {
                alertDialog.setTitle("Alert");
            } else if (str_title.equals("")) {
                alertDialog.setTitle("Alert");
            } else {
                alertDialog.setTitle(str_title);
            }


            if (str_message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (str_message.length() > 0 && !str_message.equals("")) {
                alertDialog.setMessage(str_message);
            } else {
                alertDialog.setMessage("ERROR !");
            }


            alertDialog.setPositiveButton(str_buttonName.equals("") ? "OK" : str_buttonName, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelable form of the five-argument version, with the same fallbacks and the same dismissal
     * order.
     */
    public void alertDialog(Activity activity, ProgressDialog progressDialog, String str_title, String str_message, String str_buttonName, boolean cancelable) {
        if (disabled)
            return;

        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (activity == null)
                return;

            if (str_buttonName == null) {
                str_buttonName = "";
            } else if (str_buttonName.equals("")) {
                str_buttonName = "";
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setCancelable(cancelable);
            if (str_title == null) {
                alertDialog.setTitle("Alert");
            } else if (str_title.equals("")) {
                alertDialog.setTitle("Alert");
            } else {
                alertDialog.setTitle(str_title);
            }


            if (str_message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (str_message.length() > 0 && !str_message.equals("")) {
                alertDialog.setMessage(str_message);
            } else {
                alertDialog.setMessage("ERROR !");
            }


            alertDialog.setPositiveButton(str_buttonName.equals("") ? "OK" : str_buttonName, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom title, message and button without a progress dialog. The same fallbacks apply, and a
     * null activity returns before anything is built.
     */
    public void alertDialog(Activity activity, String str_title, String str_message, String str_buttonName) {
        if (disabled || activity == null)
            return;

        try {
            if (str_buttonName == null) {
                str_buttonName = "";
            } else if (str_buttonName.equals("")) {
                str_buttonName = "";
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

            if (str_title == null) {
                alertDialog.setTitle("Alert");
            } else if (str_title.equals("")) {
                alertDialog.setTitle("Alert");
            } else {
                alertDialog.setTitle(str_title);
            }


            if (str_message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (str_message.length() > 0 && !str_message.equals("")) {
                alertDialog.setMessage(str_message);
            } else {
                alertDialog.setMessage("ERROR !");
            }


            alertDialog.setPositiveButton(str_buttonName.equals("") ? "OK" : str_buttonName, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelable form of the four-argument custom dialog.
     */
    public void alertDialog(Activity activity, String str_title, String str_message, String str_buttonName, boolean cancelable) {
        if (disabled || activity == null)
            return;

        try {
            if (str_buttonName == null) {
                str_buttonName = "";
            } else if (str_buttonName.equals("")) {
                str_buttonName = "";
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setCancelable(cancelable);

            if (str_title == null) {
                alertDialog.setTitle("Alert");
            } else if (str_title.equals("")) {
                alertDialog.setTitle("Alert");
            } else {
                alertDialog.setTitle(str_title);
            }


            if (str_message == null) {
                alertDialog.setMessage("ERROR !");
            } else if (str_message.length() > 0 && !str_message.equals("")) {
                alertDialog.setMessage(str_message);
            } else {
                alertDialog.setMessage("ERROR !");
            }


            alertDialog.setPositiveButton(str_buttonName.equals("") ? "OK" : str_buttonName, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs long text at error level in 1000-character pieces so that each entry stays well under
     * the log line limit. The loop runs length/1000 + 1 times. For example, 2500 characters give
     * the pieces 0-1000, 1000-2000 and 2000-2500, while exactly 2000 characters give two full
     * pieces and a final empty one.
     */
    public void displayLongtext(String displayTag, String str_json) {
        if (disabled || displayTag == null || str_json == null)
            return;


        for (int i = 0; i <= str_json.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            end = end > str_json.length() ? str_json.length() : end;
            Log.e(displayTag, str_json.substring(start, end));
        }

    }

    /**
     * Replaces every case-insensitive match of from with to and leaves the rest of the text as it
     * was. The buffer is lowercased again on each pass because earlier replacements shift
     * positions. start jumps past the inserted text, so a replacement that itself contains from is
     * not matched again. Example: Abcabc with from ABC and to x becomes xx. from must be
     * non-empty; when from and to are equal the input comes back unchanged.
     */
    public String replaceAllIgnoreCase(String string, String from, String to) {
        if (disabled || string == null || from == null || to == null)
            return "";

        if (from.equals(to))
            return string;

        StringBuffer str = new StringBuffer(string);
        String lowerStr = from.toLowerCase(Locale.getDefault());
        int index;
        int start = 0;
        while ((index = str.toString().toLowerCase(Locale.getDefault()).indexOf(lowerStr, start)) > -1) {
            str.replace(index, index + from.length(), to);
            start = index + to.length();
        }
        return str.toString();
    }

    /**
     * Shows a fixed connection message chosen by error_no: 1 for network failed, 2 for internet
     * unavailable, 3 for server unreachable and 4 for download failed. Any other value shows No
     * connection. The button cancels the dialog explicitly and logs any error while doing so.
     */
    public void noConnection(Activity activity, int error_no) {
        if (disabled || activity == null)
            return;

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Alert");

            switch (error_no) {
                case 1:
                    alertDialog.setMessage("Network connection failed.\nPlease check internet connectivity.");
                    break;
                case 2:
                    alertDialog.setMessage("Internet connection unavailable.\nPlease try again later.");
                    break;

                case 3:
                    alertDialog.setMessage("Unable to connect to server.\nPlease ensure network connection is available and try again later.");
                    break;

                case 4:
                    alertDialog.setMessage("Download failed.\nPlease try again in a while or connect to WiFi for better connection.");
                    break;
                default:
                    alertDialog.setMessage("No connection.");
                    break;
            }


            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.cancel();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends body as plain text to the one package named here, and only when isAppInstalled finds
     * that package. Otherwise nothing happens and the caller gets no signal. Launch errors are
     * logged.
     */
    public void shareText_to_Whatsapp(Activity activity, String body) {
        if (disabled || activity == null || body == null)
            return;

        if (isAppInstalled(activity, "com.whatsapp")) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            try {
                activity.startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package this app cannot see, and that
     * exception is turned into false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        if (disabled || context == null || packageName == null)
            return false;

        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Returns a uniformly random int in the inclusive range from..to. For 1 and 6 it calls
     * nextInt(6) and adds 1, which gives 1 to 6. to must be at least from; otherwise nextInt
     * receives a zero or negative bound and throws. A new Random is created on each call.
     */
    public int getRandom(int from, int to) {
        if (disabled)
            return 0;

        Random r = new Random();
        return r.nextInt(to - from + 1) + from;
    }


    public void openUrl(Activity activity, String url) {
        if (disabled || activity == null || url == null)
            return;

        if (!(url.toLowerCase().contains("http://") || url.toLowerCase().contains("https://")))
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Splits on the literal delimiter, not on a regular expression, and keeps empty pieces between
     * adjacent delimiters. The remainder after the last delimiter is added unless it is exactly
     * one space. Examples with /: a/b/ gives a, b and an empty string; a//b gives a, an empty
     * string and b. The delimiter must be non-empty, because an empty one is found at position 0
     * every time and the text never shrinks.
     */
    public String[] Split(String text, String delimiter) {
        if (disabled || text == null || delimiter == null)
            return null;

        Vector vector = new Vector();
        while (text.indexOf(delimiter) > -1) {
            vector.addElement(text.substring(0, text.indexOf(delimiter)));
            text = text.substring(text.indexOf(delimiter) + delimiter.length(), text.length());
        }
        if (!text.equals(" "))
            vector.addElement(text);
        String[] returnString = new String[vector.size()];
        for (int i = 0; i < vector.size(); i++)
            returnString[i] = vector.elementAt(i).toString();
        return returnString;
    }

    /**
     * True when either the mobile or the Wi-Fi network reports CONNECTED, with mobile checked
     * first. Other transports are not examined, and any exception counts as not connected.
     */
    public boolean isConnect(Context context) {
        if (disabled || context == null)
            return false;

        try {
            ConnectivityManager connec
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Check for network connections
            NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                return true;

            NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)
                return true;

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports wifi, mobiledata or nonetwork, and prefers Wi-Fi when both are available.
     * isAvailable means a network could be used, not that a connection is up, so wifi can be
     * returned while disconnected; isConnect checks the connected state instead.
     */
    public String checkNetworkStatus(Context context) {
        if (disabled || context == null)
            return "";

        String type = "";
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo datac = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifi != null && wifi.isAvailable()) {
            type = "wifi";

        } else if (datac != null && datac.isAvailable()) {
            type = "mobiledata";

        } else {
            type = "nonetwork";
        }

        return type;
    }

    /*
    * dateFormat = yyyy-MM-dd
    * date1 = 2018-04-01
    * date2 = 2018-05-01
    *
    * returns VALUE1 if date1 >= date2
    * returns VALUE2 if date1 < date2
    * */
    public String compareTwoDate(String dateFormat, String date1, String date2) {
        // Both dates are parsed with the same English-locale pattern and compared as instants, so
        // equal dates give VALUE1. A null or empty argument returns the empty string. A parse
        // failure is logged and also gives the empty string.
        if (disabled || dateFormat == null || date1 == null || date2 == null || dateFormat.equals("") || date1.equals("") || date2.equals(""))
            return "";

        String str = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            Date startDate = sdf.parse(date1);
            Date endDate = sdf.parse(date2);


            if (startDate.compareTo(endDate) < 0) {
                str = "VALUE2";
            } else {
                str = "VALUE1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return str;
    }

    /**
     * Requests write storage only. The result arrives in the activity's permission callback under
     * REQUEST_CODE_PERMISSION, and the camera, location and calendar requests below report back
     * the same way.
     */
    public void request_StoragePermission(Activity activity, int REQUEST_CODE_PERMISSION) {
        if (disabled || activity == null)
            return;

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
    }

    /**
     * True if either the write or the read storage permission is granted, so a grant of read
     * access alone also passes.
     */
    public boolean getStoragePermission(Context context) {
        if (disabled || context == null)
            return false;

        int result_storage = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result_storage2 = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (result_storage == PackageManager.PERMISSION_GRANTED || result_storage2 == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    public void request_CameraPermission(Activity activity, int REQUEST_CODE_PERMISSION) {
        if (disabled || activity == null)
            return;

        String[] permissions = {Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
    }

    public boolean getCameraPermission(Context context) {
        if (disabled || context == null)
            return false;

        int result_camera = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        return (result_camera == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Requests coarse location only, which is the permission getLocationPermission checks.
     */
    public void request_LocationPermission(Activity activity, int REQUEST_CODE_PERMISSION) {
        if (disabled || activity == null)
            return;

        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
    }

    public boolean getLocationPermission(Context context) {
        if (disabled || context == null)
            return false;

        int result_location = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        return (result_location == PackageManager.PERMISSION_GRANTED);
    }

    public void request_CalendarPermission(Activity activity, int REQUEST_CODE_PERMISSION) {
        if (disabled || activity == null)
            return;

        String[] permissions = {Manifest.permission.WRITE_CALENDAR};
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
    }

    /**
     * True if either write or read calendar access is granted.
     */
    public boolean getCalendarPermission(Context context) {
        if (disabled || context == null)
            return false;

        int result_storage = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
        int result_storage2 = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);

        if (result_storage == PackageManager.PERMISSION_GRANTED || result_storage2 == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    /**
     * Formats the current time with dateFormat in the English locale, parses that text back and
     * formats the parsed value again. An invalid pattern is logged and gives the empty string.
     * Example: yyyy-MM-dd gives today's date.
     */
    public String getCurrentDate(String dateFormat) {
        if (disabled || dateFormat == null || dateFormat.equals(""))
            return "";

        String str = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            Date today = new Date();
            Date date = sdf.parse((sdf.format(today)));

            long currentDate = date.getTime();
            str = sdf.format(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Parses str_date with the English-locale pattern in SimpleDateFormat's default lenient mode,
     * so out-of-range fields such as day 32 roll over into the next month. Empty input or a parse
     * failure gives null.
     */
    public Date convert_String_toDate(String dateFormat, String str_date) {
        if (disabled || dateFormat == null || str_date == null)
            return null;

        Date convertedDate = null;

        try {
            if (!dateFormat.equals("") && str_date.length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                convertedDate = sdf.parse(str_date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    /**
     * Cancels the notification that was posted with this id; reminderterm is that id.
     */
    public void cancelNotification(Context context, int reminderterm) {
        if (disabled || context == null)
            return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(reminderterm);
    }

   /*
   * recursively delete a file or directory
   * make sure to call this method in background thread
   * */

    public void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a directory that still has
        // entries. If listFiles returns null, the exception is logged and that directory is left
        // in place. Failures of individual deletes are ignored.
        if (disabled || fileOrDirectory == null)
            return;

        try {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts latitudes from -90 to 90 and longitudes from -180 to 180, with both ends included.
     * Text that does not parse as a double, including an empty value, gives false. Example: 91 and
     * 0 is rejected, while -33.9 and 151.2 is accepted.
     */
    public boolean isValidLatLng(String lat, String lng) {
        if (disabled || lat == null || lng == null)
            return false;

        boolean valid = false;
        try {
            if (lat.length() > 0 && lat.length() > 0) {
                double checkLat = Double.parseDouble(lat);
                double checkLng = Double.parseDouble(lng);
                if (checkLat < -90 || checkLat > 90 || checkLng < -180 || checkLng > 180) {
                    valid = false;
                } else {
                    valid = true;
                }
            }
        } catch (Exception e) {

        }
        return valid;
    }

    /**
     * True when any character falls in the CJK Unified Ideographs range checked by isChineseChar.
     * Null, empty and whitespace-only text are false. Ideographs stored as surrogate pairs lie
     * outside that char range and are not counted.
     */
    public boolean containsChinese(String text) {
        if (disabled || text == null)
            return false;

        boolean flag = false;
        if (text.trim().equals("")) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isChineseChar(text.charAt(i))) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    private boolean isChineseChar(char c) {
        if (disabled)
            return false;

        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * Treats the large and extra-large screen size buckets as tablets, by masking screenLayout and
     * comparing the resulting size value.
     */
    public boolean isTablet(Context context) {
        if (disabled || context == null)
            return false;
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * colorId is a color resource id. Lollipop and later resolve it through ContextCompat, and
     * earlier versions through Resources.getColor. An unknown id throws inside the try and is
     * logged.
     */
    public void setTextColor(Context context, TextView textView, int colorId) {
        if (disabled || context == null || textView == null)
            return;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textView.setTextColor(ContextCompat.getColor(context, colorId));
            } else {
                textView.setTextColor(context.getResources().getColor(colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only ASCII letters and digits pass. The star allows zero characters, so the empty string
     * returns true.
     */
    public boolean isAlphaNumeric(String text) {
        if (disabled || text == null)
            return false;

        return text.matches("^[a-zA-Z0-9]*$");
    }

    /**
     * Returns a random 36-character UUID string, which getIMEI stores as the device id.
     */
    public String generateImei() {

        if (disabled) {
            return "";
        }
        return UUID.randomUUID().toString();

    }

    /**
     * A drawableId of 0 is treated as no image and leaves the view unchanged. Lollipop and later
     * resolve the drawable against the application theme.
     */
    public void setImage(Context context, ImageView imageView, int drawableId) {
        if (disabled || context == null || imageView == null || drawableId == 0) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                imageView.setImageDrawable(context.getResources().getDrawable(drawableId, context.getApplicationContext().getTheme()));
            else
                imageView.setImageDrawable(context.getResources().getDrawable(drawableId));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, it
     * creates a fresh View so that the call still receives a view.
     */
    public void hideKeyboard(Activity activity) {
        if (disabled || activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses the window token of the given view instead of looking up the focused one.
     */
    public void hideKeyboard(Activity activity, View view) {
        if (disabled || activity == null || view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reads an asset file line by line, splits each line on :-: and stores the first piece as key
     * and the second as value; a later line with the same key overwrites an earlier one. A line
     * without the delimiter has no second piece, so the index throws and the catch ends reading,
     * keeping the lines already stored. Null arguments, or any file name other than the two
     * accepted ones, set disabled. A missing asset is logged and leaves disabled false.
     */
    private void loadConfig(Hashtable htInfo, String filename, Context context) {

        if (htInfo == null || filename == null || context == null) {
            disabled = true;
        } else if (filename.equals("feature.afc") || filename.equals("setting.afc")) {
            InputStream is = null;
            InputStreamReader inputreader = null;
            BufferedReader buffreader = null;
            String line;

            try {
                is = context.getResources().getAssets().open(filename, AssetManager.ACCESS_RANDOM);
                inputreader = new InputStreamReader(is);
                buffreader = new BufferedReader(inputreader);
                while ((line = buffreader.readLine()) != null) {
                    String[] separated = Split(line, ":-:");
                    htInfo.put(separated[0], separated[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The readers are closed in finally whether reading succeeded or not; errors while
                // closing are only logged.
                try {
                    if (inputreader != null)
                        inputreader.close();
                    if (is != null)
                        is.close();
                    if (buffreader != null)
                        buffreader.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            disabled = true;
            return;
        }
    }

    public void download_Image(Activity activity, String imageUri, ImageView imageView, int PlaceHolderId) {
        if (disabled || activity == null || imageUri == null || imageView == null)
            return;

        if (!(imageUri.contains("http://") || imageUri.contains("https://"))) {
            setImage(activity, imageView, PlaceHolderId);
            return;
        }

        if (PlaceHolderId == 0) {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .into(imageView,new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });

        } else {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .placeholder(PlaceHolderId)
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

    /**
     * Like the plain download_Image, but hides spinner once the load succeeds or fails, so spinner
     * must be non-null whenever a load starts. A non-http Uri returns at once and leaves the
     * spinner as it is.
     */
    public void download_Image(Activity activity, String imageUri, ImageView imageView, int PlaceHolderId, ProgressBar spinner) {
        if (disabled || activity == null || imageUri == null || imageView == null)
            return;

        if (imageUri.contains("http://") || imageUri.contains("https://")) {

        } else {
            return;
        }

        if (PlaceHolderId == 0) {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            spinner.setVisibility(View.GONE);
                        }


                    });
        } else {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .placeholder(PlaceHolderId)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            spinner.setVisibility(View.GONE);
                        }
                    });
        }

    }

    /**
     * Resizes to width by height with centerInside, so the whole image fits inside that box and
     * keeps its aspect ratio. There is no placeholder and no callback, and non-http Uris are
     * ignored.
     */
    public void download_ImageResize_centerInside(Activity activity, String imageUri, ImageView imageView, int width, int height) {
        if (disabled || activity == null || imageUri == null || imageView == null)
            return;

        if (imageUri.contains("http://") || imageUri.contains("https://")) {

        } else {
            return;
        }

        PicassoCache.getPicassoInstance(activity)
                .load(imageUri)
                .resize(width, height)
                .centerInside()
                .into(imageView);
    }

    /**
     * Dismisses progressDialog when the load ends either way, so the dialog must be non-null
     * whenever an http or https Uri is loaded.
     */
    public void download_Image(Activity activity, String imageUri, ImageView imageView, int PlaceHolderId, ProgressDialog progressDialog) {
        if (disabled || activity == null || imageUri == null || imageView == null)
            return;

        if (imageUri.contains("http://") || imageUri.contains("https://")) {

        } else {
            return;
        }

        if (PlaceHolderId == 0) {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                        }


                    });
        } else {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .placeholder(PlaceHolderId)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                        }
                    });
        }

    }


    /**
     * resize combined with onlyScaleDown shrinks images larger than width by height and leaves
     * smaller ones at their own size. Example: a 4000 by 3000 image with 800 by 600 becomes 800 by
     * 600, while a 400 by 300 image stays 400 by 300.
     */
    public void download_Image_Resize(Activity activity, String imageUri, ImageView imageView, int PlaceHolderId, int width, int height) {

        if (disabled || activity == null || imageUri == null || imageView == null)
            return;

        if (imageUri.contains("http://") || imageUri.contains("https://")) {

        } else {
            return;
        }

        if (PlaceHolderId == 0) {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .resize(width, height)
                    .onlyScaleDown()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .resize(width, height)
                    .placeholder(PlaceHolderId)
                    .onlyScaleDown()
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

    /**
     * Same resize rules, plus hiding spinner when the load finishes; spinner must be non-null for
     * http or https Uris.
     */
    public void download_Image_Resize(Activity activity, String imageUri, ImageView imageView, int PlaceHolderId, int width, int height, ProgressBar spinner) {

        if (disabled || activity == null || imageUri == null || imageView == null)
            return;

        if (imageUri.contains("http://") || imageUri.contains("https://")) {

        } else {
            return;
        }

        if (PlaceHolderId == 0) {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .resize(width, height)
                    .onlyScaleDown()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            spinner.setVisibility(View.GONE);
                        }
                    });
        } else {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .resize(width, height)
                    .placeholder(PlaceHolderId)
                    .onlyScaleDown()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            spinner.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Same resize rules. Unlike the other progress-dialog overload, a null progressDialog is
     * allowed here because each callback checks it.
     */
    public void download_Image_Resize(Activity activity, String imageUri, ImageView imageView, int PlaceHolderId, int width, int height, ProgressDialog progressDialog) {

        if (disabled || activity == null || imageUri == null || imageView == null)
            return;

        if (imageUri.contains("http://") || imageUri.contains("https://")) {

        } else {
            return;
        }

        if (PlaceHolderId == 0) {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .resize(width, height)
                    .onlyScaleDown()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    });
        } else {
            PicassoCache.getPicassoInstance(activity)
                    .load(imageUri)
                    .resize(width, height)
                    .placeholder(PlaceHolderId)
                    .onlyScaleDown()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Used by getChooseImageBitmap to show the picked image in the view at the reduced size,
     * adding the placeholder only when it is non-zero. Unlike the public loaders, it takes any Uri
     * scheme, including the Uri handed in by the picker.
     */
    private void loadResizedImage(Context context, Uri imageUri, int PlaceHolderId, int width, int height, ImageView imageView) {
        if (disabled || context == null || imageUri == null || imageView == null)
            return;

        if (PlaceHolderId != 0) {
            PicassoCache.getPicassoInstance(context)
                    .load(imageUri)
                    .resize(width, height)
                    .placeholder(PlaceHolderId)
                    .into(imageView);
        } else {
            PicassoCache.getPicassoInstance(context)
                    .load(imageUri)
                    .resize(width, height)
                    .into(imageView);
        }
    }

    /**
     * Returns null when there is no active network, and the empty string when the active network
     * is not connected or the SSID is empty. Otherwise it returns the SSID as WifiManager reports
     * it, which is usually wrapped in double quotes.
     */
    public String getCurrentSsid(Context context) {
        if (disabled || context == null)
            return "";

        String ssid = "";
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                ssid = connectionInfo.getSSID();
            }
        }


        return ssid;
    }

    /**
     * Inserts newObject at index by shifting the later elements up by one, starting from the end.
     * Example: [a, b, c] with index 1 and x: position 3 gets c, position 2 gets b, then position 1
     * gets x, giving [a, x, b, c]. An index past the end skips the loop, and JSONArray.put fills
     * the gap with nulls.
     */
    public void addToPos(int index, JSONObject newObject, JSONArray jo) {

        if (disabled || newObject == null || jo == null)
            return;

        try {
            for (int i = jo.length(); i > index; i--)
                jo.put(i, jo.get(i - 1));
            jo.put(index, newObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the image Uri from the returned intent, decodes it, rotates it according to EXIF
     * and caps the longer side at 5000 pixels. A failure is logged and returns whatever bitmap had
     * been produced so far. That is null if decoding failed, and the unrotated full-size image if
     * only the EXIF step failed.
     */
    public Bitmap getCameraBitmap(Context context, Intent imageReturnedIntent) {
        if (disabled)
            return null;

        Bitmap bmp = null;
        try {
            Uri selectedImageUri = getCaptureUri(context, imageReturnedIntent);
            bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImageUri);
            bmp = fixOrientation(bmp, selectedImageUri);
            bmp = scaleToMaxSize(bmp, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * A null intent, or one whose action is ACTION_IMAGE_CAPTURE, is treated as a camera result
     * and read from the fixed profile.png file in the external cache directory, so the capture
     * must have been written there. Any other intent supplies its own data Uri. With no external
     * cache directory, the camera path yields null.
     */
    private Uri getCaptureUri(Context context, Intent imageReturnedIntent) {
        final boolean isCamera;
        if (imageReturnedIntent == null) {
            isCamera = true;
        } else {
            final String action = imageReturnedIntent.getAction();
            if (action == null) {
                isCamera = false;
            } else {
                isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
        }

        Uri selectedImageUri;
        if (isCamera) {
            selectedImageUri = getProfileImageUri(context);
        } else {
            selectedImageUri = imageReturnedIntent.getData();
        }
        return selectedImageUri;
    }

    /**
     * Reads EXIF from the Uri's path, which names a file only for file Uris such as the camera
     * one. For other Uris the path may not name a file, and the resulting IOException reaches the
     * caller. Rotation tags of 90, 180 and 270 are applied; every other value returns the bitmap
     * untouched.
     */
    private Bitmap fixOrientation(Bitmap bmp, Uri fileUri) throws IOException {

        ExifInterface ei = new ExifInterface(fileUri.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        Bitmap rotatedBitmap;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = rotateBitmap(bmp, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = rotateBitmap(bmp, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = rotateBitmap(bmp, 270);
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return bmp;
        }

        return rotatedBitmap;
    }

    /**
     * Returns a rotated copy with filtering on and recycles source, so the caller must not use the
     * original bitmap afterwards.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
        source.recycle();
        return rotatedBitmap;
    }

    /**
     * Always points at profile.png in the app's external cache directory, or returns null when
     * that directory is unavailable.
     */
    private Uri getProfileImageUri(Context context) {
        final File imageDir = context.getExternalCacheDir();
        Uri imageUri = null;

        if (imageDir != null) {
            final File imageFile = new File(imageDir.getPath(), "profile.png");
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }

    /**
     * Shrinks the bitmap so that its longer side equals maxSize, keeping the aspect ratio; images
     * within the limit come back unchanged. Examples with 5000: 8000 by 6000 has ratio 1.333 and
     * becomes 5000 by 3750. 3000 by 6000 has ratio 0.5 and becomes 2500 by 5000. A square 6000
     * image takes the else branch and becomes 5000 by 5000.
     */
    private Bitmap scaleToMaxSize(Bitmap bmp, int maxSize) {
        if (bmp.getWidth() <= maxSize && bmp.getHeight() <= maxSize)
            return bmp;

        float aspectRatio = (float) bmp.getWidth() / (float) bmp.getHeight();

        int finalWidth = maxSize;
        int finalHeight = maxSize;
        if (aspectRatio > 1) {
            finalHeight = (int) (maxSize / aspectRatio);
        } else {
            finalWidth = (int) (maxSize * aspectRatio);
        }

        return Bitmap.createScaledBitmap(bmp, finalWidth, finalHeight, true);
    }


    /**
     * Only checks that the text is non-empty and contains both a dot and an at sign, in any order,
     * so a@b. passes and so does .@.
     */
    public boolean isValidEmail(String email) {
        if (disabled || email == null || email.length() <= 0 || !email.contains(".") || !email.contains("@"))
            return false;

        return true;
    }

    // throws NumberFormatException when the date cannot be converted
    public long convert_DatetoMillis(String dateFormat, String editTextDate) {
        // Parsing is strict, so 2018-02-30 against yyyy-MM-dd fails instead of rolling into March.
        // That failure, and empty or null arguments, all end in the exception. A valid date gives
        // epoch milliseconds in the device time zone.
        if (disabled || dateFormat == null || editTextDate == null || dateFormat.equals("") || editTextDate.equals("")){
            return Long.parseLong(null);
        }

        SimpleDateFormat sdf;
        Date date = null;

        try {
            sdf = new SimpleDateFormat(dateFormat,Locale.ENGLISH);
            sdf.setLenient(false);
            date = sdf.parse(editTextDate);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Long.parseLong(null);
    }

    /**
     * Starts aClass with an explicit intent. When finish is true, it finishes the caller right
     * after, so back navigation skips the caller.
     */
    public void startActivity(Activity activity, Class aClass, boolean finish){
        if (disabled || activity == null || aClass == null)
            return;

        Intent i = new Intent(activity, aClass);
        activity.startActivity(i);
        if(finish)
            activity.finish();
    }

    /**
     * overridePendingTransition must come after startActivity to apply to that transition. It is
     * called only when animationIn is non-zero.
     */
    public void startActivity(Activity activity, Class aClass, boolean finish, int animationIn, int animationOut){
        if (disabled || activity == null || aClass == null)
            return;

        Intent i = new Intent(activity, aClass);
        activity.startActivity(i);

        if(animationIn != 0 && animationIn != 0){
            activity.overridePendingTransition(animationIn, animationOut);
        }

        if(finish)
            activity.finish();
    }

    /**
     * Toggles between hidden and visible password text when a touch is released over the right
     * compound drawable, and consumes that release; other touches pass on. The hit test compares
     * the touch's screen x position with the view's right edge minus the drawable's width. The
     * field must have a right drawable, because index 2 of getCompoundDrawables is read without a
     * null check.
     */
    public void clicktoShowPassword(EditText editText) {
        if (disabled || editText == null)
            return;

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                        } else {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }

                        return true;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Keeps the screen awake while this window is visible; the flag stays set until it is cleared.
     */
    public void keepScreenOn(Activity activity){
        if(disabled || activity == null)
            return;
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * statusBarColor is a color resource id, not a color value. A value of 0, or a version before
     * Lollipop, skips the change. Drawing the system bar background and clearing translucent
     * status are required for setStatusBarColor to take effect.
     */
    public void statusBarColor(Activity activity, int statusBarColor){
        if(disabled || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || statusBarColor == 0)
            return;

        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(activity.getResources().getColor(statusBarColor));
    }

    public boolean isFile_Exists(String filepath){
        if (disabled || filepath == null)
            return false;

        try {
            File file = new File(filepath);
            if(file.exists()){
                return true;
            }
            else{
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL leaves placing the call to the user.
     * Numbers of 8 characters or fewer after removing spaces are ignored: 1234 5678 is rejected,
     * while 123 456 789 is dialed.
     */
    public void callPhone(Activity activity, String str_phone){
        if (disabled || activity == null || str_phone == null || str_phone.replaceAll(" ","").equals("") || str_phone.replaceAll(" ","").length() <= 8)
            return;

        try{
            Uri number = Uri.parse("tel:"+str_phone);
            Intent dial = new Intent(Intent.ACTION_DIAL, number);
            activity.startActivity(dial);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * color is a resource id resolved with ContextCompat, and 0 leaves the background unchanged.
     * setLinearBackgroud does the same for a LinearLayout.
     */
    public void setRelativeBackgroud(Activity activity, RelativeLayout relativeLayout, int color){
        if(disabled || activity == null || relativeLayout == null || color == 0)
            return;

        relativeLayout.setBackgroundColor(ContextCompat.getColor(activity, color));
    }

    public void setLinearBackgroud(Activity activity, LinearLayout linearLayout, int color){
        if(disabled || activity == null || linearLayout == null || color == 0)
            return;

        linearLayout.setBackgroundColor(ContextCompat.getColor(activity, color));
    }

    /**
     * Opens a chooser for a text/html send intent with one recipient, a subject and a body.
     * emailTitle becomes the chooser title and falls back to Send Email when null or empty.
     * startActivity is not wrapped in a try, so errors reach the caller.
     */
    public void sendEmail(Activity activity, String emailTitle,String email, String title, String body){
        if (disabled || activity == null || email == null || title == null || body == null){
            return;
        }

        Intent mEmailIntent = new Intent(Intent.ACTION_SEND);
        mEmailIntent.setType("text/html");
        mEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, title);

        mEmailIntent.putExtra(Intent.EXTRA_TEXT, body);
        if(emailTitle == null){
            activity.startActivity(Intent.createChooser(mEmailIntent, "Send Email"));
        }else if(emailTitle.length() > 0){
            activity.startActivity(Intent.createChooser(mEmailIntent, emailTitle));
        }else{
            activity.startActivity(Intent.createChooser(mEmailIntent, "Send Email"));
        }
    }

    /**
     * Same as the single-recipient version but takes an address array. Only activity is checked,
     * so null recipients, subject or body go into the intent as they are.
     */
    public void sendEmail(Activity activity, String emailTitle,String[] email, String title, String body){
        if (disabled || activity == null){
            return;
        }

        Intent mEmailIntent = new Intent(Intent.ACTION_SEND);
        mEmailIntent.setType("text/html");
        mEmailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, title);

        mEmailIntent.putExtra(Intent.EXTRA_TEXT, body);
        if(emailTitle == null){
            activity.startActivity(Intent.createChooser(mEmailIntent, "Send Email"));
        }else if(emailTitle.length() > 0){
            activity.startActivity(Intent.createChooser(mEmailIntent, emailTitle));
        }else{
            activity.startActivity(Intent.createChooser(mEmailIntent, "Send Email"));
        }
    }

    /**
     * Wraps the first case-insensitive occurrence of str_search in an HTML font tag and keeps the
     * original casing of the matched text; an empty textColor uses black. Example: Hello World
     * with world and #ff0000 gives Hello <font color='#ff0000'>World</font>. When there is no
     * match, the text is returned unchanged.
     */
    public String filterTextColor(String str_value, String str_search, String textColor){
        if (disabled || str_value == null || str_search == null || textColor == null){
            return "";
        }

        int pFrom = str_value.toLowerCase().indexOf(str_search.toLowerCase());
        if (pFrom < 0)
            return str_value;
        String startTag = str_value.substring(0,pFrom);
        String endTag = str_value.substring(str_search.length() + pFrom,str_value.length());

        String str = startTag;

        if(textColor.length() == 0){
            str += "<font color='"+"#000000" +"'>" + str_value.substring(pFrom,str_search.length() + pFrom)+"</font>";
        }else{
            str += "<font color='"+textColor+"'>" + str_value.substring(pFrom,str_search.length() + pFrom)+"</font>";
        }

        str += endTag;
        return str;
    }

    /**
     * Returns copies of the objects whose path field, read as text, contains searchText ignoring
     * case. Each object is re-parsed from its string, so the results share no objects with the
     * input. An empty input array, an element that is not an object, or a parse failure returns
     * null instead of an empty array.
     */
    public JSONArray searchText(JSONArray jsonArray, String path, String searchText) {

        if (disabled || jsonArray == null || path == null || searchText == null)
            return null;

        JSONArray jsonResultArray = new JSONArray();
        try {
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jobj = new JSONObject(jsonArray.getJSONObject(i).toString());
                    if (jobj.has(path)) {
                        if (jobj.get(path).toString().toLowerCase().equals(searchText.toLowerCase()) || jobj.get(path).toString().toLowerCase().contains(searchText.toLowerCase())) {
                            jsonResultArray.put(jobj);
                        }
                    }
                }
                return jsonResultArray;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opens the store listing for package_name through a market URI. startActivity is not wrapped
     * in a try, so a device without a handler for that URI throws.
     */
    public void direct_toPlaystore(Activity activity, String package_name) {
        if(disabled || activity == null || activity == null || package_name.equals(""))
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + package_name));
        activity.startActivity(intent);
    }

    /**
     * Opens the system app-details settings page for this app, where the user can change its
     * permissions.
     */
    public void openSettings(Activity activity){
        if (disabled || activity == null)
            return;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Delegates to AESCrypt with the caller's key. It returns the empty string when the helper is
     * disabled, when either string is empty, when aesCrypt could not be built, or when decryption
     * throws.
     */
    public String decryptData(String strEncrypted, String str_key){
        if(disabled || strEncrypted == null || str_key == strEncrypted || strEncrypted.length() <= 0 || str_key.length() <= 0)
            return "";

        String strDecrypt = "";

        try {
            if(aesCrypt != null){
                strDecrypt = aesCrypt.decrypt(strEncrypted, str_key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return strDecrypt;
    }

    /**
     * Encrypting counterpart of decryptData, with the same empty-string results for bad input or
     * failure.
     */
    public String encryptData(String strPlain, String str_key){
        if(disabled || strPlain == null || str_key == strPlain || strPlain.length() <= 0 || str_key.length() <= 0)
            return "";

        String strEncrypt = "";

        try {
            if(aesCrypt != null){
                strEncrypt = aesCrypt.encrypt(strPlain, str_key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return strEncrypt;
    }

    /**
     * Parses hexa as base 16 and returns 0x followed by the decimal digits of that value. An odd
     * digit count gets one leading zero, except when there are exactly three digits. Examples: 1
     * gives 0x01, a gives 0x10, ff gives 0x255 and fff gives 0x4095. Unparseable input is logged
     * and gives 0x00.
     */
    public String integerToHex(String hexa){
        if(disabled || hexa == null || hexa.length() <= 0)
            return "0x00";

        String str_hex = "00";

        try {
            int decimal = Integer.parseInt(hexa, 16);
            str_hex = String.valueOf(decimal);

            if(str_hex.length() % 2 != 0 && str_hex.length() != 3){
                str_hex = "0"+str_hex;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return "0x"+str_hex;
    }

    /**
     * Parses str as a base-16 int and returns its decimal text, so 1A gives 26. Values above
     * 7FFFFFFF do not fit an int and give the empty string, as does any non-hex text. A leading
     * minus sign is accepted.
     */
    public String hexToDecimal(String str){
        if(disabled || str == null || str.length() <= 0)
            return "";

        String str_decimal = "";

        try {
            int d = Integer.parseInt(str,16);
            str_decimal = String.valueOf(d);
        }catch (Exception e){
            e.printStackTrace();
        }

        return str_decimal;
    }

    /**
     * Builds an int from a string of binary digits, most significant first. Every character other
     * than 1 counts as 0, and the shift happens between digits, not after the last one. Example:
     * 101 goes 1, shift to 2, shift to 4, add 1 for 5. Digits beyond 32 push the earlier bits out
     * of the int.
     */
    public int stringToBinary(String bstr) {
        if(disabled || bstr == null || bstr.length() <= 0)
            return 0;

        int n = 0;
        for (int i = 0; i < bstr.length(); i++) {
            if (bstr.charAt(i) == '1') {
                n++;
            }
            if (i+1 < bstr.length()) {
                n<<=1;
            }
        }
        return n;
    }

    /**
     * Writes exactly eight uppercase hex digits, filling from the lowest four bits upward and
     * shifting the value right after each one, so negative values come out in two's complement.
     * Examples: 255 gives 000000FF and -1 gives FFFFFFFF.
     */
    public String decimalToHex(int decVal) {
        if(disabled)
            return "";

        char hexDigit[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

        try {
            StringBuilder hexNum = new StringBuilder(8);
            hexNum.setLength(8);
            for (int ii = 7; ii >= 0; ii--) {
                hexNum.setCharAt(ii, hexDigit[decVal & 0x0F]);
                decVal >>= 4;
            }
            return hexNum.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    // the value is taken as a number of seconds
    public String getDateFromMillis(int seconds){
        // Shows whole hours and minutes when the value is at least an hour, dropping the seconds.
        // Otherwise it shows minutes and seconds, or seconds alone under a minute. Examples: 3725
        // gives 1 hours 2 mins, 125 gives 2 mins 5 secs and 45 gives 45 secs; 0 gives the empty
        // string.
        if(disabled || seconds == 0)
            return "";

        String totalTime = "";
        int hours   = seconds / 3600;
        int mins    = (seconds % 3600) / 60;
        int secs   =  (seconds % 3600) % 60;

        String str_hours = "" + hours;
        String str_mins = "" + mins;
        String str_secs = "" + secs;

        if(str_hours.equals("0")){
            if(str_mins.equals("0")){
                totalTime = str_secs +" secs";
            }else{
                totalTime = str_mins+" mins " + str_secs + " secs";
            }
        }else{
            totalTime = str_hours+" hours " + str_mins+" mins";
        }

        return totalTime;
    }

    /**
     * Looks for an already unpacked copy under external storage. The path is folderName, then a
     * folder named after the link's last path segment with matches of the regular expression .zip
     * removed, then Unzip/index.html. If that file exists, it is shown in webView. Otherwise a
     * non-cancelable Loading dialog with a Cancel button is shown and downloadInBackground is
     * called. The given progressDialog is stored in the field so that displayPDF can dismiss it.
     */
    public void downloadZipFile(Activity activity, String downloadLink, WebView webView, ProgressDialog progressDialog) {
        if (disabled || activity == null || downloadLink == null || webView == null || progressDialog == null) {
            return;
        }

        this.progressDialog = progressDialog;
        if (downloadLink.contains("/")) {

            String[] parts = Split(downloadLink, "/");
            if (parts.length > 0) {
                final String filename = parts[parts.length - 1];
                if (downloadLink.contains("https://") || downloadLink.contains("http://")) {
                    if (filename.equals("") || filename.equals("null")) {

                    } else {
                        String str_path = Environment.getExternalStorageDirectory().toString() + "/" + folderName+"/"+filename.replaceAll(".zip", "") + "/Unzip/index.html";
                        File file = new File(str_path);

                        if (file.exists()) {

                            displayPDF(activity, webView, str_path);

                        } else {

                            final ProgressDialog dialog = new ProgressDialog(activity);
                            dialog.setMessage("Loading...");
                            dialog.setCancelable(false);
                            // Cancel closes the dialog and deletes the archive's name with .tmp
                            // appended in the same folder, if that file exists.
                            dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    File tempfile = new File(Environment.getExternalStorageDirectory().toString() + "/"+folderName+"/"+filename+".tmp");

                                    if(tempfile.exists()){
                                        deleteRecursive(tempfile);
                                    }
                                }
                            });

                            dialog.show();

                            downloadInBackground(activity, downloadLink, filename, webView);
                        }
                    }
                }
            }
        }
    }

    private void downloadInBackground(Activity activity, String downloadLink, String filename, WebView webView){
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * Loads the local file at filepath into webView as a file URL, with file access and JavaScript
     * enabled so the page can run its scripts and load local files. When a page finishes, the
     * stored progressDialog field is dismissed on the UI thread. The Loading dialog created in
     * downloadZipFile is a separate dialog and is not touched here.
     */
    public void displayPDF(Activity activity,WebView webView, String filepath) {
        if (disabled || activity == null || webView == null || filepath == null || filepath.length() <= 0){
            return;
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        String filePath = "file://" + filepath;
        webView.loadUrl(filePath);

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(final WebView view, String url) {
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        if(progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns the distance in meters between the two points as computed by Location.distanceTo on
     * the WGS84 ellipsoid, widened from float to double. A failure gives 0.
     */
    public double calculateByDistance(LatLng StartP, LatLng EndP) {
        if(disabled || StartP == null || EndP == null)
            return 0;

        try {
            Location locationA = new Location("point A");
            locationA.setLatitude(StartP.latitude);
            locationA.setLongitude(StartP.longitude);

            Location locationB = new Location("point B");
            locationB.setLatitude(EndP.latitude);
            locationB.setLongitude(EndP.longitude);

            return locationA.distanceTo(locationB);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats the instant in the device's default locale and time zone, unlike the English-locale
     * date helpers above. A value of 0 milliseconds counts as no value and returns the empty
     * string; a bad pattern is logged and also gives it.
     */
    public String convertMilliSecond_toDate(long milliseconds, String format){

        if(disabled || milliseconds == 0 || format == null)
            return "";

        String str_date = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliseconds);

            str_date = formatter.format(calendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }

        return str_date;
    }

    /**
     * Switches the window's soft input mode with focus: always visible while editText has focus,
     * and hidden when it loses focus. This replaces any focus listener already set on the field.
     */
    public void keyboardNinja(final Activity activity, EditText editText){

        if(disabled || activity == null || editText == null){
            return;
        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }else{
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });

    }

    /**
     * Clears the field's error message after any text change. Watchers accumulate, so each call
     * registers one more.
     */
    public void edittext_autoHideError(EditText editText){
        if (disabled || editText == null)
            return;

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setError(null);
            }
        });
    }

    /*RecyclerItemClickListener Listener*/
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        /**
         * Calls onItemClick with the touched child and its position when the detector recognises a
         * single tap. onSingleTapUp returns true, which makes gestureDetector.onTouchEvent report
         * the finger lifting at the end of a tap. onInterceptTouchEvent always returns false, so
         * scrolling and the child views still receive every event.
         */
        private GestureDetector gestureDetector;
        private OnItemClickListener itemClickListener;


        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());

            // item click event
            if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
                itemClickListener.onItemClick(childView,rv.getChildPosition(childView));
            }

            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }
    }

    /*RecyclerItemClickListener Listener - LongClick*/
    public static class RecyclerItemClickListener_Long implements RecyclerView.OnItemTouchListener {

        /**
         * Long presses are detected inside gestureDetector and reported through onLongItemClick
         * with the child under the press. onItemClick is called from onInterceptTouchEvent only
         * when the detector reports an event as handled, and this listener overrides onLongPress
         * alone. Like the single-tap version it never intercepts, so the list keeps scrolling
         * normally.
         */
        private GestureDetector gestureDetector;
        OnItemClickListener itemClickListener;

        public RecyclerItemClickListener_Long(Context context, final RecyclerView recyclerView, OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (view != null) {
                        if (itemClickListener != null) {
                            itemClickListener.onLongItemClick(view,recyclerView.getChildPosition(view));
                        }
                    }
                }
            });
        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());

            // item click event
            if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
                itemClickListener.onItemClick(childView,rv.getChildPosition(childView));
            }

            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
            public void onLongItemClick(View view, int position);
        }
    }
}
