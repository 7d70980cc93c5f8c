/*
 * Runs one level of a vertical scrolling shooter as a cocos2d color layer. The constructor builds
 * the HUD, six sprite sheets at fixed z-orders and the background tiles, and InitGameScene then
 * adds the player. Each frame, visit syncs the HUD, puts newly created bosses, bonuses, bombs,
 * bullits, texts and explosions from the shared GameManager lists onto the right sheet, lets each
 * object update itself, tests collisions every second frame, and removes objects that are flagged
 * or off screen. Object lists, score, lives, level and game-over state all live in the GameManager
 * singleton, which this layer reads and writes through sharedDirector(). Touches steer, fire
 * bonuses, pause, resume and leave the scene, accelerometer input steers under motion control, and
 * a short countdown after onEnter plus a two-frame pause delay decide which frames run game logic.
 */
package nl.selriro.mortalskieslite;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;
import nl.selriro.mortalskieslite.EMenuItem.MegaBomb;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * Being a CCColorLayer, super.visit draws its translucent fill behind all children; other classes
 * reach this layer through GameManager.GameScenePtr, which the constructor sets and cleanup
 * clears.
 */
public class GameScene extends CCColorLayer {

	static int kTagGameSceneLayer = 99;
	CCSprite BackGround11;
	CCSprite BackGround22;
	CCSprite BackGround33;
	CCSprite BackGround44;
	CCSprite BackGround55;
	CCSprite BackGround66;
	/**
	 * Ticks value of the previous touch-down that could fire a bonus; a second touch-down within
	 * 30 frames of it activates the stored bonus.
	 */
	int LastTouchTick;
	float ScrollSpeedFactor;
	/**
	 * The fields ending in onscreen cache the values last written to the HUD, so UpdateScore only
	 * rebuilds a label when the shared value differs from its cached copy.
	 */
	int enemiesleftonscreen;
	int livesleftonscreen;
	Player mPlayer;
	int rocketsleftonscreen;
	long scoreonscreen;

	int kTagTileMap = 1;
	CCSprite BkScore;
	int xBon = 20;
	CCLabelAtlas ScoreLabel;
	CCLabelAtlas LivesleftLabel;
	CCLabelAtlas RocketLabel;
	CCSprite AvailableBonus;
	CCSprite HealthBlack;
	/**
	 * Previous low-pass-filtered accelerometer values, fed back into the next reading in
	 * ccAccelerometerChanged.
	 */
	float prevX = 0, prevY = 0, prevZ = 0;
	/**
	 * Tags for the pause overlay sprites on TopSpriteMgr; ccTouchesEnded finds, hides and removes
	 * the two buttons by these tags.
	 */
	int ResumeTag = 10132;
	int ExitTag = 10133;
	int GameOverTag = 10134;
	/**
	 * CountDownTimer starts at 1 and drops to 0 on the first tickCountDownTime call; CountDownTick
	 * gates which frames in visit run game logic.
	 */
	int CountDownTimer;
	int CountDownTick;
	
	/**
	 * Logical screen size in points, 320 wide and 480 high, used for layout positions and
	 * off-screen bounds.
	 */
	int DrawHeight = 480;
	int DrawWidth = 320;
	/**
	 * Created at field initialisation, so it exists before the constructor body adds it at z 10,
	 * the highest z of the sprite sheets.
	 */
	CCSpriteSheet TopSpriteMgr = CCSpriteSheet.spriteSheet(
			"transparant.png", 100);
	CCSpriteSheet BullitSpriteMgr;
	CCSpriteSheet EnemieSpriteMgr;
	CCSpriteSheet BossSpriteMgr;
	CCSpriteSheet TransparantSpriteMgr;
	CCSpriteSheet GroundEnemieSpriteMgr;
	/**
	 * Calibration offsets, stored by GameManager as hundredths, subtracted from each filtered
	 * accelerometer axis.
	 */
	float UserAccelValX;
	float UserAccelValY;
	/**
	 * Counts logic frames so DoCollision runs on every second one.
	 */
	int CollisionCnt;
	/**
	 * Logic frames a stored bonus has waited while InstantBonus is on; at 30 the bonus is
	 * activated and the count resets.
	 */
	int InstantBonusDelay;
	/**
	 * Distance scrolled, starting at the screen height 480 and growing by ScrollSpeed each frame;
	 * passed to CreateEnemies and compared against fixed values to show level texts.
	 */
	float BkGroundPos;
	/**
	 * Vertical offset of the bottom tile, moving from 0 down to -127 before it wraps back to 0.
	 */
	float BackGroundScrollPos11;
	float ScrollSpeed;
	EBonusType bonusonscreen;
	/**
	 * Frames counted in visit on every frame that does not return early; the clock used to detect
	 * double taps.
	 */
	int Ticks;
	/**
	 * -1 when no pause is pending; onPause sets 2 and visit counts it down so the director pauses
	 * on the frame it reaches 0.
	 */
	int PausedTimer;
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	/**
	 * Order matters: GroundEnemieSpriteMgr must exist before InitTiles puts the tiles in it, and
	 * GameScenePtr is published only after every sheet and label exists. The player is not created
	 * here; InitGameScene adds it, and visit, the touch handlers and DoCollision all read mPlayer
	 * or PlayerPtr.
	 */
	protected GameScene(ccColor4B color) {
		super(color);

		addChild(TopSpriteMgr, 10);
		UserAccelValX = GameManager.sharedDirector().CalX / 100.0f;
		UserAccelValY = GameManager.sharedDirector().CalY / 100.0f;
		CollisionCnt = 0;
		InstantBonusDelay = 0;
		BkGroundPos = DrawHeight;
		BackGroundScrollPos11 = 0;
		ScrollSpeed = 1;
		bonusonscreen = EBonusType.EBonusNone;
		Ticks = 0;
		SoundManager.sharedDirector().UserPaused = false;
		PausedTimer = -1;

		// Score bar is a 320x63 region centred at y 448, so it spans about y 416 to 480 along the
		// top of the screen.
		BkScore = CCSprite.sprite(TopSpriteMgr, CGRect.make(0, 0, 320, 63));
		BkScore.setPosition(DrawWidth / 2, 448);
		TopSpriteMgr.addChild(BkScore, 1000);

		// The black bar is one texel wide and anchored at its top-right corner, so UpdateHealth
		// can widen it leftwards from x 56 by scaling X to the number of lost health pixels.
		HealthBlack = CCSprite
				.sprite(TopSpriteMgr, CGRect.make(321, 40, 1, 14));

		HealthBlack.setAnchorPoint(CGPoint.ccp(1, 1));
		HealthBlack.setPosition(56, 462);

		TopSpriteMgr.addChild(HealthBlack, 1001);

		// Icon slot for the stored bonus; UpdateScore swaps its texture rectangle whenever the
		// stored bonus type changes.
		AvailableBonus = CCSprite.sprite(TopSpriteMgr, CGRect.make(570, 0, 18, 16));
		AvailableBonus.setPosition(217, 462);
		TopSpriteMgr.addChild(AvailableBonus, 1001);

		ScoreLabel = CCLabelAtlas.label("000000", "score_images.png", 10, 16,
				'.');
		// Labels are right-aligned by subtracting their width from a fixed right edge; the width
		// is that of the initial text, and later strings keep the same digit count through their
		// zero-padded formats, so the edge holds.
		ScoreLabel.setPosition(197 - ScoreLabel.getWidth() - 2, DrawHeight
				- ScoreLabel.getHeight() - 10);
		addChild(ScoreLabel, 2001);
		RocketLabel = CCLabelAtlas.label("00", "score_images.png", 10, 16, '.');
		RocketLabel.setPosition(116 - RocketLabel.getWidth() - 2, DrawHeight
				- RocketLabel.getHeight() - 11);
		addChild(RocketLabel, 2001);

		LivesleftLabel = CCLabelAtlas.label("0", "score_images.png", 10, 16,
				'.');
		LivesleftLabel.setPosition(256, 452);
		addChild(LivesleftLabel, 2001);

		// Initial lives text; UpdateScore replaces it when Lives changes.
		LivesleftLabel.setString("" + GameManager.sharedDirector().Lives);
		// Z-orders of the sheets set drawing order: ground tiles and ground enemies (2) below
		// shadows (3), bosses (4), enemies (5), bullits (6) and the HUD and player sheet (10).
		BullitSpriteMgr = CCSpriteSheet.spriteSheet("bullits.png", 100);
		addChild(BullitSpriteMgr, 6);

		EnemieSpriteMgr = CCSpriteSheet.spriteSheet("enemies.png", 100);
		addChild(EnemieSpriteMgr, 5);
		
		BossSpriteMgr = CCSpriteSheet.spriteSheet("bosses.png", 50);
		addChild(BossSpriteMgr, 4);

		TransparantSpriteMgr = CCSpriteSheet.spriteSheet(
				"semitransparant.png", 100);
		addChild(TransparantSpriteMgr, 3);

		// A second sheet on the same enemies.png texture, at the lowest z, so ground tiles and
		// ground enemies are drawn under everything airborne.
		GroundEnemieSpriteMgr = CCSpriteSheet
				.spriteSheet("enemies.png", 100);
		addChild(GroundEnemieSpriteMgr, 2);

		InitTiles();
		

		// Accelerometer events are only enabled when motion control is on; ccAccelerometerChanged
		// also checks the flag before steering.
		setIsAccelerometerEnabled(GameManager.sharedDirector().MotionControl);

		// The countdown stays above 0 until the first tickCountDownTime call, which onEnter
		// schedules.
		CountDownTimer = 1;
		CountDownTick = 0;
		setIsTouchEnabled(true);

		GameManager.sharedDirector().GameScenePtr = this;

	}

	/**
	 * Wraps a new layer, black at alpha 167, in a scene under tag 9954; building the layer also
	 * registers it in GameManager as GameScenePtr.
	 */
	public static CCScene scene() {
		// 'scene' is an autorelease object.
		CCScene scene = CCScene.node();

		// 'layer' is an autorelease object.
		CCLayer layer = new GameScene(ccColor4B.ccc4(0, 0, 0, 167));
		scene.addChild(layer, 1, 9954);
		// return the scene
		return scene;
	}


	/**
	 * Creates the player from the top sheet, initialises it with the chosen plane type, publishes
	 * it as GameManager.PlayerPtr and adds its sprites; it has to run before the first logic frame
	 * because visit calls mPlayer.PlayerVisit.
	 */
	public void InitGameScene() {
		mPlayer = Player.createSprite(TopSpriteMgr, CGRect.make(194, 68, 62, 56));
		mPlayer.InitPlayer(GameManager.sharedDirector().PlaneType);
		GameManager.sharedDirector().PlayerPtr = mPlayer;
		AddPlayerSprite();
	}

