/*
 * Each instance is one destructible part of a boss, such as a turret, an engine or the plane body,
 * drawn as a sprite from the boss sprite sheet. InitBossItem must run first: by type it sets
 * health, firing cadence and animation frames, and creates an optional shadow or secondary sprite.
 * The parent boss then calls BossPositionChangedTo or BossScalePositionChangedTo, which place the
 * item and its attached nodes relative to the boss using a possibly rotated offset. Each frame
 * visitBossItem advances the counters, ends hit flashes, aims and fires according to type, and
 * checks for bullet hits every third call through DoCollision. Each hit goes to DoDamage, which
 * lowers health, scores, shows damage frames, starts smoke and spawns explosions. Shooting and
 * collisions stay off until outside code sets the public InitItemDone flag.
 */
package nl.selriro.mortalskieslite;

import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.Bullit.Rocket;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EBossItemType;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.ERocketType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * The item itself is this sprite. The shadow, secondary sprite and smoke particles are separate
 * nodes that this class only positions, scales, tweens and hides.
 */
public class BossItem extends CCSprite {
	/**
	 * Remaining hit points. At zero or below, visitBossItem stops rotation, firing and collision
	 * checks. DoDamage subtracts without clamping, so the value can go negative.
	 */
	public int Health;
	
	/**
	 * Smoke emitters taken from GameManager's free pool; each is null until requested. The first
	 * trails a damaged plane or a destroyed engine, the second only the plane, and the third is
	 * moved, tweened and hidden with the others whenever it is non-null.
	 */
	ParticleHolder mSmokeParticle;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	
	EBossItemType mType; 	
	/**
	 * Index of the frame BossItemAnimation is showing. DoDamage moves it forward as health falls,
	 * and the end of a hit flash redisplays it.
	 */
	int CurrentFrame;
	boolean addedToLayer;
	/**
	 * Counts calls while a destroyed chopper engine's secondary sprite spins; on every sixth call
	 * the sprite turns 5 degrees and the count restarts.
	 */
	int RotateCount;
	/**
	 * Throttles DoCollision so it runs on every third call of visitBossItem.
	 */
	int CollisionCnt;
	/**
	 * Ticks into the current firing cycle. Each shot fires when this equals a fraction of
	 * TurretFireCount, and the counter resets when the cycle ends.
	 */
	int TurretFireCountTicks;
	/**
	 * Length of a firing cycle in ticks: 250, minus 10 per level, plus a random 0 to 49. For
	 * example, level 3 with a roll of 20 gives 250 - 30 + 20 = 240.
	 */
	int TurretFireCount;
	/**
	 * Starting health. It scales the damage stages, the smoke thresholds, the half-health cutoffs
	 * on some shots and the kill score.
	 */
	int OriginalHealth; 	
	/**
	 * Index of the last frame added to BossItemAnimation. That frame is the hit flash, and
	 * frameCount-1 is the destroyed frame. For example, turrets add four frames with frameCount 3,
	 * and engines add five with frameCount 4.
	 */
	int frameCount;
	/**
	 * Countdown between turret rotation steps. When it reaches zero the turret turns once and the
	 * countdown reloads to 9, so a turret turns on every ninth call.
	 */
	int LastRotate;
	/**
	 * Advances only while InitItemDone is true; the plane fires its ring of bullets whenever this
	 * equals StartTickCount.
	 */
	int TickCount;
	/**
	 * Extra tick offset that delays the plane's ring and shifts the rocket turret's firing points.
	 * InitBossItem resets it to 0.
	 */
	int StartTickCount;
	int ExplosionCount;
	int ExplosionTickCount;
	/**
	 * Tick counter for the chopper engine's secondary animation. Setting it to -1 after the last
	 * step lets the next increment restart the cycle at 0.
	 */
	int mSecondaryTick;
	/**
	 * Latches that make each smoke particle get requested from the pool at most once for the
	 * plane.
	 */
	boolean smoking;
	boolean smoking2;
	/**
	 * Public flag set from outside this class. Until it is true, TickCount stays still and
	 * DoCollision and every shooting method return at once.
	 */
	public boolean InitItemDone;
	int tickcount;
	int SubMarineShotHealth;
	/**
	 * Hit-flash timer. 0 means no flash is showing. DoDamage sets it to 1, and visitBossItem
	 * counts it up to 6, restores the normal look and clears it. Hits during that window do not
	 * restart the flash.
	 */
	int mLastDamageTicks;
	
	/**
	 * Registered on this sprite under the name "BossItemAnimation"; every setDisplayFrame call in
	 * this class picks frames from it by that name and an index.
	 */
	CCAnimation  BossItemAnimation;		
	/**
	 * Item position relative to the boss, in unscaled and unrotated boss coordinates. All
	 * placement and death-tween targets derive from it.
	 */
	CGPoint      mOffset;
	/**
	 * Shadow sprite that InitBossItem creates only for the plane. It follows the raw offset at a
	 * fixed shift and copies the boss rotation.
	 */
	public CCSprite   mShadow;
	/**
	 * Large extra sprite that InitBossItem creates only for the chopper engine, with its own
	 * four-frame animation. It follows the item's position and scale.
	 */
	public CCSprite	  mSecondary;
	
	Boss			ParentBoss;
				
