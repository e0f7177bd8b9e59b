/*
 * Holds the home menu response, a list of entries each carrying only a name.
 */
package com.allenex.app.baxt.bean;

import java.util.List;

/** The home menu. */
public class HomeBean {
    private List<MenuListBean> menuList;

    public List<MenuListBean> getMenuList() { return menuList; }

    public static class MenuListBean {
        private String menuName;

        public String getMenuName() { return menuName; }
    }
}
