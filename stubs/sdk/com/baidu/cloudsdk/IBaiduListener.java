// Stand-in for the cloud SDK's IBaiduListener: how a share ended.
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {

    void onComplete();

    void onComplete(JSONObject response);

    void onComplete(JSONArray response);

    void onError(BaiduException e);

    void onCancel();
}
