/*
 * Builds a one-shot explosion sprite from the enemy sprite sheet and steps it through its
 * animation one call at a time. The constructor picks frames, scale and sound by explosion type
 * and registers them as "ExplAnimation". Each visitExplosion call advances frameCount, swaps the
 * display frame or fades opacity, and sets ToBeDeleted once the type's lifetime ends. The sprite
 * never removes itself, so the caller of visitExplosion must check ToBeDeleted.
 */
package nl.selriro.mortalskieslite;

import nl.selriro.mortalskieslite.EMenuItem.EExplosionType;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class Explosion extends CCSprite
{
//**************************************************************
	public static Explosion sprite (float Posx, float Posy, EExplosionType EType, int ExplosionLayer)
	{
		return new Explosion( Posx,  Posy,  EType,  ExplosionLayer);
	}
//**************************************************************		
	public Explosion(float Posx, float Posy, EExplosionType EType, int ExplosionLayer)
	{
		this.mType = EType;
		this.addedToLayer = false;
		this.ToBeDeleted = false;
		this.frameCount = 0;
		this.ExplosionLayer = ExplosionLayer;
//**************************************************************
		this.init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(162,0, 16,16) );
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr() );
		this.ExplAnimation = CCAnimation.animation("ExplAnimation",0.0f);
		// Start cell of the strip used by the medium, big and electric types; each loop steps 44
		// px right, three more than the 41 px width, so the 11 cells sit at x = 2, 46, 90 ... 442.
		int xPos = 2, yPos = 382, wWidth= 41, hHeight= 39;
//**************************************************************
		if ( mType == EExplosionType.ESmall )
		{
			// Three 10x10 cells stacked straight down at y = 383, 393 and 403, shown in that
			// order.
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(489,383, 10,10) );
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(489,393, 10,10) );
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(489,403, 10,10) );

		}
//**************************************************************
		else if ( mType == EExplosionType.EMedium ) {
//**************************************************************				
			for ( int i=0; i<11; i++)
			{
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(xPos,yPos, wWidth,hHeight) );
			xPos+= 44;
			}
			this.setScale( 0.7f );
		}
//**************************************************************		
		else if ( mType == EExplosionType.EBig ) {
//**************************************************************		
			for ( int i=0; i<11; i++)
			{
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(xPos,yPos, wWidth,hHeight) );
			xPos+= 44;
			}
			this.setScale( 1.5f );
			// Big explosions play their sound only when GameManager.RequestExplosion() returns
			// true, while the huge and electric types play theirs every time.
			if (GameManager.sharedDirector().RequestExplosion())
				SoundManager.sharedDirector().PlayExplosion();	
		}
//**************************************************************		
		else if ( mType == EExplosionType.EHuge ) {
//**************************************************************		
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(492,0, 20, 19) );
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(492,0, 20, 19) );
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(492,0, 20, 19) );
			// The three frames above are the same 20x19 cell, so for this type and thunder the
			// visible effect comes from the opacity changes in visitExplosion.
			SoundManager.sharedDirector().PlayMegaBombExplosion();	
		}
//**************************************************************		
		else if ( mType == EExplosionType.EThunder ) {
//**************************************************************		
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(492,0, 20, 19) );
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(492,0, 20, 19) );
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(492,0, 20, 19) );
		}
//**************************************************************		
		else if ( mType == EExplosionType.EElectric ) {
//**************************************************************				
			for ( int i=0; i<11; i++)
			{
			ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(xPos,yPos,  wWidth,hHeight) );
			xPos+= 44;
			}
			this.setScale( 0.7f );	
		SoundManager.sharedDirector().PlayElectricExplosion();			
		}

//**************************************************************			
		else {
            // Any type not matched above, including null, reaches this assert, which only stops
            // construction when assertions are enabled.
            assert false;
        }

//**************************************************************		
		this.addAnimation( ExplAnimation );
	    this.setPosition( Posx,  Posy);
	}
