/*
 * Makes subclasses supply a layout id and a setup hook, then inflates that layout once per view
 * creation and passes the new view to the hook before handing it to the framework.
 */
package jiguang.useryifu.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载 getLayoutId() 布局后交给子类的 onCreateView(View, Bundle)。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The subclass hook runs after inflation and before the view is returned, so bindings and
        // listeners are in place before the view is first shown.
        onCreateView(view, savedInstanceState);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void onCreateView(View view, Bundle savedInstanceState);
}
