/*
 * Hosts the two gift lists under a TabLayout bound to a ViewPager2. Titles and fragments are
 * paired by position: "未过期" with MyGiftChild1Fragment and "已过期" with MyGiftChild2Fragment. The
 * back icon returns through the hosting FloatActivity.
 */
package com.zenvavex.sdk.ui.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.widget.tab.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends BaseFirstFragment {

    /**
     * The order here must match the order of tab titles in initView, because tabs and pages are
     * paired by index.
     */
    List<Fragment> fragments = new ArrayList<>();

    private void initView(){
        List<String> list = new ArrayList<>();
        list.add("未过期");
        list.add("已过期");
        fragments.add(new MyGiftChild1Fragment());
        fragments.add(new MyGiftChild2Fragment());
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_my_gift_back"));
        // Casts mContext, so the host activity must be a FloatActivity or the click throws
        // ClassCastException.
        backView.setOnClickListener(OnClick.setOnClickListener(v -> ((FloatActivity)mContext).goChildFragmentBack()));
        TabLayout tabLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_tabLayout"));
        ViewPager2 viewPager = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_viewPager"));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(this,fragments);
        // Tab titles are set before the pager is bound, and the adapter supplies the two child
        // fragments in list order.
        tabLayout.initView(list);
        tabLayout.bindViewPager(viewPager);
        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_my_gift"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        initView();
    }
}
