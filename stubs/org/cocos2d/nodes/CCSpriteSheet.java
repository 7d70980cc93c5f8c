// Stand-in for the cocos2d-android engine: a node holding a texture that its sprites are cut from.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode
{
	private final CCTexture2D texture_;

	private CCSpriteSheet(CCTexture2D texture)
	{
		texture_ = texture;
	}

	public static CCSpriteSheet spriteSheet(String filename, int capacity)
	{
		return new CCSpriteSheet(CCTextureCache.sharedTextureCache().addImage(filename));
	}

	public CCTexture2D getTexture()
	{
		return texture_;
	}
}
