/*
 * Tracks bronze, silver and gold awards in nine categories, the counters that earn them, and their
 * storage in SharedPreferences. InitAchievement must run first: it stores the preferences and sets
 * the thresholds, and LoadUserAchievements then restores saved tiers and lifetime kill totals.
 * DoNewGame clears the per-game state before play. During play the Increase, Set and Finished
 * methods raise a tier when its threshold is met, set that tier's New flag, sometimes add to
 * GameManager's LevelXP, and queue at most one popup per call, using the Showed flags so each
 * tier's popup appears once per game. The save methods write tiers and totals back, storing each
 * tier as an int from 0 to 3.
 */
package nl.selriro.mortalskieslite;

import android.content.SharedPreferences;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;

/**
 * Holds all achievement state as package-visible fields, so other classes can read the tier fields
 * and counters directly. Every popup path goes through GameManager.sharedDirector(), so that
 * director and its game scene must exist whenever a counter method runs.
 */
public class MSAchievement {
	/**
	 * Difficulty recorded by DoNewGame. FinishedGame compares it against the finishing difficulty
	 * and against the Finish thresholds; InitAchievement seeds it with 50.
	 */
	int DifficultyStarted;
	boolean StartedAtLevel1;
	/**
	 * For the Finish category these are difficulty cutoffs, not counts. FinishedGame awards silver
	 * when DifficultyStarted is above FinishBronze and gold when it is above FinishSilver;
	 * FinishGold is not read in the code shown.
	 */
	int FinishBronze;
	int FinishSilver;
	int FinishGold;
	
	/**
	 * Lifetime kill totals needed for each Killing tier; CurrentKills is loaded from and saved to
	 * preferences, so progress carries over between games.
	 */
	int KillsBronze;
	int KillsSilver;
	int KillsGold;
	
	/**
	 * Lifetime squadron kill totals for each Squadron tier, compared with CurrentSquadronKills
	 * using >=.
	 */
	int SquadronKillsBronze;
	int SquadronKillsSilver;
	int SquadronKillsGold;
	
	/**
	 * Counts of consecutive untouched finished levels within one game, compared with
	 * MaxUntouchableLevels by FinishedLevel.
	 */
	int UntouchableBronze;
	int UntouchableSilver;
	int UntouchableGold;
	
	int KamikazeKillsBronze;
	int KamikazeKillsSilver;
	int KamikazeKillsGold;
	
	/**
	 * Upper bounds on rush time, checked with a strict <, so smaller values are better: a time of
	 * 45 beats 120 and 60 and earns silver, but not gold at 30.
	 */
	int RushTimeBronze;
	int RushTimeSilver;
	int RushTimeGold;
	
	/**
	 * Best consecutive-kill run within a game needed for each Streak tier, compared with
	 * MaxStreak.
	 */
	int StreakBronze;
	int StreakSilver;
	int StreakGold;
	
	int TankKillsBronze;
	int TankKillsSilver;
	int TankKillsGold;
	
	/**
	 * Counts of consecutive pure finished levels within a game, compared with MaxPuristLevels by
	 * FinishedLevel.
	 */
	int PuristLevelBronze;
	int PuristLevelSilver;
	int PuristLevelGold;
	
	/**
	 * Per-game scores, zeroed by ResetScores. The Current values hold the running run and the Max
	 * values hold the best run so far, so a broken run does not lower progress already earned.
	 */
	int MaxUntouchableLevels;
	int CurrentUntouchableLevels;
	/**
	 * The four kill totals here are lifetime values: ResetScores leaves them alone, and they are
	 * persisted under the Total keys.
	 */
	int CurrentKills;
	int CurrentSquadronKills;
	int CurrentKamikazeKills;
	int CurrentStreak;
	int MaxStreak;
	int CurrentTankKills;
	int CurrentPuristLevels;
	int MaxPuristLevels;
	/**
	 * Flags for the level in progress, set from outside by SetPuristLevel and
	 * SetUntouchableKilledLevel and read by FinishedLevel; ResetScores restores them to pure and
	 * not killed.
	 */
	boolean IsLevelPure;
	boolean IsKilledInLevel;
	
	/**
	 * Highest tier earned per category. Tiers only rise: every award checks that the current tier
	 * ranks below the new one, and only ResetUserAchievements lowers them.
	 */
	EAchievementColor Finish;
	EAchievementColor Killing;
	EAchievementColor Squadron;
	EAchievementColor Untouchable;
	EAchievementColor Kamikaze;
	EAchievementColor Victory;
	EAchievementColor Streak;
	EAchievementColor Tank;
	EAchievementColor Purist;
	
