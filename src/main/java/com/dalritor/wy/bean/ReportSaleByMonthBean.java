/*
 * Monthly sales report for curr_year: status, total sale_amount and SaleReportOfMonth rows that
 * pair a month number with its sale figure, all as strings.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.List;

public class ReportSaleByMonthBean implements Serializable {

    public String status;

    public String sale_amount;

    public String curr_year;

    public List<SaleReportOfMonth> saleReportOfMonth;

    /**
     * Static nested class, so rows exist independently of a report instance.
     */
    public static class SaleReportOfMonth implements Serializable {
        public String month_num;
        public String sale_num;

    }

}
