/*
 * Shows the help screen as a layer over the splash background and returns to the main menu when a
 * touch ends. The constructor stacks the background, a dimming overlay, the help image, a hint
 * sprite and a button built from buttons.png, ordered by z value. ccTouchesEnded plays a click,
 * swaps in MenuScene and turns touch off.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class HelpScene extends CCLayer
{

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new HelpScene();
		scene.addChild(layer);
		return scene;
	}

//******************************************************************************
	protected HelpScene()
	{
		setIsTouchEnabled(true);

		CCSprite background;
		background = CCSprite.sprite("splashscreen.png");
		background.setPosition(160,240);
		
		addChild(background, 0);
		
		CCSprite helpscr;
		helpscr = CCSprite.sprite("help.png");
		helpscr.setPosition(160,240);		
		addChild(helpscr,9);		
		
		CCSpriteSheet  ButtonMgr;
		ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(ButtonMgr, 15, 1);	
		
		CCSprite Button1;
		Button1 = CCSprite.sprite(ButtonMgr, CGRect.make(0, 0,  273, 46) );
		Button1.setPosition( 160, 445 );
		ButtonMgr.addChild( Button1, 2 );
		
		CCSprite Button1Txt;
		Button1Txt = CCSprite.sprite ( ButtonMgr, CGRect.make( 193,93,58,20 )  );
		Button1Txt.setPosition( 158, 448 );
		ButtonMgr.addChild( Button1Txt, 3 );
		
		CCSprite TouchScreenSprite;
		TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition( 160,25 );
		TouchScreenSprite.setScale( 0.8f );
		addChild(TouchScreenSprite,10);
	
		CCColorLayer TransParant1;
		// Black at alpha 167 of 255 over the full 320x480 screen; z 2 puts it above the background
		// (0) and below the help image (9), so only the backdrop is dimmed.
		TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167) ,320,480);
		TransParant1.setPosition(0,0);
		this.addChild( TransParant1,2 );
	}

//******************************************************************************

	  @Override
	  public boolean ccTouchesEnded(MotionEvent event)
	  {
		SoundManager.sharedDirector().PlayMenuClick();
		
	    CCScene scene = MenuScene.scene();

	    // And run the scene (just like you call replaceScene/runWithScene)
	    CCDirector.sharedDirector().replaceScene(scene);

	    // Turning touch off keeps later touches from reaching this handler again while the scene
	    // change takes effect.
	    setIsTouchEnabled(false);

	    return true;
	  }	
	
	
}
