/*
 * Builds and sends the XML SMS-authentication request to the userSMSAuth endpoint, identifying the
 * device by its device ID sent as a "virtualphone=" mobile number. The constructor gathers device
 * data (terminal type, device type, and the PLMN of the chosen SIM) along with the caller's app ID
 * and password, and buildEntity serializes these into a UserSMSAuthReq document. Before parsing,
 * RequestThread stores the response's first Set-Cookie value through setCookie. parseResponse then
 * passes that cookie to XmlResultParser.parseLoginResult, so it is attached to the returned
 * LoginResult.
 */
package com.huawei.hwid.openapi.quicklogin.request;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.openapi.quicklogin.config.AppConfig;
import com.huawei.hwid.openapi.quicklogin.datatype.DeviceInfo;
import com.huawei.hwid.openapi.quicklogin.result.BaseResult;
import com.huawei.hwid.openapi.quicklogin.task.XmlResultParser;
import com.huawei.hwid.openapi.quicklogin.util.DeviceUtil;
import com.huawei.hwid.openapi.quicklogin.util.XmlUtil;
import com.huawei.hwid.openapi.quicklogin.util.log.LogSanitizer;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlSerializer;

public class SmsAuthRequest extends BaseRequest
{
  /**
   * Composed once from AppConfig.BASE_URL when the object is created, and returned unchanged by
   * getUrl.
   */
  private String url = AppConfig.BASE_URL + "/IUserInfoMng/userSMSAuth";
  private String mobilePhone;
  private String smsAuthCode;
  private DeviceInfo deviceInfo;
  private String smsAuthOprType;
  private String clientIp;
  private String loginChannel;
  private String plmn;
  private String osVersion;
  private String mhid;
  private String uuid;
  private String appId;
  private String password;
  /**
   * Filled by RequestThread from the first Set-Cookie header, or with an empty string when there
   * is none; it stays null until then.
   */
  private String cookie;

  /**
   * appId must be non-null because equalsIgnoreCase is called on it, and the match ignores case.
   * simIndex picks the SIM whose PLMN is sent.
   */
  public SmsAuthRequest(Context context, String appId, String password, String smsAuthCode, Bundle extras, int simIndex)
  {
    // The HwID app itself uses a different client type than third-party callers
    if (!appId.equalsIgnoreCase("com.huawei.hwid"))
      this.reqClientType = "2090";
    else
      this.reqClientType = "7";
    // The same device ID fills both the mobilePhone element and deviceID inside deviceInfo, so the
    // two always agree.
    String deviceId = DeviceUtil.getDeviceId(context);
    setMobilePhone("virtualphone=" + deviceId);
    setSmsAuthCode(smsAuthCode);
    DeviceInfo info = new DeviceInfo();
    info.setTerminalType(DeviceUtil.getTerminalType(context));
    info.setDeviceId(deviceId);
    info.setDeviceType(DeviceUtil.getDeviceType());
    setDeviceInfo(info);
    // Every request built here starts with this fixed operation type; calling setSmsAuthOprType
    // before buildEntity replaces it.
    setSmsAuthOprType("5");
    setPlmn(DeviceUtil.getPlmn(context, simIndex));
    setAppId(appId);
    setPassword(password);
  }

  /**
   * The raw response is logged only after masking. A null return from parseLoginResult means the
   * XML could not be parsed.
   */
  @Override
  public BaseResult parseResponse(String response)
  {
    Logger.debug("HwID_OpenSDK_LOG_quicklogin[300104/300104]", LogSanitizer.mask(response, true));
    return XmlResultParser.parseLoginResult(response, getCookie());
  }

