/*
 * Builds a shop home screen as one pull-to-refresh list whose only content is a large header
 * holding an ad carousel, a paged category grid, three featured categories with a further category
 * grid, a goods grid, an ad banner and an article list with a rotating one-line ticker.
 * setContentView finds the views and prepares the list. initData sends each network request under
 * a string tag, and onfinish parses each JSON reply by that tag into the lists that the inner
 * adapters and click listeners read. Pull-to-refresh calls initData again, and every reply ends
 * the refresh state. A Handler loop started by the first non-empty article reply cycles the ticker
 * every three seconds until onDestroy removes it.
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
import android.widget.GridView;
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
import com.evrorex.tp005.base.AppAdapter3;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.StoreAttImglistBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex.tp005.utils.DateTimeUtil;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Home2 extends BaseActivity implements RefreshListView.OnRefreshListener,LazyViewPager.OnPageChangeListener,ViewPager.OnPageChangeListener {
/**
 * Outer pull-to-refresh list; its adapter has no rows, so the inflated header reFview is all it
 * scrolls.
 */
private RefreshListView refresh_lv;
private int i=0;
private View reFview;
private ImageButton saixuan,qrcode;
private MyGridView toolsView;
private String moduleid;
private View view2;
private TextView search;
private EditText edit;
private LoopViewPager loopViewPager;
private int width,height;
private Animation animation;
private TextView intro1,intro2,intro3,title;
private MyListView defult2List;
private LinearLayout lldot;
/**
 * Categories from the zxcate reply; they drive the paged grid in viewPager2 and are read directly
 * by ToolsViewAdapter, SxGridViewAdapter and the defult2List click.
 */
private List<CateListBean> cateList;
private MyGridView index2_gridview;
private MyGridView index2_goods;
private ImageView image;
private ToolsViewAdapter toolsViewAdapter;
private SxGridViewAdapter sxGridViewAdapter;
private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
private ArrayList<GridView> array;
private int clickindex=0;
private TextView text;
private TextView yes;
private PopupWindow window1;
private LinearLayout llPoints2, ll;
private ImageView saixuan1;
/**
 * Local icons ToolsViewAdapter falls back on when a category has no thumb; with eight entries that
 * fallback covers positions 0 to 7.
 */
private int toolsids[] = {R.drawable.sy_icon1, R.drawable.sy_icon2,
		R.drawable.sy_icon3, R.drawable.sy_icon4, R.drawable.sy_icon5,
		R.drawable.sy_icon6, R.drawable.sy_icon7, R.drawable.sy_icon8};
private int ids[] = new int[]{R.drawable.sy_icon_bg1,R.drawable.sy_icon_bg2,R.drawable.sy_icon_bg3,R.drawable.sy_icon_bg4,R.drawable.sy_icon_bg5,R.drawable.sy_icon_bg6,R.drawable.sy_icon_bg7,
		R.drawable.sy_icon_bg8,R.drawable.sy_icon_bg9,R.drawable.sy_icon_bg10,R.drawable.sy_icon_bg11,R.drawable.sy_icon_bg12,R.drawable.sy_icon_bg13,R.drawable.sy_icon_bg14,R.drawable.sy_icon_bg15,R.drawable.sy_icon_bg16};
private List<Def1LbtBean> lbtList;
private List<Def1LbtBean> guanggaoList;
private ImageView guanggao,guanggao2,fbgy,fbqg,image1,image2,image3;
/**
 * Articles shown in defult2List and cycled by the ticker; a list1 reply replaces this list and a
 * more reply appends to it.
 */
private List<ArticleListBean> artiList;
/**
 * Index of the carousel dot now highlighted; starts at 0 and is moved by onPageSelected.
 */
private int oldPosition, currentItem;
private MyViewPagerAdapter mygoodPageradapter;
private static final int REQUEST_CODE_SCAN = 0x0000;
private TextView titleText;
private ImageButton btn_right;
private TextView start,end,chongzhi,remen,guanggaotitle;
/**
 * Categories from the mcate reply: entries 0 to 2 feed the three featured blocks, the rest feed
 * index2_gridview.
 */
private List<CateListBean> mCateList;
private List<MallBean> mallList;
private HorizontalListView dp_tj;
/**
 * Position that SxGridViewAdapter draws as selected.
 */
private int clickIndex=0;
private String catid2="";
private String mCatid="";
private MyListAdapter myListAdapter;
/**
 * MyListAdapter treats a non-empty value stored under a store's userid plus a fixed suffix as that
 * store already being liked.
 */
private SharedPrefUtil prefUtil;
private int mPosition;
private MyGridView mall_cate;
private List<CateListBean> mallCateList;
private int itemid;
private LinearLayout onclickll1,onclickll2,onclickll3;
private MyListView hot_goods1,hot_goods2;
/**
 * Article index the ticker shows; a tap on lbtext opens the article at this index.
 */
