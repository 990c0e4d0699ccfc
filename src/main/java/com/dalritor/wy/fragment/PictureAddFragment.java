/*
 * Shows the user's pictures in a grid with an extra "add" cell, and uploads each new picture.
 * Tapping the add cell offers camera or gallery. Either result is sent to the system crop
 * activity, and the cropped file is renamed and uploaded through OSSUploadHelper. For the first
 * cell, a small thumbnail is also uploaded. Upload callbacks post to mHandlerProperty, which
 * appends the picture to mListData and refreshes the grid. Tapping an existing picture opens
 * PhotoViewPagerActivity, and its returned list replaces mListData. The steps share the static
 * ImageUtil.cropImageUri, tempFile, minfile and photoMinName, and request codes 97–100 tie each
 * launched activity to its branch in onActivityResult.
 */
package com.dalritor.wy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.PhotoViewPagerActivity;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.ImageItem;
import com.dalritor.wy.net.OSSUploadHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.DensityUtil;
import com.dalritor.wy.utils.ImageUtil;
import com.dalritor.wy.view.ActionSheetDialog;
import com.dalritor.wy.view.DialogWaiting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 图片展示界面
 */
public class PictureAddFragment extends BaseFragment {


	/**
	 * Display options shared by every grid cell: images are cached in memory and on disk, one
	 * placeholder covers empty, failed and loading states, RGB_565 uses two bytes per pixel, and
	 * corners are rounded with radius 4.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder() 
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.showImageForEmptyUri(R.drawable.default_rh_img_load)
	.showImageOnFail(R.drawable.default_rh_img_load)
	.showImageOnLoading(R.drawable.default_rh_img_load)
	.imageScaleType(ImageScaleType.EXACTLY)          
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new RoundedBitmapDisplayer(4))
	.build();
	
	private View mRootView;
	private GridView mGridView;

	private String picPath;
	private InputMethodManager imm;
	private PopupWindow pop = null;
	private LinearLayout ll_popup;


	/**
	 * Paths of the items in mListData, filled once in onCreate through getPaths.
	 */
	private ArrayList<String> pictureUrls = new ArrayList<String>();

	/**
	 * Pixel width of one square cell, computed in onCreate from the screen width, the spacing and
	 * column_picture_size.
	 */
	private int column_width;
	private float column_picture_size = 3f;

	/**
	 * Key prefix for full-size uploads; the object key is this prefix plus the file name, so the
	 * setter makes sure it ends with '/'.
	 */
	private String oss_upload_dir_path = "buss/";/*阿里云实际存放服务器路径*/
	private String oss_upload_dir_path_min = "/buss_head/";/*阿里云实际存放下载图片路径*/
	
	private Boolean isNeedMin = true;/*是否需要生成缩略图 默认需要,如果为true则生成本地缩略图并上传阿里云*/
	
	/**图片裁剪类型 1-正方形,2-长方形 */
	private int zoomType = 1;
	
	/**
	 * Serves both as the column count and as the picture limit: the adapter drops the add cell
	 * once the list holds this many, and a camera result is ignored when the list is full.
	 */
	private int column_num = 3;
	/**
	 * Starts as 45 on a 640-pixel scale; onCreate rescales it to the real screen width through
	 * setHorizontal_spacing.
	 */
	private int horizontal_spacing = 45;
	
	private int mType=0;
	
	public Boolean getIsNeedMin() {
		return isNeedMin;
	}

	public void setIsNeedMin(Boolean isNeedMin) {
		this.isNeedMin = isNeedMin;
	}

	

	public int getZoomType() {
		return zoomType;
	}

	public void setZoomType(int zoomType) {
		this.zoomType = zoomType;
	}

	/**
	 * Grid position of the last tap; uploadPic makes a thumbnail only when this is 0.
	 */
	private int currentPosition = 0;
	
	/**
	 * The same list object is handed to MyAdapter, so in-place changes followed by
	 * notifyDataSetChanged show up in the grid; a replacement list must therefore be set before
	 * onActivityCreated builds the adapter.
	 */
	private ArrayList<ImageItem> mListData = new ArrayList<ImageItem>();
	private String photoMinName;/*小图图片名*/

