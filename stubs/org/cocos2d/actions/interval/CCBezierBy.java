// Stand-in for the cocos2d-android engine: base type of CCBezierTo (only CCBezierTo is used).
package org.cocos2d.actions.interval;

public abstract class CCBezierBy extends CCIntervalAction
{
	protected CCBezierBy(float d)
	{
		super(d);
	}
}
