/*
 * Pairs a show_type string with a list of VallageInfo records.
 */
package com.dalritor.wy.bean;

import java.util.List;

public class VallageInfoBean extends Base{
   public String show_type;
   public List<VallageInfo> vallageList;
}
