// Stand-in backend: ajax/Trip.ashx.
package standin;

public class Trip extends Handler {
    public Trip(Store store) {
        super(store);
    }

    // Trips: int_type 1 a passenger seeks a car, 2 a car seeks passengers, 3 goods seek a car, 4 a car seeks goods.
    // A passenger trip joins a car trip by its parent_ID; int_State 0 open, 11 matched, 14 going to pick up,
    // 16 on board, 17/18 delivered, 19 confirmed (finished), 20 closed. Applications and offers are "tripinvites".

    /** Member_ID publishes a trip (with Car_Trip_ID: and applies to that car trip); refused while another trip is under way. */
    public Object PublishTrip(java.util.Map<String, String> p) {
        java.util.Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        if (current(store, p.get("Member_ID")) != null) return Store.obj("errorCode", "404", "msg", "失败", "data", "您还有未完成的行程");
        java.util.Map<String, Object> t = Store.obj("Member_ID", p.get("Member_ID"), "user_Group_ID", p.get("user_Group_ID"), "int_type", p.getOrDefault("int_type", "1"),
                "parent_ID", "", "int_State", "0", "bit_del", "0", "pubDate_create", MallHandler.now(), "Number_People_complete", "0");
        for (String k : new String[]{"Member_Trip_Car_ID", "pubDate_Begin", "Place_begin", "Place_begin_adress", "Place_begin_X", "Place_begin_Y", "Place_End",
                "Place_End_adress", "Place_End_X", "Place_End_Y", "MapType", "Number_People", "price", "weight_Car", "volume_Car", "Remarks", "IsFanPush"}) {
            t.put(k, p.getOrDefault(k, ""));
        }
        if (Store.str(t, "price").isEmpty()) t.put("price", "0.00");
        t = store.insert("trips", t);
        java.util.Map<String, Object> car = store.byId("trips", p.get("Car_Trip_ID"));
        if (car != null && isCar(car) && live(car)) invite(t, car, p.get("Member_ID"));
        return ok(Store.str(t, "ID"));
    }

    /** The member's trip under way (newest), with its member and car; 404 when there is none. */
    public Object GetMyCurrentTrip(java.util.Map<String, String> p) {
        java.util.Map<String, Object> t = current(store, p.get("Member_ID"));
        return t == null ? fail("404", "暂无行程") : ok(java.util.List.of(row(store, t)));
    }

