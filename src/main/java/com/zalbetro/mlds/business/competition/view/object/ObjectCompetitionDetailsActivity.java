/*
 * Reuses the base competition details screen, supplying a new
 * ObjectCompetitionDetailsPagerFragment as its content each time setFragment is called.
 */
package com.zalbetro.mlds.business.competition.view.object;

import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsActivity;
import com.zalbetro.mlds.common.base.activity.BaseFragment;

public class ObjectCompetitionDetailsActivity extends BaseCompetitionDetailsActivity {
	@Override
	public BaseFragment setFragment() {
		return new ObjectCompetitionDetailsPagerFragment() ;
	}
}
