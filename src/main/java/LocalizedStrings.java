/**
 * Holds every piece of user-visible text for a Sudoku game in seven languages, as static arrays
 * indexed by a language number whose order is fixed by languageNames: English 0, German 1, French
 * 2, Italian 3, Russian 4, Romanian 5, Hebrew 6. Single labels are String[] with one entry per
 * language. Multi-line dialog messages and long help texts are String[][], where the row is the
 * language and the columns are separate lines or word fragments. The class has no methods; its
 * package-visible static fields are read directly, and lastLanguageIndex gives the highest valid
 * row or entry. Two arrays, emptyStringLabels and wrongPartnerCodeLabels, are not indexed by
 * language.
 */
public final class LocalizedStrings {

	/**
	 * Entries for a language chooser, each naming the language in that language, in the same order
	 * as languageNames. Index i here and index i in any per-language array must mean the same
	 * language. The Hebrew entry places the colon at the start of the string, as other Hebrew
	 * labels in this class do.
	 */
	static String[] languageLabels = { "Language: English",
			"Sprache: Deutsch", "Langue: Française", "Lingua: Italiano",
			"Язык: Русский", "Limba: Romana", "תירבע :הפש" };

	/**
	 * Defines the language order for the whole class, and its length of 7 determines
	 * lastLanguageIndex. A new language has to be appended here and given an entry at the same
	 * position in every per-language array. Otherwise, indexing a shorter array with the new
	 * number throws ArrayIndexOutOfBoundsException.
	 */
	static String[] languageNames = { "English", "Deutsch", "Français",
			"Italiano", "Русский", "Romana", "תירבע" };

	/**
	 * Computed once when the class initializes: 7 names minus 1 gives 6, the Hebrew slot. The
	 * field is not final and is not recomputed, so reassigning languageNames later leaves this
	 * value unchanged.
	 */
	static int lastLanguageIndex = languageNames.length - 1;

	// Textual Months
	static String[][] monthNames = {
			{ "Jan", "Feb", "Mars", "April", "May", "June", "July", "Aug",
					"Sep", "Oct", "Nov", "Dec" },
			{ "Jan", "Feb", "Mär", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep",
					"Okt", "Nov", "Dez" },
			{ "Jan", "Fév", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août",
					"Sept", "Oct", "Nov", "Dec" },
			{ "Gen", "Feb", "Marzo", "Apr", "Mag", "Gui", "Lug", "Ago", "Set",
					"Ott", "Nov", "Dic" },
			{ "Янв", "Фев", "Март", "Апр", "Май", "Июнь", "Июль", "Авг", "Сен",
					"Окт", "Ноя", "Дек" },
			{ "Ian", "Feb", "Mar", "Apr", "Mai", "Iun", "Iul", "Aug", "Sep",
					"Oct", "Noi", "Dec" },
			{ "ראוני", "ראורבפ", "ץרמ", "לירפא", "יאמ", "ינוי", "ילוי",
					"טסוגוא", "רבמטפס", "רבוטקוא", "רבמבונ", "רבמצד" } };

	/**
	 * Heading for the score table, one entry per language in languageNames order; the German entry
	 * holds the same text as the German entry of scoreLabels.
	 */
	static String[] hallOfFameTitles = { "Hall of Fame", "Punkte", "Score",
			"Punteggi", "Результаты", "Scoruri", "הליהתה לכיה" };

	/**
	 * Phrase shown with the player's score. No entry ends in a colon or space, so whatever joins
	 * it to the number has to add its own separator.
	 */
	static String[] scoreLabels = { "Your score is", "Punkte", "Votre score est",
			"Il tuo punteggio è", "Ваш результат", "Scorul tau este",
			"ךלש האצותה" };

	// Profile, Email and Phone
	static String[] usernameLabels = { "Username:", "Name:", "Identifiant:",
			"Nome utente:", "Логин:", "Utilizator:", ":שמתשמ םש" };

	/**
	 * Field label in the profile form, alongside usernameLabels, confirmLabels, emailLabels and
	 * phoneLabels. Most entries end with a colon; the French and Romanian entries here have none,
	 * and the Hebrew one puts it first.
	 */
	static String[] passwordLabels = { "Password:", "Passwort:", "Mot de Pas.",
			"Parola:", "Пароль:", "Parola", ":המסיס" };

	/**
	 * Label for the field that repeats the password. The Russian entry is abbreviated with a dot
	 * to keep the label short.
	 */
	static String[] confirmLabels = { "Confirm:", "Bestätigen:", "Confirmer:",
			"Conferma:", "Повтор.:", "Confirma:", ":רושיא" };

	/**
	 * Four languages share the identical text "Email:" but still keep their own slots, so every
	 * language index from 0 to 6 stays valid.
	 */
	static String[] emailLabels = { "Email:", "Email:", "Email:", "Email:",
			"Эл.Почта:", "Email:", ":קלא ראוד" };

	/**
	 * Phone number field label, one entry per language in languageNames order.
	 */
	static String[] phoneLabels = { "Phone:", "Telefonnum:", "Téléphone:",
			"Telefono:", "Телефон:", "Telefon:", ":דיינ רפסמ" };

	/**
	 * Label for the SMS notification option. Only the English entry ends with a colon; the others
	 * carry no separator.
	 */
	static String[] smsUpdatesLabels = { "SMS Updates:", "SMS Updates",
			"SMS mises à jour", "Aggiornamento SMS",
			"Информация по SMS", "Notificari SMS",
			"SMS ינוכדע" };

	/**
	 * Label for the email notification option, laid out exactly like smsUpdatesLabels so both rows
	 * can be built the same way.
	 */
	static String[] emailUpdatesLabels = { "Email Updates:", "Email Updates",
			"Email mises à jour", "Aggiornamento Email",
			"Информация по Email", "Notificari Email",
			"Email-ב םינוכדע" };

	/**
	 * First of four colour-scheme arrays: blue, green, violet, bisque. Each entry is the complete
	 * "scheme: colour" text, so the current scheme chooses the array and the language chooses the
	 * entry, and nothing is concatenated.
	 */
	static String[] blueSchemeLabels = { "Color Scheme: Blue",
			"Farbenschema: Blau", "Couleurs: Bleu", "Colore schema: Blu",
			"Цвет: Синий", "Culoare: Albastru",
			"לוחכ :הגוצת תינבת" };

	/**
	 * Green scheme text, same per-language layout as blueSchemeLabels.
	 */
	static String[] greenSchemeLabels = { "Color Scheme: Green",
			"Farbenschema: Grün", "Couleurs: Vert", "Colore schema: Verde",
			"Цвет: Зеленый", "Culoare: Verde",
			"קורי :הגוצת תינבת" };

