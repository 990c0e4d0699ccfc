/*
 * Signs in a property user by phone number and password. The fields are prefilled from credentials
 * saved by CommUtils, and if both pass validation, login runs immediately on start. A manual
 * submit checks for empty fields, mobile format and a 6–16 password length before calling login.
 * The callback accepts only user_role "2". It saves the credentials and the raw response under
 * "property_user_info" and clears the in-memory user info. It then opens the home screen or the
 * registration screen, depending on is_preferce_info. Any other role gets a wrong-credentials
 * toast.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.UserAndPasswordBean;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.SPUtils;
import com.dalritor.wy.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPropertyActivity extends BaseActivity {
	/**
	 * Echoed back to onSuccess to identify the login response.
	 */
	private final static int flag_login=1;

	@ViewInject(R.id.pp_login_username)
	private EditText editUsername;
	@ViewInject(R.id.pp_login_password)
	private EditText editPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_login, false, false);
		ViewUtils.inject(this);
		initUsernameAndPassord(editUsername, editPassword);
		autoLogin();
	}

	/**
	 * 初始化用户名和密码
	 */
	private void initUsernameAndPassord(TextView textUsername, TextView textPassword) {
		UserAndPasswordBean bean = CommUtils.getUsernameAndPassword();
		if (bean!=null) {
			textUsername.setText(bean.username);
			textPassword.setText(bean.password);
		}
	}

	@OnClick({R.id.pp_login_submit, R.id.pp_login_lose_password})
	private void btnClick(View view){
		switch (view.getId()){
			case R.id.pp_login_submit:
				String username=editUsername.getText().toString().trim();
				String password = editPassword.getText().toString().trim();
				// The checks run in order and stop at the first failure; a valid username with an
				// empty password shows only "请输入密码".
				if (TextUtils.isEmpty(username)){
					CommUtils.showToast(mContext,"请输入用户名");
					return;
				}if (TextUtils.isEmpty(password)){
					CommUtils.showToast(mContext,"请输入密码");
					return;
				}if (!ValidateUtils.isMobile(username)){
					CommUtils.showToast(mContext,"请输入11位的手机号码");
					return;
				}if (password.length()<6 || password.length()>16){
					CommUtils.showToast(mContext,"密码格式不对，请输入6 - 16位的密码");
					return;
				}
				login(username,password);
				break;
			case R.id.pp_login_lose_password:
				startActivity(new Intent(mContext, PasswordFinedActivity.class));
				break;
		}
	}

	/**
	 * 用户登录
	 */
	private void login(String username, String password){
		try {
			JSONObject joParams = new JSONObject();
			// Only the username goes through CommUtils.encode; the password is sent as entered
			// after trimming.
			joParams.put("login_name", CommUtils.encode(username));
			joParams.put("password", password);
			// The JPush registration ID lets the server address push messages to this
			// installation.
			joParams.put("registration_id", JPushInterface.getRegistrationID(this));
			joParams.put("login_device_type","1");
			joParams.put("uuid",  CustomApplication.getDeviceId_2());
			joParams.put("user_flag",2);
			CustomApplication.HttpClient.networkHelper("login", joParams,
					flag_login, true, new MyHttpCallBack(), mContext);
		}catch ( JSONException e){
			e.printStackTrace();
		}
	}

	private void autoLogin() {
		String username=editUsername.getText().toString().trim();
		String password = editPassword.getText().toString().trim();
		if (!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)
				&&CommUtils.validateUserName(mContext, username)//验证用户名
				&&CommUtils.validatePasswordLength(mContext, password, 6, 16)){
			login(username,password);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//重新登录清除密码
		editPassword.setText("");
	}

	class MyHttpCallBack implements CopyOfNetworkHelper.HttpCallback {
		@Override
		public void onSuccess(JSONObject result, int flag) {
			switch (flag) {
				case flag_login:
					Intent it;
					try {
						String userRole=result.getString("user_role");
						if ("2".equals(userRole)){	//物业管理员
							// Saves what the fields hold when the response arrives, trimmed, not
							// the exact values captured at send time.
							CommUtils.saveUsernameAndPassword(editUsername.getText().toString().trim(),
									editPassword.getText().toString().trim());//保存用户密码

							//保存用户登录信息
							SPUtils.put(mContext, "property_user_info",result.toString());
							// Cleared after the new JSON is written to SPUtils, so the stored
							// object is no longer the cached user.
							CustomApplication.setProUserinfo(null);
							// "0" leads to the home screen. Any other value stores user_id for
							// registration and tags the intent with key1 "LoginActivity". This
							// activity is not finished in either case.
							if ("0".equals(result.getString("is_preferce_info"))){
								it = new Intent(mContext,ProHomeActivity.class);
								startActivity(it);
							}else {
								//物业用户没有填写基本资料
								SPUtils.put(mContext,"property_register_user_id",result.getString("user_id"));
								Intent intent=new Intent(mContext, ProRegisterActivity.class);
								intent.putExtra("key1","LoginActivity");
								startActivity(intent);
							}
						}else {			//其他
							CommUtils.showToast(mContext,"用户名或密码错误");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}

		@Override
		public boolean onSucessData(JSONObject result, int flag) {
			return false;
		}

		@Override
		public boolean onFailure(int flag) {
			return false;
		}
	}
}
