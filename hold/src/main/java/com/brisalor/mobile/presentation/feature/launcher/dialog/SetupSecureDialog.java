/*
 * Shows a non-cancelable dialog listing the setup steps still missing: a lock screen, usage access
 * and, where EnvironmentChecker.needsBackgroundAccess says it applies, background access.
 * onViewCreated wires one button per step, and each opens the matching settings flow. onResume
 * checks all three conditions again each time the fragment resumes, hides the rows already done,
 * and dismisses the dialog once none remain. Because the check lives in onResume, coming back from
 * a settings screen refreshes the rows without any callback. onStart applies the same 82%-width
 * sizing as RemoveAppDialog.
 */
package com.brisalor.mobile.presentation.feature.launcher.dialog;

import I3.BiometricSupportChecker;
import I3.EnvironmentChecker;
import I3.AppLockChecker;

import N5.DefaultConstructorMarker;
import N5.Intrinsics;

import S3.SetupSecureDialogBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import O6.Logger;

public final class SetupSecureDialog extends DialogFragment {
  /**
   * Shared factory used to create instances.
   */
  public static final Factory factory = new Factory(null);
  /**
   * Assigned in onCreateView and read by onViewCreated and onResume; both run after inflation.
   */
  private SetupSecureDialogBinding binding;

  /**
   * Same computation as in RemoveAppDialog: a 720 px wide display at 82 gives 590.4, so the window
   * is 590 px wide with a wrapped height and a transparent background.
   */
  private final void setWidthPercent(int percentage) {
    DisplayMetrics displaymetrics2 = Resources.getSystem().getDisplayMetrics();
    float screenWidth = new Rect(0, 0, displaymetrics2.widthPixels, displaymetrics2.heightPixels).width() * ((float) percentage / 100);
    Dialog dialogL = getDialog();
    if (dialogL != null) {
      Window window = dialogL.getWindow();
      if (window != null) {
        window.setBackgroundDrawable(new ColorDrawable(0));
      }
    }
    Dialog dialog2 = getDialog();
    if (dialog2 != null) {
      Window window2 = dialog2.getWindow();
      if (window2 != null) {
        window2.setLayout((int) screenWidth, -2);
      }
    }
  }

  @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
  public void onStart() {
    super.onStart();
    // The dialog cannot be dismissed with back or an outside tap, so it closes only through the
    // close button or after onResume finds every step done.
    setCancelable(false);
    setWidthPercent(82);
  }

