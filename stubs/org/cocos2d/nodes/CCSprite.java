// Stand-in for the cocos2d-android engine: a sprite; its content size is its texture rect's size.
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode
{
	private CCTexture2D texture_;
	private CGRect rect_ = CGRect.make(0, 0, 0, 0);
	private int opacity_ = 255;
	private ccColor3B color_ = ccColor3B.ccWHITE;
	private boolean flipX_;
	private final HashMap<String, CCAnimation> animations_ = new HashMap<String, CCAnimation>();

	public CCSprite()
	{
	}

	public static CCSprite sprite(String filename)
	{
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(filename);
		CGSize size = texture.getContentSize();
		CCSprite sprite = new CCSprite();
		sprite.init(texture, CGRect.make(0, 0, size.width, size.height));
		return sprite;
	}

	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect)
	{
		CCSprite sprite = new CCSprite();
		sprite.init(sheet.getTexture(), rect);
		return sprite;
	}

	// Keeps position and running actions.
	protected void init(CCTexture2D texture, CGRect rect)
	{
		texture_ = texture;
		setRect(rect);
	}

	private void setRect(CGRect rect)
	{
		rect_ = CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
		contentSize_.width = rect.size.width;
		contentSize_.height = rect.size.height;
	}

	public CGRect getTextureRect()
	{
		return CGRect.make(rect_.origin.x, rect_.origin.y, rect_.size.width, rect_.size.height);
	}

	public void setTextureRect(CGRect rect)
	{
		setRect(rect);
	}

	public void setTextureRect(float x, float y, float width, float height, Boolean rotated)
	{
		// The rotated flag is ignored in this stub, while the engine uses it for frames stored
		// rotated in the texture.
		setRect(CGRect.make(x, y, width, height));
	}

	public void setTexture(CCTexture2D texture)
	{
		texture_ = texture;
	}

	/**
	 * Does nothing in this stub; in the engine it makes the sheet batch-draw this sprite.
	 */
	public void useSpriteSheetRender(CCSpriteSheet sheet)
	{
	}

	public void addAnimation(CCAnimation animation)
	{
		animations_.put(animation.getName(), animation);
	}

	public void setDisplayFrame(String animationName, int frameIndex)
	{
		setRect(animations_.get(animationName).getFrames().get(frameIndex));
	}

	public void setColor(ccColor3B color)
	{
		color_ = color;
	}

	public int getOpacity()
	{
		return opacity_;
	}

	public void setOpacity(int opacity)
	{
		opacity_ = opacity;
	}

	public void setFlipX(boolean flipX)
	{
		flipX_ = flipX;
	}
}
