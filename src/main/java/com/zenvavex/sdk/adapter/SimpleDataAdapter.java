/*
 * Base list adapter that holds its items in mData. Each method that changes the list calls
 * notifyDataSetChanged so the attached view redraws, and subclasses supply only getView.
 */
package com.zenvavex.sdk.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单数据的Adapter
 */
public abstract class SimpleDataAdapter<T> extends BaseAdapter {

  protected List<T> mData = new ArrayList<>();

  public void add(T data) {
    if (data != null) {
      mData.add(data);
      notifyDataSetChanged();
    }
  }

  /**
   * Throws IndexOutOfBoundsException for a position outside 0..size-1.
   */
  public void remove(int position) {
    mData.remove(position);
    notifyDataSetChanged();
  }

  public void remove(T data) {
    if (data != null) {
      mData.remove(data);
      notifyDataSetChanged();
    }
  }

  public void setData(List<T> data) {
    if (data != null) {
      // The given list is kept as is, not copied, so later add, remove and clear also change the
      // caller's list. A null argument is ignored and the old data stays.
      this.mData = data;
      notifyDataSetChanged();
    }
  }

  public void clear() {
    mData.clear();
    notifyDataSetChanged();
  }

  public void append(List<T> data) {
    if (data == null || data.isEmpty()) {
      return;
    }
    mData.addAll(data);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mData == null ? 0 : mData.size();
  }

  protected List<T> getDataList() {
    return mData;
  }

  @Override
  public T getItem(int position) {
    return mData == null ? null : mData.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids shift when an item is removed.
    return position;
  }
}
