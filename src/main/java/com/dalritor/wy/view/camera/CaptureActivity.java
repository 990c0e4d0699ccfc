/*
 * Scans a QR code from the camera preview. Once the preview surface exists, surfaceCreated opens
 * the camera, binds it to the surface and asks for every preview frame. Each frame is decoded, and
 * the first success releases the camera before handing the text to handleDecode, which starts the
 * result screen and closes this one. The camera is also released when the surface is destroyed.
 */
package com.dalritor.wy.view.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalritor.wy.R;
import com.dalritor.wy.activity.BaseActivity;
import com.dalritor.wy.activity.EmsProOrderScanResultActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描订单二维码。
 * 相机预览显示在capture_preview上，每一帧交给ZXing识别；
 * 二维码内容为订单的json文本，识别后交给EmsProOrderScanResultActivity显示（extra "key1"），本页关闭。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_main);
		setTitle("扫一扫");
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() without an argument opens the first back-facing camera.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
			releaseCamera();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/**
	 * 预览帧（NV21，前width*height字节为亮度）中找二维码，找不到等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The crop covers the full preview size, so the code may be anywhere in the frame; false
		// leaves the image unmirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Releasing first clears the preview callback, so no later frame can decode again and
			// start a second result screen.
			releaseCamera();
			handleDecode(result.getText());
		} catch (ReaderException e) {
			// ReaderException covers both no code found and an unreadable code; reset clears the
			// reader's state before the next frame.
			reader.reset();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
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
