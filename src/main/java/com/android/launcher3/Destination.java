package com.android.launcher3;

/** Navigation ids of the onboarding steps. */
public final class Destination {

    public static final int NEXT = R.id.destination_next;

    private Destination() {}
}