	/**
	 * Picks one of three tile sets by level: levels 1, 4 and 7; levels 2 and 5; any other level.
	 * Each set is five 320x128 regions anchored at their bottom-left corners, the fifth repeating
	 * the first, and the five stacked tiles span 640 points, more than the 480-point screen plus
	 * the 128 points of scroll.
	 */
	private void InitTiles() {
		if ((GameManager.sharedDirector().Level == 1)
				|| (GameManager.sharedDirector().Level == 4)
				|| (GameManager.sharedDirector().Level == 7)) {
			BackGround11 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(0, 896, 320, 128));
			BackGround11.setAnchorPoint(0, 0);
			BackGround22 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(0, 768, 320, 128));
			BackGround22.setAnchorPoint(0, 0);

			BackGround33 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(0, 640, 320, 128));
			BackGround33.setAnchorPoint(0, 0);

			BackGround44 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(0, 512, 320, 128));

			BackGround44.setAnchorPoint(0, 0);

			BackGround55 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(0, 896, 320, 128));
			BackGround55.setAnchorPoint(0, 0);

			GroundEnemieSpriteMgr.addChild(BackGround11, 0);

			GroundEnemieSpriteMgr.addChild(BackGround22, 0);
			GroundEnemieSpriteMgr.addChild(BackGround33, 0);
			GroundEnemieSpriteMgr.addChild(BackGround44, 0);
			GroundEnemieSpriteMgr.addChild(BackGround55, 0);

			
		} else if ((GameManager.sharedDirector().Level == 2)
				|| (GameManager.sharedDirector().Level == 5)) {
			BackGround11 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(321, 896, 320, 128));
			BackGround11.setAnchorPoint(0, 0);

			BackGround22 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(321, 768, 320, 128));
			BackGround22.setAnchorPoint(0, 0);

			BackGround33 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(321, 640, 320, 128));
			BackGround33.setAnchorPoint(0, 0);

			BackGround44 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(321, 512, 320, 128));

			BackGround44.setAnchorPoint(0, 0);

			BackGround55 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(321, 896, 320, 128));
			BackGround55.setAnchorPoint(0, 0);

			GroundEnemieSpriteMgr.addChild(BackGround11, 0);
			GroundEnemieSpriteMgr.addChild(BackGround22, 0);
			GroundEnemieSpriteMgr.addChild(BackGround33, 0);
			GroundEnemieSpriteMgr.addChild(BackGround44, 0);
			GroundEnemieSpriteMgr.addChild(BackGround55, 0);


		} else {
			BackGround11 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(512, 384, 320, 128));
			BackGround11.setAnchorPoint(0, 0);

			BackGround22 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(512, 256, 320, 128));
			BackGround22.setAnchorPoint(0, 0);

			BackGround33 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(512, 128, 320, 128));
			BackGround33.setAnchorPoint(0, 0);

			BackGround44 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(512, 0, 320, 128));
			BackGround44.setAnchorPoint(0, 0);

			BackGround55 = CCSprite.sprite(GroundEnemieSpriteMgr,
					CGRect.make(512, 384, 320, 128));
			BackGround55.setAnchorPoint(0, 0);

			GroundEnemieSpriteMgr.addChild(BackGround11, 0);
			GroundEnemieSpriteMgr.addChild(BackGround22, 0);
			GroundEnemieSpriteMgr.addChild(BackGround33, 0);
			GroundEnemieSpriteMgr.addChild(BackGround44, 0);
			GroundEnemieSpriteMgr.addChild(BackGround55, 0);

		}

		// Set once here; other classes read it through GetScrollSpeedFactor.
		ScrollSpeedFactor = 1;

	}

	/**
	 * Player, shield and both wingmen go on the top sheet at 1000 and 1001, above the HUD bar;
	 * mShield and the wingmen are added without a null check, so Player has to provide them, while
	 * the shadow is optional and goes on the semi-transparent sheet.
	 */
	private void AddPlayerSprite() {
		TopSpriteMgr.addChild(mPlayer, 1000);
		TopSpriteMgr.addChild(mPlayer.mShield, 1001);
		TopSpriteMgr.addChild(mPlayer.mLeftWingMan, 1001);
		TopSpriteMgr.addChild(mPlayer.mRightWingMan, 1001);
		if (mPlayer.mShadow != null)
			TransparantSpriteMgr.addChild(mPlayer.mShadow, 1);
	}


	/**
	 * Adds 30 to the shared KillTime on each call; dt is not used.
	 */
	public void tickVictoryTime(float dt) {
		GameManager.sharedDirector().KillTime += 30;
	}

	/**
	 * Empty callback, scheduled every 15 seconds once the countdown ends and unscheduled in
	 * onExit.
	 */
	public void TenSecondsTimer(float dt) {
	}
	/**
	 * Called every 0.3 s after onEnter. With CountDownTimer starting at 1, the first call brings
	 * it to 0, stops this schedule and sets CountDownTick to 3, which ends the draw-only frames in
	 * visit.
	 */
	public void tickCountDownTime(float dt) {
		CountDownTimer--;
		if (CountDownTimer == 0) {
			unschedule("tickCountDownTime");
			CountDownTick = 3;
			schedule("TenSecondsTimer", 15);
		}

	}

	@Override
	public void onEnter() {
		((activity) CCDirector.sharedDirector().getActivity()).HideAd();
		super.onEnter();
		mSmokeParticle1 = GameManager.sharedDirector().mSmokeParticle1;
		mSmokeParticle2 = GameManager.sharedDirector().mSmokeParticle2;
		mSmokeParticle3 = GameManager.sharedDirector().mSmokeParticle3;
		mSmokeParticle4 = GameManager.sharedDirector().mSmokeParticle4;
		
		// The particle holders are fetched from GameManager rather than created here, so each new
		// scene attaches the same objects; they stay hidden until other code shows them.
		addChild(mSmokeParticle1,99);
		addChild(mSmokeParticle2,99);
		addChild(mSmokeParticle3,99);
		addChild(mSmokeParticle4,99);
		
		
		mSmokeParticle1.setVisible(false);
		mSmokeParticle2.setVisible(false);
		mSmokeParticle3.setVisible(false);
		mSmokeParticle4.setVisible(false);
		// Starts the 0.3-second countdown; see tickCountDownTime.
		schedule("tickCountDownTime", .3f);
	}

	@Override
	public void onExit() {
		// Empties the shared object lists before leaving, so the next GameScene starts without
		// this level's enemies, bullits or bonuses; then calls ToggleAd(true) on the activity and
		// stops the 15-second schedule.
		GameManager.sharedDirector().ClearAllLists();

		((activity) CCDirector.sharedDirector().getActivity()).ToggleAd(true);
		unschedule("TenSecondsTimer");
		super.onExit();
	}

	/**
	 * Per-frame driver: each call either only draws, or runs game logic and then draws. Game logic
	 * covers the level-finished exit, game-over steps, updates of every object kind, collisions,
	 * instant bonuses and enemy spawning, followed by enemies, background and health bar.
	 */
	@Override
	public void visit(GL10 gl) {
		// Trace: frame 1 moves 0 to 1 and runs logic; frame 2 moves 1 to 2 and returns after
		// drawing; it stays at 2 and keeps returning until tickCountDownTime sets 3, after which
		// neither test matches again.
		if (CountDownTick < 2)
			CountDownTick++;
		if (CountDownTick == 2) {
			super.visit(gl);
			return;
		}
		// Once the pause countdown has finished, frames only draw, so the overlay buttons stay on
		// screen while game state is frozen.
		if ((SoundManager.sharedDirector().UserPaused) && (PausedTimer == 0)) {
			super.visit(gl);
			return;
		}

		// onPause sets PausedTimer to 2: this frame makes it 1, the next makes it 0 and pauses the
		// director, and both of these frames still run game logic below.
		if (SoundManager.sharedDirector().UserPaused) {
			if (PausedTimer > 0)
				PausedTimer--;

			if (PausedTimer == 0) {
				CCDirector.sharedDirector().pause();
			}
		}
		// A finished level leaves the scene on the first frame the flag is seen, except level 6,
		// which first plays a completion animation and waits for a tap.
		if (GameManager.sharedDirector().IsLevelFinished) {
			if (GameManager.sharedDirector().Level == 6) {
				// GameFinishedTicks 0 means the animation has not started: it becomes 260 and the
				// completion image slides from below the screen to the centre over 5 seconds.
				// Later frames count it down and stop at 1.
				if (GameManager.sharedDirector().GameFinishedTicks == 0) {
					if (GameManager.sharedDirector().BackGroundMusicSound)
						SoundManager.sharedDirector().PlayBackGroundMusicNormal();

					GameManager.sharedDirector().GameFinishedTicks = 260;
					CCSprite GameFinish = CCSprite
							.sprite("gamecompleted.png");
					GameFinish.setPosition(DrawWidth / 2, -200);
					addChild(GameFinish, 3000);
					CCIntervalAction action = CCMoveTo
							.action(5.0f, CGPoint.ccp(DrawWidth / 2, DrawHeight / 2));
					GameFinish.runAction(action);
				} else if (GameManager.sharedDirector().GameFinishedTicks > 1)
					GameManager.sharedDirector().GameFinishedTicks--;

				// The check follows the decrement, so the touch prompt is added once, on the frame
				// the counter goes from 3 to 2; at 1 ccTouchesEnded may set GameFinishedClicked.
				if (GameManager.sharedDirector().GameFinishedTicks == 2) {
					CCSprite TouchScreenSprite = CCSprite.sprite(
							EnemieSpriteMgr, CGRect.make(0, 341, 233, 38));
					TouchScreenSprite
							.setPosition(DrawWidth / 2, DrawHeight / 2 - 205);
					EnemieSpriteMgr.addChild(TouchScreenSprite, 3000);
				}
				// Records both the level and the game as finished, stops the looping sounds and
				// switches to the level-finished scene; touches are turned off so this layer takes
				// no further input.
				if (GameManager.sharedDirector().GameFinishedClicked) {
					GameManager.sharedDirector().UserAchievement
							.FinishedLevel();
					GameManager.sharedDirector().UserAchievement
							.FinishedGame(GameManager.sharedDirector().Difficulty);

					SoundManager.sharedDirector().StopEngines();
					SoundManager.sharedDirector().StopHelicopter();
					SoundManager.sharedDirector().StopMiniGun();
					SoundManager.sharedDirector().StopElectricWave();
					CCScene scene = LevelFinishedScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);
					setIsTouchEnabled(false);
				}

			} else {
				// Other levels record the level, stop the looping sounds and switch scenes at
				// once.
				if (GameManager.sharedDirector().BackGroundMusicSound)
					SoundManager.sharedDirector().PlayBackGroundMusicNormal();

				GameManager.sharedDirector().UserAchievement.FinishedLevel();

				SoundManager.sharedDirector().StopEngines();
				SoundManager.sharedDirector().StopHelicopter();
				SoundManager.sharedDirector().StopMiniGun();
				SoundManager.sharedDirector().StopElectricWave();
				CCScene scene = LevelFinishedScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				setIsTouchEnabled(false);

			}

		} else {
			// GameOverTicks is set elsewhere and counts down one per logic frame; fixed values
			// below trigger game-over steps: 100 shows the game-over image and a button and plays
			// the sound, 80 saves achievements, 33 adds the touch prompt. Taps only leave the
			// scene once it is below 50.
			if (GameManager.sharedDirector().GameOverTicks > 0)
				GameManager.sharedDirector().GameOverTicks--;

			// At TickTillEndBoss 140 the music switches to the boss theme, and at 53 level 3 shows
			// the dog-fight text; both only while GameOverTicks is 0.
			if ((GameManager.sharedDirector().TickTillEndBoss == 140)
					&& (GameManager.sharedDirector().GameOverTicks == 0)) {
				if (GameManager.sharedDirector().BackGroundMusicSound)
					SoundManager.sharedDirector().PlayBackGroundMusicEndBoss();
			}

			if ((GameManager.sharedDirector().TickTillEndBoss == 53)
					&& (GameManager.sharedDirector().GameOverTicks == 0)) {
				if ((GameManager.sharedDirector().Level != 1)
						&& (GameManager.sharedDirector().Level != 2)) {
					if (GameManager.sharedDirector().Level == 3) {
						TempText NewTmp = new TempText(
								GameManager.sharedDirector().GameScenePtr
										.GetTopSpriteMgr(), DrawWidth / 2,
								DrawHeight / 2, ETempTextType.EDogFight, 0,
								EBonusType.EBonusNone, EAchievementColor.ENone);
						GameManager.sharedDirector().AddText(NewTmp);
					}
				}
			}
			if (GameManager.sharedDirector().GameOverTicks == 100) {
				CCSprite GameOver = CCSprite
						.sprite(EnemieSpriteMgr, CGRect
								.make(149, 280 , 104, 60));
				GameOver.setPosition(DrawWidth / 2, DrawHeight / 2 + 10);
				EnemieSpriteMgr.addChild(GameOver, 3000);
				CCSprite MoreGamesButton = CCSprite.sprite(
						EnemieSpriteMgr, CGRect.make(649, 836, 184, 49));
				MoreGamesButton.setPosition(DrawWidth / 2, DrawHeight / 2 - 100);
				MoreGamesButton.setScale(0.8f);
				EnemieSpriteMgr.addChild(MoreGamesButton, 2100);
				SoundManager.sharedDirector().PlayGameOver();
			}

			if (GameManager.sharedDirector().GameOverTicks == 80) {
				GameManager.sharedDirector().UserAchievement
						.SaveOnlyUserAchievements();
			}

			if (GameManager.sharedDirector().GameOverTicks == 33) {
				CCSprite TouchScreenSprite = CCSprite.sprite(
						EnemieSpriteMgr, CGRect.make(0, 341, 233, 38));
				TouchScreenSprite
						.setPosition(DrawWidth / 2, DrawHeight / 2 - 205);
				EnemieSpriteMgr.addChild(TouchScreenSprite, 1);
			}
			// Bosses are only updated while the game runs. ReflectBullits comes before
			// UpdateBullits, so any enemy bullit with ToBeReflected set is in the player list
			// before bullits move this frame.
			UpdateScore();
			if (!GameManager.sharedDirector().GameOver) {
				UpdateBoss();
			}
			UpdateBonus();
			UpdateBomb();

			ReflectBullits();
			UpdateBullits();
			UpdateMisc();
			UpdateText();
			UpdateExplosions();

			mPlayer.PlayerVisit();

			// With CollisionCnt cycling 1, 2, 0, the collision checks and HandlePlaneStrings run
			// on every second logic frame.
			CollisionCnt++;
			if (CollisionCnt == 2) {
				DoCollision();
				GameManager.sharedDirector().HandlePlaneStrings();
				CollisionCnt = 0;
			}
			// With InstantBonus on, a stored bonus activates by itself after 30 logic frames; the
			// delay only counts on frames where a bonus is stored.
			if (GameManager.sharedDirector().InstantBonus) {
				if (GameManager.sharedDirector().GetAvailableBonus() != EBonusType.EBonusNone) {
					InstantBonusDelay++;
					if (InstantBonusDelay == 30) {
						GameManager.sharedDirector().SetCurrentBonus(GameManager.sharedDirector().GetAvailableBonus());
						GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusNone);
						InstantBonusDelay = 0;
					}
				}
			}
			// New enemies are only spawned while the game runs, keyed by the scrolled distance.
			if (!GameManager.sharedDirector().GameOver) {
				GameManager.sharedDirector().CreateEnemies((int) BkGroundPos);
			}
		}

		// These run on every non-paused frame, finished level or not.
		UpdateEnemies();

		UpdateBackGroundPos();
		UpdateHealth();
		Ticks++;
		super.visit(gl);

	}

	/**
	 * Scrolls the tile stack down one point per frame. When the offset reaches -128, the bottom
	 * tile has fully left the screen, so the offset jumps back to 0 and each of the lower four
	 * tiles takes the texture of the one above it, keeping the picture continuous.
	 */
	private void UpdateBackGroundPos() {
		BackGroundScrollPos11 -= 1;
		// Exact float comparison works because the offset moves in whole steps of 1 from 0.
		if (BackGroundScrollPos11 == -128) {
			BackGroundScrollPos11 = 0;
			if (BackGround11 != null) {
				BackGround11.setTextureRect(BackGround22.getTextureRect());
				BackGround22.setTextureRect(BackGround33.getTextureRect());
				BackGround33.setTextureRect(BackGround44.getTextureRect());
				BackGround44.setTextureRect(BackGround55.getTextureRect());
				BackGround55.setTextureRect(BackGround11.getTextureRect());
				
			}
		}

		// BkGroundPos and the tile offset advance separately: the tiles always move one point per
		// frame, while BkGroundPos moves by ScrollSpeed.
		BkGroundPos += ScrollSpeed;
		// tiles are 128 pixels high and stacked on top of each other
		BackGround11.setPosition(0, BackGroundScrollPos11);
		BackGround22
				.setPosition(0, BackGroundScrollPos11 + 128);
		BackGround33.setPosition(
				0,
				BackGroundScrollPos11 + 128 + 128);
		BackGround44
				.setPosition(
						0,
						BackGroundScrollPos11 + 128 + 128 + 128);

		BackGround55
				.setPosition(
						0,
						BackGroundScrollPos11 + 128 + 128 + 128 + 128);

		// Level texts fire on exact BkGroundPos values, reached only because it starts at 480 and
		// ScrollSpeed is 1; for example 3750 is reached after 3270 frames. A speed whose steps do
		// not land on these values would skip them.
		if ((GameManager.sharedDirector().Level == 1)
				|| (GameManager.sharedDirector().Level == 7)) {
			if (BkGroundPos == 3750) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 + 20, ETempTextType.ETankSpotted, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}

			if (BkGroundPos == 3850) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingDn, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if (BkGroundPos == 6150) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingUp, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		} else if (GameManager.sharedDirector().Level == 6) {
			// no texts in this level
		} else if (GameManager.sharedDirector().Level == 3) {
			if (BkGroundPos == 3850) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingDn, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if (BkGroundPos == 6050) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingUp, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		} else if (GameManager.sharedDirector().Level == 4) {
			if (BkGroundPos == 3850) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingDn, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if (BkGroundPos == 5850) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingUp, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		} else if (GameManager.sharedDirector().Level == 5) {
			// Level 5 shows the tank warning, the down text and the up text at two points each.
			if ((BkGroundPos == 1920) || (BkGroundPos == 4400)) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 + 20, ETempTextType.ETankSpotted, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}

			if ((BkGroundPos == 2000) || (BkGroundPos == 4500)) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingDn, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if ((BkGroundPos == 3200) || (BkGroundPos == 5800)) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingUp, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		} else if (GameManager.sharedDirector().Level == 2) {
			if (BkGroundPos == 4050) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingDn, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}

			if (BkGroundPos == 5850) {
				TempText NewTmp = new TempText(
						GameManager.sharedDirector().GameScenePtr
								.GetTopSpriteMgr(), DrawWidth / 2,
						DrawHeight / 2 - 10, ETempTextType.EGoingUp, 0,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}
	}

	/**
	 * Sets the looping sounds from what is on screen: the helicopter sound plays while any added
	 * helicopter enemy is below y 490 or any added helicopter boss exists; the electric sound
	 * plays while any added electric ground enemy with health left is between y 10 and 470. Play
	 * or Stop is called on every logic frame.
	 */
	public void UpdateMisc() {
		// play helicopter and electric wave sounds
		Enemy enemy;
		boolean helicopterpresent = false;
		Iterator<Enemy> enemyIterator = GameManager.sharedDirector().mEnemyList
				.iterator();
		while (enemyIterator.hasNext()) {
			enemy = enemyIterator.next();
			if (enemy.addedToLayer) {
				if ((enemy.isHelicopter()) && (enemy.getPosition().y < 490))
					helicopterpresent = true;
			}
		}

		// Bosses are only scanned when no enemy helicopter was found.
		int size = GameManager.sharedDirector().mBossList.size();
		if (!helicopterpresent) {
			if (size > 0) {
				Boss boss;
				Iterator<Boss> bossiter = GameManager.sharedDirector().mBossList
						.iterator();
				while (bossiter.hasNext()) {
					boss = bossiter.next();
					if (boss.addedToLayer) {
						if (boss.isHelicopter())
							helicopterpresent = true;
					}

				}
			}
		}
		boolean bElectric = false;
		GroundEnemy enemyGround;
		Iterator<GroundEnemy> enemyIteratorGround = GameManager.sharedDirector().mGroundEnemyList
				.iterator();
		while (enemyIteratorGround.hasNext()) {
			enemyGround = enemyIteratorGround.next();
			if (enemyGround.addedToLayer) {
				if (enemyGround.isElectric()) {
					if ((enemyGround.mHealth > 0)
							&& (enemyGround.getPosition().y < 470)
							&& (enemyGround.getPosition().y > 10))
						bElectric = true;
				}
			}
		}

		if (bElectric) {
			SoundManager.sharedDirector().PlayElectricWave();
		} else {
			SoundManager.sharedDirector().StopElectricWave();
		}

		if (helicopterpresent) {
			SoundManager.sharedDirector().PlayHelicopter();
		} else {
			SoundManager.sharedDirector().StopHelicopter();
		}
	}

	/**
	 * Uses the iterator's remove so the enemy list can change while it is walked. Each flagged
	 * bullit keeps its sprite and only moves between lists, so from then on it is tested against
	 * enemies and removed by the player-bullit rules.
	 */
	public void ReflectBullits() {
		// move reflected enemy bullits to the player bullit list
		Bullit enemybullit;
		Iterator<Bullit> enemyBullitIterator = GameManager.sharedDirector().mEnemyBullitList
				.iterator();
		while (enemyBullitIterator.hasNext()) {
			enemybullit = enemyBullitIterator.next();
			if (enemybullit.ToBeReflected) {
				enemyBullitIterator.remove();
				GameManager.sharedDirector().mBullitList.add(enemybullit);
			}
		}

	}

	/**
	 * Runs three checks against the shared lists: player bullits against targets, enemy bullits
	 * and planes against the player, and bonuses against the player. It only applies damage and
	 * hit calls; removal happens later in the RemoveOffScreen methods, which act on ToBeDeleted
	 * and position.
	 */
	private void DoCollision() {
		Bullit bullit;
		Enemy enemy;
		GroundEnemy groundenemy;
		boolean bullithandled;
		CGRect rect;
		Bonus bonus;
		// check player bullits against enemies, ground enemies and enemy bullits
		Iterator<Bullit> bullitIterator = GameManager.sharedDirector().mBullitList
				.iterator();
		while (bullitIterator.hasNext()) {
			bullit = bullitIterator.next();
			if (bullit.addedToLayer) {
				// Each player bullit hits at most one target: bullithandled stops all three loops
				// after the first hit, tested in the order planes, ground enemies, enemy bullits.
				bullithandled = false;
				int enemycnt = GameManager.sharedDirector().mEnemyList.size();
				int groundenemycnt = GameManager.sharedDirector().mGroundEnemyList
						.size();
				int enemybullitcnt = GameManager.sharedDirector().mEnemyBullitList
						.size();
				// Boxes are centred on the sprite position with half the content size each way; an
				// enemy 40 wide at x 100 is hit by bullits with x from 80 to 120. Dummies, dead
				// enemies and those at or above the screen top are skipped.
				for (int j = 0; ((j < enemycnt) && (!bullithandled)); j++) {
					enemy = GameManager.sharedDirector().mEnemyList
							.get(j);
					boolean dummy = enemy.IsDummy();
					if ((enemy.addedToLayer) && (!enemy.ToBeDeleted)) {
						if ((!dummy) && (enemy.mHealth > 0)
								&& (enemy.getPosition().y < DrawHeight)) {
							if ((bullit.getPosition().y >= (enemy.getPosition().y - enemy
									.getContentSize().height / 2))
									&& (bullit.getPosition().y <= (enemy
											.getPosition().y + enemy
											.getContentSize().height / 2))) {
								if ((bullit.getPosition().x >= (enemy
										.getPosition().x - enemy
										.getContentSize().width / 2))
										&& (bullit.getPosition().x <= (enemy
												.getPosition().x + enemy
												.getContentSize().width / 2))) {
									enemy.DoDamage(bullit.mDamage);
									bullit.DoHitEnemy();
									bullithandled = true;
								}
							}
						}// end of dummy check
					}// end of addedtolayer
				}
				for (int k = 0; ((k < groundenemycnt) && (!bullithandled)); k++) {
					groundenemy = GameManager.sharedDirector().mGroundEnemyList
							.get(k);
					if (groundenemy.addedToLayer) {
						if (!groundenemy.ToBeDeleted) {
							if (groundenemy.getPosition().y < DrawHeight) {
								if ((bullit.getPosition().y >= (groundenemy
										.getPosition().y - groundenemy
										.getContentSize().height / 2))
										&& (bullit.getPosition().y <= (groundenemy
												.getPosition().y + groundenemy
												.getContentSize().height / 2))) {
									if ((bullit.getPosition().x >= (groundenemy
											.getPosition().x - groundenemy
											.getContentSize().width / 2))
											&& (bullit.getPosition().x <= (groundenemy
													.getPosition().x + groundenemy
													.getContentSize().width / 2))) {
										groundenemy.DoDamage(bullit.mDamage);
										bullit.DoHitEnemy();
										bullithandled = true;
									}
								}
							}
						}
					}// end of addedtolayer
				}
				// Only enemy bullits marked CanBeDestroyed can be shot, with the box widened by 5
				// vertically and 3 horizontally on each side; a bullit 10 high then spans 20
				// points of y.
				for (int l = 0; ((l < enemybullitcnt) && (!bullithandled)); l++) {
					Bullit enemybullit = GameManager.sharedDirector().mEnemyBullitList
							.get(l);
					if ((enemybullit.addedToLayer)
							&& (!enemybullit.ToBeDeleted)
							&& (enemybullit.CanBeDestroyed)) {
						if (enemybullit.getPosition().y < DrawHeight) {
							if ((bullit.getPosition().y >= (enemybullit
									.getPosition().y
									- enemybullit.getContentSize().height / 2 - 5))
									&& (bullit.getPosition().y <= (enemybullit
											.getPosition().y
											+ enemybullit.getContentSize().height / 2 + 5))) {
								if ((bullit.getPosition().x >= (enemybullit
										.getPosition().x
										- enemybullit.getContentSize().width
										/ 2 - 3))
										&& (bullit.getPosition().x <= (enemybullit
												.getPosition().x
												+ enemybullit.getContentSize().width
												/ 2 + 3))) {
									enemybullit.DoDamage(bullit.mDamage);
									bullit.DoHitEnemy();
									bullithandled = true;
								}
							}
						}
					}
				}
			}
		}

		// enemybullit vs playerbullit done
		boolean IsSpawn = GameManager.sharedDirector().PlayerPtr.IsSpawning();
		// The player's hit rectangle is origin-based, unlike the centred enemy boxes, so the tests
		// below compare against origin to origin plus size.
		rect = GameManager.sharedDirector().PlayerPtr.GetHitArea();
		int hitheight = (int) rect.size.height;
		int hitwidth = (int) rect.size.width;
		CGPoint PlayerPos = GameManager.sharedDirector().PlayerPtr.getPosition();

		// A spawning player cannot be hit by enemy bullits, and shield reflection is skipped too.
		if (!IsSpawn) {
			// flak against player
			Iterator<Bullit> enemyBullitIterator = GameManager.sharedDirector().mEnemyBullitList
					.iterator();
			while (enemyBullitIterator.hasNext()) {
				Bullit enemybullit = enemyBullitIterator.next();
				if (enemybullit.addedToLayer) {
					if (rect.origin.y < DrawHeight) {
						// While the shield is visible, bullits in a band from 16 to 34 above the
						// player position and within 32 to either side are reflected and skip the
						// hit test; bullits outside the band can still reach the hit area.
						if (GameManager.sharedDirector().PlayerPtr.mShield
								.getVisible()) {
							if (enemybullit.getPosition().y >= (PlayerPos.y + 16)) {
								if (enemybullit.getPosition().y <= (PlayerPos.y + 34)) {
									if (enemybullit.getPosition().x >= (PlayerPos.x - 32)) {
										if (enemybullit.getPosition().x <= (PlayerPos.x + 32)) {
											enemybullit.ReflectOnShield();
											continue;
										}
									}
								}
							}

						}

						if (enemybullit.getPosition().y >= (rect.origin.y)) {
							if (enemybullit.getPosition().y <= (rect.origin.y + hitheight)) {
								if (enemybullit.getPosition().x >= (rect.origin.x)) {
									if (enemybullit.getPosition().x <= (rect.origin.x + hitwidth)) {
										GameManager.sharedDirector().PlayerPtr
												.DoDamage(enemybullit.mDamage);
										enemybullit.DoHitEnemy();
									}
								}
							}
						}

					}
				}
			}
		}
		// enemy planes against player
		Iterator<Enemy> enemyIterator = GameManager.sharedDirector().mEnemyList.iterator();
		// Ramming: an overlapping live enemy damages the player by a sixth of its original health
		// unless the player is spawning, and a rammable enemy loses a quarter of its own; with
		// original health 120 that is 20 and 30. This repeats on every collision pass while they
		// overlap, and a ram that brings the enemy to 0 or below counts a kamikaze kill.
		while (enemyIterator.hasNext()) {
			enemy = enemyIterator.next();
			if (enemy.addedToLayer) {

				if ((!enemy.ToBeDeleted) && (enemy.mHealth > 0)) {
					if (rect.origin.y < DrawHeight) {
						if (enemy.getPosition().y < DrawHeight) {
							if ((enemy.getPosition().y
									+ enemy.getContentSize().height / 2) >= (rect.origin.y)) {
								if ((enemy.getPosition().y
										- enemy.getContentSize().height / 2) <= (rect.origin.y + hitheight)) {
									if ((enemy.getPosition().x
											+ enemy.getContentSize().width / 2) >= (rect.origin.x)) {
										if ((enemy.getPosition().x
												- enemy.getContentSize().width / 2) <= (rect.origin.x + hitwidth)) {
											if (!IsSpawn) {
												GameManager.sharedDirector().PlayerPtr
														.DoDamage(enemy.mOriginalHealth / 6);
											}
											if (enemy.CanBeRammed()) {
												enemy.DoDamage(enemy.mOriginalHealth / 4);
												if (enemy.mHealth <= 0) {
													GameManager
															.sharedDirector().UserAchievement
															.IncreaseKamikazeKills();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Bonuses use a fixed 60 by 60 box around their position, tested against the player's hit
		// rectangle.
		int bonuscnt = GameManager.sharedDirector().mBonusList.size();
		for (int i = 0; i < bonuscnt; i++) {
			bonus = GameManager.sharedDirector().mBonusList.get(i);
			if (bonus.addedToLayer) {
				if ((bonus.getPosition().y + 30) >= (rect.origin.y)) {
					if ((bonus.getPosition().y - 30) <= (rect.origin.y + hitheight)) {
						if ((bonus.getPosition().x + 30) >= (rect.origin.x)) {
							if ((bonus.getPosition().x - 30) <= (rect.origin.x + hitwidth)) {
								GameManager.sharedDirector().PlayerPtr.PickUpBonus(bonus);
								bonus.DoHitPlayer();
							}
						}
					}
				}
			}// end addedtolayer
		}
	}

	/**
	 * Example: health 50 of 100 gives fraction 0.5, 18 pixels kept and 36 - 18 = 18 lost, so the
	 * one-texel black sprite is scaled to 18 and covers 18 pixels leftwards from x 56. Full health
	 * gives scale 0.
	 */
	public void UpdateHealth() {
		// the black bar covers the part of the 36 pixel health bar that is lost
		float fraction = (float) GameManager.sharedDirector().PlayerPtr.mHealth
				/ GameManager.sharedDirector().PlayerPtr.mOriginalHealth;

		int pixels = (int) (fraction * 36.0);
		pixels = 36 - pixels;

		HealthBlack.setScaleX(pixels);

	}

	/**
	 * Resumes sounds only; the touch handlers that call this resume the director themselves.
	 */
	public void onResume() {
		// resume sounds
		SoundManager.sharedDirector().ResumeAllSounds();
	}

	/**
	 * Ignored while already paused. Shows Resume and Exit on the top sheet at z 9000 by tag; near
	 * game over (GameOverTicks below 102) they sit at y 180 and 140, otherwise at 280 and 200, and
	 * ccTouchesEnded uses matching y bands. visit pauses the director two frames later.
	 */
	public void onPause() {
		// Pause sounds
		if (!SoundManager.sharedDirector().UserPaused) {
			SoundManager.sharedDirector().UserPaused = true;
			if ((GameManager.sharedDirector().GameOver)
					&& (GameManager.sharedDirector().GameOverTicks < 102)) {
				CCSprite ResumeButton = CCSprite.sprite(TopSpriteMgr, CGRect
						.make(481, 373, 91, 19));

				CCSprite ExitButton = CCSprite.sprite(TopSpriteMgr, CGRect
						.make(457, 395, 153, 19));

				ResumeButton.setPosition(DrawWidth / 2, DrawHeight / 2 - 60);
				ExitButton.setPosition(DrawWidth / 2, DrawHeight / 2 - 100);
				TopSpriteMgr.addChild(ResumeButton, 9000, ResumeTag);
				TopSpriteMgr.addChild(ExitButton, 9000, ExitTag);

			} else {

				CCSprite ResumeButton = CCSprite.sprite(TopSpriteMgr, CGRect
						.make(481, 373, 91, 19));

				CCSprite ExitButton = CCSprite.sprite(TopSpriteMgr, CGRect
						.make(457, 395, 153, 19));

				ResumeButton.setPosition(DrawWidth / 2, DrawHeight / 2 + 40);
				ExitButton.setPosition(DrawWidth / 2, DrawHeight / 2 - 40);
				TopSpriteMgr.addChild(ResumeButton, 9000, ResumeTag);
				TopSpriteMgr.addChild(ExitButton, 9000, ExitTag);
			}
			SoundManager.sharedDirector().PauseAllSounds();
			PausedTimer = 2;
		}
	}

	/**
	 * Touches at x 260 or more and y 420 or more, the top-right of the HUD, pause. Otherwise,
	 * unless the player is spawning and not yet allowed to move, two touch-downs within 30 frames
	 * activate the stored bonus when InstantBonus is off. Always returns true, marking the event
	 * as handled.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		// convertToGL flips the Android y axis, so points match the bottom-left origin used for
		// layout.
		point = CCDirector.sharedDirector().convertToGL(point);

		boolean isSpawn = mPlayer.IsSpawning();
		boolean mayMove = mPlayer.ReadyToMove();

		// Detection of either pause or available bonus.

		if ((point.x >= 260) && (point.y >= 420)) {
			onPause();

		} else if ((isSpawn) && (!mayMove)) {
			;// do nothing;
		} else {
			// if bonus available, use it on a double tap
			if (GameManager.sharedDirector().GetAvailableBonus() != EBonusType.EBonusNone) {
				if (!GameManager.sharedDirector().InstantBonus)
				{
					// Example: a touch at Ticks 500 after one at 480 gives 480 > 470, so the bonus
					// fires; LastTouchTick then becomes 500.
					if (LastTouchTick > Ticks-30) 
					{
						GameManager.sharedDirector().SetCurrentBonus(GameManager.sharedDirector().GetAvailableBonus());
						GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusNone);
				
					}
					LastTouchTick = Ticks;
				}
			}
		}

		return true;
	}

	/**
	 * Drag steering aims the plane 50 points above the finger: a drag at y 200 sets a target y of
	 * 250. Nothing moves while spawning without permission, after the boss is killed, or under
	 * motion control.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint touchLocation = CGPoint
				.ccp( event.getX(), event.getY() ); 
		touchLocation = CCDirector.sharedDirector().convertToGL( touchLocation );
		

		boolean isSpawn = mPlayer.IsSpawning();
		boolean mayMove = mPlayer.ReadyToMove();

		if ((isSpawn) && (!mayMove)) {
			;// do nothing;
		} else if ((mPlayer.mBossKilled)||(GameManager.sharedDirector().MotionControl))
			;
		else {
			mPlayer.SetTargetPosition(touchLocation.x, touchLocation.y + 50);
		}
		return true;

	}

	/**
	 * While paused, the y of the lift chooses Resume or Exit for the overlay layout in use.
	 * Otherwise the lift handles the countdown store link, leaving after game over, tap steering
	 * and the level 6 completion tap.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		
		// get the touch point
		CGPoint point = CGPoint.ccp( event.getX(), event.getY() );

		// convert to screen
		point = CCDirector.sharedDirector().convertToGL( point );

		if (SoundManager.sharedDirector().UserPaused) {
			if ((GameManager.sharedDirector().GameOver)
					&& (GameManager.sharedDirector().GameOverTicks < 100)) {
				// Game-over layout: y 160-220 around Resume at 180, y 100-160 around Exit at 140.
				// Either choice removes both buttons by tag, clears the pause state and resumes
				// sounds and the director; Resume also sets the player target to (0, 0).
				if ((point.y > 160) && (point.y < 220)) {
						PausedTimer = -1;
						SoundManager.sharedDirector().UserPaused = false;
						TopSpriteMgr.getChild(ResumeTag).setVisible(false);
						TopSpriteMgr.getChild(ExitTag).setVisible(false);
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag),
								true);
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
						mPlayer.SetTargetPosition(0, 0);
						onResume();
						CCDirector.sharedDirector().resume();
					} else if ((point.y > 100) && (point.y < 160)
							) {
						PausedTimer = -1;
						SoundManager.sharedDirector().UserPaused = false;
						TopSpriteMgr.getChild(ResumeTag).setVisible(false);
						TopSpriteMgr.getChild(ExitTag).setVisible(false);
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag),
								true);
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
						onResume();
						CCDirector.sharedDirector().resume();
						// Exit saves achievements, restores the normal music if enabled, stops the
						// looping sounds and replaces the scene with the menu; the director is
						// resumed before replaceScene.
						GameManager.sharedDirector().UserAchievement
								.SaveOnlyUserAchievements();
						if (GameManager.sharedDirector().BackGroundMusicSound)
							SoundManager.sharedDirector()
									.PlayBackGroundMusicNormal();

						SoundManager.sharedDirector().StopEngines();
						SoundManager.sharedDirector().StopHelicopter();
						SoundManager.sharedDirector().StopMiniGun();
						SoundManager.sharedDirector().StopElectricWave();
						SoundManager.sharedDirector().PlayMenuClick();
						CCScene scene = MenuScene.scene();
						CCDirector.sharedDirector().replaceScene(scene);
						setIsTouchEnabled(false);


					}
			} else {
				// Normal layout: y 240-320 around Resume at 280, y 160-240 around Exit at 200,
				// with the same steps as above.
				if ((point.y > 240) && (point.y < 320)) {
						PausedTimer = -1;
						SoundManager.sharedDirector().UserPaused = false;
						TopSpriteMgr.getChild(ResumeTag).setVisible(false);
						TopSpriteMgr.getChild(ExitTag).setVisible(false);
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag),
								true);
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
						onResume();
						mPlayer.SetTargetPosition(0, 0);
						CCDirector.sharedDirector().resume();
					} else if ((point.y > 160) && (point.y < 240)) {
						SoundManager.sharedDirector().UserPaused = false;
						TopSpriteMgr.getChild(ResumeTag).setVisible(false);
						TopSpriteMgr.getChild(ExitTag).setVisible(false);
						PausedTimer = -1;
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag),
								true);
						TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
						onResume();
						CCDirector.sharedDirector().resume();
						GameManager.sharedDirector().UserAchievement
								.SaveOnlyUserAchievements();
						if (GameManager.sharedDirector().BackGroundMusicSound)
							SoundManager.sharedDirector()
									.PlayBackGroundMusicNormal();

						SoundManager.sharedDirector().StopEngines();
						SoundManager.sharedDirector().StopHelicopter();
						SoundManager.sharedDirector().StopMiniGun();
						SoundManager.sharedDirector().StopElectricWave();
						SoundManager.sharedDirector().PlayMenuClick();
						CCScene scene = MenuScene.scene();
						CCDirector.sharedDirector().replaceScene(scene);
						setIsTouchEnabled(false);

					}

			}


		} else {

			// During the countdown a tap in this area opens the full version in the market
			if ((CountDownTimer > 0)&&(point.x>50)&&
					(point.x<270)&&(point.y>90)&&
					(point.y<170))
			{
				// CountDownTimer drops to 0 about 0.3 s after onEnter, so this box (x 50-270, y
				// 90-170) only responds in that window; the rest of the handler still runs for the
				// same lift.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=nl.selriro.mortalskies"));
			
				CCDirector.sharedDirector().getActivity().startActivity(intent);
			}
			// Leaving after game over only works once GameOverTicks is below 50. A lift in the box
			// x 50-270, y 100-180 is passed to an activity handler with argument 0 and the scene
			// stays; any other lift submits scores, banks XP and leaves.
			if ((GameManager.sharedDirector().GameOver)
					&& (GameManager.sharedDirector().GameOverTicks < 50)) {
				
				// Playhaven
				if ((point.x>50)&&
				(point.x<270)&&(point.y>100)&&
				(point.y<180))
				{
					
					((activity) CCDirector.sharedDirector().getActivity()).ShowPlayHaven(0);
				} else
				{
					if (GameManager.sharedDirector().BackGroundMusicSound)
					SoundManager.sharedDirector()
							.PlayBackGroundMusicNormal();

				SoundManager.sharedDirector().StopEngines();
				SoundManager.sharedDirector().StopHelicopter();
				SoundManager.sharedDirector().StopMiniGun();
				SoundManager.sharedDirector().StopElectricWave();
				SoundManager.sharedDirector().PlayMenuClick();
				// Two submissions: the total score under board 0, and the points gained in this
				// level under the level number; Score 82000 with PreviousLevelScore 60000 submits
				// 22000. Either reporting a change forces a save.
				boolean highscoretotalchanged = GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score, 0);
				boolean highscorelevelchanged = GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score-GameManager.sharedDirector().PreviousLevelScore, GameManager.sharedDirector().Level);
				boolean bSaveUserDef = false;
				if ((highscoretotalchanged)||(highscorelevelchanged))
					bSaveUserDef = true;
				// see if xp available
				if (GameManager.sharedDirector().LevelXP > 0) {
					if (GameManager.sharedDirector().LevelXP > 3)
						GameManager.sharedDirector().LevelXP = 3;
					GameManager.sharedDirector().TotalXP += GameManager
							.sharedDirector().LevelXP;
					GameManager.sharedDirector().LevelXP = 0;
					bSaveUserDef = true;
				}

				if (bSaveUserDef) {

					GameManager.sharedDirector().SaveUserDefaults();
	
				}
				GameManager.sharedDirector().AfterPlayingReturningToMenu = true;
				
				// New achievements are shown first, with the menu as the following scene;
				// otherwise the menu opens directly.
				if (GameManager.sharedDirector().UserAchievement
						.HasNewAchievement()) {
					CCScene scene = AchievementsScene.scene(ENextSceneType.EMenuScene);
					CCDirector.sharedDirector().replaceScene(scene);
					setIsTouchEnabled(false);

				} else {
					CCScene scene = MenuScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);
					setIsTouchEnabled(false);
				}
				}

			} else {
				if (GameManager.sharedDirector().GameOver) 
				{
					;// do nothing;
				}
				else
				{		
					boolean isSpawn = mPlayer.IsSpawning();
					boolean mayMove = mPlayer.ReadyToMove();
					if ((isSpawn) && (!mayMove)) {
						;// do nothing;
					} else if ((mPlayer.mBossKilled)||(GameManager.sharedDirector().MotionControl))
						;
					else {
						// Tap steering sets the target at the lift point itself, without the
						// 50-point offset used while dragging.
						mPlayer.SetTargetPosition(point.x, point.y);
					}
				}
			}

			// Only when GameFinishedTicks has reached 1, after the prompt appeared; visit then
			// leaves the scene on its next frame.
			if ((GameManager.sharedDirector().Level == 6)
					&& (GameManager.sharedDirector().GameFinishedTicks == 1)) {
				GameManager.sharedDirector().GameFinishedClicked = true;
			}
		}

		return true;
	}

	/**
	 * Accessors through which other classes add their sprites to the matching sheet; after cleanup
	 * they return null.
	 */
	public CCSpriteSheet GetBullitSpriteMgr() {
		return BullitSpriteMgr;
	}

	public CCSpriteSheet GetEnemieSpriteMgr() {
		return EnemieSpriteMgr;
	}

	public CCSpriteSheet GetTransparantSpriteMgr() {
		return TransparantSpriteMgr;
	}

	public CCSpriteSheet GetTopSpriteMgr() {
		return TopSpriteMgr;
	}

	public CCSpriteSheet GetBossSpriteMgr() {
		return BossSpriteMgr;
	}

	public CCSpriteSheet GetGroundEnemieSpriteMgr() {
		return GroundEnemieSpriteMgr;
	}

	/**
	 * Refreshes HUD parts only when the shared value differs from the cached one. The
	 * available-bonus icon switches sub-rectangle by type, and EBonusExtraLife leaves the icon
	 * unchanged.
	 */
	private void UpdateScore() {
		// /////////////////////////////////////////////////////////////////
		// update avail bonus
		// /////////////////////////////////////////////////////////////////
		if (bonusonscreen != GameManager.sharedDirector().GetAvailableBonus()) {
			bonusonscreen = GameManager.sharedDirector().GetAvailableBonus();
			switch (bonusonscreen) {
			case EBonusNone:
				AvailableBonus.setTextureRect(CGRect.make(570, 0, 18, 16));
				break;
			case EBonusExtraLife:
				break;
			case EBonusInvulnarable:
				AvailableBonus.setTextureRect(CGRect.make(321, 0, 18, 16));
				break;
			case EBonusShield:
				AvailableBonus.setTextureRect(CGRect.make(342, 0, 18, 16));
				break;
			case EBonusMiniGun:
				AvailableBonus.setTextureRect(CGRect.make(461, 0, 18, 17));
				break;
			case EBonusWingman:
				AvailableBonus.setTextureRect(CGRect.make(440, 0, 20, 16));
				break;
			case EBonusRocket:
				AvailableBonus.setTextureRect(CGRect.make(421, 0, 18, 16));
				break;
			case EBonusBomb:
				AvailableBonus.setTextureRect(CGRect.make(381, 0, 18, 16));
				break;
			case EBonusCarpetBomb:
				AvailableBonus.setTextureRect(CGRect.make(479, 0, 18, 17));
				break;
			}
		}
		// /////////////////////////////////////////////////////////////////
		// update score change -> add extra life
		// /////////////////////////////////////////////////////////////////
		if (scoreonscreen != GameManager.sharedDirector().Score) {
			// an extra life for every 50000 points, up to 400000

			if (((GameManager.sharedDirector().ExtraPointLivesGiven == 0) && (GameManager
					.sharedDirector().Score >= 50000))
					|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 1) && (GameManager
							.sharedDirector().Score >= 100000))
					|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 2) && (GameManager
							.sharedDirector().Score >= 150000))
					|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 3) && (GameManager
							.sharedDirector().Score >= 200000))
					|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 4) && (GameManager
							.sharedDirector().Score >= 250000))
					|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 5) && (GameManager
							.sharedDirector().Score >= 300000))
					|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 6) && (GameManager
							.sharedDirector().Score >= 350000))
					|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 7) && (GameManager
							.sharedDirector().Score >= 400000))) {
				// ExtraPointLivesGiven counts score lives already granted; with n given, the next
				// needs 50000 times (n + 1). Only one life is granted per score change: a jump
				// from 40000 to 120000 moves the count from 0 to 1 now and from 1 to 2 only on the
				// next change, as the test runs only when the score differs. Each life appears as
				// an extra-life bonus at the screen centre.
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(DrawWidth / 2, DrawHeight / 2),
						EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();

				// XP is earned when the count has just become 1, 3, 5 or 7 with the score also at
				// 100000, 200000, 300000 or 400000, and only when Score is above ScoreTotal. A
				// jump from 40000 to 100000 makes the count 1 with Score at least 100000, so
				// LevelXP rises by 1 if Score exceeds ScoreTotal.
				if (GameManager.sharedDirector().Score > GameManager
						.sharedDirector().ScoreTotal) {
					if (((GameManager.sharedDirector().ExtraPointLivesGiven == 1) && (GameManager
							.sharedDirector().Score >= 100000))
							|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 3) && (GameManager
									.sharedDirector().Score >= 200000))
							|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 5) && (GameManager
									.sharedDirector().Score >= 300000))
							|| ((GameManager.sharedDirector().ExtraPointLivesGiven == 7) && (GameManager
									.sharedDirector().Score >= 400000))) {
						GameManager.sharedDirector().LevelXP++;

					}
				}
			}
			// %06d pads to six digits, so 1234 shows as 001234.
			String scoreText = String.format("%06d",
					(GameManager.sharedDirector().Score));
			ScoreLabel.setString(scoreText);
			scoreonscreen = GameManager.sharedDirector().Score;
		}
		// Negative lives are not shown; the label keeps its last value.
		if ((livesleftonscreen != GameManager.sharedDirector().Lives)
				&& (GameManager.sharedDirector().Lives >= 0)) {
			String livesText = String.format("%01d",
					(GameManager.sharedDirector().Lives));
			LivesleftLabel.setString(livesText);
			livesleftonscreen = GameManager.sharedDirector().Lives;

		}

		// /////////////////////////////////////////////////////////////////
		// update rockets left
		// /////////////////////////////////////////////////////////////////
		if ((rocketsleftonscreen != GameManager.sharedDirector().PlayerPtr.mRocketsLeft)) {
			// %02d keeps two digits, so 7 rockets show as 07.
			String rocketsText = String.format("%02d",
					(GameManager.sharedDirector().PlayerPtr.mRocketsLeft));
			RocketLabel.setString(rocketsText);
			rocketsleftonscreen = GameManager.sharedDirector().PlayerPtr.mRocketsLeft;

		}
	}

	/**
	 * While the game runs, enemies not yet on a layer are added once and every enemy is updated
	 * through visitEnemy; after game over, enemies that were never added stay off screen and are
	 * not updated. Removal follows in RemoveOffScreenEnemies either way.
	 */
	private void UpdateEnemies() {
		if (!GameManager.sharedDirector().GameOver)
		{
			Enemy enemy;
			GroundEnemy groundenemy;
			Iterator<Enemy> enemyIterator = GameManager.sharedDirector().mEnemyList
					.iterator();
	
			// add new enemies to their layers and update all of them
			while (enemyIterator.hasNext()) {
				enemy = enemyIterator.next();
				if (!enemy.addedToLayer) {
					// make dummies appear on a lower layer.
					boolean dummy = enemy.IsDummy();
					// Dummies go at z 50 with their mWieken sprites at 3; other enemies go at 100
					// with their mWieken sprites at 3333, above the enemy sprites.
					if (dummy) {
						EnemieSpriteMgr.addChild(enemy, 50);
						if (enemy.mWieken1 != null)
							EnemieSpriteMgr.addChild(enemy.mWieken1, 3);
						if (enemy.mWieken2 != null)
							EnemieSpriteMgr.addChild(enemy.mWieken2, 3);
					} else {
	
						EnemieSpriteMgr.addChild(enemy, 100);
						if (enemy.mWieken1 != null)
							EnemieSpriteMgr.addChild(enemy.mWieken1, 3333);
						if (enemy.mWieken2 != null)
							EnemieSpriteMgr.addChild(enemy.mWieken2, 3333);
					}
					if (enemy.mShadow != null) {
						TransparantSpriteMgr.addChild(enemy.mShadow, 1);
					}
					// addedToLayer marks the object as held by a sheet; removal code only calls
					// removeChild when it is set.
					enemy.addedToLayer = true;
				}
				enemy.visitEnemy();
	
			}
			Iterator<GroundEnemy> GroundenemyIterator = GameManager.sharedDirector().mGroundEnemyList
					.iterator();
			while (GroundenemyIterator.hasNext()) {
				groundenemy = GroundenemyIterator.next();
				// The ground enemy at 1 sits above the tiles at 0, with its destroyed and rotating
				// sprites above it at 3 and 4.
				if (!groundenemy.addedToLayer) {
					GroundEnemieSpriteMgr.addChild(groundenemy, 1);
					if (groundenemy.mShadow != null) {
						TransparantSpriteMgr.addChild(groundenemy.mShadow, 2);
					}
					if (groundenemy.mDestroyed != null) {
						GroundEnemieSpriteMgr.addChild(groundenemy.mDestroyed, 3);
					}
					if (groundenemy.mRotating != null) {
						GroundEnemieSpriteMgr.addChild(groundenemy.mRotating, 4);
					}
					
					groundenemy.addedToLayer = true;
				}
				groundenemy.visitEnemy();
	
	
			}
		}
		else
		{
			// game over: only update enemies already on screen
			Enemy enemy;
			GroundEnemy groundenemy;
			Iterator<Enemy> enemyIterator = GameManager.sharedDirector().mEnemyList
					.iterator();
			while (enemyIterator.hasNext()) {
				enemy = enemyIterator.next();
				if (enemy.addedToLayer) {
					enemy.visitEnemy();
				}
			}
			Iterator<GroundEnemy> GroundenemyIterator = GameManager.sharedDirector().mGroundEnemyList
					.iterator();
	
			while (GroundenemyIterator.hasNext()) {
				groundenemy = GroundenemyIterator.next();
				if (groundenemy.addedToLayer) {
					groundenemy.visitEnemy();
				} 
			}
		
		}
		RemoveOffScreenEnemies();
	}

	/**
	 * Same add-once-then-visit pattern as the other Update methods; bonuses share the bullit sheet
	 * at z 100.
	 */
	private void UpdateBonus() {
		Bonus bonus;
		Iterator<Bonus> bonusIterator = GameManager.sharedDirector().mBonusList
				.iterator();
		while (bonusIterator.hasNext()) {
			bonus = bonusIterator.next();
			if (!bonus.addedToLayer) {
				BullitSpriteMgr.addChild(bonus, 100);
				bonus.addedToLayer = true;
			}
			bonus.visitBonus();
		}
		RemoveOffScreenBonusses();
	}

	/**
	 * Beam-type enemy bullits go on the ground sheet at z 1, below all aircraft; other enemy
	 * bullits go on the bullit sheet. Removal picks the same sheet by isBeam.
	 */
	private void UpdateBullits() {
		Bullit bullit;
		Iterator<Bullit> bulletIterator = GameManager.sharedDirector().mBullitList
				.iterator();
		while (bulletIterator.hasNext()) {
			bullit = bulletIterator.next();
			if (!bullit.addedToLayer) {
				BullitSpriteMgr.addChild(bullit, 100);
				bullit.addedToLayer = true;
				if (bullit.mShadow != null)
					TransparantSpriteMgr.addChild(bullit.mShadow, 1);
			}
			bullit.visitBullit();
		}
		Bullit enemybullit;
		Iterator<Bullit> enemybulletIterator = GameManager.sharedDirector().mEnemyBullitList
				.iterator();

		while (enemybulletIterator.hasNext()) {
			enemybullit = enemybulletIterator.next();
			if (!enemybullit.addedToLayer) {
				if (enemybullit.isBeam())
					GroundEnemieSpriteMgr.addChild(enemybullit, 1);
				else
					BullitSpriteMgr.addChild(enemybullit, 1);

				if (enemybullit.mShadow != null)
					TransparantSpriteMgr.addChild(enemybullit.mShadow, 1);
				enemybullit.addedToLayer = true;
			}
			enemybullit.visitBullit();
		}
		RemoveOffScreenBullits();
	}

	/**
	 * A boss and its items are added together the first time it is seen: items above the boss at
	 * 3, their secondary sprites at 4, shadows at 1, all on the boss sheet. Items added to
	 * BossItemList after that first frame are not added here.
	 */
	private void UpdateBoss() {
		Boss boss;
		Iterator<Boss> bossIterator = GameManager.sharedDirector().mBossList
				.iterator();
		while (bossIterator.hasNext()) {
			boss = bossIterator.next();
			if (!boss.addedToLayer) {
				BossSpriteMgr.addChild(boss, 2);
				if (boss.mShadow != null)
					BossSpriteMgr.addChild(boss.mShadow, 1);
				boss.addedToLayer = true;
				Iterator<BossItem> bossItemIterator = boss.BossItemList
						.iterator();
				while (bossItemIterator.hasNext()) {
					BossItem bossItem = bossItemIterator.next();
					BossSpriteMgr.addChild(bossItem, 3);
					if (bossItem.mShadow != null)
						BossSpriteMgr.addChild(bossItem.mShadow, 1);
					if (bossItem.mSecondary != null)
						BossSpriteMgr.addChild(bossItem.mSecondary, 4);
				}
			}
			boss.visitBoss();

		}
		RemoveOffscreenBoss();
	}

	/**
	 * Removes each item's shadow, secondary sprite and the item itself before the boss, then drops
	 * the boss from the list; a boss stays until it sets ToBeDeleted.
	 */
	private void RemoveOffscreenBoss() {
		Boss boss;
		Iterator<Boss> bossIterator = GameManager.sharedDirector().mBossList
				.iterator();
		// remove bosses marked for deletion, with their items
		while (bossIterator.hasNext()) {
			boss = bossIterator.next();
			if ((boss.addedToLayer) && (boss.ToBeDeleted)) {

				Iterator<BossItem> bossItemIterator = boss.BossItemList
						.iterator();
				while (bossItemIterator.hasNext()) {
					BossItem bossItem = bossItemIterator.next();
					if (bossItem.mShadow != null)
						BossSpriteMgr.removeChild(bossItem.mShadow, true);
					if (bossItem.mSecondary != null) {
						BossSpriteMgr.removeChild(bossItem.mSecondary,
								true);
					}
					BossSpriteMgr.removeChild(bossItem, true);
				}
				if (boss.mShadow != null)
					BossSpriteMgr.removeChild(boss.mShadow, true);

				BossSpriteMgr.removeChild(boss, true);
				bossIterator.remove();
			}
		}
	}

	/**
	 * Mega bombs use the top sheet, bomb at 100 and shadow at 0; carpet bombs use the
	 * semi-transparent sheet with the same z values.
	 */
	private void UpdateBomb() {
		MegaBomb bomb;
		Iterator<MegaBomb> bombIterator = GameManager.sharedDirector().mBombList
				.iterator();
		while (bombIterator.hasNext()) {
			bomb = bombIterator.next();
			if (!bomb.addedToLayer) {
				TopSpriteMgr.addChild(bomb, 100);
				if (bomb.mShadow != null) {
					TopSpriteMgr.addChild(bomb.mShadow, 0);
				}
				bomb.addedToLayer = true;
			}
			bomb.visitBomb();
		}
		CarpetBomb mcarpetbomb;
		Iterator<CarpetBomb> carpetbombIterator = GameManager.sharedDirector().mCarpetBombList
				.iterator();
		while (carpetbombIterator.hasNext()) {
			mcarpetbomb = carpetbombIterator.next();
			if (!mcarpetbomb.addedToLayer) {
				TransparantSpriteMgr.addChild(mcarpetbomb, 100);
				if (mcarpetbomb.mShadow != null) {
					TransparantSpriteMgr.addChild(mcarpetbomb.mShadow, 0);
				}

				mcarpetbomb.addedToLayer = true;
			}
			mcarpetbomb.visitBomb();
		}
		RemoveOffScreenBomb();
	}

	/**
	 * Explosions go on the enemy sheet at z 100, alongside the normal enemies.
	 */
	private void UpdateExplosions() {

		Explosion explosion;
		Iterator<Explosion> explosionIterator = GameManager.sharedDirector().mExplosionList
				.iterator();

		while (explosionIterator.hasNext()) {
			explosion = explosionIterator.next();
			if (!explosion.addedToLayer) {

				EnemieSpriteMgr
						.addChild(explosion, 100);
				explosion.addedToLayer = true;
			}
			explosion.visitExplosion();
		}
		RemoveOffScreenExplosions();
	}

	/**
	 * Temporary texts go on the top sheet at 1003, above the HUD, with their optional cup sprite
	 * just below at 1002.
	 */
	private void UpdateText() {

		TempText temptext;
		Iterator<TempText> textIterator = GameManager.sharedDirector().mTextList
				.iterator();

		while (textIterator.hasNext()) {
			temptext = textIterator.next();
			if (!temptext.addedToLayer) {

				TopSpriteMgr.addChild(temptext,
						1003);
				if (temptext.Cup != null)
					TopSpriteMgr.addChild(temptext.Cup,1002);
				temptext.addedToLayer = true;
			}
			temptext.visitTempText();
		}
		RemoveOffScreenText();
	}

	/**
	 * Texts flagged ToBeDeleted leave the list even if never added; the sheet is reached through
	 * GameScenePtr, which points at this layer from construction until cleanup.
	 */
	private void RemoveOffScreenText() {
		Iterator<TempText> textIterator = GameManager.sharedDirector().mTextList
				.iterator();
		while (textIterator.hasNext()) {
			TempText temptext = textIterator.next();
			if (temptext.ToBeDeleted) {  
			if (temptext.addedToLayer) {
				if (temptext.Cup != null)
					GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr()
							.removeChild(temptext.Cup, true);
				GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr()
						.removeChild(temptext, true);

			}
			
				textIterator.remove();
			}
		}
	}

	/**
	 * A mega bomb applies its effect through DoBombCollision at the moment it is removed, and only
	 * if it had been added; carpet bombs are only removed.
	 */
	public void RemoveOffScreenBomb() {
		MegaBomb bomb;
		Iterator<MegaBomb> bombIterator = GameManager.sharedDirector().mBombList
				.iterator();
		while (bombIterator.hasNext()) {
			bomb = bombIterator.next();
			if (bomb.ToBeDeleted) {
				if (bomb.addedToLayer) {
					bomb.DoBombCollision();
					if (bomb.mShadow != null) {
						TopSpriteMgr.removeChild(bomb.mShadow, true);
					}
					TopSpriteMgr.removeChild(bomb, true);
				}
				bombIterator.remove();
			}
		}
		// carpetbomb
		CarpetBomb carpetbomb;
		Iterator<CarpetBomb> carpetbombIterator = GameManager.sharedDirector().mCarpetBombList
				.iterator();
		while (carpetbombIterator.hasNext()) {
			carpetbomb = carpetbombIterator.next();
			if (carpetbomb.ToBeDeleted) {
				if (carpetbomb.addedToLayer) {
					if (carpetbomb.mShadow != null) {
						TransparantSpriteMgr.removeChild(carpetbomb.mShadow,
								true);
					}
					TransparantSpriteMgr.removeChild(carpetbomb, true);

				}
				carpetbombIterator.remove();
			}
		}
	}

	/**
	 * An enemy is removed when it passes y -100 or 680, x -150 or 470, or is flagged; dummies are
	 * flagged once above y 500.
	 */
	private void RemoveOffScreenEnemies() {
		Enemy enemy;
		boolean dummy;
		Iterator<Enemy> enemyIterator = GameManager.sharedDirector().mEnemyList
				.iterator();
		Iterator<GroundEnemy> groundenemyIterator = GameManager.sharedDirector().mGroundEnemyList
				.iterator();
		// remove enemies that left the screen or are marked for deletion
		while (enemyIterator.hasNext()) {
			enemy = enemyIterator.next();
			dummy = enemy.IsDummy();
			if ((dummy) && (enemy.getPosition().y > 500)) {
				enemy.ToBeDeleted = true;

			}
			if ((enemy.getPosition().y < -100) || (enemy.getPosition().y > 680)
					|| (enemy.getPosition().x < -150)
					|| (enemy.getPosition().x > 470) || (enemy.ToBeDeleted)) {
				if (enemy.addedToLayer) {
					if (enemy.mShadow != null) {
						TransparantSpriteMgr.removeChild(enemy.mShadow, true);

					}
					if (enemy.mWieken1 != null) {

						EnemieSpriteMgr
								.removeChild(enemy.mWieken1, true);
					}
					if (enemy.mWieken2 != null) {

						EnemieSpriteMgr
								.removeChild(enemy.mWieken2, true);
					}

					// An enemy still alive when removed has escaped: with a positive StringID
					// GameManager is told, and the kill streak resets in any case.
					if ((enemy.mHealth > 0)&&(enemy.StringID>0)) {
						GameManager.sharedDirector().PlaneEscaped(enemy.StringID);
					}
					if ((enemy.mHealth > 0))
						GameManager.sharedDirector().UserAchievement
								.ResetKillStreak();

					EnemieSpriteMgr.removeChild(enemy, true);

				}

				enemyIterator.remove();

			}
		}

		// groundenemies
		GroundEnemy groundEnemy;
		
		// Ground enemies leave below y -30 or above 680; a flagged one is only removed early if it
		// has no destroyed sprite, so one with a destroyed sprite stays until it leaves the
		// screen.
		while (groundenemyIterator.hasNext()) {
			groundEnemy = groundenemyIterator.next();
			if ((groundEnemy.getPosition().y < -30)
					|| (groundEnemy.getPosition().y > 680)
					|| ((groundEnemy.ToBeDeleted)&&(groundEnemy.mDestroyed==null))) {
				if (groundEnemy.addedToLayer) {
					if (groundEnemy.mShadow != null)
						TransparantSpriteMgr
								.removeChild(groundEnemy.mShadow, true);
					if (groundEnemy.mDestroyed != null) {
						GroundEnemieSpriteMgr.removeChild(
								groundEnemy.mDestroyed, true);
					}
					if (groundEnemy.mRotating != null) {
						GroundEnemieSpriteMgr.removeChild(groundEnemy.mRotating,
								true);
					}
					GroundEnemieSpriteMgr.removeChild(groundEnemy, true);

					if (groundEnemy.mHealth > 0)
						GameManager.sharedDirector().UserAchievement
								.ResetKillStreak();

				}
				groundenemyIterator.remove();
			}
		}
	}

	/**
	 * Player bullits are removed when flagged, above y 453 - 8 = 445, or 10 points beyond the
	 * other screen edges.
	 */
	private void RemoveOffScreenBullits() {
		Bullit bullit;
		Iterator<Bullit> bulletIterator = GameManager.sharedDirector().mBullitList
				.iterator();
		// go through the bullits and see if they are offscreen
		while (bulletIterator.hasNext()) {

			bullit = bulletIterator.next();
			if ((bullit.ToBeDeleted) || (bullit.getPosition().y > (453 - 8))
					|| (bullit.getPosition().y < -10)
					|| (bullit.getPosition().x < -10)
					|| (bullit.getPosition().x > 330)) {
				if (bullit.addedToLayer) {
					if (bullit.mShadow != null)
						TransparantSpriteMgr.removeChild(bullit.mShadow, true);
					// A bullit's smoke particle is a child of this layer, not of a sheet, so it is
					// removed from the layer directly.
					if (bullit.mSmokeParticle != null)
						GameScene.this.removeChild(bullit.mSmokeParticle, true);
					BullitSpriteMgr.removeChild(bullit, true);

				}
				bulletIterator.remove();
			}
		}
		// remove offscreen enemy bullits
		Bullit enemybullit;
		Iterator<Bullit> enemybulletIterator = GameManager.sharedDirector().mEnemyBullitList
				.iterator();
		// go through the bullits and see if they are offscreen
		while (enemybulletIterator.hasNext()) {
			enemybullit = enemybulletIterator.next();
			// Enemy bullits are removed when flagged, above y 500, below -10, or with x outside
			// -10 to 330.
			if ((enemybullit.ToBeDeleted)
					|| (enemybullit.getPosition().y > (DrawHeight + 20))
					|| (enemybullit.getPosition().y < -10)
					|| (enemybullit.getPosition().x < -10)
					|| (enemybullit.getPosition().x > (DrawWidth + 10))) {
				if (enemybullit.addedToLayer) {
					if (enemybullit.isBeam()) {
						if (enemybullit.mShadow != null)
							TransparantSpriteMgr.removeChild(enemybullit.mShadow,
									true);
					} else {
						if (enemybullit.mShadow != null)
							TransparantSpriteMgr.removeChild(enemybullit.mShadow,
									true);
						if (enemybullit.mSmokeParticle != null)
							GameScene.this.removeChild(enemybullit.mSmokeParticle,
									true);
					}

					if (enemybullit.isBeam()) {
						GroundEnemieSpriteMgr
								.removeChild(enemybullit, true);
					} else {
						BullitSpriteMgr.removeChild(enemybullit, true);
					}

				}
				enemybulletIterator.remove();
				// After each removal the scan restarts from the head of the list with a fresh
				// iterator, so every remaining bullit is checked again; removing k of n bullits
				// can take about k times n checks.
				enemybulletIterator = GameManager.sharedDirector().mEnemyBullitList
				.iterator();
			}
		}
	}

	/**
	 * Bonuses are only removed when flagged; no position bound applies here.
	 */
	private void RemoveOffScreenBonusses() {
		Bonus bonus;
		Iterator<Bonus> bonusIterator = GameManager.sharedDirector().mBonusList
				.iterator();
		while (bonusIterator.hasNext()) {
			bonus = bonusIterator.next();
			if ((bonus.ToBeDeleted)) {
				if (bonus.addedToLayer) {
					BullitSpriteMgr.removeChild(bonus, true);

				}
				bonusIterator.remove();
			}
		}
	}

	/**
	 * Both ToBeDeleted and addedToLayer are cleared on the explosion as it leaves the list.
	 */
	private void RemoveOffScreenExplosions() {
		Explosion explosion;
		Iterator<Explosion> explosionIterator = GameManager.sharedDirector().mExplosionList
				.iterator();
		while (explosionIterator.hasNext()) {
			explosion = explosionIterator.next();
			if ((explosion.ToBeDeleted)) {
				explosion.ToBeDeleted = false;
				if (explosion.addedToLayer) {
					if (explosion.ExplosionLayer == 2)
						EnemieSpriteMgr.removeChild(explosion, true);
					else if (explosion.ExplosionLayer == 1)
						EnemieSpriteMgr.removeChild(explosion, true);
					else
						EnemieSpriteMgr.removeChild(explosion, true);

					explosion.addedToLayer = false;

				}
				explosionIterator.remove();
			}
		}

	}

	public float GetScrollSpeedFactor() {
		return ScrollSpeedFactor;
	}

	/**
	 * Detaches from GameManager first, removes and cleans up all children, then drops references
	 * to sheets, sprites and the player before GameManager.CleanUpGameScene runs.
	 */
	@Override
	public void cleanup() {
		GameManager.sharedDirector().GameScenePtr = null;
		removeAllChildren(true);
		TopSpriteMgr = null;
		BullitSpriteMgr = null;
		EnemieSpriteMgr = null;
		BossSpriteMgr= null;
		TransparantSpriteMgr = null;
		GroundEnemieSpriteMgr = null;
		mSmokeParticle1 = null;
		mSmokeParticle2 = null;
		mSmokeParticle3 = null;
		mSmokeParticle4 = null;
		BackGround11 = null;
		BackGround22 = null;
		BackGround33 = null;
		BackGround44 = null;
		BackGround55 = null;
		BackGround66 = null;
		BkScore = null;
		AvailableBonus = null;
		HealthBlack = null;
		ScoreLabel = null;
		RocketLabel = null;
		LivesleftLabel = null;

		bonusonscreen = null;
		mPlayer = null;
		GameManager.sharedDirector().CleanUpGameScene();

	}

	/**
	 * Low-pass filter weighting the new reading by 0.65. Example for X: a reading of -2 gives -2 /
	 * -10 = 0.2; with calibration 0.05 that is 0.15, times 0.65 gives 0.0975, plus 0.35 times a
	 * previous 0 leaves 0.0975. Y is divided by 10 and shifted by 0.7 before calibration.
	 */
	@Override
	public void ccAccelerometerChanged(float accelerationX,
			float accelerationY, float accelerationZ) {

		float kFilterFactor = 0.65f;
		float accelX = ((accelerationX / (-10))
				- UserAccelValX) * kFilterFactor + (1 - kFilterFactor) * prevX;
		float accelY = ((float) (accelerationY / (10)
				- 0.7) - UserAccelValY)
				* kFilterFactor + (1 - kFilterFactor) * prevY;
		float accelZ = accelerationZ * kFilterFactor + (1 - kFilterFactor)
				* prevZ;
		// X and Y are clamped to ±0.25 before being stored, so the filter state stays in that
		// range too; the player receives X and the negated Y, and Z is kept only as filter state.
		if (accelX < -0.25)
			accelX = -0.25f;
		if (accelX > 0.25)
			accelX = 0.25f;
		if (accelY < -0.25)
			accelY = -0.25f;
		if (accelY > 0.25)
			accelY = 0.25f;
		prevX = accelX;
		prevY = accelY;

		prevZ = accelZ;

		if (GameManager.sharedDirector().MotionControl) {
			GameManager.sharedDirector().PlayerPtr.SetAccelerometer(accelX, -accelY, 0);
		}

	}

}
