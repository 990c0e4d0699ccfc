package com.dalritor.wy.bean;

/**
 * 意见征集
 */
public class ConsultationInfo extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * The only numeric field; the two counts stay strings and are never parsed here.
	 */
	public int consultation_id;

	public String consultation_title;

	public String consultation_content;

	public String create_date;

	/**
	 * 同意人数, shown as given.
	 */
	public String agreeNum;

	/**
	 * 不同意人数, shown as given.
	 */
	public String refuse;

}
