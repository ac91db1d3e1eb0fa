package com.galvitia.lbaluminium.Password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GetPasswordActivityTest extends AppTest {
    private static final String CONSENT =
            "Please indicate that you have read and agree to the Privacy Policy, Terms & Conditions and PDPA";

    @Test
    public void eachMissingOrBadFieldShowsItsErrorAndSendsNothing() {
        GetPassword_Activity form = start(GetPassword_Activity.class, new Intent(app, GetPassword_Activity.class));
        assertEquals("Name cannot be empty.", submit(form, R.id.et_Name));
        type(form, R.id.et_Name, "Ali");
        assertEquals("Company cannot be empty.", submit(form, R.id.et_Company));
        type(form, R.id.et_Company, "Acme Sdn Bhd");
        assertEquals("Email cannot be empty.", submit(form, R.id.et_Email));
        type(form, R.id.et_Email, "ali.acme");
        assertEquals("Phone cannot be empty.", submit(form, R.id.et_Phone));
        type(form, R.id.et_Phone, "0123456789");
        assertEquals(CONSENT, submit(form, R.id.tv_tnc));
        assertEquals(CONSENT, ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.cb_checkbox)).setChecked(true);
        assertEquals("Email not valid.", submit(form, R.id.et_Email));
        assertNull("a request was started", ShadowDialog.getLatestDialog());
        assertEquals(0, server.getPasswordRequests.size());
    }

    private static void type(GetPassword_Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps Submit and gives the error then shown on the given view. */
    private static String submit(GetPassword_Activity form, int id) {
        form.findViewById(R.id.btn_Enter).performClick();
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
