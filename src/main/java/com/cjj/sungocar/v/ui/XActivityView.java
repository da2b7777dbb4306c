/*
 * Generic activity view contract that adds a layout id, setup hooks and setters for one bean or a
 * list of type T.
 */
package com.cjj.sungocar.v.ui;

import java.util.ArrayList;

public interface XActivityView<T> extends BaseActivityView
{
    int getLayoutId();

    void initData();

    void initListener();

    void initView();

    void addObserver();

    void setBean(T object);

    void setList(ArrayList<T> objects);

}
