/*
 * Carries noticeList, whose PersonalNoticeInfo rows hold an int id, a separate string mesId, read
 * status, source type, title, content and date.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人消息列表
 */

public class PersonalNoticeBean extends Base {

	public ArrayList<PersonalNoticeInfo> noticeList;


	/**
	 * Non-static inner class, so rows are built through an enclosing PersonalNoticeBean.
	 */
	public class PersonalNoticeInfo implements Serializable {

		private static final long serialVersionUID = 4573255745530362074L;
		public String readStatus;
		public String noticContent;
		public int id;
		public String sourceType;
		public String createDate;
		public String noticTitle;
		public String mesId;

	}

}
