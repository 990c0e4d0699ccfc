/*
 * Bean for one manager-mailbox message: id, title, content, the sender's name, phone and address,
 * the creation time and any attached pictures.
 */
package com.dalritor.wy.bean;

import java.util.ArrayList;

/**
 * 经理信箱信息
 */
public class ManagerMailBoxInfo extends Base {

	private static final long serialVersionUID = 1L;

	public int manageBox_id;

	public String manageBox_title;

	public String manageBox_content;

	public String manageBox_create_user_name;

	public String manageBox_create_user_mobile;

	public String manageBox_create_user_address;

	public String manageBox_create_time;

	/**
	 * 图片
	 */
	public ArrayList<PicturePath> pic_path;

}