private int lbindex=0;
private TextView title1,title2,title3;
private List<EnterpriseBean> storeList;
private LinearLayout lbtext;
/**
 * Stays true until the first non-empty list1 reply starts the ticker, so later replies do not post
 * a second copy of the timer.
 */
private boolean islubo=true;
private int page=1;
/**
 * Inflates the screen, reads the display size and finds every view, most of them inside the header
 * reFview, which is added to refresh_lv here, before initRefresh_lv sets the adapter. initViews
 * and initRefresh_lv run last because both use views found here.
 */
@SuppressLint("NewApi") @Override
protected void setContentView() {
	// Layout and view ids are looked up by name through gRes rather than through R constants.
	setContentView(gRes.getLayoutId("index2"));
	prefUtil = new SharedPrefUtil(context, "dianzan");
		WindowManager wm =getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));
		btn_right = (ImageButton) findViewById(gRes.getViewId("imgv"));
		saixuan=(ImageButton) findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) findViewById(gRes.getViewId("search"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_index2"), null);
		refresh_lv.addHeaderView(reFview);
		toolsView = (MyGridView) findViewById(gRes.getViewId("tools"));
		search = (TextView) findViewById(gRes.getViewId("search"));
		image=(ImageView) findViewById(gRes.getViewId("image"));
		// The top image starts fully transparent; the scroll listener set in initRefresh_lv raises
		// its alpha as the list scrolls.
		image.setAlpha(0f);
		defult2List=(MyListView)reFview.findViewById(gRes.getViewId("defult2list"));
		 title=(TextView) reFview.findViewById(gRes.getViewId("title"));
		 title1=(TextView) reFview.findViewById(gRes.getViewId("title1"));
		 title2=(TextView) reFview.findViewById(gRes.getViewId("title2"));
		 title3=(TextView) reFview.findViewById(gRes.getViewId("title3"));
		 intro1=(TextView) reFview.findViewById(gRes.getViewId("intro1"));
		 intro2=(TextView) reFview.findViewById(gRes.getViewId("intro2"));
		 intro3=(TextView) reFview.findViewById(gRes.getViewId("intro3"));
		 onclickll1=(LinearLayout) reFview.findViewById(gRes.getViewId("onclickll1"));
		 onclickll2=(LinearLayout) reFview.findViewById(gRes.getViewId("onclickll2"));
		 onclickll3=(LinearLayout) reFview.findViewById(gRes.getViewId("onclickll3"));
		 viewPager2=(ViewPager) reFview.findViewById(gRes.getViewId("myviewpager"));
		 fbgy=(ImageView) reFview.findViewById(gRes.getViewId("fbgy"));
		 fbqg=(ImageView) reFview.findViewById(gRes.getViewId("fbqg"));
		 image1=(ImageView) reFview.findViewById(gRes.getViewId("image1"));
		 image2=(ImageView) reFview.findViewById(gRes.getViewId("image2"));
		 image3=(ImageView) reFview.findViewById(gRes.getViewId("image3"));
		guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
		guanggao2 = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei2"));
		text=(TextView)reFview.findViewById(gRes.getViewId("text"));
		// Replaces the search view found above; from here on search is the header's lp view, which
		// setOnClickListener wires to SerchFylist.
		search = (TextView) reFview.findViewById(gRes.getViewId("lp"));
		guanggaotitle=(TextView)reFview.findViewById(gRes.getViewId("guanggaotitle"));
		 mall_cate=(MyGridView) reFview.findViewById(gRes.getViewId("mall_cate"));
		index2_goods=(MyGridView) reFview.findViewById(gRes.getViewId("index2_goods"));
		 index2_gridview=(MyGridView) reFview.findViewById(gRes.getViewId("index2_gridview"));
		hot_goods1=(MyListView) reFview.findViewById(gRes.getViewId("hot_goods1"));
		hot_goods2=(MyListView) reFview.findViewById(gRes.getViewId("hot_goods2"));
		lbtext=(LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
		dp_tj=(HorizontalListView) reFview.findViewById(gRes.getViewId("dp_tj"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		saixuan1 = (ImageView) findViewById(gRes.getViewId("saixuan"));
		llPoints2 = (LinearLayout) reFview.findViewById(gRes.getViewId("ll_points2"));
	initViews(reFview);
    initRefresh_lv();

}

/**
 * Sends the cate, goods, ad banner and zxcate requests on every call, including every
 * pull-to-refresh. The carousel is only requested while ll has no dots, since each lbt reply
 * appends one dot per slide and a repeat would double them; the article list is only requested
 * while artiList is empty. cateRequest goes out a second time when cateList, which the zxcate
 * reply fills, is null or has at most one entry.
 */
@Override
public void initData() {
	titleText.setText("首页");
	cateRequest();
	GoodsListRequest();
	guangGaoRequest();
	cateClassRequest();
	if (ll == null||ll.getChildCount()<=0) {
		lbtRequest();
	}
	if (cateList==null||cateList.size()<=1) {
		cateRequest();
	}
	if (artiList==null||artiList.size()<=0) {
		zxListRequest(mCatid, "");
	}
}
private void initRefresh_lv() {
	// An adapter with no rows: refresh_lv shows only its header, while pull-to-refresh and
	// load-more come from RefreshListView itself.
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
		@SuppressLint("NewApi") @Override
		public void onScrollChanged(AbsListView pView, int pFirstVisibleItem,
                                    int pVisibleItemCount, int pTotalItemCount) {
           // Alpha grows linearly with the estimated scroll offset: 250 px gives 0.5 and 500 px
           // gives 1.
           image.setAlpha(getScrollY()/500f);
		}
	});
}


/**
 * Estimates the list's vertical scroll from the first visible child, treating every row as being
 * as tall as that child and subtracting one row height. With first visible position 2, row height
 * 300 and top -120 it returns 120 + 600 - 300 = 420; with no child it returns 0.
 */
public int getScrollY() {
	View c = refresh_lv.getChildAt(0);
	if (c == null) {
		return 0;
	}
	int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
	int top = c.getTop();
	return -top + firstVisiblePosition * c.getHeight() - c.getHeight();
}
private ViewPager viewPager2;
/**
 * Sizes the carousel to screen height / 3.15, so 1920 px gives 609 px after truncation, and
 * registers this activity as its page listener. The cast requires the pager's parent to be a
 * RelativeLayout, since getLayoutParams then returns that type.
 */
private void initViews(View view) {
	imageUris = new ArrayList<String>();
	loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
	RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) loopViewPager.getLayoutParams(); 
	linearParams.height=(int) (ScreenUtils.getScreenHeight(context)/3.15f);
	loopViewPager.setLayoutParams(linearParams);
	// Keeps two pages on each side of the current one alive.
	loopViewPager.setOffscreenPageLimit(2);
	loopViewPager.setBoundaryCaching(true);
	loopViewPager.setOnPageChangeListener(this);
}
/**
 * Asks for the ad slot used by the carousel; the tag lbt selects the onfinish branch that builds
 * the slides and dots.
 */
private void lbtRequest(){
	RequestParams params=new RequestParams();
	params.put("act", "ad");
	params.put("name", "APP");
	setRequst(params, "lbt");
}

/**
 * Same ad request for another slot; onfinish fills both banner images and guanggaotitle from the
 * first entry of its reply only.
 */
private void guangGaoRequest(){
	RequestParams params=new RequestParams();
	params.put("act", "ad");
	params.put("name", "index_center");
	setRequst(params, "guangGao");
}
/**
 * First page of model 21 articles, five per page, ordered by top and then hits. onfinish relies on
 * this page size: a list1 reply with fewer than five rows turns load-more off.
 */
private void zxListRequest(String catid,String keyword){
	RequestParams params=new RequestParams();
	params.put("act", "list");
	params.put("mid", "21");
	params.put("page", "1");
	params.put("catid", catid);
	params.put("kw", keyword);
	params.put("ordertype", "top|hits");
	params.put("orderby", "desc|desc");
	params.put("pagenum", "5");
	setRequst(params, "list1");
}
/**
 * Four goods from model 16 ordered by hits, shown in index2_goods through MallListAdapter.
 */
private void GoodsListRequest(){
	RequestParams params=new RequestParams();
	params.put("act", "list");
	params.put("mid", "16");
	params.put("page", "1");
	params.put("ordertype", "hits");
	params.put("orderby", "desc");
	params.put("pagenum", "4");
	setRequst(params, "goodsList");
}
/**
 * A further page of five articles ordered by top and then addtime; the more branch appends it and
 * turns load-more off unless exactly five rows come back.
 */
private void listMoreRequest(String catid,String page){
	RequestParams params=new RequestParams();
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
 * Category columns for model 16; the mcate branch fills nothing unless at least three come back.
 */
private void cateRequest(){
	RequestParams params=new RequestParams();
	params.put("act", "column");
	params.put("mid", "16");
	params.put("ctype", "2");
	setRequst(params, "mcate");
}
/**
 * Category list whose reply, tagged zxcate, is split into pages of AppAdapter3.APP_PAGE_SIZE shown
 * in viewPager2.
 */
private void cateClassRequest(){
	RequestParams params=new RequestParams();
	params.put("act", "my_type");
	params.put("mname", "mall");
	params.put("ctype", "1");
	setRequst(params, "zxcate");
}
/**
 * Sends a like with op 1 for the given id; MyListAdapter calls it with a store's userid.
 */
private void zcRequest(String itemId){
	RequestParams params=new RequestParams();
	params.put("act", "clike");
	params.put("mid", "4");
	params.put("itemid", itemId);
	params.put("op", "1");
	setRequst(params, "aritclezc");
}
@Override
protected void initView() {
	
}
@Override
protected void setOnClickListener() {
	onclickll1.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The catch handles the index error when mCateList has fewer entries than this block
			// needs and shows the same toast as the null case; the same holds for the next two
			// blocks.
			try {
				if (mCateList==null) {
					alertToast("抱歉，暂无相关数据");
				}else {
					Intent intent = new Intent(context,MallList.class);
					intent.putExtra("id", mCateList.get(0).catid);
					intent.putExtra("name", mCateList.get(0).catname);
					context.startActivity(intent);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				alertToast("抱歉，暂无相关数据");
			}
		}
	});
	onclickll2.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (mCateList==null) {
					alertToast("抱歉，暂无相关数据");
				}else {
					Intent intent = new Intent(context,MallList.class);
					intent.putExtra("id", mCateList.get(1).catid);
					intent.putExtra("name", mCateList.get(1).catname);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				alertToast("抱歉，暂无相关数据");
			}
		}
	});
	onclickll3.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (mCateList==null) {
					alertToast("抱歉，暂无相关数据");
				}else {
					Intent intent = new Intent(context,MallList.class);
					intent.putExtra("id", mCateList.get(2).catid);
					intent.putExtra("name", mCateList.get(2).catname);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				alertToast("抱歉，暂无相关数据");
			}
			
		}
	});
	// position + 3 matches IndexGridViewAdapter, whose cells start at the fourth category.
	index2_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context,MallList.class);
			intent.putExtra("id", mCateList.get(position+3).catid);
			intent.putExtra("name", mCateList.get(position+3).catname);
			context.startActivity(intent);
		}
	});
	index2_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context,MallShow.class);
			// Positions line up with mallList because the goodsList branch builds MallListAdapter
			// on that same list.
			intent.putExtra("id", mallList.get(position).itemid);
			context.startActivity(intent);
		}
	});
	btn_right.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,Center_Index.class);
			context.startActivity(intent);
		}
	});
	defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both lookups fail while artiList or cateList is null or too short; the catch drops
			// the tap.
			try {
				Intent intent = new Intent(context, ArticleShow.class);
				intent.putExtra("id", artiList.get(position).itemid);
				intent.putExtra("catid", cateList.get(0).catid);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
	lbtext.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
			try {
				Intent intent = new Intent(context, ArticleShow.class);
				// lbindex is the article the ticker moved to last, so the tap opens the text the
				// user sees.
				intent.putExtra("id", artiList.get(lbindex).itemid);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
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
	saixuan.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ShoppingCart.class);
			context.startActivity(intent);
		}
	});
}


