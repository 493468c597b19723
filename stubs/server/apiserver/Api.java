// Stand-in for the app's API server, which can't be had here: the state (loaded from seed.json, kept in memory) and the work of each inlet.
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Api {

    static final int PAGE_SIZE = 10;
    static final String IMGURL = "http://www.api-host.example/";

    private final JSONObject seed;
    private final List<JSONObject> levels, positions, banks, stations, franchisees, tourists;
    private final List<JSONObject> recommends, distributions, allowances, withdrawals, jmsApps, yzApps, users;
    /** Codes waiting to be used, and the last code sent, by phone. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();
    private final Random random = new Random();
    /** Insertion order, to order rows of the same second. */
    private int seq;
    private int lastCardId;

    Api(String seedText) throws JSONException {
        seed = new JSONObject(seedText);
        levels = list("levels");
        positions = list("positions");
        banks = list("banks");
        stations = list("stations");
        franchisees = list("franchisees");
        tourists = list("tourists");
        recommends = list("recommend_records");
        distributions = list("distribution_records");
        allowances = list("allowances");
        withdrawals = list("withdrawals");
        jmsApps = list("jms_applications");
        yzApps = list("yz_applications");
        users = list("users");
        for (List<JSONObject> rows : Arrays.asList(recommends, distributions, allowances, withdrawals)) {
            for (JSONObject row : rows) {
                row.put("create_time", daysAgo(row.optInt("days_ago")) + " " + row.optString("time"));
            }
        }
        for (List<JSONObject> rows : Arrays.asList(jmsApps, yzApps)) {
            for (JSONObject row : rows) {
                row.put("submit_time", daysAgo(row.optInt("days_ago")) + " " + row.optString("time"));
            }
        }
        for (JSONObject row : tourists) {
            row.put("register_time", daysAgo(row.optInt("days_ago")));
        }
        for (JSONObject fr : franchisees) {
            JSONObject card = fr.optJSONObject("card");
            lastCardId = Math.max(lastCardId, card == null ? 0 : card.optInt("id"));
        }
    }

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = seed.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            row.put("seq", ++seq);
            rows.add(row);
        }
        return rows;
    }

    synchronized String lastSmsCode(String phone) {
        return smsSent.get(phone);
    }

    /**
     * The reply of one inlet, or null for an unknown one.
     */
    synchronized JSONObject call(String inlet, Map<String, String> f, Map<String, File> files) throws JSONException {
        switch (inlet) {
            case "merchant/login":
                return login(f);
            case "merchant/freeze":
                return freeze(f);
            case "member/sms_client":
                return sms(f);
            case "merchant/forget_set_pwd":
                return forgetPwd(f);
            case "merchant/set_pwd":
                return setPwd(f);
            case "merchant/set_phone":
                return setPhone(f);
            case "users/reg":
                return register(f);
            case "merchant/index":
                return home(f);
            case "merchant/now_performance":
                return nowPerformance(f);
            case "merchant/my_team":
                return myTeam(f);
            case "merchant/my_recommend":
                return myRecommend(f);
            case "merchant/my_tourist":
                return myTourist(f);
            case "merchant/level_list":
                return levelList(f);
            case "merchant/supporting_bank":
                return bankList();
            case "shop/registration_protocol":
                return protocol(f.get("type"));
            case "shop/about_me":
                return protocol("2");
            case "merchant/balance":
                return balance(f);
            case "merchant/withdraw_deposit":
                return withdrawSummary(f.get("id"), false);
            case "new_api/client_withdraw":
                return withdrawSummary(f.get("client_id"), true);
            case "merchant/withdraw_deposit_operation":
                return withdraw(f);
            case "merchant/withdraw_deposit_record":
                return withdrawRecords(f);
            case "merchant/financial_details":
                return fundDetails(f);
            case "merchant/allowance":
                return allowanceList(f, "zy", "id", "create_time", "money", "cause", "remaining_days", "consumers_num");
            case "merchant/duty":
                return allowanceList(f, "zw", "id", "create_time", "money", "cause", "position", "consumers_num");
            case "merchant/welfare_allowances":
                return allowanceList(f, "fuli", "id", "create_time", "money", "cause", "position", "consumers_num", "grade");
            case "merchant/recommend":
                return incomeList(f, recommends);
            case "merchant/distribution":
                return incomeList(f, distributions);
            case "merchant/client_card_list":
                return cardList(f);
            case "new_api/getClientCard":
                return clientCard(f);
            case "merchant/client_card_insert":
                return cardAdd(f);
            case "merchant/client_card_save":
                return cardSave(f);
            case "new_api/updateClientCard":
                return cardUpdate(f);
            case "merchant/client_card_del":
                return cardDelete(f);
            case "merchant/client_detection_exist":
                return jmsNumberCheck(f);
            case "merchant/apply_client":
                return jmsApply(f);
            case "merchant/again_apply_client":
                return jmsApplyAgain(f);
            case "merchant/check_client":
                return jmsApplyList(f);
            case "merchant/client_details":
                return jmsApplyDetail(f);
            case "merchant/stage_detection_exist":
                return yzNumberCheck(f);
            case "merchant/apply_stage":
                return yzApply(f);
            case "merchant/again_apply_stage":
                return yzApplyAgain(f);
            case "merchant/check_stage":
                return yzApplyList(f);
            case "merchant/stage_details":
                return yzApplyDetail(f);
            case "merchant/stage_list":
                return stationList(f);
            case "3g/uploader_lau.php":
                return upload(files.get("file"));
            case "Client/clientcluelist":
                return clueList(f);
            default:
                return null;
        }
    }

    // ---- account ----

    private JSONObject login(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "mobile", v(f, "ac"));
        if (fr == null || v(f, "pwd").length() == 0 || !fr.optString("password").equals(v(f, "pwd"))) {
            return fail("账号或密码错误");
        }
        return ok("登录成功").put("data", new JSONObject().put("id", fr.opt("id")).put("client_id", fr.opt("client_id")));
    }

    private JSONObject freeze(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        if (fr.optBoolean("frozen")) {
            return fail("账号已被冻结，请联系客服");
        }
        return ok("账号正常");
    }

    /** Type 5: forgotten password (phone must be registered); type 6: signed-in account (id). */
    private JSONObject sms(Map<String, String> f) throws JSONException {
        String phone = v(f, "phone");
        String type = v(f, "type");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (type.equals("5") && find(franchisees, "mobile", phone) == null) {
            return fail("该手机号未注册");
        }
        if (type.equals("6") && find(franchisees, "client_id", v(f, "id")) == null) {
            return fail("账号不存在");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        smsSent.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return ok("验证码已发送").put("data", phone);
    }

    private boolean codeOk(String phone, String code) {
        return code.length() > 0 && code.equals(smsCodes.get(phone));
    }

    private JSONObject forgetPwd(Map<String, String> f) throws JSONException {
        String phone = v(f, "phone");
        JSONObject fr = find(franchisees, "mobile", phone);
        if (fr == null) {
            return fail("该手机号未注册");
        }
        return newPassword(fr, phone, f, "密码重置成功");
    }

    /** The SMS code checked and used up, then the new password stored. */
    private JSONObject newPassword(JSONObject fr, String phone, Map<String, String> f, String done) throws JSONException {
        if (!codeOk(phone, v(f, "verification_code"))) {
            return fail("验证码错误");
        }
        if (v(f, "pwd").length() < 8) {
            return fail("密码不能少于8位");
        }
        smsCodes.remove(phone);
        fr.put("password", v(f, "pwd"));
        return ok(done);
    }

    private JSONObject setPwd(Map<String, String> f) throws JSONException {
        String phone = v(f, "phone");
        JSONObject fr = find(franchisees, "client_id", v(f, "client_id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        if (!phone.equals(fr.optString("mobile"))) {
            return fail("手机号与绑定手机号不一致");
        }
        return newPassword(fr, phone, f, "密码修改成功");
    }

    private JSONObject setPhone(Map<String, String> f) throws JSONException {
        String phone = v(f, "phone");
        JSONObject fr = find(franchisees, "client_id", v(f, "client_id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        JSONObject other = find(franchisees, "mobile", phone);
        if (other != null && other != fr) {
            return fail("该手机号已被绑定");
        }
        if (!codeOk(phone, v(f, "verification_code"))) {
            return fail("验证码错误");
        }
        smsCodes.remove(phone);
        fr.put("mobile", phone);
        return ok("手机号绑定成功");
    }

    /** users/reg: its parser reads codes 401 (taken) and 403 (bad phone). */
    private JSONObject register(Map<String, String> f) throws JSONException {
        String phone = v(f, "phone");
        if (!phone.matches("1\\d{10}")) {
            return reply(403, "手机号不合法");
        }
        if (find(users, "phone", phone) != null || find(franchisees, "mobile", phone) != null) {
            return reply(401, "用户名已经存在");
        }
        if (!codeOk(phone, v(f, "code"))) {
            return fail("验证码错误");
        }
        if (v(f, "user_pass").length() < 8) {
            return fail("密码不能少于8位");
        }
        smsCodes.remove(phone);
        JSONObject user = new JSONObject().put("id", nextId(users)).put("phone", phone)
                .put("password", v(f, "user_pass")).put("seq", ++seq);
        users.add(user);
        return ok("注册成功").put("data", new JSONObject().put("user_id", user.opt("id")));
    }

    // ---- profile, team ----

    private JSONObject home(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        JSONObject level = find(levels, "id", fr.optString("level_id"));
        JSONObject position = find(positions, "id", fr.optString("position_id"));
        JSONObject station = find(stations, "id", fr.optString("stage_id"));
        JSONObject data = new JSONObject()
                .put("qr_code", fr.optString("qr_code"))
                .put("name", fr.optString("name"))
                .put("number", fr.optString("number"))
                .put("level_id", fr.opt("level_id"))
                .put("level", level == null ? "" : level.optString("name"))
                .put("position_id", fr.opt("position_id"))
                .put("position", position == null ? "" : position.optString("name"))
                .put("stage_id", fr.opt("stage_id"))
                .put("stage", station == null ? "" : station.optString("name"))
                .put("mobile", fr.optString("mobile"))
                .put("create_time", fr.optString("create_time"))
                .put("update_time", fr.optString("update_time"));
        return ok("获取成功").put("data", data);
    }

    /** The franchisee and everyone below it by team leader. */
    private List<JSONObject> teamOf(JSONObject fr) {
        List<JSONObject> team = new ArrayList<>();
        team.add(fr);
        for (int i = 0; i < team.size(); i++) {
            for (JSONObject m : franchisees) {
                if (m.optString("leader").equals(team.get(i).optString("number")) && !team.contains(m)) {
                    team.add(m);
                }
            }
        }
        return team;
    }

    /** money = other sales + tourists' spending; travel_money / travel_people from the tourists. */
    private JSONObject performance(List<JSONObject> members) throws JSONException {
        BigDecimal other = BigDecimal.ZERO;
        BigDecimal travel = BigDecimal.ZERO;
        int people = 0;
        for (JSONObject m : members) {
            other = other.add(money(m, "other_sales"));
            for (JSONObject t : tourists) {
                if (t.optString("owner").equals(m.optString("number"))) {
                    travel = travel.add(money(t, "money"));
                    people++;
                }
            }
        }
        return new JSONObject().put("money", fmt(other.add(travel))).put("travel_money", fmt(travel))
                .put("travel_people", String.valueOf(people));
    }

    private JSONObject nowPerformance(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        JSONObject data = new JSONObject()
                .put("oneself", performance(Collections.singletonList(fr)))
                .put("team", performance(teamOf(fr)));
        return ok("获取成功").put("data", data);
    }

    private JSONObject byNumber(Map<String, String> f) {
        return find(franchisees, "number", v(f, "number"));
    }

    /** Direct team members; type 1/2: team travel people up/down, 3/4: team total sales up/down. */
    private JSONObject myTeam(Map<String, String> f) throws JSONException {
        JSONObject fr = byNumber(f);
        if (fr == null) {
            return fail("加盟商不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : franchisees) {
            if (m.optString("leader").equals(fr.optString("number"))) {
                JSONObject perf = performance(teamOf(m));
                JSONObject position = find(positions, "id", m.optString("position_id"));
                rows.add(new JSONObject().put("id", m.opt("id")).put("name", m.optString("name"))
                        .put("number", m.optString("number"))
                        .put("position", position == null ? "" : position.optString("name"))
                        .put("people", perf.optString("travel_people")).put("money", perf.optString("money")));
            }
        }
        sort(rows, v(f, "type"), "people", "money");
        return ok("获取成功").put("list", new JSONArray(rows));
    }

    /** Recommended franchisees down to the third generation (一代 direct, 二代/三代 indirect). */
    private JSONObject myRecommend(Map<String, String> f) throws JSONException {
        JSONObject fr = byNumber(f);
        if (fr == null) {
            return fail("加盟商不存在");
        }
        String[] generations = {"一代", "二代", "三代"};
        List<JSONObject> rows = new ArrayList<>();
        List<String> parents = Collections.singletonList(fr.optString("number"));
        for (String generation : generations) {
            List<String> children = new ArrayList<>();
            for (JSONObject m : franchisees) {
                if (parents.contains(m.optString("recommender"))) {
                    children.add(m.optString("number"));
                    rows.add(new JSONObject().put("id", m.opt("id")).put("name", m.optString("name"))
                            .put("number", m.optString("number"))
                            .put("relation", generation.equals("一代") ? "直接" : "间接")
                            .put("distribution", generation));
                }
            }
            parents = children;
        }
        return ok("获取成功").put("list", new JSONArray(rows));
    }

    /** Own tourists; type 1/2: register time up/down, 3/4: spending up/down. */
    private JSONObject myTourist(Map<String, String> f) throws JSONException {
        JSONObject fr = byNumber(f);
        if (fr == null) {
            return fail("加盟商不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : tourists) {
            if (t.optString("owner").equals(fr.optString("number"))) {
                rows.add(pick(t, "id", "login", "money", "register_time"));
            }
        }
        sort(rows, v(f, "type"), "register_time", "money");
        return ok("获取成功").put("list", new JSONArray(rows));
    }

    /** Sorts by the first key for codes 1 (up) / 2 (down), by the second for 3 / 4; ties by id; other codes keep id order. */
    private static void sort(List<JSONObject> rows, String type, final String key12, final String key34) {
        if (!Arrays.asList("1", "2", "3", "4").contains(type)) {
            return;
        }
        final String key = type.equals("1") || type.equals("2") ? key12 : key34;
        final int direction = type.equals("1") || type.equals("3") ? 1 : -1;
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = compareValues(a.optString(key), b.optString(key));
                return c != 0 ? c * direction : Integer.compare(a.optInt("id"), b.optInt("id"));
            }
        });
    }

    /** As numbers when both are numbers, else as text (dates yyyy-MM-dd sort right as text). */
    private static int compareValues(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    // ---- reference lists ----

    private JSONObject levelList(Map<String, String> f) throws JSONException {
        JSONObject page = page(levels, f, "id", "name");
        return ok("获取成功").put("list", new JSONObject().put("data", page.get("data")));
    }

    private JSONObject bankList() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject bank : banks) {
            list.put(pick(bank, "id", "name"));
        }
        return ok("获取成功").put("list", list);
    }

    /** Page URLs by type: 2 about us, 4 franchisee agreement, 6 station agreement. */
    private JSONObject protocol(String type) throws JSONException {
        String url = seed.getJSONObject("protocols").optString(type == null ? "" : type);
        if (url.length() == 0) {
            return fail("协议不存在");
        }
        return ok("获取成功").put("url", url);
    }

    private JSONObject stationList(Map<String, String> f) throws JSONException {
        return ok("获取成功").put("data", page(stations, f, "id", "name", "no"));
    }

    // ---- money ----

    private JSONObject balance(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "client_id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        return ok("获取成功").put("money", fr.optString("balance"));
    }

    /** Balance, total withdrawn, note and bound card; the two inlets name some keys differently. */
    private JSONObject withdrawSummary(String clientId, boolean newApi) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", clientId == null ? "" : clientId);
        if (fr == null) {
            return fail("账号不存在");
        }
        JSONObject data = new JSONObject().put("money", fr.optString("balance"))
                .put(newApi ? "sum_money" : "aggregate_amount", fr.optString("withdrawn"))
                .put("item_configuration", seed.optString("withdraw_note"));
        JSONObject card = fr.optJSONObject("card");
        if (card != null && newApi) {
            data.put("client_card", new JSONObject().put("bank_number", card.optString("bank_number")));
        } else if (card != null) {
            JSONObject bank = cardBank(card);
            data.put("client_card", new JSONObject().put("number", card.optString("bank_number"))
                    .put("id", card.opt("id"))
                    .put("bank", new JSONObject().put("icon", bank == null ? "" : bank.optString("icon"))));
        }
        return ok("获取成功").put("data", data);
    }

    private JSONObject withdraw(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        if (fr.optBoolean("frozen")) {
            return fail("账号已被冻结，不能提现");
        }
        JSONObject card = fr.optJSONObject("card");
        if (card == null) {
            return fail("请先绑定银行卡");
        }
        if (v(f, "card_id").length() > 0 && !v(f, "card_id").equals(card.optString("id"))) {
            return fail("银行卡不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(v(f, "money"));
        } catch (NumberFormatException e) {
            return fail("提现金额有误");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return fail("提现金额有误");
        }
        BigDecimal balance = money(fr, "balance");
        if (amount.compareTo(balance) > 0) {
            return fail("余额不足");
        }
        fr.put("balance", fmt(balance.subtract(amount)));
        fr.put("withdrawn", fmt(money(fr, "withdrawn").add(amount)));
        withdrawals.add(new JSONObject().put("id", nextId(withdrawals)).put("client_id", fr.opt("client_id"))
                .put("create_time", now()).put("money", fmt(amount)).put("card_id", card.opt("id")).put("seq", ++seq));
        return ok("提现申请已提交");
    }

    /**
     * Every balance change of the account, newest first: income records (type 1 recommendation,
     * 2 duty allowance, 3 welfare allowance, 4 allowance, 5 distribution) and withdrawals (6), with
     * the balance after each one counted back from the current balance.
     */
    private List<JSONObject> ledger(JSONObject fr) throws JSONException {
        String clientId = fr.optString("client_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : recommends) {
            addEntry(rows, clientId, r, "r", 1, false);
        }
        for (JSONObject r : distributions) {
            addEntry(rows, clientId, r, "d", 5, false);
        }
        for (JSONObject r : allowances) {
            int type = r.optString("kind").equals("zw") ? 2 : r.optString("kind").equals("fuli") ? 3 : 4;
            addEntry(rows, clientId, r, "a", type, false);
        }
        for (JSONObject r : withdrawals) {
            addEntry(rows, clientId, r, "w", 6, true);
        }
        sortNewest(rows, "create_time");
        BigDecimal running = money(fr, "balance");
        for (JSONObject row : rows) {
            row.put("current_balance", fmt(running));
            running = running.subtract(money(row, "money")).add(money(row, "consume_money"));
        }
        return rows;
    }

    private void addEntry(List<JSONObject> rows, String clientId, JSONObject r, String prefix, int type, boolean out)
            throws JSONException {
        if (!r.optString("client_id").equals(clientId)) {
            return;
        }
        rows.add(new JSONObject().put("id", prefix + r.optString("id"))
                .put("create_time", r.optString("create_time"))
                .put("position", type == 2 || type == 3 ? r.optString("position") : "")
                .put("consume_money", out ? r.optString("money") : "0.00")
                .put("money", out ? "0.00" : r.optString("money"))
                .put("cause", out ? "提现" : r.optString("cause"))
                .put("consumers_num", r.optString("consumers_num"))
                .put("grade", r.optInt("grade"))
                .put("type", type)
                .put("seq", r.optInt("seq")));
    }

    private JSONObject fundDetails(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        List<JSONObject> rows = inRange(ledger(fr), f);
        if (rows == null) {
            return fail("日期格式有误");
        }
        return ok("获取成功").put("list", page(rows, f, "id", "create_time", "position", "consume_money", "money",
                "cause", "consumers_num", "grade", "current_balance", "type"));
    }

    private JSONObject withdrawRecords(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : ledger(fr)) {
            if (row.optInt("type") == 6) {
                rows.add(new JSONObject().put("money", row.optString("consume_money"))
                        .put("create_time", row.optString("create_time"))
                        .put("balance", row.optString("current_balance")));
            }
        }
        rows = inRange(rows, f);
        if (rows == null) {
            return fail("日期格式有误");
        }
        return ok("获取成功").put("list", page(rows, f, "money", "create_time", "balance"));
    }

    private JSONObject allowanceList(Map<String, String> f, String kind, String... keys) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : allowances) {
            if (r.optString("kind").equals(kind)) {
                rows.add(r);
            }
        }
        return recordList(f, rows, keys);
    }

    private JSONObject incomeList(Map<String, String> f, List<JSONObject> records) throws JSONException {
        return recordList(f, records, "id", "create_time", "money", "cause", "consumers_num");
    }

    /** Records of the account (id = client id) within starting_time..deadline_time, newest first, paged. */
    private JSONObject recordList(Map<String, String> f, List<JSONObject> records, String... keys) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.optString("client_id").equals(fr.optString("client_id"))) {
                rows.add(r);
            }
        }
        sortNewest(rows, "create_time");
        rows = inRange(rows, f);
        if (rows == null) {
            return fail("日期格式有误");
        }
        return ok("获取成功").put("list", page(rows, f, keys));
    }

    // ---- bank card (one bound card per account) ----

    private JSONObject cardBank(JSONObject card) {
        JSONObject bank = find(banks, "id", card.optString("bank_id"));
        return bank != null ? bank : find(banks, "name", card.optString("account_bank"));
    }

    private JSONObject cardList(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONObject card = fr.optJSONObject("card");
        if (card != null) {
            JSONObject bank = cardBank(card);
            rows.add(new JSONObject().put("id", card.opt("id")).put("name", card.optString("account_name"))
                    .put("number", card.optString("bank_number")).put("account_name", card.optString("account_bank_name"))
                    .put("bank", bank == null ? new JSONObject().put("id", "").put("name", card.optString("account_bank")).put("icon", "")
                            : pick(bank, "id", "name", "icon")));
        }
        return ok("获取成功").put("list", page(rows, f, "id", "name", "number", "account_name", "bank"));
    }

    private JSONObject clientCard(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "client_id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        JSONObject reply = ok("获取成功");
        JSONObject card = fr.optJSONObject("card");
        if (card != null) {
            reply.put("data", pick(card, "id", "account_name", "bank_number", "account_bank_name", "account_bank"));
        }
        return reply;
    }

    private int nextCardId() {
        return ++lastCardId;
    }

    /** Old inlets: name = holder, account_name = branch, account_bank_id = bank. Adding replaces the bound card. */
    private JSONObject cardAdd(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "client_id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        JSONObject card = new JSONObject();
        JSONObject error = fillCard(card, f);
        if (error != null) {
            return error;
        }
        fr.put("card", card.put("id", nextCardId()));
        return ok("添加成功");
    }

    private JSONObject cardSave(Map<String, String> f) throws JSONException {
        for (JSONObject fr : franchisees) {
            JSONObject card = fr.optJSONObject("card");
            if (card != null && card.optString("id").equals(v(f, "id"))) {
                JSONObject error = fillCard(card, f);
                return error != null ? error : ok("修改成功");
            }
        }
        return fail("银行卡不存在");
    }

    private JSONObject fillCard(JSONObject card, Map<String, String> f) throws JSONException {
        JSONObject bank = find(banks, "id", v(f, "account_bank_id"));
        if (bank == null) {
            return fail("请选择开户银行");
        }
        if (v(f, "name").length() == 0 || v(f, "number").length() == 0 || v(f, "account_name").length() == 0) {
            return fail("请填写完整信息");
        }
        card.put("account_name", v(f, "name")).put("bank_number", v(f, "number")).put("bank_id", bank.opt("id"))
                .put("account_bank", bank.optString("name")).put("account_bank_name", v(f, "account_name"));
        return null;
    }

    /** New inlet: account_name = holder, account_bank = bank, account_bank_name = branch; stored as sent. */
    private JSONObject cardUpdate(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "client_id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        for (String key : new String[]{"account_name", "bank_number", "account_bank", "account_bank_name"}) {
            if (v(f, key).length() == 0) {
                return fail("请填写完整信息");
            }
        }
        JSONObject card = fr.optJSONObject("card");
        if (card == null) {
            card = new JSONObject().put("id", nextCardId());
            fr.put("card", card);
        }
        JSONObject bank = find(banks, "name", v(f, "account_bank"));
        card.put("account_name", v(f, "account_name")).put("bank_number", v(f, "bank_number"))
                .put("account_bank", v(f, "account_bank")).put("account_bank_name", v(f, "account_bank_name"))
                .put("bank_id", bank == null ? "" : bank.opt("id"));
        return ok("修改成功");
    }

    private JSONObject cardDelete(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "client_id"));
        JSONObject card = fr == null ? null : fr.optJSONObject("card");
        if (card == null || !card.optString("id").equals(v(f, "id"))) {
            return fail("银行卡不存在");
        }
        fr.remove("card");
        return ok("删除成功");
    }

    // ---- franchisee applications (status 1 approved, 2 pending, 3 refused) ----

    private boolean jmsNumberTaken(String number, JSONObject except) {
        if (find(franchisees, "number", number) != null) {
            return true;
        }
        for (JSONObject app : jmsApps) {
            if (app != except && app.optString("number").equals(number) && app.optInt("status") != 3) {
                return true;
            }
        }
        return false;
    }

    private JSONObject jmsNumberCheck(Map<String, String> f) throws JSONException {
        if (v(f, "number").length() == 0) {
            return fail("请输入加盟商编号");
        }
        return jmsNumberTaken(v(f, "number"), null) ? fail("该加盟商编号已存在") : ok("该加盟商编号可以使用");
    }

    private static final String[] JMS_FIELDS = {"name", "gender", "id_card", "mobile", "recommend_number",
            "adminer_number", "area", "level_id", "stage_number", "bank_number", "account_name", "account_bank",
            "account_bank_name"};

    /** The checks shared by first and repeated applications; null when all pass. */
    private JSONObject checkJms(Map<String, String> f) throws JSONException {
        for (String key : JMS_FIELDS) {
            if (v(f, key).length() == 0) {
                return fail("请填写完整信息");
            }
        }
        if (!v(f, "mobile").matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (find(franchisees, "number", v(f, "recommend_number")) == null) {
            return fail("推荐人编号不存在");
        }
        if (find(franchisees, "number", v(f, "adminer_number")) == null) {
            return fail("管理人编号不存在");
        }
        if (find(levels, "id", v(f, "level_id")) == null) {
            return fail("加盟商等级不存在");
        }
        if (find(stations, "no", v(f, "stage_number")) == null) {
            return fail("所属驿站不存在");
        }
        return null;
    }

    private void fillJms(JSONObject app, Map<String, String> f) throws JSONException {
        for (String key : JMS_FIELDS) {
            app.put(key, v(f, key));
        }
        app.put("status", 2).put("reason", "").put("submit_time", now()).put("seq", ++seq);
    }

    private JSONObject jmsApply(Map<String, String> f) throws JSONException {
        if (v(f, "number").length() == 0 || v(f, "login_pwd").length() == 0) {
            return fail("请填写完整信息");
        }
        if (v(f, "login_pwd").length() < 8) {
            return fail("密码不能少于8位");
        }
        if (jmsNumberTaken(v(f, "number"), null)) {
            return fail("该加盟商编号已存在");
        }
        JSONObject error = checkJms(f);
        if (error != null) {
            return error;
        }
        JSONObject app = new JSONObject().put("id", nextId(jmsApps)).put("number", v(f, "number"))
                .put("login_pwd", v(f, "login_pwd"));
        fillJms(app, f);
        jmsApps.add(app);
        return ok("提交成功，请等待审核");
    }

    private JSONObject jmsApplyAgain(Map<String, String> f) throws JSONException {
        JSONObject app = find(jmsApps, "id", v(f, "id"));
        if (app == null) {
            return fail("申请不存在");
        }
        if (app.optInt("status") != 3) {
            return fail("该申请不能重新提交");
        }
        if (jmsNumberTaken(app.optString("number"), app)) {
            return fail("该加盟商编号已存在");
        }
        JSONObject error = checkJms(f);
        if (error != null) {
            return error;
        }
        fillJms(app, f);
        return ok("重新提交成功，请等待审核");
    }

    /** Applications naming the account as recommender or manager, with the asked statuses, newest first. */
    private JSONObject jmsApplyList(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        List<String> statuses = Arrays.asList((f.containsKey("status") ? v(f, "status") : "1,2,3").split("\\s*,\\s*"));
        List<JSONObject> rows = new ArrayList<>();
        String number = fr.optString("number");
        for (JSONObject app : jmsApps) {
            if ((app.optString("recommend_number").equals(number) || app.optString("adminer_number").equals(number))
                    && statuses.contains(app.optString("status"))) {
                rows.add(app);
            }
        }
        sortNewest(rows, "submit_time");
        return ok("获取成功").put("list", page(rows, f, "id", "name", "number", "submit_time", "status"));
    }

    private JSONObject jmsApplyDetail(Map<String, String> f) throws JSONException {
        JSONObject app = find(jmsApps, "id", v(f, "id"));
        if (app == null) {
            return fail("申请不存在");
        }
        JSONObject level = find(levels, "id", app.optString("level_id"));
        JSONObject data = pick(app, "id", "number", "recommend_number", "adminer_number")
                .put("level", level == null ? "" : level.optString("name"))
                .put("level_id", app.opt("level_id"))
                .put("name", app.optString("name"))
                .put("id_card", app.optString("id_card"))
                .put("mobile", app.optString("mobile"))
                .put("gender", app.optInt("gender"));
        for (String key : new String[]{"area", "stage_number", "bank_number", "account_name", "account_bank",
                "account_bank_name", "reason", "status"}) {
            data.put(key, app.opt(key));
        }
        return ok("获取成功").put("data", data);
    }

    // ---- station applications (status 1 approved, 2 pending, 3 refused) ----

    private boolean yzNumberTaken(String number, JSONObject except) {
        if (find(stations, "no", number) != null) {
            return true;
        }
        for (JSONObject app : yzApps) {
            if (app != except && app.optString("no").equals(number) && app.optInt("status") != 3) {
                return true;
            }
        }
        return false;
    }

    private JSONObject yzNumberCheck(Map<String, String> f) throws JSONException {
        if (v(f, "number").length() == 0) {
            return fail("请输入驿站编号");
        }
        return yzNumberTaken(v(f, "number"), null) ? fail("该驿站编号已存在") : ok("该驿站编号可以使用");
    }

    private JSONObject yzApply(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        if (v(f, "number").length() == 0 || v(f, "pwd").length() == 0 || v(f, "area").length() == 0) {
            return fail("请填写完整信息");
        }
        if (v(f, "pwd").length() < 8) {
            return fail("密码不能少于8位");
        }
        if (yzNumberTaken(v(f, "number"), null)) {
            return fail("该驿站编号已存在");
        }
        yzApps.add(new JSONObject().put("id", nextId(yzApps)).put("client_id", fr.opt("client_id"))
                .put("no", v(f, "number")).put("pwd", v(f, "pwd")).put("area", v(f, "area"))
                .put("status", 2).put("reason", "").put("submit_time", now()).put("seq", ++seq));
        return ok("提交成功，请等待审核");
    }

    /** Resubmits a refused application with its area, which is required as on a first application. */
    private JSONObject yzApplyAgain(Map<String, String> f) throws JSONException {
        JSONObject app = find(yzApps, "id", v(f, "id"));
        if (app == null || !app.optString("client_id").equals(v(f, "client_id"))) {
            return fail("申请不存在");
        }
        if (app.optInt("status") != 3) {
            return fail("该申请不能重新提交");
        }
        if (yzNumberTaken(app.optString("no"), app)) {
            return fail("该驿站编号已存在");
        }
        if (v(f, "area").length() == 0) {
            return fail("请填写完整信息");
        }
        app.put("area", v(f, "area"));
        app.put("status", 2).put("reason", "").put("submit_time", now()).put("seq", ++seq);
        return ok("重新提交成功，请等待审核");
    }

    private JSONObject yzApplyList(Map<String, String> f) throws JSONException {
        JSONObject fr = find(franchisees, "client_id", v(f, "id"));
        if (fr == null) {
            return fail("账号不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject app : yzApps) {
            if (app.optString("client_id").equals(fr.optString("client_id"))) {
                rows.add(app);
            }
        }
        sortNewest(rows, "submit_time");
        return ok("获取成功").put("list", page(rows, f, "id", "no", "area", "submit_time", "status"));
    }

    private JSONObject yzApplyDetail(Map<String, String> f) throws JSONException {
        JSONObject app = find(yzApps, "id", v(f, "id"));
        if (app == null) {
            return fail("申请不存在");
        }
        return ok("获取成功").put("data", pick(app, "id", "no", "area", "reason", "status"));
    }

    // ---- other ----

    private JSONObject upload(File file) throws JSONException {
        if (file == null) {
            return fail("请选择文件");
        }
        return ok("上传成功").put("data", new JSONObject().put("url", IMGURL + "uploads/" + file.getName()));
    }

    /** Its parser reads nothing but the code. */
    private JSONObject clueList(Map<String, String> f) throws JSONException {
        return find(franchisees, "id", v(f, "user_id")) == null ? fail("用户不存在") : ok("获取成功");
    }

    // ---- helpers ----

    static JSONObject reply(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(String message) {
        return reply(200, message);
    }

    private static JSONObject fail(String message) {
        return reply(422, message);
    }

    private static String v(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value.trim();
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject row : rows) {
            if (row.has(key) && row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, source.has(key) ? source.get(key) : "");
        }
        return out;
    }

    private static int nextId(List<JSONObject> rows) {
        int max = 0;
        for (JSONObject row : rows) {
            max = Math.max(max, row.optInt("id"));
        }
        return max + 1;
    }

    private static BigDecimal money(JSONObject row, String key) {
        String value = row.optString(key);
        return value.length() == 0 ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    private static void sortNewest(List<JSONObject> rows, final String timeKey) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = b.optString(timeKey).compareTo(a.optString(timeKey));
                return c != 0 ? c : Integer.compare(b.optInt("seq"), a.optInt("seq"));
            }
        });
    }

    /** Rows whose create_time day lies in starting_time..deadline_time (both inclusive, either may be left out); null for a bad date. */
    private static List<JSONObject> inRange(List<JSONObject> rows, Map<String, String> f) {
        String from, to;
        try {
            from = day(v(f, "starting_time"));
            to = day(v(f, "deadline_time"));
        } catch (ParseException e) {
            return null;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            String date = row.optString("create_time");
            date = date.length() >= 10 ? date.substring(0, 10) : date;
            if ((from.length() == 0 || date.compareTo(from) >= 0) && (to.length() == 0 || date.compareTo(to) <= 0)) {
                out.add(row);
            }
        }
        return out;
    }

    /** A date as yyyy-MM-dd (also takes yyyy-M-d); "" stays "". */
    private static String day(String text) throws ParseException {
        if (text.length() == 0) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        in.setLenient(false);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(text));
    }

    /** {last_page, data} for the asked page (page size 10, page 1 when missing). */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> f, String... keys) throws JSONException {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(v(f, "page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            data.put(pick(rows.get(i), keys));
        }
        int lastPage = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return new JSONObject().put("last_page", lastPage).put("data", data);
    }
}
