/*
 * Runs a full-screen video call screen that shows the local and remote renderers held by the
 * WebRTCManager singleton, with controls for camera switch, mute, speaker, minimize and hang up.
 * The renderers belong to the manager and are reused across screens, so each one is detached from
 * its previous FrameLayout parent before it is added here. Most exits first empty both containers
 * so the renderers have no parent when they are attached elsewhere. Tapping the local area swaps
 * which renderer sits in which container, and subscribed EventBus handlers close the screen on
 * certain string or WebRtcEventBus events.
 */
package com.garnetec.base_library.remote.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.databinding.VideoActivityBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("CheckResult")
public class VideoActivity extends BaseActivity {

    //view
    private VideoActivityBinding binding;
    private WebRTCManager webRTCManager;

    @Override
    public void onCreateBefore() {
        //禁止截屏和录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public View getBindRootView() {
        // The binding is kept in a field because the click listeners and event handlers all reach
        // the containers through it.
        binding = VideoActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        //先将渲染器从原父布局中移除，再加入当前布局
        this.webRTCManager = WebRTCManager.getInstance();
        // A view that still has a parent cannot be added to another one, because addView throws
        // IllegalStateException, so the old FrameLayout is cleared first. Note that removeAllViews
        // drops every child of that parent, not only the renderer.
        if (this.webRTCManager.getLocalRenderer() != null) {
            ViewParent viewParent = this.webRTCManager.getLocalRenderer().getParent();
            if (viewParent instanceof FrameLayout) {
                ((FrameLayout) viewParent).removeAllViews();
            }
            binding.localLayout.addView(this.webRTCManager.getLocalRenderer());
        }

        //互相交换渲染流视图
        binding.localLayout.setOnClickListener(v -> {
            // Both containers are emptied before anything is re-added, since each renderer must be
            // parentless. The mode is toggled first and then read, so normal mode places remote in
            // remoteLayout and local in localLayout, and the other mode swaps them.
            binding.remoteLayout.removeAllViews();
            binding.localLayout.removeAllViews();
            webRTCManager.switchNormalMode();
            if (webRTCManager.isNormalMode()) {
                if (webRTCManager.getRemoteRenderer() != null) {
                    binding.remoteLayout.addView(webRTCManager.getRemoteRenderer());
                }
                if (webRTCManager.getLocalRenderer() != null) {
                    binding.localLayout.addView(webRTCManager.getLocalRenderer());
                }
            } else {
                if (webRTCManager.getLocalRenderer() != null) {
                    binding.remoteLayout.addView(webRTCManager.getLocalRenderer());
                }
                if (webRTCManager.getRemoteRenderer() != null) {
                    binding.localLayout.addView(webRTCManager.getRemoteRenderer());
                }
            }
        });

        if (this.webRTCManager.getRemoteRenderer() != null) {
            ViewParent viewParent = this.webRTCManager.getRemoteRenderer().getParent();
            if (viewParent instanceof FrameLayout) {
                ((FrameLayout) viewParent).removeAllViews();
            }
            binding.remoteLayout.addView(this.webRTCManager.getRemoteRenderer());
        }

        //设置默认状态
        binding.videoMuteImg.setSelected(!this.webRTCManager.isAudioEnable());
        binding.videoSpeakerImg.setSelected(this.webRTCManager.isSpeakerOn());

        binding.videoSwitchImg.setOnClickListener(clickListener);
        binding.videoMuteImg.setOnClickListener(clickListener);
        binding.minimizeImg.setOnClickListener(clickListener);
        binding.handleUpImg.setOnClickListener(clickListener);
        binding.videoSpeakerImg.setOnClickListener(clickListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(String event) {
        // Either string finishes the activity without emptying the containers first.
        if (event.contentEquals("__handle_up")) {
            finish();//挂断视频通话
        } else if (event.contentEquals("__reject")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(WebRtcEventBus event) {
        // Codes 100 and 102 are handled the same way, emptying both containers and then finishing.
        // Any other code is ignored.
        if (event.getEvent() == 100) {
            binding.localLayout.removeAllViews();
            binding.remoteLayout.removeAllViews();
            finish();
        } else if (event.getEvent() == 102) {
            binding.localLayout.removeAllViews();
            binding.remoteLayout.removeAllViews();
            finish();
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Minimize only detaches the renderers and closes the screen. Unlike hang up, it does
            // not call handleUpWebrtc.
            if (id == R.id.minimize_img) {
                binding.localLayout.removeAllViews();
                binding.remoteLayout.removeAllViews();
                VideoActivity.this.finish();
            } else if (id == R.id.handle_up_img) {
                //挂断视频通话
                binding.localLayout.removeAllViews();
                binding.remoteLayout.removeAllViews();
                webRTCManager.handleUpWebrtc();
                finish();
            } else if (id == R.id.video_mute_img) {
                //是否开启静音
                if (webRTCManager.isAudioEnable()) {
                    webRTCManager.toggleMuteAudio(false);
                    binding.videoMuteImg.setSelected(true);
                } else {
                    webRTCManager.toggleMuteAudio(true);
                    binding.videoMuteImg.setSelected(false);
                }
            } else if (id == R.id.video_switch_img) {
                //前后摄像头切换
                webRTCManager.switchCamera();
            } else if (id == R.id.video_speaker_img) {
                //是否开启扬声器
                if (webRTCManager.isSpeakerOn()) {
                    webRTCManager.toggleSpeaker(false);
                    binding.videoSpeakerImg.setSelected(false);
                } else {
                    webRTCManager.toggleSpeaker(true);
                    binding.videoSpeakerImg.setSelected(true);
                }
            }
        }
    };

    @Override
    public void initToolbar() {
        // Hides both the status bar and the navigation bar so the video fills the screen.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Back follows the minimize path: it detaches the renderers and finishes without calling
        // handleUpWebrtc.
        binding.localLayout.removeAllViews();
        binding.remoteLayout.removeAllViews();
        finish();
    }
}