//**************************************************************		
	public boolean IsBig()
	{
		return (this.mType==EExplosionType.EBig);
	}

//**************************************************************
// animeer een explodie ( met de grootte in zich...
	public void visitExplosion()
	{
		// Huge and thunder show frames 0, 1 and 2 on calls with frameCount 0, 2 and 4, and odd
		// counts keep the current frame; from frameCount 6 on, only opacity changes.
		if ( mType == EExplosionType.EHuge  || mType == EExplosionType.EThunder )
		{
			if (frameCount > 5 )
			{
                if (mType == EExplosionType.EHuge) {
                    if (frameCount > 10) {
                        // Huge keeps full opacity through frameCount 10, then loses 10 per call;
                        // from 255 it reaches 45 at frameCount 31, the same call that sets
                        // ToBeDeleted.
                        this.setOpacity(this.getOpacity() - 10);
                    }
                    if (frameCount > 30) {
                        this.ToBeDeleted = true;
                    }
                } else if (mType == EExplosionType.EThunder) {
                    // Thunder flashes: it fades 8 per call over frameCount 6 to 14 (255 to 183),
                    // jumps back to 255 at 15, then fades 12 per call to 63 at frameCount 31, when
                    // it is flagged.
                    if (frameCount < 15) {
                        this.setOpacity(this.getOpacity() - 8);
                    } else if (frameCount == 15) {
                        this.setOpacity(255);
                    } else if (frameCount > 15) {
                        this.setOpacity(this.getOpacity() - 12);
                    }
                    if (frameCount > 30) {
                        this.ToBeDeleted = true;
                    }
                }
                frameCount++;
            }
			else
			{
				switch (frameCount)
				{
				case 0:
					{
					this.setDisplayFrame("ExplAnimation", 0);
					break; }
		            case 2:
		            {
		            	this.setDisplayFrame("ExplAnimation",1);
		            	break; }
		            case 4:
		            {
		            	this.setDisplayFrame("ExplAnimation", 2);
		            	break; }
                    default:
                        break;
                }
                frameCount++;
            }			
		}

		else if ( mType == EExplosionType.ESmall )
		{
			// Small explosions run seven calls: frames change at frameCount 0, 2 and 4, and the
			// call with frameCount 6 sets ToBeDeleted without changing the image.
			if (frameCount > 5 )
			{
				ToBeDeleted = true;
			}
			else
			{
				switch (frameCount)
				{
					case 0:
					{
					this.setDisplayFrame("ExplAnimation", 0);
					break; }
		            case 2:
		            {
		            	this.setDisplayFrame("ExplAnimation",1);
		            	break; }
		            case 4:
		            {
		            	this.setDisplayFrame("ExplAnimation", 2);
		            	break; }
                    default:
                        break;
                }
            }
            frameCount++;
        }
		else
		{
			// Medium, big and electric show cell index frameCount for 0 to 10, matching the 11
			// frames added in the constructor; the call with frameCount 11 flags deletion instead,
			// so the index never passes the last frame.
			if (frameCount > 10 )
			{
				ToBeDeleted = true;	
				frameCount++;
			}
			else
			{
				this.setDisplayFrame("ExplAnimation", frameCount);
				frameCount++;
			}
			
		}
	}
//**************************************************************	
	public void cleanup( )
	{
		super.cleanup();
		// With the type cleared, IsBig returns false for this sprite from then on.
		this.mType = null;
	}
//***************************************************************	
	 boolean ToBeDeleted;
	 /**
	  * Set false in the constructor and not changed anywhere in this class.
	  */
	 boolean addedToLayer;
	 int ExplosionLayer ;
	 /**
	  * Count of visitExplosion calls so far; every frame choice, fade step and deletion point
	  * depends on it.
	  */
	 int frameCount;
	 CCAnimation ExplAnimation;
//***************************************************************	
	 EExplosionType mType;	
//***************************************************************	
}
