/*
 * Drives one helicopter enemy: it builds the body, shadow and two rotor sprites, then on each game
 * tick advances a 72-tick sway cycle, moves the chopper down the screen, fires on tick counters
 * and checks whether it has left the play area. InitHelicopterEnemy must run before anything else,
 * because the other methods use the shadow and rotors it creates. visitEnemy is the per-tick entry
 * point; it updates mTicks, moves the chopper through SetNewPosition, which places the shadow and
 * rotors from that same mTicks, and then calls shoot. DoDamage is called when the chopper is hit;
 * once health reaches zero it marks the chopper ToBeDeleted and passes score, explosion, text and
 * bonus to the shared GameManager.
 */
package nl.selriro.mortalskieslite.Enemies;

import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.Bullit.Rocket;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.EPathType;
import nl.selriro.mortalskieslite.EMenuItem.ERocketType;
import nl.selriro.mortalskieslite.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;
import nl.selriro.mortalskieslite.Explosion;
import nl.selriro.mortalskieslite.GameManager;
import nl.selriro.mortalskieslite.RotatingEnemy;
import nl.selriro.mortalskieslite.TempText;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Hover choppers stop partway down and fire timed rockets, while the others keep descending and
 * fire a rocket and then a bullet on one reload counter.
 */
public class HelicopterEnemy extends RotatingEnemy {
	/**
	 * When true, the chopper halts once it is below y 350, waits 210 hover ticks and then climbs
	 * back off the top.
	 */
	boolean						isHooverChopper;
	/**
	 * Holds seven body frames; visitEnemy selects frames 0 to 6 and back by index, so the order of
	 * the addFrame calls matters.
	 */
	CCAnimation					PlaneAnimation2;
	/**
	 * Sway-cycle counter read by both visitEnemy and SetNewPosition; it runs from 0 to 71, and 71
	 * is replaced by -1 so the next increment restarts at 0.
	 */
	int mTicks;
	
	/**
	 * Posy and pathsort are not read here; the chopper always starts at x Posx and y 540, which is
	 * above the 490 exit line, but that line only applies while climbing.
	 */
	public void InitHelicopterEnemy(float Posx, float Posy, ERotatingEnemyType EnemyT, EPathType pathsort, int StrinID, boolean Hoover) {
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(2, 425, 113 , 87));
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
		PlaneAnimation2 = CCAnimation.animation("PlaneAnimation2", 0f);
		mRotatingEnemyType =  EnemyT;
		PreviousPos = CGPoint.ccp(0, 0);
		addedToLayer = false;
		ToBeDeleted = false;
		LevelFinishedTicks = 0; 
		isHooverChopper = Hoover;
		
		mShadow = null;  
		mWieken1 = null;
		mWieken2 = null;
		mHit = null;
		
		RotBossCurrentPathNr = 0;  
		mTicks = 0;
		StringID = StrinID;
		