	/**
	 * Set when a tier is earned during the current game and cleared by DoNewGame;
	 * HasNewAchievement ORs them all together.
	 */
	boolean FinishBronzeNew;
	boolean FinishSilverNew;
	boolean FinishGoldNew;
	boolean KillingBronzeNew;
	boolean KillingSilverNew;
	boolean KillingGoldNew;
	boolean SquadronBronzeNew;
	boolean SquadronSilverNew;
	boolean SquadronGoldNew;
	boolean UntouchableBronzeNew;
	boolean UntouchableSilverNew;
	boolean UntouchableGoldNew;
	boolean KamikazeBronzeNew;
	boolean KamikazeSilverNew;
	boolean KamikazeGoldNew;
	boolean VictoryBronzeNew;
	boolean VictorySilverNew;
	boolean VictoryGoldNew;
	boolean StreakBronzeNew;
	boolean StreakSilverNew;
	boolean StreakGoldNew;
	boolean TankBronzeNew;
	boolean TankSilverNew;
	boolean TankGoldNew;
	boolean PuristBronzeNew;
	boolean PuristSilverNew;
	boolean PuristGoldNew;
	
	/**
	 * Marks whether a tier's popup has already been queued in this game, so a New flag that stays
	 * true does not queue the same popup on every later call.
	 */
	boolean ShowedFinishBronzeNew;
	boolean ShowedFinishSilverNew;
	boolean ShowedFinishGoldNew;
	boolean ShowedKillingBronzeNew;
	boolean ShowedKillingSilverNew;
	boolean ShowedKillingGoldNew;
	boolean ShowedSquadronBronzeNew;
	boolean ShowedSquadronSilverNew;
	boolean ShowedSquadronGoldNew;
	boolean ShowedUntouchableBronzeNew; 
	boolean ShowedUntouchableSilverNew;
	boolean ShowedUntouchableGoldNew; 
	boolean ShowedKamikazeBronzeNew;
	boolean ShowedKamikazeSilverNew;
	boolean ShowedKamikazeGoldNew;
	boolean ShowedVictoryBronzeNew; 
	boolean ShowedVictorySilverNew;
	boolean ShowedVictoryGoldNew; 
	boolean ShowedStreakBronzeNew;
	boolean ShowedStreakSilverNew;
	boolean ShowedStreakGoldNew; 
	boolean ShowedTankBronzeNew; 
	boolean ShowedTankSilverNew;
	boolean ShowedTankGoldNew; 
	boolean ShowedPuristBronzeNew; 
	boolean ShowedPuristSilverNew;
	boolean ShowedPuristGoldNew; 
	
	/**
	 * Preferences store used by LoadUserAchievements and SaveOnlyUserAchievements; it is null
	 * until InitAchievement assigns it.
	 */
	SharedPreferences defaults;
	
	/**
	 * Maps tiers to a rank where None is 0, bronze 1, silver 2 and gold 3. Every comparison and
	 * every saved value uses this rank; a null tier also yields 0 because no branch matches.
	 */
	private int ConvertAchievementToInt(EAchievementColor Type)
	{
		if (Type == EAchievementColor.EBronze) return 1;
		else if (Type == EAchievementColor.ESilver) return 2;
		else if (Type == EAchievementColor.EGold) return 3;
		else return 0;
	}
	
	/**
	 * Inverse of ConvertAchievementToInt. Any value outside 1 to 3, including the 0 default for a
	 * missing key, becomes ENone.
	 */
	private EAchievementColor ConvertIntToAchievement(int Type)
	{
		if (Type == 1) return EAchievementColor.EBronze;
		else if (Type == 2) return EAchievementColor.ESilver;
		else if (Type == 3) return EAchievementColor.EGold;
		else return EAchievementColor.ENone;
	}
	
	/**
	 * Clears only per-game run data. The lifetime totals and earned tiers stay, so a new game
	 * starts its streak, purist and untouchable runs from zero.
	 */
	public void ResetScores()
	{
		MaxUntouchableLevels = 0;
		CurrentUntouchableLevels = 0;
		IsKilledInLevel = false;
		CurrentStreak = 0;
		MaxStreak = 0;
		MaxPuristLevels = 0;
		CurrentPuristLevels = 0;
		IsLevelPure = true;
	}
	
	/**
	 * Prepares a fresh object: it stores the preferences, blanks all tiers, flags and scores, then
	 * sets the fixed thresholds. Saved progress is not applied until LoadUserAchievements is
	 * called afterwards.
	 */
	public void InitAchievement(SharedPreferences gameManagerdefaults)
	{
		defaults = gameManagerdefaults;
		
		ResetUserAchievements();
		ResetNewAchievementsBooleans();
		ResetScores();
		
		// Default start state for a game; DoNewGame overwrites both values with the real start
		// level and difficulty.
		DifficultyStarted = 50; 
		StartedAtLevel1 = true;
		FinishBronze = 30;
		FinishSilver = 75;
		FinishGold = 100;
		
		KillsBronze = 500;
		KillsSilver = 1500;
		KillsGold = 2500;
		SquadronKillsBronze = 100;
		SquadronKillsSilver = 200;
		SquadronKillsGold = 400;
		UntouchableBronze = 1;
		UntouchableSilver = 2;
		UntouchableGold = 3;
		
		KamikazeKillsBronze = 100;
		KamikazeKillsSilver = 250;
		KamikazeKillsGold = 450;
		RushTimeBronze = 120;
		RushTimeSilver = 60;
		RushTimeGold = 30;
		StreakBronze = 50;
		StreakSilver = 80;
		StreakGold = 110;
		TankKillsBronze = 100;
		TankKillsSilver = 250;
		TankKillsGold = 400;
		PuristLevelBronze = 1;
		PuristLevelSilver = 2;
		PuristLevelGold = 3;
	}
	
