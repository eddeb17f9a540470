/*
 * Shows a brand listing screen: a header with an ad image carousel and dot indicators, a
 * horizontal category strip, a list of brand entries, and a right-side filter popup. Each request
 * builder fills RequestParams and passes them to setRequst with a tag string, and onfinish
 * branches on those same tags to parse the JSON with fastjson into the shared lists. Adapters and
 * listeners read those lists and the selection indices and page number kept in fields.
 * setContentView must inflate the root view before initView searches it, and the filter popup
 * reads the category, city and type lists, so they must have loaded first.
 */
package com.evrorex.tp005.brand;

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
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.SettingBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for pull-to-refresh, load-more and carousel page changes, so the
 * callbacks below act directly on this activity's fields.
 */
public class BrandList1 extends BaseActivity implements RefreshListView.OnRefreshListener,LazyViewPager.OnPageChangeListener,RefreshListView.OnLoadMoreListener,ViewPager.OnPageChangeListener
{
	//品牌
	private List<SettingBean> brandList;
	private String brandId;
	//刷新
	private RefreshListView refresh_lv;
	/**
	 * Brand entries list inside the header view; it gets a fresh GridViewAdapter each time a
	 * "list1" response carries items.
	 */
	private MyListView defult2List;
	/**
	 * Header inflated from pager_brand and added to refresh_lv; it holds the carousel, its title,
	 * the dot row and the brand list.
	 */
	private View reFview;
	private TextView title;
	private LinearLayout ll;
	private HorizontalListView toolsView;
	private View view;
	private ImageButton fabu;
	private int currentItem;// 当前图片的索引号
	/**
	 * Index of the dot currently highlighted, so onPageSelected can reset it before highlighting
	 * the new one.
	 */
	private int oldPosition;// 前一个图片的索引号
	private ImageButton btn_right;
	private ImageButton saixuan;
	private ToolsViewAdapter toolsViewAdapter;
	private LoopViewPager loopViewPager;
	private ImageView saixuan1;
	private List<Def1LbtBean> lbtList;

	private List<CateListBean> cateList;
	private int i = 0;
	private List<BrandBean> artiList;
	private GridViewAdapter<Object, BrandBean> gridViewAdapter;
	/**
	 * Starts at -1 so no category cell is drawn highlighted until the strip is tapped.
	 */
	private int clickindex =-1;
	/**
	 * Category used by refresh, load-more and favorite reloads; it stays empty until a strip tap,
	 * so the first listRequest from initData sends an empty catid.
	 */
	private String mCatid = "";
	/**
	 * Category chosen in the filter popup; it is set to the first category when "zxcate" arrives
	 * and is sent by the confirm button.
	 */
	private String catid2 = "" ;
	//刷新的页面
	private int page = 1;
	private ArrayList<String> imageUris;
	//筛选
	private List<CateListBean> cityList;
	private PopupWindow window1;
	private int height;
	private int width;
	private SxGridViewAdapter sxGridViewAdapter;
	private SxCityGridViewAdapter sxCityGridViewAdapter;
	private SxLeixingGridViewAdapter sxLeixingGridViewAdapter;
	/**
	 * Selected positions in the filter grids; 0 selects the first entry, and being fields they
	 * survive between popup openings.
	 */
	private int clickIndex = 0;
	private int clickcityIndex = 0;
	private int clickleixingIndex = 0;
	private EditText edit;
	private TextView yes;
	private TextView chongzhi;
	/**
	 * Ids sent by the filter's confirm button, kept in step with the selected grid positions.
	 */
	private String cityId;
	private String leixingId;
	private TextView start;
	private TextView end;
	private List<SettingBean> leixingList;
	/**
	 * Selected position for the brand filter grid, read by SxBrandGridViewAdapter and zeroed by
	 * the reset button.
	 */
	private int clickbrandIndex = 0;
	private SxBrandGridViewAdapter sxBrandGridViewAdapter;

