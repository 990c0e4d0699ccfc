/*
 * Lets the user pick their property company within one area, or register a new company by name,
 * and returns the choice to the registration screen. The area code comes from the fragment
 * arguments and goes into every search and save request. A search with an empty keyword fills the
 * list when the view is created, and each edit in the search header sends another search.
 * searchKey lets only the latest keyword's response update the list. Picking a listed company and
 * saving a new one both post a what=4 Message carrying a PropertyInfo, then open
 * ProRegisterActivity and finish the current activity.
 */
package com.dalritor.wy.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.ProRegisterActivity;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.PropertyInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.TabSearchHeaderView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectSelectPropertyCompany extends BaseFragment {
    /**
     * Read from the "key1" argument in onCreate. It stays null when the fragment has no arguments.
     */
    private String areacode;
    @ViewInject(R.id.pp_prefect_select_property)
    private PullToRefreshListView ptrlListView;
    @ViewInject(R.id.pp_perfect_text_hint)
    private TextView textHint;
    @ViewInject(R.id.pp_perfect_edit_company_name)
    private EditText editCompanyName;
    /**
     * Backing list of adapter. Each accepted search response replaces its contents.
     */
    private List<PropertyInfo> listData;
    private CommAdapter<PropertyInfo> adapter;
    private ListView listView;
    /** The keyword of the latest search, which is the search box's text. */
    private String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            areacode = (String) bundle.get("key1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.pp_perfect_select_property_company, null, true);
        setTitleLeft("物业公司选择");
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because the adapter and listData must exist before the first
        // search response can fill them.
        initView(view);
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With SOFT_INPUT_ADJUST_RESIZE the window shrinks when the keyboard opens instead of
        // panning, so the search header and the company name field can stay reachable.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void initView(View view) {
        textHint.setText("找不到您的物业公司？请在下方填写");
        editCompanyName.setHint("请填写您的公司全名");
        // Pull-to-refresh gestures are turned off. The inner ListView taken below is used as a
        // plain list and gets the adapter and click listener directly.
        ptrlListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = ptrlListView.getRefreshableView();
        listData = new ArrayList<PropertyInfo>();
        adapter = new CommAdapter<PropertyInfo>(mContext, listData, R.layout.item_list1) {
            @Override
            public void convert(ViewHolder helper, PropertyInfo item) {
                helper.setText(R.id.tv_list1_text, CommUtils.decode(item.property_company_name));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter so that any header view wrapped
                // around the data, such as the search header, does not shift the position.
                PropertyInfo info = (PropertyInfo) parent.getAdapter().getItem(position);
                Message mess = new Message();
                mess.what = 4;
                mess.obj = info;
                // The same what=4 message that PerfectPropertyInfoFragment handles by filling its
                // form and storing the company on ProRegisterActivity.
                EventBus.getDefault().post(mess);
                Intent intent = new Intent(mContext, ProRegisterActivity.class);
                startActivity(intent);
                mContext.finish();
            }
        });
        // The header is built on listView and passes each change of its search text to
        // onSearchTextChange below.
        new TabSearchHeaderView(mContext, listView) {
            @Override
            public void onSearchTextChange(CharSequence charSequence) {
                // Every text change sends a new search without a progress dialog. The response
                // to the latest one replaces the list contents.
                searchProperty(String.valueOf(charSequence), false);
            }
        }.setHint("请输入关键字");
    }

    public void initData() {
        // The empty keyword loads the area's companies without a filter. This is the only search
        // that shows a progress dialog.
        searchProperty("", true);
    }

    @OnClick({R.id.pp_perfect_btn_save})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.pp_perfect_btn_save:
                savePropertyInfo();
                break;
        }
    }

    private void searchProperty(final String key, boolean isShowDialog) {
        // Set before the request goes out, so that a response carrying an older key fails the
        // check in onLoadDataSucc.
        searchKey = key;
        JSONObject jsonParams = new JSONObject();
        JsonHelper.put(jsonParams, "area_code", areacode);
        // The keyword is encoded, while the area code is sent as received.
        JsonHelper.put(jsonParams, "searchTxt", CommUtils.encode(key));
        NetworkHelper helper = new NetworkHelper(mContext, jsonParams, CommonURL.searchProperty) {
            @Override
            public void onLoadDataSucc(String response) throws JSONException {
                // A response to an earlier keyword, arriving late, is ignored.
                if (!key.equals(searchKey)) {
                    return;
                }
                BaseBeanWithList bean = GsonUtils.jsonToBean(response, BaseBeanWithList.class);
                // Clearing before addAll makes each accepted response replace the list rather than
                // add to it.
                listData.clear();
                listData.addAll(bean.propertyList);
                adapter.notifyDataSetChanged();
            }
        };
        helper.setShowProgressDialog(isShowDialog);
        helper.post();
    }

    private void savePropertyInfo() {
        // Trimming means a name of only spaces counts as empty and is rejected. The value is final
        // because the response handler below uses it.
        final String property_company_name = editCompanyName.getText().toString().trim();
        if (TextUtils.isEmpty(property_company_name)) {
            CommUtils.showToast(mContext, "请输入物业公司名称");
        } else {
            JSONObject jsonParams = new JSONObject();
            JsonHelper.put(jsonParams, "property_company_name", CommUtils.encode(property_company_name));
            JsonHelper.put(jsonParams, "area_code", areacode);
            NetworkHelper helper = new NetworkHelper(mContext, jsonParams, CommonURL.savePropertyInfo) {
                @Override
                public void onLoadDataSucc(String response) throws JSONException {
                    JSONObject jsonObject = new JSONObject(response);
                    PropertyInfo info = new PropertyInfo();
                    // getInt throws JSONException if property_id is missing or not a number. That
                    // exception leaves onLoadDataSucc before any message is posted.
                    info.property_id = jsonObject.getInt("property_id");
                    // The name is stored encoded, because PerfectPropertyInfoFragment decodes
                    // property_company_name before showing it. It is the name that was sent, not
                    // the field as it may read now.
                    info.property_company_name = CommUtils.encode(property_company_name);

                    Message mess = new Message();
                    mess.what = 4;
                    mess.obj = info;
                    EventBus.getDefault().post(mess);
                    // From here on the save path ends exactly as picking a listed company does:
                    // the activity is opened and the current one finished.
                    Intent intent = new Intent(PerfectSelectPropertyCompany.this.mContext, ProRegisterActivity.class);
                    PerfectSelectPropertyCompany.this.startActivity(intent);
                    PerfectSelectPropertyCompany.this.mContext.finish();
                }
            };
            helper.post();
        }
    }

    Rect normal = new Rect();
    private int height;
}
