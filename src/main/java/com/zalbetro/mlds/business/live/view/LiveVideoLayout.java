/*
 * Inflates the live video layout into this view. It binds the inherited notStart panel and desc
 * text, plus the GSVideoView, which getmGSViedoView hands to callers.
 */
package com.zalbetro.mlds.business.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.view.GSVideoView;
import com.zalbetro.mlds.business.live.base.BaseLiveOptView;
import com.zalbetro.mlds.business.main.R;

public class LiveVideoLayout extends BaseLiveOptView {
    private GSVideoView mGSViedoView;

    public LiveVideoLayout(Context context, Object... object) {
        super(context, object);
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.live_detail_imviedo, this, true);
        notStart = (RelativeLayout) findViewById(R.id.not_start);
        desc = (TextView) findViewById(R.id.tv_desc);
        mGSViedoView = (GSVideoView) findViewById(R.id.imvideoview);
    }

    public GSVideoView getmGSViedoView() {
        return mGSViedoView;
    }
    
}
