/*
 * Builds a screen that lists exhibitions. It shows a banner pager with indicator dots, a
 * horizontal row of category tabs, and the result list, which sits inside the header of a
 * pull-to-refresh list. A side popup filters the list by category, area and a date range; the
 * dates come from wheel pickers. Each request method passes setRequst a string tag, and onfinish
 * branches on that same tag to parse the JSON and fill the shared lists and adapters. The filter
 * fields are shared state: the tab bar, the popup, refresh and load-more all read and write them.
 * The popup's grids only get adapters once cateList and cityList have arrived.
 */
package com.evrorex.tp005.exhibit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.byl.testdate.widget.NumericWheelAdapter;
import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.Def1ListBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.FixedSpeedScroller;
import com.evrorex.tp005.view.HorizontalListView;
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

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 活动页面   展会
 */
@SuppressWarnings("deprecation")
public class ExhibitList1 extends BaseActivity implements RefreshListView.OnRefreshListener,
        OnWheelScrollListener, RefreshListView.OnLoadMoreListener, LazyViewPager.OnPageChangeListener,
        ViewPager.OnPageChangeListener {
    private RefreshListView refresh_lv;
    private ImageButton saixuan;
    private MyListView defult2List;
    private HorizontalListView toolsView;
    private LinearLayout ll;
    private TextView title;
    private View reFview;
    private ImageView saixuan1;
    /**
     * currentItem and oldPosition track the banner page; oldPosition names the indicator dot to
     * switch back to the plain drawable on the next page change, and it starts at 0 to match the
     * first page.
     */
    private int currentItem, oldPosition = 0;
    private LoopViewPager loopViewPager;
    private List<Def1LbtBean> lbtList;
    private List<CateListBean> cateList, mCityList, cityList;
    private List<Def1ListBean> mList;
    private List<Def1ListBean> artiList;
    private GridViewAdapter gridViewAdapter;
    private ToolsViewAdapter toolsViewAdapter;
    private PopupWindow window1;
    private SxGridViewAdapter sxGridViewAdapter, sxcityGridViewAdapter;
    private SxCityGridViewAdapter sxCityGridViewAdapter, sxCityGridViewAdapter1;
    private WheelView year, month, day;
    private PopupWindow menuWindow;
    private TextView date, start, end, yes, chongzhi;
    private EditText edit;
    private boolean isStart;
    /**
     * cur* hold today's date and act as the lower bound and year offset for the wheels; mcur* hold
     * the last date confirmed in a picker, so the next picker opens on it.
     */
    private int curDate, curYear, curMonth, mcurMonth, mcurYear, mcurDate;
    /**
     * clickindex is the highlighted tab in the top bar, clickIndex the highlighted category in the
     * popup and clickIndex1 the highlighted area there; all three index cateList or cityList
     * directly, including the prepended "全部" entry at 0.
     */
    private int i = 0, clickindex = -1, clickIndex = 0, clickIndex1 = 0, height, width;
    /**
     * catid and areaid1 hold the choices still pending in the popup; mCatid and areaid are the
     * values actually sent with list requests, and "Confirm" copies the pending values across.
     */
    private String catid = "", mCatid = "";
    /**
     * Page number of the last page requested; load-more increments it before asking, and a fresh
     * list or refresh puts it back to 1.
     */
    private int page = 1;
    /**
     * fromtime and totime are epoch seconds as strings, or empty when no date bound is set.
     */
    private String areaid = "", areaid1 = "", fromtime = "", totime = "";
    private ImageButton btn_right;
    private ArrayList<String> imageUris;

    @Override
    protected void setContentView() {
        setContentView(gRes.getLayoutId("defult1"));
    }

    @Override
    protected void initView() {
        // The month from Calendar is zero-based, so adding 1 gives 1 to 12, which matches the
        // month wheel's values and getDay's switch.
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        mcurYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        mcurMonth = c.get(Calendar.MONTH) + 1;
        curDate = c.get(Calendar.DATE);
        mcurDate = c.get(Calendar.DATE);
        WindowManager wm = getWindowManager();
        // Screen size is read once here; the popups use width - 200 so part of the list stays
        // visible beside them.
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();
        ((TextView) findViewById(gRes.getViewId("txt_title"))).setText("展会");
        refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));
        saixuan = (ImageButton) findViewById(gRes.getViewId("btn_left"));
        btn_right = (ImageButton) findViewById(gRes.getViewId("btn_right"));
        // 添加头布局
        reFview = View.inflate(context, gRes.getLayoutId("pager_defult1"), null);
        refresh_lv.addHeaderView(reFview);
        refresh_lv.setOnLoadListener(this);
        toolsView = (HorizontalListView) findViewById(gRes.getViewId("tools_view2"));
        defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
        title = (TextView) reFview.findViewById(gRes.getViewId("title"));
        ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
        saixuan1 = (ImageView) findViewById(gRes.getViewId("saixuan"));
        // initViews must run before any banner response arrives, because onfinish hands the loaded
        // data to loopViewPager.
        initViews(reFview);
        initRefresh_lv();
    }

    @Override
    protected void setOnClickListener() {
        saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupw1();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Center_Index.class);
                context.startActivity(intent);

            }
        });

        // Choosing a tab clears the date and area filters so that the new category is not narrowed
        // by earlier popup choices. It also copies the position into clickIndex so the popup opens
        // with the same category highlighted.
        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                clickindex = position;
                clickIndex = clickindex;
                page = 1;
                fromtime = "";
                totime = "";
                areaid = "";
                // Position is valid for cateList because the tab adapter was built over that same
                // list.
                mCatid = cateList.get(position).catid;
                catid = mCatid;
                listRequest(mCatid);
                toolsViewAdapter.notifyDataSetChanged();
            }
        });

        // Positions here index mList, which is the list the grid adapter displays, so the tapped
        // row and the id passed on are the same item.
        defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context, ExhibitShow.class);
                // 传递id
                intent.putExtra("id", mList.get(position).itemid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getCityRequest();

        // The column list is requested when it has not loaded, and also again on the line after.
        if (cateList == null || cateList.size() <= 1) {
            cateRequest();
        }
        cateRequest();

        // Banner dots are only built when ll has none, so running initData again does not append a
        // second row of indicators.
        if ((ll == null || ll.getChildCount() <= 0)) {
            lbtRequest();
        }
        // Clears any URIs collected earlier in imageUris.
        if (imageUris != null && imageUris.size() > 0) {
            imageUris.clear();
        }
        if (mList == null || mList.size() <= 0) {
            listRequest(mCatid);
        }
    }

    /**
     * Gives the refresh list an adapter with zero rows. All visible content is in the header view,
     * so this list serves only as the pull-to-refresh and load-more frame.
     */
    private void initRefresh_lv() {
        refresh_lv.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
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

        // Pull-to-refresh calls back onRefresh on this activity, and load-more calls back
        // onLoadMore.
        refresh_lv.setOnRefreshListener(this);
    }

    /**
     * 用反射来修改ViewPager的scroller属性
     */
    private void setViewPagerScrollSpeed() {
        // Replaces the private mScroller of ViewPager so that page changes animate through
        // FixedSpeedScroller. If the field is missing or cannot be set on loopViewPager, the
        // exception is swallowed and the pager keeps its own scroller.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    loopViewPager.getContext());
            mScroller.set(loopViewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @SuppressWarnings("deprecation")
    private void initViews(View view) {
        // Makes a fresh, empty list of image URIs.
        imageUris = new ArrayList<String>();
        loopViewPager = (LoopViewPager) view.findViewById(gRes
                .getViewId("pager"));
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager
                .getLayoutParams(); // 取控件当前的布局参数
        // The banner takes about a third of the screen height. For example, 1920 / 3.15 ≈ 609.5,
        // which the cast truncates to 609 pixels.
        linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f);

        loopViewPager.setLayoutParams(linearParams);
        // 设置缓存个数
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setBoundaryCaching(true);
        loopViewPager.setOnPageChangeListener(this);
        setViewPagerScrollSpeed();
        // 图片缓存
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new Md5FileNameGenerator());
        config.discCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.threadPoolSize(3);
        config.writeDebugLogs();
        config.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024);
        ImageLoader.getInstance().init(config.build());

    }

    /**
     * 携带参数请求轮播图
     */
    private void lbtRequest() {
        // The result comes back to onfinish under the "lbt" tag, which builds the dots and the
        // pager adapter.
        RequestParams params = new RequestParams();

        params.put("act", "ad");
        params.put("name", "article_list");
        setRequst(params, "lbt");
    }

    /**
     * 请求城市列表
     */
    private void getCityRequest() {
        // Returns under "city"; onfinish stores it in cityList, which only the popup's area grid
        // uses.
        RequestParams params = new RequestParams();
        params.put("act", "area");
        params.put("type", "1");
        setRequst(params, "city");
    }

    /**
     * 请求列表展会
     */
    private void listRequest(String catid) {
        // A new list starts again from page 1, so the next load-more asks for page 2.
        page = 1;
        RequestParams params = new RequestParams();

        params.put("act", "list");
        params.put("mid", "8");
        params.put("catid", catid);
        params.put("page", "1");
        params.put("pagenum", "10");
        params.put("areaid", areaid);
        params.put("fromtime", fromtime);
        params.put("totime", totime);
        setRequst(params, "list1");
    }

    /**
     * 请求列表展会
     */
    private void listMoreRequest(String catid, String page) {
        // Asks for the given page of 10, sorted by addtime descending, with the same filters as
        // listRequest. The "more" handler appends the results to mList.
        RequestParams params = new RequestParams();

        params.put("act", "list");
        params.put("mid", "8");
        params.put("page", page);
        params.put("catid", catid);
        params.put("pagenum", "10");
        params.put("areaid", areaid);
        params.put("fromtime", fromtime);
        params.put("totime", totime);
        params.put("ordertype", "addtime");
        params.put("orderby", "desc");
        setRequst(params, "more");
    }

    /**
     * 请求展讯栏目
     */
    private void cateRequest() {
        // The "zxcate" handler prepends a "全部" entry with an empty catid before the list feeds the
        // tab bar and the popup grid.
        RequestParams params = new RequestParams();

        params.put("act", "column");
        params.put("mid", "8");
        params.put("ctype", "3");
        setRequst(params, "zxcate");
    }

    /**
     * Builds the filter popup and its listeners again on each call, and reuses only the
     * PopupWindow object. Grid taps change just the pending catid/areaid1 and highlights; nothing
     * is requested until the confirm button is pressed.
     */
    protected void showPopupw1() {

        if (window1 == null) {
            window1 = new PopupWindow(context);
        }

        // Fills the full height and is anchored to the right edge below, so it slides in as a side
        // panel.
        window1.setWidth(width - 200);

        window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        window1.setFocusable(true);
        // 设置显示隐藏动画
        window1.setAnimationStyle(R.style.AnimBottom2);
        window1.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window1.setBackgroundDrawable(dw);
        // 去页面上找到展示弹出框的控件
        View menuList = View.inflate(context, gRes.getLayoutId("layout_shaixuan"), null);
        start = (TextView) menuList.findViewById(gRes.getViewId("start"));
        yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
        chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
        end = (TextView) menuList.findViewById(gRes.getViewId("end"));
        // The end-date field stays disabled until a date has been picked, because the end picker
        // compares itself against the start text.
        end.setEnabled(false);
        GridView fenlei = (GridView) menuList.findViewById(gRes.getViewId("fenlei"));
        // Dims the activity while the popup is open; the dismiss listener set later passes 1.0 to
        // undo this.
        backgroundAlpha(0.2f);
        GridView shenfen = (GridView) menuList.findViewById(gRes.getViewId("shenfen"));
        // A list that has not loaded leaves its grid without an adapter, so that section shows
        // nothing.
        if (cateList != null && cateList.size() > 0) {
            sxGridViewAdapter = new SxGridViewAdapter(cateList, context);
            fenlei.setAdapter(sxGridViewAdapter);
        }
        if (cityList != null && cityList.size() > 0) {
            sxCityGridViewAdapter = new SxCityGridViewAdapter(cityList, context);
            shenfen.setAdapter(sxCityGridViewAdapter);
        }
        fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the pending selection changes here; mCatid and the tab bar are updated when
                // the popup is confirmed.
                clickIndex = position;
                catid = cateList.get(position).catid;
                sxGridViewAdapter.notifyDataSetChanged();
            }
        });

        shenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                clickIndex1 = position;
                areaid1 = cityList.get(position).areaid;
                sxCityGridViewAdapter.notifyDataSetChanged();
            }
        });

        // 给第一个textview添加鼠标点击事件
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(getDataPick(true));

            }
        });

        // 给第二个textview添加鼠标点击事件
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end-date picker opens only once a start date has been picked.
                if (start.getText().toString().equals("**年**月**日")) {
                    alertToast("请先选择开始时间！");
                } else {
                    showPopwindow(getDataPick(false));
                }
            }
        });

        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 初始化
                clickIndex = 0;
                clickIndex1 = 0;

                // Resetting selects element 0 of each list, which for categories is the "全部"
                // entry. A list that hasn't loaded has no grid to reset.
                if (sxCityGridViewAdapter != null) {
                    // Guarded by the adapter check, because the adapter exists only when cityList
                    // is non-empty, so element 0 is present.
                    areaid1 = cityList.get(0).areaid;
                    sxCityGridViewAdapter.notifyDataSetChanged();
                }
                if (sxGridViewAdapter != null) {
                    catid = cateList.get(0).catid;
                    sxGridViewAdapter.notifyDataSetChanged();
                }
                start.setText("**年**月**日");
                end.setText("**年**月**日");
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes text such as "2025-3-7" without zero padding, and this format
                // still parses it because number fields accept fewer digits.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    // Moves the pending popup choices into the fields that listRequest sends.
                    areaid = areaid1;
                    mCatid = catid;
                    if (start.getText().toString().equals("**年**月**日")) {
                        fromtime = "";
                    } else {
                        Date fromDate = sdf.parse(start.getText().toString());
                        // Milliseconds become epoch seconds, for example 86,400,000 ms gives
                        // "86400". The start of the chosen day is used, in the device's time zone.
                        fromtime = "" + fromDate.getTime() / 1000;
                    }
                    if (end.getText().toString().equals("**年**月**日")) {
                        totime = "";
                    } else {
                        Date toDate = sdf.parse(end.getText().toString());
                        totime = "" + toDate.getTime() / 1000;
                    }
                    // The tab bar and the popup both index cateList, so copying the position
                    // highlights the chosen category in the top bar too, and setSelection scrolls
                    // to it.
                    clickindex = clickIndex;
                    if (toolsViewAdapter != null) {
                        toolsViewAdapter.notifyDataSetChanged();
                    }
                    toolsView.setSelection(clickindex);
                    listRequest(mCatid);
                    window1.dismiss();
                } catch (ParseException e) {
                    window1.dismiss();
                    e.printStackTrace();
                }
            }
        });

        window1.setContentView(menuList);
        window1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // 将弹出框展示出来
        window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);
    }

    /**
     * Each date picker gets a new window. Dismissing it sets menuWindow to null, and the picker's
     * buttons dismiss whichever window is current.
     */
    private void showPopwindow(View view) {
        menuWindow = new PopupWindow(view, width - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setAnimationStyle(R.style.bigpicture);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is anchored to the picker view it is about to show. Gravity here places it
        // horizontally centred.
        menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                menuWindow = null;
            }
        });

    }

    /**
     * Inflates a year/month/day picker. isStart is the argument, not the field of the same name;
     * it decides whether the confirmed date goes to the start text or to the end text.
     */
    private View getDataPick(boolean isStart) {
        View view = View.inflate(context, gRes.getLayoutId("datapick"), null);
        year = (WheelView) view.findViewById(gRes.getViewId("year"));
        // Year values run from this year up to 2500, so wheel index 0 is curYear and every index
        // maps to index + curYear.
        year.setAdapter(new NumericWheelAdapter(curYear, 2500));
        year.setLabel("年");
        year.setCyclic(true);
        year.addScrollingListener(this);
        month = (WheelView) view.findViewById(gRes.getViewId("month"));
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(this);
        day = (WheelView) view.findViewById(gRes.getViewId("day"));
        // Sets the day range for the remembered year and month before the current day is restored
        // below.
        initDay(mcurYear, mcurMonth);
        day.setLabel("日");
        day.setCyclic(true);
        day.addScrollingListener(this);
        // 设置当前时间
        year.setCurrentItem(mcurYear - curYear);
        month.setCurrentItem(mcurMonth - 1);
        day.setCurrentItem(mcurDate - 1);
        Button bt = (Button) view.findViewById(gRes.getViewId("set"));
        bt.setOnClickListener(new View.OnClickListener() {
            private String startString;

            @Override
            public void onClick(View v) {
                // Adding the year index to curYear gives the year. Month and day indexes are
                // zero-based, so each gets + 1.
                String str = year.getCurrentItem() + curYear + "-"
                        + (month.getCurrentItem() + 1) + "-"
                        + (day.getCurrentItem() + 1);

                menuWindow.dismiss();
                // Remembers the confirmed date so the next picker opens on it.
                mcurYear = year.getCurrentItem() + curYear;
                mcurMonth = month.getCurrentItem() + 1;
                mcurDate = day.getCurrentItem() + 1;
                // Any confirmed pick enables the end field, including a start pick.
                end.setEnabled(true);
                if (isStart) {
                    start.setText(str);
                } else {
                    // The start and end dates are compared as year, then month, then day. When the
                    // start is later, the two values are swapped so that start keeps the earlier
                    // date.
                    String[] endStr = str.split("-");
                    String[] startStr = start.getText().toString().split("-");
                    // year * 10000 + month * 100 + day gives one number that orders dates
                    // correctly, because month and day each fit in two digits. For example, month
                    // 3 day 5 gives ...0305, which is smaller than month 12 day 1 at ...1201.
                    int startDay = Integer.parseInt(startStr[0]) * 10000 + Integer.parseInt(startStr[1]) * 100 + Integer.parseInt(startStr[2]);
                    int endDay = Integer.parseInt(endStr[0]) * 10000 + Integer.parseInt(endStr[1]) * 100 + Integer.parseInt(endStr[2]);
                    if (startDay > endDay) {
                        end.setText(start.getText().toString());
                        start.setText(str);
                    } else {
                        end.setText(str);
                    }
                }
            }
        });
        Button cancel = (Button) view.findViewById(gRes.getViewId("cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuWindow.dismiss();
            }
        });

        return view;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        switch (wheel.getId()) {
            case R.id.year: {
                // Changing the year can change February's length, so the day range is rebuilt
                // first.
                initDay(year.getCurrentItem() + curYear, month.getCurrentItem() + 1);
                if ((year.getCurrentItem() + curYear) == curYear
                        && (month.getCurrentItem() + 1) == curMonth) {
                    if ((day.getCurrentItem() + 1) < curDate) {
                        day.scroll(curDate - day.getCurrentItem() - 1, 100);
                    }
                }
                if ((year.getCurrentItem() + curYear) == curYear
                        && (month.getCurrentItem() + 1) < curMonth) {
                    month.scroll(curMonth - month.getCurrentItem() - 1, 100);
                }

                break;
            }
            case R.id.month: {
                // A month change rebuilds the day range before the day is checked against today.
                initDay(year.getCurrentItem() + curYear, month.getCurrentItem() + 1);
                if ((year.getCurrentItem() + curYear) == curYear
                        && (month.getCurrentItem() + 1) == curMonth) {
                    if ((day.getCurrentItem() + 1) < curDate) {
                        day.scroll(curDate - day.getCurrentItem() - 1, 100);
                    }
                }
                if ((year.getCurrentItem() + curYear) == curYear
                        && (month.getCurrentItem() + 1) < curMonth) {
                    // wheel is the month wheel in this branch, so this matches month.scroll in the
                    // year branch.
                    wheel.scroll(curMonth - month.getCurrentItem() - 1, 100);
                }
                break;
            }
            case R.id.day: {
                if ((year.getCurrentItem() + curYear) == curYear
                        && (month.getCurrentItem() + 1) == curMonth) {
                    if ((day.getCurrentItem() + 1) < curDate) {
                        day.scroll(curDate - day.getCurrentItem() - 1, 100);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the number of days in a month. Months 1, 3, 5, 7, 8, 10 and 12 give 31, February
     * gives 29 when year % 4 == 0 and 28 otherwise, and every other month gives 30.
     */
    private int getDay(int year, int month) {
        int day = 30;

        boolean leapYear = false;

        switch (year % 4) {
            case 0:
                leapYear = true;
                break;

            default:
                leapYear = false;
                break;
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leapYear ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    private void initDay(int year, int month) {
        // Day labels are zero-padded to two digits, for example "07". A day past the month's end
        // moves back to its last day.
        int current = Math.min(day.getCurrentItem(), getDay(year, month) - 1);
        day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
        day.setCurrentItem(current);
    }

    @Override
    protected void onfinish(String content, String threadName) {

        refresh_lv.setOnLoadListener(this);
        if (threadName.equals("lbt")) {
            lbtList = JSON.parseArray(content, Def1LbtBean.class);
            if (lbtList != null && lbtList.size() > 0) {
                // One indicator dot per banner, so each pager position p matches ll.getChildAt(p)
                // in onPageSelected.
                for (Def1LbtBean bean : lbtList) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.btn);
                    imageView.setPadding(10, 0, 10, 0);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 0, 10, 0);
                    imageView.setLayoutParams(lp);
                    ll.addView(imageView);
                    ll.setGravity(Gravity.CENTER);
                }
                // 设置适配器
                loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(),lbtList));

            }
        } else if (threadName.equals("zxcate")) {
            cateList = JSON.parseArray(content, CateListBean.class);
            if (cateList != null && cateList.size() > 0) {
                // 将全部放入集合中
                CateListBean listBean = new CateListBean();
                listBean.catname = "全部";
                listBean.catid = "";
                // The "全部" entry takes position 0, so every index into the tab bar and the popup
                // category grid is one more than its position in the server list.
                cateList.add(0, listBean);
                // Starts the applied category at that entry's empty catid.
                mCatid = cateList.get(0).catid;
                toolsViewAdapter = new ToolsViewAdapter(cateList, context);
                toolsView.setAdapter(toolsViewAdapter);
            }
        } else if (threadName.equals("list1")) {
            if (mList != null) {
                // The old list is cleared before mList is reassigned, and the existing grid
                // adapter still holds that old list. When the new response is empty,
                // notifyDataSetChanged below redraws that adapter as empty.
                mList.clear();
            }
            mList = JSON.parseArray(content, Def1ListBean.class);

            if (mList != null && mList.size() > 0) {
                // The adapter keeps a reference to mList itself, so load-more can append to mList
                // and only needs to notify.
                gridViewAdapter = new GridViewAdapter(mList, context);
                defult2List.setAdapter(gridViewAdapter); 
                // Fewer than the page size of 10 means there is no further page, so load-more is
                // switched off.
                if (mList.size() < 10) {
                    refresh_lv.onLoadMoreComplete();
                    refresh_lv.setCanLoadMore(false);
                }
            } else {
                alertToast("抱歉，暂无相关数据");
                if (gridViewAdapter != null) {
                    gridViewAdapter.notifyDataSetChanged();
                }
                // 加载完成并且加载更多失败
                refresh_lv.onLoadMoreComplete();
                // 禁用加载更多
                refresh_lv.setCanLoadMore(false);
            }
        } else if (threadName.equals("more")) {

            List<Def1ListBean> moreList = JSON.parseArray(content, Def1ListBean.class);
            if (moreList == null) {
                moreList = new ArrayList<Def1ListBean>();
            }
            // A page shorter than 10 is the last one, so load-more is disabled. An empty page also
            // shows the no-data toast.
            if (moreList.size() != 10) {
                if (moreList.size() == 0) {
                    alertToast("抱歉，暂无相关数据");
                    // 加载完成并且加载更多失败
                    refresh_lv.setCanLoadMore(false);
                } else {
                    refresh_lv.setCanLoadMore(false);

                }
            }
            for (Def1ListBean def1ListBean : moreList) {
                // Appends into the list that gridViewAdapter also holds, which is why notifying it
                // is enough to show the new rows.
                mList.add(def1ListBean);
            }

            gridViewAdapter.notifyDataSetChanged();
            refresh_lv.onLoadMoreComplete();

        } else if (threadName.equals("city")) {
            cityList = JSON.parseArray(content, CateListBean.class);
        }
        refresh_lv.onRefreshComplete();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows the banner's title and moves the highlight from the previously selected dot to the
        // dot at position.
        title.setText(lbtList.get(position).title);
        ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
        ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
        currentItem = position;
        oldPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Resets paging and reloads the first page with the filters already applied.
        page = 1;

        listRequest(mCatid);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Example: after a fresh list page is 1, so the first load-more asks for page 2 and the
        // next for page 3.
        page++;
        listMoreRequest(mCatid, page + "");
    }

    // 缓冲他们当前的子控件的实体，这样就提高了应用的效率。
    class Holder {
        public TextView address;

        public ImageView imgv, imave, image, imgv1;
        public TextView title;
        public TextView city;
        public TextView date;
        public TextView content;
        public TextView collection_tv;
        public LinearLayout click;
    }

    /**
     * Adapter for the exhibition rows. It reads from the list it is given, which is the same list
     * object as the activity's mList when it is built.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<Def1ListBean> mList;

        public GridViewAdapter(List<Def1ListBean> mList, Context context) {
            this.mList = mList;

        }

        @Override
        public int getCount() {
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
            // A new row is inflated only when there is no view to recycle; otherwise its Holder
            // comes back from the tag.
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context,
                        gRes.getLayoutId("defult_gridview_item"), null);
                holder.image = (ImageView) convertView.findViewById(gRes.getViewId("img"));
                holder.title = (TextView) convertView.findViewById(gRes.getViewId("title"));
                holder.city = (TextView) convertView.findViewById(gRes.getViewId("city"));

                holder.address = (TextView) convertView.findViewById(gRes.getViewId("address"));
                holder.date = (TextView) convertView.findViewById(gRes.getViewId("date"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.title.setText(mList.get(position).title);
            holder.city.setText(mList.get(position).city);
            holder.address.setText(mList.get(position).address);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // addtime is epoch seconds, so it is multiplied by 1000 to give the milliseconds the
            // formatter expects, and shown as year-month-day.
            String addT = format.format(Long.parseLong(mList.get(position).addtime) * 1000);
            holder.date.setText(addT);
            ImageLoader.getInstance().displayImage(mList.get(position).thumb, holder.image, ImageLoadUtil.MyDisplayImageOptions());
            return convertView;
        }
    }

    /**
     * Adapter for the category tab bar. It inflates a new view for each position and reads names
     * from cateList.
     */
    class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

        private TextPaint tp;

        public ToolsViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            view = View.inflate(context, gRes.getLayoutId("defult2_tools_listview_item"),
                    null);
            LinearLayout rl = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
            ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
            // Sizes each tab so about four fit across after 120 pixels of margin. For example, a
            // 1080-pixel screen gives (1080 - 120) / 4 = 240.
            layoutParams.width = (ScreenUtils.getScreenWidth(context) - 120) / 4;
            TextView name = (TextView) view.findViewById(gRes.getViewId("name"));

            // 设置选中的item
            if (clickindex == position) {
                name.setTextColor(Color.BLACK);
                tp = name.getPaint();
                tp.setFakeBoldText(true);

            } else {
                tp = name.getPaint();
                name.setTextColor(Color.GRAY);
                tp.setFakeBoldText(false);
            }

            name.setText(cateList.get(position).catname);

            return view;
        }

    }

    public class viewHolder {
        TextView title;
        TextView pinglun;
        TextView time;
        TextView author;
        ImageView image;
    }


    /**
     * Category grid in the filter popup. The cell at clickIndex gets the border background, the
     * visible mark icon and red text.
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
            tv.setText(cateList.get(position).catname);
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
     * Area grid in the filter popup. It highlights clickIndex1 the same way and shows each entry's
     * areaname.
     */
    class SxCityGridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
        private List<CateListBean> cityList;

        public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
            super(rootMdatas, context);
            // The list is cast so that areaname can be read; the popup builds this adapter over
            // cityList, a List of CateListBean.
            this.cityList = (List<CateListBean>) rootMdatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
            ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
            RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
            TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));

            tv.setText(cityList.get(position).areaname);
            if (position == clickIndex1) {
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

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    /**
     * Banner pager adapter. It makes one page per banner and keeps the live page views in mAdView
     * until they are destroyed.
     */
    private class MyAdapter extends PagerAdapter {
        private ArrayList<View> mAdView = new ArrayList<View>();
        private Context mContext;
        private List<Def1LbtBean> lbtList;
        // 图片缓存
        private DisplayImageOptions mOptions;

        // 参数传递，重要！！
        public MyAdapter(Context context,List<Def1LbtBean> lbtList) {
            mContext = context;
            this.lbtList = lbtList;
        }

        @Override
        public int getCount() {
            return lbtList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 获取图片的地址
            final String imageUrl = lbtList.get(position).getThumb();
            // Each page inflates its own layout and starts loading the banner thumbnail into it
            // through the shared ImageLoader.
            View view = LayoutInflater.from(mContext).inflate(
                    gRes.getLayoutId("header_viewpager"),
                    null);
            ImageView imageView = (ImageView) view
                    .findViewById(gRes.getViewId("header_imageview"));
            // 设置监听
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            ImageLoader.getInstance().displayImage(imageUrl, imageView,
                    mOptions);
            mAdView.add(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the container and from mAdView, so the list holds only pages
            // that are still attached.
            container.removeView((View) object);
            mAdView.remove(object);
        }

    }
}
