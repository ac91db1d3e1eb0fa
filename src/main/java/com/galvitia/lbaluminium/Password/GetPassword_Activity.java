/*
 * Validates name, company, email and phone, posts them to the server's GET_PASSWORD endpoint and
 * reports the answer. Tapping Enter shows a blocking progress dialog, schedules the NetworkUpdate
 * poller and starts a thread that posts the form under a fresh network token kept in
 * vctNetworkToken. The poller runs every second through the Handler, asks networkPost for each
 * token's response and hands a finished one to processResponse, which dismisses the dialog and
 * shows success or the server's message. bln_kill is the shared stop flag, set by a response, an
 * error or onPause.
 */
package com.galvitia.lbaluminium.Password;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitia.lbaluminium.AppDelegate;
import com.galvitia.lbaluminium.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPassword_Activity extends AppCompatActivity implements View.OnClickListener {

    private AppDelegate mainDelegate;
    private MaterialEditText et_Name;
    private MaterialEditText et_Company;
    private MaterialEditText et_Email;
    private MaterialEditText et_Phone;
    private ImageView img_Back;
    private Button btn_Enter;
    private Handler handler;
    /**
     * Tokens of requests still awaiting an answer; added on the network thread, read and removed
     * by the poller, and a Vector's methods are synchronized.
     */
    private Vector vctNetworkToken;
    private boolean bln_kill = false;
    private ProgressDialog pDialog;
    private CheckBox cb_checkbox;
    private TextView tv_tnc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpassword);

        mainDelegate = (AppDelegate) getApplication();

        init();
    }

    private void init() {

        vctNetworkToken = new Vector();
        handler = new Handler();

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        btn_Enter = findViewById(R.id.btn_Enter);
        btn_Enter.setOnClickListener(this);

        cb_checkbox = findViewById(R.id.cb_checkbox);
        tv_tnc = findViewById(R.id.tv_tnc);
        // Links are placed at fixed offsets from the end of the terms text
        Spannable text = new SpannableString(tv_tnc.getText());
        // For a text of 100 characters the PDPA link covers characters 95 to 98, Terms and
        // Conditions 72 to 89 and Privacy Policy 56 to 69, end offsets being exclusive; the text
        // must be at least 44 characters long or setSpan throws.
        text.setSpan(new URLSpan(mainDelegate.getData("PDPA")),
                tv_tnc.getText().length() - 5,
                tv_tnc.getText().length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new URLSpan(mainDelegate.getData("TnC")),
                tv_tnc.getText().length() - 28,
                tv_tnc.getText().length() - 10,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new URLSpan(mainDelegate.getData("Privacy_Policy")),
                tv_tnc.getText().length() - 44,
                tv_tnc.getText().length() - 30,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tnc.setText(text);
        // Without LinkMovementMethod the spans are drawn but taps on them do nothing.
        tv_tnc.setMovementMethod(LinkMovementMethod.getInstance());

        et_Name = findViewById(R.id.et_Name);
        // Each of the four fields hides the keyboard when it loses focus.
        et_Name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    mainDelegate.hideKeyboard(v);
            }
        });
        et_Company = findViewById(R.id.et_Company);
        et_Company.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    mainDelegate.hideKeyboard(v);
            }
        });
        et_Email = findViewById(R.id.et_Email);
        et_Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    mainDelegate.hideKeyboard(v);
            }
        });
        et_Phone = findViewById(R.id.et_Phone);
        et_Phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    mainDelegate.hideKeyboard(v);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_Enter:
                // Checks stop at the first failure, so only one error shows per tap; the
                // empty-field checks come first, then the terms checkbox, and the email format is
                // checked last.
                if (et_Name.getText().toString().length() == 0) {
                    et_Name.setError("Name cannot be empty.");
                } else if (et_Company.getText().toString().length() == 0) {
                    et_Company.setError("Company cannot be empty.");
                } else if (et_Email.getText().toString().length() == 0) {
                    et_Email.setError("Email cannot be empty.");
                } else if (et_Phone.getText().toString().length() == 0) {
                    et_Phone.setError("Phone cannot be empty.");
                } else if (!cb_checkbox.isChecked()) {
                    tv_tnc.setError("Please indicate that you have read and agree to the Privacy Policy, Terms & Conditions and PDPA");
                    Toast.makeText(this, "Please indicate that you have read and agree to the Privacy Policy, Terms & Conditions and PDPA", Toast.LENGTH_SHORT).show();
                } else if (!(et_Email.getText().toString().contains("@") && et_Email.getText().toString().contains("."))) {
                    et_Email.setError("Email not valid.");
                } else if (mainDelegate.isConnect(this)) {


                    pDialog = new ProgressDialog(this);
                    pDialog.setMessage("Please wait...");
                    pDialog.setCancelable(false);
                    pDialog.show();

                    // Cleared before posting the poller so its first run does not return at once
                    // because an earlier request set the flag.
                    bln_kill = false;
                    if (handler != null) {
                        // The poller starts before the request thread, but a token not yet added
                        // is simply picked up on a later one-second run.
                        handler.postDelayed(NetworkUpdate, 1000);
                    }
                    request_GET_PASSWORD(et_Name.getText().toString(), et_Company.getText().toString(), et_Email.getText().toString(), et_Phone.getText().toString());
                } else {
                    mainDelegate.noConnection_Dialog(this, 2);
                }
                break;

            case R.id.img_Back:
                Exit_Activity();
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
        overridePendingTransition(R.anim.slideright_in, R.anim.slideright_out);
    }

    /**
     * Runs off the main thread; no callback is passed to postMethod, so the result is only found
     * by the poller looking up strNetworkToken.
     */
    public void request_GET_PASSWORD(final String strName, final String strCompany, final String strEmail, final String strPhone) {
        Thread networkThread = new Thread(new Runnable() {
            public void run() {
                try {
                    String strNetworkToken = mainDelegate.networkPost.createNetworkToken();
                    JSONObject jobjParams = new JSONObject();
                    // The token is recorded before posting, so the poller can find the response
                    // however soon it arrives.
                    vctNetworkToken.add(strNetworkToken);

                    jobjParams.put("app", "LBA");
                    jobjParams.put("name", strName);
                    jobjParams.put("company", strCompany);
                    jobjParams.put("email", strEmail);
                    jobjParams.put("phone", strPhone);


                    mainDelegate.networkPost.postMethod(mainDelegate.htAppInfo.get("url").toString(), mainDelegate.htAppInfo.get("GET_PASSWORD").toString(), jobjParams, null, strNetworkToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        networkThread.start();
    }

    /**
     * Element 0 of vctResponse is the JSON body and element 1 the endpoint it answered. bln_kill
     * is set first, so the poller returns on its next run.
     */
    private void processResponse(Vector vctResponse) {
        bln_kill = true;

        try {
            if (pDialog != null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            JSONObject jobjResponse = new JSONObject(vctResponse.elementAt(0).toString());

            // A body with "noprocess" is ignored without any message; an "error" body is shown as
            // it is.
            if (!jobjResponse.has("noprocess")) {

                if (jobjResponse.has("error")) {
                    mainDelegate.showDialog(this, null, jobjResponse.get("error").toString());
                } else if (jobjResponse.has("Data") && vctResponse.elementAt(1).toString().equals(mainDelegate.htAppInfo.get("GET_PASSWORD").toString())) {

                    // Only replies for the GET_PASSWORD endpoint with a Data key reach here; the
                    // status is read from the nested AppData object.
                    jobjResponse = new JSONObject(vctResponse.elementAt(0).toString());
                    if (jobjResponse.has("AppData")) {
                        jobjResponse = new JSONObject(jobjResponse.get("AppData").toString());
                        if (jobjResponse.has("status")) {
                            if (jobjResponse.get("status").toString().equals("success")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("Alert");
                                builder.setMessage("Success");
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                // The activity closes only after the user dismisses
                                                // the success alert.
                                                Exit_Activity();
                                            }
                                        }).show();
                            } else {
                                if (jobjResponse.has("message")) {
                                    JSONArray jsonArray_Messages = new JSONArray(jobjResponse.get("message").toString());
                                    // Only the first entry of the message array is shown; an empty
                                    // array gives an empty dialog.
                                    if (jsonArray_Messages.length() > 0) {
                                        mainDelegate.showDialog(this, null, jsonArray_Messages.get(0).toString());
                                    } else {
                                        mainDelegate.showDialog(this, null, "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including a body that is not JSON, ends with an empty dialog.
            mainDelegate.showDialog(this, null, "");
        }
    }

    // Polls pending request tokens every second until a response arrives
    private Runnable NetworkUpdate = new Runnable() {
        public void run() {
            if (bln_kill) {
                return;
            }

            // "NODATA" means the request is still pending, so its token stays for the next run;
            // "ERROR" stops polling and shows the no-connection dialog; anything else is a
            // finished response.
            for (int i = 0; i < vctNetworkToken.size(); i++) {
                Vector vctResponse = ((AppDelegate) getApplication()).networkPost.getResponse(vctNetworkToken.elementAt(i).toString());
                if (vctResponse.elementAt(0).toString().equals("NODATA") || vctResponse.elementAt(0).toString().equals("ERROR")) {
                    if (vctResponse.elementAt(0).toString().equals("ERROR")) {
                        bln_kill = true;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (pDialog != null) {
                                    if (pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }
                                mainDelegate.noConnection_Dialog(GetPassword_Activity.this, 3);
                            }
                        });
                        // The i-- after removal keeps the loop on the element that slid into slot
                        // i.
                        vctNetworkToken.removeElementAt(i--);
                    }
                } else {
                    // The Handler was created on the main thread, so this runs there and
                    // processResponse can touch views directly.
                    processResponse(vctResponse);
                    vctNetworkToken.removeElementAt(i--);
                }
            }
            // Always reschedules; a stop flag set during this run makes the next run return
            // without rescheduling, which ends the loop.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A request still waiting for its answer is polled again
        if (pDialog != null && pDialog.isShowing()) {
            bln_kill = false;
            handler.postDelayed(NetworkUpdate, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the activity is paused; pending tokens stay in vctNetworkToken for a
        // later run.
        bln_kill = true;
        if (handler != null)
            handler.removeCallbacks(NetworkUpdate);
    }

}
