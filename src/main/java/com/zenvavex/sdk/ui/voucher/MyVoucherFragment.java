/*
 * Builds the "my vouchers" page, where three status tabs (未使用, 已使用, 已失效) are bound to a ViewPager2
 * that holds one child fragment per tab. The back button returns to the previous page through the
 * hosting FloatActivity. The convert button opens VoucherConvertDialog and passes the entered code
 * to MyVoucherPresenter; on success it shows a toast, closes the dialog and reloads only the first
 * tab. getContentView must assign mContentView before initFragment runs, because initView looks up
 * every widget from it.
 */
package com.zenvavex.sdk.ui.voucher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.dialog.VoucherConvertDialog;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.presenter2.voucher.MyVoucherPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.ui.gift.FragmentAdapter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.widget.tab.TabLayout;

import java.util.ArrayList;
import java.util.List;

//我的代金券弹窗
public class MyVoucherFragment extends BaseFirstFragment {

    /**
     * Page order in this list must match the title order in initView, because the tab at index i
     * is paired with the fragment at index i.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MyVoucherPresenter presenter;

    @Override
    public void initFragment() {
        // initView runs before the presenter exists, which is harmless because its listeners only
        // read presenter when clicked, and initData has set it by then.
        initView();
        initData();
    }

    private void initData() {
        presenter = new MyVoucherPresenter();
        presenter.attachView(this);
    }

    private void initView() {
        //头部状态选择
        List<String> list = new ArrayList<>();
        // Title order here pairs with the fragments added below: 未使用 with child 1, 已使用 with child
        // 2, 已失效 with child 3.
        list.add("未使用");
        list.add("已使用");
        list.add("已失效");
        // The first child is kept in a local variable so the convert callback can call refresh on
        // it after a successful exchange.
        MyVoucherChild1Fragment myVoucherChild1Fragment = new MyVoucherChild1Fragment();
        MyVoucherChild2Fragment myVoucherChild2Fragment = new MyVoucherChild2Fragment();
        //增加Fragment列表
        fragments.add(myVoucherChild1Fragment);
        fragments.add(myVoucherChild2Fragment);
        fragments.add(new MyVoucherChild3Fragment());
        //返回按钮
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_my_voucher_back"));
        // The click casts mContext to FloatActivity, so this page only works when hosted by that
        // activity; any other host throws ClassCastException on tap.
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FloatActivity) mContext).goChildFragmentBack();
                    }
                })
        );
        //代金券兑换码兑换
        TextView convertView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_convert_voucher"));
        convertView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherConvertDialog voucherConvertDialog = new VoucherConvertDialog(mContext);
                voucherConvertDialog.setCallback(new VoucherConvertDialog.Callback() {
                    @Override
                    public void confirm(String code) {
                        // The dialog is closed only on success; on failure nothing happens here
                        // and the dialog stays open with the entered code.
                        presenter.voucherConvert(code, new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean success) {
                                if (success){
                                    showToast("兑换成功");
                                    voucherConvertDialog.dismiss();
                                    // Only the 未使用 page is reloaded; the 已使用 and 已失效 pages are not
                                    // refreshed by a conversion.
                                    myVoucherChild1Fragment.refresh();
                                }
                            }
                        });
                    }
                });
                voucherConvertDialog.show();
            }
        }));

        //tab状态切换
        TabLayout tabLayout = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_tabLayout"));
        //ViewPager2
        ViewPager2 viewPager2 = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_viewPager"));

        //设置适配器
        FragmentAdapter fragmentAdapter = new FragmentAdapter(this, fragments);
        // Titles are created first, then the tabs are linked to the pager, then the adapter
        // supplies the three pages.
        tabLayout.initView(list);
        tabLayout.bindViewPager(viewPager2);
        viewPager2.setAdapter(fragmentAdapter);
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        // The view is stored in mContentView as well as returned, because initView reads
        // mContentView to find every widget.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_my_voucher"), null);
        return mContentView;
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initData, so this relies on initFragment having run before
        // the fragment is destroyed.
        presenter.detachView();
    }
}
