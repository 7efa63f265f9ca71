/*
 * Lists the saved quick-login accounts, each row showing the username and a delete icon. prepare
 * loads the rows from UserManager's stored list. Tapping delete removes the matching account from
 * both this adapter's list and the store, then refreshes the view.
 */
package com.zenvavex.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.account.UserEntity;
import com.zenvavex.sdk.util.MResource;

public class UserAdapter extends SimpleDataAdapter<UserEntity> {

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      // The layout is resolved by name through MResource. A row is inflated only when no recycled
      // view is offered, and its holder is kept as the view's tag for reuse.
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(MResource.getIdByName(parent.getContext(),"layout","game1677_layout_userlogininfo_list_item"), parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    final UserEntity userEntity = getDataList().get(position);
    if (userEntity != null) {
      // The listener is set again on every bind, so a recycled row's delete icon always acts on
      // the entity now shown in it.
      holder.setup(userEntity, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Matches by username, not object identity. Only the first match is removed, and the
          // loop stops right after it, since iterating on after remove would throw
          // ConcurrentModificationException.
          for (UserEntity entity : getDataList()) {
            if (entity.username.equals(userEntity.username)) {
              getDataList().remove(entity);
              UserManager.getInstance().deleteQuickUser(v.getContext(), entity.username);
              break;
            }
          }
          notifyDataSetChanged();
        }
      });
    }
    return convertView;
  }

  public void prepare(Context context) {
    // Replaces the adapter's list with the one read from the quick-login store; a null result
    // leaves the current rows.
    setData(UserManager.getInstance().getLoginUserList(context));
  }

  static class ViewHolder {

    TextView accountTv;
    ImageView deleteIv;

    ViewHolder(View itemView) {
      accountTv = itemView.findViewById(
          MResource.getIdByName(itemView.getContext(), "id",
              "game1677_id_userlogininfolv_tv_name"));
      deleteIv = itemView.findViewById(
          MResource.getIdByName(itemView.getContext(), "id",
              "game1677_id_userlogininfolv_iv_delete"));
    }

    void setup(UserEntity user, View.OnClickListener listener) {
      accountTv.setText(user.username);
      deleteIv.setOnClickListener(listener);
    }
  }
}
