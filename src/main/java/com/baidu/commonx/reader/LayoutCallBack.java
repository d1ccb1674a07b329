/*
 * Callback type with no methods; ReaderTextView only stores an instance of it.
 */
package com.baidu.commonx.reader;

public interface LayoutCallBack {

}
