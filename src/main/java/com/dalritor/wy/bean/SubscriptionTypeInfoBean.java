/*
 * Holds subscribeList, whose SubscriptionTypeInfo rows pair an int typeId with a name, image,
 * introduction and a boolean isSubscribe.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订阅类型信息
 */
public class SubscriptionTypeInfoBean extends Base {


    private static final long serialVersionUID = -4891262334220163881L;
    public ArrayList<SubscriptionTypeInfo> subscribeList;

    public class SubscriptionTypeInfo implements Serializable {


        private static final long serialVersionUID = -8003466383740540970L;
        public int typeId;
        public String typeName;
        public String type_img;
        /**
         * A real boolean that is false unless set, unlike the string flags in the other records.
         */
        public boolean isSubscribe;
        public String type_introduction;


    }

}
