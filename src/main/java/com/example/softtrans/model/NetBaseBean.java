/*
 * Base for server response beans, holding the status fields; error_code is 1 unless the caller
 * sets it.
 */
package com.example.softtrans.model;

public class NetBaseBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    public int error_code = 1;
    public int succ;
    public int resultcode;
    public String reason;
    public String info;  // 服务器返回的信息内容
}
