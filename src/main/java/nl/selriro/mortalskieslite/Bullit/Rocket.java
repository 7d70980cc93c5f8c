/*
 * Drives a rocket projectile tick by tick. InitRocket sets damage, speeds, shadow and a looping
 * six-frame animation for each rocket type, and visitBullit then adjusts mSpeedX, mSpeedY and
 * rotation before calling super.visitBullit. Player rockets (ERocket) and rockets flagged
 * ToBeReflected steer sideways toward an x position from GetTargetXPos. That method scans the
 * GameManager enemy, ground enemy and boss item lists for a target above the rocket that lies
 * inside a slope cone. Enemy rockets instead home on the player by turning ten degrees at a time.
 * Fatal damage, shield contact and enemy hits all end in a big explosion and ToBeDeleted.
 */
package nl.selriro.mortalskieslite.Bullit;

import java.util.Iterator;

import nl.selriro.mortalskieslite.Boss;
import nl.selriro.mortalskieslite.BossItem;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.ERocketType;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;
import nl.selriro.mortalskieslite.Explosion;
import nl.selriro.mortalskieslite.GameManager;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Rocket extends Bullit 
{
		
	/**
	 * Set in InitRocket; it selects the steering branch in visitBullit and is cleared by cleanup.
	 */
	ERocketType mRocketType;
	/**
	 * True once the rocket follows a set heading (SetDirection) or homes on the player; while it
	 * is true for an EEnemyRocket, visitBullit no longer ramps mSpeedY.
	 */
	boolean Guided;
	/**
	 * Ticks since InitRocket reset it to zero; the steering schedule keys off exact values (4, 5,
	 * multiples of 8 or 10), so it must advance by exactly one per visit.
	 */
	int LaunchedTicks;
	/**
	 * x to steer toward; -100 means no target, and horizontal steering is then skipped.
	 */
	int TargetX;
	int TargetY;
	/**
	 * Cap on sideways speed; steering changes mSpeedX by a fifth of it per tick, e.g. 2.5 gives
	 * 0.5 per tick.
	 */
	float mMaxSpeedX;
	/**
	 * Signed cruising vertical speed copied from the launch mSpeedY, so its sign gives the flight
	 * direction; it is also the numerator of the targeting slope in GetTargetXPos.
	 */
	float mMaxSpeedY;
	
	@Override
	public void visitBullit()
	{
		LaunchedTicks++;
		// Enemy rockets that are not being reflected home on the player; player rockets and
		// reflected rockets take the lateral-targeting branch further down.
		if ((mRocketType!=ERocketType.ERocket)&&(!ToBeReflected))
		{
			
		    if (mRocketType==ERocketType.EEnemyRocket)
		    {
		    	TargetX=(int) GameManager.sharedDirector().PlayerPtr.getPosition().x;
		    	TargetY=(int) GameManager.sharedDirector().PlayerPtr.getPosition().y;
		    	Guided=true;
		    	
		    	
		    	if (Guided) {
		    		// The heading is corrected only on every eighth tick from 8 to 120, 15
		    		// corrections in all; after that this branch no longer changes the velocity.
		    		if ((LaunchedTicks==8)||(LaunchedTicks==16)||(LaunchedTicks==24)||(LaunchedTicks==32)||(LaunchedTicks==40)||(LaunchedTicks==48)
					    			||(LaunchedTicks==56)||(LaunchedTicks==64)||(LaunchedTicks==72)||(LaunchedTicks==80)||(LaunchedTicks==88)
					    			||(LaunchedTicks==96)||(LaunchedTicks==104)||(LaunchedTicks==112)
					    			||(LaunchedTicks==120))
					    	{
					       	mMaxSpeedX=5.0f;
			    			

								if (mHealth>0) {
									float dx,dy,targetdegr;
									CGPoint Target=GameManager.sharedDirector().PlayerPtr.getPosition();
									dx=Target.x-position_.x;
									dy=Target.y-position_.y;
									// Bearing to the player in degrees (57.3 per radian). When dy
									// is zero, the float division gives an infinity and atan
									// yields plus or minus 90. For dy>0 the angle is shifted by
									// 180 to cover the upper half-plane.
									targetdegr=(float) Math.atan(dx/dy)*57.3f;
									if (dy>0) {
										if (targetdegr<0) targetdegr +=180; else targetdegr-=180;
									}
									
									
									// Both angles are made non-negative, then leftturn picks the
									// side by whether their difference lies in (-180,0) or above
									// 180.
									boolean leftturn=false;
									while (rotation_<0) rotation_+=360;
									while (targetdegr<0) targetdegr+=360;
									if ((rotation_-targetdegr)<0) {
										if ((rotation_-targetdegr)>-180) {
											leftturn=true;
										}
									} else {
										if ((rotation_-targetdegr)>180) {
											leftturn=true;
										}
									}
									
									// verschil is the wrapped angular gap; a value near 180 means
									// on course, because rotation_ carries a 180 offset to the
									// travel angle. Example: with rotation_ 180 and the player at
									// dx 10, dy -10, targetdegr is -45, normalised to 315. The
									// difference of -135 sets leftturn, and verschil 225 folds to
									// 135, which is 45 degrees off course.
									float verschil=rotation_-targetdegr;
									while (verschil<0) {
										verschil+=360;		
									}
									if ((verschil>180)||(verschil<-180)) {
										verschil=360-(rotation_-targetdegr);
										while (verschil>360) verschil -=360;
										while (verschil<-360) verschil +=360;
									}
									// Within 23 degrees of on course, no turn is made. Otherwise
									// rotation_ moves by 10 degrees (leftturn lowers it) and speed
									// is rebuilt at 2.5 along the new heading; in the example,
									// rotation_ becomes 170 and the speed about (+0.43, -2.46).
									if (Math.abs(verschil-180)>23) {
										
										if (leftturn) targetdegr=rotation_-180-10; else targetdegr=rotation_-180+10;
										
										float dxx,dyy;
										dxx=(float) Math.cos(targetdegr/57.3);
										dyy=(float) Math.sin(targetdegr/57.3);
										rotation_=180+targetdegr;
										mShadow.setRotation(rotation_);
										mSpeedY=-2.5f*dxx;
										mSpeedX=-2.5f*dyy;
										
									}
									
								}
			
					    	}		    		
		    	} else {
		    		if (TargetX!=-100) {
				    	if ((position_.x>=(TargetX-5))&&(position_.x<=(TargetX+5))) {
				    		mSpeedX=0;
				    	} else if (position_.x<(TargetX-5)) {
							mSpeedX+=(mMaxSpeedX/5.0f);
							if (mSpeedX>mMaxSpeedX) mSpeedX=mMaxSpeedX;
				    	} else if (position_.x>(TargetX+5)) {
							mSpeedX-=(mMaxSpeedX/5.0f);
							if (mSpeedX<-mMaxSpeedX) mSpeedX=-mMaxSpeedX;
				    	}
		    		}
		    	}
		    	
		    }
		} else {
			// Reflected rockets get an upward cruising speed of 5 before retargeting, so the slope
			// cone in GetTargetXPos uses that value.
			if (ToBeReflected) mMaxSpeedY=5.0f;
			
	    	// Target x is re-picked on every tenth tick from 10 to 200; in between, the last
	    	// TargetX is kept.
	    	if ((LaunchedTicks==10)||(LaunchedTicks==20)||(LaunchedTicks==30)||(LaunchedTicks==40)
	    			||(LaunchedTicks==50)||(LaunchedTicks==60)||(LaunchedTicks==70)||(LaunchedTicks==80)
	    			||(LaunchedTicks==90)||(LaunchedTicks==100)||(LaunchedTicks==110)||(LaunchedTicks==120)
	    			||(LaunchedTicks==130)||(LaunchedTicks==140)||(LaunchedTicks==150)||(LaunchedTicks==160)
	    			||(LaunchedTicks==170)||(LaunchedTicks==180)||(LaunchedTicks==190)||(LaunchedTicks==200))
	    	{
	    		TargetX=GetTargetXPos();	    		
	    	}
	    	// Steers x toward TargetX. Inside a dead band of 5 on either side, sideways speed is
	    	// zeroed; outside it, speed ramps by a fifth of mMaxSpeedX per tick up to the cap.
	    	if (TargetX!=-100) {
		    	if ((position_.x>=(TargetX-5))&&(position_.x<=(TargetX+5))) {
		    		mSpeedX=0;
		    	} else if (position_.x<(TargetX-5)) {
					mSpeedX+=(mMaxSpeedX/5.0f);
					if (mSpeedX>mMaxSpeedX) mSpeedX=mMaxSpeedX;
		    	} else if (position_.x>(TargetX+5)) {
					mSpeedX-=(mMaxSpeedX/5.0f);
					if (mSpeedX<-mMaxSpeedX) mSpeedX=-mMaxSpeedX;
		    	}
	    	}
		}
		
		// On tick 4 the rocket stops vertically, unless it is a guided enemy rocket, and a player
		// rocket takes its first target. From tick 6 on it accelerates by 3% of mMaxSpeedY per
		// tick, clamped at mMaxSpeedY in its sign; for ERocket that is 0.18 per tick, reaching 6
		// after 34 ticks.
		if (LaunchedTicks==4) {
			if ((mRocketType != ERocketType.EEnemyRocket)||(!Guided)) mSpeedY=0;
			if (mRocketType == ERocketType.ERocket) {
				TargetX=GetTargetXPos();	    		
			}
		} else if (LaunchedTicks==5)
		{
			// speed stays unchanged on this tick
		} else {
			if ((mRocketType != ERocketType.EEnemyRocket)||(!Guided)) {
				mSpeedY+=(mMaxSpeedY*0.03);
				if ((mMaxSpeedY>0)&&(mSpeedY>mMaxSpeedY)) mSpeedY=mMaxSpeedY; else
					if ((mMaxSpeedY<0)&&(mSpeedY<mMaxSpeedY)) mSpeedY=mMaxSpeedY;				
			}
		}
		// The base handling runs after speeds and rotation are updated for this tick.
		super.visitBullit();
	}
	
	/**
	 * Resets all per-flight state, so each call restarts the rocket from tick zero with no target.
	 * It then builds the animation, places the rocket and applies the values for its type.
	 */
	public void InitRocket(float Posx, float Posy, ERocketType EType) 
	{
		addedToLayer=false;
		ToBeDeleted=false;
		mMaxSpeedX=2.5f;
		LaunchedTicks=0;
		mHealth=50;
		CanBeDestroyed=true;
		TargetX=-100;
		TargetY=-100;
		
		// Six 11 by 21 frames from the bullet sprite sheet, shown for 0.05 s each and repeated
		// forever.
		CCAnimation animation1 = CCAnimation.animation("RocketAnimation", 0.05f);
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(3*17, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(2+3*20, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(3+3*24, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(3*28, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(1+3*32, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(2+3*35, 0, 11, 21));
		CCIntervalAction actionC = CCAnimate.action(animation1);
        // In order to animate the animation must be run using runAction
		runAction( CCRepeatForever.action(actionC));
				
		SetNewPosition(Posx, Posy);
		
		mRocketType=EType;
		Guided=false;
		
		switch (mRocketType) 
		{
			case ERocket:
				mDamage=40;
				mSpeedY=6.0f;
				mSpeedX=0;
				mMaxSpeedX=2.5f;
				mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(0, 16, 6, 15));
				break;
			case EEnemyRocket:
				// Damage grows with difficulty: 80 plus a quarter of Difficulty.
				mDamage=GameManager.sharedDirector().Difficulty/4+80;
				mSpeedY=-5.0f;
				mSpeedX=0;
				mMaxSpeedX=1.4f;
				mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(0, 16, 6, 15));
				// The enemy rocket and its shadow are turned 180 degrees so they point down the
				// screen.
				mShadow.setRotation(180.0f);
				setRotation(180.0f);
				break;
			default:
				break;
		}
		// ERocket climbs toward 6 and EEnemyRocket descends toward -5.
		mMaxSpeedY=mSpeedY;
		
		// The sprite starts on the first animation frame and renders through the bullet sprite
		// sheet.
		init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(3*17, 0, 11, 21));
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
	}	

	/**
	 * Same steps as the float overload, taking a point instead; changes to one must be mirrored in
	 * the other.
	 */
	public void InitRocket(CGPoint Pos, ERocketType EType) 
	{
		addedToLayer=false;
		ToBeDeleted=false;
		mMaxSpeedX=2.5f;
		LaunchedTicks=0;
		mHealth=50;
		CanBeDestroyed=true;
		TargetX=-100;
		TargetY=-100;
		
		CCAnimation animation1 = CCAnimation.animation("RocketAnimation", 0.05f);
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(3*17, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(2+3*20, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(3+3*24, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(3*28, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(1+3*32, 0, 11, 21));
		animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(2+3*35, 0, 11, 21));
		CCIntervalAction actionC = CCAnimate.action(animation1);
        // In order to animate the animation must be run using runAction
		runAction( CCRepeatForever.action(actionC));
				
		SetNewPosition(Pos);
		
		mRocketType=EType;
		Guided=false;
		
		switch (mRocketType) 
		{
			case ERocket:
				mDamage=40;
				mSpeedY=6.0f;
				mSpeedX=0;
				mMaxSpeedX=2.5f;
				mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(0, 16, 6, 15));
				break;
			case EEnemyRocket:
				mDamage=GameManager.sharedDirector().Difficulty/4+80;
				mSpeedY=-5.0f;
				mSpeedX=0;
				mMaxSpeedX=1.4f;
				mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(0, 16, 6, 15));
				mShadow.setRotation(180.0f);
				setRotation(180.0f);
				break;
			default:
				break;
		}
		mMaxSpeedY=mSpeedY;
		
		init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(3*17, 0, 11, 21));
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
	}

	/**
	 * Fixes a straight heading with speed 3.5, using the same 180 offset on rotation_ as the
	 * homing code. Example: 0 degrees gives speed (0, -3.5), straight down. Setting Guided stops
	 * visitBullit from ramping mSpeedY for enemy rockets.
	 */
	@Override
	public void SetDirection(float RotationAngle)
	{
    	float dx,dy;
    	
    	dx=(float) Math.cos(RotationAngle/57.3);
    	dy=(float) Math.sin(RotationAngle/57.3);
    	
    	rotation_=180+RotationAngle;
    	mShadow.setRotation(rotation_);
    	mSpeedY=-dx*3.5f;
		mSpeedX=-dy*3.5f;
		
		Guided=true;
	}
	
	 /**
	  * Smoke is placed from the position before the move, six ticks of velocity behind the rocket.
	  * The shadow sits 20 right and 20 down from the new position; either may be absent.
	  */
	 public void SetNewPosition(float newposx, float newposy)
	    {
	    	if (mSmokeParticle!=null) mSmokeParticle.setPosition((position_.x-(mSpeedX*6)),(position_.y-(mSpeedY*6)) );
	    	setPosition(newposx, newposy);
			if (mShadow!=null) mShadow.setPosition(newposx+20,newposy-20);
			
	    }

	    /**
	     * Point overload with the same smoke and shadow placement.
	     */
	    public void SetNewPosition(CGPoint newpos)
	    {
	    	if (mSmokeParticle!=null) mSmokeParticle.setPosition((position_.x-(mSpeedX*6)),(position_.y-(mSpeedY*6)) );
	    	setPosition(newpos);
	    	if (mShadow!=null) mShadow.setPosition(newpos.x+20,newpos.y-20);
	    }
	    

	/**
	 * Explodes and is marked for deletion once health reaches zero, provided CanBeDestroyed is
	 * set; with InitRocket's health of 50, two hits of 25 destroy it.
	 */
	@Override
	public void DoDamage(int damage)
	{
		mHealth-=damage;
		
		if ((mHealth<=0)&&(CanBeDestroyed))
		{
			ToBeDeleted=true;
		    Explosion NewExp=new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
		    GameManager.sharedDirector().AddExplosion(NewExp);
		}
	}

	@Override
	public void ReflectOnShield()
	{
		ToBeDeleted=true;
	    Explosion NewExp=new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
	    GameManager.sharedDirector().AddExplosion(NewExp);		
	}
	
	@Override
	public void DoHitEnemy() 
	{
		Explosion NewExp=new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
	    GameManager.sharedDirector().AddExplosion(NewExp);
		ToBeDeleted=true;
	}

	/**
	 * Bepaalt de x-positie van het eerste doelwit boven de raket dat binnen de stijlhoek van de raket ligt.
	 * @return x-positie van het doelwit, of -100 als er geen is
	 */
	public int GetTargetXPos() 
	{
		Enemy enemyObject;
		Iterator<Enemy> enemyEnumerator;
		Iterator<BossItem> bossitemEnumerator;
		int xplane,yplane,xpos=-100;
		
		int ypos;
		long distance=2000*2000;
		// nearestdistance is never lowered, so any candidate within this bound qualifies, and the
		// first accepted in list order wins.
		long nearestdistance=distance; 
		float  rc;
		// Slope of the rocket's steepest path: cruising vertical speed over maximum sideways
		// speed, e.g. 6/2.5 = 2.4 for a player rocket.
		float rcrocket=mMaxSpeedY/mMaxSpeedX;
		
		// If the rocket has not been added to a layer, no search is made and -100 is returned.
		if (addedToLayer)		
		{
			enemyEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
			Iterator<GroundEnemy> enemyEnumerator2;
			enemyEnumerator2 = GameManager.sharedDirector().mGroundEnemyList.iterator();
			GroundEnemy enemyObject2;
			Iterator<Boss> enemyEnumerator3;
			Boss enemyObject3;
			enemyEnumerator3 = GameManager.sharedDirector().mBossList.iterator();
			
			int Rockx=(int) position_.x;
			int Rocky=(int) position_.y;

			// Checks enemies first, then ground enemies that CanBeHitByRocket, then living boss
			// items; each must be above the rocket.
			while (enemyEnumerator.hasNext()) 
			{
				enemyObject = enemyEnumerator.next();
    			if ((enemyObject.addedToLayer)&&(!enemyObject.ToBeDeleted)) 
    			{
    				xplane=(int) enemyObject.getPosition().x;
    				yplane=(int) enemyObject.getPosition().y;
    		    	distance= (long) Math.sqrt((xplane-Rockx)*(xplane-Rockx)+(yplane-Rocky)*(yplane-Rocky));
    				if ((distance<nearestdistance)&&(yplane>Rocky)) 
    				{
    					xpos=xplane;
    					ypos=yplane;
    					// A target straight above is accepted at once, which also avoids dividing
    					// by zero.
    					if (xpos-Rockx==0) return xpos;
						rc=(float) (ypos-Rocky)/(xpos-Rockx);
						// Accepted only if steeper than the rocket's slope. With 2.4, a target 10
						// right and 30 up (slope 3) is returned, while one 20 right and 30 up
						// (slope 1.5) is dropped and the scan continues.
						if ((rc>0)&&(rc>rcrocket)) return xpos; else
						if ((rc<0)&&(-rc>rcrocket)) return xpos; else xpos=-100;
    				}
    			}
    		}
			while (enemyEnumerator2.hasNext()) 
			{
				enemyObject2 = enemyEnumerator2.next();
    			if ((enemyObject2.addedToLayer)&&(!enemyObject2.ToBeDeleted)&&(enemyObject2.CanBeHitByRocket()))
    			{
    				xplane=(int) enemyObject2.getPosition().x;
    				yplane=(int) enemyObject2.getPosition().y;
    		    	distance= (long) Math.sqrt((xplane-Rockx)*(xplane-Rockx)+(yplane-Rocky)*(yplane-Rocky));
    				if ((distance<nearestdistance)&&(yplane>Rocky)) 
    				{
    					xpos=xplane;
    					ypos=yplane;
    					if (xpos-Rockx==0) return xpos;
						rc=(float) (ypos-Rocky)/(xpos-Rockx);
						if ((rc>0)&&(rc>rcrocket)) return xpos; else
						if ((rc<0)&&(-rc>rcrocket)) return xpos; else xpos=-100;
    				}
    			}
    		}
			while (enemyEnumerator3.hasNext()) 
			{
				enemyObject3 = enemyEnumerator3.next();
    			if (enemyObject3.addedToLayer)
    			{
    				bossitemEnumerator = enemyObject3.BossItemList.iterator();
        			while (bossitemEnumerator.hasNext()) 
        			{
        				BossItem AnItem = bossitemEnumerator.next();
        				if (AnItem.Health>0)
        				{
		    				xplane=(int) AnItem.getPosition().x;
		    				yplane=(int) AnItem.getPosition().y;
		    		    	distance= (long) Math.sqrt((xplane-Rockx)*(xplane-Rockx)+(yplane-Rocky)*(yplane-Rocky));
		    				if ((distance<nearestdistance)&&(yplane>Rocky))
		    				{ 
		    					xpos=xplane;
		    					ypos=yplane;
		    					if (xpos-Rockx==0) return xpos;
								rc=(float) (ypos-Rocky)/(xpos-Rockx);
								if ((rc>0)&&(rc>rcrocket)) return xpos; else
								if ((rc<0)&&(-rc>rcrocket)) return xpos; else xpos=-100;
		    				}
        				}
	    			}
    			}
			}
			// No candidate was accepted, so -100 is returned and visitBullit skips horizontal
			// steering.
			return xpos;
		}
		return xpos;
	}
	
	@Override
	public void cleanup()
	{
		super.cleanup();
		// The type is cleared after base cleanup; InitRocket must set it again before the next
		// visit.
		mRocketType=null;
	}
	
}