	/**
	 * Violet scheme text, same per-language layout as blueSchemeLabels.
	 */
	static String[] violetSchemeLabels = { "Color Scheme: Violet",
			"Farbenschema: Violett", "Couleurs: Violet", "Colore schema: Viola",
			"Цвет: Фиолетовый", "Culoare: Violet",
			"לוגס :הגוצת תינבת" };

	/**
	 * Bisque scheme text. The German and Russian entries name a different colour word than the
	 * English "Bisque", while French, Italian and Romanian keep "Bisque" as is.
	 */
	static String[] bisqueSchemeLabels = { "Color Scheme: Bisque",
			"Farbenschema: Braun", "Couleurs: Bisque", "Colore Schema: Bisque",
			"Цвет: Кремовый", "Culoare: Bisque",
			"טיווקסיב :הגוצת תינבת" };

	// Menu
	static String[] gameMenuLabels = { "Game", "Spiel", "Jeux", "Gioco",
			"Игра", "Joc", "קחשמ" };

	/**
	 * Menu entry for the game rules; the Hebrew entry is a two-word phrase.
	 */
	static String[] rulesMenuLabels = { "Rules", "Regeln", "Règlements",
			"Regole", "Правила", "Reguli", "קחשמ יקוח" };

	/**
	 * Menu entry that starts a board with no given numbers, which the player fills in from another
	 * source.
	 */
	static String[] emptySudokuLabels = { "Empty Sudoku", "Leeres Sudoku",
			"Grille Vide", "Sudoku Vuoto", "Пустая Таблица", "Sudoku Gol",
			"קיר וקודוס" };

	/**
	 * Menu entry for the easy daily puzzle. This array, dailyMediumLabels and dailyHardLabels hold
	 * one difficulty each rather than one array holding all three.
	 */
	static String[] dailyEasyLabels = { "Daily Sudoku (Easy)",
			"Tägliches Sudoku (Leicht)", "Grille du Jour (Débutant)",
			"Sudoku Giomaliero (Facile)",
			"Ежедн. Игра (Легкая)",
			"Sudoku Zilnic (Usor)", "לק ימוי וקודוס" };

	/**
	 * Menu entry for the medium daily puzzle, indexed by language like the other two daily arrays.
	 */
	static String[] dailyMediumLabels = { "Daily Sudoku (Medium)",
			"Tägliches Sudoku (Mittel)", "Grille du Jour (Interméd.)",
			"Sudoku Giomaliero (Medio)",
			"Ежедн. Игра (Средняя)",
			"Sudoku Zilnic (Mediu)",
			"ינוניב ימוי וקודוס" };

	/**
	 * Menu entry for the hard daily puzzle. The Italian and Romanian entries shorten the
	 * difficulty to "Dif.".
	 */
	static String[] dailyHardLabels = { "Daily Sudoku (Hard)",
			"Tägliches Sudoku (Schwer)", "Grille du Jour (Expert)",
			"Sudoku Giomaliero (Dif.)",
			"Ежедн. Игра (Сложная)",
			"Sudoku Zilnic (Dif.)", "השק ימוי וקודוס" };

	/**
	 * Menu entry that requests a randomly chosen puzzle.
	 */
	static String[] randomSudokuLabels = { "Random Sudoku",
			"Zufälliges Sudoku", "Grille au Hasard", "Sudoku Casuale",
			"Случайная Игра", "Sudoku Aleator",
			"ילמודנר וקודוס" };

	/**
	 * Short difficulty names, used where the full daily labels would be too long. The French and
	 * Russian entries are cut to three or four letters plus a dot.
	 */
	static String[] easyLabels = { "Easy", "Leicht", "Déb.", "Facile",
			"Лег.", "Usor", "לק" };

	/**
	 * Short name for the medium difficulty, abbreviated in French and Russian like easyLabels.
	 */
	static String[] mediumLabels = { "Medium", "Mittel", "Int.", "Medio",
			"Сред.", "Mediu", "ינוניב" };

	/**
	 * Short name for the hard difficulty. The Italian and Romanian entries are both "Dif.".
	 */
	static String[] hardLabels = { "Hard", "Schwer", "Exp.", "Dif.",
			"Тяж.", "Dif.", "השק" };

	/**
	 * Menu entry for creating an account.
	 */
	static String[] registerLabels = { "Register", "Registrierung",
			"Registration", "Registrazione",
			"Регистрация",
			"Inregistrare", "םושיר" };

	/**
	 * Menu entry that leaves the game.
	 */
	static String[] exitLabels = { "Exit", "Ende", "Quitter", "Uscita",
			"Выход", "Lesire",
			"האיצי" };

	/**
	 * Menu entry that opens help.
	 */
	static String[] helpLabels = { "Help", "Hilfe", "Aide", "Aiuto",
			"Помощь", "Ajutor",
			"הרזע" };

	/**
	 * Menu entry for the key-controls help, whose body text is in controlsTexts.
	 */
	static String[] controlsLabels = { "Controls", "Bedienung", "Contrôles",
			"Controlli", "Управление", "Comenzi",
			"קחשמה ישקמ" };

	static String[] aboutLabels = { "About this Game", "Über", "A Propos",
			"Circa", "Об Игре", "Despre",
			"הז קחשמ תודוא" };

	/**
	 * Menu entry offering other games.
	 */
	static String[] moreGamesLabels = { "More Games", "Mehr Spiele",
			"Plus de Jeux", "Altri Giochi",
			"Другие Игры", "Mai Multi Jocure",
			"םיפסונ םיקחשמ" };

	/**
	 * Toggle labels come in pairs, one array per state, and this is the "on" half for marking the
	 * easiest cell. The setting's state picks easiestCellOnLabels or easiestCellOffLabels, and the
	 * language picks the entry.
	 */
	static String[] easiestCellOnLabels = { "Easiest Cell: On",
			"Nächste Zelle: Ein", "Case Suivante: On",
			"Celle Più  Facili: Sì",
			"След. Клетка: Вкл",
			"Celula Usoara: Pornit", "ןכ :אבה אתה" };

	/**
	 * "Off" half of the easiest-cell pair. Entries line up index for index with
	 * easiestCellOnLabels.
	 */
	static String[] easiestCellOffLabels = { "Easiest Cell: Off",
			"Nächste Zelle: Aus", "Case Suivante: Off",
			"Celle Più  Facili: No",
			"След. Клетка: Выкл",
			"Celula Usoara: Oprit", "אל :אבה אתה" };

