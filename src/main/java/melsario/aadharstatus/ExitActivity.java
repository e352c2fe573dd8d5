package melsario.aadharstatus;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melsario.aadharstatus.parser.AppConfig;
import melsario.aadharstatus.parser.AppInfo;
import melsario.aadharstatus.parser.ExitDataLoader;
import melsario.aadharstatus.parser.NetworkChangeReceiver;
import melsario.aadharstatus.parser.PrefsHelper;

/**
 * Exit confirmation screen with a grid of apps and a rating prompt. It implements DataLoadListener
 * so ExitDataLoader can hand results back through onDataReceived and onDataEmpty.
 */
public class ExitActivity extends AppCompatActivity implements ExitDataLoader.DataLoadListener {
    private PrefsHelper prefs;
    GridView appGrid;
    ArrayList<AppInfo> apps;
    ExitDataLoader dataLoader;
    private TextView noButton;
    private TextView yesButton;
    private String counterState;
    BroadcastReceiver networkReceiver;
    /** Holds the pending rate prompt, so onDestroy can drop it. */
    private final Handler rateHandler = new Handler();

    /**
     * Back is ignored on purpose, so the only ways out are the yes and no buttons.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Clears apps first so that repeated calls replace the grid contents instead of appending to
     * them. newapps must be non-null.
     */
    private void showApps(final ArrayList<AppInfo> newapps) {

        apps.clear();
        for(int i = 0 ;i<newapps.size();i++) {
            apps.add(newapps.get(i));
            Log.d("size", "setRecyclerView: " + apps.size());
        }
        final AppGridAdapter adapter = new AppGridAdapter(ExitActivity.this,apps);
        // runOnUiThread runs the runnable at once when already on the UI thread, otherwise it
        // posts it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appGrid.setAdapter(adapter);
            }
        });
        appGrid.setVisibility(View.VISIBLE);
    }
    private void initViews() {
        apps = new ArrayList<AppInfo>();
        appGrid = (GridView) findViewById(R.id.gvAppList);

        noButton = (TextView) findViewById(R.id.btnNo);
        yesButton = (TextView) findViewById(R.id.btnYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() so the returning screen plays enter_transition, and 0
                // means no exit animation.
                overridePendingTransition(R.anim.enter_transition, 0);
            }
        });

    }
    /**
     * Offline fallback that reads the JSON stored under "exit_json", which must be an object with
     * a "data" array. An empty string or an empty array leaves the grid untouched. Malformed JSON
     * or a missing "data" key throws JSONException, which is only logged.
     */
    private void loadCachedApps() {
        String json = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("data");

                if (array.length() != 0) {
                    showApps(dataLoader.parseApps(array));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchApps() {
        // Results arrive later through this activity's DataLoadListener callbacks.
        dataLoader.loadData(this, AppConfig.strURLExitHalf);
    }


    @Override
    public void onDataEmpty(ArrayList<AppInfo> apps) {

    }

    @Override
    public void onDataReceived(ArrayList<AppInfo> apps) {

        // Only a non-empty result replaces the shared cache and the grid, so null or empty data
        // keeps whatever is already shown.
        if (apps!= null && apps.size() > 0) {
            AppConfig.cachedApps = apps;
            showApps(apps);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // dataLoader, prefs and the views must exist before loadApps(), because showApps and
        // loadCachedApps use all three.
        dataLoader = new ExitDataLoader();
        prefs = PrefsHelper.getInstance(this);
        initViews();
        loadApps();
        // Ask for a rating until the user rates, then again every fifth visit
        counterState = prefs.getString("iscounter");
        // An empty "iscounter" prompts on every visit after 3 seconds. "true" counts visits, and
        // any other value never prompts. For example, a stored counter of 4 becomes 5, and 5 % 5
        // == 0 shows the prompt. The next prompts come at 10, 15 and so on.
        if(counterState.matches(""))
        {

            rateHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showRateDialog();
                }
            }, 3*1000L);
        }
        else if(counterState.matches("true"))
        {
            int count = prefs.getInt("counter");
            count++;
            prefs.putInt("counter",count);
            if(count %5 == 0)
            {
                rateHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showRateDialog();
                    }
                }, 3*1000L);
            }
        }
    }
    /**
     * A full-screen translucent dialog sized to the display in pixels. It is not cancelable, so
     * only its three buttons close it.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blacktrans)));
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.setContentView(R.layout.rate_dialog);
        TextView rateButton = (TextView) dialog.findViewById(R.id.rate);
        TextView remindButton = (TextView) dialog.findViewById(R.id.remindlater);
        TextView noThanksButton = (TextView) dialog.findViewById(R.id.nothanks);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink_splash);
        img.setAnimation(blink);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
                dialog.dismiss();
                // Rating switches the schedule to every fifth visit.
                prefs.putString("iscounter", "true");
            }
        });
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rateEnabled is a static flag, so this hides the prompt for the rest of the
                // process. Resetting "iscounter" to empty means a later process prompts again.
                AppConfig.rateEnabled = false;
                dialog.cancel();
                prefs.putString("iscounter", "");
            }
        });
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                prefs.putString("iscounter", "");
            }
        });
        // The dialog is always built, but it is shown only while rateEnabled is true.
        if(AppConfig.rateEnabled) {
            dialog.show();
        }
    }
    public void openPlayStore() {
        openPlayStore(getPackageName());
    }

    /** Opens the store page of the given package, also for the apps in the grid. */
    public void openPlayStore(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ExitActivity.this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }
    /**
     * When online, a fetch starts and any apps cached from an earlier fetch are shown right away.
     * When offline, the JSON stored in prefs is used instead. AppConfig.cachedApps must be
     * non-null here.
     */
    public void loadApps() {
        if (AppConfig.isNetworkAvailable(this)) {
            fetchApps();
            if (AppConfig.cachedApps.size() > 0) {
                showApps(AppConfig.cachedApps);
            }
            else {
                fetchApps();
            }
        }
        else {
            loadCachedApps();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. A fresh receiver is created on every resume, so
        // each one is unregistered exactly once.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // A prompt still pending would otherwise show on the finished screen.
        rateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
