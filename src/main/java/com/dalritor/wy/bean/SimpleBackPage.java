/*
 * Enum that pairs each page constant with an int value and a class from the fragment package.
 * Callers either hold a constant and read getClz, or start from an int and find the constant with
 * getPageByValue, which scans values() in declaration order. All 39 values in the declarations are
 * distinct, so each int maps to at most one constant. The setters write to the enum constants
 * themselves, which are single shared instances, so any change is seen by every later caller in
 * the process.
 */
package com.dalritor.wy.bean;

import com.dalritor.wy.fragment.ComplaintAcceptDetailFragment;
import com.dalritor.wy.fragment.ManagerBoxDetailFragment;
import com.dalritor.wy.fragment.ManagerBoxListFragment;
import com.dalritor.wy.fragment.OwnerCommitteeListFragment;
import com.dalritor.wy.fragment.OwnerInfoFragment;
import com.dalritor.wy.fragment.OwnerInfoListFragment;
import com.dalritor.wy.fragment.PerfectAreaFragment;
import com.dalritor.wy.fragment.PerfectCityFragment;
import com.dalritor.wy.fragment.PerfectProvinceFragment;
import com.dalritor.wy.fragment.PerfectSelectPropertyCompany;
import com.dalritor.wy.fragment.PerfectSelectVallageInfo;
import com.dalritor.wy.fragment.PerfectPropertyInfoFragment;
import com.dalritor.wy.fragment.PropertyAptitudeAddFragment;
import com.dalritor.wy.fragment.PropertyAptitudeDetailFragment;
import com.dalritor.wy.fragment.PropertyAptitudeListFragment;
import com.dalritor.wy.fragment.PropertyDetailInfoFragment;
import com.dalritor.wy.fragment.PropertyNoticeAddFragment;
import com.dalritor.wy.fragment.PropertyNoticeDetailFragment;
import com.dalritor.wy.fragment.PropertyNoticeFragment;
import com.dalritor.wy.fragment.PropertyPaymentDetailFragment;
import com.dalritor.wy.fragment.PropertyPaymentListFragment;
import com.dalritor.wy.fragment.PropertyPaymentOwnerInfoListFragment;
import com.dalritor.wy.fragment.PropertyServicePersonalAddFragment;
import com.dalritor.wy.fragment.PropertyServicePersonalEditFragment;
import com.dalritor.wy.fragment.PropertyServicePersonalListFragment;
import com.dalritor.wy.fragment.PublicFacilityAddFragment;
import com.dalritor.wy.fragment.PublicFacilityDetailFragment;
import com.dalritor.wy.fragment.PublicFacilityListFragment;
import com.dalritor.wy.fragment.RepairAcceptDetailFragment;
import com.dalritor.wy.fragment.SelectSeatFragment;
import com.dalritor.wy.fragment.SelectUnitFragment;
import com.dalritor.wy.fragment.SelectVallageFragment;
import com.dalritor.wy.fragment.SuggestConsultationAddFragment;
import com.dalritor.wy.fragment.SuggestConsultationDetailFragment;
import com.dalritor.wy.fragment.SuggestConsultationlFragment;
import com.dalritor.wy.fragment.UpdatePasswordFragment;
import com.dalritor.wy.fragment.VallageInfoDetailFragment;
import com.dalritor.wy.fragment.VallageInfoEditFragment;
import com.dalritor.wy.fragment.VallageInfoFragment;

