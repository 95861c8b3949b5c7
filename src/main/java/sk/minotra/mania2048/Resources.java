/*
 * Keeps the game's images, frame-sliced sprites, bitmap fonts and text bundles in static arrays,
 * where each slot is addressed by one of the int constants declared here. Callers first set the
 * resource folders, with initGraphicsDirs for the screen size and initLangDirs for the language,
 * because every load method builds its file path from those folders. After that, the load methods
 * fill a slot only while it is still null, so repeated calls reuse the same object, and the free
 * methods set the slot back to null. A file that fails to open leaves its slot null, so a later
 * load call tries again.
 */
package sk.minotra.mania2048;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.mania2048.graphics.GFont;
import sk.minotra.mania2048.text.ResourceBundle;

/**
 * Has only static members, so the loaded resources are shared by the whole program rather than
 * owned by an instance.
 */
public class Resources {

	// -------------------------------------------------------------------
	// GRAPHICS
	// -------------------------------------------------------------------
	public static final int IMG_SPLASH = 0;
	/**
	 * Each image index is the one before it plus one, so the chain runs from IMG_SPLASH = 0 to
	 * IMG_CONTROLS_TOUCH = 23. Inserting a constant in the middle shifts every later index, and a
	 * new index also needs a case in loadImage or it never loads.
	 */
	public static final int IMG_INLOGIC_LOGO = IMG_SPLASH + 1;
	public static final int IMG_LANG_EN = IMG_INLOGIC_LOGO + 1;
	public static final int IMG_LANG_DE = IMG_LANG_EN + 1;
	public static final int IMG_LANG_FR = IMG_LANG_DE + 1;
	public static final int IMG_LANG_IT = IMG_LANG_FR + 1;
	public static final int IMG_LANG_ES = IMG_LANG_IT + 1;
	public static final int IMG_LANG_PT = IMG_LANG_ES + 1;
	public static final int IMG_LANG_RU = IMG_LANG_PT + 1;
	public static final int IMG_LANG_SK = IMG_LANG_RU + 1;
	public static final int IMG_RES_ROTATION = IMG_LANG_SK + 1;
	public static final int IMG_MENU_LOGO = IMG_RES_ROTATION + 1;
	public static final int IMG_BEST_SCORE = IMG_MENU_LOGO + 1;
	public static final int IMG_BUTTON_BG = IMG_BEST_SCORE + 1;
	public static final int IMG_BUTTON_BG_2 = IMG_BUTTON_BG + 1;
	public static final int IMG_ICONS_BG = IMG_BUTTON_BG_2 + 1;
	public static final int IMG_NUMBERS_BG = IMG_ICONS_BG + 1;
	public static final int IMG_ORNAMENT = IMG_NUMBERS_BG + 1;
	public static final int IMG_PATERN = IMG_ORNAMENT + 1;
	public static final int IMG_LOGO = IMG_PATERN + 1;
	public static final int IMG_SCORE_BG = IMG_LOGO + 1;
	public static final int IMG_SCORE_TXT = IMG_SCORE_BG + 1;
	public static final int IMG_CONTROLS_KEYS = IMG_SCORE_TXT + 1;
	public static final int IMG_CONTROLS_TOUCH = IMG_CONTROLS_KEYS + 1;
	/**
	 * This is one past the last image index, 23 + 1 = 24, and it sets the length of resImgs.
	 */
	public static final int TOTAL_IMGS = IMG_CONTROLS_TOUCH + 1;

	/**
	 * The sprite indices are written as literals rather than chained, so a new sprite needs its
	 * own value below TOTAL_SPRS and a case in loadSprite.
	 */
	public static final int SPR_GAM_BLOCK = 1;
	public static final int SPR_MNU_SCROLLARROWS = 2;
	public static final int SPR_LANGUAGE = 3;
	public static final int SPR_DIALOG_BG = 4;
	public static final int SPR_ICONS = 5;
	public static final int SPR_NUMBERS = 6;
	public static final int SPR_HAND = 7;
	public static final int SPR_ICONS_BG = 8;
	public static final int SPR_ORNAMENT = 9;
	public static final int SPR_SCORE = 10;

	/**
	 * This sets the length of resSprs, so a sprite index must stay below it.
	 */
	public static final int TOTAL_SPRS = 11;

	/**
	 * initLangDirs sets this to true for the "ru" and "cn" languages and to false for any other
	 * language.
	 */
	public static boolean sysFont = false;
	/**
	 * Both folders start at the root "/" and stay there until initGraphicsDirs puts the screen
	 * size into them.
	 */
	private static String graphicsBaseDir = "/";
	private static String graphicsDisplayDir = "/";
	/**
	 * Slots stay null until loadImage or loadImages fills them, and they return to null after a
	 * free call or a failed load.
	 */
	public static Image[] resImgs = new Image[TOTAL_IMGS];
	public static Sprite[] resSprs = new Sprite[TOTAL_SPRS];

	// -------------------------------------------------------------------
	// FONTS
	// -------------------------------------------------------------------
	public static final int GFONT_MAIN = 0;
	/**
	 * The font indices are chained by + 1, so GFONT_MAIN through GFONT_MNU are 0 to 3 and
	 * TOTAL_GFONTS is 4.
	 */
	public static final int GFONT_GAME = GFONT_MAIN + 1;
	public static final int GFONT_NUMS = GFONT_GAME + 1;
	public static final int GFONT_MNU = GFONT_NUMS + 1;

	public static final int TOTAL_GFONTS = GFONT_MNU + 1;
	public static GFont[] resGFonts = new GFont[TOTAL_GFONTS];

	// ----------------------------------------------------------------------------
	// TEXTS
	// ----------------------------------------------------------------------------

