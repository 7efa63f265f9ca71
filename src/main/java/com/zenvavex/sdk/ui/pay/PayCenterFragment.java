/*
 * Builds the recharge screen, which shows the platform-coin balance, lets the user pick or type an
 * amount, choose between the logged-in account and a typed account, and pick a payment method
 * fetched through the presenter. initFragment finds the views, attaches listeners, requests data
 * in that order, then registers a PayManager callback that fetches the balance again after a
 * successful payment. The user's choices live in the fields payType, amount, accountType and
 * username. The confirm button sends them to the presenter, and the order it returns goes to
 * PayManager. onDestroy unregisters the callback and detaches the presenter.
 */
package com.zenvavex.sdk.ui.pay;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.DisplayUtil;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.pay.PayBean;
import com.zenvavex.sdk.bean.pay.PayTypeBean;
import com.zenvavex.sdk.bean.pay.PlatformBean;
import com.zenvavex.sdk.dialog.NormalDialog;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.listener.OnPayResultListenter;
import com.zenvavex.sdk.mvp.presenter2.pay.PlatformMoneyPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;

import java.util.ArrayList;
import java.util.List;

public class PayCenterFragment extends BaseFirstFragment {

    private TextView platformMoneyView;
    private EditText payMoneyView;
    private ImageView currentAccountBgView;
    private RelativeLayout currentAccountRlView;
    private EditText otherAccountView;
    private ImageView otherAccountBgView;
    private RelativeLayout otherAccountRlView;
    private RecyclerView recyclerView;
    private TextView payTypeArrowView;
    private RecyclerView payTypeRecyclerView;
    private NestedScrollView scrollView;
    private TextView confirmPayView;
    private PayMoneyAdapter adapter;
    /**
     * Default payment type, replaced by the first fetched entry once setupPayTypeData runs.
     */
    private String payType = "wx-wap";
    /**
     * Amount sent with the order; it starts equal to the first preset and to the text later put in
     * payMoneyView, and each edit of that field overwrites it.
     */
    private String amount = "10";
    /**
     * Account the order is for: the logged-in username when the current-account option is chosen,
     * otherwise the trimmed text of otherAccountView.
     */
    private String username = "";
    /**
     * Holds either currentAccount or otherAccount; it decides whether confirming pays at once or
     * first shows a confirmation dialog.
     */
    private String accountType = "1";

    private static final String currentAccount = "1";
    private static final String otherAccount = "2";
    private PlatformMoneyPresenter presenter;
    /**
     * Whether the payment-method list is expanded to its full height (true) or clipped to 55dp
     * (false).
     */
    private boolean isOpen = false;
    /**
     * Set by the amount-grid callback just before it writes payMoneyView, so the amount watcher
     * can tell a preset pick from typing; the watcher clears it on the next change.
     */
    private boolean isSelect = false;

    @Override
    public void closePageFragment() {
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_pay_center"), null);
    }

