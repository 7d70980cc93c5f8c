/*
 * Pairs each of seven constants with a code from 0 to 6, which matches its ordinal. fromValue
 * returns null for any code outside that range.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EEnemyType
{
   EFocker(0),
   EMesser(1),
   EZero(2),
   EBomber2(3),
   EChopper(4),
   EHooverChopper(5),
   EJet(6);
	
	 private int value;
	 EEnemyType (int v)
	 {
		value = v;
	 }
	 
	 /**
	  * Package-private, unlike the public value() in the other coded enums.
	  */
	 int value()
	 {
		 return value;
	 }
	 
	 public static EEnemyType fromValue(int v)
	 {
		 for (EEnemyType my : EEnemyType.values())
		 {
			 if (my.value == v)
			 {
				 return my;
			 }
		 } 
		 return null;
	 }
}
