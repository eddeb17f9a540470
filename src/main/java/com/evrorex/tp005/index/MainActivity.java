/*
 * Builds its whole layout in code: a vertical column whose upper part is the Index_1 page and
 * whose lower part is a horizontally scrolling row of buttons. The buttons come from two parallel
 * arrays, so button i shows ENTRY_NAMES[i] and starts ENTRY_SCREENS[i].
 */
package com.evrorex.tp005.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evrorex.tp005.Article.ArticleList1;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.brand.BrandList1;
import com.evrorex.tp005.buy.BuyList1;
import com.evrorex.tp005.enterprise.EnterpriseList1;
import com.evrorex.tp005.exhibit.ExhibitList1;
import com.evrorex.tp005.info.InfoList1;
import com.evrorex.tp005.job.JobList1;
import com.evrorex.tp005.pager.Home1;
import com.evrorex.tp005.pager.Home2;
import com.evrorex.tp005.pager.Home3;
import com.evrorex.tp005.pager.Index_1;
import com.evrorex.tp005.sell.SellList1;

/**
 * The launcher: the home page above one bar with an entry for each screen that nothing else
 * starts.
 */
public class MainActivity extends Activity {

    /**
     * Must match ENTRY_SCREENS in length and order. The loop runs over this array's length and
     * indexes both arrays, so a shorter ENTRY_SCREENS throws, and a longer one leaves screens
     * without a button.
     */
    private static final String[] ENTRY_NAMES = {"首页一", "首页二", "首页三", "资讯", "品牌", "求购", "供应", "人才", "展会",
            "招商", "店铺", "我的"};
    private static final Class<?>[] ENTRY_SCREENS = {Home1.class, Home2.class, Home3.class,
            ArticleList1.class, BrandList1.class, BuyList1.class, SellList1.class, JobList1.class,
            ExhibitList1.class, InfoList1.class, EnterpriseList1.class, Center_Index.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Index_1 home = new Index_1(this);
        // Height 0 with weight 1 gives the home page all the height the button bar leaves.
        root.addView(home.initView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Comes after initView, as BasePager requires, because it wires views that initView built.
        home.setOnclick();
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < ENTRY_NAMES.length; i++) {
            // Copied into a final local so each anonymous listener captures its own iteration's
            // screen.
            final Class<?> screen = ENTRY_SCREENS[i];
            Button entry = new Button(this);
            entry.setText(ENTRY_NAMES[i]);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
            bar.addView(entry);
        }
        // The scroller keeps all twelve buttons reachable when they are wider than the screen.
        HorizontalScrollView scroller = new HorizontalScrollView(this);
        scroller.addView(bar);
        root.addView(scroller);
        setContentView(root);
    }
}
