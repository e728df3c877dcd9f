/*
 * Mirrors CompetitionJoinFragment but requests the competition list with the parameter "1". It
 * shows the rows in the same layout and adapter behind a BasePromptView for the loading, empty and
 * error states. Setup order is inflate, then createObject, then startRequest. The handler copies a
 * successful parsed reply into the list the adapter shares and then notifies the adapter. refresh,
 * called back by the prompt view, repeats the request.
 */
package com.zalbetro.mlds.business.competition.view.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbetro.mlds.business.competition.adapter.person.JoinAdapter;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class CompetitionUnJoinFragment extends BaseFragment implements PromptOnclickCallBack {
    
    private View view;
    
    protected ListView listView;
    
    protected JoinAdapter adapter;
    
    protected List list;
    
    private BasePromptView promptView;
    
    /**
     * Replies from RequestTask come back here on the looper of the thread that constructed the
     * fragment. The field is used before onCreateView has built the views, so requests must not
     * start earlier.
     */
    Handler handler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    promptView.displayLoad();
                    break;
                
                case 3:// 成功
                    String date = (String) msg.obj;
                    // An empty reply, the literal "null" or "[]" skips parsing. Unlike the join
                    // fragment, this shows the default empty prompt rather than the area-specific
                    // text.
                    if (StringUtils.isEmpty(date) || "null".equals(date) || "[]".equals(date)) {
                        promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
                        promptView.displayEmpty();
                    } else {
                        try {
                            // Any parse exception falls to the catch block, which shows the
                            // service-error prompt.
                            List listJson = JsonUtils.parseToObjectList(date, JoinCompetitionBean.class);
                            if (ListUtils.isEmpty(listJson)) {
                                promptView.displayEmpty();
                            } else {
                                // The adapter keeps a reference to this same list object, so the
                                // list is refilled in place and then notifyDataSetChanged redraws
                                // it.
                                list.clear();
                                list.addAll(listJson);
                                adapter.notifyDataSetChanged();
                                promptView.getLayoutPrompt().setVisibility(View.GONE);
                                // The list view is made visible only after data arrives, and the
                                // prompt layout is hidden at the same step.
                                listView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            promptView.displayServiceError();
                        }
                    }
                    break;
                // The codes 4, 7 and 8 are handled alike. Any other code, including an unlisted
                // one, does nothing.
                case 4:
                case 7:
                case 8:
                    promptView.displayServiceError();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the join fragment's layout, so the ListView is also found under the
        // pull_refresh_list id.
        view = inflater.inflate(R.layout.competition_join_fragment, null);
        super.onCreateView(inflater, container, savedInstanceState);
        createObject();
        startRequest();
        return view;
    }
    
    /**
     * This must follow inflation because it looks the ListView up in view. The prompt view gets
     * this as its click callback.
     */
    private void createObject() {
        list = new ArrayList();
        adapter = new JoinAdapter(getActivity(), list);
        listView = (ListView) view.findViewById(R.id.pull_refresh_list);
        promptView = new BasePromptView(getActivity(), this, view);
        listView.setAdapter(adapter);
    }
    
    /**
     * The "1" argument selects this fragment's list, where the join fragment sends "0".
     */
    public void startRequest() {
        RequestTask.task(UrlConstants.COMPETITION_MY_COMPETITION_LIST,
            CompetitionRequestParams.myCompetitionList("1"), handler);
    }
    
    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
    
    /**
     * This is called by the prompt view with a type that is not used. It simply re-sends the
     * request.
     */
    @Override
    public void refresh(int promptType) {
        startRequest();
    }
}
