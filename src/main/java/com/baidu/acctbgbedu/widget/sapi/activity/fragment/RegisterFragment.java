/*
 * Offers four registration entries and sends each click to a handler. The handler opens a
 * registration activity or, on API 23 and later without the needed SMS permission, asks for that
 * permission first. Mobile registration needs RECEIVE_SMS under request code 0, and fast
 * registration needs SEND_SMS under request code 1. When a rationale should be shown, a
 * SapiAlertDialog explains it, with buttons wired to the grant and cancel listeners.
 * onRequestPermissionsResult maps the same two codes back to the screen to open on grant, or to a
 * toast on denial.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.activity.FastRegActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.QuickUserRegActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.RegisterActivity;
import com.baidu.acctbgbedu.widget.sapi.view.ActionItemView;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

public class RegisterFragment extends BaseLoginFragment implements View.OnClickListener {

    private ActionItemView mobileRegisterItem;

    private ActionItemView fastRegisterItem;

    private ActionItemView noPwdRegisterItem;

    private ActionItemView quickRegisterItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_register, container, false);
        // Each item is looked up by id and cast to ActionItemView, so the layout must declare all
        // four with that type.
        this.mobileRegisterItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_mobile_register);
        this.fastRegisterItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_fast_register);
        this.noPwdRegisterItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_no_pwd_register);
        this.quickRegisterItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_quick_register);

        this.mobileRegisterItem.setOnClickListener(this);
        this.fastRegisterItem.setOnClickListener(this);
        this.noPwdRegisterItem.setOnClickListener(this);
        this.quickRegisterItem.setOnClickListener(this);

        // Quick registration starts disabled, and nothing in this class enables it again.
        this.quickRegisterItem.setEnabled(false);

        return view;
    }

    /**
     * When the system reports that the user declined before, a rationale dialog is shown. Its OK
     * button requests the permission through the grant listener, and its cancel button only closes
     * the dialog. Otherwise the system prompt is requested directly. Either way the request goes
     * through the activity.
     */
    private void requestReceiveSmsPermission(final Context context, final int receiveSmsRequestCode) {
        if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
            final SapiAlertDialog dialog = new SapiAlertDialog(context);
            dialog.setMessage(getString(R.string.sapi_permission_sms_get_receive_sms_permission_msg));
            dialog.setPositiveButton(getString(R.string.sapi_permission_ok),
                    new ReceiveSmsGrantListener(this, dialog, receiveSmsRequestCode));
            dialog.setNegativeButton(getString(R.string.sapi_permission_cancel),
                    new ReceiveSmsCancelListener(this, dialog));
            dialog.show();
        } else {
            getActivity().requestPermissions(new String[] {
                    Manifest.permission.RECEIVE_SMS}, receiveSmsRequestCode);
        }
    }

    /**
     * Mirrors the RECEIVE_SMS helper for SEND_SMS, with its own rationale text and its own pair of
     * listeners.
     */
    private void requestSendSmsPermission(final Context context, final int sendSmsRequestCode) {
        if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
            final SapiAlertDialog dialog = new SapiAlertDialog(context);
            dialog.setMessage(getString(R.string.sapi_permission_send_sms_get_permission_msg));
            dialog.setPositiveButton(getString(R.string.sapi_permission_ok),
                    new SendSmsGrantListener(this, dialog, sendSmsRequestCode));
            dialog.setNegativeButton(getString(R.string.sapi_permission_cancel),
                    new SendSmsCancelListener(this, dialog));
            dialog.show();
        } else {
            getActivity().requestPermissions(new String[] {
                    Manifest.permission.SEND_SMS}, sendSmsRequestCode);
        }
    }

    private void onMobileRegister() {
        // The SDK check comes first because checkSelfPermission and requestPermissions exist on
        // Activity only from API 23. Below that level, permissions are granted at install and the
        // screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Code 0 must match the case 0 branch of onRequestPermissionsResult, which opens
            // RegisterActivity on grant.
            requestReceiveSmsPermission(getActivity(), 0);
        } else {
            startActivity(new Intent(getActivity(), RegisterActivity.class));
        }
    }

    private void onFastRegister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Code 1 must match the case 1 branch of onRequestPermissionsResult, which opens
            // FastRegActivity on grant.
            requestSendSmsPermission(getActivity(), 1);
        } else {
            startActivity(new Intent(getActivity(), FastRegActivity.class));
        }
    }

    private void onNoPwdRegister() {
    }

    private void onQuickRegister() {
        // No permission check precedes the quick registration screen.
        startActivity(new Intent(getActivity(), QuickUserRegActivity.class));
    }

    @Override
    public void onClick(View v) {
        // View ids other than the four items fall through with no action.
        switch (v.getId()) {
            case R.id.sapi_main_action_mobile_register:
                onMobileRegister();
                break;
            case R.id.sapi_main_action_no_pwd_register:
                onNoPwdRegister();
                break;
            case R.id.sapi_main_action_fast_register:
                onFastRegister();
                break;
            case R.id.sapi_main_action_quick_register:
                onQuickRegister();
                break;
        }
    }

    /**
     * An empty grantResults, as from a cancelled request, counts as denied. Code 1 (SEND_SMS)
     * opens fast registration and code 0 (RECEIVE_SMS) registration, each only when granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first entry is checked, because each request asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted
                    startActivity(new Intent(getActivity(), FastRegActivity.class));
                } else {
                    // Denied
                    Toast.makeText(getActivity(), R.string.sapi_permission_send_sms_permission_refuse, Toast.LENGTH_LONG).show();
                }
                break;
            case 0:
                // Same test as case 1, applied to the RECEIVE_SMS request; a denial shows its own
                // refusal text for the long toast duration.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                } else {
                    // Denied
                    Toast.makeText(getActivity(), R.string.sapi_permission_sms_receive_sms_permission_refuse, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
