// Stand-in backend: ajax/CommonHandler.ashx (version check, cities, sidebar, functions, members across cities).
package standin;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CommonHandler extends Handler {
    public CommonHandler(Store store) {
        super(store);
    }

    /**
     * Compares the app's version with the newest one published for its platform. A newer one is
     * signalled with errorCode "404" and its type ("1" forced, "2" optional); otherwise type is "-1".
     */
    public Object CheckVersion(Map<String, String> p) {
        List<Map<String, Object>> versions = store.where("versions", v -> Store.str(v, "APPType").equals(p.get("APPType")));
        String template = "57";
        for (Map<String, Object> c : store.where("cities", c -> Store.str(c, "ID").equals(p.get("user_Group_ID")))) {
            template = Store.str(c, "Template_ID_app");
        }
        Map<String, Object> newest = versions.isEmpty() ? null : versions.get(versions.size() - 1);
        boolean newer = newest != null && compare(Store.str(newest, "version"), p.getOrDefault("version", "0")) > 0;
        Map<String, Object> data = Store.obj("type", newer ? Store.str(newest, "type") : "-1",
                "version", newest == null ? "" : Store.str(newest, "version"), "url", newest == null ? "" : url(Store.str(newest, "url")),
                "Template_ID_app", template);
        return Store.obj("errorCode", "404", "msg", newer ? "有新版本" : "已是最新版本", "data", data);
    }

    /** The city (of type int_City_type) nearest to the position x (longitude), y (latitude); 404 when none. */
    public Object Getuser_GroupBy_xy(Map<String, String> p) {
        double x, y;
        try {
            x = Double.parseDouble(p.get("x"));
            y = Double.parseDouble(p.get("y"));
        } catch (RuntimeException e) {
            return fail("404", "未获取到位置");
        }
        List<Map<String, Object>> cities = store.where("cities", c -> !Store.str(c, "x").isEmpty()
                && (all(p.get("int_City_type")) || Store.str(c, "int_City_type").equals(p.get("int_City_type"))));
        if (cities.isEmpty()) return fail("404", "未找到所在城市");
        Map<String, Object> c = cities.stream().min(Comparator.comparingDouble(r -> Math.hypot(
                Double.parseDouble(Store.str(r, "x")) - x, Double.parseDouble(Store.str(r, "y")) - y))).get();
        return ok(List.of(Store.obj("id", Store.str(c, "ID"), "city_name", Store.str(c, "CityName"), "fullname", Store.str(c, "fullname"))));
    }

    /** The city ID's account, logo, full name and API domain (this server) for the city switch. */
    public Object GetUser_GroupInfo(Map<String, String> p) {
        Map<String, Object> c = store.byId("cities", p.get("ID"));
        if (c == null) return fail("404", "城市不存在");
        return ok(List.of(Store.obj("id", Store.str(c, "ID"), "account_id", Store.str(c, "Account_ID"),
                "logo", url(Store.str(c, "Logo")), "fullname", Store.str(c, "fullname"), "domain_api", base())));
    }

    /** The member of this city that stands for the member Member_ID_Parent, copied into the city on first use. */
    public Object GetMemberID(Map<String, String> p) {
        String parent = p.get("Member_ID_Parent"), group = p.get("user_Group_ID");
        List<Map<String, Object>> mine = store.where("members", m -> Store.str(m, "user_Group_ID").equals(group)
                && (Store.str(m, "ID").equals(parent) || Store.str(m, "Member_ID_Parent").equals(parent)));
        Map<String, Object> m = mine.isEmpty() ? null : mine.get(0);
        Map<String, Object> source = store.byId("members", parent);
        if (m == null && source == null) return fail("404", "用户不存在");
        if (m == null) {
            Map<String, Object> copy = new java.util.LinkedHashMap<>(source);
            copy.remove("ID");
            copy.putAll(Store.obj("user_Group_ID", group, "Account_ID", p.get("Account_ID"), "Member_ID_Parent", parent));
            m = store.insert("members", copy);
        }
        return ok(List.of(Store.obj("Member_ID", Store.str(m, "ID"), "bit_auth", Store.str(m, "bit_auth"),
                "headimgurl", url(Store.str(m, "headimgurl")), "NickName", MemberHandle.name(m))));
    }

    /** The side menu: the member's card (ID "0" for a guest) with follow counts, and the city's side-menu entries. */
    public Object GetSidebarInfo(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        String id = m == null ? "0" : Store.str(m, "ID");
        Map<String, Object> card = Store.obj("ID", id, "nickName", MemberHandle.name(m), "realname", Store.str(m, "RealName"),
                "headimgurl", url(Store.str(m, "headimgurl")), "job_business", Store.str(m, "Job_business"),
                "mobile", Store.str(m, "Mobile"), "sex", Store.str(m, "sex"), "Card_ID", Store.str(m, "Card_ID"),
                "Class_Name", Store.str(m, "Class_Name"), "bit_auth", Store.str(m, "bit_auth").isEmpty() ? "0" : Store.str(m, "bit_auth"),
                "int_auth_status", Store.str(m, "bit_auth"), "color_shop_Back", "",
                "AttentionCount", String.valueOf(store.where("attentions", a -> Store.str(a, "Member_ID").equals(id)).size()),
                "FunsCount", String.valueOf(store.where("attentions", a -> Store.str(a, "Member_ID_Friend").equals(id)).size()),
                "Menus", store.where("sidebarmenus", s -> Store.str(s, "user_Group_ID").equals(p.get("user_Group_ID"))));
        return ok(List.of(card));
    }

    /** The publish functions, as MemberHandle answers them (ReleaseDialog asks here). */
    public Object GetFuntionAllGroup(Map<String, String> p) {
        return new MemberHandle(store).GetFuntionAllGroup(p);
    }

    /** Whether Member_ID may use function ID: 200, or 404 with the reason in data. */
    public Object GetUserFuntionAll(Map<String, String> p) {
        Map<String, Object> f = store.byId("functions", p.get("ID"));
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (f == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "该功能不存在");
        if (m == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        String refusal = MemberHandle.refusal(f, m);
        return refusal.isEmpty() ? ok("") : Store.obj("errorCode", "404", "msg", "失败", "data", refusal);
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** Sends the article ID back to its author Member_ID with the reason Remark: it goes off the site. */
    public Object Reject(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("ID"));
        if (a == null) return ArticleHandle.fail404("内容不存在");
        a.put("bit_state", "0");
        a.put("Remark", p.getOrDefault("Remark", ""));
        store.insert("rejects", Store.obj("Article_ID", Store.str(a, "ID"), "Member_ID", Store.str(a, "Member_ID"), "Title", Store.str(a, "Title"),
                "Remark", p.getOrDefault("Remark", ""), "user_Group_ID", Store.str(a, "user_Group_ID"), "pubDate", ArticleHandle.now()));
        return ok("已退回");
    }

    /** One page of the cities where the member Member_ID (or the person it stands for) has a member record. */
    public Object GetMemberCity(Map<String, String> p) {
        Map<String, Object> me = store.byId("members", p.get("Member_ID"));
        if (me == null) return fail("404", "用户不存在");
        String root = Store.str(me, "Member_ID_Parent").isEmpty() ? Store.str(me, "ID") : Store.str(me, "Member_ID_Parent");
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> m : store.where("members", m -> Store.str(m, "ID").equals(root) || Store.str(m, "Member_ID_Parent").equals(root))) {
            Map<String, Object> c = store.byId("cities", m.get("user_Group_ID"));
            if (c == null) continue;
            String id = Store.str(m, "ID");
            rows.add(Store.obj("ID", id, "user_Group_ID", Store.str(c, "ID"), "Account_ID", Store.str(c, "Account_ID"),
                    "int_Member_Article", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id) && ArticleHandle.published(a)).size()),
                    "bit_auth", Store.str(m, "bit_auth"), "int_auth_status", Store.str(m, "bit_auth"), "FullName", Store.str(c, "fullname"),
                    "City_Name", Store.str(c, "CityName"), "Class_Name", Store.str(m, "Class_Name"), "pubdate_location", Store.str(m, "pubDate"),
                    "site_Logo", url(Store.str(c, "Logo")),
                    "user_group_account_count", String.valueOf(store.where("accounts", s -> Store.str(s, "user_Group_ID").equals(Store.str(c, "ID"))).size())));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? Store.obj("errorCode", "404", "msg", "暂无城市", "data", page) : ok(page);
    }

    /** The person that the member Member_ID stands for in other cities (its own ID when it is the original). */
    public Object GetMember_partentID(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail("404", "用户不存在");
        String parent = Store.str(m, "Member_ID_Parent").isEmpty() ? Store.str(m, "ID") : Store.str(m, "Member_ID_Parent");
        return ok(List.of(Store.obj("Parent_ID", parent, "Member_ID", Store.str(m, "ID"))));
    }

    /** The kinds of city portals (the tabs of the city switch), in their order. */
    public Object Getuser_Group_Type(Map<String, String> p) {
        return ok(store.table("citytypes"));
    }

    /**
     * The cities of kind int_type, by the first letter of their name, each with its full name, whether it is
     * hot, and its server address: this server, so that switching city keeps the app here.
     */
    public Object Getuser_GroupList_Cache(Map<String, String> p) {
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> c : store.where("cities", c -> all(p.get("int_type")) || Store.str(c, "int_City_type").equals(p.get("int_type")))) {
            Map<String, Object> extra = store.where("cityextras", e -> Store.str(e, "City_ID").equals(Store.str(c, "ID"))).stream().findFirst().orElse(null);
            String letter = Store.str(extra, "City_Name_fristStr");
            rows.add(Store.obj("ID", Store.str(c, "ID"), "Account_ID", Store.str(c, "Account_ID"), "City_Name", Store.str(c, "CityName"),
                    "City_Name_fristStr", letter.isEmpty() ? "#" : letter, "FullName", Store.str(c, "fullname"),
                    "Bit_Hot", Store.str(extra, "Bit_Hot").isEmpty() ? "0" : Store.str(extra, "Bit_Hot"), "Logo", url(Store.str(c, "Logo")),
                    "int_City_type", Store.str(c, "int_City_type"), "baseurl", base() + "/", "Domain_api", base()));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("City_Name_fristStr")))
                .thenComparing(r -> String.valueOf(r.get("City_Name"))));
        return ok(rows);
    }

    /** Member_ID sends a résumé (RealName, Mobile, Remark) to the position Article_ID, once. */
    public Object ArticleResumeAdd(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        Map<String, Object> a = store.byId("articles", p.get("Article_ID"));
        if (m == null) return fail404("请先登录");
        if (a == null || !Store.str(a, "int_type").equals("8")) return fail404("该职位不存在");
        if (!store.where("resumes", r -> Store.str(r, "Article_ID").equals(Store.str(a, "ID"))
                && Store.str(r, "Member_ID").equals(Store.str(m, "ID"))).isEmpty()) return fail404("您已投递过该职位");
        store.insert("resumes", Store.obj("Article_ID", Store.str(a, "ID"), "Account_ID", String.valueOf(ArticleHandle.num(a, "Account_ID")),
                "user_Group_ID", String.valueOf(ArticleHandle.num(a, "user_Group_ID")), "Member_ID", Store.str(m, "ID"),
                "RealName", p.getOrDefault("RealName", ""), "Mobile", p.getOrDefault("Mobile", ""), "Remark", p.getOrDefault("Remark", ""),
                "int_type", "8", "int_state", "0", "bit_del", "false", "Longitude", "", "Latitude", "", "pubDate", now(), "IP", ""));
        return ok("简历投递成功");
    }

    /** The member Member_ID and its copies in other cities (same parent), the parent first, each with its city. */
    public Object GetMemberParents(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail404("用户不存在");
        String parent = MemberHandle.parentId(m);
        List<Map<String, Object>> family = store.where("members", x -> Store.str(x, "ID").equals(parent) || Store.str(x, "Member_ID_Parent").equals(parent));
        family.sort(Comparator.comparing((Map<String, Object> x) -> !Store.str(x, "ID").equals(parent)));
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> x : family) {
            rows.add(Store.obj("user_Group_ID", Store.str(x, "user_Group_ID"), "Member_ID", Store.str(x, "ID"), "parent_ID", parent));
        }
        return ok(rows);
    }

    /** The refund reasons that the platform offers, as plain texts. */
    public Object get_shop_refund_reasons(Map<String, String> p) {
        List<String> rows = new java.util.ArrayList<>();
        for (Map<String, Object> r : store.table("refundreasons")) rows.add(Store.str(r, "Reason"));
        return ok(rows);
    }

    /** The courier companies that parcels can be sent with (code and name). */
    public Object GetKuaiDi(Map<String, String> p) {
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> k : store.table("couriers")) rows.add(Store.obj("code", Store.str(k, "code"), "name", Store.str(k, "name")));
        return rows.isEmpty() ? fail("404", "暂无快递公司") : ok(rows);
    }

    /** The city's ready-made remarks for trips of int_type, joined with commas. */
    public Object GetCarpoolRemarks(Map<String, String> p) {
        java.util.List<String> remarks = new java.util.ArrayList<>();
        for (Map<String, Object> r : store.where("carpoolremarks", r -> Store.str(r, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(r, "int_type").equals(p.getOrDefault("int_type", "1")))) remarks.add(Store.str(r, "Remarks"));
        return ok(String.join(",", remarks));
    }

    /** The fare of a trip from its points: the city's start price, then per km of straight-line distance past the start km, plus otherprice (tolls). */
    public Object GetPrice(Map<String, String> p) {
        double km = Trip.km(p.get("Place_begin_X"), p.get("Place_begin_Y"), p.get("Place_End_X"), p.get("Place_End_Y"));
        if (Double.isInfinite(km)) return Store.obj("errorCode", "404", "msg", "失败", "data", "0.00");
        List<Map<String, Object>> rates = store.where("carpoolprices", r -> Store.str(r, "user_Group_ID").equals(p.get("user_Group_ID")));
        Map<String, Object> r = rates.isEmpty() ? null : rates.get(0);
        double other = 0;
        try {
            other = Double.parseDouble(p.getOrDefault("otherprice", "0"));
        } catch (NumberFormatException ignored) {
        }
        double fare = MallHandler.num(r, "StartPrice") + Math.max(0, km - MallHandler.num(r, "StartKm")) * MallHandler.num(r, "PricePerKm") + other;
        return ok(String.format("%.2f", fare));
    }
}
