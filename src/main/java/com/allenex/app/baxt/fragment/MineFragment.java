/*
 * Mine tab with a four-column grid of tools and a fixed settings list. Settings rows are built
 * from TITLES, with the app version as the version row's content and a distinct type on the logout
 * row, and taps are handled by row position. A MinePresenter created here loads the tool list,
 * which fills the grid, and the profile, which is kept for the "my info" row.
 */
package com.allenex.app.baxt.fragment;

import android.content.*;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.allenex.app.baxt.*;
import com.allenex.app.baxt.adapter.*;
import com.allenex.app.baxt.bean.*;
import com.allenex.app.baxt.http.MineApiService;
import com.allenex.app.baxt.utils.DataClearUtil;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;

import java.util.*;

public class MineFragment extends Fragment implements MineContract.MineView {
    /**
     * Row order matters because clicks go by index: 0 clear cache, 1 my info, 2 change password, 3
     * version, 4 log out.
     */
    private static final String[] TITLES = {"清除缓存", "我的信息", "修改密码", "当前版本", "退出登录"};
    private MinePresenter presenter;
    private RecyclerView recyclerView;
    private InformationBean information;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = getContext();
        View view = inflater.inflate(R.layout.app_fragment_mine, container, false);
        recyclerView = view.findViewById(R.id.app_rv_mine);
        recyclerView.setLayoutManager(new GridLayoutManager(c, 4));
        String version = "";
        try {
            // If the package lookup throws, the version row shows an empty string.
            version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        // SetUpAdapter shows row 0's cache size and row 3's content by position
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", TITLES[i]);
            // Only the last row, logout, gets type 2; the rest get 1.
            map.put("type", i == 4 ? 2 : 1);
            map.put("content", i == 3 ? version : "");
            rows.add(map);
        }
        ListView listView = view.findViewById(R.id.app_lv_mine);
        SetUpAdapter setUpAdapter = new SetUpAdapter(c, R.layout.app_item_setup, R.layout.app_item_setup_logout, rows);
        listView.setAdapter(setUpAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (position == 0) {
                DataClearUtil.clearAllCache(c);
                // Redraws the list after clearing so row 0's size is read again.
                setUpAdapter.notifyDataSetChanged();
            } else if (position == 1) {
                // information stays null until getInformationSuccess arrives, so an early tap or a
                // failed load sends a null extra.
                startActivity(new Intent(c, InformationActivity.class).putExtra("message", information));
            } else if (position == 2) {
                startActivity(new Intent(c, ResetPasswordActivity.class));
            } else if (position == 4) {
                // A blank token equals BaseSp's default, so stored state looks as if no one had
                // logged in.
                BaseSp.getInstance().setToken("");
                startActivity(new Intent(c, LoginActivity.class));
                // Finishing the host activity keeps back from returning to the logged-out screens.
                getActivity().finish();
            }
        });
        presenter = new MinePresenter(OkHttpUtils.getRetrofit().create(MineApiService.class));
        presenter.attachView(this);
        presenter.loadData();
        return view;
    }

    @Override public void onDestroyView() {
        // The presenter is detached before the view is torn down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override public void getToolListSuccess(BaseToolBean bean) {
        recyclerView.setAdapter(new MineRecyclerAdapter(getContext(), bean.getToolList()));
    }

    @Override public void getInformationSuccess(InformationBean bean) {
        information = bean;
    }

    @Override public void getError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override public void showLoading() {}
    @Override public void showContent() {}
}
