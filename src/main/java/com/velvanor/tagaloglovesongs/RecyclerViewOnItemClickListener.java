package com.velvanor.tagaloglovesongs;

/**
 * Handed to VideoAdapter and its view holders; nothing is called on it.
 */
public interface RecyclerViewOnItemClickListener {
}
