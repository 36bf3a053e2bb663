/*
 * Keeps track of installs in progress as reported by LauncherApps, filters them down to sessions
 * whose installer can be resolved, and records which session ids have already been handled for the
 * home screen. getValidSessions feeds getSessionsByKey and findSession. trackSession checks a
 * session with isPromotable, queues its package on ItemInstallQueue unless it is an unarchival
 * under the archive flags, and adds its id to a set kept in LauncherPrefs as one concatenated
 * string. The id set is loaded lazily on a worker thread and pruned of ids the system no longer
 * reports. A SessionCallbackHandler created by registerCallback drives these calls from installer
 * events.
 */
package app.install;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageInstaller.SessionInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.text.TextUtils;

import com.android.launcher3.ArchiveFlags;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.SessionCommitReceiver;
import com.android.launcher3.model.ItemInstallQueue;
import com.android.launcher3.util.IntArray;
import com.android.launcher3.util.IntSet;
import com.android.launcher3.util.MainThreadInitializedObject;
import com.android.launcher3.util.PackageManagerHelper;
import com.android.launcher3.util.PackageUserKey;
import com.android.launcher3.util.Preconditions;
import com.android.launcher3.util.SafeCloseable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks package installer sessions and the ids of sessions promoted to the workspace.
 */
public class InstallSessionTracker implements SafeCloseable {

    /**
     * Shared tracker, built by passing a Context to the constructor.
     */
    public static final MainThreadInitializedObject<InstallSessionTracker> INSTANCE =
            new MainThreadInitializedObject<>(InstallSessionTracker::new);

    private final PackageInstaller packageInstaller;
    private final LauncherApps launcherApps;
    private final Context context;
    // Cache containing the resolution for a package name to whether the installer is valid.
    private final HashMap<String, Boolean> installerValidityCache = new HashMap<>();

    // SessionIds of sessions that have been promoted to workspace.
    private IntSet sessionIds;

    /**
     * @return valid sessions keyed by package and user.
     */
    public HashMap<PackageUserKey, SessionInfo> getSessionsByKey() {
        // When two valid sessions share a package and user, the later one in getValidSessions
        // order replaces the earlier one in the map.
        HashMap<PackageUserKey, SessionInfo> result = new HashMap<>();
        for (PackageInstaller.SessionInfo session : getValidSessions()) {
            PackageUserKey key = new PackageUserKey(session.getAppPackageName(), getSessionUser(session));
            result.put(key, session);
        }
        return result;
    }

