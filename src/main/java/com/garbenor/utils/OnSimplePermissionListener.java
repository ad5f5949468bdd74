/*
 * Extends OnPermissionListener so a caller can receive the list of denied permissions instead of
 * only a false result.
 */
package com.garbenor.utils;

import java.util.List;

/**
 * A listener that gets the names of the denied permissions instead of OnPermissonResult(false).
 * DefaultPermissHelper then checks every permission, not only up to the first missing one.
 */
public interface OnSimplePermissionListener extends OnPermissionListener {
    void OnPermissionDenied(List<String> deniedPermissions);
}
