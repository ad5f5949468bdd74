/*
 * Tracks the permissions an action still waits for and turns their results into a single onGranted
 * or onDenied call.
 */
package com.garbenor.utils.grant;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Callback of PermissionsManager.requestPermissionsIfNecessaryForResult. Exactly one of the two
 * methods is called: onGranted once every permission is granted, or onDenied for the first one
 * that is denied or not declared in the manifest.
 */
public abstract class PermissionsResultAction {

    /**
     * A set, so a permission named twice in a request is counted once.
     */
    private final Set<String> mPermissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * Takes the state of one permission. Returns true when the action is finished, i.e. its
     * callback has run; a permission it does not wait for is ignored.
     */
    synchronized boolean onResult(String permission, Permissions result) {
        // remove fails for a permission never registered or already answered, so repeated results
        // and results after the action has ended return false.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.GRANTED) {
            if (mPermissions.isEmpty()) {
                onGranted();
                return true;
            }
            return false;
        }
        // Clearing the set makes every later result for this action a no-op.
        mPermissions.clear();
        onDenied(permission);
        return true;
    }
}
