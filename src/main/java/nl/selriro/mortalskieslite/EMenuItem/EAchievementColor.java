/*
 * Pairs each of the four constants with a fixed code from 0 to 3. fromValue finds the constant by
 * a linear scan and returns null for any other code.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EAchievementColor
{
	ENone(0), 
	EBronze(1),
	ESilver(2),
	EGold(3);
	
	 private int value;
	 EAchievementColor (int v)
	 {
		value = v;
	 }
	 
	 public int value()
	 {
		 return value;
	 }
	 
	 public static EAchievementColor fromValue(int v)
	 {
		 for (EAchievementColor my : EAchievementColor.values())
		 {
			 if (my.value == v)
			 {
				 return my;
			 }
		 } 
		 return null;
	 }
}