/**
 * Receives each reply's text with the tag given to setRequst and dispatches on that tag; each
 * branch replaces the list it parses and builds the matching adapter anew. Tags with no branch or
 * an empty branch do nothing here, and every call, whatever the tag, ends the pull-to-refresh
 * state at the bottom.
 */
@Override
protected void onfinish(String content, String threadName) {
	if (threadName.equals("lbt")) {
		lbtList=JSON.parseArray(content, Def1LbtBean.class);
		if (lbtList != null&&lbtList.size()>0) {
			// One dot per slide, all unselected; onPageSelected marks the current one later.
			for (Def1LbtBean bean:lbtList) {
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundResource(R.drawable.btn);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 0, 0);
				imageView.setLayoutParams(lp);
				ll.addView(imageView);
				ll.setGravity(Gravity.CENTER);
			}
		// The application context is handed to MyAdapter, which inflates and loads the slides.
		loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(),lbtList));
		}
	} else if (threadName.equals("guangGao")) {
		guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
		if (guanggaoList!=null&&guanggaoList.size()>0) {
			imageLoadUtil.display(
					guanggaoList.get(0).thumb,
					guanggao, R.drawable.defaultbj);
			imageLoadUtil.display(
					guanggaoList.get(0).thumb,
					guanggao2, R.drawable.defaultbj);
			guanggaotitle.setText(guanggaoList.get(0).title);
		}
		
	} else if (threadName.equals("zxcate")) {
		cateList = JSON.parseArray(content, CateListBean.class);
		if (cateList!=null&&cateList.size()>0) {
			// One page per four categories, a partial last page included: 7 categories give 2
			// pages and 3 give 1.
			int PageCount = (int) Math.ceil(cateList.size() / (double) AppAdapter3.APP_PAGE_SIZE);
			array = new ArrayList<GridView>();
			GridHolder holder = new GridHolder();
			// A new GridView is made for each page; the shared holder only points at the latest
			// one, so every entry in array is a distinct view.
			for (int i = 0; i < PageCount; i++) {
				holder.gv = new GridView(context);
				holder.gv.setAdapter(new AppAdapter3(
						context, cateList, i));
				holder.gv.setNumColumns(4);
				holder.gv.setHorizontalSpacing(1);
				array.add(holder.gv);
			}
			mygoodPageradapter = new MyViewPagerAdapter(context, array);
			viewPager2.setAdapter(mygoodPageradapter);
			// setpoint builds one dot per page and a page listener of its own on viewPager2.
			setpoint(PageCount);
		}
	
	}  else if (threadName.equals("mcate")) {
		mCateList = JSON.parseArray(content, CateListBean.class);
		// With fewer than three categories the featured blocks and index2_gridview keep what they
		// showed before.
		if (mCateList!=null&&mCateList.size()>=3) {
			setData(mCateList);
			IndexGridViewAdapter indexGridViewAdapter = new IndexGridViewAdapter(mCateList);
			index2_gridview.setAdapter(indexGridViewAdapter);
		}
	
	} else if (threadName.equals("mallcate")) {
		
	} else if (threadName.equals("list1")) {
		artiList = JSON.parseArray(content, ArticleListBean.class);
		if (artiList != null&&artiList.size()>0) {
			// Starts the ticker only once: islubo turns false, so refreshes that replace artiList
			// keep the single running timer.
			if (islubo) {
				mHandler.postDelayed(mImageTimerTask, 3000);
				islubo=false;
			}
			gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(
					artiList, context);
			defult2List.setAdapter(gridViewAdapter);
			// A first page shorter than the five asked for means there are no more pages, so
			// load-more is closed.
			if (artiList.size()<5) {
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		}else {
			alertToast("抱歉，暂无相关数据");
			refresh_lv.onLoadMoreComplete();
			refresh_lv.setCanLoadMore(false);
		}
	} else if (threadName.equals("more")) {
		List<ArticleListBean> moreList = JSON.parseArray(content, ArticleListBean.class);
			// Any size other than the requested five ends paging, yet the rows received are still
			// appended: a reply of 3 rows adds 3 and leaves load-more off.
			if (moreList.size()!=5) {
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}
			for (ArticleListBean articleListBean : moreList) {
				artiList.add(articleListBean);
			}
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
	} else if (threadName.equals("storeList")) {
		
	} else if (threadName.equals("goodsList")) {
		// A parse failure is swallowed and mallList keeps whatever it held before, so the grid
		// keeps its last contents.
		try {
			mallList = JSON.parseArray(content, MallBean.class);
		} catch (Exception e) {
		}
		if (mallList!=null&&mallList.size()>0) {
			MallListAdapter jiListAdapter = new MallListAdapter(mallList);
			index2_goods.setAdapter(jiListAdapter);
		}
	
		
	} 
	// Runs for every tag, so the first reply to arrive ends the refresh state.
	refresh_lv.onRefreshComplete();
}
/**
 * Fills the three featured blocks from categories 0 to 2; the catch keeps a short list or missing
 * view from stopping onfinish.
 */
