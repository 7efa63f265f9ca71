/*
 * Drives the username registration screen: it finds its widgets by resource name, wires their
 * listeners, and hands the entered username and password to a UserPresenter, for which this object
 * is also the view (toasts, context, close). Any text or checkbox change recomputes whether the
 * register button is enabled. The click handler also requires the agreement checkbox to be ticked
 * before it registers. onCreateView must run first, because every listener and callback reads
 * mFragment or the widgets it sets up, and onDestroy detaches this view from the UserPresenter.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.IRegisterFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.UserPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.RandomUnit;
import com.zenvavex.sdk.view.OnClick;

public class RegisterFragmentPresenter implements IRegisterFragmentPresenter, IViewContract.IUserView {

    /**
     * Host fragment whose activity supplies the context, toasts and the finish() in close(), so
     * those calls depend on the fragment still being attached.
     */
    private Fragment mFragment;
    private EditText mPasswordEt;
    private EditText mUsernameEt;
    private Button mRegisterBtn;
    private CheckBox selectCB;

    /**
     * Created in initPresenter with this object attached as its view, used only from the register
     * click, and detached in onDestroy.
     */
    private UserPresenter mUserPresenter;

    @Override
    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState) {
        // Must be assigned before initView, because initView calls getContext() and
        // initListener(mFragment), and both read this field.
        mFragment = fragment;
        initView(view);
        initPresenter();
    }

    private void initPresenter() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    private void initView(final View view) {
        mUsernameEt = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_register_et_username"));
        mPasswordEt = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_register_et_pwd"));
        View getNameBtn = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_register_btn_getname"));

        // setText on the username field also fires its text watcher, so a generated name
        // re-evaluates the register button straight away.
        getNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生成6到11位的随机用户名
                String userName = RandomUnit.getRandomString(6, 11);
                mUsernameEt.setText(userName);
            }
        });

        mRegisterBtn = view.findViewById(MResource.getIdByName(getContext(), "id",
                "game1677_id_register_btn_register"));
        //注册按钮点击
        mRegisterBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectCB is only assigned further down, but this handler runs on a later click,
                // after initView has finished.
                if (!selectCB.isChecked()) {
                    showToast("请先阅读协议,同意并勾选协议");
                } else {
                    mUserPresenter.register(view.getContext(), mUsernameEt.getText().toString(),
                            mPasswordEt.getText().toString());
                }
            }
        }));

        selectCB = view.findViewById(MResource.getIdByName(getContext(), "id",
                "game1677_id_register_cb"));

        // Called last because the listeners it adds read selectCB and mRegisterBtn, which are both
        // assigned above.
        initListener(mFragment);
    }

    private void initListener(final Fragment fragment) {
        // Ticking or unticking swaps the checkbox background drawable and re-evaluates the button,
        // although accountEnable itself ignores the checkbox.
        selectCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectCB.setBackgroundResource(
                            MResource.getIdByName(fragment.getActivity(), "drawable",
                                    "game1677_image_login_select"));
                } else {
                    selectCB.setBackgroundResource(
                            MResource.getIdByName(fragment.getActivity(), "drawable",
                                    "game1677_image_login_noselect"));
                }
                mRegisterBtn.setEnabled(accountEnable());
            }
        });

        // Each edit to the username or the password re-runs accountEnable, so the button always
        // reflects the current text.
        mUsernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRegisterBtn.setEnabled(accountEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRegisterBtn.setEnabled(accountEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @return account check
     */
    private boolean accountEnable() {

        // True when the trimmed username is not empty and the trimmed password has 6 to 15
        // characters. For example, "abc12" padded with spaces trims to 5 and stays disabled, while
        // "abc123" enables the button.
        return !TextUtils.isEmpty(mUsernameEt.getText().toString().trim())
                && mPasswordEt.getText().toString().trim().length() >= 6
                && mPasswordEt.getText().toString().trim().length() <= 15;
    }

    @Override
    public void onDestroy() {
        // Requires onCreateView to have run, since mUserPresenter is only created there.
        mUserPresenter.detachView();
    }

    /**
     * The loading and error callbacks do nothing, so any such signal sent to this view has no
     * visible effect.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr() {

    }

    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        // Finishes the whole host activity, not only this fragment.
        mFragment.getActivity().finish();
    }
}
