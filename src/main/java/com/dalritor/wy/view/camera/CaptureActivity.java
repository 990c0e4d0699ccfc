package com.dalritor.wy.view.camera;

import android.content.Intent;
import android.os.Bundle;

import com.dalritor.wy.R;
import com.dalritor.wy.activity.BaseActivity;
import com.dalritor.wy.activity.EmsProOrderScanResultActivity;

/**
 * 扫描订单二维码。
 * 二维码内容为订单的json文本，识别后交给EmsProOrderScanResultActivity显示（extra "key1"），本页关闭。
 */
public class CaptureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_main);
		setTitle("扫一扫");
	}

	/**
	 * 识别出二维码文本后调用
	 *
	 * @param result 二维码文本
	 */
	public void handleDecode(String result) {
		Intent intent = new Intent(this, EmsProOrderScanResultActivity.class);
		intent.putExtra("key1", result);
		startActivity(intent);
		finish();
	}
}
