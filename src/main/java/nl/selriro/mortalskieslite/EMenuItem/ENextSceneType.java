/*
 * Declares nine constants with no codes, so only declaration order gives them ordinals.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum ENextSceneType
{
	EDefault,
	EMenuScene,
	EAchievementsScene,
	EHighScoresScene,
	EGameScene,
	ELevelInfoScene,
	EChooseLevel,
	EChoosePlaneScene,
	EPlaneConfig,
}
