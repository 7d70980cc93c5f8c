// Stand-in for the cocos2d-android engine: the director. Its frame loop is a Handler on the main looper.
package org.cocos2d.nodes;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;

public class CCDirector
{
	private static CCDirector sharedDirector_;

	// A GL10 that draws nothing: every call returns the default of its return type.
	private static final GL10 gl_ = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
		new Class<?>[] { GL10.class }, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				Class<?> type = method.getReturnType();
				if (!type.isPrimitive() || type == void.class)
				{
					return null;
				}
				return Array.get(Array.newInstance(type, 1), 0);
			}
		});

	private Activity activity_;
	private View view_;
	private float winWidth_ = 320;
	private float winHeight_ = 480;
	private double animationInterval_ = 1.0 / 60;
	CCScene runningScene_;
	private CCScene nextScene_;
	private boolean paused_;
	private boolean looping_;
	private Handler handler_;
	private double nextFrameTime_;

	private final Runnable frame_ = new Runnable()
	{
		public void run()
		{
			if (!looping_)
			{
				return;
			}
			drawScene();
			if (looping_)
			{
				nextFrameTime_ = Math.max(nextFrameTime_ + animationInterval_ * 1000, SystemClock.uptimeMillis());
				handler_.postAtTime(this, (long) nextFrameTime_);
			}
		}
	};

	// The device's accelerometer, listened to while the loop runs.
	private final SensorEventListener accelerometer_ = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent event)
		{
			dispatchAccelerometer(event.values[0], event.values[1], event.values[2]);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};

	public static CCDirector sharedDirector()
	{
		if (sharedDirector_ == null)
		{
			sharedDirector_ = new CCDirector();
		}
		return sharedDirector_;
	}

	// Starts afresh with this view: no scene, no loop.
	public boolean attachInView(View view)
	{
		stopLoop();
		view_ = view;
		activity_ = (Activity) view.getContext();
		runningScene_ = null;
		nextScene_ = null;
		paused_ = false;
		return true;
	}

	public Activity getActivity()
	{
		return activity_;
	}

	public void setScreenSize(float width, float height)
	{
		winWidth_ = width;
		winHeight_ = height;
	}

	/**
	 * Ignored in this stub, while the engine uses it to set the device orientation.
	 */
	public void setLandscape(boolean landscape)
	{
	}

	/**
	 * Ignored in this stub; the engine shows a frame-rate counter when this is on.
	 */
	public void setDisplayFPS(boolean display)
	{
	}

	public void setAnimationInterval(double interval)
	{
		animationInterval_ = interval;
	}

	public void runWithScene(CCScene scene)
	{
		nextScene_ = scene;
		startLoop();
	}

	// The switch happens at the start of the next frame.
	public void replaceScene(CCScene scene)
	{
		nextScene_ = scene;
	}

	public void pause()
	{
		paused_ = true;
	}

	public void resume()
	{
		paused_ = false;
	}

	public void end()
	{
		stopLoop();
		runningScene_ = null;
		nextScene_ = null;
	}

	// View coordinates (origin top-left) to the logical screen (origin bottom-left).
	public CGPoint convertToGL(CGPoint p)
	{
		float width = view_ == null ? 0 : view_.getWidth();
		float height = view_ == null ? 0 : view_.getHeight();
		if (width == 0 || height == 0)
		{
			width = winWidth_;
			height = winHeight_;
		}
		return CGPoint.ccp(p.x * winWidth_ / width, winHeight_ - p.y * winHeight_ / height);
	}

	// The first frame comes one animation interval after the start.
	private void startLoop()
	{
		stopLoop();
		looping_ = true;
		handler_ = new Handler(Looper.getMainLooper());
		nextFrameTime_ = SystemClock.uptimeMillis() + animationInterval_ * 1000;
		handler_.postAtTime(frame_, (long) nextFrameTime_);
		SensorManager sensors = (SensorManager) activity_.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
		{
			sensors.registerListener(accelerometer_, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private void stopLoop()
	{
		looping_ = false;
		if (handler_ != null)
		{
			handler_.removeCallbacks(frame_);
			((SensorManager) activity_.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerometer_);
		}
	}

	private void drawScene()
	{
		if (nextScene_ != null)
		{
			if (runningScene_ != null)
			{
				runningScene_.onExit();
				runningScene_.cleanup();
			}
			runningScene_ = nextScene_;
			nextScene_ = null;
			runningScene_.onEnter();
		}
		if (runningScene_ == null)
		{
			return;
		}
		if (!paused_)
		{
			// Each frame advances by the fixed interval here, whereas the engine passes the real
			// time measured since the previous frame.
			float dt = (float) animationInterval_;
			ArrayList<CCNode> nodes = new ArrayList<CCNode>();
			((CCNode) runningScene_).collect(nodes);
			for (CCNode node : nodes)
			{
				node.tickTimers(dt);
			}
			for (CCNode node : nodes)
			{
				node.stepActions(dt);
			}
		}
		// Visiting with the do-nothing GL10 runs every draw call in the tree but puts nothing on
		// screen, unlike the engine's real rendering.
		runningScene_.visit(gl_);
	}

	// The touch-enabled layers of the running scene get the event by its action.
	public boolean dispatchTouch(MotionEvent event)
	{
		for (CCLayer layer : runningLayers())
		{
			if (layer.isTouchEnabled())
			{
				// Only down, move and up reach the layers here; the engine also delivers cancelled
				// touches through ccTouchesCancelled.
				switch (event.getActionMasked())
				{
				case MotionEvent.ACTION_DOWN:
					layer.ccTouchesBegan(event);
					break;
				case MotionEvent.ACTION_MOVE:
					layer.ccTouchesMoved(event);
					break;
				case MotionEvent.ACTION_UP:
					layer.ccTouchesEnded(event);
					break;
				}
			}
		}
		return true;
	}

	// The accelerometer-enabled layers of the running scene get the values.
	public void dispatchAccelerometer(float x, float y, float z)
	{
		for (CCLayer layer : runningLayers())
		{
			if (layer.isAccelerometerEnabled())
			{
				layer.ccAccelerometerChanged(x, y, z);
			}
		}
	}

	private ArrayList<CCLayer> runningLayers()
	{
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		if (runningScene_ != null)
		{
			ArrayList<CCNode> nodes = new ArrayList<CCNode>();
			((CCNode) runningScene_).collect(nodes);
			for (CCNode node : nodes)
			{
				if (node.isRunning_ && node instanceof CCLayer)
				{
					layers.add((CCLayer) node);
				}
			}
		}
		return layers;
	}
}
