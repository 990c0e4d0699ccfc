/*
 * Extends Base with a ywhSessionInfo list whose rows pair a sessionId and sessionName with a
 * sessionVallageId.
 */
package com.dalritor.wy.bean;

import java.util.ArrayList;

/**
 * 业委会成员信息
 */
public class OwcNemberBean extends Base {

	private static final long serialVersionUID = 6840641835684741571L;

	public ArrayList<OwcNemberInfo> ywhSessionInfo;

	/**
	 * Non-static inner class, so instances need an enclosing OwcNemberBean.
	 */
	public class OwcNemberInfo {

		public int sessionVallageId;
		public int sessionId;
		public String sessionName;
	}

}
