/*
 * Holds the access codes and country code that parseSmsAccessResult reads from a successful
 * response. countryCode can be set but has no getter in this class.
 */
package com.huawei.hwid.openapi.quicklogin.result;

public class SmsAccessResult extends BaseResult
{
  private String smsAccessCode;
  private String countryCode;
  private String smsAccessCode2;

  public String getSmsAccessCode()
  {
    return this.smsAccessCode;
  }

  public void setSmsAccessCode(String smsAccessCode)
  {
    this.smsAccessCode = smsAccessCode;
  }

  public String getSmsAccessCode2()
  {
    return this.smsAccessCode2;
  }

  public void setCountryCode(String countryCode)
  {
    this.countryCode = countryCode;
  }

  public void setSmsAccessCode2(String smsAccessCode2)
  {
    this.smsAccessCode2 = smsAccessCode2;
  }
}
