/*
 * Wraps a list of ApprReviewInfoList entries with a status and a start and end time, all kept as
 * strings.
 */
package com.dalritor.wy.bean;

import java.util.List;

public class ReviewInfoListBean extends Base {

	private static final long serialVersionUID = 4117313058669285725L;

	public List<ApprReviewInfoList> cReviewInfoList;

	public String start_time;

	public String status;

	public String end_time;

}
