/*
 * Deferred text update for SignStateNotSignedGroupFragment: it keeps the values passed to
 * reportEvent and, when run, hands them to the fragment's static dispatchUpdateText.
 */
package com.baidu.acctbgbedu.signup.signstate;

class NotSignedGroupUpdateRunnable implements Runnable {

    final Object[] objArray;
    
    final SignStateNotSignedGroupFragment fragment; 
    
    NotSignedGroupUpdateRunnable(SignStateNotSignedGroupFragment fragment, Object[] objArray) {
        this.fragment = fragment;
        this.objArray = objArray;
    }
    
    @Override
    public void run() {
        // 更新数据
        SignStateNotSignedGroupFragment.dispatchUpdateText(fragment, objArray);
    }
}
