/*
 * Shows the full record of one suggestion-box consultation. The consultation id arrives in the
 * arguments under "key1". initData posts it, along with the user id and device id, to the
 * consultation-info endpoint. The ParseTast AsyncTask turns the response into a ConsultationInfo
 * off the main thread. Its onPostExecute hands the result to bindView on the main thread.
 * ViewUtils.inject in onCreateView must run before onViewCreated starts the request, or bindView
 * would find its TextView fields unset.
 */
package com.dalritor.wy.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.ConsultationInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.TimeTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建议箱 详情页面
 *
 */
public class SuggestConsultationDetailFragment extends BaseFragment {

    /**
     * These TextView fields are filled by ViewUtils.inject in onCreateView and stay null until
     * then.
     */
    @ViewInject(R.id.pp_suggest_title)
    private TextView textTitle;

    @ViewInject(R.id.pp_suggest_time)
    private TextView textTime;

    @ViewInject(R.id.pp_suggest_content)
    private TextView textContent;

    @ViewInject(R.id.pp_suggest_text_agree_num)
    private TextView textAgreeNum;

    @ViewInject(R.id.pp_suggest_text_no_agree_num)
    private TextView textNoAgreeNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_suggest_consultation_detail, null, true);
        setTitleLeft(getResources().getString(R.string.actionbar_title_property_suggest_box));
        // Injection has to happen here, before onViewCreated calls initData, because the response
        // handler writes into these fields.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    public void initData() {

        JSONObject joParams = new JSONObject();
        // SuggestConsultationListFragment stores the id here as a string, taken from
        // String.valueOf(consultation_id).
        String consultation_id = getArguments().getString("key1");

        JsonHelper.put(joParams, "consultation_id", consultation_id);
        JsonHelper.put(joParams, "userid", CommUtils.getPropertyUserInfo(mContext).user_id);
        JsonHelper.put(joParams, "uuid", CustomApplication.getDeviceId_2());

        NetworkHelper networkHelper = new NetworkHelper(mContext, joParams,
                CommonURL.getConsultationInfoByProperty) {
            @Override
            public void onLoadDataSucc(String response) throws JSONException {
                // Parsing is moved into an AsyncTask so Gson work runs off the main thread, and
                // onPostExecute returns to it for view updates.
                new ParseTast().execute(response);
            }
        };
        networkHelper.post();
    }

    private void bindView(ConsultationInfo consultationInfo) {
        // Title and content go through CommUtils.decode, the date is formatted by TimeTools, and
        // the two vote counts are set as they are.
        textTitle.setText(CommUtils.decode(consultationInfo.consultation_title));
        textTime.setText(TimeTools.strTimeToString(consultationInfo.create_date));
        textContent.setText(CommUtils.decode(consultationInfo.consultation_content));
        textAgreeNum.setText(consultationInfo.agreeNum);
        textNoAgreeNum.setText(consultationInfo.refuse);

    }

    class ParseTast extends AsyncTask<String, String, ConsultationInfo> {
        @Override
        protected ConsultationInfo doInBackground(String... params) {

            ConsultationInfo info = null;

            try {
                JSONObject jsonObject = new JSONObject(params[0]);
                // The body must hold a "consultationInfo" string member. If it is missing, or the
                // body is not JSON, the JSONException is caught and info stays null.
                info = GsonUtils.jsonToBean(jsonObject.getString("consultationInfo"), ConsultationInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return info;
        }

        @Override
        protected void onPostExecute(ConsultationInfo consultationInfo) {
            // A null result from a failed parse leaves the views as laid out, and nothing is
            // bound.
            if (consultationInfo != null) {
                bindView(consultationInfo);
            }
        }
    }
}
