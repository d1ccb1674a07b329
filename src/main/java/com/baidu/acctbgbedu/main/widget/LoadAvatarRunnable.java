/*
 * Passes the owner's avatar view, the URL and a new AvatarLoadCallback tied to this runnable into
 * a_2.a().a.
 */
package com.baidu.acctbgbedu.main.widget;

class LoadAvatarRunnable implements Runnable {
    final MineFragment owner;
    final String url;

    LoadAvatarRunnable(MineFragment fragment, String avatarUrl) {
        owner = fragment;
        url = avatarUrl;
    }

    @Override
    public void run() {
        com.baidu.commonx.base.a_2.a().a(owner.avatarView, url, new AvatarLoadCallback(this));
    }
}
