package com.zq.app.maker.entitiy;

/**
 * A bank name record. No member is read by the app, so it is an empty bean.
 */
public class BankName {

}
