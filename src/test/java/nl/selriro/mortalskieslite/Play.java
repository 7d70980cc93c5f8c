package nl.selriro.mortalskieslite;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The program's start here: `mvn -q test -Dtest=Play [-Dseconds=N]` runs activity under Robolectric for N seconds
// of the main looper's clock and prints the running scene each time it changes. Not a test: `mvn test` skips it.
@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play()
	{
		Driver.start();
		// 5 seconds unless -Dseconds is given.
		double seconds = Double.parseDouble(System.getProperty("seconds", "5"));
		String shown = null;
		for (int frame = 0; frame < seconds * 60; frame++)
		{
			Driver.run(1 / 60.0);
			CCNode layer = Driver.layer();
			String name = layer == null ? null : layer.getClass().getSimpleName();
			// Prints only on a change, so each scene shows once per stay.
			if (name != null && !name.equals(shown))
			{
				System.out.println(name);
				shown = name;
			}
		}
	}
}
