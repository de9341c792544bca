/*
 * Upload parameters for editing a car record, keyed by userid and car_id, with the hg fields.
 */
package com.example.softtrans.model;

//修改车辆信息上传参数
public class EditCarInfoParam extends UploadParam {

    public String userid;

    private static final long serialVersionUID = 6186989853009982453L;
    public String hg_no;
    public String hg_endtime;
    public String hg_img;
    public String car_id;
}
