/*
 * Drives a level's end boss as one sprite that owns a list of BossItem parts and an optional
 * shadow sprite. InitBoss picks the texture rectangle and part layout from the level number, then
 * BossStarts puts the boss off-screen with an entry speed. Each visitBoss call advances one step:
 * entry flight, then random bouncing movement and purple volleys, and once the parts are gone, a
 * countdown of death animations, explosions and level completion. Every move goes through
 * SetNewPosition so the shadow and all parts follow the boss.
 */
package nl.selriro.mortalskieslite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EBossItemType;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Boss extends CCSprite {
	/**
	 * Parts placed on the boss; their Health decides when the boss is beaten, and each visitBoss
	 * call ends by visiting every one of them.
	 */
	public	ArrayList<BossItem>	BossItemList;
	/**
	 * Vertical movement in points per visitBoss call; positive moves up the screen, since entry
	 * from y = -480 uses +5.
	 */
	float	mSpeedY;
	float	mSpeedX;
	boolean	InitDone;
	boolean	ToBeDeleted;
	boolean	IsHelicopter;
	public	boolean	addedToLayer;
	boolean	IsShip;
	boolean AllItemsDestroyed;
	boolean Active;
	int		Order;
	int		VisibleOrder;
	/**
	 * Countdown for a hidden, inactive boss. ActivateBoss sets it to 160; it stays at -1 until
	 * then and only runs down while Active is false.
	 */
	int		BecomeActiveTicks;
	int		Level;
	int		MinXPos;
	int		MaxXPos;
	int		MinYPos;
	int		MaxYPos;
	/**
	 * Post-kill countdown from 40 that keeps running negative; the death steps fire at 30, -45,
	 * -91 and -165.
	 */
	int		LevelFinishedTicks;
	int		InitDoneTicks;
	/**
	 * Counts steps after entry; a volley fires when it equals 230 - Level * 10, then it resets to
	 * 0.
	 */
	int		PurpleTicks;
	/**
	 * Added to every volley's directions, rotating the ring by 4 degrees per volley.
	 */
	int		purpleoffset;
	int		RandomSpeedChangedTicks;
	int		nrEngines;
	/**
	 * Recounted every step from parts with Health > 0. Drives the engine sound ratio and the
	 * one-engine helicopter wobble.
	 */
	int		nrEnginesLeft;
	CCSprite	mShadow;
	/**
	 * Only a last boss finishes the level and triggers the player's boss-killed handling; a
	 * level-6 boss that is not last just hands over to the next one.
	 */
	boolean		LastBoss;

	/**
	 * Must run before the first visitBoss, because it creates BossItemList and sets the texture
	 * that contentSize_ and all later bounds depend on.
	 */
	public void	InitBoss(int aLevel, boolean LastBos) { 
		mShadow = null;
		BossItemList = new ArrayList<BossItem>();
		addedToLayer = false;
		ToBeDeleted = false;
		Level = aLevel;
		mSpeedY = 2.0f;
		mSpeedX = 0.0f;
		AllItemsDestroyed = false;
		nrEnginesLeft = 0;
		IsHelicopter = false;
		IsShip = false;
		// Every level except 6 uses true here. On level 6 the argument chooses between the last
		// boss (twin) and the one before it (Heinkel layout).
		LastBoss = true;
		GameManager.sharedDirector().KilledTimeAdded = false;
		Active = true;
		BecomeActiveTicks = -1;
		
		if (Level == 6)
			LastBoss = LastBos;  
		// Level 3 keeps this 1x1 rectangle and adds no parts. Its empty part list counts as all
		// destroyed on the first step.
		CGRect rect = CGRect.make(0, 0, 1,1);

		if (Level == 1 || Level == 7) {
			rect.set(0, 0, 392, 290);
			CreateBossObjectsHeinkel();
			nrEnginesLeft = 4;
			nrEngines = 4;
		}
		
		else if (Level == 2) {
			rect.set(677, 0, 198, 166);
			CreateBossObjectsChopper();
			nrEnginesLeft = 2;
			nrEngines = 2;
			IsHelicopter	= true;
		}	
		else if (Level == 3) {
			
		}
		else if (Level == 4) {
			// A 10x10 body gives contentSize_.height < 50, which sends this level through the
			// small-sprite entry branch in visitBoss.
			rect.set(0, 0, 10, 10);
			CreateBossObjectsLevel3();
			nrEngines = 2;
			nrEnginesLeft = 2;
		}
		else if (Level == 5) {
			rect.set(398, 208, 330, 228);
			CreateBossObjectsTwin();
			nrEnginesLeft = 2;
			nrEngines = 2;
		}
		else if (Level == 6) {
			if (LastBoss) {
				rect.set(398, 208, 330, 228);
				CreateBossObjectsTwin();
				nrEnginesLeft = 2;
				nrEngines = 2;
			} else {
				rect.set(0, 0, 392, 290);
				CreateBossObjectsHeinkel();
				nrEnginesLeft = 4;
				nrEngines = 4;
			}
		}		
		
		
		// init with a rectangle sets contentSize_ to its size, for example 392x290 for the Heinkel
		// layout. That size is used for the bounds and part offsets.
		init(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr());
		BossStarts();
	}
	
	/**
	 * Moves the boss, offsets the shadow, and gives the parts the sprite's bottom-left corner. The
	 * fields of the point passed in are overwritten with that corner.
	 */
	public void	SetNewPosition(CGPoint newpos) {
		setPosition(newpos);

		if (Level == 4) {
			if (mShadow != null)
				mShadow.setPosition(newpos.x + 12, newpos.y - 5);
		} else {
			if (mShadow != null)
				mShadow.setPosition(newpos.x + 65, newpos.y - 65);
		}

		// Converts the centre to the bottom-left corner that part offsets are measured from. For
		// example, the 392x290 Heinkel at (160, 305) hands the parts (-36, 160).
		newpos.x = newpos.x - contentSize_.width / 2;
		newpos.y = newpos.y - contentSize_.height / 2;
		
		Iterator<BossItem> bossitemEnumerator = BossItemList.iterator();
		while(bossitemEnumerator.hasNext())
		{
			BossItem anItem = bossitemEnumerator.next();
			anItem.BossPositionChangedTo(newpos);
		}
	}
		
	/**
	 * Same as the CGPoint overload, but takes plain floats, so nothing the caller holds is
	 * changed.
	 */
	public void	SetNewPosition(float newposx, float newposy) {
		setPosition(newposx, newposy);
		if (Level == 4) {
			if (mShadow != null)
				mShadow.setPosition(newposx + 12, newposy - 5);
		} else {
			if (mShadow != null)
				mShadow.setPosition(newposx + 65, newposy - 65);
		}
		

		newposx = newposx - contentSize_.width / 2;
		newposy = newposy - contentSize_.height / 2;
		
		Iterator<BossItem> bossitemEnumerator = BossItemList.iterator();
		while(bossitemEnumerator.hasNext())
		{
			BossItem anItem = bossitemEnumerator.next();
			anItem.BossPositionChangedTo(newposx, newposy);
		}
	}
	

	/**
	 * Resets the entry state. The boss starts below the screen at y = -480 moving up at 5; the
	 * helicopter starts above at y = 700 moving down at 4.
	 */
	public void	BossStarts() {
		mSpeedY = 5.0f;
		mSpeedX = 0.0f;
		
		MinXPos = (int)(contentSize_.width / 2);			
		MaxXPos = (int)(320 - contentSize_.width / 2);
		if (IsShip) {
			MinXPos += 70;
			MaxXPos -= 70;
		}
		
		// These fixed values replace the width-based bounds computed above, so the horizontal
		// roaming range is 130..190 for every boss.
		MinXPos = 130;
		MaxXPos = 190;
		
		if (IsHelicopter) {
			mSpeedY = -4.0f;
		}
		
		InitDoneTicks = 0;
		// The vertical roaming band is 310 - h/2 to 400 - h/2. For the 290-high Heinkel that is
		// 165..255; the helicopter's lower limit is 240 - h/2 instead.
		MinYPos = (int)(310 - contentSize_.height / 2);
		if (IsShip) {
			MinYPos -= 70;
		}
		if (IsHelicopter) 
			MinYPos = (int)(240 - contentSize_.height / 2);			
	
		MaxYPos	= (int)(400 - contentSize_.height / 2);
		
		InitDone = false;
		SetNewPosition(160, -480);
		if (IsHelicopter) 
			SetNewPosition(160, 700);
		if (IsShip)
			SetNewPosition(160, -700);
		RandomSpeedChangedTicks = 20;

	}

	private void CreateBossObjectsChopper() {
		BossItem NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(8, 58), EBossItemType.EChopperEngine, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(191, 58), EBossItemType.EChopperEngine, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(36, 52), EBossItemType.EChopperTurret, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(97, 85), EBossItemType.ERocketTurret, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(162, 52), EBossItemType.EChopperTurret, this);
		BossItemList.add(NewBossItem2);

	}
	
	/**
	 * Two planes placed outside the body with different start tick counts (130 and 330), so they
	 * enter at different times.
	 */
	private void CreateBossObjectsLevel3() {
		BossItem NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(-90, -150), EBossItemType.ELevel2Plane, this);
		NewBossItem2.SetStartTickCount(130);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(90, -90), EBossItemType.ELevel2Plane, this);
		NewBossItem2.SetStartTickCount(330);
		BossItemList.add(NewBossItem2);
	}
	
	private void CreateBossObjectsTwin() {
		BossItem NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(163, 160), EBossItemType.ETwinTurret, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(101, 135), EBossItemType.ETwinTurret, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(228, 135), EBossItemType.ETwinTurret, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(200, 15), EBossItemType.ETwinTurret, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(135, 15), EBossItemType.ETwinTurret, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(102, 185), EBossItemType.ETwinEngine, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(229, 185), EBossItemType.ETwinEngine, this);
		BossItemList.add(NewBossItem2);

	}
	
	private void CreateBossObjectsHeinkel() {
		BossItem NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(105, 160), EBossItemType.ELevel1Turret, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(154, 15), EBossItemType.ELevel1Turret, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(195, 206), EBossItemType.ELevel1Turret, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(237, 15), EBossItemType.ELevel1Turret, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(285, 160), EBossItemType.ELevel1Turret, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(107, 237), EBossItemType.ELevel1Engine, this);
		BossItemList.add(NewBossItem2);

		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(152, 243), EBossItemType.ELevel1Engine, this);
		BossItemList.add(NewBossItem2);
		
		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(239, 243), EBossItemType.ELevel1Engine, this);
		BossItemList.add(NewBossItem2);

		NewBossItem2 = new BossItem();
		NewBossItem2.InitBossItem(CGPoint.make(283, 237), EBossItemType.ELevel1Engine, this);
		BossItemList.add(NewBossItem2);

	}
	
	public boolean	isHelicopter(){ return IsHelicopter;}
	
	
	/**
	 * Called by name through CCCallFunc when the shrink action ends. It spawns three large
	 * explosions around the centre, then hides the boss and shadow.
	 */
	public void	finishexplosion() {
		Explosion NewExp = new Explosion(position_.x - 10, position_.y - 10, EExplosionType.EBig, 0);
		NewExp.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(NewExp);

		Explosion NewExp3 = new Explosion(position_.x, position_.y + 10, EExplosionType.EBig, 0);
		NewExp3.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(NewExp3);
		
		Explosion NewExp5 = new Explosion(position_.x + 10, position_.y - 10, EExplosionType.EBig, 0);
		NewExp5.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(NewExp5);
		setVisible(false);
		if (mShadow != null)
			mShadow.setVisible(false);
	}
	

	private void	ActivateBoss() {
		// Does not set Active itself. visitBoss's inactive branch counts this down and activates
		// the boss 160 steps later.
		BecomeActiveTicks = 160;
	}
	
	public void	visitBoss() {
		// The level-6 last boss waits here hidden. At 100 (60 steps after activation) a text
		// appears; at 0 it turns visible and flies down at speed 2 to finish its entry.
		if (Active == false) {
			BecomeActiveTicks--;
			if (BecomeActiveTicks == 100) {
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 230,ETempTextType.EGeneral1,0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if (BecomeActiveTicks == 0) {
				Active = true;
				mSpeedY = -2;
				setVisible(true);
			}
		}
		else {
			if (AllItemsDestroyed == false) {
			
				// Small sprites fly up to y >= 750 + h/2, turn down at 2, and stop at 450 - h/2.
				// The 50-step InitDoneTicks delay then starts.
				if (contentSize_.height < 50) {		// Duits vliegtuig
	
					if (mSpeedY == 5 && position_.y >= 750 + contentSize_.height / 2) {
						mSpeedY = -2;
					}
					if (mSpeedY < 0 && position_.y <= 450 - contentSize_.height / 2 && InitDone == false) {
						mSpeedY = 0;
						InitDoneTicks = 50;
					}
				}
				else if (IsHelicopter) {
					// Helicopter of height 166: it drops to 50 + 83 = 133, climbs at 2, and stops
					// at 450 - 83 = 367.
					if (mSpeedY == -4 && position_.y <= 50 + contentSize_.height / 2) {
						mSpeedY = 2;
					}
					if (mSpeedY > 0 && position_.y >= 450 - contentSize_.height / 2 && InitDone == false) {
						mSpeedY = 0;
						InitDoneTicks = 50;
					}
				} else {
					// For the 290-high Heinkel, it turns at 550 + 145 = 695 and stops at 305. The
					// level-6 last boss instead hides here and waits for ActivateBoss.
					if (mSpeedY == 5 && position_.y >= 550 + contentSize_.height / 2) {
						mSpeedY = -2;
						if (LastBoss && GameManager.sharedDirector().Level == 6) {
							mSpeedY = 0;
							setVisible(false);
							Active = false;
						}	
					}
					if (mSpeedY < 0 && position_.y <= 450 - contentSize_.height / 2 && InitDone == false) {
						mSpeedY = 0;
						InitDoneTicks = 50;
					}
				}
				// Runs on every step from 0, so it goes negative and can only reach 0 again 50
				// steps after a stop sets it to 50.
				InitDoneTicks--;
				if (InitDoneTicks == 0) {
					InitDone = true;
					GameManager.sharedDirector().StartVictoryRushTimer();
	
					Iterator<BossItem> bossitemEnumerator = BossItemList.iterator();
					while(bossitemEnumerator.hasNext())
					{
						BossItem anItem = bossitemEnumerator.next();
						anItem.InitItemDone = true;
					}
					
				}
				if (InitDone) {
		
					PurpleTicks++;
					RandomSpeedChangedTicks--;
					// Every 80 steps one random value 0..28 sets both speeds. For example, 4 gives
					// ax = ay = 5, so mSpeedY = 0.05 and mSpeedX = (5 - 15) / 20 = -0.5. The
					// helicopter divides by 40 instead.
					if (RandomSpeedChangedTicks == 0) {
						long tim = System.currentTimeMillis();
						// Seeded from the clock, so draws made in the same millisecond repeat.
						Random random = new Random(tim);
						int type = random.nextInt(29); 
						float ay = 1 + type;
						float ax = 1 + type;
						
						
						mSpeedY = ay / 100;
						if (IsHelicopter) {
							mSpeedY = ay / 40;
							mSpeedX = (ax - 15) / 40;
							
						} else {
							mSpeedX = (ax - 15) / 20;
						}
						if (IsShip) {
						
							mSpeedY = ay / 32;
							mSpeedX = (ax - 15) / 20;
						} 
						RandomSpeedChangedTicks = 80;
						// A helicopter with one engine left changes course every 10 steps instead
						// of 80.
						if (IsHelicopter && nrEnginesLeft == 1) {
							RandomSpeedChangedTicks = 10;
						}
					}
					
					// Speed only flips while moving further outside a bound, so a boss already
					// returning is not turned back.
					if (position_.y < MinYPos && mSpeedY < 0) {
						mSpeedY = -mSpeedY;
					}
					if (position_.y > MaxYPos && mSpeedY > 0) {
						mSpeedY = -mSpeedY;
					}
					if (position_.x < MinXPos && mSpeedX < 0) {
						mSpeedX = -mSpeedX;
					}
					if (position_.x > MaxXPos && mSpeedX > 0) {
						mSpeedX = -mSpeedX;
					}
					
					// One-engine helicopter wobble: it turns 1 degree per step in the direction of
					// mSpeedX, and reverses when the next step would pass ±20 degrees.
					if (IsHelicopter && nrEnginesLeft == 1) {
						float AddRot = 1;
						if (mSpeedX < 0) {
							AddRot *= -1;
						}
						if (rotation_ + AddRot > 20 || rotation_ + AddRot < -20) {
							AddRot *= -1;
						}
						rotation_ += AddRot;
						while (rotation_ > 360) 
							rotation_ -= 360;
						if (mShadow != null)
							mShadow.setRotation(rotation_);
					}
					
					
				}
				// A part counts as alive while its Health > 0; with no alive parts, the boss is
				// beaten.
				boolean tmpAllItemsDestroyed = true;
				nrEnginesLeft = 0;
				Iterator<BossItem> bossitemEnumerator = BossItemList.iterator();
				while(bossitemEnumerator.hasNext()) 
				{
					BossItem anItem = bossitemEnumerator.next();
					if (anItem.Health > 0) {
						if (anItem.IsEngine())
							nrEnginesLeft++;
						tmpAllItemsDestroyed = false;
					}
				}	
				// Uses the game's current level, not this boss's Level field. On level 2, losing
				// both engines ends the fight even if turrets remain.
				if (GameManager.sharedDirector().Level == 2) {	// chopper is down once both engines are destroyed
					if (nrEnginesLeft == 0) {
						tmpAllItemsDestroyed = true;
					}
				}
		
		
				// Fires once per boss. It starts the 40-step death countdown and stops all entry
				// and movement logic.
				if (AllItemsDestroyed == false && tmpAllItemsDestroyed == true) {
					AllItemsDestroyed = true;
					LevelFinishedTicks = 40;
				}
				
// purple bullits
				if (!AllItemsDestroyed && PurpleTicks == 230 - GameManager.sharedDirector().Level * 10) {
					ShootPurpleRounds();
					PurpleTicks = 0;
				}
			} // AllItemsDestroyed ==  false
			else {
				
				// KilledTimeAdded is shared through GameManager, so the victory time and enemy
				// clearing are recorded once per kill.
				if (GameManager.sharedDirector().KilledTimeAdded == false) {
					if (Level == 6) {
						// With only this boss left in the list, the kill ends the fight. Otherwise
						// the first boss in the list that is on the layer gets ActivateBoss.
						if (GameManager.sharedDirector().mBossList.size() == 1) {
							GameManager.sharedDirector().UnscheduleVictoryRushTimer();
							GameManager.sharedDirector().UserAchievement.SetVictoryRushTime(GameManager.sharedDirector().KillTime);
							GameManager.sharedDirector().BossKilled = true;
							GameManager.sharedDirector().KilledTimeAdded = true;
							GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
						}
						else {
							boolean LastBomberActivated = false; 
							Iterator<Boss> bossEnumerator = GameManager.sharedDirector().mBossList.iterator();
							while(bossEnumerator.hasNext())
							{
								Boss anObject = bossEnumerator.next();
								if (anObject.addedToLayer && LastBomberActivated == false) {
									anObject.ActivateBoss();
									LastBomberActivated = true;
								}
							}
						}	
					} else {
						GameManager.sharedDirector().UnscheduleVictoryRushTimer();
						GameManager.sharedDirector().UserAchievement.SetVictoryRushTime(GameManager.sharedDirector().KillTime);
						GameManager.sharedDirector().BossKilled = true;
						GameManager.sharedDirector().KilledTimeAdded = true;
						GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
					}
				}
			
				
				
				LevelFinishedTicks--;
				// On levels 1, 5, 6 and 7, the boss and its parts shrink to 0.2 over 1.5 s toward
				// a point a quarter height above the centre, while wobbling by 1 degree, before
				// finishexplosion runs.
				if (LevelFinishedTicks == 30 && (GameManager.sharedDirector().Level == 1 || GameManager.sharedDirector().Level == 5 || GameManager.sharedDirector().Level == 6 || GameManager.sharedDirector().Level == 7)) {
					float durationTime = 1.5f;
					float scaleFactor = 0.2f;
					
					CGPoint BossTargetPos = CGPoint.ccp(position_.x, position_.y + contentSize_.height /4);
					
					Iterator<BossItem> bossitemEnumerator = BossItemList.iterator();
					while(bossitemEnumerator.hasNext())
					{
					BossItem anItem = bossitemEnumerator.next();
					anItem.BossKilledAnimation((int)contentSize_.width, (int)contentSize_.height, durationTime, scaleFactor, BossTargetPos);
					}
				
					CCIntervalAction moveaction = CCMoveTo.action(durationTime, CGPoint.make(BossTargetPos.x, BossTargetPos.y));
					CCIntervalAction scaleaction = CCScaleBy.action(durationTime, scaleFactor);
					CCIntervalAction rotateaction = CCRotateBy.action(durationTime / 4, 1);
					
					// Four alternating quarter-duration steps give a rock back and forth that ends
					// at the starting angle.
					CCSequence RepeatRotate = CCSequence.actions(rotateaction, rotateaction.reverse(), rotateaction, rotateaction.reverse());

					CCSequence scaleexplosion = CCSequence.actions(scaleaction, CCCallFunc.action(this, "finishexplosion"));
					
					
					runAction(moveaction);
					runAction(scaleexplosion);
					runAction(RepeatRotate);
					if (mShadow != null) {
						CCIntervalAction moveaction2 = moveaction.copy();
						// The shadow shrinks to 10 * 0.2 / 7 ≈ 0.286, which is a little less than
						// the body.
						CCIntervalAction scaleaction2 = CCScaleBy.action(durationTime, 10 * scaleFactor / 7);
						mShadow.runAction(moveaction2);
						mShadow.runAction(scaleaction2);
					}
				}
				
				// Runs for counts 29 through -89, which is 119 steps. Each step spins the
				// helicopter 5 degrees and lowers the scale by 0.005, so a scale of 1 ends near
				// 0.405; the shadow drifts toward the body as it shrinks.
				if (IsHelicopter && LevelFinishedTicks > -90 && LevelFinishedTicks < 30) {
					float rotatebyval = 5;
					float scaleFactor = 0.005f;
					rotation_ += rotatebyval;
					
					setScale(getScale() - scaleFactor);
					if (mShadow != null) {
						mShadow.setRotation(getRotation() + rotatebyval);
						mShadow.setScale(getScale() - (7 * scaleFactor / 10));
						mShadow.setPosition(mShadow.getPosition().x - 0.5416667f, mShadow.getPosition().y + 0.5416667f);
					}
					CGPoint newpos = CGPoint.ccp(position_.x, position_.y);
					// Uses the scaled size so the parts stay aligned with the shrinking body.
					newpos.x -= contentSize_.width / 2 * getScale(); 
					newpos.y -= contentSize_.height / 2 * getScale();
					
					Iterator<BossItem> bossitemEnumerator = BossItemList.iterator();
					while(bossitemEnumerator.hasNext())
					{
						BossItem anItem = bossitemEnumerator.next();
						anItem.BossScalePositionChangedTo(newpos);
					}
				}
				// One step after the spin ends, two explosions replace the helicopter and every
				// part runs its own final explosion.
				if (IsHelicopter && LevelFinishedTicks == -91) {
					Explosion NewExp = new Explosion(position_.x - 2, position_.y - 13, EExplosionType.EBig, 0);
					NewExp.setScale(1.5f);
					GameManager.sharedDirector().AddExplosion(NewExp);

					Explosion NewExp3 = new Explosion(position_.x + 2, position_.y + 12, EExplosionType.EBig, 0);
					NewExp3.setScale(1.5f);
					GameManager.sharedDirector().AddExplosion(NewExp3);

					setVisible(false);
					if (mShadow != null)
						mShadow.setVisible(false);
					Iterator<BossItem> bossitemEnumerator = BossItemList.iterator();
					while(bossitemEnumerator.hasNext())
					{
						BossItem anItem = bossitemEnumerator.next();
						anItem.finishitemexplosion();
					}											
				}
				
				if (LevelFinishedTicks == -45 && LastBoss) {
					GameManager.sharedDirector().PlayerPtr.DoBossKilled();
				}
				
				// At this step the boss is marked for deletion, 205 steps after the kill.
				if (LevelFinishedTicks == -165) {		
					ToBeDeleted = true;
					if (LastBoss)
						GameManager.sharedDirector().FinishLevel();
				}
			}
			// With no engines counted, the sound is stopped. This also keeps the volume ratio
			// below from dividing by zero.
			if (nrEngines == 0)
				SoundManager.sharedDirector().StopEngines();
			else {
			if (IsHelicopter == false) {
				// The volume follows the share of engines left; for example, 3 of 4 gives 0.75.
				SoundManager.sharedDirector().PlayEngines((float)nrEnginesLeft / nrEngines);
			}
			}
			
			// After the kill, only the actions and the spin move the boss.
			if (AllItemsDestroyed == false)
				SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
		}
		VisitBossItems();
	}
	
	
	
	/**
	 * A ship fires 12 bullets fanned from -82 to 83 degrees in 15-degree steps. Other bosses over
	 * 100 high fire a full ring 30 degrees apart; shorter ones fire nothing but still advance the
	 * offset.
	 */
	private void	ShootPurpleRounds() {
		if (IsShip) {
			for (int i = 0; i < 12; i++) {
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x, position_.y, EBullitType.EEnemyPurpleBullit);
				NewBullit.SetDirection(i * 15 - 82);
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);								
			}
		}
		else {
			if (contentSize_.height > 100) {
				for (int i = 0; i < 12; i++) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x, position_.y, EBullitType.EEnemyPurpleBullit);
					NewBullit.SetDirection(i * 30 + purpleoffset);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);								
				}
			}
		}
		purpleoffset += 4;
	}
	
	
	/**
	 * Removes through the iterator, which keeps removal during the loop legal.
	 */
	private void RemoveItems() {
		Iterator<BossItem> itemEnumerator = BossItemList.iterator();
		while(itemEnumerator.hasNext()) 
		{
			itemEnumerator.next();
			itemEnumerator.remove();
			
		}
	}

	private void	VisitBossItems() {
		Iterator<BossItem> itemEnumerator = BossItemList.iterator();
		while(itemEnumerator.hasNext())
		{
			BossItem anItem = itemEnumerator.next();
			anItem.visitBossItem();
		}
	}
	
	/**
	 * Drops the shadow reference and stops the engine sound when the node is cleaned up.
	 */
	@Override
	public void cleanup() {
		super.cleanup();
		if (mShadow != null)
			mShadow = null;
		
		SoundManager.sharedDirector().StopEngines();
	}
	
}
