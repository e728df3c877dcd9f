/*
 * Process-wide registry of skin observers held as weak references, so registering never keeps a
 * view alive. attach and notifySkinChange both prune cleared references while iterating under the
 * instance lock. notifySkinChange copies live observers out first and calls viewSkinChange outside
 * the lock. An observer can therefore attach during its callback without changing the list being
 * iterated.
 */
package com.zalbetro.mlds.common.base.model.skin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 换肤被观察者(单例)：换肤控件创建时登记，皮肤加载完后 notifySkinChange() 通知它们刷新。
 * 只持有弱引用，已回收的控件自动去掉；主界面销毁时 detachAll()。
 */
public class ChangeSkinObservedSubject {

	private static ChangeSkinObservedSubject instance;

	private final List<WeakReference<ChangeSkinObserver>> observers = new ArrayList<WeakReference<ChangeSkinObserver>>();

	private ChangeSkinObservedSubject() {
	}

	public static synchronized ChangeSkinObservedSubject getInstance() {
		if (instance == null) {
			instance = new ChangeSkinObservedSubject();
		}
		return instance;
	}

	/**
	 * 登记观察者(重复登记只算一次)
	 */
	public synchronized void attach(ChangeSkinObserver observer) {
		if (observer == null) {
			return;
		}
		Iterator<WeakReference<ChangeSkinObserver>> iterator = observers.iterator();
		while (iterator.hasNext()) {
			ChangeSkinObserver item = iterator.next().get();
			if (item == null) {
				iterator.remove();
			} else if (item == observer) {
				return;
			}
		}
		observers.add(new WeakReference<ChangeSkinObserver>(observer));
	}

	/**
	 * 去掉全部观察者
	 */
	public synchronized void detachAll() {
		observers.clear();
	}

	/**
	 * 通知全部观察者换肤
	 */
	public void notifySkinChange() {
		List<ChangeSkinObserver> current = new ArrayList<ChangeSkinObserver>();
		synchronized (this) {
			Iterator<WeakReference<ChangeSkinObserver>> iterator = observers.iterator();
			while (iterator.hasNext()) {
				ChangeSkinObserver item = iterator.next().get();
				if (item == null) {
					iterator.remove();
				} else {
					current.add(item);
				}
			}
		}
		// Observers attached after the copy is taken are not notified in this round.
		for (ChangeSkinObserver observer : current) {
			observer.viewSkinChange();
		}
	}
}
