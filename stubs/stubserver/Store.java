// Stand-in for the app's backend server: the in-memory state and every API endpoint the app calls
// (paths as in api/ApiServer.java, relative to /MrMaker/). Seeded from seed.json on each start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {

    /** An error answer: code (not "0") and message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String message) {
            this("1", message);
        }

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int PAGE = 10;
    static final long UNPAID_LIMIT = 15 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base;
    final List<JsonObject> provinces = new ArrayList<>();
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> shops = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> activityCategories = new ArrayList<>();
    final List<JsonObject> activities = new ArrayList<>();
    final List<JsonObject> matches = new ArrayList<>();
    final List<JsonObject> votes = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> articles = new ArrayList<>();
    final List<JsonObject> serviceTimes = new ArrayList<>();
    final JsonObject appVersion;

    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> collections = new ArrayList<>();
    final List<JsonObject> signups = new ArrayList<>();
    final List<JsonObject> enrolls = new ArrayList<>();
    final List<JsonObject> ballots = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final List<String[]> emails = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    String lastLoginId;
    double lastLng = 120.1551;
    double lastLat = 31.15;
    private int seq = 1000;

    Store(String base) {
        this.base = base;
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("resource /stubserver/seed.json not found");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            seed = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)
                    .replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        load(seed, "provinces", provinces);
        load(seed, "categories", categories);
        load(seed, "users", users);
        load(seed, "shops", shops);
        load(seed, "goods", goods);
        load(seed, "activityCategories", activityCategories);
        load(seed, "activities", activities);
        load(seed, "signups", signups);
        load(seed, "matches", matches);
        load(seed, "enrolls", enrolls);
        load(seed, "votes", votes);
        load(seed, "banners", banners);
        load(seed, "notices", notices);
        load(seed, "articles", articles);
        load(seed, "serviceTimes", serviceTimes);
        appVersion = seed.getAsJsonObject("appVersion");
        for (JsonObject u : users) {
            u.addProperty("token", imToken(s(u, "id")));
        }
    }

    private static void load(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    /** Runs the endpoint at path; the answer is the reply's "data" (null for none). */
    JsonElement call(String path, MakerServer.Req r) {
        switch (path) {
            // accounts
            case "validation/getValidateCode.do": return getValidateCode(r);
            case "user/register.do": return register(r);
            case "user/remLogin.do": return login(r);
            case "user/forgetPasswd.do": return forgetPasswd(r);
            case "user/getUserInfo.do": return mineUser(user(r.get("user_id")));
            case "user/updateUser.do": return updateUser(r);
            case "user/changepwd.do": return changepwd(r);
            case "user/modifyPhone.do": return modifyPhone(r);
            case "user/modifyEmail.do": return modifyEmail(r);
            // places
            case "citys/getCityId.do": return cityId(r.get("cityName"));
            case "citys/findProvince.do": return provinceList();
            case "citys/findCitys.do": return cityList(r.get("proId"));
            case "citys/findDistrict.do": return districtList(r.get("cityId"));
            // home
            case "advertisement/findAdvertisement.do": return bannerList(r.get("type"), r.get("cityId"));
            case "message/findMessage.do": return noticeList(r.get("type"));
            case "hotshop/findHotShop.do": return hotShops(r);
            case "category/findCategory.do": return findCategory(r);
            case "category/findCategoryByCategoryName.do": return categoryTree(r);
            // goods and collections
            case "goods/getGoodsByCategoryId.do": return goodsList(r, false);
            case "goods/getGoodsBySecondCategroyId.do": return goodsList(r, true);
            case "mycollection/addMyCollection.do": return addCollection(r);
            case "mycollection/JudgeCollection.do": return judgeCollection(r);
            case "mycollection/findMyCollection.do": return collectionList(r);
            case "mycollection/getMyCollectionTotal.do": return collectionTotal(r);
            case "mycollection/deleteMyCollection.do": return deleteCollection(r);
            // orders
            case "order/addOrder.do": return addOrder(r);
            case "order/getOrderDetail.do": return orderDetail(order(r.get("order_no")));
            case "order/findParameterName.do": return serviceTimeList();
            case "order/updateOrder.do": return updateOrder(r);
            case "order/orderPay.do": return orderPay(r);
            case "order/getOrder.do": return orderList(r);
            case "order/consumerRefund.do": return refund(r);
            case "comment/addComment.do": return addComment(r);
            // addresses
            case "ConsigneeAddress/addConsigneeAddress.do": return saveAddress(r, false);
            case "ConsigneeAddress/updateConsigneeAddress.do": return saveAddress(r, true);
            case "ConsigneeAddress/deleteConsigneeAddress.do": return deleteAddress(r);
            case "ConsigneeAddress/findConsigneeAddress.do": return addressList(r);
            // activities
            case "activity/findActivityCategory.do": return activityCategoryList();
            case "activity/getActivityByType.do": return activitiesByType(r);
            case "activity/addActivity.do": return addActivity(r);
            case "activity/updateActivityInfo.do": return updateActivityInfo(r);
            case "activity/updateActivity.do": return updateActivity(r);
            case "activity/addSignup.do": return addSignup(r);
            case "activity/findActivityEnter.do": return myActivities(r);
            case "activity/deleteMyActivityEnters.do": return cancelSignup(r);
            case "activity/findMyReleaseActivity.do": return myReleases(r);
            case "activity/gainUserListByAId.do": return entrants(r);
            case "activity/findActivity.do": return findActivity(r);
            case "shop/sendEnrollEmail.do": return sendEnrollEmail(r);
            // matches and votes
            case "hotcontest/findHotContest.do": return contestList(r);
            case "contest/contestSignup.do": return contestSignup(r);
            case "contest/contestList.do": return myContests(r);
            case "contest/deleteMyContestEnroll.do": return cancelContest(r);
            case "vote/findVote.do": return voteList(r);
            case "vote/getVoteItem.do": return voteItems(r);
            case "vote/addVote.do": return addVote(r);
            // misc
            case "appversion/ajax/findAppVersionByID.do": return lastVersion();
            case "shop/businessAuditStatus.do": return auditStatus(r);
            case "shop/addShopWithFile.do": return addShop(r);
            case "picture/uploadPicture.do": return obj("filepath", store(single(r)));
            case "comment/uploadImageForUrl.do": return str(store(single(r)));
            default: throw new Fail("404", "no such endpoint: " + path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement getValidateCode(MakerServer.Req r) {
        String phone = phone(r.get("phone"));
        String type = r.get("type");
        JsonObject u = byPhone(phone);
        if ("1".equals(type) && u != null) {
            throw new Fail("该手机号已注册");
        }
        if ("2".equals(type) && u == null) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + " (type " + type + "): 验证码 " + code);
        r.message = "验证码已发送";
        return null;
    }

    private void checkCode(String phone, String type, String code) {
        if (code.isEmpty()) {
            throw new Fail("请输入验证码");
        }
        if (!code.equals(codes.get(phone + "#" + type))) {
            throw new Fail("验证码错误");
        }
    }

    private JsonElement register(MakerServer.Req r) {
        String phone = phone(r.get("phone"));
        String code = r.get("validateCode");
        if (code.isEmpty()) {
            throw new Fail("请输入验证码");
        }
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(phone, "1", code);
        String passwd = passwd(r.get("passwd"));
        codes.remove(phone + "#1");
        String id = String.valueOf(++seq);
        JsonObject u = obj("id", id, "phone", phone, "passwd", passwd, "userName", phone,
                "realname", "", "portrait", "/mrmaker/1.jpg", "signature", "", "gender", 0, "birthdays", "",
                "school", "", "major", "", "degrees", 0, "email", "", "token", imToken(id));
        users.add(u);
        r.message = "注册成功";
        return null;
    }

    private JsonElement login(MakerServer.Req r) {
        JsonObject u = byPhone(r.get("phone"));
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!s(u, "passwd").equals(r.get("passwd"))) {
            throw new Fail("密码错误");
        }
        String session = token(24);
        sessions.put(session, s(u, "id"));
        r.setCookie = "MAKERSESSION=" + session;
        lastLoginId = s(u, "id");
        r.message = "登录成功";
        return obj("id", s(u, "id"), "userName", s(u, "userName"), "portrait", s(u, "portrait"),
                "token", s(u, "token"), "realname", s(u, "realname"), "phone", s(u, "phone"),
                "gender", i(u, "gender"), "school", s(u, "school"));
    }

    private JsonElement forgetPasswd(MakerServer.Req r) {
        String phone = phone(r.get("phone"));
        JsonObject u = byPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode(phone, "2", r.get("validateCode"));
        u.addProperty("passwd", passwd(r.get("passwd")));
        codes.remove(phone + "#2");
        return null;
    }

    private JsonObject mineUser(JsonObject u) {
        return obj("id", s(u, "id"), "userId", s(u, "id"), "phone", s(u, "phone"), "portrait", s(u, "portrait"),
                "signature", s(u, "signature"), "realname", s(u, "realname"), "gender", i(u, "gender"),
                "birthdays", s(u, "birthdays"), "school", s(u, "school"), "major", s(u, "major"),
                "degrees", i(u, "degrees"), "email", s(u, "email"));
    }

    private JsonElement updateUser(MakerServer.Req r) {
        JsonObject u = user(r.get("userId"));
        for (String k : new String[]{"portrait", "realname", "signature", "birthdays", "school", "major"}) {
            u.addProperty(k, r.get(k));
        }
        u.addProperty("gender", num(r.get("gender")));
        u.addProperty("degrees", num(r.get("degrees")));
        if (!r.get("signature").isEmpty()) {
            u.addProperty("userName", r.get("signature"));
        }
        r.message = "修改成功";
        return mineUser(u);
    }

    private JsonElement changepwd(MakerServer.Req r) {
        JsonObject u = user(r.get("userId"));
        if (!s(u, "passwd").equals(r.get("oldpasswd"))) {
            throw new Fail("原密码错误");
        }
        u.addProperty("passwd", passwd(r.get("passwd")));
        return null;
    }

    private JsonElement modifyPhone(MakerServer.Req r) {
        JsonObject u = user(r.get("userId"));
        String phone = phone(r.get("phone"));
        JsonObject other = byPhone(phone);
        if (other != null && other != u) {
            throw new Fail("该手机号已被使用");
        }
        u.addProperty("phone", phone);
        return null;
    }

    private JsonElement modifyEmail(MakerServer.Req r) {
        JsonObject u = user(r.get("userId"));
        u.addProperty("email", email(r.get("email")));
        return null;
    }

    // ---------------------------------------------------------------- places and home

    private List<JsonObject> allCities() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : provinces) {
            for (JsonElement c : p.getAsJsonArray("cities")) {
                all.add(c.getAsJsonObject());
            }
        }
        return all;
    }

    private static String shortName(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private JsonElement cityId(String name) {
        for (JsonObject c : allCities()) {
            if (!name.isEmpty() && shortName(s(c, "cityName")).equals(shortName(name))) {
                JsonArray districts = new JsonArray();
                for (JsonElement d : c.getAsJsonArray("districts")) {
                    districts.add(d.getAsJsonObject().deepCopy());
                }
                return obj("cityId", s(c, "cityId"), "cityName", s(c, "cityName"), "districts", districts);
            }
        }
        throw new Fail("暂未开通该城市：" + name);
    }

    private JsonElement provinceList() {
        return list(provinces, p -> true, p -> obj("proId", s(p, "proId"), "proName", s(p, "proName")));
    }

    private JsonElement cityList(String proId) {
        for (JsonObject p : provinces) {
            if (s(p, "proId").equals(proId)) {
                return list(objects(p.getAsJsonArray("cities")), c -> true,
                        c -> obj("cityId", s(c, "cityId"), "cityName", s(c, "cityName")));
            }
        }
        throw new Fail("没有这个省份");
    }

    private JsonElement districtList(String cityId) {
        for (JsonObject c : allCities()) {
            if (s(c, "cityId").equals(cityId)) {
                return c.getAsJsonArray("districts").deepCopy();
            }
        }
        throw new Fail("没有这个城市");
    }

    private JsonElement bannerList(String type, String cityId) {
        return list(banners, b -> s(b, "type").equals(type) && s(b, "cityId").equals(cityId),
                b -> obj("picture", s(b, "picture"), "title", s(b, "title"), "url", s(b, "url")));
    }

    private JsonElement noticeList(String type) {
        return list(notices, n -> s(n, "type").equals(type),
                n -> obj("title", s(n, "title"), "content", s(n, "content"), "message_status", i(n, "message_status")));
    }

    private JsonElement hotShops(MakerServer.Req r) {
        double lng = location(r);
        double lat = lastLat;
        List<JsonObject> sorted = new ArrayList<>(shops);
        sorted.sort(Comparator.comparingDouble(sh -> distance(sh, lng, lat)));
        return page(sorted, r.get("pageNo"), sh -> obj("shop_no", s(sh, "shop_no"), "shop_name", s(sh, "shop_name"),
                "shop_photo", s(sh, "shop_photo"), "average", d(sh, "average"), "people", s(sh, "people"),
                "star", s(sh, "star"), "distance", distance(sh, lng, lat),
                "user_id", s(sh, "user_id"), "shop_user_id", s(sh, "user_id")));
    }

    private JsonElement findCategory(MakerServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : categories) {
            if (!s(c, "type").equals(r.get("type")) || !s(c, "category_type").equals(r.get("category_type"))) {
                continue;
            }
            JsonArray second = list(objects(c.getAsJsonArray("secondCategory")),
                    sc -> s(sc, "is_priority").equals(r.get("is_priority")), JsonObject::deepCopy);
            if (second.size() > 0) {
                JsonArray first = new JsonArray();
                first.add(obj("categoryid", i(c, "categoryid"), "categoryname", s(c, "categoryname"),
                        "photourl", s(c, "photourl")));
                out.add(obj("firstCatagory", first, "secondCategory", second, "thirdCategory", new JsonArray()));
            }
        }
        return out;
    }

    private JsonElement categoryTree(MakerServer.Req r) {
        return list(categories, c -> s(c, "type").equals(r.get("type"))
                        && s(c, "category_type").equals(r.get("category_type")),
                c -> obj("categoryid", i(c, "categoryid"), "categoryname", s(c, "categoryname"),
                        "photourl", s(c, "photourl"),
                        "secondCategory", list(objects(c.getAsJsonArray("secondCategory")), sc -> true,
                                sc -> obj("categoryid", i(sc, "categoryid"), "categoryname", s(sc, "categoryname"),
                                        "photourl", s(sc, "photourl")))));
    }

    // ---------------------------------------------------------------- goods and collections

    /** The parent (first-level) category id of a second-level category id, or "". */
    private String parentOf(String secondId) {
        for (JsonObject c : categories) {
            for (JsonObject sc : objects(c.getAsJsonArray("secondCategory"))) {
                if (s(sc, "categoryid").equals(secondId)) {
                    return s(c, "categoryid");
                }
            }
        }
        return "";
    }

    /**
     * Goods of a category (a first-level id matches its second-level ones too), sorted by
     * sorting_way: 1 price up, 2 price down, 4 sales, otherwise distance.
     */
    private JsonElement goodsList(MakerServer.Req r, boolean sorted) {
        double lng = location(r);
        double lat = lastLat;
        String id = r.get("categoryid");
        List<JsonObject> found = goods.stream()
                .filter(g -> s(g, "categoryid").equals(id) || parentOf(s(g, "categoryid")).equals(id))
                .collect(Collectors.toList());
        String way = sorted ? r.get("sorting_way") : "3";
        Comparator<JsonObject> order;
        if ("1".equals(way)) {
            order = Comparator.comparingDouble(g -> d(g, "goods_price"));
        } else if ("2".equals(way)) {
            order = Comparator.comparingDouble(g -> -d(g, "goods_price"));
        } else if ("4".equals(way)) {
            order = Comparator.comparingInt(g -> -i(g, "sales"));
        } else {
            order = Comparator.comparingDouble(g -> distance(shop(s(g, "shop_no")), lng, lat));
        }
        found.sort(order);
        return page(found, r.get("pageNo"), g -> goodsView(g, lng, lat));
    }

    private JsonObject goodsView(JsonObject g, double lng, double lat) {
        JsonObject sh = shop(s(g, "shop_no"));
        return obj("goods_no", s(g, "goods_no"), "goods_name", s(g, "goods_name"), "goods_price", d(g, "goods_price"),
                "goods_url", s(g, "goods_url"), "evaluation_no", s(g, "evaluation_no"), "distance", distance(sh, lng, lat),
                "shop_no", s(sh, "shop_no"), "shop_name", s(sh, "shop_name"), "shop_phone", s(sh, "shop_phone"),
                "shop_user_id", s(sh, "user_id"), "user_id", s(sh, "user_id"));
    }

    private JsonObject findCollection(String userId, String shopNo, String goodsNo) {
        for (JsonObject c : collections) {
            if (s(c, "user_id").equals(userId) && s(c, "shop_no").equals(shopNo) && s(c, "goods_no").equals(goodsNo)) {
                return c;
            }
        }
        return null;
    }

    private JsonElement addCollection(MakerServer.Req r) {
        JsonObject u = user(r.get("user_id"));
        String style = r.get("style");
        if (!"1".equals(style) && !"2".equals(style)) {
            throw new Fail("收藏类型错误");
        }
        JsonObject sh = shop(r.get("shop_no"));
        String goodsNo = "2".equals(style) ? s(goodsOf(r.get("goods_no"), sh), "goods_no") : "";
        JsonObject c = findCollection(s(u, "id"), s(sh, "shop_no"), goodsNo);
        if (c == null) {
            c = obj("collection_id", ++seq, "user_id", s(u, "id"), "shop_no", s(sh, "shop_no"), "goods_no", goodsNo,
                    "style", style, "createtime", now());
            collections.add(c);
        }
        r.message = "收藏成功";
        return str(s(c, "collection_id"));
    }

    private JsonElement judgeCollection(MakerServer.Req r) {
        JsonObject c = findCollection(r.get("user_id"), r.get("shop_no"), r.get("goods_no"));
        return obj("count", c == null ? 0 : 1, "collection_id", c == null ? 0 : i(c, "collection_id"));
    }

    private JsonElement collectionList(MakerServer.Req r) {
        String uid = s(user(r.get("user_id")), "id");
        String style = r.get("style");
        List<JsonObject> mine = collections.stream()
                .filter(c -> s(c, "user_id").equals(uid) && s(c, "style").equals(style))
                .collect(Collectors.toList());
        return page(reversed(mine), r.get("pageNo"), c -> {
            JsonObject sh = shop(s(c, "shop_no"));
            if ("1".equals(style)) {
                return obj("collection_id", i(c, "collection_id"), "shop_no", s(sh, "shop_no"),
                        "shop_name", s(sh, "shop_name"), "shop_photo", s(sh, "shop_photo"), "average", d(sh, "average"),
                        "people", s(sh, "people"), "star", s(sh, "star"), "distance", distance(sh, lastLng, lastLat),
                        "user_id", s(sh, "user_id"));
            }
            JsonObject g = goodsOf(s(c, "goods_no"), sh);
            JsonObject view = goodsView(g, lastLng, lastLat);
            view.addProperty("collection_id", i(c, "collection_id"));
            return view;
        });
    }

    private JsonElement collectionTotal(MakerServer.Req r) {
        String uid = s(user(r.get("user_id")), "id");
        return str(String.valueOf(collections.stream().filter(c -> s(c, "user_id").equals(uid)).count()));
    }

    private JsonElement deleteCollection(MakerServer.Req r) {
        if (!collections.removeIf(c -> s(c, "collection_id").equals(r.get("collection_id")))) {
            throw new Fail("没有这条收藏");
        }
        r.message = "已取消收藏";
        return null;
    }

    // ---------------------------------------------------------------- orders

    JsonObject order(String orderNo) {
        for (JsonObject o : orders) {
            if (s(o, "order_no").equals(orderNo)) {
                state(o);
                return o;
            }
        }
        throw new Fail("没有这个订单：" + orderNo);
    }

    /** The order's state; an unpaid order older than 15 minutes becomes invalid (5). */
    int state(JsonObject o) {
        if (i(o, "order_states") == 1 && System.currentTimeMillis() - o.get("created").getAsLong() > UNPAID_LIMIT) {
            o.addProperty("order_states", 5);
        }
        return i(o, "order_states");
    }

    private JsonObject newOrder(JsonObject u, int type, String goodsNo, String shopNo, int num, double price) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        JsonObject o = obj("order_no", no, "user_id", s(u, "id"), "order_type", type, "goods_no", goodsNo,
                "shop_no", shopNo, "order_num", num, "goods_price", price * num, "order_states", 1, "is_delete", 0,
                "createtime", now(), "created", System.currentTimeMillis(), "address_id", 0, "address", "",
                "phone", s(u, "phone"), "leave_message", "", "service_time", "", "consumeno", "",
                "consume_status", 0, "content", "", "star", 0);
        JsonObject def = null;
        for (JsonObject a : addresses) {
            if (s(a, "user_id").equals(s(u, "id")) && i(a, "defaultAddress") == 1) {
                def = a;
            }
        }
        if (def != null) {
            useAddress(o, def);
        }
        orders.add(o);
        return o;
    }

    private void useAddress(JsonObject o, JsonObject a) {
        o.addProperty("address_id", i(a, "id"));
        o.addProperty("address", s(a, "ppcity") + s(a, "pcity") + s(a, "city") + s(a, "address"));
        o.addProperty("phone", s(a, "phone"));
    }

    /** What an order is for: name, photo and the shop (or organiser) behind it. */
    private JsonObject subject(JsonObject o) {
        int type = i(o, "order_type");
        if (type == 1) {
            JsonObject sh = shop(s(o, "shop_no"));
            JsonObject g = goodsOf(s(o, "goods_no"), sh);
            return obj("name", s(g, "goods_name"), "photo", s(g, "goods_url"), "shop_no", s(sh, "shop_no"),
                    "shop_name", s(sh, "shop_name"), "shop_photo", s(sh, "shop_photo"), "shop_phone", s(sh, "shop_phone"),
                    "shop_user_id", s(sh, "user_id"), "evaluation_no", s(g, "evaluation_no"),
                    "distance", distance(sh, lastLng, lastLat));
        }
        JsonObject item = type == 2 ? activity(s(o, "goods_no")) : match(s(o, "goods_no"));
        JsonObject org = user(type == 2 ? s(item, "creatuserid") : s(item, "organizd"));
        return obj("name", type == 2 ? s(item, "activityname") : s(item, "contest_name"),
                "photo", type == 2 ? s(item, "activityurl") : s(item, "contest_photo"), "shop_no", "",
                "shop_name", s(org, "userName"), "shop_photo", s(org, "portrait"), "shop_phone", s(org, "phone"),
                "shop_user_id", s(org, "id"), "evaluation_no", "0", "distance", 0);
    }

    private JsonElement addOrder(MakerServer.Req r) {
        JsonObject u = user(r.get("user_id"));
        JsonObject sh = shop(r.get("shop_no"));
        JsonObject g = goodsOf(r.get("goods_no"), sh);
        int num = num(r.get("order_num"));
        if (num < 1) {
            throw new Fail("购买数量错误");
        }
        if (!"1".equals(r.get("order_type"))) {
            throw new Fail("订单类型错误");
        }
        JsonObject o = newOrder(u, 1, s(g, "goods_no"), s(sh, "shop_no"), num, d(g, "goods_price"));
        String info = "partner=\"maker\"&out_trade_no=\"" + s(o, "order_no") + "\"&subject=\"" + s(g, "goods_name")
                + "\"&body=\"" + s(sh, "shop_name") + " " + s(g, "goods_name") + "\"&total_fee=\""
                + money(d(o, "goods_price")) + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"15m\"";
        JsonObject po = new JsonObject();
        for (String k : new String[]{"address_id", "consume_status", "consumeno", "goods_no", "goods_price", "is_delete",
                "order_no", "order_num", "order_states", "order_type", "phone", "shop_no", "user_id"}) {
            po.add(k, o.get(k));
        }
        r.message = "下单成功";
        return obj("authinfo", "", "orderinfo", info, "orderpo", po);
    }

    private JsonElement orderDetail(JsonObject o) {
        JsonObject sub = subject(o);
        return obj("order_no", s(o, "order_no"), "order_states", state(o), "goods_name", s(sub, "name"),
                "goods_photo", s(sub, "photo"), "goods_price", d(o, "goods_price"), "shop_no", s(sub, "shop_no"),
                "shop_name", s(sub, "shop_name"), "shop_photo", s(sub, "shop_photo"),
                "address", s(o, "address"), "phone", s(o, "phone"));
    }

    /** Seven days from today, each with its week_id (1 Monday .. 7 Sunday) and six time slots. */
    private JsonElement serviceTimeList() {
        JsonArray out = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (int k = 0; k < 7; k++) {
            int week = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            JsonArray slots = slots(week);
            out.add(obj("week_id", week, "first", slots.get(0), "second", slots.get(1), "third", slots.get(2),
                    "fourth", slots.get(3), "fifth", slots.get(4), "sixth", slots.get(5)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    private JsonArray slots(int week) {
        for (JsonObject t : serviceTimes) {
            if (i(t, "week_id") == week) {
                return t.getAsJsonArray("slots");
            }
        }
        throw new Fail("没有服务时间：" + week);
    }

    private JsonElement updateOrder(MakerServer.Req r) {
        JsonObject o = order(r.get("order_no"));
        if (r.params.containsKey("is_delete")) {
            o.addProperty("is_delete", num(r.get("is_delete")));
            r.message = "删除成功";
            return null;
        }
        int state = state(o);
        if (state == 5) {
            throw new Fail("订单已失效，请重新下单");
        }
        if (state != 1) {
            throw new Fail("订单已支付，不能修改");
        }
        int slot = num(r.get("parameter_id"));
        int week = num(r.get("parameter_week"));
        if (slot >= 1 && slot <= 6 && week >= 1 && week <= 7) {
            o.addProperty("service_time", (r.get("service_time") + " " + slots(week).get(slot - 1).getAsString()).trim());
        }
        if (!r.get("address_id").isEmpty()) {
            JsonObject a = address(r.get("address_id"));
            if (!s(a, "user_id").equals(s(o, "user_id"))) {
                throw new Fail("地址不属于该用户");
            }
            useAddress(o, a);
        } else if (!r.get("phone").isEmpty()) {
            o.addProperty("phone", r.get("phone"));
        }
        o.addProperty("leave_message", r.get("leave_message"));
        r.message = "修改订单成功";
        return null;
    }

    /** The payment object (a Ping++ style charge) for the order, as the payment SDK takes it. */
    private JsonElement orderPay(MakerServer.Req r) {
        JsonObject o = order(r.get("orderNo"));
        if (!s(o, "user_id").equals(r.get("userId"))) {
            throw new Fail("订单不属于该用户");
        }
        int state = state(o);
        if (state == 5) {
            throw new Fail("订单已失效，请重新下单");
        }
        if (state != 1) {
            throw new Fail("订单已支付");
        }
        String channel = "1".equals(r.get("channel")) ? "wx" : "2".equals(r.get("channel")) ? "alipay" : null;
        if (channel == null) {
            throw new Fail("不支持的支付方式");
        }
        JsonObject sub = subject(o);
        long created = System.currentTimeMillis() / 1000;
        String id = "ch_" + token(24);
        long amount = Math.round(d(o, "goods_price") * 100);
        String info = "out_trade_no=\"" + s(o, "order_no") + "\"&subject=\"" + s(sub, "name") + "\"&total_fee=\""
                + money(d(o, "goods_price")) + "\"&charge=\"" + id + "\"";
        JsonObject credential = obj("object", "credential", channel,
                "alipay".equals(channel) ? obj("orderInfo", info) : obj("prepayId", id, "nonceStr", token(16)));
        o.addProperty("charge_id", id);
        return obj("id", id, "object", "charge", "created", created, "livemode", false, "paid", false,
                "refunded", false, "app", "app_maker", "channel", channel, "order_no", s(o, "order_no"),
                "client_ip", r.ip, "amount", amount, "amount_settle", amount, "currency", "cny",
                "subject", s(sub, "name"), "body", s(sub, "shop_name") + " " + s(sub, "name"),
                "time_paid", null, "time_expire", o.get("created").getAsLong() / 1000 + UNPAID_LIMIT / 1000,
                "transaction_no", null, "amount_refunded", 0, "failure_code", null, "failure_msg", null,
                "metadata", new JsonObject(), "credential", credential, "extra", new JsonObject(),
                "description", null);
    }

    void pay(String orderNo) {
        JsonObject o = order(orderNo);
        if (state(o) != 1) {
            throw new Fail("订单不是待付款状态");
        }
        String code;
        do {
            code = String.format("%08d", RANDOM.nextInt(100000000));
        } while (find(orders, "consumeno", code) != null);
        o.addProperty("order_states", 2);
        o.addProperty("consumeno", code);
        o.addProperty("paytime", now());
        if (i(o, "order_type") == 1) {
            JsonObject g = goodsOf(s(o, "goods_no"), shop(s(o, "shop_no")));
            g.addProperty("sales", i(g, "sales") + i(o, "order_num"));
        }
    }

    void expire(String orderNo) {
        JsonObject o = order(orderNo);
        o.addProperty("created", o.get("created").getAsLong() - UNPAID_LIMIT - 1);
        state(o);
    }

    void consume(String orderNo) {
        JsonObject o = order(orderNo);
        if (state(o) != 2) {
            throw new Fail("订单不是待消费状态");
        }
        o.addProperty("order_states", 3);
        o.addProperty("consume_status", 1);
    }

    private JsonElement orderList(MakerServer.Req r) {
        String uid = s(user(r.get("user_id")), "id");
        int del = num(r.get("is_delete"));
        int want = num(r.get("order_states"));
        List<JsonObject> mine = orders.stream().filter(o -> {
            int st = state(o);
            boolean match = want == 0 || st == want || (want == 4 && (st == 6 || st == 7 || st == 8));
            return s(o, "user_id").equals(uid) && i(o, "is_delete") == del && match;
        }).collect(Collectors.toList());
        return page(reversed(mine), r.get("pageNo"), o -> {
            JsonObject sub = subject(o);
            return obj("order_no", s(o, "order_no"), "order_type", i(o, "order_type"), "order_states", state(o),
                    "goods_no", s(o, "goods_no"), "goods_name", s(sub, "name"), "goods_url", s(sub, "photo"),
                    "goods_price", d(o, "goods_price"), "shop_no", s(sub, "shop_no"), "shop_name", s(sub, "shop_name"),
                    "shop_phone", s(sub, "shop_phone"), "shop_user_id", s(sub, "shop_user_id"),
                    "evaluation_no", s(sub, "evaluation_no"), "distance", d(sub, "distance"),
                    "address", s(o, "address"), "phone", s(o, "phone"), "consumeno", s(o, "consumeno"),
                    "content", s(o, "content"), "star", i(o, "star"), "createtime", s(o, "createtime"));
        });
    }

    private JsonElement refund(MakerServer.Req r) {
        JsonObject o = order(r.get("order_no"));
        if (r.get("refund_reason").isEmpty()) {
            throw new Fail("退款理由不能为空");
        }
        if (state(o) != 2) {
            throw new Fail("该订单不能申请退款");
        }
        o.addProperty("order_states", 4);
        o.addProperty("refund_reason", r.get("refund_reason"));
        o.addProperty("refund_voucher", r.get("refund_voucher"));
        r.message = "申请退款成功";
        return null;
    }

    private JsonElement addComment(MakerServer.Req r) {
        String uid = s(user(r.get("user_id")), "id");
        JsonObject o = null;
        for (JsonObject x : orders) {
            if (s(x, "user_id").equals(uid) && s(x, "goods_no").equals(r.get("goods_no")) && state(x) == 3) {
                o = x;
            }
        }
        if (o == null) {
            throw new Fail("没有待评价的订单");
        }
        double sum = decimal(r.get("similarscore")) + decimal(r.get("attitudescore")) + decimal(r.get("speedscore"));
        int star = (int) Math.round(sum / 3);
        JsonArray pictures = new JsonArray();
        for (String p : r.get("picture").split("&")) {
            if (!p.isEmpty()) {
                pictures.add(p);
            }
        }
        comments.add(obj("order_no", s(o, "order_no"), "goods_no", s(o, "goods_no"), "user_id", uid,
                "content", r.get("content"), "star", star, "type", r.get("type"), "pictures", pictures,
                "createtime", now()));
        o.addProperty("content", r.get("content"));
        o.addProperty("star", star);
        o.addProperty("order_states", 6);
        if (i(o, "order_type") == 1) {
            JsonObject sh = shop(s(o, "shop_no"));
            JsonObject g = goodsOf(s(o, "goods_no"), sh);
            g.addProperty("evaluation_no", i(g, "evaluation_no") + 1);
            int people = i(sh, "people");
            sh.addProperty("star", Math.round((d(sh, "star") * people + star) / (people + 1)));
            sh.addProperty("people", people + 1);
        }
        return str("添加评论成功");
    }

    // ---------------------------------------------------------------- addresses

    private JsonObject address(String id) {
        JsonObject a = find(addresses, "id", id);
        if (a == null) {
            throw new Fail("没有这个地址");
        }
        return a;
    }

    private JsonElement saveAddress(MakerServer.Req r, boolean update) {
        String uid = s(user(r.get("userId")), "id");
        if (r.get("person").isEmpty() || r.get("address").isEmpty() || r.get("proId").isEmpty()
                || r.get("cityId").isEmpty() || r.get("disId").isEmpty()) {
            throw new Fail("地址信息不完整");
        }
        phone(r.get("phone"));
        JsonObject a;
        if (update) {
            a = address(r.get("id"));
            if (!s(a, "user_id").equals(uid)) {
                throw new Fail("地址不属于该用户");
            }
        } else {
            a = obj("id", String.valueOf(++seq), "user_id", uid);
            addresses.add(a);
        }
        String[][] keys = {{"proId", "ppcityId"}, {"proName", "ppcity"}, {"cityId", "pcityId"}, {"cityName", "pcity"},
                {"disId", "cityId"}, {"disName", "city"}, {"address", "address"}, {"person", "person"},
                {"phone", "phone"}, {"areaCode", "areaCode"}, {"postcode", "postcode"}};
        for (String[] k : keys) {
            a.addProperty(k[1], r.get(k[0]));
        }
        boolean def = "1".equals(r.get("defaultAddress"));
        if (def) {
            for (JsonObject other : addresses) {
                if (s(other, "user_id").equals(uid)) {
                    other.addProperty("defaultAddress", 0);
                }
            }
        }
        a.addProperty("defaultAddress", def ? 1 : 0);
        r.message = update ? "修改地址成功" : "保存地址成功";
        return list(addresses, x -> s(x, "user_id").equals(uid), this::addressView);
    }

    private JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("user_id");
        return v;
    }

    private JsonElement deleteAddress(MakerServer.Req r) {
        JsonObject a = address(r.get("consigneeAddressId"));
        if (!s(a, "user_id").equals(r.get("user_id"))) {
            throw new Fail("地址不属于该用户");
        }
        addresses.remove(a);
        r.message = "删除成功";
        return null;
    }

    private JsonElement addressList(MakerServer.Req r) {
        String uid = s(user(r.get("userId")), "id");
        return page(addresses.stream().filter(a -> s(a, "user_id").equals(uid)).collect(Collectors.toList()),
                r.get("pageNo"), this::addressView);
    }

    // ---------------------------------------------------------------- activities

    JsonObject activity(String id) {
        JsonObject a = find(activities, "activityid", id);
        if (a == null) {
            throw new Fail("没有这个活动：" + id);
        }
        return a;
    }

    long entered(JsonObject a) {
        return signups.stream().filter(x -> s(x, "activityid").equals(s(a, "activityid"))
                && i(x, "signup_status") == 1).count();
    }

    private JsonElement activityCategoryList() {
        return list(activityCategories, c -> true, JsonObject::deepCopy);
    }

    private JsonObject activityView(JsonObject a) {
        return obj("activityid", i(a, "activityid"), "activityname", s(a, "activityname"),
                "activityaddress", s(a, "activityaddress"), "activityprice", d(a, "activityprice"),
                "activityurl", s(a, "activityurl"), "begintime", s(a, "begintime"), "endtime", s(a, "endtime"),
                "lasttime", s(a, "lasttime"), "creattime", s(a, "creattime"), "creatuserid", s(a, "creatuserid"),
                "enterCount", String.valueOf(entered(a)));
    }

    private JsonElement activitiesByType(MakerServer.Req r) {
        String type = r.get("activitytypeid");
        return page(reversed(activities.stream().filter(a -> s(a, "activitytypeid").equals(type))
                .collect(Collectors.toList())), r.get("pageNo"), this::activityView);
    }

    /** Checks and stores the editable activity fields from the request. */
    private void activityFields(JsonObject a, MakerServer.Req r) {
        if (r.get("activityname").isEmpty() || r.get("activityaddress").isEmpty()) {
            throw new Fail("请填写活动名称和地点");
        }
        if (find(activityCategories, "acId", r.get("activitytypeid")) == null) {
            throw new Fail("请选择活动分类");
        }
        for (String k : new String[]{"begintime", "endtime", "lasttime"}) {
            a.addProperty(k, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(r.get(k)))));
        }
        try {
            a.addProperty("activityprice", Double.parseDouble(r.get("activityprice")));
        } catch (NumberFormatException e) {
            throw new Fail("活动经费格式错误");
        }
        for (String k : new String[]{"activityname", "activitytypeid", "activityurl", "activityaddress", "activitycontent"}) {
            a.addProperty(k, r.get(k));
        }
    }

    private JsonElement addActivity(MakerServer.Req r) {
        JsonObject u = user(r.get("user_id"));
        JsonObject a = obj("activityid", ++seq, "creatuserid", s(u, "id"), "creattime", now(), "signup_status", "1");
        activityFields(a, r);
        a.addProperty("activitytitle", r.get("activitytitle"));
        a.addProperty("requireds", r.get("requireds"));
        a.addProperty("norequireds", r.get("norequireds"));
        activities.add(a);
        r.message = "发布活动成功";
        return null;
    }

    private JsonElement updateActivityInfo(MakerServer.Req r) {
        activityFields(activity(r.get("activityid")), r);
        r.message = "修改活动成功";
        return null;
    }

    /**
     * With signup_status: the creator sets the activity's sign-up status ("1" open, other values
     * pause it). Without: check-in of userid, an entrant or the creator.
     */
    private JsonElement updateActivity(MakerServer.Req r) {
        JsonObject a = activity(r.get("activityid"));
        String uid = s(user(r.get("userid")), "id");
        if (r.params.containsKey("signup_status")) {
            if (!s(a, "creatuserid").equals(uid)) {
                throw new Fail("只有发布者可以修改报名状态");
            }
            a.addProperty("signup_status", r.get("signup_status"));
            return null;
        }
        JsonObject su = signup(s(a, "activityid"), uid);
        if (su != null) {
            su.addProperty("sign_in_status", "2");
        } else if (s(a, "creatuserid").equals(uid)) {
            a.addProperty("checkin_time", now());
        } else {
            throw new Fail("您未报名该活动");
        }
        r.message = "签到成功";
        return null;
    }

    private JsonObject signup(String activityId, String userId) {
        for (JsonObject x : signups) {
            if (s(x, "activityid").equals(activityId) && s(x, "user_id").equals(userId) && i(x, "signup_status") == 1) {
                return x;
            }
        }
        return null;
    }

    private JsonElement addSignup(MakerServer.Req r) {
        JsonObject a = activity(r.get("activityid"));
        JsonObject u = user(r.get("userId"));
        if (signup(s(a, "activityid"), s(u, "id")) != null) {
            r.message = "您已报名";
            return null;
        }
        if (!"1".equals(s(a, "signup_status"))) {
            throw new Fail("报名已暂停");
        }
        if (System.currentTimeMillis() > time(s(a, "lasttime"))) {
            throw new Fail("报名已截止");
        }
        if (r.get("userName").isEmpty()) {
            throw new Fail("请输入姓名");
        }
        JsonObject su = obj("id", ++seq, "activityid", s(a, "activityid"), "user_id", s(u, "id"),
                "realname", r.get("userName"), "gender", num(r.get("gender")), "phone", phone(r.get("phone")),
                "age", num(r.get("age")), "school", r.get("school"), "major", r.get("major"),
                "degrees", num(r.get("degrees")), "signup_status", 1, "sign_in_status", "1", "createtime", now());
        signups.add(su);
        r.message = "报名成功";
        if (d(a, "activityprice") > 0) {
            JsonObject o = newOrder(u, 2, s(a, "activityid"), "", 1, d(a, "activityprice"));
            if (!r.get("address").isEmpty() && s(address(r.get("address")), "user_id").equals(s(u, "id"))) {
                useAddress(o, address(r.get("address")));
            }
            return str(s(o, "order_no"));
        }
        return str(s(su, "id"));
    }

    private JsonElement myActivities(MakerServer.Req r) {
        String uid = s(user(r.get("userid")), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : reversed(signups)) {
            if (s(x, "user_id").equals(uid) && i(x, "signup_status") == 1) {
                mine.add(activity(s(x, "activityid")));
            }
        }
        return page(mine, r.get("pageNo"), this::activityView);
    }

    private JsonElement cancelSignup(MakerServer.Req r) {
        JsonObject su = signup(r.get("activityid"), r.get("userid"));
        if (su == null) {
            throw new Fail("没有报名记录");
        }
        su.addProperty("signup_status", 2);
        r.message = "取消报名成功";
        return null;
    }

    /** 2 signing up, 0 not started, 3 going on, 1 ended (by the sign-up deadline, start and end). */
    private static int phase(String deadline, String begin, String end) {
        long now = System.currentTimeMillis();
        if (now < time(deadline)) {
            return 2;
        }
        if (now < time(begin)) {
            return 0;
        }
        return now <= time(end) ? 3 : 1;
    }

    private JsonElement myReleases(MakerServer.Req r) {
        String uid = s(user(r.get("user_id")), "id");
        return page(reversed(activities.stream().filter(a -> s(a, "creatuserid").equals(uid))
                .collect(Collectors.toList())), r.get("pageNo"), a -> obj("activityid", i(a, "activityid"),
                "activityname", s(a, "activityname"), "activityaddress", s(a, "activityaddress"),
                "activityurl", s(a, "activityurl"), "begintime", s(a, "begintime"), "enterCount", String.valueOf(entered(a)),
                "activity_state", phase(s(a, "lasttime"), s(a, "begintime"), s(a, "endtime"))));
    }

    private JsonElement entrants(MakerServer.Req r) {
        JsonObject a = activity(r.get("activityid"));
        JsonArray list = list(signups, x -> s(x, "activityid").equals(s(a, "activityid")),
                x -> obj("realname", s(x, "realname"), "portrait", s(user(s(x, "user_id")), "portrait"),
                        "phone", s(x, "phone"), "sign_in_status", s(x, "sign_in_status"),
                        "signup_status", i(x, "signup_status")));
        return obj("activity", list, "webpath", base + "app/enroll.html?activityid=" + s(a, "activityid"));
    }

    private JsonElement findActivity(MakerServer.Req r) {
        String id = r.get("activityid");
        String name = r.get("activityname");
        return list(activities, a -> id.isEmpty() ? s(a, "activityname").equals(name) : s(a, "activityid").equals(id),
                a -> {
                    JsonObject v = activityView(a);
                    v.addProperty("activitycontent", s(a, "activitycontent"));
                    v.addProperty("activitytypeid", s(a, "activitytypeid"));
                    return v;
                });
    }

    private JsonElement sendEnrollEmail(MakerServer.Req r) {
        String to = email(r.get("resetmail"));
        if (r.get("filePath").isEmpty()) {
            throw new Fail("没有可导出的文件");
        }
        emails.add(new String[]{to, r.get("filePath")});
        System.out.println("[MAIL] to " + to + ": " + r.get("filePath"));
        r.message = "导出邮箱成功";
        return null;
    }

    // ---------------------------------------------------------------- matches and votes

    JsonObject match(String id) {
        JsonObject m = find(matches, "id", id);
        if (m == null) {
            throw new Fail("没有这个赛事：" + id);
        }
        return m;
    }

    long enrolled(JsonObject m) {
        return enrolls.stream().filter(e -> s(e, "contest_id").equals(s(m, "id")) && i(e, "status") == 1).count();
    }

    private JsonObject enroll(String contestId, String userId) {
        for (JsonObject e : enrolls) {
            if (s(e, "contest_id").equals(contestId) && s(e, "user_id").equals(userId) && i(e, "status") == 1) {
                return e;
            }
        }
        return null;
    }

    private JsonElement contestList(MakerServer.Req r) {
        String tag = r.get("contest_type_id");
        return page(matches.stream().filter(m -> s(m, "contest_type_id").equals(tag)).collect(Collectors.toList()),
                r.get("pageNo"), m -> obj("id", i(m, "id"), "contest_name", s(m, "contest_name"),
                        "contest_photo", s(m, "contest_photo"), "place", s(m, "place"), "expense", d(m, "expense"),
                        "counts", String.valueOf(enrolled(m)), "creation_time", s(m, "creation_time"),
                        "closing_date", s(m, "closing_date"), "start_time", s(m, "start_time"),
                        "organizd", s(m, "organizd")));
    }

    private JsonElement contestSignup(MakerServer.Req r) {
        JsonObject m = match(r.get("contest_id"));
        JsonObject u = user(r.get("userid"));
        if (enroll(s(m, "id"), s(u, "id")) != null) {
            r.message = "您已报名";
            return null;
        }
        if (System.currentTimeMillis() > time(s(m, "closing_date"))) {
            throw new Fail("报名已截止");
        }
        if (r.get("realname").isEmpty()) {
            throw new Fail("请输入姓名");
        }
        JsonObject e = obj("id", ++seq, "contest_id", s(m, "id"), "user_id", s(u, "id"), "realname", r.get("realname"),
                "identity_card", r.get("identity_card"), "telephone", phone(r.get("telephone")),
                "company", r.get("company"), "job", r.get("job"), "sex", r.get("sex"), "age", num(r.get("age")),
                "status", 1, "createtime", now());
        enrolls.add(e);
        r.message = "报名成功";
        if (d(m, "expense") > 0) {
            return str(s(newOrder(u, 4, s(m, "id"), "", 1, d(m, "expense")), "order_no"));
        }
        return str(s(e, "id"));
    }

    private JsonElement myContests(MakerServer.Req r) {
        String uid = s(user(r.get("userid")), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : reversed(enrolls)) {
            if (s(e, "user_id").equals(uid) && i(e, "status") == 1) {
                mine.add(match(s(e, "contest_id")));
            }
        }
        return page(mine, r.get("pageNo"), m -> obj("contest_id", s(m, "id"), "contest_name", s(m, "contest_name"),
                "contest_photo", s(m, "contest_photo"), "place", s(m, "place"), "closing_date", s(m, "closing_date"),
                "apply_no", String.valueOf(enrolled(m)), "userid", s(m, "organizd"),
                "contestType", phase(s(m, "closing_date"), s(m, "start_time"), s(m, "end_time"))));
    }

    private JsonElement cancelContest(MakerServer.Req r) {
        JsonObject e = enroll(r.get("contest_id"), r.get("userid"));
        if (e == null) {
            throw new Fail("没有报名记录");
        }
        e.addProperty("status", 2);
        r.message = "取消报名成功";
        return str(s(e, "contest_id"));
    }

    private JsonObject vote(String contestId) {
        JsonObject v = find(votes, "contest_id", contestId);
        if (v == null) {
            throw new Fail("没有这个投票：" + contestId);
        }
        return v;
    }

    /** The signed-in user: by session cookie, else the last one to log in. */
    private String currentUser(MakerServer.Req r) {
        String id = sessions.get(r.cookies.get("MAKERSESSION"));
        return id != null ? id : lastLoginId;
    }

    private JsonElement voteList(MakerServer.Req r) {
        String uid = currentUser(r);
        return page(votes, r.get("pageNo"), v -> {
            String cid = s(v, "contest_id");
            long count = ballots.stream().filter(b -> s(b, "contest_id").equals(cid)).count();
            boolean voted = ballots.stream().anyMatch(b -> s(b, "contest_id").equals(cid) && s(b, "user_id").equals(uid));
            return obj("contest_id", cid, "contest_name", s(v, "contest_name"), "contest_photo", s(v, "contest_photo"),
                    "start_time", s(v, "start_time"), "end_time", s(v, "end_time"), "closing_date", s(v, "closing_date"),
                    "expense", d(v, "expense"), "activity_type", i(v, "activity_type"), "vote_switch", i(v, "vote_switch"),
                    "votes_no", count, "judge_vote", voted ? 1 : 0);
        });
    }

    private JsonElement voteItems(MakerServer.Req r) {
        JsonObject v = vote(r.get("contest_id"));
        return list(objects(v.getAsJsonArray("items")), x -> true, x -> obj("option_id", s(x, "option_id"),
                "value", s(x, "value"), "count", ballots.stream().filter(b -> s(b, "option_id").equals(s(x, "option_id"))).count()));
    }

    private JsonElement addVote(MakerServer.Req r) {
        JsonObject v = vote(r.get("contest_id"));
        String uid = s(user(r.get("user_id")), "id");
        if (find(objects(v.getAsJsonArray("items")), "option_id", r.get("option_id")) == null) {
            throw new Fail("没有这个选项");
        }
        if (i(v, "activity_type") != 3 || i(v, "vote_switch") != 1) {
            throw new Fail("投票未开放");
        }
        for (JsonObject b : ballots) {
            if (s(b, "contest_id").equals(s(v, "contest_id")) && s(b, "user_id").equals(uid)) {
                throw new Fail("您已投过票");
            }
        }
        ballots.add(obj("contest_id", s(v, "contest_id"), "option_id", r.get("option_id"), "user_id", uid,
                "createtime", now()));
        r.message = "投票成功";
        return null;
    }

    // ---------------------------------------------------------------- misc

    private JsonElement lastVersion() {
        return obj("app_name", s(appVersion, "app_name"), "version_number", i(appVersion, "version_number"),
                "download_path", base + "app/download.html?version=" + s(appVersion, "version_name"));
    }

    private JsonElement auditStatus(MakerServer.Req r) {
        String phone = s(user(r.get("user_id")), "phone");
        for (JsonObject a : reversed(applications)) {
            if (s(a, "login_name").equals(phone) || s(a, "application_phone").equals(phone)) {
                return applicationView(a);
            }
        }
        return null;
    }

    private JsonObject applicationView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("login_passwd");
        return v;
    }

    private JsonElement addShop(MakerServer.Req r) {
        String[] required = {"login_name", "login_passwd", "type", "shop_name", "shop_introduce", "application_phone",
                "company_code", "address", "application_name", "application_gender"};
        for (String k : required) {
            if (r.get(k).isEmpty()) {
                throw new Fail("请填写" + k);
            }
        }
        phone(r.get("application_phone"));
        if (r.files.size() < 3) {
            throw new Fail("请上传三张图片");
        }
        JsonObject a = obj("id", ++seq, "audit_status", "0", "createtime", now());
        for (String k : required) {
            a.addProperty(k, r.get(k));
        }
        JsonArray pictures = new JsonArray();
        for (MakerServer.Part p : r.files) {
            pictures.add(store(p));
        }
        a.add("pictures", pictures);
        applications.add(a);
        r.message = "申请已提交";
        return applicationView(a);
    }

    private static MakerServer.Part single(MakerServer.Req r) {
        if (r.files.isEmpty()) {
            throw new Fail("没有上传文件");
        }
        return r.files.get(0);
    }

    /** Keeps an uploaded file and answers the URL it is served under. */
    private String store(MakerServer.Part p) {
        String name = p.filename == null ? "" : p.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String stored = (++seq) + ext;
        files.put(stored, p.bytes);
        String type = p.type;
        if (type == null || type.startsWith("multipart") || type.equals("application/octet-stream")) {
            type = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        }
        fileTypes.put(stored, type);
        return base + "picture/file/" + stored;
    }

    // ---------------------------------------------------------------- look-ups and helpers

    JsonObject user(String id) {
        JsonObject u = find(users, "id", id);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    private JsonObject byPhone(String phone) {
        return find(users, "phone", phone);
    }

    JsonObject shop(String no) {
        JsonObject sh = find(shops, "shop_no", no);
        if (sh == null) {
            throw new Fail("没有这个店铺：" + no);
        }
        return sh;
    }

    private JsonObject goodsOf(String no, JsonObject sh) {
        JsonObject g = find(goods, "goods_no", no);
        if (g == null || !s(g, "shop_no").equals(s(sh, "shop_no"))) {
            throw new Fail("该店铺没有这个商品：" + no);
        }
        return g;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Reads longitude/latitude of the request and keeps them as the last known location. */
    private double location(MakerServer.Req r) {
        try {
            lastLng = Double.parseDouble(r.get("longitude"));
            lastLat = Double.parseDouble(r.get("latitude"));
        } catch (NumberFormatException e) {
            throw new Fail("位置参数错误");
        }
        return lastLng;
    }

    /** Metres between a shop and a point, rounded to 0.1 m. */
    static double distance(JsonObject shop, double lng, double lat) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(d(shop, "latitude"));
        double dLa = la2 - la1;
        double dLo = Math.toRadians(d(shop, "longitude") - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    private static String passwd(String passwd) {
        if (passwd.length() < 6 || passwd.length() > 12) {
            throw new Fail("密码长度应为6-12位");
        }
        return passwd;
    }

    private static String email(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("邮箱格式错误");
        }
        return email;
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            throw new Fail("时间格式错误：" + s);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** A chat token names its user before the '@', as the chat SDK stand-in reads it. */
    private static String imToken(String userId) {
        return userId + "@" + token(32);
    }

    private static String token(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < len; k++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static int num(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return num(s(o, k));
    }

    static double d(JsonObject o, String k) {
        return decimal(s(o, k));
    }

    private static JsonElement str(String v) {
        return new com.google.gson.JsonPrimitive(v);
    }

    /** A JSON object from key, value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v == null) {
                o.add(key, null);
            } else if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.addProperty(key, v.toString());
            }
        }
        return o;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static <T> List<T> reversed(List<T> in) {
        List<T> out = new ArrayList<>(in);
        java.util.Collections.reverse(out);
        return out;
    }

    interface View {
        JsonObject of(JsonObject o);
    }

    static JsonArray list(List<JsonObject> in, Predicate<JsonObject> keep, View view) {
        JsonArray out = new JsonArray();
        for (JsonObject o : in) {
            if (keep.test(o)) {
                out.add(view.of(o));
            }
        }
        return out;
    }

    /** Page pageNo (from 1) of ten. */
    static JsonArray page(List<JsonObject> in, String pageNo, View view) {
        int p = Math.max(1, num(pageNo));
        JsonArray out = new JsonArray();
        for (int k = (p - 1) * PAGE; k < Math.min(in.size(), p * PAGE); k++) {
            out.add(view.of(in.get(k)));
        }
        return out;
    }
}
