/*
 * Builds a home screen whose pull-to-refresh list has an adapter with no rows, so every visible
 * section lives in one inflated header view: a banner pager with dot indicators, a category pager,
 * and brand, goods, store, buy, supply, job, news, info and exhibition blocks. initData sends
 * requests tagged with a name, and onfinish matches each reply by that tag, parses its JSON with
 * fastjson into a list field and binds a new adapter to the matching section. The settingview
 * reply decides which sections are shown and only then requests their lists; its keys match the
 * mid each list request sends. Item click listeners and most adapters read those same list fields
 * by position, so a list and the adapter showing it must be replaced together. The first non-empty
 * news reply also starts a three-second handler loop that fades the headline through the articles,
 * and onDestroy removes that loop.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.AppAdapter3;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.brand.BrandBean;
import com.evrorex.tp005.brand.BrandShow;
import com.evrorex.tp005.buy.BuyBean;
import com.evrorex.tp005.buy.BuyShow;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.Def1ListBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.exhibit.ExhibitShow;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.info.InfoBean;
import com.evrorex.tp005.info.InfoShow;
import com.evrorex.tp005.job.JobBean;
import com.evrorex.tp005.job.JobShow;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.sell.SellBean;
import com.evrorex.tp005.sell.SellShow;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.utils.TextFormatUtils;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class Home3 extends BaseActivity implements RefreshListView.OnRefreshListener,
        LazyViewPager.OnPageChangeListener, ViewPager.OnPageChangeListener {
    private ImageView guanggao;
    private LoopViewPager loopViewPager;
    private ArrayList<GridView> array;
    private Animation animation;
    /**
     * Index into artiList of the headline shown in lbtext. mImageTimerTask advances it and wraps
     * it back to 0 after the last article.
     */
    private int lbindex = 0;
    /**
     * True until the first non-empty zxlist reply posts mImageTimerTask. It is then cleared, so a
     * later refresh does not post a second rotation loop running alongside the first.
     */
    private boolean islubo = true;
    /**
     * News articles from the zxlist reply. The news adapter, the news click listener, the headline
     * rotation and alphaText all read this field, and the more reply appends to it in place.
     */
    private List<ArticleListBean> artiList;
    /**
     * Header view holding every home section. It is the only content the refresh list displays.
     */
    private View reFview;
    private List<EnterpriseBean> storeList;
    private RefreshListView refresh_lv;
    /**
     * Kept so that the more reply can notify it after appending articles to artiList.
     */
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    /**
     * Preferences store named dianzan. gylistRequest reads the appauthid value from it, and the
     * aritclezc1 reply writes a like flag into it.
     */
    private SharedPrefUtil prefUtil;
    private MyListAdapter myListAdapter;
    /**
     * Supply items from the gylist reply. GYAdapter and the supply click listener both index this
     * field, not a copy of their own, so it must hold the list the current adapter shows.
     */
    private List<SellBean> sellBeans;
    private TextView text;
    private TextView remen;
    private ImageButton btn_right;
    private List<BuyBean> buyBeans;
    private List<Def1ListBean> zhListBeans;
    private List<JobBean> jobBeans;
    private List<InfoBean> infoBeans;
    /**
     * Last banner page reported to onPageSelected.
     */
    private int currentItem;
    private LinearLayout lldot;
    /**
     * Headline container that alphaText fades out and back in around each change of text.
     */
    private LinearLayout lbtext;
    private ImageView fbgy;
    private ImageView fbqg;
    private ImageView image;
    private MyListView sy_stores_lv;
    private MyListView sy_qg_lv;
    private MyListView sy_gy_lv;
    private MyListView sy_job_lv;
    private MyListView sy_news_lv;
    private MyListView sy_zs_lv;
    private List<Def1LbtBean> guanggaoList;
    private int height;
    private int width;
    private TextView search;
    private TextView titleText;
    private MyGridView sy_goods_gv;
    private ViewPager toolsView;
    private List<MallBean> mallList;
    private List<BrandBean> brandBeans;
    private LinearLayout sy_pp_rl;
    private LoopViewPager pp_tj;
    private LinearLayout sy_goods_ll;
    private LinearLayout sy_stores_ll;
    private LinearLayout sy_qg_ll;
    private LinearLayout sy_gy_ll;
    private LinearLayout sy_job_ll;
    private LinearLayout sy_news_ll;

    private LinearLayout sy_zh_ll;
    private LinearLayout sy_zs_ll;

    private ImageButton qrcode;
    private String moduleid;
    /**
     * Not read by the shown methods.
     */
    private int mPosition;
    private static final int REQUEST_CODE_SCAN = 0;

    @SuppressLint("NewApi")
    @Override
    protected void setContentView() {
        // The preferences store is opened before anything else in setup. The methods that later
        // read and write it can only run after this point.
        prefUtil = new SharedPrefUtil(context, "dianzan");
        WindowManager wm = getWindowManager();
        // Display size in pixels, captured once during setup. The sizing code elsewhere in this
        // class reads ScreenUtils instead.
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        setContentView(gRes.getLayoutId("index"));
        refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));
        image = (ImageView) findViewById(gRes.getViewId("image"));
        // The top image starts fully transparent. The scroll listener set in initRefresh_lv raises
        // its alpha as the list scrolls.
        image.setAlpha(0.0F);
        btn_right = (ImageButton) findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton) findViewById(gRes.getViewId("shoucang"));
        titleText = (TextView) findViewById(gRes.getViewId("search"));
        image = (ImageView) findViewById(gRes.getViewId("image"));
        search = (TextView) findViewById(gRes.getViewId("search"));
        // All section views come from this header, not from list rows. They must therefore be
        // looked up through reFview, not through the activity.
        reFview = View.inflate(context, gRes.getLayoutId("pager_index13"), null);
        refresh_lv.addHeaderView(reFview);

        toolsView = (ViewPager) reFview.findViewById(gRes.getViewId("toolsview"));
        sy_goods_gv = (MyGridView) reFview.findViewById(gRes.getViewId("sy_goods_gv"));
        sy_zh_gv = (MyGridView) reFview.findViewById(gRes.getViewId("sy_zh_gv"));

        sy_stores_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_stores_lv"));
        sy_qg_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_qg_lv"));
        sy_gy_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_gy_lv"));
        sy_job_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_job_lv"));
        sy_news_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_news_lv"));
        sy_zs_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_zs_lv"));

        sy_pp_rl = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_pp_rl"));
        sy_goods_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_goods_ll"));
        sy_stores_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_stores_ll"));
        sy_qg_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_qg_ll"));
        sy_gy_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_gy_ll"));
        sy_job_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_job_ll"));
        sy_news_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_news_ll"));
        sy_zh_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_zh_ll"));
        sy_zs_ll = (LinearLayout) reFview.findViewById(gRes.getViewId("sy_zs_ll"));

        fbgy = (ImageView) reFview.findViewById(gRes.getViewId("fbgy"));
        fbqg = (ImageView) reFview.findViewById(gRes.getViewId("fbqg"));

        // 广告位
        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
        text = (TextView) reFview.findViewById(gRes.getViewId("text"));
        remen = (TextView) reFview.findViewById(gRes.getViewId("remen"));
        lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
        lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));

        // initViews needs the header's two pagers, found through reFview above. initRefresh_lv
        // needs image to be assigned because its scroll listener writes image's alpha.
        initViews(reFview);
        initRefresh_lv();
    }

    @Override
    public void initData() {

        // The banner is requested only while the dot row has no children, so a pull-to-refresh
        // keeps the banner that is already loaded. Categories, section settings and stores are
        // fetched on every call.
        if (lldot == null || lldot.getChildCount() <= 0) {
            lbtRequest();
        }
        cateRequest();
        settingViewRequest();
        storeListRequest();
    }

    private void settingViewRequest() {
        RequestParams params = new RequestParams();
        // The reply, handled in the settingview branch of onfinish, holds one setting object per
        // section. It shows or hides each section and sends the list request of each enabled
        // section.
        params.put("act", "menu_set");
        setRequst(params, "settingview");
    }

    private void initRefresh_lv() {

        // An adapter with zero rows: the list shows only its header. This turns the refresh list
        // into a scrolling, pull-to-refresh container for the home sections.
        refresh_lv.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });
        refresh_lv.setOnRefreshListener(this);
        refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {

            @SuppressLint("NewApi")
            @Override
            public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount,
                                        int pTotalItemCount) {
                // 改变透明度数值
                image.setAlpha(getScrollY() / 500f);
            }
        });
    }

    // 计算滑动的高度
    public int getScrollY() {
        View c = refresh_lv.getChildAt(0);
        // With no child laid out yet there is nothing to measure, so the offset is 0 and the top
        // image stays transparent.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
        int top = c.getTop();
        // The distance is estimated as the rows above the first visible one, times the height of
        // the current first child, plus how far that child is scrolled off, minus one row height.
        // Example: first visible position 2, child height 100 and top -30 give 30 + 200 - 100 =
        // 130. Every row is assumed to share the first child's height.
        return -top + firstVisiblePosition * c.getHeight() - c.getHeight();

    }

    private void initViews(View view) {
        loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
        pp_tj = (LoopViewPager) view.findViewById(gRes.getViewId("pp_tj"));

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
        // The banner height is a fixed share of the screen height. A screen 1920 px tall gives
        // (int)(1920 / 3.15) = 609 px.
        linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15F);

        loopViewPager.setLayoutParams(linearParams);

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) pp_tj.getLayoutParams();
        // The brand pager is sized from the screen width only. At 1080 px it is (int)(896.4) = 896
        // px wide and (int)(594.0) = 594 px tall.
        llParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.83);
        llParams.height = (int) (ScreenUtils.getScreenWidth(context) * 0.55);
        pp_tj.setLayoutParams(llParams);
        pp_tj.setBoundaryCaching(true);
        // The brand pager's image timer is stopped here, and again each time the pplist reply sets
        // a new adapter on it.
        pp_tj.stopImageTimerTask();

        loopViewPager.setBoundaryCaching(true);
        // Home3 itself receives banner page changes, so onPageSelected can move the highlighted
        // dot.
        loopViewPager.setOnPageChangeListener(this);
    }

    private void lbtRequest() {
        // isStop stays true while the banner request is pending. The lbtindex1 branch of onfinish
        // sets it back to false whether or not any banners came back.
        loopViewPager.isStop = true;
        RequestParams params = new RequestParams();
        // The banner reply fills both the dot row and the banner pager adapter.
        params.put("act", "ad");
        params.put("name", "APP");
        setRequst(params, "lbtindex1");
    }

    private void pplistRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        // Each mid sent by these list requests matches the key that the settingview reply uses for
        // the same section. For example, mid 13 pairs with key "13", and mid 16 with key "16".
        params.put("mid", "13");
        params.put("msgtypeid", "3");
        setRequst(params, "pplist");
    }

    private void GoodsListRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("page", "1");
        // Asks for the first page of eight goods, ordered by hits, highest first.
        params.put("ordertype", "hits");
        params.put("orderby", "desc");
        params.put("pagenum", "8");
        setRequst(params, "goodsList1");
    }

    private void storeListRequest() {
        RequestParams params = new RequestParams();
        // Stores are not controlled by the settingview reply. Their section is requested on every
        // initData and is never hidden by this class.
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "storeList1");
    }

    private void listRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "6");
        // The buy list, mid 6, is bound in the list1 branch of onfinish.
        params.put("msgtypeid", "3");
        setRequst(params, "list1");
    }

    private void gylistRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "5");
        params.put("msgtypeid", "3");
        // The appauth value comes from the dianzan preferences. It is sent as an empty string when
        // nothing is stored.
        params.put("appauth", prefUtil.getString("appauthid", ""));
        setRequst(params, "gylist");
    }

    private void joblistRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        // The job list sends no msgtypeid, unlike the buy, supply, brand and info requests.
        params.put("mid", "9");
        setRequst(params, "joblist");
    }

    private void zxlistRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        setRequst(params, "zxlist");
    }

    private void zslistRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "22");
        params.put("msgtypeid", "3");
        // Caps the info list at ten items in one page.
        params.put("pagenum", "10");
        setRequst(params, "zslist");
    }

    private void zhlistRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "list");
        // The exhibition list, mid 8, fills the sy_zh_gv grid in the zhlist branch.
        params.put("mid", "8");
        setRequst(params, "zhlist");
    }

    private void cateRequest() {
        RequestParams params = new RequestParams();
        // Categories from this reply become the paged icon grids in toolsView.
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        setRequst(params, "zxcate1");
    }

    @Override
    protected void onfinish(String content, String threadName) {
        // Every section key must be present. getString throws JSONException on a missing key,
        // which skips every section checked after it and leaves their visibility as it was.
        if (threadName.equals("settingview")) {
            try {
                JSONObject jsonObject = new JSONObject(content);

                // 品牌推荐
                String ppjson = jsonObject.getString("13");
                JSONObject ppjsonObject = new JSONObject(ppjson);
                // Only the string "1" shows the section. Any other value hides it, and that
                // includes a JSON number 1, because get returns a number as an Integer, which is
                // never equal to a String.
                if (ppjsonObject.get("setting").equals("1")) {
                    sy_pp_rl.setVisibility(View.VISIBLE);
                    // A section's list is requested only when the section is enabled, so a hidden
                    // section sends no request on this pass.
                    pplistRequest();
                } else {
                    sy_pp_rl.setVisibility(View.GONE);
                }

                // 商品推荐
                String goodsjson = jsonObject.getString("16");
                JSONObject goodsjsonObject = new JSONObject(goodsjson);
                if (goodsjsonObject.get("setting").equals("1")) {
                    sy_goods_ll.setVisibility(View.VISIBLE);
                    GoodsListRequest();
                } else {
                    sy_goods_ll.setVisibility(View.GONE);
                }

                // 求购推荐
                String qgjson = jsonObject.getString("6");
                JSONObject qgjsonObject = new JSONObject(qgjson);
                if (qgjsonObject.get("setting").equals("1")) {
                    sy_qg_ll.setVisibility(View.VISIBLE);
                    listRequest();
                } else {
                    sy_qg_ll.setVisibility(View.GONE);
                }

                // 供应推荐
                String gyjson = jsonObject.getString("5");
                JSONObject gyjsonObject = new JSONObject(gyjson);
                if (gyjsonObject.get("setting").equals("1")) {
                    sy_gy_ll.setVisibility(View.VISIBLE);
                    gylistRequest();
                } else {
                    sy_gy_ll.setVisibility(View.GONE);
                }

                // 工作推荐
                String jobjson = jsonObject.getString("9");
                JSONObject jobjsonObject = new JSONObject(jobjson);
                if (jobjsonObject.get("setting").equals("1")) {
                    sy_job_ll.setVisibility(View.VISIBLE);
                    joblistRequest();
                } else {
                    sy_job_ll.setVisibility(View.GONE);
                }

                // 资讯推荐
                String zxjson = jsonObject.getString("21");
                JSONObject zxjsonObject = new JSONObject(zxjson);
                if (zxjsonObject.get("setting").equals("1")) {
                    sy_news_ll.setVisibility(View.VISIBLE);
                    zxlistRequest();
                } else {
                    sy_news_ll.setVisibility(View.GONE);
                }

                String zsjson = jsonObject.getString("22");
                JSONObject zsjsonObject = new JSONObject(zsjson);
                if (zsjsonObject.get("setting").equals("1")) {
                    sy_zs_ll.setVisibility(View.VISIBLE);
                    zslistRequest();
                } else {
                    sy_zs_ll.setVisibility(View.GONE);
                }

                // 展会推荐
                String zhjson = jsonObject.getString("8");
                JSONObject zhjsonObject = new JSONObject(zhjson);
                if (zhjsonObject.get("setting").equals("1")) {
                    sy_zh_ll.setVisibility(View.VISIBLE);
                    zhlistRequest();
                } else {
                    sy_zh_ll.setVisibility(View.GONE);
                }
                refresh_lv.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 轮播
        else if (threadName.equals("lbtindex1")) {

            // Banner reply. The dot row is cleared and rebuilt, so it always holds one dot per
            // banner; onPageSelected relies on this when it indexes lldot by page.
            lbtList = JSON.parseArray(content, Def1LbtBean.class);
            lldot.removeAllViews();
            loopViewPager.isStop = false;
            // A null or empty list leaves the dot row empty and the previous banner adapter in
            // place.
            if (lbtList == null || lbtList.size() <= 0) {
            } else {
                for (Def1LbtBean bean : lbtList) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.btn);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each dot gets a 10 px left margin, and the row's gravity pins the dots to
                    // the right, centred vertically.
                    lp.setMargins(10, 0, 0, 0);
                    imageView.setLayoutParams(lp);
                    lldot.addView(imageView);
                    lldot.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                loopViewPager.setAdapter(new MyAdapter(context, lbtList));
            }
        } else if (threadName.equals("pplist")) {
            // Replies of six characters or fewer are skipped without parsing, and the previous
            // brand adapter stays in place.
            if (content.length() > 6) {
                brandBeans = JSON.parseArray(content, BrandBean.class);
                if (brandBeans == null || brandBeans.size() <= 0) {

                } else {
                    MyLunBoAdapter adapter = new MyLunBoAdapter(context, brandBeans);
                    pp_tj.setAdapter(adapter);
                    pp_tj.stopImageTimerTask();
                }
            }
        } else if (threadName.equals("zxcate1")) {
            cateList = JSON.parseArray(content, CateListBean.class);
            if (cateList != null && cateList.size() > 0) {

                // PageCount must match the pages AppAdapter3 slices from cateList by page index i,
                // 4 columns per page.
                int PageCount = (int) Math.ceil(cateList.size() / (double) AppAdapter3.APP_PAGE_SIZE);

                // A new list of page grids is built on each category reply, replacing the old
                // pages.
                array = new ArrayList<GridView>();

                // One holder is reused, so only its last GridView stays in holder.gv. Each page is
                // kept through array.
                GridHolder holder = new GridHolder();
                for (int i = 0; i < PageCount; i++) {
                    holder.gv = new GridView(context);// 动态加载
                    holder.gv.setAdapter(new AppAdapter3(context, cateList, i));
                    holder.gv.setNumColumns(4);
                    holder.gv.setHorizontalSpacing(1);
                    array.add(holder.gv);
                }

                MyViewPagerAdapter mygoodPageradapter = new MyViewPagerAdapter(context, array);
                // The pager adapter receives the full list of grids, one page for each, in index
                // order.
                toolsView.setAdapter(mygoodPageradapter);

            }
        } else if (threadName.equals("zxlist")) {
            artiList = JSON.parseArray(content, ArticleListBean.class);
            if (artiList == null || artiList.size() <= 0) {

            } else {
                // Only the first non-empty news reply starts the rotation. The running loop reads
                // the artiList field on every tick, so it picks up the list that a later reply
                // puts there.
                if (islubo) {

                    // The first headline change comes three seconds after the news arrives.
                    mHandler.postDelayed(mImageTimerTask, 3000);
                    islubo = false;
                }
                // A new adapter is bound to the news list on each reply, wrapping the freshly
                // parsed artiList.
                gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(artiList, context);
                sy_news_lv.setAdapter(gridViewAdapter);
                // Fewer than five articles means there is no further page, so load-more is ended
                // and closed.
                if (artiList.size() < 5) {
                    refresh_lv.onLoadMoreComplete();
                    refresh_lv.setCanLoadMore(false);
                }
            }
        }

        // 请求展会
        else if (threadName.equals("zhlist")) {
            // The old list is cleared before the reply is parsed. If the new list is null or
            // empty, no adapter replaces the old one, and that adapter then reports zero rows from
            // the cleared list.
            if (zhListBeans != null)
                zhListBeans.clear();
            zhListBeans = JSON.parseArray(content, Def1ListBean.class);
            ZHAdapter adapter;
            if (zhListBeans != null && zhListBeans.size() > 0) {
                adapter = new ZHAdapter(zhListBeans, context);
                sy_zh_gv.setAdapter(adapter);
            } else {
            }

        } else if (threadName.equals("more")) {
            // Load-more reply. Its articles are added to the same list the news adapter is
            // showing.
            List<ArticleListBean> moreList = JSON.parseArray(content, ArticleListBean.class);
            // Load-more pages hold five articles. Any other count, including a short final page,
            // shows the no-data toast and closes further loading, yet the articles that did arrive
            // are still appended below.
            if (moreList.size() != 5) {
                alertToast("抱歉，暂无相关数据");
                refresh_lv.setCanLoadMore(false);
            }
            for (ArticleListBean article : moreList) {
                // Appending to artiList in place lets the news adapter, the news click listener
                // and the headline rotation all see the new articles.
                artiList.add(article);
            }
            gridViewAdapter.notifyDataSetChanged();
            // 加载更多完成
            refresh_lv.onLoadMoreComplete();
        } else if (threadName.equals("storeList1")) {
            try {
                // If parsing fails, storeList keeps its previous value, so the store section keeps
                // its earlier rows.
                storeList = JSON.parseArray(content, EnterpriseBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (storeList != null && storeList.size() > 0) {
                myListAdapter = new MyListAdapter(storeList);
                sy_stores_lv.setAdapter(myListAdapter);
            }
        } else if (threadName.equals("goodsList1")) {
            mallList = JSON.parseArray(content, MallBean.class);
            // A new goods adapter is bound only when the reply has at least one item.
            if (mallList != null && mallList.size() > 0) {
                MallListAdapter jiListAdapter = new MallListAdapter(mallList);
                sy_goods_gv.setAdapter(jiListAdapter);
            }
        } else if (threadName.equals("zslist")) {
            if (infoBeans != null)
                infoBeans.clear();
            try {
                // A parse failure is caught and printed, and the info list keeps whatever adapter
                // it had.
                infoBeans = JSON.parseArray(content, InfoBean.class);
                ZSAdapter<InfoBean, Object> adapter;
                if (infoBeans != null && infoBeans.size() > 0) {
                    adapter = new ZSAdapter<InfoBean, Object>(infoBeans, context);
                    sy_zs_lv.setAdapter(adapter);
                } else {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (threadName.equals("list1")) {
            if (buyBeans != null)
                buyBeans.clear();
            // The buy list is replaced by the parsed reply, and the list1 adapter and the buy
            // click listener index this new list.
            buyBeans = JSON.parseArray(content, BuyBean.class);
            if (buyBeans != null && buyBeans.size() > 0) {
                QGAdapter<Object, BuyBean> qgAdapter = new QGAdapter<Object, BuyBean>(buyBeans, context);
                sy_qg_lv.setAdapter(qgAdapter);
            } else {

            }
        } else if (threadName.equals("gylist")) {
            if (sellBeans != null)
                sellBeans.clear();
            sellBeans = JSON.parseArray(content, SellBean.class);
            if (sellBeans != null && sellBeans.size() > 0) {
                GYAdapter<Object, SellBean> gyAdapter = new GYAdapter<Object, SellBean>(sellBeans, context);
                sy_gy_lv.setAdapter(gyAdapter);
            } else {

            }
        } else if (threadName.equals("joblist")) {

            try {
                if (jobBeans != null) {
                    jobBeans.clear();
                }
                // A parse failure falls into the catch below after jobBeans may already have been
                // cleared.
                jobBeans = JSON.parseArray(content, JobBean.class);
                JobAdapter<Object, JobBean> jobAdapter;
                if (jobBeans != null && jobBeans.size() > 0) {
                    jobAdapter = new JobAdapter<Object, JobBean>(jobBeans, context);
                    sy_job_lv.setAdapter(jobAdapter);
                } else {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if (threadName.equals("aritclezc1")) {
            TongYongBean tongyong = JSON.parseObject(content, TongYongBean.class);
            // On status "1", the like is recorded under the store's userid followed by
            // "dianzan/dp", using the store at index itemid in storeList. The server's message is
            // shown in either case.
            if (tongyong.status.equals("1")) {
                prefUtil.putString(storeList.get(itemid).userid + "dianzan/dp", "1");
                prefUtil.commit();
                alertToast(tongyong.msg);
            } else {
                alertToast(tongyong.msg);
            }
        }
        // Every reply, whatever its tag, ends the pull-to-refresh indicator.
        refresh_lv.onRefreshComplete();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setOnClickListener() {
        qrcode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The scanner's result comes back to this screen with request code
                // REQUEST_CODE_SCAN (0).
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }
        });
        sy_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                // The grid position maps straight to mallList, because MallListAdapter builds one
                // cell per element, in order.
                intent.putExtra("id", mallList.get(position).itemid);
                context.startActivity(intent);
            }
        });
        sy_stores_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, EnterpriseShow.class);
                // Store rows follow storeList order, so position is the store's index.
                intent.putExtra("id", storeList.get(position).userid);
                context.startActivity(intent);
            }
        });
        sy_qg_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while building or starting the intent is swallowed, and nothing
                // opens.
                try {
                    Intent intent = new Intent(context, BuyShow.class);
                    intent.putExtra("id", buyBeans.get(position).itemid);
                    // Detail screens opened from the home page receive an empty catid.
                    intent.putExtra("catid", "");
                    context.startActivity(intent);

                } catch (Exception e) {

                }
            }
        });
        sy_gy_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(context, SellShow.class);
                    intent.putExtra("id", sellBeans.get(position).itemid);
                    intent.putExtra("catid", "");
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sy_job_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(context, JobShow.class);
                    intent.putExtra("id", jobBeans.get(position).itemid);
                    intent.putExtra("catid", "");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    // Articles appended by load-more are reachable here, because this reads the
                    // same artiList the adapter shows.
                    intent.putExtra("id", artiList.get(position).itemid);
                    intent.putExtra("catid", "");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        sy_zs_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(context, InfoShow.class);
                    // Failures are logged under the onItemClickException tag instead of being
                    // printed.
                    intent.putExtra("id", infoBeans.get(position).itemid);
                    context.startActivity(intent);

                } catch (Exception e) {
                    Log.e("onItemClickException", e.toString());

                }
            }
        });
        sy_zh_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(context, ExhibitShow.class);
                    intent.putExtra("id", zhListBeans.get(position).itemid);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search text opens the search list screen; no query is passed in the intent.
                Intent intent = new Intent(context, SerchFylist.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private int oldPosition;

    @Override
    public void onPageSelected(int position) {
        // Any banner page change also stops the brand pager's timer.
        pp_tj.stopImageTimerTask();

        // The previous dot returns to the normal drawable and the new one gets btn_cur.
        // oldPosition starts at 0, so the first dot is reset on the first change. Both positions
        // must be within the number of children in lldot.
        lldot.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);

        lldot.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);

        currentItem = position;
        oldPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private List<Def1LbtBean> lbtList;

    private List<CateListBean> cateList;
    /**
     * Highlighted cell in SxGridViewAdapter. It starts at the first cell.
     */
    private int clickIndex = 0;

    /**
     * Sixteen category backgrounds, indexed by cell position in ToolsViewAdapter. That adapter can
     * therefore draw only positions 0 to 15.
     */
    private int[] ids = {R.drawable.sy_icon_bg1, R.drawable.sy_icon_bg2, R.drawable.sy_icon_bg3, R.drawable.sy_icon_bg4,
            R.drawable.sy_icon_bg5, R.drawable.sy_icon_bg6, R.drawable.sy_icon_bg7, R.drawable.sy_icon_bg8,
            R.drawable.sy_icon_bg9, R.drawable.sy_icon_bg10, R.drawable.sy_icon_bg11, R.drawable.sy_icon_bg12,
            R.drawable.sy_icon_bg13, R.drawable.sy_icon_bg14, R.drawable.sy_icon_bg15, R.drawable.sy_icon_bg16};

    private MyGridView mall_cate;

    private List<CateListBean> mallCateList;

    private MyGridView sy_zh_gv;

    /**
     * Index into storeList that the aritclezc1 reply uses to build the like key.
     */
    private int itemid;

    /**
     * Created on the thread that constructs the activity. It schedules each step of the headline
     * rotation.
     */
    private Handler mHandler = new Handler();
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {

            // The loop keeps going only while lbtext exists. With four articles, lbindex runs 0,
            // 1, 2, 3, 0 and so on, one step every three seconds.
            if (lbtext != null) {
                // The bound uses the current size of artiList, so a refresh or load-more that
                // changes the list takes effect on the next tick.
                if (lbindex < artiList.size() - 1) {
                    lbindex++;
                } else {
                    lbindex = 0;
                }
                alphaText(lbtext, lbindex);
                mHandler.postDelayed(mImageTimerTask, 3000);// 每三秒执行一次runnable.
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The headline rotation ends with the screen, so the handler no longer holds it.
        mHandler.removeCallbacks(mImageTimerTask);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same requests as the first load, except that the banner is
        // skipped once its dots exist.
        initData();
    }

    // 动画效果
    protected void alphaText(final View newscontent, final int i) {

        // fillAfter keeps the view at the faded-out end state until the fade-in starts, so the old
        // text does not flash back before the swap.
        animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
        animation.setFillAfter(true);
        newscontent.startAnimation(animation);
        // The listener is attached right after the start call. It still receives onAnimationEnd,
        // because the animation runs on later frames.
        animation.setAnimationListener(new Animation.AnimationListener() {

            private Animation animation2;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text changes only after the fade-out ends. It uses index i captured when
                // this step began, not the current lbindex.
                newscontent.setVisibility(View.VISIBLE);
                text.setText(artiList.get(i).title);
                remen.setText(artiList.get(i).catname);

                // The fade-in brings the container back with the new title and category.
                animation2 = AnimationUtils.loadAnimation(context, R.anim.anim0to1);
                newscontent.startAnimation(animation2);

            }
        });
    }

    class ZHAdapter extends BaseAdapter {

        private List<Def1ListBean> mList;

        public ZHAdapter(List<Def1ListBean> mList, Context context) {
            super();
            this.mList = mList;

        }

        @Override
        public int getCount() {
            // One cell for each exhibition in the list passed to the constructor.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Rows are recycled. The Holder stored as the view's tag keeps the four looked-up
            // views, so a reused row skips inflation and the lookups.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context, gRes.getLayoutId("defult_gridview_item13"), null);
                holder.image = (ImageView) convertView.findViewById(gRes.getViewId("img"));
                holder.title = (TextView) convertView.findViewById(gRes.getViewId("title"));
                holder.city = (TextView) convertView.findViewById(gRes.getViewId("city"));
                holder.date = (TextView) convertView.findViewById(gRes.getViewId("date"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // The image is square, half the screen width less 10 px. A screen 1080 px wide gives
            // 530 px.
            params.height = ScreenUtils.getScreenWidth(context) / 2 - 10;
            params.width = ScreenUtils.getScreenWidth(context) / 2 - 10;
            holder.image.setLayoutParams(params);
            holder.title.setText(mList.get(position).title);
            holder.city.setText(mList.get(position).city);

            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            // addtime is in seconds and is multiplied by 1000 to give milliseconds. A non-numeric
            // value throws NumberFormatException.
            String addT = formater.format(Long.parseLong(mList.get(position).addtime) * 1000);
            holder.date.setText("开展日期：" + addT);
            imageLoadUtil.display(mList.get(position).thumb, holder.image, R.drawable.defaultbj);
            return convertView;
        }
    }

    /**
     * View cache for ZHAdapter rows, kept as the row's tag. ZHAdapter fills only image, title,
     * city and date.
     */
    class Holder {
        public ImageView image;
        public TextView title;
        public TextView city;
        public TextView date;
        public TextView content;
        public TextView collection_tv;
        public TextView address;
        public ImageView imgv, imgv1;
        public LinearLayout click;
        public ImageView imave;
    }

    /**
     * 资讯
     */

    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        private ImageView image1;
        private TextView time;
        private TextView author;
        private TextView title;
        private TextView body;
        private ImageView image;
        private TextView zhiding;
        private LinearLayout ll;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        /**
         * Rows read artiList directly instead of the list given to the constructor, so the two
         * must be the same list, as the zxlist reply arranges.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. The view fields
            // hold only the last row built.
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item13"), null);
            image1 = (ImageView) view.findViewById(gRes.getViewId("img1"));
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            zhiding = (TextView) view.findViewById(gRes.getViewId("zhiding"));
            ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            body = (TextView) view.findViewById(gRes.getViewId("body"));
            author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            // A pinned article (top equal to "1") shows the pinned label and the large image1, and
            // hides the small-image block ll. image1 is hidden as well when the article has no
            // thumb.
            if (artiList.get(position).top.equals("1")) {
                zhiding.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                if (artiList.get(position).thumb == null || artiList.get(position).thumb.equals("")) {
                    image1.setVisibility(View.GONE);
                } else {
                    image1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(artiList.get(position).thumb, image1, mOptions);
                }
            } else {
                // A regular article hides the pinned label and the large image. The small-image
                // block shows only when a thumb exists.
                zhiding.setVisibility(View.GONE);
                image1.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                if (artiList.get(position).thumb == null || artiList.get(position).thumb.equals("")) {
                    ll.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(artiList.get(position).thumb, image, mOptions);
                    ll.setVisibility(View.VISIBLE);
                }
            }

            title.setText(artiList.get(position).title);
            body.setText(artiList.get(position).introduce);
            author.setText(artiList.get(position).copyfrom);
            String addtime = artiList.get(position).addtime;

            // The same seconds-to-milliseconds conversion, formatted with year, month and day
            // units in Chinese.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(Long.parseLong(addtime) * 1000);
            String formatTime = format.format(date);
            time.setText(formatTime);
            return view;
        }
    }

    /**
     * Filter grid adapter. The cell at clickIndex gets the bordered background, a visible marker
     * and red text; every other cell uses grey #999999. Text comes from cateList by
     * position.
     */
    class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
        public SxGridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
            TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));

            // The rows this adapter reports must not outnumber cateList, because each cell's text
            // is read from cateList at the same position.
            tv.setText(cateList.get(position).name);
            if (position == clickIndex) {
                rl_bj.setBackgroundResource(R.drawable.border);
                iv.setVisibility(View.VISIBLE);
                tv.setTextColor(Color.RED);
            } else {
                rl_bj.setBackgroundResource(R.drawable.shaixuan_drawpict);
                iv.setVisibility(View.GONE);
                tv.setTextColor(Color.parseColor("#999999"));
            }
            return view;
        }
    }

    /**
     * 求购
     */

    class QGAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        private ImageView image;
        private TextView title;
        private TextView money;
        private TextView xiangqing;
        private TextView address;
        private TextView date;
        private TextView pinglun;
        private String unit;
        private ImageView buy_image;

        public QGAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("buy_list_gridview_item13"), null);
            buy_image = (ImageView) view.findViewById(gRes.getViewId("buy_image"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            xiangqing = (TextView) view.findViewById(gRes.getViewId("xiangqing"));
            date = (TextView) view.findViewById(gRes.getViewId("date"));
            pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));

            // displayYuan draws the thumb in the round style, with a round default image. Rows
            // index buyBeans, which is the same list the list1 reply gives to the constructor.
            imageLoadUtil.displayYuan(buyBeans.get(position).thumb, buy_image, R.drawable.defaultbj_yuan);
            pinglun.setText(buyBeans.get(position).msg3);
            title.setText(buyBeans.get(position).title);
            xiangqing.setText(buyBeans.get(position).introduce);
            String addtime = buyBeans.get(position).addtime;
            // Seconds times a long 1000 give the milliseconds that DateUtils formats.
            date.setText(DateUtils.getDateToStringdate(Long.parseLong(addtime) * 1000l));
            return view;
        }
    }

    /**
     * 供应
     */
    class GYAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        private TextView yishou;
        private TextView date;
        private ImageView image;
        private TextView title;
        private TextView money;
        private TextView qiding;
        private TextView address;
        private LinearLayout ll;
        private ImageView shoucang;
        private TextView pinglun;
        private String unit;

        public GYAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("sell_list_gridview_item13"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            money = (TextView) view.findViewById(gRes.getViewId("money"));
            qiding = (TextView) view.findViewById(gRes.getViewId("qiding"));
            yishou = (TextView) view.findViewById(gRes.getViewId("yishou"));
            date = (TextView) view.findViewById(gRes.getViewId("date"));
            address = (TextView) view.findViewById(gRes.getViewId("address"));
            pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));

            // A missing favorite flag is written back into the bean as "0", so drawing a row
            // changes the list itself.
            if (sellBeans.get(position).favorite == null) {
                sellBeans.get(position).setFavorite("0");
            }
            pinglun.setText(sellBeans.get(position).msg3);

            // ll is made visible in both branches. Only the image load depends on whether a thumb
            // exists.
            if (sellBeans.get(position).thumb == null || sellBeans.get(position).thumb.equals("")) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(sellBeans.get(position).thumb, image, mOptions);
                ll.setVisibility(View.VISIBLE);
            }
            title.setText(sellBeans.get(position).title);
            address.setText(sellBeans.get(position).area);
            // An empty unit falls back to 个. For example, price 12, minamount 5 and an empty unit
            // give "￥12/个" and "5个起订". A null unit throws.
            if (sellBeans.get(position).unit.equals("")) {
                unit = "个";
            } else {
                unit = sellBeans.get(position).unit;
            }
            money.setText("￥" + sellBeans.get(position).price + "/" + unit);
            qiding.setText(sellBeans.get(position).minamount + unit + "起订");

            String addtime = sellBeans.get(position).addtime;

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date mdate = new Date(Long.parseLong(addtime) * 1000);
            String formatTime = format.format(mdate);
            date.setText(formatTime);
            return view;
        }
    }

    class JobAdapter<Q, T> extends MyBaseAdapter<T, Q> {

        private TextView author;
        private TextView shengq;
        private TextView peoplenum;
        private ImageView image;
        private TextView title;
        private TextView money;
        private TextView quanzhi;
        private TextView address;
        private TextView time;
        private TextView pinglun;
        private LinearLayout ll;
        private ImageView zhiding;

        public JobAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("job_gridview_item13"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("job_image"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            quanzhi = (TextView) view.findViewById(gRes.getViewId("quanzhi"));
            address = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            money = (TextView) view.findViewById(gRes.getViewId("money"));
            // When both salaries are "0", the row shows 面议. Otherwise it shows the range: 3000 and
            // 5000 give "3000-5000/月".
            money.setText(jobBeans.get(position).minsalary.equals("0") && jobBeans.get(position).maxsalary.equals("0") ? "面议"
                    : jobBeans.get(position).minsalary + "-" + jobBeans.get(position).maxsalary + "/月");
            // The job thumb is drawn in the round style, with the regular default image.
            imageLoadUtil.displayYuan(jobBeans.get(position).thumb, image, R.drawable.defaultbj);

            title.setText(jobBeans.get(position).title);
            address.setText(jobBeans.get(position).area);
            String addtime = jobBeans.get(position).addtime;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(Long.parseLong(addtime) * 1000);
            String formatTime = format.format(date);
            time.setText(formatTime);
            return view;
        }
    }

    class ZSAdapter<T, Q> extends MyBaseAdapter<T, Q> {
        private TextView pinglun;
        private ImageView shoucang;

        public ZSAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("info_list_gridview_item13"), null);
            ImageView image = (ImageView) view.findViewById(gRes.getViewId("img"));
            TextView title = (TextView) view.findViewById(gRes.getViewId("title"));
            TextView n1 = (TextView) view.findViewById(gRes.getViewId("n1"));
            TextView v1 = (TextView) view.findViewById(gRes.getViewId("v1"));
            TextView n2 = (TextView) view.findViewById(gRes.getViewId("n2"));
            TextView v2 = (TextView) view.findViewById(gRes.getViewId("v2"));

            TextView address = (TextView) view.findViewById(gRes.getViewId("address"));

            TextView date = (TextView) view.findViewById(gRes.getViewId("date"));
            // pinglun is kept as a field, but each call points it at the new row's view before
            // setting the text.
            pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
            pinglun.setText(infoBeans.get(position).msg3);

            InfoBean infoBean = infoBeans.get(position);
            title.setText(infoBean.title);
            address.setText(infoBean.area);
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            String addT = formater.format(Long.parseLong(infoBean.addtime) * 1000);
            date.setText(addT);

            // A name and value pair is filled only when its name is non-empty. The label gets a
            // full-width colon after TextFormatUtils.gettext has processed it.
            if (infoBean.n1 == null || infoBean.n1.equals("")) {
            } else {
                v1.setText(infoBean.v1);
                n1.setText(TextFormatUtils.gettext(infoBean.n1) + "：");
            }

            if (infoBean.n2 == null || infoBean.n2.equals("")) {
            } else {
                v2.setText(infoBean.v2);
                n2.setText(TextFormatUtils.gettext(infoBean.n2) + "：");
            }
            ImageLoader.getInstance().displayImage(infoBean.thumb, image, mOptions);
            return view;
        }
    }

    /**
     * Holder for each category grid while the zxcate1 reply builds its pages.
     */
    class GridHolder {
        GridView gv;
        GridView gv1;
    }

    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        private TextPaint tp;
        ImageLoadUtil imageLoad = new ImageLoadUtil();

        public ToolsViewAdapter(List<T> rootMdatas, Context context) {

            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("index_tools_item"), null);
            LinearLayout llbg = (LinearLayout) view.findViewById(gRes.getViewId("ll_tab_bg"));
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            // Cells read cateList by position, not the list given to the constructor.
            String thumb = cateList.get(position).thumb;

            // A null or empty thumb shows the default icon, otherwise the thumb is loaded. The
            // background is ids[position] in every branch, so position must be below 16.
            if (thumb == null) {
                img.setImageResource(R.drawable.default_lm);
                llbg.setBackgroundResource(ids[position]);
            } else {
                if (thumb.equals("")) {
                    img.setImageResource(R.drawable.default_lm);
                    llbg.setBackgroundResource(ids[position]);
                } else {
                    imageLoad.display(thumb, img, R.drawable.default_lm);
                    llbg.setBackgroundResource(ids[position]);
                }
            }
            name.setText(cateList.get(position).typename);
            return view;
        }

    }

    /**
     * 品牌推荐
     */
    private class MyLunBoAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<View> mAdView = new ArrayList<View>();
        private ImageView thumb;
        /**
         * The brand list, which is separate from the activity's banner list of the same name.
         */
        private List<BrandBean> lbtList;

        public MyLunBoAdapter(Context context, List<BrandBean> brandBeans) {
            this.mContext = context;
            this.lbtList = brandBeans;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @SuppressLint("NewApi")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final viewHolder viewHolder = new viewHolder();
            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("item_lunbo_pp_list"), null);
            // The page position is stored both as the view id and as the image tag. The click
            // handler reads the tag back to find the brand.
            view.setId(position);
            viewHolder.thumb = (ImageView) view.findViewById(gRes.getViewId("thumb"));
            viewHolder.thumb.setTag(position);
            imageLoadUtil.display(lbtList.get(position).thumb, viewHolder.thumb, R.drawable.defaultbj);
            viewHolder.thumb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    // Exceptions while opening the brand, such as a tag outside the list, are
                    // ignored.
                    try {
                        Intent intent = new Intent(context, BrandShow.class);
                        intent.putExtra("id", lbtList.get(tag).itemid);
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
            // mAdView collects created pages; destroyItem takes them out of it and the container.
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removing the page from mAdView as well keeps that list down to the pages currently
            // attached.
            mAdView.remove(object);
        }

    }

    /**
     * 企业店铺
     */
    class MyListAdapter extends BaseAdapter {

        private List<EnterpriseBean> mList;

        public MyListAdapter(List<EnterpriseBean> mList) {
            super();
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position, not the store bean; the click listener reads storeList
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is never reused.
            final viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index_store_list13"), null);
            viewHolder.item_gv = (MyGridView) v.findViewById(gRes.getViewId("item_gv"));
            viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));
            viewHolder.address = (TextView) v.findViewById(gRes.getViewId("address"));
            viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("logo"));
            viewHolder.storeName = (TextView) v.findViewById(gRes.getViewId("name"));
            final EnterpriseBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                ViewGroup.LayoutParams layoutParams = viewHolder.logo.getLayoutParams();
                // The logo is a quarter of the screen width less 24 px, and half that tall. A
                // screen 1080 px wide gives 246 by 123 px.
                layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 - 24;
                layoutParams.height = (ScreenUtils.getScreenWidth(context) / 4 - 24) / 2;
                viewHolder.logo.setLayoutParams(layoutParams);

                // The returned params are discarded, so storeName receives the logo's params
                // object and therefore the same size.
                viewHolder.storeName.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 - 24;
                layoutParams.height = (ScreenUtils.getScreenWidth(context) / 4 - 24) / 2;
                viewHolder.storeName.setLayoutParams(layoutParams);
                imageLoadUtil.display(enterpriseBean.thumb, viewHolder.logo, R.drawable.defaultbj);
                viewHolder.storeName.setText(enterpriseBean.company);

                List<String> mall_thumb = new ArrayList<String>();

                // The product strip always gets exactly three cells: thumbnails beyond three are
                // dropped, and missing ones are padded with empty strings. When mall_thumb is
                // null, no strip adapter, address or offer text is set for the row.
                if (enterpriseBean.mall_thumb != null) {
                    if (enterpriseBean.mall_thumb.size() >= 3) {
                        mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);

                    } else if (enterpriseBean.mall_thumb.size() == 2) {
                        mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
                        mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
                        mall_thumb.add("");
                    } else if (enterpriseBean.mall_thumb.size() == 1) {
                        mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
                        mall_thumb.add("");
                        mall_thumb.add("");
                    } else if (enterpriseBean.mall_thumb.size() == 0) {
                        mall_thumb.add("");
                        mall_thumb.add("");
                        mall_thumb.add("");
                    }
                    MyhorListAdapter myhorListAdapter = new MyhorListAdapter(mall_thumb);
                    viewHolder.item_gv.setAdapter(myhorListAdapter);

                    // Tapping any thumbnail in the strip opens the store itself, not the product.
                    viewHolder.item_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, EnterpriseShow.class);
                            intent.putExtra("id", enterpriseBean.userid);
                            context.startActivity(intent);
                        }
                    });
                    // The address line shows area and street joined by a vertical bar.
                    viewHolder.address.setText(enterpriseBean.area + "|" + enterpriseBean.address);
                    viewHolder.tejia.setText(enterpriseBean.new_title);

                }
            }
            return v;
        }
    }

    /**
     * 商城商品
     */
    class MallListAdapter extends BaseAdapter {

        private List<MallBean> mList;

        public MallListAdapter(List<MallBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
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
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index_goods_list13"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder.name = (TextView) v.findViewById(gRes.getViewId("name"));

            ViewGroup.LayoutParams params = viewHolder.thumb.getLayoutParams();
            // The image is square, half the screen width less 4 px. A screen 1080 px wide gives
            // 536 px.
            params.height = ScreenUtils.getScreenWidth(context) / 2 - 4;
            params.width = ScreenUtils.getScreenWidth(context) / 2 - 4;
            viewHolder.thumb.setLayoutParams(params);

            MallBean mallBean = mList.get(position);
            if (mallBean != null) {

                imageLoadUtil.display(mallBean.thumb, viewHolder.thumb, R.drawable.defaultbj);

                viewHolder.name.setText(mallBean.title);
                // The price is prefixed with a yen sign.
                viewHolder.price.setText("¥" + mallBean.price);
            }

            return v;
        }
    }

    /**
     * A shared set of view references. Each adapter creates a new one for every row and fills only
     * the fields its own layout has. It is never stored as a view tag.
     */
    public class viewHolder {
        TextView pinglun;
        TextView title;
        TextView time;
        public ImageView thumb;
        public TextView name;
        public TextView price;
        public TextView fans;
        public TextView address;
        public TextView tejia;
        public TextView update;
        public TextView dianzan;
        public TextView hits;
        public TextView storeName;
        public MyGridView item_gv;
        public LinearLayout img_ll;
        public LinearLayout ll;
        public ImageView logo;
        public ImageView store_img;
        ImageView image;
        public TextView ind;
        TextView author;
        public LinearLayout show_ll;
        public TextView zxzx;
        public RelativeLayout item;
        public HorizontalListView horizon_list;
    }

    class MallCateAdapter extends BaseAdapter {

        private List<CateListBean> mList;

        public MallCateAdapter(List<CateListBean> mallCateList) {
            this.mList = mallCateList;
        }

        @Override
        public int getCount() {
            // At most two categories are shown, however long the list is.
            return mList.size() > 2 ? 2 : mList.size();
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
            viewHolder viewHolder = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index_mallcate_list"), null);
            viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder.ind = (TextView) v.findViewById(gRes.getViewId("ind"));
            viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
            // Rows read the list given to the constructor, unlike the section adapters that read
            // activity fields.
            CateListBean cateListBean = mList.get(position);
            if (cateListBean != null) {

                imageLoadUtil.display(cateListBean.thumb, viewHolder.thumb, R.drawable.defaultbj);

                viewHolder.ind.setText(cateListBean.introduce);
                viewHolder.title.setText(cateListBean.catname);
            }
            return v;
        }
    }

    /**
     * 图片列表
     */
    class MyhorListAdapter extends BaseAdapter {

        /**
         * Always three entries when built by MyListAdapter; empty strings stand in for missing
         * products.
         */
        List<String> mall_thumb;

        public MyhorListAdapter(List<String> mall_thumb) {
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
            View inflate = View.inflate(context, gRes.getLayoutId("item_img_list13"), null);

            FrameLayout item_fl = (FrameLayout) inflate.findViewById(gRes.getViewId("item_fl"));
            ImageView item_img = (ImageView) inflate.findViewById(gRes.getViewId("item_img"));
            ViewGroup.LayoutParams layoutParams = item_fl.getLayoutParams();
            // Each cell is a square a quarter of the screen width less 24 px, the same width
            // MyListAdapter gives the store logo.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 - 24;
            layoutParams.height = ScreenUtils.getScreenWidth(context) / 4 - 24;
            item_fl.setLayoutParams(layoutParams);
            imageLoadUtil.display(mall_thumb.get(position), item_img, R.drawable.defaultbj);
            return inflate;
        }
    }

    /**
     * 首页轮播
     */

    private class MyAdapter extends PagerAdapter {
        private Context mContext;
        private DisplayImageOptions mOptions;
        private List<Def1LbtBean> lbtList;

        public MyAdapter(Context context, List<Def1LbtBean> list) {
            this.mContext = context;
            this.lbtList = list;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each banner page shows the bean's thumb. Its click listener has an empty body, so
            // tapping a banner does nothing.
            String imageUrl = lbtList.get(position).getThumb();
            View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
            imageLoadUtil.display(imageUrl, imageView, R.drawable.defaultbj);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is detached from the container when the pager drops it. Unlike
            // MyLunBoAdapter, this adapter keeps no list of created pages.
            container.removeView((View) object);
        }

    }

}
