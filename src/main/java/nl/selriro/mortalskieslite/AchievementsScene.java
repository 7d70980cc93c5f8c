/*
 * Shows an achievements screen as a single cocos2d layer: a dimmed background, a grid of nine rows
 * by three empty medal slots, and bronze, silver and gold medals placed into those slots from the
 * shared GameManager achievement state. The constructor calls AddAchievements once. Medals flagged
 * as new fly in from off-screen, and medals earned earlier are placed directly. Every frame, visit
 * counts up; on the tenth frame it plays a sound if anything is new and clears the new flags. Any
 * touch release replaces the scene with the level info or menu scene, as chosen by the value
 * passed to scene().
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * Children draw by z order: the background is at 0, the dimming layer and empty slots at 2, medals
 * and text at 3, and the button sprite sheet at 15, so the button stays on top.
 */
public class AchievementsScene extends CCLayer {
	
	/**
	 * Frames drawn since the layer was built, counted by visit. The sound and flag-reset block
	 * runs only when the count equals exactly 10, so in normal play it runs once per screen
	 * instance.
	 */
	int SoundDelay;

	/**
	 * The only public way to build this screen, because the constructor is protected. It wraps a
	 * fresh layer in a fresh scene and passes on the value that decides where a touch leads.
	 */
	public static CCScene scene(ENextSceneType NextScene) {
		CCScene scene = CCScene.node();
		CCLayer layer = new AchievementsScene(NextScene);
		scene.addChild(layer);
		
		return scene;
	}
	
    /**
     * Read only in ccTouchesEnded. ELevelInfoScene sends the player to the level info scene; any
     * other value, including null, sends them to the menu.
     */
    ENextSceneType mNextScene;
    
	/**
	 * Order matters here. AddAchievements must read the achievement "New" flags now, before visit
	 * clears them on frame 10; otherwise new medals would not get their fly-in animation.
	 */
	protected AchievementsScene(ENextSceneType NextScene) {
		super();
		
        mNextScene = NextScene;
		
		// Centred at 160,240, the middle of the 320 by 480 layout that the dimming layer and every
		// other position here assume.
		final CCSprite background = CCSprite.sprite("splashscreen.png");
		background.setPosition(160, 240);
		addChild(background, 0);
		
		AddAchievements();
		
		SoundDelay = 0;
		
		// Sheet over buttons.png with room for 30 sprites, added with tag 1. Both button sprites
		// below are children of it, so they draw from that one texture.
		final CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		addChild(ButtonMgr, 15, 1);
		
		// Added TouchScreenSprite
		final CCSprite TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		// Sits near the bottom edge at 80% size.
		TouchScreenSprite.setPosition(160, 25);
		TouchScreenSprite.setScale(0.8f);
		addChild(TouchScreenSprite, 3);

		// Added achievements text to Scene
		final CCSprite AchievementsText = CCSprite.sprite("achievements.png");
		AchievementsText.setPosition(103, 235);
		addChild(AchievementsText, 3);
	
		// Added Button to Scene
		final CCSprite Button1 = CCSprite.sprite(ButtonMgr, CGRect.make(0, 0, 273, 46));
		Button1.setPosition(160, 445);
		ButtonMgr.addChild(Button1, 2);

		// Added Button text to Scene
		final CCSprite Button1Txt = CCSprite.sprite(ButtonMgr, CGRect.make(0, 232, 166, 19));
		Button1Txt.setPosition(158, 448);
		ButtonMgr.addChild(Button1Txt, 3);
	
		// Required for ccTouchesEnded to be called at all.
		setIsTouchEnabled(true);
	}
	
	/**
	 * Called by cocos2d on each frame, so the delay below is measured in frames, not seconds.
	 */
	public void visit(GL10 gl) {
		SoundDelay++;
		if (SoundDelay == 10)
		{
			// Checked before the reset below. Reversing these two steps would make the achievement
			// sound never play.
			if (GameManager.sharedDirector().UserAchievement.HasNewAchievement())
				SoundManager.sharedDirector().PlayAchievementReached();
		
			// Runs even when nothing is new. After this, a later visit to the screen shows the
			// same medals through the static pass instead of animating them again.
			GameManager.sharedDirector().UserAchievement.ResetNewAchievementsBooleans();
		}
		// Still needed every frame; without it the layer and all its children would not be drawn.
		super.visit(gl);
	}
	
