/*
 * Runs the start screen and keeps four game settings in the private preferences file that Game
 * also opens. onCreate gives every button this activity as its click listener and the bundled
 * font, keeps the four setting labels and fills them in. Each click then either starts a screen or
 * flips one setting, and afterwards the edit is applied and every label is read back from the
 * preferences.
 */
package com.aldavik.colored;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Start screen: starts a new or the saved game, opens the help screen, and sets the board side,
 * colour count, sound and vibration that Game reads from "SETTINGS_COLOR".
 */
public class MainActivity extends Activity implements View.OnClickListener {

	TextView cart, colors, sound, vibrate;
	SharedPreferences mySharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// This must be set before showSettings runs, and its name has to match the file Game
		// reads.
		mySharedPreferences = getSharedPreferences("SETTINGS_COLOR", Context.MODE_PRIVATE);

		for (int id : new int[]{R.id.newGame, R.id.continueGame, R.id.instruction, R.id.cart,
				R.id.colors, R.id.sound, R.id.vibrate}) {
			TextView view = (TextView) findViewById(id);
			view.setOnClickListener(this);
			view.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		}
		// These labels are kept because showSettings rewrites them after every click, so they must
		// be assigned before its first call below.
		cart = (TextView) findViewById(R.id.cart);
		colors = (TextView) findViewById(R.id.colors);
		sound = (TextView) findViewById(R.id.sound);
		vibrate = (TextView) findViewById(R.id.vibrate);
		showSettings();
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		switch (v.getId()) {
		case R.id.newGame:
			startActivity(new Intent(this, Game.class));
			break;

		case R.id.continueGame:
			startActivity(new Intent(this, Game.class).putExtra("quick", true));
			break;

		case R.id.instruction:
			startActivity(new Intent(this, Instruction.class));
			break;

		// Board side cycles 5, 6, 7, 8 and colour count 3, 4, 5, 6, with Game's defaults.
		case R.id.cart:
			// Worked: the default 6 gives (6 - 4) % 4 + 5 = 7, while 8 gives 4 % 4 + 5 = 5, so the
			// side wraps back to the start.
			editor.putInt("CART", (mySharedPreferences.getInt("CART", 6) - 4) % 4 + 5);
			break;

		case R.id.colors:
			editor.putInt("COLORS", (mySharedPreferences.getInt("COLORS", 4) - 2) % 4 + 3);
			break;

		case R.id.sound:
			editor.putBoolean("SAUND", !mySharedPreferences.getBoolean("SAUND", true));
			break;

		case R.id.vibrate:
			editor.putBoolean("VIBRATE", !mySharedPreferences.getBoolean("VIBRATE", true));
			break;
		}
		// apply updates the in-memory values at once and writes to disk later, so showSettings on
		// the next line already sees the new value.
		editor.apply();
		showSettings();
	}

	void showSettings() {
		cart.setText(getString(R.string.cart, mySharedPreferences.getInt("CART", 6)));
		colors.setText(getString(R.string.colors, mySharedPreferences.getInt("COLORS", 4)));
		sound.setText(getString(R.string.sound, onOff("SAUND")));
		vibrate.setText(getString(R.string.vibrate, onOff("VIBRATE")));
	}

	String onOff(String key) {
		// An unset key shows as on, which matches the true default used when toggling.
		return getString(mySharedPreferences.getBoolean(key, true) ? R.string.on : R.string.off);
	}
}
