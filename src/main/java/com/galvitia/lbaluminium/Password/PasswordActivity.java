/*
 * Gates the catalog and search screens behind a password that the server checks. The starting
 * intent names a module and carries data to pass on. Pressing Enter posts the typed password on a
 * background thread under a fresh token kept in vctNetworkToken. A handler-driven poller runs
 * between onResume and onPause, checking each pending token every second and handing finished
 * responses to processResponse. On a successful check, processResponse stores an access value in
 * shared preferences and opens the screen for the module.
 */
package com.galvitia.lbaluminium.Password;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.Catalog.Bazaar_Level3_Activity;
import com.galvitia.lbaluminium.Catalog.MsSeries_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.Performance_Level2_Activity;
import com.galvitia.lbaluminium.Catalog.Standard_Level2_Activity;
import com.galvitia.lbaluminium.R;
import com.galvitia.lbaluminium.Search.SearchActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class PasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Defaults to empty strings and is overwritten from the intent extras in init. strModule picks
     * the destination after a successful check, while strData and strField are forwarded to it.
     */
    protected String strModule = "", strData = "", strField = "";

    private AppDelegate mainDelegate;
    private Handler handler;
    private ProgressDialog pDialog;
    /**
     * Tokens of requests whose response has not been handled yet. request_PASSWORD adds to it on a
     * worker thread, and NetworkUpdate removes from it on the main thread.
     */
    private Vector vctNetworkToken;

    // UI Components
    private Button btn_Enter, btn_GetPassword;
    private ImageView img_Back;
    private MaterialEditText et_Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        mainDelegate = (AppDelegate) getApplication();

        // Initialize UI Components & Variables
        init();
    }

    /**
     * Called once from onCreate, so the handler and the token list exist before onResume first
     * schedules the poller.
     */
    private void init(){
        Intent inGet = getIntent();
        vctNetworkToken = new Vector();
        handler = new Handler();

        // Initialize UI Components & Variables
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        et_Password = findViewById(R.id.et_Password);
        // Hides the soft keyboard whenever the password field loses focus.
        et_Password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mainDelegate.hideKeyboard(v);
                }
            }
        });
        et_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error set by an empty Enter press as soon as any text is typed.
                if (et_Password.getText().toString().length() > 0) {
                    et_Password.setError(null);
                }
            }
        });

        btn_Enter = findViewById(R.id.btn_Enter);
        btn_Enter.setOnClickListener(this);
        btn_GetPassword = findViewById(R.id.btn_GetPassword);
        btn_GetPassword.setOnClickListener(this);

        // Intent Parsing
        if(inGet != null){
            // If reading the extras throws, the exception is only logged, and any field not yet
            // assigned keeps its current value.
            try{
                strModule = inGet.getStringExtra("MODULE");
                strData = inGet.getStringExtra("DATA");
                Log.d("asda", "strData= " + strData);
                // FIELD is read only for BAZAAR because only that destination receives it.
                if(strModule.equals("BAZAAR")){
                    strField = inGet.getStringExtra("FIELD");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_Back:
                Exit_Activity();
                break;
            case R.id.btn_Enter:
                // Spaces are stripped only for this check, so input like "   " counts as empty,
                // but the text sent to the server keeps its spaces.
                if(et_Password.getText().toString().replaceAll(" ","").length() == 0) {
                    et_Password.setError("Password cannot be empty.");
                }else{
                    // The dialog cannot be cancelled by the user. It closes only when
                    // NetworkUpdate sees ERROR or when processResponse runs.
                    if(mainDelegate.isConnect(this)){
                        pDialog = new ProgressDialog(this);
                        pDialog.setMessage("Please wait...");
                        pDialog.setCancelable(false);
                        pDialog.show();
                        request_PASSWORD(et_Password.getText().toString());
                    }else{
                        // When offline, no request is sent and no token is queued.
                        mainDelegate.noConnection_Dialog(this, 2);
                    }
                }
                break;
            case R.id.btn_GetPassword:
                // This screen is not finished here, so leaving GetPassword_Activity returns to it.
                startActivity(new Intent(this, GetPassword_Activity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // The hardware back key takes the same path as the back image, so the slide-right
        // animation is used, and returning true consumes the key. Every other key returns false.
        if (keycode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
            Exit_Activity();
            return true;
        }

        return false;
    }

    // Exit Activity
    private void Exit_Activity() {
        finish();
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    // Send the entered password to the server
    public void request_PASSWORD(final String strPassword){
        // The post runs off the main thread. The token is added to the list before postMethod, so
        // the poller can already match the response.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = mainDelegate.networkPost.createNetworkToken();
                    JSONObject htData = new JSONObject();
                    vctNetworkToken.add(token);
                    htData.put("app", "LBA");
                    htData.put("password", strPassword);
                    // The base address comes from the "url" entry and the endpoint from the
                    // "PASSWORD" entry of htAppInfo. processResponse compares that same "PASSWORD"
                    // value with element 1 of the response.
                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(), mainDelegate.htAppInfo.get("PASSWORD").toString(), htData, null, token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Polls pending network responses every second
    private Runnable NetworkUpdate = new Runnable() {
        @Override
        public void run() {
            // Element 0 of each response is either the payload or one of the markers NODATA or
            // ERROR. A handled token is removed with iCount-- so the entry that shifts into the
            // same index is not skipped. Example: with tokens [A, B] and A finished, index 0 is
            // removed, iCount drops to -1, the loop's ++ returns it to 0, and B is checked next.
            for (int iCount=0;iCount<vctNetworkToken.size();iCount++) {
                Vector vctData = ((AppDelegate) getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(iCount).toString());
                // A NODATA response leaves the token in place for the next pass.
                if (!vctData.elementAt(0).toString().equals("NODATA") && !vctData.elementAt(0).toString().equals("ERROR")) {
                    // The handler was created on the main thread in init, so this call, and the
                    // startActivity calls inside processResponse, run on the main thread.
                    processResponse(vctData);
                    vctNetworkToken.removeElementAt(iCount--);
                } else if (vctData.elementAt(0).toString().equals("ERROR")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    });
                    vctNetworkToken.removeElementAt(iCount--);
                }
            }
            // Always reschedules itself, so polling continues until onPause removes the callback.
            handler.postDelayed(this, 1000);
        }
    };

    private void processResponse(Vector vctData) {
        try {

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Element 0 holds the JSON body, which is reached only when it was neither NODATA nor
            // ERROR.
            JSONObject htData = new JSONObject(vctData.elementAt(0).toString());

            // A "noprocess" key, or a body with neither "error" nor "Data", leads to no dialog and
            // no navigation. The progress dialog has already been dismissed above.
            if (!htData.has("noprocess")) {
                if (htData.has("error")) {
                    mainDelegate.showDialog(this, null, htData.get("error").toString());
                } else if (htData.has("Data")) {
                    // Acts only when element 1 equals the PASSWORD endpoint, which confirms the
                    // response belongs to this kind of request.
                    if (vctData.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("PASSWORD").toString())) {
                        if (htData.has("AppData")) {
                            JSONObject joAppData = new JSONObject(htData.get("AppData").toString());
                            if (joAppData.has("status")) {
                                String strStatus = joAppData.get("status").toString();
                                if (strStatus.equals("success")) {
                                    // The stored value is a newly generated network token, not the
                                    // password itself.
                                    mainDelegate.updateSharedPreferences("ACCESS_PASSWORD", mainDelegate.networkPost.createNetworkToken());
                                    // Each successful branch finishes this screen, so going back
                                    // from the destination does not return here. BAZAAR forwards
                                    // DATA, FIELD and IMAGE from the original intent; SEARCH
                                    // forwards nothing; the other modules forward DATA only.
                                    if(strModule.equals("BAZAAR")){
                                        Intent inAccess = new Intent(this, Bazaar_Level3_Activity.class);
                                        inAccess.putExtra("DATA", strData);
                                        inAccess.putExtra("FIELD", strField);
                                        inAccess.putExtra("IMAGE", getIntent().getStringExtra("IMAGE"));
                                        startActivity(inAccess);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }else if(strModule.equals("SEARCH")){
                                        startActivity(new Intent(this, SearchActivity.class));
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }else if(strModule.equals("STANDARD")){
                                        Intent inAccess = new Intent(this, Standard_Level2_Activity.class);
                                        inAccess.putExtra("DATA", strData);
                                        startActivity(inAccess);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }else if(strModule.equals("PERFORMANCE")){
                                        Intent inAccess = new Intent(this, Performance_Level2_Activity.class);
                                        inAccess.putExtra("DATA", strData);
                                        startActivity(inAccess);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }else if(strModule.equals("MS")){
                                        Intent inAccess = new Intent(this, MsSeries_Level2_Activity.class);
                                        inAccess.putExtra("DATA", strData);
                                        startActivity(inAccess);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }else{
                                        // An unrecognised module just closes this screen after a
                                        // successful check.
                                        Exit_Activity();
                                    }
                                } else {
                                    // A failed check shows the first entry of the message array.
                                    // An empty array shows an empty dialog, and a missing
                                    // "message" key shows nothing.
                                    if (joAppData.has("message")) {
                                        JSONArray jaMsg = new JSONArray(joAppData.get("message").toString());
                                        if (jaMsg.length() > 0) {
                                            mainDelegate.showDialog(this, null, jaMsg.get(0).toString());
                                        } else {
                                            mainDelegate.showDialog(this, null, "");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the progress dialog was already dismissed before
            // parsing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first poll happens one second after the activity resumes. The handler is set in
        // init, so it is present by this point.
        if (handler != null) {
            handler.postDelayed(NetworkUpdate, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops polling while paused. Pending tokens stay in vctNetworkToken and are checked
            // again after the next onResume.
            handler.removeCallbacks(NetworkUpdate);
        }
    }
}
