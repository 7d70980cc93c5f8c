// Stand-in for the cocos2d-android engine: a texture; only its size is kept.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D
{
	private final float width_;
	private final float height_;

	public CCTexture2D(float width, float height)
	{
		width_ = width;
		height_ = height;
	}

	public CGSize getContentSize()
	{
		return CGSize.make(width_, height_);
	}
}
