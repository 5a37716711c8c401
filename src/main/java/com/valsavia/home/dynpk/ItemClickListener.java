package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.utils.ActivityLauncher;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DynpkFragment fragment;
    ItemClickListener(DynpkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position also counts the two rows above the items, so subtracting 2 maps the first item
        // to 0. The result is kept for handlePraiseResult. A tap on those two rows opens nothing.
        if (position < 2) {
            return;
        }
        fragment.clickedPosition = position -2;
        Bundle bundle = new Bundle();
        // itype "0" opens the dynamic detail with request code 1013; any other value opens the PK
        // detail with 1014.
        if("0".equals(fragment.adapter.getItemAt(fragment.clickedPosition).getItype())){
            bundle.putString("idynamicid", fragment.adapter.getItemAt(fragment.clickedPosition).getId());
            bundle.putString("sex",fragment.adapter.getItemAt(fragment.clickedPosition).getSex());
            bundle.putInt("ipraiseqty",praiseCount(fragment.adapter.getItemAt(fragment.clickedPosition).getIpraiseqty()));
            ActivityLauncher.openDynamicDetails(fragment.getActivity(), bundle, 1013);
        }else{
            bundle.putString("ipkId", fragment.adapter.getItemAt(fragment.clickedPosition).getId());
            bundle.putString("sex",fragment.adapter.getItemAt(fragment.clickedPosition).getSex());
            bundle.putInt("ipraiseqty",praiseCount(fragment.adapter.getItemAt(fragment.clickedPosition).getIpraiseqty()));
            ActivityLauncher.openPkDetails(fragment.getActivity(), bundle, 1014);
        }
    }

    /** A missing count reads as 0. */
    private static int praiseCount(String ipraiseqty) {
        return ipraiseqty == null ? 0 : Integer.parseInt(ipraiseqty);
    }
}
