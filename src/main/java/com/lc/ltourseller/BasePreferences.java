/*
 * Typed accessors for the logged-in seller's values, kept in a named AppPreferences store: a guide
 * flag, the user, JMS machine and seller ids, the user name, and the real-name and bank-card
 * flags. Each put/get pair uses one fixed key. Each getter returns a default when its key was
 * never written.
 */
package com.lc.ltourseller;

import com.fenrilio.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    public BasePreferences(String name) {
        super(name);
    }

    public void saveIsGuide(boolean isGuide) {
        putBoolean("isGuide", isGuide);
    }

    public boolean readIsGuide() {
        // False until saveIsGuide(true) has been called.
        return getBoolean("isGuide", false);
    }

    /**
     * 登陆人的ID
     *
     * @param userid
     */
    public void putUserId(String userid) {
        putString("userid", userid);
    }

    /**
     * 登陆人的ID
     *
     * @return
     */
    public String getUserId() {
        // "-1" stands for "no stored id". The JMS id and JMS number getters use the same default.
        return getString("userid", "-1");
    }

    /**
     * 登陆人的JMS一体机ID
     *
     * @param jmsid
     */
    public void putJmsId(String jmsid) {
        putString("jmsid", jmsid);
    }

    /**
     * 登陆人的JMS一体机ID
     *
     * @return
     */
    public String getJmsId() {
        // The withdraw and card screens send this value as client_id, so before login they send
        // "-1".
        return getString("jmsid", "-1");
    }

    /**
     * 登陆JMS的卖家编号
     *
     * @param jmsnum
     */
    public void putJmsNum(String jmsnum) {
        putString("jmsnum", jmsnum);
    }

    /**
     * 登陆JMS的卖家编号
     *
     * @return
     */
    public String getJmsNum() {
        return getString("jmsnum", "-1");
    }

    /**
     * 登陆人的用户名
     *
     * @param name
     */
    public void putUserName(String name) {
        putString("uname", name);
    }

    /**
     * 登陆人的用户名
     *
     * @return
     */
    public String getUserName() {
        // When no name has been saved, the fixed guest label shown here is returned.
        return getString("uname", "游客");
    }

    /**
     * 登陆人是否有实名认证
     *
     * @param isrn
     */
    public void putRealname(boolean isrn) {
        putBoolean("realname", isrn);
    }

    /**
     * 登陆人是否有实名认证
     *
     * @return
     */
    public boolean getRealname() {
        // Both status flags read false until they are explicitly stored.
        return getBoolean("realname", false);
    }

    /**
     * 登陆人是否有绑定银行卡账号
     *
     * @param bankstatus
     */
    public void putBankstatus(boolean bankstatus) {
        putBoolean("bankstatus", bankstatus);
    }

    /**
     * 登陆人是否有绑定银行卡账号
     *
     * @return
     */
    public boolean getBankstatus() {
        return getBoolean("bankstatus", false);
    }
}
