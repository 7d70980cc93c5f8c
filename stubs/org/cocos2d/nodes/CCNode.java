// Stand-in for the cocos2d-android engine: a scene-graph node with children, schedules and actions.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode
{
	protected CGPoint position_ = CGPoint.ccp(0, 0);
	protected float rotation_ = 0;
	protected float scaleX_ = 1;
	protected float scaleY_ = 1;
	protected boolean visible_ = true;
	protected CGSize contentSize_ = CGSize.make(0, 0);

	// Set by onEnter, cleared by onExit: the node is in the running scene.
	boolean isRunning_;

	private final ArrayList<CCNode> children_ = new ArrayList<CCNode>(); // in z order
	private int zOrder_ = 0;
	private int tag_ = -1;
	private final ArrayList<CCAction> actions_ = new ArrayList<CCAction>();
	private final ArrayList<Timer> timers_ = new ArrayList<Timer>();

	private static class Timer
	{
		String name;
		Method method;
		float interval;
		float elapsed;
	}

	public CCNode addChild(CCNode child)
	{
		return addChild(child, child.zOrder_, child.tag_);
	}

	public CCNode addChild(CCNode child, int z)
	{
		return addChild(child, z, child.tag_);
	}

	public CCNode addChild(CCNode child, int z, int tag)
	{
		child.zOrder_ = z;
		child.tag_ = tag;
		int i = 0;
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
		{
			i++;
		}
		children_.add(i, child);
		if (isRunning_)
		{
			child.onEnter();
		}
		return this;
	}

	public CCNode getChild(int tag)
	{
		for (CCNode child : children_)
		{
			if (child.tag_ == tag)
			{
				return child;
			}
		}
		return null;
	}

	public void removeChild(CCNode child, boolean cleanup)
	{
		if (children_.remove(child))
		{
			if (isRunning_)
			{
				child.onExit();
			}
			if (cleanup)
			{
				child.cleanup();
			}
		}
	}

	public void removeAllChildren(boolean cleanup)
	{
		for (CCNode child : new ArrayList<CCNode>(children_))
		{
			removeChild(child, cleanup);
		}
	}

	public void onEnter()
	{
		for (CCNode child : new ArrayList<CCNode>(children_))
		{
			child.onEnter();
		}
		isRunning_ = true;
	}

	public void onExit()
	{
		isRunning_ = false;
		for (CCNode child : new ArrayList<CCNode>(children_))
		{
			child.onExit();
		}
	}

	// Stops this node's actions and schedules, and its children's.
	public void cleanup()
	{
		actions_.clear();
		timers_.clear();
		for (CCNode child : new ArrayList<CCNode>(children_))
		{
			child.cleanup();
		}
	}

	public void draw(GL10 gl)
	{
	}

	public void visit(GL10 gl)
	{
		if (!visible_)
		{
			return;
		}
		// The stub draws this node before all its children and applies no position, rotation or
		// scale, whereas the engine transforms first and draws children with negative z order
		// before the node itself.
		draw(gl);
		if (!children_.isEmpty())
		{
			for (CCNode child : new ArrayList<CCNode>(children_))
			{
				child.visit(gl);
			}
		}
	}

	public CCAction runAction(CCAction action)
	{
		action.start(this);
		actions_.add(action);
		return action;
	}

	public void stopAllActions()
	{
		actions_.clear();
	}

	// Calls public void selector(float dt) every interval seconds (0 = every frame) while in the running scene.
	public void schedule(String selector, float interval)
	{
		for (Timer timer : timers_)
		{
			if (timer.name.equals(selector))
			{
				timer.interval = interval;
				return;
			}
		}
		Timer timer = new Timer();
		timer.name = selector;
		timer.interval = interval;
		try
		{
			timer.method = getClass().getMethod(selector, float.class);
		}
		catch (NoSuchMethodException e)
		{
			throw new RuntimeException("No public void " + selector + "(float) in " + getClass().getName(), e);
		}
		timers_.add(timer);
	}

	public void unschedule(String selector)
	{
		for (Timer timer : timers_)
		{
			if (timer.name.equals(selector))
			{
				timers_.remove(timer);
				return;
			}
		}
	}

	// Director's frame: this node and its descendants, in tree order.
	void collect(List<CCNode> nodes)
	{
		nodes.add(this);
		for (CCNode child : children_)
		{
			child.collect(nodes);
		}
	}

	// Director's frame: fire the schedules that are due.
	void tickTimers(float dt)
	{
		if (timers_.isEmpty())
		{
			return;
		}
		for (Timer timer : new ArrayList<Timer>(timers_))
		{
			if (isRunning_ && timers_.contains(timer))
			{
				timer.elapsed += dt;
				if (timer.elapsed >= timer.interval)
				{
					float elapsed = timer.elapsed;
					timer.elapsed = 0;
					try
					{
						timer.method.invoke(this, elapsed);
					}
					catch (InvocationTargetException e)
					{
						throw new RuntimeException(e.getCause());
					}
					catch (IllegalAccessException e)
					{
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	// Director's frame: advance the running actions, dropping the ones that finished.
	void stepActions(float dt)
	{
		if (actions_.isEmpty())
		{
			return;
		}
		for (CCAction action : new ArrayList<CCAction>(actions_))
		{
			if (isRunning_ && actions_.contains(action))
			{
				action.step(dt);
				if (action.isDone())
				{
					actions_.remove(action);
				}
			}
		}
	}

	public CGPoint getPosition()
	{
		return CGPoint.ccp(position_.x, position_.y);
	}

	public void setPosition(CGPoint p)
	{
		position_.x = p.x;
		position_.y = p.y;
	}

	public void setPosition(float x, float y)
	{
		position_.x = x;
		position_.y = y;
	}

	public CGSize getContentSize()
	{
		return CGSize.make(contentSize_.width, contentSize_.height);
	}

	// Nothing is drawn, so the anchor point is not kept.
	public void setAnchorPoint(CGPoint p)
	{
	}

	public void setAnchorPoint(float x, float y)
	{
	}

	public boolean getVisible()
	{
		return visible_;
	}

	public void setVisible(boolean v)
	{
		visible_ = v;
	}

	public float getRotation()
	{
		return rotation_;
	}

	public void setRotation(float r)
	{
		rotation_ = r;
	}

	public float getScale()
	{
		return scaleX_;
	}

	public void setScale(float s)
	{
		scaleX_ = s;
		scaleY_ = s;
	}

	public float getScaleX()
	{
		return scaleX_;
	}

	public void setScaleX(float s)
	{
		scaleX_ = s;
	}

	public float getScaleY()
	{
		return scaleY_;
	}

	public void setScaleY(float s)
	{
		scaleY_ = s;
	}
}
