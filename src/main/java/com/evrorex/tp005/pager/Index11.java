/*
 * Shows the personal-center page: it inflates the page layout, finds its views, and sends each
 * tapped row to a matching activity. initView creates prefUtil and looks up every view field, so
 * it must run before setOnclick, onClick or inData, all of which use those fields. Before opening
 * any page other than the shopping cart, onClick checks the stored appauthid and opens Login
 * instead when it is empty. inData sends a member_index request tagged "center" when appauthid is
 * present, and onfinish turns the JSON reply into the avatar, user name, three count badges and
 * the balance text.
 */
package com.evrorex.tp005.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.BrowsingHistory;
import com.evrorex.tp005.Personal_Center.CompanyProfile.CompanyProfile;
import com.evrorex.tp005.Personal_Center.MyCollection;
import com.evrorex.tp005.Personal_Center.RemainingSum;
import com.evrorex.tp005.Personal_Center.account.AccountControl;
import com.evrorex.tp005.Personal_Center.address.AddressList;
import com.evrorex.tp005.Personal_Center.attention.GoodsAttention;
import com.evrorex.tp005.Personal_Center.attention.StoreAttention;
import com.evrorex.tp005.Personal_Center.myinfo.DynamicManagement;
import com.evrorex.tp005.Personal_Center.myinfo.GoodsManagement;
import com.evrorex.tp005.Personal_Center.myinfo.MyInfomation;
import com.evrorex.tp005.Personal_Center.myinfo.QualificationsManagement;
import com.evrorex.tp005.Personal_Center.mymessage.MineMessage;
import com.evrorex.tp005.Personal_Center.order.MyOrder;
import com.evrorex.tp005.Personal_Center.promotion.MyPromotion;
import com.evrorex.tp005.Personal_Center.publish.MyPublish;
import com.evrorex.tp005.Personal_Center.setting.Setting;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 个人中心主页
 */
public class Index11 extends BasePager {

	/**
	 * Looked up in initView. onClick reads its id on every click, so a click before initView has
	 * run would fail here.
	 */
	private ImageView back;
	/**
	 * Tapping this row opens AccountControl once a user is logged in.
	 */
	private LinearLayout center_account_ll;
	/**
	 * The center_dfk, center_dsh and center_dpj rows open MyOrder with flag 1, 2 and 3.
	 * center_order also opens it with flag 1.
	 */
	private RelativeLayout center_dfk;
	private RelativeLayout center_dsh;
	private RelativeLayout center_dpj;
	private RelativeLayout center_order;
	/**
	 * The center_zxzx, center_zxjm, center_zxly and center_sqzw rows open MineMessage with flag 1,
	 * 2, 3 and 4.
	 */
	private RelativeLayout center_zxzx;
	private RelativeLayout center_zxly;
	private RelativeLayout center_sqzw;
	private RelativeLayout center_zxjm;
	/**
	 * Each of center_dzgl, center_spgl, center_dtgl, center_zzgl, center_gszl, center_wdxx and
	 * center_wdtg opens one activity of its own, behind the same login check.
	 */
	private RelativeLayout center_dzgl;
	private RelativeLayout center_spgl;
	private RelativeLayout center_dtgl;
	private RelativeLayout center_zzgl;
	private RelativeLayout center_gszl;
	private RelativeLayout center_wdxx;
	private RelativeLayout center_wdtg;
	private ImageView center_setting_iv;

	/**
	 * Count badges filled by onfinish from the pay, receive and commont fields. Each is hidden
	 * when its value is the string "0".
	 */
	private TextView center_num_dfk;
	private TextView center_num_dsh;
	private TextView center_num_dpj;
	/**
	 * Set by onfinish from the avatar URL and the username field.
	 */
	private ImageView center_head;
	private TextView center_name_tv;
	/**
	 * Opens MineMessage with flag 1, the same target and flag as center_zxzx.
	 */
	private RelativeLayout center_wdmsg;
	/**
	 * The text entries below open BrowsingHistory, MyCollection, GoodsAttention, StoreAttention
	 * and MyPublish.
	 */
	private TextView center_lljl_tv;
	private TextView center_wdsc_tv;
	private TextView center_goods_attention_tv;
	private TextView center_stores_attention_tv;
	private TextView center_stores_publish_tv;
	/**
	 * Tapping center_ye opens RemainingSum. center_price_tv shows the money value, with a font
	 * size that depends on its length.
	 */
	private RelativeLayout center_ye;
	/**
	 * The shopping-cart entry, the one target that opens with no login check.
	 */
	private TextView center_cart_tv;
	private TextView center_price_tv;
	

