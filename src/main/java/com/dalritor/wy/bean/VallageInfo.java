/*
 * Holds one vallage record as public fields: an int vallage_id, descriptive strings such as name,
 * address, phone numbers and scale, and a list of PicturePath entries in vallage_pic_path, with no
 * behaviour.
 */
package com.dalritor.wy.bean;

import java.util.List;

public class VallageInfo extends Base {

    public int vallage_id;
    public String vallage_name;
    public String vallage_address;
    public String ec_tel;
    public String vallage_ec_tel;
    public String vallage_builds;
    public String vallage_scale;
    public String vallage_type;
    public String vallage_neighborhood_name;
    public String scale;
    public String vallage_build_time;
    public String vallage_signed_contract;
    public String vallage_measure;
    public String vallage_detail;
    public String is_pic_exist;
    public List<PicturePath> vallage_pic_path;

}
