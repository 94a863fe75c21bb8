/*
 * Gson model of a directions answer: a list of routes, each with an overview_polyline whose points
 * string holds the route in the encoding that Helper.decodeOverviewPolyLine reads. A key missing
 * from the JSON makes the matching getter return null.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The route that api/get_direction returns: routes, each with its overview polyline as encoded
 * points.
 */
public class GoogleDirection {

    @SerializedName("routes")
    private ArrayList<Route> routes;

    public ArrayList<Route> getRoutes() {
        return routes;
    }

    public static class Route {
        @SerializedName("overview_polyline")
        private Overview_polyline overview_polyline;

        public Overview_polyline getOverview_polyline() {
            return overview_polyline;
        }
    }

    public static class Overview_polyline {
        @SerializedName("points")
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
