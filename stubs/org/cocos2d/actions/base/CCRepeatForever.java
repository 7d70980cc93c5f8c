// Stand-in for the cocos2d-android engine: restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction
{
	private final CCIntervalAction other;

	private CCRepeatForever(CCIntervalAction action)
	{
		other = action;
	}

	public static CCRepeatForever action(CCIntervalAction action)
	{
		return new CCRepeatForever(action);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public void step(float dt)
	{
		other.step(dt);
		if (other.isDone())
		{
			// Leftover time is dropped here; cocos2d steps the restarted action with it.
			other.start(target);
		}
	}

	@Override
	public boolean isDone()
	{
		return false;
	}
}
