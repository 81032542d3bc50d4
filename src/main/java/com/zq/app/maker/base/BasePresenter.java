/*
 * Base for presenters: each instance takes the API service from ApiManager when built and collects
 * Rx subscriptions, so that clear() can unsubscribe them all together.
 */
package com.zq.app.maker.base;

import com.zq.app.maker.api.ApiManager;
import com.zq.app.maker.api.ApiServer;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter  {
	  public CompositeSubscription mSubscriptions = new CompositeSubscription();
	  public ApiServer apiServer;
	  
	public BasePresenter(){
		apiServer = ApiManager.apiServer();
	}
	

	public void clear() {
		mSubscriptions.clear();
	}
}
