import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.microemu.app.Headless;

/**
 * Starts the game as the start command does, in headless MicroEmulator with the server stand-in
 * in the same JVM, and drives it with the phone's key codes.
 */
class Game {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6, STAR = 42, HASH = 35;
    static GameServer server;
    static Sudoku.BoardCanvas canvas;

    static void boot() throws Exception {
        server = GameServer.start(0);
        Headless.main(new String[] {"--rms", "memory", "--impl", "SmsStub", "--appclassloader", "system", "Sudoku"});
        waitFor(() -> Sudoku.boardReady && Sudoku.messageOpen);
        canvas = OnlineService.game.canvas;
    }

    static void press(int... keys) {
        for (int i = 0; i < keys.length; i++) {
            canvas.keyPressed(keys[i]);
        }
    }

    /** Types a digit string on the keypad: each char is its key. */
    static void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            press(keys.charAt(i));
        }
    }

    /** Opens the menu bar and selects the item at column and row. */
    static void choose(int column, int row) {
        settle();
        Sudoku.messageOpen = false;
        for (int i = 0; i < 3 && !Sudoku.menuBarOpen; i++) {
            press(SOFT);
        }
        for (int i = 0; i < 9 && Sudoku.menuColumn != column; i++) {
            press(Sudoku.menuColumn > column ? LEFT : RIGHT);
        }
        for (int i = 0; i < 9 && Sudoku.menuRow != row; i++) {
            press(Sudoku.menuRow > row ? UP : DOWN);
        }
        press(FIRE);
    }

    /** Waits until no dialog but the partner notice is up, so the next key is not swallowed. */
    static void settle() {
        waitFor(() -> Sudoku.dialogLines[0].length() <= 1 || Sudoku.dialogLines == LocalizedStrings.wrongPartnerCodeLabels);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Puts another screen over the game, as an incoming call would. While it is up the canvas is
     * not painted, so the messages that paint would replace with the partner notice stay readable.
     */
    static void hide() {
        Display.getDisplay(OnlineService.game).setCurrent(new Form("call"));
        waitFor(() -> !canvas.isShown());
    }

    static void show() {
        Display.getDisplay(OnlineService.game).setCurrent(canvas);
        waitFor(() -> canvas.isShown());
    }

    /** Registers through the Settings form: name, password, e-mail and phone typed on the keypad. */
    static void register(String name, String password, String email, String phone) {
        if (!Sudoku.registrationOpen) {
            choose(1, 1);
        }
        waitFor(() -> Sudoku.registrationOpen);
        String[] fields = {name, password, password, email, phone};
        for (int row = 0; row < 5; row++) {
            while (usedLength(Sudoku.fieldBuffers[row]) > 0) {
                press(LEFT);
            }
            type(fields[row]);
            press(DOWN);
        }
        press(DOWN, DOWN, FIRE);
    }

    static int usedLength(char[] chars) {
        int used = 0;
        while (used < chars.length && chars[used] != '\0') {
            used++;
        }
        return used;
    }

    /** Fills every empty cell of the board with a solution, by backtracking. */
    static boolean solve(int cell) {
        if (cell == 81) {
            return true;
        }
        int x = cell % 9;
        int y = cell / 9;
        if (Sudoku.board[x][y] != 0) {
            return solve(cell + 1);
        }
        for (int value = 1; value <= 9; value++) {
            if (fits(x, y, value)) {
                Sudoku.board[x][y] = value;
                if (solve(cell + 1)) {
                    return true;
                }
            }
        }
        Sudoku.board[x][y] = 0;
        return false;
    }

    static boolean fits(int x, int y, int value) {
        for (int k = 0; k < 9; k++) {
            if (Sudoku.board[k][y] == value || Sudoku.board[x][k] == value
                    || Sudoku.board[x / 3 * 3 + k / 3][y / 3 * 3 + k % 3] == value) {
                return false;
            }
        }
        return true;
    }
}