private void setData(List<CateListBean> mCateList2) {
	try {
		title1.setText(mCateList2.get(0).catname);
		title2.setText(mCateList2.get(1).catname);
		title3.setText(mCateList2.get(2).catname);
		intro1.setText(mCateList2.get(0).introduce);
		intro2.setText(mCateList2.get(1).introduce);
		intro3.setText(mCateList2.get(2).introduce);
		imageLoadUtil.displayYuan(mCateList2.get(0).thumb, image1, R.drawable.defaultbj);
		imageLoadUtil.displayYuan(mCateList2.get(1).thumb, image2, R.drawable.defaultbj);
		imageLoadUtil.displayYuan(mCateList2.get(2).thumb, image3, R.drawable.defaultbj);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Carries the GridView being built in the zxcate branch.
 */
class GridHolder {
	GridView gv;
	GridView gv1;
}

/**
 * Rebuilds the dots under viewPager2, clearing old ones first so a second zxcate reply does not
 * stack another row. Each dot is an 8 dp square with an 18 px left margin, only the first starts
 * as btn_cur, and the listener set below moves the highlight when the page changes.
 */
private void setpoint(int pageCount) {
	llPoints2.removeAllViews();
	for (int i = 0; i < pageCount; i++) {
		view2 = new View(context);
		 int dotSize = Dp2pxUtil.dip2px(context, 8f);
       LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
       lp.leftMargin = 18;
		view2.setLayoutParams(lp);
		view2.setEnabled(false);
		llPoints2.addView(view2);
		if (i == 0) {
			llPoints2.getChildAt(i).setBackgroundResource(R.drawable.btn_cur);
		} else {
			llPoints2.getChildAt(i).setBackgroundResource(R.drawable.btn);
		}
	}

	viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		// Starts at 0, matching the dot drawn as current above.
		private int oldPosition2;
		private int currentItem2;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Resets the previous dot before marking the new one, so a single dot stays
			// highlighted.
			llPoints2.getChildAt(oldPosition2).setBackgroundResource(
					R.drawable.btn);
			llPoints2.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
			currentItem2 = position;
			oldPosition2 = position;

		}
	});
}
@Override
public void onPageScrolled(int position, float positionOffset,
		int positionOffsetPixels) {
	
}
/**
 * Moves the highlight among the dots the lbt branch put in ll, using the page position as the dot
 * index.
 */
