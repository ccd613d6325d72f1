/*
 * Checks that GameOver shows the two score strings it is given and finishes with RESULT_OK. It
 * hands back action 1 for restart and action 2 for both the menu button and the back key.
 */
package com.aldavik.colored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	private GameOver open() {
		// Both scores travel as strings, not ints.
		Intent intent = new Intent().putExtra("enumerator", "15").putExtra("bestEnumerator", "40");
		return Robolectric.buildActivity(GameOver.class, intent).setup().get();
	}

	private void assertAction(GameOver over, int action) {
		assertTrue(over.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(over).getResultCode());
		// A missing extra reads as 0, which matches neither expected action.
		assertEquals(action, shadowOf(over).getResultIntent().getIntExtra("action", 0));
	}

	@Test
	public void showsBothScoresAndReportsEachChoice() {
		GameOver over = open();
		assertEquals("15", ((TextView) over.findViewById(R.id.resultZn)).getText().toString());
		assertEquals("40", ((TextView) over.findViewById(R.id.best_resultZN)).getText().toString());
		over.findViewById(R.id.restartOver).performClick();
		assertAction(over, 1);

		// Each check opens a fresh screen because the previous one is already finishing.
		over = open();
		over.findViewById(R.id.MenuOver).performClick();
		assertAction(over, 2);

		over = open();
		over.onBackPressed();
		assertAction(over, 2);
	}
}