	/**
	 * "On" half of the music toggle pair.
	 */
	static String[] musicOnLabels = { "Music: On", "Musik: Ein", "Musique: On",
			"Musica: Sì", "Звук: Вкл",
			"Muzica: Pornit", "ןכ :הקיסומ" };

	/**
	 * "Off" half of the music toggle pair, aligned with musicOnLabels.
	 */
	static String[] musicOffLabels = { "Music: Off", "Musik: Aus", "Musique: Off",
			"Musica: No", "Звук: Выкл",
			"Muzica: Oprit", "אל :הקיסומ" };

	/**
	 * "On" half of the highlight toggle. The explanation for this option is in highlightHelp.
	 */
	static String[] highlightOnLabels = { "Highlight: On", "Hervorhebung: Ein",
			"Surbrillance: On", "Evidenziazione: Sì",
			"Подсветка: Вкл",
			"Marcheaza: Pornit", "ןכ :הרואת" };

	/**
	 * "Off" half of the highlight toggle, aligned with highlightOnLabels.
	 */
	static String[] highlightOffLabels = { "Highlight: Off",
			"Hervorhebung: Aus", "Surbrillance: Off",
			"Evidenziazione: No",
			"Подсветка: Выкл",
			"Marcheaza: Oprit", "אל :הרואת" };

	/**
	 * First of three arrays for the possible-numbers option, which has three states (Off, Cell,
	 * All) instead of two. The state picks one of possibleNumbersOffLabels,
	 * possibleNumbersCellLabels or possibleNumbersAllLabels.
	 */
	static String[] possibleNumbersOffLabels = { "Possible numbers: Off",
			"Mögliche Nummern: Aus", "Numéros possibles: Off",
			"Numeri possibili: No",
			"Вероятные Числа: Выкл",
			"Numere posibile: Oprit",
			"אל :םירשפא םירפסמ" };

	/**
	 * "Cell" state of the possible-numbers option; the German entry writes the state word in
	 * capitals.
	 */
	static String[] possibleNumbersCellLabels = { "Possible Numbers: Cell",
			"Mögliche Nummern: ZELLE", "Numéros Possibles: Case",
			"Numeri Possibili: Cella",
			"Вероят. Числа: Клетка",
			"Numere Posibile: Celula",
			"את :םירשפא םירפסמ" };

	/**
	 * "All" state of the possible-numbers option; its explanation is in showPossibleNumbersHelp.
	 */
	static String[] possibleNumbersAllLabels = { "Possible Numbers: All",
			"Mögliche Nummern: Alle", "Numéros Possibles: Tous",
			"Numeri Possibili: Tutti",
			"Вероятные Числа: Все",
			"Numere Posibile: Toate",
			"חול :םירשפא םירפסמ" };

	/**
	 * First of three number-size labels: small, medium, big. Like the possible-numbers option, the
	 * selected size chooses which array is read.
	 */
	static String[] numbersSmallLabels = { "Numbers: Small", "Nummern: Klein",
			"Numéros: Petit", "Numeri: Piccolo",
			"Цифры: Маленькие",
			"Numere: Mic",
			"ןטק :ןפוג לדוג" };

	/**
	 * Medium number-size label. The Russian entry begins with a Latin "C" rather than the Cyrillic
	 * letter, so searching for this text in Cyrillic will not find it.
	 */
	static String[] numbersMediumLabels = { "Numbers: Medium",
			"Nummern: Mittel", "Numéros: Moyenne", "Numeri: Medio",
			"Цифры: Cредние",
			"Numere: Mediu",
			"ינוניב :ןפוג לדוג" };

	/**
	 * Big number-size label, aligned index for index with the small and medium arrays.
	 */
	static String[] numbersBigLabels = { "Numbers: Big", "Nummern: Groß",
			"Numéros: Grand", "Numeri: Grande",
			"Цифры: Большие",
			"Numere: Gros",
			"לודג :ןפוג לדוג" };

	// Tips
	static String[][] showPossibleNumbersHelp = {
			{ "Show possible numbers", "in the cell(cells)" },
			{ "Zeige die möglichen", "Nummern in der Zelle" },
			{ "Montrer les numéros", "possibles dans la case" },
			{ "Mostra i numeri", "possibili nella cella" },
			{ "Показывает возможные", "числа для клетки(клеток)" },
			{ "Arata numerele", "posibile in celula" },
			{ "םירפסמה לכ תא הארמ", "םיאתבו אתב םירשפאה" } };

	/**
	 * Two-line explanation of the highlight option; the row is the language and the columns are
	 * lines. Row lengths vary: the Hebrew row has only one line. Code reading this array has to
	 * use each row's own length rather than assume two lines.
	 */
	static String[][] highlightHelp = {
			{ "Highlight the current line,", "column and region" },
			{ "Hervorhebung der aktuellen", "Zelle, Spalte und Bereich" },
			{ "Surbrillance de la ligne,", "de la colonne et la région" },
			{ "Evidenzia la linea corrente", "la colonna e la regione" },
			{ "Подсветка тек. строки,",
					"столбца и области" },
			{ "Marcheaza linia curenta,", "coloana si regiunea" },
			{ "םיביטקאה םיאתה תא הארמ" } };

	/**
	 * Two-line explanation of the easiest-cell option. Each of the seven rows here has exactly two
	 * lines, unlike highlightHelp.
	 */
	static String[][] markEasiestHelp = {
			{ "Mark the easiest", "cell to solve" },
			{ "Markiere die am leichtesten", "zu lösende Zelle" },
			{ "Marquer la case la plus", "simple à résoudre" },
			{ "Segna la cella più semplice", "per la risoluzione" },
			{ "Указывает клетку с мин.",
					"кол-вом возм. чисел" },
			{ "Marcheaza celula cea", "mai usoara de rezolvat" },
			{ "לקה אתה תא ןמסמ", "רתויב" } };

	/**
	 * Title of the profile screen that uses the username, password and contact labels above.
	 */
	static String[] userProfileLabels = {
			"User Profile",
			"Spielerprofil", "Profile Utilisateur", "Profilo dell'utente",
			"Данные Игрока", "Profil Utilizator",
			"שמתשמ ליפורפ" };

	// Games Descriptions
	static String[] randomLabels = {
			"Random", "Zufällig", "Au Hasard", "Casuale",
			"Случайная", "Aleator",
			"ילמודנר" };

	/**
	 * Short word for the daily puzzle type, placed in the game-descriptions group next to
	 * randomLabels.
	 */
	static String[] dailyLabels = {"Daily", "Täglich", "Quotidien",
			"Giorn.", "Ежедн.", "Zilnic",
			"ימוי" };

