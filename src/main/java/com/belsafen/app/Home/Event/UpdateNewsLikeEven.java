package com.belsafen.app.Home.Event;

/**
 * Posted after an article is liked or unliked on its detail page, so the list it came from (where)
 * can show the new state: isLike 1 liked, 0 not, and priceCount the new like count.
 */
public class UpdateNewsLikeEven {

    private String where;
    private boolean select;
    private String articleId;
    private int isLike;
    private int priceCount;

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getPriceCount() {
        return priceCount;
    }

    public void setPriceCount(int priceCount) {
        this.priceCount = priceCount;
    }
}
