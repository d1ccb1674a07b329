/* Stand-in for the account SDK's result of getPopularPortraitsInfo (see SapiResult). */
package com.baidu.sapi2.result;

import java.util.ArrayList;
import java.util.List;

public class GetPopularPortraitsInfoResult extends SapiResult {
    public List<PopularPortraitsInfo> popularPortraitsInfoList = new ArrayList<PopularPortraitsInfo>();

    public static class PopularPortraitsInfo {
        public String url;
        public String series;
        public int num;
        public boolean myItem;
    }
}
