package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.row.OneUIRow;

/**
 * Binding for the settings screen. toolbar and switchRow hold nested bindings for included
 * layouts, not views. rootLayout and scrollContainer are the same root.
 */
public final class SettingsScreenBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final CardView cardView;
    public final OneUIRow firstRow;
    public final ShimmerItemBinding toolbar;
    public final AppBarBinding2 switchRow;
    public final OneUIRow row10;
    public final TextView titleText;
    public final OneUIRow row11;
    public final OneUIRow row12;
    public final OneUIRow row13;
    public final OneUIRow row2;
    public final OneUIRow row3;
    public final OneUIRow row4;
    public final OneUIRow row5;
    public final OneUIRow row6;
    public final OneUIRow row7;
    public final OneUIRow row8;
    public final OneUIRow row9;
    public final FrameLayout scrollContainer;
    public final BounceNestedScrollView scrollView;

    /**
     * Parameter order follows the lookup order in bind rather than field order, and the root
     * appears twice.
     */
    private SettingsScreenBinding(FrameLayout rootLayout, OneUIRow firstRow, CardView cardView, ShimmerItemBinding toolbar, AppBarBinding2 switchRow, OneUIRow row2, OneUIRow row3, OneUIRow row4, FrameLayout scrollContainer, OneUIRow row5, OneUIRow row6, BounceNestedScrollView scrollView, OneUIRow row7, OneUIRow row8, OneUIRow row9, OneUIRow row10, TextView titleText, OneUIRow row11, OneUIRow row12, OneUIRow row13) {
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.cardView = cardView;
        this.toolbar = toolbar;
        this.switchRow = switchRow;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.scrollContainer = scrollContainer;
        this.row5 = row5;
        this.row6 = row6;
        this.scrollView = scrollView;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.titleText = titleText;
        this.row11 = row11;
        this.row12 = row12;
        this.row13 = row13;
    }

    /**
     * findChildViewById is generic, so each view's type comes from its assignment target. A view
     * of the wrong type still throws ClassCastException at that assignment. Each lookup runs only
     * after the previous one succeeded, and id names the first missing view.
     */
    public static SettingsScreenBinding bind(View rootView) {
        int id = ViewIds.settingsFirstRow;
        OneUIRow firstRow = ViewBindings.findChildViewById(rootView, id);

        if (firstRow != null) {
            id = ViewIds.settingsCard;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);

            if (cardView != null) {
                id = ViewIds.settingsToolbar;
                // The included layout is found as a plain View and handed to
                // ShimmerItemBinding.bind. Anything thrown there leaves this method before the
                // remaining lookups run.
                View toolbar = ViewBindings.findChildViewById(rootView, id);

                if (toolbar != null) {
                    ShimmerItemBinding shimmerItemBinding = ShimmerItemBinding.bind(toolbar);
                    id = ViewIds.appBar;
                    // This is the same appBar ID that ListScreenBinding uses, but here the view is
                    // bound through AppBarBinding2.
                    View switchRow = ViewBindings.findChildViewById(rootView, id);

                    if (switchRow != null) {
                        AppBarBinding2 appBarBinding2 = AppBarBinding2.bind(switchRow);
                        id = ViewIds.settingsRow2;
                        OneUIRow row2 = ViewBindings.findChildViewById(rootView, id);

                        if (row2 != null) {
                            id = ViewIds.settingsRow3;
                            OneUIRow row3 = ViewBindings.findChildViewById(rootView, id);

                            if (row3 != null) {
                                id = ViewIds.settingsRow4;
                                OneUIRow row4 = ViewBindings.findChildViewById(rootView, id);

                                if (row4 != null) {
                                    // The root cast sits mid-chain, so a non-FrameLayout root
                                    // throws only after the first seven lookups and both nested
                                    // binds succeed.
                                    FrameLayout scrollContainer = (FrameLayout) rootView;
                                    id = ViewIds.settingsRow5;
                                    OneUIRow row5 = ViewBindings.findChildViewById(rootView, id);

                                    if (row5 != null) {
                                        id = ViewIds.settingsRow6;
                                        OneUIRow row6 = ViewBindings.findChildViewById(rootView, id);

                                        if (row6 != null) {
                                            // The scrollView ID is shared with ListScreenBinding,
                                            // and both expect a BounceNestedScrollView there.
                                            id = ViewIds.scrollView;
                                            BounceNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);

                                            if (scrollView != null) {
                                                id = ViewIds.settingsRow7;
                                                OneUIRow row7 = ViewBindings.findChildViewById(rootView, id);

                                                if (row7 != null) {
                                                    id = ViewIds.settingsRow8;
                                                    OneUIRow row8 = ViewBindings.findChildViewById(rootView, id);

                                                    if (row8 != null) {
                                                        id = ViewIds.settingsRow9;
                                                        OneUIRow row9 = ViewBindings.findChildViewById(rootView, id);

                                                        if (row9 != null) {
                                                            id = ViewIds.settingsRow10;
                                                            OneUIRow row10 = ViewBindings.findChildViewById(rootView, id);

                                                            if (row10 != null) {
                                                                id = ViewIds.settingsTitle;
                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);

                                                                if (titleText != null) {
                                                                    id = ViewIds.settingsRow11;
                                                                    OneUIRow row11 = ViewBindings.findChildViewById(rootView, id);

                                                                    if (row11 != null) {
                                                                        id = ViewIds.settingsRow12;
                                                                        OneUIRow row12 = ViewBindings.findChildViewById(rootView, id);

                                                                        if (row12 != null) {
                                                                            id = ViewIds.settingsRow13;
                                                                            OneUIRow row13 = ViewBindings.findChildViewById(rootView, id);

                                                                            if (row13 != null) {
                                                                                // The root is passed as both rootLayout and
                                                                                // scrollContainer.
                                                                                return new SettingsScreenBinding(scrollContainer, firstRow, cardView, shimmerItemBinding, appBarBinding2, row2, row3, row4, scrollContainer, row5, row6, scrollView, row7, row8, row9, row10, titleText, row11, row12, row13);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent supplies layout params while inflating. It is attached only when attachToParent is
     * true, and it must then be non-null.
     */
    public static SettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(Layouts.settingsScreen, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
