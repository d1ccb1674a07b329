/*
 * Lets the user pick a rectangle of a bitmap and returns that part as a new bitmap. The frame
 * lives in image pixels in cropRect. onDraw maps it to the screen through a fit-and-centre scale,
 * and onTouchEvent inverts that same scale, so drawing and touch agree at any view size. setImage,
 * setFixedAspectRatio and setAspectRatio all end in resetCropRect, which re-centres the frame and
 * discards any drag by the user, so settings belong before cropping starts. getCroppedImage reads
 * cropRect as it stands.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.acctbgbedu.StyleableIds;

/**
 * Shows an image fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging its lower right corner resizes it; with a fixed aspect ratio the frame keeps
 * aspectRatioX:aspectRatioY. guidelines 0 draws no thirds lines inside the frame.
 */
public class CropImageView extends View {

    /**
     * Strokes both the frame border and the thirds lines, two pixels wide in white.
     */
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint shadePaint = new Paint();

    /**
     * Rebuilt on every draw from the current view size, so it only holds valid values inside
     * onDraw.
     */
    private final Matrix imageMatrix = new Matrix();

    /**
     * The frame in image pixels, so the crop does not depend on the view's size.
     */
    private final RectF cropRect = new RectF();

    private final int guidelines;

    private boolean fixAspectRatio;

    private int aspectRatioX;

    private int aspectRatioY;

    private Bitmap bitmap;

    /**
     * 0 means no drag, 1 means moving the frame and 2 means resizing from the lower right corner;
     * ACTION_DOWN sets it and any action other than down or move clears it.
     */
    private int dragMode;

    /**
     * Previous touch point in image pixels, updated after every event, so each move applies only
     * the change since the last one.
     */
    private float lastX;

    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.CropImageView);
        // Defaults: guidelines on, a free frame, and a 1:1 ratio ready for when fixing is switched
        // on later.
        guidelines = array.getInt(StyleableIds.CropImageView_guidelines, 1);
        fixAspectRatio = array.getBoolean(StyleableIds.CropImageView_fixAspectRatio, false);
        aspectRatioX = array.getInt(StyleableIds.CropImageView_aspectRatioX, 1);
        aspectRatioY = array.getInt(StyleableIds.CropImageView_aspectRatioY, 1);
        // 0 means the layout names no image.
        int imageResource = array.getResourceId(StyleableIds.CropImageView_imageResource, 0);
        // Every value is read before recycling, since the array must not be used afterwards.
        array.recycle();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        shadePaint.setColor(0x88000000);
        if (imageResource != 0) {
            // A resource has no EXIF data here, so it is shown as stored.
            setImage(BitmapFactory.decodeResource(getResources(), imageResource), null);
        }
    }

    /**
     * Turns the image upright as its EXIF orientation says (exif may be null) and frames the
     * largest centred part the aspect ratio allows.
     */
    public void setImage(Bitmap image, ExifInterface exif) {
        int orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL
                : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Any other orientation, including the mirrored ones, is left unrotated.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(degrees);
            // The new bitmap swaps width and height for 90 and 270, so a 400x300 photo with
            // ROTATE_90 becomes 300x400; filter true smooths the resampling.
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), rotation, true);
        }
        bitmap = image;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        // Switching the ratio on or off re-centres the frame and drops the user's adjustment.
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropRect();
    }

    /**
     * The framed part of the image, or null before an image is set.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = new Rect();
        // Rounds to whole pixels and clips to the bitmap, so createBitmap is never asked for
        // pixels outside it.
        cropRect.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Each side is at least 1 because createBitmap rejects an empty size. Example: frame
        // (50.4, 0, 349.6, 300) on a 400x300 image rounds to (50, 0, 350, 300) and yields a
        // 300x300 bitmap.
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, Math.max(1, rect.width()), Math.max(1, rect.height()));
    }

    private boolean ratioFixed() {
        // A zero or negative ratio part leaves the frame free, which also keeps resetCropRect and
        // the resize code from dividing by zero.
        return fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0;
    }

    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (ratioFixed()) {
            // Example: a 400x300 image at 1:1 gets a 300x300 frame starting at x 50.
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        // On the free path width and height equal the bitmap's, so the frame covers the whole
        // image.
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    private float scale() {
        // The largest factor that fits the whole image in the view: a 400x300 image in a 1080x1080
        // view gives min(2.7, 3.6) = 2.7. Callers check for a bitmap and a nonzero size first.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = scale();
        imageMatrix.setScale(scale, scale);
        // Centres the scaled image; with the numbers above the x gap is 0 and the y gap is (1080 -
        // 810) / 2 = 135.
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF frame = new RectF();
        imageMatrix.mapRect(frame, cropRect);
        // Top and bottom shade bands span the full width, while left and right cover only the
        // frame's height, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        if (guidelines != 0) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses the gesture, so its later events are not delivered here.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float scale = scale();
        // Touch points in image pixels.
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * scale) / 2) / scale;
        // Inverse of onDraw's matrix: with scale 2.7 and y gap 135, a touch at (540, 540) lands on
        // image point (200, 150).
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * scale) / 2) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The corner zone is 24 dp turned into image pixels, so it stays finger-sized at
                // any zoom; density 3 and scale 2.7 give about 26.7 image pixels.
                float corner = 24 * getResources().getDisplayMetrics().density / scale;
                // The corner is tested first, so a touch near it that is also inside the frame
                // resizes rather than moves.
                if (Math.abs(x - cropRect.right) < corner && Math.abs(y - cropRect.bottom) < corner) {
                    dragMode = 2;
                } else {
                    dragMode = cropRect.contains(x, y) ? 1 : 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    // Clamps the shift so the frame stays inside the image: with left 10 and right
                    // 390 on a 400-wide image, a 20-pixel drag right moves it only 10.
                    float dx = Math.max(-cropRect.left, Math.min(x - lastX, bitmap.getWidth() - cropRect.right));
                    float dy = Math.max(-cropRect.top, Math.min(y - lastY, bitmap.getHeight() - cropRect.bottom));
                    cropRect.offset(dx, dy);
                } else if (dragMode == 2) {
                    // Smallest side is a tenth of the image's shorter side, 30 pixels for 400x300.
                    float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
                    float width = Math.max(min, Math.min(x - cropRect.left, bitmap.getWidth() - cropRect.left));
                    float height = Math.max(min, Math.min(y - cropRect.top, bitmap.getHeight() - cropRect.top));
                    if (ratioFixed()) {
                        // Height follows width; if the bottom would pass the image, height is
                        // capped and width derived back. At 1:1 with top 50 on a 300-high image,
                        // width 280 gives height 280, 330 passes 300, so both become 250.
                        height = width * aspectRatioY / aspectRatioX;
                        if (cropRect.top + height > bitmap.getHeight()) {
                            height = bitmap.getHeight() - cropRect.top;
                            width = height * aspectRatioX / aspectRatioY;
                        }
                    }
                    cropRect.right = cropRect.left + width;
                    cropRect.bottom = cropRect.top + height;
                }
                invalidate();
                break;
            default:
                dragMode = 0;
                break;
        }
        // Recorded on down as well, so the first move measures from the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
