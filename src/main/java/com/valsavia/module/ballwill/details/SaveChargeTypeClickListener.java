/*
 * Checks the charge type dialog and saves its entry into the details fragment's chargeTypes list.
 * The name must be non-empty and at most 6 characters, and the price must be non-empty. An entry
 * with the same name is replaced in place; otherwise the new one is appended. The list is then
 * redrawn, venue items are loaded for the name and price, and the dialog closes.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.Toast;

import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.www.server.click.ClickDebouncer;

class SaveChargeTypeClickListener implements View.OnClickListener {
  final BallWillDetailsFragment fragment;

  SaveChargeTypeClickListener(BallWillDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Clicks that ClickDebouncer reports as repeats for this view's id do nothing, so the checks
    // and the save below are skipped.
    if (!ClickDebouncer.isRepeatClick(view.getId())) {
      if ("".equals(this.fragment.chargeTypeDialog.getChargeType())) {
        Toast.makeText(this.fragment.getActivity(), "收费类型不能为空", Toast.LENGTH_SHORT).show();
      } else if (this.fragment.chargeTypeDialog.getChargeType().length() > 6) {
        Toast.makeText(this.fragment.getActivity(), "收费类型不能多于六个字", Toast.LENGTH_SHORT).show();
      } else if ("".equals(this.fragment.chargeTypeDialog.getChargeCount())) {
        Toast.makeText(this.fragment.getActivity(), "收费价格不能为空", Toast.LENGTH_SHORT).show();
      } else {
          BallWillAddChargeTypeBean bean = new BallWillAddChargeTypeBean(this.fragment.chargeTypeDialog.getChargeType(), this.fragment.chargeTypeDialog.getChargeCount());
        // Linear search by name. index stops at the first match, or becomes -1 once it passes the
        // end; for example, in [A, B] a new B gives 1 and a new C gives -1.
        int index = 0;

        // look for an existing charge type with the same name
        while (true) {
          if (index >= this.fragment.chargeTypes.size()) {
            index = -1;
            break;
          }

          if (bean.getSclubpricename().equals(this.fragment.chargeTypes.get(index).getSclubpricename())) {
            break;
          }

          ++index;
        }

        if (index >= 0) {
          // Removing and then adding at the same index keeps the entry where it was, so an update
          // doesn't reorder the list.
          this.fragment.chargeTypes.remove(index);
          this.fragment.chargeTypes.add(index, bean);
        } else {
          this.fragment.chargeTypes.add(bean);
        }

        this.fragment.refreshChargeTypes();
        this.fragment.loadVenueItems(this.fragment.chargeTypeDialog.getChargeType(), this.fragment.chargeTypeDialog.getChargeCount());
        this.fragment.chargeTypeDialog.dismiss();
      }
    }

  }
}
