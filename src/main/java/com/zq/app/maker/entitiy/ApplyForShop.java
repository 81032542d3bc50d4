/*
 * Empty class that holds no data and defines no behavior.
 */
package com.zq.app.maker.entitiy;

public class ApplyForShop {

}
