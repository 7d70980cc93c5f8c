// Stand-in for the cocos2d-android engine: scales the node to a scale.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction
{
	protected final float scale; // for CCScaleBy: the factor
	protected float startScaleX;
	protected float startScaleY;
	protected float endScaleX;
	protected float endScaleY;

	protected CCScaleTo(float d, float s)
	{
		super(d);
		scale = s;
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		startScaleX = aTarget.getScaleX();
		startScaleY = aTarget.getScaleY();
		endScaleX = scale;
		endScaleY = scale;
	}

	@Override
	public void update(float t)
	{
		target.setScaleX(startScaleX + (endScaleX - startScaleX) * t);
		target.setScaleY(startScaleY + (endScaleY - startScaleY) * t);
	}

	@Override
	public CCScaleTo copy()
	{
		return new CCScaleTo(duration, scale);
	}
}
