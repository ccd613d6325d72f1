/*
 * Shows the end-of-game screen with the current and best values passed in by the launching
 * activity, then reports the player's choice back through a result intent. Restart puts 1 in the
 * "action" extra, while the menu button and the back key both put 2. Each path closes the screen
 * with RESULT_OK, so the caller must start this activity for a result to read the choice.
 */
package com.aldavik.colored;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class GameOver extends Activity implements View.OnClickListener {
	
	TextView restartOver, result, resultZn, menu, game_over, best_result, best_resultZN;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);		
		
		game_over = (TextView)findViewById(R.id.game_over);
			
		result = (TextView)findViewById(R.id.result);
		resultZn = (TextView)findViewById(R.id.resultZn);
		best_result = (TextView)findViewById(R.id.best_result);
		best_resultZN = (TextView)findViewById(R.id.best_resultZN);
		
		restartOver = (TextView)findViewById(R.id.restartOver);
		menu = (TextView)findViewById(R.id.MenuOver);
		
		menu.setOnClickListener(this);
		restartOver.setOnClickListener(this);
		
		// Each call loads the same font file from assets again, and all seven labels share it.
		menu.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		restartOver.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		result.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		resultZn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		best_result.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		best_resultZN.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		game_over.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf"));
		
		Intent intent = getIntent();
		
		// Only the two fields ending in Zn/ZN are filled from the caller's string extras under
		// these keys; the other labels keep their layout text.
		resultZn.setText(intent.getStringExtra("enumerator"));
		best_resultZN.setText(intent.getStringExtra("bestEnumerator"));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		// Only the two labels registered above reach this listener, so one of the two cases runs
		// on every click.
		switch (v.getId()) {
		case R.id.restartOver:
			intent.putExtra("action", 1);
			
			break;
		
		case R.id.MenuOver:
			intent.putExtra("action", 2);
			break;
		}
		// The result is set before finish() so that the caller receives it when this activity
		// closes.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back is reported as the menu choice (2) rather than as a cancelled result.
		Intent intent = new Intent();
		intent.putExtra("action", 2);
		setResult(RESULT_OK, intent);
		finish();
	}
}
