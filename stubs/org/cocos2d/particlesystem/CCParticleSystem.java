// Stand-in for the cocos2d-android engine: a particle system; it only holds its settings, nothing is emitted.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public abstract class CCParticleSystem extends CCNode
{
	protected int totalParticles;
	protected float duration;
	protected float life;
	protected float lifeVar;
	protected float angle;
	protected float angleVar;
	protected float speed;
	protected float speedVar;
	protected float radialAccel;
	protected float radialAccelVar;
	protected float emissionRate;
	protected CGPoint posVar = CGPoint.zero();
	protected ccColor4F startColor = new ccColor4F();
	protected ccColor4F startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F();
	protected ccColor4F endColorVar = new ccColor4F();
	protected CCTexture2D texture;
	protected boolean blendAdditive;

	private int emitterMode_;
	private CGPoint gravity_ = CGPoint.zero();
	private float startSize_;
	private float startSizeVar_;
	private float endSize_;

	protected CCParticleSystem(int numberOfParticles)
	{
		// Only the count is kept; the engine also allocates that many particles and schedules its
		// per-frame update.
		totalParticles = numberOfParticles;
	}

	public void setEmitterMode(int mode)
	{
		emitterMode_ = mode;
	}

	public void setGravity(CGPoint gravity)
	{
		gravity_ = CGPoint.ccp(gravity.x, gravity.y);
	}

	public void setStartSize(float size)
	{
		startSize_ = size;
	}

	public void setStartSizeVar(float sizeVar)
	{
		startSizeVar_ = sizeVar;
	}

	public void setEndSize(float size)
	{
		endSize_ = size;
	}

	public void setTexture(CCTexture2D t)
	{
		texture = t;
	}
}
