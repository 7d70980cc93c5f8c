/*
 * Declares nineteen constants with no codes. Only declaration order gives each an ordinal, so
 * reordering them changes every ordinal.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum ETempTextType
{
	EValue,
	EBonus,
	EWellDone,
	ETankSpotted,
	EGoingUp,
	EGoingDn,
	EDogFight,
	EAchiefFinisher,
	EAchiefKilling,
	EAchiefSquadron,
	EAchiefUntouchable,
	EAchiefKamikaze,
	EAchiefVictory,
	EAchiefStreak,
	EAchiefTankBuster,
	EAchiefPurist,
	EGeneral1,
	EGoodJob,
	EBloodSpatters,
}
