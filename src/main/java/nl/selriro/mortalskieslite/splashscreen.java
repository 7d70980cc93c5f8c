package nl.selriro.mortalskieslite;

import android.content.Context;
import android.text.format.DateUtils;

import java.io.File;
import java.util.Date;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class splashscreen extends CCLayer
{   
	/**
	 * Minimum time on screen in seconds, including the time spent loading.
	 */
	float timeInSplashScreen = 3.0f;

    protected splashscreen() 
    {
		CCSprite background = CCSprite.sprite("splashscreen.png");
		background.setPosition( 160, 240 );
		addChild( background, 0 );
    	
        // Start loading on the next frame
		schedule("loadStuff", 0.0f);
    }

    // Creates and returns a new Scene
    public static CCScene scene() 
    {
        CCScene scene = CCScene.node();
        // add layer as a child to scene
        CCLayer layer = new splashscreen();
        scene.addChild(layer);
        
        // return the scene
        return scene;
    }    
    
    public void loadStuff(float dt)
    {
    	// The first frame's dt also counts against the splash time.
    	timeInSplashScreen -= dt;
        long timeAtStart = System.currentTimeMillis();
        
        // unschedule, so the loading runs only once
        unschedule("loadStuff");
        
    	// First Load the Sound and Music Stuff
    	LoadSoundsMusic();
    	
    	// Substract the time that has been used for loading the Sound and Music
    	timeAtStart = System.currentTimeMillis() - timeAtStart;
    	// For example, if loading took 1200 ms, about 3.0 - 1.2 = 1.8 s remain, less the first dt.
    	// The clamp below keeps the schedule interval from going negative.
    	timeInSplashScreen -= timeAtStart / 1000.0f;
    	if (timeInSplashScreen < 0)
    	{ timeInSplashScreen = 0.0f;
    	}
    	
    	((activity)CCDirector.sharedDirector().getActivity()).ShowPlayHaven(1);
    	
    	
      	// Schedule the route to be taken to the MenuScene
      	schedule("GoToMenuLayer", timeInSplashScreen);
    }
    
    public void GoToMenuLayer(float dt)
    {
       // Unscheduled first so the scene switch happens only once.
       unschedule("GoToMenuLayer");
       
   	   // go to the menuLayer
	   CCScene scene = MenuScene.scene();
	   CCDirector.sharedDirector().replaceScene(scene);
	   setIsTouchEnabled(false); // disable touch  
	}

     
    private void LoadSoundsMusic()
    {
    	// First initialize the buffers and Objects in the Sound Manager ...
    	SoundManager.sharedDirector().initSounds();
    	
    	// Set the current Sound levels etc ...
    	SoundManager.sharedDirector().SetMusicVolume(GameManager.sharedDirector().BackGroundVol / 100.0f);
    	// Stored volumes are divided by 100, so a stored 75 is passed as 0.75.
    	SoundManager.sharedDirector().SetFXVolume(GameManager.sharedDirector().FXVol / 100.0f);
    	// The mute flags are the inverse of the enabled settings.
    	SoundManager.sharedDirector().SetMusicMute(!GameManager.sharedDirector().BackGroundMusicSound);
    	SoundManager.sharedDirector().SetFXMute(!GameManager.sharedDirector().FXSound);
        
    	if (GameManager.sharedDirector().BackGroundMusicSound)
    	{ // Start the BackGround Music
          SoundManager.sharedDirector().PlayBackGroundMusic();
    	}
    	else
    	{ SoundManager.sharedDirector().StopMusic();
    	}
    }
    
    /**
     * Recurses into subdirectories first, so a directory that becomes empty can then be deleted
     * itself if it is old enough. Deleted directories count toward the total as well as files.
     */
    static int clearCacheFolder(final File dir, final int numDays) 
    { int deletedFiles = 0;
    	
      if (dir!= null && dir.isDirectory()) 
      {
        try 
        { File[] files = dir.listFiles();
          if (files != null)
          { for (final File child : files) 
	        { if (child.isDirectory()) 
	          { deletedFiles += clearCacheFolder(child, numDays);
	          }
	          // The cutoff is recomputed for each child. The int times long product is done in
	          // long arithmetic, so 7 days gives 604,800,000 ms without overflow.
	          if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) 
	          { if (child.delete()) 
	            { deletedFiles++;
	            }
	          }
	        }
          }
        }
        catch (Exception e) 
        { }
      }
      // If an exception is swallowed, the count still includes every deletion made before it.
      return deletedFiles;
    }

    /**
     * Delete the cache older than numDays days.
     * 
     * @param context
     * @param numDays
     */
    public static void clearCache(final Context context, final int numDays) 
    {  clearCacheFolder(context.getCacheDir(), numDays);
    }
    
    // Cleanup the stuff created by this Scene
    @Override
    public void cleanup()
    {
    	super.cleanup();
    }
}
