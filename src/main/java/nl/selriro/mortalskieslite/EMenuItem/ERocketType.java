/*
 * Declares two constants with no codes, so only declaration order gives them ordinals.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum ERocketType
{
	ERocket,
	EEnemyRocket,
}
