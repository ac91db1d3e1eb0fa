// Stand-in for Crashlytics (com.crashlytics.android), written from the app's callers: keeps the values, no network.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final Map<String, String> values = new HashMap<>();

    /**
     * Keys are only kept in memory here. Real Crashlytics attaches them to crash reports.
     */
    public static void setString(String key, String value) {
        values.put(key, value);
    }
}
