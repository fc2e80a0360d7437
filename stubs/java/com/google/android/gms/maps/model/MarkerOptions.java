// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves:
// what a marker added to the map looks like (here its position only).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
