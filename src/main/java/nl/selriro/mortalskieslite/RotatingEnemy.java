/*
 * Builds and runs the planes that fly fixed curves. InitRotatingEnemy sets sprite frames, health
 * and a shadow sprite by enemy type. It then starts a cocos2d bezier path, chosen by type for the
 * bombers and the boss and by FlyType for the other planes. Plane and shadow run twin paths offset
 * by (25,-25), and the callback at each path's end decides what follows: removal, a bomber escape
 * penalty, or the boss's next of five loop paths. On each visit, visitEnemy updates the hit tint,
 * picks a banking frame from how fast the sprite's rotation changes, and fires through shoot,
 * whose exact tick checks depend on counters that visitEnemy raises. DoDamage lowers health and
 * scores the hit; on a kill it updates shared GameManager counters, and a boss kill also starts a
 * spin-and-shrink action and a countdown that ends the level.
 */
package nl.selriro.mortalskieslite;

import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.EPathType;
import nl.selriro.mortalskieslite.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;
import nl.selriro.mortalskieslite.Enemies.Enemy;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Extends Enemy with path-following movement. Fields such as mHealth, mGunReloadTime and
 * mLastDamageTicks come from Enemy and are set or used here.
 */
public class RotatingEnemy extends Enemy {
	
	/**
	 * Counts visitEnemy calls up to 5; at 5 a turn sample is taken and it goes back to 0.
	 */
	int mTick;
	protected ERotatingEnemyType mRotatingEnemyType;
	/**
	 * One rect shared by all instances and rewritten by each InitRotatingEnemy just before init
	 * reads it, so its value only matters during that call.
	 */
	static CGRect rect = CGRect.make(0, 0, 10, 10);
	/**
	 * Index into PlaneAnimation: 3 is level flight, 2, 1 and 0 are harder turns one way, 4, 5 and
	 * 6 the other way, and 7 is the 2x2 frame shown once the plane is deleted.
	 */
	protected int CurrentFrame;
	/**
	 * Visits since the last banking update; it rises together with mTick while health is above
	 * zero, so both reach 5 on the same visit.
	 */
	protected int MiddledAngleCount;
	/**
	 * Boss death countdown: DoDamage sets it to 180 and visitEnemy lowers it once per visit down
	 * to 1. At 145 the player's boss-killed reaction runs, and at 3 the level ends.
	 */
	protected int LevelFinishedTicks;
/**
 * Position at the last turn sample; it starts as (0,0), which visitEnemy treats as unset.
 */
protected CGPoint PreviousPos;
/**
 * Eight-frame animation built in InitRotatingEnemy and addressed by the name "PlaneAnimation" and
 * a frame index.
 */
protected CCAnimation PlaneAnimation;
EPathType mPathType;
float mSpeed;

/**
 * Optional hit sprite; while it is null, SetNewPosition skips it.
 */
protected CCSprite mHit;

/**
 * Which of the five boss loop paths runs; finish steps it 2, 3, 4, 5, 1 and so on.
 */
protected int RotBossCurrentPathNr;

int StartAngle;
/**
 * Sum of turn samples until the banking update divides it by 5.
 */
float MiddledAngleDiff;
/**
 * rotation_ at the previous turn sample, kept at 0 or above by visitEnemy.
 */
float PreviousAngle;

