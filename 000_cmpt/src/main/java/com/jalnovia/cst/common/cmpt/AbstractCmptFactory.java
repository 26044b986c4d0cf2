/*
 * Holds registered components in one static list and returns the first one, in registration order,
 * that is an instance of the requested type, or null when none is.
 */
package com.jalnovia.cst.common.cmpt;

import com.jalnovia.cst.common.cmpt.api.ICmpt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 组件工厂抽象类，持有已注册的组件
 *
 */
public abstract class AbstractCmptFactory {

	/**
	 * Static, so every subclass and instance shares one list. Copy-on-write lets getCmpt iterate
	 * while another thread registers.
	 */
	private static final List<ICmpt> CMPT_LIST = new CopyOnWriteArrayList<ICmpt>();

	/**
	 * 注册组件
	 */
	protected static void register(List<? extends ICmpt> cmptList) {
		if (cmptList != null) {
			// A null list is ignored. Duplicates are kept, but lookups only ever reach the
			// earliest matching entry.
			CMPT_LIST.addAll(cmptList);
		}
	}

	/**
	 * 获取组件，返回第一个该类型的组件，没有则返回null
	 */
	public <T> T getCmpt(Class<T> cmptClass) {
		for (ICmpt cmpt : CMPT_LIST) {
			if (cmptClass.isInstance(cmpt)) {
				return cmptClass.cast(cmpt);
			}
		}
		return null;
	}

}