	/**
	 * Builds the grid in three passes that share the same slot coordinates. First come the empty
	 * slots, then the animated new medals, then the static, earlier-earned medals. A tier is never
	 * drawn by both medal passes, because the static test excludes any tier whose New flag is set.
	 */
	private void AddAchievements() {
		
        // Add Transparant Layer
        final CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
        TransParant1.setPosition(0,0);
        addChild(TransParant1, 2);

		// Set Positions
        int ypos = 398;
		// x starts at 211 and is incremented before each placement, then advanced by 36. The three
		// slots land at 212, 249 and 286, which are the same columns the medal passes reach with
		// xposorg 212 and steps of 37.
		for(int i=0; i<9; i++)
		{
			int xpos = 211;
			for(int j=0; j<3; j++)
			{
				xpos++;

				CCSprite EmptySprite = CCSprite.sprite("achiefempty.png");
				EmptySprite.setPosition(xpos, ypos);
				addChild(EmptySprite, 2);
				
				xpos += 36;
			}
			// Rows are 40 apart. Nine rows give y values 398, 358, 318, 278, 238, 198, 158, 118
			// and 78, top to bottom.
			ypos -= 40;
		}
		
		// Now add new achievements
		if (GameManager.sharedDirector().UserAchievement.HasNewAchievement())
		{
			ypos = 398;
			// Row order, which the static pass repeats, is Finish, Killing, Squadron, Untouchable,
			// Kamikaze, Victory, Streak, Tank, Purist. Columns are bronze, silver and gold.
			int xposorg = 212;
			int xpos = xposorg;
			float durationTime = 1.0f;
			if (GameManager.sharedDirector().UserAchievement.FinishBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				// Every new medal starts at -50,240, left of the visible area. All of them start
				// moving together, so several new medals arrive at the same moment.
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				// Slides the medal to its slot over one second. The target captures xpos and ypos
				// at this moment, so the later increments do not affect it.
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			// The column advances whether or not a medal was drawn, so a silver medal always lands
			// at 249 even without a new bronze.
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.FinishSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.FinishGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			// Returns to the bronze column and moves down one row, to y 358 for the Killing
			// medals.
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.KillingBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.KillingSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.KillingGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.SquadronBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.SquadronSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.SquadronGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.UntouchableBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.UntouchableSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.UntouchableGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.KamikazeBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.KamikazeSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.KamikazeGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.VictoryBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.VictorySilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.VictoryGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.StreakBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.StreakSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.StreakGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.TankBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.TankSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.TankGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos -= 40;
			if (GameManager.sharedDirector().UserAchievement.PuristBronzeNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.PuristSilverNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos += 37;
			if (GameManager.sharedDirector().UserAchievement.PuristGoldNew)
			{
				CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50, 240);
				addChild(ASprite, 3);
				ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			ypos -= 40;
		}

		// Set Positions
        int xpos = 212;
        ypos = 398;
        // A tier is drawn when the category's value is at least that tier's value and the tier is
        // not new. For example, if Finish equals ESilver's value and FinishSilverNew is set, the
        // silver slot stays empty here; the animated pass fills it instead.
        if (GameManager.sharedDirector().UserAchievement.Finish.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.FinishBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Finish.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.FinishSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Finish.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.FinishGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Killing row, y 358. The same test is repeated per tier.
        if (GameManager.sharedDirector().UserAchievement.Killing.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.KillingBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Killing.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.KillingSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Killing.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.KillingGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Squadron row, y 318.
        if (GameManager.sharedDirector().UserAchievement.Squadron.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.SquadronBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Squadron.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.SquadronSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Squadron.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.SquadronGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Untouchable row, y 278.
        if (GameManager.sharedDirector().UserAchievement.Untouchable.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.UntouchableBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Untouchable.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.UntouchableSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Untouchable.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.UntouchableGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Kamikaze row, y 238.
        if (GameManager.sharedDirector().UserAchievement.Kamikaze.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.KamikazeBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Kamikaze.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.KamikazeSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Kamikaze.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.KamikazeGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Victory row, y 198.
        if (GameManager.sharedDirector().UserAchievement.Victory.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.VictoryBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Victory.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.VictorySilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Victory.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.VictoryGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Streak row, y 158.
        if (GameManager.sharedDirector().UserAchievement.Streak.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.StreakBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Streak.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.StreakSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Streak.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.StreakGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Tank row, y 118.
        if (GameManager.sharedDirector().UserAchievement.Tank.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.TankBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Tank.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.TankSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Tank.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.TankGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }

        xpos = 212;
		ypos -= 40;
        // Purist row, y 78, the last row of the grid.
        if (GameManager.sharedDirector().UserAchievement.Purist.value()>=EAchievementColor.EBronze.value() && !GameManager.sharedDirector().UserAchievement.PuristBronzeNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Purist.value()>=EAchievementColor.ESilver.value() && !GameManager.sharedDirector().UserAchievement.PuristSilverNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
		xpos += 37;
        if (GameManager.sharedDirector().UserAchievement.Purist.value()>=EAchievementColor.EGold.value() && !GameManager.sharedDirector().UserAchievement.PuristGoldNew)
        {
	        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	        ASprite.setPosition(xpos, ypos);
	        addChild(ASprite, 3);
        }
	}
	
	/**
	 * Any finger lift anywhere on the screen leaves it; there is no hit test against the button
	 * sprite.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {

		// Plays on every touch release, before the scene change.
		SoundManager.sharedDirector().PlayMenuClick();

		// Go to next screen
        if (mNextScene==ENextSceneType.ELevelInfoScene)
        {
			final CCScene scene = LevelInfoScene.scene();
            CCDirector.sharedDirector().replaceScene(scene);
        	// Switches off touch handling after asking for the new scene, so another release on
        	// this layer does not start a second replacement.
        	setIsTouchEnabled(false);
        }
		else
		{
	        final CCScene scene = MenuScene.scene();
            CCDirector.sharedDirector().replaceScene(scene);
        	setIsTouchEnabled(false);
	    }
	
		// Tells cocos2d the event was handled by this layer.
		return true;
	}

	@Override
    public void cleanup() {
        // Lets the base class stop actions and release its resources first; then the scene choice
        // is dropped. A touch handled after this point would lead to the menu.
        super.cleanup();
        mNextScene = null;
    }

}
