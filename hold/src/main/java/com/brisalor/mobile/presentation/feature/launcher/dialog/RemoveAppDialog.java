/*
 * Shows a non-cancelable confirmation dialog for removing a launcher item, described by a
 * RemoveAppModel that Factory.newInstance stores in the arguments under "data_arg". onViewCreated
 * reads that model back through getModel, chooses the title, the message and which buttons show
 * from the model's item type, and wires the click handlers. onStart then sizes the window to 82%
 * of the screen width. Each confirm handler passes a code to the ConfirmListener given through
 * setListener, then dismisses. The listener lives only in a field and not in the arguments, so an
 * instance the system recreates has none until setListener is called again.
 */
package com.brisalor.mobile.presentation.feature.launcher.dialog;

import I3.BundleUtils;

import M3.AppStringResources;

import M5.ConfirmListener;

import N5.DefaultConstructorMarker;
import N5.Intrinsics;

import S3.RemoveAppDialogBinding;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brisalor.mobile.domain.model.RemoveAppModel;

import v4.AppInstallChecker;

import O6.Logger;

public final class RemoveAppDialog extends DialogFragment {
  /**
   * Shared factory; instances are meant to come from newInstance so the arguments bundle is
   * filled.
   */
  public static final Factory factory = new Factory(null);
  /**
   * Assigned in onCreateView; every later method reads the views through this field, so none of
   * them may run before the view is inflated.
   */
  private RemoveAppDialogBinding binding;
  /**
   * May stay null; the confirm handlers then skip the callback but still dismiss the dialog.
   */
  private ConfirmListener listener;

