/*
 * Mutable holder of one map marker's data with paired getters and setters; each field stays null
 * until its setter is called.
 */
package com.velnemex.app.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * One place found by a nearby search, with the keyword it was searched under.
 */
public class MarkerItem {
    /**
     * The marker position, built from a result's lat and lng.
     */
    private LatLng latLng;
    private String name;
    private String vicinity;
    /**
     * The search term that found this place, so places from several searches can be told apart.
     */
    private String keyword;
    /**
     * Kept as text, the same as GooglePlace.Result's rating.
     */
    private String rating;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
