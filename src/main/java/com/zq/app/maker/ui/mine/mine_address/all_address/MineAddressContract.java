/*
 * Pairs the address-list presenter, which fetches a page of a user's addresses or deletes one,
 * with the view callbacks that receive the loaded page or the delete result.
 */
package com.zq.app.maker.ui.mine.mine_address.all_address;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Mine_Address;

import java.util.List;

public interface MineAddressContract {
    public interface Presenter extends BasePresenter{
        void putMineAddress(String id,String number);
        void putDeleteAddress(String id,String number);
    }
    public interface MineADDress extends BaseLoadDataView<Presenter>{
        void getMineAllAddress(List<Mine_Address> address);
        void getdeletesuccess(String result);
    }
}
