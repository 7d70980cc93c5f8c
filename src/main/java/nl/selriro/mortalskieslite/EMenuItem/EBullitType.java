/*
 * Declares ten constants with no attached codes, so only declaration order gives each one an
 * ordinal.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EBullitType
{
	EBullit,
	ELaser,
	EEnemyBullit,
	EEnemyLaser,
	EEnemyRoundBullit,
	EEnemyPurpleBullit,
	EBossBullit,
	EMiniGunBullit,
	ERoundSmallerBullit,
	EStrongBullit,
}
