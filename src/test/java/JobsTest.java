/*
 * Boots the game once for the whole class and runs the jobs in name order, each test starting from
 * the state the one before left. The board edited in job02 is the one job03 gives hints on, and
 * the settings changed from job09 to job11 stay for the later tests. Keys go straight to the
 * canvas, and the asserts read the game's static fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The jobs that need no account: start, the board, hints, own puzzles, settings and help. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest extends Game {
    @BeforeClass
    public static void start() throws Exception {
        boot();
    }

    @Test
    public void job01StartShowsNewsOverTheBuiltInBoard() throws Exception {
        // The news message is shown over the built-in board, whose given 9 at column 0, row 2 has
        // cell state 1.
        assertEquals("Today's ", Sudoku.messageLines[0]);
        assertFalse(Sudoku.splashShowing);
        assertEquals(9, Sudoku.board[0][2]);
        assertEquals(1, Sudoku.cellStates[0][2]);
        assertEquals("100000", Sudoku.idText);
        assertTrue(OnlineService.titleY > 0);
        assertEquals("Game", OnlineService.menuTitles[0]);
        assertEquals("Settings", OnlineService.menuTitles[1]);
        assertEquals("Help", OnlineService.menuTitles[2]);
        assertEquals(18, Sudoku.cellWidth);
        RecordStore store = RecordStore.openRecordStore(OnlineService.gameCode, false);
        assertEquals(13, store.getNumRecords());
        store.closeRecordStore();
        press(FIRE);
        assertFalse(Sudoku.messageOpen);
    }

    @Test
    public void job02PlayTheBoard() {
        settle();
        press(RIGHT, LEFT, DOWN, UP);
        assertEquals(0, Sudoku.selX);
        assertEquals(0, Sudoku.selY);
        type("5");
        assertEquals(5, Sudoku.board[0][0]);
        // Star undoes the last edit, so the typed 5 goes back to empty.
        press(STAR);
        assertEquals(0, Sudoku.board[0][0]);
        // The last of the 250 edits (i = 249) types 7; one star brings back the 6 that i = 248
        // typed, so undo still works after that many edits.
        for (int i = 0; i < 250; i++) {
            type(String.valueOf(i % 9 + 1));
        }
        press(STAR);
        assertEquals("undo after 250 edits", 6, Sudoku.board[0][0]);
        // Typing 0 clears a cell, but the given 6 in column 3 stays.
        type("0");
        press(RIGHT, RIGHT, RIGHT);
        type("0");
        assertEquals("a given stays", 6, Sudoku.board[3][0]);
        press(LEFT);
        // A typed 6 next to the given 6 is a row conflict: after a repaint the typed cell has
        // state 2 and the given has state 3.
        type("6");
        canvas.repaintCanvas();
        assertEquals(2, Sudoku.cellStates[2][0]);
        assertEquals(3, Sudoku.cellStates[3][0]);
        press(RIGHT);
        type("1");
        assertEquals("a given with a conflict stays", 6, Sudoku.board[3][0]);
        press(LEFT);
        type("0");
        // The solved check runs during paint, so clearing solvedHandled and repainting must set it
        // again.
        assertTrue(solve(0));
        Sudoku.solvedHandled = false;
        canvas.repaintCanvas();
        assertTrue(Sudoku.solvedHandled);
    }

    @Test
    public void job03Hints() {
        Sudoku.board[0][0] = 0;
        Sudoku.board[2][0] = 0;
        // The first choice of column 1, row 2 turns Easiest Cell off and the second turns it back
        // on. The hint cell's candidate value then prints as a single char.
        choose(1, 2);
        assertFalse(Sudoku.showHint);
        assertEquals("Easiest Cell: Off", OnlineService.menuItems[1][2]);
        choose(1, 2);
        assertTrue(Sudoku.showHint);
        assertEquals(1, String.valueOf(Sudoku.candidates[Sudoku.hintX][Sudoku.hintY]).length());
        choose(1, 3);
        assertEquals(1, Sudoku.candidateMode);
        assertEquals("Possible Numbers: Cell", OnlineService.menuItems[1][3]);
        choose(1, 4);
        assertFalse(Sudoku.highlightPeers);
        assertEquals("Highlight: Off", OnlineService.menuItems[1][4]);
        // Up after the soft keys puts the possible-numbers help into statusLines.
        press(SOFT, SOFT);
        hide();
        press(UP);
        assertSame(LocalizedStrings.showPossibleNumbersHelp[0], Sudoku.statusLines);
        show();
        press(SOFT);
    }

    @Test
    public void job06EmptySudoku() {
        // Column 0, row 4 starts an empty custom puzzle. There, # turns the selected cell into a
        // given (state 1) that ignores 0, and a second # makes it plain again so that 0 clears it.
        choose(0, 4);
        assertTrue(Sudoku.customPuzzle);
        assertEquals(0, Sudoku.board[4][4]);
        type("7");
        press(HASH);
        assertEquals(1, Sudoku.cellStates[0][0]);
        type("0");
        assertEquals(7, Sudoku.board[0][0]);
        press(HASH);
        assertEquals(0, Sudoku.cellStates[0][0]);
        type("0");
        assertEquals(0, Sudoku.board[0][0]);
    }

    @Test
    public void job09ColourSchemeAndNumberSize() {
        Object background = Sudoku.backgroundImage;
        Object sprite = Sudoku.spriteImage;
        // The images are compared by identity, because changing the theme or the number size must
        // load new ones.
        choose(1, 0);
        assertEquals(1, Sudoku.colorTheme);
        assertEquals("Color Scheme: Green", OnlineService.menuItems[1][0]);
        assertNotSame(background, Sudoku.backgroundImage);
        choose(1, 5);
        assertEquals(2, Sudoku.numberTheme);
        assertEquals("Numbers: Big", OnlineService.menuItems[1][5]);
        assertNotSame(sprite, Sudoku.spriteImage);
    }

    @Test
    public void job10Language() {
        choose(1, 6);
        assertTrue(OnlineService.game.languageMenuOpen);
        // Six downs reach the last language, which lays the menu out right to left, so the first
        // title sits at the screen width; six ups return to English.
        press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals(LocalizedStrings.lastLanguageIndex, Sudoku.languageIndex);
        assertEquals(LocalizedStrings.gameMenuLabels[6], OnlineService.menuTitles[0]);
        assertEquals(LocalizedStrings.usernameLabels[6], Sudoku.fieldLabels[Sudoku.nameField]);
        assertEquals("right to left", Sudoku.screenWidth, OnlineService.game.menuXPositions[0]);
        choose(1, 6);
        press(UP, UP, UP, UP, UP, UP, FIRE);
        assertEquals("Settings", OnlineService.menuTitles[1]);
    }

    @Test
    public void job11Music() {
        choose(1, 7);
        assertTrue(Sudoku.soundOn);
        assertEquals("Music: On", OnlineService.menuItems[1][7]);
        // Turning music on starts the first player, and turning it off leaves that player in some
        // state other than STARTED.
        assertEquals(Player.STARTED, OnlineService.game.soundPlayer.players[0].getState());
        choose(1, 7);
        assertFalse(Sudoku.soundOn);
        assertTrue(OnlineService.game.soundPlayer.players[0].getState() != Player.STARTED);
    }

    @Test
    public void job12Help() {
        choose(2, 0);
        assertTrue(Sudoku.rulesOpen);
        assertTrue(Sudoku.scrollLength > 10);
        int top = Sudoku.scrollPosition;
        // Down lowers scrollPosition and up restores it exactly.
        press(DOWN);
        assertTrue(Sudoku.scrollPosition < top);
        press(UP);
        assertEquals(top, Sudoku.scrollPosition);
        press(FIRE);
        assertFalse(Sudoku.rulesOpen);
        choose(2, 1);
        assertTrue(Sudoku.controlsOpen);
        choose(2, 2);
        assertTrue(Sudoku.aboutOpen);
        press(FIRE);
    }
}
