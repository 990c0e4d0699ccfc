/*
 * Builds the fixed set of HTTP endpoint addresses the client calls, all derived from one
 * host-and-port string read from the wy.host system property. HOST feeds three roots: URL, the API
 * base that every named endpoint extends with File.separator and the endpoint name; URL_HTML, a
 * base for HTML pages; and api, the bare server root. HOST comes from a runtime lookup, so none of
 * these strings is a compile-time constant. They are all computed once, when the class is first
 * initialized, so the property must be set before then to take effect.
 */
package com.dalritor.wy.net;

import java.io.File;

/**
 * Holds only public static strings and has no instance state or methods, so callers read the
 * fields directly.
 */
public class CommonURL {
    //服务器地址
//处理或得到数据
    //主机和端口可由系统属性 wy.host 设置(例如 127.0.0.1:12000)
    public final static String HOST = System.getProperty("wy.host", "203.0.113.10:12000");
    public final static String URL = "http://" + HOST + "//bussiness/api";
    /**
     * Ends with a slash, so callers append a page name directly without adding a separator.
     */
    public static final String URL_HTML = "http://" + HOST + "//bussiness/html/";
    /**
     * Server root with a trailing slash; unlike URL it lacks the //bussiness/api path.
     */
    public final static String api = "http://" + HOST + "/";
    //登录
    public final static String login = URL
            + File.separator + "login";

    //	修改密码
    public final static String updatePassword = URL
            + File.separator + "updatePassword";
    //获取短信验证码
    public final static String getMessCode = URL
            + File.separator + "getMessCode";

    //获取物业公司信息
    public final static String getOrgInfo = URL
            + File.separator + "getOrgInfo";
    //获取小区检索信息
    public final static String getVallageInfo = URL
            + File.separator + "getVallageInfo";
    //找回密码
    public final static String retrievePassword = URL
            + File.separator + "retrievePassword";
    //物业公司检索
    public final static String searchProperty = URL
            + File.separator + "searchProperty";
    //物业注册
    public final static String savePropertyInfo = URL
            + File.separator + "savePropertyInfo";
    //物业完善注册
    public final static String perfectPropertyInfo = URL
            + File.separator + "perfectPropertyInfo";
    //小区完善注册
    public final static String perfectVallageInfo = URL
            + File.separator + "perfectVallageInfo";
    //小区检索
    public final static String searchVallage = URL
            + File.separator + "searchVallage";
    //小区注册
    public final static String saveVallage = URL
            + File.separator + "saveVallage";
    //业主或租户注册
    public final static String registeredProperty = URL
            + File.separator + "registeredProperty";
    //    获取完善小区用户资料
    public final static String getVallageUserInfo = URL
            + File.separator + "getVallageUserInfo";
    //    修改完善小区用户资料
    public final static String updateVallageUserInfo = URL
            + File.separator + "updateVallageUserInfo";
    //   业主添加
    public final static String addVallageUserInfo = URL
            + File.separator + "addVallageUserInfo";

    //   删除小区用户信息
    public final static String deleteVallageUserInfo = URL
            + File.separator + "deleteVallageUserInfo";


    //    获取公摊信息
    public final static String getVallagePublic = URL
            + File.separator + "getVallagePublic";
    //    添加公摊
    public final static String addVallagePublicInfo = URL
            + File.separator + "addVallagePublicInfo";

    //    完善小区时获取小区信息
    public final static String getVallageInfoOfProperty = URL
            + File.separator + "getVallageInfoByProperty";
    //    修改完善小区信息
    public final static String updateVallageInfo = URL
            + File.separator + "updateVallageInfo";
    //获取产业植物
    public final static String getVallageNaturl = URL
            + File.separator + "getVallageNaturl";
    //    添加产业植物
    public final static String addVallageNaturlInfo = URL
            + File.separator + "addVallageNaturlInfo";
    //    获取业主租户信息
    public final static String getOwnerInfo = URL
            + File.separator + "getOwnerInfo";
    //    获取其他信息
    public final static String getVallageCommittee = URL
            + File.separator + "getVallageCommittee";
    //    获取报修服务列表
    public final static String getRepairList = URL
            + File.separator + "getRepairList";
    //    获取报修服务详情
    public final static String getRepairInfo = URL
            + File.separator + "getRepairInfo";

    //    受理报修服务信息
    public final static String acceptRepairInfo = URL
            + File.separator + "acceptRepairInfo";

    //    小区投诉列表
    public final static String getCompaintList = URL
            + File.separator + "getCompaintList";

    //    获取小区投诉详情
    public final static String getCompaintInfo = URL
            + File.separator + "getCompaintInfo";
    //    受理投诉后修改投诉信息
    public final static String acceptCompaintInfo = URL
            + File.separator + "acceptCompaintInfo";
    //    管理箱列表
    public final static String getManageBoxList = URL
            + File.separator + "getManageBoxList";


    //      管理箱内容
    public final static String getManageBoxInfo = URL
            + File.separator + "getManageBoxInfo";
    //        公告列表
    public final static String getNoticeList = URL
            + File.separator + "getNoticeList";

    //        发布公告
    public final static String saveNotice = URL
            + File.separator + "saveNotice";
    //        物业咨询列表
    public final static String getConsultationList = URL
            + File.separator + "getConsultationList";
    //            物业咨询内容
    public final static String getConsultationInfoByProperty = URL
            + File.separator + "getConsultationInfoByProperty";
    //    保存咨询信息
    public final static String saveConsultationInfo = URL
            + File.separator + "saveConsultationInfo";
    //    业主检索
    public final static String searchOwner = URL
            + File.separator + "searchOwner";


    //    收缴记录
    public final static String getExpensesCallList = URL
            + File.separator + "getExpensesCallList";
    //    保存收缴记录
    public final static String saveExpensesCall = URL
            + File.separator + "saveExpensesCall";

    //    获取物业信息

    public final static String getPropertyInfo = URL
            + File.separator + "getPropertyInfo";
    //    物业更新自己的信息

    public final static String updatePropertyInfo = URL
            + File.separator + "updatePropertyInfo";


}
