/*
 * Shows completed-order counts for the logged-in property user. On creation it sends a type "1"
 * query with empty dates to fill the all-time and today counts. The query button sends a type "2"
 * query using the start and end dates shown in two text views. Those text views are the shared
 * state: the two date pickers write yyyy-MM-dd strings into them, check them against each other,
 * and the request reads them. Each request passes a flag that MyHttpCallback uses to choose which
 * views to update. The empty-state layout stays visible until a ranged query succeeds.
 */
package com.dalritor.wy.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.DateUtil;
import com.dalritor.wy.utils.JsonHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成订单统计页面
 */
public class EmsProOrderStatisticsActivity extends BaseActivity{

	/**
	 * Request flags are handed to networkHelper and come back in onSuccess, so the two values must
	 * differ.
	 */
	private final static int flag_default_query_order_statistics=1;
	private final static int flag_query_order_statistics=2;
	
	@ViewInject(R.id.order_statistics_layout_top)
	private RelativeLayout layoutTop;
	@ViewInject(R.id.order_statistics_order_total)
	private TextView textOrderTotal;
	@ViewInject(R.id.order_statistics_order_today)
	private TextView textOrderToday;
	@ViewInject(R.id.order_statistics_start_date)
	private TextView textStartDate;
	@ViewInject(R.id.order_statistics_end_date)
	private TextView textEndDate;
	@ViewInject(R.id.order_statistics_btn_query)
	private Button btnQuery;
	@ViewInject(R.id.order_statistics_layout_query)
	private LinearLayout layoutQuery;
	@ViewInject(R.id.order_statistics_query_result_hint01)
	private TextView textResultHint01;
	@ViewInject(R.id.order_statistics_query_result_hint02)
	private TextView textResultHint02;
	@ViewInject(R.id.order_statistics_query_result_total)
	private TextView textResultTotal;
	@ViewInject(R.id.order_statistics_layout_empty)
	private RelativeLayout layoutEmpty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ems_order_statistics, false, true);
		setTitle("完成订单统计");
		ViewUtils.inject(this);
		adjustViewParams();
		initView();
		// Query type "1" sends empty start_time and end_time and fills only the header counts.
		queryOrderStatistics("1", flag_default_query_order_statistics);
	}

	private void adjustViewParams(){
		layoutTop.setBackgroundResource(R.drawable.ems_pro_order_statistics_top);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)layoutTop.getLayoutParams();
		params.width=RelativeLayout.LayoutParams.MATCH_PARENT;
		// Keeps the banner at a 1080:574 aspect ratio of the screen width; for example,
		// SCREENWIDTH 720 gives 720*574/1080 = 382 px after integer division.
		params.height=SCREENWIDTH*574/1080;
		layoutTop.setLayoutParams(params);
		
		btnQuery.setBackgroundResource(R.drawable.selecter_btn_bule_radius02);
		//返回下元素实际高度
		textStartDate.measure(0, 0);
		// In onCreate no layout pass has run yet, so measure(0, 0) with unspecified specs must
		// come first to get the date field's natural height, which the button then copies.
		LinearLayout.LayoutParams btnParams=(LinearLayout.LayoutParams)btnQuery.getLayoutParams();
		btnParams.height=textStartDate.getMeasuredHeight();
		btnQuery.setLayoutParams(btnParams);
		
		textResultTotal.setTextColor(Color.parseColor("#2599fa"));
	}
	/**
	 * 初始化控件的时间
	 */
	public void initView() {
		Spannable span =new SpannableString("今日0单");  
		// The span runs from index 2 up to the last character, so only the number between "今日" and
		// "单" is drawn at double size; in "今日0单" (length 4) that is indices 2..3, the "0".
		span.setSpan(new RelativeSizeSpan(2),2,span.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		textOrderToday.setText(span);  
		// Both dates start as today, so a range query works without picking and the end picker
		// always has a start date to compare against.
		String currDate=DateUtil.getCurrentDate(DateUtil.dateFormatYMD);
		textStartDate.setText(currDate);
		textEndDate.setText(currDate);
		setViewVisble(false);
	}
	
	/**
	 * Shows either the result texts or the empty layout, never both.
	 */
	private void setViewVisble(boolean visible){
		if (visible) {
			textResultHint01.setVisibility(View.VISIBLE);
			textResultHint02.setVisibility(View.VISIBLE);
			textResultTotal.setVisibility(View.VISIBLE);
			layoutEmpty.setVisibility(View.GONE);
		}else {
			textResultHint01.setVisibility(View.GONE);
			textResultHint02.setVisibility(View.GONE);
			textResultTotal.setVisibility(View.GONE);
			layoutEmpty.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 时间选择点击事件
	 * @param view
	 */
	@OnClick({R.id.order_statistics_start_date, R.id.order_statistics_end_date, R.id.order_statistics_btn_query})
	private void click(View view){
			switch (view.getId()) {
				case R.id.order_statistics_start_date: {
					if (CommUtils.isClickAllowed()) {
						Calendar calendar;
						// An empty start field opens the picker on today in the default time zone;
						// otherwise it opens on the parsed current value.
						if ("".equals(textStartDate.getText().toString())){
							calendar = Calendar.getInstance(TimeZone.getDefault());//得到一个Calendar的实例
						}else {
							Date date = DateUtil.getDateByFormat(textStartDate.getText().toString(), DateUtil.dateFormatYMD);
							calendar =Calendar.getInstance();
							calendar.setTimeInMillis(date.getTime());
						}
						int year = calendar.get(Calendar.YEAR);
						// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes.
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						DatePickerDialog dialog = new DatePickerDialog(
								mContext, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {
								// 保存设置的时间对象
								Calendar calendar = Calendar.getInstance();
								calendar.set(year, monthOfYear, dayOfMonth);
								// Stays 0 when the end field is empty, so any start date is
								// accepted in that case.
								int offsetDayEndTime =0;
								if (!"".equals(textEndDate.getText().toString())){		//结束时间
									Date date=DateUtil.getDateByFormat(textEndDate.getText().toString(), DateUtil.dateFormatYMD);
									/*判断时间是否正确*/
									offsetDayEndTime = DateUtil.getOffectDay(date.getTime(),calendar.getTimeInMillis());
								}
									/*判断时间是否正确*/
								if (offsetDayEndTime < 0 && !"".equals(textEndDate.getText().toString())) {
									CommUtils.showToast(mContext, "开始日期不能大于结束日期");
								}else {
									StringBuffer temp = new StringBuffer();
									// monthOfYear is zero-based, so 1 is added and both parts are
									// zero-padded; monthOfYear 2 with dayOfMonth 5 gives "-03-05".
									temp.append(year).append("-").append(String.format("%02d", monthOfYear + 1)).append("-").append(String.format("%02d", dayOfMonth));
									textStartDate.setText(temp.toString());
								}
							}
						}, year, month, day);
						dialog.show();
					}
				}
					break;
				case R.id.order_statistics_end_date: {
					if (CommUtils.isClickAllowed()) {
						// The end picker needs a start date to validate against, so it refuses to
						// open until one is set.
						if ("".equals(textStartDate.getText().toString().trim())) {
							CommUtils.showToast(mContext, "请先选择开始日期");
						} else {
							Calendar calendar;
							// With no end date, the picker opens one month after the start date.
							if ("".equals(textEndDate.getText().toString())){
								Date dateStart=DateUtil.getDateByFormat(textStartDate.getText().toString(), DateUtil.dateFormatYMD);
								Calendar ca = Calendar.getInstance(TimeZone.getDefault());//得到一个Calendar的实例
								ca.setTimeInMillis(dateStart.getTime());
								ca.add(Calendar.MONTH, +1);
								calendar=ca;
							}else {
								Date date=DateUtil.getDateByFormat(textEndDate.getText().toString(), DateUtil.dateFormatYMD);
								calendar =Calendar.getInstance();
								calendar.setTimeInMillis(date.getTime());
							}
							int year = calendar.get(Calendar.YEAR);
							int month = calendar.get(Calendar.MONTH);
							int day = calendar.get(Calendar.DAY_OF_MONTH);
							DatePickerDialog dialog = new DatePickerDialog(
									mContext, new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year,
													  int monthOfYear, int dayOfMonth) {
									// 保存设置的时间对象
									Calendar calendarEnd = Calendar.getInstance();
									// calendarEnd keeps the current time of day, while
									// calendarStart is whatever getDateByFormat parses; an end
									// that compares earlier is rejected and the text stays
									// unchanged.
									calendarEnd.set(year, monthOfYear, dayOfMonth);

									Calendar calendarStart = Calendar.getInstance();
									calendarStart.setTime(DateUtil.getDateByFormat(textStartDate.getText().toString(), DateUtil.dateFormatYMD));
									if (calendarEnd.before(calendarStart)){
										CommUtils.showToast(mContext, "截止日期不能小于开始日期");
									}else {
											StringBuffer temp = new StringBuffer();
											temp.append(year).append("-").append(String.format("%02d", monthOfYear + 1)).append("-").append(String.format("%02d", dayOfMonth));
											textEndDate.setText(temp.toString());
									}
								}
							}, year, month, day);
							dialog.show();
						}
					}

				}
					break;
				case R.id.order_statistics_btn_query:
						// The range is sent as displayed; ordering was only checked when each date
						// was picked.
						queryOrderStatistics("2", flag_query_order_statistics);
					break;

			}
	}

	/**
	 * 查询
	 */
	private void queryOrderStatistics(String query_type, int flag){
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid",  CustomApplication.getProUserinfo().user_id);
		JsonHelper.put(params, "uuid",  CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "property_id", CustomApplication.getProUserinfo().property_id);
		JsonHelper.put(params, "query_type", query_type);
		JsonHelper.put(params, "vallage_id", CustomApplication.getProUserinfo().vallage_id);
		// Type "1" sends empty strings for both dates; any other type sends the displayed text.
		JsonHelper.put(params, "start_time", "1".equals(query_type)?"":textStartDate.getText().toString());
		JsonHelper.put(params, "end_time", "1".equals(query_type)?"":textEndDate.getText().toString());
		CustomApplication.HttpClient.networkHelper("reportFinshOrderByProperty", params,
				flag, true, new MyHttpCallback(), mContext);
	}

	/**
	 * An inner class, so it can update this activity's views directly; it selects the branch by
	 * the flag the request was sent with.
	 */
	class MyHttpCallback implements CopyOfNetworkHelper.HttpCallback {
		@Override
		public void onSuccess(JSONObject result, int flag) {
			switch (flag) {
				case flag_default_query_order_statistics:
					try {
						// getString throws if a key is absent, and the catch then leaves the
						// header texts as they were.
						textOrderTotal.setText("共"+result.getString("sum_order_total")+"单");
						Spannable span =new SpannableString("今日"+result.getString("day_order_total")+"单");
						span.setSpan(new RelativeSizeSpan(2),2,span.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textOrderToday.setText(span);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case flag_query_order_statistics:
					try {
						// Visibility is switched before the JSON read, so a missing
						// day_order_total still shows the result area, with the heading updated
						// and the count text unchanged.
						setViewVisble(true);
						textResultHint01.setText(textStartDate.getText().toString()+"至"+
								textEndDate.getText().toString()+"查询结果如下");
						textResultTotal.setText(result.getString("day_order_total"));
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
