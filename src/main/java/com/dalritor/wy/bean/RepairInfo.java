/*
 * Repair request record with string fields for the creation, acceptance and evaluation stages and
 * a PicturePath list, whose identity for equals and hashCode is repair_id alone.
 */
package com.dalritor.wy.bean;

import java.util.ArrayList;

public class RepairInfo extends Base {

	private static final long serialVersionUID = -6202702155425661424L;

	/**
	 * 报修ID
	 */
	public int repair_id;
	/**
	 * 报修标题
	 */
	public String repair_title;
	/**
	 * 报修内容
	 */
	public String repair_content;
	/**
	 * 报修类型
	 */
	public String repair_type_name;
	/**
	 * 报修创建人
	 */
	public String repair_create_user_name;
	/**
	 * 报修创建人电话
	 */
	public String repair_create_user_mobile;

	/**
	 * Kept as a string, while repair_id is an int.
	 */
	public String repair_create_user_id;
	/**
	 * 报修创建人地址
	 */
	public String repair_create_user_address;
	/**
	 * 受理时间
	 */
	public String accept_date;
	/**
	 * 评价时间
	 */
	public String evaluate_date;
	/**
	 * 报修创建时间
	 */
	public String repair_create_time;
	/**
	 * 报修受理时间
	 */
	public String repair_accept_time;
	/**
	 * 受理状态
	 */
	public String accept_status;
	/**
	 * 是否受理
	 */
	public String repair_is_accept;
	/**
	 * 受理备注
	 */
	public String repair_accept_remark;
	/**
	 * 评价状态
	 */
	public String evaluate_status;
	/**
	 * 评价状态
	 */
	public String repair_evaluate_status;
	/**
	 * 评价备注
	 */
	public String evaluate_remark;
	/**
	 * 图片
	 */
	public ArrayList<PicturePath> pic_path;

	public String create_date;
	public String accept_remark;

	/**
	 * Two RepairInfo objects with the same repair_id are equal even when titles or statuses
	 * differ; ids 7 and 7 match, 7 and 8 do not, and any non-RepairInfo argument falls through to
	 * Base's equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof RepairInfo) {
			RepairInfo re_info = (RepairInfo) o;
			return this.repair_id == re_info.repair_id;
		}
		else {
			return super.equals(o);
		}
	}

	/**
	 * Returns the id itself, so objects that are equal by repair_id share a hash and a HashSet
	 * keeps only one of them.
	 */
	@Override
	public int hashCode() {
		return repair_id;
	}

}
