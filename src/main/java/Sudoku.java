/*
 * Runs a Sudoku game as a MIDP MIDlet, with the game, settings and registration data held in
 * static fields that every method shares. loadData and saveData move those fields to and from a
 * 13-record RMS store under one lock. The inner BoardCanvas turns each key press into changes to
 * the flags, the board or the text buffers, then calls repaintCanvas. paint then draws the first
 * open screen by a fixed precedence, with the menu bar, dialog and status bar on top. A worker
 * thread loads resources during the splash and afterwards drives the cursor blink and auto-advance
 * on the text-entry screens; paint starts and stops it. Each board paint runs checkBoard, which
 * recomputes conflicts, candidates and the hint cell, while puzzle, score and registration
 * requests go through OnlineService.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * MIDlet entry point. Almost all state lives in static fields that the inner BoardCanvas reads and
 * writes directly. The boolean screen flags (languageMenuOpen, controlsOpen, registrationOpen and the
 * others) decide which single screen paint draws.
 */
public class Sudoku extends MIDlet {
    /**
     * Monitor held by loadData, saveData and deleteData, so their record store work does not
     * interleave between the start thread, the UI thread and the input thread.
     */
    static Object lock = new Object();
    /**
     * Progress text that the store routines overwrite step by step; paint shows it in the status
     * bar only while debugMode is on.
     */
    static String statusText = "";
    /**
     * Checked first in paint, before every other screen flag, and in keyPressed right after the
     * message panel.
     */
    boolean languageMenuOpen;
    int debugValue;
    /**
     * Highlighted language row, 0-based; confirming copies it into languageIndex.
     */
    int languageCursor = 0;
    /**
     * First visible language row. keyPressed scrolls it, but drawLanguageMenu sets it back to 0 on
     * each draw.
     */
    static int languageTopRow = 0;
    /**
     * Rows drawn at once; the BoardCanvas constructor lowers it to the number of languages.
     */
    static int languageRowCount = 10;
    /**
     * Vertical gap in pixels between language rows, also used as the list's top margin.
     */
    static int rowSpacing = 6;
    /**
     * Y offsets into spriteImage of the button, check box, given-conflict digit and candidate
     * rows, read by the draw methods.
     */
    static int buttonSpriteY;
    static int checkboxSpriteY;
    static int digitWidth;
    static int digitHeight;
    static int givenConflictSpriteY;
    static int candidateSpriteY;
    static int digitBoxWidth;
    static int digitBoxHeight;
    /**
     * Index into LocalizedStrings.monthNames for the daily puzzle title; stored as settings byte
     * 8.
     */
    static int monthIndex = 0;
    /**
     * Current page of the more-games screen, kept within 1 to 5 by keyPressed.
     */
    static int moreGamesPage = 1;
    /**
     * With lastYear, the latest month for drawScores; at or beyond both, the trailing glyph of the
     * score header is drawn apart in style 2.
     */
    static int lastMonth = 8;
    static int lastYear = 2007;
    /**
     * Turned on by the '#'/'*' key sequence. It shows statusText and debugValue and makes a digit
     * key also move the selection; starting a puzzle from the game menu clears it.
     */
    static boolean debugMode = false;
    static boolean moreGamesOpen = false;
    static boolean soundOn = false;
    /**
     * While set, paint draws messageLines in a panel at the bottom; the next key press only closes
     * it.
     */
    static boolean messageOpen = false;
    /**
     * Position in the alternating key sequence, 0 to 6: '#' advances it from an even step and '*'
     * or the clear key from an odd one, and a key out of turn resets it to 0.
     */
    int cheatStep = 0;
    /**
     * Read from OnlineService at load. While it equals 10000, paint forces the wrong-partner-code
     * text onto every frame, and the registration Ok key checks one phone prefix before
     * registering.
     */
    static int partnerCode = 10000;
    /**
     * Three strings stored as records 11 to 13.
     */
    static String[] submittedIds = {"0", "0", "0"};
    /**
     * Fifteen name and value pairs that drawScores lists as rows, holding dotted placeholders and
     * zeros as declared.
     */
    static String[] scoreNames = {"..........", "..........", "..........", "..........", "..........", "..........",
            "..........", "..........", "..........", "..........", "..........", "..........", "..........",
            "..........", ".........."};
    static String[] scoreValues = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Year and month of the score list as decimal text. Both are parsed with Integer.parseInt, and
     * drawScores uses the month minus one as a month-name index, so monthText must read 1 to 12.
     */
    static String yearText = "2007";
    static String monthText = "08";
    /**
     * Lines of the bottom message panel; the constructor fills each slot with an empty string so
     * every entry is a String.
     */
    static String[] messageLines = new String[100];
    /**
     * Soft and clear key codes. paint and the end of the splash switch the soft keys to the
     * alternate codes when -6 or -7 maps to the Down game action, and paint makes '*' the clear
     * key when -8 maps to any game action.
     */
    static int leftSoftKey = -6;
    static int rightSoftKey = -7;
    static int leftSoftKey2 = 21;
    static int rightSoftKey2 = 22;
    static int clearKey = -8;
    static int altLeftSoftKey = -21;
    static int altRightSoftKey = -22;
    /**
     * Free-heap bytes below which paint, run and the thread helpers call System.gc.
     */
    static int lowMemoryThreshold = 50000;
    /**
     * Milliseconds without a key after which run moves the text cursor past the character just
     * typed, so the next press of the same key starts a new character.
     */
    static int cursorAdvanceDelay = 1000;
    /**
     * Defaults only: the BoardCanvas constructor snaps the width to 240, 208 or 176, while the
     * first paint and splash tick 0 take the raw canvas size.
     */
    static int screenWidth = 176;
    static int screenHeight = 176;
    static int cellWidth;
    static int cellHeight;
    /**
     * Number sprite set 0 to 2; run loads numbers_<theme>.png, or numbers_<theme + 1>.png on
     * screens 240 px wide or more.
     */
    static int numberTheme = 1;
    /**
     * Height of the top bar and of each bottom status line; the dropdown menu and the text screens
     * start just below it.
     */
    static int titleBarHeight = 14;
    /**
     * Index into the OnlineService colour arrays and part of the background and cell image names;
     * stored as settings byte 0.
     */
    static int colorTheme = 0;
    /**
     * 0 shows the easy label, 1 medium and any other value hard; at 2 the hint item of the
     * settings column is skipped and greyed out.
     */
    static int difficulty = 0;
    static int lineSpacing = 3;
    static int points = 0;
    /**
     * Dropdown size and first-item y, recomputed by paint each time the menu bar is drawn open.
     */
    static int menuWidth;
    static int menuHeight;
    static int menuTop;
    static int itemPadding = 4;
    static int headerBaseline = 3;
    /**
     * Y of the first line of the text screens. It starts at, and is reset to, titleBarHeight + 8
     * (22 px), and each scroll key moves it by one font height plus lineSpacing.
     */
    static int scrollPosition = Sudoku.titleBarHeight + 8;
    /**
     * Line count returned by FontUtil.drawLines for the last text screen drawn; keyPressed uses it
     * to stop scrolling down.
     */
    static int scrollLength = 0;
    static int dialogWidth = 100;
    static int dialogHeight = 60;
    /**
     * Board indices of the hint cell chosen by checkBoard; they keep their last values when no
     * cell qualifies.
     */
    static int hintX;
    static int hintY;
    // Indices of the registration form rows
    static int nameField = 0;
    static int passwordField = 1;
    static int confirmField = 2;
    static int emailField = 3;
    static int phoneField = 4;
    static int smsField = 5;
    static int mailField = 6;
    static int okField = 7;
    // Rows of the Send to a Friend screen
    static int inputRow = 1;
    static int buttonRow = 2;
    static int focusRow = 0;
    /**
     * Index of the character being edited in the focused registration row or in friendNumber. On
     * registration rows it runs from 0 to fieldLengths[focusRow], one past the last allowed
     * character, which is why each buffer has one extra slot.
     */
    static int cursorPosition = 3;
    /**
     * Index into every LocalizedStrings array; when it equals lastLanguageIndex the layouts are
     * mirrored right to left. Stored as settings byte 2.
     */
    static int languageIndex = 0;
    /**
     * Puzzle id shown in the title in id format; record 7.
     */
    static String idText = "100000";
    /**
     * Date text shown in the daily title; record 8.
     */
    static String dateText = "01, 2007";
    /**
     * Resource folder "176", "208" or "240", chosen at splash tick 0. While it is empty, each
     * paint repeats the first-paint setup.
     */
    static String sizeFolder = "";
    static String sizeClass = "";
    /**
     * keyPressed and paint compare dialogLines and statusLines by reference with the
     * LocalizedStrings arrays, so they must hold those arrays themselves. A dialog or status bar is
     * shown while its first line is longer than one character, so emptyStringLabels hides it.
     */
    static String[] dialogLines = LocalizedStrings.emptyStringLabels;
    static String[] statusLines = LocalizedStrings.emptyStringLabels;
    static long lastKeyTime;
    SoundPlayer soundPlayer;
    /**
     * Scratch row that the draw methods fill with '*' to show password rows; 50 slots.
     */
    static char[] maskBuffer;
    /**
     * Maximum characters per registration row, set in the constructor; the check box and Ok rows
     * have 1.
     */
    static int[] fieldLengths = new int[8];
    /**
     * Number typed on the Send to a Friend screen. The cursor stops at index 25, so index 26 is
     * not written by the key handling and stays '\0' at the end of the text.
     */
    static char[] friendNumber = new char[27];
    /**
     * Live edit buffers per registration row, padded with '\0'; the two check box rows keep '0' or
     * '1' in slot 0.
     */
    static char[][] fieldBuffers = new char[8][];
    /**
     * Copies that saveData writes: loadData fills them, and leaving registration with a soft key
     * copies them back over the edit buffers, dropping the edits.
     */
    static char[] savedName = new char[16];
    static char[] savedPassword = new char[9];
    static char[] savedEmail = new char[51];
    static char[] savedPhone = new char[19];
    static char savedSmsFlag = '0';
    static char savedMailFlag = '0';
    static String[] fieldLabels = new String[8];
    /**
     * Top y of each registration row, indexed by field number. The Send to a Friend screen reuses
     * rows 0 to 2.
     */
    static int[] rowY = {42, 62, 82, 102, 122, 142, 162, 182};
    /**
     * Width of each registration text box; a focused row scrolls its text once it is wider than
     * fieldWidth minus 6.
     */
    static int fieldWidth;
    static int buttonWidth = 50;
    static int buttonHeight = 17;
    /**
     * Previous key on the registration screen; a different key starts a new character instead of
     * cycling the current one.
     */
    static int lastKeyCode;
    /**
     * paint draws the first open screen in the order language menu, controls, about, rules,
     * registration, send to a friend, scores, more games, and otherwise the board, with the menu
     * bar drawn over whichever applies.
     */
    static boolean aboutOpen;
    static boolean controlsOpen;
    static boolean menuBarOpen;
    /**
     * True until run passes tick 13; meanwhile keys are ignored and paint draws only the splash.
     */
    static boolean splashShowing = true;
    /**
     * Set by the Exit item; keyPressed calls exit at the end of the same key press.
     */
    static boolean exitRequested;
    static boolean rulesOpen = false;
    /**
     * drawBoard draws nothing until this is set.
     */
    static boolean boardReady;
    static boolean firstPaint = true;
    static boolean registrationOpen = false;
    /**
     * Puzzle kind: customPuzzle for a board entered by hand, else useIdFormat for id puzzles, else
     * daily. Only daily puzzles submit results when solved.
     */
    static boolean customPuzzle = false;
    static boolean useIdFormat = true;
    /**
     * Stops drawBoard from reacting to the same solved board on every frame; opening the menu or
     * closing a screen with a soft key clears it.
     */
    static boolean solvedHandled = false;
    /**
     * Gates the three puzzle items of the game menu; stored as byte 2 of record 5.
     */
    static boolean registered;
    static boolean showHint = true;
    static boolean highlightPeers = true;
    static boolean scoresOpen;
    static boolean sendToFriendOpen = false;
    /**
     * False when the constructor cannot load the messaging API's MessageConnection class.
     */
    static boolean messagingSupported = true;
    Class classRef;
    /**
     * X of each menu title, its left edge in left-to-right layouts and its right edge when
     * mirrored; rebuilt on every paint.
     */
    int[] menuXPositions;
    /**
     * Input-thread tick count: it sequences the splash loading steps, then gives the blink phase
     * as tick % 2 on the text-entry screens. It is reset to 0 when such a screen opens and wrapped
     * after 9999.
     */
    static int tick = 0;
    /**
     * Position in the current key's character cycle; 0 starts a cycle.
     */
    static int multiTapIndex = 0;
    static int menuColumn = 0;
    static int menuRow = 1;
    /**
     * Selected cell as board indices, selX the screen column and selY the row.
     */
    static int selX = 0;
    static int selY = 0;
    /**
     * 0 shows no candidates, 1 those of the selected cell, 2 those of every empty cell; stored as
     * settings byte 5.
     */
    static int candidateMode = 0;
    /**
     * run keeps looping only while running is set and inputThread is the running thread;
     * frameDelay is its sleep per tick in milliseconds.
     */
    private boolean running;
    private Thread inputThread;
    private int frameDelay;
    /**
     * splashImage is also what the more-games screen draws. spriteImage holds the digit,
     * candidate, button and check box graphics, which the draw methods select by offset and clip.
     */
    static Image splashImage;
    static Image backgroundImage;
    static Image cellImage;
    static Image spriteImage;
    Display display;
    Displayable currentDisplayable;
    BoardCanvas canvas;
    /**
     * board is indexed board[x][y]. The first index is the screen column and the second the row,
     * because drawBoard places board[x][y] at activeGridX[x] and activeGridY[y]. Each inner array
     * of this literal is therefore one on-screen column, not a row. 0 means an empty cell and 1 to
     * 9 are digits, so every value saves as one decimal character.
     */
    static int[][] board = {{0, 0, 9, 0, 5, 0, 0, 3, 0}, {0, 0, 0, 9, 0, 0, 0, 0, 0}, {0, 6, 0, 2, 8, 7, 4, 0, 1},
            {6, 0, 0, 0, 4, 0, 0, 7, 5}, {0, 7, 2, 5, 0, 6, 9, 8, 0}, {5, 4, 0, 0, 9, 0, 0, 0, 3},
            {4, 0, 7, 3, 6, 9, 0, 2, 0}, {9, 0, 0, 0, 0, 1, 0, 0, 0}, {0, 2, 0, 0, 7, 0, 3, 0, 0}};
    // 0 = entered, 1 = given, 2 = entered with conflict, 3 = given with conflict
    static int[][] cellStates = {{0, 0, 1, 0, 1, 0, 0, 1, 0}, {0, 0, 0, 1, 0, 0, 0, 0, 0}, {0, 1, 0, 1, 1, 1, 1, 0, 1},
            {1, 0, 0, 0, 1, 0, 0, 1, 1}, {0, 1, 1, 1, 0, 1, 1, 1, 0}, {1, 1, 0, 0, 1, 0, 0, 0, 1},
            {1, 0, 1, 1, 1, 1, 0, 1, 0}, {1, 0, 0, 0, 0, 1, 0, 0, 0}, {0, 1, 0, 0, 1, 0, 1, 0, 0}};
    /**
     * Candidate digits of each empty cell packed in ascending order as the decimal digits of one
     * int, e.g. 1, 4 and 8 give 148; 0 for filled cells and for empty cells with no candidate
     * left.
     */
    static int[][] candidates = new int[9][9];
    /**
     * Starts as a copy of candidates for each empty cell; the hidden-single pass may replace it
     * with the one digit that must go there, and the hint prefers the shortest.
     */
    static int[][] singles = new int[9][9];
    /**
     * [x][y][v] holds v while digit v is still possible in that empty cell, otherwise 0.
     */
    static int[][][] candidateSets = new int[9][9][10];
    /**
     * Undo stack of cell positions and previous values. undoCount is both the entry count and the
     * next free slot in the 200-entry arrays; when they are full, the oldest entry is dropped.
     */
    static int[] undoX = new int[200];
    static int[] undoY = new int[200];
    static int[] undoValue = new int[200];
    static int undoCount = 0;
    Random random;
    private Thread startThread;

    /**
     * Prepares buffers, labels and the canvas before startApp runs; nothing is shown yet.
     */
    public Sudoku() {
        for (int i = 0; i < messageLines.length; i++) {
            messageLines[i] = "";
        }
        soundPlayer = new SoundPlayer(1);
        // Each text buffer gets one slot more than its limit, 16 for 15, 9 for 8, 51 for 50 and 19
        // for 18, so the cursor can rest on a '\0' one past the last character.
        fieldLengths[nameField] = 15;
        fieldLengths[passwordField] = 8;
        fieldLengths[confirmField] = 8;
        fieldLengths[emailField] = 50;
        fieldLengths[phoneField] = 18;
        fieldLengths[smsField] = 1;
        fieldLengths[mailField] = 1;
        fieldLengths[okField] = 1;
        fieldBuffers[nameField] = new char[16];
        fieldBuffers[passwordField] = new char[9];
        fieldBuffers[confirmField] = new char[9];
        fieldBuffers[emailField] = new char[51];
        fieldBuffers[phoneField] = new char[19];
        fieldBuffers[smsField] = new char[1];
        fieldBuffers[mailField] = new char[1];
        fieldBuffers[okField] = new char[1];
        maskBuffer = new char[50];
        // Labels start in the default languageIndex of 0, before any saved language is loaded.
        fieldLabels[nameField] = LocalizedStrings.usernameLabels[languageIndex];
        fieldLabels[passwordField] = LocalizedStrings.passwordLabels[languageIndex];
        fieldLabels[confirmField] = LocalizedStrings.confirmLabels[languageIndex];
        fieldLabels[emailField] = LocalizedStrings.emailLabels[languageIndex];
        fieldLabels[phoneField] = LocalizedStrings.phoneLabels[languageIndex];
        fieldLabels[smsField] = LocalizedStrings.smsUpdatesLabels[languageIndex];
        fieldLabels[mailField] = LocalizedStrings.emailUpdatesLabels[languageIndex];
        fieldLabels[okField] = "Ok";
        classRef = getClass();
        // Sized from OnlineService.menuTitles, which must already be filled when the MIDlet is
        // constructed.
        menuXPositions = new int[OnlineService.menuTitles.length];
        inputThread = null;
        frameDelay = 500;
        canvas = new BoardCanvas();
        random = new Random();
        messagingSupported = true;
        // Probes for the optional messaging API by loading its class by name; an exception of any
        // kind marks messaging as unsupported.
        try {
            Class.forName("javax.wireless.messaging.MessageConnection");
        } catch (Exception e) {
            messagingSupported = false;
        }
    }

