/*
 * Wraps an inflated color picker panel and gives typed references to its header, color picker
 * view, four rows, footer and two step actions, so callers never look views up by id themselves.
 * The static inflate method builds the view tree from the panel layout and passes it to bind. bind
 * resolves every required child in a fixed order and builds the instance only when all nineteen
 * are present. The root view is kept privately and exposed through getRoot. Once built, the
 * binding holds only final references and does no further lookups, so it reflects the tree as it
 * was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.R;
import com.android.launcher3.ViewIds;
import com.brisalor.view.colorpicker.ColorPickerView;

/**
 * Implements ViewBinding so generic code can reach the panel root through getRoot without knowing
 * the concrete binding type.
 */
public final class ColorPickerPanelBinding implements ViewBinding {
    /**
     * Root of the panel, kept private and typed as LinearLayout because bind casts the passed root
     * to that type.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout headerLayout;
    public final AppCompatTextView footerText;
    public final AppCompatImageView headerIcon;
    public final TextView headerText;
    public final ColorPickerView colorPicker;
    public final LinearLayout row1Layout;
    public final ImageView row1Arrow;
    public final AppCompatImageView row1Icon;
    public final TextView row1Text;
    public final LinearLayout row2Layout;
    public final AppCompatImageView row2Icon;
    public final ImageView row2Arrow;
    public final TextView row2Text;
    public final AppCompatImageView row3Icon;
    public final LinearLayout row3Layout;
    public final AppCompatImageView row4Icon;
    public final TextView row4Text;
    public final AppCompatImageView decreaseAction;
    public final AppCompatImageView increaseAction;

    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument. The parameter order differs from the field declaration order, so a new view must
     * be added at the matching position in both this list and the call in bind.
     */
    private ColorPickerPanelBinding(LinearLayout rootLayout, LinearLayout headerLayout, AppCompatImageView headerIcon, TextView headerText, ColorPickerView colorPicker, LinearLayout row1Layout, AppCompatImageView row1Icon, TextView row1Text, ImageView row1Arrow, LinearLayout row2Layout, AppCompatImageView row2Icon, TextView row2Text, ImageView row2Arrow, AppCompatImageView row3Icon, LinearLayout row3Layout, AppCompatImageView row4Icon, TextView row4Text, AppCompatTextView footerText, AppCompatImageView decreaseAction, AppCompatImageView increaseAction) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
        this.colorPicker = colorPicker;
        this.row1Layout = row1Layout;
        this.row1Icon = row1Icon;
        this.row1Text = row1Text;
        this.row1Arrow = row1Arrow;
        this.row2Layout = row2Layout;
        this.row2Icon = row2Icon;
        this.row2Text = row2Text;
        this.row2Arrow = row2Arrow;
        this.row3Icon = row3Icon;
        this.row3Layout = row3Layout;
        this.row4Icon = row4Icon;
        this.row4Text = row4Text;
        this.footerText = footerText;
        this.decreaseAction = decreaseAction;
        this.increaseAction = increaseAction;
    }

    /**
     * Resolves each required child with ViewBindings.findChildViewById, which searches below
     * rootView, and nests one null check per view so the first missing view ends the chain. The
     * variable id is overwritten before every lookup, so it still holds the failing id when the
     * chain breaks, and the exception names that view. For example, if the header, its icon and
     * its text are found but the color picker is absent, id equals ViewIds.colorPicker at the
     * throw. A cast that does not match the layout's view class throws ClassCastException instead.
     */
    public static ColorPickerPanelBinding bind(View rootView) {
        // id starts with the header id so that the error message is right even if this very first
        // search fails.
        int id = ViewIds.colorHeader;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = ViewIds.colorHeaderIcon;
            AppCompatImageView headerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerIcon != null) {
                id = ViewIds.colorHeaderText;
                TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (headerText != null) {
                    id = ViewIds.colorPicker;
                    ColorPickerView colorPicker = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
                    if (colorPicker != null) {
                        id = ViewIds.colorRow1;
                        LinearLayout row1Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (row1Layout != null) {
                            id = ViewIds.colorRow1Icon;
                            AppCompatImageView row1Icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (row1Icon != null) {
                                id = ViewIds.colorRow1Text;
                                TextView row1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (row1Text != null) {
                                    id = ViewIds.colorRow1Arrow;
                                    ImageView row1Arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (row1Arrow != null) {
                                        id = ViewIds.colorRow2;
                                        LinearLayout row2Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (row2Layout != null) {
                                            id = ViewIds.colorRow2Icon;
                                            AppCompatImageView row2Icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (row2Icon != null) {
                                                id = ViewIds.colorRow2Text;
                                                TextView row2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (row2Text != null) {
                                                    id = ViewIds.colorRow2Arrow;
                                                    ImageView row2Arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (row2Arrow != null) {
                                                        id = ViewIds.colorRow3Icon;
                                                        AppCompatImageView row3Icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (row3Icon != null) {
                                                            id = ViewIds.colorRow3;
                                                            LinearLayout row3Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (row3Layout != null) {
                                                                id = ViewIds.colorRow4Icon;
                                                                AppCompatImageView row4Icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (row4Icon != null) {
                                                                    id = ViewIds.colorRow4Text;
                                                                    TextView row4Text = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (row4Text != null) {
                                                                        id = ViewIds.colorFooter;
                                                                        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (footerText != null) {
                                                                            // The two step actions are looked up by R.id
                                                                            // constants rather than ViewIds, but they go through
                                                                            // the same null check and error path as the other
                                                                            // ids.
                                                                            id = R.id.decrease_action;
                                                                            AppCompatImageView decreaseAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (decreaseAction != null) {
                                                                            id = R.id.increase_action;
                                                                            AppCompatImageView increaseAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (increaseAction != null) {
                                                                                // Only reached after all nineteen lookups succeed.
                                                                                // The root itself is cast to LinearLayout here, so a
                                                                                // root of another type fails with ClassCastException
                                                                                // after every child was found.
                                                                                return new ColorPickerPanelBinding((LinearLayout) rootView, headerLayout, headerIcon, headerText, colorPicker, row1Layout, row1Icon, row1Text, row1Arrow, row2Layout, row2Icon, row2Text, row2Arrow, row3Icon, row3Layout, row4Icon, row4Text, footerText, decreaseAction, increaseAction);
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
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with the parent supplied but with attachToRoot false, so the inflater can build
     * layout params from parent while this method decides about attaching. When attachToParent is
     * true, parent must be non-null because addView is called on it.
     */
    public static ColorPickerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(Layouts.colorPickerPanel, parent, false);
        // Attaching happens before bind, so a missing child still throws after the view was
        // already added to parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Returns the same root that was passed to bind, never a child view.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