  /**
   * Takes a fraction of the physical display width from the system resources. For example, 1080 px
   * at 82 gives 885.6, which is truncated to 885, and the height wraps the content. It also gives
   * the window a transparent background. It does nothing while the dialog or its window is null.
   */
  private final void setWidthPercent(int percentage) {
    DisplayMetrics displaymetrics2 = Resources.getSystem().getDisplayMetrics();
    // The cast makes the division floating point; in integer arithmetic 82 / 100 would be 0 and
    // the width would collapse to zero.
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
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so only the width is fixed.
        window2.setLayout((int) screenWidth, -2);
      }
    }
  }

  /**
   * By onStart the dialog window exists, so the sizing takes effect here. Because the dialog is
   * not cancelable, back presses and outside taps are ignored; only the buttons close it.
   */
  @Override
  public void onStart() {
    super.onStart();
    setCancelable(false);
    setWidthPercent(82);
  }

  /**
   * Returns null when there are no arguments, the key is missing, or the stored value is not a
   * RemoveAppModel. onViewCreated then skips all item-specific setup.
   */
  private final RemoveAppModel getModel() {
    Object obj;
    Bundle bundle = getArguments();
    if (bundle != null) {
      obj = BundleUtils.getValue(bundle, "data_arg");
    } else {
      obj = null;
    }
    if (obj instanceof RemoveAppModel) {
      return (RemoveAppModel) obj;
    }
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToParent is false because the fragment attaches the returned root itself.
    RemoveAppDialogBinding removeAppDialogBindingInflate = RemoveAppDialogBinding.inflate(inflater, container, false);
    this.binding = removeAppDialogBindingInflate;
    if (removeAppDialogBindingInflate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      removeAppDialogBindingInflate = null;
    }
    ConstraintLayout constraintLayout = removeAppDialogBindingInflate.getRoot();
    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
    return constraintLayout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // With a null model, only the close button is wired, and the title and message keep whatever
    // the layout defines.
    RemoveAppModel model = getModel();
    RemoveAppDialogBinding removeAppDialogBinding7 = null;
    if (model != null) {
      int itemType = model.getItemType();
      // Item type 2 gets the folder strings, types 4 and 5 get the widget strings, and every other
      // type takes the app path, the only path that can show the delete option.
      if (itemType != 2) {
        if (itemType != 4 && itemType != 5) {
          RemoveAppDialogBinding removeAppDialogBinding = this.binding;
          if (removeAppDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding = null;
          }
          // The item title is passed as the format argument of the removeItemTitle string.
          removeAppDialogBinding.titleText.setText(getString(AppStringResources.removeItemTitle, model.getTitle()));
          RemoveAppDialogBinding removeAppDialogBinding2 = this.binding;
          if (removeAppDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding2 = null;
          }
          removeAppDialogBinding2.messageText.setText(getString(AppStringResources.removeAppMessage));
          // The delete option is hidden for packages the checker reports
          boolean isSystemApp = AppInstallChecker.isSystemApp(requireContext(), model.getPkName());
          RemoveAppDialogBinding removeAppDialogBinding3 = this.binding;
          if (removeAppDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding3 = null;
          }
          // The delete button and its divider always share one visibility, so the divider never
          // shows on its own (0 is VISIBLE, 8 is GONE).
          View deleteApp = removeAppDialogBinding3.deleteApp;
          Intrinsics.checkNotNullExpressionValue(deleteApp, "deleteApp");
          deleteApp.setVisibility(!isSystemApp ? 0 : 8);
          RemoveAppDialogBinding removeAppDialogBinding4 = this.binding;
          if (removeAppDialogBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding4 = null;
          }
          View deteteAppDivider = removeAppDialogBinding4.deteteAppDivider;
          Intrinsics.checkNotNullExpressionValue(deteteAppDivider, "deteteAppDivider");
          deteteAppDivider.setVisibility(!isSystemApp ? 0 : 8);
          RemoveAppDialogBinding removeAppDialogBinding5 = this.binding;
          if (removeAppDialogBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding5 = null;
          }
          // On this path removeButton reports 1 and deleteApp reports 0 to the listener.
          removeAppDialogBinding5.removeButton.setOnClickListener(view2 -> onRemoveClick(this, view2));
          RemoveAppDialogBinding removeAppDialogBinding6 = this.binding;
          if (removeAppDialogBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding6 = null;
          }
          removeAppDialogBinding6.deleteApp.setOnClickListener(view2 -> onDeleteAppClick(this, view2));
        } else {
          RemoveAppDialogBinding removeAppDialogBinding = this.binding;
          if (removeAppDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding = null;
          }
          removeAppDialogBinding.titleText.setText(getString(AppStringResources.removeWidgetTitle));
          RemoveAppDialogBinding removeAppDialogBinding2 = this.binding;
          if (removeAppDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding2 = null;
          }
          removeAppDialogBinding2.messageText.setText(getString(AppStringResources.removeWidgetMessage));
          RemoveAppDialogBinding removeAppDialogBinding3 = this.binding;
          if (removeAppDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding3 = null;
          }
          View deleteApp = removeAppDialogBinding3.deleteApp;
          Intrinsics.checkNotNullExpressionValue(deleteApp, "deleteApp");
          // For widgets, the delete option and its divider are always hidden, leaving only the
          // remove and close buttons.
          deleteApp.setVisibility(8);
          RemoveAppDialogBinding removeAppDialogBinding4 = this.binding;
          if (removeAppDialogBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding4 = null;
          }
          View deteteAppDivider = removeAppDialogBinding4.deteteAppDivider;
          Intrinsics.checkNotNullExpressionValue(deteteAppDivider, "deteteAppDivider");
          deteteAppDivider.setVisibility(8);
          RemoveAppDialogBinding removeAppDialogBinding5 = this.binding;
          if (removeAppDialogBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            removeAppDialogBinding5 = null;
          }
          removeAppDialogBinding5.removeButton.setOnClickListener(view2 -> onTypeFourConfirmClick(this, view2));
        }
      } else {
        RemoveAppDialogBinding removeAppDialogBinding = this.binding;
        if (removeAppDialogBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          removeAppDialogBinding = null;
        }
        TextView titleText = removeAppDialogBinding.titleText;
        int titleRes = AppStringResources.removeItemTitle;
        // Unlike the app path, this path replaces an empty title before it formats
        // removeItemTitle.
        CharSequence title = model.getTitle();
        // An empty title falls back to a default name
        if (title.length() == 0) {
          title = getString(AppStringResources.unnamedFolder);
          Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        titleText.setText(getString(titleRes, title));
        RemoveAppDialogBinding removeAppDialogBinding2 = this.binding;
        if (removeAppDialogBinding2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          removeAppDialogBinding2 = null;
        }
        removeAppDialogBinding2.messageText.setText(getString(AppStringResources.removeFolderMessage));
        RemoveAppDialogBinding removeAppDialogBinding3 = this.binding;
        if (removeAppDialogBinding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          removeAppDialogBinding3 = null;
        }
        View deleteApp = removeAppDialogBinding3.deleteApp;
        Intrinsics.checkNotNullExpressionValue(deleteApp, "deleteApp");
        // Folders never offer the delete option, whatever their contents.
        deleteApp.setVisibility(8);
        RemoveAppDialogBinding removeAppDialogBinding4 = this.binding;
        if (removeAppDialogBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          removeAppDialogBinding4 = null;
        }
        View deteteAppDivider = removeAppDialogBinding4.deteteAppDivider;
        Intrinsics.checkNotNullExpressionValue(deteteAppDivider, "deteteAppDivider");
        deteteAppDivider.setVisibility(8);
        RemoveAppDialogBinding removeAppDialogBinding5 = this.binding;
        if (removeAppDialogBinding5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          removeAppDialogBinding5 = null;
        }
        removeAppDialogBinding5.removeButton.setOnClickListener(view2 -> onTypeTwoConfirmClick(this, view2));
      }
    }
    // The close button is wired on every path, including when the model is null, so the
    // non-cancelable dialog can always be closed.
    RemoveAppDialogBinding removeAppDialogBinding6 = this.binding;
    if (removeAppDialogBinding6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    } else {
      removeAppDialogBinding7 = removeAppDialogBinding6;
    }
    removeAppDialogBinding7.closeButton.setOnClickListener(view2 -> onDismissClick(this, view2));
  }

  /**
   * Reports 1, then dismisses. Allowing state loss avoids an exception when the click arrives
   * after the host has saved its state.
   */
  private static final void onTypeTwoConfirmClick(RemoveAppDialog dialog, View view) {
    ConfirmListener confirmListener = dialog.listener;
    if (confirmListener != null) {
      confirmListener.onConfirm(1);
    }
    dialog.dismissAllowingStateLoss();
  }

  /**
   * Its behavior matches onTypeTwoConfirmClick; the item types are told apart only by which
   * strings were shown.
   */
  private static final void onTypeFourConfirmClick(RemoveAppDialog dialog, View view) {
    ConfirmListener confirmListener = dialog.listener;
    if (confirmListener != null) {
      confirmListener.onConfirm(1);
    }
    dialog.dismissAllowingStateLoss();
  }

  private static final void onRemoveClick(RemoveAppDialog dialog, View view) {
    ConfirmListener confirmListener = dialog.listener;
    if (confirmListener != null) {
      confirmListener.onConfirm(1);
    }
    dialog.dismissAllowingStateLoss();
  }

  /**
   * The only handler that passes 0 to the listener.
   */
  private static final void onDeleteAppClick(RemoveAppDialog dialog, View view) {
    ConfirmListener confirmListener = dialog.listener;
    if (confirmListener != null) {
      confirmListener.onConfirm(0);
    }
    dialog.dismissAllowingStateLoss();
  }

  /**
   * Closes without calling the listener, so the caller gets no callback on cancel.
   */
  private static final void onDismissClick(RemoveAppDialog dialog, View view) {
    dialog.dismissAllowingStateLoss();
  }

  public final void setListener(ConfirmListener listener) {
    this.listener = listener;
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

  /**
   * The private constructor leaves newInstance on the shared instance as the way to build dialogs;
   * the public constructor ignores its marker.
   */
  public static final class Factory {
    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    private Factory() {
    }

    /**
     * Parcels the model into the arguments under "data_arg", the same key getModel reads, so the
     * model comes back after the fragment is recreated.
     */
    public final RemoveAppDialog newInstance(RemoveAppModel model) {
      Intrinsics.checkNotNullParameter(model, "model");
      RemoveAppDialog dialog = new RemoveAppDialog();
      Bundle bundle = new Bundle();
      bundle.putParcelable("data_arg", model);
      dialog.setArguments(bundle);
      return dialog;
    }
  }
}
