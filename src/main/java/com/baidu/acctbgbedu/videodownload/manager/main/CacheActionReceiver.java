/*
 * Applies broadcasts on one fixed action to the in-progress list held by CacheDoingFragment, whose
 * items list mixes header rows (type 0) and child rows (type 1), each child placed after its
 * header. The integer extra "type" picks the event: progress, completion, start, stop-all or
 * reload. Each branch changes fragment.items in place, then redraws one row through
 * updateItemProgress, notifies the whole adapter, or hands off to reloadData.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class CacheActionReceiver extends BroadcastReceiver {
    final CacheDoingFragment fragment;

    CacheActionReceiver(CacheDoingFragment f) {
        fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleAction(intent);
    }

    private void handleAction(Intent intent) {
        // A null intent or any other action is ignored. A missing "type" extra reads as -1 and
        // falls into default.
        if (intent == null
            || !"com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter".equals(intent.getAction())) {
            return;
        }

        switch (intent.getIntExtra("type", -1)) {
            case 0: // 下载进度
                // While the fragment's paused flag is set, progress events are dropped, so rows
                // keep their last value.
                if (fragment.paused) {// 全部暂停时不更新进度
                    return;
                }
                String knowledge_id = intent.getStringExtra("knowledge_id");
                long knowlege_process_progress = intent.getLongExtra("process_progress", 0);
                // Only the first child with the matching knowledge id and status 0 or 7 is
                // updated, and a status 7 row is moved to 0. Rows in other statuses ignore
                // progress.
                for (int i = 0; i < fragment.items.size(); i++) {
                    if (1 == fragment.items.get(i).getType()) {
                        int status = fragment.items.get(i).getStatus();
                        if (knowledge_id.equals(fragment.items.get(i).getKnowledgeId())
                            && (0 == status || 7 == status)) {
                            if (0 != status) {
                                fragment.items.get(i).setStatus(0);
                            }

                            // The long extra is truncated to int for the model. The full long
                            // value is passed to updateItemProgress together with the row index.
                            fragment.items.get(i).setProgress((int) knowlege_process_progress);
                            fragment.updateItemProgress(knowlege_process_progress, i);
                            break;
                        }
                    }
                }
                break;
            case 1: { // 下载完成
                // 从列表中清除事件
                String jsonStr = intent.getStringExtra("all_params");
                KnowledgeDownloadInfo infoModel = fragment.parseKnowledgeJson(jsonStr);
                boolean findParent = false;

                for (int i = 0; i < fragment.items.size(); i++) {
                    if (1 != fragment.items.get(i).getType()) {
                        continue;
                    }
                    if (infoModel.getKnowledgeId().equals(fragment.items.get(i).getKnowledgeId())) {
                        // Walks back from the child to the nearest header row. If there is none,
                        // parentPosition ends at -1 and nothing is removed.
                        int parentPosition = (i - 1);
                        for (; parentPosition >= 0; parentPosition--) {
                            if (0 == fragment.items.get(parentPosition).getType()) {
                                break;
                            }
                        }
                        if (-1 != parentPosition) {
                            // 要删除的位置是列表的最后一项|Or要删除的位置是列表中一个知识点的中最后一项
                            if ((i == (fragment.items.size() - 1) && (parentPosition + 1) == i)
                                || (i != (fragment.items.size() - 1)
                                    && 0 == fragment.items.get(i + 1).getType() && (parentPosition + 1) == i)) {
                                // The header is dropped too when it has exactly one child, meaning
                                // the child follows the header directly and is either the last row
                                // or followed by another header. Example: for [H0, C1, H2, C3],
                                // completing C3 at index 3 gives parentPosition 2; 3 is last and 2
                                // + 1 == 3, so both rows go.
                                findParent = true;
                            }

                            // The child is removed first because the header sits at a lower index
                            // and keeps its position. Removing the header first would shift the
                            // child's index.
                            fragment.items.remove(i);
                            if (findParent) { // 知识点下只有这一项时，一并删除父项
                                fragment.items.remove(parentPosition);
                            }
                            if (fragment.adapter != null) {
                                fragment.adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
            }
                break;
            case 15: { // 开始下载
                // Marks the first matching child with status 15. The adapter is notified even if
                // no row matched, and an empty id skips the branch.
                String knowledgeId = intent.getStringExtra("id");
                if (!TextUtils.isEmpty(knowledgeId)) {
                    for (int i = 0; i < fragment.items.size(); i++) {
                        if (knowledgeId.equals(fragment.items.get(i).getKnowledgeId())
                            && 1 == fragment.items.get(i).getType()) {
                            fragment.items.get(i).setStatus(15);
                            break;
                        }
                    }

                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
                break;
            case 18: { // 全部停止
                // Sets every child row to status 3 and leaves header rows unchanged.
                fragment.bottomText.setText("全部开始");
                for (int i = 0; i < fragment.items.size(); i++) {
                    if (1 == fragment.items.get(i).getType()) {
                        fragment.items.get(i).setStatus(3);
                    }
                }

                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
                break;
            case 22: { // 重新加载
                fragment.reloadData();
            }
                break;
            default:
                break;
        }
    }
}
