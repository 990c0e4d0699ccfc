/*
 * Shared helpers for the screens: toasts and a confirm dialog built from one layout, input checks
 * that show a toast on failure, URL coding for text sent to and from the server, network and
 * version queries, and a click gate. Login state is kept through SPUtils under three keys: the
 * login json, which getPropertyUserInfo parses with GsonUtils, and the saved username and
 * password. logoutOfProperty empties the json and the password, then restarts at the login screen.
 */
package com.dalritor.wy.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritor.wy.R;
import com.dalritor.wy.activity.LoginPropertyActivity;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.UserAndPasswordBean;

/**
 * 公共工具类
 */
public class CommUtils {
	/** 与服务器交换文本时使用的编码 */
	private static final String CHARSET = "UTF-8";

	/** 登录信息（登录接口返回的json）在SharedPreferences中的key */
	private static final String KEY_PROPERTY_USER_INFO = "property_user_info";
	/** 保存的用户名、密码在SharedPreferences中的key */
	private static final String KEY_USERNAME = "login_username";
	private static final String KEY_PASSWORD = "login_password";

	/** 防止连续点击的间隔（毫秒） */
	private static final long FAST_CLICK_INTERVAL = 800;
	/**
	 * Elapsed-realtime of the last click that isClickAllowed let through, shared by every caller;
	 * 0 means no click yet.
	 */
	private static long lastClickTime;

