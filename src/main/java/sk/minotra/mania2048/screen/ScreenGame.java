/*
 * Runs the in-game screen of a 4-by-4 number-sliding game, drawing the board, the score header and
 * an overlay dialog over it. The status field selects the overlay and which handler reacts to
 * input. Setup has a fixed order: beforeShow loads the graphics, calculatePositions lays out the
 * rectangles from their sizes, and prepareTxt wraps text to those rectangles. update advances
 * RMSObjects.game and moves to the result dialog when it ends. Touches on buttons are turned into
 * simulated presses in Keys, and the matching release is passed to keyReleased, so button actions
 * fire on release. The best score is read from and written to a record store through RMSObjects.
 */
package sk.minotra.mania2048.screen;

import android.graphics.Bitmap;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.mania2048.Game;
import sk.minotra.mania2048.MainCanvas;
import sk.minotra.mania2048.Number;
import sk.minotra.mania2048.RMSObjects;
import sk.minotra.mania2048.Resources;
import sk.minotra.mania2048.Settings;
import sk.minotra.mania2048.Sounds;
import sk.minotra.mania2048.powV2.PowV2ScoreItem;
import sk.minotra.mania2048.text.PreparedText;
import sk.minotra.mania2048.util.Keys;
import sk.minotra.mania2048.util.Rectangle;

/**
 * Holds a single status value that selects both the overlay painted and the input branch taken;
 * the layout rectangles are rebuilt on each beforeShow.
 */
public class ScreenGame implements IScreen
{
	/**
	 * Screen modes stored in status; they are compared with == and used as switch labels, so each
	 * value must stay distinct.
	 */
	private static final int STATUS_RESTARTSCREEN = 5;
	private static final int STATUS_REALY_QUIT = 6;
	/**
	 * Component ids are also indexes into rectItems, so each must stay below TOTAL_COMP_IDS (9).
	 */
	private static final int COMP_ID_MAINMENU = 5;
	private static final int COMP_ID_SOUNDS = 4;
	private static final int COMP_ID_RESUME = 2;
	private static final int COMP_ID_RESTART = 3;
	private static final int COMP_ID_INSTRUCTION = 6;
	private static final int STATUS_INSTRUCTIONS = 3;
	private static final int COMP_ID_MENU = 1;
	private static final int COMP_ID_HINT = 0;
	private static final int COMP_ID_ARR_UP = 7;
	private static final int COMP_ID_ARR_DOWN = 8;
	private static final int STATUS_TUTORIAL = 4;
	private static final int STATUS_RESULTDIALOG = 2;
	private static final int STATUS_INGAMEMENU = 1;
	private static final int STATUS_GAME = 0;
	private static final int TOTAL_COMP_IDS = 9;
	
	/**
	 * Static and shared by every instance; prepareTxt recreates all four on each beforeShow.
	 * menuItem holds one text at a time, so it is re-prepared before each drawText call.
	 */
	private static PreparedText menuItem;
	private static PreparedText instruction;
	private static PreparedText bestScore;
	private static PreparedText actualScore;
	
	private Rectangle rectPanel;
	private Rectangle rectGameArea;
	private Rectangle rectTitle;
	/**
	 * calculatePositions fills only the hint, menu, restart, sounds, instruction and main-menu
	 * slots. The resume and both arrow slots stay null, which is why pointerPressed null-checks
	 * each entry.
	 */
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	private Rectangle rectText;
	private Rectangle rectActual;
	private Rectangle rectBest;
	private int interuption = 0;
	/**
	 * scrollUP and scrollDOWN tell paintArrows which arrows to show. The text starts at the top,
	 * so only down is set at first.
	 */
	private boolean scrollUP = false;
	private boolean scrollDOWN = true;
	/**
	 * Best stored score, drawn in the header and used by saveBestScore as the threshold to beat.
	 * It is refreshed only by loadBestScore.
	 */
	int bestScoreSave = 0;
	
	private MainCanvas mainCanvas;
	private int status;
	/**
	 * Index into rectItems: the highlighted in-game menu item, and also the component last hit by
	 * a touch.
	 */
	private int selectedCompId;
	/**
	 * Scroll position in pixels into the instruction text. It is clamped to 0 at the top and to
	 * text height minus box height at the bottom.
	 */
	private int textOffsetY;
	private int gameMode;
	private boolean needRepaint;
	/**
	 * Set to -1 on game over, or to 0 when the score beats the top local score. While it is 0 or
	 * more, update cycles it through 0..9 and repaints on every frame.
	 */
	private int icount;
	private int scoresCount=0;
	boolean pres = false;
	int cycle = 25;
	int lvl = 0;
	int checkButton = 2;
	int checkButton2 = 2;
	/**
	 * Coordinates of the last pointer press; pointerDragged compares against posY to choose the
	 * scroll direction.
	 */
	int posX = 0;
	int posY = 0;
	
	/** Create game screen.
	 * @param mainCanvas
	 * @param tutorial - when true, the screen starts with the tutorial
	 */
	public ScreenGame(MainCanvas mainCanvas,boolean tutorial)
	{
		this.mainCanvas = mainCanvas;
		if(tutorial)
		{
			// The tutorial overlay leaves to STATUS_GAME on the right soft key (keyReleased) or on
			// a touch of the menu button.
			status = STATUS_TUTORIAL;
		}
		else
		{
			status =STATUS_GAME;
		}
		
		
		
	}

	/**
	 * Loading must come first, because calculatePositions reads sprite and image sizes.
	 * calculatePositions must run before prepareTxt, which wraps the instructions to
	 * rectText.width. The board is restarted on each show.
	 */
	public void beforeShow()
	{
		Resources.loadSprites(new int[] { Resources.SPR_GAM_BLOCK });
		Resources.loadImages(new int[] { Resources.IMG_LOGO, Resources.IMG_NUMBERS_BG,
				Resources.IMG_BUTTON_BG_2, Resources.IMG_CONTROLS_KEYS,
				Resources.IMG_CONTROLS_TOUCH, Resources.IMG_ICONS_BG, Resources.IMG_ORNAMENT,
				Resources.IMG_PATERN, Resources.IMG_SCORE_BG, Resources.IMG_SCORE_TXT,
				Resources.IMG_BUTTON_BG });
		Resources.loadSprites(new int[] { Resources.SPR_HAND, Resources.SPR_SCORE,
				Resources.SPR_MNU_SCROLLARROWS, Resources.SPR_DIALOG_BG, Resources.SPR_ORNAMENT,
				Resources.SPR_NUMBERS, Resources.SPR_ICONS_BG, Resources.SPR_ICONS });
		
		Resources.loadGFonts(new int[] { Resources.GFONT_MNU, Resources.GFONT_MAIN,
				Resources.GFONT_GAME });
		// Images decoded from here on use ARGB_8888.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		calculatePositions();
		
		prepareTxt();
		// Every time the screen is shown it starts with a fresh board.
		RMSObjects.game.restartGame();
		
		
		
	}

