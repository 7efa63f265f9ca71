/*
 * Lets the user change the password by entering the old one, a new one and a repeat of the new
 * one. Each field's watcher re-runs settingPasswordEnable, so the confirm button is enabled only
 * while all three values are valid. Clicking it passes the trimmed values to
 * UpdatePasswordPresenter. On a reported success the fragment returns to the previous child
 * fragment and clears the fields; on failure it leaves them for correction.
 */
package com.zenvavex.sdk.ui.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.presenter2.my.UpdatePasswordPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class UpdatePasswordFragment extends BaseFirstFragment {
    private ImageView backView;
    private EditText oldPasswordView;
    private EditText newPasswordView;
    private EditText renewPasswordView;
    private TextView confirmView;

    private UpdatePasswordPresenter presenter;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_update_password"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // initView must run first, because initListener attaches watchers to the views it looks
        // up; the presenter is read only when confirm is clicked.
        initView();
        initListener();
        initData();
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initData() {
        // The presenter stays attached to this fragment until onDestroy detaches it.
        presenter = new UpdatePasswordPresenter();
        presenter.attachView(this);
    }

    private void initListener() {
        oldPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three watchers use the same rule, so editing any field re-evaluates the
                // whole form; for example, a matching pair of new passwords still leaves confirm
                // disabled until the old password also passes CheckUtils.isPassword.
                confirmView.setEnabled(settingPasswordEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmView.setEnabled(settingPasswordEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        renewPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmView.setEnabled(settingPasswordEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity)mContext).goChildFragmentBack();
            }
        }));
        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed to match what settingPasswordEnable checked; the presenter
                // receives the repeat field as well as the new one.
                presenter.updatePassword(oldPasswordView.getText().toString().trim(), newPasswordView.getText().toString().trim(), renewPasswordView.getText().toString().trim(), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSuccess) {
                        // Fields are cleared only after a success, so the entered passwords are
                        // not left in the views once the fragment is popped.
                        if (isSuccess) {
                            ((FloatActivity)mContext).goChildFragmentBack();
                            oldPasswordView.setText("");
                            newPasswordView.setText("");
                            renewPasswordView.setText("");
                        }
                    }
                });
            }
        }));
    }

    private void initView() {
        backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_update_password_back"));
        oldPasswordView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_old_password"));
        newPasswordView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_new_password"));
        renewPasswordView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_renew_password"));
        confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_update_password_confirm"));
    }

    private boolean oldPasswordEnable() {
        return CheckUtils.isPassword(oldPasswordView.getText().toString().trim());
    }

    private boolean passwordEnable() {
        return CheckUtils.isPassword(newPasswordView.getText().toString().trim());
    }

    /**
     * Both the old and new password must satisfy CheckUtils.isPassword, and the repeat must equal
     * the new one after trimming, so "abc123 " and "abc123" count as a match; the repeat needs no
     * separate check because equality with the new password covers it.
     */
    private boolean settingPasswordEnable() {
        return oldPasswordEnable() && passwordEnable() && newPasswordView.getText().toString().trim().equals(renewPasswordView.getText().toString().trim());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter attached in initData.
        presenter.detachView();
    }
}
