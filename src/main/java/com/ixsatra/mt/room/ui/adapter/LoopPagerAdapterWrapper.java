/*
 * Wraps another PagerAdapter so a ViewPager can seem to scroll endlessly: with more than two real
 * pages it reports 300 virtual positions and maps each one back to a real page by modulo. Creating
 * and destroying items translate the position, and the other lifecycle and state calls pass
 * straight through to the inner adapter.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 抽象Adapter的封装
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

  private PagerAdapter innerAdapter;

  public LoopPagerAdapterWrapper(PagerAdapter adapter) {
    innerAdapter = adapter;
  }

  @Override public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  /**
   * 获取初始要显示的position
   */
  public int getStartPosition(int currentItem) {
    if (getRealCount() == 0) {
      return 0;
    }

    // Starts near the middle, on a position that maps back to currentItem: with 5 real pages, 300
    // / 2 = 150 and 150 % 5 = 0, so item 2 starts at 152, which maps back to 2.
    return currentItem + getCount() / 2 - ((getCount() / 2) % getRealCount());
  }

  /**
   * 根据 position 获取内部adapter的索引
   */
  public int getRealPosition(int position) {
    // Divides by the real count, so an inner adapter with no pages throws ArithmeticException here
    // and in the item methods.
    return  position % getRealCount();
  }

  /**
   * 获取无限循环的 Count
   */
  @Override public int getCount() {
    // With two or fewer pages, looping is off and virtual positions equal real ones.
    if (innerAdapter.getCount() > 2) {
      return 300;
    } else {
      return innerAdapter.getCount();
    }
  }

  /**
   * 获取真实的 Count
   */
  public int getRealCount() {
    return innerAdapter.getCount();
  }

  public PagerAdapter getInnerAdapter() {
    return innerAdapter;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    int realPosition = position % getRealCount();
    return innerAdapter.instantiateItem(container, realPosition);
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    int realPosition = position % getRealCount();
    innerAdapter.destroyItem(container, realPosition, object);
  }

  @Override public void finishUpdate(ViewGroup container) {
    innerAdapter.finishUpdate(container);
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return innerAdapter.isViewFromObject(view, object);
  }

  @Override public void restoreState(Parcelable bundle, ClassLoader classLoader) {
    innerAdapter.restoreState(bundle, classLoader);
  }

  @Override public Parcelable saveState() {
    return innerAdapter.saveState();
  }

  @Override public void startUpdate(ViewGroup container) {
    innerAdapter.startUpdate(container);
  }

  @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
    innerAdapter.setPrimaryItem(container, position, object);
  }
}
