package com.evrorex.tp005.Article;

/** A news article row; addtime is in Unix seconds. */
public class ArticleListBean {
    /**
     * Every field is text, so numeric ones such as addtime must be parsed before use.
     */
    public String itemid;
    public String title;
    public String copyfrom;
    public String thumb;
    public String top;
    public String addtime;
    public String comment;
    public String catname;
    public String introduce;
}
