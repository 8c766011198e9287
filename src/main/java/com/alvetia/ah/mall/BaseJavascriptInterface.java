/*
 * Abstract set of page actions whose behaviour subclasses supply. Most take a single parameter
 * string; jump takes three strings and hideToolbar takes none.
 */
package com.alvetia.ah.mall;

public abstract class BaseJavascriptInterface {
    /**
     * 跳转
     */
    public abstract void jump(String type, String index, String knowDesc);

    /**
     * 登录
     */
    public abstract void login(String params);

    /**
     * 分享
     */
    public abstract void share(String params);

    /**
     * 显示搜索框
     */
    public abstract void showSearchBar(String params);

    /**
     * 设置 标题
     */
    public abstract void setTitle(String params);

    /**
     * 隐藏 标题
     */
    public abstract void hideToolbar();

    /**
     * 显示 分享图标
     */
    public abstract void showShareButton(String params);

    /**
     * 显示 类目
     */
    public abstract void showCategoryButton(String params);
}