	// Messages and other labels
	static String[] settingsLabels = { "Settings", "Einstellungen",
			"Configuration", "Impostazioni", "Установки",
			"Setari", "תורדגה" };

	/**
	 * Menu entry for sending the game to someone else. Only entries are stored here; the message
	 * text itself is not in this class.
	 */
	static String[] sendToFriendLabels = { "Send to a Friend",
			"An Einen Freund Senden",
			"Envoyer à un Ami", "Mandalo a un Amico",
			"Отправить Другу",
			"Trimite Catre un Prieten",
			"רבחל חולשל" };

	/**
	 * Holds one element, not one per language. Any language index above 0 throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	static String[] emptyStringLabels = { "" };

	/**
	 * Its two elements are two lines of a single message, not two languages. Every language reads
	 * the same text, and indexing it by a language number above 1 throws.
	 */
	static String[] wrongPartnerCodeLabels = { "WRONG",
			"PARTNER CODE!" };

	// ----------------------- Dialog Messages Text -----------------------
	static String[][] emailFormatErrorMessages = {
			{ "Email ", "Format ", "Error!" },
			{ "Fehler im", "Email", "Format" },
			{ "Format ", "d'Email ", "incorrect!" },
			{ "errore", "di formato", "Email" },
			{ "Неверный ", "Email" },
			{ "Format Email", "gresit" },
			{ "Email ", "יוגש" } };

	/**
	 * From here on, each dialog message is a String[][]: row = language, columns = lines. The
	 * number of lines is not fixed; here English has 2 and French has 3, so row length decides how
	 * many lines are shown.
	 */
	static String[][] fillAllFieldsMessages = {
			{ "Please fill in", "all fields" },
			{ "Bitte alle", "Felder ausfüllen" },
			{ "Merci de", "compléter tous", "les champs" },
			{ "Per favore", "completare", "tutti i campi" },
			{ "Заполните все", "пустые поля" },
			{ "Va rugam", "completati toate", "campurile" },
			{ "אלמל אנ", "תודשה לכ" } };

	/**
	 * Connection failure message; every row here has exactly three lines.
	 */
	static String[][] connectionErrorMessages = {
			{ "Connection Error", "Please try", "again later" },
			{ "Verbindungsfehler.", "Bitte später", "versuchen." },
			{ "Err. de connexion.", "Merci de réessayer", "plus tard" },
			{ "Err. di connessione", "Riprovare", "più tardi." },
			{ "Проблемы со связью", "Попробуйте еще", "раз позднее" },
			{ "Eroare conexiune.", "Va rugam incercati", "mai tarziu" },
			{ "תרושקתב היעב", "דועב בוש הסנ", "תוקד המכ" } };

	/**
	 * Forgotten-password message, three lines per row. The contact address sits in the last line,
	 * alone or after a short prefix, so it stays on a line of its own.
	 */
	static String[][] forgotPasswordMessages = {
			{ "Forget your", "password? Email", "us at: psw@gridworks.example" },
			{ "Du hast dein", "Passwort vergessen.", "Email: psw@gridworks.example" },
			{ "Mot de passe", "oublié? Contactez", "nous: psw@gridworks.example" },
			{ "Dimenticato la", "tua password?", "Email: psw@gridworks.example" },
			{ "Забыли пароль?", "Пошлите Email на:", "psw@gridworks.example" },
			{ "Ai uitat parola?", "Scrie-ne la adresa:", "psw@gridworks.example" },
			{ "המסיס תחכש?", "Email-שלח", "psw@gridworks.example-ל" } };

	/**
	 * Message for a taken username. English, Italian, Russian and Hebrew use three lines; German,
	 * French and Romanian use two.
	 */
	static String[][] usernameOccupiedMessages = {
			{ "Username occupied", "Please choose", "another one" },
			{ "Username bereits", "belegt." },
			{ "Identifiant pas", "disponible" },
			{ "Nome utente", "occupato. Scegline", "un altro" },
			{ "Логин занят!", "Выберите другой", "логин" },
			{ "Nume utilizator", "ocupat." },
			{ "סופת שמתשמ םש", "רוחבל אנ", "רחא םש" } };

	/**
	 * Success message after solving a puzzle. Most rows have two lines; the Romanian row has one.
	 */
	static String[][] congratulationsMessages = {
			{ "Congratulations!", "You did it!" },
			{ "Gratulation!", "Du hast es geschafft!" },
			{ "Félicitations:", "vous avez réussit" },
			{ "Congratulazioni,", "ce l'hai fatta!" },
			{ "Поздравляем!", "Вам это удалось!" },
			{ "Felicitari!" },
			{ "!דובכה לכ", "הז תא תישע" } };

	/**
	 * Message asking the player to create an account, with one or two lines depending on the
	 * language.
	 */
	static String[][] pleaseRegisterMessages = {
			{ "Please Register..." },
			{ "Bitte registrieren." },
			{ "Merci de vous enregistrer" },
			{ "Registro" },
			{ "Вы должны",
					"зарегистрироваться." },
			{ "Va rugam", "inregistrati-va" },
			{ "םשרהל אנ" } };

	/**
	 * Message shown when the time limit has passed; rows hold two or three lines. The English row
	 * adds a third line pointing to the daily puzzles, which other rows do not have.
	 */
	static String[][] timeOutMessages = { { "Sorry...", "Time is out",
			"Try daily sudoku" }, { "Sorry!", "Die Zeit ist aus." },
			{ "Désolé..", "Votre temps", "est écoulé" },
			{ "Ci dispiace,", "il tempo è", "scaduto" },
			{ "Время отправки",
					"решения этой", "игры прошло" },
			{ "Ne pare rau…", "Timpul a expirat" },
			{ "תשגהל ןמזה", "Sudoku", "רבע הז" } };

	/**
	 * Confirmation that the score was recorded. Two or three lines per row: English and Russian
	 * have two, and the other languages have three.
	 */
	static String[][] scoreUpdatedMessages = {
			{ "Great! Your score", "was updated." },
			{ "Gratulation!", "Dein Punkte", "wurde aktualisiert" },
			{ "Félicitations", "votre score", "est mis à jour" },
			{ "Congratulazioni!", "Il tupo punteggio", "è stato aggiornato" },

			{ "Поздравляем!", "Ваш счет увеличен." },
			{ "Felicitari!", "Scorul tau a", "fost actualizat" },
			{ "!דובכה לכ", "ךלש תודוקנה", "ונכדוע" } };

