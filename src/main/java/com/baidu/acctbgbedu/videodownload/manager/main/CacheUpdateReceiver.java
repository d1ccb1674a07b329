/*
 * Keeps the cache fragment's grouped records in step with broadcasts on one action. Type 1 builds
 * a five-field record from intent extras and adds it to its group. Type 12 looks up the record
 * name by URL, deletes the video folder, removes the record from groupMap and, when its group
 * empties, the group key too. It then redraws the list and deletes the database row on a new
 * thread. Both paths finish by updating the fragment's empty state.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class CacheUpdateReceiver extends BroadcastReceiver {

    final CacheFragment fragment;

    CacheUpdateReceiver(CacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && "com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter".equals(intent.getAction())) {
            int type = intent.getIntExtra("type",-1);
            switch (type) {
                case 1:
                    //视频下载完成
                    String url = intent.getStringExtra("url");
                    String local_path = intent.getStringExtra("video_name");
                    String group = intent.getStringExtra("class_name");
                    // Fields are joined as id_name_group_efficiency_size. A missing extra is
                    // concatenated as the text "null" in its field.
                    String extraInfo = intent.getStringExtra("video_id") + "_" + local_path + "_" + group + "_" + intent.getStringExtra("video_extra_info_efficent")
                            + "_" + intent.getStringExtra("video_size");

                    // The joined string always contains separators, so it is never empty. The list
                    // is redrawn only when the URL is present and addCacheEntry returns true.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(extraInfo) && this.fragment.addCacheEntry(group,extraInfo)) {
                        this.fragment.adapter.notifyDataSetChanged();
                    }
                    this.fragment.updateEmptyState();
                    break;

                case 12:
                    //视频删除回调
                    String deleteUrl = intent.getStringExtra("url");
                    Cursor cursor = null;
                    String name = "";
                    try{
                        cursor = this.fragment.dataManager.queryBy("url", deleteUrl);
                        if(cursor.moveToNext()){
                            name = cursor.getString(cursor.getColumnIndex("name"));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }finally{
                        if(cursor != null){
                            cursor.close();
                        }
                    }
                    // No matching row, or a failed query, leaves the name empty, and the broadcast
                    // is then ignored.
                    if (TextUtils.isEmpty(name)) {
                        break;
                    }
                    String[] array = name.split("_");
                    // The group is the third field and the folder name the second. For
                    // "7_intro_math_x", the folder appDownloadDir + "intro" is removed and the
                    // record is taken out of group "math".
                    String groupKey = array[2];

                    StorageUtils.deleteRecursively(new File(StorageUtils.appDownloadDir + array[1]));
                    ArrayList<String> itemDatas = fragment.groupMap.get(groupKey);
                    Iterator<String> i = itemDatas.iterator();
                    while(i.hasNext()){
                        if(i.next().equals(name)){
                            i.remove();
                        }
                    }
                    itemDatas.iterator();

                    // When the last record of a group is removed, its key is dropped from both
                    // groupMap and groupKeys so the group count and getItem positions stay
                    // aligned.
                    if(itemDatas.size() == 0){
                        Iterator<String> iText = fragment.groupKeys.iterator();
                        fragment.groupMap.remove(groupKey);
                        while(iText.hasNext()){
                            String text = iText.next();
                            if(text.equals(groupKey)){
                                iText.remove();
                                break;
                            }
                        }
                    }

                    fragment.adapter.notifyDataSetChanged();

                    this.fragment.updateEmptyState();

                    // The first four fields are rebuilt into the stored name, without any size
                    // suffix, and that name is deleted from the database.
                    String deleteKey = array[0] + "_" + array[1] + "_" + array[2] + "_" + array[3];
                    new Thread(new DeleteFileRunnable(this,deleteKey)).start();
                    break;
                default:
                    break;
            }
        }
    }
}
