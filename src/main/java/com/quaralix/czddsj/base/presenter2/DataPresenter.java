package com.quaralix.czddsj.base.presenter2;

/**
 * Presenter whose replies carry Data items; Params is the request argument type.
 */
public interface DataPresenter<Params, Data> extends Presenter<Params> {
}