	public static final int TEXT_MAIN = 0;
	/**
	 * The text constants are explicit indices into resTexts and do not appear in numeric order, so
	 * check the existing values before adding a new one.
	 */
	public static final int TEXT_MAIN_INSTRUCTIONS = 1;
	public static final int TEXT_REALY_QUIT = 2;
	public static final int TEXT_MAIN_ENABLE_MUSIC = 5;
	public static final int TEXT_MAIN_YES = 6;
	public static final int TEXT_MAIN_NO = 7;
	public static final int TEXT_LEVEL = 8;
	public static final int TEXT_SCORE = 10;
	public static final int TEXT_TIMEISUP = 11;
	public static final int TEXT_NOMOREMOVES = 12;
	public static final int TEXT_COMPLETED = 9;
	public static final int TEXT_GAMEOVER = 13;
	public static final int TEXT_CONTINUE = 14;
	public static final int TEXT_NEWRECORD = 15;
	public static final int TEXT_CONTROLS_NOTOUCH = 16;
	public static final int TEXT_CONTROLS_TOUCH_1 = 17;
	public static final int TEXT_MENU_ITEMS = 18;
	public static final int TEXT_MENU = 19;
	public static final int TEXT_BACK = 20;
	public static final int TEXT_INSTRUCT = 22;
	public static final int TEXT_ABOUT = 23;
	public static final int TEXT_CONT = 24;
	public static final int TEXT_RESTART = 25;
	public static final int TEXT_NEW_GAME = 21;
	public static final int TEXT_ON = 26;
	public static final int TEXT_OFF = 27;
	public static final int TEXT_SOUNDS = 28;
	public static final int TEXT_TUTORIAL_KEYBOARD = 29;
	public static final int TEXT_TUTORIAL_TOUCH = 30;
	public static final int TEXT_TUTORIAL_MOVES = 31;
	public static final int TEXT_TUTORIAL_BLOCKS = 32;
	public static final int TEXT_TUTORIAL_ESCAPE = 33;
	public static final int TEXT_TUTORIAL_DOWNFALL = 34;
	public static final int TEXT_TUTORIAL_TIME_ATTACK = 35;
	public static final int TEXT_GOALS_SCORE_GET = 36;
	public static final int TEXT_GOALS_SCORE_POINTS = 37;
	public static final int TEXT_GOALS_BLOCKS = 38;
	public static final int TEXT_GOALS_ESCAPE_POP = 39;
	public static final int TEXT_GOALS_ESCAPE_DIAMONDS = 40;
	public static final int TEXT_GOALS_DOWNFALL_BRING = 41;
	public static final int TEXT_GOALS_DOWNFALL_DIAMONDS = 42;
	public static final int TEXT_GOALS_MOVES_MAKE = 43;
	public static final int TEXT_GOALS_MOVES_TURNS = 44;
	public static final int TEXT_GOALS_TIME_ADD_WITHIN = 45;
	public static final int TEXT_GOALS_TIME_ADD_SECONDS = 46;
	public static final int TEXT_GOALS_TURNS_ADD_WITHIN = 47;
	public static final int TEXT_GOALS_TURNS_ADD_TURNS = 48;
	public static final int TEXT_RESULT_WELL_DONE = 49;
	public static final int TEXT_RESULT_GLAMOROUS = 50;
	public static final int TEXT_RESULT_SHINY = 51;
	public static final int TEXT_RESULT_GAME_OVER = 52;
	public static final int TEXT_RESULT_TITLE = 56;
	public static final int TEXT_RESULT_BOMB_LEFT = 57;
	public static final int TEXT_RESULT_DIAMOND = 58;
	public static final int TEXT_RESULT_RING = 59;
	public static final int TEXT_RESULT_TITLE_LOSE = 60;
	public static final int TEXT_RESULT_LOSE_OUT_OF_OPTIONS = 61;
	public static final int TEXT_RESULT_LOSE_BUBBLE_ESCAPED = 62;
	public static final int TEXT_RESULT_LOSE_OUT_OF_MOVES = 63;
	public static final int TEXT_RESULT_LOSE_OUT_OF_TIMES = 64;
	public static final int TEXT_RESULT_FAIL_POINTS = 65;
	public static final int TEXT_RESULT_FAIL_BLOCKS = 66;
	public static final int TEXT_RESULT_FAIL_RING = 67;
	public static final int TEXT_RESULT_FAIL_DIAMOND = 68;
	public static final int TEXT_RESULT_FAIL_MOVES = 69;
	public static final int TEXT_CLASSIC_PACK = 70;
	public static final int TEXT_BONUS_PACK = 71;
	public static final int TEXT_LAST_MESSAGE_FAIL = 72;
	public static final int TEXT_LAST_MESSAGE_OK = 73;
	public static final int TEXT_LAST_MESSAGE_SURPRISE = 74;
	public static final int TEXT_LAST_MESSAGE_BONUS_FAIL = 75;
	public static final int TEXT_LAST_MESSAGE_BONUS_OK = 76;
	public static final int TEXT_INGAME_REALY_QUIT = 77;
	public static final int TEXT_RESTART_QUESTIONS = 78;
	public static final int TEXT_CONTROLS_TOUCH_2 = 53;
	public static final int TEXT_CONTROLS_KEYS = 54;
	public static final int TEXT_CONTR_TITLE = 79;
	public static final int TOTAL_TEXTS = 79;

	/**
	 * initLangDirs sets this folder, and loadText reads it to build the path of a text file.
	 */
	private static String langDir = "/";
	/**
	 * Each slot holds one ResourceBundle, created by loadText and cleared by freeText.
	 */
	public static ResourceBundle[] resTexts = new ResourceBundle[TOTAL_TEXTS];

	public static int widht = 0;
	/**
	 * Builds the folder name from the two numbers. For example, a 240 by 320 screen gives
	 * "/240x320/". Both folders always get the same value, so a file name used in loadImage
	 * resolves to the same path whether it goes through the base folder or the display folder.
	 */
	public static void initGraphicsDirs(int screenwidth,int screenheight){
		graphicsBaseDir = "/"+screenwidth+"x"+screenheight+"/";
		graphicsDisplayDir = "/"+screenwidth+"x"+screenheight+"/";
	}

