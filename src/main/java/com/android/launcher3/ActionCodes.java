package com.android.launcher3;

/** Codes the onboarding screens hand to the settings host. */
public final class ActionCodes {

    public static final int FINISH = R.id.action_finish;
    public static final int PERMISSION = R.id.action_permission;

    private ActionCodes() {}
}
