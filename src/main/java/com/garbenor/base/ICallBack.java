/*
 * Callback contract: onSuccess carries a tag and a result object, onFailed carries only a tag, and
 * onBackLogin is a third outcome.
 */
package com.garbenor.base;

public interface ICallBack {
    void onSuccess(String what, Object object);
    void onFailed(String what);
    void onBackLogin();
}
