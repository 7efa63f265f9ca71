/*
 * Hosts a floating menu screen made of a row of menu items and a ViewPager whose pages are the
 * matching main fragments, with the username and the current balance in the header. onCreate
 * chooses the landscape or portrait layout from Constants.SCREEN_TYPE and then runs initView,
 * initData, initFragment and initListener in that order, because each step uses fields set by the
 * one before it. Menu taps and pager swipes both go through setIndexSelected, which keeps mIndex,
 * mIndexOld, the highlighted item and the shown page in step. Child screens inside the current
 * page are pushed and popped through goChildFragmentForWord and goChildFragmentBack.
 */
package com.zenvavex.sdk.ui;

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
import com.g1677.sdk.utils.FileUtil;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.pay.PlatformBean;
import com.zenvavex.sdk.constants.Constants;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.model.ScreenType;
import com.zenvavex.sdk.mvp.presenter2.pay.PlatformMoneyPresenter;
import com.zenvavex.sdk.ui.activity.ActivityMainFragment;
import com.zenvavex.sdk.ui.gift.GiftMainFragment;
import com.zenvavex.sdk.ui.my.MyMainFragment;
import com.zenvavex.sdk.ui.pay.PayMainFragment;
import com.zenvavex.sdk.ui.water.WaterMainFragment;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.widget.FloatItemInfo;
import com.zenvavex.sdk.widget.FloatItemInfoPort;
import com.zenvavex.sdk.widget.MainMenuItemPortView;
import com.zenvavex.sdk.widget.MainMenuItemView;
import com.yiyou.hongbao.HongBaoSDKManager;
import com.yiyou.hongbao.ui.hongbaocenter.HongBaoMainFragment;

import java.util.ArrayList;

public class FloatActivity extends BaseActivity {

    private LinearLayout mBodyMenuItem;
    /**
     * Holds whichever pager the inflated layout contains; initView picks the menu container and
     * close controls by testing which of the two pager types it is.
     */
    private ViewPager mViewPager;
    //Fragment集合
    private ArrayList<Fragment> mFragments;

    /**
     * mIndexOld and mIndex both start at 0, matching the first menu item being highlighted; they
     * change in setIndexSelected, and in onPageSelected when the pager is swiped by hand.
     */
    private int mIndexOld = 0;
    private int mIndex = 0;

    /**
     * Only one of these two item view lists is filled, the one matching the screen type;
     * setIndexSelected and reSetItemMenuStyle choose between them with the same test.
     */
    private ArrayList<MainMenuItemView> mMainMenuItemViewList;
    private ArrayList<MainMenuItemPortView> mMainMenuItemPortViewList;
    /**
     * Menu entries in display order, each built with a position argument equal to its index;
     * initFragment builds mFragments in the same order, so a menu position is also a page index.
     */
    private ArrayList<FloatItemInfo> mMenuItemLists;

