/*
 * A sprite loaded from an image file that can carry a MySmokeParticle emitter as a child. Its tick
 * count, lifetime, added-to-layer and deletion fields are set both by the constructor and by
 * InitSmokeParticleHolder, so calling the init method resets them.
 */
package nl.selriro.mortalskieslite;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ParticleHolder extends CCSprite{


	int tickCount;	
	boolean ToBeDeleted;
	boolean addedToLayer;
	int LifeTime;
	CCParticleSystem emitter;

	/**
	 * Returns a CCSprite with a Texture2D object given an image
	 */
	public static CCSprite sprite(String filename) {
		return ParticleHolder.createSprite(filename);
	}	

	/**
	 * creates a sprite based on the filename
	 */
	public static ParticleHolder createSprite(String filename) {
		return new ParticleHolder(filename);
	}	


	/**
	 * Initializes a CCSprite based on a filename
	 */
	public ParticleHolder(String filename) 
	{		
		assert filename != null: "Invalid filename for sprite";

		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(filename);

		if (texture != null) 
		{
			// The rect covers the whole texture, since its size is taken from the loaded texture.
			CGRect rect = CGRect.make( 0,0,0,0 );
			rect.size = texture.getContentSize();
			init(texture, rect);
		} 
		else 
		{
			// On a failed load the sprite is left without a texture, but the fields below are
			// still set.
			ccMacros.CCLOGERROR("CCSprite", "Unable to load texture from file: " + filename);
		}		

		addedToLayer = false;
		ToBeDeleted = false;
		tickCount = 0;
		LifeTime = -1;
	}
	
	void InitSmokeParticleHolder(CGPoint Pos,boolean ChopperSmoke)
	{
		addedToLayer = false;
		ToBeDeleted = false;
		tickCount = 0;
		LifeTime = -1;	
		this.setOpacity(1);
					
		// Each call creates a new emitter and gives it the fire.png texture from the shared cache.
		emitter =new MySmokeParticle();	
		
		CCTextureCache TexMgr= CCTextureCache.sharedTextureCache();
		emitter.setTexture(TexMgr.addImage("fire.png"));
		
		
				
		// z 200 draws the emitter above the holder's other children; position (15,15) is relative
		// to the holder.
		this.addChild(emitter,200);		
		emitter.setPosition(15,15);		
		
	}
	
	
	@Override	
	public void cleanup() { 

		

	}
}
