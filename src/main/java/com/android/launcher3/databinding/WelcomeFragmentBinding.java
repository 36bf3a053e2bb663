/*
 * Gives typed access to the welcome_fragment layout. inflate builds the view tree unattached, adds
 * it to parent only when asked, then hands it to bind. bind looks up five required children by ID
 * and throws a NullPointerException naming the first one missing, so a returned binding never
 * holds a null field.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binding for the onboarding welcome screen (layout welcome_fragment). */
public final class WelcomeFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout welcomeWarningContainer;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView actionOK;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView actionText;

    private WelcomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout welcomeWarningContainer, @NonNull ProgressBar loadingView, @NonNull TextView actionOK, @NonNull TextView privacyPolicy, @NonNull TextView actionText) {
        this.rootView = rootView;
        this.welcomeWarningContainer = welcomeWarningContainer;
        this.loadingView = loadingView;
        this.actionOK = actionOK;
        this.privacyPolicy = privacyPolicy;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent, so parent only
        // supplies layout params here.
        View root = inflater.inflate(R.layout.welcome_fragment, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and a null parent then throws here
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeFragmentBinding bind(@NonNull View rootView) {
        // Lookups run in field order, starting with the warning container. When several views are
        // missing, the message names the earliest one in this order. Each check reuses the ID it
        // just searched.
        LinearLayout welcomeWarningContainer = ViewBindings.findChildViewById(rootView, R.id.welcome_warning_container);
        if (welcomeWarningContainer == null) {
            throw missing(rootView, R.id.welcome_warning_container);
        }
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.welcome_loading);
        if (loadingView == null) {
            throw missing(rootView, R.id.welcome_loading);
        }
        TextView actionOK = ViewBindings.findChildViewById(rootView, R.id.welcome_action_ok);
        if (actionOK == null) {
            throw missing(rootView, R.id.welcome_action_ok);
        }
        TextView privacyPolicy = ViewBindings.findChildViewById(rootView, R.id.welcome_privacy_policy);
        if (privacyPolicy == null) {
            throw missing(rootView, R.id.welcome_privacy_policy);
        }
        TextView actionText = ViewBindings.findChildViewById(rootView, R.id.welcome_action_text);
        if (actionText == null) {
            throw missing(rootView, R.id.welcome_action_text);
        }
        // The root is cast only after all five children are found. A non-FrameLayout root with a
        // missing child fails on that child, while one with every child present fails here with
        // ClassCastException.
        return new WelcomeFragmentBinding((FrameLayout) rootView, welcomeWarningContainer, loadingView, actionOK, privacyPolicy, actionText);
    }

    /**
     * If the ID has no resource name, getResourceName throws Resources.NotFoundException instead
     * of this exception being returned.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
