/*
 * Robolectric tests of the exit screen. Before each test, a loopback HTTP server is started on a
 * temporary JSON file, AppConfig is pointed at its port, and the static state shared across tests
 * is reset. The tests drive the real fetch thread and then run the main looper until the UI
 * callback lands. They cover leaving from home, online and offline listing, reloading when the
 * network returns, the store link, and the timing, counter and buttons of the rate prompt.
 */
package melsario.aadharstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import applist.AppListServer;
import melsario.aadharstatus.parser.AppConfig;
import melsario.aadharstatus.parser.AppInfo;
import melsario.aadharstatus.parser.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Two entries. Whenever the grid shows them, names() gives "Alpha Beta".
     */
    static final String TWO_APPS = "{\"data\":[{\"app_name\":\"Alpha\",\"package_name\":\"com.example.alpha\"},"
            + "{\"app_name\":\"Beta\",\"package_name\":\"com.example.beta\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File json;
    private HttpServer server;
    private Application context = RuntimeEnvironment.getApplication();
    private PrefsHelper prefs = PrefsHelper.getInstance(context);

    @Before
    public void startServer() throws Exception {
        // The server reads this file on every request, so serve() can change the answer in the
        // middle of a test.
        json = folder.newFile("apps.json");
        serve(TWO_APPS);
        // Port 0 lets the system pick a free port, and the next line reads back the port that was
        // actually bound.
        server = AppListServer.start(json, 0);
        AppConfig.strURLExitHalf = "http://localhost:" + server.getAddress().getPort() + "/apps.json";
        // AppConfig fields are static and outlive each test in the same process, so they are reset
        // here.
        AppConfig.cachedApps = new ArrayList<AppInfo>();
        AppConfig.rateEnabled = true;
        // Each test starts from "off". ratePrompt overwrites this with the state a test needs.
        prefs.putString("iscounter", "off");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void serve(String body) throws Exception {
        Files.write(json.toPath(), body.getBytes("UTF-8"));
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppConfig.isNetworkAvailable return false.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    private ExitActivity exit() {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    /** The names the grid shows. */
    private static String names(ExitActivity exit) {
        GridView grid = (GridView) exit.findViewById(R.id.gvAppList);
        ListAdapter adapter = grid.getAdapter();
        StringBuilder names = new StringBuilder();
        // Before the grid has an adapter, the loop runs zero times and the result is "".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh TextView.
            names.append(((TextView) adapter.getView(i, null, grid)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /** Runs the main looper until done or two seconds have passed. */
    private static void await(BooleanSupplier done) throws Exception {
        // 100 rounds of 20 ms give about two seconds. The sleep lets the real fetch thread
        // progress, and idle() runs the callback it posted to the main looper. A timeout does not
        // fail the test; the assertions that follow do.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backOnHomeAsksAndYesClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // First No, then Yes. Only Yes should make the home screen finish once the exit screen's
        // result code is handed back.
        for (int button : new int[] {R.id.btnNo, R.id.btnYes}) {
            main.onBackPressed();
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
            exit.onBackPressed();
            // Back alone does not close the exit screen; one of its buttons must be tapped.
            assertFalse(exit.isFinishing());
            exit.findViewById(button).performClick();
            assertTrue(exit.isFinishing());
            int code = shadowOf(exit).getResultCode();
            shadowOf(main).receiveResult(intent, code, null);
            assertEquals(button == R.id.btnYes, main.isFinishing());
        }
    }

    @Test
    public void onlineShowsServedAppsAndKeepsThemOverAnEmptyList() throws Exception {
        final ExitActivity exit = exit();
        await(() -> !names(exit).isEmpty());
        assertEquals("Alpha Beta", names(exit));
        assertEquals(TWO_APPS, prefs.getString("exit_json"));
        assertEquals(2, AppConfig.cachedApps.size());

        // The next fetch now answers with an empty list.
        serve("{\"data\":[]}");
        ExitActivity again = exit();
        // A condition that never holds makes await use its full two seconds.
        await(() -> false); // gives the fetch of the empty list time to answer
        // The empty answer goes to onDataEmpty and is not stored, so the second screen still shows
        // and keeps what the first fetch left.
        assertEquals("Alpha Beta", names(again));
        assertEquals(2, AppConfig.cachedApps.size());
        assertEquals(TWO_APPS, prefs.getString("exit_json"));
    }

    @Test
    public void offlineShowsStoredApps() {
        setOnline(false);
        // Offline with nothing stored, the grid stays empty.
        assertEquals("", names(exit()));
        prefs.putString("exit_json", TWO_APPS);
        assertEquals("Alpha Beta", names(exit()));
    }

    @Test
    public void networkComingBackLoadsTheList() throws Exception {
        setOnline(false);
        final ExitActivity exit = exit();
        setOnline(true);
        // With the network now reported up, the connectivity broadcast makes the screen load the
        // list from the server.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !names(exit).isEmpty());
        assertEquals("Alpha Beta", names(exit));
    }

    @Test
    public void tappedAppOpensItsStorePage() {
        setOnline(false);
        prefs.putString("exit_json", TWO_APPS);
        ExitActivity exit = exit();
        GridView grid = (GridView) exit.findViewById(R.id.gvAppList);
        // Position 1 is Beta, so its package should appear in the started intent.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("market://details?id=com.example.beta",
                shadowOf(context).getNextStartedActivity().getDataString());
    }

    /** Shows the exit screen offline and gives the rate prompt it shows within 3 s, if any. */
    private Dialog ratePrompt(String counterState) {
        setOnline(false);
        prefs.putString("iscounter", counterState);
        exit();
        // Nothing by 2.9 s, then a dialog by 3 s: the prompt is scheduled about three seconds
        // after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing the shadow's record keeps the next call from seeing this dialog.
        ShadowDialog.reset();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void ratePromptFollowsItsCounter() {
        // Starting at 3, the first screen raises the counter to 4 with no prompt, and the next
        // screen shows it.
        prefs.putInt("counter", 3);
        assertNull(ratePrompt("true"));
        assertEquals(4, prefs.getInt("counter"));
        Dialog fifth = ratePrompt("true");
        fifth.findViewById(R.id.nothanks).performClick();
        assertFalse(fifth.isShowing());
        // "No thanks" dismisses the prompt and clears iscounter to "".
        assertEquals("", prefs.getString("iscounter"));
    }

    @Test
    public void rateOpensStoreAndRemindLaterHidesPrompt() {
        // With activity checking on, starting an intent that nothing resolves fails, so the rate
        // button shows a toast instead of opening the store.
        shadowOf(context).checkActivities(true);
        ratePrompt("").findViewById(R.id.rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(context).checkActivities(false);
        ratePrompt("").findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=melsario.aadharstatus",
                shadowOf(context).getNextStartedActivity().getDataString());
        // After rating, iscounter is "true".
        assertEquals("true", prefs.getString("iscounter"));
        ratePrompt("").findViewById(R.id.remindlater).performClick();
        // "Remind me later" clears the shared flag, so the next screen shows no prompt.
        assertFalse(AppConfig.rateEnabled);
        assertNull(ratePrompt(""));
    }

    @Test
    public void leavingBeforeThePromptDropsIt() {
        setOnline(false);
        prefs.putString("iscounter", "");
        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class).setup();
        // The screen is left and destroyed before the three seconds pass. The pending prompt must
        // not appear on the dead window.
        exit.get().findViewById(R.id.btnYes).performClick();
        exit.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
