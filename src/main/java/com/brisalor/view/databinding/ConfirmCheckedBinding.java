/*
 * Resolves the views of confirm_checked_dialog. inflate creates the tree and hands the root to
 * bind, which looks up the title, message, checkbox row container, checkbox, its label and the two
 * buttons in that order. bind returns a binding over the LinearLayout root only when all seven
 * exist. The first absent view ends the search and is named in a NullPointerException.
 */
package com.brisalor.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binds confirm_checked_dialog: a title, a message, a checkbox row and two buttons. */
public final class ConfirmCheckedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView msg;

  @NonNull
  public final LinearLayout checkBoxContainer;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView checkMessage;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final Button btnCancel;

  private ConfirmCheckedBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView msg, @NonNull LinearLayout checkBoxContainer, @NonNull CheckBox checkBox, @NonNull TextView checkMessage, @NonNull Button btnPositive, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.title = title;
    this.msg = msg;
    this.checkBoxContainer = checkBoxContainer;
    this.checkBox = checkBox;
    this.checkMessage = checkMessage;
    this.btnPositive = btnPositive;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params, but the root is not attached here. addView attaches it when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.confirm_checked_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmCheckedBinding bind(@NonNull View rootView) {
    int id;
    // Setting id ahead of each lookup means a break leaves id on the missing view, which the code
    // after the block turns into a name.
    missingId: {
      id = R.id.checked_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.checked_message;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The container, checkbox and label are each found from rootView, not from the container.
      // Each therefore needs its own id in the layout for bind to pass.
      id = R.id.check_box_container;
      LinearLayout checkBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxContainer == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_message;
      TextView checkMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkMessage == null) {
        break missingId;
      }

      id = R.id.checked_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.checked_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or ClassCastException is thrown even though every
      // child was found.
      return new ConfirmCheckedBinding((LinearLayout) rootView, title, msg, checkBoxContainer, checkBox, checkMessage, btnPositive, btnCancel);
    }
    // If checked_cancel alone were missing, the message would end with a name of the form
    // package:id/checked_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
