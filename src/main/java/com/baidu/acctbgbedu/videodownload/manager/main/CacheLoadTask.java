/*
 * Runs one of three database reads off the UI thread for the cache fragment, then finishes on the
 * UI thread. Type 1 gathers every record whose status is 1 and adds it to the fragment's groups.
 * Type 2 finds a record's saved path and URL by name and opens the player. Type 3 finds a record's
 * knowledge URL and opens the page. doInBackground only fills this task's own fields, and the
 * fragment's collections and views are changed in onPostExecute. The task type is returned as the
 * result so onPostExecute can branch on it.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.acctbgbedu.R;

import java.util.ArrayList;
import java.util.List;

class CacheLoadTask extends AsyncTask<Void,Void,Integer> {

    final CacheFragment fragment;

    private int taskType = -1;
    private String name;
    private RelativeLayout itemLayout;
    private String knowledgeUrl;
    private String url;
    private String savedPath;
    private String suffix;
    private Boolean found = false;
    /**
     * (group key, record) pairs collected in the background and handed to addCacheEntry in
     * onPostExecute, so the fragment's groups are changed only on the UI thread.
     */
    private final List<String[]> loadedEntries = new ArrayList<String[]>();

    CacheLoadTask(CacheFragment fragment,int taskType,String name,RelativeLayout layout,String suffix) {
        this.fragment = fragment;
        this.taskType = taskType;
        this.name = name;
        this.itemLayout = layout;
        this.knowledgeUrl = "";
        this.suffix = suffix;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Cursor cursor = null;
        switch(taskType){
            case 1:
                try{
                    cursor = this.fragment.dataManager.queryAll();
                    while(cursor.moveToNext()){
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String[] array = name.split("_");
                        // The group key is the second-to-last field of the stored name, so
                        // "7_intro_math_x" goes into group "math".
                        String groupKey = array[array.length - 2];
                        // Bytes are converted to megabytes rounded to two decimals: 13107200 bytes
                        // gives 12.5, then round(1250) / 100 = 12.5.
                        String size = String.valueOf(Math.round(cursor.getInt(cursor.getColumnIndex("total_size")) / 1024f / 1024f * 100f) / 100f);
                        // Appending the size gives the record the same five-field form that the
                        // adapter splits.
                        String info = (name + "_" + size);
                        if(cursor.getInt(cursor.getColumnIndex("status")) == 1) {
                            loadedEntries.add(new String[]{groupKey, info});
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    if(cursor != null){
                        cursor.close();
                    }
                }
                break;
            case 2:
                String path = "";
                String fileUrl = "";
                Boolean exists = false;
                try{
                    cursor = this.fragment.dataManager.queryBy("name", name);
                    if(cursor.moveToNext()){
                        path = cursor.getString(cursor.getColumnIndex("saved_path"));
                        fileUrl = cursor.getString(cursor.getColumnIndex("url"));
                        exists = true;
                    }
                    // These fields are set only when the query does not throw. After a failure,
                    // found stays false and url and savedPath keep their defaults.
                    savedPath = path;
                    url = fileUrl;
                    found = exists;
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    if(cursor != null){
                        cursor.close();
                    }
                }
                break;
            case 3:
                try{
                    cursor = this.fragment.dataManager.queryBy("name", name);
                    String url = "";
                    if(cursor.moveToNext()){
                        url = cursor.getString(cursor.getColumnIndex("knowledgeurl"));
                    }
                    knowledgeUrl = url;
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    if(cursor != null){
                        cursor.close();
                    }
                }
                break;
            default:
                break;
        }
        return taskType;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The loading view is hidden for every task type, including unknown ones.
        this.fragment.loadingView.setVisibility(View.GONE);
        switch (result) {
            case 1:
                for (String[] entry : loadedEntries) {
                    this.fragment.addCacheEntry(entry[0], entry[1]);
                }
                if(this.fragment.activity != null && this.fragment.listView != null &&
                        this.fragment.emptyView != null && this.fragment.loadingView != null){
                    this.fragment.updateEmptyState();
                    // Expanding the first group only happens after the entries are added, so a
                    // fresh load opens with the top group showing.
                    if(this.fragment.groupKeys.size() > 0){
                        this.fragment.listView.expandGroup(0);
                    }
                }
                break;
            case 2:
                if(this.fragment.activity != null){
                    // The suffix passed in at construction is appended to the stored saved path to
                    // form the path given to the player.
                    this.fragment.openPlayer(url,savedPath + suffix,found);
                }
                break;
            case 3:
                if(this.itemLayout != null && this.fragment.activity != null){
                    this.itemLayout.setBackgroundResource(R.drawable.child_list_stroke_selector);
                    // An empty knowledge URL means no row matched or the query failed. In that
                    // case the row background is still restored but no page opens.
                    if(!knowledgeUrl.isEmpty()){
                        this.fragment.openWebPage(knowledgeUrl,false);
                    }
                }
                break;
            default:
                break;
        }
        super.onPostExecute(result);
    }
}
