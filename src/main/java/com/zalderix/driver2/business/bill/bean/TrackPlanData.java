package com.zalderix.driver2.business.bill.bean;

import java.util.List;

/**
 * One planned route segment of a bill. origin and destination are "longitude,latitude" strings;
 * polyline holds the points of the planned line.
 */
public class TrackPlanData {

    private String origin;
    private String sendAddress;
    private String destination;
    private String receiveAddress;
    private List<Latlon> polyline;

    public String getOrigin() {
        return origin;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getDestination() {
        return destination;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public List<Latlon> getPolyline() {
        return polyline;
    }

    /**
     * A point of the planned line. Both values are decimal strings.
     */
    public static class Latlon {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
