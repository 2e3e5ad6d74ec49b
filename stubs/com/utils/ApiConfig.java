// Stand-in for the maker's in-house com.utils.ApiConfig, which holds the base URL of the app's API
// server. Here the URL comes from the system property singingpet.api.url, so runs and tests point the
// app at the server stand-in (stubs/server); without it, the stand-in's default address on this
// machine's loopback is used.
package com.utils;

public final class ApiConfig {
    private static final String BASE_URL_PROPERTY = "singingpet.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private ApiConfig() {
    }

    /** Base URL for Retrofit; it ends in "/". */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }
}
