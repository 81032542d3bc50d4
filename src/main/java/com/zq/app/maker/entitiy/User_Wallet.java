package com.zq.app.maker.entitiy;

/**
 * The user's wallet. No member is read by the app, so it is an empty bean.
 */
public class User_Wallet {

}
