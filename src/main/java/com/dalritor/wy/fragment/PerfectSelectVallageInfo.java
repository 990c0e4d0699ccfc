/*
 * Lets the user pick a residential community for one area from a searchable server list, or add a
 * new one by name and type. onCreate reads the area, property id and a flag from the arguments,
 * initView builds the list and search box, and initData runs a first empty-keyword search with a
 * progress dialog. A tapped row (only when flag is "2") or a successful save is posted on EventBus
 * as a Message with what 100 carrying a VallageInfo, and mContext is then finished. The searchKey
 * field is shared between searchVallage and its response callback so that only the newest search
 * fills the list.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.AreaInfo;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.ProvinceInfo;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.TabSearchHeaderView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择小区信息
 * 
 */
public class PerfectSelectVallageInfo extends BaseFragment{

	private Serializable cityAreaInfo;
	private ProvinceInfo provinceInfo;
	/**
	 * Its code is sent as area_code by both searchVallage and saveVallage, so "key1" must hold an
	 * AreaInfo before the first search in initData.
	 */
	private AreaInfo areaInfoCode;//小区code
	/**
	 * Overwritten from "key2" when arguments exist, and sent unchanged as property_id when a new
	 * community is saved.
	 */
	private String property_id="";
	/**
	 * Backs adapter; each accepted search response clears it and refills it in place, so the
	 * adapter keeps the same list object.
	 */
	private List<VallageInfo> listData;
	private List<VallageInfo> listData1;
	private CommAdapter<VallageInfo> adapter;
	private CommAdapter<VallageInfo> adapter1;
	@ViewInject(R.id.pp_prefect_select_property)
	private PullToRefreshListView ptrlListView;
	private ListView listView;
	/** The keyword of the latest search, which is the search box's text. */
	private String searchKey;
	/**
	 * Left null if "flag" is missing, which "2".equals in the row click treats the same as any
	 * other value.
	 */
	private String flag="";
	@ViewInject(R.id.pp_ferfect_radio_vallage)
	private RadioButton radioBtnValalge;
	@ViewInject(R.id.pp_ferfect_radio_community)
	private RadioButton radioBtnCommunity;
	@ViewInject(R.id.pp_ferfect_radiogroup_vallage_type)
	private RadioGroup radioGroupValalgeType;
	@ViewInject(R.id.pp_perfect_text_hint)
	private TextView textHint;
	@ViewInject(R.id.pp_perfect_edit_company_name)
	private EditText editCompanyName;
	@ViewInject(R.id.pp_ferfect_layout_vallage_type)
	private LinearLayout layoutVallageType;
	@ViewInject(R.id.pp_perfect_btn_save)
	private Button btnSave;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null){
			areaInfoCode= (AreaInfo) args.get("key1");
			property_id=(String) args.get("key2");
			if(args.getSerializable("key3")!=null){
				cityAreaInfo=args.getSerializable("key3");
			}
			if(args.getSerializable("key4")!=null){
				provinceInfo=(ProvinceInfo) args.getSerializable("key4");
			}
			flag=args.getString("flag");
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = getViews(inflater, 
				R.layout.pp_perfect_select_property_company, null, true);
		setTitleLeft("选择小区信息");
		// These two are looked up by hand because they are used before ViewUtils.inject runs.
		layoutVallageType=(LinearLayout) rootView.findViewById(R.id.pp_ferfect_layout_vallage_type);
		btnSave=(Button) rootView.findViewById(R.id.pp_perfect_btn_save);
		btnSave.setBackgroundResource(R.drawable.selecter_btn_bule);
		View tempView=LayoutInflater.from(mContext).inflate(R.layout.select_vallage_bule, null);
		layoutVallageType.addView(tempView);
		// Runs after addView, so injected fields resolved from rootView can also come from the
		// added layout; the two fields found above are reassigned here.
		ViewUtils.inject(this, rootView);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// initView must come first, because the search response writes into listData and adapter,
		// which initView creates.
		initData();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The window resizes instead of panning when the keyboard opens over the name field and
		// save button.
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	public void initView(View view){
		textHint.setText("找不到您的小区信息，请在下方填写");
		editCompanyName.setHint("请输入您的小区全名");
		layoutVallageType.setVisibility(View.VISIBLE);
		ptrlListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Pull-to-refresh is off, so the wrapped ListView is used as a plain list for the adapter
		// and the search box.
		listView=ptrlListView.getRefreshableView();
		listData=new ArrayList<VallageInfo>();
		adapter = new CommAdapter<VallageInfo>(mContext, listData,
			R.layout.item_list1) {
			@Override
			public void convert(ViewHolder helper, VallageInfo item) {
				helper.setText(R.id.tv_list1_text, CommUtils.decode(item.vallage_name));
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reading the item through parent's adapter matches whatever adapter the ListView
				// actually holds, so position is not applied to listData directly.
				VallageInfo info = (VallageInfo) parent.getAdapter().getItem(position);
				// Only flag "2" returns a pick; PerfectVallageInfoFragment handles what 100 by
				// showing the chosen community.
				if("2".equals(flag)){
					Message mess=new Message();
					mess.what=100;
					mess.obj=info;
					EventBus.getDefault().post(mess);
					mContext.finish();
				}
			}
		});
		// Each text change fires a new request without a progress dialog, so quick typing can send
		// several overlapping searches; only the latest one's response fills the list.
		new TabSearchHeaderView(mContext, listView) {// 搜索框
			
			@Override
			public void onSearchTextChange(CharSequence charSequence) {
				searchVallage(String.valueOf(charSequence), false);// 搜索
			}
		}.setHint("请输入关键字");
	}
	
	public void initData(){
		searchVallage("", true);
	}
	
	/**
	 * Stores key before the request, so a later call replaces it. Example: typing "a" then "ab"
	 * leaves searchKey "ab", and the "a" response is dropped. An empty key, as initData sends,
	 * asks for the whole area.
	 */
	private void searchVallage(final String key, boolean isShowDialog) {
		searchKey = key;
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("area_code", areaInfoCode.code);
			jsonParams.put("searchTxt", CommUtils.encode(key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetworkHelper helper = new NetworkHelper(mContext,
				jsonParams, CommonURL.searchVallage) {
			@Override
			public void onLoadDataSucc(String response) throws JSONException {
				// A response to an earlier keyword, arriving late, is ignored.
				if (!key.equals(searchKey)) {
					return;
				}
				BaseBeanWithList bean = GsonUtils.jsonToBean(response, BaseBeanWithList.class);
				// The list is replaced, not appended, so results from different keywords never
				// mix.
				listData.clear();
				listData.addAll(bean.vallageList);
				adapter.notifyDataSetChanged();
			}
		};
		// Only the first load shows a dialog; searches while typing pass false.
		helper.setShowProgressDialog(isShowDialog);
		helper.post();
	}
	private void saveVallage(){
		// Captured once before the request and reused in the response callback, so edits made
		// while waiting do not change what is posted.
		final String vallage_name=editCompanyName.getText().toString().trim();
		String vallage_type="";
		// Type "0" only when the first radio is checked; the other radio or no selection at all
		// gives "1".
		if(radioGroupValalgeType.getCheckedRadioButtonId()==R.id.pp_ferfect_radio_vallage){
			vallage_type="0";//小区
		}
		else{
			vallage_type="1";//社区
		}
		// Nothing is sent unless validateValueEmpty accepts the trimmed name, so a name of only
		// spaces is stopped here.
		if (CommUtils.validateValueEmpty(mContext, vallage_name, "请填写小区名称")) {
			JSONObject jsonParams = new JSONObject();
			JsonHelper.put(jsonParams, "vallage_name", CommUtils.encode(vallage_name));
			JsonHelper.put(jsonParams, "vallage_type", vallage_type);
			JsonHelper.put(jsonParams, "property_id", property_id);
			JsonHelper.put(jsonParams, "area_code", areaInfoCode.code);
			NetworkHelper helper = new NetworkHelper(mContext, jsonParams,
					CommonURL.saveVallage) {
				@Override
				public void onLoadDataSucc(String response) throws JSONException {
					JSONObject jsonObject=new JSONObject(response);
					VallageInfo info=new VallageInfo();
					// getInt throws when vallage_id is absent, and then no event is posted and the
					// screen stays open.
					info.vallage_id=jsonObject.getInt("vallage_id");
					// The name that was sent is encoded, because PerfectVallageInfoFragment decodes
					// vallage_name when it shows it.
					info.vallage_name=CommUtils.encode(vallage_name);
					Message mess=new Message();
					mess.what=100;
					mess.obj=info;
					EventBus.getDefault().post(mess);
					mContext.finish();
				}
			};
			helper.setShowProgressDialog(false);
			helper.post();
		}
	}
	@OnClick({R.id.pp_perfect_btn_save})
	private void click(View view){
		switch (view.getId()) {
		case R.id.pp_perfect_btn_save:
			saveVallage();
			break;
		default:
			break;
		}
		
	}

}
