/*
 * Boots the game, presses soft once, then checks saving and loading through the record store named
 * by OnlineService.gameCode. The first test changes each value after saveData, so values that come
 * back after loadData must come from the store. It then damages one record to check that the store
 * gets rebuilt. job15 checks that opening the menu, hiding the screen and exiting each write the
 * board.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Keep and Exit: what the record store holds, and how loading restores or rebuilds it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeepTest extends Game {
    @BeforeClass
    public static void start() throws Exception {
        boot();
        press(SOFT);
    }

    /**
     * The store is closed in finally, so it is closed even when getRecord throws.
     */
    static byte[] record(int id) throws Exception {
        RecordStore store = RecordStore.openRecordStore(OnlineService.gameCode, false);
        try {
            return store.getRecord(id);
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void dataLoadingRestoresWhatWasSavedAndRebuildsADamagedStore() throws Exception {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                Sudoku.board[x][y] = 0;
            }
        }
        Sudoku.board[0][0] = 7;
        Sudoku.board[4][3] = 2;
        Sudoku.cellStates[4][3] = 1;
        Sudoku.colorTheme = 2;
        Sudoku.candidateMode = 1;
        Sudoku.languageIndex = 3;
        Sudoku.savedName[0] = 'q';
        Sudoku.savedMailFlag = '1';
        Sudoku.submittedIds[2] = "4242";
        Sudoku.saveData(false);
        Sudoku.board[0][0] = 0;
        Sudoku.board[4][3] = 0;
        Sudoku.cellStates[4][3] = 0;
        Sudoku.colorTheme = 0;
        Sudoku.candidateMode = 0;
        Sudoku.languageIndex = 0;
        Sudoku.savedName[0] = '\0';
        Sudoku.savedMailFlag = '0';
        Sudoku.submittedIds[2] = "0";
        Sudoku.loadData();
        assertEquals(7, Sudoku.board[0][0]);
        assertEquals(2, Sudoku.board[4][3]);
        assertEquals(1, Sudoku.cellStates[4][3]);
        assertEquals(2, Sudoku.colorTheme);
        assertEquals(1, Sudoku.candidateMode);
        assertEquals(3, Sudoku.languageIndex);
        // The saved name comes back in the name field's buffer.
        assertEquals('q', Sudoku.fieldBuffers[Sudoku.nameField][0]);
        assertEquals('1', Sudoku.savedMailFlag);
        assertEquals("4242", Sudoku.submittedIds[2]);

        Sudoku.languageIndex = 0;
        Sudoku.registered = true;
        RecordStore store = RecordStore.openRecordStore(OnlineService.gameCode, false);
        // Record 10 is cut to one byte, and loading rebuilds the store: record 10 is nine bytes
        // again and byte 2 of record 5 is 0 although registered was set. Record 6 still starts
        // with the board's 7.
        store.setRecord(10, new byte[] {1}, 0, 1);
        store.closeRecordStore();
        Sudoku.loadData();
        assertEquals("rebuilt", 9, record(10).length);
        assertEquals("a new store starts unregistered", 0, record(5)[2]);
        assertEquals('7', (char) record(6)[0]);
    }

    @Test
    public void job15KeepAndExit() throws Exception {
        settle();
        type("5");
        press(SOFT);
        assertTrue(Sudoku.menuBarOpen);
        // Record 6 stores one char per cell, row by row, so the selected cell is at index selY * 9
        // + selX.
        assertEquals("opening the menu saves", '5', (char) record(6)[Sudoku.selY * 9 + Sudoku.selX]);
        press(SOFT);
        type("6");
        hide();
        assertEquals("hiding saves", '6', (char) record(6)[Sudoku.selY * 9 + Sudoku.selX]);
        show();
        type("8");
        // Column 0, row 6 exits the game: it saves, and afterwards display is null.
        choose(0, 6);
        assertEquals("exit saves", '8', (char) record(6)[Sudoku.selY * 9 + Sudoku.selX]);
        assertNull("destroyed", OnlineService.game.display);
    }
}
