/*
 * Runs a screen that lists BuyBean entries under a looping image banner, with a horizontal
 * category bar on top and a side popup of selection grids and a keyword box. initData sends tagged
 * requests for areas, settings, banner, categories and the list, and onfinish parses each JSON
 * reply by its tag into the matching field and adapter. The popup edits pending values (catid2,
 * cityId, leixingId and the click indexes), and its confirm button copies them into the committed
 * values (mCatid, cityid, leixingid, keyword) that every list request sends. listRequest restarts
 * at page 1 and replaces artiList, while onLoadMore bumps page and listMoreRequest appends to it.
 * The inner adapters read the activity's list and index fields directly rather than their own
 * data.
 */
package com.evrorex.tp005.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.SettingBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.utils.DateUtils;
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
 * 求购
 */
public class BuyList1 extends BaseActivity implements
		RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener,
		RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {

	// ViewPager
	private LoopViewPager loopViewPager;
	/**
	 * Root view inflated in setContentView; initView looks its children up here, so it must exist
	 * before initView runs.
	 */
	private View view; 
	private ImageButton btn_right;
	private RefreshListView refresh_lv;
	private View reFview;
	private ImageButton saixuan;
	private ImageButton fabu;
	private PopupWindow window1;
	/**
	 * Display size in pixels, filled in initView; width sets the popup width.
	 */
	private int height, width;
	private HorizontalListView toolsView;
	private List<CateListBean> cateList;
	private List<Def1LbtBean> lbtList;
	private int i = 0;
	private ToolsViewAdapter toolsViewAdapter;
	/**
	 * Category-bar position drawn bold and black; starting at -1 means no bar item is highlighted
	 * until a bar tap or a popup confirm.
	 */
	private int clickindex = -1;
	/**
	 * Pending category position in the popup grid; 0 is the first entry, which onfinish makes the
	 * added "全部" entry.
	 */
	private int clickIndex = 0;
	private MyListView defult2List;
	/**
	 * Rows shown in defult2List: replaced on a "list1" reply and appended to on a "more" reply;
	 * GridViewAdapter.getView reads this field directly.
	 */
	private List<BuyBean> artiList;
	private GridViewAdapter<Object, BuyBean> gridViewAdapter;
	private SxGridViewAdapter sxGridViewAdapter;

	private TextView title;
	private LinearLayout ll;
	/**
	 * Pending popup positions for the area, leixing and brand grids; each grid adapter highlights
	 * the cell at its index.
	 */
	private int clickcityIndex = 0;
	private int clickleixingIndex = 0;
	private int clickbrandIndex = 0;
	private List<CateListBean> cityList;
	private List<SettingBean> leixingList;
	private List<SettingBean> brandList;
	private TextView yes;
	private TextView chongzhi;
	/**
	 * Pending ids picked in the popup; they reach requests only when the confirm button copies
	 * them into the lower-case fields.
	 */
	private String cityId = "";
	private String leixingId = "";
	private String brandId = "";
	private SxLeixingGridViewAdapter sxLeixingGridViewAdapter;
	private SxCityGridViewAdapter sxCityGridViewAdapter;
	private ImageView saixuan1;
	private SxBrandGridViewAdapter sxBrandGridViewAdapter;
	/**
	 * Committed filters sent as areaid, typeid and brandid in both list requests; an empty string
	 * is sent when nothing is chosen.
	 */
	private String cityid = "";
	private String leixingid = "";
	private String brandid = "";
	private EditText edit;
	private String keyword = "";
	/**
	 * Pending category id from the popup grid; mCatid holds the committed one used by refresh,
	 * load-more and confirm.
	 */
	private String catid2 = "";
	private TextView start;
	private TextView end;
	private String mCatid = "";
	/**
	 * Number of the page last requested; listRequest sets it to 1 and onLoadMore raises it before
	 * asking for the next page.
	 */
	private int page = 1;
	private ArrayList<String> imageUris;
	private int currentItem; // 当前图片的索引号
	private int oldPosition = 0; // 记录小点的位置

	@Override
	protected void setContentView() {
		// Inflates the "defult6" layout with no parent and keeps it in view for the lookups in
		// initView.
		view = View.inflate(context, gRes.getLayoutId("defult6"), null);
		setContentView(view);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		// The deprecated Display getters return the screen size in pixels.
		WindowManager wm = getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		
		TextView txt_title = (TextView) view.findViewById(gRes.getViewId("txt_title"));
		txt_title.setText("求购");
		
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("btn_right"));
		
		refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		fabu = (ImageButton) view.findViewById(gRes.getViewId("fabu"));
		
		// The banner, dots, title and inner list live in a header view added to refresh_lv, so
		// they scroll with the pull-to-refresh list; their lookups use reFview, not view.
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult6"), null);
		refresh_lv.addHeaderView(reFview);
		refresh_lv.setOnLoadListener(this);

		toolsView = (HorizontalListView) view.findViewById(gRes.getViewId("tools_view2"));
		defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));

		// initViews configures the banner and the image loader, then initRefresh_lv gives
		// refresh_lv an empty adapter so only the header shows.
		initViews(reFview);
		initRefresh_lv();
	}

	/**
	 * The PopupWindow is built once and reused, but its content is inflated again on each call, so
	 * edit, yes and chongzhi are rebound to new views and the grids redraw from the current click
	 * indexes.
	 */
	protected void showPopupw1() {
		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		// The popup is 200 px narrower than the screen; for a 1080 px wide screen it is 880 px
		// wide.
		window1.setWidth(width - 200);
		window1.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		window1.setFocusable(true);
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);
		// A transparent background drawable is set, and backgroundAlpha(0.4f) here is undone with
		// 1f by the dismiss listener below.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window1.setBackgroundDrawable(dw);
		backgroundAlpha(0.4f);
		View menuList = View.inflate(context, gRes.getLayoutId("layout_buy_shaixuan"), null);
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei = (GridView) menuList.findViewById(gRes.getViewId("fenlei"));
		GridView shenfen = (GridView) menuList.findViewById(gRes.getViewId("shenfen"));
		GridView leixing = (GridView) menuList.findViewById(gRes.getViewId("leixing"));
		GridView brand = (GridView) menuList.findViewById(gRes.getViewId("brand"));
		// 分类
		if (cateList != null && cateList.size() > 0) {
			sxGridViewAdapter = new SxGridViewAdapter(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		// 省份
		if (cityList != null && cityList.size() > 0) {
			sxCityGridViewAdapter = new SxCityGridViewAdapter(cityList, context);
			shenfen.setAdapter(sxCityGridViewAdapter);
		}
		// 类型
		if (leixingList != null && leixingList.size() > 0) {
			sxLeixingGridViewAdapter = new SxLeixingGridViewAdapter(leixingList, context);
			leixing.setAdapter(sxLeixingGridViewAdapter);
		}

		// A category tap moves the pending selection and redraws the grid so only the tapped cell
		// carries the border; clickindex changes too, but the bar adapter is only notified on
		// confirm.
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				clickIndex = position;
				clickindex = clickIndex;
				catid2 = cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});

		// An area tap stores that entry's areaid as pending and redraws the area grid.
		shenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				clickcityIndex = position;
				cityId = cityList.get(position).areaid;
				sxCityGridViewAdapter.notifyDataSetChanged();
			}
		});

		// A leixing tap stores that entry's id as pending and redraws its grid.
		leixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				clickleixingIndex = position;
				leixingId = leixingList.get(position).id;
				sxLeixingGridViewAdapter.notifyDataSetChanged();
			}
		});

		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset goes back to index 0 in each list, which for categories is the "全部" entry;
				// a list that hasn't loaded, with its adapter, is left as it is.
				clickIndex = 0;
				clickcityIndex = 0;
				clickleixingIndex = 0;
				clickbrandIndex = 0;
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
				// Only the pending values and the text box are reset here; the committed filters
				// stay until the confirm button is pressed.
				edit.setText("");
			}
		});

		// Confirm copies each pending value into its committed field, redraws the bar, reads the
		// keyword and reloads page 1.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mCatid = catid2;
					cityid = cityId;
					leixingid = leixingId;
					clickindex = clickIndex;
					if (toolsViewAdapter != null) {
						toolsViewAdapter.notifyDataSetChanged();
					}
					// Scrolls the category bar to the confirmed position.
					toolsView.setSelection(clickindex);
					// Both branches issue the same listRequest with the committed category, which
					// also resets page to 1.
					keyword = edit.getText().toString();
					if (keyword != null) {
						listRequest(mCatid);
					} else {
						listRequest(mCatid);
					}
					window1.dismiss();
				} catch (Exception e) {
					window1.dismiss();
					e.printStackTrace();
				}
			}
		});

		window1.setContentView(menuList);
		// Dismissing by any path brings the background back to full alpha.
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0); // 设置popupWindow显示位置

	}

	

	private void initRefresh_lv() {
		// getCount returns 0, so refresh_lv never asks this adapter for a row and draws only its
		// header; the real rows are in defult2List inside that header.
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
	 * 功能：通过反射修改ViewPager的滚动的速度
	 */
	private void setViewPagerScrollSpeed() {
		Field mScroller = null;
		try {
			// Replaces ViewPager's private mScroller through reflection with a FixedSpeedScroller;
			// if the field is missing or cannot be set, the exceptions are ignored and the default
			// scroller stays.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(loopViewPager.getContext());
			mScroller.set(loopViewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	private void initViews(View view) {
		imageUris = new ArrayList<String>();

		// The cast requires the pager's parent to be a RelativeLayout; the height is set to a
		// third of the screen, e.g. 1920 px gives 640 px.
		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.0F);
		loopViewPager.setLayoutParams(linearParams);
		// Keeps two pages on each side of the current one attached.
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();
		
		// Image loader settings: 3 threads taking the newest task first, a 4 MB frequency-limited
		// memory cache and a 50 MB disk cache with MD5 file names; init is called on the
		// ImageLoader singleton.
		@SuppressWarnings("deprecation")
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
	 * The banner request is tagged "lbt", which onfinish turns into dots and a MyAdapter.
	 */
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad");
		params.put("name", "article_list");
		setRequst(params, "lbt");
	}

	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens Center_Index.
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});

		saixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupw1();
			}
		});

		fabu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens NewBuyFabu with itemid "-1".
				Intent intent = new Intent(context, NewBuyFabu.class);
				intent.putExtra("itemid", "-1");
				context.startActivity(intent);
			}
		});
		
		// A bar tap starts over: page 1, every other committed filter and the keyword cleared, and
		// both the committed and pending category set to the tapped entry before the list is
		// reloaded.
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				page = 1;
				clickindex = position;
				clickIndex = clickindex;
				cityid = "";
				leixingid = "";
				brandid = "";
				keyword = "";
				// Position 0 is the added entry whose catid is "", so tapping it requests with no
				// category.
				mCatid = cateList.get(position).catid;
				catid2 = mCatid;
				listRequest(mCatid);
				toolsViewAdapter.notifyDataSetChanged();
			}
		});
		
		// Opens BuyShow for the tapped row, passing the catid of cateList entry 0, which is ""
		// once categories have loaded; any exception, such as a null list, is swallowed so the tap
		// does nothing.
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(context, BuyShow.class);
					intent.putExtra("id", artiList.get(position).itemid);
					intent.putExtra("catid", cateList.get(0).catid);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

	}


	private void listRequest(String catid) {
		// Asks for page 1 and resets page, so a refresh or a new filter restarts the list from
		// the top and the next load-more asks for page 2.
		page = 1;
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "6");
		// Always asks for page 1 with 10 rows; onfinish compares reply sizes with that 10 to
		// decide whether load-more stays on.
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		params.put("areaid", cityid);
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		setRequst(params, "list1");

	}

	/**
	 * Sends the same filters as listRequest but with the caller's page string and the "more" tag,
	 * so onfinish appends instead of replacing.
	 */
	private void listMoreRequest(String catid, String page) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "6");
		params.put("page", page);
		params.put("catid", catid);
		params.put("pagenum", "10");
		params.put("kw", keyword);
		params.put("areaid", cityid);
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("msgtypeid", "3");
		setRequst(params, "more");

	}

	/**
	 * Category reply is tagged "zxcate"; the area and settings requests below are tagged "city"
	 * and "leixing", and onfinish only stores those lists for the popup.
	 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "6");
		params.put("ctype", "3");
		setRequst(params, "zxcate");

	}

	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "1");
		setRequst(params, "city");
	}

	private void getleixingRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("item", "6");
		params.put("type", "1");
		params.put("item_key", "type");
		setRequst(params, "leixing");
	}

	/**
	 * Dispatches a reply on the tag given to setRequst; a tag not matched falls through to the
	 * refresh completion at the end.
	 */
	@Override
	protected void onfinish(String content, String threadName) {

		// Registers the load-more listener again on every reply.
		refresh_lv.setOnLoadListener(this);
		if (threadName.equals("lbt")) {
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			// Old dots are removed first so a repeated banner reply does not stack them; one dot
			// is added per banner entry, so dot i matches page i in onPageSelected.
			ll.removeAllViews();
			if (lbtList != null && lbtList.size() > 0) {
				for (Def1LbtBean bean : lbtList) {
					ImageView imageView = new ImageView(context);
					imageView.setBackgroundResource(R.drawable.btn);
					imageView.setPadding(10, 0, 10, 0);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10, 0, 10, 0);
					imageView.setLayoutParams(lp);
					ll.addView(imageView);
					ll.setGravity(Gravity.CENTER);
				}
				// The pager gets an adapter only when at least one banner entry came back.
				loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
			}
		} else if (threadName.equals("zxcate")) {
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				// A "全部" entry with empty catid is put at index 0, shifting server categories up
				// by one; mCatid starts as "" so the first list request carries no category.
				CateListBean listBean = new CateListBean();
				listBean.catname = "全部";
				listBean.catid = "";
				cateList.add(0, listBean);
				mCatid = cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}
		} else if (threadName.equals("list1")) {
			// The old list is cleared before the new one replaces it, and a fresh adapter is bound
			// to the new list.
			if (artiList != null) {
				artiList.clear();
			}
			artiList = JSON.parseArray(content, BuyBean.class);
			if (artiList != null && artiList.size() > 0) {
				gridViewAdapter = new GridViewAdapter(artiList, context);
				defult2List.setAdapter(gridViewAdapter);
				// A first page with fewer than 10 rows means no later page: for 7 rows load-more
				// is turned off.
				if(artiList.size()<10){
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				alertToast("抱歉，暂无相关数据");
				if (gridViewAdapter != null) {
					gridViewAdapter.notifyDataSetChanged();
				}
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		} else if (threadName.equals("more")) {
			List<BuyBean> moreList = JSON.parseArray(content, BuyBean.class);
			// A null parse is treated as an empty page, so the loop below adds nothing.
			if (moreList == null) {
				moreList = new ArrayList<BuyBean>();
			}
			// Any page size other than 10 ends paging: 4 rows are appended and load-more turns
			// off, 0 rows also shows a toast, 10 rows keep it on.
			if (moreList.size() != 10) {
				if (moreList.size() == 0) {
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);
				} else {
					refresh_lv.setCanLoadMore(false);
				}
			}
			// Rows are appended to artiList, which the adapter reads, so notifyDataSetChanged
			// shows them.
			for (BuyBean buyBean : moreList) {
				if (artiList != null) {
					artiList.add(buyBean);
				}
			}
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		} else if (threadName.equals("city")) {
			// Areas and settings are only stored; the popup builds its grids from them the next
			// time it opens.
			cityList = JSON.parseArray(content, CateListBean.class);

		} else if (threadName.equals("leixing")) {
			leixingList = JSON.parseArray(content, SettingBean.class);

		}
		// Ends the pull-down indicator after every reply, whatever its tag.
		refresh_lv.onRefreshComplete(); // 下拉回弹

	}

	/**
	 * Banner pages are created fresh for each position and removed from the container in
	 * destroyItem.
	 */
	private class MyAdapter extends PagerAdapter {
		private DisplayImageOptions mOptions;

		/**
		 * Holds the pages currently attached: added in instantiateItem, removed in destroyItem.
		 */
		private ArrayList<View> mAdView = new ArrayList<View>();
		private Context mContext;
		private List<Def1LbtBean> lbtList;

		public MyAdapter(Context context, List<Def1LbtBean> lbtList2) {
			mContext = context;
			lbtList = lbtList2;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as its key, so identity comparison
			// suffices.
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates header_viewpager, loads the entry's thumb URL into its image
			// through the shared ImageLoader and is added to the container before being returned.
			String imageUrl = lbtList.get(position).getThumb();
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

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}

	}

	/**
	 * Bar cell: inflated fresh each call and sized to (screen width - 120) / 4, e.g. 1080 px gives
	 * 240 px, so about four cells fit; the clickindex cell gets black bold text, the others grey
	 * regular text.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(context, gRes.getLayoutId("defult2_tools_listview_item"), null);
			LinearLayout rl = (LinearLayout) convertView.findViewById(gRes.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - 120) / 4;
			TextView name = (TextView) convertView.findViewById(gRes.getViewId("name"));
			if (clickindex == position) {
				name.setTextColor(Color.BLACK);
				tp = name.getPaint();
				tp.setFakeBoldText(true);
			} else {
				tp = name.getPaint();
				name.setTextColor(Color.GRAY);
				tp.setFakeBoldText(false);
			}
			// Reads the activity's cateList, so position matches the list that includes the added
			// "全部" entry.
			name.setText(cateList.get(position).catname);

			return convertView;
		}

	}

	/**
	 * Category grid cell: the clickIndex cell gets the border drawable, a visible marker image and
	 * red text; the rest get the other drawable, a hidden marker and #999999 text.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) convertView.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) convertView.findViewById(gRes.getViewId("rl_bj"));

			TextView tv = (TextView) convertView.findViewById(gRes.getViewId("tv"));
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

			return convertView;
		}

	}

	/**
	 * Same cell layout and highlighting as the category grid, driven by cityList names and
	 * clickcityIndex.
	 */
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) convertView.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) convertView.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) convertView.findViewById(gRes.getViewId("tv"));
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
			return convertView;
		}
	}

	// 品牌

	class SxBrandGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxBrandGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) convertView.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) convertView.findViewById(gRes.getViewId("rl_bj"));

			TextView tv = (TextView) convertView.findViewById(gRes.getViewId("tv"));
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

			return convertView;
		}

	}

	/**
	 * Same cell layout, driven by leixingList names and clickleixingIndex.
	 */
	class SxLeixingGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxLeixingGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) convertView.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) convertView.findViewById(gRes.getViewId("rl_bj"));

			TextView tv = (TextView) convertView.findViewById(gRes.getViewId("tv"));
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

			return convertView;
		}

	}

	public class viewHolder {
		TextView title;
		TextView author;
		TextView time;
		TextView pinglun;
		ImageView image;
	}

	/**
	 * Row adapter for defult2List; each call inflates a new row and binds it from artiList at the
	 * same position.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		private TextView title;
		private TextView money;
		private TextView date;
		private TextView address;
		private TextView xiangqing;
		private TextView pinglun;
		private TextView boda;
		private TextView yishou;
		private TextView qiding;
		private ImageView image;
		private String unit;

		private LinearLayout ll;
		private ImageView shoucang;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(context, gRes.getLayoutId("buy_list_gridview_item"), null);

			shoucang = (ImageView) convertView.findViewById(gRes.getViewId("shoucang"));
			ll = (LinearLayout) convertView.findViewById(gRes.getViewId("ll"));

			title = (TextView) convertView.findViewById(gRes.getViewId("title"));

			xiangqing = (TextView) convertView.findViewById(gRes.getViewId("xiangqing"));
			boda = (TextView) convertView.findViewById(gRes.getViewId("boda"));
			yishou = (TextView) convertView.findViewById(gRes.getViewId("yishou"));
			date = (TextView) convertView.findViewById(gRes.getViewId("date"));
			address = (TextView) convertView.findViewById(gRes.getViewId("address"));
			pinglun = (TextView) convertView.findViewById(gRes.getViewId("pinglun"));

			// The call button carries its row position as a tag so the shared click logic can find
			// the row.
			boda.setTag(position);

			pinglun.setText(artiList.get(position).msg3);
			title.setText(artiList.get(position).title);
			address.setText(artiList.get(position).area + "|" + artiList.get(position).address);
			// A grey label from Html.fromHtml is joined with introduce; String.valueOf turns a
			// null introduce into "null" rather than throwing.
			xiangqing.setText(TextUtils.concat(Html.fromHtml("<font color='#909090'>详情说明："), String.valueOf(artiList.get(position).introduce)));
			String addtime = artiList.get(position).addtime;
			// addtime is in seconds and is scaled to milliseconds, e.g. "120" becomes 120000; a
			// non-numeric or null value makes Long.parseLong throw.
			date.setText(DateUtils.getDateToStringdate(Long.parseLong(addtime)*1000l));

			boda.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Starts ACTION_CALL with a tel: URI for the row's mobile, which Android only
					// allows with the CALL_PHONE permission; an empty number shows a toast
					// instead.
					int tag = (Integer) v.getTag();
					Intent intent = new Intent(
							Intent.ACTION_CALL);
					String mobile = artiList.get(tag).mobile;
					if (mobile.equals("")) {
						alertToast("抱歉，暂无相关数据");
					} else {
						Uri data = Uri.parse("tel:" + mobile);
						intent.setData(data);
						context.startActivity(intent);
					}

				}
			});

			return convertView;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Shows the selected banner's title and moves the highlight from the dot at oldPosition to the
	 * one at position; position must index both lbtList and ll's children, which onfinish builds
	 * one per entry.
	 */
	@Override
	public void onPageSelected(int position) {
		title.setText(lbtList.get(position).title);
		ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
		ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Pull-down reloads page 1 with the committed category and filters.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		listRequest(mCatid);
	}

	/**
	 * After the first page (page 1) this asks for "2", and so on; listRequest puts page back to 1.
	 */
	@Override
	public void onLoadMore() {
		page++;
		listMoreRequest(mCatid, page + "");
	}

	/**
	 * Areas and settings are always requested; the banner is skipped once dots exist, categories
	 * once more than the added entry is present, and the list once it has rows.
	 */
	@Override
	protected void initData() {
		getCityRequest();
		getleixingRequest();
		// ViewPager有数据，就不重新请求
		if (ll != null && ll.getChildCount() > 0) {

		} else {
			lbtRequest();
		}
		// 栏目有数据，就不重新请求
		if (cateList != null && cateList.size() > 1) {

		} else {
			cateRequest();
		}
		if (artiList != null && artiList.size() > 0) {
		} else {
			listRequest(mCatid);
		}
	}

}
