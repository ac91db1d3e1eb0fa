/*
 * Exercises the password request form, GetPassword_Activity, against the test server. The first
 * test reaches the form from PasswordActivity once PDPA data is stored. It checks that the consent
 * line links its three terms to pages on the server, then fills and submits the form and reads the
 * JSON body the server recorded. The second test shows that a request already sent still gets its
 * Success dialog after the screen pauses and resumes. The third taps Submit with one more field
 * filled each time to pin down the order of checks: name, company, email, phone, consent, then
 * email format.
 */
package com.galvitia.lbaluminium.Password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class GetPassword_ActivityTest extends AppTest {
    @Test
    public void filledFormIsSentAndItsSuccessClosesIt() throws Exception {
        PasswordActivity password = start(PasswordActivity.class, new Intent(app, PasswordActivity.class).putExtra("MODULE", "SEARCH"));
        // The form is opened only after the app's stored PDPA entry is non-empty.
        waitFor(() -> !app.getData("PDPA").isEmpty());
        password.findViewById(R.id.btn_GetPassword).performClick();
        GetPassword_Activity form = next(password, GetPassword_Activity.class);

        Spanned consent = (Spanned) ((TextView) form.findViewById(R.id.tv_tnc)).getText();
        Map<String, String> links = new HashMap<>();
        // Each URLSpan is keyed by its visible text, so the map checks both which words are links
        // and where each points, in any order.
        for (URLSpan link : consent.getSpans(0, consent.length(), URLSpan.class)) {
            links.put(consent.subSequence(consent.getSpanStart(link), consent.getSpanEnd(link)).toString(), link.getURL());
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("Privacy Policy", server.url() + "privacy.html");
        expected.put("Terms & Conditions", server.url() + "tnc.html");
        expected.put("PDPA", server.url() + "pdpa.html");
        assertEquals(expected, links);

        ((EditText) form.findViewById(R.id.et_Name)).setText("Tan Mei Ling");
        ((EditText) form.findViewById(R.id.et_Company)).setText("Mei Ling Windows");
        ((EditText) form.findViewById(R.id.et_Email)).setText("meiling@example.com");
        ((EditText) form.findViewById(R.id.et_Phone)).setText("+60123456789");
        // The box is ticked by a click here, while the other tests call setChecked; either way
        // must satisfy the consent check.
        form.findViewById(R.id.cb_checkbox).performClick();
        form.findViewById(R.id.btn_Enter).performClick();
        // The answer arrives asynchronously, so the test polls until the latest alert dialog reads
        // Success.
        waitFor(() -> "Success".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Only the newest recorded body is read, since the list may also hold earlier requests.
        JSONObject sent = new JSONObject(server.getPasswordRequests.get(server.getPasswordRequests.size() - 1));
        assertEquals("Tan Mei Ling", sent.getString("name"));
        assertEquals("Mei Ling Windows", sent.getString("company"));
        assertEquals("meiling@example.com", sent.getString("email"));
        assertEquals("+60123456789", sent.getString("phone"));

        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming Success must finish the form once the looper has run the button's handler.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPendingRequestIsStillAnsweredAfterLeavingAndReturning() {
        GetPassword_Activity form = start(GetPassword_Activity.class, new Intent(app, GetPassword_Activity.class));
        type(form, R.id.et_Name, "Ali");
        type(form, R.id.et_Company, "Acme Sdn Bhd");
        type(form, R.id.et_Email, "ali@example.com");
        type(form, R.id.et_Phone, "0123456789");
        ((CheckBox) form.findViewById(R.id.cb_checkbox)).setChecked(true);
        form.findViewById(R.id.btn_Enter).performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming while the request is pending checks that its answer is still shown
        // afterwards.
        instrumentation.callActivityOnPause(form);
        instrumentation.callActivityOnResume(form);
        waitFor(() -> "Success".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    private static final String CONSENT =
            "Please indicate that you have read and agree to the Privacy Policy, Terms & Conditions and PDPA";

    @Test
    public void eachMissingOrBadFieldShowsItsErrorAndSendsNothing() {
        // The number of recorded requests before the test; it must be the same at the end.
        int sent = server.getPasswordRequests.size();
        GetPassword_Activity form = start(GetPassword_Activity.class, new Intent(app, GetPassword_Activity.class));
        // With every field empty, the first check, name, fails, and its error is set on et_Name.
        assertEquals("Name cannot be empty.", submit(form, R.id.et_Name));
        type(form, R.id.et_Name, "Ali");
        assertEquals("Company cannot be empty.", submit(form, R.id.et_Company));
        type(form, R.id.et_Company, "Acme Sdn Bhd");
        assertEquals("Email cannot be empty.", submit(form, R.id.et_Email));
        // This email has no @, yet it passes the empty check; its format error appears only once
        // phone and consent are in place, so format is checked last.
        type(form, R.id.et_Email, "ali.acme");
        assertEquals("Phone cannot be empty.", submit(form, R.id.et_Phone));
        type(form, R.id.et_Phone, "0123456789");
        // With the box unticked, the consent text is set as the error of tv_tnc and is also shown
        // as a toast.
        assertEquals(CONSENT, submit(form, R.id.tv_tnc));
        assertEquals(CONSENT, ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.cb_checkbox)).setChecked(true);
        assertEquals("Email not valid.", submit(form, R.id.et_Email));
        // No dialog of any kind was opened, which shows that no request was started.
        assertNull("a request was started", ShadowDialog.getLatestDialog());
        assertEquals(sent, server.getPasswordRequests.size());
    }

    private static void type(GetPassword_Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps Submit and gives the error then shown on the given view. */
    private static String submit(GetPassword_Activity form, int id) {
        form.findViewById(R.id.btn_Enter).performClick();
        // A view with no error gives null rather than an empty string.
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
