/*
 * Builds and launches the request that authorizes a game sub-account. authGameSubAcct records the
 * context, client id and caller callback on the instance it is called on. It then launches a
 * separate instance that holds every request field, paired with an AuthGameSubAcctCallback bound
 * to the first instance. When launched, the second instance supplies the form parameters, the URL
 * and the JSON response type. The callback later reads the first instance's fields.
 */
package com.huawei.hwid.openapi.request.gamesubacct;

import android.content.Context;

import com.huawei.hwid.openapi.request.AuthorizeLauncher;
import com.huawei.hwid.openapi.callback.LoginParams;
import com.huawei.hwid.openapi.common.Constants;
import com.huawei.hwid.openapi.http.entity.HttpEntityBuilder;
import com.huawei.hwid.openapi.quicklogin.util.DeviceUtil;
import com.huawei.hwid.openapi.quicklogin.util.log.LogSanitizer;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;
import com.huawei.hwid.openapi.request.BaseRequest;
import com.huawei.hwid.openapi.request.ResponseType;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class AuthGameSubAcctRequestHandle extends BaseRequest {
    private String serviceName = Constants.AUTH_GAME_SUB_ACCT_URL;

    private String userId;
    private String packageName;
    private String gameSubUserId;
    private String accessToken = null;
    /**
     * Package-private so AuthGameSubAcctCallback can read these three fields; on the launched copy
     * they are set only by the private constructor.
     */
    String clientId = null;
    LoginParams callback = null;
    Context context = null;

    public AuthGameSubAcctRequestHandle() {
    }

    private AuthGameSubAcctRequestHandle(Context context, String accessToken, String userId, String clientId, String gameSubUserId,
            String packageName) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.gameSubUserId = gameSubUserId;
        this.packageName = packageName;
        this.context = context;
        this.clientId = clientId;
    }

    @Override
    public HttpEntity buildHttpEntity() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("nsp_svc", "OpenUP.User.authGameSubAcct");
        param.put("access_token", accessToken);
        // Current time in epoch milliseconds, sent as a decimal string.
        param.put("nsp_ts", String.valueOf(System.currentTimeMillis()));
        param.put("clientID", clientId);
        param.put("userID", userId);
        param.put("gameSubUserID", gameSubUserId);
        param.put("packageName", packageName);
        // The device id is looked up once and used both to derive deviceType and as its own
        // parameter.
        String deviceID = DeviceUtil.getDeviceId(context);
        param.put("deviceType", DeviceUtil.getDeviceType(context, deviceID));
        param.put("deviceID", deviceID);
        Logger.debug(TAG, "AuthGameSubAcctReq params " + LogSanitizer.sanitize(param));
        return HttpEntityBuilder.buildEntity(param);
    }

    public void authGameSubAcct(Context context, String accessToken, String userId, String clientId, String gameSubUserId, String packageName,
            LoginParams callback) {
        // These fields must be set before the launch, because the callback built below reads them
        // from this instance rather than from the launched copy.
        this.callback = callback;
        this.context = context;
        this.clientId = clientId;
        Logger.info(TAG, "come into AuthGameSubAcctRequestHandle");
        AuthorizeLauncher.startAuthorize(context, new AuthGameSubAcctRequestHandle(context, accessToken, userId, clientId, gameSubUserId, packageName),
                new AuthGameSubAcctCallback(this));
    }

    @Override
    public String getUrl() {
        return serviceName;
    }

    @Override
    public ResponseType getResponseType() {
        return ResponseType.JSONType;
    }
}
