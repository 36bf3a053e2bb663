/*
 * Gathers the passcode_view widgets into final public fields: a title, a LinearLayout for six
 * ImageView dots, ten digit Buttons, and delete and cancel Buttons, alongside the LinearLayout
 * root. inflate builds the tree and defers to bind, which checks these twenty views one by one in
 * a fixed order. bind returns a binding only when all twenty are found. Otherwise it throws,
 * naming the first id that was missing.
 */
package com.brisalor.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binds passcode_view: the title, six dots and the keypad. */
public final class PasscodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Found by its own id. bind fetches the dots from rootView directly, so they need not sit inside
   * this layout for binding to succeed.
   */
  @NonNull
  public final LinearLayout indicatorLayout;

  /**
   * Each dot is a separate field rather than an array element, so code that steps through them has
   * to name dot1 to dot6 one by one.
   */
  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final ImageView dot5;

  @NonNull
  public final ImageView dot6;

  /**
   * digitKey1 to digitKey10 correspond one to one to the ids digit_key_1 to digit_key_10 in bind.
   */
  @NonNull
  public final Button digitKey1;

  @NonNull
  public final Button digitKey2;

  @NonNull
  public final Button digitKey3;

  @NonNull
  public final Button digitKey4;

  @NonNull
  public final Button digitKey5;

  @NonNull
  public final Button digitKey6;

  @NonNull
  public final Button digitKey7;

  @NonNull
  public final Button digitKey8;

  @NonNull
  public final Button digitKey9;

  @NonNull
  public final Button digitKey10;

  @NonNull
  public final Button deleteKey;

  @NonNull
  public final Button cancelKey;

  /**
   * All twenty views are taken by position, and many share a type, so swapped arguments of the
   * same type would still compile. Call order must follow the field order.
   */
  private PasscodeViewBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout indicatorLayout, @NonNull ImageView dot1, @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4, @NonNull ImageView dot5, @NonNull ImageView dot6, @NonNull Button digitKey1, @NonNull Button digitKey2, @NonNull Button digitKey3, @NonNull Button digitKey4, @NonNull Button digitKey5, @NonNull Button digitKey6, @NonNull Button digitKey7, @NonNull Button digitKey8, @NonNull Button digitKey9, @NonNull Button digitKey10, @NonNull Button deleteKey, @NonNull Button cancelKey) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.indicatorLayout = indicatorLayout;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.digitKey1 = digitKey1;
    this.digitKey2 = digitKey2;
    this.digitKey3 = digitKey3;
    this.digitKey4 = digitKey4;
    this.digitKey5 = digitKey5;
    this.digitKey6 = digitKey6;
    this.digitKey7 = digitKey7;
    this.digitKey8 = digitKey8;
    this.digitKey9 = digitKey9;
    this.digitKey10 = digitKey10;
    this.deleteKey = deleteKey;
    this.cancelKey = cancelKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params without attaching the root. Attaching happens through addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.passcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the twenty lookups, so on a break it holds the id of the view that
    // was missing.
    missingId: {
      id = R.id.passcode_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      // The dots are checked from dot_1 up to dot_6. If dot_3 and dot_5 were both absent, bind
      // would stop at dot_3 and report only that id.
      id = R.id.dot_1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot_4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot_5;
      ImageView dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot_6;
      ImageView dot6 = ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      // Digit keys are checked after the dots, so a layout missing a dot is reported for the dot
      // even when keys are missing as well.
      id = R.id.digit_key_1;
      Button digitKey1 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey1 == null) {
        break missingId;
      }

      id = R.id.digit_key_2;
      Button digitKey2 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey2 == null) {
        break missingId;
      }

      id = R.id.digit_key_3;
      Button digitKey3 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey3 == null) {
        break missingId;
      }

      id = R.id.digit_key_4;
      Button digitKey4 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey4 == null) {
        break missingId;
      }

      id = R.id.digit_key_5;
      Button digitKey5 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey5 == null) {
        break missingId;
      }

      id = R.id.digit_key_6;
      Button digitKey6 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey6 == null) {
        break missingId;
      }

      id = R.id.digit_key_7;
      Button digitKey7 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey7 == null) {
        break missingId;
      }

      id = R.id.digit_key_8;
      Button digitKey8 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey8 == null) {
        break missingId;
      }

      id = R.id.digit_key_9;
      Button digitKey9 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey9 == null) {
        break missingId;
      }

      id = R.id.digit_key_10;
      Button digitKey10 = ViewBindings.findChildViewById(rootView, id);
      if (digitKey10 == null) {
        break missingId;
      }

      // delete_key and cancel_key are checked last. They are reported only if every earlier view
      // was found.
      id = R.id.delete_key;
      Button deleteKey = ViewBindings.findChildViewById(rootView, id);
      if (deleteKey == null) {
        break missingId;
      }

      id = R.id.cancel_key;
      Button cancelKey = ViewBindings.findChildViewById(rootView, id);
      if (cancelKey == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly, and the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new PasscodeViewBinding((LinearLayout) rootView, titleText, indicatorLayout, dot1, dot2, dot3, dot4, dot5, dot6, digitKey1, digitKey2, digitKey3, digitKey4, digitKey5, digitKey6, digitKey7, digitKey8, digitKey9, digitKey10, deleteKey, cancelKey);
    }
    // For a missing digit_key_10, getResourceName gives a name of the form package:id/digit_key_10
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
