package com.baidu.acctbgbedu.main.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.acctbgbedu.R;
import com.baidu.commonx.reader.util.DisplayUtil;

/**
 * Turns double taps into play/pause and scrolls into seek, volume or brightness changes on the
 * owning activity.
 */
class MediaPlayerForVedioActivity$MyGestrueListener
        extends GestureDetector.SimpleOnGestureListener{
  final MediaPlayerForVedioActivity activity;
  MediaPlayerForVedioActivity$MyGestrueListener(MediaPlayerForVedioActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onDown(MotionEvent e)
  {
    return false;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e)
  {
    boolean ret = true;
    if (!this.activity.prepared)
    {
      ret = false;
    }
    else if (this.activity.mediaPlayer.isPlaying())
    {
      this.activity.playButton.setImageResource(R.drawable.play_button);
      this.activity.mediaPlayer.pause();
      // Saves the position on pause so playMedia can resume from it.
      this.activity.resumePosition = this.activity.mediaPlayer.getCurrentPosition();
    }
    else
    {
      if (!this.activity.prepared)
      {
        this.activity.prepared = true;
        new Thread(this.activity.playRunnable).start();
      }
      this.activity.mediaPlayer.start();
      this.activity.playButton.setImageResource(R.drawable.pause_button);
    }
    return ret;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    boolean ret = false;
    if ((e1 != null) && (e2 != null))
    {
      activity.firstTouch = false;
      float mOldX = e1.getX();
      // len is |dx| + |dy|, and percent is the vertical share of that movement.
      double len = Math.sqrt(Math.pow(distanceX, 2.0D)) + Math.sqrt(Math.pow(distanceY, 2.0D));
      if (len != 0.0D)
      {
        int range = DisplayUtil.getScreenWidth(this.activity.activity);
        double percent = Math.abs(distanceY / len);
        // mostly vertical: right half adjusts volume, left half brightness
        if (percent > 0.654498469497873644D) {
          // Once a vertical gesture sets mode 2 or 3, horizontal moves stop seeking until
          // gestureMode goes back to 0 or 1.
          if (1 != this.activity.gestureMode)
          {
            if (mOldX > range / 2)
            {
              this.activity.gestureMode = 2;
              this.activity.adjustVolume(distanceY, len);
            }
            else
            {
              this.activity.gestureMode = 3;
              this.activity.adjustBrightness(distanceY, len);
            }
          }
        }
        else if ((1 == this.activity.gestureMode) || (this.activity.gestureMode == 0)) {
          this.activity.seekByGesture(distanceX, len);
        }
        ret = super.onScroll(e1, e2, distanceX, distanceY);
      }
    }
    return ret;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }
}
