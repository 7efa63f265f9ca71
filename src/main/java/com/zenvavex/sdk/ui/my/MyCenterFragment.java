/*
 * Builds the personal-center menu inside the floating window and keeps its account details
 * current. Setup runs in a fixed order: find the rows, attach a tap handler to each visible row,
 * fetch user info through a UserInfoPresenter to fill in the phone, certification and
 * unread-message indicators, then register a broadcast receiver. Each refresh broadcast re-runs
 * the same fetch, so other pages can ask this menu to update. Most rows push a child fragment onto
 * the hosting FloatActivity, while the switch-account row runs a confirm-then-logout flow that
 * ends by closing the page. onDestroy unregisters the receiver and detaches the presenter.
 */
package com.zenvavex.sdk.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.base.sdk.base.BaseFirstFragment;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.dialog.LogoutDialog;
import com.zenvavex.sdk.entity.UserInfo;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.presenter.SDKManagerPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.LogoutPresenter;
import com.zenvavex.sdk.mvp.presenter2.my.UserInfoPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.ui.FloatView;
import com.zenvavex.sdk.ui.my.message.MessageFragment;
import com.zenvavex.sdk.ui.my.service.ServiceFragment;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.widget.NormalItemView;

public class MyCenterFragment extends BaseFirstFragment {

    /**
     * All are set in initView; initUserMsgListener binds most of them, and initData later writes
     * content into the phone, certification and system-message rows.
     */
    private NormalItemView systemMsgView, updatePasswordView, bindPhoneView, certificationView, switchAccountView, agreementView, skypegmwcnView, serviceView;

    /**
     * Created lazily by the first initData call and reused by every broadcast-driven refresh, so
     * only one presenter is attached per fragment.
     */
    private UserInfoPresenter presenter;

    @Override
    public void firstLoadData() {
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_my_center"), null);
    }

    @Override
    public void initFragment() {
        // initView must run first because the next two steps dereference the row fields; the
        // receiver is registered after the first fetch has been started.
        initView();
        initUserMsgListener();
        initData();
        registerReceiver();
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initFragment has run: unregistering a receiver that was never registered throws
        // IllegalArgumentException, and a null presenter would throw NullPointerException.
        unregisterReceiver();
        presenter.detachView();
    }

    private void initView(){
        systemMsgView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_system_msg_view"));
        updatePasswordView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_update_password_view"));
         bindPhoneView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_bind_phone_view"));
         certificationView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_certification_view"));
         switchAccountView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_switch_account_view"));
         skypegmwcnView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_skypegmwcn_view"));
         agreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_agreement_view"));
         serviceView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_service_view"));

        // Bound here rather than in initUserMsgListener, but it follows the same pattern of
        // pushing a new child fragment on each tap.
        systemMsgView.load("系统消息", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                MessageFragment messageFragment = new MessageFragment();
                ((FloatActivity) mContext).goChildFragmentForWord(messageFragment);
            }
        });


    }

    private void initUserMsgListener(){
        updatePasswordView.load("修改密码", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                UpdatePasswordFragment updatePasswordFragment = new UpdatePasswordFragment();
                ((FloatActivity) mContext).goChildFragmentForWord(updatePasswordFragment);
            }
        });

        bindPhoneView.load("绑定手机", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // An empty or null mobile opens the bind page; any stored number, say a non-empty
                // string, opens the rebind page instead, so one row serves both cases.
                if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().userInfo.mobile)){
                    BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
                    ((FloatActivity) mContext).goChildFragmentForWord(bindPhoneFragment);
                } else {
                    RebindPhoneFragment rebindPhoneFragment = new RebindPhoneFragment();
                    ((FloatActivity) mContext).goChildFragmentForWord(rebindPhoneFragment);
                }
            }
        });

        certificationView.load("实名认证", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                CertificationShowFragment certificationShowFragment = new CertificationShowFragment();
                ((FloatActivity) mContext).goChildFragmentForWord(certificationShowFragment);
            }
        });

        switchAccountView.load("切换账号", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // Nothing is logged out until the user confirms in the dialog; cancelling leaves
                // the session untouched.
                new LogoutDialog(mContext, new LogoutDialog.Callback() {
                    @Override
                    public void confirm() {
                        LogoutPresenter presenter = new LogoutPresenter();
                        // The success flag is not checked, so the local logout below runs even
                        // when the server call reports failure.
                        presenter.logout(mContext, new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean success) {
                                // Order matters: local state is cleared first, then the host's
                                // logout listener is told, then the float is hidden and this page
                                // closed.
                                UserManager.getInstance().logout(mContext);
                                // The listener is a static field that may never have been set,
                                // hence the null check before notifying it.
                                if (SDKManagerPresenter.logoutListener != null){
                                    SDKManagerPresenter.logoutListener.onSuccess();
                                }
                                MLog.msg("切换账号");
                                FloatView.getInstance().hideFloat();
                                close();
                            }
                        });
                    }
                }).show();
            }
        });

        // The row is hidden and never given a click handler, so it cannot be tapped.
        skypegmwcnView.setVisibility(View.GONE);

        agreementView.load("关于我们", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                MyAgreementFragment myAgreementFragment = new MyAgreementFragment();
                ((FloatActivity) mContext).goChildFragmentForWord(myAgreementFragment);
            }
        });

        serviceView.load("客服中心", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                ServiceFragment serviceFragment = new ServiceFragment();
                ((FloatActivity) mContext).goChildFragmentForWord(serviceFragment);
            }
        });
    }

    private void initData(){
        if (presenter == null){
            presenter = new UserInfoPresenter();
            presenter.attachView(this);
        }
        // Only a successful fetch updates the rows; on failure the rows keep whatever they showed
        // before.
        presenter.getUserInfo(new OnInterfaceCalled() {
            @Override
            public void onCall(boolean success) {
                if (success){
                    UserInfo userInfo = UserManager.getInstance().getUserInfo().userInfo;
                    bindPhoneView.setContent(userInfo.mobile);
                    // The certification row shows the isVisitor field as its content rather than a
                    // name or ID number.
                    certificationView.setContent(userInfo.isVisitor);
                    // The unread system-message count drives the red dot on the system-message
                    // row.
                    systemMsgView.setRedDot(UserManager.getInstance().getUserInfo().systemMessageCount);
                }
            }
        });
    }

    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.my.refresh");
        // Not exported: the refresh comes from this app, and targetSdk 34 requires the flag.
        mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver(){
        // Must be balanced with registerReceiver, since the same mContext and receiver instance
        // are used for both calls.
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread and may update the rows
     * directly through initData.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };
}
