/*
 * Downloads JSON text from a URL on a background thread and parses its "data" array into AppInfo
 * objects. The result is handed back on the activity's UI thread, and the activity must be both an
 * Activity and a DataLoadListener. Only a non-empty list is persisted, as the raw response body,
 * so an empty answer never overwrites a stored list. Network and parse failures are only logged,
 * and no callback runs.
 */
package melsario.aadharstatus.parser;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the exit screen's app list, {"data":[{"app_name":..,"package_name":..},..]}.
 */
public class ExitDataLoader {

    /**
     * Both callbacks run on the main thread, posted through runOnUiThread.
     */
    public interface DataLoadListener {
        void onDataReceived(ArrayList<AppInfo> apps);

        /**
         * Receives the empty parsed list. Nothing is stored before this call.
         */
        void onDataEmpty(ArrayList<AppInfo> apps);
    }

    /**
     * Fetches url off the main thread. On the main thread, a list holding apps is stored under
     * "exit_json" and handed to onDataReceived, an empty one to onDataEmpty. A failed fetch or a
     * malformed body is only logged.
     */
    public <T extends Activity & DataLoadListener> void loadData(final T activity, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // readLine drops line terminators, so the lines are joined with no separator. JSON
                // treats newlines as whitespace, so parsing is unaffected.
                StringBuilder text = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        text.append(line);
                    }
                    final String body = text.toString();
                    // Parsing happens off the main thread. A body that is not an object, or that
                    // has no "data" array, throws JSONException and lands in the catch below.
                    final ArrayList<AppInfo> apps = parseApps(new JSONObject(body).getJSONArray("data"));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checking for emptiness here, on the UI thread, keeps the preference
                            // write and the callback in the same order for every fetch.
                            if (apps.isEmpty()) {
                                activity.onDataEmpty(apps);
                            } else {
                                // The raw body, not the parsed list, is stored under "exit_json".
                                // For the two-app body this keeps the exact text that was served.
                                PrefsHelper.getInstance(activity).putString("exit_json", body);
                                activity.onDataReceived(apps);
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    // After a failure the listener is never called, so earlier state stays as it
                    // was.
                    Log.e("ExitDataLoader", "Could not load " + url, e);
                }
            }
        }).start();
    }

    /**
     * Each element must be an object with string fields "app_name" and "package_name", otherwise
     * JSONException is thrown. An empty array gives an empty list, and the two-entry body gives
     * [Alpha, Beta] in array order.
     */
    public ArrayList<AppInfo> parseApps(JSONArray array) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            apps.add(new AppInfo(app.getString("app_name"), app.getString("package_name")));
        }
        return apps;
    }
}