	/**
	 * Hands the context to BasePager. The inherited context is then used to inflate the layout,
	 * open preferences and start every activity.
	 */
	public Index11(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		// prefUtil is created only here, so onClick and inData, which both read appauthid from it,
		// need initView to have run first.
		prefUtil = new SharedPrefUtil(context, "dianzan");
		// Layout and view ids are resolved by name through gRes. Inflating with a null parent
		// returns the layout root unattached.
		View mView = View.inflate(context, gRes.getLayoutId("activity_center_index"), null);
		
		center_wdmsg = (RelativeLayout) mView.findViewById(gRes.getViewId("center_wdmsg"));
		
		center_lljl_tv = (TextView) mView.findViewById(gRes.getViewId("center_lljl_tv"));
		//返回
		back=(ImageView) mView.findViewById(gRes.getViewId("back"));
		//我的收藏
		center_wdsc_tv = (TextView) mView.findViewById(gRes.getViewId("center_wdsc_tv"));
		// 商品关注
		center_goods_attention_tv = (TextView) mView.findViewById(gRes.getViewId("center_goods_attention_tv"));
		//店铺关注
		center_stores_attention_tv = (TextView) mView.findViewById(gRes.getViewId("center_stores_attention_tv"));
		//我的发布
		center_stores_publish_tv = (TextView) mView.findViewById(gRes.getViewId("center_stores_publish_tv"));
		// Until onfinish runs, these badges keep whatever state the layout gives them.
		center_num_dfk = (TextView) mView.findViewById(gRes.getViewId("center_num_dfk"));
		center_num_dsh = (TextView) mView.findViewById(gRes.getViewId("center_num_dsh"));
		center_num_dpj = (TextView) mView.findViewById(gRes.getViewId("center_num_dpj"));
		// =========account====
		center_account_ll = (LinearLayout) mView.findViewById(gRes.getViewId("center_account_ll"));
		center_dfk = (RelativeLayout) mView.findViewById(gRes.getViewId("center_dfk"));
		center_dsh = (RelativeLayout) mView.findViewById(gRes.getViewId("center_dsh"));

		center_dpj = (RelativeLayout) mView.findViewById(gRes.getViewId("center_dpj"));
		center_order = (RelativeLayout) mView.findViewById(gRes.getViewId("center_order"));
		// =======customerservice=====
		center_zxzx = (RelativeLayout) mView.findViewById(gRes.getViewId("center_zxzx"));
		center_zxly = (RelativeLayout) mView.findViewById(gRes.getViewId("center_zxly"));
		center_sqzw = (RelativeLayout) mView.findViewById(gRes.getViewId("center_sqzw"));
		center_zxjm = (RelativeLayout) mView.findViewById(gRes.getViewId("center_zxjm"));

		// ========moreservices=====
		center_dzgl = (RelativeLayout) mView.findViewById(gRes.getViewId("center_dzgl"));
		center_spgl = (RelativeLayout) mView.findViewById(gRes.getViewId("center_spgl"));
		center_dtgl = (RelativeLayout) mView.findViewById(gRes.getViewId("center_dtgl"));
		center_zzgl = (RelativeLayout) mView.findViewById(gRes.getViewId("center_zzgl"));
		//我的推广
		center_wdtg = (RelativeLayout) mView.findViewById(gRes.getViewId("center_wdtg"));
		// ========store====
		center_gszl = (RelativeLayout) mView.findViewById(gRes.getViewId("center_gszl"));
		// ========myinfomation====
		center_wdxx = (RelativeLayout) mView.findViewById(gRes.getViewId("center_wdxx"));
		//购物车
		center_cart_tv=(TextView) mView.findViewById(gRes.getViewId("center_cart_tv"));

		// ================setting=================
		center_setting_iv = (ImageView) mView.findViewById(gRes.getViewId("center_setting_iv"));

		// ===========头像========
		center_head = (ImageView) mView.findViewById(gRes.getViewId("center_head"));
		center_name_tv = (TextView) mView.findViewById(gRes.getViewId("center_name_tv"));
		
		//余额
		center_ye=(RelativeLayout) mView.findViewById(gRes.getViewId("center_ye"));
		center_price_tv=(TextView) mView.findViewById(gRes.getViewId("center_price_tv"));
		

		// All view fields are set by now, so setOnclick may register listeners.
		return mView;
	}

