/*
 * Provides a form for publishing a notice to one community chosen from a spinner. initData fills
 * the spinner from the user's vallageInfo list. A click on save checks the selection, the title
 * and the content, then posts them with the text encoded. On success, the string event
 * "PropertyNoticeListFragment" is posted on EventBus and the host activity is finished, which
 * makes the community-notice list reload. onActivityCreated and isShowDialogOnKeyBack make the
 * host ask for confirmation before the back key closes an unsaved form.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.adapter.SpinnerVallageAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.EditTextWithListenerLength;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业通知--新增界面
 */
public class PropertyNoticeAddFragment extends BaseFragment {

    /**
     * Each spinner item is a VallageInfo supplied by SpinnerVallageAdapter; saveNotice casts the
     * selected item back to that type.
     */
    @ViewInject(R.id.pp_property_notice_vallage)
    private Spinner spnVallage;
    @ViewInject(R.id.pp_property_notice_title)
    private EditText editTitle;
    /**
     * A custom field whose text is read through getEditTextContent instead of getText.
     */
    @ViewInject(R.id.pp_property_notice_describe)
    private EditTextWithListenerLength editDesc;
    @ViewInject(R.id.pp_property_notice_save)
    private Button btnSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_property_notice_add, null, Boolean.TRUE);
        setTitleLeft("物业通知");
        // Injection binds both the view fields and the @OnClick save handler, so it must run
        // before initData touches the spinner.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog flag is set only when the host is a SimpleBackActivity; any other host is
        // left unchanged.
        if (mContext instanceof SimpleBackActivity){
            ((SimpleBackActivity) mContext).setDialogIsShow(true);
        }
    }

    //按返回键时弹出提示，防止未保存通知就关闭页面
    @Override
    protected boolean isShowDialogOnKeyBack() {
        return true;
    }

    public void initData() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        // Without a user record the spinner gets no adapter, so a later save stops at the
        // null-selection check.
        if (userInfo == null)
            return;

        SpinnerVallageAdapter spnAdapter = new SpinnerVallageAdapter(mContext, userInfo.vallageInfo);
        spnVallage.setAdapter(spnAdapter);
        spnVallage.setPrompt("请选择小区");
    }

    @OnClick({R.id.pp_property_notice_save})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.pp_property_notice_save:
                saveNotice();
                break;
        }
    }

    private void saveNotice() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);

        VallageInfo vallageInfo = (VallageInfo) spnVallage.getSelectedItem();
        // getSelectedItem is null when the adapter is empty or missing.
        if (vallageInfo == null) {
            CommUtils.showToast(mContext, "请选择小区");
            return;
        }
        int vallage_id = vallageInfo.vallage_id;
        // The title is trimmed, so a title made only of spaces counts as empty in the validation
        // below.
        String title = editTitle.getText().toString().trim();
        String content = editDesc.getEditTextContent();

        // The request is built only when both checks return true. Because of &&, the content check
        // is skipped once the title check fails, so only one message is shown.
        if (CommUtils.validateValueEmpty(mContext, title, "请填写通知标题")
                && CommUtils.validateValueEmpty(mContext, content, "请填写通知内容")) {

            JSONObject jsonObject = new JSONObject();
            JsonHelper.put(jsonObject, "userid", userInfo.user_id);
            JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
            // The community id is sent as the int taken from the selected VallageInfo; the title
            // and content are encoded.
            JsonHelper.put(jsonObject, "vallage_id", vallage_id);
            JsonHelper.put(jsonObject, "title", CommUtils.encode(title));
            JsonHelper.put(jsonObject, "content", CommUtils.encode(content));

            NetworkHelper net = new NetworkHelper(mContext, jsonObject, CommonURL.saveNotice) {

                @Override
                public void onLoadDataSucc(String response) throws JSONException {
                    CommUtils.showToast(mContext, "发布通知成功");
                    // This string must equal the one PropertyNoticeListFragment.onEventMainThread
                    // compares against. Only the community-notice tab (type "3") registers to
                    // receive it.
                    EventBus.getDefault().post("PropertyNoticeListFragment");
                    // Closing the screen after posting the event returns the user to the list that
                    // is now refreshing.
                    mContext.finish();
                }
            };

            net.post();
        }
    }

}
