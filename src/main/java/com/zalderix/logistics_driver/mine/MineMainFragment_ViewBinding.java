/*
 * Connects MineMainFragment's annotated fields to views in the inflated layout and routes the
 * settings icon's clicks to its onClick(). The constructor looks up each required view and stores
 * it on the target. unbind() clears those fields and the click listener.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class MineMainFragment_ViewBinding implements Unbinder {
  private MineMainFragment target;

  private View ivSettingsView;

  public MineMainFragment_ViewBinding(final MineMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description string, when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onClick'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    ivSettingsView = view;
    // The debouncing listener ignores rapid repeat taps, so onClick fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBarLayout'", FrameLayout.class);
    target.swiperecyclerview = Utils.findRequiredViewAsType(source, R.id.swiperecyclerview, "field 'swiperecyclerview'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineMainFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettings = null;
    target.mainContent = null;
    target.actionBarLayout = null;
    target.swiperecyclerview = null;

    // Removing the listener drops the view's reference to the fragment.
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
  }
}
