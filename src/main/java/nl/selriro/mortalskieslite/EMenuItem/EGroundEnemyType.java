/*
 * Pairs each of seventeen constants with a code from 1 to 17. fromValue scans values() and returns
 * the first constant with that code.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EGroundEnemyType
{
   /**
    * Codes start at 1, so each code is one more than its ordinal: EMine has ordinal 0 but code 1.
    */
   EMine(1),
   EMinesPlane(2),
   ETurretLeft(3),
   ETurretRight(4),
   ESoldier1(5),
   ESoldier2(6),
   EGrayTankLeft(7),
   EGrayTankFront(8),
   EGreenTankLeft(9),
   EGreenTankFront(10),
   EGrayRocketTankLeft(11),
   EGrayRocketTankFront(12),
   EAntiAircraftTankLeft(13),
   EAntiAircraftTankFront(14),
   EBeamerLeft(15),
   EBeamerRight(16),
   EBuilding(17);
 
	
	 private int value;
	 EGroundEnemyType (int v)
	 {
		value = v;
	 }
	 
	 public int value()
	 {
		 return value;
	 }
	 
	 /**
	  * Returns null for any code outside 1 to 17, including 0. Callers must null-check.
	  */
	 public static EGroundEnemyType fromValue(int v)
	 {
		 for (EGroundEnemyType my : EGroundEnemyType.values())
		 {
			 if (my.value == v)
			 {
				 return my;
			 }
		 } 
		 return null;
	 }
}
