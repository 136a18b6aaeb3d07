package vn.bridelor.truyencuoi.core;

import android.os.Bundle;
import android.view.View;

/**
 * BaseFragment's initValue, declared in Java so that fragments may take the view either as View
 * or as View? in their override. BaseFragment calls it from onViewCreated, once the views are
 * bound, so the view is never null there.
 */
public interface FragmentInitValue {
    void initValue(View view, Bundle savedInstanceState);
}
