/*
 * Opens the course picker for a tapped domain, unless the domain's flag is set; then only a short
 * error toast with the domain hint appears. Before launching, it records two tracking events. It
 * passes the domain's sub JSON, name and id as extras and starts CourseActivity for result with
 * request code 50. The domain screen therefore gets the outcome in its result callback.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.main.info.DomainItem;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

/**
 * 领域选中事件
 */
class DomainItemClickListener implements AdapterView.OnItemClickListener {
    final DomainActivity activity;

    DomainItemClickListener(DomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DomainItem item = activity.domains.get(position);
        if (!item.flag) {
            String subList = item.sub;
            String domainName = item.name;
            String domainId = item.id;
            StatTracker.trackEventWithLabel("SubjectClick", "" + domainId);
            // 埋点
            StatisticsService.getInstance().sendEvent("subjectclick", "act_id", 6056);
            Intent intent = new Intent(activity, CourseActivity.class);
            // The receiving screen has to read these extras under the same keys "sub", "name" and
            // "id".
            intent.putExtra("sub", subList);
            intent.putExtra("name", domainName);
            intent.putExtra("id", domainId);
            activity.startActivityForResult(intent, 50);
        } else {
            String hint2 = AppHelper.getString(R.string.domain_hint);
            ToastUtils.makeWrongToastWithDuration(activity.activity, hint2, Toast.LENGTH_SHORT).show();
        }
    }
}
