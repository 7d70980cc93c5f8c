/*
 * A bullet sprite: InitBullit picks a texture region on the shared bullet sprite sheet, a damage
 * value and a per-tick velocity from the bullet type, then each visitBullit call moves it by that
 * velocity and drags an optional shadow along. Callers change its course with SetDirection,
 * SetXSpeed or ReflectOnShield, and end it through DoHitEnemy or DoDamage, which raise
 * ToBeDeleted. InitBullit must run before visitBullit, since it sets the speed, texture and flags.
 */
package nl.selriro.mortalskieslite.Bullit;

import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.Explosion;
import nl.selriro.mortalskieslite.GameManager;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSmoke;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Bullit extends CCSprite
{
	public boolean 				addedToLayer;
	public boolean 				CanBeDestroyed;
	/**
	 * Raised by DoHitEnemy, or by DoDamage when CanBeDestroyed is set; this class never clears it
	 * except in InitBullit.
	 */
	public boolean 				ToBeDeleted;
	
	public boolean				ToBeReflected;
	public CCSprite 			mShadow;
	public int					mDamage;
	
    public CCParticleSmoke 		mSmokeParticle;
	
	float						mSpeedY;
	/**
	 * Starts at 0 in InitBullit, so any positive damage at once drives it to zero or below.
	 */
	int 						mHealth;
	float						mSpeedX;
	/**
	 * Counts ticks spent invisible by a boss bullet; see visitBullit.
	 */
	int							mBossTick;
	
		
	EBullitType					mType;
	
	// Texture regions of the bullet types on the bullet sprite sheet
	static CGRect EBullitrect 					= CGRect.make(9, 0, 5, 12);
	static CGRect EStrongBullitrect 			= CGRect.make(204, 1, 5, 13);
	static CGRect EMiniGunBullitrect   			= CGRect.make(197, 0, 6, 17);
	static CGRect EBossBullitrect   			= CGRect.make(14,0,7,12);
	static CGRect EEnemyRoundBullitrect   		= CGRect.make(32,0,9,10);
	static CGRect ERoundSmallerBullitrect   	= CGRect.make(32,11,8,8);
	static CGRect EEnemyPurpleBullitrect   		= CGRect.make(21,0,11,12);	
	
	
	
	/**
	 * Resets every flag, then chooses rect, damage and speed by type. Player types scale with
	 * XPBullitStrength using integer halving, e.g. strength 7 gives 7/2+6 = 9 for EBullit. Enemy
	 * types scale with Difficulty, e.g. Difficulty 45 gives 45/20+10 = 12 for EBossBullit.
	 * Positive mSpeedY moves up and negative moves down. The default case leaves mDamage and the
	 * speeds as they were.
	 */
	public void InitBullit(CGPoint pos,EBullitType EType)
	{
		addedToLayer 		= false;
		CanBeDestroyed 		= false;
		ToBeDeleted         = false;
		mShadow 			= null;
		mHealth 			= 0;
		mSmokeParticle 		= null;
		mType				= EType;
		ToBeReflected		= false;
		mBossTick			= 0;
		
		CGRect 	TempRect;
		switch(mType)
		{
		
			case EBullit:
			{
				TempRect 		= EBullitrect;
				mDamage			= (GameManager.sharedDirector().XPBullitStrength/2)+6;
				mSpeedY		    = 10;
				mSpeedX		    = 0;
			}
			
			break;
			case EEnemyBullit:
			case EBossBullit:
			{
				TempRect 		= EBossBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 20) + 10;
				mSpeedY		    = -4;
				mSpeedX		    = 0;
			}
			
			break;
			
			case EEnemyRoundBullit:
			{
				TempRect 		= EEnemyRoundBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 10) + 20;
				mSpeedY		    = -4;
				mSpeedX		    = 0;
			}
			
			break;
			
			case EEnemyPurpleBullit:
			{
				TempRect 		= EEnemyPurpleBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 15) + 30;
				mSpeedY		    = -4;
				mSpeedX		    = 0;
			}
			
			break;
			
			case EMiniGunBullit:
			{
				TempRect 		= EMiniGunBullitrect;
				mDamage			= (GameManager.sharedDirector().XPBullitStrength/2)+9;
				mSpeedY		    = 12;
				mSpeedX		    = 0;
			}
			
			break;
			
			case ERoundSmallerBullit:
			{
				TempRect 		= ERoundSmallerBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 15) + 25;
				mSpeedY		    = -3;
				mSpeedX		    = 0;
			}
			
			break;
			
					case EStrongBullit:
			{
				TempRect 		= EStrongBullitrect;
				mDamage			= (GameManager.sharedDirector().XPBullitStrength/2)+11;
				mSpeedY		    = 10;
				mSpeedX		    = 0;
			}
			
			break;
			
			default:
			{
				TempRect =  EBullitrect;
			}
			break;
		}
		
		 // Texture and rect come first and the position last. mShadow is null at this point, so no
		 // shadow moves.
		 init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), TempRect);
		 useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());

	 	 SetNewPosition(pos);
	}
	
	/**
	 * Same type table as the CGPoint overload, so a change to one must be mirrored in the other;
	 * this one applies texture and rect through setters instead of init.
	 */
	public void InitBullit(float posx,float posy,EBullitType EType)
	{
		addedToLayer 		= false;
		CanBeDestroyed 		= false;
		ToBeDeleted         = false;
		mShadow 			= null;
		mHealth 			= 0;
		mSmokeParticle 		= null;
		mType				= EType;
		ToBeReflected		= false;
		mBossTick			= 0;
		
		CGRect 	TempRect;
		switch(mType)
		{
		
			case EBullit:
			{
				TempRect 		= EBullitrect;
				mDamage			= (GameManager.sharedDirector().XPBullitStrength/2)+6;
				mSpeedY		    = 10;
				mSpeedX		    = 0;
			}
			
			break;
			case EEnemyBullit:
			case EBossBullit:
			{
				TempRect 		= EBossBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 20) + 10;
				mSpeedY		    = -4;
				mSpeedX		    = 0;
			}
			
			break;
			
			case EEnemyRoundBullit:
			{
				TempRect 		= EEnemyRoundBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 10) + 20;
				mSpeedY		    = -4;
				mSpeedX		    = 0;
			}
			
			break;
			
			case EEnemyPurpleBullit:
			{
				TempRect 		= EEnemyPurpleBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 15) + 30;
				mSpeedY		    = -4;
				mSpeedX		    = 0;
			}
			
			break;
			
			case EMiniGunBullit:
			{
				TempRect 		= EMiniGunBullitrect;
				mDamage			= (GameManager.sharedDirector().XPBullitStrength/2)+9;
				mSpeedY		    = 12;
				mSpeedX		    = 0;
			}
			
			break;
			
			case ERoundSmallerBullit:
			{
				TempRect 		= ERoundSmallerBullitrect;
				mDamage			= (GameManager.sharedDirector().Difficulty / 15) + 25;
				mSpeedY		    = -3;
				mSpeedX		    = 0;
			}
			
			break;
			
					case EStrongBullit:
			{
				TempRect 		= EStrongBullitrect;
				mDamage			= (GameManager.sharedDirector().XPBullitStrength/2)+11;
				mSpeedY		    = 10;
				mSpeedX		    = 0;
			}
			
			break;
			
			default:
			{
				TempRect =  EBullitrect;
			}
			break;
		}
		
		 setTexture(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture());
		 setTextureRect(TempRect);
		 useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());

	 	 SetNewPosition(posx,posy);
	}
	
	public void SetNewPosition(CGPoint newpos)
	{
		setPosition(newpos);
		
		if (mShadow != null)
		{		
			// Keeps the shadow 20 units right of and 20 below the bullet.
			mShadow.setPosition(newpos.x + 20,newpos.y - 20);		
		}
	}
	
	public void SetNewPosition(float newposx,float newposy)
	{
		setPosition( newposx, newposy);
		
		if (mShadow != null)
		{		
			mShadow.setPosition(newposx + 20,newposy - 20);		
		}
	}
	
	/**
	 * Always false for this class.
	 */
	public boolean isBeam()
	{
		return(false);
	}
	
	/**
	 * Advances one tick by the current velocity.
	 */
	public void visitBullit()
	{
		SetNewPosition(position_.x + mSpeedX,position_.y + mSpeedY);
		
		// Hidden boss bullets become visible after a few ticks
		if (mType == EBullitType.EBossBullit)
		{
			if (getVisible() == false)
			{	
				mBossTick++;
				
				// Shows the bullet on the fifth invisible tick; once visible the counter stops
				// growing.
				if (mBossTick == 5)
				{
					setVisible(true);
				}
			}
		}
	}
	
	public void SetXSpeed(float SpeedX)
	{
		mSpeedX = SpeedX;
	}
	
	public void DoDamage(int damage)
	{
		mHealth -= damage;
		// Health reaching zero only deletes bullets flagged CanBeDestroyed; others keep flying.
		if (mHealth <= 0)
		{
			if (CanBeDestroyed == true)
			{	
				ToBeDeleted = true;
			}
		}
	}
	/**
	 * Dividing by 57.3 turns degrees into radians. Angle 0 gives dx 1, dy 0, so a plain enemy
	 * bullet moves 3 units down per tick; angle 90 gives mSpeedX -3, moving left. This overwrites
	 * the speeds InitBullit set, so it must be called after it.
	 */
	public void SetDirection(float RotationAngle)
	{
		float dx = (float) Math.cos(RotationAngle / 57.3);
		float dy = (float) Math.sin(RotationAngle / 57.3);
		rotation_ = RotationAngle;
		
		if (mType == EBullitType.EEnemyPurpleBullit)
		{
			mSpeedY = -4 * dx;
			mSpeedX = -4 * dy;
		}
		else if (mType == EBullitType.EBossBullit)
		{
			mSpeedY = -8 * dx;
			mSpeedX = -8 * dy;
		}
		else
		{
			mSpeedY = -3 * dx;
			mSpeedX = -3 * dy;
		}
	}
	
	public void ReflectOnShield()
	{
		// Only the vertical speed flips; any sideways drift is kept, while the sprite turns by 180
		// degrees.
		mSpeedY = -mSpeedY;
		rotation_ += -180;
		
		ToBeReflected = true;
	}
	
	public void DoHitEnemy()
	{
		// Spawns a small explosion at the bullet's current position before marking it for
		// deletion.
		Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.ESmall,0);	
		GameManager.sharedDirector().AddExplosion(NewExp);
		
		ToBeDeleted = true;
	}
		
	@Override
	public void cleanup()
	{
		// Drops the shadow and type references after the base cleanup; visitBullit afterwards
		// would compare a null type, which simply fails the boss check.
		super.cleanup();
		if (mShadow != null)
		{
			mShadow = null;
		}
		
		mType = null;
	}
}
