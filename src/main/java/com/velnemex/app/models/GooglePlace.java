/*
 * Holds a parsed reply, filled by Gson through field names only; keys not declared here are
 * ignored. The nested classes follow the JSON nesting results, then geometry, then location.
 */
package com.velnemex.app.models;

import java.util.List;

/**
 * Gson model of a nearby-search reply: results[].name, vicinity, rating and
 * geometry.location.lat/lng.
 */
public class GooglePlace {
    /**
     * Null when the reply has no results key, since Gson leaves absent fields at their defaults.
     */
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private String name;
        private String vicinity;
        // The reply gives a number; Gson reads it as text.
        private String rating;
        /**
         * Stays null when a result has no geometry object, and likewise for its location.
         */
        private Geometry geometry;

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        public String getRating() {
            return rating;
        }

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        /**
         * Left at 0.0 when the key is missing from the reply.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
