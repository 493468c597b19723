package com.lc.ltourseller.model;

/**
 * 登录用
 */
public class User {
    /**
     * uid : string
     * client_id : string
     * code : string
     */

    public String uid;
    /**
     * Every login field is a String and stays null until it is set.
     */
    public String client_id;
    public String code;
    // 用户名
    public String username;
    // 用户密码
    public String pwd;
    // 用户权限
    public String uprul;
}
