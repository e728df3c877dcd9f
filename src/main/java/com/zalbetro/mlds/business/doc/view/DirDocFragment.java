/*
 * Placeholder fragment that shows the shared empty layout and wires no events.
 */
package com.zalbetro.mlds.business.doc.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;

/**
 * 目录下的文档（暂无）
 * */
public class DirDocFragment extends SimpleFragment {
	@Override
	public int getLayout() {
		return R.layout.common_fragment_empty;
	}

	@Override
	protected void initEvent() {

	}
}
