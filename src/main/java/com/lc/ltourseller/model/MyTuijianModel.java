package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyTuijianModel extends AppRecyclerAdapter.Item {
    /**
     * id : Integer 	主键自增
     * tjgx : String 	推荐顾
     * tjfxgx : String 	推荐合
     * name : String 	销售经理姓名
     * jmsnum: Integer
     其他下级门店数量:
     */

    public String id;
    public String tjgx;
    public String tjfxgx;
    public String name;
    /**
     * Documented as Integer but held as a String, so parse it before counting or summing.
     */
    public String jmsnum;
}
