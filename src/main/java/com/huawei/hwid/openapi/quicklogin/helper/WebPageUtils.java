/*
 * Static helpers for the quick-login web pages: finding a downloaded HTML file, sizing a dialog to
 * the screen, clearing WebView state, requesting a terms page, and deleting or unpacking the HTML
 * bundle. resolveHtmlName builds on findHtmlFile and returns a name only when dir + name + ".html"
 * exists. unzipHtml writes its output to a path of that same dir + name + ".html" form. The
 * methods share no state.
 */
package com.huawei.hwid.openapi.quicklogin.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.huawei.hwid.openapi.quicklogin.request.TermsRequest;
import com.huawei.hwid.openapi.quicklogin.task.TermsLoader;
import com.huawei.hwid.openapi.quicklogin.request.task.callback.RequestCallback;
import com.huawei.hwid.openapi.quicklogin.util.HtmlDirUtils;
import com.huawei.hwid.openapi.quicklogin.util.ResourceFiles;
import com.huawei.hwid.openapi.quicklogin.util.log.LogSanitizer;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WebPageUtils
{
  /**
   * Queries the default display afresh on each call, so callers get the current size and
   * orientation.
   */
  public static DisplayMetrics getDisplayMetrics(Activity paramActivity)
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    paramActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);

    return localDisplayMetrics;
  }

  public static String resolveHtmlName(Context paramContext, String paramString)
  {
    String str1 = HtmlDirUtils.getHtmlDir(paramContext);
    String str2;

    // Only the exact string "2" selects the true variant of the resource name; null or any other
    // value selects false.
    if ("2".equals(paramString))
      str2 = ResourceFiles.getHtmlName(paramContext, true);
    else
      str2 = ResourceFiles.getHtmlName(paramContext, false);

    // findHtmlFile returns the name part of dir + name + ".html", so the ignore-case match
    // succeeds for an existing file whose name has no path separator; a missing file or a mismatch
    // gives null.
    String str3 = str2 + ".html";
    str2 = findHtmlFile(str1, str2);

    if (str2 == null) {
      str2 = null;
    }

    if (TextUtils.isEmpty(str2)) {
      return null;
    }

    if (!str2.equalsIgnoreCase(str3))
    {
      return null;
    }

    return str2;
  }

  public static String findHtmlFile(String paramString1, String paramString2)
  {
    String str1 = null;
    try {
      // Parts are joined by plain concatenation, so the directory must end with a separator; e.g.
      // "/data/html/" and "index" give "/data/html/index.html".
      File localFile = new File(paramString1 + paramString2 + ".html");
      if (localFile.exists()) {
        Logger.info("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "html file name is :" + localFile.getName());
        str1 = localFile.getName();
      }

      // Returns only the file name, not the full path; null when the file is absent or the check
      // throws.
      return str1;
    } catch (Exception e) {
      Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "Exception / " + e.toString(), e);
    }

    return null;
  }

  public static void resizeDialog(Activity paramActivity, Dialog paramDialog)
  {
    if (paramDialog != null) {
      WindowManager.LayoutParams localLayoutParams = paramDialog.getWindow().getAttributes();

      // Portrait screens get 80% height and 95% width, others 90% height and 77% width; e.g.
      // 1080x1920 portrait gives a 1026x1536 dialog.
      if (getDisplayMetrics(paramActivity).heightPixels > getDisplayMetrics(paramActivity).widthPixels) {
        localLayoutParams.height = ((int)(0.8D * getDisplayMetrics(paramActivity).heightPixels));
        localLayoutParams.width = ((int)(0.95D * getDisplayMetrics(paramActivity).widthPixels));
      }
      else {
        localLayoutParams.height = ((int)(0.9D * getDisplayMetrics(paramActivity).heightPixels));
        localLayoutParams.width = ((int)(0.77D * getDisplayMetrics(paramActivity).widthPixels));
      }
      // The changed attributes must be set back on the window for the new size to take effect.
      paramDialog.getWindow().setAttributes(localLayoutParams);
    }
  }

  public static void clearWebViewData(Context paramContext, WebView paramWebView) {
    try {
      paramContext.deleteDatabase("");
      paramContext.deleteDatabase("");
      // A null WebView is allowed; then only the database step runs.
      if (paramWebView != null) {
        paramWebView.stopLoading();
        paramWebView.freeMemory();
      }
    } catch (Exception e) {
      Logger.warn("HwID_OpenSDK_LOG_quicklogin[300104/300104]", LogSanitizer.sanitize("call clearWebviewData err:" + e.toString()));
    }
  }

  /**
   * The caller's string travels to TermsRequest under the key termsOrPolicy; loading and the
   * callback are left to TermsLoader.
   */
  public static void loadTermsPage(Context paramContext, String paramString, RequestCallback paramRequestCallback) {
    Bundle localBundle = new Bundle();
    localBundle.putString("termsOrPolicy", paramString);
    TermsLoader.load(paramContext, new TermsRequest(paramContext, localBundle), paramRequestCallback);
  }

  /**
   * A null path returns false without touching the file system; otherwise the recursive delete's
   * result is returned.
   */
  public static boolean deleteFile(String paramString) {
    if (paramString == null) {
      return false;
    }

    return ResourceFiles.deleteRecursive(new File(paramString));
  }

  // Every zip entry is written to the same html file.
  public static boolean unzipHtml(String paramString1, String paramString2, String paramString3)
  {
    // Becomes true only after the whole archive has been read; a missing target directory, a
    // missing archive or any caught exception gives false.
    boolean resultBootlean = false;
    FileInputStream resultFileInputStream = null;
    BufferedInputStream resultBufferedInputStream = null;
    ZipInputStream resultZipInputStream = null;
    BufferedOutputStream resultBufferedOutputStream = null;
    FileOutputStream resultFileOutputStream = null;
    try
    {
      File file = new File(paramString1);
      // If the archive is absent and its parent directory already exists, mkdirs returns false and
      // the method falls through to return false.
      if ((file.exists()) || (new File(file.getParent()).mkdirs())) {
        resultFileInputStream = new FileInputStream(paramString1);
        resultBufferedInputStream = new BufferedInputStream(resultFileInputStream);
        resultZipInputStream = new ZipInputStream(resultBufferedInputStream);

        while (true) {
          ZipEntry resultZipEntry = resultZipInputStream.getNextEntry();
          if (resultZipEntry == null) {
            break;
          }
          Logger.info("", "=" + resultZipEntry);

          // Each entry reopens the target from the start, so after the loop the file holds the
          // last entry's bytes.
          byte[] buffer = new byte[4096];
          File resultFile = new File(paramString2 + paramString3 + ".html");

          File resultFileDit = new File(resultFile.getParent());
          if ((!resultFileDit.exists()) && (!resultFileDit.mkdirs())) {
            // Returning here still runs the finally block, which closes the streams opened so far.
            return false;
          }
          resultFileOutputStream = new FileOutputStream(resultFile);
          resultBufferedOutputStream = new BufferedOutputStream(resultFileOutputStream, 4096);
          int len;
          // ZipInputStream.read returns -1 at the end of the current entry, not of the archive, so
          // this copies one entry in 4096-byte chunks.
          while ((len = resultZipInputStream.read(buffer, 0, 4096)) != -1)
          {
            resultBufferedOutputStream.write(buffer, 0, len);
          }
          resultBufferedOutputStream.flush();
          // Only the raw file stream is closed per entry after the flush; the finally block closes
          // the last output pair again, which has no further effect.
          resultFileOutputStream.close();
        }
        resultBootlean = true;
        return resultBootlean;
      }
    } catch (Exception e) {
      Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "Exception / " + LogSanitizer.sanitize(e.toString()), e);
    }
    finally
    {
      // Each close has its own try so that one failure does not skip the remaining closes.
      if (resultFileInputStream != null)
        try {
          resultFileInputStream.close();
        } catch (IOException e) {
          Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "IOException / " + LogSanitizer.sanitize(e.toString()), e);
        }

      if (resultBufferedOutputStream != null)
        try {
          resultBufferedOutputStream.close();
        } catch (IOException e) {
          Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "IOException / " + LogSanitizer.sanitize(e.toString()), e);
        }

      if (resultBufferedInputStream != null)
        try {
          resultBufferedInputStream.close();
        } catch (IOException e) {
          Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "IOException / " + LogSanitizer.sanitize(e.toString()), e);
        }

      if (resultZipInputStream != null)
        try {
          resultZipInputStream.close();
        } catch (IOException e) {
          Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "IOException / " + LogSanitizer.sanitize(e.toString()), e);
        }

      if (resultFileOutputStream != null) {
        try {
          resultFileOutputStream.close();
        } catch (IOException e) {
          Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "IOException / " + LogSanitizer.sanitize(e.toString()), e);
        }
      }
    }
    return resultBootlean;
  }
}
