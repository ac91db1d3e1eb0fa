/*
 * Checks PasswordActivity reached from the home search tile. An empty field gets a local error. A
 * typed password is sent, and the server's refusal shows an "Invalid password." dialog, stores no
 * password and leaves the screen open.
 */
package com.galvitia.lbaluminium.Password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.galvitia.lbaluminium.AppTest;
import com.galvitia.lbaluminium.MainActivity;
import com.galvitia.lbaluminium.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PasswordActivityTest extends AppTest {
    @Test
    public void emptyPasswordIsRefusedHereAndATypedOneByTheServer() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.img_search).performClick();
        PasswordActivity password = next(main, PasswordActivity.class);
        EditText field = password.findViewById(R.id.et_Password);
        password.findViewById(R.id.btn_Enter).performClick();
        assertEquals("Password cannot be empty.", field.getError().toString());

        field.setText("secret");
        password.findViewById(R.id.btn_Enter).performClick();
        // The reply arrives asynchronously, so the test polls until a showing dialog carries the
        // server's message.
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && "Invalid password.".equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        // A refused password leaves ACCESS_PASSWORD as the empty string.
        assertEquals("", app.getData("ACCESS_PASSWORD"));
        assertFalse(password.isFinishing());
    }
}
