// Stand-in for the cocos2d-android engine: a fade in; nothing is drawn, so it only takes its time.
package org.cocos2d.actions.interval;

public class CCFadeIn extends CCIntervalAction
{
	protected CCFadeIn(float d)
	{
		super(d);
	}

	public static CCFadeIn action(float d)
	{
		return new CCFadeIn(d);
	}

	@Override
	public void update(float t)
	{
	}

	@Override
	public CCFadeIn copy()
	{
		return new CCFadeIn(duration);
	}
}
