/*
 * Collects a property payment notice for one owner and posts it to the server. The owner arrives
 * through onNewIntent, the village comes from a spinner filled in initData, and the billing period
 * comes from two date pickers that store the first day of the start month and the last day of the
 * end month. Edits to price or house area, and each accepted date, call setTotal, which writes
 * price × area × inclusive month count (from compareDate) into the total field. savePaymentNotice
 * checks the owner and required fields, then sends a JSON body to saveExpensesCall. On success it
 * posts the string "PropertyPaymentListFragment" on EventBus and closes the screen.
 */
package com.dalritor.wy.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.SpinnerVallageAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.OwnerInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.DateUtil;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ProPaymentOwnerInfoAddActivity extends BaseActivity{

	@ViewInject(R.id.pp_payment_add_title)private EditText editTitle;
	@ViewInject(R.id.pp_payment_add_price)private EditText editPrice;
	@ViewInject(R.id.pp_payment_add_total)private EditText editTotal;
	@ViewInject(R.id.pp_payment_add_hourse_area)private EditText editHouseArea;
	@ViewInject(R.id.pp_payment_add_owner_name)private TextView editOwnerInfo;
	@ViewInject(R.id.pp_payment_add_select_vallage)private Spinner spnVallage;
	/**
	 * Holds the start as year-month-1 text without zero padding; setTotal, compareDate and
	 * savePaymentNotice all read it back from here.
	 */
	@ViewInject(R.id.pp_payment_add_start_date)private TextView textStartTime;
	/**
	 * Holds the end as year-month-lastDay text, filled only after a start exists.
	 */
	@ViewInject(R.id.pp_payment_add_end_date)private TextView textEndTime;

	/**
	 * Stays null until onNewIntent receives an OwnerInfo, and savePaymentNotice refuses to send
	 * while it is null.
	 */
	private OwnerInfo ownerInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pp_property_payment_add, false, true);
		setTitle(getResources().getString(R.string.actionbar_title_property_payment));
		// Injection must run before initView and initData, because both use the annotated fields.
		ViewUtils.inject(this);
		initView();
		initData();
	}

	/**
	 * One handler serves the save button, the owner field and both date fields; the Bundle,
	 * Calendar and picker locals are declared up front but used only by the branches that need
	 * them.
	 */
	@OnClick({ R.id.pp_payment_btn_save,R.id.pp_payment_add_owner_name,R.id.pp_payment_add_start_date,R.id.pp_payment_add_end_date })
	@SuppressLint("NewApi")
	private void btnClick(View view) {
		Bundle bundle;
		Calendar orgDate;
		Date dateOrg;
		int mYear;
		int mMonth;
		int mDay;
		DatePickerDialog.OnDateSetListener startDateListener;
		DatePickerDialog startDatePicker;
		DatePickerDialog endDatePicker;
		switch (view.getId()) {
		case R.id.pp_payment_btn_save:
			savePaymentNotice();
			break;
		case R.id.pp_payment_add_owner_name:
			bundle = new Bundle();
			// This page is asked for owner information for a payment; ownerInfo itself is set only
			// later, in onNewIntent, from the extra key1.
			bundle.putString("key1", "owner_info_payment");
			UIHelper.showSimpleBack(mContext, SimpleBackPage.SELECT_VALLAGE, bundle);
			break;
		case R.id.pp_payment_add_start_date:
			// The picker opens only when isClickAllowed returns true, so whether it opens
			// depends on that check.
			if (CommUtils.isClickAllowed()) {
				// With no start yet the picker opens on today; otherwise it opens on the stored
				// start, parsed with DateUtil.dateFormatYMD.
				if ("".equals(textStartTime.getText().toString())) {
					orgDate = Calendar.getInstance(TimeZone.getDefault());
				} else {
					dateOrg = DateUtil.getDateByFormat(textStartTime.getText().toString(), DateUtil.dateFormatYMD);
					orgDate = Calendar.getInstance();
					orgDate.setTimeInMillis(dateOrg.getTime());
				}
				 // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no
				 // adjustment is made here.
				 mYear = orgDate.get(Calendar.YEAR);
				 mMonth = orgDate.get(Calendar.MONTH);
				 mDay = orgDate.get(Calendar.DAY_OF_MONTH);
				 startDateListener = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar startDay = Calendar.getInstance();
						startDay.set(year, monthOfYear, dayOfMonth);
						// Stays 0 when no end date is set; the second half of the test below then
						// lets any start through.
						int offsetDayEndTime = 0;
						if (!"".equals(textEndTime.getText().toString())) {
							Date endTime = DateUtil.getDateByFormat(textEndTime.getText().toString(), DateUtil.dateFormatYMD);
							offsetDayEndTime = DateUtil.getOffectDay(endTime.getTime(), startDay.getTimeInMillis());
						}
						// Rejects the start when an end exists and DateUtil.getOffectDay reports
						// less than 1 from the picked start to the end; the check uses the picked
						// day, while the stored start is day 1 of that month.
						if (offsetDayEndTime < 1 && !"".equals(textEndTime.getText().toString())) {
							CommUtils.showToast(mContext, "开始日期不能大于结束日期");
						} else {
							StringBuffer temp = new StringBuffer();
							// The picked day is dropped, so the start is always stored as day 1 of
							// the chosen month, and monthOfYear gets +1 to turn the zero-based
							// picker month into a calendar month.
							temp.append(year)
									.append("-")
									.append(monthOfYear + 1)
									.append("-")
									.append(1);
							textStartTime.setText(temp.toString());
							// 设置费用合计
							setTotal();
						}
					}
				};
				startDatePicker = new DatePickerDialog(mContext,
						startDateListener,
						mYear,
						mMonth,
						mDay);
				startDatePicker.show();
			}
			break;
		case R.id.pp_payment_add_end_date:
			if (CommUtils.isClickAllowed()) {
				// The end picker cannot open before a start exists, because both its default
				// position and its validation parse the start text.
				if ("".equals(textStartTime.getText().toString().trim())) {
					CommUtils.showToast(mContext, "请先选择开始日期");
					break;
				}
				Calendar calendar;
				// The first time, the picker opens one month after the start, so a start of month
				// 3 day 1 opens on month 4 day 1; later it reopens on the stored end.
				if ("".equals(textEndTime.getText().toString())) {
					Date startTime = DateUtil.getDateByFormat(textStartTime.getText().toString(),DateUtil.dateFormatYMD);
					calendar = Calendar.getInstance(TimeZone.getDefault());
					calendar.setTimeInMillis(startTime.getTime());
					calendar.add(Calendar.MONTH, 1);
				} else {
					Date d = DateUtil.getDateByFormat(textEndTime.getText().toString(),DateUtil.dateFormatYMD);
					calendar = Calendar.getInstance();
					calendar.setTimeInMillis(d.getTime());
				}
				int mYear1 = calendar.get(Calendar.YEAR);
				int mMonth1 = calendar.get(Calendar.MONTH);
				int mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar endDay = Calendar.getInstance();
						endDay.set(year, monthOfYear, dayOfMonth);
						Calendar startDay = Calendar.getInstance();
						Date startTime = DateUtil.getDateByFormat(textStartTime.getText().toString(), DateUtil.dateFormatYMD);
						startDay.setTime(startTime);
						int offsetBeginTime = DateUtil.getOffectDay(endDay.getTimeInMillis(), startDay.getTimeInMillis());
						// The end is compared with the start as stored (day 1) and is rejected
						// when the offset is below 1.
						if (offsetBeginTime < 1) {
							CommUtils.showToast(mContext, "截止日期不能小于开始日期");
						} else {
							StringBuffer temp = new StringBuffer();
							// Whatever day is picked, the end is stored as the last day of that
							// month from getActualMaximum; any day of month 2 in a non-leap year
							// stores day 28.
							temp.append(year)
									.append("-")
									.append(monthOfYear + 1)
									.append("-")
									.append(endDay.getActualMaximum(Calendar.DAY_OF_MONTH));
							textEndTime.setText(temp.toString());
							// 设置费用合计
							setTotal();
						}
					}
				};
				endDatePicker = new DatePickerDialog(mContext,
						endDateListener,
						mYear1,
						mMonth1,
						mDay1);
				endDatePicker.show();
			}
			break;
		default:
			break;
		}
	}

	private void savePaymentNotice() {
		// Without a logged-in property user the method returns without any message.
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		if (userInfo == null) {
			return;
		}
		if (ownerInfo == null) {
			CommUtils.showToast(mContext, "请选择用户信息");
		} else {
			String title = editTitle.getText().toString().trim();
			String price = editPrice.getText().toString().trim();
			String total = editTotal.getText().toString().trim();
			String house_area = editHouseArea.getText().toString().trim();
			// The selected item is a VallageInfo from the adapter built in initData.
			VallageInfo vallageInfo = (VallageInfo) spnVallage.getSelectedItem();
			String vallage_id = String.valueOf(vallageInfo.vallage_id);
			String target_user_id = String.valueOf(ownerInfo.owner_id);
			String start_time = textStartTime.getText().toString().trim();
			String end_time = textEndTime.getText().toString().trim();
			// Only title, price and both dates are required, so total and house area may be sent
			// empty; each check gets the message for its own empty case, and the first one that
			// fails stops the save.
			if (!CommUtils.validateValueEmpty(mContext, title, "请输入标题")
					|| !CommUtils.validateValueEmpty(mContext, price, "请输入单价信息")
					|| !CommUtils.validateValueEmpty(mContext, start_time, "请选择开始时间")
					|| !CommUtils.validateValueEmpty(mContext, end_time, "请选择结束时间")) {
				return;
			}

			// 拼接json字符串，提交服务器请求
			JSONObject jsonObject = new JSONObject();
			JsonHelper.put(jsonObject, "vallage_id", vallage_id);
			JsonHelper.put(jsonObject, "userid", userInfo.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
			// Only the title goes through CommUtils.encode; the other values are sent as typed.
			JsonHelper.put(jsonObject, "title", CommUtils.encode(title));
			JsonHelper.put(jsonObject, "price", price);
			JsonHelper.put(jsonObject, "total", total);
			JsonHelper.put(jsonObject, "house_area", house_area);
			JsonHelper.put(jsonObject, "start_date", start_time);
			JsonHelper.put(jsonObject, "end_date", end_time);
			JsonHelper.put(jsonObject, "target_user_id", target_user_id);
			NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.saveExpensesCall) {
				@Override
				public void onLoadDataSucc(String jsonObject) throws JSONException {
					CommUtils.showToast(ProPaymentOwnerInfoAddActivity.this.mContext, "发布缴费通知成功");
					// 提交成功，刷新数据
					EventBus.getDefault().post("PropertyPaymentListFragment");
					ProPaymentOwnerInfoAddActivity.this.finish();
				}

			};
			// The request is sent only here, so nothing goes out when a check above fails.
			helper.post();
		}

	}

	private void initView() {
		// One shared watcher recalculates the total whenever price or house area changes,
		// including when onNewIntent sets the area.
		MyTextWatcher watcher = new MyTextWatcher();
		editPrice.addTextChangedListener(watcher);
		editHouseArea.addTextChangedListener(watcher);
		editPrice.setOnFocusChangeListener(new MyFocusChangeListener(editPrice));
		editHouseArea.setOnFocusChangeListener(new MyFocusChangeListener(editHouseArea));
	}
	
	private void initData() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		// Without a user the spinner gets no adapter, so no village can be chosen.
		if (userInfo == null) {
			return;
		}
		SpinnerVallageAdapter vallageApter = new SpinnerVallageAdapter(mContext, userInfo.vallageInfo);
		vallageApter.setTextColorRes(R.color.font_dark_gray_333);
		spnVallage.setAdapter(vallageApter);
		spnVallage.setPrompt("请选择小区");
	}
	
	
	
	/**
	 * 设置费用合计（单价 × 面积 × 月数）
	 */
	private void setTotal() {
		String price = editPrice.getText().toString().trim();
		String houseArea = editHouseArea.getText().toString().trim();
		String startTime = textStartTime.getText().toString().trim();
		String endTime = textEndTime.getText().toString().trim();
		// No total is written until both price and area are filled; the dates only set the
		// multiplier.
		if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(houseArea)) {
			// With either date missing, the total covers one month.
			int count = 1;
			if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
				count = compareDate(startTime, endTime) + 1;
			}
			try {
				// For example, price 2.5, area 100 and a three-month period give 2.5 × 100 × 3 =
				// 750.0, written back as text.
				Float total = Float.valueOf(price) * Float.valueOf(houseArea) * count;  
				editTotal.setText(String.valueOf(total));
			} catch (NumberFormatException e) {
				// A lone "." or "-" is not a number yet; the total stays as it was.
			}
		}
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The owner comes as the Serializable extra key1 on a new intent to this running activity;
		// a missing extra resets ownerInfo to null and leaves the fields as they were.
		ownerInfo = (OwnerInfo) intent.getSerializableExtra("key1");
		if (ownerInfo != null) {
			editOwnerInfo.setText(CommUtils.decode(ownerInfo.owner_name));
			// An area of "0.0" is shown as empty so the hint appears; any other value fills the
			// field and, through the watcher, recalculates the total.
			editHouseArea.setText("0.0".equals(ownerInfo.house_area)?"":ownerInfo.house_area);
		}
	}

	@Override
	protected boolean isShowDialogOnKeyBack() {
		return true;
	}
	@Override
	protected void handleTitleBarLeftButtonEvent() {
		showDialog();
		return;
	}

	class MyTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			setTotal();
		}
	}

	class MyFocusChangeListener implements View.OnFocusChangeListener {

		/**
		 * The field whose hint is switched; it shows the hint 0 only while it does not have focus.
		 */
		private TextView textHint;

		public MyFocusChangeListener(TextView textHint) {
			this.textHint = textHint;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				textHint.setHint("");
			} else {
				textHint.setHint("0");
			}
		}
	}
	
	/**
	 * 比较日期，计算相隔月数
	 */
	public static int compareDate(String date1,String date2){
		int n=0;
		// Only year and month are parsed; parse stops after the month, so the day part of
		// year-month-day text is ignored.
		String formatStyle="yyyy-MM";
		SimpleDateFormat df=new SimpleDateFormat(formatStyle);
		Calendar c1=Calendar.getInstance();
		Calendar c2=Calendar.getInstance();
		// If a parse fails, that calendar keeps the current time, and the loop below counts
		// against it.
		try{
			c1.setTime(df.parse(date1));
			c2.setTime(df.parse(date2));
		}catch(Exception e){
			System.out.println("wrong occured");
		}
		// Counts the months from date1 through date2's month, and the line after the loop
		// subtracts one. Start month 3 and end month 5 loop over months 3, 4 and 5, giving n = 3
		// and a result of 2, which setTotal turns back into 3. The same month gives 0, and an end
		// month before the start month gives -1.
		while(!c1.after(c2)){            //循环对比，直到超过，n 就是所要的结果
			n++;
			c1.add(Calendar.MONTH, 1);          //比较月份，月份 +1
		}
		n=n-1;
		return n;
	}

}
