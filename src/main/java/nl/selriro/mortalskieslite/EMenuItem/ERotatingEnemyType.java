/*
 * Pairs each of eight constants with a code from 0 to 7, equal to its ordinal. Other codes make
 * fromValue return null.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum ERotatingEnemyType
{
   ERotMesser(0),
   ERotFocke(1),
   ERotFockeDesert(2),
   ERotBoss(3),
   ERotBlueMesser(4),
   ERotBomber1(5),
   ERotBomber2(6),
   ERotChopper(7);
	
	 private int value;
	 ERotatingEnemyType (int v)
	 {
		value = v;
	 }
	 
	 public int value()
	 {
		 return value;
	 }
	 
	 public static ERotatingEnemyType fromValue(int v)
	 {
		 for (ERotatingEnemyType my : ERotatingEnemyType.values())
		 {
			 if (my.value == v)
			 {
				 return my;
			 }
		 } 
		 return null;
	 }
}
