// Stand-in for the Google Places client (not served here); the app calls nothing on it.
package com.google.android.gms.location.places;

public class GeoDataClient {
}
