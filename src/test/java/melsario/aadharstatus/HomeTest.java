/*
 * Robolectric tests of the home and result screens. Home holds a banner in its ad container, and
 * its cards start ResultActivity with a "selected" number. The result screen sets its title and
 * loads its page from that number, loads nothing when the extra is missing, and closes on up. Also
 * covered: the back view on home, and a loading dialog that is dismissed when the result screen is
 * destroyed.
 */
package melsario.aadharstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void cardsOpenResultWithTheirNumber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout ads = (LinearLayout) main.findViewById(R.id.llAdView);
        // The banner is added as the first child of the ad container.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        int[] cards = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c7, R.id.c8};
        // n takes 1 and then 8, so only the first and last cards are checked. cards[n - 1] maps
        // the 1-based card number to its array slot.
        for (int n = 1; n <= 8; n += 7) {
            main.findViewById(cards[n - 1]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
            // The default 0 would reveal a missing extra, since card numbers start at 1.
            assertEquals(n, started.getIntExtra("selected", 0));
        }
    }

    private ResultActivity result(Intent intent) {
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultShowsTitleAndPageOfSelection() {
        // Selection 1 maps to the status-check title and page.
        ResultActivity first = result(new Intent().putExtra("selected", 1));
        assertEquals("Check Aadhaar Status", first.getSupportActionBar().getTitle());
        assertEquals("https://resident.uidai.net.in/web/resident/check-aadhaar-status",
                shadowOf((WebView) first.findViewById(R.id.wvResult)).getLastLoadedUrl());
        // Selection 6 maps to the e-card download title and page.
        ResultActivity sixth = result(new Intent().putExtra("selected", 6));
        assertEquals("Download E-Aadhaar card", sixth.getSupportActionBar().getTitle());
        assertEquals("https://eaadhaar.uidai.gov.in/",
                shadowOf((WebView) sixth.findViewById(R.id.wvResult)).getLastLoadedUrl());
    }

    @Test
    public void resultWithoutSelectionLoadsNothingAndUpCloses() {
        ResultActivity none = result(new Intent());
        // With no "selected" extra, no URL is ever loaded, so the last loaded URL is null.
        assertNull(shadowOf((WebView) none.findViewById(R.id.wvResult)).getLastLoadedUrl());
        // android.R.id.home is the action bar's up button.
        none.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(none.isFinishing());
    }

    @Test
    public void backViewClosesHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content frame's first child is the layout root. Its first child is the back view
        // that the test taps.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loadingDialogGoesWithTheScreen() {
        ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("selected", 1)).setup();
        WebView web = (WebView) result.get().findViewById(R.id.wvResult);
        // Calling the WebViewClient's onPageStarted directly makes the screen show its loading
        // dialog.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        result.pause().stop().destroy();
        // Destroying the screen dismisses the dialog, so it does not outlive its window.
        assertFalse(loading.isShowing());
    }
}