	/**
	 * Restores tiers and lifetime kill totals from preferences, so it requires InitAchievement to
	 * have set defaults. A missing key reads as 0 and becomes ENone or a zero count.
	 */
	public void LoadUserAchievements()
	{
		Finish = ConvertIntToAchievement(defaults.getInt("AchieveFinish", 0));
		Killing = ConvertIntToAchievement(defaults.getInt("AchieveKilling", 0));
		Squadron = ConvertIntToAchievement(defaults.getInt("AchieveSquadron", 0));
		Untouchable = ConvertIntToAchievement(defaults.getInt("AchieveUntouchable", 0));
		Kamikaze = ConvertIntToAchievement(defaults.getInt("AchieveKamikaze", 0));
		Victory = ConvertIntToAchievement(defaults.getInt("AchieveVictory", 0));
		Streak = ConvertIntToAchievement(defaults.getInt("AchieveStreak", 0));
		Tank = ConvertIntToAchievement(defaults.getInt("AchieveTank", 0));
		Purist = ConvertIntToAchievement(defaults.getInt("AchievePurist", 0));
		
		// Only these four counters persist; streak, purist and untouchable runs are per game and
		// are not stored.
		CurrentKills = defaults.getInt("TotalKillingMachine", 0);
		CurrentSquadronKills = defaults.getInt("TotalSquadron", 0);
		CurrentKamikazeKills = defaults.getInt("TotalKamikaze", 0);
		CurrentTankKills = defaults.getInt("TotalTanks", 0);
	}
	
	/**
	 * Puts the same keys that LoadUserAchievements reads into an editor owned by the caller.
	 * Nothing is written until the caller commits or applies that editor, which lets these values
	 * share one write with other settings.
	 */
	public void SaveUserAchievements(SharedPreferences.Editor editor)
	{
		
		editor.putInt("AchieveFinish", ConvertAchievementToInt(Finish));
		editor.putInt("AchieveKilling", ConvertAchievementToInt(Killing));
		editor.putInt("AchieveSquadron", ConvertAchievementToInt(Squadron));
		editor.putInt("AchieveUntouchable", ConvertAchievementToInt(Untouchable));
		editor.putInt("AchieveKamikaze", ConvertAchievementToInt(Kamikaze));
		editor.putInt("AchieveVictory", ConvertAchievementToInt(Victory));
		editor.putInt("AchieveStreak", ConvertAchievementToInt(Streak));
		editor.putInt("AchieveTank", ConvertAchievementToInt(Tank));
		editor.putInt("AchievePurist", ConvertAchievementToInt(Purist));
		
		editor.putInt("TotalKillingMachine", CurrentKills);
		editor.putInt("TotalSquadron", CurrentSquadronKills);
		editor.putInt("TotalKamikaze", CurrentKamikazeKills);
		editor.putInt("TotalTanks", CurrentTankKills);
		// TotalLevelsPlayed comes from GameManager rather than this class, and it is stored
		// alongside the achievement data.
		editor.putInt("TotalLevelsPlayed", GameManager.sharedDirector ().TotalLevelsPlayed);
	}
	
	/**
	 * Same keys as SaveUserAchievements, but it opens its own editor on defaults and commits it at
	 * once. Use it when no other settings need saving together.
	 */
	public void SaveOnlyUserAchievements()
	{
		SharedPreferences.Editor editor = defaults.edit();
		editor.putInt("AchieveFinish", ConvertAchievementToInt(Finish));
		editor.putInt("AchieveKilling", ConvertAchievementToInt(Killing));
		editor.putInt("AchieveSquadron", ConvertAchievementToInt(Squadron));
		editor.putInt("AchieveUntouchable", ConvertAchievementToInt(Untouchable));
		editor.putInt("AchieveKamikaze", ConvertAchievementToInt(Kamikaze));
		editor.putInt("AchieveVictory", ConvertAchievementToInt(Victory));
		editor.putInt("AchieveStreak", ConvertAchievementToInt(Streak));
		editor.putInt("AchieveTank", ConvertAchievementToInt(Tank));
		editor.putInt("AchievePurist", ConvertAchievementToInt(Purist));
		
		editor.putInt("TotalKillingMachine", CurrentKills);
		editor.putInt("TotalSquadron", CurrentSquadronKills);
		editor.putInt("TotalKamikaze", CurrentKamikazeKills);
		editor.putInt("TotalTanks", CurrentTankKills);
		editor.putInt("TotalLevelsPlayed", GameManager.sharedDirector ().TotalLevelsPlayed);
		// commit writes the values synchronously before returning.
		editor.commit();
	}
	
