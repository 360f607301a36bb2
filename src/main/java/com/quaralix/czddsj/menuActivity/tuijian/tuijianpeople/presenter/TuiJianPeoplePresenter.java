/*
 * Loads paged TuiJianPeople lists for a TuiJianPeopleView. The constructor points the base model
 * at the list endpoint, and responseOk hands each successful result straight to the view.
 */
package com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.presenter;

import com.quaralix.czddsj.base.params.BasePageParams;
import com.quaralix.czddsj.base.presenter.BaseListPresenter;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.TuiJianPeople;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.view.TuiJianPeopleView;

import java.util.List;

public class TuiJianPeoplePresenter extends BaseListPresenter<BasePageParams,TuiJianPeople>{
    /**
     * Typed reference to the same view given to super, kept so showTuiJianPeopleBeans can be
     * called without a cast.
     */
    TuiJianPeopleView view;
    public TuiJianPeoplePresenter(TuiJianPeopleView view, Class<TuiJianPeople> clazz) {
        super(view, clazz);
        this.view = view;
        getModel().setApiInterface("http://app-server.example/api/myreferee");
    }

    @Override
    public void responseOk(List<TuiJianPeople> data) {
        view.showTuiJianPeopleBeans(data);
    }
}
