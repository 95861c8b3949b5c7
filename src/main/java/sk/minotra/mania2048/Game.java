/*
 * Runs a 4x4 sliding-tile board where equal neighbours merge into their doubled value and reaching
 * 2048 marks the level done. restartGame centres a square play area, prepareWorld turns it into
 * cell coordinates in world, and prepareStartNumbers drops a 2 or 4 on a random empty cell, so
 * those steps must come before moves, load or paint. A swipe seen by pointerPressed and
 * pointerReleased calls one of the four numbers* methods. Their recursive *Pos helpers slide or
 * merge each tile and record merged-away tiles in the static destroyNumbres for painting; the
 * method then checks for game over and spawns a new tile if anything moved. update advances tile
 * animation, paint draws the board, and save, load and setDefault share one stream layout through
 * RMSHandler.
 */
package sk.minotra.mania2048;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.mania2048.rms.RMSHandler;
import sk.minotra.mania2048.util.Rectangle;

public class Game implements RMSHandler {
        // game modes
        public static final int MODE_MOVES = 0;
        public static final int MODE_TIME_ATTACK = 1;
        public static final int MODE_ESCAPE = 2;
        public static final int MODE_FALL = 3;
        public static final int MODE_MIXED_TIME_AND_BLOCKS = 4;
        public static final int MODE_BLOCK = 5;
        public static final int MODE_MIXED_TIME_AND_ESCAPE = 6;
        public static final int MODE_MIXED_TIME_AND_MOVES = 7;
        public static final int MODE_MIXED = 8;
        public static final int MODE_ENDLESS = 20;
        public static final int MODE_ACTION = 60;
        // game status
        private static final int STATUS_INITLEVEL = 0;
        private static final int STATUS_FALL = 1;
        private static final int STATUS_READY = 2;
        private static final int STATUS_SWAP = 3;
        private static final int STATUS_SWAPBACK = 4;
        private static final int STATUS_DESTROY = 5;
        private static final int STATUS_LEVELDONE = 6;
        private static final int STATUS_GAMEOVER = 7;
        private static final int STATUS_ESCAPESWAP = 8;
        // reasons for lose
        public static final int LOSE_OUT_OF_MOVES = 1;
        public static final int LOSE_OUT_OF_OPTIONS = 2;
        public static final int LOSE_OUT_OF_TIME = 3;
        public static final int LOSE_BUBBLE_ESCAPED = 4;
        public static final int LOSE_SCORE = 5;
        public int synchro;
        public int hint;
        private int status;
        private int gameMode;
        private int gameLevel;
        private long timeElapsed;
        private int score;
        private int multiplicator;
        private boolean isFinishedScreen;
        private int selectorFrame;
        private int selectorPos;
        private int speedX, speedY;
        boolean playGround;
        /**
         * Static, so the area set by the most recent restartGame is shared by every Game instance;
         * prepareWorld reads it.
         */
        public static Rectangle rectGameArea;
        /**
         * Cell anchor positions indexed [column][row]: the first index moves along x and the
         * second along y, as prepareWorld lays them out.
         */
        public Tile world[][] = new Tile[4][4];
        /**
         * Live tiles indexed [column][row], null for an empty cell.
         */
        private Number[][] numbers = new Number[4][4];
        /**
         * Tiles removed by a merge during the current move, kept at the index of the cell they
         * left so that paint can draw them sliding into the merged cell once before clearing them.
         * This array is static, so it is shared across instances.
         */
        public static Number destroyNumbres[][] = new Number[4][4];
        private Number fallBonus[] = new Number[8];
        private long progressMain, progressMainFinal;
        public static int progressSecondary;
        private int progressSecondaryFinal;
        private boolean block = false;
        private boolean ecs = false;
        private boolean down = false;
        private boolean penalty;
        private static int TIMEPERJEWEL;
        private int loseMode = 0;
        public static int lose = 0;
        private boolean goodScore = false;
        private int scoreBomb;
        private int scoreEsc;
        private int scoreDown;
        private int swappedPos;
        private static final int SCOREPERJEWEL = 5;
        /**
         * Fixed record count that save, load and setDefault all stream, so the three stay aligned
         * only while they use this same value.
         */
        public static final int JEWELSCOUNT = 64;
        public static final int JEWELSINROW = 8;
        private Number[] jewels = new Number[JEWELSCOUNT];
        private int totalColors;
        private boolean allowEscapeSwap;
        private int maxSpecialGems;

