/*
 * Lets the player spread experience points over four plane stats: speed, armor, bullet strength
 * and bonus time. Each stat stays between 0 and 20, and their sum stays within the total from
 * GetTotalPlusBoughedXP. All four values live on the GameManager singleton and are changed in
 * place by the plus and minus touch areas. SettingstoGUI then rescales the slider bars and
 * rewrites the labels, while draw adds a marker line per stat each frame. The values in force when
 * the layer is built are copied so Back can put them back, Save persists them through
 * SaveUserDefaults, and both then move on to LevelInfoScene.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class ConfigurePlaneScene extends CCLayer {

    
    /**
     * The four bar sprites are anchored at their lower-left corner at x=70, so changing scaleX
     * grows them to the right from a fixed left edge.
     */
    CCSprite XPSpeedSlider;
    CCSprite XPArmorSlider;
    CCSprite XPBullitStrengthSlider;
    CCSprite XPBonusTimeSlider;
    /**
     * Atlas labels for the total XP and the XP still unspent, drawn from scorepercentage2.png
     * glyphs that start at '0'.
     */
    CCLabelAtlas TotalXPLabel;
    CCLabelAtlas LeftXPLabel;
    
    /**
     * Stat values captured in the constructor; Cancel writes them back to GameManager.
     */
    int PrevXPBullitStrength;
    int PrevXPSpeed;
    int PrevXPArmor;
    int PrevXPBonusTime;

    /**
     * Wraps a new layer in a scene, the form that CCDirector.replaceScene takes.
     */
    public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		ConfigurePlaneScene layer = new ConfigurePlaneScene();
		scene.addChild(layer);
		return scene;
	}
	protected ConfigurePlaneScene()
	{
		// Needed for the ccTouches callbacks below to reach this layer.
		setIsTouchEnabled(true);

		
        CCSprite background = CCSprite.sprite("splashscreen.png");
        background.setPosition(160, 240);
        addChild(background, 0);
		
        CCColorLayer TransParant1;
		// Black at alpha 0xa7 over the full 320x480 screen dims the splash image; it shares z 0
		// with the background and the help image, so the order of addChild decides which lies on
		// top.
		TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0x00, 0x00, 0x00, 0xa7), 320, 480);
		TransParant1.setPosition(0, 0);
		addChild(TransParant1, 0);
    	
		// Sheet with room for 30 child sprites, added at z 5 with tag 1; the buttons and their
		// captions are cut from it by rectangle.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		addChild(ButtonMgr, 5, 1);		

        CCSprite helpscr = CCSprite.sprite("configureplanescreen.png");
        helpscr.setPosition(158, 268);
        addChild(helpscr, 0);

        CCSprite BackButton, BackTxt, SaveButton, SaveTxt;
		
		// Back and Save reuse the same button face rectangle; only the caption rectangle differs.
		BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		BackButton.setScale(0.8f); 
		// setScaleX after setScale replaces just the horizontal factor, leaving the button 0.65
		// wide by 0.8 high.
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72,37);
		ButtonMgr.addChild(BackButton, 2);
	
		BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21));  
		BackTxt.setScale(0.8f); 
		BackTxt.setPosition(70,41);
		ButtonMgr.addChild(BackTxt, 3);

		CCIntervalAction Act0;
		// Shrinks to 97% over half a second; together with its reverse it forms a one-second
		// pulse.
		Act0 = CCScaleBy.action(0.5f, 0.97f);
		CCSequence Act1, Act2;
		Act1 = CCSequence.actions(Act0, Act0.reverse());
		// Each sprite runs its own copy, since one action instance holds the state of a single
		// target.
		Act2 = Act1.copy();
		
		BackButton.runAction(CCRepeatForever.action(Act1));	
		BackTxt.runAction(CCRepeatForever.action(Act2));	
		
		SaveButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		SaveButton.setScale(0.8f); 
		SaveButton.setScaleX(0.65f);
		SaveButton.setPosition(248,37);
		ButtonMgr.addChild(SaveButton, 2);
	
		SaveTxt = CCSprite.sprite(ButtonMgr, CGRect.make(186, 115, 58, 20)); 
		SaveTxt.setScale(0.8f); 
		SaveTxt.setPosition(246,41);
		ButtonMgr.addChild(SaveTxt, 3);
	
		// The first Act1 is already running on BackButton, so Save gets fresh copies for both of
		// its sprites.
		Act1 = Act1.copy();
		Act2 = Act1.copy();

		SaveButton.runAction(CCRepeatForever.action(Act1));	
		SaveTxt.runAction(CCRepeatForever.action(Act2));	
		
		// Starts as "00"; SettingstoGUI overwrites both labels at the end of the constructor.
		TotalXPLabel = CCLabelAtlas.label("00","scorepercentage2.png", 15, 17, '0');
		TotalXPLabel.setPosition(135, 419);
		TotalXPLabel.setScale(0.8f);
		addChild(TotalXPLabel, 2001);
		
		LeftXPLabel = CCLabelAtlas.label("00","scorepercentage2.png", 15, 17, '0');
		LeftXPLabel.setPosition(135, 398);
		LeftXPLabel.setScale(0.8f);
		addChild(LeftXPLabel, 2001);
	
		// The bars sit at z 10 above the sliders at z 1, each placed 3 pixels left of and below
		// its slider.
		CCSprite ConfigurePlaneBar1, ConfigurePlaneBar2, ConfigurePlaneBar3, ConfigurePlaneBar4;
		ConfigurePlaneBar1 = CCSprite.sprite("configureplanebar.png");
		ConfigurePlaneBar1.setAnchorPoint(0, 0);
		ConfigurePlaneBar1.setPosition(67,257);
		addChild(ConfigurePlaneBar1, 10);
	
		ConfigurePlaneBar2 = CCSprite.sprite("configureplanebar.png");
		ConfigurePlaneBar2.setAnchorPoint(0, 0);
		ConfigurePlaneBar2.setPosition(67,206);
		addChild(ConfigurePlaneBar2, 10);
	
		ConfigurePlaneBar3 = CCSprite.sprite("configureplanebar.png");
		ConfigurePlaneBar3.setAnchorPoint(0, 0);
		ConfigurePlaneBar3.setPosition(67,156);
		addChild(ConfigurePlaneBar3, 10);
	
		ConfigurePlaneBar4 = CCSprite.sprite("configureplanebar.png");
		ConfigurePlaneBar4.setAnchorPoint(0, 0);
		ConfigurePlaneBar4.setPosition(67,104);
		addChild(ConfigurePlaneBar4, 10);
	
		XPSpeedSlider = CCSprite.sprite("optionsslider.png");
		XPSpeedSlider.setAnchorPoint(0, 0);
		XPSpeedSlider.setPosition(70,260);
		addChild(XPSpeedSlider, 1);

		XPArmorSlider = CCSprite.sprite("optionsslider.png");
		XPArmorSlider.setAnchorPoint(0, 0);
		XPArmorSlider.setPosition(70,209);
		addChild(XPArmorSlider, 1);

		XPBullitStrengthSlider = CCSprite.sprite("optionsslider.png");
		XPBullitStrengthSlider.setAnchorPoint(0, 0);
		XPBullitStrengthSlider.setPosition(70,159);
		addChild(XPBullitStrengthSlider, 1);

		XPBonusTimeSlider = CCSprite.sprite("optionsslider.png");
		XPBonusTimeSlider.setAnchorPoint(0, 0);
		XPBonusTimeSlider.setPosition(70,107);
		addChild(XPBonusTimeSlider, 1);
		
		// remember the current values so Cancel() can restore them
		PrevXPBullitStrength = GameManager.sharedDirector().XPBullitStrength;
		PrevXPSpeed = GameManager.sharedDirector().XPSpeed;
		PrevXPArmor = GameManager.sharedDirector().XPArmor;
		PrevXPBonusTime = GameManager.sharedDirector().XPBonusTime;
		
		SettingstoGUI();
	}
	
    /**
     * Recomputes all display state from GameManager, so any path that changes a stat only needs to
     * call it once afterwards.
     */
    private void SettingstoGUI()
	{
		XPSpeedSlider.setScaleY(3.0f);
		XPArmorSlider.setScaleY(3.0f);
		XPBullitStrengthSlider.setScaleY(3.0f);
		XPBonusTimeSlider.setScaleY(3.0f); 

		// Width grows linearly with the value: 0 collapses the bar, 20 gives scaleX 0.787037, and
		// 10 gives about 0.3935.
		XPSpeedSlider.setScaleX(GameManager.sharedDirector().XPSpeed * 0.787037f / 20.0f);
		XPArmorSlider.setScaleX(GameManager.sharedDirector().XPArmor * 0.787037f / 20.0f);
		XPBullitStrengthSlider.setScaleX(GameManager.sharedDirector().XPBullitStrength * 0.787037f / 20.0f);
		XPBonusTimeSlider.setScaleX(GameManager.sharedDirector().XPBonusTime * 0.787037f / 20.0f);
		
		int TotalXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();
		// Unspent XP is the total minus all four stats; for example, a total of 30 with speed 10
		// and 5 in each other stat leaves 5, shown as "05" by %02d.
		int XPleft = TotalXP - GameManager.sharedDirector().XPSpeed - GameManager.sharedDirector().XPBonusTime - GameManager.sharedDirector().XPBullitStrength - GameManager.sharedDirector().XPArmor;
		
		String XPLeftTxt = String.format("%02d", TotalXP);
		TotalXPLabel.setString(XPLeftTxt);
		XPLeftTxt = String.format("%02d", XPleft);
		LeftXPLabel.setString(XPLeftTxt);
		
		TotalXPLabel.setColor(ccColor3B.ccWHITE);
		// Red shows that no points remain for any plus button.
		if( XPleft == 0 )
			LeftXPLabel.setColor(ccColor3B.ccRED);
		else
			LeftXPLabel.setColor(ccColor3B.ccWHITE);
	}
    
	@Override 
	public void draw(GL10 gl)
	{
		// Draws a black, 1-pixel vertical tick 18 pixels tall for each stat at the value's
		// position on its track.
		float xstart, ystart;
        gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glLineWidth(1.0f);

        ystart = 279;
        // Maps 0..20 onto x 70..240, so XPSpeed 10 gives 70 + 0.5*170 = 155; the float cast keeps
        // the fraction that integer division would drop.
        xstart = 70 + ((float)GameManager.sharedDirector().XPSpeed/20.0f)*170;
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(xstart, ystart-18), CGPoint.ccp(xstart, ystart));
		
		ystart = 228;
		// Armor 5 gives x = 70 + 0.25*170 = 112.5, drawn from y 210 to 228.
		xstart = 70 + ((float)GameManager.sharedDirector().XPArmor/20.0f)*170;
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(xstart, ystart-18), CGPoint.ccp(xstart, ystart));
		
		ystart = 178;
        xstart = 70 + ((float)GameManager.sharedDirector().XPBullitStrength/20.0f)*170;
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(xstart, ystart-18), CGPoint.ccp(xstart, ystart));
		
		ystart = 126;
        xstart = 70 + ((float)GameManager.sharedDirector().XPBonusTime/20.0f)*170;
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(xstart, ystart-18), CGPoint.ccp(xstart, ystart));
		
	}

	
    /**
     * Restores the snapshot taken at construction and refreshes the display; it writes nothing to
     * storage.
     */
    public void Cancel()
	{
		GameManager.sharedDirector().XPBullitStrength = PrevXPBullitStrength;
		GameManager.sharedDirector().XPSpeed = PrevXPSpeed;
		GameManager.sharedDirector().XPArmor = PrevXPArmor;
		GameManager.sharedDirector().XPBonusTime = PrevXPBonusTime; 

		SettingstoGUI();
	}
	
 
 
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// MotionEvent gives view coordinates with y growing downward; convertToGL flips them into
		// the bottom-up space used by all the rects below.
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		
		//convert the location to opengl screen coords
		location = CCDirector.sharedDirector().convertToGL(location);
		
		CGPoint SpeedMinPoint = CGPoint.ccp(51,270);
		CGPoint ArmorMinPoint = CGPoint.ccp(51,219);
		CGPoint BullitMinPoint = CGPoint.ccp(51,168);
		CGPoint BonusMinPoint = CGPoint.ccp(51,117);
		
		CGPoint SpeedPlusPoint = CGPoint.ccp(260,269);
		CGPoint ArmorPlusPoint = CGPoint.ccp(260,218);
		CGPoint BullitPlusPoint = CGPoint.ccp(260,167);
		CGPoint BonusPlusPoint = CGPoint.ccp(260,116);
		
		// Each hit area is 50x44, centred on its point; SpeedMinRect covers x 26..76 and y
		// 248..292. Rows are about 51 apart, so rects in the same column never overlap.
		CGRect SpeedMinRect = CGRect.make(SpeedMinPoint.x-25, SpeedMinPoint.y-22, 50, 44);
		CGRect SpeedPlusRect = CGRect.make(SpeedPlusPoint.x-25, SpeedPlusPoint.y-22, 50, 44);

		CGRect ArmorMinRect = CGRect.make(ArmorMinPoint.x-25, ArmorMinPoint.y-22, 50, 44);
		CGRect ArmorPlusRect = CGRect.make(ArmorPlusPoint.x-25, ArmorPlusPoint.y-22, 50, 44);

		CGRect BullitMinRect = CGRect.make(BullitMinPoint.x-25, BullitMinPoint.y-22, 50, 44);
		CGRect BullitPlusRect = CGRect.make(BullitPlusPoint.x-25, BullitPlusPoint.y-22, 50, 44);

		CGRect BonusMinRect = CGRect.make(BonusMinPoint.x-25, BonusMinPoint.y-22, 50, 44);
		CGRect BonusPlusRect = CGRect.make(BonusPlusPoint.x-25, BonusPlusPoint.y-22, 50, 44);
	
		// XPleft is taken before any change, so a plus touch adds at most one point and needs at
		// least one point unspent.
		int TotalXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();
		int XPleft = TotalXP - GameManager.sharedDirector().XPSpeed - GameManager.sharedDirector().XPBonusTime - GameManager.sharedDirector().XPBullitStrength - GameManager.sharedDirector().XPArmor;
		
		// The else-if chain lets one touch act on at most one button; a touch outside all the
		// rects changes nothing.
		if (CGRect.containsPoint(SpeedMinRect, location ))
		{
			// The lower bound is 0, and the click sounds only when the value actually changes.
			if( GameManager.sharedDirector().XPSpeed > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPSpeed--;
			}
		} else if (CGRect.containsPoint(SpeedPlusRect, location ))
		{
			// The upper bound is 20 per stat; if either limit fails, the touch is ignored without
			// sound.
			if( GameManager.sharedDirector().XPSpeed < 20 && XPleft > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPSpeed++;
			}
		}else if (CGRect.containsPoint(ArmorMinRect, location ))
		{
			if( GameManager.sharedDirector().XPArmor > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPArmor--;
			}
		} else if (CGRect.containsPoint(ArmorPlusRect, location ))
		{
			if( GameManager.sharedDirector().XPArmor < 20 && XPleft > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPArmor++;
			}
		}else if (CGRect.containsPoint(BullitMinRect, location ))
		{
			if( GameManager.sharedDirector().XPBullitStrength > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPBullitStrength--;
			}
		} else if (CGRect.containsPoint(BullitPlusRect, location ))
		{
			if( GameManager.sharedDirector().XPBullitStrength < 20 && XPleft > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPBullitStrength++;
			}
		}else if (CGRect.containsPoint(BonusMinRect, location ))
		{
			if( GameManager.sharedDirector().XPBonusTime > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPBonusTime--;
			}
		} else if (CGRect.containsPoint(BonusPlusRect, location ))
		{
			if( GameManager.sharedDirector().XPBonusTime < 20 && XPleft > 0 )
			{
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().XPBonusTime++;
			}
		}
		
		// Runs after every touch, whether or not a value changed.
		SettingstoGUI();

		return true; 
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		location = CCDirector.sharedDirector().convertToGL(location);
		
        return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		//convert the location to opengl screen coords
		location = CCDirector.sharedDirector().convertToGL(location);
		
		// The top-right box, x 170..300 and y 382..452, opens the store and passes EPlaneConfig as
		// the scene type.
		if (location.x > 170 && location.x < 300 && location.y > 382 && location.y < 452)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene ISc = InAppStoreScene.scene(ENextSceneType.EPlaneConfig);
			CCDirector.sharedDirector().replaceScene(ISc);
			// Turning touches off stops this layer from reacting again while the scene is being
			// replaced.
			setIsTouchEnabled(false);
			return true; 
		}	
		
		// The strip below y 63 holds both buttons at y 37: x below 160 is Back, the rest is Save.
		if (location.y < 63 ) 
		{
			SoundManager.sharedDirector().PlayMenuClick();
			if (location.x < 160)
				Cancel();
			else
			{
				// Persists the values that the plus and minus touches already placed on
				// GameManager.
				GameManager.sharedDirector().SaveUserDefaults();
			}
				
		    
		    // Back and Save both leave for the level info screen.
		    CCScene ISc = LevelInfoScene.scene();
		    CCDirector.sharedDirector().replaceScene(ISc);
			setIsTouchEnabled(false);
		}
		
        return true; 
	}
	
}
