/*
 * Enemy aircraft sprite whose InitEnemy sets the texture rectangle, shadow, health and speed for
 * each enemy type and increments that type's spawn counter on GameManager.sharedDirector().
 * visitEnemy is the per-tick step: it moves the sprite by its speed, advances the fire and
 * damage-tint counters, steers according to type, and ends by calling shoot(). DoDamage lowers
 * health, and on a kill it awards score, updates kill counters, spawns an explosion, bonus and
 * value text, and sets ToBeDeleted. InitEnemy must run before the first visitEnemy, because the
 * texture, speeds and reload times come from it.
 */
package nl.selriro.mortalskieslite.Enemies;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.Bullit.Rocket;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.ERocketType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;
import nl.selriro.mortalskieslite.Explosion;
import nl.selriro.mortalskieslite.GameManager;
import nl.selriro.mortalskieslite.TempText;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class Enemy extends CCSprite 
{
	/**
	 * Current hit points; DoDamage treats zero or below as destroyed.
	 */
	public int mHealth;
	/**
	 * Health after setup, kept for the kill score and the value text shown on death.
	 */
	public int mOriginalHealth;
	protected int mCannonLastFiredTicks;
	protected int mRocketLastFiredTicks;
	protected int mHooverTicks;		//hoeveel ticks de hoover chopper inmiddels hoovert.
	/**
	 * Screen y below which a hoover chopper stops and hovers.
	 */
	int HooverChopperMax = 350;
	protected int mRocketReloadTime;
	EEnemyType mEnemyType;
	public CCSprite mShadow;
	public CCSprite mWieken1;	//for choppers
	public CCSprite mWieken2;	//for choppers
	CGPoint mShadowOffset;
	protected float mSpeedX;
	protected float mSpeedY;
	protected float mMaxSpeedX;
	protected float mMaxSpeedY;
	protected short mWeapon;
	protected int mLastDamageTicks;
	protected int mGunReloadTime;
	/**
	 * Set when the enemy is destroyed.
	 */
	public boolean ToBeDeleted;
	public boolean addedToLayer;
	public int StringID;
	
	
	public void InitEnemy(float Posx,float Posy,EEnemyType EnemyT)
	{
		mEnemyType=EnemyT;
		mSpeedX=0;
		mSpeedY=-2;
		mHooverTicks=0;
		mWieken1=null;
		mWieken2=null;
		mLastDamageTicks=0;
		CGRect rect  = CGRect.make(0, 0, 1, 1);
		if (mEnemyType==EEnemyType.EFocker)
		{
			mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(91, 1, 36, 29));
			rect = CGRect.make(186, 52, 51, 42);
			mHealth=55+(GameManager.sharedDirector().Difficulty/2);
			mSpeedY=-2.5f;
			mMaxSpeedX=1.5f;
			GameManager.sharedDirector().Enemie3Total++;
			
		}
		else if (mEnemyType==EEnemyType.EMesser)
		{
			rect = CGRect.make(421, 109, 76, 52);
			mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(60, 60, 54, 38));
			mHealth=(int) (125+(float)(GameManager.sharedDirector().Difficulty)/2);
			GameManager.sharedDirector().Enemie5Total++;
			// A Messer always enters from a screen edge: the left edge (x 0, moving right) when
			// spawned left of 160, otherwise the right edge (x 320, moving left).
			if (Posx<160)
			{
				Posx=0;
				mSpeedX=2;
			}
			else
			{
				Posx=320;
				mSpeedX=-2;
			}
		}
		else if (mEnemyType==EEnemyType.EZero)
		{
			rect = CGRect.make(439, 2, 51, 40);
			mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(91, 1, 36, 29));
			mHealth=55+(GameManager.sharedDirector().Difficulty/2);
			mSpeedY=-3;
			mMaxSpeedX=1.5f;
			GameManager.sharedDirector().Enemie2Total++;
		}
		else if (mEnemyType==EEnemyType.EBomber2)
		{
			rect = CGRect.make(186, 98, 51, 42);
			mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(91, 1, 36, 29));
			mHealth=55+(GameManager.sharedDirector().Difficulty/2);
			mSpeedY=-2.5f;
			mMaxSpeedX=1.5f;
			GameManager.sharedDirector().Enemie2Total++;
		}
		else
		{
			assert(false);
		}
		// mMaxSpeedY keeps the approach speed, so the hoover logic can restore or reverse it after
		// setting mSpeedY to 0.
		mMaxSpeedY=mSpeedY;
		mHealth=(int)(0.899 * mHealth);
		mOriginalHealth=mHealth;
		SetNewPosition(Posx,Posy);
		mWeapon=1;
		// With shootEnemyFactor 1.0 this gives a 26-tick gun reload and a 40-tick rocket reload.
		mGunReloadTime=(int) (26.8 * GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime=(int) (40.2 * GameManager.sharedDirector().shootEnemyFactor);
		mCannonLastFiredTicks=0;
		mRocketLastFiredTicks=0;
		// The sprite is bound to the enemy sprite manager's texture, so rect must refer to that
		// sheet.
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),rect);			
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
	}  
	
	public boolean IsDummy()
	{
		return false;
	}
	
	public void DoDamage(int damage)
	{
		mHealth-=damage;
		GameManager.sharedDirector().Score+=5;
		// A hit starts the gray-orange tint only when no tint is active. visitEnemy restores white
		// after five more ticks, so hits during the tint do not extend it.
		if (mLastDamageTicks==0)
		{
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks=1;
		}
		if (mHealth<=0)
		{
			// Bonus is the original health rounded down to tens: 53 gives (53/10)*10 = 50.
			GameManager.sharedDirector().Score+=((mOriginalHealth/10)*10);
			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
			if (GameManager.sharedDirector().nrEnemiesLeftLvl5>0)
				GameManager.sharedDirector().nrEnemiesLeftLvl5--;
			// The explosion is placed three ticks ahead along the current velocity, so it lines up
			// with where the moving sprite would be.
			Explosion NewExp2= new Explosion(position_.x+(mSpeedX*3), position_.y+(mSpeedY*3), EExplosionType.EBig,0);
			GameManager.sharedDirector().AddExplosion(NewExp2);
			ToBeDeleted=true;					
			if (mEnemyType==EEnemyType.EFocker)
			{
				GameManager.sharedDirector().Enemie3Destroyed++;
			}
			else if (mEnemyType==EEnemyType.EMesser)
			{
				GameManager.sharedDirector().Enemie5Destroyed++;				
			}
			else if (mEnemyType==EEnemyType.EZero)
			{
				GameManager.sharedDirector().Enemie2Destroyed++;
			}
			else if (mEnemyType==EEnemyType.EBomber2)
			{
				GameManager.sharedDirector().Enemie2Destroyed++;
			}
			else if (mEnemyType==EEnemyType.EChopper || mEnemyType==EEnemyType.EHooverChopper)
			{
				GameManager.sharedDirector().Enemie5Destroyed++;
			}
			else if (mEnemyType==EEnemyType.EJet)
			{
				GameManager.sharedDirector().Enemie6Destroyed++;
			}
			GameManager.sharedDirector().CreateBonus(CGPoint.ccp((position_.x+(mSpeedX*3)),(position_.y+(mSpeedY*3))));	
			TempText NewTmp=new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EValue,mOriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);
			GameManager.sharedDirector().AddText(NewTmp);
		}	
	}
	
	public boolean isHelicopter()
	{
		return (mEnemyType==EEnemyType.EChopper || mEnemyType==EEnemyType.EHooverChopper);
	}
	
	public boolean isElectric()
	{
		return false;
	}
	
	/**
	 * Moves the sprite together with its attachments: the shadow at (+25, -25) and the two rotor
	 * sprites 11 units below and above.
	 */
	public void SetNewPosition(float newposx,float newposy)
	{
		setPosition(newposx,newposy);
		if (mShadow!=null)
			mShadow.setPosition(newposx+25,newposy-25);
		if (mWieken1!=null)
			mWieken1.setPosition(newposx,newposy-11);
		if (mWieken2!=null)
			mWieken2.setPosition(newposx,newposy+11);
	}
	
	public void SetNewPosition(CGPoint newpos)
	{
		setPosition(newpos);
		if (mShadow!=null)
			mShadow.setPosition(newpos.x+25,newpos.y-25);
		if (mWieken1!=null)
			mWieken1.setPosition(newpos.x,newpos.y-11);
		if (mWieken2!=null)
			mWieken2.setPosition(newpos.x,newpos.y+11);	
	}
	
	public void shoot()
	{
		// No enemy fires once the game is over. Zero and Jet enemies never fire from this method.
		if (GameManager.sharedDirector().GameOver==true )
			return;
		
		if (mEnemyType!=EEnemyType.EZero && mEnemyType!=EEnemyType.EJet)
		{
			if (mEnemyType==EEnemyType.EChopper )
			{
				//Shoot rocket
				if (mRocketLastFiredTicks==mRocketReloadTime)
				{
					Rocket NewRocket=new Rocket();
					NewRocket.InitRocket(position_.x+5, position_.y-10, ERocketType.EEnemyRocket);
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);
					mRocketLastFiredTicks=0;
				}
			}
			else if (mEnemyType==EEnemyType.EMesser)
			{
				//Messer does not fire
			}
			else if (mEnemyType==EEnemyType.EHooverChopper)
			{
				// A hovering chopper fires three rockets while it holds position, at hover ticks
				// 20, 85 and 150.
				if (mHooverTicks==20 || mHooverTicks==85 || mHooverTicks==150)
				{
					Rocket NewRocket=new Rocket();
					NewRocket.InitRocket(position_.x+5, position_.y-10, ERocketType.EEnemyRocket);
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);						
				}
			}
			else
			{
				//Shoot gun
				if (mCannonLastFiredTicks==mGunReloadTime)
				{
					Bullit NewBullit=new Bullit();
					NewBullit.InitBullit(position_.x-5, position_.y-10, EBullitType.EEnemyBullit);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				}
				if (mCannonLastFiredTicks==(mGunReloadTime*2))
				{
					Bullit NewBullit=new Bullit();
					NewBullit.InitBullit(position_.x+5, position_.y-10, EBullitType.EEnemyBullit);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
					mCannonLastFiredTicks=0;
				}		
			}
		}
	}

	public boolean CanBeHitByRocket()
	{
		return true;
	}
	
	public void SetDoubleHealth()
	{
		// Scales health by 1.4 plus Difficulty/250. At Difficulty 50 the factor is 1.6, so 53
		// becomes (int)84.8 = 84. The original health is updated too, so kill score and value text
		// follow the new total.
		mHealth=(int) (mHealth * (1.4 + ( (float)GameManager.sharedDirector().Difficulty/250)));
		mOriginalHealth=mHealth;
	}

	public boolean CanBeRammed()
	{
		return true;
	}
	
	public void visitEnemy()
	{
		// Movement happens before the steering code below, so a speed change made this tick takes
		// effect on the next visit.
		SetNewPosition(position_.x+mSpeedX,position_.y+mSpeedY);
		mCannonLastFiredTicks++;
		mRocketLastFiredTicks++;
		if (mLastDamageTicks>0)
			mLastDamageTicks++;
		if (mLastDamageTicks==6)
		{
			setColor(ccColor3B.ccWHITE);
			mLastDamageTicks=0;
		}
		if (mEnemyType==EEnemyType.EFocker || mEnemyType==EEnemyType.EMesser)
		{				
		}
		else if (mEnemyType==EEnemyType.EZero)
		{
			//Move to player x
			int TargetX=(int) GameManager.sharedDirector().PlayerPtr.getPosition().x;
			// Steering is skipped while the player's x reads -100 and while the enemy is at y 460
			// or above.
			if (TargetX!=-100)
			{
				if (position_.y>=460)
				{
				}
				else if ( (position_.x>=(TargetX-5)&&position_.x<=(TargetX+5))  || (position_.y<GameManager.sharedDirector().PlayerPtr.getPosition().y)  )
				{
					mSpeedX=0;
				}
				else if (position_.x<TargetX-5)
				{
					// Sideways speed ramps by a fifth of the maximum each tick. With mMaxSpeedX
					// 1.5 it grows 0.3 per tick and is capped at 1.5.
					mSpeedX+=mMaxSpeedX/5;
					if (mSpeedX>mMaxSpeedX)
						mSpeedX=mMaxSpeedX;
				}
				else if (position_.x>TargetX+5)
				{
					mSpeedX-=mMaxSpeedX/5;
					if (mSpeedX<-mMaxSpeedX)
						mSpeedX=-mMaxSpeedX;
				}
			}
		}
		else if (mEnemyType==EEnemyType.EBomber2 ||mEnemyType==EEnemyType.EChopper)
		{
		}
		else if (mEnemyType==EEnemyType.EHooverChopper)
		{
			// Below the threshold the chopper hovers and counts ticks. At 210 the count resets and
			// mSpeedY becomes the negated approach speed, so it leaves in the opposite vertical
			// direction.
			if (position_.y<HooverChopperMax)
			{
				mSpeedY=0;
				mHooverTicks++;
			}
			if (mHooverTicks==210)
			{
				mHooverTicks=0;
				mSpeedY=-mMaxSpeedY;
			}
		}
		else if (mEnemyType==EEnemyType.EJet)
		{		
		}
		shoot();
	}
	
	@Override
	public void cleanup() 
	{
		// The superclass cleanup runs first, then the enemy drops its references to the type,
		// shadow and rotor sprites.
		super.cleanup();
		mEnemyType=null;
		if (mShadow!=null)
			mShadow=null;
		if (mWieken1!=null)
			mWieken1=null;
		if (mWieken2!=null)
			mWieken2=null;
	}
}
