/*
 * Deferred text update for SignStateNotSignedNoGroupFragment: it stores the values given to
 * reportEvent and, when run, passes them to the fragment's static dispatchUpdateText.
 */
package com.baidu.acctbgbedu.signup.signstate;

class NotSignedNoGroupUpdateRunnable implements Runnable {
    
    final Object[] objArray;
    final SignStateNotSignedNoGroupFragment fragment;
    
    NotSignedNoGroupUpdateRunnable(SignStateNotSignedNoGroupFragment fragment,
            Object[] objArray) {
        this.fragment = fragment;
        this.objArray = objArray;
    }

    @Override
    public void run() {
        // 更新数据
        SignStateNotSignedNoGroupFragment.dispatchUpdateText(fragment, objArray);
    }
}
