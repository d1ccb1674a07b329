/*
 * Empty package-private class declaring no fields, methods or constructors.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

class SapiViewPlaceholder {

}
