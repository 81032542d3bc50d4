package com.zq.app.maker.entitiy;

/**
 * Goods of a category. No member is read by the app, so it is an empty bean.
 */
public class GoodsByCategory {

}
