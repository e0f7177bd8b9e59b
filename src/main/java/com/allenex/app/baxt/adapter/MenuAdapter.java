/*
 * Builds home-screen menu rows from MenuListBean entries. Each row shows the entry's name and
 * picks an icon selector by matching that name against four fixed labels. A click on a row's
 * container goes through ButtonUtils to the registered OnItemClickListener with the row's
 * position. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.allenex.app.baxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.allenex.app.baxt.R;
import com.allenex.app.baxt.bean.HomeBean;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseImageView;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.List;

public class MenuAdapter extends BaseAdapter{


    private LayoutInflater layoutInflater;
    private List<HomeBean.MenuListBean> menuListBeans;

    public MenuAdapter(Context context, List<HomeBean.MenuListBean> menuListBeans) {
        this.menuListBeans = menuListBeans;
        layoutInflater = LayoutInflater.from(context);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * It stays null until setOnItemClickLitener is called, and a row click calls it directly, so
     * it must be set before rows can be clicked.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }



    @Override
    public int getCount() {
        return menuListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return menuListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.app_item_menu,null);
            holder = new ViewHolder();
            holder.app_img_menuitem = convertView.findViewById(R.id.app_img_menuitem);
            holder.app_title_menuitem = convertView.findViewById(R.id.app_title_menuitem);
            holder.app_ll_menuitem = convertView.findViewById(R.id.app_ll_menuitem);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Names are matched exactly. For example, "我的考核" selects the test icon, and an unmatched
        // name gets the same project icon as "我的专题". The title text is set the same way in every
        // branch.
        if(menuListBeans.get(position).getMenuName().equals("我的专题")) {
            holder.app_title_menuitem.setText(menuListBeans.get(position).getMenuName());
            holder.app_img_menuitem.setBackgroundResource(R.drawable.app_home_selector_project);
        }else if(menuListBeans.get(position).getMenuName().equals("我的考核")) {
            holder.app_title_menuitem.setText(menuListBeans.get(position).getMenuName());
            holder.app_img_menuitem.setBackgroundResource(R.drawable.app_home_selector_test);
        }else if(menuListBeans.get(position).getMenuName().equals("我的成就")) {
            holder.app_title_menuitem.setText(menuListBeans.get(position).getMenuName());
            holder.app_img_menuitem.setBackgroundResource(R.drawable.app_home_selector_achievement);
        }else if(menuListBeans.get(position).getMenuName().equals("学习规则")) {
            holder.app_title_menuitem.setText(menuListBeans.get(position).getMenuName());
            holder.app_img_menuitem.setBackgroundResource(R.drawable.app_home_selector_rules);
        }else{
            holder.app_title_menuitem.setText(menuListBeans.get(position).getMenuName());
            holder.app_img_menuitem.setBackgroundResource(R.drawable.app_home_selector_project);
        }




        // The listener is attached again on every bind, so a recycled row reports the position it
        // was last bound to.
        ButtonUtils.setClickListener(holder.app_ll_menuitem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position);

            }
        });



        return convertView;
    }


    /**
     * The fields are filled once when a row is inflated and reused on later binds.
     */
    class ViewHolder{
        BaseImageView app_img_menuitem;
        BaseTextView app_title_menuitem;
        private LinearLayout app_ll_menuitem;
    }
}
