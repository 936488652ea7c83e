// Stand-in for the MAPS.ME API library (com.mapswithme.maps.api), which is not served by any public registry: one point to show on the map.
package com.mapswithme.maps.api;

public class MWMPoint {
    final double lat;
    final double lon;
    final String name;
    final String id;

    public MWMPoint(double lat, double lon, String name, String id) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.id = id;
    }
}
