package org.dallevo.instrumentx;

/**
 * Auto-generated file. Stores project's build-time constants.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
