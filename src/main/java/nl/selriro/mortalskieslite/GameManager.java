/*
 * Holds the game's shared state behind a lazily created singleton: settings, best scores, XP and
 * purchase flags that are read from and written to SharedPreferences, plus the live object lists
 * that a level fills and empties. A scene drives each level by calling CreateEnemies once per
 * frame. That call advances a tick counter, lowers the enemy fire factor as the background
 * scrolls, counts down to the end boss, and spawns random enemies and the scripted ones held in
 * the flat LevelsGroundEnemies table that createLevels builds. InitNewGame or InitGame has to run
 * before a level starts, so that counters, bonuses and lists begin empty. SetCurrentBonus,
 * HandlePlaneStrings and the victory timer use PlayerPtr and GameScenePtr, so those must be
 * assigned before these are called.
 */
package nl.selriro.mortalskieslite;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.EMenuItem;
import nl.selriro.mortalskieslite.EMenuItem.EPathType;
import nl.selriro.mortalskieslite.EMenuItem.EPlaneType;
import nl.selriro.mortalskieslite.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;
import nl.selriro.mortalskieslite.EMenuItem.MegaBomb;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;
import nl.selriro.mortalskieslite.Enemies.HelicopterEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class GameManager 
{
	
	/**
	 * The single shared instance. sharedDirector creates it on its first call; Instance only
	 * returns it, so Instance gives null before that first call.
	 */
	private static GameManager _instance = null;  
	public int Level;
	public long Score;
	int Lives;
	public boolean GameOver;
	public boolean AfterPlayingReturningToMenu;
	
	public int LevelXP;
	public int TotalXP;
	/**
	 * Extra XP stored under its own preferences key; GetTotalPlusBoughedXP adds it on top of
	 * TotalXP.
	 */
	public int TapJoyXP; //van tapjoy
	boolean ReviewGiven;
	/**
	 * InitGame sets this to 2.0, and CreateEnemies lowers it in steps as the scroll position
	 * grows. No step sets it below 0.8.
	 */
	public float shootEnemyFactor;
	public int nrEnemiesLeftLvl5;
	
	public boolean RevMobShown = false;
	
	
	/**
	 * The preferences store is opened in private mode (0) by a field initializer, which runs
	 * before the constructor body. The director's activity must therefore exist before the first
	 * sharedDirector call.
	 */
	SharedPreferences defaults = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("MSuserdef", 0);
	
	public MSAchievement UserAchievement = new MSAchievement();
	
	public InAppStoreScene AppStoreScenePtr = null;
	
	EMenuItem CurentItem;
	
	boolean EndBossScene;
	boolean BossKilled;
	boolean KilledTimeAdded;
	boolean GameFinishedClicked;
	
	//***Bonus*********
	EBonusType CurrentBonus; //This is the current bonus you have as a player
	EBonusType AvailableBonus; //This is set when a bonus is available to be picked up
	/**
	 * Frame counter. CreateEnemies adds one to it per call and InitGame resets it to 0;
	 * RequestExplosion compares against it to space out explosions.
	 */
	long CurrentTicks;
	/**
	 * LoadUserDefaults derives this from Difficulty. It equals Difficulty up to 77 and grows
	 * faster above that.
	 */
	public int DifficultyWeighted;
	public int Difficulty;
	boolean HelicoptersPresent;
	/**
	 * InitGame sets this to -1; StartVictoryRushTimer sets it to 0 when the victory timer starts.
	 */
	int KillTime;
	//***Level View*****
	public GameScene GameScenePtr;
	/**
	 * How many more kills CreateBonus needs before it moves LastEnemiesDestroyed forward. InitGame
	 * sets it from Difficulty and Level.
	 */
	int EnemiesDestroyedBonus;
	boolean InstantBonus;
	/**
	 * End-boss countdown run by CreateEnemies. The boss spawns on the frame it reaches 0, and -1
	 * afterwards means the boss is already created.
	 */
	int TickTillEndBoss;
	
	int GameFinishedTicks;
	int GameOverTicks;
	int LevelsPlayedSinceLastReviewDenied;
	int NrStartUps;
	int TotalLevelsPlayed;
	int InterstitialAdShown;
	boolean IsLevelFinished;
  
	
	//***In App Purchase***
	boolean xp10boughed;
	boolean xp20boughed;
	boolean xp40boughed;

	boolean lockpickerboughed;
	boolean morewingsboughed;
	boolean lazyachieverboughed;
	boolean morediscountboughed;
	boolean megadiscountboughed;
	
	int ExtraPointLivesGiven;
	boolean FaceBookPressed;
	//*** Configuration ***
	boolean BackGroundMusicSound;
	boolean FXSound;
	int BackGroundVol; 
	int FXVol;	  

	//***Upgraded Points***
	public int XPBonusTime;
	public int XPArmor;
	public int XPBullitStrength;
	public int XPSpeed;
	
	EPlaneType PlaneType;
	
	//***Player Ptr**
	public Player PlayerPtr;
	boolean MotionControl;
	int CalX;
	int CalY;

	//***** Level Variables ******
	int EnemyCreateCount;
	long LastEnemiesDestroyed;
	int EnemyCreateLoop;
	/**
	 * Offset in the current level's row of the next scripted record. It moves in steps of 6 while
	 * records remain, and 9990 means the level's table is used up.
	 */
	int GroundEnemyIndex;
	long BullitsDestroyed;
	long BullitsTotal;
	
	
	//***** Total ******
	long PreviousLevelScore;
	long ScoreTotal;
	long ScoreLevel1;
	long ScoreLevel2;
	long ScoreLevel3;
	long ScoreLevel4;
	long ScoreLevel5;
	long ScoreLevel6;
	long ScoreLevel7;
	int EnemiesBackGroundTotal;
	//Per level: x, y, enemy sort, path, string id, bonus (6 values per enemy)
	int[][] LevelsGroundEnemies;
	
	/**
	 * Counts the health bonuses handed out in place of a squadron's own bonus this level.
	 * HandlePlaneStrings stops doing this after 3.
	 */
	int MerciHealths; 
	
	long Enemie1Destroyed;
	public long Enemie2Destroyed;
	public long Enemie3Destroyed;
	long Enemie4Destroyed;
	public long Enemie5Destroyed;
	public long Enemie6Destroyed;
	public long Enemie7Destroyed;
	public long Enemie8Destroyed;
	long Enemie9Destroyed;
	
	long RocketsDestroyed;
	long RocketsTotal;
	long Enemie1Total;
	public long Enemie2Total;
	public long Enemie3Total;
	long Enemie4Total;
	public long Enemie5Total;
	public long Enemie6Total;
	public long Enemie7Total;
	public long Enemie8Total;
	long Enemie9Total;
	
	// ++++++++++++++++++++++ ArrayLists+++++++++++++++++++++++++++++++++++++++++++++++++
	ArrayList<Bullit> mBullitList;
	public ArrayList<Bullit>mEnemyBullitList;
	public ArrayList<Enemy> mEnemyList;
	public ArrayList<GroundEnemy> mGroundEnemyList;
	ArrayList<Explosion> mExplosionList;
	public ArrayList<Boss>mBossList;
	ArrayList<Bonus> mBonusList;
	ArrayList<MegaBomb> mBombList;
	ArrayList<CarpetBomb> mCarpetBombList;
	ArrayList<TempText> mTextList;
	ArrayList<PlaneString> mPlanesStrings;
	
	//*** Particles ****
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	
	/**
	 * Tick at which RequestExplosion last allowed an explosion.
	 */
	long LastExplosionTicks;

	int LevelFinished;

	
	/**
	 * Initialises the achievements before LoadUserDefaults, because LoadUserDefaults calls
	 * UserAchievement.LoadUserAchievements. Difficulty and the other settings are loaded before
	 * the level table and the empty object lists are built. Four smoke particle holders are then
	 * created at the corners of a 100 by 100 square.
	 */
	protected GameManager()
	{
		UserAchievement.InitAchievement(defaults);
		LoadUserDefaults();
		Level = 1;
		
		
	
		CurentItem = EMenuItem.ENewGame;
		
		
		
		GameScenePtr = null; 
		
		
		// Seven rows of 2000 ints each, which is room for 333 six-value records. Unused slots stay
		// 0, and a 0 in a y slot is what CreateGroundEnemies and GetNrPlanesWithID read as the end
		// of a level.
		LevelsGroundEnemies = new int[7][2000];
			
		createLevels();
 
		mBullitList = new ArrayList<Bullit>();
		
		mEnemyBullitList = new ArrayList<Bullit>();
		mEnemyList = new ArrayList<Enemy>();
		
		mGroundEnemyList = new ArrayList<GroundEnemy>();
		
		mExplosionList = new ArrayList<Explosion>();			
		
		mBossList = new ArrayList<Boss>();
		mBonusList = new ArrayList<Bonus>();
		
		mBombList = new ArrayList<MegaBomb>();
		
		mCarpetBombList = new ArrayList<CarpetBomb>();
		
		mTextList = new ArrayList<TempText>();
		
		mPlanesStrings = new ArrayList<PlaneString>();
		
		//*** Particles *****
		mSmokeParticle1 =ParticleHolder.createSprite("fire.png");
		mSmokeParticle1.setPosition(100, 100);
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
		
		mSmokeParticle2 =ParticleHolder.createSprite("fire.png");
		mSmokeParticle2.setPosition(200, 100);
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
		
		mSmokeParticle3 =ParticleHolder.createSprite("fire.png");
		mSmokeParticle3.setPosition(200, 200);
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
		
		mSmokeParticle4 =ParticleHolder.createSprite("fire.png");
		mSmokeParticle4.setPosition(100, 200);
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
	}

	// Level data: per enemy {x, y, sort, path, string id, bonus}, sorted by y (see CreateGroundEnemies)
	private static final int[][] LEVEL1_ENEMIES =
	{
		{  280,  560,    7,    0,    0,   10 },
		{  160, 1060,  200,    0,    1,    8 },
		{  160, 1095,  200,    0,    1,    8 },
		{  160, 1130,  200,    0,    1,    8 },
		{  160, 1165,  200,    0,    1,    8 },
		{  170, 1570,  100,    0,    0,   10 },
		{  250, 2080,    8,    0,    0,   10 },
		{  160, 2590,  200,    3,    0,   10 },
		{   90, 3100,  205,    0,    0,   10 },
		{  160, 3610,  201,    1,    2,    2 },
		{  160, 3645,  201,    1,    2,    2 },
		{  160, 3680,  201,    1,    2,    2 },
		{  160, 4120,    9,    0,    0,   10 },
		{  190, 4630,  307,    0,    0,   10 },
		{   40, 5140,  101,    0,    0,   10 },
		{  180, 5650,   10,    0,    0,   10 },
		{  160, 6150,  201,    4,    0,   10 },
		{  160, 6660,  202,    2,    3,    6 },
		{  160, 6695,  202,    2,    3,    6 },
		{  160, 6730,  202,    2,    3,    6 },
		{  110, 7170,  206,    0,    0,   10 },
		{  210, 7680,  308,    0,    0,   10 },
		{   80, 8190,   11,    0,    0,   10 },
	};
	/**
	 * Same layout as level 1: 23 records whose y runs from 560 to 8190. The four-plane string 1
	 * and the three-plane strings 2 and 3 sit at the same heights in every level.
	 */
	private static final int[][] LEVEL2_ENEMIES =
	{
		{   50,  560,   10,    0,    0,   10 },
		{  160, 1060,  201,    5,    1,    0 },
		{  160, 1095,  201,    5,    1,    0 },
		{  160, 1130,  201,    5,    1,    0 },
		{  160, 1165,  201,    5,    1,    0 },
		{  280, 1570,  102,    0,    0,   10 },
		{  280, 2080,   11,    0,    0,   10 },
		{  160, 2590,  201,    8,    0,   10 },
		{  120, 3100,  205,    0,    0,   10 },
		{  160, 3610,  202,    6,    2,    5 },
		{  160, 3645,  202,    6,    2,    5 },
		{  160, 3680,  202,    6,    2,    5 },
		{   60, 4120,   12,    0,    0,   10 },
		{  200, 4630,  307,    0,    0,   10 },
		{   90, 5140,  103,    0,    0,   10 },
		{  170, 5650,   13,    0,    0,   10 },
		{  160, 6150,  202,    9,    0,   10 },
		{  160, 6660,  200,    7,    3,    3 },
		{  160, 6695,  200,    7,    3,    3 },
		{  160, 6730,  200,    7,    3,    3 },
		{  170, 7170,  206,    0,    0,   10 },
		{  200, 7680,  308,    0,    0,   10 },
		{  280, 8190,   14,    0,    0,   10 },
	};
	private static final int[][] LEVEL3_ENEMIES =
	{
		{  200,  560,   13,    0,    0,   10 },
		{  160, 1060,  202,   10,    1,   11 },
		{  160, 1095,  202,   10,    1,   11 },
		{  160, 1130,  202,   10,    1,   11 },
		{  160, 1165,  202,   10,    1,   11 },
		{  230, 1570,  100,    0,    0,   10 },
		{  170, 2080,   14,    0,    0,   10 },
		{  160, 2590,  202,   13,    0,   10 },
		{  130, 3100,  205,    0,    0,   10 },
		{  160, 3610,  200,   11,    2,    4 },
		{  160, 3645,  200,   11,    2,    4 },
		{  160, 3680,  200,   11,    2,    4 },
		{   80, 4120,    7,    0,    0,   10 },
		{  120, 4630,  307,    0,    0,   10 },
		{  280, 5140,  101,    0,    0,   10 },
		{  190, 5650,    8,    0,    0,   10 },
		{  160, 6150,  200,   14,    0,   10 },
		{  160, 6660,  201,   12,    3,    9 },
		{  160, 6695,  201,   12,    3,    9 },
		{  160, 6730,  201,   12,    3,    9 },
		{  100, 7170,  206,    0,    0,   10 },
		{  100, 7680,  308,    0,    0,   10 },
		{  260, 8190,    9,    0,    0,   10 },
	};
	private static final int[][] LEVEL4_ENEMIES =
	{
		{  190,  560,    8,    0,    0,   10 },
		{  160, 1060,  200,   15,    1,    2 },
		{  160, 1095,  200,   15,    1,    2 },
		{  160, 1130,  200,   15,    1,    2 },
		{  160, 1165,  200,   15,    1,    2 },
		{  210, 1570,  102,    0,    0,   10 },
		{  150, 2080,    9,    0,    0,   10 },
		{  160, 2590,  200,   18,    0,   10 },
		{  130, 3100,  205,    0,    0,   10 },
		{  160, 3610,  201,   16,    2,    6 },
		{  160, 3645,  201,   16,    2,    6 },
		{  160, 3680,  201,   16,    2,    6 },
		{  270, 4120,   10,    0,    0,   10 },
		{  220, 4630,  307,    0,    0,   10 },
		{  180, 5140,  103,    0,    0,   10 },
		{  210, 5650,   11,    0,    0,   10 },
		{  160, 6150,  201,   19,    0,   10 },
		{  160, 6660,  202,   17,    3,    1 },
		{  160, 6695,  202,   17,    3,    1 },
		{  160, 6730,  202,   17,    3,    1 },
		{  200, 7170,  206,    0,    0,   10 },
		{  200, 7680,  308,    0,    0,   10 },
		{   40, 8190,   12,    0,    0,   10 },
	};
	private static final int[][] LEVEL5_ENEMIES =
	{
		{  170,  560,   11,    0,    0,   10 },
		{  160, 1060,  201,   20,    1,    8 },
		{  160, 1095,  201,   20,    1,    8 },
		{  160, 1130,  201,   20,    1,    8 },
		{  160, 1165,  201,   20,    1,    8 },
		{   70, 1570,  100,    0,    0,   10 },
		{  270, 2080,   12,    0,    0,   10 },
		{  160, 2590,  201,   23,    0,   10 },
		{  250, 3100,  205,    0,    0,   10 },
		{  160, 3610,  202,   21,    2,    3 },
		{  160, 3645,  202,   21,    2,    3 },
		{  160, 3680,  202,   21,    2,    3 },
		{  210, 4120,   13,    0,    0,   10 },
		{  240, 4630,  307,    0,    0,   10 },
		{   40, 5140,  101,    0,    0,   10 },
		{  280, 5650,   14,    0,    0,   10 },
		{  160, 6150,  202,   24,    0,   10 },
		{  160, 6660,  200,   22,    3,    7 },
		{  160, 6695,  200,   22,    3,    7 },
		{  160, 6730,  200,   22,    3,    7 },
		{  120, 7170,  206,    0,    0,   10 },
		{  180, 7680,  308,    0,    0,   10 },
		{  240, 8190,    7,    0,    0,   10 },
	};
	private static final int[][] LEVEL6_ENEMIES =
	{
		{  190,  560,   14,    0,    0,   10 },
		{  160, 1060,  202,   25,    1,    5 },
		{  160, 1095,  202,   25,    1,    5 },
		{  160, 1130,  202,   25,    1,    5 },
		{  160, 1165,  202,   25,    1,    5 },
		{  160, 1570,  102,    0,    0,   10 },
		{  210, 2080,    7,    0,    0,   10 },
		{  160, 2590,  202,   28,    0,   10 },
		{  190, 3100,  205,    0,    0,   10 },
		{  160, 3610,  200,   26,    2,   11 },
		{  160, 3645,  200,   26,    2,   11 },
		{  160, 3680,  200,   26,    2,   11 },
		{  220, 4120,    8,    0,    0,   10 },
		{  170, 4630,  307,    0,    0,   10 },
		{  150, 5140,  103,    0,    0,   10 },
		{  210, 5650,    9,    0,    0,   10 },
		{  160, 6150,  200,   29,    0,   10 },
		{  160, 6660,  201,   27,    3,    4 },
		{  160, 6695,  201,   27,    3,    4 },
		{  160, 6730,  201,   27,    3,    4 },
		{  110, 7170,  206,    0,    0,   10 },
		{  230, 7680,  308,    0,    0,   10 },
		{   70, 8190,   10,    0,    0,   10 },
	};
	/**
	 * Level 7 uses the same path values as level 1 (0 to 4), with different x positions, sorts and
	 * bonus values.
	 */
	private static final int[][] LEVEL7_ENEMIES =
	{
		{  150,  560,    9,    0,    0,   10 },
		{  160, 1060,  200,    0,    1,    9 },
		{  160, 1095,  200,    0,    1,    9 },
		{  160, 1130,  200,    0,    1,    9 },
		{  160, 1165,  200,    0,    1,    9 },
		{   50, 1570,  100,    0,    0,   10 },
		{  110, 2080,   10,    0,    0,   10 },
		{  160, 2590,  200,    3,    0,   10 },
		{  200, 3100,  205,    0,    0,   10 },
		{  160, 3610,  201,    1,    2,    0 },
		{  160, 3645,  201,    1,    2,    0 },
		{  160, 3680,  201,    1,    2,    0 },
		{   40, 4120,   11,    0,    0,   10 },
		{  140, 4630,  307,    0,    0,   10 },
		{  280, 5140,  101,    0,    0,   10 },
		{  250, 5650,   12,    0,    0,   10 },
		{  160, 6150,  201,    4,    0,   10 },
		{  160, 6660,  202,    2,    3,    6 },
		{  160, 6695,  202,    2,    3,    6 },
		{  160, 6730,  202,    2,    3,    6 },
		{   60, 7170,  206,    0,    0,   10 },
		{  140, 7680,  308,    0,    0,   10 },
		{  200, 8190,   13,    0,    0,   10 },
	};

	/**
	 * Copies each level's records into that level's row of LevelsGroundEnemies, with record i
	 * landing at offsets i*6 to i*6+5. For example, level 1's second record {160, 1060, 200, 0, 1,
	 * 8} fills slots 6 to 11. The tables must stay sorted by y, because CreateGroundEnemies only
	 * ever looks at the next record.
	 */
	private void createLevels()
	{
		int[][][] levels = { LEVEL1_ENEMIES, LEVEL2_ENEMIES, LEVEL3_ENEMIES, LEVEL4_ENEMIES,
				LEVEL5_ENEMIES, LEVEL6_ENEMIES, LEVEL7_ENEMIES };
		for (int level = 0; level < levels.length; level++)
		{
			for (int i = 0; i < levels[level].length; i++)
			{
				// A record shorter than six ints would make arraycopy throw; a longer one is cut
				// to its first six values.
				System.arraycopy(levels[level][i], 0, LevelsGroundEnemies[level], i * 6, 6);
			}
		}
	}

	/**
	 * Lazily creates the singleton. The method is synchronized, so two first calls made at the
	 * same time still build only one instance.
	 */
	public static synchronized GameManager sharedDirector(){
    	
    	if (_instance == null){
    		
    		
    		_instance = new GameManager();  
    	} 
    	
        return _instance;   
    }	
	
	/**
	 * Returns the current instance without creating one, so callers that must not trigger
	 * construction can test for null.
	 */
	public static synchronized GameManager Instance(){

        return _instance;
    }
	
	/**
	 * Reads scores, settings, progress, XP and purchase flags, using first-run defaults where a
	 * key is missing. It then counts this start-up, passes the sound choices to the sound manager
	 * if one exists, and recomputes DifficultyWeighted.
	 */
	public void LoadUserDefaults()
	{
		ScoreTotal = defaults.getLong( "MS_SL0", 0);
		ScoreLevel1 = defaults.getLong( "MS_SL1", 0);
		ScoreLevel2 = defaults.getLong( "MS_SL2", 0);
		ScoreLevel3 = defaults.getLong( "MS_SL3", 0);
		ScoreLevel4 = defaults.getLong( "MS_SL4", 0);
		ScoreLevel5 = defaults.getLong( "MS_SL5", 0);
		ScoreLevel6 = defaults.getLong( "MS_SL6", 0);
		ScoreLevel7 = defaults.getLong( "MS_SL7", 0);
		
		InterstitialAdShown= defaults.getInt("InterstitialAd", 0);
		
		//***Configuration***
		BackGroundMusicSound = defaults.getBoolean("BackGroundOn" ,true);
		FXSound = defaults.getBoolean("FXOn" ,true);
		MotionControl= defaults.getBoolean("Motion" ,false);
		InstantBonus = defaults.getBoolean("InstantBon", true);
		CalX= defaults.getInt("CalX" ,0);
		CalY= defaults.getInt("CalY" ,0);
		BackGroundVol = defaults.getInt("BackGroundVol", 35);
		FXVol = defaults.getInt("FXVol", 60);
		
		Difficulty = defaults.getInt("Difficulty", 50);
		
		LevelFinished = defaults.getInt("LevelFinished", 0);
		TotalLevelsPlayed =  defaults.getInt("TotalLevelsPlayed", 0);
		NrStartUps = defaults.getInt("NrStartUps", 0);
		// The start-up count is only raised in memory here; it reaches storage on the next
		// SaveUserDefaults.
		NrStartUps ++;
		
		TotalXP = defaults.getInt("TotalXP", 41);
		XPBullitStrength = defaults.getInt("XPBullitStrength", 10);
		XPSpeed = defaults.getInt("XPSpeed", 10);
		XPArmor = defaults.getInt("XPArmor", 10);
		XPBonusTime = defaults.getInt("XPBonusTime", 10);
		
		TapJoyXP = defaults.getInt("TapJoyXP", 0);
				
		FaceBookPressed = defaults.getBoolean("FaceBook", false);
		xp10boughed = defaults.getBoolean("xp1b", false);
		xp20boughed = defaults.getBoolean("xp2b", false);
		xp40boughed = defaults.getBoolean("xp4b", false);
		lockpickerboughed = defaults.getBoolean("lpb", false);
		morewingsboughed = defaults.getBoolean("mwb", false);
		lazyachieverboughed = defaults.getBoolean("lab", false);
		morediscountboughed = defaults.getBoolean("modb", false);
		megadiscountboughed = defaults.getBoolean("medb", false);
		
		UserAchievement.LoadUserAchievements();
		
		// Instance() is checked so that loading preferences does not create the sound manager. The
		// mute flags are the inverse of the stored on switches.
		if (SoundManager.Instance() != null)
		{
			SoundManager.sharedDirector().SetFXMute(! FXSound);
			SoundManager.sharedDirector().SetMusicMute(! BackGroundMusicSound);
		}
		// Up to 77 the weight equals Difficulty. From 78 to 90 it is (D/10)^2*1.3, so 80 gives
		// 64*1.3 = 83.2, truncated to 83. Above 90 it is 2*(D/10)^2 - 57, so 100 gives 200 - 57 =
		// 143.
		DifficultyWeighted = Difficulty;
		
		if (Difficulty > 77 && Difficulty <= 90)
		{
			DifficultyWeighted = (int) ((((float)Difficulty / 10.) * ((float)Difficulty / 10.)) * 1.3);
		}
		else if (Difficulty > 90)
		{
			//2*(Difficulty/10)^2 - 57
			DifficultyWeighted = (int) ((((float)Difficulty / 10.) * ((float)Difficulty / 10.)) * 2.0 - 57);
		}
	}	
	
	/**
	 * Writes every key that LoadUserDefaults reads, plus the achievements, through a single
	 * editor. Nothing is stored until the commit at the end.
	 */
	public void SaveUserDefaults()
	{
		SharedPreferences.Editor editor = defaults.edit();
		editor.putBoolean("BackGroundOn", BackGroundMusicSound);
		editor.putBoolean("FXOn", FXSound);
		editor.putInt("InterstitialAd", InterstitialAdShown);
		editor.putBoolean("Motion", MotionControl);
		editor.putBoolean("InstantBon", InstantBonus);
		editor.putLong("MS_SL0", ScoreTotal);
		editor.putLong("MS_SL1", ScoreLevel1);
		editor.putLong("MS_SL2", ScoreLevel2);
		editor.putLong("MS_SL3", ScoreLevel3);
		editor.putLong("MS_SL4", ScoreLevel4);
		editor.putLong("MS_SL5", ScoreLevel5);
		editor.putLong("MS_SL6", ScoreLevel6);
		editor.putLong("MS_SL7", ScoreLevel7);
		
		
		//*** In App Purchase ***
		editor.putBoolean("xp1b", xp10boughed);
		editor.putBoolean("xp2b", xp20boughed);
		editor.putBoolean("xp4b", xp40boughed);
		editor.putBoolean("lpb", lockpickerboughed);
		editor.putBoolean("mwb", morewingsboughed);
		editor.putBoolean("lab", lazyachieverboughed);
		editor.putBoolean("modb", morediscountboughed);
		editor.putBoolean("medb", megadiscountboughed);
		
		editor.putInt("CalX", CalX);
		editor.putInt("CalY", CalY);
		editor.putInt("BackGroundVol", BackGroundVol);
		editor.putInt("FXVol", FXVol);
		
		editor.putInt("Difficulty", Difficulty);
		
		editor.putInt("LevelFinished", LevelFinished);
		editor.putInt("TotalLevelsPlayed", TotalLevelsPlayed);
		editor.putInt("NrStartUps", NrStartUps);
		editor.putInt("TotalXP", TotalXP);
		editor.putInt("XPBullitStrength", XPBullitStrength);
		editor.putInt("XPSpeed", XPSpeed);
		editor.putInt("XPArmor", XPArmor);
		editor.putInt("XPBonusTime", XPBonusTime);
		
		editor.putInt("TapJoyXP", TapJoyXP);
		
		editor.putBoolean("FaceBook", FaceBookPressed);
		UserAchievement.SaveUserAchievements(editor);
		
		// commit writes synchronously, so the stored values are up to date when this method
		// returns.
		editor.commit();
	
	}
	
	
	
	
	
	/**
	 * Passes the destroyed plane's position to every string whose id matches. Each match is told,
	 * so duplicate ids would all be updated.
	 */
	public void PlaneDestroyed(int stringId, CGPoint Pos)
	{
		PlaneString PlaneStr;
		Iterator<PlaneString> planeIterator = mPlanesStrings.iterator();
		
		while (planeIterator.hasNext()) 
		{
		   PlaneStr = planeIterator.next();
		   if (stringId == PlaneStr.GetStringID())
		   {		   
			   PlaneStr.PlaneDestroyed(Pos);
		   }
	   }
	}
	
	/**
	 * Resets KillTime, then schedules the scene's tickVictoryTime selector with a 30 second
	 * interval. GameScenePtr must be set first.
	 */
	public void StartVictoryRushTimer()
	{
		KillTime=0;
		GameScenePtr.schedule("tickVictoryTime", 30.0f);
	}
	
	public void UnscheduleVictoryRushTimer()
	{
		GameScenePtr.unschedule("tickVictoryTime");
	}
	/**
	 * Activates a bonus the player has collected. Shield, invulnerability, wingman, bomb, minigun
	 * and carpet bomb also clear this level's purist flag. None, single speed and untouchable
	 * leave that flag unchanged.
	 */
	public void SetCurrentBonus( EBonusType newBonus )
	{
		//An Available bonus has been collected this should activate the bonus
		CurrentBonus = newBonus;
		switch(CurrentBonus) //this is the current bonus if there is any
		{
			case EBonusNone:
				break;
			case EBonusSingleSpeed:
				break;
			case EBonusShield:
				PlayerPtr.InitShieldBonus();
				UserAchievement.SetPuristLevel(false);
				break;
			case EBonusInvulnarable:
				PlayerPtr.InitInvulnarabilityBonus();
				UserAchievement.SetPuristLevel(false);
				break;
			case EBonusWingman:
				PlayerPtr.InitWingManBonus();
				UserAchievement.SetPuristLevel(false);
				break;
			case EBonusBomb:
			{
				// The bomb bonus does not change the player; it adds a MegaBomb 10 units above the
				// player's position.
				MegaBomb Bomb = new MegaBomb( PlayerPtr.getPosition().x, PlayerPtr.getPosition().y+10 );
				AddBomb( Bomb );
				UserAchievement.SetPuristLevel(false);
			}
				break;
			case EBonusMiniGun:
				PlayerPtr.InitMiniGunBonus();
				UserAchievement.SetPuristLevel(false);
				break;
			case EBonusCarpetBomb:
				PlayerPtr.InitCarpetBombBonus();
				UserAchievement.SetPuristLevel(false);
				break;
			case EBonusUntouchable:
				// Untouchable only hides the shield and wingman sprites; it starts no player
				// bonus.
				PlayerPtr.mShield.setVisible(false);
				PlayerPtr.mLeftWingMan.setVisible(false);
				PlayerPtr.mRightWingMan.setVisible(false);
				break;
			default:
				break;
		
		}
		
	}
	/**
	 * Allows at most one explosion every 14 ticks. Starting from 0, the first is allowed at tick
	 * 14 because 0+13 < 14, and the next at tick 28.
	 */
	public boolean RequestExplosion()
	{
		if( (LastExplosionTicks+13)< CurrentTicks )
		{
			LastExplosionTicks = CurrentTicks;
			return true;
		}
		return false;
	}
	public void SetAvailableBonus( EBonusType newBonus )
	{
		AvailableBonus = newBonus;
	}
	public EBonusType GetAvailableBonus()
	{
		return AvailableBonus;
	}
	public EBonusType GetCurrentBonus()
	{
		return CurrentBonus;
	}
	/**
	 * Empties all eleven object lists. removeAll with the list itself as the argument removes
	 * every element.
	 */
	public void ClearAllLists()
	{
		mBossList.removeAll( mBossList );
		mBullitList.removeAll( mBullitList );
		mEnemyBullitList.removeAll( mEnemyBullitList );
		mEnemyList.removeAll( mEnemyList );
		mBonusList.removeAll( mBonusList );
		mBombList.removeAll( mBombList );
		mCarpetBombList.removeAll( mCarpetBombList );
		mGroundEnemyList.removeAll( mGroundEnemyList );
		mExplosionList.removeAll( mExplosionList );
		mPlanesStrings.removeAll( mPlanesStrings );
		mTextList.removeAll( mTextList );
	}
	/**
	 * Per-frame driver. It advances CurrentTicks, picks the fire factor from the scroll position,
	 * runs the end-boss countdown, and then spawns random enemies and scripted enemies, in that
	 * order.
	 */
	public void CreateEnemies( int BackGroundPos)
	{
		CurrentTicks++;
		
		// The factor is only reassigned while it is above 0.8, and then from the band the position
		// falls in: 700 gives 1.6 and anything past 2500 gives 0.8. At 0 or below it keeps
		// InitGame's 2.0. Once it is 0.8 this block is skipped for the rest of the level.
		if( shootEnemyFactor > 0.8 )
		{
			if(BackGroundPos > 2500)
			shootEnemyFactor = 0.8f;
			else if(BackGroundPos > 2000)
				shootEnemyFactor = 1.0f;
			else if(BackGroundPos > 1500)
				shootEnemyFactor = 1.2f;
			else if(BackGroundPos > 1000)
				shootEnemyFactor = 1.4f;
			else if(BackGroundPos > 500)
				shootEnemyFactor = 1.6f;
			else if(BackGroundPos > 0)
				shootEnemyFactor = 1.8f;
		}
		// CreateGroundEnemies turns this on at position 8500 with 330 ticks to go. The counter
		// then falls by one per frame and stops at -130.
		if( EndBossScene )
		{
			if( TickTillEndBoss > -130)
				TickTillEndBoss--;
			
			
			// Level 3 ends with a rotating boss enemy placed at 320,480, and every other level
			// gets a Boss. On level 6 the first boss is created while the list is empty, so it is
			// flagged as last and the countdown restarts at 110. If that boss is still listed 110
			// ticks later, a second boss that is not last follows and the countdown stays at -1.
			if( TickTillEndBoss == 0 )
			{
				
				boolean LastBoss = true;
				if( Level == 3 )
				{
					RotatingEnemy NewEn = new RotatingEnemy();
					NewEn.InitRotatingEnemy(320, 480, ERotatingEnemyType.ERotBoss, EPathType.EPath1, 0);
					AddEnemy(NewEn);
				}
				else 
				{
					//Check for end boss first
			
					if( Level == 6)
					{
						if( mBossList.size() > 0 )
						{
							LastBoss = false;
						}  
						else
							LastBoss = true;
					}
					
					Boss NewBoss = new Boss();
					NewBoss.InitBoss( Level, LastBoss );
					AddBoss( NewBoss );
				}
				TickTillEndBoss = -1;
				if(Level == 6 && LastBoss )
					TickTillEndBoss = 110; //Add a little delay
			}
			
		}
		
		// Random spawns run even during the boss countdown, but CreateRandomEnemies itself stops
		// at position 8500.
		CreateRandomEnemies( BackGroundPos);
		CreateGroundEnemies( BackGroundPos );
	}
	/**
	 * Below position 8500, spawns one Enemy every EnemyCreateCount calls at y 500, with x from 20
	 * to 299 and one of four types. On level 2 the count is 265-20 = 245, so one enemy appears
	 * every 245 frames.
	 */
	public void CreateRandomEnemies( int BackGroundPos )
	{
		
		if( BackGroundPos < 8500 ) //Game end moment
		{
			EnemyCreateLoop++;
			if( EnemyCreateLoop == EnemyCreateCount )
			{
				
				long tim = System.currentTimeMillis();
				// A new generator, seeded with the current time, is built for each spawn, and x
				// and type are both drawn from it.
				Random random = new Random( tim );
				int XPos = random.nextInt(  280);
				XPos += 20;
				int Type = random.nextInt( 4 );
				Enemy NewEn = new Enemy();
				NewEn.InitEnemy(  XPos,  500 , EEnemyType.fromValue( Type ) ); 
				
				AddEnemy( NewEn );
				EnemyCreateLoop = 0;
			}
		}
	}
	/**
	 * Spawns, from GroundEnemyIndex onward, every record whose y is within 40 units above the
	 * scroll position, so several can appear in one frame. It stops at the first record still
	 * ahead. For example, at position 1025 the record at y 1060 spawns, while the one at 1095
	 * waits until the position reaches 1055.
	 */
	public void CreateGroundEnemies( int BackGroundPos)
	{
		
		// The test is exact equality, so the boss countdown starts only on the frame the position
		// equals 8500, and the flag stops it from restarting.
		if( BackGroundPos == 8500 && !EndBossScene)
		{	EndBossScene = true;
			TickTillEndBoss = 330;
			
		}
		
		boolean EnemiesDone = false;
		
		// Nothing more spawns once the boss is killed, once the index nears the end of the row, or
		// once the next y slot is 0. The 9990 end marker fails the size check before any array
		// read.
		if ( (BossKilled ) || (GroundEnemyIndex +6) > 1999 //End if boss is killed or level definition is on its end
				|| 	(LevelsGroundEnemies[Level-1][GroundEnemyIndex+1] == 0) //another check for end of level definition
		   )
			EnemiesDone = true;
		
		//While we have enemies to add
		while( EnemiesDone == false )
		{
			
			// After each spawn the index moves on by one record. It wraps to 0 near the end of the
			// row, and becomes 9990 with the loop ended when the following record's y (offset +7)
			// is 0.
			if( LevelsGroundEnemies[ Level-1][GroundEnemyIndex+1]  <=  BackGroundPos+40 )
			{
				//Time for action
				//Get the next tile
				int x = LevelsGroundEnemies[Level-1][GroundEnemyIndex];//X value is set
				// Records normally enter at the top edge, y 520. Only records with y below 520
				// keep their own y, and only once the position has reached 480. In the shown
				// tables every y is 560 or more, so every record enters at 520.
				int y = 520;//This is the top of the screen
				if( LevelsGroundEnemies[Level-1][GroundEnemyIndex+1] < 520 && BackGroundPos >= 480)
				{
					//This one has a location defined
					y = LevelsGroundEnemies[ Level-1][GroundEnemyIndex+1];
				}
				 
				
				int enemysort = LevelsGroundEnemies[ Level-1][GroundEnemyIndex+2];
				EPathType pathsort = EPathType.fromValue( LevelsGroundEnemies[ Level-1][GroundEnemyIndex+3] );
				int Stringsort = LevelsGroundEnemies[Level-1][GroundEnemyIndex+4];
				EBonusType Bonussort = EBonusType.fromValue( LevelsGroundEnemies[Level-1][GroundEnemyIndex+5] );
				
				
				// The hundreds of the sort code choose the class: 300 and up is a helicopter, 200
				// and up is rotating, 100 and up is a static Enemy, and below 100 is a ground
				// enemy. The remainder is the type value, so 205 gives rotating type 5, 101 gives
				// static type 1, and 7 gives ground type 7.
				if( enemysort >= 300 ) //HelicopterEnemy (detect before rotating)
				{	
					// A string is created when its first member spawns, sized by GetNrPlanesWithID
					// so it knows how many planes it has. Later members find it through
					// StringExists and add nothing.
					if( Stringsort > 0 )
					{
						//This enemy is part of a string
						//see if this String is already created
						if( !StringExists( Stringsort ) )
						{
							//Add this string to the list 
							PlaneString NewString1 = new PlaneString();
							NewString1.InitPlaneString( Stringsort,  GetNrPlanesWithID( Stringsort),Bonussort );
							AddPlaneString( NewString1 );
						}
					}
					HelicopterEnemy NewEn = new HelicopterEnemy();
					boolean Hoover;
					// A code equal to 301 plus the chopper's value makes a hovering helicopter,
					// and subtracting 301 turns it back into that chopper type. Any other 300 code
					// has 300 subtracted and does not hover.
					if( enemysort == 301+ERotatingEnemyType.ERotChopper.value() ) //301 means a hoovering helicopter
						Hoover = true;
					else
						Hoover = false;
					if( Hoover  ) //this is a chopper enemy
					{
						NewEn.InitHelicopterEnemy( x,  y, ERotatingEnemyType.fromValue( enemysort-301 ),pathsort,Stringsort,true );
					}
					else
					{
						NewEn.InitHelicopterEnemy( x,  y, ERotatingEnemyType.fromValue( enemysort-300 ),pathsort,Stringsort,false  );
					}
					
					AddEnemy( NewEn );
				}
				else
					if( enemysort >= 200 ) //RotatingEnemy
					{	
						if( Stringsort > 0 )
						{
							//This enemy is part of a string
							//see if this String is already created
							if( !StringExists( Stringsort ) )
							{
								//Add this string to the list 
								PlaneString NewString1 = new PlaneString();
								NewString1.InitPlaneString( Stringsort,  GetNrPlanesWithID( Stringsort),Bonussort  );
								AddPlaneString( NewString1 );
							}
						}
						RotatingEnemy NewEn = new RotatingEnemy();
						NewEn.InitRotatingEnemy( x,  y, ERotatingEnemyType.fromValue( enemysort-200 ),pathsort,Stringsort );
						AddEnemy( NewEn );
					}
				else
					if( enemysort >= 100 ) //StaticEnemy
					{
						Enemy NewEn = new Enemy();
						NewEn.InitEnemy( x,  y, EEnemyType.fromValue( enemysort-100 ) );
						AddEnemy( NewEn );
					}
					else
					{
						GroundEnemy NewEn = new GroundEnemy();
						NewEn.InitEnemy( x,  y, EGroundEnemyType.fromValue( enemysort ) );
						AddGroundEnemy( NewEn );
					}
				
				//Get the next one
				if( (GroundEnemyIndex +6) > 1999 )
				{
					//we are at the end of this array
					GroundEnemyIndex = 0 ;
				}
				else
					if( LevelsGroundEnemies[Level-1][GroundEnemyIndex+7] == 0 )
				{
					//End of the list
					EnemiesDone = true;
					//Move the index past the end of the definition
					GroundEnemyIndex = 9990;
				}
				else
					GroundEnemyIndex +=6;
				
			}
			else
			{
				// The next record is still ahead. Since records are sorted by y, all later ones
				// are ahead too, so the loop ends here.
				EnemiesDone = true;
			}
		}
	}
	public void AddPlaneString( PlaneString Planes )
	{
		mPlanesStrings.add(Planes);
	}
	public void AddBonus( Bonus NewBonus )
	{
		mBonusList.add(NewBonus);
	}
	public void AddBullit( Bullit newBullit )
	{
		mBullitList.add(newBullit);
	}
	public void AddText( TempText newTxt )
	{
		mTextList.add(newTxt);
	}
	public void AddExplosion( Explosion newExp )
	{
		mExplosionList.add(newExp);
	}
	public void AddBomb( MegaBomb newBomb )
		{
			mBombList.add(newBomb);
		}
	/**
	 * Adds up the nine per-type kill counters. Once the total reaches the last mark plus
	 * EnemiesDestroyedBonus, the mark moves to the total. At difficulty 50 on level 1 the step is
	 * 50/33 + 4 + 1 = 6 kills.
	 */
	public void CreateBonus( CGPoint where )
	{
		{
			//Calculate if we can create a bonus yet
			long TotalEnemiesDestroyed = Enemie1Destroyed+Enemie2Destroyed+Enemie3Destroyed+Enemie4Destroyed+Enemie5Destroyed+Enemie6Destroyed+Enemie7Destroyed+Enemie8Destroyed+Enemie9Destroyed;
			
			if( TotalEnemiesDestroyed >= (LastEnemiesDestroyed+EnemiesDestroyedBonus) )
			{
				//Set the new value of LastEnemiesDestroyed
				LastEnemiesDestroyed = TotalEnemiesDestroyed;
			}
		}
			
	}
	public void AddEnemyBullit( Bullit NewBullit )
	{
		mEnemyBullitList.add( NewBullit );
	}
	public void AddEnemy( Enemy NewEnemy )
	{
		mEnemyList.add( NewEnemy );
	}
	public void AddBoss( Boss NewBos )
	{
		mBossList.add( NewBos );
	}
	public void AddGroundEnemy( GroundEnemy NewGroundEnemy )
	{
		mGroundEnemyList.add( NewGroundEnemy );
	}
	/**
	 * Starts a fresh run with score 0 and two lives, or none on level 7. It then performs the
	 * per-level reset in InitGame and calls the achievement tracker's new-game hook with the level
	 * and difficulty.
	 */
	public void InitNewGame()
	{
		Score = 0;
		PreviousLevelScore = Score;
		//Set the number of lives
		Lives = 2;
		
		if( Level == 7 )
			Lives = 0;
		
		
		ExtraPointLivesGiven = 0;
		InitGame();	
		
		UserAchievement.DoNewGame( Level ,  Difficulty );
	}
	/**
	 * Per-level reset. It turns the purist flag on, clears the boss and end-scene state, resets
	 * counters and bonuses, and empties every list. Level and Difficulty feed the spawn and bonus
	 * intervals, so both must be set before this is called.
	 */
	public void InitGame()
	{
		UserAchievement.SetPuristLevel( true);
		UserAchievement.SetUntouchableKilledLevel( false);
		PreviousLevelScore = Score;
		GameOverTicks = 0;
		GameOver = false;
		
	
		


		MerciHealths = 0;

		BossKilled = false;
		
		
		GroundEnemyIndex = 0; 
		IsLevelFinished = false;
		
		
		shootEnemyFactor = 2.0f;
		KillTime = -1;
		
	
		LevelXP = 0;
		
		
		CurrentTicks = 0;
		LastExplosionTicks =0;
		
		LastEnemiesDestroyed = 0;
		// Integer division, so difficulty 99 on level 3 gives 3 + 4 + 3 = 10 kills between bonus
		// marks.
		EnemiesDestroyedBonus = (Difficulty/33) + 4 + Level ;
		
		HelicoptersPresent = false;
		
		// Level 1 spawns a random enemy every 255 frames and level 7 every 195.
		EnemyCreateCount = 265-(Level*10);
		EnemyCreateLoop = 0;
		EndBossScene = false;
		// Matches the 330 that CreateGroundEnemies sets when the end scene begins.
		TickTillEndBoss = 330;
		
		
		Enemie1Total  = 0;
		Enemie1Destroyed = 0;
		Enemie2Total = 0;
		Enemie2Destroyed = 0;
		Enemie3Total = 0;
		Enemie3Destroyed = 0;
		Enemie4Total = 0;
		Enemie4Destroyed = 0;
		Enemie5Total = 0;
		Enemie5Destroyed = 0;
		Enemie6Total = 0;
		Enemie6Destroyed = 0;
		Enemie7Total = 0;
		Enemie7Destroyed = 0;
		Enemie8Total = 0;
		Enemie8Destroyed = 0;
		BullitsTotal = 0;
		BullitsDestroyed = 0;
		
		RocketsTotal = 0;
		RocketsDestroyed = 0;
		// Both bonus slots start at none, so code that switches on or compares them works from the
		// first frame.
		CurrentBonus = EBonusType.EBonusNone;
		AvailableBonus = EBonusType.EBonusNone;
		ClearAllLists();
		
	}
	   /**
	    * Linear search of the active strings by id. It returns true on the first match and false
	    * for an empty list.
	    */
	   public boolean StringExists(int StringID)
	   {
		    boolean Result = false;

		  Iterator<PlaneString> enemyEnumerator = mPlanesStrings.iterator();
	       while (enemyEnumerator.hasNext()) 
	       {
	    	   PlaneString anObject = enemyEnumerator.next();
	    	   
	    	   if (StringID == anObject.GetStringID())
	    	   {
					Result = true;
					break;
	    	   }
	       }
		   return Result;
	   }
	   /**
	    * Counts the records in the current level that carry this string id. It steps through each
	    * record's string slot (offset 4) and also checks that record's y slot (i-3). For level 1,
	    * id 1 gives 4 and ids 2 and 3 give 3 each.
	    */
	   public int GetNrPlanesWithID(int StringID)
	   {
		   int Result = 0;
		   
	    for(int i=4; i < 2000; i += 6) 
	    {
			if (LevelsGroundEnemies[Level-1][i] == StringID)
			{
				Result++;
			}
			// A zero y marks the end of the level. Setting i to 2000 ends the loop after that
			// record, so empty slots are never counted.
			if (LevelsGroundEnemies[Level-1][i-3] == 0)
			{
				i = 2000;
			}
		   }
		   
		   return Result;
	   }
	   /**
	    * Removes finished strings. A fully destroyed string counts a squadron kill, drops a bonus
	    * at the last plane's position and shows a well-done text. A string with an escaped plane
	    * is dropped with no reward. Removal goes through the iterator so the loop can continue.
	    */
	   public void HandlePlaneStrings()
	   {
		   Iterator<PlaneString> enemyEnumerator3 = mPlanesStrings.iterator();
	       while (enemyEnumerator3.hasNext()) 
	       {
	    	   PlaneString PlaneStr = enemyEnumerator3.next();

	    	   if (PlaneStr.IsAllDestroyed())
	    	   {
					UserAchievement.IncreaseSquadronKills();
					EBonusType CurBon = PlaneStr.GetBonus();
					if (CurBon != EBonusType.EBonusNone)
					{
						// When the player's health is at most a third of the original and fewer
						// than three health bonuses have been given this level, health replaces
						// the string's bonus. An original of 90 means health 30 or less qualifies.
						if ((PlayerPtr.mHealth <=(PlayerPtr.mOriginalHealth/3)) && (MerciHealths < 3))//Mercihealth!!!!
						{
							Bonus NewExp = new Bonus();
							NewExp.InitBonus(PlaneStr.GetLastPos(),EBonusType.EBonusHealth);
							AddBonus(NewExp);
							MerciHealths++;
						}
						else
						{
							Bonus NewExp = new Bonus();
							NewExp.InitBonus(PlaneStr.GetLastPos(),CurBon);
							AddBonus(NewExp);
						}
					}
					else
					{
						// A string with no bonus gives a stronger bullet only while the gun level
						// is below 3; otherwise it drops nothing.
						if (PlayerPtr.GetGunWeapon() < 3)
						{
							Bonus NewExp = new Bonus();
							NewExp.InitBonus(PlaneStr.GetLastPos(),EBonusType.EBonusStrongBullit);
							AddBonus(NewExp);
						}
					}

					// The text is placed at the last plane's position on the scene's top sprite
					// manager, so GameScenePtr must be set.
					TempText NewTmp = new TempText(this.GameScenePtr.GetTopSpriteMgr(), PlaneStr.GetLastPos().x, PlaneStr.GetLastPos().y, ETempTextType.EWellDone, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
					this.AddText(NewTmp);

					enemyEnumerator3.remove();
	    	   }
	    	   else
	    	   {
					// A string that is neither destroyed nor escaped stays in the list for later
					// passes.
					if (PlaneStr.HasPlaneEscaped())
					{
						enemyEnumerator3.remove();
					}
	    	   }
	       }
	   }
	   	/**
	   	 * Tells every string with a matching id that one of its planes escaped. HandlePlaneStrings
	   	 * later drops such strings.
	   	 */
	   	public void PlaneEscaped(int stringID)
		{
		   Iterator<PlaneString> enemyEnumerator = mPlanesStrings.iterator();
	       while (enemyEnumerator.hasNext()) 
	       {
	    	   PlaneString anObject = enemyEnumerator.next();
	    	   
	    	   if (stringID == anObject.GetStringID())
	    	   {
	    		   anObject.PlaneEscaped(); 
	    	   }
	       }
		}
	/**
	 * Updates the stored best for levels 1 to 7, or the total for any other level number such as
	 * 0. It returns true only when the new score is strictly higher. Nothing is persisted until
	 * SaveUserDefaults runs.
	 */
	public boolean SendOpenFeintHighScore(long newscore, int level)
	{
		boolean newhighscore = false;
		
		if (level == 1)
		{
			if (newscore > ScoreLevel1)
			{
				newhighscore = true;
				ScoreLevel1 = newscore;
			}
		}
		else
		if (level == 2)
		{
			if (newscore > ScoreLevel2)
			{
				newhighscore = true;
				ScoreLevel2 = newscore;
			}
		}
		else
		if (level == 3)
		{
			if (newscore > ScoreLevel3)
			{
				newhighscore = true;
				ScoreLevel3 = newscore;
			}
		}
		else
		if (level == 4)
		{
			if (newscore > ScoreLevel4)
			{
				newhighscore = true;
				ScoreLevel4 = newscore;
			}
		}
		else
		if (level == 5)
		{
			if (newscore > ScoreLevel5)
			{
				newhighscore = true;
				ScoreLevel5 = newscore;
			}
		}
		else
		if (level == 6)
		{
			if (newscore > ScoreLevel6)
			{
				newhighscore = true;
				ScoreLevel6 = newscore;
			}
		}
		else
		if (level == 7)
		{
			if (newscore > ScoreLevel7)
			{
				newhighscore = true;
				ScoreLevel7 = newscore;
			}
		}
		else
		{
			// Levels 0, 8 and any other unmatched value all compare against ScoreTotal.
			if (newscore > ScoreTotal)
			{
				newhighscore = true;
				ScoreTotal = newscore;
			}
		}
		
		return newhighscore;
	}
	public void AddCarpetBomb(CarpetBomb NewCarpetBomb)
	{
		mCarpetBombList.add(NewCarpetBomb);
	}
	/**
	 * Reports whether an enemy, a ground enemy that rockets can hit, or a boss part marked as a
	 * rocket target lies on screen above the rocket at (x,y) inside a steep cone. The cone means a
	 * slope dy/dx above 10/3 either way, or dx of 0. From a rocket at (100,100), a target at
	 * (120,200) has slope 5 and counts, while one at (150,200) has slope 2 and does not.
	 */
	public boolean RocketHasTarget(float x, float y)
	{
		boolean Result = false;
		int xpos = -100;
		float rc = 0;
		// Slope limit of about 3.33, roughly 73 degrees from horizontal.
		float rcrocket = 10.000f/3.000f;
		
		Iterator<Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		Iterator<GroundEnemy> enemyEnumerator2 = sharedDirector().mGroundEnemyList.iterator();
		Iterator<Boss> enemyEnumerator3 = sharedDirector().mBossList.iterator();
	    
	    int Rockx = (int)x;
	    int Rocky = (int)y;
	    
	       while (enemyEnumerator.hasNext()) 
	       {
	    	   Enemy enemyObject = enemyEnumerator.next();
	    	   
	    	   boolean Dummy = enemyObject.IsDummy();
	    	   
	    	   if ( (enemyObject.addedToLayer) && (!enemyObject.ToBeDeleted) && (!Dummy))
	    	   {
	    		   int xplane = (int)enemyObject.getPosition().x;
	    		   int yplane = (int)enemyObject.getPosition().y;
	    		   
	    		   // Only targets between y 0 and 480 and strictly above the rocket are tested.
	    		   if ((yplane > 0) && (yplane < 480) && (yplane > Rocky)) // player is niet helemaal boven!
	    		   {
	    			   
	    			   xpos = xplane;
	    			   
	    			   // A target straight above has dx 0 and is taken at once, which also avoids
	    			   // dividing by zero.
	    			   if (xpos - Rockx != 0)
	    			   {
	    				   rc = (float)(yplane - Rocky) / (float)(xpos - Rockx);
	    				    if (rc > 0.0f)
	    				    {
	    				        if (rc > rcrocket)
	    						{
	    							Result = true;
	    							break;
	    						}
	    				    }
	    				    else
	    				    if (rc < 0.0f)
	    					{
	    				        rc = -rc;
	    				    	if (rc > rcrocket)
	    				    	{
	    						    Result = true;
	    						    break;
	    				    	}
	    					}
	    		   	   	}
	    			   else
	    			   {
    					Result = true;
						break;
	    			   }
	    			   
	    			xpos = -100;   
	    		   }
	    	   }
	       }
	       
	       // Ground enemies are scanned only when no air enemy matched, and boss parts only when
	       // neither did.
	       if (Result == false)
	       {
		       while (enemyEnumerator2.hasNext()) 
		       {
		    	   GroundEnemy enemyObject = enemyEnumerator2.next();
		    	   
		    	   if ( (enemyObject.addedToLayer) && (!enemyObject.ToBeDeleted) && (enemyObject.CanBeHitByRocket()))
		    	   {
		    		   int xplane = (int)enemyObject.getPosition().x;
		    		   int yplane = (int)enemyObject.getPosition().y;
		    		   
		    		   if ((yplane > 0) && (yplane < 480) && (yplane > Rocky)) // player is niet helemaal boven!
		    		   {
		    			   
		    			   xpos = xplane;
		    			   
		    			   if (xpos - Rockx != 0)
		    			   {
		    				   rc = (float)(yplane - Rocky) / (float)(xpos - Rockx);
		    				    if (rc > 0.0f)
		    				    {
		    				        if (rc > rcrocket)
		    						{
		    							Result = true;
		    							break;
		    						}
		    				    }
		    				    else
		    				    if (rc < 0.0f)
		    					{
		    				        rc = -rc;
		    				    	if (rc > rcrocket)
		    				    	{
		    						    Result = true;
		    						    break;
		    				    	}
		    					}
		    		   	   	}
		    			   else
		    			   {
	    					Result = true;
							break;
		    			   }
		    			   
		    			xpos = -100;   
		    		   }
		    	   }
		       }
	       }
	       
	       if (Result == false)
	       {
		       while (enemyEnumerator3.hasNext()) 
		       {
		    	   Boss enemyObject = enemyEnumerator3.next();
		    	   
		    	   if ( (enemyObject.addedToLayer) )
		    	   {
		    		   Iterator<BossItem> bossitemEnumerator = enemyObject.BossItemList.iterator();
		    		   
			    	   while (bossitemEnumerator.hasNext()) 
					       {
			    		   BossItem anItem = bossitemEnumerator.next();

			    		   boolean rockettarget = anItem.IsRocketTarget(); 
			    		   
			    		   // A boss part counts only while it has health left, has finished
			    		   // initialising and is marked as a rocket target.
			    		   if ( (anItem.Health > 0) && (anItem.InitItemDone) && (rockettarget) )
			    	       {
				    		   int xplane = (int)anItem.getPosition().x;
				    		   int yplane = (int)anItem.getPosition().y;

				    		   
				    		   
				    		   if ((yplane > 0) && (yplane < 480) && (yplane > Rocky)) // player is niet helemaal boven!
				    		   {
				    			   
				    			   xpos = xplane;
				    			   
				    			   if (xpos - Rockx != 0)
				    			   {
				    				   rc = (float)(yplane - Rocky) / (float)(xpos - Rockx);
				    				    if (rc > 0.0f)
				    				    {
				    				        if (rc > rcrocket)
				    						{
				    							Result = true;
				    							break;
				    						}
				    				    }
				    				    else
				    				    if (rc < 0.0f)
				    					{
				    				        rc = -rc;
				    				    	if (rc > rcrocket)
				    				    	{
				    						    Result = true;
				    						    break;
				    				    	}
				    					}
				    		   	   	}
				    			   else
				    			   {
			    					Result = true;
									break;
				    			   }
				    			   
				    			xpos = -100;   
				    		   
			    	       }
					       }
			    	   }
		       }
	       }
	       }
	       
	       if ((xpos > 0) && (xpos < 320) )
	       {
	    	   Result = true;
	       }
	       
	       
	       return Result;
		
	}
	   /**
	    * Deals 1000 damage to every live air enemy that is not a dummy, every live ground enemy
	    * and every bullet in mBullitList that can be destroyed. The objects are damaged, not taken
	    * out of the lists here.
	    */
	   public void RemoveAllEnemiesWhenBossKilled()
	   {
	   		Iterator<Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
			Iterator<GroundEnemy> enemyEnumerator2 = sharedDirector().mGroundEnemyList.iterator();
			Iterator<Bullit> rocketEnumerator = sharedDirector().mBullitList.iterator();
	   
	       while (enemyEnumerator.hasNext()) 
	       {
	    	   Enemy enemyObject = enemyEnumerator.next();
	    	   
	    	   boolean Dummy = enemyObject.IsDummy();

	    	   if ( (enemyObject.addedToLayer) && (!enemyObject.ToBeDeleted) && (!Dummy))
	    	   {
					enemyObject.DoDamage(1000);
	    	   }
	       }
	       
		       while (enemyEnumerator2.hasNext()) 
		       {
		    	   GroundEnemy enemyObject = enemyEnumerator2.next();

		    	   if ( (enemyObject.addedToLayer) && (!enemyObject.ToBeDeleted) )
		    	   {
					enemyObject.DoDamage(1000);
		    	   }
		       }
		       
			       while (rocketEnumerator.hasNext()) 
			       {
			    	   Bullit rocketObject = rocketEnumerator.next();

			    	   // Only bullets flagged CanBeDestroyed are hit; the rest keep flying.
			    	   if ( (rocketObject.addedToLayer) && (!rocketObject.ToBeDeleted) && rocketObject.CanBeDestroyed)
			    	   {
			    		   rocketObject.DoDamage(1000); 
			    	   }
			       }

	   }
	   public void FinishLevel()
	   {
		   IsLevelFinished = true;
	   }
	/**
	 * Spendable XP: TotalXP plus a fixed amount for each purchase flag, plus TapJoyXP. The default
	 * 41 with the 10 and 20 packs gives 71, and the discount flags add 20 and 30 more.
	 */
	public int GetTotalPlusBoughedXP()
	{
		int Total = TotalXP;
		
		if (sharedDirector().xp10boughed)
		{
			Total += 10;
		}
		if (sharedDirector().xp20boughed)
		{
			Total += 20;
		}
		if (sharedDirector().xp40boughed)
		{
			Total += 40;
		}
		
		if (sharedDirector().morediscountboughed)
		{
			Total += 20;
		}
		if (sharedDirector().megadiscountboughed)
		{
			Total += 30;
		}

		Total += TapJoyXP;

		return Total;
	}
	public void UpdateOpenFeintAchievement(String OFAchievID, float perc)
	{
	}
	public void AddOpenFeintAchievement(String OFAchieveID)
	{
	}
	protected void finish()
	{
	}
	/**
	 * Only when the activity reports a network, passes each stored best back through
	 * SendOpenFeintHighScore, with the total sent as level 0.
	 */
	public void Sync_OpenFeint_Achievements()
	{
		
		// Requires the director's activity to be the activity class, otherwise the cast throws.
		boolean network = ((activity) CCDirector.sharedDirector().getActivity()).isNetworkAvailable(); //alleen met netwerk de scores opnieuw aanbieden

		if (network)
		{
			SendOpenFeintHighScore(ScoreTotal,0);
			SendOpenFeintHighScore(ScoreLevel1,1);
			SendOpenFeintHighScore(ScoreLevel2,2);
			SendOpenFeintHighScore(ScoreLevel3,3);
			SendOpenFeintHighScore(ScoreLevel4,4);
			SendOpenFeintHighScore(ScoreLevel5,5);
			SendOpenFeintHighScore(ScoreLevel6,6);
			SendOpenFeintHighScore(ScoreLevel7,7);

		}
		 
		
	}
	protected void setResult(int resultOk)
	{
	}
	public void LaunchOpenFeintDashBoard()
	{
	}
	   /**
	    * Pool of the scene's four smoke holders. It returns the first invisible one after making
	    * it visible at scale 1, or null when all four are visible or no scene is set. A holder
	    * counts as free only while it is invisible.
	    */
	   public ParticleHolder getFreeSmokeParticle() //particle pool
		{
			if (this.GameScenePtr != null)
			{
				if (this.GameScenePtr.mSmokeParticle1.getVisible() == false)
				{
					this.GameScenePtr.mSmokeParticle1.setVisible(true);
					this.GameScenePtr.mSmokeParticle1.setScale(1.000f);
					return this.GameScenePtr.mSmokeParticle1;
				}
				else
				if (this.GameScenePtr.mSmokeParticle2.getVisible() == false)
				{
					this.GameScenePtr.mSmokeParticle2.setVisible(true);
					this.GameScenePtr.mSmokeParticle2.setScale(1.000f);
					return this.GameScenePtr.mSmokeParticle2;
				}
				else
				if (this.GameScenePtr.mSmokeParticle3.getVisible() == false)
				{
					this.GameScenePtr.mSmokeParticle3.setVisible(true);
					this.GameScenePtr.mSmokeParticle3.setScale(1.000f);
					return this.GameScenePtr.mSmokeParticle3;
				}
				else
				if (this.GameScenePtr.mSmokeParticle4.getVisible() == false)
				{
					this.GameScenePtr.mSmokeParticle4.setVisible(true);
					this.GameScenePtr.mSmokeParticle4.setScale(1.000f);
					return this.GameScenePtr.mSmokeParticle4;
				}
			}
			return null;
		}
	/**
	 * Drops the player and scene and empties every list. It leaves CurrentBonus and AvailableBonus
	 * null, so InitGame or the setters must run before the bonus getters' results are used.
	 */
	public void CleanUpGameScene()
	{
		this.PlayerPtr = null;
		
		this.mBullitList.removeAll(mBullitList);
		this.mEnemyBullitList.removeAll(mEnemyBullitList);
		this.mEnemyList.removeAll(mEnemyList);
		this.mGroundEnemyList.removeAll(mGroundEnemyList);
		this.mExplosionList.removeAll(mExplosionList);
		this.mBossList.removeAll(mBossList);
		this.mBonusList.removeAll(mBonusList);
		this.mBombList.removeAll(mBombList);
		this.mCarpetBombList.removeAll(mCarpetBombList);
		this.mTextList.removeAll(mTextList);
		this.mPlanesStrings.removeAll(mPlanesStrings);
		
		this.GameScenePtr = null;
		this.CurrentBonus = null;
		this.AvailableBonus = null;
	}
}
