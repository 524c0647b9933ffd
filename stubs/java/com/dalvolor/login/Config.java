// Stand-in for the maker's sign-in library: the update-check URL, on the app's own server.
package com.dalvolor.login;

public class Config {
    /** The app's server: setting COURSE_HELPER_PORT (system property, then environment), default 8765. */
    public static final String DODOAPP_UPDATD = "http://127.0.0.1:" + port() + "/v1/mobile/update";

    private static String port() {
        String port = System.getProperty("COURSE_HELPER_PORT");
        if (port == null || port.trim().isEmpty()) {
            port = System.getenv("COURSE_HELPER_PORT");
        }
        return port == null || port.trim().isEmpty() ? "8765" : port.trim();
    }
}
