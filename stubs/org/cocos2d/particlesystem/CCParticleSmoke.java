// Stand-in for the cocos2d-android engine: the smoke particle system (only used as a field type).
package org.cocos2d.particlesystem;

public class CCParticleSmoke extends CCQuadParticleSystem
{
	protected CCParticleSmoke(int numberOfParticles)
	{
		super(numberOfParticles);
	}
}
