/*
 * Shows a map of nearby places for one category (entertainment, food or music) chosen by an int
 * extra, centred on the position saved in AppPreferences. onCreate reads the category's JSON list
 * from preferences, and createList sends one Places nearby-search request per selected item
 * through getGooglePlaces. Each reply appends MarkerItem entries to latlongList and calls
 * showMapMarker. The map arrives separately through onMapReady, so markersShown lets either path
 * draw only entries not yet on the map. Marker and info-window listeners look places up in
 * latlongList by exact position, and tapping an info window opens a directions link.
 */
package com.velnemex.app;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.app.models.CategoryItem;
import com.velnemex.app.models.GooglePlace;
import com.velnemex.app.models.MarkerItem;
import com.velnemex.app.rest.ApiClient;
import com.velnemex.app.rest.ApiInterface;
import com.velnemex.app.utils.AppConstant;
import com.velnemex.app.utils.AppPreferences;
import com.velnemex.app.utils.AppUtil;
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

@Deprecated
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; showMapMarker returns early while it is null.
     */
    private GoogleMap mMap;
    private String API_KEY = "YOUR_GOOGLE_API_KEY";
    /**
     * Search radius sent with every Places request, in metres as the Places API reads it.
     */
    private String radius = "50000";
    /**
     * Prefix of the directions link opened from an info window; the start point is always the
     * saved current position.
     */
    private String GOOGLE_API_ADDRESS = "http://maps.google.com/maps?saddr=";
    private String GOOGLE_PLACE_API_BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=";
    private String GOOGLE_MAPS_API = "https://maps.googleapis.com/";
    private double currentLatitude, currentLongitude;
    /**
     * Starts empty and stays empty if the stored JSON is null, so createList then sends no
     * requests.
     */
    private List<CategoryItem> mapMarkerList = new ArrayList<>();
    private int categoryType;
    /**
     * Every request URL built by createList is appended here; nothing in this class reads it back.
     */
    private List<String> urlList;
    /**
     * Places from all replies in arrival order, shared by the network callbacks, showMapMarker and
     * the map listeners, which find entries by position.
     */
    private List<MarkerItem> latlongList;
    /**
     * One dialog for all requests: each getGooglePlaces call shows it, and the first reply or
     * failure dismisses it.
     */
    private ProgressDialog progressBar;
    private LatLng currentLocation;
    // How many entries of latlongList already have a marker on the map.
    private int markersShown;
    private AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        Log.e("Activity", "MapsActivity");
        init();
        if (getIntent() != null) {
            // Defaults to 0 when the extra is missing; if 0 matches none of the three category
            // constants, getList does nothing.
            categoryType = getIntent().getIntExtra(AppConstant.CATEGORY_TYPE, 0);
            getList();
        }
    }

    /**
     * method define for initialization work
     */
    private void init() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The callback comes later, so places may already be in latlongList by the time onMapReady
        // runs.
        mapFragment.getMapAsync(this);
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage(getString(R.string.please_wait));
        appPreferences = new AppPreferences(this);
        // The position is read once here and used both for the map centre and in every request
        // URL.
        currentLatitude = appPreferences.getCurrentLatitude();
        currentLongitude = appPreferences.getCurrentLongitude();
        urlList = new ArrayList<>();
        latlongList = new ArrayList<MarkerItem>();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Kept in a field so the info-window adapter can tell the current-location marker apart by
        // comparing positions.
        currentLocation = new LatLng(currentLatitude, currentLongitude);

        Log.e("marker_position", "" + currentLocation);

        mMap.addMarker(new MarkerOptions()
                .position(currentLocation)
                .title(getString(R.string.current_location)));

        mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(10));
        //enable  or show the map selector icon

        mMap.getUiSettings().setMapToolbarEnabled(true);
        // Places from replies that came before the map was ready.
        if (!latlongList.isEmpty()) {
            // Drawing is skipped while mMap is null, so replies that arrived earlier are drawn
            // here.
            showMapMarker();
        }
    }

    /**
     * Method define for show  markers on the google map
     */
    private void  showMapMarker() {
        if (mMap == null) {
            return;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.entertainment_pin);
        if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
            icon = BitmapDescriptorFactory.fromResource(R.mipmap.entertainment_pin);
        } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
            icon = BitmapDescriptorFactory.fromResource(R.mipmap.food_pin);
        } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
            icon = BitmapDescriptorFactory.fromResource(R.mipmap.music_pin);
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);


        // Starting at markersShown draws only entries added since the last call; for example, with
        // 5 entries drawn and a reply bringing 3 more, i runs over indices 5 to 7.
        for (int i = markersShown; i < latlongList.size(); i++) {
            // A fresh view each time: loadBitmapFromView gives null for a view already measured.
            View v = inflater.inflate(R.layout.layout_marker_test, null);
            mMap.addMarker(new MarkerOptions().
                    position(latlongList.get(i).getLatLng())
                    .icon(BitmapDescriptorFactory.fromBitmap(MapsActivity.loadBitmapFromView(v))));


        }
        // Recorded after the loop so the next call, from onMapReady or another reply, does not add
        // the same markers again.
        markersShown = latlongList.size();
        // Set again on every call, replacing the previous adapter; it reads latlongList when the
        // window opens, so later entries are found too.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // This defines the contents within the info window based on the marker
            @Override
            public View getInfoContents(Marker marker) {
                Log.e("marker_position", "" + marker.getPosition());
                // Getting view from the layout file google_map_custom_layout
                View infoContentsView = getLayoutInflater().inflate(R.layout.google_map_custom_layout, null);
                TextView txtTitle = infoContentsView.findViewById(R.id.txt_title);
                TextView txtDescription = infoContentsView.findViewById(R.id.txt_description);
                TextView txtKeyword = infoContentsView.findViewById(R.id.txt_keyword);

                if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapsActivity.this, R.color.entertainment_color));
                } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapsActivity.this, R.color.food_color));
                } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
                    txtTitle.setTextColor(ContextCompat.getColor(MapsActivity.this, R.color.music_color));
                }

                // Exact LatLng equality; a place at the same coordinates as the saved position
                // would also get the current-location text.
                if (marker.getPosition().equals(currentLocation)) {
                    txtTitle.setText(getString(R.string.current_location));
                    txtDescription.setVisibility(View.GONE);
                    txtKeyword.setVisibility(View.GONE);
                } else {
                    txtDescription.setVisibility(View.VISIBLE);
                    txtKeyword.setVisibility(View.VISIBLE);
                    // The loop does not stop at the first match, so when several entries share a
                    // position the last one's text is shown.
                    for (int i = 0; i < latlongList.size(); i++) {

                        if (latlongList.get(i).getLatLng().equals(marker.getPosition())) {
                            txtTitle.setText(latlongList.get(i).getName());
                            txtDescription.setText(latlongList.get(i).getVicinity());
                            txtKeyword.setText("("+latlongList.get(i).getKeyword()+")");
                        }
                    }

                }

                // Returning the view containing InfoWindow contents
                return infoContentsView;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame, and only the contents come from
                // getInfoContents.
                return null;
            }
        });
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // if marker source is clicked
                marker.showInfoWindow();
                mMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                // Returning true replaces the default click handling, so this listener itself
                // opens the window and centres the camera.
                return true;
            }
        });
        mMap.animateCamera(CameraUpdateFactory.zoomTo(10));

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                int position = -1;
                for (int i = 0; i < latlongList.size(); i++) {

                    // Unlike the info-window lookup above, this loop stops at the first entry with
                    // that position.
                    if (latlongList.get(i).getLatLng().equals(marker.getPosition())) {
                        position=i;
                        break;

                    }
                }


                if (position != -1) {
                    Log.e("marker", latlongList.get(position).getVicinity());
                }
                Intent intent;
                if(position!=-1)
                {
                    // Builds saddr=<lat>,<lng>&daddr=<name>, <vicinity> (encoded), so the
                    // destination is looked up by text.
                    intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(GOOGLE_API_ADDRESS

                                    + currentLatitude + ","

                                    + currentLongitude + "&daddr="

                                    + Uri.encode(latlongList.get(position).getName() + ", "

                                    + latlongList.get(position).getVicinity())));
                }
                else {
                    // No entry matched, as for the current-location marker, so the destination is
                    // given as raw coordinates.
                    intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(GOOGLE_API_ADDRESS

                                    + currentLatitude + ","

                                    + currentLongitude + "&daddr="

                                    + marker.getPosition().latitude + ","

                                    + marker.getPosition().longitude));
                }
                startActivity(intent);
            }
        });

    }

    /**
     * Method map marker view convert in bitmap
     *
     * @param v view to draw
     * @return the drawn bitmap, or null if the view was already measured
     */
    public static Bitmap loadBitmapFromView(View v) {
        // A view with a measured height is treated as already drawn, and null is returned instead
        // of a bitmap.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // ARGB_8888 keeps transparency, so areas of the layout without a background stay
            // see-through on the map.
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            return b;
        }
        return null;
    }

    /**
     * based on the category type api hit call
     */
    private void getList() {

        // Each category reads its own stored JSON string; the lists are chosen by categoryType
        // alone.
        if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {
            createList(appPreferences.getEntertainmnetList());

        } else if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {
            createList(appPreferences.getAppFoodList());

        } else if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {
            createList(appPreferences.getAppMusicList());

        }


    }


    /**
     * this method define for creating request for find near about location on the basis of object
     *
     * @param list JSON list of category items
     */
    private void createList(String list) {
        if (list != null) {
            Type type = new TypeToken<List<CategoryItem>>() {
            }.getType();
            // Gson builds the list from the stored JSON, replacing the empty initial list.
            mapMarkerList = new Gson().fromJson(list, type);
        }

        if (categoryType == AppConstant.CATEGORY_TYPE_FOOD) {

            // Each selected item sends its own request, so three selected foods make three
            // concurrent calls whose replies can arrive in any order.
            for (int i = 0; i < mapMarkerList.size(); i++) {

                if (mapMarkerList.get(i).isSelected()) {

                    // For a selected item named Pizza at 12.5, 77.6, this builds
                    // location=12.5,77.6&radius=50000&type=restaurant&keyword=Pizza plus the key.
                    String url = GOOGLE_PLACE_API_BASE_URL+currentLatitude+","+currentLongitude+"&radius="
                            +radius + "&type=restaurant&keyword="+mapMarkerList.get(i).getName()+"&key="+API_KEY;

                    urlList.add(url);
                    getGooglePlaces(url,mapMarkerList.get(i).getName());
                }
            }

        }

        if (categoryType == AppConstant.CATEGORY_TYPE_MUSIC) {

            for (int i = 0; i < mapMarkerList.size(); i++) {

                if (mapMarkerList.get(i).isSelected()) {
                    String keyword = mapMarkerList.get(i).getName();
                    // Some genres get a place-type suffix to narrow the text search: Reggae
                    // becomes "Reggae clubs" and Jazz becomes "Jazz music clubs"; any other name
                    // is sent unchanged.
                    if (keyword.equalsIgnoreCase("Hip Hop") || keyword.equalsIgnoreCase("Reggae") || keyword.equalsIgnoreCase("Latin")) {
                        keyword=keyword+" clubs";

                    } else if (keyword.equalsIgnoreCase("Jazz") || keyword.equalsIgnoreCase("Rock") ||
                            keyword.equalsIgnoreCase("Country") || keyword.equalsIgnoreCase("Blues") ||
                            keyword.equalsIgnoreCase("Techno")) {
                        keyword=keyword+" music clubs";
                    }

                    // The type parameter is left empty, so music searches rely on the keyword
                    // alone.
                    String url = GOOGLE_PLACE_API_BASE_URL+currentLatitude+","+currentLongitude+"&radius="
                            +radius + "&type=&keyword="+keyword+"&key="+API_KEY;

                    urlList.add(url);
                    // The plain item name, not the suffixed search keyword, is passed on and later
                    // shown in brackets in the info window.
                    getGooglePlaces(url,mapMarkerList.get(i).getName());
                }
            }


        }

        if (categoryType == AppConstant.CATEGORY_TYPE_ENTERTAINMENT) {

            for (int i = 0; i < mapMarkerList.size(); i++) {

                if (mapMarkerList.get(i).isSelected()) {
                    // Stays empty for names outside the list below, so the search then uses only
                    // the keyword.
                    String type ="";
                    String keyword = mapMarkerList.get(i).getName();
                    if (keyword.equalsIgnoreCase("Movies")) {
                        type="movie_theater";

                    } else if (keyword.equalsIgnoreCase("Bowling") || keyword.equalsIgnoreCase("Swimming") ||
                            keyword.equalsIgnoreCase("Baseball") || keyword.equalsIgnoreCase("Soccer") ||
                            keyword.equalsIgnoreCase("American Football")) {
                        type="stadium";
                    }
                    else if (keyword.equalsIgnoreCase("Shopping")) {
                        type="shopping_mall";
                    }

                    String url = GOOGLE_PLACE_API_BASE_URL+currentLatitude+","+currentLongitude+"&radius="
                            +radius + "&type="+type+"&keyword="+mapMarkerList.get(i).getName()+"&key="+API_KEY;


                    urlList.add(url);
                    getGooglePlaces(url,mapMarkerList.get(i).getName());
                }
            }


        }

    }

    /**
     * Method define for get Google place api details
     *
     * @param url full Places API request URL
     */
    private void getGooglePlaces(String url, final String keyword) {

        // The base URL is only needed to build the client; getPlacesData receives the complete
        // URL, which sets the request's address.
        ApiInterface apiService = ApiClient.getClientWithoutBaseUrl(GOOGLE_MAPS_API).create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getPlacesData(url);
        progressBar.show();
        // Retrofit delivers enqueue callbacks on the Android main thread, so they can change
        // latlongList and the map without extra locking.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                Gson gson = new Gson();
                try {
                    if (response.body() != null) {
                        GooglePlace googlePlaceResponse = gson.fromJson(response.body().string(), GooglePlace.class);
                        Log.e("keyword", keyword);
                        // An empty or missing results list adds nothing and leaves the map
                        // unchanged.
                        if (googlePlaceResponse.getResults() != null && googlePlaceResponse.getResults().size() > 0) {
                            for (int i = 0; i < googlePlaceResponse.getResults().size(); i++) {
                                MarkerItem markerItem = new MarkerItem();
                                markerItem.setLatLng(new LatLng( googlePlaceResponse.getResults().get(i).getGeometry().getLocation().getLat(),
                                        googlePlaceResponse.getResults().get(i).getGeometry().getLocation().getLng()));
                                markerItem.setName(googlePlaceResponse.getResults().get(i).getName());
                                markerItem.setVicinity(googlePlaceResponse.getResults().get(i).getVicinity());
                                // Tags each place with the item it was searched for, so places
                                // from different requests stay labelled apart in the shared list.
                                markerItem.setKeyword(keyword);
                                latlongList.add(markerItem);
                            }
                            // Called once per reply after all of that reply's results are
                            // appended; before the map is ready it returns and onMapReady draws
                            // them.
                            showMapMarker();
                        }

                    } else if (response.errorBody() != null) {
                        // A non-success HTTP reply shows the status message in a dialog and adds
                        // no places.
                        AppUtil.showAppDialog(getString(R.string.error), response.message(), MapsActivity.this);
                    }

                } catch (Exception e) {
                    // Parse or geometry errors are shown in a dialog; items added before the failure
                    // stay in latlongList.
                    e.printStackTrace();
                    // Any exception in parsing, including a result without geometry, ends the loop
                    // early, so showMapMarker is not called for that reply.
                    AppUtil.showAppDialog(getString(R.string.error), e.getMessage(), MapsActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown and no places are
                // added.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        });
    }


}
