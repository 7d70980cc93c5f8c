/*
 * A ground tank enemy that scrolls down the screen, aims a separate turret sprite at the player
 * and fires a cannon shell, rocket or anti-aircraft shot depending on its type. InitEnemy must run
 * first: it picks the hull, wreck and turret sprite regions, health and reload times for the type
 * and binds the sprite to the ground-enemy sprite sheet. After that the scene calls visitEnemy
 * once per frame, which moves the hull and its attached sprites, turns the turret every eight
 * frames, advances the fire counters, clears the hit tint and calls shoot. DoDamage is the only
 * path to death: it awards score and achievement counts, spawns an explosion, bonus and value
 * text, and swaps the hull for its wreck.
 */
package nl.selriro.mortalskieslite.Enemies;

import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.AntiAirCraftBullit;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.Bullit.Rocket;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.ERocketType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;
import nl.selriro.mortalskieslite.Explosion;
import nl.selriro.mortalskieslite.GameManager;
import nl.selriro.mortalskieslite.TempText;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class GroundEnemy extends Enemy   {


	/**
	 * Wreck sprite, hidden until DoDamage takes health to zero or below, then shown in place of
	 * the hull; it follows the hull in SetNewPosition.
	 */
	public CCSprite mDestroyed;
	/**
	 * Turret sprite; its position and rotation are where shots start and the direction they
	 * travel, so shoot needs it to be set.
	 */
	public CCSprite mRotating;
	
	int BeamLife;
	/**
	 * Frames left until the next turret turn; counted down in visitEnemy.
	 */
	int LastRotate;
	EGroundEnemyType					 mGroundEnemyType;
	
	float                                          mOriginalSpeed;
	/**
	 * Shared by every instance and overwritten by each InitEnemy call; it only has to hold this
	 * tank's hull region until init reads it at the end of InitEnemy.
	 */
	static   CGRect rect = CGRect.make(0,0,1,1);
	
	

	/**
	 * Gun tanks add to Enemie7Total and rocket and anti-aircraft tanks add to Enemie8Total,
	 * matching the destroyed counters in DoDamage. All eight types start with speed (0, -1). A
	 * type not listed leaves mDestroyed and mRotating null.
	 */
	public void InitEnemy(float Posx, float Posy,EGroundEnemyType EnemyT) {
		
		addedToLayer = false;
		ToBeDeleted = false;
		
		mGroundEnemyType=EnemyT;
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mDestroyed = null;
		mRotating = null;
		LastRotate = 0;
		
		if (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft ) {
		    rect.set(1.0f, 244.0f, 48.0f, 35.0f);
		    mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(99,244,48,35));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(3,202,16,30));
		    mRotating.setAnchorPoint(0.50f, 0.66f);

		    // Health grows with difficulty; with DifficultyWeighted 20 this gives 20/2 + 95 = 105
		    // before the 0.899 scale below, then 94.
		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 95;
        	mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie7Total;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayTankFront ) {
		    rect.set(48.0f, 193.0f, 35.0f, 48.0f);
		    mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(121,193,35,48));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(3,202,16,30));
		    mRotating.setAnchorPoint(0.50f, 0.66f);

		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 95;
	   	    mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie7Total;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft ) {
		    rect.set(1.0f, 244.0f, 48.0f, 35.0f);
		    mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(99,244,48,35));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(3,279,28,30));
		    mRotating.setAnchorPoint(0.50f, 0.6f);

		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 115;
       	    mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie8Total;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront ) {
			rect.set(48.0f, 193.0f, 35.0f, 48.0f);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(121,193,35,48));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(3,279,28,30));
		    mRotating.setAnchorPoint(0.50f, 0.6f);

		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 115;
      	    mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie8Total;
		} else if (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankLeft ) {
		    rect.set(49.0f, 244.0f, 48.0f, 35.0f);
		    mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(99,244+36,48,35));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(34,281,28,30));
		    mRotating.setAnchorPoint(0.50f, 0.6f);
		    
		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 105;
        	mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie8Total;
		} else if (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankFront ) {
			rect.set(84.0f, 193.0f, 35.0f, 48.0f);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(65,280,35,48));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(34,281,28,30));
		    mRotating.setAnchorPoint(0.50f, 0.6f);
		    
		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 105;
        	mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie8Total;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenTankLeft ) {
		    rect.set(49.0f, 244.0f, 48.0f, 35.0f);
		    mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(99,244+36,48,35));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(20,202,17,34));
		    mRotating.setAnchorPoint(0.50f, 0.75f);

		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 85;
        	mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie7Total;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenTankFront ) {
			rect.set(84.0f, 193.0f, 35.0f, 48.0f);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(65,280,35,48));
		    mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect.make(20,202,17,34));
		    mRotating.setAnchorPoint(0.50f, 0.75f);
		    
		    mHealth = ((GameManager.sharedDirector().DifficultyWeighted ) / 2) + 85;
       	    mSpeedX = 0;
		    mSpeedY = -1;
		    ++GameManager.sharedDirector().Enemie7Total;
		}    
		if (mDestroyed!=null)
			  mDestroyed.setVisible(false);

		
		// Scales every type's health down after the per-type base is chosen; mOriginalHealth keeps
		// the scaled value for the kill bonus and score text.
		mHealth=(int)(mHealth*0.899);
		mOriginalHealth=mHealth;
		
		SetNewPosition(Posx, Posy);

		mWeapon = 1;
		
		long tim=System.currentTimeMillis();
		// Random spread of up to 39 applied to both reload times; tanks created in the same
		// millisecond get the same value because the seed is the clock.
		int type=new Random(tim).nextInt(40);
		
		// Higher level and a higher random value shorten the reloads. Example: level 2, type 10,
		// DifficultyWeighted 20 and a factor of 1 give a gun reload of (90 - (8 + 5) - 2) * 1 = 75
		// frames.
		int firec=210-(GameManager.sharedDirector().Level*10+type);
		int firegun=90-(GameManager.sharedDirector().Level*4+type/2);
		mGunReloadTime = (int)((firegun-GameManager.sharedDirector().DifficultyWeighted/10)*GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime = (int)((firec-GameManager.sharedDirector().DifficultyWeighted/10)*GameManager.sharedDirector().shootEnemyFactor);
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;

		// The hull is drawn from the same sheet as the wreck and turret, using the region left in
		// rect above.
		init(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr());

		
		
	}
	/**
	 * Ground tanks can be hit by rockets.
	 */
	@Override
	public boolean CanBeHitByRocket() {
		return true;
	}


	/**
	 * Moves the hull and keeps its shadow, wreck and turret in step with it.
	 */
	public void SetNewPosition(CGPoint newpos ) {

		setPosition(newpos);
		if(mShadow!=null)  
		   mShadow.setPosition(newpos.x+25, newpos.y-25);
		
		if (mDestroyed!=null)
		  mDestroyed.setPosition(newpos); 

		if (mRotating!=null) {
			// Per-type offsets seat the turret pivot on its hull image; an unlisted type gets no
			// offset.
			if (mGroundEnemyType == EGroundEnemyType.EGreenTankFront)
				mRotating.setPosition(newpos.x-2, newpos.y+8); 
			else if (mGroundEnemyType == EGroundEnemyType.EGreenTankLeft)
				mRotating.setPosition(newpos.x-5, newpos.y+3); 
			else if (mGroundEnemyType == EGroundEnemyType.EGrayTankFront)
				mRotating.setPosition(newpos.x-2, newpos.y+3); 
			else if (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft)
				mRotating.setPosition(newpos.x-4, newpos.y+3);
			else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront)
				mRotating.setPosition(newpos.x-2, newpos.y+5); 
			else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft)
				mRotating.setPosition(newpos.x-3, newpos.y+5);
			else if (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankFront)
				mRotating.setPosition(newpos.x-2, newpos.y+5); 
			else if (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankLeft)
				mRotating.setPosition(newpos.x-3, newpos.y+5);
			else
				mRotating.setPosition(newpos.x-0, newpos.y+0);
		}
	}
	/**
	 * Same as the CGPoint overload, taking separate coordinates; visitEnemy uses this one.
	 */
	public void SetNewPosition(float newposx, float newposy) {

		setPosition(newposx,newposy);
		if(mShadow!=null)  
		   mShadow.setPosition(newposx+25, newposy-25);
		
		if (mDestroyed!=null)
		  mDestroyed.setPosition(newposx,newposy); 
		
 
		if (mRotating!=null) {
			if (mGroundEnemyType == EGroundEnemyType.EGreenTankFront)
				mRotating.setPosition(newposx-2, newposy+8); 
			else if (mGroundEnemyType == EGroundEnemyType.EGreenTankLeft)
				mRotating.setPosition(newposx-5, newposy+3); 
			else if (mGroundEnemyType == EGroundEnemyType.EGrayTankFront)
				mRotating.setPosition(newposx-2, newposy+3); 
			else if (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft)
				mRotating.setPosition(newposx-4, newposy+3);
			else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront)
				mRotating.setPosition(newposx-2, newposy+5); 
			else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft)
				mRotating.setPosition(newposx-3, newposy+5);
			else if (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankFront)
				mRotating.setPosition(newposx-2, newposy+5); 
			else if (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankLeft)
				mRotating.setPosition(newposx-3, newposy+5);
			else
				mRotating.setPosition(newposx, newposy);
		}
		
	}

	/**
	 * Every hit adds 5 to the score, the killing hit included, and tints the sprite until
	 * visitEnemy clears it.
	 */
	public void DoDamage(int damage) {


		mHealth-=damage;
		GameManager.sharedDirector().Score += 5;
		
		// Only starts the tint timer when none is running, so repeated hits do not restart it.
		if (mLastDamageTicks == 0) {
	    	setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}         
		

		// Reached on every hit once health is at zero or below, including hits after death; the
		// tank is marked ToBeDeleted for the scene to remove.
		if (mHealth<=0) {
			
			// Kill bonus based on the health the tank started with.
			GameManager.sharedDirector().Score+=((mOriginalHealth/10)*10);
			
			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
			Explosion						NewExp;
			// The explosion and the bonus are placed three frames ahead along the current
			// velocity.
			NewExp = new Explosion(position_.x + mSpeedX*3, position_.y + mSpeedY*3, EExplosionType.EBig,1);
		
			GameManager.sharedDirector().AddExplosion(NewExp);
	    	 
			ToBeDeleted = true;

			// Kills are counted in the same two groups as the totals in InitEnemy.
			if ((mGroundEnemyType == EGroundEnemyType.EGreenTankLeft ) ||
				(mGroundEnemyType == EGroundEnemyType.EGreenTankFront ) ||
				(mGroundEnemyType == EGroundEnemyType.EGrayTankLeft )  ||
				(mGroundEnemyType == EGroundEnemyType.EGrayTankFront )) {
				++GameManager.sharedDirector().Enemie7Destroyed;
				
				GameManager.sharedDirector().UserAchievement.IncreaseTankKills();
			} else if ((mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft ) ||
				       (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront ) ||
				       (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankLeft ) ||
				       (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankFront )) {
				++GameManager.sharedDirector().Enemie8Destroyed;
				GameManager.sharedDirector().UserAchievement.IncreaseTankKills();
			}
					

			GameManager.sharedDirector().CreateBonus(CGPoint.ccp(position_.x + mSpeedX*3, position_.y + mSpeedY*3));
			
			// Floating text at the tank's position shows mOriginalHealth as the value.
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x, position_.y,ETempTextType.EValue,mOriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);
			
    		GameManager.sharedDirector().AddText(NewTmp);
 
			// For the eight known types mDestroyed is always set, so the hull and turret are
			// hidden and the wreck shown.
			if (mDestroyed!=null)
			{
	    		setVisible(false);
	    		if (mRotating!=null)
	    		  mRotating.setVisible(false);
	    		
			  if (mDestroyed!=null)
			    mDestroyed.setVisible(true);
			  
			  // The wreck keeps scrolling down with the ground at speed (0, -1).
			  mSpeedX=0;
			  mSpeedY=-1;
			}
			
	    		
	    		
		}
	}                     
	/**
	 * visitEnemy increments the counters before calling this, so a shot goes out on the frame a
	 * counter reaches its reload time and the counter restarts at zero; nothing fires once the
	 * game is over or health is gone.
	 */
	public void shoot() {
		if ((!GameManager.sharedDirector().GameOver) && (mHealth > 0)) {
			BeamLife = GameManager.sharedDirector().Level*15;

			if ((mGroundEnemyType == EGroundEnemyType.EGreenTankLeft ) ||
			    (mGroundEnemyType == EGroundEnemyType.EGreenTankFront ) ||
			    (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft )  ||
			    (mGroundEnemyType == EGroundEnemyType.EGrayTankFront )) {
				
	            // Gun tanks fire on the cannon counter; rocket and anti-aircraft tanks use the
	            // rocket counter with the longer reload.
	            if (mCannonLastFiredTicks == mGunReloadTime) {
	      		  Bullit NewBullit = new Bullit();
    			  // Projectiles start at the turret and take its current rotation as their
    			  // direction.
    			  NewBullit.InitBullit(mRotating.getPosition().x,mRotating.getPosition().y, EBullitType.EEnemyBullit);
	      		  NewBullit.SetDirection(mRotating.getRotation());
	      		  GameManager.sharedDirector().AddEnemyBullit(NewBullit);
	      		  mCannonLastFiredTicks = 0;
	      		}
	  		  
			} else if ((mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft ) ||
					   (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront )) {
				if (mRocketLastFiredTicks == mRocketReloadTime) {
		      		Rocket NewRocket = new Rocket();
		      		NewRocket.InitRocket(mRotating.getPosition().x,mRotating.getPosition().y,ERocketType.EEnemyRocket);
		      		NewRocket.SetDirection(mRotating.getRotation());
		      		GameManager.sharedDirector().AddEnemyBullit(NewRocket);
		      		mRocketLastFiredTicks = 0;
		      	} 
	  		  
			} else if ((mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankLeft ) ||
					   (mGroundEnemyType == EGroundEnemyType.EAntiAircraftTankFront )) {
				if (mRocketLastFiredTicks == mRocketReloadTime) {
	      		  AntiAirCraftBullit NewRocket = new AntiAirCraftBullit();
	      		  NewRocket.InitAntiAircraftBullit(mRotating.getPosition().x,mRotating.getPosition().y);
	      		  NewRocket.SetDirection(mRotating.getRotation());
	      		  GameManager.sharedDirector().AddEnemyBullit(NewRocket);
	      		  mRocketLastFiredTicks = 0;
	      		} 
	  		  
			}
			
			
	   		    	
		}   	
	}
	public boolean isElectric() {
		return false;
	}

	/**
	 * Per-frame update; the order matters because shoot compares counters that are incremented
	 * just before it.
	 */
	public void visitEnemy() {
		// Reverses horizontal speed when the next step would leave the x range 10 to 310.
		if (((position_.x + mSpeedX) < 10) || ((position_.x + mSpeedX) > 310))
		   mSpeedX = -mSpeedX;
		
		--LastRotate;
	    // When the countdown hits zero the turret turns one step and the countdown restarts at 8,
	    // the later of the two assignments.
	    if (LastRotate <= 0) {
	    	RotateTurrets();
	    	LastRotate = 2;
	    	LastRotate = 8;
	    }
		// Motion is scaled by the scene's scroll speed factor so tanks keep pace with the
		// scrolling ground.
		SetNewPosition(position_.x + mSpeedX*GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor(),position_.y + mSpeedY*GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor());
		++mCannonLastFiredTicks;
		++mRocketLastFiredTicks;
		
		// The tint from DoDamage lasts while the counter runs from 1 to 6, five frames, then white
		// is restored and the counter is cleared.
		if (mLastDamageTicks > 0) {
			++mLastDamageTicks;
			}

			if (mLastDamageTicks == 6) {
				setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
			}
			
		this.shoot();
	
	}

	// turns the turret 6 degrees towards the player
	public void RotateTurrets() {
	   float 			dx, dy;

	   // Dead tanks and tanks without a turret do not turn.
	   if ((mHealth > 0) && (mRotating!=null)) {

		   CGPoint Target;
		   float targetdegr, differ=0;
		   Target = GameManager.sharedDirector().PlayerPtr.getPosition();

		   dx = Target.x - mRotating.getPosition().x;
		   dy = Target.y - mRotating.getPosition().y;
		   // angle to the player, radians to degrees
		   targetdegr = (float)Math.atan( dx / dy) * 57.3f;
		   if (dy > 0)
		   	if (targetdegr < 0)
		   		targetdegr += 180;
		   	else
		   		targetdegr -= 180;

		   // Both the difference and the turret rotation are folded back into -360 to 360 so the
		   // half-turn test below works.
		   differ = targetdegr - mRotating.getRotation();

		   while (differ > 360)
		     differ -= 360;

		   while (differ < -360)
		     differ += 360;


		   while (mRotating.getRotation() > 360)
			  mRotating.setRotation(mRotating.getRotation() - 360);
		   while (mRotating.getRotation() < -360)
			  mRotating.setRotation(mRotating.getRotation() + 360);

		   // Turns 6 degrees the shorter way round. Example: turret at 0 and target at 30 gives
		   // differ 30, so +6; differ -200 is below -180, so also +6, since going the other way
		   // would be 200 degrees. It always moves 6 degrees, even when already aligned.
		   if ((((differ) > 0) && (differ < 180)) || (differ < -180))
		   	mRotating.setRotation(mRotating.getRotation() + 6);
		   else {
		   	mRotating.setRotation(mRotating.getRotation() - 6);
		   }
	   }
	}  




    /**
     * Releases the type and the turret and wreck sprite references after the base class cleanup.
     */
    public void cleanup() {
    	super.cleanup();
    	mGroundEnemyType = null;
    	
		if (mDestroyed!=null)
			mDestroyed = null;
		if (mRotating!=null)
			mRotating = null;
		
		    		
		
    }


}
