// Stand-in for the MAPS.ME API library (com.mapswithme.maps.api), which is not served by any public registry: a request to the MAPS.ME app, sent as an Intent.
package com.mapswithme.maps.api;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** A request with no points opens MAPS.ME on its map. */
public class MwmRequest {
    private String title;
    private final List<MWMPoint> points = new ArrayList<>();

    public MwmRequest() {
    }

    MwmRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    MwmRequest addPoints(List<MWMPoint> points) {
        this.points.addAll(points);
        return this;
    }

    Intent toIntent() {
        int count = points.size();
        double[] lats = new double[count];
        double[] lons = new double[count];
        String[] names = new String[count];
        String[] ids = new String[count];
        for (int i = 0; i < count; i++) {
            MWMPoint point = points.get(i);
            lats[i] = point.lat;
            lons[i] = point.lon;
            names[i] = point.name;
            ids[i] = point.id;
        }
        return new Intent(MapsWithMeApi.ACTION_REQUEST)
                .putExtra(MapsWithMeApi.EXTRA_TITLE, title)
                .putExtra(MapsWithMeApi.EXTRA_POINT_LATS, lats)
                .putExtra(MapsWithMeApi.EXTRA_POINT_LONS, lons)
                .putExtra(MapsWithMeApi.EXTRA_POINT_NAMES, names)
                .putExtra(MapsWithMeApi.EXTRA_POINT_IDS, ids);
    }
}
