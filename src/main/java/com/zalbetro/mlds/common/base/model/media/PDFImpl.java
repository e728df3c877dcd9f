/*
 * Callback that the PDF page hands itself to on back, so the receiver can read position and
 * progress.
 */
package com.zalbetro.mlds.common.base.model.media;

/**
 * PDF 课件阅读结束（返回）时的回调
 */
public interface PDFImpl {
	void playBack(PDFActivity activity);
}
