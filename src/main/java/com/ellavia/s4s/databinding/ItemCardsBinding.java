/*
 * Binds one card to a list item: executeBindings() reads the card's level, title and template,
 * then writes the level image, the title text, and the level name with its visibility. Each setter
 * stores a variable, ORs a bit into mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings() takes and clears those bits and writes only the views whose mask matches. Bit
 * 0x4 marks the card, 0x1 a change reported for the lifecycle owner, and 0x8 a full refresh.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.entity.CardTpl;
import com.ellavia.s4s.fragment.UserCardsFragment;

/**
 * Binding for the card list item layout; view and variable fields are filled once in the
 * constructor, and executeBindings() copies card data into those views.
 */
public class ItemCardsBinding extends android.databinding.ViewDataBinding {

  /**
   * There are no included layouts, so mapBindings() receives null for them.
   */
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // card_bg_cover lands in slot 4 through its id; the constructor does not clear its tag as it
    // does for slots 0–3, and executeBindings() writes nothing to it.
    sViewsWithIds.put(R.id.card_bg_cover, 4);
  }
  // views
  public final SimpleDraweeView cardImage;
  public final SimpleDraweeView cardBgCover;
  private final FrameLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView3;
  // variables
  private android.databinding.ViewDataBinding lifecycleOwner;
  private UserCardsFragment fragment;
  private Card card;
  // pending rebind flags
  private long mDirtyFlags = -1L;

  public ItemCardsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 reserves one observed-field slot; slot 0 is the one that onFieldChange() and
    // onChangeLifecycleOwner() handle.
    super(bindingComponent, root, 1);
    // Collects the layout's 5 bound views into an array indexed by slot, with slot 0 being the
    // root FrameLayout.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.cardImage = (SimpleDraweeView) bindings[1];
    // cardImage comes from slot 1, while mboundView1 comes from slot 2 and mboundView3 from slot
    // 3.
    this.cardImage.setTag(null);
    this.cardBgCover = (SimpleDraweeView) bindings[4];
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[2];
    this.mboundView1.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Queues the first full pass; a setter called before that pass runs only adds its bit to the
    // same pass.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 is the "rebind everything" bit; every block in executeBindings() tests a mask that includes it,
      // so the first pass writes all views.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are swapped out under the lock, so a setter running during this pass adds its
      // bit for the next pass instead of losing it; the card field itself is read outside the
      // lock.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    Card card = this.card;
    String cardTitleString = null;
    String cardLevelImage;
    String cardLevelName;
    int cardLevelNameVisibility;

    // 0xc matches the card bit or the full-refresh bit, so a change on bit 0x1 alone writes
    // nothing in this class.
    if ((dirtyFlags & 0xcL) != 0) {
        CardLevel cardLevel = null;
        CardTpl cardTpl = null;
        String cardTplName = null;

        // With a null card, level and template stay null, so title, level image and level name all
        // become null and the level name view ends up VISIBLE.
        if (card != null) {
            cardLevel = card.getLevel();
            cardTitleString = card.getTitleString();
            cardTpl = card.getCardTpl();
        }

        if (cardLevel != null) {
            cardLevelImage = cardLevel.getImage();
            cardLevelName = cardLevel.getName();
        } else {
            cardLevelName = null;
            cardLevelImage = null;
        }

        if (cardTpl != null) {
            cardTplName = cardTpl.getName();
        }
        boolean cardTplNameNull = cardTplName == null;

        if((dirtyFlags & 0xcL) != 0) {
            if(cardTplNameNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // the level name is only shown for cards without a template name
        cardLevelNameVisibility = cardTplNameNull ? View.VISIBLE : View.GONE;
    } else {
        // These defaults are never written, because the write block below tests the same 0xc mask.
        cardLevelNameVisibility = 0;
        cardLevelImage = null;
        cardLevelName = null;
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // cardImage shows the level's image rather than a card-specific one; mboundView1 gets the
        // title and mboundView3 the level name.
        android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.cardImage, cardLevelImage);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cardTitleString);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cardLevelName);
        this.mboundView3.setVisibility(cardLevelNameVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true from invalidateAll() or any flagging setter until executeBindings() takes the
      // flags.
      return mDirtyFlags != 0L;
    }
  }

  public void setCard(final Card card) {
    this.card = card;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    // 3 is the variable id used for card in setVariable(int, Object).
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setFragment(final UserCardsFragment fragment) {
    this.fragment = fragment;
  }

  public void setLifecycleOwner(final android.databinding.ViewDataBinding lifecycleOwner) {
    // The owner is not registered through updateRegistration(0, ...), unlike the other item bindings, so
    // onChangeLifecycleOwner is not triggered by it.
    this.lifecycleOwner = lifecycleOwner;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 3, 7 and 2 select card, fragment and lifecycle owner; any other id returns false,
    // telling the caller the variable does not belong to this layout.
    if (3 == variableId) {
        setCard((Card) variable);
    }
    else if (7 == variableId) {
        setFragment((UserCardsFragment) variable);
    }
    else if (2 == variableId) {
        setLifecycleOwner((android.databinding.ViewDataBinding) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only observed slot 0 is handled; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLifecycleOwner((android.databinding.ViewDataBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLifecycleOwner(android.databinding.ViewDataBinding lifecycleOwner, int fieldId) {
    switch (fieldId) {
      // Field id 0 marks the whole observed object as changed; it sets bit 0x1, which none of this
      // class's write masks include, and returns true.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  public static ItemCardsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // Rejects any view whose tag is not this layout's marker, so a view from another layout is
    // never cast into these fields.
    if (!"layout/item_cards_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemCardsBinding(bindingComponent, view);
  }

}
