/*
 * Builds every server endpoint from one base address and holds the fixed app identifiers sent to
 * the server. The port in that address is resolved once, when the class is first loaded.
 */
package com.dalvolor.course.helper.config;

/**
 * App credentials and server addresses. The server is on 127.0.0.1 at the port of the setting
 * COURSE_HELPER_PORT (a system property first, then an environment variable, default 8765).
 */
public class AppConfig {

    /**
     * Must stay above BASE_URL: static fields are set in source order, so if it were declared
     * below, BASE_URL would embed "null".
     */
    private static final String PORT = readPort();

    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    public static final String APP_ID = "course_helper";
    public static final String APP_KEY = "course_helper_key";
    public static final String APP_SECRET = "course_helper_secret";

    public static final String DODO_LOGIN_URL = BASE_URL + "DDApi/auth/mobileapplogin";
    public static final String REFRESH_TOKEN_URL = BASE_URL + "DDApi/auth/refreshtoken";
    public static final String DODO_LOGIN_USER_TYPE = "teacher";

    public static final String DODO_SHARE_URL = BASE_URL + "v1/jc/public/recommendDodoPlatform";
    public static final String DODO_SHARE_LOG_URL = BASE_URL + "v1/jc/public/recommendThirdPartyPlatform";
    public static final String SHARE_APP_URL = BASE_URL + "share/app";

    private static String readPort() {
        String port = System.getProperty("COURSE_HELPER_PORT");
        // A blank or whitespace-only property counts as unset, so the environment variable is
        // tried next; a value such as " 9000 " is trimmed to "9000".
        if (port == null || port.trim().length() == 0) {
            port = System.getenv("COURSE_HELPER_PORT");
        }
        if (port == null || port.trim().length() == 0) {
            return "8765";
        }
        return port.trim();
    }
}
