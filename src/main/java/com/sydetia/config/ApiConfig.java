/*
 * Lazily reads the API key and builds the API base URL from the application's string resources,
 * caching each in a static field so that later calls return the cached value without another
 * resource lookup.
 */
package com.sydetia.config;

import com.sydetia.SydeTiaApplication;
import com.sydetia.wam.R;

public class ApiConfig {
    private static String apiKey = null;
    private static String apiBaseUrl = null;

    public static String getApiKey() {
        if (apiKey != null) {
            return apiKey;
        }
        SydeTiaApplication app = (SydeTiaApplication) SydeTiaApplication.getAppContext();
        apiKey = app.getString(R.string.wam_apiKey);
        return apiKey;
    }

    public static String getApiBaseUrl() {
        if (apiBaseUrl != null) {
            return apiBaseUrl;
        }
        SydeTiaApplication app = (SydeTiaApplication) SydeTiaApplication.getAppContext();
        // For a domain resource D and a version resource 2, the cached URL becomes D/api/v2.
        apiBaseUrl = String.format("%s/api/v%s", app.getString(R.string.wam_apiDomain), app.getString(R.string.wam_apiVersion));
        return apiBaseUrl;
    }
}
