package com.calbelio.sdk.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.sdk.base.BaseHViewPagerFragment;
import com.base.sdk.widget.FragmentViewPagerAdapter;
import com.base.sdk.widget.HorizontalViewPager;
import com.base.sdk.widget.VerticalViewPager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.pay.PlatformBean;
import com.calbelio.sdk.constants.Constants;
import com.calbelio.sdk.listener.OnInterfaceCalledData;
import com.calbelio.sdk.mvp.model.ScreenType;
import com.calbelio.sdk.mvp.presenter2.pay.PlatformMoneyPresenter;
import com.calbelio.sdk.ui.activity.ActivityMainFragment;
import com.calbelio.sdk.ui.gift.GiftMainFragment;
import com.calbelio.sdk.ui.my.MyMainFragment;
import com.calbelio.sdk.ui.pay.PayMainFragment;
import com.calbelio.sdk.ui.water.WaterMainFragment;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.calbelio.sdk.widget.FloatItemInfo;
import com.calbelio.sdk.widget.FloatItemInfoPort;
import com.calbelio.sdk.widget.MainMenuItemPortView;
import com.calbelio.sdk.widget.MainMenuItemView;
import com.jy.sdk.utils.FileUtil;
import com.yiyou.hongbao.HongBaoSDKManager;
import com.yiyou.hongbao.ui.hongbaocenter.HongBaoMainFragment;

import java.util.ArrayList;

/**
 * 横竖屏父容器Activity
 */
public class FloatActivity extends BaseActivity {
    private View mRootView;
    private LinearLayout   mBodyMenuItem;
    private ViewPager      mViewPager;
    private TextView       moneyView;
    private RelativeLayout topView;
    private PlatformMoneyPresenter presenter;

    private ArrayList<Fragment> mFragments;
    private ArrayList<FloatItemInfo> mMenuItemLists;
    //横屏
    private ArrayList<MainMenuItemView> mMainMenuItemViewList;
    //竖屏
    private ArrayList<MainMenuItemPortView> mMainMenuItemPortViewList;

    /**
     * mIndexOld is the page to close on the next page change; mIndex is the selected tab, which
     * indexes both the menu list and mFragments.
     */
    private int mIndexOld=0;
    private int mIndex=0;

