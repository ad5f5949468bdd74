/*
 * Checks Android runtime permissions for an Activity or a support Fragment and reports the result
 * through a listener. checkPermission stores the listener, then either reports true at once when
 * the permissions are already held or asks the system using request code 10. The host must then
 * pass its onRequestPermissionsResult arguments to handlePermissionsResult, which answers through
 * the stored listener. State lives in the instance, so only one request is pending at a time and a
 * later check replaces the earlier listener.
 */
package com.garbenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认 适配方案
 */
public class DefaultPermissHelper {

    /**
     * Sent with every request and compared in handlePermissionsResult, so results carrying other
     * codes are ignored.
     */
    private int            mRequestCode = 10;   // 请求码
    private OnPermissionListener mListener;     // 请求事件回调
    /**
     * The Activity overload sets this to true for an OnSimplePermissionListener, and nothing sets
     * it back to false, so it also applies to later Fragment checks on this instance.
     */
    private boolean              mFullCheck;    // 是否需要检测后面的权限

    /**
     * 检测权限
     *
     * @param source   Activity
     * @param listener 接口回调自己判断业务
     * @param perms    需要请求的权限Name
     */
    public void checkPermission(@NonNull Activity source, @NonNull OnPermissionListener listener, @NonNull String... perms) {
        this.mListener = listener;
        if (this.mListener instanceof OnSimplePermissionListener) {
            mFullCheck = true;
        }
        if (hasPermiss(source, mFullCheck, perms)) {
            this.mListener.OnPermissonResult(true);
        } else {
            ActivityCompat.requestPermissions(source, perms, mRequestCode);
        }
    }

    /**
     * 检测权限
     *
     * @param source   Fragment
     * @param listener 接口回调自己判断业务
     * @param perms    需要请求的权限Name
     */
    public void checkPermission(@NonNull Fragment source, @NonNull OnPermissionListener listener, @NonNull String... perms) {
        this.mListener = listener;
        if (hasPermiss(source.getContext(), mFullCheck, perms)) {
            this.mListener.OnPermissonResult(true);
        } else {
            source.requestPermissions(perms, mRequestCode);
        }
    }

    /**
     * 让用户去处理
     *
     * @param requestCode  请求code
     * @param permissions  请求的权限集合
     * @param grantResults 请求的权限返回值结果集合 需要与permissions对应
     */
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Returns early when the code is not this helper's or when no check has stored a listener
        // yet.
        if (requestCode != mRequestCode || mListener == null) return;
        List<String> deniedList = getDeniedPermissions(permissions, grantResults);
        boolean isAllGranted = deniedList.isEmpty();

        // 允许
        if (permissions.length > 0 && grantResults.length > 0 && isAllGranted) {
            mListener.OnPermissonResult(true);

        // 拒绝
        } else {
            // A simple listener receives the names that were denied; any other listener receives
            // only false.
            if (mListener instanceof OnSimplePermissionListener)
                ((OnSimplePermissionListener) mListener).OnPermissionDenied(deniedList);
            else
                mListener.OnPermissonResult(false);
        }
    }

    /**
     * 获取默认的拒绝回调
     *
     * @param permissions  没通过的权限集合
     * @param grantResults 实际回调的结果
     * @return 返回未赋予的权限
     */
    private List<String> getDeniedPermissions(@NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> deniedList = new ArrayList<>();
        // Reads permissions by position in grantResults, so the two arrays must line up; a longer
        // grantResults throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                deniedList.add(permissions[i]);
        }
        return deniedList;
    }

    /**
     * 检测权限
     *
     * @param context  context
     * @param fullCheck 是否需要检测后面的权限
     * @param perms    需要检测的权限
     * @return true 有该权限
     */
    private boolean hasPermiss(@NonNull Context context, boolean fullCheck, @NonNull String... perms) {
        // 不需要检测后续的权限
        if (!fullCheck) return hasPermiss(context, perms);

        // Before Android 6.0 permissions are granted at install time, so this reports true without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        boolean isAllGranted = true;
        // Checks every permission without stopping early. The result equals that of the
        // short-circuit overload: true only if all are granted.
        for (String perm : perms) {
            // 是否全部已经有权限
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
                isAllGranted = false;
        }
        return isAllGranted;
    }

    /**
     * 这个检测权限是只要其中有一种是未通过就返回
     *
     * @param context
     * @param perms
     * @return
     */
    private boolean hasPermiss(@NonNull Context context,  @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

}
