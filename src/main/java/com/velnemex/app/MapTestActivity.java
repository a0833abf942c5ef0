/*
 * Shows a map of nearby places for one category chosen by the caller, and opens directions to a
 * tapped place. onCreate prepares shared state and reads the category from the launching intent.
 * Through getList and createList it builds one Places nearby-search URL per selected sub-category,
 * or one fixed-keyword URL for hospital, pharmacy and groceries, and sends each with
 * getGooglePlaces. Replies append MarkerItem entries to latlongList and call showMapMarker;
 * onMapReady draws the current-location marker and also calls showMapMarker, so markers appear
 * whichever of the map and the replies comes first, and markersShown keeps either path from
 * drawing an entry twice. The info window and its click listener find places in latlongList by
 * marker position, and an interstitial ad loaded at start is shown when back is pressed.
 */
package com.velnemex.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.app.models.CategoryItem;
import com.velnemex.app.models.GooglePlace;
import com.velnemex.app.models.MarkerItem;
import com.velnemex.app.rest.ApiClient;
import com.velnemex.app.rest.ApiInterface;
import com.velnemex.app.utils.AppConstant;
import com.velnemex.app.utils.AppPreferences;
import com.velnemex.app.utils.AppUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the map callback in init, so onMapReady runs once the fragment's map is
 * available.
 */
