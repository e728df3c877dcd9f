/*
 * Stand-in for com.handmark.pulltorefresh.library.leftdelete.LeftDeleteBean, an extra of the
 * pull-to-refresh library that the served 2.1.1 lacks: the base of a list row's bean whose row can
 * swipe left to a delete button. It is a stored model (LitePal DataSupport), and it keeps the
 * LeftDeleteView that currently shows it (not stored, not serialised).
 */
package com.handmark.pulltorefresh.library.leftdelete;

import org.litepal.crud.DataSupport;

public class LeftDeleteBean extends DataSupport {

	/** The row view that shows this bean now; the adapter sets it in getView. */
	public transient LeftDeleteView slideView;
}
