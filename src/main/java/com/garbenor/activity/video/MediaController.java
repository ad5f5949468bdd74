/*
 * Floating playback control bar for a test video: it inflates its layout into itself, shows it in
 * a PopupWindow at the bottom of an anchor view, and drives an
 * IMediaController.MediaPlayerControl. The four-argument constructor creates the popup and reads
 * the test duration, setAnchorView builds and wires the views, and setMediaPlayer supplies the
 * player; show and the click handlers rely on all three. An internal Handler refreshes progress
 * about once a second while visible and hides the bar after a timeout. Previous, next and PART
 * controls seek to start times looked up in LocalQuestion.
 */
package com.garbenor.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.garbenor.activity.test.LocalQuestion;
import com.garbenor.adapter.PartAdapter;
import com.garbenor.kywy.R;
import com.garbenor.utils.FormatUtil;
import com.garbenor.utils.LogUtil;

/**
 * 视频播放控制条
 */

public class MediaController extends FrameLayout implements IMediaController {
    /**
     * 控制条消失标识
     */
    private static final int FADE_OUT = 1;
    /**
     * 刷新进度标识
     */
    private static final int SHOW_PROGRESS = 2;
    /**
     * 控制条显示时间
     */
    private int sDefaultTimeout = 5000;

    /**
     * Whether the popup is on screen; once false, the progress loop stops reposting itself and
     * hide skips the dismiss.
     */
    private boolean mShowing;
    /**
     * 是否禁止拖动进度条
     */
    private boolean mDisableProgress = false;
    private ImageButton mPauseButton;
    private ImageButton mNextButton;
    private ImageButton mPrevButton;
    private SeekBar mProgress;
    private TextView mEndTime, mCurrentTime;
    private View mRoot;
    private Context mContext;
    private PopupWindow mWindow;
    /**
     * Window animation applied before each showAtLocation; initFloatingWindow sets it to the
     * platform default animation.
     */
    private int mAnimStyle;
    private View mAnchor;
    private IMediaController.MediaPlayerControl mPlayer;
    private OnControllerStatusListener onControllerStatusListener;
    /**
     * Taken from LocalQuestion.getTestDuration; it is the seek bar's maximum and the range
     * setProgress scales player time into.
     */
    private int videoDuration;
    /**
     * 模拟的PART列表
     */
    private ListView lvPart;
    /**
     * 本地的题目列表
     */
    private LocalQuestion localQuestion;

    /**
     * Leaves mWindow and localQuestion unset, so setAnchorView and show need an instance built
     * with the four-argument constructor.
     */
    public MediaController(Context context) {
        super(context);
    }

    /**
     * MediaController
     * MediaController(mContext,true,localQuestion, mOnControllerStatusListener)
     */
    public MediaController(Context context, boolean disableProgress, LocalQuestion localQuestion, OnControllerStatusListener onControllerStatusListener) {
        this(context);
        this.mContext = context;
        mDisableProgress = disableProgress;
        this.localQuestion = localQuestion;
        videoDuration = localQuestion.getTestDuration();
        this.onControllerStatusListener = onControllerStatusListener;
        // The popup has to exist before setAnchorView, which sets its content view.
        initFloatingWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are wired here only once mRoot exists, that is after setAnchorView has inflated
        // the layout.
        if (mRoot != null) {
            initControllerView(mRoot);
        }
    }

    /**
     * 设置锚点View并创建底部控制条
     */
    @Override
    public void setAnchorView(View view) {
        mAnchor = view;
        // Without an anchor the default timeout becomes 0, so a plain show() keeps the bar up
        // until hide is called.
        if (null==mAnchor){
            sDefaultTimeout=0;
        }
        // makeControllerView inflates into this FrameLayout and returns this view itself, so the
        // old children are removed first to keep repeated calls from stacking copies of the
        // layout.
        removeAllViews();
        mRoot = makeControllerView();
        mWindow.setContentView(mRoot);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        initControllerView(mRoot);
    }

