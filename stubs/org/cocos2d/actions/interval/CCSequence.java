// Stand-in for the cocos2d-android engine: runs its actions one after the other, restarting each.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction
{
	private final CCFiniteTimeAction[] actions;
	private int index;

	private CCSequence(CCFiniteTimeAction[] a)
	{
		super(0); // done when its last action is done, see isDone()
		actions = a;
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest)
	{
		CCFiniteTimeAction[] a = new CCFiniteTimeAction[rest.length + 1];
		a[0] = first;
		System.arraycopy(rest, 0, a, 1, rest.length);
		return new CCSequence(a);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		index = 0;
		actions[0].start(aTarget);
	}

	@Override
	public void step(float dt)
	{
		CCFiniteTimeAction current = actions[index];
		current.step(dt);
		while (current.isDone() && index < actions.length - 1)
		{
			index++;
			current = actions[index];
			current.start(target);
			// Each next action gets a step of 0, dropping the previous action's leftover time,
			// which cocos2d passes on.
			current.step(0);
		}
	}

	@Override
	public boolean isDone()
	{
		return index == actions.length - 1 && actions[index].isDone();
	}

	@Override
	public void update(float t)
	{
	}

	@Override
	public CCSequence copy()
	{
		CCFiniteTimeAction[] a = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++)
		{
			a[i] = actions[i].copy();
		}
		return new CCSequence(a);
	}
}
