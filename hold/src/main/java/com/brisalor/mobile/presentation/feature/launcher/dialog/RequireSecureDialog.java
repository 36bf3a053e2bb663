/*
 * Shows a non-cancellable confirmation dialog whose message is built from a title string passed in
 * the fragment arguments. Factory.newInstance puts the title in the arguments and the listener in
 * the constructor. onCreateView inflates the binding, and onViewCreated then formats the message
 * and wires the negative, positive and close buttons. onStart locks cancellation and sizes the
 * window. The overridden show adds the fragment through its own transaction and logs any exception
 * instead of throwing it.
 */
package com.brisalor.mobile.presentation.feature.launcher.dialog;

import M3.AppStringResources;

import M5.ConfirmListener;

import N5.DefaultConstructorMarker;
import N5.Intrinsics;

import S3.RequireSecureDialogBinding;

import android.app.Dialog;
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

/**
 * Asks the user to confirm an action that needs security setup. Negative reports 0 and positive
 * reports 1; close dismisses with no callback.
 */
public final class RequireSecureDialog extends DialogFragment {
  /**
   * The single shared Factory, so callers write RequireSecureDialog.factory.newInstance(title,
   * listener) and the title lands in the arguments.
   */
  public static final Factory factory = new Factory(null);
  /**
   * Assigned in onCreateView and read by onViewCreated, so it is null until the view is inflated.
   */
  private RequireSecureDialogBinding binding;
  /**
   * Final. It is supplied only through the listener constructor and is never read from the
   * arguments; it is null when the system recreates the fragment.
   */
  private final ConfirmListener confirmListener;

  /**
   * The fragment framework uses this public no-argument constructor when it recreates the dialog,
   * so the buttons then only dismiss and report nothing.
   */
  public RequireSecureDialog() {
    this.confirmListener = null;
  }

  /**
   * A null listener is rejected here, so a dialog built this way always has one to call.
   */
  public RequireSecureDialog(ConfirmListener onConfirm) {
    Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
    this.confirmListener = onConfirm;
  }

  /**
   * Same sizing as the other dialogs: 82 percent of a 1080 px wide display gives 885 px, with the
   * height wrapping content.
   */
  private final void setWidthPercent(int percentage) {
    // These are the system display metrics, so the width comes from the whole display and not from
    // the activity window; the Rect width is simply widthPixels.
    DisplayMetrics displaymetrics2 = Resources.getSystem().getDisplayMetrics();
    float screenWidth = new Rect(0, 0, displaymetrics2.widthPixels, displaymetrics2.heightPixels).width() * ((float) percentage / 100);
    Dialog dialogL = getDialog();
    if (dialogL != null) {
      Window window = dialogL.getWindow();
      if (window != null) {
        // A ColorDrawable with color 0 makes the window background fully transparent, so only the
        // inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
      }
    }
    Dialog dialog2 = getDialog();
    if (dialog2 != null) {
      Window window2 = dialog2.getWindow();
      if (window2 != null) {
        // The float width is truncated to int, and -2 is ViewGroup.LayoutParams.WRAP_CONTENT for
        // the height.
        window2.setLayout((int) screenWidth, -2);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Because the dialog cannot be cancelled, the listener hears only from the two answer buttons.
    setCancelable(false);
    setWidthPercent(82);
  }

  /**
   * Missing arguments or a missing key yield an empty string, so the message is always formatted
   * with a non-null title.
   */
  private final String getTitle() {
    Bundle arguments = getArguments();
    String string = arguments != null ? arguments.getString("data_arg") : null;
    return string == null ? "" : string;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The view is not attached to container here, because the dialog window hosts the returned
    // root itself.
    RequireSecureDialogBinding inflate = RequireSecureDialogBinding.inflate(inflater, container, false);
    this.binding = inflate;
    if (inflate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      inflate = null;
    }
    ConstraintLayout constraintLayout = inflate.getRoot();
    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
    return constraintLayout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    RequireSecureDialogBinding requireSecureDialogBinding = this.binding;
    RequireSecureDialogBinding requireSecureDialogBinding2 = null;
    if (requireSecureDialogBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      requireSecureDialogBinding = null;
    }
    // The title fills the placeholder in the resource string, and an absent title is formatted as
    // an empty string.
    requireSecureDialogBinding.messageText.setText(getString(AppStringResources.requireSecureMessage, getTitle()));
    RequireSecureDialogBinding requireSecureDialogBinding3 = this.binding;
    if (requireSecureDialogBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      requireSecureDialogBinding3 = null;
    }
    // Each lambda captures this fragment and passes it to a static handler, which reads
    // confirmListener from it.
    requireSecureDialogBinding3.negativeButton.setOnClickListener(view2 -> onNegativeClick(this, view2));
    RequireSecureDialogBinding requireSecureDialogBinding4 = this.binding;
    if (requireSecureDialogBinding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      requireSecureDialogBinding4 = null;
    }
    requireSecureDialogBinding4.positiveButton.setOnClickListener(view2 -> onPositiveClick(this, view2));
    RequireSecureDialogBinding requireSecureDialogBinding5 = this.binding;
    if (requireSecureDialogBinding5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    } else {
      requireSecureDialogBinding2 = requireSecureDialogBinding5;
    }
    requireSecureDialogBinding2.closeButton.setOnClickListener(view2 -> onCloseClick(this, view2));
  }

  private static final void onNegativeClick(RequireSecureDialog dialog, View view) {
    // The callback runs before dismissal, while the fragment is still attached.
    if (dialog.confirmListener != null) {
      dialog.confirmListener.onConfirm(0);
    }
    // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved its
    // state, where a plain dismiss would throw.
    dialog.dismissAllowingStateLoss();
  }

  private static final void onPositiveClick(RequireSecureDialog dialog, View view) {
    if (dialog.confirmListener != null) {
      dialog.confirmListener.onConfirm(1);
    }
    dialog.dismissAllowingStateLoss();
  }

  private static final void onCloseClick(RequireSecureDialog dialog, View view) {
    // Closing skips the listener entirely, so a caller waiting for 0 or 1 gets no answer from this
    // path.
    dialog.dismissAllowingStateLoss();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    Intrinsics.checkNotNullParameter(manager, "manager");
    // Any exception from building or running the transaction is logged and swallowed, so a failed
    // show leaves the dialog hidden without telling the caller.
    try {
      FragmentTransaction ft = manager.beginTransaction();
      Intrinsics.checkNotNullExpressionValue(ft, "beginTransaction(...)");
      ft.add(this, tag);
      ft.j();
    } catch (Exception e) {
      Logger.Log.error(e, "show exception");
    }
  }

  public static final class Factory {
    /**
     * The marker argument is ignored, and this constructor only delegates to the private one.
     */
    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    private Factory() {
    }

    /**
     * The title is stored under "data_arg", the key getTitle reads back.
     */
    public final RequireSecureDialog newInstance(String title, ConfirmListener onConfirm) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
      // The arguments are set before the instance is returned, so they are in place before any
      // show call.
      RequireSecureDialog dialog = new RequireSecureDialog(onConfirm);
      Bundle bundle = new Bundle();
      bundle.putString("data_arg", title);
      dialog.setArguments(bundle);
      return dialog;
    }
  }
}
