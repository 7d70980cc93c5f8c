// Stand-in for the cocos2d-android engine: a particle system drawn with quads (nothing is drawn).
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem
{
	public CCQuadParticleSystem(int numberOfParticles)
	{
		super(numberOfParticles);
	}
}
