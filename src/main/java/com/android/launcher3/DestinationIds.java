/*
 * Resource ids of navigation destinations, one constant per dashboard row, each taken from R.id.
 */
package com.android.launcher3;

/** Navigation ids of the dashboard rows. */
public final class DestinationIds {

    public static final int row2Destination = R.id.row2_destination;
    public static final int row3Destination = R.id.row3_destination;
    public static final int row5Destination = R.id.row5_destination;
    public static final int row6Destination = R.id.row6_destination;
    public static final int row10Destination = R.id.row10_destination;
    public static final int row11Destination = R.id.row11_destination;
    public static final int row12Destination = R.id.row12_destination;
    public static final int row13Destination = R.id.row13_destination;

    /**
     * The constructor is private, so the class cannot be instantiated.
     */
    private DestinationIds() {}
}