	/**
	 * Sets up a newly made enemy: it resets state, picks frames, health and shadow by EnemyT, and
	 * starts a path chosen by EnemyT for the bombers and the boss and by FlyType for the others.
	 * It then derives reload times. StrinID is stored and reported on a kill when it is positive.
	 */
	public void InitRotatingEnemy(float Posx,float Posy,ERotatingEnemyType EnemyT,EPathType FlyType,int StrinID)
	{
// Starts at (0,0) so that the first alive visitEnemy replaces it with the real position.
PreviousPos = CGPoint.ccp(0.0f,0.0f);
		
		addedToLayer = ToBeDeleted = false;
		LevelFinishedTicks = 0;
		mTick = 0;
		mRotatingEnemyType = EnemyT;
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mHit = null;
		RotBossCurrentPathNr = 0;
		StringID = StrinID;
		
		// One named animation holds eight frames per type; visitEnemy and setDisplayFrame refer to
		// it by this name and an index.
		CCAnimation animation = CCAnimation.animation("PlaneAnimation", 0.0f);
		// Each rect here equals frame 3 of the animation built below, so the sprite first shows
		// the level-flight frame that matches CurrentFrame = 3.
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1)
		{
			rect.set(423.0f, 47.0f, 82.0f, 60.0f);
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2)
		{
			rect.set(421.0f, 109.0f, 76.0f, 52.0f);
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser)
		{
			rect.set(190.0f, 2.0f, 59.0f, 48.0f);
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke)
		{
			rect.set(186.0f, 52.0f, 51.0f, 42.0f);
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert)
		{
			rect.set(186.0f, 98.0f, 51.0f, 42.0f);
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
		{
			rect.set(183.0f, 144.0f, 58.0f, 46.0f);
		}
		
		// The texture comes from the enemy sprite manager, which is also the render manager set on
		// the next line.
		this.init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), rect);
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1)
		{
		PlaneAnimation = animation;
		// Both bombers use the same rect for frames 0 to 6, so banking never changes their look;
		// only frame 7 differs.
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(423.0f, 47.0f, 82.0f, 60.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(423.0f, 47.0f, 82.0f, 60.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(423.0f, 47.0f, 82.0f, 60.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(423.0f, 47.0f, 82.0f, 60.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(423.0f, 47.0f, 82.0f, 60.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(423.0f, 47.0f, 82.0f, 60.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(423.0f, 47.0f, 82.0f, 60.0f));
		// Frame 7 is a 2x2 rect at the sheet corner, shown after deletion by visitEnemy.
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(0.0f, 0.0f, 2.0f, 2.0f));
		this.addAnimation(PlaneAnimation);
		CurrentFrame = 3;

		// Shadow sprite from the transparent sprite manager; SetNewPosition keeps it 25 to the
		// right of the plane and 25 below it.
		this.mShadow =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(1.0f, 59.0f, 58.0f, 43.0f));
		
		// Health grows with DifficultyWeighted and is then scaled down. With DifficultyWeighted
		// 100, (int)(80 + 60.6) = 140, and times 0.899 that is about 125.9 before it is stored in
		// mHealth.
		mHealth = (int)(80 + GameManager.sharedDirector().DifficultyWeighted / 1.65f);
		mHealth *= 0.899;
		// Spawn counter per type. DoDamage raises the matching EnemieNDestroyed counter on a kill:
		// Messer 1, FockeDesert 2, Focke 3, Bomber1 4, Bomber2 5.
		++GameManager.sharedDirector().Enemie4Total;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2)
		{
		PlaneAnimation = animation;
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(421.0f, 109.0f, 76.0f, 52.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(421.0f, 109.0f, 76.0f, 52.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(421.0f, 109.0f, 76.0f, 52.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(421.0f, 109.0f, 76.0f, 52.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(421.0f, 109.0f, 76.0f, 52.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(421.0f, 109.0f, 76.0f, 52.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(421.0f, 109.0f, 76.0f, 52.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(0.0f, 0.0f, 2.0f, 2.0f));
		this.addAnimation(PlaneAnimation);
		CurrentFrame = 3;

		this.mShadow =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(60.0f, 60.0f, 54.0f, 38.0f));
		
		mHealth = (int)(85 + GameManager.sharedDirector().DifficultyWeighted / 1.65f);
		mHealth *= 0.899;
		++GameManager.sharedDirector().Enemie5Total;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser)
		{
		PlaneAnimation = animation;
		// Seven distinct frames cover the banking range; indices 0 to 6 match the turn-rate bands
		// chosen in visitEnemy.
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(3.0f, 2.0f, 59.0f, 48.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(65.0f, 2.0f, 59.0f, 48.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(128.0f, 2.0f, 59.0f, 48.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(190.0f, 2.0f, 59.0f, 48.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(253.0f, 2.0f, 59.0f, 48.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(316.0f, 2.0f, 59.0f, 48.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(374.0f, 2.0f, 59.0f, 48.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(0.0f, 0.0f, 2.0f, 2.0f));
		this.addAnimation(PlaneAnimation);
		CurrentFrame = 3;

		this.mShadow =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(8.0f, 0.0f, 41.0f, 34.0f));
		
		mHealth = (int)(65 + GameManager.sharedDirector().DifficultyWeighted / 1.65f);
		mHealth *= 0.899;
		++GameManager.sharedDirector().Enemie1Total;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke)
		{
		PlaneAnimation = animation;
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(7.0f, 52.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(66.0f, 52.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(126.0f, 52.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(186.0f, 52.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(247.0f, 52.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(306.0f, 52.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(367.0f, 52.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(0.0f, 0.0f, 2.0f, 2.0f));
		this.addAnimation(PlaneAnimation);
		CurrentFrame = 3;

		this.mShadow =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(91.0f, 1.0f, 36.0f, 29.0f));
		
		mHealth = (int)(65 + GameManager.sharedDirector().DifficultyWeighted / 2.0f);
		mHealth *= 0.899;
		// mSpeedY and mMaxSpeedX are set only for Focke, FockeDesert and the boss. DoDamage uses
		// three times mSpeedX and mSpeedY to place the death explosion and the bonus ahead of the
		// plane.
		mSpeedY = -3.5f;
		mMaxSpeedX = 1.5f;
		++GameManager.sharedDirector().Enemie3Total;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert)
		{
		PlaneAnimation = animation;
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(7.0f, 98.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(66.0f, 98.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(126.0f, 98.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(186.0f, 98.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(247.0f, 98.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(306.0f, 98.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(367.0f, 98.0f, 51.0f, 42.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(0.0f, 0.0f, 2.0f, 2.0f));
		this.addAnimation(PlaneAnimation);
		CurrentFrame = 3;

		this.mShadow =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(91.0f, 1.0f, 36.0f, 29.0f));
		
		mHealth = (int)(55 + GameManager.sharedDirector().DifficultyWeighted / 2.0f);
		mHealth *= 0.899;
		mSpeedY = -3.5f;
		mMaxSpeedX = 1.5f;
		++GameManager.sharedDirector().Enemie2Total;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
		{
		PlaneAnimation = animation;
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(0.0f, 144.0f, 58.0f, 46.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(60.0f, 144.0f, 58.0f, 46.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(122.0f, 144.0f, 58.0f, 46.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(183.0f, 144.0f, 58.0f, 46.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(242.0f, 144.0f, 58.0f, 46.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(301.0f, 144.0f, 58.0f, 46.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(360.0f, 144.0f, 58.0f, 46.0f));
		PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(0.0f, 0.0f, 2.0f, 2.0f));
		this.addAnimation(PlaneAnimation);
		CurrentFrame = 3;

		this.mShadow =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(50.0f, 1.0f, 41.0f, 31.0f));
		
		// The boss starts on loop 1, so the first finish call moves it to loop 2.
		this.RotBossCurrentPathNr = 1;
		
		// Boss health is far higher and rises linearly with DifficultyWeighted: with 100 it is
		// 2000, or about 1798 after the 0.899 scale.
		mHealth = GameManager.sharedDirector().DifficultyWeighted * 4 + 1600;
		mHealth *= 0.899;
		mSpeedY = -3.5f;
		mMaxSpeedX = 1.5f;

		}
		else assert(false);
				
		// Initial placement from the caller. Each path branch below moves the sprite again, and
		// only the bomber branch keeps Posx.
		SetNewPosition(Posx, Posy);
		
	CCBezierConfig bezier = new CCBezierConfig();
	CCBezierConfig bezier2 = new CCBezierConfig();
	float DefaultDuration;
	// Base path time in seconds drops by 0.25 per level, with a floor of 3.0. Level 1 gives 2.25 +
	// 1.75 = 4.0, Level 5 gives 3.0, and Level 6 would give 2.75 and is raised to 3.0.
	DefaultDuration = 2.25f + (2 - (GameManager.sharedDirector().Level * 0.25f));
	if (DefaultDuration < 3.0f) DefaultDuration = 3.0f;

	// The type is checked first: the boss and both bombers ignore FlyType, and only the Messer and
	// Focke planes reach the numbered paths.
	if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
	{
			SetNewPosition(320, 480);

			
					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(200, 0);
			bezier.controlPoint_2 = CGPoint.ccp(-100, 100);
			bezier.endPosition = CGPoint.ccp(320, 600);
			
			// Boss spawn resets the kill-time flag and starts the victory rush timer, which
			// DoDamage stops when the boss is killed.
			GameManager.sharedDirector().KilledTimeAdded = false;
			GameManager.sharedDirector().StartVictoryRushTimer();

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					// After this first curve, finish chains the boss into its repeating loop of
					// five paths.
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "finish"));
					this.runAction(RepeatBeziers);
					// The shadow gets its own action object, because a cocos2d action tracks a
					// single target while it runs.
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1 ||
	mRotatingEnemyType == ERotatingEnemyType.ERotBomber2)
	{
			// Bombers start at y 540 at Posx, and all control points share that x. They fly a
			// straight vertical line down to y -100 over 1 + DefaultDuration seconds.
			SetNewPosition(CGPoint.ccp(Posx, 540));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(Posx,350);
			bezier.controlPoint_2 = CGPoint.ccp(Posx, 120);
			bezier.endPosition = CGPoint.ccp(Posx, -100);

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(1.0f + DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(1.0f + DefaultDuration, bezier2);
					// finishBomber, not endBezierReached, handles bombers that reach the end of
					// their dive.
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "finishBomber"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath1 || FlyType == EPathType.EPath1Mir)
	{
		
			SetNewPosition(CGPoint.ccp(320, 480));

			
					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(250, 0);
			bezier.controlPoint_2 = CGPoint.ccp(-100, 100);
			bezier.endPosition = CGPoint.ccp(260, 500);
			// Mirrored variants reflect every x about 160 through 160 - (x - 160) = 320 - x, and y
			// stays the same. Here the start 320 becomes 0, control points 250 and -100 become 70
			// and 420, and the end 260 becomes 60.
			if (FlyType == EPathType.EPath1Mir)
			{
			// position_ already holds the unmirrored start set just above, so the reflection is
			// taken from it.
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					// Paths 1 to 4 last one second longer than DefaultDuration, path 5 one second
					// less, paths 11 and 12 0.75 less, and the rest exactly DefaultDuration.
					CCBezierTo bezierForward = CCBezierTo.action(1.0f + DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(1.0f + DefaultDuration, bezier2);
					// On arrival, endBezierReached only marks the plane for deletion, with none of
					// the penalties finishBomber applies.
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath2 || FlyType == EPathType.EPath2Mir)
	{

			SetNewPosition(CGPoint.ccp(0, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(600,100);
			bezier.controlPoint_2 = CGPoint.ccp(-300, -100);
			bezier.endPosition = CGPoint.ccp(300, 500);
			if (FlyType == EPathType.EPath2Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(1.0f + DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(1.0f + DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath3 || FlyType == EPathType.EPath3Mir)
	{

			SetNewPosition(CGPoint.ccp(340, 400));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(-200,400);
			bezier.controlPoint_2 = CGPoint.ccp(-20, 200);
			bezier.endPosition = CGPoint.ccp(400, 350);

			if (FlyType == EPathType.EPath3Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(1.0f + DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(1.0f + DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath4 || FlyType == EPathType.EPath4Mir)
	{

			SetNewPosition(CGPoint.ccp(350, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(-100,400);
			bezier.controlPoint_2 = CGPoint.ccp(-100, 100);
			bezier.endPosition = CGPoint.ccp(350, 0);
			if (FlyType == EPathType.EPath4Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(1.0f + DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(1.0f + DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath5 || FlyType == EPathType.EPath5Mir)
	{

			SetNewPosition(CGPoint.ccp(370, 400));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(250,300);
			bezier.controlPoint_2 = CGPoint.ccp(80, 300);
			bezier.endPosition = CGPoint.ccp(-50, 400);

			if (FlyType == EPathType.EPath5Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					// Path 5 runs for DefaultDuration - 1.0: 2.0 seconds at the 3.0 floor and 3.0
					// seconds at Level 1.
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration - 1.0f, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration - 1.0f, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath6 || FlyType == EPathType.EPath6Mir)
	{

			SetNewPosition(CGPoint.ccp(0, -50));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(50,250);
			bezier.controlPoint_2 = CGPoint.ccp(150, 350);
			bezier.endPosition = CGPoint.ccp(370, 400);

			if (FlyType == EPathType.EPath6Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath7 || FlyType == EPathType.EPath7Mir)
	{

			SetNewPosition(CGPoint.ccp(220, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(400, 0);
			bezier.controlPoint_2 = CGPoint.ccp(0,0);
			bezier.endPosition = CGPoint.ccp(100, 500);

			if (FlyType == EPathType.EPath7Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath8 || FlyType == EPathType.EPath8Mir)
	{

			SetNewPosition(CGPoint.ccp(0, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(100,-200);
			bezier.controlPoint_2 = CGPoint.ccp(200,700);
			bezier.endPosition = CGPoint.ccp(370, -50);

			if (FlyType == EPathType.EPath8Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath9 || FlyType == EPathType.EPath9Mir)
	{

			SetNewPosition(CGPoint.ccp(-50, 250));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(400,600);
			bezier.controlPoint_2 = CGPoint.ccp(500, 250);
			bezier.endPosition = CGPoint.ccp(-60, 50);

			if (FlyType == EPathType.EPath9Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath10 || FlyType == EPathType.EPath10Mir)
	{

			SetNewPosition(CGPoint.ccp(370, 250));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(0,-100);
			bezier.controlPoint_2 = CGPoint.ccp(-200, 400);
			bezier.endPosition = CGPoint.ccp(370, 400);

			if (FlyType == EPathType.EPath10Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath11 || FlyType == EPathType.EPath11Mir)
	{

			SetNewPosition(CGPoint.ccp(-50, 200));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(100,500);
			bezier.controlPoint_2 = CGPoint.ccp(250, 0);
			bezier.endPosition = CGPoint.ccp(370, 200);

			if (FlyType == EPathType.EPath11Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					// At the 3.0 floor this path lasts 2.25 seconds.
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration - 0.75f, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration - 0.75f, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath12 || FlyType == EPathType.EPath12Mir)
	{

			SetNewPosition(CGPoint.ccp(150, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(50, 300);
			bezier.controlPoint_2 = CGPoint.ccp(250, 100);
			bezier.endPosition = CGPoint.ccp(370, 100);

			if (FlyType == EPathType.EPath12Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration - 0.75f, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration - 0.75f, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath13 || FlyType == EPathType.EPath13Mir)
	{

			SetNewPosition(CGPoint.ccp(0, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(100, 50);
			bezier.controlPoint_2 = CGPoint.ccp(300, 50);
			bezier.endPosition = CGPoint.ccp(370, 300);

			if (FlyType == EPathType.EPath13Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath14 || FlyType == EPathType.EPath14Mir)
	{

			SetNewPosition(CGPoint.ccp(100, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(400, 350);
			bezier.controlPoint_2 = CGPoint.ccp(400, 200);
			bezier.endPosition = CGPoint.ccp(-50, 50);

			if (FlyType == EPathType.EPath14Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (FlyType == EPathType.EPath15 || FlyType == EPathType.EPath15Mir)
	{

			SetNewPosition(CGPoint.ccp(350, 380));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(-200, 450);
			bezier.controlPoint_2 = CGPoint.ccp(350, -200);
			bezier.endPosition = CGPoint.ccp(200, 500);

			if (FlyType == EPathType.EPath15Mir)
			{
			SetNewPosition(CGPoint.ccp(160 - (position_.x - 160), position_.y));
			bezier.controlPoint_1.x = 160 - (bezier.controlPoint_1.x - 160);
			bezier.controlPoint_2.x = 160 - (bezier.controlPoint_2.x - 160);
			bezier.endPosition.x = 160 -(bezier.endPosition.x - 160);
			}

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "endBezierReached"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else assert(false);
	if (mHit != null)mHit.setVisible(false);
	
	//Weapons
	mOriginalHealth = mHealth;
 mWeapon = 1;
 long tim = System.currentTimeMillis();
 Random rnd = new Random(tim);
 // RND is 0 to 39 and is added to both base times, so planes made at the same level fire at
 // different rates.
 int RND = rnd.nextInt(40);
 int firec;
 int firegun;


 // cannon & rocket
firec = 170 - (GameManager.sharedDirector().Level * 10) + RND;
firegun = 90 - (GameManager.sharedDirector().Level * 4) + RND;
// Times are counted in visitEnemy calls, since the counters that shoot compares rise by one per
// call.
mGunReloadTime	= (int)((firegun - (GameManager.sharedDirector().DifficultyWeighted	/ 10)) * GameManager.sharedDirector().shootEnemyFactor);
 mRocketReloadTime = (int)((firec - (GameManager.sharedDirector().DifficultyWeighted
	/ 10)) * GameManager.sharedDirector().shootEnemyFactor);

 // Counters start at zero, so the first shot waits a full reload period.
 mCannonLastFiredTicks = 0;
 mRocketLastFiredTicks = 0;
 
 // Seeds turn tracking with the spawn rotation so that the first sample measures real change.
 PreviousAngle = rotation_;
 MiddledAngleCount = 0;
 
 // The boss gun time is quartered, and shoot fires the boss at both half and full period. A gun
 // time of 87 becomes about 21, with two shots in that span.
 if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) //boss faster firing
 mGunReloadTime /= 4;
	}
	
	/**
	 * Rockets can target every rotating enemy type, the boss included.
	 */
	@Override
	public boolean CanBeHitByRocket() {return true;}
	
	@Override
	public void SetNewPosition(CGPoint newpos)
	{
	this.setPosition(newpos);
		if (mShadow != null)
	mShadow.setPosition(newpos.x + 25, newpos.y - 25);
	if (mHit != null)
	mHit.setPosition(newpos);
	}

	
@Override
public void shoot()
{

// No shots once the game is over, and the Focke type never fires; FockeDesert and the other types
// do.
if (GameManager.sharedDirector().GameOver
 || mRotatingEnemyType == ERotatingEnemyType.ERotFocke) return; 

		  if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
		  {
				// The boss fires at half and at full period. Each bullet leaves from the plane's
				// center, heads along rotation_, and starts hidden.
				if (mCannonLastFiredTicks == mGunReloadTime / 2)
		  {
												  Bullit NewBullit = new Bullit();
												  NewBullit.InitBullit(position_.x,position_.y,EBullitType.EBossBullit);
												  NewBullit.SetDirection(rotation_);
												  NewBullit.setVisible(false);
												  GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		  }

		  if (mCannonLastFiredTicks == mGunReloadTime)
		  {
												  Bullit NewBullit = new Bullit();
												  NewBullit.InitBullit(position_.x,position_.y,EBullitType.EBossBullit);
												  NewBullit.SetDirection(rotation_);
												  NewBullit.setVisible(false); 
												  GameManager.sharedDirector().AddEnemyBullit(NewBullit);
												  // Resetting after the second shot starts the next
												  // cycle.
												  mCannonLastFiredTicks = 0;
		  }

		  }
		  else
		  {

  // Shoot cannon
  if (mCannonLastFiredTicks == mGunReloadTime)
  {
	  					  // Other planes fire two bullets per cycle, both 10 units below center:
	  					  // one 5 units left at one period and one 5 units right at two periods.
	  					  // With a gun time of 87 that is ticks 87 and 174, followed by the reset.
	  					  Bullit NewBullit = new Bullit();
	  					  NewBullit.InitBullit(position_.x - 5,position_.y - 10,EBullitType.EEnemyBullit);
	  					  GameManager.sharedDirector().AddEnemyBullit(NewBullit);
  }

  if (mCannonLastFiredTicks == mGunReloadTime * 2)
  {
	  					  Bullit NewBullit = new Bullit();
	  					  NewBullit.InitBullit(position_.x + 5,position_.y - 10,EBullitType.EEnemyBullit); 
	  					  GameManager.sharedDirector().AddEnemyBullit(NewBullit);
	  mCannonLastFiredTicks = 0;
  }
		  }
}

	
@Override
public void visitEnemy()
{
	// mTick rises even when the plane is dead or deleted, but only the alive branch reads or
	// resets it.
	mTick++;
	  
	  // The countdown stops at 1, so each trigger value below fires once. Counting from 180, 145
	  // comes 35 visits and 3 comes 177 visits after the kill.
	  if (LevelFinishedTicks > 1) LevelFinishedTicks--;
	  if (LevelFinishedTicks == 145)
	  {
		  GameManager.sharedDirector().PlayerPtr.DoBossKilled();
	  }
	  if (LevelFinishedTicks == 3)
	  {
		  ToBeDeleted = true;
		  GameManager.sharedDirector().FinishLevel();
	  }
	// On every visit, a deleted plane is hidden and set to the tiny frame 7, and all further work
	// is skipped.
	if (ToBeDeleted) 
	{
	this.setVisible(false);
	CurrentFrame = 7;
	this.setDisplayFrame("PlaneAnimation", CurrentFrame);
	return;
	}

 
	// A dead boss stays on screen during its death actions but no longer counts, turns or shoots.
	if (mHealth > 0)
	{


	mCannonLastFiredTicks++;
	mRocketLastFiredTicks++;
	// mLastDamageTicks is 1 right after a hit and rises each visit. At 6, five visits later, the
	// tint is cleared, and 0 allows the next flash.
	if (mLastDamageTicks > 0) mLastDamageTicks++;
	MiddledAngleCount++;
	
		if (mLastDamageTicks == 6) 
		{
			setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
		}

// (0,0) marks PreviousPos as unset.
if (PreviousPos.x == 0 && PreviousPos.y == 0) PreviousPos = this.position_;
		 
	  // Turn sampling happens every fifth visit. Both angles are first brought to 0 or above, then
	  // the shortest turn is found and signed, negative for a left turn.
	  if (mTick == 5)
	  {
		  boolean leftturn = false;
		  while (rotation_ < 0) rotation_ += 360;
		  while (PreviousAngle < 0) PreviousAngle += 360;
		  
		  // leftturn means the shortest way from PreviousAngle to rotation_ is a decrease: either
		  // a drop of less than 180, or a rise of more than 180 that wraps around.
		  if (rotation_ - PreviousAngle < 0)
		  {
		  if (rotation_ - PreviousAngle > -180) leftturn = true;
		  }
		  else
		  {
		  if (rotation_ - PreviousAngle > 180) leftturn = true;
		  }
		  
		  // Worked cases: 20 to 30 gives +10. 30 to 20 gives -10, then 350, then 360 - (-10) =
		  // 370, bounded to 10 and negated to -10. 10 to 350 gives 340, then 360 - 340 = 20,
		  // negated to -20. 350 to 10 gives -340 plus 360 = 20.
		  float verschil = rotation_ - PreviousAngle;
		  while (verschil < 0)
		  verschil += 360;
		  if (verschil > 180 || verschil < -180)
		  {
verschil = 360 - (rotation_ - PreviousAngle);
while (verschil > 360) verschil -= 360;
while (verschil < -360) verschil += 360;
		  }
			
		  if (leftturn) verschil = -verschil;		  
		
		  // Only one sample is added per five visits, so the division by 5 below gives mean
		  // degrees per visit over that span.
		  MiddledAngleDiff += verschil;
		  if (MiddledAngleCount == 5)
		  {
			  //Animate
			  MiddledAngleDiff /= 5;
			  MiddledAngleCount = 0;
			  
			  
			  // Turn-rate bands pick the frame: below 0.7 level flight, below 1.0 a slight bank (2
			  // or 4), below 1.3 a medium bank (1 or 5), otherwise a full bank (0 or 6). For
			  // example, 6 degrees over five visits is 1.2, which gives frame 1, or frame 5 when
			  // turning left.
			  if (Math.abs(MiddledAngleDiff) < 0.7)
			  {
				  // setDisplayFrame runs only when the frame changes, but CurrentFrame is set
				  // either way.
				  if (CurrentFrame != 3) this.setDisplayFrame("PlaneAnimation", 3);
				  CurrentFrame = 3;
				  
				  
			  }
			  else if (Math.abs(MiddledAngleDiff) < 1.0)
			  {
			  if (!leftturn) 
			  {
				  if (CurrentFrame != 2) this.setDisplayFrame("PlaneAnimation", 2);
			  CurrentFrame = 2;}
			  else
			  {
				  if (CurrentFrame != 4) this.setDisplayFrame("PlaneAnimation", 4);
				  CurrentFrame = 4;
			  }
			  }
			  else if (Math.abs(MiddledAngleDiff) < 1.3)
			  {
			  if (!leftturn) 
			  {
				  if (CurrentFrame != 1) this.setDisplayFrame("PlaneAnimation", 1);
				  CurrentFrame = 1;
			  }
			  else
			  {
				  if (CurrentFrame != 5) this.setDisplayFrame("PlaneAnimation", 5);
				  CurrentFrame = 5;
			  }
			  }
			  else
			  {
			  if (!leftturn) 
			  {
				  if (CurrentFrame != 0) this.setDisplayFrame("PlaneAnimation", 0);
				  CurrentFrame = 0;
			  }
			  else
			  {
				  if (CurrentFrame != 6) this.setDisplayFrame("PlaneAnimation", 6);
				  CurrentFrame = 6;
			  }
			  }
				
		MiddledAngleDiff = 0;
		  }


		
		// The current rotation becomes the base for the next sample, five visits later.
		PreviousAngle = rotation_;
		PreviousPos = position_;
		mTick = 0;
	  }
// Firing comes after the counters advance, so shoot sees the counter already raised for this
// visit.
shoot();
	}
}

	@Override
	public boolean CanBeRammed()
	{
	if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
	return false;
	else return true;
	}
	
	@Override
	public void DoDamage(int damage)
	{
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss &&
		damage == 1000)
		{
		return;
		}
		else
		{
		
		mHealth -= damage;
		// Each hit scores 5, whether or not it kills.
		GameManager.sharedDirector().Score += 5;
		// Starts the hit tint only if none is running; visitEnemy clears it five visits later.
		if (mLastDamageTicks == 0) 
		{
				setColor(ccColor3B.ccGRAYORANGE);
		mLastDamageTicks = 1;
		}

		if (mHealth <= 0)
		{
		// The kill bonus is the starting health rounded down to tens when health is an integer;
		// for example, 125 scores 120.
		GameManager.sharedDirector().Score += (mOriginalHealth / 10) * 10;
		
		GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
		GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();

				// The explosion is placed three speed steps ahead of the plane; with mSpeedY at
				// -3.5 that is 10.5 below it.
				Explosion NewExp = new Explosion(this.position_.x + mSpeedX * 3, this.position_.y + mSpeedY * 3,EExplosionType.EBig,0);
				GameManager.sharedDirector().AddExplosion(NewExp);
		
// The boss is not hidden or marked deleted here; its death actions and the countdown in visitEnemy
// handle that.
if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
{
}
else
{
		setVisible(false);
		ToBeDeleted = true;
}
				// Boss kills add to none of these counters, which matches the spawn counters in
				// InitRotatingEnemy.
				if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser) ++GameManager.sharedDirector().Enemie1Destroyed;
				else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert) ++GameManager.sharedDirector().Enemie2Destroyed;
				else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke) ++GameManager.sharedDirector().Enemie3Destroyed;
				else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1) ++GameManager.sharedDirector().Enemie4Destroyed;
				else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2) ++GameManager.sharedDirector().Enemie5Destroyed;
				
				// A positive StringID is reported along with the kill position; zero or a negative
				// value is not.
				if (StringID > 0)
				{
				GameManager.sharedDirector().PlaneDestroyed(this.StringID, this.position_);
				}
				
				// Floating text shows the starting health at the kill point.
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EValue,mOriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
				
																
				// A bonus is requested at the same forward point as the explosion.
				GameManager.sharedDirector().CreateBonus(CGPoint.ccp(this.position_.x + mSpeedX * 3, this.position_.y + mSpeedY * 3));
				if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
				{
				TempText NewTmp2 = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EWellDone,mOriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp2);
				// Starts the countdown that visitEnemy uses to trigger the boss-killed reaction
				// and finish the level.
				LevelFinishedTicks = 180;
				// White clears any running hit tint, because mLastDamageTicks stops counting once
				// health is at or below zero.
				setColor(ccColor3B.ccWHITE);
				// Stops the timer started at boss spawn and stores the elapsed KillTime.
				GameManager.sharedDirector().UnscheduleVictoryRushTimer();
				GameManager.sharedDirector().UserAchievement.SetVictoryRushTime(GameManager.sharedDirector().KillTime);
				GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
				GameManager.sharedDirector().BossKilled = true;
				
								// Removes the running path and its finish callback, so the loop
								// does not restart during the death sequence.
								this.stopAllActions();
								// two seconds of spin action
CCIntervalAction rotateaction = CCRotateBy.action(2.1f, 720);
CCIntervalAction moveaction = CCMoveTo.action(2.1f, CGPoint.ccp(160, 240));
CCIntervalAction scaleaction = CCScaleBy.action(2.1f, 0.7f);

								this.runAction(rotateaction);
								this.runAction(moveaction);
								CCSequence scaleexplosion = CCSequence.actions(scaleaction, CCCallFunc.action(this, "finishexplosion"));
								this.runAction(scaleexplosion);
if (mShadow != null)
{
								mShadow.stopAllActions();
	
// The shadow gets copies because the originals are already running on the boss. It moves to the
// same point as the boss, without the 25 offset, and shrinks only to 0.99.
CCIntervalAction rotateaction1 = rotateaction.copy();
CCIntervalAction moveaction1 = moveaction.copy();
CCIntervalAction scaleaction1 = CCScaleBy.action(2.1f, 0.99f);

								mShadow.runAction(rotateaction1);
								mShadow.runAction(moveaction1);
								mShadow.runAction(scaleaction1);
}
				}
		}
		}
	}
	
	/**
	 * Boss loop step, called at the end of each boss path. It advances the path number, wrapping
	 * from 5 to 1, places the boss at that path's start, and queues the next curve, which calls
	 * finish again.
	 */
	public void finish()
	{
	if (RotBossCurrentPathNr < 5) ++RotBossCurrentPathNr;
	else RotBossCurrentPathNr = 1;

	CCBezierConfig bezier = new CCBezierConfig();
	CCBezierConfig bezier2 = new CCBezierConfig();
	float DefaultDuration;
	// Loop time is 3.0 + 2 - 0.4 * Level, with no floor: Level 1 gives 4.6, Level 5 gives 3.0, and
	// Level 7 gives 2.2.
	DefaultDuration = 3.0f + (2 - (GameManager.sharedDirector().Level * 0.4f));

	if (RotBossCurrentPathNr == 1)
	{
			// Loop 1 matches the spawn curve except that the first control point is at x 250
			// instead of 200.
			SetNewPosition(CGPoint.ccp(320, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(250, 0);
			bezier.controlPoint_2 = CGPoint.ccp(-100, 100);
			bezier.endPosition = CGPoint.ccp(320, 600);

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "finish"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (RotBossCurrentPathNr == 2)
	{
			SetNewPosition(CGPoint.ccp(400, 500));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(-100, 400);
			bezier.controlPoint_2 = CGPoint.ccp(-100, 100);
			bezier.endPosition = CGPoint.ccp(400, 50);

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "finish"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (RotBossCurrentPathNr == 3)
	{
			SetNewPosition(CGPoint.ccp(340, 400));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(-200, 400);
			bezier.controlPoint_2 = CGPoint.ccp(-20, 200);
			bezier.endPosition = CGPoint.ccp(400, 380);

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "finish"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (RotBossCurrentPathNr == 4)
	{
			SetNewPosition(CGPoint.ccp(200, 600));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(400, -100);
			bezier.controlPoint_2 = CGPoint.ccp(0, -100);
			bezier.endPosition = CGPoint.ccp(110, 650);

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "finish"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	else if (RotBossCurrentPathNr == 5)
	{
			SetNewPosition(CGPoint.ccp(0, 480));

					// draw a bezier curve
			bezier.controlPoint_1 = CGPoint.ccp(600, 100);
			bezier.controlPoint_2 = CGPoint.ccp(-300, -100);
			bezier.endPosition = CGPoint.ccp(370, 600);

					// draw a bezier curve
			bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25, -25));
			bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25, -25));
			bezier2.endPosition    = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25, -25));
			
					CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
					CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
					CCSequence RepeatBeziers = CCSequence.actions(bezierForward, CCCallFunc.action(this, "finish"));
					this.runAction(RepeatBeziers);
					if (mShadow != null)
					mShadow.runAction(bezierForward2);
	}
	}
	
	/**
	 * End of a numbered path: non-boss planes are marked for deletion, and the boss is left
	 * untouched.
	 */
	public void endBezierReached()
	{
		if (this.mRotatingEnemyType != ERotatingEnemyType.ERotBoss)
			ToBeDeleted = true;
	}
	
	/**
	 * Callback after the boss finishes shrinking: a big explosion at 0.7 scale where the boss
	 * ended, then the boss and its shadow are hidden.
	 */
	public void finishexplosion()
	{
	Explosion NewExp = new Explosion(this.position_.x,this.position_.y,EExplosionType.EBig,0);
	NewExp.setScale(0.7f);
	GameManager.sharedDirector().AddExplosion(NewExp);
	setVisible(false);
	if (mShadow != null)
	mShadow.setVisible(false);
	}
	
	/**
	 * End of a bomber's straight dive: the bomber is marked for deletion, a surviving bomber
	 * breaks the kill streak, and on Level 4 it also costs the player 100 damage.
	 */
	public void finishBomber()
	{
	this.ToBeDeleted = true;
	if (mHealth > 0) GameManager.sharedDirector().UserAchievement.ResetKillStreak();

	if (GameManager.sharedDirector().Level == 4)
	{
	GameManager.sharedDirector().PlayerPtr.DoDamage(100);
	}
	}

	/**
	 * Marks the plane for deletion without any penalty.
	 */
	public void finishChopper()
	{
	this.ToBeDeleted = true;
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		mRotatingEnemyType = null;
		mPathType = null;
		mHit = null;
		PreviousPos = null;
		
	}
}
