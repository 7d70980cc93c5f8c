// Stand-in for the cocos2d-android engine: a named list of frames (texture rects) with a delay per frame.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCAnimation
{
	private final String name_;
	private final float delay_;
	private final ArrayList<CGRect> frames_ = new ArrayList<CGRect>();

	private CCAnimation(String name, float delay)
	{
		name_ = name;
		delay_ = delay;
	}

	public static CCAnimation animation(String name, float delay)
	{
		return new CCAnimation(name, delay);
	}

	public void addFrame(CCTexture2D texture, CGRect rect)
	{
		frames_.add(CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height));
	}

	String getName()
	{
		return name_;
	}

	public float getDelay()
	{
		return delay_;
	}

	public List<CGRect> getFrames()
	{
		return frames_;
	}
}
