/*
 * A gravity-mode particle system of 15 quads, textured with fire.png, that emits light-grey
 * particles downward without end. Each particle fades to black over its 1 s life. node and
 * createParticle both return the default 15-particle instance.
 */
package nl.selriro.mortalskieslite;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;

public class MySmokeParticle extends CCQuadParticleSystem{

// static methods
public static CCNode node() {        
    return createParticle();
  }

  public static CCParticleSystem createParticle(){          
    return new MySmokeParticle();               
  }
 	
	protected MySmokeParticle() 
	{
		this(15);
	 	
	}
	
	protected MySmokeParticle(int particles)
	{
		super(particles );	
			
	 	// A duration of -1 keeps the emitter running until it is removed.
	 	duration = -1;
	 	
	 	// Gravity mode
		setEmitterMode(0);			
		// Gravity mode: gravity		
		setGravity(CGPoint.zero());	
		setGravity(CGPoint.ccp(0,-300));
		
				
		
		// Gravity mode: radial acceleration
		radialAccel = 10;
		radialAccelVar = 0;
			
				
		speed = 150;
		speedVar = 10;
	
		
		// angle
		angle = 270;
		// Particles leave pointing straight down, within 5 degrees either side, and gravity of
		// -300 pulls them down further.
		angleVar = 5;
		this.setPosition(CGPoint.ccp(160,0));
		
		posVar = CGPoint.ccp(10,10);
	
		// life of particles
		life = 1.0f;
		lifeVar = 0;
	
		// size, in pixels
		setStartSize(15);
		setStartSizeVar(2);
		// An end size of -1 tells cocos2d to keep each particle at its start size.
		this.setEndSize(-1);
	
		// emits per second
		emissionRate = totalParticles / life;
	
		// color of particles		

		startColor.r = 0.80f;
		startColor.g = 0.80f;
		startColor.b = 0.80f;
		startColor.a = 1.0f;
	
		startColorVar.r = 0.02f;
		startColorVar.g = 0.02f;
		startColorVar.b = 0.02f;
		startColorVar.a = 0.0f;

		// Colour goes from grey 0.8 to black while alpha stays at 1.
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 1.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		

		CCTextureCache TexMgr= CCTextureCache.sharedTextureCache();
		texture = TexMgr.addImage("fire.png");
		blendAdditive = false;
	
	}
	
	@Override	
	public void cleanup() { 

		super.cleanup();

	}
	
}
