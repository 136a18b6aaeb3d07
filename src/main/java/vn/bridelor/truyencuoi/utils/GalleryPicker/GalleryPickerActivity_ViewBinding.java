/*
 * Wires three controls of the gallery picker screen to the activity: the folder area calls
 * onClickListFolder, while the back icon and the finish label share onClick, which receives the
 * clicked view so it can tell them apart. Each view must exist in the layout or construction
 * throws; unbind clears all three listeners and may run only once.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class GalleryPickerActivity_ViewBinding implements Unbinder {
  private GalleryPickerActivity target;

  private View viewLnFolder;

  private View viewImgBack;

  private View viewTvFinish;

  @UiThread
  public GalleryPickerActivity_ViewBinding(GalleryPickerActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the lookups
    // succeed only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPickerActivity_ViewBinding(final GalleryPickerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lnFolder, "method 'onClickListFolder'");
    viewLnFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'onClick'");
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLnFolder.setOnClickListener(null);
    viewLnFolder = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
