/*
 * Shows a paged, pull-to-refresh list of entries loaded from a server, with a header carousel of
 * banner images and two popups: one filters by category and keyword, the other by area. Each
 * request is sent through setRequst with a tag, and onfinish matches that tag ("list", "more",
 * "zscate", "city", "lbt", "shoucang") to fill shared fields. The popups and adapters then read
 * those fields. initData fires the list, category, area and banner requests together, and a popup
 * fills its grid or lists only if the matching reply has already arrived. Filters and sort choices
 * are kept in fields, so each reload or load-more sends the current catid, keyword, areaid,
 * orderby and ordertype.
 */
package com.evrorex.tp005.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.byl.testdate.widget.WheelView;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.City;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.ErCity;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.utils.TextFormatUtils;
import com.evrorex.tp005.view.FixedSpeedScroller;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.PinyinComparator;
import com.example.sortlistview.SideBar;
import com.example.sortlistview.SortModel;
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
import java.util.Collections;
import java.util.List;

public class InfoList1 extends BaseActivity implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener{
	private TextView title,date,end,start,text1,text2,text3,chongzhi,yes,dialog;
	private EditText edit1;
	private View reFview,view;
	private ImageButton saixuan,btn_right;
	private RefreshListView refresh_lv;
	private List<Def1LbtBean> lbtList;
	/**
	 * Index of the top-level area selected in the left list of the area popup;
	 * ClassifyListViewAdapter highlights this row and addWholeArea reads its areaid.
	 */
	private int clickItem;
	/**
	 * Children of the selected area in the same order as the sorted right-hand list, with the
	 * whole-area entry at index 0, so a row position in sortListView indexes this list directly.
	 */
	private List<ErCity> sortList = new ArrayList<ErCity>();
	/**
	 * Children of the currently selected top-level area, before sorting.
	 */
	private List<ErCity> pctb ;
	private List<CateListBean> mCityList;
	private SortAdapter adapter;
	private ClassifyListViewAdapter mListViewAdapter;
	private MyListView defult2list;
	private ListView fylist,sortListView;
	/**
	 * Each flag tells its sort button which direction to use next: true means the next click sorts
	 * ascending.
	 */
	private boolean isBtn1=true,isBtn2=true,isBtn3=true;
	/**
	 * ordertype is the field the server sorts by ("hits" or "addtime"); orderby1 and orderby2
	 * remember the last direction chosen on each sort button.
	 */
	private String ordertype="hits",orderby1="",orderby2="";
	private LoopViewPager loopViewPager; // 自动播放图片的ViewPager
	private WheelView year, month, day;
	private int oldPosition = 0;// 记录上一次点的位置
	private int currentItem = 0; // 当前图片的索引号
	/**
	 * Selected cell in the filter grids; both Sx adapters compare positions against it, and it
	 * survives between popup openings.
	 */
	private int clickIndex=0;
	/**
	 * Category picked in the filter popup; it becomes catid only when the confirm button is
	 * pressed.
	 */
	private String catid2="";
	private PopupWindow window1, window2;
	private PopupWindow menuWindow;
	private SideBar sideBar;
	private SharedPrefUtil prefUtil;
	/**
	 * Last page requested: listRequest resets it to 1 and onLoadMore increments it before asking
	 * for more.
	 */
	private  int  page = 1;
	private String catid="";
	private String keyword="";
	private String areaid="";
	private LinearLayout ll ;
	/**
	 * Rows currently shown. A "list" reply replaces it and a "more" reply appends to it;
	 * GridViewAdapter and the item click read it by position.
	 */
	private List<InfoBean> mList;
	private List<City> cityList;
	private SxGridViewAdapter sxGridViewAdapter;
	private SxGridViewAdapter sxcityGridViewAdapter;
	private SxCityGridViewAdapter sxCityGridViewAdapter;
	private SxCityGridViewAdapter sxCityGridViewAdapter1;
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	/**
	 * Direction sent with every list request, copied from orderby1 or orderby2 by the sort
	 * buttons.
	 */
	private String orderby="desc";
	private int curYear;
	private GridViewAdapter gridViewAdapter;
	private boolean isStart;
	private ArrayList<String> imageUris;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("info_list"));
		// The "appauthid" value read from this store is sent as appauth with list and favourite
		// requests and is empty when signed out, so prefUtil must exist before any request is
		// built.
		prefUtil=new SharedPrefUtil(context, "dianzan");
	}

	@Override
	protected void initView() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		((TextView) findViewById(gRes.getViewId("txt_title"))).setText("招商");
		btn_right=(ImageButton) findViewById(gRes.getViewId("btn_right"));
		refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));
		saixuan=(ImageButton) findViewById(gRes.getViewId("btn_left"));
		text2=(TextView) findViewById(gRes.getViewId("text2"));
		text1=(TextView) findViewById(gRes.getViewId("text1"));
		text3=(TextView) findViewById(gRes.getViewId("text3"));
		view=findViewById(gRes.getViewId("view"));
		refresh_lv.setOnRefreshListener(this);
		//添加头
		reFview=View.inflate(context, gRes.getLayoutId("pager_defult3"), null);
		refresh_lv.addHeaderView(reFview);
		title=(TextView) reFview.findViewById(gRes.getViewId("title"));
		ll=(LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		defult2list=(MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
		initViews(reFview);

		refresh_lv.setOnLoadListener(this);
		WindowManager wm = this.getWindowManager();
		// Screen size in pixels; width sizes both popups.
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
	}

	/** 方法说明：设置轮播图的滚动速度 */
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller = null;
			// Swaps ViewPager's private mScroller for a FixedSpeedScroller by reflection. If the
			// field cannot be found or set, the exceptions are swallowed and the default scroll
			// speed stays.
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

	private void initViews(View head) {

		imageUris = new ArrayList<String>();
		// Carousel setup; this must run before setViewPagerScrollSpeed, which reads loopViewPager.
		loopViewPager =  (LoopViewPager) head.findViewById(gRes.getViewId("pager"));
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
		// The carousel is a fixed fraction of the screen height; e.g. a 1920 px screen gives 1920
		// / 3.15 = 609.5, truncated to 609 px.
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context)/3.15f);// 控件的高按屏幕高度计算
		loopViewPager.setLayoutParams(linearParams);
		loopViewPager.setOffscreenPageLimit(2);// 预加载视图(防止滑动卡顿)
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();
		// Global ImageLoader setup: a 50 MB disk cache with MD5 file names, a 4 MB
		// frequency-limited memory cache and three low-priority threads. LIFO order loads the most
		// recently requested images first while the list scrolls.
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
	 * 当状态发送变化的时候
	 */
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 当滑动页面的时候--移动时触发
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 页面切换后调用 --切换时触发
	 * 
	 * (position:切换的图片索引)
	 */
	public void onPageSelected(int position) {
		// position indexes both lbtList and the dot row. This works because onfinish adds one dot
		// per banner. The highlight moves from the previous dot to the new one, and oldPosition is
		// then updated for the next switch.
		title.setText(lbtList.get(position).title);
		ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
		ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
		currentItem = position;
		oldPosition = position;
	}


	private void lbtRequest() {
		// Banner request; the reply, tagged "lbt", rebuilds the dots and the carousel adapter.
		RequestParams params = new RequestParams();
		params.put("act", "ad");
		params.put("name", "info_list");
		setRequst(params, "lbt");
	}
	
	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right title button opens the personal centre.
				Intent intent=new Intent(context,Center_Index.class);
				context.startActivity(intent);
			}
		});
		refresh_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
				try {
					//页面跳转，这里一定要注意position
					Intent intent = new Intent(InfoList1.this,
							InfoShow.class);

					// List positions count rows ahead of the data, so position - 2 is used as the
					// mList index; e.g. a tap on position 2 opens mList.get(0). A bad index or a
					// null list is caught and only logged.
					intent.putExtra("id", mList.get(position - 2).itemid);
					startActivity(intent);
				} catch (Exception e) {
					Log.e("onItemClickException", e.toString());
				}

			}
		});
		saixuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The left title button opens the category and keyword filter popup.
				showPopupw1();
			}
		});
	}

	@Override
	protected void initData() {
		// Runs on first load and on pull-to-refresh, so a refresh reloads the list from page 1
		// together with categories, areas and banners.
		page = 1;
		listRequest(catid);
		cateRequest();
		getCityRequest();
		lbtRequest();
	}
	
	
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "22");
		params.put("ctype","3");
		// The reply, tagged "zscate", fills cateList, which the filter grid reads when the popup
		// is next opened.
		setRequst(params, "zscate");
	}

	/**
	 * Sort by hits. The first click sorts ascending and shows the up arrow, the next click sorts
	 * descending with the down arrow, and so on. Each click reloads from page 1 with the current
	 * category.
	 */
	public void btnCli1(View v){
		ordertype="hits";
		if (isBtn1) {
			orderby1="asc";
			isBtn1=false;
			Drawable arrow = getResources().getDrawable(
					R.drawable.defult1_up);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(),
					arrow.getMinimumHeight());
					text1.setCompoundDrawables(arrow, null, null, null);
		}else {
			orderby1="desc";
			isBtn1=true;
			Drawable arrow = getResources().getDrawable(
					R.drawable.defult1_down);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(),
					arrow.getMinimumHeight());
					text1.setCompoundDrawables(arrow, null, null, null);
		}
		// Only the pressed button's direction is sent. The other button keeps its own flag, so the
		// two alternate separately; e.g. hits asc, then addtime asc, then hits again gives desc.
		orderby=orderby1;
		listRequest(catid);
	}
	/**
	 * Same toggle as btnCli1, but the list is sorted by add time.
	 */
	public void btnCli2(View v){
		ordertype="addtime";
		if (isBtn2) {
			orderby2="asc";
			isBtn2=false;
			Drawable arrow = getResources().getDrawable(
					R.drawable.defult1_up);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(),
					arrow.getMinimumHeight());
					text2.setCompoundDrawables(arrow, null, null, null);
		}else {
			orderby2="desc";
			isBtn2=true;
			Drawable arrow = getResources().getDrawable(
					R.drawable.defult1_down);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(),
					arrow.getMinimumHeight());
					text2.setCompoundDrawables(arrow, null, null, null);
		}
		orderby=orderby2;
		
		listRequest(catid);
	}
	public void btntoSx(View v){
		// Opens the area popup as a drop-down below the pressed view.
		showPopupw1(v);
	}


	private void listRequest(String catid) {
		// A new list starts again from page 1, so the next load-more asks for page 2.
		page = 1;
		RequestParams params = new RequestParams();
		Log.e("ordertype", ordertype);
		Log.e("orderby", orderby);
		params.put("act", "list");
		params.put("mid", "22");
		params.put("msgtypeid","3");
		params.put("kw",keyword);
		params.put("catid", catid);
		params.put("page", "1");
		params.put("areaid",areaid);
		params.put("orderby", orderby);
		params.put("ordertype",ordertype);
		// The page size of 10 matches the checks in onfinish, which treat a shorter reply as the
		// last page.
		params.put("pagenum", "10");//默认10条
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params, "list");//声明basenaseactivity
	}
	
	private void listMoreRequest(String catid) {
		// Same query as listRequest except that it sends the already incremented page and uses the
		// tag "more", so the reply is appended instead of replacing the list.
		RequestParams params = new RequestParams();
		Log.e("ordertype", ordertype);
		Log.e("orderby", orderby);
		params.put("act", "list");
		params.put("mid", "22");
		params.put("msgtypeid","3");
		params.put("kw",keyword);
		params.put("catid", catid);
		params.put("page", ""+page);
		params.put("areaid",areaid);
		params.put("orderby", orderby);
		params.put("ordertype",ordertype);
		params.put("pagenum", "10");//默认10条
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params, "more");//声明basenaseactivity
	}
	
	/** 方法描述：设置背景的透明度 */
	@Override
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window; the filter popup sets 0.4 when it opens and its dismiss
		// listener puts back 1.
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	
	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "2");
		// The reply, tagged "city", fills cityList and points pctb at the first area's children.
		setRequst(params, "city");

	}
	
	protected void showPopupw1() {//筛选
		// 设置一个PopuWidow的View
		if (window2 == null) {
			window2 = new PopupWindow(context);
		}
		// The popup is 200 px narrower than the screen, full height, and shown against the right
		// edge.
		window2.setWidth(width-200);
		window2.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		// 设置可以获得焦点
		window2.setFocusable(true);
		window2.setAnimationStyle(R.style.AnimBottom2);
		window2.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹窗外可点击
		window2.setBackgroundDrawable(dw);
		backgroundAlpha(0.4f);
		// 添加布局
		View menuList = View
				.inflate(context, gRes.getLayoutId("layout_zx_shaixuan"), null);
		edit1=(EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes=(TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei = (GridView) menuList.findViewById(gRes.getViewId("fenlei"));
		// The grid gets an adapter only once categories have loaded; before that it stays empty,
		// and the reset button skips the grid because the adapter is null.
		if (cateList!=null&&cateList.size()>0) {
			sxGridViewAdapter=new SxGridViewAdapter(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		fenlei.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// A tap only records the choice and redraws the highlight; nothing is reloaded
				// until the confirm button is pressed.
				clickIndex=position;
				catid2=cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});
		chongzhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset selects the first category and clears the keyword, but it does not reload
				// the list.
				clickIndex=0;
				if (sxGridViewAdapter != null) {
					catid2=cateList.get(0).catid;
					sxGridViewAdapter.notifyDataSetChanged();
				}
				edit1.setText("");
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Applies the pending category and the trimmed keyword, reloads from page 1
					// and closes the popup; the popup also closes if anything throws.
					catid=catid2;
					keyword=edit1.getText().toString().trim();
					if (keyword!=null) {
						listRequest(catid2);
					}else{
						listRequest(catid2);
					}
					window2.dismiss();
				} catch (Exception e) {
					window2.dismiss();
					e.printStackTrace();
				}
			}
		});
		// 加入
		window2.setContentView(menuList);
		// 设置弹窗消失监听移除阴影
		window2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});
		// 设置位置
		window2.showAtLocation(refresh_lv,
				Gravity.RIGHT, 0, 0);
	}

	protected void showPopupw1(View v) {//地区

		// 设置一个PopuWidow的View
		if (window1 == null) {
			// Area popup: two lists side by side, top-level areas on the left and the selected
			// area's children on the right, sorted by pinyin under a 全部 row. It is full width, 320
			// dp tall, and shows the shade view while open.
			window1 = new PopupWindow(this);
		}
		Drawable arrow = getResources().getDrawable(
				R.drawable.defult1_down);
		arrow.setBounds(0, 0, arrow.getMinimumWidth(),
				arrow.getMinimumHeight());
		// The down arrow marks the popup as open; the dismiss listener sets the up arrow back and
		// hides the shade.
		text3.setCompoundDrawables(arrow, null, null, null);
		window1.setWidth(width);
		window1.setHeight(Dp2pxUtil.dip2px(context, 320));
		// 设置可以获得焦点
		window1.setFocusable(true);
		window1.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x49000000);
		// 设置弹窗外可点击
		window1.setBackgroundDrawable(dw);
		view.setVisibility(View.VISIBLE);
		// 添加布局
		View menuList = View
				.inflate(this, gRes.getLayoutId("info_address_sx"), null);
		fylist=(ListView) menuList.findViewById(gRes.getViewId("listview_l"));
		sortListView=(ListView) menuList.findViewById(gRes.getViewId("country_lvcountry"));
		// 设置GRADVIEW的点击事件
		sortListView.setOnItemClickListener(new OnItemClickListener() {
			private String mareaid;

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Row 0 is the 全部 row added by addWholeArea and stands for the selected parent
				// area. Other rows index sortList, which is built in the same order as the
				// displayed list.
				if (position == 0) {
					// 取到父栏目的id
					mareaid = cityList.get(clickItem).areaid;
				} else {
					// 二级列表中的栏目id
					mareaid = sortList.get(position).areaid;
				}
				// The chosen area replaces areaid and the list reloads from page 1 with the
				// current category.
				areaid=mareaid;
				listRequest(catid);
				window1.dismiss();
			}
		});
		//获取顶级地址
		if (cityList!=null&&cityList.size()>0) {
			mListViewAdapter = new ClassifyListViewAdapter(cityList,0,this);
			fylist.setAdapter(mListViewAdapter);
			List<String> fiylist = new ArrayList<String>();
			// The right-hand list initially shows the children of the first top-level area, which
			// is also the one chosen until another is tapped.
			List<ErCity> mlist = cityList.get(0).childs;
			// Each opening restarts on the first top-level area, whatever was selected before.
			clickItem = 0;
			pctb = mlist;
			for (ErCity erCity : mlist) {
				fiylist.add(erCity.areaname);
			}
			SourceDateList = filledData(fiylist);
			// Sorted before 全部 is added, so that row stays on top whatever its letter.
			Collections.sort(SourceDateList, pinyinComparator);
			
			sortList.clear();
			// Rebuilds sortList in the sorted order by matching each name back to pctb. If two
			// children share a name, each of those two rows adds both children, so sortList
			// becomes longer than the displayed list.
			for (int i = 0; i < SourceDateList.size(); i++) {// 绑定排好序的实体类
				String firstName = SourceDateList.get(i).getName();
				for (int j = 0; j < pctb.size(); j++) {
					if (firstName.equals(pctb.get(j).areaname)) {
						sortList.add(pctb.get(j));
					}
				}
			}
			// The whole-area entry goes to index 0 of both lists at the same time, which keeps row
			// positions and sortList indexes aligned.
			addWholeArea();
			adapter = new SortAdapter(InfoList1.this, SourceDateList);
			sortListView.setAdapter(adapter);
		}
		// 加入
		window1.setContentView(menuList);
		// 设置弹窗消失监听恢复箭头
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Drawable arrow = getResources().getDrawable(
						R.drawable.defult1_up);
				arrow.setBounds(0, 0, arrow.getMinimumWidth(),
						arrow.getMinimumHeight());
						text3.setCompoundDrawables(arrow, null, null, null);
				view.setVisibility(View.GONE);
			}
		});
		// 设置位置
		window1.showAsDropDown(v);
		// A tap on a top-level area rebuilds the right-hand list from that area's children in the
		// same way as the first opening.
		fylist.setOnItemClickListener(new OnItemClickListener() {
			private List<SortModel> SourceDateList1;

			@Override
			public void onItemClick(final AdapterView<?> parent, View itemView,
					final int position, long id) {
				clickItem = position;
				pctb = cityList.get(position).childs;
				Log.e("SourceDateList", pctb.toString());
				// Redraws the left list so the tapped row takes the selected style, since its
				// adapter compares each position with clickItem.
				mListViewAdapter.notifyDataSetChanged();
				List<String> fiylist = new ArrayList<String>();
				List<ErCity> mlist = cityList.get(position).childs;
				for (ErCity erCity : mlist) {
					fiylist.add(erCity.areaname);
				}
				SourceDateList = filledData(fiylist);
				Collections.sort(SourceDateList, pinyinComparator);
				
				adapter = new SortAdapter(InfoList1.this, SourceDateList);
				Log.e("size", "" + SourceDateList.size());
				for (int i = 0; i < SourceDateList.size(); i++) {
					Log.e("SourceDateList", SourceDateList.get(i).getName());
				}
				sortListView.setAdapter(adapter);
				
				sortList.clear();
				for (int i = 0; i <SourceDateList.size(); i++) {// 绑定排好序的实体类
					String firstName = SourceDateList.get(i).getName();
					for (int j = 0; j < pctb.size(); j++) {
						if (firstName.equals(pctb.get(j).areaname)) {
							sortList.add(pctb.get(j));
						}
					}
				}
				addWholeArea();
				// The adapter was set before addWholeArea inserted 全部 into SourceDateList, so it
				// is refreshed once the list is complete.
				adapter.notifyDataSetChanged();
			}
		});
		}

	/** Puts the row 全部, the whole area chosen in the left list, at the top of the right-hand list. */
	private void addWholeArea() {
		// Requires SourceDateList and cityList to be set and clickItem to be a valid index. The
		// inserted ErCity carries only the parent's areaid, which is all the right-hand click
		// handler reads.
		SortModel all = new SortModel();
		all.setName("全部");
		all.setSortLetters("");
		SourceDateList.add(0, all);
		ErCity whole = new ErCity();
		whole.areaid = cityList.get(clickItem).areaid;
		sortList.add(0, whole);
	}
	
	/**
	 * Wraps each name in a SortModel whose sort letter is the upper-cased first letter of its
	 * pinyin, or "#" when that letter is not A to Z; e.g. pinyin starting with "b" gives "B". An
	 * empty pinyin string makes substring(0, 1) throw.
	 */
	private List<SortModel> filledData(List<String> fiylist) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < fiylist.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(fiylist.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(fiylist.get(i));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}
	
	
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads everything in the same way as the first load.
		initData();
	}

	/**
	 * Rows of the main list. getView reads the activity's mList by position, not its own data, and
	 * inflates a new view for every row without reusing convertView.
	 */
	class GridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		
		private TextView pinglun;
		private ImageView shoucang;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(context, gRes.getLayoutId("info_list_gridview_item"),
					null);
			ImageView image = (ImageView) convertView.findViewById(gRes.getViewId("img"));
			TextView title = (TextView) convertView.findViewById(gRes.getViewId("title"));
			TextView n1 = (TextView) convertView.findViewById(gRes.getViewId("n1"));
			TextView v1 = (TextView) convertView.findViewById(gRes.getViewId("v1"));
			TextView n2 = (TextView) convertView.findViewById(gRes.getViewId("n2"));
			TextView v2 = (TextView) convertView.findViewById(gRes.getViewId("v2"));
			TextView address = (TextView) convertView.findViewById(gRes.getViewId("address"));
			TextView date = (TextView) convertView.findViewById(gRes.getViewId("date"));
			pinglun = (TextView) convertView.findViewById(gRes.getViewId("pinglun"));
			shoucang = (ImageView) convertView.findViewById(gRes.getViewId("shoucang"));
			// The row position is stored on the heart icon so its click handler knows which entry
			// to toggle.
			shoucang.setTag(position);
			pinglun.setText(mList.get(position).msg3);
			Log.e("info","num==="+mList.get(position).msg3);
			try {
				// favorite "1" shows the liked icon; if favorite is null, the exception is caught
				// and the layout's default background stays.
				if (mList.get(position).favorite.equals("1")) {
					shoucang.setBackgroundResource(R.drawable.sellshow_like_l);
				}else {
					shoucang.setBackgroundResource(R.drawable.shoucang_s);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			shoucang.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The position comes back from the tag set in getView; the row may have been
					// redrawn since, but the tag was set on this same view.
					int tag = (Integer) v.getTag();
					try {
						// The local favourite flag is flipped right after the request is sent,
						// without waiting for the server reply; signed out, nothing is sent.
						if (prefUtil.getString("appauthid", "").equals("")) {
							shoucangRequest(tag,false);
						}else if (mList.get(tag).favorite.equals("1")) {
							shoucangRequest(tag,true);
							mList.get(tag).setFavorite("0");
							notifyDataSetChanged();
						}else {
							shoucangRequest(tag,false);
							mList.get(tag).setFavorite("1");
							notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			InfoBean infoBean = mList.get(position);
			title.setText(infoBean.title);
			address.setText(infoBean.area);
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");    
			// addtime holds seconds since the epoch and is multiplied by 1000 for milliseconds;
			// e.g. "1500000000" becomes 1500000000000 L, then formatted as yyyy-MM-dd in the
			// device's time zone. A non-numeric value throws here.
			String addT = format.format(Long.parseLong(infoBean.addtime) * 1000L);
			date.setText(addT);
			// Each label and value pair is filled only when its label is non-empty; otherwise the
			// layout's own text stays.
			if (infoBean.n1!=null&&!infoBean.n1.equals("")) {
				v1.setText(infoBean.v1);
				n1.setText(TextFormatUtils.gettext(infoBean.n1)+"：");
			}
			if (infoBean.n2!=null&&!infoBean.n2.equals("")) {
				v2.setText(infoBean.v2);
				n2.setText(TextFormatUtils.gettext(infoBean.n2)+"：");
			}
			
			ImageLoader.getInstance().displayImage(infoBean.thumb, image,
					mOptions);
			return convertView;
		}
		/**
		 * Signed out, it only opens the login screen. Signed in, it posts a favourite request for
		 * the item, and issc adds del=1 to remove the favourite instead. The reply, tagged
		 * "shoucang", is shown as a toast.
		 */
		protected void shoucangRequest(int tag,boolean issc) {
			if (prefUtil.getString("appauthid", "").equals("")) {
				context.startActivity(new Intent(context, Login.class));
			}else {
				RequestParams params = new RequestParams();
				if (issc) {
					params.put("del", "1");
				}
				params.put("act", "favorite");
				params.put("mid", "22");
				params.put("appauth", prefUtil.getString("appauthid", ""));
				params.put("itemid", mList.get(tag).itemid);
				setRequst(params, "shoucang");
			}
		}
		
	}

	@Override
	protected void onfinish(String content, String threadName) {
		// Every reply comes back here and its tag picks the branch.
		if (threadName.equals("list")) {
			//商家列表内容
				if (mList != null) {
					// The old rows are emptied before parsing; a non-empty reply gets a new
					// adapter built on the new list.
					mList.clear();
				}
				try {
					mList = JSON.parseArray(content, InfoBean.class);
					if (mList!=null&&mList.size()>0) {
						gridViewAdapter=new GridViewAdapter(mList,context);
						refresh_lv.setAdapter(gridViewAdapter);
						if (mList!=null) {
							// A first page shorter than the page size of 10 is taken as the last
							// page, so load-more is turned off; e.g. 7 rows disables it, while
							// exactly 10 leaves it as it was.
							if (mList.size()<10) {
								refresh_lv.onLoadMoreComplete();
								refresh_lv.setCanLoadMore(false);
							}
						}
					}else {
						// A null or empty reply shows a toast and turns off load-more.
						alertToast("抱歉，暂无相关数据");
						if (gridViewAdapter!=null) {
							gridViewAdapter.notifyDataSetChanged();
						}
						refresh_lv.onLoadMoreComplete();
						refresh_lv.setCanLoadMore(false);
					}
				} catch (Exception e) {
					if (mList!=null&&mList.size()>0) {
						mList.clear();
						gridViewAdapter.notifyDataSetChanged();
					}
				}
			// The refresh indicator is cleared after every list reply, including one that fails to
			// parse.
			refresh_lv.onRefreshComplete();
		}else if (threadName.equals("zscate")) {
			cateList=JSON.parseArray(content, CateListBean.class);
		}else if (threadName.equals("city")) {
			cityList=JSON.parseArray(content, City.class);
			// The right-hand list starts with the first area's children. An empty area reply makes
			// get(0) throw.
			pctb=cityList.get(0).childs;
		}
		else if (threadName.equals("lbt")) {
			//滚动图
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			// The dots are rebuilt with one ImageView per banner, so ll's child count matches
			// lbtList, which onPageSelected relies on.
			ll.removeAllViews();
			if (lbtList!=null&&lbtList.size()>0) {
				for (Def1LbtBean s : lbtList) {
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
				loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
			}
		}else if (threadName.equals("more")) {
			// A null reply counts as empty. Anything other than a full page of 10 shows a toast
			// and stops load-more, but any rows it did contain are still appended; e.g. 4 rows are
			// added and then paging stops.
			List<InfoBean> moreList = JSON.parseArray(content, InfoBean.class);
			if (moreList == null) {
				moreList = new ArrayList<InfoBean>();
			}
			if (moreList.size()!=10) {
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}
			for (InfoBean infoBean : moreList) {
				mList.add(infoBean);
			}
			// Needs an adapter from an earlier non-empty "list" reply, because the new rows are
			// shown through it.
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		}else if (threadName.equals("shoucang")) {
			// The server's msg is shown as a toast whatever the status is; a null parse shows
			// nothing.
			TongYongBean parseObject = JSON.parseObject(content, TongYongBean.class);
			if (parseObject==null) {
				
			}else if (parseObject.status.equals("1")) {
				alertToast(parseObject.msg);
			}else {
				alertToast(parseObject.msg);
			}
		}
	}

	
	@Override
	public void onLoadMore() {
		
		// The page is incremented before the request, so the first load-more after a reload asks
		// for page 2.
		page++;
		listMoreRequest(catid);
	}
	/**
	 * Left column of the area popup. getItem returns the position itself, and the selected row is
	 * chosen by the activity's clickItem, not by this adapter.
	 */
	public class ClassifyListViewAdapter extends BaseAdapter {

		private List<City> list;
		private LayoutInflater inflater;
		private Context context;
		private City bean;
		private String name;
		private DisplayImageOptions options;
		private ImageLoader imageLoader;
		private String substring;

		public ClassifyListViewAdapter(List<City> mCityList, int cityPosition, Context classifyActivity) {
			this.list = mCityList;
			this.context=classifyActivity;
			inflater = (LayoutInflater) classifyActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(gRes.getLayoutId("lv_item_classify"), null);
				holder.titlel = (TextView) convertView.findViewById(gRes.getViewId("titleleft"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			this.bean = list.get(position);

			name=bean.areaname;

			holder.titlel.setText(name);
			
			// The selected row is drawn red on grey, and each bean's ischeck flag is rewritten to
			// match, so the flags follow whichever rows were drawn last.
			if (position == clickItem) {
				holder.titlel.setTextColor(Color.RED);
				holder.titlel.setBackgroundColor(Color.parseColor("#e1e1e1"));
				bean.setIscheck(true);
			} else {
				holder.titlel.setTextColor(Color.GRAY);
				holder.titlel.setBackgroundColor(Color.WHITE);
				bean.setIscheck(false);
			}
			return convertView;
		}
		/**
		 * Replaces the single character at index id with replacement, e.g. ("abc", "X", 1) gives
		 * "aXc".
		 */
		public String Stringinsert(String name, String replacement, int id) {
			// id must satisfy 0 <= id < name.length(); at id == name.length() the second substring
			// starts past the end and throws.
			String str1 = name.substring(0, id);
			String str3 = name.substring(id + 1, name.length());
			name = str1 + replacement + str3;
			return name;
		}
		class Holder {
			public ImageView iv_left;
			public TextView titlel;
		}
	
	}
	/**
	 * Cells of the category filter grid. The name comes from the activity's cateList by position,
	 * and the cell at clickIndex gets the border, the tick icon and red text.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas,
				Context context) {
			super(rootMdatas,context);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv=(ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj=(RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv=(TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cateList.get(position).catname);
			if (position==clickIndex) {//选中
				rl_bj.setBackgroundResource(R.drawable.border);
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			}else {
				rl_bj.setBackgroundResource(R.drawable.shaixuan_drawpict);
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}
	}
		
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
			private List<CateListBean> cityList;
		public SxCityGridViewAdapter(List<T> rootMdatas,
				Context context) {
			super(rootMdatas,context);
			// The data list is cast to List<CateListBean> and its areaname is shown; the selection
			// comes from the same clickIndex the category grid uses.
			cityList=(List<CateListBean>) rootMdatas; 
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv=(ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj=(RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv=(TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cityList.get(position).areaname);
			if (position==clickIndex) {//选中
				rl_bj.setBackgroundResource(R.drawable.border);
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			}else {
				rl_bj.setBackgroundResource(R.drawable.shaixuan_drawpict);
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}
	}
	
	/**
	 * Carousel pages: each page inflates one banner view and loads its image through ImageLoader.
	 * mAdView holds the pages currently attached, added in instantiateItem and removed in
	 * destroyItem.
	 */
	private class MyAdapter extends PagerAdapter {

		private List<Def1LbtBean> lbtList;
		private Context mContext;
		private DisplayImageOptions mOptions;
		private ArrayList<View> mAdView = new ArrayList<View>();

		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			this.mContext = context;
			this.lbtList = lbtList;
		}

		@Override
		public int getCount() {

			// Set only when the banner reply has at least one entry, so the count is never zero
			// here.
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The inflated page view is itself the key object returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container,final int position) {
			String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view
					.findViewById(gRes.getViewId("header_imageview"));
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			ImageLoader.getInstance().displayImage(imageUrl, imageView,mOptions);
			// The page is added to the container here and removed again in destroyItem, so the
			// pager only keeps the pages near the current one.
			mAdView.add(view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			container.removeView((View) object);
			mAdView.remove(object);
		}

	}
	
}
