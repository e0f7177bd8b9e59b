/*
 * Home tab that shows the menu in a grid. onCreateView builds its own HomePresenter, attaches
 * itself and requests the menu. The result fills the grid, and a tap is matched by menu name to
 * the host HomeActivity's subject or study page. Loading, content and error signals are passed on
 * to HomeActivity, so the fragment must be hosted by that activity.
 */
package com.allenex.app.baxt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.allenex.app.baxt.HomeActivity;
import com.allenex.app.baxt.HomeContract;
import com.allenex.app.baxt.HomePresenter;
import com.allenex.app.baxt.R;
import com.allenex.app.baxt.adapter.MenuAdapter;
import com.allenex.app.baxt.bean.HomeBean;
import com.allenex.app.baxt.http.HomeApiService;
import com.allenex.lib.base_module.http.OkHttpUtils;

import java.util.List;

public class HomeFragment extends Fragment implements HomeContract.HomeView {
    private HomePresenter presenter;
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the GridView itself, so the inflated view is cast and returned
        // directly.
        gridView = (GridView) inflater.inflate(R.layout.app_fragment_home, container, false);
        presenter = new HomePresenter(OkHttpUtils.getRetrofit().create(HomeApiService.class));
        presenter.attachView(this);
        presenter.getHomeMenu();
        return gridView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so each new view gets a freshly attached
        // presenter.
        presenter.detachView();
    }

    private HomeActivity home() { return (HomeActivity) getActivity(); }

    @Override
    public void getMenuSuccess(HomeBean bean) {
        List<HomeBean.MenuListBean> list = bean.getMenuList();
        MenuAdapter adapter = new MenuAdapter(getActivity(), list);
        adapter.setOnItemClickLitener(position -> {
            // Matching is by exact name: "我的专题" (my topics) opens the subject page, "我的考核" (my
            // assessment) the study page, and any other name does nothing.
            String name = list.get(position).getMenuName();
            if (name.equals("我的专题")) home().goSubject();
            else if (name.equals("我的考核")) home().goStudy();
        });
        gridView.setAdapter(adapter);
    }

    @Override public void getError(String message) { home().showToast(message); }
    @Override public void showLoading() { home().showLoading(); }
    @Override public void showContent() { home().showContent(); }
}
