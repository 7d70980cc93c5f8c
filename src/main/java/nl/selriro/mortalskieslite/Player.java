/*
 * Drives the player's plane as a sprite: per-tick movement, firing, power-up timers, damage and
 * respawn. InitPlayer must run once after construction, because it cuts the banking animation, the
 * wingman, shadow and shield sprites from the scene's sprite sheets and then calls PlayerStarts to
 * begin a spawn. Each game tick PlayerVisit first counts down the bonus timers. It then steers the
 * plane from the touch target (SetTargetPosition, HandleTargetPosition) or from the tilt speeds
 * (SetAccelerometer), and moves it with its attached sprites through SetNewPosition. Last it calls
 * Shoot, which pushes bullets, rockets and carpet bombs into the shared GameManager. PickUpBonus,
 * the Init*Bonus methods and DoDamage change the same timers, weapon levels and health that
 * PlayerVisit and Shoot read.
 */
package nl.selriro.mortalskieslite;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.Bullit.Rocket;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;
import nl.selriro.mortalskieslite.EMenuItem.EPlaneType;
import nl.selriro.mortalskieslite.EMenuItem.ERocketType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCTintBy;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class Player extends CCSprite{

	/**
	 * Builds a Player through the constructor, like createSprite. The result still needs
	 * InitPlayer before PlayerVisit or any bonus method touches its child sprites.
	 */
	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect) {
		return createSprite(sheet, rect);
	}

	/**
	 * Takes its texture from the sheet and its size from the rect, so contentSize_ comes from that
	 * rect; InitPlayer later places the hit box from it.
	 */
	public Player(CCSpriteSheet spritesheet, CGRect rect) {
		init(spritesheet.getTexture(), rect);
		useSpriteSheetRender(spritesheet);
		
		
	}
	
	public static Player createSprite(CCSpriteSheet spritesheet, CGRect rect){
		return new Player (spritesheet, rect);
	}
	

	float mSpeed;
	int mGunReloadTime;
	int mRocketReloadTime;
	CCSprite mLeftWingMan;
	CCSprite mRightWingMan;
	boolean initleftwingman;
	boolean exitleftwingman;
	boolean initrightwingman;
	boolean exitrightwingman;
	
	CGPoint mOriginalPos;
	CGPoint mWiekenOffset;
	int MiniGunTimer;
	int CarpetBombTimer;
	short mGunWeapon;
	short mRocketWeapon;
	float mSpeedX;
	float mSpeedY;
	float mMaxSpeedX;
	float mMaxSpeedY;
	CCSprite mShadow; 
	CCSprite mShield;
	CGPoint mShadowOffset;
	CGRect HitArea;
	/**
	 * Touch destination. A coordinate of 0 means that axis has no target, and (0,0) means no
	 * target at all; HandleTargetPosition stops the plane in that case.
	 */
	CGPoint TouchTargetPosition;
	int mRocketsLeft;
	int mMaxRockets;
	int mHealth;
	int mOriginalHealth;
	int mSpawningTicks;
	int SPAWNING_TIME = 200;
	/**
	 * Spawn rules: mSpawningTicks counts down from 200 after each spawn. While it is above 0
	 * DoDamage ignores hits, and while it is above 130 the plane neither steers nor fires, so
	 * control returns 70 ticks into the spawn.
	 */
	int SHOOTBEFORESPAWNDONETIME = SPAWNING_TIME - 70;
	/**
	 * The bonus timers use -1 for idle. PlayerVisit lowers any positive value once per tick and
	 * acts when it reaches 0. InvulnarableTimer is never counted down; it stays at 1 until
	 * BlinkDone sets it back, and DoDamage only checks whether it is above 0.
	 */
	int InvulnarableTimer;
	int ShieldTimer;
	int StrongBullitTimer;
	int LeftWingManTimer;
	int RightWingManTimer;
	boolean mBossKilled;
	EPlaneType mPlaneType;
	/**
	 * Tick counters for the gun and rocket cycles. Shoot compares them with exact values, so code
	 * that switches weapon resets them to 0.
	 */
	int mCannonLastFiredTicks;
	int mRocketLastFiredTicks;
	/**
	 * 0 means no damage flash. DoDamage sets it to 1, and PlayerVisit counts it up to 6 and then
	 * restores white, so the orange tint lasts five ticks.
	 */
	int mLastDamageTicks;
	CCAnimation PlaneAnimation;
	CCAnimation WingManAnimation;
	
	/**
	 * Resets every timer to idle, then builds the animations from GameScenePtr's sprite managers,
	 * which must already exist. It derives hit box, rocket cap and top speed from the XP stats,
	 * hides the extras, and calls PlayerStarts to begin the first spawn.
	 */
	public void InitPlayer(EPlaneType EPlane)
	{
		TouchTargetPosition = CGPoint.ccp(0, 0);
		mPlaneType = EPlane;
		mSpeed = 1.3f;
		mGunReloadTime = 4;
		mRocketReloadTime = 13;
		mRocketsLeft = 0;
		mSpeedX = 0;
		mSpeedY = 0;
		initleftwingman = false;
		initrightwingman = false;
		exitleftwingman = false;
		exitrightwingman = false;
		ShieldTimer = -1;
		StrongBullitTimer = -1;
		LeftWingManTimer = -1;
		RightWingManTimer = -1;
		InvulnarableTimer = -1;
		MiniGunTimer = -1;
		CarpetBombTimer = -1;
		mLastDamageTicks = 0;
		CCAnimation tmpAnimation;
		
		// Both wingmen start on the level wingman frame, which is also frame 4 of
		// WingManAnimation.
		mLeftWingMan = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(152.0f, 131.0f, 48.0f, 39.0f));
		mRightWingMan = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(152.0f, 131.0f, 48.0f, 39.0f));
		tmpAnimation = CCAnimation.animation("PlaneAnimation", 0.0f);
		PlaneAnimation = tmpAnimation;
		tmpAnimation = CCAnimation.animation("WingManAnimation", 0.0f);
		WingManAnimation = tmpAnimation;
		
		// Nine frames per plane, with index 4 as the level pose. PlayerVisit uses indices 0–3 for
		// negative mSpeedX and 5–8 for positive mSpeedX. Any plane type not listed gets the last
		// set.
		if (mPlaneType == EPlaneType.Plane2)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(2.0f, 374.0f, 33.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(37.0f, 374.0f, 42.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(81.0f, 374.0f, 50.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(134.0f, 374.0f, 58.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(194.0f, 374.0f, 62.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(257.0f, 374.0f, 58.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(317.0f, 374.0f, 51.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(371.0f, 374.0f, 42.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(415.0f, 374.0f, 33.0f, 57.0f));
		}
		else if (mPlaneType == EPlaneType.Plane3)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(2.0f, 435.0f, 33.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(37.0f, 435.0f, 42.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(81.0f, 435.0f, 50.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(134.0f, 435.0f, 58.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(194.0f, 435.0f, 62.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(257.0f, 435.0f, 58.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(317.0f, 435.0f, 51.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(371.0f, 435.0f, 42.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(415.0f, 435.0f, 33.0f, 56.0f));
		}
		else if (mPlaneType == EPlaneType.Plane4)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(977.0f, 3.0f, 33.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(973.0f, 63.0f, 42.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(969.0f, 123.0f, 50.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(964.0f, 183.0f, 58.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(960.0f, 243.0f, 62.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(961.0f, 300.0f, 58.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(963.0f, 360.0f, 51.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(968.0f, 421.0f, 42.0f, 56.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(455.0f, 69.0f, 33.0f, 56.0f));
		}
		else
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(2.0f, 68.0f, 33.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(37.0f, 68.0f, 42.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(81.0f, 68.0f, 50.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(134.0f, 68.0f, 58.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(194.0f, 68.0f, 62.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(257.0f, 68.0f, 58.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(317.0f, 68.0f, 51.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(371.0f, 68.0f, 42.0f, 57.0f));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(415.0f, 68.0f, 33.0f, 57.0f));
		}
		
		// One animation is shared by both wingman sprites and uses the same nine-frame order as
		// the plane.
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(3.0f, 131.0f, 26.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(30.0f, 131.0f, 33.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(64.0f, 131.0f, 39.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(105.0f, 131.0f, 45.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(152.0f, 131.0f, 48.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(201.0f, 131.0f, 45.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(247.0f, 131.0f, 40.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(289.0f, 131.0f, 33.0f, 39.0f));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(323.0f, 131.0f, 26.0f, 39.0f));
			
		// SetNewPosition keeps the shadow 25 units right of and 25 below the plane.
		mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(127, 0, 44, 39));
		
		// Stored relative to the sprite centre: a 50×28 box whose corner sits 6 right and 12 up
		// from the sprite's lower-left corner. For a 62×57 sprite the origin is (-25, -16.5);
		// GetHitArea adds the current position.
		HitArea = CGRect.make((6- contentSize_.width / 2), (12 - contentSize_.height / 2), 50, 28);
		// These replace the 4 and 13 set above, so Shoot works with a 7-tick gun step and a
		// 20-tick rocket step.
		mGunReloadTime = 7;
		mRocketReloadTime = 20;
		// Uses integer division: XPBonusTime 10 gives a rocket cap of 10/2 + 25 = 30, and
		// PickUpBonus clamps the stock to it.
		mMaxRockets = GameManager.sharedDirector().XPBonusTime / 2 + 25;
		
		// Top speed grows by 0.15 per XPSpeed point, so XPSpeed 10 gives 4.5 + 1.5 = 6.0 per tick
		// on each axis. HandleTargetPosition and SetAccelerometer both limit the speed change per
		// call to a sixth of mMaxSpeedX.
		mMaxSpeedX = 4.5f + GameManager.sharedDirector().XPSpeed * 3f/20f;
		mMaxSpeedY = 4.5f + GameManager.sharedDirector().XPSpeed * 3f/20f;
		
		mShield = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(374, 23, 69, 36));
		// The shield loops three 69×36 frames taken 74 px apart (x = 374, 448, 522), 0.05 s each.
		// It keeps running while hidden, so visibility alone turns the shield on and off.
		CCAnimation shieldanimation = CCAnimation.animation("shield", 0.05f);
		int x = 0;
		for (int i = 0; i < 3; i++)
		{
			shieldanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(x + 374, 23, 69, 36));
			x = x + 74;
		}
		
		CCIntervalAction actionSh = CCAnimate.action(shieldanimation);
		mShield.runAction(CCRepeatForever.action(actionSh));
			
		
		// Registering the animations lets PlayerVisit choose a frame by name and index with
		// setDisplayFrame instead of playing them.
		addAnimation(PlaneAnimation);
		mLeftWingMan.addAnimation(WingManAnimation);
		mRightWingMan.addAnimation(WingManAnimation);
		
		mShield.setVisible(false);
		mLeftWingMan.setVisible(false);
		mRightWingMan.setVisible(false);
		// The gun level is set after PlayerStarts. Levels 6 and 7 start with gun 2 and gun 3, all
		// others with gun 1.
		PlayerStarts();
		mGunWeapon = 1;mRocketWeapon = 0;
		if (GameManager.sharedDirector().Level == 6) mGunWeapon = 2;
		if (GameManager.sharedDirector().Level == 7) mGunWeapon = 3;
		mCannonLastFiredTicks = 0; mRocketLastFiredTicks = 0;
	}
	
	/**
	 * Begins a spawn, both at start and after each death in DoDamage. Health returns to 500, and
	 * the plane blinks 25 times over 3.3 s before SpawnDone runs. It is placed at (160, 60 −
	 * 200×1.6 + 160) = (160, −100), and PlayerVisit then raises it 2 units per tick toward y 60,
	 * which takes 80 ticks.
	 */
	private void PlayerStarts()
	{
		mBossKilled = false;
		mOriginalHealth = 500;
		mHealth = mOriginalHealth;
		mSpawningTicks = SPAWNING_TIME;
		CCSequence RepeatBlinkaction1 = CCSequence.actions(
				CCBlink.action(3.3f, 25), 
				CCCallFunc.action(this, "SpawnDone"));
				
		runAction(RepeatBlinkaction1);
		// Clearing the touch target stops the respawned plane from flying toward a point chosen
		// before death.
		TouchTargetPosition = CGPoint.ccp(0, 0);
		// After game over the plane respawns with zero health. PlayerVisit does not count down
		// mSpawningTicks while GameOver is set, so IsSpawning stays true and DoDamage ignores
		// further hits.
		if (GameManager.sharedDirector().GameOver)
		{	
			mHealth = 0;
			mOriginalHealth = 600 - GameManager.sharedDirector().Difficulty * 2;
		}
		mOriginalPos = CGPoint.ccp(160,60);
		GameManager.sharedDirector().MerciHealths = 0;
		mCannonLastFiredTicks = 0;
		MiniGunTimer = -1;
		// Only MiniGunTimer and the gun counter are reset here; gun and rocket levels and the
		// other timers carry over a death.
		SetNewPosition(mOriginalPos.x,(float) (mOriginalPos.y - SPAWNING_TIME * 1.6 + 160) );
	}
	
	
	/**
	 * Builds a new rect on each call: the stored offset plus the current position, with the fixed
	 * 50×28 size.
	 */
	public CGRect GetHitArea()
	{
		return CGRect.make(position_.x + HitArea.origin.x , position_.y + HitArea.origin.y,
				HitArea.size.width, HitArea.size.height);
	}
	public short GetGunWeapon()
	{
		return mGunWeapon;
	}
	public short GetRocketWeapon()
	{
		return mRocketWeapon;
	}
	/**
	 * From then on PlayerVisit stops steering and shooting, DoDamage removes no health, and the
	 * plane flies to the centre and off the top.
	 */
	public void DoBossKilled()
	{
		mBossKilled = true;
	}
	
	/**
	 * An arriving left wingman moves 3.7 per tick on each axis until it lies 32–38 units left of
	 * and 12–18 units below the plane. The init flag stays set until the boss dies, so the wingman
	 * keeps chasing the plane this way instead of being snapped by SetNewPosition. A leaving
	 * wingman drifts 2.5 left and 2 down per tick whatever the plane does.
	 */
	public void HandleLeftInitWingMan()
	{
		if (exitleftwingman == true)
		{
			mLeftWingMan.setPosition(mLeftWingMan.getPosition().x - 2.5f , mLeftWingMan.getPosition().y - 2.0f);
		}
		else if (initleftwingman == true)
		{
			boolean xdone = false;
			// The 3.7 step is smaller than the 6-unit band, so one step from just outside the band
			// lands inside it rather than jumping across.
			if (mLeftWingMan.getPosition().x < position_.x - 38.0f)
			{
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x + 3.7f , mLeftWingMan.getPosition().y);
				
			}
			else if (mLeftWingMan.getPosition().x > position_.x - 32.0f)
			{
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x - 3.7f , mLeftWingMan.getPosition().y);
				
			}
			else xdone = true;
			
			if (mLeftWingMan.getPosition().y < position_.y - 18.0f)
			{
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x , mLeftWingMan.getPosition().y + 3.7f);
				
			}
			else if (mLeftWingMan.getPosition().y > position_.y - 12.0f)
			{
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x , mLeftWingMan.getPosition().y - 3.7f);
			}
		}
	}
	
	/**
	 * Mirror of the left wingman: it settles 32–38 units right of and 12–18 units below the plane,
	 * and when leaving it drifts 2.5 right and 2 down per tick.
	 */
	public void HandleRightInitWingMan()
	{
		if (exitrightwingman == true)
		{
			mRightWingMan.setPosition(mRightWingMan.getPosition().x + 2.5f , mRightWingMan.getPosition().y - 2.0f);
		}
		else if (initrightwingman == true)
		{
			boolean xdone = false;
			if (mRightWingMan.getPosition().x < position_.x + 32.0f)
			{
				mRightWingMan.setPosition(mRightWingMan.getPosition().x + 3.7f , mRightWingMan.getPosition().y);
				
			}
			else if (mRightWingMan.getPosition().x > position_.x + 38.0f)
			{
				mRightWingMan.setPosition(mRightWingMan.getPosition().x - 3.7f , mRightWingMan.getPosition().y);
				
			}
			else xdone = true;
			
			
			if (mRightWingMan.getPosition().y < position_.y - 18.0f)
			{
				mRightWingMan.setPosition(mRightWingMan.getPosition().x , mRightWingMan.getPosition().y + 3.7f);
				
			}
			else if (mRightWingMan.getPosition().y > position_.y - 12.0f)
			{
				mRightWingMan.setPosition(mRightWingMan.getPosition().x , mRightWingMan.getPosition().y - 3.7f);
			}
		}
	}

	/**
	 * Gun, rocket, health and extra-life bonuses take effect here. Invulnerability, bomb, wingman,
	 * shield, minigun and carpet bomb are only passed to GameManager.SetAvailableBonus, and this
	 * method starts none of their timers; the Init*Bonus methods below do that. Each case plays a
	 * sound and spawns a floating TempText at the plane.
	 */
	public void PickUpBonus(Bonus PickedBonus)
	{
		EBonusType type = PickedBonus.GetBonusType();
		switch(type)
		{
		case EBonusBullit:
		case EBonusStrongBullit:
			{
				// Both bullet bonuses raise the gun 1→2→3. Above 3 only the strong bonus switches
				// to gun 4 and restarts its timer (XPBonusTime 10 gives 10×25 + 350 = 600 ticks).
				// A plain bullet bonus at gun 3 or 4 changes only the counters.
				if (mGunWeapon < 3)
					mGunWeapon++;
				else if (type == EBonusType.EBonusStrongBullit){
					mGunWeapon = 4;
					StrongBullitTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
					} 
				// Shoot fires and wraps only on exact counter values, so the new pattern restarts
				// from tick 0.
				mCannonLastFiredTicks = 0; mRocketLastFiredTicks = 0;
				SoundManager.sharedDirector().PlayBonusGun();
				// The text uses the EBonusBullit type for the strong bonus as well.
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusBullit, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
				break;
			}
		case EBonusInvulnarable:
			{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusInvulnarable);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusInvulnarable, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
		case EBonusRocket:
			{
				// This bonus never raises the rocket level above 1. Each pickup adds XPBonusTime/2
				// + 5 rockets with integer division: XPBonusTime 10 adds 10, capped at
				// mMaxRockets, which is 30 for the same stat.
				if (mRocketWeapon < 1) mRocketWeapon++;
				mRocketsLeft += GameManager.sharedDirector().XPBonusTime / 2 + 5;
				if (mRocketsLeft > mMaxRockets) mRocketsLeft = mMaxRockets;
				mCannonLastFiredTicks = 0; mRocketLastFiredTicks = 0;
				SoundManager.sharedDirector().PlayBonusRocket();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusRocket, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			case EBonusBomb:
			{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusBomb);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusBomb, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			case EBonusWingman:
			{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusWingman);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusWingman, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			case EBonusShield:
			{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusShield);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusShield, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			case EBonusHealth:
			{
				// Heals a third of max health times (0.5 + XPBonusTime/20). With max 500 and
				// XPBonusTime 10 that is 166 × 1.0 = 166, because 500/3 truncates, and the
				// compound assignment truncates the double result to int before the cap.
				double healthfactor = 0.5 + (float)GameManager.sharedDirector().XPBonusTime / 20.0;
				mHealth += (mOriginalHealth / 3) * healthfactor;
				if (mHealth > mOriginalHealth) mHealth = mOriginalHealth;
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusHealth, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			case EBonusExtraLife:
			{
				// This method sets no upper bound on lives.
				GameManager.sharedDirector().Lives++;
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusExtraLife, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			case EBonusMiniGun:
			{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusMiniGun);
				SoundManager.sharedDirector().PlayBonusGun();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusMiniGun, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			case EBonusCarpetBomb:
			{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusCarpetBomb);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, EBonusType.EBonusCarpetBomb, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * Does nothing while spawning. Otherwise health drops unless the boss is dead or
	 * invulnerability is on, scaled by 1.5 − XPArmor/20: XPArmor 10 gives factor 1.0, and XPArmor
	 * 0 gives 1.5, so 40 damage removes 60. The death check below also runs when the hit was
	 * absorbed.
	 */
	public void DoDamage(int damage)
	{
		if (IsSpawning() == false)
		{
			if ((mBossKilled == false) && (InvulnarableTimer <= 0))
			{
				float damagefactor = (1.5f - GameManager.sharedDirector().XPArmor / 20f);
				// The compound assignment casts the float product back to int and drops the
				// fraction.
				mHealth -= damage * damagefactor;
				
				// Only a hit outside a running flash starts the orange tint, so further hits do
				// not extend the five-tick flash.
				if (mLastDamageTicks == 0)
				{
					setColor(ccColor3B.ccORANGE);
					mLastDamageTicks = 1;
				}
			}
			if (mHealth <= 0)
			{
				
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 240.0f, ETempTextType.EBloodSpatters, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
				
				// Dying with 0 lives left takes Lives to -1, which ends the game below; the >= 0
				// test keeps it from going lower.
				if (GameManager.sharedDirector().Lives >= 0)
				{
					GameManager.sharedDirector().Lives--;
					GameManager.sharedDirector().UserAchievement.SetUntouchableKilledLevel(true);
				}
				// Losing a life clears the current bonus and stops the minigun sound.
				GameManager.sharedDirector().SetCurrentBonus(EBonusType.EBonusNone);
				SoundManager.sharedDirector().StopMiniGun();
				Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 2);
				GameManager.sharedDirector().AddExplosion(NewExp);
				if (GameManager.sharedDirector().Lives == -1)
				{
					// The victory rush timer is unscheduled only when KillTime is non-negative,
					// and then a 200-tick game-over countdown starts.
					if (GameManager.sharedDirector().KillTime >= 0) 
						GameManager.sharedDirector().UnscheduleVictoryRushTimer();
					GameManager.sharedDirector().GameOver = true;
					GameManager.sharedDirector().GameOverTicks = 200;
				}
				// The respawn also runs on game over, and PlayerStarts then sees GameOver and sets
				// health to 0.
				PlayerStarts();
			}
		}
	}
	
	/**
	 * Places the wingmen off-screen at (−20, −20) and (340, −20) and marks them as arriving, so
	 * the HandleInit methods fly them in. Only the XP-based durations count: XPBonusTime×25 + 400
	 * for the left one and + 500 for the right. XPBonusTime 4 gives 500 and 600 ticks, and each
	 * starts leaving 100 ticks before its timer ends, the left one first.
	 */
	public void InitWingManBonus()
	{
		initleftwingman = true;
		initrightwingman = true;
		exitleftwingman = false;
		exitrightwingman = false;
		mLeftWingMan.setVisible(true);
		mRightWingMan.setVisible(true);
		mLeftWingMan.setPosition( -20.0f , -20.0f);
		mRightWingMan.setPosition( 340.0f , -20.0f);
		RightWingManTimer = 750;
		LeftWingManTimer = 650;
		RightWingManTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 500;
		LeftWingManTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 400;
		SoundManager.sharedDirector().PlayWingMan();
	}
	
	/**
	 * Shows the shield and sets its time: XPBonusTime 10 gives 600 ticks, after which PlayerVisit
	 * hides it.
	 */
	public void InitShieldBonus()
	{
		mShield.setVisible( true);
		ShieldTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
		SoundManager.sharedDirector().PlayShield();
	}
	
	
	/**
	 * While MiniGunTimer is positive, Shoot uses the minigun pattern instead of the gun level. At
	 * 0, PlayerVisit stops the sound and resets the counter.
	 */
	public void InitMiniGunBonus()
	{
		MiniGunTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
		SoundManager.sharedDirector().PlayMiniGun();
	}
	
	/**
	 * Shoot drops a bomb when this timer reads 90, 45 and 1. PlayerVisit decrements before Shoot,
	 * so that gives three bombs, the first 15 ticks after this call and the next two 45 and 44
	 * ticks apart.
	 */
	public void InitCarpetBombBonus()
	{
		CarpetBombTimer = 105;
	}
	
	/**
	 * A timer of 1 makes DoDamage skip health loss until BlinkDone runs at the end of the tint
	 * sequence. That sequence is 16 tint-and-reverse pairs of 0.15 + XPBonusTime×0.015 s each;
	 * XPBonusTime 10 gives 0.3 s steps, 9.6 s in all.
	 */
	public void InitInvulnarabilityBonus()
	{
		InvulnarableTimer = 1;
		float BonusTime = (GameManager.sharedDirector().XPBonusTime * 1.5f) / 100f;
		CCIntervalAction Tintaction1 = CCTintBy.action(0.15f + BonusTime, ccColor3B.ccc3(0, -106, 100));
		CCIntervalAction Tintaction1Back = Tintaction1.reverse();
		CCSequence BlinkSequence = CCSequence.actions(
				Tintaction1,
				Tintaction1Back, Tintaction1, Tintaction1Back,
				Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
				Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
				Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back, Tintaction1,
				Tintaction1Back, Tintaction1, Tintaction1Back,
				Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
				Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
				Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
				CCCallFunc.action(this, "BlinkDone"));
		runAction(BlinkSequence);
		SoundManager.sharedDirector().PlayInvincible();
	}
	
	/**
	 * Moves the plane and keeps the shadow 25 right and 25 below, and the shield 20 above. Visible
	 * wingmen are snapped to 35 units either side and 15 below only while their init flag is
	 * clear. Otherwise HandleLeftInitWingMan and HandleRightInitWingMan move them.
	 */
	private void SetNewPosition(float newposx, float newposy)
	{
		setPosition(newposx,newposy);
		mShadow.setPosition(newposx + 25.0f, newposy - 25.0f);
		mShield.setPosition(newposx, newposy + 20.0f);
		
		if (mLeftWingMan.getVisible() == true && initleftwingman == false) mLeftWingMan.setPosition(newposx - 35.0f , newposy - 15.0f);
		if (mRightWingMan.getVisible() == true && initrightwingman == false) mRightWingMan.setPosition(newposx + 35.0f , newposy - 15.0f);
	}
	
	/**
	 * Point overload with the same placement rules as the float version.
	 */
	private void SetNewPosition(CGPoint newpos)
	{
		setPosition(newpos);
		mShadow.setPosition(newpos.x + 25.0f, newpos.y - 25.0f);
		mShield.setPosition(newpos.x, newpos.y + 20.0f);
		
		if (mLeftWingMan.getVisible() == true && initleftwingman == false) mLeftWingMan.setPosition(newpos.x - 35.0f , newpos.y - 15.0f);
		if (mRightWingMan.getVisible() == true && initrightwingman == false) mRightWingMan.setPosition(newpos.x + 35.0f , newpos.y - 15.0f);
	}
	
	
	/**
	 * Called through CCCallFunc by the name given in InitInvulnarabilityBonus, so the string must
	 * match. Setting the timer back to -1 ends invulnerability.
	 */
	public void BlinkDone()
	{
		setVisible(true);
		setColor(ccColor3B.ccWHITE);
		InvulnarableTimer = -1;
	}
	
	/**
	 * Called at the end of the spawn blink and only restores looks. The spawn itself ends when
	 * PlayerVisit counts mSpawningTicks down to 0.
	 */
	public void SpawnDone()
	{
		setVisible(true);
		setColor(ccColor3B.ccWHITE);
	}
	public boolean IsSpawning()
	{
		if (mSpawningTicks > 0) return true;
		return false;
	}
	
	/**
	 * True from 70 ticks into a spawn (mSpawningTicks ≤ 130), well before IsSpawning turns false
	 * at 0.
	 */
	public boolean ReadyToMove()
	{
		return mSpawningTicks <= SHOOTBEFORESPAWNDONETIME;
	}

	/**
	 * Per-tick update. Timers are decremented first, so the checks for 0 and 100 below see this
	 * tick's value. Then either the boss-killed exit flight runs, or the normal steer, move, spawn
	 * rise and Shoot; Shoot runs only in the normal branch.
	 */
	public void PlayerVisit()
	{
		if (ShieldTimer > 0) ShieldTimer--;
		if (StrongBullitTimer > 0)  StrongBullitTimer--;
		if (LeftWingManTimer > 0) LeftWingManTimer--;
		if (RightWingManTimer > 0) RightWingManTimer--;
		if (MiniGunTimer > 0) MiniGunTimer--;
		if (CarpetBombTimer > 0) CarpetBombTimer--;
		
		// Thirty ticks into a spawn (200 − 30), unless the game is over, the plane is set to its
		// level frame; the default plane type has no branch. mSpawningTicks is decremented later
		// in this tick, so this runs once per spawn.
		if (mSpawningTicks == 170 && (GameManager.sharedDirector().Lives >= 0))
		{
			if (mPlaneType == EPlaneType.Plane2)
			{
				setTextureRect( 194.0f, 374.0f, 62.0f, 57.0f, false);
			}
			else if (mPlaneType == EPlaneType.Plane3)
			{
				setTextureRect( 194.0f, 435.0f, 62.0f, 56.0f, false);
			}
			else if (mPlaneType == EPlaneType.Plane4)
			{
				setTextureRect(960.0f, 243.0f, 62.0f, 56.0f, false);
			}
			
			SoundManager.sharedDirector().PlayWingMan();
		}
		if (mLastDamageTicks > 0) mLastDamageTicks++;
		if (mLastDamageTicks == 6)
		{
			setColor(ccColor3B.ccWHITE);
			mLastDamageTicks = 0;
		}
		// The carpet bomb and minigun timers go back to -1 so their end actions run once. The
		// other timers stay at 0, so their checks below run again every later tick until a new
		// bonus sets them.
		if (CarpetBombTimer == 0) CarpetBombTimer = -1;
		if (MiniGunTimer == 0)
		{ 
			mCannonLastFiredTicks = 0;
			MiniGunTimer = -1;
			SoundManager.sharedDirector().StopMiniGun();
		}
		if (ShieldTimer == 0) mShield.setVisible(false);
		// When the strong bullet time runs out, gun 4 falls back to gun 3.
		if (StrongBullitTimer == 0) mGunWeapon = 3; 
		// Wingmen start leaving 100 ticks before their timer ends and are hidden at 0.
		if (LeftWingManTimer == 100) exitleftwingman = true;
		if (RightWingManTimer == 100) exitrightwingman = true;
		if (LeftWingManTimer == 0) mLeftWingMan.setVisible(false);
		if (RightWingManTimer == 0) mRightWingMan.setVisible(false);
		
		
		// Steers toward x 155–165 at 5 per tick and climbs 5 per tick until y reaches 500. That is
		// past the 460 limit of normal movement, because this path skips the bounds check.
		// Clearing the init flags lets SetNewPosition snap visible wingmen alongside, and all
		// sprites show the level frame.
		if (mBossKilled == true)
	    {
			float newx = position_.x;
			float newy = position_.y;
			if (position_.x < 155) newx+= 5.0f;
			if (position_.x > 165) newx-= 5.0f;
			if (position_.x < 500) newy+= 5.0f;
			initleftwingman = false;
			initrightwingman = false;
			SetNewPosition(newx, newy);
			setDisplayFrame("PlaneAnimation", 4);
			mLeftWingMan.setDisplayFrame("WingManAnimation", 4);
			mRightWingMan.setDisplayFrame("WingManAnimation", 4);
	    }
		else
		{
			HandleLeftInitWingMan();
			HandleRightInitWingMan();
			
			// With tilt control, SetAccelerometer sets mSpeedX and mSpeedY from outside. With
			// touch control they are recomputed here every tick.
			if (GameManager.sharedDirector().MotionControl == false) HandleTargetPosition();
					
			// The full move is taken only if both new coordinates lie strictly inside x 20–300 and
			// y 20–460.
			if((position_.x + mSpeedX) > 20 && (position_.x + mSpeedX) < 300.0f &&
					(position_.y + mSpeedY) > 20 && (position_.y + mSpeedY) < 460)
			{
				SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
				// The frame comes from horizontal speed in 0.85 steps. For example, mSpeedX −2.0
				// is below −1.7 but not below −2.55, so it gives frame 2. Anything within ±0.85
				// shows the level frame 4, and visible wingmen copy the same frame.
				if (mSpeedX < -3.4) setDisplayFrame("PlaneAnimation", 0);
				else if (mSpeedX < -2.55) setDisplayFrame("PlaneAnimation", 1);
				else if (mSpeedX < -1.7) setDisplayFrame("PlaneAnimation", 2);
				else if (mSpeedX < -0.85) setDisplayFrame("PlaneAnimation", 3);
				else if (mSpeedX > 3.4) setDisplayFrame("PlaneAnimation", 8);
				else if (mSpeedX > 2.55) setDisplayFrame("PlaneAnimation", 7);
				else if (mSpeedX > 1.7) setDisplayFrame("PlaneAnimation", 6);
				else if (mSpeedX > 0.85) setDisplayFrame("PlaneAnimation", 5);
				else                     setDisplayFrame("PlaneAnimation", 4);
				if (mLeftWingMan.getVisible() == true)
				{
					if (mSpeedX < -3.4) mLeftWingMan.setDisplayFrame("WingManAnimation", 0);
					else if (mSpeedX < -2.55) mLeftWingMan.setDisplayFrame("WingManAnimation", 1);
					else if (mSpeedX < -1.7) mLeftWingMan.setDisplayFrame("WingManAnimation", 2);
					else if (mSpeedX < -0.85) mLeftWingMan.setDisplayFrame("WingManAnimation", 3);
					else if (mSpeedX > 3.4) mLeftWingMan.setDisplayFrame("WingManAnimation", 8);
					else if (mSpeedX > 2.55) mLeftWingMan.setDisplayFrame("WingManAnimation", 7);
					else if (mSpeedX > 1.7) mLeftWingMan.setDisplayFrame("WingManAnimation", 6);
					else if (mSpeedX > 0.85) mLeftWingMan.setDisplayFrame("WingManAnimation", 5);
					else                     mLeftWingMan.setDisplayFrame("WingManAnimation", 4);
				}
				if (mRightWingMan.getVisible() == true)
				{
					if (mSpeedX < -3.4) mRightWingMan.setDisplayFrame("WingManAnimation", 0);
					else if (mSpeedX < -2.55) mRightWingMan.setDisplayFrame("WingManAnimation", 1);
					else if (mSpeedX < -1.7) mRightWingMan.setDisplayFrame("WingManAnimation", 2);
					else if (mSpeedX < -0.85) mRightWingMan.setDisplayFrame("WingManAnimation", 3);
					else if (mSpeedX > 3.4) mRightWingMan.setDisplayFrame("WingManAnimation", 8);
					else if (mSpeedX > 2.55) mRightWingMan.setDisplayFrame("WingManAnimation", 7);
					else if (mSpeedX > 1.7) mRightWingMan.setDisplayFrame("WingManAnimation", 6);
					else if (mSpeedX > 0.85) mRightWingMan.setDisplayFrame("WingManAnimation", 5);
					else                     mRightWingMan.setDisplayFrame("WingManAnimation", 4);
				}
			}
			else
			{
				// If x is blocked, the plane slides along y when that stays inside and shows the
				// level frame. If y is blocked, it slides along x. If both are blocked, the plane
				// stays put.
				if ((position_.x + mSpeedX) <= 20 || (position_.x + mSpeedX) >= 300.0f)
				{
					if((position_.y + mSpeedY) > 20 && (position_.y + mSpeedY) < 460)
					{
						SetNewPosition(position_.x, position_.y + mSpeedY);
					}
					setDisplayFrame("PlaneAnimation", 4);
				}
				if ((position_.y + mSpeedY) <= 20 || (position_.y + mSpeedY) >= 460)
				{
					if((position_.x + mSpeedX) > 20 && (position_.x + mSpeedX) < 300.0f)
					{
						SetNewPosition(position_.x + mSpeedX, position_.y);
					}
				}
			}
			
			// The spawn countdown and the rise to the start line run only here, so both pause
			// while the boss is dead, and the countdown stops on game over. At 2 units per tick
			// the climb from −100 takes 80 ticks and ends about 10 ticks after ReadyToMove allows
			// steering.
			if (mSpawningTicks > 0 && !GameManager.sharedDirector().GameOver)
			{
				mSpawningTicks--;
				if (position_.y + 1.0f < mOriginalPos.y)
				{
					SetNewPosition(position_.x, position_.y + 2.0f);

				}
			}
			
			Shoot();
		}
	}
	
	/**
	 * Carpet bombs drop even while spawning. Guns and rockets fire only when mSpawningTicks ≤ 130,
	 * but their counters keep cycling during the spawn. The minigun replaces the gun pattern while
	 * active, and the rocket pattern runs alongside either.
	 */
	private void Shoot()
	{
		
		if (CarpetBombTimer == 1 || CarpetBombTimer == 45 || CarpetBombTimer == 90)
		{
			CarpetBomb Bomb = new CarpetBomb();
			Bomb.InitCarpetBomb(position_.x,position_.y + 10.0f);
			GameManager.sharedDirector().AddCarpetBomb(Bomb);
			//makes a carpetbomb
		}
		// 16-tick cycle with a bullet on every even tick, at x offsets 0, −4, −8, −6, 0, +2, +8
		// and +4 from the plane; wingmen fire on ticks 8 and 16. The counter wraps at 16 whether
		// or not the shot was allowed.
		if (MiniGunTimer > 0)
		{
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == 2 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x - 0.0f, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 4 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x - 4.0f, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 6 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x - 8.0f, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 8 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x - 6.0f, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
				if (mLeftWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
				if (mRightWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
			}
			if (mCannonLastFiredTicks == 10 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 12 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x + 2.0f, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 14 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x + 8.0f, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 16 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x + 4.0f, position_.y + 10.0f, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
				mCannonLastFiredTicks = 0;
				if (mLeftWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
				if (mRightWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
			}
			else if (mCannonLastFiredTicks == 16)
				mCannonLastFiredTicks = 0;
			
		}
		else if (mGunWeapon == 1)
		{
			// With mGunReloadTime 7: a left shot (−7) on tick 7 and a right shot (+7) on tick 14,
			// after which the counter wraps. Wingmen fire both times.
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == mGunReloadTime && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x - 7.0f, position_.y + 10.0f, EBullitType.EBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
				if (mLeftWingMan.getVisible() == true)
				{
					
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
				if (mRightWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
				
			}
			if (mCannonLastFiredTicks == (mGunReloadTime * 2))
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x + 7.0f, position_.y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit);
					if (mLeftWingMan.getVisible() == true)
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);
					}
					if (mRightWingMan.getVisible() == true)
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);
					}
				}
				mCannonLastFiredTicks = 0;
			}
		}
		else if (mGunWeapon == 2)
		{
			// One centre shot on tick 11 (2×7 − 3) and a pair at ±10 on tick 14, then the counter
			// wraps.
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == (mGunReloadTime * 2) - 3 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x, position_.y + 10.0f, EBullitType.EBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
				if (mLeftWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
				if (mRightWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
			}
			if (mCannonLastFiredTicks == (mGunReloadTime * 2))
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x - 10.0f, position_.y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit);
					NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x + 10.0f, position_.y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit);
					if (mLeftWingMan.getVisible() == true)
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);
					}
					if (mRightWingMan.getVisible() == true)
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);
					}
				}
				mCannonLastFiredTicks = 0;
			}
		}
		else if (mGunWeapon == 3 || mGunWeapon == 4)
		{
			// Gun 3, or gun 4 with strong bullets: a straight pair at ±7 on tick 10 (2×7 − 4),
			// then on tick 14 a pair at ±10 angled outward with x speeds −1.5 and +1.5. Wingmen
			// always fire normal bullets.
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == (mGunReloadTime * 2) - 4 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();
				if (mGunWeapon == 3)
					NewBullit.InitBullit(position_.x - 7.0f, position_.y + 10.0f, EBullitType.EBullit);
				else
					NewBullit.InitBullit(position_.x - 7.0f, position_.y + 10.0f, EBullitType.EStrongBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
				NewBullit = new Bullit();
				if (mGunWeapon == 3)
					NewBullit.InitBullit(position_.x + 7.0f, position_.y + 10.0f, EBullitType.EBullit);
				else
					NewBullit.InitBullit(position_.x + 7.0f, position_.y + 10.0f, EBullitType.EStrongBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
				if (mLeftWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
				if (mRightWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
			}
			if (mCannonLastFiredTicks == (mGunReloadTime * 2) && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullitL  = new Bullit(); Bullit NewBullitR  = new Bullit();
				if (mGunWeapon == 3)
				{
					NewBullitL.InitBullit(position_.x - 10.0f, position_.y + 10.0f, EBullitType.EBullit);
					NewBullitR.InitBullit(position_.x + 10.0f, position_.y + 10.0f, EBullitType.EBullit);
				}
				else
				{
					NewBullitL.InitBullit(position_.x - 10.0f, position_.y + 10.0f, EBullitType.EStrongBullit);
					NewBullitR.InitBullit(position_.x + 10.0f, position_.y + 10.0f, EBullitType.EStrongBullit);
				}
				NewBullitL.SetXSpeed(-1.5f);
				NewBullitR.SetXSpeed(1.5f);
				GameManager.sharedDirector().AddBullit(NewBullitL);
				GameManager.sharedDirector().AddBullit(NewBullitR);
				mCannonLastFiredTicks = 0;
				if (mLeftWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
				if (mRightWingMan.getVisible() == true)
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10.0f, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);
				}
			}
			else if (mCannonLastFiredTicks == (mGunReloadTime * 2))
				mCannonLastFiredTicks = 0;
		}
				
		// Every 40 ticks (2×20) one rocket leaves from x −5, but only if rockets remain and
		// GameManager.RocketHasTarget reports a target from that point. Otherwise the chance is
		// lost until the next 40-tick mark, because the counter wraps anyway.
		if (mRocketWeapon == 1)
		{
			mRocketLastFiredTicks++;
			if (mRocketLastFiredTicks == (mRocketReloadTime * 2))
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME && mRocketsLeft > 0 && GameManager.sharedDirector().RocketHasTarget(position_.x - 5.0f, position_.y + 10.0f) == true)
				{
					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x - 5.0f, position_.y + 10.0f, ERocketType.ERocket);
					GameManager.sharedDirector().AddBullit(NewRocket);
					mRocketsLeft--;
					SoundManager.sharedDirector().PlayRocket();
				}
				mRocketLastFiredTicks = 0;
			}
		}
		else if (mRocketWeapon == 2)
		{
			// Launches alternate sides on ticks 20 and 40, with no rocket stock or target check.
			mRocketLastFiredTicks++;
			if (mRocketLastFiredTicks == (mRocketReloadTime))
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x - 5.0f, position_.y + 10.0f, ERocketType.ERocket);
					GameManager.sharedDirector().AddBullit(NewRocket);			
				}
			}
			if (mRocketLastFiredTicks == (mRocketReloadTime * 2))
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x + 5.0f, position_.y + 10.0f, ERocketType.ERocket);
					GameManager.sharedDirector().AddBullit(NewRocket);
				}
				mRocketLastFiredTicks = 0;
			}
		}
	}
	

	/**
	 * Turns the touch target into speeds. Within 20 units the speed cap shrinks with distance, and
	 * the shorter axis is capped by the ratio of the two distances so the path runs roughly
	 * straight. Speed changes by distance/40 per call, at most mMaxSpeedX/6. When an axis arrives
	 * or its speed fades below 0.2, that axis's target is set to 0 to mark it done.
	 */
	private void HandleTargetPosition()
	{
		// With no target the plane stops at once instead of gliding.
		if (TouchTargetPosition.x == 0 && TouchTargetPosition.y == 0)
		{
			mSpeedX = 0;
			mSpeedY = 0;
			return;
		}
		//no movement while still spawning
		if((!ReadyToMove()))
		{
			mSpeedX = 0;
			mSpeedY = 0;
			return;
		}
		// Example: mMaxSpeedX 6 allows a speed change of at most 1.0 per call.
		float MaxSpeedChange = mMaxSpeedX / 6f;
		boolean SkipX = false;
		boolean SkipY = false;
		if (TouchTargetPosition.x == 0) SkipX = true;
		if (TouchTargetPosition.y == 0) SkipY = true;
		
		int BreakDistance = 20;
		float MaxAllowedAbsSpeedFromTargetX = mMaxSpeedX;
		float MaxAllowedAbsSpeedFromTargetY = mMaxSpeedY;
		int AbsDiffX, AbsDiffY;
		
		// Differences are truncated to whole units, so a target less than one unit away counts as
		// reached.
		int DiffX = (int) (TouchTargetPosition.x - position_.x);
		if (SkipX) DiffX = 0;
		int DiffY = (int) (TouchTargetPosition.y - position_.y);
		if (SkipY) DiffY = 0;
		
		
		AbsDiffX = DiffX; if (AbsDiffX < 0) AbsDiffX = -AbsDiffX;
		// Within 20 units the cap falls linearly: 10 units away halves it, for example 6 → 3.
		if (AbsDiffX < BreakDistance && !SkipX && TouchTargetPosition.x != 0)
		{
			float xFactorSpeed = ((float)AbsDiffX / (float)BreakDistance);
			MaxAllowedAbsSpeedFromTargetX *= xFactorSpeed;
		}
		AbsDiffY = DiffY; if (AbsDiffY < 0) AbsDiffY = -AbsDiffY;
		if (AbsDiffY < BreakDistance && !SkipY)
		{
			float yFactorSpeed = ((float)AbsDiffY / (float)BreakDistance);
			MaxAllowedAbsSpeedFromTargetY *= yFactorSpeed;
		}
		
		// The shorter axis is scaled by the distance ratio: dx 100 and dy 50 halve the Y cap, so
		// both axes arrive together. Only one branch runs, and equal distances leave both caps
		// unchanged.
		if (AbsDiffX > 0 && AbsDiffY < AbsDiffX && !SkipY)
		{
			float yFactorSpeed2 = ((float)AbsDiffY / (float)AbsDiffX);
			MaxAllowedAbsSpeedFromTargetY *= yFactorSpeed2;
		}
		else if (AbsDiffY > 0 && AbsDiffX < AbsDiffY && !SkipX)
		{
			float xFactorSpeed2 = ((float)AbsDiffX / (float)AbsDiffY);
			MaxAllowedAbsSpeedFromTargetX *= xFactorSpeed2;
		}
		
		
		if (!SkipX)
		{
			if (AbsDiffX == 0)
			{
				mSpeedX = 0; 
				TouchTargetPosition.x = 0;
			}
			else
			{
				// Change is distance/40: 20 units give 0.5 and 80 units give 2.0, before the
				// MaxSpeedChange cap.
				float Change = ((float)AbsDiffX / 20.0f) * 0.5f;
				// On X a difference of +1 still accelerates, while −1 falls through to the decay.
				// The decay lowers speed by 0.2 per call and, once within ±0.2, zeroes it and
				// clears the axis target.
				if (DiffX >= 1 && TouchTargetPosition.x != 0)
				{
					if (Change > MaxSpeedChange) Change = MaxSpeedChange;
					mSpeedX += Change; 
				}
				else if (DiffX < -1 && TouchTargetPosition.x != 0)
				{
					if (Change > MaxSpeedChange) Change = MaxSpeedChange;
					mSpeedX -= Change; 
				}
				else if (mSpeedX >= 0.2)
					mSpeedX -= 0.2;
				else if (mSpeedX <= -0.2)
					mSpeedX += 0.2;
				else
				{
					mSpeedX = 0;
					TouchTargetPosition.x = 0;
				}
			}
			// The clamp comes after the change, so the distance and ratio caps also brake a plane
			// that is already moving faster.
			if (mSpeedX < -MaxAllowedAbsSpeedFromTargetX) mSpeedX = -MaxAllowedAbsSpeedFromTargetX;
			if (mSpeedX > MaxAllowedAbsSpeedFromTargetX) mSpeedX = MaxAllowedAbsSpeedFromTargetX;
		}
		
		if (!SkipY)
		{
			if (AbsDiffY == 0)
			{
				mSpeedY = 0; 
				TouchTargetPosition.y = 0;
			}
			else
			{
				float Change = ((float)AbsDiffY / 20.0f) * 0.5f;
				// Unlike X, Y accelerates only for differences beyond ±1 and needs the target y to
				// be positive, not just non-zero.
				if (DiffY > 1 && TouchTargetPosition.y > 0)
				{
					if (Change > MaxSpeedChange) Change = MaxSpeedChange;
					mSpeedY += Change; 
				}
				else if (DiffY < -1 && TouchTargetPosition.y > 0)
				{
					if (Change > MaxSpeedChange) Change = MaxSpeedChange;
					mSpeedY -= Change; 
				}
				else if (mSpeedY >= 0.2)
					mSpeedY -= 0.2;
				else if (mSpeedY <= -0.2)
					mSpeedY += 0.2;
				else
				{
					mSpeedY = 0;
					TouchTargetPosition.y = 0;
				}
			}
			if (mSpeedY < -MaxAllowedAbsSpeedFromTargetY) mSpeedY = -MaxAllowedAbsSpeedFromTargetY;
			if (mSpeedY > MaxAllowedAbsSpeedFromTargetY) mSpeedY = MaxAllowedAbsSpeedFromTargetY;
		}
	}

	
	/**
	 * Caps the target y at 410 and updates the speeds at once; PlayerVisit keeps updating them
	 * every tick while MotionControl is off.
	 */
	public void SetTargetPosition(float TargetPointx , float TargetPointy )
	{
		float TargetPointLockedY = TargetPointy;
		if (TargetPointLockedY > 410)
			TargetPointLockedY = 410;
		TouchTargetPosition.x = TargetPointx;
		TouchTargetPosition.y = TargetPointLockedY;
		HandleTargetPosition();
	}
	
	/**
	 * Tilt is clamped to ±0.25 and scaled by 4, so full tilt asks for full top speed, and readings
	 * within ±0.055 ask for 0. The step from the old speed is limited to mMaxSpeedX/6 per call on
	 * both axes. Example: mMaxSpeedX 6 and accelX 0.1 ask for 2.4, but from rest only 1.0 is
	 * reached in this call.
	 */
	public void SetAccelerometer(float accelX,float accelY, int Cycle)
	{
		float MaxSpeedChange = mMaxSpeedX / 6f;
		
		if (accelX < -0.25) accelX = -0.25f;
		if (accelX > 0.25) accelX = 0.25f;
		if (accelY < -0.25) accelY = -0.25f;
		if (accelY > 0.25) accelY = 0.25f;
		
		float OldSpeedX = mSpeedX;
		float OldSpeedY = mSpeedY;
		float NewSpeedX = (mMaxSpeedX * accelX) * 4f;
		if ((accelX > -0.055) && (accelX < 0.055) ) NewSpeedX = 0;
		if (NewSpeedX > OldSpeedX)
		{
			if (NewSpeedX - OldSpeedX > MaxSpeedChange)
				NewSpeedX = OldSpeedX + MaxSpeedChange;
		}
		if (NewSpeedX < OldSpeedX)
		{
			if (OldSpeedX - NewSpeedX > MaxSpeedChange)
				NewSpeedX = OldSpeedX - MaxSpeedChange;
		}
		mSpeedX = NewSpeedX;
		
		
		float NewSpeedY = (mMaxSpeedY * accelY)* 4f;
		if (( accelY > -0.055) && (accelY < 0.055)) NewSpeedY = 0;
		if (NewSpeedY > OldSpeedY)
		{
			if (NewSpeedY - OldSpeedY > MaxSpeedChange)
				NewSpeedY = OldSpeedY + MaxSpeedChange;
		}
		if (NewSpeedY < OldSpeedY)
		{
			if (OldSpeedY - NewSpeedY > MaxSpeedChange)
				NewSpeedY = OldSpeedY - MaxSpeedChange;
		}

		
		mSpeedY = NewSpeedY;
		
		if (mSpeedX > mMaxSpeedX) mSpeedX = mMaxSpeedX;
		if (mSpeedY > mMaxSpeedY) mSpeedY = mMaxSpeedY;
		if (mSpeedX < -mMaxSpeedX) mSpeedX = -mMaxSpeedX;
		if (mSpeedY < -mMaxSpeedY) mSpeedY = -mMaxSpeedY;
	}
	
	/**
	 * Runs the CCSprite cleanup first, then drops the references to child sprites and points.
	 * PlayerVisit, Shoot and the bonus methods use these fields, so none of them may run after
	 * this.
	 */
	@Override
	public void cleanup()
	{
		super.cleanup();
		mPlaneType = null;
		mShadow = null;
		mShield = null;
		mLeftWingMan = null;
		mRightWingMan = null;
		mOriginalPos = null;
		mShadowOffset = null;
		mWiekenOffset = null;
		HitArea = null;
		TouchTargetPosition = null;
	}
	
	
}
