/*
 * Checks through reflection that option taps reach SoundManager's private music stream, mute flags
 * and FX volume.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	/**
	 * Reads a private SoundManager field by name from the shared instance.
	 */
	static Object field(String name) throws ReflectiveOperationException
	{
		Field f = SoundManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(SoundManager.Instance());
	}

	// The start plays the music through SoundManager; the options' music toggle, FX slider and FX toggle reach it.
	@Test
	public void musicPlaysAndOptionsReachIt() throws ReflectiveOperationException
	{
		Driver.startToMenu();
		assertNotEquals(0, field("mMusicStream"));
		OptionsTest.toOptions();
		Driver.tap(123, 427);
		// A music stream of 0 means none is playing; the toggle's second tap starts one again.
		assertEquals(0, field("mMusicStream"));
		assertEquals(true, field("mMusicMute"));
		Driver.tap(123, 427);
		assertNotEquals(0, field("mMusicStream"));
		Driver.tap(106, 322);
		// Slider x 106 gives FX 25, as in OptionsTest, which SoundManager holds as 0.25.
		assertEquals(0.25f, (Float) field("mFXVolume"), 0.01f);
		Driver.tap(123, 354);
		assertEquals(true, field("mFXMute"));
	}
}
