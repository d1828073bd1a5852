/*
 * Connects the Sudoku game to a remote server over HTTP and SMS, and holds the layout tables and
 * localized menu labels that the game screens read. initGame starts a background thread that loads
 * saved data, requests update messages and picks one of three grid sizes from the screen size;
 * layoutBoard then computes board offsets and loads images. The tag-reading HTTP methods build a
 * request URL on the caller's thread, then start a thread that scans the response byte by byte,
 * recognizing short tags such as "<OK>" and capturing tag text with readUntil. Each result is
 * written into Sudoku's static fields, followed by a repaint. fetchMoreGames instead decodes the
 * response as an image, and sendDownloadSms sends a text message.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class OnlineService {
	/**
	 * Next slot of Sudoku.messageLines that an "<w>" tag in the update response fills;
	 * fetchUpdates stops reading once it reaches the array length.
	 */
	static int wordIndex = 0;
	// The request threads share the fields below, so each one holds the class's lock while it
	// runs, and the next request waits for it.
	static InputStream responseStream;
	static HttpConnection connection;
	/**
	 * Last byte read, shared between the scanning loops and readUntil; -1 marks the end of the
	 * response.
	 */
	static int currentByte;
	/**
	 * The tag being collected: reset to "<" on each '<', then extended one character at a time
	 * until it equals a known tag. readUntil empties it.
	 */
	static String token;
	/**
	 * Date parts taken from the last puzzle response; fetchPuzzle turns them into Sudoku.dateText
	 * and Sudoku.monthIndex.
	 */
	static String year = "2007";
	static String month = "1";
	static String day = "1";
	/**
	 * Puzzle digits: submitResults builds it from the board, and fetchPuzzle fills it from the
	 * "<matrix>" tag and hands it to parseGrid.
	 */
	static String matrixText;
	/**
	 * The URL last built. Each request copies it into a final local before starting its thread, so
	 * the thread keeps that value even if another call rebuilds this field.
	 */
	static String requestUrl;
	
	
	
	/**
	 * Base for the register, submitresults, puzzle and getscores commands; it ends in '?', so
	 * parameters are appended directly.
	 */
	static String serverUrl = "http://games.example/bc_server.jsp?";
	
	/**
	 * Sent inside the SMS text by sendDownloadSms rather than opened by this class.
	 */
	static String smsUrl = "http://games.example/bc_sms.jsp?";
	static String moreGamesUrl = "http://games.example/bc_more.jsp?";
	static String updatesUrl = "http://games.example/bc_updates.jsp?";
	
	
	static String gameCode = "SUD_08";
	
	
	static int cursorFillColor = 0xFFFF99;
	static int cursorBorderColor = 0x990000;
	/**
	 * -1 until layoutBoard computes the title position.
	 */
	static int titleY = -1;
	
	/**
	 * 0 for a random puzzle, any other value for a daily one; fetchPuzzle sets it and its request
	 * thread reads it to set Sudoku.useIdFormat.
	 */
	static int sourceType = 0;
	/**
	 * Level of the puzzle being fetched; the request thread uses it to index Sudoku.submittedIds.
	 */
	static int levelNumber = 0;
	
	
	/**
	 * One title per menu column, filled for the language in effect at class load and rebuilt by
	 * refreshStrings.
	 */
	static String[] menuTitles = {
		LocalizedStrings.gameMenuLabels[Sudoku.languageIndex], 
		LocalizedStrings.settingsLabels[Sudoku.languageIndex], 
		LocalizedStrings.helpLabels[Sudoku.languageIndex]};
	/**
	 * One label per color scheme; refreshStrings copies the entry at Sudoku.colorTheme into
	 * menuItems[1][0].
	 */
	static String[] colorSchemeLabels = {
		LocalizedStrings.blueSchemeLabels[Sudoku.languageIndex], 
		LocalizedStrings.greenSchemeLabels[Sudoku.languageIndex], 
		LocalizedStrings.violetSchemeLabels[Sudoku.languageIndex], 
		LocalizedStrings.bisqueSchemeLabels[Sudoku.languageIndex]};
	/**
	 * Each color table has four entries, one per label in colorSchemeLabels.
	 */
	static int[] backgroundColors = {0xA6BAFE, 0xA2C4AC, 0xB5A0C5, 0xD1C6A4};
	static int[] lightColors = {0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF};
	static int[] darkColors = { 0x5A6FB6, 0x46845B, 0x866699, 0x866340};
	static int[] accentColors = {0x066, 0x015A46, 0x5B3667, 0x663300};
	static int[] highlightColors = {0xD9D9FF, 0xD2E8D2, 0xFFE6FF, 0xE4DAD5};
	static int[] shadeColors = {0x5A6FB6, 0x46845B, 0x866699, 0x866340};
	/**
	 * Three columns of entries: game, settings and help. Settings entries show the current state
	 * of each option, and refreshStrings rewrites them all and may resize the help column to five
	 * entries.
	 */
	static String[][] menuItems = {
		{
			LocalizedStrings.randomSudokuLabels[Sudoku.languageIndex],
			LocalizedStrings.dailyEasyLabels[Sudoku.languageIndex],
			LocalizedStrings.dailyMediumLabels[Sudoku.languageIndex], 
			LocalizedStrings.dailyHardLabels[Sudoku.languageIndex],
			LocalizedStrings.emptySudokuLabels[Sudoku.languageIndex], 
			LocalizedStrings.hallOfFameTitles[Sudoku.languageIndex],
			LocalizedStrings.exitLabels[Sudoku.languageIndex]
		},
		{
			colorSchemeLabels[0],
			LocalizedStrings.registerLabels[Sudoku.languageIndex], 
			LocalizedStrings.easiestCellOnLabels[Sudoku.languageIndex], 
			LocalizedStrings.possibleNumbersOffLabels[Sudoku.languageIndex],
			LocalizedStrings.highlightOnLabels[Sudoku.languageIndex],
			LocalizedStrings.numbersMediumLabels[Sudoku.languageIndex],
			LocalizedStrings.languageLabels[Sudoku.languageIndex],
			LocalizedStrings.musicOffLabels[Sudoku.languageIndex]
		},
		{
			LocalizedStrings.rulesMenuLabels[Sudoku.languageIndex],
			LocalizedStrings.controlsLabels[Sudoku.languageIndex],
			LocalizedStrings.aboutLabels[Sudoku.languageIndex],
			LocalizedStrings.moreGamesLabels[Sudoku.languageIndex]
		}};
	
	
	/**
	 * Screen position of the board's top-left corner; layoutBoard replaces these defaults.
	 */
	static int offsetX = 10;
	static int offsetY = 42;
	/**
	 * Offsets of the nine cells from offsetX. Steps are 17,17,18,17,17,18,17,17, so the extra
	 * pixel falls after every third cell and widens the gap at box borders.
	 */
	static int[] gridXSmall = {
		0, 17, 34, 52, 69, 86, 104, 121, 138};
	static int[] gridYSmall = {
		0, 17, 34, 52, 69, 86, 104, 121, 138};
	static int cellWidthSmall = 18;
	static int cellHeightSmall = 18;
	
	
	/**
	 * Steps of 21,21,22 repeated, with 22-pixel cells.
	 */
	static int[] gridXMedium = { 
		0, 21, 42, 64, 85, 106, 128, 149, 170};
	static int[] gridYMedium = {
		0, 17, 34, 52, 69, 86, 104, 121, 138};
	static int cellWidthMedium = 22;
	static int cellHeightMedium = 18;
	
	/**
	 * Steps of 24,24,25 repeated, with 25-pixel cells.
	 */
	static int[] gridXLarge = { 
		0, 24, 48, 73, 97, 121, 146, 170, 194};
	static int[] gridYLarge = {
		0, 24, 48, 73, 97, 121, 146, 170, 194};
	static int cellWidthLarge = 25;
	static int cellHeightLarge = 25;
	
	
	/**
	 * Tables in use; initGame points these at one of the three sets, and they start equal to the
	 * small set.
	 */
	static int[] activeGridX = {
		0, 17, 34, 52, 69, 86, 104, 121, 138};
	static int[] activeGridY = {
		0, 17, 34, 52, 69, 86, 104, 121, 138};
	/**
	 * Eight row positions spaced 20 pixels apart; spaced 25 apart in the large set. Medium screens
	 * also use this small set.
	 */
	static int[] rowYSmall = {42, 62, 82, 102, 122, 142, 162, 182};
	static int[] rowYLarge = {
		50, 75, 100, 125, 150, 175, 200, 225};
	/**
	 * Medium screens take the large field and dialog widths; only small screens use 88 and 140.
	 */
	static int fieldWidthSmall = 88;
	static int fieldWidthLarge = 120;
	static int dialogWidthSmall = 140;
	static int dialogWidthLarge = 180;
	/**
	 * Parent game set by initGame; every method that repaints dereferences it, so initGame must
	 * run before any other method here.
	 */
	static Sudoku game;
	
	/**
	 * Returns at once and leaves Sudoku.boardReady false; the thread loads saved data, starts the
	 * update request, applies the color theme and chooses the layout set, and layoutBoard later
	 * sets boardReady to true.
	 */
	static void initGame(Sudoku parentGame) {
		Sudoku.boardReady = false;
		game = parentGame;
		
		
		Thread loadThread = new Thread() {
			public final void run() {
				
				Sudoku.loadData();
				OnlineService.fetchUpdates();
				FontUtil.setColorTheme(Sudoku.colorTheme);
				
				
				// Example: with headerBaseline 5 and a 12-pixel font, 2*5-1+12+2 gives a 23-pixel
				// title bar and scrollPosition 31.
				Sudoku.titleBarHeight = 
					2 * Sudoku.headerBaseline - 1 + FontUtil.height(0) + 2;
				Sudoku.scrollPosition = Sudoku.titleBarHeight + 8;
				
				// Large needs both 240 wide and 298 high, so a 240x260 screen fails it and falls
				// to medium, getting 22x18 cells with the large field and dialog widths.
				if ((Sudoku.screenWidth >= 240) && 
						(Sudoku.screenHeight >= 298)) {
					
					Sudoku.cellWidth = cellWidthLarge;
					Sudoku.cellHeight = cellHeightLarge;
					// Selection starts on the first cell of the chosen table.
					Sudoku.selX = gridXLarge[0];
					Sudoku.selY = gridYLarge[0];
					activeGridX = gridXLarge;
					activeGridY = gridYLarge;
					Sudoku.rowY = rowYLarge;
					Sudoku.fieldWidth = fieldWidthLarge;
					Sudoku.dialogWidth = dialogWidthLarge;
				} else if ((Sudoku.screenWidth >= 208) && 
						(Sudoku.screenHeight >= 208)) {
					
					Sudoku.cellWidth = cellWidthMedium;
					Sudoku.cellHeight = cellHeightMedium;
					Sudoku.selX = gridXMedium[0];
					Sudoku.selY = gridYMedium[0];
					activeGridX = gridXMedium;
					activeGridY = gridYMedium;
					Sudoku.rowY = rowYSmall;
					Sudoku.fieldWidth = fieldWidthLarge;
					Sudoku.dialogWidth = dialogWidthLarge;
				} else {
					
					Sudoku.cellWidth = cellWidthSmall;
					Sudoku.cellHeight = cellHeightSmall;
					Sudoku.selX = gridXSmall[0];
					Sudoku.selY = gridYSmall[0];
					activeGridX = gridXSmall;
					activeGridY = gridYSmall;
					Sudoku.rowY = rowYSmall;
					Sudoku.fieldWidth = fieldWidthSmall;
					Sudoku.dialogWidth = dialogWidthSmall;
				}
			}
		};
		loadThread.start();
	}
	
	/**
	 * Centers the board horizontally and splits the spare height into thirds. One third goes above
	 * the title line, then the title text and a second third precede the board. Example with 18x18
	 * cells on 176x208, a 23-pixel title bar and a 12-pixel font: offsetX = (176-162+6)/2 = 10.
	 * Spare height is (208-162+6-23-12)/3 = 5, so titleY = 5+23+2 = 30 and offsetY = 23+10+12 =
	 * 45.
	 */
	static void layoutBoard() {
		OnlineService.loadNumberImages();
		
		
		OnlineService.offsetX = ((Sudoku.screenWidth - (9 * Sudoku.cellWidth)) + 6) / 2;
		OnlineService.offsetY = Sudoku.screenHeight - (9 * Sudoku.cellHeight) + 6;
		OnlineService.offsetY -= Sudoku.titleBarHeight;
		OnlineService.offsetY -= FontUtil.height(0);
		OnlineService.offsetY /= 3;
		OnlineService.titleY = OnlineService.offsetY + Sudoku.titleBarHeight + 2;
		OnlineService.offsetY = Sudoku.titleBarHeight + 2 * OnlineService.offsetY 
		+ FontUtil.height(0);

		// A failed image load is ignored, so boardReady is still set and the image fields keep
		// their earlier values.
		try {
			Sudoku.backgroundImage = Image.createImage(
					"/" + Sudoku.colorTheme + ".png");
			Sudoku.cellImage = Image.createImage("/" + 
					Sudoku.sizeFolder + "/" + Sudoku.colorTheme + ".png");
		} catch (Exception e) {
		}
		// Set only after the offsets and images above are in place.
		Sudoku.boardReady = true;
		
		
		game.canvas.repaintCanvas();
	}
	
	/**
	 * Sets the number-size label and the sprite metrics, then loads the digit sprite sheet. Any
	 * numberTheme other than 0 or 1 is forced to 2.
	 */
	static void loadNumberImages() {
		
		if (Sudoku.numberTheme == 0) {
			menuItems[1][5] = LocalizedStrings.numbersSmallLabels[Sudoku.languageIndex];
		} else if (Sudoku.numberTheme == 1) {
			menuItems[1][5] = LocalizedStrings.numbersMediumLabels[Sudoku.languageIndex];
		} else {
			Sudoku.numberTheme = 2;
			menuItems[1][5] = LocalizedStrings.numbersBigLabels[Sudoku.languageIndex];
		}
		
		// Screens at least 240 wide use the next image up, so theme 2 there loads numbers_3.png
		// and gets 11x17 digit boxes. Theme plus offset always lies in 0..3, the cases of the
		// switch below.
		int altThemeSet = 0;
		if (Sudoku.screenWidth >= 240) {
			altThemeSet = 1;
		}
		
		// The 10-pixel digit metrics apply only to small numbers on narrow screens; all other
		// cases use 15x20 digits, and the button row depends on whether the width exceeds 176.
		if ((Sudoku.numberTheme == 0) && (Sudoku.screenWidth < 240)) {
			Sudoku.checkboxSpriteY = 75;
			Sudoku.givenConflictSpriteY = 60;
			Sudoku.digitWidth = 10;
			Sudoku.digitHeight = 10;
			Sudoku.candidateSpriteY = 95;
			Sudoku.buttonSpriteY = 110;
		} else {
			Sudoku.checkboxSpriteY = 135;
			Sudoku.givenConflictSpriteY = 120;
			Sudoku.digitWidth = 15;
			Sudoku.digitHeight = 20;
			Sudoku.candidateSpriteY = 155;
			if (Sudoku.screenWidth > 176) {
				Sudoku.buttonSpriteY = 180;
			} else {
				Sudoku.buttonSpriteY = 190;
			}
		}
		
		// If the image cannot be created, the switch is skipped and digitBoxWidth and
		// digitBoxHeight keep their previous values.
		try {
			Sudoku.spriteImage = Image.createImage("/numbers_" + 
					(Sudoku.numberTheme + altThemeSet) + ".png");
			
			switch (Sudoku.numberTheme + altThemeSet) {
			case 0:
				Sudoku.digitBoxWidth = 5;
				Sudoku.digitBoxHeight = 8;
				break;
			case 1:
				Sudoku.digitBoxWidth = 6;
				Sudoku.digitBoxHeight = 9;
				break;
			case 2:
				Sudoku.digitBoxWidth = 7;
				Sudoku.digitBoxHeight = 12;
				break;
			case 3:
				Sudoku.digitBoxWidth = 11;
				Sudoku.digitBoxHeight = 17;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Rebuilds every menu title, menu entry and form label for the current Sudoku.languageIndex
	 * and option settings, then repaints.
	 */
	static void refreshStrings() {
		// The help column has five entries, including send-to-friend, when messaging is supported,
		// and four otherwise. A resize replaces the array, so this must run before entries 0 to 3
		// are refilled below.
		if (Sudoku.messagingSupported) {
			if (menuItems[2].length != 5) {
				menuItems[2] = new String[5];
			}
			menuItems[2][4] = LocalizedStrings.sendToFriendLabels[Sudoku.languageIndex];
		} else if (menuItems[2].length != 4) {
			menuItems[2] = new String[4];
		}
		
		
		menuTitles[0] = LocalizedStrings.gameMenuLabels[Sudoku.languageIndex]; 
		menuTitles[1] = LocalizedStrings.settingsLabels[Sudoku.languageIndex]; 
		menuTitles[2] = LocalizedStrings.helpLabels[Sudoku.languageIndex];
		
		colorSchemeLabels[0] = LocalizedStrings.blueSchemeLabels[Sudoku.languageIndex];
		colorSchemeLabels[1] = LocalizedStrings.greenSchemeLabels[Sudoku.languageIndex];
		colorSchemeLabels[2] = LocalizedStrings.violetSchemeLabels[Sudoku.languageIndex];
		colorSchemeLabels[3] = LocalizedStrings.bisqueSchemeLabels[Sudoku.languageIndex];
		
		menuItems[0][0] = LocalizedStrings.randomSudokuLabels[Sudoku.languageIndex];
		menuItems[0][1] = LocalizedStrings.dailyEasyLabels[Sudoku.languageIndex];
		menuItems[0][2] = LocalizedStrings.dailyMediumLabels[Sudoku.languageIndex];
		menuItems[0][3] = LocalizedStrings.dailyHardLabels[Sudoku.languageIndex];
		menuItems[0][4] = LocalizedStrings.emptySudokuLabels[Sudoku.languageIndex];
		menuItems[0][5] = LocalizedStrings.hallOfFameTitles[Sudoku.languageIndex];
		menuItems[0][6] = LocalizedStrings.exitLabels[Sudoku.languageIndex];

		// colorSchemeLabels was just refreshed, so this picks up the label in the new language.
		menuItems[1][0] = colorSchemeLabels[Sudoku.colorTheme];
		
		if (Sudoku.registered) {
			menuItems[1][1] = 
				LocalizedStrings.userProfileLabels[Sudoku.languageIndex];
		} else {
			menuItems[1][1] = 
				LocalizedStrings.registerLabels[Sudoku.languageIndex];
		}
		if (Sudoku.showHint) {
			menuItems[1][2] = LocalizedStrings.easiestCellOnLabels[Sudoku.languageIndex];
		} else {
			menuItems[1][2] = LocalizedStrings.easiestCellOffLabels[Sudoku.languageIndex];
		}
		if (Sudoku.candidateMode == 2) {
			menuItems[1][3] = LocalizedStrings.possibleNumbersAllLabels[Sudoku.languageIndex];
		} else if (Sudoku.candidateMode == 1) {
			menuItems[1][3] = LocalizedStrings.possibleNumbersCellLabels[Sudoku.languageIndex];
		} else {
			menuItems[1][3] = LocalizedStrings.possibleNumbersOffLabels[Sudoku.languageIndex];
		}
		if (Sudoku.highlightPeers) {
			menuItems[1][4] = LocalizedStrings.highlightOnLabels[Sudoku.languageIndex];
		} else {
			menuItems[1][4] = LocalizedStrings.highlightOffLabels[Sudoku.languageIndex];
		}
		if (Sudoku.numberTheme == 0) {
			menuItems[1][5] = LocalizedStrings.numbersSmallLabels[Sudoku.languageIndex];
		} else if (Sudoku.numberTheme == 1) {
			menuItems[1][5] = LocalizedStrings.numbersMediumLabels[Sudoku.languageIndex];
		} else {
			// Same clamp as in loadNumberImages, so both agree on theme 2.
			Sudoku.numberTheme = 2;
			menuItems[1][5] = LocalizedStrings.numbersBigLabels[Sudoku.languageIndex];
		}
		menuItems[1][6] = LocalizedStrings.languageLabels[Sudoku.languageIndex];
		if (Sudoku.soundOn) {
			menuItems[1][7] = LocalizedStrings.musicOnLabels[Sudoku.languageIndex];
		} else {
			menuItems[1][7] = LocalizedStrings.musicOffLabels[Sudoku.languageIndex];
		}
		
		menuItems[2][0] = LocalizedStrings.rulesMenuLabels[Sudoku.languageIndex];
		menuItems[2][1] = LocalizedStrings.controlsLabels[Sudoku.languageIndex];
		menuItems[2][2] = LocalizedStrings.aboutLabels[Sudoku.languageIndex];
		menuItems[2][3] = LocalizedStrings.moreGamesLabels[Sudoku.languageIndex];
		
		// Labels of the registration form, one per field index.
		Sudoku.fieldLabels[Sudoku.nameField] = 
			LocalizedStrings.usernameLabels[Sudoku.languageIndex];
		Sudoku.fieldLabels[Sudoku.passwordField] = 
			LocalizedStrings.passwordLabels[Sudoku.languageIndex];
		Sudoku.fieldLabels[Sudoku.confirmField] = 
			LocalizedStrings.confirmLabels[Sudoku.languageIndex];
		Sudoku.fieldLabels[Sudoku.emailField] = 
			LocalizedStrings.emailLabels[Sudoku.languageIndex];
		Sudoku.fieldLabels[Sudoku.phoneField] = 
			LocalizedStrings.phoneLabels[Sudoku.languageIndex];
		Sudoku.fieldLabels[Sudoku.smsField] = 
			LocalizedStrings.smsUpdatesLabels[Sudoku.languageIndex];
		Sudoku.fieldLabels[Sudoku.mailField] = 
			LocalizedStrings.emailUpdatesLabels[Sudoku.languageIndex];
		
		
		game.canvas.repaintCanvas();
	}
	
	/**
	 * Reads digit characters (bytes 48 to 57) in order and skips all others. The first index of
	 * board is the column, so the first nine digits fill row 0. Example: "5.3" sets board[0][0]=5
	 * with state 1, skips '.', then sets board[1][0]=3. Reading stops after 81 digits or at the
	 * end of the bytes; a shorter input leaves the remaining cells unchanged.
	 */
	static void parseGrid(byte[] gridBytes) {
		int currentCol = 0;
		int currentRow = 0;
		int currentPosition = 0;
		
		while((currentPosition < gridBytes.length) 
				&& (currentCol < 9) && (currentRow < 9)) {
			
			if ((gridBytes[currentPosition] > 47) && (gridBytes[currentPosition] < 58)) {
				Sudoku.board[currentCol][currentRow] = 
					gridBytes[currentPosition] - 48;
				// Nonzero cells get state 1 and zeros get state 0.
				Sudoku.cellStates[currentCol][currentRow] = 
					(Sudoku.board[currentCol][currentRow] > 0) ? 1 : 0;
				currentCol += 1;
				++currentPosition;
				if (currentCol > 8) {
					currentCol = 0;
					currentRow += 1;
				}
			} else {
				
				++currentPosition;
			}
		}
		Sudoku.customPuzzle = false;
	}
	
	static void sendDownloadSms() {
		// Runs on its own thread so the send does not hold up the caller, and reports the outcome
		// only through Sudoku.dialogLines.
		Thread smsThread = new Thread() {
			public final void run() {
				MessageConnection messageConnection = null;
				try {
					String phoneNumber = "sms://+";
					for (int i = 0; i < Sudoku.friendNumber.length; ++i) {
						if ((Sudoku.friendNumber[i] >= '0') && 
								(Sudoku.friendNumber[i] <= '9')) {
							phoneNumber += Sudoku.friendNumber[i];
						}
					}
					
					
					messageConnection = 
						(MessageConnection)Connector.open(phoneNumber);
					
					TextMessage textMessage = 
						(TextMessage)messageConnection.newMessage(
								MessageConnection.TEXT_MESSAGE);
					textMessage.setPayloadText(smsUrl + "command=download&" +
							"partner=" + Sudoku.partnerCode);
					
					
					messageConnection.send(textMessage);
					Sudoku.dialogLines = LocalizedStrings.messageSentMessages
					[Sudoku.languageIndex];
				} catch (Exception e) {
					Sudoku.dialogLines = LocalizedStrings.cannotSendMessages
					[Sudoku.languageIndex];
				} finally {
					// The connection is closed whether or not sending succeeded.
					if (messageConnection != null) {
						try {
							messageConnection.close();
						} catch (Exception e) {
						}
					}
				}
			}
		};
		smsThread.start();
	}

	/**
	 * Shows a wait message, then turns the saved credentials and the form buffers into strings,
	 * each ending at its first zero character. Both sets are sent, as the old and new values, and
	 * the reply is handled on a background thread.
	 */
	static void registerAccount() throws Exception {
		Sudoku.dialogLines = LocalizedStrings.pleaseWaitMessages[Sudoku.languageIndex];
		
		
		game.canvas.repaintCanvas();
		String oldName = "";
		for (int i = 0; i < Sudoku.savedName.length; ++i) {
			if (Sudoku.savedName[i] == 0) {
				break;
			}
			// Spaces in names become '-' in the URL.
			if (Sudoku.savedName[i] == ' ') {
				oldName += '-';
			} else {
				oldName += Sudoku.savedName[i];
			}
		}
		String oldPassword = "";
		for (int i = 0; i < Sudoku.savedPassword.length; ++i) {
			if (Sudoku.savedPassword[i] == 0) {
				break;
			}
			oldPassword += Sudoku.savedPassword[i];
		}
		String oldEmail = "";
		for (int i = 0; i < Sudoku.savedEmail.length; ++i) {
			if (Sudoku.savedEmail[i] == 0) {
				break;
			}
			oldEmail += Sudoku.savedEmail[i];
		}
		
		String newName = "";
		for (int i = 0; i < Sudoku.fieldBuffers[Sudoku.nameField].length; ++i) {
			if (Sudoku.fieldBuffers[Sudoku.nameField][i] == 0) {
				break;
			}
			if (Sudoku.fieldBuffers[Sudoku.nameField][i] == ' ') {
				newName += '-';
			} else {
				newName += Sudoku.fieldBuffers[Sudoku.nameField][i];
			}
		}
		String newPassword = "";
		for (int i = 0; i < Sudoku.fieldBuffers[Sudoku.passwordField].length; ++i) {
			if (Sudoku.fieldBuffers[Sudoku.passwordField][i] == 0) {
				break;
			}
			newPassword += Sudoku.fieldBuffers[Sudoku.passwordField][i];
		}
		String newEmail = "";
		for (int i = 0; i < Sudoku.fieldBuffers[Sudoku.emailField].length; ++i) {
			if (Sudoku.fieldBuffers[Sudoku.emailField][i] == 0) {
				break;
			}
			newEmail += Sudoku.fieldBuffers[Sudoku.emailField][i];
		}
		String newPhone = "";
		for (int i = 0; i < Sudoku.fieldBuffers[Sudoku.phoneField].length; ++i) {
			if (Sudoku.fieldBuffers[Sudoku.phoneField][i] == 0) {
				break;
			}
			// Spaces become '-' and '+' becomes '_', so "+1 555" is sent as "_1-555".
			if (Sudoku.fieldBuffers[Sudoku.phoneField][i] == ' ') {
				newPhone += '-';
			} else if (Sudoku.fieldBuffers[Sudoku.phoneField][i] == '+') {
				newPhone += '_';
			} else {
				newPhone += Sudoku.fieldBuffers[Sudoku.phoneField][i];
			}
		}
		int smsAgree = 0;
		int emailAgree = 0;
		
		
		// The first character of each flag field is parsed; anything other than '1', or a parse
		// failure, leaves the flag at 0.
		try {
			smsAgree = Integer.parseInt(
					"" + Sudoku.fieldBuffers[Sudoku.smsField][0]);
			emailAgree = Integer.parseInt(
					"" + Sudoku.fieldBuffers[Sudoku.mailField][0]);
		} catch (Exception e) {
			
		}
		if (smsAgree != 1) {
			smsAgree = 0;
		}
		if (emailAgree != 1) {
			emailAgree = 0;
		}
		
		
		requestUrl = serverUrl + "command=register";
		requestUrl += "&userold=" + oldName;
		requestUrl += "&passold=" + oldPassword;
		requestUrl += "&mailold=" + oldEmail;
		
		requestUrl += "&username=" + newName;
		requestUrl += "&password=" + newPassword;
		requestUrl += "&email=" + newEmail;
		requestUrl += "&phone=" + newPhone;
		requestUrl += "&sagree=" + smsAgree;
		requestUrl += "&eagree=" + emailAgree;
		requestUrl += "&partner=" + Sudoku.partnerCode;
		
		final String url = requestUrl;
		Thread requestThread = new Thread() {
			public final void run() {
				// The lock is held for the whole exchange because the stream, connection and token
				// fields are shared with the other request threads.
				synchronized (OnlineService.class) {
					try {
						connection = (HttpConnection)Connector.open(url);
						// Moves the connection into the connected state before the body is read;
						// the outcome is taken from tags in the body.
						connection.getResponseCode();
						responseStream = connection.openInputStream();
						token = "";
					
					
						// Spaces are dropped from the token, so "< OK >" still matches "<OK>".
						// Every '<' starts a new token, so a closing tag never extends an earlier
						// match.
						while ((currentByte = responseStream.read()) != -1) {
							if (currentByte == '<') {
								token = "<";
							} else {
								if (currentByte != ' ') {
									token = token + (char) currentByte;
								}
								// On success the form buffers are copied into the saved arrays,
								// index by index over each saved array's length. The form is then
								// closed, the account is marked registered, the data is saved and
								// the settings entry is switched to the profile label.
								if (OnlineService.matchesText(token, "<OK>")) {
									Sudoku.dialogLines = 
										LocalizedStrings.profileUpdatedMessages
										[Sudoku.languageIndex];
									for (int i = 0; i < Sudoku.savedName.
											length; ++i) {
										Sudoku.savedName[i] = Sudoku.
										fieldBuffers[Sudoku.nameField][i];
									}
									for (int i = 0; i < Sudoku.savedPassword.
											length; ++i) {
										Sudoku.savedPassword[i] = Sudoku.
										fieldBuffers[Sudoku.passwordField][i];
									}
									for (int i = 0; i < Sudoku.savedEmail.
											length; ++i) {
										Sudoku.savedEmail[i] = Sudoku.
										fieldBuffers[Sudoku.emailField][i];
									}
									for (int i = 0; i < Sudoku.savedPhone.
											length; ++i) {
										Sudoku.savedPhone[i] = Sudoku.
										fieldBuffers[Sudoku.phoneField][i];
									}
									Sudoku.savedSmsFlag = Sudoku.fieldBuffers[
											Sudoku.smsField][0];
									Sudoku.savedMailFlag = Sudoku.fieldBuffers[
											Sudoku.mailField][0];
									Sudoku.registrationOpen = false;
									Sudoku.registered = true;
									Sudoku.saveData(false);
								
									menuItems[1][1] = LocalizedStrings.userProfileLabels[Sudoku.languageIndex];
								} else if (OnlineService.matchesText(token, "<WP>")) {
									Sudoku.dialogLines = LocalizedStrings.
									usernameOccupiedMessages
										[Sudoku.languageIndex];
								}
							}
						}
					} catch (Exception e) {
						Sudoku.dialogLines = LocalizedStrings.connectionErrorMessages
						[Sudoku.languageIndex];
					} finally {
						// The stream and connection are always closed and the screen repainted, so
						// the dialog text set above is shown even after an error.
						if (responseStream != null) {
							try {
								responseStream.close();
							} catch (Exception e) {
							
							}
						}
						if (connection != null) {
							try {
								connection.close();
							} catch (Exception e) {
							
							}
						}
						game.canvas.repaintCanvas();
					}
				}
			}
		};
		requestThread.start();
	}
	
	/**
	 * Sends the solved board for the current puzzle id. Unregistered players are sent to the
	 * registration form unless the puzzle uses the id format that random puzzles set.
	 */
	static void submitResults() throws Exception {
		if (!Sudoku.registered && !Sudoku.useIdFormat) {
			
			Sudoku.dialogLines = LocalizedStrings.pleaseRegisterMessages
			[Sudoku.languageIndex];
			// Column 1, row 1 is the settings entry that refreshStrings labels as register or
			// profile.
			Sudoku.menuColumn = 1;
			Sudoku.menuRow = 1;
			Sudoku.scoresOpen = false;
			Sudoku.rulesOpen = false;
			Sudoku.controlsOpen = false;
			Sudoku.aboutOpen = false;
			Sudoku.sendToFriendOpen = false;
			Sudoku.menuBarOpen = false;
			Sudoku.registrationOpen = true;
			Sudoku.tick = 0;
			Sudoku.multiTapIndex = 0;
			Sudoku.cursorPosition = game.canvas.fieldUsedLength(0);
			Sudoku.focusRow = 0;
			game.canvas.startInputThread();
			game.canvas.repaintCanvas();
			return;
		}
		// A puzzle whose id matches one of the three stored submissions is not sent again.
		if (OnlineService.matchesText(Sudoku.idText, Sudoku.submittedIds[0]) ||
				OnlineService.matchesText(Sudoku.idText, Sudoku.submittedIds[1]) ||
				OnlineService.matchesText(Sudoku.idText, Sudoku.submittedIds[2])
				)
			return;
		
		Sudoku.dialogLines = LocalizedStrings.pleaseWaitMessages[Sudoku.languageIndex];
		
		game.canvas.repaintCanvas();
		String name = "";
		for (int i = 0; i < Sudoku.savedName.length; ++i) {
			if (Sudoku.savedName[i] == 0) {
				break;
			}
			if (Sudoku.savedName[i] == ' ') {
				name += '-';
			} else {
				name += Sudoku.savedName[i];
			}
		}
		String password = "";
		for (int i = 0; i < Sudoku.savedPassword.length; ++i) {
			if (Sudoku.savedPassword[i] == 0) {
				break;
			}
			password += Sudoku.savedPassword[i];
		}
		// Reads board[k][i], so the 81 digits go row by row, the same order parseGrid reads back.
		// board.length bounds both loops, so the board is square.
		matrixText = "";
		for (int i = 0; i < Sudoku.board.length; ++i) {
			for (int k = 0; k < Sudoku.board.length; ++k) {
				matrixText += Sudoku.board[k][i];
			}
		}
		requestUrl = serverUrl + "command=submitresults";
		requestUrl += "&username=" + name;
		requestUrl += "&password=" + password;
		requestUrl += "&number=" + Sudoku.idText;
		requestUrl += "&level=" + Sudoku.difficulty;
		requestUrl += "&partner=" + Sudoku.partnerCode;
		requestUrl += "&matrix=" + matrixText;
		
		final String url = requestUrl;
		Thread requestThread = new Thread() {
			public final void run() {
				synchronized (OnlineService.class) {
					try {
						connection = (HttpConnection)Connector.open(url);
						connection.getResponseCode();
						responseStream = connection.openInputStream();
						token = "";
					
					
						while ((currentByte = responseStream.read()) != -1) {
							if (currentByte == '<') {
								token = "<";
							} else {
								if (currentByte != ' ') {
									token = token + (char) currentByte;
								}
								if (OnlineService.matchesText(token, "<OK>")) {
									Sudoku.dialogLines = 
										LocalizedStrings.scoreUpdatedMessages
										[Sudoku.languageIndex];
								
									// Stores the id under its difficulty, which makes the check
									// above and fetchPuzzle skip this puzzle from now on.
									Sudoku.submittedIds[Sudoku.difficulty] = Sudoku.
									idText.trim();
								} else if (OnlineService.matchesText(token, "<NF>")) {
									Sudoku.dialogLines = 
										LocalizedStrings.timeOutMessages
										[Sudoku.languageIndex];
								} else if (OnlineService.matchesText(token, "<AS>")) {
									Sudoku.dialogLines = 
										LocalizedStrings.alreadySubmittedMessages
										[Sudoku.languageIndex];
								} else if (OnlineService.matchesText(token, "<RF>")) {
									Sudoku.dialogLines = 
										LocalizedStrings.pleaseRegisterMessages
										[Sudoku.languageIndex];
									// "<RF>" and "<WP>" reopen the registration form, and "<ER>"
									// clears solvedHandled.
									Sudoku.registrationOpen = true;
								} else if (OnlineService.matchesText(token, "<WP>")) {
									Sudoku.dialogLines = 
										LocalizedStrings.forgotPasswordMessages
										[Sudoku.languageIndex];
									Sudoku.registrationOpen = true;
								} else if (OnlineService.matchesText(token, "<ER>")) {
									Sudoku.dialogLines = 
										LocalizedStrings.connectionErrorMessages
										[Sudoku.languageIndex];
									Sudoku.solvedHandled = false;
								}
							}
						}
					} catch (Exception e) {
						Sudoku.dialogLines = LocalizedStrings.connectionErrorMessages
						[Sudoku.languageIndex];
					} finally {
						if (responseStream != null) {
							try {
								responseStream.close();
							} catch (Exception e) {
							
							}
						}
						if (connection != null) {
							try {
								connection.close();
							} catch (Exception e) {
							
							}
						}
						game.canvas.repaintCanvas();
					}
				}
			}
		};
		requestThread.start();
	}
	
	/**
	 * Requests a random puzzle when isDaily is 0, or a daily one otherwise, at the given level. A
	 * daily request from an unregistered player opens the registration form instead.
	 */
	static void fetchPuzzle(int isDaily, int level) throws Exception {
		
		if ((!Sudoku.registered) && (isDaily != 0)) {
			
			Sudoku.dialogLines = LocalizedStrings.pleaseRegisterMessages
			[Sudoku.languageIndex];
			Sudoku.menuColumn = 1;
			Sudoku.menuRow = 1;
			Sudoku.scoresOpen = false;
			Sudoku.rulesOpen = false;
			Sudoku.controlsOpen = false;
			Sudoku.aboutOpen = false;
			Sudoku.sendToFriendOpen = false;
			Sudoku.menuBarOpen = false;
			Sudoku.registrationOpen = true;
			Sudoku.tick = 0;
			Sudoku.multiTapIndex = 0;
			Sudoku.cursorPosition = game.canvas.fieldUsedLength(0);
			Sudoku.focusRow = 0;
			game.canvas.startInputThread();
			game.canvas.repaintCanvas();
			return;
		}
		
		// Stored in fields because the request thread reads them after this method has returned.
		OnlineService.sourceType = isDaily;
		OnlineService.levelNumber = level;
		
		Sudoku.dialogLines = LocalizedStrings.loadingMessages[Sudoku.languageIndex];
		
		game.canvas.repaintCanvas();
		
		if (OnlineService.sourceType == 0) {
			requestUrl = serverUrl + "command=getrandomsudoku&level=";
		} else {
			requestUrl = serverUrl + "command=getdailysudoku&level=";
		}
		requestUrl += level + "&partner=" + Sudoku.partnerCode;
		
		final String url = requestUrl;
		Thread requestThread = new Thread() {
			public final void run() {
				synchronized (OnlineService.class) {
					try {
						String idString = "";
					
						connection = (HttpConnection)Connector.open(url);
						// There is no getResponseCode call here; opening the input stream sends
						// the POST.
						connection.setRequestMethod(HttpConnection.POST);
						responseStream = connection.openInputStream();
						token = "";
						// Cleared first, so a message appears only if the server sends "<mg>"
						// tags.
						Sudoku.dialogLines = LocalizedStrings.emptyStringLabels;
						while ((currentByte = responseStream.read()) != -1) {
							if (currentByte == '<') {
								token = "<";
								continue;
							}
							if (currentByte != ' ') {
								token = token + (char) currentByte;
							}
							// readUntil consumes the value and the '<' of the closing tag.
							// Resetting the token to "<" lets the closing tag's name build up
							// without matching anything.
							if (OnlineService.matchesText(token, "<id>")) {
								idString = readUntil('<');
								token = "<";
							} else if (OnlineService.matchesText(token, "<dd>")) {
								day = readUntil('<');
								token = "<";
							} else if (OnlineService.matchesText(token, "<mm>")) {
								month = readUntil('<');
								token = "<";
							} else if (OnlineService.matchesText(token, "<yy>")) {
								year = readUntil('<');
								token = "<";
							} else if (OnlineService.matchesText(token, "<mg>")) {
								// "<mg>" allocates three blank lines. "<mg0>" to "<mg2>" write
								// into whatever array dialogLines holds, so the server must send
								// "<mg>" before them.
								Sudoku.dialogLines = new String[3];
								Sudoku.dialogLines[2] = Sudoku.dialogLines[1] = 
									Sudoku.dialogLines[0] = "";
							} else if (OnlineService.matchesText(token, "<mg0>")) {
								Sudoku.dialogLines[0] = readUntil('<');
							} else if (OnlineService.matchesText(token, "<mg1>")) {
								Sudoku.dialogLines[1] = readUntil('<');
							} else if (OnlineService.matchesText(token, "<mg2>")) {
								Sudoku.dialogLines[2] = readUntil('<');
							} else if (OnlineService.matchesText(token, "<matrix>")) {
							
								// For an already submitted id, the matrix is not read and the
								// board is left as it was.
								if (OnlineService.matchesText(
										idString, Sudoku.submittedIds[levelNumber])) {
								
									Sudoku.dialogLines = 
										LocalizedStrings.alreadySubmittedMessages
										[Sudoku.languageIndex];
								} else {
									matrixText = readUntil('<');
								
									Sudoku.idText = idString;
									Sudoku.difficulty = levelNumber;
									Sudoku.undoCount = 0;
									// The board is cleared before parseGrid fills it, so cells the
									// matrix lacks end up 0.
									for (int i = 0; i < Sudoku.board.length; ++i) {
										for (int k = 0; 
												k < Sudoku.board[0].length; 
												++k) {
										
											Sudoku.board[i][k] = 0;
											Sudoku.cellStates[i][k] = 0;
										}
									}
									Sudoku.scoresOpen = false;
									Sudoku.rulesOpen = false;
									Sudoku.controlsOpen = false;
									Sudoku.aboutOpen = false;
									Sudoku.menuBarOpen = false;
									Sudoku.sendToFriendOpen = false;
									Sudoku.registrationOpen = false;
									Sudoku.customPuzzle = false;
								
									// Random puzzles get the id format, which lets submitResults
									// send them without registration.
									Sudoku.useIdFormat = (sourceType == 0);
									Sudoku.difficulty = levelNumber;
								} 
							}
						}
					
						// After the whole response has been read, the grid and date are applied
						// unless the id was already submitted. dateText joins day and year with a
						// comma, and a month of "1" gives monthIndex 0.
						if (!OnlineService.matchesText(idString, 
									Sudoku.submittedIds[levelNumber])) {
							if (matrixText != null) {
								parseGrid(matrixText.getBytes());
							}
							if (day != null) {
								Sudoku.dateText = day + ", " + year;
							}
							if (month != null) {
								Sudoku.monthIndex = Integer.parseInt(month) - 1;
							}
						}
					
					} catch (Exception e) {
						Sudoku.dialogLines = LocalizedStrings.connectionErrorMessages
						[Sudoku.languageIndex];
					} finally {
						if (responseStream != null) {
							try {
								responseStream.close();
							} catch (Exception e) {
							
							}
						}
						if (connection != null) {
							try {
								connection.close();
							} catch (Exception e) {
							
							}
						}
						game.canvas.repaintCanvas();
					}
				}
			}
		};
		requestThread.start();
	}
	
	/**
	 * 100 is 13 or more, so fetchScores sends no month parameter.
	 */
	static void fetchCurrentScores() throws Exception {
		fetchScores(100);
	}
	
	/**
	 * Called from the startup thread in initGame. It clears the message lines, then fills them
	 * from "<w>" tags on a background thread, and any error is dropped without a message.
	 */
	static void fetchUpdates() {
		
		game.canvas.repaintCanvas();
		requestUrl = updatesUrl;
		
		requestUrl += "lang=" + Sudoku.languageIndex;
		
		
		for (int i = 0; i < Sudoku.messageLines.length; ++i) {
			Sudoku.messageLines[i] = "";
		}
		
		final String url = requestUrl;
		Thread requestThread = new Thread() {
			public final void run() {
				synchronized (OnlineService.class) {
					try {
						connection = (HttpConnection) Connector.open(url);
						connection.getResponseCode();
						responseStream = connection.openInputStream();
						token = "";
						while ((currentByte = responseStream.read()) != -1) {
							if (OnlineService.wordIndex >= Sudoku.messageLines.length)
								break;
							if (currentByte == '<') {
								token = "<";
								continue;
							}
							if (currentByte != ' ')
								token = token + (char) currentByte;
							if (currentByte == '-')
								token = token + " ";
							// Each "<w>" fills the next message line and sets messageOpen so the
							// messages are shown.
							if (OnlineService.matchesText(token, "<w>")) {
								Sudoku.messageLines[OnlineService.wordIndex] = 
									OnlineService.readUntil('<');
								++OnlineService.wordIndex;
								OnlineService.token = "<";
								Sudoku.messageOpen = true;
							} else if (OnlineService.matchesText(token, "<mm>")) {
								// A month or year that fails to parse throws into the empty catch,
								// which ends reading.
								Sudoku.lastMonth = 
									Integer.parseInt(OnlineService.readUntil('<'));
								token = "<";
							} else if (OnlineService.matchesText(token, "<yy>")) {
								Sudoku.lastYear = 
									Integer.parseInt(OnlineService.readUntil('<'));
								token = "<";
							}
						}
						// Reached only when the whole response was read without an exception.
						Sudoku.dialogLines = LocalizedStrings.emptyStringLabels;
					
					} catch (Exception e) {
					} finally {
						if (responseStream != null) {
							try {
								responseStream.close();
							} catch (Exception e) {
							}
						}
						if (connection != null) {
							try {
								connection.close();
							} catch (Exception e) {
							}
						}
						game.canvas.repaintCanvas();
					}
				}
			}
		};
		requestThread.start();
	}

	/**
	 * Loads the score table for the saved user; any month of 13 or above omits the month
	 * parameter.
	 */
	static void fetchScores(int month) throws Exception {
		
		Sudoku.dialogLines = LocalizedStrings.loadingMessages[Sudoku.languageIndex];
		
		game.canvas.repaintCanvas();
		String name = "";
		for (int i = 0; i < Sudoku.savedName.length; ++i) {
			if (Sudoku.savedName[i] == 0) {
				break;
			}
			if (Sudoku.savedName[i] == ' ') {
				name += '-';
			} else {
				name += Sudoku.savedName[i];
			}
		}
		requestUrl = serverUrl + "command=getscores&username=" + name;
		if (month < 13) {
			requestUrl += "&month=" + month;
		}
		
		final String url = requestUrl;
		Thread requestThread = new Thread() {
			public final void run() {
				synchronized (OnlineService.class) {
					try {
						connection = (HttpConnection)Connector.open(url);
						connection.getResponseCode();
						responseStream = connection.openInputStream();
						token = "";
					
					
						int currentLine = 0;
						// Reading also stops once every slot of scoreValues is filled.
						while (((currentByte = responseStream.read()) != -1) && 
								(currentLine < Sudoku.scoreValues.length)) {
							if (currentByte == '<') {
								token = "<";
								continue;
							}
							if (currentByte != ' ') {
								token = token + (char) currentByte;
							}
							if (currentByte == '-') {
								token = token + " ";
							}
							if (OnlineService.matchesText(token, "<sc>")) {
								// A score that fails to parse leaves Sudoku.points at its previous
								// value.
								try {
									Sudoku.points = Integer.parseInt(
											OnlineService.readUntil('<'));
								} catch (Exception e) {
								
								}
								token = "<";
							} else if (OnlineService.matchesText(token, "<mm>")) {
								Sudoku.monthText = OnlineService.readUntil('<');
								token = "<";
							} else if (OnlineService.matchesText(token, "<yy>")) {
								Sudoku.yearText = OnlineService.readUntil('<');
								token = "<";
							} else if (OnlineService.matchesText(token, "<u>")) {
								Sudoku.scoreNames[currentLine] = 
									OnlineService.readUntil('<');
								token = "<";
							} else if (OnlineService.matchesText(token, "<p>")) {
								Sudoku.scoreValues[currentLine] = 
									OnlineService.readUntil('<');
								token = "<";
								++currentLine;
							}
						}
						Sudoku.dialogLines = LocalizedStrings.emptyStringLabels;
					} catch (Exception e) {
						Sudoku.dialogLines = LocalizedStrings.connectionErrorMessages
						[Sudoku.languageIndex];
					} finally {
						if (responseStream != null) {
							try {
								responseStream.close();
							} catch (Exception e) {
							
							}
						}
						if (connection != null) {
							try {
								connection.close();
							} catch (Exception e) {
							
							}
						}
						game.canvas.repaintCanvas();
					}
				}
			}
		};
		requestThread.start();
	}
	
	/**
	 * Collects characters up to the terminator or the end of the stream. The terminator is
	 * consumed but not returned, and the text read so far is returned at end of stream. Example:
	 * "~u00e9" adds the character 0xE9.
	 */
	public static String readUntil(char terminator) throws Exception {
		OnlineService.token = "";
		String readText = "";
		
		
		while ((OnlineService.currentByte = OnlineService.responseStream.
				read()) != -1) {
			if (OnlineService.currentByte == terminator) {
				break;
			}
			// "~u" followed by four hex digits encodes one Unicode character
			if (OnlineService.currentByte == '~') {
				OnlineService.currentByte = OnlineService.responseStream.read();
				if (OnlineService.currentByte == 'u') {
					char[] codeChars = new char[4];
					codeChars[0] = (char)OnlineService.responseStream.read();
					codeChars[1] = (char)OnlineService.responseStream.read();
					codeChars[2] = (char)OnlineService.responseStream.read();
					codeChars[3] = (char)OnlineService.responseStream.read();
					// If the four characters are not hex, currentByte still holds 'u', so 'u' is
					// added and those four characters are lost.
					try {
						OnlineService.currentByte =
							Integer.parseInt("" + codeChars[0] + codeChars[1] +
							codeChars[2] + codeChars[3], 16);
					} catch (Exception e) {
						
					}
				} else {
					// '~' followed by any character other than 'u' gives a backslash followed by
					// that character.
					readText += '\\'; 
				}
			}
			readText += (char)OnlineService.currentByte;
		}
		return readText;
	}
	

	/**
	 * For non-null strings this gives the same result as equals: lengths first, then character by
	 * character.
	 */
	static boolean matchesText(String value, String target) {
		if (value.length() != target.length()) {
			return false;
		}
		char[] a = value.toCharArray();
		char[] b = target.toCharArray();
		return matchesChars(a, b);
	}
	
	static boolean matchesChars(char[] a, char[] b) {
		if (a.length != b.length) {
			return false;
		}
		for (int i = 0; i < a.length; ++i) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reads the first five bytes of the bundled partner.txt as a decimal number. Any failure, or a
	 * value below 10000, gives 10000, so "12345" yields 12345 but "00042" yields 10000.
	 */
	static int readPartnerId() {
		int result = 10000;
		InputStream stream = null;
		try {
			byte[] buffer = new byte[5];
			stream = game.classRef.getResourceAsStream("/partner.txt");
			stream.read(buffer);
			result = Integer.parseInt("" + ((char)buffer[0]) + "" + 
					((char)buffer[1]) + "" + ((char)buffer[2]) + "" + 
					((char)buffer[3]) + "" + ((char)buffer[4]));
		} catch (Exception e) {
		}
		
		if (result < 10000) {
			result = 10000; 
		}
		return result;
	}

	/**
	 * Sends the page index and screen size, then decodes the whole response as the new splash
	 * image.
	 */
	static void fetchMoreGames(int page, int screenWidth, int screenHeight) {
		Sudoku.dialogLines = LocalizedStrings.loadingMessages[Sudoku.languageIndex];
		
		game.canvas.repaintCanvas();
		
		requestUrl = moreGamesUrl + "command=getMoreGames&index=" + page +
				"&width=" + screenWidth + "&height=" + screenHeight;
		
		final String url = requestUrl;
		Thread requestThread = new Thread() {
			public final void run() {
				synchronized (OnlineService.class) {
					try {
						connection = (HttpConnection)Connector.open(url);
						connection.setRequestMethod(HttpConnection.POST);
						connection.getResponseCode();
						responseStream = connection.openInputStream();
						// The old image is released and a collection requested before decoding, so
						// its memory can be reclaimed first.
						Sudoku.splashImage = null;
						System.gc();
					
						Sudoku.splashImage = Image.createImage(responseStream);
						Sudoku.dialogLines = LocalizedStrings.emptyStringLabels;
					} catch (Exception e) {
						Sudoku.dialogLines = LocalizedStrings.connectionErrorMessages[Sudoku.languageIndex];
					} finally {
						if (responseStream != null) {
							try {
								responseStream.close();
							} catch (Exception e) {
							}
						}
						if (connection != null) {
							try {
								connection.close();
							} catch (Exception e) {
							}
						}
						game.canvas.repaintCanvas();
					}
				}
			}
		};
		requestThread.start();
	}

}
