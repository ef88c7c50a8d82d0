/*
 * Holds the one debug switch, which is off in this build.
 */
package com.fenvetix.library;

/**
 * Build-wide debug switch: LogUtil logs and DBHelper uses its debug passphrase only when it is on.
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
}
