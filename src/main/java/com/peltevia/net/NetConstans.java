/*
 * Holds the server's base address and the full URLs for the category list, per-category word list
 * and version check endpoints.
 */
package com.peltevia.net;

/**
 * 关于网络的常量
 */

public class NetConstans {

    public static final String CATEGORY_LIST = "https://www.app-server.example/api/category-list";
    public static final String MAIN_URL = "https://www.app-server.example";
    public static final String CATE_WORDS_LIST = "https://www.app-server.example/api/cate-words-list";
    public static final String UPDATE = "https://www.app-server.example/api/version?confKey=1";


}
