package com.quaralix.czddsj.base.presenter2;

/**
 * Marker type that adds no members of its own and uses Presenter without a type argument.
 */
public interface DataPresenter extends Presenter {
}
