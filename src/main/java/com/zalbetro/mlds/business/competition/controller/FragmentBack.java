/*
 * Callback a popup uses to report its tab index and item position.
 */
package com.zalbetro.mlds.business.competition.controller;

public interface FragmentBack {

    public void fragmentBack(int tag, int position);
}
