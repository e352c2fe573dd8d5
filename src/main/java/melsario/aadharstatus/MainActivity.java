package melsario.aadharstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Home screen whose eight cards each open ResultActivity with their own number.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout adContainer;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The container must be looked up before loadBannerAd, which adds the banner view into it.
        adContainer = (LinearLayout) findViewById(R.id.llAdView);
        loadInterstitialAd();
        loadBannerAd(this,adContainer);
        card1 = (CardView) findViewById(R.id.c1);
        card2 = (CardView) findViewById(R.id.c2);
        card3 = (CardView) findViewById(R.id.c3);
        card4 = (CardView) findViewById(R.id.c4);
        card5 = (CardView) findViewById(R.id.c5);
        card6 = (CardView) findViewById(R.id.c6);
        card7 = (CardView) findViewById(R.id.c7);
        card8 = (CardView) findViewById(R.id.c8);

        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        card5.setOnClickListener(this);
        card6.setOnClickListener(this);
        card7.setOnClickListener(this);
        card8.setOnClickListener(this);
    }

    CardView card1,card2,card3,card4,card5,card6,card7,card8;

    /**
     * Uses the unit id from R.string.inter_fb. onError is empty, so no retry is scheduled from
     * here on failure.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.inter_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Load the next ad as soon as this callback fires
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * The size is 360 by 132 in dp, not pixels, no matter how wide the screen is. The view is
     * appended to whatever container is passed in.
     */
    public void loadBannerAd(Context context,LinearLayout adContainer) {
        AdView adView = new AdView(context);
        adView.setAdSize(new AdSize(360, 132));
        adView.setAdUnitId(context.getString(R.string.native_admob_small));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adContainer.addView(adView);
    }
    /**
     * Public with a single View parameter, which is the signature an android:onClick layout
     * attribute needs.
     */
    public void back(View v){
        finish();
    }

    /**
     * Back asks first: ExitActivity answers RESULT_OK when its Yes button is pressed.
     */
    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ExitActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this,ResultActivity.class);
        switch (view.getId()){
            case R.id.c1:
                // The values 1 to 8 must match the switch cases in ResultActivity, since any other
                // number loads no page.
                intent.putExtra("selected", 1);
                break;
            case R.id.c2:
                intent.putExtra("selected", 2);
                break;
            case R.id.c3:
                intent.putExtra("selected", 3);
                break;
            case R.id.c4:
                intent.putExtra("selected", 4);
                break;
            case R.id.c5:
                intent.putExtra("selected", 5);
                break;
            case R.id.c6:
                intent.putExtra("selected", 6);
                break;
            case R.id.c7:
                intent.putExtra("selected", 7);
                break;
            case R.id.c8:
                intent.putExtra("selected", 8);
                break;
        }
        startActivity(intent);
        showInterstitialAd();
    }
}
