/*
 * Deferred text update for SignStateSignedFragment: it holds the values from reportEvent and, when
 * run, passes them to the static dispatchUpdateText.
 */
package com.baidu.acctbgbedu.signup.signstate;

class SignedUpdateRunnable implements Runnable {
    
    final Object[] objArray;
    final SignStateSignedFragment fragment;
    
    SignedUpdateRunnable(SignStateSignedFragment fragment, Object[] objArray) {
        this.fragment = fragment;
        this.objArray = objArray;
    }
    
    @Override
    public void run() {
        // 更新数据
        SignStateSignedFragment.dispatchUpdateText(fragment, objArray);
    }
}
