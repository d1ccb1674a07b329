/*
 * Listener type with no methods; TextViewListener implements it for the text view.
 */
package com.baidu.commonx.reader.callback;

public interface ViewListener {

}
