/*
 * Stand-in for the account SDK's passport service calls. What the device's account store can
 * answer is answered from it (SapiAccountManager): user info, portrait (the bytes are kept in a
 * file per uid), product-line stokens (derived by hashing bduss and product line), relogin with the
 * password, and the profile/username checks (the stand-in's accounts are complete and have a user
 * name). A bduss that is not the one of a stored account gets the "bduss expired" outcome.
 * Voice passwords are kept on the device too (SharedPreferences "sapi_voice", by uid): voiceReg
 * stores the voice-print MD5 for the session's account, voiceCodeSet its lucky digit,
 * voiceSwitchSet whether voice login is on; voiceCheck reports them (signUp: a print is stored), and
 * voiceLogin logs the account in only when the MD5 given is the stored one (a print that does not
 * match: onPwdVerifyFailure; no print, or voice login switched off: onFailure).
 * Calls that need the passport server or another service (QR, OAuth, device, face and iQIYI
 * logins, popular portraits) fail with SapiResult.ERROR_CODE_SERVER_UNAVAILABLE.
 * Callbacks run on the caller's thread before the call returns: onStart, the outcome, onFinish.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.baidu.sapi2.callback.FaceCheckCallback;
import com.baidu.sapi2.callback.FaceDelCallback;
import com.baidu.sapi2.callback.FillUserProfileCallback;
import com.baidu.sapi2.callback.FillUsernameCallback;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.IqiyiLoginCallback;
import com.baidu.sapi2.callback.QrPcLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.callback.VoiceCodeSetCallback;
import com.baidu.sapi2.callback.VoiceLoginCallback;
import com.baidu.sapi2.callback.VoiceSwitchSetCallback;
import com.baidu.sapi2.dto.FaceCheckDTO;
import com.baidu.sapi2.dto.FaceDelDTO;
import com.baidu.sapi2.dto.IqiyiLoginDTO;
import com.baidu.sapi2.dto.ReloginDTO;
import com.baidu.sapi2.dto.VoiceCheckDTO;
import com.baidu.sapi2.dto.VoiceCodeSetDTO;
import com.baidu.sapi2.dto.VoiceSwitchSetDTO;
import com.baidu.sapi2.result.FaceCheckResult;
import com.baidu.sapi2.result.FaceDelResult;
import com.baidu.sapi2.result.FillUserProfileResult;
import com.baidu.sapi2.result.FillUsernameResult;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.IqiyiLoginResult;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.result.QrAppLoginResult;
import com.baidu.sapi2.result.QrPcLoginResult;
import com.baidu.sapi2.result.ReloginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.result.VoiceCheckResult;
import com.baidu.sapi2.result.VoiceCodeSetResult;
import com.baidu.sapi2.result.VoiceLoginResult;
import com.baidu.sapi2.result.VoiceRegResult;
import com.baidu.sapi2.result.VoiceSwitchSetResult;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.utils.enums.Switch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class SapiAccountService {
    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        GetUserInfoResult result = new GetUserInfoResult();
        SapiAccount account = account(bduss, result);
        if (account == null) {
            callback.onBdussExpired(result);
        } else {
            result.username = account.username;
            result.displayname = account.displayname;
            File portrait = portraitFile(account.uid);
            result.isInitialPortrait = !portrait.exists();
            result.portrait = portrait.exists() ? Uri.fromFile(portrait).toString() : null;
            succeed(result);
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    /** Keeps the image bytes as the account's portrait; contentType is not needed for that. */
    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] image, String contentType) {
        callback.onStart();
        SetPortraitResult result = new SetPortraitResult();
        SapiAccount account = account(bduss, result);
        if (account == null) {
            callback.onBdussExpired(result);
        } else if (image == null || image.length == 0) {
            fail(result, SapiResult.ERROR_CODE_PARAMS, "头像数据为空");
            callback.onFailure(result);
        } else {
            try {
                FileOutputStream out = new FileOutputStream(portraitFile(account.uid));
                try {
                    out.write(image);
                } finally {
                    out.close();
                }
                succeed(result);
                callback.onSuccess(result);
            } catch (IOException e) {
                fail(result, SapiResult.ERROR_CODE_UNKNOWN, "头像保存失败");
                callback.onFailure(result);
            }
        }
        callback.onFinish();
    }

    /** The stoken of each product line for the session of bduss; empty when bduss has no session. */
    public Map<String, String> getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tpls) {
        callback.onStart();
        GetTplStokenResult result = new GetTplStokenResult();
        SapiAccount account = account(bduss, result);
        if (account == null) {
            callback.onFailure(result);
        } else {
            for (String tpl : tpls) {
                result.tplStokenMap.put(tpl, SapiAccountManager.sha256Hex("stoken:" + account.bduss + ":" + tpl));
            }
            succeed(result);
            callback.onSuccess(result);
        }
        callback.onFinish();
        return result.tplStokenMap;
    }

    /** Checks the password of the session's account again and gives the session a new bduss. */
    public void relogin(SapiCallback callback, ReloginDTO dto) {
        callback.onStart();
        ReloginResult result = new ReloginResult();
        SapiAccount account = account(dto.bduss, result);
        if (account != null) {
            if (manager.checkPassword(account.username, dto.password)) {
                manager.renewBduss(account);
                account.getReloginCredentials().password = dto.password;
                succeed(result);
            } else {
                fail(result, SapiResult.ERROR_CODE_LOGIN_FAILED, "密码错误");
            }
        }
        end(callback, result);
    }

    /** The stand-in's accounts are complete (user name and password): onCompleteUser. */
    public void fillUserProfile(FillUserProfileCallback callback, String bduss) {
        callback.onStart();
        FillUserProfileResult result = new FillUserProfileResult();
        if (account(bduss, result) == null) {
            callback.onBdussExpired(result);
        } else {
            fail(result, SapiResult.ERROR_CODE_COMPLETE_USER, "帐号已是完整帐号，无需补填");
            callback.onCompleteUser(result);
        }
        callback.onFinish();
    }

    /** The stand-in's accounts all have a user name: onUserHaveUsername. */
    public void fillUsername(FillUsernameCallback callback, String bduss, String username) {
        callback.onStart();
        FillUsernameResult result = new FillUsernameResult();
        SapiAccount account = account(bduss, result);
        if (account == null) {
            callback.onBdussExpired(result);
        } else {
            fail(result, SapiResult.ERROR_CODE_HAVE_USERNAME, "帐号已有用户名：" + account.username);
            callback.onUserHaveUsername(result);
        }
        callback.onFinish();
    }

    /** A device login needs the passport server: it is not started (false) and callback is not told. */
    public boolean deviceLogin(SapiCallBack<SapiResponse> callback) {
        return false;
    }

    public void oauth(SapiCallback callback, String bduss) {
        serverCall(callback, new OAuthResult(), bduss);
    }

    public void qrAppLogin(SapiCallback callback, String sign, String action) {
        serverCall(callback, new QrAppLoginResult());
    }

    public void qrAppLogin(QrAppLoginCallBack callback, String sign, String action) {
        callback.onSystemError(SapiResult.ERROR_CODE_SERVER_UNAVAILABLE);
        callback.onFinish();
    }

    public void qrPcLogin(QrPcLoginCallback callback, String sign, String action, String bduss) {
        accountServerCall(callback, new QrPcLoginResult(), bduss, callback::onBdussExpired);
    }

    public void faceCheck(FaceCheckCallback callback, FaceCheckDTO dto) {
        accountServerCall(callback, new FaceCheckResult(), dto.bduss, callback::onBdussExpired);
    }

    public void faceDel(FaceDelCallback callback, FaceDelDTO dto) {
        accountServerCall(callback, new FaceDelResult(), dto.bduss, callback::onBdussExpired);
    }

    public void voiceCheck(VoiceCheckCallback callback, String bduss) {
        callback.onStart();
        VoiceCheckResult result = new VoiceCheckResult();
        SapiAccount account = account(bduss, result);
        if (account == null) {
            callback.onBdussExpired(result);
        } else {
            voiceState(result, account.uid);
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    /** The account is the user name typed; one that has no voice print stored gets signUp false. */
    public void voiceCheck(VoiceCheckCallback callback, VoiceCheckDTO dto) {
        callback.onStart();
        VoiceCheckResult result = new VoiceCheckResult();
        if (dto.account == null || dto.account.length() == 0) {
            fail(result, SapiResult.ERROR_CODE_PARAMS, "请输入帐号");
            callback.onFailure(result);
        } else {
            voiceState(result, voicePrints().getString("uid_" + dto.account, null));
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void voiceCodeSet(VoiceCodeSetCallback callback, VoiceCodeSetDTO dto) {
        callback.onStart();
        VoiceCodeSetResult result = new VoiceCodeSetResult();
        SapiAccount account = account(dto.bduss, result);
        if (account == null) {
            callback.onBdussExpired(result);
        } else {
            voicePrints().edit().putInt("code_" + account.uid, dto.voiceCode).commit();
            succeed(result);
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void voiceSwitchSet(VoiceSwitchSetCallback callback, VoiceSwitchSetDTO dto) {
        callback.onStart();
        VoiceSwitchSetResult result = new VoiceSwitchSetResult();
        SapiAccount account = account(dto.bduss, result);
        if (account == null) {
            callback.onBdussExpired(result);
        } else {
            voicePrints().edit().putBoolean("off_" + account.uid, dto.action == Switch.OFF).commit();
            succeed(result);
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void voiceLogin(VoiceLoginCallback callback, String voiceMd5, String uid) {
        callback.onStart();
        VoiceLoginResult result = new VoiceLoginResult();
        SharedPreferences prints = voicePrints();
        String stored = prints.getString("md5_" + uid, null);
        if (stored == null) {
            fail(result, SapiResult.ERROR_CODE_PARAMS, "该帐号未设置声纹密码");
            callback.onFailure(result);
        } else if (prints.getBoolean("off_" + uid, false)) {
            fail(result, SapiResult.ERROR_CODE_PARAMS, "该帐号已关闭声纹登录");
            callback.onFailure(result);
        } else if (!stored.equals(voiceMd5)) {
            fail(result, SapiResult.ERROR_CODE_LOGIN_FAILED, "声纹验证失败");
            callback.onPwdVerifyFailure(result);
        } else {
            SapiAccount account = new SapiAccount();
            account.uid = uid;
            for (SapiAccount known : manager.getLoginAccounts()) {
                if (known.equals(account)) {
                    account = known;
                }
            }
            if (account.username == null) {
                account.username = prints.getString("name_" + uid, null);
                account.displayname = account.username;
            }
            manager.validate(account);
            manager.renewBduss(account);
            succeed(result);
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    /** Stores the voice print of the session of bduss; authSid and independent are not needed for that. */
    public void voiceReg(SapiCallback callback, String voiceMd5, String bduss, String authSid, boolean independent) {
        callback.onStart();
        VoiceRegResult result = new VoiceRegResult();
        SapiAccount account = account(bduss, result);
        if (account != null) {
            if (voiceMd5 == null || voiceMd5.length() == 0) {
                fail(result, SapiResult.ERROR_CODE_PARAMS, "声纹数据为空");
            } else {
                voicePrints().edit().putString("md5_" + account.uid, voiceMd5)
                        .putString("name_" + account.uid, account.username)
                        .putString("uid_" + account.username, account.uid).commit();
                succeed(result);
            }
        }
        end(callback, result);
    }

    public void iqiyiSSOLogin(IqiyiLoginCallback callback, IqiyiLoginDTO dto) {
        serverCall(callback, new IqiyiLoginResult());
    }

    public void getPopularPortraitsInfo(GetPopularPortraitsCallback callback, String bduss) {
        serverCall(callback, new GetPopularPortraitsInfoResult(), bduss);
    }

    public void setPopularPortrait(SetPopularPortraitCallback callback, String bduss, String series, int num) {
        serverCall(callback, new SetPopularPortraitResult(), bduss);
    }

    // ---- helpers ----

    private SharedPreferences voicePrints() {
        return manager.getContext().getSharedPreferences("sapi_voice", Context.MODE_PRIVATE);
    }

    /** What voiceCheck answers for uid (null: an account with no voice print): success either way. */
    private void voiceState(VoiceCheckResult result, String uid) {
        SharedPreferences prints = voicePrints();
        result.uid = uid;
        result.signUp = uid != null && prints.contains("md5_" + uid);
        result.voiceCode = uid == null ? -1 : prints.getInt("code_" + uid, -1);
        succeed(result);
    }

    File portraitFile(String uid) {
        return new File(manager.getContext().getFilesDir(), "sapi_portrait_" + uid + ".jpg");
    }

    /** The stored account of bduss; else null, with result set to "bduss expired". */
    private SapiAccount account(String bduss, SapiResult result) {
        SapiAccount account = manager.findByBduss(bduss);
        if (account == null) {
            fail(result, SapiResult.ERROR_CODE_BDUSS_EXPIRED, "登录状态已失效，请重新登录");
        }
        return account;
    }

    /** A call the passport server answers for the session of bduss: bduss expired, or it fails. */
    private void serverCall(SapiCallback callback, SapiResult result, String bduss) {
        callback.onStart();
        if (account(bduss, result) != null) {
            serverUnavailable(result);
        }
        end(callback, result);
    }

    /** A call for a signed-in account that the passport server answers: an unknown bduss expires, else it fails. */
    private void accountServerCall(SapiCallback callback, SapiResult result, String bduss,
                                   java.util.function.Consumer<SapiResult> bdussExpired) {
        callback.onStart();
        if (account(bduss, result) == null) {
            bdussExpired.accept(result);
        } else {
            serverUnavailable(result);
            callback.onFailure(result);
        }
        callback.onFinish();
    }

    /** A call the passport server answers: it fails. */
    private void serverCall(SapiCallback callback, SapiResult result) {
        callback.onStart();
        serverUnavailable(result);
        end(callback, result);
    }

    private static void end(SapiCallback callback, SapiResult result) {
        if (result.getResultCode() == SapiResult.RESULT_CODE_SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
        callback.onFinish();
    }

    private static void succeed(SapiResult result) {
        result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        result.setResultMsg("成功");
    }

    private static void serverUnavailable(SapiResult result) {
        fail(result, SapiResult.ERROR_CODE_SERVER_UNAVAILABLE, "无法连接帐号服务器，请稍后再试");
    }

    private static void fail(SapiResult result, int code, String message) {
        result.setResultCode(code);
        result.setResultMsg(message);
    }
}
