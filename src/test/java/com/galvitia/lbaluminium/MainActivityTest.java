package com.galvitia.lbaluminium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.galvitia.lbaluminium.About.AboutActivity;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void startsAtHomeAndOpensATile() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.img_about_us).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
