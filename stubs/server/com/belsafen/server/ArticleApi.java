// Article area of the stand-in backend: the list per channel and search, detail, likes (article and comment), collects and comments of the seeded articles.
package com.belsafen.server;

import com.belsafen.server.Store.Article;
import com.belsafen.server.Store.Comment;
import com.belsafen.server.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ArticleApi {

    private ArticleApi() {
    }

    static void register(Router r) {
        r.get("/api/article/list", q -> {
            String catalog = q.has("catalog") ? q.str("catalog") : q.str("channelId");
            String kw = q.str("kw").toLowerCase();
            List<Article> list = new ArrayList<>();
            for (Article a : q.db.articles.values()) {
                if (!catalog.isEmpty() && !catalog.equals(a.catalog)) continue;
                if (kw.isEmpty() || a.title.toLowerCase().contains(kw) || a.content.toLowerCase().contains(kw)) list.add(a);
            }
            return q.page(Req.newestFirst(list), a -> {
                Map<String, Object> m = summary(q, a);
                m.put("cover", a.photos.isEmpty() ? "" : a.photos.get(0));
                m.put("type", a.videoUrl.isEmpty() ? "1" : "2");
                m.put("videoUrl", a.videoUrl);
                return m;
            });
        });
        r.get("/api/article/detail", q -> {
            Article a = article(q);
            Map<String, Object> m = summary(q, a);
            m.put("photo", q.db.users.get(a.userId).photo);
            m.put("content", a.content);
            m.put("isCollect", q.db.collected(q.myId(), "2", a.id) ? 1 : 0);
            m.put("collectCount", q.db.collectCount("2", a.id));
            m.put("videoUrl", a.videoUrl);
            return m;
        });
        r.post("/api/article/praise", q -> {
            User me = q.me();
            Article a = article(q);
            boolean on = q.num("type", 0) == 0;
            if (q.has("commentId")) {
                Comment c = DiaryApi.commentOf(q, a.id);
                q.db.setPraise(me, "4", c.id, c.userId, on);
            } else {
                q.db.setPraise(me, "2", a.id, a.userId, on);
            }
            return null;
        });
        r.post("/api/article/collect", q -> {
            q.db.setCollect(q.me(), "2", article(q).id, q.num("type", 0) == 0);
            return null;
        });
        r.get("/api/article/commentList", q -> DiaryApi.commentList(q, "article", article(q).id, "4"));
        r.post("/api/article/comment", q -> {
            Article a = article(q);
            DiaryApi.addComment(q, "article", a.id, a.userId);
            return null;
        });
    }

    static Article article(Req q) {
        Article a = q.db.articles.get(q.str("articleId"));
        if (a == null) throw Req.fail("文章不存在");
        return a;
    }

    /** The fields the list item and the detail share. */
    private static Map<String, Object> summary(Req q, Article a) {
        User author = q.db.users.get(a.userId);
        int comments = 0;
        for (Comment c : q.db.comments.values()) if (c.targetId.equals(a.id) && c.groupId == null) comments++;
        return Req.obj("articleId", a.id, "catalog", a.catalog, "title", a.title, "userId", a.userId,
                "nickName", author.nickName, "userPhoto", author.photo, "photos", a.photos, "createTime", a.createTime,
                "isPraise", q.db.praise(q.myId(), "2", a.id) != null ? 1 : 0, "praiseCount", q.db.praiseCount("2", a.id),
                "commentCount", comments);
    }
}