	public void goBackindex(View view){

	}
	/**
	 * Registers this pager as the click listener of every tappable row, which routes all of their
	 * taps to onClick. It dereferences the fields, so it throws if called before initView.
	 */
	@Override
	public void setOnclick() {
		center_wdmsg.setOnClickListener(this);
		center_lljl_tv.setOnClickListener(this);
		center_wdsc_tv.setOnClickListener(this);
		center_goods_attention_tv.setOnClickListener(this);
		center_stores_attention_tv.setOnClickListener(this);
		center_stores_publish_tv.setOnClickListener(this);
		center_account_ll.setOnClickListener(this);
		center_dfk.setOnClickListener(this);
		center_dsh.setOnClickListener(this);
		center_dpj.setOnClickListener(this);
		center_order.setOnClickListener(this);

		// =======客服=======
		center_zxjm.setOnClickListener(this);
		center_zxzx.setOnClickListener(this);
		center_zxly.setOnClickListener(this);
		center_sqzw.setOnClickListener(this);
		// ======更多===	
		center_dzgl.setOnClickListener(this);
		// ======设置===	
		center_setting_iv.setOnClickListener(this);

		center_ye.setOnClickListener(this);

		center_dtgl.setOnClickListener(this);
		center_spgl.setOnClickListener(this);
		center_zzgl.setOnClickListener(this);
		center_gszl.setOnClickListener(this);
		center_wdxx.setOnClickListener(this);
		
		// Registered like the other rows, but its branch in onClick skips the login check.
		center_cart_tv.setOnClickListener(this);
		
		center_wdtg.setOnClickListener(this);

	}


	/**
	 * Compares the clicked view's id with each field's id in turn and acts on the first match.
	 * Every branch except the shopping cart first checks appauthid: an empty value starts Login,
	 * otherwise it starts that branch's activity, some with a "flag" extra.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == back.getId()){

		}
		else  if (v.getId() == center_wdmsg.getId()) { 
			// getString defaults to "", so a missing key and an empty stored value both count as
			// logged out.
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MineMessage.class);
				// The flag extra picks a view inside MineMessage. This row and center_zxzx both
				// pass 1.
				intent.putExtra("flag", 1);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_zxly.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MineMessage.class);
				intent.putExtra("flag", 3);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_zxzx.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MineMessage.class);
				// Same flag 1 as center_wdmsg, so both taps open MineMessage in the same state.
				intent.putExtra("flag", 1);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_zxjm.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MineMessage.class);
				intent.putExtra("flag", 2);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_sqzw.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MineMessage.class);
				intent.putExtra("flag", 4);
				context.startActivity(intent);
			}
		}else if (v.getId() == center_lljl_tv.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, BrowsingHistory.class);
				context.startActivity(intent);
			}
		}
		
		else if (v.getId() == center_goods_attention_tv.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, GoodsAttention.class);
				context.startActivity(intent);
			}
		}
		else if (v.getId() == center_stores_attention_tv.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, StoreAttention.class);
				context.startActivity(intent);
			}
		}
		else if (v.getId() == center_stores_publish_tv.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MyPublish.class);
				context.startActivity(intent);
			}
		}
		else if (v.getId() == center_wdsc_tv.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MyCollection.class);
				context.startActivity(intent);
			}
		}
		else if (v.getId() == center_account_ll.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, AccountControl.class);
				context.startActivity(intent);
			}	
		} else if (v.getId() == center_dfk.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				// center_dfk, center_dsh and center_dpj pass flag 1, 2 and 3 to MyOrder.
				// center_order below also passes 1.
				Intent intent = new Intent(context, MyOrder.class);
				intent.putExtra("flag", 1);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_dsh.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MyOrder.class);
				intent.putExtra("flag", 2);
				context.startActivity(intent);
			}
		} else 
			if (v.getId() == center_dpj.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MyOrder.class);
				intent.putExtra("flag", 3);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_order.getId()) { 
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				// Opens the same MyOrder state as center_dfk.
				Intent intent = new Intent(context, MyOrder.class);
				intent.putExtra("flag", 1);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_dzgl.getId()) {
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {
			Intent intent = new Intent(context, AddressList.class);
			context.startActivity(intent);
			}
		} else if (v.getId() == center_setting_iv.getId()) {

			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, Setting.class);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_ye.getId()) {
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, RemainingSum.class);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_dtgl.getId()) {
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, DynamicManagement.class);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_spgl.getId()) {
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, GoodsManagement.class);
				context.startActivity(intent);
			}
		} else if (v.getId() == center_zzgl.getId()) {
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, QualificationsManagement.class);
				context.startActivity(intent);
			}
		}else if(v.getId()==center_gszl.getId()){
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, CompanyProfile.class);
				context.startActivity(intent);
			}
		}else if(v.getId()==center_wdxx.getId()){
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MyInfomation.class);
				context.startActivity(intent);
			}
		
			
		}else if(v.getId()==center_wdtg.getId()){
			
			if (prefUtil.getString("appauthid", "").equals("")) {

				Intent intent = new Intent(context, Login.class);
				context.startActivity(intent);
			} else {

				Intent intent = new Intent(context, MyPromotion.class);
				context.startActivity(intent);
			}
			
		}else if(v.getId()==center_cart_tv.getId()){
			// Opens the cart whether or not appauthid is set.
			Intent intent = new Intent(context, ShoppingCart.class);
			context.startActivity(intent);
		}

		// Runs after every click, whichever branch matched or none at all, so the base class sees
		// every tap too.
		super.onClick(v);

	}

	private SharedPrefUtil prefUtil;

	/**
	 * The position argument is not used. With no appauthid no request is sent, and the header,
	 * badges and balance keep their layout defaults.
	 */
	@Override
	public void inData(int position) {
		// The appauthid read here is also sent as the appauth parameter.
		if (!prefUtil.getString("appauthid", "").equals("")) {
			RequestParams params = new RequestParams();
			params.put("act", "member_index");
			params.put("appauth", prefUtil.getString("appauthid", ""));
			// The "center" tag is what onfinish checks before parsing the reply.
			setRequst(params, "center");
		}

	}

