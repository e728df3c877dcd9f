/*
 * Builds the invoice request form and passes the work to a MakeOutTicketController that receives
 * the fragment itself. initView binds the totals, the form fields and the buttons, and registers
 * one shared click listener. initEvent then creates the controller and calls getBill and
 * initPopList. Clicking the next button submits through makeOutTicket, while the content field and
 * the arrow both toggle the popup.
 */
package com.zalbetro.mlds.business.pay.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.controller.MakeOutTicketController;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.myview.layout.HiddenKeyBookLayout;

/**
 * 申请开发票的 Fragment
 */
public class MakeOutTicketFragment extends SimpleFragment {
	
	public TextView already_invoices_total;
	
	public TextView could_invoices_total;
	
	private TextView rl_invoice_content;
	
	public EditText validate_edittext;
	
	public EditText et_invoices_head;
	
	public EditText et_check_taker;

	public EditText et_invoices_area;
	
	public EditText et_post_address;

	public EditText et_mobile_phone;
	
	public EditText et_phonemobile;
	
	public EditText et_zip_code;
	
	public LinearLayout ll_four;
	
	private ImageView confirm_psd_up_down_image;
	
	private MakeOutTicketController controller;
	
	public Button nextBtn;
	
	private HiddenKeyBookLayout keyboardLayout1;
	
	@Override
	public int getLayout() {
		return R.layout.pay_view_make_out_invoices;
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		already_invoices_total = getTextView(R.id.already_invoices_total);
		could_invoices_total = getTextView(R.id.could_invoices_total);
		rl_invoice_content = getTextView(R.id.rl_invoice_content);
		validate_edittext = getEditText(R.id.validate_edittext);
		
		et_invoices_head = getEditText(R.id.et_invoices_head);
		et_check_taker= getEditText(R.id.et_check_taker);
		et_invoices_area = getEditText(R.id.et_invoices_area);
		et_post_address= getEditText(R.id.et_post_address);
		et_mobile_phone = getEditText(R.id.et_mobile_phone);
		et_phonemobile = getEditText(R.id.et_phonemobile);
		et_zip_code = getEditText(R.id.et_zip_code);
		ll_four  = (LinearLayout)baseView.findViewById(R.id.ll_four);
		
		confirm_psd_up_down_image = (ImageView)baseView.findViewById(R.id.confirm_psd_up_down_image);
		nextBtn = getButton(R.id.nextBtn);
		
		keyboardLayout1 = (HiddenKeyBookLayout) baseView.findViewById(R.id.keyboardLayout1);
		/**
		 * 监听键盘
		 */
		keyboardLayout1.setOnResizeListener(new HiddenKeyBookLayout.InputListener() {		
			@Override
			public void OnInputListener(boolean isHideInput) {
				// The next button is visible when isHideInput is true and gone otherwise.
				if(isHideInput){
					nextBtn.setVisibility(View.VISIBLE);
				}else{
					nextBtn.setVisibility(View.GONE);
				}
			}
		});
		
		validate_edittext.addTextChangedListener(new TextWatcher() {		
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}		
			@Override public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override public void afterTextChanged(Editable s) {}
		});
		
		// All three views share one listener that dispatches by view id, and it calls controller,
		// which initEvent creates.
		nextBtn.setOnClickListener(listener);
		rl_invoice_content.setOnClickListener(listener);
		confirm_psd_up_down_image.setOnClickListener(listener);
		
	}
	
	@Override
	protected void initEvent() {
		// The controller must exist before getBill and initPopList run, and before any click or
		// refrash call reaches it.
		controller = new MakeOutTicketController(this);
		controller.getBill();
		controller.initPopList();
		
	}
	
	
	/**
	 * 点击事件监听
	 */
	private View.OnClickListener listener  = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nextBtn:
				controller.makeOutTicket();
				break; 
			// The arrow and the content text both toggle the same popup.
			case R.id.confirm_psd_up_down_image:
				controller.showOrDismissPopwindow();
				break;
			case R.id.rl_invoice_content:
				controller.showOrDismissPopwindow();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Calls getBill again on the existing controller, so it works only after initEvent.
	 */
	public  void refrash(){
		controller.getBill();
	}
	
	
		
	/**
	 * Exposes the content text view and the arrow image, the two views that toggle the popup.
	 */
	public TextView getInvoice_content() {
		return rl_invoice_content;
	}
	
	public ImageView getImgArrow() {
		return confirm_psd_up_down_image;
	}
}
