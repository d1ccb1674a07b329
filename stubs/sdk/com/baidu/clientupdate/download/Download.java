// Stand-in for the client-update SDK's Download: one update file being fetched, sent with the
// download broadcasts (extra "download").
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The app's package name and the version being fetched. */
    public String mSourceKey;
    public String mUrl;
    public String mSavedPath;
    public long mCurrentLength;
    public long mTotalLength;
    public DownloadState mState = DownloadState.DOWNLOADING;

    public DownloadState getState() {
        return mState;
    }
}
