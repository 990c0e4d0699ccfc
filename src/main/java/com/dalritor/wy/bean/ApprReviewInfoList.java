package com.dalritor.wy.bean;

import java.io.Serializable;

/**
 * Element of ReviewInfoListBean.cReviewInfoList. No caller reads its fields, so it declares none.
 */
public class ApprReviewInfoList implements Serializable {

}
