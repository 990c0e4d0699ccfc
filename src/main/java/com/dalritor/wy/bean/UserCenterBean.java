/*
 * Serializable summary whose status, order, shop and news counts, points and balance are all
 * strings, so they need parsing before arithmetic.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;

public class UserCenterBean implements Serializable {

	private static final long serialVersionUID = -6151818188989945187L;

	public String status;

	public String order_count;

	public String shop_count;

	public String points;

	public String balance;

	public String mynews_count;
}
