/*
 * Checks, under Robolectric, the configuration the application object holds at startup with no
 * test-server override. It checks the url from the assets, a non-null and distinct path for each
 * endpoint key, and that Function's static OS and version strings equal Build.VERSION.RELEASE and
 * AppDelegate.strAppVersion.
 */
package com.galvitia.lbaluminium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.galvitia.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Not an AppTest: that base points "url" at the test server, and here the assets' own value is checked. */
@RunWith(RobolectricTestRunner.class)
public class AppDelegateConfigTest {
    @Test
    public void startsAsTheApplicationAndReadsTheUrlAndADistinctPathPerEndpoint() {
        // The cast fails unless the application Robolectric built from the manifest is an
        // AppDelegate.
        AppDelegate app = (AppDelegate) RuntimeEnvironment.getApplication();
        assertEquals("http://localhost:8089/", app.htAppInfo.get("url"));
        Set<Object> paths = new HashSet<>();
        for (String key : new String[] {"SCREEN_POPUP", "ABOUT_US", "BAZAAR", "STANDARD", "PERFORMANCE", "MS",
                "ALLOY_SPECIFICATION", "PROJECT_REFERENCES", "PASSWORD", "GET_PASSWORD", "PT"}) {
            assertNotNull(key, app.htAppInfo.get(key));
            // HashSet.add returns false for a value already present, so two keys that share a path
            // fail here, and the message names the key.
            assertTrue(key + " shares its path", paths.add(app.htAppInfo.get(key)));
        }
        assertEquals(Build.VERSION.RELEASE, Function.str_AndroidOS);
        assertEquals(AppDelegate.strAppVersion, Function.str_AppVersion);
    }
}
