/*
 * Shows the signed-in user's profile with a name and a portrait, plus rows for changing the
 * portrait, account, voice and face settings. initViews wires the four rows to click listeners and
 * calls loadUserInfo. loadUserInfo either downloads the portrait from imageUrl or, when no URL is
 * known, asks the account service for the current session's user info. onActivityResult reloads
 * after request 1001 returns RESULT_OK, onResume refreshes the name from the session, and onStop
 * closes the download progress dialog. progressDialog covers portrait downloads, while
 * loadingDialog is driven separately by showLoading and hideLoading.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;

public class UserProfileActivity extends TitleActivity {
    /**
     * Portrait URL. When it is empty, loadUserInfo fetches user info instead of downloading. It is
     * package-private, so other classes in this package can read or set it.
     */
    String imageUrl;

    private TextView usernameView;
    /**
     * Package-private like progressDialog, so classes in this package can reach them.
     */
    ImageView portraitView;
    ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;

    private void downloadPortrait(String inputImageUrl) {
        // 本地缓存存在，删除本地缓存
        File localFile = new File(ImageManager.getInstance().getCachedFilePath(Uri.parse(inputImageUrl)));
        if (localFile.exists()) {
            localFile.delete();
        }
        ImageManager.clean();

        // 限制图片的最大像素数，避免下载的文件过大
        ImageManager.getInstance().setMaxNumOfPixels(1024 * 1024 / 10);

        // ProgressDialog.show needs a live window, so it is skipped while finishing;
        // dismissProgress checks for null for the same reason.
        if (!isFinishing()) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string
                .sapi_user_profile_downloading), true);
        }
        ImageManager.getInstance().loadImage(this, Uri.parse(imageUrl), new UserProfilePortraitListener(this));
    }

    /**
     * With a URL the portrait is downloaded directly; without one, user info is requested with the
     * session's bduss. With neither a URL nor a session, nothing happens.
     */
    final void loadUserInfo() {
        if (!TextUtils.isEmpty(imageUrl)) {
            downloadPortrait(imageUrl);
        }
        else {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            if (session != null) {
                SapiAccountManager.getInstance().getAccountService()
                    .getUserInfo(new ProfileInfoCallback(this), session.bduss);
                return;
            }
        }
    }

    final void dismissProgress() {
        // Guards against a dialog that was never shown, and against dismissing after the activity
        // has begun finishing.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    final void showLoading() {
        if (!isFinishing()) {
            // Each call creates a new dialog and replaces the reference, so hideLoading dismisses
            // only the most recent one.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_user_profile_title_label);

        View portraitB = findViewById(R.id.user_profile_portrait_li);
        View usernameB = findViewById(R.id.user_profile_username_li);
        View voiceLL = findViewById(R.id.user_profile_voice_li);
        View faceLL = findViewById(R.id.user_profile_face_li);

        portraitB.setOnClickListener(new UserProfileAvatarClickListener(this));
        usernameB.setOnClickListener(new UserProfileSessionClickListener(this));
        voiceLL.setOnClickListener(new VoiceModifyClickListener(this));
        faceLL.setOnClickListener(new FaceModifyClickListener(this));

        usernameView = (TextView) findViewById(R.id.sapi_username);
        portraitView = (ImageView) findViewById(R.id.sapi_portrait);
        loadUserInfo();
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK triggers a reload through loadUserInfo; other
        // results are ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadUserInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_user_profile);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a name changed elsewhere shows up on return; an empty value
        // leaves the current text in place.
        String displayname = SapiAccountManager.getInstance().getSession("username");
        if (!TextUtils.isEmpty(displayname)) {
            usernameView.setText(displayname);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the download dialog when the screen stops; the image load itself is not cancelled
        // here.
        dismissProgress();
    }

}