	/**
	 * Builds the fonts' text holders, wraps the instruction text once, then loads the best score
	 * for the header.
	 */
	private void prepareTxt() 
	{
		instruction = new PreparedText(Resources.resGFonts[Resources.GFONT_MAIN]);
		menuItem = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		bestScore = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]);
		actualScore = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]);
		
		// The touch-controls text plus eight empty lines is appended after the instructions. The
		// extra lines add height that raises the scroll limit used by textMove and dragDown.
		String txt = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1)+"\n\n\n\n\n\n\n\n";
		instruction.prepareText(Resources.resTexts[Resources.TEXT_MAIN].
				getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS)+"\n\n"+txt,rectText.width);
		
		
		this.instruction.setLineHeightCorrection(-2);
		loadBestScore();
		
	}

	
	/**
	 * Releases the sprites and images loaded in beforeShow, plus the main and game fonts.
	 */
	public void afterHide() 
	{
		Resources.freeSprites(new int[] { Resources.SPR_GAM_BLOCK });
		Resources.freeImages(new int[] { Resources.IMG_LOGO, Resources.IMG_NUMBERS_BG,
				Resources.IMG_BUTTON_BG_2, Resources.IMG_CONTROLS_KEYS,
				Resources.IMG_CONTROLS_TOUCH, Resources.IMG_ICONS_BG, Resources.IMG_ORNAMENT,
				Resources.IMG_PATERN, Resources.IMG_SCORE_BG, Resources.IMG_SCORE_TXT,
				Resources.IMG_BUTTON_BG });
		Resources.freeSprites(new int[] { Resources.SPR_HAND, Resources.SPR_SCORE,
				Resources.SPR_MNU_SCROLLARROWS, Resources.SPR_DIALOG_BG, Resources.SPR_ORNAMENT,
				Resources.SPR_NUMBERS, Resources.SPR_ICONS_BG, Resources.SPR_ICONS });
		
		Resources.freeGFont(Resources.GFONT_MAIN);
		Resources.freeGFont(Resources.GFONT_GAME);

	}
	
	/**
	 * Opens the best-score record store, creating it when load returns false. It then reads the
	 * first item of game 0's list into bestScoreSave. On a null or empty list, bestScoreSave keeps
	 * its previous value, which is 0 on a new instance.
	 */
	private void loadBestScore()
	{
		RMSObjects.createRMSConnect(RMSObjects.RMS_BEST_SCORE);
		
		if (! RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].load())
		{				
			 RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].create();
		}
		
		
		//SCORES SETUP
		Vector scores = RMSObjects.bestScores.getScoresForGame(0);
		

		if(scores != null) scoresCount=scores.size();
		
		if(scoresCount > 0){
			
			
				PowV2ScoreItem si=(PowV2ScoreItem)scores.elementAt(0);
				bestScoreSave = si.scoreValue;
			
		 
		}
		
	}
	
	/**
	 * Writes only when the current score is above bestScoreSave. It inserts a game-0 item at
	 * position 0, creates the store if it does not exist, and saves. bestScoreSave is not changed
	 * here; the restart path calls loadBestScore right after to refresh it.
	 */
	private void saveBestScore()
	{
		PowV2ScoreItem si = new PowV2ScoreItem();
		si.powGameId = 0;
		si.scorePos = 0;
		si.userName = Integer.toString(0);
		 if(RMSObjects.game.getScore() > bestScoreSave)
		 {
			 si.scoreValue = RMSObjects.game.getScore();
			 RMSObjects.bestScores.userName = Integer.toString(0);
			 RMSObjects.bestScores.insertScoreItem(si,0) ;
			 if (!RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].isExist())
				{
					RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].create();
				}
				
				
				//save record store
				RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].save();
			 
		 }
	}
	
	/**
	 * Playing is paused by opening the in-game menu, so no moves are taken while the app is
	 * interrupted; all sound is stopped.
	 */
	public void beforeInteruption() 
	{
		if (this.status == STATUS_GAME)
		{
			setGameMenuStatus();
		}
		MainCanvas.soundManager.Stop();
	}
	

	/**
	 * Restarts the game music loop with -1 as the repeat argument. The status set before the
	 * interruption stays, so play resumes only when the menu is closed.
	 */
	public void afterInteruption() 
	{
		MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
	}
	
	/**
	 * Computes every on-screen rectangle from the loaded graphics. It also writes the shared
	 * static Number.BLOCKSIZE, which other code reads.
	 */
	private void calculatePositions()
	{
		Number.BLOCKSIZE = Resources.resSprs[Resources.SPR_GAM_BLOCK].getWidth();
				
		// The board area is 8 blocks square (<<3) and centred. For example, WIDTH 240 and
		// BLOCKSIZE 24 give a width of 192 and x = (240 - 192) >> 1 = 24.
		rectGameArea = new Rectangle(
				((MainCanvas.WIDTH - (Number.BLOCKSIZE<<3))>>1),
				((MainCanvas.HEIGHT- (Number.BLOCKSIZE<<3))>>1), 
				Number.BLOCKSIZE  <<3, Number.BLOCKSIZE <<3);
		
		
		int buttonHeight= Resources.resImgs[Resources.IMG_BUTTON_BG].getHeight();
		int buttonWidth = Resources.resImgs[Resources.IMG_BUTTON_BG].getWidth();
		int fkWidth = Resources.resSprs[Resources.SPR_ICONS_BG].getWidth();
		
		int buttonX = (MainCanvas.WIDTH - buttonWidth) / 2;
		
		
		// The panel is inset by fkWidth at the left and right, and by two title heights at the top
		// and bottom. With HEIGHT 320 and a title height of 30, this gives y = 60 and height =
		// 200.
		rectPanel = new Rectangle(fkWidth, buttonHeight* 2 ,
				MainCanvas.WIDTH - (fkWidth * 2 ), (MainCanvas.HEIGHT - (buttonHeight* 4 ))
				);
		Sprite tmpPanel = Resources.resSprs[Resources.SPR_DIALOG_BG]; 
		// The text box is inset from the panel on every side by the dialog tile width; the width
		// is also used for the vertical inset.
		rectText = new Rectangle(fkWidth + tmpPanel.getWidth(),(buttonHeight* 2) + tmpPanel.getWidth(),
				MainCanvas.WIDTH - (fkWidth * 2)-(tmpPanel.getWidth()*2),(MainCanvas.HEIGHT - (buttonHeight* 4)) - (tmpPanel.getWidth()*2));
		
		rectTitle = new Rectangle(buttonX , (buttonHeight/2)  , buttonWidth,
				buttonHeight);
		
				//items	
		int pos = (rectPanel.getTop() +buttonHeight);
		
		// Menu items run down from one button height below the panel top, each 1.25 button heights
		// below the one before. With a button height of 40 the y values step by 40 + 10 = 50. The
		// order is restart, sounds, instructions, main menu, which matches the wrap order in
		// keyReleasedMenuGame.
		rectItems[COMP_ID_RESTART] = new Rectangle(buttonX, pos, buttonWidth, buttonHeight);
		
		pos += (buttonHeight/4) + buttonHeight;
		rectItems[COMP_ID_SOUNDS] = new Rectangle(buttonX, pos, buttonWidth, buttonHeight);
		
		pos += (buttonHeight/4) + buttonHeight;
		rectItems[COMP_ID_INSTRUCTION] = new Rectangle(buttonX, pos, buttonWidth, buttonHeight);
		
		pos += (buttonHeight/4) + buttonHeight;
		rectItems[COMP_ID_MAINMENU] = new Rectangle(buttonX,pos,buttonWidth,buttonHeight);
		
		
		
		
		//footer
		rectItems[COMP_ID_HINT] = new Rectangle(0, MainCanvas.HEIGHT - fkWidth,
				fkWidth + (fkWidth >>1), buttonHeight);
		rectItems[COMP_ID_MENU] = new Rectangle(MainCanvas.WIDTH -fkWidth-(fkWidth >>1),
				MainCanvas.HEIGHT   - buttonHeight,
				fkWidth + (fkWidth >>1), buttonHeight );
		
		
		
	}

	
	/**
	 * Called each frame. The checks are separate ifs, so a game that ends in this call also gets
	 * its first result-dialog step in the same call.
	 */
	public void update(long frameLenght)
	{
		
		if (this.status == STATUS_GAME)
		{
			RMSObjects.game.update(frameLenght);
			// Level completion is checked before game over, so a finished level always shows the
			// win dialog.
			if  (RMSObjects.game.isLevelDone())
			{
				this.status = STATUS_RESULTDIALOG;
			}
			else if(RMSObjects.game.isGameOver()) {
				this.status = STATUS_RESULTDIALOG;
				this.icount = -1;
				// getTopScore reads the local score list, not the best-score store that
				// bestScoreSave comes from.
				if(getTopScore() < RMSObjects.game.getScore())
					this.icount = 0;
			}
			
			mainCanvas.repaint();
		}
		
		if (this.status == STATUS_RESULTDIALOG)
		{
			if(this.icount >= 0){
				this.icount++;
				this.icount %= 10;
				mainCanvas.repaint();
			}
					
		}
		
		// The instruction text scrolls while a direction key is held, because textMove polls Keys
		// on every update.
		if (this.status == STATUS_INSTRUCTIONS)
		{			
			needRepaint = false;			
			textMove();
			
			if (needRepaint)
			{
				mainCanvas.repaint();
			}
		}
	}
	
	/**
	 * Action 1 scrolls up and action 2 scrolls down, each by half a line of the menu font, or of
	 * the default system font when Resources.sysFont is set. A font height of 20 moves 10 px per
	 * call. The clamps also set the arrow flags, so the arrow pointing past an end is hidden.
	 */
	public void textMove(){
		needRepaint=false;
		if(Keys.isActionPressed(1))
		{
			if(Resources.sysFont){			
				this.textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
				this.scrollUP=true;
				this.scrollDOWN=true;
			}
			else
			{
				
				this.textOffsetY -= Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1;
				this.scrollUP = true;
				this.scrollDOWN = true;
			}
			
			if (this.textOffsetY < 0)
			{
				this.textOffsetY = 0;
				this.scrollUP = false;
				this.scrollDOWN = true;
			}
			needRepaint = true;
		} 
		else if (Keys.isActionPressed(2))
		{
			// Largest offset at which the bottom of the text still fills rectText; for a text 500
			// px tall in a 300 px box this is 200.
			int maxOffsetY = this.instruction.getTextHeight() - rectText.height;
			if(Resources.sysFont){
				this.textOffsetY += Font.getDefaultFont().getHeight() >> 1;
				this.scrollUP = true;
				this.scrollDOWN = true;
			}
			else
			{
				this.textOffsetY += Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1;
				this.scrollUP = true;
				this.scrollDOWN = true;			
			}
			
			if (this.textOffsetY > maxOffsetY)
			{
				this.textOffsetY = maxOffsetY;
				this.scrollUP = true;
				this.scrollDOWN = false;
			}
			
			needRepaint = true;
		}
		if (needRepaint)
		{
			mainCanvas.repaint();
		}
			
	}
	/**
	 * Paints back to front: grey fill, header, bottom ornament, cell backgrounds, the game,
	 * soft-key icons, then the status overlay. paintFK runs again after each overlay so the icons
	 * stay on top.
	 */
	public void paint(Graphics g)
	{
		g.setColor(0x646464);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		paintPanelTop(g);
		paintPanelBottom(g);

		
		Image numberBg = Resources.resImgs[Resources.IMG_NUMBERS_BG];
		// Draws the background image on every cell, centred on the cell's y, before the numbers
		// themselves are painted.
		for(int i=0;i<4;i++){
			for(int j=0;j<4;j++){
				if(RMSObjects.game.world[i][j] != null){
						g.drawImage(numberBg, RMSObjects.game.world[i][j].getX(), RMSObjects.game.world[i][j].getY(), Graphics.LEFT | Graphics.VCENTER);
				}				
			}
			
		}
		
		RMSObjects.game.paint(g);
		paintFK(g);
		switch (this.status)
		{
			case STATUS_INGAMEMENU:
				paintPatern(g);
				paintTop(g);
				paintCenterPanel(g);
				paintMenuDialogItems(g);
				
				paintFK(g);

			break;
			case STATUS_RESULTDIALOG:
				paintPatern(g);
				paintCenterPanel(g);
				paintTop(g);
				
				paintFK(g);
				break;
			case STATUS_INSTRUCTIONS:
				paintPatern(g);
				paintTop(g);
				paintCenterPanel(g);
				paintInstructions(g);
				paintArrows(g);
				
				paintFK(g);
				break;
			case STATUS_TUTORIAL:
				paintPatern(g);
				paintTop(g);
				paintCenterPanel(g);
				paintTutorial(g);
				
				paintFK(g);
				break;
			case STATUS_RESTARTSCREEN:
				paintPatern(g);			
				paintCenterPanel(g);
				paintTop(g);
				paintFK(g);
				break;
			case STATUS_REALY_QUIT :
				paintPatern(g);
				paintCenterPanel(g);
				paintTop(g);
				paintFK(g);
				break;
		}
	}

	/**
	 * Both flags set gives two arrows beside the centre: frame 1 on the left, frame 0 on the
	 * right. A single flag gives one centred arrow, frame 0 for up only and frame 1 for down only.
	 * Neither flag draws nothing. With a width of 240 and a 20 px sprite, the pair sits at x = 90
	 * and x = 130.
	 */
	private void paintArrows(Graphics g)
	{
		Sprite spr = Resources.resSprs[Resources.SPR_MNU_SCROLLARROWS];
		
		
		
		if (this.scrollDOWN && this.scrollUP)
		{
			spr.setPosition(mainCanvas.getWidth()/2 - spr.getWidth()-(spr.getWidth()/2), mainCanvas.getHeight() - spr.getHeight());
			spr.setFrame(1);
			spr.paint(g);
			spr.setPosition(mainCanvas.getWidth()/2 + spr.getWidth()-(spr.getWidth()/2), mainCanvas.getHeight() - spr.getHeight());
			spr.setFrame(0);
			spr.paint(g);
		}else if (!this.scrollDOWN && this.scrollUP)
		{
			spr.setPosition(mainCanvas.getWidth()/2 - spr.getWidth()/2, mainCanvas.getHeight() - spr.getHeight());
			spr.setFrame(0);
			spr.paint(g);
		}
		
		if (this.scrollDOWN  && !this.scrollUP)
		{
			spr.setPosition(mainCanvas.getWidth()/2 - spr.getWidth()/2, mainCanvas.getHeight() - spr.getHeight());
			spr.setFrame(1);
			spr.paint(g);
		}
		
	}
	
	/**
	 * Draws the title background for the dialog states; only the instructions state also draws a
	 * title text, centred in rectTitle.
	 */
	public void panelTop(Graphics g){
		
		Image img = Resources.resImgs[Resources.IMG_BUTTON_BG];
		
		
		switch (this.status)
		{		
			case STATUS_RESULTDIALOG:
				
				g.drawImage(img, rectTitle.x, rectTitle.y, Graphics.TOP | Graphics.LEFT);
				
			break;
			
			case STATUS_INGAMEMENU: 
				g.drawImage(img, rectTitle.x, rectTitle.y, Graphics.TOP | Graphics.LEFT);
				
			break;
			case STATUS_INSTRUCTIONS: 
				
				g.drawImage(img, rectTitle.x, rectTitle.y, Graphics.TOP | Graphics.LEFT);
				menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectTitle.width);
				menuItem.drawText(g, rectTitle, 0, Graphics.HCENTER | Graphics.VCENTER);
				
			break;
			case STATUS_TUTORIAL:
				g.drawImage(img, rectTitle.x, rectTitle.y, Graphics.TOP | Graphics.LEFT);
				break;
			case STATUS_REALY_QUIT:
				g.drawImage(img, rectTitle.x, rectTitle.y, Graphics.TOP | Graphics.LEFT);
				break;
		}
		
	}

	/**
	 * Centres the touch-controls image in the panel and places the hand sprite one sprite width
	 * left of centre, with its top at the centre line.
	 */
	private void paintTutorial(Graphics g) {
		Sprite spr = Resources.resSprs[Resources.SPR_HAND];
		Image img = Resources.resImgs[Resources.IMG_CONTROLS_TOUCH];
		g.drawImage(img, rectPanel.getCenterX()  , rectPanel.getCenterY(), Graphics.HCENTER | Graphics.VCENTER);
		spr.setPosition(rectPanel.getCenterX() -spr.getWidth(), rectPanel.getCenterY());
		spr.paint(g);
		
	}

	private void paintInstructions(Graphics g)
	{
		instruction.drawText(g, rectText, textOffsetY, Graphics.TOP | Graphics.LEFT);
		
	}

	/**
	 * Draws the header: a flipped ornament, two score boxes, the current score in the right box
	 * and the best score in the left box.
	 */
	private void paintPanelTop(Graphics g){
		
		Image scoreBg = Resources.resImgs[Resources.IMG_SCORE_BG];
		
		Sprite spr2 = Resources.resSprs[Resources.SPR_ORNAMENT];
		
		// Equal spacing for four number cells with five gaps, counting both edges. A width of 192
		// with 40 px cells gives (192 - 160) / 5 = 6.
		int gap = (rectGameArea.width - (Resources.resImgs[Resources.IMG_NUMBERS_BG].getWidth()*4))/5;
		Rectangle rext,rext2;
		// Text rectangle for the right box; the current score is right-aligned inside it.
		rext = new Rectangle(mainCanvas.getWidth() - (gap<<1) - scoreBg.getWidth(), scoreBg.getHeight() >> 2 ,
				scoreBg.getWidth(), scoreBg.getHeight());
		spr2.setPosition(0, 0);
		// Transform 1 is MIDP's TRANS_MIRROR_ROT180, a vertical flip. The sprite is shared with
		// paintPanelBottom, which sets it back to 0.
		spr2.setTransform(1);
		spr2.paint(g);
		
		g.drawImage(scoreBg, gap, scoreBg.getHeight()>>2, Graphics.TOP | Graphics.LEFT);		
		g.drawImage(scoreBg, mainCanvas.getWidth() - gap, scoreBg.getHeight()>>2, Graphics.TOP | Graphics.RIGHT);		
			
		
		
		// pad the score with underscores to seven characters
		String txt  = Integer.toString(RMSObjects.game.getScore());
		String addscore = "";
		if(txt.length() == 1) addscore = "______";
		if(txt.length() == 2) addscore = "_____";
		if(txt.length() == 3) addscore = "____";
		if(txt.length() == 4) addscore = "___";
		if(txt.length() == 5) addscore = "__";
		if(txt.length() == 6) addscore = "_";
		// Scores of eight or more digits match no case and are drawn without padding.
		if(txt.length() == 7) addscore = "";
		
		actualScore.prepareText(addscore+RMSObjects.game.getScore(), scoreBg.getWidth());
		
		
		
		actualScore.drawText(g, rext, 0, Graphics.RIGHT | Graphics.VCENTER);

		
		txt  = Integer.toString(this.bestScoreSave);
		String addscorest = "";
		if(txt.length() == 1) addscorest = "______";
		if(txt.length() == 2) addscorest = "_____";
		if(txt.length() == 3) addscorest = "____";
		if(txt.length() == 4) addscorest = "___";
		if(txt.length() == 5) addscorest = "__";
		if(txt.length() == 6) addscorest = "_";
		if(txt.length() == 7) addscorest = "";
		
		// The same text holder is reused for the best score once the current score has been drawn.
		actualScore.prepareText(addscorest+this.bestScoreSave, scoreBg.getWidth());
		rext2 = new Rectangle((gap<<1), scoreBg.getHeight()>>2, scoreBg.getWidth(), scoreBg.getHeight());
		actualScore.drawText(g, rext2, 0, Graphics.LEFT | Graphics.VCENTER); 
	}
	
	public void paintScore(Graphics g){
			
	}
	
	/**
	 * Draws the dialog heading. The quit, result and restart dialogs put it in the first menu slot
	 * inside the panel; instructions and tutorial put it in the title bar above.
	 */
	public void paintTop(Graphics g){
		Image img;
		switch (this.status)
		{
			case STATUS_REALY_QUIT:
				 img = Resources.resImgs[Resources.IMG_BUTTON_BG];
				 g.drawImage(img, rectItems[COMP_ID_RESTART].x, rectItems[COMP_ID_RESTART].y, Graphics.TOP | Graphics.LEFT);
				 this.menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU)+"?", rectTitle.width);
				 this.menuItem.drawText(g, rectItems[COMP_ID_RESTART], 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
			
			case STATUS_RESULTDIALOG:
				img = Resources.resImgs[Resources.IMG_BUTTON_BG];
				g.drawImage(img, rectItems[COMP_ID_RESTART].x, rectItems[COMP_ID_RESTART].y, Graphics.TOP | Graphics.LEFT);
				
				// The result dialog is reached only on level done or game over, so not being game
				// over here means the level was won.
				if (!RMSObjects.game.isGameOver())
				{
					menuItem.prepareText("WIN", rectTitle.width);
					menuItem.drawText(g, rectItems[COMP_ID_RESTART], 0, Graphics.HCENTER | Graphics.VCENTER);
				}
				else
				{
					menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GAMEOVER), rectTitle.width);
					menuItem.drawText(g, rectItems[COMP_ID_RESTART], 0, Graphics.HCENTER | Graphics.VCENTER);
				}
			break;
			case STATUS_RESTARTSCREEN:
				 img = Resources.resImgs[Resources.IMG_BUTTON_BG];
				 g.drawImage(img, rectItems[COMP_ID_RESTART].x, rectItems[COMP_ID_RESTART].y, Graphics.TOP | Graphics.LEFT);
				 menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART_QUESTIONS), rectTitle.width);
				 menuItem.drawText(g, rectItems[COMP_ID_RESTART], 0, Graphics.HCENTER | Graphics.VCENTER);
				 break;
			case STATUS_INSTRUCTIONS: 
				 img = Resources.resImgs[Resources.IMG_BUTTON_BG];
				 g.drawImage(img, rectTitle.x, rectTitle.y, Graphics.TOP | Graphics.LEFT);
				 menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectTitle.width);
				menuItem.drawText(g, rectTitle, 0, Graphics.HCENTER | Graphics.VCENTER);
				break;			
			case STATUS_TUTORIAL:
				 img = Resources.resImgs[Resources.IMG_BUTTON_BG];
				 g.drawImage(img, rectTitle.x, rectTitle.y, Graphics.TOP | Graphics.LEFT);
				 menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTR_TITLE), rectTitle.width);
				menuItem.drawText(g, rectTitle, 0, Graphics.HCENTER | Graphics.VCENTER);
				break;			
			
			}
		
	}
	
	/**
	 * Draws the ornament centred at the bottom edge. Transform 0 undoes the flip that
	 * paintPanelTop left on the shared sprite.
	 */
	private void paintPanelBottom(Graphics g){
		
		Sprite spr = Resources.resSprs[Resources.SPR_ORNAMENT];
		
		spr.setPosition(mainCanvas.getWidth()/2 - spr.getWidth()/2, mainCanvas.getHeight() - spr.getHeight());
		spr.setTransform(0);
		spr.paint(g);
		
	}

	/**
	 * Draws soft-key icons for the current status: a background in one or both bottom corners with
	 * an icon frame centred on it. The left background uses transform 2, a MIDP mirror. Transform
	 * and frame are set before each paint because the sprites are shared and keep their last
	 * state.
	 */
	private void paintFK(Graphics g){
		Sprite sprFKLeft = Resources.resSprs[Resources.SPR_ICONS_BG];
		Sprite sprFKRight = Resources.resSprs[Resources.SPR_ICONS];
		if (this.status==STATUS_GAME)
		{
			sprFKLeft.setTransform(0);
			sprFKLeft.setPosition(mainCanvas.getWidth() - sprFKLeft.getWidth(), mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);				
			
			sprFKRight.setFrame(4);
			sprFKRight.setPosition(
					mainCanvas.getWidth() - (sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
			
		}
		else if (this.status == STATUS_RESULTDIALOG)
		{
			if(RMSObjects.game.isGameOver()){
				sprFKLeft.setTransform(2);
				sprFKLeft.setPosition(0, mainCanvas.getHeight() - sprFKLeft.getHeight());
				sprFKLeft.paint(g);			
				
				sprFKLeft.setTransform(0);
				sprFKLeft.setPosition(mainCanvas.getWidth() - sprFKLeft.getWidth(), mainCanvas.getHeight() - sprFKLeft.getHeight());
				sprFKLeft.paint(g);
				
				sprFKRight.setFrame(3);
				sprFKRight.setPosition(
						(sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
						mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
				sprFKRight.paint(g);
				
				sprFKRight.setFrame(2);
				sprFKRight.setPosition(
						mainCanvas.getWidth() - (sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
						mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
				sprFKRight.paint(g);
			}else{
				// A finished level shows only the left key, which keyReleasedResult maps to
				// returning to the main menu.
				if(RMSObjects.game.isLevelDone()){
					sprFKLeft.setTransform(2);
					sprFKLeft.setPosition(0, mainCanvas.getHeight() - sprFKLeft.getHeight());
					sprFKLeft.paint(g);			
						
					sprFKRight.setFrame(1);
					sprFKRight.setPosition(
							(sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
							mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
					sprFKRight.paint(g);
				}
			}			
		}
		else if (this.status == STATUS_INSTRUCTIONS)
		{
			sprFKLeft.setTransform(0);
			sprFKLeft.setPosition(mainCanvas.getWidth() - sprFKLeft.getWidth(), mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);
			
			sprFKRight.setFrame(2);
			sprFKRight.setPosition(
					mainCanvas.getWidth() - (sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
		}
		else if (this.status == STATUS_INGAMEMENU)
		{
			sprFKLeft.setTransform(0);
			sprFKLeft.setPosition(mainCanvas.getWidth() - sprFKLeft.getWidth(), mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);
			
			sprFKRight.setFrame(2);
			sprFKRight.setPosition(
					mainCanvas.getWidth() - (sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
		}
		else if (this.status == STATUS_TUTORIAL)
		{
			sprFKLeft.setTransform(0);
			sprFKLeft.setPosition(mainCanvas.getWidth() - sprFKLeft.getWidth(), mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);
			
			sprFKRight.setFrame(2);
			sprFKRight.setPosition(
					mainCanvas.getWidth() - (sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
		}
		else if (this.status == STATUS_RESTARTSCREEN)
		{
			sprFKLeft.setTransform(2);
			sprFKLeft.setPosition(0, mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);
			
			sprFKLeft.setTransform(0);
			sprFKLeft.setPosition(mainCanvas.getWidth() - sprFKLeft.getWidth(), mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);
			
			sprFKRight.setFrame(3);
			sprFKRight.setPosition(
					(sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
			
			sprFKRight.setFrame(2);
			sprFKRight.setPosition(
					mainCanvas.getWidth() - (sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
		} else if (this.status == STATUS_REALY_QUIT)
		{
			sprFKLeft.setTransform(2);
			sprFKLeft.setPosition(0, mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);
			
			sprFKLeft.setTransform(0);
			sprFKLeft.setPosition(mainCanvas.getWidth() - sprFKLeft.getWidth(), mainCanvas.getHeight() - sprFKLeft.getHeight());
			sprFKLeft.paint(g);
			
			sprFKRight.setFrame(1);
			sprFKRight.setPosition(
					(sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
			
			sprFKRight.setFrame(2);
			sprFKRight.setPosition(
					mainCanvas.getWidth() - (sprFKLeft.getWidth() >>1) - (sprFKRight.getWidth() >>1) ,
					mainCanvas.getHeight() -(sprFKLeft.getHeight() >> 1) - (sprFKRight.getHeight() >> 1) );
			sprFKRight.paint(g);
		}
		
	}
	
	

	/**
	 * Tiles the pattern image over the whole screen from the origin; the last row and column may
	 * run past the edge.
	 */
	public void paintPatern(Graphics g){
		Image img = Resources.resImgs[Resources.IMG_PATERN];
		
		for(int i = 0; i < MainCanvas.WIDTH;i+=img.getWidth()){
			for(int j = 0; j < MainCanvas.HEIGHT;j+=img.getHeight()){
				g.drawImage(img, i, j, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	
	/**
	 * Fills rectPanel with dialog tiles column by column. Only the four corners get their own
	 * frames (0, 2, 6, 8); edge and interior tiles all use frame 4. When the size is not a
	 * multiple of the tile size, the last tile overhangs the panel.
	 */
	public void paintCenterPanel(Graphics g) {
		Sprite sprite = Resources.resSprs[Resources.SPR_DIALOG_BG];
		
		int lastColumn=0;
		int lastRow=0;
			
		int column=0;
		int row=0;
		
		// The indices of the last column and row; the tile counts are rounded up when the panel
		// size is not an exact multiple. For example, a width of 200 with 16 px tiles gives 13
		// columns, so the last index is 200/16 = 12.
		if(rectPanel.width % sprite.getWidth() == 0){
			lastColumn=rectPanel.width/sprite.getWidth()-1;
		}else{
			lastColumn=rectPanel.width/sprite.getWidth();
		}
		
		if(rectPanel.height % sprite.getHeight() == 0){
			lastRow=rectPanel.height/sprite.getHeight()-1;
		}else{
			lastRow=rectPanel.height/sprite.getHeight();
		}
		System.out.println("xPos: "+lastColumn);
		System.out.println("yPos: "+lastRow);
		
		for (int i = rectPanel.x; i < rectPanel.x+rectPanel.width;i+=sprite.getWidth() )
			{
			for (int k=rectPanel.y; k < rectPanel.y+rectPanel.height;k +=sprite.getHeight()){
				
				if (column == 0 && row == 0)// rohovy_ lavy horny
				{
					sprite.setFrame(0);
					
				} else if (column == lastColumn && row == 0)// horny prave
				{
					sprite.setFrame(2);
				} else if (column == 0 && row == lastRow)// dolny lave
				{
					sprite.setFrame(6);
				} else if (column == lastColumn && row == lastRow)//dolny prave
				{
					sprite.setFrame(8);
				} else//vypln
				{
					sprite.setFrame(4);
				}
				
				sprite.setPosition(i,k);
				
				sprite.paint(g);
				row++;
				
				}
			
			// The row counter is reset for each new column so the corner tests see rows from 0
			// again.
			row=0;
			column++;
			
			}
	
		System.out.println("2. pokus xPos2: "+column);
		
	}
	
	/**
	 * The selected item is drawn with IMG_BUTTON_BG and the rest with IMG_BUTTON_BG_2, then the
	 * four labels are drawn on top. The sounds label shows the current on or off state.
	 */
	private void paintMenuDialogItems(Graphics g)
	{
		Image img = Resources.resImgs[Resources.IMG_BUTTON_BG];
		Image img2 =  Resources.resImgs[Resources.IMG_BUTTON_BG_2];
		
		if (this.selectedCompId == COMP_ID_RESTART)
		{
			g.drawImage(img, rectItems[COMP_ID_RESTART].x, rectItems[COMP_ID_RESTART].y, Graphics.TOP | Graphics.LEFT);			
		}
		else 
		{
			g.drawImage(img2, rectItems[COMP_ID_RESTART].x, rectItems[COMP_ID_RESTART].y, Graphics.TOP | Graphics.LEFT);							
		}
		
		//instruction
		if (this.selectedCompId == COMP_ID_INSTRUCTION)
		{
			g.drawImage(img, rectItems[COMP_ID_INSTRUCTION].x, rectItems[COMP_ID_INSTRUCTION].y, Graphics.TOP | Graphics.LEFT);			
		}
		else 
		{
			g.drawImage(img2, rectItems[COMP_ID_INSTRUCTION].x, rectItems[COMP_ID_INSTRUCTION].y, Graphics.TOP | Graphics.LEFT);							
		}
		
		
		//sounds button
		if (this.selectedCompId == COMP_ID_SOUNDS)
		{
			g.drawImage(img, rectItems[COMP_ID_SOUNDS].x, rectItems[COMP_ID_SOUNDS].y, Graphics.TOP | Graphics.LEFT);			
		}
		else 
		{
			g.drawImage(img2, rectItems[COMP_ID_SOUNDS].x, rectItems[COMP_ID_SOUNDS].y, Graphics.TOP | Graphics.LEFT);							
		}
		
		//main menu
		if (this.selectedCompId ==COMP_ID_MAINMENU )
		{
			g.drawImage(img, rectItems[COMP_ID_MAINMENU].x, rectItems[COMP_ID_MAINMENU].y, Graphics.TOP | Graphics.LEFT);			
		}
		else 
		{
			g.drawImage(img2, rectItems[COMP_ID_MAINMENU].x, rectItems[COMP_ID_MAINMENU].y, Graphics.TOP | Graphics.LEFT);				
		}
		
		//restart
		menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), rectItems[COMP_ID_RESTART].width);
		menuItem.drawText(g, rectItems[COMP_ID_RESTART], 0, Graphics.HCENTER | Graphics.VCENTER);
		
		//instructions
		menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems[COMP_ID_RESTART].width);
		menuItem.drawText(g, rectItems[COMP_ID_INSTRUCTION], 0, Graphics.HCENTER | Graphics.VCENTER);
		
		//sounds
		menuItem.prepareText((MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF)), rectItems[COMP_ID_SOUNDS].width);
		menuItem.drawText(g, rectItems[COMP_ID_SOUNDS], 0, Graphics.HCENTER | Graphics.VCENTER);
		
		//main menu
		menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), rectItems[COMP_ID_RESTART].width);
		menuItem.drawText(g,rectItems[COMP_ID_MAINMENU], 0, Graphics.HCENTER | Graphics.VCENTER);
	}
	/**
	 * Returns the first score in the local list for game 0, or 0 when the list is null or empty.
	 * The local scoresCount hides the field of the same name.
	 */
	private int getTopScore(){
		int top = 0;
		Vector scores = RMSObjects.localScores.getScoresForGame(0);
		int scoresCount = 0;
		
		if(scores != null) scoresCount=scores.size();
		
		if(scoresCount > 0){
			
			
				PowV2ScoreItem si=(PowV2ScoreItem)scores.elementAt(0);
				top = si.scoreValue;
			
		 
		}
		return top;
	}
	
	public void keyPressed(int keyCode)
	{
			
	}
	
	/**
	 * Routes a key release by status, then always repaints. Key codes 8, 10, 16 and 14 are ignored
	 * in play, in the menu and in the instructions.
	 */
	public void keyReleased(int keyCode)
	{
		switch(this.status)
		{
			case STATUS_GAME:
				if (Keys.isFKRightCode(keyCode))
				{
					setGameMenuStatus();
				}
				else if(keyCode == 8 || keyCode == 10 || keyCode == 16 || keyCode == 14){
					
				}else
					if(Keys.isActionGeneratedByKey(3, keyCode)){
						RMSObjects.game.numbersLeft();
					}
					else if(Keys.isActionGeneratedByKey(4, keyCode)){
						RMSObjects.game.numbersRight();
					}
					else if(Keys.isActionGeneratedByKey(1, keyCode)){
						RMSObjects.game.numbersUp();
					}
					else if(Keys.isActionGeneratedByKey(2, keyCode)){
						RMSObjects.game.numbersDown();
				}
				break;
			
				
				
			case STATUS_INGAMEMENU:	
				if(keyCode == 8 || keyCode == 10 || keyCode == 16 || keyCode == 14){
					
				}else{
					keyReleasedMenuGame(keyCode);
				}
				
			break;
			case STATUS_RESULTDIALOG:
				keyReleasedResult(keyCode);			
			break;
				
			case STATUS_INSTRUCTIONS:
				
				if(keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14)
				if (Keys.isFKRightCode(keyCode))
				{
					// Returns to the menu with the instructions item still selected and the scroll
					// reset for the next visit.
					this.status = STATUS_INGAMEMENU;
					this.textOffsetY = 0;
					this.scrollUP = false;
					this.scrollDOWN = true;
					this.selectedCompId = COMP_ID_INSTRUCTION;
				}
				break;
			case STATUS_TUTORIAL:
				if(Keys.isFKRightCode(keyCode))
				{
					this.status = STATUS_GAME;
				}
				break;	
			case STATUS_RESTARTSCREEN:
				if (Keys.isFKLeftCode(keyCode))
				{
					MainCanvas.moveCounter = 0;
					// Both branches restart the same way, so gameMode does not change the result.
					if(gameMode==Game.MODE_MIXED_TIME_AND_BLOCKS || gameMode==Game.MODE_BLOCK){
						RMSObjects.game.restartGame();
					}else{
						RMSObjects.game.restartGame();
					}
					this.status = STATUS_GAME;
					
				}
				else if (Keys.isFKRightCode(keyCode))
				{
					this.status = STATUS_INGAMEMENU;
				}
				break;
			case STATUS_REALY_QUIT:
				if(Keys.isFKLeftCode(keyCode))
				{
					// Hands control to the main-menu screen and switches to menu music only if
					// sound is on.
					this.mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
					System.out.println("kokode: "+MainCanvas.soundManager.IsSoundOn());
					if(MainCanvas.soundManager.IsSoundOn()){
						MainCanvas.soundManager.Stop();
						MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
					}
				}
				else if (Keys.isFKRightCode(keyCode))
				{
					this.status = STATUS_INGAMEMENU;
				}
				break;
		}
		
		mainCanvas.repaint();
	}

	/**
	 * Opens the in-game menu with restart, the top item, preselected.
	 */
	private void setGameMenuStatus()
	{
		this.status = STATUS_INGAMEMENU;
		this.selectedCompId = COMP_ID_RESTART;
	}
	
	/**
	 * Moves the selection through restart, sounds, instructions and main menu with wraparound:
	 * action 1 moves up and action 2 moves down. For example, action 1 on restart goes to main
	 * menu. Action 5 activates the selected item. The right soft key closes the menu whatever is
	 * selected.
	 */
	private void keyReleasedMenuGame(int keyCode)
	{
		switch (this.selectedCompId)
		{
			case COMP_ID_RESTART:
				if(Keys.isActionGeneratedByKey(1, keyCode))
				{
					this.selectedCompId = COMP_ID_MAINMENU;
				}
				else if(Keys.isActionGeneratedByKey(2, keyCode))
				{
					this.selectedCompId = COMP_ID_SOUNDS;
				}
				else if (Keys.isActionGeneratedByKey(5, keyCode))
				{
					this.status = STATUS_RESTARTSCREEN;					
					mainCanvas.repaint();
				}
				break;
			case COMP_ID_SOUNDS:
				if(Keys.isActionGeneratedByKey(1, keyCode))
				{
					this.selectedCompId = COMP_ID_RESTART;
				}
				else if(Keys.isActionGeneratedByKey(2, keyCode))
				{
					this.selectedCompId = COMP_ID_INSTRUCTION;
				}
				else if (Keys.isActionGeneratedByKey(5, keyCode))
				{
					// Toggles sound and the saved setting together, stopping playback or
					// restarting the game music loop.
					if(MainCanvas.soundManager.IsSoundOn()){
						MainCanvas.soundManager.SetSoundOn(false);
						Settings.musicOn = false;
						MainCanvas.soundManager.Stop();
					}else {
						MainCanvas.soundManager.SetSoundOn(true);
						Settings.musicOn = true;
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
					}
					
				}
				break;
			case COMP_ID_MAINMENU:
				if(Keys.isActionGeneratedByKey(1, keyCode))
				{
					this.selectedCompId = COMP_ID_INSTRUCTION;
				}
				else if(Keys.isActionGeneratedByKey(2, keyCode))
				{
					this.selectedCompId = COMP_ID_RESTART;
				}
				else if (Keys.isActionGeneratedByKey(5, keyCode))
				{
					this.status = STATUS_REALY_QUIT;
				}
				break;
			case COMP_ID_INSTRUCTION:
				if(Keys.isActionGeneratedByKey(1, keyCode))
				{
					this.selectedCompId = COMP_ID_SOUNDS;
				}
				else if(Keys.isActionGeneratedByKey(2, keyCode))
				{
					this.selectedCompId = COMP_ID_MAINMENU;
				}
				else if (Keys.isActionGeneratedByKey(5, keyCode))
				{
					this.status = STATUS_INSTRUCTIONS;
				}
				break;
		}
		
		if (Keys.isFKRightCode(keyCode))
		{
			this.status = STATUS_GAME;
			System.out.println("Som sa az utut");
		}
	}
	
	/**
	 * On game over, the right key saves and goes to the main menu, and the left key saves and
	 * starts a new game. On level done, only the left key acts, saving and going to the main menu.
	 */
	private void keyReleasedResult(int keyCode){
		if(RMSObjects.game.isGameOver()){
			if (Keys.isFKRightCode(keyCode))
			{
				saveBestScore();
				mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
				
				if(MainCanvas.soundManager.IsSoundOn()){
					MainCanvas.soundManager.Stop();
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
				}
			}
			else if (Keys.isFKLeftCode(keyCode))
			{
				saveBestScore();
				// Reload after saving so the header shows a newly set record in the next game.
				loadBestScore();
				MainCanvas.moveCounter = 0;
				RMSObjects.game.restartGame();
				this.status = STATUS_GAME;
				MainCanvas.soundManager.Stop();
				if(MainCanvas.soundManager.IsSoundOn()){
					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}				
			}			
		}else if(RMSObjects.game.isLevelDone()){
			if (Keys.isFKLeftCode(keyCode))
			{
				saveBestScore();
				mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
				
				if(MainCanvas.soundManager.IsSoundOn()){
					MainCanvas.soundManager.Stop();
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
				}
			}
			else if(Keys.isActionGeneratedByKey(5, keyCode))
			{
				
			}
		}
	}

	/**
	 * Records the press point for dragging. In play, touches inside the board go straight to the
	 * game. Otherwise each component valid in this status is hit-tested; a hit becomes
	 * selectedCompId and records a simulated key press that pointerReleased later delivers. The
	 * sounds button acts at once instead.
	 */
	public void pointerPressed(int x, int y) 
	{
		posX = x;
		posY = y;
		System.out.println("Screen: x: " + x+" , y: " + y);
		if (this.status == STATUS_GAME && this.rectGameArea.contains(x, y)) 
		{
			RMSObjects.game.pointerPressed(x, y);
			return;
		}
		for (int i = 0; i < rectItems.length; i++) 
		{
			if (existComponentInState(i, this.status)) 
			{
				if (this.rectItems[i] != null && this.rectItems[i].contains(x, y)) 
				{
					this.selectedCompId = i;
					switch (this.selectedCompId) 
					{
					case COMP_ID_HINT:
							if(this.status==STATUS_INGAMEMENU){
								Keys.keyPressed(-6);										
							}
							else{
								Keys.keyPressed(-6);
							}	
						break;
					case COMP_ID_MENU:
						// In the instructions, the menu button returns to the menu immediately
						// rather than through a simulated key.
						if(this.status == STATUS_INSTRUCTIONS )
						{
							this.status = STATUS_INGAMEMENU;
							this.textOffsetY = 0;
							this.scrollUP = false;
							this.scrollDOWN = true;
							
							mainCanvas.repaint();
						}
						else  {
									System.out.println("a som tu :D");
									Keys.keyPressed(-7);
									System.out.println("a som tu :D");
							}
							
						
						break;

						
					case COMP_ID_SOUNDS:
						if(MainCanvas.soundManager.IsSoundOn()){
							MainCanvas.soundManager.SetSoundOn(false);
							Settings.musicOn = false;
							MainCanvas.soundManager.Stop();
						}else {
							MainCanvas.soundManager.SetSoundOn(true);
							Settings.musicOn = true;
							MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
						}
						mainCanvas.repaint();
						break;
					default: 
						Keys.keyPressed(12);
						mainCanvas.repaint();	
						break;
					}
				}
			}
		}
		
		System.out.println("Koniec metody " + this.status);	
		
	}
		
		/**
		 * Lists the touch zones active per status. Play, quit, result, restart and tutorial use
		 * hint and menu; the in-game menu adds the five item ids; instructions use menu only. Any
		 * other status gets none.
		 */
		private boolean existComponentInState(int i, int status) 
		{
			return status == STATUS_GAME ? i == COMP_ID_MENU
					|| i == COMP_ID_HINT :  status == STATUS_REALY_QUIT ? i == COMP_ID_MENU || i == COMP_ID_HINT : status == STATUS_INGAMEMENU 
							? i == COMP_ID_HINT || i == COMP_ID_MENU
							|| i == COMP_ID_RESUME || i == COMP_ID_RESTART
							|| i == COMP_ID_SOUNDS || i == COMP_ID_INSTRUCTION || i == COMP_ID_MAINMENU  : status == STATUS_INSTRUCTIONS ? i == COMP_ID_MENU :status == STATUS_RESULTDIALOG ? i == COMP_ID_MENU || i == COMP_ID_HINT : status == STATUS_RESTARTSCREEN ? i == COMP_ID_MENU || i == COMP_ID_HINT : status == STATUS_INSTRUCTIONS ? i == COMP_ID_MENU : status == STATUS_TUTORIAL ? i==COMP_ID_HINT || i== COMP_ID_MENU  : false;
		}
		
		/**
		 * In the instructions, a drag above the press point scrolls the text down and a drag below
		 * it scrolls up, one step per event, since posY is not updated while dragging. Leaving the
		 * touched component cancels its simulated press by clearing it in Keys without calling
		 * keyReleased, so pointerReleased finds nothing to deliver.
		 */
		public void pointerDragged(int x, int y) 
		{

			if(this.status == STATUS_INSTRUCTIONS)
			{
				System.out.println("SCROL");
				if(this.posY > y)
				{
					dragDown();
				}
				else if(this.posY < y)
				{
					dragUp();
				}
			}
			if (!rectItems[this.selectedCompId].contains(x, y)) 
			{
				
				switch (this.selectedCompId)
				{

					case COMP_ID_HINT:
						Keys.keyReleased(-6);
						break;
						
					case COMP_ID_MENU:
						if(this.status == STATUS_INSTRUCTIONS )
						{
							this.status = STATUS_INGAMEMENU;
							this.textOffsetY = 0;
							this.scrollUP = false;
							this.scrollDOWN = true;
							
						}else if(this.status ==STATUS_TUTORIAL){
							this.status = STATUS_GAME;							
						}
						else {
							Keys.keyReleased(-7);							
						}	
						break;
					default:
						Keys.keyReleased(12);
						if(this.status == STATUS_INGAMEMENU ){
							// Clearing the selection to the menu id leaves none of the four menu
							// items highlighted.
							this.selectedCompId = COMP_ID_MENU;
							mainCanvas.repaint();
						}
						break;
				}
			}
			System.out.println(this.status);
		}

		/**
		 * Completes a touch. Board touches in play go to the game; otherwise a simulated key still
		 * held is delivered to keyReleased and then cleared in Keys. A press already cancelled by
		 * pointerDragged does nothing here.
		 */
		public void pointerReleased(int x, int y) 
		{
			if (this.status == STATUS_GAME && this.rectGameArea.contains(x, y)) 
			{
				RMSObjects.game.pointerReleased(x, y);
			}
			else
			{
				switch (this.selectedCompId) 
				{
					case COMP_ID_HINT:
						if(Keys.isKeyPressed(-6)){
							keyReleased(-6);
							Keys.keyReleased(-6);
						}
						break;
					case COMP_ID_MENU:
						if(this.status == STATUS_INSTRUCTIONS)
						{
							this.status = STATUS_INGAMEMENU;
							this.textOffsetY = 0;
							this.scrollUP = false;
							this.scrollDOWN = true;							
						}else if(this.status == STATUS_TUTORIAL){
							this.status = STATUS_GAME;
						}
						else {
							if(Keys.isKeyPressed(-7)){
								keyReleased(-7);
								Keys.keyReleased(-7);
							}
							
						}
						break;
					default: 
						if(Keys.isKeyPressed(12)){
							keyReleased(12);
							Keys.keyReleased(12);
						}		
						if(this.status == STATUS_INGAMEMENU ){
							this.selectedCompId = COMP_ID_MENU;
							mainCanvas.repaint();
						}
						break;
				}
				System.out.println("2released koniec metody: " + this.status);
			}
		}
		
		/**
		 * Scrolls the text toward its start by half a main-font line, or half a default-font line
		 * with Resources.sysFont, and stops at 0 with the up arrow hidden.
		 */
		public void dragUp()
		{
			if(Resources.sysFont){			
				this.textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
				this.scrollUP=true;
				this.scrollDOWN=true;
			}
			else
			{
				
				this.textOffsetY -= Resources.resGFonts[Resources.GFONT_MAIN].getHeight() >> 1;
				this.scrollUP = true;
				this.scrollDOWN = true;
			}
			
			if (this.textOffsetY < 0)
			{
				this.textOffsetY = 0;
				this.scrollUP = false;
				this.scrollDOWN = true;
			}
			needRepaint = true;
			mainCanvas.repaint();
		}
		
		/**
		 * Scrolls toward the end by half a main-font line, stopping at the text height minus the
		 * panel height, where the down arrow is hidden.
		 */
		public void dragDown()
		{
			int maxOffsetY = this.instruction.getTextHeight() - rectPanel.height;
			if(Resources.sysFont){
				this.textOffsetY += Font.getDefaultFont().getHeight() >> 1;
				this.scrollUP = true;
				this.scrollDOWN = true;
			}
			else
			{
				this.textOffsetY += Resources.resGFonts[Resources.GFONT_MAIN].getHeight() >> 1;
				this.scrollUP = true;
				this.scrollDOWN = true;			
			}
			
			if (this.textOffsetY > maxOffsetY)
			{
				this.textOffsetY = maxOffsetY;
				this.scrollUP = true;
				this.scrollDOWN = false;
			}
			
			needRepaint = true;
			mainCanvas.repaint();
		}
	}
