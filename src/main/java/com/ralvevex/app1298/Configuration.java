package com.ralvevex.app1298;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

/**
 * App-wide constants, and the one place that reads the server setting.
 */
public class Configuration {

    /**
     * When this system property is set (e.g. http://127.0.0.1:8080), it replaces the app's own
     * hosts in hostUrl.
     */
    public static final String SERVER_PROPERTY = "app1298.server";

    private static final String[] HOSTS = {
            "https://backend.example", "https://files.example", "https://chat-server.example"};

    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    public static final int INPUT_FLOATING_TITLE_COLOR = Color.GRAY;

    private static final String PROJECT_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "App1298" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "Camera" + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "Video" + File.separator;
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "picked_user_pic.jpg";
    public static final String TRANSCODED_VIDEO_PATH = PROJECT_DIR + "transcoded_video.mp4";
    public static final String ROTATED_VIDEO_PATH = PROJECT_DIR + "rotated_video.mp4";

    /**
     * Gives url with its leading https://backend.example, https://files.example or
     * https://chat-server.example replaced by the SERVER_PROPERTY value when that is set, and url
     * as is otherwise.
     */
    public static String hostUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        for (String host : HOSTS) {
            if (url.startsWith(host)) {
                return server + url.substring(host.length());
            }
        }
        return url;
    }
}