	/**
	 * Confirmation that profile changes were saved. Rows have two or three lines, and the Russian
	 * second line is longer than most lines in these messages.
	 */
	static String[][] profileUpdatedMessages = {
			{ "Congratulations!", "Your profile", "was updated" },
			{ "Gratulation!", "Dein Profil", "wurde aktualisiert" },
			{ "Félicitations", "votre profil", "est mis à jour" },
			{ "Congratulazioni!", "Il tupo profilo", "è stato aggiornato" },

			{ "Поздравляем!", "Ваши данные сохранены." },
			{ "Felicitari!", "Profilul tau a", "fost actualizat." },
			{ "המייתסה הלועפה", "החלצהב" } };

	/**
	 * Wrong password message. The Italian and Hebrew rows put the whole text on one line; the
	 * others split it in two.
	 */
	static String[][] wrongPasswordMessages = { { "Wrong ", "password!" },
			{ "Falsches", "Passwort." }, { "Mot de passe", "incorrecte" },
			{ "Parola d'ordine sbagliata" },
			{ "Неверный ", "пароль!" },
			{ "Parola", "gresita" },
			{ "היוגש המסיס" } };

	/**
	 * Every row here holds a single line, so the message always fits on one line.
	 */
	static String[][] loadingMessages = { { "Loading..." },
			{ "Laden…" }, { "Chargement…" },
			{ "Caricamento in corso" },
			{ "Загрузка..." },
			{ "Se incarca..." },
			{ "ןיתמהל אנ" } };

	/**
	 * Request to wait, one or two lines per row. The Hebrew row holds the same text as its row in
	 * loadingMessages.
	 */
	static String[][] pleaseWaitMessages = { { "Please ", "Wait" },
			{ "Bitte", "warten." }, { "Patientez" },
			{ "Per favore", "attendere" },
			{ "Подождите", "пожалуйста" },
			{ "Va rugam", "asteptati" },
			{ "ןיתמהל אנ" } };

	/**
	 * Message that a puzzle solution was already sent. Rows range from one line (Romanian) to
	 * three lines (Russian).
	 */
	static String[][] alreadySubmittedMessages = {
			{ "Already", "Submitted" },
			{ "Bereits", "übermittelt." },
			{ "Déjà", "soumis" },
			{ "Già", "sottoscritto" },
			{ "Решение этой", "игры уже", "записано" },
			{ "Deja transmis" },
			{ "הז וקודוסל ןורתיפה", "חלשנ רבכ" } };

	/**
	 * Confirmation that a message was sent. The German row uses three lines, and the Italian and
	 * Hebrew rows use one.
	 */
	static String[][] messageSentMessages = {
			{ "Your message", "was sent" },
			{ "Deine Mitteilung", "wurde", "übermittelt." },
			{ "Votre messages", "est envoyé" },
			{ "Il tuo messaggio è stato inviato" },
			{ "Сообщение", "отправлено" },
			{ "Mesajul tau", "a fost trimis" },
			{ "החלשנ העדוה" } };

	/**
	 * Failure to send a message. All rows have three lines except English and Hebrew, which have
	 * two.
	 */
	static String[][] cannotSendMessages = {
			{ "Sorry... ", "Cannot send" },
			{ "Sorry…", "Versendung", "nicht möglich." },
			{ "Désolé...", "impossible", "d'envoyer" },
			{ "Ci dispiace,", "Non è stato", "possibile inviarlo" },
			{ "Ошибка...", "Сообщение не",
					"отправлено" },
			{ "Ne pare rau…", "nu se poate", "transmite" },
			{ "החילס", "החלשנ אל העדוה" } };

	// Game Text Descriptions and help
	static final String[][] copyrightTexts = {
			{ "Sudoku, version 1.0.0", "\n", "Copyright ", "2007 ",
					"Acme ", "Holdings, Ltd. ", "All ", "rights ",
					"reserved. ", "Developed ", "by ", "Gridworks ",
					"www.gridworks.example, ", "Software ", "is ", "provided ",
					"'AS IS' ", "without ", "warranty ", "of ", "any ",
					"kind. ", "In ", "no ", "event, ", "shall ", "we ",
					"be ", "liable ", "for ", "any ", "claim, ",
					"damages ", "or ", "other ", "liability. ", "\n",
					"For ", "customer ", "support ", "please ", "send ",
					"us ", "an ", "email ", "at sudoku@gridworks.example" },
			{ "Sudoku, version 1.0.0", "\n", "Copyright ", "2007 ",
					"Acme ", "Holdings, Ltd. ", "All ", "rights ",
					"reserved. ", "Developed ", "by ", "Gridworks ",
					"www.gridworks.example, ", "Software ", "is ", "provided ",
					"'AS IS' ", "without ", "warranty ", "of ", "any ",
					"kind. ", "In ", "no ", "event, ", "shall ", "we ",
					"be ", "liable ", "for ", "any ", "claim, ",
					"damages ", "or ", "other ", "liability. ", "\n",
					"For ", "customer ", "support ", "please ", "send ",
					"us ", "an ", "email ", "at sudoku@gridworks.example" },
			{ "Sudoku, version 1.0.0", "\n", "Copyright ", "2007 ",
					"Acme ", "Holdings, Ltd. ", "Tous ",
					"droits ", "réservés. ", "Développé ", "par ",
					"Gridworks ", "www.gridworks.example, ", "Logiciel ",
					"fourni ", "en ", "l'état ", "sans ", "garantie ",
					"d'aucune ", "sorte. ", "En ", "aucun ", "cas, ",
					"nous ", "ne ", "serions ", "être ", "tenus ",
					"pour ", "responsables ", "des ", "dégâts, ",
					"des ", "réclamations ", "ou ", "autres ",
					"responsabilités. ", "Pour ", "contacter ", "le ",
					"service ", "clientèle, ", "merci ", "d'envoyer ",
					"un ", "e-mail ", "à: sudoku@gridworks.example" },
			{ "Sudoku, versione 1.0.0", "\n", "Copyright 2007 ",
					"Acme ", "Holdings, Ltd. ", "Tutti ", "i ",
					"diritti ", "riservati. ", "Sviluppato ", "da ",
					"Gridworks ", "www.gridworks.example, ", "Software ",
					"fornito ", "senza ", "garanzie. ", "Supporto: ",
					"sudoku@gridworks.example" },
			{ "Sudoku, версия 1.0.0", "\n", "Copyright ", "2007 ",
					"Acme ", "Holdings, Ltd. ", "Все ",
					"права ", "защищены. ", "Разработчик: ", "Gridworks ",
					"www.gridworks.example. ", "Приложение ", "поставляется ",
					"'КАК ЕСТЬ' ", "без ", "гарантии. ", "Служба ",
					"поддержки: ", "sudoku@gridworks.example" },
			{ "Sudoku, version 1.0.0", "\n", "Copyright ", "2007 ",
					"Acme ", "Holdings, Ltd. ", "All ", "rights ",
					"reserved. ", "Developed ", "by ", "Gridworks ",
					"www.gridworks.example, ", "Software ", "is ", "provided ",
					"'AS IS' ", "without ", "warranty ", "of ", "any ",
					"kind. ", "In ", "no ", "event, ", "shall ", "we ",
					"be ", "liable ", "for ", "any ", "claim, ",
					"damages ", "or ", "other ", "liability. ", "\n",
					"For ", "customer ", "support ", "please ", "send ",
					"us ", "an ", "email ", "at sudoku@gridworks.example" },
			{ "1.0.0 הסריג וקודוס", "\n", "COPYRIGHT 2007", "\n",
					"מ\"עב ,ACME HOLDINGS", "\n",
					" .תורומש תויוכזה לכ",
					" ידי לע חתופ הז רצומ",
					" GRIDWORKS ",
					" .אוהש ומכ קפוסמו",
					"\n",
					"GRIDWORKS",
					" מ\"עב ,ACME HOLDINGS-ו ",
					" הרקמ םושב ואשי אל",
					" ,םיירקמ םיקזנ לע תוירחאב",
					" םימייוסמ םיקזנו םייתאצות",
					" שומישה בקע םירחא",
					" .וז הנכותב",
					" ל תונפל אנ הכימתל",
					" SUDOKU@GRIDWORKS.EXAMPLE " } };

