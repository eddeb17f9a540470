/*
 * Builds the grid cells for one page of category entries. The constructor copies at most four
 * beans from the full list, starting at page times four, and getView inflates a cell showing each
 * bean's image, name and a background chosen by position. Each cell's clickable layout carries its
 * position as a tag, and the click handler reads that tag back to open MallList for that category.
 * Pages count from zero, and a page past the end of the list gives an empty adapter.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex21829ys.templte.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter3 extends BaseAdapter {
    
    private List<CateListBean> mList;
    private Context  mContext;
    private MCResource gRes;
    public static final int APP_PAGE_SIZE = 4;
    private TextView title;
    private ImageView imgv;
    private TextView content;
    private TextView collection_tv;
    private String image;
    private LinearLayout myll;
    private ImageLoader imageLoader;
    private PackageManager pm;
    private CateListBean bean;

    private ImageView imgv1;
    /**
     * Backgrounds are picked by cell position, and a page holds at most four beans, so only the
     * first four entries are ever reached.
     */
    private int[] ids = new int[]{R.drawable.fl_icon_bg1,R.drawable.fl_icon_bg2,R.drawable.fl_icon_bg3,R.drawable.fl_icon_bg4,R.drawable.fl_icon_bg5,R.drawable.fl_icon_bg6,R.drawable.fl_icon_bg7,R.drawable.fl_icon_bg8,R.drawable.fl_icon_bg9,R.drawable.fl_icon_bg10,R.drawable.fl_icon_bg11,R.drawable.fl_icon_bg12,R.drawable.fl_icon_bg13,R.drawable.fl_icon_bg14,R.drawable.fl_icon_bg15,R.drawable.fl_icon_bg16};
    private ImageLoadUtil loadUtil;

    public AppAdapter3(Context context, List<CateListBean> beans, int page) {
        this.mContext = context;
        gRes = MCResource.getInstance(mContext);
        pm = context.getPackageManager();
        
        this.mList = new ArrayList<CateListBean>();
        // With page 2 and ten beans, startIndex is 8 and endIndex is 12; the loop also stops at
        // beans.size(), so only beans 8 and 9 are copied.
        int startIndex = page * APP_PAGE_SIZE;
        int endIndex = startIndex + APP_PAGE_SIZE;
        loadUtil = new ImageLoadUtil();

        for (int i = startIndex; i < beans.size() && i < endIndex; i++) {
            mList.add(beans.get(i));
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so each returned
        // view gets its own click listener.
        View  view = View.inflate(mContext, gRes.getLayoutId("index_tools_item14"),null);
        LinearLayout llbg = (LinearLayout) view.findViewById(gRes.getViewId("ll_tab_bg"));
        TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
        ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
            // myll is overwritten on each call, so the click handler cannot rely on it; the
            // position travels in the view's tag instead.
            myll = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
            myll.setTag(position);
            String thumb = mList.get(position).thumb;
            // A null or empty thumb shows default_lm directly; otherwise the URL goes to the
            // loader, with default_lm passed along as well.
            if(thumb !=null) {
                if(thumb.equals("")){
                    img.setImageResource(R.drawable.default_lm);
                    llbg.setBackgroundResource(ids[position]);
                }else {
                    loadUtil.display(thumb,img,R.drawable.default_lm);
                    llbg.setBackgroundResource(ids[position]);
                }
            }else {
                img.setImageResource(R.drawable.default_lm);
                llbg.setBackgroundResource(ids[position]);
            }
            name.setText(mList.get(position).typename);

        myll.setOnClickListener(new View.OnClickListener() {
            private CateListBean goodsBean;

            @Override
            public void onClick(View v) {
                // The tag is the page-local index into mList, and that bean's typeid and typename
                // become the mycatid and name extras.
                int tag = (int) v.getTag();
                goodsBean = mList.get(tag);
                Intent mIntent = new Intent(mContext, MallList.class);
                mIntent.putExtra("mycatid", goodsBean.typeid);
                mIntent.putExtra("name", goodsBean.typename);
                mContext.startActivity(mIntent);
            }
        });
        return view;
    }
}
