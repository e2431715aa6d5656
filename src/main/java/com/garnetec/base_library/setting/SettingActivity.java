/*
 * Settings screen that shows a user header and a list of menu entries, and switches both between a
 * signed-in and a signed-out layout. onCreateView fills the header from IUser, builds the entry
 * list through initLoginSettingBeans and, for a signed-in user, checks the session with a member
 * request whose 401 reply signs the user out. The LoginEvent subscriber repeats that header work
 * when login state changes later. The activity owns the settingBeans list and hands it to the
 * adapter, so rebuilding it in place and notifying the adapter refreshes the screen; item clicks
 * dispatch on each entry's SettingMode.
 */
package com.garnetec.base_library.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.SettingActivitySettingBinding;
import com.garnetec.base_library.diagnosis.DiagnosisActivity;
import com.garnetec.base_library.diagnosis.DiagnosisSubmitActivity;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.feedback.ContactUsActivity;
import com.garnetec.base_library.login.EmailVerifyActivity;
import com.garnetec.base_library.login.LoginAboutActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.LoginSettingActivity;
import com.garnetec.base_library.login.UserInfoActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfoBean;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.setting.adapter.SettingListAdapter;
import com.garnetec.base_library.setting.bean.SettingBean;
import com.garnetec.base_library.setting.bean.SettingMode;
import com.garnetec.base_library.setting.dialog.ToysInfoNameDialog;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseBackActivity {

	/**
	 * Inflated in getBindRootView; every other method here reads views through it, so it must be
	 * set before onCreateView or any event handler runs.
	 */
	private SettingActivitySettingBinding binding;
	private SettingListAdapter adapter;
	private final IUser iUser = IUser.getInstance();
	/**
	 * Position in BaseApplication.locales of the current language, passed to the language picker
	 * as the preselected row; -1 means no row is marked.
	 */
	private int selectIndex = -1;

	@Override
	public String getViewTitleStr() {
		return getString(R.string.gdxx);
	}

	@Override
	public View getBindRootView() {
		binding = SettingActivitySettingBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public int getNavigationBarColorRes() {
		return R.color.activity_bg_color;
	}

	/**
	 * Delivered on the main thread, so the handler can update views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void busMessageEventBus(LoginEvent event) {
		// RefreshData only updates the header; the list is rebuilt only for LoginSuccess and
		// RegisterSuccess.
		if (event.getLoginEnum() == LoginEnum.UserEvent_LoginSuccess || event.getLoginEnum() == LoginEnum.UserEvent_RefreshData
				|| event.getLoginEnum() == LoginEnum.UserEvent_RegisterSuccess) {
			binding.loginBtn.setVisibility(View.INVISIBLE);
			if (iUser.getUserInfo() != null) {
				binding.userName.setText(iUser.getUserInfo().getNickname());
				binding.userEmail.setText(iUser.getUserInfo().getEmail());
				if (!iUser.getUserInfo().getVerifyEmail()) {
					binding.verifyLayout.setVisibility(View.VISIBLE);
					binding.emailEdit.setText(iUser.getUserInfo().getEmail());
				} else {
					binding.verifyLayout.setVisibility(View.GONE);
					// The verified-email icon goes in the end (right) slot of the email text, with
					// its own intrinsic size.
					binding.userEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.login_verify_email), null);
				}
				// A null or empty photo falls back to the default avatar; otherwise Glide loads
				// the photo into the view asynchronously.
				if (iUser.getUserInfo().getPhoto() == null || iUser.getUserInfo().getPhoto().isEmpty()) {
					binding.userLogo.setImageResource(R.drawable.login_user_def);
				} else {
					Glide.with(this).load(iUser.getUserInfo().getPhoto()).into(binding.userLogo);
				}
			}
			if (event.getLoginEnum() == LoginEnum.UserEvent_LoginSuccess || event.getLoginEnum() == LoginEnum.UserEvent_RegisterSuccess) {
				initLoginSettingBeans(true);
				BaseApplication.getInstance().submitAppOpenInfo();
				binding.arrowImg.setVisibility(View.VISIBLE);
				// The header opens the profile screen only while signed in; the LoginLose branch
				// clears this listener again.
				binding.roundLoginLayout.setOnClickListener(view -> startActivity(new Intent(this, UserInfoActivity.class)));
			}
		} else if (event.getLoginEnum() == LoginEnum.UserEvent_LoginLose) {
			binding.loginBtn.setVisibility(View.VISIBLE);
			binding.userName.setText("");
			binding.userEmail.setText("");
			binding.userEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			binding.verifyLayout.setVisibility(View.GONE);
			binding.userLogo.setImageResource(R.drawable.login_user_def);
			binding.roundLoginLayout.setOnClickListener(null);
			binding.arrowImg.setVisibility(View.INVISIBLE);
			initLoginSettingBeans(false);
		}
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		// The signed-in setup matches the event handler's success path, so opening the screen
		// while signed in gives the same header and list as a fresh sign-in.
		if (iUser.isLogin()) {
			binding.arrowImg.setVisibility(View.VISIBLE);
			binding.roundLoginLayout.setOnClickListener(view -> startActivity(new Intent(this, UserInfoActivity.class)));
			binding.loginBtn.setVisibility(View.INVISIBLE);
			binding.userName.setText(iUser.getUserInfo().getNickname());
			binding.userEmail.setText(iUser.getUserInfo().getEmail());
			if (!iUser.getUserInfo().getVerifyEmail()) {
				binding.verifyLayout.setVisibility(View.VISIBLE);
				binding.emailEdit.setText(iUser.getUserInfo().getEmail());
			} else {
				binding.userEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.login_verify_email), null);
			}
			if (iUser.getUserInfo().getPhoto() == null || iUser.getUserInfo().getPhoto().isEmpty()) {
				binding.userLogo.setImageResource(R.drawable.login_user_def);
			} else {
				Glide.with(this).load(iUser.getUserInfo().getPhoto()).into(binding.userLogo);
			}
			initLoginSettingBeans(true);
			// Session check in the background: only a reply whose code is 401 triggers any action;
			// other codes and network failures leave the screen unchanged.
			NetworkManager.getInstance().requestNetwork(null, "/client/api/v1/member",
					NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {

				@Override
				public void onSuccess(Call call, String result) {
					UserInfoBean userInfoBean = GsonUtils.fromJson(result, UserInfoBean.class);
					// Expired session: sign out locally, rebuild the signed-out list, post
					// LoginLose so subscribers (this screen included) reset, then open the login
					// screen.
					if (userInfoBean.getCode() == 401) {
						IUser.getInstance().loginOut();
						Toast.makeText(SettingActivity.this, getString(R.string.dqdlysx), Toast.LENGTH_SHORT).show();
						initLoginSettingBeans(false);
						EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_LoginLose));
						startActivity(new Intent(SettingActivity.this, LoginActivity.class));
					}
				}

				@Override
				public void onFailure(Call call, IOException e) { }
			});
		} else {
			initLoginSettingBeans(false);
		}
		binding.verifyBtn.setOnClickListener(view -> getEmailVerify());

		// The adapter gets the same list instance that initLoginSettingBeans clears and refills,
		// so a notifyDataSetChanged call is enough to show a rebuilt list.
		adapter = new SettingListAdapter(settingBeans);
		binding.helpList.setAdapter(adapter);
		binding.helpList.setOnItemClickListener((adapterView, view, i, l) -> {
			// The click position indexes settingBeans directly, so rows appear and dispatch in the
			// order initLoginSettingBeans adds them.
			SettingBean settingBean = settingBeans.get(i);
			switch (settingBean.getSettingMode()) {
				case DIAGNOSIS:
					startActivity(new Intent(SettingActivity.this, DiagnosisActivity.class));
					break;
				case FEEDBACK:
					startActivity(new Intent(SettingActivity.this, DiagnosisSubmitActivity.class));
					break;
				case VERSION:
					// Opens the store page for this package; if no installed app handles the
					// market scheme, resolveActivity returns null and the click does nothing
					// instead of throwing.
					Intent versionIntent = new Intent(Intent.ACTION_VIEW);
					versionIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
					if (versionIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(versionIntent);
					}
					break;
				case TOYS_INFO:
					// The toy-name dialog needs a connected Bluetooth device; otherwise a toast is
					// shown and the return leaves the click lambda.
					if (!bleManager.isBleConnected()) {
						Toast.makeText(SettingActivity.this, getString(R.string.qxljwj), Toast.LENGTH_SHORT).show();
						return;
					}
					// Stores the flag in the private "setting" preferences, and the list is
					// redrawn right after so any row that reads it updates at once.
					getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isHiddenNewImg", true).apply();
					adapter.notifyDataSetChanged();
					new ToysInfoNameDialog(SettingActivity.this).show();
					break;
				case PRIVACY:
					Intent privacyWeb = new Intent(SettingActivity.this, WebViewActivity.class);
					privacyWeb.putExtra("Web_url", getString(R.string.android_privacy_url));
					privacyWeb.putExtra("Web_title", getString(R.string.ysxy));
					startActivity(privacyWeb);
					break;
				case AGREEMENT:
					Intent agreementWeb = new Intent(SettingActivity.this, WebViewActivity.class);
					agreementWeb.putExtra("Web_url", getString(R.string.android_agreement_url));
					agreementWeb.putExtra("Web_title", getString(R.string.fwtk));
					startActivity(agreementWeb);
					break;
				case LOGIN_ABOUT:
					startActivity(new Intent(SettingActivity.this, LoginAboutActivity.class));
					break;
				case ABOUT:
					Intent aboutWeb = new Intent(SettingActivity.this, WebViewActivity.class);
					aboutWeb.putExtra("Web_title", getString(R.string.gypp));
					aboutWeb.putExtra("Web_url", getString(R.string.android_about_url));
					startActivity(aboutWeb);
					break;
				case LOCAL:
					// The picker lists BaseApplication.localStrs and applies the locale at the
					// same position in BaseApplication.locales, so the two must stay parallel and
					// in the same order.
					new XPopup.Builder(SettingActivity.this).isDestroyOnDismiss(true)
							.asCenterList(getString(R.string.qhyy), BaseApplication.localStrs,
									null, selectIndex, (position, text) -> {
										LanguageUtils.applyLanguage(BaseApplication.locales.get(position), true);
									}).show();
					break;
				case USERINFO:
					startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
					break;
				case SETTING:
					startActivity(new Intent(SettingActivity.this, LoginSettingActivity.class));
					break;
				case GUIDE:
					Intent guideWeb = new Intent(SettingActivity.this, WebViewActivity.class);
					guideWeb.putExtra("Web_title", getString(R.string.syjc));
					// The guide URL depends on whether SystemTools.isZh reports a Chinese locale;
					// both cases use the same title.
					if (SystemTools.isZh(this)) {
						guideWeb.putExtra("Web_url", getString(R.string.android_help_url));
					} else {
						guideWeb.putExtra("Web_url", getString(R.string.syjcurl));
					}
					startActivity(guideWeb);
					break;
				case ContactUs:
					startActivity(new Intent(SettingActivity.this, ContactUsActivity.class));
					break;
			}
		});
		binding.loginBtn.setOnClickListener(view -> startActivity(new Intent(SettingActivity.this, LoginActivity.class)));
	}

	private final ArrayList<SettingBean> settingBeans = new ArrayList<>();
	/**
	 * Rebuilds the whole entry list for one login state. Signed out gives 8 entries (LOCAL,
	 * DIAGNOSIS, FEEDBACK, VERSION, ContactUs, AGREEMENT, PRIVACY, ABOUT) plus GUIDE under one
	 * mode flag, so at most 9. Signed in gives 6 (DIAGNOSIS, FEEDBACK, VERSION, ContactUs,
	 * SETTING, LOGIN_ABOUT) plus TOYS_INFO and GUIDE under the flags, so at most 8.
	 */
	private void initLoginSettingBeans(boolean isLogin) {
		settingBeans.clear();
		if (!isLogin) {
			String locale = "";
			// The language shown is the app-applied one if any, else the system language.
			Locale currentLocale = LanguageUtils.isAppliedLanguage() ? LanguageUtils.getAppliedLanguage() : LanguageUtils.getSystemLanguage();
			for (int i = 0; i < BaseApplication.locales.size(); i++) {
				// The first matching locale wins. If none matches, the row's text stays empty and
				// selectIndex keeps its previous value (-1 on the first build).
				if (BaseApplication.isSameLanguageCountry(BaseApplication.locales.get(i), currentLocale)) {
					locale = BaseApplication.localStrs[i];
					selectIndex = i;
					break;
				}
			}
			SettingBean item = new SettingBean(SettingMode.LOCAL, getString(R.string.qhyy), R.drawable.set_local, locale);
			settingBeans.add(item);

			item = new SettingBean(SettingMode.DIAGNOSIS, getString(R.string.wjzd), R.drawable.set_diagnosis, "");
			settingBeans.add(item);

			item = new SettingBean(SettingMode.FEEDBACK, getString(R.string.fankui), R.drawable.set_login_fankui_old, "");
			settingBeans.add(item);

			// The version entry shows the installed version name as its trailing text.
			item = new SettingBean(SettingMode.VERSION, getString(R.string.bbxx), R.drawable.set_version, AppUtils.getAppVersionName());
			settingBeans.add(item);

			if (BaseApplication.isSvakomMode) {
				item = new SettingBean(SettingMode.GUIDE, getString(R.string.syjc), R.drawable.set_guide, "");
				settingBeans.add(item);
			}

			item = new SettingBean(SettingMode.ContactUs, getString(R.string.lxwm), R.drawable.set_feedback, "");
			settingBeans.add(item);

			item = new SettingBean(SettingMode.AGREEMENT, getString(R.string.fwtk), R.drawable.set_agreement, "");
			settingBeans.add(item);

			item = new SettingBean(SettingMode.PRIVACY, getString(R.string.ysxy), R.drawable.set_privacy, "");
			settingBeans.add(item);

			item = new SettingBean(SettingMode.ABOUT, getString(R.string.gypp), R.drawable.set_about, "");
			settingBeans.add(item);
		} else {
			SettingBean item = new SettingBean(SettingMode.DIAGNOSIS, getString(R.string.wjzd), R.drawable.set_login_diagnosis, "");
			settingBeans.add(item);

			// The toy-name entry appears only in the signed-in list, and only when either of the
			// two build-mode flags is set.
			if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
				item = new SettingBean(SettingMode.TOYS_INFO, getString(R.string.wjmc), R.drawable.set_login_toy_name, "");
				settingBeans.add(item);
			}

			item = new SettingBean(SettingMode.FEEDBACK, getString(R.string.fankui), R.drawable.set_login_fankui, "");
			settingBeans.add(item);

			item = new SettingBean(SettingMode.VERSION, getString(R.string.bbxx), R.drawable.set_login_version, AppUtils.getAppVersionName());
			settingBeans.add(item);

			if (BaseApplication.isSvakomMode) {
				item = new SettingBean(SettingMode.GUIDE, getString(R.string.syjc), R.drawable.set_login_guide, "");
				settingBeans.add(item);
			}

			item = new SettingBean(SettingMode.ContactUs, getString(R.string.lxwm), R.drawable.set_login_feedback, "");
			settingBeans.add(item);

			item = new SettingBean(SettingMode.SETTING, getString(R.string.sheZhi), R.drawable.set_login_setting, "");
			settingBeans.add(item);

			item = new SettingBean(SettingMode.LOGIN_ABOUT, getString(R.string.guanYu), R.drawable.set_login_about, "");
			settingBeans.add(item);
		}
		// On the first call from onCreateView the adapter does not exist yet, since it is created
		// from this list just afterwards; later calls refresh the shown list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void getEmailVerify() {
		// Sends the address currently in the edit field, trimmed, so a user can correct it before
		// asking for a code.
		String emailStr = binding.emailEdit.getText().toString().trim();
		FormBody body = new FormBody.Builder().add("email", emailStr).build();

		// The loading view is dismissed in both callbacks, so it closes whether the request
		// succeeds or fails.
		LoginLoadingView.ShowLoginLoadingView(this);

		NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/member/verify-email-code",
				NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {

			@Override
			public void onFailure(Call call, IOException e) {
				LoginLoadingView.DismissLoadingView();
				TipsHubManager.ShowTipsHub(SettingActivity.this,
						TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
			}

			@Override
			public void onSuccess(Call call, String result) {
				LoginLoadingView.DismissLoadingView();
				StateBean stateBean = GsonUtils.fromJson(result, StateBean.class);
				// Code 200 opens the code-entry screen with the same address. A 401 signs out and
				// posts LoginLose, which this screen's subscriber turns into the signed-out
				// layout. Any other code shows the server's message.
				if (stateBean.getCode() == 200) {
					Intent intent = new Intent(SettingActivity.this, EmailVerifyActivity.class);
					intent.putExtra("emailStr", emailStr);
					startActivity(intent);
				} else if (stateBean.getCode() == 401) {
					IUser.getInstance().loginOut();
					EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_LoginLose));
				} else {
					TipsHubManager.ShowTipsHub(SettingActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
				}
			}
		});
	}
}