        /**
         * Allocates every jewel record up front so that load and save find each slot filled; the
         * board itself stays empty until restartGame.
         */
        public Game() {
                addNewTile = false;
                PosX = 0;
                PosY = 0;
                playGround=true;
                for (int i = 0; i < JEWELSCOUNT; i++) {
                        jewels[i] = new Number(0, 0, 0);
                }
        }

        /**
         * Splits the area's spare width and height into five equal gaps, one before each of the
         * four columns or rows and one after the last, truncated by integer division. With an area
         * 200 wide and a background 40 wide, xOffset is (200 - 160) / 5 = 8, so column i starts at
         * area.x + 48i + 8. That puts the columns at +8, +56, +104 and +152, and the last one ends
         * at +192 with 8 to spare.
         */
        private void prepareWorld() {
                Image numBg = Resources.resImgs[Resources.IMG_NUMBERS_BG];
                xOffset = (rectGameArea.width - (numBg.getWidth() * 4)) / (4 + 1);
                yOffset = (rectGameArea.height - (numBg.getHeight() * 4)) / (4 + 1);
                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                                // Half a tile is added to y because y is the cell's centre: paint
                                // anchors the background at LEFT|VCENTER and Number centres on y.
                                world[i][j] = new Tile(rectGameArea.x
                                                + (numBg.getWidth() * i) + (xOffset * i) + xOffset,
                                                rectGameArea.y + (numBg.getHeight() / 2)
                                                                + (numBg.getHeight() * j) + (yOffset * j)
                                                                + yOffset, false);

                        }
                }
        }

        /**
         * Needs prepareWorld to have set xOffset and yOffset, and needs at least one empty cell,
         * since the retry loop stops only on a free cell. Every caller meets this: restartGame
         * clears the board, and a move sets addNewTile only after emptying a cell.
         */
        public void prepareStartNumbers() {
                Image numBg = Resources.resImgs[Resources.IMG_NUMBERS_BG];
                // One cell step, the tile size plus one gap; load gives restored tiles these
                // values.
                speedX = numBg.getWidth() + xOffset;
                speedY = numBg.getHeight() + yOffset;
                System.out.println("zavolal si ma");
                Random r = new Random();
                int p = r.nextInt(4);
                int k = r.nextInt(4);
                while (numbers[p][k] != null) {
                        p = r.nextInt(4);
                        k = r.nextInt(4);
                }
                // nextInt(9) yields 0 to 8, and only 0 and 8 pass nn % 8 == 0, so a new tile is a
                // 4 with chance 2 in 9 and a 2 otherwise.
                int nn = r.nextInt(9);
                numbers[p][k] = new Number(nn % 8 == 0 ? 4 : 2, world[p][k].getX(),
                                world[p][k].getY());
                
                numbers[p][k].speedX=numBg.getWidth() + xOffset;
                numbers[p][k].speedY=numBg.getWidth() + xOffset;
               
        }

        public void restartGame() {
               
                // The play area is a square 8 * BLOCKSIZE wide centred on the canvas, and the
                // shift by 1 halves the leftover. For example, a 240-wide canvas with a 200-wide
                // square puts the area at x 20.
                rectGameArea = new Rectangle(
                                (MainCanvas.WIDTH - (Number.BLOCKSIZE << 3)) >> 1,
                                (MainCanvas.HEIGHT - (Number.BLOCKSIZE << 3)) >> 1,
                                Number.BLOCKSIZE << 3, Number.BLOCKSIZE << 3);
                // Clearing comes before prepareWorld, and both come before the two spawns, because
                // the spawns read cell coordinates and offsets.
                restartGameWorld();
                prepareWorld();
                status = STATUS_INITLEVEL;
                this.prepareStartNumbers();
                this.prepareStartNumbers();
              

        }

        // clear the board and reset the score
        private void restartGameWorld() {
                for (int i = 0; i < 4; i++)
                        for (int j = 0; j < 4; j++)
                                numbers[i][j] = null;
                score = 0;
        }

        /**
         * Stops at the first empty cell, so it returns true only when all 16 cells hold a tile.
         */
        private boolean checkFullWorld() {
                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                                if (numbers[i][j] == null) {
                                        return false;
                                }
                        }
                }
                return true;
        }

        /**
         * Each cell is compared only with its right and lower neighbour, so every adjacent pair is
         * counted once. A full board with no equal pair cannot move, so the status becomes game
         * over. Because the board is full, every cell read here holds a tile.
         */
        private void checkgameOver() {
                if (checkFullWorld()) {
                        int equalNeighbours = 0;
                        for (int i = 0; i < 4; i++) {
                                for (int j = 0; j < 4; j++) {
                                        if (i + 1 < 4) {
                                                if (numbers[i][j].getValue() == numbers[i + 1][j].getValue()) {
                                                        equalNeighbours++;
                                                }
                                        }
                                        if (j + 1 < 4) {
                                                if (numbers[i][j].getValue() == numbers[i][j + 1].getValue()) {
                                                        equalNeighbours++;

                                                }
                                        }
                                }
                        }
                        if (equalNeighbours == 0) {
                                status = STATUS_GAMEOVER;
                        }
                }

        }

        /**
         * isJoined stops a tile from merging twice in one move, so it is cleared only after the
         * move ends. For example, the row 2, 2, 4 moved left becomes 4, 4 and not 8.
         */
        private void resetAllJoin() {
                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                                if (numbers[i][j] != null) {
                                        numbers[i][j].isJoined = false;
                                }
                        }
                }
        }

        /**
         * Drops the merge ghost stored at this cell, if there is one.
         */
        public void nullNumber(int i, int j) {
                System.out.println("volam Destroy");
                if (destroyNumbres[i][j] != null) {
                        destroyNumbres[i][j] = null;

                }
        }

        public void numbersRight() {

                // Columns are visited from the right wall inward, so tiles nearer the wall settle
                // before the ones behind them slide up against them; column 3 is skipped because
                // it cannot move right.
                for (int j = 0; j < 4; j++) {
                        for (int i = 3; i >= 0; i--) {
                                if (numbers[i][j] != null) {
                                        if (i < 3) {
                                                rightPos(i, j);
                                        }
                                }
                        }
                }

                // The game-over check sees the board as the slide left it, before the new tile is
                // added.
                checkgameOver();
                // addNewTile is true only if some tile moved or merged, so a swipe that changes
                // nothing spawns no tile and leaves the join flags untouched.
                if (addNewTile) {
                        prepareStartNumbers();
                        addNewTile = false;
                        resetAllJoin();
                }

        }

        /**
         * Moves the tile at (i, j) one column right into an empty cell and recurses from there, so
         * it keeps sliding until it hits the wall or another tile. If that tile has the same value
         * and neither has merged this move, the mover is copied into destroyNumbres at its actual
         * position and sent to the target cell. The target then doubles, is flagged as joined, and
         * the recursion stops. The score gains the doubled value, so two 8s add 16.
         */
        private void rightPos(int i, int j) {
                if (i + 1 <= 3) {
                        if (null == numbers[i + 1][j]) {
                                numbers[i + 1][j] = numbers[i][j];
                                numbers[i + 1][j].setNewPosition(world[i + 1][j].getX(),
                                                world[i + 1][j].getY());
                                numbers[i + 1][j].update();
                                numbers[i][j] = null;
                                rightPos(i + 1, j);
                                addNewTile = true;
                        } else if (null != numbers[i + 1][j]
                                        && !numbers[i + 1][j].isJoined
                                        && !numbers[i][j].isJoined
                                        && numbers[i + 1][j].getValue() == numbers[i][j].getValue()) {
                                destroyNumbres[i][j] = new Number(numbers[i][j].getValue(),
                                                numbers[i][j].getActualPositionX(),
                                                numbers[i][j].getActualPositionY());

                                destroyNumbres[i][j].speedX = numbers[i][j].speedX;
                                destroyNumbres[i][j].speedY = numbers[i][j].speedY;
                                destroyNumbres[i][j].setNewPosition(world[i + 1][j].getX(),
                                                world[i + 1][j].getY());
                                destroyNumbres[i][j].update();
                                score += numbers[i + 1][j].getValue() * 2;
                                numbers[i][j] = null;
                                numbers[i + 1][j].isJoined = true;
                                numbers[i + 1][j].setValue(numbers[i + 1][j].getValue() * 2);
                                // A merge that reaches 2048 marks the level done, and the rest of
                                // the move still runs.
                                if (numbers[i + 1][j].getValue() == 2048){
                                        status = STATUS_LEVELDONE;
                    }
                                addNewTile = true;
                        }
                }
        }

        /**
         * Mirror of numbersRight: columns are visited from the left wall, column 0 is skipped, and
         * leftPos moves tiles toward lower i.
         */
        public void numbersLeft() {
                for (int j = 0; j < 4; j++) {
                        for (int i = 0; i < 4; i++) {
                                if (numbers[i][j] != null) {
                                        if (i > 0) {
                                                leftPos(i, j);
                                        }
                                }
                        }
                }
                checkgameOver();
                if (addNewTile) {
                        prepareStartNumbers();
                        addNewTile = false;
                        resetAllJoin();
                }
        }

        /**
         * Same slide-or-merge steps as rightPos, toward column i - 1.
         */
        private void leftPos(int i, int j) {
                if (i - 1 >= 0) {
                        if (null == numbers[i - 1][j]) {
                                numbers[i - 1][j] = numbers[i][j];
                                numbers[i - 1][j].setNewPosition(world[i - 1][j].getX(),
                                                world[i - 1][j].getY());
                                numbers[i][j] = null;
                                numbers[i - 1][j].update();
                                leftPos(i - 1, j);
                                addNewTile = true;
                        } else if (null != numbers[i - 1][j]
                                        && !numbers[i - 1][j].isJoined
                                        && !numbers[i][j].isJoined
                                        && numbers[i - 1][j].getValue() == numbers[i][j].getValue()) {
                                destroyNumbres[i][j] = new Number(numbers[i][j].getValue(),
                                                numbers[i][j].getActualPositionX(),
                                                numbers[i][j].getActualPositionY());
                                destroyNumbres[i][j].speedX = numbers[i][j].speedX;
                                destroyNumbres[i][j].speedY = numbers[i][j].speedY;
                                destroyNumbres[i][j].setNewPosition(world[i - 1][j].getX(),
                                                world[i - 1][j].getY());
                                destroyNumbres[i][j].update();
                                score += numbers[i - 1][j].getValue() * 2;
                                numbers[i][j] = null;
                                numbers[i - 1][j].isJoined = true;
                                numbers[i - 1][j].setValue(numbers[i - 1][j].getValue() * 2);
                                if (numbers[i - 1][j].getValue() == 2048){
                                        status = STATUS_LEVELDONE;
                    }
                                addNewTile = true;
                        }
                }
        }

        /**
         * Up lowers j, the row index whose y grows downward in prepareWorld, so rows are visited
         * from row 0 and row 0 is skipped.
         */
        public void numbersUp() {
                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {

                                if (numbers[i][j] != null) {
                                        if (j > 0) {
                                                upPos(i, j);
                                        }
                                }
                        }
                }

                checkgameOver();
                if (addNewTile) {
                        prepareStartNumbers();
                        addNewTile = false;
                        resetAllJoin();
                }
        }

        /**
         * Same slide-or-merge steps as rightPos, toward row j - 1.
         */
        private void upPos(int i, int j) {
                if (j - 1 >= 0) {
                        if (null == numbers[i][j - 1]) {
                                numbers[i][j - 1] = numbers[i][j];
                                numbers[i][j - 1].setNewPosition(world[i][j - 1].getX(),
                                                world[i][j - 1].getY());
                                numbers[i][j] = null;
                                numbers[i][j - 1].update();
                                upPos(i, j - 1);
                                addNewTile = true;
                        } else if (null != numbers[i][j - 1]
                                        && !numbers[i][j - 1].isJoined
                                        && !numbers[i][j].isJoined
                                        && numbers[i][j - 1].getValue() == numbers[i][j].getValue()) {
                                destroyNumbres[i][j] = new Number(numbers[i][j].getValue(),
                                                numbers[i][j].getActualPositionX(),
                                                numbers[i][j].getActualPositionY());
                                destroyNumbres[i][j].speedX = numbers[i][j].speedX;
                                destroyNumbres[i][j].speedY = numbers[i][j].speedY;
                                destroyNumbres[i][j].setNewPosition(world[i][j - 1].getX(),
                                                world[i][j - 1].getY());
                                destroyNumbres[i][j].update();
                                score += numbers[i][j - 1].getValue() * 2;
                                numbers[i][j] = null;
                                numbers[i][j - 1].isJoined = true;
                                numbers[i][j - 1].setValue(numbers[i][j - 1].getValue() * 2);
                                  if (numbers[i][j - 1].getValue() == 2048){
                              status = STATUS_LEVELDONE;
                  }
                                addNewTile = true;
                        }
                }
        }

        /**
         * Rows are visited from row 3, the bottom, upward, and row 3 is skipped.
         */
        public void numbersDown() {

                for (int j = 3; j >= 0; j--) {
                        for (int i = 0; i < 4; i++) {

                                if (numbers[i][j] != null) {
                                        if (j < 3) {
                                                downPos(i, j);
                                        }
                                }
                        }
                }

                checkgameOver();
                if (addNewTile) {
                        prepareStartNumbers();
                        addNewTile = false;
                        resetAllJoin();
                }
        }

        /**
         * Same slide-or-merge steps as rightPos, toward row j + 1.
         */
        private void downPos(int i, int j) {
                if (j + 1 <= 3) {
                        if (null == numbers[i][j + 1]) {
                                numbers[i][j + 1] = numbers[i][j];
                                numbers[i][j + 1].setNewPosition(world[i][j + 1].getX(),
                                                world[i][j + 1].getY());
                                numbers[i][j + 1].update();
                                numbers[i][j] = null;
                                downPos(i, j + 1);
                                addNewTile = true;
                        } else if (null != numbers[i][j + 1]
                                        && !numbers[i][j + 1].isJoined
                                        && !numbers[i][j].isJoined
                                        && numbers[i][j + 1].getValue() == numbers[i][j].getValue()) {
                                destroyNumbres[i][j] = new Number(numbers[i][j].getValue(),
                                                numbers[i][j].getActualPositionX(),
                                                numbers[i][j].getActualPositionY());
                                destroyNumbres[i][j].speedX = numbers[i][j].speedX;
                                destroyNumbres[i][j].speedY = numbers[i][j].speedY;
                                destroyNumbres[i][j].setNewPosition(world[i][j + 1].getX(),
                                                world[i][j + 1].getY());
                                destroyNumbres[i][j].update();
                                score += numbers[i][j + 1].getValue() * 2;
                                numbers[i][j + 1].isJoined = true;
                                numbers[i][j] = null;
                                numbers[i][j + 1].setValue(numbers[i][j + 1].getValue() * 2);
                                if (numbers[i][j + 1].getValue() == 2048){
                    status = STATUS_LEVELDONE;
                   }
                                addNewTile = true;
                        }
                }
        }

        /**
         * Acts only in the ready status: it toggles the drag flag, and when the toggle drops the
         * selection it resets selectorFrame to 1.
         */
        public void DragOrDrop() {
                if (status == STATUS_READY) {
                        isDragged = !isDragged;
                        if (!isDragged) {
                                selectorFrame = 1;
                        }
                }
        }

        /**
         * Records the press point that pointerReleased measures the swipe from.
         */
        public void pointerPressed(int x, int y) {
                System.out.println("Screen: x: " + x + " , y: " + y);
                PosX = x;
                PosY = y;
        }

        /**
         * The axis with the larger absolute movement wins, with ties going to the vertical check,
         * and the swipe must exceed 30 pixels along that axis. difX is start minus end, so
         * pressing at x 100 and releasing at 40 gives 60 and moves the tiles left, while a
         * 30-pixel swipe does nothing.
         */
        public void pointerReleased(int x, int y) {
                int difX = PosX - x;
                int difY = PosY - y;
                if (Math.abs(x - PosX) > Math.abs(y - PosY)) {
                        if (PosX > x && difX > 30) {
                                System.out.println("poxX: " + difX);
                                numbersLeft();
                        } else if (PosX < x && difX < -30) {
                                System.out.println("poxX: " + difX);
                                numbersRight();
                        }
                }

                else {

                        if (PosY > y && difY > 30) {
                                System.out.println("poxY: " + difY);
                                numbersUp();
                        } else if (PosY < y && difY < -30) {
                                System.out.println("poxY: " + difY);
                                numbersDown();
                        }
                }
        }

        /**
         * Sum of every merged value since restartGame reset it to 0.
         */
        public int getScore() {
                return score;
        }

        public boolean isGameOver() {
                return status == STATUS_GAMEOVER;
        }

        public boolean isLevelDone() {
                return status == STATUS_LEVELDONE;
        }

        /**
         * Steps each live tile's animation toward its target; merge ghosts are not advanced here.
         */
        public void update(long lastRunLenght) {

                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                                if (numbers[i][j] != null) {
                                        numbers[i][j].update();
                                }
                        }
                }
        }
        
        /**
         * Gap between cells, set by prepareWorld and used for the cell step.
         */
        int xOffset, yOffset;
        /**
         * Set by the *Pos helpers whenever a tile moves or merges, and cleared by the numbers*
         * method after it spawns the new tile.
         */
        boolean addNewTile;
        /**
         * Coordinates of the last press.
         */
        int PosX, PosY;
        private boolean isDragged;

        /**
         * Draws cell backgrounds, then each cell's merge ghost, then its live tile. Backgrounds
         * are drawn only while playGround is true, and it is set false at the end of each call and
         * back to true only by the constructor, so only the first paint draws them. Each ghost is
         * painted once and then cleared, so it shows for a single frame.
         */
        public void paint(Graphics g) {
                Image numBg = Resources.resImgs[Resources.IMG_NUMBERS_BG];
                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                                if (world[i][j] != null) {
                                	if (playGround)
                                		g.drawImage(numBg, world[i][j].getX(),
                                            world[i][j].getY(), Graphics.LEFT
                                            | Graphics.BOTTOM);
                                }
                                if (destroyNumbres[i][j] != null) {
                                        System.out.println("x: " + i + " ,y: " + j);
                                        destroyNumbres[i][j].paint(g);
                                        destroyNumbres[i][j] = null;
                                }
                                if (numbers[i][j] != null) {
                                        numbers[i][j].paint(g);
                                }
                        }
                }
                playGround=false;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * sk.minotra.mania2048.rms.RMSHandler#load(java.io.DataInputStream,
         * java.lang.String)
         */
        @Override
        public void load(DataInputStream dis, String prefix) throws IOException {
                // Fields are read in exactly the order save writes them, and setDefault writes the
                // same layout, so a field added to one of the three must be added to the others at
                // the same place.
                status = dis.readInt();
                gameMode = dis.readInt();
                gameLevel = dis.readInt();
                timeElapsed = dis.readLong();
                score = dis.readInt();
                multiplicator = dis.readInt();
                hint = dis.readInt();
                progressMain = dis.readLong();
                progressMainFinal = dis.readLong();
                progressSecondaryFinal = dis.readInt();
                progressSecondary = dis.readInt();
                selectorPos = dis.readInt();
                swappedPos = dis.readInt();
                isDragged = dis.readBoolean();
                totalColors = dis.readInt();
                allowEscapeSwap = dis.readBoolean();
                maxSpecialGems = dis.readInt();
                // Fills in place the records that the constructor made.
                for (int i = 0; i < JEWELSCOUNT; i++) {
                        jewels[i].load(dis);
                }
                // The board is placed on the cells of the world that restartGame laid out.
                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                                int value = dis.readInt();
                                numbers[i][j] = null;
                                if (value != 0) {
                                        numbers[i][j] = new Number(value, world[i][j].getX(),
                                                        world[i][j].getY());
                                        // Restored tiles get the cell step that
                                        // prepareStartNumbers stored, so restartGame must run
                                        // first or these are still 0.
                                        numbers[i][j].speedX = speedX;
                                        numbers[i][j].speedY = speedY;
                                }
                        }
                }

        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * sk.minotra.mania2048.rms.RMSHandler#save(java.io.DataOutputStream,
         * java.lang.String)
         */
        @Override
        public void save(DataOutputStream dos, String prefix) throws IOException {
                // Writes the header fields, then the jewel records, then 16 cell values column by
                // column.
                dos.writeInt(status);
                dos.writeInt(gameMode);
                dos.writeInt(gameLevel);
                dos.writeLong(timeElapsed);
                dos.writeInt(score);
                dos.writeInt(multiplicator);
                dos.writeInt(hint);
                dos.writeLong(progressMain);
                dos.writeLong(progressMainFinal);
                dos.writeInt(progressSecondaryFinal);
                dos.writeInt(progressSecondary);
                dos.writeInt(selectorPos);
                dos.writeInt(swappedPos);
                dos.writeBoolean(isDragged);
                dos.writeInt(totalColors);
                dos.writeBoolean(allowEscapeSwap);
                dos.writeInt(maxSpecialGems);
                for (int i = 0; i < JEWELSCOUNT; i++) {
                        jewels[i].save(dos);
                }
                // Each cell's value, 0 for an empty one.
                for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                                dos.writeInt(numbers[i][j] == null ? 0 : numbers[i][j].getValue());
                        }
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * sk.minotra.mania2048.rms.RMSHandler#setDefault(java.io.DataOutputStream
         * , java.lang.String)
         */
        @Override
        public void setDefault(DataOutputStream dos, String prefix)
                        throws IOException {
                // Default values in save's order, so each one lands in the field that load reads
                // at that position. That gives level 1 and multiplicator 1, and after the two
                // progress longs it gives 1000 for progressSecondaryFinal and 5 for
                // progressSecondary. gameMode keeps this instance's current value.
                dos.writeInt(STATUS_INITLEVEL);
                dos.writeInt(gameMode);
                dos.writeInt(1);
                dos.writeLong(0);
                dos.writeInt(0);
                dos.writeInt(1);
                dos.writeInt(0);
                dos.writeLong(0);
                dos.writeLong(1000);
                dos.writeInt(1000);
                dos.writeInt(5);
                dos.writeInt(0x1B);
                dos.writeInt(0);
                dos.writeBoolean(false);
                dos.writeInt(5);
                dos.writeBoolean(true);
                dos.writeInt(0);
                // Blank jewel records, each written by a Number of value 0 so that it matches the
                // record layout load expects.
                for (int i = 0; i < JEWELSCOUNT; i++) {
                        new Number(0, 0, 0).save(dos);
                }
                // an empty board
                for (int i = 0; i < 16; i++) {
                        dos.writeInt(0);
                }
        }

        private void setLoseMode(int loseMode) {
                this.loseMode = loseMode;
        }

        /**
         * Stays 0 until setLoseMode is called.
         */
        public int getLoseMode() {
                return loseMode;
        }

}
