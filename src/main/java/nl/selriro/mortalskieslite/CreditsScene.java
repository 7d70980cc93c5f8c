/*
 * Shows a layer that leaves on the first finished touch: it plays the menu click and replaces the
 * scene with the main menu.
 */
package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import nl.selriro.mortalskieslite.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CreditsScene extends CCLayer {
	ENextSceneType mNextScene;
	
	/**
	 * Builds a scene around a new layer for use with replaceScene.
	 */
	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new CreditsScene(NextScene);
		scene.addChild(layer);
		return scene;
	}
	
	protected CreditsScene(ENextSceneType NextScene)
	{

		mNextScene = NextScene;
		setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent e) 
	{
		SoundManager.sharedDirector().PlayMenuClick();
		CCScene MapSc = MenuScene.scene();
		CCDirector.sharedDirector().replaceScene(MapSc);
		// Stops this layer from handling further touches during the switch.
		this.setIsTouchEnabled(false);
		return true; 
	}
}
