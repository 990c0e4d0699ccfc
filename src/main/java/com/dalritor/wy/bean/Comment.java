/*
 * Holds one comment record as public string fields with no logic of its own; it extends Base and
 * pins serialVersionUID to 1.
 */
package com.dalritor.wy.bean;

/**
 * 
 * @ClassName: Comment
 * @Description: 评论数据
 */
public class Comment extends Base{
	private static final long serialVersionUID = 1L;
	
	public String comment;
	public String id;
	public String s_user_id;
	public String c_firm_id;
	public String user_name;
	public String business_type;
	public String create_time;
	public String head_pic_path;
	public String content;
	public String c_dish_info_id;
}