	/**
	 * Clears every New and Showed flag. It runs at the start of each game, so popups for a tier
	 * can appear again only after a higher tier is earned, never for a tier already held.
	 */
	public void ResetNewAchievementsBooleans()
	{
		FinishBronzeNew = false;
		FinishSilverNew = false;
		FinishGoldNew = false;
		KillingBronzeNew = false;
		KillingSilverNew = false;
		KillingGoldNew = false;
		SquadronBronzeNew = false;
		SquadronSilverNew = false;
		SquadronGoldNew = false;
		UntouchableBronzeNew = false;
		UntouchableSilverNew = false;
		UntouchableGoldNew = false;
		KamikazeBronzeNew = false;
		KamikazeSilverNew = false;
		KamikazeGoldNew = false;
		VictoryBronzeNew = false;
		VictorySilverNew = false;
		VictoryGoldNew = false;
		StreakBronzeNew = false;
		StreakSilverNew = false;
		StreakGoldNew = false;
		TankBronzeNew = false;
		TankSilverNew = false;
		TankGoldNew = false;
		PuristBronzeNew = false;
		PuristSilverNew = false;
		PuristGoldNew = false;
		
		  // Showed flags are cleared together with the New flags, so a tier earned in a new game
		  // can queue its popup once.
		  ShowedFinishBronzeNew = false;
		  ShowedFinishSilverNew = false;
		  ShowedFinishGoldNew = false;
		  ShowedKillingBronzeNew = false;
		  ShowedKillingSilverNew = false;
		  ShowedKillingGoldNew = false;
		  ShowedSquadronBronzeNew = false;
		  ShowedSquadronSilverNew = false;
		  ShowedSquadronGoldNew = false;
		  ShowedUntouchableBronzeNew = false; 
		  ShowedUntouchableSilverNew = false;
		  ShowedUntouchableGoldNew = false; 
		  ShowedKamikazeBronzeNew = false;
		  ShowedKamikazeSilverNew = false;
		  ShowedKamikazeGoldNew = false;
		  ShowedVictoryBronzeNew = false; 
		  ShowedVictorySilverNew = false;
		  ShowedVictoryGoldNew = false; 
		  ShowedStreakBronzeNew = false;
		  ShowedStreakSilverNew = false;
		  ShowedStreakGoldNew = false; 
		  ShowedTankBronzeNew = false; 
		  ShowedTankSilverNew = false;
		  ShowedTankGoldNew = false; 
		  ShowedPuristBronzeNew = false; 
		  ShowedPuristSilverNew = false;
		  ShowedPuristGoldNew = false; 
	}
	
	/**
	 * Drops all earned tiers and lifetime kill totals in memory. Preferences keep their old values
	 * until a save method runs.
	 */
	public void ResetUserAchievements()
	{
		Finish = EAchievementColor.ENone;
		Killing = EAchievementColor.ENone;
		Squadron = EAchievementColor.ENone;
		Untouchable = EAchievementColor.ENone;
		Kamikaze = EAchievementColor.ENone;
		Victory = EAchievementColor.ENone;
		Streak = EAchievementColor.ENone;
		Tank = EAchievementColor.ENone;
		Purist = EAchievementColor.ENone;
		CurrentKills = 0;
		CurrentSquadronKills = 0;
		CurrentKamikazeKills = 0;
		CurrentTankKills = 0;
	}
	