    private View mRootView;
    private TextView moneyView;
    private PlatformMoneyPresenter presenter;
    /**
     * Only set in the HorizontalViewPager branch of initView; goChildFragmentBack and
     * goChildFragmentForWord show and hide it in portrait.
     */
    private RelativeLayout topView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            setContentView(MResource.getIdByName(this, "layout", "game1677_activity_float_main_land"));
        } else {
            setContentView(MResource.getIdByName(this, "layout", "game1677_activity_float_main_port"));
        }
        // initView must come first: the menu builders add views to mBodyMenuItem, and the balance
        // callback writes to moneyView.
        initView();
        initData();
        initFragment();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initData, which onCreate always reaches before the activity can
        // be destroyed normally.
        presenter.detachView();
    }

    private void initData() {

        mMenuItemLists = new ArrayList<>();
        if (Constants.SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            initMenuLand();
        } else {
            initMenuPort();
        }
        presenter = new PlatformMoneyPresenter();
        presenter.attachView(this);
        presenter.platformMoney(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean success, Object data) {
                // Only a successful call writes the balance; on failure the text keeps whatever
                // the layout set.
                if (success){
                    PlatformBean platformBean = (PlatformBean) data;
                    // amount is parsed as a double and printed with %s, so "12" shows as 余额：12.0
                    // and "12.50" as 余额：12.5; an amount that is not a number throws
                    // NumberFormatException here.
                    moneyView.setText(String.format("余额：%s", Double.parseDouble(platformBean.amount)));
                }
            }
        });
    }

    private void initFragment() {
        //把Fragement添加到List集合里面
        mFragments = new ArrayList<>();
        MyMainFragment myMainFragment;
        GiftMainFragment giftMainFragment;
        WaterMainFragment waterMainFragment;
        PayMainFragment payMainFragment;
        HongBaoMainFragment hongBaoMainFragment;
        ActivityMainFragment activityMainFragment;
        // Pages are created by matching each menu title, so mFragments follows menu order; a title
        // with no branch below would add no page and shift every later index. For example,
        // landscape without the flag gives 我的, 活动, 订单, 充值, 礼包, so page 3 is the PayMainFragment.
        for (int i = 0; mMenuItemLists != null && i < mMenuItemLists.size(); i++) {
            FloatItemInfo info = mMenuItemLists.get(i);
            if ("我的".equals(info.getTitle())) {
                myMainFragment = new MyMainFragment();
                myMainFragment.initFragment();
                mFragments.add(myMainFragment);
            } else if ("礼包".equals(info.getTitle())) {
                giftMainFragment = new GiftMainFragment();
                giftMainFragment.initFragment();
                mFragments.add(giftMainFragment);
            } else if ("订单".equals(info.getTitle())) {
                waterMainFragment = new WaterMainFragment();
                waterMainFragment.initFragment();
                mFragments.add(waterMainFragment);
            } else if ("充值".equals(info.getTitle())) {
                payMainFragment = new PayMainFragment();
                payMainFragment.initFragment();
                mFragments.add(payMainFragment);
            } else if ("红包".equals(info.getTitle())) {
                // A 红包 page is still added even though tapping that item opens the HongBao SDK
                // instead, which keeps every later item at the same index as its page.
                hongBaoMainFragment = new HongBaoMainFragment();
                hongBaoMainFragment.initFragment();
                mFragments.add(hongBaoMainFragment);
            } else if ("活动".equals(info.getTitle())) {
                activityMainFragment = new ActivityMainFragment();
                activityMainFragment.initFragment();
                mFragments.add(activityMainFragment);
            }
        }
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        // Only the fragment list is supplied; the title list is left empty.
        fragmentViewPagerAdapter.setItems(mFragments, new ArrayList<String>());
        mViewPager.setAdapter(fragmentViewPagerAdapter);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // close the previous page and load the newly selected one
                try {
                    // Both casts assume every page is a BaseHViewPagerFragment; a failure or bad
                    // index is caught and only printed, so the page switch itself still happens.
                    // A page swiped to by hand syncs the indexes and the menu highlight; a page
                    // chosen in the menu is already mIndex, so this returns at once.
                    setIndexSelected(position);
                    BaseHViewPagerFragment fragment = (BaseHViewPagerFragment) mFragments.get(mIndexOld);
                    BaseHViewPagerFragment mFragment = (BaseHViewPagerFragment) mFragments.get(position);
                    fragment.closePageFragment();
                    mFragment.firstLoadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 0, matching the starting mIndex and the highlight placed on the first
        // menu item.
        mViewPager.setCurrentItem(0);
    }

    private void initMenuLand() {
        mMainMenuItemViewList = new ArrayList<>();
        // Landscape order is 我的, 活动, 订单, 充值, then either 礼包 at 4, or 红包 at 4 and 礼包 at 5 when the
        // asset flag is set.
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_my"), "我的", 0));
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_unchecked"), "活动", 1));
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_running_water"), "订单", 2));
        mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_pay"), "充值", 3));
        // The isHongBao asset must read exactly "true" for the 红包 entry to be added; any other
        // value, including null, leaves it out.
        if (TextUtils.equals(FileUtil.assetFileName(getContext(), "isHongBao"), "true")) {
            mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_hongbao"), "红包", 4));
            mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_gift"), "礼包", 5));
        } else {
            mMenuItemLists.add(new FloatItemInfo(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_gift"), "礼包", 4));
        }

        //默认开始显示第一首页
        for (int i = 0; i < mMenuItemLists.size(); i++) {
            MainMenuItemView mainMenuItemView = new MainMenuItemView(FloatActivity.this, mMenuItemLists.get(i));
            mainMenuItemView.setMainMenuItemClickListener(new MainMenuItemView.MainMenuItemClickListener() {
                @Override
                public void onItemClick(FloatItemInfo info) {
                    // The flag is read again on each tap; when it is set, 红包 opens the HongBao SDK
                    // screen, and the pager and highlight stay where they were.
                    if (TextUtils.equals(FileUtil.assetFileName(getContext(), "isHongBao"), "true")) {
                        if (info.getTitle().equals("红包")) {
                            //调出红包入口
                            HongBaoSDKManager.getInstance().openHongBao(FloatActivity.this);
                        } else {
                            setIndexSelected(info.getPosition());
                        }
                    } else {
                        setIndexSelected(info.getPosition());
                    }
                }
            });
            // Only the first item starts highlighted, matching the starting mIndex of 0.
            if (i == 0) {
                mainMenuItemView.reSetItemMenuStyleToTrue();
            } else {
                mainMenuItemView.reSetItemMenuStyle();
            }
            mMainMenuItemViewList.add(mainMenuItemView);
            mBodyMenuItem.addView(mainMenuItemView);
        }
    }

    private void initMenuPort() {
        mMainMenuItemPortViewList = new ArrayList<>();
        // Portrait entries carry both a checked and an unchecked icon and use a different order:
        // 我的, 活动, 订单, 礼包, then either 充值 at 4, or 红包 at 4 and 充值 at 5.
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_my_checked"),
                MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_my_unchecked"), "我的", 0));
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_activity_checked"),
                MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_activity_unchecked"), "活动", 1));
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_running_water_checked"),
                MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_running_water_unchecked"), "订单", 2));
        mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_gift_checked"),
                MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_gift_unchecked"), "礼包", 3));
        if (TextUtils.equals(FileUtil.assetFileName(getContext(), "isHongBao"), "true")) {
            mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_hongbao_checked"),
                    MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_hongbao_unchecked"), "红包", 4));
            mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_pay_checked"),
                    MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_pay_unchecked"), "充值", 5));
        } else {
            mMenuItemLists.add(new FloatItemInfoPort(MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_pay_checked"),
                    MResource.getIdByName(getContext(), "drawable", "game1677_ic_main_port_pay_unchecked"), "充值", 4));
        }


        //默认开始显示第一首页
        for (int i = 0; i < mMenuItemLists.size(); i++) {

            // The cast holds because initMenuPort adds only FloatItemInfoPort entries; each view
            // is also given the total item count.
            MainMenuItemPortView mainMenuItemView = new MainMenuItemPortView(FloatActivity.this, (FloatItemInfoPort) mMenuItemLists.get(i), mMenuItemLists.size());
            mainMenuItemView.setMainMenuItemClickListener(new MainMenuItemPortView.MainMenuItemClickListener() {
                @Override
                public void onItemClick(FloatItemInfoPort info) {
                    if (TextUtils.equals(FileUtil.assetFileName(getContext(), "isHongBao"), "true")) {
                        if (info.getTitle().equals("红包")) {
                            //调出红包入口
                            HongBaoSDKManager.getInstance().openHongBao(FloatActivity.this);
                        } else {
                            setIndexSelected(info.getPosition());
                        }
                    } else {
                        setIndexSelected(info.getPosition());
                    }
                }
            });
            if (i == 0) {
                mainMenuItemView.reSetItemMenuStyleToTrue();
            } else {
                mainMenuItemView.reSetItemMenuStyle();
            }
            mMainMenuItemPortViewList.add(mainMenuItemView);
            mBodyMenuItem.addView(mainMenuItemView);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mRootView = findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_layout_decor_view"));
        TextView usernameView = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_main_name"));
        usernameView.setText(UserManager.getInstance().getUsername(this,false));
        moneyView = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_main_name_money"));
        mViewPager = (ViewPager) findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_view_pager"));
        // The concrete pager type decides which menu container id is looked up and which close
        // controls are wired.
        if (mViewPager instanceof VerticalViewPager) {
            mBodyMenuItem = (LinearLayout) findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_main_menuitem"));
            mViewPager = (VerticalViewPager) findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_view_pager"));
            // In this layout, a click on the root area closes the screen.
            mRootView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelActivity();
                }
            }));
        } else if (mViewPager instanceof HorizontalViewPager) {
            mViewPager = (HorizontalViewPager) findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_view_pager"));
            mBodyMenuItem = (LinearLayout) findViewById(MResource.getIdByName(getContext(), "id", "game1677_float_main_menuitem_body"));

            View close_view = findViewById(MResource.getIdByName(getContext(), "id", "game1677_close_view"));
            topView = (RelativeLayout) findViewById(MResource.getIdByName(getContext(), "id", "game1677_top_view"));
            TextView tv_back = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_back"));
            // In this layout, both the close view and the back text close the screen.
            close_view.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelActivity();
                }
            }));
            tv_back.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelActivity();
                }
            }));
        }
        // Keeps one page on each side of the current one alive, so neighbouring pages are not
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(1);
    }

    public void cancelActivity() {
        if (mFragments != null && mFragments.size() > 0) {
            for (Fragment fragment : mFragments) {
                boolean isPage = fragment instanceof BaseHViewPagerFragment;
            }
        }

        finish();

        // A name lookup that finds nothing returns 0, which overridePendingTransition treats as no
        // animation; calling it right after finish makes it apply to this exit.
        overridePendingTransition(Resources.getSystem().getIdentifier("slide_in_left", "anim", "android"), Resources.getSystem().getIdentifier("slide_out_left", "anim", "android"));
    }

    /**
     * this method is to set the menu item highlight status and pager's selected item
     *
     * @param index
     */
    public void setIndexSelected(int index) {

        // Selecting the current index does nothing, and this is what ends the call made back from
        // onPageSelected once setCurrentItem has moved the pager.
        if (mIndex == index) {
            return;
        }
        // Every item is reset before the new one is highlighted, so only the chosen item stays
        // marked.
        reSetItemMenuStyle();

        if (Constants.SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            mMainMenuItemViewList.get(index).reSetItemMenuStyleToTrue();
        } else {
            mMainMenuItemPortViewList.get(index).reSetItemMenuStyleToTrue();
        }
        // Both indexes are updated before the pager moves because setCurrentItem fires
        // onPageSelected, which closes the page at mIndexOld; going from 0 to 3 sets mIndexOld to
        // 0 and mIndex to 3 first.
        mIndexOld = mIndex;
        mIndex = index;
        // Changing the page fires onPageSelected, which calls back into this method, returns at
        // once, closes the page being left and loads the new one.
        mViewPager.setCurrentItem(index);

    }


    /**
     * 重置所有文本的选中状态为false
     */
    private void reSetItemMenuStyle() {
        if (Constants.SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            for (MainMenuItemView temp : mMainMenuItemViewList) {
                temp.reSetItemMenuStyle();
            }
        } else {
            for (MainMenuItemPortView temp : mMainMenuItemPortViewList) {
                temp.reSetItemMenuStyle();
            }
        }
    }

    public void goChildFragmentBack() {
        if (Constants.SCREEN_TYPE == ScreenType.SCREEN_PORT) {
            // In portrait the top bar is shown again when the current page's own fragment list
            // holds fewer than 3 entries.
            if (((BaseHViewPagerFragment) mFragments.get(mIndex)).mFragments.size() < 3) {
                topView.setVisibility(View.VISIBLE);
            }
        }
        // An mIndex outside the page list falls back to the first page.
        if (mIndex < mFragments.size() && mIndex >= 0)
            ((BaseHViewPagerFragment) mFragments.get(mIndex)).goBack();
        else
            ((BaseHViewPagerFragment) mFragments.get(0)).goBack();
    }

    public void goChildFragmentForWord(Fragment fragment) {
        if (Constants.SCREEN_TYPE == ScreenType.SCREEN_PORT) {
            // Opening a child screen in portrait hides the top bar; goChildFragmentBack is where
            // it is shown again.
            topView.setVisibility(View.GONE);
        }
        if (mIndex < mFragments.size() && mIndex >= 0)
            ((BaseHViewPagerFragment) mFragments.get(mIndex)).goForword(fragment);
        else
            ((BaseHViewPagerFragment) mFragments.get(0)).goForword(fragment);
    }

}
