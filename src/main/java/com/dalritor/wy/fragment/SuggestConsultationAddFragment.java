/*
 * Provides a form for publishing a consultation: a title, a description, an end date and a vallage
 * chosen from a spinner. onCreateView inflates the layout and injects the annotated fields, and
 * onViewCreated then fills the spinner from the stored user info, so injection always comes before
 * the spinner is used. Tapping save validates the fields and posts them to the consultation
 * endpoint; on success it shows a toast, posts the string "SuggestConsultationListFragment" on
 * EventBus and finishes the activity. Tapping the end-date field opens a date picker that accepts
 * only dates DateUtil.getOffectDay places at least one day after today. The fragment also asks for
 * a dialog on back, through both the activity flag and isShowDialogOnKeyBack.
 */
package com.dalritor.wy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.dalritor.wy.utils.DateUtil;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.EditTextWithListenerLength;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布征集意见
 *
 */
public class SuggestConsultationAddFragment extends BaseFragment {
    @ViewInject(R.id.pp_suggest_consultaton_title)
    private EditText editTitle;
    @ViewInject(R.id.pp_suggest_consultaton_desc)
    private EditTextWithListenerLength editDesc;
    @ViewInject(R.id.pp_suggest_consultaton_end_time)
    private EditText editEndTime;

    @ViewInject(R.id.pp_suggest_consultaton_vallage_type)
    private Spinner spnVallageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_suggest_consultation_add, null, true);
        setTitleLeft(getResources().getString(R.string.actionbar_title_property_suggest_box));
        // The @ViewInject fields stay null until this call, so any use of them must come after
        // onCreateView.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 加载小区信息
        initData();
    }

    /**
     * This handler is wired only to the save button; the default branch is never reached with the
     * current annotation.
     */
    @OnClick({R.id.pp_suggest_consultaton_save})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.pp_suggest_consultaton_save:
                saveSuggestConsulation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In a SimpleBackActivity this flags that a dialog should be shown on back, matching
        // isShowDialogOnKeyBack.
        Activity activity = mContext;
        if (activity instanceof SimpleBackActivity) {
            SimpleBackActivity simpleBackActivity = (SimpleBackActivity) activity;
            simpleBackActivity.setDialogIsShow(true);
        }
    }

    @Override
    protected boolean isShowDialogOnKeyBack() {
        return true;
    }

    private void initData() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        if (userInfo != null) {
            // The spinner's choices come from the same vallageInfo list that the vallage selection
            // page uses; without user info the spinner stays empty.
            SpinnerVallageAdapter adapter = new SpinnerVallageAdapter(mContext, userInfo.vallageInfo);
            spnVallageType.setAdapter(adapter);
            spnVallageType.setPrompt("请选择小区");
        }
    }

    /**
     * Nothing happens, not even a toast, when no user info is stored.
     */
    private void saveSuggestConsulation() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        if (userInfo != null) {
            String title = editTitle.getText().toString().trim();
            String content = editDesc.getEditTextContent();
            // getSelectedItem returns null when the user has no vallages.
            if (spnVallageType.getSelectedItem() == null) {
                CommUtils.showToast(mContext, "请选择小区");
                return;
            }
            // The cast assumes that the spinner's adapter holds VallageInfo items.
            String vallage_id = String.valueOf(((VallageInfo) spnVallageType.getSelectedItem()).vallage_id);
            String clos_time = editEndTime.getText().toString();
            // The checks short-circuit, so only the first empty field, in the order title,
            // content, end date, shows its toast.
            if (CommUtils.validateValueEmpty(mContext, title, "请填写标题") && CommUtils.validateValueEmpty(mContext, content, "请填写内容") && CommUtils.validateValueEmpty(mContext, clos_time, "请填写截止日期")) {
                JSONObject jsonObject = new JSONObject();
                JsonHelper.put(jsonObject, "userid", userInfo.user_id);
                JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
                JsonHelper.put(jsonObject, "vallage_id", vallage_id);
                // Title and content are sent encoded, while the vallage id and end date are sent
                // as plain text.
                JsonHelper.put(jsonObject, "title", CommUtils.encode(title));
                JsonHelper.put(jsonObject, "content", CommUtils.encode(content));
                JsonHelper.put(jsonObject, "clos_time", clos_time);

                // The subclass overrides only the success callback.
                NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.saveConsultationInfo) {
                    @Override
                    public void onLoadDataSucc(String response) throws JSONException {
                        CommUtils.showToast(SuggestConsultationAddFragment.this.mContext, "发布征集意见成功");
                        // The string event is how the consultation list learns to refresh; it is
                        // posted before the activity closes.
                        EventBus.getDefault().post("SuggestConsultationListFragment");// 刷新征集意见页面
                        SuggestConsultationAddFragment.this.mContext.finish();
                    }
                };
                helper.post();
            }
        }
    }

    @OnClick({R.id.pp_suggest_consultaton_end_time})
    @SuppressLint("NewApi")
    private void click(View view) {
        switch (view.getId()) {
            case R.id.pp_suggest_consultaton_end_time:
                // The picker opens only when isClickAllowed returns true, so the value decides
                // whether rapid taps are ignored.
                if (CommUtils.isClickAllowed()) {
                    Calendar calendar = null;
                    // An empty field starts the picker at today; otherwise the entered text is
                    // parsed with dateFormatYMD so the picker reopens on that date.
                    if ("".equals(editEndTime.getText().toString())) {
                        calendar = Calendar.getInstance(TimeZone.getDefault());
                    } else {
                        Date d = DateUtil.getDateByFormat(editEndTime.getText().toString(), DateUtil.dateFormatYMD);
                        calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(d.getTime());
                    }
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so
                    // no adjustment is needed here.
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            // Today is formatted and then reparsed with dateFormatYMD, so only the
                            // fields that format keeps take part in the comparison.
                            Date currentDate = DateUtil.getDateByFormat(DateUtil.getCurrentDate(DateUtil.dateFormatYMD), DateUtil.dateFormatYMD);

                            // A result below 1 rejects the date with a toast and leaves the field
                            // unchanged.
                            if (DateUtil.getOffectDay(calendar.getTimeInMillis(), currentDate.getTime()) < 1) {
                                CommUtils.showToast(mContext, "截止日期不能小于当前日期");
                            } else {
                                StringBuffer temp = new StringBuffer();
                                // The picker's month is zero-based, hence the +1, and nothing is
                                // zero-padded; for example, month index 2 and day 5 produce
                                // "…-3-5".
                                temp.append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
                                editEndTime.setText(temp.toString());
                            }
                        }
                    }, year, month, day);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
}
