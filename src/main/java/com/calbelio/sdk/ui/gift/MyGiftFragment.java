/*
 * Hosts two gift lists as ViewPager2 pages under a custom TabLayout, plus a back button that goes
 * back one child fragment in the hosting FloatActivity. The tab titles and the page fragments are
 * built as parallel lists. Index 0 pairs "未过期" with MyGiftChild1Fragment, and index 1 pairs "已过期"
 * with MyGiftChild2Fragment.
 */
package com.calbelio.sdk.ui.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.calbelio.sdk.widget.tab.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends BaseFirstFragment {

    /**
     * Each initView call appends two pages to this field, so it holds exactly two only when
     * initView runs once per instance.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_my_gift"), null);
        return mContentView;
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void initFragment() {
        initView();
    }

    private void initView() {

        List<String> list = new ArrayList<>();
        list.add("未过期");
        list.add("已过期");

        fragments.add(new MyGiftChild1Fragment());
        fragments.add(new MyGiftChild2Fragment());

        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_my_gift_back"));
        // The cast requires the host activity to be a FloatActivity. Any other host would raise
        // ClassCastException on click.
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));

        TabLayout tabLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_tabLayout"));
        ViewPager2 viewPager = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_viewPager"));
        // Tabs take their titles from list, and pages come from fragments by the same index.
        // Reordering one list without the other would mislabel the pages.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(this, fragments);
        tabLayout.initView(list);
        tabLayout.bindViewPager(viewPager);
        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void closePageFragment() {

    }
}
