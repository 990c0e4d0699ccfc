/*
 * Two-level list: a status, then ShoppingListVO groups named by c_firm_id and c_firm_name, each
 * holding its own ShoppingInfoListVO item rows.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingInfoListBean implements Serializable {

    public String status;

    public List<ShoppingListVO> shoppingListVO;

    /**
     * Non-static inner class whose item class is also inner, so an item is created through a group
     * instance, as in group.new ShoppingInfoListVO().
     */
    public class ShoppingListVO implements Serializable {

        public String c_firm_id;

        public String c_firm_name;

        public String s_user_id;

        public String business_type;

        public List<ShoppingInfoListVO> shoppingInfoListVO;

        /**
         * Item row with id, dish id, money, copy, name, creation time and two photo paths, all
         * strings.
         */
        public class ShoppingInfoListVO implements Serializable {

            public String id;

            public String c_dish_info_id;

            public String money;

            public String photo_min_path;

            public String photo_max_path;

            public String create_time;

            public String name;

            public String copy;
        }

    }

}
