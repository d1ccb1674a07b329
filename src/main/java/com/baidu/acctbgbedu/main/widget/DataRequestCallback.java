/*
 * Handles the course-data request for one URL. A successful response is handed to a new
 * DataParseThread, which calls back into parseResponse to check the status and save the data,
 * while failures ask the fragment to load again if needed.
 */
package com.baidu.acctbgbedu.main.widget;

import org.json.JSONObject;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

/**
 * Data request callback.
 */

class DataRequestCallback extends NetworkResponseHandler {
    final CourseListFragment fragment;
    /**
     * The url
     */
    private final String requestUrl;

    DataRequestCallback(CourseListFragment fragment, String requestUrl) {
        this.fragment = fragment;
        this.requestUrl = requestUrl;
    }

    /**
     * Runs on the parse thread. A null response or an empty body is dropped with no retry, a
     * non-zero status code or any exception calls postLoadIfNeeded, and only code 0 with a data
     * object holding sub is saved.
     */
    void parseResponse(final HttpResponse2<String> response) {
        JSONObject object;
        try {
            if (response != null && response.result != null) {
                String json = response.result;
                if (json.length() > 0) {
                    object = new JSONObject(json);
                    JSONObject status = object.getJSONObject("status");
                    int code = status.optInt("code", 0);
                    if (code == 0) {
                        // Data is read as a string first, so a literal JSON null and a missing key
                        // (which defaults to "null") both leave no data object.
                        final String dataString = object.optString("data", "null");
                        final JSONObject dataObject;
                        if (dataString.equalsIgnoreCase("null")) {
                            dataObject = null;
                        } else {
                            dataObject = object.optJSONObject("data");
                        }
                        if (dataObject != null && dataObject.has("sub")) {
                            // The order is to refresh video state, save the data under the request
                            // URL, and then load the subject ids for that same URL.
                            fragment.refreshVideoState();
                            fragment.saveCourseData(dataObject, requestUrl);
                            fragment.loadSubjectIds(requestUrl);
                        }
                    } else {
                        fragment.postLoadIfNeeded();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.postLoadIfNeeded();
        }
    }

    @Override
    public void onFailure(RequestError error, String content) {
        fragment.postLoadIfNeeded();
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        new DataParseThread(this, response).start();
    }
}
