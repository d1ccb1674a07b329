/*
 * Marker interface adding nothing to ViewPager's page-change callbacks.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.support.v4.view.ViewPager;

public interface SapiPageChangeListener extends ViewPager.OnPageChangeListener {

}
