// Stand-in for the Google Maps SDK (a renderer, not served here).
package com.google.android.gms.maps;

public final class UiSettings {
    boolean mapToolbarEnabled;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
