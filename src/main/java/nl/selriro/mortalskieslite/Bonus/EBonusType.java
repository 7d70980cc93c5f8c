/*
 * Lists the bonus kinds, each tied to a fixed integer code that fromValue maps back to its
 * constant.
 */
package nl.selriro.mortalskieslite.Bonus;

public enum EBonusType { 
	EBonusBullit(0),
	EBonusInvulnarable(1),
	EBonusRocket(2),
	EBonusBomb(3),
	EBonusWingman(4),
	EBonusShield(5),
	EBonusHealth(6),
	EBonusExtraLife(7),
	EBonusMiniGun(8),
	EBonusCarpetBomb(9),
	EBonusNone(10),
	EBonusStrongBullit(11),
	EBonusSingleSpeed(12),
	EBonusUntouchable(13);
			
	
	private int value;    
	private EBonusType(int value) {    
	        this.value = value;    
	}
	/**
	 * Scans all constants in order; a code with no match, such as 14, gives null.
	 */
	public static EBonusType fromValue(int value) {
	        for (EBonusType my : EBonusType.values()) {
	                if (my.value == value) {
	                        return my;
	                }
	        }
	        return null;
	}
	public int value() {
	        return value;
	}
	
	
}
