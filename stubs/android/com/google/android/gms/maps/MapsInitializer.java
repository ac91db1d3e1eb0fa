// Stand-in for Google Maps (play-services-maps), written from the app's callers: keeps what it is given, draws nothing.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /**
     * Does nothing here. The real call prepares the Maps factories before use.
     */
    public static void initialize(Context context) {
    }
}
