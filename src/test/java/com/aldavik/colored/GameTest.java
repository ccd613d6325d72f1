/*
 * Drives Game under Robolectric by writing its board array tab, its pressed cell key, its score
 * enumerator and its input flag availability directly. It then calls the board methods or clicks
 * tiles. A cell holds 0 when empty and otherwise a two-digit tile, and in these tests lines are
 * matched on the tens digit. The helpers assume the default 6 by 6 board with four colours.
 */
package com.aldavik.colored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Game's threads only change tab and post to the main looper: wait for them, then run the posts. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to ten seconds, and the assert fails the test once the deadline
        // passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        // This runs only after the condition holds, so waitFor(() -> true) is used elsewhere just
        // to run whatever the main looper has queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int tiles(Game game) {
        // Counts the cells that are not empty.
        int n = 0;
        for (int[] row : game.tab)
            for (int tile : row)
                if (tile != 0) n++;
        return n;
    }

    static Game newGame(Intent intent) throws InterruptedException {
        Game game = Robolectric.buildActivity(Game.class, intent).setup().get();
        waitFor(() -> tiles(game) == 3);
        return game;
    }

    static void clear(Game game) {
        // Empties the board by swapping in a new 6 by 6 array, which fits only the default side.
        game.tab = new int[6][6];
    }

    /** Fills the board with groups 1 and 2 in a checkerboard: full, with no three in a row. */
    static void checkerboard(Game game) {
        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 6; j++)
                game.tab[i][j] = ((i + j) % 2 + 1) * 10 + 1;
    }

    static SharedPreferences settings(Game game) {
        return game.getSharedPreferences("SETTINGS_COLOR", Context.MODE_PRIVATE);
    }

    @Test
    public void newGameDealsHalfASideOfTilesFromTheFirstGroups() throws InterruptedException {
        Game game = newGame(new Intent());
        assertEquals(6, game.butNew.length);
        assertEquals("0", game.enumeratorL.getText().toString());
        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 6; j++) {
                int tile = game.tab[i][j];
                // With four colours, both digits of every tile lie in 1 to 4.
                assertTrue(tile == 0 || tile / 10 >= 1 && tile / 10 <= 4 && tile % 10 >= 1 && tile % 10 <= 4);
                // Each cell's image is the drawable named bat plus its two-digit value, for
                // example 0 gives bat00 and 23 gives bat23; the button background must be created
                // from that resource.
                int drawable = game.getResources().getIdentifier(String.format("bat%02d", tile), "drawable", game.getPackageName());
                assertEquals(drawable, shadowOf(game.butNew[i][j].getBackground()).getCreatedFromResId());
            }
        assertTrue(((ViewGroup) game.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void clickingATileMovesEveryTileItsWayThenDeals() throws InterruptedException {
        Game game = newGame(new Intent());
        clear(game);
        game.tab[0][0] = 11;
        game.tab[0][2] = 44;
        game.tab[3][1] = 23;

        // While availability is false a click is ignored, so after 100 ms the tile has not moved.
        game.availability = false;
        game.butNew[0][0].performClick();
        Thread.sleep(100);
        assertEquals(11, game.tab[0][0]);

        game.availability = true;
        // After these two presses every tile ends packed against column 5 of its row with order
        // kept: 11 then 44 in row 0 and 23 in row 3. Three dealt tiles then bring the count to
        // six.
        game.butNew[0][0].performClick();
        game.butNew[0][2].performClick();
        waitFor(() -> tiles(game) == 6 && game.availability);
        assertEquals(11, game.tab[0][4]);
        assertEquals(44, game.tab[0][5]);
        assertEquals(23, game.tab[3][5]);
        assertEquals(R.drawable.bat44, shadowOf(game.butNew[0][5].getBackground()).getCreatedFromResId());
        // Vibration is on by default, and the move vibrates for 250 ms.
        assertEquals(250, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void leftAndUpPackTilesAgainstTheirSideInOrder() throws InterruptedException {
        Game game = newGame(new Intent());
        clear(game);
        game.tab[0][1] = 11;
        game.tab[0][3] = 22;
        game.tab[0][5] = 33;
        game.tableLeft();
        // Gaps close and order holds: [0, 11, 0, 22, 0, 33] packs to [11, 22, 33, 0, 0, 0].
        assertEquals("[11, 22, 33, 0, 0, 0]", Arrays.toString(game.tab[0]));

        clear(game);
        game.tab[1][0] = 11;
        game.tab[3][0] = 22;
        game.tab[5][0] = 33;
        game.tableAp();
        assertEquals(11, game.tab[0][0]);
        assertEquals(22, game.tab[1][0]);
        assertEquals(33, game.tab[2][0]);
        // tableAp does the same up a column, and no tile is lost or copied.
        assertEquals(3, tiles(game));
    }

    @Test
    public void aMoveFollowsThePressedTileAndExplodesItsLine() throws InterruptedException {
        Game game = newGame(new Intent());
        clear(game);
        game.tab[0][0] = 14;
        game.tab[4][0] = 11;
        game.tab[5][0] = 12;
        // Here 14 is pressed with 11 and 12 at the bottom of column 0. A score of 3 shows that 14
        // came to rest at row 3 and the three tiles with tens digit 1 cleared, and three tiles are
        // on the board afterwards.
        game.tablePress(0, 0);
        waitFor(() -> true);
        assertEquals(3, game.enumerator);
        assertEquals("3", game.enumeratorL.getText().toString());
        assertEquals(3, tiles(game));
    }

    @Test
    public void linesOfThreeScoreTheirLengthAndACrossTheProduct() throws InterruptedException {
        Game game = newGame(new Intent());
        clear(game);
        game.tab[2][0] = 11;
        game.tab[2][1] = 12;
        game.tab[2][2] = 13;
        game.tab[2][3] = 21;
        game.tab[2][4] = 14;
        // key is the {row, column} of the cell to check, here (2, 1) inside the run 11, 12, 13.
        game.key = new int[]{2, 1};
        game.tableBoom();
        // The run of three clears, while 21 breaks the line so 14 stays, and the score grows by
        // the run's length, 3.
        assertEquals("[0, 0, 0, 21, 14, 0]", Arrays.toString(game.tab[2]));
        assertEquals(3, game.enumerator);

        clear(game);
        for (int i = 1; i <= 4; i++) game.tab[i][2] = 31;
        game.tab[3][1] = 32;
        game.tab[3][3] = 33;
        // A vertical run of four 31s in column 2 crosses a row of three at the key cell (3, 2).
        game.key = new int[]{3, 2};
        game.tableBoom();
        assertEquals(0, tiles(game));
        // All six cells clear and the score gains 4 * 3 = 12, going from 3 to 15.
        assertEquals(15, game.enumerator);

        game.tab[0][0] = 41;
        game.tab[0][1] = 42;
        game.key = new int[]{0, 0};
        game.tableBoom();
        // A run of two clears nothing and scores nothing.
        assertEquals(2, tiles(game));
        assertEquals(15, game.enumerator);
    }

    @Test
    public void aFullBoardWithNoThreeEndsTheGameAndKeepsTheBestScore() throws InterruptedException {
        Game game = newGame(new Intent());
        // Best scores are stored per board side and colour count, here 6 and 4.
        settings(game).edit().putInt("BEST_ENUMERATOR_6_4", 7).commit();
        checkerboard(game);
        game.enumerator = 5;
        // A full checkerboard has no three in a row, so tableFillIn starts GameOver.
        game.tableFillIn();
        waitFor(() -> true);
        Intent over = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
        assertEquals("5", over.getStringExtra("enumerator"));
        // Score 5 is below the stored best of 7, so 7 is passed as the best and stays saved.
        assertEquals("7", over.getStringExtra("bestEnumerator"));
        assertEquals(7, settings(game).getInt("BEST_ENUMERATOR_6_4", 0));

        game.enumerator = 9;
        game.tableFillIn();
        waitFor(() -> true);
        // Score 9 beats 7, so it becomes both the stored and the passed best.
        assertEquals("9", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("bestEnumerator"));
        assertEquals(9, settings(game).getInt("BEST_ENUMERATOR_6_4", 0));

        // Setting (0,1) to 11 makes 11, 11, 11 in row 0, so the full board plays on and nothing is
        // started. Each getNextStartedActivityForResult call consumes the intent it returns.
        game.tab[0][1] = 11;
        game.tableFillIn();
        waitFor(() -> true);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void gameOverRestartStartsAfreshAndMenuClosesGame() throws InterruptedException {
        Game game = newGame(new Intent());
        for (int choice : new int[]{R.id.restartOver, R.id.MenuOver}) {
            checkerboard(game);
            game.enumerator = 12;
            // The label is set to 12 so that the reset to 0 can be seen.
            game.enumeratorL.setText("12");
            game.tableFillIn();
            waitFor(() -> true);
            Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
            GameOver over = Robolectric.buildActivity(GameOver.class, request).setup().get();
            over.findViewById(choice).performClick();
            // Hands GameOver's result back to Game as its activity result.
            shadowOf(game).receiveResult(request, shadowOf(over).getResultCode(), shadowOf(over).getResultIntent());
            waitFor(() -> true);
            if (choice == R.id.restartOver) {
                assertEquals(0, game.enumerator);
                assertEquals("0", game.enumeratorL.getText().toString());
                assertEquals(3, tiles(game));
            }
        }
        // After the menu choice, Game is finishing.
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingSavesTheGameAndContinueResumesIt() throws InterruptedException {
        Intent quick = new Intent().putExtra("quick", true);
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        waitFor(() -> tiles(game) == 3);
        clear(game);
        game.tab[1][2] = 31;
        game.enumerator = 7;
        // Leaving through the menu button saves the board and score before the activity is torn
        // down.
        game.findViewById(R.id.menu).performClick();
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();

        // A Game started with quick set to true restores the saved score label and the single
        // tile.
        controller = Robolectric.buildActivity(Game.class, quick).setup();
        Game resumed = controller.get();
        // There is no board condition to wait for here, so the test sleeps and then drains the
        // looper.
        Thread.sleep(100);
        waitFor(() -> true);
        assertEquals("7", resumed.enumeratorL.getText().toString());
        assertEquals(31, resumed.tab[1][2]);
        assertEquals(1, tiles(resumed));

        // A full board that still holds 11, 11, 11 in row 0 does not end the game, and resuming
        // brings back all 36 tiles.
        checkerboard(resumed);
        resumed.tab[0][1] = 11;
        resumed.tableFillIn();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Game.class, quick).setup();
        Game full = controller.get();
        assertEquals(11, full.tab[0][1]);
        assertEquals(36, tiles(full));

        // Putting 21 back removes the only three in a row, so this fill ends the game.
        full.tab[0][1] = 21;
        full.tableFillIn();
        waitFor(() -> true);
        full.onBackPressed();
        controller.pause().stop().destroy();
        // Once the game has ended and the screen is closed, CART_SIZE12 reads 0 rather than the
        // default -1, and continuing then deals a fresh game of three tiles.
        assertEquals(0, settings(full).getInt("CART_SIZE12", -1));
        newGame(quick);
    }
}
