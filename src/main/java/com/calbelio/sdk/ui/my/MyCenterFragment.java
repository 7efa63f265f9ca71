/*
 * Builds the personal center page as a column of item rows: system messages, password change,
 * phone binding, real-name certification, account switching, about us and customer service, plus
 * one hidden row. initFragment binds the rows, attaches their click handlers and requests fresh
 * user info through UserInfoPresenter. It then registers a broadcast receiver so the same request
 * repeats whenever a refresh broadcast arrives. Most rows open a child fragment through
 * FloatActivity; the switch-account row instead runs a confirmed logout that clears the local user
 * and closes the page. onDestroy unregisters the receiver and detaches the presenter.
 */
package com.calbelio.sdk.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.dialog.LogoutDialog;
import com.calbelio.sdk.entity.UserInfo;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.presenter.SDKManagerPresenter;
import com.calbelio.sdk.mvp.presenter2.account.LogoutPresenter;
import com.calbelio.sdk.mvp.presenter2.my.UserInfoPresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.ui.FloatView;
import com.calbelio.sdk.ui.my.message.MessageFragment;
import com.calbelio.sdk.ui.my.service.ServiceFragment;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.widget.NormalItemView;
import com.jy.sdk.utils.MLog;

/****************************************************************************
 *
 * Description:     个人中心
 *
 ****************************************************************************/
public class MyCenterFragment extends BaseFirstFragment {

    /**
     * Created lazily on the first initData call and reused by later refreshes; onDestroy detaches
     * it.
     */
    private UserInfoPresenter presenter;

    private NormalItemView systemMsgView;
    private NormalItemView updatePasswordView;
    private NormalItemView bindPhoneView;
    private NormalItemView certificationView;
    private NormalItemView switchAccountView;
    private NormalItemView skypegmwcnView;
    private NormalItemView agreementView;
    private NormalItemView serviceView;

    /**
     * Every broadcast it receives reloads user info and refreshes the rows. It listens only for
     * the action added in registerReceiver.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }


    };

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_my_center"), null);
    }

    @Override
    public void initFragment() {
        // The order matters: views must be bound before listeners and data callbacks touch them.
        // The receiver is registered last, so a refresh cannot run before the rows exist.
        initView();
        initUserMsgListener();
        initData();

        registerReceiver();
    }

    private void initData(){
        // The null check keeps one presenter per fragment, so repeated refreshes from the receiver
        // do not create and attach new presenters.
        if(presenter == null){
            presenter = new UserInfoPresenter();
            presenter.attachView(this);
        }

        presenter.getUserInfo(new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                // On failure nothing changes, so the rows keep whatever they last showed. On
                // success the rows are filled from UserManager's stored info, not from a callback
                // argument.
                if(isSuccess){
                    UserInfo userInfo = UserManager.getInstance().getUserInfo().userInfo;
                    bindPhoneView.setContent(userInfo.mobile);
                    // The certification row's content comes from the isVisitor field, not from the
                    // name and ID details that the certification page shows.
                    certificationView.setContent(userInfo.isVisitor);

                    // The red dot on the system message row is driven by systemMessageCount from
                    // the same stored info.
                    systemMsgView.setRedDot(UserManager.getInstance().getUserInfo().systemMessageCount);
                }
            }
        });
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in initFragment, and unregisters on the
        // context returned by getContext().
        unregisterReceiver();
        presenter.detachView();
    }

    private void initUserMsgListener(){
        updatePasswordView.load("修改密码", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                UpdatePasswordFragment updatePasswordFragment = new UpdatePasswordFragment();
                ((FloatActivity) getContext()).goChildFragmentForWord(updatePasswordFragment);
            }
        });

        bindPhoneView.load("绑定手机", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // TextUtils.isEmpty treats both null and "" as empty. A user with no stored mobile
                // goes to the binding page; any non-empty number goes to the rebinding page.
                if(TextUtils.isEmpty(UserManager.getInstance().getUserInfo().userInfo.mobile)) {
                    BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
                    ((FloatActivity)getContext()).goChildFragmentForWord(bindPhoneFragment);
                } else {
                    RebindPhoneFragment rebindPhoneFragment = new RebindPhoneFragment();
                    ((FloatActivity)getContext()).goChildFragmentForWord(rebindPhoneFragment);
                }
            }
        });

        certificationView.load("实名认证", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                CertificationShowFragment authFragment = new CertificationShowFragment();
                ((FloatActivity)getContext()).goChildFragmentForWord(authFragment);

            }
        });

        switchAccountView.load("切换账号", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // Logout starts only after the user confirms in LogoutDialog.
                new LogoutDialog(getContext(), new LogoutDialog.Callback() {
                    @Override
                    public void confirm() {
                        LogoutPresenter presenter = new LogoutPresenter();
                        presenter.logout(getContext(), new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean isSuccess) {
                                UserManager.getInstance().logout(getContext());
                                // logoutListener is a static field that may be unset, hence the
                                // null check.
                                if(SDKManagerPresenter.logoutListener != null){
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

        // This row is hidden and gets no label or click handler.
        skypegmwcnView.setVisibility(View.GONE);
        agreementView.load("关于我们", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                MyAgreementFragment myAgreementFragment = new MyAgreementFragment();
                ((FloatActivity)getContext()).goChildFragmentForWord(myAgreementFragment);
            }
        });

        serviceView.load("客服中心", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                ServiceFragment serviceFragment = new ServiceFragment();
                ((FloatActivity)getContext()).goChildFragmentForWord(serviceFragment);
            }
        });
    }

    private void initView(){
        systemMsgView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_system_msg_view"));
        updatePasswordView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_update_password_view"));
        bindPhoneView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_bind_phone_view"));
        certificationView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_certification_view"));
        switchAccountView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_switch_account_view"));
        skypegmwcnView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_skypegmwcn_view"));
        agreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_agreement_view"));
        serviceView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_service_view"));

        // The system message row is the only one loaded inside initView; the other rows get their
        // handlers in initUserMsgListener.
        systemMsgView.load("系统消息", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                MessageFragment messageFragment = new MessageFragment();
                ((FloatActivity)getContext()).goChildFragmentForWord(messageFragment);
            }
        });
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // initData runs only for broadcasts carrying this exact action string; no other action
        // reaches the receiver.
        intentFilter.addAction("com.action.my.refresh");
        getContext().registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        getContext().unregisterReceiver(receiver);
    }
}
