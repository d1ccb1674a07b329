/*
 * Keeps the activity's downloadItems in step with broadcasts from the video download manager,
 * handling only the receiver filter action. The integer type extra picks the case. Case 1 sets the
 * finished item to status 1 and labels its row as cached. Case 15 sets the item with the given id
 * to status 15. Case 18 moves every row at status 0 or 7 to 3 and refreshes the adapter. Rows with
 * row type 0 are skipped in every loop.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;
import com.baidu.acctbgbedu.videodownload.manager.main.VideoJsonParser;

class VideoDownloadReceiver extends BroadcastReceiver {
    final VideoImageDownloadActivity activity;

    VideoDownloadReceiver(VideoImageDownloadActivity activity) {
        this.activity = activity;
    }

    private void handleIntent(Intent intent) {
        if (intent == null ||
                !"com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter".equals(intent.getAction())) {
            return;
        } else {
            // A missing type extra reads as -1 and falls to the default, which does nothing.
            switch (intent.getIntExtra("type", -1)) {
                case 1:
                    // The knowledge id parsed from the all_params JSON identifies the finished
                    // video among the list items.
                    String path = VideoJsonParser.parseVideoInfo
                            (intent.getStringExtra("all_params")).getKnowledgeId();
                    // Stays -1 if no item matches, and then no row label is changed.
                    int tempIndex = -1;
                    //检测是否缓存完毕
                    for (int i = 0; i < activity.downloadItems.size(); i++) {
                        DownloadItem item = activity.downloadItems.get(i);
                        if (0 == item.getRowType()) {
                            continue;
                        } else {
                            String ip = item.getKnowledgeId();
                            if (path.equals(ip)) {
                                item.setStatus(1);
                                tempIndex = i;
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                    if (tempIndex >= 0) {
                        // When delayStatusUpdate is set, the label change is posted 3000 ms later
                        // through CachedPositionTask, which captures the index now. Otherwise the
                        // label is applied at once.
                        if (activity.delayStatusUpdate) {
                            activity.handler.postDelayed(new CachedPositionTask(this, tempIndex), 3000);
                        } else {
                            activity.updateItemStatus(tempIndex, "已缓存");
                        }
                    }
                    break;
                case 15:
                    String file_id = intent.getStringExtra("id");
                    for (int i = 0; i < activity.downloadItems.size(); i++) {
                        DownloadItem info = activity.downloadItems.get(i);
                        if (info.getRowType() == 0) {
                            continue;
                        } else {
                            // Only the first matching item is updated; any later duplicates keep
                            // their status.
                            if (file_id.equals(info.getKnowledgeId())) {
                                info.setStatus(15);
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                    break;
                case 18:
                    for (int i = 0; i < activity.downloadItems.size(); i++) {
                        if (1 == activity.downloadItems.get(i).getRowType()) {
                            // Statuses other than 0 and 7 are left alone. For example, a row at 7
                            // becomes 3, while a row at 1 stays 1.
                            if (0 == activity.downloadItems.get(i).getStatus()) {
                                activity.downloadItems.get(i).setStatus(3);
                            } else if (7 ==
                                    activity.downloadItems.get(i).getStatus()) {
                                activity.downloadItems.get(i).setStatus(3);
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                    // The adapter may still be null; then the status changes are kept but not
                    // redrawn.
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                default:
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }
}
