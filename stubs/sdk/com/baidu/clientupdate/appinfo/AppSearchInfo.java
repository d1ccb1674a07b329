// Stand-in for the client-update SDK's AppSearchInfo (app-store search data for the update): the app reads none of its
// fields and the update answer of this build carries none, so the checker hands on null.
package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

public class AppSearchInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
