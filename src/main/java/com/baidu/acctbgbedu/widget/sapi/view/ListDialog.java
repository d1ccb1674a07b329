/*
 * Dialog without a title that shows a list of items in a ListView. Because the adapter is created
 * in the constructor, items can be added through addItem before the dialog is shown. onCreate then
 * binds that adapter and a click listener built on this dialog, and sizes the window to full width
 * with horizontal margins.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.adapter.ItemAdapter;

/**
 * 列表对话框
 */
public class ListDialog extends Dialog {

    private ListView listView;

    /**
     * Created once per dialog and kept, so items added at any time go into the same list.
     */
    ItemAdapter adapter;

    public ListDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        adapter = new ItemAdapter(getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void addItem(ListDialogItem item) {
        adapter.addItem(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
        setContentView(R.layout.layout_dialog_list);
        listView = (ListView) findViewById(R.id.sapi_dialog_list_container);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListDialogItemClickListener(this));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // horizontalMargin is a fraction of the screen width, here one tenth.
        params.horizontalMargin = 0.1f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
    }

    /**
     * 列表Item点击回调
     */
    public interface ItemClickListener {
        /**
         * 当一个Item被点击
         */
        void onItemClick(ListDialogItem item);
    }
}
