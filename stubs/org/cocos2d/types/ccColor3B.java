// Stand-in for the cocos2d-android engine: an RGB colour (components may be negative as tint deltas).
package org.cocos2d.types;

public class ccColor3B
{
	public static final ccColor3B ccWHITE = ccc3(255, 255, 255);
	public static final ccColor3B ccRED = ccc3(255, 0, 0);
	public static final ccColor3B ccGREEN = ccc3(0, 255, 0);
	public static final ccColor3B ccORANGE = ccc3(255, 127, 0);
	public static final ccColor3B ccGRAYORANGE = ccc3(255, 180, 120);

	public int r;
	public int g;
	public int b;

	private ccColor3B(int r, int g, int b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public static ccColor3B ccc3(int r, int g, int b)
	{
		return new ccColor3B(r, g, b);
	}
}
