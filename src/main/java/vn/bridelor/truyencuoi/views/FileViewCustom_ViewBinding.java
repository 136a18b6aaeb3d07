/*
 * Butter Knife binding for FileViewCustom. It looks up two required child views in source and
 * attaches debouncing click listeners that call target.onClickPhoto. It keeps each view so unbind
 * can detach its listener and drop the reference.
 */
package vn.bridelor.truyencuoi.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

/**
 * Routes clicks on rlPhoto and imgRemove to the same onClickPhoto. The handler must tell them apart
 * by the view it is given.
 */
public final class FileViewCustom_ViewBinding implements Unbinder {
  private FileViewCustom target;

  private View photoView;

  private View imgRemoveView;

  public FileViewCustom_ViewBinding(FileViewCustom target) {
    // Uses the custom view itself as the root to search for rlPhoto and imgRemove.
    this(target, target);
  }

  public FileViewCustom_ViewBinding(final FileViewCustom target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the method in its message.
    view = Utils.findRequiredView(source, R.id.rlPhoto, "method 'onClickPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRemove, "method 'onClickPhoto'");
    imgRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws rather than touching the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    photoView.setOnClickListener(null);
    photoView = null;
    imgRemoveView.setOnClickListener(null);
    imgRemoveView = null;
  }
}
