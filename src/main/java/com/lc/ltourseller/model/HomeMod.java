package com.lc.ltourseller.model;

/**
 * 首页信息
 */
public class HomeMod {

    // 头像
    public String ermurl;
    // 姓名
    public String name;
    // level String 	角色等级（智汇官=1、副董事长=2、董事长=3、总经理=4:、副总经理=5、分公司总经理=6、区域经理=7）
    public String levelID;
    //级别
    public String level;
    // zhiji String 	智汇商印制等级（青铜=1、白银=2、黄金=3、钻石=4、传世=5）
    public String zhijiID;
    //制作等级
    public String zhiji;
    // ssyz String 	所属营主（省级=1、主管=2）
    public String ssyzID;
    //营主
    public String ssyz;
    //申营专日期
    public String ktime;
    //认证日期
    public String applytime;
    // phonenum 	联系电话
    public String phonenum;
    //代理门店数
    public String agentnum;
}
