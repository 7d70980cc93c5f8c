/*
 * Declares four constants with no codes, so only declaration order gives them ordinals.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EPlaneType
{
	Plane1,
    Plane2,
    Plane3,
    Plane4,

}
