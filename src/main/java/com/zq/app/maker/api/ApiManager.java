/*
 * Builds an ApiServer client on each call by handing HttpManager.create the fixed base address.
 */
package com.zq.app.maker.api;

import com.zq.app.lib.http.HttpManager;

public class ApiManager {

    private static final String BASEURL = "http://203.0.113.1/MrMaker/";


    public static ApiServer apiServer(){
        return HttpManager.create(BASEURL,ApiServer.class);
    }

}