		// Frame indices 0 to 3 come from one sheet row and 4 to 6 from another; frame 3 is the
		// level pose, which visitEnemy pairs with zero shadow tilt.
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(2, 425, 113 , 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(115, 425, 113 , 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(228, 425, 113 , 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(341, 425, 113 , 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(174, 193, 113 , 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(286, 193, 113 , 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(399, 193, 113 , 87));
		this.addAnimation(PlaneAnimation2);
		CurrentFrame = 3;
		
		
		// The shadow and rotors are separate sprites that this class only positions; shoot reads
		// the shadow's rotation as the firing direction without a null check, so the shadow must
		// exist before shoot runs.
		mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(115,58,79,60));
	    mWieken1 =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(), CGRect.make(257,291,83,83));
	    mWieken2 =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(), CGRect.make(257,291,83,83));
	    
	    CCAnimation wiek1Animation  = CCAnimation.animation("wiek1Animation", 0.03f);
	    CCAnimation wiek2Animation  = CCAnimation.animation("wiek2Animation", 0.03f);
	    
	    
	    wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(257,291,83,83));
	    wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(340,291,83,83));
	    wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(427,291,83,83));
	    
	    mWieken1.addAnimation(wiek1Animation);
		
	    // The second rotor plays the same three frames in the reverse order of the first.
	    wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(427,291,83,83));
	    wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(340,291,83,83));
	    wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(257,291,83,83));
	    
	    mWieken2.addAnimation(wiek2Animation);
	    
	    
		// Example: a DifficultyWeighted of 100 gives 200 + 50 = 250 health; the cast drops any
		// fraction.
		mHealth = (int) (200.0f + (GameManager.sharedDirector().DifficultyWeighted /2.0f));
		++GameManager.sharedDirector().Enemie6Total;
		
		CCIntervalAction wiek1Action = CCAnimate.action(wiek1Animation );
		mWieken1.runAction(CCRepeatForever.action(wiek1Action));
		
		CCIntervalAction wiek2Action = CCAnimate.action(wiek2Animation );
		mWieken2.runAction(CCRepeatForever.action(wiek2Action));
		
		mSpeedY = -1.3f;
		mMaxSpeedY = mSpeedY;
		mOriginalHealth = mHealth;
		mWeapon = 1;
		
		long tim = System.currentTimeMillis();
		// Seeded with the clock, nextInt(40) gives 0 to 39, and that value is added to both fire
		// intervals below.
		int RND = new Random(tim).nextInt(40);
		
		
		// Higher levels shorten both intervals. Example: Level 2 with RND 10 gives firec 170 - 16
		// + 10 = 164 and firegun 100 - 8 + 10 = 102.
		int firec = 170 - (GameManager.sharedDirector().Level * 8) + RND;
		int firegun = 100 - (GameManager.sharedDirector().Level   * 4) + RND;
		
		// With DifficultyWeighted 0 and shootEnemyFactor 1, a firegun of 102 gives a gun reload of
		// 102 ticks. shoot compares the counter with this value by equality, and the counter
		// starts at 1, so a result of zero or below never fires.
		mGunReloadTime = (int) ( (firegun-(GameManager.sharedDirector().DifficultyWeighted / 10)) * GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime = (int) ((firec - (GameManager.sharedDirector().DifficultyWeighted / 10)) * GameManager.sharedDirector().shootEnemyFactor);
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		
		// Placing the chopper through SetNewPosition puts the shadow and rotors in step with the
		// body from the start.
		SetNewPosition(Posx,540);
	}
	
	
	public boolean CanBeRammed() {
		return true;
	} 
	
	public boolean CanBeHitByRocket() {
		return true;
	} 
	
	/**
	 * Both overloads move the body, keep the shadow 25 right of and 25 below it, and set the
	 * rotors 52 left and right of centre and 12 below, plus a small offset chosen by mTicks. The
	 * bands are 6 ticks wide; the left rotor's y offset runs +6, +4, +2, 0, -2, -4, -6 and back,
	 * while the right rotor mirrors it, so the rotors sway with the body frame visitEnemy shows in
	 * the same band.
	 */
	public void SetNewPosition(CGPoint newpos) {
		 setPosition(newpos);		
		if (mShadow != null) {
			mShadow.setPosition(newpos.x+25.0f, newpos.y-25.0f);
		}
		
		// An mTicks of 72 or more matches no band and leaves the rotors in place; visitEnemy only
		// lets mTicks pass 71 after health is gone.
		if (mWieken1 != null && mWieken2 != null) {
			int tickdiv = 6;
		     // The value -1, which visitEnemy sets at the end of a cycle, also falls in this first
		     // band.
		     if (mTicks < tickdiv) {
		    	 mWieken1.setPosition(newpos.x -52.0f+2, newpos.y - 12.0f+6);
		   	     mWieken2.setPosition(newpos.x+52.0f-2, newpos.y - 12.0f-6);
			}
			else if (mTicks >= tickdiv && mTicks < (tickdiv*2) ) {
		   	     mWieken1.setPosition(newpos.x - 52.0f+1, newpos.y - 12.0f+4);
		  	     mWieken2.setPosition(newpos.x + 52.0f-1, newpos.y - 12.0f-4);
		    }
			else if (mTicks >= (tickdiv*2) && mTicks < (tickdiv*3) ) {
			   	 mWieken1.setPosition(newpos.x - 52.0f+2, newpos.y - 12.0f+2);
			  	 mWieken2.setPosition(newpos.x + 52.0f-2, newpos.y - 12.0f-2);
			}
			else if (mTicks >= (tickdiv*3) && mTicks < (tickdiv*4) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f, newpos.y - 12.0f);  
		   	     mWieken2.setPosition(newpos.x+52.0f, newpos.y - 12.0f);
			}
			else if (mTicks >= (tickdiv*4) && mTicks < (tickdiv*5) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f+1, newpos.y - 12.0f-2);  
		   	     mWieken2.setPosition(newpos.x+52.0f-1, newpos.y - 12.0f+2);
			}
			else if (mTicks >= (tickdiv*5) && mTicks < (tickdiv*6) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f+1, newpos.y - 12.0f-4);  
		   	     mWieken2.setPosition(newpos.x+52.0f-1, newpos.y - 12.0f+4);
			}
			else if (mTicks >= (tickdiv*6) && mTicks < (tickdiv*7) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f+2, newpos.y - 12.0f-6);  
		   	     mWieken2.setPosition(newpos.x+52.0f-2, newpos.y - 12.0f+6);
			}
			else if (mTicks >= (tickdiv*7) && mTicks < (tickdiv*8) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f+1, newpos.y - 12.0f-4);  
		   	     mWieken2.setPosition(newpos.x+52.0f-1, newpos.y - 12.0f+4);
			}
			else if (mTicks >= (tickdiv*8) && mTicks < (tickdiv*9) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f+1, newpos.y - 12.0f-2);  
		   	     mWieken2.setPosition(newpos.x+52.0f-1, newpos.y - 12.0f+2);
			}
			else if (mTicks >= (tickdiv*9) && mTicks < (tickdiv*10) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f, newpos.y - 12.0f);  
		   	     mWieken2.setPosition(newpos.x+52.0f, newpos.y - 12.0f);
			}
			else if (mTicks >= (tickdiv*10) && mTicks < (tickdiv*11) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f+1, newpos.y - 12.0f+2);  
		   	     mWieken2.setPosition(newpos.x+52.0f-1, newpos.y - 12.0f-2);
			}
			else if (mTicks >= (tickdiv*11) && mTicks < (tickdiv*12) ) {
		    	 mWieken1.setPosition(newpos.x -52.0f+2, newpos.y - 12.0f+4);  
		   	     mWieken2.setPosition(newpos.x+52.0f-2, newpos.y - 12.0f-4);
			}
		}
		if (mHit != null) {
			mHit.setPosition(newpos);
		}
	}
	
	/**
	 * Same placement as the CGPoint overload but with separate coordinates; any change to the
	 * offsets must be made in both overloads.
	 */
	public void SetNewPosition(float newposx, float newposy) {
		 setPosition(newposx, newposy);		
		if (mShadow != null) {
			mShadow.setPosition(newposx+25.0f, newposy-25.0f);
		}
		
		if (mWieken1 != null && mWieken2 != null) {
			int tickdiv = 6;
		     if (mTicks < tickdiv) {
		    	 mWieken1.setPosition(newposx -52.0f+2, newposy - 12.0f+6);
		   	     mWieken2.setPosition(newposx+52.0f-2, newposy - 12.0f-6);
			}
			else if (mTicks >= tickdiv && mTicks < (tickdiv*2) ) {
		   	     mWieken1.setPosition(newposx - 52.0f+1, newposy - 12.0f+4);
		  	     mWieken2.setPosition(newposx + 52.0f-1, newposy - 12.0f-4);
		    }
			else if (mTicks >= tickdiv*2 && mTicks < (tickdiv*3) ) {
			   	 mWieken1.setPosition(newposx - 52.0f+2, newposy - 12.0f+2);
			  	 mWieken2.setPosition(newposx + 52.0f-2, newposy - 12.0f-2);
			}
			else if (mTicks >= tickdiv*3 && mTicks < (tickdiv*4) ) {
		    	 mWieken1.setPosition(newposx -52.0f, newposy - 12.0f);  
		   	     mWieken2.setPosition(newposx+52.0f, newposy - 12.0f);
			}
			else if (mTicks >= tickdiv*4 && mTicks < (tickdiv*5) ) {
		    	 mWieken1.setPosition(newposx -52.0f+1, newposy - 12.0f-2);  
		   	     mWieken2.setPosition(newposx+52.0f-1, newposy - 12.0f+2);
			}
			else if (mTicks >= (tickdiv*5) && mTicks < (tickdiv*6) ) {
		    	 mWieken1.setPosition(newposx -52.0f+1, newposy - 12.0f-4);  
		   	     mWieken2.setPosition(newposx+52.0f-1, newposy - 12.0f+4);
			}
			else if (mTicks >= (tickdiv*6) && mTicks < (tickdiv*7) ) {
		    	 mWieken1.setPosition(newposx -52.0f+2, newposy - 12.0f-6);  
		   	     mWieken2.setPosition(newposx+52.0f-2, newposy - 12.0f+6);
			}
			else if (mTicks >= (tickdiv*7) && mTicks < (tickdiv*8) ) {
		    	 mWieken1.setPosition(newposx -52.0f+1, newposy - 12.0f-4);  
		   	     mWieken2.setPosition(newposx+52.0f-1, newposy - 12.0f+4);
			}
			else if (mTicks >= (tickdiv*8) && mTicks < (tickdiv*9) ) {
		    	 mWieken1.setPosition(newposx -52.0f+1, newposy - 12.0f-2);  
		   	     mWieken2.setPosition(newposx+52.0f-1, newposy - 12.0f+2);
			}
			else if (mTicks >= (tickdiv*9) && mTicks < (tickdiv*10) ) {
		    	 mWieken1.setPosition(newposx -52.0f, newposy - 12.0f);  
		   	     mWieken2.setPosition(newposx+52.0f, newposy - 12.0f);
			}
			else if (mTicks >= (tickdiv*10) && mTicks < (tickdiv*11) ) {
		    	 mWieken1.setPosition(newposx -52.0f+1, newposy - 12.0f+2);  
		   	     mWieken2.setPosition(newposx+52.0f-1, newposy - 12.0f-2);
			}
			else if (mTicks >= (tickdiv*11) && mTicks < (tickdiv*12) ) {
		    	 mWieken1.setPosition(newposx -52.0f+2, newposy - 12.0f+4);  
		   	     mWieken2.setPosition(newposx+52.0f-2, newposy - 12.0f-4);
			}
		}
		if (mHit != null) {
			mHit.setPosition(newposx, newposy);
		}
	}
	
	/**
	 * Every hit scores 5 and subtracts the damage. The tint starts only when none is running, and
	 * visitEnemy counts mLastDamageTicks up to 6 before restoring white.
	 */
	public void DoDamage(int damage) {
		mHealth -= damage;
		
		GameManager.sharedDirector().Score += 5; 
		
		if (mLastDamageTicks == 0) {
			setColor(ccColor3B.ccGRAYORANGE);  
			mLastDamageTicks = 1;
		}
		
		if (mHealth <= 0) {
			// Integer division rounds the reward down to a multiple of 10, so an original health
			// of 257 adds 250.
			GameManager.sharedDirector().Score += (mOriginalHealth / 10) * 10;
							
			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();			
			
			
			// The explosion and the bonus are placed three ticks of travel ahead; with mSpeedY at
			// -1.3 that is 3.9 lower, plus three times mSpeedX sideways.
			Explosion NewExp = new Explosion(position_.x+(mSpeedX*3), position_.y+(mSpeedY*3), EExplosionType.EBig, 0 );
			NewExp.setScale(2.0f);
			GameManager.sharedDirector().AddExplosion(NewExp);
			// Removal is only flagged here; the sprite is not detached in this method.
			ToBeDeleted = true;
			++GameManager.sharedDirector().Enemie6Destroyed;
			// A StringID of zero or less skips the PlaneDestroyed report.
			if (StringID > 0) {
				GameManager.sharedDirector().PlaneDestroyed(StringID, position_);
			}	
			
			// The floating text shows the original health, not the score that was added.
			TempText NewTmp2 = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
			GameManager.sharedDirector().AddText(NewTmp2);
			
			GameManager.sharedDirector().CreateBonus(CGPoint.ccp(position_.x+(mSpeedX*3), position_.y+(mSpeedY*3)) );
		}
	}

	/**
	 * Hover choppers fire only on exact hover-tick values; the others run one counter through two
	 * shots per cycle.
	 */
	public void shoot() {
		 if (isHooverChopper) {
			 // This gives three rockets per 210-tick hover, at ticks 20, 85 and 150. mHooverTicks
			 // stops advancing once the chopper climbs above 350, so no further rockets follow the
			 // hover.
			 if (mHooverTicks == 20 || mHooverTicks == 85 ||  mHooverTicks == 150)
			  {
				  Rocket NewRocket = new Rocket(); 
				  NewRocket.InitRocket(this.position_.x, this.position_.y-20.0f, ERocketType.EEnemyRocket);
				  // Rockets and bullets take the shadow's current tilt, from -7 to 7, as their
				  // direction, so the aim follows the sway.
				  NewRocket.SetDirection(mShadow.getRotation());
				  GameManager.sharedDirector().AddEnemyBullit(NewRocket);
			 }
		 }
		 else { 
			 // The rocket fires at one reload time and the bullet at two. The counter resets only
			 // after the bullet, so a full cycle lasts 2 * mGunReloadTime ticks.
			 if (mCannonLastFiredTicks == mGunReloadTime) {
				  Rocket NewRocket = new Rocket(); 
				  NewRocket.InitRocket(this.position_.x, this.position_.y-20.0f, ERocketType.EEnemyRocket);
				  NewRocket.SetDirection(mShadow.getRotation());
				  GameManager.sharedDirector().AddEnemyBullit(NewRocket);
			 }
			
			 if (mCannonLastFiredTicks == (mGunReloadTime*2)) {
				int xposbullit = 0;  
				// The bullet's start is shifted against the tilt: -7 gives +5, -4.7 gives +3, -2.3
				// gives +1 and 0 gives 0, while the positive tilts give the same values negated.
				if (mShadow.getRotation() < -5) {
					xposbullit = 5;
				}
				else if (mShadow.getRotation() < -3) {
					xposbullit = 3;
				}
				else if (mShadow.getRotation() < -1) {
					xposbullit = 1;
				}
				else if (mShadow.getRotation() > 5) {
					xposbullit = -5;
				}
				else if (mShadow.getRotation() > 3) {
					xposbullit = -3;
				}
				else if (mShadow.getRotation() > 1) {
					xposbullit = -1;
				}
				
				
				
				Bullit NewBullit = new Bullit();

				// Bullets start 40 below centre and rockets 20 below.
				NewBullit.InitBullit(this.position_.x + xposbullit, this.position_.y-40.0f, EBullitType.EEnemyBullit);
				NewBullit.SetDirection(mShadow.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				mCannonLastFiredTicks = 0;
			 }
		 }
	}

	/**
	 * Per-tick update. Counters, sway, movement and firing run only while health is above zero;
	 * the exit check at the end runs on every tick.
	 */
	public void  visitEnemy() {
		++mTicks;
		
		if (mHealth > 0) {
			++mCannonLastFiredTicks;
			++mRocketLastFiredTicks;
			if (mLastDamageTicks > 0) {
				++mLastDamageTicks;
			}
			++MiddledAngleCount;
					
			// Six ticks after a hit, the gray-orange tint set in DoDamage is replaced with white,
			// and the next hit can tint again.
			if (mLastDamageTicks == 6) {
				setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
			}
		
			if (PreviousPos.x == 0 && PreviousPos.y == 0)
			{
				PreviousPos = position_;
			}
			
			int tickdiv = 6;
		    // Each 6-tick step shows the next body frame and tilts the shadow to match: frames 0
		    // to 6 with tilts 7 to -7, then back down to frame 1, for a 72-tick cycle.
		    if (mTicks == 0) {
		    	this.setDisplayFrame("PlaneAnimation2",0);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(7.0f);
		    	}
			}
			else if (mTicks == tickdiv) {
		    	this.setDisplayFrame("PlaneAnimation2",1);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(4.7f);
		    	}
		    }
			else if (mTicks == tickdiv*2) {
		    	this.setDisplayFrame("PlaneAnimation2",2);
		    	
		    	if(mShadow != null) {
			    	   mShadow.setRotation(2.3f);
			    }
		    }
			else if (mTicks == tickdiv*3) {
		    	this.setDisplayFrame("PlaneAnimation2",3);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(0.0f);
		    	}
		    }
			else if (mTicks == tickdiv*4) {
		    	this.setDisplayFrame("PlaneAnimation2",4);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(-2.3f);
		    	}
		    }
			else if (mTicks == tickdiv*5) {
		    	this.setDisplayFrame("PlaneAnimation2",5);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(-4.7f);
		    	}
		    }
			else if (mTicks == tickdiv*6) {
		    	this.setDisplayFrame("PlaneAnimation2",6);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(-7.0f);
		    	}
		    }
			 else if (mTicks == tickdiv*7) {
		    	this.setDisplayFrame("PlaneAnimation2",5);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(-4.7f);
		    	}
		    }
			 else if (mTicks == tickdiv*8) {
		    	this.setDisplayFrame("PlaneAnimation2",4);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(-2.3f);
		    	}
		    }
			 else if (mTicks == tickdiv*9) {
		    	this.setDisplayFrame("PlaneAnimation2",3);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(0.0f);
		    	}
		    }
			 else if (mTicks == tickdiv*10) {
		    	this.setDisplayFrame("PlaneAnimation2",2);
		    	
		    	if(mShadow != null) {
		    	   mShadow.setRotation(2.3f);
		    	}
		    }
			 else if (mTicks == tickdiv*11) {
				this.setDisplayFrame("PlaneAnimation2",1);
			    	
			    if(mShadow != null) {
				   mShadow.setRotation(4.7f);
				}
				}
			 else if (mTicks == (tickdiv*11+5)) {
				mTicks = -1;
			 }
				
			if (isHooverChopper) {
				// Descending at 1.3 per tick from 540, the chopper first reads below 350 at about
				// 348.9 and stops there.
				if (position_.y < 350.0f)   
				{
				  mSpeedY = 0.0f; 
				  ++mHooverTicks;
				}
				
				if (mHooverTicks == 210) {
					mHooverTicks = 0;
					// mMaxSpeedY holds the initial -1.3, so negating it sends the chopper upward
					// at 1.3. After one step it is above 350, so the stop no longer applies.
					mSpeedY = -mMaxSpeedY;
				}
			}
			// Moving through SetNewPosition keeps the shadow and rotors with the body.
			this.SetNewPosition(position_.x, position_.y + mSpeedY);	
			shoot();  
		}
		
		// The upper exit requires a positive speed, so starting at y 540 while descending does not
		// delete the chopper; only a climbing hover chopper leaves at the top.
		if (position_.y < -100.0f || (position_.y  > 490.0f && mSpeedY > 0.0f)) {
			ToBeDeleted = true;
			// Leaving the screen alive breaks the kill streak; a chopper that was already
			// destroyed does not.
			if (mHealth > 0) {
				GameManager.sharedDirector().UserAchievement.ResetKillStreak();
			}
		}
	}
	
	public boolean isHelicopter() {
		return true;
	}
	
	public void cleanup() {
		super.cleanup();
	}
}
