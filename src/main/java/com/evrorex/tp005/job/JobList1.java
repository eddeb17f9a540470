/*
 * Shows a job listing screen: a banner carousel with indicator dots, a horizontal category tab
 * strip, a filter popup and a paged list of jobs. Requests go out through setRequst with a tag
 * string, and onfinish uses that tag to parse the JSON reply and fill the matching list or
 * adapter. The filter popup keeps pending choices (typeId, cityId and the like) apart from the
 * applied values (typeid, cityid and the like). Pending values become applied only when the
 * popup's confirm button is pressed. page, mCatid and the applied filters are shared by onRefresh,
 * onLoadMore, the tab click and the confirm handler, and each of them builds its list request from
 * these fields.
 */
package com.evrorex.tp005.job;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.utils.DateTimeUtil;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.FixedSpeedScroller;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobList1 extends BaseActivity implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener,RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener{
	private RefreshListView refresh_lv;
	private LoopViewPager loopViewPager;
	/**
	 * oldPosition is the index of the indicator dot that is currently highlighted; onPageSelected
	 * needs it to un-highlight that dot before highlighting the new one.
	 */
	private int currentItem,oldPosition;
	private MyListView defult2List;
	private HorizontalListView toolsView;
	private List<Def1LbtBean> lbtList;
	private ImageButton btn_right;
	private TextView title;
	private View reFview,view;
	private List<CateListBean> cateList;
	private TextView yes,chongzhi;
	private LinearLayout ll;
	/**
	 * Raw display size in pixels, captured in initView; width sets the popup's width.
	 */
	private int height;
	private int width;
	private ToolsViewAdapter toolsViewAdapter;
	/**
	 * Option lists for the filter grids. yearList is built locally in initView; the others are
	 * filled from server replies in onfinish.
	 */
	private List<SettingBean> yearList,cityList,typeList,educationList,marriageList,genderList;
	private PopupWindow window1;
	private ImageButton saixuan;
	private MyGridView worktype, xueli, workyears,workaddress,sex,merri;
	private EditText edit,mins,maxs;
	private ImageView saixuan1;
	private GridViewAdapter gridViewAdapter;
	/**
	 * The loaded jobs. GridViewAdapter indexes this field directly, and load-more appends to it.
	 */
	private List<JobBean> artiList;
	
	
	@Override
	protected void setContentView() {
		view = View.inflate(context, gRes.getLayoutId("defult3"), null);
		setContentView(view);
	}

	@Override
	public void initView() {
		WindowManager wm = getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		 // Builds the work-years options: index 0 means no limit and has id "0", followed by 1 to
		 // 20 years whose id equals the count. For example, position 3 has name "3年" and id "3",
		 // so a grid position matches its id.
		 yearList=new ArrayList<SettingBean>();
		 SettingBean settingBean=new SettingBean();
		 settingBean.name="不限";
		 settingBean.id="0";
		 yearList.add(settingBean);
		 for (int i = 1; i < 21; i++) {
			 SettingBean bean=new SettingBean();
			 bean.name=i+"年";
			 bean.id=i+"";
			 yearList.add(bean);
		}
		((TextView) view.findViewById(gRes.getViewId("txt_title"))).setText("人才");
		refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("btn_right"));
		// The header holds the carousel, the dots and the job list, so all of them scroll inside
		// refresh_lv.
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult3"), null);
		refresh_lv.addHeaderView(reFview);
		title=(TextView) reFview.findViewById(gRes.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		// The load listener is set here, and onfinish sets it again on each reply.
		refresh_lv.setOnLoadListener(this);
		toolsView = (HorizontalListView) view.findViewById(gRes.getViewId("tools_view2"));
		// Job rows are shown in this list inside the header, not through refresh_lv's own adapter.
		defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));
		// initViews sizes the pager and configures the global ImageLoader before any banner reply
		// can be displayed.
		initViews(reFview);
		initRefresh_lv();
	}

	
	

	/**
	 * Reuses a single PopupWindow but inflates a fresh layout and fresh grid adapters on each
	 * open. Pending positions survive a dismiss without confirm, so reopening the popup shows the
	 * earlier choices. A grid whose option list has not arrived yet gets no adapter and stays
	 * empty.
	 */
	protected void showPopupw1() {

		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		// The popup spans the screen width minus the value Dp2pxUtil returns for 40, and the full
		// height.
		window1.setWidth(width - Dp2pxUtil.dip2px(context, 40));// 设置popupwindow的宽高
		window1.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		window1.setFocusable(true);
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);
		// Giving the window a background lets a focusable PopupWindow close on outside taps and on
		// the back key.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window1.setBackgroundDrawable(dw);
		// Dims the activity to 0.4 alpha while the popup is up; the dismiss listener below
		// restores 1.
		backgroundAlpha(0.4f);
		View menuList = View.inflate(context, gRes.getLayoutId("layout_job_shaixuan"), null);
		mins = (EditText) menuList.findViewById(gRes.getViewId("mins"));
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		maxs = (EditText) menuList.findViewById(gRes.getViewId("maxs"));
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		MyGridView fenlei=(MyGridView) menuList.findViewById(gRes.getViewId("fenlei"));
		workaddress = (MyGridView) menuList.findViewById(gRes.getViewId("workaddress"));
		worktype = (MyGridView) menuList.findViewById(gRes.getViewId("worktype"));
		sex = (MyGridView) menuList.findViewById(gRes.getViewId("sex"));
		merri = (MyGridView) menuList.findViewById(gRes.getViewId("merri"));
		xueli = (MyGridView) menuList.findViewById(gRes.getViewId("xueli"));
		workyears = (MyGridView) menuList.findViewById(gRes.getViewId("workyears"));
		
		if (cateList != null && cateList.size()>0) {
			sxGridViewAdapter = new SxGridViewAdapter<CateListBean, Object>(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		if (cityList != null && cityList.size()>0) {
			cityAdapter = new SxTongYongGridViewAdapter(cityList,cityPosition);
			workaddress.setAdapter(cityAdapter);
		}
		if (genderList != null && genderList.size()>0) {
			genderAdapter = new SxTongYongGridViewAdapter(genderList,genderPosition);
			sex.setAdapter(genderAdapter);
		}
		if (typeList != null && typeList.size()>0) {
			typeAdapter = new SxTongYongGridViewAdapter(typeList,typePosition);
			worktype.setAdapter(typeAdapter);
		}
		if (educationList != null && educationList.size()>0) {
			educationAdapter = new SxTongYongGridViewAdapter(educationList,educationPosition);
			xueli.setAdapter(educationAdapter);
		}
		if (marriageList != null && marriageList.size()>0) {
			marriageAdapter = new SxTongYongGridViewAdapter(marriageList,marriagePosition);
			merri.setAdapter(marriageAdapter);
		}
		if (yearList != null && yearList.size()>0) {
			workyearsAdapter = new SxTongYongGridViewAdapter(yearList,workyearPosition);
			workyears.setAdapter(workyearsAdapter);
		}
	
		// SxTongYongGridViewAdapter fixes its selected index at construction, so each click stores
		// the pending position and id and then swaps in a new adapter to move the highlight.
		workaddress.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				cityPosition=position;
				// City options carry their id in areaid; the other option lists use id.
				cityId=cityList.get(position).areaid;
				cityAdapter = new SxTongYongGridViewAdapter(cityList,cityPosition);
				workaddress.setAdapter(cityAdapter);
			}
			
		});
		
		sex.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				genderPosition=position;
				genderId=genderList.get(position).id;
				genderAdapter = new SxTongYongGridViewAdapter(genderList,genderPosition);
				sex.setAdapter(genderAdapter);
			}
			
		});
		
		worktype.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				typePosition=position;
				typeId=typeList.get(position).id;
				typeAdapter = new SxTongYongGridViewAdapter(typeList,typePosition);
				worktype.setAdapter(typeAdapter);
			}

		});
		
		xueli.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				educationPosition=position;
				educationId=educationList.get(position).id;
				educationAdapter = new SxTongYongGridViewAdapter(educationList,educationPosition);
				xueli.setAdapter(educationAdapter);
			}
			
		});
		
		merri.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				marriagePosition=position;
				marriageId=marriageList.get(position).id;
				marriageAdapter = new SxTongYongGridViewAdapter(marriageList,marriagePosition);
				merri.setAdapter(marriageAdapter);
			}
		});
		
		workyears.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				workyearPosition=position;
				workyearId=yearList.get(position).id;
				workyearsAdapter = new SxTongYongGridViewAdapter(yearList,workyearPosition);
				workyears.setAdapter(workyearsAdapter);
			}

		});
		
		
		// SxGridViewAdapter reads clickIndex directly, so notifying it is enough to redraw the
		// highlight. clickindex, the tab strip's highlight, is also set here, but the strip is
		// only redrawn on confirm or on a tab click.
		fenlei.setOnItemClickListener(new OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				clickIndex = position;
				clickindex=clickIndex;
				catid2=cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}

		});
		
		// Resets only the pending choices to position 0 with empty ids and clears the text fields.
		// The applied values change only when confirm is pressed. The adapters accept a null list
		// because getCount treats it as 0, so a reset works even when an option list never loaded.
		chongzhi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typePosition=0;
				cityPosition=0;
				genderPosition=0;
				educationPosition=0;
				marriagePosition=0;
				workyearPosition=0;
				typeId="";
				cityId="";
				genderId="";
				educationId="";
				marriageId="";
				workyearId="";
				clickIndex=0;
				catid2="";
				if (sxGridViewAdapter != null) {
					sxGridViewAdapter.notifyDataSetChanged();
				}
				edit.setText("");
				mins.setText("");
				maxs.setText("");
				genderAdapter = new SxTongYongGridViewAdapter(genderList,genderPosition);
				sex.setAdapter(genderAdapter);
				cityAdapter = new SxTongYongGridViewAdapter(cityList,cityPosition);
				workaddress.setAdapter(cityAdapter);
				typeAdapter = new SxTongYongGridViewAdapter(typeList,typePosition);
				worktype.setAdapter(typeAdapter);
				educationAdapter = new SxTongYongGridViewAdapter(educationList,educationPosition);
				xueli.setAdapter(educationAdapter);
				marriageAdapter = new SxTongYongGridViewAdapter(marriageList,marriagePosition);
				merri.setAdapter(marriageAdapter);
				workyearsAdapter = new SxTongYongGridViewAdapter(yearList,workyearPosition);
				workyears.setAdapter(workyearsAdapter);
			}
		});
		
		// Copies every pending choice into the applied fields, syncs the tab strip, reads keyword
		// and age bounds, and requests page 1. If any step throws, the popup is still dismissed.
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					mCatid=catid2;
					clickindex=clickIndex;
					typeid=typeId;
					cityid=cityId;
					genderid=genderId;
					educationid=educationId;
					marriageid=marriageId;
					workyearid=workyearId;
					if (toolsViewAdapter != null) {
						toolsViewAdapter.notifyDataSetChanged();
					}
					// Scrolls the tab strip to the category chosen in the popup.
					toolsView.setSelection(clickindex);
					keyword = edit.getText().toString();
					minage = mins.getText().toString();
					maxage = maxs.getText().toString();
					listRequest(mCatid);
					window1.dismiss();
				} catch (Exception e) {
					window1.dismiss();
					e.printStackTrace();
				}
			}
		});

		window1.setContentView(menuList);
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		// Anchored to the list view and placed at the right edge, which matches the popup being
		// shorter than the screen width.
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);
	}

	
	 /**
	  * Sets the alpha of the whole activity window; 0.4f dims the window and 1f restores it.
	  */
	 @Override
	 public void backgroundAlpha(float bgAlpha)
	    {
	        WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.alpha = bgAlpha; 

	        getWindow().setAttributes(lp);
	    }
	/**
	 * 顶部刷新
	 */
	private void initRefresh_lv() {
		// An adapter with zero rows: refresh_lv itself lists nothing, and all content lives in its
		// header view. Setting an adapter is still needed for the header to show.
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
	 * 设置轮播滚动速度
	 */
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller = null;

			// mScroller is a private field declared on ViewPager, so it is looked up there and
			// made accessible before FixedSpeedScroller is assigned to it. Any failure is
			// swallowed, which leaves the default scroller and its speed in place.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(loopViewPager.getContext());
			mScroller.set(loopViewPager, scroller);
		} catch (NoSuchFieldException e){
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	


	/**
	 * viewpager初始化
	 * 
	 * @param v
	 */
	private void initViews(View v) {
		imageUris = new ArrayList<String>();
		loopViewPager = (LoopViewPager) v.findViewById(gRes.getViewId("pager"));

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams(); // 取控件currentParams当前的布局参数

		// The carousel is one 3.15th of the screen height, truncated. For example, a height of
		// 1920 gives 609.
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f);

		loopViewPager.setLayoutParams(linearParams);

		// Keeps two pages on each side of the current one alive.
		loopViewPager.setOffscreenPageLimit(2);

		loopViewPager.setBoundaryCaching(true);

		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();

		// Configures the process-wide ImageLoader: 3 threads, LIFO order so the newest requests
		// load first, a 50 MB disk cache with MD5 file names and a 4 MB memory cache.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.threadPoolSize(3);
		config.writeDebugLogs(); // Remove for release app
		// Initialize ImageLoader with configuration.
		config.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024)).memoryCacheSize(4 * 1024 * 1024);
		ImageLoader.getInstance().init(config.build());

	}

	/**
	 * 获取轮播图
	 */
	private void lbtRequest() {
		// Each request method fills RequestParams and passes a tag to setRequst; that tag comes
		// back as threadName in onfinish.
		RequestParams params = new RequestParams();
		params.put("act", "ad");
		params.put("name", "job_list");
		setRequst(params, "lbt");
	}
	
	/**
	 * 获取城市
	 */
	private void getCityRequest(){
		// Begins a chain: city, then type, gender, education and marriage. Each method issues its
		// own request and then calls the next, so one call from initData sends five requests.
		RequestParams params=new RequestParams();
		params.put("act", "area");
		params.put("type", "1");
		setRequst(params,"city");
		getTypeRequest();
	}
	

	/**
	 * 获取筛选工作性质
	 */
	private void getTypeRequest(){
		RequestParams params=new RequestParams();
		params.put("act", "setting");
		params.put("type", "1");
		params.put("item", "9");
		params.put("item_key", "type");
		setRequst(params,"type");
		getGenderRequest();
	}
	/**
	 * 获取筛选性别
	 */
	private void getGenderRequest(){
		RequestParams params=new RequestParams();
		params.put("act", "setting");
		params.put("type", "1");
		params.put("item", "9");
		params.put("item_key", "gender");
		setRequst(params,"gender");
		getEducationRequest();
	}
	
	/**
	 * 获取筛选学历
	 */
	private void getEducationRequest(){
		RequestParams params=new RequestParams();
		params.put("act", "setting");
		params.put("type", "1");
		params.put("item", "9");
		params.put("item_key", "education");
		setRequst(params,"education");
		getMarriageRequest();
	}
	
	/**
	 * 获取筛选婚姻状态
	 */
	private void getMarriageRequest(){
		RequestParams params=new RequestParams();
		params.put("act", "setting");
		params.put("type", "1");
		params.put("item", "9");
		params.put("item_key", "marriage");
		setRequst(params,"marriage");
	}
	
	
	/**
	 * Applied filter values sent with every list request. They hold empty strings until confirm
	 * sets them, and a tab click clears them again.
	 */
	private String typeid="",educationid="",genderid="",marriageid="",cityid="",minage = "",maxage = "",keyword="",workyearid="";
	/**
	 * 获取职位列表
	 */
	private void listRequest(String catid) {
		// A new list starts again from page 1, so the next load-more asks for page 2.
		page = 1;
		// The page sent is fixed at "1", and the page size of 10 matches the size checks in
		// onfinish.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "9");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("type", typeid);
		params.put("gender", genderid);
		params.put("marriage", marriageid);
		params.put("education", educationid);
		params.put("experience", workyearid);
		params.put("minage", minage);
		params.put("maxage", maxage);
		params.put("areaid", cityid);
		params.put("ordertype", "addtime");
		params.put("orderby","desc");
		params.put("pagenum", "10");
		setRequst(params, "list1");
	}
	
	
	/**
	 * 加载更多
	 */
	private void listMoreRequest(String catid, String page) {
		// Uses the same filters as listRequest but the caller's page and the tag "more", so
		// onfinish appends the reply instead of replacing the list.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "9");
		params.put("page", page);
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("type", typeid);
		params.put("gender", genderid);
		params.put("marriage", marriageid);
		params.put("education", educationid);
		params.put("experience", workyearid);
		params.put("minage", minage);
		params.put("maxage", maxage);
		params.put("areaid", cityid);
		params.put("pagenum", "10");
		params.put("ordertype", "addtime");
		params.put("orderby","desc");
		setRequst(params, "more");
	}
	
	/**
	 * 获取栏目
	 */
	private void cateRequest() {
		// The category reply fills the tab strip and the popup's category grid.
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "9");
		params.put("ctype", "3");
		setRequst(params, "zxcate");
	}

	
	private ArrayList<String> imageUris;
	/**
	 * clickindex is the highlighted tab and starts at -1, so no tab is bold until one is chosen.
	 * clickIndex is the popup's pending category and starts at 0.
	 */
	private int page=1,clickindex=-1,clickIndex=0;
	/**
	 * The applied category; "" at start, which equals the catid of the "全部" entry inserted at
	 * index 0.
	 */
	private String mCatid="";
	private String catid2;
	/**
	 * Dispatches each reply by its tag. onRefreshComplete at the end runs after any branch that
	 * returns normally.
	 */
	@Override
	protected void onfinish(String content, String threadName) {
		refresh_lv.setOnLoadListener(this);
		if (threadName.equals("lbt")) {
			lbtList=JSON.parseArray(content, Def1LbtBean.class);
			if (lbtList != null && lbtList.size()>0) {

				// Adds one dot per banner, in banner order, so onPageSelected can address a dot by
				// the page index. All dots start unhighlighted. initData only asks for banners
				// while ll has no dots, which keeps the dots from being added twice.
				for (Def1LbtBean bean:lbtList) {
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
				MyAdapter adapter = new MyAdapter(context.getApplicationContext(),lbtList);
				loopViewPager.setAdapter(adapter);
			}
		}else if (threadName.equals("zxcate")) {
			
			// Inserts "全部" with an empty catid at index 0, so tab positions are the server's
			// positions shifted up by one, and the applied category resets to "".
			cateList=JSON.parseArray(content, CateListBean.class);
			if(cateList != null && cateList.size()>0){
				CateListBean listBean=new CateListBean();
				listBean.catname="全部";
				listBean.catid="";
				cateList.add(0, listBean);
				mCatid=cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
				
			}
		}else if (threadName.equals("list1")) {
			try {
				// The job list is rebuilt from this response. GridViewAdapter reads the artiList
				// field directly, not its own data, so the old list is emptied first.
				if(artiList!=null){
					artiList.clear();
				}
				artiList=JSON.parseArray(content, JobBean.class);
				if(artiList != null && artiList.size()>0){
					gridViewAdapter = new GridViewAdapter(artiList, context);
					defult2List.setAdapter(gridViewAdapter);
					// A short first page means there is nothing more to load. For example, 7 rows
					// turns load-more off.
					if (artiList.size()<10) {
						refresh_lv.onLoadMoreComplete();
						refresh_lv.setCanLoadMore(false);
					}
				}else{
					if(artiList!=null && artiList.size()>0){
						artiList.clear();
					}
					// The old adapter still holds the list cleared above, so notifying it empties
					// the shown rows.
					alertToast("抱歉，暂无相关数据");
					if(gridViewAdapter!=null){
						gridViewAdapter.notifyDataSetChanged();
					}
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("more")) {
			// A null parse is treated as an empty page. Any size other than 10 stops further
			// loading, and zero rows also shows a toast. For example, a 4-row page is appended and
			// then loading stops.
			List<JobBean> moreList=JSON.parseArray(content, JobBean.class);
			if (moreList == null) {
				moreList = new ArrayList<JobBean>();
			}
			if (moreList.size()!=10) {
				if (moreList.size() == 0) {
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);
				}else {
					refresh_lv.setCanLoadMore(false);
				}
			}
			
			// Appends to artiList, the list the current gridViewAdapter was built with, so
			// notifying the adapter shows the new rows.
			for (JobBean jobBean:moreList) {
				artiList.add(jobBean);
			}
			
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		
			
		}else if (threadName.equals("city")) {
			// The option lists are only stored here; the popup reads them the next time it opens.
			cityList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("type")) {
			typeList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("gender")) {
			genderList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("education")) {
			educationList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("marriage")) {
			marriageList=JSON.parseArray(content, SettingBean.class);
		}
		refresh_lv.onRefreshComplete();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Shows the banner title and moves the dot highlight from oldPosition to the new index.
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
	 * Pending popup state: grid positions and the ids of the chosen options, applied only by
	 * confirm.
	 */
	private int typePosition=0,cityPosition=0,genderPosition=0,educationPosition=0,marriagePosition=0,workyearPosition=0;
	private String typeId="",cityId="",genderId="",educationId="",marriageId="",workyearId="";
	/**
	 * One adapter type serves all six option grids. The highlight index is fixed when the adapter
	 * is built, so changing the selection needs a new instance. The label falls back to areaname
	 * when name is null, as for city entries.
	 */
	class SxTongYongGridViewAdapter extends BaseAdapter{
		List<SettingBean> mList;
		int index;
		public SxTongYongGridViewAdapter(List<SettingBean> list,int selectedIndex) {
			this.mList=list;
			this.index=selectedIndex;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on each call; convertView is not reused.
			View view=View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv=(ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj=(RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv=(TextView) view.findViewById(gRes.getViewId("tv"));
			// The chosen option gets a border, a visible marker and red text; every other option
			// gets the plain background, a hidden marker and grey #999999 text.
			tv.setText(mList.get(position).name==null ? mList.get(position).areaname : mList.get(position).name);
			if (position==index) {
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

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	}

	/**
	 * One carousel page per banner. mAdView tracks the pages currently attached to the pager.
	 */
	private class MyAdapter extends PagerAdapter {

		private Context mContext;

		private ArrayList<View> mAdView = new ArrayList<>();

		private DisplayImageOptions mOptions;
		private List<Def1LbtBean> lbtList;
		
		public MyAdapter(Context context,List<Def1LbtBean> list) {
			mContext = context;
			lbtList=list;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		// 返回指定下标的条目对象，我们创建条目，并且将它完整地添加到container中
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// ImageLoader fetches the thumb URL and sets it into the page's image view.
			String imageUrl = lbtList.get(position).getThumb();
			// 构造条目对象
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);

			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));

			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			ImageLoader.getInstance().displayImage(imageUrl, iv, mOptions);
			mAdView.add(view);
			container.addView(view);

			return view;
		}

		/**
		 * A page that the pager lets go is taken out of the container, so the views don't pile up.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}

	class viewHolder {
		ImageView image;
		TextView author, pinglun;
		TextView title, time;
	}

	
	/**
	 * The tab strip adapter. Labels come from the cateList field and the bold highlight from
	 * clickindex, both read directly rather than through the adapter's own data.
	 */
	class ToolsViewAdapter<T,Q> extends MyBaseAdapter<T,Q>{

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, gRes.getLayoutId("defult2_tools_listview_item"), null);
			LinearLayout rl=(LinearLayout) view.findViewById(gRes.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
	        // Each tab is a quarter of the screen width less 120 px. For example, 1080 gives 240
	        // px, so about four tabs fit.
	        layoutParams.width = (ScreenUtils.getScreenWidth(context)-120)/4;
			TextView name=(TextView) view.findViewById(gRes.getViewId("name"));
			if (clickindex==position) {
				name.setTextColor(Color.BLACK);
				tp = name.getPaint();
				tp.setFakeBoldText(true);
			}else {
				tp = name.getPaint();
				name.setTextColor(Color.GRAY);
				tp.setFakeBoldText(false);
			}
			name.setText(cateList.get(position).catname);
			return view;
		}
		private TextPaint tp;
		
	}
	
	/**
	 * The popup's category grid. Labels come from cateList and the highlight from clickIndex, both
	 * read at draw time.
	 */
	class SxGridViewAdapter<T,Q> extends MyBaseAdapter<T,Q>{

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv=(ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj=(RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv=(TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cateList.get(position).catname);
			if (position==clickIndex) {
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
	
	private SxGridViewAdapter sxGridViewAdapter;
	private SxTongYongGridViewAdapter typeAdapter,cityAdapter,genderAdapter,educationAdapter,marriageAdapter,workyearsAdapter;

	 /**
	  * Draws job rows from the artiList field by position and rebuilds every row view on each
	  * call.
	  */
	 class GridViewAdapter<Q,T> extends MyBaseAdapter<T, Q> {
	 	private TextView quanzhi,peoplenum,shengq;
        private LinearLayout ll;
		private ImageView image,zhiding;
		private TextView  author, pinglun;
        private TextView title, time,address,money;

	 	public GridViewAdapter(List<T> rootMdatas, Context context) {
	 		super(rootMdatas, context);
	 		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, gRes.getLayoutId("job_gridview_item"), null);
            shengq=(TextView) view.findViewById(gRes.getViewId("shengq"));
            title = (TextView) view.findViewById(gRes.getViewId("title"));
            quanzhi = (TextView) view.findViewById(gRes.getViewId("quanzhi"));
			peoplenum = (TextView) view.findViewById(gRes.getViewId("pepolenum"));
            address = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
            time = (TextView) view.findViewById(gRes.getViewId("time"));
            money = (TextView) view.findViewById(gRes.getViewId("money"));
			// Shows "面议" when both salary bounds are "0"; otherwise it shows a range such as
			// "3000-5000/月".
			money.setText(artiList.get(position).minsalary.equals("0")&&artiList.get(position).maxsalary.equals("0")?"面议":artiList.get(position).minsalary+"-"+artiList.get(position).maxsalary+"/月");
            title.setText(artiList.get(position).title);
            address.setText(artiList.get(position).area);
            quanzhi.setText(artiList.get(position).jobtype);
            peoplenum.setText(artiList.get(position).total+"人");

            String addtime = artiList.get(position).addtime;
            long currentTimeMillis = System.currentTimeMillis();
            // addtime is parsed as Unix seconds, and the difference gives the job's age in
            // seconds. For example, 90 gives the minutes text, 7200 gives "2小时前", and 86400 or
            // more gives a yyyy-MM-dd date.
            long timeTotal = (currentTimeMillis - Long.parseLong(addtime) * 1000) / 1000;
            // 秒
            if (timeTotal < 60) {
                time.setText("刚刚");
            } else if (timeTotal >= 60 && timeTotal < 60 * 60) {
                // 分钟
                String formatTime = DateTimeUtil.formatTime(timeTotal);
                time.setText(formatTime + "分钟前");
            } else if (timeTotal >= 60 * 60 && timeTotal < 60 * 60 * 24) {
                // 小时
                time.setText(timeTotal / (60 * 60) + "小时前");
            } else {
                // 天
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(Long.parseLong(addtime) * 1000);
                String createTime = df.format(date);
                time.setText(createTime);
            }
			
			return view;
		}

		}

	@Override
	protected void setOnClickListener() {
		// Opens Center_Index.
		btn_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,Center_Index.class);
				context.startActivity(intent);
			}
		});
		
		// The left title button opens the filter popup.
		saixuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupw1();
			}
		});
		
		toolsView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a tab restarts paging and clears every applied filter and the keyword
				// before loading that category; the popup's pending category follows the tab.
				page=1;
				clickindex=position;
				clickIndex=clickindex;
				typeid="";
				cityid="";
				genderid="";
				educationid="";
				marriageid="";
				workyearid="";
				minage="";
				maxage="";
				keyword="";
				mCatid=cateList.get(position).catid;
				catid2=mCatid;
				// The category is requested before the strip is notified, and the strip then
				// redraws its bold tab from clickindex.
				listRequest(mCatid);
				toolsViewAdapter.notifyDataSetChanged();
			}
			
		});
		
		
		// Opens JobShow for the tapped job. position indexes artiList directly because these rows
		// sit in the header's own list. The catid passed is that of cateList's first entry, which
		// is the "全部" entry with an empty catid once categories have loaded.
		defult2List.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,JobShow.class);
				intent.putExtra("id", artiList.get(position).itemid);
				intent.putExtra("catid", cateList.get(0).catid);
				context.startActivity(intent);
			}
			
		});
		
		
	}
	@Override
	protected void initData() {
		// Requests banners only while no dots exist, categories only while at most the "全部" entry
		// is present, and the list only while it is empty. The filter option lists are fetched on
		// every call.
		if (ll == null || ll.getChildCount()<=0) {
			lbtRequest();
		}
		if (cateList == null || cateList.size()<=1) {
			cateRequest();
		}
		if (artiList == null || artiList.size()<=0) {
			listRequest(mCatid);
		}
		getCityRequest();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 with the applied category and filters.
		page = 1;
		listRequest(mCatid);
	}

	@Override
	public void onLoadMore() {
		// Increments page before the request. For example, after the first load the next request
		// asks for page 2.
		page += 1;
		listMoreRequest(mCatid, page + "");
	}
}
