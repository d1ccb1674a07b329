// Stand-in for the aggregated pay SDK's GetPayOrderListener, handed on with a direct third-party
// pay call; the stand-in channels call none of its members.
package com.baidu.android.lbspay;

public interface GetPayOrderListener {
}
