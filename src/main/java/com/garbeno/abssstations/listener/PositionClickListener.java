package com.garbeno.abssstations.listener;

import android.view.View;

/** Tiny helper to pass on a click event.
 */
public final class PositionClickListener implements View.OnClickListener {

    /**
     * The position is fixed when the listener is created and is not read again at click time.
     * Create a new listener whenever the view is bound to a different position.
     */
    final int position;
    final ItemClickHandler handler;

    /**
     * Tiny interface for item click events.
     */
    public interface ItemClickHandler {

        /**
         * Called when the item is clicked.
         *
         * @param position The position of the clicked item.
         * @param v The view of the clicked item.
         */
        void onItemClick(int position, View v);
    }


    /**
     * Create a simple listener.
     *
     * @param handler in which we pass through the event.
     * @param position of the item.
     */
    public PositionClickListener(ItemClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // The handler is not checked for null, so a null handler throws here on the first click.
        handler.onItemClick(position, view);
    }

}
