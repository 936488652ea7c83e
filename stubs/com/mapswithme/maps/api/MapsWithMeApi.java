// Stand-in for the MAPS.ME API library (com.mapswithme.maps.api), which is not served by any public registry: hands points to the MAPS.ME app by an Intent.
package com.mapswithme.maps.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

public final class MapsWithMeApi {
    /** The action the MAPS.ME app answers; the extras below carry the title and the points. */
    public static final String ACTION_REQUEST = "com.mapswithme.maps.api.request";
    public static final String EXTRA_TITLE = "com.mapswithme.maps.api.title";
    public static final String EXTRA_POINT_LATS = "com.mapswithme.maps.api.point_lats";
    public static final String EXTRA_POINT_LONS = "com.mapswithme.maps.api.point_lons";
    public static final String EXTRA_POINT_NAMES = "com.mapswithme.maps.api.point_names";
    public static final String EXTRA_POINT_IDS = "com.mapswithme.maps.api.point_ids";

    private MapsWithMeApi() {
    }

    /** Whether an activity on this device answers the MAPS.ME request intent. */
    public static boolean isMapsWithMeInstalled(Context context) {
        return context.getPackageManager().resolveActivity(new Intent(ACTION_REQUEST), 0) != null;
    }

    /** Sends the points to MAPS.ME; false (and nothing sent) when there are none or MAPS.ME is absent. */
    public static boolean showPointsOnMap(Activity activity, String title, List<MWMPoint> points) {
        if (points.isEmpty() || !isMapsWithMeInstalled(activity)) {
            return false;
        }
        sendRequest(activity, new MwmRequest().setTitle(title).addPoints(points));
        return true;
    }

    public static boolean showPointOnMap(Activity activity, double lat, double lon, String name) {
        return showPointsOnMap(activity, name, Collections.singletonList(new MWMPoint(lat, lon, name, null)));
    }

    public static void sendRequest(Activity activity, MwmRequest request) {
        activity.startActivity(request.toIntent());
    }
}
