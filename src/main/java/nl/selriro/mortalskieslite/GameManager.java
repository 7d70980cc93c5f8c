package nl.selriro.mortalskieslite;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EMenuItem;
import nl.selriro.mortalskieslite.EMenuItem.EPlaneType;
import nl.selriro.mortalskieslite.EMenuItem.MegaBomb;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class GameManager 
{
	
	private static GameManager _instance = null;  
	public int Level;
	public long Score;
	int Lives;
	public boolean GameOver;
	public boolean AfterPlayingReturningToMenu;
	
	public int LevelXP;
	public int TotalXP;
	public int TapJoyXP;
	boolean ReviewGiven;
	public float shootEnemyFactor;
	public int nrEnemiesLeftLvl5;
	
	public boolean RevMobShown = false;
	
	
	SharedPreferences defaults = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("MSuserdef", 0);
	
	public MSAchievement UserAchievement = new MSAchievement();
	
	public InAppStoreScene AppStoreScenePtr = null;
	
	EMenuItem CurentItem;
	
	boolean EndBossScene;
	boolean BossKilled;
	boolean KilledTimeAdded;
	boolean GameFinishedClicked;
	
	//***Bonus*********
	EBonusType CurrentBonus;
	EBonusType AvailableBonus;
	long CurrentTicks;
	public int DifficultyWeighted;
	public int Difficulty;
	boolean HelicoptersPresent;
	int KillTime;
	//***Level View*****
	public GameScene GameScenePtr;
	int EnemiesDestroyedBonus;
	boolean InstantBonus;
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
	int[][] LevelsGroundEnemies;
	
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
	
	long LastExplosionTicks;

	int LevelFinished;

	
	protected GameManager()
	{
		UserAchievement.InitAchievement(defaults);
		LoadUserDefaults();
		Level = 1;
		
		
	
		CurentItem = EMenuItem.ENewGame;
		
		
		
		GameScenePtr = null; 
		
		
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
		mSmokeParticle1 =ParticleHolder.sprite_2("fire.png");
		mSmokeParticle1.setPosition(100, 100);
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
		
		mSmokeParticle2 =ParticleHolder.sprite_2("fire.png");
		mSmokeParticle2.setPosition(200, 100);
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
		
		mSmokeParticle3 =ParticleHolder.sprite_2("fire.png");
		mSmokeParticle3.setPosition(200, 200);
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
		
		mSmokeParticle4 =ParticleHolder.sprite_2("fire.png");
		mSmokeParticle4.setPosition(100, 200);
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
	}

	public static synchronized GameManager sharedDirector(){
    	
    	if (_instance == null){
    		
    		
    		_instance = new GameManager();  
    	} 
    	
        return _instance;   
    }	
	
	public static synchronized GameManager Instance(){

        return _instance;
    }
	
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
		
		if (SoundManager.Instance() != null)
		{
			SoundManager.sharedDirector().SetFXMute(! FXSound);
			SoundManager.sharedDirector().SetMusicMute(! BackGroundMusicSound);
		}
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
		
		editor.commit();
	
	}
	
	
	
	
	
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
	
	public void StartVictoryRushTimer()
	{
		KillTime=0;
		GameScenePtr.schedule("tickVictoryTime", 30.0f);
	}
	
	public void UnscheduleVictoryRushTimer()
	{
		GameScenePtr.unschedule("tickVictoryTime");
	}
}