	/**
	 * 加载popupwindow选项  筛选
	 */
	protected void showPopupw1() {
		// One PopupWindow is reused across openings, but its settings and content view are applied
		// again on every call.
		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		// Width is the display width from initView minus 200 px, e.g. 1080 gives 880 px, at full
		// height.
		window1.setWidth(width-200);
		window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window1.setFocusable(true);
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window1.setBackgroundDrawable(dw);
		// Dims the activity behind the popup; the dismiss listener below restores alpha 1.
		BrandList1.this.backgroundAlpha(0.4f);
		// 加载筛选布局
		View menuList = View.inflate(context, gRes.getLayoutId("layout_buy_shaixuan"), null);
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei = (GridView) menuList.findViewById(gRes.getViewId("fenlei"));
		GridView shenfen = (GridView) menuList.findViewById(gRes.getViewId("shenfen"));
		GridView leixing = (GridView) menuList.findViewById(gRes.getViewId("leixing"));
		GridView brand = (GridView) menuList.findViewById(gRes.getViewId("brand"));
		// Seeds the filter ids from the remembered indices so a reopened popup keeps earlier
		// choices; these reads need all three lists loaded and non-empty.
		cityId = cityList.get(clickcityIndex).areaid;
		leixingId =leixingList.get(clickleixingIndex).id;
		catid2 = cateList.get(clickIndex).catid;
		
		// A grid gets an adapter only when its list has entries; otherwise it is left empty.
		if (cateList !=null&&cateList.size()>0) {
			sxGridViewAdapter = new SxGridViewAdapter(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		if (cityList !=null&&cityList.size()>0) {
			sxCityGridViewAdapter = new SxCityGridViewAdapter(cityList, context);
			shenfen.setAdapter(sxCityGridViewAdapter);
		}
		if (leixingList !=null&&leixingList.size()>0) {
			sxLeixingGridViewAdapter = new SxLeixingGridViewAdapter(leixingList, context);
			leixing.setAdapter(sxLeixingGridViewAdapter);
		}
		// A tap records both the index and the id, then notifies so the adapter redraws with the
		// new cell bordered in red.
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickIndex = position;
				catid2 = cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
			
		});
		shenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickcityIndex = position;
				cityId = cityList.get(position).areaid;
				sxCityGridViewAdapter.notifyDataSetChanged();
			}
			
		});
		leixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickleixingIndex = position;
				leixingId = leixingList.get(position).id;
				sxLeixingGridViewAdapter.notifyDataSetChanged();
			}
			
		});
		
		//重置
		chongzhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Zeroes all four indices, the brand index included, then recomputes each id from
				// the first entry of its list.
				clickIndex = 0;
				clickcityIndex = 0;
				clickleixingIndex = 0;
				clickbrandIndex = 0;
				// A list that hasn't loaded, with its adapter, is left as it is.
				if (cityList != null && cityList.size() > 0) {
					cityId = cityList.get(clickcityIndex).areaid;
				}
				if (leixingList != null && leixingList.size() > 0) {
					leixingId = leixingList.get(clickleixingIndex).id;
				}
				if (cateList != null && cateList.size() > 0) {
					catid2 = cateList.get(clickIndex).catid;
				}
				if (sxGridViewAdapter != null) {
					sxGridViewAdapter.notifyDataSetChanged();
				}
				if (sxCityGridViewAdapter != null) {
					sxCityGridViewAdapter.notifyDataSetChanged();
				}
				if (sxLeixingGridViewAdapter != null) {
					sxLeixingGridViewAdapter.notifyDataSetChanged();
				}
				// Clears the keyword so the next confirm sends an empty kw.
				edit.setText("");
			}
		});
		//确认
		yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm sends the five-argument request with the keyword, city and type ids and
				// an empty brandid; the popup is dismissed whether or not the request throws.
				try {
					String keyword = edit.getText().toString();
					if (keyword != null) {
						listRequest(catid2, keyword,cityId, leixingId,"");
					} else {
						listRequest(catid2, "");
					}
					window1.dismiss();
				} catch (Exception e) {
					window1.dismiss();
					e.printStackTrace();
				}
			}
		});
		// The content view is set only after all its listeners are attached.
		window1.setContentView(menuList);
		// Runs on every dismissal, by confirm or outside touch, so the dimming never outlasts the
		// popup.
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				BrandList1.this.backgroundAlpha(1f);

			}
		});
		// 设置好参数之后再show
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);

	}
	/**
	 * 初始化ListView
	 */
	private void initRefresh_lv() {
		// The adapter has zero rows, so refresh_lv shows only its header, which holds all content;
		// the list is there for pull-to-refresh and load-more gestures.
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

	}

	/**
	 * 使用反射，控制图片的viewpager左右滑动的速率
	 */
	private void setViewPagerScrollSpeed() {
		try {
			// Replaces ViewPager's private mScroller with a FixedSpeedScroller through reflection,
			// so page changes animate at that scroller's speed; any failure is swallowed and the
			// default scroller stays.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(loopViewPager.getContext());
			mField.set(loopViewPager, mScroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

	}

	/**
	 * 初始化视图控件
	 */
	private void initViews(View view) {

		imageUris = new ArrayList<String>();
		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
		// 动态求出viewpager的高度，使得比例恒定
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
		// Pager height is a third of screen height, truncated to int, e.g. 1920 gives 640 px.
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3f);
		loopViewPager.setLayoutParams(linearParams);
		// 设置缓冲区数量为2
		loopViewPager.setOffscreenPageLimit(2);
		// 是否支持缓存
		loopViewPager.setBoundaryCaching(true);
		// Page changes call this activity's onPageSelected, which moves the dot highlight and
		// title.
		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();

		// 配置图片加载选项
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY minus 2 gives loader threads priority 3, below normal UI work.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb
		// LIFO makes the most recently requested images load first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.threadPoolSize(3);
		config.writeDebugLogs();

		// 初始化ImageLoader
		int memoryCacheSize = 4 * 1024 * 1024;
		// Frequency-limited memory cache of 4 * 1024 * 1024 = 4194304 bytes, with the same figure
		// passed as the cache size.
		config.memoryCache(new UsingFreqLimitedMemoryCache(memoryCacheSize));
		config.memoryCacheSize(memoryCacheSize);

		// Configures the global ImageLoader instance that MyAdapter uses for carousel images.
		ImageLoader.getInstance().init(config.build());

	}
	//Lbt
	private void lbtRequest(){
		// Requests the "article_list" ads; the "lbt" tag makes onfinish build the dots and
		// carousel.
		RequestParams params = new RequestParams();
		params.put("act", "ad");
		params.put("name", "article_list");//轮播图
		setRequst(params, "lbt");
	}
	/**
	 * Always asks for page 1 with 10 items, newest by addtime first; the "list1" tag makes
	 * onfinish replace the shown list.
	 */
	private void listRequest(String catid,String keyword) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "13");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		setRequst(params, "list1");
	}
	/**
	 * Same first-page query with the filter popup's area, type and brand ids added.
	 */
	private void listRequest(String catid,String keyword,String areaid,String typeid,String brandid) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "13");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		
		params.put("areaid", areaid);
		params.put("typeid", typeid);
		params.put("brandid", brandid);
		
		setRequst(params, "list1");
	}
	//上拉刷新
	private void listMoreRequest(String catid,String page){
		// Asks for the given page without keyword or filters; the "more" tag makes onfinish append
		// rather than replace.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "13");
		params.put("page", page);
		params.put("catid", catid);
		params.put("pagenum", "10");
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("msgtypeid", "3");
		setRequst(params, "more");
	}
	
	/**
	 * The "zxcate" response fills cateList and the category strip.
	 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "13");
		params.put("ctype", "3");
		setRequst(params, "zxcate");
	}
	/**
	 * The "city" response fills cityList for the filter popup.
	 */
	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "1");
		setRequst(params, "city");
	}
	/**
	 * The "leixing" response fills leixingList for the filter popup.
	 */
	private void getleixingRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("item", "13");
		params.put("type", "1");
		params.put("item_key", "type");
		setRequst(params, "leixing");
	}
	
	/**
	 * Category strip adapter; it draws from cateList directly and uses the constructor list only
	 * through MyBaseAdapter.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call without reusing convertView.
			View view = View.inflate(context, gRes.getLayoutId("brand_tools_listview_item"), null);
			LinearLayout rl = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
			// Each cell is a third of (screen width - 120), e.g. (1080 - 120) / 3 = 320 px, so
			// three cells fit across.
			layoutParams.width = (ScreenUtils.getScreenWidth(context)-120)/3;
			ImageView image = (ImageView) view.findViewById(gRes.getViewId("img"));
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			if (clickindex == position) {
				name.setTextColor(Color.BLACK);
				// The fake-bold flag lives on the TextView's own paint, so both branches set it
				// explicitly to match the highlight.
				tp = name.getPaint();
				tp.setFakeBoldText(true);
			} else {
				tp = name.getPaint();
				name.setTextColor(Color.GRAY);
				tp.setFakeBoldText(false);
			}
			name.setText(cateList.get(position).catname);
			imageLoadUtil.display(cateList.get(position).thumb, image, R.drawable.guojipai);
			return view;
		}

	}
	/**
	 * Parses each response according to its tag; whatever the tag, the pull-to-refresh spinner is
	 * closed at the end.
	 */
	@Override
	protected void onfinish(String content, String threadName) {
		refresh_lv.setOnLoadListener(this);
		if (threadName.equals("lbt")) {
			// One dot ImageView is added to ll for each ad, then the pager gets its adapter;
			// initData only requests ads while ll is empty, which keeps the dots from doubling.
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			if (lbtList != null && lbtList.size() > 0) {
				for (Def1LbtBean def1LbtBean : lbtList) {
					ImageView view = new ImageView(context);
					view.setBackgroundResource(R.drawable.btn);
					view.setPadding(10, 0, 10, 0);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10, 0, 10, 0);
					view.setLayoutParams(lp); // 设置图标间隔
					ll.addView(view);
					ll.setGravity(Gravity.CENTER);
				}
				// The application context outlives this activity, so the pager adapter holds no
				// reference to it.
				MyAdapter myAdapter = new MyAdapter(context.getApplicationContext(), lbtList);
				loopViewPager.setAdapter(myAdapter);
			}
		} else if (threadName.equals("zxcate")) {
			// catid2 takes the first category so the filter popup's default matches clickIndex 0.
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				catid2 = cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}
		} else if (threadName.equals("list1")) {
			// Bodies of six characters or fewer are treated as no results.
			if (content.length()>6) {
				artiList = JSON.parseArray(content, BrandBean.class);
				if (artiList !=null&&artiList.size()>0) {
					gridViewAdapter = new GridViewAdapter(artiList, context);
					defult2List.setAdapter(gridViewAdapter);
					// Fewer than the requested 10 items means this was the last page, so load-more
					// is switched off.
					if (artiList.size()<10) {
						refresh_lv.onLoadMoreComplete();
						refresh_lv.setCanLoadMore(false);
					}
				}else {
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			}else {
				// An empty result clears old items and rebinds so stale brands disappear from the
				// list.
				if(artiList!=null&&artiList.size()>0){
					artiList.clear();
					gridViewAdapter = new GridViewAdapter(artiList, context);
					defult2List.setAdapter(gridViewAdapter);
				}
				refresh_lv.setCanLoadMore(false);
			}
		} else if (threadName.equals("more")) {
			// Starts with an empty list so a short body appends nothing; new items go straight
			// into artiList, which the adapter reads.
			List<BrandBean> parseArray = new ArrayList<BrandBean>();
			if (content.length() > 6) {
				parseArray = JSON.parseArray(content, BrandBean.class);
				// A page shorter than 10 is the last one.
				if (parseArray.size() < 10) {
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}
			for (BrandBean brandBean : parseArray) {
				if (artiList != null) {
					artiList.add(brandBean);
				}
			}
			// Needs gridViewAdapter to exist, meaning a "list1" response with items must have come
			// first.
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		}else if(threadName.equals("shoucang")){
			// Status "1" and "4" reload the first page of mCatid, "0" only shows a toast, and any
			// other status is ignored.
			TongYongBean parseObject = JSON.parseObject(content,TongYongBean.class);
			if (parseObject != null) {
				if (parseObject.status.equals("1")) {
					alertToast("收藏成功");
					listRequest(mCatid, "");
				} else if (parseObject.status.equals("0")) {
					alertToast("收藏失败");
				} else if (parseObject.status.equals("4")) {
					alertToast("取消成功");
					listRequest(mCatid, "");
				}
			}
		}else if (threadName.equals("city")) {
			// Stored only; the filter popup reads it when opened.
			cityList = JSON.parseArray(content, CateListBean.class);
		}else if (threadName.equals("leixing")) {
			leixingList = JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("brand")) {
			brandList = JSON.parseArray(content, SettingBean.class);
		}
		refresh_lv.onRefreshComplete();
	}

	public class viewHolder {
		ImageView image;
		TextView title;
		TextView author;
		TextView time;
		TextView pinglun;
	}

	/**
	 * 轮播图适配器：采用开源框架imgloader
	 *
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * Pages currently instantiated; instantiateItem adds each page and destroyItem removes it.
		 */
		private ArrayList<View> mAdView = new ArrayList<View>();
		private DisplayImageOptions mOptions;
		private Context mContext;
		/**
		 * Separate from the activity's lbtList; getCount and instantiateItem use this copy.
		 */
		private List<Def1LbtBean> lbtList; 

		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			this.mContext = context;
            this.lbtList = lbtList;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		/**
		 * A page that the pager lets go is removed from the container and from mAdView.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}

		/**
		 * 判断视图是否就是instantiateItem返回的对象
		 */
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough here.
			return view == obj;
		}

		/**
		 * 根据位置创建item的布局，放入容器并返回
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int idx) {
			// Inflates a fresh page per position, loads the ad's thumb through the global
			// ImageLoader and adds the page to the container.
			String imageUrl = lbtList.get(idx).getThumb();
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                
				}
			});
			ImageLoader.getInstance().displayImage(imageUrl, imageView, mOptions);
			mAdView.add(view);
			container.addView(view);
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
	 * Shows the selected ad's title and moves the dot highlight, e.g. going from 0 to 1 resets
	 * child 0 to btn and sets child 1 to btn_cur.
	 */
	@Override
	public void onPageSelected(int position) {
		title.setText(lbtList.get(position).title);
		ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
		ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
		currentItem = position;
		oldPosition = position;
	}

	/**
	 * After the first page, page becomes 2 and so on; the request follows mCatid and sends no
	 * keyword or filter fields.
	 */
	@Override
	public void onLoadMore() {
		page = page + 1;
		listMoreRequest(mCatid, page+"");
	}

	@Override
	public void onRefresh() {
		// Refresh resets paging and reloads the first page of the current category.
		page = 1;
		listRequest(mCatid, "");
	}

	/**
	 * initView looks up widgets in this view, so it needs this inflation to have run first.
	 */
	@Override
	protected void setContentView() {
		view = View.inflate(context, gRes.getLayoutId("brand"), null);
		this.setContentView(view);
	}

	@Override
	protected void setOnClickListener() {
		// The right title button opens Center_Index.
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		
		// A strip tap resets paging, records the category in clickindex and mCatid, loads its
		// first page and redraws the strip highlight.
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				page = 1;
				clickindex = position;
				mCatid = cateList.get(position).catid;
				listRequest(cateList.get(position).catid,"");
				toolsViewAdapter.notifyDataSetChanged();
			}
		});
		// Opens BrandShow with the tapped brand's itemid as the "id" extra; any exception, such as
		// an out-of-range position, is swallowed.
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(context, BrandShow.class);
					intent.putExtra("id", artiList.get(position).itemid);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Requests only data not yet present, so calling this again does not reload lists that already
	 * have content.
	 */
	@Override
	protected void initData() {
		if (ll==null||ll.getChildCount()<=0) {
			lbtRequest();
		}
		if(leixingList ==null||leixingList.size()<=0){
			getleixingRequest();
		}
		if(cityList==null||cityList.size()<=0){
			getCityRequest();
		}
		// Categories are re-requested while at most one is held.
		if (cateList ==null||cateList.size()<=1) {
			cateRequest();
		}
		if (artiList ==null||artiList.size()<=0) {
			listRequest(mCatid,"");
		}
	}

	@Override
	protected void initView() {
		WindowManager wm = getWindowManager();
		// Display size in pixels; width sets the filter popup's width.
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		
		((TextView) findViewById(gRes.getViewId("txt_title"))).setText("品牌");
		btn_right = (ImageButton) findViewById(gRes.getViewId("btn_right"));
		// Most widgets come from the inflated root view, while the title and right button come
		// from the activity's own findViewById.
		refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		fabu = (ImageButton) view.findViewById(gRes.getViewId("fabu"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_brand"), null);
		// The header is added before its children are looked up; initViews then sets up the
		// carousel inside it.
		refresh_lv.addHeaderView(reFview);
		refresh_lv.setOnLoadListener(this);
		toolsView = (HorizontalListView) view.findViewById(gRes.getViewId("tools_view2"));
		defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));

		// The left title button is hidden.
		saixuan.setVisibility(View.INVISIBLE);
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));
		initViews(reFview);
		initRefresh_lv();
	}
	/**
	 * Brand list adapter that reads artiList directly; its view fields hold only the most recently
	 * bound row.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q>{
		private ImageView img;
		private TextView title;
		private View view;
		private TextView netaddr;
		private TextView address;
		private LinearLayout ll;
		private TextView yishou;
		private TextView xiangqing;
		private TextView qiding;
		private TextView boda;
		private ImageView shoucang;
		private ImageView image;
		private TextView date;
		private TextView money;
		private TextView pinglun;
		private String unit;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Even positions use brand_list_gridview_item and odd ones brand_list_gridview_item2,
			// e.g. row 0 uses the first and row 1 the second.
			if (position%2 ==0) {
				view = View.inflate(context, gRes.getLayoutId("brand_list_gridview_item"), null);
			}else{
				view = View.inflate(context, gRes.getLayoutId("brand_list_gridview_item2"), null);
			}
			img = (ImageView) view.findViewById(gRes.getViewId("img"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			netaddr = (TextView) view.findViewById(gRes.getViewId("netaddr"));
			address = (TextView) view.findViewById(gRes.getViewId("address"));
			BrandBean brandBean = artiList.get(position);
			if (brandBean !=null) {
				imageLoadUtil.display(brandBean.thumb, img, R.drawable.defaultbj);
				title.setText(brandBean.title);
				// An empty homepage shows "暂无网址" in place of a link, and the address is wrapped in
				// square brackets.
				if (brandBean.homepage.equals("")) {
					netaddr.setText("暂无网址");
				}else{
					netaddr.setText(brandBean.homepage);
				}
				address.setText("["+brandBean.address+"]");
			}
			return view;
		}
		/**
		 * Adds del=1 when isc is true to remove the favorite; the "shoucang" tag sends the
		 * response status to onfinish.
		 */
		protected void shoucangRequest(int tag,boolean isc) {
			RequestParams params = new RequestParams();
			if(isc){
				params.put("del", "1");
			}
			params.put("act", "favorite");
			params.put("mid", "6");
			params.put("appauth", "1");
			params.put("itemid", artiList.get(tag).itemid);
			setRequst(params, "shoucang");
		}
	}
	/**
	 * 筛选品牌适配器
	 */
	class SxBrandGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxBrandGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		/**
		 * Labels come from brandList; the cell at clickbrandIndex gets the border, the visible
		 * check icon and red text, all others gray #999999.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(brandList.get(position).brandname);
			if (position ==clickbrandIndex) {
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
	 * 筛选类型适配器
	 */
	class SxLeixingGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxLeixingGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		/**
		 * Labels come from leixingList, and the cell at clickleixingIndex is drawn selected.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(leixingList.get(position).name);
			if (position ==clickleixingIndex) {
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
	 * 筛选地区适配器
	 */
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		/**
		 * Labels come from cityList areanames, and the cell at clickcityIndex is drawn selected.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cityList.get(position).areaname);
			if (position ==clickcityIndex) {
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
	 * 筛选分类适配器
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		/**
		 * Labels come from cateList catnames, and the cell at clickIndex is drawn selected.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cateList.get(position).catname);
			if (position ==clickIndex) {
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
