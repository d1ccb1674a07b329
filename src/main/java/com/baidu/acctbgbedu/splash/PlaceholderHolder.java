/*
 * Declares an empty package-private class with no members.
 */
package com.baidu.acctbgbedu.splash;

class PlaceholderHolder {
}
