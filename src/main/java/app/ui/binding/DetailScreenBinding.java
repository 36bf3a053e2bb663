/*
 * Wraps one detail-screen view tree so callers reach its views through typed final fields instead
 * of repeated lookups. inflate builds the tree from LayoutIds.detailScreen and hands it to bind.
 * bind looks up each required child by id, fails fast on the first one absent, casts the root and
 * passes everything to the private constructor. The root view also serves as scrollContainer, so
 * both fields hold the same object. The binding holds only references, so later changes to the
 * views are seen through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.rounded.RoundedImageView;

/**
 * Binding for the detail screen; the root view is a bounce scroll view.
 */
public final class DetailScreenBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind sets it to the same object as scrollContainer.
     */
    private final BounceNestedScrollView root;

    public final TextView         titleText;
    public final AppCompatImageView icon;
    public final RecyclerView     list;
    public final ImageView        avatar;
    public final TextView         headerText;
    public final ConstraintLayout headerLayout;
    public final TextView         nameText;
    /**
     * Declared with the fully qualified CardView name, which is the same type bind casts to
     * through the import.
     */
    public final androidx.cardview.widget.CardView card;
    public final LinearLayout     row1;
    public final RoundedImageView avatarSmall;
    public final LinearLayout     footerRow1;
    public final ConstraintLayout layout3;
    public final LinearLayout     footerRow2;
    public final EditText         inputField;
    public final TextView         infoText;
    public final LinearLayout     row3;
    public final ConstraintLayout rowLayout1;
    public final ConstraintLayout layout4;
    public final RecyclerView     footerList;
    public final View             divider1;
    public final RoundedImageView imageLarge;
    public final TextView         valueText;
    public final RoundedImageView avatarLarge;
    public final LinearLayout     row2;
    public final TextView         footerText;
    public final View             divider3;
    public final View             divider2;
    public final TextView         labelText;
    public final ConstraintLayout panelLayout;
    /**
     * Not looked up by id: bind takes it from the root view passed in.
     */
    public final BounceNestedScrollView scrollContainer;

    /**
     * Parameter order differs from field declaration order, and many parameters share a type, so
     * bind must pass arguments in exactly this order; swapping two TextViews would compile and
     * silently bind the wrong views.
     */
    private DetailScreenBinding(
            @NonNull BounceNestedScrollView root,
            @NonNull TextView            titleText,
            @NonNull AppCompatImageView   icon,
            @NonNull android.widget.ImageView avatar,
            @NonNull TextView            headerText,
            @NonNull ConstraintLayout    headerLayout,
            @NonNull TextView            nameText,
            @NonNull RecyclerView        list,
            @NonNull TextView            valueText,
            @NonNull RoundedImageView    avatarSmall,
            @NonNull EditText            inputField,
            @NonNull ConstraintLayout    layout4,
            @NonNull View                divider3,
            @NonNull androidx.cardview.widget.CardView card,
            @NonNull TextView            labelText,
            @NonNull LinearLayout        row3,
            @NonNull ConstraintLayout    layout3,
            @NonNull View                divider2,
            @NonNull RoundedImageView    avatarLarge,
            @NonNull LinearLayout        row1,
            @NonNull LinearLayout        row2,
            @NonNull ConstraintLayout    rowLayout1,
            @NonNull View                divider1,
            @NonNull RoundedImageView    imageLarge,
            @NonNull TextView            infoText,
            @NonNull ConstraintLayout    panelLayout,
            @NonNull TextView            footerText,
            @NonNull RecyclerView        footerList,
            @NonNull LinearLayout        footerRow1,
            @NonNull LinearLayout        footerRow2,
            @NonNull BounceNestedScrollView scrollContainer) {
        this.root           = root;
        this.titleText      = titleText;
        this.icon           = icon;
        this.avatar         = avatar;
        this.headerText     = headerText;
        this.headerLayout   = headerLayout;
        this.nameText       = nameText;
        this.list           = list;
        this.valueText      = valueText;
        this.avatarSmall    = avatarSmall;
        this.inputField     = inputField;
        this.layout4        = layout4;
        this.divider3       = divider3;
        this.card           = card;
        this.labelText      = labelText;
        this.row3           = row3;
        this.layout3        = layout3;
        this.divider2       = divider2;
        this.avatarLarge    = avatarLarge;
        this.row1           = row1;
        this.row2           = row2;
        this.rowLayout1     = rowLayout1;
        this.divider1       = divider1;
        this.imageLarge     = imageLarge;
        this.infoText       = infoText;
        this.panelLayout    = panelLayout;
        this.footerText     = footerText;
        this.footerList     = footerList;
        this.footerRow1     = footerRow1;
        this.footerRow2     = footerRow2;
        this.scrollContainer = scrollContainer;
    }

    /** Bind an existing view tree */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View view) {
        // Assigned inside each lookup call so that, when a lookup returns null, missing names the
        // id that failed.
        int id;

        // ViewBindings.findChildViewById searches the subtrees of view's children but not view
        // itself, and returns null if view is not a ViewGroup or nothing matches; a match of
        // another type makes the cast throw ClassCastException.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.titleText);
        if (titleText == null) throw missing(view, id);

        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id = ViewIds.icon);
        if (icon == null) throw missing(view, id);

        // Lookups run in this order, not constructor order, so with both card and list absent the
        // exception names card.
        CardView card = (CardView) ViewBindings.findChildViewById(view, id = ViewIds.card);
        if (card == null) throw missing(view, id);

        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.headerText);
        if (headerText == null) throw missing(view, id);

        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id = ViewIds.headerLayout);
        if (headerLayout == null) throw missing(view, id);

        TextView nameText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.nameText);
        if (nameText == null) throw missing(view, id);

        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id = ViewIds.list);
        if (list == null) throw missing(view, id);

        // avatar is cast to plain ImageView, while avatarSmall, avatarLarge and imageLarge must be
        // RoundedImageView.
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(view, id = ViewIds.avatar);
        if (avatar == null) throw missing(view, id);

        LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(view, id = ViewIds.row1);
        if (row1 == null) throw missing(view, id);

        LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(view, id = ViewIds.row2);
        if (row2 == null) throw missing(view, id);

        ConstraintLayout rowLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, id = ViewIds.rowLayout1);
        if (rowLayout1 == null) throw missing(view, id);

        // Dividers are kept as plain View, so no cast is made and a view of any type with this id
        // is accepted.
        View divider1 = ViewBindings.findChildViewById(view, id = ViewIds.divider1);
        if (divider1 == null) throw missing(view, id);

        RoundedImageView avatarLarge = (RoundedImageView) ViewBindings.findChildViewById(view, id = ViewIds.avatarLarge);
        if (avatarLarge == null) throw missing(view, id);

        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.labelText);
        if (labelText == null) throw missing(view, id);

        LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(view, id = ViewIds.row3);
        if (row3 == null) throw missing(view, id);

        ConstraintLayout layout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id = ViewIds.layout3);
        if (layout3 == null) throw missing(view, id);

        View divider2 = ViewBindings.findChildViewById(view, id = ViewIds.divider2);
        if (divider2 == null) throw missing(view, id);

        RoundedImageView avatarSmall = (RoundedImageView) ViewBindings.findChildViewById(view, id = ViewIds.avatarSmall);
        if (avatarSmall == null) throw missing(view, id);

        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.valueText);
        if (valueText == null) throw missing(view, id);

        // inputField must be an EditText; a plain TextView carrying this id would pass the null
        // check and then fail at the cast.
        EditText inputField = (EditText) ViewBindings.findChildViewById(view, id = ViewIds.inputField);
        if (inputField == null) throw missing(view, id);

        ConstraintLayout layout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, id = ViewIds.layout4);
        if (layout4 == null) throw missing(view, id);

        View divider3 = ViewBindings.findChildViewById(view, id = ViewIds.divider3);
        if (divider3 == null) throw missing(view, id);

        RoundedImageView imageLarge = (RoundedImageView) ViewBindings.findChildViewById(view, id = ViewIds.imageLarge);
        if (imageLarge == null) throw missing(view, id);

        TextView infoText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.infoText);
        if (infoText == null) throw missing(view, id);

        ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id = ViewIds.panelLayout);
        if (panelLayout == null) throw missing(view, id);

        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.footerText);
        if (footerText == null) throw missing(view, id);

        RecyclerView footerList = (RecyclerView) ViewBindings.findChildViewById(view, id = ViewIds.footerList);
        if (footerList == null) throw missing(view, id);

        LinearLayout footerRow1 = (LinearLayout) ViewBindings.findChildViewById(view, id = ViewIds.footerRow1);
        if (footerRow1 == null) throw missing(view, id);

        LinearLayout footerRow2 = (LinearLayout) ViewBindings.findChildViewById(view, id = ViewIds.footerRow2);
        if (footerRow2 == null) throw missing(view, id);

        // The root itself is cast rather than searched, since findChildViewById never returns
        // view; a root that is not a BounceNestedScrollView throws ClassCastException after all
        // child checks have passed.
        BounceNestedScrollView scrollContainer = (BounceNestedScrollView) view;

        // scrollContainer is passed twice, first as root and last as the scrollContainer field;
        // the rest follow the constructor's parameter order.
        return new DetailScreenBinding(scrollContainer,
                titleText, icon, avatar, headerText, headerLayout,
                nameText, list, valueText, avatarSmall, inputField,
                layout4, divider3, card, labelText, row3, layout3,
                divider2, avatarLarge, row1, row2, rowLayout1,
                divider1, imageLarge, infoText, panelLayout,
                footerText, footerList, footerRow1, footerRow2, scrollContainer);
    }

    /** Inflate a brand-new view tree */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with false still lets the parent supply layout params, and attaching
        // separately afterwards means bind always gets the inflated layout's own root rather than
        // the parent.
        View view = inflater.inflate(LayoutIds.detailScreen, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so a missing view throws while the tree is already attached to
        // parent.
        return bind(view);
    }

    /**
     * Builds the exception but does not throw it; callers throw it. getResourceName throws
     * Resources.NotFoundException if the id has no resource name, and that exception surfaces
     * instead.
     */
    private static NullPointerException missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName returns the full form package:type/entry, so the message names the
        // package as well as the id.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public BounceNestedScrollView getRoot() {
        return root;
    }
}