    public void startApp() {
        if (display == null) {
            // On the first start, setup runs on its own thread, so startApp returns before
            // canvas.startInputThread is reached. Later starts only restore the screen that pauseApp
            // remembered.
            startThread = new Thread() {
                public final void run() {
                    try {
                        display = Display.getDisplay(Sudoku.this);
                        currentDisplayable = canvas;
                        canvas.setFullScreenMode(true);
                        display.setCurrent(currentDisplayable);
                        canvas.startInputThread();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            startThread.start();
            return;
        }
        // A resumed start only shows again the displayable that pauseApp remembered.
        display.setCurrent(currentDisplayable);
    }

    public void pauseApp() {
        currentDisplayable = display.getCurrent();
    }

    /**
     * Reached from keyPressed after the Exit item has saved; it releases references and tells the
     * platform the MIDlet is finished.
     */
    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void destroyApp(boolean unconditional) {
        // Drops references without saving; saving happens through the Exit item, the menu and
        // hideNotify.
        display = null;
        currentDisplayable = null;
        startThread = null;
    }

    /**
     * Loads settings, the current board and the registration fields from RMS.
     */
    static void loadData() {
        // The monitor is reentrant, so the nested saveData and deleteData calls in the recovery
        // path take it again without blocking.
        synchronized (lock) {
            statusText = "";
            RecordStore store = null;
            // The partner code is read before the store is opened, so it is set even when the
            // store is missing or unreadable.
            Sudoku.partnerCode = OnlineService.readPartnerId();
            statusText = "partner code loaded";
            try {
                // With createIfNecessary false, openRecordStore throws when the store does not
                // exist, so a first run reaches the catch, which creates the store through
                // saveData(true).
                if ((store = RecordStore.openRecordStore(OnlineService.gameCode, false)) != null) {
                    statusText = "RMS exists. Opened";
                    // Record ids follow the add order fixed in saveData. A missing record makes
                    // getRecord throw, and an empty one returns null whose length then throws, so
                    // either way the catch rebuilds the store.
                    byte[] nameRecord = store.getRecord(1);
                    byte[] passwordRecord = store.getRecord(2);
                    byte[] emailRecord = store.getRecord(3);
                    byte[] phoneRecord = store.getRecord(4);
                    byte[] flagsRecord = store.getRecord(5);
                    byte[] boardRecord = store.getRecord(6);
                    byte[] idRecord = store.getRecord(7);
                    byte[] dateRecord = store.getRecord(8);
                    byte[] statesRecord = store.getRecord(9);
                    byte[] settingsRecord = store.getRecord(10);
                    byte[] submittedIdRecord0 = store.getRecord(11);
                    byte[] submittedIdRecord1 = store.getRecord(12);
                    byte[] submittedIdRecord2 = store.getRecord(13);
                    statusText = "Data reading finished";
                    OnlineService.parseGrid(boardRecord);
                    idText = "";
                    // Each byte becomes one char. A cast from a negative byte sign-extends, so
                    // only bytes below 128 read back as the characters saveData wrote.
                    for (int i = 0; i < idRecord.length; i++) {
                        idText = new StringBuffer().append(idText).append((char) idRecord[i]).toString();
                    }
                    dateText = "";
                    for (int i = 0; i < dateRecord.length; i++) {
                        dateText = new StringBuffer().append(dateText).append((char) dateRecord[i]).toString();
                    }
                    submittedIds[0] = "";
                    for (int i = 0; i < submittedIdRecord0.length; i++) {
                        submittedIds[0] = new StringBuffer().append(submittedIds[0]).append((char) submittedIdRecord0[i]).toString();
                    }
                    submittedIds[1] = "";
                    for (int i = 0; i < submittedIdRecord1.length; i++) {
                        submittedIds[1] = new StringBuffer().append(submittedIds[1]).append((char) submittedIdRecord1[i]).toString();
                    }
                    submittedIds[2] = "";
                    for (int i = 0; i < submittedIdRecord2.length; i++) {
                        submittedIds[2] = new StringBuffer().append(submittedIds[2]).append((char) submittedIdRecord2[i]).toString();
                    }
                    // Reads in the order saveData writes: the outer loop walks the second index,
                    // the screen row, and the inner the first, the column, so each group of nine
                    // bytes is one row from left to right.
                    int index = 0;
                    for (int x = 0; x < cellStates.length; x++) {
                        for (int y = 0; y < cellStates[0].length; y++) {
                            cellStates[y][x] = statesRecord[index];
                            index++;
                        }
                    }
                    // The nine settings bytes are colour, difficulty, language, puzzle kind, hint,
                    // candidate mode, highlight, number theme and month, in the order saveData
                    // writes them.
                    colorTheme = settingsRecord[0];
                    difficulty = settingsRecord[1];
                    languageIndex = settingsRecord[2];
                    // Kind byte 0 sets only customPuzzle and leaves useIdFormat as it was; 1 sets
                    // useIdFormat without touching customPuzzle; any other value clears both,
                    // which the title shows as a daily puzzle.
                    if (settingsRecord[3] == 0) {
                        customPuzzle = true;
                    } else if (settingsRecord[3] == 1) {
                        useIdFormat = true;
                    } else {
                        useIdFormat = false;
                        customPuzzle = false;
                    }
                    showHint = settingsRecord[4] == 1;
                    candidateMode = settingsRecord[5];
                    highlightPeers = settingsRecord[6] == 1;
                    numberTheme = settingsRecord[7];
                    monthIndex = settingsRecord[8];
                    statusText = "TextFields filling";
                    // Each text record fills both the saved copy and the edit buffer. A record
                    // longer than its 16, 9, 51 or 19-char buffer throws
                    // ArrayIndexOutOfBoundsException and lands in the recovery path.
                    for (int i = 0; i < nameRecord.length; i++) {
                        savedName[i] = fieldBuffers[nameField][i] = (char) nameRecord[i];
                    }
                    for (int i = 0; i < passwordRecord.length; i++) {
                        savedPassword[i] = fieldBuffers[passwordField][i] = (char) passwordRecord[i];
                    }
                    // The confirm row also gets the stored password, so a reopened registration
                    // form has matching passwords.
                    for (int i = 0; i < passwordRecord.length; i++) {
                        fieldBuffers[confirmField][i] = (char) passwordRecord[i];
                    }
                    for (int i = 0; i < emailRecord.length; i++) {
                        savedEmail[i] = fieldBuffers[emailField][i] = (char) emailRecord[i];
                    }
                    for (int i = 0; i < phoneRecord.length; i++) {
                        savedPhone[i] = fieldBuffers[phoneField][i] = (char) phoneRecord[i];
                    }
                    // Flag bytes 0 and 1 become the check box characters; any value but 1 reads as
                    // unchecked.
                    char smsFlag = flagsRecord[0] == 1 ? '1' : '0';
                    fieldBuffers[smsField][0] = smsFlag;
                    savedSmsFlag = smsFlag;
                    char mailFlag = flagsRecord[1] == 1 ? '1' : '0';
                    fieldBuffers[mailField][0] = mailFlag;
                    savedMailFlag = mailFlag;
                    registered = flagsRecord[2] != 0;
                    statusText = "loadData(finished";
                } else {
                    saveData(true);
                }
            } catch (Exception e) {
                // Recovery: the store is dropped and recreated, so whatever could not be read is
                // replaced by the defaults still held in the static fields. An open store cannot
                // be deleted, so it is closed first.
                try {
                    store.closeRecordStore();
                } catch (Exception closeError) {}
                deleteData();
                saveData(true);
            } finally {
                try {
                    // store is still null when opening failed; the resulting exception is
                    // swallowed here. refreshStrings and the gc call below still run.
                    store.closeRecordStore();
                } catch (Exception e) {}
                try {
                    OnlineService.refreshStrings();
                } catch (Exception e) {}
                System.gc();
            }
        }
    }

    /**
     * Removes the whole store. deleteRecordStore throws when the store is missing or still open,
     * and the trace is only printed.
     */
    static void deleteData() {
        synchronized (lock) {
            statusText = "RMS deleting";
            try {
                RecordStore.deleteRecordStore(OnlineService.gameCode);
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes all records; {@code create} adds them to a new store, otherwise they are overwritten.
     */
    static void saveData(boolean create) {
        synchronized (lock) {
            RecordStore store = null;
            statusText = "Data saving";
            try {
                // createIfNecessary is true, so a missing store is created empty. With create
                // false, setRecord on that empty store throws for id 1, the catch only prints it,
                // and the next loadData finds no records and rebuilds the store.
                store = RecordStore.openRecordStore(OnlineService.gameCode, true);
                statusText = "rs opened";
                // boardText collects 81 digits in reading order: the outer loop walks the screen
                // row and the inner the column, so board[y][x] with these names starts
                // board[0][0], board[1][0], board[2][0]. Each value is 0 to 9, so each cell is one
                // character.
                String boardText = "";
                int index = 0;
                byte[] states = new byte[81];
                for (int x = 0; x < board.length; x++) {
                    for (int y = 0; y < board.length; y++) {
                        boardText = new StringBuffer().append(boardText).append(board[y][x]).toString();
                        states[index] = (byte) cellStates[y][x];
                        index++;
                    }
                }
                statusText = "reading textfields";
                byte[] nameBytes = new byte[savedName.length];
                byte[] passwordBytes = new byte[savedPassword.length];
                byte[] emailBytes = new byte[savedEmail.length];
                byte[] phoneBytes = new byte[savedPhone.length];
                byte[] flags = new byte[3];
                // Each char is cast to byte, so only its low 8 bits reach the record. The full
                // buffer length is written, trailing '\0' slots included: 16, 9, 51 and 19 bytes.
                for (int i = 0; i < nameBytes.length; i++) {
                    nameBytes[i] = (byte) savedName[i];
                }
                for (int i = 0; i < passwordBytes.length; i++) {
                    passwordBytes[i] = (byte) savedPassword[i];
                }
                for (int i = 0; i < emailBytes.length; i++) {
                    emailBytes[i] = (byte) savedEmail[i];
                }
                for (int i = 0; i < phoneBytes.length; i++) {
                    phoneBytes[i] = (byte) savedPhone[i];
                }
                flags[0] = savedSmsFlag == '0' ? (byte) 0 : (byte) 1;
                flags[1] = savedMailFlag == '0' ? (byte) 0 : (byte) 1;
                flags[2] = registered ? (byte) 1 : (byte) 0;
                statusText = "preparing data";
                byte[] boardBytes = boardText.getBytes();
                byte[] idBytes = idText.getBytes();
                byte[] dateBytes = dateText.getBytes();
                byte[] submittedIdBytes0 = submittedIds[0].getBytes();
                byte[] submittedIdBytes1 = submittedIds[1].getBytes();
                byte[] submittedIdBytes2 = submittedIds[2].getBytes();
                byte[] settings = new byte[9];
                settings[0] = (byte) colorTheme;
                settings[1] = (byte) difficulty;
                settings[2] = (byte) languageIndex;
                // Kind is stored as 0 custom, 1 id format and 2 daily; customPuzzle takes
                // precedence when both flags are set.
                if (customPuzzle) {
                    settings[3] = 0;
                } else if (useIdFormat) {
                    settings[3] = 1;
                } else {
                    settings[3] = 2;
                }
                settings[4] = showHint ? (byte) 1 : (byte) 0;
                settings[5] = (byte) candidateMode;
                settings[6] = highlightPeers ? (byte) 1 : (byte) 0;
                settings[7] = (byte) numberTheme;
                settings[8] = (byte) monthIndex;
                // On a new store addRecord hands out ids 1, 2, 3 and so on in call order, so this
                // sequence fixes the ids that loadData and the setRecord branch depend on. The ids
                // are 1 name, 2 password, 3 e-mail, 4 phone, 5 flags, 6 board, 7 id, 8 date, 9
                // states, 10 settings and 11 to 13 the submitted ids. Reordering or inserting a record
                // here shifts every later id. This branch must only run on an empty store.
                if (create) {
                    // Creating clears registration: registered and its flag byte are both zeroed
                    // before the records are added, so a newly built store starts unregistered.
                    registered = false;
                    flags[2] = 0;
                    store.addRecord(nameBytes, 0, nameBytes.length);
                    store.addRecord(passwordBytes, 0, passwordBytes.length);
                    store.addRecord(emailBytes, 0, emailBytes.length);
                    store.addRecord(phoneBytes, 0, phoneBytes.length);
                    store.addRecord(flags, 0, flags.length);
                    store.addRecord(boardBytes, 0, boardBytes.length);
                    store.addRecord(idBytes, 0, idBytes.length);
                    store.addRecord(dateBytes, 0, dateBytes.length);
                    store.addRecord(states, 0, states.length);
                    store.addRecord(settings, 0, settings.length);
                    store.addRecord(submittedIdBytes0, 0, submittedIdBytes0.length);
                    store.addRecord(submittedIdBytes1, 0, submittedIdBytes1.length);
                    store.addRecord(submittedIdBytes2, 0, submittedIdBytes2.length);
                } else {
                    store.setRecord(1, nameBytes, 0, nameBytes.length);
                    store.setRecord(2, passwordBytes, 0, passwordBytes.length);
                    store.setRecord(3, emailBytes, 0, emailBytes.length);
                    store.setRecord(4, phoneBytes, 0, phoneBytes.length);
                    store.setRecord(5, flags, 0, flags.length);
                    store.setRecord(6, boardBytes, 0, boardBytes.length);
                    store.setRecord(7, idBytes, 0, idBytes.length);
                    store.setRecord(8, dateBytes, 0, dateBytes.length);
                    store.setRecord(9, states, 0, states.length);
                    store.setRecord(10, settings, 0, settings.length);
                    store.setRecord(11, submittedIdBytes0, 0, submittedIdBytes0.length);
                    store.setRecord(12, submittedIdBytes1, 0, submittedIdBytes1.length);
                    store.setRecord(13, submittedIdBytes2, 0, submittedIdBytes2.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {}
                System.gc();
            }
        }
    }

    /**
     * Draws the language selection list.
     */
    final void drawLanguageMenu(Graphics graphics) {
        // Box width steps with the raw screen width: above 208 px it is 180, above 128 px 140,
        // else 100, so 176 and 208 px screens both get 140.
        int boxWidth = 100;
        if (screenWidth > 208) {
            boxWidth = 180;
        } else if (screenWidth > 128) {
            boxWidth = 140;
        }
        // The height fits every language, counted as font height plus rowSpacing per row plus one
        // extra rowSpacing. With 10 languages, a 10 px font and spacing 6 that is 10 * 16 + 6 =
        // 166 px, centred vertically.
        int boxHeight = LocalizedStrings.languageNames.length * (FontUtil.height(0) + rowSpacing) + rowSpacing;
        languageTopRow = 0;
        // A background-coloured rectangle one pixel larger on each side lies under the dark
        // outline drawn next.
        graphics.setColor(OnlineService.backgroundColors[colorTheme]);
        graphics.fillRect(screenWidth / 2 - boxWidth / 2 - 1, (screenHeight - boxHeight) / 2 - 1, boxWidth + 2, boxHeight + 2);
        graphics.setColor(OnlineService.darkColors[colorTheme]);
        graphics.drawRect(screenWidth / 2 - boxWidth / 2, (screenHeight - boxHeight) / 2, boxWidth, boxHeight - 1);
        // The highlight bar starts rowSpacing / 2 above its row's text and is font height plus two
        // half spacings minus 2 tall. With a 10 px font and spacing 6, row 2 text is at top + 39
        // and the bar spans top + 36 to top + 50.
        graphics.setColor(OnlineService.highlightColors[colorTheme]);
        graphics.fillRect(screenWidth / 2 - boxWidth / 2 + 2, (screenHeight - boxHeight) / 2 + rowSpacing
                + (languageCursor - languageTopRow) * (FontUtil.height(0) + rowSpacing) - rowSpacing / 2 + 1, boxWidth - 4,
                FontUtil.height(0) + rowSpacing / 2 + rowSpacing / 2 - 2);
        // Draws languageRowCount rows from languageTopRow. The BoardCanvas constructor caps
        // languageRowCount at the number of languages, so the indices stay in range while
        // languageTopRow is 0.
        for (int row = languageTopRow; row < languageTopRow + languageRowCount; row++) {
            FontUtil.drawString(LocalizedStrings.languageNames[row], screenWidth / 2,
                    (screenHeight - boxHeight) / 2 + rowSpacing + (row - languageTopRow) * (FontUtil.height(0) + rowSpacing) + 1,
                    graphics, 0, Graphics.HCENTER);
        }
    }

    /**
     * keyPressed also calls this whenever player 0 is not STARTED, so with music on a key press
     * restarts a stopped tune.
     */
    private void playMusic() {
        if (soundOn) {
            soundPlayer.play(0);
        }
    }

    /**
     * Canvas that draws every screen and handles key input.
     */
    protected final class BoardCanvas extends Canvas implements Runnable {

        /**
         * Snaps the width to a layout: 240 and above gives 240, 208 to 239 gives 208, anything
         * narrower 176. For example, 220 becomes 208 and 128 becomes 176.
         */
        private BoardCanvas() {
            setFullScreenMode(true);
            screenWidth = getWidth();
            screenWidth = screenWidth >= 240 ? 240 : screenWidth >= 208 ? 208 : 176;
            if (languageRowCount > LocalizedStrings.languageNames.length) {
                languageRowCount = LocalizedStrings.languageNames.length;
            }
        }

        /**
         * Used length of a registration row, bounded by that row's limit through usedLength.
         */
        protected final int fieldUsedLength(int field) {
            return usedLength(fieldBuffers[field], fieldLengths[field]);
        }

        /**
         * Counts up to the last non-'\0' char, so '\0' holes inside the text are counted. When
         * that count exceeds maxLength it returns the last index instead, one less. Example: a
         * 16-slot name buffer with all 16 set and limit 15 gives 15, "ab" gives 2, an empty buffer
         * gives 0.
         */
        private int usedLength(char[] chars, int maxLength) {
            int last;
            for (last = chars.length - 1; last >= 0 && chars[last] == '\0'; last--) {}
            if (last > 0 && last + 1 > maxLength) {
                return last;
            }
            return last + 1;
        }

        /**
         * Handles one key by priority: the splash ignores it, an open message only closes, then
         * come the language list and dismissable dialogs, and finally either the per-screen
         * handling or, for soft keys, the menu toggle at the end. Most branches end with
         * repaintCanvas, so the new state is painted before the call returns.
         */
        protected final void keyPressed(int keyCode) {
            if (splashShowing) {
                return;
            }
            if (messageOpen) {
                messageOpen = false;
                repaintCanvas();
                return;
            }
            // With music on, a key press restarts player 0 when it is not in the STARTED state.
            if (soundOn && soundPlayer.players[0].getState() != Player.STARTED) {
                playMusic();
            }
            if (languageMenuOpen) {
                // Keypad 2, 8, 4, 6 and 5 act as up, down, left, right and fire throughout, for
                // phones without a navigation key.
                if (getGameAction(keyCode) == DOWN || keyCode == KEY_NUM8) {
                    if (languageCursor < LocalizedStrings.languageNames.length - 1) {
                        languageCursor++;
                    }
                    // Scrolls the list so the cursor stays within the languageRowCount visible rows.
                    if (languageCursor - languageRowCount >= languageTopRow) {
                        languageTopRow = languageCursor - languageRowCount + 1;
                    }
                } else if (getGameAction(keyCode) == UP || keyCode == KEY_NUM2) {
                    if (languageCursor > 0) {
                        languageCursor--;
                    }
                    if (languageCursor < languageTopRow) {
                        languageTopRow = languageCursor;
                    }
                } else if (getGameAction(keyCode) == FIRE || keyCode == leftSoftKey || keyCode == leftSoftKey2
                        || keyCode == rightSoftKey || keyCode == rightSoftKey2 || keyCode == KEY_NUM5) {
                    languageMenuOpen = false;
                    languageIndex = languageCursor;
                    // The chosen language is clamped to the list before refreshStrings reloads the
                    // texts for it.
                    if (languageIndex > LocalizedStrings.languageNames.length - 1) {
                        languageIndex = 0;
                    }
                    OnlineService.refreshStrings();
                }
                repaintCanvas();
                return;
            }
            // Any key closes a dialog and is consumed, except the please-wait and
            // wrong-partner-code dialogs, which keys cannot dismiss.
            if (dialogLines[0].length() > 1 && dialogLines != LocalizedStrings.pleaseWaitMessages[languageIndex]
                    && dialogLines != LocalizedStrings.wrongPartnerCodeLabels) {
                dialogLines = LocalizedStrings.emptyStringLabels;
                repaintCanvas();
                return;
            }
            // A status help text is cleared by any key, and the key still takes effect below.
            if (statusLines[0].length() > 1) {
                statusLines = LocalizedStrings.emptyStringLabels;
            }
            // All keys but the four soft-key codes are handled in this branch; soft keys skip to
            // the menu toggle at the end.
            if (keyCode != leftSoftKey && keyCode != leftSoftKey2 && keyCode != rightSoftKey && keyCode != rightSoftKey2) {
                if (!aboutOpen && !controlsOpen && !rulesOpen) {
                    // On the score screen Left and Right load the previous or next month, wrapping
                    // 1 to 12 and 12 to 1; any other key closes the screen.
                    if (scoresOpen) {
                        if (getGameAction(keyCode) == LEFT) {
                            // The loading dialog is painted before the fetch because repaintCanvas
                            // waits for paint. A non-numeric monthText or yearText throws before
                            // fetchScores, and the catch skips the fetch; the parsed year is not
                            // used further here.
                            dialogLines = LocalizedStrings.loadingMessages[languageIndex];
                            repaintCanvas();
                            try {
                                int month = Integer.parseInt(monthText);
                                Integer.parseInt(yearText);
                                if (--month < 1) {
                                    month = 12;
                                }
                                OnlineService.fetchScores(month);
                            } catch (Exception e) {}
                            // After the resets only scoresOpen is set, so the score screen alone
                            // stays open.
                            scoresOpen = false;
                            rulesOpen = false;
                            controlsOpen = false;
                            aboutOpen = false;
                            sendToFriendOpen = false;
                            registrationOpen = false;
                            menuBarOpen = false;
                            scoresOpen = true;
                            repaintCanvas();
                            return;
                        }
                        if (getGameAction(keyCode) == RIGHT) {
                            dialogLines = LocalizedStrings.loadingMessages[languageIndex];
                            repaintCanvas();
                            try {
                                int month = Integer.parseInt(monthText);
                                Integer.parseInt(yearText);
                                if (++month > 12) {
                                    month = 1;
                                }
                                OnlineService.fetchScores(month);
                            } catch (Exception e) {}
                            scoresOpen = false;
                            rulesOpen = false;
                            controlsOpen = false;
                            aboutOpen = false;
                            sendToFriendOpen = false;
                            registrationOpen = false;
                            menuBarOpen = false;
                            scoresOpen = true;
                            repaintCanvas();
                            return;
                        }
                        // Other keys close the scores and return without repainting.
                        scoresOpen = false;
                        return;
                    }
                } else {
                    // Text screens scroll with up and down, any other key closes them
                    if (getGameAction(keyCode) == DOWN) {
                        // Down scrolls only while the text's end, scrollPosition plus scrollLength
                        // lines, is still below screenHeight - 50. Each step is one font height
                        // plus lineSpacing, 13 px for a 10 px font.
                        if (scrollPosition + scrollLength * (FontUtil.height(0) + lineSpacing) > screenHeight - 50) {
                            scrollPosition = scrollPosition - lineSpacing - FontUtil.height(0);
                        }
                    } else if (getGameAction(keyCode) == UP) {
                        // Up stops at the start position titleBarHeight + 8.
                        scrollPosition = scrollPosition + lineSpacing + FontUtil.height(0);
                        if (scrollPosition > titleBarHeight + 8) {
                            scrollPosition = titleBarHeight + 8;
                        }
                    } else {
                        rulesOpen = false;
                        controlsOpen = false;
                        aboutOpen = false;
                    }
                    repaintCanvas();
                }
                if (menuBarOpen) {
                    // Right-to-left layout swaps left and right
                    if (languageIndex == LocalizedStrings.lastLanguageIndex) {
                        if (getGameAction(keyCode) == LEFT || keyCode == KEY_NUM4) {
                            keyCode = KEY_NUM6;
                        } else if (getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM6) {
                            keyCode = KEY_NUM4;
                        }
                    }
                    // Up and Down move within the column; on the hardest level they step over row
                    // 2 of column 1, the hint item.
                    if (getGameAction(keyCode) == UP || keyCode == KEY_NUM2) {
                        menuRow--;
                        if (difficulty == 2 && menuColumn == 1 && menuRow == 2) {
                            menuRow--;
                        }
                        // Only the lower bound is enforced here; a row past the end of a shorter
                        // column after Left or Right is clamped by paint.
                        if (menuRow < 0) {
                            menuRow = 0;
                        }
                        // Rows 2 to 4 of column 1 show their help text in the status bar whenever
                        // the cursor lands on them.
                        if (menuColumn == 1) {
                            if (menuRow == 2) {
                                statusLines = LocalizedStrings.markEasiestHelp[languageIndex];
                            } else if (menuRow == 3) {
                                statusLines = LocalizedStrings.showPossibleNumbersHelp[languageIndex];
                            } else if (menuRow == 4) {
                                statusLines = LocalizedStrings.highlightHelp[languageIndex];
                            }
                        }
                        repaint();
                        serviceRepaints();
                    } else if (getGameAction(keyCode) == DOWN || keyCode == KEY_NUM8) {
                        menuRow++;
                        if (difficulty == 2 && menuColumn == 1 && menuRow == 2) {
                            menuRow++;
                        }
                        if (menuRow > OnlineService.menuItems[menuColumn].length - 1) {
                            menuRow = OnlineService.menuItems[menuColumn].length - 1;
                        }
                        if (menuColumn == 1) {
                            if (menuRow == 2) {
                                statusLines = LocalizedStrings.markEasiestHelp[languageIndex];
                            } else if (menuRow == 3) {
                                statusLines = LocalizedStrings.showPossibleNumbersHelp[languageIndex];
                            } else if (menuRow == 4) {
                                statusLines = LocalizedStrings.highlightHelp[languageIndex];
                            }
                        }
                        repaint();
                        serviceRepaints();
                    } else if (getGameAction(keyCode) == LEFT || keyCode == KEY_NUM4) {
                        if (menuColumn > 0) {
                            menuColumn--;
                        }
                        if (menuColumn == 1) {
                            if (menuRow == 2) {
                                statusLines = LocalizedStrings.markEasiestHelp[languageIndex];
                            } else if (menuRow == 3) {
                                statusLines = LocalizedStrings.showPossibleNumbersHelp[languageIndex];
                            } else if (menuRow == 4) {
                                statusLines = LocalizedStrings.highlightHelp[languageIndex];
                            }
                        }
                        repaint();
                        serviceRepaints();
                    } else if (getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM6) {
                        if (menuColumn < OnlineService.menuTitles.length - 1) {
                            menuColumn++;
                        }
                        if (menuColumn == 1) {
                            if (menuRow == 2) {
                                statusLines = LocalizedStrings.markEasiestHelp[languageIndex];
                            } else if (menuRow == 3) {
                                statusLines = LocalizedStrings.showPossibleNumbersHelp[languageIndex];
                            } else if (menuRow == 4) {
                                statusLines = LocalizedStrings.highlightHelp[languageIndex];
                            }
                        }
                        repaint();
                        serviceRepaints();
                    } else if (getGameAction(keyCode) == FIRE || keyCode == KEY_NUM5) {
                        // Fire runs the highlighted item: column 0 starts games, shows scores and
                        // exits, column 1 changes settings and opens registration, and column 2
                        // opens the help, more-games and Send to a Friend screens.
                        if (menuColumn == 0) {
                            switch (menuRow) {
                                case 0:
                                    // Starting a puzzle clears debugMode and stops the input
                                    // thread before the fetch.
                                    debugMode = false;
                                    stopInputThread();
                                    try {
                                        // A quick game picks a random difficulty, stored before
                                        // fetchPuzzle so the title shows it.
                                        difficulty = Math.abs(random.nextInt()) % 3;
                                        OnlineService.fetchPuzzle(0, difficulty);
                                    } catch (Exception e) {}
                                    repaintCanvas();
                                    break;
                                case 1:
                                    // Items 1 to 3 require registration; otherwise the
                                    // registration screen opens with a please-register dialog and
                                    // the menu cursor moves to the register item, column 1 row 1.
                                    if (registered) {
                                        debugMode = false;
                                        stopInputThread();
                                        try {
                                            // Items 1, 2 and 3 pass 0, 1 and 2 as the second
                                            // argument, the same slot through which the quick game
                                            // passes its difficulty.
                                            OnlineService.fetchPuzzle(1, 0);
                                        } catch (Exception e) {}
                                    } else {
                                        dialogLines = LocalizedStrings.pleaseRegisterMessages[languageIndex];
                                        menuColumn = 1;
                                        menuRow = 1;
                                        scoresOpen = false;
                                        rulesOpen = false;
                                        controlsOpen = false;
                                        aboutOpen = false;
                                        sendToFriendOpen = false;
                                        menuBarOpen = false;
                                        registrationOpen = true;
                                        // Opening a text-entry screen resets blink and multi-tap,
                                        // puts the cursor after the name text and starts the input
                                        // thread that blinks it.
                                        tick = 0;
                                        multiTapIndex = 0;
                                        cursorPosition = fieldUsedLength(0);
                                        focusRow = 0;
                                        startInputThread();
                                    }
                                    repaintCanvas();
                                    break;
                                case 2:
                                    if (registered) {
                                        debugMode = false;
                                        stopInputThread();
                                        try {
                                            OnlineService.fetchPuzzle(2, 1);
                                        } catch (Exception e) {}
                                    } else {
                                        dialogLines = LocalizedStrings.pleaseRegisterMessages[languageIndex];
                                        menuColumn = 1;
                                        menuRow = 1;
                                        scoresOpen = false;
                                        rulesOpen = false;
                                        controlsOpen = false;
                                        aboutOpen = false;
                                        sendToFriendOpen = false;
                                        menuBarOpen = false;
                                        registrationOpen = true;
                                        tick = 0;
                                        multiTapIndex = 0;
                                        cursorPosition = fieldUsedLength(0);
                                        focusRow = 0;
                                        startInputThread();
                                    }
                                    repaintCanvas();
                                    break;
                                case 3:
                                    if (registered) {
                                        debugMode = false;
                                        stopInputThread();
                                        try {
                                            OnlineService.fetchPuzzle(3, 2);
                                            // The hard puzzle turns the hint off and relabels its
                                            // menu item to match, but only when fetchPuzzle
                                            // returned without throwing.
                                            showHint = false;
                                            OnlineService.menuItems[1][2] = LocalizedStrings.easiestCellOffLabels[languageIndex];
                                        } catch (Exception e) {}
                                    } else {
                                        dialogLines = LocalizedStrings.pleaseRegisterMessages[languageIndex];
                                        menuColumn = 1;
                                        menuRow = 1;
                                        scoresOpen = false;
                                        rulesOpen = false;
                                        controlsOpen = false;
                                        aboutOpen = false;
                                        sendToFriendOpen = false;
                                        menuBarOpen = false;
                                        registrationOpen = true;
                                        tick = 0;
                                        multiTapIndex = 0;
                                        cursorPosition = fieldUsedLength(0);
                                        focusRow = 0;
                                        startInputThread();
                                    }
                                    repaintCanvas();
                                    break;
                                case 4:
                                    // Empty board for entering an own puzzle
                                    stopInputThread();
                                    undoCount = 0;
                                    for (int x = 0; x < board.length; x++) {
                                        for (int y = 0; y < board[0].length; y++) {
                                            board[x][y] = 0;
                                            cellStates[x][y] = 0;
                                        }
                                    }
                                    selX = OnlineService.activeGridX[0];
                                    selY = OnlineService.activeGridY[0];
                                    scoresOpen = false;
                                    rulesOpen = false;
                                    controlsOpen = false;
                                    aboutOpen = false;
                                    menuBarOpen = false;
                                    sendToFriendOpen = false;
                                    registrationOpen = false;
                                    useIdFormat = false;
                                    customPuzzle = true;
                                    dialogLines = LocalizedStrings.emptyStringLabels;
                                    repaintCanvas();
                                    break;
                                case 5:
                                    dialogLines = LocalizedStrings.loadingMessages[languageIndex];
                                    repaintCanvas();
                                    try {
                                        OnlineService.fetchCurrentScores();
                                    } catch (Exception e) {}
                                    scoresOpen = false;
                                    rulesOpen = false;
                                    controlsOpen = false;
                                    aboutOpen = false;
                                    sendToFriendOpen = false;
                                    registrationOpen = false;
                                    menuBarOpen = false;
                                    scoresOpen = true;
                                    repaintCanvas();
                                    break;
                                case 6:
                                    stopInputThread();
                                    // Exit overwrites the stored records first; exit itself runs
                                    // at the end of this key press through exitRequested.
                                    saveData(false);
                                    exitRequested = true;
                                    break;
                                default:
                                    break;
                            }
                        } else if (menuColumn == 1) {
                            switch (menuRow) {
                                case 0:
                                    // Colour themes cycle through the length of backgroundColors,
                                    // and the label, font colours and both theme images follow. An
                                    // image that fails to load keeps the previous one, because the
                                    // exception is ignored.
                                    colorTheme++;
                                    if (colorTheme > OnlineService.backgroundColors.length - 1) {
                                        colorTheme = 0;
                                    }
                                    OnlineService.menuItems[menuColumn][menuRow] = OnlineService.colorSchemeLabels[colorTheme];
                                    FontUtil.setColorTheme(colorTheme);
                                    try {
                                        backgroundImage = Image.createImage(new StringBuffer().append("/")
                                                .append(colorTheme).append(".png").toString());
                                        cellImage = Image.createImage(new StringBuffer().append("/")
                                                .append(sizeFolder).append("/").append(colorTheme)
                                                .append(".png").toString());
                                    } catch (Exception e) {}
                                    repaint();
                                    serviceRepaints();
                                    break;
                                case 1:
                                    // When registration is closed this opens it; otherwise the
                                    // item only relabels itself as Register or User profile
                                    // according to registered and closes every screen.
                                    if (!registrationOpen) {
                                        scoresOpen = false;
                                        rulesOpen = false;
                                        controlsOpen = false;
                                        aboutOpen = false;
                                        sendToFriendOpen = false;
                                        menuBarOpen = false;
                                        registrationOpen = true;
                                        tick = 0;
                                        multiTapIndex = 0;
                                        cursorPosition = fieldUsedLength(0);
                                        focusRow = 0;
                                        startInputThread();
                                        break;
                                    }
                                    OnlineService.menuItems[menuColumn][menuRow] =
                                            (registered ? LocalizedStrings.userProfileLabels : LocalizedStrings.registerLabels)[languageIndex];
                                    scoresOpen = false;
                                    rulesOpen = false;
                                    controlsOpen = false;
                                    aboutOpen = false;
                                    sendToFriendOpen = false;
                                    menuBarOpen = false;
                                    registrationOpen = false;
                                    repaintCanvas();
                                    break;
                                case 2:
                                    showHint = !showHint;
                                    OnlineService.menuItems[menuColumn][menuRow] =
                                            (showHint ? LocalizedStrings.easiestCellOnLabels : LocalizedStrings.easiestCellOffLabels)[languageIndex];
                                    repaintCanvas();
                                    break;
                                case 3:
                                    // Candidate display cycles 0, 1, 2 and back to 0, with the
                                    // off, selected-cell and all labels.
                                    candidateMode++;
                                    if (candidateMode > 2) {
                                        candidateMode = 0;
                                    }
                                    String[] candidateLabels;
                                    if (candidateMode == 2) {
                                        candidateLabels = LocalizedStrings.possibleNumbersAllLabels;
                                    } else if (candidateMode == 1) {
                                        candidateLabels = LocalizedStrings.possibleNumbersCellLabels;
                                    } else {
                                        candidateLabels = LocalizedStrings.possibleNumbersOffLabels;
                                    }
                                    OnlineService.menuItems[menuColumn][menuRow] = candidateLabels[languageIndex];
                                    repaintCanvas();
                                    break;
                                case 4:
                                    highlightPeers = !highlightPeers;
                                    OnlineService.menuItems[menuColumn][menuRow] =
                                            (highlightPeers ? LocalizedStrings.highlightOnLabels : LocalizedStrings.highlightOffLabels)[languageIndex];
                                    repaintCanvas();
                                    break;
                                case 5:
                                    // Number themes cycle 0, 1, 2; OnlineService.loadNumberImages
                                    // reloads the digit sprite for the new one.
                                    numberTheme++;
                                    if (numberTheme > 2) {
                                        numberTheme = 0;
                                    }
                                    OnlineService.loadNumberImages();
                                    repaintCanvas();
                                    break;
                                case 6:
                                    // Opening the language list closes the menu bar; the list then
                                    // takes all keys until Fire, key 5 or a soft key confirms.
                                    languageMenuOpen = true;
                                    menuBarOpen = false;
                                    repaintCanvas();
                                    break;
                                case 7:
                                    // The music item toggles soundOn, relabels itself and starts
                                    // or stops the player to match.
                                    soundOn = !soundOn;
                                    if (soundOn) {
                                        OnlineService.menuItems[menuColumn][menuRow] = LocalizedStrings.musicOnLabels[languageIndex];
                                        playMusic();
                                        repaintCanvas();
                                        break;
                                    }
                                    OnlineService.menuItems[menuColumn][menuRow] = LocalizedStrings.musicOffLabels[languageIndex];
                                    soundPlayer.stop();
                                    repaintCanvas();
                                    break;
                                default:
                                    break;
                            }
                        } else if (menuColumn == 2) {
                            // Every help-column action stops the input thread first. paint starts
                            // it again when the registration or Send to a Friend screen is open.
                            stopInputThread();
                            switch (menuRow) {
                                case 0:
                                    rulesOpen = true;
                                    scoresOpen = false;
                                    controlsOpen = false;
                                    aboutOpen = false;
                                    menuBarOpen = false;
                                    scrollPosition = titleBarHeight + 8;
                                    repaintCanvas();
                                    break;
                                case 1:
                                    controlsOpen = true;
                                    scoresOpen = false;
                                    rulesOpen = false;
                                    aboutOpen = false;
                                    menuBarOpen = false;
                                    scrollPosition = titleBarHeight + 8;
                                    repaintCanvas();
                                    break;
                                case 2:
                                    aboutOpen = true;
                                    scoresOpen = false;
                                    rulesOpen = false;
                                    controlsOpen = false;
                                    menuBarOpen = false;
                                    scrollPosition = titleBarHeight + 8;
                                    repaintCanvas();
                                    break;
                                case 3:
                                    // More games toggles: opening closes the other screens and
                                    // fetches the current page, closing restores the item label.
                                    moreGamesOpen = !moreGamesOpen;
                                    menuBarOpen = false;
                                    if (moreGamesOpen) {
                                        scoresOpen = false;
                                        rulesOpen = false;
                                        controlsOpen = false;
                                        aboutOpen = false;
                                        sendToFriendOpen = false;
                                        registrationOpen = false;
                                        menuBarOpen = false;
                                        OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                                        break;
                                    }
                                    OnlineService.menuItems[menuColumn][menuRow] = LocalizedStrings.moreGamesLabels[languageIndex];
                                    repaintCanvas();
                                    break;
                                case 4:
                                    // Send to a Friend toggles. Opening puts the cursor at the end
                                    // of the number, limited to index 25, the last one the keys
                                    // write.
                                    if (!sendToFriendOpen) {
                                        sendToFriendOpen = true;
                                        scoresOpen = false;
                                        rulesOpen = false;
                                        controlsOpen = false;
                                        aboutOpen = false;
                                        registrationOpen = false;
                                        menuBarOpen = false;
                                        tick = 0;
                                        multiTapIndex = 0;
                                        cursorPosition = usedLength(friendNumber, friendNumber.length - 2);
                                        focusRow = 0;
                                        startInputThread();
                                        break;
                                    }
                                    sendToFriendOpen = false;
                                    scoresOpen = false;
                                    rulesOpen = false;
                                    controlsOpen = false;
                                    aboutOpen = false;
                                    registrationOpen = false;
                                    menuBarOpen = false;
                                    repaintCanvas();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else if (moreGamesOpen) {
                    // Keys '1' to '5' jump straight to a page. Left and right step within 1 to 5.
                    // The page reloads only when it actually changes.
                    if (keyCode == KEY_NUM1 && moreGamesPage != 1) {
                        moreGamesPage = 1;
                        OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                    } else if (keyCode == KEY_NUM2 && moreGamesPage != 2) {
                        moreGamesPage = 2;
                        OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                    } else if (keyCode == KEY_NUM3 && moreGamesPage != 3) {
                        moreGamesPage = 3;
                        OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                    } else if (keyCode == KEY_NUM4 && moreGamesPage != 4) {
                        moreGamesPage = 4;
                        OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                    } else if (keyCode == KEY_NUM5 && moreGamesPage != 5) {
                        moreGamesPage = 5;
                        OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                    } else if (getGameAction(keyCode) == RIGHT) {
                        moreGamesPage++;
                        if (moreGamesPage > 5) {
                            moreGamesPage = 5;
                        } else {
                            OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                        }
                    } else if (getGameAction(keyCode) == LEFT) {
                        moreGamesPage--;
                        if (moreGamesPage < 1) {
                            moreGamesPage = 1;
                        } else {
                            OnlineService.fetchMoreGames(moreGamesPage, screenWidth, screenHeight);
                        }
                    }
                } else {
                    // KEY_NUM0 to KEY_NUM9 are the key codes 48 to 57.
                    boolean digitKey = keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9;
                    if (sendToFriendOpen) {
                        // Every key here restarts the delay that run measures before advancing the
                        // cursor on its own.
                        lastKeyTime = System.currentTimeMillis();
                        // Any key moves focus to the input row unless the button row has it.
                        if (focusRow != buttonRow) {
                            focusRow = inputRow;
                        }
                        // The checks below exclude digit key codes, so 2, 8 and 5 type digits in
                        // the number instead of navigating. Up puts the cursor at the end of the
                        // number, never past index 25.
                        if (keyCode != KEY_NUM2 && getGameAction(keyCode) == UP) {
                            focusRow = inputRow;
                            cursorPosition = usedLength(friendNumber, friendNumber.length - 2);
                            if (cursorPosition > friendNumber.length - 2) {
                                cursorPosition = friendNumber.length - 2;
                            }
                        } else if (keyCode != KEY_NUM8 && getGameAction(keyCode) == DOWN) {
                            if (friendNumber.length < 4) {
                                return;
                            }
                            focusRow = buttonRow;
                        } else if (keyCode != KEY_NUM5 && focusRow == buttonRow && getGameAction(keyCode) == FIRE) {
                            try {
                                OnlineService.sendDownloadSms();
                            } catch (Exception e) {}
                        } else if (!digitKey) {
                            if (getGameAction(keyCode) == RIGHT) {
                                // Right moves only off a typed digit and stops at index 25.
                                if (friendNumber[cursorPosition] != '\0') {
                                    cursorPosition++;
                                    if (cursorPosition > friendNumber.length - 2) {
                                        cursorPosition = friendNumber.length - 2;
                                    } else if (friendNumber[cursorPosition - 1] == '\0') {
                                        friendNumber[cursorPosition - 1] = ' ';
                                    }
                                }
                            } else if (getGameAction(keyCode) == LEFT || keyCode == clearKey) {
                                if (friendNumber[cursorPosition] == '\0') {
                                    cursorPosition--;
                                    if (cursorPosition < 0) {
                                        cursorPosition = 0;
                                    }
                                }
                                friendNumber[cursorPosition] = '\0';
                            }
                        } else {
                            // When the cursor sits on a digit it advances before writing, so
                            // typing appends; once index 25 is filled, further digits overwrite
                            // it.
                            if (friendNumber[cursorPosition] != '\0' && cursorPosition < friendNumber.length - 2) {
                                cursorPosition++;
                            }
                            // Key codes 48..57 are the characters '0'..'9'
                            friendNumber[cursorPosition] = (char) keyCode;
                        }
                        repaint();
                        serviceRepaints();
                        return;
                    }
                    if (registrationOpen) {
                        lastKeyTime = System.currentTimeMillis();
                        // On the Ok row only Up and Fire act; Up returns to the mail check box
                        // with the cursor at 0, and other keys are ignored.
                        if (focusRow == okField) {
                            if (getGameAction(keyCode) == UP) {
                                focusRow--;
                                if (focusRow < 0) {
                                    focusRow = 0;
                                }
                                cursorPosition = focusRow != smsField && focusRow != mailField ? fieldUsedLength(focusRow) : 0;
                                if (cursorPosition > fieldLengths[focusRow]) {
                                    cursorPosition = fieldLengths[focusRow];
                                }
                                multiTapIndex = 0;
                                repaintCanvas();
                                return;
                            }
                            if (getGameAction(keyCode) == FIRE) {
                                try {
                                    // While partnerCode is still 10000, a phone row starting with
                                    // one fixed six-digit sequence sets partnerCode to 11111
                                    // instead of registering; otherwise the account is sent once
                                    // validateRegistration passes.
                                    if (partnerCode == 10000 && fieldBuffers[phoneField][0] == '1'
                                            && fieldBuffers[phoneField][1] == '2' && fieldBuffers[phoneField][2] == '2'
                                            && fieldBuffers[phoneField][3] == '3' && fieldBuffers[phoneField][4] == '1'
                                            && fieldBuffers[phoneField][5] == '2') {
                                        partnerCode = 11111;
                                    } else if (validateRegistration()) {
                                        OnlineService.registerAccount();
                                    }
                                } catch (Exception e) {}
                                repaintCanvas();
                            }
                            return;
                        }
                        // Text rows take every key here, but check box rows only Up and Down; any
                        // other key on a check box row toggles it below.
                        if (focusRow != smsField && focusRow != mailField || getGameAction(keyCode) == DOWN
                                || getGameAction(keyCode) == UP) {
                            char[] field = fieldBuffers[focusRow];
                            // A new key, or a repeat on the phone row, moves to the next character
                            if ((digitKey || keyCode == KEY_STAR || keyCode == KEY_POUND)
                                    && field[cursorPosition] != '\0'
                                    && (lastKeyCode != keyCode || focusRow == phoneField && keyCode != KEY_NUM0)
                                    && cursorPosition < fieldLengths[focusRow] - 1) {
                                cursorPosition++;
                                multiTapIndex = 0;
                                lastKeyCode = keyCode;
                                if (cursorPosition > fieldLengths[focusRow]) {
                                    cursorPosition = fieldLengths[focusRow];
                                }
                            }
                            field = fieldBuffers[focusRow];
                            // Key 0 alternates '0' and '+', a two-step cycle.
                            if (keyCode == KEY_NUM0) {
                                if (multiTapIndex == 0) {
                                    field[cursorPosition] = '0';
                                } else if (multiTapIndex == 1) {
                                    field[cursorPosition] = '+';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 1) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM1) {
                                if (multiTapIndex != 0 && focusRow != phoneField) {
                                    if (multiTapIndex == 1) {
                                        field[cursorPosition] = '.';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = '_';
                                    } else if (multiTapIndex == 3) {
                                        field[cursorPosition] = '@';
                                    }
                                } else {
                                    field[cursorPosition] = '1';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 3) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM2) {
                                if (multiTapIndex != 3 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 'a';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'b';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'c';
                                    }
                                } else {
                                    field[cursorPosition] = '2';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 3) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM3) {
                                if (multiTapIndex != 3 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 'd';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'e';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'f';
                                    }
                                } else {
                                    field[cursorPosition] = '3';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 3) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM4) {
                                if (multiTapIndex != 3 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 'g';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'h';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'i';
                                    }
                                } else {
                                    field[cursorPosition] = '4';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 3) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM5) {
                                if (multiTapIndex != 3 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 'j';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'k';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'l';
                                    }
                                } else {
                                    field[cursorPosition] = '5';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 3) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM6) {
                                if (multiTapIndex != 3 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 'm';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'n';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'o';
                                    }
                                } else {
                                    field[cursorPosition] = '6';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 3) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM7) {
                                if (multiTapIndex != 4 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 'p';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'q';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'r';
                                    } else if (multiTapIndex == 3) {
                                        field[cursorPosition] = 's';
                                    }
                                } else {
                                    field[cursorPosition] = '7';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 4) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM8) {
                                if (multiTapIndex != 3 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 't';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'u';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'v';
                                    }
                                } else {
                                    field[cursorPosition] = '8';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 3) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_NUM9) {
                                if (multiTapIndex != 4 && focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = 'w';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = 'x';
                                    } else if (multiTapIndex == 2) {
                                        field[cursorPosition] = 'y';
                                    } else if (multiTapIndex == 3) {
                                        field[cursorPosition] = 'z';
                                    }
                                } else {
                                    field[cursorPosition] = '9';
                                }
                                multiTapIndex++;
                                if (multiTapIndex > 4) {
                                    multiTapIndex = 0;
                                }
                            } else if (keyCode == KEY_STAR) {
                                if (focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = '*';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = '_';
                                    }
                                    multiTapIndex++;
                                    if (multiTapIndex > 1) {
                                        multiTapIndex = 0;
                                    }
                                }
                            } else if (keyCode == KEY_POUND) {
                                if (focusRow != phoneField) {
                                    if (multiTapIndex == 0) {
                                        field[cursorPosition] = '#';
                                    } else if (multiTapIndex == 1) {
                                        field[cursorPosition] = '_';
                                    }
                                    multiTapIndex++;
                                    if (multiTapIndex > 1) {
                                        multiTapIndex = 0;
                                    }
                                }
                            } else if (getGameAction(keyCode) == DOWN) {
                                // Down from the mail check box to Ok requires all five text rows
                                // to be non-empty, otherwise the fill-all dialog appears. Moving
                                // onto a text row puts the cursor after its text; check box rows
                                // use position 0.
                                if (focusRow == mailField && (fieldUsedLength(0) == 0 || fieldUsedLength(1) == 0
                                        || fieldUsedLength(2) == 0 || fieldUsedLength(3) == 0 || fieldUsedLength(4) == 0)) {
                                    cursorPosition = 0;
                                    multiTapIndex = 0;
                                    dialogLines = LocalizedStrings.fillAllFieldsMessages[languageIndex];
                                } else {
                                    focusRow++;
                                    cursorPosition = focusRow != smsField && focusRow != mailField ? fieldUsedLength(focusRow) : 0;
                                    if (cursorPosition > fieldLengths[focusRow]) {
                                        cursorPosition = fieldLengths[focusRow];
                                    }
                                    multiTapIndex = 0;
                                }
                            } else if (getGameAction(keyCode) == UP) {
                                focusRow--;
                                if (focusRow < 0) {
                                    focusRow = 0;
                                }
                                cursorPosition = focusRow != smsField && focusRow != mailField ? fieldUsedLength(focusRow) : 0;
                                if (cursorPosition > fieldLengths[focusRow]) {
                                    cursorPosition = fieldLengths[focusRow];
                                }
                                multiTapIndex = 0;
                            } else if (getGameAction(keyCode) == RIGHT) {
                                // Right moves past a typed character on any row. On the name and
                                // phone rows it also moves onto an empty slot and leaves a space
                                // behind, so no '\0' hole remains before the cursor.
                                if (focusRow == nameField || focusRow == phoneField
                                        || fieldBuffers[focusRow][cursorPosition] != '\0') {
                                    cursorPosition++;
                                    if (cursorPosition > fieldLengths[focusRow]) {
                                        cursorPosition = fieldLengths[focusRow];
                                    } else if (fieldBuffers[focusRow][cursorPosition - 1] == '\0'
                                            && (focusRow == nameField || focusRow == phoneField)) {
                                        fieldBuffers[focusRow][cursorPosition - 1] = ' ';
                                    }
                                    multiTapIndex = 0;
                                }
                            } else if (getGameAction(keyCode) == LEFT || keyCode == clearKey) {
                                if (fieldBuffers[focusRow][cursorPosition] == '\0') {
                                    cursorPosition--;
                                    if (cursorPosition < 0) {
                                        cursorPosition = 0;
                                    }
                                }
                                fieldBuffers[focusRow][cursorPosition] = '\0';
                                multiTapIndex = 0;
                            }
                            // Remembered for the next key's choice between cycling and starting a
                            // new character.
                            lastKeyCode = keyCode;
                            repaint();
                            serviceRepaints();
                            return;
                        }
                        // Check boxes toggle on any other key
                        if (fieldBuffers[focusRow][0] == '0') {
                            fieldBuffers[focusRow][0] = '1';
                        } else {
                            fieldBuffers[focusRow][0] = '0';
                        }
                        multiTapIndex = 0;
                        repaint();
                        serviceRepaints();
                        return;
                    }
                    // Board keys: '*' and clear undo, '#' steps the key sequence and locks or
                    // unlocks a custom puzzle, 0 clears, 1 to 9 write, and the arrows move the
                    // selection.
                    if (keyCode != KEY_STAR && keyCode != clearKey) {
                        if (keyCode == KEY_POUND) {
                            // '#' and '*' pressed alternately three times switch the debug mode on
                            if (cheatStep != 0 && cheatStep != 2 && cheatStep != 4) {
                                cheatStep = 0;
                            } else {
                                cheatStep = cheatStep + 1;
                            }
                            // In a custom puzzle '#' turns every entered digit into a given. If
                            // none were turned, it turns all givens back into entered digits, so
                            // repeated presses alternate between locked and editable.
                            int fixedCount = 0;
                            if (customPuzzle) {
                                for (int x = 0; x < 9; x++) {
                                    for (int y = 0; y < 9; y++) {
                                        if (board[x][y] > 0 && cellStates[x][y] == 0) {
                                            cellStates[x][y] = 1;
                                            fixedCount++;
                                        }
                                    }
                                }
                                if (fixedCount == 0) {
                                    for (int x = 0; x < 9; x++) {
                                        for (int y = 0; y < 9; y++) {
                                            if (board[x][y] > 0 && cellStates[x][y] == 1) {
                                                cellStates[x][y] = 0;
                                            }
                                        }
                                    }
                                }
                                repaintCanvas();
                            } else {
                                // Outside custom puzzles '#' acts like key 0 and clears the
                                // selected cell.
                                keyPressed(KEY_NUM0);
                            }
                        } else if (keyCode == KEY_NUM0) {
                            // 0 clears an entered cell after pushing its old value for undo; given
                            // cells, states 1 and 3, are left alone.
                            if (cellStates[selX][selY] != 1 && cellStates[selX][selY] != 3) {
                                makeUndoRoom();
                                undoValue[undoCount] = board[selX][selY];
                                undoX[undoCount] = selX;
                                undoY[undoCount] = selY;
                                board[selX][selY] = 0;
                                cellStates[selX][selY] = 0;
                                undoCount++;
                            }
                            repaintCanvas();
                        } else if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) {
                            // Given cells, with or without a conflict, keep their digit. The
                            // previous value is pushed before the digit is written. The
                            // conflict state is left to checkBoard on the next paint.
                            if (cellStates[selX][selY] != 1 && cellStates[selX][selY] != 3) {
                                makeUndoRoom();
                                undoValue[undoCount] = board[selX][selY];
                                undoX[undoCount] = selX;
                                undoY[undoCount] = selY;
                                // The digit is the code's offset from KEY_NUM0, e.g. KEY_NUM7 -
                                // KEY_NUM0 = 7.
                                board[selX][selY] = keyCode - KEY_NUM0;
                                undoCount++;
                            }
                            repaintCanvas();
                        } else if (getGameAction(keyCode) == LEFT) {
                            // Left and Right walk the board in reading order and wrap: Left from
                            // column 0 goes to column 8 of the row above, and from the top-left
                            // cell to the bottom-right.
                            selX--;
                            if (selX < 0) {
                                selX = board[0].length - 1;
                                selY--;
                                if (selY < 0) {
                                    selY = board.length - 1;
                                }
                            }
                            repaintCanvas();
                        } else if (getGameAction(keyCode) == RIGHT) {
                            selX++;
                            if (selX > board[0].length - 1) {
                                selX = 0;
                                selY++;
                                if (selY > board.length - 1) {
                                    selY = 0;
                                }
                            }
                            repaintCanvas();
                        } else if (getGameAction(keyCode) == UP) {
                            // Up and Down wrap within the same column.
                            selY--;
                            if (selY < 0) {
                                selY = board[0].length - 1;
                            }
                            repaintCanvas();
                        } else if (getGameAction(keyCode) == DOWN) {
                            selY++;
                            if (selY > board[0].length - 1) {
                                selY = 0;
                            }
                            repaintCanvas();
                        }
                    } else {
                        // '*' and the clear key advance the sequence from odd steps; the sixth
                        // step turns debugMode on.
                        if (cheatStep != 1 && cheatStep != 3 && cheatStep != 5) {
                            cheatStep = 0;
                        } else {
                            cheatStep++;
                            if (cheatStep == 6) {
                                debugMode = true;
                            }
                        }
                        // Undo pops the newest entry, selects its cell and restores the value;
                        // cellStates is not touched here, and checkBoard recomputes conflicts on
                        // the next board paint.
                        if (undoCount <= 0) {
                            return;
                        }
                        undoCount--;
                        selX = undoX[undoCount];
                        selY = undoY[undoCount];
                        board[selX][selY] = undoValue[undoCount];
                        repaintCanvas();
                    }
                    // In debug mode a digit key also moves the selection one cell on in reading
                    // order, wrapping like Right.
                    if (debugMode && digitKey) {
                        selX++;
                        if (selX > board[0].length - 1) {
                            selX = 0;
                            selY++;
                            if (selY > board.length - 1) {
                                selY = 0;
                            }
                        }
                        repaintCanvas();
                    }
                }
                if (exitRequested) {
                    exit();
                }
                return;
            }
            // Soft keys open the menu bar or close the current screen
            if (menuBarOpen) {
                menuBarOpen = false;
            } else {
                // Clearing solvedHandled lets drawBoard react again if the board is still solved
                // when next drawn.
                solvedHandled = false;
                // On the board a soft key opens the menu bar and overwrites the stored game.
                if (!aboutOpen && !controlsOpen && !rulesOpen && !registrationOpen && !sendToFriendOpen && !scoresOpen
                        && !moreGamesOpen) {
                    menuBarOpen = true;
                    saveData(false);
                } else {
                    // Closing registration with a soft key copies the saved values back,
                    // discarding the edits made in the form.
                    if (registrationOpen) {
                        for (int i = 0; i < savedName.length; i++) {
                            fieldBuffers[nameField][i] = savedName[i];
                        }
                        for (int i = 0; i < savedPassword.length; i++) {
                            fieldBuffers[passwordField][i] = savedPassword[i];
                        }
                        for (int i = 0; i < savedEmail.length; i++) {
                            fieldBuffers[emailField][i] = savedEmail[i];
                        }
                        for (int i = 0; i < savedPhone.length; i++) {
                            fieldBuffers[phoneField][i] = savedPhone[i];
                        }
                        fieldBuffers[smsField][0] = savedSmsFlag;
                        fieldBuffers[mailField][0] = savedMailFlag;
                    }
                    moreGamesOpen = false;
                    scoresOpen = false;
                    sendToFriendOpen = false;
                    registrationOpen = false;
                    rulesOpen = false;
                    controlsOpen = false;
                    aboutOpen = false;
                }
            }
            repaintCanvas();
        }

        /**
         * Draws one frame: first-time setup and input-thread control, then the splash or the
         * current screen, the optional message, the title bar with menu titles or the open
         * dropdown, the dialog, and the status bar.
         */
        public final void paint(Graphics graphics) {
            if (Runtime.getRuntime().freeMemory() < lowMemoryThreshold) {
                System.gc();
            }
            // Runs on the first paint and again on each paint while sizeFolder is empty: it takes
            // the raw canvas size, fills a plain background and adapts the soft and clear key
            // codes.
            if (firstPaint || sizeFolder.length() < 1) {
                firstPaint = false;
                setFullScreenMode(true);
                screenHeight = getHeight();
                screenWidth = getWidth();
                graphics.setColor(0xD3C8A8);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                try {
                    // Some phones report their soft keys with other codes
                    if (getGameAction(-6) == DOWN || getGameAction(-7) == DOWN) {
                        leftSoftKey = altLeftSoftKey;
                        rightSoftKey = altRightSoftKey;
                    }
                    // When -8 maps to any game action, '*' becomes the clear key.
                    if (getGameAction(-8) == DOWN || getGameAction(-8) == UP || getGameAction(-8) == LEFT
                            || getGameAction(-8) == RIGHT || getGameAction(-8) == FIRE) {
                        clearKey = KEY_STAR;
                    }
                } catch (Exception e) {}
            }
            // The input thread runs only during the splash and on the registration and Send to a
            // Friend screens. paint stops it elsewhere and starts it when one of those screens is
            // open without it.
            if (inputThread != null && !splashShowing && !registrationOpen && !sendToFriendOpen) {
                canvas.stopInputThread();
            } else if ((registrationOpen || sendToFriendOpen) && inputThread == null) {
                startInputThread();
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            // Nothing is drawn until splash tick 0 has loaded the image.
            if (splashShowing) {
                if (splashImage == null) {
                    return;
                }
                // When the screen is shorter than the splash image, three clipped draws remove two
                // strips so the top, middle and bottom fit. Example: image 220 px, screen 176: rows
                // 0 to 44 show image rows 0 to 44, rows 45 to 158 show image rows 67 to 180, and
                // the last 17 rows show the bottom of the image.
                if (screenWidth >= 240) {
                    // On 240 px screens, heights of 320 or more centre the image; shorter ones use
                    // the same three-strip method with a 65 px top band and a 24 px bottom band.
                    if (screenHeight >= 320) {
                        graphics.drawImage(splashImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        int offset = (splashImage.getHeight() - screenHeight) / 2;
                        int overflow = splashImage.getHeight() - screenHeight;
                        graphics.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 65 - offset, screenWidth, screenHeight - 65 + offset);
                        graphics.drawImage(splashImage, 0, 0 - offset, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, screenHeight - 23, screenWidth, 24);
                        graphics.drawImage(splashImage, 0, 0 - overflow, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (screenWidth >= 208) {
                    graphics.drawImage(splashImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else if (screenWidth >= 176) {
                    if (screenHeight >= 220) {
                        graphics.drawImage(splashImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        int offset = (splashImage.getHeight() - screenHeight) / 2;
                        int overflow = splashImage.getHeight() - screenHeight;
                        graphics.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 45 - offset, screenWidth, screenHeight - 45 + offset);
                        graphics.drawImage(splashImage, 0, 0 - offset, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, screenHeight - 17, screenWidth, 18);
                        graphics.drawImage(splashImage, 0, 0 - overflow, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // During the splash, a message is drawn only after tick 6, about three seconds in.
                if (messageOpen && tick > 6) {
                    drawMessage(graphics);
                }
                return;
            }
            if (backgroundImage != null) {
                // Tiles the background image from the top left.
                for (int x = 0; x < screenWidth; x += backgroundImage.getWidth()) {
                    for (int y = 0; y < screenHeight; y += backgroundImage.getHeight()) {
                        graphics.drawImage(backgroundImage, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                }
            } else {
                graphics.setColor(OnlineService.backgroundColors[colorTheme]);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
            }
            if (languageMenuOpen) {
                drawLanguageMenu(graphics);
            } else if (controlsOpen) {
                drawControls(graphics);
            } else if (aboutOpen) {
                drawAbout(graphics);
            } else if (rulesOpen) {
                drawRules(graphics);
            } else if (registrationOpen) {
                drawRegistration(graphics);
            } else if (sendToFriendOpen) {
                drawSendToFriend(graphics);
            } else if (scoresOpen) {
                drawScores(graphics);
            } else if (moreGamesOpen) {
                drawMoreGames(graphics);
            } else {
                drawBoard(graphics);
            }
            if (messageOpen) {
                drawMessage(graphics);
            }
            // The title bar is drawn after the screen, clipped to its height, so screen content
            // never covers it.
            graphics.setClip(0, 0, screenWidth, titleBarHeight);
            graphics.setColor(OnlineService.darkColors[colorTheme]);
            graphics.fillRect(0, 0, screenWidth, titleBarHeight);
            graphics.setColor(OnlineService.backgroundColors[colorTheme]);
            graphics.drawLine(0, titleBarHeight - 2, screenWidth, titleBarHeight - 2);
            // Custom puzzles show the empty-puzzle label. Others join kind K and difficulty D as
            // "K (D)", or "(D) K" right to left, then add "   ID:" and the trimmed id, or ": ",
            // the month name and the trimmed date.
            String title;
            if (customPuzzle) {
                title = LocalizedStrings.emptySudokuLabels[languageIndex];
            } else {
                String kind = (useIdFormat ? LocalizedStrings.randomLabels : LocalizedStrings.dailyLabels)[languageIndex];
                String[] difficultyLabels;
                if (difficulty == 0) {
                    difficultyLabels = LocalizedStrings.easyLabels;
                } else if (difficulty == 1) {
                    difficultyLabels = LocalizedStrings.mediumLabels;
                } else {
                    difficultyLabels = LocalizedStrings.hardLabels;
                }
                String head;
                if (languageIndex == LocalizedStrings.lastLanguageIndex) {
                    head = new StringBuffer().append("(").append(difficultyLabels[languageIndex]).append(") ")
                            .append(kind).toString();
                } else {
                    head = new StringBuffer().append(kind).append(" (").append(difficultyLabels[languageIndex])
                            .append(")").toString();
                }
                if (useIdFormat) {
                    title = new StringBuffer().append(head).append("   ID:").append(idText.trim()).toString();
                } else {
                    title = new StringBuffer().append(head).append(": ").append(LocalizedStrings.monthNames[languageIndex][monthIndex])
                            .append(" ").append(dateText.trim()).toString();
                }
            }
            // Only the board screen shows the title, drawn twice with the second copy one pixel up
            // and left in another style.
            if (!moreGamesOpen && !registrationOpen && !aboutOpen && !controlsOpen && !rulesOpen && !scoresOpen && !languageMenuOpen
                    && !sendToFriendOpen && OnlineService.titleY > 0) {
                FontUtil.drawString(title, screenWidth / 2, OnlineService.titleY, graphics, 0, Graphics.HCENTER);
                FontUtil.drawString(title, screenWidth / 2 - 1, OnlineService.titleY - 1, graphics, 1, Graphics.HCENTER);
            }
            // Each title slot is a 3 px margin, the text and 4 px, so x[i] = x[i-1] + 7 + width of
            // title i-1. Titles 30 and 40 px wide give 0, 37 and 84; right to left mirrors each x
            // to screenWidth - x.
            menuXPositions[0] = 0;
            for (int i = 1; i < OnlineService.menuTitles.length; i++) {
                menuXPositions[i] = menuXPositions[i - 1] + 3 + FontUtil.width(OnlineService.menuTitles[i - 1], 0) + 4;
            }
            if (languageIndex == LocalizedStrings.lastLanguageIndex) {
                for (int i = 0; i < OnlineService.menuTitles.length; i++) {
                    menuXPositions[i] = screenWidth - menuXPositions[i];
                }
            }
            boolean rightToLeft = languageIndex == LocalizedStrings.lastLanguageIndex;
            if (menuBarOpen) {
                for (int i = 0; i < OnlineService.menuTitles.length; i++) {
                    if (i == menuColumn) {
                        // Clamps the row to the column's last item, e.g. after moving from a
                        // longer column to a shorter one.
                        if (menuRow > OnlineService.menuItems[i].length - 1) {
                            menuRow = OnlineService.menuItems[i].length - 1;
                        }
                        graphics.setColor(OnlineService.highlightColors[colorTheme]);
                        graphics.setClip(0, 0, screenWidth, titleBarHeight);
                        int titleWidth = FontUtil.width(OnlineService.menuTitles[i], 0);
                        if (rightToLeft) {
                            graphics.fillRect(menuXPositions[i] - 3 - titleWidth - 4, 0, 3 + titleWidth + 4, titleBarHeight - 2);
                            FontUtil.drawString(OnlineService.menuTitles[i], menuXPositions[i] - 3, headerBaseline, graphics, 0, Graphics.RIGHT);
                        } else {
                            graphics.fillRect(menuXPositions[i], 0, 3 + titleWidth + 4, titleBarHeight - 2);
                            FontUtil.drawString(OnlineService.menuTitles[i], menuXPositions[i] + 3, headerBaseline, graphics, 0, Graphics.LEFT);
                        }
                        // The dropdown is as wide as its widest item plus 12, and n font heights
                        // plus (n + 2) paddings tall. Eight items of a 10 px font with padding 4
                        // give 80 + 40 = 120 px.
                        menuWidth = FontUtil.width(OnlineService.menuItems[i][0], 0);
                        for (int item = 1; item < OnlineService.menuItems[i].length; item++) {
                            if (menuWidth < FontUtil.width(OnlineService.menuItems[i][item], 0)) {
                                menuWidth = FontUtil.width(OnlineService.menuItems[i][item], 0);
                            }
                        }
                        menuWidth += 12;
                        menuHeight = OnlineService.menuItems[i].length * FontUtil.height(0)
                                + (OnlineService.menuItems[i].length + 2) * itemPadding;
                        menuTop = titleBarHeight + 2 + itemPadding;
                        int left = menuXPositions[i];
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        graphics.setColor(OnlineService.backgroundColors[colorTheme]);
                        if (rightToLeft) {
                            // A mirrored dropdown that would cross the left edge is moved right so
                            // it starts at x 1.
                            if (menuXPositions[i] - menuWidth - 1 < 0) {
                                left = 1 + menuWidth;
                            }
                            graphics.fillRect(left - menuWidth - 1, titleBarHeight, menuWidth + 2, menuHeight + 1);
                            graphics.setColor(OnlineService.lightColors[colorTheme]);
                            graphics.fillRect(left - menuWidth, titleBarHeight, menuWidth, menuHeight);
                            graphics.setColor(OnlineService.highlightColors[colorTheme]);
                            graphics.drawRect(left - menuWidth + 1, titleBarHeight + 1, menuWidth - 3, menuHeight - 3);
                            for (int item = 0; item < OnlineService.menuItems[i].length; item++) {
                                int itemY = menuTop + item * (FontUtil.height(0) + itemPadding);
                                if (menuRow == item) {
                                    graphics.setClip(0, 0, screenWidth, screenHeight);
                                    graphics.fillRect(left + 3 - menuWidth, itemY - 2, menuWidth - 6, FontUtil.height(0) + 4);
                                    FontUtil.drawString(OnlineService.menuItems[i][item], left - 4, itemY, graphics, 0, Graphics.RIGHT);
                                } else {
                                    FontUtil.drawString(OnlineService.menuItems[i][item], left - 4, itemY, graphics, 1, Graphics.RIGHT);
                                }
                            }
                        } else {
                            // A dropdown that would cross the right edge is moved left to end 2 px
                            // inside the screen.
                            if (menuXPositions[i] + menuWidth + 2 > screenWidth) {
                                left = screenWidth - 2 - menuWidth;
                            }
                            graphics.fillRect(left - 1, titleBarHeight, menuWidth + 2, menuHeight + 1);
                            graphics.setColor(OnlineService.lightColors[colorTheme]);
                            graphics.fillRect(left, titleBarHeight, menuWidth, menuHeight);
                            graphics.setColor(OnlineService.highlightColors[colorTheme]);
                            graphics.drawRect(left + 1, titleBarHeight + 1, menuWidth - 3, menuHeight - 3);
                            for (int item = 0; item < OnlineService.menuItems[i].length; item++) {
                                int itemY = menuTop + item * (FontUtil.height(0) + itemPadding);
                                if (menuRow == item) {
                                    graphics.setClip(0, 0, screenWidth, screenHeight);
                                    graphics.fillRect(left + 3, itemY - 2, menuWidth - 6, FontUtil.height(0) + 4);
                                    FontUtil.drawString(OnlineService.menuItems[i][item], left + 4, itemY, graphics, 0, Graphics.LEFT);
                                } else {
                                    FontUtil.drawString(OnlineService.menuItems[i][item], left + 4, itemY, graphics, 1, Graphics.LEFT);
                                }
                            }
                        }
                    } else if (rightToLeft) {
                        FontUtil.drawString(OnlineService.menuTitles[i], menuXPositions[i] - 3, headerBaseline, graphics, 2, Graphics.RIGHT);
                    } else {
                        FontUtil.drawString(OnlineService.menuTitles[i], menuXPositions[i] + 3, headerBaseline, graphics, 2, Graphics.LEFT);
                    }
                }
                // The hint item is greyed out on the hardest level
                if (difficulty == 2 && menuColumn == 1) {
                    // menuXPositions[1] is shifted in place to match the moved dropdown; paint
                    // rebuilds the array on the next frame.
                    if (rightToLeft) {
                        if (menuXPositions[1] - menuWidth - 1 < 0) {
                            menuXPositions[1] = 1 + menuWidth;
                        }
                        FontUtil.drawString(OnlineService.menuItems[1][2], menuXPositions[1] - 4,
                                menuTop + 2 * (FontUtil.height(0) + itemPadding), graphics, 2, Graphics.RIGHT);
                    } else {
                        if (menuXPositions[1] + menuWidth + 2 > screenWidth) {
                            menuXPositions[1] = screenWidth - 2 - menuWidth;
                        }
                        FontUtil.drawString(OnlineService.menuItems[1][2], menuXPositions[1] + 4,
                                menuTop + 2 * (FontUtil.height(0) + itemPadding), graphics, 2, Graphics.LEFT);
                    }
                }
            } else {
                for (int i = 0; i < OnlineService.menuTitles.length; i++) {
                    if (rightToLeft) {
                        FontUtil.drawString(OnlineService.menuTitles[i], menuXPositions[i] - 3, headerBaseline, graphics, 2, Graphics.RIGHT);
                    } else {
                        FontUtil.drawString(OnlineService.menuTitles[i], menuXPositions[i] + 3, headerBaseline, graphics, 2, Graphics.LEFT);
                    }
                }
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(OnlineService.backgroundColors[colorTheme]);
            graphics.drawLine(0, titleBarHeight - 2, screenWidth, titleBarHeight - 2);
            // While partnerCode is 10000, every frame replaces dialog and status with the
            // wrong-partner-code lines, in the status bar on the registration screen and as a
            // dialog elsewhere. Once the code changes, that dialog is cleared.
            if (partnerCode == 10000) {
                statusLines = dialogLines = LocalizedStrings.emptyStringLabels;
                if (registrationOpen) {
                    statusLines = LocalizedStrings.wrongPartnerCodeLabels;
                } else {
                    dialogLines = LocalizedStrings.wrongPartnerCodeLabels;
                }
            } else if (dialogLines == LocalizedStrings.wrongPartnerCodeLabels) {
                dialogLines = LocalizedStrings.emptyStringLabels;
            }
            // Network threads may replace dialogLines while this frame draws it, so the frame
            // draws the array it read first.
            String[] shownLines = dialogLines;
            if (shownLines[0].length() > 1) {
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.setColor(OnlineService.lightColors[colorTheme]);
                graphics.fillRect(screenWidth / 2 - dialogWidth / 2, screenHeight / 2 - dialogHeight / 2, dialogWidth, dialogHeight);
                graphics.setColor(OnlineService.darkColors[colorTheme]);
                graphics.drawRect(screenWidth / 2 - dialogWidth / 2 + 1, screenHeight / 2 - dialogHeight / 2 + 1, dialogWidth - 3,
                        dialogHeight - 3);
                // Lines are spaced around the screen middle for one, two or three lines.
                if (shownLines.length == 1) {
                    FontUtil.drawString(shownLines[0], screenWidth / 2, screenHeight / 2 - FontUtil.height(0) / 2, graphics, 1, Graphics.HCENTER);
                } else if (shownLines.length == 2) {
                    FontUtil.drawString(shownLines[0], screenWidth / 2, screenHeight / 2 - FontUtil.height(0) * 3 / 2, graphics, 1, Graphics.HCENTER);
                    FontUtil.drawString(shownLines[1], screenWidth / 2, screenHeight / 2 + FontUtil.height(0) / 2, graphics, 1, Graphics.HCENTER);
                } else if (shownLines.length == 3) {
                    FontUtil.drawString(shownLines[0], screenWidth / 2, screenHeight / 2 - FontUtil.height(0) * 2, graphics, 1, Graphics.HCENTER);
                    FontUtil.drawString(shownLines[1], screenWidth / 2, screenHeight / 2 - FontUtil.height(0) / 2, graphics, 1, Graphics.HCENTER);
                    FontUtil.drawString(shownLines[2], screenWidth / 2, screenHeight / 2 + FontUtil.height(0), graphics, 1, Graphics.HCENTER);
                }
            }
            // In debug mode the status bar shows statusText on every frame, replacing any help
            // text.
            if (debugMode) {
                statusLines = new String[1];
                statusLines[0] = statusText;
            }
            if (statusLines[0].length() > 1) {
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.setColor(OnlineService.darkColors[colorTheme]);
                if (statusLines.length == 1) {
                    graphics.fillRect(0, screenHeight - titleBarHeight, screenWidth, titleBarHeight);
                    graphics.drawLine(0, screenHeight - titleBarHeight - 2, screenWidth, screenHeight - titleBarHeight - 2);
                    FontUtil.drawString(statusLines[0], screenWidth / 2,
                            screenHeight - titleBarHeight / 2 - FontUtil.height(0) / 2, graphics, 2, Graphics.HCENTER);
                } else if (statusLines.length == 2) {
                    graphics.fillRect(0, screenHeight - 2 * titleBarHeight, screenWidth, 2 * titleBarHeight);
                    graphics.drawLine(0, screenHeight - 2 * titleBarHeight - 2, screenWidth, screenHeight - 2 * titleBarHeight - 2);
                    FontUtil.drawString(statusLines[1], screenWidth / 2,
                            screenHeight - (titleBarHeight + FontUtil.height(0)) / 2 + 1, graphics, 2, Graphics.HCENTER);
                    FontUtil.drawString(statusLines[0], screenWidth / 2,
                            screenHeight - titleBarHeight - (titleBarHeight + FontUtil.height(0)) / 2 + 1, graphics, 2, Graphics.HCENTER);
                }
            }
            if (debugMode) {
                FontUtil.drawString(new StringBuffer().append("").append(debugValue).toString(), 10, screenHeight - 15,
                        graphics, 0, Graphics.LEFT);
            }
        }

        /**
         * Draws splashImage centred horizontally below the page number row at titleBarHeight + 10,
         * or nothing while that image is null.
         */
        private void drawMoreGames(Graphics graphics) {
            if (splashImage == null) {
                return;
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            int imageX = (screenWidth - splashImage.getWidth()) / 2;
            int imageY = (screenHeight + titleBarHeight + 10 + FontUtil.height(0) - splashImage.getHeight()) / 2;
            graphics.drawImage(splashImage, imageX, imageY, Graphics.TOP | Graphics.LEFT);
            // Pages 1 to 5 sit 15 px apart, at -30 to +30 px from the centre. The chosen one is
            // drawn in style 0 and underlined.
            for (int page = 1; page < 6; page++) {
                if (moreGamesPage != page) {
                    FontUtil.drawString(new StringBuffer().append("").append(page).toString(),
                            screenWidth / 2 - 45 + page * 15, titleBarHeight + 10, graphics, 1, Graphics.HCENTER);
                } else {
                    FontUtil.drawString(new StringBuffer().append("").append(page).toString(),
                            screenWidth / 2 - 45 + page * 15, titleBarHeight + 10, graphics, 0, Graphics.HCENTER);
                    FontUtil.drawString("_", screenWidth / 2 - 45 + page * 15, titleBarHeight + 12, graphics, 0, Graphics.HCENTER);
                }
            }
            FontUtil.drawString("\u05f6", screenWidth / 2 - 50, titleBarHeight + 10, graphics, 1, Graphics.HCENTER);
            FontUtil.drawString("\u05f7", screenWidth / 2 + 50, titleBarHeight + 10, graphics, 1, Graphics.HCENTER);
        }

        /**
         * Draws the heading, the phone label, a white input box and the send button; the focused
         * part blinks with tick % 2.
         */
        private void drawSendToFriend(Graphics graphics) {
            FontUtil.drawString(LocalizedStrings.sendToFriendLabels[languageIndex], screenWidth / 2,
                    (titleBarHeight + rowY[0] - FontUtil.height(0)) / 2, graphics, 1, Graphics.HCENTER);
            char current = friendNumber[cursorPosition];
            if (languageIndex == LocalizedStrings.lastLanguageIndex) {
                FontUtil.drawString(fieldLabels[phoneField], screenWidth - 4, rowY[0], graphics, 1, Graphics.RIGHT);
            } else {
                FontUtil.drawString(fieldLabels[phoneField], 4, rowY[0], graphics, 1, Graphics.LEFT);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(4, rowY[1] - 2, screenWidth - 8, FontUtil.height(0) + 4);
            graphics.setColor(0);
            graphics.drawRect(4, rowY[1] - 2, screenWidth - 9, FontUtil.height(0) + 4 - 1);
            // With the button focused, the number is drawn clipped to the box and a grey frame
            // surrounds the button on even ticks. The sprite sits 50 px further left than in the
            // input state, so a different part of spriteImage fills the button clip.
            if (focusRow == buttonRow) {
                FontUtil.drawCharsClipped(friendNumber, 6, rowY[1], 6, screenWidth - 10, 0, graphics, 1, Graphics.LEFT, 0);
                if (tick % 2 == 0) {
                    graphics.setColor(0x666666);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    graphics.fillRect(screenWidth - 4 - buttonWidth - 1, rowY[2] - 1, buttonWidth + 2, buttonHeight + 2);
                }
                graphics.setClip(screenWidth - 4 - buttonWidth, rowY[2], buttonWidth, buttonHeight);
                graphics.drawImage(spriteImage, screenWidth - 4 - buttonWidth - 50, rowY[2] - buttonSpriteY, Graphics.TOP | Graphics.LEFT);
            } else {
                // paint itself puts focus back on the input row whenever the button row does not
                // have it.
                focusRow = inputRow;
                // Character 31 is the cursor glyph
                friendNumber[cursorPosition] = '\u001f';
                // The cursor glyph is drawn in the blinking style, the real character is restored,
                // and the text is drawn again in style 1; the restore must follow the draw or
                // friendNumber would keep char 31.
                FontUtil.drawChars(friendNumber, 6, rowY[1], graphics, tick % 2, Graphics.LEFT);
                friendNumber[cursorPosition] = current;
                FontUtil.drawChars(friendNumber, 6, rowY[1], graphics, 1, Graphics.LEFT);
                graphics.setClip(screenWidth - 4 - buttonWidth, rowY[2], buttonWidth, buttonHeight);
                graphics.drawImage(spriteImage, screenWidth - 4 - buttonWidth, rowY[2] - buttonSpriteY, Graphics.TOP | Graphics.LEFT);
            }
        }

        /**
         * Left-to-right registration form of five text rows, two check boxes and the Ok button;
         * mirrored layouts go to drawRegistrationRightToLeft.
         */
        private void drawRegistration(Graphics graphics) {
            if (languageIndex == LocalizedStrings.lastLanguageIndex) {
                drawRegistrationRightToLeft(graphics);
                return;
            }
            FontUtil.drawString((registered ? LocalizedStrings.userProfileLabels : LocalizedStrings.registerLabels)[languageIndex], screenWidth / 2,
                    (titleBarHeight + rowY[0] - FontUtil.height(0)) / 2, graphics, 1, Graphics.HCENTER);
            // Text boxes are right-aligned, 4 px from the right edge, leaving the left side for
            // the labels.
            int fieldLeft = screenWidth - 4 - fieldWidth;
            for (int field = 0; field < fieldBuffers.length - 3; field++) {
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(fieldLeft, rowY[field] - 2, fieldWidth, FontUtil.height(0) + 4);
                graphics.setColor(0);
                graphics.drawRect(fieldLeft, rowY[field] - 2, fieldWidth - 1, FontUtil.height(0) + 4 - 1);
                if (focusRow == field) {
                    char current = fieldBuffers[focusRow][cursorPosition];
                    FontUtil.drawString(fieldLabels[field], 4, rowY[field], graphics, 1, Graphics.LEFT);
                    int textWidth;
                    // A focused row whose text is wider than the box minus 6 px is drawn clipped
                    // and shifted so the right end of the text stays visible.
                    if ((textWidth = FontUtil.charsWidth(fieldBuffers[field], 0)) > fieldWidth - 4 - 2) {
                        fieldBuffers[focusRow][cursorPosition] = '\u001f';
                        FontUtil.drawCharsClipped(fieldBuffers[field], screenWidth - 4 - 2 - textWidth - 8, rowY[field],
                                fieldLeft + 2, screenWidth - 4 - 2, 0, graphics, tick % 2, Graphics.LEFT, 0);
                        fieldBuffers[focusRow][cursorPosition] = current;
                        FontUtil.drawCharsClipped(fieldBuffers[field], screenWidth - 4 - 2 - textWidth - 8, rowY[field],
                                fieldLeft + 2, screenWidth - 4 - 2, 0, graphics, 1, Graphics.LEFT, 0);
                    } else if (field != passwordField && field != confirmField) {
                        fieldBuffers[focusRow][cursorPosition] = '\u001f';
                        FontUtil.drawChars(fieldBuffers[field], fieldLeft + 2, rowY[field], graphics, tick % 2, Graphics.LEFT);
                        fieldBuffers[focusRow][cursorPosition] = current;
                        FontUtil.drawChars(fieldBuffers[field], fieldLeft + 2, rowY[field], graphics, 1, Graphics.LEFT);
                    } else {
                        // Password rows are shown masked
                        for (int i = 0; i < maskBuffer.length; i++) {
                            maskBuffer[i] = i < fieldUsedLength(field) ? '*' : '\0';
                        }
                        // The cursor glyph blinks in the mask; then the slot under the cursor gets
                        // the real character, so the character being typed shows while the rest
                        // stay stars.
                        maskBuffer[cursorPosition] = '\u001f';
                        FontUtil.drawChars(maskBuffer, fieldLeft + 2, rowY[field], graphics, tick % 2, Graphics.LEFT);
                        maskBuffer[cursorPosition] = fieldBuffers[focusRow][cursorPosition];
                        FontUtil.drawChars(maskBuffer, fieldLeft + 2, rowY[field], graphics, 1, Graphics.LEFT);
                    }
                } else {
                    FontUtil.drawString(fieldLabels[field], 4, rowY[field], graphics, 1, Graphics.LEFT);
                    if (field != passwordField && field != confirmField) {
                        FontUtil.drawCharsClipped(fieldBuffers[field], fieldLeft + 2, rowY[field], fieldLeft + 2,
                                screenWidth - 10, 0, graphics, 1, Graphics.LEFT, 0);
                        // An unfocused row whose text overflows gets a 6 by 8 px marker from
                        // spriteImage at its right edge.
                        if (FontUtil.charsWidth(fieldBuffers[field], 0) > fieldWidth - 10) {
                            graphics.setClip(screenWidth - 4 - 6, rowY[field], 6, 8);
                            graphics.drawImage(spriteImage, screenWidth - 4 - 6 - 90, rowY[field] - checkboxSpriteY, Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        for (int i = 0; i < maskBuffer.length; i++) {
                            maskBuffer[i] = i < fieldUsedLength(field) ? '*' : '\0';
                        }
                        FontUtil.drawChars(maskBuffer, fieldLeft + 2, rowY[field], graphics, 1, Graphics.LEFT);
                    }
                }
            }
            // The two check box rows. The 12 px clip shows one 15 px frame of the sprite: offset 0
            // unchecked, 15 checked, 30 unchecked blinking, 45 checked blinking, with spriteX = 5
            // minus the offset.
            for (int field = fieldBuffers.length - 3; field < fieldBuffers.length - 1; field++) {
                graphics.setClip(5, rowY[field], 12, 12);
                int spriteX;
                boolean blinking = field == focusRow && tick % 2 == 0;
                if (fieldBuffers[field][0] == '0') {
                    spriteX = blinking ? -25 : 5;
                } else {
                    spriteX = blinking ? -40 : -10;
                }
                graphics.drawImage(spriteImage, spriteX, rowY[field] - checkboxSpriteY, Graphics.TOP | Graphics.LEFT);
                FontUtil.drawString(fieldLabels[field], 25, rowY[field] + 2, graphics, 1, Graphics.LEFT);
            }
            int okRow = fieldBuffers.length - 1;
            if (focusRow == okRow && tick % 2 == 0) {
                graphics.setColor(0x666666);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.fillRect(screenWidth - 4 - buttonWidth - 1, rowY[okRow] - 1, buttonWidth + 2, buttonHeight + 2);
            }
            graphics.setClip(screenWidth - 4 - buttonWidth, rowY[okRow], buttonWidth, buttonHeight);
            // The Ok button shows the shifted sprite part only when all five text rows hold text,
            // the same condition keyPressed checks before moving down to Ok.
            if (fieldUsedLength(0) > 0 && fieldUsedLength(1) > 0 && fieldUsedLength(2) > 0 && fieldUsedLength(3) > 0
                    && fieldUsedLength(4) > 0) {
                graphics.drawImage(spriteImage, screenWidth - 4 - buttonWidth - 50, rowY[okRow] - buttonSpriteY, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(spriteImage, screenWidth - 4 - buttonWidth, rowY[okRow] - buttonSpriteY, Graphics.TOP | Graphics.LEFT);
            }
        }

        /**
         * Mirror of drawRegistration: boxes start at x 4, labels align right at screenWidth - 4,
         * and check boxes sit at screenWidth - 17, while the text inside the boxes still runs left
         * to right.
         */
        private void drawRegistrationRightToLeft(Graphics graphics) {
            FontUtil.drawString((registered ? LocalizedStrings.userProfileLabels : LocalizedStrings.registerLabels)[languageIndex], screenWidth / 2,
                    (titleBarHeight + rowY[0] - FontUtil.height(0)) / 2, graphics, 1, Graphics.HCENTER);
            for (int field = 0; field < fieldBuffers.length - 3; field++) {
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(4, rowY[field] - 2, fieldWidth, FontUtil.height(0) + 4);
                graphics.setColor(0);
                graphics.drawRect(4, rowY[field] - 2, fieldWidth - 1, FontUtil.height(0) + 4 - 1);
                if (focusRow == field) {
                    char current = fieldBuffers[focusRow][cursorPosition];
                    FontUtil.drawString(fieldLabels[field], screenWidth - 4, rowY[field], graphics, 1, Graphics.RIGHT);
                    int textWidth;
                    if ((textWidth = FontUtil.charsWidth(fieldBuffers[field], 0)) > fieldWidth - 4 - 2) {
                        fieldBuffers[focusRow][cursorPosition] = '\u001f';
                        FontUtil.drawCharsClipped(fieldBuffers[field], 4 + fieldWidth - 2 - textWidth - 8, rowY[field], 6,
                                4 + fieldWidth - 2, 0, graphics, tick % 2, Graphics.LEFT, 0);
                        fieldBuffers[focusRow][cursorPosition] = current;
                        FontUtil.drawCharsClipped(fieldBuffers[field], 4 + fieldWidth - 2 - textWidth - 8, rowY[field], 6,
                                4 + fieldWidth - 2, 0, graphics, 1, Graphics.LEFT, 0);
                    } else if (field != passwordField && field != confirmField) {
                        fieldBuffers[focusRow][cursorPosition] = '\u001f';
                        FontUtil.drawChars(fieldBuffers[field], 6, rowY[field], graphics, tick % 2, Graphics.LEFT);
                        fieldBuffers[focusRow][cursorPosition] = current;
                        FontUtil.drawChars(fieldBuffers[field], 6, rowY[field], graphics, 1, Graphics.LEFT);
                    } else {
                        for (int i = 0; i < maskBuffer.length; i++) {
                            maskBuffer[i] = i < fieldUsedLength(field) ? '*' : '\0';
                        }
                        maskBuffer[cursorPosition] = '\u001f';
                        FontUtil.drawChars(maskBuffer, 6, rowY[field], graphics, tick % 2, Graphics.LEFT);
                        maskBuffer[cursorPosition] = fieldBuffers[focusRow][cursorPosition];
                        FontUtil.drawChars(maskBuffer, 6, rowY[field], graphics, 1, Graphics.LEFT);
                    }
                } else {
                    FontUtil.drawString(fieldLabels[field], screenWidth - 4, rowY[field], graphics, 1, Graphics.RIGHT);
                    if (field != passwordField && field != confirmField) {
                        FontUtil.drawCharsClipped(fieldBuffers[field], 6, rowY[field], 6, 4 + fieldWidth - 8, 0, graphics, 1, Graphics.LEFT, 0);
                        if (FontUtil.charsWidth(fieldBuffers[field], 0) > fieldWidth - 10) {
                            graphics.setClip(4 + fieldWidth - 8, rowY[field], 6, 8);
                            graphics.drawImage(spriteImage, 4 + fieldWidth - 8 - 90, rowY[field] - checkboxSpriteY, Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        for (int i = 0; i < maskBuffer.length; i++) {
                            maskBuffer[i] = i < fieldUsedLength(field) ? '*' : '\0';
                        }
                        FontUtil.drawChars(maskBuffer, 6, rowY[field], graphics, 1, Graphics.LEFT);
                    }
                }
            }
            // Same four check box frames as the left-to-right form, at offsets 0, 15, 30 and 45
            // from screenWidth - 17.
            for (int field = fieldBuffers.length - 3; field < fieldBuffers.length - 1; field++) {
                graphics.setClip(screenWidth - 17, rowY[field], 12, 12);
                int spriteX;
                boolean blinking = field == focusRow && tick % 2 == 0;
                if (fieldBuffers[field][0] == '0') {
                    spriteX = blinking ? screenWidth - 17 - 30 : screenWidth - 17;
                } else {
                    spriteX = blinking ? screenWidth - 17 - 45 : screenWidth - 17 - 15;
                }
                graphics.drawImage(spriteImage, spriteX, rowY[field] - checkboxSpriteY, Graphics.TOP | Graphics.LEFT);
                FontUtil.drawString(fieldLabels[field], screenWidth - 25, rowY[field] + 2, graphics, 1, Graphics.RIGHT);
            }
            int okRow = fieldBuffers.length - 1;
            if (focusRow == okRow && tick % 2 == 0) {
                graphics.setColor(0x666666);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.fillRect(screenWidth - 4 - buttonWidth - 1, rowY[okRow] - 1, buttonWidth + 2, buttonHeight + 2);
            }
            graphics.setClip(screenWidth - 4 - buttonWidth, rowY[okRow], buttonWidth, buttonHeight);
            if (fieldUsedLength(0) > 0 && fieldUsedLength(1) > 0 && fieldUsedLength(2) > 0 && fieldUsedLength(3) > 0
                    && fieldUsedLength(4) > 0) {
                graphics.drawImage(spriteImage, screenWidth - 4 - buttonWidth - 50, rowY[okRow] - buttonSpriteY, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(spriteImage, screenWidth - 4 - buttonWidth, rowY[okRow] - buttonSpriteY, Graphics.TOP | Graphics.LEFT);
            }
        }

        private void drawMessage(Graphics graphics) {
            boolean rightToLeft = languageIndex == LocalizedStrings.lastLanguageIndex;
            // Measuring pass without graphics
            int lines = FontUtil.drawLines(messageLines, 2, titleBarHeight + 7, null, 1, lineSpacing, titleBarHeight + 7,
                    screenHeight - titleBarHeight - 7 - FontUtil.height(0) - 3, screenWidth - 4, 0, rightToLeft) + 1;
            // The panel leaves room for the measured lines plus one. With 3 lines, a 10 px font
            // and lineSpacing 3 on a 176 px screen, top = 176 - 2 - 4 * 13 = 122.
            int top = screenHeight - 2 - lines * (FontUtil.height(0) + lineSpacing);
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(0, top - 4, screenWidth, screenHeight - top + 3);
            graphics.setColor(0);
            graphics.drawLine(0, top - 5, screenWidth, top - 5);
            FontUtil.drawLines(messageLines, 2, top, graphics, 1, lineSpacing, titleBarHeight + 7,
                    screenHeight - titleBarHeight - 7 - FontUtil.height(0) - 3, screenWidth - 4, 0, rightToLeft);
        }

        /**
         * Month header with its two glyphs, up to 15 name and value rows, and a points footer.
         */
        private void drawScores(Graphics graphics) {
            int top = (titleBarHeight + rowY[0] - FontUtil.height(0)) / 2;
            int rowStep = FontUtil.height(0) + 4;
            // month - 1 indexes the month names below, so monthText must parse to 1 to 12.
            int month = Integer.parseInt(monthText);
            int year = Integer.parseInt(yearText);
            // When month is at most 7 and year at most 2007, the leading glyph is drawn apart in
            // style 2; when both reach lastMonth and lastYear, the trailing glyph is; otherwise
            // both are part of the header in style 1.
            if (month <= 7 && year <= 2007) {
                String header = new StringBuffer().append("     ").append(LocalizedStrings.monthNames[languageIndex][month - 1])
                        .append(" ").append(yearText).append("    \u05f7").toString();
                FontUtil.drawString(header, screenWidth / 2, top, graphics, 1, Graphics.HCENTER);
                FontUtil.drawString("\u05f6", screenWidth / 2 - FontUtil.width(header, 0) / 2, top, graphics, 2, Graphics.LEFT);
            } else if (month >= lastMonth && year >= lastYear) {
                String header = new StringBuffer().append("\u05f6    ").append(LocalizedStrings.monthNames[languageIndex][month - 1])
                        .append(" ").append(yearText).append("     ").toString();
                FontUtil.drawString(header, screenWidth / 2, top, graphics, 1, Graphics.HCENTER);
                FontUtil.drawString("\u05f7", screenWidth / 2 + FontUtil.width(header, 0) / 2, top, graphics, 2, Graphics.RIGHT);
            } else {
                FontUtil.drawString(new StringBuffer().append("\u05f6    ").append(LocalizedStrings.monthNames[languageIndex][month - 1])
                        .append(" ").append(yearText).append("    \u05f7").toString(), screenWidth / 2, top, graphics, 1, Graphics.HCENTER);
            }
            // Rows stop above the footer. With titleBarHeight 14, rowY[0] 42 and a 10 px font, top
            // is 23, rows start at 43 and step 14, and on a 176 px screen the limit of 147 allows
            // rows 0 to 7.
            for (int row = 0; row < scoreValues.length
                    && top + 20 + row * rowStep < screenHeight - FontUtil.height(0) - titleBarHeight - 5; row++) {
                FontUtil.drawString(scoreNames[row], 5, top + 20 + row * rowStep, graphics, 1, Graphics.LEFT);
                FontUtil.drawString(scoreValues[row], screenWidth - 4, top + 20 + row * rowStep, graphics, 1, Graphics.RIGHT);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(OnlineService.darkColors[colorTheme]);
            graphics.fillRect(0, screenHeight - titleBarHeight, screenWidth, titleBarHeight);
            graphics.drawLine(0, screenHeight - titleBarHeight - 2, screenWidth, screenHeight - titleBarHeight - 2);
            // The footer puts the points before the label in mirrored layouts.
            if (languageIndex == LocalizedStrings.lastLanguageIndex) {
                FontUtil.drawString(new StringBuffer().append("").append(points).append(" :")
                        .append(LocalizedStrings.scoreLabels[languageIndex]).toString(), screenWidth - 4,
                        screenHeight - (titleBarHeight + FontUtil.height(0)) / 2, graphics, 0, Graphics.RIGHT);
            } else {
                FontUtil.drawString(new StringBuffer().append(LocalizedStrings.scoreLabels[languageIndex]).append(": ")
                        .append(points).toString(), 4, screenHeight - (titleBarHeight + FontUtil.height(0)) / 2, graphics, 0, Graphics.LEFT);
            }
        }

        /**
         * When all 200 undo entries are used, drops the oldest, so the next one fits.
         */
        private void makeUndoRoom() {
            if (undoCount == undoX.length) {
                undoCount--;
                // Shifting left by one drops entry 0; with undoCount now 199, the caller writes
                // the new entry at index 199.
                System.arraycopy(undoX, 1, undoX, 0, undoCount);
                System.arraycopy(undoY, 1, undoY, 0, undoCount);
                System.arraycopy(undoValue, 1, undoValue, 0, undoCount);
            }
        }

        /**
         * Marks conflicting cells, computes the candidates of every empty cell and picks the
         * cell to hint. Returns true when the board is full and has no conflicts.
         */
        private boolean checkBoard() {
            // Runs only with no menu or overlay screen open; otherwise it returns false and leaves
            // states, candidates and hint as they were, so no solve is detected then.
            if (!menuBarOpen && !aboutOpen && !controlsOpen && !registrationOpen && !rulesOpen && !scoresOpen && !sendToFriendOpen) {
                // Any empty cell or any conflict clears complete.
                boolean complete = true;
                for (int x = 0; x < 9; x++) {
                    for (int y = 0; y < 9; y++) {
                        singles[x][y] = 0;
                        candidates[x][y] = 0;
                    }
                }
                for (int x = 0; x < 9; x++) {
                    for (int y = 0; y < 9; y++) {
                        if (board[x][y] > 0) {
                            // The state is first reset to 0 or 1, keeping only the given bit. This
                            // can drop a conflict mark set by an earlier cell, but this cell's own
                            // scans find the same pair and mark both cells again.
                            cellStates[x][y] = cellStates[x][y] != 1 && cellStates[x][y] != 3 ? 0 : 1;
                            // This scan varies the first index at fixed y, a screen row; the next
                            // varies the second index, a column; the third walks the 3 by 3 box.
                            for (int other = 0; other < 9; other++) {
                                if (other != x && board[x][y] == board[other][y]) {
                                    cellStates[x][y] = cellStates[x][y] != 1 && cellStates[x][y] != 3 ? 2 : 3;
                                    cellStates[other][y] = cellStates[other][y] != 1 && cellStates[other][y] != 3 ? 2 : 3;
                                    complete = false;
                                }
                            }
                            for (int other = 0; other < 9; other++) {
                                if (other != y && board[x][y] == board[x][other]) {
                                    cellStates[x][y] = cellStates[x][y] != 1 && cellStates[x][y] != 3 ? 2 : 3;
                                    cellStates[x][other] = cellStates[x][other] != 1 && cellStates[x][other] != 3 ? 2 : 3;
                                    complete = false;
                                }
                            }
                            for (int k = 0; k < 9; k++) {
                                // Box cell k is boxX = 3 * (x / 3) + k / 3 and boxY = 3 * (y / 3)
                                // + k % 3. For x 4, y 7 and k 5 that gives boxX 4 and boxY 8.
                                int boxX = 3 * (x / 3) + k / 3;
                                int boxY = 3 * (y / 3) + k % 3;
                                if ((boxX != x || boxY != y) && board[x][y] == board[boxX][boxY]) {
                                    cellStates[x][y] = cellStates[x][y] != 1 && cellStates[x][y] != 3 ? 2 : 3;
                                    cellStates[boxX][boxY] = cellStates[boxX][boxY] != 1 && cellStates[boxX][boxY] != 3 ? 2 : 3;
                                    complete = false;
                                }
                            }
                        } else {
                            complete = false;
                            // An empty cell starts with every digit, then each digit seen in its
                            // row, column or box is zeroed. Empty neighbours zero index 0, which
                            // holds 0 already.
                            for (int value = 0; value < 10; value++) {
                                candidateSets[x][y][value] = value;
                            }
                            for (int k = 0; k < 9; k++) {
                                candidateSets[x][y][board[k][y]] = 0;
                                candidateSets[x][y][board[x][k]] = 0;
                                int boxX = 3 * (x / 3) + k / 3;
                                int boxY = 3 * (y / 3) + k % 3;
                                candidateSets[x][y][board[boxX][boxY]] = 0;
                            }
                            candidates[x][y] = 0;
                            singles[x][y] = 0;
                            // Candidates are kept as the digits of one number, e.g. 148
                            for (int value = 1; value < 10; value++) {
                                if (candidateSets[x][y][value] > 0) {
                                    // Ascending order builds 1, 4 and 8 as 1, then 14, then 148.
                                    candidates[x][y] = candidates[x][y] * 10 + candidateSets[x][y][value];
                                    singles[x][y] = candidates[x][y];
                                }
                            }
                        }
                    }
                }
                if (!complete) {
                    // The digit count of the packed number equals the candidate count. The hint
                    // goes to the empty cell with the fewest. Starting at 9 with a strict test
                    // means a cell with all nine never becomes the hint. If no cell qualifies,
                    // hintX and hintY keep their old values.
                    int fewest = 9;
                    for (int x = 0; x < 9; x++) {
                        for (int y = 0; y < 9; y++) {
                            if (board[x][y] == 0 && candidates[x][y] > 0
                                    && String.valueOf(candidates[x][y]).length() < fewest) {
                                fewest = String.valueOf(candidates[x][y]).length();
                                hintX = x;
                                hintY = y;
                            }
                        }
                    }
                    // When no cell has a single candidate, hidden singles are sought.
                    if (fewest > 1 && !complete) {
                        // A value that fits only one cell of a box, row or column belongs there
                        for (int value = 1; value < 10; value++) {
                            // For each value, a box in which exactly one empty cell still allows
                            // it gives that cell the value as its single. Cells changed by earlier
                            // values still count, since singles stays above 0.
                            for (int boxX = 0; boxX < 3; boxX++) {
                                for (int boxY = 0; boxY < 3; boxY++) {
                                    int count = 0;
                                    int foundX = 0;
                                    int foundY = 0;
                                    for (int k = 0; k < 9; k++) {
                                        if (singles[3 * boxX + k / 3][3 * boxY + k % 3] > 0
                                                && candidateSets[3 * boxX + k / 3][3 * boxY + k % 3][value] > 0) {
                                            count++;
                                            foundX = 3 * boxX + k / 3;
                                            foundY = 3 * boxY + k % 3;
                                        }
                                    }
                                    if (count == 1) {
                                        singles[foundX][foundY] = value;
                                    }
                                }
                            }
                        }
                        // The same test along fixed x, a screen column, then below along fixed y,
                        // a screen row.
                        for (int value = 1; value < 10; value++) {
                            for (int x = 0; x < 9; x++) {
                                int count = 0;
                                int foundX = 0;
                                int foundY = 0;
                                for (int y = 0; y < 9; y++) {
                                    if (singles[x][y] > 0 && candidateSets[x][y][value] > 0) {
                                        count++;
                                        foundX = x;
                                        foundY = y;
                                    }
                                }
                                if (count == 1) {
                                    singles[foundX][foundY] = value;
                                }
                            }
                        }
                        for (int value = 1; value < 10; value++) {
                            for (int y = 0; y < 9; y++) {
                                int count = 0;
                                int foundX = 0;
                                int foundY = 0;
                                for (int x = 0; x < 9; x++) {
                                    if (singles[x][y] > 0 && candidateSets[x][y][value] > 0) {
                                        count++;
                                        foundX = x;
                                        foundY = y;
                                    }
                                }
                                if (count == 1) {
                                    singles[foundX][foundY] = value;
                                }
                            }
                        }
                        // Any single found has one digit and so beats the fewest of 2 or more from
                        // the first pass; among equals the first cell in scan order wins.
                        for (int x = 0; x < 9; x++) {
                            for (int y = 0; y < 9; y++) {
                                if (board[x][y] == 0 && singles[x][y] > 0
                                        && String.valueOf(singles[x][y]).length() < fewest) {
                                    fewest = String.valueOf(singles[x][y]).length();
                                    hintX = x;
                                    hintY = y;
                                }
                            }
                        }
                    }
                }
                return complete;
            }
            return false;
        }

        private void drawBoard(Graphics graphics) {
            if (!boardReady) {
                return;
            }
            // A solved board reacts once until solvedHandled is cleared: daily puzzles submit
            // results, custom and id puzzles show the congratulations dialog.
            if (checkBoard() && !solvedHandled) {
                solvedHandled = true;
                if (!customPuzzle && !useIdFormat) {
                    try {
                        OnlineService.submitResults();
                    } catch (Exception e) {}
                } else {
                    dialogLines = LocalizedStrings.congratulationsMessages[languageIndex];
                }
            }
            // Cell background by priority: the selected cell, then the hint cell when showHint is
            // on and the hint is not the selected cell, then the theme cell image with grey on
            // peers of the selection, or a flat cell when no cell image is loaded.
            for (int x = 0; x < board.length; x++) {
                for (int y = 0; y < board[0].length; y++) {
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    int left = OnlineService.offsetX + OnlineService.activeGridX[x];
                    int top = OnlineService.offsetY + OnlineService.activeGridY[y];
                    if (x == selX && y == selY) {
                        graphics.setColor(OnlineService.cursorFillColor);
                        graphics.fillRect(left + 1, top + 1, cellWidth - 2, cellHeight - 2);
                    } else if (showHint && (hintX != selX || hintY != selY) && x == hintX && y == hintY) {
                        graphics.setColor(OnlineService.accentColors[colorTheme]);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(cellImage, left, top, Graphics.TOP | Graphics.LEFT);
                        graphics.setColor(0x99FFBB);
                        graphics.fillRect(OnlineService.offsetX + OnlineService.activeGridX[hintX] + 1,
                                OnlineService.offsetY + OnlineService.activeGridY[hintY] + 1, cellWidth - 2, cellHeight - 2);
                    } else if (cellImage != null) {
                        graphics.drawImage(cellImage, left, top, Graphics.TOP | Graphics.LEFT);
                        // Peers share the column, the row or the 3 by 3 box with the selection.
                        if (highlightPeers && (x == selX || y == selY || x / 3 == selX / 3 && y / 3 == selY / 3)) {
                            graphics.setColor(0xCCCCCC);
                            graphics.fillRect(left + 1, top + 1, cellWidth - 2, cellHeight - 2);
                        }
                    } else {
                        graphics.setColor(OnlineService.shadeColors[colorTheme]);
                        graphics.fillRect(left + 1, top + 1, cellWidth - 2, cellHeight - 2);
                        graphics.setColor(OnlineService.accentColors[colorTheme]);
                        graphics.drawRect(left, top, cellWidth - 1, cellHeight - 1);
                    }
                    if (board[x][y] > 0) {
                        // Digit d sits d * digitWidth into its sprite row, and the clip, one pixel
                        // smaller than a digit, shows only it. With digitWidth 12, digit 5 draws
                        // the sprite at digitX - 60.
                        int digitX = left + (cellWidth - digitBoxWidth) / 2;
                        int digitY = top + (cellHeight - digitBoxHeight) / 2;
                        graphics.setClip(digitX, digitY, digitWidth - 1, digitHeight - 1);
                        // The sprite holds one row of digits per cell state
                        if (cellStates[x][y] == 0) {
                            // Sprite row by state: state 2 at y 0, state 1 at one digitHeight,
                            // state 0 at (2 + colorTheme) digit heights, state 3 at
                            // givenConflictSpriteY.
                            graphics.drawImage(spriteImage, digitX - board[x][y] * digitWidth,
                                    digitY - 2 * digitHeight - colorTheme * digitHeight, Graphics.TOP | Graphics.LEFT);
                        } else if (cellStates[x][y] == 1) {
                            graphics.drawImage(spriteImage, digitX - board[x][y] * digitWidth, digitY - digitHeight, Graphics.TOP | Graphics.LEFT);
                        } else if (cellStates[x][y] == 2) {
                            graphics.drawImage(spriteImage, digitX - board[x][y] * digitWidth, digitY, Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawImage(spriteImage, digitX - board[x][y] * digitWidth, digitY - givenConflictSpriteY, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (candidates[x][y] == 0) {
                        drawCandidates(candidates[x][y], x, y, graphics);
                    }
                }
            }
            // Mode 1 adds the candidates of the selected empty cell; mode 2 those of every empty
            // cell.
            if (candidateMode == 1 && board[selX][selY] == 0) {
                drawCandidates(candidates[selX][selY], selX, selY, graphics);
            } else if (candidateMode == 2) {
                for (int x = 0; x < 9; x++) {
                    for (int y = 0; y < 9; y++) {
                        if (board[x][y] == 0) {
                            drawCandidates(candidates[x][y], x, y, graphics);
                        }
                    }
                }
            }
            // The cursor frame is drawn last so no cell covers it.
            graphics.setColor(OnlineService.cursorBorderColor);
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawRect(OnlineService.offsetX + OnlineService.activeGridX[selX], OnlineService.offsetY + OnlineService.activeGridY[selY],
                    cellWidth - 1, cellHeight - 1);
        }

        /**
         * Draws a packed candidate number from its last digit in a 3 by 2 grid, with 5 by 7 px
         * steps and margin 2, or 7 by 8 and margin 3 in cells wider than 24 px. For 148, the 8
         * goes top left, then 4 and 1; at most six digits are drawn, the six largest candidates.
         */
        private void drawCandidates(int value, int x, int y, Graphics graphics) {
            int stepX = 5;
            int stepY = 7;
            int margin = 2;
            int length = String.valueOf(value).length();
            if (cellWidth > 24) {
                margin = 3;
                stepX = 7;
                stepY = 8;
            }
            for (int i = 0; i < length; i++) {
                if (i > 5) {
                    return;
                }
                int digitX = OnlineService.offsetX + OnlineService.activeGridX[x] + margin + i % 3 * stepX;
                int digitY = OnlineService.offsetY + OnlineService.activeGridY[y] + margin + i / 3 * stepY;
                graphics.setClip(digitX, digitY, 6, 8);
                // Candidate digits lie 10 px apart in the sprite row at candidateSpriteY, and a 6
                // by 8 clip shows one.
                graphics.drawImage(spriteImage, digitX - value % 10 * 10, digitY - candidateSpriteY, Graphics.TOP | Graphics.LEFT);
                value /= 10;
            }
        }

        private void drawAbout(Graphics graphics) {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            // drawLines draws from scrollPosition within the band from titleBarHeight + 7 to the
            // bottom margin, and its return value becomes scrollLength for keyPressed's scroll
            // limit.
            scrollLength = FontUtil.drawLines(LocalizedStrings.copyrightTexts[languageIndex], 2, scrollPosition, graphics, 1, lineSpacing,
                    titleBarHeight + 7, screenHeight - titleBarHeight - 7 - FontUtil.height(0) - 3, screenWidth - 4, 0,
                    languageIndex == LocalizedStrings.lastLanguageIndex);
        }

        private void drawControls(Graphics graphics) {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            // Same scrolling layout as the about text, for the controls text.
            scrollLength = FontUtil.drawLines(LocalizedStrings.controlsTexts[languageIndex], 2, scrollPosition, graphics, 1, lineSpacing,
                    titleBarHeight + 7, screenHeight - titleBarHeight - 7 - FontUtil.height(0) - 3, screenWidth - 4, 0,
                    languageIndex == LocalizedStrings.lastLanguageIndex);
        }

        private void drawRules(Graphics graphics) {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            // Same scrolling layout as the about text, for the game description.
            scrollLength = FontUtil.drawLines(LocalizedStrings.gameDescriptionTexts[languageIndex], 2, scrollPosition, graphics, 1, lineSpacing,
                    titleBarHeight + 7, screenHeight - titleBarHeight - 7 - FontUtil.height(0) - 3, screenWidth - 4, 0,
                    languageIndex == LocalizedStrings.lastLanguageIndex);
        }

        /**
         * Checks that both passwords match and that the e-mail address looks valid.
         */
        private boolean validateRegistration() {
            // On a password mismatch the confirm buffer is wiped and focus moves there with the
            // cursor at 0.
            if (!OnlineService.matchesChars(fieldBuffers[passwordField], fieldBuffers[confirmField])) {
                dialogLines = LocalizedStrings.wrongPasswordMessages[languageIndex];
                for (int i = 0; i < fieldBuffers[confirmField].length; i++) {
                    fieldBuffers[confirmField][i] = '\0';
                }
                focusRow = confirmField;
                multiTapIndex = 0;
                cursorPosition = 0;
                return false;
            }
            char[] email = fieldBuffers[emailField];
            int dots = 0;
            int ats = 0;
            int errors = 0;
            // The first character must not be '.' or '@', and the last used one not '.', '@' or
            // '_'. The last-character index needs a non-empty e-mail row, which the Down check
            // before Ok ensures.
            if (email[0] != '.' && email[0] != '@') {
                if (email[fieldUsedLength(emailField) - 1] == '.' || email[fieldUsedLength(emailField) - 1] == '@'
                        || email[fieldUsedLength(emailField) - 1] == '_') {
                    errors++;
                }
            } else {
                errors++;
            }
            for (int i = 0; i < email.length; i++) {
                if (email[i] == '.') {
                    dots++;
                    if (i > 0 && (email[i - 1] == '.' || email[i - 1] == '@')) {
                        errors++;
                    }
                } else if (email[i] == '@') {
                    ats++;
                    if (i > 0 && (email[i - 1] == '.' || email[i - 1] == '@')) {
                        errors++;
                    }
                } else if (email[i] == ' ' || email[i] == '+' || email[i] == '*' || email[i] == '#') {
                    errors++;
                }
            }
            if (ats != 1) {
                errors++;
            }
            if (dots == 0) {
                errors++;
            }
            if (errors > 0) {
                dialogLines = LocalizedStrings.emailFormatErrorMessages[languageIndex];
                return false;
            }
            return true;
        }

        /**
         * Loads the resources during the splash screen and blinks the cursor on input screens.
         */
        public final void run() {
            // Each pass does one step for the current screen, repaints and sleeps frameDelay
            // milliseconds; the loop ends once running is cleared or another thread has become
            // inputThread.
            while (running && inputThread == Thread.currentThread()) {
                if (Runtime.getRuntime().freeMemory() < lowMemoryThreshold) {
                    System.gc();
                }
                // The splash loads one resource per 500 ms tick: tick 0 the size folder and splash
                // image, 1 the number sprite, 2 the fonts and 3 OnlineService. The splash ends once
                // tick passes 13, about seven seconds in.
                if (splashShowing) {
                    frameDelay = 500;
                    // Tick 0 picks the folder from the raw width: 240 and above "240", 208 and
                    // above "208", else "176", with sizeClass BIG for the first two and MED for
                    // the last.
                    if (tick == 0) {
                        try {
                            screenWidth = getWidth();
                            if (screenWidth >= 240) {
                                sizeFolder = "240";
                                sizeClass = "BIG";
                            } else if (screenWidth >= 208) {
                                sizeFolder = "208";
                                sizeClass = "BIG";
                            } else {
                                sizeFolder = "176";
                                sizeClass = "MED";
                            }
                            splashImage = Image.createImage(new StringBuffer().append("/").append(sizeFolder)
                                    .append("/Splash.png").toString());
                        } catch (Exception e) {}
                    } else if (tick == 1) {
                        try {
                            // On screens 240 px wide or more the file number is one higher, so
                            // theme 1 loads numbers_2.png there.
                            if (screenWidth < 240) {
                                spriteImage = Image.createImage(new StringBuffer().append("/numbers_").append(numberTheme)
                                        .append(".png").toString());
                            } else {
                                spriteImage = Image.createImage(new StringBuffer().append("/numbers_")
                                        .append(numberTheme + 1).append(".png").toString());
                            }
                        } catch (Exception e) {}
                    } else if (tick == 2) {
                        FontUtil.load();
                    } else if (tick == 3) {
                        OnlineService.initGame(Sudoku.this);
                    } else if (tick > 13) {
                        splashShowing = false;
                        try {
                            if (canvas.getGameAction(-6) == DOWN || canvas.getGameAction(-7) == DOWN) {
                                rightSoftKey = altRightSoftKey;
                                leftSoftKey = altLeftSoftKey;
                            }
                            splashImage = null;
                            System.gc();
                        } catch (Exception e) {}
                        OnlineService.layoutBoard();
                    }
                    // If tick 0 left sizeFolder empty, the count restarts at 0 with "176" preset.
                    if (sizeFolder.length() == 0) {
                        tick = 0;
                        sizeFolder = "176";
                    } else {
                        tick = tick + 1;
                    }
                } else if (sendToFriendOpen) {
                    // After cursorAdvanceDelay milliseconds without a key, a cursor on a typed
                    // digit moves one place on, stopping at index 25.
                    if (System.currentTimeMillis() - lastKeyTime > cursorAdvanceDelay && friendNumber[cursorPosition] != '\0') {
                        cursorPosition++;
                        if (cursorPosition > friendNumber.length - 2) {
                            cursorPosition = friendNumber.length - 2;
                        } else if (friendNumber[cursorPosition - 1] == '\0') {
                            friendNumber[cursorPosition - 1] = ' ';
                        }
                    }
                    tick++;
                    // Wrapping after 9999 keeps tick small, while tick % 2 keeps alternating for
                    // the blink.
                    if (tick > 9999) {
                        tick = 0;
                    }
                } else if (registrationOpen) {
                    // Same auto-advance on the registration text rows: the cursor steps past the
                    // typed character and the multi-tap cycle restarts, so the next press of the
                    // same key starts a new character.
                    if (System.currentTimeMillis() - lastKeyTime > cursorAdvanceDelay
                            && fieldBuffers[focusRow][cursorPosition] != '\0' && focusRow != smsField && focusRow != mailField) {
                        cursorPosition++;
                        if (cursorPosition > fieldLengths[focusRow]) {
                            cursorPosition = fieldLengths[focusRow];
                        } else if (fieldBuffers[focusRow][cursorPosition - 1] == '\0') {
                            fieldBuffers[focusRow][cursorPosition - 1] = ' ';
                        }
                        multiTapIndex = 0;
                    }
                    tick++;
                    if (tick > 9999) {
                        tick = 0;
                    }
                }
                repaintCanvas();
                try {
                    Thread.sleep(frameDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Creates and starts a thread when none is registered; otherwise it only sets running
         * again.
         */
        final void startInputThread() {
            if (Runtime.getRuntime().freeMemory() < lowMemoryThreshold) {
                System.gc();
            }
            running = true;
            if (inputThread == null) {
                inputThread = new Thread(this);
                inputThread.start();
                return;
            }
            resumeInputThread();
        }

        /**
         * Sets running again for the registered thread.
         */
        private void resumeInputThread() {
            if (Runtime.getRuntime().freeMemory() < lowMemoryThreshold) {
                System.gc();
            }
            running = true;
        }

        private void stopInputThread() {
            // The thread leaves its loop after its current sleep, even when startInputThread has set
            // running again. Clearing inputThread lets startInputThread create a new one.
            running = false;
            inputThread = null;
            if (Runtime.getRuntime().freeMemory() < lowMemoryThreshold) {
                System.gc();
            }
        }

        /**
         * Restores full-screen mode whenever the canvas is shown again.
         */
        protected final void showNotify() {
            canvas.setFullScreenMode(true);
        }

        /**
         * Overwrites the stored game and settings each time the canvas is hidden, e.g. when
         * another screen takes the display.
         */
        protected final void hideNotify() {
            saveData(false);
        }

        /**
         * Only the arrows and keys 2, 4, 6 and 8 repeat while held, and each repeat is handled as
         * a fresh key press.
         */
        protected final void keyRepeated(int keyCode) {
            if (keyCode == KEY_NUM4 || keyCode == KEY_NUM6 || keyCode == KEY_NUM2 || keyCode == KEY_NUM8 || getGameAction(keyCode) == LEFT
                    || getGameAction(keyCode) == RIGHT || getGameAction(keyCode) == UP || getGameAction(keyCode) == DOWN) {
                keyPressed(keyCode);
            }
        }

        /**
         * serviceRepaints blocks until the pending paint has run, so callers continue with the new
         * state already on screen; the loading dialogs shown before fetches rely on this.
         */
        final void repaintCanvas() {
            repaint();
            serviceRepaints();
        }
    }
}
