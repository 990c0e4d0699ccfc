package com.dalritor.wy.bean;

import java.io.Serializable;

/**
 * Element of ProductList.dishInfoList. No caller reads its fields, so it declares none.
 */
public class DishInfoList implements Serializable {

}
