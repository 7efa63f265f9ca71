/*
 * Runs a top-up screen: the user picks or types an amount, chooses the logged-in account or types
 * another one, picks a payment type from a server-supplied list, and confirms. initFragment wires
 * the views first, then the listeners, then the data loading, because listeners and callbacks
 * write into the view fields that initView fills. The fields payType, amount, accountType and
 * username hold the current choices: adapter callbacks, text watchers and the two account handlers
 * write them, and pay() reads all four to place the order through the presenter before handing the
 * returned PayBean to PayManager. A registered pay-result listener shows a toast on each outcome
 * and reloads the balance after success.
 */
package com.calbelio.sdk.ui.pay;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.pay.PayBean;
import com.calbelio.sdk.bean.pay.PayTypeBean;
import com.calbelio.sdk.bean.pay.PlatformBean;
import com.calbelio.sdk.dialog.NormalDialog;
import com.calbelio.sdk.listener.OnInterfaceCalledData;
import com.calbelio.sdk.listener.OnPayResultListenter;
import com.calbelio.sdk.mvp.presenter2.pay.PlatformMoneyPresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.calbelio.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;
import com.jy.sdk.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class PayCenterFragment extends BaseFirstFragment {

    /**
     * Codes sent as accountType to the presenter: "1" for the logged-in account and "2" for a
     * typed account; the confirm handler compares against the first to decide whether a
     * confirmation dialog is needed.
     */
    private static final String currentAccount = "1";
    private static final String otherAccount = "2";

    private PlatformMoneyPresenter presenter;

    /**
     * Defaults used until the server or the user changes them: payType is replaced by the first
     * entry of the fetched list, and amount matches the "10" that initListener puts in the amount
     * box before its watcher is attached.
     */
    private String payType = "wx-wap";
    private String amount = "10";
    private String username = "";
    private String accountType = currentAccount;

    private TextView platformMoneyView;
    private EditText payMoneyView;
    private RecyclerView recyclerView;
    private RecyclerView payTypeRecyclerView;
    private ImageView currentAccountBgView;
    private RelativeLayout currentAccountRlView;
    private ImageView otherAccountBgView;
    private RelativeLayout otherAccountRlView;
    private EditText otherAccountView;
    private TextView confirmPayView;
    private TextView payTypeArrowView;
    private NestedScrollView scrollView;

    /**
     * isOpen tracks whether the payment-type grid is expanded. isSelect is set by the
     * preset-amount callback just before it writes the amount box, so the amount watcher can tell
     * a preset tap from typing.
     */
    private boolean isOpen = false;
    private boolean isSelect = false;

    private PayMoneyAdapter adapter;

    /**
     * Only checks that the amount box has a non-space character, not that it is a number or above
     * zero, so " 0 " trims to "0" and passes.
     */
    private boolean checkPayEnabled() {
        boolean isPayEnabled;
        isPayEnabled = payMoneyView.getText().toString().trim().length() > 0;
        return isPayEnabled;
    }

    /**
     * Re-reads the logged-in name from UserManager, so a name typed in the other box no longer
     * goes to pay(); then swaps the two boxes' backgrounds and re-evaluates confirm from the
     * amount alone.
     */
    private void currentAccount() {
        accountType = currentAccount;
        username = UserManager.getInstance().getUsername(getContext());

        currentAccountRlView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_account_pay")); // 设置账号被选中的背景
        currentAccountBgView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_bg_pay_selected")); // 设置圈选的颜色

        otherAccountRlView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_account_pay_other")); // 设置另一个账号背景
        otherAccountBgView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_account_unselected")); // 设置另一个账号未选中
        confirmPayView.setEnabled(checkPayEnabled());
    }

    /**
     * Starts both server requests; each callback acts only on success, so on failure the balance
     * text and the payment-type grid stay as laid out. The presenter is created here, so pay() and
     * onDestroy rely on initData having run.
     */
    private void initData() {
        presenter = new PlatformMoneyPresenter();
        presenter.attachView(this);

        // 平台币余额
        presenter.platformMoney(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean isSuccess, Object data) {
                if (isSuccess) {
                    PlatformBean bean = (PlatformBean) data;
                    // The amount string is parsed to a double before formatting, so "5" shows as
                    // 5.0; a non-numeric string throws NumberFormatException here.
                    platformMoneyView.setText(String.format("平台币余额：%s", Double.parseDouble(bean.amount)));
                }

            }
        });

        // 获取充值方式
        presenter.payTypeList(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean isSuccess, Object data) {
                if (isSuccess) {
                    // Unchecked cast: on success the presenter is expected to deliver a
                    // List<PayTypeBean>.
                    List<PayTypeBean> list = (List<PayTypeBean>) data;
                    setupPayTypeData(list);
                }
            }
        });

    }

    /**
     * Must run after initView, since every listener here is attached to a field that initView
     * fills; the preset grid is built first so adapter exists before the amount watcher can fire.
     */
    private void initListener() {

        // 初始化金额
        initRecyclerView();

        currentAccountRlView.setOnClickListener(new View.OnClickListener() { // 当前账号框被点击
            @Override
            public void onClick(View v) {
                currentAccount();
            }
        });

        otherAccountRlView.setOnClickListener(new View.OnClickListener() { // 其他账号框被单击
            @Override
            public void onClick(View v) {
                otherAccount();
            }

        });

        otherAccountView.setOnClickListener(new View.OnClickListener() { // 输入其他账号框被点击
            @Override
            public void onClick(View v) {
                otherAccount();
            }
        });

        // On press the box takes focus and becomes the selected account on the first tap;
        // returning false leaves the EditText's normal touch handling, such as cursor placement,
        // in place.
        otherAccountView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    otherAccountView.requestFocus();
                    otherAccount();
                }

                return false;
            }
        });

        otherAccountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-running otherAccount on each keystroke keeps username equal to the trimmed
                // typed text and keeps this box shown as selected.
                otherAccount();
                // Confirm is enabled only when both the amount field and the other-account field
                // are non-empty; the amount watcher checks only the amount, so whichever field
                // changed last decides the state, and selecting the current account re-checks only
                // the amount.
                confirmPayView.setEnabled(checkPayEnabled() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set before the watcher is added, so this initial "10" neither clears the preset
        // highlight nor reassigns amount.
        payMoneyView.setText("10");
        payMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A preset tap sets isSelect and its setText triggers this once: the flag is
                // cleared and the highlight kept. Any other edit, such as typing "15", calls the
                // adapter's selectPosition() and redraws the grid.
                if (isSelect) {
                    isSelect = false;
                } else {
                    adapter.selectPosition();
                    adapter.notifyDataSetChanged();
                }
                confirmPayView.setEnabled(checkPayEnabled());
                // Stores the trimmed text, so " 30 " is sent as "30"; clearing the box leaves
                // amount empty and confirm disabled.
                amount = payMoneyView.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The payment-type grid starts collapsed at a fixed 55dp height; the arrow below toggles
        // between this height and WRAP_CONTENT.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 55));
        payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                MResource.getIdByName(getContext(),
                        "drawable", "calbelio_ic_arrow_down"), 0);
        payTypeArrowView.setText("更多支付方式");
        payTypeRecyclerView.setLayoutParams(layoutParams);
        // 支付方式
        payTypeArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = !isOpen;

                LinearLayout.LayoutParams layoutParams1;
                if (isOpen) {
                    layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    payTypeArrowView.setText("收起支付方式");
                    payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            MResource.getIdByName(v.getContext(),
                                    "drawable", "calbelio_ic_arrow_up"), 0);

                    // Posted so the scroll runs after the new WRAP_CONTENT height is laid out;
                    // scrolling at once would use the old collapsed content height.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 55));
                    payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            MResource.getIdByName(v.getContext(),
                                    "drawable", "calbelio_ic_arrow_down"), 0);
                    payTypeArrowView.setText("更多支付方式");
                }
                payTypeRecyclerView.setLayoutParams(layoutParams1);
            }
        });

        // 点击支付
        confirmPayView.setOnClickListener((OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in account pays at once. For another account an empty trimmed name
                // shows a toast, otherwise a dialog asks the user to confirm that name before
                // pay() runs.
                if (accountType.equals(currentAccount)) {
                    pay();
                } else {
                    if (TextUtils.isEmpty(username)) {
                        showToast("请输入要充值的账号");
                    } else {
                        NormalDialog dialog = new NormalDialog(getContext(), true, "提示", "请确认当前充值账号是否为：" + username, "", "取消", "确认", new NormalDialog.Callback() {
                            @Override
                            public void confirm() {
                                pay();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        })));

        // Sets the starting state from the preset "10" already in the box, so confirm starts
        // enabled.
        confirmPayView.setEnabled(checkPayEnabled());
    }

    /**
     * Builds the two-column payment-type grid with transparent 12dp row and 14dp side spacing;
     * tapping an item only updates payType, which pay() reads later.
     */
    private void initPayTypeRecyclerView(List<PayTypeBean> list) {

        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(StaggeredGridLayoutManager.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .setSideDividerThickness(DisplayUtil.dp2px(getContext(), 14))
                .build();

        PayTypeAdapter adapter = new PayTypeAdapter(list, new PayTypeAdapter.Callback() {
            @Override
            public void callback(PayTypeBean bean) {
                payType = bean.payType;
            }
        });

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        payTypeRecyclerView.setAdapter(adapter);
        payTypeRecyclerView.setLayoutManager(manager);
        payTypeRecyclerView.addItemDecoration(divider);
    }

    /**
     * Builds a four-column grid of eight preset amounts, giving two rows of four. Its adapter is
     * kept in a field because the amount watcher uses it after typing.
     */
    private void initRecyclerView() {
        GridLayoutDivider divider = new GridLayoutDivider.Builder()
                .setOrientation(StaggeredGridLayoutManager.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(Color.TRANSPARENT)
                .setSideDividerColor(Color.TRANSPARENT)
                .setDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .setSideDividerThickness(DisplayUtil.dp2px(getContext(), 12))
                .build();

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
                // isSelect must be set before setText, because setText fires the amount watcher at
                // once and that watcher consumes the flag; the cursor then moves to the end of the
                // new text.
                isSelect = true;
                amount = money;
                payMoneyView.setText(money);
                payMoneyView.setSelection(money.length());
            }
        });

        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(divider);
    }

    /**
     * Looks up each view by resource name through MResource; initListener and initData dereference
     * these fields, so this runs first. username starts as the logged-in name, matching the
     * default accountType.
     */
    private void initView() {
        platformMoneyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_platform_money"));
        TextView payDetailsView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_pay_details"));
        payMoneyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_input_pay_money"));

        payDetailsView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the host context to FloatActivity, so opening details works only when this
                // fragment is hosted there.
                PayDetailsFragment fragment = new PayDetailsFragment();
                ((FloatActivity) getContext()).goChildFragmentForWord(fragment);
            }
        }));

        TextView currentAccountView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_current_account"));
        currentAccountBgView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_current_account_bg"));
        currentAccountRlView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_current_account_rl"));
        currentAccountView.setText(UserManager.getInstance().getUsername(getContext()));
        username = UserManager.getInstance().getUsername(getContext());

        otherAccountView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_other_account"));
        otherAccountBgView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_other_account_bg"));
        otherAccountRlView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_other_account_rl"));

        recyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView"));
        payTypeRecyclerView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_recyclerView_pay_type"));
        payTypeArrowView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_pay_type_arrow"));
        scrollView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_scrollView"));

        confirmPayView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_confirm"));
    }

    /**
     * Makes username the trimmed box text, which may be empty; the confirm handler then shows a
     * toast instead of paying. Unlike currentAccount, it leaves the confirm button's state alone.
     */
    private void otherAccount() {
        accountType = otherAccount;
        username = otherAccountView.getText().toString().trim();

        otherAccountRlView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_account_pay")); // 设置账号被选中的背景
        otherAccountBgView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_bg_pay_selected")); // 设置圈选的颜色
        // 更换另一个框的颜色
        currentAccountRlView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_account_pay_other")); // 设置账号未选中的背景
        currentAccountBgView.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "calbelio_drawable_account_unselected")); // 设置未选中的圈
    }

    /**
     * Sends the four current choices to the presenter; on success the returned PayBean, the same
     * payType and the host activity go to PayManager.
     */
    private void pay() {
        presenter.pay(payType, amount, accountType, username, new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean isSuccess, Object data) {
                if (isSuccess) {
                    PayBean bean = (PayBean) data;
                    PayManager.getInstance().pay(getActivity(), payType, bean);
                }
            }
        });
    }

    /**
     * The first listed type becomes the default payType; an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private void setupPayTypeData(List<PayTypeBean> list) {
        for(PayTypeBean bean: list) {
        }
        payType = list.get(0).payType;
        initPayTypeRecyclerView(list);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        // Inflated with a null parent, so layout params on the root of the layout file are not
        // applied.
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_pay_center"), null);
    }

    @Override
    public void initFragment() {
        // Order matters: views are found first, listeners are attached to them, then data requests
        // start whose callbacks write into those views.
        initView();
        initListener();
        initData();
        // After a successful payment the balance is fetched again; this callback shows the raw
        // amount string, without the double parsing used in initData.
        PayManager.getInstance().registerPayCallPay(getActivity(), new OnPayResultListenter() {
            @Override
            public void onError(int code, String msg) {
                showToast("支付失败：" + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                showToast("支付成功：" + msg);
                // 平台币余额
                presenter.platformMoney(new OnInterfaceCalledData() {
                    @Override
                    public void onCall(boolean isSuccess, Object data) {
                        if (isSuccess) {
                            PlatformBean bean = (PlatformBean) data;
                            platformMoneyView.setText(String.format("平台币余额：%s", bean.amount));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initFragment with the same activity and detaches the
        // presenter attached in initData.
        PayManager.getInstance().unregisterPayCallback(getActivity());
        presenter.detachView();
    }
}
