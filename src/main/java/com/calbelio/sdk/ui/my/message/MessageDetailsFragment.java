/*
 * Shows one message's title, time and content. The id is stored in the fragment arguments by the
 * constructor, read back in initFragment and sent to MessagePresenter.messageDetails; the reply
 * arrives through messageDetails, which fills the three text views. initView runs before initData
 * so those views exist when the reply comes. The back control returns through the hosting
 * FloatActivity.
 */
package com.calbelio.sdk.ui.my.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.my.MessageDetailsBean;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.presenter2.my.MessagePresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class MessageDetailsFragment extends BaseFirstFragment implements IViewContract.IMessageDetailsView {
    /**
     * Created and attached in initData, detached in onDestroy.
     */
    private MessagePresenter presenter;

    private TextView titleView, timeView, contentView;

    private String id;

    /**
     * The system uses this constructor when it recreates the fragment, and it restores the
     * arguments saved by the other constructor, which initFragment then reads.
     */
    public MessageDetailsFragment() {
    }

    /**
     * The id is held in the arguments until initData, which is the only place it is sent to the
     * presenter.
     */
    public MessageDetailsFragment(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    @Override
    public View getContentView() {
        // Stored in mContentView because initView looks up every child view from it.
        mContentView = LayoutInflater.from(getActivity()).inflate(
                MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_message_details"),
                null
        );
        return mContentView;
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void closePageFragment() {

    }


    @Override
    public void initFragment() {
        // Read before initData, which passes this id to the presenter.
        id = getArguments().getString("id");
        initView();
        initData();
    }

    private void initView() {
        // getContext() is cast to FloatActivity, so this fragment has to be hosted by one.
        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_message_details_back")).setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));

        titleView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_title"));
        timeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_time"));
        contentView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_content"));
    }

    private void initData() {
        presenter = new MessagePresenter();
        presenter.attachView(this);
        presenter.messageDetails(id);
    }

    @Override
    public void messageDetails(MessageDetailsBean bean) {
        // Runs only after initView has assigned the three views; a reply arriving earlier would
        // find them null.
        titleView.setText(bean.title);
        timeView.setText(bean.createTime);
        contentView.setText(bean.content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        presenter.detachView();
    }
}
