/*
 * Declares six constants with no codes, so only declaration order gives them ordinals.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EExplosionType
{
	ESmall,
	EMedium,
	EBig,
	EElectric,	
	EHuge,
	EThunder,
}
