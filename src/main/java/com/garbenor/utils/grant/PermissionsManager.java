/*
 * Requests Android runtime permissions and reports the outcome to a PermissionsResultAction. A
 * request first feeds the already known states to the action. Only if the action is still waiting
 * are the missing permissions asked for, and the action is parked in a shared pending list. The
 * Activity's answer then arrives through notifyPermissionsChange, which offers each result to
 * every pending action and drops the ones that finish. The public methods synchronize on the
 * singleton, which guards the list.
 */
package com.garbenor.utils.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Runtime permission requests with a callback. The Activity must pass its
 * onRequestPermissionsResult to notifyPermissionsChange (BaseActivity does).
 */
public class PermissionsManager {

    /**
     * Every request uses this same code, and notifyPermissionsChange does not check it.
     */
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager sInstance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    /**
     * Calls action at once when every permission is granted or one is not declared in the
     * manifest; otherwise asks the user for the missing ones and calls action when the answer
     * comes back through notifyPermissionsChange.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        // Registration comes before any onResult so the action knows which permissions to wait
        // for; a permission it was not told about would be ignored.
        action.registerPermissions(permissions);
        List<String> declared = getDeclaredPermissions(activity);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            Permissions state;
            if (!declared.contains(permission)) {
                state = Permissions.NOT_FOUND;
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                state = Permissions.GRANTED;
            } else {
                missing.add(permission);
                continue;
            }
            // A true result means the action already ran onGranted or onDenied (e.g. for a
            // permission not in the manifest), so nothing is requested.
            if (action.onResult(permission, state)) {
                return;
            }
        }
        if (!missing.isEmpty()) {
            mPendingActions.add(action);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Hands the user's answer to the waiting actions. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            Permissions state = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onResult(permissions[i], state)) {
                    iterator.remove();
                }
            }
        }
    }

    private List<String> getDeclaredPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package info cannot be read, the empty list makes every permission count as not
        // declared, which ends the request in onDenied.
        return new ArrayList<>();
    }
}
