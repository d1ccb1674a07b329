/*
 * Keeps one pay order's fields in static state shared across the process. Setters write the fields
 * one at a time, and toParamMap snapshots them into a new map for the pay SDK. Because the fields
 * are static, setting up a second order overwrites the first. PaymentController writes every field
 * and then calls toParamMap straight away through launchPolymerPay, so the map always reflects the
 * most recent payload.
 */
package com.baidu.acctbgbedu.pay;

import android.text.TextUtils;

import java.util.HashMap;

public class PayParams {

    private static String orderId;
    private static String payAmount;
    private static String customerId;
    private static String passuid;
    private static String originalAmount;
    private static String orderCreateTime;
    private static String notifyUrl;
    private static String title;
    private static String mobile;
    private static String itemInfo;
    private static String sdk;
    private static String signType;
    private static String sign;
    private static String extData;
    private static String tn;
    private static String url;
    private static String imei;
    
    /**
     * Builds a fresh map on each call. service is always "cashier" and deviceType is always "1".
     * The required fields are put even when null, since HashMap accepts null values. passuid is
     * added only when non-empty, and tn, url, extData and imei only when non-null. For example,
     * with passuid "" and tn null, neither key appears; with tn "", the key tn is present with an
     * empty value.
     */
    public static HashMap<String, String> toParamMap() {
        final HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("customerId", customerId);
        paramMap.put("service", "cashier");
        paramMap.put("orderId", orderId);
        paramMap.put("orderCreateTime", orderCreateTime);
        paramMap.put("deviceType", "1");
        paramMap.put("payAmount",payAmount);
        paramMap.put("originalAmount", originalAmount);
        paramMap.put("notifyUrl", notifyUrl);
        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves passuid out.
        if(!TextUtils.isEmpty(passuid)){
            paramMap.put("passuid", passuid);
        }
        paramMap.put("title", title);
        if(tn != null){
            paramMap.put("tn",tn);
        }
        if(url != null){
            paramMap.put("url",url);
        }
        paramMap.put("mobile", mobile);
        paramMap.put("itemInfo", itemInfo);
        paramMap.put("sdk", sdk);
        if(extData != null){
            paramMap.put("extData", extData);
        }
        if(imei != null){
            paramMap.put("imei",imei);
        }
        paramMap.put("sign", sign);
        paramMap.put("signType", signType);
        return paramMap;
    }
    
    public static void setOrderId(String orderId) {
        PayParams.orderId = orderId;
    }

    public static void setCustomerId(String customerId) {
        PayParams.customerId = customerId;
    }

    public static void setPayAmount(String payAmount) {
        PayParams.payAmount = payAmount;
    }

    /**
     * Both null and an empty string make toParamMap omit passuid.
     */
    public static void setPassuid(String passuid) {
        PayParams.passuid = passuid;
    }

    public static void setOriginalAmount(String originalAmount) {
        PayParams.originalAmount = originalAmount;
    }

    public static void setOrderCreateTime(String orderCreateTime) {
        PayParams.orderCreateTime = orderCreateTime;
    }

    public static void setNotifyUrl(String notifyUrl) {
        PayParams.notifyUrl = notifyUrl;
    }

    public static void setTitle(String title) {
        PayParams.title = title;
    }

    public static void setMobile(String mobile) {
        PayParams.mobile = mobile;
    }

    public static void setItemInfo(String itemInfo) {
        PayParams.itemInfo = itemInfo;
    }

    public static void setSdk(String sdk) {
        PayParams.sdk = sdk;
    }

    public static void setSignType(String signType) {
        PayParams.signType = signType;
    }

    public static void setSign(String sign) {
        PayParams.sign = sign;
    }

    /**
     * Passing null drops extData from toParamMap; PaymentController does this when the order
     * payload lacks the field.
     */
    public static void setExtData(String extData) {
        PayParams.extData = extData;
    }

    /**
     * Null removes tn from the next map, while "" keeps the key with an empty value.
     */
    public static void setTn(String tn) {
        PayParams.tn = tn;
    }

    public static void setUrl(String url) {
        PayParams.url = url;
    }

    /**
     * Null removes imei from the next toParamMap result.
     */
    public static void setImei(String imei) {
        PayParams.imei = imei;
    }

}
