/*
 * Bean for one property notice, with its title, content and creation date as strings.
 */
package com.dalritor.wy.bean;

/**
 * 物业通知
 */
public class NotificationInfo extends Base {

	private static final long serialVersionUID = 1L;

	public String mess_title;

	public String mess_content;

	public String mess_create_date;

}
