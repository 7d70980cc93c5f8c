/*
 * Builds the game's main menu as a touch-enabled cocos2d layer, with sprites laid out around a
 * centre of (160, 240). The centre of the menu is a carousel of five entries flanked by animated
 * previous and next arrows, plus store, offers, more-games and social-page buttons. The
 * constructor creates every sprite, most of them cut from one sprite sheet, and then calls
 * HandleMenuItemChange once to show the item already stored in GameManager's CurentItem.
 * ccTouchesEnded hit-tests fixed rectangles in GL coordinates. A hit either steps the carousel,
 * which rewrites CurentItem and re-lays out the sprites, or asks the activity or director to act.
 * onEnter mirrors the previous arrow, which it finds by tag, and toggles an ad while a shared flag
 * is unset.
 */
package nl.selriro.mortalskieslite;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EMenuItem;
import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The five entry backgrounds and their labels are fields because HandleMenuItemChange repositions
 * them on every step. The other sprites are locals that stay fixed after construction, except the
 * previous arrow, which onEnter fetches by tag.
 */
public class MenuScene extends CCLayer {
		/**
		 * Notice sprite shown when the social button is tapped without a network. Every touch end
		 * hides it before hit-testing.
		 */
		CCSprite FBNoNetworkButton;
		CCSprite ButtonNewGame;
		CCSprite ButtonOptions;
		CCSprite ButtonHighScores;
		CCSprite ButtonAchievements;
		CCSprite ButtonHelp;
		/**
		 * Highlight frame created hidden at z 3, above the entry backgrounds at z 2 and below the
		 * labels at z 5.
		 */
		CCSprite SelectedButton;
		/**
		 * Label sprites, one per entry, drawn over their matching backgrounds. Each one is shown,
		 * hidden, moved and scaled together with its background.
		 */
		CCSprite ButtonNewGameTxt;
		CCSprite ButtonOptionsTxt;
		CCSprite ButtonHighScoresTxt;
		CCSprite ButtonAchievementsTxt;
		CCSprite ButtonHelpTxt;

/**
 * Wraps a new menu layer in a fresh scene, which is the form CCDirector.replaceScene takes.
 */
public static CCScene scene() {
	CCScene scene = CCScene.node();
	CCLayer layer = new MenuScene();
	scene.addChild(layer);
	return scene;
}

/**
 * The five entry fields must be assigned before HandleMenuItemChange runs. The sheet must be added
 * with tag 1 and the previous arrow with tag 876 so that onEnter can look them up.
 */
protected MenuScene(){
	
	//FIRST setup the BACKGROUND...add directly to scene
	CCSprite background = CCSprite.sprite("splashscreen.png");
	// Centres the background. All later positions use the same bottom-left-origin space that
	// ccTouchesEnded converts touches into.
	background.setPosition(160,240);
	addChild(background, 0);
	
	setIsTouchEnabled(true);	//needed to get touches	
	


	//MORE GAMES

	CCSprite moregamestxt = CCSprite.sprite("moregames.png");
	// Keep this point in step with MoreGamesButton in ccTouchesEnded, whose hit rectangle is
	// centred on the same (85, 405).
	moregamestxt.setPosition(CGPoint.ccp(85, 405));
	moregamestxt.setScale(0.8f);
	// setScaleX after setScale changes only the width factor, so the label ends up 0.75 wide by
	// 0.8 tall.
	moregamestxt.setScaleX(0.75f);
	addChild(moregamestxt,6);	

	
	//FACEBOOK LIKE BUTTON
	
	
	CCSprite FBIcon = CCSprite.sprite("fbicon50.png");
	FBIcon.setScale(0.75f);
	// Same centre as FaceBookButton in ccTouchesEnded, which draws a 70 by 80 hit rectangle around
	// it.
	FBIcon.setPosition(CGPoint.ccp(26, 170));
	addChild(FBIcon,6);		
	
	FBNoNetworkButton = CCSprite.sprite("fbnonetwork.png");
	FBNoNetworkButton.setPosition(160, 240);
	addChild(FBNoNetworkButton, 10);	
	// Centred and at z 10 so it covers every other sprite once shown. It stays visible until the
	// next touch ends anywhere.
	FBNoNetworkButton.setVisible(false);

	
	
	
    // Batches every later sprite cut from buttons.png, with 30 as its initial capacity. Tag 1 is
    // what onEnter passes to getChild to find it again.
    CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
    addChild(ButtonMgr, 5, 1);
	 
	//NEXT MENU PIJLTJE
	
    CCSprite NextButton = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53,46));
    NextButton.setPosition(CGPoint.ccp(245,40));
    ButtonMgr.addChild(NextButton, 10);
    // Four 53 by 46 frames placed 55 pixels apart in the sheet, at 0.15 s each, so one loop of the
    // arrow lasts 0.6 s.
    CCAnimation NextAnimation = CCAnimation.animation("NextAnimation", 0.15f);
    NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(8, 252, 53,46));
    NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(63, 252, 53,46));
    NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(118, 252, 53,46));
    NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(173, 252, 53,46));
    CCIntervalAction nextAction = CCAnimate.action(NextAnimation);
    NextButton.runAction(CCRepeatForever.action(nextAction));

   
    // Reuses the next arrow's frames. Tag 876 lets onEnter flip it horizontally so it points the
    // other way.
    CCSprite PrevButton = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53,46));
    PrevButton.setPosition(CGPoint.ccp(76,40));
    ButtonMgr.addChild(PrevButton, 10,876);
    CCAnimation PrevAnimation = CCAnimation.animation("NextAnimation", 0.15f);
    PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(8, 252, 53,46));
    PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(63, 252, 53,46));
    PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(118, 252, 53,46));
    PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(173, 252, 53,46));
    CCIntervalAction prevAction = CCAnimate.action(PrevAnimation);
    PrevButton.runAction(CCRepeatForever.action(prevAction));
    
    
    //ALL MENU ITEMS

    ButtonNewGame = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
    ButtonNewGame.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonNewGame, 2);	   

    ButtonOptions = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
    ButtonOptions.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonOptions, 2);	   

    ButtonHighScores = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
    ButtonHighScores.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonHighScores, 2);	   

    ButtonAchievements = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
    ButtonAchievements.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonAchievements, 2);	   

    ButtonHelp = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
    ButtonHelp.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonHelp, 2);	   

    SelectedButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 94, 180, 46));
    SelectedButton.setPosition(CGPoint.ccp(160,60));
    SelectedButton.setVisible(false);
    ButtonMgr.addChild(SelectedButton, 3);

    // Each label uses its own frame from the sheet. The widths differ, from 59 to 167 pixels, but
    // they all share the same starting point as the backgrounds.
    ButtonNewGameTxt = CCSprite.sprite(ButtonMgr, CGRect.make(30, 189, 117,21));
    ButtonNewGameTxt.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonNewGameTxt,5);	    
    
    ButtonOptionsTxt = CCSprite.sprite(ButtonMgr, CGRect.make(147, 189, 97,21));
    ButtonOptionsTxt.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonOptionsTxt,5);	    

    ButtonHighScoresTxt = CCSprite.sprite(ButtonMgr, CGRect.make(18, 211, 139,21));
    ButtonHighScoresTxt.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonHighScoresTxt,5);	   

    ButtonAchievementsTxt = CCSprite.sprite(ButtonMgr, CGRect.make(0, 232, 167,20));
    ButtonAchievementsTxt.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonAchievementsTxt,5);	   

    ButtonHelpTxt = CCSprite.sprite(ButtonMgr, CGRect.make(192, 92, 59,21));
    ButtonHelpTxt.setPosition(CGPoint.ccp(160,60));
    ButtonMgr.addChild(ButtonHelpTxt,5);

    
    
	// Passing false for animateButtons lays out the stored CurentItem without stepping it, so a
	// rebuilt menu shows whichever entry GameManager last held.
	HandleMenuItemChange(false, false);
	
    
	//CORRECT THE NEXT AND PREV BUTTONS
	PrevButton.setScale(0.8f);
	NextButton.setScale(0.8f);
	// setScaleY after setScale overrides only the height, which leaves each arrow 0.8 wide by 0.9
	// tall.
	PrevButton.setScaleY(0.9f);
	NextButton.setScaleY(0.9f);
	SelectedButton.setScale(0.8f);
	
	//add store button from spritesheet
    CCSprite StoreButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
    // Same frame as the entry backgrounds, squeezed to 0.7 by 0.8. Its hit rectangle in
    // ccTouchesEnded is centred at (250, 110) and spans x 170 to 370 and y 80 to 150.
    StoreButton.setPosition(CGPoint.ccp(250,108));
    StoreButton.setScaleX(0.7f);
    StoreButton.setScaleY(0.8f);
    ButtonMgr.addChild(StoreButton, 2);
    
    CCSprite ButtonStoreTxt = CCSprite.sprite(ButtonMgr, CGRect.make(134, 298, 100, 22));
    ButtonStoreTxt.setPosition(CGPoint.ccp(250,110));
    ButtonMgr.addChild(ButtonStoreTxt,5);
    
    CCSprite Coin = CCSprite.sprite(ButtonMgr, CGRect.make(158, 359, 34, 34));
    // Seven 34 by 34 frames at 0.08 s each make a spin of 0.56 s. The last frame repeats the
    // first, so each spin comes to rest on the starting frame.
    CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.08f);
    CoinAnimation.addFrame(ButtonMgr.getTexture(),  CGRect.make(158, 359, 34, 34));
    CoinAnimation.addFrame(ButtonMgr.getTexture(),  CGRect.make(198, 359, 34, 34));
    CoinAnimation.addFrame(ButtonMgr.getTexture(),  CGRect.make(238, 359, 34, 34));
    CoinAnimation.addFrame(ButtonMgr.getTexture(),	CGRect.make(158, 399, 34, 34));
    CoinAnimation.addFrame(ButtonMgr.getTexture(),	CGRect.make(198, 399, 34, 34));
    CoinAnimation.addFrame(ButtonMgr.getTexture(),  CGRect.make(238, 399, 34, 34));
    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158, 359, 34, 34));
    Coin.setScale(0.6f);
    CCIntervalAction coinAction = CCAnimate.action(CoinAnimation);
    // A zero-distance move serves as a 2-second pause, so each repeat lasts 2.56 s: a pause, then
    // one spin.
    CCIntervalAction dummymove = CCMoveBy.action(2,CGPoint.make(0,0));
    Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymove, coinAction)));
    ButtonMgr.addChild(Coin,6);
    // Reads the store label's position, so it must run after that label is placed. The coin lands
    // 37 points to its right, at (287, 110).
    Coin.setPosition(ButtonStoreTxt.getPosition().x + 37, ButtonStoreTxt.getPosition().y);
   

    
  //TAPJOY
    CCSprite TapjoyButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
    // The hit rectangle for this button is centred at (250, 405) and spans x 160 to 320. The main
    // label sits just right of centre and the small extra label at x 209 to its left.
    TapjoyButton.setPosition(CGPoint.ccp(250,405));
    TapjoyButton.setScaleX(0.7f);
    TapjoyButton.setScaleY(0.8f);
    ButtonMgr.addChild(TapjoyButton, 2);
    
    CCSprite TapjoyButtonTxt = CCSprite.sprite(ButtonMgr, CGRect.make(72, 368, 84, 19));
    TapjoyButtonTxt.setPosition(CGPoint.ccp(261,407));
    ButtonMgr.addChild(TapjoyButtonTxt,5);
    
    CCSprite TapjoyButtonGetTxt = CCSprite.sprite(ButtonMgr, CGRect.make(238, 436, 29, 22));
    TapjoyButtonGetTxt.setPosition(CGPoint.ccp(209,407));
    ButtonMgr.addChild(TapjoyButtonGetTxt,5);
    
    //CHECK IF LAZYACHIEVER OR MEGADISCOUNT WAS BOUGHT
    if(GameManager.sharedDirector().lazyachieverboughed || GameManager.sharedDirector().megadiscountboughed )
    {
    	// Runs on every construction of the menu while either purchase flag is set, not only right
    	// after the purchase.
    	GameManager.sharedDirector().UserAchievement.LazyAchieverUnLockAll();
    }
    
	//CHECK ACHIEVEMENTS (if we return from a game)
	if( GameManager.sharedDirector().AfterPlayingReturningToMenu )
	{
		//CHECK Silver status
		if( GameManager.sharedDirector().ScoreTotal  <=  150000 && GameManager.sharedDirector().TotalLevelsPlayed <= 150 )
			GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.ESilver);
		
		// The silver check only runs when both totals are within their limits. For example, 120000
		// points over 90 levels passes, while 160000 points fails. Clearing the flag makes that
		// check and the activity call with code 2 run once per return from a game.
		GameManager.sharedDirector().AfterPlayingReturningToMenu = false;
		((activity)CCDirector.sharedDirector().getActivity()).ShowPlayHaven(2);
		
	}
	
}
/**
 * Runs each time the layer enters the stage, after construction. It calls the superclass last,
 * once the layer's own setup is done.
 */
