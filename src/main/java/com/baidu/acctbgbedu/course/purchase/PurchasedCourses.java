/*
 * Answers whether a course id is in the user's purchased list, which is read as a JSON array
 * string from the cloud data key purchasecourse.
 */
package com.baidu.acctbgbedu.course.purchase;

import android.text.TextUtils;

import com.baidu.acctbgbedu.clouddata.CloudDataReader;
import com.baidu.acctbgbedu.utils.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取用户的已购买课程列表
 */
public final class PurchasedCourses
{
    /**
     * 返回用户已购买的课程列表
     * @return JSON 数组字符串
     */
    public static final String getPurchasedCourseList()
    {
        return CloudDataReader.readCloudData("purchasecourse", AppHelper.getAppContext());
    }
    
    /**  检查指定课程是否已购买
     */
    public static final boolean isPurchased(String nid)
    {
        // An empty id, or an empty or missing list, always means not purchased.
        if (TextUtils.isEmpty(nid))
        {
            return false;
        }
        String list = getPurchasedCourseList();
        if (TextUtils.isEmpty(list))
        {
            return false;
        }
        try
        {
            // Each element is compared as a string, so a numeric entry 123 matches id "123";
            // malformed JSON is logged and treated as not purchased.
            JSONArray JsonArray = new JSONArray(list);
            for (int i = 0; i < JsonArray.length(); i++)
            {
                if (nid.equals(JsonArray.optString(i)))
                {
                    return true;
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }    
}