	/**
	 * Wraps Image.createImage so that a missing or unreadable file does not raise an exception.
	 * The catch handles any Throwable, prints the path, and returns null, so every caller must
	 * check the result for null.
	 */
	public static Image createImage(String imgName) {
		Image img = null;
		try {
			// Passes the path to the shared trace call before loading, so each load attempt is
			// reported, including ones that then fail.
			Common.trace(imgName);
			img = Image.createImage(imgName);
		} catch (Throwable t) {
			System.out.println("ERROR: " + imgName);
		}

		return img;
	}

	/**
	 * Cuts the source image into a grid of sliceX columns and sliceY rows and makes a MIDP Sprite
	 * whose frames are one grid cell. For example, a 300 by 100 image with sliceX 3 and sliceY 1
	 * gives frames of 100 by 100. Any exception leads to a null return. This happens with a null
	 * image, a slice count of zero (which divides by zero), or a frame size that does not divide
	 * the image evenly, which Sprite rejects.
	 */
	public static Sprite createSprite(Image src, int sliceX, int sliceY) {
		Sprite spr = null;

		try {
			// Integer division rounds down, so an image whose width is not a whole multiple of
			// sliceX gives a frame width that Sprite then rejects.
			int frameWidth = src.getWidth() / sliceX;
			int frameHeight = src.getHeight() / sliceY;

			spr = new Sprite(src, frameWidth, frameHeight);
		} catch (Exception e) {
		}

		return spr;
	}

	// -------------------------------------------------------------------
	// GRAPHICS
	// -------------------------------------------------------------------

	public static void loadImage(int imgIdx) {
		// The path stays null for an index that has no case below, and that null path is what
		// makes the method do nothing for an unknown index instead of failing.
		String imgPath = null;

		// IMG_SPLASH and IMG_LOGO both name "s.png", and the two folders hold the same value, so
		// loading both reads the file twice into two separate Image objects.
		switch (imgIdx) {
		case IMG_SPLASH:
			imgPath = graphicsDisplayDir + "s.png";
			break;
		case IMG_INLOGIC_LOGO:
			imgPath = graphicsBaseDir + "l.png";
			break;
		case IMG_MENU_LOGO:
			imgPath = graphicsBaseDir + "jewels.png";
			break;
		case IMG_LANG_EN:
			imgPath = graphicsBaseDir + "lang_en.png";
			break;
		case IMG_LANG_DE:
			imgPath = graphicsBaseDir + "lang_de.png";
			break;
		case IMG_LANG_FR:
			imgPath = graphicsBaseDir + "lang_fr.png";
			break;
		case IMG_LANG_IT:
			imgPath = graphicsBaseDir + "lang_it.png";
			break;
		case IMG_LANG_ES:
			imgPath = graphicsBaseDir + "lang_es.png";
			break;
		case IMG_LANG_PT:
			imgPath = graphicsBaseDir + "lang_pt.png";
			break;
		case IMG_LANG_RU:
			imgPath = graphicsBaseDir + "lang_ru.png";
			break;
		case IMG_LANG_SK:
			imgPath = graphicsBaseDir + "lang_sk.png";
			break;
		case IMG_RES_ROTATION:
			imgPath = graphicsBaseDir + "rot.png";
			break;
		case IMG_BEST_SCORE:
			imgPath = graphicsBaseDir + "best_score_text.png";
			break;
		case IMG_BUTTON_BG:
			imgPath = graphicsBaseDir + "buton_bg.png";
			break;
		case IMG_CONTROLS_TOUCH:
			imgPath = graphicsBaseDir + "controls.png";
			break;
		case IMG_CONTROLS_KEYS:
			imgPath = graphicsBaseDir + "control.png";
			break;
		case IMG_BUTTON_BG_2:
			imgPath = graphicsBaseDir + "buton_bg_off.png";
			break;
		case IMG_ICONS_BG:
			imgPath = graphicsBaseDir + "icons_bg.png";
			break;
		case IMG_NUMBERS_BG:
			imgPath = graphicsBaseDir + "numbers_bg.png";
			break;
		case IMG_ORNAMENT:
			imgPath = graphicsBaseDir + "ornament.png";
			break;
		case IMG_PATERN:
			imgPath = graphicsBaseDir + "patern.png";
			break;
		case IMG_LOGO:
			imgPath = graphicsBaseDir + "s.png";
			break;

		case IMG_SCORE_BG:
			imgPath = graphicsBaseDir + "score_bg.png";
			break;
		case IMG_SCORE_TXT:
			imgPath = graphicsBaseDir + "score_text.png";
			break;
		}

		// An unknown index stops here before the array is touched, so it cannot cause an
		// out-of-bounds error in this method.
		if (imgPath != null) {
			// Loads lazily: an image that is already in memory is kept, and a slot left null by a
			// failed load is tried again on the next call.
			if (resImgs[imgIdx] == null) {
				resImgs[imgIdx] = createImage(imgPath);
			}
		}
	}

	/**
	 * Only drops the array's reference, so the image memory is released only once no other object
	 * still holds that Image. An index outside 0 to TOTAL_IMGS - 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void freeImage(int imgIdx) {
		resImgs[imgIdx] = null;
	}

	/**
	 * Loads the indices in the order given. Duplicates and indices already loaded cost nothing,
	 * because loadImage skips slots that are filled.
	 */
	public static void loadImages(int[] imgsIdx) {
		for (int i = 0; i < imgsIdx.length; i++) {
			loadImage(imgsIdx[i]);
		}
	}

