/*
 * Presents the signed-in account's actions as items, and one onClick switch routes each item to a
 * menu dialog, a new activity or an account-service call on SapiAccountManager. onLoggedIn and
 * onLoggedOut toggle the logout hint and enable or disable all seven items, and both do nothing
 * while the fragment is not added. Actions that need a runtime permission (SEND_SMS for
 * normalizing, CAMERA for face check) either run at once or go through a rationale dialog or a
 * direct system request, and onRequestPermissionsResult resumes them by request code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.activity.BindWidgetActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.FillUProfileActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.accountmgr.AccountMgrActivity;
import com.baidu.acctbgbedu.widget.sapi.view.ActionItemView;
import com.baidu.acctbgbedu.widget.sapi.view.FaceModifyMenuDialog;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialog;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialogItem;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.acctbgbedu.widget.sapi.view.VoiceModifyMenuDialog;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.FaceCheckDTO;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

public class AccountFragment extends BaseLoginFragment implements View.OnClickListener {
    private ActionItemView accountManagerItem;
    private ActionItemView bindWidgetItem;
    private View logoutHintView;
    private ActionItemView modifyFaceItem;
    private ActionItemView modifyVoiceItem;
    private ActionItemView normalizeItem;
    /**
     * Not private, so other classes in this package can reach it; nothing in this class assigns
     * it, and dismissProgressDialog is its guarded close.
     */
    ProgressDialog progressDialog;
    private ActionItemView securityItem;
    private ActionItemView setNameItem;

    /**
     * Only a session with an empty username may set one: user info is fetched for the session's
     * bduss and handling continues in UserInfoCallback. A null session also takes the else branch
     * and gets the same toast as a session that already has a username.
     */
    private void setName() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null && TextUtils.isEmpty(session.username)) {
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new UserInfoCallback(this), session.bduss);
        } else {
            Toast.makeText(getActivity(), "该用户已有用户名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs normalizeAccount at once when SEND_SMS is held or the API level is below 23. Otherwise,
     * when the system says a rationale should be shown, a dialog explains it and its OK listener
     * gets the same requestCode; without a rationale the system request goes out directly.
     */
    private void checkSendSmsPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission("android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED) {
            normalizeAccount();
        } else if (getActivity().shouldShowRequestPermissionRationale("android.permission.SEND_SMS")) {
            SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(context);
            sapiAlertDialog.setMessage(getString(R.string.sapi_permission_send_sms_get_permission_msg));
            sapiAlertDialog.setPositiveButton(getString(R.string.sapi_permission_ok), new PermissionRequestClickListener(this, sapiAlertDialog, requestCode));
            sapiAlertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel), new DismissDialogListener(this, sapiAlertDialog));
            sapiAlertDialog.show();
        } else {
            getActivity().requestPermissions(new String[]{"android.permission.SEND_SMS"}, requestCode);
        }
    }

    /**
     * Needs a live session, since the session's bduss is read directly; onLoggedOut disables the
     * item that leads here. Results go to FillProfileCallback.
     */
    private void normalizeAccount() {
        SapiAccountManager.getInstance().getAccountService().fillUserProfile(new FillProfileCallback(this), SapiAccountManager.getInstance().getSession().bduss);
    }

    private void startAccountManager() {
        startActivity(new Intent(getActivity(), AccountMgrActivity.class));
    }

    /**
     * All six entries share one BindWidgetItemListener that also holds the dialog; each entry
     * carries its BindWidgetAction for binding, rebinding or unbinding a mobile number or email.
     */
    private void showBindWidgetMenu() {
        ListDialog listDialog = new ListDialog(getActivity());
        BindWidgetItemListener bindWidgetItemListener = new BindWidgetItemListener(this, listDialog);
        listDialog.addItem(new ListDialogItem("绑定手机", bindWidgetItemListener, BindWidgetAction.BIND_MOBILE));
        listDialog.addItem(new ListDialogItem("换绑手机", bindWidgetItemListener, BindWidgetAction.REBIND_MOBILE));
        listDialog.addItem(new ListDialogItem("解绑手机", bindWidgetItemListener, BindWidgetAction.UNBIND_MOBILE));
        listDialog.addItem(new ListDialogItem("绑定邮箱", bindWidgetItemListener, BindWidgetAction.BIND_EMAIL));
        listDialog.addItem(new ListDialogItem("换绑邮箱", bindWidgetItemListener, BindWidgetAction.REBIND_EMAIL));
        listDialog.addItem(new ListDialogItem("解绑邮箱", bindWidgetItemListener, BindWidgetAction.UNBIND_EMAIL));
        listDialog.show();
    }

    /**
     * Unlike the bind menu, each entry gets its own listener, built from the fragment and the
     * dialog.
     */
    private void showSecurityMenu() {
        ListDialog listDialog = new ListDialog(getActivity());
        listDialog.addItem(new ListDialogItem("修改密码", new ModifyPwdItemListener(this, listDialog)));
        listDialog.addItem(new ListDialogItem("操作记录", new OperationRecordItemListener(this, listDialog)));
        listDialog.show();
    }

    /**
     * Item clicks in this menu go to a VoiceMenuListener built with this fragment.
     */
    private void showModifyVoiceMenu() {
        VoiceModifyMenuDialog voiceModifyMenuDialog = new VoiceModifyMenuDialog(getActivity());
        voiceModifyMenuDialog.setMenuItemClickListener(new VoiceMenuListener(this));
        voiceModifyMenuDialog.show();
    }

    private void showModifyFaceMenu() {
        FaceModifyMenuDialog faceModifyMenuDialog = new FaceModifyMenuDialog(getActivity());
        faceModifyMenuDialog.setMenuListener(new FaceModifyClickListener(this));
        faceModifyMenuDialog.show();
    }

    /**
     * Does not test the current grant, unlike checkSendSmsPermission, so callers test it first.
     * With a rationale it shows a dialog; otherwise it requests CAMERA directly with requestCode.
     */
    final void requestCameraPermission(Context context, int requestCode) {
        if (getActivity().shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(context);
            sapiAlertDialog.setMessage(getString(R.string.sapi_permission_camera_get_face_check_permission_msg));
            sapiAlertDialog.setPositiveButton(getString(R.string.sapi_permission_ok), new CameraPermissionListener(this, sapiAlertDialog, requestCode));
            sapiAlertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel), new CancelDialogListener(this, sapiAlertDialog));
            sapiAlertDialog.show();
            // The return keeps the direct system request from also firing while the rationale
            // dialog is open; the dialog's buttons take over from here.
            return;
        }
        getActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, requestCode);
    }

    /**
     * Reads bduss through getSession("bduss") rather than the session object, then hands the DTO
     * to faceCheck; results arrive in FaceCheckCallbackHandler.
     */
    final void performFaceCheck() {
        FaceCheckDTO faceCheckDTO = new FaceCheckDTO();
        faceCheckDTO.bduss = SapiAccountManager.getInstance().getSession("bduss");
        SapiAccountManager.getInstance().getAccountService().faceCheck(new FaceCheckCallbackHandler(this), faceCheckDTO);
    }

    /**
     * Opens the profile-fill activity in simplified mode, with EXTRA_SIMPLIFIED set to true and
     * the session's bduss in EXTRA_BDUSS, so a session must exist.
     */
    final void startSimplifiedFillProfile() {
        Intent intent = new Intent(getActivity(), FillUProfileActivity.class);
        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession().bduss);
        intent.putExtra("EXTRA_SIMPLIFIED", true);
        startActivity(intent);
    }

    /**
     * Sends the chosen action and the session's bduss to BindWidgetActivity under
     * EXTRA_BIND_WIDGET_ACTION and EXTRA_BDUSS.
     */
    final void startBindWidget(BindWidgetAction bindWidgetAction) {
        Intent intent = new Intent(getActivity(), BindWidgetActivity.class);
        intent.putExtra("EXTRA_BIND_WIDGET_ACTION", bindWidgetAction);
        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
        startActivity(intent);
    }

    final void dismissProgressDialog() {
        // isAdded is checked before getActivity because a detached fragment returns null from
        // getActivity; the finishing check skips the dismiss for an activity that is closing.
        if (this.progressDialog != null && isAdded() && !getActivity().isFinishing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override // com.baidu.acctbgbedu.widget.sapi.activity.fragment.BaseLoginFragment
    public void onLoggedIn() {
        // Skipped when the fragment is not attached; the item fields it touches are set in
        // onCreateView.
        if (isAdded()) {
            this.logoutHintView.setVisibility(View.GONE);
            this.accountManagerItem.setEnabled(true);
            this.setNameItem.setEnabled(true);
            this.normalizeItem.setEnabled(true);
            this.bindWidgetItem.setEnabled(true);
            this.securityItem.setEnabled(true);
            this.modifyVoiceItem.setEnabled(true);
            this.modifyFaceItem.setEnabled(true);
        }
    }

    @Override // com.baidu.acctbgbedu.widget.sapi.activity.fragment.BaseLoginFragment
    public void onLoggedOut() {
        if (isAdded()) {
            // The hint shows and every action item is disabled until login.
            this.logoutHintView.setVisibility(View.VISIBLE);
            this.accountManagerItem.setEnabled(false);
            this.setNameItem.setEnabled(false);
            this.normalizeItem.setEnabled(false);
            this.bindWidgetItem.setEnabled(false);
            this.securityItem.setEnabled(false);
            this.modifyVoiceItem.setEnabled(false);
            this.modifyFaceItem.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves all seven items, dispatched by view id; ids not listed fall to
        // default and are ignored.
        switch (view.getId()) {
            case R.id.sapi_main_action_account_manager:
                startAccountManager();
                return;
            case R.id.sapi_main_action_bind_widget:
                showBindWidgetMenu();
                return;
            case R.id.sapi_main_action_modify_face:
                showModifyFaceMenu();
                return;
            case R.id.sapi_main_action_modify_voice:
                showModifyVoiceMenu();
                return;
            case R.id.sapi_main_action_normalize:
                // Code 0 matches the SEND_SMS branch in onRequestPermissionsResult.
                checkSendSmsPermission(getActivity(), 0);
                return;
            case R.id.sapi_main_action_security:
                showSecurityMenu();
                return;
            case R.id.sapi_main_action_set_name:
                setName();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.layout_fragment_account_manager, viewGroup, false);
        this.logoutHintView = inflate.findViewById(R.id.sapi_main_account_logout_hint);
        this.accountManagerItem = (ActionItemView) inflate.findViewById(R.id.sapi_main_action_account_manager);
        this.setNameItem = (ActionItemView) inflate.findViewById(R.id.sapi_main_action_set_name);
        this.normalizeItem = (ActionItemView) inflate.findViewById(R.id.sapi_main_action_normalize);
        this.bindWidgetItem = (ActionItemView) inflate.findViewById(R.id.sapi_main_action_bind_widget);
        this.securityItem = (ActionItemView) inflate.findViewById(R.id.sapi_main_action_security);
        this.modifyVoiceItem = (ActionItemView) inflate.findViewById(R.id.sapi_main_action_modify_voice);
        this.modifyFaceItem = (ActionItemView) inflate.findViewById(R.id.sapi_main_action_modify_face);
        // Every item shares this fragment as its listener, so onClick needs a case for each id
        // wired here.
        this.accountManagerItem.setOnClickListener(this);
        this.setNameItem.setOnClickListener(this);
        this.normalizeItem.setOnClickListener(this);
        this.bindWidgetItem.setOnClickListener(this);
        this.securityItem.setOnClickListener(this);
        this.modifyVoiceItem.setOnClickListener(this);
        this.modifyFaceItem.setOnClickListener(this);
        return inflate;
    }

    // Request code 0 is the SMS permission for normalizing, 1 the camera permission for face check.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request here asks for a single permission, so only grantResults[0] is read.
        // An interrupted request delivers empty arrays and counts as a refusal.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Both codes are tested independently, and a code other than 0 or 1 matches neither branch
        // and is ignored.
        if (requestCode == 0) {
            if (granted) {
                normalizeAccount();
            } else {
                // A refusal only shows a long toast, and the user must tap the item again to
                // retry.
                Toast.makeText(getActivity(), R.string.sapi_permission_send_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == 1) {
            if (granted) {
                performFaceCheck();
            } else {
                Toast.makeText(getActivity(), R.string.sapi_permission_camera_permission_refuse, Toast.LENGTH_LONG).show();
            }
        }
    }
}
