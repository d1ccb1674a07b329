/*
 * Carries what parseLoginResult copies from a successful login response: user ID, TGC, service
 * token, site ID, password flag and mobile phone. It also holds the Set-Cookie value attached
 * after parsing.
 */
package com.huawei.hwid.openapi.quicklogin.result;

public class LoginResult extends BaseResult
{
  private String userId;
  private String tgc;
  private String serviceToken;
  private String siteId;
  /**
   * Kept as the raw text of the ifSetPassword element; it is not converted to a boolean.
   */
  private String ifSetPassword;
  private String mobilePhone;
  /**
   * Assigned only when the parser receives a non-empty cookie, so it stays null when the response
   * had no Set-Cookie header.
   */
  private String cookie;

  public String getUserId()
  {
    return this.userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public String getTgc()
  {
    return this.tgc;
  }

  public void setTgc(String tgc)
  {
    this.tgc = tgc;
  }

  public String getServiceToken()
  {
    return this.serviceToken;
  }

  public void setServiceToken(String serviceToken)
  {
    this.serviceToken = serviceToken;
  }

  public String getSiteId()
  {
    return this.siteId;
  }

  public void setSiteId(String siteId)
  {
    this.siteId = siteId;
  }

  public String getIfSetPassword()
  {
    return this.ifSetPassword;
  }

  public void setIfSetPassword(String ifSetPassword)
  {
    this.ifSetPassword = ifSetPassword;
  }

  public String getMobilePhone()
  {
    return this.mobilePhone;
  }

  public void setMobilePhone(String mobilePhone)
  {
    this.mobilePhone = mobilePhone;
  }

  public String getCookie()
  {
    return this.cookie;
  }

  public void setCookie(String cookie)
  {
    this.cookie = cookie;
  }
}