  /**
   * Elements are written in a fixed order with the version element first. Any exception during
   * serialization or encoding is logged, and null is returned instead of an entity, so callers
   * must handle a missing body.
   */
  @Override
  public HttpEntity buildEntity()
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    try
    {
      XmlSerializer serializer = XmlUtil.createSerializer(outputStream);
      // The document declares UTF-8 with standalone set to true, matching the charset used to
      // decode the buffer and build the entity below.
      serializer.startDocument("UTF-8", true);
      serializer.startTag(null, "UserSMSAuthReq");
      XmlUtil.writeTag(serializer, "version", "04.01");
      XmlUtil.writeTag(serializer, "mobilePhone", this.mobilePhone);
      XmlUtil.writeTag(serializer, "smsAuthCode", this.smsAuthCode);
      // The constructor always sets deviceInfo, but setDeviceInfo(null) removes the whole
      // deviceInfo block from the body.
      if (this.deviceInfo != null)
      {
        serializer.startTag(null, "deviceInfo");
        XmlUtil.writeTag(serializer, "deviceAliasName", this.deviceInfo.getDeviceAliasName());
        XmlUtil.writeTag(serializer, "deviceID", this.deviceInfo.getDeviceId());
        XmlUtil.writeTag(serializer, "deviceType", this.deviceInfo.getDeviceType());
        XmlUtil.writeTag(serializer, "terminalType", this.deviceInfo.getTerminalType());
        serializer.endTag(null, "deviceInfo");
      }
      XmlUtil.writeTag(serializer, "reqClientType", this.reqClientType);
      XmlUtil.writeTag(serializer, "smsAuthOprType", this.smsAuthOprType);
      XmlUtil.writeTag(serializer, "clientIP", this.clientIp);
      XmlUtil.writeTag(serializer, "loginChannel", this.loginChannel);
      XmlUtil.writeTag(serializer, "plmn", this.plmn);
      XmlUtil.writeTag(serializer, "osVersion", this.osVersion);
      XmlUtil.writeTag(serializer, "mhid", this.mhid);
      XmlUtil.writeTag(serializer, "uuid", this.uuid);
      XmlUtil.writeTag(serializer, "appID", this.appId);
      XmlUtil.writeTag(serializer, "password", this.password);
      serializer.endTag(null, "UserSMSAuthReq");
      serializer.endDocument();
      // The buffer is decoded as UTF-8, the same encoding the serializer declared, so non-ASCII
      // values survive the round trip.
      String body = outputStream.toString("UTF-8");
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[300104/300104]", LogSanitizer.mask(body, true));
      return new StringEntity(body, "UTF-8");
    }
    catch (Exception exception)
    {
      Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", LogSanitizer.mask(exception.getMessage()));
      return null;
    }
    finally
    {
      try
      {
        // Runs after the return value has already been computed, and a failure to close is only
        // logged.
        outputStream.close();
      }
      catch (IOException closeException)
      {
        Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", LogSanitizer.mask(closeException.getMessage()));
      }
    }
  }

  public void setDeviceInfo(DeviceInfo deviceInfo)
  {
    this.deviceInfo = deviceInfo;
  }

  @Override
  public String getUrl()
  {
    return this.url;
  }

  public void setMobilePhone(String mobilePhone)
  {
    this.mobilePhone = mobilePhone;
  }

  @Override
  public RequestType getType()
  {
    return RequestType.XMLType;
  }

  public void setSmsAuthCode(String smsAuthCode)
  {
    this.smsAuthCode = smsAuthCode;
  }

  public void setSmsAuthOprType(String smsAuthOprType)
  {
    this.smsAuthOprType = smsAuthOprType;
  }

  /**
   * Adds an Authorization header whose value is the current time in milliseconds, only when the
   * parent class produced a post.
   */
  @Override
  protected HttpPost buildPost()
  {
    HttpPost post = super.buildPost();
    if (post != null)
      post.addHeader("Authorization", String.valueOf(System.currentTimeMillis()));
    return post;
  }

  public void setPlmn(String plmn)
  {
    this.plmn = plmn;
  }

  public String getCookie()
  {
    return this.cookie;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setAppId(String appId)
  {
    this.appId = appId;
  }

  public void setCookie(String cookie)
  {
    this.cookie = cookie;
  }
}
