// Stand-in for the CyberPlayer SDK's BVideoView: a plain SurfaceView over the host's own
// android.media.MediaPlayer (the SDK's decoder is not rebuilt). Positions and durations are in
// seconds. Buffering start/end of the MediaPlayer are reported as 0 % and 100 % buffer cache, and
// a completed seek as 100 %, as a streaming player reports its buffer after a seek; its bandwidth
// information as network speed in bytes per second. Decode mode, last-frame retention,
// cache info and the AK/SK are accepted and change nothing here.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    public interface OnNetworkSpeedListener {
        void onNetworkSpeedUpdate(int speed);
    }

    private static final String TAG = "BVideoView";

    private MediaPlayer mPlayer;

    private SurfaceHolder mHolder;

    private boolean mPrepared;

    private boolean mPlayWhenPrepared;

    private int mSeekWhenPrepared = -1;

    private int mScalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    private OnPreparedListener mOnPrepared;

    private OnCompletionListener mOnCompletion;

    private OnErrorListener mOnError;

    private OnPlayingBufferCacheListener mOnBufferCache;

    private OnNetworkSpeedListener mOnNetworkSpeed;

    public BVideoView(Context context) {
        this(context, null);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** The SDK's decoder licence keys; MediaPlayer needs none. */
    public static void setAKSK(String accessKey, String secretKey) {
    }

    /** The SDK's software/hardware decoder choice; MediaPlayer picks its own. */
    public void setDecodeMode(int mode) {
    }

    /** MediaPlayer has no such option. */
    public void setRetainLastFrame(boolean retain) {
    }

    /** The SDK's cache overlay; there is none here. */
    public void showCacheInfo(boolean show) {
    }

    /** 1: fit, 2: fit with cropping, as MediaPlayer's scaling modes. */
    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        if (mPrepared) {
            mPlayer.setVideoScalingMode(mode);
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnError = l;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
        mOnBufferCache = l;
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener l) {
        mOnNetworkSpeed = l;
    }

    public void setVideoPath(String path) {
        release();
        mPlayWhenPrepared = false;
        mSeekWhenPrepared = -1;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mp.setVideoScalingMode(mScalingMode);
                if (mSeekWhenPrepared >= 0) {
                    mp.seekTo(mSeekWhenPrepared * 1000);
                    mSeekWhenPrepared = -1;
                }
                if (mOnPrepared != null) {
                    mOnPrepared.onPrepared();
                }
                if (mPlayWhenPrepared) {
                    mp.start();
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletion != null) {
                    mOnCompletion.onCompletion();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                return mOnError == null || mOnError.onError(what, extra);
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnBufferCache != null) {
                    mOnBufferCache.onPlayingBufferCache(100);
                }
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mOnBufferCache != null) {
                    mOnBufferCache.onPlayingBufferCache(0);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mOnBufferCache != null) {
                    mOnBufferCache.onPlayingBufferCache(100);
                } else if (what == 703 && mOnNetworkSpeed != null) {
                    // MEDIA_INFO_NETWORK_BANDWIDTH: extra is kbit/s
                    mOnNetworkSpeed.onNetworkSpeedUpdate(extra * 1000 / 8);
                }
                return false;
            }
        });
        try {
            if (mHolder != null) {
                mPlayer.setDisplay(mHolder);
            }
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + path, e);
            release();
            if (mOnError != null) {
                mOnError.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mPrepared) {
            mPlayer.start();
        } else {
            mPlayWhenPrepared = true;
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mPlayWhenPrepared = false;
    }

    public void seekTo(int seconds) {
        if (mPrepared) {
            mPlayer.seekTo(seconds * 1000);
        } else {
            mSeekWhenPrepared = seconds;
        }
    }

    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() / 1000 : 0;
    }

    public int getDuration() {
        return mPrepared ? mPlayer.getDuration() / 1000 : 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private void release() {
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
