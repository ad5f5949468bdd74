// Stand-in for the PLDroidPlayer SDK (com.pili.pldroid.player), written from this app's callers.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.util.HashMap;

/**
 * A video view that hands playback to android.media.MediaPlayer and shows the picture on a
 * TextureView child. start() and seekTo() called before the source is prepared take effect once
 * it is. Display aspect ratio 1 fits the video inside the view keeping its proportions; any other
 * value stretches it over the whole view. A cover view, if set, is hidden once playback starts.
 */
public class PLVideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** Info code sent periodically while playing, so callers can refresh progress. */
    private static final int INFO_VIDEO_FRAME_RENDERING = 10004;
    private static final int TICK_MS = 100;

    private TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long pendingSeek = -1;
    private int videoWidth, videoHeight;
    private int displayAspectRatio = 1;
    /** Kept only: MediaPlayer has no equivalent of these options. */
    private AVOptions avOptions;
    private View coverView;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;
    private PLOnInfoListener onInfoListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(INFO_VIDEO_FRAME_RENDERING, 0);
                }
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public PLVideoTextureView(Context context) {
        super(context);
        init();
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAVOptions(AVOptions options) {
        avOptions = options;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
        requestLayout();
    }

    public void setCoverView(View view) {
        coverView = view;
        if (coverView != null && !isPlaying()) {
            coverView.setVisibility(VISIBLE);
        }
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setVideoPath(String path) {
        open(path, null);
    }

    public void setVideoURI(Uri uri) {
        open(null, uri);
    }

    /** Drops any current source and prepares the new one (a file path or a URI) in the background. */
    private void open(String path, Uri uri) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeek >= 0) {
                    mp.seekTo((int) pendingSeek);
                    pendingSeek = -1;
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(extra == MediaPlayer.MEDIA_ERROR_IO ? -3 : what);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        try {
            if (path != null) {
                player.setDataSource(path);
            } else {
                player.setDataSource(getContext(), uri);
            }
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(-2);
            }
        }
    }

    public void start() {
        startWhenPrepared = true;
        if (prepared && !player.isPlaying()) {
            player.start();
            if (coverView != null) {
                coverView.setVisibility(GONE);
            }
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        if (prepared) {
            player.stop();
        }
        release();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo((int) msec);
        } else {
            pendingSeek = msec;
        }
    }

    /** Width, height and duration of the current source. */
    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("width", String.valueOf(videoWidth));
        metadata.put("height", String.valueOf(videoHeight));
        metadata.put("duration", String.valueOf(getDuration()));
        return metadata;
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
        pendingSeek = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // Only ratio 1 keeps the video's proportions in this stub, and every other value stretches
        // it over the whole view. PLDroidPlayer also has modes that keep the source's own size or
        // force 16:9 or 4:3, and it does not stretch for those.
        if (displayAspectRatio == 1 && videoWidth > 0 && videoHeight > 0 && w > 0 && h > 0) {
            if ((long) videoWidth * h > (long) w * videoHeight) {
                h = (int) ((long) w * videoHeight / videoWidth);
            } else {
                w = (int) ((long) h * videoWidth / videoHeight);
            }
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
