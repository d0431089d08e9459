/*
 * Turns a Circles collection into a SelectDataSource. Only the items returned by
 * CircleExtKt.visibleItems are used. Each becomes a SelectDataItem with the circle's id and name.
 * The Provider decides, for each circle, whether it is clickable and whether it starts selected.
 * The SelectionProvider overload wraps its callback in a Provider that makes every item clickable.
 */
package com.calvelio.oneclick.circle.presentation;

import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.circle.model.CircleItem;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataItem;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the select dialog's data source from the visible circles; the provider decides which
 * items start selected and which can be clicked.
 */
public final class CircleSelectDataSourceFactory {

    public interface Provider {
        boolean isClickable(CircleItem item);

        /**
         * Despite its name, this only answers whether the item starts selected. It sets nothing.
         */
        boolean setItemSelected(CircleItem item);
    }

    public interface SelectionProvider {
        boolean setItemSelected(CircleItem item);
    }

    private CircleSelectDataSourceFactory() {
    }

    public static SelectDataSource create(Circles circles, Provider provider) {
        final List<SelectDataItem> items = new ArrayList<>();
        // Dialog items keep the order of the visible circles.
        for (CircleItem circle : CircleExtKt.visibleItems(circles).getItems()) {
            SelectDataItem item = new SelectDataItem(circle.getId(), circle.getName(), provider.isClickable(circle));
            item.setSelected(provider.setItemSelected(circle));
            items.add(item);
        }
        return new SelectDataSource(items);
    }

    public static SelectDataSource create(Circles circles, SelectionProvider selectionProvider) {
        // Adapts the narrower callback: every item is clickable, and the selection answer is
        // passed through unchanged.
        return create(circles, new Provider() {
            @Override
            public boolean isClickable(CircleItem item) {
                return true;
            }

            @Override
            public boolean setItemSelected(CircleItem item) {
                return selectionProvider.setItemSelected(item);
            }
        });
    }
}
