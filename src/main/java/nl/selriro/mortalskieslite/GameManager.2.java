package nl.selriro.mortalskieslite;
import java.util.ArrayList;
import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.EPathType;
import nl.selriro.mortalskieslite.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieslite.EMenuItem.MegaBomb;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;
import nl.selriro.mortalskieslite.Enemies.HelicopterEnemy;
import org.cocos2d.types.CGPoint;

public class GameManager {
	public int Level;
	public int Difficulty;
	int Lives;
	public long Score;
	public int LevelXP;
	public long Enemie2Total;
	public long Enemie2Destroyed;
	public long Enemie3Total;
	public long Enemie3Destroyed;
	public long Enemie5Total;
	public long Enemie5Destroyed;
	public long Enemie6Total;
	public long Enemie6Destroyed;
	public long Enemie7Total;
	public long Enemie7Destroyed;
	public long Enemie8Total;
	public long Enemie8Destroyed;
	public MSAchievement UserAchievement = new MSAchievement();
	public boolean GameOver;
	
	//Per level: x, y, enemy sort, path, string id, bonus (6 values per enemy)
	int[][] LevelsGroundEnemies;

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
			case EBonusWingMan:
				PlayerPtr.InitWingManBonus();
				UserAchievement.SetPuristLevel(false);
				break;
			case EBonusMegaBomb:
			{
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
				PlayerPtr.mShield.setVisible(false);
				PlayerPtr.mLeftWingMan.setVisible(false);
				PlayerPtr.mRightWingMan.setVisible(false);
				break;
			default:
				break;
		
		}
		
	}
	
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
	
		
	
	
	public void CreateEnemies( int BackGroundPos)
	{
		CurrentTicks++;
		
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
		if( EndBossScene )
		{
			if( TickTillEndBoss > -130)
				TickTillEndBoss--;
			
			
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
		
		CreateRandomEnemies( BackGroundPos);
		CreateGroundEnemies( BackGroundPos );
	}
	
	public void CreateRandomEnemies( int BackGroundPos )
	{
		
		if( BackGroundPos < 8500 ) //Game end moment
		{
			EnemyCreateLoop++;
			if( EnemyCreateLoop == EnemyCreateCount )
			{
				
				long tim = System.currentTimeMillis();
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
	
	public void CreateGroundEnemies( int BackGroundPos)
	{
		
		if( BackGroundPos == 8500 && !EndBossScene)
		{	EndBossScene = true;
			TickTillEndBoss = 330;
			
		}
		
		boolean EnemiesDone = false;
		
		if ( (BossKilled ) || (GroundEnemyIndex +6) > 1999 //End if boss is killed or level definition is on its end
				|| 	(LevelsGroundEnemies[Level-1][GroundEnemyIndex+7] == 0) //another check for end of level definition
		   )
			EnemiesDone = true;
		
		//While we have enemies to add
		while( EnemiesDone == false )
		{
			
			if( LevelsGroundEnemies[ Level-1][GroundEnemyIndex+1]  <=  BackGroundPos+40 )
			{
				//Time for action
				//Get the next tile
				int x = LevelsGroundEnemies[Level-1][GroundEnemyIndex];//X value is set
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
				
				
				if( enemysort >= 300 ) //HelicopterEnemy (detect before rotating)
				{	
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
	
	public void AddBomb( MegaBomb newExp )
		{
			mBombList.add(newExp);
		}
	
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
	
	public void AddGroundEnemy( GroundEnemy NewBos )
	{
		mGroundEnemyList.add( NewBos );
	}
	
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
		EnemiesDestroyedBonus = (Difficulty/33) + 4 + Level ;
		
		HelicoptersPresent = false;
		
		EnemyCreateCount = 265-(Level*10);
		EnemyCreateLoop = 0;
		EndBossScene = false;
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
		CurrentBonus = EBonusType.EBonusNone;
		AvailableBonus = EBonusType.EBonusNone;
		ClearAllLists();
		
	}
	
	
	
	public Player PlayerPtr;
	
	//Lists that everyone has to use
	ArrayList<Bullit> mBullitList;
	public ArrayList<Bullit>	mEnemyBullitList;
	public ArrayList<Enemy>	mEnemyList;
	 
	public ArrayList<GroundEnemy> mGroundEnemyList;
	
	ArrayList<Explosion> mExplosionList;
	public ArrayList<Boss>	mBossList;
	 
	ArrayList<Bonus> mBonusList;
	ArrayList<MegaBomb> mBombList;
	ArrayList<CarpetBomb> mCarpetBombList;
	
	ArrayList<TempText> mTextList;
	ArrayList<PlaneString> mPlanesStrings;
	
	
	long PreviousLevelScore;
	
	

	
	boolean EndBossScene;
	
	public float shootEnemyFactor;
	int GameOverTicks;
	int KillTime;
	
	
	
	int TickTillEndBoss;
	int EnemyCreateCount;
	int EnemyCreateLoop;
	
	
	
	boolean HelicoptersPresent;
	long LastEnemiesDestroyed;
	int EnemiesDestroyedBonus;
	long CurrentTicks;
	long	LastExplosionTicks;
	
	
	long Enemie1Total;
	long Enemie1Destroyed;
	
	long Enemie4Total;
	long Enemie4Destroyed;
	
	long Enemie9Destroyed;
	
	long BullitsTotal;
	long BullitsDestroyed;
	long RocketsTotal;
	long RocketsDestroyed;
	
	
	
	EBonusType CurrentBonus; //This is the current bonus you have as a player
	EBonusType AvailableBonus; //This is set when a bonus is available to be picked up
	
	
	
	int MerciHealths;
	int GroundEnemyIndex;
	
	boolean IsLevelFinished;
	boolean BossKilled;
	int ExtraPointLivesGiven;
}