	static final String[][] gameDescriptionTexts = {
			{ "Gridworks ", "Sudoku ", "is ", "played ", "over ", "a ", "9x9 ",
					"grid, ", "divided ", "to ", "3x3 ", "sub ", "grids ",
					"called ", "'regions'. ", "The ", "game ", "begins ",
					"with ", "some ", "cells ", "already ", "filled ",
					"with ", "numbers. ", "The ", "object ", "is ", "to ",
					"fill ", "the ", "empty ", "cells ", "with ",
					"numbers ", "between ", "1 ", "and ", "9. ", "A ",
					"number ", "should ", "appear ", "only ", "once ",
					"on ", "each ", "row, ", "column ", "and ", "a ",
					"region. ", "Gridworks ", "Sudoku ", "allows ", "you ",
					"to ", "play ", "three ", "new ", "'Daily sudoku' ",
					"each ", "day ", "(easy, ", "medium ", "or ",
					"hard). ", "Once ", "you ", "solve ", "a ", "daily ",
					"sudoku ", "you ", "can ", "submit ", "its ",
					"solution. ", "In ", "addition ", "you ", "can ",
					"get ", "as ", "many ", "'Random ", "Sudoku' ",
					"as ", "you ", "want ", "and ", "play ", "them ",
					"for ", "fun ", "or ", "get ", "the ", "'Empty ",
					"Sudoku', ", "which ", "is ", "an ", "empty ",
					"board ", "you ", "can ", "fill ", "with ", "a ",
					"sudoku ", "puzzle ", "from ", "another ", "source ",
					"(e.g. ", "newspaper)." },
			{ "Gridworks ", "Sudoku ", "wird ", "in ", "einem ", "Raster ",
					"von ", "9x9 ", "Zellen ", "gespielt. ", "Dieser ",
					"Raster ", "ist ", "unterteilt ", "in ", "3x3 ",
					"Unterraster, ", "den ", "sogenannten ", "'Bereichen'. ",
					"Das ", "Spiel ", "beginnt ", "damit, ", "dass ",
					"bereits ", "einige ", "Zellen ", "mit ", "Zahlen ",
					"gefüllt ", "sind. ", "Das ", "Ziel ", "des ",
					"Spieles ", "besteht ", "darin, ", "die ", "leeren ",
					"Zellen ", "mit ", "Zahlen ", "zwischen ", "1 ",
					"und ", "9 ", "zu ", "füllen. ", "Eine ", "Zahl ",
					"darf ", "nur ", "ein ", "mal ", "pro ", "Reihe, ",
					"Spalte ", "und ", "Bereich ", "vorkommen. ",
					"Gridworks ", "Sudoku ", "ermöglicht ", "dir ", "drei ",
					"neue ", "'Tägliche ", "Sudoku' ", "pro ", "Tag ",
					"zu ", "spielen ", "(leicht, ", "mittel ", "oder ",
					"schwer). ", "Sobald ", "du ", "das ", "tägliche ",
					"Sudoku ", "gelöst ", "hast, ", "kannst ", "du ",
					"die ", "Lösung ", "übermitteln. ", "Zusätzlich ",
					"kannst ", "du ", "soviele ", "'zufällige ",
					"Sudoku' ", "spielen ", "wie ", "du ", "willst ",
					"oder ", "du ", "wählst ", "das ", "'leere ",
					"Sudoku', ", "welches ", "einen ", "leeren ",
					"Raster ", "zur ", "Verfügung ", "stellt, ",
					"den ", "du ", "mit ", "jedem ", "beliebigen ",
					"Sudoku ", "(z.B. ", "aus ", "der ", "Zeitung) ",
					"befüllen ", "kannst." },
			{ "Gridworks ", "Sudoku ", "se ", "jouie ", "à ", "travers ",
					"9x9 ", "grilles, ", "divisées ", "par ", "3x3 ",
					"sous ", "grilles ", "appelles ", "'régions'. ",
					"Le ", "jeu ", "commence ", "par ", "les ", "grilles ",
					"pré ", "remplis, ", "le ", "but ", "est ", "de ",
					"compléter ", "les ", "cases ", "vides ", "avec ",
					"des ", "chiffres ", "de ", "1 ", "à ", "9. ",
					"Le ", "chiffre ", "doit ", "apparaître ", "qu'une ",
					"seule ", "fois ", "dans ", "chaque ", "ligne, ",
					"colonne ", "et ", "chaque ", "région. ",
					"Gridworks ", "Sudoku ", "vous ", "permet ", "de ",
					"jouer ", "3 ", "nouvelles ", "grilles ", "chaque ",
					"jour ", "(débutant, ", "intermédiaire ", "ou ",
					"expert). ", "Une ", "fois ", "la ", "grille ",
					"du ", "jour ", "résolu, ", "vous ", "avez ",
					"la ", "possibilité ", "d'envoyer ", "la ",
					"solution. ", "Par ", "ailleurs, ", "il ", "est ",
					"possible ", "de ", "jouer ", "avec ", "des ",
					"grilles ", "au ", "hasard ", "ou ", "bien ",
					"commencer ", "avec ", "une ", "grille ", "vide ",
					"et ", "la ", "compléter ", "avec ", "un ", " ",
					"sudoku ", "de ", "votre ", "choix ", "par ",
					"exemple ", "d'un ", "journal." },
			{ "Gridworks ", "Sudoku, ", "si ", "gioca ", "su ", "una ",
					"griglia ", "di ", "9 ", "x9, ", "suddivisa ",
					"ulteriormente ", "in ", "una ", "sotto ", "griglia ",
					"3 ", "x ", " ", "chiamata ", "'regioni'. ", "Il ",
					"gioco ", "inizia ", "con ", "alcune ", "celle ",
					"già ", "rimepite ", "di ", "numeri. ", "Lo ",
					"scopo ", "è ", "di ", "riempire ", "le ",
					"cellevuote ", "con ", "numeri ", "compresi ",
					"tra ", "1 ", "e ", "9. ", "Un ", "numero ",
					"deve ", "apparire ", "su ", "una ", "intera ",
					"riga, ", "colonna ", "e ", "regione, ", "una ",
					"sola ", "volta. ", "Gridworks ", "Sudoku ", "ti ",
					"permette ", "di ", "giocare ", "ogni ", "giorno ",
					"con ", "tre ", "nuovi ", "'Sudoku ", "giornalieri' ",
					"(facile, ", "nedio, ", "difficile). ", "una ",
					"volta ", "che ", "li ", "hai ", "risolti ",
					"puoi ", "sottoscrivere ", "la ", "soluzione. ",
					"in ", "aggiunta ", "puoi ", "ricevere ", "quanti ",
					"'sudoku ", "casuali' ", "vuoi ", "e ", "divertiti ",
					"a ", "risolverli ", "o ", "ricevere ", "un ",
					"'sudoku ", "vuoto', ", "che ", "è ", "un ",
					"casellario ", "che ", "puoi ", "riempire ", "con ",
					"pezzi ", "di ", "sudoku ", "presi ", "da ",
					"altre ", "fonti." },
			{ "Игровое ", "поле ", "представляет ", "собой ", "квадрат ",
					"размером ", "9x9, ", "разделённый ", "на ",
					"меньшие ", "квадраты ", "со ", "стороной ", "в ",
					"3 ", "клетки. ", "В ", "некоторых ", "клетках ",
					"уже ", "в ", "начале ", "игры ", "стоят ", "числа ",
					"(от ", "1 ", "до ", "9). ", "Необходимо ", "заполнить ",
					"свободные ", "клетки ", "цифрами ", "от ", "1 ",
					"до 9 ", "так, ", "чтобы ", "в ", "каждой ", "строке, ",
					"в ", "каждом ", "столбце ", "и ", "в ", "каждом ",
					"малом ", "квадрате ", "3x3 ", "каждая ", "цифра ",
					"встречалась ", "бы ", "только ", "один ", "раз. ",
					"В ", "Gridworks ", "Sudoku ", "Вы ", "получаете ",
					"три ", "новых ", "судоку ", "каждый ", "день! ",
					"(легкого, ", "среднего ", "и ", "тяжелого ",
					"уровня). ", "Вы ", "также ", "можете ", "выбрать ",
					"в ", "меню ", "'Пустое ", "Судоку' ", "и ",
					"заполнить ", "его ", "сами, ", "например ",
					"взяв ", "судоку ", "из ", "газеты. " },
			{ "Gridworks ", "Sudoku ", "este ", "jucat ", "pe ", "o ",
					"tabla ", "9X9, ", "impartita ", "in ", "parti ",
					"mai ", "mici ", "de ", "3X3 ", "numite ", "regiuni.Jocul ",
					"incepe ", "cu ", "cateva ", "celule ", "deja ",
					"completate ", "cu ", "cateva ", "numere. ", "Scopul ",
					"jocului ", "este ", "sa ", "completezi ", "fiecare ",
					"celula ", "cu ", "numere ", "intre ", "1 ", "si ",
					"9. ", "Un ", "numar ", "poate ", "aparea ", "doar ",
					"o ", "singura ", "data ", "pe ", "fiecare ", "rand, ",
					"coloana ", "sau ", "regiune. ", "Gridworks ", "Sudoku ",
					"iti ", "permite ", "sa ", "joci ", "3 ", "noi ",
					"'Sudoku ", "zilnic' ", "in ", "fiecare ", "zi ",
					"(Usor, ", "mediu ", "sau ", "dificil) ", "Odata ",
					"ce ", "ai ", "rezolvat ", "sudoku ", "zilnic ",
					"poti ", "trimite ", "solutia. ", "Mai ", "mult, ",
					"poti ", "primi ", "'Sudoku ", "aleator' ", "si ",
					"il ", "poti ", "juca ", "pentru ", "a ", "te ",
					"istra ", "si ", "pentru ", "a ", "primi ",
					"'Sudoku ", "gol' ", "care ", "este ", "o ", "plansa ",
					"goala ", "de ", "Sudoku ", "ce ", "poate ", "fi ",
					"completat ", "cu ", "sudoku ", "din ", "alta ",
					"sursa. ", "(de ", "exemplu ", "ziar)" },
			{ "ללוכ קחשמה חול",
					" 9x9",
					" ל- קלחנו תוצבשמ",
					" 9",
					" םיללוכה םינטק תוחול",
					" (םהמ דחא לכ)",
					" 3x3",
					" .תוצבשמ",
					" תא אלמל איה קחשמה תרטמ",
					" םירפסמב תוקירה תוצבשמה",
					" (1-9)",
					" םעפ עיפוי רפסמ לכש ךכ",
					" הדומע ,הרוש לכב דבלב תחא",
					" .ןטק חול לכבו",
					" קחשל ןתינ םוי לכב",
					" 3",
					" םישדח םיקחשמ",
					" (ימוי)",
					" השקו ינוניב ,לק תומר",
					" .תרשל חולשל ןתינ םנורתפ תא",
					" וקודוס קחשל ןתינ ,ףסונב",
					" ילמודנר ןפואב רחבי רשא",
					" רבעב ומסרופש וקודוס יקחשממ",
					"תולבגה אלל האנהל ",
					" (חולשל תורשפא אלל",
					" תרשל םנורתפ תא)",
					" רשפאמ םג הז רצומ",
					" ידוחייה קשממב שמתשהל",
					" יקחשמ ןורתפ ךרוצל ולש",
					" םירחא תורוקממ וקודוס",
					" (םינותיע :ןוגכ)" } };

