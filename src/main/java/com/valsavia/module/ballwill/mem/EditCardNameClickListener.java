/*
 * Opens the edit-card-name dialog activity for the card's club id and member id, passed under
 * "iclubId" and "customerid", and waits for a result.
 */
package com.valsavia.module.ballwill.mem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.module.ballwill.BallWillEditCardNameDialogAcitivity;

class EditCardNameClickListener implements View.OnClickListener {
    final BallWillCard card;

    EditCardNameClickListener(BallWillCard ballWillCard) {
        this.card = ballWillCard;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.card, BallWillEditCardNameDialogAcitivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("iclubId", this.card.ballId);
        bundle.putString("customerid", this.card.ballMemId);
        intent.putExtras(bundle);
        // startActivityForResult hands request code 1011 back to the card, so the card's result
        // handling must match that value.
        this.card.startActivityForResult(intent, 1011);
    }
}
