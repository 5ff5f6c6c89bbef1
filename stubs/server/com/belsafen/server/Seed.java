// Seed data of the stand-in backend, written by the site rather than the app: editors and articles per channel, pet species, cities with weather and places, the running competition.
package com.belsafen.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class Seed {

    /** Article channels (the home tab titles). */
    static final String[] CHANNELS = {"推荐", "萌宠", "健康", "训练", "美食"};

    /** channel, title, content (HTML), cover colour; the first editor writes them all. */
    static final String[][] ARTICLES = {
            {"推荐", "新手养狗的十个建议", "<p>接狗狗回家前，先准备好狗窝、食盆和牵引绳。</p><p>前两周少换环境，让它慢慢熟悉。</p>", "E8A33D"},
            {"推荐", "猫咪为什么喜欢踩奶", "<p>踩奶是小猫吃奶时留下的习惯，表示它很放松、很安心。</p>", "7FA7D9"},
            {"萌宠", "柯基的短腿日常", "<p>短腿也能跑得飞快，每天散步两次就很开心。</p>", "D97F7F"},
            {"健康", "宠物疫苗时间表", "<p>幼犬幼猫一般在8周、12周、16周各接种一次，之后每年加强。</p>", "6DBF8B"},
            {"健康", "夏季防暑小知识", "<p>避免中午外出，随时准备清水，注意观察是否喘气过急。</p>", "5BB5C9"},
            {"训练", "三步教会狗狗坐下", "<p>手拿零食举过头顶，狗狗自然坐下时立刻奖励。</p>", "B58BD1"},
            {"美食", "自制鸡肉宠物饭", "<p>鸡胸肉煮熟切丁，拌少量南瓜和米饭，不加盐。</p>", "C9A15B"},
    };

    /** Pet species (subjectId → text) and breeds (breedId → text), as the app's petAnimal.json has them. */
    static final Map<String, String> SUBJECTS = new HashMap<>(), BREEDS = new HashMap<>();

    static {
        SUBJECTS.put("1", "狗");
        SUBJECTS.put("2", "猫");
        SUBJECTS.put("3", "兔");
        String[][] breeds = {{"101", "金毛寻回犬"}, {"102", "拉布拉多"}, {"103", "泰迪"}, {"104", "柯基"},
                {"105", "哈士奇"}, {"106", "中华田园犬"}, {"201", "英国短毛猫"}, {"202", "美国短毛猫"},
                {"203", "布偶猫"}, {"204", "暹罗猫"}, {"205", "中华田园猫"}, {"301", "垂耳兔"}, {"302", "侏儒兔"}};
        for (String[] b : breeds) BREEDS.put(b[0], b[1]);
    }

    /** province, city, district, lng, lat, weather, temperature, tips. */
    static final String[][] CITIES = {
            {"上海市", "上海市", "黄浦区", "121.4737", "31.2304", "晴", "18℃~26℃", "天气晴好，适合带宠物出门散步"},
            {"北京市", "北京市", "东城区", "116.4074", "39.9042", "多云", "12℃~22℃", "早晚温差大，注意给宠物保暖"},
            {"广东省", "广州市", "越秀区", "113.2644", "23.1291", "阵雨", "23℃~30℃", "有阵雨，出门遛狗记得带伞"},
            {"广东省", "深圳市", "福田区", "114.0579", "22.5431", "晴", "24℃~31℃", "气温较高，避开中午遛狗"},
            {"浙江省", "杭州市", "西湖区", "120.1551", "30.2741", "阴", "16℃~24℃", "体感舒适，适合户外活动"},
            {"四川省", "成都市", "锦江区", "104.0665", "30.5723", "小雨", "15℃~21℃", "路面湿滑，遛狗后擦干爪子"},
    };

    /** city index, name, address, lng, lat, tag: the places locate offers near a city. */
    static final String[][] POIS = {
            {"0", "人民广场", "上海市黄浦区人民大道", "121.4752", "31.2317", "广场"},
            {"0", "外滩", "上海市黄浦区中山东一路", "121.4905", "31.2400", "景点"},
            {"1", "天坛公园", "北京市东城区天坛东里甲1号", "116.4107", "39.8822", "公园"},
            {"1", "王府井", "北京市东城区王府井大街", "116.4109", "39.9149", "商圈"},
            {"2", "越秀公园", "广州市越秀区解放北路988号", "113.2655", "23.1394", "公园"},
            {"3", "莲花山公园", "深圳市福田区红荔路6030号", "114.0597", "22.5533", "公园"},
            {"4", "西湖", "杭州市西湖区龙井路1号", "120.1485", "30.2424", "景点"},
            {"5", "春熙路", "成都市锦江区春熙路", "104.0807", "30.6573", "商圈"},
    };

    private Seed() {
    }

    static void load(Store db) {
        Store.User editor = db.newUser(null, "");
        editor.nickName = "萌宠编辑部";
        editor.photo = "files/seed/editor.png";
        db.putFile(editor.photo, "image/png", png(0x3D7FE8));
        for (String[] a : ARTICLES) {
            article(db, editor.id, a[0], a[1], a[2], Integer.parseInt(a[3], 16));
        }
        Store.Game game = new Store.Game();
        game.id = "game" + db.next();
        game.sign = "第1期";
        game.status = 2;
        game.prize = 10000;
        game.startTime = Store.now();
        db.games.put(game.id, game);
    }

    /** Publishes an article of that channel by that author, with a cover of that colour. */
    static Store.Article article(Store db, String userId, String catalog, String title, String content, int rgb) {
        Store.Article art = new Store.Article();
        art.seq = db.next();
        art.id = "a" + art.seq;
        art.userId = userId;
        art.catalog = catalog;
        art.title = title;
        art.content = content;
        art.createTime = Store.now();
        String cover = "files/seed/" + art.id + ".png";
        db.putFile(cover, "image/png", png(rgb));
        art.photos.add(cover);
        db.articles.put(art.id, art);
        return art;
    }

    /** A small solid-colour PNG: the seed images and the cover of an uploaded video. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
