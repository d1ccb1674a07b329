/*
 * Holds the error code and description shared by every parsed result. errorCode stays -1 until a
 * response supplies one.
 */
package com.huawei.hwid.openapi.quicklogin.result;

public class BaseResult
{
  private int errorCode = -1;
  private String errorDesc;

  public int getErrorCode()
  {
    return this.errorCode;
  }

  public void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }

  public void setErrorDesc(String errorDesc)
  {
    this.errorDesc = errorDesc;
  }
}
