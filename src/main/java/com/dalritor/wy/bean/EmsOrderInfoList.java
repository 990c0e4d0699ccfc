package com.dalritor.wy.bean;

/**
 * 快递订单 (one row of orderInfoList)
 */
public class EmsOrderInfoList extends Base {

	/**
	 * Fixed at 1L; changing it breaks reading order rows serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 订单号
	 */
	public String order_water;

	public String user_name;

	public String user_mobile;

	public String user_address;

}
