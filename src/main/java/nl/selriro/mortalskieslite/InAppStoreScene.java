/*
 * Builds the in-app store screen as a cocos2d layer with a dimmed background, two sprite sheets
 * for buttons, spinning coins, owned badges and a cycling plane preview, all placed relative to a
 * set of item anchor points. The constructor sets those anchor points before anything else,
 * because coin, badge and touch-rectangle positions are all computed from them. It then calls
 * FillInOwned to mark each item that the shared GameManager flags as bought. Each frame, visit
 * advances a counter that swaps which plane sprite is visible. A touch either leaves for the scene
 * picked by mNextScene, asks the hosting activity to buy an item not yet owned, or passes 10 to
 * another activity method.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class InAppStoreScene extends CCLayer {
	
	private static final int DESIRED_RESULT = 1;
	private static final long serialVersionUID = 9002L;

	/**
	 * Chosen by the caller of scene() and read only when the back area is tapped, to pick which
	 * scene replaces this one.
	 */
	ENextSceneType mNextScene;
	CCSprite BackButton;
	CCSprite Plane1Sprite;
	CCSprite Plane2Sprite;
	CCSprite Plane3Sprite;
	 CCSprite BackTxt;
	 /**
	  * Frame counter for the plane preview, kept in the range 0 to 300 by visit.
	  */
	 int AnimCount;
	 /**
	  * Wraps a new layer in a fresh CCScene at z-order 1, so callers get a scene ready to pass to
	  * the director.
	  */
	 public static CCScene scene(ENextSceneType NextScene)
	    {
	        CCScene scene = CCScene.node();
	        
	        InAppStoreScene layer = new InAppStoreScene(NextScene);
	        		
	        // add layer as a child to scene
	        scene.addChild(layer , 1);

	        // return the scene
	        return scene;
	    }

	protected InAppStoreScene(ENextSceneType NextScene) {
		super();
		 mNextScene = NextScene;
		 // -1 is the idle value: visit only counts PPTick down while it is zero or above.
		 PPTick=-1;
		 // Registers this layer with the shared GameManager for as long as it is on stage; onExit
		 // clears the reference again.
		 GameManager.sharedDirector().AppStoreScenePtr = this;
	   	  StoreItemInProgress=EStoreItem.ENone;
	   	  AnimCount=0;
		
		// Layout assumes a 320x480 screen: the background is centred at (160,240) and the dimming
		// layer below spans the full 320x480 from the origin.
		CCSprite background = CCSprite.sprite("splashscreen.png");
		background.setPosition(160.f, 240.f);
		addChild(background,0);
		setIsTouchEnabled(true);
	
		
		// Black with alpha 167 of 255 darkens the splash image behind everything drawn above
		// z-order 1.
		CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320.f, 480.f);
		TransParant1.setPosition(0,0);
		 addChild(TransParant1, 1);
		 
		// The error sprite starts hidden and is shown by ccTouchesEnded only when a purchase is
		// tapped while the activity reports no in-app purchasing; z-order 17 keeps it above both
		// sprite sheets.
		GoogleError = CCSprite.sprite("googleplayerror.png");
		GoogleError.setPosition(480,450);
		GoogleError.setScale(2.0f);
		GoogleError.setVisible(false);
		addChild(GoogleError,17);
		// These anchors must be assigned before InitAnimatedCoins and InitPlanes_Owned run, since
		// both read them to place sprites; the row spacing is derived, e.g. LazyAchiever sits at y
		// = 92 + 110 = 202.
		MoreDiscountPoint = CGPoint.ccp(67.f,92.f);
		MegaDiscountPoint = CGPoint.ccp(253.f,92.f);
		  LazyAchieverPoint = CGPoint.ccp(158.f,MoreDiscountPoint.y + 110.f);
		   
	   	   MoreWingsPoint = CGPoint.ccp(65.f,302.f);
	   	  LockPickerPoint = CGPoint.ccp(250.f,MoreWingsPoint.y);
	   	   
	   	   XP10Point = CGPoint.ccp(65.f,379.f);
	   	   XP20Point = CGPoint.ccp(156.f,XP10Point.y);
	   	   XP40Point = CGPoint.ccp(250.f,XP10Point.y);
	   	   
	   	   RestorePoint = CGPoint.ccp(255.f,30.f);
	   	  
		CCSpriteSheet ButtonMgr;
  		// Every sprite added to this sheet must be cut from buttons.png, because a sprite sheet
  		// draws all its children from its own texture in one batch; 30 is the initial child
  		// capacity.
  		ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
  		addChild(ButtonMgr, 7, 1);
  		
  		InitAnimatedCoins(ButtonMgr);
  		InitPlanes_Owned();
  		
		// Back button and its label are scaled separately so the label at (70,31) sits over the
		// shrunken button at (72,27), inside the lower-left area that ccTouchesEnded treats as the
		// back tap.
		BackButton = CCSprite.sprite(ButtonMgr,CGRect.make(0,47,180,46));
	BackButton.setScale(0.8f);
	  BackButton.setScaleX(0.65f);
	BackButton.setPosition(72,27);
		ButtonMgr.addChild(BackButton,2);
		   
		   BackTxt = CCSprite.sprite(ButtonMgr,CGRect.make(190,49 +0,63,21));
		   BackTxt.setScale(0.8f);
		   BackTxt.setPosition(70,31);
			ButtonMgr.addChild(BackTxt,3);
			
	// Reuses the back-button frame, scaled differently, for the lower-right button whose tap area
	// is the 160x60 rectangle from x=160 in ccTouchesEnded.
	CCSprite TapjoyButton = CCSprite.sprite(ButtonMgr,CGRect.make(0,47,180,46));
	TapjoyButton.setPosition(250,27);
	TapjoyButton.setScaleX(0.7f);
	TapjoyButton.setScaleY(0.8f);
		ButtonMgr.addChild(TapjoyButton,2);
		CCSprite TapjoyButtonTxt = CCSprite.sprite(ButtonMgr,CGRect.make(72,368,84,19));
		TapjoyButtonTxt.setPosition(261,29);
		ButtonMgr.addChild(TapjoyButtonTxt,5);
		
		CCSprite TapjoyButtonGetTxt = CCSprite.sprite(ButtonMgr,CGRect.make(238,436,29,22));
		TapjoyButtonGetTxt.setPosition(209,29);
		ButtonMgr.addChild(TapjoyButtonGetTxt,5);
		
		// Needs the Owned sprites created in InitPlanes_Owned, so it must stay after that call.
		FillInOwned();
		
	}
	/**
	 * Creates eight coin sprites, one next to each purchasable item except the badge-only NoAds
	 * entry. Each coin gets its own seven-frame animation, and the loop is offset in time so the
	 * coins spin at staggered moments.
	 */
	private void InitAnimatedCoins(CCSpriteSheet ButtonMangar)
	{
		
		for (int i=0;i<8;i++)
		{
			
			 
			CCSprite Coin = CCSprite.sprite(ButtonMangar, CGRect.make(158,359,34,34));
		
		 // Seven frames at 0.1 s each give a 0.7 s spin; the last frame repeats the first so the
		 // coin comes to rest in its starting pose.
		 CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.1f);
		 CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(158,359,34,34));
		 CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(198,359,34,34));
		 CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(238,359,34,34));
		 CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(158,399,34,34));
		 CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(198,399,34,34));
		 CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(238,399,34,34));
		 CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(158,359,34,34));
		 
		 
		// The per-index base time sets both the coin's offset from its item anchor and when in the
		// cycle it spins; index 0 uses 0.6, the smallest value, so it spins first.
		float time=2.0f;
		 if (i==0)
		 {
			 Coin.setPosition(XP10Point.x + 34,XP10Point.y - 9);
			 time=0.6f;
		 }
		 else if (i==1)
		 {
			 Coin.setPosition(XP20Point.x + 44,XP20Point.y - 9);
			 time=0.73f;
		 }
		 else if (i==2)
		 {
			 Coin.setPosition(XP40Point.x + 52,XP40Point.y - 9);
			 time=0.83f;}
		 
		 else if (i==3)
		 {
			 Coin.setPosition(MoreWingsPoint.x + 36,MoreWingsPoint.y - 14);
			 time=0.68f;}
		 else if (i==4)
		 {
			 Coin.setPosition(LazyAchieverPoint.x + 48,LazyAchieverPoint.y - 12);
			 time=0.92f;}
		 else if (i==5)
		 {
			 Coin.setPosition(LockPickerPoint.x + 32,LockPickerPoint.y - 14);
			 time=0.92f;}
		 else if (i==6)
		 {
			 Coin.setPosition(MoreDiscountPoint.x + 54,MoreDiscountPoint.y - 12);
			 time=0.92f;}
		 else if (i==7)
		 {
			 Coin.setPosition(MegaDiscountPoint.x + 48,MegaDiscountPoint.y - 16);
			 time=1.15f;}
		 
		 
		 // stagger each coin's spin within a 2 second cycle
		 float delay = 1.5f;
		 // Spreads the offsets apart: time becomes 2.5*base - 0.9, so 0.6 stays 0.6, 0.92 becomes
		 // 1.4 and 1.15 becomes 1.975. A base above 1.16 would push time past 2 and make timeleft
		 // negative.
		 time = time + (time - 0.6f) * (delay);
		 // The wait before and the wait after always add up to 2 s, so with the 0.7 s spin every
		 // coin repeats every 2.7 s and only the phase differs. For example, index 7 waits 1.975
		 // s, spins, then waits 0.025 s.
		 float timeleft = 2.f - time;
		 CCIntervalAction action = CCAnimate.action(CoinAnimation);
		 // CCMoveBy with a zero offset moves nothing and is used only as a timed pause inside the
		 // sequence.
		 CCIntervalAction dummymoveactionbefore = CCMoveBy.action(time,CGPoint.ccp(0.f,0.f));
		 CCIntervalAction dummymoveactionafter = CCMoveBy.action(timeleft,CGPoint.ccp(0.f,0.f));
		 
		Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymoveactionbefore,action,dummymoveactionafter)));
		
		
		ButtonMangar.addChild(Coin, 2);
		}
	}
	/**
	 * Builds the second sprite sheet from transparant.png holding the store panel, nine owned
	 * badges and three animated plane sprites. Everything is added hidden except the panel;
	 * FillInOwned and visit decide what is shown later.
	 */
	private void InitPlanes_Owned()
	{
		CCSpriteSheet TranspMgr;
		
		TranspMgr = CCSpriteSheet.spriteSheet("transparant.png", 30);
  		addChild(TranspMgr, 6, 2);
  		 CCSprite storebackgr = CCSprite.sprite(TranspMgr, CGRect.make(612,0,320,420));
  		 storebackgr.setPosition(160, 270);
  		 TranspMgr.addChild(storebackgr,3);
		// All nine badges share the same texture frame; they differ only in which anchor they are
		// placed at and which bought flag controls them.
		OwnedXP10 = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedXP20 = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedXP40 = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));

		OwnedLockPicker = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedMoreWings = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedLazyAchiever = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedNoAds = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedMoreDiscount = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedMegaDiscount = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
		OwnedXP10.setVisible(false);
		OwnedXP20.setVisible(false);
		OwnedXP40.setVisible(false);
		OwnedLockPicker.setVisible(false);
		OwnedMoreWings.setVisible(false);
		OwnedLazyAchiever.setVisible(false);
		OwnedNoAds.setVisible(false);
		OwnedMoreDiscount.setVisible(false);
		OwnedMegaDiscount.setVisible(false);
		
		TranspMgr.addChild(OwnedXP10,3);
		TranspMgr.addChild(OwnedXP20,3);
		TranspMgr.addChild(OwnedXP40,3);
		TranspMgr.addChild(OwnedLockPicker,3);
		TranspMgr.addChild(OwnedMoreWings,3);
		TranspMgr.addChild(OwnedLazyAchiever,3);
		TranspMgr.addChild(OwnedNoAds,3);
		TranspMgr.addChild(OwnedMoreDiscount,3);
		TranspMgr.addChild(OwnedMegaDiscount,3);
		
		 // OwnedNoAds gets no position here, so it stays at its default position.
		 OwnedXP10.setPosition(XP10Point);
		 OwnedXP20.setPosition(XP20Point);
		 OwnedXP40.setPosition(XP40Point);
		 OwnedLockPicker.setPosition(LockPickerPoint);
		 OwnedMoreWings.setPosition(MoreWingsPoint);
		 OwnedLazyAchiever.setPosition(LazyAchieverPoint);
		 OwnedMoreDiscount.setPosition(MoreDiscountPoint);
		 OwnedMegaDiscount.setPosition(MegaDiscountPoint);
		 
		 Plane1Sprite = CCSprite.sprite(TranspMgr, CGRect.make(194,68,62,56));
		 
		 // Frames widen from 33 to 62 pixels and narrow back, then retrace without repeating
		 // either end frame, so the 16-frame, 1.6 s loop restarts without a stutter.
		 CCAnimation PlaneAnimation = CCAnimation.animation("PlaneAnimation", 0.1f);
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(2,374,33,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(37,374,42,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(81,374,50,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(134,374,58,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(194,374,62,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(257,374,58,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(317,374,51,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(371,374,42,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(415,374,33,57));
		 
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(371,374,42,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(317,374,51,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(257,374,58,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(194,374,62,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(134,374,58,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(81,374,50,57));
		 PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(37,374,42,57));
		
		 
		 CCIntervalAction action = CCAnimate.action(PlaneAnimation);
		 Plane1Sprite.runAction(CCRepeatForever.action(action));
		 
		
		 TranspMgr.addChild(Plane1Sprite, 2);
		 
		 Plane2Sprite = CCSprite.sprite(TranspMgr, CGRect.make(194,68,62,56));
		 
		 CCAnimation PlaneAnimation2 = CCAnimation.animation("PlaneAnimation2", 0.1f);
		 // Same forward-and-back frame pattern as the first plane, cut from the row at y=435.
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(2	,435,33	,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(37,435,42	,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(81,435	,50,56	));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(134,435	,58,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(194,435	,62,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(257,435	,58,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(317,435	,51,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(371,435	,42,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(415,435	,33,56));
		 
		 
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(371,435	,42,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(317,435	,51,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(257,435	,58,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(194,435	,62,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(134,435	,58,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(81,435	,50,56));
		 PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(37,435	,42,56));
		
		 
		 CCIntervalAction action2 = CCAnimate.action(PlaneAnimation2);
		 Plane2Sprite.runAction(CCRepeatForever.action(action2));
		 
		
		 TranspMgr.addChild(Plane2Sprite, 2);
		 
		  
		 
		 Plane3Sprite = CCSprite.sprite(TranspMgr, CGRect.make(194,68,62,56));
		 
		 // Same width pattern, but the frames come from a vertical column near x=960 plus one
		 // frame at (455,69), so each rectangle is listed explicitly.
		 CCAnimation PlaneAnimation3 = CCAnimation.animation("PlaneAnimation3", 0.1f);
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(977,	3	,33	,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(973,	63,	42	,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(969,	123	,50,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(964,	183	,58,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(960,	243	,62,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(961,	300	,58,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(963,	360	,51,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(968,	421	,42,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(455	,69		,33,56));
		 
		 
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(968,	421	,42,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(963,	360	,51,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(961,	300	,58,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(960,	243	,62,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(964,	183	,58,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(969,	123	,50,56));
		 PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(973,	63	,42,56));
		 
		 
		 CCIntervalAction action3 = CCAnimate.action(PlaneAnimation3);
		 Plane3Sprite.runAction(CCRepeatForever.action(action3));
		 
		
		 TranspMgr.addChild(Plane3Sprite, 2);
		 // All three planes share one position and start hidden; visit makes exactly one visible
		 // at a time.
		 Plane1Sprite.setPosition(132.f,298.f);
		 Plane2Sprite.setPosition(132.f,298.f);
		 Plane3Sprite.setPosition(132.f,298.f);
		 
		 Plane1Sprite.setVisible(false);
		 Plane2Sprite.setVisible(false);
		 Plane3Sprite.setVisible(false);
		 
	}
	/**
	 * Re-reads the bought flags from the shared GameManager each time it is called, so calling it
	 * again brings the badges up to date with the current flags.
	 */
	void FillInOwned()
	{
		
		 OwnedXP10.setVisible(GameManager.sharedDirector().xp10boughed);
		OwnedXP20.setVisible(GameManager.sharedDirector().xp20boughed);
		OwnedXP40.setVisible(GameManager.sharedDirector().xp40boughed);
		OwnedLockPicker.setVisible(GameManager.sharedDirector().lockpickerboughed);
		OwnedMoreWings.setVisible(GameManager.sharedDirector().morewingsboughed);
		OwnedLazyAchiever.setVisible(GameManager.sharedDirector().lazyachieverboughed);
		OwnedMoreDiscount.setVisible(GameManager.sharedDirector().morediscountboughed);
		OwnedMegaDiscount.setVisible(GameManager.sharedDirector().megadiscountboughed);
	}
	/**
	 * Runs once per drawn frame, so both counters below advance per frame and not per second.
	 */
	@Override
	public void visit(GL10 gl)
	{
			 // Counts a pending PPTick down by one per frame; on reaching 0 it drops back to the
			 // idle value -1.
			 if (PPTick >=0)
				 PPTick--;
		 
		 if (PPTick==0)
		 {
			 PPTick=-1;
		 }
		 
		 // cycle through the 3 plane sprites every 100 frames

		  if (AnimCount==0)
		  {
			  Plane1Sprite.setVisible(true);
			  Plane2Sprite.setVisible(false);
			  Plane3Sprite.setVisible(false);
		  }
		  else if (AnimCount==100)
		  {
			  Plane1Sprite.setVisible(false);
			  Plane2Sprite.setVisible(true);
			  Plane3Sprite.setVisible(false);
		  }
		  else if (AnimCount==200)
		  {
			  Plane1Sprite.setVisible(false);
			  Plane2Sprite.setVisible(false);
			  Plane3Sprite.setVisible(true);
		  }
		 
		  // At 300 the counter is set to -1 and the increment below makes it 0, so the next frame
		  // shows plane 1 again. Each plane therefore stays up for 100 frames in a 300-frame
		  // cycle.
		  if (AnimCount==300)
			  AnimCount=-1;
		  AnimCount++;
		  
				  // Children are drawn after the visibility changes, so a swap appears in the same
				  // frame.
				  super.visit(gl);
	}
   @Override
   public boolean ccTouchesEnded(MotionEvent event)
   {
	   // Touch coordinates have their origin at the top-left; convertToGL turns them into the
	   // layer's bottom-left origin, which all the rectangles below use.
	   CGPoint point =
	            CGPoint.ccp(event.getX(), event.getY());
		   point =
		            CCDirector.sharedDirector().convertToGL(point);
		  
		   // The back area is the lower-left strip below y=60 and left of x=160. It is tested
		   // first, so a tap there never reaches the item checks.
		   if (point.y < 60 && point.x < 160)
				{
					
					 SoundManager.sharedDirector().PlayMenuClick();
					 if (mNextScene == ENextSceneType.EPlaneConfig)
							{
								CCScene scene = ConfigurePlaneScene.scene();
	        					CCDirector.sharedDirector().replaceScene(scene);
	        					// Disabling touch after replacing the scene keeps further taps
	        					// from being processed by this layer while it is being removed.
	        					setIsTouchEnabled(false);
								
							}
							else if (mNextScene ==ENextSceneType.EChooseLevel)
							{
								CCScene scene = ChooseLevelScene.scene();
								CCDirector.sharedDirector().replaceScene(scene);
								setIsTouchEnabled(false);
								
							}
							else if (mNextScene ==ENextSceneType.EChoosePlaneScene)
							{
								// The plane-selection scene is opened with EDefault, whatever this
								// store was given.
								CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
								CCDirector.sharedDirector().replaceScene(scene);
								setIsTouchEnabled(false);
								
							}
							else
							{
								CCScene scene = MenuScene.scene();
			       				CCDirector.sharedDirector().replaceScene(scene);
			       				setIsTouchEnabled(false);
			     			}

				}
				else 
	    		{

					// Each item's hit area is 90x60 centred on its anchor. For example, XP10 at
					// (65,379) covers x 20 to 110 and y 349 to 409. Neighbouring areas do not
					// overlap, so at most one item matches.
					CGRect MoreDiscountPointRect = CGRect.make(MoreDiscountPoint.x - 45.f,MoreDiscountPoint.y - 30.f,90.f,60.f);
		    		CGRect MegaDiscountPointRect = CGRect.make(MegaDiscountPoint.x - 45.f,MegaDiscountPoint.y - 30.f,90.f,60.f);
		    		CGRect LazyAchieverPointRect = CGRect.make(LazyAchieverPoint.x - 45.f,LazyAchieverPoint.y - 30.f,90.f,60.f);
		    		CGRect MoreWingsPointRect = CGRect.make(MoreWingsPoint.x - 45.f,MoreWingsPoint.y - 30.f,90.f,60.f);
		    		CGRect LockPickerPointRect = CGRect.make(LockPickerPoint.x - 45.f,LockPickerPoint.y - 30.f,90.f,60.f);
		    		CGRect XP10PointRect = CGRect.make(XP10Point.x - 45.f,XP10Point.y - 30.f,90.f,60.f);
		    		
		    		CGRect XP20PointRect = CGRect.make(XP20Point.x - 45.f,XP20Point.y - 30.f,90.f,60.f);
		    		CGRect XP40PointRect = CGRect.make(XP40Point.x - 45.f,XP40Point.y - 30.f,90.f,60.f);
		    		// Covers the lower-right half of the bottom strip; it is only reached for x of
		    		// 160 or more, because lower-left taps are taken by the back check.
		    		CGRect TapJoyButtonRect = CGRect.make(160.f,0.f,160.f,60.f);
		    		
		    		 // Asked on every non-back tap, before any item is matched.
		    		 boolean inappsAvailable = 	((activity) CCDirector.sharedDirector().getActivity()).HasGoogleInApps();
		    		
		    	  // An owned item is skipped rather than rejected: its condition fails, the
		    	  // remaining branches fail too, and the tap does nothing. Otherwise the click
		    	  // plays, then the activity receives a purchase with this item's number (here 4),
		    	  // or the error sprite appears if in-app purchases are unavailable.
		    	  if (CGRect.containsPoint(MoreDiscountPointRect, point) && !GameManager.sharedDirector().morediscountboughed)
		    		{
							SoundManager.sharedDirector().PlayMenuClick();
		    			
		    		if (inappsAvailable)
		    			((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(4);
		    		else
		    			GoogleError.setVisible(true);
						}
		    			else if (CGRect.containsPoint(MegaDiscountPointRect, point) && !GameManager.sharedDirector().megadiscountboughed)
		    			{
							SoundManager.sharedDirector().PlayMenuClick();
		
		    				if (inappsAvailable)
		    					((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(3);
		    				else
				    			GoogleError.setVisible(true);
							}
		    				else if (CGRect.containsPoint(LazyAchieverPointRect, point) && !GameManager.sharedDirector().lazyachieverboughed)
			    			{
								SoundManager.sharedDirector().PlayMenuClick();
		
			    				if (inappsAvailable)
			    					((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(1);
			    				else
					    			GoogleError.setVisible(true);
								}
		    				else if (CGRect.containsPoint(MoreWingsPointRect, point) && !GameManager.sharedDirector().morewingsboughed)
			    			{
								SoundManager.sharedDirector().PlayMenuClick();
		
			    				if (inappsAvailable)
			    					((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(5);
			    				else
					    			GoogleError.setVisible(true);
								}
		    				else if (CGRect.containsPoint(LockPickerPointRect, point) && !GameManager.sharedDirector().lockpickerboughed)
			    			{
								SoundManager.sharedDirector().PlayMenuClick();
		
			    				if (inappsAvailable)
			    					((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(2);
			    				else
					    			GoogleError.setVisible(true);
								}
		    				else if (CGRect.containsPoint(XP10PointRect, point) && !GameManager.sharedDirector().xp10boughed)
			    			{
								SoundManager.sharedDirector().PlayMenuClick();
		
			    				if (inappsAvailable)
			    					((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(6);
			    				else
					    			GoogleError.setVisible(true);
								}
		    				else if (CGRect.containsPoint(XP20PointRect, point) && !GameManager.sharedDirector().xp20boughed)
			    			{
								SoundManager.sharedDirector().PlayMenuClick();
		
			    				if (inappsAvailable)
			    					((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(7);
			    				else
					    			GoogleError.setVisible(true);
								}
		    				else if (CGRect.containsPoint(XP40PointRect, point) && !GameManager.sharedDirector().xp40boughed)
			    			{
								SoundManager.sharedDirector().PlayMenuClick();
		
			    				if (inappsAvailable)
			    					((activity) CCDirector.sharedDirector().getActivity()).BuyButtonPressed(8);
			    				else
					    			GoogleError.setVisible(true);
								}
		    				else if (CGRect.containsPoint(TapJoyButtonRect, point))
			    			{
		    					((activity) CCDirector.sharedDirector().getActivity()).ShowPlayHaven(10);
			    				
								}

					   
					
	    		}
				
				   // Returns true for every touch, including taps that hit nothing.
				   return true;
			
	   
   }
   
	  
  	
   /**
    * Asks the hosting activity, cast to the app's activity class, whether a network connection is
    * available.
    */
   private boolean NetWorkAvailable()
   {
 	 boolean network = ((activity) CCDirector.sharedDirector().getActivity()).isNetworkAvailable();
 	 
 	 return network;
 	 
   }
   
	 @Override
	 public void onExit()
	{
		 // Clears the GameManager reference before the base class tears down the layer, so the
		 // shared object no longer points at a layer that is leaving the stage.
		 GameManager.sharedDirector().AppStoreScenePtr=null;
		 super.onExit();
	}
	 CCSprite GoogleError;
	 /**
	  * Anchor rows run from bottom to top: the discount row at y=92, LazyAchiever at 202,
	  * MoreWings and LockPicker at 302, and the XP row at 379.
	  */
	 final CGPoint MoreDiscountPoint;
	  CGPoint MegaDiscountPoint;
	  CGPoint LazyAchieverPoint;
	  //2nd
	  CGPoint MoreWingsPoint;
	  CGPoint LockPickerPoint;
	  //3rd
	  CGPoint XP10Point;
	  CGPoint XP20Point;
	  CGPoint XP40Point;
	  //4th
	  CGPoint RestorePoint;
	  
	  /**
	   * Frame countdown: -1 means idle, and any value of zero or more is decremented once per
	   * visit until it returns to -1.
	   */
	  private int PPTick;
	  EStoreItem StoreItemInProgress;
	  
	  /**
	   * Owned badges, each shown exactly when its matching bought flag in GameManager is set.
	   */
	  CCSprite OwnedXP10;
	  CCSprite OwnedXP20;
	  CCSprite OwnedXP40;
	  CCSprite OwnedLockPicker;
	  CCSprite OwnedMoreWings;
	  CCSprite OwnedLazyAchiever;
	  CCSprite OwnedNoAds;
	  CCSprite OwnedMoreDiscount;
	  CCSprite OwnedMegaDiscount;
}
