/*
 * Hands the fragment and topic list to TopicClickListener with the fixed index 2.
 */
package com.valsavia.home.dynpk;

import java.util.List;

/**
 * Opens hot topic 3.
 */
class TopicTwoClickListener extends TopicClickListener {

    TopicTwoClickListener(DynpkFragment fragment, List topics) {
        super(fragment, topics, 2);
    }
}