    /** One page (PageSize) of the city's open trips of int_type type; sortType 1 soonest start, 2 nearest start to begin_X/Y, 3 cheapest, else newest. */
    public Object GetTripList(java.util.Map<String, String> p) {
        String type = p.get("type");
        java.util.List<java.util.Map<String, Object>> found = store.where("trips", t -> Store.str(t, "user_Group_ID").equals(p.get("user_Group_ID"))
                && live(t) && (all(type) || Store.str(t, "int_type").equals(type)) && (isCar(t) || Store.str(t, "parent_ID").isEmpty()));
        String sort = p.getOrDefault("sortType", "0");
        java.util.Comparator<java.util.Map<String, Object>> order = sort.equals("1") ? java.util.Comparator.comparing(t -> Store.str(t, "pubDate_Begin"))
                : sort.equals("2") ? java.util.Comparator.comparingDouble(t -> km(p.get("begin_X"), p.get("begin_Y"), Store.str(t, "Place_begin_X"), Store.str(t, "Place_begin_Y")))
                : sort.equals("3") ? java.util.Comparator.comparingDouble(t -> MallHandler.num(t, "price"))
                : java.util.Comparator.comparing((java.util.Map<String, Object> t) -> MallHandler.num(t, "ID")).reversed();
        found.sort(order);
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> t : found) rows.add(row(store, t));
        java.util.List<java.util.Map<String, Object>> page = paged(rows, p, 21);
        return page.isEmpty() ? fail("404", "暂无行程") : ok(page);
    }

    /** One page of Member_ID's trips (type: "0" all, else that int_type; KeyWord in a place), newest first. */
    public Object GetMyTripList(java.util.Map<String, String> p) {
        String type = p.get("type"), key = p.getOrDefault("KeyWord", "");
        java.util.List<java.util.Map<String, Object>> found = store.where("trips", t -> Store.str(t, "Member_ID").equals(p.get("Member_ID"))
                && (all(type) || Store.str(t, "int_type").equals(type)) && (Store.str(t, "Place_begin").contains(key) || Store.str(t, "Place_End").contains(key)));
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> t : found) rows.add(0, row(store, t));
        java.util.List<java.util.Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无行程") : ok(page);
    }

    /** Everyone travelling with the trip Member_Trip_ID: its car trip and the passenger trips joined to it, except the asker's own; 404 when alone. */
    public Object GetMyTripMembers(java.util.Map<String, String> p) {
        java.util.Map<String, Object> mine = store.byId("trips", p.get("Member_Trip_ID"));
        if (mine == null) return fail("404", "行程不存在");
        String root = isCar(mine) ? Store.str(mine, "ID") : Store.str(mine, "parent_ID");
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        java.util.Map<String, Object> car = store.byId("trips", root);
        if (car != null && car != mine) rows.add(row(store, car));
        for (java.util.Map<String, Object> t : store.where("trips", t -> !root.isEmpty() && Store.str(t, "parent_ID").equals(root) && t != mine)) rows.add(row(store, t));
        return rows.isEmpty() ? fail("404", "暂无同行人") : ok(rows);
    }

    /** One page of the car trips Member_ID applied to or was offered, each with that application. */
    public Object GetMyApplyTripList(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> i : store.where("tripinvites", i -> Store.str(i, "Member_ID").equals(p.get("Member_ID")) && !Store.str(i, "bit_del").equals("1"))) {
            java.util.Map<String, Object> car = store.byId("trips", i.get("Member_Trip_ID_Car"));
            if (car != null && live(car)) rows.add(0, inviteRow(car, i));
        }
        java.util.List<java.util.Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无申请") : ok(page);
    }

    /** One page of the passenger trips that applied to or joined Member_ID's car trip under way. */
    public Object GetToMeTripList(java.util.Map<String, String> p) {
        java.util.Map<String, Object> car = current(store, p.get("Member_ID"));
        if (car == null || !isCar(car)) return fail("404", "暂无行程");
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> i : store.where("tripinvites", i -> Store.str(i, "Member_Trip_ID_Car").equals(Store.str(car, "ID")) && !Store.str(i, "bit_del").equals("1"))) {
            java.util.Map<String, Object> t = store.byId("trips", i.get("Member_Trip_ID"));
            if (t != null && live(t)) rows.add(inviteRow(t, i));
        }
        java.util.List<java.util.Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无乘客") : ok(page);
    }

    /** Member_ID asks the car trip Member_Trip_ID_Car to take their own open trip. */
    public Object ApplyTrip(java.util.Map<String, String> p) {
        java.util.Map<String, Object> mine = current(store, p.get("Member_ID")), car = store.byId("trips", p.get("Member_Trip_ID_Car"));
        if (car == null || !live(car) || !isCar(car)) return Store.obj("errorCode", "404", "msg", "失败", "data", "该行程已结束");
        if (mine == null || isCar(mine)) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先发布您的行程");
        if (!Store.str(mine, "parent_ID").isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "您的行程已有车主接单");
        if (Store.str(car, "Member_ID").equals(p.get("Member_ID"))) return Store.obj("errorCode", "404", "msg", "失败", "data", "不能申请自己的行程");
        invite(mine, car, p.get("Member_ID"));
        return ok("申请成功");
    }

    /** The car owner Member_ID takes the open passenger trip Member_Trip_ID into their own car trip under way. */
    public Object GrabTrip(java.util.Map<String, String> p) {
        java.util.Map<String, Object> car = current(store, p.get("Member_ID")), t = store.byId("trips", p.get("Member_Trip_ID"));
        if (t == null || !live(t) || isCar(t)) return Store.obj("errorCode", "404", "msg", "失败", "data", "该行程已结束");
        if (car == null || !isCar(car)) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先发布车主行程");
        if (!Store.str(t, "parent_ID").isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "该行程已被抢");
        String full = seatsLeft(car, t);
        if (!full.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", full);
        java.util.Map<String, Object> i = invite(t, car, p.get("Member_ID"));
        link(t, car, i);
        return ok("抢单成功");
    }

    /** The car owner accepts the application ID: the passenger trip Member_Trip_ID joins the car trip Member_Trip_ID_Car. */
    public Object ConfirmTrip(java.util.Map<String, String> p) {
        java.util.Map<String, Object> i = store.byId("tripinvites", p.get("ID"));
        java.util.Map<String, Object> t = store.byId("trips", i == null ? p.get("Member_Trip_ID") : i.get("Member_Trip_ID"));
        java.util.Map<String, Object> car = store.byId("trips", i == null ? p.get("Member_Trip_ID_Car") : i.get("Member_Trip_ID_Car"));
        if (i == null || Store.str(i, "bit_del").equals("1") || t == null || car == null || !live(t) || !live(car)) return Store.obj("errorCode", "404", "msg", "失败", "data", "该申请已失效");
        if (!Store.str(car, "Member_ID").equals(p.get("Member_ID"))) return Store.obj("errorCode", "404", "msg", "失败", "data", "只有车主可以确认");
        if (!Store.str(t, "parent_ID").isEmpty() && !Store.str(t, "parent_ID").equals(Store.str(car, "ID"))) return Store.obj("errorCode", "404", "msg", "失败", "data", "对方已与其他车主同行");
        String full = seatsLeft(car, t);
        if (!full.isEmpty() && Store.str(t, "parent_ID").isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", full);
        link(t, car, i);
        return ok("确认成功");
    }

    /** Moves the trip ID (or, for a car trip, the joined trip of Member_ID) to int_State; the car trip follows its slowest passenger. */
    public Object SetTripState(java.util.Map<String, String> p) {
        java.util.Map<String, Object> t = store.byId("trips", p.get("ID"));
        if (t == null || Store.str(t, "bit_del").equals("1")) return Store.obj("errorCode", "404", "msg", "失败", "data", "行程不存在");
        if (isCar(t)) {
            for (java.util.Map<String, Object> j : store.where("trips", j -> Store.str(j, "parent_ID").equals(Store.str(t, "ID")) && Store.str(j, "Member_ID").equals(p.get("Member_ID")))) {
                j.put("int_State", p.get("int_State"));
            }
        } else {
            t.put("int_State", p.get("int_State"));
        }
        sync(store.byId("trips", isCar(t) ? t.get("ID") : t.get("parent_ID")));
        return ok("操作成功");
    }

    /** Undoes the match between the trip ID and Member_Cancel_ID (all of its matches without one); counted as a cancellation of Member_ID. */
    public Object CancelMyTripRelation(java.util.Map<String, String> p) {
        java.util.Map<String, Object> t = store.byId("trips", p.get("ID"));
        if (t == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "行程不存在");
        String other = p.getOrDefault("Member_Cancel_ID", "");
        java.util.List<java.util.Map<String, Object>> passengers = isCar(t)
                ? store.where("trips", j -> Store.str(j, "parent_ID").equals(Store.str(t, "ID")) && (other.isEmpty() || Store.str(j, "Member_ID").equals(other)))
                : Store.str(t, "parent_ID").isEmpty() ? new java.util.ArrayList<>() : java.util.List.of(t);
        boolean invites = store.remove("tripinvites", i -> (Store.str(i, "Member_Trip_ID").equals(Store.str(t, "ID")) || Store.str(i, "Member_Trip_ID_Car").equals(Store.str(t, "ID")))
                && (other.isEmpty() || Store.str(i, "Member_ID").equals(other) || Store.str(i, "Member_ID_Car").equals(other)));
        if (passengers.isEmpty() && !invites) return Store.obj("errorCode", "404", "msg", "失败", "data", "没有关联的行程");
        if (passengers.stream().anyMatch(j -> MallHandler.num(j, "int_State") > 15)) return Store.obj("errorCode", "500", "msg", "失败", "data", "行程已开始，不能取消");
        for (java.util.Map<String, Object> j : passengers) {
            String car = Store.str(j, "parent_ID");
            j.put("parent_ID", "");
            j.put("int_State", "0");
            store.remove("tripinvites", i -> Store.str(i, "Member_Trip_ID").equals(Store.str(j, "ID")) && Store.str(i, "Member_Trip_ID_Car").equals(car));
            sync(store.byId("trips", car));
        }
        if (!passengers.isEmpty()) store.insert("tripcancels", Store.obj("Member_ID", p.get("Member_ID"), "Member_Trip_ID", Store.str(t, "ID"), "pubDate", MallHandler.now()));
        return ok("已取消同行");
    }

    /** Member_ID withdraws their trip ID (refused while someone rides in it); its open applications go too. */
    public Object CancelMyCurrentTrip(java.util.Map<String, String> p) {
        java.util.Map<String, Object> t = store.byId("trips", p.get("ID"));
        if (t == null || !Store.str(t, "Member_ID").equals(p.get("Member_ID")) || !live(t)) return Store.obj("errorCode", "404", "msg", "失败", "data", "行程不存在");
        if (!Store.str(t, "parent_ID").isEmpty() || !store.where("trips", j -> Store.str(j, "parent_ID").equals(Store.str(t, "ID"))).isEmpty()) {
            return Store.obj("errorCode", "404", "msg", "失败", "data", "请先取消关联关系");
        }
        store.remove("tripinvites", i -> Store.str(i, "Member_Trip_ID").equals(Store.str(t, "ID")) || Store.str(i, "Member_Trip_ID_Car").equals(Store.str(t, "ID")));
        t.put("bit_del", "1");
        return ok("行程已取消");
    }

    /** Member_ID rates (int_type 0, int_Score) or complains about (int_type 1, with Image) the trip Member_Trip_ID. */
    public Object Set_Trip_Evaluation(java.util.Map<String, String> p) {
        java.util.Map<String, Object> t = store.byId("trips", p.get("Member_Trip_ID"));
        if (t == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "行程不存在");
        String type = p.getOrDefault("int_type", "0");
        if (type.equals("0") && !store.where("tripevaluations", e -> Store.str(e, "Member_Trip_ID").equals(Store.str(t, "ID"))
                && Store.str(e, "Member_ID").equals(p.get("Member_ID")) && Store.str(e, "int_type").equals("0")).isEmpty()) {
            return Store.obj("errorCode", "404", "msg", "失败", "data", "您已评价过");
        }
        store.insert("tripevaluations", Store.obj("Member_ID", p.get("Member_ID"), "Member_Trip_ID", Store.str(t, "ID"), "Member_ID_Trip", Store.str(t, "Member_ID"),
                "int_type", type, "ContentEvaluation", p.getOrDefault("ContentEvaluation", ""), "int_Score", p.getOrDefault("int_Score", "0"),
                "Image", p.getOrDefault("Image", ""), "pubDate", MallHandler.now()));
        return ok(type.equals("0") ? "评价成功" : "投诉已提交");
    }

    /** Member_ID reports position X, Y on the trip Member_Trip_ID. */
    public Object Trip_Location_Add(java.util.Map<String, String> p) {
        if (store.byId("trips", p.get("Member_Trip_ID")) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "行程不存在");
        store.insert("triplocations", Store.obj("Member_ID", p.get("Member_ID"), "Member_Trip_ID", p.get("Member_Trip_ID"), "X", p.get("X"), "Y", p.get("Y"), "pubDate", MallHandler.now()));
        return ok("");
    }

    /** The positions reported on the trip Member_Trip_ID, newest first; 404 when none. */
    public Object Get_Trip_Location(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> found = store.where("triplocations", l -> Store.str(l, "Member_Trip_ID").equals(p.get("Member_Trip_ID")));
        java.util.Collections.reverse(found);
        java.util.List<java.util.Map<String, Object>> page = paged(found, p, 10);
        return page.isEmpty() ? fail("404", "暂无位置") : ok(page);
    }

    /** The member's newest trip that is neither withdrawn nor finished, or null. */
    static java.util.Map<String, Object> current(Store store, String member) {
        java.util.List<java.util.Map<String, Object>> mine = store.where("trips", t -> Store.str(t, "Member_ID").equals(member) && live(t));
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    private static boolean live(java.util.Map<String, Object> t) {
        return !Store.str(t, "bit_del").equals("1") && !java.util.List.of("19", "20").contains(Store.str(t, "int_State"));
    }

    private static boolean isCar(java.util.Map<String, Object> t) {
        return Store.str(t, "int_type").equals("2") || Store.str(t, "int_type").equals("4");
    }

    /** The application of trip t to the car trip car by member who (kept once per pair). */
    private java.util.Map<String, Object> invite(java.util.Map<String, Object> t, java.util.Map<String, Object> car, String who) {
        for (java.util.Map<String, Object> i : store.where("tripinvites", i -> Store.str(i, "Member_Trip_ID").equals(Store.str(t, "ID"))
                && Store.str(i, "Member_Trip_ID_Car").equals(Store.str(car, "ID")))) return i;
        return store.insert("tripinvites", Store.obj("Member_Trip_ID", Store.str(t, "ID"), "Member_ID", Store.str(t, "Member_ID"), "Member_Trip_ID_Car", Store.str(car, "ID"),
                "Member_ID_Car", Store.str(car, "Member_ID"), "Member_ID_From", who, "int_state", "0", "bit_del", "0", "pubDate", MallHandler.now()));
    }

    /** Joins the passenger trip t to the car trip car (state 11) and accepts the application i. */
    private void link(java.util.Map<String, Object> t, java.util.Map<String, Object> car, java.util.Map<String, Object> i) {
        t.put("parent_ID", Store.str(car, "ID"));
        if (MallHandler.num(t, "int_State") < 11) t.put("int_State", "11");
        i.put("int_state", "1");
        sync(car);
    }

    /** "" when the car trip has room for trip t's people, else why not (goods trips are not counted). */
    private String seatsLeft(java.util.Map<String, Object> car, java.util.Map<String, Object> t) {
        if (!Store.str(car, "int_type").equals("2")) return "";
        double taken = store.where("trips", j -> Store.str(j, "parent_ID").equals(Store.str(car, "ID"))).stream().mapToDouble(j -> Math.max(1, MallHandler.num(j, "Number_People"))).sum();
        return taken + Math.max(1, MallHandler.num(t, "Number_People")) <= MallHandler.num(car, "Number_People") ? "" : "座位已满";
    }

    /** The car trip's seats taken and its state: the lowest state of its passengers, 0 without any. */
    private void sync(java.util.Map<String, Object> car) {
        if (car == null) return;
        java.util.List<java.util.Map<String, Object>> joined = store.where("trips", j -> Store.str(j, "parent_ID").equals(Store.str(car, "ID")));
        car.put("Number_People_complete", String.valueOf((int) joined.stream().mapToDouble(j -> Math.max(1, MallHandler.num(j, "Number_People"))).sum()));
        car.put("int_State", joined.isEmpty() ? "0" : String.valueOf((int) joined.stream().mapToDouble(j -> MallHandler.num(j, "int_State")).min().getAsDouble()));
    }

    /** A trip row with an application's number, state and withdrawal. */
    private java.util.Map<String, Object> inviteRow(java.util.Map<String, Object> t, java.util.Map<String, Object> i) {
        java.util.Map<String, Object> row = row(store, t);
        row.putAll(Store.obj("Member_Trip_Invite_ID", Store.str(i, "ID"), "Member_Trip_Invite_bit_del", Store.str(i, "bit_del"), "Member_Trip_Invite_int_state", Store.str(i, "int_state")));
        return row;
    }

    /** A trip as the trip beans read it: the trip, its member's card and record, and its car (without one, the trip's own people as its seats). */
    static java.util.Map<String, Object> row(Store store, java.util.Map<String, Object> t) {
        java.util.Map<String, Object> row = new java.util.LinkedHashMap<>(t);
        row.putAll(member(store, Store.str(t, "Member_ID")));
        java.util.Map<String, Object> car = store.byId("cars", t.get("Member_Trip_Car_ID"));
        row.putAll(Store.obj("eid", Store.str(t, "ID"), "mid", Store.str(t, "Member_ID"), "shareurl", "",
                "Car_Brand", Store.str(car, "Car_Brand"), "Car_style", Store.str(car, "Car_style"), "Car_Color", Store.str(car, "Car_Color"),
                "Car_Number", Store.str(car, "Car_Number"), "Car_Number_People", car == null ? Store.str(t, "Number_People") : Store.str(car, "Number_People")));
        if (Store.str(row, "Number_People_complete").isEmpty()) row.put("Number_People_complete", "0");
        return row;
    }

    /** A member's card for the carpool screens: name, picture, phone, finished and cancelled trips, average score. */
    static java.util.Map<String, Object> member(Store store, String id) {
        java.util.Map<String, Object> m = store.byId("members", id);
        java.util.OptionalDouble score = store.where("tripevaluations", e -> Store.str(e, "Member_ID_Trip").equals(id) && Store.str(e, "int_type").equals("0"))
                .stream().mapToDouble(e -> MallHandler.num(e, "int_Score")).average();
        return Store.obj("Member_ID", id, "headimgurl", url(Store.str(m, "headimgurl")), "Name", MemberHandle.name(m), "sex", Store.str(m, "sex"),
                "Mobile", Store.str(m, "Mobile"), "bit_auth", "1".equals(Store.str(m, "bit_auth")) ? "1" : "0",
                "f_Score", score.isPresent() ? String.format("%.1f", score.getAsDouble()) : "5.0",
                "int_Article_count_11", String.valueOf(store.where("trips", t -> Store.str(t, "Member_ID").equals(id) && java.util.List.of("19", "20").contains(Store.str(t, "int_State"))).size()),
                "int_Article_count_cancel_11", String.valueOf(store.where("tripcancels", c -> Store.str(c, "Member_ID").equals(id)).size()));
    }

    /** Straight-line distance in km between two longitude/latitude points; +infinity when one is unknown. */
    protected static double km(String x1, String y1, String x2, String y2) {
        double km = Handler.km(x1, y1, x2, y2);
        return Double.isNaN(km) ? Double.POSITIVE_INFINITY : km;
    }
}
