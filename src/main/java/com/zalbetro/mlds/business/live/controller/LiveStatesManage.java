/*
 * Shows or hides a status label from a sign-in code string, using two parallel lists that map the
 * code to a background drawable and a label text.
 */
package com.zalbetro.mlds.business.live.controller;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveStatesManage {

	private static String NOT_SIGIN = "0";

	private static List<String> tagTextList = new ArrayList<String>();
	private static List<Integer> bgDrawableList = new ArrayList<Integer>();

	static {
		bgDrawableList.add(R.drawable.common_lab_grey);
		bgDrawableList.add(R.drawable.common_lab_green);

		tagTextList.add("未参加");
		tagTextList.add("有回放");
	}

	public static void displayBtnStatus(TextView statusTv,
			String sigin) {
		if (sigin != null && !StringUtils.isEmpty(sigin)) {
			// "1" hides the label. Any other code is parsed as an index into both lists, so "0"
			// gives the grey background with the text 未参加.
			if (sigin.equals("1")) {
				statusTv.setVisibility(View.GONE);
			} else {
				statusTv.setVisibility(View.VISIBLE);
				statusTv.setBackgroundDrawable(ResourceUtils
						.getDrawable(bgDrawableList.get(Integer
								.parseInt(sigin))));
				statusTv.setText(tagTextList.get(Integer.parseInt(sigin)));
			}
		} else {
			if (statusTv != null)
				statusTv.setVisibility(View.GONE);
		}
	}

}
