/*
 * Shows a browsable article list with an image banner on top, a horizontal category tab strip and
 * a side filter popup, and fills all three from server responses. initView builds the views,
 * initData sends only the requests whose data is still missing, and every response comes back
 * through onfinish, which branches on the tag passed to setRequst ("lbt", "zxcate", "list1" or
 * "more"). The category list, the article list and the current category id mCatid are shared by
 * the tab strip, the popup, paging and the adapters, so they must agree on indexes. listRequest
 * always restarts at page 1, and onLoadMore advances the page and appends to the same list.
 */
package com.evrorex.tp005.Article;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleList1 extends BaseActivity implements RefreshListView.OnLoadMoreListener,RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener,ViewPager.OnPageChangeListener {

	private HorizontalListView toolsView;
	private RefreshListView refresh_lv;
	private ToolsViewAdapter toolsViewAdapter;
	private ImageButton saixuan,btn_right;
	private int i=0;
	/**
	 * clickindex is the highlighted tab in the strip (-1 means no tab is highlighted until one is
	 * tapped or the popup is confirmed); clickIndex is the highlighted cell in the filter popup,
	 * starting at 0, the "全部" entry.
	 */
	private int clickindex=-1,clickIndex=0;
	private List<CateListBean> cateList;
	private View reFview;
	private MyListView defult2List;
	private GridViewAdapter<Object,ArticleListBean> gridViewAdapter;
	private LinearLayout ll;
	private TextView title;
	private int currentItem;
	private LoopViewPager loopViewPager;
	private ArrayList<String> imageUris;
	private List<Def1LbtBean> lbtList;
	private int oldPosition;
	private List<ArticleListBean> artiList;
	private PopupWindow window1;
	private EditText edit;
	private TextView yes, chongzhi,start,end;
	private SxGridViewAdapter sxGridViewAdapter;
	/**
	 * catid holds the popup's pending choice and is copied into mCatid, the category every list
	 * request actually uses, only when the popup is confirmed; keyword is sent as "kw" with each
	 * list request.
	 */
	private String catid="",keyword="",mCatid="";
	/**
	 * page is the last page requested; listRequest resets it to 1 and onLoadMore increments it
	 * before sending.
	 */
	private int page=1,height,width;
	private SharedPreferences sp;
	private ImageView saixuan1;
	@Override
	protected void setContentView() {
		// The layout is not set here but in initView; this hook only opens the private preferences
		// file "zancai".
		sp=getSharedPreferences("zancai", Context.MODE_PRIVATE);
	}

	@Override
	public void initView() {
		WindowManager wm = this.getWindowManager();

		height = wm.getDefaultDisplay().getHeight();

		width = wm.getDefaultDisplay().getWidth();



	   // The screen size read above is in pixels and is used later for the popup width.
	   View view = View.inflate(context, gRes.getLayoutId("defult4"),null);
		setContentView(view);
		refresh_lv=(RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
		saixuan=(ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		btn_right=(ImageButton) view.findViewById(gRes.getViewId("btn_right"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult4"), null);
		// The RefreshListView gets an adapter with no rows (initRefresh_lv), so the banner, title,
		// dots and article list inside this header are its only content and it serves just for
		// pull-to-refresh and load-more.
		refresh_lv.addHeaderView(reFview);
		refresh_lv.setOnLoadListener(this);
		toolsView=(HorizontalListView) view.findViewById(gRes.getViewId("tools_view2"));
		defult2List=(MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
		title=(TextView) reFview.findViewById(gRes.getViewId("title"));
		ll=(LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		saixuan1=(ImageView) view.findViewById(gRes.getViewId("saixuan"));
		initViews(reFview);
		initRefresh_lv();
   }
	@Override
	public void initData() {
		// Each request is sent only if its data is not there yet, so calling initData again does
		// not reload what is already shown; a category list of size 1 counts as not loaded, since
		// a loaded one has the "全部" entry added on top.
		if(ll==null ||ll.getChildCount()<=0){
			lbtRequest();
		}
		if(cateList==null || cateList.size()<=1){
			cateRequest();
		}
		if(artiList==null || artiList.size()<=0){
			listRequest(mCatid);
		}

		
	}
	
	
	 protected void showPopupw1() {

			 // The PopupWindow object is reused, but its content view is inflated again on every
			 // show, so the edit text and the popup grid start fresh each time and the state
			 // carries over only through clickIndex and catid.
			 if (window1 == null) {
				 
				 window1 = new PopupWindow(context);
			 }
			 // Leaves 200 px of the screen uncovered beside the popup, e.g. 1080 px wide gives a
			 // 880 px popup.
			 window1.setWidth(width-200);
			 window1.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			 window1.setFocusable(true);
			 window1.setAnimationStyle(gRes.getStyleId("AnimBottom2"));
			 window1.setTouchable(true);
			 ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			window1.setBackgroundDrawable(dw);
			// Dims the activity behind the popup; the dismiss listener below restores full
			// opacity.
			backgroundAlpha(0.4f);
			View menuList=View.inflate(context,gRes.getLayoutId("layout_zx_shaixuan"),null);
			edit=(EditText) menuList.findViewById(gRes.getViewId("edit"));
			yes=(TextView) menuList.findViewById(gRes.getViewId("yes"));
			chongzhi=(TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
			GridView fenlei=(GridView) menuList.findViewById(gRes.getViewId("fenlei"));
		    // Before the categories arrive the grid gets no adapter and shows nothing.
		    if(cateList!=null && cateList.size()>0){
		        sxGridViewAdapter=new SxGridViewAdapter<>(cateList, context);
			    fenlei.setAdapter(sxGridViewAdapter);
		    }
			fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only the pending choice changes here; the shown list is not reloaded
						// until the confirm button is pressed.
						clickIndex=position;

						catid=cateList.get(position).catid;
						sxGridViewAdapter.notifyDataSetChanged();
					}
				});
			chongzhi.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Resets to index 0, the "全部" entry whose catid is empty, and clears
							// the keyword box.
							clickIndex=0;
							if (cateList != null && cateList.size() > 0) {
								catid=cateList.get(0).catid;
							}
							if (sxGridViewAdapter != null) {
								sxGridViewAdapter.notifyDataSetChanged();
							}
							edit.setText("");
						}
					});
			yes.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try{
								// Copies the popup choice into the tab strip's highlight so both
								// show the same category after confirming.
								clickindex=clickIndex;
								if (toolsViewAdapter != null) {
									toolsViewAdapter.notifyDataSetChanged();
								}
							    //这里随着list中Item的位置变化，把listview跳到对应位置
							    toolsView.setSelection(clickindex);

								// The typed keyword and the pending category are both applied
								// together, then the first page is reloaded with them.
								keyword=edit.getText().toString();
								mCatid=catid;
								if(keyword!=null){
									listRequest(mCatid);
								}else{
									listRequest(mCatid);
								}
								window1.dismiss();
							}catch (Exception e){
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
			window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);
	
		 
	}

	private void initRefresh_lv() {
		// An adapter with zero rows: the list's content lives in its header view, so nothing else
		// needs to be shown.
		ListAdapter adapter = new BaseAdapter() {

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
			};

		refresh_lv.setAdapter(adapter);
		refresh_lv.setOnRefreshListener(this);
}
	
	//设置ViewPager切换速度
	private void setViewPagerScrollSpeed() {
		// Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller so
		// page changes animate at that scroller's speed; if the field cannot be found or set, the
		// exception is swallowed and the pager keeps its default scroller.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					loopViewPager.getContext());
			mScroller.set(loopViewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}
	private void initViews(View view) {
		imageUris = new ArrayList<String>();
		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
		// The banner is a fixed fraction of the screen height, e.g. a 1920 px tall screen gives
		// (int)(1920 / 3.15) = 609 px.
		linearParams.height=(int)(ScreenUtils.getScreenHeight(context)/3.15f);
		loopViewPager.setLayoutParams(linearParams);
		loopViewPager.setOffscreenPageLimit(2);
		// Turns on boundary caching in the looping pager, which keeps the pages at the ends of the
		// loop built.
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();
		// Configures the global ImageLoader once here, before any adapter calls
		// ImageLoader.getInstance().displayImage.
		ImageLoaderConfiguration.Builder config=new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);                                                //设置当前线程的优先级
		config.denyCacheImageMultipleSizesInMemory();             //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());//设置缓存文件的名字
		config.discCacheSize(50*1024*1024);                               //磁盘缓存设置，缓存区最大50M
		// LIFO makes the most recently requested images load first, which favours rows just
		// scrolled into view.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.threadPoolSize(3);
		config.writeDebugLogs();
		config.memoryCache(new UsingFreqLimitedMemoryCache(4*1024*1024)).memoryCacheSize(4*1024*1024);  //设置内存缓存大小，4M
		ImageLoader.getInstance().init(config.build());                  //全局初始化ImageLoader，参数就是ImageLoaderConfiguration.Builder的配置文件
	}
	private void lbtRequest() {
		RequestParams params=new RequestParams();
		params.put("act","ad");
		params.put("name","article_list");
		// The tag "lbt" routes the response to the banner branch of onfinish.
		setRequst(params,"lbt");
	}
	private void listRequest(String catid) {
		// Any fresh list request starts paging over, so a later onLoadMore asks for page 2.
		page=1;
		RequestParams params=new RequestParams();
		params.put("act","list");
		params.put("mid","21");
		params.put("page","1");
		params.put("catid",catid);
		params.put("kw",keyword);
		params.put("ordertype","top|addtime");
		params.put("orderby","desc|desc");
		params.put("pagenum","10");
		// Tag "list1" makes onfinish replace the whole list instead of appending to it.
		setRequst(params,"list1");
	}
	/**
	 * Like listRequest, with the keyword typed in the popup, for the given page.
	 */
	private void listMoreRequest(String catid,String page) {
		// Sends the same filters as listRequest, including any keyword still set, so the appended
		// page matches the list on screen.
		RequestParams params=new RequestParams();
		params.put("act","list");
		params.put("mid","21");
		params.put("page",page);
		params.put("catid",catid);
		params.put("kw",keyword);
		params.put("pagenum","10");
		params.put("ordertype","top|addtime");
		params.put("orderby","desc|desc");

		setRequst(params,"more");
	}
	private void cateRequest() {
		RequestParams params=new RequestParams();
		params.put("act","column");
		params.put("mid","21");
		params.put("ctype","3");
		// Tag "zxcate" routes the column list to the category branch of onfinish.
		setRequst(params,"zxcate");
	}
	@Override
	protected void onfinish(String content, String threadName) {
		// The load-more listener is set again after every response, whatever its tag.
		refresh_lv.setOnLoadListener(this);
		if(threadName.equals("lbt")){
			lbtList=JSON.parseArray(content,Def1LbtBean.class);
			if(lbtList!=null && lbtList.size()>0){
				// Adds one indicator dot to ll for each banner item, so onPageSelected can index
				// the dots with the same position as lbtList.
				for (Def1LbtBean bean : lbtList) {
					ImageView imageView = new ImageView(context);
					imageView.setBackgroundResource(gRes.getDrawableId("btn"));
					imageView.setPadding(10, 0, 10, 0);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10, 0, 10, 0);
					imageView.setLayoutParams(lp);
					ll.addView(imageView);
					ll.setGravity(Gravity.CENTER);
				}
				loopViewPager.setAdapter(new MyAdapter(this.context.getApplicationContext(),lbtList));
			}
		}else if(threadName.equals("zxcate")){
			cateList=JSON.parseArray(content,CateListBean.class);
			if(cateList!=null && cateList.size()>0){
				// Inserts a synthetic "全部" category with an empty catid at index 0, so tab 0 and
				// popup cell 0 mean all categories and every later index is shifted by one from
				// the server's list.
				CateListBean listBean=new CateListBean();
				listBean.catname="全部";
				listBean.catid="";
				cateList.add(0,listBean);
				// Resets the active category to that empty id so later requests cover all
				// categories.
				mCatid=cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter<>(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}
			
		}else if(threadName.equals("list1")){
			if(artiList!=null){
				artiList.clear();
			}
			// The parsed list replaces artiList; a new adapter is built around it, so load-more
			// appends go into the list this adapter shows.
			artiList=JSON.parseArray(content,ArticleListBean.class);
			if(artiList !=null && artiList.size()>0){
				gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(artiList, context);
				defult2List.setAdapter(gridViewAdapter);
				// A first page shorter than the page size of 10 means there is no more to load,
				// e.g. 7 items turn load-more off.
				if(artiList.size()<10){
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			}else{
				// An empty or unparsable response shows a "no data" toast and stops paging.
				alertToast("抱歉，暂无相关数据");
				if(gridViewAdapter!=null){
					gridViewAdapter.notifyDataSetChanged();
				}
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		}else if(threadName.equals("more")){
		    List<ArticleListBean>	moreList=JSON.parseArray(content,ArticleListBean.class);
		    if(moreList==null){
		    	moreList=new ArrayList<ArticleListBean>();
		    }
		    // Any page that is not exactly 10 items is taken as the last one, e.g. page 3 with 4
		    // items is still appended but load-more turns off; a full page of 10 keeps it on.
		    if(moreList.size()!=10){
		    	if(moreList.size()==0){
		    		alertToast("抱歉，暂无相关数据");
		    		refresh_lv.setCanLoadMore(false);
		    	}else{
		    		refresh_lv.setCanLoadMore(false);
		    		
		    	}
		    }
		    // Appends into artiList, the list the current gridViewAdapter holds, so
		    // notifyDataSetChanged shows the new rows.
		    for(ArticleListBean articleListBean:moreList){
		    	artiList.add(articleListBean);
		    }
		    gridViewAdapter.notifyDataSetChanged();
		    refresh_lv.onLoadMoreComplete();
		}
		// Runs after every response so a pull-to-refresh indicator always stops, whichever request
		// finished.
		refresh_lv.onRefreshComplete();
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// The position indexes both lbtList and the dots in ll directly, so it must stay within
		// the banner count built in onfinish.
		title.setText(lbtList.get(position).title);
		// Only the previous and the new dots are redrawn; oldPosition remembers which dot to turn
		// off on the next page change.
		ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
		ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
		currentItem=position;
		oldPosition=position;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 with the current category and keyword.
		listRequest(mCatid);        //下拉刷新
		
	}
	@Override
	public void onLoadMore() {
		// page is increased before the request, e.g. after the first page it sends "2".
		page++;
		listMoreRequest(mCatid,page+"");
	}
	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		saixuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupw1();            //显示PopunWindow1
			}
		});
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				clickindex=position;
				// The tab position indexes cateList directly, so position 0 is the "全部" entry and
				// loads all categories.
				mCatid=cateList.get(position).catid;
				// Choosing a tab clears any keyword from the popup, so the tab shows its whole
				// category.
				keyword="";
				listRequest(mCatid);

				toolsViewAdapter.notifyDataSetChanged();
			}
		});
		
		// Row positions of this list match artiList indexes, since it is the grid adapter's data.
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id){
				try{
					Intent intent=new Intent(context,ArticleShow.class);
					intent.putExtra("id",artiList.get(position).itemid);
					// Always sends the catid at index 0, the "全部" entry's empty id, not the row's
					// own category, also before the categories have loaded. Any failure while
					// opening the article is ignored.
					intent.putExtra("catid",cateList==null || cateList.isEmpty() ? "" : cateList.get(0).catid);
					context.startActivity(intent);
				}catch (Exception e){

				}
			}
		});
		
	}
	
	
	
	
	
	
	//轮播图Adapter
	private class MyAdapter extends PagerAdapter {

		/**
		 * Holds the pages currently attached to the pager; destroyItem removes each one again.
		 */
		private ArrayList<View> mAdView = new ArrayList<View>();
		private DisplayImageOptions mOptions;
		private Context mContext;
		private List<Def1LbtBean> lbtList;

		public MyAdapter(Context context,List<Def1LbtBean> lbtList) {
			this.mContext = context;
			this.lbtList = lbtList;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated on demand and kept in mAdView until destroyItem removes it
			// from the container.
			final String imageUrl = lbtList.get(position).getThumb();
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
			// Detaches the page from the pager and drops it from mAdView so removed pages are not
			// kept.
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T,Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh item view is inflated on every call; convertView is not reused.
			convertView = View.inflate(context, gRes.getLayoutId("defult2_tools_listview_item"), null);
			LinearLayout rl = (LinearLayout) convertView.findViewById(gRes.getViewId("rl"));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
				// Fits four tabs across the screen after 120 px of spacing, e.g. 1080 px wide
				// gives (1080 - 120) / 4 = 240 px per tab.
				layoutParams.width=(ScreenUtils.getScreenWidth(context)-10*12)/4;
				
				TextView name=(TextView) convertView.findViewById(gRes.getViewId("name"));

				
				// The tab at clickindex is drawn black with fake bold, every other tab gray and
				// not bold; with clickindex at -1 none are highlighted.
				if(clickindex==position){
					name.setTextColor(Color.BLACK);
					tp= name.getPaint(); 
					tp.setFakeBoldText(true);
				}else{
					tp= name.getPaint(); 
					name.setTextColor(Color.GRAY);
					tp.setFakeBoldText(false);
				
				}
				// Reads the label from cateList rather than the adapter's own data, relying on
				// both being the same list.
				name.setText(cateList.get(position).catname);

			return convertView;
		}
	
	}
	public class viewHolder {
		TextView title;
		TextView author;
		TextView pinglun;
		ImageView image;
		TextView time;
	}

	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		private  ImageView image;
		private TextView title;
		private TextView time;
		private TextView author;
		private TextView pinglun;
		private ImageView zhiding;
		private LinearLayout ll;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
		super(rootMdatas, context);
		}
	
		@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Every row is inflated anew and the adapter's view fields are reassigned on each
				// call, so they only refer to the last row built.
				convertView = View.inflate(context, gRes.getLayoutId("zx_gridview_item"), null);
				image =(ImageView) convertView.findViewById(gRes.getViewId("img"));
				
				zhiding =(ImageView) convertView.findViewById(gRes.getViewId("zhiding"));
				ll=(LinearLayout) convertView.findViewById(gRes.getViewId("ll"));
				title=(TextView) convertView.findViewById(gRes.getViewId("title"));
				author=(TextView) convertView.findViewById(gRes.getViewId("copyfrom"));
				time=(TextView) convertView.findViewById(gRes.getViewId("time"));
				pinglun=(TextView) convertView.findViewById(gRes.getViewId("pinglun"));
				pinglun.setText(artiList.get(position).comment);
				// Rows with a null or empty thumb hide the whole image container instead of
				// showing an empty image.
				if(artiList.get(position).thumb==null || artiList.get(position).thumb.equals("")){
					ll.setVisibility(View.GONE);
				}else{
					ImageLoader.getInstance().displayImage(artiList.get(position).thumb, image,mOptions);
					ll.setVisibility(View.VISIBLE);
					
				}
				// Pinned articles (top "1") show the pinned marker in place of the comment count;
				// any other value shows the count.
				if(artiList.get(position).top.equals("1")){
					zhiding.setVisibility(View.VISIBLE);
					pinglun.setVisibility(View.GONE);
				}else{
					zhiding.setVisibility(View.GONE);
					pinglun.setVisibility(View.VISIBLE);
				}
				title.setText(artiList.get(position).title);
				author.setText(artiList.get(position).copyfrom);
				
				String addtime=artiList.get(position).addtime;
				
        		SimpleDateFormat format = new SimpleDateFormat(
        		                    "yyyy-MM-dd");  
        		// addtime is read as seconds since the epoch and multiplied by 1000 for Date's
        		// milliseconds, e.g. "1500000000" becomes 1500000000000 ms, then shown as
        		// yyyy-MM-dd in the device's time zone.
        		Date date = new Date(Long.parseLong(addtime)*1000);  
        		String formatTime=format.format(date);
        		time.setText(formatTime);

			return convertView;
		}
	
	}
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T,Q> {
	 
		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}
		@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
			convertView = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
				ImageView iv=(ImageView) convertView.findViewById(gRes.getViewId("iv"));
				RelativeLayout rl_bj=(RelativeLayout) convertView.findViewById(gRes.getViewId("rl_bj"));
				TextView tv=(TextView) convertView.findViewById(gRes.getViewId("tv"));
				tv.setText(cateList.get(position).catname);
				// The cell at clickIndex gets the border, the visible check icon and red text;
				// others get the plain background and gray text.
				if(position==clickIndex){
					rl_bj.setBackgroundResource(R.drawable.border);
					iv.setVisibility(View.VISIBLE);
					tv.setTextColor(Color.RED);
				}else{
					rl_bj.setBackgroundResource(R.drawable.shaixuan_drawpict);
					iv.setVisibility(View.GONE);
					tv.setTextColor(Color.parseColor("#999999"));
				}
			return convertView;
		}
	
	}
	
	
	
	
}
