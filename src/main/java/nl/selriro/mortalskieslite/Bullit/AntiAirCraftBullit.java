/*
 * A homing rocket that explodes near the player's path. InitAntiAircraftBullit resets its state,
 * starts a six-frame animation, creates a shadow and scales the sprite up. SetDirection gives it a
 * launch heading and speed. visitBullit runs each tick: at fixed ticks it turns up to 15 degrees
 * toward the player, and at tick 180 it self-destructs. Hits, damage and shield contact each add a
 * big explosion and raise ToBeDeleted, and every move goes through SetNewPosition so the smoke and
 * shadow follow the rocket.
 */
package nl.selriro.mortalskieslite.Bullit;

import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.Explosion;
import nl.selriro.mortalskieslite.GameManager;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class AntiAirCraftBullit extends Bullit {
	boolean Guided; 
    /**
     * Ticks since launch; drives the re-aim schedule and the self-destruct.
     */
    int LaunchedTicks;
	int TargetX;
	int TargetY;
	float mMaxSpeedX;
	float mMaxSpeedY;
	public void InitAntiAircraftBullit(float Posx,float Posy)
	{

		  addedToLayer = false; 
		  ToBeDeleted = false;
		  mMaxSpeedX = 2.5f;
		  LaunchedTicks = 0;
		  // With CanBeDestroyed true, 50 damage destroys it.
		  mHealth = 50;
		  CanBeDestroyed = true;
		  // Integer division: a DifficultyWeighted of 10 adds 2, giving 82.
		  mDamage = 80+(GameManager.sharedDirector().DifficultyWeighted /4 );
		  TargetX = -100;
		  TargetY = -100;
		  mSmokeParticle = null;
		
		  CCAnimation animation = CCAnimation.animation("RocketAnimation", 1.0f / 20);
		  animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(118, 0, 12,19));
		  animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(130, 0, 12,19)); 
		  animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(142, 0, 12,19));
		  animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(154, 0, 12,19));
		  animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(166, 0, 12,19));
		  animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(178, 0, 12,19));
		  
			CCIntervalAction actionC = CCAnimate.action(animation);							
			runAction(CCRepeatForever.action(actionC));

		  // Shadow comes from the transparent sheet and is kept at a fixed offset by
		  // SetNewPosition.
		  mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(0, 0, 7, 14));
		  SetNewPosition(Posx,Posy);
		  
		  // Doubles the size over 1.5 seconds.
		  runAction(CCScaleBy.action(1.5f, 2)); 
		  Guided = false;
		  mMaxSpeedY = mSpeedY;

			// Sets the texture and first frame from the bullet sheet and renders through that
			// sheet.
			super.init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),			 
					CGRect.make(118, 0, 12,19));
			useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr()); 
	}
	@Override
	public void SetDirection(float RotationAngle)
	{
		 // 57.3 is roughly degrees per radian. Angle 0 gives speedX 0 and speedY -3.5, which is
		 // straight down the screen, with rotation_ 180; rotation_ is set to heading angle plus
		 // 180 both here and when turning.
		 float dx =(float)Math.cos((RotationAngle/57.3));
		 float dy = (float)Math.sin((RotationAngle/57.3));
		
		 rotation_ = 180.0f + RotationAngle;
		 mShadow.setRotation(rotation_); 
   
		 mSpeedY = dx*-3.5f; 
		 mSpeedX = dy* -3.5f;
         Guided = true;
        
		
	}
	@Override
	public void DoHitEnemy()
	{
		 Explosion NewExp = new Explosion(position_.x,position_.y, EExplosionType.EBig, 0);
		 GameManager.sharedDirector().AddExplosion(NewExp);
		 ToBeDeleted = true;
	}
	@Override
	public void DoDamage(int damage)
	{
		mHealth -= damage;
		if (mHealth <=0 && CanBeDestroyed)
		{
			ToBeDeleted = true;
			Explosion NewExp = new Explosion(position_.x,position_.y, EExplosionType.EBig, 0);
			GameManager.sharedDirector().AddExplosion(NewExp);
		}
	}
	@Override
	public void ReflectOnShield()
	{
		ToBeDeleted = true;
		 Explosion NewExp = new Explosion(position_.x,position_.y, EExplosionType.EBig, 0);
		 GameManager.sharedDirector().AddExplosion(NewExp);
	}
	@Override
	public void visitBullit()
	{
	
		LaunchedTicks++;
		 // On tick 180 it bursts no matter where it is heading.
		 if (LaunchedTicks == 180)
		 {
			  ToBeDeleted = true;
			  Explosion NewExp = new Explosion(position_.x,position_.y, EExplosionType.EBig, 0);
			  GameManager.sharedDirector().AddExplosion(NewExp);
		}			 
		 else
		 {
		 	TargetX = (int)GameManager.sharedDirector().PlayerPtr.getPosition().x;
		 
		 	TargetY = (int)GameManager.sharedDirector().PlayerPtr.getPosition().y;
		 	Guided = true; 
		 	if (Guided) 
		 	{     
		 		// re-aim towards the player at a few fixed moments after launch
		 		if (LaunchedTicks == 10 ||  
		 			LaunchedTicks == 20 ||
		 			LaunchedTicks == 30 ||
		 			LaunchedTicks == 40 ||
		 			LaunchedTicks == 50 ||
		 			LaunchedTicks == 65 ||
		 			LaunchedTicks == 80 )
				{
		 			mMaxSpeedX = 5f;
		  			if (mHealth > 0)
		  			{
		  				CGPoint Target = GameManager.sharedDirector().PlayerPtr.getPosition();
		  				float dx = Target.x - position_.x;
		  				float dy = Target.y - position_.y;
		  				// targetdegr is the heading angle, in SetDirection's frame, that points at
		  				// the player. atan covers only -90..90, so when the player is above (dy >
		  				// 0) it is shifted by 180 degrees.
		  				float targetdegr = 57.3f*(float)Math.atan(dx / dy); 
		  				if (dy > 0.0f) { if (targetdegr < 0.0f) { targetdegr += 180.0f; } else { targetdegr -= 180.0f; } }
		  				boolean leftturn = false;
		  				while (rotation_  < 0.0f) { rotation_ += 360.0f; }
		  				while (targetdegr < 0.0f) { targetdegr += 360.0f; }
		  				
		  				// Example: the rocket heads down (rotation_ 180) and the player is 100
		  				// right and 100 below, so targetdegr is -45, then 315. The difference of
		  				// -135 sets leftturn. Wrapping gives verschil 135, so the rocket is 45
		  				// degrees off course.
		  				if (rotation_ - targetdegr < 0.0f) { if (rotation_ - targetdegr > -180.0f) { leftturn = true; } } else { if (rotation_ - targetdegr > 180.0f) { leftturn = true; } }
		  				float verschil = rotation_ - targetdegr;
		  				while (verschil < 0.0f) { verschil += 360.0f; }
		  				if (verschil > 180 || verschil < -180) { verschil = (360.0f) - (rotation_ - targetdegr); while (verschil > 360) { verschil -= 360.0f; }while (verschil < -360) { verschil += 360.0f; } }
		  				// Within 23 degrees of the player it keeps its current heading.
		  				float anglewenttodo = Math.abs(verschil - 180.0f);    
		  				if (anglewenttodo > 23.0f)
		  				{  
		  					// Each re-aim turns by 15 degrees at 2.5 per tick. In the example the
		  					// new angle is -15, giving rotation_ 165, speedX about +0.65 (toward
		  					// the player) and speedY about -2.41.
		  					if (leftturn) { targetdegr = rotation_ - 180.0f - 15; } else { targetdegr = rotation_ - 180.0f + 15; }
		  				  					 float dxx = (float)Math.cos((targetdegr / 57.3));
		  					 float dyy = (float)Math.sin((targetdegr / 57.3));
		  					 rotation_ = 180 + targetdegr; 
		  					 mShadow.setRotation(rotation_); 
		  					 mSpeedY = -2.5f * dxx;
		  					 mSpeedX = -2.5f * dyy;
		  					 int roundrot = (int)rotation_;
		  				     while (roundrot < 0)
		  				     {
		  				    	 roundrot += 360;
		  				     }
		  				     while (roundrot > 360)
		  				     {
		  				    	 roundrot -= 360;
		  				     }
		  				}
		  			}
		 		}
		 	}
		 	else if (TargetX != -100) 
			{ 
				if (position_.x >= TargetX - 5 && position_.x <= TargetX + 5)
				{
					mSpeedX = 0;
					
				}
				else if (position_.x < TargetX - 5)
				{
					mSpeedX += (mMaxSpeedX / 5f);
					if (mSpeedX > mMaxSpeedX)
					{
						mSpeedX = mMaxSpeedX;
					}
				}
				else if (position_.x > TargetX + 5)
				{
					mSpeedX -= (mMaxSpeedX / 5f);
					if (mSpeedX < -mMaxSpeedX)
					{
						mSpeedX = -mMaxSpeedX;
					}
				}
			}
		 }
		 SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
	}


	public void SetNewPosition(float newposx,float newposy) 
	{
		if (mSmokeParticle != null)
		{
			// Smoke goes six ticks of velocity behind the current position, before the move.
			mSmokeParticle.setPosition(position_.x - (mSpeedX * 6), position_.y - (mSpeedY * 6));
		}
		this.setPosition(newposx, newposy); 
		if (mShadow != null)
		{
			// Shadow sits 20 right of and 20 below the rocket.
			mShadow.setPosition(newposx + 20, newposy - 20);
		}
	}
	/**
	 * Same as the float version, taking the target as a point.
	 */
	public void SetNewPosition(CGPoint newpos)
	{
		if (mSmokeParticle != null)
		{
			mSmokeParticle.setPosition(position_.x - (mSpeedX * 6), position_.y - (mSpeedY * 6));
		}
		this.setPosition(newpos);
		if (mShadow != null)
		{
			mShadow.setPosition(newpos.x + 20, newpos.y - 20);
		}
	}
	@Override
	public void cleanup() {
		super.cleanup();
		
		
	}
}