	/**
	 * Parses the JSON reply only for the "center" tag and ignores every other tag.
	 */
	@Override
	protected void onfinish(String content, String threadName) {
		if (threadName.equals("center")) {
			// getString throws when a key is missing, and so does the JSONObject constructor on
			// malformed content. Either case lands in the catch, and every view after the failing
			// key keeps its previous state.
			try {
				JSONObject jsonObject = new JSONObject(content);

				// The avatar value is passed straight to ImageLoader as the image URI, with the
				// display options from ImageLoadUtil.DisplayYuan().
				String photo = jsonObject.getString("avatar"); // 头像

				ImageLoader.getInstance().displayImage(photo, center_head, ImageLoadUtil.DisplayYuan());
				center_name_tv.setText(jsonObject.getString("username"));
				// The check is a string comparison, so only the exact text "0" hides the badge.
				// Any other text, for example "3", shows the badge with that text.
				if (jsonObject.getString("pay").equals("0")) {
					center_num_dfk.setVisibility(View.GONE);
				} else {
					center_num_dfk.setVisibility(View.VISIBLE);
					center_num_dfk.setText(jsonObject.getString("pay"));
				}
				// Same rule for the receive count and the center_num_dsh badge.
				if (jsonObject.getString("receive").equals("0")) {
					center_num_dsh.setVisibility(View.GONE);
				} else {
					center_num_dsh.setVisibility(View.VISIBLE);
					center_num_dsh.setText(jsonObject.getString("receive"));
				}
				// Same rule for the commont count and the center_num_dpj badge.
				if (jsonObject.getString("commont").equals("0")) {
					center_num_dpj.setVisibility(View.GONE);
				} else {
					center_num_dpj.setVisibility(View.VISIBLE);
					center_num_dpj.setText(jsonObject.getString("commont"));
				}
				// 余额位数越多字号越小
				if(jsonObject.getString("money").length()>5&&jsonObject.getString("money").length()<8){
					center_price_tv.setTextSize(10);
				}else if(jsonObject.getString("money").length()<=5){
					center_price_tv.setTextSize(15);
				}else{
					center_price_tv.setTextSize(8);
					}
				// The text is set after the size, whichever size branch ran.
				center_price_tv.setText(jsonObject.getString("money"));

			} catch (Exception e) {
			}

		}
	}

}
