/*
 * Daily sales report: status, total sale_amount, curr_month and curr_month_nums, plus
 * SaleReportOfDay rows for each day_num.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.List;

public class ReportSaleByDayBean implements Serializable {

    public String status;

    public String sale_amount;

    public String curr_month;

    public String curr_month_nums;

    public List<SaleReportOfDay> saleReportOfDay;

    /**
     * Static nested class, so rows can be created without a report instance.
     */
    public static class SaleReportOfDay implements Serializable {
        /**
         * 日期
         */
        public String day_num;
        /**
         * 总价
         */
        public String sale_num;

        /**
         * A string flag rather than a boolean, so callers compare its text.
         */
        public String is_curr_day;

    }

}
