// Stand-in for the Google Maps SDK (a renderer, not served here): a marker and its info window,
// built through the map's InfoWindowAdapter.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;
    private View infoWindow;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void showInfoWindow() {
        infoWindow = map.infoWindowFor(this);
    }

    /** The info window last shown, or null while none is. */
    public View getInfoWindow() {
        return infoWindow;
    }
}
