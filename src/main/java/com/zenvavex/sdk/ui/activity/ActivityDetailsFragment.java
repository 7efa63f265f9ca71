/*
 * Fragment showing one activity's details. The two-argument constructor stores the id and title in
 * arguments, and initFragment reads them back, builds the views and asks ActivityPresenter for
 * details by id. The result arrives in activityDetails, which renders the HTML body with clickable
 * links, the type and a yyyy-MM-dd date. The back button returns through the host FloatActivity.
 */
package com.zenvavex.sdk.ui.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.bean.activity.ActivityDetail;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.presenter2.activity.ActivityPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.DateUtil;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.widget.htmltextview.HtmlHttpImageGetter;
import com.zenvavex.sdk.widget.htmltextview.HtmlTextView;

public class ActivityDetailsFragment extends BaseFirstFragment implements IViewContract.IActivityDetailsView {

    private String id;
    private String title;
    private ActivityPresenter presenter;

    private HtmlTextView contentView;
    private TextView typeView;
    private TextView timeView;

    /**
     * The framework needs this no-argument constructor to recreate the fragment, which then gets
     * id and title back from the saved arguments.
     */
    public ActivityDetailsFragment() {
    }

    /**
     * The int id is stored as a string in the arguments, and initFragment reads it back as a
     * string.
     */
    public ActivityDetailsFragment(int id, String title){
        Bundle arguments = new Bundle();
        arguments.putString("id", String.valueOf(id));
        arguments.putString("title", title);
        setArguments(arguments);
    }

    @Override
    public void firstLoadData() {

    }

    private void initView() {
        ImageView back = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_activity_back"));
        // The back action only works when mContext is a FloatActivity.
        back.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((FloatActivity)mContext).goChildFragmentBack();
            }
        }));
        TextView titleView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_activity_title"));
        titleView.setText(title);
        contentView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_activity_content"));
        typeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_activity_type"));
        timeView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","game1677_activity_time"));
    }


    private void initData() {
        presenter = new ActivityPresenter();
        presenter.attachView(this);
        presenter.activityDetails(id);
    }


    @Override
    public void activityDetails(ActivityDetail activityDetail) {
        // Turns each carriage return followed by a break tag into just the break tag.
        String content = activityDetail.content.replace("\r<br />","<br />");
        String s = content.replace(" "," ");
        // HtmlHttpImageGetter is given the target view so it can load the images the HTML refers
        // to.
        contentView.setHtml(s,new HtmlHttpImageGetter(contentView));
        contentView.setClickable(true);
        // Without LinkMovementMethod, links in the rendered HTML would show but could not be
        // tapped.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        typeView.setText(activityDetail.typeName);
        // createTime must be a decimal integer string, or Long.parseLong throws
        // NumberFormatException.
        String time = DateUtil.getDateToString1000(Long.parseLong(activityDetail.createTime),"yyyy-MM-dd");
        timeView.setText(time);
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(),"layout","game1677_layout_fragment_activity_details"),null);
    }

    @Override
    public void initFragment() {
        // The arguments are read before initView because initView sets the title text, and
        // initData needs the id.
        id = getArguments().getString("id");
        title = getArguments().getString("title");
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