	/**
	 * Key-controls help in the same fragment layout as gameDescriptionTexts, with one row per
	 * language. The Russian row contains some empty fragments between sentences. The Hebrew row is
	 * split into phrases rather than single words. As with the other final text arrays, the
	 * contents stay mutable.
	 */
	static final String[][] controlsTexts = {
			{ "Use ", "the ", "navigation ", "keys ", "to ", "select ",
					"the ", "cell ", "you ", "want ", "to ", "fill ", "in. ",
					"Press ", "a ", "number ", "key ", "from ", "'1' ",
					"to ", "'9' ", "to ", "fill ", "in ", "the ", "cell. ",
					"Press ", "'0' ", "to ", "clear ", "the ", "cell. ",
					"Press ", "'*' ", "to ", "undo ", "the ", "last ",
					"move. ", "Press ", "the ", "left ", "Soft ", "key ",
					"to ", "open ", "the ", "Menu. ", "When ", "filling ",
					"in ", "an ", "Empty ", "Sudoku ", "press ", "'#' ",
					"to ", "paint ", "numbers ", "with ", "black." },
			{ "Verwende ", "die ", "Navigationstasten, ", "um ", "die ",
					"Zelle, ", "die ", "du ", "befüllen ", "willst, ",
					"auszuwählen. ", "Drücke ", "die ", "Zahlen ", "von ",
					"'1' ", "bis ", "'9' ", "um ", "die ", "Zelle ", "zu ",
					"befüllen. ", "Drücke ", "'0' ", "um ", "den ",
					"Inhalt ", "der ", "Zelle ", "zu ", "löschen. ",
					"Drücke ", "'*' ", "um ", "den ", "letzten ",
					"Eintrag ", "rückgängig ", "zu ", "machen. ",
					"Drücke ", "die ", "linke ", "Taste, ", "um ", "das ",
					"Menü ", "zu ", "öffnen. ", "Wenn ", "du ", "ein ",
					"'leeres ", "Sudoku' ", "befüllst, ", "dann ",
					"drücke ", "die ", "Taste ", "'#', ", "um ", "die ",
					"Farbe ", "der ", "Nummern ", "auf ", "Schwarz ",
					"zu ", "wechseln." },
			{ "Utilisez ", "les ", "flèches ", "de ", "navigation ",
					"pour ", "sélectionner ", "la ", "cellule ", "que ",
					"vous ", "souhaitez ", "compléter. ", "Appuyiez ",
					"que ", "les ", "touches ", "du ", "'1' ", "au ",
					"'9' ", "pour ", "compléter ", "la ", "cellule. ",
					"Touche ", "'0' ", "pour ", "effacer ", "le ",
					"contenu ", "d'une ", "cellule. ", "Touche ", "'*' ",
					"pour ", "annuler ", "la ", "dernière ", "action. ",
					"Appuyiez ", "sur ", "la ", "flèche ", "de ",
					"gauche ", "pour ", "ouvrir ", "le ", "menu. ",
					"Quand ", "vous ", "remplissez ", "un ", "grille ",
					"vide ", "appuyez ", "sur ", "'#' ", "pour ",
					"passer ", "au ", "mode ", "chiffres' ", "couleurs ",
					"au ", "noir" },
			{ "Usare ", "i ", "pulsanti ", "di ", "navigazione ", "per ",
					"selezionare ", "la ", "cella ", "chesi ", " ",
					"vuole ", "riempire. ", "Premere ", "un ", "numero ",
					" ", "da ", "1 ", "a ", "9 ", "per ", "riempire ",
					"la ", "cella. ", "Premere ", "'*' ", "per ",
					"cancellare ", "l'ultima ", "mossa. ", "Premere ",
					"il ", "pulsante ", "di ", "sinistra ", "per ",
					"aprire ", "il ", "menu. ", "Quando ", "si ",
					"riempe ", "un ", "Sudoku ", "'vuoto' ", "premere ",
					"'#' ", "per ", "cambiare ", "il ", "colore ", "dei ",
					"numeri ", "in ", "nero." },
			{ "С ", "помощью ", "клавиш ", "управления ", "(стрелки ",
					"или ", "джойстик) ", "отметьте ", "клетку ",
					"которую ", "хотели ", "бы ", "заполнить. ",
					"Нажмите ", "клавишу ", "с ", "цифрой ", "от ", "1 ",
					"до ", "9 ", "чтобы ", "вписать ", "эту ", "цифру ",
					"в ", "выделенную ", "клетку. ", "", "Нажмите ",
					"'0' ", "для ", "очистки ", "клетки ", "или ", "'*' ",
					"для ", "отмены ", "последнего ", "хода. ", "",
					"Для ", "открытия ", "меню ", "нажмите ",
					"служебную ", "клавишу ", "слева ", "под ",
					"экраном. ", "", "При ", "заполнении ", "Пустого ",
					"судоку ", "Вы ", "можете ", "изменить ", "цвет ",
					"введенных ", "цифр ", "нажатием ", "на ", "'#'." },
			{ "Foloseste ", "comenzile ", "de ", "navigare ", "pentru ",
					"a ", "selecta ", "celulele ", "pe ", "care ", "vrei ",
					"sa ", "le ", "completezi. ", "Apasa ", "un ",
					"numar ", "de ", "la ", "1 ", "la ", "9 ", "pentru ",
					"a ", "completa ", "celulele. ", "Apasa ", "'0' ",
					"pentru ", "a ", "sterge ", "o ", "celula. ",
					"Apasa ", "'*' ", "pentru ", "a ", "anula ", "ultima ",
					"modificare. ", "Apasa ", "tasta ", "stanga ",
					"pentru ", "a ", "accesa ", "meniul. ", "Cand ",
					"compeltezi ", "un ", "'Sudoku ", "gol' ", "apasa ",
					"'#' ", "pentru ", "a ", "schimba ", "culoarea ",
					"numerelor ", "in ", "negru." },
			{ "ידכ טווינה ישקמב שמתשה",
					" ךנוצרב וילאש אתב רוחבל",
					" .רפסמ סינכהל",
					" רפסמה שקמ לע ץחל",
					" .וסינכהל ידכ םיאתמה",
					" .רפסמ קוחמיל ידכ 0 לע ץחל",
					" תא לטבל ידכ * לע ץחל",
					" .ןורחאה דעצה",
					" תורישה שקמ לע ץחל",
					" (לאמש דצב ךסמל תחתמ)",
					" .טירפתה תא חותפל ידכ",
					" תונשל ןתינ # תועצמאב",
					" .רוחשל םירפסמה עבצ תא" } };
}
