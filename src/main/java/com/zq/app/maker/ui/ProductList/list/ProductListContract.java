/*
 * Declares the contracts between the list and payment screens and their presenters: each View
 * receives results, and each Presenter sends the requests whose results come back through its
 * view. ProductListActivity implements View and drives Presenter through getGoodsByCategory.
 * ProductPayView and PayPresenter cover the order, collection and payment calls, with set methods
 * whose names mirror the requests.
 */
package com.zq.app.maker.ui.ProductList.list;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.LoadDataView;
import com.zq.app.maker.entitiy.AutographOrder;
import com.zq.app.maker.entitiy.BooleanCollection;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Goods;
import com.zq.app.maker.entitiy.OrderTime;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;

import java.util.List;

public interface ProductListContract {
	 interface View extends LoadDataView<Presenter> {


		 /**
		  * ProductListActivity replaces its list with a non-empty reply on page 1, appends it on
		  * later pages, and treats a null or empty first page as no goods.
		  */
		 void setGoodsByCategory(List<Goods> goodsByCategory);

		 void setDropDownMenu(List<Gategorys> gategory);
	}

	interface Presenter extends BasePresenter {

		 /**
		  * pageNo is sent as text, and orderNo carries the activity's sort code, 1 to 4. The two
		  * doubles come from the "&"-joined location string.
		  */
		 void getGoodsByCategory(String CategoryId,double LongitudeX,double LatitudeY,String pageNo,int orderNo);

		void getCity();

		void getCategory(String type,String category_type);

		void getProduct();

	}

	 interface ProductPayView extends LoadDataView<Presenter>{
//		 订单详情
		 void setfindTempOrder(Orderdetails orderdetails);
//		 加入收藏
		 void setaddMyCollection(String addMyCollection);

		 void setJudgeCollection(BooleanCollection booleanCollection);

		 void setAddOrder(AutographOrder autographOrder);

		 void setdeleteMyCollection(String deleteMyCollection);

		 void setupdateOrder(String updateOrder);
//		 预览签名
		 void setfindTempOrder2(Orderdetails orderdetails);
//		 支付信息
		 void setfindParameterName(List<OrderTime> orderTimes);
		 void setorderPay(Pay pay);

	 }

	 /**
	  * Requests for the order, collection and payment flow.
	  */
	 interface PayPresenter extends BasePresenter{
//		  订单详情
		 void getfindTempOrder(String orderid, String ordertype);
//		 加入收藏
		 void getaddMyCollection(String user_id, String shop_no, String goods_no, String style);

		 void JudgeCollection(String user_id,String shop_no, String goods_no);

		 void AddOrder(String goods_no,String shop_no, String order_num, String userid, String order_type, int ispingpp);

		 void getdeleteMyCollection(String collection_id);

		 void getupdateOrder(String order_no, String order_states, String parameter_id, String parameter_week, String service_time, String leave_message, String address_id, String phone);

		 //  预览签名
		 void getfindTempOrder2(String orderid, String ordertype);
		 //  支付信息
		 void getfindParameterName();
		 void getorderPay(String orderNo,String channel,int type, int platformCode, String userid);


	 }
}
