// Stand-in for the cocos2d-android engine: moves the node to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction
{
	protected final CGPoint endPosition; // for CCMoveBy: the offset
	protected CGPoint startPosition;
	protected CGPoint delta;

	protected CCMoveTo(float d, CGPoint p)
	{
		super(d);
		endPosition = CGPoint.ccp(p.x, p.y);
	}

	public static CCMoveTo action(float d, CGPoint p)
	{
		return new CCMoveTo(d, p);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		startPosition = aTarget.getPosition();
		delta = CGPoint.ccp(endPosition.x - startPosition.x, endPosition.y - startPosition.y);
	}

	@Override
	public void update(float t)
	{
		target.setPosition(startPosition.x + delta.x * t, startPosition.y + delta.y * t);
	}

	@Override
	public CCMoveTo copy()
	{
		return new CCMoveTo(duration, endPosition);
	}
}