public class MapTestActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; while it is null showMapMarker returns early and leaves entries
     * in latlongList to be drawn later.
     */
    private GoogleMap mMap;
    /**
     * Set in onMapReady; the info window compares marker positions with it to tell the
     * current-location marker from place markers.
     */
    private LatLng currentLocation;
    // How many entries of latlongList already have a marker on the map.
    private int markersShown;
    private AppPreferences appPreferences;
    /**
     * Read from the launching intent; it picks which requests createList builds and which pin and
     * title color are used.
     */
    private int categoryType;
    /**
     * Read once from AppPreferences in init; used as the search center of every request and as
     * saddr in directions.
     */
    private double currentLatitude, currentLongitude;
    private String API_KEY = "YOUR_API_KEY";
    /**
     * Sent as the nearby-search radius parameter, in meters, with every request.
     */
    private String radius = "50000";
    /**
     * Prefix of the directions URL; onInfoWindowClick appends the current coordinates and a daddr
     * parameter.
     */
    private String GOOGLE_API_ADDRESS = "http://maps.google.com/maps?saddr=";
    private String GOOGLE_PLACE_API_BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=";
    /**
     * Base URL for the Retrofit client; each request still passes the complete URL built in
     * createList.
     */
    private String GOOGLE_MAPS_API = "https://maps.googleapis.com/";
    /**
     * Grows with the results of each reply in arrival order and is not cleared in this class, so
     * entry indexes stay fixed and markersShown stays valid.
     */
    private List<MarkerItem> latlongList;
    private GeoDataClient mGeoDataClient;
    private ProgressDialog progressBar;
    /**
     * Starts empty so createList can loop over it even when no stored list is parsed.
     */
    private List<CategoryItem> mapMarkerList = new ArrayList<>();
    /**
     * Gets each request URL as it is sent.
     */
    private List<String> urlList;
    private InterstitialAd mInterstitialAd;
    private String testDeviceId = "YOUR_TEST_DEVICE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        Log.e("Activity", "MapTestActivity");
        mGeoDataClient = Places.getGeoDataClient(this, null);

        // init must run before getList, because the requests read the coordinates, appPreferences,
        // urlList, latlongList and progressBar that init sets up.
        init();

        if (getIntent() != null) {
            // A missing extra gives 0.
            categoryType = getIntent().getIntExtra(AppConstant.CATEGORY_TYPE, 0);
            getList();
        }

        intiAds();
    }

    /**
     * Initializes the ads SDK, then creates the interstitial and starts loading it with a request
     * that registers testDeviceId, so it may be ready by the time onBackPressed shows it.
     */
    private void intiAds(){
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(testDeviceId)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the ad is shown over the closing
        // screen.
        super.onBackPressed();
        mInterstitialAd.show();
        // The listener is attached after the first show call, so onAdLoaded also covers an ad that
        // finishes loading after back was pressed, showing it then.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                mInterstitialAd.show();

            }

            // Reports the error code in a toast.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Toast.makeText(MapTestActivity.this, "onAdFailedToLoad" + errorCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                Toast.makeText(MapTestActivity.this, "onAdClosed", Toast.LENGTH_LONG).show();
                // Code to be executed when the interstitial ad is closed.
            }
        });
    }

    /**
     * Requests the map asynchronously, so onMapReady may run before or after any network reply;
     * then prepares the wait dialog, preferences, coordinates and the two lists.
     */
    private void init(){
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        progressBar = new ProgressDialog(this);
        // Cancelable, so the user can dismiss the wait dialog while requests go on.
        progressBar.setCancelable(true);
        progressBar.setMessage(getString(R.string.please_wait));
        appPreferences = new AppPreferences(this);
        currentLatitude = appPreferences.getCurrentLatitude();
        currentLongitude = appPreferences.getCurrentLongitude();
        urlList = new ArrayList<>();
        latlongList = new ArrayList<>();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker at the current location and moves the camera there.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Built from the same stored coordinates the searches use, so it is the center of every
        // request.
        currentLocation = new LatLng(currentLatitude, currentLongitude);
        Log.e("marker_position", "" + currentLocation);
        mMap.addMarker(new MarkerOptions().position(currentLocation).title(getString(R.string.current_location)));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(10));
        mMap.getUiSettings().setMapToolbarEnabled(true);
        // Places from replies that came before the map was ready.
        if (!latlongList.isEmpty()) {
            showMapMarker();
        }
    }


    /**
     * Runs after each successful response. It adds a marker for each entry of latlongList not yet
     * on the map, then installs the info-window, marker-click and info-window-click listeners again.
     */
    private void showMapMarker() {
        // Replies that arrive before the map is ready stop here; markersShown has not advanced, so
        // onMapReady draws their entries later.
        if (mMap == null) {
            return;
        }
        // Default pin; inside the loop it is replaced by the rendered view bitmap of each marker,
        // so these checks only matter when the loop adds nothing.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.entertainment_pin);
        if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
            icon = BitmapDescriptorFactory.fromResource(R.mipmap.entertainment_pin);
        } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
            icon = BitmapDescriptorFactory.fromResource(R.mipmap.food_pin);
        } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
            icon = BitmapDescriptorFactory.fromResource(R.mipmap.music_pin);
        }

        // Starts at markersShown so entries from earlier replies are not drawn again. Example:
        // after a first reply of 5 places markersShown is 5; a second reply of 3 draws indexes 5
        // to 7 and sets it to 8.
        for (int i = markersShown; i < latlongList.size(); i++) {
            // A fresh view is inflated per marker because each is rendered into its own bitmap
            // with its own rating text.
            View viewMarker = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_marker_test, null);
            ImageView imgMarker = viewMarker.findViewById(R.id.imgMarker);
            TextView txtRating=viewMarker.findViewById(R.id.txtRating);
            txtRating.setText(latlongList.get(i).getRating());
            // Other category values leave the image view as the layout sets it.
            if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
                imgMarker.setImageResource(R.mipmap.entertainment_pin);
            } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
                imgMarker.setImageResource(R.mipmap.food_pin);
            } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
                imgMarker.setImageResource(R.mipmap.music_pin);
            } else if (categoryType == AppConstant.CATEGORY_TYPE_HOSPITAL) {
                imgMarker.setImageResource(R.mipmap.hospitals_pin);
            } else if (categoryType == AppConstant.CATEGORY_TYPE_PHARMACY) {
                imgMarker.setImageResource(R.mipmap.pharmacy_pin);
            } else if (categoryType == AppConstant.CATEGORY_TYPE_GROCERIES) {
                imgMarker.setImageResource(R.mipmap.geoceries_pin);
            }

            // loadBitmapFromView returns null for a view that already has a measured height; a
            // freshly inflated view has none, so it is measured and drawn here.
            Bitmap bitmap = loadBitmapFromView(viewMarker);
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);

            // Markers get no title; the info window adapter finds their text in latlongList by
            // position.
            mMap.addMarker(new MarkerOptions().position(latlongList.get(i).getLatLng()).icon(icon));

        }
        markersShown = latlongList.size();

        // Setting an info window adapter allows us to change the both the contents and look of the
        // info window.

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Returning null keeps the default window frame and asks getInfoContents for the inner
            // view.
            public View getInfoWindow(Marker marker) {
                return null;
            }

            // Builds the contents each time a window opens: the current-location marker hides the
            // place fields, any other marker takes its text from latlongList entries at the same
            // position.
            public View getInfoContents(Marker marker) {

                Log.e("marker_position", "" + marker.getPosition());
                // Inflate the layouts for the info window, title and snippet.
                View infoContentsView = getLayoutInflater()
                        .inflate(R.layout.google_map_custom_layout, null);

                TextView txtTitle = infoContentsView.findViewById(R.id.txt_title);
                TextView txtDescription = infoContentsView.findViewById(R.id.txt_description);
                TextView txtKeyword = infoContentsView.findViewById(R.id.txt_keyword);
                TextView txtRating = infoContentsView.findViewById(R.id.txt_rating);
                RatingBar ratingBarOrder=infoContentsView.findViewById(R.id.ratingBar_order);

                if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapTestActivity.this, R.color.entertainment_color));
                } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapTestActivity.this, R.color.food_color));
                } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapTestActivity.this, R.color.music_color));
                } else if (categoryType == AppConstant.CATEGORY_TYPE_HOSPITAL) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapTestActivity.this, R.color.hospital_color));
                } else if (categoryType == AppConstant.CATEGORY_TYPE_PHARMACY) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapTestActivity.this, R.color.pharmacy_color));
                } else if (categoryType == AppConstant.CATEGORY_TYPE_GROCERIES) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapTestActivity.this, R.color.groceries_color));
                }
                // Exact LatLng equality, so a place at exactly the current coordinates would also
                // be titled as the current location.
                if (marker.getPosition().equals(currentLocation)) {
                    txtTitle.setText(getString(R.string.current_location));
                    txtDescription.setVisibility(View.GONE);
                    txtKeyword.setVisibility(View.GONE);
                    txtRating.setVisibility(View.GONE);
                    ratingBarOrder.setVisibility(View.GONE);
                } else {
                    txtRating.setVisibility(View.VISIBLE);
                    ratingBarOrder.setVisibility(View.VISIBLE);
                    txtDescription.setVisibility(View.VISIBLE);
                    txtKeyword.setVisibility(View.VISIBLE);
                    // No break, so with several entries at one position the last one's fields win;
                    // a marker matching no entry keeps the layout's texts.
                    for (int i = 0; i < latlongList.size(); i++) {

                        if (latlongList.get(i).getLatLng().equals(marker.getPosition())) {
                            txtTitle.setText(latlongList.get(i).getName());
                            txtDescription.setText(latlongList.get(i).getVicinity());
                            txtKeyword.setText("(" + latlongList.get(i).getKeyword() + ")");
                            txtRating.setText(latlongList.get(i).getRating());
                            // A null or empty rating leaves the bar as inflated; otherwise the
                            // string is parsed, for example "4.3" gives 4.3 stars.
                            if (latlongList.get(i).getRating() != null && !latlongList.get(i).getRating().isEmpty()) {
                                ratingBarOrder.setRating(Float.parseFloat(latlongList.get(i).getRating()));
                                ratingBarOrder.setIsIndicator(false);
                            }
                        }
                    }
                }

                // Returning the view containing InfoWindow contents
                return infoContentsView;
            }
        });

        // Installed again on every call, replacing the previous listener.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();

                mMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                // Returning true skips the map's default click handling, so this code opens the
                // info window and centers the camera itself.
                return true;
            }
        });

        // Each reply resets the zoom to 10.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(10));
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Opens directions from the current location to the clicked place
                Intent intent;
                // Unlike the info window, this takes the first entry at the marker's position.
                int position = -1;
                for (int i = 0; i < latlongList.size(); i++) {
                    if (latlongList.get(i).getLatLng().equals(marker.getPosition())) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    Log.e("marker", latlongList.get(position).getVicinity());
                }
                if (position != -1) {
                    // Example: current location 1.5, 36.8 and place "Cafe" at "Main St" give
                    // saddr=1.5,36.8&daddr=Cafe%2C%20Main%20St.
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(GOOGLE_API_ADDRESS + currentLatitude + ","
                                    + currentLongitude + "&daddr=" + Uri.encode(latlongList.get(position).getName()
                                    + ", " + latlongList.get(position).getVicinity())));
                } else {
                    // No matching entry, as for the current-location marker: the destination is
                    // the raw coordinates, e.g. current 1.5, 36.8 and marker 1.6, 36.9 give
                    // saddr=1.5,36.8&daddr=1.6,36.9.
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(GOOGLE_API_ADDRESS + currentLatitude + ","
                                    + currentLongitude + "&daddr=" + marker.getPosition().latitude
                                    + "," + marker.getPosition().longitude));
                }
                startActivity(intent);
            }
        });
    }

    // Convert View to Bitmap
    public static Bitmap loadBitmapFromView(View v) {
        // Only draws a view that has not been measured yet; for a view with a measured height it
        // returns null.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Lays the view out at its measured size before drawing so its children sit inside the
            // bitmap.
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            return b;
        }
        return null;
    }

    /**
     * Food, music and entertainment pass their stored JSON list; the other three pass an empty
     * string because createList's branches for them do not read mapMarkerList. Any other category
     * value sends no request.
     */
    private void getList() {
        if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
            createList(appPreferences.getEntertainmnetList());

        } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
            createList(appPreferences.getAppFoodList());
        } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
            createList(appPreferences.getAppMusicList());
        }
        else if (categoryType == AppConstant.CATEGORY_TYPE_HOSPITAL) {

            createList("");
        }
        else if (categoryType == AppConstant.CATEGORY_TYPE_PHARMACY) {

            createList("");
        }
        else if (categoryType == AppConstant.CATEGORY_TYPE_GROCERIES) {

            createList("");
        }
    }

    /**
     * Parses the stored list and sends one request per selected entry, or a single fixed-keyword
     * request for hospital, pharmacy and groceries. The category checks are separate ifs, but
     * categoryType holds one value, so at most one branch runs.
     */
    private void createList(String listString) {
        // A null string (no stored list) leaves mapMarkerList as it was, empty at first.
        if (listString != null) {
            // The TypeToken lets Gson build a list of CategoryItem rather than of generic maps.
            Type listType = new TypeToken<ArrayList<CategoryItem>>() {
            }.getType();
            Gson gson = new Gson();
            mapMarkerList = gson.fromJson(listString, listType);
        }
        // Food: each selected entry searches type restaurant with its name as keyword, e.g. entry
        // Pizza gives ...&type=restaurant&keyword=Pizza&key=...
        if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
            for (int i = 0; i < mapMarkerList.size(); i++) {
                if (mapMarkerList.get(i).isSelected()) {
                    String url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                            currentLongitude + "&radius=" + radius + "&type=restaurant&keyword=" +
                            mapMarkerList.get(i).getName() +
                            "&key=" + API_KEY;
                    urlList.add(url);
                    // The entry's name becomes the keyword stored on each resulting MarkerItem.
                    getGooglePlaces(url, mapMarkerList.get(i).getName());
                }
            }
        }
        if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
            for (int i = 0; i < mapMarkerList.size(); i++) {
                if (mapMarkerList.get(i).isSelected()) {
                    String keyword = mapMarkerList.get(i).getName();
                    // Some genres get a suffix so the search targets venues: Hip Hop becomes Hip
                    // Hop clubs, Jazz becomes Jazz music clubs; other names go unchanged. Matching
                    // ignores case.
                    if (keyword.equalsIgnoreCase("Hip Hop") || keyword.equalsIgnoreCase("Reggae")
                            || keyword.equalsIgnoreCase("Latin")) {
                        keyword = keyword + " clubs";
                    } else if (keyword.equalsIgnoreCase("Jazz") || keyword.equalsIgnoreCase("Rock")
                            || keyword.equalsIgnoreCase("Country") || keyword.equalsIgnoreCase("Blues")
                            || keyword.equalsIgnoreCase("Techno")) {
                        keyword = keyword + " music clubs";
                    }
                    // The type parameter is empty for music, so only the keyword narrows the
                    // search.
                    String url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                            currentLongitude + "&radius=" + radius + "&type=&keyword=" +
                            keyword + "&key=" + API_KEY;
                    urlList.add(url);
                    // The unsuffixed name is passed, so the info window shows (Jazz) rather than
                    // (Jazz music clubs).
                    getGooglePlaces(url, mapMarkerList.get(i).getName());
                }
            }
        }
        if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
            for (int i = 0; i < mapMarkerList.size(); i++) {
                if (mapMarkerList.get(i).isSelected()) {
                    // Starts empty, so a name not listed below searches with an empty type and the
                    // name as keyword.
                    String type = "";
                    String keyword = mapMarkerList.get(i).getName();
                    String url;
                    // Known names map to a Places type; all of them except Bowling also send the
                    // name as keyword.
                    if (keyword.equalsIgnoreCase("Movies")) {
                        type = "movie_theater";
                        url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                                currentLongitude + "&radius=" + radius + "&type=" +
                                type + "&keyword=" +
                                mapMarkerList.get(i).getName() +
                                "&key=" + API_KEY;
                    } else if (keyword.equalsIgnoreCase("Soccer")) {
                        type = "stadium";
                        url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                                currentLongitude + "&radius=" + radius + "&type=" +
                                type + "&keyword=" +
                                mapMarkerList.get(i).getName() +
                                "&key=" + API_KEY;
                    } else if (keyword.equalsIgnoreCase("Bowling")) {
                        type = "bowling_alley";
                        // Bowling sends only the type, with no keyword.
                        url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                                currentLongitude + "&radius=" + radius + "&type=" +
                                type + "&key=" + API_KEY;
                    } else if (keyword.equalsIgnoreCase("Shopping")) {
                        type = "shopping_mall";
                        url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                                currentLongitude + "&radius=" + radius + "&type=" +
                                type + "&keyword=" +
                                mapMarkerList.get(i).getName() +
                                "&key=" + API_KEY;
                    } else if (keyword.equalsIgnoreCase("Amusement Parks")) {
                        type = "amusement_park";
                        url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                                currentLongitude + "&radius=" + radius + "&type=" +
                                type + "&keyword=" +
                                mapMarkerList.get(i).getName() +
                                "&key=" + API_KEY;
                    } else if (keyword.equalsIgnoreCase("Museums")) {
                        type = "museum";
                        url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                                currentLongitude + "&radius=" + radius + "&type=" +
                                type + "&keyword=" +
                                mapMarkerList.get(i).getName() +
                                "&key=" + API_KEY;
                    }
                    else{
                        url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                                currentLongitude + "&radius=" + radius + "&type=" +
                                type + "&keyword=" +
                                mapMarkerList.get(i).getName() +
                                "&key=" + API_KEY;
                    }
                    urlList.add(url);
                    getGooglePlaces(url, mapMarkerList.get(i).getName());
                }
            }
        }

        if (categoryType == AppConstant.CATEGORY_TYPE_HOSPITAL) {

                    // Hospital, pharmacy and groceries each send one request with a fixed keyword
                    // and no type, whatever the stored lists hold.
                    String url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                            currentLongitude + "&radius=" + radius +
                            "&keyword=" + AppConstant.KEYWORD_HOSPITAL + "&key=" + API_KEY;

                    urlList.add(url);
                    getGooglePlaces(url, AppConstant.KEYWORD_HOSPITAL);

        }
        if (categoryType == AppConstant.CATEGORY_TYPE_PHARMACY) {

            String url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                    currentLongitude + "&radius=" + radius +
                    "&keyword=" + AppConstant.KEYWORD_PHARMACY + "&key=" + API_KEY;

            urlList.add(url);
            getGooglePlaces(url, AppConstant.KEYWORD_PHARMACY);

        }
        if (categoryType == AppConstant.CATEGORY_TYPE_GROCERIES) {

            String url = GOOGLE_PLACE_API_BASE_URL + currentLatitude + "," +
                    currentLongitude + "&radius=" + radius +
                    "&keyword=" + AppConstant.KEYWORD_GROCERIES + "&key=" + API_KEY;

            urlList.add(url);
            getGooglePlaces(url, AppConstant.KEYWORD_GROCERIES);

        }

    }

    /**
     * Sends one nearby-search request, adds its results to latlongList tagged with keyword, and
     * marks them on the map.
     */
    private void getGooglePlaces(final String url, final String keyword) {
        // A client is built per request; the base URL only serves Retrofit, since the full URL is
        // passed to getPlacesData.
        ApiInterface apiService =
                ApiClient.getClientWithoutBaseUrl(GOOGLE_MAPS_API).create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getPlacesData(url);
        // One dialog is shared by all requests; the first reply or failure dismisses it, even
        // while other requests are pending.
        progressBar.show();
        // enqueue runs the request off the main thread and delivers callbacks on it, so
        // latlongList and the map are only touched from the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                GooglePlace googlePlaceResponse = null;
                Gson gson = new Gson();
                try {
                    // A null body means a non-success status; the error-body branch then shows the
                    // status message in a dialog.
                    if (response.body() != null) {
                        // The whole body is read as a string and parsed; reading or parsing errors
                        // go to the catch below.
                        googlePlaceResponse = gson.fromJson(response.body().string(), GooglePlace.class);
                        Log.e("keyword", keyword);
                        // A reply with no results adds nothing and does not call showMapMarker.
                        if (googlePlaceResponse.getResults() != null && googlePlaceResponse.getResults().size() > 0) {

                            for (int i = 0; i < googlePlaceResponse.getResults().size(); i++) {
                                MarkerItem markerItem = new MarkerItem();
                                // Each result becomes one MarkerItem tagged with the request's
                                // keyword, appended after the entries of earlier replies.
                                markerItem.setLatLng(new LatLng(googlePlaceResponse.getResults().get(i).getGeometry().getLocation().getLat(),
                                        googlePlaceResponse.getResults().get(i).getGeometry().getLocation().getLng()));
                                markerItem.setName(googlePlaceResponse.getResults().get(i).getName());
                                markerItem.setVicinity(googlePlaceResponse.getResults().get(i).getVicinity());
                                markerItem.setKeyword(keyword);
                                markerItem.setRating(googlePlaceResponse.getResults().get(i).getRating());
                                latlongList.add(markerItem);
                            }
                            // Called once per reply after all its results are added; if the map is
                            // not ready yet, onMapReady draws them.
                            showMapMarker();
                        }
                    } else if (response.errorBody() != null) {
                        AppUtil.showAppDialog(getString(R.string.error), response.message(), MapTestActivity.this);
                    }


                } catch (Exception e) {
                    // Any exception is shown as an error dialog with its message; entries added
                    // before it stay in latlongList and are drawn by the next showMapMarker call.
                    e.printStackTrace();
                    AppUtil.showAppDialog(getString(R.string.error), e.getMessage(), MapTestActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request only dismisses the dialog; no message is shown.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }
        });
    }
}
