/*
 * Groups a list of DishInfoList entries under one type_code and class_name.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.List;

public class ProductList implements Serializable {

	public String type_code;

	public String class_name;

	public List<DishInfoList> dishInfoList;

}
