/*
 * Public string fields for an article publish upload, including three image fields; it inherits
 * _id and Serializable from UploadParam.
 */
package com.example.softtrans.model;

//发布文章业务上传参数
public class MyArticlePublishParam extends UploadParam {

    private static final long serialVersionUID = 9202530555897664321L;
    public String uid;
    public String a_name;
    public String a_address;
    public String type;
    public String province_city;
    public String a_tel;
    public String a_intro;
    public String first_image;
    public String second_image;
    public String third_image;
    public String m_id;

}
