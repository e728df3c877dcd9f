/*
 * Hosts the personal centre, whose whole UI is a PersonLayout built in code. It passes a
 * photo-update result from a child screen to the layout's head view. It also sends Back to the
 * layout instead of finishing.
 */
package com.zalbetro.mlds.business.person.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalbetro.mlds.common.base.activity.BaseActivity;

public class PersonActivity extends BaseActivity {

    private PersonLayout centralityView;
    public static final int REQUESTCODE = 31;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        centralityView = new PersonLayout(this);
        setContentView(centralityView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extras keys read here, imageUrl and updatePhotoResult, match those
        // PersonEditActivity.pressBack puts in its RESULT_OK intent; the head view gets the new
        // flag and then redraws from the returned URL.
        if (requestCode == REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null&&data.getExtras() != null) {
                    if (centralityView != null) {
                        // The "0" default is replaced whenever extras exist, and Bundle.getString
                        // returns null for an absent key, so the flag passed on may be null.
                        String updatePhotoResult = "0";
                        if (data.getExtras() != null) {
                            updatePhotoResult = data.getExtras()
                                    .getString("updatePhotoResult");
                        }
                        centralityView.getPerson_head().setUpdatePhotoResult(updatePhotoResult);
                        centralityView.getPerson_head()
                                .showHead(data.getExtras().getString("imageUrl"),true);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the layout's pressBack instead of finishing here. Other keys reach
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            centralityView.pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
