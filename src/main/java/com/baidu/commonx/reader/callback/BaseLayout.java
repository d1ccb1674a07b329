/*
 * Superclass of LayoutManager; it declares no members of its own.
 */
package com.baidu.commonx.reader.callback;

public class BaseLayout  {

}
