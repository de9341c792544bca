/*
 * Public string fields for an article update upload; unlike MyArticlePublishParam it adds id and
 * checknote, has no province_city, and names the third image thrid_image.
 */
package com.example.softtrans.model;

//修改本地文章上传参数
public class MyArticleUpdateParam extends UploadParam {


    private static final long serialVersionUID = 6958075283408116532L;

    public String uid;
    public String a_name;
    public String a_address;
    public String type;
    public String a_tel;
    public String a_intro;
    public String first_image;
    public String second_image;
    public String thrid_image;
    public String m_id;
    public String id;
    public String checknote;

}
