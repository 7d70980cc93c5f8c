/*
 * Builds and drives a level-picker screen with seven mission rows, a back button and, while levels
 * are still locked, a store button. The constructor lays everything out once from one sprite
 * sheet, using progress and purchase flags read from the shared GameManager. The touch handlers
 * map the touch's vertical position to a row band and move one highlight sprite to that row. When
 * the touch ends on an unlocked row, the handler sets the level, starts a new game and switches
 * scenes. The seventh row unlocks through a web page visit instead of by progress, and that visit
 * is only opened when a network check passes.
 */
package nl.selriro.mortalskieslite;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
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

public class ChooseLevelScene extends CCLayer 
{

	/**
	 * Wraps a new layer in its own scene so a caller can hand the result straight to
	 * CCDirector.replaceScene, as the back and store paths here do for other screens.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ChooseLevelScene();
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * One highlight sprite shared by all seven rows; the touch handlers move it to the touched
	 * row's y instead of creating one per row.
	 */
	CCSprite SelectedButton;
	
	/**
	 * These four sprites are fields rather than locals because ccTouchesEnded and
	 * FaceBookTimerElapsed show or hide them after construction.
	 */
	CCSprite FBLockButton;
	CCSprite FBIcon;
	CCSprite FBLikeText;
	CCSprite FBNoNetworkButton;
	
	/**
	 * True when any one of three purchase flags is set; every lock test in this class ORs with it,
	 * so a single purchase unlocks all seven rows and hides the store button.
	 */
	boolean LockPickerEnabled;
	
	protected ChooseLevelScene()
	{
		// Without this the layer gets none of the ccTouches callbacks below.
		this.setIsTouchEnabled(true);
		
		CCSprite BkGround = CCSprite.sprite("splashscreen.png");
		BkGround.setPosition(160, 240);
		addChild(BkGround,0);
		
	
		
		// Starts hidden at z 10 over the centre; ccTouchesEnded shows it when the network check
		// fails and hides it again on the next touch end.
		FBNoNetworkButton = CCSprite.sprite("fbnonetwork.png");
		FBNoNetworkButton.setPosition(160,240);
		addChild(FBNoNetworkButton,10);
		FBNoNetworkButton.setVisible(false);
		
		
		LockPickerEnabled = GameManager.sharedDirector().lockpickerboughed || GameManager.sharedDirector().morediscountboughed  || GameManager.sharedDirector().megadiscountboughed;
		
		// A CCSpriteSheet draws its children from its own texture, so only regions of buttons.png
		// are added to it; sprites from other image files, such as the icon and like text, go on
		// the layer directly.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		addChild(ButtonMgr,5,1);
		
		
		//Lock buttons that aren't available
		
		FBLockButton = CCSprite.sprite(ButtonMgr,CGRect.make(235, 254, 49, 54));
		// Built here but placed only at the end of the constructor, once Button7's position
		// exists; it stays hidden when the seventh row is already open.
		FBLockButton.setScale(0.75f);
		ButtonMgr.addChild(FBLockButton,10);						
		
		FBIcon = CCSprite.sprite("fbicon50.png");
		FBIcon.setScale(0.6f);
		addChild(FBIcon,10);
		
		FBLikeText = CCSprite.sprite("fbclicklike.png");					
		addChild(FBLikeText,10);	
	
		FBLockButton.setVisible(false);
		FBIcon.setVisible(false);
		FBLikeText.setVisible(false);
		
		// The store button shows only while fewer than 5 levels are finished and nothing is
		// bought; ccTouchesEnded repeats this exact test, so the bottom-right area does nothing
		// once the button is gone.
		if(GameManager.sharedDirector().LevelFinished < 5 && LockPickerEnabled == false)
		{
			//Show StoreButton
			CCSprite StoreButton = CCSprite.sprite(ButtonMgr,CGRect.make(0, 47, 180, 46));
			StoreButton.setPosition(250,32);
			StoreButton.setScale(0.9f);
			StoreButton.setScaleX(0.7f);
			ButtonMgr.addChild(StoreButton,2);
			
			CCSprite ButtonStoreTxt = CCSprite.sprite(ButtonMgr,CGRect.make(134, 298, 100, 22));
			ButtonStoreTxt.setPosition(250,29);
			ButtonMgr.addChild(ButtonStoreTxt,5);
			
			CCSprite ButtonunlockavailableTxt = CCSprite.sprite(ButtonMgr,CGRect.make(0, 371, 72, 13));
			ButtonunlockavailableTxt.setPosition(237,42);
			ButtonMgr.addChild(ButtonunlockavailableTxt,6);
			
			CCSprite Coin = CCSprite.sprite(ButtonMgr,CGRect.make(158, 359, 34, 34));
			
			// Seven frames at 0.08 s each make one 0.56 s spin that ends on its first frame, so
			// the coin comes to rest looking as it started.
			CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.08f);
			CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(198, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(238, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(198, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(238, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158, 359, 34, 34));

			
			Coin.setScale(0.6f);
			
			
			CCIntervalAction coinAction = CCAnimate.action(CoinAnimation);
			
			// A zero-distance move works only as a 2 s pause; in the repeating sequence the coin
			// waits 2 s, spins for 0.56 s, and repeats about every 2.56 s.
			CCIntervalAction dummymove = CCMoveBy.action(2.0f, CGPoint.make(0, 0));
			
			Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymove,coinAction)));
			
