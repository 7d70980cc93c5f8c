// Stand-in for the cocos2d-android engine: moves the node along a cubic bezier (start, control points, end).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

public class CCBezierTo extends CCBezierBy
{
	private final CGPoint control1;
	private final CGPoint control2;
	private final CGPoint end;
	private CGPoint startPosition;

	protected CCBezierTo(float d, CCBezierConfig c)
	{
		super(d);
		control1 = CGPoint.ccp(c.controlPoint_1.x, c.controlPoint_1.y);
		control2 = CGPoint.ccp(c.controlPoint_2.x, c.controlPoint_2.y);
		end = CGPoint.ccp(c.endPosition.x, c.endPosition.y);
	}

	public static CCBezierTo action(float d, CCBezierConfig c)
	{
		return new CCBezierTo(d, c);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		startPosition = aTarget.getPosition();
	}

	@Override
	public void update(float t)
	{
		float u = 1 - t;
		float a = u * u * u;
		float b = 3 * u * u * t;
		float c = 3 * u * t * t;
		float e = t * t * t;
		target.setPosition(a * startPosition.x + b * control1.x + c * control2.x + e * end.x,
			a * startPosition.y + b * control1.y + c * control2.y + e * end.y);
	}

	@Override
	public CCBezierTo copy()
	{
		CCBezierConfig c = new CCBezierConfig();
		c.controlPoint_1 = control1;
		c.controlPoint_2 = control2;
		c.endPosition = end;
		return new CCBezierTo(duration, c);
	}
}
