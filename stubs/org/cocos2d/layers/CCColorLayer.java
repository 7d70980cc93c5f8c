// Stand-in for the cocos2d-android engine: a layer filled with a colour.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer
{
	private final ccColor4B color_;

	/**
	 * Keeps the colour but draws nothing, unlike the engine's colour layer, which fills its area.
	 */
	protected CCColorLayer(ccColor4B color)
	{
		color_ = color;
	}

	public static CCColorLayer node(ccColor4B color, float width, float height)
	{
		CCColorLayer layer = new CCColorLayer(color);
		layer.contentSize_.width = width;
		layer.contentSize_.height = height;
		return layer;
	}
}