	/**
	 * True when every one of the nine categories ranks at least MinAchiev. With ENone the minimum
	 * rank is 0, so the result is always true; with EGold, one silver tier makes it false.
	 */
	public boolean HasAllAchievements(EAchievementColor MinAchiev)
	{
		if ( (ConvertAchievementToInt(Finish) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Killing) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Squadron) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Untouchable) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Kamikaze) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Victory) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Streak) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Tank) >= ConvertAchievementToInt(MinAchiev)) &&
			(ConvertAchievementToInt(Purist) >= ConvertAchievementToInt(MinAchiev)) )
		{
			return true;
		}
		
		
		return false;
		
	}
	
	/**
	 * Counts categories at or above MinAchiev, giving 0 to 9. For example, with Killing at silver,
	 * Tank at gold and the rest ENone, EBronze gives 2 and EGold gives 1.
	 */
	public int NrAchievements(EAchievementColor MinAchiev)
	{
		int NrAchief = 0;
		if ( ConvertAchievementToInt(Finish) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Killing) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Squadron) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Untouchable) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Kamikaze) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Victory) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Streak) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Tank) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		if ( ConvertAchievementToInt(Purist) >= ConvertAchievementToInt(MinAchiev)) NrAchief++;
		return NrAchief;
	}
	
	/**
	 * Starts a game: it clears the New and Showed flags and the per-game runs, and records where
	 * play began. FinishedGame later awards Finish only when Level here was 1.
	 */
	public void DoNewGame(int Level, int Difficulty)
	{
		ResetNewAchievementsBooleans();
		ResetScores();
		
		DifficultyStarted = Difficulty;
		if (Level == 1) StartedAtLevel1 = true;
		else StartedAtLevel1 = false;
	}
	
	/**
	 * True if any tier was earned since the last DoNewGame or ResetNewAchievementsBooleans.
	 */
	public boolean HasNewAchievement()
	{
		return 	FinishBronzeNew || FinishSilverNew || FinishGoldNew ||
				KillingBronzeNew || KillingSilverNew || KillingGoldNew ||
				SquadronBronzeNew || SquadronSilverNew || SquadronGoldNew ||
				UntouchableBronzeNew || UntouchableSilverNew || UntouchableGoldNew ||
				KamikazeBronzeNew || KamikazeSilverNew || KamikazeGoldNew ||
				VictoryBronzeNew || VictorySilverNew || VictoryGoldNew ||
				StreakBronzeNew || StreakSilverNew || StreakGoldNew ||
				TankBronzeNew || TankSilverNew || TankGoldNew ||
				PuristBronzeNew || PuristSilverNew || PuristGoldNew;
	}
	
	/**
	 * Returns true for any combination of arguments and changes no state.
	 */
	public boolean HandleNewAchievements(boolean LevelFinished, boolean GameFinished, boolean GameOver)
	{
		return true;
	}
	
	/**
	 * Adds one lifetime kill and checks bronze, silver and gold in that order. Each check passes
	 * only if the count meets the threshold and the current tier ranks lower, so one call can
	 * raise several tiers, and the result is the highest tier reached in this call or ENone.
	 */
	public EAchievementColor IncreaseCurrentKills()
	{
		CurrentKills++;
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		
		// Example: with 0 saved kills, the 500th call sets bronze and returns EBronze; calls 501
		// to 1499 return ENone because Killing already ranks bronze.
		if (CurrentKills >= KillsBronze)
		{
			if (ConvertAchievementToInt(Killing) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				KillingBronzeNew = true;
				Killing = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
		}
		if (CurrentKills >= KillsSilver)
		{
			if (ConvertAchievementToInt(Killing) < ConvertAchievementToInt(EAchievementColor.ESilver))
			{
				KillingSilverNew = true;
				Killing = EAchievementColor.ESilver;
				NewAchieved = EAchievementColor.ESilver;
			}
		}
		if (CurrentKills >= KillsGold)
		{
			if (ConvertAchievementToInt(Killing) < ConvertAchievementToInt(EAchievementColor.EGold))
			{
				KillingGoldNew = true;
				Killing = EAchievementColor.EGold;
				NewAchieved = EAchievementColor.EGold;
				// LevelXP grows only once per tier because the rank check above stops repeat
				// awards.
				GameManager.sharedDirector().LevelXP++;
			}
		}
		
		// At most one popup per call, highest tier first. If bronze and silver are both set in one
		// call, silver is shown now and bronze on the next call, since bronze is then the only New
		// flag still without a Showed flag.
		if ((KillingGoldNew) && !(ShowedKillingGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKilling, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedKillingGoldNew = true;
		}
		else if ((KillingSilverNew) && !(ShowedKillingSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKilling, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedKillingSilverNew = true;
		}
		else if ((KillingBronzeNew) && !(ShowedKillingBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKilling, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedKillingBronzeNew = true;
		}
		
		 
		return NewAchieved;
	}
	
	/**
	 * Same scheme as IncreaseCurrentKills, applied to the lifetime squadron total; the 100th,
	 * 200th and 400th squadron kill reach bronze, silver and gold, and only gold adds LevelXP.
	 */
	public EAchievementColor IncreaseSquadronKills()
	{
		CurrentSquadronKills++;
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		if (CurrentSquadronKills >= SquadronKillsBronze)
		{
			if (ConvertAchievementToInt(Squadron) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				SquadronBronzeNew = true;
				Squadron = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
		}
		if (CurrentSquadronKills >= SquadronKillsSilver)
		{
			if (ConvertAchievementToInt(Squadron) < ConvertAchievementToInt(EAchievementColor.ESilver))
			{
				SquadronSilverNew = true;
				Squadron = EAchievementColor.ESilver;
				NewAchieved = EAchievementColor.ESilver;
			}
		}
		if (CurrentSquadronKills >= SquadronKillsGold)
		{
			if (ConvertAchievementToInt(Squadron) < ConvertAchievementToInt(EAchievementColor.EGold))
			{
				SquadronGoldNew = true;
				Squadron = EAchievementColor.EGold;
				NewAchieved = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		
		if ((SquadronGoldNew) && !(ShowedSquadronGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefSquadron, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedSquadronGoldNew = true;
		}
		else if ((SquadronSilverNew) && !(ShowedSquadronSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefSquadron, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedSquadronSilverNew = true;
		}
		else if ((SquadronBronzeNew) && !(ShowedSquadronBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefSquadron, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedSquadronBronzeNew = true;
		}
		
		return NewAchieved;
	}
	
	/**
	 * Same scheme for the lifetime kamikaze total, with thresholds 100, 250 and 450; only gold
	 * adds LevelXP.
	 */
	public EAchievementColor IncreaseKamikazeKills()
	{
		CurrentKamikazeKills++;
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		if (CurrentKamikazeKills >= KamikazeKillsBronze)
		{
			if (ConvertAchievementToInt(Kamikaze) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				KamikazeBronzeNew = true;
				Kamikaze = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
		}
		if (CurrentKamikazeKills >= KamikazeKillsSilver)
		{
			if (ConvertAchievementToInt(Kamikaze) < ConvertAchievementToInt(EAchievementColor.ESilver))
			{
				KamikazeSilverNew = true;
				Kamikaze = EAchievementColor.ESilver;
				NewAchieved = EAchievementColor.ESilver;
			}
		}
		if (CurrentKamikazeKills >= KamikazeKillsGold)
		{
			if (ConvertAchievementToInt(Kamikaze) < ConvertAchievementToInt(EAchievementColor.EGold))
			{
				KamikazeGoldNew = true;
				Kamikaze = EAchievementColor.EGold;
				NewAchieved = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		
		if ((KamikazeGoldNew) && !(ShowedKamikazeGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKamikaze, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedKamikazeGoldNew = true;
		}
		else if ((KamikazeSilverNew) && !(ShowedKamikazeSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKamikaze, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedKamikazeSilverNew = true;
		}
		else if ((KamikazeBronzeNew) && !(ShowedKamikazeBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKamikaze, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedKamikazeBronzeNew = true;
		}
		
		return NewAchieved;
	}
	
	/**
	 * Scores one victory time against the three upper bounds; nothing is accumulated, so only this
	 * time counts. A time of 25 passes all three checks in one call, sets all three New flags,
	 * adds one LevelXP and returns EGold.
	 */
	public EAchievementColor SetVictoryRushTime(int RushTime)
	{
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		// A strict less-than is used, so a time equal to RushTimeBronze (120) earns nothing.
		if (RushTime < RushTimeBronze)
		{
			if (ConvertAchievementToInt(Victory) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				VictoryBronzeNew = true;
				Victory = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
		}
		if (RushTime < RushTimeSilver)
		{
			if (ConvertAchievementToInt(Victory) < ConvertAchievementToInt(EAchievementColor.ESilver))
			{
				VictorySilverNew = true;
				Victory = EAchievementColor.ESilver;
				NewAchieved = EAchievementColor.ESilver;
			}
		}
		if (RushTime < RushTimeGold)
		{
			if (ConvertAchievementToInt(Victory) < ConvertAchievementToInt(EAchievementColor.EGold))
			{
				VictoryGoldNew = true;
				Victory = EAchievementColor.EGold;
				NewAchieved = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		
		if ((VictoryGoldNew) && !(ShowedVictoryGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefVictory, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedVictoryGoldNew = true;
		}
		else if ((VictorySilverNew) && !(ShowedVictorySilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefVictory, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedVictorySilverNew = true;
		}
		else if ((VictoryBronzeNew) && !(ShowedVictoryBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefVictory, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedVictoryBronzeNew = true;
		}
		
		return NewAchieved;
	}
	
	/**
	 * Adds one kill to the current streak. Thresholds are checked only when that streak sets a new
	 * per-game best, but the popup check runs on every call, so a popup left over from an earlier
	 * call can still be queued here.
	 */
	public EAchievementColor IncreaseKillStreak()
	{
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		CurrentStreak++;
		// Example: MaxStreak is 60, then ResetKillStreak and 30 more kills; no tier is checked
		// until the streak passes 60 again, at call 61.
		if (CurrentStreak > MaxStreak)
		{
			MaxStreak = CurrentStreak;
			
			if (MaxStreak >= StreakBronze)
			{
				if (ConvertAchievementToInt(Streak) < ConvertAchievementToInt(EAchievementColor.EBronze))
				{
					StreakBronzeNew = true;
					Streak = EAchievementColor.EBronze;
					NewAchieved = EAchievementColor.EBronze;
				}
			}
			if (MaxStreak >= StreakSilver)
			{
				if (ConvertAchievementToInt(Streak) < ConvertAchievementToInt(EAchievementColor.ESilver))
				{
					StreakSilverNew = true;
					Streak = EAchievementColor.ESilver;
					NewAchieved = EAchievementColor.ESilver;
				}
			}
			if (MaxStreak >= StreakGold)
			{
				if (ConvertAchievementToInt(Streak) < ConvertAchievementToInt(EAchievementColor.EGold))
				{
					StreakGoldNew = true;
					Streak = EAchievementColor.EGold;
					NewAchieved = EAchievementColor.EGold;
					GameManager.sharedDirector().LevelXP++;
				}
			}
		}
		
		// The popup runs outside the best-streak branch, so a lower tier flagged alongside a
		// higher one is still shown on the next kill.
		if ((StreakGoldNew) && !(ShowedStreakGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefStreak, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedStreakGoldNew = true;
		}
		else if ((StreakSilverNew) && !(ShowedStreakSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefStreak, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedStreakSilverNew = true;
		}
		else if ((StreakBronzeNew) && !(ShowedStreakBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefStreak, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedStreakBronzeNew = true;
		}
		
		return NewAchieved;
	}
	
	/**
	 * Ends the current run only. MaxStreak keeps the best run for the rest of the game, and tiers
	 * already earned stay.
	 */
	public void ResetKillStreak()
	{
		CurrentStreak = 0;
	}
	
	/**
	 * Same scheme for the lifetime tank total, with thresholds 100, 250 and 400; only gold adds
	 * LevelXP.
	 */
	public EAchievementColor IncreaseTankKills()
	{
		CurrentTankKills++;
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		if (CurrentTankKills >= TankKillsBronze)
		{
			if (ConvertAchievementToInt(Tank) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				TankBronzeNew = true;
				Tank = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
		}
		if (CurrentTankKills >= TankKillsSilver)
		{
			if (ConvertAchievementToInt(Tank) < ConvertAchievementToInt(EAchievementColor.ESilver))
			{
				TankSilverNew = true;
				Tank = EAchievementColor.ESilver;
				NewAchieved = EAchievementColor.ESilver;
			}
		}
		if (CurrentTankKills >= TankKillsGold)
		{
			if (ConvertAchievementToInt(Tank) < ConvertAchievementToInt(EAchievementColor.EGold))
			{
				TankGoldNew = true;
				Tank = EAchievementColor.EGold;
				NewAchieved = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		
		if ((TankGoldNew) && !(ShowedTankGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefTankBuster, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedTankGoldNew = true;
		}
		else if ((TankSilverNew) && !(ShowedTankSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefTankBuster, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedTankSilverNew = true;
		}
		else if ((TankBronzeNew) && !(ShowedTankBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefTankBuster, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedTankBronzeNew = true;
		}
		
		return NewAchieved;
	}
	
	/**
	 * Awards Finish only when the game began at level 1 and ends at the same difficulty it started
	 * on; otherwise nothing is awarded, though an earlier unshown popup can still be queued.
	 * Bronze needs only that condition and adds no LevelXP; silver and gold each add one.
	 */
	public EAchievementColor FinishedGame(int Difficulty)
	{
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		
		// Example: a start at level 1 with difficulty 80, finished at 80, passes all three checks:
		// 80 > 30 gives silver and 80 > 75 gives gold, so the result is EGold and LevelXP rises by
		// 2.
		if (StartedAtLevel1 && (Difficulty == DifficultyStarted))
		{
			if (ConvertAchievementToInt(Finish) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				FinishBronzeNew = true;
				Finish = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
			// The silver cutoff is compared against DifficultyStarted, not the Difficulty
			// argument; both are equal inside this block.
			if (DifficultyStarted > FinishBronze)
			{
				if (ConvertAchievementToInt(Finish) < ConvertAchievementToInt(EAchievementColor.ESilver))
				{
					FinishSilverNew = true;
					Finish = EAchievementColor.ESilver;
					NewAchieved = EAchievementColor.ESilver;
					GameManager.sharedDirector().LevelXP++;
				}
			}
			if (DifficultyStarted > FinishSilver)
			{
				if (ConvertAchievementToInt(Finish) < ConvertAchievementToInt(EAchievementColor.EGold))
				{
					FinishGoldNew = true;
					Finish = EAchievementColor.EGold;
					NewAchieved = EAchievementColor.EGold;
					GameManager.sharedDirector().LevelXP++;
				}
			}
		}
		
		if ((FinishGoldNew) && !(ShowedFinishGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefFinisher, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedFinishGoldNew = true;
		}
		else if ((FinishSilverNew) && !(ShowedFinishSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefFinisher, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedFinishSilverNew = true;
		}
		else if ((FinishBronzeNew) && !(ShowedFinishBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefFinisher, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedFinishBronzeNew = true;
		}
		
		return NewAchieved;
	}
	
	/**
	 * Called once per finished level. It first updates the purist run and tiers, then the
	 * untouchable run and tiers, and may queue one popup for each category. The returned value is
	 * the last tier set in this call, so an untouchable award replaces a purist one in the result.
	 */
	public EAchievementColor FinishedLevel()
	{
		EAchievementColor NewAchieved = EAchievementColor.ENone;
		
		// A pure level extends the run; an impure one breaks it, but MaxPuristLevels keeps the
		// best run, so tiers earned earlier in the game are not lost.
		if (IsLevelPure)
		{
			CurrentPuristLevels++;
			if (CurrentPuristLevels > MaxPuristLevels)
			{
				MaxPuristLevels = CurrentPuristLevels;
			}
		}
		else CurrentPuristLevels = 0;
		
		// With the thresholds 1, 2 and 3, the first, second and third consecutive pure levels earn
		// bronze, silver and gold; silver and gold each add LevelXP.
		if (MaxPuristLevels >= PuristLevelBronze)
		{
			if (ConvertAchievementToInt(Purist) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				PuristBronzeNew = true;
				Purist = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
		}
		if (MaxPuristLevels >= PuristLevelSilver)
		{
			if (ConvertAchievementToInt(Purist) < ConvertAchievementToInt(EAchievementColor.ESilver))
			{
				PuristSilverNew = true;
				Purist = EAchievementColor.ESilver;
				NewAchieved = EAchievementColor.ESilver;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		if (MaxPuristLevels >= PuristLevelGold)
		{
			if (ConvertAchievementToInt(Purist) < ConvertAchievementToInt(EAchievementColor.EGold))
			{
				PuristGoldNew = true;
				Purist = EAchievementColor.EGold;
				NewAchieved = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		
		// Purist popup, highest unshown tier first, queued before the untouchable one in the same
		// call.
		if ((PuristGoldNew) && !(ShowedPuristGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefPurist, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedPuristGoldNew = true;
		}
		else if ((PuristSilverNew) && !(ShowedPuristSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefPurist, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedPuristSilverNew = true;
		}
		else if ((PuristBronzeNew) && !(ShowedPuristBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefPurist, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedPuristBronzeNew = true;
		}
		
		// IsLevelPure and IsKilledInLevel are not cleared here, so the caller must set both for
		// each level through the two setters, or the previous level's values carry over.
		if (!IsKilledInLevel)
		{
			CurrentUntouchableLevels++;
			if (CurrentUntouchableLevels > MaxUntouchableLevels)
			{
				MaxUntouchableLevels = CurrentUntouchableLevels;
			}
		}
		else CurrentUntouchableLevels = 0;
		
		if (MaxUntouchableLevels >= UntouchableBronze)
		{
			if (ConvertAchievementToInt(Untouchable) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				UntouchableBronzeNew = true;
				Untouchable = EAchievementColor.EBronze;
				NewAchieved = EAchievementColor.EBronze;
			}
		}
		if (MaxUntouchableLevels >= UntouchableSilver)
		{
			if (ConvertAchievementToInt(Untouchable) < ConvertAchievementToInt(EAchievementColor.ESilver))
			{
				UntouchableSilverNew = true;
				Untouchable = EAchievementColor.ESilver;
				NewAchieved = EAchievementColor.ESilver;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		if (MaxUntouchableLevels >= UntouchableGold)
		{
			if (ConvertAchievementToInt(Untouchable) < ConvertAchievementToInt(EAchievementColor.EGold))
			{
				UntouchableGoldNew = true;
				Untouchable = EAchievementColor.EGold;
				NewAchieved = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		
		// Untouchable popup, chosen the same way, so one finished level can queue up to two
		// popups.
		if ((UntouchableGoldNew) && !(ShowedUntouchableGoldNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefUntouchable, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedUntouchableGoldNew = true;
		}
		else if ((UntouchableSilverNew) && !(ShowedUntouchableSilverNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefUntouchable, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedUntouchableSilverNew = true;
		}
		else if ((UntouchableBronzeNew) && !(ShowedUntouchableBronzeNew))
		{
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefUntouchable, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(NewTmp);
			ShowedUntouchableBronzeNew = true;
		}
		
		// NewAchieved holds the untouchable tier if one was set here, otherwise the purist tier,
		// otherwise ENone.
		return NewAchieved;
	}
	
	/**
	 * Read by the next FinishedLevel call; a false value there breaks the purist run.
	 */
	public void SetPuristLevel(boolean IsPure)
	{
		IsLevelPure = IsPure;
	}
	
	/**
	 * Read by the next FinishedLevel call; true resets the untouchable run to zero.
	 */
	public void SetUntouchableKilledLevel(boolean IsKilled)
	{
		IsKilledInLevel = IsKilled;
	}

	/**
	 * Leaves every category at gold; each earlier assignment is overwritten. No New or Showed
	 * flags, popups or LevelXP changes are made, and nothing is saved until a save method runs.
	 */
	public void LazyAchieverUnLockAll() {
		Finish = EAchievementColor.EBronze;
		Finish = EAchievementColor.ESilver;
		Finish = EAchievementColor.EGold;
		
		Killing = EAchievementColor.EBronze;
		Killing = EAchievementColor.ESilver;
		Killing = EAchievementColor.EGold;
		
		Squadron = EAchievementColor.EBronze;
		Squadron = EAchievementColor.ESilver;
		Squadron = EAchievementColor.EGold;
		// Lifetime totals are set to their gold thresholds so the counters match the unlocked
		// tiers. No counter is stored for Finish, Untouchable, Victory, Streak or Purist, so only
		// these four change.
		CurrentKills = KillsGold;
		CurrentSquadronKills = SquadronKillsGold;
		
		Untouchable = EAchievementColor.EBronze;
		Untouchable = EAchievementColor.ESilver;
		Untouchable = EAchievementColor.EGold;
		
		CurrentKamikazeKills = KamikazeKillsGold;
		Kamikaze = EAchievementColor.EBronze;
		Kamikaze = EAchievementColor.ESilver;
		Kamikaze = EAchievementColor.EGold;
		
		Victory = EAchievementColor.EBronze;
		Victory = EAchievementColor.ESilver;
		Victory = EAchievementColor.EGold;
		
		Streak = EAchievementColor.EBronze;
		Streak = EAchievementColor.ESilver;
		Streak = EAchievementColor.EGold;
		CurrentTankKills = TankKillsGold;
		
		Tank = EAchievementColor.EBronze;
		Tank = EAchievementColor.ESilver;
		Tank = EAchievementColor.EGold;
		
		Purist = EAchievementColor.EBronze;
		Purist = EAchievementColor.ESilver;
		Purist = EAchievementColor.EGold;
	}
	
}
