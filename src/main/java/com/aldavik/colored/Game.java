/*
 * Runs a tile-sliding color game on a k-by-k grid of buttons backed by the integer array tab,
 * where 0 is an empty cell and any other value holds a color in its tens digit and a direction
 * from 1 to 4 in its units digit. A tap starts a worker thread that slides every tile on the board
 * in the tapped tile's direction, clears and scores runs of three or more of that tile's color
 * through its new cell, then drops in new random tiles. The worker does not touch views itself:
 * each change is posted as a message to the main-thread handler, which redraws, animates, plays
 * sounds and opens the end screen. Settings, score and board are read from and written to the
 * SETTINGS_COLOR preferences.
 */
package com.aldavik.colored;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Game extends Activity implements View.OnClickListener {

    /**
     * Side length of the square board, read from the CART setting with 6 as the default; every
     * array and loop below is sized by it.
     */
    int k;
    /**
     * Number of colors in play; tableFillIn draws from the first colors*4 entries of a 24-entry
     * table, so it must lie between 1 and 6.
     */
    int colors;
    private SoundPool sounds;
    Vibrator vibr;
    private int stone;
    private int boom;
    TableLayout tableLayout;
    Button[][] butNew;
    TableRow[] tableRow;
    /**
     * Board state indexed [row][column]; 0 is empty and other values are the two-digit codes
     * drawBat maps to drawables, e.g. 23 is color 2 with direction 3 (up).
     */
    int[][] tab;
    TextView enumeratorL,menuL, balltxt, restartL;
    FrameLayout frameLayout;
    /**
     * Running score, raised by tableBoom and restored from ENUMERATOR on a quick start.
     */
    int enumerator = 0;
    /**
     * Row and column of the tapped tile; the slide methods move it along with that tile so
     * tableBoom looks for runs around the tile's new cell.
     */
    int [] key = new int[2];
    /**
     * Tapped cell handed from onClick to the worker thread it starts.
     */
    int handlerI,handlerJ;
    Animation animation;
    Animation animationBoom;
    final Random random = new Random();
    /**
     * Set to false by onClick before a move thread starts, so onClick ignores taps until the
     * move, matches and refill have finished.
     */
    Boolean availability=true;
    /** Set by checkVariants: true when the full board has no three in a row left. */
    boolean gameOver;
    SharedPreferences mySharedPreferences;
    /**
     * Shared by every method that posts to the handler; each post obtains a fresh message before
     * sending it.
     */
    Message msg;
    Handler handler;
    private AdView adView;
    Intent OVER;
    boolean sound,vibra;
    private static final String TAG = "myLogs";
    private InterstitialAd interstitial;
    private AdRequest adRequest1;


    /**
     * Message codes dispatched by the handler in onCreate; arg1 and arg2 carry a row and column,
     * except for GAME_OVER, which carries the score and best score.
     */
    final int NEW_BAT = 0;
    final int BOOM_BAT = 1;
    final int REDRAW_BAT = 2;
    final int ENUMERATOR = 3;
    final int GAME_OVER = 4;
    final int STONE = 5;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        animationBoom = AnimationUtils.loadAnimation(this, R.anim.animbat);
        animation = AnimationUtils.loadAnimation(this, R.anim.animbatnew);
        enumeratorL = (TextView) findViewById(R.id.ball);
        balltxt = (TextView) findViewById(R.id.balltxt);
        restartL = (TextView) findViewById(R.id.restart);
        menuL = (TextView) findViewById(R.id.menu);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        tableLayout = new TableLayout(this);
        enumeratorL.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf")) ;
        balltxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf")) ;
        restartL.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf")) ;
        menuL.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuschtouch3.ttf")) ;

        OVER = new Intent(this, GameOver.class);

        restartL.setOnClickListener(this);
        menuL.setOnClickListener(this);

        // A quick start restores score and board from preferences; otherwise both start at zero
        // and the board is empty.
        boolean quick = getIntent().getBooleanExtra("quick", false);
        mySharedPreferences = getSharedPreferences("SETTINGS_COLOR", Context.MODE_PRIVATE);
          k  = mySharedPreferences.getInt("CART", 6);
          colors =  mySharedPreferences.getInt("COLORS", 4);
        sound = mySharedPreferences.getBoolean("SAUND", true);
        vibra = mySharedPreferences.getBoolean("VIBRATE", true);

        if (quick)
            enumerator= mySharedPreferences.getInt("ENUMERATOR", 0);

        enumeratorL.setText(""+enumerator);

        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        stone = sounds.load(this, R.raw.stone, 1);
        boom = sounds.load(this, R.raw.boom, 1);
        vibr = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        LinearLayout layout = (LinearLayout) findViewById(R.id.admob);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        interstitial = new InterstitialAd(this);
        // Устанавливаем рекламный блок для межстраничной рекламы
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Создаем запрос на показ рекламы
        adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

        // Arrays are sized only after k has been read from preferences.
        butNew = new Button[k][k];
        tableRow = new TableRow[k];
        tab = new int[k][k];

        for (int i=0; i<k; i++)
            for (int j =0; j<k; j++){
                butNew[i][j] = new Button(this);
                butNew[i][j].setOnClickListener(this);
                butNew[i][j].setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
               // Saved cells are keyed by CART_SIZE followed by the row and column digits,
               // matching what onDestroy writes.
               if (quick) tab[i][j] = mySharedPreferences.getInt("CART_SIZE"+i+j, 0);}

        for (int i=0; i<k; i++){
            tableRow[i] = new TableRow(this);
            tableRow[i].setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
            for (int j=0; j<k; j++)
                tableRow[i].addView(butNew[i][j]);}

        for (int i=0; i<k; i++)
            tableLayout.addView(tableRow[i]);

        frameLayout.addView(tableLayout);
        drawBatns();

        // Создаем Handler для основного потока
        handler = new Handler() {
            public void handleMessage(Message msg) {


                switch (msg.what) {
                    case NEW_BAT:
                        drawBat(msg.arg1, msg.arg2);
                        butNew[msg.arg1][msg.arg2].startAnimation(animation);
                        break;
                    case BOOM_BAT:
                        butNew[msg.arg1][msg.arg2].startAnimation(animationBoom);
                        if (sound) sounds.play(boom, 1, 1, 0, 0, 1);
                        if (vibra)  vibr.vibrate(750);


                        break;
                    case REDRAW_BAT:

                        drawBat(msg.arg1, msg.arg2);
                        if (sound) sounds.play(stone, 1, 1, 0, 0, 1);
                        break;
                    case ENUMERATOR:
                        enumeratorL.setText(""+enumerator);

                        break;
                    case GAME_OVER:

                        // When an interstitial is loaded, it is shown on about one game over in
                        // three, and a new one is requested right after showing.
                        if (interstitial.isLoaded()) {
                            if (random.nextInt(3)==0) {
                            interstitial.show();
                            interstitial.loadAd(adRequest1);}

                        }


                        // Score and best score travel as strings; the user's choice comes back
                        // through onActivityResult under request code 1.
                        OVER.putExtra("enumerator", "" + msg.arg1);
                        OVER.putExtra("bestEnumerator", "" + msg.arg2);
                        startActivityForResult(OVER, 1);

                        break;
                    case STONE:
                        if (sound) sounds.play(stone, 1, 1, 0, 0, 1);
                        if (vibra)  vibr.vibrate(250);
                         break;

                }

            }
        };

        // A board with any nonzero cell came from a quick start and is kept as is; an empty board
        // gets its first tiles on a background thread.
        boolean tableFilled = false;
        for (int i = 0; i < k; i++)
            for (int j=0; j<k; j++)
                if (tab[i][j] != 0)
                    tableFilled = true;


        if (!tableFilled){
        Thread threadstart = new Thread(){
            public void run(){
               tableFillIn();
            }};

            threadstart.start();}

    }

    public void onClick(View v) {

        // All taps, restart and menu included, are ignored while a move thread is running.
        if (availability) {
            switch (v.getId()) {

                case R.id.restart:
                    restart();

                    break;

                case R.id.menu:

                    finish();

                    break;
                default:
                    for (int i = 0; i < k; i++) {
                        for (int j = 0; j < k; j++) {
                            if (v == butNew[i][j]) {
                                // Empty cells have no direction, so tapping them does nothing.
                                if (tab[i][j] != 0) {
                                    handlerI = i;
                                    handlerJ = j;
                                    // Cleared on the main thread before the thread starts, so a
                                    // second tap cannot begin another move on the same board.
                                    availability = false;

                                    Thread thread = new Thread() {
                                        public void run() {
                                            msg = handler.obtainMessage(STONE);
                                            handler.sendMessage(msg);
                                            tablePress(handlerI, handlerJ);
                                            // Reset only after the slide, matches and refill are
                                            // complete.
                                            availability = true;
                                        }
                                    };

                                    thread.start();
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    public void onBackPressed()
    {
    finish();
    }

    /**
     * Clears score and board, then refills. run is called directly rather than start, so
     * tableFillIn runs on the calling thread and restart returns only after the new tiles are
     * placed; their redraws and any game-over message still arrive later through the handler.
     */
    public void restart(){

        enumerator=0;
        enumeratorL.setText(""+enumerator);
        for (int i=0; i < k; i++)
            for (int j =0; j<k; j++)
                tab[i][j] = 0;
        drawBatns();

        Thread threadstart = new Thread(){
            public void run(){
                tableFillIn();
            }};

        threadstart.run();

    }


    /**
     * Performs one move for the tile at (i, j) on the worker thread from onClick: slides the board
     * in that tile's direction, waits 300 ms so the slide redraws show, clears and scores runs
     * through the tile's new cell, then adds new tiles. key is set first because the slide methods
     * update it, and it is reset to (0, 0) at the end.
     */
    public void tablePress(int i,int j){
        key[0]=i;
        key[1]=j;

        // Logs the board row by row before and after the slide.
        Log.d(TAG, "    ");
        for ( int a=0; a<k; a++) {
            String row="";
            for ( int b=0; b<k; b++) row=row+" "+tab[a][b];
            Log.d(TAG, row);
        }

        // The units digit picks the direction: 1 right, 2 left, 3 up, 4 down; any other digit
        // leaves the board unmoved.
        switch (tab[i][j]%10) {

            case 1:
                tableRight();
                break;
            case 2:
                tableLeft();
                break;
            case 3:
                tableAp();
                break;
            case 4:
                tableDown();
                break;
        }
        Log.d(TAG, "    ");
        for ( int a=0; a<k; a++) {
            String row="";
            for ( int b=0; b<k; b++) {row=row+" "+tab[a][b];}
            Log.d(TAG, row);
        }



        try{Thread.sleep(300);} catch (Exception ex){}
        tableBoom();

        tableFillIn();

        key[0]=0;
        key[1]=0;

    }

    public void drawBatns(){
        for (int i=0; i<k; i++)
            for (int j =0; j<k; j++)
                drawBat(i, j);
    }



    /**
     * Sets the button background for the code at tab[i][j]; a value other than 0 or a code from 11
     * to 64 with units 1 to 4 matches no case and keeps the old background.
     */
    public void drawBat(int i, int j) {
        switch (tab[i][j]) {

            case 0:
                butNew[i][j].setBackgroundResource(R.drawable.bat00);
                break;
            case 11:
                butNew[i][j].setBackgroundResource(R.drawable.bat11);
                break;
            case 12:
                butNew[i][j].setBackgroundResource(R.drawable.bat12);
                break;
            case 13:
                butNew[i][j].setBackgroundResource(R.drawable.bat13);
                break;
            case 14:
                butNew[i][j].setBackgroundResource(R.drawable.bat14);
                break;

            case 21:
                butNew[i][j].setBackgroundResource(R.drawable.bat21);
                break;
            case 22:
                butNew[i][j].setBackgroundResource(R.drawable.bat22);
                break;
            case 23:
                butNew[i][j].setBackgroundResource(R.drawable.bat23);
                break;
            case 24:
                butNew[i][j].setBackgroundResource(R.drawable.bat24);

                break;

            case 31:
                butNew[i][j].setBackgroundResource(R.drawable.bat31);
                break;
            case 32:
                butNew[i][j].setBackgroundResource(R.drawable.bat32);
                break;
            case 33:
                butNew[i][j].setBackgroundResource(R.drawable.bat33);
                break;
            case 34:
                butNew[i][j].setBackgroundResource(R.drawable.bat34);

                break;

            case 41:
                butNew[i][j].setBackgroundResource(R.drawable.bat41);
                break;
            case 42:
                butNew[i][j].setBackgroundResource(R.drawable.bat42);
                break;
            case 43:
                butNew[i][j].setBackgroundResource(R.drawable.bat43);
                break;
            case 44:
                butNew[i][j].setBackgroundResource(R.drawable.bat44);

                break;

            case 51:
                butNew[i][j].setBackgroundResource(R.drawable.bat51);
                break;
            case 52:
                butNew[i][j].setBackgroundResource(R.drawable.bat52);
                break;
            case 53:
                butNew[i][j].setBackgroundResource(R.drawable.bat53);
                break;
            case 54:
                butNew[i][j].setBackgroundResource(R.drawable.bat54);

                break;

            case 61:
                butNew[i][j].setBackgroundResource(R.drawable.bat61);
                break;
            case 62:
                butNew[i][j].setBackgroundResource(R.drawable.bat62);
                break;
            case 63:
                butNew[i][j].setBackgroundResource(R.drawable.bat63);
                break;
            case 64:
                butNew[i][j].setBackgroundResource(R.drawable.bat64);

                break;


        }

    }

    /**
     * Slides every tile as far down its column as it will go. Rows are handled from the
     * second-to-last upward, so the rows below are already packed and the lowest empty cell, found
     * by scanning up from the bottom, sits just on top of that stack. For example, a column
     * reading 12, 0, 31, 0 from top to bottom becomes 0, 0, 12, 31. Each move posts redraws for
     * the new and the old cell.
     */
    public void tableDown() {

         for (int i = k-2; i >= 0; i--) {

            for (int j = 0; j < k; j++) {

                if (tab[i][j] != 0) {

                    for (int r = k-1; r > i; r--) {
                         if (tab[r][j] == 0) {

                            tab[r][j] = tab[i][j];
                            tab[i][j] = 0;

                            msg = handler.obtainMessage(REDRAW_BAT, r, j, null);
                            handler.sendMessage(msg);

                            msg = handler.obtainMessage(REDRAW_BAT, i, j, null);
                            handler.sendMessage(msg);

                            // Keeps key on the tapped tile; a vertical slide only changes its row.
                            if (i==key[0]&&j==key[1]) key[0]=r;

                            break;}
                     }

                }}}

    }

    /**
     * Mirror of tableDown: rows from the second one down, each tile moved to the topmost empty
     * cell above it, which lies just below the tiles already packed at the top.
     */
    public void tableAp() {

        for (int i = 1; i < k; i++) {
             for (int j = 0; j < k; j++) {

                if (tab[i][j] != 0) {

                    for (int r = 0; r < i; r++) {
                        if (tab[r][j] == 0) {
                            tab[r][j] = tab[i][j];
                            tab[i][j] = 0;

                            msg = handler.obtainMessage(REDRAW_BAT, r, j, null);
                            handler.sendMessage(msg);

                            msg = handler.obtainMessage(REDRAW_BAT, i, j, null);
                            handler.sendMessage(msg);

                            if (i==key[0]&&j==key[1]) key[0]=r;

                            break;
                        }
                   }
                }
           }}

    }

    /**
     * Same packing along each row toward the last column, handling columns from k-2 down to 0 so
     * the tiles to the right are already packed; key's column follows the tapped tile.
     */
    public void tableRight() {

        for (int i = 0; i < k; i++) {
            for (int j = k-2; j >= 0; j--) {
                if (tab[i][j] != 0) {
                    for (int r = k-1; r > j; r--) {
                        if (tab[i][r] == 0) {
                            tab[i][r] = tab[i][j];
                            tab[i][j] = 0;

                            msg = handler.obtainMessage(REDRAW_BAT, i, r, null);
                            handler.sendMessage(msg);

                            msg = handler.obtainMessage(REDRAW_BAT, i, j, null);
                            handler.sendMessage(msg);

                            if (i==key[0]&&j==key[1]) key[1]=r;

                            break;
                        }
                    }

                }}}};


    /**
     * Same packing toward the first column, handling columns from 1 upward.
     */
    public void tableLeft() {

        for (int i = 0; i < k; i++) {
            for (int j = 1; j < k; j++) {
                if (tab[i][j] != 0) {
                    for (int r = 0; r < j; r++) {
                        if (tab[i][r] == 0) {
                            tab[i][r] = tab[i][j];
                            tab[i][j] = 0;

                            msg = handler.obtainMessage(REDRAW_BAT, i, r, null);
                            handler.sendMessage(msg);

                            msg = handler.obtainMessage(REDRAW_BAT, i, j, null);
                            handler.sendMessage(msg);

                            if (i==key[0]&&j==key[1]) key[1]=r;

                            break;
                        }
                    }

                }}}};

    /**
     * Counts tiles of the tapped tile's color lying unbroken below, above, right and left of key.
     * Color is the tens digit, so directions are ignored and an empty cell ends a run. A vertical
     * or horizontal line of three or more through key explodes, is scored, and is emptied after a
     * pause.
     */
    public void tableBoom() {

         int pressed = tab[key[0]][key[1]];
        int down = 0;
        int ap = 0;
        int left = 0;
        int right = 0;

        boolean Zaderjka = false;

        for (int i = key[0] + 1; i < k; i++) {
            if (pressed / 10 == tab[i][key[1]] / 10) down++;
            else break;
        }

        for (int i = key[0] - 1; i >= 0; i--) {
            if (pressed / 10 == tab[i][key[1]] / 10) ap++;
            else break;
        }

        for (int j = key[1] + 1; j < k; j++) {
            if (pressed / 10 == tab[key[0]][j] / 10) right++;
            else break;
        }

        for (int j = key[1] - 1; j >= 0; j--) {
            if (pressed / 10 == tab[key[0]][j] / 10) left++;
            else break;
        }

        //вертикальная взрывалка

        if (down + ap >= 2) {
            for (int i = key[0] - ap; i <= key[0] + down; i++) {
                Zaderjka = true;
                msg = handler.obtainMessage(BOOM_BAT, i, key[1], null);
                handler.sendMessage(msg);
           } }

        //горизонтальная взрывалка

        if (right + left >= 2) {
            for (int j = key[1] - left; j <= key[1] + right; j++) {
                Zaderjka = true;
                msg = handler.obtainMessage(BOOM_BAT, key[0], j, null);
                handler.sendMessage(msg);
           } }

        // A single line scores its length; when both lines form, the score is the product of their
        // lengths, each counting the shared tile, e.g. left 1, right 1, up 2, down 1 give 3 * 4 =
        // 12.
        if (right + left >= 2 || down + ap >= 2) {

            if (right + left >= 2 && down + ap >= 2)
                enumerator = enumerator + (right + left + 1) * (down + ap + 1);
             else if (right + left >= 2)
                enumerator = enumerator + right + left + 1;
            else enumerator = enumerator + down + ap + 1;


            msg = handler.obtainMessage(ENUMERATOR);
            handler.sendMessage(msg);

        }

        // Waits one second so the explosion animations and sounds play before the cells are
        // emptied.
        if (Zaderjka) {
            try{Thread.sleep(1000);} catch (Exception ex){}
        }

        //зачистка вертикальная

        if (down + ap >= 2) {

            for (int i = key[0] - ap; i <= key[0] + down; i++) {
                tab[i][key[1]] = 0;
                msg = handler.obtainMessage(REDRAW_BAT, i, key[1], null);
                handler.sendMessage(msg);
            }

        }

        //зачистка горизонтальная

        if (right + left >= 2) {

            for (int j = key[1] - left; j <= key[1] + right; j++) {
                tab[key[0]][j] = 0;
                msg = handler.obtainMessage(REDRAW_BAT, key[0], j, null);
                handler.sendMessage(msg);
            }

        }
    }

    /**
     * Places up to k/2 random tiles on empty cells, e.g. 3 per call on a 6-by-6 board, stopping
     * early once the board is full. A pick that lands on an occupied cell just loops again, and
     * the full-board scan after every pick ends the loop when no empty cell is left. Once the
     * board is full, checkVariants decides whether the game is over.
     */
    public void tableFillIn() {

        int col = 0;
        // Codes grouped four per color, one per direction; only the first colors*4 are drawn, so
        // with 4 colors the codes run from 11 to 44.
        int [] colorBat = new int[]{11,12,13,14,21,22,23,24,31,32,33,34,41,42,43,44,51,52,53,54,61,62,63,64};

        boolean tableFilled = false;

        while (col < k/2 && !tableFilled) {

            int x = random.nextInt(k);
            int y = random.nextInt(k);
            tableFilled = true;


            if (tab[x][y] == 0) {

                tab[x][y] = colorBat[random.nextInt(colors*4)];

                msg = handler.obtainMessage(NEW_BAT, x, y, null);
                handler.sendMessage(msg);

                col++;}


            for (int i = 0; i < k; i++)
                for (int j=0; j<k; j++)
                    if (tab[i][j] == 0)
                        tableFilled = false;



            if (tableFilled) checkVariants();


        }

    }

    /**
     * Called only by tableFillIn once the board is full. Pass i scans row i (down, downZn) and
     * column i (left, leftZn) together, tracking the color of the current run and how many
     * following cells repeat it; a count of 2 means three in a row. Starting the run color at 0
     * makes the first cell open a new run, since no cell is empty. With no such line anywhere, the
     * best score is updated if beaten and GAME_OVER is posted.
     */
    public void checkVariants() {

        int down = 0;

        int downZn = 0;

        int left = 0;

        int leftZn = 0;

        boolean variants = false;

        for (int i = 0; i<k; i++){

            down = 0;

            left =0;

            downZn = 0;

            leftZn = 0;

            for (int j =0; j<k; j++) {

                // For a row 21, 23, 24, 11: 21 opens a run, 23 and 24 share color 2 and raise down
                // to 2, which counts as a line.
                if (tab[i][j]/10 == downZn/10) down++;
                else {down = 0; downZn = tab[i][j];}

                if (tab[j][i]/10 == leftZn/10) left++;
                else {left = 0; leftZn = tab[j][i];}

                if (left>=2||down>=2) {variants = true;}

            }}

        gameOver = !variants;
        if (!variants){
            mySharedPreferences = getSharedPreferences("SETTINGS_COLOR", Context.MODE_PRIVATE);

            // Best scores are kept separately per board size and color count, e.g. under
            // BEST_ENUMERATOR_6_4.
            int bestEnumerator = mySharedPreferences.getInt("BEST_ENUMERATOR_"+k+"_"+colors, 0);
            if (enumerator>bestEnumerator)
            {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                bestEnumerator = enumerator;
                editor.putInt("BEST_ENUMERATOR_"+k+"_"+colors, enumerator);
                editor.apply();
            }

           msg = handler.obtainMessage(GAME_OVER, enumerator, bestEnumerator, null);
            handler.sendMessage(msg);

        }

    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }


    /**
     * Saves score and board so a later quick start in onCreate can resume them.
     */
    protected void onDestroy () {

        mySharedPreferences = getSharedPreferences("SETTINGS_COLOR", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        Log.d(TAG, "Запись");
        String zapis="";

        editor.putInt("ENUMERATOR", enumerator);

        // A full board that checkVariants found with no three in a row means the game ended, so it
        // is saved as all zeros. A later quick start then sees an empty board and fills it fresh.
        boolean tableFilled = true;

        for (int i = 0; i < k; i++)
            for (int j=0; j<k; j++)
                if (tab[i][j] == 0)
                    tableFilled = false;

        for (int i=0; i<k; i++) {
            for (int j =0; j<k; j++) {
                if (tableFilled && gameOver) editor.putInt("CART_SIZE"+i+j, 0);
                else editor.putInt("CART_SIZE"+i+j, tab[i][j]);

                // Builds a log line per board row alongside the save.
                zapis=zapis+" "+tab[i][j];
            }


            Log.d(TAG, zapis);
            zapis="";
        }

        editor.apply();

        adView.destroy();
        sounds.release();
        super.onDestroy();
    }

    /**
     * Acts on the choice the end screen returns in the action extra: 1 starts a new game on this
     * screen, 2 closes it, any other value leaves the finished board shown.
     */
    protected void onActivityResult(int requestCode,int resultCode, Intent data){

       int action = data.getIntExtra("action", 0);

        if (action == 1 ) restart();

        if (action == 2) finish();
    }


}
