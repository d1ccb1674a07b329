package com.baidu.acctbgbedu.widget.sapi.view;

/**
 * 列表Item点击回调
 */
public interface ListDialog$ItemClickListener {
        /**
         * 当一个Item被点击
         */
        void onItemClick(ListDialogItem item);
    }
