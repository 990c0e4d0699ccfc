/*
 * Holds process-wide state in statics. onCreate sets context and configures the image loader.
 * After that, getDeviceId_2 and getProUserinfo lazily compute and cache their values; both read
 * context, so they need onCreate to have run first.
 */
package com.dalritor.wy.application;

import java.util.UUID;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.SPUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 应用的Application：保存全局Context、网络请求对象和登录用户信息，初始化图片加载。
 */
public class CustomApplication extends Application {
	/** 全局共用的网络请求对象 */
	public static CopyOfNetworkHelper HttpClient = new CopyOfNetworkHelper();
	/** 应用的Context，onCreate中设置 */
	public static Context context;

	/** 登录的物业用户信息，第一次取时从保存的登录信息解析 */
	private static PropertyUserInfo proUserinfo;
	/** 设备id，第一次取时生成 */
	private static String deviceId;

	/** ANDROID_ID取不到时，自己生成的设备id保存在此key下 */
	private static final String KEY_DEVICE_UUID = "device_uuid";

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before any use of the static getters, since both of them read context.
		context = getApplicationContext();
		initImageLoader(context);
	}

	/**
	 * 初始化Universal Image Loader
	 */
	private void initImageLoader(Context context) {
		// Memory and disk caching become the default for every display call that passes no options
		// of its own.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// Loads run below normal thread priority, keep one size per image in memory, name disk
		// files by MD5 within a 50 MB cache, and serve the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 设备唯一标识，作为请求参数uuid。
	 * 取系统的ANDROID_ID，取不到时生成一个UUID保存起来，以后一直用它。
	 */
	public static String getDeviceId_2() {
		if (deviceId == null) {
			// ANDROID_ID is used when present; otherwise the stored fallback is used, and only
			// when that is empty too is a random UUID created and stored, so the fallback survives
			// restarts.
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(id)) {
				id = (String) SPUtils.get(context, KEY_DEVICE_UUID, "");
				if (TextUtils.isEmpty(id)) {
					id = UUID.randomUUID().toString();
					SPUtils.put(context, KEY_DEVICE_UUID, id);
				}
			}
			deviceId = id;
		}
		return deviceId;
	}

	/**
	 * 登录的物业用户信息；没有缓存时从保存的登录信息解析
	 */
	public static PropertyUserInfo getProUserinfo() {
		if (proUserinfo == null) {
			// A null result from CommUtils is not cached, so a later call tries again.
			proUserinfo = CommUtils.getPropertyUserInfo(context);
		}
		return proUserinfo;
	}

	/**
	 * 设置登录的物业用户信息，传null表示丢弃缓存，下次从保存的登录信息重新解析
	 */
	public static void setProUserinfo(PropertyUserInfo userInfo) {
		proUserinfo = userInfo;
	}
}