@Override
public void onPageSelected(int position) {
	/** 设置底部小点选中状态 */
	ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
	ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
	currentItem = position;
	oldPosition = position;

}
@Override
public void onPageScrollStateChanged(int state) {
	
}
/**
 * Fades the ticker view out, swaps in the introduce text of article i while it is hidden, then
 * fades it back in. setFillAfter holds the faded-out state until the fade-in starts; the listener
 * is attached after startAnimation and still receives the end event, which comes in a later frame.
 */
protected void alphaText(final View newscontent,final int i) {
	animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
	animation.setFillAfter(true);
	newscontent.startAnimation(animation);
	// 动画监听器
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
			text.setText(artiList.get(i).introduce);
			animation2 = AnimationUtils.loadAnimation(context,R.anim.anim0to1);
			newscontent.startAnimation(animation2);
		}
	});
}
@Override
public void onRefresh() {
	initData(); // 初始化数据
}
/**
 * Draws a category icon and name per cell, reading cateList rather than the data handed to the
 * constructor. A null or empty thumb falls back to toolsids[position]; a non-empty one is loaded
 * remotely with defaultbj as placeholder.
 */
class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
	private TextPaint tp;
	public ToolsViewAdapter(List<T> rootMdatas, Context context) {
		super(rootMdatas, context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, gRes.getLayoutId("index_tools_item"), null);
		TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
	    ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
	    String thumb = cateList.get(position).thumb;
	    if (thumb!=null) {
	    	if (thumb.equals("")) {
	    		img.setImageResource(toolsids[position]);
	    	}else {
	    		imageLoadUtil.display(thumb,
	    				img, R.drawable.defaultbj);
	    	}
		}else {
			img.setImageResource(toolsids[position]);
		}
	    name.setText(cateList.get(position).catname);
	    return view;
	}
}
/**
 * Shows categories from the fourth onwards: cell p shows mCateList entry p + 3, so 9 categories
 * give 6 cells showing entries 3 to 8. onfinish only builds it with at least three categories,
 * which keeps getCount from going negative. Cells 0 to 2 use one layout; later cells use another
 * and colour the title by position, with 4 and 5 taking their own colours and every other position
 * the third colour.
 */
