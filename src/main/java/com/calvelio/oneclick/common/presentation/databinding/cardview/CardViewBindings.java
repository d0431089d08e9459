package com.calvelio.oneclick.common.presentation.databinding.cardview;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters used for card view
 */
public class CardViewBindings {

    /**
     * Bind method that sets custom value for {@link CardView#setCardBackgroundColor(int)}
     *
     * @param cardView  The card view
     * @param colorResourceId   The color resource
     */
    @BindingAdapter("customCardBackgroundColor")
    public static void setCustomCardBackgroundColor(CardView cardView, int colorResourceId) {
        // 0 keeps the card's current background. A non-zero value must be a color resource id, not
        // an ARGB value.
        if (colorResourceId == 0)
            return;

        cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.getContext(), colorResourceId));
    }
}
