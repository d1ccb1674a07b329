/*
 * Stores the user ID and version text that parseUserVersionResult reads from a successful
 * response.
 */
package com.huawei.hwid.openapi.quicklogin.result;

public class UserVersionResult extends BaseResult
{
  private String userId;
  private String version;

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }
}
