/*
 * Builds a four-tab header for a competition's details: sign-up, lecturer, area and finals, each
 * with a button and an underline. onCreateView reads the competition bean from the host activity's
 * intent, binds the views, then hides the area tab or enables the other tabs according to the
 * bean's competition and promotion types. Clicks are routed to this fragment as the
 * OnClickListener, and resumeLine moves the highlight to the selected tab.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCompetitionDetailsPagerFragment extends BaseFragment implements View.OnClickListener {
    
    protected View baseView;
    
    protected RadioGroupFragmentManager manager;
    
    protected LinearLayout signUpLayout;
    
    protected BaseFragment signUpFragment;
    
    protected LinearLayout lecturerLayout;
    
    protected BaseFragment lecturerFragment;
    
    protected LinearLayout areaLayout;
    
    protected BaseFragment areaFragment;
    
    protected LinearLayout finalsLayout;
    
    protected BaseFragment finalsFragment;
    
    protected BaseFragment currentFragment;
    
    protected Button signUpBtn;
    
    protected Button lecturerBtn;
    
    protected Button areaBtn;
    
    protected Button finalsBtn;
    
    protected TextView signUpLineTv;
    
    protected TextView lecturerLineTv;
    
    protected TextView areaLineTv;
    
    protected TextView finalsLineTv;
    
    protected List<TextView> lineList;
    
    protected JoinCompetitionBean bean;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the bean from the activity's intent extra "serializeEntity" rather than from
        // fragment arguments; showView dereferences it, so the extra must be present.
        bean = (JoinCompetitionBean) getActivity().getIntent().getSerializableExtra("serializeEntity");
        baseView = InflaterUtils.inflater(inflater, R.layout.competition_detaitls_tabs_fragment);
        initView();
        showView();
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }
    
    private void initView() {
        
        // Tab fragments are swapped in the container competition_detaitls_tabs_fragment through
        // the activity's fragment manager, not a child manager.
        manager = new RadioGroupFragmentManager(getActivity().getSupportFragmentManager(),
                R.id.competition_detaitls_tabs_fragment);
        lineList = new ArrayList<TextView>();
        signUpLayout = (LinearLayout) baseView.findViewById(R.id.tab_sign_up);
        lecturerLayout = (LinearLayout) baseView.findViewById(R.id.tab_lecturer);
        areaLayout = (LinearLayout) baseView.findViewById(R.id.tab_area);
        finalsLayout = (LinearLayout) baseView.findViewById(R.id.tab_finals);
        signUpBtn = (Button) baseView.findViewById(R.id.btn_sign_up);
        lecturerBtn = (Button) baseView.findViewById(R.id.btn_lecturer);
        areaBtn = (Button) baseView.findViewById(R.id.btn_area);
        finalsBtn = (Button) baseView.findViewById(R.id.btn_finals);
        // Only the sign-up button is always clickable; the other three get a listener only in
        // initEnabled(true).
        signUpBtn.setOnClickListener(this);
        signUpLineTv = (TextView) baseView.findViewById(R.id.line_sign_up);
        lecturerLineTv = (TextView) baseView.findViewById(R.id.line_lecturer);
        areaLineTv = (TextView) baseView.findViewById(R.id.line_area);
        finalsLineTv = (TextView) baseView.findViewById(R.id.line_finals);
        // The order here fixes the indices used by resumeLine: 0 sign-up, 1 lecturer, 2 area, 3
        // finals.
        lineList.add(signUpLineTv);
        lineList.add(lecturerLineTv);
        lineList.add(areaLineTv);
        lineList.add(finalsLineTv);
    }
    
    private void showView() {
        // Competition type 0 or 1 keeps all tabs, type 2 hides the area tab, and other values
        // change nothing.
        if ("1".equals(bean.getCompetition_type()) || "0".equals(bean.getCompetition_type())) {
            
        } else if ("2".equals(bean.getCompetition_type())) {
            areaLayout.setVisibility(View.GONE);
        }
        
        // Promotion type 2 enables the lecturer, area and finals tabs; 0 or 1 sets them to
        // brief_color with no listener; any other value leaves their layout color and no listener.
        if ("0".equals(bean.getPromotion_type()) || "1".equals(bean.getPromotion_type())) {
            initEnabled(false);
        } else if ("2".equals(bean.getPromotion_type())) {
            initEnabled(true);
        }
    }
    
    public void setCurrentFragment(BaseFragment currFragment) {
        this.currentFragment = currFragment;
    }
    
    /**
     * 设置按钮可用和点击事件
     */
    public void initEnabled(boolean enabled) {
        lecturerBtn.setTextColor(ResourceUtils.getColor(enabled ? R.color.pager_select_gray : R.color.brief_color));
        areaBtn.setTextColor(ResourceUtils.getColor(enabled ? R.color.pager_select_gray : R.color.brief_color));
        finalsBtn.setTextColor(ResourceUtils.getColor(enabled ? R.color.pager_select_gray : R.color.brief_color));
        // Passing false only recolors; it never removes listeners set by an earlier true call.
        if (enabled) {
            lecturerBtn.setOnClickListener(this);
            areaBtn.setOnClickListener(this);
            finalsBtn.setOnClickListener(this);
        }
    }
    
    /**
     * Resets every underline to the unselected color, then colors the one at position, so
     * resumeLine(2) highlights the area tab. A position outside 0 to 3 throws.
     */
    public void resumeLine(int position) {
        for (int i = 0; i < lineList.size(); i++) {
            lineList.get(i).setBackgroundColor(ResourceUtils.getColor(R.color.pager_indicator_unbackground));
        }
        lineList.get(position).setBackgroundColor(ResourceUtils.getColor(R.color.pager_indicator_color));
    }
    
    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
    
    /**
     * Assumes the host activity is a BaseCompetitionDetailsActivity; any other host throws
     * ClassCastException on the cast.
     */
    public void actionBarTitle(String title) {
        ((BaseCompetitionDetailsActivity) getActivity()).titleBar.setText(title);
    }
}
