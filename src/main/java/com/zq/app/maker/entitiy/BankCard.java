package com.zq.app.maker.entitiy;

/**
 * A bank card record. No member is read by the app, so it is an empty bean.
 */
public class BankCard {

}
