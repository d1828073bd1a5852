/*
 * Boots once and opens an empty custom puzzle. Each rule is then checked by setting the game's
 * static fields directly and calling repaintCanvas, where the board check and the hint search run.
 * The form is typed on the keypad. The protocol checks send OnlineService requests to the server
 * as a saved user that answer sets up. email and inkedColumn each probe a single rule.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules the jobs rest on: the board check, the form, the protocol, the partner code, text layout. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RulesTest extends Game {
    @BeforeClass
    public static void start() throws Exception {
        boot();
        press(SOFT);
        choose(0, 4);
    }

    /**
     * Clears both values and states, so no given or conflict mark from an earlier test is left.
     */
    static void clearBoard() {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                Sudoku.board[x][y] = 0;
                Sudoku.cellStates[x][y] = 0;
            }
        }
    }

    @Test
    public void boardCheckMarksConflictsAndSolvedBoards() {
        clearBoard();
        // Row 0 has two 5s (one of them a given), column 8 has two 3s, and (6,3) and (7,4) put two
        // 4s in one box; (1,1) clashes with nothing.
        Sudoku.board[0][0] = 5;
        Sudoku.board[4][0] = 5;
        Sudoku.cellStates[4][0] = 1;
        Sudoku.board[8][1] = 3;
        Sudoku.board[8][7] = 3;
        Sudoku.board[6][3] = 4;
        Sudoku.board[7][4] = 4;
        Sudoku.board[1][1] = 4;
        canvas.repaintCanvas();
        assertEquals("row", 2, Sudoku.cellStates[0][0]);
        assertEquals("row, given", 3, Sudoku.cellStates[4][0]);
        assertEquals("column", 2, Sudoku.cellStates[8][1]);
        assertEquals("column", 2, Sudoku.cellStates[8][7]);
        assertEquals("box", 2, Sudoku.cellStates[6][3]);
        assertEquals("box", 2, Sudoku.cellStates[7][4]);
        assertEquals("no conflict", 0, Sudoku.cellStates[1][1]);
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // This gives a solved grid: row 0 is 1 to 9, row 1 starts at 4 and row 3 starts at
                // 2.
                Sudoku.board[x][y] = (y * 3 + y / 3 + x) % 9 + 1;
            }
        }
        // A full board with a row conflict must not count as solved; putting 1 back makes it
        // solved.
        Sudoku.board[0][0] = Sudoku.board[1][0];
        Sudoku.solvedHandled = false;
        canvas.repaintCanvas();
        assertFalse("a conflict is not solved", Sudoku.solvedHandled);
        Sudoku.board[0][0] = 1;
        canvas.repaintCanvas();
        assertTrue(Sudoku.solvedHandled);
    }

    @Test
    public void hintIsTheCellWithFewestCandidatesElseAHiddenSingle() {
        clearBoard();
        // Row 0 holds 1 to 8, so (8,0) has only 9 left, the fewest candidates of any cell.
        for (int x = 0; x < 8; x++) {
            Sudoku.board[x][0] = x + 1;
        }
        canvas.repaintCanvas();
        assertEquals(8, Sudoku.hintX);
        assertEquals(0, Sudoku.hintY);
        clearBoard();
        // 1 fits only the top left cell of the first box, though every cell has several candidates
        Sudoku.board[3][1] = 1;
        Sudoku.board[6][2] = 1;
        Sudoku.board[1][3] = 1;
        Sudoku.board[2][6] = 1;
        canvas.repaintCanvas();
        assertEquals(0, Sudoku.hintX);
        assertEquals(0, Sudoku.hintY);
        assertEquals(1, Sudoku.singles[0][0]);
    }

    @Test
    public void registrationFormTypesAndValidates() {
        for (int row = 0; row < 5; row++) {
            Arrays.fill(Sudoku.fieldBuffers[row], '\0');
        }
        choose(1, 1);
        assertTrue(Sudoku.registrationOpen);
        // The asserts show the keypad mapping: "223" gives "bd" in the name field, and "2200"
        // gives "22+" in the phone field.
        type("223");
        assertEquals("bd", new String(Sudoku.fieldBuffers[Sudoku.nameField], 0, 2));
        press(DOWN, DOWN, DOWN, DOWN);
        type("2200");
        assertEquals("22+", new String(Sudoku.fieldBuffers[Sudoku.phoneField], 0, 3));
        hide();
        press(UP, UP, UP);
        type("5");
        press(DOWN, DOWN, DOWN, DOWN, DOWN);
        // Down stops at this row, and one more down brings up the fill-all-fields dialog instead
        // of moving.
        assertEquals(Sudoku.mailField, Sudoku.focusRow);
        press(DOWN);
        assertEquals("fill all fields first", Sudoku.mailField, Sudoku.focusRow);
        assertSame(LocalizedStrings.fillAllFieldsMessages[0], Sudoku.dialogLines);
        press(FIRE, UP, UP, UP, UP);
        type("4");
        press(DOWN);
        type("6");
        press(DOWN, DOWN, DOWN, DOWN);
        assertEquals(Sudoku.okField, Sudoku.focusRow);
        press(FIRE);
        // With the passwords differing, OK shows the wrong-password dialog, moves the focus to the
        // confirmation row and empties it.
        assertSame(LocalizedStrings.wrongPasswordMessages[0], Sudoku.dialogLines);
        assertEquals(Sudoku.confirmField, Sudoku.focusRow);
        assertEquals(0, usedLength(Sudoku.fieldBuffers[Sudoku.confirmField]));
        // Each of these addresses is expected to fail the email check.
        String[] wrong = {"a@b.c.", "a@b.c_", "@b.c", ".a@b.c", "a@@b.c", "a.@b.c", "ab.c", "a@bc", "a b@c.d"};
        for (int i = 0; i < wrong.length; i++) {
            assertFalse(wrong[i], email(wrong[i]));
        }
        assertTrue(email("a_b@c.d"));
        // The accepted address goes into the request URL as the email parameter.
        waitFor(() -> OnlineService.requestUrl.indexOf("&email=a_b@c.d&") > 0);
        show();
        press(SOFT);
    }

    /** Fills the form with matching passwords and the address, then presses OK. */
    static boolean email(String address) {
        // Copying the password into the confirmation leaves the email as the only thing that can
        // fail.
        char[] password = Sudoku.fieldBuffers[Sudoku.passwordField];
        System.arraycopy(password, 0, Sudoku.fieldBuffers[Sudoku.confirmField], 0, password.length);
        char[] field = Sudoku.fieldBuffers[Sudoku.emailField];
        for (int i = 0; i < field.length; i++) {
            field[i] = i < address.length() ? address.charAt(i) : '\0';
        }
        Sudoku.focusRow = Sudoku.okField;
        // Resetting dialogLines first means any dialog other than the email error, or none at all,
        // counts as accepted.
        Sudoku.dialogLines = LocalizedStrings.emptyStringLabels;
        press(FIRE);
        return Sudoku.dialogLines != LocalizedStrings.emailFormatErrorMessages[0];
    }

    @Test
    public void protocolReadingAndAnswers() throws Exception {
        // These asserts fix how parseGrid turns bytes into values and given states, and show that
        // a parsed grid is not a custom puzzle.
        OnlineService.parseGrid("12,0 9".getBytes());
        assertEquals(1, Sudoku.board[0][0]);
        assertEquals(2, Sudoku.board[1][0]);
        assertEquals(0, Sudoku.cellStates[2][0]);
        assertEquals(1, Sudoku.cellStates[3][0]);
        assertEquals(9, Sudoku.board[3][0]);
        assertFalse(Sudoku.customPuzzle);
        OnlineService.responseStream = new ByteArrayInputStream("a~u05d0~xb<c".getBytes());
        assertEquals("a\u05d0\\xb", OnlineService.readUntil('<'));

        hide();
        Map query = new HashMap();
        // Registering "zed" on the server first makes the game's registration under that name get
        // the name-occupied answer.
        query.put("command", "register");
        query.put("username", "zed");
        query.put("password", "abc");
        server.command(query);
        answer(() -> OnlineService.registerAccount(), "zed", "xyz", LocalizedStrings.usernameOccupiedMessages);
        assertFalse(Sudoku.registered);
        Sudoku.registered = true;
        Sudoku.useIdFormat = false;
        Sudoku.difficulty = 0;
        String id = String.valueOf(GameServer.dailyId(Calendar.getInstance(), 0));
        Sudoku.idText = "5";
        // Each submit changes one thing: an unknown user gets please-register and a wrong password
        // gets forgot-password, both of which open the form; with the right password, id 5 gets
        // the time-out answer.
        answer(() -> OnlineService.submitResults(), "who", "abc", LocalizedStrings.pleaseRegisterMessages);
        assertTrue(Sudoku.registrationOpen);
        Sudoku.registrationOpen = false;
        answer(() -> OnlineService.submitResults(), "zed", "xyz", LocalizedStrings.forgotPasswordMessages);
        assertTrue(Sudoku.registrationOpen);
        Sudoku.registrationOpen = false;
        answer(() -> OnlineService.submitResults(), "zed", "abc", LocalizedStrings.timeOutMessages);
        Sudoku.idText = id;
        Sudoku.solvedHandled = true;
        // The real daily id, sent while solvedHandled is set, gets the connection-error answer and
        // clears the flag; once the id is marked as submitted, the answer is already-submitted.
        answer(() -> OnlineService.submitResults(), "zed", "abc", LocalizedStrings.connectionErrorMessages);
        assertFalse("a wrong matrix may be sent again", Sudoku.solvedHandled);
        ((GameServer.Account) server.accounts.get("zed")).submitted.add(id);
        answer(() -> OnlineService.submitResults(), "zed", "abc", LocalizedStrings.alreadySubmittedMessages);
        // With the server stopped, the score request shows the connection-error message; a new
        // server is then started for the later tests.
        server.stop();
        Sudoku.scoresOpen = false;
        answer(() -> OnlineService.fetchCurrentScores(), "zed", "abc", LocalizedStrings.connectionErrorMessages);
        server = GameServer.start(0);
        show();
    }

    interface Request {
        void send() throws Exception;
    }

    /** Sends a request as the saved user and waits for the game's message in English. */
    static void answer(Request request, String name, String password, String[][] expected) throws Exception {
        // The '\0' padding ends each name where the game stops reading, and the field buffers get
        // copies rather than the same arrays.
        Sudoku.savedName = (name + "\0\0\0\0\0\0\0\0\0\0\0\0\0").toCharArray();
        Sudoku.savedPassword = (password + "\0\0\0\0\0\0").toCharArray();
        Sudoku.fieldBuffers[Sudoku.nameField] = Sudoku.savedName.clone();
        Sudoku.fieldBuffers[Sudoku.passwordField] = Sudoku.savedPassword.clone();
        Sudoku.dialogLines = LocalizedStrings.emptyStringLabels;
        request.send();
        waitFor(() -> Sudoku.dialogLines == expected[0]);
    }

    @Test
    public void partnerNoticeStaysWithoutAPartnerFile() {
        // Without a partner file the id is 10000, and the wrong-partner notice stays through
        // repaints, key presses and a menu choice.
        assertEquals(10000, OnlineService.readPartnerId());
        settle();
        canvas.repaintCanvas();
        assertSame(LocalizedStrings.wrongPartnerCodeLabels, Sudoku.dialogLines);
        press(RIGHT);
        assertSame(LocalizedStrings.wrongPartnerCodeLabels, Sudoku.dialogLines);
        choose(1, 1);
        waitFor(() -> Sudoku.statusLines == LocalizedStrings.wrongPartnerCodeLabels);
        press(SOFT);
    }

    @Test
    public void drawLinesWrapsBreaksAndAlignsRightToLeft() {
        String[] words = {"aaa ", "bbb ", "\n", "ccc "};
        int wide = FontUtil.width("aaa bbb ccc ", 1);
        // At full width only the "\n" breaks, giving 2 lines; at the width of "aaa " each word
        // gets its own line, giving 3; at width 1 a word wider than the line still takes one line
        // of its own, giving 2.
        assertEquals(2, FontUtil.drawLines(words, 0, 0, null, 1, 3, 0, 100, wide, 0, false));
        assertEquals(3, FontUtil.drawLines(words, 0, 0, null, 1, 3, 0, 100, FontUtil.width("aaa ", 1), 0, false));
        assertEquals(2, FontUtil.drawLines(new String[] {"aaa ", "bbb "}, 0, 0, null, 1, 3, 0, 100, 1, 0, false));
        // Left to right the ink starts near column 0, while right to left the word is pushed
        // against the right edge.
        assertTrue(ink(false) < 40);
        assertTrue(ink(true) > 60);
        Image image = Image.createImage(100, 40);
        // A line that starts above top 0 is not drawn, so no ink appears in the rows a line at y =
        // -20 would partly cover.
        FontUtil.drawLines(words, 0, -20, image.getGraphics(), 1, 3, 0, 40, 100, 0, false);
        assertEquals("the line above top is left out", -1, inkedColumn(image, 0, FontUtil.height(1)));
    }

    /** The leftmost inked column of one short word drawn across 100 pixels. */
    static int ink(boolean rightToLeft) {
        Image image = Image.createImage(100, 20);
        FontUtil.drawLines(new String[] {"ab"}, 0, 0, image.getGraphics(), 1, 3, 0, 20, 100, 0, rightToLeft);
        return inkedColumn(image, 0, 20);
    }

    static int inkedColumn(Image image, int top, int bottom) {
        int[] pixels = new int[100 * image.getHeight()];
        // Each image row is read as 100 pixels; any pixel whose low 24 bits are not white counts
        // as ink, and columns are scanned from the left so the first hit is the leftmost one.
        image.getRGB(pixels, 0, 100, 0, 0, 100, image.getHeight());
        for (int x = 0; x < 100; x++) {
            for (int y = top; y < bottom; y++) {
                if ((pixels[y * 100 + x] & 0xFFFFFF) != 0xFFFFFF) {
                    return x;
                }
            }
        }
        return -1;
    }
}
