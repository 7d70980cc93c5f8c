/*
 * Enumerates store items, with ENone first at ordinal 0.
 */
package nl.selriro.mortalskieslite;

public enum EStoreItem
{
	ENone,		
	EXP10,
	EXP20,
	EXP40,   
	EMoreWings,
	ELockPicker,
	ELazyAchiever,
	EMoreDiscount,
	EMegaDiscount
}
