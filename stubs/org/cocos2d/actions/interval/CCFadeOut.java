// Stand-in for the cocos2d-android engine: a fade out; nothing is drawn, so it only takes its time.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCIntervalAction
{
	protected CCFadeOut(float d)
	{
		super(d);
	}

	public static CCFadeOut action(float d)
	{
		return new CCFadeOut(d);
	}

	@Override
	public void update(float t)
	{
	}

	@Override
	public CCFadeOut copy()
	{
		return new CCFadeOut(duration);
	}
}
