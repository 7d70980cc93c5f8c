/*
 * Builds a mission briefing screen: a background, pulsing Continue and Configure buttons, a
 * translucent panel, and the mission number and title chosen by the current level. The button
 * sprite sheet (tag 1) and the configure label (tag 99) are tagged at build time so that visit can
 * find them again each frame. While bought XP is still uninvested, visit flashes that label red
 * and white. When a touch is released, the screen either opens the plane configuration or starts
 * the game.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class LevelInfoScene extends CCLayer{
	
		
	protected LevelInfoScene() {
		setIsTouchEnabled(true);
		
			
		CCSprite BkGround = CCSprite.sprite("splashscreen.png");	
		BkGround.setPosition(160, 240.0f);	
		this.addChild(BkGround,0);
		
		// Read once here and not refreshed in this class; visit subtracts the live invested total
		// from it every frame.
		TotalPlusBoughedXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();
		
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png",30); 
		// Tag 1 lets visit fetch the sheet with getChild(1); z 5 draws the buttons above the
		// background (z 0) and the panel layers (z 2).
		this.addChild(ButtonMgr,5, 1);
		
		// Uses the same sheet frame as the Configure button; scaleX 0.65 narrows the 180 px frame
		// to about 117 px.
		CCSprite ContinueButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ContinueButton.setScaleX(0.65f);
		ContinueButton.setPosition( 72.0f , 37.0f );
		ButtonMgr.addChild(ContinueButton,2);
		
		CCSprite ContinueTxt = CCSprite.sprite(ButtonMgr, CGRect.make(9,350,99,18));					
		ContinueTxt.setScale(0.8f);			
		ContinueTxt.setPosition( 70.0f , 38.0f );
		ButtonMgr.addChild(ContinueTxt,3);
		
		// make a scaling action and add it and its inverse to a sequence
		CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f, 0.97f);			
		// Shrinks to 97% over 0.5 s and then reverses back to the original size, so each 1 s cycle
		// ends where it began and repeating it causes no drift.
		CCSequence Act1 = CCSequence.actions( ActionScaleMin, ActionScaleMin.reverse() );	
		// Each sprite gets its own copy because a running action is bound to a single target node.
		CCSequence Act2 = Act1.copy();
		ContinueButton.runAction(CCRepeatForever.action(Act1));
		ContinueTxt.runAction(CCRepeatForever.action(Act2));									
		
		//Continue button added
		
		//Configuretion Button
		CCSprite ConfigureButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ConfigureButton.setScaleX(0.65f);
		ConfigureButton.setPosition( 248.0f, 37.0f );
		ButtonMgr.addChild(ConfigureButton,2);
		
		CCSprite ConfigureTxt = CCSprite.sprite(ButtonMgr, CGRect.make(173,322,112,35));
		ConfigureTxt.setScale(0.8f);	
		ConfigureTxt.setPosition( 246.0f, 39.0f );
		// Tag 99 is the key visit uses to find this label for the colour flashing.
		ButtonMgr.addChild(ConfigureTxt,3,99);
		
		CCSequence Act12 = Act1.copy();
		CCSequence Act22 = Act1.copy();
		ConfigureButton.runAction(CCRepeatForever.action(Act12));
		ConfigureTxt.runAction(CCRepeatForever.action(Act22));
		
		
		
		AddInfo(ButtonMgr);
	}	

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		LevelInfoScene layer = new LevelInfoScene();
		
		// add layer as a child to scene
		scene.addChild(layer);
		// return the scene
		return scene;
	}
	
	/**
	 * Frame counter for the flashing; whiteshown holds the label's current colour.
	 */
	int count = 0;	
	boolean whiteshown;
	int TotalPlusBoughedXP;
	@Override
	public void visit(GL10 gl)
	{
		
		// Sum of the four XP allotments as currently stored in the game manager.
		int TotalInvested = GameManager.sharedDirector().XPSpeed+GameManager.sharedDirector().XPBonusTime+
		GameManager.sharedDirector().XPBullitStrength+GameManager.sharedDirector().XPArmor;
		
		
		
		int XPleftToInvest = TotalPlusBoughedXP - TotalInvested;
		
		// while there is xp left to invest, flash the configure text
		// between red and white.
		if(XPleftToInvest>0 && TotalInvested<80)
		{
			count++;			
			// The colour toggles every 7th frame, so each colour stays on screen for 7 frames.
			if(count==7)
			{
				CCSpriteSheet ButtonMgr = (CCSpriteSheet)this.getChild(1);
				if(ButtonMgr!=null)
				{
					CCSprite ConfigureTxt = (CCSprite) ButtonMgr.getChild(99);
					if(ConfigureTxt!=null)
					{
						// whiteshown starts false, so the first toggle turns the label white.
						if(whiteshown)
						{
							 ConfigureTxt.setColor(ccColor3B.ccRED);
							 whiteshown = false;
						}
						else
						{
							 ConfigureTxt.setColor(ccColor3B.ccWHITE);
							 whiteshown = true;
	
						}
						count =0;
					
					}
				}
			
			}		
		}
		
		// Drawing happens after the colour change, so the new colour shows in this same frame.
		super.visit(gl); 
	}


	private void AddInfo(CCSpriteSheet ButtonMgr) 
	{
		// Ten black layers at alpha 39, each 2 px larger and 1 px further down-left, so the shade
		// builds toward the middle; i=0 is 258x240 at (31,120), i=9 is 276x258 at (22,111), and
		// both are centred on (160,240).
		for(int i=0; i<10;i++)
		{
			CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 39),258+i*2,240+i*2);
			TransParant1.setPosition(31-i,120-i);		
			this.addChild(TransParant1,2);
		}
		
		// Both rects start empty and are filled by the level branch; any level outside 1–6 gets
		// the final default frames.
		CGRect MissionNrRect = CGRect.make(0, 0, 0, 0);
		CGRect MissionTitleRect = CGRect.make(0, 0, 0, 0);
		
		
		if(GameManager.sharedDirector().Level == 1)
		{
			MissionNrRect.set(2, 387, 66, 15);
			MissionTitleRect.set(304, 75, 187, 67);			
		}
		else if(GameManager.sharedDirector().Level == 2)
		{
			MissionNrRect.set(70, 387, 66, 15);
			MissionTitleRect.set(299, 147, 198, 67);
		}
		else if(GameManager.sharedDirector().Level == 3)
		{
			MissionNrRect.set(2, 401, 66, 15);
			MissionTitleRect.set(283, 3, 229, 67);
		}
		else if(GameManager.sharedDirector().Level == 4)
		{
			MissionTitleRect.set(288, 291, 220, 67);
			MissionNrRect.set(70, 401, 66, 15);
			
			// Level 4 also shows two help images at z 8, above the panel.
			CCSprite Sprite1 = CCSprite.sprite("bomber1help.png"); 
			CCSprite Sprite2 = CCSprite.sprite("bomber2help.png"); 
			Sprite1.setPosition(125,195);
			Sprite2.setPosition(211,195);
			
			addChild(Sprite1,8);
			addChild(Sprite2,8);
		}
		else if(GameManager.sharedDirector().Level == 5)
		{
			MissionTitleRect.set(291, 363, 212, 67);
			MissionNrRect.set(2,415, 66, 15);			
		}
		else if(GameManager.sharedDirector().Level == 6)
		{
			MissionTitleRect.set(285, 435, 225, 67);
			MissionNrRect.set(70,415, 66, 15);			
		}
		else
		{			
			MissionNrRect.set(2,336, 95, 15);
			MissionTitleRect.set(303, 219, 190, 67);
		}
		
		// Both frames come from the button sheet and are centred at x 160, with the number placed
		// 60 px above the title.
		CCSprite SpriteMissionNr = CCSprite.sprite(ButtonMgr, MissionNrRect);
		CCSprite SpriteMission = CCSprite.sprite(ButtonMgr, MissionTitleRect);			
		SpriteMission.setPosition( 160,270);				 
		SpriteMissionNr.setPosition( 160,330);
		ButtonMgr.addChild(SpriteMissionNr,8);
		ButtonMgr.addChild(SpriteMission,8);
		
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{		
		// Pressing does nothing; the choice is made when the touch ends.
		return true;
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		// A touch in the lower right area opens the configure screen,
		// anywhere else starts the game.
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		// Converts Android's top-left origin to GL's bottom-left, so a small y means the bottom of
		// the screen.
		point =  CCDirector.sharedDirector().convertToGL(point);
		
		CCScene scene;
		// Example: a tap at GL (248,37) on the Configure button opens configuration, while a tap
		// at (72,37) on Continue starts the game.
		if( point.y <150 && point.x > 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();							
			 scene = ConfigurePlaneScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);	
			// Turning touch off keeps further touches on this outgoing layer from starting a
			// second transition.
			this.setIsTouchEnabled(false);
		}
		else
		{
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitGame();
			GameManager.sharedDirector().TotalLevelsPlayed++;
			// One extra LevelXP point is granted at 50, 100, 150 and 200 levels played, so at most
			// four are granted in total.
			if(GameManager.sharedDirector().TotalLevelsPlayed==50 || 
					GameManager.sharedDirector().TotalLevelsPlayed==100 ||
					GameManager.sharedDirector().TotalLevelsPlayed==150 ||
					GameManager.sharedDirector().TotalLevelsPlayed==200)
			{
				GameManager.sharedDirector().LevelXP++;
			}
			GameManager.sharedDirector().LevelsPlayedSinceLastReviewDenied++;
			scene = GameScene.scene();					
			
			// The game layer is looked up under tag 9954 and initialised before the scene replaces
			// this one.
			GameScene GSLayer = (GameScene) scene.getChild(9954);
			GSLayer.InitGameScene();
		
			CCDirector.sharedDirector().replaceScene(scene);	
			this.setIsTouchEnabled(false);
		}
		return true;
		
		
	}
}
