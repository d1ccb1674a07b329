/*
 * Turns the server's list of popular portraits into grid items for the recommend screen. On
 * success it copies each entry's url, series, num and myItem into a PopularPortraitItem and
 * installs a fresh adapter on the activity's grid. It then wires a click listener that shares that
 * same list and adapter. On failure it only toasts the server message.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.acctbgbedu.widget.sapi.adapter.PopularPortraitAdapter;
import com.baidu.acctbgbedu.widget.sapi.adapter.PopularPortraitItem;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult.PopularPortraitsInfo;
import com.baidu.sapi2.result.SapiResult;

import java.util.ArrayList;
import java.util.List;

class PopularPortraitsCallback extends GetPopularPortraitsCallback {
    final ImageRecommendActivity activity;

    PopularPortraitsCallback(ImageRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleSuccess((GetPopularPortraitsInfoResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        handleFailure((GetPopularPortraitsInfoResult) result);
    }

    public void handleSuccess(GetPopularPortraitsInfoResult result) {
        // The list is presized to the result count, and the loop keeps the server order, so grid
        // entry n matches result entry n.
        List<PopularPortraitItem> popularPortraitList = new ArrayList(result.popularPortraitsInfoList.size());
        for (PopularPortraitsInfo popularPortraitsInfo : result.popularPortraitsInfoList) {
            popularPortraitList.add(new PopularPortraitItem(popularPortraitsInfo.url, popularPortraitsInfo.series, popularPortraitsInfo.num, popularPortraitsInfo.myItem));
        }
        PopularPortraitAdapter adapter = new PopularPortraitAdapter(activity, popularPortraitList);
        activity.gridView.setAdapter(adapter);
        // The click listener must get the same list the adapter shows, because it looks up tapped
        // items by index in that list.
        activity.gridView.setOnItemClickListener(new PopularPortraitItemClickListener(this, popularPortraitList, adapter));
    }

    public void handleFailure(GetPopularPortraitsInfoResult result) {
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_LONG).show();
    }
}
