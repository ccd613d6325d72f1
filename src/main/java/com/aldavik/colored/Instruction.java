/*
 * Shows the instruction screen in the shared font and starts loading an interstitial ad as soon as
 * it opens. Tapping the help label shows the ad if it has finished loading and then closes the
 * screen, while the menu label and the back key close it directly.
 */
package com.aldavik.colored;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Instruction extends Activity implements View.OnClickListener {
	
	
	TextView help, zag, menu, inst1,inst2,inst3,inst4;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction);

		help = (TextView) findViewById(R.id.Help);
		

		menu = (TextView) findViewById(R.id.MenuInst);
		menu.setOnClickListener(this);
		help.setOnClickListener(this);
		

		menu.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/tuschtouch3.ttf"));
		help.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/tuschtouch3.ttf"));
		
		zag = (TextView)findViewById(R.id.zag);
		zag.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/tuschtouch3.ttf"));

		// Loading starts on creation so the ad may be ready by the time help is tapped, and
		// isLoaded() keeps it from being shown early.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Help:
			if (interstitial.isLoaded()) {
				interstitial.show();
				// Right after the ad is shown, another load is requested with the same request
				// object.
				interstitial.loadAd(adRequest);
			}
		// The Help case has no break, so a help tap falls through to here and also closes the
		// screen, whether or not the ad was shown.
		case R.id.MenuInst:
			finish();
			
			break;
		
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