    private void initData() {
        mMenuItemLists = new ArrayList<FloatItemInfo>();
        if (Constants.SCREEN_TYPE== ScreenType.SCREEN_LAND){
            initMenuLand();
        }else {
            initMenuPort();
        }
        presenter = new PlatformMoneyPresenter();
        presenter.attachView(this);
        presenter.platformMoney(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean isSuccess, Object data) {
                if (isSuccess){
                    PlatformBean bean = (PlatformBean) data;
                    // The balance text is only set on success; bean.amount must parse as a double
                    // or this callback throws.
                    moneyView.setText(String.format("余额：%s",Double.parseDouble(bean.amount)));
                }
            }
        });
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        // Fragments are created in menu order and matched by title, so fragment i lines up with
        // menu item i only while every title has a branch here.
        for(int i=0;mMenuItemLists!=null && i<mMenuItemLists.size();i++){
            FloatItemInfo info=mMenuItemLists.get(i);
            if("我的".equals(info.getTitle())){
                MyMainFragment fragment= new MyMainFragment();
                fragment.initFragment();
                mFragments.add(fragment);
            }else if("礼包".equals(info.getTitle())){
                GiftMainFragment fragment= new GiftMainFragment();
                fragment.initFragment();
                mFragments.add(fragment);
            }else if("订单".equals(info.getTitle())){
                WaterMainFragment fragment= new WaterMainFragment();
                fragment.initFragment();
                mFragments.add(fragment);
            }else if("充值".equals(info.getTitle())){
                PayMainFragment fragment= new PayMainFragment();
                fragment.initFragment();
                mFragments.add(fragment);
            }else if("红包".equals(info.getTitle())){
                HongBaoMainFragment fragment= new HongBaoMainFragment();
                fragment.initFragment();
                mFragments.add(fragment);
            }else if("活动".equals(info.getTitle())){
                ActivityMainFragment fragment= new ActivityMainFragment();
                fragment.initFragment();
                mFragments.add(fragment);
            }
        }

        FragmentViewPagerAdapter adapter=new FragmentViewPagerAdapter(getSupportFragmentManager());
        adapter.setItems(mFragments,new ArrayList<String>());
        mViewPager.setAdapter(adapter);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int position) {
                try {
                    // Tells the old page to close and the new one to load. This assumes every
                    // fragment is a BaseHViewPagerFragment; casting or index errors are caught and
                    // printed.
                    // A page swiped to by hand syncs the indexes and the menu highlight; a page
                    // chosen in the menu is already mIndex, so this returns at once.
                    setIndexSelected(position);
                    BaseHViewPagerFragment f1=(BaseHViewPagerFragment) mFragments.get(mIndexOld);
                    BaseHViewPagerFragment f2=(BaseHViewPagerFragment)mFragments.get(position);
                    f1.closePageFragment();
                    f2.firstLoadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // mIndex starts at 0, so setIndexSelected(0) returns early and page 0 is never explicitly
        // loaded through onPageSelected.
        mViewPager.setCurrentItem(0);
    }

    private void initMenuLand(){
        mMainMenuItemViewList = new ArrayList<MainMenuItemView>();
        // Positions 0-3 are fixed in the order tabs are added. The red packet tab, when present,
        // takes 4 and pushes the gift tab to 5, so the position always equals the list index.
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_my"), "我的", 0));
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_unchecked"), "活动", 1));
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_running_water"), "订单", 2));
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_pay"), "充值", 3));

        String isHongBao = FileUtil.assetFileName(getContext(), "isHongBao");
        if (TextUtils.equals(isHongBao, "true")) {
            mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_hongbao"), "红包", 4));
            mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_gift"), "礼包", 5));
        } else {
            mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_gift"), "礼包", 4));
        }
        for (int i = 0; i < mMenuItemLists.size(); i++) {
            final MainMenuItemView itemView=new MainMenuItemView(this, mMenuItemLists.get(i));
            itemView.setMainMenuItemClickListener(new MainMenuItemView.MainMenuItemClickListener() {
                @Override
                public void onItemClick(FloatItemInfo bean) {
                    // The flag is read again on every click. The red packet tab opens its own
                    // screen and never changes the page, yet a fragment is still created for it.
                    String isHongBao = FileUtil.assetFileName(getContext(), "isHongBao");
                    if (TextUtils.equals(isHongBao, "true")) {
                        if (bean.getTitle().equals("红包")){
                            HongBaoSDKManager.getInstance().openHongBao(FloatActivity.this);
                        }else {
                            setIndexSelected(bean.getPosition());
                        }
                    } else {
                        setIndexSelected(bean.getPosition());
                    }

                }
            });
            // The first tab starts highlighted to match mIndex = 0.
            if(i==0)
                itemView.reSetItemMenuStyleToTrue();
            else
                itemView.reSetItemMenuStyle();
            mMainMenuItemViewList.add(itemView);
            mBodyMenuItem.addView(itemView);
        }
    }

    private void initMenuPort(){
        mMainMenuItemPortViewList=new ArrayList<>();
        // Portrait tabs use separate checked and unchecked icons and put the pay tab last, so the
        // tab order differs from landscape.
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_my_checked"),MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_my_unchecked"), "我的", 0));
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_activity_checked"),MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_activity_unchecked"), "活动", 1));
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_running_water_checked"),MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_running_water_unchecked"), "订单", 2));
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_gift_checked"),MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_gift_unchecked"), "礼包", 3));
        String isHongBao = FileUtil.assetFileName(getContext(), "isHongBao");
        if (TextUtils.equals(isHongBao, "true")) {
            mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_hongbao_checked"),MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_hongbao_unchecked"), "红包", 4));
            mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_pay_checked"),MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_pay_unchecked"), "充值", 5));
        } else {
            mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_pay_checked"),MResource.getIdByName(getContext(), "drawable", "calbelio_ic_main_port_pay_unchecked"), "充值", 4));
        }

        for (int i = 0; i < mMenuItemLists.size(); i++) {
            // The cast holds because initMenuPort adds only FloatItemInfoPort objects. Item views
            // receive the total count.
            final MainMenuItemPortView itemView=new MainMenuItemPortView(this, (FloatItemInfoPort) mMenuItemLists.get(i),mMenuItemLists.size());
            itemView.setMainMenuItemClickListener(new MainMenuItemPortView.MainMenuItemClickListener() {
                @Override
                public void onItemClick(FloatItemInfoPort bean) {
                    String isHongBao = FileUtil.assetFileName(getContext(), "isHongBao");
                    if (TextUtils.equals(isHongBao, "true")) {
                        if (bean.getTitle().equals("红包")){
                            HongBaoSDKManager.getInstance().openHongBao(FloatActivity.this);
                        }else {
                            setIndexSelected(bean.getPosition());
                        }
                    } else {
                        setIndexSelected(bean.getPosition());
                    }

                }
            });
            if(i==0)
                itemView.reSetItemMenuStyleToTrue();
            else
                itemView.reSetItemMenuStyle();
            mMainMenuItemPortViewList.add(itemView);
            mBodyMenuItem.addView(itemView);
        }
    }

    private void initView() {
        mRootView=findViewById(MResource.getIdByName(getContext(),"id","calbelio_float_layout_decor_view"));
        ((TextView) findViewById(MResource.getIdByName(getContext(),"id", "calbelio_float_main_name"))).setText( UserManager.getInstance().getUsername(this,false));
        moneyView = ((TextView) findViewById(MResource.getIdByName(getContext(),"id", "calbelio_float_main_name_money")));
        mViewPager=(ViewPager) findViewById(MResource.getIdByName(getContext(),"id","calbelio_float_view_pager"));
        // The pager type from the inflated layout picks the wiring: a vertical pager makes the
        // root view closeable, while a horizontal one uses the close and back buttons and a top
        // bar.
        if(mViewPager instanceof VerticalViewPager){
            mBodyMenuItem=(LinearLayout) findViewById(MResource.getIdByName(getContext(),"id","calbelio_float_main_menuitem"));
            mViewPager=(VerticalViewPager) findViewById(MResource.getIdByName(getContext(),"id","calbelio_float_view_pager"));
            mRootView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelActivity();
                }
            }));
        }else if(mViewPager instanceof HorizontalViewPager){
            mViewPager=(HorizontalViewPager) findViewById(MResource.getIdByName(getContext(),"id","calbelio_float_view_pager"));
            mBodyMenuItem=(LinearLayout) findViewById(MResource.getIdByName(getContext(),"id","calbelio_float_main_menuitem_body"));
            View cancelView=findViewById(MResource.getIdByName(getContext(),"id","calbelio_close_view"));
            topView= (RelativeLayout) findViewById(MResource.getIdByName(getContext(),"id","calbelio_top_view"));
            TextView backView = (TextView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_back"));
            cancelView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelActivity();

                }
            }));
            backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelActivity();
                }
            }));
        }
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    private void reSetItemMenuStyle() {
        if (Constants.SCREEN_TYPE== ScreenType.SCREEN_LAND) {
            for (MainMenuItemView v : mMainMenuItemViewList) {
                v.reSetItemMenuStyle();
            }
        } else {
            for (MainMenuItemPortView v : mMainMenuItemPortViewList) {
                v.reSetItemMenuStyle();
            }
        }
    }

    public void cancelActivity(){
        if(mFragments!=null && mFragments.size()>0) {
            for (Fragment f : mFragments) {
                if(f instanceof BaseHViewPagerFragment){

                }
            }
        }
        finish();
        // System slide animations are looked up by name in the "android" package.
        overridePendingTransition(Resources.getSystem().getIdentifier("slide_in_left","anim", "android"), Resources.getSystem().getIdentifier("slide_out_left","anim", "android"));
    }

    public void goChildFragmentBack(){
        // Portrait shows the top bar again when going back leaves fewer than 3 child fragments in
        // the current tab.
        if (Constants.SCREEN_TYPE== ScreenType.SCREEN_PORT && ((BaseHViewPagerFragment)mFragments.get(mIndex)).mFragments.size()<3)
            topView.setVisibility(View.VISIBLE);
        // An mIndex outside the fragment list falls back to the first tab.
        if(mIndex>=mFragments.size() || mIndex<0)
            ((BaseHViewPagerFragment)mFragments.get(0)).goBack();
        else
            ((BaseHViewPagerFragment)mFragments.get(mIndex)).goBack();
    }

    public void goChildFragmentForWord(Fragment fragment){
        // Portrait hides the top bar while a child fragment is shown.
        if (Constants.SCREEN_TYPE== ScreenType.SCREEN_PORT)
            topView.setVisibility(View.GONE);
        if(mIndex>=mFragments.size() || mIndex<0)
            ((BaseHViewPagerFragment)mFragments.get(0)).goForword(fragment);
        else
            ((BaseHViewPagerFragment)mFragments.get(mIndex)).goForword(fragment);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout has to be set before initView, and views before initData, because the menu
        // builders add items into mBodyMenuItem. The menus must be built before initFragment reads
        // them.
        if (Constants.SCREEN_TYPE== ScreenType.SCREEN_LAND)
            setContentView(MResource.getIdByName(this, "layout", "calbelio_activity_float_main_land"));
        else
            setContentView(MResource.getIdByName(this, "layout", "calbelio_activity_float_main_port"));
        initView();
        initData();
        initFragment();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public void setIndexSelected(int index){
        // Reselecting the current tab does nothing. Otherwise every tab is cleared, then the
        // chosen one is highlighted.
        if(mIndex==index)
            return;
        reSetItemMenuStyle();
        if (Constants.SCREEN_TYPE== ScreenType.SCREEN_LAND)
            mMainMenuItemViewList.get(index).reSetItemMenuStyleToTrue();
        else
            mMainMenuItemPortViewList.get(index).reSetItemMenuStyleToTrue();
        // The old index is stored before the page changes, so onPageSelected closes the right
        // fragment.
        mIndexOld=mIndex;
        mIndex=index;
        mViewPager.setCurrentItem(index);
    }

}
