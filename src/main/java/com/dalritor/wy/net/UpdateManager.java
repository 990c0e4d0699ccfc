/*
 * Drives the app update flow. checkAppUpdate either reports that the app is current or shows a
 * notice. Confirming the notice starts a download into app-specific external storage under a
 * progress dialog, and a finished download opens the system installer. The context from the latest
 * checkAppUpdate is kept in the shared instance and used by every later step.
 */
package com.dalritor.wy.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalritor.wy.bean.UpdateBean;
import com.dalritor.wy.utils.CommUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * 应用版本更新：有新版本时弹框显示更新内容，确认后下载安装包并打开安装界面
 */
public class UpdateManager {

	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
	private static final String APK_FILE_NAME = "wy_update.apk";

	private static UpdateManager updateManager;

	private Context mContext;
	private ProgressDialog mDownloadDialog;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * 检查更新
	 *
	 * @param context    弹框用的Activity
	 * @param updateBean 服务器返回的版本信息，is_update为0表示已是最新版本
	 * @param isShowMsg  已是最新版本时是否提示
	 */
	public void checkAppUpdate(Context context, UpdateBean updateBean, boolean isShowMsg) {
		// Stored before any branch, because the dialog, download and install steps all read
		// mContext rather than a parameter.
		mContext = context;
		if (updateBean.getIs_update() == 0) {
			if (isShowMsg) {
				CommUtils.showToast(context, "已是最新版本");
			}
			return;
		}
		showNoticeDialog(updateBean);
	}

	/** 显示有新版本的提示框 */
	private void showNoticeDialog(final UpdateBean updateBean) {
		StringBuilder msg = new StringBuilder("发现新版本");
		msg.append(" ").append(updateBean.getApp_new_version());
		msg.append("\n").append(CommUtils.decode(updateBean.getUpdate_content()));
		// Only the confirm button starts the download; the null listener gives the cancel button
		// no action here.
		CommUtils.showDialog(mContext, -1, msg.toString(), "立即更新", "以后再说", "#007aff",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						downloadApk(updateBean.getUpdate_url());
					}
				}, null);
	}

	/** 下载安装包，下载中显示进度，完成后打开安装界面 */
	private void downloadApk(String url) {
		mDownloadDialog = new ProgressDialog(mContext);
		mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadDialog.setTitle("正在下载新版本");
		mDownloadDialog.setMax(100);
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setCanceledOnTouchOutside(false);
		mDownloadDialog.show();

		File apkFile = new File(mContext.getExternalFilesDir(null), APK_FILE_NAME);
		new AsyncHttpClient().get(url, new FileAsyncHttpResponseHandler(apkFile) {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				if (totalSize > 0) {
					// Computed in long to avoid int overflow, since 30 MB written times 100
					// already exceeds the int range. Example: 512000 of 2048000 bytes gives 25.
					// Skipped when the total size is unknown or zero.
					mDownloadDialog.setProgress((int) (bytesWritten * 100L / totalSize));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				mDownloadDialog.dismiss();
				// The dialog is dismissed first in both outcomes, so it cannot stay up after the
				// request ends.
				installApk(file);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				mDownloadDialog.dismiss();
				CommUtils.showToast(mContext, "新版本下载失败");
			}
		});
	}

	/** 打开系统的安装界面 */
	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);
		// NEW_TASK lets startActivity work even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