    public InstallSessionTracker(Context context) {
        packageInstaller = context.getPackageManager().getPackageInstaller();
        // Stores the application context, not the context passed in; packageInstaller above is
        // read from the passed context before this line.
        this.context = context.getApplicationContext();
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    /**
     * Every PackageUserKey and user comparison in these classes reads the user through this
     * method.
     */
    public static UserHandle getSessionUser(SessionInfo info) {
        return info.getUser();
    }

    public List<SessionInfo> getValidSessions() {
        // Copies into a new ArrayList so the iterator can remove entries without touching the list
        // LauncherApps returned.
        List<SessionInfo> result = new ArrayList<>(launcherApps.getAllPackageInstallerSessions());
        for (Iterator<SessionInfo> iterator = result.iterator(); iterator.hasNext();) {
            if (validateSession(iterator.next()) == null) {
                iterator.remove();
            }
        }
        return result;
    }

    /**
     * Validates the session info.
     */
    private SessionInfo validateSession(SessionInfo sessionInfo) {
        // A session is rejected when it is null, has no installer package, or has a null or empty
        // app package name.
        if (sessionInfo == null
                || sessionInfo.getInstallerPackageName() == null
                || TextUtils.isEmpty(sessionInfo.getAppPackageName())) {
            // Session is invalid
            return null;
        }

        // The installer must also be this app itself or resolvable for the session's user;
        // isPackageVisible caches the answer per installer name.
        if (!isPackageVisible(sessionInfo.getInstallerPackageName(), getSessionUser(sessionInfo))) {
            // Installer is not visible.
            return null;
        }

        return sessionInfo;
    }

    /**
     * Returns the valid session for the package and user, or null if there is none.
     */
    public SessionInfo findSession(UserHandle handle, String packageName) {
        // Builds a fresh valid list on every call; packageName and handle must be non-null because
        // equals is called on both.
        for (SessionInfo session : getValidSessions()) {
            boolean samePackage = packageName.equals(session.getAppPackageName());
            if (handle.equals(getSessionUser(session)) && samePackage) {
                return session;
            }
        }
        return null;
    }

    SessionInfo getSession(int sessionId) {
        // Fetches one session by id straight from PackageInstaller and applies the same checks as
        // getValidSessions, so an unknown or invalid id gives null.
        return validateSession(packageInstaller.getSessionInfo(sessionId));
    }

    public boolean isTracked(int sessionId) {
        return getSessionIds().contains(sessionId);
    }

    private IntSet getSessionIds() {
        // Must run on a worker thread, because the first call reads preferences and queries every
        // session.
        Preconditions.assertWorkerThread();
        if (sessionIds != null) {
            return sessionIds;
        }
        // The first call parses the stored string into the set; later calls return the cached set
        // unchanged.
        sessionIds = IntSet.wrap(IntArray.fromConcatString(
                (String) LauncherPrefs.getInstance(context).get(LauncherPrefs.TRACKED_SESSION_IDS)));

        // Remove all invalid sessionIds which were removed from the system.
        IntArray validSessions = new IntArray();
        for (SessionInfo session : getSessionsByKey().values()) {
            validSessions.add(session.getSessionId());
        }
        // Ids are collected first and removed afterwards, so the backing array is not changed
        // while it is scanned. Example: stored {4, 7} with only session 7 still valid removes 4
        // and leaves {7}. The pruned set is written back only on the next persistSessionIds call.
        IntArray removedSessionIds = new IntArray();
        for (int i = sessionIds.size() - 1; i >= 0; i--) {
            if (!validSessions.contains(sessionIds.getArray().get(i))) {
                removedSessionIds.add(sessionIds.getArray().get(i));
            }
        }
        for (int i = removedSessionIds.size() - 1; i >= 0; i--) {
            sessionIds.getArray().removeValue(removedSessionIds.get(i));
        }
        return sessionIds;
    }

    public boolean isPackageVisible(String packageName, UserHandle user) {
        synchronized (installerValidityCache) {
            if (!installerValidityCache.containsKey(packageName)) {
                // Visible means the package is this app, or PackageManagerHelper finds application
                // info for it under the given user. The cache is keyed by package name only, so
                // the first user checked decides the answer for every later user.
                boolean isValid = context.getPackageName().equals(packageName)
                        || PackageManagerHelper.INSTANCE.get(context)
                                .getApplicationInfo(packageName, user, 1)
                                != null;
                installerValidityCache.put(packageName, isValid);
            }
        }
        return installerValidityCache.get(packageName);
    }

    public boolean isPromotable(SessionInfo session) {
        // With archive flags on, an unarchival session is promotable without validation or any
        // other check.
        if (ArchiveFlags.isEnabled() && session != null && session.isUnarchival()) {
            return true;
        }
        SessionInfo sessionInfo = validateSession(session);
        // Otherwise the session must be valid, started by the user, have an icon and a non-empty
        // label, and its package must not already be installed for that user.
        return sessionInfo != null
                && sessionInfo.getInstallReason() == PackageManager.INSTALL_REASON_USER
                && sessionInfo.getAppIcon() != null
                && !TextUtils.isEmpty(sessionInfo.getAppLabel())
                && !PackageManagerHelper.INSTANCE.get(context)
                        .isAppInstalled(sessionInfo.getAppPackageName(), getSessionUser(sessionInfo));
    }

    void trackSession(SessionInfo session) {
        // Returns at once for null, which onCreated can pass, and when SessionCommitReceiver is
        // disabled for the session's user.
        if (session == null || !SessionCommitReceiver.isEnabled(context, getSessionUser(session))) {
            return;
        }
        // Only track installs that can be promoted
        if (!isPromotable(session)) return;
        // Already tracked
        if (isTracked(session.getSessionId())) return;

        // Unarchival sessions under the archive flags are marked as tracked but are never queued
        // onto the workspace.
        if (!ArchiveFlags.isEnabled() || !session.isUnarchival()) {
            ItemInstallQueue.INSTANCE
                    .get(context)
                    .queueItem(session.getAppPackageName(), getSessionUser(session));
        }

        // The id is added before the set is written, so the stored string matches memory, and
        // later callbacks for this session see isTracked as true.
        getSessionIds().add(session.getSessionId());
        persistSessionIds();
    }

    /**
     * Untracked ids do nothing, so preferences are written only when the set actually changes.
     */
    public void removeSession(int sessionId) {
        if (isTracked(sessionId)) {
            getSessionIds().getArray().removeValue(sessionId);
            persistSessionIds();
        }
    }

    @Override
    public void close() {
    }

    /**
     * Each call creates and registers a new handler; the caller keeps it and calls unregister to
     * stop events.
     */
    public SessionCallbackHandler registerCallback(
            SessionCallbackHandler.SessionListener listener) {
        SessionCallbackHandler callbackHandler =
                new SessionCallbackHandler(this, listener, packageInstaller, launcherApps);
        callbackHandler.register();
        return callbackHandler;
    }

    /**
     * Writes the whole set each time, so after trackSession or removeSession the preference holds
     * the current set.
     */
    private void persistSessionIds() {
        LauncherPrefs.getInstance(context).put(
                LauncherPrefs.TRACKED_SESSION_IDS,
                getSessionIds().getArray().toConcatString());
    }
}
