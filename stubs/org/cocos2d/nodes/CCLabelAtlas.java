// Stand-in for the cocos2d-android engine: a text label of fixed-size characters.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabelAtlas extends CCNode
{
	private String string_;
	private final int itemWidth_;
	private final int itemHeight_;

	private CCLabelAtlas(String string, String charMapFile, int itemWidth, int itemHeight)
	{
		CCTextureCache.sharedTextureCache().addImage(charMapFile);
		itemWidth_ = itemWidth;
		itemHeight_ = itemHeight;
		setString(string);
	}

	/**
	 * startCharMap is ignored here; the engine uses it to map characters onto atlas cells.
	 */
	public static CCLabelAtlas label(String string, String charMapFile, int itemWidth, int itemHeight, char startCharMap)
	{
		return new CCLabelAtlas(string, charMapFile, itemWidth, itemHeight);
	}

	public void setString(String string)
	{
		string_ = string;
		contentSize_.width = string.length() * itemWidth_;
		contentSize_.height = itemHeight_;
	}

	public float getWidth()
	{
		return contentSize_.width;
	}

	public float getHeight()
	{
		return contentSize_.height;
	}

	public void setColor(ccColor3B color)
	{
	}
}