class IndexGridViewAdapter extends BaseAdapter {
	List<CateListBean> mCateList;
	private View inflate;
	public IndexGridViewAdapter(List<CateListBean> mCateList) {
	 this.mCateList =mCateList;
	}
	@Override
	public int getCount() {
		return  mCateList.size()-3;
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
		if (position<3) {
			 inflate = View.inflate(context,gRes.getLayoutId("item_index__goods_cate2"), null);
			 ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("thumb2"));
			 TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("mtitile"));
			 TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("mintro"));
			 mtitile.setText(mCateList.get(position+3).catname);
			 mintro.setText(mCateList.get(position+3).introduce);
			 imageLoadUtil.display(mCateList.get(position+3).thumb, thumb, R.drawable.defaultbj);
		}else {
			 inflate = View.inflate(context,gRes.getLayoutId("item_index__goods_cate"), null);
			 ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("thumb2"));
			 TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("mtitile"));
			 TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("mintro"));
			 mtitile.setText(mCateList.get(position+3).catname);
			 mintro.setText(mCateList.get(position+3).introduce);
			 if (position==4) {
				 mtitile.setTextColor(Color.parseColor("#e43f50"));
			}else if (position==5) {
				mtitile.setTextColor(Color.parseColor("#538db7"));
			}else {
				mtitile.setTextColor(Color.parseColor("#e48712"));
			}
			 imageLoadUtil.display(mCateList.get(position+3).thumb, thumb, R.drawable.defaultbj);
		}
		return inflate;
	}
	
}
/**
 * Plain holder of row views, created anew in each getView; each adapter fills only the fields its
 * layout has.
 */
public class viewHolder{
	public TextView price;
	public HorizontalListView horizon_list;
	TextView title;
	public TextView ind;
	public ImageView thumb;
	public TextView storeName;
	public TextView update;
	public TextView fans,yishou;
	public TextView address;
	public ImageView store_img;
	public TextView tejia;
	public ImageView logo;
	public LinearLayout ll;
	public TextView dianzan,zxzx, hits;
	TextView author;
	ImageView image;
	TextView pinglun;
	TextView time;
}

/**
 * Store rows with a like counter. The liked state comes from prefUtil under the store's userid
 * plus the dianzan/dp suffix, and any non-empty value shows the selected icon. Tapping an unliked
 * row raises the shown count by one, swaps the icon and sends zcRequest for that store; the count
 * in mList stays as it was.
 */
