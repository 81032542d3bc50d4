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

/**
 * Groups the view and presenter interfaces for the goods list and for the order, collection and
 * payment flow.
 */
public interface ProductListContract {
	 interface View extends LoadDataView<Presenter> {


		 void setGoodsByCategory(List<Goods> goodsByCategory);

		 void setDropDownMenu(List<Gategorys> gategory);
	}

	interface Presenter extends BasePresenter {

		 /**
		  * Coordinates go longitude first, then latitude. pageNo is sent as a string starting at
		  * "1", and orderNo is the sort code the list tabs set, from 1 to 4.
		  */
		 void getGoodsByCategory(String CategoryId,double LongitudeX,double LatitudeY,String pageNo,int orderNo);

		void getCity();

		void getCategory(String code,String other);

		void getProduct();

	}

	 /**
	  * Callbacks that receive the order, collection and payment results.
	  */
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
	  * Requests for the order, collection and payment flow. Most take the user's token as the
	  * first argument.
	  */
	 interface PayPresenter extends BasePresenter{
//		  订单详情
		 void getfindTempOrder(String token, String order_No);
//		 加入收藏
		 void getaddMyCollection(String token, String goods_No, String user_Id, String shop_No);

		 void JudgeCollection(String token,String goods_No, String user_Id);

		 void AddOrder(String token,String goods_No, String num, String category_No, String user_Id, int time);

		 void getdeleteMyCollection(String token);

		 void getupdateOrder(String token, String orderno, String trade_no, String order_status, String tradevalue, String pay_order_no, String method, String code);

		 //  预览签名
		 void getfindTempOrder2(String token, String order_No);
		 //  支付信息
		 void getfindParameterName();
		 void getorderPay(String token, String order_No,int pay_type, int channel, String orderLinesJson);


	 }
}
