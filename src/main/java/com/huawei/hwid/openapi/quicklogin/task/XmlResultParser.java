/*
 * Turns XML response bodies into result objects with a pull parser, one static method per result
 * type. Each method walks the start tags in document order and tracks the resultCode attribute of
 * the result element. Once that code is 0, payload tags are copied into the result; otherwise only
 * errorCode and errorDesc are. Any exception, such as malformed XML, a missing or non-numeric
 * code, or a null response, is logged and yields null rather than a partial result.
 */
package com.huawei.hwid.openapi.quicklogin.task;

import android.text.TextUtils;

import com.huawei.hwid.openapi.quicklogin.result.LoginResult;
import com.huawei.hwid.openapi.quicklogin.result.SmsAccessResult;
import com.huawei.hwid.openapi.quicklogin.result.UserVersionResult;
import com.huawei.hwid.openapi.quicklogin.util.XmlUtil;
import com.huawei.hwid.openapi.quicklogin.util.log.LogSanitizer;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlResultParser
{
  private static String logTag = "HwID_OpenSDK_LOG_quicklogin[300104/300104]";

  public static SmsAccessResult parseSmsAccessResult(String response)
  {
    SmsAccessResult result = new SmsAccessResult();
    try
    {
      XmlPullParser parser = XmlUtil.createParser(response.getBytes("UTF-8"));
      int eventType = parser.getEventType();
      // Starts at -1, so tags that appear before the result element are handled by the error
      // branch.
      int resultCode = -1;
      for (; XmlPullParser.END_DOCUMENT != eventType; eventType = parser.next())
      {
        String name = parser.getName();
        if (eventType != XmlPullParser.START_TAG)
          continue;
        // A missing resultCode attribute makes Integer.valueOf throw, which turns the whole result
        // into null. A later result element replaces the code. For example, resultCode="0"
        // followed by smsAccessCode stores that code, while resultCode="1" followed by errorCode
        // stores the error instead.
        if ("result".equals(name))
          resultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode")).intValue();
        // Payload tags are only read once a successful result code was seen
        if (resultCode == 0)
        {
          // nextText moves the parser to the matching end tag, so the loop's next() continues
          // after this element.
          if ("smsAccessCode".equals(name))
            result.setSmsAccessCode(parser.nextText());
          else if ("countryCode".equals(name))
            result.setCountryCode(parser.nextText());
          else if ("smsAccessCode2".equals(name))
            result.setSmsAccessCode2(parser.nextText());
        }
        else if ("errorCode".equals(name))
          result.setErrorCode(Integer.valueOf(parser.nextText()).intValue());
        else if ("errorDesc".equals(name))
          result.setErrorDesc(parser.nextText());
      }
    }
    catch (Exception exception)
    {
      Logger.error(logTag, LogSanitizer.mask(exception.getMessage()));
      result = null;
    }
    return result;
  }

  public static LoginResult parseLoginResult(String response, String cookie)
  {
    LoginResult result = new LoginResult();
    try
    {
      XmlPullParser parser = XmlUtil.createParser(response.getBytes("UTF-8"));
      int eventType = parser.getEventType();
      int resultCode = -1;
      for (; XmlPullParser.END_DOCUMENT != eventType; eventType = parser.next())
      {
        String name = parser.getName();
        if (eventType != XmlPullParser.START_TAG)
          continue;
        if ("result".equals(name))
          resultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode")).intValue();
        // The success and error branches are exclusive, so errorCode or errorDesc tags inside a
        // successful response are ignored.
        if (resultCode == 0)
        {
          if ("userID".equals(name))
            result.setUserId(parser.nextText());
          else if ("TGC".equals(name))
            result.setTgc(parser.nextText());
          else if ("ServiceToken".equals(name))
            result.setServiceToken(parser.nextText());
          else if ("mobilePhone".equals(name))
            result.setMobilePhone(parser.nextText());
          else if ("siteID".equals(name))
            result.setSiteId(parser.nextText());
          else if ("ifSetPassword".equals(name))
            result.setIfSetPassword(parser.nextText());
        }
        else if ("errorCode".equals(name))
          result.setErrorCode(Integer.valueOf(parser.nextText()).intValue());
        else if ("errorDesc".equals(name))
          result.setErrorDesc(parser.nextText());
      }
    }
    catch (XmlPullParserException parserException)
    {
      Logger.error(logTag, LogSanitizer.mask(parserException.getMessage()));
      result = null;
    }
    catch (Exception exception)
    {
      Logger.error(logTag, LogSanitizer.mask(exception.getMessage()));
      result = null;
    }
    // The cookie is attached after parsing, only when it is non-empty and parsing succeeded. An
    // empty string from RequestThread leaves the result's cookie null.
    if (!TextUtils.isEmpty(cookie) && result != null)
      result.setCookie(cookie);
    return result;
  }

  public static UserVersionResult parseUserVersionResult(String response)
  {
    UserVersionResult result = new UserVersionResult();
    try
    {
      XmlPullParser parser = XmlUtil.createParser(response.getBytes("UTF-8"));
      int eventType = parser.getEventType();
      int resultCode = -1;
      for (; XmlPullParser.END_DOCUMENT != eventType; eventType = parser.next())
      {
        String name = parser.getName();
        if (eventType != XmlPullParser.START_TAG)
          continue;
        if ("result".equals(name))
          resultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode")).intValue();
        // Same gating as the other parsers: userID and version are read only after a result
        // element with code 0.
        if (resultCode == 0)
        {
          if ("userID".equals(name))
            result.setUserId(parser.nextText());
          else if ("version".equals(name))
            result.setVersion(parser.nextText());
        }
        else if ("errorCode".equals(name))
          result.setErrorCode(Integer.valueOf(parser.nextText()).intValue());
        else if ("errorDesc".equals(name))
          result.setErrorDesc(parser.nextText());
      }
    }
    catch (Exception exception)
    {
      Logger.error("RstPwdBySMS", exception.getMessage());
      result = null;
    }
    return result;
  }
}
