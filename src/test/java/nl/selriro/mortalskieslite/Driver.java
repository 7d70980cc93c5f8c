package nl.selriro.mortalskieslite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStoreBilling;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

// Drives the program as a player does: starts the activity, runs the main looper's clock, touches the GL view.
public class Driver
{
	public static activity app;

	// A fresh start on a device with an accelerometer: the program's singletons are gone as in a new process;
	// saved settings stay.
	public static activity start()
	{
		// Cleared before the build so the new activity creates them afresh, as a new process
		// would.
		setStatic(GameManager.class, "_instance", null);
		setStatic(SoundManager.class, "_instance", null);
		// Added only when absent, so repeated starts in one test never add a second accelerometer.
		if (sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
		{
			shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		app = Robolectric.buildActivity(activity.class).setup().get();
		return app;
	}

	// A fresh start with the billing stand-in back to its unpaid answers, run until the menu shows.
	public static activity startToMenu()
	{
		PlayStoreBilling.own();
		PlayStoreBilling.payNextPurchase(false);
		start();
		run(4);
		return app;
	}

	public static void run(double seconds)
	{
		// Advances the looper's clock, not real time; work scheduled within the span runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	// The layer of the running scene (the scene's first child), or null before the first frame.
	public static CCNode layer()
	{
		try
		{
			Field f = CCDirector.class.getDeclaredField("runningScene_");
			f.setAccessible(true);
			CCNode scene = (CCNode) f.get(CCDirector.sharedDirector());
			// Null when no scene is running yet.
			java.util.List<CCNode> layers = scene == null ? null : children(scene, CCNode.class);
			return layers == null || layers.isEmpty() ? null : layers.get(0);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private static SensorManager sensors()
	{
		return (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	// Holds the device tilted for `seconds`: the accelerometer sends (x, y, z) at each frame.
	public static void tilt(float x, float y, float z, double seconds)
	{
		Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// One event per 1/60 s frame, e.g. 0.5 s sends 30.
		for (int frame = 0; frame < seconds * 60; frame++)
		{
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setValues(new float[] { x, y, z }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
			run(1.0 / 60);
		}
	}

	public static void touch(int action, float x, float y)
	{
		// The GL view is the content frame's first child.
		View view = ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
		// Before layout the view measures 0; 320x480 is used then so coordinates still map one to
		// one.
		float w = view.getWidth() == 0 ? 320 : view.getWidth();
		float h = view.getHeight() == 0 ? 480 : view.getHeight();
		long now = SystemClock.uptimeMillis();
		// Logical y counts up from the bottom, the view's y down from the top, and both scale to
		// the view: y 40 on a 480-high view becomes 440.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * w / 320, (480 - y) * h / 480, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	// A tap at (x, y) of the 320x480 logical screen (origin bottom-left), then a few frames.
	public static void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The 0.1 s lets the scene handle the touch before the caller checks.
		run(0.1);
	}

	/**
	 * Sets a static field, private ones too; a missing field fails the test as an AssertionError.
	 */
	static void setStatic(Class<?> type, String name, Object value)
	{
		try
		{
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	// The string a CCLabelAtlas shows.
	public static String text(org.cocos2d.nodes.CCLabelAtlas label)
	{
		try
		{
			Field f = org.cocos2d.nodes.CCLabelAtlas.class.getDeclaredField("string_");
			f.setAccessible(true);
			return (String) f.get(label);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	// The program's saved settings ("MSuserdef"), e.g. to set a precondition before a start.
	public static android.content.SharedPreferences saved()
	{
		// Mode 0 is MODE_PRIVATE, the same file the program reads.
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MSuserdef", 0);
	}

	// The children of a node of a given kind, in z order.
	public static <T> java.util.List<T> children(CCNode node, Class<T> type)
	{
		java.util.List<T> found = new java.util.ArrayList<T>();
		try
		{
			Field f = CCNode.class.getDeclaredField("children_");
			f.setAccessible(true);
			// Only children of the given type are kept, in the list's order.
			for (Object child : (java.util.List<?>) f.get(node))
				if (type.isInstance(child))
					found.add(type.cast(child));
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		return found;
	}
}