public enum SimpleBackPage
{
    /**
     * Values are neither contiguous nor ordered: this group mixes 2 to 8 with 101 to 104, 155,
     * 165, 180 and 200, so a new constant needs a number checked as unused across the whole list,
     * not just the next one in sequence.
     */
    PERFECT_USER_INFO(2, PerfectPropertyInfoFragment.class), perfect_PROVINCE_INFO(101, PerfectProvinceFragment.class), perfect_CITY_INFO(102, PerfectCityFragment.class), perfect_AREA_INFO(103,
            PerfectAreaFragment.class), perfect_VALLAGE_INFO(104, PerfectSelectVallageInfo.class), PERFECT_SELECT_PROPERRY_COMPANY(165, PerfectSelectPropertyCompany.class), PROPERTY_SERVICE_PERSONAL(
            3, PropertyServicePersonalListFragment.class), PROPERTY_SERVICE_PERSONAL_EDIT(4, PropertyServicePersonalEditFragment.class), PROPERTY_SERVICE_PERSONAL_ADD(180,
            PropertyServicePersonalAddFragment.class), PROPERTY_APTITUDE_LIST(200, PropertyAptitudeListFragment.class), PROPERTY_APTITUDE_DETAIL(5, PropertyAptitudeDetailFragment.class), PROPERTY_APTITUDE_ADD(
            6, PropertyAptitudeAddFragment.class), PROPERTY_VALLAGE_INFO(7, VallageInfoFragment.class), PROPERTY_VALLAGE_INFO_DETAIL(155, VallageInfoDetailFragment.class), PROPERTY_VALLAGE_INFO_ADD(
            8, VallageInfoEditFragment.class), 
    /**
     * The vallage, seat and unit selection pages use 143, 133 and 134.
     */
    SELECT_VALLAGE(143, SelectVallageFragment.class), SELECT_SEAT(133,
            SelectSeatFragment.class), SELECT_UNIT(134, SelectUnitFragment.class), 
    /**
     * PROPERTY_REPAIR_ACCEPT_DETAIL takes 100 and the others here sit between 9 and 124,
     * interleaved with numbers from the groups above.
     */
    PROPERTY_OWNER_INFO(9, OwnerInfoFragment.class), PROPERTY_OWNER_INFO_LIST(112, OwnerInfoListFragment.class), COMPLAINT_ACCEPT_DETAIL(113, ComplaintAcceptDetailFragment.class), MANAGER_BOX_LIST(
            11, ManagerBoxListFragment.class), MANAGER_BOX_DETAIL(114, ManagerBoxDetailFragment.class), PROPERTY_REPAIR_ACCEPT_DETAIL(100, RepairAcceptDetailFragment.class), PROPERTY_PROPERTY_NOTICE(13,
            PropertyNoticeFragment.class), PROPERTY_PROPERTY_NOTICE_ADD(14, PropertyNoticeAddFragment.class), PROPERTY_PROPERTY_NOTICE_DETAIL(124, PropertyNoticeDetailFragment.class), SUGGEST_CONSULTATION(15,
            SuggestConsultationlFragment.class), SUGGEST_CONSULTATION_DETAIL(115, SuggestConsultationDetailFragment.class), SUGGEST_CONSULTATION_ADD(16, SuggestConsultationAddFragment.class), PROPERTY_PUBLIC_DETAIL_FACILITY(
            17, PublicFacilityDetailFragment.class), PROPERTY_PUBLIC_LIST_FACILITY(110, PublicFacilityListFragment.class), PROPERTY_PUBLIC_FACILITYE_ADD(18, PublicFacilityAddFragment.class), PROPERTY_OWNER_COMMITTEE(
            19, OwnerCommitteeListFragment.class), PROPERTY_PAYMENT_LIST(20, PropertyPaymentListFragment.class), PROPERTY_PAYMENT_OWNER_INFO_LIST(116, PropertyPaymentOwnerInfoListFragment.class), PROPERTY_PAYMENT_DETAIL(
            22, PropertyPaymentDetailFragment.class), PROPERTY_DETAIL_INFO(23, PropertyDetailInfoFragment.class), UPDATE_PASSWORD(193, UpdatePasswordFragment.class);
    
    /**
     * Typed Class<?>, so the compiler does not restrict it to fragment classes.
     */
    private Class<?> clz;
    
    /**
     * The key that getPageByValue compares against.
     */
    private int value;
    
    /**
     * Enum constructors are implicitly private and run once per constant when the enum is
     * initialised.
     */
    private SimpleBackPage(int val, Class<?> fragmentClass)
    {
        value = val;
        clz = fragmentClass;
    }
    
    public Class<?> getClz()
    {
        return clz;
    }
    
    /**
     * Replaces the class for this constant everywhere in the process, since each enum constant
     * exists only once.
     */
    public void setClz(Class<?> clz)
    {
        this.clz = clz;
    }
    
    public int getValue()
    {
        return value;
    }
    
    /**
     * Alters what getPageByValue finds; if two constants are given the same number, the one
     * declared first is returned.
     */
    public void setValue(int value)
    {
        this.value = value;
    }
    
    /**
     * Linear scan in declaration order: 134 returns SELECT_UNIT after 18 comparisons, while 1
     * matches nothing and yields null, which callers must handle.
     */
    public static SimpleBackPage getPageByValue(int val)
    {
        // Stays null when no constant matches.
        SimpleBackPage page = null;
        for (SimpleBackPage p : values())
        {
            if (p.getValue() == val)
            {
                page = p;
                // Stops at the first match, so only the earliest-declared constant with a value is
                // ever returned.
                break;
            }
        }
        return page;
    }
}
