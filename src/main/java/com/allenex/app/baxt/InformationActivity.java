/*
 * Shows the user's profile as a list of rows built from an InformationBean passed in the "message"
 * extra. initView sets up the adapter over informationList and stores the bean's head image url in
 * BaseSp. Each onResume then either shows the empty-data layout, when there is no bean or no
 * telephone, or rebuilds the rows through initInformations with the head image url taken from
 * BaseSp. Tapping the first row opens SeePicActivity with the same bean.
 */
package com.allenex.app.baxt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allenex.app.baxt.adapter.InformationAdapter;
import com.allenex.app.baxt.bean.InformationBean;
import com.allenex.lib.base_module.core.BaseActivity;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationActivity extends BaseActivity {

    ListView listView;
    InformationAdapter adapter;
    private LinearLayout falsedata_layout;
    private InformationBean bean;

    /**
     * Rows shared with the adapter, each map holding "title", "type" and "content"; the list is
     * filled in place and the adapter notified, never replaced.
     */
    public List<Map<String, Object>> informationList = new ArrayList<Map<String, Object>>();

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_information;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的信息");
        getSupportActionBar().setElevation(0);
        bean = (InformationBean) this.getIntent().getSerializableExtra("message");
        listView = findViewById(R.id.list_view);
        falsedata_layout = findViewById(R.id.falsedata_layout);
        // Seeds BaseSp with the passed image url so onResume, which reads BaseSp, starts from it.
        if (bean != null && !TextUtils.isEmpty(bean.getImgStr())) {
            BaseSp.getInstance().setHeadimgurl(bean.getImgStr());
        }

        // The adapter receives both a text-row layout and an image-row layout along with the row
        // list.
        adapter = new InformationAdapter(this, R.layout.app_activity_information_item,
                R.layout.app_activity_information_image_item, informationList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
                // The row id, cast to int, is taken as the row index; negative ids are ignored and
                // only index 0, the head image row, opens a screen.
                int position = (int) id;
                if (position < 0) {
                    return;
                }

                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setClass(InformationActivity.this, SeePicActivity.class);
                    intent.putExtra("message", bean);
                    InformationActivity.this.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing bean or an empty telephone is the no-data case: the list is hidden and
        // falsedata_layout shown instead.
        if (bean == null || TextUtils.isEmpty(bean.getTelephone())) {
            listView.setVisibility(View.GONE);
            falsedata_layout.setVisibility(View.VISIBLE);
        } else {
            // Clearing first keeps repeated resumes from appending a second copy of every row. The
            // BaseSp url replaces the bean's, so a head image stored there while this screen was
            // away appears on return.
            informationList.clear();
            if (!TextUtils.isEmpty(BaseSp.getInstance().getHeadimgurl())) {
                bean.setImgStr(BaseSp.getInstance().getHeadimgurl());
            }
            initInformations();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void userLoginOtherPlace() {

    }

    /**
     * Appends seven rows in fixed order: head image (type 1), then name, phone, organisation,
     * department, position and grade (type 2). Each empty field becomes "". Row 0 must stay the
     * image row, since the click handler relies on it.
     */
    private void initInformations() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", "头像");
        map.put("type", 1);
        map.put("content",
                TextUtils.isEmpty(bean.getImgStr()) ? "" : bean.getImgStr());
        informationList.add(map);

        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("title", "姓名");
        map1.put("type", 2);
        map1.put("content",
                TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName());
        informationList.add(map1);

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("title", "手机号");
        map2.put("type", 2);
        // Masks the middle digits of a number of at least 11 characters; a shorter one is shown
        // as it is. Example: 13812345678 becomes 138****5678.
        map2.put("content", TextUtils.isEmpty(bean.getTelephone()) ? "" : bean.getTelephone().length() < 11
                ? bean.getTelephone() : bean
                .getTelephone().substring(0, 3)+"****"+bean
                .getTelephone().substring(7, 11));
        informationList.add(map2);

        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("title", "所在机构");
        map3.put("type", 2);
        map3.put("content",
                TextUtils.isEmpty(bean.getPartnerName()) ? "" : bean
                        .getPartnerName());
        informationList.add(map3);

        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("title", "所在部门");
        map4.put("type", 2);
        map4.put(
                "content",
                TextUtils.isEmpty(bean.getDepartmentName()) ? "" : bean
                        .getDepartmentName());
        informationList.add(map4);

        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("title", "所在岗位");
        map5.put("type", 2);
        map5.put("content",
                TextUtils.isEmpty(bean.getPositionName()) ? "" : bean
                        .getPositionName());
        informationList.add(map5);

        Map<String, Object> map6 = new HashMap<String, Object>();
        map6.put("title", "等级");
        map6.put("type", 2);
        map6.put("content",
                TextUtils.isEmpty(bean.getGradeName()) ? "" : bean
                        .getGradeName());
        informationList.add(map6);
    }
}
