package com.baidu.acctbgbedu.widget.sapi.view;

/**
 * FaceModifyMenuDialog calls these from its onClick and then dismisses itself.
 */
public interface FaceModifyMenuDialog$MenuItemClickListener {
        /**
         * 修改人脸信息
         */
        void onUpdateFace();

        /**
         * 删除人脸信息
         */
        void onDeleteFace();


        /**
         * 不修改人脸
         */
        void onCancel();
    }
