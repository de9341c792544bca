/*
 * String fields for the real-name check upload: user ids and names, the identity card photos,
 * company and tax data, and three separate town fields. Each field is explicitly null, which is
 * the same as the default, and it inherits _id of -1 from UploadParam.
 */
package com.example.softtrans.model;

//司机或委托人实名认证上传参数
public class UserCheckRealNameParam extends UploadParam {


    private static final long serialVersionUID = 2958965249554742092L;
    public String userid = null;
    public String usertype = null;
    public String realname = null;
    public String persont_no = null;
    public String card_photo = null;
    public String card_photo_reverse = null;
    public String card_photo_head = null;
    public String town = null;
    public String company_no = null;
    public String company = null;
    public String shuiwu_no = null;
    public String shuiwu_photo = null;
    public String town2 = null;

    public String townString = null;
}
