/*
 * Runs the game's menu screen: a main menu of four stacked buttons (play, instructions, sound
 * toggle, about) with soft-key corners, plus sub-views drawn in place over it (instructions text,
 * about panel, continue/new-game choice, quit confirmation), chosen by actualSceen. beforeShow
 * loads the images, sprites and fonts, then lays out every rectangle and prepares the text; paint
 * relies on that order having run, and afterHide frees the same images, sprites and fonts. Key
 * releases drive navigation and actions. A touch is matched to an item rectangle and recorded as a
 * pressed code in Keys, and pointerReleased replays that code through keyReleased, so touch and
 * keys share one path. update counts frames to recover after an interruption and scrolls the
 * instructions text while an up or down action is held.
 */
package sk.minotra.mania2048.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.mania2048.MainCanvas;
import sk.minotra.mania2048.Resources;
import sk.minotra.mania2048.Sounds;
import sk.minotra.mania2048.X;
import sk.minotra.mania2048.text.PreparedText;
import sk.minotra.mania2048.util.Keys;
import sk.minotra.mania2048.util.Rectangle;

public class ScreenMenu implements IScreen {
	/**
	 * Component ids double as indexes into rectItems; COMP_ID_NONE means nothing is selected and
	 * its slot in rectItems is never filled.
	 */
	public static final int	COMP_ID_NONE	= 6;
	public static final int	COMP_ID_ABOUT	= 3;
	public static final int	COMP_ID_INSTRUCTIONS	= 1;
	public static final int	COMP_ID_SOUNDS	= 2;
	public static final int	COMP_ID_PLAY	= 0;
	private static final int	COMP_ID_QUIT	= 5;
	private static final int	COMP_ID_SETTINGS	= 4;
	private static final int TOTAL_COMP_IDS = 7;
	/**
	 * Sub-view states held in actualSceen; paint, paintTop, paintFK and keyReleased all switch on
	 * them.
	 */
	private static final int SCREEN_MAIN_MENU = 0;
	private static final int SCREEN_INSTRUCTIONS = 1;
	private static final int SCREEN_ABOUT = 2;
	private static final int SCREEN_START_GAME = 3;
	private static final int SCREEN_QUIT_GAME = 4;

	int lastKey;

	PreparedText title;
	PreparedText versionOfGame;
	PreparedText instruction;
	
	PreparedText menuItem;
	/**
	 * Current sub-view; each view is drawn over the main menu in the same frame rather than as a
	 * separate screen.
	 */
	private int actualSceen = SCREEN_MAIN_MENU;
	/**
	 * Sized by TOTAL_COMP_IDS (7), so index COMP_ID_NONE exists but stays null; pointerPressed
	 * relies on reaching it to mean no item was hit.
	 */
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	
	private int 	interuption = 0;
	
	/**
	 * Decide which scroll arrows paintArrows draws; the text starts at offset 0, so only the down
	 * arrow is on at first.
	 */
	private boolean scrollUP = false;
	private boolean scrollDOWN = true;

	private boolean	needRepaint	= false;
	private Rectangle rectText;
	/**
	 * Pixel offset into the instruction text, kept between 0 and the text height minus
	 * rectText.height by textMove and pointerDragged.
	 */
	private int textOffsetY;
	
	/**
	 * keyReleased ignores all keys while this is false; pointerReleased sets it back to true for
	 * button touches.
	 */
	private boolean	activeButton	= true;
	boolean soundWasOn = false;
	
	boolean interrupted = false;
	/**
	 * Frame countdown used by update; every 26th update it checks whether an interruption is still
	 * pending.
	 */
	int cycle = 25;
	/**
	 * Set by beforeInteruption; while true, update replays a pointer release every 26 updates
	 * until the canvas reports the interruption is over.
	 */
	boolean pressed = false;
	private int musicControler = 0;
	private boolean releasedTouch = false;
	private Rectangle rectDialog;
	private Rectangle rectTitle;
	private Rectangle rectPanel;
	
	private int lastMainItem = 0;
	private int pressedItem = 0;
	/**
	 * Selection made by keys, saved after each navigation key so pointerReleased can restore it
	 * before replaying the settings soft-key touch.
	 */
	private int forcedCompId = 0;
	private MainCanvas mainCanvas;
	/**
	 * Highlighted item; touch handling resets it to COMP_ID_NONE on release, so it only stays set
	 * between releases for keyboard use.
	 */
	private int selectedCompId;
	private int selectorCompId;
	int posX = 0;
	int posY = 0;
	
	/**
	 * Starts menu music if sound is enabled, resets shared canvas counters, and uses selectItem
	 * both as the highlighted item and as the selector position.
	 */
	public ScreenMenu(MainCanvas mainCanvas, int selectItem) {

		if (MainCanvas.soundManager.IsSoundOn())
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);

		MainCanvas.counterX = 0;
		MainCanvas.counterY = 0;
		MainCanvas.slcPack = 0;
		
