// Stand-in for the cocos2d-android engine: textures by file name, read from the app's assets for their size.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache
{
	private static CCTextureCache sharedTextureCache_;

	private final HashMap<String, CCTexture2D> textures_ = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache()
	{
		if (sharedTextureCache_ == null)
		{
			sharedTextureCache_ = new CCTextureCache();
		}
		return sharedTextureCache_;
	}

	public CCTexture2D addImage(String path)
	{
		CCTexture2D texture = textures_.get(path);
		if (texture == null)
		{
			Bitmap bitmap;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path))
			{
				bitmap = BitmapFactory.decodeStream(in);
			}
			catch (IOException e)
			{
				throw new RuntimeException("Cannot open asset " + path, e);
			}
			if (bitmap == null)
			{
				throw new RuntimeException("Not an image: " + path);
			}
			texture = new CCTexture2D(bitmap.getWidth(), bitmap.getHeight());
			textures_.put(path, texture);
		}
		return texture;
	}
}
