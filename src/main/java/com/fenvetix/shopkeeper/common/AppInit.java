/*
 * Drives app start-up: a background task first checks for a file upgrade when the app is opened
 * for the first time, then back on the main thread it starts the business modules. Unless the
 * instance is silent, it records the app version, waits one second and opens either the guide or
 * the requested next page, then registers this install for push. When that registration is saved
 * and the user is logged in, the push token is uploaded together with the login mobile.
 */
package com.fenvetix.shopkeeper.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.LogUtil;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.fenvetix.core.fileupgrade.ConfigEntity;
import com.fenvetix.core.fileupgrade.FileUpgradeExternalInvoke;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.AppUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.shopkeeper.activity.SplashActivity;

/**
 * 应用程序初始化
 * <ol>
 * <li>1.升级处理</li>
 * <li>2.跳转</li>
 * </ol>
 */
public class AppInit {

	Activity activity;
	String nextPage;
	boolean silent;
	
	public AppInit(Activity activity,String nextPage,boolean silent){
		this.activity = activity;
		this.nextPage = nextPage;
		this.silent = silent;
		AppUtil.getVersionCode(activity);
	}
	
	public AppInit(Activity activity,String nextPage) {
		this(activity, nextPage, false);
	}
	
	/**
	 * 启动模块
	 */
	public void start(){
		
		@SuppressLint("NewApi")
		class CheckUpgradeTask extends AsyncTask<String, Void, Integer> {
			@Override
			protected Integer doInBackground(String... params) {
				return doUpgrade(params);
			}

			@Override
			protected void onPostExecute(Integer resultCode) {
				finishUpgrade(resultCode);
			}

			// doInBackground
			protected Integer doUpgrade(String... params) {
				if (ApplicationEx.getInstance().isFirstOpen()) {
					// 初次安装程序，开启
					FileUpgradeExternalInvoke fileUpgrade  = FileUpgradeExternalInvoke.getInstance((ConfigEntity) null);
					fileUpgrade.checkUpgrade();
				}
				return 0;
			}
			// onPostExecute
			// 升级结果处理 以及 启动页面跳转
			protected void finishUpgrade(Integer resultCode) {
				// 启动模块
				BusinessLauncher.getInstance().startModules();
				// A silent start only starts modules: it records no version, opens no page, does
				// not finish the activity and, since initPush is reached only from the delayed
				// launch, does not register for push.
				if (!silent) {
					// 记录这次启动的app版本
					LklPreferences.getInstance().put("app_code",
							AppUtil.getVersionCode(activity));
					// The 1000 ms delay keeps the current screen on show for one second before the
					// jump.
					delayLaunch(1000);
				}
			}

		}
		new CheckUpgradeTask().execute();
	}
	
	/**延迟指定毫秒后，跳转页面*/
	private void delayLaunch(long milliSecond){
		// The no-argument Handler binds to the calling thread's looper; delayLaunch runs from
		// onPostExecute, so the launch runs on the main thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent launchIntent = new Intent();
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// On first open the guide page is shown and nextPage travels in the
				// "KEY_NEXT_PAGE" extra so it can be reached afterwards; otherwise nextPage opens
				// directly.
				if(ApplicationEx.getInstance().isFirstOpen()){
					// 初次安装程序，开启
					LklPreferences.getInstance().put("first_open_app", false);
					launchIntent.putExtra("KEY_NEXT_PAGE", nextPage);
					BusinessLauncher.getInstance().launch(activity, "guide", launchIntent, 0);
				}else{
					// 根据nextPage启动不同的界面
					BusinessLauncher.getInstance().launch(activity, nextPage, launchIntent , 0);
				}
				
				// Finishing after the launch removes this activity from the back stack, so Back
				// does not return to it.
				activity.finish();
				
				initPush();
			}
		}, milliSecond);
		
	}
	
	/**
	 * 推送初始化
	 */
	final void initPush() {
		AVAnalytics.trackAppOpened(new Intent());
		// The installation is saved asynchronously; only on success is the token upload
		// considered.
		AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					LogUtil.avlog.d("ID:"
							+ AVInstallation.getCurrentInstallation()
									.getInstallationId());
					
					LklPreferences preferences = LklPreferences.getInstance();
					//登录成功状态
					boolean isLogin=Boolean.parseBoolean(preferences.getString("hasLogined"));
					//登录账号
					String mobile= preferences.getString("mobile");
					if(isLogin){
						uploadPushToken(mobile);
					}

				} else {
					LogUtil.avlog.e("save installId error!"
							+ e.getMessage().toString());
				}
			}
		});
		 // Pushes with no callback of their own open SplashActivity.
		 PushService.setDefaultPushCallback(
		 activity, SplashActivity.class);
	}
	

	/**
	 * 上传推送token
	 * 
	 * @param mobile
	 */
	private void uploadPushToken(String mobile) {
		// Success and failure are only logged; nothing is retried.
		BusinessRequest request = new BusinessRequest(activity) {
			@Override
			public void onSuccess() {
				super.onSuccess();
				Log.e("AvosPush", "SUCCEED");
			}

			@Override
			public void onFailure(BaseException exception) {
				super.onFailure(exception);
				Log.e("AvosPush", "FAILED");
			}
		};

		// The upload runs in the background after launch, so no progress dialog or error tip is
		// shown.
		request.setShowProgress(false);
		request.setShowErrorTip(false);

		// 设置URL
		request.setUrl(Config.getBaseUrl() + "user/updpushtoken");

		// 设置请求方式
		request.setRequestMethod(HttpRequest.RequestMethod.POST);

		HttpRequestParams params = request.getRequestParams();

		params.put("mobile", mobile);
		params.put("terminalType", "1");
		// terminalCode is the push installation id whose save succeeded just before.
		params.put(
				"terminalCode",
				AVInstallation.getCurrentInstallation()
						.getInstallationId());

		LogUtil.log.d(Config.getBaseUrl() + "user/updpushtoken");
		
		request.send();
	}
}
