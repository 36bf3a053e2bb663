/*
 * Binds the onboarding wallpaper fragment layout. inflate builds the tree from
 * onboarding_wallpaper_fragment, and bind collects header and footer labels, a nested app bar
 * binding, a body ConstraintLayout and a ViewPager2 under the FrameLayout root. Lookups run in
 * this order: footer label, included app bar, view pager, body, header label. The first absent id
 * ends bind with a NullPointerException naming it.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.R;

import app.ui.binding.AppBarBinding;

public final class OnboardingWallpaperFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * labelFooter and labelHeader share a type and sit next to each other in the constructor, so
   * swapping those two arguments compiles and silently exchanges the views.
   */
  @NonNull
  public final AppCompatTextView labelFooter;

  @NonNull
  public final AppCompatTextView labelHeader;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppBarBinding appBarLayout;

  @NonNull
  public final ConstraintLayout layoutBody;

  @NonNull
  public final ViewPager2 viewPager;

  private OnboardingWallpaperFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView labelFooter,
      @NonNull AppCompatTextView labelHeader, @NonNull FrameLayout frameContainer,
      @NonNull AppBarBinding appBarLayout, @NonNull ConstraintLayout layoutBody,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.labelFooter = labelFooter;
    this.labelHeader = labelHeader;
    this.frameContainer = frameContainer;
    this.appBarLayout = appBarLayout;
    this.layoutBody = layoutBody;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingWallpaperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only and attachment is done below. attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.onboarding_wallpaper_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingWallpaperFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.label_footer;
      AppCompatTextView labelFooter = ViewBindings.findChildViewById(rootView, id);
      if (labelFooter == null) {
        break missingId;
      }

      id = R.id.included_app_bar;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The app bar is bound as soon as it is found, before the remaining lookups, so a missing
      // view inside it fails first even if view_pager is also absent.
      AppBarBinding binding_appBarLayout = AppBarBinding.bind(appBarLayout);

      // This is an alias of the root. The cast throws ClassCastException for a non-FrameLayout
      // root once the first two lookups have passed.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.layout_body;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.label_header;
      AppCompatTextView labelHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelHeader == null) {
        break missingId;
      }

      // The AppBarBinding, not the included view, is stored in appBarLayout, so the app bar's
      // children are reached as appBarLayout.toolbar and so on.
      return new OnboardingWallpaperFragmentBinding((FrameLayout) rootView, labelFooter, labelHeader, frameContainer,
          binding_appBarLayout, layoutBody, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
