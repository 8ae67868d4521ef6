// Stand-in backend: ajax/Trip_Car.ashx.
package standin;

public class TripCar extends Handler {
    public TripCar(Store store) {
        super(store);
    }

    /** Member_ID registers a car (int_type 0 seats, 1 goods) with its licence pictures; it waits for review (bit_state 1), the first one becomes the default. */
    public Object GetAddCar(java.util.Map<String, String> p) {
        if (store.byId("members", p.get("Member_ID")) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        if (p.getOrDefault("Car_Number", "").isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "请填写车牌号");
        boolean first = cars(p.get("Member_ID"), null).isEmpty();
        java.util.Map<String, Object> car = Store.obj("Member_ID", p.get("Member_ID"), "int_type", p.getOrDefault("int_type", "0"), "bit_Default", first ? "1" : "0",
                "bit_del", "0", "bit_state", "1", "reject_Reason", "", "pubDate", MallHandler.now());
        for (String k : new String[]{"Car_Brand", "Car_style", "Car_Color", "Car_Number", "Car_pic_travel", "Car_pic_Drive", "Number_People", "weight_Car", "volume_Car"}) {
            car.put(k, p.getOrDefault(k, ""));
        }
        return ok(Store.str(store.insert("cars", car), "ID"));
    }

    /** Member_ID's cars of int_type (0 seats, 1 goods) that were not rejected (no reviewer here), for publishing a trip; an empty list when none. */
    public Object getCarList(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> rows = cars(p.get("Member_ID"), p.get("int_type"));
        rows.removeIf(c -> !Store.str(c, "bit_state").equals("1") && !Store.str(c, "bit_state").equals("2"));
        return ok(rows);
    }

    /** All of Member_ID's cars with their review state; 404 when none. */
    public Object getMyWholeCar(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> rows = cars(p.get("Member_ID"), null);
        return rows.isEmpty() ? fail("404", "暂无车辆") : ok(rows);
    }

    /** The city's orderings of the trip list as key (sortType) and value (label), as SortBean reads them. */
    public Object getCarSortList(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> s : store.where("carsorts", s -> Store.str(s, "user_Group_ID").isEmpty() || Store.str(s, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            rows.add(Store.obj("key", Store.str(s, "Key"), "value", Store.str(s, "Value")));
        }
        return ok(rows);
    }

    /** Member_ID's carpool card: trips finished and cancelled, score, number of cars and authentication. */
    public Object getMemberInfo(java.util.Map<String, String> p) {
        java.util.Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail("404", "用户不存在");
        java.util.Map<String, Object> card = Trip.member(store, Store.str(m, "ID"));
        boolean auth = "1".equals(Store.str(m, "bit_auth"));
        card.putAll(Store.obj("carcount", String.valueOf(cars(Store.str(m, "ID"), null).size()), "renzhengtype", auth ? "1" : "0",
                "renzhengName", auth ? "已认证" : "未认证"));
        return ok(java.util.List.of(card));
    }

    /** The member's cars not deleted (of int_type when given), numbers as the car beans read them. */
    private java.util.List<java.util.Map<String, Object>> cars(String member, String type) {
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> c : store.where("cars", c -> Store.str(c, "Member_ID").equals(member) && !Store.str(c, "bit_del").equals("1")
                && (type == null || type.isEmpty() || Store.str(c, "int_type").equals(type)))) {
            java.util.Map<String, Object> row = new java.util.LinkedHashMap<>(c);
            for (String k : new String[]{"int_type", "Number_People", "weight_Car", "volume_Car", "bit_Default", "bit_del", "bit_state"}) {
                if (Store.str(c, k).isEmpty()) row.put(k, "0");
            }
            row.put("Car_pic_travel", url(Store.str(c, "Car_pic_travel")));
            row.put("Car_pic_Drive", url(Store.str(c, "Car_pic_Drive")));
            rows.add(row);
        }
        return paged(rows, java.util.Map.of(), Math.max(1, rows.size()));
    }
}
