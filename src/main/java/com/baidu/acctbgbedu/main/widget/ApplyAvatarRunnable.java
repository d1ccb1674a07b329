/*
 * Copies the avatar view's current width and height into its viewWidth and viewHeight fields, then
 * reapplies its source bitmap to the view.
 */
package com.baidu.acctbgbedu.main.widget;

class ApplyAvatarRunnable implements Runnable {
    final CircleImageView avatar;

    ApplyAvatarRunnable(CircleImageView view) {
        avatar = view;
    }

    @Override
    public void run() {
        avatar.viewWidth = avatar.getWidth();
        avatar.viewHeight = avatar.getHeight();
        avatar.setImageBitmap(avatar.source);
    }
}
