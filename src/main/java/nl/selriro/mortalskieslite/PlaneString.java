/*
 * Tracks one group of planes: how many are still alive, where the last one was destroyed, the
 * bonus tied to the group, and whether any plane escaped.
 */
package nl.selriro.mortalskieslite;

import nl.selriro.mortalskieslite.Bonus.EBonusType;

import org.cocos2d.types.CGPoint;

public class PlaneString 
{
	int NrPlanesAlive;
	int TotalNrPlanes;
	CGPoint LastPos;
	EBonusType mBonus;	
	int StringID;
	boolean PlaneEscaped;
	public void InitPlaneString(int StrinID, int NrPlanes,EBonusType BonusT)
	{
		StringID = StrinID;
		TotalNrPlanes =	NrPlanes;
		NrPlanesAlive =	NrPlanes;
		mBonus = BonusT;
		PlaneEscaped = false;
	}
	
	public void PlaneEscaped()
	{
		PlaneEscaped = true;
	}
	public boolean HasPlaneEscaped()
	{
		return PlaneEscaped;
	}
	public boolean IsAllDestroyed()
	{
		if(NrPlanesAlive==0)
			return true;
		return false;
	}
	public EBonusType GetBonus()
	{
		return mBonus;
	}
	public CGPoint GetLastPos()
	{
		return LastPos;
	}
	public int GetStringID()
	{
		return StringID;
	}
	
	
	/**
	 * Example: after InitPlaneString with 3 planes, three calls bring the count to 0, so
	 * IsAllDestroyed is true and LastPos holds the third position.
	 */
	public void PlaneDestroyed(CGPoint Pos )
	{			
		NrPlanesAlive--;
		LastPos = Pos;
	}
}
