/*
 * Binds one question item. Setters store a parent binding (bit 1), the question (bit 2) and a
 * QuestionTabFragment (bit 4), and invalidateAll sets bit 8. executeBindings snapshots and clears
 * these bits under a lock, then applies three groups. Mask 12 wires five lazily created click
 * listeners that forward to the fragment. Mask 10 copies the question's user name, avatar, time,
 * content, post text and three image URLs with their visibility, and mask 9 stores the parent
 * binding as the tag of every clickable view. The parent and the question are registered as
 * observables, so their property changes set bits 1 and 2 again through onFieldChange.
 */
package com.ellavia.s4s.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.entity.Question;
import com.ellavia.s4s.fragment.QuestionTabFragment;

public class QuestionItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SimpleDraweeView avatarImage;
    private final LinearLayout headerLayout;
    private final TextView actionText1;
    private final LinearLayout forwardLayout;
    /**
     * Shown only when the question has no post; unlike actionText1 it gets no click listener.
     */
    private final TextView actionText2;
    private final LinearLayout answerLayout;
    private QuestionTabFragment fragment;
    private android.databinding.ViewDataBinding parentBinding;
    public final TextView userNameText;
    private final TextView timeText;
    private final TextView contentText;
    private final LinearLayout imageLayout;
    private final SimpleDraweeView image1;
    private final SimpleDraweeView image2;
    private final SimpleDraweeView image3;
    private Question question;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to bit 8.
     */
    private long dirtyFlags = -1L;
    /**
     * The five listener fields are created on first use and reused on later passes; only their
     * fragment reference changes.
     */
    private ForwardAnswerListener forwardListener;
    private QuestionItemBinding.QuestionImgClick1Listener imgClick1Listener;
    private QuestionItemBinding.QuestionHandleListener handleListener;
    private QuestionItemBinding.QuestionImgClick0Listener imgClick0Listener;
    private QuestionItemBinding.QuestionImgClick2Listener imgClick2Listener;

    public QuestionItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the parent binding and 1 for the question, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Thirteen views are mapped; index 0 is the header layout and indexes 1 to 12 are the
        // child views assigned below.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatarImage = (SimpleDraweeView) bindings[1];
        this.avatarImage.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.actionText1 = (TextView) bindings[10];
        this.actionText1.setTag(null);
        this.forwardLayout = (LinearLayout) bindings[11];
        this.forwardLayout.setTag(null);
        this.actionText2 = (TextView) bindings[12];
        this.actionText2.setTag(null);
        this.answerLayout = (LinearLayout) bindings[2];
        this.answerLayout.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        this.imageLayout = (LinearLayout) bindings[6];
        this.imageLayout.setTag(null);
        this.image1 = (SimpleDraweeView) bindings[7];
        this.image1.setTag(null);
        this.image2 = (SimpleDraweeView) bindings[8];
        this.image2.setTag(null);
        this.image3 = (SimpleDraweeView) bindings[9];
        this.image3.setTag(null);
        this.userNameText = (TextView) bindings[3];
        this.userNameText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        android.databinding.ViewDataBinding parentBinding = this.parentBinding;
        QuestionTabFragment fragment = this.fragment;
        Question question = this.question;
        QuestionImgClick1Listener questionImgClick1ListenerSetFragment = null;
        QuestionHandleListener questionHandleListenerSetFragment = null;
        QuestionImgClick0Listener questionImgClick0ListenerSetFragment = null;
        ForwardAnswerListener forwardAnswerListenerSetFragment = null;
        QuestionImgClick2Listener questionImgClick2ListenerSetFragment = null;
        // Mask 12 is bit 4 from setFragment or bit 8; with a null fragment all five locals stay
        // null, so the views below lose their click listeners.
        if ((dirtyFlags & 12L) != 0L) {
            if (fragment != null) {
                if (this.imgClick1Listener == null) {
                    this.imgClick1Listener = new QuestionImgClick1Listener();
                }
                questionImgClick1ListenerSetFragment = this.imgClick1Listener.setFragment(fragment);
                if (this.handleListener == null) {
                    this.handleListener = new QuestionHandleListener();
                }
                questionHandleListenerSetFragment = this.handleListener.setFragment(fragment);
                if (this.imgClick0Listener == null) {
                    this.imgClick0Listener = new QuestionImgClick0Listener();
                }
                questionImgClick0ListenerSetFragment = this.imgClick0Listener.setFragment(fragment);
                if (this.forwardListener == null) {
                    this.forwardListener = new ForwardAnswerListener();
                }
                forwardAnswerListenerSetFragment = this.forwardListener.setFragment(fragment);
                if (this.imgClick2Listener == null) {
                    this.imgClick2Listener = new QuestionImgClick2Listener();
                }
                questionImgClick2ListenerSetFragment = this.imgClick2Listener.setFragment(fragment);
            }
        }
        String userName = null;
        String content = null;
        String imageUrl0 = null;
        String imageUrl1 = null;
        String imageUrl2 = null;
        String userAccount = null;
        String dayBetween = null;
        SpannableStringBuilder defaultPostTxt = null;
        int postTextVisibility = 0;
        int noPostTextVisibility = 0;
        int imageLayoutVisibility = 0;
        int image1Visibility = 0;
        int image2Visibility = 0;
        int image3Visibility = 0;
        // Mask 10 is bit 2, from setQuestion or a property change on the question, or bit 8.
        if ((dirtyFlags & 10L) != 0L) {
            boolean havePost = false;
            Boolean imageVisible0 = null;
            Boolean imageVisible1 = null;
            Boolean imageVisible2 = null;
            // A null question leaves every value null or false: the texts and images are cleared,
            // havePost is false and all three image flags stay null.
            if (question != null) {
                userName = question.getUserName();
                content = question.getContent();
                // Image URL indexes 0, 1 and 2 feed the views image1, image2 and image3 in that
                // order.
                imageUrl1 = question.getImageUrl(1);
                havePost = question.havePost();
                imageVisible2 = question.getImageVisily(2);
                userAccount = question.getUserAccount();
                imageUrl2 = question.getImageUrl(2);
                dayBetween = question.getDayBetween(getRoot().getContext());
                imageVisible0 = question.getImageVisily(0);
                imageUrl0 = question.getImageUrl(0);
                imageVisible1 = question.getImageVisily(1);
                defaultPostTxt = question.getDefaultPostTxt(getRoot().getContext());
            }
            if ((dirtyFlags & 10L) != 0L) {
                // Bits set here stay in the local snapshot and record which branch was taken; they
                // are not stored back to the field.
                if (havePost) {
                    dirtyFlags |= 512L;
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 16384L;
                }
            }
            // Exactly one action text is visible: with a post actionText1 shows the default post
            // text, without one actionText2 shows instead.
            noPostTextVisibility = havePost ? View.GONE : View.VISIBLE;
            postTextVisibility = havePost ? View.VISIBLE : View.GONE;
            // safeUnbox maps a null Boolean to false, so a missing flag hides that image instead
            // of throwing.
            boolean showImage2 = safeUnbox(imageVisible2);
            boolean showImage0 = safeUnbox(imageVisible0);
            boolean showImage1 = safeUnbox(imageVisible1);
            if ((dirtyFlags & 10L) != 0L) {
                if (showImage2) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            if ((dirtyFlags & 10L) != 0L) {
                if (showImage0) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 1024L;
                }
            }
            if ((dirtyFlags & 10L) != 0L) {
                if (showImage1) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }
            // Hidden images use INVISIBLE and keep their space in the row; e.g. flags true, true,
            // false show image1 and image2 and leave image3's slot empty.
            image3Visibility = showImage2 ? View.VISIBLE : View.INVISIBLE;
            image1Visibility = showImage0 ? View.VISIBLE : View.INVISIBLE;
            // the whole image row is hidden when the first image is not shown
            imageLayoutVisibility = showImage0 ? View.VISIBLE : View.GONE;
            image2Visibility = showImage1 ? View.VISIBLE : View.INVISIBLE;
        }
        // Avatar, first action text, answer layout and content share the handle listener, and the
        // forward layout gets its own. Each image gets the listener numbered one lower than the
        // view, so image1 uses QuestionImgClick0Listener.
        if ((dirtyFlags & 12L) != 0L) {
            this.avatarImage.setOnClickListener(questionHandleListenerSetFragment);
            this.actionText1.setOnClickListener(questionHandleListenerSetFragment);
            this.forwardLayout.setOnClickListener(forwardAnswerListenerSetFragment);
            this.answerLayout.setOnClickListener(questionHandleListenerSetFragment);
            this.contentText.setOnClickListener(questionHandleListenerSetFragment);
            this.image1.setOnClickListener(questionImgClick0ListenerSetFragment);
            this.image2.setOnClickListener(questionImgClick1ListenerSetFragment);
            this.image3.setOnClickListener(questionImgClick2ListenerSetFragment);
        }
        if ((dirtyFlags & 10L) != 0L) {
            // The user account string is passed as the avatar's image URI.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.avatarImage, userAccount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText1, defaultPostTxt);
            this.actionText1.setVisibility(postTextVisibility);
            this.actionText2.setVisibility(noPostTextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, dayBetween);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, content);
            this.imageLayout.setVisibility(imageLayoutVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.image1, imageUrl0);
            this.image1.setVisibility(image1Visibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.image2, imageUrl1);
            this.image2.setVisibility(image2Visibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.image3, imageUrl2);
            this.image3.setVisibility(image3Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, userName);
        }
        // Mask 9 is bit 1 or bit 8; the same parent binding goes onto each of the eight views
        // given a listener above, so every clicked view carries it.
        if ((dirtyFlags & 9L) != 0L) {
            this.avatarImage.setTag(parentBinding);
            this.actionText1.setTag(parentBinding);
            this.forwardLayout.setTag(parentBinding);
            this.answerLayout.setTag(parentBinding);
            this.contentText.setTag(parentBinding);
            this.image1.setTag(parentBinding);
            this.image2.setTag(parentBinding);
            this.image3.setTag(parentBinding);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 8, which matches masks 9, 10 and 12, so all three
            // groups run on the next pass.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    static {
        sIncludes = null;
        // No views are looked up by id; all thirteen come from the mapped bindings.
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variable ids: 2 = parent binding, 3 = question, 7 = fragment
        switch (variableId) {
            case 2:
                this.setParentBinding((android.databinding.ViewDataBinding) variable);
                return true;
            case 3:
                this.setQuestion((Question) variable);
                return true;
            case 7:
                this.setFragment((QuestionTabFragment) variable);
                return true;
            default:
                // Unknown ids return false so the caller knows this layout has no such variable.
                return false;
        }
    }

    public void setParentBinding(android.databinding.ViewDataBinding parentBinding) {
        // Registering at slot 0 routes the parent's later changes to onParentBindingChanged.
        updateRegistration(0, parentBinding);
        this.parentBinding = parentBinding;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Observers hear of the new value, then executeBindings is scheduled to apply bit 1.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(QuestionTabFragment fragment) {
        // The fragment is not registered as an observable; it is only stored and applied again
        // through bit 4.
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setQuestion(Question question) {
        // Registers the question at slot 1, so a property change on it reaches onQuestionChanged,
        // sets bit 2 and refreshes the content group.
        updateRegistration(1, question);
        this.question = question;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onParentBindingChanged((android.databinding.ViewDataBinding) object, fieldId);
            case 1:
                return onQuestionChanged((Question) object, fieldId);
        }
        return false;
    }

    private boolean onQuestionChanged(Question Question, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the question dirty; other ids return false and leave the flags
            // unchanged.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onParentBindingChanged(android.databinding.ViewDataBinding ParentBinding, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the parent dirty, which the next pass applies as the tag of
            // the clickable views.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    public static QuestionItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view whose tag does not match this layout, throwing a RuntimeException that
        // names the tag found.
        if (!"layout/item_question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionItemBinding(bindingComponent, view);
    }

    public Question getQuestion() {
        // Returns the question last set, which may be null.
        return this.question;
    }

    /**
     * The five nested listeners share one shape: setFragment stores the fragment and returns
     * itself, or null when given null, and onClick passes the clicked view to one fragment method.
     */
    public static class ForwardAnswerListener implements View.OnClickListener {
        private QuestionTabFragment fragment;

        public ForwardAnswerListener setFragment(QuestionTabFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Assumes a non-null fragment; executeBindings attaches these listeners only after
            // setFragment received one.
            this.fragment.onForwardAnswerClick(view);
        }
    }

    public static class QuestionHandleListener implements View.OnClickListener {
        private QuestionTabFragment fragment;

        public QuestionHandleListener setFragment(QuestionTabFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Shared by four views, so the fragment receives only the clicked view to tell them
            // apart.
            this.fragment.onQuestionHandleClick(view);
        }
    }

    public static class QuestionImgClick0Listener implements View.OnClickListener {
        private QuestionTabFragment fragment;

        public QuestionImgClick0Listener setFragment(QuestionTabFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Fired by image1, the view showing the URL at index 0.
            this.fragment.onQuestionImgClick0(view);
        }
    }

    public static class QuestionImgClick1Listener implements View.OnClickListener {
        private QuestionTabFragment fragment;

        public QuestionImgClick1Listener setFragment(QuestionTabFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Fired by image2, the view showing the URL at index 1.
            this.fragment.onQuestionImgClick1(view);
        }
    }

    public static class QuestionImgClick2Listener implements View.OnClickListener {
        private QuestionTabFragment fragment;

        public QuestionImgClick2Listener setFragment(QuestionTabFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Fired by image3, the view showing the URL at index 2.
            this.fragment.onQuestionImgClick2(view);
        }
    }
}