	/**
	 * Keeps only the text after the last '/', e.g. "a/b/7_min_1.png" becomes "7_min_1.png"; null
	 * or "" leaves the previous value in place.
	 */
	public void setPhotoMinName(String photoMinName) {
		if(!"".equals(photoMinName) && photoMinName!=null){
			this.photoMinName = photoMinName.substring(photoMinName.lastIndexOf("/")+1, photoMinName.length());			
		}
		System.out.println("photoMinName==-"+this.photoMinName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made again (e.g. the screen turned) takes back its pictures, settings and
		// the camera's file.
		if (savedInstanceState != null) {
			mListData = savedInstanceState.getParcelableArrayList("mListData");
			oss_upload_dir_path = savedInstanceState.getString("oss_upload_dir_path");
			isNeedMin = savedInstanceState.getBoolean("isNeedMin");
			zoomType = savedInstanceState.getInt("zoomType");
			tempFile = (File) savedInstanceState.getSerializable("tempFile");
		}
		
		imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// The spacing must be rescaled before column_width is derived from it on the next step.
		setHorizontal_spacing(mContext,horizontal_spacing);
		
		// Example: a 1080-pixel screen, a 20 dp margin of 60 px and spacing 75 give (1080 - 60 -
		// 2*75) / 3 = 290 px per cell.
		column_width = (int) ((SCREEN_WIDTH - DensityUtil.dip2px(mContext, 20) - (column_num-1)*horizontal_spacing) / column_picture_size);
		
		pictureUrls = getPaths();
	}
	
	public void setmListData(ArrayList<ImageItem> mListData) {
		this.mListData = mListData;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeping tempFile lets a recreated fragment still find the camera's output when the
		// result with code 99 arrives.
		outState.putParcelableArrayList("mListData", mListData);
		outState.putString("oss_upload_dir_path", oss_upload_dir_path);
		outState.putBoolean("isNeedMin", isNeedMin);
		outState.putInt("zoomType", zoomType);
		outState.putSerializable("tempFile", tempFile);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView=getViews(inflater, R.layout.fragment_picture_show, container, false);
		
		return mRootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has set mRootView and onCreate has computed column_width, both
		// of which initGridView needs.
		initGridView();
	}

	public static PictureAddFragment newInstance() {
		PictureAddFragment fragment = new PictureAddFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 拾取活动照片
	 */
	private void initGridView() {
		mGridView = (GridView) mRootView.findViewById(R.id.noScrollgridview);
		// Full width for column_num cells; flushGridView then narrows it to the cells actually
		// shown.
		int gridviewWidth=column_width * column_num + (column_num - 1) * horizontal_spacing;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( //
				gridviewWidth, //
				LinearLayout.LayoutParams.MATCH_PARENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(column_width);
		mGridView.setHorizontalSpacing(horizontal_spacing);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setNumColumns(column_num);
		mAdapter = new MyAdapter(mContext, mListData);
		mGridView.setAdapter(mAdapter);
		flushGridView();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Recorded before branching so that the later uploadPic knows which cell started
				// the flow.
				currentPosition = position;
				if(imm.isActive())
					imm.hideSoftInputFromWindow(mGridView.getWindowToken(), 0);
				// The add cell always comes right after the pictures, so its position equals the
				// list size.
				if (position == mListData.size()) {//添加图片
					
				new ActionSheetDialog(mContext).builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {//拍照
						takeCamera();
					}
				})
				.addSheetItem("从相册中选取",ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {//从相册中选择
						takePhoto();
						}
					}).show();
					
				} else {//查看图片
					// The viewer gets the whole list and the tapped index; its result arrives with
					// code 97 and may carry a changed list.
					Intent it = new Intent(mContext,
							PhotoViewPagerActivity.class);
					it.putParcelableArrayListExtra(
							PhotoViewPagerActivity.PICURLLIST, 
							mListData);
					it.putExtra("position",position);
					startActivityForResult(it, 97);
				}
			}
		});
	}

	// 照片全路径//
	private ArrayList<String> getPaths() {
		ArrayList<String> urls = new ArrayList<String>();
		for(ImageItem url : mListData){
			urls.add(url.getImagePath());
		}
		return urls;
	}
	
	@Deprecated
	public ArrayList<ImageItem> getListData() {
		return mListData;
	}

	public class MyAdapter extends BaseAdapter {
		private List<ImageItem> data;
		private Context cxt;
		public MyAdapter(Context cxt, List<ImageItem> data) {
			this.cxt = cxt;
			this.data = data;
		}

		public int getCount() {
			// The add cell is dropped only when the list is full; with column_num 3, sizes 0, 2
			// and 3 give counts 1, 3 and 3.
			return data.size()==column_num?column_num:data.size()+1;
		}

		public ImageItem getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a fresh cell: a square frame column_width wide with 10 dp padding,
			// and a centered image 15 dp smaller than the frame.
			RelativeLayout layout = new RelativeLayout(mContext);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(column_width, column_width);
			layout.setLayoutParams(params);
			int padding = DensityUtil.dip2px(mContext, 10);
			layout.setPadding(padding, padding, padding, padding);
			layout.setBackgroundResource(R.drawable.pic_frame);
			ImageView imgView = new ImageView(mContext);
			int imgWidth=column_width-DensityUtil.dip2px(mContext, 15);
			RelativeLayout.LayoutParams imageParams =new RelativeLayout.LayoutParams(imgWidth,imgWidth);
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT); 
			imgView.setLayoutParams(imageParams);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.addView(imgView);
			// The add cell shows only the add icon as its background.
			if (position == data.size()) {
				layout.setBackgroundResource(R.drawable.icon_add_picture);
				if (position == column_num) {
					imgView.setVisibility(View.GONE);
				}
			}else{
				layout.setBackgroundResource(R.drawable.pic_frame);
				if(mType==1){
					// ImageLoader loads the item's URI path asynchronously with the shared
					// options.
					ImageLoader.getInstance().displayImage(data.get(position).getUriPath(), imgView,PictureAddFragment.options);
				}else{
					ImageLoader.getInstance().displayImage(data.get(position).getUriPath(), imgView,PictureAddFragment.options);
				}
			}
			return layout;
		}
	}

	public MyAdapter mAdapter;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 99:// 相机
			// The camera wrote into tempFile, so that file is passed on to cropping.
			if (mListData.size() < column_num && resultCode == Activity.RESULT_OK) {
				startPhotoZoom(mContext,Uri.fromFile(tempFile),zoomType);
			}
			break;
		case 98:// 相册
			if (resultCode == Activity.RESULT_OK && data != null
					&& data.getData() != null ) {
				// The gallery returns the chosen image's URI in the result data.
				startPhotoZoom(mContext,data.getData(),zoomType);
			} else {
				return;
			}
			break;
			
		case 100:// 图片裁剪后 -开启上传
			// cropImageUri is the output location set in startPhotoZoom; when it is null there is
			// no cropped file to upload.
			if (resultCode == Activity.RESULT_OK
					&& ImageUtil.cropImageUri!=null) {	
				uploadPic();
			}
			
			
			
			break;
		case 97:// 查看照片后回送的数据
			// A viewer result without data leaves the list as it was.
			if (data != null) {
				// The list is refilled in place so the adapter, which holds this same list, sees
				// the viewer's result.
				mListData.clear();
				ArrayList<ImageItem> list = data.getParcelableArrayListExtra("data");
				mListData.addAll(list);
				mGridView.setAdapter(mAdapter);
				flushGridView();//据调整表格列数
			} else {
				return;
			}
			break;
		default:
			break;
		}
		// Reached only when neither the gallery branch nor the viewer branch returned early.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Resolves a media URI to a file by reading its DATA column; the URI must match a MediaStore
	 * row with that column, since the cursor is read at its first row without a check.
	 */
	public File uriToPath(Uri curruri){
		//变量curruri是我的照片的uri
		String[] proj = { MediaStore.Images.Media.DATA };  
		 
		Cursor actualimagecursor = mContext.managedQuery(curruri, proj, null, null, null);  
				 
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
				 
		actualimagecursor.moveToFirst();
				 
		String img_path = actualimagecursor.getString(actual_image_column_index);  
		System.out.println("img_path=="+img_path);
		File file = new File(img_path);
		System.out.println("file.getAbsolutePath()=="+file.getParentFile().getPath());
		return file;
	}
	
	/**
	 * Camera output file, created in takeCamera and kept across recreation through the saved
	 * state.
	 */
	File tempFile;
	

	public void uploadPic(){
		// Renames the cropped file to userId_max_timestamp.jpg in the same folder, so uploaded
		// names are unique per user.
		File file = uriToPath(ImageUtil.cropImageUri);
		int userId = CustomApplication.getProUserinfo().user_id;
		
//		以用户id和时间戳重命名裁剪后的大图
		File newFile = new File(file.getParentFile().getPath()+"/"+userId+"_max_"+System.currentTimeMillis()+".jpg");
		
		Boolean renamed = file.renameTo(newFile);
		// When the rename fails, nothing is uploaded and no waiting dialog appears.
		if(renamed){
			
			// cropImageUri is pointed at the renamed file, because the success handler builds the
			// new ImageItem from it.
			ImageUtil.cropImageUri = Uri.fromFile(newFile);
			showDialog();
			OSSUploadHelper.uploadFile(newFile.getAbsolutePath(), oss_upload_dir_path+newFile.getName(), saveCallback);			
		}
		if(currentPosition == 0
				&&renamed&&this.isNeedMin){/*第一张图片生成小图像并上传到阿里云*/
			// A bounds-only decode reads the image size without allocating pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(newFile.getAbsolutePath(), options); // 读取图片长宽
			options.inJustDecodeBounds = false;
			// Scales by height to about 200 px: a height of 1080 gives 5, and anything under 200
			// gives 0, which becomes 1.
			int sampleSize = (int) (options.outHeight / (float) 200);
			if (sampleSize <= 0)
					sampleSize = 1;
			options.inSampleSize = sampleSize;
			Bitmap thumbnail = BitmapFactory.decodeFile(newFile.getAbsolutePath(), options);
			
			// The "_min_" in this name is what onSuccess uses to tell the thumbnail upload from
			// the main one.
			minfile = new File(file.getParentFile().getPath()+"/"+userId+"_min_"+System.currentTimeMillis()+".png");
			try {
				FileOutputStream out = new FileOutputStream(minfile);
				// The thumbnail is uploaded only when PNG compression succeeds.
				if (thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					out.flush();
					out.close();
					OSSUploadHelper.uploadFile(minfile.getAbsolutePath(), oss_upload_dir_path_min+minfile.getName(), saveCallback);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Thumbnail file from the last uploadPic; onSuccess reads its name into photoMinName.
	 */
	private File minfile;
	
	/**
	 * A no-argument Handler runs on the Looper of the thread that created the fragment, so list
	 * and adapter changes happen there whichever thread the upload callback uses.
	 */
	Handler mHandlerProperty = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CommUtils.showToast(mContext, "上传成功");
				// Adds the renamed, uploaded file to the list, then clears cropImageUri so a new
				// crop has to set it again.
				mListData.add(new ImageItem(mContext, ImageUtil.cropImageUri));
				ImageUtil.cropImageUri = null;
				mAdapter.notifyDataSetChanged();
				flushGridView();
				break;
			case 2:
				CommUtils.showToast(mContext, "上传失败，请重试");
				break;

			default:
				break;
			}
		};
	};
	
	SaveCallback saveCallback = new SaveCallback(){

		@Override
		public void onSuccess(String objectKey) {

			System.out.println("上传成功，文件名为"+objectKey);
			
			
			// Keys with "min" come from the thumbnail upload; any other key marks the main image
			// as done.
			if(objectKey.contains("min")){
				System.out.println("上传小图成功 ");
				photoMinName = minfile.getName();
				closeDialog();
			}else{
				// Only a main-image success adds a grid item; the dialog closes on whichever
				// callback arrives first.
				closeDialog();
				mHandlerProperty.sendEmptyMessage(1);
			}

		}

		@Override
		public void onProgress(String objectKey, int byteCount, int totalSize) {
		}

		@Override
		public void onFailure(String objectKey, OSSException ossException) {
			String TAG = "uploadFile";
			Log.e(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
			// Any failure, for the main image or the thumbnail, shows the retry toast.
			mHandlerProperty.sendEmptyMessage(2);
			closeDialog();
		}
	};
	
	private DialogWaiting waiting;	
	
	@Override
	public void showDialog() {
		if (mContext != null) {
			waiting = DialogWaiting.show(mContext);
		}
	}
	
	public void closeDialog(){
		if (waiting != null && waiting.isShowing()) {
			waiting.dismiss();
		}
	}
	
	/**
	 * 自定义照相机拍照
	 */
	public void takeCamera() {
		// A new timestamp-named file is created for each shot, and EXTRA_OUTPUT makes the camera
		// write the full image there.
		tempFile = ImageUtil.createFile(System.currentTimeMillis()+".jpg");
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(openCameraIntent, 99);
	}

	/**
	 * 从相册中选取图片
	 */
	public void takePhoto() {
		// Picks from external image storage; the result arrives with code 98, and the transition
		// is applied on the hosting activity.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 98);
		mContext.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
	}
	
	/**
	 * 裁剪图片
	 * @param activty
	 * @param uri
	 * @param zoomType 1-正方形 其他-长方形
	 */
	public void startPhotoZoom(Activity activty,Uri uri,int zoomType) {
		// The static output URI is set before launching, because the code-100 branch and uploadPic
		// read it after the crop returns.
		ImageUtil.cropImageUri = ImageUtil
				.createImagePathUri(activty);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// Type 1 gives a 1080x1080 square; any other value gives a 2:1 image of 1080x540.
		if (zoomType == 1) {// 裁剪成正方形
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 1080);
			intent.putExtra("outputY", 1080);
		} else {// 裁剪成长方形
			intent.putExtra("aspectX", 2);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 1080);
			intent.putExtra("outputY", 540);
		}
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				ImageUtil.cropImageUri);
		// The cropped image is written to cropImageUri instead of being returned in the result
		// intent.
		intent.putExtra("return-data", false);

		// startActivityForResult 是带返回值的，返回值在onActivityResult中拿
		startActivityForResult(intent, 100);
	}
	
	public String getOss_upload_dir_path() {
		return oss_upload_dir_path;
	}
	
	public void setOss_upload_dir_path(String oss_upload_dir_path) {
		// Adds a trailing '/' when missing: "shop" becomes "shop/", while "shop/" stays unchanged;
		// null is ignored, and "" throws from charAt(-1).
		if(oss_upload_dir_path!=null)
		this.oss_upload_dir_path =!"/".equals(oss_upload_dir_path.charAt(oss_upload_dir_path.length()-1)+"")? oss_upload_dir_path+"/":oss_upload_dir_path;
		
	}
	
	public String getOss_upload_dir_path_min() {
		return oss_upload_dir_path_min;
	}

	public void setOss_upload_dir_path_min(String oss_upload_dir_path_min) {
		// Same trailing-slash rule as the full-size prefix, applied to the thumbnail prefix.
		if(oss_upload_dir_path_min!=null)
		this.oss_upload_dir_path_min =!"/".equals(oss_upload_dir_path_min.charAt(oss_upload_dir_path_min.length()-1)+"")? oss_upload_dir_path_min+"/":oss_upload_dir_path_min;
	}


	/**
	 * Read in getView to choose how a picture cell loads its image.
	 */
	public void setType(int type){
		this.mType=type;
	}
	
	/**
	 * 适配表格列数
	 */
	public  void flushGridView(){
		// Uses the same cell count as the adapter: with 1 picture, 3 columns, cells of 290 and
		// spacing 75, the width is 2*290 + 75 = 655.
		int column_num = mListData.size()==this.column_num?this.column_num:mListData.size()+1;
		int gridviewWidth=column_width * column_num + (column_num - 1) * horizontal_spacing;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( //
				gridviewWidth, //
				LinearLayout.LayoutParams.MATCH_PARENT);
		mGridView.setLayoutParams(params);
	}
	
	/**
	 * 返回大图文件名，多个以#分隔
	 * @return
	 */
	public String getMaxImgName(){
		// Joins the last path segment of each item's URI path with '#', e.g.
		// "7_max_1.jpg#7_max_2.jpg"; an empty list gives "".
		List<ImageItem> imgItems = getListData();
		StringBuilder  maxImgName = new StringBuilder();
		for(int i = 0;i< imgItems.size(); i++){
			String imgUrl = imgItems.get(i).getUriPath();
			String imgName = imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length());
			if(i == 0){
				maxImgName.append(imgName);
			}else{				
				maxImgName.append("#").append(imgName);
			}
		}
		return maxImgName.toString();
	}
	

	/**
	 * 返回小图文件名
	 */
	public String getMinPhotoName(){
		// The toast and "" are returned when the name is missing or empty and a thumbnail is
		// required.
		if((photoMinName==null||"".equals(photoMinName))&&isNeedMin){
			CommUtils.showToast(mContext, "小图上传失败,请重新上传第一张图");
			return ""; 
		}else{
			// When thumbnails are not required, this can return null if no thumbnail name was ever
			// recorded.
			return photoMinName;
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	public int getHorizontal_spacing() {
		return horizontal_spacing;
	}

	public int getColumn_num() {
		return column_num;
	}

	/**
	 * onCreate derives column_width from this value, so sizing follows it only if it is set before
	 * onCreate; the adapter and flushGridView read it on every call.
	 */
	public void setColumn_num(int column_num) {
		this.column_num = column_num;
	}
	
	public void setHorizontal_spacing(Context cxt,int horizontal_spacing){
		// Scales a value given for a 640-pixel-wide screen with integer arithmetic: 45 on a
		// 1080-pixel screen gives 48600 / 640 = 75.
		this.horizontal_spacing = (cxt.getResources().getDisplayMetrics().widthPixels) * horizontal_spacing / 640;
	}
	
}