	/**
	 * Writes to the array directly instead of calling freeImage, but the result is the same: each
	 * listed slot becomes null.
	 */
	public static void freeImages(int[] imgsIdx) {
		for (int i = 0; i < imgsIdx.length; i++) {
			resImgs[imgsIdx[i]] = null;
		}
	}

	/**
	 * Both slice counts start at 1, so a case that sets only imgPath still gets a single frame
	 * covering the whole image.
	 */
	public static void loadSprite(int sprIdx) {
		String imgPath = null;
		int sliceX = 1;
		int sliceY = 1;

		switch (sprIdx) {
		case SPR_GAM_BLOCK:
			imgPath = graphicsBaseDir + "GamBlock.png";
			sliceX = 3;
			sliceY = 1;
			break;
		case SPR_LANGUAGE:
			imgPath = graphicsBaseDir + "language.png";
			sliceX = 4;
			// The language sheet has 4 columns unless the screen is at least 480 wide and its
			// height is none of 320, 360 or 640, in which case it has 2 columns. For example, a
			// 480 by 800 screen gives 2 columns and 3 rows, and a 480 by 360 screen gives 4
			// columns.
			if (MainCanvas.WIDTH >= 480) {
				if (MainCanvas.HEIGHT == 320)
					sliceX = 4;
				else if (MainCanvas.HEIGHT == 360)
					sliceX = 4;
				else if (MainCanvas.HEIGHT == 640)
					sliceX = 4;
				else
					sliceX = 2;

			}
			sliceY = 3;
			// Prints the chosen grid to standard output each time this case runs.
			System.out.println("x: " + sliceX + " y: " + sliceY);
			break;
		case SPR_MNU_SCROLLARROWS:
			imgPath = graphicsBaseDir + "arows.png";
			sliceX = 2;
			sliceY = 1;
			break;
		case SPR_DIALOG_BG:
			imgPath = graphicsBaseDir + "dialog_bg.png";
			sliceX = 3;
			sliceY = 3;
			break;
		case SPR_ICONS:
			imgPath = graphicsBaseDir + "icons.png";
			sliceX = 5;
			sliceY = 1;
			break;
		case SPR_ICONS_BG:
			imgPath = graphicsBaseDir + "icons_bg.png";
			sliceX = 1;
			sliceY = 1;
			break;
		case SPR_NUMBERS:
			imgPath = graphicsBaseDir + "numbers.png";
			sliceX = 4;
			sliceY = 3;
			break;
		case SPR_HAND:
			imgPath = graphicsBaseDir + "hand.png";
			sliceX = 2;
			sliceY = 1;
			break;
		case SPR_ORNAMENT:
			imgPath = graphicsBaseDir + "ornament.png";
			sliceX = 1;
			sliceY = 1;
			break;

		}

		// The image loaded here is not stored in resImgs. SPR_ICONS_BG and SPR_ORNAMENT read the
		// same files as IMG_ICONS_BG and IMG_ORNAMENT, so loading both forms keeps two separate
		// copies in memory.
		if (imgPath != null) {
			if (resSprs[sprIdx] == null) {
				// If createImage returns null, createSprite catches the resulting exception and
				// returns null, so the slot stays empty and a later call retries.
				resSprs[sprIdx] = createSprite(createImage(imgPath), sliceX,
						sliceY);
			}
		}
	}

	/**
	 * Only nulls the reference. The sprite's source image is released along with it once nothing
	 * else refers to that image.
	 */
	public static void freeSprite(int sprIdx) {
		resSprs[sprIdx] = null;
	}

	/**
	 * Loads the sprites in list order, and each entry goes through the same lazy check as
	 * loadSprite.
	 */
	public static void loadSprites(int[] sprsIdx) {
		for (int i = 0; i < sprsIdx.length; i++) {
			loadSprite(sprsIdx[i]);
		}
	}

	/**
	 * Clears each listed slot directly. An index outside resSprs throws
	 * ArrayIndexOutOfBoundsException partway through the loop, and any slots already cleared stay
	 * cleared.
	 */
	public static void freeSprites(int[] sprsIdx) {
		for (int i = 0; i < sprsIdx.length; i++) {
			resSprs[sprsIdx[i]] = null;
		}
	}

	// -------------------------------------------------------------------
	// FONTS
	// -------------------------------------------------------------------

