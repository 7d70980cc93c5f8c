/*
 * Shows the stored high scores over a dimmed splash background: the total and seven per-level
 * scores read from GameManager, each as a seven-digit label. scene() wraps the layer in a scene
 * and ignores its NextScene argument. When a touch ends, the layer plays a click, replaces the
 * scene with the main menu and disables touch.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

//*************************************************************************************************************************
public class HighScoresScene extends CCLayer
{
//***********************************************************************************************************************
	 	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene;
//*****************************************************************************************************************		
		scene = CCScene.node();
		CCLayer layer = new HighScoresScene();
		scene.addChild(layer);
		return scene;
	}
	//*************************************************************************************************************************
		protected HighScoresScene()
		{

			CCSprite background;
			background = CCSprite.sprite("splashscreen.png");
			background.setPosition(160,240);
			addChild(background, 0);
			setIsTouchEnabled(true);
			
			CCColorLayer TransParant1;
			// Same dimming overlay as the help screen: black at alpha 167, z 2, above the
			// background at z 0 and below the title text at 3 and the labels at 2001.
			TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167) ,320,480);
			TransParant1.setPosition(0,0);
			this.addChild( TransParant1,2 );
			
			CCSpriteSheet mButtonManager;
			mButtonManager = CCSpriteSheet.spriteSheet("buttons.png", 30);
			// z 15 keeps the sheet and its button sprites above the overlay; the buttons are
			// children of the sheet, so their z values 2 and 3 only order them among themselves.
			this.addChild(mButtonManager, 15, 1);

			CCSprite TouchScreenSprite;
			TouchScreenSprite = CCSprite.sprite("touchbegin.png");
			TouchScreenSprite.setPosition( 160,25 );
			TouchScreenSprite.setScale( 0.8f );
			addChild(TouchScreenSprite,3);			
			
			CCSprite Button1 = CCSprite.sprite( mButtonManager, CGRect.make(0, 0,  273, 46) );
			Button1.setPosition( 160, 445 );
			mButtonManager.addChild( Button1, 2 );
			
			CCSprite Button1Txt =  CCSprite.sprite( mButtonManager, CGRect.make( 18, 211,  139, 21) );
			Button1Txt.setPosition( 158, 448 );
			mButtonManager.addChild( Button1Txt, 3 );

			CCSprite highscorestxt = CCSprite.sprite("highscores.png");
			highscorestxt.setPosition( 133,240 );
			addChild(highscorestxt, 3);
			
//**************************************************************			
			int yoffset = 24;
			// Rows run downward: the total sits at y 346, and each level label sits at its base
			// value minus yoffset, so level 1 is at 274 and each later level is 24 lower, down to
			// level 7 at 130.
			int xstart = 200;
			int yStart = 346;
			// Atlas label from scorepercentage2.png with 15x17 cells and '0' as the first
			// character, so each digit picks its cell by its offset from '0'; the zeros are
			// placeholders that setString replaces below.
			CCLabelAtlas TotalScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			TotalScoreLabel.setPosition( xstart, yStart );
			addChild(TotalScoreLabel, 2001);

			yStart = 298 - yoffset;
			CCLabelAtlas Level1ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			Level1ScoreLabel.setPosition( xstart, yStart );
			addChild(Level1ScoreLabel, 2001);

			yStart = 274 - yoffset;
			CCLabelAtlas Level2ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			Level2ScoreLabel.setPosition( xstart, yStart );
			addChild(Level2ScoreLabel, 2001);

			yStart = 250 - yoffset;
			CCLabelAtlas Level3ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			Level3ScoreLabel.setPosition( xstart, yStart );
			addChild(Level3ScoreLabel, 2001);

			yStart = 226 - yoffset;
			CCLabelAtlas Level4ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			Level4ScoreLabel.setPosition( xstart, yStart );
			addChild(Level4ScoreLabel, 2001);

			yStart = 202 - yoffset;
			CCLabelAtlas Level5ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			Level5ScoreLabel.setPosition( xstart, yStart );
			addChild(Level5ScoreLabel, 2001);

			yStart = 178 - yoffset;
			CCLabelAtlas Level6ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			Level6ScoreLabel.setPosition( xstart, yStart );
			addChild(Level6ScoreLabel, 2001);
			
			yStart = 154 - yoffset;
			CCLabelAtlas Level7ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15,17, '0');
			Level7ScoreLabel.setPosition( xstart, yStart );
			addChild(Level7ScoreLabel, 2001);		
			
//**************************************************************

			TotalScoreLabel.setScale( 0.94f );
			// All eight labels are scaled to 0.94, so seven 15 px digits span about 99 px instead
			// of 105.
			Level1ScoreLabel.setScale( 0.94f );
			Level2ScoreLabel.setScale( 0.94f );
			Level3ScoreLabel.setScale( 0.94f );
			Level4ScoreLabel.setScale( 0.94f );
			Level5ScoreLabel.setScale( 0.94f );
			Level6ScoreLabel.setScale( 0.94f );
			Level7ScoreLabel.setScale( 0.94f );

//**************************************************************
			
			TotalScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreTotal));
			// %07d pads with leading zeros to seven digits, so 4520 becomes "0004520"; a score of
			// eight or more digits is printed in full and makes the label wider.
			Level1ScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreLevel1));
			Level2ScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreLevel2));
			Level3ScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreLevel3));
			Level4ScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreLevel4));
			Level5ScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreLevel5));
			Level6ScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreLevel6));
			Level7ScoreLabel.setString( String.format("%07d",GameManager.sharedDirector().ScoreLevel7));
			
//**************************************************************************************************			
		}

	  @Override
	  public boolean ccTouchesEnded(MotionEvent event)
	  {
		SoundManager.sharedDirector().PlayMenuClick();

	    // Always returns to MenuScene, whatever NextScene was passed to scene().
	    CCScene scene = MenuScene.scene();

	    // And run the scene (just like you call replaceScene/runWithScene)
	    CCDirector.sharedDirector().replaceScene(scene);

	    setIsTouchEnabled(false);
	    return true;
	  }	
	//******************************************************************************
}//classs
