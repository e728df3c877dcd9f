/*
 * Shows one lecturer's details from a LecturerBean passed as the serializable intent extra
 * "serializeEntity". onCreate reads the bean and inflates the layout before calling super, so
 * getBaseView already returns the view during the base activity's setup. iniData then fills the
 * name, title, phone, email and HTML brief, and loads the head photo, which opens full-screen when
 * tapped.
 */
package com.zalbetro.mlds.business.train.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.train.bean.LecturerBean;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

public class LecturerDetailActivity extends BaseActionbarActivity implements
		OnClickListener {
	private View baseView;
	private LecturerBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bean = ((LecturerBean) getIntent().getSerializableExtra(
				"serializeEntity"));
		baseView = InflaterUtils.inflater(this,
				R.layout.train_lecturer_detail_page);
		// baseView must already be inflated here because getBaseView returns it, and
		// setContentView only follows the superclass call.
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		iniData();
	}

	private void iniData() {
		getTextView(R.id.tv_lecturer_name).setText(bean.getName());
		getTextView(R.id.tv_lecturer_grade).setText(bean.getTitle());
		getTextView(R.id.tv_lecturer_phone).setText(bean.getPhone());
		TextView email = getTextView(R.id.tv_lecturer_email);
		email.setText(bean.getEmail());
		email.requestFocus();
		getTextView(R.id.tv_lecturer_introduction).setText(
				Html.fromHtml("" + bean.getBrief()));
		ZXYApplication.imageLoader.displayImage(bean.getHead_photo(),
				(ImageView) baseView.findViewById(R.id.iv_lecturer_logo),
				ImageLoaderHelper.configDisplay(
						R.drawable.common_icon_default_user_logo,
						R.drawable.common_icon_default_user_logo,
						R.drawable.common_icon_default_user_logo,
						(int) ResourceUtils
								.getDimens(R.dimen.space_size_35)));
		// Only the logo is clickable; onClick matches its id to open the photo viewer.
		baseView.findViewById(R.id.iv_lecturer_logo).setOnClickListener(this);

	}

	private TextView getTextView(int resId) {
		return (TextView) baseView.findViewById(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_lecturer_logo:
			ActivityUtils
					.startSimplePhotoViewActivity(this, null, bean.getHead_photo());
			break;
		}

	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.train_lecturer_detail);
	}
}