	private static GFont createGFontMenu(Image gFontImg) {
		// GFont takes this character list together with a width array, and the two are matched by
		// position, so the entry at index i in the width array is the width of the i-th character.
		// If a glyph is added or moved here, every width table below must change in the same
		// place.
		char[] fontChars = { 'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H',
				'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
				'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç',
				'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Ě', 'Í', 'Ì', 'Ï', 'Î', 'İ', 'Ľ',
				'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ŕ',
				'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'Č', 'Ğ', 'Ş', 'Ý', 'ß', '$', '£', '¥',
				'#', '&', '*', '@', '\'', '\'', '€', '©', '®', '™', '[', '(',
				'{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '=', '÷', '~',
				'^', '’', '.', ',', ':', ';', '/', '/', '`', '“', '!', '?', '¡',
				'¿', '_', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };

		short[] fontCharsWidth;
		short spaceBetweenChars;

		// The image height selects which width table to use, so each supported glyph height has
		// its own hand-measured table. A height with no case falls back to the default table,
		// which also gives a one-pixel gap between characters.
		switch (gFontImg.getHeight()) {
		case 13:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 5, 7, 5, 5, 5, 6, 5, 5, 5, 5, 2, 5,
					5, 4, 7, 5, 5, 5, 5, 5, 5, 5, 6, 5, 5, 7, 5, 6, 5, 5, 5, 5,
					5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 2, 3, 3, 2, 5, 5, 5, 5,
					5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 4, 5, 5, 6, 5,
					5, 5, 5, 5, 6, 5, 7, 4, 4, 4, 7, 7, 8, 2, 3, 3, 3, 3, 2, 1,
					7, 3, 3, 3, 5, 5, 5, 4, 5, 2, 1, 2, 1, 2, 4, 4, 2, 4, 1, 5,
					1, 5, 6, 4, 4, 5, 5, 6, 5, 5, 5, 5, 5, 5 };
			break;
		case 14:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 8, 10, 5, 6, 6, 7, 6, 5, 6, 6, 2,
					5, 6, 5, 8, 6, 6, 6, 5, 6, 6, 5, 6, 6, 8, 10, 6, 6, 7, 8,
					8, 8, 8, 8, 8, 6, 6, 6, 6, 6, 6, 6, 6, 3, 3, 4, 4, 4, 6, 6,
					6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 5, 5, 6, 7, 5, 6, 6,
					6, 6, 7, 4, 9, 4, 7, 8, 8, 9, 3, 4, 4, 4, 4, 3, 2, 7, 4, 4,
					4, 6, 5, 6, 5, 4, 2, 2, 2, 2, 2, 3, 4, 2, 6, 2, 5, 6, 3, 5,
					3, 5, 5, 6, 5, 5, 5, 5, 5 };
			break;
		case 17:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 10, 10, 9, 11, 9, 9, 11, 11, 6, 7,
					11, 9, 12, 11, 11, 9, 12, 10, 8, 9, 10, 10, 13, 11, 11, 8,
					10, 10, 10, 10, 10, 11, 9, 9, 10, 9, 9, 10, 9, 10, 5, 6, 6,
					6, 9, 11, 11, 10, 11, 10, 11, 11, 10, 10, 10, 10, 10, 10,
					10, 10, 8, 8, 9, 8, 8, 8, 10, 10, 13, 5, 9, 5, 5, 13, 5, 8,
					8, 9, 10, 9, 4, 4, 3, 3, 4, 6, 3, 7, 3, 7, 8, 5, 8, 6, 8,
					8, 8, 8, 8, 7, 8, 7, 9 };
			break;
		case 21:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 11, 15, 9, 10, 11, 13, 8, 8, 11, 10,
					3, 7, 10, 8, 13, 10, 12, 13, 9, 11, 8, 9, 9, 10, 10, 16,
					10, 10, 10, 11, 11, 11, 10, 11, 11, 10, 10, 11, 8, 8, 8, 8,
					8, 4, 4, 6, 5, 3, 8, 11, 10, 12, 12, 12, 12, 12, 10, 10,
					10, 10, 10, 9, 9, 8, 8, 10, 9, 10, 11, 8, 10, 9, 8, 9, 8,
					8, 11, 6, 12, 5, 5, 9, 11, 7, 11, 4, 4, 5, 4, 4, 4, 2, 15,
					5, 9, 9, 10, 9, 9, 10, 9, 3, 3, 3, 3, 3, 5, 5, 3, 6, 3, 6,
					3, 7, 9, 5, 5, 8, 8, 9, 8, 9, 8, 9, 8, 9 };
			break;
		case 22:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 13, 18, 11, 13, 12, 13, 11, 10, 14,
					12, 4, 9, 12, 9, 14, 12, 14, 14, 11, 14, 13, 12, 12, 12,
					14, 20, 13, 14, 11, 13, 13, 13, 13, 14, 14, 13, 12, 13, 11,
					11, 11, 11, 12, 4, 5, 6, 6, 10, 11, 12, 14, 13, 14, 14, 14,
					12, 12, 12, 11, 12, 13, 13, 13, 12, 12, 12, 12, 11, 10, 10,
					11, 11, 12, 7, 18, 7, 11, 15, 15, 16, 5, 5, 7, 7, 6, 5, 3,
					16, 6, 10, 10, 10, 10, 10, 11, 9, 3, 3, 4, 4, 3, 4, 6, 3,
					10, 3, 10, 12, 6, 10, 6, 11, 10, 10, 10, 11, 10, 10, 10 };
			break;
		case 24:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 13, 12, 12, 14, 13, 11, 13, 14, 7,
					10, 14, 12, 17, 14, 14, 12, 15, 14, 11, 12, 13, 14, 17, 14,
					14, 10, 13, 14, 13, 14, 13, 14, 11, 12, 14, 12, 12, 12, 13,
					13, 7, 7, 7, 7, 12, 15, 15, 14, 14, 14, 14, 14, 13, 13, 13,
					13, 13, 14, 13, 12, 11, 10, 11, 10, 10, 10, 13, 14, 16, 6,
					12, 6, 6, 17, 6, 11, 11, 11, 12, 11, 4, 4, 4, 4, 5, 9, 4,
					9, 3, 9, 9, 6, 11, 8, 10, 10, 10, 10, 10, 10, 11, 10 };
			break;
		case 27:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 15, 13, 13, 15, 13, 13, 16, 16, 8,
					11, 15, 13, 19, 16, 15, 13, 17, 15, 12, 13, 15, 15, 20, 16,
					15, 11, 15, 15, 15, 15, 15, 15, 13, 13, 15, 14, 14, 13, 14,
					14, 8, 7, 8, 8, 13, 16, 17, 15, 15, 15, 15, 15, 15, 15, 15,
					15, 15, 15, 15, 15, 12, 12, 13, 12, 12, 11, 14, 15, 18, 7,
					13, 7, 7, 19, 7, 12, 12, 12, 13, 12, 4, 4, 4, 4, 6, 9, 4,
					10, 3, 10, 10, 6, 11, 8, 11, 10, 11, 11, 11, 10, 11, 11 };
			break;
		case 36:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 19, 26, 15, 16, 18, 21, 13, 13, 19,
					16, 5, 10, 16, 12, 23, 17, 20, 20, 15, 21, 15, 14, 17, 17,
					19, 26, 17, 18, 16, 19, 19, 19, 18, 18, 18, 16, 16, 18, 13,
					14, 14, 13, 13, 7, 7, 11, 9, 4, 13, 17, 18, 20, 21, 20, 21,
					20, 17, 17, 17, 17, 17, 15, 15, 14, 14, 16, 17, 16, 19, 14,
					18, 16, 13, 14, 15, 14, 19, 12, 21, 9, 9, 16, 20, 11, 18, 7,
					7, 8, 8, 7, 7, 3, 25, 9, 15, 15, 15, 15, 16, 16, 14, 5, 4,
					5, 4, 6, 9, 10, 6, 11, 4, 11, 4, 11, 14, 8, 8, 14, 13, 16,
					13, 15, 13, 15, 15, 15 };
			break;
		case 40:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 21, 28, 16, 18, 20, 23, 14, 14, 20,
					17, 5, 11, 18, 14, 25, 19, 22, 22, 16, 22, 16, 15, 17, 19,
					20, 29, 19, 19, 18, 20, 20, 21, 20, 21, 21, 19, 19, 20, 15,
					14, 14, 15, 15, 7, 8, 11, 9, 4, 14, 19, 19, 22, 23, 22, 23,
					21, 19, 19, 18, 19, 18, 17, 17, 16, 15, 18, 18, 18, 20, 15,
					19, 17, 15, 15, 17, 16, 21, 12, 23, 11, 11, 17, 21, 12, 20,
					7, 7, 9, 9, 7, 7, 4, 27, 9, 16, 16, 17, 18, 18, 17, 16, 6,
					6, 6, 5, 6, 12, 11, 6, 12, 5, 11, 6, 12, 17, 9, 9, 15, 15,
					17, 15, 17, 16, 16, 16, 16 };
			break;
		case 48:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 25, 33, 19, 22, 24, 28, 17, 17, 24,
					22, 5, 14, 21, 17, 31, 23, 27, 27, 19, 26, 19, 18, 22, 23,
					24, 37, 22, 23, 22, 24, 24, 24, 24, 24, 24, 22, 22, 25, 17,
					18, 18, 17, 17, 9, 9, 13, 10, 5, 17, 22, 24, 27, 27, 27,
					27, 27, 23, 22, 22, 23, 22, 19, 20, 18, 19, 21, 22, 22, 24,
					19, 23, 20, 18, 19, 21, 19, 25, 15, 28, 13, 13, 21, 25, 15,
					25, 8, 8, 10, 10, 8, 8, 4, 33, 12, 19, 20, 23, 21, 21, 21,
					19, 7, 7, 7, 6, 8, 13, 13, 7, 14, 7, 13, 6, 13, 21, 10, 11,
					19, 18, 20, 18, 20, 18, 20, 20, 20 };
			break;
		case 76:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 39, 54, 31, 35, 39, 44, 28, 27, 39,
					36, 9, 22, 35, 27, 49, 37, 43, 42, 30, 43, 33, 29, 34, 35,
					39, 55, 36, 37, 35, 39, 40, 38, 40, 39, 39, 35, 35, 39, 28,
					28, 28, 28, 28, 15, 15, 21, 18, 9, 28, 36, 36, 42, 43, 43,
					42, 43, 36, 35, 36, 36, 36, 32, 32, 30, 29, 35, 35, 35, 39,
					29, 37, 32, 28, 30, 34, 31, 41, 26, 45, 21, 21, 34, 41, 24,
					40, 14, 14, 17, 17, 13, 13, 7, 52, 19, 31, 33, 36, 35, 35,
					34, 32, 12, 10, 12, 10, 13, 22, 21, 12, 23, 10, 22, 10, 23,
					33, 17, 18, 30, 28, 34, 29, 32, 30, 32, 32, 31 };
			break;
		default:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 13, 18, 11, 13, 12, 13, 11, 10, 14,
					12, 4, 9, 12, 9, 14, 12, 14, 14, 11, 14, 13, 12, 12, 12,
					14, 20, 13, 14, 11, 13, 13, 13, 13, 14, 14, 13, 12, 13, 11,
					11, 11, 11, 12, 4, 5, 6, 6, 10, 11, 12, 14, 13, 14, 14, 14,
					12, 12, 12, 11, 12, 13, 13, 13, 12, 12, 12, 12, 11, 10, 10,
					11, 11, 12, 7, 18, 7, 11, 15, 15, 16, 5, 6, 6, 7, 6, 5, 3,
					16, 6, 10, 10, 10, 10, 10, 11, 9, 3, 3, 4, 4, 3, 4, 6, 3,
					10, 3, 10, 12, 6, 10, 6, 11, 10, 10, 10, 11, 10, 10, 10 };
			break;
		}

		// Passes the width of the first entry in the chosen table as the last argument to GFont.
		// For this menu font that is the width of 'A' at the matching height, for example 5 when
		// the image is 13 pixels tall.
		return new GFont(gFontImg, fontChars, fontCharsWidth,
				spaceBetweenChars, fontCharsWidth[0]);
	}

	/**
	 * Uses the same character list as the menu font but a different set of supported heights: 10,
	 * 13, 16, 21 and 48 pixels, plus a default table.
	 */
	private static GFont createGFontMain(Image gFontImg) {
		char[] fontChars = { 'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H',
				'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T',
				'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç',
				'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Ě', 'Í', 'Ì', 'Ï', 'Î', 'İ', 'Ľ',
				'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ŕ',
				'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'Č', 'Ğ', 'Ş', 'Ý', 'ß', '$', '£', '¥',
				'#', '&', '*', '@', '\'', '\'', '€', '©', '®', '™', '[', '(',
				'{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '=', '÷', '~',
				'^', '’', '.', ',', ':', ';', '/', '/', '`', '“', '!', '?', '¡',
				'¿', '_', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };

		short[] fontCharsWidth;
		short spaceBetweenChars;

		// For heights 13, 21 and 48 this method uses the same width tables as the menu font.
		// Heights 10 and 16 exist only here, and any other height takes the default table.
		switch (gFontImg.getHeight()) {
		case 10:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 4, 5, 4, 4, 4, 5, 3, 3, 4, 4, 1, 4,
					4, 3, 5, 4, 4, 5, 4, 4, 4, 4, 3, 4, 5, 5, 5, 4, 4, 4, 4, 4,
					4, 4, 4, 4, 4, 4, 3, 3, 3, 3, 3, 2, 2, 3, 3, 2, 3, 4, 4, 4,
					4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 4, 4, 4, 4, 5, 4,
					5, 5, 5, 5, 5, 3, 5, 4, 4, 5, 5, 5, 5, 2, 2, 3, 3, 2, 2, 1,
					5, 3, 3, 3, 5, 3, 5, 5, 3, 2, 1, 1, 1, 1, 4, 4, 2, 3, 1, 4,
					1, 4, 2, 3, 2, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
			break;
		case 13:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 5, 7, 5, 5, 5, 6, 5, 5, 5, 5, 2, 5,
					5, 4, 7, 5, 5, 5, 5, 5, 5, 5, 6, 5, 5, 7, 5, 6, 5, 5, 5, 5,
					5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 2, 3, 3, 2, 5, 5, 5, 5,
					5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 4, 5, 5, 6, 5,
					5, 5, 5, 5, 6, 5, 7, 4, 4, 4, 7, 7, 8, 2, 3, 3, 3, 3, 2, 1,
					7, 3, 3, 3, 5, 5, 5, 4, 5, 2, 1, 2, 1, 2, 4, 4, 2, 4, 1, 5,
					1, 5, 6, 4, 4, 5, 5, 6, 5, 5, 5, 5, 5, 5 };
			break;
		case 16:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 9, 11, 7, 8, 8, 10, 6, 6, 9, 8, 3,
					5, 8, 6, 10, 9, 10, 10, 7, 9, 7, 6, 7, 7, 8, 13, 7, 8, 8, 8,
					8, 9, 8, 9, 9, 8, 7, 9, 6, 6, 6, 6, 6, 3, 3, 5, 4, 3, 6, 8,
					9, 9, 10, 9, 10, 9, 8, 8, 8, 8, 7, 7, 7, 7, 6, 7, 8, 8, 9,
					6, 8, 7, 6, 6, 8, 7, 9, 6, 10, 4, 4, 8, 9, 5, 8, 3, 3, 3, 3,
					3, 3, 2, 11, 5, 8, 7, 7, 7, 7, 7, 8, 3, 3, 3, 2, 3, 4, 5, 3,
					5, 3, 5, 2, 5, 7, 4, 4, 7, 6, 7, 7, 7, 7, 7, 7, 7 };
			break;
		case 21:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 11, 15, 9, 10, 11, 13, 8, 8, 11, 10,
					3, 7, 10, 8, 13, 10, 12, 13, 9, 11, 8, 9, 9, 10, 10, 16,
					10, 10, 10, 11, 11, 11, 10, 11, 11, 10, 10, 11, 8, 8, 8, 8,
					8, 4, 4, 6, 5, 3, 8, 11, 10, 12, 12, 12, 12, 12, 10, 10,
					10, 10, 10, 9, 9, 8, 8, 10, 9, 10, 11, 8, 10, 9, 8, 9, 8,
					8, 11, 6, 12, 5, 5, 9, 11, 7, 11, 4, 4, 5, 4, 4, 4, 2, 15,
					5, 9, 9, 10, 9, 9, 10, 9, 3, 3, 3, 3, 3, 5, 5, 3, 6, 3, 6,
					3, 7, 9, 5, 5, 8, 8, 9, 8, 9, 8, 9, 8, 9 };
			break;
		case 48:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 25, 33, 19, 22, 24, 28, 17, 17, 24,
					22, 5, 14, 21, 17, 31, 23, 27, 27, 19, 26, 19, 18, 22, 23,
					24, 37, 22, 23, 22, 24, 24, 24, 24, 24, 24, 22, 22, 25, 17,
					18, 18, 17, 17, 9, 9, 13, 10, 5, 17, 22, 24, 27, 27, 27,
					27, 27, 23, 22, 22, 23, 22, 19, 20, 18, 19, 21, 22, 22, 24,
					19, 23, 20, 18, 19, 21, 19, 25, 15, 28, 13, 13, 21, 25, 15,
					25, 8, 8, 10, 10, 8, 8, 4, 33, 12, 19, 20, 23, 21, 21, 21,
					19, 7, 7, 7, 6, 8, 13, 13, 7, 14, 7, 13, 6, 13, 21, 10, 11,
					19, 18, 20, 18, 20, 18, 20, 20, 20 };
			break;
		default:
			spaceBetweenChars = 1;
			fontCharsWidth = new short[] { 13, 18, 11, 13, 12, 13, 11, 10, 14,
					12, 4, 9, 12, 9, 14, 12, 14, 14, 11, 14, 13, 12, 12, 12,
					14, 20, 13, 14, 11, 13, 13, 13, 13, 14, 14, 13, 12, 13, 11,
					11, 11, 11, 12, 4, 5, 6, 6, 10, 11, 12, 14, 13, 14, 14, 14,
					12, 12, 12, 11, 12, 13, 13, 13, 12, 12, 12, 12, 11, 10, 10,
					11, 11, 12, 7, 18, 7, 11, 15, 15, 16, 5, 6, 6, 7, 6, 5, 3,
					16, 6, 10, 10, 10, 10, 10, 11, 9, 3, 3, 4, 4, 3, 4, 6, 3,
					10, 3, 10, 12, 6, 10, 6, 11, 10, 10, 10, 11, 10, 10, 10 };
			break;
		}

		// As in the menu font, the last argument is the first table entry. For example, a main
		// font image that is 10 pixels tall passes 4.
		return new GFont(gFontImg, fontChars, fontCharsWidth,
				spaceBetweenChars, fontCharsWidth[0]);
	}

	/**
	 * Builds the numeric font, which covers only the ten digits and an underscore. Its glyphs sit
	 * with no gap between them, because spaceBetweenChars is 0 in every branch.
	 */
	private static GFont createGFontGame(Image gFontImg) {
		// Width tables are matched to this list by position, so the first entry in a table is the
		// width of '0' and the eleventh is the width of '_'.
		char[] fontChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'_' };

		short[] fontCharsWidth;
		short spaceBetweenChars;

		// Java takes the default branch only when no case matches, even though it is written first
		// here. For example, a 17 pixel image uses the case that gives every glyph a width of 12,
		// and a 20 pixel image uses the default table.
		switch (gFontImg.getHeight()) {
		default:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 7, 8, 8, 12, 18, 14, 19, 19, 20,
					19, 18, 19, 18, 18 };
			break;
		case 13:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
					8 };
			break;
		case 17:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 12, 12, 12, 12, 12, 12, 12, 12, 12,
					12, 12, 12 };
			break;
		case 22:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 15, 15, 15, 15, 15, 15, 15, 15, 15,
					15, 15, 15 };
			break;
		case 34:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 21, 21, 21, 21, 21, 21, 21, 21, 21,
					21, 21, 21 };
			break;
		case 50:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 33, 33, 33, 33, 33, 33, 33,
					33, 33, 33, 33, 33 };
			break;
		case 75:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 50, 50, 50, 50, 50, 50, 50, 50, 50,
					50, 50, 50 };
			break;
		case 31:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 21, 21, 21, 21, 21, 21, 21, 21, 21,
					21, 21, 21 };
			break;
		case 37:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 25, 25, 25, 25, 25, 25, 25, 25, 25,
					25, 25, 25 };
			break;
		case 42:
			spaceBetweenChars = 0;
			fontCharsWidth = new short[] { 28, 28, 28, 28, 28, 28, 28, 28, 28,
					28, 28, 28 };
			break;
		}

		// The sized tables give every glyph the same width, so the first entry passed here equals
		// the width of any digit. For a 34 pixel image that is 21.
		return new GFont(gFontImg, fontChars, fontCharsWidth,
				spaceBetweenChars, fontCharsWidth[0]);
	}

	/**
	 * Loads a font lazily: if the slot is already filled the call does nothing, and no image is
	 * read. An index without a case leaves its slot unchanged.
	 */
	public static void loadGFont(int gFontIdx) {
		// Checking the slot before reading the image avoids opening the font file again for a font
		// that is already loaded.
		if (resGFonts[gFontIdx] == null) {
			Image gFontImg;

			switch (gFontIdx) {
			case GFONT_MAIN:
				// The font is built only when the image was read. A missing file leaves the slot
				// null, so the next call to loadGFont tries again.
				gFontImg = createImage(graphicsBaseDir + "fontMain.png");
				if (gFontImg != null)
					resGFonts[gFontIdx] = createGFontMain(gFontImg);
				break;
			case GFONT_GAME:

				gFontImg = createImage(graphicsBaseDir + "score.png");
				if (gFontImg != null)
					resGFonts[gFontIdx] = createGFontGame(gFontImg);
				break;
			case GFONT_MNU:

				gFontImg = createImage(graphicsBaseDir + "fntMnu.png");
				if (gFontImg != null)
					resGFonts[gFontIdx] = createGFontMenu(gFontImg);
				break;
			}
		}
	}

	/**
	 * Clears only this font's slot. The image passed to GFont when the font was built is freed
	 * once nothing else refers to it.
	 */
	public static void freeGFont(int gFontIdx) {
		resGFonts[gFontIdx] = null;
	}

	/**
	 * Calls loadGFont for each index in order, so duplicate and already-loaded indices are skipped
	 * without any file access.
	 */
	public static void loadGFonts(int[] gFontsIdx) {
		for (int i = 0; i < gFontsIdx.length; i++) {
			loadGFont(gFontsIdx[i]);
		}
	}

	/**
	 * Clears each listed slot directly, which has the same effect as calling freeGFont for each
	 * index.
	 */
	public static void freeGFonts(int[] gFontsIdx) {
		for (int i = 0; i < gFontsIdx.length; i++) {
			resGFonts[gFontsIdx[i]] = null;
		}
	}

	// -------------------------------------------------------------------
	// TEXTS
	// -------------------------------------------------------------------

	public static void initLangDirs(String lang) {

		// For example, "de" gives "/lang/de/". A null lang makes string concatenation produce
		// "/lang/null/", and the equals calls below still return false without throwing.
		langDir = "/lang/" + lang + "/";

		// Calling equals on the string literal keeps this test from throwing on a null lang. Any
		// value other than the two listed, null included, sets sysFont to false.
		if ("ru".equals(lang) || "cn".equals(lang)) {
			sysFont = true;

		} else
			sysFont = false;
	}

	/**
	 * Unlike the other load methods, this one does not check whether the slot is already filled,
	 * so each call creates a new ResourceBundle and replaces the old one.
	 */
	public static void loadText(int textIdx) {

		String textPath = null;

		// The file name is added to the langDir set by the most recent initLangDirs call, so the
		// language must be chosen before texts are loaded. Switching languages requires loading
		// the text again.
		switch (textIdx) {
		case TEXT_MAIN:
			textPath = langDir + "m.csr";
			break;

		}

		// Builds the bundle from X.singleton and the path. This line runs for every index, so an
		// index without a case reaches the constructor with a null path.
		resTexts[textIdx] = new ResourceBundle(X.singleton, textPath);
	}

	/**
	 * Only nulls the slot. Text that was already read from the bundle stays available to whoever
	 * still holds it.
	 */
	public static void freeText(int textIdx) {
		resTexts[textIdx] = null;
	}
}
