/*
 * Shows the user's own vouchers as three tabs (unused, used, expired), each a child fragment paged
 * by a ViewPager2 and labelled by a custom TabLayout. It also has a back button and a redeem-code
 * dialog. A redeemed code is sent to MyVoucherPresenter, and on success the unused tab is
 * refreshed. The presenter is attached in initFragment and detached in onDestroy.
 */
package com.calbelio.sdk.ui.voucher;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.dialog.VoucherConvertDialog;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.presenter2.voucher.MyVoucherPresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.ui.gift.FragmentAdapter;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.calbelio.sdk.widget.tab.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherFragment extends BaseFirstFragment {

    private MyVoucherPresenter presenter;

    /**
     * Position i here is labelled by titles[i] in initView, so both lists must keep the same
     * order. initView appends to this list, so it must run only once per instance.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void firstLoadData() {
    }

    @Override
    public View getContentView() {
        // The layout is looked up by resource name through MResource, not by an R constant, and is
        // inflated with no parent.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_my_voucher"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // initView registers click handlers that use presenter before initData assigns it. This
        // only works because the handlers run later, on user taps.
        initView();
        initData();
    }

    private void initData() {
        presenter = new MyVoucherPresenter();
        presenter.attachView(this);
    }

    private void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已失效");
        // The reference is kept so that a successful redemption can refresh the unused tab, which
        // is where a newly redeemed voucher belongs.
        MyVoucherChild1Fragment child1Fragment = new MyVoucherChild1Fragment();
        fragments.add(child1Fragment);
        fragments.add(new MyVoucherChild2Fragment());
        fragments.add(new MyVoucherChild3Fragment());
        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_my_voucher_back")).setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));
        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_convert_voucher")).setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoucherConvertDialog dialog = new VoucherConvertDialog(getContext());
                dialog.setCallback(new VoucherConvertDialog.Callback() {
                    @Override
                    public void confirm(String code) {
                        presenter.voucherConvert(code, new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean isSuccess) {
                                // When the result is false nothing happens here, so the dialog
                                // stays open with its code for another try.
                                if (isSuccess) {
                                    showToast("兑换成功");
                                    dialog.dismiss();
                                    child1Fragment.refresh();
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }
        }));
        TabLayout tabLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_tabLayout"));
        ViewPager2 viewPager = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_viewPager"));

        // The adapter is created with this fragment as owner, so the child fragments are tied to
        // this fragment.
        FragmentAdapter adapter = new FragmentAdapter(this, fragments);
        tabLayout.initView(titles);
        tabLayout.bindViewPager(viewPager);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with attachView in initData, and it assumes initFragment ran before the
        // fragment is destroyed.
        presenter.detachView();
    }

    @Override
    public void closePageFragment() {

    }
}
