/*
 * Runs the two map screens under Robolectric against a PlacesServer on the loopback address, which
 * is fed from a temporary file holding PLACES. Before each test the server starts, its address is
 * set as the ApiClient.PLACES_SERVER system property, and 1.5, 36.75 is stored as the current
 * location; after each test both are undone. Tests store choice lists built by choices, launch a
 * screen through open, then tap markers and info windows on the GoogleMap stub and check the views
 * and the directions intent.
 */
package com.velnemex.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velnemex.app.rest.ApiClient;
import com.velnemex.app.utils.AppConstant;
import com.velnemex.app.utils.AppPreferences;
import com.velnemex.app.utils.FirebaseUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import places.PlacesServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Far Pizza lies one degree of latitude north of the stored location, about 111 km away, so it
     * is left out of the food markers while Napoli is found. Sushi Go has no rating. Jazz Shop and
     * Movies Bar share words with the chosen categories, so the search tests can show that they
     * are not matched.
     */
    private static final String PLACES = "[" + String.join(",",
            place("Napoli Pizza & Pasta", "12 Harbour Road", "4.5", 1.51, 36.81, "restaurant", "pizza"),
            place("Far Pizza", "North Road", "4.9", 2.5, 36.8, "restaurant", "pizza"),
            place("Sushi Go", "3 Lake Street", null, 1.49, 36.79, "restaurant", "sushi"),
            place("Blue Note", "Shop #7, River Street", "4.4", 1.52, 36.79, "night_club", "jazz music clubs"),
            place("Latin Nights", "2 River Street", "4.0", 1.51, 36.77, "night_club", "latin clubs"),
            place("Jazz Shop", "8 River Street", "3.0", 1.52, 36.78, "store", "jazz"),
            place("Strike Lanes", "9 Park Avenue", "3.9", 1.48, 36.81, "bowling_alley", ""),
            place("Movies Bar", "10 Park Avenue", "3.5", 1.48, 36.82, "bar", "movies"),
            place("General Hospital", "Hospital Road", "4.0", 1.53, 36.82, "hospital", "hospital"),
            place("Corner Pharmacy", "Hospital Road", "4.2", 1.53, 36.83, "pharmacy", "pharmacy")) + "]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PlacesServer server;
    private AppPreferences preferences;
    private FragmentActivity activity;

    /**
     * Strings are joined in unescaped, so names and addresses must not hold double quotes or
     * backslashes. A null rating leaves out the rating key, and keywords becomes a one-element
     * array holding the whole string.
     */
    private static String place(String name, String vicinity, String rating, double lat, double lng,
                                String type, String keywords) {
        return "{\"name\":\"" + name + "\",\"vicinity\":\"" + vicinity + "\","
                + (rating == null ? "" : "\"rating\":" + rating + ",")
                + "\"geometry\":{\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "}},"
                + "\"types\":[\"" + type + "\"],\"keywords\":[\"" + keywords + "\"]}";
    }

    @Before
    public void startServer() throws Exception {
        File file = folder.newFile("places.json");
        Files.write(file.toPath(), PLACES.getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, and url() then reports the port actually bound.
        server = new PlacesServer(file.getPath(), 0);
        System.setProperty(ApiClient.PLACES_SERVER, server.url());
        preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // This location is the saddr that the directions intent must carry, as "1.5,36.75".
        preferences.saveCurrentLatitude(1.5);
        preferences.saveCurrentLongitude(36.75);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.PLACES_SERVER);
        server.stop();
    }

    /**
     * Each name starting with * is marked selected and loses its stars, so choices("*Pizza",
     * "Burgers") gives [{"name":"Pizza","selected":true},{"name":"Burgers","selected":false}].
     */
    private static String choices(String... names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            boolean selected = name.startsWith("*");
            // A length above 1 means an entry already follows the bracket, so every entry but the
            // first gets a leading comma.
            json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(name.replace("*", ""))
                    .append("\",\"selected\":").append(selected).append("}");
        }
        return json.append("]").toString();
    }

    /** Opens the screen and waits until the progress dialog is gone and the map holds markers. */
    private GoogleMap open(Class<? extends FragmentActivity> screen, int categoryType, int markers) throws Exception {
        // The category numbers are the ones SetupActivity puts on its tiles: 1 entertainment, 2
        // food, 3 music and 4 hospitals.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(AppConstant.CATEGORY_TYPE, categoryType);
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The stub posts the callback to the main looper, so this list stays empty until the
        // looper is idled. A list is used because the anonymous class can only capture an
        // effectively final local.
        final List<GoogleMap> map = new ArrayList<>();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map.add(googleMap);
                    }
                });
        // The screen must have shown a dialog during setup; with none, progress is null and the
        // loop throws.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The loop runs at most 100 rounds of 50 ms, about five seconds. Sleeping gives the HTTP
        // replies time, and idling runs what they post to the main thread.
        for (int i = 0; i < 100 && (progress.isShowing() || map.isEmpty() || map.get(0).getMarkers().size() < markers); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // One more pause and idle lets a late extra marker land, so the exact count below also
        // catches too many markers.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(markers, map.get(0).getMarkers().size());
        return map.get(0);
    }

    private View tap(GoogleMap map, int marker) {
        Marker tapped = map.getMarkers().get(marker);
        // The window is built through the screen's InfoWindowAdapter unless its marker click
        // listener consumes the tap. A consumed tap leaves the window unshown, so the returned
        // view can be null.
        map.tapMarker(tapped);
        return tapped.getInfoWindow();
    }

    private String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    @Test
    public void foodPlacesAreMarkedAndOpenDirections() throws Exception {
        // The three markers are the own one, Napoli Pizza & Pasta and Sushi Go; Burgers is stored
        // unselected.
        preferences.saveFoodData(choices("*Pizza", "Burgers", "*Sushi"));
        // The own marker, then one per place of each reply.
        GoogleMap map = open(MapTestActivity.class, 2, 3);
        // An icon made with fromResource has a null bitmap, so this passes only for icons built
        // from a bitmap.
        assertTrue(map.getMarkers().get(1).getIcon().bitmap.getWidth() > 0);

        View own = tap(map, 0);
        assertEquals(activity.getString(R.string.current_location), text(own, R.id.txt_title));
        assertEquals(View.GONE, own.findViewById(R.id.txt_description).getVisibility());

        // Markers 1 and 2 can come in either order, so each window is recognised by its title.
        for (int i = 1; i <= 2; i++) {
            View window = tap(map, i);
            if (text(window, R.id.txt_title).equals("Napoli Pizza & Pasta")) {
                assertEquals("12 Harbour Road", text(window, R.id.txt_description));
                assertEquals("(Pizza)", text(window, R.id.txt_keyword));
                assertEquals("4.5", text(window, R.id.txt_rating));
                assertEquals(4.5f, ((RatingBar) window.findViewById(R.id.ratingBar_order)).getRating(), 0.01);
                assertEquals(activity.getColor(R.color.food_color), ((TextView) window.findViewById(R.id.txt_title)).getCurrentTextColor());
                map.tapInfoWindow(map.getMarkers().get(i));
                Intent directions = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, directions.getAction());
                assertEquals("1.5,36.75", directions.getData().getQueryParameter("saddr"));
                assertEquals("Napoli Pizza & Pasta, 12 Harbour Road", directions.getData().getQueryParameter("daddr"));
            } else {
                // A place without a rating shows empty text.
                assertEquals("Sushi Go", text(window, R.id.txt_title));
                assertEquals("(Sushi)", text(window, R.id.txt_keyword));
                assertEquals("", text(window, R.id.txt_rating));
            }
        }
    }

    @Test
    public void hospitalsTileSearchesByItsFixedKeyword() throws Exception {
        // No list is stored, yet the search finds General Hospital and not the pharmacy on the
        // same road.
        GoogleMap map = open(MapTestActivity.class, 4, 2);
        View window = tap(map, 1);
        assertEquals("General Hospital", text(window, R.id.txt_title));
        assertEquals("(Hospital)", text(window, R.id.txt_keyword));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void olderScreenMarksMusicPlaces() throws Exception {
        preferences.saveMusicData(choices("*Jazz", "Rock", "*Latin"));
        GoogleMap map = open(MapsActivity.class, 3, 3);
        for (int i = 1; i <= 2; i++) {
            assertTrue(map.getMarkers().get(i).getIcon().bitmap.getWidth() > 0);
        }
        // Tapping marker 1 first shows which of the two indices holds Blue Note.
        int blueNote = text(tap(map, 1), R.id.txt_title).equals("Blue Note") ? 1 : 2;
        View window = tap(map, blueNote);
        assertEquals("Blue Note", text(window, R.id.txt_title));
        assertEquals("Shop #7, River Street", text(window, R.id.txt_description));
        assertEquals("(Jazz)", text(window, R.id.txt_keyword));
        map.tapInfoWindow(map.getMarkers().get(blueNote));
        assertEquals("Blue Note, Shop #7, River Street",
                shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("daddr"));
    }

    @Test
    public void searchTermsReachTheServerAsTheCodeBuildsThem() throws Exception {
        // "Jazz" is widened to "Jazz music clubs", so the shop tagged only "jazz" is not found.
        preferences.saveMusicData(choices("*Jazz"));
        // PlacesServer needs every word of the keyword to appear in a place's name, types or
        // keywords. Jazz Shop lacks music and clubs, so the markers are the own one and Blue Note.
        assertEquals("Blue Note", text(tap(open(MapTestActivity.class, 3, 2), 1), R.id.txt_title));
        // Movies asks for movie theaters, so the bar named after them is not found; Bowling asks
        // for the place type alone.
        preferences.saveEntertainmnetData(choices("*Movies", "*Bowling"));
        // Strike Lanes has an empty keyword list, so only a search by type alone can find it.
        assertEquals("Strike Lanes", text(tap(open(MapTestActivity.class, 1, 2), 1), R.id.txt_title));
    }

    @Test
    public void emptyOrFailedRepliesOrNoStoredListLeaveOnlyTheOwnMarker() throws Exception {
        preferences.saveFoodData(choices("*Tacos"));
        // Tacos matches nothing, so the server answers ZERO_RESULTS and only the own marker is
        // left.
        open(MapTestActivity.class, 2, 1);
        // Once stopped, the request fails outright, yet the other screen must still hide its
        // dialog and show the own marker.
        server.stop();
        open(MapsActivity.class, 2, 1);
        // Nothing was chosen for entertainment or music, as on a first run.
        open(MapTestActivity.class, 1, 1);
        open(MapsActivity.class, 3, 1);
    }

    @Test
    public void saveListStoresItsMessage() {
        new FirebaseUtils().saveList();
        // The stub database is one static instance, so this value stays for the rest of the run.
        assertEquals("Hello, World!", FirebaseDatabase.getInstance().getReference("message").getValue());
    }
}
