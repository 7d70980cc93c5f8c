/*
 * Builds a short-lived floating label from a region of a shared sprite sheet and animates it once.
 * The constructor chooses the texture region, scale, start delay and a clamped position according
 * to the text type, and for achievements it may also create a cup sprite. Each call to
 * visitTempText counts down the delay. When the delay reaches zero it shows the sprite and starts
 * a type-specific action sequence. That sequence ends by calling finishText, which raises
 * ToBeDeleted.
 */
package nl.selriro.mortalskieslite;

import java.util.Random;

import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.ETempTextType;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class TempText extends CCSprite
{
	boolean addedToLayer = false;
	/**
	 * Only finishText sets this flag, and every sequence started in visitTempText ends with a call
	 * to finishText.
	 */
	boolean ToBeDeleted = false;
	/**
	 * Counts visitTempText calls made after the delay has already passed zero.
	 */
	int tickCount = 0;
	/**
	 * Number of visitTempText calls before the text appears. It is 2 by default, 15 for EWellDone
	 * and 40 for achievements. The reveal runs only on the call where the decrement lands exactly
	 * on 0.
	 */
	int Delay = 2;
	ETempTextType mType;
	EAchievementColor AchiefColor;
	
	/**
	 * Static, so every instance shares it. Each constructor overwrites it with set() before init
	 * copies it into this sprite. A type that matches no branch reuses whatever region the
	 * previous construction left behind.
	 */
	static CGRect rect =  CGRect.make(487, 223, 31, 18);
	
	/**
	 * Non-null only for achievement types with a bronze, silver or gold colour. visitTempText
	 * checks it to decide whether to play the achievement sound and animate a cup.
	 */
	CCSprite Cup;
	
	public static TempText sprite(CCSpriteSheet       spritesheet, float Posx, float Posy, ETempTextType EType, int value, EBonusType Bonus, EAchievementColor Achief) 
	{ return new TempText(spritesheet, Posx, Posy, EType, value, Bonus, Achief);
	}
	
	public TempText(CCSpriteSheet       spritesheet, float Posx, float Posy, ETempTextType EType, int value, EBonusType Bonus, EAchievementColor Achief) 
	{
		// The type chosen here also selects the animation in visitTempText.
		mType = EType;
		AchiefColor = Achief;
		Cup = null;
		
		if (mType == ETempTextType.EValue)
		{
		     // The first threshold the value falls under picks the region. For example, 300 fails
		     // the checks below 75, 125, 175 and 250 and stops at below 350, giving region (519,
		     // 223, 41, 18). Any value of 2250 or more, and any negative value, reaches a fixed
		     // end of the chain.
		     if (value < 75)		{ rect.set( 487, 223, 31, 18);	}
		else if (value < 125)	{ rect.set( 122, 181, 39, 18);  }
		else if (value < 175)	{ rect.set( 161, 181, 39, 18);  }
		else if (value < 250)	{ rect.set( 201, 181, 39, 18);  }
		else if (value < 350)	{ rect.set( 519, 223, 41, 18);  }
		else if (value < 450)	{ rect.set( 560, 223, 41, 18);  }
		else if (value < 650)	{ rect.set( 242, 181, 39, 18);  }
		else if (value < 875)	{ rect.set( 326, 244, 38, 18);  }
		else if (value < 1250)	{ rect.set( 283, 181, 47, 18);  }
		else if (value < 1750)	{ rect.set( 365, 244, 48, 18);  }
		else if (value < 2250)	{ rect.set( 414, 244, 49, 18);  }
		else				    { rect.set( 465, 244, 49, 18);  }
		
			scaleX_ = 0.6f;
		    scaleY_ = 0.6f;
		}
		else if  (mType == ETempTextType.EBonus)
		{
			// Each bonus clamps Posx into its own range, and wider regions get tighter ranges. For
			// example, a rocket bonus at Posx 30 moves to 66, and at 300 it moves to 254. The
			// shield region, 133 wide, allows only 133 to 190.
			if (Bonus == EBonusType.EBonusBullit)
			{ rect.set( 123, 267, 99, 18);
              if (Posx < 100) Posx = 100;
              if (Posx > 220) Posx = 220;
			}
			else if (Bonus == EBonusType.EBonusInvulnarable)
			{ rect.set( 123, 202, 100, 18);
              if (Posx < 100) Posx = 100;
              if (Posx > 220) Posx = 220;
			}
			else if (Bonus == EBonusType.EBonusRocket)
			{ rect.set( 257, 246, 66, 18);
              if (Posx < 66) Posx = 66;
              if (Posx > 254) Posx = 254;
			}
			else if (Bonus == EBonusType.EBonusBomb)
			{ rect.set( 123, 225, 87, 18);
              if (Posx < 90) Posx = 90;
              if (Posx > 230) Posx = 230;
			}
			else if (Bonus == EBonusType.EBonusCarpetBomb)
			{ rect.set( 232, 331, 101, 18);
              if (Posx < 90) Posx = 90;
              if (Posx > 230) Posx = 230;
			}
			else if (Bonus == EBonusType.EBonusWingman)
			{ rect.set( 233, 225, 72, 18);
              if (Posx < 100) Posx = 100;
              if (Posx > 220) Posx = 220;
			}
			else if (Bonus == EBonusType.EBonusShield)
			{ rect.set( 123, 246, 133, 18);
              if (Posx < 133) Posx = 133;
              if (Posx > 190) Posx = 190;
			}
			else if (Bonus == EBonusType.EBonusHealth)
			{ rect.set( 227, 267, 53, 18);
              if (Posx < 55) Posx = 55;
              if (Posx > 265) Posx = 265;
			}
			else if (Bonus == EBonusType.EBonusMiniGun)
			{ rect.set( 420, 223, 65, 18);
              if (Posx < 55) Posx = 55;
              if (Posx > 265) Posx = 265;
			}
			else
			{ rect.set( 230, 202, 76, 18);
              if (Posx < 75) Posx = 75;
              if (Posx > 245) Posx = 245;
			}
			
			scaleX_ = 1.0f;
		    scaleY_ = 1.0f;
		}
		else if  (mType == ETempTextType.EWellDone)
		{
			long tim = System.currentTimeMillis();
			// Seeded with the current millisecond time, nextInt(5) returns 0 to 4. Value 4 falls
			// through to the final else branch.
			int type = new Random(tim).nextInt(5);
			if (type == 0)
		    { rect.set( 123, 289, 78, 18);
              if (Posx < 80) Posx = 80;
              if (Posx > 240) Posx = 240;
			}
			else if (type == 1)
		    { rect.set( 209, 289, 87, 18);
              if (Posx < 90) Posx = 90;
              if (Posx > 230) Posx = 230;
			}
			else if (type == 2)
		    { rect.set( 123, 310, 62, 18);
				if (Posx < 60) Posx = 60;
	              if (Posx > 260) Posx = 260;
			}
			else if (type == 3)
		    { rect.set( 192, 310, 34, 18);
			  if (Posx < 40) Posx = 40;
              if (Posx > 280) Posx = 280;
			}
			else
		    { rect.set( 230, 310, 79, 18);
              if (Posx < 80) Posx = 80;
              if (Posx > 240) Posx = 240;
			}
			
					
		    // Shifts the text 20 units away from its start on the y axis. For example, Posy 100
		    // becomes 120 and Posy 300 becomes 280.
		    if (Posy < 230) Posy = Posy + 20;
		    else Posy = Posy - 20;
			
			scaleX_ = 0.8f;
		    scaleY_ = 0.8f;
			Delay = 15;
		}
		else if  (mType == ETempTextType.ETankSpotted)
		{
			rect.set( 349, 181, 129, 18);
		    setScale(0.8f);
		}
		else if  (mType == ETempTextType.EBloodSpatters)
		{
			rect.set( 0, 188, 115, 171);
		    // The only type scaled unevenly, 2.8 across and 3.0 up.
		    scaleX_ = 2.8f;
		    scaleY_ = 3.0f;
		}
		else if  (mType == ETempTextType.EDogFight)
		{
			rect.set( 420, 201, 74, 19);
		    setScale(0.8f);
		}
		else if  (mType == ETempTextType.EGoingDn)
		{
			rect.set(482, 181, 95, 18);
		    setScale(0.8f);
		}
		else if  (mType == ETempTextType.EGoingUp)
		{
			rect.set(494, 202, 115, 18);
		    setScale(0.8f);
		}
		else if  (mType == ETempTextType.EGeneral1)
		{
			rect.set(338, 331, 143, 18);
		    setScale(0.9f);
		}
		else if  (mType == ETempTextType.EGoodJob)
		{
			rect.set(485, 331, 87, 18);
		    setScale(0.9f);
		}
		else if ((mType == ETempTextType.EAchiefFinisher)    ||
				 (mType == ETempTextType.EAchiefKilling)     ||
				 (mType == ETempTextType.EAchiefSquadron)    ||
				 (mType == ETempTextType.EAchiefUntouchable) ||
				 (mType == ETempTextType.EAchiefKamikaze)    ||
				 (mType == ETempTextType.EAchiefVictory)     ||
				 (mType == ETempTextType.EAchiefStreak)      ||
				 (mType == ETempTextType.EAchiefTankBuster)  ||
				 (mType == ETempTextType.EAchiefPurist))
		{
			
			// The first chain picks the label region for the achievement type. The second picks
			// the cup region by colour, and any other colour leaves Cup null.
			if   (mType == ETempTextType.EAchiefFinisher)		{ rect.set(417, 309, 95, 18); }
			else if   (mType == ETempTextType.EAchiefKilling)	{ rect.set(287, 266, 123, 18);}
			else if   (mType == ETempTextType.EAchiefSquadron)	{ rect.set(417, 266, 163, 19); }
			else if   (mType == ETempTextType.EAchiefUntouchable){ rect.set(302, 287, 133, 18);}
			else if   (mType == ETempTextType.EAchiefKamikaze)	{ rect.set(518, 245, 73, 18); }
			else if   (mType == ETempTextType.EAchiefVictory)	{ rect.set(122, 331, 106, 18); }
			else if   (mType == ETempTextType.EAchiefStreak)	{ rect.set(442, 287, 113, 18); }
			else if   (mType == ETempTextType.EAchiefTankBuster){ rect.set(316, 309, 97, 18); }
			else if   (mType == ETempTextType.EAchiefPurist)	{ rect.set(516, 309, 84, 18); }
			
			// Achievement Cup
			if (AchiefColor == EAchievementColor.EBronze)
			{ Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make( 498, 71, 35, 34)); }
			else 	if (AchiefColor == EAchievementColor.ESilver)
		    { Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make( 498, 106, 35, 34)); }
			else 	if (AchiefColor == EAchievementColor.EGold)
		    { Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make( 498, 141, 35, 34)); }			
			setScale(1.0f);
			
			Delay = 40;
		}
		
		// Set the new position
		setPosition(Posx, Posy);
		
		// The cup sits 20 units above the label and stays hidden until the reveal, like the label
		// itself.
		if (Cup != null)
		{ Cup.setPosition(Posx, Posy + 20);
          Cup.setVisible(false);
		}
				
		setVisible(false);
	    // Uses the static rect as it stands after the branches above.
	    init(spritesheet.getTexture(), rect);
		useSpriteSheetRender(spritesheet);
	}
	
	/**
	 * Invoked by name through CCCallFunc at the end of each sequence, so renaming this method
	 * would silently break the callback.
	 */
	public void finishText()
	{
		ToBeDeleted = true;
	}
	
	/**
	 * Meant to be called once per tick. Only the call that brings Delay to exactly zero starts an
	 * animation, so later calls just advance tickCount.
	 */
	public void visitTempText()
	{
	 	Delay--;
		if (Delay == 0)
		{   
			setVisible(true);
			
			if (mType == ETempTextType.EBloodSpatters)
			{  CCFadeIn FadeIn = CCFadeIn.action(0.35f);	
			   CCFadeOut FadeOut = CCFadeOut.action(0.9f);	
	           // Fades in over 0.35s and out over 0.9s. A separate 30-unit downward move over 1.0s
	           // runs alongside, and finishText fires when the 1.25s fade sequence ends.
	           CCSequence action = CCSequence.actions(FadeIn,FadeOut,CCCallFunc.action(this, "finishText"));
	           runAction(action);       
	           runAction(CCMoveBy.action(1.0f, CGPoint.ccp(0,-30)));
			}
			else if (mType == ETempTextType.ETankSpotted)
			{  CCIntervalAction Scale = CCScaleBy.action(0.65f, 2.5f);
	           			
	           // Scales by 2.5 over 0.65s, then reverse() scales by 1/2.5 back to the start. For
	           // example, 0.8 goes to 2.0 and back to 0.8, and finishText fires after 1.3s.
	           CCSequence action = CCSequence.actions(Scale,Scale.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);        	
			}
			else if (mType == ETempTextType.EGoingDn)
			{  CCIntervalAction Scale = CCScaleBy.action(0.65f, 2.5f);
	           			
	           CCSequence action = CCSequence.actions(Scale,Scale.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);        	
			}
			else if (mType == ETempTextType.EGoingUp)
			{  CCIntervalAction Scale = CCScaleBy.action(0.65f, 2.5f);
	           			
	           CCSequence action = CCSequence.actions(Scale,Scale.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);        	
			}
			else if (mType == ETempTextType.EDogFight)
			{  CCIntervalAction Scale = CCScaleBy.action(0.65f, 2.5f);
	           			
	           CCSequence action = CCSequence.actions(Scale,Scale.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);        	
			}
			else if (mType == ETempTextType.EGeneral1)
			{  CCIntervalAction Scale = CCScaleBy.action(0.65f, 2.5f);
	           			
	           CCSequence action = CCSequence.actions(Scale,Scale.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);        	
			}
			else if (mType == ETempTextType.EGoodJob)
			{  CCIntervalAction Scale = CCScaleBy.action(0.65f, 2.5f);
	           			
	           CCSequence action = CCSequence.actions(Scale,Scale.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);
			}
			else if ((mType == ETempTextType.EAchiefFinisher)    ||
					 (mType == ETempTextType.EAchiefKilling)     ||
					 (mType == ETempTextType.EAchiefSquadron)    ||
					 (mType == ETempTextType.EAchiefUntouchable) ||
					 (mType == ETempTextType.EAchiefKamikaze)    ||
					 (mType == ETempTextType.EAchiefVictory)     ||
					 (mType == ETempTextType.EAchiefStreak)      ||
					 (mType == ETempTextType.EAchiefTankBuster)  ||
					 (mType == ETempTextType.EAchiefPurist))
			{  CCIntervalAction ScaleUp1 = CCScaleBy.action(0.5f, 2.0f);
		       // A scale factor of 1.0 leaves the size unchanged, so this step only holds for
		       // 0.4s. For example, 1.0 goes to 2.0, holds, then returns to 1.0 over 1.4s in
		       // total.
		       CCIntervalAction ScaleDwn = CCScaleBy.action(0.4f, 1.0f);
		      	       			
		       CCSequence action = CCSequence.actions(ScaleUp1,ScaleDwn,ScaleUp1.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);
	           // Only achievements with a cup play the sound.
	           if (Cup != null)
	           { SoundManager.sharedDirector().PlayAchievementReached();
	        	 Cup.setVisible(true);
	             
	        	 // Copies give the cup its own action instances rather than ones already running
	        	 // on the label. The cup's sequence has no finishText, so only the label raises
	        	 // ToBeDeleted.
	        	 CCIntervalAction ScaleUp1_copy = ScaleUp1.copy();
                 CCIntervalAction ScaleDwn_copy = ScaleDwn.copy();
		      	       			
		         CCSequence action2 = CCSequence.actions(ScaleUp1_copy,ScaleDwn_copy,ScaleUp1_copy.reverse());
	             Cup.runAction(action2);
	           }
			}
			else
			{  CCIntervalAction Scale = CCScaleBy.action(0.45f, 2.5f);
	           			
	           // Used by every type without its own branch, such as EValue, EBonus and EWellDone.
	           // This variant is faster, at 0.45s each way, so 0.9s in total.
	           CCSequence action = CCSequence.actions(Scale,Scale.reverse(),CCCallFunc.action(this, "finishText"));
	           runAction(action);        	
			}
		}
		if (Delay < 0)
		{ tickCount++;
		}
	}

	// Clear up state
	@Override
	public void cleanup() 
	{
		super.cleanup();
		// Drops these references after the superclass cleanup has run.
		mType = null;
		AchiefColor = null;
		Cup = null;
	}
}
