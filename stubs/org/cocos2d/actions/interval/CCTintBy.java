// Stand-in for the cocos2d-android engine: a tint; nothing is drawn, so it only takes its time.
package org.cocos2d.actions.interval;

import org.cocos2d.types.ccColor3B;

public class CCTintBy extends CCIntervalAction
{
	private final ccColor3B deltaColor;

	protected CCTintBy(float d, ccColor3B c)
	{
		super(d);
		deltaColor = c;
	}

	public static CCTintBy action(float d, ccColor3B c)
	{
		return new CCTintBy(d, c);
	}

	@Override
	public void update(float t)
	{
	}

	@Override
	public CCTintBy copy()
	{
		return new CCTintBy(duration, deltaColor);
	}

	@Override
	public CCTintBy reverse()
	{
		return new CCTintBy(duration, ccColor3B.ccc3(-deltaColor.r, -deltaColor.g, -deltaColor.b));
	}
}
