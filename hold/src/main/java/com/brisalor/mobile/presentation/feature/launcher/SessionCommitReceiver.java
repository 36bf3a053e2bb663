/*
 * Broadcast receiver for package-installer session commits: when an install for the current user
 * finishes, it adds a launcher shortcut for the installed app's first launchable activity. All
 * checks in onReceive must pass before the shortcut is added.
 */
package com.brisalor.mobile.presentation.feature.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInstaller;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;

import java.util.List;

import settings.LocaleSettings;
import compat.LauncherAppsCompat;

public class SessionCommitReceiver extends BroadcastReceiver {
    public static boolean isEnabled(Context context) {
        // The context argument is not used; the result depends only on LocaleSettings support.
        return LocaleSettings.INSTANCE.isSupported();
    }

    public static void addShortcutForPackage(Context context, String str, UserHandle userHandle) {
        List<LauncherActivityInfo> activityList = LauncherAppsCompat.getInstance(context).getActivityList(str, userHandle);
        // A null or empty activity list (for example, a package with no launcher activity) adds
        // nothing. Otherwise only the first activity gets a shortcut.
        if (activityList != null && !activityList.isEmpty()) {
            InstallShortcutReceiver.addShortcut(activityList.get(0), context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageInstaller.SessionInfo sessionInfo;
        UserHandle userHandle;
        // Checks run in order and short-circuit. The session extra must be present with a
        // non-empty package name, and the user extra must equal this process's user, so a missing
        // user extra or one for another profile adds nothing.
        if (isEnabled(context) && LayoutDirectionUtils.sessionCommitEnabled && (sessionInfo = intent.getParcelableExtra("android.content.pm.extra.SESSION")) != null && !TextUtils.isEmpty(sessionInfo.getAppPackageName()) && Process.myUserHandle().equals(userHandle = intent.getParcelableExtra("android.intent.extra.USER"))) {
            addShortcutForPackage(context, sessionInfo.getAppPackageName(), userHandle);
        }
    }
}
