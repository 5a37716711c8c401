/*
 * For a tapped outgoing chat image, builds the list of every image content in the conversation
 * from both sides, in message order. It then opens the viewer on the tapped one so the user can
 * page through all images.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.view.View;

import com.valsavia.model.coach.result.CoachChatContainerBean;

import java.util.ArrayList;

class ChatRightImageClickListener implements View.OnClickListener {

    final CoachChatAdapter chatAdapter;
    private final int position;

    ChatRightImageClickListener(CoachChatAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> list = new ArrayList<>();

        for (CoachChatContainerBean messageBean : chatAdapter.messages) {
            if (messageBean.getIsImage() != null && "1".equals(messageBean.getIsImage())) {
                list.add(messageBean.getContent());
            }
        }
        // index defaults to 0 and is overwritten by each equal content; for images [x, y] with the
        // tapped message holding y the loop ends at 1.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            // Matching compares content strings, not message identity, so two messages with the
            // same image content are indistinguishable here.
            if (chatAdapter.messages.get(position).getContent().equals(list.get(i))) {
                index = i;
            }
        }

        chatAdapter.openImageViewer(list, index);
    }
}