class MyListAdapter extends BaseAdapter{
	private List<EnterpriseBean> mList;
	public MyListAdapter(List<EnterpriseBean> mList) {
		this.mList =mList;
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
		viewHolder viewHolder1;
		View v;
			viewHolder1=new viewHolder();
			v = View.inflate(context,gRes.getLayoutId("item_index__store_list"), null);
			viewHolder1.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
			viewHolder1.store_img = (ImageView) v.findViewById(gRes.getViewId("store_img"));
			viewHolder1.ll = (LinearLayout) v.findViewById(gRes.getViewId("ll"));
			viewHolder1.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
			viewHolder1.update = (TextView) v.findViewById(gRes.getViewId("update"));
			viewHolder1.fans = (TextView) v.findViewById(gRes.getViewId("fans"));
			viewHolder1.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));
			viewHolder1.address = (TextView) v.findViewById(gRes.getViewId("address"));
			viewHolder1.dianzan = (TextView)v.findViewById(gRes.getViewId("storeatt_item_dianzan_tv"));
			// The row position is kept on the like view's tag so the click listener can find its
			// store.
			viewHolder1.dianzan.setTag(position);
			
			ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
			layoutParams.width=ScreenUtils.getScreenWidth(context)-120;
			ll.setLayoutParams(layoutParams);
		
		EnterpriseBean enterpriseBean = mList.get(position);
		
		if(enterpriseBean!=null){
			imageLoadUtil.display(
					enterpriseBean.thumb,
					viewHolder1.logo, R.drawable.defaultbj);
			imageLoadUtil.display(
					enterpriseBean.bgimg,
					viewHolder1.store_img, R.drawable.defaultbj);
			viewHolder1.storeName.setText(enterpriseBean.company);
			// Count and label on two lines.
			viewHolder1.fans.setText(enterpriseBean.fans+"\n粉丝");
			viewHolder1.update.setText(DateTimeUtil.getnextFormatDate(enterpriseBean.logintime));
			viewHolder1.address.setText(enterpriseBean.area+"|"+enterpriseBean.address);
			viewHolder1.tejia.setText(enterpriseBean.new_title);
			List<StoreAttImglistBean> mall_thumb = enterpriseBean.mall_thumb;
			if (!prefUtil.getString(mList.get(position).userid+"dianzan/dp", "").equals("")) {
			  Drawable zanIcon=context.getResources().getDrawable(R.drawable.dp_zan_sel);  
              zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(),zanIcon.getMinimumHeight());
              viewHolder1.dianzan.setCompoundDrawables(zanIcon, null, null, null);
			}else {
				Drawable zanIcon=context.getResources().getDrawable(R.drawable.zan_pingdefult);  
	              zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(),zanIcon.getMinimumHeight());
	              viewHolder1.dianzan.setCompoundDrawables(zanIcon, null, null, null);
			}
			viewHolder1.dianzan.setText(mList.get(position).agree
					);
		}
		viewHolder1.dianzan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();
				if (!prefUtil.getString(mList.get(tag).userid+"dianzan/dp", "").equals("")) {
					alertToast("您已经赞过");
				}else {
					// agree must be a whole-number string, since parseInt throws
					// NumberFormatException otherwise; 12 displays as 13.
					viewHolder1.dianzan.setText(""+(Integer.parseInt(mList.get(tag).agree)+1));
					Drawable zanIcon=context.getResources().getDrawable(R.drawable.dp_zan_sel);  
		            zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(),zanIcon.getMinimumHeight());
		            viewHolder1.dianzan.setCompoundDrawables(zanIcon, null, null, null);
					zcRequest(mList.get(tag).userid);
					// Records the position of the row just liked.
					itemid=tag;
				}
			}
		});
		
		return v;
	}
	
}
/**
 * Carousel slides: one page inflated per ad, its thumb loaded through the shared ImageLoader.
 * isViewFromObject compares by identity because instantiateItem returns the page view itself as
 * the key.
 */
