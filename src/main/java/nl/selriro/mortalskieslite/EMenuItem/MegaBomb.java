/*
 * A bomb sprite that rises, slows and spins, then damages everything near it. The constructor
 * takes the texture of the game scene's top sprite manager and calls InitBomb, which loads six
 * frames and plays a sound. Each visitBomb call moves the bomb up by mSpeedY, advances its frame
 * counters and flags it on the 100th call. DoBombCollision walks the GameManager lists of enemies,
 * ground enemies, enemy bullets and boss items. It deals mDamage divided by distance to each, adds
 * one huge explosion and flags the bomb. Neither path removes the bomb itself; both only set
 * ToBeDeleted.
 */
package nl.selriro.mortalskieslite.EMenuItem;

import java.util.Iterator;

import nl.selriro.mortalskieslite.Boss;
import nl.selriro.mortalskieslite.BossItem;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;
import nl.selriro.mortalskieslite.Explosion;
import nl.selriro.mortalskieslite.GameManager;
import nl.selriro.mortalskieslite.SoundManager;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class MegaBomb extends CCSprite
{
	public  boolean addedToLayer = false;
	/**
	 * Set by DoBombCollision or by the 100th visitBomb call.
	 */
	public  boolean ToBeDeleted = false;
	/**
	 * When set, it follows the bomb at 20 to the right and 20 below.
	 */
	public  CCSprite mShadow = null;
	
	int Tick;
	/**
	 * Tick2 counts ticks within one spin cycle, and Tick3 counts all visitBomb calls, which sets
	 * both the spin speed and the lifetime.
	 */
	int Tick2;
	int Tick3;
	int mDamage;
	
	/**
	 * Upward step per visitBomb. It starts at 4 and loses 0.05 per call, so it reaches the clamp
	 * at 0 after about 80 calls.
	 */
	float mSpeedY;
	
	CCAnimation BombAnimation;

	
	public static MegaBomb sprite(float Posx, float Posy)
	{
		return new MegaBomb(Posx, Posy);
	}
	
	public  MegaBomb (float Posx, float Posy)
	{
		Tick = 0;
				
		// The initial rectangle is the same as frame 0 of BombAnimation.
		init(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(352,131,20,40));
		
		useSpriteSheetRender( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr());
		InitBomb(Posx, Posy);
	}
	
	
	
	public void InitBomb(float Posx, float Posy)
	{
		// Numerator of the falloff: a target 100 away takes 300. A target exactly on the bomb
		// gives a float infinity, which Java's int cast turns into Integer.MAX_VALUE.
		mDamage = 30000;
		mSpeedY = 4.0f;
		// The delay is 0 because the frames are never played automatically. visitBomb picks them
		// by this name and an index, so the name must match there.
		BombAnimation = CCAnimation.animation("BombAnimation", 0.0f);
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(352,131,20,40));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(376,131,20,40));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(400,131,21,40));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(424,131,22,40));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(449,131,21,40));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(474,131,19,40));

		
		addAnimation(BombAnimation);
		
		Tick = 0;
		Tick2 = 0;
		Tick3 = 0;
		
		// Goes through SetNewPosition so a shadow, if set, is placed too.
		SetNewPosition(Posx, Posy);
		// Plays on every InitBomb call, so reinitialising a bomb plays the sound again.
		SoundManager.sharedDirector().PlayMegaBomb();
	}
	
    public void SetNewPosition(CGPoint newpos)
    {
    	super.setPosition(newpos); 
    	
		if (mShadow != null)
		{
			mShadow.setPosition(newpos.x + 20, newpos.y - 20);
		}
    }
    
    public void SetNewPosition(float newposx, float newposy)
    {
    	super.setPosition(newposx, newposy); 
    	
		if (mShadow != null)
		{
			mShadow.setPosition(newposx + 20, newposy - 20);
		}
    }
    
    public void DoBombCollision()
    {
		Enemy 								enemyObject;
		Iterator<Enemy>										enemyEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
		
		Iterator<GroundEnemy>										enemyEnumerator2 = GameManager.sharedDirector().mGroundEnemyList.iterator();
		
		Iterator<Bullit>										rocketEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
		
		Bullit 								rocketObject;
		GroundEnemy 						enemyObject2;
		Boss								enemyObject3;
		
		Iterator<BossItem>										bossitemEnumerator;
		
		Explosion NewExp;
		
		float distance;
		
		boolean Dummy;
		

			while (enemyEnumerator.hasNext()) 
			{ 
				enemyObject = enemyEnumerator.next();
				
				Dummy = enemyObject.IsDummy();
				
				// Skips dummies, targets not on the layer, targets already flagged for deletion,
				// and any target with y of 480 or more.
				if ((enemyObject.addedToLayer) && (!enemyObject.ToBeDeleted) && (!Dummy) && (enemyObject.getPosition().y < 480))
				{
					distance = (float) Math.sqrt((position_.x - enemyObject.getPosition().x) * (position_.x - enemyObject.getPosition().x) + 
							(position_.y - enemyObject.getPosition().y) * (position_.y - enemyObject.getPosition().y));
					
					// Damage falls off with the inverse of distance and is truncated to an int.
					// For example, at distance 150 the target takes 200, and beyond 30000 it takes
					// 0.
					enemyObject.DoDamage((int) (mDamage / distance));
				}
			}
		
  	
			// Damage ground enemies, weaker with distance
			while (enemyEnumerator2.hasNext()) 
	       	{
				enemyObject2 = enemyEnumerator2.next();
				
				if ((enemyObject2.addedToLayer) && (!enemyObject2.ToBeDeleted) && (enemyObject2.getPosition().y < 480))
				{
					distance = (float) Math.sqrt((position_.x - enemyObject2.getPosition().x) * (position_.x - enemyObject2.getPosition().x) + 
							(position_.y - enemyObject2.getPosition().y) * (position_.y - enemyObject2.getPosition().y));
					
					enemyObject2.DoDamage((int) (mDamage / distance));
				}	
	       	}
			
			while (rocketEnumerator.hasNext()) 
			{
				rocketObject = rocketEnumerator.next();
				
				// Only enemy bullets marked CanBeDestroyed are hit.
				if ((rocketObject.addedToLayer) && (!rocketObject.ToBeDeleted) && (rocketObject.CanBeDestroyed) && (rocketObject.getPosition().y < 480))
				{
					distance = (float) Math.sqrt((position_.x - rocketObject.getPosition().x) * (position_.x - rocketObject.getPosition().x) + 
							(position_.y - rocketObject.getPosition().y) * (position_.y - rocketObject.getPosition().y));
					
					rocketObject.DoDamage((int) (mDamage / distance));
				}
			}
			
			
			Iterator<Boss>						enemyEnumerator3 = GameManager.sharedDirector().mBossList.iterator();

			while (enemyEnumerator3.hasNext()) 
	       	{
				enemyObject3 = enemyEnumerator3.next();
				if (enemyObject3.addedToLayer)
				{
					bossitemEnumerator = enemyObject3.BossItemList.iterator();
		        	while (bossitemEnumerator.hasNext()) 
		        	{
		        		BossItem anItem = bossitemEnumerator.next();
		        		// Boss items have no height check; they need positive Health and a
		        		// finished InitItemDone.
		        		if ((anItem.Health > 0) && (anItem.InitItemDone))
		        		{						
							distance = (float) Math.sqrt((position_.x - anItem.getPosition().x) * (position_.x - anItem.getPosition().x) + 
									(position_.y - anItem.getPosition().y) * (position_.y - anItem.getPosition().y));
							
							anItem.DoDamage((int) (mDamage / distance));
		        		}
		        	}
				}
	       	}					
			
			// Create a huge explosion
			NewExp  = new Explosion(position_.x, position_.y, EExplosionType.EHuge, 0);
			// Scales the explosion to 60.
			NewExp.setScale(60);
			
			GameManager.sharedDirector().AddExplosion(NewExp);

			// Marks the bomb so it detonates once. The caller must drop it from play.
			ToBeDeleted = true;
    }
    
    public void visitBomb()
    {
    	// Moves up before the frame logic, so the first call already applies the initial speed of
    	// 4.
    	SetNewPosition(position_.x, position_.y + mSpeedY);
    	
    	// Ticks per frame: 4 while Tick3 is 50 or less, 3 from 51, 2 from 71 and 1 from 91. The
    	// spin therefore speeds up as the bomb slows.
    	int Rotatetime = 4;
    	
    	if (Tick3 > 90)
    	{
    		Rotatetime = 1;
    	}
    	else if (Tick3 > 70)
    	{
    		Rotatetime = 2;
    	}
    	else if (Tick3 > 50)
    	{
    		Rotatetime = 3;
    	}
    	
		if (Tick2 == 0)
		{
			setDisplayFrame("BombAnimation", 0);
		}
		
		// Frame k shows when Tick2 equals k times Rotatetime. With Rotatetime 4, frames change at
		// 0, 4, 8, 12, 16 and 20.
		if (Tick2 == (1 * Rotatetime))
		{
			setDisplayFrame("BombAnimation", 1);
		}
		
		if (Tick2 == (2 * Rotatetime))
		{
			setDisplayFrame("BombAnimation", 2);
		}
		
		if (Tick2 == (3 * Rotatetime))
		{
			setDisplayFrame("BombAnimation", 3);
		}
		
		if (Tick2 == (4 * Rotatetime))
		{
			setDisplayFrame("BombAnimation", 4);
		}			
		
		if (Tick2 == (5 * Rotatetime))
		{
			setDisplayFrame("BombAnimation", 5);
		}	
		
		Tick++;
		Tick2++;
		Tick3++;
		
		// Restarts the cycle after six frames. With Rotatetime 4, Tick2 goes from 23 to 24 and is
		// set back to 0.
		if (Tick2 == (6 * Rotatetime))
		{
			Tick2 = 0;
		}
		
		mSpeedY -= 0.05; 
		if (mSpeedY < 0)
		{
			// Clamped so the bomb stops rather than falling back down.
			mSpeedY = 0;
		}
		
		// Bomb is removed after a fixed number of ticks
		if (Tick3 == 100)
		{
			// Tick3 was already incremented, so this fires on the 100th call. visitBomb never
			// calls DoBombCollision itself.
			ToBeDeleted = true;
		}		
    }
    
    @Override
    public void cleanup()
    {
    	// The base cleanup runs first. Then only this reference to the shadow is cleared.
    	super.cleanup();
    	
    	if (mShadow != null)
    	{
    		mShadow = null;
    	}    	
    }    
	
}
