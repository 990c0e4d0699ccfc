/*
 * Splits committee members into two lists, director and menber, which share the MemberInfo row
 * type, so one row class serves both groups.
 */
package com.dalritor.wy.bean;

import java.util.List;

/**
 * 业委会的成员
 */
public class OwncMemberBean extends Base {

	private static final long serialVersionUID = -1559921940325263713L;

	public List<MemberInfo> director;
	public List<MemberInfo> menber;

	/**
	 * Extends Base itself, so each member inherits from Base besides holding its name, avatar
	 * path, mobile and status strings.
	 */
	public class MemberInfo extends Base {

		private static final long serialVersionUID = -7560539279885545694L;

		public String memberName;
		/**
		 * 成员头像
		 */
		public String headPortrait;
		public String memberMobile;
		public String memberStatus;

	}

}
