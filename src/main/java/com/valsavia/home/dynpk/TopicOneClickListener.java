/*
 * Hands the fragment and topic list to TopicClickListener with the fixed index 1.
 */
package com.valsavia.home.dynpk;

import java.util.List;

/**
 * Opens hot topic 2.
 */
class TopicOneClickListener extends TopicClickListener {

    TopicOneClickListener(DynpkFragment fragment, List topics) {
        super(fragment, topics, 1);
    }
}
