/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.baidu.acctbgbedu.main.widget.asyncload;

class AsyncLoadHelper {
    AsyncLoadHelper() {
    }
}
