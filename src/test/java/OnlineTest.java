/*
 * Boots once and runs the jobs in name order against the GameServer started in boot, so the later
 * tests rely on the earlier ones. job05 registers "adg" and earns 2 points, job07 reads those
 * points, and job08 renames the account to "mpt". board() writes the grid row by row as 81 digits,
 * to compare with the digits the server holds for a puzzle id.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The jobs that talk to the server stand-in or send an SMS. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineTest extends Game {
    @BeforeClass
    public static void start() throws Exception {
        boot();
        press(SOFT);
    }

    static String board() {
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < 81; i++) {
            digits.append(Sudoku.board[i % 9][i / 9]);
        }
        return digits.toString();
    }

    @Test
    public void job04RandomSudoku() throws Exception {
        String id = Sudoku.idText;
        OnlineService.wordIndex = 0;
        // Both the news fetch and the menu choice are made while this thread holds the server
        // object's monitor; the wait for the result starts only after it is released.
        synchronized (server) {
            OnlineService.fetchUpdates();
            choose(0, 0);
            Thread.sleep(300);
        }
        // Done when the id has changed, the news line is back and the board matches the server's
        // puzzle for the new id.
        waitFor(() -> !Sudoku.idText.equals(id) && "Today's ".equals(Sudoku.messageLines[0])
                && GameServer.digits((int[]) server.puzzles.get(Sudoku.idText.trim())).equals(board()));
        assertTrue(Sudoku.useIdFormat);
        assertFalse(Sudoku.customPuzzle);
        int givens = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                givens += Sudoku.cellStates[x][y] == 1 ? 1 : 0;
            }
        }
        // Difficulty 0, 1 or 2 gives 36, 30 or 25 givens.
        assertEquals(new int[] {36, 30, 25}[Sudoku.difficulty], givens);
    }

    @Test
    public void job05DailySudokuNeedsAnAccountAndIsSubmittedOnce() {
        choose(0, 1);
        assertTrue(Sudoku.registrationOpen);
        // The daily puzzle needs an account, so choosing it opens the form; on the keypad, "234"
        // becomes the user name "adg".
        register("234", "567", "211113114", "555");
        waitFor(() -> Sudoku.registered);
        press(SOFT);
        choose(0, 2);
        Calendar today = Calendar.getInstance();
        String id = String.valueOf(GameServer.dailyId(today, 1));
        waitFor(() -> Sudoku.idText.equals(id));
        assertFalse(Sudoku.useIdFormat);
        assertEquals(1, Sudoku.difficulty);
        assertEquals(today.get(Calendar.MONTH), Sudoku.monthIndex);
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + ", " + today.get(Calendar.YEAR), Sudoku.dateText);
        settle();
        assertTrue(solve(0));
        canvas.repaintCanvas();
        // Solving and repainting submits the result: submittedIds[1] gets the id, and the server
        // counts 2 points for this month.
        waitFor(() -> id.equals(Sudoku.submittedIds[1]));
        GameServer.Account account = (GameServer.Account) server.accounts.get("adg");
        assertTrue(account.submitted.contains(id));
        int points = GameServer.points(account, today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1));
        assertEquals(2, points);
        settle();
        hide();
        // A second try at the same puzzle gets the already-submitted message and leaves the solved
        // board in place.
        choose(0, 2);
        waitFor(() -> Sudoku.dialogLines == LocalizedStrings.alreadySubmittedMessages[0]);
        assertTrue("the solved board stays", Sudoku.board[0][0] > 0 && Sudoku.board[8][8] > 0);
        show();
    }

    @Test
    public void job07HallOfFame() {
        Calendar today = Calendar.getInstance();
        choose(0, 5);
        waitFor(() -> Sudoku.scoreNames[0].equals("adg"));
        assertTrue(Sudoku.scoresOpen);
        assertEquals("2", Sudoku.scoreValues[0]);
        assertEquals(2, Sudoku.points);
        assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), Sudoku.monthText);
        settle();
        press(LEFT);
        // Calendar months start at 0, so get(MONTH) is the previous month's number, except in
        // January, where it is 12.
        int previous = today.get(Calendar.MONTH) == 0 ? 12 : today.get(Calendar.MONTH);
        waitFor(() -> Sudoku.monthText.equals(String.valueOf(previous)));
        assertTrue(Sudoku.scoresOpen);
        // The previous month has no score for "adg"; right goes back to the current month, which
        // shows 2 points.
        waitFor(() -> Sudoku.points == 0 && !Arrays.asList(Sudoku.scoreNames).contains("adg"));
        settle();
        press(RIGHT);
        waitFor(() -> Sudoku.points == 2 && Sudoku.scoreNames[0].equals("adg"));
        settle();
        press(FIRE);
        assertFalse(Sudoku.scoresOpen);
    }

    @Test
    public void job08RegisterAndUpdateProfile() {
        choose(1, 1);
        assertEquals("User Profile", OnlineService.menuItems[1][1]);
        register("678", "567", "211113114", "555");
        // The update renames the account: keypad "678" gives "mpt", and the server no longer has
        // "adg".
        waitFor(() -> Sudoku.savedName[0] == 'm');
        assertEquals("mpt", new String(Sudoku.savedName, 0, 3));
        assertTrue(server.accounts.containsKey("mpt"));
        assertFalse("renamed", server.accounts.containsKey("adg"));
        assertFalse(Sudoku.registrationOpen);
        settle();
    }

    @Test
    public void job13MoreGames() {
        choose(2, 3);
        assertTrue(Sudoku.moreGamesOpen);
        waitFor(() -> Sudoku.splashImage != null);
        Image first = Sudoku.splashImage;
        assertEquals(Sudoku.screenWidth, first.getWidth());
        settle();
        type("3");
        assertEquals(3, Sudoku.moreGamesPage);
        // Key 3 jumps to page 3 and loads a new splash image, and right moves on to page 4.
        waitFor(() -> Sudoku.splashImage != first && Sudoku.splashImage != null);
        settle();
        press(RIGHT);
        assertEquals(4, Sudoku.moreGamesPage);
        settle();
        press(SOFT);
        assertFalse(Sudoku.moreGamesOpen);
    }

    @Test
    public void job14SendToAFriend() {
        choose(2, 4);
        assertTrue(Sudoku.sendToFriendOpen);
        type("0123");
        assertEquals("the number starts the box", '0', Sudoku.friendNumber[0]);
        press(DOWN, FIRE);
        // The SMS goes to the typed number and carries partner 10000, the id read when there is no
        // partner file.
        waitFor(() -> SmsStub.outbox.size() == 1);
        assertEquals("SMS to sms://+0123: http://games.example/bc_sms.jsp?command=download&partner=10000",
                SmsStub.outbox.elementAt(0));
        press(SOFT);
    }
}
