// Stand-in for the parking platform's server: its web pages (privacy policy, user agreement, help centre, notices), the charging service's pages, the home banners and notice, and uploaded pictures.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.State.ok;

/**
 * The platform's pages are files beside seed.json (pages/*.html), the notice page and the charging
 * service's stand-in pages are made here; the banners and notices are the seed's "banners" and
 * "notices", the same for every user.
 */
final class PagesApi {
    private PagesApi() {
    }

    static void register(StubServer server) {
        State state = server.state;
        // privacy_URL (…/test_proxy/…); the base segment is dropped before routing.
        server.route("GET", "miniprogram-service/parkingPrivacy.html", r -> new StubServer.Page(file("privacy.html")));
        // userRule_URL.
        server.route("GET", "miniprogram-service/parkingUser.html", r -> new StubServer.Page(file("user-agreement.html")));
        // HELP_CENTER_PATH (WebViewActivity, from settings).
        server.route("GET", "ths/aboutUs/companyIntroduce2", r -> new StubServer.Page(file("help.html")));
        // H5_URL: the page shows what its hash route names: the charge page (#/charge?...), the notice
        // (#/notice/{id}), else all notices.
        server.route("GET", "ths-h5", r -> new StubServer.Page(noticePage(state)));
        // The charging service's pages under CHARGE_H5_URL (ChargeWebViewActivity): a stand-in page per name
        // that offers the callbacks the page sends the app; any other name is 404.
        server.route("GET", "hncharge/pages/{name}/index", r -> {
            String title = CHARGE_PAGES.get(r.get("name"));
            return title == null ? null : new StubServer.Page(page(title, chargeSection(title, "pages/" + r.get("name")), ""));
        });
        // The home banners (HNBannerBean): id, title, picture (a file under BANNER_PIC_URL), type
        // (0 reservation, 1 long rent, 2 membership cards, as the home tab opens them).
        server.route("GET", "miniprogram-service/index/newPage/getBanner", r -> ok(state.seed.getAsJsonArray("banners")));
        // The latest notice's title (NoticeBean; the home tab shows data as text).
        server.route("GET", "miniprogram-service/announcement/latest", r -> {
            JsonObject latest = null;
            for (JsonElement notice : state.seed.getAsJsonArray("notices")) {
                String time = notice.getAsJsonObject().get("time").getAsString();
                if (latest == null || time.compareTo(latest.get("time").getAsString()) > 0) {
                    latest = notice.getAsJsonObject();
                }
            }
            return ok(latest == null ? null : latest.get("title").getAsString());
        });
        // A stored picture (avatar, feedback photo, a stay's car photo) by its path; unknown paths are 404.
        server.route("GET", "miniprogram-service/picture/photo", r -> state.pictures.get(r.get("path")));
    }

    /** The charging pages by name, with what each stands in for. */
    private static final Map<String, String> CHARGE_PAGES = Map.of("orderHt", "充电订单", "stationQuery", "充电站查询",
            "stationHt", "充电站详情", "myCollect", "我的收藏", "memberHt", "充电会员", "couponHt", "充电卡券",
            "walletHt", "充电钱包", "placeorderHt", "扫码充电下单");

    /** A charging page's stand-in: what it stands in for, and the app screens it opens (window.android.callback). */
    private static String chargeSection(String title, String name) {
        StringBuilder links = new StringBuilder();
        String[][] callbacks = {{"home", "首页"}, {"mycar", "我的车辆"}, {"parklist", "附近车场"}, {"cards", "我的卡券"}};
        for (String[] callback : callbacks) {
            links.append("<li><a href=\"javascript:window.android.callback('").append(callback[0]).append("')\">")
                    .append(callback[1]).append("</a></li>");
        }
        return "<h2>" + title + "</h2><p>充电服务页面 " + name + " 的替身（stand-in）：充电服务不在此处。</p><ul>" + links + "</ul>";
    }

    private static String page(String title, String body, String script) {
        return "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title>"
                + "<style>body{font-family:sans-serif;font-size:15px;line-height:1.7;color:#333;margin:16px}"
                + "h2{font-size:17px}.time{color:#999;font-size:13px}</style></head><body>"
                + body + script + "</body></html>";
    }

    private static String noticePage(State state) {
        StringBuilder notices = new StringBuilder();
        for (JsonElement element : state.seed.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            notices.append("<div class=\"notice\" id=\"notice-").append(notice.get("id").getAsInt()).append("\">")
                    .append("<h2>").append(escape(notice.get("title").getAsString())).append("</h2>")
                    .append("<p class=\"time\">").append(escape(notice.get("time").getAsString())).append("</p>")
                    .append("<p>").append(escape(notice.get("content").getAsString())).append("</p></div>");
        }
        return page("公告", notices + "<div id=\"charge\" style=\"display:none\">" + chargeSection("充电", "#/charge") + "</div>",
                "<script>var m=location.hash.match(/^#\\/notice\\/(\\d+)/);var charge=/^#\\/charge/.test(location.hash);"
                + "var all=document.querySelectorAll('.notice');"
                + "for(var i=0;i<all.length;i++){if(charge||m&&all[i].id!=='notice-'+m[1]){all[i].style.display='none';}}"
                + "if(charge){document.getElementById('charge').style.display='block';document.title='充电';}</script>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String file(String name) {
        try (InputStream in = PagesApi.class.getResourceAsStream("pages/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
