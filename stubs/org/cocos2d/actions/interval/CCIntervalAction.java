// Stand-in for the cocos2d-android engine: an action spread over its duration (update(t) with t from 0 to 1).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction
{
	protected float elapsed;

	protected CCIntervalAction(float d)
	{
		super(d);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt)
	{
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	@Override
	public boolean isDone()
	{
		return elapsed >= duration;
	}

	// Sets the target to the state at fraction t of the action.
	public abstract void update(float t);

	@Override
	public abstract CCIntervalAction copy();

	/**
	 * Throws for every action; cocos2d's CCMoveBy reverses instead.
	 */
	public CCIntervalAction reverse()
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + ".reverse()");
	}
}
