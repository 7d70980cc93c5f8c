// Stand-in for the cocos2d-android engine: an RGBA colour in floats.
package org.cocos2d.types;

public class ccColor4F
{
	public float r;
	public float g;
	public float b;
	public float a;
}
