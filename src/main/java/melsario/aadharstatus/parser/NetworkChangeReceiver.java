package melsario.aadharstatus.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melsario.aadharstatus.ExitActivity;

/**
 * Loads the exit screen's app list again when the network comes back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final ExitActivity activity;

    public NetworkChangeReceiver(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppConfig.isNetworkAvailable(context)) {
            activity.loadApps();
        }
    }
}
