/*
 * When the audit method popup closes, sends the chosen method to the server if one was picked,
 * then shows that method's label in ruleText.
 */
package com.valsavia.module.ballwill.details;

import android.widget.PopupWindow;

import com.valsavia.module.ballwill.BallWillJoinPopup;

class AuditMethodDismissListener implements PopupWindow.OnDismissListener {
  final BallWillDetailsFragment fragment;
  private final BallWillJoinPopup selector;

  AuditMethodDismissListener(BallWillDetailsFragment fragment, BallWillJoinPopup selector) {
    this.fragment = fragment;
    this.selector = selector;
  }

  @Override
  public void onDismiss() {
    String auditMethod = this.selector.getSelectedTag();
    // With no selection, it falls back to the method already in detailResult, so the label is only
    // redrawn and no update is sent.
    if (auditMethod == null) {
      auditMethod = this.fragment.detailResult.iauditmethod;
    } else {
        fragment.updateDetail(this.fragment.detailResult.iclubid, auditMethod);
    }

    // The label changes at once, before any server reply is known.
    this.fragment.ruleText.setText(BallWillJoinPopup.statusLabels.get(auditMethod));
  }
}
