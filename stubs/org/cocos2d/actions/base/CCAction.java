// Stand-in for the cocos2d-android engine: an action that a node steps each frame.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction
{
	protected CCNode target;

	// (Re)starts the action on the node.
	public void start(CCNode aTarget)
	{
		target = aTarget;
	}

	// Advances the action by dt seconds.
	public abstract void step(float dt);

	public abstract boolean isDone();
}
