/*
 * Gathers layout resource ids for code that inflates views by hand, as int constants copied from
 * R.layout; each field's name is its layout's name in camel case.
 */
package com.android.launcher3;

/** Layouts the hand-written bindings inflate. */
public final class LayoutIds {

    public static final int container = R.layout.container;
    public static final int coordinatorList = R.layout.coordinator_list;
    public static final int detailScreen = R.layout.detail_screen;
    public static final int fragmentContainer = R.layout.fragment_container;
    public static final int galleryPage = R.layout.gallery_page;
    public static final int iconText = R.layout.icon_text;
    public static final int labelText = R.layout.label_text;
    public static final int launcherGrid = R.layout.launcher_grid;
    public static final int listLoading = R.layout.list_loading;
    public static final int plainText = R.layout.plain_text;
    public static final int recyclerLoading = R.layout.recycler_loading;
    public static final int swipeItem = R.layout.swipe_item;
    public static final int switchItem = R.layout.switch_item;

    /**
     * The private constructor leaves the class usable only through its static fields.
     */
    private LayoutIds() {}
}
