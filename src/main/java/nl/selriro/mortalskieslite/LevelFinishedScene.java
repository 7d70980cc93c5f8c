/*
 * Shows the end-of-level tally and plays it as a frame-counted animation before letting the player
 * move on. The constructor records level progress in the shared GameManager, builds the atlas
 * labels and calls AddScores, which derives the kill percentage and bonus from the per-enemy
 * counters and fills the static labels. visit then advances ScoreAnimationTicks once per frame. By
 * tick range it counts up the percentage, reveals stars, counts up the bonus, moves the bonus into
 * the score and the XP into the total, and finally commits Score and TotalXP. ccTouchesEnded
 * ignores touches until that commit tick, then submits scores and replaces this scene with the
 * next level's info, an achievements screen or the menu.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class LevelFinishedScene extends CCLayer {

	/**
	 * Star row drawn from stars.png glyphs starting at '0'. Each character is one star, and
	 * whether the glyph is '0', '1' or '2' depends on how many stars were earned.
	 */
	CCLabelAtlas StarsLabel;

	CCLabelAtlas ScoreLabel;
	CCLabelAtlas PercentageLabel;
	CCLabelAtlas BonusLabel;
	CCLabelAtlas XPLevelLabel;
	CCLabelAtlas XPTotalLabel;

	/**
	 * Killed/total counters for enemy types 1 to 8. Their atlas starts at '.', so '/' and the
	 * digits map to the glyphs after it. A ninth type is counted only in the kill percentage.
	 */
	CCLabelAtlas Enemy1Label;
	CCLabelAtlas Enemy2Label;
	CCLabelAtlas Enemy3Label;
	CCLabelAtlas Enemy4Label;
	CCLabelAtlas Enemy5Label;
	CCLabelAtlas Enemy6Label;
	CCLabelAtlas Enemy7Label;
	CCLabelAtlas Enemy8Label;

	CCSprite TouchScreenSprite;

	/**
	 * Whole-number share of enemies destroyed, 0 to 100 when destroyed never exceeds total.
	 * AddScores fixes it, and every animation phase reads it.
	 */
	int KillPercentage;
	/**
	 * Bonus points earned from KillPercentage and difficulty. They are added to GameManager Score
	 * only once, at the commit tick in visit.
	 */
	int mBonus;

	/**
	 * Frame counter for the counting sound: it cycles 0 to 3 and the sound plays on the frame it
	 * wraps, so once every four frames.
	 */
	int playwavticks;
	/**
	 * Animation clock, advanced by one on each visit call, so its pace follows the frame rate, and
	 * capped at 740 plus 40 per level XP. It only moves forward; the stars phase may jump it ahead
	 * to 149.
	 */
	int ScoreAnimationTicks;

	/**
	 * Wraps a new layer in a scene so CCDirector can switch to it.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();

		CCLayer layer = new LevelFinishedScene();

		// add layer as a child to scene
		scene.addChild(layer);

		return scene;
	}

	protected LevelFinishedScene() {

		// Background sits at z 0, under the touch prompt at z 1 and all labels at z 2001.
		CCSprite BkGround = CCSprite.sprite("missioncompleted.png");
		BkGround.setPosition(CGPoint.ccp(160, 240));
		addChild(BkGround, 0);

		playwavticks=0;

		// Starts empty; visit writes star glyphs into it as they are revealed.
		StarsLabel = CCLabelAtlas.label("", "stars.png", 40, 37, '0');
		StarsLabel.setPosition(61, 81);
		addChild(StarsLabel, 2001);

		ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage.png", 15, 17, '0');
		ScoreLabel.setPosition(110,408);
		addChild(ScoreLabel, 2001);

		// Placeholder zeros; AddScores sets the same and visit counts them up.
		PercentageLabel = CCLabelAtlas.label("000", "scorepercentage.png", 15, 17, '0');
		PercentageLabel.setPosition(200,123);
		addChild(PercentageLabel, 2001);

		BonusLabel = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
		BonusLabel.setPosition(110,58);
		addChild(BonusLabel, 2001);

		XPLevelLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
		XPLevelLabel.setPosition(270,58);
		addChild(XPLevelLabel, 2001);

		XPTotalLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
		XPTotalLabel.setPosition(270,408);
		addChild(XPTotalLabel, 2001);

		Enemy1Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy1Label.setPosition(35,325);
		addChild(Enemy1Label, 2001);

		Enemy2Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy2Label.setPosition(136,325);
		addChild(Enemy2Label, 2001);

		Enemy3Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy3Label.setPosition(228,325);
		addChild(Enemy3Label, 2001);

		Enemy4Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy4Label.setPosition(35,233);
		addChild(Enemy4Label, 2001);

		Enemy5Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy5Label.setPosition(136,233);
		addChild(Enemy5Label, 2001);

		Enemy6Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy6Label.setPosition(228,233);
		addChild(Enemy6Label, 2001);

		Enemy7Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy7Label.setPosition(35,158);
		addChild(Enemy7Label, 2001);

		Enemy8Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy8Label.setPosition(136,158);
		addChild(Enemy8Label, 2001);

		// Touch prompt, hidden until visit commits the bonus and XP, which is also when
		// ccTouchesEnded starts acting on touches.
		TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition(160,30);
		TouchScreenSprite.setScale(0.8f);
		addChild(TouchScreenSprite,1);
		TouchScreenSprite.setVisible(false);

		ScoreAnimationTicks = 0;

		// The first completion of this level (level 7 excepted) records it, awards one level XP
		// and saves. A replay only saves achievements, so the XP for a level is not awarded twice.
		if (GameManager.sharedDirector().LevelFinished < GameManager.sharedDirector().Level && GameManager.sharedDirector().Level!=7) {
			GameManager.sharedDirector().LevelFinished = GameManager.sharedDirector().Level;
			GameManager.sharedDirector().LevelXP++;
			GameManager.sharedDirector().SaveUserDefaults();
		}
		else {
			GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
		}

		// Caps level XP at 3, which bounds the XP phase of the animation to 120 ticks; done before
		// AddScores and visit read it.
		if (GameManager.sharedDirector().LevelXP > 3) {
			GameManager.sharedDirector().LevelXP = 3;
		}

		AddScores();

		setIsTouchEnabled(true);

	}

	public void AddScores() {

		// Shows the score as it stood before this level's bonus; the bonus is added to the label
		// during the animation and to Score only at the commit tick.
		String scoreText = String.format("%06d", GameManager.sharedDirector().Score);
		ScoreLabel.setString(scoreText);

		String xpLevelText = String.format("%02d", GameManager.sharedDirector().LevelXP);
		XPLevelLabel.setString(xpLevelText);

		int TotalPlusBoughedXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();

		String xpTotalText = String.format("%02d", TotalPlusBoughedXP);
		XPTotalLabel.setString(xpTotalText);

		// The kill percentage uses all nine enemy types, though only eight get their own label.
		int TotalEnemiesDestroyed = (int) (GameManager.sharedDirector().Enemie1Destroyed+
									GameManager.sharedDirector().Enemie2Destroyed+
									GameManager.sharedDirector().Enemie3Destroyed+
									GameManager.sharedDirector().Enemie4Destroyed+
									GameManager.sharedDirector().Enemie5Destroyed+
									GameManager.sharedDirector().Enemie6Destroyed+
									GameManager.sharedDirector().Enemie7Destroyed+
									GameManager.sharedDirector().Enemie8Destroyed+
									GameManager.sharedDirector().Enemie9Destroyed);

		int TotalEnemies = (int) (GameManager.sharedDirector().Enemie1Total +
									GameManager.sharedDirector().Enemie2Total +
									GameManager.sharedDirector().Enemie3Total +
									GameManager.sharedDirector().Enemie4Total +
									GameManager.sharedDirector().Enemie5Total +
									GameManager.sharedDirector().Enemie6Total +
									GameManager.sharedDirector().Enemie7Total +
									GameManager.sharedDirector().Enemie8Total +
									GameManager.sharedDirector().Enemie9Total);


		// No enemies counts as a full clear, which also avoids dividing by zero.
		if (TotalEnemies==0) {
			KillPercentage = 100;
		}
		else {
			// Integer division truncates: 7 of 9 destroyed gives 700/9 = 77.
			KillPercentage =  100*TotalEnemiesDestroyed / TotalEnemies;
		}

		// The bonus starts at the percentage and gains the excess over each threshold from 30 to
		// 90 that it passes, then doubles on a perfect 100. For 50%: 50 + 20 + 10 = 80 (50 is not
		// above 50), giving 800 after the x10. For 100%: 100 + 70+60+50+40+30+20+10 = 380, doubled
		// to 760, then 7600.
		mBonus = KillPercentage;

		if (KillPercentage > 30) {
			mBonus = mBonus + KillPercentage - 30;
		}

		if (KillPercentage > 40) {
			mBonus = mBonus + KillPercentage - 40;
		}

		if (KillPercentage > 50) {
			mBonus = mBonus + KillPercentage - 50;
		}

		if (KillPercentage > 60) {
			mBonus = mBonus + KillPercentage - 60;
		}

		if (KillPercentage > 70) {
			mBonus = mBonus + KillPercentage - 70;
		}

		if (KillPercentage > 80) {
			mBonus = mBonus + KillPercentage - 80;
		}
		if (KillPercentage > 90) {
			mBonus = mBonus + KillPercentage - 90;
		}
		if (KillPercentage == 100) {
			mBonus = mBonus + mBonus;
		}

		mBonus *= 10;
		// scale the bonus by the difficulty
		int DifficultyBonus = GameManager.sharedDirector().DifficultyWeighted / 10;
		// A DifficultyWeighted under 10 would zero the bonus, so the factor is at least 1. With 25
		// the factor is 2, and 7600 becomes 15200.
		if (DifficultyBonus == 0) {
			DifficultyBonus = 1;
		}
		mBonus *= DifficultyBonus;

		// Both start at zero because visit counts them up from here.
		String strperc = String.format("%03d", 0);
		PercentageLabel.setString(strperc);

		String bonperc = String.format("%05d", 0);
		BonusLabel.setString(bonperc);


		// Each enemy label reads killed/total with three digits each, e.g. 012/020.
		String killedText = String.format("%03d", GameManager.sharedDirector().Enemie1Destroyed);
		String totalText = String.format("%03d", GameManager.sharedDirector().Enemie1Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy1Label.setString(killedText);


		killedText = String.format("%03d", GameManager.sharedDirector().Enemie2Destroyed);
		totalText = String.format("%03d", GameManager.sharedDirector().Enemie2Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy2Label.setString(killedText);

		killedText = String.format("%03d", GameManager.sharedDirector().Enemie3Destroyed);
		totalText = String.format("%03d", GameManager.sharedDirector().Enemie3Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy3Label.setString(killedText);

		killedText = String.format("%03d", GameManager.sharedDirector().Enemie4Destroyed);
		totalText = String.format("%03d", GameManager.sharedDirector().Enemie4Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy4Label.setString(killedText);

		killedText = String.format("%03d", GameManager.sharedDirector().Enemie5Destroyed);
		totalText = String.format("%03d", GameManager.sharedDirector().Enemie5Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy5Label.setString(killedText);

		killedText = String.format("%03d", GameManager.sharedDirector().Enemie6Destroyed);
		totalText = String.format("%03d", GameManager.sharedDirector().Enemie6Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy6Label.setString(killedText);

		killedText = String.format("%03d", GameManager.sharedDirector().Enemie7Destroyed);
		totalText = String.format("%03d", GameManager.sharedDirector().Enemie7Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy7Label.setString(killedText);

		killedText = String.format("%03d", GameManager.sharedDirector().Enemie8Destroyed);
		totalText = String.format("%03d", GameManager.sharedDirector().Enemie8Total);

		killedText = killedText.concat("/").concat(totalText);
		Enemy8Label.setString(killedText);

	}

	@Override
	public void visit(GL10 gl) {

		// Phase lengths in ticks. The ranges below also use the literal bounds 160, 240, 260 and
		// 340, so changing one length means checking those too.
		int PercentageTicks = 80;
		int StarsTicks = 80;
		int BonusTicks = 80;
		int BonusToScoreTicks = 80;
		// Forty ticks per level XP for the XP transfer phase; with 0 XP the phase is skipped.
		int XPToScoreTicks = GameManager.sharedDirector().LevelXP * 40;

		// Stops advancing 400 ticks after the XP phase ends, so the clock settles at a fixed value
		// and each equality check below fires at most once.
		if (ScoreAnimationTicks < 340 + XPToScoreTicks + 400) {
			ScoreAnimationTicks++;
		}

		// Ticks 1 to 20 are a pause before anything counts.
		if (ScoreAnimationTicks > 20) {
			if (ScoreAnimationTicks <= PercentageTicks) {

				// The ratio is negative at ticks 21 to 26 (clamped to 0 below) and reaches exactly
				// 1 at tick 80, so the label ends on the true percentage. At tick 54 it is 27/53,
				// about half.
				float animationpercentage = (float)(ScoreAnimationTicks-27)/(Math.abs(PercentageTicks-27));

				int testpercentage = (int) (KillPercentage * animationpercentage);
				if ( testpercentage < 0) {
					testpercentage = 0;
				}

				String strperc = String.format("%03d", testpercentage);
				PercentageLabel.setString(strperc);

				if (playwavticks<3) {
					playwavticks++;
				}
				else {
					playwavticks=0;
					SoundManager.sharedDirector().PlayCounting();
				}

			} 
			else if (ScoreAnimationTicks <= 160) { // stars

				// Ticks 81 to 160 reveal stars. There is one star per 17 percent, capped at 5: 50%
				// gives 2, while 85% and 100% give 5.
				int NrStars = KillPercentage / 17;

				if (NrStars > 5) {
					NrStars = 5;
				}				

				// 80/6 = 13, so reveals land on ticks 93, 106, 119, 132 and 145. 149 lies past the
				// last of these but still inside the phase, so the jump skips the remaining waits
				// without starting the bonus count early.
				int starsStep = StarsTicks/6;

				// one star appears every starsStep ticks; jumping to 149 ends the stars animation
				if (ScoreAnimationTicks == PercentageTicks + (starsStep*1)) {
					SoundManager.sharedDirector().PlayStars();

					// Zero and one star both show a single '0' glyph and end the phase here.
					if (NrStars==0) {
						StarsLabel.setString("0");
						ScoreAnimationTicks = 149;
					}	
					else if (NrStars==1 || NrStars==2) {
						StarsLabel.setString("0");
						if (NrStars==1) {
							ScoreAnimationTicks = 149;
						}
					}
					else if (NrStars==3 || NrStars==4) {
						// Three or four stars use glyph '1' and five use '2', so the whole row
						// shares one glyph chosen by the star count.
						StarsLabel.setString("1");
					}
					else if (NrStars==5) {
						StarsLabel.setString("2");
					}
				}

				if (ScoreAnimationTicks == PercentageTicks + (starsStep*2)) {
					SoundManager.sharedDirector().PlayStars();

					if (NrStars==0) {
					}	
					else if (NrStars==1 || NrStars==2) {
						StarsLabel.setString("00");
						if (NrStars==2) {
							ScoreAnimationTicks = 149;
						}
					}
					else if (NrStars==3 || NrStars==4) {
						StarsLabel.setString("11");
					}
					else if (NrStars==5) {
						StarsLabel.setString("22");
					}
				}

				if (ScoreAnimationTicks == PercentageTicks + (starsStep*3)) {
					SoundManager.sharedDirector().PlayStars();

					if (NrStars==0) {
					}
					else if (NrStars==1 || NrStars==2) {
					}
					else if (NrStars==3 || NrStars==4) {
						StarsLabel.setString("111");
						if (NrStars==3) {
							ScoreAnimationTicks = 149;
						}
					}
					else if (NrStars==5) {
						StarsLabel.setString("222");
					}
				}

				if (ScoreAnimationTicks == PercentageTicks + (starsStep*4)) {
					SoundManager.sharedDirector().PlayStars();

					if (NrStars==0) {
					}
					else if (NrStars==1 || NrStars==2) {
					}
					else if (NrStars==3) {
					}
					else if (NrStars==4) {
						// Four stars end at step four; five stars run through step five and let
						// the phase end at tick 160 on its own.
						StarsLabel.setString("1111");
						ScoreAnimationTicks = 149;
					}
					else if (NrStars==5) {
						StarsLabel.setString("2222");
					}
				}

				if (ScoreAnimationTicks == PercentageTicks + (starsStep*5)) {
					SoundManager.sharedDirector().PlayStars();

					if (NrStars==0) {
					}
					else if (NrStars==1 || NrStars==2) {
					}
					else if (NrStars==3) {
					}
					else if (NrStars==4) {
					}
					else if (NrStars==5) {
						StarsLabel.setString("22222");
					}
				}

			} 
			else if (ScoreAnimationTicks <= 240) {

				// Ticks 161 to 240 count the bonus up linearly: (t-160)/80 reaches 1 at tick 240,
				// and tick 200 shows half of mBonus.
				float animationpercentage = (float)(ScoreAnimationTicks-(PercentageTicks+StarsTicks))/BonusTicks;

				int testpercentage = (int) (mBonus * animationpercentage);

				String bonperc = String.format("%05d", testpercentage);
				BonusLabel.setString(bonperc);

				if (playwavticks<3) {
					playwavticks++;
				}
				else {
					playwavticks=0;
					SoundManager.sharedDirector().PlayCounting();
				}
			}
			else if (ScoreAnimationTicks > 260) { //240+20

				// Ticks 241 to 260 match no branch and act as a pause.
				if (ScoreAnimationTicks <= 340) {

					// 260 to 340: move the bonus into the score
					float animationpercentage = (float)(ScoreAnimationTicks-(PercentageTicks+StarsTicks+BonusTicks+20))/BonusToScoreTicks;

					// The two parts always sum to about mBonus, so the bonus label drains as the
					// score label fills. Score itself stays unchanged until the commit tick, so
					// the label adds the moved part on top of it.
					int Bonuspercentage = (int) (mBonus * (1-animationpercentage));
					int BonusScorepercentage = (int) (mBonus * animationpercentage);

					String bonperc = String.format("%05d", Bonuspercentage);
					BonusLabel.setString(bonperc);

					String score = String.format("%06d", GameManager.sharedDirector().Score + BonusScorepercentage);
					ScoreLabel.setString(score);

					if (playwavticks<3) {
						playwavticks++;
					}
					else {
						playwavticks=0;
						SoundManager.sharedDirector().PlayCounting();
					}
				}
				else if (ScoreAnimationTicks <= 340 + XPToScoreTicks) {

					// One XP moves per 40 ticks, at ticks 350, 390 and 430. The total label adds
					// the moved count to GetTotalPlusBoughedXP, read on each step, because TotalXP
					// is not raised until the commit tick.
					for (int xpIndex=1 ; xpIndex<=GameManager.sharedDirector().LevelXP ; xpIndex++) {
						if (ScoreAnimationTicks == 340 + 10 + (xpIndex-1)*40) { 

							int TotalPlusBoughedXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();

							String xpperc = String.format("%02d", GameManager.sharedDirector().LevelXP-xpIndex);
							XPLevelLabel.setString(xpperc);

							String xptotal = String.format("%02d", TotalPlusBoughedXP+xpIndex);
							XPTotalLabel.setString(xptotal);

							SoundManager.sharedDirector().PlayStars();
						}
					}
				}
				else if (ScoreAnimationTicks == 340 + XPToScoreTicks + 40) { //340+XP + 40

					// Commit tick, 40 ticks after the XP phase. The clock only moves forward, so
					// this is reached once and the bonus and XP are added once. Saving is skipped
					// when no XP was earned.
					GameManager.sharedDirector().Score += mBonus;
					GameManager.sharedDirector().TotalXP += GameManager.sharedDirector().LevelXP;

					if (GameManager.sharedDirector().LevelXP>0) {
						GameManager.sharedDirector().SaveUserDefaults();
					}

					TouchScreenSprite.setVisible(true);
				}
			}
		}

		// Labels are updated before the node draws, so each frame shows the values for its own
		// tick.
		super.visit(gl);



	}

	@Override
	public  boolean ccTouchesEnded( MotionEvent event )   
	{

		// Same threshold as the commit tick in visit, and LevelXP is not changed in between, so a
		// touch only acts once the bonus and XP are committed.
		int XPToScoreTicks = GameManager.sharedDirector().LevelXP * 40;

		if (ScoreAnimationTicks >= 340 + XPToScoreTicks + 40) {
			SoundManager.sharedDirector().PlayMenuClick();

			// Submits only the score gained in this level, Score minus PreviousLevelScore, under
			// the level's board.
			GameManager.sharedDirector().SendOpenFeintHighScore((GameManager.sharedDirector().Score - GameManager.sharedDirector().PreviousLevelScore),
					GameManager.sharedDirector().Level);

			// Levels below 6 advance to the next level, showing the achievements screen first if a
			// new achievement exists.
			if (GameManager.sharedDirector().Level < 6) {									
				GameManager.sharedDirector().Level++;

				if (GameManager.sharedDirector().UserAchievement.HasNewAchievement()) {
					CCScene scene = AchievementsScene.scene(ENextSceneType.ELevelInfoScene);			
					CCDirector.sharedDirector().replaceScene(scene);
					// Turning touch off keeps this layer from handling another touch while the
					// scene is being replaced.
					setIsTouchEnabled(false);
				}
				else {
					CCScene scene = LevelInfoScene.scene();			
					CCDirector.sharedDirector().replaceScene(scene);
					setIsTouchEnabled(false);
				}
			}
			else {
				GameManager.sharedDirector().AfterPlayingReturningToMenu = true;

				boolean totalhighscorechanged=false;
				boolean levelhighscorechanged=false;

				// Only level 6 also submits the whole-run score to board 0 and the level score
				// again. A save follows only if either call reports a changed high score.
				if (GameManager.sharedDirector().Level==6) {
					totalhighscorechanged = GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score, 0);
					levelhighscorechanged = GameManager.sharedDirector().SendOpenFeintHighScore((GameManager.sharedDirector().Score - GameManager.sharedDirector().PreviousLevelScore),
							GameManager.sharedDirector().Level);
				}

				if (totalhighscorechanged || levelhighscorechanged) {
					GameManager.sharedDirector().SaveUserDefaults();
				}

				if (GameManager.sharedDirector().UserAchievement.HasNewAchievement()) {
					CCScene scene = AchievementsScene.scene(ENextSceneType.EMenuScene);		
					CCDirector.sharedDirector().replaceScene(scene);
					setIsTouchEnabled(false);
				}
				else {
					CCScene scene = MenuScene.scene();		
					CCDirector.sharedDirector().replaceScene(scene);
					setIsTouchEnabled(false);
				}
			}
		}
		// Always true, so every touch end is reported as handled whether or not it acted.
		return true;
	}
}
