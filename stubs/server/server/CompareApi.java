/*
 * Serves two routes from shop data built once per State and held in a weak, synchronized map.
 * "Compare/Compare" refuses a request with no account; otherwise it lists every shop with a search
 * link that keeps the literal "[KEYWORD]". "shop/Search" takes the shop id from the second path
 * segment and keeps the goods whose names contain the Keyword parameter, ignoring case. It lists
 * them cheapest first as HTML, or returns 404 for an unknown shop.
 */
package server;

import com.cjj.sungocar.qpq.DYCompareData;
import com.cjj.sungocar.data.response.DYCompareAnalyze;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Replacement server (test-only): the price-compare host. It holds the shops that it compares and what each
 * sells at which price. Compare lists the shops, each with a link to its search page ("[KEYWORD]" for the
 * app to fill in); a shop's search page lists its goods that match the keyword, cheapest first.
 */
public class CompareApi
{
    static final String HOST = "http://compare.service.example:8080/";

    /** A shop and its goods (name, price in yuan) */
    public static class Shop
    {
        public final String Id, Name;
        public final Map<String, Double> goods = new java.util.LinkedHashMap<>();

        Shop(String id, String name)
        {
            Id = id;
            Name = name;
        }
    }

    private static final Map<ReplacementServer.State, List<Shop>> shops = Collections.synchronizedMap(new WeakHashMap<>());

    /** The shops that this server compares */
    public static List<Shop> Shops(ReplacementServer.State state)
    {
        return shops.computeIfAbsent(state, s -> {
            List<Shop> list = Collections.synchronizedList(new ArrayList<>());
            Shop a = new Shop("autoparts", "汽配商城");
            a.goods.put("博世刹车片 前轮", 268.0);
            a.goods.put("米其林轮胎 205/55R16", 599.0);
            a.goods.put("美孚机油 5W-30 4L", 329.0);
            Shop b = new Shop("parts-market", "配件市场");
            b.goods.put("博世刹车片 前轮", 245.0);
            b.goods.put("美孚机油 5W-30 4L", 349.0);
            Shop c = new Shop("tyre-direct", "轮胎直营");
            c.goods.put("米其林轮胎 205/55R16", 569.0);
            c.goods.put("固特异轮胎 205/55R16", 489.0);
            list.add(a);
            list.add(b);
            list.add(c);
            return list;
        });
    }

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        server.On("Compare/Compare", e -> {
            DYCompareAnalyze response = new DYCompareAnalyze();
            if (e.Account() == null)
            {
                response.Succeed = false;
                response.Message = "请先登录";
                return response;
            }
            response.Succeed = true;
            response.ListCompareItem = new ArrayList<>();
            synchronized (Shops(state))
            {
                for (Shop shop : Shops(state))
                {
                    DYCompareData item = new DYCompareData();
                    item.Name = shop.Name;
                    item.ImgUrl = "";
                    item.Link = HOST + "shop/" + shop.Id + "/Search?Keyword=[KEYWORD]";
                    response.ListCompareItem.add(item);
                }
            }
            return response;
        });
        server.On("shop/Search", e -> {      // a shop's search page: its goods that match, cheapest first
            HttpUrl url = HttpUrl.parse(e.request.getRequestLine().split(" ")[1]);
            String id = url.pathSegments().get(1);
            String keyword = url.queryParameter("Keyword") == null ? "" : url.queryParameter("Keyword");
            Shop shop = null;
            for (Shop s : Shops(state))
                if (s.Id.equals(id))
                    shop = s;
            if (shop == null)
                return new MockResponse().setResponseCode(404).setBody("no such shop");
            List<Map.Entry<String, Double>> found = new ArrayList<>();
            for (Map.Entry<String, Double> g : shop.goods.entrySet())
                if (g.getKey().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))
                    found.add(g);
            found.sort(Map.Entry.comparingByValue());
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(shop.Name)
                    .append("</title></head><body><h1>").append(shop.Name).append("</h1><ul>");
            for (Map.Entry<String, Double> g : found)
                html.append("<li>").append(g.getKey()).append(" ¥").append(String.format(Locale.ROOT, "%.2f", g.getValue())).append("</li>");
            if (found.isEmpty())
                html.append("<li>没有找到“").append(keyword).append("”</li>");
            html.append("</ul></body></html>");
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
        });
    }
}
