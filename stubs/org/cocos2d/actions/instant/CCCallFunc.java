// Stand-in for the cocos2d-android engine: calls the target's public void selector() by reflection.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCInstantAction
{
	private final Object callTarget;
	private final String selector;
	private final Method method;
	private boolean done;

	private CCCallFunc(Object t, String s)
	{
		callTarget = t;
		selector = s;
		try
		{
			method = t.getClass().getMethod(s);
		}
		catch (NoSuchMethodException e)
		{
			throw new RuntimeException("No public void " + s + "() in " + t.getClass().getName(), e);
		}
	}

	public static CCCallFunc action(Object target, String selector)
	{
		return new CCCallFunc(target, selector);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		done = false;
	}

	@Override
	public void step(float dt)
	{
		done = true;
		try
		{
			// The method is called in step, not in start as in cocos2d, so the call waits for the
			// first step.
			method.invoke(callTarget);
		}
		catch (InvocationTargetException e)
		{
			throw new RuntimeException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isDone()
	{
		return done;
	}

	@Override
	public CCCallFunc copy()
	{
		return new CCCallFunc(callTarget, selector);
	}
}
