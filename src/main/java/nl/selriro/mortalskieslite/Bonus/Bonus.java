/*
 * A collectible bonus sprite that loops a four-frame animation, drifts vertically and expires on
 * its own. InitBonus picks the animation strip from the bullet sprite sheet by EBonusType, starts
 * it repeating and clamps the start position into the play area. visitBonus is then called once
 * per tick to count down the lifetime, shrink the sprite in steps and move it. Both pickup
 * (DoHitPlayer) and expiry only raise ToBeDeleted; removing the sprite is left to whoever polls
 * that flag.
 */
package nl.selriro.mortalskieslite.Bonus;

import nl.selriro.mortalskieslite.GameManager;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Bonus extends CCSprite {
	 public boolean addedToLayer = false;
	 /**
	  * Set on pickup or when the lifetime reaches zero.
	  */
	 public boolean ToBeDeleted = false;
	 EBonusType mType;
	 /**
	  * Remaining lifetime in ticks, decremented once per visitBonus call.
	  */
	 int BonusLifeTicks;
	 
	 float mSpeedY = 0;
     /**
      * Not changed in this class, so horizontal drift stays 0 here.
      */
     float mSpeedX = 0;
     
	 public static CCSprite sprite(CCSpriteSheet spriteSheet,CGRect rect)
     {
         return createSprite(spriteSheet,rect);
     }
     /** creates and initializes a sprite with a sprite sheet. */
     public static Bonus createSprite(CCSpriteSheet spritesheet, CGRect rect)
     {
         return new Bonus(spritesheet, rect);
     }
     /**
      * Binds the sprite to the sheet's texture at the given rect and renders it through that
      * sheet.
      */
     public Bonus(CCSpriteSheet spritesheet, CGRect rect)
     {
         super.init(spritesheet.getTexture(), rect);
         useSpriteSheetRender(spritesheet);
     }	
     
     public Bonus() {
     }	
	public void InitBonus(CGPoint Pos,EBonusType EType) {
		 mType = EType;
		 // Lifetime shrinks with level: level 3 gives 420 - 60 = 360 ticks.
		 BonusLifeTicks = 7*60-GameManager.sharedDirector().Level* 20;
		 
			CCAnimation animation = CCAnimation.animation("bonus", 1.0f / 20);
			// Frames are 27x27 on a 28-pixel stride, so the four frames start at offsets 0, 28, 56
			// and 84 from the strip origin.
			int x = 0;
			switch (mType) {
				case EBonusWingman:
					for (int i = 0; i < 4; i++) {
						animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), 
								CGRect.make(x+ 1, 153, 27, 27));
						x+=28;			
					}
					break; 
				case EBonusShield:
					 x = 0;
					for (int i = 0; i < 4; i++) { 
						animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), 
								CGRect.make(x+ 1,93, 27, 27));
						x+=28; 
					}
					break; 
					
					
				case EBonusHealth:
					 x = 0;
					for (int i = 0; i < 4; i++) {
						animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),
								CGRect.make(x+ 1, 123, 27, 27));
						x+=28;			
					}					
					break;
				case EBonusExtraLife:
					x = 0;
					for (int i = 0; i < 4; i++) {
						animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),
								CGRect.make(x  +113, 93, 27, 27));
						x+=28;			
					}	 				
					break;
				case EBonusInvulnarable:
					 x = 0;
					for (int i = 0; i < 4; i++) { 
						animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),
								CGRect.make(x+ 1,63, 27, 27));
						x+=28;			
					}  
					break;
				case EBonusRocket:
					x = 0;
					for (int i = 0; i < 4; i++) {
						animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),
								CGRect.make(x+113,123, 27, 27));
						x+=28;			
					}
					break;
				// Both bullet bonuses share one strip.
				case EBonusBullit:
				case EBonusStrongBullit:
				  		x = 0;
						for (int i = 0; i < 4; i++) {
							animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(x +113,153, 27, 27));
							x+=28;			
						}	 		
					break;
				// This strip runs down a column at x 225 rather than along a row.
				case EBonusCarpetBomb:     
			 		int y = 0;
					for (int i = 0; i < 4; i++) {
						animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(225,y+63, 27, 27));
						y+=28;			
					}   
					break;
				case EBonusBomb:     
					x = 0;
				for (int i = 0; i < 4; i++) {
					animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(x+113,63, 27, 27));
					x+=28;			
				}   
				break;
				case EBonusMiniGun:     
					x = 0;
				for (int i = 0; i < 4; i++) {
					animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(x+1,34, 27, 27));
					x+=28;			
				}   
				break;
				// EBonusNone, EBonusSingleSpeed and EBonusUntouchable add no frames.
				default:
					break;
			}
			
			CCIntervalAction actionC = CCAnimate.action(animation);							
			runAction(CCRepeatForever.action(actionC));
			// Clamps to x 20..300 and y 20..420 by writing into Pos itself, so the caller's point
			// changes too.
			if (Pos.x < 20)
				Pos.x = 20;
			else if (Pos.x > 300)
				Pos.x = 300;
			if (Pos.y < 20)
				Pos.y = 20;
			else if (Pos.y > 420)
				Pos.y = 420;
			setPosition(Pos); 
			
	}
	public void DoHitPlayer()
	{
		ToBeDeleted = true;
	}
	public EBonusType GetBonusType()
	{
		return mType;
	}
	public void visitBonus()
	{
		BonusLifeTicks--;
		if (BonusLifeTicks == 0) 
		{
			ToBeDeleted = true; 
		} 
		// shrink step by step as the bonus lifetime runs out
		if (BonusLifeTicks == 300)
			setScale(0.9f);
		if (BonusLifeTicks == 240)
			setScale(0.8f);
		if (BonusLifeTicks == 180)
			setScale(0.7f);
		if (BonusLifeTicks == 120)
			setScale(0.6f);
		if (BonusLifeTicks == 60)
			setScale(0.5f);
		// Above 360 it falls at 2; between 80 and 360 it drifts down at 0.4. Below 80, a bonus
		// already drifting keeps drifting, while one placed there with speed 0 climbs at 2 until
		// it passes 80. The band test stands in for comparing the float with -0.4.
		if (position_.y > 360)
		{
			mSpeedY = -2;
		}
		else
		{
			if (position_.y < 80)
			{
				if (mSpeedY > -0.42 && mSpeedY < -0.38)
				{
					  mSpeedY = -0.4f;
				}
				else
					mSpeedY = 2;
			}
			else
				mSpeedY = -0.4f;
			
			
		}
		SetNewPosition(CGPoint.ccp(position_.x + mSpeedX,position_.y + mSpeedY));
	}
	
	private void SetNewPosition(CGPoint newpos)	
	{
		setPosition(newpos); 
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		// After this GetBonusType returns null.
		mType = null;
	}

}
