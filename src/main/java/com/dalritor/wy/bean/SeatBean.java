/*
 * One building of a vallage: build_name plus a unitInfo list of UnitBean rows that carry only a
 * unit name.
 */
package com.dalritor.wy.bean;

import java.util.List;

public class SeatBean extends Base
{
    public String vallage_id;
    public String build_name;
    public List<UnitBean> unitInfo;

    public class UnitBean extends Base
    {
        public String unit_name;
    }
}
