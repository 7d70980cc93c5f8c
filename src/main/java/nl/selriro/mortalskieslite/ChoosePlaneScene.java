/*
 * Builds the plane selection screen and routes its touches to the next scene. The constructor
 * decides once whether extra planes are unlocked, either from any of four purchase flags in
 * GameManager or from holding all silver achievements. While they are locked, it adds a store
 * button with an animated coin and lock icons over three plane rows. ccTouchesEnded converts each
 * touch to GL coordinates and acts by position. The bottom strip goes back to MenuScene or to the
 * store, and the plane rows set GameManager.PlaneType before switching to ChooseLevelScene.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;
import nl.selriro.mortalskieslite.EMenuItem.EPlaneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ChoosePlaneScene extends CCLayer {
	
	int LastMenuItem;
	ENextSceneType mNextScene;
	/**
	 * Fixed at construction; it decides what is drawn and which plane rows and store taps respond.
	 */
	boolean ExtraPlanesUnLocked;
	
	/**
	 * Factory that wraps a fresh layer in its own CCScene so it can be handed to replaceScene.
	 */
	public static CCScene scene(ENextSceneType SceneT)
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new ChoosePlaneScene(SceneT);
		
		// add layer as a child to scene 
		scene.addChild(layer);
		
		return scene;
	}	
	
	protected ChoosePlaneScene(ENextSceneType SceneT)
	{
		mNextScene = SceneT;
		
		setIsTouchEnabled(true);
		
		//init the CCSprite object
		CCSprite background = CCSprite.sprite("splashscreen.png");
		background.setPosition(160,240);
		
		this.addChild(background, 0);
		
		//init the CCSprite object
		CCSprite menuoptions = CCSprite.sprite("chooseplane.png");
		menuoptions.setPosition(160,240);
		this.addChild(menuoptions, 0);		
		
		boolean MoreWingsEnabled = false;
		if(GameManager.sharedDirector().morewingsboughed || GameManager.sharedDirector().morediscountboughed
				 || GameManager.sharedDirector().lazyachieverboughed ||  GameManager.sharedDirector().megadiscountboughed)
		{
			MoreWingsEnabled = true;
		}
		
		// True when any of the purchases is owned or the player holds every silver achievement.
		ExtraPlanesUnLocked = GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.ESilver) || MoreWingsEnabled;
		
		//Button spritesheet manager
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(ButtonMgr,5,1);
		
		// The store button sits in the right half of the bottom strip, matching the x >= 160, y <
		// 75 tap area in ccTouchesEnded.
		if(ExtraPlanesUnLocked == false)
		{
			//Button to store
			CCSprite StoreButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			StoreButton.setPosition(250,32);
			StoreButton.setScale(0.9f);
			StoreButton.setScaleX(0.7f);

			ButtonMgr.addChild(StoreButton, 2);		

			CCSprite ButtonStoreTxt = CCSprite.sprite(ButtonMgr, CGRect.make(134, 298, 100, 22));
			ButtonStoreTxt.setPosition(250,29);

			ButtonMgr.addChild(ButtonStoreTxt, 5);		

			CCSprite ButtonunlockavailableTxt = CCSprite.sprite(ButtonMgr, CGRect.make(0, 371, 72, 13));
			ButtonunlockavailableTxt.setPosition(237,42);

			ButtonMgr.addChild(ButtonunlockavailableTxt, 6);		

			CCSprite Coin = CCSprite.sprite(ButtonMgr, CGRect.make(158, 359, 34, 34));
			
			CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.08f);

			CoinAnimation.addFrame(ButtonMgr .getTexture(), CGRect.make(158, 359,34, 34));
			CoinAnimation.addFrame(ButtonMgr .getTexture(), CGRect.make(198, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMgr .getTexture(), CGRect.make(238, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMgr .getTexture(), CGRect.make(158, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMgr .getTexture(), CGRect.make(198, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMgr .getTexture(), CGRect.make(238, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMgr .getTexture(), CGRect.make(158, 359, 34, 34));
			
			Coin.setScale(0.6f);
			
			CCIntervalAction coinAnimateAction = CCAnimate.action(CoinAnimation);
			// A zero-distance two-second move acts as a pause, so the coin runs its seven frames
			// (about 0.56 s) and then rests, over and over.
			CCIntervalAction dummymove = CCMoveBy.action(2, CGPoint.make(0, 0));
			
			Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymove, coinAnimateAction)));		

			ButtonMgr.addChild(Coin, 6);		

			// The coin is placed 37 px right of the store label, at (287, 29).
			Coin.setPosition(ButtonStoreTxt.getPosition().x + 37, ButtonStoreTxt.getPosition().y);

			//Pulsing scale
			CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f, 1.03f);
			
			CCSequence scalePulse = CCSequence.actions(ActionScaleMin,
					ActionScaleMin.reverse()
			);			
			
			StoreButton.runAction(CCRepeatForever.action(scalePulse));
		}
		
		//Button back
		CCSprite BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		BackButton.setScale(0.9f);
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72,32);

		ButtonMgr.addChild(BackButton, 2);		
		
		CCSprite BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21));
		BackTxt.setScale(0.8f);
		BackTxt.setPosition(70,35);
		
		ButtonMgr.addChild(BackTxt, 3);					
		
		//Lock the other planes
		if(ExtraPlanesUnLocked == false)
		{
			//Buttons
			CCSprite LockButton1 = CCSprite.sprite(ButtonMgr, CGRect.make(235, 254, 49, 54));
			LockButton1.setPosition(290,258);
	
			ButtonMgr.addChild(LockButton1, 4);	
			
			//Buttons
			CCSprite LockButton2 = CCSprite.sprite(ButtonMgr, CGRect.make(235, 254, 49, 54));
			LockButton2.setPosition(290,194);
	
			ButtonMgr.addChild(LockButton2, 4);
	
			//Buttons
			CCSprite LockButton3 = CCSprite.sprite(ButtonMgr, CGRect.make(235, 254, 49, 54));
			LockButton3.setPosition(290,130);
	
			ButtonMgr.addChild(LockButton3, 4);				
		}
	}	
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// After conversion y grows upward, so every band below is measured from the bottom of the
		// screen.
		CGPoint touchpos = CGPoint.ccp(event.getX(), event.getY());
	    touchpos = CCDirector.sharedDirector().convertToGL(touchpos);	  
	    
	    // In the bottom strip (y < 75), the left half always returns to the menu.
	    if(touchpos.y < 75 && touchpos.x < 160	)
	    {
	    	SoundManager.sharedDirector().PlayMenuClick();
	    	
	    	//Transition to MenuScene
	    	CCScene scene = MenuScene.scene();
	    	CCDirector.sharedDirector().replaceScene(scene);	
	    	
			// Disabling touch after replaceScene keeps further touches on this outgoing layer from
			// starting a second transition.
			setIsTouchEnabled(false);
	    }
	    else
	    if(touchpos.y < 75 && touchpos.x >= 160	)
	    {
	    	// With planes unlocked the store button is not drawn, so a tap here does nothing.
	    	if(ExtraPlanesUnLocked == false)
	    	{
		    	SoundManager.sharedDirector().PlayMenuClick();
		    	
		    	//Transition to InAppStoreScene
		    	CCScene scene = InAppStoreScene.scene(ENextSceneType.EChoosePlaneScene);
		    	CCDirector.sharedDirector().replaceScene(scene);	
		    	
				setIsTouchEnabled(false);	    		
	    	}
	    }	    
	    else
		if(touchpos.y < 365 && touchpos.y > 99	)
		{
			boolean accept = false;
			
			if(touchpos.y < 365 && touchpos.y >= 296	)
			{
				GameManager.sharedDirector().PlaneType = EPlaneType.Plane1;
				
				accept = true;
			}
			else
			if(touchpos.y < 296 && touchpos.y >= 232	)
			{				
				if(ExtraPlanesUnLocked == true)
				{
					GameManager.sharedDirector().PlaneType = EPlaneType.Plane4;
					
					accept = true;
				}
			}
			else
			if(touchpos.y < 232 && touchpos.y >= 167		)
			{	
				if(ExtraPlanesUnLocked == true)
				{
					GameManager.sharedDirector().PlaneType = EPlaneType.Plane2;
					
					accept = true;
				}
			}
			else
			if(touchpos.y < 167 && touchpos.y > 99	)
			{
				if(ExtraPlanesUnLocked == true)
				{
					GameManager.sharedDirector().PlaneType = EPlaneType.Plane3;
					
					accept = true;
				}
			}
			
			// Only an accepted row plays the click and moves on; taps in gaps or on locked rows
			// are ignored.
			if(accept == true)
			{
		    	SoundManager.sharedDirector().PlayMenuClick();
		    	
		    	//Transition to ChooseLevelScene
		    	CCScene scene = ChooseLevelScene.scene();
		    	CCDirector.sharedDirector().replaceScene(scene);	
		    	
				setIsTouchEnabled(false);				
			}
		}
		
	    // Always reports the touch as handled, whether or not anything happened.
	    return true;
	}	
	
}
