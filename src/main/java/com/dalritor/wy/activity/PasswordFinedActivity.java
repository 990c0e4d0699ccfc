/*
 * Runs password recovery in two steps inside one screen: the phone number and SMS code are checked
 * first, then a new password is entered and saved. The code button's touch listener checks the
 * number before the button may act, and the next and save clicks send requests tagged with a flag
 * constant. MyHttpCallBack switches on that flag, either swapping the first layout for the second
 * or showing a dialog that closes the screen. The number and code fields keep their text after the
 * swap, and the save request reads them again, so step two depends on step one's values.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.DensityUtil;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.ValidateUtils;
import com.dalritor.wy.view.ValidateCodeButton;

import org.json.JSONObject;

/**
 *  密码找回
 */
public class PasswordFinedActivity extends BaseActivity {

	// 验证码正确性验证通过
	private static final int flag_verification_moblie = 2 ;

	//密码重置
	private static final int flag_update_password = 3 ;
	
	
	@ViewInject(R.id.pw_finded_moblile)
	private EditText editMobblie ;
	
	@ViewInject(R.id.pw_finded_verification_code)
	private EditText editVerificationCode;
	
	@ViewInject(R.id.pw_finded_btn_verification_code)
	private ValidateCodeButton btnVerificationCode;
	
	@ViewInject(R.id.pw_finded_btn_next)
	private Button btnNext ;
	
	
	@ViewInject(R.id.pw_finded_pw)
	private EditText editPassword1 ;
	
	@ViewInject(R.id.pw_finded_pw2)
	private EditText editPassword2 ;
	
	@ViewInject(R.id.pw_finded_btn_save)
	private Button btnSave ; 
	
	@ViewInject(R.id.layout_first)
	private LinearLayout layoutFirst ;
	
	@ViewInject(R.id.layout_second)
	private LinearLayout layoutSecond ;
	
