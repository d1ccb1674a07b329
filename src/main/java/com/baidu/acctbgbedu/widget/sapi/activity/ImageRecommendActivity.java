/*
 * onCreate builds the title bar with both buttons, then starts two SDK requests with the session's
 * bduss: one for the user info and one for the popular portraits. The package-visible fields are
 * state shared with those callbacks and listeners. selectedItem is the portrait that
 * uploadPortrait sends and that back asks about. portraitUrl is the image loadAvatarImage fetches.
 * Once avatarUploaded is true, back finishes without asking.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.adapter.PopularPortraitItem;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.RecommendDialog;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.SapiAccountManager;

/**
 * Recommended portraits: shows the session's portrait above a grid of popular ones. A tapped
 * portrait is previewed; the right title button sets it, and leaving with a preview not set asks
 * whether to set it first. RESULT_OK once a portrait was set.
 */
public class ImageRecommendActivity extends TitleActivity {

    ImageView avatarView;

    GridView gridView;

    PopularPortraitItem selectedItem;

    String portraitUrl;

    boolean avatarUploaded;

    boolean finishAfterUpload;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_recommend);
        // Runs before the requests, so the views exist when their callbacks arrive.
        initViews();
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new UserInfoCallback(this), bduss);
        SapiAccountManager.getInstance().getAccountService().getPopularPortraitsInfo(new PopularPortraitsCallback(this), bduss);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText("推荐头像");
        // Relabels the right button. A tap on it reaches onHelpClick and from there
        // uploadPortrait.
        titleRightBtn.setText("设置");
        avatarView = (ImageView) findViewById(R.id.sapi_image_recommend_avatar);
        gridView = (GridView) findViewById(R.id.sapi_image_recommend_grid);
    }

    /**
     * 0, 0 shows a previewed portrait in its own proportions; a ratio stretches it to that ratio.
     */
    final void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // A negative part counts like zero, so (-1, 1) also keeps the proportions, while (1, 1)
        // gives FIT_XY.
        avatarView.setScaleType(aspectRatioX > 0 && aspectRatioY > 0 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
    }

    final void loadAvatarImage() {
        // The dialog is skipped once the activity is finishing, because it could no longer show a
        // window. The image load still starts either way.
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("头像加载中...");
            loadingDialog.show();
        }
        // portraitUrl must be set before this call. RecommendImageLoadListener receives the
        // result.
        ImageManager.getInstance().loadImage(this, Uri.parse(portraitUrl), new RecommendImageLoadListener(this));
    }

    final void onAvatarLoaded() {
        // These checks cover a load that finishes with no dialog created, a dialog already
        // dismissed, or an activity that is closing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    final void uploadPortrait() {
        // With no portrait previewed, nothing is sent. The selected portrait is identified to
        // setPopularPortrait by its series and number.
        if (selectedItem != null) {
            SapiAccountManager.getInstance().getAccountService().setPopularPortrait(new PopularPortraitCallback(this),
                    SapiAccountManager.getInstance().getSession("bduss"), selectedItem.getSeries(), selectedItem.getNum());
        }
    }

    @Override
    protected void onHelpClick() {
        super.onHelpClick();
        uploadPortrait();
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        // Sends the title's back through onBackPressed, so both back paths share the same
        // confirmation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaves directly when nothing was previewed or avatarUploaded is set. Otherwise it asks
        // first, and RecommendDismissListener acts when the dialog is dismissed.
        if (selectedItem == null || avatarUploaded) {
            finish();
            return;
        }
        RecommendDialog dialog = new RecommendDialog(this);
        dialog.setOnDismissListener(new RecommendDismissListener(this, dialog));
        dialog.show();
    }
}