    @Override
    public void initFragment() {
        // Views must be found before listeners use them, and initListener creates the amount
        // adapter that the amount watcher calls, so this order must hold.
        initView();
        initListener();
        initData();

        // Registered against the activity and removed in onDestroy; on success the balance is
        // requested again so the shown figure reflects the payment.
        PayManager.getInstance().registerPayCallPay(getActivity(), new OnPayResultListenter() {
            @Override
            public void onSuccess(int code, String msg) {
                showToast("支付成功：" + msg);

                presenter.platformMoney(new OnInterfaceCalledData() {
                    @Override
                    public void onCall(boolean success, Object beanObject) {
                        if (success) {
                            PlatformBean bean = (PlatformBean) beanObject;
                            platformMoneyView.setText(String.format("平台币余额：%s", bean.amount));
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showToast("支付失败：" + msg);
            }
        }); // 支付回调的注册
    }

    @Override
    public void firstLoadData() {

    }

    private void initListener() {
        initRecyclerView();

        currentAccountRlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentAccount();
            }
        });
        otherAccountRlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAccount();
            }
        });
        otherAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAccount();
            }
        });
        otherAccountView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    otherAccountView.requestFocus();
                    otherAccount();
                }
                // Returning false leaves the touch unconsumed, so the EditText still places the
                // cursor and opens the keyboard; the listener only switches the selection on
                // press.
                return false;
            }
        });
        otherAccountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-selects the other account so username follows the typed text; here
                // the button needs both an amount and a non-empty account name.
                otherAccount();
                confirmPayView.setEnabled(checkPayEnabled() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set before the watcher below is added, so this initial value does not run the watcher or
        // touch the amount grid.
        payMoneyView.setText("10");
        payMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 切换了充值面额后，会进入到这个监听，这里要解决这个人为改变输入框的值的问题，
                // 不要让adapter点击面额也走到这里
                // 只有手动输入数值才走到这
                if (isSelect) {
                    // Consumes the flag left by a preset pick, so that one text change skips the
                    // adapter update in the else branch; any later change, such as typing, takes
                    // the else branch.
                    isSelect = false;
                } else {
                    adapter.selectPosition();
                    adapter.notifyDataSetChanged();
                }

                confirmPayView.setEnabled(checkPayEnabled());
                // Read from the field and trimmed, e.g. typing " 30 " stores "30"; after a preset
                // pick this repeats the value the callback already stored.
                amount = payMoneyView.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Collapsed height of the payment-method list: parent width (-1 is MATCH_PARENT) and 55dp
        // tall; expanding switches the height to -2, WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtil.dp2px(mContext, 55));
        payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(mContext, "drawable", "game1677_ic_arrow_down"), 0);
        payTypeArrowView.setText("更多支付方式");
        payTypeRecyclerView.setLayoutParams(params);
        payTypeArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows the whole list and scrolls to the bottom; collapsing restores
                // the 55dp height and the down arrow.
                isOpen = !isOpen;
                LinearLayout.LayoutParams params;
                if (isOpen) {
                    params = new LinearLayout.LayoutParams(-1, -2);
                    payTypeArrowView.setText("收起支付方式");
                    payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_up"), 0);
                    // Posted so the scroll runs after the new layout params take effect; scrolling
                    // at once would use the old, shorter height.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    params = new LinearLayout.LayoutParams(-1, DisplayUtil.dp2px(mContext, 55));
                    payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(), "drawable", "game1677_ic_arrow_down"), 0);
                    payTypeArrowView.setText("更多支付方式");
                }
                payTypeRecyclerView.setLayoutParams(params);
            }
        });

        confirmPayView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current account pays at once; another account must be non-empty and
                // confirmed in a dialog first, since its name comes from free text.
                if (accountType.equals(currentAccount)) {
                    pay();
                } else {
                    if (TextUtils.isEmpty(username)) {
                        showToast("请输入要充值的账号");
                        return;
                    }

                    NormalDialog normalDialog = new NormalDialog(mContext, true,
                            "提示", "请确认当前充值账号是否为：" + username,
                            "", "取消", "确认", new NormalDialog.Callback() {
                        @Override
                        public void confirm() {
                            pay();
                        }
                    });
                    normalDialog.show();
                }
            }
        }));

        // payMoneyView already holds "10" here, so the button starts enabled.
        confirmPayView.setEnabled(checkPayEnabled());
    }

    // 充值面额
    private void initRecyclerView() {
        // 12dp transparent gaps between amount tiles and along the outer edges as well.
        GridLayoutDivider build = new GridLayoutDivider.Builder()
                .setOrientation(LinearLayout.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .setSideDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .build();

        // Eight presets in a four-column grid, giving two rows of four.
        List<String> list = new ArrayList<>();
        list.add("10");
        list.add("20");
        list.add("50");
        list.add("100");
        list.add("200");
        list.add("500");
        list.add("1000");
        list.add("2000");

        adapter = new PayMoneyAdapter(list, new PayMoneyAdapter.Callback() {
            @Override
            public void callback(String money) {
                // The flag must be set before setText, because setText runs the amount watcher
                // right away and the watcher checks the flag.
                isSelect = true;
                amount = money;
                payMoneyView.setText(money);
                // Moves the cursor to the end of the text, e.g. "500" puts it at index 3.
                payMoneyView.setSelection(money.length());
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(build);
    }

    private void initView() {
        // Each view is looked up by resource name through MResource; these fields must be filled
        // before initListener or any data callback reads them.
        platformMoneyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_platform_money"));
        TextView payDetailsView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_pay_details"));
        payMoneyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_input_pay_money"));
        payDetailsView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDetailsFragment payDetailsFragment = new PayDetailsFragment();
                ((FloatActivity) mContext).goChildFragmentForWord(payDetailsFragment);
            }
        }));
        TextView currentAccountView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_current_account"));
        currentAccountBgView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_current_account_bg"));
        currentAccountRlView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_current_account_rl"));

        currentAccountView.setText(UserManager.getInstance().getUsername(mContext));
        // Starts as the logged-in name, matching the default accountType of currentAccount.
        username = UserManager.getInstance().getUsername(mContext);

        otherAccountView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_other_account"));
        otherAccountBgView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_other_account_bg"));
        otherAccountRlView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_other_account_rl"));
        recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView"));
        payTypeRecyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_recyclerView_pay_type"));
        payTypeArrowView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_pay_type_arrow"));
        scrollView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_scrollView"));
        confirmPayView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_confirm"));
    }

    // 切换为给当前账号充值，并设置两个账号选项的选中状态
    private void currentAccount() {
        accountType = currentAccount;
        // Reloads the logged-in name because typing in the other-account field may have
        // overwritten username.
        username = UserManager.getInstance().getUsername(mContext);
        currentAccountRlView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_account_pay"));
        currentAccountBgView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_bg_pay_selected"));

        otherAccountRlView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_account_pay_other"));
        otherAccountBgView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_account_unselected"));
        confirmPayView.setEnabled(checkPayEnabled());
    }

    // 检查支付按钮的可用性
    private boolean checkPayEnabled() {
        // Only non-emptiness after trimming is checked, e.g. "   " disables the button and "0"
        // enables it.
        return payMoneyView.getText().toString().trim().length() > 0;
    }

    /**
     * Mirrors currentAccount but leaves the confirm button unchanged; the other-account text
     * watcher sets the button's state itself after calling this.
     */
    private void otherAccount() {
        accountType = otherAccount;
        username = otherAccountView.getText().toString().trim();
        otherAccountRlView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_account_pay"));
        otherAccountBgView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_bg_pay_selected"));

        currentAccountRlView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_account_pay_other"));
        currentAccountBgView.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game1677_drawable_account_unselected"));
    }

    private void initData() {
        presenter = new PlatformMoneyPresenter();
        // Attached before any request is made; onDestroy detaches it.
        presenter.attachView(this);
        presenter.platformMoney(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean success, Object beanObject) {
                if (success) {
                    PlatformBean bean = (PlatformBean) beanObject;
                    // The balance string is parsed as a double before display, e.g. "12" shows as
                    // "12.0"; text that is not a number throws NumberFormatException.
                    platformMoneyView.setText(String.format("平台币余额：%s", Double.parseDouble(bean.amount)));
                }
            }
        });
        presenter.payTypeList(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean success, Object beanObject) {
                if (success) {
                    // Unchecked cast: the presenter must deliver a List of PayTypeBean on success.
                    List<PayTypeBean> data = (List<PayTypeBean>) beanObject;
                    setupPayTypeData(data);
                }
            }
        });
    }

    private void setupPayTypeData(List<PayTypeBean> data) {
        for (PayTypeBean datum : data) {

        }

        // 先设置支付方式默认选中第一个
        payType = data.get(0).payType;
        initPayTypeRecyclerView(data);
    }

    // 支付方式
    private void initPayTypeRecyclerView(List<PayTypeBean> data) {
        // Same layout as the amount grid but with 14dp side gaps, over two columns.
        GridLayoutDivider build = new GridLayoutDivider.Builder()
                .setOrientation(LinearLayout.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(mContext, 12))
                .setSideDividerThickness(DisplayUtil.dp2px(mContext, 14))
                .build();
        // A local adapter, separate from the amount adapter field; its callback only updates
        // payType.
        PayTypeAdapter adapter = new PayTypeAdapter(data, new PayTypeAdapter.Callback() {
            @Override
            public void callback(PayTypeBean payTypeBean) {
                // 选中后回调的支付方式
                payType = payTypeBean.payType;
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        payTypeRecyclerView.setAdapter(adapter);
        payTypeRecyclerView.setLayoutManager(manager);
        payTypeRecyclerView.addItemDecoration(build);
    }

    private void pay() {
        // Sends the field values as they stand now; on success the returned order and the same
        // payType go to PayManager, and on failure nothing is shown here.
        presenter.pay(payType, amount, accountType, username, new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean success, Object beanObject) {
                if (success) {
                    PayBean bean = (PayBean) beanObject;
                    PayManager.getInstance().pay(getActivity(), payType, bean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further payment results from reaching this fragment after it is
        // gone.
        PayManager.getInstance().unregisterPayCallback(getActivity());
        presenter.detachView();
    }
}
