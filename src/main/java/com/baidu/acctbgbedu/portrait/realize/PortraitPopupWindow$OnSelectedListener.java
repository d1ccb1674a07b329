package com.baidu.acctbgbedu.portrait.realize;

public interface PortraitPopupWindow$OnSelectedListener {
    void onSelected(int index);
}
