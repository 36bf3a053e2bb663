/*
 * Reads a pin request from an intent and, for shortcut requests, accepts it and builds a
 * home-screen item with its icon loaded and handed to the launcher model. Acceptance is either
 * immediate or deferred to the model executor after a delay.
 */
package app.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Parcelable;
import android.os.SystemClock;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.icons.ShortcutIconLoader;
import com.android.launcher3.model.data.WorkspaceItemInfo;
import com.android.launcher3.util.Executors;

/**
 * Utility class for pinning shortcuts.
 */
public abstract class PinShortcutHelper {

    public static LauncherApps.PinItemRequest getPinItemRequest(Intent intent) {
        // Gives null when the extra is missing or holds some other Parcelable type.
        Parcelable pin_item_request = intent.getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
        return pin_item_request instanceof LauncherApps.PinItemRequest
                ? (LauncherApps.PinItemRequest) pin_item_request
                : null;
    }

    /**
     * Creates WorkspaceItemInfo for the pinned shortcut and initializes the icon.
     * @param pinRequest The active request
     * @param ms Delay in milliseconds after which to accept the request.
     * @return null if the request cannot be accepted.
     */
    public static WorkspaceItemInfo acceptPinRequest(Context context,
            LauncherApps.PinItemRequest pinRequest, long ms) {
        // Handles only valid shortcut requests; every other request type returns null.
        if (pinRequest == null
                || pinRequest.getRequestType() != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT
                || !pinRequest.isValid()) {
            return null;
        }

        // With ms at zero or below, the request is accepted on the calling thread, and a refused
        // accept returns null.
        if (ms <= 0) {
            if (!pinRequest.accept()) {
                return null;
            }
        } else {
            // With a positive ms, e.g. 500, the model executor sleeps 500 ms and then accepts only
            // if the request is still valid. The item below is built and returned without waiting
            // for that.
            Executors.MODEL_EXECUTOR.execute(() -> {
                SystemClock.sleep(ms);
                if (pinRequest.isValid()) {
                    pinRequest.accept();
                }

            });
        }

        ShortcutInfo shortcutInfo = pinRequest.getShortcutInfo();
        WorkspaceItemInfo itemInfo = new WorkspaceItemInfo(shortcutInfo, context);
        // The icon is loaded on the calling thread before the item is returned.
        itemInfo.bitmap = new ShortcutIconLoader().loadIcon(context, shortcutInfo);
        LauncherAppState.getInstance(context).getModel().updateWorkspaceItem(itemInfo, shortcutInfo);
        return itemInfo;
    }
}
