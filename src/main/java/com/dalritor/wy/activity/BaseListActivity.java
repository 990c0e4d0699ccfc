/*
 * Drives a pull-to-refresh list screen that loads pages of T from a server and falls back to a
 * per-user disk cache. initView builds the adapter, takes the url and JSON parameters from
 * getRequestURLAndParams, and starts the first load through requestData. The load goes either to
 * CacheTask or to sendRequestData, which posts the parameters through mHandler. A successful reply
 * is parsed off the main thread by ParserTask and merged into the adapter by
 * executeOnLoadDataSuccess and addData. mState blocks overlapping requests, and
 * executeOnLoadFinish, the last step of both the parser and cache paths, sets it back to
 * STATE_NONE.
 */
package com.dalritor.wy.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.dalritor.wy.utils.ToastUtil;
import com.dalritor.wy.view.EmptyLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public abstract class BaseListActivity<T extends Base> extends BaseActivity
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
    /**
     * A page with fewer items than this marks the list as having no more data. For example, a
     * reply of 7 items sets STATE_NO_MORE, while a reply of 10 keeps STATE_LOAD_MORE.
     */
    public static final int          PAGE_SIZE             = 10;

    /**
     * 首次加载和再次加载
     */
    protected static final String operate_type_first = "default";
    /**
     * 向下加载
     */
    protected static final String operate_type_down = "down";
    /**
     * 向上加载
     */
    protected static final String operate_type_up = "up";
    /**
     * 起始时间
     */
    protected static final String constant_start_time = "start_time";
    /**
     * 截至时间
     */
    protected static final String constant_end_time = "end_time";
    /**
     * 第x页（向上或向下加载）
     */
    protected static final String constant_operate_type = "operate_type";
    protected static final String constant_status = "status";

    /**
     * 操作类型
     */
    protected String operate_type = "";
    /**
     * 结束时间
     */
    protected String end_time = "";
    /**
     * 开始时间
     */
    protected String start_time = "";

    protected PullToRefreshListView mPullRefreshListView;
    protected ListBaseAdapter<T>    mAdapter;
    protected EmptyLayout           mErrorLayout;

    protected ListView              actualListView;
    /**
     * Holds -1 until onDestroy copies the error layout's state into it; initView reapplies any
     * other value at its end.
     */
    protected int                   mStoreEmptyState      = -1;
    protected String                url;
    /**
     * Copied from the request bean in initView; requests are posted with mHandler, not with this
     * field.
     */
    protected AsyncHttpResponseHandler stuHandler;
    /**
     * Shared mutable request body. sendRequestData rewrites its paging keys before each post, and
     * addData reads operate_type back from it. Paging, prepending and footer states apply only
     * when it holds operate_type, start_time and end_time.
     */
    protected JSONObject                    jsonRequestParams;

    protected int mCatalog = 1;
    /**
     * When false, isReadCacheData never picks the cache and ParserTask saves nothing. The network
     * failure path still reads the cache.
     */
    protected boolean isCacheDataFlag = true;

    /**
     * At most one cache read runs at a time, because readCacheData cancels the previous task
     * before starting a new one.
     */
    private AsyncTask<String, Void, List<T>> mCacheTask;
    private ParserTask                       mParserTask;

    public static final String               BUNDLE_KEY_CATALOG    = "BUNDLE_KEY_CATALOG";

    // 正处于下拉或上拉加载更多,过滤掉重复的请求
    public int                    mState                = BaseListActivity.STATE_NONE;
    /**
     * mState moves from NONE to REFRESH on a pull-down or a retry tap, or to LOADMORE at the list
     * end. Only executeOnLoadFinish sets it back to NONE, so a second gesture is ignored until the
     * current load ends.
     */
    public static final int            STATE_NONE               = 0;
    public static final int            STATE_REFRESH            = 1;
    public static final int            STATE_LOADMORE           = 2;
    public static final int            STATE_NOMORE             = 3;
    public static final int            STATE_PRESSNONE          = 4;

    private ILoadingLayout mHeaderLoadingLayout;
    private ILoadingLayout mFooterLoadingLayout;

    /**
     * Callbacks run on the main thread. On success, onRefreshNetworkSuccess fires only for refresh
     * loads, before any parsing, and the text is then parsed in the background. On any HTTP
     * failure the screen falls back to the cached copy for the current user's key.
     */
    protected AsyncHttpResponseHandler mHandler = new TextHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] header, String responseString)
        {
            L.i(responseString);
            if (mState == STATE_REFRESH)
            {
                onRefreshNetworkSuccess();
            }
            executeParserTask(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable)
        {
            readCacheData(getCacheKey());
        }
    };

    /**
     * Bound to the thread that creates the activity, so ParserTask can post a nonzero business
     * status from its background thread and have processStatusCode show the toast on the UI
     * thread. Only messages with what == 1 are handled.
     */
    private Handler mHandlerMessage = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    processStatusCode(msg.arg1);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pull_refresh_listview,true,true);
        initView();

    }

    /**
     * Takes one of two branches. An adapter that already exists is reattached with no new request.
     * Otherwise a new adapter is created, the request bean is read, a loading layout is shown and
     * the first page is requested.
     */
    protected void initView()
    {

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);

        // Over-scroll stretching is disabled, and setPullToRefreshMode lets a subclass choose
        // which pull directions are active.
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        setPullToRefreshMode(mPullRefreshListView);


        mErrorLayout  = (EmptyLayout) findViewById(R.id.error_layout);;
        // When the empty view is not wanted, it is hidden here, and setEmptyViewErrorType ignores
        // every later state change.
        if(!isNeedEmptyView())
        {
            mErrorLayout.setVisibility(View.GONE);
        }
        actualListView = mPullRefreshListView.getRefreshableView();
        // 为error类添加点击事件
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap on the error layout retries the first load as a refresh, which also makes
                // mHandler call onRefreshNetworkSuccess on success.
                mState = STATE_REFRESH;
                setEmptyViewErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true,operate_type_first);
            }
        });

        // 获取头和尾的加载布局
        mHeaderLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        mFooterLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);


        // 设置item点击事件
        mPullRefreshListView.setOnItemClickListener(this);

        // 设置listview滑动事件
        mPullRefreshListView.setOnScrollListener(this);


        // 设置footer文字，其实数据为空
        mFooterLoadingLayout.setLastUpdatedLabel("");
        // The footer proxy's labels are blanked because loading more starts from the last-item
        // listener and the adapter's own footer, not from a pull-up gesture.
        mFooterLoadingLayout.setPullLabel("");
        mFooterLoadingLayout.setReleaseLabel("");
        mFooterLoadingLayout.setRefreshingLabel("");

        // 下拉刷新
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // 更新下拉时间显示
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // The header label shows the time of the latest pull-down before the refresh
                // starts.
                mHeaderLoadingLayout.setLastUpdatedLabel(label);
                // 执行刷新
                pullToDownRefresh();

            }

            // Left empty, because paging is triggered by onLastItemVisible instead.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
            }
        });

        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                pullUpToLoadMore();
            }
        });

        if (mAdapter != null)
        {// 之前加载过数据
            mPullRefreshListView.setAdapter(mAdapter);
            // The reused adapter goes back to STATE_LOAD_MORE so that pullUpToLoadMore accepts the
            // next page.
            mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);

            if(!isNeedListViewFooter() )
            {
                // Screens without a list footer set the adapter's extra size to 0. onItemClick and
                // the empty check in executeOnLoadDataSuccess both depend on this value.
                mAdapter.setExtra_size(0);
            }

            setEmptyViewErrorType(EmptyLayout.HIDE_LAYOUT);
        } else
        {// 第一次加载数据
            mAdapter = getListAdapter();
            mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
            if(!isNeedListViewFooter())
            {
                mAdapter.setExtra_size(0);
            }

            mPullRefreshListView.setAdapter(mAdapter);
            // A subclass must return a request bean here, or creating the screen fails with this
            // exception.
            if(getRequestURLAndParams() == null)
            {
                throw new RuntimeException("request url and params can not be null !");
            }
            // The bean's jsonResponse field supplies the JSON object that later requests rewrite
            // and send.
            RequestURLAndParamsBean params = getRequestURLAndParams();
            url = params.url;
            jsonRequestParams = params.jsonResponse;
            stuHandler = params.mHandler;
            setEmptyViewErrorType(EmptyLayout.NETWORK_LOADING);
            // mState belongs to this screen; its first load starts from idle.
            mState = STATE_NONE;
            requestData(true,operate_type_first);
        }

        // Reapplies the empty-layout state that onDestroy stored, overriding the state set in
        // either branch above.
        if (mStoreEmptyState != -1)
        {
            setEmptyViewErrorType(mStoreEmptyState);
        }
    }

    /**
     * 刷新操作
     */
    public void pullToDownRefresh()
    {

        // Runs only when no load is in progress. It scrolls to the top and requests "down", and
        // addData inserts that reply at the head of the list.
        if (mState == STATE_NONE)
        {
            actualListView.setSelection(0);
            mState = STATE_REFRESH;
            requestData(true,operate_type_down);
        }
    }

    /**
     * 加载更多操作
     */
    private void pullUpToLoadMore()
    {

        // Loads the next page only when all of these hold: the endpoint has all three paging keys,
        // the list already has rows, no load is running, and the adapter footer is in
        // STATE_LOAD_MORE or STATE_NETWORK_ERROR. The error state lets a failed page be retried by
        // scrolling to the end again.
        if (jsonRequestParams != null && jsonRequestParams.has(constant_operate_type) && jsonRequestParams.has(constant_start_time)
            && jsonRequestParams.has(constant_end_time)
            && null!=mAdapter && (mAdapter.getCount() != 0) && mState != STATE_LOADMORE
            && mState != STATE_REFRESH && mState == STATE_NONE
            && (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR))
        {
            mState = STATE_LOADMORE;
            requestData(true,operate_type_up);
            // The footer switches to its loading look after the request has started.
            mAdapter.setFooterViewLoading();
        }
    }


    //是否需要显示emptyview
   protected boolean isNeedEmptyView()
   {
       return true;
   }

    /**
     * 当没数据是，是否显示emptylayout
     * @return
     */
   protected boolean isNeedShowEmptyNoData()
    {
        return true;
    }

    protected boolean isNeedListViewFooter()
    {
        return  true;
    }

    /**
     * 用于debug，测试数据
     * @return
     */
    protected boolean isDebugMode()
    {
        // When true, ParserTask parses the reply even when its status is nonzero.
        return false;
    }
    public void setCacheDataFlag(boolean isCacheDataFlag){
        this.isCacheDataFlag = isCacheDataFlag;
    }

    /**
     * 把emptylayout显示什么状态
     * @param emptyViewStatus
     */
    private void setEmptyViewErrorType(int emptyViewStatus)
    {
        // Does nothing when isNeedEmptyView returns false, because mErrorLayout was hidden in
        // initView.
        if(isNeedEmptyView())
        {
            mErrorLayout.setErrorType(emptyViewStatus);
        }
    }

    @Override
    public void onDestroy()
    {
        // Saves the layout state into mStoreEmptyState and cancels any pending parse before the
        // activity goes away.
        mStoreEmptyState = mErrorLayout.getErrorState();
        cancelParserTask();
        super.onDestroy();
    }

    protected boolean requestDataIfViewCreated()
    {
        return true;
    }

    /**
     * 获取缓存集合的键的前缀
     * @return
     */
    protected String getCacheKeyPrefix()
    {
        // With the default prefix the cache key is "_" plus the user id. For example, a prefix of
        // "orders" with user 12 gives "orders_12", and with no logged-in user gives "orders_0".
        return "";
    }

    /**
     * 解决兼容写法
     * @param pulltorefresh
     */
    protected void setPullToRefreshMode(PullToRefreshListView pulltorefresh)
    {
    }

    /**
     * listview Item的点击事件
     *
     * @param parent   The AdapterView
     * @param view     The view within the AdapterView that was clicked (this will be a
     *                 view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // When the adapter has no extra size, every position is forwarded. Otherwise the position
        // equal to the wrapped adapter count minus two is not forwarded. For example, with 12
        // wrapped rows, a click on position 10 is ignored.
        if (mAdapter.getExtra_size() == 0)
        {
            onItemClick(parent, view, position);
        } else if(position != parent.getAdapter().getCount() - 2)
        {
            onItemClick(parent, view, position);
        }
    }

    /**
     * Subclasses override this to handle clicks that get past the filter above.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position)
    {

    }

    /**
     * Builds the cache key per user, so one device keeps a separate cached first page for each
     * logged-in user.
     */
    private String getCacheKey()
    {
        int userId = 0;
        PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
        if(propertyUserInfo!=null){
            userId = propertyUserInfo.user_id;
        }
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(userId).toString();
    }

    /**
     * 被加载的数据实现
     *
     * @param clean        传给isReadCacheData
     * @param opreate_type 请求的是default、up或down
     */
    protected void requestData(boolean clean, String opreate_type)
    {
        // operate_type must be stored before isReadCacheData runs, because that check reads the
        // field rather than its argument.
        operate_type = opreate_type;
        String key = getCacheKey();
        if (isReadCacheData(clean))
        {
            readCacheData(key);
        } else
        {
            // If the subclass now returns null, no request is sent.
            if(getRequestURLAndParams() !=null)
            {
                sendRequestData(opreate_type);
            }

        }
    }

    /**
     * Returns true only when caching is on and there is no connection. In that case "down" and
     * "up" always go to the cache, where CacheTask turns them into a load error. "default" goes to
     * the cache only if a file exists for the key. With a connection, the result is always false.
     */
    protected boolean isReadCacheData(boolean clean){
        boolean isReadCacheFlag = false;
        String key = getCacheKey();
        if(isCacheDataFlag) {
            if (!CommUtils.hasInternet() && operate_type.equals(operate_type_down) || !CommUtils.hasInternet() && operate_type.equals(operate_type_up))
                isReadCacheFlag = true;
            else if (!CommUtils.hasInternet() && operate_type.equals(operate_type_first) && CacheManager.isExistDataCache(key))
                isReadCacheFlag = true;
        }
        return  isReadCacheFlag;
    }

    /**
     * For paged endpoints, operate_type is written into the JSON. A first load blanks start_time
     * and end_time so the server returns the latest page, while "down" and "up" send the times
     * from the last successful reply. The whole JSON string is then passed through
     * Des3Util.encodeDES and sent as the single form field "biz".
     */
    protected void sendRequestData(String operate_type){
        RequestParams params = null;
        if(jsonRequestParams!=null){
            params = new RequestParams();
            if(jsonRequestParams.has(constant_operate_type) && jsonRequestParams.has(constant_start_time) && jsonRequestParams.has(constant_end_time)){
                JsonHelper.put(jsonRequestParams, constant_operate_type, operate_type);
                if(operate_type_first.equals(operate_type)) {
                    JsonHelper.put(jsonRequestParams, constant_start_time, "");
                    JsonHelper.put(jsonRequestParams, constant_end_time, "");
                }else{
                    JsonHelper.put(jsonRequestParams, constant_start_time, start_time);
                    JsonHelper.put(jsonRequestParams, constant_end_time, end_time);
                }
            }
            this.operate_type = operate_type;
            params.add("biz", Des3Util.encodeDES(jsonRequestParams.toString()));
        }
        // With no JSON parameters the post is sent with null params.
        HttpUtils.post(url, params, mHandler);
    }
    /**
     * 读取缓存数据
     *
     * @param cacheKey
     */
    private void readCacheData(String cacheKey)
    {
        // Any earlier cache read is cancelled first, so only the latest read can reach the
        // adapter.
        cancelReadCacheTask();
        mCacheTask = new CacheTask(mContext)
                .execute(cacheKey);
    }

    /**
     * 取消读取缓存数据
     */
    private void cancelReadCacheTask()
    {
        if (mCacheTask != null)
        {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }

    /**
     * Serves cached data only for a first load. For "down" or "up" it returns null, and
     * onPostExecute then shows the load error state.
     */
    private class CacheTask extends AsyncTask<String, Void, List<T>>
    {
        private final WeakReference<Context> mContext;

        private CacheTask(Context context)
        {
            mContext = new WeakReference<Context>(context);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected List<T> doInBackground(String... params)
        {
            List<T> list = null;
            if(operate_type_first.equals(operate_type)) {
                // The object read here is the BaseBeanWithList that SaveCacheTask wrote for the
                // same key.
                Serializable seri = CacheManager.readObject(params[0]);
                if (seri != null) {
                    BaseBeanWithList data = (BaseBeanWithList) seri;
                    list = parseList(data);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<T> list)
        {
            super.onPostExecute(list);
            if (list != null)
            {
                //缓存加载首页数据
                if(operate_type_first.equals(operate_type)) {
                    executeOnLoadDataSuccess(list);
                }else{
                    executeOnLoadDataError(null);
                }
            } else
            {
                executeOnLoadDataError(null);
            }
            // This runs after both success and error, so mState goes back to idle in every
            // outcome.
            executeOnLoadFinish();
        }

    }

    ;

    /**
     * Merges a reply into the list and picks the footer and empty states, treating a null list as
     * empty. The counts are taken before addData, so they add existing rows to new ones. For
     * example, 0 existing rows and 0 new gives STATE_EMPTY_ITEM, while 20 existing and 4 new gives
     * STATE_NO_MORE.
     */
    protected void executeOnLoadDataSuccess(List<T> data)
    {
        mPullRefreshListView.onRefreshComplete();
        if (data == null)
        {
            data = new ArrayList<T>();
        }

        setEmptyViewErrorType(EmptyLayout.HIDE_LAYOUT);

        // A pull-down reply is prepended, so it does not change whether older pages remain and
        // skips this footer update.
        if( !operate_type_down.equals(operate_type) && jsonRequestParams != null && jsonRequestParams.has(constant_operate_type)){

            int state = ListBaseAdapter.STATE_LOAD_MORE;
            if (mAdapter.getDataSize() + data.size() == 0)
            {
                state = ListBaseAdapter.STATE_EMPTY_ITEM;
            }  else if (data.size() == 0 || (data.size() < PAGE_SIZE))
            {
                state = ListBaseAdapter.STATE_NO_MORE;
                // A first page shorter than PAGE_SIZE also drops the footer row count, so no
                // footer row is shown below the short list.
                if(operate_type_first.equals(operate_type)) {
                    mAdapter.setExtra_size(0);
                }
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setState(state);
        }

        // The full-screen no-data layout is shown only for a first or never-set load on a screen
        // without a list footer.
        if (mAdapter.getDataSize() + data.size() == 0 && !isNeedListViewFooter() && (operate_type_first.equals(operate_type) || "".equals(operate_type)))
        {
            setEmptyViewErrorType(EmptyLayout.NODATA);

        }

        // An endpoint without paging keys returns everything at once, so its footer always reads
        // no more.
        if( jsonRequestParams == null || !jsonRequestParams.has(constant_operate_type)){
            mAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
        }

        addData(mAdapter, data);

        // An adapter count equal to its extra size means no data rows remain. The subclass then
        // chooses between the full-screen no-data layout and the adapter's empty-item state.
        if(mAdapter.getCount() == mAdapter.getExtra_size())
        {
            if(isNeedShowEmptyNoData())
            {
                setEmptyViewErrorType(EmptyLayout.NODATA);

            }
            else
            {
                mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Chooses the merge by the operate_type that was sent in the JSON, not by the field. "default"
     * clears the list and appends, "down" inserts at index 0 and returns, and any other value
     * appends. An endpoint without the key always replaces the list.
     */
    protected void addData(ListBaseAdapter<T> adapter, List<T> data){
        try {
            if(jsonRequestParams!=null) {
                if (jsonRequestParams.has(constant_operate_type)) {
                    if (operate_type_first.equals(jsonRequestParams.getString(constant_operate_type))) {
                        adapter.clear();
                    } else if (operate_type_down.equals(jsonRequestParams.getString(constant_operate_type))) {
                        adapter.addData(0, data);
                        return;
                    }
                } else {
                    adapter.clear();
                }
                adapter.addData(data);
            } else {
                // An endpoint without parameters returns its whole list at once.
                adapter.clear();
                adapter.addData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook called on the main thread once a refresh request gets an HTTP success, before the body
     * is parsed or its status is checked.
     */
    protected void onRefreshNetworkSuccess()
    {

    }

    /**
     * A failed first load covers the screen with the network-error layout. Any other failure keeps
     * the list visible and puts the footer into STATE_NETWORK_ERROR, which pullUpToLoadMore
     * accepts for a retry. operate_type starts as "", so an error before any request takes the
     * footer branch.
     */
    protected void executeOnLoadDataError(String error)
    {
        try
        {
            if (operate_type.equals(operate_type_first))
            {
                 mPullRefreshListView.onRefreshComplete();
                setEmptyViewErrorType(EmptyLayout.NETWORK_ERROR);
            } else
            {
                mPullRefreshListView.onRefreshComplete();

                setEmptyViewErrorType(EmptyLayout.HIDE_LAYOUT);

                // 如果是FOOTER 的加载错误
                mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This is the last step of both ParserTask and CacheTask, and the only place that sets mState
     * back to STATE_NONE.
     */
    protected void executeOnLoadFinish()
    {
        mState = STATE_NONE;
        mPullRefreshListView.onRefreshComplete();
    }

    private void executeParserTask(String data)
    {
        // The earlier parser task is cancelled first, so only the latest reply is applied.
        cancelParserTask();
        mParserTask = new ParserTask(data);
        mParserTask.execute();
    }

    private void cancelParserTask()
    {
        if (mParserTask != null)
        {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    /**
     * doInBackground returns "" when parsing succeeds. It returns null for a null reply, a nonzero
     * status without debug mode, or an exception in parseList. An exception in parseList also sets
     * parserError.
     */
    class ParserTask extends AsyncTask<Void, Void, String>
    {
        private final String reponseData;
        private boolean      parserError;
        private List<T>      list;

        public ParserTask(String data)
        {
            this.reponseData = data;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            BaseBeanWithList response = GsonUtils.jsonToBean(reponseData, BaseBeanWithList.class);
            // The single | evaluates both sides, so a nonzero status posts its toast even when
            // debug mode lets parsing continue.
            if (parseStatusAndInitLoadTime(response) | isDebugMode())
            {
                try
                {
                    // The reply is queued for saving before parseList runs, so it is saved even if
                    // parsing then throws.
                    if(isCacheDataFlag)
                        new SaveCacheTask(mContext, response, getCacheKey()).execute();
                    list = parseList(response);
                    return "";
                } catch (Exception e)
                {
                    e.printStackTrace();
                    parserError = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // A null result shows the load error state. A parse exception instead falls back to
            // the cached copy.
            if (result == null)
            {
                executeOnLoadDataError("");
            } else
            {
                if (parserError)
                {
                    readCacheData(getCacheKey());
                } else
                {
                    executeOnLoadDataSuccess(list);
                }
            }
            executeOnLoadFinish();
        }
    }



    /**
     * Writes the reply to disk only if operate_type is still "default" when the task runs, so only
     * first pages are cached. CacheTask reads from the same store.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void>
    {
        private final WeakReference<Context>  mContext;
        private final Serializable data;
        private final String       key;

        private SaveCacheTask(Context context, Serializable data,
                              String key)
        {
            this.mContext = new WeakReference<Context>(context);
            this.data = data;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            if(operate_type_first.equals(operate_type)){
                CacheManager.saveObject(data, key);
            }
            return null;
        }
    }

    /**
     * 获取列表适配器
     *
     * @return
     */
    protected abstract ListBaseAdapter<T> getListAdapter();

    /**
     * 解析集合，子类实现
     *
     * @param response
     * @return
     */
    protected abstract List<T> parseList(BaseBeanWithList response);

    /**
     * Must not return null when the screen is first created. It supplies the url, the JSON
     * parameters and a handler.
     */
    protected abstract RequestURLAndParamsBean getRequestURLAndParams();

    /**
     * Changes the shared JSON object in place, so the new value is sent with the next request.
     * sendRequestData still overwrites the three paging keys.
     */
    public void setJsonRequestParams(String key,String value)
    {
        JsonHelper.put(jsonRequestParams, key, value);
    }

    /**
     * Same flow as pullToDownRefresh, for callers outside the pull gesture. It does nothing while
     * a load is running.
     */
    public void onRefresh()
    {
        if (mState == STATE_NONE)
        {
            actualListView.setSelection(0);
            mState = STATE_REFRESH;
            requestData(true,operate_type_down);
        }
    }

    /**
     * Empty because initView registers this activity as the scroll listener, and the interface
     * requires both methods.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {


    }


    /**
     * Runs on ParserTask's background thread. A status of 0 stores the reply's start_time and
     * end_time for the next paging request and returns true. Any other status is posted to
     * mHandlerMessage and returns false. A null reply returns false and posts nothing.
     */
    protected boolean parseStatusAndInitLoadTime(BaseBeanWithList response){
        boolean flagBoolean = false;
        if(response!=null) {
            int status = response.status;
            if(status == 0) {
                start_time = response.start_time;
                end_time = response.end_time;
                flagBoolean = true;
            }else{
                Message msg = mHandlerMessage.obtainMessage();
                msg.what = 1;
                msg.arg1 = status;
                mHandlerMessage.sendMessage(msg);
            }
        }
        return  flagBoolean;
    }

    /**
     * 业务错误码
     * */
    protected void processStatusCode(int statusCode)
    {
        // Each known business code shows its own message. Code 300000 logs the user out before the
        // toast, and unknown codes are ignored.
        switch (statusCode)
        {
            case 100000:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_request_fail_100000), Toast.LENGTH_SHORT).show();
                break;
            case 138000:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_request_params_fail_138000), Toast.LENGTH_SHORT).show();
                break;
            case 138001:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_user_no_exist_138001), Toast.LENGTH_SHORT).show();
                break;
            case 138002:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_user_existed_138002), Toast.LENGTH_SHORT).show();
                break;
            case 138003:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_user_locked_138003), Toast.LENGTH_SHORT).show();
                break;
            case 138004:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_user_pending_auditing_138004), Toast.LENGTH_SHORT).show();
                break;
            case 138005:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_user_no_pass_auditing_138005), Toast.LENGTH_SHORT).show();
                break;
            case 138006:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_verification_code_138006), Toast.LENGTH_SHORT).show();
                break;
            case 138008:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_username_error_138008), Toast.LENGTH_SHORT).show();
                break;
            case 138009:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_verification_code_138009), Toast.LENGTH_SHORT).show();
                break;
            case 138010:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_username_error_138010), Toast.LENGTH_SHORT).show();
                break;
            case 138011:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_username_error_138011), Toast.LENGTH_SHORT).show();
                break;
            case 140000:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_verification_code_operate_more_140000), Toast.LENGTH_SHORT).show();
                break;
            case 150000:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_end_date_150000), Toast.LENGTH_SHORT).show();
                break;
            case 150001:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_user_reported_150001), Toast.LENGTH_SHORT).show();
                break;
            case 160001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_info_existed_160001));
                break;
            case 160002:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_user_existed_160002));
                break;
            case 170007:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_json_error_170007));
                break;
            case 170012:
                CommUtils.showToast(mContext, "订单删除失败");
                break;
            case 170014:
                CommUtils.showToast(mContext, "订单无效,请确定此订单为配送状态");
                break;
            case 200000:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_api_error_200000), Toast.LENGTH_SHORT).show();
                break;
            case 200101:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_sql_error_200101), Toast.LENGTH_SHORT).show();
                break;
            case 200102:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_db_conn_time_out_200102), Toast.LENGTH_SHORT).show();
                break;
            case 200103:
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_json_error_200103), Toast.LENGTH_SHORT).show();
                break;
            case 300000:
                CommUtils.logoutOfProperty(mContext);
                ToastUtil.makeText(mContext, mContext.getResources().getString(R.string.status_ohter_device_login_300000), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
