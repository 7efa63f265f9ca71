/*
 * Shows one message's title, time and content, which a MessagePresenter fetches using the id
 * passed at construction. initFragment reads the id back from the arguments, looks up the views,
 * then attaches the presenter and requests the details. The presenter answers through
 * messageDetails, which fills the three text views. The back button returns to the previous child
 * fragment of the hosting FloatActivity, and onDestroy detaches the presenter.
 */
package com.zenvavex.sdk.ui.my.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.bean.my.MessageDetailsBean;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.my.MessagePresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

/**
 * 消息详情
 */
public class MessageDetailsFragment extends BaseFirstFragment implements IViewContract.IMessageDetailsView {

    private String id;

    private MessagePresenter presenter;

    private TextView titleView;

    private TextView contentView;

    private TextView timeView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one is needed;
     * the id then comes back from the saved arguments rather than from a constructor.
     */
    public MessageDetailsFragment() {
    }

    /**
     * The message id is kept in the arguments and is used by initData to request the details.
     */
    public MessageDetailsFragment(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    private void initData() {
        presenter = new MessagePresenter();
        presenter.attachView(this);
        // Runs after initView, so the reply delivered to messageDetails finds titleView, timeView
        // and contentView already set.
        presenter.messageDetails(id);
    }

    private void initView() {

        // Looks views up in mContentView, so getContentView must already have inflated it.
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_message_details_back"));
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) mContext).goChildFragmentBack();
            }
        }));

        titleView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_title"));
        timeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_time"));
        contentView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_content"));

    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(),"layout","game1677_layout_fragment_message_details"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // Reading the id from the arguments rather than from a field keeps it available when the
        // fragment is recreated with the empty constructor.
        id = getArguments().getString("id");
        initView();
        initData();
    }

    @Override
    public void messageDetails(MessageDetailsBean item) {
        // Called with the presenter's result; each field is copied straight into its view.
        titleView.setText(item.title);
        timeView.setText(item.createTime);
        contentView.setText(item.content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attachView made in initData.
        presenter.detachView();
    }
}
