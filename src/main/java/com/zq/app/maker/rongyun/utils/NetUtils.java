/*
 * Class with no members, holding no state and offering no behavior.
 */
package com.zq.app.maker.rongyun.utils;

public class NetUtils {
}
