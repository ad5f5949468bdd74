package com.garbenor.utils;

/**
 * Result of DefaultPermissHelper.checkPermission.
 */
public interface OnPermissionListener {
    /** allGranted is true when every requested permission is granted. */
    void OnPermissonResult(boolean allGranted);
}
