// Stand-in for the cocos2d-android engine: a blink; nothing is drawn, so it only takes its time.
package org.cocos2d.actions.interval;

public class CCBlink extends CCIntervalAction
{
	private final int times;

	protected CCBlink(float d, int t)
	{
		super(d);
		times = t;
	}

	public static CCBlink action(float d, int times)
	{
		return new CCBlink(d, times);
	}

	@Override
	public void update(float t)
	{
	}

	@Override
	public CCBlink copy()
	{
		return new CCBlink(duration, times);
	}
}
