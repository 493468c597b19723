package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyteamModel extends AppRecyclerAdapter.Item {
    /**
     * id : Integer 	主键自增
     * name : String 	总监姓名/合伙人姓名
     * teamlvrc : String 	团队当前等级：
     * zwdj : Integer 	等级/职位: 1.  String ：合伙人 = 1   2. String ：门店经理 = 2    3.  String：总监 = 3
     * jmsnum: Integer
     其他下级门店数量

     */
    public String id;
    public String name;
    public String teamlvrc;
    /**
     * Documented as Integer but held as a String. Compare with "1", "2" and "3" for partner, store
     * manager and director.
     */
    public String zwdj;
    public String jmsnum;
    public String teamzsyj;
}
