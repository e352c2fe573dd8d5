/*
 * Fills a grid with one plain TextView per AppInfo, showing its appName. Tapping an entry casts
 * the adapter's context to ExitActivity and asks it to open the store page for that entry's
 * packageName, so the adapter must be built with an ExitActivity as its context.
 */
package melsario.aadharstatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import melsario.aadharstatus.parser.AppInfo;

/**
 * ExitActivity's grid: each app's name, opening its store page when tapped.
 */
public class AppGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so getCount and getView read whatever it
     * holds when the grid asks.
     */
    private final ArrayList<AppInfo> apps;

    public AppGridAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, since entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view gets its text, padding and click listener set again below, so it never
        // keeps the previous entry's app.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        final AppInfo app = apps.get(position);
        view.setText(app.appName);
        // setPadding takes raw pixels, not dp.
        view.setPadding(16, 32, 16, 32);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExitActivity) context).openPlayStore(app.packageName);
            }
        });
        return view;
    }
}