		this.actualSceen = SCREEN_MAIN_MENU;
		this.mainCanvas = mainCanvas;
		this.selectedCompId = selectItem;
		this.selectorCompId = selectItem;
	}

	/**
	 * Loading must come before calculatePositions, which reads image and sprite sizes; prepareTxt
	 * must come after it, because it wraps text to rectPanel and rectText.
	 */
	public void beforeShow () {
		Resources.loadImages(new int[] { Resources.IMG_LOGO, Resources.IMG_BUTTON_BG,
				Resources.IMG_BUTTON_BG_2, Resources.IMG_PATERN, Resources.IMG_INLOGIC_LOGO });
		Resources.loadSprites(new int[] { Resources.SPR_ORNAMENT, Resources.SPR_ICONS,
				Resources.SPR_ICONS_BG, Resources.SPR_DIALOG_BG, Resources.SPR_MNU_SCROLLARROWS });
		Resources.loadGFont(Resources.GFONT_MNU);
		Resources.loadGFont(Resources.GFONT_MAIN);
		Resources.loadText(Resources.TEXT_MAIN);
		
		calculatePositions();
		prepareTxt();

	}
	
	/**
	 * Frees the same images, sprites and fonts that beforeShow loaded.
	 */
	public void afterHide() {
		Resources.freeImages(new int[] { Resources.IMG_LOGO, Resources.IMG_BUTTON_BG,
				Resources.IMG_BUTTON_BG_2, Resources.IMG_PATERN, Resources.IMG_INLOGIC_LOGO });
		Resources.freeSprites(new int[] { Resources.SPR_ORNAMENT, Resources.SPR_ICONS,
				Resources.SPR_ICONS_BG, Resources.SPR_DIALOG_BG, Resources.SPR_MNU_SCROLLARROWS });
		Resources.freeGFont(Resources.GFONT_MNU);
		Resources.freeGFont(Resources.GFONT_MAIN);
	}

	/**
	 * Resets the scroll offset so the instructions always open at the top, and builds the wrapped
	 * texts once per show.
	 */
	public void prepareTxt () {
		
		this.textOffsetY = 0;
		this.menuItem = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		this.versionOfGame = new PreparedText(Resources.resGFonts[Resources.GFONT_MAIN]);
		// The version line comes from the MIDlet-Name and MIDlet-Version application properties
		// and is wrapped to the panel width.
		this.versionOfGame.prepareText(X.singleton.getAppProperty("MIDlet-Name").toUpperCase() + ", " + X.singleton.getAppProperty("MIDlet-Version"), rectPanel.width);
		
		this.instruction = new PreparedText(Resources.resGFonts[Resources.GFONT_MAIN]);
		// The instructions are two text entries joined by blank lines and wrapped to the inner
		// text rectangle, whose height later bounds scrolling.
		this.instruction.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n"
											+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1) + "\n\n", rectText.width);
		instruction.setLineHeightCorrection(-2);
	}
	
	/**
	 * Records that an interruption happened so update can restore input and music afterwards, and
	 * remembers whether sound was on before stopping it.
	 */
	public void beforeInteruption () {
		
		pressed = true;
		interrupted = true;
		System.out.println("kokot " + " 4");
		soundWasOn = MainCanvas.soundManager.IsSoundOn();
		MainCanvas.soundManager.Stop();
	}

	public void afterInteruption () {
		
		System.out.println("kokot " + " 5");
	}

	/**
	 * Lays out every rectangle the screen uses from the sizes of the button image, the soft-key
	 * sprite, the panel sprite and the logo, so all of those must be loaded first.
	 */
	private void calculatePositions() {

		// Sets the bitmap configuration used for images created after this call.
		Image.setImageConfig (Bitmap.Config.ARGB_8888);
		int buttonHeight = Resources.resImgs[Resources.IMG_BUTTON_BG].getHeight();
		int buttonWidth = Resources.resImgs[Resources.IMG_BUTTON_BG].getWidth();
		int fkWidth = Resources.resSprs[Resources.SPR_ICONS_BG].getWidth();
		
		// Horizontal position that centres a button; it is local and does not touch the posX field
		// used for touch tracking.
		int posX = (MainCanvas.WIDTH - buttonWidth) / 2;

		// rectDialog spans the width between the two soft-key columns and the full canvas height.
		rectDialog = new Rectangle(fkWidth, 0, MainCanvas.WIDTH - (fkWidth << 1),  mainCanvas.getHeight());
		// The panel starts two button heights down and is four button heights shorter, leaving
		// equal margins: with HEIGHT 320 and buttonHeight 40 it runs from y 80 to y 240, leaving
		// 80 px below.
		rectPanel = new Rectangle(fkWidth, (buttonHeight << 1), MainCanvas.WIDTH - (fkWidth << 1), MainCanvas.HEIGHT - (buttonHeight << 2));
		
		Sprite bg = Resources.resSprs[Resources.SPR_DIALOG_BG];
		// The text area is the panel inset by one dialog tile width on every side, so text never
		// overlaps the tiled border; the tile width is used for the vertical inset too.
		rectText = new Rectangle(bg.getWidth() + fkWidth, (buttonHeight << 1) + bg.getWidth(), MainCanvas.WIDTH - (fkWidth << 1) - (bg.getWidth() << 1), MainCanvas.HEIGHT - (buttonHeight << 2) - (bg.getWidth() << 1));
		
		// The title button sits half a button height below the top edge.
		this.rectTitle = new Rectangle(posX, (buttonHeight >> 1), buttonWidth, buttonHeight);
		// menu buttons are stacked below the logo
		int itemY = Resources.resImgs[Resources.IMG_LOGO].getHeight();
		this.rectItems[COMP_ID_PLAY] = new Rectangle(posX, itemY, buttonWidth, buttonHeight);
		// Each step adds a quarter-height gap: with buttonHeight 40 the items sit at logo height,
		// +50, +100 and +150.
		itemY += buttonHeight / 4 + buttonHeight;
		this.rectItems[COMP_ID_INSTRUCTIONS] = new Rectangle(posX, itemY, buttonWidth, buttonHeight);
		itemY += buttonHeight / 4 + buttonHeight;
		this.rectItems[COMP_ID_SOUNDS] = new Rectangle(posX, itemY, buttonWidth, buttonHeight);
		itemY += buttonHeight / 4 + buttonHeight;
		this.rectItems[COMP_ID_ABOUT] = new Rectangle(posX, itemY, buttonWidth, buttonHeight);
		// Bottom-right and bottom-left soft-key areas are one and a half soft-key widths wide;
		// pointerPressed maps the right one to code -7 and the left one to code 5.
		this.rectItems[COMP_ID_QUIT] = new Rectangle(MainCanvas.WIDTH - fkWidth - (fkWidth >> 1), MainCanvas.HEIGHT - buttonHeight, fkWidth + (fkWidth >> 1), buttonHeight);
		this.rectItems[COMP_ID_SETTINGS] = new Rectangle(0, MainCanvas.HEIGHT - buttonHeight, fkWidth + (fkWidth >> 1), buttonHeight);

	}

	/**
	 * cycle counts down 25 updates. On the 26th, if an interruption left pressed set, a pointer
	 * release is replayed. The flags clear, and menu music restarts if sound is on, only once the
	 * canvas is no longer interrupted; until then the check repeats every 26 updates.
	 */
	public void update(long lastRunLenght) {

		if (cycle > 0) {
			cycle--;
			System.out.println("1 " + mainCanvas.interuptionIn);
		} else {
			System.out.println("_____2 " + pressed);
			cycle = 25;
			if (pressed) {
				// Replays a release so that a touch recorded as pressed before the interruption
				// does not stay stuck in Keys.
				this.pointerReleased(1, 1);
				if (!mainCanvas.interuptionIn) {
					System.out.println("23");
					if (MainCanvas.soundManager.IsSoundOn())
						MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
					pressed = false;
					interrupted = false;
				}
			}
		}

		// Only the instructions view scrolls per frame, and it repaints only when textMove has
		// marked a change.
		if (actualSceen == SCREEN_INSTRUCTIONS) {
			this.textMove();
			if (needRepaint)
				mainCanvas.repaint();
		}
	}

	public void paint(Graphics g) {

		// Background fill, then the main-menu layers are always drawn; sub-views paint the pattern
		// over them and redraw the title on top.
		g.setColor(0x646464);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		paintTop(g);
		paintLogo(g);
		paintBottom(g);
		paintDialogItems(g);
		
		switch (actualSceen) {
		case SCREEN_MAIN_MENU:
			break;
		case SCREEN_INSTRUCTIONS:
			paintPatern(g);
			paintTop(g);
			paintCenterPanel(g);
			paintInstrusctionTxt(g);
			paintArrows(g);
			break;
		case SCREEN_ABOUT:
			paintPatern(g);
			paintTop(g);
			paintCenterPanel(g);
			paintAboutLogo(g);
			break;
		case SCREEN_START_GAME:
			paintPatern(g);
			paintCenterPanel(g);
			paintTop(g);
			paintPlay(g);
			break;
		case SCREEN_QUIT_GAME:
			paintPatern(g);
			paintCenterPanel(g);
			paintQuit(g);
			break;
		default:
			break;
		}
		// Soft keys are drawn last so they stay visible in every view.
		paintFK(g);
	}
	/**
	 * Draws the title button with the heading of the current view; the label is wrapped again on
	 * every paint.
	 */
	public void paintTop (Graphics g) {
		switch(actualSceen) {
		case SCREEN_MAIN_MENU:
			Sprite ornament = Resources.resSprs[Resources.SPR_ORNAMENT];
			ornament.setPosition(0, 0);
			break;
		case SCREEN_INSTRUCTIONS:
			Image imageActive = Resources.resImgs[Resources.IMG_BUTTON_BG];
			g.drawImage(imageActive, this.rectTitle.x, this.rectTitle.y, Graphics.TOP | Graphics.LEFT);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), this.rectTitle.width);
			menuItem.drawText(g, this.rectTitle, 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case SCREEN_ABOUT:
			Image imageActive2 = Resources.resImgs[Resources.IMG_BUTTON_BG];
			g.drawImage(imageActive2, this.rectTitle.x, this.rectTitle.y, Graphics.TOP | Graphics.LEFT);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), this.rectTitle.width);
			menuItem.drawText(g, this.rectTitle, 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case SCREEN_START_GAME:
			Image imageActive3 = Resources.resImgs[Resources.IMG_BUTTON_BG];
			g.drawImage(imageActive3, this.rectTitle.x, this.rectTitle.y, Graphics.TOP | Graphics.LEFT);
			menuItem.prepareText("2048 MANIA!", this.rectTitle.width);
			menuItem.drawText(g, this.rectTitle, 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case SCREEN_QUIT_GAME:
			Image buttonActive = Resources.resImgs[Resources.IMG_BUTTON_BG];
			g.drawImage(buttonActive, this.rectTitle.x, this.rectTitle.y, Graphics.TOP | Graphics.LEFT);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), this.rectTitle.width);
			menuItem.drawText(g, this.rectTitle, 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
		default:
			break;
		}
	}
	public void paintLogo (Graphics g) {
		// The logo is centred horizontally at the top; its height also sets where the first menu
		// button starts.
		g.drawImage(Resources.resImgs[Resources.IMG_LOGO], mainCanvas.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
	}
	public void paintBottom (Graphics g) {
		Sprite ornament = Resources.resSprs[Resources.SPR_ORNAMENT];
		ornament.setPosition(0, MainCanvas.HEIGHT);
		ornament.setTransform(1);
	}
	/**
	 * Tiles the pattern image over the whole screen. The last row and column may run past the edge
	 * and get clipped.
	 */
	public void paintPatern (Graphics g) {
		Image patern = Resources.resImgs[Resources.IMG_PATERN];
		// Steps by the tile size from the top-left corner until the screen edge is passed.
		for(int i = 0; i < MainCanvas.WIDTH; i += patern.getWidth()) {
			for(int j = 0; j < MainCanvas.HEIGHT; j += patern.getHeight()) {
				g.drawImage(patern, i, j, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	/**
	 * Tiles the panel with a nine-frame sprite: frames 0, 2, 6 and 8 are the corners and 4 is the
	 * fill. For example, a 100 px wide panel with 16 px tiles needs 7 columns (0..6) for the
	 * loop.
	 */
	public void paintCenterPanel (Graphics g) {
		
		Sprite bg = Resources.resSprs[Resources.SPR_DIALOG_BG];
		
		int lastColumn = 0;
		int lastRow = 0;
		
			// If the division leaves a partial tile, the count is rounded up, so the last index
			// is the quotient; otherwise it is one less. The corner test in the loop compares
			// against this value.
			if((rectPanel.width % bg.getWidth()) == 0)
				lastColumn = rectPanel.width / bg.getWidth() - 1;
			else
				lastColumn = rectPanel.width / bg.getWidth();
			
			if((rectPanel.height % bg.getHeight()) == 0)
				lastRow = rectPanel.height / bg.getHeight() - 1;
			else
				lastRow = rectPanel.height / bg.getHeight();
			

		int column = 0;
		int row = 0;
		
		System.out.println("xPos: " + lastColumn);
		System.out.println("yPos: " + lastRow);
		// Walks the panel column by column and top to bottom within a column; row goes back to 0
		// for each new column so the corner tests match.
		for(int i = rectPanel.x; i < rectPanel.x + rectPanel.width; i += bg.getWidth()) {
			for(int j = rectPanel.y; j < rectPanel.y + rectPanel.height; j += bg.getHeight()) {
					
					// Only the four corners get their own frames; edge tiles that are not corners
					// use the fill frame 4.
					if(column == 0 && row == 0) {
						bg.setFrame(0);
					} else if(column == lastColumn && row == 0) {
						bg.setFrame(2);
					} else if(column == 0 && row == lastRow) {
						bg.setFrame(6);
					} else if(column == lastColumn && row == lastRow) {
						bg.setFrame(8);
					} else {
						bg.setFrame(4);
					}
				bg.setPosition(i, j);
				bg.paint(g);
				row++;
			}
			row = 0;
			column++;
		}
		
		System.out.println("2. pokus xPos2: " + column);
	}
	/**
	 * The continue/new-game choice reuses the PLAY and INSTRUCTIONS rectangles, so touch hits and
	 * key navigation work the same as in the main menu.
	 */
	public void paintPlay (Graphics g) {
		Image imageActive = Resources.resImgs[Resources.IMG_BUTTON_BG];
		Image imageInactive = Resources.resImgs[Resources.IMG_BUTTON_BG_2];
		
		if(selectedCompId == COMP_ID_PLAY)
		g.drawImage(imageActive, this.rectItems[COMP_ID_PLAY].x, this.rectItems[COMP_ID_PLAY].y, Graphics.TOP | Graphics.LEFT);
		else 
			g.drawImage(imageInactive, this.rectItems[COMP_ID_PLAY].x, this.rectItems[COMP_ID_PLAY].y, Graphics.TOP | Graphics.LEFT);
		if(selectedCompId == COMP_ID_INSTRUCTIONS)
			g.drawImage(imageActive, this.rectItems[COMP_ID_INSTRUCTIONS].x, this.rectItems[COMP_ID_INSTRUCTIONS].y, Graphics.TOP | Graphics.LEFT);
		else 
		g.drawImage(imageInactive, this.rectItems[COMP_ID_INSTRUCTIONS].x, this.rectItems[COMP_ID_INSTRUCTIONS].y, Graphics.TOP | Graphics.LEFT);
		
		menuItem.prepareText("CONTINUE", this.rectItems[COMP_ID_PLAY].width);
		menuItem.drawText(g, this.rectItems[COMP_ID_PLAY], 0, Graphics.HCENTER | Graphics.VCENTER);
		
		menuItem.prepareText("NEW GAME", this.rectItems[COMP_ID_INSTRUCTIONS].width);
		menuItem.drawText(g, this.rectItems[COMP_ID_INSTRUCTIONS], 0, Graphics.HCENTER | Graphics.VCENTER);
	}
	
	private void paintInstrusctionTxt(Graphics g) {
		
		// textOffsetY shifts the wrapped text upward inside rectText.
		instruction.drawText(g, rectText, textOffsetY, Graphics.TOP | Graphics.LEFT);
	}
	/**
	 * With both flags on, a down arrow (frame 1) and an up arrow (frame 0) are drawn side by side
	 * around the centre; for width 240 and arrow width 20 they sit at x 90 and x 130. With one
	 * flag on, a single arrow is centred at x 110.
	 */
	private void paintArrows (Graphics g) {
		Sprite arrows = Resources.resSprs[Resources.SPR_MNU_SCROLLARROWS];
		
		if(scrollDOWN && scrollUP) {
			//down
			arrows.setPosition(mainCanvas.getWidth() / 2 - arrows.getWidth() - (arrows.getWidth() / 2), mainCanvas.getHeight() - arrows.getHeight());
			arrows.setFrame(1);
			arrows.paint(g);
			//up 
			arrows.setPosition(mainCanvas.getWidth() / 2 + arrows.getWidth()  - (arrows.getWidth() / 2), mainCanvas.getHeight() - arrows.getHeight());
			arrows.setFrame(0);
			arrows.paint(g);
		} else if(!scrollDOWN && scrollUP) {
			arrows.setPosition(mainCanvas.getWidth() / 2 - (arrows.getWidth() / 2), mainCanvas.getHeight() - arrows.getHeight());
			arrows.setFrame(0);
			arrows.paint(g);
		}
		
		if(scrollDOWN && !scrollUP) {
			arrows.setPosition(mainCanvas.getWidth() / 2 - (arrows.getWidth() / 2), mainCanvas.getHeight() - arrows.getHeight());
			arrows.setFrame(1);
			arrows.paint(g);
		}
	}
	private void paintAboutLogo (Graphics g) {
		Image logoAbout = Resources.resImgs[Resources.IMG_INLOGIC_LOGO];
		// The logo is centred in the panel and the version line is aligned to the panel's bottom
		// edge.
		g.drawImage(logoAbout, rectPanel.getCenterX(), rectPanel.getCenterY(), Graphics.HCENTER | Graphics.VCENTER);
		versionOfGame.drawText(g, rectPanel, 0, Graphics.HCENTER | Graphics.BOTTOM);
	}
	
	private void paintQuit (Graphics g) {
		Image imageActive = Resources.resImgs[Resources.IMG_BUTTON_BG];
		
		// The quit question is drawn on the button in the second menu slot.
		g.drawImage(imageActive, this.rectItems[COMP_ID_INSTRUCTIONS].x, this.rectItems[COMP_ID_INSTRUCTIONS].y, Graphics.TOP | Graphics.LEFT);
		
		menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), this.rectItems[COMP_ID_INSTRUCTIONS].width);
		menuItem.drawText(g, this.rectItems[COMP_ID_INSTRUCTIONS], 0, Graphics.HCENTER | Graphics.VCENTER);
	}	
	/**
	 * The right soft key always sits bottom-right, frame 0 in the main menu and frame 2 elsewhere;
	 * the quit view adds a left soft key over the bottom-left area that confirms quitting.
	 */
	private void paintFK(Graphics g) {
		Sprite pauseBg = Resources.resSprs[Resources.SPR_ICONS_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_ICONS];
		
		pauseBg.setPosition(mainCanvas.getWidth() - pauseBg.getWidth(), MainCanvas.HEIGHT - pauseBg.getHeight());
		pauseBg.paint(g);
		System.out.println("actualSceen: " + actualSceen);
		if(actualSceen == SCREEN_MAIN_MENU) {
			fk.setFrame(0);
		} else
			fk.setFrame(2);
		fk.setPosition(mainCanvas.getWidth()  - pauseBg.getWidth(), MainCanvas.HEIGHT - pauseBg.getHeight());
		fk.paint(g);
		
		if(actualSceen == SCREEN_QUIT_GAME) {
			pauseBg.setPosition(0, MainCanvas.HEIGHT - pauseBg.getHeight());
			pauseBg.paint(g);
			
			fk.setFrame(0);
			fk.setPosition(0, MainCanvas.HEIGHT - pauseBg.getHeight());
			fk.paint(g);
		}
	}
	private void paintDialogItems(Graphics g) {
		
		Image imageActive = Resources.resImgs[Resources.IMG_BUTTON_BG];
		Image imageInactive = Resources.resImgs[Resources.IMG_BUTTON_BG_2];
		
		// The four buttons are drawn only in the main menu; the active image marks the selected
		// item.
		if (actualSceen == SCREEN_MAIN_MENU) {
			if(selectedCompId == COMP_ID_PLAY)
				g.drawImage(imageActive, this.rectItems[COMP_ID_PLAY].x, this.rectItems[COMP_ID_PLAY].y, Graphics.TOP | Graphics.LEFT);
			else 
				g.drawImage(imageInactive, this.rectItems[COMP_ID_PLAY].x, this.rectItems[COMP_ID_PLAY].y, Graphics.TOP | Graphics.LEFT);
			if(selectedCompId == COMP_ID_INSTRUCTIONS)
				g.drawImage(imageActive, this.rectItems[COMP_ID_INSTRUCTIONS].x, this.rectItems[COMP_ID_INSTRUCTIONS].y, Graphics.TOP | Graphics.LEFT);
			else 
				g.drawImage(imageInactive, this.rectItems[COMP_ID_INSTRUCTIONS].x, this.rectItems[COMP_ID_INSTRUCTIONS].y, Graphics.TOP | Graphics.LEFT);
			if(selectedCompId == COMP_ID_SOUNDS)
				g.drawImage(imageActive, this.rectItems[COMP_ID_SOUNDS].x, this.rectItems[COMP_ID_SOUNDS].y, Graphics.TOP | Graphics.LEFT);
			else 
				g.drawImage(imageInactive, this.rectItems[COMP_ID_SOUNDS].x, this.rectItems[COMP_ID_SOUNDS].y, Graphics.TOP | Graphics.LEFT);
			if(selectedCompId == COMP_ID_ABOUT)
				g.drawImage(imageActive, this.rectItems[COMP_ID_ABOUT].x, this.rectItems[COMP_ID_ABOUT].y, Graphics.TOP | Graphics.LEFT);
			else 
				g.drawImage(imageInactive, this.rectItems[COMP_ID_ABOUT].x, this.rectItems[COMP_ID_ABOUT].y, Graphics.TOP | Graphics.LEFT);
				
			// All four buttons share buttonWidth, so wrapping to the INSTRUCTIONS width gives the
			// same result as the PLAY width.
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), this.rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, this.rectItems[COMP_ID_PLAY], 0, Graphics.HCENTER | Graphics.VCENTER);
			
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), this.rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, this.rectItems[COMP_ID_INSTRUCTIONS], 0, Graphics.HCENTER | Graphics.VCENTER);
			
			// The sound button shows the current on/off state rather than a fixed label.
			menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), this.rectItems[COMP_ID_SOUNDS].width);
			menuItem.drawText(g, this.rectItems[COMP_ID_SOUNDS], 0, Graphics.HCENTER | Graphics.VCENTER);
			
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), this.rectItems[COMP_ID_ABOUT].width);
			menuItem.drawText(g, this.rectItems[COMP_ID_ABOUT], 0, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
	
	/**
	 * All key handling happens on release in keyReleased.
	 */
	public void keyPressed(int code) {
		
	}

	/**
	 * The right soft key acts as back: it opens the quit confirmation from the main menu and
	 * returns to the main menu from any sub-view, resetting the selection to PLAY when leaving the
	 * continue/new-game view.
	 */
	public void keyReleased(int code) {

		lastKey = code;
		if (activeButton) {
			if (Keys.isFKRightCode(code)) {
				switch (actualSceen) {
				case SCREEN_MAIN_MENU:
					actualSceen = SCREEN_QUIT_GAME;
					break;
				case SCREEN_INSTRUCTIONS:
					actualSceen = SCREEN_MAIN_MENU;
					break;
				case SCREEN_ABOUT:
					actualSceen = SCREEN_MAIN_MENU;
					break;
				case SCREEN_START_GAME:
					selectedCompId = COMP_ID_PLAY;
					actualSceen = SCREEN_MAIN_MENU;
					break;
				case SCREEN_QUIT_GAME:
					actualSceen = SCREEN_MAIN_MENU;
					break;
				}
			} else if (Keys.isFKLeftCode(code)) {
				// The left soft key does anything only in the quit confirmation, where it quits
				// the app.
				if(actualSceen == SCREEN_QUIT_GAME)
					X.quitApp();
			} else {
				// key codes 8, 10, 14 and 16 do not move the selection
				if (code != 8 && code != 10 && code != 16 && code != 14) {
				switch (actualSceen) {
				case SCREEN_MAIN_MENU:
					// Actions 1 and 2 move the selection up and down with wraparound (PLAY up goes
					// to ABOUT, ABOUT down goes to PLAY); action 5 activates the selected item.
					switch (selectedCompId) {
					case COMP_ID_PLAY:
						if (Keys.isActionGeneratedByKey(1, code)) {
							this.selectedCompId = COMP_ID_ABOUT;
						} else if (Keys.isActionGeneratedByKey(2,
								code)) {
							this.selectedCompId = COMP_ID_INSTRUCTIONS;
							System.out.println("a teraz este dalej");
						} else if (Keys.isActionGeneratedByKey(
								5, code)) {

							// Starting play creates a game screen, hands it to the canvas, and
							// switches to game music if sound is on.
							ScreenGame sg = new ScreenGame(mainCanvas, true);
							this.mainCanvas.changeLastActiveScreen(sg);
							if (MainCanvas.soundManager.IsSoundOn())
								MainCanvas.soundManager.Play(Sounds.MUSIC_GAME,
										-1);
						}
						break;
					case COMP_ID_INSTRUCTIONS:
						if (Keys.isActionGeneratedByKey(1, code)) {
							this.selectedCompId = COMP_ID_PLAY;
						} else if (Keys.isActionGeneratedByKey(2,
								code)) {
							this.selectedCompId = COMP_ID_SOUNDS;
						} else if (Keys.isActionGeneratedByKey(
								5, code)) {
							actualSceen = SCREEN_INSTRUCTIONS;
						}
						break;
					case COMP_ID_SOUNDS:
						if (Keys.isActionGeneratedByKey(1, code)) {
							this.selectedCompId = COMP_ID_INSTRUCTIONS;
						} else if (Keys.isActionGeneratedByKey(2,
								code)) {
							this.selectedCompId = COMP_ID_ABOUT;
						} else if (Keys.isActionGeneratedByKey(
								5, code)) {
							// Toggling sound off stops playback at once; toggling it on restarts
							// the menu music.
							if (MainCanvas.soundManager.IsSoundOn()) {
								MainCanvas.soundManager.SetSoundOn(false);
								MainCanvas.soundManager.Stop();
							} else {
								MainCanvas.soundManager.SetSoundOn(true);
								MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
							}
						}
						break;
					case COMP_ID_ABOUT:
						if (Keys.isActionGeneratedByKey(1, code)) {
							this.selectedCompId = COMP_ID_SOUNDS;
						} else if (Keys.isActionGeneratedByKey(2,
								code)) {
							this.selectedCompId = COMP_ID_PLAY;
						} else if (Keys.isActionGeneratedByKey(
								5, code)) {
								actualSceen = SCREEN_ABOUT;
						}
						break;
					}
					break;
				case SCREEN_INSTRUCTIONS:
					// scrolling itself is done in textMove()
					if (!Keys.isActionGeneratedByKey(1, code)) {
						Keys.isActionGeneratedByKey(2, code);
					}
					
					break;
				case SCREEN_START_GAME:
					// With only two choices, both directions swap between them.
					if(selectedCompId == COMP_ID_PLAY) {
						if (Keys.isActionGeneratedByKey(1, code))
							selectedCompId = COMP_ID_INSTRUCTIONS;
						else if (Keys.isActionGeneratedByKey(2, code)) {
							selectedCompId = COMP_ID_INSTRUCTIONS;
							System.out.println("a teraz este dalej");
						} else if (Keys.isActionGeneratedByKey(5, code)) {
							ScreenGame sg = new ScreenGame(mainCanvas, true);
							this.mainCanvas.changeLastActiveScreen(sg);
						}
					} else if(selectedCompId == COMP_ID_INSTRUCTIONS) {
						if (Keys.isActionGeneratedByKey(1, code))
							selectedCompId = COMP_ID_PLAY;
						else if (Keys.isActionGeneratedByKey(2, code)) {
							selectedCompId = COMP_ID_PLAY;
							System.out.println("a teraz este dalej");
						} else if (Keys.isActionGeneratedByKey(5, code)) {
							new ScreenGame(mainCanvas, false);
						}
					}
					break;
				}
				}
				// After any non-soft key, the three selection copies are synced; forcedCompId is
				// what pointerReleased restores for the settings touch.
				this.selectorCompId = this.selectedCompId;
				lastKey = selectedCompId;
				forcedCompId = this.selectedCompId;
			}
			// Repaints after every release handled while activeButton is true, soft keys included.
			mainCanvas.repaint();
		}
	}

	/**
	 * Scans rectItems in id order and stops at the first hit. Reaching COMP_ID_NONE means no
	 * earlier rectangle held the point, so the selection is cleared. The touched item's code is
	 * recorded in Keys for pointerReleased to replay.
	 */
	public void pointerPressed(int x, int y) {
		
		// Saved as the reference point that pointerDragged compares against to pick the scroll
		// direction.
		posX = x;
		posY = y;
		for(int i = 0; i < rectItems.length; i++) {
			if(i==COMP_ID_NONE) {
				selectedCompId = COMP_ID_NONE;
				this.selectorCompId = this.selectedCompId;
				mainCanvas.repaint();
				break;
			}
			if(i != COMP_ID_NONE && rectItems[i] != null) 
			if(rectItems[i].contains(x, y)) {
				this.lastMainItem = (i <= COMP_ID_SETTINGS) ? i : this.lastMainItem;
				selectedCompId = i;
				this.pressedItem = i;
				switch(selectedCompId) {
				// The bottom-left area quits at once in the quit view; otherwise it records code
				// 5.
				case COMP_ID_SETTINGS:
					if(actualSceen == SCREEN_QUIT_GAME)
						X.quitApp();
					Keys.keyPressed(5);
					break;
				case COMP_ID_QUIT:
					Keys.keyPressed(-7);
					break;
				default:
					this.selectorCompId = i;
					lastKey = selectedCompId;
					// Menu buttons record code 12 and become the highlighted item straight away.
					Keys.keyPressed(12);
					mainCanvas.repaint();
				}
				break;
			}
		}
	}
	public void pointerDragged(int x, int y) {
		
		// Dragging scrolls only in the instructions view and only above the bottom button row.
		if(y < mainCanvas.getHeight() - Resources.resImgs[Resources.IMG_BUTTON_BG].getHeight() && actualSceen == SCREEN_INSTRUCTIONS) {
			System.out.println("SCROL");
			
		int offset = 0;
		
		// Text that fits inside rectText never scrolls.
		if(instruction.getTextHeight() < rectText.height)
			return;
		// posY is not updated while dragging, so the direction depends on where the finger is
		// relative to the initial press. Moving up lowers the offset and moving down raises it, by
		// half the system font height or by twice the bitmap font height.
		if (posY > y) {
			
			if(Resources.sysFont) {
				textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
				scrollUP = true;
				scrollDOWN = true;
			} else {
				textOffsetY -= Resources.resGFonts[Resources.GFONT_MAIN].getHeight() << 1;
				scrollUP = true;
				scrollDOWN = true;
			}
			if (textOffsetY < 0) {
				textOffsetY = 0;
				scrollUP = false;
				scrollDOWN = true;
			}
			needRepaint = true;
			
		} else if (posY < y) {
			// Maximum offset is the hidden part of the text: a 500 px text in a 300 px area stops
			// at 200, where only the up arrow remains.
			offset = instruction.getTextHeight() - rectText.height;
			if (Resources.sysFont) {
				textOffsetY += Font.getDefaultFont().getHeight() >> 1;
				scrollUP = true;
				scrollDOWN = true;
			} else {
				textOffsetY += Resources.resGFonts[Resources.GFONT_MAIN].getHeight() << 1;
				scrollUP = true;
				scrollDOWN = true;
			}
			if (textOffsetY > offset) {
				textOffsetY = offset;
				scrollUP = true;
				scrollDOWN = false;
			}
			needRepaint = true;
		}
	}
		// If the pointer moves off the pressed item, its recorded code is released in Keys, so
		// pointerReleased will not replay the action.
		if(selectedCompId != COMP_ID_NONE) {
			if (!rectItems[selectedCompId].contains(x, y)) {
				switch (selectedCompId) {
				case COMP_ID_SETTINGS:
					Keys.keyReleased(5);
					break;
				case COMP_ID_QUIT:
					Keys.keyReleased(-7);
					break;
				default:
					Keys.keyReleased(12);
				}
			}
		} else {
			selectedCompId = COMP_ID_NONE;
			this.selectorCompId = this.selectedCompId;
			mainCanvas.repaint();
		}
	}
	/**
	 * Replays the recorded key through keyReleased only if Keys still holds it pressed, so a touch
	 * dragged off its item does nothing. The settings area first restores the keyboard selection
	 * and replays code -5, so the activation applies to that item.
	 */
	public void pointerReleased(int x, int y) {
	
		if(selectedCompId != COMP_ID_NONE) {
			switch (selectedCompId) {
			case COMP_ID_SETTINGS:
				if(actualSceen == SCREEN_QUIT_GAME)
					X.quitApp();
				if (Keys.isKeyPressed(5)) {
					this.selectedCompId = this.forcedCompId;
					this.keyReleased(-5);
					Keys.keyReleased(5);
				}
				break;
			case COMP_ID_QUIT:
				if (Keys.isKeyPressed(-7)) {
					this.keyReleased(-7);
					Keys.keyReleased(-7);
				}
				break;
			default:
				this.activeButton = true;
				if (Keys.isKeyPressed(12)) {
					this.keyReleased(12);
					Keys.keyReleased(12);
				}
			}
		}
		
		// The highlight is cleared after every release, so touch never leaves an item selected.
		selectedCompId = COMP_ID_NONE;
		this.selectorCompId = selectedCompId;
		mainCanvas.repaint();
	}
		/**
		 * While action 1 or 2 is held, each update moves the text by half the font height, for
		 * example 8 px for a 16 px font. It clamps at 0 going up and at text height minus visible
		 * height going down, updating the arrow flags at each limit.
		 */
		private void textMove() {

			if(Keys.isActionPressed(1)) {
				if (Resources.sysFont) {
					textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
					scrollUP = true;
					scrollDOWN = true;
				} else {
					textOffsetY -= Resources.resGFonts[Resources.GFONT_MAIN]
							.getHeight() >> 1;
					scrollUP = true;
					scrollDOWN = true;
				}
				if (textOffsetY < 0) {
					textOffsetY = 0;
					scrollUP = false;
					scrollDOWN = true;
				}
				needRepaint = true;
			} else if (Keys.isActionPressed(2)) {
					int offset = instruction.getTextHeight() - rectText.height;
					if (Resources.sysFont) {
						textOffsetY += Font.getDefaultFont().getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;
					} else {
						textOffsetY += Resources.resGFonts[Resources.GFONT_MAIN]
								.getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;
					}
					if (textOffsetY > offset) {
						textOffsetY = offset;
						scrollUP = true;
						scrollDOWN = false;
					}
					needRepaint = true;
			}
		}
}
