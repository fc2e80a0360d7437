// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves:
// told when the map of a map fragment can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
