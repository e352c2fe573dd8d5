package melsario.aadharstatus;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Shows one fixed page in a WebView, chosen by the "selected" extra that MainActivity sends.
 */
public class ResultActivity extends AppCompatActivity {

    private WebView webView;
    int selectedOption;
    ProgressDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Not cancelable. It is shown on each onPageStarted and dismissed in onPageFinished, so
        // every navigation shows it again.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setCancelable(false);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        webView = (WebView) findViewById(R.id.wvResult);
        // With overview mode and wide viewport enabled below, the page opens zoomed out to fit the
        // screen width.
        webView.setInitialScale(1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the description is shown, and the load is otherwise left as the WebView
                // handles it.
                Toast.makeText(ResultActivity.this, description, Toast.LENGTH_SHORT).show();
            }
            // Certificate errors are handled by the platform, which cancels the load
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // rather than handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        // The default is 0 when the extra is missing, which matches no case, so nothing loads and
        // the title stays unchanged.
        selectedOption = getIntent().getIntExtra("selected", 0);
        switch (selectedOption){
            case 1:
                getSupportActionBar().setTitle("Check Aadhaar Status");
                webView.loadUrl("https://resident.uidai.net.in/web/resident/check-aadhaar-status");
                break;
            case 2:
                getSupportActionBar().setTitle("Nearest Aadhaar center");
                webView.loadUrl("https://appointments.uidai.gov.in/easearch.aspx");
                break;
            case 3:
                getSupportActionBar().setTitle("Update Aadhaar Data");
                webView.loadUrl("https://ssup.uidai.gov.in/web/guest/update");
                break;
            case 4:
                getSupportActionBar().setTitle("Aadhaar Linking Status");
                webView.loadUrl("https://resident.uidai.net.in/check-aadhaar-linking-status");
                break;
            case 5:
                getSupportActionBar().setTitle("Get Aadhaar in mobile");
                webView.loadUrl("https://resident.uidai.net.in/web/resident/get-aadhaar-no");
                break;
            case 6:
                getSupportActionBar().setTitle("Download E-Aadhaar card");
                webView.loadUrl("https://eaadhaar.uidai.gov.in/");
                break;
            case 7:
                getSupportActionBar().setTitle("File Complaint");
                webView.loadUrl("https://resident.uidai.net.in/file-complaint");
                break;
            case 8:
                getSupportActionBar().setTitle("Check Complaint status");
                webView.loadUrl("https://resident.uidai.net.in/complaint-status");
                break;
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen. The super call still runs afterwards.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog showing, and its window must not outlive us.
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