private class MyAdapter extends PagerAdapter{
    private Context mContext;
    private List<Def1LbtBean> lbtList;
    private DisplayImageOptions mOptions;
    private ArrayList<View> mAdView = new ArrayList<View>();
 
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
        return view == obj;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
    	String imageUrl = lbtList.get(position).getThumb();
        View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
        ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        ImageLoader.getInstance().displayImage(imageUrl, imageView, mOptions);
        // Pages are kept in mAdView until destroyItem takes them out of it and the container.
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
 * Shows at most the first two categories: 5 give 2 cells and 1 gives 1.
 */
class MallCateAdapter extends BaseAdapter{
	private List<CateListBean> mList;
	public MallCateAdapter(List<CateListBean> mallCateList) {
		this.mList =mallCateList;
	}
	@Override
	public int getCount() {
		return mList.size()>2?2:mList.size();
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
		viewHolder viewHolder1=new viewHolder();
		View v = View.inflate(context,gRes.getLayoutId("item_index_mallcate_list"), null);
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
/**
 * One goods cell per MallBean with thumb, price prefixed by a yen sign and title; a fresh view is
 * inflated for every position and convertView is never reused.
 */
class MallListAdapter extends BaseAdapter{
	private List<MallBean> mList;
	public MallListAdapter(List<MallBean> mallList) {
		this.mList =mallList;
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
		viewHolder viewHolder1=new viewHolder();
		View v = View.inflate(context,gRes.getLayoutId("item_index__goods_list2"), null);
		viewHolder1.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
		viewHolder1.price = (TextView) v.findViewById(gRes.getViewId("price"));
		viewHolder1.title = (TextView) v.findViewById(gRes.getViewId("title"));
		MallBean mallBean = mList.get(position);
		if (mallBean != null) {
			imageLoadUtil.display(mallBean.thumb, viewHolder1.thumb, R.drawable.defaultbj);
			viewHolder1.price.setText("¥"+mallBean.price);
			// Joining with an empty string turns a null title into the text "null".
			viewHolder1.title.setText(""+mallBean.title);
		}
		return v;
	}
	
}
/**
 * Filter cell for cateList entry position; the cell at clickIndex gets the border background,
 * visible marker and red text, and every other cell the default background, hidden marker and grey
 * text.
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
 * Article rows, each read from artiList at the row position; a fresh view is inflated every time,
 * overwriting the view fields kept on the adapter.
 */
class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

	private ImageView image;

	private LinearLayout ll;

	private TextView title;

	private TextView author;

	private TextView time;

	private TextView pinglun;

	private ImageView zhiding;

	public GridViewAdapter(List<T> rootMdatas, Context context) {
		super(rootMdatas, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, gRes.getLayoutId("zx_gridview_item"), null);
		image = (ImageView) convertView.findViewById(gRes.getViewId("img"));
		zhiding = (ImageView) convertView.findViewById(gRes.getViewId("zhiding"));
		ll = (LinearLayout) convertView.findViewById(gRes.getViewId("ll"));
		title = (TextView) convertView.findViewById(gRes.getViewId("title"));
		author = (TextView) convertView.findViewById(gRes.getViewId("copyfrom"));
		time = (TextView) convertView.findViewById(gRes.getViewId("time"));
		pinglun = (TextView) convertView.findViewById(gRes.getViewId("pinglun"));
		pinglun.setText(artiList.get(position).comment);
		// The image block shows only for a non-empty thumb.
		if (artiList.get(position).thumb!=null&&!(artiList.get(position).thumb).equals("")) {
			ImageLoader.getInstance().displayImage(artiList.get(position).thumb, image, Home2.this.mOptions);
			ll.setVisibility(View.VISIBLE);
		} else {
			ll.setVisibility(View.GONE);
		}
		// Pinned articles, with top equal to "1", show the zhiding marker in place of the comment
		// count.
		if (artiList.get(position).top.equals("1")) {
			zhiding.setVisibility(View.VISIBLE);
			pinglun.setVisibility(View.GONE);
		}else {
			zhiding.setVisibility(View.GONE);
			pinglun.setVisibility(View.VISIBLE);
		}
		
		title.setText(artiList.get(position).title);
		author.setText(artiList.get(position).copyfrom);
		String addtime = artiList.get(position).addtime;
		long currentTimeMillis = System.currentTimeMillis();
		
		// addtime is in Unix seconds, so it is scaled to milliseconds before subtracting from the
		// clock and the difference goes back to seconds. A post from 90 s ago gives timeTotal = 90.
		long timeTotal = (currentTimeMillis-(Long.parseLong(addtime))*1000)/1000;
		 
		// Buckets: under a minute, minutes through DateTimeUtil.formatTime, whole hours by integer
		// division (7300 s gives 2) and, from one day on, the calendar date of addtime.
		if (timeTotal<60) {
			time.setText("刚刚");
		}else if (timeTotal>=60&&timeTotal<3600) {
			String formatTime = DateTimeUtil.formatTime(timeTotal);
			time.setText(formatTime+"分钟前");
		}else if (timeTotal>=3600&&timeTotal<86400) {
			time.setText((timeTotal/3600)+"小时前");
		}else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date((Long.parseLong(addtime))*1000);
			String formatTime = sdf.format(date);
			time.setText(formatTime);
		}
		return convertView;
	}

}
/**
 * Created with the activity, so its posts run on the thread that built it, which drives the
 * ticker.
 */
private Handler mHandler=new Handler();
/**
 * Advances lbindex with wrap-around, so with 5 articles it steps 3, 4, 0, and fades in that
 * article's intro.
 */
private Runnable mImageTimerTask = new Runnable() {
    @Override
    public void run() {
    	if (lbtext!=null) {
    		if (lbindex<artiList.size()-1) {
    			lbindex++;
			}else {
				lbindex=0;
			}
    		alphaText(lbtext, lbindex);
    		// Reposts itself every 3 seconds for as long as lbtext exists; the handler holds this
    		// activity until onDestroy removes the callback.
    		mHandler.postDelayed(mImageTimerTask,3000);
		}
    }
};
@Override
protected void onDestroy() {
	super.onDestroy();
	// Removing the pending task ends the loop, since each run only posts the next one.
	mHandler.removeCallbacks(mImageTimerTask);
}
private ArrayList<String> imageUris;
}
