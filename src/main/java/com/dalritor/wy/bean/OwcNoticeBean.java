/*
 * Wraps a list of notice rows in the announcemen field, and each row keeps an int id plus title,
 * content, type and creation date as strings.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 业委会公告类型
 */

public class OwcNoticeBean extends Base {

	private static final long serialVersionUID = -7639039355833057313L;

	public ArrayList<OwncNoticeInfo> announcemen;


	/**
	 * Non-static and serializable; rows are created through an enclosing OwcNoticeBean.
	 */
	public class OwncNoticeInfo implements Serializable {

		private static final long serialVersionUID = 7852507149125494681L;

		public int id;
		public String title;
		public String content;
		public String createDate;
		public String type;

	}

}
