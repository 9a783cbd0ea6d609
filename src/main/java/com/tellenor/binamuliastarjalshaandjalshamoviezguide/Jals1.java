/*
 * Shows the first record from JalHelp, its title and content, on a screen that has a bottom banner
 * from JalsBas and preloads a full-screen interstitial ad. onCreate updates and opens the
 * database, fills the two text views from the list, then starts the interstitial load. The back
 * key and the action-bar up arrow both lead to JalsMenu. If an interstitial is already loaded, it
 * is shown first and the menu opens when the ad is closed; otherwise the menu opens at once.
 */
package com.tellenor.binamuliastarjalshaandjalshamoviezguide;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata.JalHelp;
import com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata.Jaldel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.List;

public class Jals1 extends JalsBas {

	private JalHelp mDBHelper;
	private SQLiteDatabase mDb;
	private InterstitialAd mInterstitialAd;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jalaj1);
		// Must come after setContentView, because setupAdAtBottom takes the first child of the
		// content frame, which is the layout just set, and gives it a bottom margin equal to the
		// banner height.
		setupAdAtBottom();

		// The up arrow's tap is handled in onSupportNavigateUp.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mDBHelper = new JalHelp(this);
		try {
			// If updating fails with an IOException, the app stops with an Error instead of
			// showing the screen without data.
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToUpdateDatabase");
		}
		try {
			mDb = mDBHelper.getWritableDatabase();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}

		List<Jaldel> jaldel = mDBHelper.getData();
		TextView titleTextView = findViewById(R.id.title);
		// Index 0 is the same record JalsMenu uses for its first button label; get throws if the
		// list is empty.
		titleTextView.setText(jaldel.get(0).getTitle());
		TextView contentTextView = findViewById(R.id.content);
		contentTextView.setText(jaldel.get(0).getContent());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadInterstitial();
	}

    private void loadInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only once it has finished loading; otherwise it starts a new load, unless one
     * is already running.
     */
    private void displayInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (!mInterstitialAd.isLoading()) {
            loadInterstitial();
        }
    }

    @Override
	public void onResume() {
		super.onResume();
		resumeAd();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInterstitialAd.isLoaded()){
                // The listener is set just before showing, so closing the ad is what opens the
                // menu. It then requests the next ad for a later press.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // CLEAR_TOP together with SINGLE_TOP brings back an existing JalsMenu in
                        // the task and removes this screen above it, instead of stacking a second
                        // menu.
                        startActivity(new Intent(Jals1.this, JalsMenu.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        loadInterstitial();
                        super.onAdClosed();
                    }
                });
                displayInterstitial();
            } else {
                startActivity(new Intent(this, JalsMenu.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        }
        // Runs for every key, including back, so the base activity's own handling still follows
        // the branch above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(Jals1.this, JalsMenu.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    loadInterstitial();
                    super.onAdClosed();
                }
            });
            displayInterstitial();
        } else {
            startActivity(new Intent(this, JalsMenu.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        // True reports the up navigation as handled.
        return true;
    }

	@Override
	public void onPause() {
		pauseAd();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		destroyAd();
		// Releases the helper opened in onCreate once the banner has been destroyed.
		mDBHelper.close();
		super.onDestroy();
	}

}
