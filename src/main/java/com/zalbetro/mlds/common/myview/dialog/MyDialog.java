package com.zalbetro.mlds.common.myview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;

/**
 * 加载中对话框：转圈加提示文字。点对话框外不关闭，返回键可取消。
 * 用户取消(返回键)时回调 DialogDismissImpl，代码里 dismiss() 关闭时不回调。
 */
public class MyDialog extends Dialog {

	private TextView messageTxt;
	private DialogDismissImpl dismissImpl;

	/**
	 * 用户取消对话框时的回调
	 */
	public interface DialogDismissImpl {
		void dismissControll();
	}

	public MyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myview_dialog_loading);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		messageTxt = (TextView) findViewById(R.id.my_dialog_message);
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 只回调一次，下次显示前由调用处重新设置
				DialogDismissImpl impl = dismissImpl;
				dismissImpl = null;
				if (impl != null) {
					impl.dismissControll();
				}
			}
		});
	}

	/**
	 * 设置提示文字
	 */
	public void setMessageText(String message) {
		messageTxt.setText(message);
	}

	/**
	 * 设置用户取消对话框时的回调
	 */
	public void setDismissImpl(DialogDismissImpl dismissImpl) {
		this.dismissImpl = dismissImpl;
	}

}
