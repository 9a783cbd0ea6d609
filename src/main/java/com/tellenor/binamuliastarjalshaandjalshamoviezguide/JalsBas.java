/*
 * Base activity that adds an ad banner, inflated from jaldaad, along the bottom of the window's
 * content frame. It keeps the page clear of the banner by giving the page a bottom margin equal to
 * the banner's measured height. Subclasses call setupAdAtBottom after setContentView, then forward
 * pause, resume and destroy to the three ad methods. Each of these does nothing while no banner
 * has been set up.
 */
package com.tellenor.binamuliastarjalshaandjalshamoviezguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class JalsBas extends AppCompatActivity {

	private FrameLayout content;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setSpaceForAd(int space) {
		// Child 0 is the layout set by setContentView; the cast requires its params to be
		// FrameLayout params.
		View view = this.content.getChildAt(0);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		params.bottomMargin = space;
		view.setLayoutParams(params);
	}

	protected void setupAdAtBottom() {
		this.content = this.findViewById(android.R.id.content);

		final LinearLayout adLayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.jaldaad, null);

		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adParams.gravity = Gravity.BOTTOM;
		adLayout.setLayoutParams(adParams);
		ViewTreeObserver vto = adLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed on the first callback, so the margin is set once, after the banner has
				// been measured; before layout its height would still be zero.
				adLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
						this);
				int height = adLayout.getMeasuredHeight();
				setSpaceForAd(height);

			}
		});

		addLayoutToContent(adLayout);
	}

	private void addLayoutToContent(View view) {
		this.content.addView(view);

		// The AdView can only be found once the banner layout is attached to the content frame, so
		// the lookup follows addView.
		adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public void pauseAd() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void resumeAd() {
		if (adView != null) {
			adView.resume();
		}
	}

	public void destroyAd() {
		if (adView != null) {
			adView.destroy();
		}
	}

}
