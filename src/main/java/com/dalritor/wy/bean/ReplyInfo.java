/*
 * One reply: id, author id, name and mobile, date, content and the is_doner flag, all as strings.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;

public class ReplyInfo implements Serializable {

	private static final long serialVersionUID = -2048551400393445246L;

	public String reply_id;
	public String reply_user_id;
	public String reply_user_name;
	public String reply_date;
	public String reply_content;
	public String reply_user_mobile;
	public String is_doner;

}
