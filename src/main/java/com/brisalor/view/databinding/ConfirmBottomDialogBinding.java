/*
 * Gives typed access to the confirm_bottom_dialog layout. inflate builds the tree and calls bind,
 * which resolves the title, message, positive button and cancel button in that order. With all
 * four present it returns a binding over the LinearLayout root. With any absent it throws, naming
 * only the first one missing.
 */
package com.brisalor.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binds confirm_bottom_dialog: a title, an HTML message and two buttons. */
public final class ConfirmBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btPosBtn;

  @NonNull
  public final Button btnCancel;

  private ConfirmBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull Button btPosBtn, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.btPosBtn = btPosBtn;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params and attaching goes through addView, so attachToParent
    // alone decides attachment. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.confirm_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the id of the view that
    // came back null.
    missingId: {
      id = R.id.bottom_dialog_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_positive;
      Button btPosBtn = ViewBindings.findChildViewById(rootView, id);
      if (btPosBtn == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reaching here means all four views were found. The cast still requires the root itself to
      // be a LinearLayout.
      return new ConfirmBottomDialogBinding((LinearLayout) rootView, tvTitle, tvMessage, btPosBtn, btnCancel);
    }
    // The resource name, of the form package:id/entry, turns the numeric id into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
