/*
 * Models one carpet-bomb sprite that is advanced one frame at a time by visitBomb. InitCarpetBomb
 * sets up the texture, a six-frame spin animation, a shadow and the start position. Each visitBomb
 * call then advances Tick, moves the bomb and its shadow through SetNewPosition and steps the
 * animation. At fixed ticks around LiveSpan it queues explosions through GameManager. At Tick ==
 * LiveSpan it calls DoCarpetBombCollision, which damages ground enemies by distance, then hides
 * the bomb and lets it drift until it sets ToBeDeleted.
 */
package nl.selriro.mortalskieslite;

import java.util.Iterator;

import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CarpetBomb extends CCSprite{
	
	//Bomb
	float mSpeedY;
	
	boolean addedToLayer;
	/**
	 * Set once the bomb has passed below y = -100; visitBomb never clears it again.
	 */
	boolean ToBeDeleted;
	
	/**
	 * Tick counts visitBomb calls since init and drives flight, shadow and detonation timing;
	 * Tick2 cycles 0..23 for the spin animation; Tick3 is only reset.
	 */
	int Tick;
	int Tick2;
	int Tick3;
	int mDamage;
	int LiveSpan;
	
	CCSprite mShadow;
	
	CCAnimation BombAnimation;
	
	/**
	 * Y position at detonation, kept because the bomb keeps moving afterwards and the trailing
	 * explosion is placed relative to the hit point.
	 */
	int HitYPos;
	
	public void InitCarpetBomb(float Posx, float Posy)
	{
		//Bomb
		addedToLayer = false;
		ToBeDeleted = false;
		mShadow = null;
		
		Tick = 0;

		// LiveSpan is overwritten with 60 at the end of this method, so 60 ticks is the fuse that
		// visitBomb actually uses.
		LiveSpan = 50;
		mDamage = 1500;
		mSpeedY = 4;

		this.init(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr().getTexture(), CGRect.make(0, 104, 10, 21));
		
		this.useSpriteSheetRender
		(
			GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr()
		);	
		
		BombAnimation = CCAnimation.animation("BombAnimation", 0.0f);

		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr().getTexture() , CGRect.make(0, 104, 10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr().getTexture() , CGRect.make(11, 104, 10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr().getTexture() , CGRect.make(22, 104, 10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr().getTexture() , CGRect.make(33, 104, 10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr().getTexture() , CGRect.make(43, 104, 10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr().getTexture() , CGRect.make(54, 104, 10, 21));

		this.addAnimation(BombAnimation);
		
		Tick = 0;
		Tick2 = 0;
		Tick3 = 0;

		mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), 
				CGRect.make(0, 16, 6, 15));
		
		// Called after Tick is reset and mShadow is created, so the shadow starts at its full
		// 25-pixel offset.
		SetNewPosition(Posx, Posy);
		
		this.scaleX_ =  2f ;
		this.scaleY_ =  2f ;
		
		LiveSpan = 60;
	}
	
	/**
	 * The shadow offset shrinks linearly with Tick: with LiveSpan 60, Tick 0 gives 25 px right and
	 * down, Tick 30 gives 12.5 px and Tick 60 puts the shadow under the bomb.
	 */
	public void SetNewPosition(CGPoint newpos)
	{
		this.setPosition(newpos);
		
		if(mShadow != null)
		{
			//Scale lineair to ground
			float shadowpercdone = (1f - (float)Tick/(float)LiveSpan);
			
			//Maximum distance from bomb to shadow: 25 pixels
			mShadow.setPosition(newpos.x + 25f * shadowpercdone,
					newpos.y - (25f * shadowpercdone));
		}
	}
	
	/**
	 * Same placement as the CGPoint overload, taking separate coordinates.
	 */
	public void SetNewPosition(float newposx, float newposy)
	{
		this.setPosition(newposx, newposy);
		
		if(mShadow != null)
		{
			//Scale lineair to ground
			float shadowpercdone = (1f - (float)Tick/(float)LiveSpan);
			
			//Maximum distance from bomb to shadow: 25 pixels
			mShadow.setPosition(newposx + 25f * shadowpercdone, 
					newposy - (25f * shadowpercdone));
		}
	}	
	
	public void visitBomb() 
	{
		Tick++;
		
		// After the fuse, the speed (set to -1 at detonation) is multiplied by
		// GetScrollSpeedFactor, so the spent bomb moves downward. Before the fuse the bomb climbs
		// by mSpeedY per tick.
		if(Tick > LiveSpan)
		{
			SetNewPosition(position_.x, position_.y + (mSpeedY * GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor()));
		}
		else
		{
			//Set New Position
			SetNewPosition(position_.x, position_.y + (mSpeedY));
		}
		
		//Animation frames
		int Rotatetime = 4;
		
		// Tick2 shows one of six frames for 4 ticks each and wraps at 24; the 8, 12, 16 and 20
		// thresholds are literal, so they line up with Rotatetime only while it is 4.
		if(Tick2 == 0)
		{
			this.setDisplayFrame("BombAnimation", 0);
		}
		
		if(Tick2 == Rotatetime)
		{
			this.setDisplayFrame("BombAnimation", 1);
		}
		
		if(Tick2 == 8)
		{
			this.setDisplayFrame("BombAnimation", 2);
		}
		
		if(Tick2 == 12)
		{
			this.setDisplayFrame("BombAnimation", 3);
		}
		
		if(Tick2 == 16)
		{
			this.setDisplayFrame("BombAnimation", 4);
		}
		
		if(Tick2 == 20)
		{
			this.setDisplayFrame("BombAnimation", 5);
		}		
		
		Tick2++;
		if(Tick2 == 6 * Rotatetime)
		{
			Tick2 = 0;
		}
		
		// Runs for ticks 1..59. Speed falls 0.05 per tick from 4 to about 1.05. Scale falls 0.02
		// per tick from 2 and clamps at 1 from about tick 51.
		if(Tick < LiveSpan)
		{
			//Decreasing speed
			mSpeedY -= 0.05;
			
			//Decreasing scale
			this.scaleX_ -= 0.02;
			this.scaleY_ -= 0.02;
			
			if(mSpeedY < 0)
			{
				mSpeedY = 0;
			}
			
			if( this.scaleX_ < 1f)
			{
				this.scaleX_ = 1f;
				this.scaleY_ =1f;
			}			
		}
		
		//10 ticks early
		if(Tick == LiveSpan - 10)
		{
			Explosion NewExp = new Explosion(position_.x, position_.y - 30f, EExplosionType.EBig, 1);
			NewExp.setScaleX(1.5f);
			NewExp.setScaleY(1.7f);
			GameManager.sharedDirector().AddExplosion(NewExp);
		}		
		
		//Detonation
		if(Tick == LiveSpan)
		{
			//Calculate damage on hit!!
			
			HitYPos = (int)position_.y;
			
			Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 1);
			NewExp.setScaleX(1.5f);
			NewExp.setScaleY(1.7f);
			GameManager.sharedDirector().AddExplosion(NewExp);
			
			DoCarpetBombCollision();
			
			if(mShadow != null)
			{
				mShadow.setVisible(false);
			}
			
			this.setVisible(false);
			mSpeedY = -1;
		}
		
		//10 ticks delay
		if(Tick == LiveSpan + 10)
		{
			Explosion NewExp = new Explosion(position_.x, HitYPos + 40, EExplosionType.EBig, 1);
			NewExp.setScaleX(1.5f);
			NewExp.setScaleY(1.7f);
			GameManager.sharedDirector().AddExplosion(NewExp);
		}			
		
		//Mark to be deleted when off screen  
		if(position_.y < - 100)
		{
			ToBeDeleted = true;
		}
	}
	
	/**
	 * Damages each ground enemy that is on the layer, not being deleted and below y = 480 by
	 * mDamage divided by its distance. There is no radius cutoff: damage is 1500 at distance 1 and
	 * 0 beyond 1500.
	 */
	public void DoCarpetBombCollision()
	{
		//Damage groundEnemies found within the splash range
		Iterator<GroundEnemy> itr = GameManager.sharedDirector().mGroundEnemyList.iterator();
		
		while(itr.hasNext()) 
		{
			final Enemy enemyObject = itr.next(); 

			if (enemyObject.addedToLayer && !enemyObject.ToBeDeleted) 
			{
				if(enemyObject.getPosition().y < 480)
				{
					float distance;
					
					// Enemies more than 15 px above or below the bomb are measured to a point 25
					// px above or below it. For an enemy 30 px right and 40 px up, dy = 40 - 25 =
					// 15, distance ≈ 33.5 and damage 1500/33.5 → 44.
					if(enemyObject.getPosition().y > ((position_.y + 15)))
					{
						//15 pixels above center ground enemy positon
						distance = (float) Math.sqrt
								(
									(position_.x - enemyObject.getPosition().x) * (position_.x - enemyObject.getPosition().x)
								  + (position_.y + 25 - enemyObject.getPosition().y) * (position_.y + 25 - enemyObject.getPosition().y)
								);						
					}
					else 
					{ 
						if(enemyObject.getPosition().y < ((position_.y - 15)))
						{
							//15 pixels below center ground enemy positon
							distance = (float) Math.sqrt
									(
										(position_.x - enemyObject.getPosition().x) * (position_.x - enemyObject.getPosition().x)
									  + (position_.y - 25 - enemyObject.getPosition().y) * (position_.y - 25 - enemyObject.getPosition().y)
									);							
						}
						else
						{
							//Normal (center vertical along bomb position)
							distance = (float) Math.sqrt
									(
										(position_.x - enemyObject.getPosition().x) * (position_.x - enemyObject.getPosition().x)
									  + (position_.y - enemyObject.getPosition().y) * (position_.y - enemyObject.getPosition().y)
									);	
						}
					}

					// A distance of 0 gives float infinity, which the int cast turns into
					// Integer.MAX_VALUE.
					enemyObject.DoDamage((int)(mDamage/(distance)));
				}
			}
		}
		
		// This adds one more explosion, 10 px above the hit point, on top of the one visitBomb
		// queued the same tick.
		Explosion NewExp = new Explosion(position_.x, position_.y + 10, EExplosionType.EBig, 1);
		NewExp.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(NewExp);
	}
	
	@Override
	public void cleanup()
	{
		super.cleanup();
	}
}
