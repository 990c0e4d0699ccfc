/*
 * One personal message row with an int id and with title, creation date, read_status and type code
 * as strings.
 */
package com.dalritor.wy.bean;

/**
 * 个人消息
 */

public class PersonalNotice extends Base {

	private static final long serialVersionUID = 4117313058669285725L;

	public String personal_notice_title;
	public int personal_notice_id;
	public String create_date;
	public String read_status;
	public String personal_notice_type_code;

}
