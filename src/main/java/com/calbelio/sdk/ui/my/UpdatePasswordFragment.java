/*
 * Runs a password change screen inside FloatActivity. The screen has three fields: old password,
 * new password, and the new password repeated. Each edit re-evaluates settingPasswordEnable to
 * enable or disable the confirm button. Confirm sends all three trimmed values to
 * UpdatePasswordPresenter. On success the screen returns to the previous child fragment and clears
 * the fields.
 */
package com.calbelio.sdk.ui.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.presenter2.my.UpdatePasswordPresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.CheckUtils;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class UpdatePasswordFragment extends BaseFirstFragment {

    private ImageView backView;
    private EditText oldPasswordView;
    private EditText newPasswordView;
    private EditText renewPasswordView;
    private TextView confirmView;

    private UpdatePasswordPresenter presenter;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(),"layout","calbelio_layout_fragment_update_password"),null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // initView must come first because the listeners are attached to the view fields. The
        // presenter built in initData is only read when confirm is clicked.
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

    private void initData() {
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
                // Every field's watcher recomputes the same combined rule, so an edit to any one
                // field can enable or disable confirm.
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
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));

        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the old, new and repeated password, all trimmed, in that order. Nothing
                // happens here on failure, so the inputs stay filled.
                presenter.updatePassword(oldPasswordView.getText().toString().trim(),
                        newPasswordView.getText().toString().trim(),
                        renewPasswordView.getText().toString().trim(), new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean success) {
                                // Fields are cleared only after a successful update.
                                if(success){
                                    ((FloatActivity) getContext()).goChildFragmentBack();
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
        backView = (ImageView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_update_password_back"));
        oldPasswordView = (EditText) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_old_password"));
        newPasswordView = (EditText) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_new_password"));
        renewPasswordView = (EditText) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_renew_password"));
        confirmView = (TextView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_update_password_confirm"));
    }

    private boolean oldPasswordEnable(){
        return CheckUtils.isPassword(oldPasswordView.getText().toString().trim());
    }

    private boolean passwordEnable(){
        return CheckUtils.isPassword(newPasswordView.getText().toString().trim());
    }

    private boolean settingPasswordEnable(){
        // The old and new passwords must each pass CheckUtils.isPassword, and the trimmed repeat
        // must equal the trimmed new password. For example, new "abc123 " with repeat "abc123"
        // counts as equal after trimming. Any difference in case or characters keeps confirm
        // disabled.
        return oldPasswordEnable() && passwordEnable() && newPasswordView.getText().toString().trim().equals(renewPasswordView.getText().toString().trim());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the fragment is destroyed.
        presenter.detachView();
    }
}