	@ViewInject(R.id.process_tab_group)
	private RadioGroup radioGroup;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_password_find,true,true);
		setTitle("密码找回");
		ViewUtils.inject(this);
		
		//资源初始化
		initViewParams();
		initView();
		
	}


	private  void initViewParams()
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
		params.setMargins(SCREENWIDTH*90/640, DensityUtil.dip2px(mContext, 15) , SCREENWIDTH*90/640 ,DensityUtil.dip2px(mContext, 15));

		radioGroup.setLayoutParams(params);
		
	}
 
	private void initView()
	{

		// A touch listener runs before the button's own handling, which is why the number is
		// checked here.
		btnVerificationCode.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{     //点击一下，发送验证码
					
					if (!ValidateUtils.isMobile(editMobblie.getText().toString())) {
						Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
						// Returning true consumes the press, so the button does not act on a
						// number that fails the check.
						return true;
					} 
					else
					{   btnVerificationCode.setPhone(editMobblie.getText().toString().trim());
						// The phone and type are handed to the button on ACTION_DOWN, ahead of the
						// click that follows the same touch.
						btnVerificationCode.setType("2");

					}

				}      
				// Returning false lets the button go on with its own handling of the touch.
				return false;  //不消耗点击事件
			}
		}); 

	}
		

	/**
	 * 当界面显示暂停时，更新验证码中的剩余时间
	 */
	@Override
	public void onPause()
	{
		btnVerificationCode.setCurrentTime();
		super.onPause();
	}
	
	private void next()
	{
		// The checks run in order and stop at the first failure, so only one toast shows; for
		// example, an empty number never reaches the format check.
		if(TextUtils.isEmpty(editMobblie.getText().toString().trim()))
		{
			CommUtils.showToast(mContext, "请输入手机号码");
			return ;
		}
		if(!ValidateUtils.isMobile(editMobblie.getText().toString().trim()))
		{
			CommUtils.showToast(mContext, "手机号码格式不正确，请核对后再输入");
			return ;
		}
		
		if(TextUtils.isEmpty(editVerificationCode.getText().toString().trim()))
		{
			CommUtils.showToast(mContext, "请输入验证码");
			return ;
		}
		
		// Only a code of exactly six characters after trimming is sent; "12345" is rejected here
		// without a request.
		if(editVerificationCode.getText().toString().trim().length() != 6)
		{
			CommUtils.showToast(mContext, "验证码不正确，请核对后再输入");
			return ;
		}
		JSONObject joParams = new JSONObject();
		JsonHelper.put(joParams, "mobile", editMobblie.getText().toString().trim());
		JsonHelper.put(joParams, "code", editVerificationCode.getText().toString().trim());
		JsonHelper.put(joParams, "validate_type", "2");

		// The flag comes back in MyHttpCallBack.onSuccess and selects the move to the second
		// layout.
		CustomApplication.HttpClient.networkHelper("registedByVaildateCode",joParams,
				flag_verification_moblie, false, new MyHttpCallBack(), mContext);
	}
	
	
	/**
	 * 重置密码
	 */
	private void updatePassword()
	{
		String newpwd = editPassword1.getText().toString().trim();	    
		String confirmPwd = editPassword2.getText().toString().trim();

		//判断新密码是否为空
		if (TextUtils.isEmpty(newpwd)){
			CommUtils.showToast(getApplicationContext(), "新密码不能为空");
			return;
		}	    
		//判断确认密码是否为空
		if (TextUtils.isEmpty(confirmPwd)){
			CommUtils.showToast(getApplicationContext(), "确认密码不能为空");
			return;
		}


		//判断两次输入的密码是否一致
		if (!newpwd.equals(confirmPwd))
		{
			CommUtils.showToast(getApplicationContext(), "两次密码不一致，请重新输入密码");
			return;
		}

		// The length is checked after the equality check, so the limit only applies to matching
		// entries; for example, "abc12" (5 characters) is rejected and a 16-character password
		// passes.
		if (newpwd.length()<6|| newpwd.length()>16)
		{

			CommUtils.showToast(getApplicationContext(), "确认密码格式不对，请输入6 - 16位的密码");
			return;
		}


		JSONObject joParams = new JSONObject();
		JsonHelper.put(joParams, "mobile", editMobblie.getText().toString().trim());
		JsonHelper.put(joParams, "password", editPassword1.getText().toString().trim());
		// The code typed in step one is sent again with the new password.
		JsonHelper.put(joParams, "code", editVerificationCode.getText().toString().trim());

		CustomApplication.HttpClient.networkHelper("retrievePassword", joParams,
				flag_update_password, true, new MyHttpCallBack(), mContext);

	}
	
	
	@OnClick({R.id.pw_finded_btn_next,R.id.pw_finded_btn_save})
	public void click(View v)
	{
		switch(v.getId())
		{
		case R.id.pw_finded_btn_next:
			next();
			break ;
		case R.id.pw_finded_btn_save:
			updatePassword();
			break ;
		
		}
	}
	
	
	
	
	class MyHttpCallBack implements CopyOfNetworkHelper.HttpCallback
	{

		@Override
		public void onSuccess(JSONObject result, int flag) {
			// The flag passed with each request decides what a success does.
			switch(flag)
			{
			case flag_verification_moblie:
				 ((RadioButton)radioGroup.getChildAt(1)).setChecked(true);
				 layoutFirst.setVisibility(View.GONE);
				 layoutSecond.setVisibility(View.VISIBLE);
				 layoutSecond.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
				 break ;
			case flag_update_password:
				// One listener serves both dialog buttons, so confirm and cancel both close the
				// screen.
				ClickListener clickListener = new ClickListener() ;
				showDialog("提示","密码找回成功，进入登陆界面",
						"确认","取消",clickListener,clickListener);
				break ;
				
			
			}
		}

		@Override
		public boolean onSucessData(JSONObject result, int flag) { return false ; }

		@Override
		public boolean onFailure(int flag) {
			return false;
		}
		
	}
	
	
	class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) { finish(); }
	}
	
}
