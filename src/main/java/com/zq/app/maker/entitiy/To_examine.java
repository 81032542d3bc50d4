package com.zq.app.maker.entitiy;

/**
 * A shop audit status. No member is read by the app, so it is an empty bean.
 */
public class To_examine {

}
