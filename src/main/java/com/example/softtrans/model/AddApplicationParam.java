package com.example.softtrans.model;

/**
 * Application upload parameters. Every field is a public String that stays null until assigned.
 * The stored record id comes from UploadParam.
 */
public class AddApplicationParam extends UploadParam {

	
	/**
	 * Keep this id fixed, or instances serialized earlier will no longer deserialize.
	 */
	private static final long serialVersionUID = 5074107904117062699L;

	public String is_certificate;//是否接受资格证上传操作
	public String company;//公司名
	public String company_no;//所属公司注册号
	public String shuiwu_no;//  输入的税务登记证号
	public String shuiwu_photo;// 税务登记证照片

	public String userid;//经纪人编号
	public String usertype;//类型
	public String realname;//   输入的真实姓名
	public String persont_no;//   输入的身份证号
	public String card_photo;// 身份证正面照片
	public String card_photo_reverse;//身份证反面照片
	public String truck_type;//货车类型id
	public String truck_type_name;//货车类型名称

	public String town;// 所在城市

	public String address;// 详细地址
	public String car_type;// 车辆类型
	public String car_number;// 车牌号
	public String hg_endtime;// 道路运输从业资格证有效期
	public String hg_no;// 道路运输从业资格证编号
	public String xingshiImg; //本人行驶证正本正面
	public String xingshiImg_opposite;//行驶证反面
	public String zhuceImg;//车辆注册登记证
	public String hg_img;//道路运输从业资格证
	public String card_photo_hand;// 本人手持身份证照片


}