			ButtonMgr.addChild(Coin,6);
			Coin.setPosition(ButtonStoreTxt.getPosition().x+37,ButtonStoreTxt.getPosition().y);
			
			CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f, 1.03f);
			
			// Scaling by 1.03 over 0.5 s and then reversing returns the button to its start size,
			// so the endless repeat pulses without growing.
			CCSequence Act1 = CCSequence.actions(ActionScaleMin,ActionScaleMin.reverse());
			
			StoreButton.runAction(CCRepeatForever.action(Act1));
		}
		
		
		// The seven row buttons sit 50 points apart, at y = 390, 340, 290, 240, 190, 140 and 90.
		// The touch handlers' bands, such as 365 to 415 for the first row, are centred on these
		// values, so moving a button means changing its band too.
		CCSprite Button1 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+1, 180, 46));
		Button1.setPosition(163,390);
		ButtonMgr.addChild(Button1,2);
		Button1.setScaleX(1.2f);
		Button1.setScaleY(1.1f);
		
		CCSprite Button2 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+1, 180, 46));
		Button2.setPosition(163,340);
		ButtonMgr.addChild(Button2,2);
		Button2.setScaleX(1.2f);
		Button2.setScaleY(1.1f);
		
		
		CCSprite Button3 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+1, 180, 46));
		Button3.setPosition(163,290);
		ButtonMgr.addChild(Button3,2);
		Button3.setScaleX(1.2f);
		Button3.setScaleY(1.1f);
		
		
		CCSprite Button4 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+1, 180, 46));
		Button4.setPosition(163,240);
		ButtonMgr.addChild(Button4,2);
		Button4.setScaleX(1.2f);
		Button4.setScaleY(1.1f);
		
		
		CCSprite Button5 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+1, 180, 46));
		Button5.setPosition(163,190);
		ButtonMgr.addChild(Button5,2);
		Button5.setScaleX(1.2f);
		Button5.setScaleY(1.1f);
		
		
		CCSprite Button6 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+1, 180, 46));
		Button6.setPosition(163,140);
		ButtonMgr.addChild(Button6,2);
		Button6.setScaleX(1.2f);
		Button6.setScaleY(1.1f);
		
		
		
		CCSprite Button7 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+1, 180, 46));
		Button7.setPosition(163,90);
		ButtonMgr.addChild(Button7,2);
		Button7.setScaleX(1.2f);
		Button7.setScaleY(1.1f);
		
		//SelectedButton
		SelectedButton = CCSprite.sprite(ButtonMgr,CGRect.make(0, 46+48, 180, 46));
		SelectedButton.setPosition(163,Button6.getPosition().y);
		ButtonMgr.addChild(SelectedButton,3);
		SelectedButton.setScaleX(1.2f);
		SelectedButton.setScaleY(1.1f);
		SelectedButton.setVisible(false);
		
		
		
		
		
		
		//MissionNR and Mission Title
		
		int y = 393;
		
		// Runs i from 1 to 7; the final else catches only i == 7, whose number region is wider
		// than the others.
		for (int i = 1; i < 8; i++) 
		{
			CGRect MissionNrRect = CGRect.make(0, 0, 0, 0);
			CGRect MissionTitleRect = CGRect.make(0, 0, 0, 0);
			
			if(i == 1)
			{
				MissionNrRect.set(2, 387, 66, 15);
				MissionTitleRect.set(304,75,187,18);
			}
			else if(i == 2)
			{
				MissionNrRect.set(70, 387, 66, 15);
				MissionTitleRect.set(299,147,198,18);
			}
			else if(i == 3)
			{
				MissionNrRect.set(2, 401, 66, 15);
				MissionTitleRect.set(283,3,229,18);
			}
			else if(i == 4)
			{
				MissionTitleRect.set(288, 291, 220, 18);
				MissionNrRect.set(70, 401, 66, 15);
			}		
			else if(i == 5)
			{
				MissionTitleRect.set(314, 363, 167, 18);
				MissionNrRect.set(2, 415, 66, 15);
			}	
			else if(i == 6)
			{
				MissionTitleRect.set(285, 435, 225, 18);
				MissionNrRect.set(70, 415, 66, 15);
			}	
			else
			{
				MissionNrRect.set(2, 336, 95, 15);
				MissionTitleRect.set(303,219, 190, 18);
			}
			
			CCSprite SpriteMissionNr = CCSprite.sprite(ButtonMgr,MissionNrRect);
			CCSprite SpriteMission = CCSprite.sprite(ButtonMgr,MissionTitleRect);
			
			SpriteMissionNr.setPosition(160,y+9);
			SpriteMission.setPosition(160,y-5);
			
			if(i == 7)
			{
				// While the seventh row is locked, its labels shift 40 points left and the title
				// is narrowed, leaving room for the icon and text placed at x 194 to 227.
				if(GameManager.sharedDirector().FaceBookPressed == false && LockPickerEnabled == false)
				{
					SpriteMissionNr.setPosition(120,y+9);
					SpriteMission.setPosition(120,y-5);
					SpriteMissionNr.setScaleX(1.0f);
					SpriteMission.setScaleX(0.75f);
				}
			}
			
			ButtonMgr.addChild(SpriteMissionNr,8);
			ButtonMgr.addChild(SpriteMission,8);
			
			y -= 50;
		}
		
		
		
		
		
		// The back button uses the same sheet region as the store button with a slightly narrower
		// x scale, and sits in the left half of the bottom strip that ccTouchesEnded tests with x
		// < 160.
		CCSprite BackButton = CCSprite.sprite(ButtonMgr,CGRect.make(0, 47, 180, 46));
		BackButton.setScale(0.9f);
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72,32);
		ButtonMgr.addChild(BackButton,2);
		
		CCSprite BackTxt = CCSprite.sprite(ButtonMgr,CGRect.make(190,49,63,21));
		BackTxt.setScale(0.8f);
		BackTxt.setPosition(72,35);
		ButtonMgr.addChild(BackTxt,3);
		
		
		//Lock buttons that aren't available
		if(GameManager.sharedDirector().LevelFinished < 1 && LockPickerEnabled == false)
		{
			CCSprite LockButton = CCSprite.sprite(ButtonMgr,CGRect.make(235, 254, 49, 54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(265,Button2.getPosition().y);
			ButtonMgr.addChild(LockButton,10);
		}
		if(GameManager.sharedDirector().LevelFinished < 2 && LockPickerEnabled == false)
		{
			CCSprite LockButton = CCSprite.sprite(ButtonMgr,CGRect.make(235, 254, 49, 54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(265,Button3.getPosition().y);
			ButtonMgr.addChild(LockButton,10);
		}
		if(GameManager.sharedDirector().LevelFinished < 3 && LockPickerEnabled == false)
		{
			CCSprite LockButton = CCSprite.sprite(ButtonMgr,CGRect.make(235, 254, 49, 54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(265,Button4.getPosition().y);
			ButtonMgr.addChild(LockButton,10);
		}
		if(GameManager.sharedDirector().LevelFinished < 4 && LockPickerEnabled == false)
		{
			CCSprite LockButton = CCSprite.sprite(ButtonMgr,CGRect.make(235, 254, 49, 54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(265,Button5.getPosition().y);
			ButtonMgr.addChild(LockButton,10);
		}
		if(GameManager.sharedDirector().LevelFinished < 5 && LockPickerEnabled == false)
		{
			CCSprite LockButton = CCSprite.sprite(ButtonMgr,CGRect.make(235, 254, 49, 54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(265,Button6.getPosition().y);
			ButtonMgr.addChild(LockButton,10);
		}
		
		// Row 7 depends on FaceBookPressed instead of LevelFinished. The three FB sprites are
		// shown together and placed here, because they were created before Button7 existed.
		if(GameManager.sharedDirector().FaceBookPressed == false && LockPickerEnabled == false)
		{
			FBLockButton.setVisible(true);
			FBIcon.setVisible(true);
			FBLikeText.setVisible(true);
			
			FBLockButton.setPosition(265,Button7.getPosition().y);
			
			FBIcon.setPosition(194,94);
			FBLikeText.setPosition(227,93);
		}
		else
		{
			FBLockButton.setVisible(false);
			FBIcon.setVisible(false);
			FBLikeText.setVisible(false);
		}
		
	}
	
	
	/**
	 * Only moves the highlight and starts nothing. Exact band edges such as y = 365 fall in no
	 * band, so they leave the highlight where it was.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent motionEvent)
	{
		CGPoint touchpoint = CGPoint.ccp(motionEvent.getX(),motionEvent.getY());
		// Turns Android's top-left touch coordinates into cocos2d's bottom-left ones, so the y
		// bands can be compared with the sprite positions set in the constructor.
		touchpoint = CCDirector.sharedDirector().convertToGL(touchpoint);
		
		// The bands don't overlap, so at most one branch fires, even though this first test stands
		// apart from the else-if chain.
		if(touchpoint.y > 365 && touchpoint.y < 415)
		{
			if(GameManager.sharedDirector().LevelFinished >= 0 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,390);
				SelectedButton.setVisible(true);
			}
		}
		if(touchpoint.y > 315 && touchpoint.y < 365)
		{
			if(GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,340);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 265 && touchpoint.y < 315)
		{
			if(GameManager.sharedDirector().LevelFinished >= 2 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,290);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 215 && touchpoint.y < 265)
		{
			if(GameManager.sharedDirector().LevelFinished >= 3 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,240);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 165 && touchpoint.y < 215)
		{
			if(GameManager.sharedDirector().LevelFinished >= 4 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,190);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 115 && touchpoint.y < 165)
		{
			if(GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,140);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 65 && touchpoint.y < 115)
		{
			SelectedButton.setPosition(163,90);
			SelectedButton.setVisible(true);
		}
		
	
		return true;
	}
	
	/**
	 * Repeats the band logic of ccTouchesBegan so the highlight follows the finger while it drags
	 * across rows.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent motionEvent)
	{
		CGPoint touchpoint = CGPoint.ccp(motionEvent.getX(),motionEvent.getY());
		touchpoint = CCDirector.sharedDirector().convertToGL(touchpoint);
		
		if(touchpoint.y > 365 && touchpoint.y < 415)
		{
			if(GameManager.sharedDirector().LevelFinished >= 0 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,390);
				SelectedButton.setVisible(true);
			}
		}
		if(touchpoint.y > 315 && touchpoint.y < 365)
		{
			if(GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,340);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 265 && touchpoint.y < 315)
		{
			if(GameManager.sharedDirector().LevelFinished >= 2 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,290);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 215 && touchpoint.y < 265)
		{
			if(GameManager.sharedDirector().LevelFinished >= 3 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,240);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 165 && touchpoint.y < 215)
		{
			if(GameManager.sharedDirector().LevelFinished >= 4 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,190);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 115 && touchpoint.y < 165)
		{
			if(GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,140);
				SelectedButton.setVisible(true);
			}
		}
		else if(touchpoint.y > 65 && touchpoint.y < 115)
		{
			SelectedButton.setPosition(163,90);
			SelectedButton.setVisible(true);
		}
		
	
		return true;
	}
	
	/**
	 * Called by name through CCCallFunc three seconds after the page is opened, and hides the row
	 * 7 lock, icon and text. Renaming this method breaks that call, because the action looks it up
	 * by the string "FaceBookTimerElapsed".
	 */
	public void FaceBookTimerElapsed()
	{
		FBLockButton.setVisible(false);
		FBIcon.setVisible(false);
		FBLikeText.setVisible(false);
	}
	
	
	@Override
	public boolean ccTouchesEnded(MotionEvent motionEvent)
	{
		CGPoint touchpoint = CGPoint.ccp(motionEvent.getX(),motionEvent.getY());
		touchpoint = CCDirector.sharedDirector().convertToGL(touchpoint);
		
		// Any touch end dismisses the no-network message before the new touch is handled.
		FBNoNetworkButton.setVisible(false);
		
		//Back Button
		if(touchpoint.y < 62 && touchpoint.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			
			CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene);
			// Touch is turned off after the scene switch, so more touches during the switch can't
			// start a second action.
			this.setIsTouchEnabled(false);
		}
		//Store Button
		else if(touchpoint.y < 62 && touchpoint.x >= 160 && GameManager.sharedDirector().LevelFinished < 5 && LockPickerEnabled == false)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene scene = InAppStoreScene.scene(ENextSceneType.EChooseLevel);
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		else if(touchpoint.y > 365 && touchpoint.y < 415)
		{
			if(GameManager.sharedDirector().LevelFinished >= 0 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,390);
				SelectedButton.setVisible(true);
				
				// For example, a release at y 300 lands in the 265 to 315 band, the third row.
				// That row opens only when LevelFinished >= 2 or a purchase is active, and then
				// Level becomes 3 before InitNewGame and the switch to LevelInfoScene.
				GameManager.sharedDirector().Level = 1;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				this.setIsTouchEnabled(false);
				
			}
		}
		else if(touchpoint.y > 315 && touchpoint.y < 365)
		{
			if(GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,340);
				SelectedButton.setVisible(true);
				
				GameManager.sharedDirector().Level = 2;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				this.setIsTouchEnabled(false);
			}
		}
		else if(touchpoint.y > 265 && touchpoint.y < 315)
		{
			if(GameManager.sharedDirector().LevelFinished >= 2  || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,290);
				SelectedButton.setVisible(true);
				
				GameManager.sharedDirector().Level = 3;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				this.setIsTouchEnabled(false);
			}
		}
		else if(touchpoint.y > 215 && touchpoint.y < 265)
		{
			if(GameManager.sharedDirector().LevelFinished >= 3 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,240);
				SelectedButton.setVisible(true);
				
				GameManager.sharedDirector().Level = 4;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				this.setIsTouchEnabled(false);
			}
		}
		else if(touchpoint.y > 165 && touchpoint.y < 215)
		{
			if(GameManager.sharedDirector().LevelFinished >= 4 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,190);
				SelectedButton.setVisible(true);
				
				GameManager.sharedDirector().Level = 5;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				this.setIsTouchEnabled(false);
				
			}
		}
		else if(touchpoint.y > 115 && touchpoint.y < 165)
		{
			if(GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,140);
				SelectedButton.setVisible(true);
				
				GameManager.sharedDirector().Level = 6;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				this.setIsTouchEnabled(false);
				
			}
		}
		else if(touchpoint.y > 65 && touchpoint.y < 115)
		{
			// Row 7 opens only after the web page has been visited once or a purchase is active.
			// LevelFinished plays no part here.
			if(GameManager.sharedDirector().FaceBookPressed == true || LockPickerEnabled == true)
			{
				SelectedButton.setPosition(163,90);
				SelectedButton.setVisible(true);
				
				
				GameManager.sharedDirector().Level = 7;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				this.setIsTouchEnabled(false);
			}
			else
			{	
				//Check if network connection is available
				
				boolean network = ((activity) CCDirector.sharedDirector().getActivity()).isNetworkAvailable();
				
		        if(network == false) 
		        {
		        	
		        	FBNoNetworkButton.setVisible(true);
		                	
		        } 
		        else
		        {
		        
					String url = "http://www.facebook.com/pages/Example-Game/100000000000000";
					// ACTION_VIEW with an http Uri asks Android to open the page in whatever app
					// handles web links, usually a browser.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					CCDirector.sharedDirector().getActivity().startActivity(i);
					
					// Setting this before SaveUserDefaults means the saved state already counts
					// the visit. Row 7 then opens on the next tap, and on later visits to this
					// screen its lock is not shown.
					GameManager.sharedDirector().FaceBookPressed = true;
					
					// A zero-distance move is used only as a 3 s timer. Running it on
					// FBLockButton, followed by the callback, hides the lock sprites three seconds
					// after the page is opened.
					CCIntervalAction moveaction = CCMoveBy.action(3, CGPoint.make(0, 0));
					
					CCSequence facebooktimer = CCSequence.actions(moveaction,CCCallFunc.action(this, "FaceBookTimerElapsed"));
	        
		        	FBLockButton.runAction(facebooktimer);
	        
		        	GameManager.sharedDirector().SaveUserDefaults();
		        }
			}
		}
		
		// Returns true in every case, including touches that hit no button.
		return true;
	}

}
