package com.example.softtrans.model;

/**
 * Car info upload parameters. Fields are public Strings and null until assigned. The list above
 * leaves out the type-name fields and zhuceImg.
 */
public class AddCarInfoParam extends UploadParam {



	private static final long serialVersionUID = 3739435601615812267L;

//    userid  用户id
//	 car_type 车辆类型
//	car_number 车牌号
//	hg_no 从业资格证编号
//	hg_endtime 从业资格证到期日期
//	hg_img 从业资格证照片
//	xingshiImg 行驶证正面照片
//	xingshiImg_opposite 行驶证反面照片

	public String userid;
	public String car_type;
	public String car_type_name;
	public String truck_type;
	public String truck_type_name;
	public String car_number;
	public String hg_no;
	public String hg_endtime;
	public String hg_img;
	public String xingshiImg; //本人行驶证正本正面
	public String xingshiImg_opposite;//行驶证反面
	public String zhuceImg;//车辆注册登记证

}
