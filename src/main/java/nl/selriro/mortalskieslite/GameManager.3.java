package nl.selriro.mortalskieslite;
import java.util.ArrayList;
import java.util.Iterator;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;
import nl.selriro.mortalskieslite.EMenuItem.MegaBomb;
import nl.selriro.mortalskieslite.Enemies.Enemy;
import nl.selriro.mortalskieslite.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCDirector;

public class GameManager {
	public MSAchievement UserAchievement = new MSAchievement();
	
	
	public Player PlayerPtr;
	
	long ScoreTotal;
	long ScoreLevel1;
	long ScoreLevel2;
	long ScoreLevel3;
	long ScoreLevel4;
	long ScoreLevel5;
	long ScoreLevel6;
	long ScoreLevel7;
	
	public int Level;
	public int TotalXP;
	
	public int TapJoyXP; //van tapjoy
	
	boolean IsLevelFinished;
	
	int[][] LevelsGroundEnemies;
	
	ArrayList<Bullit> mBullitList;
	public ArrayList<Bullit> mEnemyBullitList;
	public ArrayList<Enemy> mEnemyList;
	public ArrayList<GroundEnemy> mGroundEnemyList;
	ArrayList<Explosion> mExplosionList;
	public ArrayList<Boss> mBossList;
	ArrayList<Bonus> mBonusList;
	ArrayList<MegaBomb> mBombList;
	ArrayList<CarpetBomb> mCarpetBombList;
	ArrayList<TempText> mTextList;
	ArrayList<PlaneString> mPlanesStrings;

	EBonusType CurrentBonus;
	EBonusType AvailableBonus;
	
	public GameScene GameScenePtr;
	
	int MerciHealths;
	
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
	   
	   public int GetNrPlanesWithID(int StringID)
	   {
		   int Result = 0;
		   
	    for(int i=4; i < 2000; i += 6) 
	    {
			if (LevelsGroundEnemies[Level-1][i] == StringID)
			{
				Result++;
			}
			if (LevelsGroundEnemies[Level-1][i-3] == 0)
			{
				i = 2000;
			}
		   }
		   
		   return Result;
	   }
	   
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
						if (PlayerPtr.GetGunWeapon() < 3)
						{
							Bonus NewExp = new Bonus();
							NewExp.InitBonus(PlaneStr.GetLastPos(),EBonusType.EBonusStrongBullit);
							AddBonus(NewExp);
						}
					}

					TempText NewTmp = new TempText(this.GameScenePtr.GetTopSpriteMgr(), PlaneStr.GetLastPos().x, PlaneStr.GetLastPos().y, ETempTextType.EWellDone, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
					this.AddText(NewTmp);

					enemyEnumerator3.remove();
	    	   }
	    	   else
	    	   {
					if (PlaneStr.HasPlaneEscaped())
					{
						enemyEnumerator3.remove();
					}
	    	   }
	       }
	   }
	   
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
			if (newscore > ScoreTotal)
			{
				newhighscore = true;
				ScoreTotal = newscore;
			}
		}
		
		return newhighscore;
	}

	
	public void AddCarpetBomb(CarpetBomb NewBos)
	{
		mCarpetBombList.add(NewBos);
	}
	   
	   
	public boolean RocketHasTarget(float x, float y)
	{
		boolean Result = false;
		int xpos = -100;
		float rc = 0;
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
	    		   
	    		   if ((yplane > 0) && (yplane < 480) && (yplane > Rocky)) // player is niet helemaal boven!
	    		   {
	    			   
	    			   xpos = xplane;
	    			   int ypos = yplane;
	    			   
	    			   if (xpos - Rockx != 0)
	    			   {
	    				   rc = (float)(ypos - Rocky) / (float)(xpos - Rockx);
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
		    			   int ypos = yplane;
		    			   
		    			   if (xpos - Rockx != 0)
		    			   {
		    				   rc = (float)(ypos - Rocky) / (float)(xpos - Rockx);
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
			    		   
			    		   if ( (anItem.Health > 0) && (anItem.InitItemDone) && (rockettarget) )
			    	       {
				    		   int xplane = (int)anItem.getPosition().x;
				    		   int yplane = (int)anItem.getPosition().y;

				    		   
				    		   
				    		   if ((yplane > 0) && (yplane < 480) && (yplane > Rocky)) // player is niet helemaal boven!
				    		   {
				    			   
				    			   xpos = xplane;
				    			   int ypos = yplane;
				    			   
				    			   if (xpos - Rockx != 0)
				    			   {
				    				   rc = (float)(ypos - Rocky) / (float)(xpos - Rockx);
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
	
	public void Sync_OpenFeint_Achievements()
	{
		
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
