/*
 * Holds the fragment container id that ActivitySettingsBinding.bind looks up and requires.
 */
package com.android.launcher3;

/** Container ids. */
public final class IdRes {

    public static final int navHost = R.id.navHostFragment;

    private IdRes() {}
}
