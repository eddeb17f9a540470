/*
 * Shows a pull-to-refresh list of stores, fetched ten per page, with thumbnails, a contact button
 * and a like button on each row. Each request goes through setRequst with a tag, and onfinish
 * branches on that tag: "list" replaces the data and adapter, "more" appends to the same list, and
 * "aritclezc" records a like. A "more" reply needs the list and adapter left by an earlier "list"
 * reply, and a like reply needs the row index the click stored in itemid.
 */
package com.evrorex.tp005.enterprise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyApplication;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.sell.MyMessageBox;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class EnterpriseList1 extends BaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener,
                                                         AdapterView.OnItemClickListener {

    private ImageButton btn_right;
    private ImageButton btn_left;
    private RefreshListView refresh_lv;
    /**
     * The same list object is handed to MyListAdapter, so rows appended here show up after
     * notifyDataSetChanged.
     */
    private List<EnterpriseBean> mList;
    /**
     * Number of the last page requested; the first load fetches page 1, so the first load-more
     * asks for page 2.
     */
    private int page = 1;
    private MyListAdapter myListAdapter;
    /**
     * Liked stores are marked here under the store's userid followed by "dianzan/dp"; the chat
     * button also reads appauthid from this file.
     */
    private SharedPreferences sp;
    /**
     * Row index of the store whose like request was sent last; the "aritclezc" reply uses it to
     * find the userid for the stored mark.
     */
    private int itemid;

    @Override
    protected void setContentView() {
        setContentView(gRes.getLayoutId("enterprise_list"));
        sp = getSharedPreferences("dianzan", MODE_PRIVATE);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(gRes.getViewId("txt_title"))).setText("店铺");
        btn_right = (ImageButton) findViewById(gRes.getViewId("btn_right"));
        btn_left = (ImageButton) findViewById(gRes.getViewId("btn_left"));
        refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));

    }

    @Override
    protected void setOnClickListener() {
        refresh_lv.setOnRefreshListener(this);
        refresh_lv.setOnLoadListener(this);
        refresh_lv.setOnItemClickListener(this);
        // The right button opens Center_Index and the left button opens SerchFylist.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SerchFylist.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        listRequest();
    }

    private void listRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        // A refresh always asks for page 1 again, and onRefresh resets the page counter, so
        // load-more after a refresh asks for page 2.
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "list");
    }

    /**
     * Sends a "clike" action for the given store userid with mid 4 and op 1; the reply comes back
     * to onfinish under "aritclezc".
     */
    private void zcRequest(String itemId) {
        RequestParams params = new RequestParams();
        params.put("act", "clike");
        params.put("mid", "4");
        params.put("itemid", itemId);
        params.put("op", "1");
        setRequst(params, "aritclezc");
    }

    /**
     * Same query as listRequest but for the given page, tagged "more" so the reply is appended
     * instead of replacing the list.
     */
    private void listMoreRequest(String page) {
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", page);
        params.put("pagenum", "10");
        setRequst(params, "more");
    }

    /**
     * The threadName passed to setRequst picks the branch. Any exception, including a null list or
     * an empty result, is swallowed, and the refresh is still completed.
     */
    @Override
    protected void onfinish(String content, String threadName) {
        try {
            if (threadName.equals("list")) {
                mList = JSON.parseArray(content, EnterpriseBean.class);
                // The adapter is rebuilt only when the reply holds rows.
                if (mList != null && mList.size() > 0) {
                    myListAdapter = new MyListAdapter(mList);
                    refresh_lv.setAdapter(myListAdapter);
                }
            } else if (threadName.equals("more")) {
                List<EnterpriseBean> moreList = JSON.parseArray(content, EnterpriseBean.class);
                // Every page is appended. A page shorter than 10 is the last one, and load-more is
                // switched off.
                for (EnterpriseBean enterpriseBean : moreList) {
                    mList.add(enterpriseBean);
                }
                // This works only because the adapter holds this same list object.
                myListAdapter.notifyDataSetChanged();
                refresh_lv.onLoadMoreComplete();
                // A page of 7 rows shows the toast and turns load-more off. A final page of
                // exactly 10 leaves it on, so one more request is needed before it is switched
                // off.
                if(moreList.size()!=10){
                    alertToast("抱歉，暂无相关数据");
                    refresh_lv.setCanLoadMore(false);
                }
            }else if (threadName.equals("aritclezc")) {
                TongYongBean parseObject = JSON.parseObject(content, TongYongBean.class);
                // The row's count and icon were already changed at click time; here only the
                // persistent mark is written, so a failed reply leaves no mark.
                if (parseObject.status.equals("1")) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(mList.get(itemid).userid+"dianzan/dp","1");
                    edit.commit();
                }

            }
            // Called after every branch, including "more" and like replies, so a pending
            // pull-to-refresh indicator is always closed.
            refresh_lv.onRefreshComplete();
        } catch (Exception e) {
            refresh_lv.onRefreshComplete();
        }
    }


    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so after the first load the request goes out
        // for page "2".
        page++;
        listMoreRequest(page + "");
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, EnterpriseShow.class);
        // The clicked position is shifted down by one before indexing mList, so position 1 opens
        // the first store.
        intent.putExtra("id", mList.get(position - 1).userid);
        startActivity(intent);
    }

    class MyListAdapter extends BaseAdapter {

        private List<EnterpriseBean> mList;

        public MyListAdapter(List<EnterpriseBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * Returns the position itself rather than the bean.
         */
        @Override
        public Object getItem(int position) {
            return position;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewHolder;

            // A fresh holder and row are built on every call; convertView is never reused.
            viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_store_list"), null);
            viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
            viewHolder.horizon_list = (HorizontalListView) v.findViewById(gRes.getViewId("horizon_list"));
            viewHolder.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
            viewHolder.update = (TextView) v.findViewById(gRes.getViewId("update"));
            viewHolder.zxzx = (TextView) v.findViewById(gRes.getViewId("zxzx"));
            viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));
            viewHolder.address = (TextView) v.findViewById(gRes.getViewId("address"));
            viewHolder.hits = (TextView) v.findViewById(gRes.getViewId("hits"));
            viewHolder.dianzan = (TextView) v.findViewById(gRes.getViewId("storeatt_item_dianzan_tv"));
            // Both buttons carry the row position so their click handlers can find the bean in
            // mList.
            viewHolder.dianzan.setTag(position);
            viewHolder.zxzx.setTag(position);
            EnterpriseBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                imageLoadUtil.display(enterpriseBean.thumb,viewHolder.logo,R.drawable.defaultbj);
                viewHolder.storeName.setText(enterpriseBean.company);
                viewHolder.hits.setText("浏览" + enterpriseBean.hits + "次");
                // logintime is in seconds and must parse as a long; multiplying by 1000 gives
                // milliseconds, so 60 becomes 60000.
                viewHolder.update.setText(DateUtils.getDiffTime(Long.parseLong(enterpriseBean.logintime) * 1000));
                viewHolder.address.setText(enterpriseBean.area + "|" + enterpriseBean.address);
                viewHolder.tejia.setText(enterpriseBean.new_title);
                List<StoreAttImglistBean> mall_thumb = enterpriseBean.mall_thumb;
                // The horizontal strip only gets an adapter when the store has at least one
                // thumbnail.
                if (mall_thumb != null && mall_thumb.size() > 0) {
                    MyhorListAdapter myhorListAdapter = new MyhorListAdapter(mall_thumb);
                    viewHolder.horizon_list.setAdapter(myhorListAdapter);
                }
                // Any non-empty stored mark counts as liked and selects the highlighted icon.
                if (!sp.getString(mList.get(position).userid + "dianzan/dp", "").equals("")) {
                    Drawable zanIcon = getResources().getDrawable(R.drawable.dp_zan_sel);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first or the icon has no size.
                    zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(), zanIcon.getMinimumHeight());
                    viewHolder.dianzan.setCompoundDrawables(zanIcon, null, null, null);
                }else {

                    Drawable zanIcon = getResources().getDrawable(R.drawable.zan_pingdefult);
                    zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(), zanIcon.getMinimumHeight());
                    viewHolder.dianzan.setCompoundDrawables(zanIcon, null, null, null);
                }
                viewHolder.dianzan.setText(mList.get(position).agree);
            }

            viewHolder.zxzx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // A missing appauthid gives an empty string, which is then sent as an empty
                    // appauth parameter in the chat URL.
                    String appauth = sp.getString("appauthid", "");
                    Intent mIntent = new Intent(context, MyMessageBox.class);
                    //加上你的appauth
                    mIntent.putExtra("url", MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.site) + "mobile/chat.php?siteid=" + MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.siteid) + "&touser=" + mList.get(tag).username + "&appauth=" + appauth);
                    mIntent.putExtra("name", "在线咨询");
                    startActivity(mIntent);
                }
            });
            viewHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // A stored mark for this store blocks a second like and only shows a toast.
                    if(!sp.getString(mList.get(tag).userid + "dianzan/dp", "").equals("")){
                        alertToast("您已经赞过");
                    }else {
                        // The new count is kept and shown locally before the server answers, and
                        // agree must parse as an integer. The stored like mark is written only when
                        // the reply status is "1".
                        mList.get(tag).agree = ""+ (Integer.parseInt(mList.get(tag).agree) + 1);
                        // For example, an agree of "5" becomes "6" and is shown at once on this
                        // row's own dianzan view.
                        viewHolder.dianzan.setText(mList.get(tag).agree);
                        Drawable zanIcon = getResources().getDrawable(R.drawable.dp_zan_sel);
                        zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(), zanIcon.getMinimumHeight());
                        viewHolder.dianzan.setCompoundDrawables(zanIcon, null, null, null);
                        zcRequest(mList.get(tag).userid);
                        // Read later by the "aritclezc" branch of onfinish to build the preference
                        // key from this row's userid.
                        itemid = tag;
                    }

                }
            });
            return v;
        }
    }

    /**
     * Holds the row's views for one getView call; a new holder is made for every row.
     */
    class viewHolder {
        public HorizontalListView horizon_list;
        public TextView storeName;
        public TextView tejia;
        public ImageView logo;
        public TextView address;
        public TextView hits;
        public TextView update;
        public TextView zxzx;
        public TextView dianzan;
    }

    /**
     * Fills the horizontal strip in a store row with one image per thumbnail bean, using defaultbj
     * as the placeholder.
     */
    class MyhorListAdapter extends BaseAdapter {
        List<StoreAttImglistBean> mall_thumb;

        public MyhorListAdapter(List<StoreAttImglistBean> mall_thumb) {
            this.mall_thumb = mall_thumb;

        }

        @Override
        public int getCount() {
            return mall_thumb.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item view and loads that bean's thumb into it.
            View inflate = View.inflate(context, gRes.getLayoutId("item_img_list"), null);
            ImageView item_img = (ImageView) inflate.findViewById(gRes.getViewId("item_img"));
            imageLoadUtil.display(mall_thumb.get(position).thumb, item_img, R.drawable.defaultbj);

            return inflate;
        }
    }
}
