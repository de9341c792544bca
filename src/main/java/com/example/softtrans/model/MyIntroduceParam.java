/*
 * Self-introduction upload parameters: a user id, the text, and three image string fields.
 */
package com.example.softtrans.model;

//简介上传参数
public class MyIntroduceParam extends UploadParam {

    private static final long serialVersionUID = -7785072921012564160L;


    public String userid;
    public String self_introduce;
    public String first_image;
    public String second_image;
    public String third_image;

}
