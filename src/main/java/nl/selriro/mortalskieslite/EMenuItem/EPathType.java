/*
 * Pairs thirty constants with codes 0 to 29, each code equal to its ordinal. The second fifteen
 * are the Mir forms of the first fifteen.
 */
package nl.selriro.mortalskieslite.EMenuItem;

public enum EPathType
{
	EPath1(0),
	EPath2(1),
	EPath3(2),
	EPath4(3),
	EPath5(4),
	EPath6(5),
	EPath7(6),
	EPath8(7),
	EPath9(8),
	EPath10(9),
	EPath11(10),
	EPath12(11),
	EPath13(12),
	EPath14(13),
	EPath15(14),
	/**
	 * A Mir constant's code is its plain constant's code plus 15. For example, EPath3 is 2 and
	 * EPath3Mir is 17, so fromValue(17) returns EPath3Mir.
	 */
	EPath1Mir(15),
	EPath2Mir(16),
	EPath3Mir(17),
	EPath4Mir(18),
	EPath5Mir(19),
	EPath6Mir(20),
	EPath7Mir(21),
	EPath8Mir(22),
	EPath9Mir(23),
	EPath10Mir(24),
	EPath11Mir(25),
	EPath12Mir(26),
	EPath13Mir(27),
	EPath14Mir(28),
	EPath15Mir(29);

	
	private int value;
	 EPathType (int v)
	 {
		value = v;
	 }
	 
	 public int value()
	 {
		 return value;
	 }
	 
	 /**
	  * Linear scan over all thirty constants. Any code below 0 or above 29 returns null.
	  */
	 public static EPathType fromValue(int v)
	 {
		 for (EPathType my : EPathType.values())
		 {
			 if (my.value == v)
			 {
				 return my;
			 }
		 } 
		 return null;
	 }
	
}
