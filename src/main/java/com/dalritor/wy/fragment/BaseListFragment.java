/*
 * Base fragment for a pull-to-refresh list that pages its rows from a server and falls back to a
 * disk cache. initView builds the list and adapter, takes the URL and JSON request params from the
 * subclass, and starts the first load. Pull-down, last-row-visible and error-layout clicks all go
 * through requestData. requestData either reads the cache when there is no network or posts the
 * JSON, encoded with Des3Util, through mHandler. A reply is parsed off the main thread by
 * ParserTask using the subclass's parseList, then merged into the adapter by
 * executeOnLoadDataSuccess and addData according to operate_type. mState allows one load at a
 * time, and both the parser and cache tasks end in executeOnLoadFinish, which returns it to idle.
 */
package com.dalritor.wy.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.bean.Base;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.net.HttpUtils;
import com.dalritor.wy.utils.CacheManager;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.Des3Util;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.L;
import com.dalritor.wy.view.EmptyLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class BaseListFragment<T extends Base> extends BaseFragment
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * A page shorter than this is taken as the last one. For example, a reply of 7 rows puts the
     * adapter in STATE_NO_MORE, while 10 rows keeps STATE_LOAD_MORE.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * The values down, up and default are sent to the server as operate_type. They also decide
     * whether addData prepends, appends or replaces rows.
     */
    protected static final String operate_type_down = "down";
    protected static final String operate_type_up = "up";
    protected static final String operate_type_first = "default";
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;
    // 当前加载状态
    public int mState = STATE_NONE;
    /**
     * The request body taken from the subclass in initView. sendRequestData rewrites it in place
     * before every paged request, and addData reads operate_type back out of it.
     */
    protected JSONObject jsonRequestParams;
    protected String operate_type = "";
    protected static final String constant_operate_type = "operate_type";
    protected static final String constant_start_time = "start_time";
    protected static final String constant_end_time = "end_time";
    protected static final String constant_status = "status";
    /**
     * These hold the times from the last reply whose status was 0. They are sent back with down
     * and up requests so the server can page relative to them.
     */
    protected String end_time = "";
    protected String start_time = "";
    protected String url;
    protected AsyncHttpResponseHandler stuHandler;
    /**
     * onDestroyView时保存的EmptyLayout状态
     */
    protected int mStoreEmptyState = -1;
    /**
     * 是否缓存数据,默认缓存
     */
    protected boolean isCacheDataFlag = true;
    /**
     * 加载失败显示 点击重新加载的View
     */
    protected EmptyLayout mErrorLayout;
    /**
     * 列表数据Adapter
     */
    protected ListBaseAdapter<T> mAdapter;
    protected PullToRefreshListView mPullRefreshListView;
    protected ListView actualListView;
    private AsyncTask<String, Void, List<T>> mCacheTask;
    private ILoadingLayout mHeaderLoadingLayout;
    private ILoadingLayout mFooterLoadingLayout;
    private ParserTask mParserTask;
    /**
     * Callbacks run only while the fragment is added, so a reply that arrives after detaching
     * touches no views.
     */
    protected AsyncHttpResponseHandler mHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, java.lang.String responseString) {
            L.i(responseString);
            if (isAdded()) {
                // The refresh hook runs before parsing, and only for pull-down and error-layout
                // reloads.
                if (mState == STATE_REFRESH) {
                    onRefreshNetworkSuccess();
                }
                executeParserTask(responseString);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, java.lang.String
                responseString, java.lang.Throwable throwable) {
            // A network failure falls back to the cache. CacheTask only reads it for a first load,
            // so a failed down or up request ends in executeOnLoadDataError instead.
            if (isAdded()) {
                readCacheData(getCacheKey());
            }
        }

    };
    /**
     * The parser task posts non-zero statuses here from its background thread. processStatusCode,
     * which shows toasts, therefore runs on this handler's thread.
     */
    Handler mHandlerMessage = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0x001 is the what value that parseStatusAndInitLoadTime puts on its status
                // messages.
                case 0x001:
                    processStatusCode(msg.arg1);
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // isHasTitle lets a subclass choose whether getViews inflates the list layout with a
        // title.
        View view = getViews(inflater, R.layout.fragment_pull_refresh_listview, container,
                isHasTitle());
        initTitle();
        return view;
    }


    /**
     * fragment标题初始化
     */
    protected abstract void initTitle();

    protected boolean isHasTitle() {
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("执行了initView");
        initView(view);
    }

    public void initView(final View view) {

        // The list must be found before the error layout is wired and before actualListView is
        // read from it.
        mPullRefreshListView = interExtendsList(view);
        interExtendsErrorLayout(view);
        actualListView = mPullRefreshListView.getRefreshableView();

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mState = STATE_REFRESH;
                setEmptyViewErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true, operate_type_first);
            }
        });

        // The first proxy drives the header, which shows the last-updated time. The second drives
        // the footer, whose labels are all blanked below.
        mHeaderLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        mFooterLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);

        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setOnScrollListener(this);

        mFooterLoadingLayout.setLastUpdatedLabel("");
        mFooterLoadingLayout.setPullLabel("");
        mFooterLoadingLayout.setReleaseLabel("");
        mFooterLoadingLayout.setRefreshingLabel("");

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                mHeaderLoadingLayout.setLastUpdatedLabel(label);

                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up only ends the pull and returns the state to idle. Loading more is
                // started by the last-item-visible listener below.
                executeOnLoadFinish();
            }
        });

        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Load-more applies only to paged requests, meaning the JSON carries all three
                // keys. It also needs a non-empty list, no load in progress, and an adapter in
                // load-more or network-error state. That last condition lets a failed page be
                // retried by scrolling to the end again.
                if (jsonRequestParams.has(constant_operate_type) &&
                        jsonRequestParams.has(constant_start_time) &&
                        jsonRequestParams.has(constant_end_time)) {
                    if (mAdapter != null && mAdapter.getCount() != 0
                            && mState != STATE_LOADMORE && mState != STATE_REFRESH) {
                        if (mState == STATE_NONE) {
                            if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE ||
                                    mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                                mState = STATE_LOADMORE;
                                requestData(true, operate_type_up);
                                // The footer switches to its loading look once the request has
                                // been handed off.
                                mAdapter.setFooterViewLoading();
                            }
                        }
                    }
                }
            }
        });

        // A non-null adapter means the view is being rebuilt for a fragment that already loaded.
        // The adapter and its rows are reattached without a new request, and a load whose reply
        // was dropped while the fragment was detached no longer blocks refresh and load-more.
        if (mAdapter != null) {
            mState = STATE_NONE;
            mPullRefreshListView.setAdapter(mAdapter);

            System.out.println("mAdapter != null ---------ListBaseAdapter.STATE_LOAD_MORE");
            // The adapter goes back to load-more so the next scroll to the end can page again.
            mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);

            // With no footer wanted, extra_size 0 removes the adapter's extra row.
            if (!isNeedListViewFooter()) {
                mAdapter.setExtra_size(0);
            }
            setEmptyViewErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            // 封装所需的参数：URL和 JSON(request param)
            mAdapter = getListAdapter();

            System.out.println("mAdapter == null ---------ListBaseAdapter.STATE_LOAD_MORE");
            mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);

            if (!isNeedListViewFooter()) {
                mAdapter.setExtra_size(0);
            }

            // The adapter is attached before any request, so replies always have a list to fill.
            mPullRefreshListView.setAdapter(mAdapter);

            if (getRequestURLAndParams() == null) {
                throw new RuntimeException("request url and params can not be null !");
            }

            RequestURLAndParamsBean params = getRequestURLAndParams();

            // URL, params and handler are captured once here. Later requests reuse them and do not
            // call getRequestURLAndParams again for their values.
            url = params.url;
            jsonRequestParams = params.jsonResponse;
            stuHandler = params.mHandler;

            if (requestDataIfViewCreated()) {
                setEmptyViewErrorType(EmptyLayout.NETWORK_LOADING);
                // A first load starts from idle, not STATE_REFRESH, so onRefreshNetworkSuccess is
                // not called for it.
                mState = STATE_NONE;
                requestData(true, operate_type_first);
            } else {
                setEmptyViewErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }

        // A layout state saved in onDestroyView overrides whatever state was set just above.
        if (mStoreEmptyState != -1) {
            setEmptyViewErrorType(mStoreEmptyState);
        }
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    protected abstract RequestURLAndParamsBean getRequestURLAndParams();

    protected boolean isNeedEmptyView() {
        return true;
    }

    /**
     * 是否需要在一开始加载view的时候自动请求数据
     *
     * @return
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }


    protected boolean isNeedShowEmptyNoData() {
        return true;
    }

    protected boolean isNeedListViewFooter() {
        return true;
    }

    protected boolean isDebugMode() {
        return false;
    }

    protected abstract String getCacheKeyPrefix();

    public void setCacheDataFlag(boolean isCacheDataFlag) {
        this.isCacheDataFlag = isCacheDataFlag;
    }

    /**
     * The key combines the subclass prefix with the current user id, so each user has a separate
     * cache. For example, prefix msg and user 42 give msg_42. With no user info the id stays 0,
     * giving msg_0.
     */
    final String getCacheKey() {
        int userId = 0;
        PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
        if (propertyUserInfo != null) {
            userId = propertyUserInfo.user_id;
        }
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(userId).toString();
    }

    private void interExtendsErrorLayout(final View view) {
        // When no empty view is wanted the layout is hidden, and setEmptyViewErrorType then leaves
        // it untouched.
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        if (!isNeedEmptyView()) {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    private PullToRefreshListView interExtendsList(final View view) {

        PullToRefreshListView pullRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.listview);

        // A subclass may change the pull directions in setPullToRefreshMode before the list is
        // returned.
        pullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        pullRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
        setPullToRefreshMode(pullRefreshListView);

        return pullRefreshListView;
    }


    private void setEmptyViewErrorType(int emptyViewStatus) {
        if (isNeedEmptyView()) {
            mErrorLayout.setErrorType(emptyViewStatus);
        }
    }

    protected void setPullToRefreshMode(PullToRefreshListView pulltorefresh) {
    }

    @Override
    public void onDestroyView() {
        // The error layout's state is kept so initView can restore it when the view is rebuilt.
        mStoreEmptyState = mErrorLayout.getErrorState();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending parse from updating views of a destroyed fragment.
        cancelParserTask();
        super.onDestroy();
    }

    public void onRefresh() {
        // A pull-down is ignored unless no other load is running, judged by this list's state.
        if (mState == STATE_NONE) {
            // The list scrolls to the top first, so new rows prepended by a down load appear in
            // view.
            actualListView.setSelection(0);
            mState = STATE_REFRESH;
            requestData(true, operate_type_down);
        }
    }


    protected boolean needAutoRefresh() {
        return true;
    }

    protected void requestData(boolean refresh, String opreate_type) {
        // operate_type is stored before isReadCacheData runs, because that check reads the field
        // rather than a parameter.
        operate_type = opreate_type;
        String key = getCacheKey();
        // 先做缓存判断
        if (isReadCacheData(refresh)) {
            readCacheData(key);
        } else {
            // 网络请求数据
            if (getRequestURLAndParams() != null) {
                sendRequestData(opreate_type);
            }
        }
    }

    /**
     * Cache is read only when caching is on and there is no network. Down and up then always read
     * it. A first load reads it only if an entry exists under the key, otherwise it still goes to
     * the network.
     */
    protected boolean isReadCacheData(boolean refresh) {
        String key = getCacheKey();
        boolean flag = false;
        if (isCacheDataFlag) {
            // 无网络时：上下刷新直接读缓存，首次加载在缓存存在时读缓存
            if ((!CommUtils.hasInternet() && operate_type.equals(operate_type_down)) || (!CommUtils.hasInternet
                    () && operate_type.equals(operate_type_up))) {
                flag = true;
            } else if (!CommUtils.hasInternet() && operate_type.equals(operate_type_first) &&
                    CacheManager.isExistDataCache(key)) {
                flag = true;
            }

        }
        return flag;
    }

    protected void sendRequestData(String operate_type) {

        RequestParams  params=null;
        // With no JSON params, params stays null and the post goes out without a body built here.
        if (jsonRequestParams != null) {
            //封装请求参数对象 传递给服务器
            params = new RequestParams();
            //只有带这三个参数的才需要在请求的时候手动添加标志位
            if (jsonRequestParams.has(constant_operate_type) && jsonRequestParams.has
                    (constant_start_time) && jsonRequestParams.has(constant_end_time)) {
                JsonHelper.put(jsonRequestParams, constant_operate_type, operate_type);
                // A first load sends empty times so the server starts from the beginning. Down and
                // up send the times stored from the last good reply.
                if (operate_type_first.equals(operate_type)) {
                    JsonHelper.put(jsonRequestParams, constant_start_time, "");
                    JsonHelper.put(jsonRequestParams, constant_end_time, "");
                } else {
                    JsonHelper.put(jsonRequestParams, constant_start_time, start_time);
                    JsonHelper.put(jsonRequestParams, constant_end_time, end_time);
                }
            }

            this.operate_type = operate_type;
            System.out.println("jsonRequestParams>>>>>>>>>>>>>  " + jsonRequestParams);
            // The whole JSON is encoded with Des3Util and sent as the single form field biz.
            params.add("biz", Des3Util.encodeDES(jsonRequestParams.toString()));
        }
        HttpUtils.post(url, params, mHandler);

    }

    public void setJsonRequestParams(String key, String value) {
        // This writes straight into the request JSON, so the change is sent with every later
        // request.
        JsonHelper.put(jsonRequestParams, key, value);
    }

    final void readCacheData(String cacheKey) {
        // Any earlier cache read is cancelled, so only the latest read reaches the list.
        cancelReadCacheTask();
        mCacheTask = new CacheTask(getActivity()).execute(cacheKey);
    }

    private void cancelReadCacheTask() {
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }

    /**
     * Clicks are filtered here and forwarded to the three-argument overload that subclasses
     * override.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter.getExtra_size() == 0) {
            onItemClick(parent, view, position);
        } else {
            // When the adapter has extra rows, the position at the parent adapter's count minus
            // two is not forwarded. For example, with a count of 12 a click at position 10 is
            // dropped.
            if (position != parent.getAdapter().getCount() - 2) {
                onItemClick(parent, view, position);
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position) {
    }

    /**
     * CacheTask reads the saved reply off the main thread, then shows it or the error state on the
     * main thread.
     */
    private class CacheTask extends AsyncTask<String, Void, List<T>> {
        private final WeakReference<Context> mContext;

        private CacheTask(Context context) {
            mContext = new WeakReference<Context>(context);
        }

        @Override
        protected List<T> doInBackground(String... params) {
            List<T> list = null;
            // Only first loads are ever read from cache, matching SaveCacheTask, which only writes
            // them. For down and up the result stays null.
            if (operate_type_first.equals(operate_type)) {
                Serializable seri = CacheManager.readObject(params[0]);
                if (seri != null) {
                    // The cached object is the whole parsed reply saved by ParserTask, so the
                    // subclass's parseList turns it back into rows.
                    BaseBeanWithList data = (BaseBeanWithList) seri;
                    list = parseList(data);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<T> list) {
            super.onPostExecute(list);
            if (list != null && operate_type_first.equals(operate_type)) {
                // 缓存存在的情况下，执行的具体操作
                executeOnLoadDataSuccess(list);
            } else {
                executeOnLoadDataError(null);
            }
            // Ending the load here returns mState to idle whether the cache gave rows or not.
            executeOnLoadFinish();
        }

    }

    /**
     * The list is merged according to operate_type, and the adapter footer state and empty view
     * are chosen from the old and new row counts.
     */
    protected void executeOnLoadDataSuccess(List<T> data) {
        mPullRefreshListView.onRefreshComplete();
        if (data == null) {
            data = new ArrayList<T>();
        }
        setEmptyViewErrorType(EmptyLayout.HIDE_LAYOUT);
        // 非头部刷新且请求参数中有operate_type的时候
        if (!(operate_type_down.equals(operate_type)) && jsonRequestParams.has(constant_operate_type)) {
            int state;
            // For example, an empty adapter plus an empty page gives STATE_EMPTY_ITEM. An adapter
            // with 20 rows plus 0 new rows gives STATE_NO_MORE. A full page of 10 gives
            // STATE_LOAD_MORE.
            if (mAdapter.getDataSize() + data.size() == 0) {
                state = ListBaseAdapter.STATE_EMPTY_ITEM;
            } else if (data.size() == 0 || data.size() < PAGE_SIZE) {
                state = ListBaseAdapter.STATE_NO_MORE;
                // A first page that is already short also drops the extra row, so no footer row is
                // shown.
                if (operate_type_first.equals(operate_type)) {
                    mAdapter.setExtra_size(0);
                }
            } else {
                state = ListBaseAdapter.STATE_LOAD_MORE;
            }

            mAdapter.setState(state);

        }

        // When no footer is wanted, an empty first load shows the full-screen no-data view.
        if (mAdapter.getDataSize() + data.size() == 0 && !isNeedListViewFooter() &&
                (operate_type_first.equals(operate_type) || "".equals(operate_type))) {
            setEmptyViewErrorType(EmptyLayout.NODATA);
        }

        // Requests without operate_type are not paged, so the adapter is always told there is
        // nothing more.
        if (!jsonRequestParams.has(constant_operate_type)) {
            mAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
            if (data.size() == 0 || data.size() < PAGE_SIZE) {
                if (operate_type_first.equals(operate_type))
                    mAdapter.setExtra_size(0);
            }
        }

        addData(mAdapter, data);

        // A count equal to extra_size means the adapter holds no data rows, only its extra ones.
        if (mAdapter.getCount() == mAdapter.getExtra_size()) {
            if (isNeedShowEmptyNoData()) {
                setEmptyViewErrorType(EmptyLayout.NODATA);
            } else {
                mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 数据插入到adapter中
     * <p/>
     * 有operate_type的时候：
     * <ul>
     * <li>default：清除重插</li>
     * <li>up：尾部插入</li>
     * <li>down：头部插入</li>
     * </ul>
     * <p/>
     * 无operate_type的时候：
     * <ul>
     * <li>默认清除重插</li>
     * </ul>
     *
     * @param adapter
     * @param data
     */
    protected void addData(ListBaseAdapter<T> adapter, List<T> data) {
        // The mode is read from the request JSON, which sendRequestData overwrote with the current
        // operate_type. If jsonRequestParams is null, no rows are added.
        try {
            if (jsonRequestParams != null) {
                if (jsonRequestParams.has(constant_operate_type)) {
                    if (operate_type_first.equals(jsonRequestParams.getString
                            (constant_operate_type))) {
                        //清除数据集合
                        adapter.clear();
                    } else if (operate_type_down.equals(jsonRequestParams.getString(constant_operate_type))) {
                        //头部插入
                        adapter.addData(0, data);
                        return;
                    }
                } else {
                    // Requests that are not paged always replace the whole list.
                    adapter.clear();
                }
                adapter.addData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onRefreshNetworkSuccess() {

    }

    /**
     * A failed first load shows the full-screen network error. A failed down or up load keeps the
     * rows and marks the footer STATE_NETWORK_ERROR, which the last-item-visible listener accepts
     * for a retry.
     */
    protected void executeOnLoadDataError(String error) {
        try {
            if (operate_type.equals(operate_type_first)) {
                mPullRefreshListView.onRefreshComplete();
                setEmptyViewErrorType(EmptyLayout.NETWORK_ERROR);
            } else {
                mPullRefreshListView.onRefreshComplete();
                setEmptyViewErrorType(EmptyLayout.HIDE_LAYOUT);
                mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void executeOnLoadFinish() {
        // This puts the state back to idle, which lets refresh and load-more start again.
        mState = STATE_NONE;
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * A new parse cancels the previous one, so an older reply cannot overwrite a newer one.
     */
    final void executeParserTask(String data) {
        cancelParserTask();
        mParserTask = new ParserTask(data);
        mParserTask.execute();
    }

    /**
     * 需要对请求数据相关的信息进行扩展时提供的扩展入口
     *
     * @param reponseData: 网络请求得到的json数据
     */
    protected void getOtherListData(String reponseData) {
    }

    /**
     * This is also applied to cached replies in CacheTask, so it must handle a reply that was read
     * back from disk.
     */
    protected abstract List<T> parseList(BaseBeanWithList response);

    private void cancelParserTask() {
        if (mParserTask != null) {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    /**
     * ParserTask turns the raw reply into rows on a background thread, then updates the list on
     * the main thread.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {

        private final String reponseData;
        private List<T> list;
        private boolean parserError;

        public ParserTask(String data) {
            this.reponseData = data;
        }

        @Override
        protected String doInBackground(Void... params) {
            BaseBeanWithList response = null;
            // The subclass hook runs on this background thread with the raw JSON string, so it
            // must not touch views.
            getOtherListData(reponseData);
            response = GsonUtils.jsonToBean(
                    reponseData, BaseBeanWithList.class);
            // The non-short-circuit | always runs the status check, so status toasts and stored
            // times happen even in debug mode. Debug mode then parses the rows regardless of
            // status.
            if (parseStatusAndInitLoadTime(response) | isDebugMode()) {
                try {
                    list = parseList(response);
                    if (isCacheDataFlag) {
                        // Only first-load replies are written, because SaveCacheTask checks
                        // operate_type when it runs.
                        new SaveCacheTask(mContext, response, getCacheKey())
                                .execute();
                    }
                    // "" signals a good status to onPostExecute and null a failure. A parsing
                    // exception also returns "", with parserError set, so the cached list is
                    // shown; the response is cached only once it has parsed.
                    return "";
                } catch (Exception e) {
                    e.printStackTrace();
                    parserError = true;
                    return "";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                // A bad status or an unreadable reply takes the error path: full-screen for a
                // first load, footer otherwise.
                executeOnLoadDataError("");
            } else {
                if (parserError) {
                    readCacheData(getCacheKey());
                } else {
                    executeOnLoadDataSuccess(list);
                }
            }
            // The state returns to idle after both success and failure, including when a cache
            // read was just started.
            executeOnLoadFinish();
        }
    }

    /***
     * 保存数据的缓存
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> mContext;
        private final Serializable seri;
        private final String key;

        private SaveCacheTask(Context context, Serializable seri, String key) {
            mContext = new WeakReference<Context>(context);
            this.seri = seri;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The check reads the field when the task runs, so it sees the operate_type current at
            // that moment.
            if (operate_type_first.equals(operate_type)) {
                CacheManager.saveObject(seri, key);

            }
            return null;
        }
    }

    /**
     * 解析状态码，成功时保存加载时间，失败时交给processStatusCode处理
     *
     * @param response
     * @return
     */
    protected boolean parseStatusAndInitLoadTime(BaseBeanWithList response) {
        // A null reply returns false without posting any message, so ParserTask treats it as a
        // failure with no toast.
        boolean flag = false;
        if (response != null) {
            int status = response.status;
            if (status == 0) {
                start_time = response.start_time;
                end_time = response.end_time;
                flag = true;
            } else {
                // The status is handed to the main-thread handler, because this runs inside
                // ParserTask's background work.
                Message msg = mHandlerMessage.obtainMessage();
                msg.what = 0x001;
                msg.arg1 = status;
                mHandlerMessage.sendMessage(msg);
            }
        }
        return flag;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 网络请求收到的status，做进一步处理
     *
     * @param status 返回的StatusCode
     **/

    protected void processStatusCode(int
                                             status) {
        // Each listed status shows its matching string resource, or a fixed text for two codes, as
        // a toast. Codes not listed show nothing.
        switch (status) {
            case 100000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string
                        .status_request_fail_100000));
                break;
            case 138000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_request_params_fail_138000));
                break;
            case 138001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_user_no_exist_138001));
                break;
            case 138002:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_user_existed_138002));
                break;
            case 138003:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_user_locked_138003));
                break;
            case 138004:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_user_pending_auditing_138004));
                break;
            case 138005:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_user_no_pass_auditing_138005));
                break;
            case 138006:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_verification_code_138006));

                break;
            case 138008:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_username_error_138008));
                break;
            case 138009:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_verification_code_138009));
                break;
            case 138010:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_username_error_138010));
                break;
            case 138011:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_username_error_138011));
                break;
            case 140000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_verification_code_operate_more_140000));
                break;
            case 150000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_end_date_150000));
                break;
            case 150001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_user_reported_150001));
                break;
            case 160001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_add_info_existed_160001));
                break;
            case 160002:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_add_user_existed_160002));
                break;
            case 170007:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_json_error_170007));
                break;
            case 170012:
                CommUtils.showToast(mContext, "订单删除失败");
                break;
            case 170014:
                CommUtils.showToast(mContext, "订单无效,请确定此订单为配送状态");
                break;
            case 200000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_api_error_200000));
                break;
            case 200101:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_sql_error_200101));
                break;
            case 200102:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_db_conn_time_out_200102));
                break;
            case 200103:
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_json_error_200103));
                break;
            case 300000:
                // This status also logs the user out before the toast is shown.
                CommUtils.logoutOfProperty(mContext);
                CommUtils.showToast(mContext, mContext.getResources().getString(R
                        .string.status_ohter_device_login_300000));
                break;
        }
    }
}
