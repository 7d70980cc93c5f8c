package nl.selriro.mortalskieslite;

public final class BuildConfig {
  /** Always <code>false</code>. */
  public final static boolean DEBUG = false;
}
