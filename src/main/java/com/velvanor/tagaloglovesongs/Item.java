package com.velvanor.tagaloglovesongs;

/**
 * Base type of the rows a video list holds: a song (Model.ListItem) or the loading footer
 * (Model.Footer).
 */
public class Item {
}
