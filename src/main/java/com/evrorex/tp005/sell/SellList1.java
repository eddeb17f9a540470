/*
 * Screen for a paged list of supply listings, with a carousel of goods, a strip of category tabs
 * and a slide-in filter panel above the list. initData sends several requests, each tagged with a
 * name, and onfinish uses that tag to parse the JSON reply with fastjson into the matching list
 * and adapter. The filter panel writes its picks to staged fields (catid2, cityId, leixingId,
 * brandId and the click indexes). Only the "完成" button copies them into the fields that
 * listRequest and listMoreRequest send (mCatid, cityid, leixingid, brandid). The page field links
 * pull-to-refresh and load-more. Each fresh list resets it to 1, and each load-more raises it
 * before asking for the next page.
 */
package com.evrorex.tp005.sell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.SettingBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.utils.DateTimeUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 供应
 *
 */
public class SellList1 extends BaseActivity implements
		RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener,
		RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {
	private LoopViewPager loopViewPager;
	private RefreshListView refresh_lv;
	private HorizontalListView toolsView;
	private TextView title;
	private ImageView saixuan1;
	private MyListView defult2List;
	private ImageButton btn_right, saixuan;
	private ImageButton fabu;
	private View view;
	private int i = 0;
	private View reFview;
	private List<Def1LbtBean> lbtList;
	private List<CateListBean> cateList;
	private List<CateListBean> cityList;
	private List<SettingBean> leixingList;
	private List<SettingBean> brandList;
	private List<SellBean> artiList;
	private List<MallBean> mallList;
	/**
	 * Index of the highlighted category tab, compared with the row position in ToolsViewAdapter.
	 * It starts at -1, which matches no position, so no tab is bold until a tab is tapped or a
	 * filter is applied.
	 */
	private int clickindex = -1;
	private ToolsViewAdapter toolsViewAdapter;
	private GridViewAdapter<Object, SellBean> gridViewAdapter;
	private ArrayList<String> imageUris;
	private int height;
	private PopupWindow window1;
	private int oldPosition;
	private int currentItem; // 当前图片的索引号
	/**
	 * Staged selections in the filter panel, one index per grid. Each Sx adapter compares its row
	 * position with its own index to pick the highlighted cell, so 0 highlights the first entry.
	 */
	private int clickIndex = 0;
	private int clickcityIndex = 0;
	private int clickleixingIndex = 0;
	private int clickbrandIndex = 0;
	/**
	 * Ids picked in the filter panel but not yet applied; the "完成" handler copies them into
	 * cityid, leixingid and brandid.
	 */
	private String cityId = "";
	private String leixingId = "";
	private String brandId = "";
	/**
	 * 筛选专用
	 */
	private SxGridViewAdapter sxGridViewAdapter;
	private SxBrandGridViewAdapter sxBrandGridViewAdapter;
	private SxCityGridViewAdapter sxCityGridViewAdapter;
	private SxLeixingGridViewAdapter sxLeixingGridViewAdapter;
	private EditText edit;
	private TextView start;
	private TextView end;
	private TextView yes;
	private TextView chongzhi;
	private int width;
	private LinearLayout ll;
	/**
	 * Applied filter values, sent with every list and load-more request. They start empty, so the
	 * first request from initData sends empty catid, areaid, typeid and brandid.
	 */
	private String cityid = "";
	private String leixingid = "";
	private String brandid = "";
	private String keyword = "";
	private String catid2 = "";
	private String mCatid = "";
	/**
	 * Last page number requested. onLoadMore raises it before sending, so from 1 the next request
	 * asks for page "2".
	 */
	private int page = 1;
	/**
	 * Opened on the "dianzan" store; its "appauthid" value is sent as appauth, and an empty value
	 * sends the favorite button to the Login screen.
	 */
	private SharedPrefUtil prefUtil;

	@Override
	protected void setContentView() {
		// initView looks up every widget through this inflated view, so it relies on this having
		// run first.
		view = View.inflate(context, gRes.getLayoutId("defult2"), null);
		setContentView(view);
		prefUtil = new SharedPrefUtil(context, "dianzan");
	}

	@Override
	public void initView() {
		// 测量屏幕高度
		WindowManager wm = this.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		// Used only to size the filter popup, which is made 200 px narrower than the screen.
		width = wm.getDefaultDisplay().getWidth();
		((TextView) view.findViewById(gRes.getViewId("txt_title"))).setText("供应");
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("btn_right")); // 个人中心
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left")); // 筛选
		fabu = (ImageButton) view.findViewById(gRes.getViewId("fabu"));
		// The header holds the carousel, the goods dots and the listing rows (defult2List).
		// refresh_lv's own adapter has no rows, so everything the user scrolls is this header.
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult2"), null); // 加载进headerview里
		refresh_lv.addHeaderView(reFview);
		// onfinish registers this listener again on every reply.
		refresh_lv.setOnLoadListener(this);
		toolsView = (HorizontalListView) view.findViewById(gRes
				.getViewId("tools_view2"));
		// Looked up in the header view, not in the activity layout, because the listing rows live
		// inside the header.
		defult2List = (MyListView) reFview.findViewById(gRes
				.getViewId("defult2list"));
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));
		/**
		 * viewpager
		 */
		initViews(reFview);
		/**
		 * 刷新列表
		 */
		initRefresh_lv();
	}

	// 获取筛选内容
	protected void showPopupw1() {
		// The PopupWindow object is reused across openings, but its content is inflated again on
		// each call. edit, yes, chongzhi and the four grids therefore belong to the latest
		// opening.
		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		window1.setWidth(width - 200);
		window1.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		window1.setFocusable(true);
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window1.setBackgroundDrawable(dw);
		// Dims the screen to 0.4 while the panel is open; the dismiss listener below sets it back
		// to 1.
		backgroundAlpha(0.4f);
		// 主界面
		View menuList = View.inflate(context, gRes.getLayoutId("layout_sell_shaixuan"),
				null);
		// 关键字
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		// 完成
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		// 分类
		GridView fenlei = (GridView) menuList.findViewById(gRes
				.getViewId("fenlei"));
		// 城市
		GridView shenfen = (GridView) menuList.findViewById(gRes
				.getViewId("shenfen"));
		// 类型
		GridView leixing = (GridView) menuList.findViewById(gRes
				.getViewId("leixing"));
		GridView brand = (GridView) menuList.findViewById(gRes
				.getViewId("brand"));

		// A grid gets a new adapter only when its list has loaded and is not empty. Otherwise the
		// grid stays blank and the adapter field keeps whatever it held before.
		if (cateList != null && cateList.size() > 0) {
			/**
			 * 分类
			 */
			sxGridViewAdapter = new SxGridViewAdapter(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		if (cityList != null && cityList.size() > 0) {
			/**
			 * 市
			 */
			sxCityGridViewAdapter = new SxCityGridViewAdapter(cityList, context);
			shenfen.setAdapter(sxCityGridViewAdapter);
		}
		if (leixingList != null && leixingList.size() > 0) {
			/**
			 * 类型
			 */
			sxLeixingGridViewAdapter = new SxLeixingGridViewAdapter(
					leixingList, context);
			leixing.setAdapter(sxLeixingGridViewAdapter);
		}

		if (brandList != null && brandList.size() > 0) {
			/**
			 * 品牌
			 */
			sxBrandGridViewAdapter = new SxBrandGridViewAdapter(brandList,
					context);
			brand.setAdapter(sxBrandGridViewAdapter);
		}
		// 分类
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				clickIndex = position;
				clickindex = clickIndex;
				catid2 = cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});
		// 市
		shenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				clickcityIndex = position;
				cityId = cityList.get(position).areaid;
				sxCityGridViewAdapter.notifyDataSetChanged();

			}
		});
		// 类型
		leixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				clickleixingIndex = position;
				leixingId = leixingList.get(position).id;
				sxLeixingGridViewAdapter.notifyDataSetChanged();

			}
		});
		// 品牌
		brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				clickbrandIndex = position;
				brandId = brandList.get(position).brandid;
				sxBrandGridViewAdapter.notifyDataSetChanged();

			}
		});

		// 重置
		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重置
				clickIndex = 0;
				clickcityIndex = 0;
				clickleixingIndex = 0;
				clickbrandIndex = 0;
				// Reset reads index 0 of each filter list that has loaded; the first entry of each
				// is taken to mean "no filter".
				if (cityList != null && cityList.size() > 0) {
					cityId = cityList.get(clickcityIndex).areaid;
				}
				if (leixingList != null && leixingList.size() > 0) {
					leixingId = leixingList.get(clickleixingIndex).id;
				}
				if (brandList != null && brandList.size() > 0) {
					brandId = brandList.get(clickbrandIndex).brandid;
				}
				if (cateList != null && cateList.size() > 0) {
					catid2 = cateList.get(clickIndex).catid;
				}
				alertToast(catid2);
				// An adapter is still null if its list was empty when the popup opened.
				if (sxGridViewAdapter != null) {
					sxGridViewAdapter.notifyDataSetChanged();
				}
				if (sxCityGridViewAdapter != null) {
					sxCityGridViewAdapter.notifyDataSetChanged();
				}
				if (sxLeixingGridViewAdapter != null) {
					sxLeixingGridViewAdapter.notifyDataSetChanged();
				}
				if (sxBrandGridViewAdapter != null) {
					sxBrandGridViewAdapter.notifyDataSetChanged();
				}
				edit.setText("");
			}
		});
		// 完成
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 直接赋给mcatid
					mCatid = catid2;
					cityid = cityId;
					leixingid = leixingId;
					brandid = brandId;
					// ToolsViewAdapter
					clickindex = clickIndex;
					// toolsViewAdapter is only set once cateList loaded; before that there is no tab
					// strip to update, and the filter is still sent.
					if (toolsViewAdapter != null) {
						toolsViewAdapter.notifyDataSetChanged();
					}
					// 点击
					toolsView.setSelection(clickindex);
					keyword = edit.getText().toString();

					alertToast(mCatid);
					if (keyword != null) {
						listRequest(mCatid);
					} else {
						listRequest(mCatid);
					}

					// Dismissing fires the dismiss listener, which restores full screen
					// brightness.
					window1.dismiss();
				} catch (Exception e) {
					window1.dismiss();
					e.printStackTrace();
				}

			}
		});
		window1.setContentView(menuList);
		// 监听
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// refresh_lv supplies the window token; Gravity.RIGHT with a FILL_PARENT height makes the
		// panel cover the right side from top to bottom.
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);
	}

	/**
	 * 初始化刷新列表适配器
	 */
	private void initRefresh_lv() {
		// This adapter reports zero rows, so pull-to-refresh and load-more run on an empty list
		// and only the header view is shown.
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
		// Pull-to-refresh calls onRefresh, which reloads page 1 with the applied filters.
		refresh_lv.setOnRefreshListener(this);
	}

	/**
	 * 改变viepager的轮播速度
	 */

	private void setViewPagerScrollSpeed() {
		// Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller, which sets
		// how fast pages slide. If the field is not found or cannot be set, the exception is
		// dropped and the default scroller stays.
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

	/**
	 * Not assigned anywhere in this class, so GridViewAdapter passes null options to displayImage.
	 */
	private DisplayImageOptions mOptions;

	/**
	 * 初始化ViewPager
	 **/
	private void initViews(View view) {

		// 轮播的图片列表

		imageUris = new ArrayList<String>();

		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
		// The cast requires the pager's parent to be a LinearLayout. On a 1920 px high screen both
		// sides become 640 px.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) loopViewPager
				.getLayoutParams(); // 取控件当前的布局参数
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.0f); // 控件的高设为屏幕高度的三分之一

		linearParams.width = (int) (ScreenUtils.getScreenHeight(context) / 3.0f); // 控件的宽设为屏幕高度的三分之一
		loopViewPager.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
		loopViewPager.stopImageTimerTask();
		loopViewPager.setOffscreenPageLimit(2);

		// 是否缓存已缓存的和左右临近的两张图片
		loopViewPager.setBoundaryCaching(true);

		// This activity handles page changes; onPageSelected moves the highlighted dot under the
		// carousel.
		loopViewPager.setOnPageChangeListener(this);

		/** 初始化图片参数 */

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with file names made from MD5 hashes
		// of the image URLs.
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb
		// With LIFO, the most recently requested images load first, so rows that have just
		// scrolled into view win over older requests.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.threadPoolSize(3);
		config.writeDebugLogs(); // Remove for release app

		// The memory cache is capped at 4 * 1024 * 1024 = 4,194,304 bytes and evicts the least
		// often used images first.
		config.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024);
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * 集团产品请求
	 */
	private void GoodsListRequest() {
		// Asks for the first 10 goods for the carousel; the "goodsList" tag routes the reply to
		// the branch in onfinish that builds the dots and the pager adapter.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "5");
		params.put("page", "1");
		params.put("pagenum", "10");
		setRequst(params, "goodsList");
	}

	/**
	 * 列表Request
	 */
	private void listRequest(String catid) {
		// A new list starts again from page 1, so the next load-more asks for page 2.
		page = 1;
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "5");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		params.put("areaid", cityid);
		// Reads the stored login token; it is an empty string when nothing is stored.
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		setRequst(params, "list1");
	}

	/**
	 * 更多列表Request
	 */
	private void listMoreRequest(String catid, String page) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "5");
		params.put("page", page);
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("pagenum", "10");
		params.put("ordertype", "addtime");
		params.put("areaid", cityid);
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		params.put("orderby", "desc");
		params.put("msgtypeid", "3");
		setRequst(params, "more");
	}

	/**
	 * 二级分类
	 */
	private void cateRequest() {
		// The "zxcate" reply becomes the category tabs and the filter panel's category grid.
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "5");
		params.put("ctype", "3");
		setRequst(params, "zxcate");
	}

	/**
	 * 筛选城市列表
	 */
	private void getCityRequest() {
		// The "city", "leixing" and "brand" replies are only stored. They are shown when the
		// filter panel is next opened, so opening it before they arrive leaves those grids blank.
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "1");
		setRequst(params, "city");
	}

	/**
	 * 筛选类型列表
	 */
	private void getleixingRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("item", "5");
		params.put("type", "1");
		params.put("item_key", "type");
		setRequst(params, "leixing");
	}

	/**
	 * 筛选品牌列表
	 */
	private void getBrandRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "brand");
		setRequst(params, "brand");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		refresh_lv.setOnLoadListener(this);
		if (threadName.equals("zxcate")) {
			cateList = JSON.parseArray(content, CateListBean.class);
			// Adds a "全部" entry with an empty catid at index 0, so the first tab and the panel's
			// first cell mean all categories. For example, 5 categories from the server become 6
			// tabs, and tab 0 sends catid "".
			if (cateList != null && cateList.size() > 0) {
				CateListBean listBean = new CateListBean();
				listBean.catname = "全部";
				listBean.catid = "";
				cateList.add(0, listBean);
				catid2 = cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}

		} else if (threadName.equals("list1")) {
			// The old rows are cleared before the list is replaced, and a new GridViewAdapter is
			// built for every first page.
			if (artiList != null) {
				artiList.clear();
			}
			artiList = JSON.parseArray(content, SellBean.class);
			if (artiList != null && artiList.size() > 0) {
				gridViewAdapter = new GridViewAdapter(artiList, context);
				defult2List.setAdapter(gridViewAdapter);
				// 10 is the requested pagenum, so a shorter page means there is nothing more to
				// load. For example, 7 rows turns load-more off.
				if (artiList.size() < 10) {
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				// A null or empty reply shows a toast, redraws the existing adapter if one was
				// built, and turns load-more off.
				alertToast("抱歉，暂无相关数据");
				if (gridViewAdapter != null) {
					gridViewAdapter.notifyDataSetChanged();
				}
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		} else if (threadName.equals("more")) {
			List<SellBean> moreList = JSON.parseArray(content, SellBean.class);
			// A null parse result counts as an empty page; a page of exactly 10 rows leaves
			// load-more enabled, while any other count (including 0) disables it.
			if (moreList == null) {
				moreList = new ArrayList<SellBean>();
			}
			if (moreList.size() != 10) {
				if (moreList.size() == 0) {
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);// 上滑
				} else {
					refresh_lv.setCanLoadMore(false);// 上滑
				}
			}
			// New rows go into artiList itself, which GridViewAdapter reads by position, so
			// notifyDataSetChanged then shows them.
			for (SellBean sellBean : moreList) {
				if (artiList != null) {
					artiList.add(sellBean);
				}
			}
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		} else if (threadName.equals("shoucang")) {
			TongYongBean parseObject = JSON.parseObject(content,
					TongYongBean.class);
			if (parseObject != null) {
				// Status "1", "0" and "4" each show their own toast; any other status shows
				// nothing.
				if (parseObject.status.equals("1")) {
					alertToast("收藏成功");
				} else if (parseObject.status.equals("0")) {
					alertToast("收藏失败");
				} else if (parseObject.status.equals("4")) {
					alertToast("取消成功");
				}
			}
		} else if (threadName.equals("city")) {
			cityList = JSON.parseArray(content, CateListBean.class);
		} else if (threadName.equals("leixing")) {
			leixingList = JSON.parseArray(content, SettingBean.class);
		} else if (threadName.equals("brand")) {
			brandList = JSON.parseArray(content, SettingBean.class);
		} else if (threadName.equals("goodsList")) {
			mallList = JSON.parseArray(content, MallBean.class);
			// One dot ImageView is added per goods item, so the dot count matches the carousel's
			// page count. onPageSelected depends on this when it looks up dots by page index.
			ll.removeAllViews();

			for (MallBean bean : mallList) {
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundResource(R.drawable.btn);
				imageView.setPadding(10, 0, 10, 0);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 10, 0);
				imageView.setLayoutParams(lp);

				ll.addView(imageView);
				ll.setGravity(Gravity.CENTER);
			}
			loopViewPager.setAdapter(new MyAdapter(context
					.getApplicationContext(), mallList));
			// Keeps every other page alive; for example, 4 goods give a limit of 3, so no page is
			// destroyed while swiping.
			loopViewPager.setOffscreenPageLimit(mallList.size() - 1);

		}

		// Runs after every reply, whatever its tag, ending any pull-to-refresh that is in
		// progress.
		refresh_lv.onRefreshComplete();
	}

	/**
	 * 轮播的适配器
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * Pages that exist right now: instantiateItem adds each new page and destroyItem removes
		 * it.
		 */
		private ArrayList<View> mAdView = new ArrayList<View>();
		private Context mContext;
		/**
		 * Never assigned, so carousel thumbnails load with null options.
		 */
		private DisplayImageOptions mOptions;
		/**
		 * Holds the MallBean list passed to the constructor; it hides the outer lbtList field of
		 * another type.
		 */
		private List<MallBean> lbtList;

		public MyAdapter(Context context, List<MallBean> mallList) {
			mContext = context;
			lbtList = mallList;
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
		public Object instantiateItem(final ViewGroup container,
				final int position) {
			// Every page is inflated from scratch and its id set to its position; no view is
			// reused.
			viewHolder mViewHolder = new viewHolder();
			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("item_lunbo__goods_list"), null);
			view.setId(position);
			mViewHolder.thumb = (ImageView) view
					.findViewById(gRes.getViewId("thumb"));
			mViewHolder.price = (TextView) view
					.findViewById(gRes.getViewId("price"));
			mViewHolder.yishou = (TextView) view
					.findViewById(gRes.getViewId("yishou"));
			final MallBean mallBean = lbtList.get(position);
			// A null bean leaves the page unfilled, but it is still added to the container.
			if (mallBean != null) {
				ImageLoader.getInstance().displayImage(mallBean.thumb,
						mViewHolder.thumb, mOptions);
				mViewHolder.price.setText("¥" + mallBean.price);
				// Builds the minimum-sale text, for example minamount "10" and unit "箱" give
				// "10箱起售".
				mViewHolder.yishou.setText(mallBean.minamount
						+ mallBean.unit + "起售");
				mViewHolder.thumb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 去详情显示
						Intent intent = new Intent(context, SellShow.class);
						// Tapping the thumbnail opens SellShow with this item's itemid.
						intent.putExtra("id", mallBean.itemid);
						context.startActivity(intent);
					}
				});
			}
			mAdView.add(view);
			container.addView(view);

			return view;
		}

		/**
		 * A page that the pager lets go is removed from the container and from mAdView.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}

	/**
	 * Holds the views of one carousel page; instantiateItem fills only thumb, price and yishou.
	 */
	public class viewHolder {
		public ImageView thumb;
		TextView title;
		TextView time;
		TextView author;
		ImageView image;
		public TextView price;
		public TextView yishou;
		TextView pinglun;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) { // 当前显示的pager

		loopViewPager.stopImageTimerTask();
		// 更改tab下的图标
		ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
		ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onRefresh() {
		page = 1;
		listRequest(mCatid);

	}

	@Override
	public void onLoadMore() {
		page++;
		listMoreRequest(mCatid, "" + page);
	}

	@Override
	protected void setOnClickListener() {

		/**
		 * 个人中心
		 */
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		saixuan.setOnClickListener(new View.OnClickListener() { // 筛选
					@Override
					public void onClick(View v) {
						showPopupw1();
					}
				});

		fabu.setOnClickListener(new View.OnClickListener() {// 发布
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, NewSellFabu.class);
						intent.putExtra("itemid", "-1");
						context.startActivity(intent);
					}
				});
		/**
		 * toolsView点击事件
		 */
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				page = 1;
				clickindex = position;
				// Keeps the panel's category highlight on the same index as the tapped tab.
				clickIndex = clickindex;
				cityid = "";
				leixingid = "";
				brandid = "";
				keyword = "";
				mCatid = cateList.get(position).catid;
				catid2 = mCatid;
				listRequest(mCatid);
				toolsViewAdapter.notifyDataSetChanged();
			}
		});

		// position counts rows of the inner MyListView, matching artiList. The catid sent is that
		// of entry 0, the "全部" entry with an empty id. Any exception, such as a null cateList, is
		// dropped and nothing opens.
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent;
				try {
					intent = new Intent(context, SellShow.class);
					intent.putExtra("id", artiList.get(position).itemid);
					intent.putExtra("catid", cateList.get(0).catid);
					context.startActivity(intent);
				} catch (Exception e) {
				}

			}
		});
	}

	@Override
	protected void initData() {
		GoodsListRequest();
		getCityRequest();
		getBrandRequest();
		getleixingRequest();
		if (cateList == null || cateList.size() <= 1) {
			/**
			 * 这个是几个栏目
			 */
			cateRequest();
		}
		if (artiList == null || artiList.size() <= 0) {
			listRequest(mCatid);
		}

	}

	/**
	 * Tab strip adapter. Each cell is a quarter of the screen width minus 120 px; a 1080 px wide
	 * screen gives (1080 - 120) / 4 = 240 px. The tab at clickindex is black and fake-bold, and
	 * the rest are gray.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("defult2_tools_listview_item"), null);
			LinearLayout rl = (LinearLayout) view
					.findViewById(gRes.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - 120) / 4;

			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));

			if (clickindex == position) {
				name.setTextColor(Color.BLACK);
				tp = name.getPaint();
				tp.setFakeBoldText(true);

			} else {
				tp = name.getPaint();
				name.setTextColor(Color.GRAY);
				tp.setFakeBoldText(false);
			}
			// The tab text is read from cateList by position, not from the list given to the
			// constructor.
			name.setText(cateList.get(position).catname);
			return view;
		}
	}

	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		/**
		 * These widget fields are overwritten on each getView, so after each call they point at
		 * the last row built; handlers find their row through the view tag instead.
		 */
		private LinearLayout ll;
		private TextView title;
		private TextView pinglun;
		private TextView money;
		private TextView qiding;
		private TextView yishou;
		private ImageView image;
		private TextView date;
		private TextView address;
		private ImageView shoucang;
		private String unit;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sell_list_gridview_item"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			// 真实价格
			money = (TextView) view.findViewById(gRes.getViewId("money"));
			qiding = (TextView) view.findViewById(gRes.getViewId("qiding"));
			// 已售
			yishou = (TextView) view.findViewById(gRes.getViewId("yishou"));
			date = (TextView) view.findViewById(gRes.getViewId("date"));
			address = (TextView) view.findViewById(gRes.getViewId("address"));
			pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
			shoucang = (ImageView) view.findViewById(gRes
					.getViewId("shoucang"));
			// The tag carries the row position, so the click handler knows which item to toggle.
			shoucang.setTag(position);
			pinglun.setText(artiList.get(position).msg3);
			try {
				// 收藏
				if (artiList.get(position).favorite.equals("1")) {
					shoucang.setBackgroundResource(R.drawable.sellshow_like_l);
				} else {
					shoucang.setBackgroundResource(R.drawable.shoucang_s);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			shoucang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tag = (Integer) v.getTag();
					try {
						// An empty token opens Login. Otherwise the favorite flag is flipped
						// locally and the row redrawn right after the request is sent, without
						// waiting for the "shoucang" reply.
						if (!prefUtil.getString("appauthid", "").equals("")) {
							if (artiList.get(tag).favorite.equals("1")) {
								shoucangRequest(tag, true);
								artiList.get(tag).setFavorite("0");
								GridViewAdapter.this.notifyDataSetChanged();
							} else {
								shoucangRequest(tag, false);
								artiList.get(tag).setFavorite("1");
								GridViewAdapter.this.notifyDataSetChanged();
							}
						} else {
							Intent intent = new Intent(context, Login.class);
							context.startActivity(intent);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// The image block is visible either way; a thumbnail is loaded only when the URL is
			// not null or empty.
			if (artiList.get(position).thumb == null
					|| artiList.get(position).thumb.equals("")) {
				ll.setVisibility(View.VISIBLE);
			} else {
				ImageLoader.getInstance().displayImage(artiList.get(position).thumb, image,
						mOptions);
				ll.setVisibility(View.VISIBLE);
			}
			title.setText(artiList.get(position).title);
			address.setText(artiList.get(position).area);
			// An empty unit falls back to "个". For example, price "25" with unit "" shows "￥25/个",
			// and minamount "100" shows "100个起订".
			if (artiList.get(position).unit.equals("")) {
				unit = "个";
			} else {
				unit = artiList.get(position).unit;
			}
			money.setText("￥" + artiList.get(position).price + "/" + unit);
			qiding.setText(artiList.get(position).minamount + unit + "起订");
			// 时间
			String addtime = artiList.get(position).addtime;
			long currentTimeMillis = System.currentTimeMillis();
			// addtime is Unix seconds, so timeTotal is the age in seconds. Under 60, including a
			// future time, shows "刚刚". 5400 shows 5400 / 3600 = "1小时前" by integer division. From
			// 86400 on, the date is shown as yyyy-MM-dd. A non-numeric addtime throws
			// NumberFormatException out of getView.
			long timeTotal = (currentTimeMillis - Long.parseLong(addtime) * 1000) / 1000;
			if (timeTotal < 60) {
				date.setText("刚刚");
			} else if (timeTotal >= 60 && timeTotal < 3600) {
				String formatTime = DateTimeUtil.formatTime(timeTotal);
				date.setText(formatTime + "分钟前");
			} else if (timeTotal >= 3600 && timeTotal < 86400) {
				date.setText(timeTotal / 3600 + "小时前");
			} else {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date mdate = new Date(Long.parseLong(addtime) * 1000);

				String formatTime = simpleDateFormat.format(mdate);
				date.setText(formatTime);
			}
			return view;
		}

		/**
		 * 收藏
		 * 
		 * @param issc
		 */
		protected void shoucangRequest(int tag, boolean issc) {
			RequestParams params = new RequestParams();
			if (issc) {
				params.put("del", "1");
			}
			params.put("act", "favorite");
			params.put("mid", "5");
			params.put("appauth", prefUtil.getString("appauthid", ""));
			params.put("itemid", artiList.get(tag).itemid);

			setRequst(params, "shoucang");
		}
	}

	/**
	 * Category grid in the filter panel. Text is read from cateList by position. The cell at
	 * clickIndex gets the border drawable, the visible icon and red text, and the other cells get
	 * grey #999999 text.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);

			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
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
	 * Brand grid, built like the category grid, but it reads brandList's brandname and highlights
	 * clickbrandIndex.
	 */
	class SxBrandGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxBrandGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);

			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(brandList.get(position).brandname);
			if (position == clickbrandIndex) {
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
	 * Type grid, built like the category grid, but it reads leixingList's name and highlights
	 * clickleixingIndex.
	 */
	class SxLeixingGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxLeixingGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);

			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(leixingList.get(position).name);
			if (position == clickleixingIndex) {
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
	 * City grid, built like the category grid, but it reads cityList's areaname and highlights
	 * clickcityIndex.
	 */
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);

			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cityList.get(position).areaname);
			if (position == clickcityIndex) {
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
