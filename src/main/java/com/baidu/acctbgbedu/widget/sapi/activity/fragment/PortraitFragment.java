/*
 * Shows four portrait actions (take a photo, pick from the album, choose a recommended image, and
 * history) and routes their clicks through onClick to helpers that launch other activities with
 * request codes 1001 to 1004. Camera and album results return in onActivityResult, which passes
 * the image URI on to the crop screen under request 1003. The base class's onLoggedIn and
 * onLoggedOut callbacks decide which actions are enabled and whether the logged-out hint shows.
 * Those callbacks touch views only while the fragment is added.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.activity.ImageCropActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.ImageRecommendActivity;
import com.baidu.acctbgbedu.widget.sapi.view.ActionItemView;

import java.io.File;

public class PortraitFragment extends BaseLoginFragment implements View.OnClickListener {

    private View logoutHintView;

    private ActionItemView photographyUploadItem;

    private ActionItemView albumUploadItem;

    private ActionItemView recommendItem;

    private ActionItemView historyItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_portrait, container, false);

        this.logoutHintView = view.findViewById(R.id.sapi_main_portrait_logout_hint);

        this.photographyUploadItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_photography_upload_portrait);
        this.albumUploadItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_album_upload_portrait);
        this.recommendItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_recommend_portrait);
        this.historyItem = (ActionItemView) view.findViewById(R.id.sapi_main_action_history_portrait);

        // All four items share this fragment as their listener, and onClick tells them apart by
        // view id.
        this.photographyUploadItem.setOnClickListener(this);
        this.albumUploadItem.setOnClickListener(this);
        this.recommendItem.setOnClickListener(this);
        this.historyItem.setOnClickListener(this);

        return view;
    }

    /**
     * Both photo sources end up here. Request code 1003 tags the crop screen's result, which
     * onActivityResult does not act on.
     */
    private void startImageCrop(Uri imageUri) {
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        intent.setData(imageUri);
        startActivityForResult(intent, 1003);
    }

    private void takePhoto() {
        // Any Throwable is swallowed, such as ActivityNotFoundException when no camera app exists
        // or IllegalArgumentException from FileProvider for an unconfigured path. A failure
        // therefore leaves the screen unchanged and shows no message.
        try {
            // Without mounted external storage the photo has nowhere to be written, so the user
            // gets a toast and no camera is launched.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Toast.makeText(getActivity(), R.string.sapi_user_profile_sdcard_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(Environment.getExternalStorageDirectory(), "camera_temp_image.jpg");
            // Any file left by an earlier capture is removed first, so that the path holds only
            // what this capture writes.
            if (file.exists()) {
                file.delete();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to this fixed path, handed to it through the app's FileProvider.
            // onActivityResult rebuilds the same path for request 1001, so the two file names must
            // stay identical.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory(), "camera_temp_image.jpg")));
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, 1001);
        } catch (Throwable ignored) {

        }
    }

    private void pickAlbumImage() {
        try {
            // KitKat 作区分处理
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                // On API 19 exactly, the picker is ACTION_PICK against the external images
                // collection.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1002);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1002);
            }
        } catch (Throwable ignored) {

        }
    }

    private void openRecommend() {
        Intent intent = new Intent(getActivity(), ImageRecommendActivity.class);
        // Request code 1004 tags the recommend screen's result; onActivityResult has no branch for
        // it.
        startActivityForResult(intent, 1004);
    }

    private void openHistory() {
    }

    @Override
    public void onLoggedIn() {
        // The isAdded check keeps login-state changes from touching views while the fragment is
        // detached, when onCreateView may not have assigned them. The history item stays disabled
        // even when logged in.
        if (isAdded()) {
            this.logoutHintView.setVisibility(View.GONE);
            this.photographyUploadItem.setEnabled(true);
            this.albumUploadItem.setEnabled(true);
            this.recommendItem.setEnabled(true);
            this.historyItem.setEnabled(false);
        }
    }

    @Override
    public void onLoggedOut() {
        // Logged out, the hint appears and every action, including history, is disabled.
        if (isAdded()) {
            this.logoutHintView.setVisibility(View.VISIBLE);
            this.photographyUploadItem.setEnabled(false);
            this.albumUploadItem.setEnabled(false);
            this.recommendItem.setEnabled(false);
            this.historyItem.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result carries no image in data. The image is read back from the fixed file
        // the capture was told to write, and that path is wrapped with Uri.fromFile for the crop
        // screen.
        if (requestCode == 1001) {
            // A cancelled capture, meaning any result other than RESULT_OK, does nothing.
            if (resultCode == Activity.RESULT_OK) {
                startImageCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera_temp_image.jpg")));
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // An album pick carries the chosen image's URI in data. A null URI skips the crop
                // step.
                if (data.getData() != null) {
                    startImageCrop(data.getData());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sapi_main_action_photography_upload_portrait:
                takePhoto();
                break;
            case R.id.sapi_main_action_album_upload_portrait:
                pickAlbumImage();
                break;
            case R.id.sapi_main_action_recommend_portrait:
                openRecommend();
                break;
            case R.id.sapi_main_action_history_portrait:
                openHistory();
                break;
        }
    }

}
