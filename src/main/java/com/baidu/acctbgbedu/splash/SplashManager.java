/*
 * Keeps the splash ad and a cached set of domain course data up to date. startFetchAd runs
 * AdFetchTask on a new thread. That task fetches the config with requestString, downloads the
 * picture into AD_PIC_DIR with downloadFile, stores the config with saveAd and calls
 * checkDomainUpdate. The update request replies through AdRequestCallback, which runs handleResult
 * on another thread and writes the result through saveDomainData. getAd returns the config that
 * the constructor reads once from preferences, so a config stored by saveAd is only seen by a
 * later SplashManager.
 */
package com.baidu.acctbgbedu.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.acctbgbedu.storage.PathConstants;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;
import com.baidu.commonx.base.net.HttpResponse2;
import com.baidu.commonx.util.NetworkUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashManager {

    /**
     * 启动页广告图片文件存储路径
     */
    static final String AD_PIC_DIR = PathConstants.rootDir + File.separator
            + "SampleAppDownload" + File.separator + "AdPic"
            + File.separator;

    /**
     * 请求启动页广告的地址
     */
    static final String AD_REQUEST_URL = ApiUrls.launchConfigUrl();

    private static final String CONFIG_URL = ApiUrls.vipConfigUrl();
    
    Context context;

    /**
     * Local picture file for the ad. The constructor sets it from the restored config, and
     * AdFetchTask replaces it with the new ad's file before downloadFile, which downloads only
     * when this is null or the file is missing.
     */
    File adFile;

    /**
     * Config restored from preferences at construction. It stays null when no picture URL is
     * stored or the stored duration is 0 or less, and saveAd never changes it.
     */
    private AdConfigModel adInfo;

    private Context appContext;

    /**
     * 构造函数
     * 初始化启动页广告图片文件存储路径
     */
    public SplashManager(Context context) {
        // The directory is created first so that downloadFile can create files inside it; the
        // restore runs last because it needs context.
        File adDir = new File(AD_PIC_DIR);
        if (!adDir.exists()) {
            adDir.mkdirs();
        }
        this.context = context;
        this.appContext = this.context.getApplicationContext();
        restoreAdFromPrefs();
    }

    /**
     * 根据广告图片URL，解析出文件名字
     */
    String fileNameFromUrl(String url) {
        String rtString = "ad.jpg";
        if (!TextUtils.isEmpty(url)) {
            int position = url.lastIndexOf("/");
            if (-1 != position) {
                rtString = url.substring(position);
            }
        }
        return rtString;
    }

    /**
     * 解析领域更新结果，并保存到数据库
     */
    void handleResult(HttpResponse2<String> resp) {
        try {
            // An empty or missing body is ignored. Any exception, such as a reply lacking the
            // status or list fields, is caught here and only printed.
            if (resp != null && resp.body != null && resp.body.length() > 0) {
                String result = resp.body;
                LogUtils.logWarn("SplashManager#handleResult->", "检查领域更新->"+result);
                JSONObject obj = new JSONObject(result);
                // Only a status code of 0 is stored. The list array is saved as JSON text, with
                // the time field (default "0") as its update stamp.
                if (obj.optJSONObject("status").optInt("code") == 0) {
                    JSONObject dataObj = obj.optJSONObject("data");
                    if (dataObj != null) {
                        JSONArray koArray = dataObj.optJSONArray("list");
                        String updateTs = dataObj.optString("time", "0");
                        
                        saveDomainData(koArray.toString(), updateTs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET 请求指定地址，返回响应文本
     */
    final String requestString(String url) {
        String responseText = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpget);
            // Returns null unless the GET answers 200. The body is decoded as UTF-8, and protocol
            // or IO errors are printed and also give null.
            if (response != null && HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseText;
    }

    private void requestDomainUpdate(String url, String updateTs) {
        // Sends the stamp of the last saved domain data with fixed bid, api_ver and fr values. The
        // reply goes to AdRequestCallback, which does nothing on failure.
        NetworkTask task = new NetworkTask(url, "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("update_ts", updateTs);
        params.put("bid", "14");
        params.put("api_ver", "v2");
        params.put("fr", "3");
        
        task.setResponseHandler(new AdRequestCallback(this));
        task.setParams(params);
        RequestDispatcher dispatcher = new RequestDispatcher(task);
        dispatcher.dispatch();
    }

    /**
     * 下载广告图片本地存储
     */
    final void downloadFile(String iconUrl) {
        // Downloads only when no file exists for the current ad, so a picture already cached under
        // the same name is reused. Before downloading, the picture named from the restored adInfo
        // is removed.
        if (adFile == null || !adFile.exists()) {
        	// 首先删除过期图片
        	deleteOldAdFile();
        	
            try {
                adFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            OutputStream os = null;
            InputStream is = null;
            HttpURLConnection urlConnection = null;
            // completed becomes true only after the whole stream is copied. Otherwise the finally
            // block deletes the partial file, so the next fetch finds it missing and downloads
            // again.
            boolean completed = false;
            try {
                os = new FileOutputStream(adFile);
                URL url = new URL(iconUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                is = urlConnection.getInputStream();

                int len = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while (-1 != (len = is.read(buffer))) {
                    os.write(buffer, 0, len);
                }
                completed = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (!completed && adFile != null) {
                    adFile.delete();
                }
            }
        }
    }

    /**
     * 初始化恢复广告信息
     */
    private void restoreAdFromPrefs() {
        // Reads the keys that saveAd writes to the splash_sp_name file.
        SharedPreferences preference = context
                .getSharedPreferences("splash_sp_name",
                        Context.MODE_PRIVATE);
        String picUrl = preference.getString("adpicurl", "");
        if (!TextUtils.isEmpty(picUrl)) {
            adInfo = new AdConfigModel();

            // 广告停留时间
            adInfo.setDuration(preference.getInt("adduration", 0));
            // A missing duration key reads as 0 and is dropped too. Returning here also skips
            // markSplashShown below.
            if (adInfo.getDuration() <= 0) {
                // 广告停留时间小于等于0,直接置空，不做展示处理
                adInfo = null;
                return;
            }

            // 广告图片地址
            adInfo.setAdPicUrl(picUrl);
            // 广告点击跳转url字段
            adInfo.setAdJumpUrl(preference.getString("adjumpurl", ""));
            // These defaults apply when a key is missing: close button shown, enter button at
            // position 2 (bottom) and hidden, no image height (the splash then uses 108 px buttons).
            adInfo.setNeedCloseButton(preference.getBoolean("isneedclosebutton", true));
            adInfo.setEnterPosition(preference.getInt("linkposition", 2));
            adInfo.setEnterButtonShow(preference.getBoolean("showadlinks", false));
            adInfo.setImageHeight(preference.getInt("button_height", 0));

            // Points adFile at the cached picture, so getAdBitmap can decode it without any
            // network call.
            adFile = new File(AD_PIC_DIR, fileNameFromUrl(adInfo.getAdPicUrl()));
        }
        
        // Reached when no picture URL is stored, or when the restored config is kept.
        markSplashShown();
    }

    /**
     * 删除过期图片
     */
    private void deleteOldAdFile() {
		// With nothing restored, there is no known old picture to remove.
		if (adInfo == null) {
			return;
		}
		File imageFile = new File(AD_PIC_DIR, fileNameFromUrl(adInfo.getAdPicUrl()));
		if (imageFile.exists()) {
			imageFile.delete();
		}
	}

    
    final void checkDomainUpdate() {
        // Skipped when there is no network, or on the first launch as AppHelper.isFirstIn reports
        // it.
        if (NetworkUtils2.isNetworkAvailable(context) && !AppHelper.isFirstIn()) {
        	if (appContext != null) {
        		Cursor cursor = null;
        		try {
        			// The stamp stays "0" when nothing is stored; otherwise the updatets column of
        			// the first matching row is sent. The cursor is closed in every case.
        			String updateTs = "0";
        			CourseDataDao dao = new CourseDataDao(appContext);
        			cursor = dao.queryByType("domain_course_data",
                            "TypeDomainCourse");
        			if (cursor != null && cursor.moveToFirst()) {
        			    updateTs = cursor.getString(cursor
        			            .getColumnIndex("updatets"));
        			}
        			requestDomainUpdate(ApiUrls.baseDataUrl(), updateTs);
        		} catch (Exception e) {
        			e.printStackTrace();
        		} finally {
        			if (cursor != null) {
        				cursor.close();
        			}
        		}
        	}
        }
    }
    /**
     * 获取广告配置信息
     */
    public AdConfigModel getAd() {
        return adInfo;
    }

    /**
     * 保存广告配置信息到Preference
     */
    public void saveAd(AdConfigModel ad) {
        // A null config is ignored, and the stored ad is left unchanged.
        if (ad != null) {
            SharedPreferences preference = context
                    .getSharedPreferences("splash_sp_name",
                            Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preference.edit();
            // clear drops every key in splash_sp_name first, so only the fields written below
            // remain. apply then saves them asynchronously.
            editor.clear();

            editor.putInt("adduration", ad.getDuration());
            editor.putString("adpicurl", "" + ad.getAdPicUrl());
            editor.putString("adjumpurl", "" + ad.getAdJumpUrl());
            editor.putBoolean("isneedclosebutton", ad.isNeedCloseButton());
            editor.putInt("linkposition", ad.getEnterPosition());
            editor.putInt("button_height", ad.getImageHeight());
            editor.putBoolean("showadlinks", ad.isEnterButtonShow());

            editor.apply();
        }
    }
    
    public void saveDomainData(String updateData, String updateTs) {
    	// Empty data or a missing app context stores nothing. Otherwise the data is saved under
    	// the same domain_course_data and TypeDomainCourse keys that checkDomainUpdate queries.
    	if (!TextUtils.isEmpty(updateData) && appContext != null) {
    		CourseDataDao dao = new CourseDataDao(appContext);
    		dao.save("domain_course_data", "TypeDomainCourse",
                    "", updateData, updateTs);
    	}
    }

    /**
     * 获取启动页广告Bitmap
     */
    public Bitmap getAdBitmap() {
        Bitmap rtBitmap = null;
        // Returns null when no ad file is known. BitmapFactory.decodeFile also returns null when
        // the file is missing or cannot be decoded.
        if (adFile != null) {
            rtBitmap = BitmapFactory.decodeFile(adFile.getAbsolutePath());
        }
        return rtBitmap;
    }

    /**
     * 开启线程后台请求网络，获取广告配置信息和下载广告图片
     */
    public void startFetchAd() {
        // Returns at once. Results appear only through preferences, adFile and the course
        // database, once the background thread finishes.
        new Thread(new AdFetchTask(this)).start();
    }

    public void markSplashShown() {
        AppHelper.saveIsShowVip(true);
    }
}
