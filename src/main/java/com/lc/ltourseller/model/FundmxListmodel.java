package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class FundmxListmodel extends AppRecyclerAdapter.Item {
    public String ye;
    public String id;
    public String pingji;
    /**
     * title wording, grade meaning and which amounts are filled all follow this type value.
     */
    public int type;    //项目类型  1.制造奖+资格奖 或 2.直属奖 或 3.贡献奖  或   4.团长奖  或 5.楼月奖+资格奖 或 6.合伙人奖 或 7.公司资格奖
    /*title： 1. String：晋升月
            2.下线营销员注册形成累计销售版奖励 xxx元
            3.直属下线xxx贡献奖励xxx元
            4.团队合伙人xxx贡献奖励xxx元
            5.重复奖励结束后，xxx元。
            6.公司整体目标奖励
  */
    public String title;
    public String date;//： 1. String：YYYY.’MM
    /**
     * Amounts are Strings, noted as formatted like "xxx元", so parse them before any arithmetic.
     */
    public String money;//： 1. String：xxx元
    public int grade;// ： 1. int：3-个人等级：总监 = 4   门店经理 = 5  -- 团队等级：合伙人 = 3
    public String zhiwu;
    public String consume_money;// ： 1. String：xxx元
    public String srly ;
}
