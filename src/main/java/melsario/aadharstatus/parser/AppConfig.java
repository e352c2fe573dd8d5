package melsario.aadharstatus.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Settings and state shared by the exit screen for the life of the process.
 */
public class AppConfig {
    /** The app list's address: the app-list server on this machine. */
    public static String strURLExitHalf = "http://localhost:8080/apps.json";
    /** The apps of the last non-empty fetch. */
    public static ArrayList<AppInfo> cachedApps = new ArrayList<AppInfo>();
    /** Cleared by "Remind me later" so the rate prompt stays hidden until the process ends. */
    public static boolean rateEnabled = true;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
