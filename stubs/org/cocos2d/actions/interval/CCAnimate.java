// Stand-in for the cocos2d-android engine: shows an animation's frames on a sprite (frame count * delay seconds).
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CCAnimate extends CCIntervalAction
{
	private final CCAnimation animation;

	protected CCAnimate(CCAnimation a)
	{
		super(a.getFrames().size() * a.getDelay());
		animation = a;
	}

	public static CCAnimate action(CCAnimation a)
	{
		return new CCAnimate(a);
	}

	@Override
	public void update(float t)
	{
		List<CGRect> frames = animation.getFrames();
		if (!frames.isEmpty())
		{
			int i = Math.min((int) (t * frames.size()), frames.size() - 1);
			((CCSprite) target).setTextureRect(frames.get(i));
		}
	}

	@Override
	public CCAnimate copy()
	{
		return new CCAnimate(animation);
	}
}
