package com.baidu.acctbgbedu.main.bean;

import java.io.Serializable;

/**
 * The decrypted answer of the download update check, read with Gson (ResponseParseThread) and
 * handed to VideoImageDownloadActivity.showUpdate.
 */
public class BDownloadResponse implements Serializable {
}