	/** 身份证号：15位数字，或17位数字加一位数字/X */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dxX])$");

	/**
	 * 显示短时间的Toast
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示提示对话框（布局dialog_comm_）
	 *
	 * @param iconRes      图标资源，-1为不显示图标
	 * @param msg          提示内容
	 * @param okText       确认按钮文字
	 * @param cancelText   取消按钮文字，""为不显示取消按钮
	 * @param colorHex     按钮文字和分隔线的颜色，如"#007aff"
	 * @param okListener     点确认后回调，可为null；对话框先关闭
	 * @param cancelListener 调用处都传null，不使用；点取消只关闭对话框
	 */
	public static void showDialog(Context context, int iconRes, String msg, String okText, String cancelText,
			String colorHex, final OnClickListener okListener, OnClickListener cancelListener) {
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_comm_, null);
		ImageView imgIcon = (ImageView) layout.findViewById(R.id.img_icon);
		TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
		View lineHorizontal = layout.findViewById(R.id.line_horizontal);
		View lineVertical = layout.findViewById(R.id.line_vertical);
		Button btnOk = (Button) layout.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);

		final Dialog dialog = new Dialog(context, R.style.dialogFloating);
		dialog.setContentView(layout);
		// With both cancel paths off, back and outside touches do nothing, so the dialog closes
		// only through its buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		// The transparent window background lets the layout's own background show, and the width
		// is then stretched to the full screen width in pixels.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = context.getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(p);

		if (iconRes == -1) {
			imgIcon.setVisibility(View.GONE);
		} else {
			imgIcon.setVisibility(View.VISIBLE);
			imgIcon.setImageResource(iconRes);
		}
		tvContent.setText(msg);

		// Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
		// value without the leading '#'. One colour tints both divider lines and both buttons.
		int color = Color.parseColor(colorHex);
		lineHorizontal.setBackgroundColor(color);
		lineVertical.setBackgroundColor(color);
		btnOk.setTextColor(color);
		btnCancel.setTextColor(color);

		btnOk.setText(okText);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (okListener != null) {
					okListener.onClick(v);
				}
			}
		});
		// Only the exact empty string hides Cancel together with the vertical divider, which
		// leaves OK alone on the row.
		if ("".equals(cancelText)) {
			btnCancel.setVisibility(View.GONE);
			lineVertical.setVisibility(View.GONE);
		} else {
			btnCancel.setText(cancelText);
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	/**
	 * 打开拨号界面
	 */
	public static void callTel(Context context, String tel) {
		// ACTION_DIAL only fills in the dialer, and the user still places the call, so no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		context.startActivity(intent);
	}

	/**
	 * 发往服务器的文本编码（UTF-8的URL编码），与decode互逆
	 */
	public static String encode(String str) {
		try {
			// URLEncoder turns a space into '+' and each other character outside letters, digits
			// and . - * _ into %XX of its UTF-8 bytes. For example, "a b" becomes "a+b".
			return URLEncoder.encode(str, CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str;
		}
	}

	/**
	 * 服务器返回文本的解码（UTF-8的URL解码），与encode互逆；不是合法编码的文本原样返回
	 */
	public static String decode(String str) {
		try {
			// '+' decodes back to a space. A malformed escape such as a trailing "%" or "%zz"
			// raises IllegalArgumentException, which is caught below.
			return URLDecoder.decode(str, CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str;
		} catch (IllegalArgumentException e) {
			return str;
		}
	}

	/**
	 * 读取登录时保存的物业用户信息（登录接口返回的json），没有登录信息时返回null
	 */
	public static PropertyUserInfo getPropertyUserInfo(Context context) {
		// The empty default makes SPUtils read a String. A missing key and a key emptied by logout
		// both give "", and GsonUtils also yields null when the json cannot be parsed.
		String json = (String) SPUtils.get(context, KEY_PROPERTY_USER_INFO, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return GsonUtils.jsonToBean(json, PropertyUserInfo.class);
	}

	/**
	 * 读取保存的用户名和密码，用户名或密码没有保存时返回null
	 */
	public static UserAndPasswordBean getUsernameAndPassword() {
		String username = (String) SPUtils.get(CustomApplication.context, KEY_USERNAME, "");
		String password = (String) SPUtils.get(CustomApplication.context, KEY_PASSWORD, "");
		// Both values must be non-empty. After logout the password is "", so this returns null
		// even though the username is still stored.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			return null;
		}
		UserAndPasswordBean bean = new UserAndPasswordBean();
		bean.username = username;
		bean.password = password;
		return bean;
	}

	/**
	 * 保存用户名和密码，用于下次自动登录
	 */
	public static void saveUsernameAndPassword(String username, String password) {
		SPUtils.put(CustomApplication.context, KEY_USERNAME, username);
		SPUtils.put(CustomApplication.context, KEY_PASSWORD, password);
	}

	/**
	 * 当前应用的版本名（versionName）
	 */
	public static String getAppNewVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean hasInternet() {
		return isNetworkAvailable(CustomApplication.context) != 0;
	}

	/**
	 * 网络状态：0 无网络，1 有网络
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active. A network that exists but is not
		// yet connected also reports 0.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return 1;
	}

	/**
	 * 退出物业账号：清除登录信息和保存的密码（用户名保留），清空任务栈后回到登录界面
	 */
	public static void logoutOfProperty(Context context) {
		SPUtils.put(context, KEY_PROPERTY_USER_INFO, "");
		SPUtils.put(context, KEY_PASSWORD, "");
		CustomApplication.setProUserinfo(null);
		Intent intent = new Intent(context, LoginPropertyActivity.class);
		// CLEAR_TASK works only together with NEW_TASK. It removes every activity of the task
		// before the login screen starts, so Back cannot return to a logged-in page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * 防止连续点击：距上次放行的点击不足FAST_CLICK_INTERVAL毫秒时返回false（忽略这次点击），否则返回true并放行
	 */
	public static boolean isClickAllowed() {
		long time = SystemClock.elapsedRealtime();
		// Example: with lastClickTime at 1000, a click at 1500 gives 500 < 800 and is refused. A
		// click at 1900 gives 900 and passes.
		long timeD = time - lastClickTime;
		// timeD<=0说明时钟被重置过，按第一次点击处理
		if (lastClickTime != 0 && 0 < timeD && timeD < FAST_CLICK_INTERVAL) {
			return false;
		}
		// Only allowed clicks move the timestamp, so a stream of refused taps cannot keep the gate
		// shut.
		lastClickTime = time;
		return true;
	}

	/**
	 * 校验用户名（11位手机号码），不符合时提示
	 */
	public static boolean validateUserName(Context context, String username) {
		// ValidateUtils.isMobile checks for eleven digits that start with 1, followed by a second
		// digit from 3 to 9.
		if (!ValidateUtils.isMobile(username)) {
			showToast(context, "请输入11位的手机号码");
			return false;
		}
		return true;
	}

	/**
	 * 校验密码长度在[min, max]之间，不符合时提示
	 */
	public static boolean validatePasswordLength(Context context, String password, int min, int max) {
		// Both ends are inclusive: with min 6 and max 16, a 5-character password fails and a
		// 16-character one passes.
		if (password.length() < min || password.length() > max) {
			showToast(context, "密码格式不对，请输入" + min + " - " + max + "位的密码");
			return false;
		}
		return true;
	}

	/**
	 * 校验值不为空，为空时提示toast
	 *
	 * @return 不为空返回true
	 */
	public static boolean validateValueEmpty(Context context, String value, String toast) {
		// TextUtils.isEmpty treats null and "" as empty; a value of only spaces passes.
		if (TextUtils.isEmpty(value)) {
			showToast(context, toast);
			return false;
		}
		return true;
	}

	/**
	 * 校验身份证号格式（15位，或18位且最后一位可为X）
	 */
	public static boolean validateIDCard(String idCard) {
		// Only the shape is checked; no checksum or other content of the number is validated.
		return ID_CARD.matcher(idCard).matches();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
