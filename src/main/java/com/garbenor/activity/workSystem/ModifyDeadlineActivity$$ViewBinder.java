/*
 * Looks up the back icon, the time text and the modify text by id in the given source, and stores
 * them in the deadline activity's fields, failing if any of them is missing; unbind clears the
 * same three fields. No listeners are set here, because the activity registers its own click
 * handling.
 */
package com.garbenor.activity.workSystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garbenor.kywy.R;

public class ModifyDeadlineActivity$$ViewBinder<T extends com.garbenor.activity.workSystem.ModifyDeadlineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'"), R.id.ivBack, "field 'ivBack'");
    target.tvSelectTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime'"), R.id.tv_select_time, "field 'tvSelectTime'");
    target.tvModify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_modify, "field 'tvModify'"), R.id.tv_modify, "field 'tvModify'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvSelectTime = null;
    target.tvModify = null;
  }
}
