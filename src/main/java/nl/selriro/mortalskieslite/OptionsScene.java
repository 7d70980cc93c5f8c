/*
 * Builds and runs an options screen for sound, controls, bonus mode, difficulty and tilt
 * calibration. It edits the shared GameManager settings live and mirrors them to SoundManager,
 * taking a snapshot first so they can be rolled back. The constructor lays out the sprites,
 * records the current settings in the Prev fields and calls SettingstoGUI. Touch handlers then
 * change GameManager fields and call SettingstoGUI again so the sprites and audio follow.
 * Accelerometer callbacks move a calibration marker, and visit draws the stored calibration as
 * crosshair lines. Lifting a finger on the bottom strip either restores the snapshot or saves,
 * then switches to MenuScene.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class OptionsScene extends CCLayer
{
  ENextSceneType mNextScene;
  /**
   * Sprites that SettingstoGUI and the touch and accelerometer handlers change after construction;
   * the others stay local to the constructor.
   */
  CCSprite MuteMusic, MuteFX, ControlType, BonusType, Musicslider, DiffSlider, FXSlider, CalibrationTxt, CalibrationPlane,MuteVibration;
               
  /**
   * Last filtered accelerometer reading, kept between ccAccelerometerChanged calls as the low-pass
   * filter's memory; it starts at zero, so early readings ramp up from there.
   */
  float prevX=0, prevY=0;  
  /**
   * Set during a slider drag when a volume hits zero and its sound is switched off, so dragging
   * back above zero in the same gesture turns that sound on again; the touch began and ended
   * handlers clear it.
   */
  boolean changedMute;  
  /**
   * Current clamped tilt from SetAccelerometer, with X in -0.35..0.35 and Y in -0.7..0; tapping
   * the marker stores these as CalX and CalY.
   */
  float CurCalX,CurCalY; 
  
  /**
   * Snapshot of every GameManager setting this screen can change, taken in the constructor and
   * written back by Cancel.
   */
  boolean PrevBackGroundMusicSound,PrevFXSound,PrevMotionControl,PrevInstantBonus; 
  int PrevBackGroundVol,PrevFXVol,PrevDifficulty,PrevCalX,PrevCalY;
  
   /**
    * Wraps a new OptionsScene layer in a CCScene so it can be passed to the director.
    */
   public static CCScene scene(ENextSceneType NextScene)
    {
        CCScene scene = CCScene.node();
        CCLayer layer = new OptionsScene(NextScene);
        scene.addChild(layer);
        return scene;
    }
    
  
  /**
   * Every sprite below is placed at fixed screen coordinates, and the touch hit boxes in the
   * handlers are laid out against those same positions.
   */
  protected OptionsScene (ENextSceneType NextScene) 
  {
	    mNextScene = NextScene;	   
	    
	    this.setIsTouchEnabled(true);
	    this.setIsAccelerometerEnabled(true);
	    
	    CCSprite background = CCSprite.sprite("splashscreen.png");
	    background.setPosition(CGPoint.make(160,240));
	    this.addChild(background, 0);
	    
	    CCSprite OptionsTxt = CCSprite.sprite("optionsscreen.png");
	    OptionsTxt.setPosition(CGPoint.make(158,268));
	    this.addChild(OptionsTxt, 0);   
	    	    	    
	    // Button art comes from one sprite sheet with room for 30 sprites, added at z 5 so it
	    // draws above the two full-screen images.
	    CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
	    addChild( ButtonMgr, 5, 1);	   	    

	    CCSprite BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46)	    );
	    // setScaleX replaces only the horizontal scale, so the button ends up 0.65 wide and 0.8
	    // tall.
	    BackButton.setScale(0.8f); BackButton.setScaleX(0.65f);
	    BackButton.setPosition(CGPoint.make(72, 37));
	    ButtonMgr.addChild(BackButton, 2);
	    
	    CCSprite BackTxt  = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21) );
	    BackTxt.setScale(0.8f);
	    BackTxt.setPosition(CGPoint.make(70, 41));
	    ButtonMgr.addChild(BackTxt, 3);
	    
	    // Shrinks to 97% over half a second and then grows back, which gives a one-second pulse
	    // once the sequence repeats forever.
	    CCIntervalAction ActionScaleMin =    CCScaleBy.action(0.5f, 0.97f);
	    CCSequence Act1 = CCSequence.actions( ActionScaleMin,     ActionScaleMin.reverse());
	    // Each sprite gets its own copy because a running action keeps state for the node it runs
	    // on.
	    CCSequence Act2 = Act1.copy();
	    
	    BackButton.runAction(CCRepeatForever.action(Act1));	    
	    BackTxt.runAction(CCRepeatForever.action(Act2));
	    
	    CCSprite SaveButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46)  );
	    SaveButton.setScale(0.8f);  SaveButton.setScaleX(0.65f);
	    SaveButton.setPosition(CGPoint.make(248, 37));
	    ButtonMgr.addChild(SaveButton, 2);
	    
	    CCSprite SaveTxt  = CCSprite.sprite(ButtonMgr, CGRect.make(186, 115, 58, 20));
	    SaveTxt.setScale(0.8f);
	    SaveTxt.setPosition(CGPoint.make(246, 41));
	    ButtonMgr.addChild(SaveTxt, 3);
	    
	    CCSequence Act12 = Act1.copy();
	    CCSequence Act22 = Act1.copy();
	    SaveButton.runAction(CCRepeatForever.action(Act12));
	    SaveTxt.runAction(CCRepeatForever.action(Act22));
	    	    	    
	    // MuteMusic, MuteFX, ControlType and BonusType all use the same small marker image;
	    // SettingstoGUI shows the two mute markers or moves the other two between option rows.
	    MuteMusic = CCSprite.sprite(ButtonMgr, CGRect.make(140, 325, 28, 25));
	    MuteMusic.setPosition(CGPoint.make(124, 431));
	    ButtonMgr.addChild(MuteMusic, 1);
	    
	    MuteFX = CCSprite.sprite(ButtonMgr, CGRect.make(140, 325, 28, 25));
	    MuteFX.setPosition(CGPoint.make(124, 356));
	    ButtonMgr.addChild(MuteFX, 1);
	    	    
	    ControlType = CCSprite.sprite(ButtonMgr, CGRect.make(140, 325, 28, 25));
	    ControlType.setPosition(CGPoint.make(138, 173));
	    ButtonMgr.addChild(ControlType, 1);
	    
	    BonusType = CCSprite.sprite(ButtonMgr, CGRect.make(140, 325, 28, 25));
	    BonusType.setPosition(CGPoint.make(164, 173));
	    ButtonMgr.addChild(BonusType, 1);
	    
	    // Anchored at its left edge so that scaling on X in SettingstoGUI grows the bar to the
	    // right from x 48; the 216-pixel art at volume 50 becomes 108 pixels wide.
	    Musicslider = CCSprite.sprite(ButtonMgr, CGRect.make(0, 433, 216, 6));
	    Musicslider.setAnchorPoint(CGPoint.make(0, 0));
	    Musicslider.setPosition(CGPoint.make(48, 400));
	    ButtonMgr.addChild(Musicslider, 1);
	    
	    FXSlider = CCSprite.sprite(ButtonMgr, CGRect.make(0, 433, 216, 6));
	    FXSlider.setAnchorPoint(CGPoint.make(0, 0));
	    FXSlider.setPosition(CGPoint.make(48, 326));
	    ButtonMgr.addChild(FXSlider, 1);
	    
	    DiffSlider = CCSprite.sprite(ButtonMgr, CGRect.make(0, 439, 216, 6));
	    DiffSlider.setAnchorPoint(CGPoint.make(0, 0));
	    DiffSlider.setPosition(CGPoint.make(48, 262));
	    ButtonMgr.addChild(DiffSlider, 1);
	    	    
	    CalibrationTxt = CCSprite.sprite(ButtonMgr, CGRect.make(2, 445, 229, 65));
	    CalibrationTxt.setPosition(CGPoint.make(158, 119));
	    // The calibration text sits at z -1 so the moving marker at z 0 draws over it.
	    ButtonMgr.addChild(CalibrationTxt, -1);
	    
	    CalibrationPlane = CCSprite.sprite(ButtonMgr, CGRect.make(253, 194, 31, 14));
	    CalibrationPlane.setPosition(CGPoint.make(248, 116));
	    ButtonMgr.addChild(CalibrationPlane, 0);
	    
	    // Record the settings as they are on entry, before any touch changes them, so Cancel can
	    // restore them.
	    PrevBackGroundMusicSound = GameManager.sharedDirector().BackGroundMusicSound;
	    PrevFXSound = GameManager.sharedDirector().FXSound;
	    PrevMotionControl = GameManager.sharedDirector().MotionControl;
	    PrevInstantBonus = GameManager.sharedDirector().InstantBonus;  
	    PrevBackGroundVol = GameManager.sharedDirector().BackGroundVol;
	    PrevFXVol         = GameManager.sharedDirector().FXVol;
	    PrevDifficulty    = GameManager.sharedDirector().Difficulty;
	    PrevCalX          = GameManager.sharedDirector().CalX;
	    PrevCalY          = GameManager.sharedDirector().CalY;	    
	    	    
	    SettingstoGUI();
	    
	    
  }
				    
  
	  
 /**
  * Pushes the current GameManager settings to the screen and to SoundManager, so every touch
  * handler can change fields and then call this once.
  */
 public void SettingstoGUI()
 {     
     MuteMusic.setVisible(!GameManager.sharedDirector().BackGroundMusicSound );	
     MuteFX.setVisible(!GameManager.sharedDirector().FXSound );	
    
     // With motion control the calibration widgets are shown and the marker sits on the row at y
     // 175; with touch control they are hidden, which also makes DrawAccelLines skip drawing.
     if (GameManager.sharedDirector().MotionControl )
 	 {
 		 CalibrationTxt.setVisible(true);
 		 CalibrationPlane.setVisible(true);
 		 ControlType.setPosition(CGPoint.make(138, 175) );
 	 }
 	 else
 	 {
 		 CalibrationTxt.setVisible(false);  
 		 CalibrationPlane.setVisible(false);
 		 ControlType.setPosition(CGPoint.make(138, 199) );
 	 }	    
     
     
     if (GameManager.sharedDirector().InstantBonus)
	    	 BonusType.setPosition(CGPoint.make(264, 199) ); //Instant
	     else
	    	 BonusType.setPosition(CGPoint.make(264, 175) ); //Tap
     
     // Settings run from 0 to 100, so dividing by 100 gives the bar's X scale, for example 75
     // gives 0.75.
     Musicslider.setScaleX(GameManager.sharedDirector().BackGroundVol / 100.0f);
	    FXSlider.setScaleX(GameManager.sharedDirector().FXVol / 100.0f);
	    DiffSlider.setScaleX(GameManager.sharedDirector().Difficulty / 100.0f);
	    	    
	    // The same colour bands appear in both touch handlers: 0 to 30 green, 31 to 75 orange, 76
	    // to 100 red.
	    if (GameManager.sharedDirector().Difficulty <=30) DiffSlider.setColor(ccColor3B.ccGREEN);
	    else if (GameManager.sharedDirector().Difficulty <=75) DiffSlider.setColor(ccColor3B.ccORANGE);
	    else DiffSlider.setColor(ccColor3B.ccRED);	
	    
	    // Audio volume is taken back from the bar scales, which hold the same 0 to 1 values set
	    // just above.
	    SoundManager.sharedDirector().SetMusicVolume(Musicslider.getScaleX() );
		SoundManager.sharedDirector().SetFXMute(!GameManager.sharedDirector().FXSound);		    
		SoundManager.sharedDirector().SetMusicMute(!GameManager.sharedDirector().BackGroundMusicSound);
		SoundManager.sharedDirector().SetFXVolume(FXSlider.getScaleX() );    	       
 }
  
       
    /**
     * Draws the stored calibration as a crosshair near the marker: a vertical line for CalX and a
     * horizontal line for CalY.
     */
    public void DrawAccelLines(GL10 gl)
    {
    			// CalibrationTxt is visible only when motion control is on, which SettingstoGUI
    			// decides.
    			if (CalibrationTxt.getVisible()==false) return;
    	        
    	        gl.glColor4x(255, 0, 0, 255); // Red
    	    	gl.glLineWidth( 1.0f );
    	    	// This later glColor4f call sets the colour the lines actually use: opaque red.
    	    	gl.glColor4f( 1, 0, 0, 1 );
    	      
    	      float halfwidth=28, halfheight=28;
    	      float CalXFloat = (GameManager.sharedDirector().CalX / 100.0f);
    	      float CalYFloat = (GameManager.sharedDirector().CalY / 100.0f);
    	      float xPos = CalXFloat * halfwidth; 
    	      // Uses the same scale as SetAccelerometer, 28 pixels per unit on X and 56 on Y. For
    	      // CalX 20 and CalY -35 the vertical line is at x 248.6 and the horizontal line at y
    	      // 122 - 28 + 19.6 = 113.6.
    	      float yPos = CalYFloat *(halfheight*2.0f);    	    
    	      CCDrawingPrimitives.ccDrawLine(gl,CGPoint.ccp(216,122-halfheight-yPos),CGPoint.ccp(271,(122-halfheight)-yPos));    	    
    	      CCDrawingPrimitives.ccDrawLine(gl,CGPoint.ccp(243+(xPos),143),CGPoint.ccp(243+(xPos),87));    	    
    	}
    
    /**
     * Undoes every live change by copying the snapshot back into GameManager, then updates the
     * audio, the sprites and music playback to match.
     */
    private void Cancel()
    {
    	GameManager.sharedDirector().BackGroundMusicSound = this.PrevBackGroundMusicSound;
    	GameManager.sharedDirector().FXSound = this.PrevFXSound;
    	GameManager.sharedDirector().MotionControl = this.PrevMotionControl;
    	GameManager.sharedDirector().InstantBonus = this.PrevInstantBonus;  
    	GameManager.sharedDirector().BackGroundVol = this.PrevBackGroundVol;
    	GameManager.sharedDirector().FXVol  = this.PrevFXVol ;
    	GameManager.sharedDirector().Difficulty = this.PrevDifficulty  ;
    	GameManager.sharedDirector().CalX = this.PrevCalX  ;
    	GameManager.sharedDirector().CalY = this.PrevCalY  ;
    	
    	SoundManager.sharedDirector().SetMusicVolume(GameManager.sharedDirector().BackGroundVol / 100.0f);
    	SoundManager.sharedDirector().SetFXVolume(GameManager.sharedDirector().FXVol / 100.0f);
    	SoundManager.sharedDirector().SetMusicMute(!GameManager.sharedDirector().BackGroundMusicSound);
    	SoundManager.sharedDirector().SetFXMute(!GameManager.sharedDirector().FXSound);
    	
    	SettingstoGUI();    	
    	// Music has to be stopped or restarted here, because the mute flag alone does not change
    	// whether it is playing.
    	if (GameManager.sharedDirector().BackGroundMusicSound == false)
	    	{	    	
	    	SoundManager.sharedDirector().StopMusic();	    		
	    	}
	    	else SoundManager.sharedDirector().PlayBackGroundMusic();
    	
    }
    
    /**
     * Hit-tests the touch against each control in the order of the else-if chain, so at most one
     * control responds, then refreshes the display through SettingstoGUI.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	             
    	// Starts a new gesture, so a mute set by an earlier drag is not undone by this one.
    	changedMute=false;
    	CGPoint location = CGPoint.ccp(event.getX(), event.getY() );
        // Converts from Android view coordinates (origin top-left) to GL coordinates (origin
        // bottom-left), which is what all the positions here use.
        location = CCDirector.sharedDirector().convertToGL(location);
    	
    	CGPoint MuteMusPoint = CGPoint.ccp(123,427);
    	CGPoint MuteFXPoint  = CGPoint.ccp(123,354);
    	CGPoint MotionControlPoint  = CGPoint.ccp(136,172);  
    	CGPoint TouchControlPoint  = CGPoint.ccp(136,198);  
    	CGPoint BonusInstantControlPoint = CGPoint.ccp(262,198); 
    	CGPoint BonusTapControlPoint  = CGPoint.ccp(262,172); 
    	CGPoint SliderMusicPoint  = CGPoint.ccp(159,402);
    	CGPoint SliderFXPoint  = CGPoint.ccp(159,329);
    	CGPoint SliderDiffPoint  = CGPoint.ccp(159,267);
    	CGPoint CalPlanePoint  = CGPoint.ccp(245,116);
    	
    	// Toggle boxes are 30 by 30 around their centre point; slider boxes are 300 wide (x 9 to
    	// 309) and 30 tall; the calibration box is 80 by 80.
    	CGRect MuteMusRect = CGRect.make(MuteMusPoint.x-15, MuteMusPoint.y-15,30,30);
    	CGRect MuteFXRect = CGRect.make(MuteFXPoint.x-15, MuteFXPoint.y-15,30,30);
    	CGRect MotionOnRect = CGRect.make(MotionControlPoint.x-15, MotionControlPoint.y-15,30,30);
    	CGRect MotionOffRect = CGRect.make(TouchControlPoint.x-15, TouchControlPoint.y-15,30,30);
    	CGRect InstantBonusOnRect = CGRect.make(BonusInstantControlPoint.x-15, BonusInstantControlPoint.y-15,30,30);
    	CGRect InstantBonusOffRect = CGRect.make(BonusTapControlPoint.x-15, BonusTapControlPoint.y-15,30,30);
    	CGRect SliderMusicRect = CGRect.make(SliderMusicPoint.x-150, SliderMusicPoint.y-15,300,30);
    	CGRect SliderFXRect = CGRect.make(SliderFXPoint.x-150, SliderFXPoint.y-15,300,30);
    	CGRect CalPlaneRect = CGRect.make(CalPlanePoint.x-40, CalPlanePoint.y-40,80,80);
    	CGRect SliderDiffRect = CGRect.make(SliderDiffPoint.x-150, SliderDiffPoint.y-15,300,30);
    	    	      
    	if (CGRect.containsPoint(MuteMusRect, location) )
	     {
	    	SoundManager.sharedDirector().PlayMenuClick();
	    	// Toggles music on or off and then stops or restarts it, since changing the mute alone
	    	// does not do that.
	    	GameManager.sharedDirector().BackGroundMusicSound = !GameManager.sharedDirector().BackGroundMusicSound;
	    	SoundManager.sharedDirector().SetMusicMute(!GameManager.sharedDirector().BackGroundMusicSound);
	    	if (GameManager.sharedDirector().BackGroundMusicSound == false)
	    	{	    	
	    	SoundManager.sharedDirector().StopMusic();	    		
	    	}
	    	else SoundManager.sharedDirector().PlayBackGroundMusic();
	     }
	     else 
	     if (CGRect.containsPoint(MuteFXRect, location) )
	     {
	    	 SoundManager.sharedDirector().PlayMenuClick();
	    	 GameManager.sharedDirector().FXSound = !GameManager.sharedDirector().FXSound;	    	  
	     }	     
	     else
	    if (CGRect.containsPoint(MotionOnRect, location) )
	     {
	    	 SoundManager.sharedDirector().PlayMenuClick();
	    	GameManager.sharedDirector().MotionControl =true;	    	 	    	 
	     }	     
	     else
	     if (CGRect.containsPoint(MotionOffRect, location) )
	     {
	    	 SoundManager.sharedDirector().PlayMenuClick();
	    	GameManager.sharedDirector().MotionControl =false;	    	 	    	 
	     }	     
	    else
		if (CGRect.containsPoint(InstantBonusOnRect, location) )
		{
			SoundManager.sharedDirector().PlayMenuClick();
	    	GameManager.sharedDirector().InstantBonus =true;	    	 	    	 
	    	
		}	     
	    else 
		if (CGRect.containsPoint(InstantBonusOffRect, location) )
		{
			SoundManager.sharedDirector().PlayMenuClick();
	    	GameManager.sharedDirector().InstantBonus =false;	    	 	    	 
	    	
		}
	    else if (CGRect.containsPoint(SliderMusicRect, location) )
	    {
	    	// Maps x 52 to 0 and x 268 to 100. For example x 160 gives (108 / 216) * 100 = 50, and
	    	// x 300 gives 114, which is then clamped to 100.
	    	float percentage = ( (location.x -52 ) / (268.0f -52.0f) )*100.0f;
	    	GameManager.sharedDirector().BackGroundVol = (int)(percentage);	    	  
	    	if (GameManager.sharedDirector().BackGroundVol > 100 ) GameManager.sharedDirector().BackGroundVol = 100;
	    	if (GameManager.sharedDirector().BackGroundVol < 0 )   GameManager.sharedDirector().BackGroundVol = 0;
	    	// A volume of zero also turns the music option off. Any other volume restarts the
	    	// music at the new level, but only if music is enabled.
	    	if (GameManager.sharedDirector().BackGroundVol == 0 )  
	    		{
	    			GameManager.sharedDirector().BackGroundMusicSound = false;
	    			SoundManager.sharedDirector().StopMusic();
	    		}
	    		else
	    		{
	    			if (GameManager.sharedDirector().BackGroundMusicSound == true)
	    			{
			    			SoundManager.sharedDirector().StopMusic();
			    			SoundManager.sharedDirector().SetMusicVolume(GameManager.sharedDirector().BackGroundVol / 100.0f);
			    			SoundManager.sharedDirector().PlayBackGroundMusic();	    				    		
	    			}
	    		}
	    }
	    else if (CGRect.containsPoint(SliderFXRect, location) )
	    {
	    	float percentage = ( (location.x -52 ) / (268.0f -52.0f) )*100.0f;
	    	GameManager.sharedDirector().FXVol = (int)(percentage);	  
	    	if (GameManager.sharedDirector().FXVol > 100 ) GameManager.sharedDirector().FXVol = 100;
	    	if (GameManager.sharedDirector().FXVol < 0 )   GameManager.sharedDirector().FXVol = 0;
	    	// Zero volume turns effects off. Each touch plays a test sample so the user can hear
	    	// the new level.
	    	if (GameManager.sharedDirector().FXVol == 0 ) GameManager.sharedDirector().FXSound = false;
	    	SoundManager.sharedDirector().SetFXVolume(GameManager.sharedDirector().FXVol / 100.0f);
	    	SoundManager.sharedDirector().PlayTestSample();
	    }
	    else if (CGRect.containsPoint(SliderDiffRect, location) )
	    {
	    	float percentage = ( (location.x -52 ) / (268.0f -52.0f) )*100.0f;
	    	GameManager.sharedDirector().Difficulty = (int)(percentage);	   
	    	
	    	if (GameManager.sharedDirector().Difficulty > 100 ) GameManager.sharedDirector().Difficulty =100;
	    	if (GameManager.sharedDirector().Difficulty < 0 )   GameManager.sharedDirector().Difficulty = 0;
	    	
	    	// Only the colour is updated here; the bar length follows from SettingstoGUI below.
	    	if (GameManager.sharedDirector().Difficulty <=30) DiffSlider.setColor(ccColor3B.ccGREEN);
	    	else if (GameManager.sharedDirector().Difficulty <=75) DiffSlider.setColor(ccColor3B.ccORANGE);
	    	else DiffSlider.setColor(ccColor3B.ccRED);
	    }	   
	    else if (CGRect.containsPoint(CalPlaneRect, location) )
	    {
	    	// Calibration is accepted only in motion-control mode. The current tilt is stored as
	    	// an integer, so CurCalX 0.2 becomes CalX 20 and CurCalY -0.35 becomes CalY -35.
	    	if (GameManager.sharedDirector().MotionControl )
	    	{
		    	SoundManager.sharedDirector().PlayMenuClick();
		    	 GameManager.sharedDirector().CalX= (int)(CurCalX*100.0f);
		    	 GameManager.sharedDirector().CalY= (int)(CurCalY*100.0f);  
	    	}
	    }                     
	    

	    SettingstoGUI();
	    
        return true;
    }
    
    

    /**
     * Updates only the three sliders while dragging. Nothing is played or restarted here;
     * SettingstoGUI passes the new volumes and mute flags to SoundManager.
     */
    public boolean ccTouchesMoved(MotionEvent event) {
       
    	CGPoint location = CGPoint.ccp(event.getX(), event.getY() );
        location = CCDirector.sharedDirector().convertToGL(location);    	

    	CGPoint SliderMusicPoint  = CGPoint.ccp(159,402);
    	CGPoint SliderFXPoint  = CGPoint.ccp(159,329);
    	CGPoint SliderDiffPoint  = CGPoint.ccp(159,267);
    	
    	CGRect SliderMusicRect = CGRect.make(SliderMusicPoint.x-150, SliderMusicPoint.y-15,300,30);
    	CGRect SliderFXRect = CGRect.make(SliderFXPoint.x-150, SliderFXPoint.y-15,300,30);    	
    	CGRect SliderDiffRect = CGRect.make(SliderDiffPoint.x-150, SliderDiffPoint.y-15,300,30);
    	
	    if (CGRect.containsPoint( SliderMusicRect, location) )
	    {
	    	float percentage = ( (location.x -52 ) / (268.0f -52.0f) )*100.0f;
	    	GameManager.sharedDirector().BackGroundVol = (int)(percentage);	    	  
	    	if (GameManager.sharedDirector().BackGroundVol > 100 ) GameManager.sharedDirector().BackGroundVol = 100;
	    	if (GameManager.sharedDirector().BackGroundVol < 0 )   GameManager.sharedDirector().BackGroundVol = 0;
	    	// Dragging to zero mutes the channel and sets changedMute, so moving back above zero
	    	// within the same drag turns it on again. A channel that was already muted before the
	    	// drag stays muted.
	    	if (GameManager.sharedDirector().BackGroundVol == 0 ) 
	    	{
	    		GameManager.sharedDirector().BackGroundMusicSound = false;
	    		changedMute=true;
	    	}
	    	else
	    	{
	    		// While dragging, the music is not restarted; SettingstoGUI only updates the mute
	    		// flag and the volume.
	    		if (changedMute) GameManager.sharedDirector().BackGroundMusicSound = true;
	    	}	    	
	    }
	    else if (CGRect.containsPoint(SliderFXRect, location) )
	    {
	    	float percentage = ( (location.x -52 ) / (268.0f -52.0f) )*100.0f;
	    	GameManager.sharedDirector().FXVol = (int)(percentage);	    	
	    	if (GameManager.sharedDirector().FXVol > 100 ) GameManager.sharedDirector().FXVol = 100;
	    	if (GameManager.sharedDirector().FXVol < 0 )   GameManager.sharedDirector().FXVol = 0;
	    	if (GameManager.sharedDirector().FXVol == 0 ) 
	    	{
	    		GameManager.sharedDirector().FXSound = false;
	    		changedMute=true;	    		
	    	}
	    	else
	    	{
	    		if (changedMute) GameManager.sharedDirector().FXSound = true;
	    	}
	    }
	    else if (CGRect.containsPoint(SliderDiffRect, location) )
	    {
	    	float percentage = ( (location.x -52 ) / (268.0f -52.0f) )*100.0f;
	    	GameManager.sharedDirector().Difficulty = (int)(percentage);
	    	
	    	if (GameManager.sharedDirector().Difficulty > 100 ) GameManager.sharedDirector().Difficulty =100;
	    	if (GameManager.sharedDirector().Difficulty < 0 )   GameManager.sharedDirector().Difficulty = 0;
	    	
	    	if (GameManager.sharedDirector().Difficulty <=30) DiffSlider.setColor(ccColor3B.ccGREEN);
	    	else if (GameManager.sharedDirector().Difficulty <=75) DiffSlider.setColor(ccColor3B.ccORANGE);
	    	else DiffSlider.setColor(ccColor3B.ccRED);
	    }	   
	    
	    SettingstoGUI();
	   return true;
   }

   
  
    
    /**
     * Acts only on touches that end in the bottom strip below y 63, where Back sits at x 72 and
     * Save at x 248; the strip is split at x 160.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        
    	changedMute=false;
    	
    	CGPoint location = CGPoint.ccp(event.getX(), event.getY() );
        location = CCDirector.sharedDirector().convertToGL(location);
        
        if (location.y < 63)
        {
        	SoundManager.sharedDirector().PlayMenuClick();
        	if (location.x < 160)
        	{
        		//This was cancel, reset to previous values incase of changes.
        		Cancel();	            		
        	}
        	else
        	{
        		//save values
        		GameManager.sharedDirector().DifficultyWeighted = GameManager.sharedDirector().Difficulty;
        		// Difficulty up to 77 is used as is. Above that it rises steeply: 80 gives 6.4 *
        		// 6.4... more exactly 8 * 8 * 1.3 = 83.2, so 83, and 90 gives 105. Above 90 the
        		// formula is d² / 100 * 2 - 57, so 91 gives 108 and 100 gives 143.
        		if ( (GameManager.sharedDirector().Difficulty  > 77 ) && (GameManager.sharedDirector().Difficulty  <= 90) )
        		{
        			//above 77
        		GameManager.sharedDirector().DifficultyWeighted = (int) (  ((GameManager.sharedDirector().Difficulty  / 10.0) * (GameManager.sharedDirector().Difficulty  / 10.0)) * 1.3 );
        		}
        		else if (GameManager.sharedDirector().Difficulty  > 90 )
        		{
        			//above 90    		
        			GameManager.sharedDirector().DifficultyWeighted = (int) ( ((GameManager.sharedDirector().Difficulty  / 10.0) * (GameManager.sharedDirector().Difficulty / 10.0) * 2) - 57);
        		}
        		
        		//Safe incase we were listening to music before making menu changes
    	    	SoundManager.sharedDirector().SetMusicVolume(GameManager.sharedDirector().BackGroundVol / 100.0f);
    	    	// Applies the saved volumes and mute flags to SoundManager before they are written
    	    	// out with SaveUserDefaults.
    	    	SoundManager.sharedDirector().SetFXVolume(GameManager.sharedDirector().FXVol / 100.0f);
    	    	SoundManager.sharedDirector().SetMusicMute(!GameManager.sharedDirector().BackGroundMusicSound);
    	    	SoundManager.sharedDirector().SetFXMute(!GameManager.sharedDirector().FXSound);    	
        		GameManager.sharedDirector().SaveUserDefaults();            		
        	} 
        	
                                   	
        	// Both Back and Save lead to the main menu.
        	CCScene scene =MenuScene.scene();
			CCDirector.sharedDirector().replaceScene( scene);    			    			
			
			// Turns off touches for the rest of the scene change so no more taps reach this layer.
			this.setIsTouchEnabled(false);
    		
	 	     
        }                
        
         return true;
    }

    //Used for drawing in opengl
    @Override
	public void visit(GL10 gl)
	{
		// Children are drawn first, so the calibration lines appear on top of the sprites.
		super.visit(gl);    
		DrawAccelLines(gl);
	}
    
    @Override
    public void ccAccelerometerChanged(float x, float y, float z)
    {   
    	// Low-pass filter on the raw accelerometer values
    	float kFilterFactor = 0.2f;
    	// An exponential low-pass filter that keeps 20% of the new reading and 80% of the previous
    	// result. Starting from zero, readings of 5 give 1.0 and then 1.8.
    	float accelX = (x * kFilterFactor) + (prevX * (1.0f - kFilterFactor));
    	float accelY = (y * kFilterFactor) + (prevY * (1.0f - kFilterFactor));
    		    	
    	prevX = accelX;
    	prevY = accelY;    	
		SetAccelerometer(accelX, accelY);
	}
    
    /**
     * Turns tilt into a marker position and stores the clamped values that a tap on the marker
     * saves as the calibration.
     */
    public void SetAccelerometer(float accelX, float accelY)
    {
	  float MaxX = 0.35f;
	  float MinX = -0.35f;
    	
      float halfwidth = 28;
      float halfheight = 28;
      // X is inverted so the marker moves the other way from the raw reading, and both axes are
      // divided by 10 before clamping.
      float fY = accelY,fX=-accelX;
      
      fY=fY/10.0f;
      fX=fX/10.0f;
            
      float MaxY = 0.7f;
      float MinY = 0.0f;   
      
      if (fY>MaxY) fY=MaxY;
      if (fY<MinY) fY=MinY;
            
      if (fX>MaxX) fX=MaxX;
      if (fX<MinX) fX=MinX;
      
       // Moves the allowed Y range from 0..0.7 to -0.7..0; this is the range CurCalY and CalY
       // hold.
       fY-=0.7f;
      
      
      CurCalX=fX;
      CurCalY=fY;
    
      float xPos = fX *   halfwidth; 
      float yPos = fY *(halfheight*2.0f);    	    
       
      // Uses 28 pixels per unit on X and 56 on Y around x 243. For accelX -2 and accelY 3.5 this
      // gives fX 0.2 and fY -0.35, so the marker sits at (248.6, 117.6).
      CalibrationPlane.setPosition(243 + (xPos) ,123+3- (halfheight)  - yPos);          
      
   }
     

    @Override
    public void onExit() {
        super.onExit();
        this.setIsTouchEnabled(false);   
        this.setIsAccelerometerEnabled(false);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        mNextScene= null;
    }

}