    /**
     * 设置视频播放器
     */
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        mPlayer = player;
        // Does nothing until setAnchorView has found the pause button; after that it syncs the
        // icon with the new player's state.
        updatePausePlay();
    }

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    @Override
    public void show(int timeout) {
        int[] location = new int[2];
        Rect anchorRect = null;

        if (mAnchor != null) {
            mAnchor.getLocationOnScreen(location);
            anchorRect =
                    new Rect(location[0], location[1], location[0] + mAnchor.getWidth(), location[1]
                            + mAnchor.getHeight());
            mWindow.setAnimationStyle(mAnimStyle);
            // The x offset is the anchor's left edge on screen and y is 0, so the bar sits at the
            // bottom edge.
            mWindow.showAtLocation(mAnchor, Gravity.BOTTOM, anchorRect.left, 0);
        } else {
            // Here location stays {0, 0}, so the popup is shown against the controller itself with
            // a zero x offset.
            anchorRect =
                    new Rect(location[0], location[1], location[0] + mRoot.getWidth(), location[1]
                            + mRoot.getHeight());
            mWindow.setAnimationStyle(mAnimStyle);
            mWindow.showAtLocation(mRoot, Gravity.BOTTOM, anchorRect.left, 0);
        }

        mShowing = true;
        updatePausePlay();
        // Starts the progress loop at once; handleMessage keeps it going only while mShowing is
        // true.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        //通知控制条显示状态
        onControllerStatusListener.onControllerShow(mShowing);
        // A timeout of 0 posts no FADE_OUT; otherwise any pending FADE_OUT is removed first, so
        // each show restarts the countdown. For example, a tap 4 s into a 5 s countdown keeps the
        // bar up another 5 s.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {

        if (mShowing) {
            // Collapses the PART list so it starts closed the next time the bar appears.
            lvPart.setVisibility(GONE);
            // An IllegalArgumentException from dismiss is only logged, and mShowing is still
            // cleared afterwards.
            try {
                mHandler.removeMessages(SHOW_PROGRESS);
                mWindow.dismiss();
            } catch (IllegalArgumentException ex) {
                LogUtil.e("hide{ IllegalArgumentException }");
            }
            mShowing = false;
        }
        // The listener is notified on every call, including when the bar was already hidden.
        onControllerStatusListener.onControllerShow(mShowing);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }

        if (mProgress != null) {
            if (!mDisableProgress) {
                mProgress.setEnabled(false);
            }
        }

        // The pause button is disabled when the player reports it cannot pause; an
        // IncompatibleClassChangeError from that call is only logged.
        try {
            if (mPauseButton != null && !mPlayer.canPause()) {
                mPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            LogUtil.e("IncompatibleClassChangeError");
        }

        super.setEnabled(enabled);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball events are left unconsumed.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created without an explicit Looper, so it runs on the creating thread; FADE_OUT hides the
     * bar and SHOW_PROGRESS refreshes the views and reposts itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    pos = setProgress();
                    if (mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Waits until the next whole second of playback position, so the time text
                        // changes near each second boundary: at 12,345 ms the next refresh comes
                        // after 655 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
            }
        }
    };

    protected View makeControllerView() {
        return ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_controller, this);
    }

    private void initFloatingWindow() {
        mWindow = new PopupWindow(mContext);
        // Not focusable, so key input stays with the underlying window; outside touches are
        // allowed and no background is drawn.
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(true);
        mAnimStyle = android.R.style.Animation;
    }

    @SuppressLint("RtlHardcoded")
    public void initControllerView(View v) {
        //上一个
        mPrevButton = (ImageButton) v.findViewById(R.id.iBtnPrev);
        if (mPrevButton != null) {
            mPrevButton.setVisibility(View.VISIBLE);
            mPrevButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // show restarts the hide countdown so the bar stays up after the tap.
                    show();
                    lvPart.setVisibility(GONE);

                    long currentPosition = mPlayer.getCurrentPosition();
                    // The position in milliseconds becomes whole seconds for the clip lookup, and
                    // the returned start, a string of seconds, is scaled back to milliseconds: at
                    // 65,400 ms the lookup gets 65, and a start of "60" seeks to 60,000.
                    LocalQuestion.ClipInfo prevClipInfo = localQuestion.getPrevClipInfo(Integer.parseInt(currentPosition + "") / 1000);
                    if (prevClipInfo != null) {
                        String start = prevClipInfo.getStart();
                        mPlayer.seekTo(Long.parseLong(start) * 1000);
                        LogUtil.e("start:" + start);
                    }
                }
            });

        }
        //下一个
        mNextButton = (ImageButton) v.findViewById(R.id.iBtnNext);
        if (mNextButton != null) {
            mNextButton.setVisibility(View.VISIBLE);
            mNextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    show();
                    lvPart.setVisibility(GONE);

                    long currentPosition = mPlayer.getCurrentPosition();
                    // Same conversion as the previous button, using the following clip; with no
                    // next clip the player stays where it is.
                    LocalQuestion.ClipInfo nextClipInfo = localQuestion.getNextClipInfo(Integer.parseInt(currentPosition + "") / 1000);
                    if (nextClipInfo != null) {
                        String start = nextClipInfo.getStart();
                        mPlayer.seekTo(Long.parseLong(start) * 1000);
                        LogUtil.e("start:" + start);
                    }
                }
            });
        }
        //播放按钮
        mPauseButton = (ImageButton) v.findViewById(R.id.iBtnPlay);
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    show();
                    doPauseResume();
                    lvPart.setVisibility(GONE);
                }
            });
        }

        // 进度条
        mProgress = (SeekBar) v.findViewById(R.id.sbPlay);
        if (mProgress != null) {
            // The range is the test duration, not the player's duration; setProgress scales
            // positions into it.
            mProgress.setMax(videoDuration);
            mProgress.setEnabled(!mDisableProgress);
        }

        //开始时间和结束时间
        mEndTime = (TextView) v.findViewById(R.id.tvPlayTimeEnd);
        mCurrentTime = (TextView) v.findViewById(R.id.tvPlayTimeCur);

        //模拟PART选择
        lvPart = (ListView) v.findViewById(R.id.lvPart);
        lvPart.setDivider(null);
        // Three fixed entries whose list positions 0 to 2 map to part numbers 1 to 3 in the click
        // handler.
        PartAdapter adapter = new PartAdapter(getContext());
        adapter.addItem("PART A");
        adapter.addItem("PART B");
        adapter.addItem("PART C");
        lvPart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                show();
                lvPart.setVisibility(GONE);
                switch (position) {
                    case 0:
                        // findBigPartStartPos gives seconds, so the value is multiplied by 1000
                        // for seekTo; any other position does nothing.
                        mPlayer.seekTo(localQuestion.findBigPartStartPos(1) * 1000);
                        break;
                    case 1:
                        mPlayer.seekTo(localQuestion.findBigPartStartPos(2) * 1000);
                        break;
                    case 2:
                        mPlayer.seekTo(localQuestion.findBigPartStartPos(3) * 1000);
                        break;
                    default:
                        break;
                }
            }
        });
        lvPart.setAdapter(adapter);

        //点击PART 显示/隐藏part的ListView
        TextView tvPart = (TextView) v.findViewById(R.id.tvPart);
        tvPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                if (lvPart.getVisibility() == View.VISIBLE) {
                    lvPart.setVisibility(GONE);
                } else {
                    lvPart.setVisibility(View.VISIBLE);
                    // Grows from 30% to full size about the list's horizontal centre and bottom
                    // edge over 200 ms.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                    scaleAnimation.setDuration(200);
                    lvPart.startAnimation(scaleAnimation);
                }
            }
        });
    }


    private long setProgress() {
        if (mPlayer == null) {
            // With no player the result is 0, which the handler turns into a full 1000 ms delay.
            return 0;
        }

        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                // Maps player time onto the test-duration range: with videoDuration 600, position
                // 30,000 and duration 60,000, the bar is set to 300. This is skipped while the
                // player reports no positive duration.
                long pos = videoDuration * position / duration;
                mProgress.setProgress((int) pos);
            }
        }

        if (mEndTime != null) {
            mEndTime.setText(FormatUtil.generateTime(duration));
        }
        // The current-time text updates only while the position does not exceed the duration.
        if (mCurrentTime != null && position <= duration) {
            mCurrentTime.setText(FormatUtil.generateTime(position));
        }

        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch on the controller so it does not reach views underneath.
        return true;
    }

    private void updatePausePlay() {
        // Returns early until setAnchorView has inflated the layout and found the pause button.
        if ((mRoot == null) || (mPauseButton == null))
            return;

        if (mPlayer.isPlaying()) {
            mPauseButton.setBackgroundResource(R.drawable.sel_btn_pause);
        } else {
            mPauseButton.setBackgroundResource(R.drawable.sel_btn_play);
        }
    }

    private void doPauseResume() {
        // Toggles playback, then refreshes the icon to match the new state.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }
}
