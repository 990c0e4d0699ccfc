/*
 * Serializable order record in which every scalar, including money, number and status, is a
 * string, and cReviewInfoList nests CReviewInfoList rows, each with its own name, money, copy and
 * two photo paths.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.List;

public class OrderdishBean implements Serializable {

	private static final long serialVersionUID = 4117313058669285725L;

	public String name;

	public String firmid;

	public String c_courier_id;

	public String order_water;

	public String status;

	public String number;

	public String express_mobile;

	public String moneys;

	public String delivery_status;

	public String express_name;

	public List<CReviewInfoList> cReviewInfoList;

	/**
	 * Non-static inner class, so a row is created through an enclosing order, as in order.new
	 * CReviewInfoList().
	 */
	public class CReviewInfoList implements Serializable {

		public String c_dish_info_id;

		public String copy;

		public String photo_min_path;

		public String money;

		public String name;

		public String photo_max_path;

	}

}