@Override
	public void onEnter() {


//MAKE PREV BUTTON FLIP
	CCNode SpriteSheet = this.getChild(1);
	// getChild(1) looks up the child with tag 1, which is the button sprite sheet. The null checks
	// skip the flip if either tag lookup returns nothing.
	if( SpriteSheet != null )
	{
		CCSprite PrevBut = (CCSprite) SpriteSheet.getChild(876);
		if( PrevBut != null )
			PrevBut.setFlipX(true);

    
	} 
	
	// The flag lives in the GameManager singleton, so it outlasts this layer. Once set, later
	// menus built during the same run skip the ad toggle.
	if(GameManager.sharedDirector().RevMobShown == false)
	{
		((activity)CCDirector.sharedDirector().getActivity()).ToggleAd(true);
		GameManager.sharedDirector().RevMobShown =  true;
	}
	
	super.onEnter();
}	

/**
 * Optionally steps GameManager's CurentItem forward or back, then rebuilds the three-slot
 * carousel. The previous item goes on the left, the current item in the centre and the next item
 * on the right. With animateButtons false, NextPressed is ignored and the item stays as it is.
 */
private void HandleMenuItemChange(boolean animateButtons , boolean NextPressed)
{
    // Side slots sit at x 35 and 285 with y 40, labels at y 42. Unselected entries are 0.4 wide,
    // 0.7 tall and at opacity 160 out of 255.
    int xposleft = 35;
    int xposright = 285;
    float notselectedscale = 0.4f;
    float notselectedscaley = 0.7f;
    int notselectedopacity = 160;

    //SET BASE
    ButtonNewGame.setScaleY(notselectedscaley);
    ButtonNewGameTxt.setScaleY(notselectedscaley);

    ButtonOptions.setScaleY(notselectedscaley);
    ButtonOptionsTxt.setScaleY(notselectedscaley);

    ButtonHighScores.setScaleY(notselectedscaley);
    ButtonHighScoresTxt.setScaleY(notselectedscaley);

    ButtonAchievements.setScaleY(notselectedscaley);
    ButtonAchievementsTxt.setScaleY(notselectedscaley);

    ButtonHelp.setScaleY(notselectedscaley);
    ButtonHelpTxt.setScaleY(notselectedscaley);

    ButtonNewGame.setScaleX(notselectedscale);
    ButtonNewGameTxt.setScaleX(notselectedscale);

    ButtonOptions.setScaleX(notselectedscale);
    ButtonOptionsTxt.setScaleX(notselectedscale);

    ButtonHighScores.setScaleX(notselectedscale);
    ButtonHighScoresTxt.setScaleX(notselectedscale);

    ButtonAchievements.setScaleX(notselectedscale);
    ButtonAchievementsTxt.setScaleX(notselectedscale);

    ButtonHelp.setScaleX(notselectedscale);
    ButtonHelpTxt.setScaleX(notselectedscale);

    //SET ALL TO INVISIBLE
    ButtonNewGame.setVisible(false);
    ButtonNewGameTxt.setVisible(false);

    ButtonOptions.setVisible(false);
    ButtonOptionsTxt.setVisible(false);

    ButtonHighScores.setVisible(false);
    ButtonHighScoresTxt.setVisible(false);

    ButtonAchievements.setVisible(false);
    ButtonAchievementsTxt.setVisible(false);

    ButtonHelp.setVisible(false);
    ButtonHelpTxt.setVisible(false);

    
    if( animateButtons )
    	{
    		// Forward order is NewGame, HighScores, Achievements, Options, Help, then back to
    		// NewGame. For example, Help steps to NewGame. A value that matches no branch is left
    		// unchanged.
    		if( NextPressed )
    		{
    			if( GameManager.sharedDirector().CurentItem ==  EMenuItem.ENewGame )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EOptions )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EHelp )
    				GameManager.sharedDirector().CurentItem  = EMenuItem.ENewGame;
    		}
    		else
    		{
    			// Backward order is the same cycle reversed, so NewGame steps to Help and
    			// HighScores steps to NewGame.
    			if( GameManager.sharedDirector().CurentItem ==  EMenuItem.ENewGame )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EHelp )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EOptions )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements )
    				GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;
    			else if( GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores )
    				GameManager.sharedDirector().CurentItem = EMenuItem.ENewGame;
    			
    		}
    	}
    
    
    
    // Each case places the backward neighbour on the left and the forward neighbour on the right.
    // This matches the two step chains above, so a next tap slides the right entry into the
    // centre.
    switch (GameManager.sharedDirector().CurentItem)
    		{
    		case ENewGame:
    			
	    		//SETUP LEFT BUTTON
	    		ButtonHelp.setVisible(true);
	    		ButtonHelpTxt.setVisible(true);
	    		
	    		// Side entries get opacity 160 every time they are shown, so a pair that was
	    		// centred earlier at 255 is dimmed again.
	    		ButtonHelp.setOpacity(notselectedopacity);

	    		ButtonHelpTxt.setOpacity(notselectedopacity);
	    		
	    		ButtonHelp.setPosition(CGPoint.ccp(xposleft, 40));
	    		ButtonHelpTxt.setPosition(CGPoint.ccp(xposleft, 42));
	    		
	   		
	    		//SETUP MIDDLE BUTTON
	    		ButtonNewGame.setVisible(true);
	   	    	ButtonNewGameTxt.setVisible(true);
	      		ButtonNewGame.setOpacity(255);
	      		ButtonNewGameTxt.setOpacity(255);
	      		// setScale then setScaleX leaves the centred background 0.7 wide and 0.9 tall. The
	      		// label follows the reverse order of calls to reach the same 0.7 by 0.9.
	      		ButtonNewGame.setScale(0.9f);
	      		ButtonNewGame.setScaleX(0.7f);
	      		ButtonNewGameTxt.setScale(0.7f);
	    		ButtonNewGameTxt.setScaleY(0.9f);
	    		// The background sits 2 points right of its label, while side pairs share one x
	    		// position.
	    		ButtonNewGame.setPosition(CGPoint.ccp(162, 40));
	    		ButtonNewGameTxt.setPosition(CGPoint.ccp(160, 42));
	    		
	    		//SETUP RIGHT BUTTON
	    		ButtonHighScores.setVisible(true);
	    		ButtonHighScoresTxt.setVisible(true);
	    		
	    		ButtonHighScores.setOpacity(notselectedopacity);
	    		ButtonHighScoresTxt.setOpacity(notselectedopacity);


	    		ButtonHighScores.setPosition(CGPoint.ccp(xposright, 40));
	    		ButtonHighScoresTxt.setPosition(CGPoint.ccp(xposright, 42));

    			break;

    		//HIGHSCORES SELECTED
    		case EHighScores:

    			//PLACE NEWGAME ON THE LEFT
	    		ButtonNewGame.setVisible(true);
	   	    	ButtonNewGameTxt.setVisible(true);
	      		
	   	    	ButtonNewGame.setOpacity(notselectedopacity);
	      		ButtonNewGameTxt.setOpacity(notselectedopacity);
	      		
	   	    	ButtonNewGame.setPosition(CGPoint.ccp(xposleft, 40));
	    		ButtonNewGameTxt.setPosition(CGPoint.ccp(xposleft, 42));

    			//SETUP MIDDLE BUTTON
	    		ButtonHighScores.setVisible(true);
	   	    	ButtonHighScoresTxt.setVisible(true);
	      		
	      		ButtonHighScores.setOpacity(255);
	      		ButtonHighScoresTxt.setOpacity(255);
	      		ButtonHighScores.setScale(0.9f);
	   	    	ButtonHighScores.setScaleX(0.7f);
	      		// The high-scores label keeps a width of 0.8, unlike 0.7 for the other centred
	      		// labels.
	      		ButtonHighScoresTxt.setScale(0.8f);
	    		ButtonHighScoresTxt.setScaleY(0.9f);
	    		ButtonHighScores.setPosition(CGPoint.ccp(162, 40));
	    		ButtonHighScoresTxt.setPosition(CGPoint.ccp(160, 41));
				
	    		//SETUP RIGHT BUTTON
	    		ButtonAchievements.setVisible(true);
	    		ButtonAchievementsTxt.setVisible(true);
	    		
	    		ButtonAchievements.setOpacity(notselectedopacity);
	    		ButtonAchievementsTxt.setOpacity(notselectedopacity);


	    		ButtonAchievements.setPosition(CGPoint.ccp(xposright, 40));
	    		ButtonAchievementsTxt.setPosition(CGPoint.ccp(xposright, 42));

    			break;
    			
    		//ACHIEVEMENTS SELECTED
    		case EAchievements:
    			//PLACE highscores ON THE LEFT
	    		ButtonHighScores.setVisible(true);
	   	    	ButtonHighScoresTxt.setVisible(true);
	      		
	   	    	ButtonHighScores.setOpacity(notselectedopacity);
	      		ButtonHighScoresTxt.setOpacity(notselectedopacity);
	      		
	   	    	ButtonHighScores.setPosition(CGPoint.ccp(xposleft, 40));
	    		ButtonHighScoresTxt.setPosition(CGPoint.ccp(xposleft, 42));

    			//SETUP MIDDLE BUTTON
	    		ButtonAchievements.setVisible(true);
	    		ButtonAchievementsTxt.setVisible(true);
	    		
	    		ButtonAchievements.setOpacity(255);
	    		ButtonAchievementsTxt.setOpacity(255);

	    		ButtonAchievements.setScale(0.9f);
	   	    	ButtonAchievements.setScaleX(0.7f);
	      		ButtonAchievementsTxt.setScale(0.7f);
	    		ButtonAchievementsTxt.setScaleY(0.9f);
	    		
	    		// Same centre slot as the other cases: background at (162, 40), label at (160,
	    		// 42).
	    		ButtonAchievements.setPosition(CGPoint.ccp(162, 40));
	    		ButtonAchievementsTxt.setPosition(CGPoint.ccp(160, 42));

	    		
	    		//SETUP RIGHT BUTTON
	    		ButtonOptions.setVisible(true);
	    		ButtonOptionsTxt.setVisible(true);
	    		
	    		ButtonOptions.setOpacity(notselectedopacity);
	    		ButtonOptionsTxt.setOpacity(notselectedopacity);

	    		ButtonOptions.setPosition(CGPoint.ccp(xposright, 40));
	    		ButtonOptionsTxt.setPosition(CGPoint.ccp(xposright, 42));

    			break;
    			
    		case EOptions:
    			//PLACE Achievements ON THE LEFT
	    		ButtonAchievements.setVisible(true);
	    		ButtonAchievementsTxt.setVisible(true);
	    		
	    		ButtonAchievements.setOpacity(notselectedopacity);
	    		ButtonAchievementsTxt.setOpacity(notselectedopacity);

	    		// Achievements, the backward neighbour of Options, goes to the left slot.
	    		ButtonAchievements.setPosition(CGPoint.ccp(xposleft, 40));
	    		ButtonAchievementsTxt.setPosition(CGPoint.ccp(xposleft, 42));

	    		//SETUP MIDDLE BUTTON
	    		ButtonOptions.setVisible(true);
	    		ButtonOptionsTxt.setVisible(true);
	    		
	    		ButtonOptions.setOpacity(255);
	    		ButtonOptionsTxt.setOpacity(255);

	    		ButtonOptions.setScale(0.9f);
	   	    	ButtonOptions.setScaleX(0.7f);
	      		ButtonOptionsTxt.setScale(0.7f);
	    		ButtonOptionsTxt.setScaleY(0.9f);
	    		
	    		ButtonOptions.setPosition(CGPoint.ccp(162, 40));
	    		ButtonOptionsTxt.setPosition(CGPoint.ccp(160, 42));

	      		//RIGHT BUTTON
	    		ButtonHelp.setVisible(true);
	    		ButtonHelpTxt.setVisible(true);
	    		
	    		ButtonHelp.setOpacity(notselectedopacity);
	    		ButtonHelpTxt.setOpacity(notselectedopacity);

	    		// Help, the forward neighbour of Options, goes to the right slot.
	    		ButtonHelp.setPosition(CGPoint.ccp(xposright, 40));
	    		ButtonHelpTxt.setPosition(CGPoint.ccp(xposright, 42));
	    		
    			break;
    			
    			//LAST
    		case EHelp:
    			//OPTIONS on the LEFT
		    		ButtonOptions.setVisible(true);
		    		ButtonOptionsTxt.setVisible(true);
		    		
		    		ButtonOptions.setOpacity(notselectedopacity);
		    		ButtonOptionsTxt.setOpacity(notselectedopacity);

		    		ButtonOptions.setPosition(CGPoint.ccp(xposleft, 40));
		    		ButtonOptionsTxt.setPosition(CGPoint.ccp(xposleft, 42));

		       		//SETUP MIDDLE BUTTON
		    		ButtonHelp.setVisible(true);
		    		ButtonHelpTxt.setVisible(true);
		    		
		    		ButtonHelp.setOpacity(255);
		    		ButtonHelpTxt.setOpacity(255);

		    		ButtonHelp.setScale(0.9f);
		   	    	ButtonHelp.setScaleX(0.7f);
		      		ButtonHelpTxt.setScale(0.7f);
		    		ButtonHelpTxt.setScaleY(0.9f);
		    		
		    		ButtonHelp.setPosition(CGPoint.ccp(162, 40));
		    		ButtonHelpTxt.setPosition(CGPoint.ccp(160, 42));

		      		//RIGHT BUTTON
		    		ButtonNewGame.setVisible(true);
		    		ButtonNewGameTxt.setVisible(true);
		    		
		    		ButtonNewGame.setOpacity(notselectedopacity);
		    		ButtonNewGameTxt.setOpacity(notselectedopacity);
	
		    		// NewGame sits on the right because stepping forward from Help wraps around to
		    		// NewGame.
		    		ButtonNewGame.setPosition(CGPoint.ccp(xposright, 40));
		    		ButtonNewGameTxt.setPosition(CGPoint.ccp(xposright, 42));
		    		
	    			break;
    			
    		}	//END SWITCH
    	
 	
    
    
  }

