package com.dalritor.wy.bean;

import java.util.ArrayList;

/**
 * 投诉信息
 */
public class CompaintInfo extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 投诉ID
	 */
	public int compaint_id;
	/**
	 * 投诉标题
	 */
	public String compaint_title;
	/**
	 * 投诉内容
	 */
	public String compaint_content;
	/**
	 * 投诉类型
	 */
	public String compaint_type_name;
	/**
	 * 投诉创建人
	 */
	public String compaint_create_user_name;
	/**
	 * 投诉创建人ID
	 */
	public String compaint_create_user_id;
	/**
	 * 投诉创建人电话
	 */
	public String compaint_create_user_mobile;
	/**
	 * 投诉创建人地址
	 */
	public String compaint_create_user_address;
	/**
	 * 投诉创建时间
	 */
	public String compaint_create_time;
	/**
	 * 是否受理: "0" 未受理, "2" 已受理
	 */
	public String compaint_is_accept;
	/**
	 * 受理备注
	 */
	public String compaint_accept_remark;
	/**
	 * 评价状态: "" 未评价, "1" 差, "2" 一般, "3" 好
	 */
	public String compaint_evaluate_status;
	/**
	 * 图片
	 */
	public ArrayList<PicturePath> pic_path;

	/**
	 * Equality depends only on compaint_id, so the list can remove the item that a detail page
	 * posts back, even though it is a different instance.
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) reaches Object.equals and returns false.
		if (o instanceof CompaintInfo) {
			return this.compaint_id == ((CompaintInfo) o).compaint_id;
		}
		// Base does not override equals, so an object of any other type compares by identity and
		// is never equal.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// The id itself serves as the hash, so equal ids always give equal hashes.
		return compaint_id;
	}

}
