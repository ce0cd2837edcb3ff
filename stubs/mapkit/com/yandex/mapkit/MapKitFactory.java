// Stand-in for Yandex MapKit's MapKitFactory: keeps the API key it is given and one MapKit per application.
package com.yandex.mapkit;

import android.content.Context;

public class MapKitFactory {

    private static String apiKey;
    private static MapKit instance;

    public static synchronized void setApiKey(String key) {
        apiKey = key;
    }

    public static synchronized String getApiKey() {
        return apiKey;
    }

    /** A new application context (a new run or test) gets a fresh MapKit. */
    public static synchronized void initialize(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.getContext() != application) {
            instance = new MapKit(application);
        }
    }

    public static synchronized MapKit getInstance() {
        if (instance == null) {
            instance = new MapKit(null);
        }
        return instance;
    }
}
