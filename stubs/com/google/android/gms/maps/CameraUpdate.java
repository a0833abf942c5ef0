// Stand-in for the Google Maps SDK (a renderer, not served here): a camera move, which draws nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
