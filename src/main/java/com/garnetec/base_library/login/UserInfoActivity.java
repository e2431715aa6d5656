/*
 * Lets the signed-in user view and edit gender, age and address, and replace the profile photo.
 * Each field edit changes the shared IUser user info in memory first, then updateUserInfoData PUTs
 * all three fields as JSON; a 200 code persists with iUser.save() and redraws the labels, anything
 * else runs the undo runnable the caller supplied. A photo comes from the camera (after
 * permission) or a gallery chooser, passes through onActivityResult to a square UCrop crop, is
 * uploaded as multipart by saveImage, and then updateUserHeader fetches the member record to store
 * the server's photo value and post a refresh event.
 */
package com.garnetec.base_library.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.LoginActivityUserInfoBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfoBean;
import com.garnetec.base_library.login.dialog.UserInfoDialog;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.tools.SexXPopupCallback;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {

    private final IUser iUser = IUser.getInstance();
    private LoginActivityUserInfoBinding binding;
    /**
     * Must match the code checked in onRequestPermissionsResult, which reopens the camera once
     * access is granted.
     */
    public final static int REQUEST_PERMISSION_CAMERA = 101;
    /**
     * This code and REQUEST_CAMERA_IMAGE are the cases that onActivityResult uses to route a
     * picked or captured image to startCrop.
     */
    public static final int REQUEST_PICTURE_CHOOSE = 1;
    public static final int REQUEST_CAMERA_IMAGE = 2;
    /**
     * Camera output file in the cache dir; pickFromCamera creates it and the camera result branch
     * reads it back.
     */
    private File mPictureFile;
    /**
     * Crop output URI, set on a crop result and read both by saveImage and by the upload success
     * callback.
     */
    private android.net.Uri resultUri;
    private final Handler updateHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper; saveImage posts it 100 ms after a successful upload to re-fetch the
     * member record.
     */
    private final Runnable updateRunnable = this::updateUserHeader;

    @Override
    public View getBindRootView() {
        binding = LoginActivityUserInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        // With no photo the default drawable is shown together with userImgSel, which the upload
        // success path hides again.
        if(iUser.getUserInfo().getPhoto() != null && !iUser.getUserInfo().getPhoto().isEmpty()){
            Glide.with(this).load(iUser.getUserInfo().getPhoto()).into(binding.userLogo);
        }else {
            binding.userLogo.setImageResource(R.drawable.login_user_def);
            binding.userImgSel.setVisibility(View.VISIBLE);
        }
        binding.nickTxt.setText(iUser.getUserInfo().getNickname());
        binding.emailTxt.setText(iUser.getUserInfo().getEmail());
        // Gender codes 0, 1 and 2 map to bxs, nan and nv; any other value leaves the label as the
        // layout sets it.
        if(iUser.getUserInfo().getGender() == 0){
            binding.sexTxt.setText(getString(R.string.bxs));
        }else if(iUser.getUserInfo().getGender() == 1){
            binding.sexTxt.setText(getString(R.string.nan));
        }else if(iUser.getUserInfo().getGender() == 2){
            binding.sexTxt.setText(getString(R.string.nv));
        }
        binding.ageTxt.setText(String.valueOf(iUser.getUserInfo().getAge()));
        if(iUser.getUserInfo().getAddress() != null && !iUser.getUserInfo().getAddress().isEmpty()){
            binding.addressTxt.setText(iUser.getUserInfo().getAddress());
        }

        //性别选择
        binding.sexTxt.setOnClickListener(v -> {
            new XPopup.Builder(this).isDestroyOnDismiss(true)
                    .setPopupCallback(new SexXPopupCallback())
                    .asBottomList(getString(R.string.xzxb), new String[]{getString(R.string.bxs),
                            getString(R.string.nan),getString(R.string.nv)}, (position, text) -> {
                        // The list entries follow the same order as the code mapping, so the
                        // tapped position is stored directly as the gender code; the old code is
                        // kept for the undo runnable.
                        int oldGender = iUser.getUserInfo().getGender();
                        iUser.getUserInfo().setGender(position);
                        //更新服务器端用户基本信息
                        updateUserInfoData(() -> iUser.getUserInfo().setGender(oldGender));
                    }).show();
        });
        //年龄
        binding.ageTxt.setOnClickListener(v -> {
            UserInfoDialog dialog = new UserInfoDialog(this,getString(R.string.nianLing),
                    getString(R.string.qsrnl),getString(R.string.jzc2wsz),true);
            dialog.setOkButtonClickListener(age -> {
                // The entered text must parse as an int, because parseInt throws on anything else.
                // The value changes in memory before the server call, and is put back if the
                // server does not take it.
                int oldAge = iUser.getUserInfo().getAge();
                iUser.getUserInfo().setAge(Integer.parseInt(age));
                //更新服务器端用户基本信息
                updateUserInfoData(() -> iUser.getUserInfo().setAge(oldAge));
            });
            dialog.show();
        });
        //地址
        binding.addressTxt.setOnClickListener(v -> {
            UserInfoDialog dialog = new UserInfoDialog(this,getString(R.string.szd),
                    getString(R.string.qsrszd),getString(R.string.jzc2_20wzf),false);
            dialog.setOkButtonClickListener(address -> {
                // The address changes in memory first. It is persisted by iUser.save() only when
                // the update request returns 200, and put back otherwise.
                String oldAddress = iUser.getUserInfo().getAddress();
                iUser.getUserInfo().setAddress(address);
                //更新服务器端用户基本信息
                updateUserInfoData(() -> iUser.getUserInfo().setAddress(oldAddress));
            });
            dialog.show();
        });

        //图片选择
        binding.userLogo.setOnClickListener(v -> {
            new XPopup.Builder(this).isDestroyOnDismiss(true)
                    .setPopupCallback(new SexXPopupCallback())
                    .asBottomList(null, new String[]{getString(R.string.paizhao),
                            getString(R.string.xiangce)}, (position, text) -> {
                        // Position 0 is the camera entry; every other position opens the gallery.
                        if (position == 0) {
                            // Without camera permission the request is made and the camera is not
                            // opened here; onRequestPermissionsResult opens it when access is
                            // granted. The hint popup appears only when SystemTools.isZh is true.
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                                if(SystemTools.isZh(this)){
                                    PermissionHintPopup.ShowPermissionHintPopup(this,"摄像头权限说明","App通过调用摄像头拍照获取照片，通过裁剪得到合适尺寸的用户头像，需要申请摄像头权限以调用拍照功能");
                                }
                            }else {
                                pickFromCamera();
                            }
                        }else {
                            pickFromGallery();
                        }
                    }).show();
        });

    }

    /**
     * 图片选择
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(Intent.createChooser(intent, ""), REQUEST_PICTURE_CHOOSE);
    }

    /**
     * 拍照
     */
    private void pickFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断是否有相机
        if (intent.resolveActivity(getPackageManager()) != null) {
            mPictureFile = new File(getCacheDir(), "out_image.jpg");
            try {
                // The fixed file name is reused, so an old capture is deleted and an empty file
                // created; an IOException is only printed and the launch still goes ahead.
                if (mPictureFile.exists()) {
                    mPictureFile.delete();
                }
                mPictureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mPictureFile != null) {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared in the manifest for getUriForFile to succeed.
                Uri pictureUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mPictureFile);
                // The grant flags let the camera app write the picture through the content URI
                // passed as EXTRA_OUTPUT.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
            }
        }
    }

    /**
     * 更新用户基本信息
     */
    private void updateUserInfoData(Runnable undoEdit){
        LoadingHubManager.ShowLoadingHub(this);
        // All three fields are sent on every edit, so changing one resends the current in-memory
        // values of the other two; for gender 1 and age 30 the map holds "gender" to "1" and "age"
        // to "30" as strings.
        Map<String,String> map = new HashMap<>();
        map.put("gender",String.valueOf(iUser.getUserInfo().getGender()));
        map.put("age",String.valueOf(iUser.getUserInfo().getAge()));
        map.put("address",iUser.getUserInfo().getAddress());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = GsonUtils.toJson(map);
        RequestBody requestBody = RequestBody.create(json, mediaType);
        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member", NetworkTypeEnum.NetworkType_Put, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Labels are redrawn only on a 200 code, so on failure the undo just restores
                // memory and the screen still shows the old values.
                LoadingHubManager.HiddenLoadingHub();
                undoEdit.run();
                TipsHubManager.ShowTipsHub(UserInfoActivity.this,TipHubMode.Hub_Failure,getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String string) {
                LoadingHubManager.HiddenLoadingHub();
                StateBean stateBean = GsonUtils.fromJson(string,StateBean.class);
                if(stateBean.getCode() == 200){
                    // Persists the already edited user info, then rebuilds the labels from memory
                    // with the same mapping as onCreateView.
                    iUser.save();
                    if(iUser.getUserInfo().getGender() == 0){
                        binding.sexTxt.setText(getString(R.string.bxs));
                    }else if(iUser.getUserInfo().getGender() == 1){
                        binding.sexTxt.setText(getString(R.string.nan));
                    }else if(iUser.getUserInfo().getGender() == 2){
                        binding.sexTxt.setText(getString(R.string.nv));
                    }
                    binding.ageTxt.setText(String.valueOf(iUser.getUserInfo().getAge()));
                    // A null or empty address leaves the previous address label unchanged.
                    if(iUser.getUserInfo().getAddress() != null && !iUser.getUserInfo().getAddress().isEmpty()){
                        binding.addressTxt.setText(iUser.getUserInfo().getAddress());
                    }
                }else {
                    // A non-200 code puts back only the field that was edited, through the
                    // caller's runnable.
                    undoEdit.run();
                    TipsHubManager.ShowTipsHub(UserInfoActivity.this,TipHubMode.Hub_Failure,stateBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICTURE_CHOOSE://相册选择
                if (resultCode == RESULT_OK) {
                    // 获取选择的图片路径
                    if (data != null) {
                        // A null Intent or a null URI both end in the same error toast instead of
                        // a crop.
                        Uri imageUri = data.getData();
                        if (imageUri != null) {
                            startCrop(imageUri);
                        }else {
                            Toast.makeText(this,getString(R.string.xztxcxxw), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,getString(R.string.xztxcxxw), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CAMERA_IMAGE://通过照相
                if (resultCode == RESULT_OK) {
                    // The path is rebuilt from the same fixed name when the field is null, for
                    // example after the activity was recreated while the camera was open, so the
                    // captured file is still found.
                    if (mPictureFile == null) {
                        mPictureFile = new File(getCacheDir(), "out_image.jpg");
                    }
                    Uri uri = Uri.fromFile(mPictureFile);
                    startCrop(uri);
                }
                break;
            case UCrop.RESULT_ERROR:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this,getString(R.string.xztxcxxw), Toast.LENGTH_SHORT).show();
                }
                break;
            // UCrop.getOutput yields the destination URI given in startCrop; a missing Intent
            // means no upload.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        resultUri = UCrop.getOutput(data);
                        saveImage();
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this,getString(R.string.xztxcxxw), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        File imageFile = new File(Objects.requireNonNull(resultUri.getPath()));
        RequestBody fileBody = MultipartBody.create(MediaType.parse("image/jpeg"), imageFile);
        // A single form part named "file" carries the JPEG under a fixed file name.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "fileName.jpeg", fileBody)
                .build();
        //上传头像到服务器
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(multipartBody, "/client/api/v1/member/photo", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(UserInfoActivity.this,TipHubMode.Hub_Failure,getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String string) {
                StateBean stateBean = GsonUtils.fromJson(string,StateBean.class);
                if(stateBean.getCode() == 200){
                    //更新用户头像
                    binding.userLogo.setImageURI(null);
                    binding.userLogo.setImageURI(resultUri);
                    binding.userImgSel.setVisibility(View.INVISIBLE);
                    //获取服务器端最新图像
                    updateHandler.postDelayed(updateRunnable,100);
                }else {
                    LoginLoadingView.DismissLoadingView();
                    TipsHubManager.ShowTipsHub(UserInfoActivity.this,TipHubMode.Hub_Failure,stateBean.getMessage());
                }
            }
        });
    }

    /**
     * 更新用户头像
     */
    private void updateUserHeader(){
        // A GET with no body; both callbacks dismiss the loading view that saveImage left open.
        NetworkManager.getInstance().requestNetwork(null, "/client/api/v1/member", NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(UserInfoActivity.this,TipHubMode.Hub_Failure,getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String string) {
                LoginLoadingView.DismissLoadingView();
                UserInfoBean userInfoBean = GsonUtils.fromJson(string,UserInfoBean.class);
                if(userInfoBean.getCode() == 200){
                    // Only the photo is copied from the server response; gender, age and address
                    // in memory stay as they were.
                    iUser.getUserInfo().setPhoto(userInfoBean.getData().getPhoto());
                    //更新用户信息到本地
                    iUser.save();
                    //更新所有需要更新数据的
                    EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_RefreshData));
                }else {
                    TipsHubManager.ShowTipsHub(UserInfoActivity.this,TipHubMode.Hub_Failure,userInfoBean.getMessage());
                }
            }
        });
    }

    private void startCrop(Uri uri) {
        // 使用UCrop进行图片裁剪
        UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), ".jpg")));
        UCrop.Options options = new UCrop.Options();
        //裁剪比例 1:1
        ucrop.withAspectRatio(1, 1);
        //图像的最大缩放比例
        options.setMaxScaleMultiplier(3);
        //是否显示裁剪框中间网格线
        options.setShowCropGrid(true);
        //是否显示裁剪框
        options.setShowCropFrame(true);
        //工具栏文字和图标颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        //状态栏颜色
        options.setStatusBarColor(Color.parseColor("#E94061"));
        //裁剪界面工具栏的背景颜色
        options.setToolbarColor(Color.parseColor("#E94061"));
        //是否隐藏底部工具栏
        options.setHideBottomControls(true);
        //裁剪框是否可以自由拖动
        options.setFreeStyleCropEnabled(false);
        ucrop.withOptions(options);
        // The cropped image is scaled down to at most 300 by 300 pixels, with the 1:1 ratio set
        // above.
        ucrop.withMaxResultSize(300, 300);
        //压缩质量 90
        options.setCompressionQuality(90);
        // The crop screen's result comes back to onActivityResult under UCrop.REQUEST_CROP.
        ucrop.start(UserInfoActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored; the hint popup is
        // dismissed under the same locale check that showed it.
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.length > 0) {
            if(SystemTools.isZh(this)){
                PermissionHintPopup.DissmissPermissionHintPopup();
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,getString(R.string.wfsypz), Toast.LENGTH_SHORT).show();
            }else {
                pickFromCamera();
            }
        }
    }

    @Override
    public void initToolbar() {
        // Hides the navigation bar, pads the toolbar under the status bar, and picks dark
        // status-bar text from the is_dark boolean resource.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();
    }
}
