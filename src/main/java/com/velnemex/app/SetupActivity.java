/*
 * On creation it tries once to read a cached location fix and write its latitude and longitude
 * into AppPreferences. It then builds a ViewPager from CategoryActivity's nested pager adapter
 * with two category fragments and binds the PageIndicator to it. When location permission is
 * missing, the first attempt only requests it. onRequestPermissionsResult reruns
 * saveCurrentLocation after a grant, so the coordinates can be written after the pages are already
 * on screen.
 */
package com.velnemex.app;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.velnemex.app.fragments.EntertainmentFoodMusicFragment;
import com.velnemex.app.fragments.MedicalStoresPoliceFragment;
import com.velnemex.app.utils.AppPreferences;
import com.velnemex.app.utils.PageIndicator;

/**
 * Home screen: stores the device's current location for the map screens and shows the two pages
 * of category tiles.
 */
public class SetupActivity extends AppCompatActivity {

    /**
     * Request code that matches the permission reply in onRequestPermissionsResult to the request
     * made in saveCurrentLocation.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;
    private AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        appPreferences = new AppPreferences(this);
        // Runs before the pager is built; without permission it only starts the request and
        // returns, so layout setup goes on either way.
        saveCurrentLocation();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Pages appear in the order added, so EntertainmentFoodMusicFragment is page 0 and
        // MedicalStoresPoliceFragment is page 1.
        CategoryActivity.CategoryPagerAdapter adapter = new CategoryActivity.CategoryPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new EntertainmentFoodMusicFragment());
        adapter.addFragment(new MedicalStoresPoliceFragment());
        viewPager.setAdapter(adapter);
        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Stores the last known location, asking for the permission first when it is not granted.
     */
    private void saveCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            // Returns without reading a location; a grant reruns this method from
            // onRequestPermissionsResult.
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is tried first; getLastKnownLocation returns a cached fix or null and does not start
        // a new fix.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            // The network provider's cached fix is used only when GPS has none.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // With no fix from either provider, the preferences keep whatever values they held before.
        if (location != null) {
            appPreferences.saveCurrentLatitude(location.getLatitude());
            appPreferences.saveCurrentLongitude(location.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission was requested; an empty
        // array from a cancelled request, or a denial, leaves the location unsaved and asks again
        // only on the next onCreate.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCurrentLocation();
        }
    }
}
