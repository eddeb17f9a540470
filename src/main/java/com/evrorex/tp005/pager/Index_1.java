/*
 * Builds the shop's home page as a pull-to-refresh list whose only content is a large header view,
 * which holds the ad banners, the category pager, the goods carousel, the goods grid and the store
 * row. Each server request is sent through setRequst with a tag string, and onfinish parses the
 * JSON reply and picks its branch by that same tag. Fields such as mCateList, mallList, datas,
 * storeList and cateList are filled there, and the adapters and click listeners read them by
 * position. The constructor sends the mall category request first. initView then inflates every
 * view and calls inData, which sends the remaining requests, and setOnclick wires the clicks.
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
import com.evrorex.tp005.base.AppAdapter3;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.enterprise.StoreAttImglistBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.Attr;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex.tp005.utils.DateTimeUtil;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.utils.TextFormatUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the page listener for lubo_pager, so onPageSelected below moves the highlighted
 * dot in ll. For refresh_lv, onRefresh reruns inData and onLoadMore asks for the next article
 * page.
 */
public class Index_1 extends BasePager implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Filled by the "zxcate" reply. AppAdapter3 pages, ToolsViewAdapter and SxGridViewAdapter all
	 * read it by adapter position.
	 */
	private List<CateListBean> cateList;
	private ImageButton btn_right;
	private ImageButton saixuan;

	/**
	 * lbindex is the artiList entry shown by mImageTimerTask. It wraps back to 0 after the last
	 * entry.
	 */
	private int clickindex = 0, lbindex = 0;

	private boolean islubo = true;

	private Animation animation;

	private List<ArticleListBean> artiList;

	private int width;

	private int height;
	private TextView title, title1, title2, title3;
	/**
	 * mImageTimerTask is posted on this main-thread handler and reposts itself every 3000 ms.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Holds one dot view per entry of mallList and is rebuilt on each "goodsList16" reply. inData
	 * also checks its child count to decide whether to send the banner request again.
	 */
	private LinearLayout ll;
	private MyGridView toolsView;
	private TextView end;
	/**
	 * Comes from the "storeList" reply. Both MyListAdapter in dp_tj and the dp_tj click listener
	 * index it by position.
	 */
	private List<EnterpriseBean> storeList;

	private ToolsViewAdapter toolsViewAdapter;
	/**
	 * 悬浮置顶条
	 */
	private ImageView image;
	private ImageView image1, image2, image3;
	/**
	 * The position SxGridViewAdapter draws as selected, with a red label, a border and a visible
	 * marker icon.
	 */
	private int clickIndex = 0;
	private ImageView guanggao;
	private TextView guanggaotitle;
	/**
	 * Parsed from the "guangGao" reply. Only its first entry is ever displayed, in both the
	 * guanggao and goods_guanggw images.
	 */
	private List<Def1LbtBean> guanggaoList;
	private SxGridViewAdapter sxGridViewAdapter;
	private LinearLayout lbtext;

	/**
	 * Inflates the page and its list header, looks up every view, installs the goods grid and list
	 * adapters, and then starts loading data. Views are read from two trees: view is the root with
	 * the title bar and refresh_lv, and reFview is the header added to refresh_lv.
	 */
	@Override
	@SuppressLint("NewApi")
	public View initView() {
		// The "dianzan" preferences hold appauthid. An empty appauthid is treated everywhere in
		// this class as not logged in.
		prefUtil = new SharedPrefUtil(context, "dianzan");
		// The context must be a MainActivity here, or the cast fails.
		WindowManager wm = ((MainActivity) context).getWindowManager();

		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();

		View view = View.inflate(context, gRes.getLayoutId("index16"), null);
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		shoucang = (ImageButton) view
				.findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) view.findViewById(gRes.getViewId("search"));

		reFview = View.inflate(context, gRes.getLayoutId("pager_index16"), null);
		// The header is added before initRefresh_lv sets the adapter, because older ListView
		// versions reject headers added after an adapter.
		refresh_lv.addHeaderView(reFview);
		toolsView = (MyGridView) view.findViewById(gRes
				.getViewId("tools"));
		image = (ImageView) view.findViewById(gRes.getViewId("image"));
		totop= (ImageView) view.findViewById(gRes.getViewId("totop"));
		// The floating bar starts fully transparent. onScrollChanged then sets its alpha to
		// getScrollY() / 500 as the list moves.
		image.setAlpha(0f);


		defult2List = (MyListView) reFview.findViewById(gRes
				.getViewId("defult2list"));
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		title1 = (TextView) reFview.findViewById(gRes.getViewId("title1"));
		title2 = (TextView) reFview.findViewById(gRes.getViewId("title2"));
		title3 = (TextView) reFview.findViewById(gRes.getViewId("title3"));
		intro1 = (TextView) reFview.findViewById(gRes.getViewId("intro1"));
		intro2 = (TextView) reFview.findViewById(gRes.getViewId("intro2"));
		intro3 = (TextView) reFview.findViewById(gRes.getViewId("intro3"));
		onclickll1 = (LinearLayout) reFview
				.findViewById(gRes.getViewId("onclickll1"));
		onclickll2 = (LinearLayout) reFview
				.findViewById(gRes.getViewId("onclickll2"));
		onclickll3 = (LinearLayout) reFview
				.findViewById(gRes.getViewId("onclickll3"));
		search = (TextView) view.findViewById(gRes.getViewId("search"));

		viewPager2 = (ViewPager) reFview.findViewById(gRes
				.getViewId("myviewpager"));
		goods_guanggw = (ImageView) reFview.findViewById(gRes
				.getViewId("goods_guanggw"));
		fbgy = (ImageView) reFview.findViewById(gRes.getViewId("fbgy"));
		fbqg = (ImageView) reFview.findViewById(gRes.getViewId("fbqg"));
		image1 = (ImageView) reFview.findViewById(gRes.getViewId("image1"));
		image2 = (ImageView) reFview.findViewById(gRes.getViewId("image2"));
		image3 = (ImageView) reFview.findViewById(gRes.getViewId("image3"));
		guanggao = (ImageView) reFview
				.findViewById(gRes.getViewId("guanggaowei"));
		guanggao2 = (ImageView) reFview
				.findViewById(gRes.getViewId("guanggaowei2"));
		text = (TextView) reFview.findViewById(gRes.getViewId("text"));
		// This second assignment replaces the view looked up by "search" earlier. The click
		// listener set in setOnclick therefore lands on the view with id "lp".
		search = (TextView) view.findViewById(gRes.getViewId("lp"));
		guanggaotitle = (TextView) reFview.findViewById(gRes
				.getViewId("guanggaotitle"));

		mall_cate = (MyGridView) reFview.findViewById(gRes
				.getViewId("mall_cate"));
		index_goods_16 = (MyGridView) reFview.findViewById(gRes
				.getViewId("index_goods_16"));
		dp_tj = (HorizontalListView) reFview.findViewById(gRes
				.getViewId("index2_goods"));
		index2_gridview = (MyGridView) reFview.findViewById(gRes
				.getViewId("index2_gridview"));

		hot_goods1 = (MyListView) reFview.findViewById(gRes
				.getViewId("hot_goods1"));
		hot_goods2 = (MyListView) reFview.findViewById(gRes
				.getViewId("hot_goods2"));
		lbtext = (LinearLayout) reFview.findViewById(gRes
				.getViewId("lbtext"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("myponts"));
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));
		llPoints2 = (LinearLayout) reFview.findViewById(gRes
				.getViewId("ll_points2"));
		// datas starts empty, so index_goods_16 shows nothing until a "goodsList16" reply copies
		// goods into it.
		datas = new ArrayList<MallBean>();
		indexMallListAdapter = new IndexMallListAdapter();
		index_goods_16.setAdapter(indexMallListAdapter);
		// initViews sets loopViewPager and lubo_pager, which the "lbt" and "goodsList16" branches
		// of onfinish use. It also configures the global ImageLoader that the pager adapters call.
		initViews(reFview);
		initRefresh_lv();

		// mPosition is still its default of 0 at this point unless inData has already run.
		inData(mPosition);
		return view;
	}

	/**
	 * Reloads the page and remembers position for onRefresh. The ad, shortcut-category and store
	 * requests are sent on every call. The banner request is sent only while the dot row ll is
	 * empty, and ll is filled by the goods reply, not the banner reply. The goods request is sent
	 * only while mallList is missing or empty, so a pull-to-refresh after a successful load does
	 * not fetch goods again.
	 */
	@Override
	public void inData(int position) {
		mPosition = position;
		guangGaoRequest();
		cateClassRequest();
		storeListRequest();
		if (ll == null || ll.getChildCount() <= 0) {
			lbtRequest();
		}
		if (mallList == null || mallList.size() <= 0) {
			GoodsListRequest();
		}
		// The mall category request is repeated while mCateList holds one entry or fewer. The
		// constructor has already issued it once.
		if (mCateList == null || mCateList.size() <= 1) {
			cateRequest();
		}
		if (artiList != null && artiList.size() > 0) {
		}
	}

	/**
	 * Backs index_goods_16 with datas, which holds at most the first four goods. Each row has an
	 * add-to-cart button and a favourite toggle, and each call inflates a fresh row.
	 */
	class IndexMallListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context,
					gRes.getLayoutId("item_index__goods_list16"), null);
			viewHolder.thumb = (ImageView) v
					.findViewById(gRes.getViewId("thumb"));
			viewHolder.price = (TextView) v.findViewById(gRes
					.getViewId("price"));
			viewHolder.title = (TextView) v.findViewById(gRes
					.getViewId("title"));
			viewHolder.addib = (ImageView) v.findViewById(gRes
					.getViewId("mall_add_goods_ib"));
			viewHolder.addshoucang = (ImageView) v.findViewById(gRes
					.getViewId("mall_shoucang_goods"));
			// The row position is stored as a tag. The favourite click copies it into tagpos, and
			// shoucangRequest reads tagpos to pick the item from datas.
			viewHolder.addib.setTag(position);
			viewHolder.addshoucang.setTag(position);
			if (datas.get(position) != null) {
				imageLoadUtil.display(datas.get(position).thumb,
						viewHolder.thumb, R.drawable.defaultbj);
				viewHolder.price
						.setText("¥" + datas.get(position).price);
				// A favorite of 1 marks a goods item the user has already saved. The icon reflects
				// that, and a click then asks for removal instead of adding.
				if (datas.get(position).favorite == 1) {
					viewHolder.addshoucang
							.setImageResource(R.drawable.center_spgz);
				} else {
					viewHolder.addshoucang
							.setImageResource(R.drawable.sp_icon_xin);
				}
				viewHolder.title.setText(""
						+ datas.get(position).title);
				viewHolder.addib.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Attr attr1 = datas.get(position).attr1;
						Attr attr2 = datas.get(position).attr2;
						Attr attr3 = datas.get(position).attr3;
						// Passes the item's id, title, price, thumb, its a1–a3, p1–p3 and n1–n3
						// fields, and the name and id of each of its three attributes to addcart
						// in that order.
						addcart(datas.get(position).itemid,
								datas.get(position).title,
								datas.get(position).price,
								datas.get(position).thumb,
								datas.get(position).a1,
								datas.get(position).a2,
								datas.get(position).a3,
								datas.get(position).p1,
								datas.get(position).p2,
								datas.get(position).p3,
								datas.get(position).n1,
								datas.get(position).n2,
								datas.get(position).n3, attr1.name,
								attr2.name, attr3.name, attr1.id, attr2.id,
								attr3.id);
					}
				});
				viewHolder.addshoucang.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tagpos = (Integer) v.getTag();
						// With no stored appauthid the user is sent to the Login activity, and no
						// request is made.
						if (prefUtil.getString("appauthid", "") != null
								&& prefUtil.getString("appauthid", "")
										.equals("")) {
							Intent intent = new Intent(context, Login.class);
							context.startActivity(intent);
						} else {
							if (datas.get(position).favorite == 1) {
								// true makes shoucangRequest add del=1, so the server removes the
								// favourite. false adds it.
								shoucangRequest(true);
							} else {
								shoucangRequest(false);
							}
						}
					}
				});
			}
			return v;
		}

	}

	private int[] toolsids = new int[] { R.drawable.sy_icon1,
			R.drawable.sy_icon2, R.drawable.sy_icon3, R.drawable.sy_icon4,
			R.drawable.sy_icon5, R.drawable.sy_icon6, R.drawable.sy_icon7,
			R.drawable.sy_icon8 };
	/**
	 * Sixteen tile backgrounds that ToolsViewAdapter picks by position, so that adapter covers
	 * positions 0 to 15.
	 */
	private int[] ids = new int[] { R.drawable.sy_icon_bg1,
			R.drawable.sy_icon_bg2, R.drawable.sy_icon_bg3,
			R.drawable.sy_icon_bg4, R.drawable.sy_icon_bg5,
			R.drawable.sy_icon_bg6, R.drawable.sy_icon_bg7,
			R.drawable.sy_icon_bg8, R.drawable.sy_icon_bg9,
			R.drawable.sy_icon_bg10, R.drawable.sy_icon_bg11,
			R.drawable.sy_icon_bg12, R.drawable.sy_icon_bg13,
			R.drawable.sy_icon_bg14, R.drawable.sy_icon_bg15,
			R.drawable.sy_icon_bg16 };

	/**
	 * The position last passed to inData, kept so onRefresh can reload with the same value.
	 */
	private int mPosition;

	private SharedPrefUtil prefUtil;

	private LoopViewPager lubo_pager;

	private TextView search;

	private int itemid;

	private TextView titleText;

	private HorizontalListView dp_tj;

	private TextView start;

	private LinearLayout onclickll2;

	private LinearLayout onclickll3;

	private TextView chongzhi;

	private TextView yes;

	private MyGridView mall_cate;

	private TextView intro1;

	private TextView intro2;

	private TextView intro3;

	private EditText edit;

	private ImageButton shoucang;

	private List<MallBean> datas;

	private MyListView hot_goods1;

	private MyListView hot_goods2;

	private IndexMallListAdapter indexMallListAdapter;

	private String moduleid;

	private PopupWindow window1;

	private LinearLayout onclickll1;

	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;

	private MyListAdapter myListAdapter;
	/**
	 * Filled by the "mcate" reply. Entries 0–2 feed the three onclickll rows through setData, and
	 * entries from index 3 on feed index2_gridview.
	 */
	private List<CateListBean> mCateList;
	/**
	 * The full goods list from the "goodsList16" reply. It backs the lubo_pager carousel, and
	 * index_goods_16 clicks read it by position.
	 */
	private List<MallBean> mallList;
	private MyListView defult2List;

	private LinearLayout llPoints2;
	private MyGridView index_goods_16;
	private List<Def1LbtBean> lbtList;
	private ImageView fbgy;
	private ImageView fbqg;
	private ImageView saixuan1;
	private ImageView guanggao2;
	private TextView text;
	private ImageView goods_guanggw;
	private MyGridView index2_gridview;

	private List<CateListBean> mallCateList;

	private RefreshListView refresh_lv;
	/**
	 * 回到顶部按钮
	 */
	private ImageView totop;
	private View reFview;
	/**
	 * mCatid defaults to an empty category for load-more requests. page starts at 1, and
	 * onLoadMore increments it before requesting, so the first load-more asks for page 2.
	 */
	private String catid2 = "";
	private String mCatid="";
	private int page=1;

	/**
	 * Sends the mall category request as soon as the page object exists, before initView has built
	 * any views.
	 */
	public Index_1(Context context) {
		super(context);
		cateRequest();

	}

	/**
	 * Sizes the banner pager and configures the global image loader. v is the header view, the
	 * same tree as reFview.
	 */
	private void initViews(View v) {
		imageUris = new ArrayList<String>();

		loopViewPager = (LoopViewPager) v.findViewById(gRes.getViewId("pager"));
		lubo_pager = (LoopViewPager) reFview.findViewById(gRes
				.getViewId("lubo_pager"));

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager
				.getLayoutParams();
		// The banner takes the screen height divided by 3.15, truncated to an int. A
		// 1920-pixel-high screen gives 609 pixels.
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f);

		loopViewPager.setLayoutParams(linearParams);
		// Keeps two banner pages on each side of the current one alive.
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);

		// Sets the loader to thread priority 3 (NORM_PRIORITY 5 minus 2), three threads and LIFO
		// order, so the images requested most recently load first. It also sets a 50 MB disc cache
		// with MD5 file names and a 4 MB frequency-limited memory cache.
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
		// ImageLoader.init only configures the singleton the first time. Later calls leave the
		// first configuration in place.
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * Asks for the "APP" ad slot. The "lbt" reply fills loopViewPager through MyAdapter.
	 */
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad");
		params.put("name", "APP");
		setRequst(params, "lbt");
	}

	/**
	 * Asks for the "index_center" ad slot. The "guangGao" branch of onfinish shows its first
	 * entry.
	 */
	private void guangGaoRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad");
		params.put("name", "index_center");
		setRequst(params, "guangGao");
	}

	/**
	 * Fetches the first page of stores, ten per page. The result lands in storeList.
	 */
	private void storeListRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		params.put("page", "1");
		params.put("pagenum", "10");
		setRequst(params, "storeList");
	}

	private void zxListRequest(String catid, String keyword) {
		RequestParams params = new RequestParams();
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
	 * Asks for eight goods ordered by hits, descending. The appauth value lets the reply carry the
	 * favorite flag for the logged-in user.
	 */
	private void GoodsListRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");
		params.put("page", "1");
		params.put("ordertype", "hits");
		params.put("orderby", "desc");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("pagenum", "8");
		setRequst(params, "goodsList16");
	}

	/**
	 * Fetches page page of category catid, five articles per page, tagged "more". onfinish treats
	 * any reply whose size is not five as the last page.
	 */
	private void listMoreRequest(String catid, String page) {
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
	 * Tagged "mcate". The reply fills mCateList and, when it holds at least three entries, the
	 * three shortcut rows and index2_gridview.
	 */
	private void cateRequest() {

		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");
		params.put("ctype", "2");
		setRequst(params, "mcate");
	}

	/**
	 * Tagged "zxcate". The reply becomes cateList and drives the paged category grid in
	 * viewPager2.
	 */
	private void cateClassRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		setRequst(params, "zxcate");
	}

	private void zcRequest(String itemId) {
		RequestParams params = new RequestParams();
		params.put("act", "clike");
		params.put("mid", "4");
		params.put("itemid", itemId);
		params.put("op", "1");
		setRequst(params, "aritclezc");
	}

	/**
	 * Login is checked again here because the method is protected and can be reached without the
	 * row listener's check. tagpos must already hold the clicked row's position. issc true sends
	 * del=1.
	 */
	protected void shoucangRequest(boolean issc) {
		if (prefUtil.getString("appauthid", "") != null
				&& prefUtil.getString("appauthid", "").equals("")) {
			Intent intent = new Intent(context, Login.class);
			context.startActivity(intent);
		} else {
			RequestParams params = new RequestParams();
			if (issc) {
				params.put("del", "1");
			}
			params.put("act", "favorite");
			params.put("mid", "16");
			params.put("appauth", prefUtil.getString("appauthid", ""));
			params.put("itemid", datas.get(tagpos).itemid);
			setRequst(params, "shoucang");
		}
	}

	/**
	 * Gives refresh_lv an adapter with zero items, so the list shows only its header. It then
	 * wires pull-to-refresh, the scroll listener that fades the floating bar, and the back-to-top
	 * button.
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
		refresh_lv.setOnRefreshListener(this);
		refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {
			// Runs on each scroll. The bar's alpha is getScrollY() / 500, so 250 pixels gives 0.5
			// and values of 500 or more make it opaque. The back-to-top button appears and is
			// enabled only while RefreshListView's own getMscrollY is above 3400.
			@SuppressLint("NewApi")
			@Override
			public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
				Log.e("scrollY",getScrollY()/500f+"");
				image.setAlpha(getScrollY()/500f);
				if(refresh_lv.getMscrollY()>3400){
					totop.setVisibility(View.VISIBLE);
					totop.setEnabled(true);
				}else{
					totop.setVisibility(View.GONE);
					totop.setEnabled(false);
				}
			}
		});

        totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first position with a zero top offset and hides the button at once.
                // The next scroll callback then re-checks whether it should show.
                refresh_lv.setSelectionFromTop(0,0);
                totop.setVisibility(View.GONE);
            }
        });

	}

	/**
	 * Estimates the scroll offset from the first visible child, assuming every row has that
	 * child's height. For example, firstVisiblePosition 2, top −50 and height 400 give 50 + 800 −
	 * 400 = 450. It returns 0 when the list has no children.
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

	/**
	 * Wires the title bar buttons, the three category rows, the category and goods grids, the
	 * store row and the search box. Each listener reads the data lists at click time, so clicks
	 * before the replies arrive find them empty or null.
	 */
	@Override
	public void setOnclick() {
		shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShoppingCart.class);
				context.startActivity(intent);
			}
		});
		onclickll1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                try {
                    // A null mCateList shows the no-data toast. A list too short for the index
                    // throws, and the catch shows the same toast.
                    if(mCateList==null){
						alertToast("抱歉，暂无相关数据");
					}else{
						Intent intent = new Intent(context,
								MallList.class);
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

                    if(mCateList==null){
                        alertToast("抱歉，暂无相关数据");
                    }else{
                        Intent intent = new Intent(context,
                                MallList.class);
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
					if(mCateList==null){
						alertToast("抱歉，暂无相关数据");
					}else{
						Intent intent = new Intent(context,
								MallList.class);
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
		index2_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, MallList.class);
				// The grid's position is shifted by 3 to match IndexGridViewAdapter, which
				// displays mCateList from index 3 on.
				intent.putExtra("id", mCateList.get(position + 3).catid);
				intent.putExtra("name",
						mCateList.get(position + 3).catname);
				context.startActivity(intent);
			}
		});
		index_goods_16.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, MallShow.class);
				// index_goods_16 displays datas, but this reads mallList. datas holds mallList's
				// first entries in the same order, so the positions match.
				intent.putExtra("id", mallList.get(position).itemid);
				context.startActivity(intent);
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the QR scanner through MainActivity with REQUEST_CODE_SCAN 0. The result
				// is delivered to that activity.
				Intent intent = new Intent(context, CaptureActivity.class);
				((MainActivity) context).startActivityForResult(intent,
						REQUEST_CODE_SCAN);
			}
		});
		dp_tj.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, EnterpriseShow.class);
				intent.putExtra("id", storeList.get(position).userid);
				context.startActivity(intent);
			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, SerchFylist.class);
				context.startActivity(intent);
			}
		});


	}

	private static final int REQUEST_CODE_SCAN = 0;

	/**
	 * Fills the three shortcut rows from entries 0–2, so the list needs at least three entries.
	 * onfinish only calls it when mCateList.size() is 3 or more.
	 */
	private void setData(List<CateListBean> cateList2) {
		title1.setText(cateList2.get(0).catname);
		title2.setText(cateList2.get(1).catname);
		title3.setText(cateList2.get(2).catname);
		intro1.setText(cateList2.get(0).introduce);
		intro2.setText(cateList2.get(1).introduce);
		intro3.setText(cateList2.get(2).introduce);
		imageLoadUtil.displayYuan(cateList2.get(0).thumb, image1,
				R.drawable.defaultbj);
		imageLoadUtil.displayYuan(cateList2.get(1).thumb, image2,
				R.drawable.defaultbj);
		imageLoadUtil.displayYuan(cateList2.get(2).thumb, image3,
				R.drawable.defaultbj);
	}

	/**
	 * Handles every server reply by matching threadName against the tags the request methods pass
	 * to setRequst. Tags with no branch here, such as "list1" and "aritclezc", do nothing beyond
	 * the final call. Every path ends with refresh_lv.onRefreshComplete, so the refresh spinner
	 * stops whichever reply arrives.
	 */
	@Override
	protected void onfinish(String content, String threadName) {
		if (threadName.equals("lbt")) {
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			if (lbtList != null && lbtList.size() > 0) {
				// The banner adapter is replaced only when the reply parses to a non-empty list.
				// An empty reply keeps the old banners.
				loopViewPager.setAdapter(new MyAdapter(context
						.getApplicationContext(), lbtList));
			}
		} else if (threadName.equals("guangGao")) {
			guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
			if (guanggaoList != null && guanggaoList.size() > 0) {
				imageLoadUtil.display(guanggaoList.get(0).thumb, guanggao,
						R.drawable.defaultbj);
				imageLoadUtil.display(guanggaoList.get(0).thumb, goods_guanggw,
						R.drawable.defaultbj);
				guanggaotitle.setText(guanggaoList.get(0).title);
			}
		} else if (threadName.equals("zxcate")) {
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				// One page per four categories, a partial last page included: 9 categories give 3
				// pages and 3 give 1.
				int PageCount = (int) Math.ceil(cateList.size() / (double) AppAdapter3.APP_PAGE_SIZE);
				// One GridHolder is reused only as a temporary. Each page still gets its own
				// GridView, and each AppAdapter3 receives the whole cateList plus its page index.
				array = new ArrayList<GridView>();
				GridHolder holder = new GridHolder();

				for (int i = 0; i < PageCount; i++) {
					holder.gv = new GridView(context);
					holder.gv.setAdapter(new AppAdapter3(context, cateList, i));
					holder.gv.setNumColumns(4);
					holder.gv.setHorizontalSpacing(1);

					array.add(holder.gv);
				}
				mygoodPageradapter = new MyViewPagerAdapter(context, array);
				viewPager2.setAdapter(mygoodPageradapter);
				// Rebuilds the page dots under viewPager2 to match PageCount.
				setpoint(PageCount);

			}
		} else if (threadName.equals("mcate")) {
			mCateList = JSON.parseArray(content, CateListBean.class);
			if (mCateList != null && mCateList.size() >= 3) {
				setData(mCateList);
				IndexGridViewAdapter indexGridViewAdapter = new IndexGridViewAdapter(
						mCateList);
				index2_gridview.setAdapter(indexGridViewAdapter);
			}
		} else if (threadName.equals("mallcate")) {

		} else if (threadName.equals("more")) {
			List<ArticleListBean> moreList = JSON.parseArray(content,
					ArticleListBean.class);
			// Any size other than five shows the no-data toast and turns off load-more. The
			// returned entries are still appended and shown.
			if(moreList.size()!=5){
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);

			}
			for (ArticleListBean articleListBean : moreList) {
				artiList.add(articleListBean);
			}
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		} else if (threadName.equals("storeList")) {
			try {
				// A parse failure is ignored, so storeList keeps its previous value, and the old
				// adapter stays if it existed.
				storeList = JSON.parseArray(content, EnterpriseBean.class);
			} catch (Exception e) {
			}
			if (storeList != null && storeList.size() > 0) {
				myListAdapter = new MyListAdapter(storeList);
				dp_tj.setAdapter(myListAdapter);
			}
		} else if (threadName.equals("goodsList16")) {
			try {
				mallList = JSON.parseArray(content, MallBean.class);
				// Rebuilds the dot row with one dot per goods item before the carousel adapter is
				// swapped, so onPageSelected always finds a child for every page.
				ll.removeAllViews();
				for (MallBean bean : mallList) {
					ImageView imagePoints = new ImageView(context);
					imagePoints.setBackgroundResource(R.drawable.btn);
					imagePoints.setPadding(10, 0, 10, 0);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10, 0, 10, 0);
					imagePoints.setLayoutParams(lp);
					ll.addView(imagePoints);
					ll.setGravity(Gravity.CENTER);
				}
				// Stops LoopViewPager's timer before the adapter is replaced.
				lubo_pager.stopImageTimerTask();
				// Keeps every goods page except the current one alive offscreen.
				lubo_pager.setOffscreenPageLimit(mallList.size()-1);
				lubo_pager.setBoundaryCaching(true);
				lubo_pager.setOnPageChangeListener(this);
				lubo_pager.setAdapter(new MyLunBoAdapter(context,mallList));

				// datas is refilled from mallList: more than four goods keeps the first four,
				// otherwise all of them. Eight goods give four, three give three.
				datas.clear();
				if (mallList.size() > 4) {
					datas.add(mallList.get(0));
					datas.add(mallList.get(1));
					datas.add(mallList.get(2));
					datas.add(mallList.get(3));
				} else {
					datas.addAll(mallList);
				}
				Log.i("info16", "datas==" + datas.toString());
				indexMallListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		} else if (threadName.equals("shoucang")) {
			TongYongBean parseObject = JSON.parseObject(content,
					TongYongBean.class);
			if (parseObject != null) {
				// Both outcomes show the server's message and reload the goods list, so the
				// favourite icons are redrawn from fresh flags.
				if (parseObject.status.equals("1")) {
					alertToast(parseObject.msg);
					GoodsListRequest();
				} else {
					alertToast(parseObject.msg);
					GoodsListRequest();
				}
			}
		}
		refresh_lv.onRefreshComplete();
	}

	/**
	 * 导航点
	 */
	private View view2;

	/**
	 * 底部导航点
	 */
	private void setpoint(int PageCount) {
		// Draws one 8 dp dot per category page with an 18-pixel left margin, highlighting the
		// first. It then installs a listener that moves the highlight as viewPager2 pages change.
		llPoints2.removeAllViews();
		for (int i = 0; i < PageCount; i++) {
			view2 = new View(context);
			int dotSize = Dp2pxUtil.dip2px(context, 8);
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

			private int oldPosition2;
			private int currentItem2;

			@Override
			public void onPageSelected(int position) {
				// oldPosition2 starts at 0, matching the dot drawn as current above, so the first
				// page change clears the right dot.
				llPoints2.getChildAt(oldPosition2).setBackgroundResource(R.drawable.btn);
				llPoints2.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
				currentItem2 = position;
				oldPosition2 = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * A single holder type shared by the row adapters in this class. Each adapter fills only the
	 * fields its layout has, and holders are not stored on the rows.
	 */
	public class viewHolder {
		public TextView fans;
		TextView pinglun;
		TextView time;
		TextView title;
		TextView author;

		public TextView yishou;
		public ImageView thumb;
		public RelativeLayout rlclick;
		public TextView price;
		public TextView update;
		public TextView ind;
		public ImageView store_img;
		public TextView dianzan;
		public ImageView logo;
		public TextView storeName;
		public TextView address;
		public TextView zxzx;
		public TextView hits;
		public HorizontalListView horizon_list;
		public LinearLayout ll;
		ImageView image;
		public ImageView addshoucang;
		public ImageView addib;
		public TextView tejia;

	}

	/**
	 * Builds price, title and image rows from the given goods list. getItem returns the position,
	 * not the bean.
	 */
	class MallListAdapter extends BaseAdapter {
		private List<MallBean> mList;

		public MallListAdapter(List<MallBean> mallList) {
			this.mList = mallList;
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
			View v = View.inflate(context,
					gRes.getLayoutId("item_index__goods_list2"), null);
			viewHolder.thumb = (ImageView) v
					.findViewById(gRes.getViewId("thumb"));
			viewHolder.price = (TextView) v.findViewById(gRes
					.getViewId("price"));
			viewHolder.title = (TextView) v.findViewById(gRes
					.getViewId("title"));
			MallBean mallBean = mList.get(position);
			if (mallBean != null) {
				imageLoadUtil.display(mallBean.thumb, viewHolder.thumb,
						R.drawable.defaultbj);
				viewHolder.price.setText("¥" + mallBean.price);
				viewHolder.title.setText("" + mallBean.title);
			}
			return v;
		}
	}

	private int i = 0;
	/**
	 * Each run advances lbindex through artiList, wrapping to 0. It fades the text block out and
	 * in through alphaText and then reposts itself after 3000 ms. With three articles the index
	 * goes 0, 1, 2, 0. It stops once lbtext is null.
	 */
	private Runnable mImageTimerTask = new Runnable() {
		public void run() {
			if (lbtext != null) {
				if (lbindex < artiList.size() - 1) {
					lbindex++;
				} else {
					lbindex = 0;

				}
				alphaText(lbtext, lbindex);
				mHandler.postDelayed(mImageTimerTask, 3000);
			}
		}
	};



	class GridHolder {
		GridView gv;
		GridView gv1;
	}

	/**
	 * Shows mCateList entries from index 3 on as a grid of image, name and introduction. Its own
	 * mCateList field hides the outer one but holds the list passed in.
	 */
	class IndexGridViewAdapter extends BaseAdapter {

		List<CateListBean> mCateList;

		public IndexGridViewAdapter(List<CateListBean> mCateList) {
			this.mCateList = mCateList;
		}

		private View inflate;

		@Override
		public int getCount() {
			// Shows at most four entries, read from mCateList at position + 3, so with mCateList
			// size n at most n - 3 can be shown.
			return Math.min(4, mCateList.size() - 3);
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
			inflate = View.inflate(context,
					gRes.getLayoutId("item_index__goods_cate16"), null);
			ImageView thumb = (ImageView) inflate.findViewById(gRes
					.getViewId("image"));
			TextView mtitile = (TextView) inflate.findViewById(gRes
					.getViewId("title"));
			TextView mintro = (TextView) inflate.findViewById(gRes
					.getViewId("intro"));
			mtitile.setText(mCateList.get(position+3).catname);
			mintro.setText(mCateList.get(position+3).introduce);
			imageLoadUtil.display(mCateList.get(position+3).thumb, thumb,
					R.drawable.defaultbj);
			return inflate;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Moves the highlight in ll from the previous page's dot to the new one and stops the carousel
	 * timer on every selection. oldPosition starts at 0.
	 */
	@Override
	public void onPageSelected(int position) {
        lubo_pager.stopImageTimerTask();
		ll.getChildAt(oldPosition).setBackgroundResource(R.drawable.btn);
		ll.getChildAt(position).setBackgroundResource(R.drawable.btn_cur);
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private int currentItem;
	private int oldPosition;
	private LoopViewPager loopViewPager;

	private ArrayList<String> imageUris;

	private ViewPager viewPager2;

	/**
	 * Pull-to-refresh reloads with the last position. inData's own checks decide which requests
	 * actually go out.
	 */
	@Override
	public void onRefresh() {
	    inData(mPosition);
	}

	/**
	 * Requests the next page in category mCatid. The "more" branch appends the reply to artiList.
	 */
	@Override
	public void onLoadMore() {
		page++;
		listMoreRequest(mCatid, ""+page);
	}

	/**
	 * Banner pager adapter over the ad list. Each page inflates header_viewpager and loads the ad
	 * thumb through the global ImageLoader. mOptions is never assigned, so the loader's default
	 * display options apply.
	 */
	private class MyAdapter extends PagerAdapter {

		private DisplayImageOptions mOptions;
		private Context mContext;

		private ArrayList<View> mAdView = new ArrayList<View>();

		private List<Def1LbtBean> lbtList;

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
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			String imageUrl = lbtList.get(position).getThumb();

			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("header_viewpager"), null);

			ImageView imageView = (ImageView) view.findViewById(gRes
					.getViewId("header_imageview"));

			// The image is tagged with its position, and its click listener does nothing.
			imageView.setTag(position);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					mOptions);
			// Pages are also kept in mAdView until destroyItem takes them out.
			mAdView.add(view);

			container.addView(view);

			return view;
		}

		/**
		 * Takes the page out of both the container and mAdView, so mAdView holds only pages that
		 * are currently instantiated.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}

	/**
	 * 热门商品轮播
	 */
	private class MyLunBoAdapter extends PagerAdapter {

		/**
		 * Never assigned, so displayImage falls back to the loader's default options.
		 */
		private DisplayImageOptions mOptions;
		private Context mContext;

		private ArrayList<View> mAdView = new ArrayList<View>();
		private ImageView thumb;

		private List<MallBean> lbtList;

		/**
		 * Carousel adapter over the goods list: each page shows the thumb, price and amount sold,
		 * and a tap opens the item.
		 */
		public MyLunBoAdapter(Context context, List<MallBean> mallList) {
			mContext = context;
			this.lbtList = mallList;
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
		public Object instantiateItem(ViewGroup container, final int position) {

			viewHolder mholder=new viewHolder();

			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("item_lunbo__goods_list"), null);
			// The page view's id is set to its position.
			view.setId(position);
			mholder.thumb = (ImageView) view.findViewById(gRes
					.getViewId("thumb"));
			mholder.rlclick = (RelativeLayout) view.findViewById(gRes
					.getViewId("rlclick"));
			mholder.price = (TextView) view.findViewById(gRes
					.getViewId("price"));
			mholder.yishou = (TextView) view.findViewById(gRes
					.getViewId("yishou"));


			MallBean mallBean = lbtList.get(position);
			if (mallBean != null) {
				ImageLoader.getInstance().displayImage(mallBean.thumb,
						mholder.thumb, mOptions);
				mholder.price.setText("¥"+mallBean.price);
				mholder.yishou.setText("已售"
						+ mallBean.sales+""+mallBean.unit);

			}

			// The tap handler reads the position back from the tag and opens MallShow for lbtList
			// at that index.
			mholder.rlclick.setTag(position);
			mholder.rlclick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					Intent intent = new Intent(context, MallShow.class);
					intent.putExtra("id", lbtList.get(index).itemid);
					context.startActivity(intent);
				}
			});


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
	 * Fades newscontent out with anim1to0. setFillAfter keeps it hidden until the fade ends.
	 * onAnimationEnd then makes it visible, sets text to the introduce of artiList entry i and
	 * fades it back in with anim0to1.
	 */
	protected void alphaText(final View newscontent, final int i) {
		animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);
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
				text.setText(artiList.get(i).introduce);
				animation2 = AnimationUtils.loadAnimation(context,
						R.anim.anim0to1);
				newscontent.startAnimation(animation2);

			}
		});
	}

	/**
	 * Shows a store's product thumbnails, one image per entry, inside each store row.
	 */
	class MyhorListAdapter extends BaseAdapter {

		List<StoreAttImglistBean> mall_thumb;

		public MyhorListAdapter(List<StoreAttImglistBean> mall_thumb) {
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
			View inflate = View.inflate(context,
					gRes.getLayoutId("item_img_list"), null);
			ImageView item_img = (ImageView) inflate.findViewById(gRes
					.getViewId("item_img"));
			imageLoadUtil.display(mall_thumb.get(position).thumb, item_img,
					R.drawable.defaultbj);
			return inflate;
		}

	}

	/**
	 * One row per store with logo, company name and a horizontal thumbnail strip.
	 */
	class MyListAdapter extends BaseAdapter {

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context,
					gRes.getLayoutId("item_store_list_index16"), null);
			viewHolder.logo = (ImageView) v.findViewById(gRes
					.getViewId("storeatt_item_img"));
			viewHolder.ll = (LinearLayout) v.findViewById(gRes.getViewId("ll"));
			// Resizes the item's own row to the screen width minus 120 pixels.
			ViewGroup.LayoutParams layoutParams = viewHolder.ll.getLayoutParams();
			layoutParams.width = ScreenUtils.getScreenWidth(context) - 120;
			viewHolder.ll.setLayoutParams(layoutParams);
			viewHolder.storeName = (TextView) v.findViewById(gRes
					.getViewId("store_name"));
			viewHolder.horizon_list = (HorizontalListView) v.findViewById(gRes
					.getViewId("horizon_list"));
			EnterpriseBean enterpriseBean = mList.get(position);
			if (enterpriseBean != null) {
				imageLoadUtil.display(enterpriseBean.thumb, viewHolder.logo,
						R.drawable.defaultbj);
				viewHolder.storeName.setText(TextFormatUtils
						.gettext(enterpriseBean.company));
				List<StoreAttImglistBean> mall_thumb = enterpriseBean.mall_thumb;
				// A null or empty thumbnail list leaves the strip without an adapter.
				if (mall_thumb != null && mall_thumb.size() > 0) {
					MyhorListAdapter myhorListAdapter = new MyhorListAdapter(
							mall_thumb);
					viewHolder.horizon_list.setAdapter(myhorListAdapter);
				}
			}
			return v;
		}

	}

	/**
	 * Draws category tiles from the outer cateList, not from the list given to its constructor.
	 * The background comes from ids[position], so positions run from 0 to 15.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_tools_item"), null);
			LinearLayout llbg = (LinearLayout) view.findViewById(gRes
					.getViewId("ll_tab_bg"));
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
			ImageView img = (ImageView) view.findViewById(gRes
					.getViewId("img"));

			String thumb = cateList.get(position).thumb;
			// Every branch uses the same background. Only the icon differs: the default icon when
			// thumb is null or empty, otherwise the loaded thumb.
			if (thumb != null) {
				if (thumb.equals("")) {
					img.setImageResource(R.drawable.default_lm);
					llbg.setBackgroundResource(ids[position]);
				} else {
					imageLoadUtil.display(thumb, img,
							R.drawable.default_lm);
					llbg.setBackgroundResource(ids[position]);
				}
			} else {
				img.setImageResource(R.drawable.default_lm);
				llbg.setBackgroundResource(ids[position]);
			}
			name.setText(cateList.get(position).catname);

			return view;
		}

	}

	private ArrayList<GridView> array;
	private MyViewPagerAdapter mygoodPageradapter;
	private HorizontalListView index2_goods;

	private int tagpos;

	/**
	 * Draws article rows from the outer artiList: comment count, optional image, pin marker,
	 * title, source and a relative publish time.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		private ImageView image;
		private LinearLayout ll;
		private TextView pinglun;
		private TextView time;
		private TextView title;
		private TextView author;
		private ImageView zhiding;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("zx_gridview_item"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			zhiding = (ImageView) view.findViewById(gRes.getViewId("zhiding"));
			ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			author = (TextView) view
					.findViewById(gRes.getViewId("copyfrom"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
			pinglun.setText(artiList.get(position).comment);
			// Rows without a thumb hide the image container entirely.
			if (artiList.get(position).thumb == null
					|| artiList.get(position).thumb.equals("")) {
				ll.setVisibility(View.GONE);

			} else {
				ImageLoader.getInstance().displayImage(
						artiList.get(position).thumb, image, mOptions);
				ll.setVisibility(View.VISIBLE);
			}

			// A top of "1" marks a pinned article. It shows the pin icon in place of the comment
			// count.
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
			long currentTimeMillis = System.currentTimeMillis();
			// addtime is Unix seconds, so timeTotal is the article's age in seconds. 30 gives
			// "刚刚", 1000 goes through DateTimeUtil.formatTime with "分钟前", 7200 gives "2小时前", and
			// 86400 or more prints the date as yyyy-MM-dd.
			long timeTotal = (currentTimeMillis - Long.parseLong(addtime) * 1000) / 1000;
			if (timeTotal < 60) {
				time.setText("刚刚");
			} else if (timeTotal >= 60 && timeTotal < 60 * 60) {
				String formatTime = DateTimeUtil.formatTime(timeTotal);
				time.setText(formatTime + "分钟前");
			} else if (timeTotal >= 60 * 60 && timeTotal < 24 * 60 * 60) {
				time.setText(timeTotal / (60 * 60) + "小时前");
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date(Long.parseLong(addtime) * 1000);
				String datestr = format.format(date);
				time.setText(datestr);
			}
			return view;
		}
	}

	/**
	 * Filter grid over the outer cateList's name field. The entry at clickIndex gets a border, a
	 * visible marker and red text, and the others get grey text.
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
	 * Lists mall categories with thumb, introduction and name. It shows at most two entries: a
	 * list of 5 gives 2 and a list of 1 gives 1.
	 */
	class MallCateAdapter extends BaseAdapter {
		private List<CateListBean> mList;

		public MallCateAdapter(List<CateListBean> mallCateList) {
			this.mList = mallCateList;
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
			viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context,
					gRes.getLayoutId("item_index_mallcate_list"), null);
			viewHolder.thumb = (ImageView) v
					.findViewById(gRes.getViewId("thumb"));
			viewHolder.ind = (TextView) v.findViewById(gRes.getViewId("ind"));
			viewHolder.title = (TextView) v
					.findViewById(gRes.getViewId("title"));
			CateListBean cateListBean = mList.get(position);
			if (cateListBean != null) {
				imageLoadUtil.display(cateListBean.thumb, viewHolder.thumb,
						R.drawable.defaultbj);
				viewHolder.ind.setText(cateListBean.introduce);
				viewHolder.title.setText(cateListBean.catname);
			}
			return v;
		}
	}
}
