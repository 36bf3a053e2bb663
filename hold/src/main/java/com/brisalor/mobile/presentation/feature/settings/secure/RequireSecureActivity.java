/*
 * Shows a confirmation dialog as soon as the activity is created, with the require_secure_text
 * string as its message and an empty second text, and routes the Boolean answer to
 * onCreate$lambda$0, which either ends the whole task or opens LauncherActivity.
 */
package com.brisalor.mobile.presentation.feature.settings.secure;

import dialogs.ConfirmDialog;

import strings.AppStringResources;

import runtime.DefaultConstructorMarker;
import runtime.Intrinsics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisalor.mobile.presentation.LauncherActivity;

import lang.Unit;

public final class RequireSecureActivity extends AppCompatActivity {
  public static final RequireSecureActivity.Companion COMPANION =
      new RequireSecureActivity.Companion(null);

  // Confirming closes the task, otherwise the launcher is opened
  private static final Unit onCreate$lambda$0(RequireSecureActivity requireSecureActivity,
      boolean confirmed) {
    if (confirmed) {
      requireSecureActivity.finishAndRemoveTask();
    } else {
      requireSecureActivity.startActivity(LauncherActivity.COMPANION.newIntent(requireSecureActivity));
    }
    return Unit.INSTANCE;
  }

  /**
   * No layout is set, so the dialog is the only UI; the result of getString is null-checked before
   * it is passed on.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String string = this.getString(AppStringResources.require_secure_text);
    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
    ConfirmDialog.show(this, string, "",
        result -> { return RequireSecureActivity.onCreate$lambda$0(this, (Boolean) result); });
  }

  /**
   * Has no members besides its constructors; COMPANION is created through the marker constructor.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
