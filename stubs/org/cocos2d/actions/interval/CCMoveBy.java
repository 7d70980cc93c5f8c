// Stand-in for the cocos2d-android engine: moves the node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo
{
	protected CCMoveBy(float d, CGPoint offset)
	{
		super(d, offset);
	}

	public static CCMoveBy action(float d, CGPoint offset)
	{
		return new CCMoveBy(d, offset);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		delta = CGPoint.ccp(endPosition.x, endPosition.y);
	}

	@Override
	public CCMoveBy copy()
	{
		return new CCMoveBy(duration, endPosition);
	}
}
