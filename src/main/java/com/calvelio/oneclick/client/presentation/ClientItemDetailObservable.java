/*
 * Builds the rows of a client detail list from a ClientDetail: a client code row, a client type
 * row and an address row, each created only when its source text is non-empty. The constructor is
 * private, so rows come only from createList, which calls the three private factories in a fixed
 * order and then adjusts icons and dividers between neighbouring rows. Icons are applied through
 * drawable setters that the bindings invoke at bind time, tinted with the enabled colour for
 * address rows and the disabled colour for info rows. equals and hashCode cover every field, so
 * two rows built from the same data compare equal.
 */
package com.calvelio.oneclick.client.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.model.ClientDetail;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ClientItemDetailObservable extends BaseObservable {

    public enum ItemType {
        Info,
        Address,
    }

    /**
     * Drawable resource IDs for the two row icons; null means setRowIcon sets nothing on the view.
     */
    private Integer mIconMain;
    private Integer mIconSub;
    private String mTitle;
    private String mDetail;
    private ItemType mItemType;
    /**
     * Set only on address rows, where it holds an android.location.Address built from the client's
     * street, city and zip; it stays null on info rows.
     */
    private Parcelable mTag;
    /**
     * Starts true; createList clears it only on the client code row when a client type row follows
     * it.
     */
    private boolean mShowDivider = true;

    private ClientItemDetailObservable() {
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public ImageDrawableSetter getRowIconMainDrawableSetter() {
        // A new setter is returned on each call, and it reads mItemType and mIconMain only when
        // the binding invokes it with the view.
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(ImageView imageView) {
                // Only address rows get the enabled tint; Info rows are drawn with the disabled
                // colour.
                boolean isClickable = mItemType == ItemType.Address;
                setRowIcon(imageView, mIconMain, isClickable);
            }
        };
    }

    @Bindable
    public ImageDrawableSetter getRowIconSubDrawableSetter() {
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(ImageView imageView) {
                boolean isClickable = mItemType == ItemType.Address;
                setRowIcon(imageView, mIconSub, isClickable);
            }
        };
    }

    private static void setRowIcon(ImageView imageView, Integer resId, boolean isClickable) {
        // With a null resource ID the ImageView is not touched at all.
        if (resId != null) {
            Context context = imageView.getContext();
            int resColorId = isClickable ? R.color.clientDetail_listRow_icon_enabled : R.color.clientDetail_listRow_icon_disabled;
            Drawable drawable = DrawableUtils.getTintedDrawable(context, resId, resColorId);
            imageView.setImageDrawable(drawable);
        }
    }

    @Bindable
    public String getDetail() {
        return mDetail;
    }

    @Bindable
    public boolean getShowDivider() {
        return mShowDivider;
    }

    public ItemType getItemType() {
        return mItemType;
    }

    public Parcelable getTag() {
        return mTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientItemDetailObservable that = (ClientItemDetailObservable) o;
        // Compares every field, including the tag and divider flag, and hashCode below hashes the
        // same seven fields, so the two stay consistent.
        return mShowDivider == that.mShowDivider &&
                Objects.equals(mIconMain, that.mIconMain) &&
                Objects.equals(mIconSub, that.mIconSub) &&
                Objects.equals(mTitle, that.mTitle) &&
                Objects.equals(mDetail, that.mDetail) &&
                mItemType == that.mItemType &&
                Objects.equals(mTag, that.mTag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIconMain, mIconSub, mTitle, mDetail, mItemType, mTag, mShowDivider);
    }

    /**
     * Returns null when street, city and zip are all empty; TextUtils.isEmpty treats null and ""
     * alike. For example, street "", city "Bern", zip null still yields a row, because the city is
     * set.
     */
    private static ClientItemDetailObservable createAddress(ClientDetail clientDetail, Context context) {
        boolean hasStreet = !TextUtils.isEmpty(clientDetail.getStreet());
        boolean hasCity = !TextUtils.isEmpty(clientDetail.getCity());
        boolean hasZip = !TextUtils.isEmpty(clientDetail.getZip());
        if (!(hasStreet || hasCity || hasZip)) {
            // we must have at least one of address parts in order to create the object
            return null;
        }

        ClientItemDetailObservable item = new ClientItemDetailObservable();

        // The Address uses the default locale and receives the raw parts even when some are empty
        // or null.
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, clientDetail.getStreet());
        address.setLocality(clientDetail.getCity());
        address.setPostalCode(clientDetail.getZip());

        item.mTag = address;
        item.mItemType = ItemType.Address;
        // The visible detail comes from ClientDetail's combined address with surrounding
        // whitespace trimmed, not from the three parts checked above.
        item.mDetail = clientDetail.getAddress().trim();
        item.mIconMain = R.drawable.ic_location_on_black;
        item.mIconSub = R.drawable.ic_directions_black;
        item.mTitle = context.getResources().getString(R.string.clientDetail_addressText);

        return item;
    }

    /**
     * Returns null when the external key is null or empty; otherwise builds an Info row showing
     * the key.
     */
    private static ClientItemDetailObservable createClientCode(ClientDetail clientDetail, Context context) {
        String externalKey = clientDetail.getExternalKey();
        if (TextUtils.isEmpty(externalKey)) {
            return null;
        }

        ClientItemDetailObservable item = new ClientItemDetailObservable();
        item.mTitle = context.getResources().getString(R.string.clientDetail_clientCodeText);
        item.mIconMain = R.drawable.ic_info_black;
        item.mItemType = ItemType.Info;
        item.mDetail = externalKey;

        return item;
    }

    /**
     * Returns null when the persona description is empty; otherwise builds an Info row showing it.
     */
    private static ClientItemDetailObservable createClientType(ClientDetail clientDetail, Context context) {
        String personaDescription = clientDetail.getPersonaDescription();
        if (TextUtils.isEmpty(personaDescription)) {
            return null;
        }

        ClientItemDetailObservable item = new ClientItemDetailObservable();
        item.mTitle = context.getResources().getString(R.string.clientDetail_clientTypeText);
        item.mIconMain = R.drawable.ic_info_black;
        item.mItemType = ItemType.Info;
        item.mDetail = personaDescription;

        return item;
    }

    /**
     * Row order is client code, client type, address; each is skipped when its factory returns
     * null, so a client with none of the data gives an empty list.
     */
    public static List<ClientItemDetailObservable> createList(ClientDetail clientDetail, Context context) {
        List<ClientItemDetailObservable> list = new ArrayList<>();

        ClientItemDetailObservable create = createClientCode(clientDetail, context);
        if (create != null) {
            list.add(create);
        }

        ClientItemDetailObservable type = createClientType(clientDetail, context);
        if (type != null) {
            // When both info rows exist, the second loses its main icon and the first loses its
            // divider. For example, key "C-17" and type "Private" give two rows with a single icon
            // and no line between them.
            if (create != null) {
                type.mIconMain = null;  // we are showing only one row icon when both list items are present
                create.mShowDivider = false;
            }
            list.add(type);
        }

        ClientItemDetailObservable address = createAddress(clientDetail, context);
        if (address != null) {
            list.add(address);
        }

        return list;
    }
}
