// Stand-in for the app's backend server: the web pages the app opens in its WebViews
// (app/*.html, article.html), computed from their query and the server's state, and the seed
// pictures (picture/seed/*.png) drawn from their names.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.s;

class Pages {

    /** The page name under app/ for the query, or null for an unknown page. */
    static String page(Store st, String name, Map<String, String> q) {
        try {
            switch (name) {
                case "gm-shopDetails.html": return shop(st, q);
                case "gm-goodDetails.html": return goods(st, q);
                case "gm-paySuccess.html": return paid(st, get(q, "orderNo"));
                case "bm-paySuccess.html": return paid(st, get(q, "order_no"));
                case "gr-details.html": return consume(st, q);
                case "bm-activityDetails.html": return get(q, "contest_id").isEmpty() ? activity(st, get(q, "activityid"))
                        : contest(st, get(q, "contest_id"));
                case "article.html": return article(st, get(q, "id"));
                case "download.html": return html("下载新版本", "<p>" + esc(s(st.appVersion, "app_name")) + "</p><p>版本号 "
                        + esc(get(q, "version")) + "</p>");
                case "enroll.html": return enroll(st, get(q, "activityid"));
                default: return null;
            }
        } catch (Store.Fail f) {
            return html("出错了", "<p>" + esc(f.getMessage()) + "</p>");
        }
    }

