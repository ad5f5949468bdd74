/*
 * Callback through which the control bar reports whether it is now visible.
 */
package com.garbenor.activity.video;

/**
 * 视频播放时控制条的显示状态监听
 */

public interface OnControllerStatusListener {
    void onControllerShow(boolean isShow);
}
