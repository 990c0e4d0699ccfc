/*
 * Address list result: a status plus UserAdderssList rows with id, name, mobile, address, creation
 * time, s_user_id and an is_default flag held as a string.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.List;

public class UserAddressListBean implements Serializable {

	private static final long serialVersionUID = 4117313058669285725L;

	public String status;

	public List<UserAdderssList> userAdderssList;

	/**
	 * Static nested class, so rows can be created on their own.
	 */
	public static class UserAdderssList implements Serializable {

		public String id;

		public String name;

		public String is_default;

		public String address;

		public String create_time;

		public String mobile;

		public String s_user_id;
	}

}
