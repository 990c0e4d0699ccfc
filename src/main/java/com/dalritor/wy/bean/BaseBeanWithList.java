package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shared answer of the list endpoints: status, the time window for the next page, and one
 * list per JSON key. Each endpoint fills only its own list; the others stay null.
 */
public class BaseBeanWithList implements Serializable {

	/**
	 * Fixed at 1L; changing it makes answers serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 0 = success; other codes map to the status_* messages.
	 */
	public int status;

	/**
	 * Kept as the server's text and never parsed here, so any format check is up to the caller.
	 */
	public String start_time;

	/**
	 * The lists are declared as ArrayList, which is Serializable; a bare List type would not
	 * promise that.
	 */
	public String end_time;

	/** 物业资质 */
	public ArrayList<PropertyAptitudeInfo> vallageNaturlInfo;

	/** 物业通知 */
	public ArrayList<NotificationInfo> messInfo;

	/** 物业费催缴 */
	public ArrayList<PaymentInfo> expensesList;

	/** 业主信息 */
	public ArrayList<OwnerInfo> ownerInfoList;

	/** 物业服务人员 */
	public ArrayList<PropertyServicePersonalInfo> vallageUserInfo;

	/** 公共设施 */
	public ArrayList<PublicFacilityInfo> vallagePublicInfo;

	/** 业委会 */
	public ArrayList<OwnerCommitteeInfo> vallageCommitteeInfo;

	/** 报修 */
	public ArrayList<RepairInfo> repairList;

	/** 投诉 */
	public ArrayList<CompaintInfo> compaintList;

	/** 经理信箱 */
	public ArrayList<ManagerMailBoxInfo> manageBoxList;

	/** 意见征集 */
	public ArrayList<ConsultationInfo> consultationList;

	/** 快递订单 */
	public ArrayList<EmsOrderInfoList> orderInfoList;

	/** 楼栋 */
	public ArrayList<SeatBean> vallageBuildInfo;

	/** 省市区 */
	public ArrayList<ProvinceInfo> province;

	/** 物业公司 */
	public ArrayList<PropertyInfo> propertyList;

	/** 小区 */
	public ArrayList<VallageInfo> vallageList;

}