/**
 * Handles a lifted finger. It tests the fixed rectangles in order, acts on the first one that
 * contains the point, and consumes the touch whether or not anything was hit.
 */
@Override
public boolean ccTouchesEnded(MotionEvent event) {		
	CGPoint point = CGPoint.ccp(event.getX(), event.getY());
	// The touch point arrives in view coordinates with the origin at the top left. convertToGL
	// flips it into the sprite space. On a 480-high window, a tap at view (160, 440) becomes (160,
	// 40), which lands in the centre rectangle.
	point = CCDirector.sharedDirector().convertToGL(point);
	
	CGPoint CurrentButton = CGPoint.make(160, 40);
	CGPoint PrevButton = CGPoint.ccp(50,40);
	CGPoint NextButton = CGPoint.ccp(270,40);
	CGPoint MoreGamesButton = CGPoint.ccp(85,405);
	CGPoint StoreButton = CGPoint.ccp(250,110);
	CGPoint TapJoyButton = CGPoint.ccp(250,405);
	CGPoint FaceBookButton = CGPoint.ccp(26,170);
	
	// Each rectangle is given as its left and bottom corner, then its width and height. The centre
	// rectangle covers x 100 to 220 and y 0 to 80, previous covers x 0 to 100, and next covers x
	// 220 to 320.
	CGRect CurrentButtonRect = CGRect.make(CurrentButton.x - 60, CurrentButton.y -40, 120, 80);
	CGRect NextButtonRect = CGRect.make(NextButton.x - 50, NextButton.y -40, 100, 80);
	CGRect PrevButtonRect = CGRect.make(PrevButton.x - 50, PrevButton.y -40, 100, 80);
	CGRect MoreGamesButtonRect = CGRect.make(MoreGamesButton.x - 70, MoreGamesButton.y -30, 160, 65);
	CGRect StoreButtonRect = CGRect.make(StoreButton.x - 80, StoreButton.y -30, 200, 70);
	CGRect TapJoyButtonRect = CGRect.make(TapJoyButton.x - 90, TapJoyButton.y -30, 160, 75);
	CGRect FaceBookButtonRect = CGRect.make(FaceBookButton.x - 26, FaceBookButton.y -30, 70, 80);
	// Hides the no-network notice on every touch, so the notice stays up for only one touch.
	FBNoNetworkButton.setVisible(false);
	
	// More games is tested first, so it wins where its rectangle (x 15 to 175, y 375 to 440)
	// overlaps the offers rectangle (x 160 to 320) between x 160 and 175.
	if( CGRect.containsPoint(MoreGamesButtonRect, point))
	{
	((activity)CCDirector.sharedDirector().getActivity()).ShowPlayHaven(0);
	}
	else if(CGRect.containsPoint(StoreButtonRect, point))
	{
		SoundManager.sharedDirector().PlayMenuClick();
		CCScene scene = InAppStoreScene.scene(ENextSceneType.EDefault);
		CCDirector.sharedDirector().replaceScene(scene);
		// Disabling touches after replaceScene stops this layer from acting on further taps while
		// the scene changes.
		setIsTouchEnabled(false);
	}
	else if(CGRect.containsPoint(TapJoyButtonRect, point))
	{
		((activity)CCDirector.sharedDirector().getActivity()).ShowPlayHaven(10);
	}
	else if(CGRect.containsPoint(FaceBookButtonRect, point))
	{
		SoundManager.sharedDirector().PlayMenuClick();
		// Only when the activity reports a network does it open the page. Otherwise it shows the
		// notice, which the next touch hides again.
		boolean network = ((activity)CCDirector.sharedDirector().getActivity()).isNetworkAvailable();
		if( network == false )
		{
			FBNoNetworkButton.setVisible(true);
		}
		else 
		{
			// ACTION_VIEW with a web URI hands the page to whatever app handles it on the device.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Page/100000000000000")); 
			CCDirector.sharedDirector().getActivity().startActivity(i);  
			//remember that the user has pressed the facebook button
			GameManager.sharedDirector().FaceBookPressed = true;
			// Persists the pressed flag so it survives a restart.
			GameManager.sharedDirector().SaveUserDefaults();

		}
	}
	else if(CGRect.containsPoint(CurrentButtonRect, point))
	{
		SoundManager.sharedDirector().PlayMenuClick();
		SelectedButton.setVisible(false);
		// Picks the scene for the centred entry. Every case disables touches after replacing the
		// scene, and a value with no case does nothing beyond the click and hiding the highlight.
		switch (GameManager.sharedDirector().CurentItem)
		{
		case ENewGame:
			CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);
			break;
		case EHighScores:
			CCScene scene2 = HighScoresScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene2);
			setIsTouchEnabled(false);
			break;
		case EAchievements:
			CCScene scene5 = AchievementsScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene5);
			setIsTouchEnabled(false);
			break;
		case EOptions:
			CCScene scene4 = OptionsScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene4);
			setIsTouchEnabled(false);
			break;
		case EHelp:
			CCScene scene3 = HelpScene.scene();
			CCDirector.sharedDirector().replaceScene(scene3);
			setIsTouchEnabled(false);
			break;
		}
	}
	else if(CGRect.containsPoint(PrevButtonRect, point)	)
	{
		SoundManager.sharedDirector().PlayMenuClick();
		// false steps backward through the cycle, for example from NewGame to Help.
		HandleMenuItemChange(true, false);
	}
	else if(CGRect.containsPoint(NextButtonRect, point)	)
	{
		SoundManager.sharedDirector().PlayMenuClick();
		// true steps forward through the cycle, for example from NewGame to HighScores.
		HandleMenuItemChange(true, true);
	}
	
	return true;

}

/**
 * Opens the system list of application settings through Settings.ACTION_APPLICATION_SETTINGS,
 * using the director's activity to start it.
 */
public void GotoUnknownSources()
{
	Intent idintent = new Intent();
	idintent.setAction(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
	CCDirector.sharedDirector().getActivity().startActivity( idintent);

}

}
