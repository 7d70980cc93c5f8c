/* Stand-in for the PlayHaven SDK: its checked exception (never thrown here). */
package com.playhaven.android;

public class PlayHavenException extends Exception
{
}
