/*
 * Checks SetupActivity under Robolectric, with a GPS fix simulated on the shadow LocationManager.
 * With ACCESS_FINE_LOCATION granted, the fix is stored in AppPreferences at once. Without it, the
 * activity asks for the permission and stores the fix only after the result callback reports a
 * grant. Each of the six tiles must start MapTestActivity with its category number. The
 * PageIndicator must both move the ViewPager and pass the pager's page events to its own listener.
 */
package com.velnemex.app;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;

import com.velnemex.app.utils.AppConstant;
import com.velnemex.app.utils.AppPreferences;
import com.velnemex.app.utils.PageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Each test calls this before the activity is built, so the fix is already the GPS provider's
     * latest one when setup reads it.
     */
    private void knownLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) application.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void storesTheLocationAndOpensTheMapForEachTile() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        knownLocation(1.5, 36.8);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();

        AppPreferences preferences = new AppPreferences(activity);
        assertEquals(1.5, preferences.getCurrentLatitude(), 1e-5);
        assertEquals(36.8, preferences.getCurrentLongitude(), 1e-5);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

        int[] tiles = {R.id.entertainmentImage, R.id.foodImage, R.id.musicImage,
                R.id.hospitalsImage, R.id.pharmacyImage, R.id.groceriesImage};
        // Tile i starts the map with category i + 1: entertainment 1, food 2, music 3, hospitals
        // 4, pharmacy 5 and groceries 6.
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own click's intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MapTestActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getIntExtra(AppConstant.CATEGORY_TYPE, 0));
        }
    }

    @Test
    public void asksForThePermissionAndStoresTheLocationOnceGranted() {
        knownLocation(-1.25, 36.75);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        AppPreferences preferences = new AppPreferences(activity);
        // No permission has been granted yet, so nothing is stored and the latitude reads 0.
        assertEquals(0, preferences.getCurrentLatitude(), 0);
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requested);

        // The grant goes on the shadow before the callback, so the location read that follows the
        // callback is allowed.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The callback is invoked by hand, with the request code the activity itself used.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                requested, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(-1.25, preferences.getCurrentLatitude(), 1e-5);
        assertEquals(36.75, preferences.getCurrentLongitude(), 1e-5);
    }

    @Test
    public void indicatorFollowsThePagerAndForwardsItsEvents() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        PageIndicator indicator = activity.findViewById(R.id.pageIndicator);
        final List<Integer> selected = new ArrayList<>();
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // The pager moves to 1, and then the indicator moves to 0. The listener then holds 1 and 0
        // and the pager ends on 0, which shows that the indicator forwards the pager's selections
        // and also drives it.
        viewPager.setCurrentItem(1);
        indicator.setCurrentItem(0);
        // Idling runs anything posted to the main thread before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals(List.of(1, 0), selected);
    }
}
