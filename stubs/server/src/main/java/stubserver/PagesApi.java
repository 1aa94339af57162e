// Stand-in for the parking platform's server: its web pages (privacy policy, user agreement, help centre, notices), the home banners and notice, and uploaded pictures.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import static stubserver.State.ok;

/**
 * The pages are files beside seed.json (pages/*.html); the banners and notices are the seed's
 * "banners" and "notices", the same for every user.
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
        // H5_URL: the page shows the notice of its hash route (#/notice/{id}), else all notices.
        server.route("GET", "ths-h5", r -> new StubServer.Page(noticePage(state)));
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
        // An uploaded picture (avatar, feedback photo) by its path; unknown paths are 404.
        server.route("GET", "miniprogram-service/picture/photo", r -> state.pictures.get(r.get("path")));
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
        return "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>公告</title>"
                + "<style>body{font-family:sans-serif;font-size:15px;line-height:1.7;color:#333;margin:16px}"
                + "h2{font-size:17px}.time{color:#999;font-size:13px}</style></head><body>"
                + notices
                + "<script>var m=location.hash.match(/^#\\/notice\\/(\\d+)/);if(m){var all=document.querySelectorAll('.notice');"
                + "for(var i=0;i<all.length;i++){if(all[i].id!=='notice-'+m[1]){all[i].style.display='none';}}}</script>"
                + "</body></html>";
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
