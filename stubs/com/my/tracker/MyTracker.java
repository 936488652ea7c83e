// Stand-in for the MyTracker analytics SDK (com.my.tracker), which is not served by any public registry: it records what it is given instead of sending it.
package com.my.tracker;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MyTracker {

    /** One event as it was handed to {@link #trackEvent}. */
    public static final class TrackedEvent {
        public final String name;
        public final Map<String, String> params;

        TrackedEvent(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private static final List<TrackedEvent> events = new ArrayList<>();
    private static final List<Activity> startedActivities = new ArrayList<>();

    private MyTracker() {
    }

    /** Creates a new tracker: its recordings start empty. */
    public static synchronized void createTracker(String id, Context context) {
        events.clear();
        startedActivities.clear();
    }

    /**
     * Does nothing in this stub; the SDK starts tracking here.
     */
    public static void initTracker() {
    }

    public static synchronized void onStartActivity(Activity activity) {
        startedActivities.add(activity);
    }

    public static synchronized void onStopActivity(Activity activity) {
        startedActivities.remove(activity);
    }

    public static void trackEvent(String name) {
        trackEvent(name, Collections.<String, String>emptyMap());
    }

    public static synchronized void trackEvent(String name, Map<String, String> params) {
        events.add(new TrackedEvent(name, Collections.unmodifiableMap(new LinkedHashMap<>(params))));
    }

    // The stand-in's own recorded state, for tests.

    public static synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    /** Activities between onStartActivity and onStopActivity, in start order. */
    public static synchronized List<Activity> getStartedActivities() {
        return new ArrayList<>(startedActivities);
    }
}