  @Override // androidx.fragment.app.Fragment
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    SetupSecureDialogBinding setupSecureDialogBindingInflate = SetupSecureDialogBinding.inflate(inflater, container, false);
    this.binding = setupSecureDialogBindingInflate;
    if (setupSecureDialogBindingInflate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      setupSecureDialogBindingInflate = null;
    }
    ConstraintLayout constraintLayout = setupSecureDialogBindingInflate.getRoot();
    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
    return constraintLayout;
  }

  @Override // androidx.fragment.app.Fragment
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    SetupSecureDialogBinding setupSecureDialogBinding = this.binding;
    SetupSecureDialogBinding setupSecureDialogBinding2 = null;
    if (setupSecureDialogBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      setupSecureDialogBinding = null;
    }
    // None of these buttons changes the dialog; their results are read back by the next onResume.
    setupSecureDialogBinding.setupLockScreenButton.setOnClickListener(view2 -> onSecuritySettingsClick(this, view2));
    SetupSecureDialogBinding setupSecureDialogBinding3 = this.binding;
    if (setupSecureDialogBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      setupSecureDialogBinding3 = null;
    }
    setupSecureDialogBinding3.usageHistoryAccessButton.setOnClickListener(view2 -> onUsageAccessClick(this, view2));
    SetupSecureDialogBinding setupSecureDialogBinding4 = this.binding;
    if (setupSecureDialogBinding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      setupSecureDialogBinding4 = null;
    }
    setupSecureDialogBinding4.openFromBackgroundButton.setOnClickListener(view2 -> onBackgroundAccessClick(this, view2));
    SetupSecureDialogBinding setupSecureDialogBinding5 = this.binding;
    if (setupSecureDialogBinding5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    } else {
      setupSecureDialogBinding2 = setupSecureDialogBinding5;
    }
    setupSecureDialogBinding2.closeButton.setOnClickListener(view2 -> onCloseClick(this, view2));
  }

  private static final void onSecuritySettingsClick(SetupSecureDialog dialog, View view) {
    // Opens the system security settings through the standard action string and leaves the dialog
    // open, so onResume rechecks the lock screen when the user returns.
    dialog.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
  }

  private static final void onUsageAccessClick(SetupSecureDialog dialog, View view) {
    Context context = dialog.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
    // Hands the usage-access request to BiometricSupportChecker with the fragment's context; the
    // outcome shows up in the next onResume check.
    BiometricSupportChecker.requestUsageAccess(context);
  }

  private static final void onBackgroundAccessClick(SetupSecureDialog dialog, View view) {
    Context context = dialog.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
    // The background-access request goes to AppLockChecker and is likewise checked again on
    // resume.
    AppLockChecker.requestBackgroundAccess(context);
  }

  private static final void onCloseClick(SetupSecureDialog dialog, View view) {
    // Allowing state loss keeps a late click from throwing after the host saved its state.
    dialog.dismissAllowingStateLoss();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    Intrinsics.checkNotNullParameter(manager, "manager");
    try {
      FragmentTransaction ft = manager.beginTransaction();
      Intrinsics.checkNotNullExpressionValue(ft, "beginTransaction(...)");
      ft.add(this, tag);
      ft.j();
    } catch (Exception e) {
      Logger.Log.error(e, "show exception");
    }
  }

  @Override // androidx.fragment.app.Fragment
  public void onResume() {
    super.onResume();
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
    boolean usageGranted = BiometricSupportChecker.isUsageAccessGranted(context);
    Context context1 = requireContext();
    Intrinsics.checkNotNullExpressionValue(context1, "requireContext(...)");
    boolean lockScreenSet = EnvironmentChecker.isLockScreenSet(context1);
    boolean backgroundGranted;
    // When background access does not apply it counts as granted, so it neither blocks dismissal
    // nor shows its row.
    if (EnvironmentChecker.needsBackgroundAccess()) {
      Context context2 = requireContext();
      Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
      backgroundGranted = AppLockChecker.isBackgroundAccessAllowed(context2);
    } else {
      backgroundGranted = true;
    }
    // Nothing left to set up: close the dialog
    if (usageGranted && lockScreenSet && backgroundGranted) {
      dismissAllowingStateLoss();
      return;
    }
    // At least one step is missing here; each row is shown exactly when its own check failed.
    SetupSecureDialogBinding setupSecureDialogBinding = this.binding;
    if (setupSecureDialogBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      setupSecureDialogBinding = null;
    }
    View view = setupSecureDialogBinding.setupLockScreenContainer;
    Intrinsics.checkNotNullExpressionValue(view, "setupLockScreenContainer");
    // 0 is VISIBLE and 8 is GONE, so the row shows only while no lock screen is set.
    view.setVisibility(!lockScreenSet ? 0 : 8);
    SetupSecureDialogBinding setupSecureDialogBinding2 = this.binding;
    if (setupSecureDialogBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      setupSecureDialogBinding2 = null;
    }
    View view2 = setupSecureDialogBinding2.usageHistoryAccessContainer;
    Intrinsics.checkNotNullExpressionValue(view2, "usageHistoryAccessContainer");
    view2.setVisibility(!usageGranted ? 0 : 8);

    SetupSecureDialogBinding setupSecureDialogBinding3 = this.binding;
    if (setupSecureDialogBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      setupSecureDialogBinding3 = null;
    }
    View view3 = setupSecureDialogBinding3.openFromBackgroundContainer;
    Intrinsics.checkNotNullExpressionValue(view3, "openFromBackgroundContainer");
    // The operands are swapped compared with the rows above, but the rule is the same: the row
    // shows only while access is missing.
    view3.setVisibility(backgroundGranted ? 8 : 0);
  }

  /**
   * The private constructor leaves the shared instance's newInstance as the entry point; the
   * marker argument is ignored.
   */
  public static final class Factory {
    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    private Factory() {
    }

    /**
     * Takes no arguments and stores none, because the dialog's state is computed again in every
     * onResume.
     */
    public final SetupSecureDialog newInstance() {
      return new SetupSecureDialog();
    }
  }
}
