// Stand-in backend: ajax/MallOrderHandler.ashx (coupons).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallOrderHandler extends Handler {
    public MallOrderHandler(Store store) {
        super(store);
    }

    /** One page of the city's coupons of shops in channel Channel_one / Channel_two, with how many are left. */
    public Object GetCouponList(Map<String, String> p) {
        String one = p.get("Channel_one"), two = p.get("Channel_two");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", c -> Store.str(c, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            Map<String, Object> shop = store.byId("accounts", c.get("Account_ID"));
            if (!all(one) && !Store.str(shop, "Channel_one").equals(one) || !all(two) && !Store.str(shop, "Channel_two").equals(two)) continue;
            int taken = store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID"))).size();
            Map<String, Object> row = coupon(c, shop);
            row.put("CouponCount", String.valueOf(Math.max(0, (int) MallHandler.num(c, "CouponNum") - taken)));
            rows.add(row);
        }
        return ok(paged(rows, p, 20));
    }

    /** One page of the coupons Member_ID has taken (type: "0" all, else that int_state); errorCode 400 past the last page. */
    public Object GetMyCoupon(Map<String, String> p) {
        String type = p.get("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where("membercoupons", m -> Store.str(m, "Member_ID").equals(p.get("Member_ID"))
                && (all(type) || Store.str(m, "int_state").equals(type)))) {
            Map<String, Object> c = store.byId("coupons", m.get("Coupon_ID"));
            Map<String, Object> row = coupon(c, store.byId("accounts", Store.str(c, "Account_ID")));
            row.putAll(Store.obj("id", Store.str(m, "ID"), "Member_ID", Store.str(m, "Member_ID"),
                    "int_state", Store.str(m, "int_state").isEmpty() ? "0" : Store.str(m, "int_state")));
            rows.add(row);
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("400", "没有更多数据了") : ok(page);
    }

    /** A coupon with its shop's name and its city's full name. */
    private Map<String, Object> coupon(Map<String, Object> c, Map<String, Object> shop) {
        Map<String, Object> row = Store.obj("Coupon_ID", Store.str(c, "ID"), "CouponName", Store.str(c, "CouponName"),
                "int_type", Store.str(c, "int_type"), "Account_ID", Store.str(c, "Account_ID"), "user_Group_ID", Store.str(c, "user_Group_ID"),
                "Valid_begindate", Store.str(c, "Valid_begindate"), "Valid_enddate", Store.str(c, "Valid_enddate"),
                "CouponPic", url(Store.str(c, "CouponPic")), "CouponInstructions", Store.str(c, "CouponInstructions"),
                "CouponRemark", Store.str(c, "CouponRemark"), "CouponMoney", Store.str(c, "CouponMoney"),
                "CouponSaleMoney", Store.str(c, "CouponSaleMoney"), "site_title", Store.str(shop, "site_title"),
                "fullname", Store.str(store.byId("cities", c == null ? null : c.get("user_Group_ID")), "fullname"));
        return row;
    }

    /** The goods ProID: its shop, pictures and prices, services, parameters, newest comments, other goods of its shop, its contact, cart count. */
    public Object ProInfo(Map<String, String> p) {
        Map<String, Object> g = store.byId("products", p.get("ProID"));
        if (g == null) return fail("404", "商品不存在");
        g.put("int_hist", String.valueOf((int) MallHandler.num(g, "int_hist") + 1));
        Map<String, Object> shop = store.byId("accounts", g.get("Account_ID"));
        String viewer = p.getOrDefault("Member_ID_LoginIn", "");
        Map<String, Object> info = new java.util.LinkedHashMap<>(MallHandler.goodsRow(g));
        info.putAll(Store.obj("Account_ID", num0(g, "Account_ID"), "商品编号", num0(g, "ID"), "商品图片", pictures(g), "产地", Store.str(g, "产地"),
                "品牌", Store.str(g, "品牌"), "运费明细", "运费" + MallHandler.money(MallHandler.num(g, "运费")) + "元", "product_guarantee", Store.str(g, "product_guarantee"),
                "product_Attribute_Arr", Store.str(g, "product_Attribute_Arr"), "int_type", num0(g, "int_type"), "排序", num0(g, "排序"), "排序_平台", num0(g, "排序_平台"),
                "销售价", MallHandler.num(g, "销售价"), "市场价", MallHandler.num(g, "市场价"), "int_sell", num0(g, "int_sell"), "int_hist", num0(g, "int_hist")));
        List<Map<String, Object>> services = new ArrayList<>();
        for (Map<String, Object> s : store.where("productservices", s -> MallHandler.ids(Store.str(g, "ProService")).contains(Store.str(s, "ID")))) {
            services.add(Store.obj("id", num0(s, "ID"), "Class_Name", Store.str(s, "Class_Name"), "Class_Remark", Store.str(s, "Class_Remark")));
        }
        List<Map<String, Object>> params = new ArrayList<>();
        for (String pair : Store.str(g, "ProParameter").split("\\|")) {
            if (pair.contains(":")) params.add(Store.obj("Name", pair.substring(0, pair.indexOf(':')), "Remark", pair.substring(pair.indexOf(':') + 1)));
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        List<Map<String, Object>> found = store.where("productcomments", c -> Store.str(c, "Product_ID").equals(Store.str(g, "ID")) && Store.str(c, "Comments_ID").isEmpty());
        for (int i = found.size() - 1; i >= 0 && comments.size() < 2; i--) {
            Map<String, Object> c = found.get(i);
            Map<String, Object> m = store.byId("members", c.get("Member_ID"));
            comments.add(Store.obj("ID", num0(c, "ID"), "Member_ID", num0(c, "Member_ID"), "Member_ID_Parent", num0(m, "Member_ID_Parent"), "Product_ID", num0(g, "ID"),
                    "product_Attribute_Model_Value", "", "ContentEvaluation", Store.str(c, "ContentEvaluation"), "Image", Store.str(c, "Image"),
                    "Score_product", MallHandler.num(c, "Score_product"), "pubDate", Store.str(c, "pubDate"), "int_praise", 0,
                    "int_reply", store.where("productcomments", r -> Store.str(r, "Comments_ID").equals(Store.str(c, "ID"))).size(),
                    "NickName", MemberHandle.name(m), "RealName", Store.str(m, "RealName"), "headimgurl", url(Store.str(m, "headimgurl")),
                    "CommentReply", "", "SN", comments.size() + 1, "RecordCount", found.size(), "PageCount", 1));
        }
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> o : store.where("products", o -> Store.str(o, "Account_ID").equals(Store.str(g, "Account_ID")) && o != g && "1".equals(Store.str(o, "bit_On")))) {
            if (others.size() >= 6) break;
            Map<String, Object> row = MallHandler.goodsRow(o);
            row.putAll(Store.obj("ID", num0(o, "ID"), "int_type", num0(o, "int_type"), "排序", num0(o, "排序"), "Account_ID", num0(o, "Account_ID"), "排序_平台", num0(o, "排序_平台"),
                    "产地", Store.str(o, "产地"), "销售价", MallHandler.num(o, "销售价"), "市场价", MallHandler.num(o, "市场价"), "int_sell", num0(o, "int_sell"), "int_hist", num0(o, "int_hist")));
            others.add(row);
        }
        Map<String, Object> owner = store.byId("members", Store.str(shop, "Member_ID"));
        List<Map<String, Object>> contacts = owner == null ? new ArrayList<>() : List.of(Store.obj("Member_ID", num0(owner, "ID"), "Nickname", MemberHandle.name(owner),
                "RealName", Store.str(owner, "RealName"), "mobile", Store.str(owner, "Mobile"), "headimgurl", url(Store.str(owner, "headimgurl")),
                "Member_ID_Parent", num0(owner, "Member_ID_Parent").equals(0) ? num0(owner, "ID") : num0(owner, "Member_ID_Parent"), "Tel", Store.str(shop, "shop_tel")));
        return ok(Store.obj("BuyCar", cartCount(viewer), "intPerCount", String.valueOf(contacts.size()), "ShopInfo", List.of(shopInfo(shop, viewer)),
                "Pro_Info", List.of(info), "ProService", services, "ProParameter", params, "ProductComment", comments, "ProRecommend", others, "PerList", contacts));
    }

    /** The shop of the goods ProID and the goods' description page (as HTML in data). */
    public Object ProInfoList(Map<String, String> p) {
        Map<String, Object> g = store.byId("products", p.get("ProID"));
        if (g == null) return fail("404", "商品不存在");
        Map<String, Object> a = shopInfo(store.byId("accounts", g.get("Account_ID")), p.getOrDefault("Member_ID_LoginIn", ""));
        a.putAll(Store.obj("errorCode", "200", "msg", "成功", "data", Store.str(g, "商品介绍")));
        return a;
    }

    /**
     * The attribute groups of the goods ProID for choosing a model, each value with the values it never goes with (UnAttributeList)
     * and int_state 1 when some model with it is in stock. Goods without models go straight into the cart (202); goods off the shelf 410.
     */
    public Object MallProModel(Map<String, String> p) {
        Map<String, Object> g = store.byId("products", p.get("ProID"));
        if (g == null) return MallHandler.refused("商品不存在");
        if (!"1".equals(Store.str(g, "bit_On"))) return Store.obj("errorCode", "410", "msg", "该商品已下架", "data", "该商品已下架");
        List<Map<String, Object>> groups = store.where("productattributes", a -> Store.str(a, "product_ID").equals(Store.str(g, "ID")));
        if (groups.isEmpty()) {
            if (all(p.get("Member_ID_LoginIn"))) return MallHandler.refused("请先登录");
            MallHandler.addToCart(store, p.get("Member_ID_LoginIn"), Store.str(g, "ID"), "", 1, "");
            return fail("202", "加入购物车成功");
        }
        List<Map<String, Object>> models = store.where("productmodels", m -> Store.str(m, "product_ID").equals(Store.str(g, "ID")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : groups) {
            List<Map<String, Object>> values = new ArrayList<>();
            for (Map<String, Object> v : store.where("attributevalues", v -> Store.str(v, "attribute_ID").equals(Store.str(a, "ID")))) {
                String id = Store.str(v, "ID");
                java.util.Set<String> with = new java.util.TreeSet<>();
                boolean inStock = false;
                for (Map<String, Object> m : models) {
                    java.util.Set<String> ids = MallHandler.ids(Store.str(m, "Model_Value"));
                    if (ids.contains(id) && MallHandler.num(m, "库存") > 0) {
                        with.addAll(ids);
                        inStock = true;
                    }
                }
                List<String> never = new ArrayList<>();
                for (Map<String, Object> other : store.table("attributevalues")) {
                    Map<String, Object> og = store.byId("productattributes", other.get("attribute_ID"));
                    if (og != null && og != a && Store.str(og, "product_ID").equals(Store.str(g, "ID")) && !with.contains(Store.str(other, "ID"))) never.add(Store.str(other, "ID"));
                }
                values.add(Store.obj("ID", Integer.parseInt(id), "product_Attribute_Value", Store.str(v, "product_Attribute_Value"), "int_state", inStock ? 1 : 0, "UnAttributeList", never));
            }
            rows.add(Store.obj("ID", Integer.parseInt(Store.str(a, "ID")), "AttributeName", Store.str(a, "AttributeName"), "AttributeList", values));
        }
        return ok(rows);
    }

    /** The model of the goods ProID with the chosen values Model_Value ("12_34_"): its price, stock (-1 when not fully chosen) and the values that no longer fit. */
    public Object ProModelPrice(Map<String, String> p) {
        Map<String, Object> g = store.byId("products", p.get("ProID"));
        if (g == null) return fail("404", "商品不存在");
        java.util.Set<String> chosen = MallHandler.ids(p.getOrDefault("Model_Value", ""));
        List<Map<String, Object>> models = store.where("productmodels", x -> Store.str(x, "product_ID").equals(Store.str(g, "ID")) && MallHandler.num(x, "库存") > 0);
        List<String> unfit = new ArrayList<>();
        for (Map<String, Object> v : store.table("attributevalues")) {
            Map<String, Object> a = store.byId("productattributes", v.get("attribute_ID"));
            if (a == null || !Store.str(a, "product_ID").equals(Store.str(g, "ID"))) continue;
            java.util.Set<String> with = new java.util.TreeSet<>(chosen);
            with.removeIf(id -> Store.str(store.byId("attributevalues", id), "attribute_ID").equals(Store.str(a, "ID")));
            with.add(Store.str(v, "ID"));
            if (models.stream().noneMatch(x -> MallHandler.ids(Store.str(x, "Model_Value")).containsAll(with))) unfit.add(Store.str(v, "ID"));
        }
        Map<String, Object> m = MallHandler.model(store, Store.str(g, "ID"), p.getOrDefault("Model_Value", ""));
        Map<String, Object> src = m == null ? g : m;
        return ok(Store.obj("Account_ID", num0(g, "Account_ID"), "ID", m == null ? 0 : num0(m, "ID"), "product_ID", num0(g, "ID"),
                "Model_Value", p.getOrDefault("Model_Value", ""), "商品主图", url(Store.str(src, "商品主图").isEmpty() ? Store.str(g, "商品主图") : Store.str(src, "商品主图")),
                "UnAttributeList", unfit, "销售价", Store.str(src, "销售价"), "市场价", Store.str(src, "市场价"), "库存", m == null ? -1 : (int) MallHandler.num(m, "库存"),
                "重量", "", "体积", "", "单位", "件", "描述", MallHandler.modelText(store, Store.str(src, "Model_Value")), "int_type", 1, "listmp", "", "bit_state", true));
    }

    /** How many pieces are in Member_ID's cart. */
    public Object MyBuyCarCount(Map<String, String> p) {
        return ok(cartCount(p.get("Member_ID")));
    }

    /** One page of Member_ID's orders of state OrderNm_state_ID (50 received and not all rated, 60 all rated, -1 those with refunds), newest first; 404 when none. */
    public Object OrderList(Map<String, String> p) {
        return orderPage(p, o -> Store.str(o, "Member_ID").equals(p.get("Member_ID")), false);
    }

    /** One page of the orders of Member_ID's shops of state OrderNm_state_ID (50 and 60 received, -1 those with refunds), newest first; 404 when none. */
    public Object OrderListManage(Map<String, String> p) {
        return orderPage(p, o -> MallHandler.ownsShop(store, p.get("Member_ID"), Store.str(o, "Shop_ID")), true);
    }

    /** Puts the goods Product_ID of Member_ID's shop at the top of its list. */
    public Object ProductOrderTop(Map<String, String> p) {
        Map<String, Object> g = store.byId("products", p.get("Product_ID"));
        if (g == null || !MallHandler.ownsShop(store, p.get("Member_ID"), Store.str(g, "Account_ID"))) return MallHandler.refused("商品不存在");
        double top = store.where("products", o -> Store.str(o, "Account_ID").equals(Store.str(g, "Account_ID"))).stream().mapToDouble(o -> MallHandler.num(o, "排序")).max().orElse(0);
        g.put("排序", String.valueOf((int) top + 1));
        return ok("置顶成功");
    }

    /** The goods menus of Member_ID's shop and how many of its goods are off the shelf. */
    public Object AccountsProductChannel(Map<String, String> p) {
        List<String> shops = MallHandler.shopsOf(store, p.get("Member_ID"));
        if (shops.isEmpty()) return fail("404", "您还没有店铺");
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Map<String, Object> m : store.where("productmenus", m -> shops.contains(Store.str(m, "Account_ID")))) {
            menus.add(Store.obj("ID", num0(m, "ID"), "Menu_name", Store.str(m, "Menu_name"), "Account_ID", num0(m, "Account_ID")));
        }
        long off = store.where("products", g -> shops.contains(Store.str(g, "Account_ID")) && !"1".equals(Store.str(g, "bit_On"))).size();
        return Store.obj("errorCode", "200", "msg", "成功", "unpubcount", String.valueOf(off), "data", menus);
    }

    /** The shop ID's front page: the shop, its owner (with follow counts), its goods menus, the viewer's cart count. */
    public Object MallProductIndex(Map<String, String> p) {
        Map<String, Object> shop = store.byId("accounts", p.get("ID"));
        if (shop == null) return fail("404", "店铺不存在");
        String viewer = p.getOrDefault("Member_ID_LoginIn", "");
        Map<String, Object> owner = store.byId("members", Store.str(shop, "Member_ID"));
        List<Map<String, Object>> members = new ArrayList<>();
        if (owner != null) {
            String id = Store.str(owner, "ID");
            members.add(Store.obj("ID", num0(owner, "ID"), "Account_ID", num0(owner, "Account_ID"), "user_Group_ID", num0(owner, "user_Group_ID"),
                    "Member_ID_Parent", num0(owner, "Member_ID_Parent").equals(0) ? num0(owner, "ID") : num0(owner, "Member_ID_Parent"), "Account_ID_admin", num0(shop, "ID"),
                    "mobile", Store.str(owner, "Mobile"), "realname", Store.str(owner, "RealName"), "bit_auth", Store.str(owner, "bit_auth"),
                    "nickName", MemberHandle.name(owner), "sex", num0(owner, "sex"), "job_business", Store.str(owner, "Job_business"), "Address", Store.str(owner, "Address"),
                    "headimgurl", url(Store.str(owner, "headimgurl")), "Class_Name", Store.str(owner, "Class_Name"),
                    "AttentionCount", store.where("attentions", a -> Store.str(a, "Member_ID").equals(id)).size(),
                    "FunsCount", store.where("attentions", a -> Store.str(a, "Member_ID_Friend").equals(id)).size(),
                    "IsAttention", store.where("attentions", a -> Store.str(a, "Member_ID").equals(viewer) && Store.str(a, "Member_ID_Friend").equals(id)).isEmpty() ? 0 : 1,
                    "IsRole", 0, "int_type_news", 0, "int_Member_Article", store.where("articles", a -> Store.str(a, "Member_ID").equals(id)).size(), "IsMyClient", "0"));
        }
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Map<String, Object> m : store.where("productmenus", m -> Store.str(m, "Account_ID").equals(Store.str(shop, "ID")))) {
            menus.add(Store.obj("ID", num0(m, "ID"), "Account_ID", num0(m, "Account_ID"), "user_Group_ID", num0(shop, "user_Group_ID"), "Menu_name", Store.str(m, "Menu_name"),
                    "parent_ID", 0, "Link_URL", "", "Channel_ID", 0, "icon", "", "bit_pub", true, "bit_Recommend", false, "bit_orderID", 0, "int_type", 0, "Describtion", ""));
        }
        // the shop page's bean reads the score and the cost per person as whole numbers
        Map<String, Object> info = shopInfo(shop, viewer);
        info.putAll(Store.obj("int_score", num0(shop, "int_score"), "CostPerPerson", num0(shop, "CostPerPerson")));
        return ok(Store.obj("BuyCar", cartCount(viewer), "ShopInfo", List.of(info), "MemberInfo", members, "ProductMenu", menus));
    }

    /** The buyer reminds the shop to send the paid order OrderNm_ID; data says how many minutes until the next reminder. */
    public Object RemindLogist(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !Store.str(o, "Member_ID").equals(p.get("Member_ID"))) return MallHandler.refused("订单不存在");
        if (!"20".equals(Store.str(o, "OrderNm_state_ID")) && !"30".equals(Store.str(o, "OrderNm_state_ID"))) return MallHandler.refused("该订单不需要提醒发货");
        long waited = minutesSince(Store.str(o, "pubDate_发货提醒"));
        if (waited < 60) return MallHandler.refused("请在" + (60 - waited) + "分钟后再提醒发货");
        o.put("pubDate_发货提醒", MallHandler.now());
        return ok("60");
    }

    /** The seller sends the goods productids of order OrderNm_ID with carrier LogisCode, number LogisticsNo; the order is shipped (40) once all are. */
    public Object OrderNmLogistAdd(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !MallHandler.ownsShop(store, p.get("Member_ID"), Store.str(o, "Shop_ID"))) return fail("404", "订单不存在");
        String s = Store.str(o, "OrderNm_state_ID");
        if (!s.equals("20") && !s.equals("30") && !s.equals("40")) return fail("404", "订单尚未付款");
        if (p.getOrDefault("LogisticsNo", "").isEmpty()) return fail("404", "请填写快递单号");
        List<Map<String, Object>> open = new ArrayList<>();
        for (String id : MallHandler.ids(p.getOrDefault("productids", ""))) {
            Map<String, Object> x = store.byId("mallorderproducts", id);
            if (x != null && Store.str(x, "OrderNm_ID").equals(Store.str(o, "ID")) && MallHandler.canDeliver(o, x)) open.add(x);
        }
        if (open.isEmpty()) return fail("404", "请选择立即发货商品");
        p.put("productids", String.join("|", idsOf(open)));
        parcel(p, Store.str(o, "ID"), "");
        for (Map<String, Object> x : open) x.put("Num_发货", Store.str(x, "Num"));
        boolean allSent = store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(Store.str(o, "ID"))
                && MallHandler.num(x, "Num_发货") < MallHandler.num(x, "Num") && "1".equals(Store.str(x, "int_state"))).isEmpty();
        if (allSent) o.putAll(Store.obj("OrderNm_state_ID", "40", "pubDate_发货日期", MallHandler.now()));
        return ok("发货成功");
    }

    /** The buyer sends back the goods of the agreed return RefundID with carrier LogisCode, number LogisticsNo; the seller is then to receive them. */
    public Object OrderNmReturngoodsLogistAdd(Map<String, String> p) {
        Map<String, Object> r = store.byId("refunds", p.get("RefundID"));
        if (r == null || !Store.str(r, "Member_ID").equals(p.get("Member_ID"))) return fail("404", "退货申请不存在");
        if (!"-3".equals(Store.str(r, "int_state")) || !"20".equals(Store.str(r, "Product_Library_Billint_state"))) return fail("404", "卖家尚未同意退货");
        if (p.getOrDefault("LogisticsNo", "").isEmpty()) return fail("404", "请填写快递单号");
        Map<String, Object> copy = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        copy.putAll(p);
        copy.put("productids", Store.str(r, "OrderNm_product_IDs").isEmpty() ? String.join(",", idsOf(MallHandler.refundGoods(store, r))) : Store.str(r, "OrderNm_product_IDs"));
        @SuppressWarnings({"unchecked", "rawtypes"}) Map<String, String> q = (Map) copy;
        parcel(q, Store.str(r, "OrderNm_ID"), Store.str(r, "ID"));
        MallHandler.setRefundState(store, r, "-5");
        return ok("提交成功");
    }

    /** Adds a withdrawal account (int_type 1 Alipay, 2 bank: BankName, CardNo, UserName) for Member_ID, checked with the SMS code. */
    public Object AddWithDrawAccountNo(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return MallHandler.refused("请先登录");
        if (!MallHandler.codeMatches(store, Store.str(m, "Mobile"), p.get("verifyMobile"))) return MallHandler.refused("验证码不正确");
        if (p.getOrDefault("CardNo", "").isEmpty() || p.getOrDefault("UserName", "").isEmpty()) return MallHandler.refused("请填写完整的账户信息");
        boolean first = store.where("withdrawaccounts", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID"))).isEmpty();
        store.insert("withdrawaccounts", Store.obj("Member_ID", p.get("Member_ID"), "int_type", p.getOrDefault("int_type", "1"),
                "BankName", p.getOrDefault("BankName", ""), "CardNo", p.get("CardNo"), "UserName", p.get("UserName"), "pic", "", "bit_State", true, "bit_Default", first));
        return ok("添加成功");
    }

    /** Member_ID's withdrawal accounts; 404 when there are none. */
    public Object GetWithDrawList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : store.where("withdrawaccounts", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID")))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(a);
            row.put("ID", num0(a, "ID"));
            row.put("Member_ID", num0(a, "Member_ID"));
            row.put("int_type", num0(a, "int_type"));
            rows.add(row);
        }
        return rows.isEmpty() ? fail("404", "暂无提现账户") : ok(rows);
    }

    /** Member_ID's balance and one page of the completed sales of Member_ID's shops not yet settled into it (bit_Split_bill 0). */
    public Object OrderBillingList(Map<String, String> p) {
        String member = p.get("Member_ID");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : store.where("mallorders", o -> MallHandler.ownsShop(store, member, Store.str(o, "Shop_ID"))
                && "50".equals(Store.str(o, "OrderNm_state_ID")) && Store.str(o, "bit_Split_bill").equals(p.getOrDefault("bit_Split_bill", "0")))) {
            rows.add(Store.obj("ID", num0(o, "ID"), "OrderNm_ID", num0(o, "ID"), "OrderID", Store.str(o, "OrderID"), "pubDate_发货日期", Store.str(o, "pubDate_发货日期"),
                    "订单_商品数量", num0(o, "订单_商品数量"), "订单_商品小计", MallHandler.num(o, "订单_商品小计"),
                    "订单_总额_已付", MallHandler.num(o, "订单_总额_已付") - MallHandler.refundedMoney(store, o), "pubDate", Store.str(o, "pubDate"),
                    "OrderNm_state_ID", num0(o, "OrderNm_state_ID"), "Commission_Date", 0, "bit_Split_bill", Store.str(o, "bit_Split_bill"), "int_type", "3", "isCheck", false));
        }
        Map<String, Object> a = ok(paged(rows, p, 20));
        a.put("Balance_Total", MallHandler.money(MallHandler.balance(store, member)));
        return a;
    }

    /** One page of the money moves of Member_ID's balance, newest first. */
    public Object AccountsDetailedList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : store.where("ledger", l -> Store.str(l, "Member_ID").equals(p.get("Member_ID")))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(l);
            row.put("ID", num0(l, "ID"));
            row.put("user_Group_ID", num0(l, "user_Group_ID"));
            rows.add(0, row);
        }
        return ok(paged(rows, p, 10));
    }

    /** WeChat's prepay data for Member_ID's unpaid order OrderNm_ID (the payment itself never completes here). */
    public Object GetWxPayOrderInfo(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !Store.str(o, "Member_ID").equals(p.get("Member_ID"))) return MallHandler.refused("订单不存在");
        if (!"10".equals(Store.str(o, "OrderNm_state_ID"))) return MallHandler.refused("订单已付款");
        o.put("pay_type", "552");
        return MallHandler.prepay("552", Store.str(o, "ID"), MallHandler.num(o, "订单_总额"), "商城订单");
    }

    /** The taken coupon with code SN, when it is a coupon of shop Account_ID_Current: its holder and whether it is used. */
    public Object GetCouponBySN(Map<String, String> p) {
        Map<String, Object> m = couponBySN(p);
        return m == null ? Store.obj("errorCode", "404", "message", "无效的优惠券码", "data", null) : Store.obj("errorCode", "200", "message", "成功", "data", capture(m));
    }

    /** Marks the taken coupon with code SN of shop Account_ID_Current used, and answers it as it now stands. */
    public Object UseCouponBySN(Map<String, String> p) {
        Map<String, Object> m = couponBySN(p);
        if (m == null) return Store.obj("errorCode", "404", "message", "无效的优惠券码", "data", null);
        if ("1".equals(Store.str(m, "int_state"))) return Store.obj("errorCode", "404", "message", "该优惠券已使用", "data", capture(m));
        m.putAll(Store.obj("int_state", "1", "Usepudate", MallHandler.now(), "UseType", "1"));
        return Store.obj("errorCode", "200", "message", "使用成功", "data", capture(m));
    }

    private Map<String, Object> couponBySN(Map<String, String> p) {
        String sn = p.getOrDefault("SN", "").trim(), shop = p.get("Account_ID_Current");
        if (sn.isEmpty()) return null;
        for (Map<String, Object> m : store.table("membercoupons")) {
            boolean same = sn.equals(Store.str(m, "SN")) || sn.equals(Store.str(m, "SNCode")) || (Store.str(m, "SN").isEmpty() && sn.equals(Store.str(m, "ID")));
            Map<String, Object> c = store.byId("coupons", m.get("Coupon_ID"));
            if (same && c != null && (all(shop) || Store.str(c, "Account_ID").equals(shop))) return m;
        }
        return null;
    }

    /** A taken coupon as the scan result reads it. */
    private Map<String, Object> capture(Map<String, Object> m) {
        Map<String, Object> c = store.byId("coupons", m.get("Coupon_ID"));
        Map<String, Object> holder = store.byId("members", m.get("Member_ID"));
        return Store.obj("id", num0(m, "ID"), "int_type", num0(c, "int_type"), "SN", Store.str(m, "SN").isEmpty() ? Store.str(m, "ID") : Store.str(m, "SN"),
                "SNCode", Store.str(m, "SNCode"), "Coupon_ID", num0(c, "ID"), "CouponName", Store.str(c, "CouponName"), "Member_ID", num0(m, "Member_ID"),
                "Member_ID_parent", num0(holder, "Member_ID_Parent"), "Account_ID", num0(c, "Account_ID"), "user_Group_ID", num0(c, "user_Group_ID"),
                "Valid_begindate", Store.str(c, "Valid_begindate"), "Valid_enddate", Store.str(c, "Valid_enddate"), "CouponPic", url(Store.str(c, "CouponPic")),
                "CouponInstructions", Store.str(c, "CouponInstructions"), "CouponRemark", Store.str(c, "CouponRemark"), "CouponMoney", MallHandler.num(c, "CouponMoney"),
                "CouponSaleMoney", MallHandler.num(c, "CouponSaleMoney"), "int_state", "1".equals(Store.str(m, "int_state")) ? 1 : 0, "pubdate", Store.str(m, "pubDate"),
                "Usepudate", Store.str(m, "Usepudate"), "UseType", num0(m, "UseType"), "NickName", MemberHandle.name(holder), "Mobile", Store.str(holder, "Mobile"),
                "headimgurl", url(Store.str(holder, "headimgurl")), "site_title", Store.str(store.byId("accounts", Store.str(c, "Account_ID")), "site_title"));
    }

    /** A shop as the goods and shop pages read it, with whether viewer follows its owner. */
    private Map<String, Object> shopInfo(Map<String, Object> s, String viewer) {
        String owner = Store.str(s, "Member_ID");
        Map<String, Object> m = store.byId("members", owner);
        return Store.obj("ID", num0(s, "ID"), "site_Logo", url(Store.str(s, "site_Logo")), "site_Logo_arr", url(Store.str(s, "site_Logo")),
                "site_title", Store.str(s, "site_title"), "Slogan", Store.str(s, "Slogan"), "shop_Introduction", Store.str(s, "shop_Introduction"),
                "int_score", MallHandler.num(s, "int_score"), "PerPerson", MallHandler.num(s, "CostPerPerson"), "int_Comments",
                store.where("productcomments", c -> Store.str(c, "Account_ID_admin").equals(Store.str(s, "ID"))).size(), "CostPerPerson", MallHandler.num(s, "CostPerPerson"),
                "shop_address", Store.str(s, "shop_address"), "shop_tel", Store.str(s, "shop_tel"), "shop_BusinessHours", Store.str(s, "shop_BusinessHours"),
                "shop_Introduction1", Store.str(s, "shop_Introduction"), "x", MallHandler.num(s, "x"), "y", MallHandler.num(s, "y"), "shareurl", "",
                "Member_ID", num0(s, "Member_ID"), "Member_ID_Parent", num0(m, "Member_ID_Parent").equals(0) ? num0(s, "Member_ID") : num0(m, "Member_ID_Parent"),
                "headimgurl", url(Store.str(m, "headimgurl")), "NickName", MemberHandle.name(m),
                "int_products", store.where("products", g -> Store.str(g, "Account_ID").equals(Store.str(s, "ID")) && "1".equals(Store.str(g, "bit_On"))).size(),
                "IsAttention", store.where("attentions", a -> Store.str(a, "Member_ID").equals(viewer) && Store.str(a, "Member_ID_Friend").equals(owner)).isEmpty() ? 0 : 1,
                "Member_ID_admin", owner);
    }

    /** The received orders (50) are counted as GetNums counts them: for a buyer 50 lists those with goods to rate, 60 those all rated. */
    private Object orderPage(Map<String, String> p, java.util.function.Predicate<Map<String, Object>> whose, boolean seller) {
        String state = p.getOrDefault("OrderNm_state_ID", "60"), key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> found = store.where("mallorders", o -> whose.test(o) && !"1".equals(Store.str(o, "bit_del"))
                && (all(state) ? true : state.equals("-1") ? MallHandler.hasRefund(store, o)
                : state.equals("50") || state.equals("60") ? "50".equals(Store.str(o, "OrderNm_state_ID")) && (seller || MallHandler.rated(store, o) == state.equals("60"))
                : state.equals("30") ? "20".equals(Store.str(o, "OrderNm_state_ID")) || "30".equals(Store.str(o, "OrderNm_state_ID"))
                : Store.str(o, "OrderNm_state_ID").equals(state)) && Store.str(o, "OrderID").contains(key));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            Map<String, Object> o = found.get(i);
            // the refund lists (state -1) hold one row per refund, keyed by the refund's ID, as their detail screens ask for it
            List<Map<String, Object>> refunds = !state.equals("-1") ? java.util.Collections.singletonList(null)
                    : store.where("refunds", r -> Store.str(r, "OrderNm_ID").equals(Store.str(o, "ID")) && !"-9".equals(Store.str(r, "int_state")));
            for (Map<String, Object> rf : refunds) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> x : rf == null ? store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(Store.str(o, "ID"))) : MallHandler.refundGoods(store, rf)) {
                goods.add(Store.obj("int_state", num0(x, "int_state"), "stateName", stateName(Store.str(x, "int_state")), "OrderNm_product_ID", num0(x, "ID"),
                        "Product_ID", num0(x, "Product_ID"), "Model_Value_str", Store.str(x, "Model_Value_str"), "商品名称", Store.str(x, "商品名称"),
                        "商品主图", url(Store.str(x, "商品主图")), "Num", num0(x, "Num"), "销售价", Store.str(x, "销售价"), "运费", Store.str(x, "运费"),
                        "销售价小计", MallHandler.money(MallHandler.num(x, "销售价") * MallHandler.num(x, "Num")), "RefundID", Store.str(x, "RefundID")));
            }
            rows.add(Store.obj("OrderNm_ID", Store.str(o, "OrderID"), "OrderNm_state_ID", Store.str(o, "OrderNm_state_ID"), "pubDate_发货提醒", Store.str(o, "pubDate_发货提醒"),
                    "ID", rf == null ? num0(o, "ID") : num0(rf, "ID"), "合计数量", Store.str(o, "订单_商品数量"), "合计运费", Store.str(o, "订单_快递小计"), "合计金额", Store.str(o, "订单_总额"),
                    "NickName", MemberHandle.name(store.byId("members", o.get("Member_ID"))), "site_title", Store.str(store.byId("accounts", o.get("Shop_ID")), "site_title"),
                    "Products", goods));
            }
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无订单") : ok(page);
    }

    private static String stateName(String s) {
        switch (s) {
            case "-1": return "退款申请中";
            case "-2": return "已退款";
            case "-3": return "退货申请中";
            case "-4": return "已退货退款";
            case "-5": return "等待卖家确认收货";
            case "0": return "已驳回";
            default: return "";
        }
    }

    private void parcel(Map<String, String> p, String orderId, String refundId) {
        String code = p.getOrDefault("LogisCode", "");
        List<Map<String, Object>> courier = store.where("couriers", k -> Store.str(k, "code").equals(code));
        store.insert("packages", Store.obj("OrderNm_ID", orderId, "RefundID", refundId, "LogisCode", code,
                "LogisName", courier.isEmpty() ? code : Store.str(courier.get(0), "name"), "LogisticsNo", p.getOrDefault("LogisticsNo", ""), "LogisticsMoney", p.getOrDefault("LogisticsMoney", ""),
                "productids", p.getOrDefault("productids", ""), "Remark", "", "pubDate", MallHandler.now()));
    }

    private static List<String> idsOf(List<Map<String, Object>> rows) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> r : rows) ids.add(Store.str(r, "ID"));
        return ids;
    }

    private String cartCount(String member) {
        return String.valueOf((int) store.where("buycar", c -> Store.str(c, "Member_ID").equals(member == null ? "" : member)).stream().mapToDouble(c -> MallHandler.num(c, "Num")).sum());
    }

    /** The goods' pictures joined by "|", as addresses. */
    private static String pictures(Map<String, Object> g) {
        List<String> all = new ArrayList<>();
        for (String s : (Store.str(g, "商品图片").isEmpty() ? Store.str(g, "商品主图") : Store.str(g, "商品图片")).split("\\|")) if (!s.isEmpty()) all.add(url(s));
        return String.join("|", all);
    }

    private static long minutesSince(String time) {
        try {
            return (System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** Member_ID takes one of the coupon Coupon_ID while any are left (once per member); data is the message shown. */
    public Object GetAccountCoupon(Map<String, String> p) {
        Map<String, Object> c = store.byId("coupons", p.get("Coupon_ID"));
        if (store.byId("members", p.get("Member_ID")) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        if (c == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "优惠券不存在");
        List<Map<String, Object>> taken = store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID")));
        if (taken.stream().anyMatch(m -> Store.str(m, "Member_ID").equals(p.get("Member_ID")))) return Store.obj("errorCode", "404", "msg", "失败", "data", "您已领取过该优惠券");
        if (taken.size() >= (int) MallHandler.num(c, "CouponNum")) return Store.obj("errorCode", "404", "msg", "失败", "data", "优惠券已领完");
        store.insert("membercoupons", Store.obj("Coupon_ID", Store.str(c, "ID"), "Member_ID", p.get("Member_ID"), "Member_ID_Parent", p.getOrDefault("Member_ID_parent", ""),
                "Account_ID", Store.str(c, "Account_ID"), "user_Group_ID", Store.str(c, "user_Group_ID"), "int_state", "0", "UseType", "", "pubDate", MallHandler.now()));
        return ok("领取成功");
    }

    /** The coupons of the shop Account_ID with how many exist, were taken and were used; 400 when it has none. */
    public Object GetAccountCouponList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", c -> Store.str(c, "Account_ID").equals(p.get("Account_ID")))) {
            List<Map<String, Object>> taken = store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID")));
            rows.add(Store.obj("Coupon_ID", Store.str(c, "ID"), "Account_ID", Store.str(c, "Account_ID"), "user_Group_ID", Store.str(c, "user_Group_ID"),
                    "int_type", number(c, "int_type"), "CouponName", Store.str(c, "CouponName"), "Valid_begindate", Store.str(c, "Valid_begindate"),
                    "Valid_enddate", Store.str(c, "Valid_enddate"), "CouponPic", url(Store.str(c, "CouponPic")), "CouponInstructions", Store.str(c, "CouponInstructions"),
                    "CouponRemark", Store.str(c, "CouponRemark"), "CouponMoney", number(c, "CouponMoney"), "CouponSaleMoney", number(c, "CouponSaleMoney"),
                    "bit_state", Store.str(c, "bit_state").isEmpty() ? "1" : Store.str(c, "bit_state"), "int_orderID", number(c, "int_orderID"),
                    "CouponCount", number(c, "CouponNum"), "CouponGetCount", String.valueOf(taken.size()),
                    "CouponUsedCount", String.valueOf(taken.stream().filter(m -> Store.str(m, "int_state").equals("1")).count())));
        }
        return rows.isEmpty() ? fail("400", "没有更多数据了") : ok(rows);
    }

    /** One page of Member_ID's coupons of the shop Account_ID; type "1": only the unused ones still valid today. */
    public Object GetAccountCouponUsed(Map<String, String> p) {
        String today = java.time.LocalDate.now().toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where("membercoupons", m -> Store.str(m, "Member_ID").equals(p.get("Member_ID")))) {
            Map<String, Object> c = store.byId("coupons", m.get("Coupon_ID"));
            if (c == null || !Store.str(c, "Account_ID").equals(p.get("Account_ID"))) continue;
            boolean usable = Store.str(m, "int_state").isEmpty() || Store.str(m, "int_state").equals("0");
            if ("1".equals(p.get("type")) && (!usable || Store.str(c, "Valid_enddate").compareTo(today) < 0)) continue;
            Map<String, Object> row = coupon(c, store.byId("accounts", c.get("Account_ID")));
            row.putAll(Store.obj("id", Store.str(m, "ID"), "Member_ID", Store.str(m, "Member_ID"), "int_type", number(c, "int_type"),
                    "CouponMoney", number(c, "CouponMoney"), "CouponSaleMoney", number(c, "CouponSaleMoney"), "int_state", usable ? "0" : Store.str(m, "int_state")));
            rows.add(row);
        }
        return ok(paged(rows, p, 10));
    }

    /** One page of the members who took the coupon Coupon_ID (Type "1": who used it, with where); 404 when none. */
    public Object GetGroupMemberList(Map<String, String> p) {
        boolean used = "1".equals(p.get("Type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(p.get("Coupon_ID"))
                && (!used || Store.str(m, "int_state").equals("1")))) {
            Map<String, Object> m = store.byId("members", t.get("Member_ID"));
            String id = Store.str(m, "ID").isEmpty() ? Store.str(t, "Member_ID") : Store.str(m, "ID");
            rows.add(Store.obj("Account_ID", number(t, "Account_ID"), "user_Group_ID", number(t, "user_Group_ID"), "ID", id,
                    "Member_ID_Parent", Store.str(m, "Member_ID_Parent").isEmpty() ? "0" : Store.str(m, "Member_ID_Parent"),
                    "Name", MemberHandle.name(m), "mid", id, "headimgurl", url(Store.str(m, "headimgurl")),
                    "pubdate_last", used && !Store.str(t, "UseDate").isEmpty() ? Store.str(t, "UseDate") : Store.str(t, "pubDate"),
                    "int_Article_count", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id)).size()),
                    "job_business", Store.str(m, "Job_business"), "bit_auth", "1".equals(Store.str(m, "bit_auth")), "Class_Name", Store.str(m, "Class_Name"),
                    "UseType", Store.str(t, "UseType")));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无数据") : ok(page);
    }

    /** One page of the city's group buys of shops in channel Channel_one / Channel_two, with their shop's name; 404 when none. */
    public Object GetGroupBuyList(Map<String, String> p) {
        String one = p.get("Channel_one"), two = p.get("Channel_two");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : store.where("retailproducts", g -> Store.str(g, "int_type").equals("3") && Store.str(g, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            Map<String, Object> shop = store.byId("accounts", g.get("Account_ID"));
            if (!all(one) && !Store.str(shop, "Channel_one").equals(one) || !all(two) && !Store.str(shop, "Channel_two").equals(two)) continue;
            rows.add(Store.obj("ID", Store.str(g, "ID"), "Account_ID", Store.str(g, "Account_ID"), "site_title", Store.str(shop, "site_title"),
                    "user_Group_ID", Store.str(g, "user_Group_ID"), "int_type", "3", "排序", Store.str(g, "排序"), "商品名称", Store.str(g, "商品名称"),
                    "商品主图", url(Store.str(g, "商品主图")), "一句话描述", Store.str(g, "一句话描述"), "销售价", Store.str(g, "销售价"), "市场价", Store.str(g, "市场价"),
                    "int_sell", number(g, "int_sell"), "int_hist", number(g, "int_hist")));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无团购") : ok(page);
    }

    /** A record's number as text, "0" when it has none (the coupon beans read these as numbers). */
    private static String number(Map<String, Object> r, String key) {
        return Store.str(r, key).isEmpty() ? "0" : Store.str(r, key);
    }
}
