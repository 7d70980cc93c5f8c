/*
 * Declares eleven constants with no attached codes, so only declaration order gives each one an
 * ordinal.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EBossItemType
{
	ELevel1Turret,
	ELevel1Turret2,
	ELevel1Engine,
	ELevel2Plane,
	ERocketTurret,
	ETwinTurret,
	ETwinEngine,
	EShipTurret,
	ESubMarine,
	EChopperEngine,
	EChopperTurret,
}
