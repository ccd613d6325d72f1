/*
 * Checks that MainActivity is the package's launch screen and that each menu choice starts the
 * right screen with the right quick flag. It also checks that settings changed here reach a Game
 * built from the next new-game intent.
 */
package com.aldavik.colored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity open() {
		// Resolving the launcher intent makes the test fail unless the package's launch activity
		// is MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.aldavik.colored");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private Intent click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Returns and consumes the next started intent; a settings click starts none.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void eachChoiceStartsItsScreen() {
		MainActivity main = open();
		Intent newGame = click(main, R.id.newGame);
		assertEquals(Game.class.getName(), newGame.getComponent().getClassName());
		assertFalse(newGame.getBooleanExtra("quick", false));

		Intent continueGame = click(main, R.id.continueGame);
		assertEquals(Game.class.getName(), continueGame.getComponent().getClassName());
		assertTrue(continueGame.getBooleanExtra("quick", false));

		assertEquals(Instruction.class.getName(),
				click(main, R.id.instruction).getComponent().getClassName());
	}

	@Test
	public void settingsChosenHereAreWhatTheNextGameUses() throws InterruptedException {
		MainActivity main = open();
		// One board click takes the default 6 to 7, and three colour clicks take 4 through 5 and 6
		// back to 3.
		click(main, R.id.cart);
		for (int i = 0; i < 3; i++) click(main, R.id.colors);
		click(main, R.id.sound);
		click(main, R.id.vibrate);
		assertEquals("Board: 7", ((TextView) main.findViewById(R.id.cart)).getText().toString());
		assertEquals("Colours: 3", ((TextView) main.findViewById(R.id.colors)).getText().toString());
		assertEquals("Sound: off", ((TextView) main.findViewById(R.id.sound)).getText().toString());

		// Game is built from the intent this click produced, so the chosen settings can only reach
		// it through the shared preferences.
		Game game = Robolectric.buildActivity(Game.class, click(main, R.id.newGame)).setup().get();
		GameTest.waitFor(() -> GameTest.tiles(game) == 3);
		assertEquals(7, game.butNew.length);
		assertFalse(game.sound);
		assertFalse(game.vibra);
		// With three colours, no tile's tens digit exceeds 3.
		for (int[] row : game.tab)
			for (int tile : row)
				assertTrue(tile / 10 <= 3);
	}
}
