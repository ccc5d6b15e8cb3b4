/*
 * A callback with one method that a caller implements to be asked for more items.
 */
package com.velvanor.tagaloglovesongs.Model;

public interface OnLoadMoreListener {
    void onLoadMore();
}
