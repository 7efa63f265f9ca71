package com.zenvavex.sdk.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zenvavex.sdk.LoginQqManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.adapter.UserAdapter;
import com.zenvavex.sdk.bean.account.UserEntity;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.UserPresenter;
import com.zenvavex.sdk.util.DesUtil;
import com.zenvavex.sdk.util.DialogUtil;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import org.json.JSONObject;

/**
 * 账号密码登录页：登录、历史账号、注册/手机注册/找回密码入口、游客登录和QQ登录
 */
public class LoginUserNameFragmentPresenter implements ILoginUserNameFragmentPresenter, IViewContract.IUserView {

    /**
     * 第三方登录类型 3: QQ登录
     */
    private static final String TYPE_QQ = "3";

    private Fragment mFragment;
    private UserPresenter mUserPresenter;
    private EditText mUsernameEt;
    private EditText mPasswordEt;
    private CheckBox mAgreementCb;

    @Override
    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState) {
        mFragment = fragment;
        initView(view);
        initPresenter();
    }

    private void initPresenter() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    private View findView(View view, String name) {
        return view.findViewById(MResource.getIdByName(view.getContext(), "id", name));
    }

    private void initView(View view) {
        mUsernameEt = (EditText) findView(view, "game1677_id_usernamelogin_et_username");
        mPasswordEt = (EditText) findView(view, "game1677_id_usernamelogin_et_pwd");
        mAgreementCb = (CheckBox) findView(view, "game1677_id_usernamelogin_iv_autologin");

        findView(view, "game1677_id_usernamelogin_btn_login").setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked()) {
                    // 用户名或密码为空时 UserPresenter.login 会提示
                    mUserPresenter.login(getContext(), mAgreementCb.isChecked(),
                            mUsernameEt.getText().toString().trim(), mPasswordEt.getText().toString().trim());
                }
            }
        }));

        findView(view, "game1677_id_usernamelogin_iv_more").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryUser();
            }
        });

        toFragment(view, "game1677_id_usernamelogin_tv_register", "com.zenvavex.sdk.ui.RegisterFragment");
        toFragment(view, "game1677_id_usernamelogin_tv_phone_register", "com.zenvavex.sdk.ui.RegisterPhoneFragment");
        toFragment(view, "game1677_id_usernamelogin_tv_forget_password", "com.zenvavex.sdk.ui.ForgetPasswordFragment");

        findView(view, "game1677_id_usernamelogin_tv_youke").setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked()) {
                    mUserPresenter.youkeLogin(getContext());
                }
            }
        }));

        // 配置了 qqAppId 才显示QQ登录
        View qqTv = findView(view, "game1677_id_usernamelogin_tv_qq");
        if (LoginQqManager.getInstance().getTencent() == null) {
            LoginQqManager.getInstance().initLogin(getContext());
        }
        qqTv.setVisibility(LoginQqManager.getInstance().getTencent() == null ? View.GONE : View.VISIBLE);
        qqTv.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked()) {
                    LoginQqManager.getInstance().login(mFragment.getActivity(), new LoginListener());
                }
            }
        }));
    }

    private void toFragment(View view, String id, final String fragmentName) {
        findView(view, id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加入回退栈，返回键回到登录页
                ViewManager.startFragmentAddToBack(mFragment, fragmentName);
            }
        });
    }

    private boolean agreementChecked() {
        if (!mAgreementCb.isChecked()) {
            showToast("请先阅读协议,同意并勾选协议");
            return false;
        }
        return true;
    }

    /**
     * 历史账号下拉列表，选中后填入账号和密码
     */
    private void showHistoryUser() {
        final UserAdapter adapter = new UserAdapter();
        adapter.prepare(getContext());
        if (adapter.getCount() == 0) {
            showToast("暂无历史账号");
            return;
        }
        final ListPopupWindow window = new ListPopupWindow(getContext());
        window.setAdapter(adapter);
        window.setAnchorView(mUsernameEt);
        window.setModal(true);
        window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserEntity entity = adapter.getItem(position);
                String pwd = "";
                try {
                    pwd = DesUtil.decode(DesUtil.toHex(DesUtil.keyValue), entity.password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mUsernameEt.setText(entity.username);
                mPasswordEt.setText(pwd);
                window.dismiss();
            }
        });
        window.show();
    }

    /**
     * QQ授权回调，成功后用 openid 进行第三方登录
     */
    public class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            String openId = response instanceof JSONObject ? ((JSONObject) response).optString("openid") : "";
            if (TextUtils.isEmpty(openId)) {
                showToast("QQ登录失败");
                return;
            }
            DialogUtil.showLoading(getContext());
            mUserPresenter.thirdLogin(mAgreementCb.isChecked(), openId, TYPE_QQ);
        }

        @Override
        public void onError(UiError uiError) {
            showToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            showToast("QQ登录已取消");
        }

        @Override
        public void onWarning(int code) {
            showToast("QQ登录失败:" + code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 协议页返回结果由 LoginUserNameFragment 勾选协议框
    }

    @Override
    public void onDestroy() {
        mUserPresenter.detachView();
    }

    @Override
    public void close() {
        mFragment.getActivity().finish();
    }

    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