	/**
	 * Resets every counter, then sets health, first-frame rect and animation frames by EType. It
	 * must run before any other method, because placement reads ParentBoss and mOffset. On level
	 * 6, several parts keep only 70% health; for example, a level 1 turret with DifficultyWeighted
	 * 100 drops from 500 to 350. The EShipTurret, ESubMarine and ELevel1Turret2 branches add no
	 * frames and leave the 1x1 rect.
	 */
	public void InitBossItem(CGPoint Offset, EBossItemType EType, Boss Parent)	
	{
		addedToLayer = false;
		CurrentFrame = 0;
		RotateCount = 0;
		CollisionCnt = 0;
		TickCount = 0;
		mSmokeParticle = null;
		mSmokeParticle2 = null;
		mSmokeParticle3 = null;
		LastRotate = 0;
		mSecondaryTick = 0;
		TurretFireCountTicks = 0;
		StartTickCount = 0;
		InitItemDone = false;
		mSecondary = null;		
		// Because the generator is seeded from the clock, items created within the same
		// millisecond get the same seed and therefore the same jitter.
		long tim = System.currentTimeMillis();
		Random rand = new Random(tim);					
		int type = rand.nextInt( 50 );		
		// Each level shortens the base cycle by 10 ticks; by level 25 the base is zero and only
		// the random 0 to 49 remains.
		int firec = 250 - GameManager.sharedDirector().Level * 10 + type;		
		TurretFireCount = firec; 
		mType = EType;
		frameCount = 3;
		smoking = false;
		smoking2 = false;
		mOffset = Offset;
		mShadow = null;
		ExplosionTickCount = 0;
		ExplosionCount = 0;
		mLastDamageTicks = 0;
		ParentBoss = Parent;
		
		CGRect rect;
		// Placeholder rect; each known type replaces it with its first frame's rect, so the sprite
		// starts on frame 0.
		rect = CGRect.make(0,0,1,1);		
		
		// Delay 0: this class never plays the frames over time, it selects them by index through
		// setDisplayFrame.
		CCAnimation animation = CCAnimation.animation("BossItemAnimation", 0.0f);
		BossItemAnimation     = animation;
		
		if (mType == EBossItemType.ELevel1Turret)		
		{					
			// For example, DifficultyWeighted 100 gives 100*2 + 300 = 500 health before any level
			// 6 reduction.
			Health = GameManager.sharedDirector().DifficultyWeighted*2 + 300;
			if (GameManager.sharedDirector().Level == 6)
				Health = (int)(Health*0.70);
			
			OriginalHealth = Health;
			rect.set(124, 308, 22, 31);			
						
			// Frames 0 to 2 are read as damage stages and frame 3 (equal to frameCount) is shown
			// as the hit flash by DoDamage.
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(124,308,22,31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(147,308,22,31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(169,308,22,31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(192,308,22,31));
			frameCount = 3;		
		}
		else
		if (mType == EBossItemType.EChopperTurret)		
		{					
			Health = GameManager.sharedDirector().DifficultyWeighted*2 + 300;
			// Chopper turrets always keep 89.9%, truncated; for example, 500 becomes 449.
			Health = (int)(Health*0.899);
			OriginalHealth = Health;
			rect.set(699, 169, 19, 25);			
						
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(699,169,19,25));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(718,169,19,25));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(737,169,19,25));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(755,169,19,25));
			frameCount = 3;		
		}
		else		
		if (mType == EBossItemType.ETwinTurret)		
		{					
			Health = GameManager.sharedDirector().DifficultyWeighted*2  + 300;
			if (GameManager.sharedDirector().Level == 6)
				Health = (int)(Health*0.70);
			OriginalHealth = Health;			
			rect.set(535, 438, 21, 31);			
						
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(535,438,21,31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(558,438,21,31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(581,438,21,31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(604,438,21,31));
			frameCount = 3;		
		}
		else
		if (mType == EBossItemType.EShipTurret)		
		{					
		}
		else
		if (mType == EBossItemType.ERocketTurret)
		{					
			// For example, DifficultyWeighted 100 gives 700, then (int)(700*0.799) = 559.
			Health = GameManager.sharedDirector().DifficultyWeighted*2 + 500;
			Health = (int)(Health*0.799);
			OriginalHealth = Health;			
			rect.set(777, 169, 23, 23);			
						
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(777,169,23,23));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(801,169,23,23));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(825,169,23,23));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(849,169,23,23));
			frameCount = 3;		
		}		
		else
		if (mType == EBossItemType.ESubMarine)
		{					
		}
		else
		if (mType == EBossItemType.ELevel1Turret2)
		{					
		}
		else
		if (mType == EBossItemType.EChopperEngine)
		{					
			// Engines get five frames: indexes 0 to 3 are damage stages, ending with the destroyed
			// frame at frameCount-1, and index 4 is the hit flash.
			Health = 750 + GameManager.sharedDirector().DifficultyWeighted*3;
			OriginalHealth = Health;
			rect.set(237, 409, 32, 32);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(237,409,32,32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(272,409,32,32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(307,409,32,32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(342,409,32,32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(237,444,32,32));
			frameCount = 4;
			// The secondary sprite's animation has four frames. While alive, visitBossItem cycles
			// frames 0 to 2; DoDamage switches to frame 3 when the engine is destroyed.
			mSecondary = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr(), CGRect.make(201, 490, 141, 141));
			
			CCAnimation SecondaryAnimation = CCAnimation.animation("SecondaryAnimation", 0.0f);				
			SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(739,203,141,141));
			SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(880,203,141,141));
			SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(881,41,141,141));
			SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(727,352,141,141));				
			mSecondary.addAnimation(SecondaryAnimation);
			
		}
		else		
		if (mType == EBossItemType.ELevel1Engine)		
		{					
			// Same formula as the turrets but with a 350 base; for example, DifficultyWeighted 100
			// gives 550, or 385 on level 6.
			Health = 350 + GameManager.sharedDirector().DifficultyWeighted*2;
			if (GameManager.sharedDirector().Level == 6)
				Health = (int)(Health*0.70);
			OriginalHealth = Health;
			rect.set(0, 290, 25, 56);
			
			
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0,290,25,56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(25,290,25,56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(49,290,25,56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(74,290,25,56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(98,290,25,56));
			frameCount = 4;
		}
		else
		if (mType == EBossItemType.ETwinEngine)		
		{					
			Health = 350 + GameManager.sharedDirector().DifficultyWeighted*2;
			if (GameManager.sharedDirector().Level == 6)
				Health = (int)(Health*0.70);
			OriginalHealth = Health;
			rect.set(400, 438, 25, 48);
			
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(400,438,25,48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(427,438,25,48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(454,438,25,48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(481,438,25,48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(508,438,25,48));			
			frameCount = 4;
		}
		else
		if (mType == EBossItemType.ELevel2Plane)		
		{					
			// Only one frame, so hits are shown by tinting rather than by swapping frames;
			// frameCount 1 is never used as a frame index for this type.
			Health = 1400 + GameManager.sharedDirector().DifficultyWeighted*4;			
			OriginalHealth = Health;
			rect.set(0, 347, 230, 158);
			
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0,347,230,158));			
			frameCount = 1;
			// The shadow sprite is created here and is not added to any layer by this method.
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr(), CGRect.make(230, 291, 166, 111));
		}
		else
		{
			// Java only checks assert when assertions are enabled. Otherwise an unknown type
			// continues with the 1x1 rect and no frames.
			assert(false); // Not a known Type
		}
		
		// The sprite gets the sheet texture and the chosen first-frame rect and draws through the
		// boss sprite sheet. addAnimation then registers the frames by name for later
		// setDisplayFrame calls.
		this.init(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr());
		this.addAnimation(BossItemAnimation);	
		
		// Initial placement uses the raw offset. The shadow starts 25 right and 25 down here,
		// while later position updates use 50.
		setPosition(Offset);
		if (mShadow != null)
			mShadow.setPosition(Offset.x+25,Offset.y-25);
		if (mSecondary != null)
			mSecondary.setPosition(Offset);			
	}

	/**
	 * Replaces the cycle length chosen in InitBossItem. Call it after InitBossItem, which
	 * overwrites TurretFireCount.
	 */
	public void SetTurretFireCount( int tfc )
	{
		TurretFireCount = tfc;
	}
	
	/**
	 * Sets the offset used by the plane's ring shot and the rocket turret's firing points. Call it
	 * after InitBossItem, which resets it to 0.
	 */
	public void SetStartTickCount( int TC )
	{
		StartTickCount = TC;
	}
	
	/**
	 * Places the item while the boss scales. The offset, rotated about the boss centre if the boss
	 * is turned, is multiplied by the boss scale and added to NewBossPos. The item, secondary
	 * sprite and first smoke particle take the boss scale; the shadow and other particles are left
	 * alone.
	 */
	public void BossScalePositionChangedTo(CGPoint NewBossPos)
	{
		CGPoint RotatePoint = CGPoint.ccp(0.0f,0.0f);				
		
		// A rotation within ±0.1 degrees counts as none and skips the trigonometry.
		if (ParentBoss.getRotation() > -0.1 && ParentBoss.getRotation() < 0.1)
		{
			RotatePoint.x = mOffset.x * ParentBoss.getScale();
			RotatePoint.y = mOffset.y * ParentBoss.getScale();
		}
		else
		{										
			// The pivot is the middle of the boss's content size, in the same unscaled coordinates
			// as mOffset.
			CGPoint  pOrigin = CGPoint.ccp((ParentBoss.getContentSize().width / 2.0f), (ParentBoss.getContentSize().height / 2.0f));				
			// Rotate the item offset around the centre of the rotated boss.
			float Radians = (float)(-ParentBoss.getRotation() / 180.0 * 3.1415 );				
								
			// Rotates (mOffset - pOrigin) and adds pOrigin back. For example, a 100x100 boss at
			// -90 degrees gives Radians = pi/2, which turns offset (75,50) into (50,75).
			RotatePoint.x  = (float)(pOrigin.x + (Math.cos(Radians) * (mOffset.x - pOrigin.x) - Math.sin(Radians)*(mOffset.y - pOrigin.y) ));
			RotatePoint.y  = (float)(pOrigin.y + (Math.sin(Radians)*(mOffset.x - pOrigin.x) + Math.cos(Radians)*(mOffset.y - pOrigin.y) ));							
			
			// Scaling comes after rotation, so the whole rotated offset shrinks or grows with the
			// boss.
			RotatePoint.x = RotatePoint.x * ParentBoss.getScale();
			RotatePoint.y = RotatePoint.y * ParentBoss.getScale();
		}
		
		setPosition(NewBossPos.x + RotatePoint.x,NewBossPos.y + RotatePoint.y);
		
		setScale(ParentBoss.getScale());
		if (mSecondary != null)
		{
			mSecondary.setPosition(NewBossPos.x + RotatePoint.x,NewBossPos.y + RotatePoint.y);
			mSecondary.setScale(ParentBoss.getScale());
		}
		if (mSmokeParticle != null)
		{
			mSmokeParticle.setPosition(NewBossPos.x + RotatePoint.x,NewBossPos.y + RotatePoint.y);
			mSmokeParticle.setScale(ParentBoss.getScale());
		}
	}
	
	/**
	 * Moves the item and its attached nodes when the boss moves, using the same rotated offset as
	 * the scale variant but without scaling. A destroyed plane returns at once, so its running
	 * death tween is not overwritten.
	 */
	public void BossPositionChangedTo(CGPoint NewBossPos)
	{
		if (Health <= 0 && mType == EBossItemType.ELevel2Plane)
			return;
		
		CGPoint RotatePoint = CGPoint.ccp(0.0f,0.0f);		
		
		if (ParentBoss.getRotation() > -0.1 && ParentBoss.getRotation() < 0.1)
		{
			RotatePoint.x = mOffset.x;
			RotatePoint.y = mOffset.y;
		}
		else
		{										
			CGPoint  pOrigin = CGPoint.ccp((ParentBoss.getContentSize().width / 2.0f), (ParentBoss.getContentSize().height / 2.0f));				
			// Rotate the item offset around the centre of the rotated boss.
			float Radians = (float)(-ParentBoss.getRotation() / 180.0 * 3.1415 );				
								
			RotatePoint.x  = (float)(pOrigin.x + (Math.cos(Radians) * (mOffset.x - pOrigin.x) - Math.sin(Radians)*(mOffset.y - pOrigin.y) ));
			RotatePoint.y  = (float)(pOrigin.y + (Math.sin(Radians)*(mOffset.x - pOrigin.x) + Math.cos(Radians)*(mOffset.y - pOrigin.y) ));				
		}
		
		setPosition(NewBossPos.x + RotatePoint.x,NewBossPos.y + RotatePoint.y);
		if (mShadow != null)
		{
			// The shadow ignores the rotated point: it stays 50 right and 50 below the raw offset
			// and only copies the boss rotation.
			mShadow.setPosition(NewBossPos.x + mOffset.x + 50,NewBossPos.y + mOffset.y - 50);
			mShadow.setRotation(ParentBoss.getRotation());
		}
		
		if (mSecondary != null)
		{
			mSecondary.setPosition(NewBossPos.x + RotatePoint.x,NewBossPos.y + RotatePoint.y);
		}
		if (mSmokeParticle != null)
		{
			// Turret smoke sits 20 above the raw offset, and the plane's two plumes sit 45 left
			// and right of it and 50 above. Other types use the rotated point. The raw-offset
			// anchors do not follow boss rotation.
			if (mType == EBossItemType.ELevel1Turret || mType == EBossItemType.ETwinTurret)
				mSmokeParticle.setPosition(NewBossPos.x + mOffset.x,NewBossPos.y + mOffset.y + 20);
			else
			if (mType == EBossItemType.ELevel2Plane)
				mSmokeParticle.setPosition(NewBossPos.x + mOffset.x - 45,NewBossPos.y + mOffset.y + 50 );
			else
				mSmokeParticle.setPosition(NewBossPos.x + RotatePoint.x,NewBossPos.y + RotatePoint.y);
		}
		if (mSmokeParticle2 != null && mType == EBossItemType.ELevel2Plane)
		{
			mSmokeParticle2.setPosition(NewBossPos.x + mOffset.x + 45,NewBossPos.y + mOffset.y + 50 );			
		}
		if (mSmokeParticle3 != null)
		{
			// The third particle always sits on the raw, unrotated offset.
			mSmokeParticle3.setPosition(NewBossPos.x + mOffset.x,NewBossPos.y + mOffset.y );						
		}
	}
	
	/**
	 * Float-pair version of the CGPoint method with identical logic; a change to either must be
	 * copied to the other.
	 */
	public void BossPositionChangedTo(float NewBossPosx, float NewBossPosy)
	{		
		if (Health <= 0 && mType == EBossItemType.ELevel2Plane)
			return;
		
		CGPoint RotatePoint = CGPoint.ccp(0.0f,0.0f);		
		
		if (ParentBoss.getRotation() > -0.1 && ParentBoss.getRotation() < 0.1)
		{
			RotatePoint.x = mOffset.x;
			RotatePoint.y = mOffset.y;
		}
		else
		{										
			CGPoint  pOrigin = CGPoint.ccp((ParentBoss.getContentSize().width / 2.0f), (ParentBoss.getContentSize().height / 2.0f));				
			// Rotate the item offset around the centre of the rotated boss.
			float Radians = (float)(-ParentBoss.getRotation() / 180.0 * 3.1415 );				
								
			RotatePoint.x  = (float)(pOrigin.x + (Math.cos(Radians) * (mOffset.x - pOrigin.x) - Math.sin(Radians)*(mOffset.y - pOrigin.y) ));
			RotatePoint.y  = (float)(pOrigin.y + (Math.sin(Radians)*(mOffset.x - pOrigin.x) + Math.cos(Radians)*(mOffset.y - pOrigin.y) ));				
		}
		
		setPosition(RotatePoint.x + NewBossPosx,RotatePoint.y + NewBossPosy);
		if (mShadow != null)
		{
			mShadow.setPosition(mOffset.x + NewBossPosx + 50,mOffset.y + NewBossPosy - 50);
			mShadow.setRotation(ParentBoss.getRotation());
		}
		
		if (mSecondary != null)
		{
			mSecondary.setPosition(RotatePoint.x + NewBossPosx,RotatePoint.y + NewBossPosy);
		}
		if (mSmokeParticle != null)
		{
			if (mType == EBossItemType.ELevel1Turret|| mType == EBossItemType.ETwinTurret)
				mSmokeParticle.setPosition(mOffset.x + NewBossPosx,mOffset.y + NewBossPosy + 20);
			else
			if (mType == EBossItemType.ELevel2Plane)
				mSmokeParticle.setPosition(mOffset.x + NewBossPosx - 45,mOffset.y + NewBossPosy + 50 );
			else
				mSmokeParticle.setPosition(RotatePoint.x + NewBossPosx,RotatePoint.y + NewBossPosy);
		}
		if (mSmokeParticle2 != null && mType == EBossItemType.ELevel2Plane)
		{
			mSmokeParticle2.setPosition(mOffset.x + NewBossPosx + 45,mOffset.y + NewBossPosy + 50.0f );			
		}
		if (mSmokeParticle3 != null)
		{
			mSmokeParticle3.setPosition(mOffset.x + NewBossPosx,mOffset.y + NewBossPosy );						
		}
	}
	
	/**
	 * Per-frame update called by the owner. It advances counters, ends the hit flash, spins a dead
	 * chopper engine's secondary sprite, and while alive rotates and fires by type and checks
	 * bullet collisions on every third call.
	 */
	public void visitBossItem()
	{				
		// Advances on every call, alive or not; only the chopper engine's secondary animation
		// reads it.
		mSecondaryTick++;
		if (InitItemDone)
			TickCount++;
		
		if (Health <= 0 && mType == EBossItemType.EChopperEngine)
		{				
			if (mSecondary != null)
			{
				RotateCount++;
				if (RotateCount == 6)
				{
					// A dead chopper engine's secondary sprite keeps turning 5 degrees every sixth
					// call. Items more than 100 right in boss coordinates turn the opposite way.
					float rotateby = 5.0f;
					if (mOffset.x > 100)
						rotateby *= -1.0f;
						
					mSecondary.setRotation(mSecondary.getRotation() + rotateby);
					RotateCount = 0;
				}
			}
		}
				
		
		// Once DoDamage starts the flash at 1, this counts up on each call until it reaches 6.
		if (mLastDamageTicks > 0)
			mLastDamageTicks++;
		
		if (mLastDamageTicks == 6)
		{
			// The plane was tinted rather than re-framed, so it goes back to white; other types
			// redisplay their current damage frame.
			if (mType == EBossItemType.ELevel2Plane)
				setColor(ccColor3B.ccWHITE);
			else
				setDisplayFrame("BossItemAnimation",CurrentFrame);
			
			mLastDamageTicks = 0;
		}
		
		if (Health > 0)
		{
			LastRotate--;
			if (mType == EBossItemType.ELevel1Turret ||
				mType == EBossItemType.ETwinTurret   ||
				mType == EBossItemType.EShipTurret   ||
				mType == EBossItemType.EChopperTurret)				
			{						
				// Rotation is throttled by the countdown, but ShootTurrets runs on every call
				// because it keeps its own tick count.
				if ( LastRotate <= 0)
				{
					RotateTurrets();
					LastRotate = 3;
					LastRotate = 9;
				}
				ShootTurrets();
			}
			else			
			if ( mType == EBossItemType.ERocketTurret)	
			{
				if ( LastRotate <= 0)
				{
					RotateTurrets();
					LastRotate = 3;
					LastRotate = 9;
				}
				ShootTurrets();
			}
			else
			if (mType == EBossItemType.ELevel2Plane)
			{
				ShootPlaneTurrets();
				// After the ring, TickCount is pulled back by 600, so the next ring comes 600
				// counted ticks later. The reset happens even when ShootPurpleRounds returns
				// early.
				if (TickCount == StartTickCount)
				{
					ShootPurpleRounds();
					TickCount = StartTickCount - 600;
				}
			}
			else
			if (mType == EBossItemType.EChopperEngine)
			{
				if (mSecondary != null)
				{
					// The secondary animation slows as damage builds. The step is a seventh of
					// starting health, and Delay counts how many steps have been lost. Frame 1
					// shows at tick Delay+2 and frame 2 at twice that. For example, 1050 of 1050
					// health shows frames at ticks 0, 2 and 4, while 450 left gives Delay 4 and
					// ticks 0, 6 and 12.
					int stepsize = OriginalHealth / 7;
					int Delay    = (OriginalHealth - Health) / stepsize;
					
					if (mSecondaryTick == 0)
						mSecondary.setDisplayFrame("SecondaryAnimation", 0);
					else
					if (mSecondaryTick == Delay+2)
						mSecondary.setDisplayFrame("SecondaryAnimation", 1);	
					else
					if (mSecondaryTick == (Delay+2)*2)
					{
						mSecondary.setDisplayFrame("SecondaryAnimation", 2);
						mSecondaryTick = -1;
					}
				}
			}

			// Collision checks run on every third call while alive, and only when the item is
			// visible.
			CollisionCnt++;
			if (CollisionCnt == 3)
			{
				if (this.visible_) // Only bother to do collision if visible
				{
					DoCollision();
				}
				CollisionCnt = 0;
			}
		}		
	}
	public void CheckForBonus()
	{
	}
	
    /**
     * Returns true for the three engine types and for the plane body; every turret type returns
     * false.
     */
    public boolean IsEngine()
    {
    	return ( mType == EBossItemType.ELevel1Engine ||
		  		 mType == EBossItemType.ETwinEngine   ||
		  		 mType == EBossItemType.ELevel2Plane  ||
		  		 mType == EBossItemType.EChopperEngine);
    }
    
    /**
     * Plays the death tween. The item moves and scales over DurationTime, then finishitemexplosion
     * spawns explosions and hides everything. The plane rises 30 from where it is, while the
     * listed turrets and engines fly to their scaled place around BossTargetPos. Attached nodes
     * get matching tweens. Rocket, chopper and ship turrets match neither branch and get no
     * animation.
     */
    public void BossKilledAnimation(int BossWidth, int BossHeight,float DurationTime, float scaleFactor, CGPoint BossTargetPos)
    {
    	if (mType == EBossItemType.ELevel2Plane)    		    	
    	{
    		float newx = position_.x;
    		float newy = position_.y + 30.0f;    		    		
    		
		    float PlaneX = newx;
		    float PlaneY = newy;
    		
    		CCIntervalAction moveaction = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    		CCIntervalAction scaleaction = CCScaleBy.action(DurationTime, scaleFactor);
    		
    		// Move and scale run in parallel as separate actions. Only the scale carries the
    		// callback, so the explosion fires when scaling ends.
    		CCSequence scaleexplosion = CCSequence.actions(scaleaction, CCCallFunc.action(this, "finishitemexplosion"));    		
    		
    		runAction(moveaction);
    		runAction(scaleexplosion);
    		
    		if (mShadow != null)
    		{
    			// The shadow runs its own copy of the move, so it heads for the same point as the
    			// plane.
    			CCIntervalAction moveaction2  = moveaction.copy();
    			// The shadow scales by 10/7 of the item factor; for example, 0.2 becomes about
    			// 0.286.
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, (float)(scaleFactor* 10.0/7.0));
    			mShadow.runAction(moveaction2);
    			mShadow.runAction(scaleaction2);
    		}
    		if (mSmokeParticle != null)
    		{
    			// Each plume is steered to its own point: 10 left and 10 above the plane's target,
    			// 10 right and 10 above, or the target itself.
    			newx = PlaneX - 10;
    			newy = PlaneY + 10;
    			CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, scaleFactor);   		
    			mSmokeParticle.runAction(moveaction2);
    			mSmokeParticle.runAction(scaleaction2);
    		}    			
    		if (mSmokeParticle2 != null)
    		{
    			newx = PlaneX + 10;
    			newy = PlaneY + 10;
    			CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, scaleFactor);   		
    			mSmokeParticle2.runAction(moveaction2);
    			mSmokeParticle2.runAction(scaleaction2);
    		}    		
    		if (mSmokeParticle3 != null)
    		{
    			newx = PlaneX ;
    			newy = PlaneY ;
    			CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, scaleFactor);   		
    			mSmokeParticle3.runAction(moveaction2);
    			mSmokeParticle3.runAction(scaleaction2);
    		}    		
    	}
    	else
    	if ((mType == EBossItemType.ELevel1Turret) ||
    		(mType == EBossItemType.ETwinTurret)||
    		(mType == EBossItemType.ELevel1Engine) ||
    		(mType == EBossItemType.ETwinEngine) ||
    		(mType == EBossItemType.EChopperEngine))    			
    	{
    		// Target = BossTargetPos + (offset - half boss size) * scaleFactor, where the halving
    		// is integer division. For example, offset (20,80) on a 100x100 boss with factor 0.5
    		// and target (200,300) gives (185,315).
    		float newx = BossTargetPos.x + (mOffset.x - BossWidth/2) * scaleFactor;
    		float newy = BossTargetPos.y + (mOffset.y - BossHeight/2)* scaleFactor;    		    		
    		
    		CCIntervalAction moveaction = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    		CCIntervalAction scaleaction = CCScaleBy.action(DurationTime, scaleFactor);
    		
    		CCSequence scaleexplosion = CCSequence.actions(scaleaction, CCCallFunc.action(this, "finishitemexplosion"));
    		runAction(moveaction);    		
    		runAction(scaleexplosion);
    		
    		if (mSecondary != null)
    		{
    			// The secondary sprite gets copies of both actions, so it tweens in step with the
    			// item without using the item's own action instances.
    			mSecondary.runAction(moveaction.copy());
        		mSecondary.runAction(scaleaction.copy());    		
    		}
    		
    		if (mShadow != null)
    		{
    			// The shadow heads for the boss target itself rather than for an offset point.
    			newx = BossTargetPos.x;
    			newy = BossTargetPos.y;
    			CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, (float)(scaleFactor* 10.0/7.0));   		
    			mShadow.runAction(moveaction2);
    			mShadow.runAction(scaleaction2);
    		}
    		if (mSmokeParticle != null)
    		{
    			if (mType == EBossItemType.ELevel2Plane)
    			{
    				newx = BossTargetPos.x + (mOffset.x - 45 - BossWidth/2) * scaleFactor;
    				newy = BossTargetPos.y + (mOffset.y + 50 - BossHeight/2)* scaleFactor;
    			}
    			else
    			{
        			newx = BossTargetPos.x + (mOffset.x - BossWidth/2) * scaleFactor;
        			newy = BossTargetPos.y + (mOffset.y - BossHeight/2)* scaleFactor;
    			}
    			CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, scaleFactor);   		
    			mSmokeParticle.runAction(moveaction2);
    			mSmokeParticle.runAction(scaleaction2);
    		}    			
    		if (mSmokeParticle2 != null && mType == EBossItemType.ELevel2Plane)
    		{
    			newx = BossTargetPos.x + (mOffset.x + 45 - BossWidth/2) * scaleFactor;
    			newy = BossTargetPos.y + (mOffset.y + 50 - BossHeight/2)* scaleFactor;
    			CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, scaleFactor);   		
    			mSmokeParticle2.runAction(moveaction2);
    			mSmokeParticle2.runAction(scaleaction2);
    		}    		    		
    		if (mSmokeParticle3 != null)
    		{
    			newx = BossTargetPos.x + (mOffset.x - BossWidth/2) * scaleFactor ;
    			newy = BossTargetPos.y + (mOffset.y - BossHeight/2)* scaleFactor;
    			CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime, CGPoint.ccp( newx, newy ) );
    			CCIntervalAction scaleaction2 = CCScaleBy.action(DurationTime, scaleFactor);   		
    			mSmokeParticle3.runAction(moveaction2);
    			mSmokeParticle3.runAction(scaleaction2);
    		}    		    			    		    		
    	}    	    	
    }
    
    /**
     * Every type except the submarine reports itself as a rocket target.
     */
    public boolean IsRocketTarget()
    {
    	return (mType != EBossItemType.ESubMarine);
    }
    
    /**
     * Walks GameManager's bullet list and applies the damage of each bullet that overlaps this
     * item. The loop stops as soon as health reaches zero, so remaining bullets are not consumed.
     * Only bullets flagged addedToLayer count.
     */
    public void DoCollision()
	{				
    	if (Health <= 0 || InitItemDone == false)
    		return;
    		
    	Iterator<Bullit>  bullitEnumerator = GameManager.sharedDirector().mBullitList.iterator();
        while(Health > 0 && bullitEnumerator.hasNext())
        {
        	Bullit  bullitObject = bullitEnumerator.next();
            if( bullitObject.addedToLayer)
            {
            	if (mType == EBossItemType.ELevel2Plane)
            	{
            		// The plane takes hits only in a band 68 wide centred on its x, from its y up
            		// to 10 below the top edge of its content. Other items use their whole content
            		// box around the centre.
            		if (bullitObject.getPosition().y >= this.position_.y &&
        					bullitObject.getPosition().y <= this.position_.y + this.contentSize_.height/2 - 10.0f &&
        					bullitObject.getPosition().x >= this.position_.x - 34 &&
        					bullitObject.getPosition().x <= this.position_.x + 34)
            		{
            			DoDamage( bullitObject.mDamage );
            			bullitObject.DoHitEnemy();
            		}
            	}
            	else            		
	            if (bullitObject.getPosition().y >= this.position_.y - this.contentSize_.height/2 &&
					bullitObject.getPosition().y <= this.position_.y + this.contentSize_.height/2 &&
					bullitObject.getPosition().x >= this.position_.x - this.contentSize_.width/2 &&
					bullitObject.getPosition().x <= this.position_.x + this.contentSize_.width/2)
	            {
            	   	DoDamage( bullitObject.mDamage );
	    			bullitObject.DoHitEnemy();
	            }
            }
        }
	}
    
    	
    /**
     * CCCallFunc in BossKilledAnimation looks this method up by its string name, so renaming it
     * stops the death sequence at the explosion. The plane gets three 1.5x explosions in a
     * triangle, other types get one. Every attached node is then hidden; nothing is removed from
     * its parent here.
     */
    public void finishitemexplosion()
    {
    	if (mType == EBossItemType.ELevel2Plane)
		{
			Explosion NewExp = new Explosion(position_.x-10,position_.y-10,EExplosionType.EBig,0);
			NewExp.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp);
			
			Explosion NewExp3 = new Explosion(position_.x,position_.y+10,EExplosionType.EBig,0);
			NewExp3.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp3);
			
			Explosion NewExp5 = new Explosion(position_.x+10,position_.y-10,EExplosionType.EBig,0);
			NewExp5.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp5);						
			
		}
		else
		{
			Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);
			NewExp.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp);
		}
	
		setVisible(false);
		if (mShadow != null)			
			mShadow.setVisible(false);
		
		if (mSecondary != null)
			mSecondary.setVisible(false);
		
		if (mSmokeParticle != null)
			mSmokeParticle.setVisible(false);
		
		if (mSmokeParticle2 != null)
			mSmokeParticle2.setVisible(false);
		
		if (mSmokeParticle3 != null)
			mSmokeParticle3.setVisible(false);
		
    }
    
	/**
	 * Subtracts damage, adds 5 score per hit, starts the hit flash if none is running, then
	 * applies the type's damage stages and kill handling. A kill adds OriginalHealth rounded down
	 * to a multiple of 10; for example, 559 adds 550.
	 */
	public void DoDamage(int damage)
	{				
	   	Health -= damage;
	   	
    	GameManager.sharedDirector().Score += 5;
  
    	if ( mLastDamageTicks == 0)
    	{    	 		    			    			    			    				    		
    		// The plane has only one frame, so it is tinted; other types show the flash frame at
    		// index frameCount.
    		if (mType == EBossItemType.ELevel2Plane)
    			setColor(ccColor3B.ccGRAYORANGE);
    		else
    			setDisplayFrame("BossItemAnimation",frameCount);
    		
    		mLastDamageTicks = 1;
    	}
    	
    	if (mType == EBossItemType.ELevel1Turret2)
    	{
    		if (Health <= 0)
        	{    									
    		    setDisplayFrame("BossItemAnimation",14);
        		GameManager.sharedDirector().Score += ((OriginalHealth/10))*10;
    		    // Create new Explosion
        		Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);    		        		
        		GameManager.sharedDirector().AddExplosion(NewExp);
        		
        		// Create and add text item
    		    TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EValue,OriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);    		        		
        		GameManager.sharedDirector().AddText(NewTmp);
        	}    		
    	}
    	else
    	if (mType == EBossItemType.ELevel2Plane)
    	{
    		// The plane starts smoking below half health and adds a second plume below a quarter.
    		// For example, with 1800 starting health, the plumes start below 900 and below 450.
    		if (Health < OriginalHealth/2 && smoking == false)
    		{
        		mSmokeParticle = GameManager.sharedDirector().getFreeSmokeParticle();
    			smoking = true;
    		}
    		
    		if (Health < OriginalHealth/4 && smoking2 == false)
    		{
        		mSmokeParticle2 = GameManager.sharedDirector().getFreeSmokeParticle();
    			smoking2 = true;
    		}
    		
    		if (Health <= 0)
			{    									    				
				GameManager.sharedDirector().Score += ((OriginalHealth/10))*10;    								
				
			    // Create new Explosion
				Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);    		        		
				GameManager.sharedDirector().AddExplosion(NewExp);
				
				// Create and add text item
			    TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EValue,OriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);    		        		
				GameManager.sharedDirector().AddText(NewTmp);
				
				// Set the explosions
				float  DurationTime = 1.5f;
				float  scaleFactor  = 0.2f;
			    // The 10x10 size and zero target are ignored by BossKilledAnimation's plane
			    // branch, which uses only the duration and scale.
			    BossKilledAnimation(10,10,DurationTime,scaleFactor,CGPoint.make(0.0f,0.0f));
			}
    		
    		
    	}
    	else
    	{
    		if (Health <= 0)
			{
				
				// A destroyed part snaps back to zero rotation; the chopper engine's secondary
				// sprite switches to its destroyed frame.
				rotation_		   = 0;
				if (mType == EBossItemType.EChopperEngine)
				{
					if (mSecondary != null)
					{
						mSecondary.setDisplayFrame("SecondaryAnimation", 3);
					}
				}
				
				// Runs only when the destroyed frame is not already showing. The engine smoke
				// request happens together with that frame change.
				if (CurrentFrame != frameCount-1)
				{					    
					CurrentFrame = frameCount-1;
				    setDisplayFrame("BossItemAnimation",CurrentFrame);
				    if (mType == EBossItemType.ELevel1Engine ||
				    	mType == EBossItemType.ETwinEngine)
		    		{
					    mSmokeParticle = GameManager.sharedDirector().getFreeSmokeParticle();
		    		}
				}								
				GameManager.sharedDirector().Score += ((OriginalHealth/10))*10;    								
				// Create and add text item
			    TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EValue,OriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);    		        		
				GameManager.sharedDirector().AddText(NewTmp);
				
			    // Create new Explosion
				Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);    		        		
				GameManager.sharedDirector().AddExplosion(NewExp);
											  
			}
			else	   								
			if (Health > 0 && Health <= OriginalHealth - (OriginalHealth / (frameCount - 1)))
			{
				int stepsize = OriginalHealth / (frameCount - 1);
			    int targetframe = (OriginalHealth - Health) / stepsize;
			    if (CurrentFrame != targetframe)
				{
			    	// Create new Explosion
					Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);    		        		
					GameManager.sharedDirector().AddExplosion(NewExp);
					CurrentFrame = targetframe;
				    setDisplayFrame("BossItemAnimation",CurrentFrame);
				}
			}	
    	}    		    		
	}

	/**
	 * Fires twelve purple bullets from the item centre, 30 degrees apart from 0 to 330, forming a
	 * full ring.
	 */
	public void ShootPurpleRounds()
	{
		if (Health <= 0 || InitItemDone == false)
			return;
		
		for ( int i=0; i < 12; i++)
		{
			Bullit NewBullit = new Bullit();
	  		NewBullit.InitBullit(position_.x,position_.y,EBullitType.EEnemyPurpleBullit);
	  		NewBullit.SetDirection( i* 30);
	  		GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		}			
	}
	
	/**
	 * Fires four shots per cycle of TurretFireCount ticks. At one, two and three quarters it fires
	 * an aimed bullet from 40 left, 20 below and 40 right; at the end it fires a bullet at
	 * direction 180 from 50 above, then the cycle restarts. For example, a cycle of 240 fires at
	 * ticks 60, 120, 180 and 240.
	 */
	public void ShootPlaneTurrets()
	{
		if (Health <= 0 || InitItemDone == false)
			return;
					
		TurretFireCountTicks++;
		if (TurretFireCountTicks == TurretFireCount / 4)
		{			
			float targetdegr;
			CGPoint Target  = GameManager.sharedDirector().PlayerPtr.getPosition();		
			float dx = (Target.x - position_.x);
			float dy = (Target.y - position_.y);
			// Aim angle is atan(dx/dy) converted to degrees with 57.3, flipped by 180 when the
			// player is above. For example, dx 10, dy 10 gives 45 and then -135, while dx 10, dy
			// -10 stays -45.
			float rc = (float)java.lang.Math.atan( dx / dy );
			targetdegr = rc * 57.3f;
			if ( dy > 0)
			{
				if ( targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;				
			}
			
			Bullit NewBullit = new Bullit();
	  		NewBullit.InitBullit(position_.x - 40,position_.y + 0,EBullitType.EEnemyRoundBullit);
	  		NewBullit.SetDirection( targetdegr );
	  		GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		}
		else
		if (TurretFireCountTicks == TurretFireCount * 2 / 4)
		{			
			float targetdegr;
			CGPoint Target  = GameManager.sharedDirector().PlayerPtr.getPosition();		
			float dx = (Target.x - position_.x);
			float dy = (Target.y - position_.y);
			float rc = (float)java.lang.Math.atan( dx / dy );
			targetdegr = rc * 57.3f;
			if ( dy > 0)
			{
				if ( targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;				
			}
			
			Bullit NewBullit = new Bullit();
	  		NewBullit.InitBullit(position_.x,position_.y - 20,EBullitType.EEnemyRoundBullit);
	  		NewBullit.SetDirection( targetdegr );
	  		GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		}
		else
		if (TurretFireCountTicks == TurretFireCount * 3 / 4)
		{			
			float targetdegr;
			CGPoint Target  = GameManager.sharedDirector().PlayerPtr.getPosition();		
			float dx = (Target.x - position_.x);
			float dy = (Target.y - position_.y);
			float rc = (float)java.lang.Math.atan( dx / dy );
			targetdegr = rc * 57.3f;
			if ( dy > 0)
			{
				if ( targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;				
			}
			
			Bullit NewBullit = new Bullit();
	  		NewBullit.InitBullit(position_.x + 40,position_.y,EBullitType.EEnemyRoundBullit);
	  		NewBullit.SetDirection( targetdegr );
	  		GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		}
		else
	  	if ( TurretFireCountTicks == TurretFireCount)
	   	{ 	   		
  		    Bullit NewBullit = new Bullit();
  		    NewBullit.InitBullit(position_.x,position_.y + 50,EBullitType.EEnemyRoundBullit);
  		    NewBullit.SetDirection( 180 );
  		    GameManager.sharedDirector().AddEnemyBullit(NewBullit);
  		    TurretFireCountTicks = 0;
	   	}			
	}
	
	/**
	 * Fires two round bullets 4 either side of centre, angled 15 degrees off dir; for example, dir
	 * 180 gives 165 and 195. Unlike the other shooters, it also does nothing while the item is
	 * hidden.
	 */
	public void ShootTurrets2(float dir)
	{
		if (Health <= 0 || InitItemDone == false || visible_ == false)
			return;
			
  		Bullit NewBullit = new Bullit();
  		NewBullit.InitBullit(position_.x+4,position_.y,EBullitType.EEnemyRoundBullit);
  		NewBullit.SetDirection( dir-15 );
  		GameManager.sharedDirector().AddEnemyBullit(NewBullit);

  		Bullit NewBullit2 = new Bullit();
  		NewBullit2.InitBullit(position_.x-4,position_.y,EBullitType.EEnemyRoundBullit);
  		NewBullit2.SetDirection( dir+15 );
  		GameManager.sharedDirector().AddEnemyBullit(NewBullit2);
  		
	}
	
	/**
	 * Timed fire along the turret's current rotation, called on every tick of visitBossItem. Gun
	 * turrets fire a small bullet at half the cycle (only above half health) and another at the
	 * end, then reset. Rocket turrets fire at three quarters and at the full cycle, both shifted
	 * by StartTickCount, and reset to StartTickCount. For example, with a cycle of 200 and an
	 * offset of 40, rockets fire at ticks 190 and 240, then 390 and 440.
	 */
	public void ShootTurrets()
	{							
		if (Health <= 0 || InitItemDone == false)
			return;
					
		TurretFireCountTicks++;
		if ( mType == EBossItemType.ERocketTurret)	
		{
		   	if ( TurretFireCountTicks == (TurretFireCount * 3 / 4 + StartTickCount) && mType == EBossItemType.ERocketTurret)
		   	{
		   		if (Health > OriginalHealth / 2)
		   		{ 	   		
		  		    Rocket NewRocket = new Rocket();		  		    
		  		    NewRocket.InitRocket(position_.x,position_.y - 10,ERocketType.EEnemyRocket);
		  		    NewRocket.SetDirection( rotation_ );
		  		    GameManager.sharedDirector().AddEnemyBullit(NewRocket);
		   		}
		   	}
		   	else
		  	if ( TurretFireCountTicks == (TurretFireCount + StartTickCount))
		   	{ 	   		
				if (mType == EBossItemType.ERocketTurret)
				{ 		    
		  		    Rocket NewRocket = new Rocket();		  		    
		  		    NewRocket.InitRocket(position_.x,position_.y - 10,ERocketType.EEnemyRocket);
		  		    NewRocket.SetDirection( rotation_ );
		  		    GameManager.sharedDirector().AddEnemyBullit(NewRocket);
		  		    TurretFireCountTicks = StartTickCount;
				}
			}
		 }
		else
	  	if ( TurretFireCountTicks == (TurretFireCount / 2))
	   	{
	   		if (Health > OriginalHealth / 2)
	   		{
	  			Bullit NewBullit = new Bullit();
				// The two bullets in a cycle come from points 4 left and 4 right of centre.
				NewBullit.InitBullit(position_.x-4,position_.y,EBullitType.ERoundSmallerBullit);
				NewBullit.SetDirection( rotation_ );
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);
	   		}
	   	}
	   	else
	  	if ( TurretFireCountTicks == (TurretFireCount))
	   	{ 
	  		Bullit NewBullit = new Bullit();
			NewBullit.InitBullit(position_.x+4,position_.y,EBullitType.ERoundSmallerBullit);
			NewBullit.SetDirection( rotation_ );
			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
	  		TurretFireCountTicks = 0;
	   	}		
	}
	
	/**
	 * Turns the turret one fixed step toward the player: 2.5 degrees, or 7.5 for rocket turrets.
	 * The aim uses the same atan formula as the plane shots. The difference and rotation_ are
	 * wrapped into -360 to 360, and their size and sign pick the direction.
	 */
	public void RotateTurrets()
	{
		if (Health <= 0)
			return;
		float targetdegr=0;
		CGPoint Target  = GameManager.sharedDirector().PlayerPtr.getPosition();		
		float dx = (Target.x - position_.x);
		float dy = (Target.y - position_.y);
		float rc = (float)java.lang.Math.atan( dx / dy );
		targetdegr = rc * 57.3f;
		if ( dy > 0)
		{
			if ( targetdegr < 0)
				targetdegr += 180;
			else
				targetdegr -= 180;				
		}
		
		float differ = (targetdegr - rotation_);
		
		while (differ > 360.0f)
			differ -= 360.0f;
		
		while (differ < -360.0f)
			differ += 360.0f;
		
		while (rotation_ > 360.0f)
			rotation_ -= 360.0f;
		
		while (rotation_ < -360.0f)
			rotation_ += 360.0f;		
				
		// Turns up when the target is 0 to 180 degrees ahead or more than 180 behind, and down
		// otherwise, including at exactly 180. For example, target -135 with rotation 170 gives
		// differ -305, so rotation rises to 172.5.
		if ((differ > 0.0f && differ < 180.0f) || differ < -180.0f) 
		{
			rotation_ += 2.5;
			if (mType == EBossItemType.ERocketTurret)			
				rotation_ += 5.0;			
		}
		else
		{
			rotation_ -= 2.5;
			if (mType == EBossItemType.ERocketTurret)			
				rotation_ -= 5.0;			
		}
	}
	
	/**
	 * After the base cleanup, drops the references to the boss, attached sprites and pooled
	 * particles. Methods that read ParentBoss or mOffset must not be called after this.
	 */
	@Override
	public void cleanup() {
		super.cleanup();
		mType = null;
		mShadow = null;
		mSecondary = null;
		mOffset = null;
		mSmokeParticle = null;
		mSmokeParticle2 = null;
		mSmokeParticle3 = null;
		ParentBoss = null;
	}
}
