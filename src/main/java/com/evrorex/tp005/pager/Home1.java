/*
 * Home screen activity: it builds a pull-to-refresh list whose only content is one inflated header
 * holding a banner pager, a category grid, a rotating headline strip, an article list, two goods
 * columns, a horizontal store list and mall categories. initData sends one request per section
 * through setRequst with a name, and onfinish picks the branch by that same name, parses the JSON
 * with fastjson and binds an adapter. Most inner adapters read the activity's lists such as
 * artiList and cateList rather than their own copies. The click listeners use views found in
 * setContentView, so they need that method to have run first. Pull-to-refresh calls initData
 * again, which skips the banner and article requests once they hold data.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.enterprise.StoreAttImglistBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The class listens for both LazyViewPager and ViewPager page changes, so the same onPageSelected
 * and related callbacks serve either interface, and it also receives the refresh callback from
 * refresh_lv.
 */
public class Home1 extends BaseActivity implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, ViewPager.OnPageChangeListener{
    private int i=0;
    private int clickindex = 0;
    /**
     * Index into artiList of the article now shown in the headline strip; it is moved forward by
     * mImageTimerTask and read by the lbtext click handler.
     */
    private int lbindex = 0;
    /**
     * Stays true until the first non-empty article response starts the headline timer, so later
     * responses do not post a second copy of the task.
     */
    private boolean islubo = true;
    private int width, height;//获取屏幕宽度，高度
    /**
     * SxGridViewAdapter draws the item at this position as selected; nothing in this class changes
     * it from 0.
     */
    private int clickIndex = 0;
    private String catid2 = "";
    /**
     * Filled by the storeList1 response; the like response also reads it at position itemid to
     * build the preference key.
     */
    private List<EnterpriseBean> storeList;
    private String mCatid = "";
    private PopupWindow window1;
    private List<CateListBean> cateList;
    private SxGridViewAdapter sxGridViewAdapter;
    private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
    private int page = 1;
    private Animation animation;
    private View reFview;
    private MyListView defult2List;
    private RefreshListView refresh_lv;
    private ImageButton btn_right;
    private ImageButton qrcode;
    private ImageButton saixuan;
    private EditText edit;
    private TextView title;
    /**
     * Shared by GridViewAdapter, the headline timer, alphaText and the list click handlers; the
     * "more" response appends to this same list instance.
     */
    private List<ArticleListBean> artiList;
    private ImageView image,guanggao,fbgy,fbqg;
    private List<Def1LbtBean> guanggaoList;
    private LoopViewPager loopViewPager;
    private List<Def1LbtBean> lbtList;
    private TextView titleText;
    private ToolsViewAdapter toolsViewAdapter;
    private MyListView hot_goods1, hot_goods2;
    private HorizontalListView dp_tj;
    private MyListAdapter myListAdapter;
    private ArrayList<String> imageUris;
    private int[] toolsids = new int[]{R.drawable.sy_icon1, R.drawable.sy_icon2, R.drawable.sy_icon3, R.drawable.sy_icon4, R.drawable.sy_icon5, R.drawable.sy_icon6, R.drawable.sy_icon7, R.drawable.sy_icon8};
    /**
     * Tile backgrounds for the category grid, indexed by item position; cateList is cut to 8
     * entries, so only the first 8 are reached.
     */
    private int[] ids = new int[]{
            R.drawable.sy_icon_bg1,
            R.drawable.sy_icon_bg2,
            R.drawable.sy_icon_bg3,
            R.drawable.sy_icon_bg4,
            R.drawable.sy_icon_bg5,
            R.drawable.sy_icon_bg6,
            R.drawable.sy_icon_bg7,
            R.drawable.sy_icon_bg8,
            R.drawable.sy_icon_bg9,
            R.drawable.sy_icon_bg10,
            R.drawable.sy_icon_bg11,
            R.drawable.sy_icon_bg12,
            R.drawable.sy_icon_bg13,
            R.drawable.sy_icon_bg14,
            R.drawable.sy_icon_bg15,
            R.drawable.sy_icon_bg16};
    private TextView search;
    /**
     * Goods at even response positions (0, 2, 4…), shown by hot_goods2.
     */
    private List<MallBean> jiList;
    /**
     * Goods at odd response positions (1, 3, 5…), shown by hot_goods1.
     */
    private List<MallBean> ouList;
    private LinearLayout lbtext;
    private MyGridView mall_cate;
    private List<CateListBean> mallCateList;
    private ImageView saixuan1;
    private TextView remen, text, chongzhi, yes, end, start;
    private LinearLayout lldot;
    private int currentItem;
    /**
     * Dot that was highlighted last, so onPageSelected can reset it before highlighting the new
     * one.
     */
    private int oldPosition;
    private int mPosition;
    private String moduleid;
    /**
     * Position in storeList of the store whose like request was sent last, set by the like click
     * and read when the aritclezc1 response arrives.
     */
    private int itemid;
    /**
     * Preference file "dianzan"; a store counts as liked when the key userid + "dianzan/dp" holds
     * any non-empty value.
     */
    private SharedPrefUtil prefUtil;
    private MyGridView toolsView;
    /**
     * Request code passed with the scanner intent so its result can be told apart from other
     * activity results.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * handler 处理循环自动轮播
     */
    private Handler mHandler = new Handler();
    /**
     * Rotates the one-line headline strip through artiList every 3000 ms. lbindex wraps to 0 after
     * the last article. With 5 articles it shows 1, 2, 3, 4, 0, 1, and so on. The task reschedules
     * itself, so after the first post it keeps running while lbtext is non-null, until the screen
     * is destroyed. islubo makes sure it is only started once.
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            if (lbtext != null) {
                if (lbindex < artiList.size() - 1) {
                    lbindex = lbindex + 1;
                } else {
                    lbindex = 0;
                }
                alphaText(lbtext, lbindex);
                mHandler.postDelayed(mImageTimerTask, 3000);// 发送延迟
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The headline rotation ends with the screen, so the handler no longer holds it.
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * Finds the views, wires the header into the list and sets up the pager and image loader;
     * every section view comes from the reFview header except the title-bar controls, toolsView
     * and saixuan1.
     */
    @Override
    @SuppressLint("NewApi")
    protected void setContentView() {
        // gRes turns resource names into ids at run time, so layouts and views here are looked up
        // by string.
        setContentView(gRes.getLayoutId("index"));
        prefUtil = new SharedPrefUtil(context, "dianzan");
        WindowManager wm = this.getWindowManager();
        // Screen size from the default display in pixels, kept in height and width.
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));
        btn_right = (ImageButton) findViewById(gRes.getViewId("imgv"));
        qrcode = (ImageButton) findViewById(gRes.getViewId("shoucang"));
        titleText = (TextView) findViewById(gRes.getViewId("search"));
        image = (ImageView)findViewById(gRes.getViewId("image"));

        // All home sections live in this header; the list itself has no rows, so scrolling the
        // list scrolls the header.
        reFview = View.inflate(context, gRes.getLayoutId("pager_index"), null);
        refresh_lv.addHeaderView(reFview);
        toolsView = (MyGridView) findViewById(gRes.getViewId("tools"));
        image = (ImageView)findViewById(gRes.getViewId("image"));
        // The title-bar background starts fully transparent and the scroll listener fades it in.
        image.setAlpha(0.0f);
        defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
        title = (TextView) reFview.findViewById(gRes.getViewId("title"));
        search = (TextView) findViewById(gRes.getViewId("search"));
        fbgy = (ImageView) reFview.findViewById(gRes.getViewId("fbgy"));
        fbqg = (ImageView) reFview.findViewById(gRes.getViewId("fbqg"));
        guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
        text = (TextView) reFview.findViewById(gRes.getViewId("text"));
        remen = (TextView) reFview.findViewById(gRes.getViewId("remen"));
        mall_cate = (MyGridView) reFview.findViewById(gRes.getViewId("mall_cate"));
        hot_goods1 = (MyListView) reFview.findViewById(gRes.getViewId("hot_goods1"));
        hot_goods2 = (MyListView) reFview.findViewById(gRes.getViewId("hot_goods2"));
        lbtext = (LinearLayout)reFview.findViewById(gRes.getViewId("lbtext"));
        dp_tj = (HorizontalListView) reFview.findViewById(gRes.getViewId("dp_tj"));
        lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
        saixuan1 = (ImageView) findViewById(gRes.getViewId("saixuan"));
        initViews(reFview);
        initRefresh_lv();
    }

    /**
     * Requests run in this order but answer through onfinish in any order; the banner request is
     * skipped while dots exist and the article request while articles exist, so a refresh keeps
     * the running pager and headline.
     */
    @Override
    public void initData() {
        if (lldot==null||lldot.getChildCount()<=0){
            lbtRequest();
        }
        cateRequest();
        GoodsListRequest();
        storeListRequest();
        guangGaoRequest();
        mallcateRequest();
        if (artiList == null || artiList.size() <= 0) {
            zxListRequest(mCatid,"");
        }
    }

    /**
     * Gives the list an adapter whose count is 0, so the header added earlier is the only content,
     * then hooks up refresh and scroll callbacks.
     */
    private void initRefresh_lv() {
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
            public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int
                    pTotalItemCount) {
                // Alpha grows with scroll distance over 500 px: 250 px scrolled gives 0.5 and 500
                // px gives 1.0.
                image.setAlpha(getScrollY()/500f);
            }



        });
    }

    /**
     * Estimates how far the list has scrolled from its first visible child: pixels of that child
     * above the top, plus (position − 1) times its height, which takes every earlier row as the
     * same height. Position 1 with top −120 gives 120; position 0 with top 0 gives minus the
     * child's height.
     */
    public int getScrollY() {
        // With no child laid out yet there is nothing to measure, so the scroll is reported as 0.
        View c = refresh_lv.getChildAt(0);
        if (c == null){
            return 0;
        }
        int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() - c.getHeight();
    }

    /**
     * Sizes the banner pager, listens to its page changes and sets up the global ImageLoader
     * singleton that the adapters below use.
     */
    private void initViews(View view) {
        loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager
                .getLayoutParams(); //取轮播控件当前的布局参数
        // For a 1920 px tall screen this gives 1920 / 3.15 ≈ 609 px.
        linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f);// 高度设为屏幕高度的1/3.15

        loopViewPager.setLayoutParams(linearParams);
        // Keeps two pages on each side alive so neighbouring banner images are not re-created on
        // every swipe.
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(false);
        loopViewPager.setOnPageChangeListener(this);

        // The loader uses a 50 MB disk cache with MD5-named files, a 4 MB memory cache that drops
        // rarely used images first, three threads below normal priority, and LIFO order so the
        // newest requested images load first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new Md5FileNameGenerator());
        config.discCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.threadPoolSize(3);
        config.writeDebugLogs();
        config.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024)).memoryCacheSize(4 * 1024 * 1024);
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 轮播图请求
     */
    private void lbtRequest() {
        // Banner ads for the "APP" slot; the name "lbtindex1" passed to setRequst is the key
        // onfinish matches to build dots and pages.
        RequestParams params = new RequestParams();
        params.put("act", "ad");
        params.put("name", "APP");
        setRequst(params, "lbtindex1");
    }

    /**
     * Ad for the "index_center" slot; onfinish shows only the first returned item in the guanggao
     * image.
     */
    private void guangGaoRequest() {
        RequestParams params = new RequestParams();
        params.put("act", "ad");
        params.put("name", "index_center");
        setRequst(params, "guangGao1");
    }

    /**
     * 文化列表请求
     */
    private void zxListRequest(String catid,String keyword) {
        // First page of module 21 articles, 5 per page, sorted by pinned flag then hits, both
        // descending; catid and kw filter the list, and the results replace artiList.
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", "1");
        params.put("catid", catid);
        params.put("kw", keyword);
        params.put("ordertype", "top|hits");
        params.put("orderby", "desc|desc");
        params.put("pagenum", "5");
        setRequst(params, "zxlist");
    }

    /**
     * 出售列表请求
     */
    private void GoodsListRequest() {
        // First 8 items of module 16 sorted by hits; onfinish splits them into two columns of 4.
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "16");
        params.put("page", "1");
        params.put("ordertype", "hits");
        params.put("orderby", "desc");
        params.put("pagenum", "8");
        setRequst(params, "goodsList1");
    }

    /**
     * 店铺列表请求
     */
    private void storeListRequest() {
        // First 10 stores for the horizontal store strip.
        RequestParams params = new RequestParams();
        params.put("act", "list_store");
        params.put("page", "1");
        params.put("pagenum", "10");
        setRequst(params, "storeList1");
    }

    /**
     * 更多
     */
    private void listMoreRequest(String catid, String page) {
        // Fetches a given page of the same module 21 list, 5 per page, sorted by pinned flag then
        // add time; the "more" branch appends the result to artiList instead of replacing it.
        RequestParams params = new RequestParams();
        params.put("act", "list");
        params.put("mid", "21");
        params.put("page", page);
        params.put("catid", catid);
        params.put("pagenum", "5");
        params.put("ordertype", "top|addtime");
        params.put("orderby", "desc|desc");
        setRequst(params, "more");
    }

    /**
     * 工具栏Cate请求
     */
    private void cateRequest() {
        // Category list for the tool grid; onfinish keeps only the first 8.
        RequestParams params = new RequestParams();
        params.put("act", "my_type");
        params.put("mname", "mall");
        params.put("ctype", "1");
        setRequst(params, "zxcate1");
    }

    /**
     * mallcate请求
     */
    private void mallcateRequest() {
        // Module 16 columns; MallCateAdapter shows at most the first two.
        RequestParams params = new RequestParams();
        params.put("act", "column");
        params.put("mid", "16");
        params.put("ctype", "2");
        setRequst(params, "mallcate1");
    }

    /**
     * 点赞请求
     */
    private void zcRequest(String itemId) {
        // Sends a like with op 1 for the given id; the caller in MyListAdapter passes a store
        // userid, and the answer comes back under "aritclezc1".
        RequestParams params = new RequestParams();
        params.put("act", "clike");
        params.put("mid", "4");
        params.put("itemid", itemId);
        params.put("op", "1");
        setRequst(params, "aritclezc1");
    }

    /**
     * Wires every tap on the home screen to the screen it opens, passing the id or category of the
     * tapped item as intent extras.
     */
    @Override
    protected void setOnClickListener() {
        qrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the scanner and asks for a result tagged with REQUEST_CODE_SCAN.
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        //个人中心点击
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);
            }
        });
        // hot_goods2 is bound to jiList in onfinish, so positions here index jiList.
        hot_goods2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                intent.putExtra("id", jiList.get(position).itemid);
                context.startActivity(intent);
            }
        });
        // hot_goods1 is bound to ouList, so positions here index ouList.
        hot_goods1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallShow.class);
                intent.putExtra("id", ouList.get(position).itemid);
                context.startActivity(intent);
            }
        });
        mall_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MallList.class);
                intent.putExtra("id", mallCateList.get(position).catid);
                intent.putExtra("name", mallCateList.get(position).catname);
                context.startActivity(intent);
            }
        });
        // The tool grid passes the category under "mycatid" from typeid, while the mall category
        // grid above passes "id" from catid; MallList receives different keys depending on where
        // it was opened.
        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private CateListBean goodsBean;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodsBean = cateList.get(position);
                Intent mIntent = new Intent(context, MallList.class);
                mIntent.putExtra("mycatid", goodsBean.typeid);
                mIntent.putExtra("name", goodsBean.typename);
                context.startActivity(mIntent);
            }

        });

        defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The catid extra always comes from the first tool category; if either list is not
                // loaded yet the exception is caught and the tap does nothing.
                try {
                    Intent intent = new Intent(context, ArticleShow.class);
                    intent.putExtra("id", artiList.get(position).itemid);
                    intent.putExtra("catid", cateList.get(0).catid);
                    context.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        lbtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(context, ArticleShow.class);
                    // Opens whichever article the headline strip is showing at the moment of the
                    // tap.
                    intent.putExtra("id", artiList.get(lbindex).itemid);
                    context.startActivity(intent);}catch (Exception e){

                }
            }
        });

        //发布供应
        fbgy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, NewSellFabu.class);
                    // Both publish screens are opened with the same itemid extra of "-1".
                    intent.putExtra("itemid", "-1");
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        //发布求购
        fbqg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, NewBuyFabu.class);
                    intent.putExtra("itemid", "-1");
                    context.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SerchFylist.class);
                context.startActivity(intent);
            }
        });

        dp_tj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, EnterpriseShow.class);
                // Stores are opened by their userid, not by list position.
                intent.putExtra("id", storeList.get(position).userid);
                context.startActivity(intent);
            }
        });
    }


    @Override
    protected void initView() {

    }

    /**
     * Receives every response by the name given to setRequst; each branch parses the JSON and
     * rebuilds its section, and all branches end by closing the pull-to-refresh state.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onfinish(String content, String threadName) {
        if (threadName.equals("lbtindex1")) {
            lbtList = JSON.parseArray(content, Def1LbtBean.class);
            // Old dots are removed first so a repeated banner response does not add a second set.
            lldot.removeAllViews();
            if (lbtList != null && lbtList.size() > 0) {
                // One dot per banner, 10 px apart; onPageSelected relies on the dot count matching
                // the page count.
                for (Def1LbtBean bean : lbtList) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.btn);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 0, 0, 0);
                    imageView.setLayoutParams(lp);
                    lldot.addView(imageView);
                    lldot.setGravity(Gravity.CENTER);
                }
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
            }
        } else if (threadName.equals("guangGao1")) {
            guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
            if (guanggaoList != null && guanggaoList.size() > 0) {
                // Only the first ad is displayed, with a default background until it loads.
                imageLoadUtil.display(guanggaoList.get(0).thumb, guanggao, R.drawable.defaultbj);
            }
        } else if (threadName.equals("zxcate1")) {
            cateList = JSON.parseArray(content, CateListBean.class);
            if (cateList != null && cateList.size() > 0) {
                // Trims from the end down to 8 entries: with 11 categories it removes positions
                // 10, 9 and 8, leaving 0 to 7 for the grid.
                if(cateList.size()>8){
                    // 只保留前8个分类
                    for (int i=cateList.size()-1;i>7;i--){
                        cateList.remove(i);
                    }
                }
                toolsViewAdapter = new ToolsViewAdapter<>(cateList, context);
                toolsView.setAdapter(toolsViewAdapter);
            }
        } else if (threadName.equals("mallcate1")) {
            mallCateList = JSON.parseArray(content, CateListBean.class);
            if (mallCateList != null && mallCateList.size() > 0) {
                MallCateAdapter mallCateAdapter = new MallCateAdapter(mallCateList);
                mall_cate.setAdapter(mallCateAdapter);
            }
        } else if (threadName.equals("zxlist")) {
            // The response replaces artiList, so the adapter is rebuilt on the new list.
            artiList = JSON.parseArray(content, ArticleListBean.class);
            if (artiList != null && artiList.size() > 0) {
                if (islubo) {
                    mHandler.postDelayed(mImageTimerTask, 3000); // 开始轮播效果
                    islubo = false;
                }
                gridViewAdapter = new GridViewAdapter<>(artiList, context);
                defult2List.setAdapter(gridViewAdapter);
                // Fewer than the requested 5 means there is no further page, so load-more is
                // closed and turned off; an empty response does the same.
                if (artiList.size() <5) {
                    refresh_lv.onLoadMoreComplete();
                    refresh_lv.setCanLoadMore(false);
                }
            } else {
                refresh_lv.onLoadMoreComplete();
                refresh_lv.setCanLoadMore(false);
            }
        } else if (threadName.equals("more")) {
            List<ArticleListBean> moreList = JSON.parseArray(content, ArticleListBean.class);
            // Any count other than a full page of 5 is treated as the last page, with a toast and
            // load-more turned off, but whatever arrived is still appended.
            if (moreList.size() != 5) {
                alertToast("抱歉，暂无相关数据");
                refresh_lv.setCanLoadMore(false);
            }
            for (final ArticleListBean articleListBean : moreList) {
                artiList.add(articleListBean);
            }
            gridViewAdapter.notifyDataSetChanged();
            refresh_lv.onLoadMoreComplete();
        } else if (threadName.equals("storeList1")) {
            try {
                // A parse failure leaves storeList as it was, so the adapter below is built only
                // from a list that parsed and is not empty.
                storeList = JSON.parseArray(content, EnterpriseBean.class);
            } catch (Exception e) {
            }
            if (storeList != null && storeList.size() > 0) {
                myListAdapter = new MyListAdapter(storeList);
                dp_tj.setAdapter(myListAdapter);
            }
        } else if (threadName.equals("goodsList1")) {
            List<MallBean> mallList = JSON.parseArray(content, MallBean.class);
            if (mallList != null && mallList.size() > 0) {
                jiList = new ArrayList<>();
                ouList = new ArrayList<>();
                // Splits by index: 8 items put 0, 2, 4, 6 into jiList and 1, 3, 5, 7 into ouList.
                for (int i = 0; i < mallList.size(); i++) {
                    if (i % 2 != 0) {
                        ouList.add(mallList.get(i));
                    } else {
                        jiList.add(mallList.get(i));
                    }
                }
                MallListAdapter jiListAdapter = new MallListAdapter(jiList);
                MallListAdapter ouListAdapter = new MallListAdapter(ouList);
                // hot_goods1 gets the odd-position list and hot_goods2 the even one, matching
                // their click handlers.
                hot_goods1.setAdapter(ouListAdapter);
                hot_goods2.setAdapter(jiListAdapter);
            }
        } else if (threadName.equals("aritclezc1")) {
            TongYongBean tongyong = JSON.parseObject(content,
                    TongYongBean.class);
            // The like count and icon were already changed on tap; a status of "1" only records
            // the like in preferences so later redraws and taps see it.
            if (tongyong.status.equals("1")) {
                prefUtil.putString(storeList.get(itemid).userid + "dianzan/dp", "1");
                prefUtil.commit();
                alertToast(tongyong.msg);
            } else {
                alertToast(tongyong.msg);
            }
        }
        // Runs after every response, whichever branch handled it, so any answer ends the
        // pull-to-refresh spinner.
        refresh_lv.onRefreshComplete();
    }

    /**
     * Category tile adapter; it reads cateList directly instead of its own data and inflates a new
     * view on every call without reusing convertView.
     */
    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        private TextPaint tp;

        public ToolsViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("index_tools_item"), null);
            LinearLayout llbg = (LinearLayout)view.findViewById(gRes.getViewId("ll_tab_bg"));
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
            ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            String thumb = cateList.get(position).thumb;
            // A null or empty thumb both fall back to the default icon; each of the three cases
            // sets the same tile background by position.
            if (thumb != null) {
                if (thumb.equals("")) {
                    img.setImageResource(R.drawable.default_lm);
                    llbg.setBackgroundResource(ids[position]);
                } else {
                    imageLoadUtil.display(thumb, img, R.drawable.default_lm);
                    llbg.setBackgroundResource(ids[position]);
                }
            } else {
                img.setImageResource(R.drawable.default_lm);
                llbg.setBackgroundResource(ids[position]);
            }
            name.setText(cateList.get(position).typename);
            return view;
        }

    }


    /**
     * Article row adapter; its type parameters are passed to MyBaseAdapter in swapped order, and
     * each row is read from artiList by position.
     */
    class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
        private TextView title;
        private TextView author;
        private ImageView zhiding;
        private TextView time;
        private TextView pinglun;
        private ImageView image;
        private LinearLayout ll;

        public GridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item"), null);
            image = (ImageView) view.findViewById(gRes.getViewId("img"));
            zhiding = (ImageView) view.findViewById(gRes.getViewId("zhiding"));
            ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
            pinglun.setText(artiList.get(position).comment);
            // Rows without a thumbnail hide the whole image container instead of showing an empty
            // frame.
            if (artiList.get(position).thumb == null || artiList.get(position).thumb.equals("")) {
                ll.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(artiList.get(position).thumb, image, mOptions);
                ll.setVisibility(View.VISIBLE);
            }
            // A top value of "1" shows the pinned badge in place of the comment count.
            if (artiList.get(position).top.equals("1")) {
                zhiding.setVisibility(View.VISIBLE);
                pinglun.setVisibility(View.GONE);
            } else {
                zhiding.setVisibility(View.GONE);
                pinglun.setVisibility(View.VISIBLE);
            }
            title.setText(artiList.get(position).title);
            author.setText(artiList.get(position).copyfrom);
            String addtime = artiList.get(position).addtime;
            // addtime is in seconds and is scaled to milliseconds before formatting, so "100"
            // becomes 100000 ms.
            time.setText(DateUtils.getDateToStringdate(Long.parseLong(addtime) * 1000));
            return view;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Resets the previous dot, highlights the new one and remembers it; moving from page 2 to page
     * 3 resets dot 2 and highlights dot 3.
     */
    @Override
    public void onPageSelected(int position) {
        lldot.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
        lldot.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
        currentItem = position;
        oldPosition = position;
    }

    /**
     * One banner page per ad: each page inflates header_viewpager and loads the ad's thumb URL
     * into its image.
     */
    private class MyAdapter extends PagerAdapter {

        private List<Def1LbtBean> lbtList;
        private Context mContext;
        private DisplayImageOptions mOptions;

        public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
            mContext = context;
            this.lbtList = lbtList;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so a direct identity check
            // matches key to view.
            return view == obj;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = lbtList.get(position).getThumb();

            final View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
            ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));

            ImageLoader.getInstance().displayImage(imageUrl, imageView, mOptions);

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
            // The key is the page view, so removing it from the container is enough to drop the
            // page.
            container.removeView((View) object);
        }

    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Fades the headline out, swaps in article i's title and category name when the fade ends,
     * then fades back in, so the text change happens while the strip is invisible.
     */
    protected void alphaText(final View newscontent, final int i) {
        animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
        // Keeps the faded-out state after the first animation ends until the fade-in starts.
        animation.setFillAfter(true);
        newscontent.startAnimation(animation);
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
                newscontent.setVisibility(View.VISIBLE);
                text.setText(artiList.get(i).title);
                remen.setText(artiList.get(i).catname);
                animation2 = AnimationUtils.loadAnimation(context, R.anim.anim0to1);
                newscontent.startAnimation(animation2);

            }
        });
    }

    /**
     * One holder type shared by the store, mall category and goods adapters; each getView makes a
     * new one and only sets the fields its own layout has.
     */
    public class viewHolder {
        public ImageView store_img;
        public ImageView logo;
        public TextView ind;
        public TextView storeName;
        public TextView address;
        public TextView update;
        public TextView fans;
        public TextView dianzan;
        public LinearLayout show_ll;
        public LinearLayout img_ll;
        TextView title;
        TextView author;
        TextView time;
        TextView pinglun;
        ImageView image;
        public LinearLayout ll;
        public ImageView thumb;
        public TextView tejia;
        public RelativeLayout item;
        public TextView price;
        public TextView yishou;
        public TextView hits;
        public TextView zxzx;
        public HorizontalListView horizon_list;

    }

    /**
     * 商店list
     */
    class MyListAdapter extends BaseAdapter {

        /**
         * Store cards for the horizontal strip; positions are stored as tags so the like click can
         * find its store.
         */
        private List<EnterpriseBean> mList;


        public MyListAdapter(List<EnterpriseBean> mList) {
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

        /**
         * Builds each card from scratch, sets its width, fills it from the store and picks the
         * like icon from preferences; tapping the like count updates the card at once and then
         * sends the request.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final viewHolder viewHolder1 = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index__store_list"), null);
            viewHolder1.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
            viewHolder1.store_img = (ImageView) v.findViewById(gRes.getViewId("store_img"));
            viewHolder1.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
            viewHolder1.update = (TextView) v.findViewById(gRes.getViewId("update"));
            viewHolder1.fans = (TextView) v.findViewById(gRes.getViewId("fans"));
            viewHolder1.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));
            viewHolder1.address = (TextView) v.findViewById(gRes.getViewId("address"));
            viewHolder1.show_ll = (LinearLayout) v.findViewById(gRes.getViewId("store_show_ll"));
            viewHolder1.img_ll = (LinearLayout) v.findViewById(gRes.getViewId("store_img_ll"));
            viewHolder1.dianzan = (TextView) v.findViewById(gRes.getViewId("storeatt_item_dianzan_tv"));
            viewHolder1.dianzan.setTag(position);
            viewHolder1.show_ll.setTag(position);
            viewHolder1.img_ll.setTag(position);
            viewHolder1.ll = (LinearLayout) v.findViewById(gRes.getViewId("ll"));
            ViewGroup.LayoutParams layoutParams = viewHolder1.ll.getLayoutParams();//取控件当前的布局参数
            // Each card is the screen width minus 120 px, so 1080 px gives 960 px.
            layoutParams.width = ScreenUtils.getScreenWidth(context) - 120;
            viewHolder1.ll.setLayoutParams(layoutParams);
            EnterpriseBean enterpriseBean = mList.get(position);
            if (enterpriseBean != null) {
                imageLoadUtil.display(enterpriseBean.thumb, viewHolder1.logo, R.drawable.defaultbj);
                imageLoadUtil.display(enterpriseBean.bgimg, viewHolder1.store_img, R.drawable.defaultbj);
                viewHolder1.storeName.setText(enterpriseBean.company);
                viewHolder1.fans.setText(enterpriseBean.fans + "\n粉丝");
                // logintime is in seconds and is scaled to milliseconds for the relative time
                // text.
                viewHolder1.update.setText(DateUtils.getDiffTime((Long.parseLong(enterpriseBean.logintime) * 1000)));

                viewHolder1.address.setText(enterpriseBean.area + "|" + enterpriseBean.address);
                viewHolder1.tejia.setText(enterpriseBean.new_title);
                List<StoreAttImglistBean> mall_thumb = enterpriseBean.mall_thumb;

                // Any stored value under this store's key shows the selected like icon; an empty
                // or missing value shows the default.
                if (!prefUtil.getString(mList.get(position).userid + "dianzan/dp", "").equals("")) {
                    Drawable zanIcon = context.getResources().getDrawable(R.drawable.dp_zan_sel);// 找到本地的图片
                    zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(), zanIcon.getMinimumHeight());//设置边界
                    viewHolder1.dianzan.setCompoundDrawables(zanIcon, null, null, null);
                } else {
                    Drawable zanIcon = context.getResources().getDrawable(R.drawable.zan_pingdefult);// 找到本地的图片
                    zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(), zanIcon.getMinimumHeight());//设置边界
                    viewHolder1.dianzan.setCompoundDrawables(zanIcon, null, null, null);
                }
                viewHolder1.dianzan.setText(mList.get(position).agree);
            }

            viewHolder1.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set on this view is the card's position in mList.
                    int tag = (Integer) v.getTag();
                    if (!prefUtil.getString(mList.get(tag).userid + "dianzan/dp", "").equals("")) {
                        alertToast("您已经赞过");
                    } else {
                        // Shows the server count plus one right away: "12" becomes "13".
                        viewHolder1.dianzan.setText((Integer.parseInt(mList.get(tag).agree) + 1) + "");
                        Drawable zanIcon = context.getResources().getDrawable(R.drawable.dp_zan_sel);// 找到本地的图片
                        zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(), zanIcon.getMinimumHeight());//设置边界
                        viewHolder1.dianzan.setCompoundDrawables(zanIcon, null, null, null);
                        zcRequest(mList.get(tag).userid);
                        // Saved so the like response can write the preference key for this store.
                        itemid = tag;
                    }
                }
            });
            return v;
        }

    }


    class MallCateAdapter extends BaseAdapter {

        private List<CateListBean> mList;


        public MallCateAdapter(List<CateListBean> mallCateList) {
            mList = mallCateList;
        }

        /**
         * Shows at most two categories: 5 gives 2, 1 gives 1, 0 gives 0.
         */
        @Override
        public int getCount() {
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
            final viewHolder viewHolder1 = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index_mallcate_list"), null);
            viewHolder1.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            viewHolder1.ind = (TextView) v.findViewById(gRes.getViewId("ind"));
            viewHolder1.title = (TextView) v.findViewById(gRes.getViewId("title"));
            CateListBean cateListBean = mList.get(position);
            if (cateListBean != null) {
                imageLoadUtil.display(cateListBean.thumb, viewHolder1.thumb, R.drawable.defaultbj);
                viewHolder1.ind.setText(cateListBean.introduce);
                viewHolder1.title.setText(cateListBean.catname);

            }

            return v;
        }

    }


    /*** 商品list*/
    class MallListAdapter extends BaseAdapter {

        /**
         * Goods tiles for one column; each getView inflates a new square tile.
         */
        private List<MallBean> mList;


        public MallListAdapter(List<MallBean> mallList) {
            mList = mallList;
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
            final viewHolder viewHolder1 = new viewHolder();
            View v = View.inflate(context, gRes.getLayoutId("item_index__goods_list"), null);
            viewHolder1.item = (RelativeLayout) v.findViewById(gRes.getViewId("item_rl"));
            viewHolder1.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
            ViewGroup.LayoutParams params = viewHolder1.thumb.getLayoutParams();
            // Tiles are half the screen width minus 4 px on each side, so 1080 px gives 536 × 536.
            params.height = ScreenUtils.getScreenWidth(context) / 2 - 4;
            params.width = ScreenUtils.getScreenWidth(context) / 2 - 4;
            viewHolder1.thumb.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = viewHolder1.item.getLayoutParams();
            params1.height = ScreenUtils.getScreenWidth(context) / 2 - 4;
            params1.width = ScreenUtils.getScreenWidth(context) / 2 - 4;
            viewHolder1.item.setLayoutParams(params1);
            viewHolder1.price = (TextView) v.findViewById(gRes.getViewId("price"));
            viewHolder1.yishou = (TextView) v.findViewById(gRes.getViewId("yishou"));
            MallBean mallBean = mList.get(position);
            if (mallBean != null) {
                imageLoadUtil.display(mallBean.thumb, viewHolder1.thumb, R.drawable.defaultbj);
                // Price gets a yuan sign and the sold line joins the sales count with the item's
                // unit.
                viewHolder1.price.setText("¥" + mallBean.price);
                viewHolder1.yishou.setText("已售" + mallBean.sales + mallBean.unit);
            }

            return v;
        }

    }


    /*
     * 筛选adapter
     */
    class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        /**
         * Filter grid adapter over cateList's name values; the item at clickIndex gets the border,
         * the tick image and red text, the rest a grey (#999999) look.
         */
        public SxGridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
            TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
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

}
