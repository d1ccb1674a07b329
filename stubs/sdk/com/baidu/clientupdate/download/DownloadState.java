// Stand-in for the client-update SDK's download states.
package com.baidu.clientupdate.download;

public enum DownloadState {
    DOWNLOADING, FINISH, FAILED
}
