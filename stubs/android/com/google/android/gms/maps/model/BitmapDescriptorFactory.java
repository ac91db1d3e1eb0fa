// Stand-in for Google Maps (play-services-maps), written from the app's callers: keeps what it is given, draws nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    /**
     * The hue is ignored here. The real default marker is tinted by it.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
