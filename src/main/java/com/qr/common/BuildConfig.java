package com.qr.common;

public final class BuildConfig {
    public static final String API_HOST = "https://api.sample.example/";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.qr.common";
    public static final String WEBSITE_HOST = "https://www.sample.example/";
    public static final String WEB_HOST = "https://web.sample.example/";
}
