/*
 * Stand-in for RongCloud IM kit's ConversationListFragment, which no registry here serves. With no
 * chat service there are no conversations to list, so it shows the rong:// Uri it was given.
 */
package io.rong.imkit.fragment;

public class ConversationListFragment extends UriFragment {
}
