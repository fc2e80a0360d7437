// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves.
// A map renderer is not rebuilt: the map shows its camera target and its markers plainly, as lines
// of text in the map fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final TextView mView;
    private final List<LatLng> mMarkers = new ArrayList<>();
    private CameraUpdate mCamera;

    GoogleMap(TextView view) {
        mView = view;
        render();
    }

    public void animateCamera(CameraUpdate update) {
        mCamera = update;
        render();
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options.getPosition());
        render();
    }

    public void clear() {
        mMarkers.clear();
        render();
    }

    private void render() {
        StringBuilder text = new StringBuilder("Map");
        if (mCamera != null) {
            text.append(" at ").append(mCamera.mTarget).append(", zoom ").append(mCamera.mZoom);
        }
        for (LatLng marker : mMarkers) {
            text.append("\n\u25CF ").append(marker);
        }
        mView.setText(text);
    }
}
