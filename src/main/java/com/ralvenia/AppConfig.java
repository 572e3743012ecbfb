/*
 * Fixed values that the rest of the app reads. Only serverUrl can change, and every URL in Paths
 * is built from it at the moment of the call.
 */
package com.ralvenia;

/**
 * The app's fixed settings. serverUrl is the one setting that points the app at its content
 * server; the start and the tests set it to the server stand-in on this machine.
 */
public class AppConfig {
    public static final String packageName = "com.ralvenia";
    public static final String adMobUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static final String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";
    public static String serverUrl = "http://127.0.0.1:8080";
}
