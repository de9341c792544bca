/*
 * Response bean for one order record. It inherits NetBaseBean's status fields and adds six private
 * string fields, each with a plain getter and setter. Nothing is derived or checked, so every
 * value reads back exactly as it was set, null included. The class already gets Serializable
 * through NetBaseBean, so the extra implements clause changes nothing.
 */
package com.example.softtrans.model;

import java.io.Serializable;

public class Qiangdan extends NetBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String zhipaiid;
    private String qiangdanid;
    private String drivername;
    private String car_no;
    private String car_type;
    private String userType;

    public String getZhipaiid() {
        return zhipaiid;
    }

    public void setZhipaiid(String zhipaiid) {
        this.zhipaiid = zhipaiid;
    }

    public String getQiangdanid() {
        return qiangdanid;
    }

    public void setQiangdanid(String qiangdanid) {
        this.qiangdanid = qiangdanid;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
