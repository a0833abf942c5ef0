// Stand-in for the Google Maps SDK (a renderer, not served here): it shows no toolbar.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
