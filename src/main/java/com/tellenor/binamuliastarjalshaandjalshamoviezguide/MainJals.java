/*
 * Shows a start screen whose two buttons both open JalsMenu, showing a full-screen interstitial ad
 * first when one has finished loading. onCreate builds the ad and requests it; a click sets a
 * close listener that opens the menu and requests the next ad. Lifecycle callbacks pass the bottom
 * ad to the base class helpers, and the back key is consumed.
 */
package com.tellenor.binamuliastarjalshaandjalshamoviezguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainJals  extends JalsBas implements View.OnClickListener{

	private Button start;
	private Button portal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainjald);
		setupAdAtBottom();

       start = findViewById(R.id.start);
		start.setOnClickListener(this);
        portal = findViewById(R.id.portal);
        portal.setOnClickListener(this);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Loading starts at creation so an ad may be ready by the first click; a click before it
        // finishes goes straight to the menu.
        loadInterstitial();


	}
 // Interstitial coding
 private InterstitialAd mInterstitialAd;

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void displayInterstitial() {
        // If the ad is loaded, set to show on screen; otherwise reload it if no load is in progress.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (!mInterstitialAd.isLoading()) {
            loadInterstitial();
        }
    }

	@Override
	public  void onResume(){
		super.onResume();
		resumeAd();
		
	}



    @Override
    public void onClick(View view) {
        if (view == start || view ==  portal) {
            // Show the ad if it's ready and open the menu once it closes; otherwise open the menu directly.
            if (mInterstitialAd.isLoaded()) {

                // The listener is replaced on each click that finds an ad loaded, so only the
                // latest one runs when the ad closes.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity( new Intent(MainJals.this, JalsMenu.class));
                        // A shown interstitial is used up, so a new request is made here for the
                        // next click.
                        loadInterstitial();

                        super.onAdClosed();
                    }
                });
                displayInterstitial();
            } else {
                startActivity( new Intent(this, JalsMenu.class));
            }

        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Returning true consumes the back press, so back does not leave this screen; other
			// keys keep their default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


    //ads handeler coding
    @Override
    public void onPause() {
        pauseAd();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        destroyAd();
        super.onDestroy();}
}
