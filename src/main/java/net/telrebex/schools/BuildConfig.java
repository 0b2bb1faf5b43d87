package net.telrebex.schools;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
