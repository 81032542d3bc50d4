/*
 * Declares the view and presenter interface pairs for the index screens. Each view extends
 * BaseLoadDataView typed by its presenter, and presenter requests are answered through setters on
 * the matching view, such as getfindMessage answered by setfindMessage. IndexActivity implements
 * the MianView side of the MainPresenter pair.
 */
package com.zq.app.maker.ui.index;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.HotShop;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.entitiy.SecondCategory;
import com.zq.app.maker.entitiy.To_examine;

import java.util.List;

public interface IndexContract
{
    /**
     * Receives banners, hot shops, the city name, a city dialog, categories, notices and index
     * adverts, each pushed in by its presenter.
     */
    interface IndexView extends BaseLoadDataView<IndexPresenter>
    {


        void showBanners(List<Banner> banner);

        void showHotShops(List<HotShop> hotShops);

        void showCityName(String cityName);

        void showCityDialog(City city);

        void setDropDownMenu(List<Gategorys> categories);

        void setfindCategory(List<SecondCategory> categories);

        void setfindMessage(List<Notice> notices);

        void setIndexAdv(List<Banner> banners);

    }

    interface IndexPresenter extends BasePresenter
    {


        void getAdv();

        void getIndexAdv(String type, String cityId);

        /**
         * Coordinates are passed as doubles, while the page number is a String.
         */
        void getHotShops(double longitude, double latitude, String page);

        void getCity();

        void getCountry(String cityId);

        void refresh();


        void getCategory(String type, String categoryType);

        void startLocal();

        void getIndexcity(String cityName);

        /**
         * Same request as MainPresenter.getfindMessage; the reply arrives through setfindMessage
         * on the paired view.
         */
        void getfindMessage(String userId);

        void getfindCategory(String type, String categoryType, int isPriority);
    }

    /**
     * The Msg pair declares no methods beyond what its base interfaces supply.
     */
    interface MsgView extends BaseLoadDataView<MsgPresenter> {

    }

    interface MsgPresenter extends BasePresenter {
    }

    /**
     * Sign-up screen pair. getMatchAdv feeds setMatchAdv and getcity feeds setCityId.
     */
    interface SignUpView extends BaseLoadDataView<SignUpPresenter> {
        void setMatchAdv(List<Banner> banners);

        void setCityId(City city);

    }

    interface SignUpPresenter extends BasePresenter {
        void getMatchAdv(String type, String cityId);

        void getcity(String cityName);
    }

    interface MineView extends BaseLoadDataView<MinePresenter> {
        void setMyCollectionTotal(String total);

        void setBusinessAuditStatus(To_examine status);

        void getPersonalInformation(Mine_User user);
    }

    interface MinePresenter extends BasePresenter {
        void getMyCollectionTotal(String userId);

        void getBusinessAuditStatus(String userId);

        void getpersonalinformationuserid(String userId);
    }

    /**
     * Smallest pair, used by IndexActivity: it only fetches notices for a user id, and
     * IndexActivity passes "1".
     */
    interface MainPresenter extends BasePresenter {

        void getfindMessage(String userId);
    }

    interface MianView extends BaseLoadDataView<MainPresenter>{


        void setfindMessage(List<Notice> notices);
    }
}