    private static String get(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    private static double coord(Map<String, String> q, String k, double fallback) {
        try {
            return Double.parseDouble(get(q, k));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String shop(Store st, Map<String, String> q) {
        JsonObject sh = st.shop(get(q, "shop_no"));
        double m = Store.distance(sh, coord(q, "longitude", st.lastLng), coord(q, "latitude", st.lastLat));
        StringBuilder b = new StringBuilder();
        b.append("<img src=\"").append(esc(s(sh, "shop_photo"))).append("\" width=\"80\">")
                .append("<p>").append(esc(s(sh, "shop_introduce"))).append("</p>")
                .append("<p>地址：").append(esc(s(sh, "address"))).append("（距您 ").append(km(m)).append("）</p>")
                .append("<p>电话：").append(esc(s(sh, "shop_phone"))).append("</p>")
                .append("<p>评分：").append(s(sh, "star")).append(" 分，").append(s(sh, "people"))
                .append(" 人已评价，人均 ￥").append(s(sh, "average")).append("</p><h3>服务项目</h3><ul>");
        for (JsonObject g : st.goods) {
            if (s(g, "shop_no").equals(s(sh, "shop_no"))) {
                String param = "goods_no=" + s(g, "goods_no") + "&goods_name=" + s(g, "goods_name").replace("&", " ")
                        + "&goods_price=" + s(g, "goods_price") + "&shop_no=" + s(sh, "shop_no")
                        + "&token=" + s(sh, "user_id");
                b.append("<li><a href=\"#\" onclick=\"jsObj.HtmlcallJava2('").append(esc(param))
                        .append("');return false;\">").append(esc(s(g, "goods_name"))).append(" ￥")
                        .append(Store.money(d(g, "goods_price"))).append("</a></li>");
            }
        }
        return html(s(sh, "shop_name"), b.append("</ul>").toString());
    }

    private static String goods(Store st, Map<String, String> q) {
        JsonObject sh = st.shop(get(q, "shop_no"));
        JsonObject g = Store.find(st.goods, "goods_no", get(q, "goods_no"));
        if (g == null || !s(g, "shop_no").equals(s(sh, "shop_no"))) {
            throw new Store.Fail("该店铺没有这个商品");
        }
        StringBuilder b = new StringBuilder();
        b.append("<img src=\"").append(esc(s(g, "goods_url"))).append("\" width=\"160\">")
                .append("<p>价格：￥").append(Store.money(d(g, "goods_price"))).append("，已售 ").append(i(g, "sales"))
                .append("</p><p>").append(esc(s(g, "introduce"))).append("</p><p>商家：").append(esc(s(sh, "shop_name")))
                .append("（").append(esc(s(sh, "address"))).append("）</p><h3>评价（").append(s(g, "evaluation_no"))
                .append("）</h3><ul>");
        for (JsonObject c : st.comments) {
            if (s(c, "goods_no").equals(s(g, "goods_no"))) {
                b.append("<li>").append(i(c, "star")).append(" 星：").append(esc(s(c, "content")));
                for (JsonElement p : c.getAsJsonArray("pictures")) {
                    b.append(" <img src=\"").append(esc(p.getAsString())).append("\" width=\"40\">");
                }
                b.append("</li>");
            }
        }
        return html(s(g, "goods_name"), b.append("</ul>").toString());
    }

    private static final String[] STATES = {"", "未付款", "待消费", "待评价", "退款审核中", "失效", "交易已完成", "退款成功", "退款失败"};

    private static String paid(Store st, String no) {
        JsonObject o = st.order(no);
        int state = st.state(o);
        return html(state == 1 || state == 5 ? "订单" + STATES[state] : "支付成功", orderBody(st, o));
    }

    private static String orderBody(Store st, JsonObject o) {
        return "<p>订单号：" + esc(s(o, "order_no")) + "</p><p>金额：￥" + Store.money(d(o, "goods_price"))
                + "</p><p>状态：" + STATES[st.state(o)] + "</p>"
                + (s(o, "consumeno").isEmpty() ? "" : "<p>消费码：<b>" + s(o, "consumeno") + "</b></p>")
                + (s(o, "service_time").isEmpty() ? "" : "<p>服务时间：" + esc(s(o, "service_time")) + "</p>");
    }

    private static String consume(Store st, Map<String, String> q) {
        JsonObject o = st.order(get(q, "order_no"));
        if (!s(o, "user_id").equals(get(q, "user_id"))) {
            throw new Store.Fail("订单不属于该用户");
        }
        StringBuilder b = new StringBuilder(orderBody(st, o));
        if (i(o, "order_type") == 1) {
            JsonObject sh = st.shop(s(o, "shop_no"));
            double m = Store.distance(sh, coord(q, "longitude", st.lastLng), coord(q, "latitude", st.lastLat));
            b.append("<p>商家：").append(esc(s(sh, "shop_name"))).append("，").append(esc(s(sh, "address")))
                    .append("（距您 ").append(km(m)).append("）</p>");
        }
        b.append("<p>地址：").append(esc(s(o, "address"))).append("</p><p>电话：").append(esc(s(o, "phone"))).append("</p>");
        return html("消费详情", b.toString());
    }

    private static String activity(Store st, String id) {
        JsonObject a = st.activity(id);
        long n = st.entered(a);
        return html(s(a, "activityname"), "<img src=\"" + esc(s(a, "activityurl")) + "\" width=\"160\">"
                + "<p>地点：" + esc(s(a, "activityaddress")) + "</p><p>时间：" + s(a, "begintime") + " 至 " + s(a, "endtime")
                + "</p><p>报名截止：" + s(a, "lasttime") + "</p><p>费用：￥" + Store.money(d(a, "activityprice"))
                + "</p><p>" + n + " 人已报名</p>" + s(a, "activitycontent"));
    }

    private static String contest(Store st, String id) {
        JsonObject m = st.match(id);
        long n = st.enrolled(m);
        return html(s(m, "contest_name"), "<img src=\"" + esc(s(m, "contest_photo")) + "\" width=\"160\">"
                + "<p>地点：" + esc(s(m, "place")) + "</p><p>比赛时间：" + s(m, "start_time") + " 至 " + s(m, "end_time")
                + "</p><p>报名截止：" + s(m, "closing_date") + "</p><p>报名费：￥" + Store.money(d(m, "expense"))
                + "</p><p>" + n + " 人已报名</p><p>" + esc(s(m, "contest_describe")) + "</p>");
    }

    private static String article(Store st, String id) {
        JsonObject a = Store.find(st.articles, "id", id);
        if (a == null) {
            throw new Store.Fail("没有这篇文章：" + id);
        }
        return html(s(a, "title"), "<p>" + esc(s(a, "content")) + "</p>");
    }

    private static String enroll(Store st, String id) {
        JsonObject a = st.activity(id);
        StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>姓名</th><th>电话</th><th>报名</th><th>签到</th></tr>");
        for (JsonObject x : st.signups) {
            if (s(x, "activityid").equals(id)) {
                b.append("<tr><td>").append(esc(s(x, "realname"))).append("</td><td>").append(esc(s(x, "phone")))
                        .append("</td><td>").append(i(x, "signup_status") == 1 ? "已报名" : "已取消")
                        .append("</td><td>").append("2".equals(s(x, "sign_in_status")) ? "已签到" : "未签到")
                        .append("</td></tr>");
            }
        }
        return html(s(a, "activityname") + " 报名名单", b.append("</table>").toString());
    }

    private static String km(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.2fkm", metres / 1000);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /** A 120x120 PNG whose colours come from the name, for the seed data's pictures. */
    static byte[] seedImage(String name) {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((h & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 120, 120);
        g.setColor(new Color(Color.HSBtoRGB(((h >> 8) & 0xff) / 255f, 0.6f, 0.6f)));
        g.fillOval(20 + ((h >> 16) & 0x1f), 20 + ((h >> 21) & 0x1f), 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
